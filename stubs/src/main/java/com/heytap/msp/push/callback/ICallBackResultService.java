// Stand-in for the HeyTap (OPPO) Push SDK (not served), written for this app.
package com.heytap.msp.push.callback;

public interface ICallBackResultService {

    void onRegister(int responseCode, String registerId, String packageName, String miniPackageName);

    void onGetPushStatus(int code, int status);

    void onGetNotificationStatus(int code, int status);

    void onError(int responseCode, String message, String packageName, String miniPackageName);
}
