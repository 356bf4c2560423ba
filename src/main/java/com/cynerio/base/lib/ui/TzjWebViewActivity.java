/*
 * Opens a URL in a WebView that fills the screen. The static start methods put url, fixedTitle and
 * title into the Intent extras. onCreate makes the WebView the whole content view and then calls
 * initView, which reads those extras back, sets the given title and loads the page. After that,
 * onReceivedTitle replaces the title with the page's own title unless fixedTitle was passed as
 * true.
 */
package com.cynerio.base.lib.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cynerio.base.lib.base.BaseActivity;

/**
 * A web page screen. start(context, url) shows the page's own title once it has loaded;
 * start(context, url, true, title) keeps the given title (pages of other services: directions,
 * health record).
 */
public class TzjWebViewActivity extends BaseActivity {

    private WebView webView;
    /**
     * Set from the intent in initView and checked on every title the page reports, so pages
     * reached by links inside the view also keep the given title.
     */
    private boolean fixedTitle;

    public static void start(Context context, String url) {
        start(context, url, false, null);
    }

    public static void start(Context context, String url, boolean fixedTitle, String title) {
        Intent intent = new Intent(context, TzjWebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("fixedTitle", fixedTitle);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The WebView has to exist before initView runs, because initView configures it and loads
        // the URL into it.
        webView = new WebView(this);
        setContentView(webView);
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        fixedTitle = getIntent().getBooleanExtra("fixedTitle", false);
        String title = getIntent().getStringExtra("title");
        // A null or empty title extra leaves the activity's current title until the page reports
        // its own.
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Links open inside this screen, not in a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (!fixedTitle) {
                    setTitle(title);
                }
            }
        });
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
