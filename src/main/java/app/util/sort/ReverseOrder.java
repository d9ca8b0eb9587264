/*
 * Orders Comparables opposite to NaturalOrder by calling b.compareTo(a), after passing each to
 * Checks.checkNotNullParameter; reversed() returns NaturalOrder.INSTANCE, so the two singletons
 * pair up.
 */
package app.util.sort;

import internal.Checks;

import java.util.Comparator;

public final class ReverseOrder implements Comparator<Comparable<Object>> {
    public static final ReverseOrder INSTANCE = new ReverseOrder();

    @Override
    public int compare(Comparable a, Comparable b) {
        Checks.checkNotNullParameter(a, "a");
        Checks.checkNotNullParameter(b, "b");
        return b.compareTo(a);
    }

    @Override
    public Comparator<Comparable<Object>> reversed() {
        return NaturalOrder.INSTANCE;
    }
}
