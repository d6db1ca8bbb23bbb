/*
 * Completes the single pending permission request when the result for request code 1001 arrives,
 * reporting whether the first permission was granted.
 */
package app.permission;

import android.app.Activity;
import android.content.pm.PackageManager;

import listeners.PermissionResultListener;

import requests.PermissionRequest;

public final class PermissionHandler implements PermissionResultListener {

    public Activity activity;

    public PermissionRequest callback;

    @Override
    public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Returning false leaves other codes, and results with nothing pending, to other
        // listeners.
        if (requestCode != 1001 || callback == null) {
            return false;
        }
        // Empty grantResults, as from an interrupted request, count as denied.
        boolean granted = grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        PermissionRequest pending = callback;
        pending.result.success(granted);
        // Once cleared, a repeated result for this code returns false.
        callback = null;

        return true;
    }
}
