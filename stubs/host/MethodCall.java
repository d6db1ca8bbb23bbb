// Stand-in for the Flutter host's method call (the engine can't run here).
package host;

import java.util.Map;

public final class MethodCall {
    /** The method name. */
    public final String method;
    /** The arguments. */
    public final Object arguments;

    public MethodCall(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }

    /**
     * The argument under key when the arguments are a Map, else null.
     */
    public Object argument(String key) {
        // Other arguments give null here, whereas Flutter throws ClassCastException for them
        // (JSONObject excepted).
        return arguments instanceof Map ? ((Map) arguments).get(key) : null;
    }
}
