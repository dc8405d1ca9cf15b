/*
 * Lets the user bind an Alipay or WeChat account to their wallet by entering the account, a phone
 * number and an SMS verification code. typePay, read from the launch intent, picks the labels, the
 * empty-field message and the "type" sent to the server. The code button checks the phone number,
 * starts a 60-second countdown driven by mHandler and runnable, and asks SendSmsBiz to send a
 * code. On success the bind request posts an EventBus message, opens the result screen and closes
 * this one; a wrong-code error resets the code field and the countdown.
 */
package com.app.zsha.mine.wallet.ui

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher

import com.app.library.activity.BaseFragmentActivity
import com.app.library.utils.CommonUtil
import com.app.library.utils.ToastUtil
import com.app.library.utils.event_utils.EventBusMessage
import com.app.library.utils.event_utils.EventBusUtils
import com.app.zsha.R
import com.app.zsha.biz.CommonHttpBiz
import com.app.zsha.db.DaoSharedPreferences
import com.app.zsha.dialog.RequestLoadingDialog
import com.app.zsha.extend.gone
import com.app.zsha.extend.setOnRxClickListener
import com.app.zsha.extend.toast
import com.app.zsha.extend.visible
import com.app.zsha.oa.bean.NewRosterPeopleSortModel
import com.app.zsha.oa.http.DataManager
import com.app.zsha.oa.vault.biz.SendSmsBiz
import com.app.zsha.utils.TitleBuilder

import kotlinx.android.synthetic.main.activity_mine_wallet_add_weixin_or_ali_pay.*

class MineAddWeiXinOrAliPayActivity : BaseFragmentActivity() {

    private var memberBean: NewRosterPeopleSortModel? = null

    // Account kind: 1 selects the Alipay labels and 2 the WeChat ones. It is sent unchanged as
    // "type" in the bind request, and it stays 1 when the intent has no "typePay" extra.
    private var typePay: Int = 1

    private var mSendSmsBiz: SendSmsBiz? = null

    // Runs the countdown ticks on the main thread; onDestroy clears it so no tick touches the
    // views after the screen is gone.
    private val mHandler = Handler()

    // Seconds left on the code button. The click handler sets it to 60, and runnable counts it
    // down to 0.
    private var mTimeCount = 0

    private var mLoadingDialog: RequestLoadingDialog? = null

    override fun onCreate(savedInstanceState: Bundle?, persistentState: String?) {
        setContentView(R.layout.activity_mine_wallet_add_weixin_or_ali_pay)
    }

    override fun findView() {
        getIntentData()
        initTitleBar()
        initOnClickListener()
    }

    fun getIntentData(){
        // If the extra is present but cannot be read as an Int, getIntExtra falls back to 0, and
        // no label branch in initViewData matches 0.
        if (intent.hasExtra("typePay")){
            typePay = intent.getIntExtra("typePay",0)
        }
        if (intent.hasExtra("extra:bean")) {
            memberBean = intent.getParcelableExtra("extra:bean")
        }
    }

    private fun initOnClickListener() {
        // The phone number is checked before the countdown starts, so an empty or malformed number
        // neither locks the button nor sends an SMS.
        getCodeBtn.setOnRxClickListener {
            val mobile = et_phone_number.text.toString()
            if (TextUtils.isEmpty(mobile)) {
                ToastUtil.show(this, getString(R.string.phone_blank_warn))
                return@setOnRxClickListener
            }
            if (!CommonUtil.isMobile(mobile)) {
                ToastUtil.show(this, getString(R.string.phone_wrong_warn))
                return@setOnRxClickListener
            }
            mTimeCount = 60
            getCodeBtn.isClickable = false
            getCodeBtn.text = getString(R.string.reget_tel_code_count_, "($mTimeCount)")
            // The first tick runs one second later. With the count at 60, the button shows 59
            // after the first tick and unlocks after 60 ticks.
            mHandler.postDelayed(runnable, 1000)
            if (mSendSmsBiz == null) {
                mSendSmsBiz = SendSmsBiz(mSendSmsCallback)
            }
            // The SendSmsBiz is created on the first click and reused after that, always with
            // mSendSmsCallback.
            mSendSmsBiz?.request(mobile, "bank_sms_send")
        }

        nextBtn.setOnRxClickListener {
            doAddWeiXinAliPay()
        }
        // Hides the wrong-code message that the bind error handler shows, once the user types a
        // new code.
        codeEdit.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (s.toString().isNotEmpty()) {
                    error_message.gone()
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }

    /**
     * 初始化头部
     */
    private fun initTitleBar() {
        TitleBuilder(this).setLeftText(R.string.back)
                .setLeftOnClickListener(this)
                .setTitleTextStyleBold()
                .setTitleText("添加账户")
                .setTitleTextColor(Color.parseColor("#000000"))
                .build()
    }


    override fun initialize() {
        initViewData()
        initRequestBiz()
    }


    private fun initViewData(){
        // Relies on getIntentData having already set typePay. Any value other than 1 or 2 leaves
        // the labels from the layout.
        if (typePay == 1){
            payName.text = "支付宝号"
            payTypeMessage.text = "输入支付宝账号并验证"
            et_pay_number.hint = "请输入支付宝号"
        }else if (typePay == 2){
            payName.text = "微信号"
            payTypeMessage.text = "验证微信预留手机号"
            et_pay_number.hint = "请输入微信号"
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mHandler.removeCallbacksAndMessages(null)
    }

    /**
     * 发送验证码回调监听
     */
    private val mSendSmsCallback = object : SendSmsBiz.CallBackListener {
        override fun onSuccess(response: String?) {
            toast("已发送验证码")
        }

        // A failed send stops the countdown at once and unlocks the button, so the user can ask
        // again without waiting 60 seconds.
        override fun onFailure(msg: String?, responseCode: Int) {
            initVcodeState()
            toast(msg)
        }
    }

    /**
     * 验证码倒计时
     */
    private val runnable = object : Runnable {
        override fun run() {
            // The button text is updated before the zero check, so it shows 0 briefly before
            // initVcodeState replaces it with the plain resend text.
            mTimeCount--
            getCodeBtn.text = getString(R.string.reget_tel_code_count_, "($mTimeCount)")
            if (mTimeCount == 0) {
                toast("获取验证中。。。。")
                initVcodeState()
                return
            }
            mHandler.postDelayed(this, 1000)
        }
    }

    /**
     * 初始化验证码状态
     */
    private fun initVcodeState() {
        initVcode()
        // Removing the pending runnable stops the countdown, whichever caller triggered the reset:
        // the timer reaching zero, a failed send or a wrong code.
        mHandler.removeCallbacks(runnable)
    }

    /**
     * 初始化VCode
     */
    private fun initVcode() {
        getCodeBtn.isClickable = true
        getCodeBtn.text = getString(R.string.reget_tel_code)
    }

    /**
     * 初始化请求的biz
     */
    private fun initRequestBiz() {
        if (mLoadingDialog == null) {
            mLoadingDialog = RequestLoadingDialog(mContext)
        }
        // The null checks keep one dialog and one biz, but the success and error handlers below
        // are attached again on every call.
        if (mDoAddWeiXinAliPay == null) {
            mDoAddWeiXinAliPay = CommonHttpBiz(String::class.java)
        }
        // The message type and the value 200 must match what
        // MineWalletAddAliWeiXinActivity.onMessageEvent checks, or that chooser screen stays open
        // after a bind.
        mDoAddWeiXinAliPay?.onSuccess {
            EventBusUtils.post(EventBusMessage("个人银行卡操作", 200))

            MineWalletAddWeiXinOrAliResultActivity.launch(mContext)
            finish()
        }
                ?.onError { msg, errorCode ->
                    if (msg == "验证码错误") {
                        // Only this exact server message shows the inline error. It also clears
                        // the code and unlocks the code button so a new code can be requested; any
                        // other error is just toasted.
                        error_message.visible()
                        codeEdit.setText("")
                        initVcodeState()
                    } else {
                        toast(msg)
                    }
                }

    }


    private var mDoAddWeiXinAliPay: CommonHttpBiz<String>? = null


    private fun doAddWeiXinAliPay() {
        // Fields are checked in order (account, phone, code), and only the first empty one is
        // reported. Any typePay other than 1 gets the WeChat wording.
        if (et_pay_number.text.toString()==""){
            toast(if (typePay==1){"请输入支付宝账号"} else {"请输入微信账号"})
            return
        }
        if (et_phone_number.text.toString()==""){
            toast("请输入手机号码")
            return
        }
        if (codeEdit.text.toString()==""){
            toast("请输入验证码")
            return
        }
        // The phone number is read again from the field here, so it can differ from the number the
        // code was sent to.
        var param = DataManager.getKey()
                .put("type", typePay)
                .put("bind_phone",et_phone_number.text.toString())
                .put("account_number",et_pay_number.text.toString())
                .put("sms_code",codeEdit.text.toString())
                .put("huid", DaoSharedPreferences.getInstance().currentUUID)
        mDoAddWeiXinAliPay?.request("member/memberWallet/bindPayAccount", param, mLoadingDialog)
    }



    companion object {
        /**
         * Only typePay is passed; the "extra:bean" read by getIntentData is never set by this
         * launcher.
         */
        fun launch(ctx: Context, typePay: Int = 1) {
            val intent = Intent (ctx, MineAddWeiXinOrAliPayActivity::class.java)
            intent.putExtra("typePay", typePay)
            ctx.startActivity(intent)
        }
    }

}
