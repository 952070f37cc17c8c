/*
 * Shows a web page in a JavaScript-enabled WebView. Subclasses change only the title and the
 * address by overriding getPageTitle and getPageUrl, which onCreate calls once each.
 */
package com.norbetor.activity.answer;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.norbetor.R;
import com.norbetor.base.BaseActivity;

/**
 * 校友服务文章：在 WebView 中打开 "service_news" 给出的网址
 */
public class NewsActivity extends BaseActivity {

    protected WebView mWebView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_news;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        updateTitle(getPageTitle());
        mWebView = (WebView) findViewById(R.id.webView);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // 页面内的链接仍在本页打开
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.loadUrl(getPageUrl());
    }

    protected String getPageTitle() {
        return getString(R.string.qa_news);
    }

    /**
     * Default source is the "service_news" string extra; it is null when the caller did not put
     * it.
     */
    protected String getPageUrl() {
        return getIntent().getStringExtra("service_news");
    }

    @Override
    protected void onBack() {
        super.onBack();
        finish();
        // Closing uses the same slide-out animation pair as the other pages.
        overridePendingTransition(R.anim.activity_go_out, R.anim.activity_go_in);
    }
}
