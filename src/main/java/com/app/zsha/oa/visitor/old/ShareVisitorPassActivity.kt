/*
 * Shows a share panel for a visitor-pass link and sends that link to the chosen channel.
 * initialize reads the link, title, text, thumbnail, type and id from the launching Intent, then
 * initUMShare builds one UMWeb from them. Each platform method passes that same UMWeb to an Umeng
 * ShareAction, so initUMShare must have run before any share is started. The in-app option instead
 * forwards the same fields as extras to CommunicationContactsActivity. shareListener closes the
 * panel when a share succeeds and shows a toast when it fails or is cancelled.
 */
package com.app.zsha.oa.visitor.old

import android.graphics.Bitmap
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.support.v4.content.FileProvider
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.Toast

import com.app.library.activity.BaseActivity
import com.app.zsha.R
import com.app.zsha.activity.CommunicationContactsActivity
import com.app.zsha.activity.CommunicationReleaseShareActivity
import com.app.zsha.app.App
import com.nostra13.universalimageloader.core.ImageLoader
import com.umeng.analytics.MobclickAgent
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb

import java.io.File

/**
 * 该页面有在H5进入
 * 分享出入证主页面
 */
class ShareVisitorPassActivity: BaseActivity(), View.OnClickListener {

    val mImageLoader: ImageLoader? = null

    var mShareId: String? = null
    var mShareUrl: String? = null
    var mShareContent: String? = null
    var mShareTitle: String? = null
    var mShareThumbnail: String? = null
    val mShareDesc: String? = null
    /**
     * Defaults to 8, the same fallback initialize uses when the extra is absent.
     */
    var mShareType = 8
    /**
     * Built once by initUMShare and reused by every platform share method.
     */
    var web: UMWeb? = null

    override fun onCreate(savedInstanceState: Bundle?, tag: String?) {
        setContentView(R.layout.activity_share_visitor_pass)
    }

    override fun findView() {
        findViewById<View>(R.id.share_o_quan_tv).setOnClickListener(this)
        findViewById<View>(R.id.share_o_qq_tv).setOnClickListener(this)
        findViewById<View>(R.id.share_o_more_tv).setOnClickListener(this)
        findViewById<View>(R.id.empty_layout).setOnClickListener(this)
    }

    override fun initialize() {

        mShareUrl = intent.getStringExtra("extra:share_url")
        if (TextUtils.isEmpty(mShareUrl)) {
            // A missing or empty link falls back to a fixed default address, so UMWeb and the
            // forwarded extras always have a link.
            mShareUrl = "http://run.visitorapp.example/Home/Paper/AppDownload"
        }
        mShareThumbnail = intent.getStringExtra("extra:share_image_url")
        mShareTitle = intent.getStringExtra("extra:share_title")
        mShareContent = intent.getStringExtra("extra:share_content")
        mShareType = intent.getIntExtra("extra:share_type", 8)
        // The id is read only when its key is present; otherwise mShareId stays null and no id is
        // forwarded later.
        if (intent.extras.containsKey("extra:share_id")) {
            mShareId = intent.getStringExtra("extra:share_id")
        }
        initUMShare()
    }

    fun initUMShare() {
        Log.e("---", """
     $mShareUrl
     $mShareTitle
     $mShareThumbnail
     $mShareContent
     """.trimIndent())
        // Title and description may be null, since they come straight from the extras.
        web = UMWeb(mShareUrl)
        web!!.setTitle(mShareTitle)
        // With no thumbnail extra, the bundled share_logo drawable is used; otherwise the string
        // is handed to UMImage as given. Both are encoded as PNG.
        if (TextUtils.isEmpty(mShareThumbnail)) {
            val image = UMImage(this, R.drawable.share_logo)
            image.compressFormat = Bitmap.CompressFormat.PNG
            web!!.setThumb(image)
        } else {
            val image = UMImage(this, mShareThumbnail!!)
            image.compressFormat = Bitmap.CompressFormat.PNG
            web!!.setThumb(image)
        }
        web!!.setDescription(mShareContent)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.share_o_quan_tv -> {
                // Finishes any CommunicationContactsActivity already tracked by App, so the one
                // started below is the only instance.
                closeActivity(CommunicationContactsActivity::class.java)
                val intent = Intent(this, CommunicationContactsActivity::class.java)
                intent.putExtra("extra:is_share", true)
                // Only non-empty values are forwarded, so the receiver finds a missing extra
                // rather than an empty string. The share type is always sent.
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
                intent.putExtra("extra:share_type", mShareType)
                if (!TextUtils.isEmpty(mShareId)) {
                    intent.putExtra("extra:share_id", mShareId)
                }
                startActivity(intent)
                // Closes this panel with the fade transition once the contacts screen has been
                // started.
                onBackPressed()
            }
            R.id.share_o_inCircle_tv -> {
                val intent = Intent(this, CommunicationReleaseShareActivity::class.java)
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
                startActivity(intent)
            }
            R.id.share_o_qq_tv -> shareQQ()
            // The "more" button shares to the WEIXIN platform through shareWeiXinFriend.
            R.id.share_o_more_tv -> shareWeiXinFriend()
            R.id.empty_layout -> onBackPressed()
            else -> {
            }
        }
    }

    /**
     * QQ
     */
    fun shareQQ() {

        ShareAction(this).setPlatform(SHARE_MEDIA.QQ).withMedia(web).setCallback(shareListener).share()
    }

    /**
     * QQ空间
     */
    fun shareQQZone() {

        ShareAction(this).setPlatform(SHARE_MEDIA.QZONE).withMedia(web).setCallback(shareListener).share()
    }

    /**
     * 新浪微博
     */
    fun shareSina() {

        ShareAction(this).setPlatform(SHARE_MEDIA.SINA).withMedia(web).setCallback(shareListener).share()
    }

    /**
     * 微信朋友圈
     */
    fun shareWeinXinCircle() {

        ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(web).setCallback(shareListener)
                .share()
    }

    /**
     * 微信
     */
    fun shareWeiXinFriend() {

        ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(web).setCallback(shareListener).share()
    }

    /**
     * 分享更多
     */
    fun shareMore(imgPath: String?) {
        val intent = Intent(Intent.ACTION_SEND)
        // A null or empty path gives a plain-text share. A path that is not an existing regular
        // file adds no stream.
        if (imgPath == null || imgPath == "") {
            intent.type = "text/plain" //纯文本
        } else {
            val f = File(imgPath)
            if (f.exists() && f.isFile) {
                intent.type = "image/*"
                val imgUri: Uri
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    imgUri = FileProvider.getUriForFile(mContext!!, "com.app.zsha.FileProvider", f)
                } else {
                    imgUri = Uri.fromFile(f)
                }
                intent.putExtra(Intent.EXTRA_STREAM, imgUri)
            }

        }
        intent.putExtra(Intent.EXTRA_SUBJECT, mShareDesc)
        intent.putExtra(Intent.EXTRA_TEXT, mShareTitle + mShareUrl)
        // Needed when the call comes from a non-Activity context. Here it also makes the chooser
        // start in a new task.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        // The chooser caption is this Activity's title.
        startActivity(Intent.createChooser(intent, title))
    }

    /**
     * Shared by every ShareAction in this class. Success closes the panel, while error and cancel
     * only show a toast and leave it open.
     */
    val shareListener = object : UMShareListener{
        /**
         * @desc 分享开始的回调
         * @param platform 平台类型
         */
        override fun onStart(platform: SHARE_MEDIA) {

        }

        /**
         * @desc 分享成功的回调
         * @param platform 平台类型
         */
        override fun onResult(platform: SHARE_MEDIA) {
            // Uses finish() rather than onBackPressed, so no fade transition is applied.
            finish()
        }

        /**
         * @desc 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        override fun onError(platform: SHARE_MEDIA, t: Throwable) {
            Toast.makeText(
                    this@ShareVisitorPassActivity,
                    "失败" + t.message,
                    Toast.LENGTH_LONG
            ).show()
        }

        /**
         * @desc 分享取消的回调
         * @param platform 平台类型
         */
        override fun onCancel(platform: SHARE_MEDIA) {
            Toast.makeText(
                    this@ShareVisitorPassActivity,
                    "取消了",
                    Toast.LENGTH_LONG
            ).show()
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * Marks the page start by the class's simple name and resumes the session. It must be paired
     * with statisticsOnPause using the same class.
     */
    fun statisticsOnResume(cls: Class<*>) {
        MobclickAgent.onPageStart(cls.simpleName)
        MobclickAgent.onResume(this)
    }

    fun statisticsOnPause(cls: Class<*>) {
        MobclickAgent.onPageEnd(cls.simpleName)
        MobclickAgent.onPause(this)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Replaces the default exit animation with a fade. This runs after super.onBackPressed has
        // begun finishing the Activity.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    /**
     * Does nothing if App tracks no instance of cls. Otherwise it finishes that instance and drops
     * it from App's registry.
     */
    fun closeActivity(cls: Class<*>) {
        if (App.getInstance().containActivity(cls)) {
            App.getInstance().getActivity(cls).finish()
            App.getInstance().removeActivity(App.getInstance().getActivity(cls))
        }
    }

}
