/*
 * findView turns on JavaScript and sets a plain WebViewClient before initialize loads the page, so
 * both apply from the first load. The system back key steps back through the page history first
 * and closes the screen only when there is none left. The title's back image closes the screen at
 * once.
 */
package com.app.zsha.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.app.library.activity.BaseActivity;
import com.app.zsha.R;
import com.app.zsha.utils.IntentConfig;
import com.app.zsha.utils.TitleBuilder;

/**
 * 网页：显示 IntentConfig.URL 指向的页面，标题为 IntentConfig.TITLE；页面内的链接在本页打开
 */
public class WebViewActivity extends BaseActivity {
    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.web_view_activity);
    }

    @Override
    protected void findView() {
        mWebView = (WebView) findViewById(R.id.web_view);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Without a WebViewClient, clicked links would leave this screen for an outside browser.
        mWebView.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void initialize() {
        new TitleBuilder(this).setTitleText(getIntent().getStringExtra(IntentConfig.TITLE))
                .setLeftImage(R.drawable.nearby_back_ic).setLeftOnClickListener(this);
        mWebView.loadUrl(getIntent().getStringExtra(IntentConfig.URL));
    }

    @Override
    public void onBackPressed() {
        // After following two links, for example, two back presses return to the first page and a
        // third closes the screen.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_iv) {
            finish();
        }
    }
}
