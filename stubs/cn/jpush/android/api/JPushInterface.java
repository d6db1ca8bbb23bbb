// Stand-in for the JPush client SDK (not served). The real SDK registers the install with the
// push server; here the install gets an id of its own, once, on a later main-looper turn, and the
// app's receiver is told of it as the SDK tells it.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.UUID;

public final class JPushInterface {
    public static final String ACTION_RECEIVER_MESSAGE = "cn.jpush.android.intent.RECEIVER_MESSAGE";
    public static final String EXTRA_REGISTRATION_ID = "registration_id";
    private static final String PREFERENCES = "jpush_stand_in";
    private static boolean debugMode;

    private JPushInterface() {
    }

    /**
     * In this stub the flag only decides whether the made-up id is logged; in the JPush SDK it
     * turns on the SDK's own debug logging.
     */
    public static void setDebugMode(boolean enabled) {
        debugMode = enabled;
    }

    /**
     * Starts the registration unless this install has an id already.
     */
    public static void init(Context context) {
        final Context application = context.getApplicationContext();
        if (!getRegistrationID(application).isEmpty()) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            SharedPreferences preferences = application.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
            if (!preferences.getString(EXTRA_REGISTRATION_ID, "").isEmpty()) {
                return;
            }
            String registrationId = UUID.randomUUID().toString().replace("-", "");
            preferences.edit().putString(EXTRA_REGISTRATION_ID, registrationId).apply();
            if (debugMode) {
                Log.d("JPush", "registered as " + registrationId);
            }
            String packageName = application.getPackageName();
            application.sendBroadcast(new Intent(ACTION_RECEIVER_MESSAGE)
                .addCategory(packageName)
                .setPackage(packageName)
                .putExtra(EXTRA_REGISTRATION_ID, registrationId));
        });
    }

    /**
     * Push is never stopped here, so there is nothing to resume.
     */
    public static void resumePush(Context context) {
    }

    /**
     * The install's id, or "" until its registration has completed.
     */
    public static String getRegistrationID(Context context) {
        return context.getApplicationContext()
            .getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
            .getString(EXTRA_REGISTRATION_ID, "");
    }
}
