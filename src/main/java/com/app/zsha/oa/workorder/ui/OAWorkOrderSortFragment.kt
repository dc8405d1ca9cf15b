/*
 * Shows the work orders of a single task level in a pull-to-refresh list, and lets them be
 * searched and filtered on the device. newInstance packs the settings and an optional preloaded
 * list into the arguments. findView unpacks them and wires up the refresh layout, adapter and
 * empty view, and initialize builds the request and fetches only when nothing was preloaded. Each
 * successful response replaces mLevelData, the full level list, and mData, the list the adapter
 * shows. Search and filter rebuild mData from a copy of mLevelData through refreshData, counts go
 * to OAWorkOrderSortActivity when it is the host, and a RefreshOrderStatusEvent triggers a fresh
 * fetch.
 */
package com.app.zsha.oa.workorder.ui

import android.app.Activity
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.app.library.activity.BaseFragment
import com.app.library.utils.LogUtil
import com.app.library.utils.event_utils.EventBusMessage
import com.app.zsha.R
import com.app.zsha.biz.CommonHttpBiz
import com.app.zsha.constants.ExtraConstants
import com.app.zsha.db.DaoSharedPreferences
import com.app.zsha.db.SPUtils
import com.app.zsha.dialog.RequestLoadingDialog
import com.app.zsha.dialog.widget.TitleFlowBean
import com.app.zsha.extend.doTry
import com.app.zsha.extend.gone
import com.app.zsha.extend.setOnRxClickListener
import com.app.zsha.extend.visible
import com.app.zsha.oa.bean.TaskListBean
import com.app.zsha.oa.config.PConstant
import com.app.zsha.oa.http.DataManager
import com.app.zsha.oa.workorder.adapter.OAWorkOrderItemAdapter
import com.app.zsha.oa.workorder.bean.OAWorkOrderLevelListBean
import com.app.zsha.oa.workorder.event.RefreshOrderStatusEvent
import com.app.zsha.utils.IntentConfig
import com.app.zsha.utils.ToastUtil
import com.app.zsha.utils.json.PJsonUtils
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.fragment_oa_work_order_sort.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class OAWorkOrderSortFragment : BaseFragment() {
    companion object {

        /**
         * isInit defaults to true when a non-empty item list is given, so a preloaded fragment
         * starts without a network request.
         */
        fun newInstance(
            mCanIndex: Int,
            emptyNotice: String,
            item: List<TaskListBean>? = null,
            taskLevel: Int,
            mMemberIds: String? = null,
            mMemberName: String? = null,
            needInit: Boolean = false,
            status: Int = 0,
            isInit: Boolean = item.isNullOrEmpty().not()
        ): OAWorkOrderSortFragment {
            val bundle = Bundle()
            bundle.putInt("extra:index", mCanIndex)
            bundle.putInt("extra:status", status)
            bundle.putString(ExtraConstants.EXTRA, emptyNotice)
            // The preloaded list travels as a JSON string and is parsed back into TaskListBean
            // objects by initArguments.
            bundle.putString("extra:info", PJsonUtils.toJsonData(item))
            bundle.putString(IntentConfig.MEMBER_ID, mMemberIds.orEmpty())
            bundle.putString(IntentConfig.MEMBER_NAME, mMemberName.orEmpty())
            bundle.putInt(IntentConfig.ID, taskLevel)
            // Stored as true only when nothing was preloaded and needInit was asked for. For
            // example, an empty item with needInit true stores true, while a non-empty item stores
            // false whatever needInit is.
            bundle.putBoolean(IntentConfig.BOOLEAN, isInit.not() && needInit)
            bundle.putString("extra:info", PJsonUtils.toJsonData(item))
            bundle.putBoolean(ExtraConstants.EXTRA_BOOLEAN, isInit)
            val oaWorkOrderSortFragment = OAWorkOrderSortFragment()
            oaWorkOrderSortFragment.arguments = bundle
            return oaWorkOrderSortFragment
        }
    }

    /**
     * Kept across view recreation, so onCreateView hands back the same inflated tree instead of
     * inflating again.
     */
    private var mRootView: View? = null
    private var mAdapter: OAWorkOrderItemAdapter? = null
    private var mEmptyNotice: String? = null
    private var mTaskLevel: Int = 0
    private var mStatus: Int = 0
    private var mCanIndex: Int = 0
    private var mLoadDialog: RequestLoadingDialog? = null
    private var needInit: Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
        tag: String?
    ): View {
        // Inflated without a parent view and returned for the fragment to attach.
        if (mRootView == null) {
            mRootView = layoutInflater.inflate(R.layout.fragment_oa_work_order_sort, null)
        }
        return mRootView!!
    }

    override fun findView() {
        // Must run first: initAdapter copies mLevelData, which this fills from the arguments, and
        // initEmptyUI reads mEmptyNotice.
        initArguments()
        initSmart()
        initAdapter()
        initEmptyUI()
    }

    private fun initEmptyUI() {
        empty_view.setOnRxClickListener { }
        empty_icon.setImageResource(R.drawable.hr_empty_icon)
        // Falls back to a fixed default text when no notice was passed in the arguments.
        empty_text.text = mEmptyNotice ?: "暂无内容~"
    }

    /**
     * 初始化执行
     */
    private var isInit: Boolean = false

    /**
     * 初始化执行
     */
    fun setCurrentItem() {
        // Fetches only while no list has been preloaded or loaded. Once onSuccess sets isInit,
        // later calls do nothing, while a failed request leaves it false so the next call tries
        // again.
        if (isInit.not())
            getTaskData()
    }

    /**
     * 刷新列表| 刷新查询
     * @param keyWord 关键字搜索本地
     */
    fun refreshSearch(keyWord: String) {
        // Nothing to search until a level list exists, and in that case the shown list stays as it
        // is.
        if (mLevelData.isEmpty()) return
        // Round-trips mLevelData through JSON to get fresh TaskListBean objects, so searching
        // never touches the master list. If parsing fails part way, only the items parsed so far
        // are searched.
        val s1 = PJsonUtils.toJsonData(mLevelData)
        val list: MutableList<TaskListBean> = java.util.ArrayList()
        try {
            val parse = JsonParser()
            for (jsonElement in parse.parse(s1).asJsonArray) {
                val tab = Gson().fromJson(jsonElement, TaskListBean::class.java)
                list.add(tab)
            }
        } catch (e: Exception) {
            LogUtil.error(
                TaskListBean::class.java,
                "hupa Gson解析失败：" + e.message
            )
        }
        val collection: ArrayList<TaskListBean> = ArrayList()
        // An empty keyword matches every task that has at least one of the checked fields
        // non-null, since contains("") is true.
        list.forEach {
            // 工单名称、执行人、发布人、验收人等任一字段包含关键字即命中
            val matches = it.title?.contains(keyWord) == true
                    || it.partinMembers?.contains(keyWord) == true
                    || it.taskMemberGetNames?.contains(keyWord) == true
                    || it.creator?.contains(keyWord) == true
                    || it.memberName?.contains(keyWord) == true
                    || it.checker?.contains(keyWord) == true
            if (matches) {
                collection.add(it)
            }
        }
        // The matches replace mData and the count sent to the host, while mLevelData keeps the
        // full set, so each search starts again from everything.
        refreshData(collection.toMutableList())

    }

    // 本地筛选
    fun refreshFilter(filterSection: List<TitleFlowBean>?) {
        // A null section list or an empty level list leaves the shown list unchanged.
        if (filterSection == null || mLevelData.isEmpty()) return
        // Uses the same JSON copy as refreshSearch, so filtering narrows the copy and never
        // mLevelData.
        val s1 = PJsonUtils.toJsonData(mLevelData)
        val list: MutableList<TaskListBean> = java.util.ArrayList()
        try {
            val parse = JsonParser()
            for (jsonElement in parse.parse(s1).asJsonArray) {
                val tab = Gson().fromJson(jsonElement, TaskListBean::class.java)
                list.add(tab)
            }
        } catch (e: Exception) {
            LogUtil.error(
                TaskListBean::class.java,
                "hupa Gson解析失败：" + e.message
            )
        }
        // Sections narrow the same list one after another, so a task must pass every section,
        // while within one section any selected item may match. Sections with an unrecognised key
        // change nothing.
        filterSection.forEach { bean ->
            val filterItem = bean.items.filter { it.select }
            when (bean.key) {
                "progress" -> filter(filterItem, list) { task ->
                    val progress: Int =
                        doTry { task.taskCompletion?.trim()?.replace("%", "")?.toIntOrNull() } ?: 0
                    // A taskCompletion like " 45% " becomes 45 and falls in bucket "2" (31..50). A
                    // missing or non-numeric value counts as 0 and matches only bucket "0".
                    filterItem.any {
                        when (it.id) {
                            "0" -> progress == 0
                            "1" -> progress in 1..30
                            "2" -> progress in 31..50
                            "3" -> progress in 51..80
                            "4" -> progress in 81..99
                            "5" -> progress == 100
                            else -> false
                        }
                    }
                }
                "status" -> filter(filterItem, list) { task ->
                    filterItem.any {
                        // Each selected id is compared against one fixed status code: "0" with 3,
                        // "1" with 6 and "2" with 5.
                        when (it.id) {
                            "0" -> task.status == 3
                            "1" -> task.status == 6
                            "2" -> task.status == 5
                            else -> false
                        }
                    }
                }
                "join" -> filter(filterItem, list) { task ->
                    filterItem.any {
                        // Participants and checkers are comma-separated lists, and each entry is
                        // compared exactly with mMemberName. The creator is compared as one whole
                        // string.
                        when (it.id) {
                            "0" -> task.partinMembers.split(",").contains(mMemberName)
                            "1" -> task.creator == mMemberName
                            "2" -> task.checker.split(",").contains(mMemberName)
                            else -> false
                        }
                    }
                }
                "time" -> filter(filterItem, list) { task ->
                    var isFilter = false
                    doTry {
                        // The two bounds come from the first two items of the section, whether
                        // they are selected or not. Each id is divided by 1000 before it is
                        // compared with startTime and endTime.
                        val l1 = bean.items[0].id.toLong() / 1000
                        val l2 = bean.items[1].id.toLong() / 1000
                        // Both comparisons are strict, so a task starting exactly at the lower
                        // bound or ending exactly at the upper bound is dropped. isFilter stays
                        // false unless this block completes.
                        isFilter = task.startTime > l1 && task.endTime < l2
                    }
                    isFilter
                }
            }
        }
        refreshData(list)
    }

    /**
     * Narrows data in place to the tasks the predicate accepts, so the caller's list itself
     * carries the result into the next section.
     */
    private fun filter(
        it: List<TitleFlowBean.IdName>?,
        data: MutableList<TaskListBean>,
        filter: (TaskListBean) -> Boolean
    ) {
        // A section with no selected items puts no restriction on the list.
        if (it.isNullOrEmpty()) return
        val findLast = data.filter {
            filter(it)
        }
        data.clear()
        data.addAll(findLast)
    }

    fun refreshData(item: List<TaskListBean>?) {
        // 刷新区域 1.Adapter刷新完成 2.刷新刷新统计
        mData.clear()
        // mData is the same list object the adapter was built with, so it is refilled in place
        // rather than replaced. A null item empties it.
        mData.addAll(item ?: arrayListOf())
        mAdapter?.notifyDataSetChanged()
        refreshEmptyUI()
        if (activity is OAWorkOrderSortActivity) {
            // Levels 1..5 map to count slots 0..4 and every other level to slot 5. For example,
            // level 3 goes to slot 2 and level 0 to slot 5.
            val mLevel = if (mTaskLevel in 1..5) mTaskLevel - 1 else 5
            (activity as? OAWorkOrderSortActivity)?.refreshCount(mLevel, item?.size ?: 0)
        }
    }

    /**
     * 初始刷新UI
     */
    private fun refreshEmptyUI() {
        // Also ends any running pull-to-refresh animation, which is why both the success and the
        // error paths call this.
        mSmartRefreshLayout?.finishRefresh()
        // Reads the adapter count, so it must come after the list has been updated and notified.
        if ((mAdapter?.itemCount ?: 0) == 0) empty_view.visible() else empty_view.gone()
    }

    private fun initAdapter() {
        mRecyclerView.layoutManager = LinearLayoutManager(context)
        // The adapter keeps this list, and every later update mutates it and then calls
        // notifyDataSetChanged.
        mAdapter = OAWorkOrderItemAdapter(mData)
        mAdapter?.run {
            // The second flag comes from mCanIndex through PConstant.isTrue, and the first is
            // fixed to false.
            setStatus(false, PConstant.isTrue(mCanIndex))
        }
        mRecyclerView.adapter = mAdapter
        mData.clear()
        // Shows the preloaded list right away. When nothing was passed, the list stays empty until
        // a request succeeds.
        mData.addAll(mLevelData)
        mAdapter?.notifyDataSetChanged()
        refreshEmptyUI()

        mAdapter?.setOnItemClickListener { adapter, view, position ->
            val item = mAdapter?.getItem(position)!!
            val userId = DaoSharedPreferences.getInstance().userId
            val originator = SPUtils.get(context, "originator", false) as Boolean
            val superManager = SPUtils.get(context, "superManager", false) as Boolean
            val manager = SPUtils.get(context, "manager", false) as Boolean
            // Originators may always open an order. Anyone else needs their user id in
            // look_secret_member for secret orders, and also for non-secret ones unless they are
            // manager or superManager.
            val authority = if (!originator) {
                if ("1" == item.is_secret) {
                    item.look_secret_member.contains(userId)
                } else {
                    if (!superManager && !manager) {
                        item.look_secret_member.contains(userId)
                    } else true
                }
            } else true
            // Access is denied only when mStatus is non-zero, so with status 0 every order opens
            // whatever the authority result.
            if ((!authority) && (mStatus != 0)) {
                ToastUtil.show(context, "您无权访问")
            } else {
                // 跳转详情页
                context?.let {
                    OAWorkOrderDetailsNewActivity.launch(
                        it,
                        id = item.id
                    )
                }
            }
        }
    }

    private fun initSmart() {
        // Only pull-down is enabled, and the whole level list comes from one request with no
        // paging.
        mSmartRefreshLayout.setEnableLoadMore(false)
        mSmartRefreshLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // For status 0 the pull just ends after 1000 ms without any request, while other
                // statuses fetch again.
                if (mStatus == 0) {
                    refreshLayout.finishRefresh(1000)
                } else
                    getTaskData()
            }
        })
    }

    /**
     * 刷新事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(message: EventBusMessage) {
        // Delivered on the main thread, as getTaskData may show the loading dialog.
        if (message.obj is RefreshOrderStatusEvent) {
            LogUtil.info(javaClass, "来活了, 通知刷新事件")
            getTaskData()
        }
    }

    /**
     * 接受参数
     */
    private fun initArguments() {
        // Inside this block a missing key makes getInt and getBoolean return 0 or false, so the
        // elvis fallbacks matter only for absent strings.
        if (arguments != null) {
            mEmptyNotice = arguments?.getString(ExtraConstants.EXTRA) ?: mEmptyNotice
            mMemberIds = arguments?.getString(IntentConfig.MEMBER_ID) ?: mMemberIds
            mMemberName = arguments?.getString(IntentConfig.MEMBER_NAME) ?: mMemberName
            mCanIndex = arguments?.getInt("extra:index") ?: mCanIndex
            mStatus = arguments?.getInt("extra:status") ?: mStatus
            isInit = arguments?.getBoolean(ExtraConstants.EXTRA_BOOLEAN) ?: isInit
            // needInit is forced to false whenever isInit is true.
            needInit = (arguments?.getBoolean(IntentConfig.BOOLEAN) ?: needInit) && isInit.not()
            mTaskLevel = arguments?.getInt(IntentConfig.ID) ?: mTaskLevel
            // A missing list string leaves mLevelData as it is. Malformed JSON is logged, and the
            // items parsed before the failure still replace the old contents.
            arguments?.getString("extra:info")?.let {
                val list: MutableList<TaskListBean> = java.util.ArrayList()
                try {
                    val parse = JsonParser()
                    for (jsonElement in parse.parse(it).asJsonArray) {
                        val tab = Gson().fromJson(jsonElement, TaskListBean::class.java)
                        list.add(tab)
                    }
                } catch (e: Exception) {
                    LogUtil.error(
                        TaskListBean::class.java,
                        "hupa Gson解析失败：" + e.message
                    )
                }
                mLevelData.clear()
                mLevelData.addAll(list)
            }
        }
    }

    /**
     * Holds the full list for this level, from the preload or the last successful response, and is
     * the source that search and filter copy from.
     */
    private var mLevelData: MutableList<TaskListBean> = ArrayList()

    // 列表数据
    private var mData: MutableList<TaskListBean> = ArrayList()

    private var mLevelItemDataRequest: CommonHttpBiz<OAWorkOrderLevelListBean>? = null

    override fun initialize() {
        initRequest()
    }

    private fun initRequest() {
        // Created once here and handed to requests that should show a loading dialog.
        mLoadDialog = RequestLoadingDialog(requireActivity() as Activity)
        mLevelItemDataRequest =
            CommonHttpBiz(OAWorkOrderLevelListBean::class.java).onSuccess {
                // Set first, so setCurrentItem stops refetching after any successful response.
                isInit = true
                LogUtil.info(javaClass, "数据加载成功, $()")

                // Only the first group whose taskLevel equals mTaskLevel is used. If none matches,
                // the level has no orders left, and the lists empty.
                val workLevelItem = it?.taskList?.find {
                    it.taskLevel == mTaskLevel
                }
                // Both lists are replaced together, so any earlier search or filter result is
                // dropped when new data arrives.
                mLevelData.clear()
                mLevelData.addAll(workLevelItem?.levelTaskList ?: ArrayList())
                mData.clear()
                mData.addAll(mLevelData)
                mAdapter?.notifyDataSetChanged()
                LogUtil.info(javaClass, "数据加载成功, $()")

                // Uses the same slot mapping as refreshData, but reports the size of the whole
                // level list.
                if (activity is OAWorkOrderSortActivity) {
                    val mLevel = if (mTaskLevel in 1..5) mTaskLevel - 1 else 5
                    (activity as? OAWorkOrderSortActivity)?.refreshCount(mLevel, mLevelData.size)
                }

                refreshEmptyUI()
            }.onError { msg, code ->
                refreshEmptyUI()
                toast(msg)
            }
        // Fragments that were preloaded skip this first request.
        if (isInit.not())
            getTaskData()
    }

    private fun getTaskData(showDialog: Boolean = true) {

        // The loading dialog is passed only when the fragment is visible to the user and
        // showDialog is true. Otherwise the same request is sent without a dialog.
        if (userVisibleHint && showDialog) {
            mLevelItemDataRequest?.requestOA(
                "10697",
                DataManager.getWorkOrderList(mStatus, 0, mTaskLevel, mMemberIds, mKeyWord),
                mLoadDialog
            )
        } else {
            mLevelItemDataRequest?.requestOA(
                "10697",
                DataManager.getWorkOrderList(mStatus, 0, mTaskLevel, mMemberIds, mKeyWord),
                null
            )
        }

    }

    /**
     * The keyword sent with each request starts empty, and refreshSearch filters locally without
     * setting it.
     */
    private var mMemberIds: String = ""
    /**
     * Public, and filled from the arguments. The "join" filter compares participants, creator and
     * checkers against it.
     */
    var mMemberName = ""
    private var mKeyWord: String = ""

    /**
     * Opts into EventBus, which onMessageEvent relies on to receive refresh events.
     */
    override fun useEventBus() = true
}
