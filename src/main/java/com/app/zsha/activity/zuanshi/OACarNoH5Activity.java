/*
 * Shows a web page for entering a car plate for the place code passed in the intent, and reports
 * success to the caller once the page signals it. findView must run before initialize, because
 * initialize configures and loads the WebView that findView looks up. The URL is built from the
 * stored token, the company id and the code. The page talks back through the "webAndroid" bridge:
 * a call with code 100 sets RESULT_OK and closes the screen. The title's back image closes the
 * screen without setting a result.
 */
package com.app.zsha.activity.zuanshi;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.app.library.activity.BaseActivity;
import com.app.zsha.R;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.utils.TitleBuilder;

public class OACarNoH5Activity extends BaseActivity implements View.OnClickListener {

    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState, String s) {

        setContentView(R.layout.nearby_meitan_fragment);
    }

    @Override
    protected void findView() {
        mWebView = (WebView) findViewById(R.id.web_view);
    }

    @Override
    protected void initialize() {
        String mCode = getIntent().getStringExtra("extra:code");

        // Without a place code the method stops here, so the title is never built and no page is
        // loaded.
        if (mCode == null) {
            return;
        }
        TitleBuilder title = new TitleBuilder(this);
        String url = HttpConstants.O_IN_BASE_URL + "Company/MyStore/carinfo?key="
                + DaoSharedPreferences.getInstance().getCurrentTokenInfo() +
                "&company_id=" + DaoSharedPreferences.getInstance().getCompanyId() + "&place_code=" + mCode;
        title.setTitleText("输入车牌号")
                .setLeftImage(R.drawable.back_btn)
                .setLeftOnClickListener(this)
                .build();

        WebSettings settings = mWebView.getSettings();

        mWebView.setWebChromeClient(new WebChromeClient());
        // Every link the page opens is loaded in this same WebView instead of being handed to
        // another app; returning true marks the navigation as handled here.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        // Page script reaches WebInterface under the name "webAndroid"; only methods marked
        // @JavascriptInterface are visible to it.
        mWebView.addJavascriptInterface(new WebInterface(), "webAndroid");
        //支持javascript
        settings.setJavaScriptEnabled(true);
        //自适应屏幕
        settings.setUseWideViewPort(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setLoadWithOverviewMode(true);
        //默认缓存模式
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);

        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        //允许加载插件
        settings.setPluginState(WebSettings.PluginState.ON);
        // From API 11 on, the WebView is drawn on a software layer rather than with hardware
        // acceleration.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        mWebView.loadUrl(url);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // left_iv is the back image that TitleBuilder puts in the title bar.
            case R.id.left_iv:
                finish();
                break;
        }
    }

    public class WebInterface {
        @JavascriptInterface
        public void carmunber(int code, String content) {
            // Any code other than 100 is ignored and the page stays open.
            if (code == 100) {
                setResult(RESULT_OK);
                finish();
            }
        }
    }
}
