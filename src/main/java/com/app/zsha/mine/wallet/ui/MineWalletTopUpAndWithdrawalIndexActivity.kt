/*
 * Shows the user's saved payment accounts so that one can be picked for a withdrawal (pageType 0)
 * or a top-up (pageType 1). launch packs the page type and wallet into the intent, and findView
 * reads them back and sets the title. initialize builds the adapter over mList, wires the row tap
 * and delete callbacks, and then requests the account list; its success callback refills mList in
 * place. An EventBus message with obj 200 reloads the list quietly, and a REQUEST_CHECK result
 * stores money, which the next row tap forwards. The adapter takes pageType when it is built, so
 * the intent extras must be read before initialize runs.
 */
package com.app.zsha.mine.wallet.ui

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import com.app.library.activity.BaseFragmentActivity
import com.app.library.utils.event_utils.EventBusMessage
import com.app.zsha.R
import com.app.zsha.biz.CommonHttpBiz
import com.app.zsha.city.bean.WalletBean
import com.app.zsha.dialog.RequestLoadingDialog
import com.app.zsha.extend.gone
import com.app.zsha.extend.toast
import com.app.zsha.extend.visible
import com.app.zsha.mine.wallet.adapter.MineWalletWithdrawaAccountAdapter
import com.app.zsha.oa.http.DataManager
import com.app.zsha.oa.vault.bean.AliWXBankBean
import com.app.zsha.oa.vault.bean.BankCardBean
import com.app.zsha.oa.vault.bean.ResultAliWXBankBean
import com.app.zsha.oa.vault.ui.OAVaultSetPayPasswordActivity
import com.app.zsha.utils.TitleBuilder
import kotlinx.android.synthetic.main.activity_mine_wallet_topup_and_withdrawal_money.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MineWalletTopUpAndWithdrawalIndexActivity : BaseFragmentActivity() {

    private var mWalletBean: WalletBean? = null
    /**
     * 0-提现
     * 1-充值
     */
    private var pageType: Int = 0
    private var mAdapter: MineWalletWithdrawaAccountAdapter? = null
    /**
     * Backing list for the adapter; it is cleared and refilled in place, followed by
     * notifyDataSetChanged, and never reassigned.
     */
    private var mList: ArrayList<AliWXBankBean> = ArrayList()
    private var mLoadingDialog: RequestLoadingDialog? = null
    private var mGetPayListRequst: CommonHttpBiz<ResultAliWXBankBean>? = null
    /**
     * Amount returned by a REQUEST_CHECK result; it stays empty until such a result arrives and is
     * forwarded on each account tap.
     */
    private var money: String? = ""

    override fun onCreate(savedInstanceState: Bundle?, tag: String?) {
        setContentView(R.layout.activity_mine_wallet_topup_and_withdrawal_money)
    }

    override fun findView() {
        iniGetIntentData()
        initTitleBar()
        initOnClickListener()
        mineAddCardBtn.text = "+  添加"
    }

    private fun iniGetIntentData() {
        // The hasExtra checks keep the defaults (pageType 0, mWalletBean null) when launch
        // supplied no such extra.
        if (intent.hasExtra("extra:type")) {
            pageType = intent.getIntExtra("extra:type", 0)
        }
        if (intent.hasExtra("extra:wallet_data")) {
            mWalletBean = intent.getParcelableExtra("extra:wallet_data")
        }
    }


    private fun initOnClickListener() {
        mineAddCardBtn.setOnClickListener {
            MineWalletAddAliWeiXinActivity.launch(mContext)
        }
    }

    private fun initTitleBar() {
        // A pageType other than 0 or 1 leaves the title empty.
        val title = when (pageType) {
            0 -> "选择提现账户"
            1 -> "选择充值账户"
            else -> ""
        }
        TitleBuilder(this)
                .setLeftText(R.string.back)
                .setLeftOnClickListener(this)
                .setTitleTextStyleBold()
                .setTitleText(title)
                .setTitleTextColor(Color.parseColor("#000000"))
                .build()
    }

    override fun initialize() {
        val layoutmanager = LinearLayoutManager(mContext)
        layoutmanager.orientation = LinearLayoutManager.VERTICAL
        mSlideRecyclerView.layoutManager = layoutmanager
        mAdapter = MineWalletWithdrawaAccountAdapter(mList, pageType)
        mSlideRecyclerView.adapter = mAdapter

        mAdapter?.setOnItemToDetailClick1(object : MineWalletWithdrawaAccountAdapter.OnItemToDetailClick {
            override fun setOnItemToDetailClick(position: Int, bean: AliWXBankBean) {
                // Every row whose id equals the tapped bean's id is marked checked and all others
                // are cleared, so a single tap moves the check mark.
                mAdapter?.data?.forEach {
                    it.isChecked = it.id.equals(bean.id)
                }
                // A null money is sent as an empty string; the chosen account and the wallet go
                // along with the page type.
                MineWalletDoTopUpAndWithdrawalActivity.launch(mContext, pageType, money ?: "", mWalletBean, bean)
                mAdapter?.notifyDataSetChanged()
            }
        })

        mAdapter?.setOnDeleteItemClick1(object : MineWalletWithdrawaAccountAdapter.OnDeleteItemClick {
            override fun setOnDeleteItemClick(position: Int, bean: AliWXBankBean) {
                // The swiped-open row menu is closed before the next screen opens.
                mSlideRecyclerView.closeMenu()
                val card = BankCardBean()
                card.id = bean.id
                // The account type picks the mode passed to the pay-password screen: "1" gives 10,
                // "2" gives 11, and any other type, including null, gives 7; only the id is copied
                // into the BankCardBean.
                when (bean.type) {
                    "1" -> OAVaultSetPayPasswordActivity.launch(mContext, 10, bankCardBean = card)
                    "2" -> OAVaultSetPayPasswordActivity.launch(mContext, 11, bankCardBean = card)
                    else -> OAVaultSetPayPasswordActivity
                            .launch(mContext, 7, bankCardBean = card)
                }
            }
        })
        initRequestBiz()
    }

    /**
     * Received on EventBus's background thread mode; only the "个人银行卡操作" type with obj 200 triggers
     * a reload, and that reload shows no loading dialog.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onMessageEvent(message: EventBusMessage) {
        when (message.type) {
            "个人银行卡操作" -> {
                if (message.obj == 200) {
                    getPayListRequst()
                }
            }
        }
    }

    private fun initRequestBiz() {
        // The dialog and request object are created only once and reused by later reloads.
        if (mLoadingDialog == null) {
            mLoadingDialog = RequestLoadingDialog(mContext)
        }
        if (mGetPayListRequst == null) {
            mGetPayListRequst = CommonHttpBiz(ResultAliWXBankBean::class.java)
        }
        mGetPayListRequst?.onSuccess {
                        error_view.gone()
                        // A null response body shows the error view and leaves mList and the
                        // adapter untouched.
                        if (it == null) {
                            error_view.visible()
                            return@onSuccess
                        }
                        val data = it.data
                        // A null or empty list clears the accounts shown and reveals the error
                        // view.
                        mList.clear()
                        if (data != null && data.isNotEmpty()) {
                            // Top-up mode keeps only type "3" accounts and then appends fixed
                            // WeChat and Alipay entries; e.g. server types [1, 3, 3] become four
                            // rows: two type-3 rows, WeChat, Alipay. These two entries appear only
                            // when the server list is non-empty.
                            if (pageType == 1) {
                                mList.addAll(data.filter { it.type == "3" })

                                val ali = AliWXBankBean()
                                ali.type = "1"
                                ali.id = "id-ali"
                                ali.bank_name = "支付宝"

                                val wx = AliWXBankBean()
                                wx.type = "2"
                                wx.id = "id-wx"
                                wx.bank_name = "微信"
                                mList.add(wx)
                                mList.add(ali)
                            } else {
                                // Withdrawal mode shows every returned account in server order.
                                mList.addAll(data)
                            }
                        } else {
                            error_view.visible()
                        }
                        mAdapter?.notifyDataSetChanged()
                    }?.onError { msg, _ ->
                        toast(this, msg)
                        error_view.visible()
                    }
        // The first load passes true so the loading dialog is shown; event-driven reloads use the
        // default false.
        getPayListRequst(true)
    }

    private fun getPayListRequst(isShowLoading: Boolean = false) {
        // The loading dialog is passed only when isShowLoading is true; otherwise null is passed
        // and no dialog is shown.
        mGetPayListRequst?.request("member/memberWallet/payAccountList",
                DataManager.getKey(), if (isShowLoading) mLoadingDialog else null)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled result, or one without data, returns early and leaves money unchanged.
        if (RESULT_OK != resultCode || data == null) {
            return
        }
        when (requestCode) {
            // Only REQUEST_CHECK results update money; other request codes are ignored.
            MineWalletDoTopUpAndWithdrawalActivity.REQUEST_CHECK -> {
                money = data?.getStringExtra("money")
            }
            else -> {
            }
        }
    }

    companion object {
        /**
         * Without pageType the screen opens in withdrawal mode; the wallet may be null and is then
         * passed on as null.
         */
        fun launch(ctx: Context, pageType: Int = 0, mWalletBean: WalletBean?) {
            val intent = Intent(ctx, MineWalletTopUpAndWithdrawalIndexActivity::class.java)
            intent.putExtra("extra:type", pageType)
            intent.putExtra("extra:wallet_data", mWalletBean)
            ctx.startActivity(intent)
        }
    }

    override fun useEventBus(): Boolean = true

}
