/*
 * An activity shown as a dialog that shares a visitor invitation link to WeChat, to QQ, or to
 * in-app contacts through CommunicationContactsActivity. launch passes the link suffix, the id and
 * the inviter name as extras. initialize turns them into the URL, title and content, then
 * initUMShare copies these into one UMWeb that both platform share methods send. The share
 * callbacks close the dialog, and onActivityResult passes results to UMShareAPI so those callbacks
 * can fire. Closing through onBackPressed returns RESULT_OK with a "refresh" extra to the caller
 * under PAGE_REFRESH_CODE.
 */
package com.app.zsha.oa.visitor.dialog

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast
import com.app.library.activity.BaseFragmentActivity
import com.app.zsha.R
import com.app.zsha.activity.CommunicationContactsActivity
import com.app.zsha.app.App
import com.app.zsha.db.DaoSharedPreferences
import com.app.zsha.oa.visitor.ui.OAVisitorInfoActivity
import com.app.zsha.oa.visitor.util.ShareUtil
import com.app.zsha.utils.IntentConfig
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb

/**
 * 访客邀请分享弹窗
 */
open class OAVisitorShareFriendActivityDialog : BaseFragmentActivity() {

    /**
     * Only a default: launch always puts the URL extra, so initialize always replaces it, and an
     * empty shareUrl becomes the bare share prefix. Title and content are always rebuilt in
     * initialize.
     */
    private var mShareUrl: String = "http://run.vendor.example/Home/Paper/AppDownload"
    private var mShareTitle: String = "来自好友：XXX访客邀请"
    private var mShareContent: String = "您有一个新的访客邀请，请点击连接【https://code.com】"
    /**
     * Stays empty, so initUMShare uses the share_logo drawable and the contacts branch never adds
     * "extra:share_image_url".
     */
    private val mShareThumbnail: String = ""
    /**
     * Read from preferences when the activity is constructed; it is kept only if the "extra:name"
     * extra is missing or null.
     */
    private var mInviterName = DaoSharedPreferences.getInstance().userInfo.name
    /**
     * Sent only to the contacts screen as "extra:share_type".
     */
    private val mShareType: Int = 8

    private var mShareId: String? = ""

    private var web: UMWeb? = null

    override fun findView() {
        setViewsOnClick(this,
                findViewById<View>(R.id.weixin_layout),
                findViewById<View>(R.id.qq_layout),
                findViewById<View>(R.id.zuan_layout),
                findViewById<LinearLayout>(R.id.outLayout)
        )

    }

    override fun onCreate(savedInstanceState: Bundle?, tag: String) {
        setContentView(R.layout.activity_oa_visitor_share_friend_dialog)
    }

    override fun initialize() {
        if (intent.hasExtra(IntentConfig.URL)) {
            mShareUrl = "https://share.vendor.example/${intent.getStringExtra(IntentConfig.URL)}"
        }
        if (intent.hasExtra("extra:id")) {
            mShareId = intent.getStringExtra("extra:id")
        }
        // getStringExtra returns null both when the key is absent and when launch was given a null
        // inviterName, so either case falls back to the stored user name.
        mInviterName = intent.getStringExtra("extra:name") ?: mInviterName

        // Title and content must be built after the URL and name are final, and initUMShare must
        // run last, because it copies these values into the UMWeb.
        mShareTitle = "来自好友：$mInviterName 访客邀请"
        mShareContent = "您有一个新的访客邀请，请点击连接【$mShareUrl】"
        initUMShare()

    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.outLayout -> {
                finish()
            }
            R.id.qq_layout -> {
                // The share starts only when ShareUtil.isInstallApp reports the platform as
                // available; otherwise the click does nothing here.
                if (ShareUtil.isInstallApp(this, SHARE_MEDIA.QQ)) {
                    shareQQFriend()
                }
            }
            R.id.weixin_layout -> {
                if (ShareUtil.isInstallApp(this)) {
                    shareWeiXinFriend()
                }
            }
            R.id.zuan_layout -> {
                // Finishes any contacts screen that App already tracks, so the one started below
                // is the only one.
                closeActivity(CommunicationContactsActivity::class.java)
                // This replaces the activity's own intent property, so onBackPressed below puts
                // "refresh" into this new intent and returns it as the result.
                intent = Intent(this, CommunicationContactsActivity::class.java)
                intent.putExtra("extra:is_share", true)
                if (!TextUtils.isEmpty(mShareUrl)) {
                    intent.putExtra("extra:share_url", mShareUrl)
                }
                if (!TextUtils.isEmpty(mShareThumbnail)) {
                    intent.putExtra("extra:share_image_url", mShareThumbnail)
                }
                if (!TextUtils.isEmpty(mShareTitle)) {
                    intent.putExtra("extra:share_title", mShareTitle)
                }
                if (!TextUtils.isEmpty(mShareContent)) {
                    intent.putExtra("extra:share_content", mShareContent)
                }
                // The type is always sent, but the other extras are sent only when non-empty; the
                // id goes under both "extra:share_id" and "extra:id".
                intent.putExtra("extra:share_type", mShareType)
                if (!TextUtils.isEmpty(mShareId)) {
                    intent.putExtra("extra:share_id", mShareId)
                }
                if (!TextUtils.isEmpty(mShareId)) {
                    intent.putExtra("extra:id", mShareId)
                }
                startActivity(intent)
                onBackPressed()

            }

        }
    }


    companion object {
        /**
         * The result comes back to ctx under OAVisitorInfoActivity.PAGE_REFRESH_CODE.
         */
        fun launch(ctx: Activity, isPermission: Boolean = true, shareUrl: String = "", shareId: String = "", inviterName: String? = null
        ) {
            val intent = Intent(ctx, OAVisitorShareFriendActivityDialog::class.java)
            intent.putExtra("is_power", isPermission)
            intent.putExtra(IntentConfig.URL, shareUrl)
            intent.putExtra("extra:id", shareId)
            intent.putExtra("extra:name", inviterName)
            ctx.startActivityForResult(intent, OAVisitorInfoActivity.PAGE_REFRESH_CODE)
        }
    }

    /**
     * 与分享好友
     */
    private fun shareWeiXinFriend() {
        ShareAction(this)
                .setPlatform(SHARE_MEDIA.WEIXIN)
                .withMedia(web)
                .setCallback(shareListener)
                .share()
    }

    private fun shareQQFriend() {
        ShareAction(this)
                .setPlatform(SHARE_MEDIA.QQ)
                .withMedia(web)
                .setCallback(shareListener)
                .share()
    }

    /**
     * Success, error and cancel all finish the dialog, and error and cancel also show a toast;
     * onStart does nothing.
     */
    private val shareListener = object : UMShareListener {
        override fun onResult(platform: SHARE_MEDIA) {
            finish()
        }

        override fun onError(platform: SHARE_MEDIA, t: Throwable) {
            finish()
            Toast.makeText(mContext, "失败" + t.message, Toast.LENGTH_LONG).show()
        }

        override fun onCancel(platform: SHARE_MEDIA) {
            Toast.makeText(mContext, "取消了", Toast.LENGTH_LONG).show()
            finish()
        }

        override fun onStart(platform: SHARE_MEDIA) {

        }
    }

    /**
     * Builds the single UMWeb that shareWeiXinFriend and shareQQFriend send; if it is called
     * before initialize, web is null.
     */
    protected fun initUMShare() {

        web = UMWeb(mShareUrl);
        web?.setTitle(mShareTitle)
        if (TextUtils.isEmpty(mShareThumbnail)) {
            web?.setThumb(UMImage(this, R.drawable.share_logo))
        } else {
            web?.setThumb(UMImage(this, mShareThumbnail))
        }
        web?.setDescription(mShareContent)
    }

    /**
     * Looks up cls in the App activity registry, then finishes and unregisters the instance it
     * finds; it does nothing when none is tracked.
     */
    fun closeActivity(cls: Class<*>) {
        if (App.getInstance().containActivity(cls)) {
            App.getInstance().getActivity(cls).finish()
            App.getInstance()
                    .removeActivity(App.getInstance().getActivity(cls))
        }
    }

    override fun onBackPressed() {

        // Sets the RESULT_OK result that tells the caller to refresh.
        setResult(Activity.RESULT_OK, intent.putExtra("refresh", "refresh"))
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Lets the Umeng SDK handle results that come back from WeChat or QQ, so shareListener
        // gets its callback.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }

}
