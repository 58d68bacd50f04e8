package com.caltania.hometrain.application;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.Utils;
import com.caltania.hometrain.business.train.model.AppStatusEvent;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.caltania.hometrain.initialization.model.LocationRequest;
import com.caltania.hometrain.initialization.model.LoginResponseData;
import com.caltania.hometrain.server.NetSubscriber;
import com.caltania.hometrain.server.BaseResponse;
import com.caltania.hometrain.server.personal.PersonalTask;
import com.caltania.hometrain.vendor.utils.PushUtil;
import com.caltania.hometrain.vendor.utils.StringUtil;
import com.caltania.hometrain.vendor.utils.UserUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's Application. It hands out the application context to code that has none, and starts
 * the services once the user has agreed to the privacy terms.
 */
public class YAKApplication extends Application {

    private static Context context;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        Utils.init(this);
        // The routes (Config.LOGIN_ROUTE) are found among the app's classes here.
        ARouter.init(this);
        // Java memory chunks: the pipeline's native library does not load everywhere (the JVM).
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this).setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY).build());
        registerActivityLifecycleCallbacks(new AppStatusCallbacks());
    }

    /**
     * Posts AppStatusEvent when the first activity starts (foreground) and when the last one
     * stops (background).
     */
    private static class AppStatusCallbacks implements ActivityLifecycleCallbacks {
        private int started;

        @Override
        public void onActivityStarted(Activity activity) {
            if (started++ == 0) EventBus.getDefault().post(new AppStatusEvent(true));
        }

        @Override
        public void onActivityStopped(Activity activity) {
            if (--started == 0) EventBus.getDefault().post(new AppStatusEvent(false));
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }

    /**
     * Called by SplashActivity after the privacy consent. The push token is registered for the
     * stored login; without one there is no uid to register it for.
     */
    public void initService() {
        if (UserUtil.getInstance().loginResp != null) {
            PushUtil.registerPush(this);
        }
    }

    /**
     * Reports where a logged-in user opens the app. Coordinates are sent only when the phone
     * already knows its last location and the user granted the permission.
     */
    @SuppressLint("MissingPermission")
    public void upLoadLocation() {
        LoginResponseData loginResp = UserUtil.getInstance().loginResp;
        if (loginResp == null || loginResp.userInfo == null) {
            return;
        }
        LocationRequest request = new LocationRequest();
        request.appType = "12";
        request.appVersion = String.valueOf(StringUtil.appVersionCode());
        request.uid = loginResp.userInfo.uid;
        request.orgId = loginResp.orgInfo == null ? null : loginResp.orgInfo.orgId;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            Location location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (location != null) {
                request.lat = String.valueOf(location.getLatitude());
                request.lon = String.valueOf(location.getLongitude());
            }
        }
        PersonalTask.locationUpload(request).subscribe(new NetSubscriber<BaseResponse>() {
            @Override
            public void onNext(BaseResponse response) {
            }
        });
    }
}
