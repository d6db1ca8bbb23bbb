/*
 * Root type for context elements; the key is fixed once at construction.
 */
package context;

/**
 * An element of a context, found by its key.
 */
public abstract class BaseContextElement {
    public final Object key;

    public BaseContextElement(Object key) {
        this.key = key;
    }
}
