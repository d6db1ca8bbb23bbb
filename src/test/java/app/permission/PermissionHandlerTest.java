/*
 * Checks that PermissionHandler answers its pending request only for request code 1001, with
 * success true for a grant and false for a denial or an empty result, and that it clears the
 * request once answered.
 */
package app.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.pm.PackageManager;

import common.Reply;

import java.util.List;

import org.junit.Test;

import requests.PermissionRequest;

public class PermissionHandlerTest {
    private static final String[] PERMISSIONS = {"android.permission.RECORD_AUDIO"};

    /**
     * Builds a fresh handler with a pending Reply, then asserts that the returned flag equals
     * "code is 1001" and that handling cleared the callback.
     */
    private static List<String> answer(int requestCode, int... grantResults) {
        PermissionHandler handler = new PermissionHandler();
        Reply reply = new Reply();
        handler.callback = new PermissionRequest(reply);
        boolean handled = handler.onRequestPermissionsResult(requestCode, PERMISSIONS, grantResults);
        assertEquals(requestCode == 1001, handled);
        assertEquals(handled, handler.callback == null);
        return reply.answers;
    }

    @Test
    public void answersOnlyItsOwnPendingRequest() {
        assertEquals(List.of("success true"), answer(1001, PackageManager.PERMISSION_GRANTED));
        assertEquals(List.of("success false"), answer(1001, PackageManager.PERMISSION_DENIED));
        // An empty grantResults array counts as denied.
        assertEquals(List.of("success false"), answer(1001));
        // Another code is left to other handlers: no answer, and the request stays pending.
        assertEquals(List.of(), answer(1002, PackageManager.PERMISSION_GRANTED));

        // With nothing pending, even code 1001 returns false.
        PermissionHandler idle = new PermissionHandler();
        assertFalse(idle.onRequestPermissionsResult(1001, PERMISSIONS, new int[] {PackageManager.PERMISSION_GRANTED}));
        assertNull(idle.callback);
    }
}
