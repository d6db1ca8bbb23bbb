/*
 * Boxes an outcome whose value is either a Failure, for an error, or the success value itself.
 * exceptionOrNull and toString tell the two apart by checking for Failure.
 */
package util.result;

import java.io.Serializable;

public final class Result implements Serializable {
    public final Object value;

    public Result(Object value) {
        this.value = value;
    }

    /**
     * Takes the raw value rather than a Result and returns null for any success value.
     */
    public static final Throwable exceptionOrNull(Object value) {
        if (value instanceof Failure) {
            return ((Failure) value).exception;
        }
        return null;
    }

    @Override
    public final boolean equals(Object other) {
        if (other instanceof Result) {
            Object otherValue = ((Result) other).value;
            if (this.value.equals(otherValue)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.value.hashCode();
    }

    @Override
    public final String toString() {
        Object value = this.value;
        if (value instanceof Failure) {
            return ((Failure) value).toString();
        }
        // A value of 5 prints as Success(5), while a Failure prints through its own toString as
        // Failure(...).
        return "Success(" + value + ')';
    }
}
