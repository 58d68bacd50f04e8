package com.caltania.hometrain.vendor.utils;

import android.util.Log;

/**
 * Debug log. m writes the app's general log; appendChatLog the websocket chat's log.
 */
public class LogUtil {

    private static final String TAG = "hometrain";
    private static final String CHAT_TAG = "hometrain-chat";

    public static void m(Object message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void appendChatLog(Object message) {
        Log.d(CHAT_TAG, String.valueOf(message));
    }
}
