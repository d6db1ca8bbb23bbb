/*
 * Checks value semantics: Encoding and TransportEvent compare and hash by their contents and print
 * in a fixed format, and Encoding rejects a null name with the message "name is null".
 */
package app.transport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;

import billing.LogPayload;

import org.junit.Test;

public class TransportTest {
    @Test
    public void encodingIsItsName() {
        assertEquals("name is null", assertThrows(NullPointerException.class, () -> new Encoding(null)).getMessage());
        assertEquals(new Encoding("proto"), new Encoding("proto"));
        assertEquals(new Encoding("proto").hashCode(), new Encoding("proto").hashCode());
        assertNotEquals(new Encoding("proto"), new Encoding("json"));
        assertEquals("Encoding{name=\"proto\"}", new Encoding("proto").toString());
    }

    @Test
    public void eventIsItsPayload() {
        LogPayload payload = new LogPayload();
        assertEquals(new TransportEvent(payload), new TransportEvent(payload));
        assertEquals(new TransportEvent(payload).hashCode(), new TransportEvent(payload).hashCode());
        // Two LogPayload objects differ because that class defines no equals, so identity decides.
        assertNotEquals(new TransportEvent(payload), new TransportEvent(new LogPayload()));
        // A one-argument event defaults code to null and priority to DEFAULT.
        assertEquals("Event{code=null, payload=" + payload + ", priority=DEFAULT}", new TransportEvent(payload).toString());
    }
}
