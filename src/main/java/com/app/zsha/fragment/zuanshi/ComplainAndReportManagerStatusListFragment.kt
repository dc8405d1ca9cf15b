/*
 * Shows one status's page of complaint and report items in a pull-to-refresh list, with 30 items
 * per page. A pull-down, startup, an OK result from the detail screen, or an EventBus update each
 * call refreshData, and a pull-up calls loadMoreData. Both send the same request with the status,
 * mPage and size. One shared callback reads mPage to choose what to do: page 0 replaces the list
 * and updates the host activity's counts and the empty view, and a later page is appended. The
 * callback touches views and the adapter that findView sets up, so findView must run before any
 * request.
 */
package com.app.zsha.fragment.zuanshi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.app.library.activity.BaseFragment
import com.app.library.utils.event_utils.EventBusConfig
import com.app.library.utils.event_utils.EventBusMessage
import com.app.library.utils.event_utils.EventBusUtils
import com.app.zsha.R
import com.app.zsha.activity.zuanshi.ComplainAndReportManagerDetailActivity
import com.app.zsha.activity.zuanshi.ComplainAndReportManagerListActivity
import com.app.zsha.adapter.zuanshi.ComplainAndReportManagerStatusAdapter
import com.app.zsha.bean.zuanshi.ComplainAndReportBean
import com.app.zsha.bean.zuanshi.RepairsBean
import com.app.zsha.biz.zuanshi.ComplainAndReportComentBiz
import com.app.zsha.utils.IntentConfig
import com.app.zsha.utils.ToastUtil
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter

import kotlinx.android.synthetic.main.fragmen_complain_and_report_status.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The empty primary constructor lets the system rebuild the fragment, and the secondary
 * constructor is the one that stores the values.
 */
class ComplainAndReportManagerStatusListFragment() : BaseFragment() {
    /** Kept in the arguments, so a recreated fragment keeps them. */
    val mStatus: Int get() = arguments!!.getInt("status")
    val mIsKefu: Boolean get() = arguments!!.getBoolean("is_kefu")
    val mIsPower: Boolean get() = arguments!!.getBoolean("is_power")

    /**
     * This writes the bundle that the three getters read; a fragment built with the empty
     * constructor and no arguments would throw in those getters because of arguments!!.
     */
    constructor(status: Int, isKefu: Boolean, isPower: Boolean) : this() {
        arguments = Bundle().apply {
            putInt("status", status)
            putBoolean("is_kefu", isKefu)
            putBoolean("is_power", isPower)
        }
    }
    /**
     * This stays null until the first refreshData, which builds it once with the shared callback
     * and reuses it for every later request.
     */
    private var statusList: ComplainAndReportComentBiz? = null
    var statuAdapter: ComplainAndReportManagerStatusAdapter? = null
    /**
     * Zero-based page index; the callback compares it with 0 to tell a refresh from a load-more.
     */
    var mPage = 0
    val size = 30
    /**
     * Set to true when an unread item is opened.
     */
    var isUnReadRefresh = false

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?, tag: String): View? {
        return inflater?.inflate(R.layout.fragmen_complain_and_report_status, container, false)
    }

    override fun findView() {
        // Registered here and unregistered in onDestroy, so upDate receives events for the
        // fragment's whole life.
        EventBusUtils.register(this)
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshlayout: RefreshLayout) {
                refreshData()
            }

            override fun onLoadMore(refreshlayout: RefreshLayout) {
                loadMoreData()
            }
        })
        statuAdapter = ComplainAndReportManagerStatusAdapter(activity)
        statuAdapter?.setOnItemClickListener(object : EasyRVAdapter.OnItemClickListener<RepairsBean> {
            override fun onItemClick(itemView: View, position: Int, data: RepairsBean) {
                val intent = Intent(activity, ComplainAndReportManagerDetailActivity::class.java)
                intent.putExtra(IntentConfig.ID, data.id)
                intent.putExtra(IntentConfig.IS_KEFU, mIsKefu)
                intent.putExtra("is_power", mIsPower)
                // The request code is matched in onActivityResult, so an OK result from this
                // screen reloads page 0.
                startActivityForResult(intent, IntentConfig.COMPLAIN_REPORT_DETAIL_CODE)
                // Opening an unread item marks it as read locally
                if (data.isNew == 1) {
                    data.isNew = 0
                    // Only the tapped row is redrawn, without its unread mark.
                    statuAdapter?.notifyItemChanged(position)
                    isUnReadRefresh = true
                }
            }
        })

        mRecyclerView.layoutManager = object : LinearLayoutManager(activity) {
        }
        mRecyclerView.adapter = statuAdapter

    }

    override fun initialize() {
        refreshData()
    }

    private fun refreshData() {
        // Resetting to 0 makes the callback clear the list and replace it instead of appending.
        mPage = 0
        if (statusList == null) {
            statusList = ComplainAndReportComentBiz(getStatusListCallBack)
        }
        statusList?.request(mStatus, mPage, size)
    }

    private fun loadMoreData() {
        // The pre-increment makes the first pull-up ask for page 1, and onFailure steps it back if
        // that page fails.
        ++mPage
        statusList?.request(mStatus, mPage, size)
    }

    override fun onClick(v: View) {

    }

    private val getStatusListCallBack = object : ComplainAndReportComentBiz.CallBackListener {
        override fun onSuccess(body: ComplainAndReportBean?) {
            if (null == body) return
            // This assumes the fragment is hosted by ComplainAndReportManagerListActivity, because
            // the cast would fail under any other activity.
            if (mPage == 0) {
                (activity as ComplainAndReportManagerListActivity).upTitleList(body.pending, body.complete)
                // A null list counts as size 0, so the empty view is shown.
                if (body.list?.size ?: 0 > 0) {
                    empty_view.visibility = View.GONE
                } else {
                    empty_view.visibility = View.VISIBLE
                }
                mSmartRefreshLayout.finishRefresh()
                // Clearing comes before the shared addAll, so a refresh replaces old rows; for
                // example, 60 loaded rows become the 30 rows of the new page 0.
                statuAdapter?.clear()
            } else {
                mSmartRefreshLayout.finishLoadMore()
            }
            // Both branches end here; with mPage 2, the 30 new rows go after the 60 rows already
            // shown.
            statuAdapter?.addAll(body.list)

        }

        override fun onFailure(msg: String?, responseCode: Int) {
            ToastUtil.show(activity, msg)
            // A refused page ends its pull-down or pull-up too, so the list can be pulled again; a
            // refused later page takes the page back, so the next pull-up asks for it again.
            if (mPage == 0) mSmartRefreshLayout.finishRefresh() else { mPage--; mSmartRefreshLayout.finishLoadMore() }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results and other request codes leave the list as it is.
        if (resultCode == Activity.RESULT_OK && requestCode == IntentConfig.COMPLAIN_REPORT_DETAIL_CODE) {
            refreshData()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusUtils.unRegister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun upDate(message: EventBusMessage) {
        // Other message types are ignored.
        if (message.type == EventBusConfig.UP_COMPLAIN_REPORT_MANAGER_LIST) {
            refreshData()
        }
    }

}
