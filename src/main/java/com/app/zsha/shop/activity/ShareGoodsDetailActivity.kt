/*
 * Share panel with three platform buttons and a cancel button, each registered in findView so that
 * taps arrive in onClick. A platform tap builds the link with shareUrl and passes it to ShareUtil
 * along with the title, content and image extras. Any tap, cancel included, then closes the panel.
 */
package com.app.zsha.shop.activity

import android.os.Bundle
import android.view.View
import com.app.library.activity.BaseActivity
import com.app.zsha.R
import com.app.zsha.constants.HttpShareUrlConstants
import com.app.zsha.oa.visitor.util.ShareUtil
import com.umeng.socialize.bean.SHARE_MEDIA

/**
 * 分享面板：把链接分享到微信、朋友圈或 QQ。链接为 H5 页面路由 "share_url_" 加 "share_id"，
 * 没有路由时用 "extra:share_url"；标题、内容、缩略图取自 "extra:share_title/content/image_url"
 */
class ShareGoodsDetailActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?, tag: String?) {
        setContentView(R.layout.activity_share_goods_detail)
    }

    override fun findView() {
        setViewsOnClick(this, findViewById(R.id.share_wechat_tv), findViewById(R.id.share_circle_tv),
                findViewById(R.id.share_qq_tv), findViewById(R.id.share_cancel_tv))
    }

    override fun initialize() {
    }

    /**
     * Chooses the link. When "share_url_" holds a route, the link is BASE_SHARE_H5_URL + route +
     * "?id=" + share_id, so route "goods_detail" with id "12" gives the base followed by
     * "goods_detail?id=12". A null or empty route falls back to "extra:share_url", or to "" when
     * that extra is absent too.
     */
    private fun shareUrl(): String {
        val route = intent.getStringExtra("share_url_")
        return if (route.isNullOrEmpty()) intent.getStringExtra("extra:share_url") ?: ""
        else HttpShareUrlConstants.BASE_SHARE_H5_URL + route + "?id=" + intent.getStringExtra("share_id")
    }

    override fun onClick(v: View) {
        // Cancel, and any other view, maps to null, so no share is made.
        val platform = when (v.id) {
            R.id.share_wechat_tv -> SHARE_MEDIA.WEIXIN
            R.id.share_circle_tv -> SHARE_MEDIA.WEIXIN_CIRCLE
            R.id.share_qq_tv -> SHARE_MEDIA.QQ
            else -> null
        }
        // Title and content default to "", while the image url is passed through as is and may be
        // null.
        if (platform != null) {
            ShareUtil.share(this, shareUrl(), intent.getStringExtra("extra:share_title") ?: "",
                    intent.getStringExtra("extra:share_content") ?: "", intent.getStringExtra("extra:share_image_url"), platform)
        }
        finish()
    }
}
