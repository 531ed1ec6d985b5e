/*
 * Opens the extra's url in a WebView set up in findViewByIDS with JavaScript, DOM storage and a
 * wide viewport fitted to the screen. Its WebViewClient keeps http and https navigation inside the
 * view and sends other schemes to the system as ACTION_VIEW intents. Its WebChromeClient feeds the
 * title text and the progress bar. onDestroy detaches and destroys the WebView.
 */
package com.welleno.xiewen.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welleno.xiewen.R;
import com.welleno.xiewen.base.BaseActivity;
import com.welleno.xiewen.utils.ToastUtils;

/**
 * Shows the page of the "url" extra (banners, courier tracking) with the page's title; back steps
 * through the page history before it closes the screen.
 */
public class WebActivity extends BaseActivity {
    private WebView webView;
    private ProgressBar progressBar;
    private TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        String url = getIntent().getStringExtra("url");
        // A missing or empty extra shows a toast and closes the screen before anything is loaded.
        if (TextUtils.isEmpty(url)) {
            ToastUtils.shortToast(this, "链接地址无效");
            finish();
            return;
        }
        // webView is assigned only in findViewByIDS, so this line relies on that method having run
        // during setContentView.
        webView.loadUrl(url);
    }

    @Override
    protected void findViewByIDS() {
        title = findViewsById(R.id.top_tv_title);
        progressBar = findViewsById(R.id.web_pb_progress);
        webView = findViewsById(R.id.web_wv_page);
        findViewById(R.id.top_rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow goes through onBackPressed, so it also steps back through the
                // page history before closing.
                onBackPressed();
            }
        });

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    // Returning false lets the WebView load web links itself.
                    return false;
                }
                // Other schemes (tel:, app links) go to the app that handles them.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    ToastUtils.shortToast(WebActivity.this, "无法打开该链接");
                }
                // Returning true in both cases stops the WebView from loading the url itself, even
                // when no app could take it.
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                title.setText(pageTitle);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // Example: progress 60 shows the bar at 60; at 100 the bar is hidden.
                progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The view is taken out of its layout before destroy is called on it, and only then does
        // the activity's own teardown run.
        if (webView != null) {
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
        }
        super.onDestroy();
    }
}
