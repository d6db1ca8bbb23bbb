/*
 * Checks that UncaughtHandler looks up a previous handler only when SDK_INT is 26 or 27, by faking
 * the SDK level under Robolectric and reading its private preHandler field.
 */
package app.crash;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.os.Build;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class UncaughtHandlerTest {
    private static Object lookedUp(int sdk) throws Exception {
        // Robolectric lets the static SDK_INT be overwritten, so the handler's version check sees
        // the faked level.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        UncaughtHandler handler = new UncaughtHandler();
        // Two uncaught exceptions are passed in, so the lookup step runs even if it is tied to a
        // later call.
        handler.handleUncaught(new IllegalStateException("crash"));
        handler.handleUncaught(new IllegalStateException("crash"));
        Object preHandler = ReflectionHelpers.getField(handler, "preHandler");
        // A preHandler still equal to the handler itself means no lookup ran; the string marker
        // lets assertSame tell that apart from a lookup that found null.
        return preHandler == handler ? "not looked up" : preHandler;
    }

    @Test
    public void looksThePreHandlerUpOnlyOnOreo() throws Exception {
        assertSame("not looked up", lookedUp(25));
        assertSame("not looked up", lookedUp(28));
        // This runtime's Thread has no pre-handler: the lookup finds none and forwards nothing.
        assertNull(lookedUp(26));
        assertNull(lookedUp(27));
    }
}
