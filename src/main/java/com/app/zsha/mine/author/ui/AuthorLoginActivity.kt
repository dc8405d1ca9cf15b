/*
 * Shows a screen where the user confirms or rejects a sign-in request from another device, using a
 * WebLoginResult passed in the launching intent. findView reads that parameter and wires the
 * buttons, and initialize asks the server for the member's bound devices. If the requesting device
 * is in that list, or the server reports the author check as off, the screen shows the authorized
 * layout; otherwise it shows the unauthorized one. Each login button sends a request with a type
 * code and the sync flag, and the screen closes when that request ends.
 */
package com.app.zsha.mine.author.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import com.app.library.activity.BaseFragmentActivity
import com.app.zsha.R
import com.app.zsha.bean.zuanshi.WebLoginResult
import com.app.zsha.biz.CommonHttpBiz
import com.app.zsha.biz.zuanshi.WebLoginBiz
import com.app.zsha.db.DaoSharedPreferences
import com.app.zsha.dialog.RequestLoadingDialog
import com.app.zsha.extend.gone
import com.app.zsha.extend.invisible
import com.app.zsha.extend.setOnRxClickListener
import com.app.zsha.extend.toast
import com.app.zsha.extend.tryTo
import com.app.zsha.extend.visible
import com.app.zsha.mine.author.bean.AuthorLoginDeviceBean
import com.app.zsha.mine.author.bean.AuthorLoginDeviceListBean
import com.app.zsha.oa.config.PConstant
import org.json.JSONObject

class AuthorLoginActivity : BaseFragmentActivity() {

    companion object {

        fun launch(ctx: Context?, loginParam: WebLoginResult?) {
            // A null parameter shows a toast and returns without starting anything; the toast's
            // result is returned only to leave the function.
            loginParam ?: return toast("未获取到登录参数! ")
            val intent = Intent(ctx, AuthorLoginActivity::class.java)
            intent.putExtra(KEY_BEAN, loginParam)
            // A push's receiver hands on a context that is no activity, which starts one only in a new task.
            if (ctx !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // With a null context the intent is dropped and nothing starts.
            ctx?.startActivity(intent)
        }

        const val KEY_BEAN = "extra:bean"
    }

    private var mLoadingDialog: RequestLoadingDialog? = null
    private var mLoginParam: WebLoginResult? = null
    /**
     * Toggled by tv_login_sync and sent with every login request.
     */
    private var mSyncData = false //同步数据
    /**
     * Stays false when the device-list request fails, so an error shows the unauthorized layout.
     */
    private var mAuthorDevice = false

    /**
     * Built once and kept, so a later call to getDeviceList only sends the request again.
     */
    private var mGetDeviceListRequest: CommonHttpBiz<AuthorLoginDeviceBean>? = null


    override fun onCreate(savedInstanceState: Bundle?, tag: String?) {
        setContentView(R.layout.activity_author_login)
    }

    override fun findView() {
        initIntent()
        initClick()
    }

    override fun initialize() {
        mLoadingDialog = RequestLoadingDialog(this)

        getDeviceList()
    }

    private fun getDeviceList() {
        if (mGetDeviceListRequest == null) {
            mGetDeviceListRequest = CommonHttpBiz(AuthorLoginDeviceBean::class.java)
                    .onSuccess { data: AuthorLoginDeviceBean? ->
                        val device: AuthorLoginDeviceListBean? =
                                data?.deviceList?.find {
                                    // Ids are compared as text, so a numeric device_unid of 42
                                    // matches only a deviceUnid of "42".
                                    it.deviceUnid == mLoginParam?.deviceInfo?.device_unid.toString()
                                }
                        val isOpenAuthor: Boolean? = PConstant.isTrue(data?.openLoginAuthor)
                        // Only an explicit false from isTrue counts; a null result does not
                        // authorize. Example: device not listed and isTrue gives true, so
                        // mAuthorDevice is false and the unauthorized layout shows.
                        mAuthorDevice = device != null || isOpenAuthor == false //设备是授权的
                        showAuthorUI()

                    }
                    .onError { _, _ ->
                        showAuthorUI()
                    }
        }

        val params = JSONObject()
        params.put("member_id", DaoSharedPreferences.getInstance().userId)
        params.put("member_name", DaoSharedPreferences.getInstance().loginName)
        params.put("device_type", "3")

        mGetDeviceListRequest?.request("Home/Member/member_binddevice_list", params, mLoadingDialog)
    }


    /**
     * 展示 已授权 UI
     */
    private fun authorDevice() {
        findViewById<TextView>(R.id.tv_login_author).visible()
        findViewById<TextView>(R.id.tv_login_sync).visible()
        findViewById<ImageView>(R.id.img_computer).visible()
        findViewById<TextView>(R.id.tv_device_name).visible()

        findViewById<TextView>(R.id.tv_login_notice).invisible()

        // Only the labels change; the click handlers stay the same, so these buttons still send
        // type 3 and type 1 in both layouts.
        findViewById<TextView>(R.id.tv_cancel_author).text = "取消登录"
        findViewById<TextView>(R.id.tv_login_author).text = "确认登录"

        // The one-time login option is offered only in the unauthorized layout.
        findViewById<TextView>(R.id.tv_login_author_once).gone()
    }

    /**
     * 展示 未授权 UI
     */
    private fun unAuthorDevice() {
        findViewById<TextView>(R.id.tv_login_author).visible()
        findViewById<TextView>(R.id.tv_login_sync).visible()
        findViewById<ImageView>(R.id.img_computer).visible()
        findViewById<TextView>(R.id.tv_device_name).visible()

        findViewById<TextView>(R.id.tv_login_notice).visible()

        findViewById<TextView>(R.id.tv_cancel_author).text = "非本人操作，拒绝登录"
        findViewById<TextView>(R.id.tv_login_author).text = "允许登录"

        findViewById<TextView>(R.id.tv_login_author_once).visible()
    }

    private fun showAuthorUI() {
        if (mAuthorDevice) {
            authorDevice()
        } else {
            unAuthorDevice()
        }
    }

    /**
     * loginType comes from initClick: 1 confirm, 2 this time only, 3 reject.
     */
    private fun login(loginType: Int) {
        mLoadingDialog?.show()
        WebLoginBiz(object : WebLoginBiz.OnListener {
            override fun onSuccess() {
                mLoadingDialog?.dismiss()
                finish()
            }

            override fun onFail(msg: String, responseCode: Int) {
                // A failed reject (type 3) shows no message, because the screen closes either way.
                if (loginType != 3) {
                    toast(msg)
                }
                mLoadingDialog?.dismiss()
                // The screen also closes on failure, so a failed request cannot be retried from
                // here.
                finish()
            }
        }).request(mLoginParam, mSyncData, loginType)
    }

    private fun initIntent() {
        tryTo {
            // If the cast throws, mLoginParam is never assigned and stays null for the check
            // below.
            mLoginParam = intent.getSerializableExtra(KEY_BEAN) as WebLoginResult
        }

        if (mLoginParam == null) {
            toast("未获取到登录参数! ")
            // finish does not return, so the next line still runs and shows the default title.
            finish()
        }

        findViewById<TextView>(R.id.tv_device_name).text = mLoginParam?.deviceInfo?.device_title ?: "Windows 登录确认"
    }

    private fun initClick() {

        // 取消
        findViewById<ImageView>(R.id.img_cancel).setOnRxClickListener {
            // Closing with this icon sends no login request, unlike tv_cancel_author.
            finish()
        }

        // 同步数据
        findViewById<TextView>(R.id.tv_login_sync).setOnClickListener {
            mSyncData = !mSyncData
            // The selected state mirrors the flag, and the flag is read when a login button is
            // pressed.
            findViewById<TextView>(R.id.tv_login_sync).isSelected = mSyncData
        }

        // 确认登录
        findViewById<TextView>(R.id.tv_login_author).setOnRxClickListener {
            login(1)
        }

        // 仅此一次登录
        findViewById<TextView>(R.id.tv_login_author_once).setOnRxClickListener {
            login(2)
        }

        // 取消登录
        findViewById<TextView>(R.id.tv_cancel_author).setOnRxClickListener {
            login(3)
        }
    }

}
