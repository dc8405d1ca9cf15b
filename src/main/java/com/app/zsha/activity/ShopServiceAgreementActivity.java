/*
 * Shows a titled web page. initialize sets the title from "extra:title", turns a relative
 * "extra:url" into a full address and loads it in the WebView.
 */
package com.app.zsha.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.zsha.R;
import com.app.zsha.biz.HttpConstants;

/**
 * Shows an agreement or notice page: "extra:title" and "extra:url", a full address or a page path
 * on the backend.
 */
public class ShopServiceAgreementActivity extends BaseActivity {
    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_shop_service_agreement);
    }

    @Override
    protected void findView() {
        mWebView = (WebView) findViewById(R.id.web_view);
        findViewById(R.id.back_iv).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        ((TextView) findViewById(R.id.title_tv)).setText(getIntent().getStringExtra("extra:title"));
        String url = getIntent().getStringExtra("extra:url");
        // With no url, the page stays blank under the title.
        if (url == null) {
            return;
        }
        // Any url not starting with "http" (a check "https" also passes) is treated as a path. Its
        // leading slashes are stripped and it is appended to O_IN_BASE_URL, so "/agreement.html"
        // becomes O_IN_BASE_URL + "agreement.html".
        if (!url.startsWith("http")) {
            url = HttpConstants.O_IN_BASE_URL + url.replaceFirst("^/+", "");
        }
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.loadUrl(url);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_iv) {
            finish();
        }
    }
}
