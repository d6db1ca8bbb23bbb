/*
 * Host activity that registers one MethodCallHandler for each of three channel names: audio, push
 * and payment. It holds the state those handlers share: a media player, a main-thread Handler and
 * two pending callbacks. Permission results flow into reportPermission, which starts push. When
 * permission is granted, it polls for a registration id before answering with a status map.
 * onDestroy releases the player.
 */
package pro.jalrarix.lianhua;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import app.plugin.MethodCallHandler;
import app.plugin.RetryTask;

import cn.jpush.android.api.JPushInterface;

import collections.MapBuilder;

import common.ResultCallback;

import host.HostActivity;

import java.util.Map;

import strings.StringChecks;

import util.result.Pair;

public final class MainActivity extends HostActivity {
    /**
     * Only results with this code are handled below; all others go to super alone.
     */
    public static final int PERMISSION_REQUEST_CODE = 7201;
    public static final int PLAYER_IDLE = 0;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Null when no player is held; releasePlayer always leaves it null.
     */
    public MediaPlayer player;

    public ResultCallback permissionCallback;
    public ResultCallback stopCallback;

    @Override
    public void registerHandlers() {
        setHandler("pro.jalrarix.lianhua/audio", new MethodCallHandler(this, 0));
        setHandler("pro.jalrarix.lianhua/push", new MethodCallHandler(this, 1));
        setHandler("pro.jalrarix.lianhua/wechat_pay", new MethodCallHandler(this, 2));
    }

    @Override
    public void onDestroy() {
        // Passing true means a waiting stop callback is answered before teardown instead of being
        // left pending.
        releasePlayer(true);
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != PERMISSION_REQUEST_CODE) return;

        boolean granted = grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        if (permissionCallback != null) {
            reportPermission(granted ? "granted" : "denied", permissionCallback);
        }
        // Cleared even when it was already null, so one pending request is answered at most once.
        this.permissionCallback = null;
    }

    public final void reportPermission(String state, ResultCallback callback) {
        initJPush();
        // Any state other than "granted" is answered at once with an empty token.
        if (!state.equals("granted")) {
            callback.success(buildPushStatus(state, ""));
            return;
        }
        awaitRegistrationId(state, callback, 0);
    }

    public final void initJPush() {
        JPushInterface.setDebugMode((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        JPushInterface.init(getApplicationContext());
        JPushInterface.resumePush(getApplicationContext());
    }

    public final void awaitRegistrationId(final String state, final ResultCallback callback, final int attempt) {
        String registrationId = JPushInterface.getRegistrationID(getApplicationContext());
        // Null becomes "", so neither isBlank nor the status map sees null.
        if (registrationId == null) registrationId = "";
        // Answers once an id is non-blank, or at attempt 20 or above even if it is blank;
        // otherwise it retries after 300 ms through RetryTask, which is given the current attempt.
        if (!StringChecks.isBlank(registrationId) || attempt >= 20) {
            callback.success(buildPushStatus(state, registrationId));
            return;
        }
        mainHandler.postDelayed(new RetryTask(this, state, callback, attempt), 300L);
    }

    public static Map buildPushStatus(String state, String registrationId) {
        // enabled is true only for "granted"; for example ("denied", "") gives enabled false and
        // an empty push_token, and apns_token is always "".
        boolean enabled = state.equals("granted");
        return MapBuilder.mapOf(new Pair[] {
                new Pair("permission_status", state),
                new Pair("provider", "jpush"),
                new Pair("push_token", registrationId),
                new Pair("apns_token", ""),
                new Pair("enabled", enabled)});
    }

    /**
     * Safe to call with no player: then it only answers and clears the stop callback, when asked
     * to, and leaves player null.
     */
    public final void releasePlayer(boolean notifyStopped) {
        if (notifyStopped) {
            if (stopCallback != null) {
                stopCallback.success(null);
            }
            this.stopCallback = null;
        }
        if (player != null) {
            // Listeners are detached first, so stopping or releasing cannot trigger completion or
            // error callbacks.
            player.setOnCompletionListener(null);
        }
        if (player != null) {
            player.setOnErrorListener(null);
        }
        // isPlaying and stop can throw IllegalStateException in some player states; this is
        // ignored so that release still runs.
        try {
            if (player != null && player.isPlaying()) {
                player.stop();
            }
        } catch (Throwable ignored) {
        }
        if (player != null) {
            player.release();
        }
        player = null;
    }
}
