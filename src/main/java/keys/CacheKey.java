package keys;

/** The key of a cached file. */
public interface CacheKey {
}
