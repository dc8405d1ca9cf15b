/*
 * Hosts a web page for visitor management and bridges it to the native share panel. The page
 * address comes from the URL extra and is always loaded with IS_TRANSFER appended. The page calls
 * the JS method visiterQrTransfer to open ShareVisitorPassActivity with that address and the share
 * text. A later ACTION_VIEW intent reloads the WebView only when its http or https URL is on the
 * same host as the page.
 */
package com.app.zsha.oa.visitor.old

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.widget.TextView

import com.app.zsha.R
import com.app.zsha.activity.BaseWebActivity
import com.app.zsha.utils.IntentConfig
import com.app.zsha.utils.LogHupa

/**
 * 访客管理Web
 */
class WebVisitorInfoActivity : BaseWebActivity() {

    var titleStr: String? = null
    var mShareTitle: String? = null
    var mShareContent: String? = null
    var mShareid: String? = null

    override fun initIntent() {
        super.initIntent()
        titleStr = intent.getStringExtra(IntentConfig.TITLE)
        mShareTitle = intent.getStringExtra(IntentConfig.SHARE_TITLE)
        mShareContent = intent.getStringExtra(IntentConfig.CONTENT)
        mShareid = intent.getStringExtra(IntentConfig.ID)
    }

    /**
     * Reached when the Activity is brought forward again with a new Intent.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        if (Intent.ACTION_VIEW == intent.action && intent.data != null) {
            val url = intent.data!!.toString()

            LogHupa.iLogHupa("onNewIntent url:$url")
            LogHupa.iLogHupa("onNewIntent intent.getData():" + intent.data)

            // Links on other hosts or with non-web schemes are ignored, so the WebView keeps its
            // current page.
            if (!isSameHostAsPage(url)) {
                return
            }

            val mWebView: WebView ?= findViewById(R.id.mWebView)
            mWebView?.loadUrl("$url$IS_TRANSFER")
        }
    }

    private fun isSameHostAsPage(url: String): Boolean {
        // Fails when there is no page address or it has no host. Scheme and host are compared
        // case-insensitively, so an HTTPS URL on "A.test" matches a page on "a.test".
        val base = getMUrl() ?: return false
        val baseHost = Uri.parse(base).host ?: return false
        val scheme = Uri.parse(url).scheme
        if (!"http".equals(scheme, ignoreCase = true) && !"https".equals(scheme, ignoreCase = true)) {
            return false
        }
        return baseHost.equals(Uri.parse(url).host, ignoreCase = true)
    }

    private fun initTitleBar() {
        val titleTv = findViewById<TextView>(R.id.titleTv)
        titleTv.text = titleStr
    }

    override fun initView() {
        initTitleBar()
    }

    override fun loadUrl() {
        findViewById<WebView>(R.id.mWebView).loadUrl("${getMUrl()}$IS_TRANSFER")
    }

    override fun getUrl(): String? = intent.getStringExtra(IntentConfig.URL)

    /**
     * WebInterface is a nested, not inner, class and cannot reach the Activity, so the callback is
     * injected here.
     */
    override fun getWebInterface(): Any? = WebInterface().apply {
        showShareDialog = { this@WebVisitorInfoActivity.showShareDialog() }
    }

    /**
     * WebView 中使用 JS 代码调用到原生
     */
    private class WebInterface {
        var showShareDialog: (() -> Unit)? = null

        /**
         * Only methods with this annotation are visible to page scripts on API 17 and later.
         */
        @JavascriptInterface
        fun visiterQrTransfer() {
            showShareDialog?.invoke()
        }
    }

    private fun showShareDialog() {
        val intent = Intent(this, ShareVisitorPassActivity::class.java)
        intent.putExtra("extra:share_type", 8)
        intent.putExtra("extra:share_id", mShareid)
        // Shares the page address without the IS_TRANSFER suffix.
        intent.putExtra("extra:share_url", getMUrl())
        intent.putExtra("extra:share_title", mShareTitle)
        intent.putExtra("extra:share_content", mShareContent)
        startActivity(intent)
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    companion object {
        private const val IS_TRANSFER = "&is_transfer=1"
        /**
         * Sets no TITLE or ID extra, so titleStr and mShareid stay null when the Activity is
         * opened this way.
         */
        fun launch(ctx : Context, url : String, title : String, content:String) {
            val intent = Intent(ctx, WebVisitorInfoActivity::class.java)
            intent.putExtra(IntentConfig.URL, url)
            intent.putExtra(IntentConfig.SHARE_TITLE, title)
            intent.putExtra(IntentConfig.CONTENT, content)
            ctx.startActivity(intent)
        }
    }
}
