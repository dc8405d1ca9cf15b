/*
 * Shows a paged list of income transaction records, loaded through DbResponseMineWallet with
 * pull-to-refresh and load-more. page is the cursor shared by the listener and the callbacks:
 * refresh sets it to 0, load-more increments it before asking, and failure or an empty later page
 * steps it back. mList backs the adapter directly, so each result is written into it and followed
 * by notifyDataSetChanged. The initial request from findView is the only one that shows the
 * loading dialog.
 */
package com.app.zsha.mine.wallet.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.app.library.activity.BaseFragment
import com.app.zsha.R
import com.app.zsha.dialog.RequestLoadingDialog
import com.app.zsha.extend.gone
import com.app.zsha.extend.visible
import com.app.zsha.mine.wallet.adapter.MineWalletTransactionDetailsAdapter
import com.app.zsha.mine.wallet.biz.DbResponseMineWallet
import com.app.zsha.mine.wallet.ui.MineWalletTransactionDetailsActivity
import com.app.zsha.oa.vault.bean.TransactionDetailBean
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.mine_wallet_transfer_account_details_fragment.*

/*
 *钱包-转账记录-收入
 */
class MineWalletTransferAccountDetailInComeFragment : BaseFragment() {
    private var mAdapter: MineWalletTransactionDetailsAdapter? = null
    private var mLoadingDialog: RequestLoadingDialog? = null
    // Zero-based page cursor; the response and error handlers test it against 0 to tell a first
    // load or refresh from a load-more.
    private var page = 0
    private var mList:MutableList<TransactionDetailBean>? = ArrayList()
    companion object {
        fun newInstance(): MineWalletTransferAccountDetailInComeFragment {
            val bundle = Bundle()
            val fragment = MineWalletTransferAccountDetailInComeFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
    override fun onCreateView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
        tag: String?
    ): View = inflater?.inflate(R.layout.mine_wallet_transfer_account_details_fragment, container, false)!!

    override fun findView() {
        initRequestBiz()
        initOnClickListener()
    }

    private fun initOnClickListener() {

        mSmartRefreshLayout?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Incremented ahead of the call. An empty or failed result returns it to the
                // previous value, e.g. an empty page 2 puts it back to 1.
                page++
                getTransactionDetails()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                page = 0
                getTransactionDetails()
            }

        })

    }

    override fun initialize() {
        // mList is handed to the adapter as its data, and getTransactionDetails mutates that same
        // list.
        mAdapter = mList?.let { MineWalletTransactionDetailsAdapter(it) }
        rvList.adapter = mAdapter
        mAdapter?.selectItem = { bean, _ ->
            // 类型为 "2" 的记录不进入详情
            if (bean.stype != "2") {
                context?.let { MineWalletTransactionDetailsActivity.launch(it, bean) }
            }

        }

    }
    private fun initRequestBiz() {
        if (mLoadingDialog == null) {
            // Built once and kept; later requests pass null instead, so only the first load shows
            // it.
            mLoadingDialog = activity?.let { RequestLoadingDialog(it) }
        }
        getTransactionDetails(true)
    }
    /* 账户记录*/
    private fun getTransactionDetails(isShowLoading: Boolean = false) {

        // The literal 1 is passed positionally ahead of page; the other arguments are matched by
        // name.
        DbResponseMineWallet.getTransactionDetails(
            1,
            page,
            dialog = if (isShowLoading) mLoadingDialog else null,
            onError = {
                if (page == 0) {
                    error_view.visible()
                    mSmartRefreshLayout.finishRefresh()
                } else {
                    // Rolls back the load-more increment so the same page is requested on the next
                    // pull.
                    page--
                    mSmartRefreshLayout.finishLoadMore()
                }
            }
        ) { bean ->
            val isRefresh = page == 0
            error_view.gone()
            if (bean != null) {
                val list = bean.data
                if (list != null && list.isNotEmpty()) {
                    if (page == 0) {
                        // On page 0, old rows are cleared before the new ones are added, so a
                        // refresh does not duplicate entries.
                        mList?.clear()
                    }
                    mList?.addAll(list)
                    mAdapter?.notifyDataSetChanged()
                } else if (page == 0) {
                    error_view.visible()
                } else {
                    // No rows on a later page: this toast is shown and the cursor steps back.
                    // isRefresh was read before this, so finishLoadMore still runs.
                    toast("没有更多了")
                    page--
                }
            } else if (page == 0) {
                error_view.visible()
            }
            // Which indicator to stop depends on page as it was when the response arrived: 0 means
            // the call came from a refresh or the initial load.
            if (isRefresh) {
                mSmartRefreshLayout.finishRefresh()
            } else {
                mSmartRefreshLayout.finishLoadMore()
            }
        }
    }
}
