/*
 * Serves three host method channels from one class, with kind choosing the set: 0 plays and stops
 * audio files, 1 asks for the notification permission, and any other value starts a payment
 * through the WeChat SDK. Each call is answered at once, rejected with an error code, or parked in
 * a single-callback slot to be answered later. Playback parks the caller's result in the
 * activity's stopCallback, where the completion and error listeners pick it up. The permission
 * request parks it in permissionCallback, and payment parks it in the static
 * WeChatPayUtil.pendingCallback. Because each slot holds one callback, every branch has to decide
 * what happens when a request is already waiting.
 */
package app.plugin;

import android.content.Context;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Build;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import common.ResultCallback;

import host.MethodCall;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;

import strings.StringChecks;

import pro.jalrarix.lianhua.MainActivity;

public final class MethodCallHandler implements host.MethodCallHandler {
    /**
     * Selects which method set onMethodCall serves; it is fixed at construction, so one instance
     * handles one channel.
     */
    public final int kind;
    public final MainActivity activity;

    public MethodCallHandler(MainActivity mainActivity, int kind) {
        this.kind = kind;
        this.activity = mainActivity;
    }

    @Override
    public final void onMethodCall(MethodCall call, ResultCallback result) {
        MainActivity mainActivity = this.activity;
        switch (kind) {
            case 0: {
                String method = call.method;
                if (method.equals("play")) {
                    String path = (String) call.argument("path");
                    // A null or blank path is rejected before the file system or the current
                    // player is touched.
                    if (path == null || StringChecks.isBlank(path)) {
                        result.error("AUDIO_PATH_EMPTY", "音频文件路径为空", null);
                    } else {
                        MediaPlayer mediaPlayer = null;
                        try {
                            // A missing file is reported without disturbing current playback,
                            // because releasePlayer is only reached past this check.
                            if (!new File(path).exists()) {
                                result.error("AUDIO_FILE_MISSING", "音频文件不存在", null);
                            } else {
                                // Release comes before stopCallback is replaced, so at this call
                                // the slot still holds any earlier caller's result.
                                mainActivity.releasePlayer(true);
                                // On success this result is not answered here; it waits until
                                // PlaybackCompletionListener reports success or
                                // PlaybackErrorListener reports AUDIO_PLAY_FAILED.
                                mainActivity.stopCallback = result;
                                mediaPlayer = new MediaPlayer();
                                mediaPlayer.setDataSource(path);
                                mediaPlayer.setOnCompletionListener(new PlaybackCompletionListener(mainActivity));
                                mediaPlayer.setOnErrorListener(new PlaybackErrorListener(mainActivity));
                                // prepare() is the blocking form, so the file is loaded on the
                                // calling thread before start(); an unreadable file throws here
                                // and lands in the catch.
                                mediaPlayer.prepare();
                                mediaPlayer.start();
                                // Stored only after start() returns, so activity.player never
                                // points at a player that failed to start.
                                mainActivity.player = mediaPlayer;
                            }
                        } catch (Exception e) {
                            // A player that failed before it was stored is released here, since
                            // nothing else holds it.
                            if (mediaPlayer != null) {
                                mediaPlayer.release();
                            }
                            // Cleared so the listeners cannot answer a result that has already
                            // received an error.
                            mainActivity.stopCallback = null;
                            result.error("AUDIO_PLAY_FAILED", "语音播放失败", e.getMessage());
                        }
                    }
                } else if (method.equals("stop")) {
                    // stop answers success right after releasing and does not wait for the
                    // completion listener.
                    mainActivity.releasePlayer(true);
                    result.success(null);
                } else {
                    result.notImplemented();
                }
                return;
            }
            case 1: {
                if (call.method.equals("requestPermissionAndToken")) {
                    // Below Android 13 (API 33) notifications need no runtime permission, so the
                    // call reports granted at once.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                        mainActivity.reportPermission("granted", result);
                    } else if (mainActivity.checkSelfPermission("android.permission.POST_NOTIFICATIONS") == PackageManager.PERMISSION_GRANTED) {
                        mainActivity.reportPermission("granted", result);
                    } else if (mainActivity.permissionCallback != null) {
                        result.error("PUSH_REQUEST_PENDING", "通知权限请求正在处理中", null);
                    } else {
                        // Stored before the request starts, so it is already in place whenever the
                        // request's outcome arrives.
                        mainActivity.permissionCallback = result;
                        mainActivity.requestPermissions(new String[]{"android.permission.POST_NOTIFICATIONS"}, MainActivity.PERMISSION_REQUEST_CODE);
                    }
                } else {
                    result.notImplemented();
                }
                return;
            }
            default: {
                if (call.method.equals("pay")) {
                    Object arguments = call.arguments;
                    // Arguments that are not a Map become null, so getStringParam yields an empty
                    // string for every key and the appId check below rejects the call.
                    Map map = arguments instanceof Map ? (Map) arguments : null;
                    String appId = WeChatPayUtil.getStringParam("appId", map);
                    if (StringChecks.isBlank(appId)) {
                        result.error("WECHAT_PAY_PARAMS_INVALID", "微信支付参数缺少 AppID", null);
                    } else {
                        // appId is non-blank here, so createApi uses it directly and registers it.
                        IWXAPI api = WeChatPayUtil.createApi(mainActivity, appId);
                        if (!api.isWXAppInstalled()) {
                            result.error("WECHAT_NOT_INSTALLED", "请先安装微信后再支付", null);
                        } else {
                            // Only one payment waits at a time: an earlier caller still waiting is
                            // failed with WECHAT_PAY_REPLACED, and the new result takes its place.
                            ResultCallback previousCallback = WeChatPayUtil.pendingCallback;
                            if (previousCallback != null) {
                                previousCallback.error("WECHAT_PAY_REPLACED", "新的微信支付请求已发起", null);
                            }
                            WeChatPayUtil.pendingCallback = result;
                            // The app id is saved before the other fields are checked, so
                            // createApi can later fall back to it when it is called without one.
                            mainActivity.getApplicationContext().getSharedPreferences("lianhua_wechat_pay", Context.MODE_PRIVATE).edit().putString("app_id", appId).apply();
                            PayReq payReq = new PayReq();
                            payReq.appId = appId;
                            payReq.partnerId = WeChatPayUtil.getStringParam("partnerId", map);
                            payReq.prepayId = WeChatPayUtil.getStringParam("prepayId", map);
                            payReq.packageValue = WeChatPayUtil.getStringParam("packageValue", map);
                            payReq.nonceStr = WeChatPayUtil.getStringParam("nonceStr", map);
                            payReq.timeStamp = WeChatPayUtil.getStringParam("timeStamp", map);
                            payReq.sign = WeChatPayUtil.getStringParam("sign", map);
                            // All six remaining fields are required; the first blank one clears
                            // the pending slot and fails the call with WECHAT_PAY_PARAMS_INVALID.
                            List params = CollectionsKt.listOf(new String[]{payReq.partnerId, payReq.prepayId, payReq.packageValue, payReq.nonceStr, payReq.timeStamp, payReq.sign});
                            if (!params.isEmpty()) {
                                Iterator it = params.iterator();
                                while (it.hasNext()) {
                                    String param = (String) it.next();
                                    if (StringChecks.isBlank(param)) {
                                        WeChatPayUtil.pendingCallback = null;
                                        result.error("WECHAT_PAY_PARAMS_INVALID", "微信支付参数不完整", null);
                                        return;
                                    }
                                }
                            }
                            // After a successful send the result stays in pendingCallback and is
                            // not answered here; a false return clears the slot and reports
                            // WECHAT_PAY_SEND_FAILED.
                            if (!api.sendReq(payReq)) {
                                WeChatPayUtil.pendingCallback = null;
                                result.error("WECHAT_PAY_SEND_FAILED", "未能拉起微信支付", null);
                            }
                        }
                    }
                } else {
                    result.notImplemented();
                }
                return;
            }
        }
    }
}
