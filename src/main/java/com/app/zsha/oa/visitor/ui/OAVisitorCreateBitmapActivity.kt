/*
 * Shows a visitor QR-code card (logo, QR image and company name) and lets the user swap the code
 * or save the card as a picture. launch packs the bean's info as JSON into the "extra" intent
 * extra. initIntent parses it back into mQrCodeInfo, and refreshQrUI paints the views from that
 * field. The exchange button sends a request whose success handler replaces mQrCodeInfo and
 * repaints. Saving checks write-storage permission, then renders cl_bitmap to a bitmap and stores
 * it in the photo album.
 */
package com.app.zsha.oa.visitor.ui

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.ActivityCompat
import android.support.v4.content.ContextCompat
import android.text.TextUtils

import com.app.library.activity.BaseFragmentActivity
import com.app.library.utils.ImageUtil
import com.app.library.utils.LogUtil
import com.app.library.utils.PImageUtils
import com.app.zsha.R
import com.app.zsha.biz.CommonHttpBiz
import com.app.zsha.dialog.RequestLoadingDialog
import com.app.zsha.extend.loadUrl
import com.app.zsha.extend.setOnRxClickListener
import com.app.zsha.extend.toast
import com.app.zsha.oa.http.DataManager
import com.app.zsha.oa.visitor.bean.VisitorQrCodeBean
import com.app.zsha.utils.ToastUtil
import com.app.zsha.utils.json.PJsonUtils
import com.google.gson.Gson
import kotlinx.android.synthetic.main.activity_oa_visitor_create_bitmap.*

class OAVisitorCreateBitmapActivity : BaseFragmentActivity() {

    companion object {
        fun launch(ctx: Context, visitorQrCodeBean: VisitorQrCodeBean?) {
            // Stops with a toast when either the bean or its info is null, so the activity never
            // opens without data.
            if (visitorQrCodeBean?.info == null) {
                ToastUtil.show(ctx, "获取二维码失败")
                return
            }

            Intent(ctx, OAVisitorCreateBitmapActivity::class.java).apply {
                // Only the info part is passed on, as a JSON string that initIntent reads back
                // under the same key.
                putExtra("extra", PJsonUtils.toJsonData(visitorQrCodeBean?.info))
                ctx.startActivity(this)
            }
        }
    }

    // Built in initialize; until then the safe call in changeQrCode does nothing.
    private var mChangeQrCodeRequest: CommonHttpBiz<VisitorQrCodeBean>? = null
    private var mQrCodeInfo: VisitorQrCodeBean.Info? = null
    private var mLoadingDialog: RequestLoadingDialog? = null

    override fun onCreate(savedInstanceState: Bundle?, tag: String?) {
        setContentView(R.layout.activity_oa_visitor_create_bitmap)
    }

    override fun initialize() {
        mLoadingDialog = RequestLoadingDialog(this)
        mChangeQrCodeRequest = CommonHttpBiz((VisitorQrCodeBean::class.java))
                .onSuccess {
                    // A success response without info counts as a failure and leaves the current
                    // code on screen.
                    if (it?.info == null) {
                        toast(this, "更换二维码失败")
                    } else {
                        mQrCodeInfo = it?.info
                        refreshQrUI()
                    }
                }
                .onError { err, _ ->
                    toast(this, err)
                }
    }

    private fun refreshQrUI() {
        val ctx = this
        img_logo.loadUrl(ctx, mQrCodeInfo?.logo)
        // Appending the current time makes the URL different on every refresh, even when urlQr is
        // unchanged.
        img_qr_code.loadUrl(ctx, "${mQrCodeInfo?.urlQr ?: "null"}?t=${System.currentTimeMillis()}", R.drawable.tongxingzheng_zhuanfaerweima)
        tv_company_name.text = mQrCodeInfo?.companyName
    }

    private fun changeQrCode() {
        // Sends the key and company id from DataManager, and hands the loading dialog to the
        // request.
        mChangeQrCodeRequest?.request("api/wuye/changeVisitorGenerateQr", DataManager.getKeyAndCompanyId(), mLoadingDialog)
    }

    override fun findView() {
        titleTv.text = "生成图片"
        initIntent()
        initClick()
    }

    private fun initClick() {
        tv_exchange_qr_code.setOnRxClickListener {
            changeQrCode()
        }

        tv_save_bitmap.setOnRxClickListener {
            // saveBitmap runs only if the permission was already granted; otherwise this click
            // only asks for it.
            checkPermissions {
                saveBitmap()
            }
        }
    }

    fun saveBitmap() {
        LogUtil.info(javaClass, "保存图片")
        img_logo.loadUrl(this, mQrCodeInfo?.logo)
        // The callback's bitmap may be null, as the log line checks, and a null result from
        // saveImageToPhotos is reported as failure.
        PImageUtils.converViewToBitmap(cl_bitmap) {
            LogUtil.info(javaClass, "保存图片, 是否成功生成图片: ${it != null}")
            if (ImageUtil.saveImageToPhotos(this, it, true) == null) {
                toast(this, "图片保存失败")
            } else {
                toast(this, "图片保存成功, 您可以在手机 [相册->其他相册->zsha] 目录下查看")
            }
        }
    }

    private fun checkPermissions(nextStep: () -> Unit) {
        // 0 is PackageManager.PERMISSION_GRANTED.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != 0) {
            toast(this, "您暂无读写SDK 权限，请开启权限！")
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE), 328)
        } else {
            nextStep()
        }
    }

    private fun initIntent() {
        intent?.let { intent ->
            val qrCodeInfo = intent.getStringExtra("extra")
            // If the extra is missing, the views stay untouched. An empty or unparsable string
            // sets mQrCodeInfo to null and still refreshes.
            if (qrCodeInfo != null) {
                // 解析二维码信息
                mQrCodeInfo = if (!TextUtils.isEmpty(qrCodeInfo)) {
                    try {
                        Gson().fromJson(qrCodeInfo, VisitorQrCodeBean.Info::class.java)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                } else {
                    null
                }
                refreshQrUI()
            }
        }
    }

}
