/*
 * Unit tests for small helpers: cache keys that feed a message digest, a lazy value, throwable and
 * Result utilities, and natural and reverse comparators. No Android runtime is needed, so the
 * class runs under the plain JUnit runner.
 */
package app.zalrotro.mining;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import app.cache.key.EmptySignature;
import app.cache.key.ObjectKey;
import app.common.LazyValue;
import app.common.Result;
import app.common.ThrowableUtils;
import app.util.sort.NaturalOrder;
import app.util.sort.ReverseOrder;

import java.io.IOException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class VendoredHelpersTest {
    /**
     * Feeds every key, in order, into one SHA-256 digest, so comparing outputs shows what each key
     * adds.
     */
    private static byte[] digest(cache.Key... keys) throws Exception {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        for (cache.Key key : keys) key.update(digest);
        return digest.digest();
    }

    @Test
    public void objectKeysCompareByTheirObject_digestItsText_andTheEmptySignatureAddsNothing() throws Exception {
        ObjectKey key = new ObjectKey("a");
        assertEquals(key, new ObjectKey("a"));
        assertEquals(key.hashCode(), new ObjectKey("a").hashCode());
        assertNotEquals(key, new ObjectKey("b"));
        assertNotEquals(key, "a");
        assertEquals("ObjectKey{object=a}", key.toString());
        // An ObjectKey's digest equals the SHA-256 of its object's text in UTF-8, and
        // EmptySignature adds no bytes.
        assertArrayEquals(MessageDigest.getInstance("SHA-256").digest("a".getBytes("UTF-8")), digest(key));
        assertArrayEquals(digest(key), digest(key, EmptySignature.INSTANCE));
        // Equality compares the objects, so Integer 1 and "1" differ, yet their digests match
        // because both write the text 1.
        assertNotEquals(new ObjectKey(1), new ObjectKey("1"));
        assertArrayEquals(digest(new ObjectKey(1)), digest(new ObjectKey("1")));
        assertThrows(NullPointerException.class, () -> new ObjectKey(null));
    }

    @Test
    public void aLazyValueComputesOnce_andAgainAfterAThrow() {
        List<String> calls = new ArrayList<>();
        LazyValue<String> lazy = new LazyValue<>(() -> {
            calls.add("call");
            // The first call throws, and that failure must not be cached, so the next getValue
            // computes again.
            if (calls.size() == 1) throw new IllegalStateException("first");
            return "value";
        });
        assertEquals("Lazy value not initialized yet.", lazy.toString());
        assertThrows(IllegalStateException.class, lazy::getValue);
        assertEquals("value", lazy.getValue());
        assertEquals("value", lazy.getValue());
        assertEquals("value", lazy.toString());
        // Two calls in all: the value is computed once after the failure and then reused, and
        // afterwards the initializer is dropped.
        assertEquals(2, calls.size());
        assertNull(lazy.initializer);
    }

    @Test
    public void throwableUtilsAndResult() {
        // Expected capacities: sizes below 3 get one extra slot, 12 gives 17, which fits 12 / 0.75
        // + 1, and 2^30 saturates at Integer.MAX_VALUE.
        assertEquals(1, ThrowableUtils.newCapacity(0));
        assertEquals(3, ThrowableUtils.newCapacity(2));
        assertEquals(17, ThrowableUtils.newCapacity(12));
        assertEquals(Integer.MAX_VALUE, ThrowableUtils.newCapacity(1 << 30));
        assertEquals(-5, ThrowableUtils.newCapacity(-5));

        // Null sorts before any value and ties only with null.
        assertEquals(0, ThrowableUtils.compareNullable(null, null));
        assertEquals(-1, ThrowableUtils.compareNullable(null, "a"));
        assertEquals(1, ThrowableUtils.compareNullable("a", null));
        assertTrue(ThrowableUtils.compareNullable("a", "b") < 0);

        IOException checked = new IOException("io");
        Result.Failure failure = ThrowableUtils.failure(checked);
        assertSame(checked, Result.exceptionOrNull(failure));
        assertNull(Result.exceptionOrNull("success"));
        // Failures compare by their throwable, and IOException uses identity, so an equal-looking
        // IOException gives an unequal Failure.
        assertEquals(failure, new Result.Failure(checked));
        assertNotEquals(failure, new Result.Failure(new IOException("io")));
        assertEquals("Failure(java.io.IOException: io)", failure.toString());
        ThrowableUtils.throwOnFailure("success");
        // throwOnFailure passes a plain success through and rethrows the very checked exception
        // held by a failure.
        assertSame(checked, assertThrows(IOException.class, () -> ThrowableUtils.throwOnFailure(failure)));
        assertThrows(NullPointerException.class, () -> ThrowableUtils.failure(null));

        Map<String, Integer> map = new LinkedHashMap<>();
        map.put("first", 1);
        map.put("second", 2);
        // Only the first entry in the map's iteration order is kept, and an empty map throws
        // NoSuchElementException.
        assertEquals(Map.of("first", 1), ThrowableUtils.firstEntryAsMap(map));
        assertThrows(java.util.NoSuchElementException.class, () -> ThrowableUtils.firstEntryAsMap(new LinkedHashMap<>()));

        RuntimeException outer = new RuntimeException();
        // Adding a throwable to itself is skipped, where Throwable.addSuppressed would throw, so
        // only the IOException is recorded.
        ThrowableUtils.addSuppressedException(outer, outer);
        ThrowableUtils.addSuppressedException(outer, checked);
        assertArrayEquals(new Throwable[] {checked}, outer.getSuppressed());
    }

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void naturalAndReverseOrderSortAndRejectNulls() {
        List list = new ArrayList<>(Arrays.asList(3, 1, 2));
        // Raw types let the comparators sort this Integer list whatever their declared type
        // argument is.
        list.sort((java.util.Comparator) NaturalOrder.INSTANCE);
        assertEquals(Arrays.asList(1, 2, 3), list);
        list.sort((java.util.Comparator) NaturalOrder.INSTANCE.reversed());
        assertEquals(Arrays.asList(3, 2, 1), list);
        // Reversing ReverseOrder gives back the NaturalOrder instance itself, not a new
        // comparator.
        assertSame(NaturalOrder.INSTANCE, ReverseOrder.INSTANCE.reversed());
        assertTrue(ReverseOrder.INSTANCE.compare(1, 2) > 0);
        // Both orders throw NullPointerException for a null on either side.
        assertThrows(NullPointerException.class, () -> NaturalOrder.INSTANCE.compare(null, 1));
        assertThrows(NullPointerException.class, () -> ReverseOrder.INSTANCE.compare(1, null));
        assertFalse(NaturalOrder.INSTANCE.compare(2, 1) < 0);
    }
}
