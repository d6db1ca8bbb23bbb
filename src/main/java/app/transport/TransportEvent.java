/*
 * An event carrying a log payload with a fixed default priority and no code. Because the priority
 * is constant, equality, hashing and the string form differ only by payload.
 */
package app.transport;

import billing.LogPayload;

import com.google.android.datatransport.Priority;

public final class TransportEvent {
    public final LogPayload payload;

    /**
     * payload must be non-null, since equals and hashCode call its methods.
     */
    public TransportEvent(LogPayload payload) {
        this.payload = payload;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;

        if (o instanceof TransportEvent) {
            TransportEvent e = (TransportEvent) o;
            // The priority comparison is always true, so only the payloads decide.
            if (payload.equals(e.payload) && Priority.DEFAULT.equals(Priority.DEFAULT)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        int h = 1;
        h *= 1000003;
        // The empty code slot adds only a multiply: 1 becomes 1000003, then 1000003 squared
        // (wrapping in int), before the payload and priority hashes are mixed in.
        h *= 1000003;
        h ^= payload.hashCode();
        h *= 1000003;
        h ^= Priority.DEFAULT.hashCode();
        return h;
    }

    @Override
    public String toString() {
        return "Event{code=null, payload=" + payload + ", priority=" + Priority.DEFAULT + "}";
    }
}
