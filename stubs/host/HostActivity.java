// Stand-in for the Flutter host activity (the engine can't run here): it keeps one handler per
// channel and, in invokeMethod, does what the Dart side does when it calls a method.
package host;

import android.app.Activity;
import android.os.Bundle;

import common.ResultCallback;

import java.util.HashMap;
import java.util.Map;

public class HostActivity extends Activity {
    private final Map<String, MethodCallHandler> handlers = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerHandlers();
    }

    /**
     * Called from onCreate: the place to set the channels' handlers.
     */
    public void registerHandlers() {
    }

    public final void setHandler(String channel, MethodCallHandler handler) {
        handlers.put(channel, handler);
    }

    /**
     * Hands the call to the channel's handler; a channel with none answers notImplemented.
     */
    public final void invokeMethod(String channel, String method, Object arguments, ResultCallback result) {
        MethodCallHandler handler = handlers.get(channel);
        if (handler == null) {
            result.notImplemented();
        } else {
            handler.onMethodCall(new MethodCall(method, arguments), result);
        }
    }
}
