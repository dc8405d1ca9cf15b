/*
 * Shows finished work orders fetched in one request and lets the user narrow them by status tab,
 * level, type and keyword without asking the server again. getCompleteData starts the request
 * through OAMyTaskStatusListBiz. onSuccess flattens the grouped response into mAllData and mData,
 * counts statuses for the tab badges, gives each item its name and searchName, then calls
 * filterData. filterData starts from mAllData each time and applies the status, level, type and
 * keyword filters in that order before handing the result to the adapter. The tabs, filter dialog
 * and search box only change the filter fields and rerun filterData, while EventBus messages
 * trigger a reload with no loading dialog.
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
import com.app.zsha.R
import com.app.zsha.dialog.RequestLoadingDialog
import com.app.zsha.extend.gone
import com.app.zsha.extend.visible
import com.app.zsha.oa.bean.OAMyTaskStatusBean
import com.app.zsha.oa.bean.TaskListBean
import com.app.zsha.oa.biz.OAMyTaskStatusListBiz
import com.app.zsha.oa.workorder.adapter.OAOrderWorkItemAdapter
import com.app.zsha.oa.workorder.dialog.OrderWorkAllFilterDialog
import com.app.zsha.oa.workorder.event.RefreshOrderStatusEvent
import com.app.zsha.utils.ToastUtil
import com.app.zsha.widget.CusFilterSearchView
import com.app.zsha.widget.CusTabLayoutView

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * @描述：工单执行完结页面
 */
class OAWorkOrderTaskCompleteActivity : BaseFragmentActivity(), OAMyTaskStatusListBiz.OnCallbackListener {

    companion object {
        /**
         * Starts the page with no extras, because all data is loaded after creation.
         */
        fun launch(ctx: Context) {
            ctx.startActivity(Intent(ctx, OAWorkOrderTaskCompleteActivity::class.java))
        }
    }

    /**
     * Created on first use in getCompleteData and reused for reloads, with this activity receiving
     * its callbacks.
     */
    private var mTaskCompleteBiz: OAMyTaskStatusListBiz? = null
    /**
     * Backs the adapter built in initialize; onSuccess refills it with every loaded item before
     * filterData narrows what is shown.
     */
    private val mData = mutableListOf<TaskListBean?>()
    /**
     * Full unfiltered set of loaded items; every filter pass starts from it, so loosening a filter
     * brings items back.
     */
    private var mAllData = mutableListOf<TaskListBean?>()
    private var mAdapter: OAOrderWorkItemAdapter? = null
    private var mDialog: OrderWorkAllFilterDialog? = null
    private var mLoadDialog: RequestLoadingDialog? = null
    private var mBean: OAMyTaskStatusBean? = null
    private var page = 1
    private var mFilterStatus = 0 // 根据工单审核状态过滤 0:全部 3:已通过 5:超时 6:失败
    /**
     * Compared with the string form of each item's taskLevel, so an entry "2" keeps items whose
     * taskLevel is 2.
     */
    private var mFilterLevel = mutableListOf<String?>() // 根据工单的级别过滤
    /**
     * Matched against each item's name, which onSuccess sets to a label such as "部门单人工单".
     */
    private var mFilterType = mutableListOf<String?>() // 根据工单的类型过滤 ""：不过滤
    private var mFilterKeyWord = ""// 根据关键字过滤

    override fun onCreate(savedInstanceState: Bundle?, tag: String?) {
        setContentView(R.layout.oa_activity_task_complete_new)
    }

    /**
     * Each stage runs only when its filter is set and the list is still non-empty. For example,
     * status 3 with levels ["2"] keeps items whose status is 3 and taskLevel is 2.
     */
    private fun filterData() {
        LogUtil.info(javaClass, "mAllData=$mAllData, \nmFilterStatus=$mFilterStatus, mFilterLevel=$mFilterLevel, mFilterType=$mFilterType, mFilterKeyWord=$mFilterKeyWord")
        val list = mutableListOf<TaskListBean?>()
        // Works on a copy so mAllData keeps every loaded item for later passes.
        list.addAll(mAllData)
        if (mFilterStatus > 0 && list.isNotEmpty()) {
            val newList = list.filter {
                it?.status == mFilterStatus
            }
            list.clear()
            list.addAll(newList)
        }
        if (mFilterLevel.isNotEmpty() && list.isNotEmpty()) {
            val newList = list.filter {
                mFilterLevel.contains(it?.taskLevel.toString())
            }
            list.clear()
            list.addAll(newList)
        }
        if (mFilterType.isNotEmpty() && list.isNotEmpty()) {
            val newList = list.filter {
                mFilterType.contains(it?.name)
            }
            list.clear()
            list.addAll(newList)
        }
        if (mFilterKeyWord.isNotEmpty() && list.isNotEmpty()) {
            val newList = list.filter {
                isSearchData(mFilterKeyWord, it)
            }
            list.clear()
            list.addAll(newList)
        }
        // The adapter gets the result first; the empty-state handling below only changes messages
        // and views.
        mAdapter?.replaceData(list)
        if (list.isEmpty()) {
            // A keyword message wins over the level/type message; when only a tab is active, the
            // empty view appears without a toast.
            if (mFilterKeyWord.isNotBlank()) {
                ToastUtil.show(mContext, "无所搜内容，请重试")
            } else if (mFilterLevel.isNotEmpty() || mFilterType.isNotEmpty()) {
                ToastUtil.showTosat(mContext, "没有您筛选的内容，请重试")
            }

            /*显示空页面*/
            findViewById<TextView>(R.id.error_message).text = when (mFilterStatus) {
                3 -> "oh,暂无通过数据哦～"
                5 -> "oh,暂无超时数据哦～"
                6 -> "oh,暂无失败数据哦～"
                else -> "oh,暂无数据哦～"
            }
            findViewById<RelativeLayout>(R.id.error_view).visible()
        } else {
            findViewById<RelativeLayout>(R.id.error_view).gone()
        }
    }

    override fun findView() {
        // Tab positions map to statuses as 1→0 (all), 2→3 (passed), 3→6 (failed) and 4→5
        // (timeout); other positions do nothing. Level, type and keyword filters stay in place
        // across tab changes.
        findViewById<CusTabLayoutView>(R.id.tabBtnView).setOnBtnClickListener { position ->
            findViewById<CusFilterSearchView>(R.id.searchFilter).setTabChange(true)
            when (position) {
                1 -> {
                    mFilterStatus = 0
                    filterData()
                }
                2 -> {
                    mFilterStatus = 3
                    filterData()
                }
                3 -> {
                    mFilterStatus = 6
                    filterData()
                }
                4 -> {
                    mFilterStatus = 5
                    filterData()
                }
                else -> {
                }
            }
        }

        findViewById<CusFilterSearchView>(R.id.searchFilter).setOnFilterClickListener {
            // The dialog opens only once data has loaded, because its choices filter mAllData.
            if (mAllData.isNotEmpty()) {
                mDialog?.show()
            } else {
                ToastUtil.show(mContext, "暂无数据进行刷选")
            }
        }

        findViewById<CusFilterSearchView>(R.id.searchFilter).setOnSearchListener {
            // Trimming means a query of only spaces turns the keyword filter off.
            mFilterKeyWord = it.trim()
            filterData()
        }

        findViewById<CusFilterSearchView>(R.id.searchFilter).setOnCancelClickListener {
            mFilterKeyWord = ""
            filterData()
        }

        setViewsOnClick(this, findViewById<ImageView>(R.id.back_iv))
    }

    //筛选关键字
    private fun isSearchData(keyWord: String, bean: TaskListBean?): Boolean {
        // Returns true at the first field containing the keyword as a case-sensitive substring.
        // searchName holds the title plus label set in onSuccess. A null bean never matches.
        if (bean != null) {
            if (!TextUtils.isEmpty(bean.searchName) && bean.searchName.contains(keyWord)) {
                return true
            }
            if (!TextUtils.isEmpty(bean.memberName) && bean.memberName.contains(keyWord)) {
                return true
            }
            if (!TextUtils.isEmpty(bean.checker) && bean.checker.contains(keyWord)) {
                return true
            }
            if (!TextUtils.isEmpty(bean.creator) && bean.creator.contains(keyWord)) {
                return true
            }
            if (!TextUtils.isEmpty(bean.partinMembers) && bean.partinMembers.contains(keyWord)) {
                return true
            }
            if (!TextUtils.isEmpty(bean.taskMemberGetNames) && bean.taskMemberGetNames.contains(keyWord)) {
                return true
            }
        }
        return false
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.back_iv -> finish()
        }
    }

    override fun initialize() {
        findViewById<RecyclerView>(R.id.mRecyclerView).layoutManager = LinearLayoutManager(mContext)
        mAdapter = OAOrderWorkItemAdapter(mData as MutableList<TaskListBean>, 0).apply { setType(1) }
        findViewById<RecyclerView>(R.id.mRecyclerView).adapter = mAdapter
        // Opens the detail page for the tapped item and passes isNew as true only when the item's
        // isNew is 1.
        mAdapter?.setOnItemClickListener { _, _, position ->
            val item = mAdapter?.getItem(position)
            val isNew = null != item && item.isNew == 1
            //跳转详情
            OAWorkOrderDetailsNewActivity.launch(mContext, id = item?.id, isNew = isNew)
        }
        //初始化筛选框
        showOrderWorkFilterDialog()
        // Loading starts after the dialog exists, so the filter button always has a dialog once
        // data arrives.
        getCompleteData()
    }

    private fun showOrderWorkFilterDialog() {
        if (mDialog == null) {
            // The dialog is built once. Its callback gets comma-separated levels and types, where
            // null counts as empty. Each confirmation clears the keyword and replaces both lists,
            // e.g. levels "1,2," with types "" gives mFilterLevel ["1","2"] and no type filter.
            mDialog = OrderWorkAllFilterDialog(this, R.style.dialog_style) { levelsOrNull, orderTypeOrNull ->
                val levels = levelsOrNull.orEmpty()
                val orderType = orderTypeOrNull.orEmpty()
                mFilterKeyWord = ""//清除关键字过滤
                mFilterLevel.clear()
                mFilterType.clear()
                // Both lists are cleared first, so a choice with no type and either no level or a
                // level string containing "100," removes both filters; with a type, "100," still
                // leaves the level filter empty.
                if ((levels.isNotBlank() && !levels.contains("100,")) || orderType.isNotBlank()) {// 有条件才需要过滤
                    // Dropping blank pieces handles trailing commas, so "1,2," becomes ["1","2"].
                    val arrayLevels = levels.split(",").filter { it.isNotBlank() }
                    if (!levels.contains("100,")) mFilterLevel.addAll(arrayLevels)

                    val arrayType = orderType.split(",").filter { it.isNotBlank() }
                    mFilterType.addAll(arrayType)
                }
                filterData()
            }
        }
    }

    /**
     * The loading dialog is dismissed whether or not a bean arrives; a null bean leaves the list
     * unchanged.
     */
    override fun onSuccess(bean: OAMyTaskStatusBean?) {
        mLoadDialog?.apply {
            if (isShowing) dismiss()
        }
        if (bean != null) {
            //更新顶部工单统计数量
            findViewById<CusFilterSearchView>(R.id.searchFilter).setLeftTvValue("已完结工单数 · ${bean.taskNum}")
            try {
                mBean = bean
                // A null levelTaskList counts as empty, so mData and mAllData are still rebuilt
                // from this response.
                val add0 = bean.levelTaskList?.size ?: 0
                // This toggles the empty view from the top-level levelTaskList while the items
                // come from bean.data; filterData later sets the view again from the filtered
                // result.
                if (add0 > 0) {
                    findViewById<RelativeLayout>(R.id.error_view).gone()
                } else {
                    findViewById<RelativeLayout>(R.id.error_view).visible()
                }
                val list = bean.data
                mData.clear()
                mAllData.clear()
                // Each group's levelTaskList is appended in response order, and groups with a null
                // or empty list are skipped.
                for (othesbean in list) {
                    val others = othesbean.levelTaskList
                    if (others != null && others.size > 0) {
                        mData.addAll(others)
                        mAllData.addAll(others)
                    }
                }
                // 统计超时、失败和通过的数量
                val execCount1 = mData.count { it?.status == 5 }
                val examineCount1 = mData.count { it?.status == 6}
                val completeCountDone = mData.count { it?.status == 3}
                // 更新tab 数据
                findViewById<CusFilterSearchView>(R.id.searchFilter).setLeftTvValue("已完结工单数 · ${mData.size}")
                // Arguments go in the order all, passed (3), failed (6), timeout (5), matching tab
                // positions 1 to 4.
                findViewById<CusTabLayoutView>(R.id.tabBtnView).setWorkOrderTabBtnValue(
                        mData.size.toString(), completeCountDone.toString(), examineCount1.toString(), execCount1.toString())
                mAdapter?.notifyDataSetChanged()
                findViewById<RecyclerView>(R.id.mRecyclerView).scrollToPosition(0)

                for (member in mData) {
                    // taskChildType picks 单人, 多人 or 团队, and taskType adds the prefix. For example,
                    // taskType 2 with child type 1 gives "部门单人工单", and taskType 1 with isInfinite
                    // 1 and child type 1 gives "悬赏多人工单". These labels are the values the type
                    // filter matches.
                    var sign = when (member!!.taskChildType) {
                        1 -> "单人工单"
                        2 -> "多人工单"
                        3 -> "团队工单"
                        else -> ""
                    }
                    var name = when (member?.taskType) {
                        1 -> {
                            if (member?.isInfinite == 1 && member?.taskChildType == 1) {
                                "悬赏多人工单" //无限制的单子直接显示为多人
                            } else {
                                "悬赏$sign"
                            }
                        }
                        2 -> "部门$sign"
                        3 -> "部门$sign"
                        4 -> sign
                        else -> ""
                    }
                    // A secret order hides its title from search; a self-built one keeps its title
                    // plus a marker; the rest combine title and label.
                    if (member?.is_secret == "1") {
                        name = "隐秘工单"
                        member?.name = name
                        member?.searchName = name
                    } else if (member?.build_byoneself == "1") {
                        name = "自建工单"
                        member?.name = name
                        member?.searchName = "${member.title}(自建工单)"
                    } else {
                        member?.name = name
                        member?.searchName = "${member?.title}$name"
                    }
                }
                // Rerunning with the current filter fields keeps the user's tab, level, type and
                // keyword across reloads.
                filterData()
            } catch (e: Exception) {
                e.printStackTrace()
                mAdapter?.notifyDataSetChanged()
            }
        }
    }

    override fun onFailure(msg: String?, responseCode: Int, requesttype: String?) {
        // Only the loading dialog is closed, so the previously loaded list stays on screen.
        mLoadDialog?.dismiss()
    }

    /**
     * Event-driven reloads pass false so the list refreshes without a blocking dialog.
     */
    private fun getCompleteData(showLoading: Boolean = true) {
        if (mTaskCompleteBiz == null) {
            mTaskCompleteBiz = OAMyTaskStatusListBiz(this)
        }
        if (showLoading) {
            if (mLoadDialog == null) {
                mLoadDialog = RequestLoadingDialog(this)
            }
            mLoadDialog?.show()
        }
        // Every call sends the same fixed arguments, so a reload repeats the first query.
        mTaskCompleteBiz?.requestSearch("7", "8", "", "0", "30", "1")
    }

    /**
     * Runs on a background thread. A message of type UP_TASK_DO_ING or one carrying a
     * RefreshOrderStatusEvent triggers a reload without the loading dialog.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onMessageEvent(message: EventBusMessage) {
        if (message.type == EventBusConfig.UP_TASK_DO_ING) {
            getCompleteData(false)
        } else if (message.obj is RefreshOrderStatusEvent) {
            getCompleteData(false)
        }
    }

    override fun useEventBus(): Boolean {
        return true
    }
}
