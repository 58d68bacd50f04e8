/*
 * Hosts the training game in the SDK WebView, loading the URL passed as the "gameUrl" extra with
 * JavaScript, database and DOM storage enabled. The back key does nothing, and leaving goes
 * through a confirmation dialog.
 */
package com.caltania.hometrain.business.train.activity;

import android.os.Bundle;
import android.view.View;

import com.caltania.hometrain.databinding.ActivityWjwlTrainBinding;
import com.caltania.hometrain.vendor.uikit.AlertDialogFragment;
import com.caltania.hometrain.vendor.uikit.BaseActivity;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebViewClient;

public class WJWLTrainActivity extends BaseActivity {
    private ActivityWjwlTrainBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("训练");
        initWebView();
    }

    private void initWebView() {
        WebSettings webSettings = binding.webView.getSettings();
        //如果访问的页面中有Javascript，则webview必须设置支持Javascript
        webSettings.setJavaScriptEnabled(true);
        //访问任意文件允许
        webSettings.setAllowFileAccess(true);
        //支持缩放
        webSettings.setSupportZoom(true);

        webSettings.setDatabaseEnabled(true);

        // DOM and database storage are switched on for the page's web storage.
        webSettings.setAllowFileAccess(true);

        webSettings.setDomStorageEnabled(true);

        initWebViewClient();
        initWebChromeClient();

        String gameUrl = getIntent().getStringExtra("gameUrl");
        if (gameUrl != null) {
            // The WebView cache is cleared before every load, so each game session fetches fresh
            // content; with no URL extra nothing is cleared or loaded.
            QbSdk.clearAllWebViewCache(this, true);
            binding.webView.loadUrl(gameUrl);
        }


    }

    //屏蔽返回键，退出走确认弹窗
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onPopBackAction() {
        // The activity finishes only on confirm; cancel passes a null listener, so the dialog just
        // closes and training continues.
        AlertDialogFragment.showDialog(getSupportFragmentManager(), "是否确定退出训练？", "确定", new AlertDialogFragment.AlertDialogDoneClickListener() {
            @Override
            public void onDoneButtonClick() {
                finish();
            }
        }, "取消", null);
    }

    private void initWebViewClient() {
        binding.webView.setWebViewClient(new WebViewClient());
    }

    private void initWebChromeClient() {
        binding.webView.setWebChromeClient(new WebChromeClient());
    }


    @Override
    public View getBindingView() {
        binding = ActivityWjwlTrainBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }


}
