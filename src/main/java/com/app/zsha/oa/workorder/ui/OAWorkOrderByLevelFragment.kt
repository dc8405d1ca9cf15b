/*
 * Shows one task status's work orders grouped by level. getTaskData fetches the order index
 * through DbResponse4OaWorkOrder and refills mData in place. The adapter holds that same list, so
 * after the refill it sends counts to the host activity and toggles the empty view.
 * Pull-to-refresh, onResume, the empty view and RefreshOrderStatusEvent all reload the data.
 * Expanding a level row loads that row's tasks through mLevelItemDataRequest, using mTempPosition
 * to remember the row, while clicking a row opens OAWorkOrderSortActivity for that level.
 */
package com.app.zsha.oa.workorder.ui

import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.app.library.activity.BaseFragment
import com.app.library.utils.LogUtil
import com.app.library.utils.event_utils.EventBusMessage
import com.app.zsha.R
import com.app.zsha.biz.CommonHttpBiz
import com.app.zsha.constants.ExtraConstants
import com.app.zsha.dialog.RequestLoadingDialog
import com.app.zsha.extend.gone
import com.app.zsha.extend.setOnRxClickListener
import com.app.zsha.extend.visible
import com.app.zsha.oa.http.DataManager
import com.app.zsha.oa.workorder.adapter.OAWorkOrderByLevelAdapter
import com.app.zsha.oa.workorder.bean.OAWorkOrderIndexBean
import com.app.zsha.oa.workorder.bean.OAWorkOrderLevelBean
import com.app.zsha.oa.workorder.bean.OAWorkOrderLevelItemBean
import com.app.zsha.oa.workorder.db.DbResponse4OaWorkOrder
import com.app.zsha.oa.workorder.db.FilterSectionType
import com.app.zsha.oa.workorder.event.RefreshOrderStatusEvent
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class OAWorkOrderByLevelFragment : BaseFragment() {

    private var mLoadingDialog: RequestLoadingDialog? = null
    private var mRootView: View? = null

    private var mOAWorkOrderIndexBean: OAWorkOrderIndexBean? = null
    private var mTaskAdapter: OAWorkOrderByLevelAdapter? = null
    /**
     * Branches in goLevelItem show 0 as the reward hall, 1 as in progress, 2 as done and any other
     * value as a plain list; it stays 0 when no arguments are set.
     */
    private var mTaskStatus = 0
    /**
     * Only passed to the adapter; getTaskData derives its own canIndex from mTaskStatus instead.
     */
    private var mCanIndex = false

    companion object {
        /**
         * Both values go into the arguments bundle and are read back by initArguments under the
         * same keys.
         */
        fun newInstance(taskStatus: Int, canIndex: Boolean = false): OAWorkOrderByLevelFragment {
            val bundle = Bundle()
            bundle.putInt(ExtraConstants.EXTRA_TYPE, taskStatus)
            bundle.putBoolean(ExtraConstants.EXTRA_BOOLEAN, canIndex)
            val fragment = OAWorkOrderByLevelFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?, tag: String?): View {
        // The inflated root is cached, so a re-created view returns the same layout with its
        // existing state.
        if (null == mRootView) {
            mRootView = layoutInflater.inflate(R.layout.fragment_oa_work_order_by_level, null)
        }
        return mRootView!!
    }

    override fun initialize() {
        mLoadingDialog = RequestLoadingDialog(requireActivity())

        // Fills the row that onLoadingItem stored in mTempPosition with the fetched taskList, then
        // sets mTempPosition back to -1.
        mLevelItemDataRequest = CommonHttpBiz(OAWorkOrderLevelBean::class.java)
                .onSuccess {
                    mTaskAdapter?.convertPositionData(mTempPosition, it?.taskList)
                    mTempPosition = -1
                }
                .onError { msg, _ ->
                    toast(msg)
                }

        getTaskData()
    }

    private fun setEmptyLayout() {
        // Counts reach the host only once an index has loaded and the host is
        // OAWorkOrderHallActivity.
        if (null != mOAWorkOrderIndexBean && activity is OAWorkOrderHallActivity) {
            (activity as OAWorkOrderHallActivity).refreshOrderNum(mOAWorkOrderIndexBean?.allTaskNum,
                    mOAWorkOrderIndexBean?.alreadyGetNum, mOAWorkOrderIndexBean?.canGetNum, mOAWorkOrderIndexBean?.goingTask, mOAWorkOrderIndexBean?.isDone)
        }

        // Both the success and the error paths of getTaskData end here, so the refresh spinner
        // stops either way.
        view?.findViewById<SmartRefreshLayout>(R.id.srl)?.finishRefresh()

        LogUtil.info(javaClass, "setEmptyLayout( mData.size = ${mData.size} )")

        // Elvis binds tighter than <=, so this reads (itemCount ?: 0) <= 0, and a missing adapter
        // also counts as empty.
        if (mTaskAdapter?.itemCount ?: 0 <= 0) {
            view?.findViewById<LinearLayout>(R.id.empty_view)?.visible()

            view?.findViewById<LinearLayout>(R.id.empty_view)?.setOnRxClickListener {
                getTaskData()
            }

        } else {
            view?.findViewById<LinearLayout>(R.id.empty_view)?.gone()
        }
    }

    private fun getTaskData(withLoading: Boolean = true) {
        // canIndex is true only for status 0, and isNeedEd only for status 1; both go straight to
        // getOrderIndexData.
        val canIndex = mTaskStatus == 0

        val isNeedEd = 1 == mTaskStatus

        // The dialog appears only if the fragment is visible to the user and withLoading is true;
        // onResume passes false for a silent reload.
        val dialog = if (userVisibleHint && withLoading) mLoadingDialog else null

        DbResponse4OaWorkOrder.getOrderIndexData(dialog, canIndex, false, isNeedEd, { msg, errorCode ->
            LogUtil.info(javaClass, "msg=$msg, errorCode=$errorCode")
            toast(msg)
            setEmptyLayout()
        }, {
            mOAWorkOrderIndexBean = it

            // mData is cleared and refilled rather than replaced, because the adapter keeps a
            // reference to this same list.
            mData.clear()

            if (mTaskStatus == 0) {
                //悬赏大厅，两组工单依次加入
                val beMap = it?.getOrderList(true, false)
                // Null or empty groups are skipped, so a hall with no claimed orders shows only
                // the open group.
                if (!beMap.isNullOrEmpty()) {
                    mData.addAll(beMap)
                }
                val openMap = it?.getOrderList(true, true)
                if (!openMap.isNullOrEmpty()) {
                    mData.addAll(openMap)
                }
            } else {
                val list = it?.getOrderList()
                if (!list.isNullOrEmpty()) {
                    mData.addAll(list)
                }
            }

            mTaskAdapter?.setOrderNum(canIndex, it?.canGetNum, it?.alreadyGetNum)

            LogUtil.info(javaClass, "mData.size=${mData.size}")

            setEmptyLayout()
        })
    }

    override fun findView() {
        initArguments()
        initRecyclerView()
        initSmart()
    }

    private fun initSmart() {
        view?.findViewById<SmartRefreshLayout>(R.id.srl)?.setEnableLoadMore(false)

        view?.findViewById<SmartRefreshLayout>(R.id.srl)?.setOnRefreshListener {
            getTaskData()
        }
    }

    /**
     * This list is shared with OAWorkOrderByLevelAdapter and changed only in getTaskData.
     */
    private val mData = mutableListOf<OAWorkOrderLevelItemBean>()
    private fun initRecyclerView() {

        mTaskAdapter = OAWorkOrderByLevelAdapter(mData, mCanIndex)
        // Receives the adapter position and requests that row's levelTaskIds; the reply is handled
        // by the success handler set up in initialize.
        mTaskAdapter?.onLoadingItem = {
            mTempPosition = it
            val item = mData[mTempPosition]

            mLevelItemDataRequest?.request("Api/Task/TaskList", DataManager.getWorkOrderLevelList(item.levelTaskIds), mLoadingDialog)
        }

        // "Load more" on a row and a plain row click both lead to goLevelItem with the same
        // position.
        mTaskAdapter?.onLoadingMore = {
            goLevelItem(it)
        }

        view?.findViewById<RecyclerView>(R.id.mRecyclerView)?.adapter = mTaskAdapter

        mTaskAdapter?.setOnItemClickListener { _, _, position ->
            goLevelItem(position)
        }
    }

    override fun onResume() {
        super.onResume()
        getTaskData(false)
    }

    /**
     * Runs on the main thread, so getTaskData is started on the main thread here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(message: EventBusMessage) {
        // Only RefreshOrderStatusEvent payloads trigger a reload; any other payload, or a null
        // one, is ignored.
        if (null != message.obj) {
            when (message.obj) {
                is RefreshOrderStatusEvent -> {
                    LogUtil.info(javaClass, "来活了, 通知刷新事件")
                    getTaskData()
                }
            }
        }
    }

    /**
     * Returning true makes BaseFragment register this fragment, so onMessageEvent receives
     * messages.
     */
    override fun useEventBus(): Boolean {
        return true
    }

    private fun goLevelItem(pos: Int) {
        val item = mData[pos]

        // canGet is true only when isCanGet equals 2 or 3.
        val canGet = item.isCanGet == 2 || item.isCanGet == 3

        // Each branch passes taskLevel minus one as the level index, with a null level treated as
        // 1; taskLevel 3 gives 2, and null gives 0.
        when (mTaskStatus) {
            //悬赏大厅
            0 -> {
                if (canGet) {
                    // In the hall, canGet chooses between the getOrderList(true, true, true) list
                    // and the getOrderList(true, false, true) list.
                    val orderList = mOAWorkOrderIndexBean?.getOrderList(true, true, true)
                    OAWorkOrderSortActivity.launch(requireContext(), (item.taskLevel ?: 1) - 1, mTaskStatus, "被领完的工单", canGet, orderList)
                } else {
                    val orderList = mOAWorkOrderIndexBean?.getOrderList(true, false, true)
                    OAWorkOrderSortActivity.launch(requireContext(), (item.taskLevel ?: 1) - 1, mTaskStatus, "悬赏中的工单", canGet, orderList)
                }

            }
            1 -> {
                //OA工单，进行中
                OAWorkOrderSortActivity.launch(requireContext(), (item.taskLevel ?: 1) - 1, mTaskStatus, "当前进行中的工单", true, filterType = FilterSectionType.ALL_ING.type)
            }
            // Status 2 and every unlisted status both use the ALL_ED filter, and they differ only
            // in title.
            2 -> {
                //OA工单已完成
                OAWorkOrderSortActivity.launch(requireContext(), (item.taskLevel ?: 1) - 1, mTaskStatus, "已完成的工单", true, filterType = FilterSectionType.ALL_ED.type)
            }
            else -> {
                //OA工单列表
                OAWorkOrderSortActivity.launch(requireContext(), (item.taskLevel ?: 1) - 1, mTaskStatus, "工单列表", true, filterType = FilterSectionType.ALL_ED.type)
            }
        }
    }

    /**
     * -1 means no level row is waiting for its tasks.
     */
    private var mTempPosition: Int = -1
    private var mLevelItemDataRequest: CommonHttpBiz<OAWorkOrderLevelBean>? = null

    private fun initArguments() {
        // If arguments are absent the current values stay; if the bundle exists but lacks a key,
        // getInt and getBoolean return 0 and false.
        mTaskStatus = arguments?.getInt(ExtraConstants.EXTRA_TYPE) ?: mTaskStatus
        mCanIndex = arguments?.getBoolean(ExtraConstants.EXTRA_BOOLEAN) ?: mCanIndex
        LogUtil.info(javaClass, "initArguments(mTaskStatus=$mTaskStatus, mCanIndex=$mCanIndex)")
    }
}
