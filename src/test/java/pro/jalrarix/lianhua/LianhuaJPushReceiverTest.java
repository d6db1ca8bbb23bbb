/*
 * Checks the JPush receiver: opening a notification must start MainActivity with the link in the
 * lianhua_deep_link extra and save the same link under deep_link in lianhua_jpush preferences, and
 * registering must keep only non-blank ids.
 */
package pro.jalrarix.lianhua;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import cn.jpush.android.api.NotificationMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LianhuaJPushReceiverTest {
    private final Application application = RuntimeEnvironment.getApplication();
    private final SharedPreferences preferences = application.getSharedPreferences("lianhua_jpush", Context.MODE_PRIVATE);

    private String open(String extras, String deeplink) {
        NotificationMessage message = new NotificationMessage();
        message.notificationExtras = extras;
        message.deeplink = deeplink;
        new LianhuaJPushReceiver().onNotifyMessageOpened(application, message);
        // Asserts that the started activity is MainActivity and that its extra equals the saved
        // preference, then returns that link.
        Intent started = shadowOf(application).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(preferences.getString("deep_link", null), started.getStringExtra("lianhua_deep_link"));
        return started.getStringExtra("lianhua_deep_link");
    }

    @Test
    public void openedNotificationSavesItsLinkAndStartsTheApp() {
        // A deep_link in the extras JSON wins over the message's deeplink; extras without it, or
        // null extras, fall back to deeplink; unparsable extras with no deeplink give "".
        assertEquals("lianhua://order/1", open("{\"deep_link\":\"lianhua://order/1\"}", "lianhua://home"));
        assertEquals("lianhua://home", open("{\"other\":1}", "lianhua://home"));
        assertEquals("lianhua://home", open(null, "lianhua://home"));
        assertEquals("", open("not json", null));
    }

    @Test
    public void registerKeepsOnlyNonBlankIds() {
        LianhuaJPushReceiver receiver = new LianhuaJPushReceiver();
        receiver.onRegister(application, "1a0018970a8b3c4d5e6");
        // A blank id is ignored, so the earlier id stays saved.
        receiver.onRegister(application, " ");
        assertEquals("1a0018970a8b3c4d5e6", preferences.getString("registration_id", null));
    }
}
