// Stand-in for the Xiaomi MiPush SDK (not served), written for this app.
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Base receiver whose callbacks subclasses override: the register command's result that
 * MiPushClient broadcasts (action RECEIVE_MESSAGE) is handed to onReceiveRegisterResult.
 */
public abstract class PushMessageReceiver extends BroadcastReceiver {

    static final String RECEIVE_MESSAGE = "com.xiaomi.mipush.RECEIVE_MESSAGE";
    static final String KEY_MESSAGE = "key_message";

    @Override
    public void onReceive(Context context, Intent intent) {
        onReceiveRegisterResult(context, (MiPushCommandMessage) intent.getSerializableExtra(KEY_MESSAGE));
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }
}
