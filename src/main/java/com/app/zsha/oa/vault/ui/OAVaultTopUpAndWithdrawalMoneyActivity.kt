/*
 * Runs a screen that moves money between the vault and a bank card, in top-up mode when the type
 * extra is 1 and in withdrawal mode otherwise. launch packs the mode, the available cash and the
 * card list into the intent, and iniGetIntentData reads them back. initTitleBar then switches
 * labels and views by mode, and initialize preselects a card. Submit checks the card and amount,
 * then sends them through CommonHttpBiz, whose success handler posts an EventBus message and
 * finishes the activity. pageType, cash and checkBankCardBean are shared by all these steps.
 */
package com.app.zsha.oa.vault.ui

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.widget.TextView
import com.app.library.activity.BaseFragmentActivity
import com.app.library.utils.event_utils.EventBusMessage
import com.app.library.utils.event_utils.EventBusUtils
import com.app.zsha.R
import com.app.zsha.biz.CommonHttpBiz
import com.app.zsha.dialog.RequestLoadingDialog
import com.app.zsha.dialog.widget.showVaultSelectedBank
import com.app.zsha.extend.gone
import com.app.zsha.extend.invisible
import com.app.zsha.extend.setOnRxClickListener
import com.app.zsha.extend.toast
import com.app.zsha.extend.visible
import com.app.zsha.oa.http.DataManager
import com.app.zsha.oa.vault.bean.BankCardBean
import com.app.zsha.utils.TitleBuilder
import kotlinx.android.synthetic.main.activity_oa_vault_topup_and_withdrawal_money.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class OAVaultTopUpAndWithdrawalMoneyActivity : BaseFragmentActivity() {

    private var pageType = 0//0 提现 1 充值
    /**
     * Holds the card sent as bank_id. It stays null when no cards were passed, which makes submit
     * stop with a toast.
     */
    private var checkBankCardBean: BankCardBean? = null
    private var bankList: ArrayList<BankCardBean>? = null
    /**
     * Holds the cards shown in the picker dialog. initialize fills it once, so it stays empty when
     * the list is null or empty.
     */
    private var dialogList = mutableListOf<BankCardBean>()
    private var mLoadingDialog: RequestLoadingDialog? = null
    private var mRequestSet: CommonHttpBiz<String>? = null
    /**
     * Holds the available balance from the caller. An empty value makes the all-amount button show
     * a toast instead of filling the input.
     */
    private var cash = ""

    override fun onCreate(savedInstanceState: Bundle?, tag: String?) {
        setContentView(R.layout.activity_oa_vault_topup_and_withdrawal_money)
    }

    override fun findView() {
        // Must run before initTitleBar, because that method reads pageType and cash, which keep
        // their defaults until the intent is read.
        iniGetIntentData()
        initTitleBar()
        initOnClickListener()
    }

    private fun iniGetIntentData() {
        if (intent.hasExtra("extra:type")) {
            pageType = intent.getIntExtra("extra:type", 0)
        }
        if (intent.hasExtra("bankList")) {
            // The cast is unchecked; launch always stores an ArrayList<BankCardBean> under this
            // key.
            bankList = intent.getSerializableExtra("bankList") as ArrayList<BankCardBean>?
        }
        if (intent.hasExtra("cash")) {
            cash = intent.getStringExtra("cash")
        }
    }

    private fun initOnClickListener() {
        findViewById<TextView>(R.id.allMoneyBtn).setOnRxClickListener {
            if (cash == ""){
                this.toast("无提现金额")
            }else{
                inputMoney.setText(cash)
            }
        }

        head_bank_view_bg.setOnRxClickListener {
            // Picking a card in the dialog replaces the current choice and relabels it. The
            // add-bank callback only shows a toast.
            showVaultSelectedBank(pageType, dialogList, {
                this@OAVaultTopUpAndWithdrawalMoneyActivity.toast("添加银行")
            }) { v, bankCardBean ->
                checkBankCardBean = bankCardBean
                setBankTV(bankCardBean)
            }
        }

        btnSubmit.setOnRxClickListener {
            doVaultWithdrawal()
        }
    }

    private fun initTitleBar() {
        var title: String?
        if (pageType == 1) {
            bankCZTv.visible()
            message.gone()
            bankTXTv.gone()
            tx_message_layout.gone()
            line.invisible()
            btnSubmit.text = "立即充值"
            operation_tv.text = "充值金额"
            title = "充值"
        } else {
            bankCZTv.gone()
            message.visible()
            bankTXTv.visible()
            tx_message_layout.visible()
            line.visible()
            btnSubmit.text = "立即提现"
            operation_tv.text = "提现金额"
            allMoneyValue.text = "可提现金额：￥${cash ?: "0.00"}"+"元，"
            title = "提现"
        }
        TitleBuilder(this).setLeftText(R.string.back).setLeftOnClickListener(this)
                .setTitleTextStyleBold()
                .setTitleText(title)
                .setTitleTextColor(Color.parseColor("#000000"))
                .build()
    }

    override fun initialize() {
        initRequestBiz()

        if (bankList != null) {
            // Preselects the first card whose isDefault is "1", otherwise the first card. For
            // example, A("0"), B("1") selects B, while A("0"), C("0") selects A.
            if (!bankList.isNullOrEmpty()) {
                dialogList.addAll(bankList!!)
                var defaultBankCardBean: BankCardBean? = null
                for (bankCardBean in bankList!!) {
                    if (bankCardBean.isDefault == "1") {
                        defaultBankCardBean = bankCardBean
                        break
                    }
                }
                val bankCardBeanOne = bankList!![0]
                checkBankCardBean = defaultBankCardBean ?: bankCardBeanOne
                setBankTV(checkBankCardBean!!)
            }
        }
    }

    fun setBankTV(bankCardBean: BankCardBean) {
        if (pageType == 0) {
            // Shows only the last four characters of bankCardNum, so "6222001234567890" appears as
            // (7890). A number shorter than four characters makes substring throw.
            bankTXTv.text = "提现到银行卡    ${bankCardBean.bankCardName}(${bankCardBean.bankCardNum.substring(bankCardBean.bankCardNum.length - 4, bankCardBean.bankCardNum.length)})"
        } else {
            bankCZTv.text = "充值方式    ${bankCardBean.bankCardName}(${bankCardBean.bankCardNum.substring(bankCardBean.bankCardNum.length - 4, bankCardBean.bankCardNum.length)})"
        }
    }

    private fun initRequestBiz() {
        if (mLoadingDialog == null) {
            mLoadingDialog = RequestLoadingDialog(this)
        }
        if (mRequestSet == null) {
            mRequestSet = CommonHttpBiz(String::class.java)
        }
        // The handlers are registered once, before any click, so every later request reuses them.
        mRequestSet?.onSuccess { data ->
            // The vault reloads its balance on this, as the wallet does after its withdrawal.
            EventBusUtils.post(EventBusMessage("提现，充值", "2000"))
            finish()
        }?.onError { message, code ->
            toast(message)
        }
    }

    private fun doVaultWithdrawal() {
        // Only emptiness is checked; the text is sent as typed, without parsing it as a number.
        val inputMoneyStr = inputMoney.text.toString()
        if (checkBankCardBean == null) {
            if (pageType == 0) {
                toast("请选择提现银行卡")
            } else {
                toast("请选择充值银行卡")
            }
            return
        }
        if (inputMoneyStr == "") {
            if (pageType == 0) {
                toast("请输入提现金额")
            } else {
                toast("请输入充值金额")
            }
            return
        }

        mLoadingDialog?.setLoading_msg("正在提现中...")
        // Both modes build the same request, with the same endpoint, amount and bank_id fields.
        mRequestSet?.request("api/financial/withdraw",
                DataManager.getKeyAndCompanyId()
                        .put("amount",inputMoneyStr)
                        .put("bank_id",checkBankCardBean?.id)
                ,mLoadingDialog)
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onMessageEvent(message: EventBusMessage) {
    }

    override fun useEventBus(): Boolean {
        return false
    }

    companion object {

        /**
         * pageType defaults to withdrawal (0) and cash to empty. bankList is required and is
         * stored whole as a serializable extra.
         */
        fun launch(ctx: Context, pageType: Int = 0, cash :String = "",bankList : ArrayList<BankCardBean>) {
            val intent = Intent(ctx, OAVaultTopUpAndWithdrawalMoneyActivity::class.java)
            intent.putExtra("extra:type", pageType)
            intent.putExtra("bankList", bankList)
            intent.putExtra("cash", cash)
            ctx.startActivity(intent)
        }

    }
}
