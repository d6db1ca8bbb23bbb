/*
 * When a notification is opened, picks a deep link from the extras' "deep_link" field or else the
 * message's own link, saves it via DeepLinkStore and brings MainActivity forward with it; on
 * registration, keeps a non-blank ID in private preferences.
 */
package pro.jalrarix.lianhua;

import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import util.result.Failure;

import org.json.JSONObject;

import strings.StringChecks;

public final class LianhuaJPushReceiver extends JPushMessageReceiver {
    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
        Object deepLinkValue;
        try {
            // Null extras become an empty string, which the JSONObject constructor rejects; that
            // and malformed JSON land in the catch.
            deepLinkValue = new JSONObject(message.notificationExtras == null ? "" : message.notificationExtras).optString("deep_link");
        } catch (Throwable e) {
            deepLinkValue = new Failure(e);
        }
        // A Failure yields an empty link, triggering the fallback below.
        String deepLink = (String) (deepLinkValue instanceof Failure ? "" : deepLinkValue);
        // Fall back to the message's own deep link when the extras carry none
        if (StringChecks.isBlank(deepLink)) {
            String messageDeepLink = message.deeplink;
            deepLink = messageDeepLink == null ? "" : messageDeepLink;
        }
        DeepLinkStore.save(context, deepLink);
        Intent intent = new Intent(context, MainActivity.class);
        // NEW_TASK lets a non-activity context start it; CLEAR_TOP with SINGLE_TOP reuses an
        // existing MainActivity.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("lianhua_deep_link", deepLink);
        context.startActivity(intent);
    }

    @Override
    public void onRegister(Context context, String registerId) {
        if (StringChecks.isBlank(registerId)) {
            return;
        }
        context.getSharedPreferences("lianhua_jpush", Context.MODE_PRIVATE)
            .edit()
            .putString("registration_id", registerId)
            .apply();
    }
}
