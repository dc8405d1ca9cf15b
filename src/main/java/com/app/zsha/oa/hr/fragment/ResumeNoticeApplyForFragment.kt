/*
 * Shows a paged list of view requests in a RecyclerView and lets the user agree to or refuse one
 * request, or all of them after a confirmation dialog. Pages of 20 rows are fetched through
 * ResumeApplyListBiz, starting at page 0. The SmartRefreshLayout pull-down and pull-up callbacks
 * set isRefresh or isLoadMore, choose the page and send the request. The reply comes back through
 * onSuccess or onFailure, which update the adapter, the empty view and the host activity's tab
 * title, and then closeRefreshLayout clears both flags. Agree and refuse go through
 * ResumeNoticeApplyOperationBiz, and each success reloads page 0.
 */
package com.app.zsha.oa.hr.fragment

import android.content.DialogInterface
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.app.library.activity.BaseFragment
import com.app.zsha.R
import com.app.zsha.oa.hr.adapter.ResumeNoticeApplyForAdapter
import com.app.zsha.oa.hr.bean.ApplyForInfo
import com.app.zsha.oa.hr.biz.ResumeApplyListBiz
import com.app.zsha.oa.hr.biz.ResumeNoticeApplyOperationBiz
import com.app.zsha.oa.hr.ui.ResumeNoticeActivity
import com.app.zsha.utils.CustomDialog
import com.app.zsha.utils.ToastUtil
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import java.util.ArrayList

/**
 * The host activity must be a ResumeNoticeActivity, because initialize casts activity to it and
 * the list callbacks update its tab 1 title.
 */
class ResumeNoticeApplyForFragment : BaseFragment(), ResumeNoticeApplyForAdapter.OnItemClickListenenr, ResumeApplyListBiz.CallBackListener {

    private var mAdapter: ResumeNoticeApplyForAdapter? = null
    private var mResumeApplyListBiz: ResumeApplyListBiz? = null;
    /**
     * True from an accepted pull-up until its reply is handled; the list callbacks read it to
     * choose between appending and replacing, and to roll the page back on failure.
     */
    private var isLoadMore: Boolean = false
    /**
     * Zero-based page index: pull-down and operation success reset it to 0, and each accepted
     * pull-up adds one, so after pages 0 and 1 the next pull-up asks for page 2.
     */
    private var mPage: Int = 0
    private var pagesize: Int = 20;
    /**
     * Starts true so that the first load from initialize is handled as a refresh: its reply
     * replaces the list, sets the empty view, and a pull-up made before it arrives is dropped.
     */
    private var isRefresh: Boolean = true
    private var act: ResumeNoticeActivity? = null
    private var mResumeNoticeApplyOperationBiz: ResumeNoticeApplyOperationBiz? = null
    private var selPosition: Int = -1
    // 1同意  2拒绝
    private var operationType: Int = 0

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?, type: String?): View {
        return inflater!!.inflate(R.layout.fragment_notice_apply_for, container, false)
    }


    override fun findView() {
        val mSmartRefreshLayout = view!!.findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout)
        mSmartRefreshLayout?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshlayout: RefreshLayout) {
                isLoadMore = true;
                // While a refresh, including the first load, awaits its reply, the pull-up is
                // dropped: the flag is cleared and the load-more spinner is closed without a
                // request.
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
                // In the same way, a pull-down made while a load-more is pending is dropped and
                // its spinner is closed.
                if (!isLoadMore) {
                    mPage = 0
                    getApplyListData(mPage)
                } else {
                    isRefresh = false
                    val mSmartRefreshLayout = view!!.findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout)
                    mSmartRefreshLayout?.finishRefresh()
                }
            }
        })
        // Both bulk buttons are routed to onClick in this fragment.
        setViewOnClickListener(this, view!!.findViewById<LinearLayout>(R.id.refusedLayout), view!!.findViewById<LinearLayout>(R.id.agreeLayout))
    }

    /**
     * Sends the request for one page of pagesize rows. The reply arrives later in onSuccess or
     * onFailure, and nothing is sent before initialize has created the biz.
     */
    fun getApplyListData(page: Int) {
        mResumeApplyListBiz?.requestGetApplyForListResume(page, pagesize)

    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // A bulk button only opens a confirmation dialog; its type is sent after the user taps
            // yes.
            R.id.refusedLayout ->
                checkBoxChange("是否确认拒绝所有查看申请？", 2)
            R.id.agreeLayout ->
                checkBoxChange("是否同意所有查看申请？", 1)
        }
    }

    override fun initialize() {
        mAdapter = ResumeNoticeApplyForAdapter()
        mAdapter?.setOnItemClickListenner(this)
        view!!.findViewById<RecyclerView>(R.id.mRecyclerView).layoutManager = LinearLayoutManager(context)
        view!!.findViewById<RecyclerView>(R.id.mRecyclerView).adapter = mAdapter
        act = activity as ResumeNoticeActivity
        mResumeApplyListBiz = ResumeApplyListBiz(this)
        getApplyListData(mPage)

        // Any agree/refuse success reloads page 0 as a refresh, so the response replaces the
        // adapter list.
        mResumeNoticeApplyOperationBiz = ResumeNoticeApplyOperationBiz(object : ResumeNoticeApplyOperationBiz.CallBackListener {
            override fun onSuccess(response: String) {
                isRefresh = true
                mPage = 0
                getApplyListData(mPage)
            }

            // A failed operation leaves the list as it is and only shows the message.
            override fun onFailure(msg: String?, responseCode: Int) {
                ToastUtil.show(context, msg)
            }
        })
    }


    override fun onSuccess(list: ArrayList<ApplyForInfo>, total_count: Int, undo_total_count: Int) {
        // An empty load-more page leaves the tab count and the adapter untouched; any other empty
        // page clears the list and updates the count. The empty view changes only during a refresh.
        if (list.size > 0) {
            // The tab 1 title is the label with the pending count on a second line, so 3 pending
            // rows show the label above 3.
            act?.upTabTitle(1, "查看申请\n$undo_total_count")
            setShowData(true)
            if (!isLoadMore) {
                mAdapter?.setDatas(list)
            } else {
                mAdapter?.addData(list)
            }
        } else {
            if (!isLoadMore) {
                act?.upTabTitle(1, "查看申请\n$undo_total_count")
                mAdapter?.setDatas(list)
            }
            setShowData(false)
        }
        // This must run after setShowData and the adapter update, because it clears the flags they
        // read.
        closeRefreshLayout()
    }

    override fun onFailure(msg: String?, responseCode: Int) {
        // During a refresh this shows the empty view and hides the bulk bar, but the rows already
        // in the adapter are kept.
        setShowData(false)
        // A refused next page is asked for again by the next pull-up.
        if (isLoadMore) mPage--
        closeRefreshLayout()
        ToastUtil.show(context, msg)
    }

    private fun closeRefreshLayout() {
        if (isLoadMore) {
            val mSmartRefreshLayout = view!!.findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout)
            mSmartRefreshLayout?.finishLoadMore()
        } else if (isRefresh) {

            val mSmartRefreshLayout = view!!.findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout)
            mSmartRefreshLayout?.finishRefresh()
        }
        // Both flags are cleared after every list reply, success or failure, so the next pull is
        // judged afresh.
        isRefresh = false
        isLoadMore = false
    }

    /**
     * Switches the bulk-operation bar and the empty view as an opposite pair, the bar shown when
     * there is data; a call outside a refresh changes nothing.
     */
    private fun setShowData(isHaveData: Boolean) {
        if (isRefresh) {
            if (isHaveData) {
                val operation_layotu = view!!.findViewById<LinearLayout>(R.id.operation_layotu)
                operation_layotu.visibility = View.VISIBLE
                val empty_include = view!!.findViewById<View>(R.id.empty_include)
                empty_include.visibility = View.GONE
            } else {
                val operation_layotu = view!!.findViewById<LinearLayout>(R.id.operation_layotu)
                operation_layotu.visibility = View.GONE
                val empty_include = view!!.findViewById<View>(R.id.empty_include)
                empty_include.visibility = View.VISIBLE
            }
        }
    }

    override fun onItemAgreeClick(position: Int, data: ApplyForInfo) {
        // Records the tapped row and the action, and requires a non-null item id. A success
        // reloads page 0 instead of editing that row.
        selPosition = position
        operationType = 1
        mResumeNoticeApplyOperationBiz?.requestGetApplyForListResume(1, data.id!!.toInt())
    }

    override fun onItemRefredClick(position: Int, data: ApplyForInfo) {
        selPosition = position
        operationType = 2
        mResumeNoticeApplyOperationBiz?.requestGetApplyForListResume(2, data.id!!.toInt())
    }

    private fun checkBoxChange(msg: String, type: Int) {
        val dialog = CustomDialog.Builder(context).setMessage(msg).setPositiveButton(R.string.yes,
                object : DialogInterface.OnClickListener {
                    override fun onClick(di: DialogInterface, `val`: Int) {
                        // The bulk request passes 0 in place of an item id, and the dialog closes
                        // at once, before any reply arrives.
                        mResumeNoticeApplyOperationBiz?.requestGetApplyForListResume(type, 0)
                        di.dismiss()
                    }
                }).setNegativeButton(R.string.cancel,
                DialogInterface.OnClickListener { di, _ -> di.dismiss() })
                .create()
        dialog.show()
    }

}
