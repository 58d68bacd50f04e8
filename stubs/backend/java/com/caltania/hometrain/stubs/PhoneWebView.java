package com.caltania.hometrain.stubs;

import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.robolectric.util.reflector.Reflector.reflector;

/**
 * The phone's web view under Robolectric (a shadow named in robolectric.properties). A load
 * fetches the page from its address (the backend stand-in's pages), or takes the HTML given, and
 * shows its text inside the web view as text views: a line for each heading, paragraph, list item
 * and table row, and a line of its own for each link, whose tap goes through the WebViewClient's
 * shouldOverrideUrlLoading and, unless that takes it, loads the link here. It keeps the history
 * (canGoBack, goBack) and calls the page callbacks: onPageStarted, then onProgressChanged(100) and
 * onPageFinished once the page shows.
 */
@Implements(WebView.class)
public class PhoneWebView extends ShadowWebView {

    private static final Pattern TOKEN = Pattern.compile("<(/?)(\\w+)([^>]*)>|([^<]+)");
    private static final Pattern BLOCK = Pattern.compile("a|br|div|h\\d|li|ol|p|table|tr|ul");

    @RealObject
    private WebView web;
    /** Each page visited: its address and, when it was given rather than fetched, its HTML. */
    private final List<String[]> history = new ArrayList<>();
    private int index = -1;

    /** Loads the page; Robolectric's record of the load (getLastLoadedUrl) is kept too. */
    @Implementation
    protected void loadUrl(String url) {
        super.loadUrl(url);
        visit(url, null);
    }

    @Implementation
    protected void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
        visit(baseUrl != null ? baseUrl : "about:blank", data);
    }

    @Implementation
    protected String getUrl() {
        return index < 0 ? null : history.get(index)[0];
    }

    @Implementation
    protected boolean canGoBack() {
        return index > 0;
    }

    @Implementation
    protected void goBack() {
        if (canGoBack()) {
            index--;
            show();
        }
    }

    /** Takes the place the web view is laid out in, as the phone's web engine does. */
    @Implementation
    protected boolean setFrame(int left, int top, int right, int bottom) {
        return reflector(ViewFrame.class, web).setFrame(left, top, right, bottom);
    }

    @ForType(View.class)
    interface ViewFrame {
        @Direct
        boolean setFrame(int left, int top, int right, int bottom);
    }

    private void visit(String url, String html) {
        history.subList(index + 1, history.size()).clear();
        history.add(new String[]{url, html});
        index++;
        show();
    }

    /** Like a web view, loads the current page after the call that asked for it returns. */
    private void show() {
        String[] page = history.get(index);
        new Handler(Looper.getMainLooper()).post(() -> {
            WebViewClient client = getWebViewClient();
            WebChromeClient chrome = getWebChromeClient();
            if (client != null) {
                client.onPageStarted(web, page[0], null);
            }
            render(page[1] != null ? page[1] : fetch(page[0]));
            if (chrome != null) {
                chrome.onProgressChanged(web, 100);
            }
            if (client != null) {
                client.onPageFinished(web, page[0]);
            }
        });
    }

    /** The page's HTML, or what the server or the connection answered instead. */
    private static String fetch(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try (InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            return e.toString();
        }
    }

    private void render(String html) {
        LinearLayout lines = new LinearLayout(web.getContext());
        lines.setOrientation(LinearLayout.VERTICAL);
        int dp = (int) web.getResources().getDisplayMetrics().density;
        lines.setPadding(16 * dp, 8 * dp, 16 * dp, 8 * dp);
        StringBuilder text = new StringBuilder();
        String block = "p";
        String href = null;
        boolean hidden = false;
        Matcher m = TOKEN.matcher(html.replaceAll("(?s)<!--.*?-->|<![^>]*>", ""));
        while (m.find()) {
            if (m.group(4) != null) {
                text.append(hidden ? "" : m.group(4).replaceAll("\\s+", " "));
                continue;
            }
            String tag = m.group(2).toLowerCase();
            boolean open = m.group(1).isEmpty();
            if (tag.matches("head|script|style|title")) {
                hidden = open;
            } else if (BLOCK.matcher(tag).matches()) {
                line(lines, text, block, href, dp);
                block = open ? tag : "p";
                href = open && tag.equals("a") ? attribute(m.group(3), "href") : null;
            } else if (tag.equals("td") && open && text.length() > 0) {
                text.append("  ");
            }
        }
        line(lines, text, block, href, dp);
        ScrollView scroll = new ScrollView(web.getContext());
        scroll.addView(lines);
        web.removeAllViews();
        web.addView(scroll, new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 0, 0));
    }

    /** Adds the text gathered so far as a line: a heading in bold, a link that can be followed. */
    private void line(LinearLayout lines, StringBuilder text, String block, String href, int dp) {
        String shown = text.toString().trim().replace("&nbsp;", " ").replace("&lt;", "<").replace("&gt;", ">")
                .replace("&quot;", "\"").replace("&amp;", "&");
        text.setLength(0);
        if (shown.isEmpty()) {
            return;
        }
        TextView line = new TextView(web.getContext());
        line.setText(shown);
        line.setTextColor(0xFF333333);
        line.setPadding(0, 4 * dp, 0, 4 * dp);
        if (block.matches("h\\d")) {
            line.setTextSize(20);
            line.setTypeface(Typeface.DEFAULT_BOLD);
        } else if (href != null) {
            line.setTextColor(0xFF1A66CC);
            line.setOnClickListener(v -> follow(URI.create(getUrl()).resolve(href).toString()));
        }
        lines.addView(line);
    }

    private void follow(String url) {
        WebViewClient client = getWebViewClient();
        if (client == null || !client.shouldOverrideUrlLoading(web, url)) {
            visit(url, null);
        }
    }

    private static String attribute(String attributes, String name) {
        Matcher m = Pattern.compile(name + "\\s*=\\s*[\"']([^\"']*)").matcher(attributes);
        return m.find() ? m.group(1) : null;
    }
}
