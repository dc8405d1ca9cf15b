/*
 * Manages the account's login devices: whether this device is the main device, whether login
 * protection is on, and the list of bound devices. initialize builds the request objects and
 * fetches the device list. The list's success handler refills mDeviceList, refreshes the adapter
 * and calls refreshSetting, which derives mMainDevice and mLoginAuthor and redraws the header
 * through initHeaderUI. Changing the main device passes an SMS code check before setMainDevice
 * runs, and both that and deleting a device refetch the list on success. The login-protection
 * switch flips mLoginAuthor locally once the privacy request succeeds.
 */
package com.app.zsha.mine.author.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.app.library.activity.BaseFragmentActivity
import com.app.zsha.R
import com.app.zsha.biz.CommonHttpBiz
import com.app.zsha.db.DaoSharedPreferences
import com.app.zsha.dialog.RequestLoadingDialog
import com.app.zsha.dialog.widget.showAskTitleSureCancelDialog
import com.app.zsha.dialog.widget.showInputSmsCodeDialog
import com.app.zsha.extend.toast
import com.app.zsha.extend.gone
import com.app.zsha.extend.visible
import com.app.zsha.extend.setOnRxClickListener
import com.app.zsha.mine.author.adapter.AuthorDeviceAdapter
import com.app.zsha.mine.author.bean.AuthorLoginDeviceBean
import com.app.zsha.mine.author.bean.AuthorLoginDeviceListBean
import com.app.zsha.oa.config.PConstant
import com.app.zsha.oa.http.DataManager
import com.app.zsha.setting.biz.SettingUpdatePrivacyBiz
import com.app.zsha.utils.TitleBuilder
import com.app.zsha.widget.LayoutManagerUtil
import com.app.zsha.mine.biz.DbResponseCommonZip
import com.app.zsha.oa.util.PhoneUtls
import com.blankj.utilcode.util.DeviceUtils
import kotlinx.android.synthetic.main.activity_author_device.*

import org.json.JSONObject

class AuthorDeviceActivity : BaseFragmentActivity() {

    /**
     * Mirrors the server's login-protection flag; it is set from the list response and inverted
     * after each successful privacy update.
     */
    private var mLoginAuthor = false

    /**
     * True only when the list entry with deviceLoginType "1" carries this device's unique id; it
     * enables the protection switch and picks the list title.
     */
    var mMainDevice = false

    private var mAuthorSettingRequest: SettingUpdatePrivacyBiz? = null

    private val mDeviceList = mutableListOf<AuthorLoginDeviceListBean>()

    private var mDeviceAdapter: AuthorDeviceAdapter? = null

    private var mLoadingDialog: RequestLoadingDialog? = null

    private var mGetDeviceListRequest: CommonHttpBiz<AuthorLoginDeviceBean>? = null

    private var mMainDeviceSettingRequest: CommonHttpBiz<Any>? = null

    private var mDeviceManagerRequest: CommonHttpBiz<Any>? = null

    /**
     * Compared against deviceUnid to recognise this device, and sent as device_unid when setting
     * the main device.
     */
    private val uniqueDeviceId: String

    /**
     * Time in milliseconds of the last successful SMS code request; 0 means none has been sent
     * yet.
     */
    var lastGetSms: Long = 0

    init {
        uniqueDeviceId = DeviceUtils.getUniqueDeviceId()
    }

    override fun onCreate(savedInstanceState: Bundle?, tag: String?) {
        setContentView(R.layout.activity_author_device)
    }

    override fun initialize() {
        mLoadingDialog = RequestLoadingDialog(this)
        mGetDeviceListRequest = CommonHttpBiz(AuthorLoginDeviceBean::class.java).onSuccess { obj ->
            mDeviceList.clear()
            obj?.deviceList?.also(mDeviceList::addAll)
            mDeviceAdapter?.refresh()
            val isLoginAuthor = PConstant.isTrue(obj?.openLoginAuthor)
            // Header state is recomputed only after the list is rebuilt, because refreshSetting
            // searches mDeviceList for the main device.
            refreshSetting(isLoginAuthor)
        }.onError { msg, _ ->
            toast(this, msg)
        }
        mMainDeviceSettingRequest = CommonHttpBiz(Any::class.java).onSuccess { _ ->
            toast(this, "设置成功")
            // The list is refetched so that mMainDevice is recomputed from server data instead of
            // being flipped locally.
            getDeviceList()
        }.onError { msg, _ ->
            toast(this, msg ?: "设置失败")
        }

        mAuthorSettingRequest = SettingUpdatePrivacyBiz(object : SettingUpdatePrivacyBiz.UpdatePrivacyListener {
            override fun onSuccess() {
                // Flipped locally because requestLoginAuthor was sent the negated current value;
                // no refetch follows.
                mLoginAuthor = !mLoginAuthor
                initHeaderUI()
            }

            override fun onFail(msg: String?, responseCode: Int) {
                toast(this@AuthorDeviceActivity, msg ?: "设置失败")
            }
        })
        getDeviceList()
    }

    private fun getDeviceList() {
        val obj = JSONObject()
        val sp = DaoSharedPreferences.getInstance()
        // The query uses the user's id and login name from shared preferences, with a fixed
        // device_type of "3".
        obj.put("member_id", sp.userId)
        obj.put("member_name", sp.loginName)
        obj.put("device_type", "3")
        mGetDeviceListRequest?.request("Home/Member/member_binddevice_list", obj, mLoadingDialog)
    }

    private fun refreshSetting(loginAuthor: Boolean = false) {
        // Only the first entry with deviceLoginType "1" counts. If that entry's deviceUnid differs
        // from uniqueDeviceId, the label shows its deviceName and mMainDevice stays false.
        val expectMainDevice = mDeviceList.firstOrNull { it.deviceLoginType == "1" }
        if (expectMainDevice == null) {
            mMainDevice = false
            tv_main_device.text = "主设备 （未设置）"
        } else if (expectMainDevice.deviceUnid.equals(uniqueDeviceId)) {
            mMainDevice = true
            tv_main_device.text = "主设备 （主设备为本机）"
        } else {
            mMainDevice = false
            tv_main_device.text = "主设备 （主设备为${expectMainDevice.deviceName}）"
        }
        // The default of false applies only when no argument is passed; the list response always
        // passes its parsed flag.
        mLoginAuthor = loginAuthor
        initHeaderUI()
    }

    override fun findView() {
        initTitleBar()
        initCheckBox()
        initHeaderUI()
        initRecyclerView()
    }

    private fun initRecyclerView() {
        mDeviceAdapter = AuthorDeviceAdapter(mDeviceList)
        mDeviceAdapter?.mDeleteDeviceListener = { device ->
            askDeleteDevice(device)
        }
        rv_device.setHasFixedSize(true)
        rv_device.isNestedScrollingEnabled = false
        rv_device.layoutManager = LayoutManagerUtil.getLinearLayoutManager(this)
        rv_device.adapter = mDeviceAdapter
    }

    private fun initHeaderUI() {
        cb_main_device.setImageResource(getCheckBoxResId(mMainDevice))
        cb_login_author.setImageResource(getCheckBoxResId(mLoginAuthor))
        // Login protection can only be changed from the main device; otherwise the switch is
        // disabled.
        cb_login_author.isEnabled = mMainDevice
        v_login_author_fg.gone(mMainDevice)
        tv_device_notice.visible(mMainDevice)
        if (mMainDevice) {
            tv_device_list.text = "已通过安全验证的设备"
        } else {
            tv_device_list.text = "最近登录记录"
        }
    }

    private fun initCheckBox() {
        cb_main_device.setOnRxClickListener {
            // With lastGetSms at 0, the difference is the whole clock value, so the first tap
            // always shows the confirmation dialog. A tap 30000 ms after a sent code skips
            // straight to code entry.
            val currentTimeMillis = System.currentTimeMillis()

            val sp = DaoSharedPreferences.getInstance()
            val phoneNum = sp.loginName
            val hidePone = PhoneUtls.hidePone(phoneNum)
            // An SMS was requested within the last minute: go straight to code input
            if (currentTimeMillis - lastGetSms < 60000) {
                this@AuthorDeviceActivity.showInputSmsCodeDialog("短信已发送至手机$hidePone", { inputCode, dialog ->
                    DbResponseCommonZip.checkSmsCode(inputCode) {
                        dialog?.dismissAllowingStateLoss()
                        setMainDevice()
                    }
                }, { tvSendSms ->
                    DbResponseCommonZip.getSMSVerificationCode(phoneNum, type = "devices_check") {
                        lastGetSms = System.currentTimeMillis()
                        tvSendSms?.start()
                    }
                })

            } else {
                // The prompt wording follows the current state, because setMainDevice toggles it.
                val isOpen = if (mMainDevice) "关闭" else "开启"
                this@AuthorDeviceActivity.showAskTitleSureCancelDialog("如要${isOpen}主设备功能，需先接收并填写手机短信验证码，是否确认接收？",
                        "安全提示",
                        {},
                        "同意",
                        "取消") {
                    DbResponseCommonZip.getSMSVerificationCode(phoneNum, type = "devices_check") {
                        lastGetSms = System.currentTimeMillis()

                        // The code dialog opens only after the SMS request's callback runs.
                        this@AuthorDeviceActivity.showInputSmsCodeDialog("短信已发送至手机$hidePone", { inputCode, dialog ->
                            DbResponseCommonZip.checkSmsCode(inputCode) {
                                dialog?.dismissAllowingStateLoss()
                                setMainDevice()
                            }
                        }, { tvSendSms ->
                            DbResponseCommonZip.getSMSVerificationCode(phoneNum, type = "devices_check") {
                                lastGetSms = System.currentTimeMillis()
                                tvSendSms?.start()
                            }
                        })
                    }
                }
            }
        }

        cb_login_author.setOnRxClickListener {
            // Both confirmations end in setLoginAuthor, which sends the opposite of mLoginAuthor.
            if (mLoginAuthor) {
                askCloseLoginAuthor()
            } else {
                askOpenLoginAuthor()
            }
        }
    }

    private fun askOpenLoginAuthor() {
        this@AuthorDeviceActivity.showAskTitleSureCancelDialog(
                "开启后非信任设备登录时需短信或扫码验证。",
                "开启登录保护",
                {},
                "开启",
                "取消") {
            setLoginAuthor()
        }

    }

    private fun askCloseLoginAuthor() {
        this@AuthorDeviceActivity.showAskTitleSureCancelDialog(
                "关闭后，账号将存在较高安全风险，为了您的账号安全，建议保持开启。",
                "关闭登录保护",
                {},
                "关闭",
                "取消") {
            setLoginAuthor()
        }
    }

    private fun askDeleteDevice(device: AuthorLoginDeviceListBean) {
        this@AuthorDeviceActivity.showAskTitleSureCancelDialog(
                "确认删除已验证信任列表内的“${device.deviceName}”吗？",
                "删除设备",
                {},
                "继续删除",
                "取消") {
            deleteDevice(device)
        }
    }

    private fun deleteDevice(device: AuthorLoginDeviceListBean) {
        // Created on the first deletion and reused for later ones.
        if (mDeviceManagerRequest == null) {
            mDeviceManagerRequest = CommonHttpBiz(Any::class.java).onSuccess { _ ->
                toast(this, "删除成功! ")
                getDeviceList()
            }.onError { msg, _ ->
                toast(this, msg)
            }
        }
        val key = DataManager.getKey()
        // The request sends type 3 with the device's id. The success handler refetches the list,
        // so the row disappears only after the server confirms.
        key.put("type", 3)
        key.put("id", device.id)
        mDeviceManagerRequest?.request("Member/Account/setBindevice", key, mLoadingDialog)
    }

    private fun getCheckBoxResId(check: Boolean): Int {
        return if (check) R.drawable.switch_open_ic else R.drawable.switch_close_ic
    }

    private fun initTitleBar() {
        TitleBuilder(this).setLeftText(R.string.back).setLeftOnClickListener(this).setTitleText("登录设备管理").build()
    }

    fun setMainDevice() {
        // This toggles the setting: type 2 when this device is already main, otherwise 1 to make
        // it main, matching the deviceLoginType "1" that refreshSetting looks for.
        val type = if (mMainDevice) 2 else 1
        val key = DataManager.getKey()
        key.put("device_unid", uniqueDeviceId)
        key.put("device_login_type", type)
        mMainDeviceSettingRequest?.request("member/account/setBindeviceType", key, mLoadingDialog)
    }

    private fun setLoginAuthor() {
        // Sends the negation of the current state; mLoginAuthor itself changes only in onSuccess.
        mAuthorSettingRequest?.requestLoginAuthor(!mLoginAuthor)
    }

    companion object {
        fun launch(ctx: Context?) {
            val intent = Intent(ctx, AuthorDeviceActivity::class.java)
            // With a null context nothing is started.
            ctx?.startActivity(intent)
        }
    }
}
