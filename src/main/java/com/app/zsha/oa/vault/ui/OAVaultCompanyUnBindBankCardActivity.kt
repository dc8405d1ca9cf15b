/*
 * Unbinds a company bank card after SMS verification. `launch` passes the card in the intent, and
 * `findView` reads it back and shows its bound phone masked. `getTelVcode` sends a code and runs a
 * 60-second button countdown on `mHandler` through `runnable`; the countdown is cancelled early
 * when sending fails. `submit` posts the card id, phone and code through `mRequestSet`, whose
 * callbacks from `initRequestBiz` broadcast a refresh event and close the screen on success.
 * `onDestroy` clears pending countdown ticks.
 */
package com.app.zsha.oa.vault.ui

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import com.app.library.activity.BaseFragmentActivity
import com.app.library.utils.CommonUtil
import com.app.library.utils.ToastUtil
import com.app.library.utils.event_utils.EventBusMessage
import com.app.library.utils.event_utils.EventBusUtils
import com.app.zsha.R
import com.app.zsha.biz.CommonHttpBiz
import com.app.zsha.db.DaoSharedPreferences
import com.app.zsha.dialog.RequestLoadingDialog
import com.app.zsha.extend.toast
import com.app.zsha.oa.http.DataManager
import com.app.zsha.oa.vault.bean.BankCardBean
import com.app.zsha.oa.vault.bean.BankInit
import com.app.zsha.oa.vault.biz.BindBankBiz
import com.app.zsha.oa.vault.biz.GetBankInitBiz
import com.app.zsha.oa.vault.biz.SendSmsBiz
import kotlinx.android.synthetic.main.activity_vault_unbind_card.*

class OAVaultCompanyUnBindBankCardActivity : BaseFragmentActivity() {

    companion object {
        /**
         * The card is optional here, but without one `submit` stops with a toast instead of
         * sending a request.
         */
        fun launch(ctx: Context, bean: BankCardBean? = null) {
            val intent = Intent(ctx, OAVaultCompanyUnBindBankCardActivity::class.java)
            intent.putExtra("bean", bean)
            ctx.startActivity(intent)
        }
    }

    private var mCurrentPos: Int = -1
    // Seconds left in the resend countdown: `getTelVcode` sets it to 60 and `runnable` lowers it
    // by one per tick.
    private var mTimeCount: Int = 0
    // Carries the countdown ticks; every pending tick is dropped in `onDestroy` so none runs after
    // the activity is gone.
    private var mHandler = Handler()


    private var mLoadingDialog: RequestLoadingDialog? = null
    // Built once in `initRequestBiz`; `submit` calls it through `?.`, so a submit before that
    // setup sends nothing.
    private var mRequestSet: CommonHttpBiz<String>? = null

    private var bean: BankCardBean? = null

    // On API 21+ the window drops the translucent status bar and draws an opaque white one (-0x1
    // is 0xFFFFFFFF) with dark status icons.
    override fun onCreate(savedInstanceState: Bundle?, persistentState: String?) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val win = window
            var winParams = win.attributes
            val bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
            // Masks out only the translucent bit, so other window flags keep their values.
            winParams.flags = winParams.flags and bits.inv()
            win.attributes = winParams
            var decorView = win.decorView
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            win.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            win.statusBarColor = -0x1
        }
        setContentView(R.layout.activity_vault_unbind_card)
    }

    override fun onDestroy() {
        super.onDestroy()
        mHandler.removeCallbacksAndMessages(null)
    }

    override fun findView() {
        if (intent.hasExtra("bean")) {
            bean = intent.getSerializableExtra("bean") as BankCardBean?
        }
        bean?.let {
            if (!TextUtils.isEmpty(it.bindPhone)) {
                // Show the bound phone with its middle digits masked
                et_phone_number.setText(bean?.bindPhone?.let { bindPhone -> bindPhone.substring(0, 3) + "****" + bindPhone.substring(7, bindPhone.length) })
                // For bindPhone 13812345678 the field shows 138****5678 and is locked; `submit`
                // and `getTelVcode` read bean.bindPhone instead of this text, so the masked value
                // is never sent.
                et_phone_number.setEnabled(false)
            }
        }
        // Both buttons report to `onClick` on this activity.
        setViewsOnClick(this, tv_get_verification_code, tv_submit)
    }

    override fun initialize() {
        titleTv.setText("解绑")
        titleTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
        // Fetches the bank list and sets up the unbind request with its loading dialog.
        getBankInit()
        initRequestBiz()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_get_verification_code -> getTelVcode()
            R.id.tv_submit -> submit()
            else -> {
            }
        }
    }

    private var mBankInitBiz: GetBankInitBiz? = null

    private var mBankItem: ArrayList<String>? = null

    private var mBankList: List<BankInit.BankInitItem>? = null

    // Creates the biz on first use and reuses it, with the same listener, on later calls.
    private fun getBankInit() {
        if (mBankInitBiz == null) {
            mBankInitBiz = GetBankInitBiz(mBankInitListener)
        }
        mBankInitBiz?.request()

    }

    // On success the raw list is kept and each item's name is appended to `mBankItem` in list
    // order; a null or empty list leaves `mBankItem` untouched.
    private var mBankInitListener: GetBankInitBiz.CallBackListener = object : GetBankInitBiz.CallBackListener {
        override fun onSuccess(bankList: MutableList<BankInit.BankInitItem>?) {
            this@OAVaultCompanyUnBindBankCardActivity.mBankList = bankList
            if (bankList != null && bankList.isNotEmpty()) {
                if (mBankItem == null) {
                    mBankItem = arrayListOf()
                }
                for (bankInitItem in bankList) {
                    mBankItem?.add(bankInitItem.name!!)
                }
            }
        }

        override fun onFailure(msg: String?, responseCode: Int) {

        }

    }

    private var mCallbackListener: BindBankBiz.CallBackListener? = object : BindBankBiz.CallBackListener {
        override fun onFailure(msg: String?, responseCode: Int) {
            ToastUtil.show(this@OAVaultCompanyUnBindBankCardActivity, msg)
        }

        override fun onSuccess(response: String?) {
            ToastUtil.show(this@OAVaultCompanyUnBindBankCardActivity, "绑定成功")
            finish()
        }
    }

    // Checks run in order: a card must be present, then a phone (the card's bound phone if it has
    // one, otherwise the typed one), then a non-empty code; the first failure shows a toast and
    // returns.
    private fun submit() {
        et_taxpayer_number.text.toString()
        if (bean == null) {
            toast("解绑的银行卡有误，请重新选择")
            return
        }
        val phoneNum: String?
        if (!TextUtils.isEmpty(bean?.bindPhone)) {
            phoneNum = bean?.bindPhone
        } else {

            phoneNum = et_phone_number.text.toString()

        }

        if (TextUtils.isEmpty(phoneNum)) {
            Toast.makeText(applicationContext, "请输入卡号绑定手机号", Toast.LENGTH_SHORT).show()
            return
        }
        var vcode = et_verification_code.text.toString()
        if (TextUtils.isEmpty(vcode)) {
            Toast.makeText(applicationContext, "请输验证码", Toast.LENGTH_SHORT).show()
            return
        }
        // Starts from the key and company id supplied by `DataManager`, then adds the card, phone,
        // code and huid.
        val params = DataManager.getKeyAndCompanyId()
        params.put("bank_id", bean?.id)
        params.put("bind_phone", phoneNum)
        params.put("sms_code", et_verification_code.text.toString())
        params.put("huid", DaoSharedPreferences.getInstance().currentUUID)
        // The message is set before the request so the dialog passed along shows it while
        // unbinding.
        mLoadingDialog?.loading_msg = "解绑中..."
        mRequestSet?.request("api/financial/unbindBank", params, mLoadingDialog)
    }

    private var mSendSmsBiz: SendSmsBiz? = null
    // Uses the typed number when there is no card or the card has no bound phone, and validates it
    // with `CommonUtil.isMobile` before anything is sent.
    private fun getTelVcode() {
        var phoneNumber: String?
        if (bean == null || TextUtils.isEmpty(bean?.bindPhone)) {

            phoneNumber = et_phone_number.text.toString()


        } else {
            phoneNumber = bean?.bindPhone
        }
        if (TextUtils.isEmpty(phoneNumber)) {
            ToastUtil.show(this@OAVaultCompanyUnBindBankCardActivity, getString(R.string.phone_blank_warn))
            return
        }
        if (!CommonUtil.isMobile(phoneNumber)) {
            ToastUtil.show(this@OAVaultCompanyUnBindBankCardActivity, getString(R.string.phone_wrong_warn))
            return
        }

        // 每次点击获取验证码都会重置获取验证码按钮的显示内容
        mTimeCount = 60
        // The button stays unclickable until the countdown reaches zero or sending fails, which
        // prevents overlapping countdowns.
        tv_get_verification_code.isClickable = false
        tv_get_verification_code.text = getString(R.string.reget_tel_code_count, "" + mTimeCount)
        // The countdown starts before the SMS result arrives; the first tick comes one second
        // later and shows 59.
        mHandler.postDelayed(runnable, 1000)
        if (mSendSmsBiz == null) mSendSmsBiz = SendSmsBiz(mSendSmsCallback)
        mSendSmsBiz?.request(phoneNumber, "bank_sms_send")
    }

    private var mSendSmsCallback: SendSmsBiz.CallBackListener = object : SendSmsBiz.CallBackListener {

        override fun onSuccess(response: String?) {
            ToastUtil.show(this@OAVaultCompanyUnBindBankCardActivity, "已发送验证码")
        }

        // A failed send stops the countdown and re-enables the button so the user can retry at
        // once.
        override fun onFailure(msg: String?, responseCode: Int) {
            initVcodeState()
            ToastUtil.show(this@OAVaultCompanyUnBindBankCardActivity, msg)
        }
    }

    // Restores the button, then removes the pending tick so the countdown cannot overwrite the
    // restored text.
    private fun initVcodeState() {
        initVcode()
        mHandler.removeCallbacks(runnable)
    }

    private fun initVcode() {
        tv_get_verification_code.isClickable = true
        tv_get_verification_code.text = getString(R.string.reget_tel_code)
    }

    // Each tick decrements, redraws and reposts itself one second later. When the value reaches 0
    // (after 60 ticks from 60), it restores the button instead of reposting, which ends the chain.
    private var runnable = object : Runnable {
        override fun run() {
            mTimeCount--
            tv_get_verification_code.text = getString(R.string.reget_tel_code_count, "" + mTimeCount)
            if (mTimeCount == 0) {
                initVcode()
            } else mHandler.postDelayed(this, 1000)
        }
    }

    // The null checks keep the existing dialog and biz if this runs again.
    private fun initRequestBiz() {
        if (mLoadingDialog == null) {
            mLoadingDialog = RequestLoadingDialog(this)
        }
        if (mRequestSet == null)
            mRequestSet = CommonHttpBiz(String::class.java)

        // A successful unbind broadcasts the "银行卡管理刷新" message with code 200, then toasts and
        // closes. An error only toasts, leaving the form open for another try.
        mRequestSet?.onSuccess { msg ->
            EventBusUtils.post(EventBusMessage("银行卡管理刷新", 200))
            toast("解绑成功")
            finish()
        }?.onError { msg, code ->
            toast(msg)
        }
    }
}
