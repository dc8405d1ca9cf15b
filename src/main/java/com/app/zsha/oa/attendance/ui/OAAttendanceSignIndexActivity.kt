/*
 * Shows an attendance calendar for one year and month, marks each day as work or rest from the
 * company rest-time responses, and lists the shifts scheduled for the selected day. findView reads
 * the intent extras, sets the current date, wires the listeners and copies the calendar's DateBean
 * objects into mMonthDate. initialize then builds the adapter over mListData and starts the
 * requests. Rest-time results set isWork on matching beans in mMonthDate and push the list back to
 * the calendar. getCompanyRestTime chains into getSignListByDay, so the day list is decided with
 * an up-to-date isSetClass. The year, month and day strings are shared by every request and are
 * rewritten by each navigation or selection listener.
 */
package com.app.zsha.oa.attendance.ui

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.app.library.activity.BaseFragmentActivity
import com.app.library.utils.LogUtil
import com.app.library.utils.event_utils.EventBusMessage
import com.app.widget.calendar.CusCalendarView
import com.app.widget.calendar.bean.DateBean
import com.app.zsha.R
import com.app.zsha.biz.CommonHttpBiz
import com.app.zsha.dialog.RequestLoadingDialog
import com.app.zsha.dialog.widget.showAskTitleSureCancelDialog
import com.app.zsha.extend.gone
import com.app.zsha.extend.setOnRxClickListener
import com.app.zsha.extend.toast
import com.app.zsha.extend.visible
import com.app.zsha.oa.attendance.adapter.OaAttendanceShiftSignManagerAdapter
import com.app.zsha.oa.attendance.bean.EventIndexMessage
import com.app.zsha.oa.attendance.bean.SignList
import com.app.zsha.oa.attendance.bean.SignListBean
import com.app.zsha.oa.attendance.db.DbResponse4OaAttendance
import com.app.zsha.oa.bean.RestInfoBean
import com.app.zsha.oa.biz.OAAttendanceGetRestTimeBiz
import com.app.zsha.oa.http.DataManager
import com.app.zsha.oa.util.AttendanceUtils
import com.app.zsha.oa.util.OATimeUtils
import com.app.zsha.utils.SizeUtils
import com.app.zsha.utils.StatusBarUtil
import com.app.zsha.utils.TimeUtil
import com.app.zsha.widget.CusTabLayoutYearAndMonthView
import com.blankj.utilcode.util.BarUtils

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class OAAttendanceSignIndexActivity : BaseFragmentActivity() {
    companion object {
        /**
         * The extra keys must match the ones initGetIntentData checks. typeId defaults to -1, the
         * same value as the field's default.
         */
        fun launch(ctx: Context, permission: Boolean, typeId: Int = -1) {
            val intent = Intent(ctx, OAAttendanceSignIndexActivity::class.java)
            intent.putExtra("extra:permission", permission)
            intent.putExtra("extra:type_id", typeId)
            ctx.startActivity(intent)
        }
    }

    private var mAdapter: OaAttendanceShiftSignManagerAdapter? = null
    private var mRequestSignListByDay: CommonHttpBiz<SignList>? = null
    var mLoadingDialog: RequestLoadingDialog? = null

    //--- 获取公司月份休息时间列表
    private var oaAttendanceGetRestTimeBiz: OAAttendanceGetRestTimeBiz? = null
    private var permission = false
    /**
     * Holds the calendar's own DateBean objects for the displayed range. Rest-time responses
     * mutate entries here and then hand the list back through notifyCalendarView, so it must be
     * refilled after every month jump.
     */
    private val mMonthDate: MutableList<DateBean> = ArrayList()
    /**
     * The same list instance is given to the adapter. It is therefore cleared and refilled in
     * place, followed by notifyDataSetChanged, and never reassigned.
     */
    private var mListData: MutableList<SignListBean> = ArrayList()
    /**
     * year, month and day are concatenated into the yyyyMMdd request date, so month and day are
     * normally two-digit strings. For example, month 3 and day 7 become "03" and "07".
     */
    var year = ""
    var month = ""
    var day = ""
    private var typeId = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.setStatusBarTraslucent(this)
    }

    /**
     * Only inflates the layout. The translucent status bar is set in the other onCreate overload.
     */
    override fun onCreate(bundle: Bundle?, persistentState: String?) {
        setContentView(R.layout.activity_oa_attendance_sign_index)
    }

    /**
     * The snapshot of calendar.dateBean taken here is what the first rest-time response marks. It
     * must reflect the calendar's current month before those results arrive.
     */
    override fun findView() {
        initStatusHeight()
        initGetIntentData()
        initDate()
        initOnClick()
        val calendar = findViewById<CusCalendarView>(R.id.calendar)
        mMonthDate.clear()
        mMonthDate.addAll(calendar.dateBean)
        initEmptyViewData()
    }

    fun initGetIntentData() {
        // The hasExtra guards keep the field defaults (false and -1) when the activity is started
        // without the extras.
        if (intent.hasExtra("extra:permission")) permission = intent.getBooleanExtra("extra:permission", false)
        if (intent.hasExtra("extra:type_id")) typeId = intent.getIntExtra("extra:type_id", -1)
    }

    /**
     * 初始化错误视图
     */
    private fun initEmptyViewData() {
        val errorViewLayout = findViewById<RelativeLayout>(R.id.error_view)
        val layoutParams = errorViewLayout.layoutParams as RelativeLayout.LayoutParams
        // Margins are zeroed so the empty-state view sits flush in its parent wherever the layout
        // file positioned it.
        layoutParams.setMargins(0, 0, 0, 0)
        val errorMsg = findViewById<TextView>(R.id.error_message)
        errorMsg.text = "暂无班次信息哦～"
    }

    fun initDate() {
        // The "MM" and "dd" patterns give zero-padded strings, matching the padding the date
        // listeners apply.
        month = OATimeUtils.getTime(System.currentTimeMillis(), "MM")
        year = OATimeUtils.getTime(System.currentTimeMillis(), "yyyy")
        day = OATimeUtils.getTime(System.currentTimeMillis(), "dd")
        val year_value = findViewById<TextView>(R.id.year_value)
        year_value.text = year
    }

    private fun initOnClick() {

        //--- 向后翻12个月
        findViewById<RelativeLayout>(R.id.right_layout).setOnRxClickListener {
            // Moves to January of the next year while leaving day unchanged. The rest-time reload
            // at the end therefore also requests the day list for year + "01" + day.
            val year_int = year.toInt() + 1
            year = year_int.toString()
            month = "01"
            val year_value = findViewById<TextView>(R.id.year_value)
            year_value.text = year_int.toString()
            findViewById<CusCalendarView>(R.id.calendar).jump2Month(year.toInt(), 1, 0, true)
            findViewById<CusTabLayoutYearAndMonthView>(R.id.yearAndMonthLayout).initData(year_int, 1)
            // Must run after jump2Month so mMonthDate holds the new month's beans before the
            // rest-time response marks them.
            refreshMonthDate()
            //--- 获取公司休息日信息
            getCompanyRestTime()
        }

        // Mirror of the right button: steps back one year and resets month to "01".
        findViewById<RelativeLayout>(R.id.left_layout).setOnRxClickListener {
            val year_int = year.toInt() - 1
            year = year_int.toString()
            val year_value = findViewById<TextView>(R.id.year_value)
            year_value.text = year_int.toString()
            month = "01"
            findViewById<CusCalendarView>(R.id.calendar).jump2Month(year.toInt(), 1, 0, true)
            findViewById<CusTabLayoutYearAndMonthView>(R.id.yearAndMonthLayout).initData(year_int, 1)
            refreshMonthDate()
            //--- 获取公司休息日信息
            getCompanyRestTime()
        }

        findViewById<LinearLayout>(R.id.signLayoutBtn).setOnRxClickListener {
            // Opens the shift dynamics screen with argument 0.
            OAAttendanceShiftDynamicActivity.launch(mContext, 0)
        }

        //---管理班次
        findViewById<RelativeLayout>(R.id.manageClassLayoutBtn).setOnClickListener {
            OAAttendanceManageClassActivity.launch(mContext)
        }

        //---考勤设置
        findViewById<RelativeLayout>(R.id.signSetLayout).setOnRxClickListener {
            OAAttendanceManageClassSignConfigActivity.launch(this)
        }

        //---智能排班
        findViewById<RelativeLayout>(R.id.manageSchedulingLayout).setOnRxClickListener {
            OAAttendanceManageSchedulingActivity.launch(this)
        }

        //---排班表导入
        findViewById<RelativeLayout>(R.id.schedulingTable).setOnRxClickListener {
            OAAttendanceImportSchedulingTableDataActivity.launch(this)
        }

        //---设置工作日
        findViewById<TextView>(R.id.btnSetWork).setOnRxClickListener {
            // Both the button and its surrounding layout lead to the same work-setting flow.
            todoSetWork()
        }

        //---设置工作日
        findViewById<LinearLayout>(R.id.layoutSetWork).setOnRxClickListener {
            todoSetWork()
        }

        //--- 日期选择事件监听
        findViewById<CusCalendarView>(R.id.calendar).setOnSelectDayChangeListener { d ->
            LogUtil.info(javaClass, "日期选择事件改变监听:"
                    + d.solar[0] + "年" + d.solar[1] + "月" + d.solar[2] + "日" + d.weekOfYear + "周")
            year = d.solar[0].toString()
            // solar holds year, month and day at indexes 0, 1 and 2. Single-digit values are
            // zero-padded, so 3 becomes "03" while 12 stays "12".
            month = if (d.solar[1] > 9) d.solar[1].toString() else "0" + d.solar[1]
            day = if (d.solar[2] > 9) d.solar[2].toString() else "0" + d.solar[2]
            // Reloads only the shift list with the dialog. The rest-day marks are not re-requested
            // for a day selection.
            getSignListByDay(true, year + month + day)
        }

        //--- 日期选择事件监听
        findViewById<CusCalendarView>(R.id.calendar).setOnSelectWeekChangeListener { item ->
            LogUtil.info(javaClass, "日期选择事件改变监听:"
                    + item.solar[0] + "年" + item.solar[1] + "月" + item.solar[2] + "日" + item.weekOfYear + "周")
            year = item.solar[0].toString()
            month = if (item.solar[1] > 9) item.solar[1].toString() else "0" + item.solar[1]
            day = if (item.solar[2] > 9) item.solar[2].toString() else "0" + item.solar[2]
            getSignListByDay(true, year + month + day)
            // Below API 24 the day list is still requested, but the tab strip is not scrolled to
            // the selected week.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                return@setOnSelectWeekChangeListener
            }
            // The week number is passed as a string, which the tab view uses to locate the week
            // item.
            findViewById<CusTabLayoutYearAndMonthView>(R.id.yearAndMonthLayout).scrollWeekPosition(item.weekOfYear.toString())
        }
        //---工作总览
        findViewById<TextView>(R.id.headTotalTV).setOnRxClickListener {
            OAAttendanceSignTotalIndexActivity.launch(this)
        }

        //---月or周：点击操作
        findViewById<CusTabLayoutYearAndMonthView>(R.id.yearAndMonthLayout)
                .selectMonthItem = {
                    findViewById<CusCalendarView>(R.id.calendar).jump2Month(it.year.toInt()
                            , TimeUtil.monThFormatLunar(it.monthName).toInt(), 0, true)
                    year = it.year
                    month = TimeUtil.monThFormatLunar(it.monthName)
                    refreshMonthDate()
                    //--- 获取公司休息日信息
                    getCompanyRestTime()
                    LogUtil.info(javaClass, it.toString())
                }

        //---月or周：点击操作，跳转到选中周
        findViewById<CusTabLayoutYearAndMonthView>(R.id.yearAndMonthLayout)
                .selectWeekItem = {
                    findViewById<CusCalendarView>(R.id.calendar).jump2Month(it.yearInt
                            , it.firstMonthOfWeek, it.week, false)
                    LogUtil.info(javaClass, it.toString())
                }
        //---back
        findViewById<ImageView>(R.id.back_iv).setOnRxClickListener {
            finish()
        }
    }

    /**
     * The title is pushed down by 20dp plus the status-bar height because onCreate makes the
     * status bar translucent. For example, a 63px bar at density 3 gives 60 + 63 = 123px.
     */
    private fun initStatusHeight() {
        val statusBarHeight = BarUtils.getStatusBarHeight()
        val titleTV = findViewById<TextView>(R.id.title_name)
        val layoutParams = titleTV.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.topMargin = SizeUtils.dp2px(mContext, 20f) + statusBarHeight
    }

    /**
     * Order matters here. initRequestBiz creates mLoadingDialog and mRequestSignListByDay, and
     * getCompanyRestTime's response calls getSignListByDay through them. Without that, the day
     * request is skipped by the safe call and no dialog is shown.
     */
    override fun initialize() {
        // The adapter receives permission at construction, so the intent extras must already be
        // read when it is built.
        mAdapter = OaAttendanceShiftSignManagerAdapter(permission, mListData)
        val signListRv = findViewById<RecyclerView>(R.id.classRv)
        signListRv.adapter = mAdapter
        // Opens the people-per-shift screen with a dash-separated date such as "2024-03-07",
        // unlike the yyyyMMdd form used for requests. The cancel listener below asks for
        // confirmation first.
        mAdapter?.onItemChildListener = { data, _ ->
            val date = "$year-$month-$day"
            OAAttendancePeopleShiftIndexActivity.launch(mContext, date
                    , data)
        }
        //--- 点击取消班次
        mAdapter?.onItemCancelClassListener = { item, _ ->
            doCancelClassMethod(item.recemember, item.banType, item.name, item.id)
        }

        //--- 休息时间请求类
        initRequestMonth()
        //--- 日期下的班次数据
        initRequestBiz()
        //--- 获取公司休息日信息
        getCompanyRestTime()
        //--- 底部按钮展示
        initBottomBtnShow()
    }


    private fun initBottomBtnShow() {
        // The bottom management actions appear only when the caller granted permission.
        if (permission) findViewById<LinearLayout>(R.id.action_bottom_layout).visible() else findViewById<LinearLayout>(R.id.action_bottom_layout).gone()
    }

    /**
     * 初始化班次列表请求
     */
    private fun initRequestBiz() {
        // Both objects are created lazily, so calling this setup again reuses the existing
        // instances.
        if (mLoadingDialog == null) {
            mLoadingDialog = RequestLoadingDialog(this)
        }
        if (mRequestSignListByDay == null) {
            mRequestSignListByDay = CommonHttpBiz(SignList::class.java)
        }
        // Registers the handler once. Every later getSignListByDay response for any date goes
        // through this block.
        mRequestSignListByDay?.onSuccess { response ->
            //--- 隐藏错误视图
            findViewById<RelativeLayout>(R.id.error_view).gone()
            // Both state views are hidden first, so each response starts from a blank state before
            // one of them is shown again.
            findViewById<LinearLayout>(R.id.workLayout).gone()
            // The prompt is shown only when the company flag is 0 and the user has permission. The
            // list is still processed below either way.
            if (response?.companyIsSet == 0 && permission) {
                //---没添加班次！
                showAddClassInfo()
            }
            mListData.clear()
            if (!response?.sign_list.isNullOrEmpty()) {
                //---是未来天数，且有权限
                if (TimeUtil.isFutureDay("${year}年${month}月${day}日") && permission) {
                    findViewById<LinearLayout>(R.id.layoutSetWork).visible()
                    findViewById<View>(R.id.lineSetWork).visible()
                } else {
                    findViewById<LinearLayout>(R.id.layoutSetWork).gone()
                    findViewById<View>(R.id.lineSetWork).gone()
                }
                // Set as 1 or 0 regardless of permission, so the adapter knows whether the shown
                // day lies in the future.
                mAdapter?.isInTheFutureDay = if (TimeUtil.isFutureDay("${year}年${month}月${day}日")) 1 else 0
                // The isNullOrEmpty check above guarantees that response and sign_list are
                // non-null here.
                mListData.addAll(response!!.sign_list!!)
            } else {
                findViewById<LinearLayout>(R.id.layoutSetWork).gone()
                findViewById<View>(R.id.lineSetWork).gone()
                //---无班次消息且是未来天数，且有权限！
                if (TimeUtil.isFutureDay("${year}年${month}月${day}日") && permission) {
                    // For a future day with no shifts, the scheduling layout appears only if the
                    // company flag is 1 and the latest rest-time response had entries. Otherwise
                    // the error view is shown.
                    if (response?.companyIsSet == 1 && isSetClass) {
                        findViewById<LinearLayout>(R.id.workLayout).visible()
                    } else {
                        //--- 展示错误视图
                        findViewById<RelativeLayout>(R.id.error_view).visible()
                    }
                } else {
                    findViewById<LinearLayout>(R.id.workLayout).gone()
                    //--- 展示错误视图
                    findViewById<RelativeLayout>(R.id.error_view).visible()
                }
            }
            // Runs after both branches, so an empty response also clears the list on screen.
            mAdapter?.notifyDataSetChanged()
        }?.onError { msg, _ ->
            toast(msg)
            //---是未来天数，且有权限
            if (TimeUtil.isFutureDay("${year}年${month}月${day}日") && permission) {
                //--- 展示去排班的按钮
                findViewById<LinearLayout>(R.id.workLayout).visible()
                //--- 隐藏错误视图
                findViewById<RelativeLayout>(R.id.error_view).gone()
            } else {
                // After a failed request, the scheduling button is hidden and the error view is
                // shown for past days or users without permission. mListData is not touched in
                // this handler.
                findViewById<LinearLayout>(R.id.workLayout).gone()
                //--- 展示错误视图
                findViewById<RelativeLayout>(R.id.error_view).visible()
            }
        }
    }

    /**
     * 请求 班次列表
     */
    private fun getSignListByDay(isDialogLoading: Boolean, date: String) {
        // The message is set even when the dialog will not be passed to the request.
        mLoadingDialog?.setLoading_msg("获取数据中")
        // Common parameters from DataManager are extended with the yyyyMMdd date. The dialog is
        // attached only when isDialogLoading is true.
        mRequestSignListByDay?.request("Api/AttendanceNew/getDaySignList", DataManager.getAddOrEditSignRestSalaryParam()
                .put("date", date), if (isDialogLoading) mLoadingDialog else null)
    }

    /**
     * 请求 假期；月份休息天数
     */
    private fun initRequestMonth() {
        //--- 休息时间请求类
        oaAttendanceGetRestTimeBiz = OAAttendanceGetRestTimeBiz(object : OAAttendanceGetRestTimeBiz.Callback {
            override fun onSuccess(obj: RestInfoBean) {
                val mRestList = obj.detail
                for (bean in mRestList) {
                    // These locals shadow the year, month and day fields, so the activity's
                    // selected date stays unchanged.
                    val year = OATimeUtils.getYearByTime(bean.time_id, "yyyyMMdd")
                    // The +1 aligns the month from getMonthByTime with the 1-based value stored in
                    // solar[1].
                    val month = OATimeUtils.getMonthByTime(bean.time_id, "yyyyMMdd") + 1
                    val day = OATimeUtils.getDayByTime(bean.time_id, "yyyyMMdd")
                    // Entries outside the displayed range find no bean and are skipped. If several
                    // beans match, only the first one is updated.
                    val dateBean = mMonthDate.firstOrNull { it.solar[0] == year && it.solar[1] == month && it.solar[2] == day }
                    dateBean?.isWork = bean.is_work.toInt()
                }
                findViewById<CusCalendarView>(R.id.calendar).notifyCalendarView(mMonthDate)
            }

            // Failure is ignored, so the calendar keeps whatever marks it had.
            override fun onFailure(msg: String, code: Int) {}
        })
        val currDates = AttendanceUtils.getInstance()
        // Runs once during setup with the group id from the AttendanceUtils singleton and the
        // current year and month. Later months are loaded through getCompanyRestTime.
        oaAttendanceGetRestTimeBiz?.getRestTime(currDates.groupId, year, month, "")
    }

    /**
     * 获取公司休息时间
     */
    fun getCompanyRestTime(isShowLoading: Boolean = true) {
        mLoadingDialog?.setLoading_msg("获取数据中")
        // The callback that takes no response only clears isSetClass and does not request the day
        // list.
        DbResponse4OaAttendance.getCompanyRestTime(year, month, ""
                , if (isShowLoading) {
                    mLoadingDialog
                } else null, {
            isSetClass = false
        }, { response: RestInfoBean? ->
            if (!response?.detail.isNullOrEmpty()) {
                // isSetClass becomes true whenever the month has any rest or work entries. The day
                // handler reads it to choose between workLayout and the error view.
                isSetClass = true
                val mRestList = response!!.detail
                for (bean in mRestList) {
                    // Same matching as in initRequestMonth. The locals shadow the fields, so the
                    // selected date is unaffected.
                    val year = OATimeUtils.getYearByTime(bean.time_id, "yyyyMMdd")
                    val month = OATimeUtils.getMonthByTime(bean.time_id, "yyyyMMdd") + 1
                    val day = OATimeUtils.getDayByTime(bean.time_id, "yyyyMMdd")
                    val dateBean = mMonthDate.firstOrNull { it.solar[0] == year && it.solar[1] == month && it.solar[2] == day }
                    dateBean?.isWork = bean.is_work.toInt()
                }
                findViewById<CusCalendarView>(R.id.calendar).notifyCalendarView(mMonthDate)
            } else {
                isSetClass = false
            }
            // Runs only after isSetClass has been set, so the success handler of the day request
            // sees the current value when it picks workLayout or the error view.
            getSignListByDay(isShowLoading, year + month + day)
        })
    }

    /**
     * EventIndexMessage payloads and the "delClass", "updateRule" and "atOnce" types all reload
     * the month marks and the day list without a dialog. Other events are ignored.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onMessageEvent(bus: EventBusMessage) {
        if (bus.obj is EventIndexMessage || bus.type == "delClass") {
            //--- 更新数据
            getCompanyRestTime(false)
        } else if (bus.type == "updateRule" || bus.type == "atOnce") {
            getCompanyRestTime(false)
        }
    }

    /**
     * 班次配置
     */
    private var isSetClass = false

    /**
     * 提示前往设置班次
     */
    private fun showAddClassInfo() {
        // Confirming opens the shift management screen. Cancelling only closes the dialog.
        showAskTitleSureCancelDialog(content = "暂未设置考勤班次，员工无法签到，是否确认前往设置班次？", contentColor = "#202020", contentIsBold = false, sureTxtColor = "#067AFE",
                sureIsBold = false, cancelIsBold = false, cancelTxtColor = "#067AFE") {
            OAAttendanceManageClassActivity.launch(mContext)
        }
    }

    override fun useEventBus(): Boolean {
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Only request code 1000 with RESULT_OK reloads the day list, without a dialog. Any other
        // result is ignored.
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                1000 -> {
                    //--- 获取考勤班次列表
                    getSignListByDay(false, year + month + day)
                }
            }
        }
    }

    private fun refreshMonthDate() {
        // Refills the existing list instead of replacing it, so later rest-time responses update
        // the beans the calendar currently shows.
        mMonthDate.clear()
        val calendar = findViewById<CusCalendarView>(R.id.calendar)
        mMonthDate.addAll(calendar.dateBean)
    }

    /**
     * 设置工作
     */
    private fun todoSetWork() {
        // Joins the current shift ids with commas. For example, ids 5 and 8 give "5,8", and an
        // empty list gives "".
        val sb = StringBuffer("")
        val list = mAdapter?.data
        list?.forEach {
            if (sb.toString() == "")
                sb.append(it.id)
            else
                sb.append(",${it.id}")
        }
        // Passes the joined ids together with the selected year, month and day strings.
        OAAttendanceSelectedClassListActivity.launch(this, 200, 4, sb.toString(), 0, year, month, day)
    }

    /**
     * 进行取消班次
     */
    private fun doCancelClassMethod(member: String = "", banType: String, name: String, setIDs: String) {
        // The name is wrapped in brackets with the shift suffix. The request is sent only after
        // the user confirms.
        showAskTitleSureCancelDialog(content = "确定取消【${name}班】班次吗？", contentColor = "#202020", contentIsBold = false, sureTxtColor = "#007AFF", sureIsBold = false, cancelIsBold = false, cancelTxtColor = "#007AFF") {
            //--- 请求取消排班接口
            val month = if (month.length == 2) month else "0$month"
            // Pads values that are not already two digits, such as "3" to "03". These locals do
            // not change the fields.
            val day = if (day.length == 2) day else "0$day"
            // On success, getCompanyRestTime refreshes the rest-day marks and then the day list,
            // before the toast is shown.
            DbResponse4OaAttendance.doSetWork(setIDs, "$year$month$day", "2", mLoadingDialog, null, {
                getCompanyRestTime()
                toast("取消成功！")
            })
        }
    }
}
