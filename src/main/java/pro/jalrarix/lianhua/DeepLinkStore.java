/*
 * Writes a notification link into the app's private lianhua_jpush preferences, where later reads
 * find it under deep_link.
 */
package pro.jalrarix.lianhua;

import android.content.Context;

public final class DeepLinkStore {
    private DeepLinkStore() {
    }

    /**
     * Keeps the link of the last opened notification.
     */
    public static void save(Context context, String deepLink) {
        // apply makes the value readable in memory at once and writes it to disk in the
        // background; a second save replaces the first.
        context.getSharedPreferences("lianhua_jpush", Context.MODE_PRIVATE)
            .edit()
            .putString("deep_link", deepLink)
            .apply();
    }
}
