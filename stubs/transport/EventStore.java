// Stand-in for the transport runtime's event store, which is also its synchronization guard (its
// SQLite storage is not rebuilt).
package transport;

import com.google.android.datatransport.runtime.synchronization.SynchronizationException;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Semaphore;

public final class EventStore implements SynchronizationGuard {
    /** Each stored event, with the time in milliseconds at which it expires. */
    public final Map<Object, Long> events = new HashMap<>();
    public final Semaphore lock = new Semaphore(1);

    /**
     * Runs section under the store's lock; throws SynchronizationException when the lock is held.
     */
    @Override
    public <T> T runCriticalSection(CriticalSection<T> section) {
        // The lock is tried once, with no wait, so a busy or nested section fails at once rather
        // than being retried until a timeout.
        if (!lock.tryAcquire()) {
            throw new SynchronizationException("the event store is locked", null);
        }
        try {
            return section.execute();
        } finally {
            lock.release();
        }
    }

    /**
     * Drops the expired events.
     */
    public void cleanUp() {
        long now = System.currentTimeMillis();
        events.values().removeIf(expiresAt -> expiresAt <= now);
    }
}
