/*
 * Shows a work order's progress reports as a list inside the work-order details screen. The task
 * id comes from the fragment arguments and is read in initialize, before the GetTaskReportListBiz
 * request is made. Results return through onSuccess or onFailure, which fill the adapter or show
 * the empty view. The same request runs again from setlazyLoad and from a refresh event. A
 * non-empty result also sends its count to the parent activity's tab.
 */
package com.app.zsha.oa.workorder.ui

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.app.library.activity.BaseFragment
import com.app.zsha.R
import com.app.zsha.extend.gone
import com.app.zsha.extend.visible
import com.app.zsha.oa.bean.TaskReportInfo
import com.app.zsha.oa.biz.GetTaskReportListBiz
import com.app.zsha.oa.util.DownloadUtil
import com.app.zsha.oa.workorder.adapter.OAOrderWorkProgressFileItemAdapter
import com.app.zsha.oa.workorder.event.EventBusReportRefresh

import kotlinx.android.synthetic.main.fragment_oa_work_order_progress.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class OAWorkOrderProgressFragment : BaseFragment(), GetTaskReportListBiz.OnListener {

    /**
     * Replaced by the "extra:id" argument only when that key is present; otherwise this initial
     * value is requested.
     */
    private var mTaskId = "2607"
    private var mRootView: View? = null
    private var mReportListBiz: GetTaskReportListBiz? = null

    private var page: Int = 0
    private var pageSize: Int = 10
    private var titleZip: String = ""
    private var mAdapter: OAOrderWorkProgressFileItemAdapter? = null

    /**
     * Set only when the host is OAWorkOrderDetailsNewActivity, so under any other host the tab
     * count is not updated.
     */
    private var mOAWorkOrderActivity: OAWorkOrderDetailsNewActivity? = null

    override fun findView() {
    }

    companion object {
        fun newInstance(mTaskId: String = ""): com.app.zsha.oa.workorder.ui.OAWorkOrderProgressFragment {
            val args = Bundle()
            val fragment = com.app.zsha.oa.workorder.ui.OAWorkOrderProgressFragment()
            // The key is always written, so calling with the default empty id makes getBundleData
            // replace mTaskId with an empty string.
            args.putString("extra:id", mTaskId)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onClick(v: View?) {

    }

    private fun getBundleData() {
        // Requires arguments to have been set, as newInstance does; without them this throws.
        arguments!!.let {
            if (it.containsKey("extra:id")) {
                mTaskId = it.getString("extra:id")
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?, tag: String?): View? {
        // The view is inflated once and reused, so recreating the view returns the same root and
        // its list.
        if (mRootView == null) {
            mRootView = layoutInflater.inflate(R.layout.fragment_oa_work_order_progress, null)
        }
        return mRootView!!
    }

    override fun initialize() {
        getBundleData()
        // Pull-to-refresh and load-more are off; new data comes only from the requests below,
        // setlazyLoad and upDate.
        mSmartRefreshLayout.setEnableRefresh(false)
        mSmartRefreshLayout.setEnableLoadMore(false)
        rProRecycleView.setLayoutManager(LinearLayoutManager(context))
        mAdapter = OAOrderWorkProgressFileItemAdapter()
        rProRecycleView.adapter = mAdapter
        if (context is OAWorkOrderDetailsNewActivity)
            mOAWorkOrderActivity = context as OAWorkOrderDetailsNewActivity

        mReportListBiz = GetTaskReportListBiz(context, this)
        // The pager makes this first page visible before it is created, when setlazyLoad has no biz
        // yet, so its reports are asked for here, as the 留言 page asks for its comments.
        mReportListBiz?.request(mTaskId)

        error_message.text = "oh,暂无进度数据哦～"

        // A tapped file's name becomes the parent's title, and its name and url are passed to
        // DownloadUtil.
        mAdapter?.selectFileItem = {
            (getActivity() as OAWorkOrderDetailsNewActivity).setTitleZip(it.name)
            DownloadUtil.getInstance(getActivity()).start(it.name, it.url)
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun setlazyLoad() {
        mReportListBiz?.request(mTaskId)
    }

    private fun setParentTabData(count: Int, isShowNew: Boolean) {
        mOAWorkOrderActivity?.setTabLayoutProgress(count)
    }

    override fun onSuccess(recordList: MutableList<TaskReportInfo>?) {
        // A null list throws here; an empty list only shows the error view, so earlier rows and
        // the tab count stay.
        if (recordList?.size!! > 0) {
            error_view.gone()
            setParentTabData(recordList.size, true)
            mAdapter?.setData(recordList as ArrayList<TaskReportInfo>)
        } else {
            error_view.visible()
        }
    }

    override fun onFailure(msg: String?, responseCode: Int) {
        error_view.visible()
    }

    /**
     * Delivered on the main thread, so the result handlers can touch views; each event re-requests
     * the whole list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun upDate(message: EventBusReportRefresh) {
        mReportListBiz?.request(mTaskId)
    }

    override fun useEventBus(): Boolean {
        return true
    }

}
