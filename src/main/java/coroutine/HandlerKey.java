/*
 * Only INSTANCE can exist, because the constructor is private.
 */
package coroutine;

/**
 * The key under which an ExceptionHandlerElement stands in a context.
 */
public final class HandlerKey {
    public static final HandlerKey INSTANCE = new HandlerKey();

    private HandlerKey() {
    }
}
