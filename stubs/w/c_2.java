// Stand-in for the transport runtime's work scheduler (not served): keeps what it was asked to
// schedule; the system job service behind it is not rebuilt.
package w;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import s0.i_2;

public final class c_2 {
    /** Each request as [chain, attempt, force]. */
    public final List<List<Object>> scheduled = new ArrayList<>();

    public void j(i_2 chain, int attempt, boolean force) {
        scheduled.add(Arrays.asList(chain, attempt, force));
    }
}
