/*
 * Declares the handler call; implementers may fail with the two reflection exceptions listed,
 * which callers must then catch or declare.
 */
package context;

import java.lang.reflect.InvocationTargetException;

/**
 * A context element that handles an uncaught exception.
 */
public interface ExceptionHandlerElement {
    void handleUncaught(Throwable exception) throws IllegalAccessException, InvocationTargetException;
}
