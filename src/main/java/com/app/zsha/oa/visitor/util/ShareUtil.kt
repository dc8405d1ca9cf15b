/*
 * Launches sharing of a web link in one of two ways: out through the Umeng social SDK to an
 * external app, or inward to an in-app contact picker. share first checks the chosen platform with
 * isInstallApp. Only if that returns true does it build a UMWeb card with initUMShare and hand it
 * to a ShareAction. shareFriend skips both steps and starts CommunicationContactsActivity with the
 * content packed into intent extras.
 */
package com.app.zsha.oa.visitor.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap

import com.app.library.utils.ToastUtil
import com.app.zsha.R
import com.app.zsha.activity.CommunicationContactsActivity
import com.blankj.utilcode.util.AppUtils
import com.umeng.socialize.ShareAction
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb

object ShareUtil {

    /**
     * 是否安装了app
     * @param ctx 上下文
     * @param platform 哪个平台
     * @return true:已经安装了app
     */
    fun isInstallApp(ctx: Context, platform: SHARE_MEDIA = SHARE_MEDIA.WEIXIN): Boolean {
        return when (platform) {
            SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE -> {
                if (AppUtils.isAppInstalled("com.tencent.mm")) true else {
                    ToastUtil.show(ctx!!, "请先安装微信")
                    false
                }
            }
            SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE -> {
                if (AppUtils.isAppInstalled("com.tencent.mobileqq")) true else {
                    ToastUtil.show(ctx!!, "请先安装QQ")
                    false
                }
            }
            else -> {
                true
            }
        }
    }

    /**
     * 分享到其他app
     * @param ctx 上下文
     * @param url 分享的路径
     * @param title 分享的标题
     * @param content 分享的内容
     * @param thumb 分享的缩略图,可以不传
     * @param platform 哪个平台
     */
    fun share(ctx: Activity, url: String, title: String, content: String, thumb: String? = null, platform: SHARE_MEDIA = SHARE_MEDIA.WEIXIN) {
        // When the check fails nothing is shared, and the caller only sees the toast because share
        // returns nothing.
        if (isInstallApp(ctx, platform)) {
            val web = initUMShare(ctx, url, title, content, thumb)
            ShareAction(ctx).setPlatform(platform).withMedia(web).share()
        }
    }

    /**
     * 分享到app内的某个人
     * @param ctx 上下文
     * @param url 分享的路径
     * @param title 分享的标题
     * @param content 分享的内容
     * @param id 需要的id
     * @param shareId 需要转置的id.可以不传
     * @param shareType 分享的类型
     */
    fun shareFriend(ctx: Context, url: String?, title: String?, content: String?, thumb: String? = null, id: String? = null, shareId: String? = null, shareType: Int = 8) {
        // The url, thumb, title, content, id and shareId extras are put only when they are
        // non-null and non-blank, so a blank title leaves its extra absent rather than empty. The
        // is_share flag and the share type are always put, with type 8 unless one is given.
        val intent = Intent(ctx, CommunicationContactsActivity::class.java)
        intent.putExtra("extra:is_share", true)
        if (!url.isNullOrBlank()) {
            intent.putExtra("extra:share_url", url)
        }
        if (!thumb.isNullOrBlank()) {
            intent.putExtra("extra:share_image_url", thumb)
        }
        if (!title.isNullOrBlank()) {
            intent.putExtra("extra:share_title", title)
        }
        if (!content.isNullOrBlank()) {
            intent.putExtra("extra:share_content", content)
        }
        if (!id.isNullOrBlank()) {
            intent.putExtra("extra:id", id)
        }
        intent.putExtra("extra:share_type", shareType)
        if (!shareId.isNullOrBlank()) {
            intent.putExtra("extra:share_id", shareId)
        }
        ctx.startActivity(intent)
    }

    /**
     * 初始化友盟分享
     * @param ctx 上下文
     * @param url 分享的路径
     * @param title 分享的标题
     * @param content 分享的内容
     * @param thumb 缩略图,为空时使用默认图标
     */
    private fun initUMShare(ctx: Context, url: String, title: String, content: String, thumb: String?): UMWeb {
        val web = UMWeb(url)
        web.title = title
        // A null or blank thumb falls back to the bundled share_logo drawable; otherwise the
        // string is passed to UMImage as given. Both branches set PNG compression before attaching
        // the thumb.
        if (thumb.isNullOrBlank()) {
            val umImage = UMImage(ctx, R.drawable.share_logo)
            umImage.compressFormat = Bitmap.CompressFormat.PNG
            web.setThumb(umImage)
        } else {
            val umImage = UMImage(ctx, thumb)
            umImage!!.compressFormat = Bitmap.CompressFormat.PNG
            web.setThumb(umImage)
        }
        web.description = content
        return web
    }
}
