/*
 * Picks a vendor push SDK from the lower-cased Build.MANUFACTURER and either registers with it or
 * clears its notifications. Each vendor gets its token in its own way. Huawei fetches it on a
 * background thread, vivo uses nested callbacks after turnOnPush, and OPPO uses
 * CallBackResultService.onRegister. Those three paths then pass the token to registerDevcie, which
 * builds a DeviceRegisterRequest and sends it through PersonalTask.deviceRegister. The Xiaomi path
 * only calls MiPushClient.registerPush, and only from the main process as decided by shouldInit.
 * Any manufacturer not listed falls through both switches, so nothing happens for it.
 */
package com.caltania.hometrain.vendor.utils;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.heytap.msp.push.HeytapPushManager;
import com.heytap.msp.push.callback.ICallBackResultService;
import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.common.ApiException;
import com.caltania.hometrain.application.YAKApplication;
import com.caltania.hometrain.business.personal.model.DeviceRegisterRequest;
import com.caltania.hometrain.server.BaseResponse;
import com.caltania.hometrain.server.NetSubscriberProgress;
import com.caltania.hometrain.server.personal.PersonalTask;
import com.vivo.push.IPushActionListener;
import com.vivo.push.PushClient;
import com.vivo.push.PushConfig;
import com.vivo.push.listener.IPushQueryActionListener;
import com.vivo.push.util.VivoPushException;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.lang.ref.WeakReference;
import java.util.List;

public class PushUtil {

    /**
     * Callback given to HeytapPushManager.register. It holds the Context only through a
     * WeakReference, so this object alone does not keep the Context reachable, and reference.get()
     * can return null by the time onRegister runs.
     */
    public static class CallBackResultService implements ICallBackResultService {

        private WeakReference<Context> reference;

        public CallBackResultService(Context context) {
            this.reference = new WeakReference<>(context);
        }

        @Override
        public void onRegister(int responseCode, String registerId, String packageName, String s2) {
            StringBuilder sb = new StringBuilder();
            sb.append("onRegister() :");
            sb.append("responseCode:");
            sb.append(responseCode);
            sb.append(" registerID:");
            sb.append(registerId);
            sb.append(" packageName:");
            sb.append(packageName);
            sb.append(" miniPackageName:");
            sb.append(s2);
            LogUtil.m("register device ===" + sb.toString());
            // A token is forwarded only when responseCode is 0 and the id is non-empty; a code 0
            // with an empty id is dropped. registerDevcie uses the Context for the package lookup,
            // so that lookup needs the referenced Context still to exist.
            if (responseCode == 0 && registerId != null && registerId.length() > 0) {
                PushUtil.registerDevcie(registerId, reference.get());
            }
        }

        public void onUnRegister(int responseCode, String registerId, String packageName) {
            LogUtil.m("oppo push unregister");
        }

        public void onSetPushTime(int responseCode, String command) {
            LogUtil.m("set push time " + responseCode + " " + command);
        }

        @Override
        public void onGetPushStatus(int code, int status) {
            // The pair counts as normal only when both code and status are 0; every other
            // combination takes the error branch.
            if (code == 0 && status == 0) {
                LogUtil.m("Push状态正常 code= " + code + " ,status= " + status);
            } else {
                LogUtil.m("Push状态错误 code= " + code + " ,status= " + status);
            }
        }

        @Override
        public void onGetNotificationStatus(int code, int status) {
            if (code == 0 && status == 0) {
                LogUtil.m("通知状态正常 code= " + code + " ,status= " + status);
            } else {
                LogUtil.m("通知状态错误 code= " + code + " ,status= " + status);
            }

        }

        @Override
        public void onError(int responseCode, String message, String s2, String s3) {
            LogUtil.m("register error " + message);
        }
    }

    /**
     * Clears notifications already shown, using the mechanism that matches the device brand. The
     * OPPO family goes through the Heytap SDK. Huawei, Honor, vivo and iQOO go through the system
     * NotificationManager.cancelAll on the application context. Xiaomi and Redmi go through
     * MiPushClient.
     */
    public static void clearNotifications() {
        if (android.os.Build.MANUFACTURER != null && android.os.Build.MANUFACTURER.length() > 0)
        {
            // Matching is on the lower-cased manufacturer, so "Xiaomi" and "XIAOMI" both reach the
            // "xiaomi" case.
            switch (android.os.Build.MANUFACTURER.toLowerCase()) {
                case "oneplus":
                case "realme":
                case "oppo":
                {
                    HeytapPushManager.clearNotifications();
                }
                break;
                case "huawei":
                case "iqoo":
                case "vivo":
                case "honor":
                {
                    NotificationManager manager = (NotificationManager) YAKApplication.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
                    manager.cancelAll();
                }
                break;
                case "xiaomi":
                case "redmi":
                {
                    MiPushClient.clearNotification(YAKApplication.getContext());
                }
                break;
            }
        }
    }

    /**
     * Uses the same brand grouping as clearNotifications, except that Huawei and Honor register
     * through HMS while vivo and iQOO use the vivo SDK.
     */
    public static void registerPush(Context context) {
        if (android.os.Build.MANUFACTURER != null && android.os.Build.MANUFACTURER.length() > 0)
        {
            switch (android.os.Build.MANUFACTURER.toLowerCase()) {
                case "oneplus":
                case "realme":
                case "oppo":
                {
                    PushUtil.registerOppoPush(context);
                }
                break;
                case "huawei":
                case "honor":
                {
                    PushUtil.registerHuaweiPush(context);
                }
                break;
                case "xiaomi":
                case "redmi":
                {
                    PushUtil.registerXiaoMiPush(context);
                }
                break;
                case "iqoo":
                case "vivo":
                {
                    PushUtil.registerVivoPush(context);
                }
                break;
            }
        }
    }

    /**
     * Sends one device-registration request per call, with no check for duplicate tokens. appType
     * is a fixed value and model is left empty. osVersion packs brand, model and release into one
     * string, for example "BRAND:x MODEL:y VERSION:13".
     */
    public static void registerDevcie(String token, Context context) {
        DeviceRegisterRequest request = new DeviceRegisterRequest();
        request.token = token;
        // Requires a logged-in user, because the uid is read through loginResp.userInfo without
        // null checks.
        request.uid = UserUtil.getInstance().loginResp.userInfo.uid;
        request.appType = "12";
        request.model = "";
        request.osVersion = String.format("BRAND:%s MODEL:%s VERSION:%s", Build.BRAND, Build.MODEL, Build.VERSION.RELEASE);
        {
            // appVersion starts as "", so a failed package lookup sends an empty string instead of
            // null. On success it becomes "V" plus versionName, for example "V2.3.1".
            request.appVersion = "";
            try {
                request.appVersion = "V" + context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }

        // Success goes to the NetSubscriberProgress base onNext. Errors end in the empty onError,
        // so a failed registration is not retried from here.
        PersonalTask.deviceRegister(request).subscribe(new NetSubscriberProgress<BaseResponse>() {
            @Override
            public void onNext(BaseResponse baseResponse) {
                super.onNext(baseResponse);

            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    public static void registerHuaweiPush(Context context) {
        // HmsInstanceId.getToken is synchronous, so it runs on a new Thread rather than on the
        // caller's thread, and registerDevcie is then called from that thread.
        new Thread() {
            @Override
            public void run() {
                try {
                    String token = HmsInstanceId.getInstance(YAKApplication.getContext()).getToken("YOUR_HUAWEI_APP_ID", "HCM");
                    LogUtil.m("huawei get token: " + token);
                    // A null or empty token is only logged and is not sent to the server.
                    if (token != null && token.length() > 0) {
                        registerDevcie(token, YAKApplication.getContext());
                    }
                } catch ( ApiException e) {
                    LogUtil.m( "huawei get token error: " + e);
                }
            }
        }.start();
    }

    public static void registerXiaoMiPush(Context context) {
        // Registration happens only in the app's main process. Any other process of the same app
        // skips it, so the SDK is not registered once per process.
        if (shouldInit(context)) {
            MiPushClient.registerPush(context, "YOUR_XIAOMI_APP_ID" , "YOUR_XIAOMI_APP_KEY");
        }
    }

    public static void registerVivoPush(Context context) {
        // On devices where isSupport() is false, the method only passes a message to LogUtil.m and
        // registers nothing.
        if (PushClient.getInstance(context).isSupport()) {
            try {
                // The order matters: the config accepts the privacy statement, then initialize
                // runs, then turnOnPush. A VivoPushException from these calls is caught below.
                PushConfig pushConfig = new PushConfig.Builder()
                        .agreePrivacyStatement(true)
                        .build();
                PushClient.getInstance(context).initialize(pushConfig);

                PushClient.getInstance(context).turnOnPush(new IPushActionListener() {
                    @Override
                    public void onStateChanged(int state) {
                        LogUtil.m("vivo token state " + state);
                        // State 0 is the only state that triggers getRegId. Unlike the other
                        // vendors, the token from onSuccess is passed on without an empty check.
                        if (state == 0) {

                            // The context parameter is captured by these anonymous listeners and
                            // used later, when the SDK calls back.
                            PushClient.getInstance(context).getRegId(new IPushQueryActionListener(){

                                @Override
                                public void onSuccess(String token) {
                                    LogUtil.m("get vivo token success: " + token);
                                    PushUtil.registerDevcie(token, context);
                                }

                                @Override
                                public void onFail(Integer code) {
                                    LogUtil.m("get vivo token fail: " + code);
                                }
                            });
                        }
                    }
                });
            } catch (VivoPushException e) {
                LogUtil.m("vivo token exception " + e.toString());
            }
        } else {
            LogUtil.m("该设备不支持厂家推送");
        }
    }

    public static void registerOppoPush(Context context) {
        // init must run before register. The token arrives asynchronously in
        // CallBackResultService.onRegister, not as a return value.
        HeytapPushManager.init(context, true);
        HeytapPushManager.register(context, "YOUR_OPPO_APP_KEY", "YOUR_OPPO_APP_SECRET", new CallBackResultService(context));
    }

    /**
     * Returns true only when a running-process entry has this process's pid and the application's
     * main process name, taken from ApplicationInfo.processName. If no entry matches, it returns
     * false.
     */
    public static boolean shouldInit(Context context) {
        ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = context.getApplicationInfo().processName;
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }
}
