/*
 * Shows a company vault's cash journal for one chosen year and month as a paged list, with the
 * month's total expense and income above it. initialize picks the current month, binds the adapter
 * to mList, registers one pair of success and error handlers on a CommonHttpBiz and sends the
 * first request. Pull-to-refresh, load-more and the month picker then change the shared page
 * counter and call getWalletData. Every response goes through those same handlers, which read page
 * to decide whether to replace or append. Tapping an entry of type 2 with stype 3 opens the member
 * transaction list for that entry.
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
import com.app.zsha.dialog.widget.showDayPickerDialog
import com.app.zsha.extend.gone
import com.app.zsha.extend.setOnRxClickListener
import com.app.zsha.extend.toast
import com.app.zsha.extend.visible
import com.app.zsha.oa.http.DataManager
import com.app.zsha.oa.util.OATimeUtils
import com.app.zsha.oa.vault.adapter.OaVaultTransactionInfoListAdapter
import com.app.zsha.oa.vault.bean.ResultBean
import com.app.zsha.oa.vault.bean.TransactionBean
import com.app.zsha.oa.widget.time.data.Type
import com.app.zsha.utils.TitleBuilder
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.activity_oa_vault_transaction_info_list.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class OAVaultTransactionInfoListActivity : BaseFragmentActivity() {
    private var mAdapter: OaVaultTransactionInfoListAdapter? = null
    private var mRequestSet: CommonHttpBiz<ResultBean>? = null
    private var mLoadingDialog: RequestLoadingDialog? = null
    /**
     * Zero-based page index shared by every request path. The handlers read it when the response
     * arrives: 0 replaces mList, anything higher appends to it.
     */
    var page = 0
    private var mList: MutableList<TransactionBean> = mutableListOf()
    private var pagesize = 10
    /**
     * year and month hold the current filter. Refresh and load-more reuse them, so paging never
     * leaves the month last chosen.
     */
    var year: String = ""
    var month: String = ""

    override fun onCreate(savedInstanceState: Bundle?, persistentState: String?) {
        setContentView(R.layout.activity_oa_vault_transaction_info_list)
    }

    override fun findView() {
        initTitleBar()
        initOnClickListener()
    }

    private fun initOnClickListener(){
        mSmartRefreshLayout?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Incremented before the request is sent. If the response is empty or fails, the
                // handlers decrement it again.
                page += 1
                getWalletData(year = year, month = month)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Resetting to 0 makes the success handler clear mList instead of appending to it.
                page = 0
                getWalletData(year = year, month = month)
            }
        })
        transactionInfoTime.setOnRxClickListener {
            showDayPickerDialog(type = Type.YEAR_MONTH){l->
                year = OATimeUtils.getTime(l,"yyyy")
                month = OATimeUtils.getTime(l,"MM")
                transactionInfoTime.text = "$year" +"年"+"$month"+"月"//直接显示几年几月
                // A new month starts from the first page, so entries from the previous month are
                // cleared.
                page = 0
                getWalletData(isShowLoading = true,year = year,month = month)
            }

        }
    }

    private fun initTitleBar(){
        TitleBuilder(this).setLeftText(R.string.back)
                .setLeftOnClickListener(this)
                .setTitleTextStyleBold()
                .setTitleText("交易明细")
                .setTitleTextColor(Color.parseColor("#000000"))
                .build()
    }

    override fun initialize() {
        year = OATimeUtils.getCurrentTime("yyyy")
        // Drops a leading zero from the month, so "03" becomes "3". The picker path stores the
        // two-digit form as it is.
        month = if((OATimeUtils.getCurrentTime("MM")).startsWith("0"))(OATimeUtils.getCurrentTime("MM")).substring(1,(OATimeUtils.getCurrentTime("MM")).length) else OATimeUtils.getCurrentTime("MM")
        transactionInfoTime.text = "$year" +"年"+"$month"+"月"//直接显示当前年月
        mAdapter = OaVaultTransactionInfoListAdapter(false,mList)
        rvTransactionList?.adapter = mAdapter
        // Must run after year and month are set, because initRequestBiz ends by sending the first
        // request with them.
        initRequestBiz()

        mAdapter?.selectItem = { bean, _ ->
            if ("2" == bean.type && "3" == bean.stype) {//type=2且stype=3时跳转到成员交易明细
                OAVaultAccurateMemberTransactionInfoListActivity.launch(this,bean)
            }
        }
    }

    private fun initRequestBiz() {
        if (mLoadingDialog == null) {
            mLoadingDialog = RequestLoadingDialog(this)
        }
        if (mRequestSet == null) {
            mRequestSet = CommonHttpBiz(ResultBean::class.java)
        }

        // Registered once and shared by all later getWalletData calls. The totals are refreshed on
        // every page, not only on the first.
        mRequestSet?.onSuccess {
            error_view?.gone()
            expendMoney?.text = "支出 - ￥" + it?.outAllMoney
            incomeMoney?.text = "收入 + ￥" + it?.inAllMoney
            val list = it?.data
            // Page 0 comes from the first load, a refresh or a new month, so the old entries are
            // dropped before the new ones are added.
            if (page == 0) {
                mList.clear()
                mSmartRefreshLayout?.finishRefresh()
            } else {
                mSmartRefreshLayout?.finishLoadMore()
            }
            if (!list.isNullOrEmpty()) {
                mList.addAll(list)
            } else {
                // An empty first page shows error_view. An empty later page means the end of the
                // list: page steps back so the next load-more asks for the same index again.
                if (page == 0) {
                    error_view?.visible()
                } else {
                    toast(this, "沒有更多了")
                    page -= 1
                }
            }
            mAdapter?.notifyDataSetChanged()
        }?.onError { _, _ ->
            if (page == 0) {
                mSmartRefreshLayout?.finishRefresh()
                error_view?.visible()
            } else {
                mSmartRefreshLayout?.finishLoadMore()
                // As for an empty page, step back so the next load-more asks for the refused page again.
                page -= 1
            }
        }
        // The first load shows the loading dialog. Refresh and load-more rely on the refresh
        // layout's own indicator instead.
        getWalletData(true,year,month)
    }


    /**
     * Sends the company key fields plus page, year, month and pagesize. The loading dialog is
     * passed only when isShowLoading is true.
     */
    fun getWalletData(isShowLoading: Boolean = false,year:String,month:String) {
        mRequestSet?.request("api/financial/bankCashJournal"
            , DataManager.getKeyAndCompanyId()
                .put("page", page)
                .put("year", year)
                .put("month", month)
                .put("pagesize", pagesize), if (isShowLoading) mLoadingDialog else null)
    }

    companion object {
        fun launch(ctx: Context) {
            ctx.startActivity(Intent(ctx, OAVaultTransactionInfoListActivity::class.java))
        }
    }

    override fun useEventBus(): Boolean {
        return false
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onMessageEvent(message: EventBusMessage) {

    }
}
