/*
 * Shows the signed-in member's work-order dashboard. It has a summary of the member's running
 * orders, a monthly achievement header, count tabs for pending review, completed, library and
 * unread messages, and lists for the own department and for other departments. initialize builds
 * the biz request objects and fires them, and each listener writes its result straight into views.
 * myTaskBean, mHeadBean, mMemberCheckBean, mPlanList and isExemptAchievements are kept so a tap on
 * the summary can hand them to OAWorkOrderTaskDoingActivity. The task list and the tab counts are
 * requested again on resume, after task creation returns, and on matching EventBus messages.
 */
package com.app.zsha.oa.workorder.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.support.v4.widget.NestedScrollView
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.app.library.activity.BaseFragmentActivity
import com.app.library.utils.event_utils.EventBusConfig
import com.app.library.utils.event_utils.EventBusMessage
import com.app.library.utils.event_utils.EventBusMineTaskMessage
import com.app.zsha.R
import com.app.zsha.app.App
import com.app.zsha.constants.ExtraConstants
import com.app.zsha.db.DaoSharedPreferences
import com.app.zsha.db.SPUtils
import com.app.zsha.dialog.RequestLoadingDialog
import com.app.zsha.extend.gone
import com.app.zsha.extend.loadUrl
import com.app.zsha.extend.visible
import com.app.zsha.oa.activity.OATaskHistoryDataActivity
import com.app.zsha.oa.activity.OATaskLibMemberActivity
import com.app.zsha.oa.activity.OATaskMessageBoxActivity
import com.app.zsha.oa.adapter.TaskMineAdapter
import com.app.zsha.oa.bean.ConfidentialLevelBean
import com.app.zsha.oa.bean.MemberDepartmentTaskBean
import com.app.zsha.oa.bean.OAMineMessageBoxBean
import com.app.zsha.oa.bean.OAMyTaskStatusBean
import com.app.zsha.oa.bean.OATaskLibraryListBean
import com.app.zsha.oa.bean.UserAchievementsCountBean
import com.app.zsha.oa.biz.MemberLevelBiz
import com.app.zsha.oa.biz.OAMyTaskStatusListBiz
import com.app.zsha.oa.biz.OATaskLibraryListBiz
import com.app.zsha.oa.biz.OATaskMessageBoxBiz
import com.app.zsha.oa.biz.UserAchievementsCountBiz
import com.app.zsha.oa.workorder.adapter.OAWorkOrderByDepartmentMineTaskAdapter
import com.app.zsha.oa.workorder.bean.MemberDepartmentTaskListNewBean
import com.app.zsha.oa.workorder.bean.OAWorkOrderMyDepartmentItemBean
import com.app.zsha.oa.workorder.bean.SchedulePlanDailyBean
import com.app.zsha.oa.workorder.bean.TaskMemberCheckBean
import com.app.zsha.oa.workorder.biz.MemberDepartmentTaskListNewBiz
import com.app.zsha.oa.workorder.biz.TaskMemberCheckBiz
import com.app.zsha.oa.workorder.event.RefreshOrderStatusEvent
import com.app.zsha.utils.IntentConfig
import com.app.zsha.utils.NumberUtils
import com.app.zsha.utils.SizeUtils
import com.app.zsha.utils.TimeUtil
import com.app.zsha.utils.ToastUtil

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The activity is its own MemberDepartmentTaskListNewBiz listener, so the onSuccess and onFail
 * overrides near the end receive the main task-list response that getDataMyTaskOrOtherTask
 * requests.
 */
class OATaskMineNewActivity : BaseFragmentActivity(), MemberDepartmentTaskListNewBiz.OnCallBackListener {
    companion object {
        /**
         * Starts the screen with isPermission under "extra:permission", which findView reads back,
         * and showExchangeCompany under ExtraConstants.EXTRA_BOOLEAN; showExchangeCompany defaults
         * to false.
         */
        fun launch(ctx: Context, isPermission: Boolean, showExchangeCompany: Boolean = false) {
            val intent = Intent(ctx, OATaskMineNewActivity::class.java)
            intent.putExtra("extra:permission", isPermission)
            intent.putExtra(ExtraConstants.EXTRA_BOOLEAN, showExchangeCompany)
            ctx.startActivity(intent)
        }
    }

    /**
     * Returning true registers the activity for EventBus, which is what lets onMessageEvent below
     * receive refresh messages.
     */
    override fun useEventBus(): Boolean {
        return true;
    }

    /**
     * First entry of the latest non-empty task-list data. It stays as the earlier value when a
     * later response has null or empty data, and the summary tap shows a toast only while it is
     * still null.
     */
    private var myTaskBean: MemberDepartmentTaskBean? = null
    private var mAdapter: OAWorkOrderByDepartmentMineTaskAdapter? = null
    private var mList: MutableList<OAWorkOrderMyDepartmentItemBean> = ArrayList()
    private var mTaskList: MemberDepartmentTaskListNewBiz? = null
    private var loadingRequest: RequestLoadingDialog? = null
    private var mTaskOtherAdapter: TaskMineAdapter? = null
    private var mHeadBean: UserAchievementsCountBean? = null
    private var mHeadBiz: UserAchievementsCountBiz? = null
    private var memberCheckBiz: TaskMemberCheckBiz? = null
    private var memberLevelBiz: MemberLevelBiz? = null
    /**
     * Starts false and stays false when the launching intent carries no "extra:permission".
     */
    private var permission = false
    private var mMemberCheckBean: TaskMemberCheckBean? = null
    /**
     * Plan entries from the latest task-list response, cleared and refilled on every success and
     * passed on when the summary is tapped.
     */
    private val mPlanList: MutableList<SchedulePlanDailyBean.TaskPlan> = ArrayList()
    private var isExemptAchievements = "0"//是否属于免绩效考核部门

    /**
     * Saves whether the member leads a department under the SPUtils key "department_leader". A
     * null response saves false, and a failure leaves the stored value as it was.
     */
    var mMemberLevelListener = object : MemberLevelBiz.OnCallBackListener {
        override fun onSuccess(resp: ConfidentialLevelBean?) {
            // 是否是部门负责人
            var is_permission = resp != null && resp.department_leader == 1
            SPUtils.put(this@OATaskMineNewActivity, "department_leader", is_permission);
        }

        override fun onFail(msg: String, responseCode: Int) {

        }
    }
    /**
     * These four biz fields are replaced with new instances on every getTabCount call, so each
     * refresh uses fresh listeners bound to the current views.
     */
    private var messageBoxBiz: OATaskMessageBoxBiz? = null
    private var mLibraryBiz: OATaskLibraryListBiz? = null
    private var getListBiz: OAMyTaskStatusListBiz? = null
    private var getListCompleteBiz: OAMyTaskStatusListBiz? = null

    /**
     * Only inflates the layout; view wiring happens in findView and data loading in initialize.
     */
    override fun onCreate(savedInstanceState: Bundle?, persistentState: String?) {
        setContentView(R.layout.oa_activity_task_mine_new)
    }

    /**
     * Copies the permission flag into SPUtils under "task_auth" on every call, so a launch without
     * the extra overwrites any earlier true with false. It then routes all listed views to
     * onClick.
     */
    override fun findView() {
        if (intent.hasExtra("extra:permission")) {
            permission = intent.getBooleanExtra("extra:permission", false)
        }
        SPUtils.put(this, "task_auth", permission)
        setViewsOnClick(this,
                findViewById(R.id.back_iv),
                findViewById(R.id.send_btn),
                findViewById(R.id.waitCheckTv),
                findViewById(R.id.completeTv),
                findViewById(R.id.taskLibraryTv),
                findViewById(R.id.work_order_look),
                findViewById(R.id.work_order_message_box),
                findViewById(R.id.work_order_message_box_value),
                findViewById(R.id.taskLobbyTv),
                findViewById(R.id.user_logo),
                findViewById(R.id.user_name),
                findViewById(R.id.message_tv))
    }

    private fun initAdapter() {
        mAdapter = OAWorkOrderByDepartmentMineTaskAdapter()
        findViewById<RecyclerView>(R.id.mRecyclerView).layoutManager = LinearLayoutManager(mContext)
        findViewById<RecyclerView>(R.id.mRecyclerView).adapter = mAdapter

        mTaskOtherAdapter = TaskMineAdapter(mContext)
        findViewById<RecyclerView>(R.id.other_mRecyclerView).layoutManager = LinearLayoutManager(mContext)
        findViewById<RecyclerView>(R.id.other_mRecyclerView).adapter = mTaskOtherAdapter
        // A tap on an other-department row parks the row bean in the App singleton before
        // launching the doing screen with only its member_id.
        mTaskOtherAdapter?.setOnItemClickListener { view, viewType, data ->
            App.getInstance().setObject(data)
            OAWorkOrderTaskDoingActivity.launch(this, data?.member_id);
        }
    }

    /**
     * Sets up the header listener, requests the member level, header stats and tab counts, then
     * the adapters and member check, and finally loads the task list with the loading dialog
     * shown.
     */
    override fun initialize() {
        // The header is drawn before mHeadBean is stored; both take the same bean, so a null bean
        // clears the field and leaves the header views unchanged.
        mHeadBiz = UserAchievementsCountBiz(object : UserAchievementsCountBiz.OnListener {
            override fun onSuccess(bean: UserAchievementsCountBean?) {
                setHeadView(bean)
                mHeadBean = bean
            }

            override fun onFail(msg: String, responseCode: Int) {}
        })

        memberLevelBiz = MemberLevelBiz(mMemberLevelListener).also {
            it.request()
        }
        findViewById<NestedScrollView>(R.id.nestScrollView).scrollBy(0, 0)
        mHeadBiz?.request()
        getTabCount()
        initAdapter()
        memberCheck()
        getDataMyTaskOrOtherTask(true)
    }

    /**
     * Creates the loading dialog and the task-list biz lazily and reuses them afterwards. Only the
     * call from initialize passes true; the refresh paths reload without the dialog. onSuccess and
     * onFail both dismiss it.
     */
    private fun getDataMyTaskOrOtherTask(isShowLoading: Boolean) {
        if (loadingRequest == null) {
            loadingRequest = RequestLoadingDialog(this)
        }
        if (mTaskList == null) {
            mTaskList = MemberDepartmentTaskListNewBiz(this)
        }
        if(isShowLoading) {
            loadingRequest?.show()
        }
        mTaskList?.request()
    }

    /**
     * Keeps the latest member-check result, which send_btn attaches to the create-task intent and
     * the summary tap passes on. A failure shows the server message and keeps the previous bean.
     */
    private var mMemberCheckBiz: TaskMemberCheckBiz.OnCheckListener = object : TaskMemberCheckBiz.OnCheckListener {
        override fun onSuccess(bean: TaskMemberCheckBean?) {
            mMemberCheckBean = bean
        }

        override fun onFail(msg: String, responseCode: Int) {
            ToastUtil.show(mContext, msg)
        }
    }

    /**
     * Sets the badge to a square of the given pixel size, so a wider "99+" label gets a larger
     * box.
     */
    private fun setMessageBoxValueHeightAndWidth(value: Int) {
        findViewById<TextView>(R.id.work_order_message_box_value).width = value
        findViewById<TextView>(R.id.work_order_message_box_value).height = value
    }


    /**
     * Builds four independent requests: unread messages, library size, pending-review count and
     * completed count. Each callback updates only its own tab, and the failure callbacks leave the
     * last shown values in place.
     */
    private fun getTabCount() {
        messageBoxBiz = OATaskMessageBoxBiz(object : OATaskMessageBoxBiz.OnCallBackListener{
            override fun onSuccess(resp: OAMineMessageBoxBean?) {
                // Badge rule: a count of 150 shows "99+" in a 20dp square, 7 shows "7" in a 15dp
                // square, and 0 or less hides the badge.
                val count = resp!!.newCount
                if (count > 0) {
                    val str: String
                    if (count > 99) {
                        str = "99+"
                        setMessageBoxValueHeightAndWidth(SizeUtils.dp2px(mContext, 20f))
                    } else {
                        str = count.toString() + ""
                        setMessageBoxValueHeightAndWidth(SizeUtils.dp2px(mContext, 15f))
                    }
                    findViewById<TextView>(R.id.work_order_message_box_value).visible()
                    findViewById<TextView>(R.id.work_order_message_box_value).text = str
                } else {
                    findViewById<TextView>(R.id.work_order_message_box_value).gone()
                }
            }

            override fun onFail(msg: String, responseCode: Int) {

            }
        })

        mLibraryBiz = OATaskLibraryListBiz(object : OATaskLibraryListBiz.OnCallbackListener{
            override fun onSuccess(list: MutableList<OATaskLibraryListBean>?) {
                // An emptied library counts 0, as 待审核 and 已完结 do, not the templates before.
                findViewById<TextView>(R.id.taskLibraryTv).text = "${"工单库\n"}${list!!.size}"
            }

            override fun onFailure(msg: String, responseCode: Int) {

            }
        })

        // A null bean shows "待审核\n0" and hides the red tag. Otherwise the tab shows taskNum, and
        // the tag is visible only when redLable equals 1.
        getListBiz = OAMyTaskStatusListBiz(object : OAMyTaskStatusListBiz.OnCallbackListener{
            override fun onSuccess(bean: OAMyTaskStatusBean?) {
                if(bean != null){
                    findViewById<TextView>(R.id.waitCheckTv).text = "${"待审核\n"}${bean.taskNum}"
                }else{
                    findViewById<TextView>(R.id.waitCheckTv).text = "${"待审核\n"}${"0"}"
                }
                if(bean != null) {
                    if (bean.redLable == 1) {
                        findViewById<TextView>(R.id.waitCheckTvTag).visible()
                    } else {
                        findViewById<TextView>(R.id.waitCheckTvTag).gone()
                    }
                }else{
                    findViewById<TextView>(R.id.waitCheckTvTag).gone()
                }
            }

            override fun onFailure(msg: String?, responseCode: Int, requesttype: String?) {

            }
        })

        // Mirrors the pending-review listener for the completed tab and its completeTvTag.
        getListCompleteBiz = OAMyTaskStatusListBiz(object : OAMyTaskStatusListBiz.OnCallbackListener{
            override fun onSuccess(bean: OAMyTaskStatusBean?) {
                if(bean != null){
                    findViewById<TextView>(R.id.completeTv).text = "${"已完结\n"}${bean.taskNum}"
                }else{
                    findViewById<TextView>(R.id.completeTv).text = "${"已完结\n"}${"0"}"
                }
                if(bean != null){
                    if(bean.redLable == 1){
                        findViewById<TextView>(R.id.completeTvTag).visible()
                    }else{
                        findViewById<TextView>(R.id.completeTvTag).gone()
                    }
                }else{
                    findViewById<TextView>(R.id.completeTvTag).gone()
                }
            }

            override fun onFailure(msg: String?, responseCode: Int, requesttype: String?) {

            }
        })

        // The two status requests differ only in their string arguments. They are passed to
        // requestSearch exactly as written and are not interpreted in this class.
        getListBiz!!.requestSearch("2", "5", "", "0", "30", "1")
        getListCompleteBiz?.requestSearch("7", "8", "", "0", "100", "1")

        // The library request is scoped to the member id of the stored signed-in user.
        var memberId = DaoSharedPreferences.getInstance().userInfo.member_id
        mLibraryBiz!!.request(memberId, null, "1","")
        messageBoxBiz?.request(0)
    }

    /**
     * Dispatches every view registered in findView; views without a branch here, such as
     * work_order_message_box_value, do nothing after super.onClick.
     */
    override fun onClick(v: View) {
        super.onClick(v)
        val id = v.id
        when (id) {
            R.id.back_iv -> {
                finish()
            }
            // The avatar, name and summary text all open the current order. The bean travels
            // through the App singleton, and the header, member check, plans and exemption flag
            // travel as arguments.
            R.id.user_name, R.id.message_tv, R.id.user_logo -> {
                if (myTaskBean != null) {
                    App.getInstance().setObject(myTaskBean)
                    OAWorkOrderTaskDoingActivity.launch(this, true, mHeadBean, mMemberCheckBean, null, mPlanList, isExemptAchievements);
                } else {
                    ToastUtil.show(mContext, "暂无进行中的工单")
                }
            }
            // The publish level is read from SPUtils and defaults to 5 when unset. Levels 1 to 4
            // open the type-select screen, exactly 5 opens self-creation, and any other value,
            // such as 0 or 6, only shows a no-permission toast.
            R.id.send_btn -> {
                var authlevel = SPUtils.get(mContext, "confidential_level", 5) as Int
                if(authlevel >= 1 && authlevel <= 4){
                    var intent = Intent(this, CreateTaskSelectDialogActivity::class.java)
                    // The check bean may still be null if memberCheck has not answered yet; the
                    // nullable cast lets the intent carry that null.
                    intent.putExtra(IntentConfig.CHECK_BEAN, mMemberCheckBean as Parcelable?)
                    startActivityForResult(intent, IntentConfig.CREATE_TASK_CODE)
                }else{
                    if(authlevel == 5){
                        var intent = Intent(this, OATaskCreatMyselfActivity::class.java)
                        intent.putExtra(IntentConfig.CHECK_BEAN, mMemberCheckBean as Parcelable?)
                        startActivityForResult(intent, IntentConfig.CREATE_TASK_CODE)
                    }else{
                        ToastUtil.show(mContext, "您无权限发布工单")
                    }
                }
            }
            R.id.work_order_message_box ->{
                var intent = Intent(this, OATaskMessageBoxActivity::class.java);
                intent.putExtra(IntentConfig.IS_NEED_TITLE, true);
                startActivity(intent)
            }
            // Opens the pending-review list, passing 2 as its launch argument.
            R.id.waitCheckTv ->{
                OATaskWaitCheckNewActivity.launch(this, 2)
            }
            R.id.completeTv ->{
                OAWorkOrderTaskCompleteActivity.launch(this)
            }
            // The library screen gets the same stored member id that getTabCount uses for the
            // count.
            R.id.taskLibraryTv ->{
                val memberId = DaoSharedPreferences.getInstance().userInfo.member_id
                var intent = Intent(this, OATaskLibMemberActivity::class.java)
                intent.putExtra("extra:member_id", memberId)
                startActivity(intent)
            }
            R.id.taskLobbyTv ->{
                OAWorkOrderHallActivity.launch(this, true)
            }
            R.id.work_order_look -> {
                OATaskHistoryDataActivity.launch(this)
            }
        }
    }

    /**
     * Main task-list result. It refreshes the plan list and the exemption flag, draws the personal
     * summary from the first data entry, then fills the department adapter and the flattened
     * other-department list.
     */
    override fun onSuccess(response: MemberDepartmentTaskListNewBean?) {
        loadingRequest?.dismiss()
        // The plan list is cleared even when the response is null, so a null response leaves it
        // empty.
        mPlanList.clear()
        if (response != null) {
            var planList = response.planList
            if (planList != null) {
                mPlanList.addAll(planList)
            }
        }

        var data = response?.data
        // The performance label changes only when the server sends a non-empty flag; "0" hides it
        // and any other value shows it. An empty flag keeps the previous isExemptAchievements and
        // visibility.
        if (!TextUtils.isEmpty(response?.is_exempt_achievements)) {
            isExemptAchievements = response?.is_exempt_achievements.toString()
            if (isExemptAchievements == "0") {
                findViewById<TextView>(R.id.work_order_performance_tv).gone()
            } else {
                findViewById<TextView>(R.id.work_order_performance_tv).visible()
            }
        }
        if (data != null && data.isNotEmpty()) {
            // The rest of this block uses !! on the grade counts and selfCount, so those fields
            // must be non-null whenever data has entries.
            myTaskBean = data.get(0)
            findViewById<ImageView>(R.id.user_logo).loadUrl(mContext, myTaskBean?.avatar ?: "")
            var builder = StringBuilder()

            // Example: goingNum 3, sNum 1, aNum 2, all other counts 0. The text becomes
            // "正在执行3个工单\n其中S级工单1个,…\n\tA级工单2个,…\n最高可获得…". The first grade line follows "其中"
            // directly, and each later one starts with a tab.
            builder.append("正在执行" + myTaskBean?.goingNum + "个工单\n其中")
            if (myTaskBean?.sNum!! > 0) {
                builder.append("S级工单" + myTaskBean?.sNum + "个,最高获得" + myTaskBean?.sScore + "分绩效\n")
            }
            if (myTaskBean?.aNum!! > 0) {
                // The builder ends with a newline only after a grade line has been added, so the
                // tab is never put in front of the first listed grade.
                if (builder.toString().endsWith("\n")) {
                    builder.append("\t");
                }
                builder.append("A级工单" + myTaskBean?.aNum + "个,最高获得" + myTaskBean?.aScore + "分绩效\n")
            }
            if (myTaskBean?.bNum!! > 0) {
                if (builder.toString().endsWith("\n")) {
                    builder.append("\t");
                }
                builder.append("B级工单" + myTaskBean?.bNum + "个,最高获得" + myTaskBean?.bScore + "分绩效\n")
            }
            if (myTaskBean?.cNum!! > 0) {
                if (builder.toString().endsWith("\n")) {
                    builder.append("\t");
                }
                builder.append("C级工单" + myTaskBean?.cNum + "个,最高获得" + myTaskBean?.cScore + "分绩效\n")
            }
            if (myTaskBean?.dNum!! > 0) {
                if (builder.toString().endsWith("\n")) {
                    builder.append("\t");
                }
                builder.append("D级工单" + myTaskBean?.dNum + "个,最高获得" + myTaskBean?.dScore + "分绩效\n")
            }
            if (myTaskBean?.selfCount!! > 0) {
                if (builder.toString().endsWith("\n")) {
                    builder.append("\t");
                }
                builder.append("自建工单" + myTaskBean?.selfCount + "个\n")
            }
            // The closing total line is always added without a tab, even when no grade or
            // self-built count was listed.
            builder.append("最高可获得" + myTaskBean?.acScore + "绩效得分")
            // Html.fromHtml folds raw whitespace, so newlines become <br /> and each tab becomes
            // two &emsp; to keep the indent under "其中".
            findViewById<TextView>(R.id.message_tv).setText(Html.fromHtml(builder.toString().replace("\n", "<br />").replace("\t", "&emsp;&emsp;")))

            // The new-order tag shows only when isNew equals 1 and is hidden for any other value.
            if (myTaskBean?.isNew == 1) findViewById<TextView>(R.id.new_tag).visible() else findViewById<TextView>(R.id.new_tag).gone()
        }

        // Everything below needs a non-null response. A null response stops here, leaving the
        // department and other lists as they were, although the plan list was already emptied
        // above.
        if (response == null) return
        val departmentData = response.departmentData
        findViewById<TextView>(R.id.work_order_number).setText(response.departmentNum.toString())

        // Both branches hand the whole response to the adapter. mList is replaced only when
        // departmentData has entries; otherwise it keeps its earlier contents.
        if (departmentData != null && !departmentData.isEmpty()) {
            mList.clear()
            mList.addAll(response.departmentData)
            mAdapter?.initAdapter(response)
        } else {
            mAdapter?.initAdapter(response)
        }

        // Flattens each department's data into one list and stamps the department name on the
        // first child of each group. For example, groups of 2 and 1 children give 3 rows, with
        // names on rows 0 and 2.
        var tempList :MutableList<MemberDepartmentTaskBean> = mutableListOf<MemberDepartmentTaskBean>()
        if(response.otherList.size > 0){
            val otherList = response.otherList
            val itemCount = otherList.size
            for (i in 0 until itemCount){
                val bean = otherList[i]
                val childDataCount = bean.data.size
                for(j in 0 until childDataCount){
                    val childBean = bean.data[j]
                    if(j == 0){
                        childBean.deparmentName = bean.deparmentName
                    }
                    tempList.add(childBean)
                }
            }
        }
        // The other-department section is only ever made visible here, never hidden, so it stays
        // shown after a later empty list, while the adapter itself is cleared.
        if(tempList.isNotEmpty()){
            findViewById<RelativeLayout>(R.id.other_list_parent_layout).visible()
        }
        mTaskOtherAdapter?.clearAndAddAll(tempList)


    }

    /**
     * On failure the dialog closes and mList is emptied before the adapter is told to redraw; the
     * summary and other lists are left untouched.
     */
    override fun onFail(msg: String, responseCode: Int) {
        loadingRequest?.dismiss()
        mList.clear()
        mAdapter?.notifyDataSetChanged()
    }

    /**
     * Fills the header only for a non-null bean. The year and month come from TimeUtil, not from
     * the bean, and the history block is skipped when historyTotalList is null.
     */
    private fun setHeadView(bean: UserAchievementsCountBean?) {
        if (bean != null) {
            findViewById<TextView>(R.id.task_create_time).setText(TimeUtil.getYearStr() + "年" + TimeUtil.getMonth2() + "月")
            findViewById<TextView>(R.id.completeness_order_work).setText("完成度：${NumberUtils.format(bean.completion)}%")
            findViewById<TextView>(R.id.completion_order_work).setText("完成率：${NumberUtils.format(bean.completeNum)}%")
            findViewById<TextView>(R.id.accept_tv_value).setText("${bean.getTaskNum}个")

            val historyTotalList = bean.historyTotalList
            if (historyTotalList != null) {
                findViewById<TextView>(R.id.performance_value).setText(historyTotalList.totalScore.toString())

                val builderNum = StringBuilder()
                builderNum.append("共完成工单：")

                // Each grade with a count above 0 adds a "…个 " segment in S, A, B, C, D order. For
                // example, sNum 0 and aNum 2 give "共完成工单：A级工单2个 ".
                if (historyTotalList.sNum > 0) {
                    builderNum.append("S级工单" + historyTotalList.sNum + "个 ")
                }
                if (historyTotalList.aNum > 0) {
                    builderNum.append("A级工单" + historyTotalList.aNum + "个 ")
                }

                if (historyTotalList.bNum > 0) {
                    builderNum.append("B级工单" + historyTotalList.bNum + "个 ")
                }

                if (historyTotalList.cNum > 0) {
                    builderNum.append("C级工单" + historyTotalList.cNum + "个 ")
                }

                if (historyTotalList.dNum > 0) {
                    builderNum.append("D级工单" + historyTotalList.dNum + "个 ")
                }

                // When no grade was added, the text is still the bare prefix, so it becomes
                // "共完成工单：暂无完成工单".
                if (builderNum.toString() == "共完成工单：") {
                    builderNum.append("暂无完成工单")
                }

                findViewById<TextView>(R.id.work_order_complete_number).setText(builderNum.toString());
                findViewById<TextView>(R.id.work_order_jf).setText("积分：" + historyTotalList.taskIntegral +"分")
            }



        }
    }

    /**
     * Creates the check biz once with mMemberCheckBiz as its listener and sends a new request on
     * each call.
     */
    private fun memberCheck() {
        if (memberCheckBiz == null) {
            memberCheckBiz = TaskMemberCheckBiz(mMemberCheckBiz)
        }
        memberCheckBiz!!.request()
    }

    /**
     * Any return from the create-task screen refreshes the list and counts, whatever the result
     * code, because only the request code is checked.
     */
    override protected fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == IntentConfig.CREATE_TASK_CODE) {
            getDataMyTaskOrOtherTask(false)
            getTabCount()
        }
    }

    /**
     * Runs on an EventBus background thread. A mine-task object, the UP_TASK_DO_ING type or a
     * RefreshOrderStatusEvent all trigger the same silent list and count refresh.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onMessageEvent(message: EventBusMessage) {
        if (message.obj is EventBusMineTaskMessage || message.type == EventBusConfig.UP_TASK_DO_ING) {
            getDataMyTaskOrOtherTask(false)
            getTabCount()
        }else if(message.obj is RefreshOrderStatusEvent){
            getDataMyTaskOrOtherTask(false)
            getTabCount()
        }
    }

    /**
     * Each return to the foreground requests the task list and all tab counts again without the
     * loading dialog.
     */
    override fun onResume() {
        super.onResume()
        getDataMyTaskOrOtherTask(false)
        getTabCount()
    }
}
