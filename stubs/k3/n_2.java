// Stand-in for the Flutter host's method-call handler (the engine can't run here).
package k3;

import common.ResultCallback;

public interface n_2 {
    void k(a2.n_2 call, ResultCallback result);
}
