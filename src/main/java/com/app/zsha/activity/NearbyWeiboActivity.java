/*
 * Shows one of a fixed set of web pages in a WebView, chosen by the integer "type" extra. onCreate
 * maps the type to a title for the title bar. initialize then sets up the WebView and loads
 * urls[type], so the extra must lie in the array's range 0 to 8.
 */
package com.app.zsha.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.app.library.activity.BaseActivity;
import com.app.zsha.R;
import com.app.zsha.utils.TitleBuilder;

public class NearbyWeiboActivity extends BaseActivity {
    /**
     * 数据加载控件
     */
    private WebView mWebView;
    /**
     * 跳转的类型
     */
    private int type;
    /**
     * 地址链接数据
     */
    private String[] urls = new String[]{"http://weibo.com/", "滴滴打车", "https://www.ele.me/place/ws7gngf4129",
            "http://www.meituan.com/", "https://www.taobao.com/", "https://www.jd.com/",
            "https://www.baidu.com/", "http://www.iqiyi.com/", "https://m.toutiao.com/"};

    @Override
    protected void onCreate(Bundle savedInstanceState, String title) {
        setContentView(R.layout.nearby_meitan_fragment);
        String titles = "";
        type = getIntent().getIntExtra("type", 0);
        // Type 1 and any value without a case leave the title empty.
        switch (type) {
            case 0:
                titles = "微博";
                break;
            case 2:
                titles = "饿了么";
                break;
            case 3:
                titles = "美团外卖";
                break;
            case 4:
                titles = "淘宝";
                break;
            case 5:
                titles = "京东";
                break;
            case 6:
                titles = "百度";
                break;
            case 7:
                titles = "爱奇艺";
                break;
            case 8:
                titles = "今日头条";
                break;

        }

        TitleBuilder builder = new TitleBuilder(this);
        builder.setTitleText(titles).setLeftImage(R.drawable.back_btn).setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }).build();
    }

    @Override
    protected void findView() {
        mWebView = findViewById(R.id.web_view);
        // Reads the same extra again, with the same default of 0, for the index used in
        // initialize.
        type = getIntent().getIntExtra("type", 0);
    }

    @Override
    protected void initialize() {
        // JavaScript, DOM storage and script-opened windows are enabled for pages that depend on
        // them.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebChromeClient(new WebChromeClient());
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an external browser.
        mWebView.setWebViewClient(new WebViewClient());
        // Wide viewport together with overview mode lays a page out at its own width and zooms out
        // to fit the screen.
        mWebView.getSettings().setUseWideViewPort(true); // 关键点
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
        // Forces software rendering on API 11 and later, the versions where layer types exist.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        // type is used directly as the array index, so 0 loads the first entry and 8 the last.
        mWebView.loadUrl(urls[type]);

    }
}
