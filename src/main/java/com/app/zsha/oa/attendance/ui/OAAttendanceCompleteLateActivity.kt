/*
 * Shows a late-arrival report: a bar chart of late minutes, plus member and department rankings
 * fetched from the attendance service. The chart can show days, week days, days of a month or
 * months. findView reads the optional month extra and wires the four tab callbacks. initialize
 * builds the adapters, draws seven empty day bars and calls initRequestBiz, which registers the
 * response handlers once and sends the first day/week request. Each tab callback records dateType,
 * redraws placeholder bars and sends a new request. The shared success handler refills both
 * ranking lists, then fills the bars chosen by dateType at the moment the response arrives.
 */
package com.app.zsha.oa.attendance.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.app.library.activity.BaseFragmentActivity
import com.app.zsha.R
import com.app.zsha.biz.CommonHttpBiz
import com.app.zsha.dialog.RequestLoadingDialog
import com.app.zsha.extend.gone
import com.app.zsha.extend.visible
import com.app.zsha.oa.attendance.adapter.OaAttendanceCompleteLateByDepartmentNewAdapter
import com.app.zsha.oa.attendance.adapter.OaAttendanceCompleteLateByMemberNewAdapter
import com.app.zsha.oa.attendance.bean.ChartTotalLateBean
import com.app.zsha.oa.attendance.bean.DepartmentTotal
import com.app.zsha.oa.attendance.bean.LateList
import com.app.zsha.oa.attendance.bean.MemberTotal
import com.app.zsha.oa.attendance.bean.ResultLate
import com.app.zsha.oa.attendance.bean.TimeTotal
import com.app.zsha.oa.http.DataManager
import com.app.zsha.oa.util.OATimeUtils
import com.app.zsha.utils.TimeUtil
import com.app.zsha.utils.TitleBuilder

import kotlinx.android.synthetic.main.activity_oa_attendance_complete_late.*

class OAAttendanceCompleteLateActivity : BaseFragmentActivity(){

    companion object {

        /**
         * An empty month counts as blank and is replaced later by the current year and month.
         */
        fun launch(ctx: Context, month: String = "") {
            val intent = Intent(ctx, OAAttendanceCompleteLateActivity::class.java)
            intent.putExtra("extra:month", month)
            ctx.startActivity(intent)
        }

    }
    // Year-month sent as "mouth" whenever the caller passes no months value.
    private var month = ""
    /**
     * 成员排名
     */
    private var mMemberData = mutableListOf<MemberTotal>()
    // mMemberData and mDepartData are the same list objects handed to the adapters, so they are
    // cleared and refilled in place; assigning new lists would leave the adapters showing the old
    // rows.
    private var mDepartData =  mutableListOf<DepartmentTotal>()
    private var mMemberAdapter: OaAttendanceCompleteLateByMemberNewAdapter? = null
    private var mDepartAdapter: OaAttendanceCompleteLateByDepartmentNewAdapter? =
        null
    /**
     * 请求数据
     */
    private var mRequestGet: CommonHttpBiz<ResultLate>? = null
    private var mLoadingDialog: RequestLoadingDialog? = null
    // 0 is day, 1 week, 2 month and 3 year. The same number goes to totalChart.setTypeDate and
    // picks the setService method in the success handler.
    private var dateType = 0 //判断是第几层的数据
    // Week dates in Monday-to-Sunday order, matched by position against weekData, so index 0 of
    // both is Monday.
    private var sevenWeekDate = arrayListOf<String>() //点击周，返回的日期
    // Seven dates from TimeUtil.getSevenDate; setDayData and setServiceDayData rely on entry i
    // here being bar i of dayData.
    private var sevenDayDate = arrayListOf<String>() //点击日，返回的日期

    override fun onCreate(savedInstanceState: Bundle?, tag: String?) {
        setContentView(R.layout.activity_oa_attendance_complete_late)
    }

    override fun findView() {
        intent.run {
            if (hasExtra("extra:month")) {
                month = getStringExtra("extra:month")
            }
        }
        title_line.gone()
        initTitleBar()
        initViewOnClick()
    }

    private fun initViewOnClick() {
        // The date string joins year, month and day as the tab gives them, and the same string is
        // compared with the sevenDayDate entries to mark the chosen bar.
        headTabBtn.selectDay = {
            totalChart.setTypeDate(0)
            dateType = 0
            sevenDayDate = TimeUtil.getSevenDate("${it.year}${it.month}${it.day}")
            setDayData("${it.year}${it.month}${it.day}")
            getRestRulesData(true,1,formatListString(sevenDayDate))
        }
        headTabBtn.selectWeek = {
            dateType = 1
            totalChart.setTypeDate(1)
            // The helper gives the six days after the week's Monday, then the Monday: it goes first, under 一.
            sevenWeekDate = TimeUtil.getCurrentDaySevenDate("${it.start_year}${it.start_month}${it.start_day}").apply { add(0, removeAt(size - 1)) }
            setWeekData()
            getRestRulesData(true,1,formatListString(sevenWeekDate))
        }
        // A missing year or month gives 0 days, so setMonthData draws no bars. The request still
        // goes out with new_group 2 and year plus month as "mouth".
        headTabBtn.selectMonth = {
            dateType = 2
            totalChart.setTypeDate(2)
            val dayNum = if (it.year != null && it.month != null) {
                TimeUtil.getDaysByYearMonth(it.year!!.toInt(),it.month!!.toInt())
            } else {
                0
            }
            setMonthData(dayNum)
            getRestRulesData(true,2,months = it.year+it.month)
        }
        // The selected year is passed through, and new_group 3 makes getRestRulesData send it
        // under "year".
        headTabBtn.selectYear = {
            totalChart.setTypeDate(3)
            setYearData()
            dateType = 3
            getRestRulesData(true,3,years = it)
        }
    }

    // Joins entries with commas: A, B, C gives "A,B,C", and an empty list gives an empty string.
    private fun formatListString(list: ArrayList<String>):String {
        val buffer = StringBuffer("")
        if (list.isNotEmpty()) {
            for (position in list) {
                when(buffer.toString()){
                    "" -> buffer.append("$position")
                    else -> buffer.append(",$position")
                }
            }
        }
        return buffer.toString()
    }

    override fun initialize() {

        // A blank month, whether the extra was missing or empty, falls back to the current yyyyMM.
        if (month.isBlank()) {
            month = OATimeUtils.getTime(System.currentTimeMillis(), "yyyyMM")
        }
        mMemberAdapter = OaAttendanceCompleteLateByMemberNewAdapter(mMemberData)
        mDepartAdapter = OaAttendanceCompleteLateByDepartmentNewAdapter(mDepartData)
        rvDepartmentSort.adapter = mDepartAdapter
        rvMemberSort.adapter = mMemberAdapter
        mLoadingDialog = RequestLoadingDialog(this)
        // Only a row with a member_id opens the personal page; a missing avatar or name is
        // passed as empty.
        mMemberAdapter?.selectOnClickItem = { it ->
            it.member_id?.let { memberId -> OAAttendanceTotalPersonalNewActivity.launch(this,it.avatar ?: "",it.name ?: "",memberId) }
        }
        // Department rows get a handler that does nothing.
        mDepartAdapter?.selectOnClickItem = {  }
        // Today's seven-day window and its placeholder bars are drawn before the first response.
        // Because dateType starts at 0, setServiceDayData then fills these bars.
        sevenDayDate = TimeUtil.getSevenDate(OATimeUtils.getCurrentTime("yyyyMMdd"))
        setDayData(OATimeUtils.getCurrentTime("yyyyMMdd"))
        initRequestBiz()
    }

    override fun onDestroy() {
        super.onDestroy()
    }
    // One bar list per tab. Each setX method clears and rebuilds its list, and each setServiceX
    // method rescales the same objects in place before handing them to totalChart again.
    private var weekData = arrayListOf<ChartTotalLateBean>()
    private var dayData = arrayListOf<ChartTotalLateBean>()
    private var yearData = arrayListOf<ChartTotalLateBean>()
    private var monthData = arrayListOf<ChartTotalLateBean>()
    // Builds one bar per sevenDayDate entry, labelled month/day, and each bar starts at 0 of 100.
    // The entry equal to currentDate is built with 1 and true, where the rest get 0 and false.
    private fun setDayData(currentDate: String) {
        dayData.clear()
        if (sevenDayDate.isNotEmpty()) {
            for (position in sevenDayDate) {
                val date = TimeUtil.getDateYYYYMMdd(position)
                if (position == currentDate){
                    dayData.add(ChartTotalLateBean(100.0,"${date.month}/${date.day}",0.0,1,true))
                } else {
                    dayData.add(ChartTotalLateBean(100.0,"${date.month}/${date.day}",0.0,0,false))
                }
            }
        }
        totalChart.setChartData(dayData)
    }


    // Seven fixed bars labelled Monday to Sunday in Chinese, matching the rotated order of
    // sevenWeekDate.
    private fun setWeekData() {
        weekData.clear()
        weekData.add(ChartTotalLateBean(100.0,"一",0.0,0,false))
        weekData.add(ChartTotalLateBean(100.0,"二",0.0,0,false))
        weekData.add(ChartTotalLateBean(100.0,"三",0.0,0,false))
        weekData.add(ChartTotalLateBean(100.0,"四",0.0,0,false))
        weekData.add(ChartTotalLateBean(100.0,"五",0.0,0,false))
        weekData.add(ChartTotalLateBean(100.0,"六",0.0,0,false))
        weekData.add(ChartTotalLateBean(100.0,"日",0.0,0,false))
        totalChart.setChartData(weekData)
    }

    // Only day 1 and multiples of 5 get a number and the other days get a dot, so 31 days are
    // labelled 1, 5, 10, 15, 20, 25 and 30. Zero or negative days draw no bars.
    private fun setMonthData(days:Int) {
        monthData.clear()
        if (days >= 1) {
            for (position in 1..days) {
                if (position % 5 == 0 || position == 1) {
                    monthData.add(ChartTotalLateBean(100.0,"$position",0.0,0,false))
                } else {
                    monthData.add(ChartTotalLateBean(100.0,"·",0.0,0,false))
                }
            }
        }
        totalChart.setChartData(monthData)
    }

    private fun setYearData() {
        yearData.clear()
        var show = 0
        // show is tested before it is incremented, so the loop runs for 0 through 11 and labels
        // the bars 1 through 12.
        while (show++ <= 11) {
            yearData.add(ChartTotalLateBean(100.0,"$show",0.0,0,false))
        }
        totalChart.setChartData(yearData)
    }

    // getRestRulesData reaches the network only through mRequestGet?, so any request made before
    // this method sets it is silently skipped.
    private fun initRequestBiz() {
        if (mLoadingDialog == null) {
            mLoadingDialog = RequestLoadingDialog(this)
        }
        if (mRequestGet == null) {
            mRequestGet = CommonHttpBiz(ResultLate::class.java)
        }
        mRequestGet?.onSuccess { late: ResultLate? ->
            mDepartData.clear()
            // Both lists are cleared first. A response without lateList therefore leaves both
            // rankings empty, hides the error view and leaves the layouts as they were.
            mMemberData.clear()
                var lateList: LateList? = null
                if (late != null) {
                    lateList = late.lateList
                }
                error_view.gone()
                if (lateList != null) {
                    val time_total = lateList.time_total //时间总计
                    val member_total = lateList.member_total //人员排名
                    val department_total = lateList.department_total //部门排名
                    if (member_total != null && member_total.isNotEmpty()) {
                        mMemberData.addAll(member_total)
                    }
                    if (department_total != null && department_total.isNotEmpty()) {
                        mDepartData.addAll(department_total)
                    }

                    // If either ranking has rows, both layouts are shown, even when one list is
                    // empty. Otherwise both counts are zero, so the error view appears and both
                    // layouts hide.
                    if ((member_total?.size ?: 0) > 0 || (department_total?.size ?: 0) > 0) {
                        memberLayout.visible()
                        departmentLayout.visible()
                    } else {
                        error_view.visible()
                        if ((member_total?.size ?: 0) == 0) memberLayout.gone()
                        if ((department_total?.size ?: 0) == 0) departmentLayout.gone()
                    }
                    // total_time is divided by 60 to give minutes, as the comment on the next line
                    // says; each week_late_time is scaled the same way below.
                    val min_late_time = (lateList.total_time/60).toString()
                    timeValue.text = min_late_time //总共迟到的时间（分钟单位）
                    //设置时间总计，假如选中日根据日期填充数据
                    if (dateType == 0) {
                        // Bars are rescaled only when time_total is present; otherwise the
                        // placeholder bars stay as drawn.
                        if (time_total != null) {
                            setServiceDayData(time_total)
                        }
                    } else if (dateType == 1){
                        if (time_total != null) {
                            setServiceWeekData(time_total)
                        }
                    } else if (dateType == 2){
                        if (time_total != null) {
                            setServiceMonthData(time_total)
                        }
                    } else if (dateType == 3){
                        if (time_total != null) {
                            setServiceYearData(time_total)
                        }
                    }
                }
                mMemberAdapter?.notifyDataSetChanged()
                mDepartAdapter?.notifyDataSetChanged()
                // The dialog closes only after both adapters have been notified.
                mLoadingDialog?.dismiss()
        }?.onError { errorMsg: String?, httpCode: Int ->
            mLoadingDialog?.dismiss()
            // On error the rankings keep their previous rows; only the dialog closes and the error
            // view appears.
            error_view.visible()
        }
        getRestRulesData(true,1)
    }

    // Builds the request from "type" 1, the year-month under "mouth", new_version 1, the group,
    // and page 0 with size 100. Group 1 adds comma-joined dates under "day_week", group 3 adds
    // "year", and group 2 adds nothing more. isLoading decides whether the loading dialog is
    // passed to the request.
    private fun getRestRulesData(
        isLoading: Boolean,
        new_group: Int,
        day_week: String="",
        months: String="",
        years: String=""
    ) {
        val params = DataManager.getAddOrEditSignRestSalaryParam()
        params.put("type", "1")
        if (months == "") {
            params.put("mouth", month) //年月
        } else {
            params.put("mouth", months)
        }
        params.put("new_version",1)
        params.put("new_group",new_group) //1日/周，2月，3年
        params.put("pagenum", 0)
        params.put("pagesize", 100)
        if (new_group == 1) {
            if (day_week == "") {
                // With no dates given, today's seven-day window is used, joined the same way as
                // formatListString.
                val arraylist = TimeUtil.getSevenDate(OATimeUtils.getCurrentTime("yyyyMMdd"))
                val buffer = StringBuffer("")
                if (arraylist.isNotEmpty()) {
                    for (position in arraylist) {
                        when(buffer.toString()){
                            "" -> buffer.append("$position")
                            else -> buffer.append(",$position")
                        }
                    }
                }
                params.put("day_week",buffer.toString())
            } else {
                params.put("day_week",day_week)
            }

        } else if (new_group == 3) {
            // The year falls back to the current system year.
            if (years == "")
                params.put("year",TimeUtil.getSystemCurrentTimeYear())
            else
                params.put("year",years)
        }
        mRequestGet?.request(
            "Api/AttendanceNew/getLateList",
            params,
            if (isLoading) mLoadingDialog else null
        )
    }

    private fun initTitleBar() {
        //设置公共的标题
        TitleBuilder(this).setLeftText(R.string.back)
            .setLeftOnClickListener(this).setTitleText("完整迟到榜")
            .build()
    }

    // Resets every bar to 0 of 100, then puts each entry's minutes at index mouth-1, so month 3
    // fills bar 2, and finally scales to the largest value.
    private fun setServiceYearData(time_total: ArrayList<TimeTotal>) {
        yearData.forEach {
            it.totalAll = 100.0
            it.progress = 0.0
        }
        if (time_total.isNotEmpty()) {
            for (position in time_total) {
                val dateOne = position.mouth //一年中的第几个月
                val min = position.week_late_time / 60
                yearData[(dateOne-1)].progress = min.toDouble()
            }
        }
        // All four setService methods scale the same way. When the largest value is nonzero, every
        // bar's totalAll becomes that value, so the tallest bar fills the chart, and bars equal to
        // it get isShowValue. For example, 30, 45 and 45 minutes give totalAll 45 and show the
        // value on both 45 bars. If every value is zero, totals stay at 100. An empty list makes
        // maxBy return null, but the forEach then has nothing to run on, so the !! is never
        // reached.
        val dataOne = yearData.maxBy{ it.progress }
        if (dataOne == null || dataOne.progress != 0.0) {
            yearData.forEach {
                it.totalAll = dataOne?.progress!!
                if (it.progress == dataOne.progress)
                    it.isShowValue = true
            }
        }

        totalChart.setChartData(yearData)
    }

    private fun setServiceMonthData(time_total: ArrayList<TimeTotal>) {
        monthData.forEach {
            it.totalAll = 100.0
            it.progress = 0.0
        }
        if (time_total.isNotEmpty()) {
            for (position in time_total) {
                val dateOne = TimeUtil.getDateYYYYMMdd(position.dt)
                val min = position.week_late_time / 60
                // The day of month from dt picks the bar, so a dt on the 7th sets index 6.
                monthData[dateOne.day?.toInt()!!-1].progress = min.toDouble()
            }
        }
        val dataOne = monthData.maxBy{ it.progress }
        if (dataOne == null || dataOne.progress != 0.0) {
            monthData.forEach {
                it.totalAll = dataOne?.progress!!
                if (it.progress == dataOne.progress)
                    it.isShowValue = true
            }
        }

        totalChart.setChartData(monthData)
    }

    // Matches each dt against sevenWeekDate and writes its minutes into the bar at the same index;
    // dates outside the week change no bar.
    private fun setServiceWeekData(time_total: ArrayList<TimeTotal>) {
        weekData.forEach {
            it.totalAll = 100.0
            it.progress = 0.0
        }
        if (time_total.isNotEmpty()) {
            for (position in time_total) {
                val min = position.week_late_time / 60
                sevenWeekDate.forEachIndexed { index, positionT ->
                    if (positionT == position.dt) {
                        weekData[index].progress = min.toDouble()
                    }
                }

            }
        }
        val dataOne = weekData.maxBy{ it.progress }
        if (dataOne == null || dataOne.progress != 0.0) {
            weekData.forEach {
                it.totalAll = dataOne?.progress!!
                if (it.progress == dataOne.progress)
                    it.isShowValue = true
            }
        }
        totalChart.setChartData(weekData)
    }

    private fun setServiceDayData(time_total: ArrayList<TimeTotal>) {
        dayData.forEach {
            it.totalAll = 100.0
            it.progress = 0.0
        }
        if (time_total.isNotEmpty()) {
            for (position in time_total) {
                val min = position.week_late_time / 60
                // Same matching against sevenDayDate; a dt outside the seven-day window changes no
                // bar.
                sevenDayDate.forEachIndexed { index, positionT ->
                    if (positionT == position.dt) {
                        dayData[index].progress = min.toDouble()
                    }
                }
            }
        }

        val dataOne = dayData.maxBy{ it.progress }
        if (dataOne == null || dataOne.progress != 0.0) {
            dayData.forEach {
                it.totalAll = dataOne?.progress!!
                if (it.progress == dataOne.progress)
                    it.isShowValue = true
            }
        }
        totalChart.setChartData(dayData)
    }
}
