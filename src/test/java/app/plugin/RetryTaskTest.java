package app.plugin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import s0.i_2;
import w.c_2;
import z0.g_2;

@RunWith(RobolectricTestRunner.class)
public class RetryTaskTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final g_2 store = new g_2();
    private final c_2 scheduler = new c_2();
    private final m2.a_2 uploader = new m2.a_2(context, store, scheduler, store);
    private final i_2 chain = new i_2();
    private int completions;

    private void run(NetworkInfo network) {
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(network);
        store.events.put("expired", 0L);
        store.events.put("live", Long.MAX_VALUE);
        new RetryTask(uploader, chain, 3, () -> completions++).run();
        assertEquals(1, completions);
    }

    @Test
    public void connectedNetworkUploadsTheChain() {
        run(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals(List.of(List.of(chain, 3)), uploader.uploads);
        assertEquals(List.of(), scheduler.scheduled);
        assertEquals(Set.of("live"), store.events.keySet());
    }

    @Test
    public void noNetworkSchedulesTheNextAttempt() {
        run(null);
        assertEquals(List.of(), uploader.uploads);
        assertEquals(List.of(List.of(chain, 4, false)), scheduler.scheduled);
        assertEquals(Set.of("live"), store.events.keySet());
    }

    @Test
    public void lockedStoreSchedulesTheNextAttempt() throws InterruptedException {
        store.lock.acquire();
        run(null);
        assertEquals(List.of(List.of(chain, 4, false)), scheduler.scheduled);
        assertEquals(2, store.events.size());
    }
}
