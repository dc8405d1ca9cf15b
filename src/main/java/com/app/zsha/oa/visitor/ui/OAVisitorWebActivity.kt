/*
 * Hosts a visitor-management web page and connects it to native Android features. The page calls
 * the @JavascriptInterface methods of WebInterface, which forward to lambdas that getWebInterface
 * installs. Those lambdas parse the page's JSON argument and then open share sheets, a map, a
 * validity picker, contact or history pickers, or the photo flow. Results go back to the page
 * through javaCallJS, which runs a named JS function with one quoted string argument.
 * mTempPosition is the shared state: a pick sets it, and it is read and reset to 0 when
 * onActivityResult or the image upload returns a result.
 */
package com.app.zsha.oa.visitor.ui

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.app.library.utils.ImageUtil
import com.app.library.utils.LogUtil
import com.app.library.utils.NetworkUtil
import com.app.library.utils.ToastUtil
import com.app.library.utils.event_utils.EventBusMessage
import com.app.library.utils.event_utils.EventBusUtils
import com.app.library.utils.event_utils.EventBusVisitorMessage
import com.app.zsha.R
import com.app.zsha.activity.BaseWebActivity
import com.app.zsha.activity.addressbook.ui.AddressBookMemberListActivity
import com.app.zsha.biz.CommonHttpBiz
import com.app.zsha.common.LubanImageUtil.LubanUtil
import com.app.zsha.db.DaoSharedPreferences
import com.app.zsha.dialog.widget.SharePlatform
import com.app.zsha.dialog.widget.showSelectList
import com.app.zsha.dialog.widget.showShareDialog
import com.app.zsha.extend.toast
import com.app.zsha.group.entity.SortModel
import com.app.zsha.oa.bean.OAPictureBean
import com.app.zsha.oa.http.DataManager
import com.app.zsha.oa.util.GeoUtil
import com.app.zsha.oa.visitor.bean.GeoGuideBean
import com.app.zsha.oa.visitor.bean.OAVisitorListBean
import com.app.zsha.oa.visitor.bean.ShareDialogBean
import com.app.zsha.oa.visitor.bean.SimplePositionBean
import com.app.zsha.oa.visitor.bean.SimpleTypeBean
import com.app.zsha.oa.visitor.dialog.UpDateValiditySelectedTimeDialog
import com.app.zsha.oa.visitor.util.ShareUtil
import com.app.zsha.utils.IntentConfig
import com.app.zsha.utils.PermissionUtils
import com.app.zsha.utils.cropPhoto.CommonCropPhotoUtil
import com.app.zsha.utils.json.PJsonUtils
import com.app.zsha.widget.release_moment.MomentImageUtils
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.kevin.crop.UCrop
import com.umeng.socialize.bean.SHARE_MEDIA
import org.json.JSONException
import java.io.File
import java.util.ArrayList

class OAVisitorWebActivity : BaseWebActivity() {

    /**
     * Slot index from the page's last pick request. It is written before a picker or photo flow
     * opens and read when the result comes back, so a second pick started before the first returns
     * overwrites the first slot. It is reset to 0 after use, and 0 is also the default when the
     * page sends no usable position.
     */
    private var mTempPosition = 0
    /**
     * Built in initRequest during initialize, so it stays null until then; upload calls it with ?.
     * and does nothing while it is null.
     */
    private var mUploadRequest: CommonHttpBiz<OAPictureBean>? = null
    var mShareTitle = ""
    var mShareContent = ""
    private val REQUEST_PERMSSION = arrayOf(
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.CAMERA)

    override fun initIntent() {
        super.initIntent()
        // The title and content from launch become the share text when the page asks to share
        // itself through visiterQrTransfer.
        mShareTitle = intent.getStringExtra(IntentConfig.TITLE)
        mShareContent = intent.getStringExtra(IntentConfig.CONTENT)
    }

    override fun getUrl(): String? {
        return intent.getStringExtra(IntentConfig.URL)
    }

    override fun getWebInterface(): Any {
        return WebInterface().apply {
            // Shares mUrl with the title and content given at launch; any SharePlatform value
            // other than FRIEND, WX or QQ does nothing.
            showTransferDialog = {
                this@OAVisitorWebActivity.showShareDialog {
                    when (it) {
                        SharePlatform.FRIEND -> ShareUtil.shareFriend(this@OAVisitorWebActivity, mUrl, mShareTitle, mShareContent)
                        SharePlatform.WX -> ShareUtil.share(this@OAVisitorWebActivity, mUrl, mShareTitle, mShareContent)
                        SharePlatform.QQ -> ShareUtil.share(this@OAVisitorWebActivity, mUrl, mShareTitle, mShareContent, null, SHARE_MEDIA.QQ)
                        else -> {
                        }
                    }
                }
            }
            // The page's argument is ignored. The picked values are converted inside runOnUiThread
            // because javaCallJS calls loadUrl on the WebView, which belongs on the UI thread.
            showSelectedTimeValidityDialog = {
                UpDateValiditySelectedTimeDialog(this@OAVisitorWebActivity) { day, hour ->
                    runOnUiThread {
                        val dayInt = day.replace("天", "")
                            .toInt()
                        val hourInt = hour.replace("小时", "")
                            .toInt()
                        // Labels are expected to be an integer followed by the unit, for example
                        // "2天" and "5小时" give 2 * 24 + 5 = 53 hours. Any other text makes toInt
                        // throw.
                        val result = dayInt * 24 + hourInt

                        val json = JsonObject()
                        json.addProperty("hour", result)
                        javaCallJS("selectedTimeValidity", PJsonUtils.toJsonData(json))
                    }
                }.show()
            }
            // Only a JSON payload whose type is "inviterVisitorSuccess" posts the EventBus
            // message. An empty or unparsable payload gives a null bean, so nothing is posted.
            posEvent = {
                val bean = if (TextUtils.isEmpty(it)) null else try {
                    Gson().fromJson<SimpleTypeBean>(it, SimpleTypeBean::class.java)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
                if ("inviterVisitorSuccess" == bean?.type) {
                    EventBusUtils.post(EventBusMessage("网页添加访客成功", EventBusVisitorMessage()))
                }
            }
            // The position is stored before the photo flow starts so that the uploaded URL can be
            // sent back to the right slot through setImageAddress.
            showPictureDialog = {
                val bean = if (TextUtils.isEmpty(it)) null else try {
                    Gson().fromJson<SimplePositionBean>(it, SimplePositionBean::class.java)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
                mTempPosition = bean?.position ?: 0
                showPictureDialog()
            }
            // The chosen contact comes back in onActivityResult under REQUEST_SELECT_FRIEND, where
            // mTempPosition is attached to it.
            selectFriendVisitor = {
                val bean = if (TextUtils.isEmpty(it)) null else try {
                    Gson().fromJson<SimplePositionBean>(it, SimplePositionBean::class.java)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
                mTempPosition = bean?.position ?: 0
                AddressBookMemberListActivity.getSelectInstance(2, 1, this@OAVisitorWebActivity)
            }
            // The chosen history visitor comes back in onActivityResult under
            // OAVisitorBeforeActivity.REQUEST_CODE_SELECT_VISITOR_HISTORY.
            showHistoryVisitor = {
                val bean = if (TextUtils.isEmpty(it)) null else try {
                    Gson().fromJson<SimplePositionBean>(it, SimplePositionBean::class.java)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
                mTempPosition = bean?.position ?: 0
                OAVisitorBeforeActivity.launchSelect(this@OAVisitorWebActivity)
            }
            // Unlike showTransferDialog, the URL, title and content come from the page's JSON. An
            // empty or malformed payload shows a toast instead of a share sheet.
            showShareDialog = {
                val bean = try {
                    if (TextUtils.isEmpty(it)) null else Gson().fromJson(it, ShareDialogBean::class.java)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
                if (bean != null) {
                    this@OAVisitorWebActivity.showShareDialog {
                        when (it) {
                            SharePlatform.FRIEND -> ShareUtil.shareFriend(this@OAVisitorWebActivity, bean.url, bean.title, bean.content)
                            SharePlatform.WX -> ShareUtil.share(this@OAVisitorWebActivity, bean.url, bean.title, bean.content)
                            SharePlatform.QQ -> ShareUtil.share(this@OAVisitorWebActivity, bean.url, bean.title, bean.content, null, SHARE_MEDIA.QQ)
                            else -> {
                            }
                        }
                    }
                } else toast(this@OAVisitorWebActivity, "分享信息解析失败")
            }
            // The address, latitude and longitude from the page's JSON are passed to GeoUtil; a
            // payload that fails to parse shows a toast.
            openAddressMap = {
                val bean = try {
                    if (TextUtils.isEmpty(it)) null else Gson().fromJson(it, GeoGuideBean::class.java)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
                if (bean != null) {
                    GeoUtil.openGeoByAddress(this@OAVisitorWebActivity, bean.address, bean.lat, bean.lng)
                } else toast(this@OAVisitorWebActivity, "地址信息解析失败")
            }
        }
    }

    /**
     * Object exposed to the page's JavaScript. WebView calls these methods on its own background
     * thread, not the UI thread. Each method forwards its string to the matching lambda and does
     * nothing if that lambda is unset.
     */
    private class WebInterface {
        var showHistoryVisitor: ((String) -> Unit)? = null
        var posEvent: ((String) -> Unit)? = null
        var showShareDialog: ((String) -> Unit)? = null
        var selectFriendVisitor: ((String) -> Unit)? = null
        var openAddressMap: ((String) -> Unit)? = null
        var showTransferDialog: (() -> Unit)? = null
        var showSelectedTimeValidityDialog: ((String) -> Unit)? = null
        var showPictureDialog: ((String) -> Unit)? = null

        @JavascriptInterface
        fun visiterQrTransfer() {
            showTransferDialog?.invoke()
        }

        @JavascriptInterface
        fun showPictureDialog(param: String) {
            showPictureDialog?.invoke(param)
        }

        @JavascriptInterface
        fun showHistoryVisitor(param: String) {
            showHistoryVisitor?.invoke(param)
        }

        @JavascriptInterface
        fun selectFriendVisitor(param: String) {
            selectFriendVisitor?.invoke(param)
        }

        @JavascriptInterface
        fun openAddressMap(param: String) {
            openAddressMap?.invoke(param)
        }

        @JavascriptInterface
        @Throws(JSONException::class)
        fun getKeyAndCompanyId(): String {
            val obj = DataManager.getKeyAndCompanyId()
            obj.put("company_name", DaoSharedPreferences.getInstance().companyName)
            return PJsonUtils.toJsonData(obj)
        }

        @JavascriptInterface
        fun showShareDialog(param: String) {
            showShareDialog?.invoke(param)
        }

        @JavascriptInterface
        fun showSelectedTimeValidityDialog(param: String) {
            showSelectedTimeValidityDialog?.invoke(param)
        }

        @JavascriptInterface
        fun postEvent(param: String) {
            posEvent?.invoke(param)
        }
    }

    /**
     * Offers gallery or camera only after checkPermission passes. The chosen image then goes
     * through crop, save and upload, all driven from onActivityResult.
     */
    private fun showPictureDialog() {
        checkPermission {
            showSelectList(mutableListOf("从手机相册选择", "拍照")) {
                if (it == "从手机相册选择") {
                    CommonCropPhotoUtil.startPickFromGallery(this)
                } else {
                    CommonCropPhotoUtil.startTakePhote(this)
                }
            }
        }
    }

    /**
     * On API 23 and later, a failed check returns false and next is not run. On older versions
     * next always runs and the method returns true.
     */
    private fun checkPermission(next: () -> Unit): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !PermissionUtils.checkPermission(this,
                REQUEST_PERMSSION,
                0)) return false
        next()
        return true
    }


    /**
     * 调用 js 传参
     *
     * @param method
     * @param parameter
     */
    fun javaCallJS(method: String, parameter: String) {
        // 转义后作为 js 单引号字符串传入
        val escaped = parameter.replace("\\", "\\\\").replace("'", "\\'")
        // Backslashes are doubled before quotes are escaped, so the backslash added for a quote is
        // not doubled again. For example, the text it's becomes it\'s, and the page runs
        // method('it\'s').
        findViewById<WebView>(R.id.mWebView).loadUrl("javascript:$method('$escaped')")
    }



    /**
     * A crop error is checked before the RESULT_OK block because an error result is not RESULT_OK.
     * Under RESULT_OK, the two pickers send the selected bean to the page's selectUser, and the
     * photo request codes move the image from pick to crop to mPhotoListener.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 裁剪图片失败
        if (UCrop.REQUEST_CROP == requestCode && UCrop.RESULT_ERROR == resultCode) {
            CommonCropPhotoUtil.handleCropError(data, this)
        }
        if (Activity.RESULT_OK == resultCode) {
            if (OAVisitorBeforeActivity.REQUEST_CODE_SELECT_VISITOR_HISTORY == requestCode && data != null) {
                val bean = data.getParcelableExtra<OAVisitorListBean.OAVisitorInfoItemBean>("extra")
                if (bean != null) {
                    // The slot position goes into the bean's JSON so the page knows which field
                    // the selection fills.
                    bean.position = mTempPosition
                    mTempPosition = 0
                    javaCallJS("selectUser", PJsonUtils.toJsonData(bean))
                    LogUtil.info(javaClass, "选中的历史访客信息: $bean")
                }
            }

            if (AddressBookMemberListActivity.REQUEST_SELECT_FRIEND == requestCode && data != null) {
                val bean = data.getParcelableExtra<SortModel>("extra")
                if (bean != null) {
                    bean.position = mTempPosition
                    mTempPosition = 0
                    javaCallJS("selectUser", PJsonUtils.toJsonData(bean))
                    LogUtil.info(javaClass, "选中的好友信息: ${PJsonUtils.toJsonData(bean)}")
                }
            }

            when (requestCode) {
                // 相册选择
                CommonCropPhotoUtil.GALLERY_REQUEST_CODE -> {
                    // A gallery pick goes straight to cropping with the values 480 and 720; a null
                    // data intent passes a null Uri.
                    CommonCropPhotoUtil.startCropActivity(data?.data, this, 480, 720)
                }
                // 拍照
                CommonCropPhotoUtil.CAMERA_REQUEST_CODE -> {
                    // A camera result is cropped only when CommonCropPhotoUtil has recorded a temp
                    // photo path.
                    if (!TextUtils.isEmpty(CommonCropPhotoUtil.mTempPhotoPath)) {
                        CommonCropPhotoUtil.startCropActivity(File(CommonCropPhotoUtil.mTempPhotoPath), this, 480, 720)
                    }
                }
                // 裁剪图片
                UCrop.REQUEST_CROP -> {
                    // A successful crop ends in mPhotoListener, which saves and uploads the image.
                    CommonCropPhotoUtil.handleCropResult(data, this, mPhotoListener)
                }
                else -> {
                }
            }
        }
    }

    /**
     * Saves the cropped bitmap as avatar.png through ImageUtil and uploads the returned path, but
     * only when the network is reachable; otherwise it shows a toast.
     */
    private val mPhotoListener: CommonCropPhotoUtil.OnPictureSelectedListener =
        object : CommonCropPhotoUtil.OnPictureSelectedListener {
            override fun onPictureSelected(fullPhotoUri: Uri?, bitmap: Bitmap?) {
                val list: MutableList<String> = ArrayList()
                val s = ImageUtil.saveBitmap(this@OAVisitorWebActivity,
                    bitmap,
                    0,
                    null,
                    "avatar.png",
                    true)
                list.add(s)
                if (NetworkUtil.isNetworkAvaiable(this@OAVisitorWebActivity)) {
                    upload(list)
                } else {
                    toast(this@OAVisitorWebActivity, "网络不可用，请检查网络！")
                }
            }
        }

    override fun initialize() {
        super.initialize()
        initRequest()
    }

    /**
     * Both the success and error callbacks close the blocking dialog that upload opened.
     */
    private fun initRequest() {
        mUploadRequest = CommonHttpBiz(OAPictureBean::class.java)
            .onSuccessArray { datas ->
                if (datas.isNullOrEmpty()) {
                    dismissNotTouchDialog()
                    toast(this@OAVisitorWebActivity, "未获取到图片地址")
                } else {
                    dismissNotTouchDialog()

                    val json = JsonObject()
                    json.addProperty("position", mTempPosition)
                    // Only the first returned image is used. It is sent with the saved slot
                    // position to the page's setImageAddress, and the position is then reset.
                    json.addProperty("url", datas[0]?.img ?: "啥都没有")
                    javaCallJS("setImageAddress", PJsonUtils.toJsonData(json))
                    mTempPosition = 0
                }
            }
            .onError { s, i ->
                dismissNotTouchDialog()
                toast(this@OAVisitorWebActivity, s)
            }
    }

    /**
     * Each path is parsed as a Uri and resolved to a file path through MomentImageUtils, then the
     * list is compressed with LubanUtil. The blocking dialog shown here stays open until the
     * compression or upload callbacks close it.
     */
    private fun upload(filepath: MutableList<String>) {
        showNotTouchDialog()

        val list = mutableListOf<File>()
        for (i in filepath.indices) {
            val uri = Uri.parse(filepath[i])
            val imagePath = MomentImageUtils.getImagePath(uri, this)
            list.add(File(imagePath))
        }
        LubanUtil.compress(this, list) {
            // The same list is reused to hold the compressed files' absolute paths, skipping null
            // entries. If none remain, no upload is sent.
            filepath.clear()
            for (file in it) {
                file?.let { filepath.add(it.absolutePath) }
            }
            if (filepath.isNotEmpty()) {
                mUploadRequest?.upload(filepath)
            } else {
                dismissNotTouchDialog()
                toast(this@OAVisitorWebActivity, "图片获取失败")
            }
        }
    }

    companion object {
        /**
         * A null or blank URL shows a toast and returns without starting the activity. The title
         * and content become extras that initIntent reads.
         */
        fun launch(ctx: Context, url: String? = "", title: String, content: String) {
            LogUtil.info(javaClass, "OAVisitorWebActivity => launch(url=$url, title=$title, content=$content)")
            if (url.isNullOrBlank()) return ToastUtil.show(ctx, "网址不能为空")
            ctx.startActivity(Intent(ctx, OAVisitorWebActivity::class.java).apply {
                putExtra(IntentConfig.URL, url)
                putExtra(IntentConfig.TITLE, title)
                putExtra(IntentConfig.CONTENT, content)
            })
        }
    }
}
