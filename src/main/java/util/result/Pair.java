/*
 * Immutable two-value holder compared on both members, with null allowed in either slot.
 */
package util.result;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class Pair implements Serializable {
    public final Object first;
    public final Object second;

    public Pair(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Pair)) {
            return false;
        }
        Pair pair = (Pair) other;
        if (!Intrinsics.areEqual(this.first, pair.first)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.second, pair.second)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        Object firstValue = this.first;
        int secondHash = 0;
        // Combines the hashes as 31 * hash(first) + hash(second), with null counting as 0; for
        // example, member hashes 1 and 2 give 33.
        int hash = (firstValue == null ? 0 : firstValue.hashCode()) * 31;
        Object secondValue = this.second;
        if (secondValue != null) {
            secondHash = secondValue.hashCode();
        }
        return hash + secondHash;
    }

    @Override
    public final String toString() {
        // Prints as "(a, b)", and a null member appears as null.
        return "(" + this.first + ", " + this.second + ')';
    }
}
