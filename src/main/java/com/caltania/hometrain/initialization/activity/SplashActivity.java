/*
 * Entry screen that gates first launch on a privacy consent dialog, then initialises application
 * services and runs an upgrade check before leaving for the workbench. The firstInstall flag in
 * SysSharePres is cleared only on acceptance, so declining brings the dialog back on the next
 * launch. initDataObject is passed to UpgradeUtils.check, and when its initData is invoked it
 * calls showNextActivity, which either fetches a tourist session or reuses the stored login.
 * showLoading and hideLoading share one lazily built progress HUD.
 */
package com.caltania.hometrain.initialization.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.caltania.hometrain.application.YAKApplication;
import com.caltania.hometrain.initialization.model.LoginResponseData;
import com.caltania.hometrain.initialization.model.LoginResponseDataOrginfo;
import com.caltania.hometrain.initialization.model.LoginResponseDataUserinfo;
import com.caltania.hometrain.initialization.model.TouristResponseData;
import com.caltania.hometrain.server.NetSubscriberProgress;
import com.caltania.hometrain.server.RequestHeader;
import com.caltania.hometrain.server.login.LoginTask;
import com.caltania.hometrain.vendor.dialog.PrivacyDialog;
import com.caltania.hometrain.vendor.uikit.AlertDialogFragment;
import com.caltania.hometrain.vendor.utils.ScreenUtils;
import com.caltania.hometrain.vendor.utils.SysSharePres;
import com.caltania.hometrain.vendor.utils.UpgradeUtils;
import com.caltania.hometrain.vendor.utils.UserUtil;
import com.caltania.hometrain.workbench.activity.WorkbenchActivity;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.lang.ref.WeakReference;

public class SplashActivity extends AppCompatActivity {

    /**
     * Created together with the activity and given to the upgrade check; it reaches back only
     * through a weak reference.
     */
    private final InitDataClass initDataObject = new InitDataClass(this);
    public KProgressHUD pd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tablets are locked to landscape before any dialog or navigation.
        if (ScreenUtils.isTablet(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);// 设置横屏显示
        }
        // A missing flag reads as true, so a fresh install always sees the consent dialog first.
        boolean firstInstall = SysSharePres.getInstance().getBoolean("firstInstall", true);
        if (firstInstall) {
            showPrivacyDialog();
        } else {
            initService();
        }
    }

    public void showPrivacyDialog() {
        PrivacyDialog dialog = new PrivacyDialog(this);
        dialog.setOnClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Any button other than the positive one leads to a confirmation: going back
                // re-opens the consent dialog, while declining finishes the splash without saving
                // consent.
                if (DialogInterface.BUTTON_POSITIVE == i) {
                    SysSharePres.getInstance().putBoolean("firstInstall", false);
                    initService();
                } else {
                    AlertDialogFragment.showDialog(getSupportFragmentManager(), "您需要同意提示的内容才能继续使用智慧家康", "返回查看", new AlertDialogFragment.AlertDialogDoneClickListener() {
                        @Override
                        public void onDoneButtonClick() {
                            showPrivacyDialog();
                        }
                    }, "暂不使用", new AlertDialogFragment.AlertDialogCancelClickListener() {
                        @Override
                        public void onCancelButtonClick() {
                            finish();
                        }
                    });
                }
            }
        }).show();
    }

    public void showNextActivity() {
        LoginResponseData loginResp = UserUtil.getInstance().loginResp;
        // A tourist session is fetched when nobody is logged in or the stored login still awaits
        // real-name verification; the tourist token, uid and organisation are wrapped into a
        // LoginResponseData so later screens read a single shape.
        if (loginResp == null || "YES".equals(loginResp.needRealName)) {
            LoginTask.touristInfo().
                    subscribe(new NetSubscriberProgress<TouristResponseData>(this) {
                        @Override
                        public void onNext(TouristResponseData responseData) {
                            super.onNext(responseData);
                            LoginResponseData data = new LoginResponseData();
                            data.token = responseData.token;
                            LoginResponseDataUserinfo userinfo = new LoginResponseDataUserinfo(responseData.uid, "", "", "");
                            LoginResponseDataOrginfo orginfo = new LoginResponseDataOrginfo();
                            orginfo.orgId = responseData.orgId;
                            orginfo.orgName = responseData.orgName;
                            data.userInfo = userinfo;
                            data.orgInfo = orginfo;
                            UserUtil.getInstance().loginResp = data;
                            // The header reset comes after loginResp has been replaced, so it runs
                            // with the tourist data already in place.
                            RequestHeader.getInstance().reset();
                            Intent intent = new Intent(SplashActivity.this, WorkbenchActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    });
        } else {
            // Location upload runs only for a stored, verified login and only when the application
            // context is a YAKApplication.
            if (YAKApplication.getContext() instanceof YAKApplication) {
                YAKApplication app = (YAKApplication) YAKApplication.getContext();
                app.upLoadLocation();
            }
            Intent intent = new Intent(this, WorkbenchActivity.class);
            startActivity(intent);
            finish();
        }

    }

    private void initService() {
        if (YAKApplication.getContext() instanceof YAKApplication) {
            YAKApplication app = (YAKApplication) YAKApplication.getContext();
            app.initService();
        }
        UpgradeUtils.check(this, true, "12", initDataObject);
    }

    public void showLoading(String title) {
        // The HUD is built once with the first title; later calls reuse it, so their titles are
        // not applied.
        if (pd == null) {
            pd = KProgressHUD.create(this)
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setLabel(title)
                    .setCancellable(false);
        }
        pd.show();
    }

    public void hideLoading() {
        // Safe to call before any showLoading, since a null HUD is skipped.
        if (pd != null)
            pd.dismiss();
    }

    /**
     * The weak reference lets the upgrade callback skip navigation if the splash has already been
     * destroyed.
     */
    private static final class InitDataClass implements UpgradeUtils.InitData {
        private final WeakReference<SplashActivity> mActivity;

        public InitDataClass(SplashActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void initData() {
            SplashActivity activity = mActivity.get();
            if (activity != null) {
                activity.showNextActivity();
            }
        }

    }

}
