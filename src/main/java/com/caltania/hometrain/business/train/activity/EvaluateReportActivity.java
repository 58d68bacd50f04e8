/*
 * Shows an assessment report page in a Tencent X5 WebView, loading the reportUrl of the "report"
 * extra after clearing the web cache. Two button handlers leave the screen. One opens
 * FindDoctorActivity. The other posts UpdateTrainInfoEvent on EventBus so subscribers elsewhere
 * can refresh, then finishes.
 */
package com.caltania.hometrain.business.train.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.caltania.hometrain.business.train.model.GeneratorAssessmentResp;
import com.caltania.hometrain.business.train.model.UpdateTrainInfoEvent;
import com.caltania.hometrain.databinding.ActivityEvaluateReportBinding;
import com.caltania.hometrain.vendor.uikit.BaseActivity;
import com.caltania.hometrain.workbench.activity.FindDoctorActivity;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebViewClient;

import org.greenrobot.eventbus.EventBus;

public class EvaluateReportActivity extends BaseActivity {

    private ActivityEvaluateReportBinding binding;

    @Override
    public View getBindingView() {
        binding = ActivityEvaluateReportBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("评估报告");
        initWebView();
    }

    /**
     * Clients are installed before the URL is loaded, so the first page load already goes through
     * them.
     */
    private void initWebView() {
        WebSettings webSettings = binding.webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setSupportZoom(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setDomStorageEnabled(true); // 开启 DOM storage API 功能

        initWebViewClient();
        initWebChromeClient();

        GeneratorAssessmentResp resp = getIntent().getParcelableExtra("report");
        // A missing extra or URL leaves the view blank. When a URL is present, the cache is
        // cleared first so the report is fetched again rather than served from cache.
        if (resp != null && resp.reportUrl != null) {
            QbSdk.clearAllWebViewCache(this, true);
            binding.webView.loadUrl(resp.reportUrl);
        }
    }

    private void initWebViewClient() {
       // Installing a WebViewClient, even with no overrides, keeps link navigation inside this
       // view instead of handing it to another app.
       binding.webView.setWebViewClient(new WebViewClient(){

       });
    }

    private void initWebChromeClient() {
        binding.webView.setWebChromeClient(new WebChromeClient(){

        });
    }

    /**
     * Finishes this screen as FindDoctorActivity opens, so back from there skips the report.
     */
    public void sendToDoctor(View view) {
        startActivity(new Intent(EvaluateReportActivity.this, FindDoctorActivity.class));
        finish();
    }

    public void goToTrain(View view) {
        EventBus.getDefault().post(new UpdateTrainInfoEvent());
        finish();
    }
}
