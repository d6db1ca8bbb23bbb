/*
 * Computes a value on first request and caches it for later calls, using the instance itself as
 * the lock for the first computation.
 */
package util.result;

import java.io.Serializable;

import kotlin.jvm.functions.Function0;

public final class Lazy implements Serializable {

    public Function0 initializer;
    public volatile Object storedValue;
    public final Object lock;

    public Lazy(Function0 initializer) {
        this.initializer = initializer;
        // The UninitializedValue sentinel marks "not computed", so an initializer that returns
        // null still counts as done.
        this.storedValue = UninitializedValue.INSTANCE;
        this.lock = this;
    }

    // Double-checked locking: the initializer runs at most once and is released afterwards.
    public final Object getValue() {
        Object value = this.storedValue;
        UninitializedValue uninitialized = UninitializedValue.INSTANCE;
        if (value != uninitialized) {
            return value;
        }
        synchronized (this.lock) {
            value = this.storedValue;
            if (value == uninitialized) {
                Function0 initializer = this.initializer;
                // If invoke throws, storedValue and initializer are left unchanged, so the next
                // getValue retries.
                value = initializer.invoke();
                this.storedValue = value;
                this.initializer = null;
            }
        }
        return value;
    }

    @Override
    public final String toString() {
        // Reads the field directly, so printing never triggers the initializer.
        if (this.storedValue != UninitializedValue.INSTANCE) {
            return String.valueOf(getValue());
        }
        return "Lazy value not initialized yet.";
    }
}
