// Stand-in for the transport runtime's uploader (not served): keeps what it was asked to upload;
// the backend is not rebuilt.
package m2;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import s0.i_2;
import w.c_2;
import z0.g_2;

public final class a_2 {
    public final Context a;
    public final g_2 c;
    public final c_2 d;
    public final g_2 f;
    /** Each request as [chain, attempt]. */
    public final List<List<Object>> uploads = new ArrayList<>();

    public a_2(Context context, g_2 store, c_2 scheduler, g_2 guard) {
        this.a = context;
        this.c = store;
        this.d = scheduler;
        this.f = guard;
    }

    public void h(i_2 chain, int attempt) {
        uploads.add(Arrays.asList(chain, attempt));
    }
}
