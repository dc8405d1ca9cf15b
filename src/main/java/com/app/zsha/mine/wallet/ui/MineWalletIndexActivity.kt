/*
 * Shows the user's wallet: cash and balance figures plus bank card and salary card binding labels,
 * all fetched from the member/memberWallet/index endpoint. Taps lead to the recharge, withdrawal,
 * transfer, card and transaction list screens. initialize builds one CommonHttpBiz whose success
 * callback stores the WalletBean in mWalletBean and fills the views, and the click handlers read
 * that shared state. EventBus messages about card binding or top-up and withdrawal re-run the same
 * request without the loading dialog.
 */
package com.app.zsha.mine.wallet.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import com.app.library.activity.BaseFragmentActivity
import com.app.library.utils.event_utils.EventBusMessage
import com.app.zsha.R
import com.app.zsha.biz.CommonHttpBiz
import com.app.zsha.city.bean.WalletBean
import com.app.zsha.db.DaoSharedPreferences
import com.app.zsha.dialog.RequestLoadingDialog
import com.app.zsha.dialog.widget.showAskTitleSureCancelDialog
import com.app.zsha.extend.setOnRxClickListener
import com.app.zsha.extend.toast
import com.app.zsha.mine.wallet.old.MineWalletTransferFriendActivity
import com.app.zsha.oa.http.DataManager
import com.app.zsha.oa.vault.ui.OAVaultSetPayPasswordActivity
import com.app.zsha.utils.TitleBuilder
import kotlinx.android.synthetic.main.activity_mine_wallet_index.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * description: 钱包首页
 */
class MineWalletIndexActivity : BaseFragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?, tag: String?) {
        setContentView(R.layout.activity_mine_wallet_index)
    }


    override fun findView() {
        initTitleBar()
        initOnClickListener()
    }

    private fun initOnClickListener() {
        //充值
        rechargeLayout.setOnRxClickListener {
            // Recharge passes mode 1 and withdrawal below passes 0 to the same screen, and
            // mWalletBean goes as is, so it is still null if tapped before the first response.
            MineWalletTopUpAndWithdrawalIndexActivity.launch(mContext, 1, mWalletBean)
        }
        //提现
        withdrawalLayout.setOnRxClickListener {
            MineWalletTopUpAndWithdrawalIndexActivity.launch(mContext, 0, mWalletBean)
        }
        //转账
        transferLayout.setOnRxClickListener {
            // Unlike recharge and withdrawal, transfer does nothing until a response has filled
            // mWalletBean, the only extra this intent carries.
            if (mWalletBean==null)return@setOnRxClickListener

            val intent = Intent(mContext, MineWalletTransferFriendActivity::class.java)
            intent.putExtra("extra:wallet_data", mWalletBean)
            startActivity(intent)
        }

        //银行卡
        bankCardLayout.setOnRxClickListener {
            // The choice rests on the label text written by the success callback: "未绑定" (not
            // bound) leads to OAVaultSetPayPasswordActivity with 6, and any other text opens the
            // bank card list.
            if (bankCardBindType.text.toString().trim() == "未绑定") {
                OAVaultSetPayPasswordActivity.launch(mContext, 6)
            } else {
                MineWalletBankCardActivity.launch(mContext)
            }
        }
        //工资卡
        salaryCardLayout.setOnRxClickListener {
          val preferences=  DaoSharedPreferences.getInstance()
            // An empty stored company id means no company, so a prompt appears whose confirm
            // action is an empty lambda; otherwise the salary card screen opens.
            if (preferences.getCompanyId() == ""){
                showAskTitleSureCancelDialog("您未创建或加入公司，无法添加工资卡，请先前往创建或加入公司。", "提醒", null,"前往", "取消",{})
            }else{
                MineWalletSalaryCardActivity.launch(mContext)
            }
        }
    }


    private fun initTitleBar() {
        TitleBuilder(this).setLeftText(R.string.back)
                .setLeftOnClickListener(this).setTitleTextStyleBold()
                .setTitleText("钱包")
                .setTitleTextColor(Color.parseColor("#000000"))
                .setRightText("明细")
                .setRightTextStyleBold()
                .setRightTextColor(Color.parseColor("#000000"))
                .setRightOnClickListener(View.OnClickListener {
                    MineWalletNewTransactionListActivity.launch(mContext)
                })
                .build()

    }

    override fun initialize() {
        initRequestBiz()
    }

    /**
     * BACKGROUND mode delivers the event off the main thread when it is posted from it; refreshes
     * pass false, so no loading dialog is shown.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onMessageEvent(message: EventBusMessage) {
        when (message.type) {
            "个人银行卡操作" -> {
                //绑定银行卡成功
                if (message.obj == 200) {
                    getWalletData(false)
                }
            }
            "提现，充值" -> {
                getWalletData(false)
            }
        }


    }

    override fun useEventBus(): Boolean {
        return true;
    }

    private var mLoadingDialog: RequestLoadingDialog? = null
    private var mRequestSet: CommonHttpBiz<WalletBean>? = null

    /**
     * The null checks stop the dialog and request object from being rebuilt, yet onSuccess and
     * onError are registered again on each call.
     */
    private fun initRequestBiz() {
        if (null == mLoadingDialog) {
            mLoadingDialog = RequestLoadingDialog(this)
        }
        if (null == mRequestSet) {
            mRequestSet = CommonHttpBiz(WalletBean::class.java)
        }
        mRequestSet?.onSuccess {
            if (it != null) {
                mWalletBean = it
                accountCanValue.text = mWalletBean?.cash.toString()
                accountValue.text = mWalletBean?.balance.toString()
                // A flag equal to 1 shows "已绑定"; any other value shows "未绑定", the text the bank
                // card click handler compares against.
                if (it.is_bind_bankcard == 1) {
                    bankCardBindType.text = "已绑定"
                } else {
                    bankCardBindType.text = "未绑定"
                }
                if (it.is_bind_salary_card == 1) {
                    salaryCardBindType.text = "已绑定"
                } else {
                    salaryCardBindType.text = "未绑定"
                }
            }
        }?.onError { msg, code ->

            toast(msg)
        }
        getWalletData()
    }

    private var mWalletBean: WalletBean? = null

    private fun getWalletData(dialog: Boolean = true) {
        // Every call posts DataManager.getKeyAndCompanyId() to the same endpoint; dialog defaults
        // to true for the first load, and passing null skips the loading dialog.
        mRequestSet?.request("member/memberWallet/index", DataManager.getKeyAndCompanyId(), if (dialog) mLoadingDialog else null)
    }

    companion object {
        fun launch(ctx: Context) {
            // A push's receiver hands on a context that is no activity, which starts one only in a new task.
            ctx.startActivity(Intent(ctx, MineWalletIndexActivity::class.java)
                    .addFlags(if (ctx is Activity) 0 else Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }

}
