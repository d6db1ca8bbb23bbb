// Stand-in for the JPush client SDK's message receiver (not served): hands a registration that
// JPushInterface broadcasts on to onRegister.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.NotificationMessage;

public abstract class JPushMessageReceiver extends BroadcastReceiver {
    /**
     * Nothing here ever calls onNotifyMessageOpened, which the JPush SDK calls when a notification
     * is opened.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        String registrationId = intent.getStringExtra(JPushInterface.EXTRA_REGISTRATION_ID);
        if (registrationId != null) {
            onRegister(context, registrationId);
        }
    }

    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
    }

    public void onRegister(Context context, String registerId) {
    }
}
