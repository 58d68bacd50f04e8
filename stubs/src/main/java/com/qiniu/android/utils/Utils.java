// Stand-in for the Qiniu Android SDK (not served), written for this app.
package com.qiniu.android.utils;

public class Utils {

    /** A folder for the SDK's files under the temp directory (the app's cache dir on Android). */
    public static String sdkDirectory() {
        return System.getProperty("java.io.tmpdir") + "/qiniu";
    }
}
