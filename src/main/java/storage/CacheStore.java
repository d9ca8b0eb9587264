package storage;

/** A store that caches its entries. */
public interface CacheStore {
}
