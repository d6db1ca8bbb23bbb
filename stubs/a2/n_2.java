// Stand-in for the Flutter host's method call (the engine can't run here).
package a2;

import java.util.Map;

public final class n_2 {
    /** The method name. */
    public final String f;
    /** The arguments. */
    public final Object g;

    public n_2(String method, Object arguments) {
        this.f = method;
        this.g = arguments;
    }

    /**
     * The argument under key when the arguments are a Map, else null.
     */
    public Object x(String key) {
        return g instanceof Map ? ((Map) g).get(key) : null;
    }
}
