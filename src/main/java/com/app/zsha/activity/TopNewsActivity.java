/*
 * Shows a news page in a WebView. The URL comes from the "extra:top_news" Intent extra and is
 * loaded in initialize, using the view found in findView, and a default WebChromeClient is
 * attached.
 */
package com.app.zsha.activity;

import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.app.library.activity.BaseActivity;
import com.app.zsha.R;

/**
 * 头条新闻
 */

public class TopNewsActivity extends BaseActivity {

    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState, String TAG) {
        setContentView(R.layout.top_news_activity);
    }

    @Override
    protected void findView() {
        mWebView = (WebView) findViewById(R.id.web_view);
    }

    @Override
    protected void initialize() {

        String url = getIntent().getStringExtra("extra:top_news");
        mWebView.loadUrl(url);
        mWebView.setWebChromeClient(new WebChromeClient());
    }
}
