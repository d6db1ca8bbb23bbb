// Stand-in for the Flutter host's method-call reply (the engine can't run here).
package common;

/**
 * The reply to one method call: exactly one of these answers it.
 */
public interface ResultCallback {
    void success(Object result);

    void error(String errorCode, String errorMessage, Object errorDetails);

    void notImplemented();
}
