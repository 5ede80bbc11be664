/*
 * Joins two iterables by copying both, first then second, into one ImmutableList when of is
 * called, so Joined is read-only and later changes to either input are not seen.
 */
package util;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;

import java.util.Iterator;

/** Two iterables read one after the other. */
public final class IterableConcat {
    private IterableConcat() {}

    public static <T> Joined<T> of(Iterable<? extends T> first, Iterable<? extends T> second) {
        // Guava's copyOf throws NullPointerException if either input holds a null.
        return new Joined<>(ImmutableList.copyOf(Iterables.concat(first, second)));
    }

    public static final class Joined<T> implements Iterable<T> {
        private final ImmutableList<T> items;

        Joined(ImmutableList<T> items) {
            this.items = items;
        }

        @Override
        public Iterator<T> iterator() {
            return items.iterator();
        }
    }
}
