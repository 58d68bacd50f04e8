package com.caltania.hometrain.vendor.uikit;

import android.os.Bundle;
import android.view.View;

import com.caltania.hometrain.databinding.ActivityBaseWebViewBinding;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * Shows a page in the X5 WebView under the toolbar: the extra "urlString" is loaded, or else the
 * HTML of "htmlString". The extra "title" is the toolbar title.
 */
public class BaseWebViewActivity extends BaseActivity {

    public ActivityBaseWebViewBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        binding = ActivityBaseWebViewBinding.inflate(getLayoutInflater());
        super.onCreate(savedInstanceState);
        showBackNavigationButton();
        setTitle(getIntent().getStringExtra("title"));

        WebSettings settings = binding.webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Links stay in this view instead of opening a browser.
        binding.webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

        String url = getIntent().getStringExtra("urlString");
        String html = getIntent().getStringExtra("htmlString");
        if (url != null) {
            binding.webView.loadUrl(url);
        } else if (html != null) {
            binding.webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        }
    }

    @Override
    public View getBindingView() {
        return binding.getRoot();
    }

}
