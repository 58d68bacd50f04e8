// Stand-in for the vivo Push SDK (not served), written for this app.
package com.vivo.push;

import android.content.Context;
import android.content.SharedPreferences;

import com.vivo.push.listener.IPushQueryActionListener;
import com.vivo.push.util.VivoPushException;

import java.util.UUID;

/**
 * Acts as a supported device: turning push on reports state 0 and the reg id is a stable
 * per-install token kept in this stand-in's own preferences. Callbacks run on the calling thread.
 * Nothing talks to a network.
 */
public class PushClient {

    private static PushClient instance;

    private final Context context;

    private PushClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized PushClient getInstance(Context context) {
        if (instance == null) {
            instance = new PushClient(context);
        }
        return instance;
    }

    public boolean isSupport() {
        return true;
    }

    public void initialize(PushConfig config) throws VivoPushException {
        if (config == null) {
            throw new VivoPushException("config is null");
        }
    }

    public void turnOnPush(IPushActionListener listener) {
        listener.onStateChanged(0);
    }

    public void getRegId(IPushQueryActionListener listener) {
        SharedPreferences prefs = context.getSharedPreferences("vivo_push_standin", Context.MODE_PRIVATE);
        String token = prefs.getString("regId", null);
        if (token == null) {
            token = "vivo-" + UUID.randomUUID();
            prefs.edit().putString("regId", token).apply();
        }
        listener.onSuccess(token);
    }
}
