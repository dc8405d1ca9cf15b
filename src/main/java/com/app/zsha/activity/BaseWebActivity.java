/*
 * A web page screen built on BaseActivity's hooks. findView calls initIntent to take the address
 * from getUrl, turns on JavaScript and DOM storage, keeps navigation inside the WebView, and
 * attaches the subclass's script object as "webAndroid". initialize then runs initView and
 * loadUrl. loadUrl reads mUrl, so findView must run before initialize. The page title fills the
 * title view only when that view is empty.
 */
package com.app.zsha.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.zsha.R;

/**
 * A screen showing one web page: the subclass gives the address and the object the page's script calls as
 * "webAndroid".
 */
public abstract class BaseWebActivity extends BaseActivity {

    protected String mUrl;

    public String getMUrl() {
        return mUrl;
    }

    protected abstract String getUrl();

    protected abstract Object getWebInterface();

    /**
     * Subclasses may override this to read mUrl from the Intent instead; it runs before the
     * WebView is set up.
     */
    protected void initIntent() {
        mUrl = getUrl();
    }

    /**
     * An empty hook; subclasses fill it to change the layout before the page loads.
     */
    protected void initView() {
    }

    protected void loadUrl() {
        ((WebView) findViewById(R.id.mWebView)).loadUrl(mUrl);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_base_web);
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    @Override
    protected void findView() {
        initIntent();
        WebView webView = findViewById(R.id.mWebView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                TextView titleTv = findViewById(R.id.titleTv);
                // A title that is already set, such as one a subclass put there, is never replaced
                // by the page's title.
                if (titleTv.getText().length() == 0) {
                    titleTv.setText(title);
                }
            }
        });
        Object webInterface = getWebInterface();
        // A null object means the page gets no script bridge.
        if (webInterface != null) {
            webView.addJavascriptInterface(webInterface, "webAndroid");
        }
    }

    @Override
    protected void initialize() {
        initView();
        loadUrl();
    }
}
