/*
 * Static helpers for Failure results, throwables, nullable comparison and hash-map sizing. The
 * shared UNINITIALIZED instance is LazyValue's not-yet-computed sentinel. The cache methods do
 * nothing: get always returns null and put ignores its writer.
 */
package app.common;

import java.io.File;
import java.util.Collections;
import java.util.Map;

import cache.FileCache;
import keys.CacheKey;
import platform.PlatformSupport;
import runtime.Checks;
import storage.CacheStore;
import writers.CacheWriter;

public class ThrowableUtils implements FileCache, CacheStore {
    /**
     * Identity matters: LazyValue compares against this exact instance with ==.
     */
    public static final ThrowableUtils UNINITIALIZED = new ThrowableUtils();

    public static final void addSuppressedException(Throwable throwable, Throwable exception) {
        Checks.checkParameterNotNull(throwable, "<this>");
        Checks.checkParameterNotNull(exception, "exception");
        // Skips self-suppression, which Throwable.addSuppressed rejects with
        // IllegalArgumentException.
        if (throwable != exception) {
            PlatformSupport.INSTANCE.addSuppressed(throwable, exception);
        }
    }

    public static final int compareNullable(Comparable a, Comparable b) {
        // Nulls sort first: compare(null, x) gives -1, and identical references, including two
        // nulls, give 0.
        return a == b ? 0 : (a == null ? -1 : (b == null ? 1 : a.compareTo(b)));
    }

    public static final Result.Failure failure(Throwable exception) {
        Checks.checkParameterNotNull(exception, "exception");
        return new Result.Failure(exception);
    }

    public static final int newCapacity(int oldCapacity) {
        if (oldCapacity >= 0) {
            // Sizes a hash map so the count fits under a 0.75 load factor: 12 gives 12/0.75+1 =
            // 17, values below 3 just add one, 2^30 and above give Integer.MAX_VALUE, and
            // negatives come back unchanged.
            int newCapacity = oldCapacity < 3 ? oldCapacity + 1 : (oldCapacity < 1073741824 ? (int)((float)oldCapacity / 0.75F + 1.0F) : Integer.MAX_VALUE);
            return newCapacity;
        } else {
            return oldCapacity;
        }
    }

    public static final void throwOnFailure(Object result) {
        if (result instanceof Result.Failure) {
            // rethrow raises the stored throwable itself, so this throw only ends the statement.
            throw rethrow(((Result.Failure)result).exception);
        }
    }

    public static final Map firstEntryAsMap(Map map) {
        Checks.checkParameterNotNull(map, "<this>");
        // An empty map throws NoSuchElementException here, and only the first entry in iteration
        // order is kept.
        Map.Entry firstEntry = (Map.Entry)map.entrySet().iterator().next();
        Map singletonMap = Collections.singletonMap(firstEntry.getKey(), firstEntry.getValue());
        Checks.checkExpressionNotNull(singletonMap, "with(entries.iterator().\u2026ingletonMap(key, value) }");
        return singletonMap;
    }

    @Override
    public File get(CacheKey key) {
        return null;
    }

    @Override
    public void put(CacheKey key, CacheWriter writer) {
    }

    // Throws a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable propagates with its own type.
        throw (T) thrown;
    }
}
