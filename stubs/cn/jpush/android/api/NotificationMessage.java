// Stand-in for the JPush client SDK's notification (not served).
package cn.jpush.android.api;

public class NotificationMessage {
    /** The notification's extras, as JSON text. */
    public String notificationExtras;
    public String deeplink;
}
