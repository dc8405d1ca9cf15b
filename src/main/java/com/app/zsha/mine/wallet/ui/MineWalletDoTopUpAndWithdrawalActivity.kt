/*
 * Runs one screen for two wallet flows chosen by pageType: 0 is withdrawal and 1 is top-up, both
 * using the account carried in bean. launch passes the extras, and findView reads them, sets the
 * title and layout, and wires the listeners. initialize then fills the account views and, for
 * top-up only, builds the request objects. A top-up with a bank card (type "3") posts a charge
 * request and opens a web page. Alipay and WeChat (types "1" and "2") first create an order, then
 * a cash-pay request whose result starts the AliPay or WxPay SDK, which reports back through
 * onPayOk or onPayFail. A withdrawal asks for a password, posts the request, then broadcasts an
 * EventBus message and finishes.
 */
package com.app.zsha.mine.wallet.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.widget.LinearLayout
import com.app.library.activity.BaseFragmentActivity
import com.app.library.utils.ToastUtil
import com.app.library.utils.event_utils.EventBusMessage
import com.app.library.utils.event_utils.EventBusUtils
import com.app.zsha.R
import com.app.zsha.activity.WebViewActivity
import com.app.zsha.biz.CommonHttpBiz
import com.app.zsha.biz.HttpConstants
import com.app.zsha.city.bean.PayZjzResult
import com.app.zsha.city.bean.WalletBean
import com.app.zsha.dialog.RequestLoadingDialog
import com.app.zsha.dialog.widget.passwordInputDialog
import com.app.zsha.extend.gone
import com.app.zsha.extend.setOnRxClickListener
import com.app.zsha.extend.toast
import com.app.zsha.extend.visible
import com.app.zsha.oa.http.DataManager
import com.app.zsha.oa.vault.bean.AliWXBankBean
import com.app.zsha.oa.vault.bean.AliWxPayOrderInfo
import com.app.zsha.oa.vault.bean.MineCzPayInfoData
import com.app.zsha.pay.AliPay
import com.app.zsha.pay.PayBase
import com.app.zsha.pay.WxPay
import com.app.zsha.utils.ActivityUtils
import com.app.zsha.utils.IntentConfig
import com.app.zsha.utils.SizeUtils
import com.app.zsha.utils.TitleBuilder
import kotlinx.android.synthetic.main.activity_mine_wallet_do_topup_and_withdrawal.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MineWalletDoTopUpAndWithdrawalActivity : BaseFragmentActivity(), PayBase.OnPayResultListener {

    companion object {
        /**
         * The request code launch uses with startActivityForResult; the payLayout click answers it
         * with RESULT_OK.
         */
        const val REQUEST_CHECK = 100
        /**
         * Every argument has a default, so a bare call opens withdrawal mode with no account or
         * balance. The extra keys must match those read in iniGetIntentData.
         */
        fun launch(ctx: Activity, pageType: Int = 0, money: String = "", mWalletBean: WalletBean? = null, bean: AliWXBankBean? = null) {
            val intent = Intent(ctx, MineWalletDoTopUpAndWithdrawalActivity::class.java)
            intent.putExtra("extra:type", pageType)//0,提现 1，充值
            intent.putExtra("bean", bean)
            intent.putExtra("money", money)
            intent.putExtra("extra:wallet_data", mWalletBean)
            ctx.startActivityForResult(intent, REQUEST_CHECK)
        }
    }


    /**
     * initTitleBar configures only 0 and 1, while initialize treats any non-zero value as top-up.
     */
    private var pageType = 0//0,提现 1，充值

    private var bean: AliWXBankBean? = null

    /**
     * Set by the order-creation success callback and read by the cash-pay success callback. It
     * stays null until an order has succeeded, and the cash-pay callback then does nothing.
     */
    private var mRechargeOrder: AliWxPayOrderInfo? = null
    private var mWalletBean: WalletBean? = null

    private var money: String? = ""

    override fun onCreate(savedInstanceState: Bundle?, persistableBundle: String?) {
        setContentView(R.layout.activity_mine_wallet_do_topup_and_withdrawal)
    }

    override fun findView() {
        // The intent must be read first, because initTitleBar branches on pageType and shows the
        // balance from mWalletBean.
        iniGetIntentData()
        initTitleBar()
        initOnClickListener()
    }

    /**
     * Each field keeps its default when its extra is absent, so money stays "" and bean stays
     * null.
     */
    private fun iniGetIntentData() {
        if (intent.hasExtra("extra:type")) {
            pageType = intent.getIntExtra("extra:type", 0)
        }
        if (intent.hasExtra("bean")) {
            bean = intent.getSerializableExtra("bean") as AliWXBankBean?
        }
        if (intent.hasExtra("money")) {
            money = intent.getStringExtra("money")
        }
        if (intent.hasExtra("extra:wallet_data")) {
            mWalletBean = intent.getParcelableExtra("extra:wallet_data")
        }
    }

    private fun initOnClickListener() {
        // Sends back the launching intent itself, so the caller receives the original extras with
        // "money" replaced by the typed text.
        payLayout.setOnRxClickListener {
            // 带回输入金额并返回
            val resultIntent = intent
            inputMoney.apply {
                resultIntent.putExtra("money", inputMoney.text.toString())
            }
            this.setResult(Activity.RESULT_OK, resultIntent)
            finish()
        }


        inputMoney.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val len = s!!.length
                if (len > 0) {
                    clearBtn.visible()
                } else {
                    clearBtn.gone()
                }
                // The hint only reacts in withdrawal mode, and only when a balance is known. With
                // a balance of 100, typing 150 shows the red over-balance warning, while 50
                // restores the available-balance text.
                if (pageType == 0) {
                    if (mWalletBean?.balance != null) {
                        if (s.isNotEmpty()) {
                            // Text that does not parse counts as 0.0, so it never triggers the
                            // warning.
                            if ((inputMoney.text.toString().toDoubleOrNull() ?: 0.0) > mWalletBean?.balance!!.toDouble()) {
                                canWithdrawalValue.text = "输入金额已超过可提现余额"
                                canWithdrawalValue.setTextColor(Color.parseColor("#EF5C5B"))
                            } else {
                                canWithdrawalValue.text = "可用余额¥：${mWalletBean?.balance}"
                                canWithdrawalValue.setTextColor(Color.parseColor("#ff909090"))
                            }
                        } else {
                            canWithdrawalValue.text = "可用余额¥：${mWalletBean?.balance}"
                            canWithdrawalValue.setTextColor(Color.parseColor("#ff909090"))
                        }
                    }
                }
                // Submit is enabled for any non-empty text, even when the amount exceeds the
                // balance.
                setSubmitBtnTextColorAndBackGround(s.toString().isNotEmpty())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int,
                                           after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Text of two or more characters that starts with "-" returns early, skipping the
                // cleanup and the cursor move below.
                if (s!!.length > 1) {
                    val s1 = s.toString()
                    val s2 = s1.substring(0, 1)
                    if (s2 == "-") {
                        return
                    }
                }
                // Drops a leading zero from whole numbers: typing "05" becomes "5". setText fires
                // this watcher again with the new text.
                if (s.length > 1 && !s.toString().contains(".")) {
                    if (s.toString().substring(0, 1).toFloat() == 0f) {
                        inputMoney.setText(s.toString().substring(1, 2))
                    }
                }
                if (s.toString().contains(".")) {
                    // 小数点后最多保留两位
                    if (s.length - 1 - s.toString().indexOf(".") > 2) {
                        val sub = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3)
                        inputMoney.setText(sub)
                        Log.e("editWatcher", "2      " + sub)
                        inputMoney.setSelection(sub.length)

                    }
                }
                // Runs on every change that passes the early return, so the cursor always jumps to
                // the end, even after an edit in the middle.
                inputMoney.setSelection(inputMoney.text.length)
            }
        })
        btnSubmit.setOnRxClickListener {
            // An empty amount gets a mode-specific prompt and goes no further.
            if (inputMoney.text.toString() == "") {
                if (pageType == 1) {
                    this.toast("请输入充值金额")
                } else {
                    this.toast("请输入提现金额")
                }
                return@setOnRxClickListener
            }
            // In top-up mode, types "1" and "2" both create an order first, and type "3" with an
            // id goes to the bank charge. A null bean or any other type sends nothing.
            if (pageType == 1) {
                ActivityUtils.getInstance(this).addActivity("pay", this)
                if (bean?.type != "1") {
                    if (bean?.type != "2") {
                        if (bean?.type == "3") {
                            if (bean?.id != null) {
                                doMineCzBank(bean?.id!!, inputMoney.text.toString())
                            }
                        }
                    } else {
                        //微信支付
                        doMineAliWeiXinOrderCz(inputMoney.text.toString())
                    }
                } else {
                    //支付宝支付
                    doMineAliWeiXinOrderCz(inputMoney.text.toString())
                }
            } else {
// 输入密码
                passwordInputDialog(inputMoney.text.toString()) { password, dialog, holder ->
                    CommonHttpBiz(String::class.java).onSuccess {
                        // On withdrawal success the dialog closes, the same "2000" message as
                        // onPayOk is posted, and the screen finishes. The request carries the
                        // account id and type from bean, the typed amount and the password from
                        // the dialog. On error the dialog closes and the server message is shown.
                        dialog.dismissAllowingStateLoss()
                        EventBusUtils.post(EventBusMessage("提现，充值", "2000"))
                        finish()
                    }.onError { msg, _ ->
                        dialog.dismissAllowingStateLoss()
                        toast(msg)
                    }.request(HttpConstants.WALLET_WITHDRAWAL, DataManager.getKey().put("id", bean?.id)
                            .put("type", bean?.type).put("amount", inputMoney.text.toString()).put("pay_password", password))
                }

            }

        }

        // The hint is reset here even in top-up mode, where initTitleBar has hidden it.
        clearBtn.setOnRxClickListener {
            inputMoney.setText("")
            canWithdrawalValue.text = "可用余额¥：${mWalletBean?.balance}"
            canWithdrawalValue.setTextColor(Color.parseColor("#ff909090"))
        }

        allWithdrawalBtn.setOnRxClickListener {
            // setText triggers the watcher, so the submit state and the balance hint update as if
            // the user had typed the amount.
            inputMoney.setText(mWalletBean?.balance.toString())
        }

    }


    /**
     * Shared by the watcher and initViewToData; the flag controls both the enabled state and the
     * filled or grey style.
     */
    fun setSubmitBtnTextColorAndBackGround(isHaveValue: Boolean) {
        btnSubmit.isEnabled = isHaveValue
        if (isHaveValue) {
            btnSubmit.setBackgroundResource(R.drawable.rect_blue_5cb5f2_dp8)
            btnSubmit.setTextColor(Color.parseColor("#ffffff"))
        } else {
            btnSubmit.setBackgroundResource(R.drawable.rect_cb_dp8)
            btnSubmit.setTextColor(Color.parseColor("#909090"))
        }
    }


    /**
     * Besides the title, this sets the submit button's top margin: 20dp for withdrawal below the
     * visible message block, and 100dp for top-up where that block is hidden. The cast requires
     * btnSubmit to sit in a LinearLayout.
     */
    private fun initTitleBar() {
        var title = ""
        val layoutParams = btnSubmit.layoutParams as LinearLayout.LayoutParams
        when (pageType) {
            0 -> {
                layoutParams.setMargins(SizeUtils.dp2px(mContext, 15F), SizeUtils.dp2px(mContext, 20F), SizeUtils.dp2px(mContext, 15F), 0)
                withdrawal_have_message_layout.visible()
                withdrawalmessage.visible()
                btnSubmit.text = "确认提现"
                title = "提现"
                moneyTv.text = "提现金额"
                canWithdrawalValue.visible()
                canWithdrawalValue.text = "可用余额¥：${mWalletBean?.balance}"
            }
            1 -> {
                layoutParams.setMargins(SizeUtils.dp2px(mContext, 15F), SizeUtils.dp2px(mContext, 100F), SizeUtils.dp2px(mContext, 15F), 0)
                withdrawal_have_message_layout.gone()
                withdrawalmessage.gone()
                btnSubmit.text = "确认充值"
                title = "充值"
                moneyTv.text = "充值金额"
                canWithdrawalValue.gone()
            }
        }


        TitleBuilder(this).setLeftText(R.string.back)
                .setLeftOnClickListener(this).setTitleTextStyleBold().setTitleText(title).setTitleTextColor(Color.parseColor("#000000")).build()
    }


    /**
     * Only top-up needs prepared request objects, since the withdrawal request is built inline in
     * the submit click. Without this call the doMine* methods silently send nothing.
     */
    override fun initialize() {
        initViewToData()
        if (pageType != 0) {
            initMineCzRequestBiz()
            initMineAliWeiXinCzOrderBiz()
        }
    }

    /*
        赋值数据
     */
    private fun initViewToData() {
        // setText already fires the watcher, but the button is styled explicitly as well.
        if (money != "") {
            inputMoney.setText(money)
            setSubmitBtnTextColorAndBackGround(true)
        }
        if (bean != null) {
            if (bean?.type != null) {
                // The icon is set from the type before the branch, so an unknown type still gets
                // the bank icon.
                payIcon.setImageResource(getPayImg(bean?.type!!))
            }
            when (bean?.type) {
                "1" -> {
                    payName.text = "支付宝"
                    payTypeName.text = "支付宝"
                    payAccount.text = bean?.account_number
                    setAilWxShow()
                }
                "2" -> {
                    payName.text = "微信"
                    payTypeName.text = "微信"
                    payAccount.text = bean?.account_number
                    setAilWxShow()
                }
                else -> {
                    // The bank branch leaves payTypeName unset and does not call setAilWxShow.
                    payName.text = "银行卡"
                    // 银行卡号脱敏显示，每四位一组
                    payAccount.text = bean?.account_number?.toList()?.withIndex()?.fold(StringBuffer(), { s, indexedValue ->
                        val c = indexedValue.value
                        // Keeps the first four characters and every index above length-4, masks
                        // the rest with "*", and adds a space before each index divisible by 4.
                        // For "6222021234567890" (length 16) indices 13 to 15 stay visible, giving
                        // "6222 **** **** *890".
                        with(indexedValue.index) {
                            when {
                                this < 4 -> s.append(c)
                                this > bean?.account_number?.length?.minus(4)!! -> if (this % 4 == 0) {
                                    s.append(" $c")
                                } else {
                                    s.append(c)
                                }
                                else -> if (this % 4 == 0) {
                                    s.append(" *")
                                } else {
                                    s.append("*")
                                }
                            }

                        }
                        s

                    })?.toString()
                }
            }

        }
    }

    /*
        支付宝或微信时，根据页面类型切换显示
     */
    private fun setAilWxShow() {
        // Top-up shows only the payment type name, while withdrawal shows the name and the account
        // number.
        if (pageType == 1) {
            payName.gone()
            payAccount.gone()
            payTypeName.visible()
        } else {
            payName.visible()
            payAccount.visible()
            payTypeName.gone()
        }
    }


    /**
     * Any type other than "1" or "2" maps to the bank icon.
     */
    fun getPayImg(type: String): Int {
        when (type) {
            "1" //支付宝
            -> return R.mipmap.icon_wallet_ali
            "2" //微信
            -> return R.mipmap.icon_wallet_weixin
            else ->
                //银行卡
                return R.mipmap.icon_wallet_bank
        }
    }


    /**
     * The three requests share one loading dialog passed into each request call. They are null
     * until initialize runs in top-up mode.
     */
    private var mMineCzRequest: CommonHttpBiz<MineCzPayInfoData>? = null
    private var mMineCzAliWxOrderRequest: CommonHttpBiz<AliWxPayOrderInfo>? = null
    private var mCzAliWxOrderRequest: CommonHttpBiz<PayZjzResult>? = null
    private var mLoadingDialog: RequestLoadingDialog? = null

    private fun initMineCzRequestBiz() {
        if (mLoadingDialog == null) {
            mLoadingDialog = RequestLoadingDialog(this)
        }

        if (mMineCzRequest == null) {
            mMineCzRequest = CommonHttpBiz(MineCzPayInfoData::class.java)
        }
        // The bank charge opens a web page at urlapi?orderid=orderSn&money=payAmount and leaves
        // this screen open. Errors show a fixed failure text, not the server message.
        mMineCzRequest?.onSuccess { data ->
            if (data != null) {
                val strUrl = data.urlapi + "?orderid=" + data.orderSn + "&money=" + data.payAmount
                val wvIntent = Intent(this, WebViewActivity::class.java)
                wvIntent.putExtra(IntentConfig.URL, strUrl)
                wvIntent.putExtra(IntentConfig.TITLE, "中国银联")
                startActivity(wvIntent)
            }
        }?.onError { msg, code ->
            this.toast("支付失败")
        }
    }

    /**
     * 下单信息请求
     */
    private fun initMineAliWeiXinCzOrderBiz() {
        if (mLoadingDialog == null) {
            mLoadingDialog = RequestLoadingDialog(this)
        }

        if (mMineCzAliWxOrderRequest == null) {
            mMineCzAliWxOrderRequest = CommonHttpBiz(AliWxPayOrderInfo::class.java)
        }
        // Step one of Alipay and WeChat top-up: the order is stored in mRechargeOrder, then
        // cash-pay is requested with its payId and orderAmount, with the password left at its
        // empty default.
        mMineCzAliWxOrderRequest?.onSuccess { info ->
            if (info != null) {
                mRechargeOrder = info
                if (bean?.type == "1") {
                    //支付宝支付
                    doMineAliWeiXinCz(payment = "1", pay_id = info.payId, cash = info.orderAmount)
                } else if (bean?.type == "2") {
                    //微信支付
                    doMineAliWeiXinCz(payment = "2", pay_id = info.payId, cash = info.orderAmount)
                }
            }
        }?.onError { msg, code ->
            this.toast("支付失败")
        }

        if (mCzAliWxOrderRequest == null) {
            mCzAliWxOrderRequest = CommonHttpBiz(PayZjzResult::class.java)
        }
        // Step two: the SDK call takes the trade number, subject and amount from mRechargeOrder,
        // and only the notify URL from this result. This activity is the listener, so the outcome
        // arrives in onPayOk or onPayFail.
        mCzAliWxOrderRequest?.onSuccess { result ->
            if (mRechargeOrder != null) {
                if (bean?.type == "1") {//支付宝
                    val pay = AliPay(mContext as Activity?)
                    pay.setOnPayResultListener(this)
                    pay.setOutTradeNo(mRechargeOrder?.payId)
                    pay.setNotifyUrl(result?.notify_url)
                    pay.pay(mRechargeOrder?.subject, mRechargeOrder?.subject, mRechargeOrder?.orderAmount + "")
                } else if (bean?.type == "2") {//微信
                    val pay = WxPay(mContext as Activity?)
                    pay.setOnPayResultListener(this)
                    pay.setOutTradeNo(mRechargeOrder?.payId)
                    pay.setNotifyUrl(result?.notify_url)
                    pay.pay(mRechargeOrder!!.subject, mRechargeOrder!!.subject, "" + mRechargeOrder!!.orderAmount)
                }
            }
        }?.onError { msg, code ->
            this.toast(msg)
        }
    }


    /**
     * The type is always sent as "3", matching the bank branch of the submit click.
     */
    private fun doMineCzBank(bank_id: String = "", pay_amount: String = "") {
        val jsonObject = DataManager.getKeyAndCompanyId()
        jsonObject.put("pay_amount", pay_amount)
        jsonObject.put("type", "3")
        jsonObject.put("bank_id", bank_id)
        // The safe call sends nothing if initialize did not build the request.
        mMineCzRequest?.request("member/memberWallet/charge", jsonObject, mLoadingDialog)
    }

    /**
     * The parameter shadows the money field, so the amount sent is the typed text, not the launch
     * extra.
     */
    private fun doMineAliWeiXinOrderCz(money: String = "") {
        val jsonObject = DataManager.getKey()
        jsonObject.put("order_amount", money)
        mMineCzAliWxOrderRequest?.request("Store/MemberBuy/recharge", jsonObject, mLoadingDialog)

    }

    /**
     * The only caller passes no payPassword, so "pay_password" is sent as "".
     */
    private fun doMineAliWeiXinCz(cash: String = "", pay_id: String = "", payPassword: String = "", payment: String = "") {
        val jsonObject = DataManager.getKeyAndCompanyId()
        jsonObject.put("pay_password", payPassword)
        jsonObject.put("payment", payment)
        jsonObject.put("pay_id", pay_id)
        jsonObject.put("cash", cash)
        mCzAliWxOrderRequest?.request("Store/MemberBuy/cashPay", jsonObject, mLoadingDialog)
    }


    /**
     * Posts the same "2000" message as the withdrawal success and finishes, so both flows signal
     * other screens the same way.
     */
    override fun onPayOk() {
        // 关闭当前页
        ToastUtil.showImage(this, R.drawable.icon_pay_success)
        EventBusUtils.post(EventBusMessage("提现，充值", "2000"))
        finish()
    }

    /**
     * A null or empty SDK message falls back to a generic failure text, and the screen stays open
     * for another try.
     */
    override fun onPayFail(msg: String?) {
        if (TextUtils.isEmpty(msg)) {
            ToastUtil.show(this, "抱歉，支付失败")
        } else {
            ToastUtil.show(this, msg)
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onMessageEvent(message: EventBusMessage) {


    }

    /**
     * This screen posts EventBus messages in two places but returns false here, and onMessageEvent
     * above has no body.
     */
    override fun useEventBus(): Boolean {
        return false
    }
}
