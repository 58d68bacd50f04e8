/*
 * Hosts a Tencent X5 WebView that shows the college web page inside WorkbenchActivity. The page
 * URL is built from the configured server address plus the logged-in user's orgId and userId. It
 * is loaded only on the first onResume after each onCreateView. When a page reaches 100% progress,
 * the fragment toggles the activity's bottom navigation and its own back button according to
 * whether the WebView has history. mActivity is set only while the fragment is attached to a
 * WorkbenchActivity.
 */
package com.caltania.hometrain.business.college.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.caltania.hometrain.databinding.FragmentCollegeBinding;
import com.caltania.hometrain.initialization.model.LoginResponseData;
import com.caltania.hometrain.vendor.utils.Config;
import com.caltania.hometrain.vendor.utils.UserUtil;
import com.caltania.hometrain.workbench.activity.WorkbenchActivity;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class CollegeFragment extends Fragment {
    private FragmentCollegeBinding binding;
    private WorkbenchActivity mActivity;
    /**
     * Reset to true in onCreateView, so a newly created view loads the page again on its next
     * resume.
     */
    private boolean isFirstLoad = true; // 首次进入页面加载标识

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentCollegeBinding.inflate(inflater);
        isFirstLoad = true;

        //WebView返回
        binding.collegeBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Going back does not itself change any visibility; the next page load reaching
                // 100 updates the bottom bar and back button.
                if (binding.collegeWebView.canGoBack()) {
                    binding.collegeWebView.goBack();
                }
            }
        });
        return binding.getRoot();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any other host leaves mActivity null, and the progress callback then skips the bottom
        // navigation.
        if (context instanceof WorkbenchActivity) {
            mActivity = (WorkbenchActivity) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mActivity = null;
    }

    private void initWebView() {
        WebSettings settings = binding.collegeWebView.getSettings();
        // 开启 JavaScript支持
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setSupportZoom(true);
        settings.setDatabaseEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setDomStorageEnabled(true);

        //设置不用系统浏览器打开,直接显示在当前Webview
        // 作用是不打开系统自带的浏览器
        initWebViewClient();
        //设置进度的监听事件
        initWebChromeClient();

        // Example: orgId "7" and uid "u1" give base + "/mcollege/index?orgId=7&userId=u1". With
        // only a uid, it is "?userId=u1". Empty or null ids are left out.
        String url = Config.URL() + "/mcollege/index";
        LoginResponseData loginResp = UserUtil.getInstance().loginResp;
        if (loginResp != null) {
            if (loginResp.orgInfo != null
                    && loginResp.orgInfo.orgId != null
                    && loginResp.orgInfo.orgId.length() > 0) {
                url += "?orgId=" + loginResp.orgInfo.orgId;
            }
            if (loginResp.userInfo != null
                    && loginResp.userInfo.uid != null
                    && loginResp.userInfo.uid.length() > 0) {
                // Checking for "?" decides whether userId starts the query or follows orgId.
                url += (url.contains("?") ? "&" : "?") + "userId=" + UserUtil.getInstance().loginResp.userInfo.uid;
            }
        }
        //加载打开的URL值
        QbSdk.clearAllWebViewCache(mActivity, true);
        binding.collegeWebView.loadUrl(url);

    }

    private void initWebViewClient() {
        //WebViewClient母类 辅助 WebView 处理各种通知、请求事件的
        binding.collegeWebView.setWebViewClient(new WebViewClient());
    }

    private void initWebChromeClient() {
        //WebChromeClient 辅助 WebView 处理Javascript的对话框,网站图标,网站标题等等
        binding.collegeWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Nothing changes until the page has fully loaded, so partial progress leaves the
                // current visibility in place.
                if (newProgress == 100) {
                    // 页面加载完成
                    if (view.canGoBack()) {
                        if (mActivity != null) {
                            mActivity.binding.bottomNavigation.setVisibility(View.GONE); //设置消失
                        }
                        binding.collegeBack.setVisibility(View.VISIBLE);//设置显示
                    } else {
                        if (mActivity != null) {
                            mActivity.binding.bottomNavigation.setVisibility(View.VISIBLE);
                        }
                        binding.collegeBack.setVisibility(View.INVISIBLE);
                    }

                }
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // The WebView is set up and loaded only on the first resume after its view is created,
        // not on later resumes.
        if (isFirstLoad) {
            isFirstLoad = false;
            initWebView();
        }
    }
}
