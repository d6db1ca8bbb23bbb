// Stand-in for a transport runtime's critical section: schedules the transport context again
// through the uploader's work scheduler, one attempt later.
package transport;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

public final class RescheduleSection implements SynchronizationGuard.CriticalSection<Object> {
    public final Uploader uploader;
    public final TransportContext transportContext;
    public final int attempt;

    public RescheduleSection(Uploader uploader, TransportContext transportContext, int attempt) {
        this.uploader = uploader;
        this.transportContext = transportContext;
        this.attempt = attempt;
    }

    @Override
    public Object execute() {
        uploader.workScheduler.schedule(transportContext, attempt + 1, false);
        return null;
    }
}
