/*
 * A start-up run written as a test: it launches MainActivity, calls the push channel with a
 * callback that prints the outcome, answers the permission prompt itself, then advances the main
 * looper one second so the pending answer can arrive and print. It asserts nothing, so it fails
 * only on an exception.
 */
package pro.jalrarix.lianhua;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Looper;

import common.ResultCallback;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app under Robolectric, the Android host, and does the Dart side's part: asks the push
 * channel for the permission and token, allows the notification prompt as its user would, and
 * prints the reply.
 */
@RunWith(RobolectricTestRunner.class)
public class LianhuaStart {
    @Test
    public void start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println("started " + activity.getPackageName() + "/" + activity.getLocalClassName());
        activity.invokeMethod("pro.jalrarix.lianhua/push", "requestPermissionAndToken", null, new ResultCallback() {
            @Override
            public void success(Object result) {
                System.out.println("push: " + result);
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
                System.out.println("push error: " + errorCode + " " + errorMessage);
            }

            @Override
            public void notImplemented() {
                System.out.println("push: not implemented");
            }
        });
        // The names the activity asked for are reused as the result, so they match exactly.
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        System.out.println("permission asked: " + String.join(", ", asked));
        // Grants the permission in the shadow too, so later checks of it also see it granted.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // 7201 is the push channel's request code, as MainActivityTest also checks.
        activity.onRequestPermissionsResult(7201, asked, new int[] {PackageManager.PERMISSION_GRANTED});
        // One second of main-looper time runs the JPush stub's posted registration and delivers
        // its broadcast, as in MainActivityTest's granted case.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
