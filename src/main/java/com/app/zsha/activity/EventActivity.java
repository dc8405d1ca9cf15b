/*
 * Shows a web page from the "extra:url" extra in a WebView and exposes a JavaScript bridge named
 * "chinaj" that hands a type and content to EventCommon.forware. The bridge is only active while
 * the current page shares the origin of the first URL: the origin is stored in initialize, and on
 * each page start the WebViewClient sets the bridge flag by comparing the new page's origin with
 * it. The back key first walks the WebView history, and the cache is cleared when the screen is
 * destroyed.
 */
package com.app.zsha.activity;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.app.library.activity.BaseActivity;
import com.app.zsha.R;
import com.app.zsha.common.EventCommon;

public class EventActivity extends BaseActivity {
    private WebView mWebView;
    private String mOrigin;
    /**
     * Written on the UI thread in onPageStarted and read by bridge calls, which WebView runs on a
     * different thread; volatile makes the latest value visible there.
     */
    private volatile boolean mBridgeAllowed;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.event_activity);
    }

    @Override
    protected void findView() {
        mWebView = (WebView) findViewById(R.id.event_wv);
        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Every method annotated with @JavascriptInterface on this object can be called by page
        // scripts, but startFunction refuses calls unless the flag below is set.
        mWebView.addJavascriptInterface(new JavaScriptInterface(), "chinaj");
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // This is re-evaluated for each navigation, so leaving the starting origin turns
                // the bridge off and coming back turns it on again.
                mBridgeAllowed = isSameOrigin(url);
                super.onPageStarted(view, url, favicon);
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient());
    }

    @Override
    protected void initialize() {
        String mUrl = getIntent().getStringExtra("extra:url");
        if (!TextUtils.isEmpty(mUrl)) {
            // When the extra is empty, mOrigin stays null and no page is loaded, so isSameOrigin
            // can never return true.
            mOrigin = getOrigin(mUrl);
            mWebView.loadUrl(mUrl);
        }
    }

    public class JavaScriptInterface {

        @JavascriptInterface
        public void startFunction(String type, String content) {
            if (!mBridgeAllowed) {
                return;
            }
            EventCommon.forware(EventActivity.this, type, content);
        }
    }

    private static String getOrigin(String url) {
        if (url == null) {
            return null;
        }
        Uri uri = Uri.parse(url);
        if (uri.getScheme() == null || uri.getHost() == null) {
            return null;
        }
        return uri.getScheme() + "://" + uri.getHost() + ":" + uri.getPort();
    }

    private boolean isSameOrigin(String url) {
        String origin = getOrigin(url);
        return origin != null && origin.equalsIgnoreCase(mOrigin);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back navigates inside the page history first and only leaves the activity when there is
        // no history left.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            // Passing true also removes disk-cached files, not just memory.
            mWebView.clearCache(true);
        }
        super.onDestroy();
    }
}
