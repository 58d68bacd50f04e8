/*
 * Settings screen that shows the app version, hides logout for tourist users and shows a
 * notification prompt only while the app's notifications are off. It opens the agreement and
 * privacy pages in a web view and handles logout and account removal, each behind a confirmation
 * dialog. Both logout and a successful removal end in logoutAction, which closes the socket,
 * deletes the stored login data, resets a flag and restarts at the login screen with the task
 * cleared.
 */
package com.caltania.hometrain.business.personal.activity;

import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import com.caltania.hometrain.business.personal.model.RemoveAccountRequest;
import com.caltania.hometrain.databinding.ActivitySettingBinding;
import com.caltania.hometrain.initialization.activity.LoginActivity;
import com.caltania.hometrain.server.BaseResponse;
import com.caltania.hometrain.server.NetSubscriberProgress;
import com.caltania.hometrain.server.login.LoginTask;
import com.caltania.hometrain.vendor.chatservice.WebSocketInstance;
import com.caltania.hometrain.vendor.uikit.AlertDialogFragment;
import com.caltania.hometrain.vendor.uikit.BaseActivity;
import com.caltania.hometrain.vendor.uikit.BaseWebViewActivity;
import com.caltania.hometrain.vendor.utils.Config;
import com.caltania.hometrain.vendor.utils.GreenDaoManager;
import com.caltania.hometrain.vendor.utils.SysSharePres;
import com.caltania.hometrain.vendor.utils.ToastUtil;
import com.caltania.hometrain.vendor.utils.UserUtil;
import com.caltania.hometrain.vendor.utils.Utility;

public class SettingActivity extends BaseActivity {

    private ActivitySettingBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle("设置");
        Utility.codeForTouristerOrRegister(new Utility.UtilityInterface() {
            @Override
            public void touristCode() {
                // INVISIBLE hides the logout button but keeps its space in the layout.
                binding.logout.setVisibility(View.INVISIBLE);
            }
        });
        try {
            String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            binding.versionValue.setText("V" + versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // The prompt container is shown only when notifications for the app are disabled, as
        // checked at creation.
        binding.messageContainer.setVisibility(manager.areNotificationsEnabled() ? View.GONE : View.VISIBLE);
    }

    @Override
    public View getBindingView() {
        binding = ActivitySettingBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    public void onClearCache(View view){
        ToastUtil.showShort("功能待开发！");
    }
    public void onLicence(View view){
        Intent intent = new Intent(this, BaseWebViewActivity.class);
        // Both pages load from the server base returned by Config.URL, with a fixed path appended.
        intent.putExtra("urlString", Config.URL() + "/statichtml/user_agreement.html");
        intent.putExtra("title", "用户协议");
        startActivity(intent);

    }
    public void onPrivacy(View view){

        Intent intent = new Intent(this, BaseWebViewActivity.class);
        intent.putExtra("urlString", Config.URL() + "/statichtml/privacy_policy.html");
        intent.putExtra("title", "隐私政策");
        startActivity(intent);
    }

    public void onMessage(View view){

        Intent intent = new Intent();
        // Opens the system notification settings for this app; the package name goes in the extra
        // key that Android reads on newer versions.
        intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
        intent.putExtra("android.provider.extra.APP_PACKAGE", "com.caltania.hometrain");
        startActivity(intent);
    }

    public void onRemove(View view){
        AlertDialogFragment.showDialog(getSupportFragmentManager(), "提示", "是否确定注销账号？", "确定", new AlertDialogFragment.AlertDialogDoneClickListener() {
            @Override
            public void onDoneButtonClick() {

                RemoveAccountRequest request = new RemoveAccountRequest();
                // Reads the uid from the stored login response, so loginResp and its userInfo must
                // be present.
                request.uid = UserUtil.getInstance().loginResp.userInfo.uid;

                LoginTask.removeAccount(request).subscribe(new NetSubscriberProgress<BaseResponse>(){
                    @Override
                    public void onNext(BaseResponse response) {
                        super.onNext(response);

                        // Local logout runs only in onNext, after the server accepts the removal;
                        // nothing here runs on failure.
                        logoutAction();
                    }
                });
            }
        }, "取消", null);
    }

    public void onLogoutButtonAction(View view){

        AlertDialogFragment.showDialog(getSupportFragmentManager(), "提示", "是否退出登录？", "确定", new AlertDialogFragment.AlertDialogDoneClickListener() {
            @Override
            public void onDoneButtonClick() {
                logoutAction();
            }
        }, "取消", null);
    }

    public void logoutAction(){

        WebSocketInstance.getInstance().close();

        // Deleting every stored login record drops the saved session, and hasFetchFromServer is
        // reset to false for the next login.
        GreenDaoManager.getInstance().getDaoSession().getLoginResponseDataDao().deleteAll();

        SysSharePres.getInstance().putBoolean("hasFetchFromServer", false);

        Intent intent = new Intent(this, LoginActivity.class);
        // NEW_TASK together with CLEAR_TASK removes all activities in the task, so Back cannot
        // return to logged-in screens.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
}
