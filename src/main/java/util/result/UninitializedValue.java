/*
 * A single shared marker object, which keeps a not-yet-computed state apart from any computed
 * value, null included.
 */
package util.result;

/**
 * Marks a Lazy whose value has not been computed yet.
 */
public final class UninitializedValue {
    public static final UninitializedValue INSTANCE = new UninitializedValue();

    private UninitializedValue() {
    }
}
