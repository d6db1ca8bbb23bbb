/*
 * Exercises MainActivity's three method channels through invokeMethod, with a recording Reply as
 * the callback: audio play and stop, the push permission-and-token request, and WeChat pay. Each
 * test launches a fresh activity, and main-looper time moves only through idleFor, so posted work
 * runs only when a test asks for it. The pending pay callback lives in the static
 * WeChatPayUtil.pendingCallback, which outlives the activity.
 */
package pro.jalrarix.lianhua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Looper;

import app.plugin.WeChatPayUtil;

import cn.jpush.android.api.JPushInterface;

import com.tencent.mm.opensdk.modelpay.PayResp;

import common.Reply;

import java.io.File;
import java.time.Duration;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import pro.jalrarix.lianhua.wxapi.WXPayEntryActivity;

/**
 * The three channels, called as the Dart side calls them on the activity that Robolectric launches.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Channel names as the Dart side passes them to invokeMethod.
     */
    private static final String AUDIO = "pro.jalrarix.lianhua/audio";
    private static final String PUSH = "pro.jalrarix.lianhua/push";
    private static final String PAY = "pro.jalrarix.lianhua/wechat_pay";

    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private Application application;

    @Before
    public void launch() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        application = activity.getApplication();
    }

    /**
     * Without this, a pay left pending by one test would be answered WECHAT_PAY_REPLACED in the
     * next, as payStartsWeChatAndTheResultAnswersIt shows.
     */
    @After
    public void clearPendingPay() {
        WeChatPayUtil.pendingCallback = null;
    }

    private Reply call(String channel, String method, Object arguments) {
        Reply reply = new Reply();
        activity.invokeMethod(channel, method, arguments, reply);
        return reply;
    }

    /**
     * Runs only the main-looper tasks that fall due within this span of simulated time.
     */
    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Registers a real temp file with ShadowMediaPlayer as 500 ms long with no preparation delay;
     * the file must exist, or play answers AUDIO_FILE_MISSING.
     */
    private String audioFile() throws Exception {
        String path = File.createTempFile("voice", ".m4a").getAbsolutePath();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(500, 0));
        return path;
    }

    @Test
    public void playAnswersOncePlaybackCompletes() throws Exception {
        // Play stays unanswered until playback ends: 600 ms passes the 500 ms length, then the
        // answer is null and the player field is cleared.
        Reply play = call(AUDIO, "play", Map.of("path", audioFile()));
        assertEquals(List.of(), play.answers);
        idleFor(600);
        assertEquals(List.of("success null"), play.answers);
        assertNull(activity.player);
    }

    @Test
    public void playRejectsEmptyAndMissingPaths() {
        // An empty path and null arguments both count as empty; a path with no file behind it is
        // missing.
        assertEquals(List.of("error AUDIO_PATH_EMPTY"), call(AUDIO, "play", Map.of("path", "")).answers);
        assertEquals(List.of("error AUDIO_PATH_EMPTY"), call(AUDIO, "play", null).answers);
        assertEquals(List.of("error AUDIO_FILE_MISSING"), call(AUDIO, "play", Map.of("path", "/no/such/voice.m4a")).answers);
    }

    @Test
    public void stopAnswersThePendingPlayThenItself() throws Exception {
        Reply play = call(AUDIO, "play", Map.of("path", audioFile()));
        // stop answers the pending play first, then itself; the later completion must not answer
        // play a second time.
        Reply stop = call(AUDIO, "stop", null);
        assertEquals(List.of("success null"), play.answers);
        assertEquals(List.of("success null"), stop.answers);
        idleFor(600);
        assertEquals(1, play.answers.size());
    }

    @Test
    public void destroyingTheActivityAnswersThePendingPlay() throws Exception {
        Reply play = call(AUDIO, "play", Map.of("path", audioFile()));
        // Taking the activity through pause, stop and destroy answers the pending play at once,
        // without idling.
        controller.pause().stop().destroy();
        assertEquals(List.of("success null"), play.answers);
    }

    @Test
    public void grantedPushAnswersWithTheRegistrationId() {
        // With the permission already granted no prompt is shown; the answer waits for the JPush
        // stub's posted registration, which 1000 ms of idling runs, and the token is the id the
        // stub stored.
        shadowOf(application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        Reply reply = call(PUSH, "requestPermissionAndToken", null);
        assertEquals(List.of(), reply.answers);
        idleFor(1000);
        String token = JPushInterface.getRegistrationID(application);
        assertFalse(token.isEmpty());
        // Map equality ignores entry order, so only keys and values must match status.
        assertEquals(status("granted", token, true), reply.value);
        assertEquals(1, reply.answers.size());
    }

    @Test
    public void deniedPushAsksOnceAndAnswersWithoutToken() {
        // Without a grant the activity asks for POST_NOTIFICATIONS with code 7201 and leaves the
        // first call pending.
        Reply first = call(PUSH, "requestPermissionAndToken", null);
        assertEquals(7201, shadowOf(activity).getLastRequestedPermission().requestCode);
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertEquals(List.of(Manifest.permission.POST_NOTIFICATIONS), List.of(asked));
        assertEquals(List.of("error PUSH_REQUEST_PENDING"), call(PUSH, "requestPermissionAndToken", null).answers);
        // Denial answers the first call with status denied, an empty token and enabled false, and
        // clears permissionCallback.
        activity.onRequestPermissionsResult(7201, asked, new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals(status("denied", "", false), first.value);
        assertNull(activity.permissionCallback);
    }

    /**
     * The expected push answer; provider is always jpush and apns_token always empty here.
     */
    private static Map<String, Object> status(String state, String token, boolean enabled) {
        Map<String, Object> status = new LinkedHashMap<>();
        status.put("permission_status", state);
        status.put("provider", "jpush");
        status.put("push_token", token);
        status.put("apns_token", "");
        status.put("enabled", enabled);
        return status;
    }

    @Test
    public void unknownMethodsAreNotImplemented() {
        // Every channel answers an unknown method with notImplemented.
        for (String channel : List.of(AUDIO, PUSH, PAY)) {
            assertEquals(List.of("notImplemented"), call(channel, "unknown", null).answers);
        }
    }

    /**
     * A complete set of pay arguments; timeStamp is an Integer, not a String, and the tests remove
     * or overwrite single keys from a fresh copy.
     */
    private static Map<String, Object> payParameters() {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("appId", "wx0123456789abcdef");
        parameters.put("partnerId", "1900000109");
        parameters.put("prepayId", "wx201410272009395522657a690389285100");
        parameters.put("packageValue", "Sign=WXPay");
        parameters.put("nonceStr", "5K8264ILTKCH16CQ2502SI8ZNMTM67VS");
        parameters.put("timeStamp", 1412000000);
        parameters.put("sign", "C380BEC2BFD727A4B6845133519F3AD6");
        return parameters;
    }

    /** Installs a WeChat app that the SDK accepts: WeChat is another program. */
    private void installWeChat() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.tencent.mm";
        // Reads the signature the SDK expects from its WX_APP_SIGNATURE static field, so the fake
        // package carries exactly that signature.
        Class<?> sdk = ReflectionHelpers.loadClass(getClass().getClassLoader(), "com.tencent.mm.opensdk.openapi.WXApiImplComm");
        String signature = ReflectionHelpers.getStaticField(sdk, "WX_APP_SIGNATURE");
        info.signatures = new Signature[] {new Signature(signature)};
        info.applicationInfo = new android.content.pm.ApplicationInfo();
        info.applicationInfo.packageName = "com.tencent.mm";
        // Gives the installed package a pay entry class name in its metadata, as an installed
        // WeChat would have.
        info.applicationInfo.metaData = new Bundle();
        info.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", "com.tencent.mm.plugin.wallet.pay.ui.WalletPayUI");
        shadowOf(application.getPackageManager()).installPackage(info);
    }

    @Test
    public void payChecksItsAppIdAndWeChat() {
        Map<String, Object> parameters = payParameters();
        // A blank appId fails even with no WeChat installed, so appId is checked first; valid
        // arguments then fail on the missing install.
        parameters.put("appId", "  ");
        assertEquals(List.of("error WECHAT_PAY_PARAMS_INVALID"), call(PAY, "pay", parameters).answers);
        assertEquals(List.of("error WECHAT_NOT_INSTALLED"), call(PAY, "pay", payParameters()).answers);
    }

    @Test
    public void payWithoutSignIsRejected() {
        installWeChat();
        Map<String, Object> parameters = payParameters();
        // A missing sign is rejected before anything is kept pending or any activity is started.
        parameters.remove("sign");
        assertEquals(List.of("error WECHAT_PAY_PARAMS_INVALID"), call(PAY, "pay", parameters).answers);
        assertNull(WeChatPayUtil.pendingCallback);
        assertNull(shadowOf(application).getNextStartedActivity());
    }

    @Test
    public void payStartsWeChatAndTheResultAnswersIt() {
        installWeChat();
        // A valid pay starts an activity in WeChat's package and stays unanswered until the result
        // arrives.
        Reply first = call(PAY, "pay", payParameters());
        Intent started = shadowOf(application).getNextStartedActivity();
        assertEquals("com.tencent.mm", started.getComponent().getPackageName());
        assertEquals(List.of(), first.answers);

        // A second pay replaces the first: the first is answered WECHAT_PAY_REPLACED and the
        // second becomes the pending callback.
        Reply second = call(PAY, "pay", payParameters());
        assertEquals(List.of("error WECHAT_PAY_REPLACED"), first.answers);
        assertSame(second, WeChatPayUtil.pendingCallback);

        // The entry activity receives the SDK result and finishes; the answer is posted to the
        // main looper, so idleFor(0) must run before the map of errCode -2 and errStr "cancelled",
        // the shape DispatchRunnable builds, reaches the second call and the pending callback is
        // cleared.
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp resp = new PayResp();
        resp.errCode = -2;
        resp.errStr = "cancelled";
        entry.onResp(resp);
        assertTrue(entry.isFinishing());
        idleFor(0);
        assertEquals(Map.of("errCode", -2, "errStr", "cancelled"), second.value);
        assertNull(WeChatPayUtil.pendingCallback);
    }
}
