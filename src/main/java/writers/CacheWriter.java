package writers;

/** Writes a cached file's content. */
public interface CacheWriter {
}
