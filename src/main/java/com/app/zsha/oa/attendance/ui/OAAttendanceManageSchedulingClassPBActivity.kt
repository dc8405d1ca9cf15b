/*
 * Shows and edits which members of one department are scheduled into one shift on a chosen
 * calendar day, and lets the user cancel that shift for the department. The activity keeps the
 * selected day in the shared strings year, month and day. The month buttons, the calendar
 * listeners and the event-bus handler change those fields and then call getDayClassInfoMember.
 * That method posts the request, and the success callback registered once in
 * initRequestSignDayClass fills mList, which backs the grid adapter. The fields classInfo and
 * departmentClassInfo come only from launch's extras, read in findView; initialize relies on them
 * being set already.
 */
package com.app.zsha.oa.attendance.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.app.library.activity.BaseFragmentActivity
import com.app.library.utils.event_utils.EventBusMessage
import com.app.library.utils.event_utils.EventBusUtils
import com.app.widget.calendar.CusCalendarView
import com.app.zsha.R
import com.app.zsha.biz.CommonHttpBiz
import com.app.zsha.dialog.RequestLoadingDialog
import com.app.zsha.dialog.widget.showAskTitleSureCancelDialog
import com.app.zsha.extend.gone
import com.app.zsha.extend.setOnRxClickListener
import com.app.zsha.extend.toast
import com.app.zsha.extend.visible
import com.app.zsha.oa.attendance.adapter.OaAttendancePBItemAdapter
import com.app.zsha.oa.attendance.bean.ClassDepartmentMemberInfo
import com.app.zsha.oa.attendance.bean.DepartmentClassInfo
import com.app.zsha.oa.attendance.bean.OAAttendanceDepartmentAndMemberBean
import com.app.zsha.oa.attendance.bean.SignList
import com.app.zsha.oa.attendance.db.DbResponse4OaAttendance
import com.app.zsha.oa.http.DataManager
import com.app.zsha.utils.TimeUtil
import com.app.zsha.utils.TitleBuilder
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

class OAAttendanceManageSchedulingClassPBActivity : BaseFragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?, tag: String?) {
        setContentView(R.layout.activity_oa_attendance_manage_scheduling_class_pb)
    }

    override fun findView() {
        // The selected day starts at the current system date; the title is set right away, before
        // any calendar interaction.
        year = TimeUtil.getSystemCurrentTimeYear()
        month = TimeUtil.getSystemCurrentTimeMonth()
        day = TimeUtil.getSystemCurrentTimeDay()
        setTitleDate()

        initTitleBar()
        // Reading the extras here is what makes classInfo available to initialize's label, add and
        // delete handlers.
        initGetIntent()
        initOnClickListener()
    }

    private fun initRequestSignDayClass() {
        if (mLoadingDialog == null) {
            mLoadingDialog = RequestLoadingDialog(this)
        }
        // The request object and its callbacks are created once; every later getDayClassInfoMember
        // call reuses them, so the success handling below applies to all reloads.
        if (requestDayClassInfo == null) {
            requestDayClassInfo = CommonHttpBiz<SignList>(SignList::class.java)
        }
        // Only the first sign_list entry and its first department are used. message_title is
        // hidden first and shown again only when there are no members and the date is not in the
        // future.
        requestDayClassInfo?.onSuccess {
            findViewById<TextView>(R.id.message_title).gone()
            val signList = it?.sign_list
            if (signList != null && signList.isNotEmpty()) {
                val departmentList = signList[0].departmentList
                if (departmentList.isNotEmpty()) {
                    val memberList = departmentList[0].member_list
                    if (memberList != null && memberList.isNotEmpty()) {
                        // The response replaces the list wholesale, and the placeholder item with
                        // member_id "添加" is appended again so it always sits last.
                        mList.clear()
                        mList.addAll(memberList!!)
                        val addItem = ClassDepartmentMemberInfo(member_id = "添加")
                        mList.add(addItem)
                        // The adapter receives 1 for a future date and 0 otherwise; the date is
                        // passed as unpadded year, month and day joined with 年, 月 and 日.
                        adapter?.setIsInTheFutureDay(if (TimeUtil.isFutureDay("${year}年${month}月${day}日")) 1 else 0)
                        adapter?.notifyDataSetChanged()
                    } else {
                        if (!TimeUtil.isFutureDay("${year}年${month}月${day}日")) {
                            findViewById<TextView>(R.id.message_title).visible()
                        }
                    }
                } else {
                    if (!TimeUtil.isFutureDay("${year}年${month}月${day}日")) {
                        findViewById<TextView>(R.id.message_title).visible()
                    }
                }
            } else {
                if (!TimeUtil.isFutureDay("${year}年${month}月${day}日")) {
                    findViewById<TextView>(R.id.message_title).visible()
                }
            }

        }?.onError { _, _ ->
            toast("获取排班人员失败")
        }
        // The first load runs immediately after the callbacks are attached, so its response is
        // handled by them.
        getDayClassInfoMember()
    }

    /**
     * This same list instance is handed to the adapter in initialize, so clearing or adding here
     * followed by notifyDataSetChanged redraws the grid.
     */
    private var mList = mutableListOf<ClassDepartmentMemberInfo>()

    /**
     * isShowLoading is false only for event-bus refreshes, which pass a null dialog so no loading
     * indicator appears.
     */
    private fun getDayClassInfoMember(isShowLoading: Boolean = true) {

        // The month and day are zero-padded to two characters for the request date; for example,
        // month "3" and day "15" become "03" and "15", giving year + "03" + "15".
        var afterStr = month
        if (month.length != 2) {
            afterStr = "0$month"
        }
        var daysStr = day
        if (day.length != 2) {
            daysStr = "0$day"
        }

        val dateStr = "$year$afterStr$daysStr"

        val jsonObject: JSONObject = DataManager.getKeyAndCompanyId()
        jsonObject.put("set_id", classInfo?.id)
        jsonObject.put("deparment_id", departmentClassInfo?.id)
        jsonObject.put("date", dateStr)

        requestDayClassInfo?.request("Api/AttendanceNew/getDayDepartmentSignList",
                jsonObject,
                if (isShowLoading) mLoadingDialog else null
        )
    }


    /**
     * Both fields stay null when launch was called without the matching argument.
     */
    var classInfo: DepartmentClassInfo? = null
    var departmentClassInfo: OAAttendanceDepartmentAndMemberBean? = null
    private fun initGetIntent() {
        if (intent.hasExtra("extra:bean")) {
            departmentClassInfo = intent.getSerializableExtra("extra:bean") as OAAttendanceDepartmentAndMemberBean?
        }
        if (intent.hasExtra("classInfo")) {
            classInfo = intent.getSerializableExtra("classInfo") as DepartmentClassInfo?
        }
    }

    private fun initOnClickListener() {
        findViewById<ImageView>(R.id.beforeMonthImg).setOnRxClickListener {
            // These buttons only move year and month and page the calendar; day is left as is, and
            // no request is sent from here. January steps back to December of the previous year,
            // and December steps forward to January of the next year.
            if (month == "1") {
                year = (year.toInt() - 1).toString()
                month = "12"
            } else {
                month = (month.toInt() - 1).toString()
            }
            setTitleDate()
            findViewById<CusCalendarView>(R.id.calendar).lastMonth()
        }
        findViewById<ImageView>(R.id.afterMonthImg).setOnRxClickListener {
            if (month == "12") {
                year = (year.toInt() + 1).toString()
                month = "1"
            } else {
                month = (month.toInt() + 1).toString()
            }

            findViewById<CusCalendarView>(R.id.calendar).nextMonth()
            setTitleDate()
        }
        // solar holds year, month and day at indexes 0, 1 and 2. Every month or day change empties
        // the grid down to the placeholder before re-requesting, so stale members are never shown
        // for the new date.
        findViewById<CusCalendarView>(R.id.calendar).setOnSelectMonthChangeListener {
            year = it.solar[0].toString()
            month = it.solar[1].toString()
            day = it.solar[2].toString()

            setClearListData()
            getDayClassInfoMember()
        }
        findViewById<CusCalendarView>(R.id.calendar).setOnSelectDayChangeListener {
            year = it.solar[0].toString()
            month = it.solar[1].toString()
            day = it.solar[2].toString()

            setClearListData()
            getDayClassInfoMember()
        }
    }

    /**
     * These are kept as unpadded numeric strings; the delete handler converts them with toInt, and
     * other methods pad them when building request dates.
     */
    var year = ""
    var month = ""
    var day = ""
    override fun initialize() {
        if (classInfo != null) {
            // The label reads as name(stime~etime) when a shift was passed in.
            findViewById<TextView>(R.id.classInfoTv).text = "${classInfo?.name}(${classInfo?.stime}~${classInfo?.etime})"
        }
        // The placeholder is added before any response arrives, so the grid shows it straight
        // away.
        val addItem = ClassDepartmentMemberInfo(member_id = "添加")
        mList.add(addItem)
        mLoadingDialog = RequestLoadingDialog(mContext)
        adapter = OaAttendancePBItemAdapter(mList)
        // A five-column grid with vertical scrolling disabled, so all cells are laid out at full
        // height inside the page.
        val workTypeLayoutManager = object : GridLayoutManager(mContext, 5) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        findViewById<RecyclerView>(R.id.rvMemberList).layoutManager = workTypeLayoutManager
        findViewById<RecyclerView>(R.id.rvMemberList).adapter = adapter

        adapter?.onClickItemAddMember = {
            if (classInfo?.id != null) {
                // The member picker opens only when the shift has an id, and it receives the
                // selected date parts and the shift's isAcross flag.
                OAAttendanceMemberInDepartmentActivity.launch(this, memberIDs, departmentClassInfo?.id.toString(), departmentClassInfo?.title.toString(), year = year, month = month, day = day, class_id = classInfo?.id!!, isAcross = classInfo?.isAcross!!)
            }
        }
        adapter?.onClickItemDelMember = { item, _ ->
            item.member_id?.let { memberId ->
                val classId = classInfo?.id!!
                // The string "1" is passed together with the shift, member and numeric date. The
                // first lambda handles failure with a toast; the second handles success and
                // removes the item locally without reloading.
                DbResponse4OaAttendance.doPBMemberInClass(classId, memberId, "1", year.toInt(), month.toInt(), day.toInt(), mLoadingDialog,
                        {
                            toast("移除人员失败")
                        }, {
                    mList.remove(item)
                    adapter?.notifyDataSetChanged()
                })
            }
        }

        initRequestSignDayClass()
    }

    var adapter: OaAttendancePBItemAdapter? = null

    private fun initTitleBar() {
        TitleBuilder(this)
                .setLeftText(R.string.back)
                .setLeftOnClickListener(this)
                .setTitleText("排班编辑")
                .setRightText("取消班次").setRightOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        delClassInfoInDepartment()
                    }

                }).build()
    }

    var mLoadingDialog: RequestLoadingDialog? = null

    private var requestDayClassInfo: CommonHttpBiz<SignList>? = null

    private var memberIDs = ""

    /**
     * The title shows the year and a two-digit month; for example, month "7" is displayed as "07".
     */
    private fun setTitleDate() {
        var afterStr = month
        if (month.length != 2) {
            afterStr = "0$month"
        }
        findViewById<TextView>(R.id.dateTv).text = "$year·${afterStr}月"
    }

    override fun useEventBus(): Boolean {
        return true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun onMessageEvent(message: EventBusMessage) {
        if (message.type == "排班管理") {
            getDayClassInfoMember(false)
        }
    }


    /**
     * Resets the grid to the placeholder only and updates the adapter's future flag. message_title
     * is shown for past or current days until a response with members hides it.
     */
    private fun setClearListData() {
        mList.clear()
        val addItem = ClassDepartmentMemberInfo(member_id = "添加")
        mList.add(addItem)
        adapter?.setIsInTheFutureDay(if (TimeUtil.isFutureDay("${year}年${month}月${day}日")) 1 else 0)
        if (TimeUtil.isFutureDay("${year}年${month}月${day}日")) {
            findViewById<TextView>(R.id.message_title).gone()
        } else {
            findViewById<TextView>(R.id.message_title).visible()
        }
        adapter?.notifyDataSetChanged()
    }

    private fun delClassInfoInDepartment() {

        // Nothing is sent until the user confirms. On confirm, month and day are padded to build
        // the same compact date used by getDayClassInfoMember.
        showAskTitleSureCancelDialog("确认取消${classInfo?.name}班次吗？\n相关人员考勤也将删除", contentColor = "#202020", contentIsBold = true, contentSize = 17f,
                cancelTxtColor = "#067AFE", cancelIsBold = true, sureIsBold = true,
                sureTxtColor = "#067AFE",
                sureListener = {
                    var month1 = if (month.length == 2) {
                        month
                    } else {
                        "0$month"
                    }
                    var day1 = if (day.length == 2) {
                        day
                    } else {
                        "0$day"
                    }
                    DbResponse4OaAttendance.doCancelDepartmentClass(departmentClassInfo?.id.toString(), classInfo?.id!!, "${year}${month1}${day1}", mLoadingDialog, {
                        toast("取消班次失败")
                    }, {
                        toast("取消班次成功")
                        EventBusUtils.post(EventBusMessage("取消班次", ""))
                        finish()
                    })
                })
    }

    companion object {
        /**
         * Each extra is added only when its argument is non-null, under the same keys that
         * initGetIntent checks.
         */
        fun launch(ctx: Context, classInfo: DepartmentClassInfo? = null, data: OAAttendanceDepartmentAndMemberBean? = null) {
            val intent = Intent(ctx, OAAttendanceManageSchedulingClassPBActivity::class.java)
            if (data != null) {
                intent.putExtra("extra:bean", data)
            }
            if (classInfo != null) {
                intent.putExtra("classInfo", classInfo)
            }
            ctx.startActivity(intent)
        }
    }
}
