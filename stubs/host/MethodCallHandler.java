// Stand-in for the Flutter host's method-call handler (the engine can't run here).
package host;

import common.ResultCallback;

public interface MethodCallHandler {
    void onMethodCall(MethodCall call, ResultCallback result);
}
