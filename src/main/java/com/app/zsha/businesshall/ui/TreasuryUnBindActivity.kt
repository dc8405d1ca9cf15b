/*
 * Unbinds the bank card whose id arrives in the "bank_id" extra, after an SMS code check and a
 * confirmation dialog. The initialize step reads the extras, prefills the phone and wires the code
 * and submit buttons. Submitting checks only that a code was entered, then shows
 * OAAccessControlDialog. Confirming calls submit, which sends the id, phone, code and Build.SERIAL
 * through UnBindBankBiz. Success posts a BankOperation with code 200 and finishes, and the SMS
 * countdown works the same way as on the bind screen.
 */
package com.app.zsha.businesshall.ui

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import com.app.library.activity.BaseActivity
import com.app.library.utils.CommonUtil
import com.app.zsha.R
import com.app.zsha.bean.BankOperation
import com.app.zsha.businesshall.biz.SendSmsBiz
import com.app.zsha.businesshall.biz.UnBindBankBiz
import com.app.zsha.oa.accesscontrol.OAAccessControlDialog
import com.app.zsha.utils.ToastUtil
import org.greenrobot.eventbus.EventBus

class TreasuryUnBindActivity : BaseActivity() {

    private var mUnBindBank: UnBindBankBiz? = null
    /**
     * Taken from the "bank_id" extra and passed on as is, including null when the extra is
     * missing.
     */
    private var mBankId: String? = null
    private var mSendSmsBiz: SendSmsBiz? = null
    /**
     * Created on the first submit and reused for later confirmations.
     */
    private var mDialog: OAAccessControlDialog? = null

    /**
     * Success shows a toast, posts BankOperation with code 200 on the default EventBus and
     * finishes, while failure only shows the message.
     */
    private val mCallbackListener = object : UnBindBankBiz.CallBackListener {

        override fun onSuccess(response: String?) {
            ToastUtil.show(this@TreasuryUnBindActivity, "解绑成功")
            EventBus.getDefault().post(BankOperation("解绑成功", 200))
            finish()
        }

        override fun onFailure(msg: String?, responseCode: Int) {
            ToastUtil.show(this@TreasuryUnBindActivity, msg)
        }
    }

    /**
     * Seconds left before the code can be requested again.
     */
    private var mTimeCount: Int = 0
    private val mHandler = Handler()

    /**
     * Each tick counts down and relabels the button, reposting itself every 1000 ms until the
     * count reaches zero, when initVcode restores the button; from 60 this takes sixty ticks.
     */
    private val runnable = object : Runnable {
        override fun run() {
            mTimeCount--
            findViewById<TextView>(R.id.tv_get_verification_code).text = getString(R.string.reget_tel_code_count, "" + mTimeCount)
            if (mTimeCount == 0) {
                initVcode()
            } else {
                mHandler.postDelayed(this, 1000)
            }
        }
    }

    /**
     * On API 23+ this gives a white status bar with dark icons, matching the bind screen.
     */
    override fun onCreate(savedInstanceState: Bundle?, persistentState: String?) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val window = window
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            val decorView = window.decorView
            val option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            decorView.systemUiVisibility = option
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.WHITE
        }
        setContentView(R.layout.activity_treasury_unbind)
    }

    override fun initialize() {
        val titleTv = findViewById<TextView>(R.id.titleTv)
        titleTv.text = "解绑"

        mBankId = intent.getStringExtra("bank_id")

        // The phone field is prefilled only when "bind_phone" is non-empty, and the user can still
        // edit it before requesting a code.
        val mobilePhone = intent.getStringExtra("bind_phone")
        if (!TextUtils.isEmpty(mobilePhone)) {
            val phoneTv = findViewById<EditText>(R.id.et_phone_number)
            phoneTv.setText(mobilePhone)
        }

        // Listeners are attached here directly, which is why findView is left empty.
        findViewById<TextView>(R.id.tv_get_verification_code).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                getTelVcode()
            }
        })

        // Only the code is checked at this point; the phone is validated only when a code is
        // requested.
        findViewById<TextView>(R.id.tv_submit).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val verificationCode = findViewById<EditText>(R.id.et_verification_code)
                val verificationCodeStr = verificationCode.text.toString()
                if (TextUtils.isEmpty(verificationCodeStr)) {
                    Toast.makeText(applicationContext, "请输入验证码", Toast.LENGTH_SHORT).show()
                    return
                }

                showDialog()
            }
        })
    }

    /**
     * Does no validation of its own and is reached only through the dialog's confirm button, after
     * the code check above.
     */
    private fun submit() {
        val phoneNumber = findViewById<EditText>(R.id.et_phone_number)
        val phoneNumberStr = phoneNumber.text.toString()

        val verificationCode = findViewById<EditText>(R.id.et_verification_code)
        val verificationCodeStr = verificationCode.text.toString()

        if (mUnBindBank == null) {
            mUnBindBank = UnBindBankBiz(mCallbackListener)
        }

        // Build.SERIAL is sent as the fourth argument, after the bank id, phone and code.
        mUnBindBank?.request(mBankId, phoneNumberStr, verificationCodeStr, Build.SERIAL)
    }

    /**
     * The content, cancel label and callback are set again on each call, so the one dialog
     * instance always confirms the current submit; cancel does nothing and the form stays as it
     * was.
     */
    private fun showDialog() {
        if (mDialog == null) {
            mDialog = OAAccessControlDialog(this, R.style.dialog_style)
        }

        mDialog?.setContent("是否确认解绑此银行卡，解绑后将\n无法使用银联进行交易！")
        mDialog?.setLeftText("取消", Color.parseColor("#3395FE"))
        mDialog?.setCallbackListener(object : OAAccessControlDialog.CallbackListener {

            override fun onConfirm() {
                submit()
            }

            override fun onCancel() {

            }
        })
        mDialog?.show()
    }

    /**
     * Same flow as the bind screen: the phone is checked, the countdown starts at 60 with the
     * button disabled, and then SendSmsBiz sends the code with the tag "bank_sms_send".
     */
    private fun getTelVcode() {
        val et = findViewById<EditText>(R.id.et_phone_number)
        val phone = et.text.toString()
        if (TextUtils.isEmpty(phone)) {
            com.app.library.utils.ToastUtil.show(this, getString(R.string.phone_blank_warn))
            return
        }
        if (!CommonUtil.isMobile(phone)) {
            com.app.library.utils.ToastUtil.show(this, getString(R.string.phone_wrong_warn))
            return
        }
        mTimeCount = 60
        findViewById<TextView>(R.id.tv_get_verification_code).setClickable(false)
        findViewById<TextView>(R.id.tv_get_verification_code).text = getString(R.string.reget_tel_code_count, "" + mTimeCount)
        mHandler.postDelayed(runnable, 1000)

        if (mSendSmsBiz == null) {
            mSendSmsBiz = SendSmsBiz(mSendSmsCallback)
        }
        mSendSmsBiz?.request(phone, "bank_sms_send")
    }

    override fun findView() {

    }

    /**
     * Clearing the handler keeps runnable from updating views after the activity is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        mHandler.removeCallbacksAndMessages(null)
    }

    /**
     * Used when the SMS send fails: restores the button and cancels the queued tick.
     */
    private fun initVcodeState() {
        initVcode()
        mHandler.removeCallbacks(runnable)
    }

    private fun initVcode() {
        findViewById<TextView>(R.id.tv_get_verification_code).setClickable(true)
        findViewById<TextView>(R.id.tv_get_verification_code).text = getString(R.string.reget_tel_code)
    }

    /**
     * Declared after getTelVcode but initialized during construction, so it is set before any
     * click can use it; a failed send resets the button so the user can retry at once.
     */
    private val mSendSmsCallback = object : SendSmsBiz.CallBackListener {

        override fun onSuccess(response: String?) {
            com.app.library.utils.ToastUtil.show(this@TreasuryUnBindActivity, "已发送验证码")
        }

        override fun onFailure(msg: String?, responseCode: Int) {
            initVcodeState()
            com.app.library.utils.ToastUtil.show(this@TreasuryUnBindActivity, msg)
        }
    }
}
