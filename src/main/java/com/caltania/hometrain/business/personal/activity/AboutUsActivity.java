/*
 * Shows the organisation profile in the inherited web view. On creation it sets the title,
 * requests the profile for the logged-in user's organisation, and renders the returned HTML
 * string.
 */
package com.caltania.hometrain.business.personal.activity;

import android.os.Bundle;

import com.caltania.hometrain.business.personal.model.WorkInfoResponseData;
import com.caltania.hometrain.server.NetSubscriberProgress;
import com.caltania.hometrain.server.personal.PersonalTask;
import com.caltania.hometrain.vendor.uikit.BaseWebViewActivity;
import com.caltania.hometrain.vendor.utils.UserUtil;

import io.reactivex.Observable;

//关于我们
public class AboutUsActivity extends BaseWebViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("关于我们");
        setUpWorkInfoService();
    }

    /**
     * 获取机构简介并显示
     */
    public void setUpWorkInfoService() {
        // The org id comes from the login response held by UserUtil, so loginResp and its orgInfo
        // must already be set when this screen opens.
        Observable<WorkInfoResponseData> observable = PersonalTask.workInfo(UserUtil.getInstance().loginResp.orgInfo.orgId);
        observable.subscribe(new NetSubscriberProgress<WorkInfoResponseData>() {
            @Override
            public void onNext(WorkInfoResponseData responseData) {
                super.onNext(responseData);
                // The profile is HTML text, not a URL, so it is loaded as data with a null base
                // URL and relative links in it have no base to resolve against.
                binding.webView.loadDataWithBaseURL(null, responseData.profile, "text/html", "utf-8", null);
            }
        });
    }
}
