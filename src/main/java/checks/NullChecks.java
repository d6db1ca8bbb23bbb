/*
 * Throws a NullPointerException carrying the caller's message; the private constructor keeps the
 * class from having instances.
 */
package checks;

public final class NullChecks {
    private NullChecks() {
    }

    public static void throwNullPointer(String message) {
        throw new NullPointerException(message);
    }
}
