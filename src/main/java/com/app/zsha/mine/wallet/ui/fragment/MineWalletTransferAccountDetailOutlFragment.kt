/*
 * Shows a paged list of wallet transaction records from DbResponseMineWallet.getTransactionDetails
 * in rvList, with pull-to-refresh and load-more on mSmartRefreshLayout. findView sends the first
 * request with a loading dialog and registers the refresh listener, and initialize binds the
 * adapter to mList and wires item taps. The page counter is shared by every path: refresh sets it
 * to 0, load-more raises it, and the callbacks lower it again when a later page fails or comes
 * back empty. Page 0 results replace mList and later pages are appended to it.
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

class MineWalletTransferAccountDetailOutlFragment : BaseFragment() {

    // Only backing list for the adapter; the success callback changes it in place and then calls
    // notifyDataSetChanged.
    private var mList: MutableList<TransactionDetailBean>? = ArrayList()
    private var mAdapter: MineWalletTransactionDetailsAdapter? = null
    private var mLoadingDialog: RequestLoadingDialog? = null
    // Zero-based page index sent with each request, at 10 rows per page.
    private var page = 0

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?, tag: String?): View {
        return inflater!!.inflate(R.layout.mine_wallet_transfer_account_details_fragment, container, false)
    }

    override fun findView() {
        initRequestBiz()
        initOnClickListener()
    }

    private fun initOnClickListener() {
        mSmartRefreshLayout?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Raised before fetching so the request asks for the next page; after pages 0 and
                // 1 it becomes 2.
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
        // The adapter receives mList itself, so the later clear and addAll calls reach it.
        mAdapter = mList?.let { MineWalletTransactionDetailsAdapter(it) }
        rvList.adapter = mAdapter
        // Taps open the detail screen except for items whose stype is "2", which do nothing.
        mAdapter?.selectItem = { item, position ->
            if (item.stype != "2")
                context?.let {
                    MineWalletTransactionDetailsActivity
                            .launch(it, item)
                }
        }
    }


    private fun initRequestBiz() {
        // The dialog is built once; with no activity attached it stays null and the first request
        // gets null.
        if (mLoadingDialog == null)
            mLoadingDialog = activity?.let { RequestLoadingDialog(it) }
        getTransactionDetails(true)
    }

    private fun getTransactionDetails(isShowLoading: Boolean = false) {
        // The loading dialog goes only with the first request, so refresh and load-more rely on
        // the layout's own animation.
        DbResponseMineWallet.getTransactionDetails(2, page, 10, if (isShowLoading) {
            mLoadingDialog
        } else {
            null
        }, onError = {
            if (page == 0) {
                error_view.visible()
                mSmartRefreshLayout.finishRefresh()
            } else {
                // Undoes the failed step so the next load-more asks for the same page; a failure
                // on page 3 leaves page at 2.
                page--
                mSmartRefreshLayout.finishLoadMore()
            }

        }, onSuccess = {
            error_view.gone()
            val loadedFirstPage = page == 0
            if (it != null) {
                // Page 0 clears and then refills the list, while later pages append.
                if (it.data != null && it.data!!.isNotEmpty()) {
                    if (page == 0) {
                        mList?.clear()
                    }
                    it.data?.let { it1 -> mList?.addAll(it1) }
                    mAdapter?.notifyDataSetChanged()
                } else if (page == 0) {
                    // An empty first page shows the error view but leaves earlier rows in mList.
                    error_view.visible()
                } else {
                    toast("没有更多了")
                    // An empty later page rolls the counter back, so pulling again retries that
                    // page.
                    page--
                }
            } else if (page == 0) {
                error_view.visible()
            }


            if (loadedFirstPage) {
                // loadedFirstPage was captured before any rollback, so an empty page 1 that drops
                // page to 0 still ends load-more rather than refresh.
                mSmartRefreshLayout.finishRefresh()
            } else {
                mSmartRefreshLayout.finishLoadMore()
            }
        })
    }


    companion object {
        /**
         * The arguments Bundle stays empty because the fragment reads no arguments.
         */
        fun newInstance(): MineWalletTransferAccountDetailOutlFragment {
            val args = Bundle()
            val fragment = MineWalletTransferAccountDetailOutlFragment()
            fragment.arguments = args
            return fragment
        }
    }


}
