/*
 * Logs each answer as a string in call order ("success " plus the value, "error " plus the code,
 * or "notImplemented"), and keeps the last success value so tests can compare it structurally.
 */
package common;

import java.util.ArrayList;
import java.util.List;

/**
 * Records how a call was answered, as the Dart side would see it.
 */
public final class Reply implements ResultCallback {
    public final List<String> answers = new ArrayList<>();
    public Object value;

    @Override
    public void success(Object result) {
        value = result;
        answers.add("success " + result);
    }

    @Override
    public void error(String errorCode, String errorMessage, Object errorDetails) {
        // Only the code is logged; message and details are dropped, so tests match on codes alone.
        answers.add("error " + errorCode);
    }

    @Override
    public void notImplemented() {
        answers.add("notImplemented");
    }
}
