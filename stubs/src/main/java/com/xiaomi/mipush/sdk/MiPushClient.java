// Stand-in for the Xiaomi MiPush SDK (not served), written for this app.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * registerPush keeps a stable per-install reg id in this stand-in's own preferences. The app has
 * no MiPush receiver, so the id is not delivered anywhere. Nothing talks to a network.
 */
public class MiPushClient {

    public static void registerPush(Context context, String appId, String appKey) {
        SharedPreferences prefs = context.getSharedPreferences("mipush_standin", Context.MODE_PRIVATE);
        if (prefs.getString("regId", null) == null) {
            prefs.edit().putString("regId", "mi-" + UUID.randomUUID()).apply();
        }
    }

    /** The stand-in posts no notifications, so there is nothing to clear. */
    public static void clearNotification(Context context) {
    }
}
