/*
 * Binds a bank card: the user fills in the form, gets an SMS code and submits it through
 * BindBankBiz, and on success the screen posts a BankOperation on EventBus and finishes. While
 * initializing, it asks GetBankInitBiz for the bank list, whose names fill the bottom wheel
 * picker. The picked index, mCurrentPos, is later used to look up the bank code in mBankList. The
 * code button starts a 60-second countdown, driven by mHandler reposting runnable each second,
 * while SendSmsBiz sends the SMS. A failed send stops the countdown early, and onDestroy clears
 * every pending handler message.
 */
package com.app.zsha.businesshall.ui

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import com.app.library.activity.BaseFragmentActivity
import com.app.library.utils.CommonUtil
import com.app.library.utils.ToastUtil
import com.app.zsha.R
import com.app.zsha.bean.BankOperation
import com.app.zsha.businesshall.biz.BindBankBiz
import com.app.zsha.businesshall.biz.GetBankInitBiz
import com.app.zsha.businesshall.biz.SendSmsBiz
import com.app.zsha.businesshall.model.BankInit
import com.app.zsha.oa.util.Util
import org.greenrobot.eventbus.EventBus

class TreasuryBindActivity : BaseFragmentActivity() {

    private var mBindBank: BindBankBiz? = null
    private var mBankInitBiz: GetBankInitBiz? = null
    private var mSendSmsBiz: SendSmsBiz? = null
    /**
     * Full bank entries from the server, in the same order as the names in mBankItem, so one wheel
     * position indexes both lists.
     */
    private var mBankList: List<BankInit.BankInitItem>? = null
    private var mBankItem: ArrayList<String>? = null
    /**
     * Stays -1 until the user picks a bank, and is passed back to the wheel as the preselected
     * position.
     */
    private var mCurrentPos = -1

    /**
     * Result of the bind request: success shows a toast, posts BankOperation with code 200 to the
     * default EventBus and closes the screen, while failure only shows the server message.
     */
    private val mCallbackListener = object : BindBankBiz.CallBackListener {

        override fun onSuccess(response: String?) {
            ToastUtil.show(this@TreasuryBindActivity, "绑定成功")
            EventBus.getDefault().post(BankOperation("绑定成功", 200))
            finish()
        }

        override fun onFailure(msg: String?, responseCode: Int) {
            ToastUtil.show(this@TreasuryBindActivity, msg)
        }
    }

    private val mBankInitListener = object : GetBankInitBiz.CallBackListener {

        // The list is stored even when it is null or empty, but names are collected only for a
        // non-empty list; item.name!! throws if any entry has no name.
        override fun onSuccess(bankList: List<BankInit.BankInitItem>?) {
            mBankList = bankList
            if (bankList != null && bankList.isNotEmpty()) {
                if (mBankItem == null) {
                    mBankItem = ArrayList()
                }
                for (item in bankList) {
                    mBankItem?.add(item.name!!)
                }
            }
        }

        // Failures are ignored, so mBankItem stays null and tapping the bank row opens nothing.
        override fun onFailure(msg: String?, responseCode: Int) {
        }
    }

    private var mVcodeTimer: CountDownTimer? = null
    /**
     * Seconds left in the resend countdown, set to 60 when a code is requested.
     */
    private var mTimeCount: Int = 0
    private val mHandler = Handler()

    /**
     * Each tick lowers the count and relabels the button, then either restores it at zero or
     * reposts itself one second later; from 60 the label shows 59 after one second, and after the
     * sixtieth tick initVcode replaces the zero label.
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
     * On a failed send, initVcodeState drops the pending tick and re-enables the button, so the
     * user can retry without waiting out the countdown.
     */
    private val mSendSmsCallback = object : SendSmsBiz.CallBackListener {

        override fun onSuccess(response: String?) {
            ToastUtil.show(this@TreasuryBindActivity, "已发送验证码")
        }

        override fun onFailure(msg: String?, responseCode: Int) {
            initVcodeState()
            ToastUtil.show(this@TreasuryBindActivity, msg)
        }
    }

    /**
     * On API 23+ this gives a white status bar. The translucent flag is cleared and
     * DRAWS_SYSTEM_BAR_BACKGROUNDS is added, because statusBarColor only applies with that
     * combination. LIGHT_STATUS_BAR asks for dark icons, since white ones would vanish on white.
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
        setContentView(R.layout.activity_treasury_bind)
    }

    /**
     * Removing every callback stops runnable from touching the views after the activity is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        mHandler.removeCallbacksAndMessages(null)
    }

    /**
     * This activity handles clicks for the code button, the bank row and the submit button, and
     * onClick below dispatches them by id.
     */
    override fun findView() {
        setViewsOnClick(this, findViewById<TextView>(R.id.tv_get_verification_code),
                findViewById<RelativeLayout>(R.id.fl_bank_name), findViewById<TextView>(R.id.tv_submit))
    }

    /**
     * The bank list is requested here so that the picker has names by the time the user opens it.
     */
    override fun initialize() {
        val titleTv = findViewById<TextView>(R.id.titleTv)
        titleTv.text = "绑定"
        getBankInit()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_submit -> {
                submit()
            }
            R.id.tv_get_verification_code -> {
                getTelVcode()
            }
            // The picker opens only once the bank list has arrived with at least one name; a pick
            // stores the index and shows the name in tv_bank_name, which submit later checks.
            R.id.fl_bank_name -> {
                if (mBankItem != null && mBankItem!!.isNotEmpty()) {
                    Util.alertBottomWheelCustomOption(this, "", mBankItem!!, object : Util.OnWheelViewClick {
                        override fun onClick(view: View, position: Int) {
                            mCurrentPos = position
                            val tvBankName = findViewById<TextView>(R.id.tv_bank_name)
                            tvBankName.text = mBankItem!![position]
                        }
                    }, mCurrentPos)
                }
            }
        }
    }

    /**
     * The biz object is created once and reused for later requests.
     */
    private fun getBankInit() {
        if (mBankInitBiz == null) {
            mBankInitBiz = GetBankInitBiz(mBankInitListener)
        }
        mBankInitBiz?.request()
    }

    /**
     * Fields are checked in a fixed order, and the first empty one shows a toast and returns
     * without sending anything.
     */
    private fun submit() {
        val taxpayerNumber = findViewById<EditText>(R.id.et_taxpayer_number)
        val taxpayerNumberStr = taxpayerNumber.text.toString()
        if (TextUtils.isEmpty(taxpayerNumberStr)) {
            Toast.makeText(applicationContext, "请输入纳税人识别号", Toast.LENGTH_SHORT).show()
            return
        }

        val publicAccount = findViewById<EditText>(R.id.et_public_account)
        val publicAccountStr = publicAccount.text.toString()
        if (TextUtils.isEmpty(publicAccountStr)) {
            Toast.makeText(applicationContext, "请输入银行卡号", Toast.LENGTH_SHORT).show()
            return
        }

        val cbPublicAccount = findViewById<CheckBox>(R.id.cb_public_account)
        // A checked box sends category 1 and an unchecked one sends 2.
        val card_cate: Int
        if (cbPublicAccount.isChecked) {
            card_cate = 1
        } else {
            card_cate = 2
        }

        // The bank name is taken from the label that the wheel picker fills.
        val tvBankName = findViewById<TextView>(R.id.tv_bank_name)
        val bankNameStr = tvBankName.text.toString()
        if (TextUtils.isEmpty(bankNameStr)) {
            Toast.makeText(applicationContext, "请选择开户行", Toast.LENGTH_SHORT).show()
            return
        }

        val bankAddress = findViewById<EditText>(R.id.bank_address)
        val bankAddressStr = bankAddress.text.toString()
        if (TextUtils.isEmpty(bankAddressStr)) {
            Toast.makeText(applicationContext, "请输入开户行全称", Toast.LENGTH_SHORT).show()
            return
        }

        val phoneNumber = findViewById<EditText>(R.id.et_phone_number)
        val phoneNumberStr = phoneNumber.text.toString()
        if (TextUtils.isEmpty(phoneNumberStr)) {
            Toast.makeText(applicationContext, "请输入卡号绑定手机号", Toast.LENGTH_SHORT).show()
            return
        }

        val verificationCode = findViewById<EditText>(R.id.et_verification_code)
        val verificationCodeStr = verificationCode.text.toString()
        if (TextUtils.isEmpty(verificationCodeStr)) {
            Toast.makeText(applicationContext, "请输验证码", Toast.LENGTH_SHORT).show()
            return
        }

        // The bank code is read from mBankList at the picked index, and stays null when the list
        // was never received.
        var binkCode: String? = null
        mBankList?.let {
            binkCode = it[mCurrentPos].code
        }

        if (mBindBank == null) {
            mBindBank = BindBankBiz(mCallbackListener)
        }
        // Arguments go in this order: category, account, bank address, taxpayer number, phone,
        // verification code, bank code and bank name.
        mBindBank?.request(card_cate, publicAccount.text.toString(),
                bankAddress.text.toString(), taxpayerNumberStr,
                phoneNumberStr,verificationCode.text.toString(),
                binkCode, bankNameStr)
    }

    /**
     * The phone must be non-empty and pass CommonUtil.isMobile before anything starts; the
     * countdown then begins before the SMS request, so the button is already disabled while the
     * send is pending.
     */
    private fun getTelVcode() {
        val et = findViewById<EditText>(R.id.et_phone_number)
        val phone = et.text.toString()
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.show(this, getString(R.string.phone_blank_warn))
            return
        }
        if (!CommonUtil.isMobile(phone)) {
            ToastUtil.show(this, getString(R.string.phone_wrong_warn))
            return
        }
        mTimeCount = 60
        // The button stays unclickable until initVcode runs, at the end of the countdown or after
        // a failed send, which blocks repeated requests.
        findViewById<TextView>(R.id.tv_get_verification_code).setClickable(false)
        findViewById<TextView>(R.id.tv_get_verification_code).text = getString(R.string.reget_tel_code_count, "" + mTimeCount)
        mHandler.postDelayed(runnable, 1000)

        if (mSendSmsBiz == null) {
            mSendSmsBiz = SendSmsBiz(mSendSmsCallback)
        }

        // Sends the phone with the fixed tag "bank_sms_send".
        mSendSmsBiz?.request(phone, "bank_sms_send")
    }

    /**
     * Resets the button and removes the queued tick, so the countdown cannot overwrite the
     * restored label.
     */
    private fun initVcodeState() {
        initVcode()
        mHandler.removeCallbacks(runnable)
    }

    /**
     * Re-enables the code button and restores its label, both when the countdown reaches zero and
     * after a failed send.
     */
    private fun initVcode() {
        findViewById<TextView>(R.id.tv_get_verification_code).setClickable(true)
        findViewById<TextView>(R.id.tv_get_verification_code).text = getString(R.string.reget_tel_code)
    }
}
