/*
 * Shows work-order data grouped by department for one task status, which arrives as an int
 * argument where 1 means in progress and the other labels treat any other value as finished.
 * findView reads that status and sets up the refresh layout and the adapter, and initialize
 * creates the loading dialog and makes the first request. onResume reloads without the dialog.
 * Each successful load fills the adapter and, when the host is OAWorkOrderHallActivity, sends it
 * the summary counts. The adapter's people callback opens OAWorkOrderSortActivity with a filter
 * chosen from the status and the callback's isSelf flag.
 */
package com.app.zsha.oa.workorder.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.app.library.activity.BaseFragment
import com.app.zsha.R
import com.app.zsha.constants.ExtraConstants
import com.app.zsha.dialog.RequestLoadingDialog
import com.app.zsha.oa.workorder.adapter.OAWorkOrderByDepartmentAdapter
import com.app.zsha.oa.workorder.bean.OAWorkOrderIndexBean
import com.app.zsha.oa.workorder.db.DbResponse4OaWorkOrder
import com.app.zsha.oa.workorder.db.FilterSectionType
import kotlinx.android.synthetic.main.fragment_oa_work_order_by_department.*

class OAWorkOrderByDepartmentFragment : BaseFragment() {
    private var mRootView: View? = null
    private var mAdapter: OAWorkOrderByDepartmentAdapter? = null
    private var mLoadingDialog: RequestLoadingDialog? = null
    // Set from the EXTRA_TYPE argument in findView, and 0 until then.
    private var mTaskStatus: Int = 0

    companion object {
        /**
         *
         * @param taskStatus(进行中 ，已完成)
         */
        fun newInstance(taskStatus: Int): OAWorkOrderByDepartmentFragment {
            val bundle = Bundle()
            bundle.putInt(ExtraConstants.EXTRA_TYPE, taskStatus)
            return OAWorkOrderByDepartmentFragment().apply { arguments = bundle }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?, tag: String?): View {
        // The inflated root is cached, so a second call returns the same view instead of inflating
        // a new one.
        if (mRootView == null) {
            mRootView = layoutInflater.inflate(R.layout.fragment_oa_work_order_by_department, null)
        }
        return mRootView!!
    }

    override fun findView() {
        arguments?.apply {
            mTaskStatus = getInt(ExtraConstants.EXTRA_TYPE)
        }
        initSmart()
        initAdapter()
    }

    private fun initSmart() {
        srl.run {
            setEnableLoadMore(false)
            setOnRefreshListener { getDepartmentData() }
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume but passes no dialog, so returning to the screen refreshes the
        // data without a loading popup.
        getDepartmentData(false)
    }

    private fun getDepartmentData(showDialog: Boolean = true) {
        // The request asks for in-progress data only when the status is exactly 1, and every other
        // status asks for the other set.
        val isInProgress = 1 == mTaskStatus
        DbResponse4OaWorkOrder.getOrderIndexData(
            if (showDialog) mLoadingDialog else null,
            false,
            true,
            isInProgress,
            { msg, _ ->
                toast(msg)
                // The refresh is finished on both failure and success, so the spinner stops either
                // way.
                srl?.finishRefresh()
            },
            { data: OAWorkOrderIndexBean? ->
                if (data != null && activity is OAWorkOrderHallActivity) {
                    (activity as OAWorkOrderHallActivity).refreshOrderNum(
                        data.allTaskNum,
                        data.alreadyGetNum,
                        data.canGetNum,
                        data.goingTask,
                        data.isDone
                    )
                }

                val taskTypeName = if (mTaskStatus == 1) "进行中" else "已完成"
                // data may be null here, and the adapter gets it along with the status label.
                mAdapter?.initAdapter(data, taskTypeName)
                srl?.finishRefresh()
            }
        )
    }

    /**
     * 初始化部门列表适配器
     */
    private fun initAdapter() {
        mAdapter = OAWorkOrderByDepartmentAdapter().apply {
            // For example, status 1 with isSelf true gives PERSONAL_ING, and status 2 with isSelf
            // false gives ALL_ED. Any status other than 1 or 2 falls through to ALL_ED, and only
            // isSelf passes the person's name as the query.
            onClickPeople = { isSelf, name, department ->
                val requestType = if (mTaskStatus == 1) "进行中工单" else "已完成的工单"
                val filterType =
                        if (mTaskStatus == 1 && isSelf) {
                            FilterSectionType.PERSONAL_ING.type
                        } else if (mTaskStatus == 1 && !isSelf) {
                            FilterSectionType.ALL_ING.type
                        } else if (mTaskStatus == 2 && isSelf) {
                            FilterSectionType.PERSONAL_ED.type
                        } else {
                            FilterSectionType.ALL_ED.type
                        }
                val queryName = if (isSelf) name else ""
                OAWorkOrderSortActivity.launch(requireContext(),
                        -1,
                        mTaskStatus,
                        (name ?: "") + requestType,
                        false,
                        null,
                        department,
                        queryName ?: "",
                        false,
                        filterType)
            }
        }
        val taskTypeName = if (mTaskStatus == 1) "进行中" else "已完成"
        // Seeds the adapter with null data so it already has its label before the first response
        // arrives.
        mAdapter?.initAdapter(null, taskTypeName)
        rv.apply {
            adapter = mAdapter
        }
    }

    private fun initRequest() {
        // The dialog is created before the first request so that this request and later
        // pull-to-refresh loads can show it.
        mLoadingDialog = RequestLoadingDialog(requireActivity())
        getDepartmentData()
    }

    override fun initialize() {
        initRequest()
    }

    override fun onClick(v: View) {

    }
}
