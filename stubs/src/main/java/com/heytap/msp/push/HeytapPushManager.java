// Stand-in for the HeyTap (OPPO) Push SDK (not served), written for this app.
package com.heytap.msp.push;

import android.content.Context;
import android.content.SharedPreferences;

import com.heytap.msp.push.callback.ICallBackResultService;

import java.util.UUID;

/**
 * register hands a stable per-install register id, kept in this stand-in's own preferences, to
 * the callback's onRegister with response code 0. Callbacks run on the calling thread. Nothing
 * talks to a network.
 */
public class HeytapPushManager {

    public static void init(Context context, boolean debugMode) {
    }

    public static void register(Context context, String appKey, String appSecret, ICallBackResultService callback) {
        SharedPreferences prefs = context.getSharedPreferences("heytap_push_standin", Context.MODE_PRIVATE);
        String registerId = prefs.getString("registerId", null);
        if (registerId == null) {
            registerId = "heytap-" + UUID.randomUUID();
            prefs.edit().putString("registerId", registerId).apply();
        }
        if (callback != null) {
            callback.onRegister(0, registerId, context.getPackageName(), null);
        }
    }

    /** The stand-in posts no notifications, so there is nothing to clear. */
    public static void clearNotifications() {
    }
}
