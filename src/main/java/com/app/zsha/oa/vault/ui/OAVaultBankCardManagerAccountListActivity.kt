/*
 * Lists the company's bound bank cards and lets the user add or unbind one. initialize connects
 * the adapter's unbind action and the request object, and initRequestBiz makes the first load.
 * After that, the list is reloaded only when an EventBus message with the right type and an obj of
 * 200 arrives. Every response replaces the whole list, because there is no paging.
 */
package com.app.zsha.oa.vault.ui

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle

import com.app.library.activity.BaseFragmentActivity
import com.app.library.utils.event_utils.EventBusMessage
import com.app.zsha.R
import com.app.zsha.biz.CommonHttpBiz
import com.app.zsha.dialog.RequestLoadingDialog
import com.app.zsha.extend.gone
import com.app.zsha.extend.toast
import com.app.zsha.extend.visible
import com.app.zsha.oa.http.DataManager
import com.app.zsha.oa.vault.adapter.OaVaultBankCardManageListAdapter
import com.app.zsha.oa.vault.bean.BankCardBean
import com.app.zsha.oa.vault.bean.VaultIndexBean
import com.app.zsha.utils.TitleBuilder

import kotlinx.android.synthetic.main.activity_oa_vault_bank_card_manager_account_list.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 金管家-银行卡管理账号-账号列表.
 */
class OAVaultBankCardManagerAccountListActivity : BaseFragmentActivity() {

    /**
     * Built once; onMessageEvent reuses it for reloads.
     */
    private var mRequestSet: CommonHttpBiz<VaultIndexBean>? = null
    private var mLoadingDialog: RequestLoadingDialog? = null

    private var mAdapter: OaVaultBankCardManageListAdapter? = null


    companion object {
        fun launch(ctx: Context) {
            val intent = Intent(ctx, OAVaultBankCardManagerAccountListActivity::class.java)
            ctx.startActivity(intent)
        }
    }

    /**
     * Shared with the adapter and refilled in full on each successful response.
     */
    private var mList: MutableList<BankCardBean> = mutableListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreate(savedInstanceState: Bundle?, tag: String?) {
        setContentView(R.layout.activity_oa_vault_bank_card_manager_account_list)
    }

    override fun findView() {
        initTitleBar()
        initOnClickListener()
    }

    private fun initOnClickListener() {
        addBankCard.setOnClickListener {
            // The bind screen opens with no data; this list picks up a new card only through the
            // refresh event.
            OAVaultCompanyBindBankCardActivity.launch(mContext)
        }
    }

    private fun initTitleBar() {
        TitleBuilder(this).setLeftText(R.string.back).setLeftOnClickListener(this)
                .setTitleTextStyleBold()
                .setTitleText("银行卡管理").setTitleTextColor(Color.parseColor("#000000"))
                .build()
    }

    override fun initialize() {
        mAdapter = OaVaultBankCardManageListAdapter(mList)
        rvBankCardList.adapter = mAdapter

        // Passes the tapped card to the unbind screen.
        mAdapter?.selectUnBindItem = { item, _ ->
            OAVaultCompanyUnBindBankCardActivity.launch(mContext, item)
        }

        initRequestBiz()
    }

    override fun useEventBus(): Boolean {
        return true
    }

    /**
     * Delivered on a background thread, so the reload request starts off the main thread.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onMessageEvent(message: EventBusMessage) {
        // Both checks must match; a message with the right type but another obj is ignored.
        if (message.type == "银行卡管理刷新" && message.obj == 200) {
            getWalletData()
        }
    }

    private fun initRequestBiz() {
        if (mLoadingDialog == null) {
            mLoadingDialog = RequestLoadingDialog(this)
        }
        if (mRequestSet == null) {
            mRequestSet = CommonHttpBiz(VaultIndexBean::class.java)
        }
        mRequestSet?.onSuccess {
            error_view.gone()
            // This local shadows the field; an empty or missing result clears the shown cards and
            // reveals the empty view.
            var mList = it?.data
            if (mList != null && mList.size > 0) {
                this.mList.clear()
                this.mList.addAll(mList)
            } else {
                this.mList.clear()
                error_view.visible()
            }
            mAdapter?.notifyDataSetChanged()
        }?.onError { s, _ ->
            toast(this, s)
            // On failure the server message is shown, but the cards already listed stay in place.
            error_view.visible()
        }
        getWalletData(true)
    }


    private fun getWalletData(isShowLoading: Boolean = false) {
        // The request carries only the key and company id, and the dialog is shown only for the
        // first load.
        mRequestSet?.request("api/financial/banklist", DataManager.getKeyAndCompanyId(), if (isShowLoading) mLoadingDialog else null)
    }


}
