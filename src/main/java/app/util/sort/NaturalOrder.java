/*
 * Compares two Comparables by their own compareTo, after passing each to
 * Checks.checkNotNullParameter; reversed() returns the shared ReverseOrder instance rather than a
 * wrapper.
 */
package app.util.sort;

import internal.Checks;

import java.util.Comparator;

public final class NaturalOrder implements Comparator<Comparable<Object>> {
    public static final NaturalOrder INSTANCE = new NaturalOrder();

    @Override
    public int compare(Comparable a, Comparable b) {
        Checks.checkNotNullParameter(a, "a");
        Checks.checkNotNullParameter(b, "b");
        return a.compareTo(b);
    }

    @Override
    public Comparator<Comparable<Object>> reversed() {
        return ReverseOrder.INSTANCE;
    }
}
