/*
 * get returns the file for a key, and put has a CacheWriter write one.
 */
package cache;

import java.io.File;

import keys.CacheKey;
import writers.CacheWriter;

/** A cache of files by key. */
public interface FileCache {
    File get(CacheKey key);

    void put(CacheKey key, CacheWriter writer);
}
