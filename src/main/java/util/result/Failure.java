/*
 * Wraps the throwable of a failed outcome so it can sit as the value of a Result. Equality
 * compares the wrapped exceptions null-safely, and hashCode and toString delegate to the
 * exception.
 */
package util.result;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class Failure implements Serializable {
    public final Throwable exception;

    public Failure(Throwable exception) {
        this.exception = exception;
    }

    @Override
    public final boolean equals(Object other) {
        if (other instanceof Failure) {
            Throwable otherException = ((Failure) other).exception;
            return Intrinsics.areEqual(this.exception, otherException);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.exception.hashCode();
    }

    @Override
    public final String toString() {
        return "Failure(" + this.exception + ')';
    }
}
