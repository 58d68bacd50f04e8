/*
 * Asks the server, through LoginTask.upgrade, whether a newer build exists and compares the
 * installed version code with the build codes in the response. When an update exists it shows a
 * download dialog from the version-check library. When there is none, when the check fails, or
 * when the user cancels the dialog, the optional InitData callback lets the caller continue its
 * startup work. A forced update closes the calling activity.
 */
package com.caltania.hometrain.vendor.utils;

import android.app.Activity;

import com.allenliu.versionchecklib.callback.OnCancelListener;
import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.allenliu.versionchecklib.v2.builder.DownloadBuilder;
import com.allenliu.versionchecklib.v2.builder.UIData;
import com.allenliu.versionchecklib.v2.callback.ForceUpdateListener;
import com.caltania.hometrain.initialization.model.UpgradeRequest;
import com.caltania.hometrain.initialization.model.UpgradeResponse;
import com.caltania.hometrain.server.NetSubscriberProgress;
import com.caltania.hometrain.server.login.LoginTask;

public class UpgradeUtils
{
    /**
     * 软件升级检测，弹出升级提示
     */
    public static void check(final Activity activity,
                             final boolean flag,
                             final String fileName,
                             final InitData initData)
    {
        UpgradeRequest request = new UpgradeRequest(fileName);
        LoginTask.upgrade(request)
                .subscribe(new NetSubscriberProgress<UpgradeResponse>(activity)
                {
                    @Override
                    public void onError(String code, String message)
                    {
                        // With no callback to continue, a failed check is reported to the user as
                        // already being on the latest version.
                        super.onError(code, message);
                        if (null == initData)
                        {
                            ToastUtil.showShort("当前已是最新版本");
                        }
                        else
                        {
                            initData.initData();
                        }
                    }

                    @Override
                    public void onNext(final UpgradeResponse response)
                    {
                        super.onNext(response);
                        int versionCode = StringUtil.appVersionCode();
                        // Example: installed 10, minBuildCode 12, buildCode 15 gives a forced
                        // update. Installed 13 gives an optional update. Installed 15 gives
                        // neither and goes straight to initData. forceUpdate only matters inside
                        // the hasNewVersion branch.
                        boolean forceUpdate = versionCode < response.minBuildCode;
                        boolean hasNewVersion = versionCode < response.buildCode;
                        if (hasNewVersion)
                        {
                            UIData uiData = UIData.create()
                                    .setDownloadUrl(response.updateUrl);
                            uiData.setTitle("发现新版本");
                            uiData.setContent(response.note);
                            DownloadBuilder builder = AllenVersionChecker.getInstance()
                                    .downloadOnly(uiData)
                                    .setForceRedownload(true)
                                    .setOnCancelListener(new OnCancelListener()
                                    {
                                        @Override
                                        public void onCancel()
                                        {
                                            // Cancelling the optional update dialog resumes the
                                            // caller's initialization just as if no update
                                            // existed.
                                            if (null != initData)
                                            {
                                                initData.initData();
                                            }
                                        }
                                    });
                            if (forceUpdate)
                            {
                                // Registered only when the installed build is below the minimum.
                                // The listener ends the activity, so a user who declines a forced
                                // update cannot keep using it.
                                builder.setForceUpdateListener(new ForceUpdateListener()
                                {
                                    @Override
                                    public void onShouldForceUpdate()
                                    {
                                        activity.finish();
                                    }
                                });
                            }

                            builder.executeMission(activity);
                        }
                        else
                        {
                            if (null != initData)
                            {
                                initData.initData();
                            }
                        }
                    }
                });
    }

    /**
     * Callback that the caller supplies to continue its work after the upgrade check has finished
     * without starting a download.
     */
    public interface InitData
    {
        void initData();
    }
}
