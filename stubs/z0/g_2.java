// Stand-in for the transport runtime's event store and its guard (not served).
package z0;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Semaphore;

public final class g_2 {
    /** Each stored event, with the time in milliseconds at which it expires. */
    public final Map<Object, Long> events = new HashMap<>();
    public final Semaphore lock = new Semaphore(1);

    /**
     * Runs section under the store's lock; throws a1.a_2 when the lock is held.
     */
    public void f(Runnable section) {
        if (!lock.tryAcquire()) {
            throw new a1.a_2("the event store is locked");
        }
        try {
            section.run();
        } finally {
            lock.release();
        }
    }

    /**
     * Drops the expired events.
     */
    public void a() {
        long now = System.currentTimeMillis();
        events.values().removeIf(expiresAt -> expiresAt <= now);
    }
}
