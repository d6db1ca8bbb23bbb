// Stand-in for a transport runtime's critical section over its event store: kind 1 cleans the
// store up.
package transport;

import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

public final class StoreSection implements SynchronizationGuard.CriticalSection<Object> {
    public final EventStore store;
    public final int kind;

    public StoreSection(EventStore store, int kind) {
        this.store = store;
        this.kind = kind;
    }

    @Override
    public Object execute() {
        if (kind == 1) {
            store.cleanUp();
        }
        return null;
    }
}
