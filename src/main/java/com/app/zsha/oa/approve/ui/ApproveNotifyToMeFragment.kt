/*
 * Shows a paged list of notify-type approvals filtered by the check_status argument. It loads
 * through ApproveListBiz and refreshes on pull-down, load-more and UPDATE_APPROVE bus messages.
 * isRequest lets only one request run at a time; a refresh asked for during a request is held in
 * mRefreshPending and replayed when the response or failure arrives. Page 1 results replace the
 * list, later pages append to it, and mPage advances only on a non-empty page. Each response
 * pushes counts to Event subjects for the approval home's tabs.
 */
package com.app.zsha.oa.approve.ui

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.app.library.activity.BaseFragment
import com.app.library.rxjava.Event
import com.app.library.utils.event_utils.EventBusConfig
import com.app.library.utils.event_utils.EventBusMessage
import com.app.library.utils.event_utils.EventBusUtils
import com.app.zsha.R
import com.app.zsha.oa.activity.OAApproveNewListActivity
import com.app.zsha.oa.approve.adapter.ApproveListAdapter
import com.app.zsha.oa.approve.biz.ApproveListBiz
import com.app.zsha.oa.approve.model.ApproveCountModel
import com.app.zsha.oa.bean.ApproveListBean
import com.app.zsha.oa.widget.OAEmptyView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 知会我的审批（类型 3）：分页列表，点开进审批详情；数量交给审批首页的页签
 */
class ApproveNotifyToMeFragment : BaseFragment() {
    private val mType = 3
    /**
     * Read from arguments in initialize and sent with every request; it is 0 when the argument is
     * missing.
     */
    private var mCheckStatus = 0
    /**
     * Next page to fetch: setRefresh resets it to 1, and it rises by one after each non-empty
     * page.
     */
    private var mPage = 1
    private var isRequest = false
    /**
     * Example: a refresh during a page-3 load sets this flag; page 3 is appended, then setRefresh
     * reloads page 1 and replaces the list.
     */
    private var mRefreshPending = false
    private val mApproveList = ArrayList<ApproveListBean>()
    private val mAdapter = ApproveListAdapter()
    private var mEmptyView: OAEmptyView? = null
    private var mApproveListBiz: ApproveListBiz? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?, tag: String?): View {
        return inflater.inflate(R.layout.fragment_approve_common_list, container, false)
    }

    override fun findView() {
        // Pairs with unRegister in onDestroy.
        EventBusUtils.register(this)
        mEmptyView = OAEmptyView(view)
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.mRecyclerView)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = mAdapter
        mAdapter.setOnItemClickListener(object : ApproveListAdapter.OnItemClickListener {
            override fun onItemClick(position: Int, bean: ApproveListBean?) {
                val bundle = Bundle()
                bundle.putString("extra:id", bean?.id)
                bundle.putString("extra:title", bean?.approve_type)
                // The detail screen receives the id, approve_type as its title, the list
                // activity's static institutiontype and a recycle-bin flag of 0, under request
                // code 256.
                bundle.putInt("extra:type_id", OAApproveNewListActivity.institutiontype)
                bundle.putInt("extra:is_recycle_bin", 0)
                startActivityForResult(ApproveDetailsNewActivity::class.java, bundle, 256)
            }
        })
        requireView().findViewById<SmartRefreshLayout?>(R.id.mSmartRefreshLayout)?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            // Loads mPage, which is the next page; the call is ignored while a request is running.
            override fun onLoadMore(refreshLayout: RefreshLayout) = request()

            override fun onRefresh(refreshLayout: RefreshLayout) = setRefresh()
        })
    }

    override fun initialize() {
        mCheckStatus = arguments?.getInt("check_status", 0) ?: 0
        mApproveListBiz = ApproveListBiz(mCallback)
        request()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusUtils.unRegister(this)
    }

    fun setRefresh() {
        if (isRequest) {
            mRefreshPending = true
            return
        }
        mPage = 1
        request()
    }

    private fun request() {
        // While a request runs, further calls are dropped rather than queued; only setRefresh
        // remembers that it was called.
        if (!isRequest) {
            isRequest = true
            mApproveListBiz?.request(mPage, mType, mCheckStatus)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(message: EventBusMessage) {
        if (message.type == EventBusConfig.UPDATE_APPROVE) setRefresh()
    }

    private val mCallback = object : ApproveListBiz.Callback {
        override fun onSuccess(unreadcount: Int, list: List<ApproveListBean>, count: Int, approveCount: ApproveCountModel?) {
            isRequest = false
            // Both indicators are stopped, whichever one started the request.
            view?.findViewById<SmartRefreshLayout?>(R.id.mSmartRefreshLayout)?.run {
                finishRefresh()
                finishLoadMore()
            }
            // As the other two lists, only the to-do status posts the home's tab count.
            if (mCheckStatus == 0) Event.NOTICY_ME_COUNT.onNext(count)
            // Sums new_read over this response's rows only, so each load-more page posts its own
            // total.
            Event.NOTICY_ME_NEW_COUNT.onNext(list.sumBy { it.new_read })
            if (mPage == 1) mApproveList.clear()
            // An empty page leaves mPage unchanged, so the next load-more asks for the same page
            // again.
            if (list.isNotEmpty()) {
                mApproveList.addAll(list)
                mPage++
            }
            mAdapter.setDatas(mApproveList)
            mEmptyView?.setVisible(mApproveList.isEmpty())?.setFirstText(R.string.empty_from_me_approve_text)
            // isRequest was cleared above, so this setRefresh takes the fetch branch instead of
            // deferring again.
            if (mRefreshPending) { mRefreshPending = false; setRefresh() }
        }

        override fun onFailure(msg: String?, responseCode: Int) {
            isRequest = false
            view?.findViewById<SmartRefreshLayout?>(R.id.mSmartRefreshLayout)?.run {
                finishRefresh()
                finishLoadMore()
            }
            // mPage and the loaded rows are kept; tapping the error view hides it and reloads from
            // page 1.
            mEmptyView?.setVisible(true)?.setFirstText("加载异常,请重新加载")?.setOnClickListener {
                mEmptyView?.setVisible(false)
                setRefresh()
            }
            if (mRefreshPending) { mRefreshPending = false; setRefresh() }
        }
    }

    override fun onClick(v: View?) {}
}
