/*
 * Lists the user's bank cards and offers adding or unbinding a card. `initialize` binds an adapter
 * to mList, wires the adapter's unbind callback to a confirmation dialog, and sets up a
 * CommonHttpBiz whose success handler refills mList. `getWalletData` fires the list request.
 * Adding and unbinding both go through OAVaultSetPayPasswordActivity, with codes 6 and 7
 * respectively. An EventBus message of type "个人银行卡操作" with obj 200 reloads the list without a
 * loading dialog.
 */
package com.app.zsha.mine.wallet.ui

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import com.app.library.activity.BaseFragmentActivity
import com.app.library.utils.event_utils.EventBusMessage
import com.app.zsha.R
import com.app.zsha.biz.CommonHttpBiz
import com.app.zsha.dialog.RequestLoadingDialog
import com.app.zsha.dialog.widget.showCardUnBindSelectedBank
import com.app.zsha.extend.gone
import com.app.zsha.extend.visible
import com.app.zsha.mine.wallet.adapter.MineWalletBankCardInfoAdapter
import com.app.zsha.oa.http.DataManager
import com.app.zsha.oa.vault.bean.BankCardBean
import com.app.zsha.oa.vault.bean.VaultIndexBean
import com.app.zsha.oa.vault.ui.OAVaultSetPayPasswordActivity
import com.app.zsha.utils.TitleBuilder
import kotlinx.android.synthetic.main.activity_mine_bank_card_list.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 *
 * 个人钱包银行卡列表
 */
class MineWalletBankCardActivity : BaseFragmentActivity() {
    companion object {
        fun launch(
            ctx: Context
        ) {
            ctx.startActivity(Intent(ctx, MineWalletBankCardActivity::class.java))
        }
    }

    private var mAdapter: MineWalletBankCardInfoAdapter? = null
    private var mLoadingDialog: RequestLoadingDialog? = null
    private var mRequestSet: CommonHttpBiz<VaultIndexBean>? = null
    /**
     * This list instance is handed to the adapter, so it is only cleared and refilled in place.
     * Reassigning it would leave the adapter showing a stale list.
     */
    private var mList: MutableList<BankCardBean> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?, tag: String?) {
        setContentView(R.layout.activity_mine_bank_card_list)
    }

    override fun findView() {
        initTitleBar()
        initOnClickListener()
    }

    fun initOnClickListener(){
        // 添加银行卡
        mineAddCardBtn.setOnClickListener {
            // Code 6 selects the add-card flow; the unbind path in `initialize` uses 7 and also
            // passes the card.
            OAVaultSetPayPasswordActivity.launch(mContext,6)
        }
    }

    private fun initTitleBar() {
        TitleBuilder(this).setLeftText(R.string.back)
            .setLeftOnClickListener(this)
            .setTitleTextStyleBold()
            .setTitleText("银行卡")
            .setTitleTextColor(Color.parseColor("#000000"))
            .build()
    }

    override fun initialize() {
        mAdapter = MineWalletBankCardInfoAdapter(mList)
        rvBankCardList.adapter = mAdapter
        // The adapter supplies the tapped card and its position, and position is ignored. The
        // lambda given to the dialog opens the pay-password screen with code 7 and that card.
        mAdapter?.selectUnBindItem = { bean, position ->
            showCardUnBindSelectedBank(bean, {
                OAVaultSetPayPasswordActivity.launch(
                    mContext,
                    7,
                    bankCardBean = bean
                )
            })
        }

        initRequestBiz()
    }

    override fun useEventBus(): Boolean = true
    /**
     * With BACKGROUND mode this handler does not run on the main thread when the event is posted
     * from it, so it only triggers a request. Passing false skips showing the loading dialog.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onMessageEvent(message: EventBusMessage) {
        when (message.type) {
            "个人银行卡操作" -> {
                // Only obj equal to 200 triggers a reload; other values and other message types
                // are ignored.
                if (message.obj == 200) {
                    getWalletData(false)
                }
            }
        }
    }


    private fun initRequestBiz() {
        // The null checks make repeated calls reuse the same dialog and request object instead of
        // creating new ones.
        if (mLoadingDialog == null) {
            mLoadingDialog = RequestLoadingDialog(this)
        }
        if (mRequestSet == null) {
            mRequestSet = CommonHttpBiz(VaultIndexBean::class.java)
        }

        // The error view is hidden first and then shown again only when data is null or empty. The
        // adapter is notified in both cases, so the old rows disappear when the new list is empty.
        mRequestSet?.onSuccess {
            error_view.gone()
            mList.clear()
            val list = it?.data
            if(list != null && list.isNotEmpty()){
                mList.addAll(list)
            }else{
                error_view.visible()
            }
            mAdapter?.notifyDataSetChanged()
        }?.onError { msg, code ->
            error_view.visible()
        }
        getWalletData()
    }

    private fun getWalletData(isShowLoading:Boolean = true) {
        // The request is sent with the key from `DataManager.getKey`. Passing null instead of the
        // dialog suppresses the loading indicator.
        mRequestSet?.request("api/bank/mylist", DataManager.getKey(),if (isShowLoading)mLoadingDialog else null)
    }
}
