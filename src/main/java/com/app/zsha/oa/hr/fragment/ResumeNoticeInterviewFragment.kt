/*
 * Shows a paged list of interview notices in a RecyclerView, fetched through GetInviteListBiz in
 * pages of 20 starting at page 1, and opens MineResumeInviteDetailActivity for a tapped row. No
 * load starts in initialize; each onResume reloads from page 1 as a refresh. Pull-down and pull-up
 * set isRefresh or isLoadMore, and each is dropped while the other kind of load is pending. The
 * reply either replaces or appends the adapter rows, and closeRefreshLayout clears both flags
 * after every reply. Each non-empty reply also writes its unread count into tab 0 of the host
 * ResumeNoticeActivity.
 */
package com.app.zsha.oa.hr.fragment

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.app.library.activity.BaseFragment
import com.app.zsha.R
import com.app.zsha.oa.hr.activity.MineResumeInviteDetailActivity
import com.app.zsha.oa.hr.adapter.ResumeNoticeInterviewAdapter
import com.app.zsha.oa.hr.bean.ResumeInviteListBean
import com.app.zsha.oa.hr.biz.GetInviteListBiz
import com.app.zsha.oa.hr.ui.ResumeNoticeActivity
import com.app.zsha.utils.ToastUtil
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import java.util.ArrayList

class ResumeNoticeInterviewFragment : BaseFragment(), GetInviteListBiz.OnListener, ResumeNoticeInterviewAdapter.OnItemClickListenenr {
    private var mAdapter: ResumeNoticeInterviewAdapter? = null
    private var selectaccept: Int = 0
    private var mGetInviteListBiz: GetInviteListBiz? = null
    /**
     * One-based page index: pull-down and onResume reset it to 1, each accepted pull-up adds one,
     * and a failed pull-up takes that one back.
     */
    private var mPage: Int = 1
    private var mPageSize: Int = 20;
    /**
     * Starts true, but the first load comes from onResume, which sets it again; a pull-up made
     * before that reply arrives is dropped.
     */
    private var isRefresh: Boolean = true
    private var isLoadMore: Boolean = false

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?, type: String?): View {
        return inflater!!.inflate(R.layout.fragment_notice_interview, container, false)
    }


    override fun findView() {
        val mSmartRefreshLayout = view!!.findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout)
        mSmartRefreshLayout?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshlayout: RefreshLayout) {
                isLoadMore = true;
                // A pull-up made while a refresh awaits its reply is dropped without a request,
                // and its spinner is closed.
                if (!isRefresh) {
                    mPage++
                    getApplyListData(mPage)
                } else {
                    isLoadMore = false
                    val mSmartRefreshLayout = view!!.findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout)
                    mSmartRefreshLayout?.finishLoadMore()
                }
            }

            override fun onRefresh(refreshlayout: RefreshLayout) {
                isRefresh = true
                // A pull-down made while a load-more is pending is dropped in the same way.
                if (!isLoadMore) {
                    mPage = 1
                    getApplyListData(mPage)
                } else {
                    isRefresh = false
                    val mSmartRefreshLayout = view!!.findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout)
                    mSmartRefreshLayout?.finishRefresh()
                }
            }
        })
    }

    override fun initialize() {
        mAdapter = ResumeNoticeInterviewAdapter()
        mAdapter?.setOnItemClickListenner(this)
        view!!.findViewById<RecyclerView>(R.id.mRecyclerView).layoutManager = LinearLayoutManager(context)
        view!!.findViewById<RecyclerView>(R.id.mRecyclerView).adapter = mAdapter
        // No request is sent here; the first load comes from onResume.
        mGetInviteListBiz = GetInviteListBiz(this)
    }

    fun getApplyListData(currentPage: Int) {
        // The request runs asynchronously, and its reply comes back through onSuccess or onFail.
        mGetInviteListBiz?.request(currentPage, mPageSize);
    }

    override fun onClick(v: View?) {

    }

    override fun onSuccess(listBean: List<ResumeInviteListBean>?, unread_total_count: Int) {
        // Throws ClassCastException unless the host activity is a ResumeNoticeActivity.
        val activity = activity as ResumeNoticeActivity
        if (listBean != null && listBean.size > 0) {
            // Tab 0 shows the label with the unread count on a second line. It is updated only
            // when the page has rows.
            activity.upTabTitle(0, "面试通知\n$unread_total_count")
            setShowData(true)
            if (!isLoadMore) {
                mAdapter?.setDatas(listBean as ArrayList<ResumeInviteListBean>?)
                val mSmartRefreshLayout = view!!.findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout)
                mSmartRefreshLayout?.finishRefresh()
            } else {
                mAdapter?.addData(listBean as ArrayList<ResumeInviteListBean>?)
                val mSmartRefreshLayout = view!!.findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout)
                mSmartRefreshLayout?.finishLoadMore()
            }
        } else {
            // An empty page other than a load-more one clears the rows shown before.
            if (!isLoadMore) {
                mAdapter?.setDatas(ArrayList())
            }
            setShowData(false)
        }
        // This must come after setShowData, which reads isRefresh before this call clears it.
        closeRefreshLayout()
    }

    override fun onFail(msg: String?, responseCode: Int) {
        // During a refresh the empty view appears, while any earlier rows stay in the adapter.
        setShowData(false)
        // A refused next page is asked for again by the next pull-up.
        if (isLoadMore) mPage--
        closeRefreshLayout()
        ToastUtil.show(context, msg)
    }

    override fun onItemClick(position: Int, data: ResumeInviteListBean) {
        val mIntent = Intent(context, MineResumeInviteDetailActivity::class.java)
        // The detail screen gets the notice id under the key extra:id.
        mIntent.putExtra("extra:id", data.id)
        startActivity(mIntent)
    }

    override fun onResume() {
        super.onResume()
        // Flags are cleared after every response, so this replaces the list: it starts again from
        // page 1, as a pull-down does, so the rows of earlier pages are not dropped.
        isRefresh = true
        mPage = 1
        getApplyListData(mPage)
    }
    /**
     * Ends whichever spinner is active, then clears both flags for the next pull.
     */
    private fun closeRefreshLayout() {
        if (isLoadMore) {
            val mSmartRefreshLayout = view!!.findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout)
            mSmartRefreshLayout?.finishLoadMore()
        } else if (isRefresh) {

            val mSmartRefreshLayout = view!!.findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout)
            mSmartRefreshLayout?.finishRefresh()
        }
        isRefresh = false
        isLoadMore = false
    }

    /**
     * Only the empty view is switched here, since this list has no bulk bar; outside a refresh the
     * call does nothing.
     */
    private fun setShowData(isHaveData: Boolean) {
        if (isRefresh) {
            if (isHaveData) {
                val empty_include = view!!.findViewById<View>(R.id.empty_include)
                empty_include.visibility = View.GONE
            } else {
                val empty_include = view!!.findViewById<View>(R.id.empty_include)
                empty_include.visibility = View.VISIBLE
            }
        }
    }


}
