/*
 * Payment helpers: a static slot for the result still waiting on a payment, an API factory that
 * remembers the last app id, and a string reader for loosely typed argument maps.
 * MethodCallHandler writes pendingCallback and saves the app id that createApi later falls back
 * to.
 */
package app.plugin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import common.ResultCallback;

import java.util.Map;

import strings.StringChecks;

public abstract class WeChatPayUtil {

    /**
     * The single place a waiting payment result is kept; a new request overwrites it, so only the
     * latest caller can still be answered.
     */
    public static ResultCallback pendingCallback = null;
    public static final Handler handler = new Handler(Looper.getMainLooper());

    // Falls back to the last stored app id when none is given.
    public static IWXAPI createApi(Context context, String appId) {
        // A null or blank id counts as absent; only then is the stored app_id read, with an empty
        // string when nothing was saved.
        String resolvedAppId = (appId != null && !StringChecks.isBlank(appId)) ? appId : null;
        if (resolvedAppId == null) {
            resolvedAppId = context.getApplicationContext()
                .getSharedPreferences("lianhua_wechat_pay", Context.MODE_PRIVATE)
                .getString("app_id", "");
            if (resolvedAppId == null) {
                resolvedAppId = "";
            }
        }
        IWXAPI api = WXAPIFactory.createWXAPI(context.getApplicationContext(), resolvedAppId, true);
        // With no usable id the API object is still created, but registerApp is skipped.
        if (!StringChecks.isBlank(resolvedAppId)) {
            api.registerApp(resolvedAppId);
        }
        return api;
    }

    public static String getStringParam(String key, Map<?, ?> map) {
        Object raw;
        String value = null;
        // A null map or a missing key yields an empty string; other values go through toString, so
        // an Integer 12 reads as "12".
        if (map != null && (raw = map.get(key)) != null) {
            String text = raw.toString();
            // Trims leading and trailing whitespace, including Unicode space characters.
            int start = 0;
            int end = text.length() - 1;
            boolean startFound = false;
            // The loop first moves start past blank characters, then walks end back. For "  ab "
            // it stops at start 2 and end 3, returning "ab". An all-blank text pushes start past
            // end: "   " gives start 3 and end 2, so the result is empty.
            while (start <= end) {
                char ch = text.charAt(startFound ? end : start);
                boolean blank = Character.isWhitespace(ch) || Character.isSpaceChar(ch);
                if (!startFound) {
                    if (!blank) {
                        startFound = true;
                    } else {
                        start++;
                    }
                } else {
                    if (!blank) {
                        break;
                    }
                    end--;
                }
            }
            value = text.subSequence(start, end + 1).toString();
        }
        return value == null ? "" : value;
    }
}
