/*
 * An immutable holder for three values, any of which may be null. equals and hashCode use the same
 * null-aware helpers, so equal triplets always have equal hashes.
 */
package com.talbevel.app.util;

/**
 * Three values kept together. Two triplets are equal when all three values are equal, so they can
 * be kept in sets.
 */
public class Triplet<F, S, T> {

    private final F first;
    private final S second;
    private final T third;

    public Triplet(F first, S second, T third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public F getFirst() {
        return first;
    }

    public S getSecond() {
        return second;
    }

    public T getThird() {
        return third;
    }

    @Override
    public boolean equals(Object o) {
        // A null argument also fails this check, so it returns false.
        if (!(o instanceof Triplet)) {
            return false;
        }
        Triplet<?, ?, ?> other = (Triplet<?, ?, ?>) o;
        return equal(first, other.first) && equal(second, other.second) && equal(third, other.third);
    }

    @Override
    public int hashCode() {
        // For hashes 1, 2 and 3 this gives 31 × (31 × 1 + 2) + 3 = 1026.
        return 31 * (31 * hash(first) + hash(second)) + hash(third);
    }

    private static boolean equal(Object a, Object b) {
        // Two nulls are equal; null and a value are not.
        return a == null ? b == null : a.equals(b);
    }

    private static int hash(Object o) {
        return o == null ? 0 : o.hashCode();
    }
}
