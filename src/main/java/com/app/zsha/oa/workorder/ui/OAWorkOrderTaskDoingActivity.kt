/*
 * Shows the in-progress work orders of one member, either the logged-in user or another member
 * seen from above, in a list whose rows open details, reports or delay requests. The two launch
 * overloads fill different extras: one sends only a member id, the other sends the header
 * statistics bean, the check bean, a JSON plan list and the exemption flag. initialize depends on
 * the fields that findView fills from those extras. It then branches: own orders come from the
 * MemberDepartmentTaskBean held by App, while another member's orders and header statistics are
 * requested through two biz objects. onSuccess receives the order list, replaces taskBean and
 * rebuilds the rows and plan list; EventBus messages and returning from order creation repeat that
 * request.
 */
package com.app.zsha.oa.workorder.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.app.library.activity.BaseFragmentActivity
import com.app.library.utils.LogUtil
import com.app.library.utils.event_utils.EventBusConfig
import com.app.library.utils.event_utils.EventBusMessage
import com.app.library.utils.event_utils.EventBusMineTaskMessage
import com.app.library.utils.event_utils.EventBusUtils
import com.app.zsha.R
import com.app.zsha.app.App
import com.app.zsha.db.DaoSharedPreferences
import com.app.zsha.db.SPUtils
import com.app.zsha.extend.gone
import com.app.zsha.extend.visible
import com.app.zsha.oa.activity.OATaskHistoryDataActivity
import com.app.zsha.oa.activity.OATaskReleaseNewActivity
import com.app.zsha.oa.bean.MemberDepartmentTaskBean
import com.app.zsha.oa.bean.OAMemberListBean
import com.app.zsha.oa.bean.TaskListBean
import com.app.zsha.oa.bean.UserAchievementsCountBean
import com.app.zsha.oa.biz.UserAchievementsCountBiz
import com.app.zsha.oa.workorder.adapter.OAOrderWorkDoingItemAdapter
import com.app.zsha.oa.workorder.adapter.OAWorkOrderTaskDoingPlanAdapter
import com.app.zsha.oa.workorder.bean.MemberDepartmentTaskListNewBean
import com.app.zsha.oa.workorder.bean.SchedulePlanDailyBean
import com.app.zsha.oa.workorder.bean.TaskMemberCheckBean
import com.app.zsha.oa.workorder.biz.MemberDepartmentTaskListNewBiz
import com.app.zsha.oa.workorder.dialog.OrderWorkAllFilterDialog
import com.app.zsha.oa.workorder.event.RefreshOrderStatusEvent
import com.app.zsha.utils.IntentConfig
import com.app.zsha.utils.TimeUtil
import com.app.zsha.utils.ToastUtil
import com.app.zsha.utils.json.PJsonUtils
import com.app.zsha.widget.LayoutManagerUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import io.rong.imlib.model.Conversation
import java.util.Locale
import kotlinx.android.synthetic.main.oa_activity_task_doing.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 进行中的工单(可以是我个人的，也可以是我上级看下面人员的);
 */
class OAWorkOrderTaskDoingActivity: BaseFragmentActivity(), MemberDepartmentTaskListNewBiz.OnCallBackListener {
    /**
     * Member whose orders, header statistics and history are requested; falls back to the
     * logged-in user id when the extra is missing or blank.
     */
    private var mMemberId: String? = null
    private var mHeadBiz: UserAchievementsCountBiz? = null
    /**
     * Picks the branch in initialize and is handed to the row adapter.
     */
    private var isMineWorkOrder: Boolean = false//是否我的工单
    /**
     * Header statistics: taken from the intent on the own-orders path, replaced by the
     * UserAchievementsCountBiz result on the other path.
     */
    private var mHeadBean: UserAchievementsCountBean? = null
    /**
     * Its id decides whether mine_people_bottom_btn shows, and it is forwarded to
     * OATaskCreatMyselfActivity.
     */
    private var mMemberCheckBean: TaskMemberCheckBean? = null
    private var otherPosition: Int? = -1
    private var mAdapter: OAOrderWorkDoingItemAdapter? = null
    /**计划安排相关*/
    private var mPlanAdapter: OAWorkOrderTaskDoingPlanAdapter? = null
    /**
     * Backing list shared with mPlanAdapter; it is cleared and refilled in place so the adapter
     * keeps the same list instance.
     */
    private val mPlanList: MutableList<SchedulePlanDailyBean.TaskPlan> = mutableListOf()
    private var mDialog: OrderWorkAllFilterDialog? = null
    private val mData: MutableList<TaskListBean> = mutableListOf()
    /**
     * "0" hides work_order_performance_tv and any other value shows it; starts from the extra and
     * can be replaced by a server value.
     */
    private var isExemptAchievements: String? = "0"
    /**
     * Task group of the shown member; its name, member_id and avatar feed the title, the chat link
     * and the task-release screen.
     */
    private var taskBean: MemberDepartmentTaskBean? = null
    /**
     * Created on first request and reused afterwards.
     */
    private var mTaskList: MemberDepartmentTaskListNewBiz? = null

    companion object {
        /**
         * Resolves a null memberId to the logged-in id and sets the boolean extra by comparing the
         * two, so launch(ctx) opens the own-orders branch. No header bean is sent, so that branch
         * hides the header.
         */
        fun launch(ctx: Context, memberId: String? = null) {
            /**
             * 如果未传入memberId，则表示查看个人的完成统计，否则查看指定人的完成统计
             */
            val userId = DaoSharedPreferences.getInstance().userId
            val targetId = memberId ?: userId
            Intent(ctx, OAWorkOrderTaskDoingActivity::class.java).apply {
                putExtra("extra:member_id", targetId)
                putExtra("extra:boolean", userId == targetId)
                ctx.startActivity(this)
            }
        }

        /**
         * Sends no member id, so getIntentData falls back to the logged-in user. The plan list
         * travels as a JSON string that initPlanView decodes, and both beans are read back with
         * getParcelableExtra.
         */
        fun launch(ctx: Context, isMineWorkOrder: Boolean = false, mHeadBean: UserAchievementsCountBean? = null, mMemberCheckBean: TaskMemberCheckBean? = null, otherPosition: Int? = -1, planList: List<SchedulePlanDailyBean.TaskPlan>? = null, isExemptAchievements: String? = "0") {
            Intent(ctx, OAWorkOrderTaskDoingActivity::class.java).apply {
                putExtra("extra:boolean", isMineWorkOrder)
                putExtra("extra:bean", mHeadBean)
                putExtra(IntentConfig.CHECK_BEAN, mMemberCheckBean)
                putExtra("extra:position", otherPosition)
                putExtra("extra:list", PJsonUtils.toJsonData(planList))
                putExtra("isExemptAchievements", isExemptAchievements)
                ctx.startActivity(this)
            }
        }

    }

    /**
     * Only inflates the layout; the synthetic view references used by findView and initialize need
     * it.
     */
    override fun onCreate(savedInstanceState: Bundle?, tag: String?) {
        setContentView(R.layout.oa_activity_task_doing)
    }

    override fun findView() {
        getIntentData()
        // Both swipe directions are off, so data reloads only through explicit requests.
        srl.setEnableLoadMore(false)
        srl.setEnableRefresh(false)
        setViewsOnClick(this, back_iv, work_order_look, contactBtn, mine_people_bottom_btn, sendOwdBtn)
    }

    private fun getIntentData() {
        // The apply block assigns even a null result, and the blank check below then replaces it.
        intent?.getStringExtra("extra:member_id").apply {
            mMemberId=this
        }

        if (mMemberId.isNullOrBlank()) {
            mMemberId = DaoSharedPreferences.getInstance().userId
        }

        // Each field keeps its initializer default when its extra is absent.
        if (intent.hasExtra("extra:boolean")) isMineWorkOrder = intent.getBooleanExtra("extra:boolean", false)
        if (intent.hasExtra("extra:bean")) mHeadBean = intent.getParcelableExtra<UserAchievementsCountBean>("extra:bean")
        if (intent.hasExtra(IntentConfig.CHECK_BEAN)) mMemberCheckBean = intent.getParcelableExtra<TaskMemberCheckBean>(IntentConfig.CHECK_BEAN)
        if (intent.hasExtra("extra:position")) otherPosition = intent.getIntExtra("extra:position", -1)
        if (intent.hasExtra("isExemptAchievements")) isExemptAchievements = intent.getStringExtra("isExemptAchievements")
        // The safe cast yields null when App holds nothing or another type; the own-orders path
        // then shows only the error view.
        taskBean = App.getInstance().getObject() as? MemberDepartmentTaskBean

    }

    override fun initialize() {
        if (isExemptAchievements == "0") {
            work_order_performance_tv.gone()
        } else {
            work_order_performance_tv.visible()
        }
        mRecyclerView.layoutManager = LayoutManagerUtil.getLinearLayoutManager(this)
        mRecyclerView.setHasFixedSize(true)
        mRecyclerView.isNestedScrollingEnabled = false
        mAdapter = OAOrderWorkDoingItemAdapter(isMineWorkOrder,mData)
        mRecyclerView.adapter = mAdapter
        // Opens details for the tapped row, passing isNew == 1 as the flag.
        mAdapter?.onItemClickListener = BaseQuickAdapter.OnItemClickListener { _, view, position ->
            val info = mAdapter?.data?.get(position)
            OAWorkOrderDetailsNewActivity.launch(mContext,0,info?.id,info?.isNew==1)
        }

        // The action is chosen by the tapped button's text, so these labels must match the
        // adapter's text exactly; any other label does nothing. The boolean passed to
        // OAWorkOrderDelayActivity separates applying for a delay (true) from handling one
        // (false).
        mAdapter?.onItemChildClickListener = BaseQuickAdapter.OnItemChildClickListener { adapter, view, position ->
            val info = mAdapter!!.data[position]
            val taskId = mAdapter?.data!![position].id
            when ((view as TextView).text.toString()) {
                "立即报告" -> OAWorkOrderReportActivity.launch(this@OAWorkOrderTaskDoingActivity,taskId,1,info.taskCompletion?:"0")
                "申请延期" -> OAWorkOrderDelayActivity.launch(this@OAWorkOrderTaskDoingActivity,true,null,1,taskId,false)
                "延期处理" -> OAWorkOrderDelayActivity.launch(this@OAWorkOrderTaskDoingActivity,false,null,1,taskId,false)
            }
        }

        initPlanView()
        // Only builds the filter dialog; nothing here shows it.
        showOrderWorkFilterDialog()
        if (isMineWorkOrder) {//我的工单进来
            owd_main_title.text = "当前进行中的工单"
            other_people_bottom_btn.gone()//隐藏底部点的两个按钮
            // The release button appears only when the check bean exists and has a non-empty id.
            if (mMemberCheckBean == null || TextUtils.isEmpty(mMemberCheckBean?.id)) {
                mine_people_bottom_btn.gone()//隐藏底部底部发布工单
            } else {
                mine_people_bottom_btn.visible()
            }
            setHeadView(mHeadBean)
            head_body_layout.visible()//头部完成率显示
            // Own orders are drawn straight from taskBean, with no network request for the list.
            initDataToList()//初始化当前数据
        } else {//别人的工单
            if (taskBean==null){
                owd_main_title.text = "进行中工单"
            }else{
                owd_main_title.text = "${taskBean?.name}（进行中工单）"
            }

            other_people_bottom_btn.visible()//显示底部的两个按钮
            mine_people_bottom_btn.gone()//隐藏底部底部发布工单
            head_body_layout.gone()//头部完成率隐藏
            getDataMyTaskOrOtherTask()
            initHeaderBiz()
        }

    }


    /**
     * Failures are ignored, so the header keeps whatever setHeadView last drew.
     */
    private fun initHeaderBiz() {
        mHeadBiz =UserAchievementsCountBiz(object : UserAchievementsCountBiz.OnListener {
            override fun onSuccess(bean: UserAchievementsCountBean?) {
                setHeadView(bean)
                mHeadBean = bean
            }

            override fun onFail(msg: String?, responseCode: Int) {

            }
        })
        mHeadBiz?.request(mMemberId)
    }

    /**
     * Decodes the plan extra element by element. If parsing throws partway, the items decoded
     * before the error are still kept, because the list is copied after the try block. Without the
     * extra, mPlanList stays empty.
     */
    private fun initPlanView(){
        intent?.getStringExtra("extra:list")?.apply {
            val list = mutableListOf<SchedulePlanDailyBean.TaskPlan>()
            try {
                val element: JsonElement = JsonParser().parse(this)
                for (item in element.asJsonArray) {
                    list.add(Gson().fromJson(item, SchedulePlanDailyBean.TaskPlan::class.java))
                }
            } catch (e: Exception) {
                LogUtil.error(SchedulePlanDailyBean.TaskPlan::class.java, "kovo Gson解析失败：${e.message}")
            }
            mPlanList.clear()
            mPlanList.addAll(list)
        }

        mPlanAdapter = OAWorkOrderTaskDoingPlanAdapter(mPlanList)
        rv_plan_List.layoutManager = LayoutManagerUtil.getLinearLayoutManager(this)
        rv_plan_List.setHasFixedSize(true)
        rv_plan_List.isNestedScrollingEnabled = false
        rv_plan_List.adapter = mPlanAdapter
        // The no-op listener keeps plan rows from reacting to taps.
        mPlanAdapter?.onItemClickListener=BaseQuickAdapter.OnItemClickListener{_,_, _ ->
            //工单汇报 计划部分不让点击
        }
        showHidePlanView()
    }

    private fun showHidePlanView() {
        if (mPlanList.isEmpty()) {
            ll_plan_list.gone()
        } else {
            // For example, three plans give "已安排的计划 3".
            tv_plan_num.text = "已安排的计划 ${mPlanList.size}"
            ll_plan_list.visible()
        }

        ll_plan_list.gone()//计划列表始终隐藏
    }

    override fun onClick(v: View?) {
        super.onClick(v)

        when (v?.id) {
            R.id.back_iv -> finish()
            R.id.work_order_look -> {
                /*完成率明细*/
                LogUtil.info(javaClass, "用户id: $mMemberId")
                OATaskHistoryDataActivity.launch(this, mMemberId)
            }

            R.id.contactBtn -> {//在线沟通
              val uri = Uri.parse("rong://" + applicationInfo.packageName).buildUpon()
                        .appendPath("conversation").appendPath(Conversation.ConversationType.PRIVATE.getName().lowercase(Locale.US))
                        .appendQueryParameter("targetId", taskBean?.member_id)
                        .appendQueryParameter("title", "s")
                        .appendQueryParameter("extra:isFriend", "0").build()
                startActivity(Intent("android.intent.action.VIEW", uri))
            }

            R.id.mine_people_bottom_btn -> {//发布任务给TA
                val confidential_level = SPUtils.get(this, "confidential_level", 5) as Int
                val intent = Intent(mContext, OATaskReleaseNewActivity::class.java)
                intent.putExtra(IntentConfig.SINGLE_TASK, true)
                intent.putExtra(IntentConfig.MEMBER_BEAN, OAMemberListBean(taskBean?.member_id, taskBean?.name, taskBean?.avatar))
                startActivity(intent)
            }

            // Started for result so onActivityResult can refresh the list on CREATE_TASK_CODE.
            R.id.sendOwdBtn -> {//新建自己的工单
                val intent = Intent(this, OATaskCreatMyselfActivity::class.java)
                intent.putExtra(IntentConfig.CHECK_BEAN, mMemberCheckBean)
                startActivityForResult(intent,IntentConfig.CREATE_TASK_CODE)
            }

        }
    }

    private fun initDataToList(){
        // With no taskBean the adapter is left untouched and only the error view appears. For
        // example, groups [[a, b], null, [c]] become the list [a, b, c].
        if (taskBean!=null){
            val levelTaskList = taskBean?.levelTaskList
            val orderTaskList = mutableListOf<TaskListBean>()
            // Level groups are flattened in order into one list, and null groups are skipped. An
            // empty result empties the list and shows the error view.
            levelTaskList?.forEach { value ->
                if (value != null) {
                    orderTaskList.addAll(value)
                }
            }
            mAdapter?.replaceData(orderTaskList)
            if (orderTaskList.isNotEmpty()){
                error_view.gone()
            }else{
                error_view.visible()
            }

        }else{
            error_view.visible()
        }
    }

    /**
     * This activity is the listener, so replies arrive in onSuccess or onFail below.
     */
    private fun getDataMyTaskOrOtherTask() {
        if (mTaskList == null) {
            mTaskList = MemberDepartmentTaskListNewBiz(this)
        }
        mTaskList?.request(mMemberId)

    }

    private fun showOrderWorkFilterDialog() {
        if (mDialog == null)
            // The callback only toasts the chosen levels and order type joined by "==".
            mDialog = OrderWorkAllFilterDialog(this, R.style.dialog_style) { levels, orderType ->
                ToastUtil.showTosat(mContext,"$levels==$orderType")
            }
    }

    /**
     * 头部统计：当前年月、积分及各级已完成工单数
     */
    private fun setHeadView(bean: UserAchievementsCountBean?) {
        head_body_layout.gone(bean == null)
        // A null bean stops here, so no header text is touched.
        bean ?: return
        task_create_time.text = "${TimeUtil.getYearStr()}年${TimeUtil.getMonth2()}月"

        // If historyTotalList is null, the score, points and count texts keep their previous
        // values.
        bean.historyTotalList?.let { it ->
            performance_value.text = "${it.totalScore}"
            val sStringBuilder = StringBuilder()
            sStringBuilder.append("共完成工单：")
            // Only levels with a positive count are appended, each followed by a space. For
            // example, sNum 0, aNum 2 and cNum 1 give "共完成工单：A级工单2个 C级工单1个 ".
            if (it.sNum > 0) sStringBuilder.append("S级工单${it.sNum}个 ")
            if (it.aNum > 0) sStringBuilder.append("A级工单${it.aNum}个 ")
            if (it.bNum > 0) sStringBuilder.append("B级工单${it.bNum}个 ")
            if (it.cNum > 0) sStringBuilder.append("C级工单${it.cNum}个 ")
            if (it.dNum > 0) sStringBuilder.append("D级工单${it.dNum}个 ")
            // If no level was appended, the text still equals the prefix, so the placeholder is
            // added.
            if (sStringBuilder.toString()=="共完成工单："){
                sStringBuilder.append("暂无完成工单")
            }
            work_order_jf.text = "积分：${it.taskIntegral}分"
            work_order_complete_number.text = sStringBuilder.toString()
        }
    }


    /**
     * With BACKGROUND mode, EventBus delivers on a background thread when the event is posted from
     * the main thread. It reloads on the UP_TASK_DO_ING type or when the payload is a
     * RefreshOrderStatusEvent.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onMessageEvent(message: EventBusMessage) {
        if (message.type == EventBusConfig.UP_TASK_DO_ING || message.obj is RefreshOrderStatusEvent) {
            getDataMyTaskOrOtherTask()
        }
    }



    /**
     * Refreshes whatever the resultCode is, then posts a "mineTask" message so task-list
     * subscribers can reload too.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            IntentConfig.CREATE_TASK_CODE -> {//新建个人工单后刷新数据并通知任务列表
                getDataMyTaskOrOtherTask()
                EventBusUtils.post(EventBusMessage("mineTask",EventBusMineTaskMessage()))
            }


        }
    }

    /**
     * Only the first data entry is used. Null or empty data leaves taskBean and the rows as they
     * were.
     */
    override fun onSuccess(response: MemberDepartmentTaskListNewBean?) {
        if (response!=null){
            if (response?.data?.isNotEmpty() == true) {
                taskBean = response!!.data!![0]
                initDataToList()
            }
        }
        // The final visibility follows isExemptAchievements: a non-empty response value replaces
        // it, otherwise the value from the intent stays in effect.
        if(!TextUtils.isEmpty(response?.is_exempt_achievements)){
            isExemptAchievements = response?.is_exempt_achievements.toString()
            if (isExemptAchievements == "0"){
                work_order_performance_tv.gone()
            }else{
                work_order_performance_tv.visible()
            }
        }else{
            work_order_performance_tv.gone()
        }

        if (isExemptAchievements == "0") {
            work_order_performance_tv.gone()
        } else {
            work_order_performance_tv.visible()
        }

        // A null response or null planList empties the plan list; the adapter is then notified
        // because the list was changed in place.
        mPlanList.clear()
        response?.planList?.let { mPlanList.addAll(it) }
        mPlanAdapter?.notifyDataSetChanged()
        showHidePlanView()
    }

    /**
     * Failures are ignored, so the rows, header and plan views keep their current state.
     */
    override fun onFail(msg: String?, responseCode: Int) {

    }

    /**
     * Answers true, which opts this screen into the EventBus handling that onMessageEvent relies
     * on.
     */
    override fun useEventBus(): Boolean {
       return true
    }
}
