/*
 * Drives RetryTask against a real Uploader built on an in-memory EventStore and a scheduler that
 * records its calls. Each run sets the active network, seeds two events, runs the task once and
 * expects its completion callback exactly once. With a connection the task uploads for the same
 * context and attempt; without one, or with the store locked, it schedules attempt plus one
 * instead, and a held lock also stops old events being removed.
 */
package app.plugin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import transport.EventStore;
import transport.Uploader;

@RunWith(RobolectricTestRunner.class)
public class RetryTaskTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final EventStore store = new EventStore();
    /** Each schedule call as [transportContext, attempt, force]. */
    private final List<List<Object>> scheduled = new ArrayList<>();
    /**
     * The two-argument schedule forwards with force false, so calls through either overload land
     * in the same list.
     */
    private final WorkScheduler scheduler = new WorkScheduler() {
        @Override
        public void schedule(TransportContext transportContext, int attempt) {
            schedule(transportContext, attempt, false);
        }

        @Override
        public void schedule(TransportContext transportContext, int attempt, boolean force) {
            scheduled.add(List.of(transportContext, attempt, force));
        }
    };
    /**
     * The same EventStore fills both store parameters, so every read and write the uploader makes
     * goes to the one map and lock.
     */
    private final Uploader uploader = new Uploader(context, store, scheduler, store);
    private final TransportContext transportContext = TransportContext.builder().setBackendName("cct").build();
    private int completions;

    private void run(NetworkInfo network) {
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(network);
        // Re-seeded on each run; the entry at 0 is removed and the one at Long.MAX_VALUE kept, as
        // the checks below show.
        store.events.put("expired", 0L);
        store.events.put("live", Long.MAX_VALUE);
        // Attempt 3; the callback counts completions, which must be exactly one whichever path the
        // task takes.
        new RetryTask(uploader, transportContext, 3, () -> completions++).run();
        assertEquals(1, completions);
    }

    @Test
    public void connectedNetworkUploadsTheChain() {
        run(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // uploads records [context, attempt]; the attempt passed on is still 3, not incremented.
        assertEquals(List.of(List.of(transportContext, 3)), uploader.uploads);
        assertEquals(List.of(), scheduled);
        assertEquals(Set.of("live"), store.events.keySet());
    }

    @Test
    public void noNetworkSchedulesTheNextAttempt() {
        run(null);
        assertEquals(List.of(), uploader.uploads);
        // No network: nothing is uploaded, and attempt 3 becomes 4 with force false.
        assertEquals(List.of(List.of(transportContext, 4, false)), scheduled);
        assertEquals(Set.of("live"), store.events.keySet());
    }

    @Test
    public void lockedStoreSchedulesTheNextAttempt() throws InterruptedException {
        // Holding the store's lock first stops the cleanup, so both events survive, yet the task
        // still completes and reschedules.
        store.lock.acquire();
        run(null);
        assertEquals(List.of(List.of(transportContext, 4, false)), scheduled);
        assertEquals(2, store.events.size());
    }
}
