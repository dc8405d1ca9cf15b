/*
 * Shows a paged, searchable list of visitor check history records loaded from
 * "api/wuye/getMyDueVistorQr", filtered by a single visit-status group. findView wires the list,
 * the pull-to-refresh and load-more gestures, and the search and filter bar. initialize builds the
 * loading dialog and the CommonHttpBiz request, and that setup fires the first load. Every reload
 * goes through getData, which stores the requested page in mPage; the success and error callbacks
 * read mPage to decide between replacing or appending rows and which indicator to stop. Keyword
 * and mType persist between calls, so a search, a filter change and paging always combine.
 */
package com.app.zsha.oa.visitor.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.app.library.activity.BaseFragment
import com.app.zsha.R
import com.app.zsha.biz.CommonHttpBiz
import com.app.zsha.dialog.RequestLoadingDialog
import com.app.zsha.dialog.widget.TitleFlowBean
import com.app.zsha.dialog.widget.showFlowFilterDialog
import com.app.zsha.extend.gone
import com.app.zsha.extend.setOnRxClickListener
import com.app.zsha.extend.visible
import com.app.zsha.oa.http.DataManager
import com.app.zsha.oa.visitor.adapter.OAVisitorCheckHistoryAdapter
import com.app.zsha.oa.visitor.bean.OAVisitorCheckHistoryBean
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.fragment_oa_visitor_check_history.*

class OAVisitorCheckHistoryFragment : BaseFragment() {

    companion object {
        fun newInstance(): OAVisitorCheckHistoryFragment {
            val bundle = Bundle()
            val fragment = OAVisitorCheckHistoryFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    private var mRootView: View? = null
    private var mAdapter: OAVisitorCheckHistoryAdapter? = null
    private var mData: MutableList<OAVisitorCheckHistoryBean.OAVisitorCheckHistoryItem> = ArrayList()
    private var mRequest: CommonHttpBiz<OAVisitorCheckHistoryBean>? = null
    private var mLoadingDialog: RequestLoadingDialog? = null
    // One filter group whose option "0" starts selected, matching mType's default, so the dialog's
    // initial state agrees with the first request.
    private var mFilter: MutableList<TitleFlowBean> = mutableListOf(
        TitleFlowBean("到访状态"
            , mutableListOf(
                TitleFlowBean.IdName("0", "全部", true)
                , TitleFlowBean.IdName("1", "已到访"),
                TitleFlowBean.IdName("2","未到访")
            ))
    )
    // Id of the selected visit-status option, passed with the keyword and page to
    // DataManager.searchCheckHistory.
    private var mType: String = "0"
    // Page of the latest request; 0 means a fresh load that replaces mData rather than appending
    // to it.
    private var mPage: Int = 0
    private var mKeyWord = ""

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?, tag: String?): View {
        // Reuses the inflated root on later calls; the !! below relies on inflater being non-null
        // the first time.
        if (mRootView == null) {
            mRootView = inflater?.inflate(R.layout.fragment_oa_visitor_check_history, container, false)
        }
        return mRootView!!
    }

    override fun findView() {
        initRecyclerView()
        initFilterSearch()
    }


    private fun initFilterSearch() {
        cus_filter.setLeftTvValue("已过期次数 · 0")
            .setOnCancelClickListener {
                // Cancelling the search drops the keyword and reloads from page 0 with the current
                // filter.
                mKeyWord = ""
                getData()
            }
            .setOnFilterClickListener {
                showFlowFilterDialog()
            }
            .setOnSearchListener {
                mKeyWord = it
                getData()
            }
    }


    private fun showFlowFilterDialog() {
        activity?.showFlowFilterDialog(mFilter) {
            // Reload only when the selected visit status actually changed
            val name = mFilter[0].items.firstOrNull { it.select }
            // With no option selected this falls back to "0", the same as the default, so no
            // needless reload happens.
            val id = name?.id ?: "0"
            if (mType != id) {
                mType = id
                getData()
            }
        }
    }


    private fun initRecyclerView() {
        mAdapter = OAVisitorCheckHistoryAdapter(mData)
        rv.adapter = mAdapter
        initSmart()
        empty.setOnRxClickListener {
            getData()
        }
    }

    private fun initSmart() {
        srl.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                getData()
            }
        })
        srl.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Asks for the next page; if it fails, onError rolls mPage back so the next
                // load-more retries the same page.
                getData(mPage + 1)
            }
        })
    }

    private fun getData(page: Int = 0) {
        // Example: on page 2, load-more sets mPage to 3; an error brings it back to 2. Calls made
        // before initRequest do nothing because mRequest is still null.
        mPage = page
        mRequest?.request("api/wuye/getMyDueVistorQr", DataManager.searchCheckHistory(mPage, mKeyWord, mType), mLoadingDialog)
    }

    override fun initialize() {
        mLoadingDialog = RequestLoadingDialog(requireActivity())
        initRequest()
    }

    private fun initRequest() {
        mRequest = CommonHttpBiz(OAVisitorCheckHistoryBean::class.java)
            .onSuccess {
                finishLoad()
                // Page 0 replaces the list; any later page appends to it.
                if (mPage == 0) {
                    mData.clear()
                }
                // A null response or list adds nothing, so the empty view then depends only on
                // rows already held.
                mData.addAll(it?.checkBean ?: ArrayList())
                mAdapter?.notifyDataSetChanged()
                if (mData.isEmpty()) {
                    empty.visible()
                } else {
                    empty.gone()
                }
                (activity as? OAVisitorCheckActivity)?.updateCheckHistoryNum(it?.totalCount)
                cus_filter.setLeftTvValue("已过期次数 · ${it?.totalCount ?: 0}")
            }
            .onError { msg, code ->
                finishLoad()
                if (mPage > 0) {
                    mPage--
                }
                empty.visible()
                toast(msg)
            }
        // The first load starts as soon as the request object exists.
        getData()
    }

    private fun finishLoad() {
        // Page 0 loads come from refresh, search or filter, and later pages come from load-more,
        // so this stops the matching indicator.
        if (mPage == 0) {
            srl.finishRefresh()
        } else {
            srl.finishLoadMore()
        }
    }
}
