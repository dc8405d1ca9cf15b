/*
 * Shows a list of work orders fetched from the server and narrows it locally with a status tab
 * bar, a keyword search and a level and type filter dialog, without fetching again. Each fetch
 * refills the item lists from the groups in the response, gives every item a display name and a
 * search text, updates the counts, and then runs filterData so the current tab, filters and
 * keyword still apply. filterData starts each time from a copy of mAllData and passes the result
 * to the adapter with replaceData. The filter state lives in four fields, and each listener sets
 * them before it calls filterData.
 */
package com.app.zsha.oa.workorder.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.app.library.activity.BaseFragmentActivity
import com.app.library.utils.LogUtil
import com.app.library.utils.event_utils.EventBusConfig
import com.app.library.utils.event_utils.EventBusMessage
import com.app.library.utils.event_utils.EventBusMineTaskMessage
import com.app.library.utils.event_utils.EventBusUtils
import com.app.zsha.R
import com.app.zsha.db.DaoSharedPreferences
import com.app.zsha.dialog.RequestLoadingDialog
import com.app.zsha.extend.gone
import com.app.zsha.extend.visible
import com.app.zsha.oa.bean.OAMyTaskStatusBean
import com.app.zsha.oa.bean.TaskListBean
import com.app.zsha.oa.biz.OAMyTaskStatusListBiz
import com.app.zsha.oa.workorder.adapter.OAOrderWorkItemAdapter
import com.app.zsha.oa.workorder.dialog.OrderWorkAllFilterDialog
import com.app.zsha.oa.workorder.event.RefreshOrderStatusEvent
import com.app.zsha.utils.IntentConfig
import com.app.zsha.utils.ToastUtil
import com.app.zsha.widget.CusFilterSearchView
import com.app.zsha.widget.CusTabLayoutView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class OATaskWaitCheckNewActivity : BaseFragmentActivity() {
    private var mDialog: OrderWorkAllFilterDialog? = null
    private var status: Int = -1
    private var mAdapter: OAOrderWorkItemAdapter? = null
    private var getListBiz: OAMyTaskStatusListBiz? = null
    private var mLoadDialog: RequestLoadingDialog? = null
    private var mBean: OAMyTaskStatusBean? = null
    var myMemberId: String? = null;

    /**
     * Filled from the same response items as mAllData. The adapter is built over this list, and
     * the counts shown on the tabs come from it.
     */
    private val mData: MutableList<TaskListBean> = mutableListOf()
    /**
     * The unfiltered source that filterData copies from. It holds the same item objects as mData,
     * so the names assigned in onSuccess are seen through both lists.
     */
    private val mAllData: MutableList<TaskListBean> = mutableListOf()

    private var mFilterLevel: MutableList<String> = mutableListOf()
    private var mFilterType: MutableList<String> = mutableListOf()
    /**
     * 0 means no status filter. The second tab sets 2 (awaiting review) and the third tab sets 1
     * (in progress).
     */
    private var mFilterStatus: Int = 0
    private var mFilterKeyWord = ""
    /**
     * Applies four steps in order: status, level, type, keyword. Each step runs only when its
     * criterion is set and the working list is not empty. Because each step starts from a copy of
     * mAllData, an earlier, narrower result never limits a later call.
     */
    private fun filterData() {
        LogUtil.info(javaClass,"mAllData=${mAllData},"
                +" \nmFilterStatus=${mFilterStatus},"
                +" mFilterLevel=${mFilterLevel}," +
                " mFilterType=${mFilterType}," +
                " mFilterKeyWord=${mFilterKeyWord}")

        val filterList = mutableListOf<TaskListBean>()
        filterList.addAll(mAllData)
        //状态筛选
        if (mFilterStatus > 0 && filterList != null && filterList.isNotEmpty()) {
            // The awaiting-review tab also keeps status 5. Example: items with statuses [1, 2, 5]
            // become [2, 5]. This matches the count that onSuccess puts on that tab.
            val list = if (mFilterStatus == 2) {
                // 待审核
                filterList.filter { it.status == mFilterStatus || it.status == 5 }
            } else filterList.filter { it.status == mFilterStatus }
            filterList.clear()
            filterList.addAll(list)
        }

        if (mFilterLevel.isNotEmpty() && filterList != null && filterList.isNotEmpty()) {
            val filterResult = filterList.filter {
                // taskLevel is turned into a string because the levels come from splitting the
                // dialog's comma-separated string. For example, taskLevel 3 matches "3".
                mFilterLevel.contains(it.taskLevel.toString())
            }
            filterList.clear()
            filterList.addAll(filterResult)
        }
        if (mFilterType.isNotEmpty() && filterList != null && filterList.isNotEmpty()) {
            // Needs an exact match with the name set in onSuccess, such as "部门多人工单", not a
            // substring match.
            val filterResult = filterList.filter { mFilterType.contains(it.name) }
            filterList.clear()
            filterList.addAll(filterResult)
        }
        if (mFilterKeyWord.isNotEmpty() && filterList != null && filterList.isNotEmpty()) {
            val filterResult = filterList.filter { isSearchData(mFilterKeyWord, it) }
            filterList.clear()
            filterList.addAll(filterResult)
        }

        mAdapter?.replaceData(filterList)

        // When nothing is left, a toast appears only if a keyword or a level or type filter is
        // set. Tab changes alone show no toast. The empty-view text follows the current tab.
        if (filterList.isEmpty()) {

            if (mFilterKeyWord.isNotBlank()) {
                ToastUtil.show(mContext, "无所搜内容，请重试")
            } else {
                if (mFilterLevel.isEmpty()) {
                    if (mFilterType.isNotEmpty()) {
                        ToastUtil.showTosat(mContext, "没有您筛选的内容，请重试")
                    }
                } else {
                    ToastUtil.showTosat(mContext, "没有您筛选的内容，请重试")
                }
            }

            val errorMessage = findViewById<TextView>(R.id.error_message)
            // 1 gives the in-progress text, 2 the awaiting-review text, and 0 the general text.
            errorMessage.text = when(mFilterStatus){
                1 -> {
                    "oh,暂无进行中数据哦～"
                }
                2 -> {
                    "oh,暂无待审核数据哦～"
                }
                else -> "oh,暂无数据哦～"
            }
            findViewById<RelativeLayout>(R.id.error_view).visible()
        } else findViewById<RelativeLayout>(R.id.error_view).gone()
    }

    /**
     * 请求工单列表数据
     */
    private fun onResetDataRefresh(showDialog: Boolean = false) {
        // The loading dialog and the request object are created on the first call and reused
        // afterwards. Only the call from initialize passes true, so refreshes from resume and from
        // events run without the dialog.
        if (mLoadDialog == null) {
            mLoadDialog = RequestLoadingDialog(this)
        }
        if (getListBiz == null) {
            getListBiz = OAMyTaskStatusListBiz(getTaskListCallback)
        }
        if (showDialog) mLoadDialog?.show()
        // Always sends the same fixed arguments, so a refresh never pages or changes the query.
        getListBiz?.requestSearch("2", "5", "", "0", "30", "1")
    }

    /**
     * Returns true on the first field that contains the keyword as a case-sensitive substring, and
     * false for a null bean. searchName includes the title, so a keyword such as "Pump" finds
     * "Pump部门单人工单".
     */
    private fun isSearchData(keyWord: String, bean: TaskListBean?): Boolean {
        if (bean == null) return false
        if (!TextUtils.isEmpty(bean.searchName) && bean.searchName.contains(keyWord)) return true
        if (!TextUtils.isEmpty(bean.memberName) && bean.memberName.contains(keyWord)) return true
        if (!TextUtils.isEmpty(bean.checker) && bean.checker.contains(keyWord)) return true
        if (!TextUtils.isEmpty(bean.creator) && bean.creator.contains(keyWord)) return true
        if (!TextUtils.isEmpty(bean.partinMembers) && bean.partinMembers.contains(keyWord)) return true
        if (!TextUtils.isEmpty(bean.taskMemberGetNames) && bean.taskMemberGetNames.contains(keyWord)) return true
        return false
    }

    private val getTaskListCallback = object : OAMyTaskStatusListBiz.OnCallbackListener {
        override fun onSuccess(bean: OAMyTaskStatusBean) {
            // Both lists are cleared before refilling, so an item that is gone from the response
            // also disappears from the screen.
            if (mLoadDialog != null && mLoadDialog!!.isShowing) mLoadDialog!!.dismiss()
            mData.clear()
            mAllData.clear()
            try {
                mBean = bean

                // Uses the top-level levelTaskList, while the items come from each data group.
                // filterData at the end sets the empty view again, so the final state follows the
                // filtered result.
                if (mBean!!.levelTaskList.size > 0) {
                    findViewById<RelativeLayout>(R.id.error_view).gone()
                } else findViewById<RelativeLayout>(R.id.error_view).visible()


                for (data in bean.data) {
                    val taskList = data.levelTaskList

                    // Groups whose levelTaskList is null or empty add nothing.
                    if (taskList != null && taskList.size > 0) {
                        mData.addAll(taskList)
                        mAllData.addAll(taskList)
                    }
                }

                // Tab counts: total, awaiting review (status 2 or 5), and in progress (status 1).
                // Example: statuses [1, 2, 5, 3] give "4", "2", "1".
                val filter1 = mData.filter { it.status == 2 || it.status == 5 }
                val size1 = filter1.size
                val filter2 = mData.filter { it.status == 1 }
                val size2 = filter2.size
                findViewById<CusFilterSearchView>(R.id.searchFilter).setLeftTvValue("总工单数 · ${mData.size}")
                findViewById<CusTabLayoutView>(R.id.tabBtnView).setWorkOrderTabBtnValue("${mData!!.size}", "$size1", "$size2")
                mAdapter?.notifyDataSetChanged()

                // The loop variable hides the mBean field. Each item gets a label built from two
                // codes. taskChildType gives the base: 1 single-person, 2 multi-person, 3 team,
                // anything else empty. taskType 1 adds the reward prefix, 2 or 3 the department
                // prefix, and 4 nothing. Any other taskType leaves the name empty. Example:
                // taskType 2 with taskChildType 3 gives "部门团队工单".
                for (mBean in mData) {
                    var type = ""
                    var name = ""
                    when (mBean.taskChildType) {
                        1 -> {
                            type = "单人工单"
                        }
                        2 -> {
                            type = "多人工单"
                        }
                        3 -> {
                            type = "团队工单"
                        }
                        else -> type = ""
                    }
                    when (mBean.taskType) {
                        1 -> {
                            // An unlimited (isInfinite 1) single-person reward order is labelled
                            // as a multi-person reward order.
                            name = if (mBean.isInfinite == 1 && mBean.taskChildType == 1) {
                                "悬赏多人工单"
                            } else {
                                "悬赏" + type
                            }

                        }
                        2, 3 -> {
                            name = "部门" + type
                        }
                        4 -> {
                            name = type
                        }
                    }
                    // A secret order takes priority and leaves its title out of searchName, so a
                    // keyword search cannot find it by title. Self-built orders come next.
                    if (mBean.is_secret == "1") {
                        mBean.name = "隐秘工单"
                        mBean.searchName = "隐秘工单"
                    } else if (mBean.build_byoneself == "1") {
                        mBean.name = "自建工单"
                        mBean.searchName = mBean.title + "自建工单"
                    } else {
                        mBean.name = name
                        mBean.searchName = mBean.title + name
                    }

                }
            } catch (e: Exception) {
                // If an exception occurs partway through, the lists stay partly filled and partly
                // labelled, and filterData still runs on whatever is there.
                e.printStackTrace()
            }
            // A reload keeps the tab, levels, types and word chosen before it.
            filterData()

        }

        // On failure the earlier lists stay unchanged. Only a toast is shown and the dialog is
        // closed.
        override fun onFailure(msg: String, responseCode: Int, requesttype: String) {
            ToastUtil.show(mContext, msg)
            if (mLoadDialog != null && mLoadDialog!!.isShowing) mLoadDialog!!.dismiss()
        }

    }


    override fun onCreate(savedInstanceState: Bundle?, tag: String?) {
        setContentView(R.layout.oa_activity_task_wait_check_new)
    }

    override fun findView() {
        getIntentData()

        findViewById<CusFilterSearchView>(R.id.searchFilter).setLeftTvValue("总工单数 · 0")
        // With pull-to-refresh and load-more turned off, data is reloaded only by resume and by
        // events.
        findViewById<SmartRefreshLayout>(R.id.srl).setEnableRefresh(false)
        findViewById<SmartRefreshLayout>(R.id.srl).setEnableLoadMore(false)
        findViewById<CusTabLayoutView>(R.id.tabBtnView).setOnBtnClickListener { check ->
            findViewById<CusFilterSearchView>(R.id.searchFilter).setTabChange(true)
            // Button 1 shows all orders, 2 shows awaiting review (status 2), and 3 shows in
            // progress (status 1). The level, type and keyword filters stay in effect.
            when (check) {
                1 -> {
                    mFilterStatus = 0
                    filterData()
                }
                2 -> {
                    mFilterStatus = 2
                    filterData()
                }
                3 -> {
                    mFilterStatus = 1
                    filterData()
                }
            }

        }
        findViewById<CusFilterSearchView>(R.id.searchFilter).let {
            it.setOnFilterClickListener {
                // The dialog opens only after some data has loaded. mDialog is created in
                // initialize; if it is still null, the safe call does nothing.
                if (!mAllData.isNullOrEmpty()) {
                    mDialog?.show()
                } else {
                    ToastUtil.show(mContext, "暂无数据进行刷选")

                }

            }
            it.setOnSearchListener { name ->
                mFilterKeyWord = name.trim()
                filterData()
            }
            it.setOnCancelClickListener {
                // Clears only the keyword; the tab and the dialog filters stay.
                mFilterKeyWord = ""
                filterData()
            }
        }
        setViewsOnClick(this, findViewById<ImageView>(R.id.back_iv))
    }

    private fun getIntentData() {
        // status changes only when the extra is present, and launch always adds it.
        if (intent.hasExtra(IntentConfig.STATUS)) {
            status = intent.getIntExtra(IntentConfig.STATUS, -1)
        }
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.back_iv -> finish()
        }
    }

    override fun initialize() {

        myMemberId = DaoSharedPreferences.getInstance().userInfo.member_id
        onResetDataRefresh(true)
        findViewById<CusTabLayoutView>(R.id.tabBtnView).setWorkOrderTabBtnValue("25")

        findViewById<RecyclerView>(R.id.mRecyclerView).layoutManager = LinearLayoutManager(mContext)
        mAdapter = OAOrderWorkItemAdapter(mData, 0)
        findViewById<RecyclerView>(R.id.mRecyclerView).adapter = mAdapter
        // Opens the details screen with the item's id. isNew is true only when the item's isNew is
        // 1.
        mAdapter?.setOnItemClickListener { adapter, view, position ->
            val item = mAdapter?.getItem(position)
            var isNew = false
            if (item?.isNew == 1) {
                isNew = true
            }

            OAWorkOrderDetailsNewActivity.launch(mContext, id = item?.id, isNew = isNew)
        }

        /**
         * 条件筛选
         */
        showOrderWorkFilterDialog()

    }


    /**
     * The dialog is created once. Applying it clears the keyword and both filter lists, then
     * parses the comma strings. Example: levels "1,3," with no type gives level filter ["1","3"].
     * Levels "100," with type "部门单人工单," gives no level filter and type filter ["部门单人工单"].
     */
    private fun showOrderWorkFilterDialog() {
        if (mDialog == null) mDialog = OrderWorkAllFilterDialog(this, R.style.dialog_style) { levels, orderType ->
            mFilterKeyWord = ""
            mFilterLevel.clear()
            mFilterType.clear()
            // Blank levels or the "100," choice with no order type means no filtering; if an order
            // type is set, the "100," choice still leaves the level filter empty.
            if ((levels.isNullOrBlank() || levels.contains("100,")) && orderType.isNullOrBlank()) {
                // 不设置筛选条件
            } else {
                if (!levels.orEmpty().contains("100,")) mFilterLevel.addAll(levels.orEmpty().split(",").filter {
                    it.isNotBlank()
                })
                mFilterType.addAll(orderType.orEmpty().split(",").filter {
                    it.isNotBlank()
                })
            }
            filterData()
        }
    }

    private fun nameLikeStr(name: String, orderTypeList: List<String>): Boolean {
        if (!orderTypeList.isNullOrEmpty()) {
            for (item in orderTypeList) {
                if (name.contains(item)) return true
            }
        }
        return false
    }


    companion object {
        /**
         * status defaults to -1 and is always added to the intent.
         */
        fun launch(ctx: Context, status: Int = -1) {
            val intent = Intent(ctx, OATaskWaitCheckNewActivity::class.java)
            intent.putExtra(IntentConfig.STATUS, status)
            ctx.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration here is matched by the unregister call in onDestroy, which comes before
        // super.
        EventBusUtils.register(this)
    }

    override fun onDestroy() {
        EventBusUtils.unRegister(this)
        super.onDestroy()
    }

    /**
     * Runs on a background thread. It fetches again without the loading dialog for a mine-task
     * message, the UP_TASK_DO_ING type or a RefreshOrderStatusEvent, and ignores every other
     * message.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onMessageEvent(message: EventBusMessage) {
        if (
                message.obj is EventBusMineTaskMessage ||
                message.type == EventBusConfig.UP_TASK_DO_ING
                || message.obj is RefreshOrderStatusEvent
        ) {
            onResetDataRefresh()
        }
    }

    override fun onResume() {
        super.onResume()
        // Every resume fetches again without the dialog, so changes made on the details screen
        // show up when the user returns.
        onResetDataRefresh()
    }

}
