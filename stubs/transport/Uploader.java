// Stand-in for the transport runtime's uploader, whose fields RetryTask reads: keeps what it was
// asked to upload; the backend is not rebuilt.
package transport;

import android.content.Context;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class Uploader {
    public final Context context;
    public final EventStore eventStore;
    public final WorkScheduler workScheduler;
    public final SynchronizationGuard guard;
    /** Each request as [transportContext, attempt]. */
    public final List<List<Object>> uploads = new ArrayList<>();

    public Uploader(Context context, EventStore eventStore, WorkScheduler workScheduler, SynchronizationGuard guard) {
        this.context = context;
        this.eventStore = eventStore;
        this.workScheduler = workScheduler;
        this.guard = guard;
    }

    /**
     * Only records the request: nothing is sent, and eventStore and workScheduler are left
     * untouched.
     */
    public void logAndUpdateState(TransportContext transportContext, int attempt) {
        uploads.add(Arrays.asList(transportContext, attempt));
    }
}
