/*
 * Shows company-wide attendance statistics for a chosen day, week or month. The screen has a
 * calendar, a year/month/week tab bar, a grid of twelve per-category head counts and a top-three
 * late ranking. The selection lives in shared mutable fields (year, month, day2, type, weekDay,
 * selectedWeekDay, mWeek). Each calendar or tab listener rewrites those fields, then calls
 * getTotalRecordData and getLateRank, which read them and fill the grid and ranking from
 * DbResponse4OaAttendance callbacks. getMonthData hands mMonthDate, the dates copied from the
 * calendar page, to the same source and redraws the calendar with that list. Tapping a grid cell
 * opens a record screen built from whatever selection the fields hold at that moment.
 */
package com.app.zsha.oa.attendance.ui

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.TextView
import com.app.library.activity.BaseFragment
import com.app.library.utils.LogUtil
import com.app.widget.calendar.CusCalendarView
import com.app.widget.calendar.bean.DateBean
import com.app.zsha.R
import com.app.zsha.dialog.RequestLoadingDialog
import com.app.zsha.dialog.widget.showAskTitleSureCancelDialog
import com.app.zsha.extend.setOnRxClickListener
import com.app.zsha.extend.try2Int
import com.app.zsha.oa.adapter.OAAttendanceTotalAdapter
import com.app.zsha.oa.approve.ui.record.base.OAApproveBaseRecordActivity
import com.app.zsha.oa.approve.ui.record.ui.OAApproveBusinessRecordActivity
import com.app.zsha.oa.approve.ui.record.ui.OAApproveExchangeRestRecordActivity
import com.app.zsha.oa.approve.ui.record.ui.OAApproveExchangeWorkRecordActivity
import com.app.zsha.oa.approve.ui.record.ui.OAApproveLeaveRecordActivity
import com.app.zsha.oa.approve.ui.record.ui.OAApproveLostSignRecordActivity
import com.app.zsha.oa.approve.ui.record.ui.OAApproveOutWorkRecordActivity
import com.app.zsha.oa.approve.ui.record.ui.OAApproveOverWorkRecordActivity
import com.app.zsha.oa.attendance.bean.MemberTotal
import com.app.zsha.oa.attendance.bean.ResultLate
import com.app.zsha.oa.attendance.db.DbResponse4OaAttendance
import com.app.zsha.oa.bean.TotalRecordBean
import com.app.zsha.oa.util.OATimeUtils
import com.app.zsha.utils.GlideUtil
import com.app.zsha.utils.TimeUtil
import com.app.zsha.widget.CusTabLayoutYearAndMonthView
import com.app.zsha.widget.UnScrollGridView
import com.othershe.calendarview.bean.TotalLateInfoBean

/**
 * Every listener writes to the same fields, so a request or launch always uses the most recent
 * selection, whichever control produced it.
 */
class OAAttendanceCompanyNewFragment :BaseFragment(){
    /**
     * year2 and month2 are filled only by the grid click handler, just before it launches a record
     * screen. day2 also supplies the day argument of every totals request, and each calendar
     * listener overwrites it.
     */
    private var year2="";
    private var month2="";
    private var day2="";
    /**
     * Week of year picked in the tab bar, used to select that week's days from mMonthDate. A
     * month-page change resets it to -1, meaning no week is chosen.
     */
    private var mWeek=-1;
    private var totalAdapter: OAAttendanceTotalAdapter? = null
    private var dayType = 1
    /**
     * The calendar day and week-change listeners set this to 1 and the month tab sets it to 2.
     * Month-page swipes and the year arrows leave it unchanged, and only the grid click handler
     * reads it.
     */
    private var type = 2//type=1 日期统计  type=2 月统计
    /**
     * 当前日历所展示的日期
     */
    private val mMonthDate = mutableListOf<DateBean>()
    /**
     * month may hold "3" or "03", depending on which path wrote it last. Requests convert it with
     * toInt, so both forms mean the same month there. getLateRank and the ranking link rewrite it
     * to two digits in place.
     */
    private var year = ""
    private var month = ""
    private val KIND_BEFORE = 2//之前
    private val KIND_NOW = 1//当下
    private val KIND_LATER = 3//之后
    private var lateList: List<TotalLateInfoBean>? = null

    /**
     * Empty for a month selection, "yyyyMMdd" for a single day, or a comma-joined list of such
     * dates for a tab-bar week. It is passed to every record screen the grid opens.
     */
    private var weekDay = ""
    /**
     * Holds the "yyyy年第N周" label only after a tab-bar week is chosen; every other selection clears
     * it.
     */
    private var selectedWeekDay = ""

    /**
     * The latest late ranking, kept so the three avatar click handlers can look up the member
     * behind each slot.
     */
    private var memberTotal: ArrayList<MemberTotal>? = null
    /**
     * Computed before year and month are overwritten, so it is true when the new selection falls
     * in the month already shown. The listeners then skip reloading month data or re-copying
     * calendar dates.
     */
    private var isCurrentMonth=false

    /**
     * Stays null when no activity is attached, and the null is passed on to the totals request.
     */
    private var mLoadingDialog: RequestLoadingDialog? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?, tag: String?): View {
        return inflater.inflate(R.layout.fragment_oa_attendance_sign_all, container, false)
    }

    /**
     * Registers the listeners and copies the calendar's dates. Both steps call requireView, so the
     * view must already exist when this runs.
     */
    override fun findView() {
        initOnClick()
        mLoadingDialog = activity?.let { RequestLoadingDialog(it) }
        initMonthDays()
    }

    /**
     * 初始化日期
     */
    private fun initMonthDays() {
        // Replaces mMonthDate with the dates the calendar page currently holds. The !! throws if
        // the calendar has no date list yet.
        val s:CusCalendarView=requireView().findViewById(R.id.mCalendarView)
        mMonthDate.clear()
        mMonthDate.addAll(s.dateBean!!)
    }

    /**
     * Starts on today. It creates the grid adapter that the totals callback dereferences with !!,
     * so this must run before any totals response arrives.
     */
    override fun initialize() {
        month2 = OATimeUtils.getTime(System.currentTimeMillis(), "MM");
        month=OATimeUtils.getTime(System.currentTimeMillis(), "MM");
        day2=OATimeUtils.getTime(System.currentTimeMillis(), "dd");
        year2=OATimeUtils.getTime(System.currentTimeMillis(), "yyyy");
        year=OATimeUtils.getTime(System.currentTimeMillis(), "yyyy");
        totalAdapter = OAAttendanceTotalAdapter(activity)
        requireView().findViewById<UnScrollGridView>(R.id.totalAttendanceGv).adapter=totalAdapter
        // Grid positions follow the order in which getTotalRecordData builds its twelve counts.
        // Cells 2, 3, 6, 8, 9, 10 and 11 open the matching approval-record screen. The other cells
        // open the per-type screen with that cell's count text.
        requireView().findViewById<UnScrollGridView>(R.id.totalAttendanceGv).onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
            if (!OAAttendanceSignTotalIndexActivity.mAttendanceAuthor) {
                context.showAskTitleSureCancelDialog("你没有权限查看! ") {}
                return@OnItemClickListener
            }
            // year2 and month2, the month the record screens open on, are copied from the shown
            // day or month. In month mode day2 also becomes "0", which the per-type screen
            // receives as its day argument; in day mode it keeps the chosen day.
            when (type) {
                //1-日期
                1 -> {
                    year2 = year
                    month2= month
                }
                //2-月
                2 -> {
                    year2 = year
                    month2= month
                    day2 = "0"
                }
            }
            when (position) {
                2 -> OAApproveBaseRecordActivity.launch(context, OAApproveOutWorkRecordActivity::class.java,
                            year2.try2Int(),month2.try2Int(),-1,null,weekDay)
                3 -> OAApproveBaseRecordActivity.launch(context, OAApproveLeaveRecordActivity::class.java,
                            year2.try2Int(),month2.try2Int(),-1,null,weekDay)
                6 -> OAApproveBaseRecordActivity.launch(context, OAApproveLostSignRecordActivity::class.java,
                            year2.try2Int(),month2.try2Int(),-1,null,weekDay)
                8 -> OAApproveBaseRecordActivity.launch(context, OAApproveBusinessRecordActivity::class.java,
                            year2.try2Int(),month2.try2Int(),-1,null,weekDay)
                9 -> OAApproveBaseRecordActivity.launch(context, OAApproveExchangeRestRecordActivity::class.java,
                            year2.try2Int(),month2.try2Int(),-1,null,weekDay)
                10 -> OAApproveBaseRecordActivity.launch(context, OAApproveOverWorkRecordActivity::class.java,
                            year2.try2Int(),month2.try2Int(),-1,null,weekDay)
                11 -> OAApproveBaseRecordActivity.launch(context, OAApproveExchangeWorkRecordActivity::class.java,
                            year2.try2Int(),month2.try2Int(),-1,null,weekDay)
                else -> {
                    // Receives the current year, month and day2 unchanged, plus the count string
                    // at this position, which requires the adapter's mContents to be non-null.
                    OAAttendanceSignTotalTypeActivity.launch(context!!,year,month,day2, totalAdapter?.mContents!![position], null,weekDay,selectedWeekDay,position)
                }
            }
        }
        // Called with empty year and month, so it uses the two-digit "MM" month and the year set a
        // few lines above.
        getLateRank(operaType = 2)
        // The month from TimeUtil may be one digit. The title pads it, for example "3" becomes
        // "03月", but the ranking label uses it as is, giving "3月迟到榜".
        val currentMonth = TimeUtil.getSystemCurrentTimeMonth()
        month=currentMonth
        var mCureentMonth="";
        mCureentMonth = if (month.length != 1) {
            "${month}月"
        } else {
            "0" + month + "月"
        }
        year=TimeUtil.getSystemCurrentTimeYear();
        requireView().findViewById<TextView>(R.id.date_value).text=year
        requireView().findViewById<TextView>(R.id.checkTimeTitleTv).text=year+"年"+mCureentMonth
        requireView().findViewById<TextView>(R.id.monthSignTv).text=month+"月迟到榜"

        // Loads month totals (type 2) with an empty day_week, then the per-day statuses for the
        // calendar.
        getTotalRecordData(year,month,"",2)
        getMonthData()
    }

    private fun initOnClick() {
        // it.solar holds [year, month, day] as ints. For 2024-03-05 the request key is "20240305",
        // while the title shows "2024年3月5日" without padding.
        requireView().findViewById<CusCalendarView>(R.id.mCalendarView).setOnSelectDayChangeListener {
            LogUtil.info(javaClass, "选中的日期发生改变监听事件: ${it.solar[0]}年${it.solar[1]}月${it.solar[2]}日")
            type = 1
            year = it.solar[0].toString()
            month = it.solar[1].toString()
            day2=it.solar[2].toString()
            var showMonth = if (it.solar[1] > 9) {
                it.solar[1].toString()
            } else {
                "0${it.solar[1]}"
            }
            var showDay = if (it.solar[2] > 9) {
                it.solar[2].toString()
            } else {
                "0${it.solar[2]}"
            }
            var day=year+showMonth+showDay
            requireView().findViewById<TextView>(R.id.checkTimeTitleTv).setText(""+year+"年"+month+"月"+day2+"日")
            dayType = when {
                OATimeUtils.getLongTime("$year-$month", "yyyy-MM") > OATimeUtils.getLongTime(OATimeUtils.getTime(System.currentTimeMillis(), "yyyy-MM"), "yyyy-MM") -> KIND_LATER
                OATimeUtils.getLongTime("$year-$month", "yyyy-MM") < OATimeUtils.getLongTime(OATimeUtils.getTime(System.currentTimeMillis(), "yyyy-MM"), "yyyy-MM") -> KIND_BEFORE
                else -> KIND_NOW
            }
            val buffer = StringBuffer(it.solar[0].toString())
            if (it.solar[1] > 9) {
                buffer.append("${it.solar[1]}")
            } else {
                buffer.append("0${it.solar[1]}")
            }
            if (it.solar[2] > 9) {
                buffer.append("${it.solar[2]}")
            } else {
                buffer.append("0${it.solar[2]}")
            }
            // Sends the day as type 1 and loads that day's late ranking with the same yyyyMMdd
            // key. weekDay then keeps the date for the record screens.
            getTotalRecordData(year,month,day,1)
            getLateRank(year,month,1,buffer.toString())
            weekDay=day
            selectedWeekDay=""

        }

        // A new calendar page means a new month. The week choice is dropped and the totals,
        // ranking and per-day statuses for that month are reloaded.
        requireView().findViewById<CusCalendarView>(R.id.mCalendarView).setOnSelectMonthChangeListener {
            year = it.solar[0].toString()
            month = it.solar[1].toString()
            day2=it.solar[2].toString()
            mWeek=-1
            getTotalRecordData(year,month,"",2)
            getLateRank(year,month,2)
            getMonthData()
            weekDay=""
            selectedWeekDay=""
        }
        // Tapping a date in week mode. Example: with year "2024" and month "03", a tap on
        // 2024-03-12 sets isCurrentMonth true, because "03".toInt() equals 3, so getMonthData is
        // skipped.
        requireView().findViewById<CusCalendarView>(R.id.mCalendarView).setOnSelectWeekChangeListener {
            LogUtil.info(javaClass, "选中的周数发生改变监听事件: ${it.solar[0]}年${it.solar[1]}月${it.solar[2]}日")
            isCurrentMonth=it.solar[0]==year.toInt()&&it.solar[1]==month.toInt()
            type = 1
            year = it.solar[0].toString()
            month = it.solar[1].toString()
            day2=it.solar[2].toString()
            requireView().findViewById<TextView>(R.id.checkTimeTitleTv).setText(""+year+"年"+month+"月"+day2+"日")
            dayType = when {
                OATimeUtils.getLongTime("$year-$month", "yyyy-MM") > OATimeUtils.getLongTime(OATimeUtils.getTime(System.currentTimeMillis(), "yyyy-MM"), "yyyy-MM") -> KIND_LATER
                OATimeUtils.getLongTime("$year-$month", "yyyy-MM") < OATimeUtils.getLongTime(OATimeUtils.getTime(System.currentTimeMillis(), "yyyy-MM"), "yyyy-MM") -> KIND_BEFORE
                else -> KIND_NOW
            }
            val buffer = StringBuffer(it.solar[0].toString())
            if (it.solar[1] > 9) {
                buffer.append("${it.solar[1]}")
            } else {
                buffer.append("0${it.solar[1]}")
            }
            if (it.solar[2] > 9) {
                buffer.append("${it.solar[2]}")
            } else {
                buffer.append("0${it.solar[2]}")
            }
            // scrollWeekPosition runs only on API 24 and above; on older devices the tab bar does
            // not follow the chosen week.
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.N){
                requireView().findViewById<CusTabLayoutYearAndMonthView>(R.id.yearAndMonthLayout).scrollWeekPosition(it.weekOfYear.toString())
            }
            getLateRank(year,month,1,buffer.toString())
            // The single tapped date, not a whole week, is sent as day_week and also stored as
            // weekDay.
            getTotalRecordData(year,month,buffer.toString(),1)
            if(!isCurrentMonth){
                getMonthData()
            }
            weekDay=buffer.toString()
            selectedWeekDay=""
        }

        // Month tab chosen. isCurrentMonth compares the converted month name with the month string
        // as text, so "3" and "03" count as different. The calendar jumps to the month, then month
        // totals (type 2) and the ranking are reloaded.
        requireView().findViewById<CusTabLayoutYearAndMonthView>(R.id.yearAndMonthLayout).selectMonthItem = {
            isCurrentMonth=it.year==year&&TimeUtil.monThFormatLunar(it.monthName) == month
            type = 2
            month = TimeUtil.monThFormatLunar(it.monthName)
            requireView().findViewById<TextView>(R.id.date_value).setText(""+year)
            requireView().findViewById<TextView>(R.id.monthSignTv).text=month+"月迟到榜"
            requireView().findViewById<TextView>(R.id.checkTimeTitleTv).setText(""+year+"年"+month+"月")
            requireView().findViewById<CusCalendarView>(R.id.mCalendarView).jump2Month(it.year_2, it.month)
            if (!isCurrentMonth) {
                // Only re-copies the page's dates when the month changed.
                initMonthDays()
            }
            getTotalRecordData(year,month,"",2)
            getLateRank(year,month,2)
            weekDay=""
            selectedWeekDay=""
        }
        // Tab-bar week chosen. The calendar jumps to the week's first month and its dates are
        // copied again before being filtered, so mMonthDate already matches that page. month is
        // set from an Int and is therefore unpadded until getLateRank pads it.
        requireView().findViewById<CusTabLayoutYearAndMonthView>(R.id.yearAndMonthLayout).selectWeekItem = {
            LogUtil.info(javaClass, "选中的周数发生改变监听事件: ${it.yearInt}, ${it.firstMonthOfWeek},  ${it.week}")
            requireView().findViewById<CusCalendarView>(R.id.mCalendarView).jump2Month(it.yearInt,  it.firstMonthOfWeek, it.week)
            initMonthDays()
            mWeek=it.week
            month = it.firstMonthOfWeek.toString()
            year = it.year
            if (mWeek>0){
                // The week's days come from mMonthDate, copied from the calendar once it shows
                // the week's month, and are joined as "yyyyMMdd,yyyyMMdd,...". When mWeek is not
                // positive, weekDay keeps its previous value.
                val indexOfWeek = mMonthDate.filter { it1 -> it1.weekOfYear == mWeek }
                // Example: week 10 of 2024 with days 4 to 10 March on the page gives
                // "20240304,20240305,…,20240310". Only days present in mMonthDate with that
                // weekOfYear are included.
                weekDay = indexOfWeek.map {
                    val buffer = StringBuffer()
                    buffer.append("${it.solar[0]}")
                    if (it.solar[1] < 10) {
                        buffer.append("0")
                    }
                    buffer.append("${it.solar[1]}")
                    if (it.solar[2] < 10) {
                        buffer.append("0")
                    }
                    buffer.append("${it.solar[2]}").toString()
                }.joinToString(",")
            }
            requireView().findViewById<TextView>(R.id.checkTimeTitleTv).setText(it.year+"年第"+it.week+"周")
            selectedWeekDay=it.year+"年第"+it.week+"周"
            getLateRank(year,month,1,weekDay)
            getTotalRecordData(year,month,weekDay,1)
        }

        // Steps back one year and resets everything to January: the tab bar is rebuilt for that
        // year with its selection cleared, the calendar jumps to January, and the titles show
        // "01月". The ranking is then requested with operaType 3 and the totals as a month request.
        requireView().findViewById<ImageView>(R.id.beforeMonthBtn).setOnRxClickListener {
            year = "${year.toInt() - 1}"
            month = "01"
            day2="01"
            requireView().findViewById<CusTabLayoutYearAndMonthView>(R.id.yearAndMonthLayout).initData(year.toInt())
            requireView().findViewById<CusTabLayoutYearAndMonthView>(R.id.yearAndMonthLayout).setNormalSelected()
            requireView().findViewById<CusCalendarView>(R.id.mCalendarView).jump2Month(year.toInt(), 1)
            requireView().findViewById<TextView>(R.id.date_value).setText(year)
            requireView().findViewById<TextView>(R.id.checkTimeTitleTv).setText("${year}年01月")
            requireView().findViewById<TextView>(R.id.monthSignTv).text = "01月迟到榜"
            getLateRank(year,month,3)
            getTotalRecordData(year,month,"",2)
            weekDay=""
            selectedWeekDay=""
        }

        // Same as the previous-year button, one year forward.
        requireView().findViewById<ImageView>(R.id.nextMonthBtn).setOnRxClickListener {
            year = "${year.toInt() + 1}"
            month = "01"
            day2="01"
            requireView().findViewById<CusTabLayoutYearAndMonthView>(R.id.yearAndMonthLayout).initData(year.toInt())
            requireView().findViewById<CusTabLayoutYearAndMonthView>(R.id.yearAndMonthLayout).setNormalSelected()
            requireView().findViewById<CusCalendarView>(R.id.mCalendarView).jump2Month(year.toInt(), 1)
            requireView().findViewById<TextView>(R.id.date_value).setText(year)
            requireView().findViewById<TextView>(R.id.checkTimeTitleTv).setText("${year}年01月")
            requireView().findViewById<TextView>(R.id.monthSignTv).text = "01月迟到榜"
            getLateRank(year,month,3)
            getTotalRecordData(year,month,"",2)
            weekDay=""
            selectedWeekDay=""
        }

        // Builds the ranking key as year plus two-digit month, for example "2024" and "3" become
        // "202403". The padded month is also written back to the field.
        requireView().findViewById<TextView>(R.id.lookRankingLateTv).setOnRxClickListener {
            if(month.length==1){
                month="0"+month
            }
            context?.let {
                OAAttendanceCompleteLateActivity.launch(it,year+month)
            }
        }
        // Each avatar opens the personal screen of its rank only when the ranking is long enough
        // and that member has an id. A missing avatar or name is passed as "".
        requireView().findViewById<ImageView>(R.id.late_user_no2_img).setOnRxClickListener {
            if((memberTotal?.size ?: 0)>1){
                val total=memberTotal!! [1]
                total.member_id?.let { OAAttendanceTotalPersonalNewActivity.launch(context!!,total.avatar ?: "",total.name ?: "",it) }
            }
        }
        requireView().findViewById<ImageView>(R.id.late_user_no1_img).setOnRxClickListener {
            if((memberTotal?.size ?: 0)>0){
                val total=memberTotal!! [0]
                total.member_id?.let { OAAttendanceTotalPersonalNewActivity.launch(context!!,total.avatar ?: "",total.name ?: "",it) }
            }
        }
        requireView().findViewById<ImageView>(R.id.late_user_no3_img).setOnRxClickListener {
            if((memberTotal?.size ?: 0)>2){
                val total=memberTotal!! [2]
                total.member_id?.let { OAAttendanceTotalPersonalNewActivity.launch(context!!,total.avatar ?: "",total.name ?: "",it) }
            }
        }
    }


    /**
     * 迟到榜
     */
    @SuppressLint("SetTextI18n")
    private fun getLateRank(mYear: String = "", mMonth: String = "", operaType: Int = 1,day_week:String="") {
        // Empty arguments keep the current fields. A non-empty month is padded to two digits and
        // stored, for example "3" becomes "03". A two-character value is stored as is.
        if (mYear.isNotEmpty()) {
            year = mYear
        }
        if (mMonth.isNotEmpty()) {
            month = if (mMonth.length == 2) {
                mMonth
            } else {
                "0$mMonth"
            }
        }
        // The year and the yyyyMM number are parsed from the fields; for "2024" and "03" the
        // second is 202403. A non-numeric year throws NumberFormatException here. On failure, all
        // three slots show the placeholders.
        DbResponse4OaAttendance.getCompanyLateList(day_week,"","",operaType, year.toInt(), (year + month).toInt(), 0, 1, 0, null, {
            noMemberTotal()
        }) { baseResult: ResultLate? ->
            this.memberTotal = baseResult?.lateList?.member_total
            val memberTotal = this.memberTotal
            // Only the first three members are shown. All three slots are reset first, so unused
            // ones keep no name or minutes of the ranking before, and get an empty avatar URL.
            noMemberTotal()
            // An empty or null list leaves the placeholders from noMemberTotal. Longer lists show
            // only their first three entries.
            if (memberTotal != null && !memberTotal.isEmpty()) {
                val memberTotalSize = memberTotal.size
                if (memberTotalSize >= 3) {
                    GlideUtil.loadRoundHead(context, memberTotal[0].avatar, requireView().findViewById(R.id.late_user_no1_img))
                    GlideUtil.loadRoundHead(context, memberTotal[1].avatar, requireView().findViewById(R.id.late_user_no2_img))
                    GlideUtil.loadRoundHead(context, memberTotal[2].avatar, requireView().findViewById(R.id.late_user_no3_img))
                    requireView().findViewById<TextView>(R.id.late_user_no1_name).setText(memberTotal[0].name)
                    requireView().findViewById<TextView>(R.id.late_user_no2_name).setText(memberTotal[1].name)
                    requireView().findViewById<TextView>(R.id.late_user_no3_name).setText(memberTotal[2].name)
                    requireView().findViewById<TextView>(R.id.late_user_no1_time).setText("迟到：" + memberTotal[0].memberLateTimeM + "分钟")
                    requireView().findViewById<TextView>(R.id.late_user_no2_time).setText("迟到：" + memberTotal[1].memberLateTimeM + "分钟")
                    requireView().findViewById<TextView>(R.id.late_user_no3_time).setText("迟到：" + memberTotal[2].memberLateTimeM + "分钟")
                } else if (memberTotalSize == 2) {     //两者的情况
                    GlideUtil.loadRoundHead(context, memberTotal[0].avatar, requireView().findViewById(R.id.late_user_no1_img))
                    GlideUtil.loadRoundHead(context, memberTotal[1].avatar, requireView().findViewById(R.id.late_user_no2_img))
                    requireView().findViewById<TextView>(R.id.late_user_no1_name).setText(memberTotal[0].name)
                    requireView().findViewById<TextView>(R.id.late_user_no2_name).setText(memberTotal[1].name)
                    requireView().findViewById<TextView>(R.id.late_user_no1_time).setText("迟到：" + memberTotal[0].memberLateTimeM + "分钟")
                    requireView().findViewById<TextView>(R.id.late_user_no2_time).setText("迟到：" + memberTotal[1].memberLateTimeM + "分钟")
                    GlideUtil.loadRoundHead(context, "", requireView().findViewById(R.id.late_user_no3_img))
                } else if (memberTotalSize == 1) {
                    GlideUtil.loadRoundHead(context, memberTotal[0].avatar, requireView().findViewById(R.id.late_user_no1_img))
                    requireView().findViewById<TextView>(R.id.late_user_no1_name).setText(memberTotal[0].name)
                    requireView().findViewById<TextView>(R.id.late_user_no1_time).setText("迟到：" + memberTotal[0].memberLateTimeM + "分钟")
                    GlideUtil.loadRoundHead(context, "", requireView().findViewById(R.id.late_user_no3_img))
                    GlideUtil.loadRoundHead(context, "", requireView().findViewById(R.id.late_user_no2_img))
                }
            }
        }
    }

    /**
     * Resets all three ranking slots to the default avatar, the "虚位以待" name and zero minutes.
     */
    private fun noMemberTotal() {
        requireView().findViewById<ImageView>(R.id.late_user_no1_img).setImageResource(R.drawable.hupahu_moren)
        requireView().findViewById<ImageView>(R.id.late_user_no2_img).setImageResource(R.drawable.hupahu_moren)
        requireView().findViewById<ImageView>(R.id.late_user_no3_img).setImageResource(R.drawable.hupahu_moren)
        requireView().findViewById<TextView>(R.id.late_user_no1_name).setText("虚位以待")
        requireView().findViewById<TextView>(R.id.late_user_no2_name).setText("虚位以待")
        requireView().findViewById<TextView>(R.id.late_user_no3_name).setText("虚位以待")
        requireView().findViewById<TextView>(R.id.late_user_no1_time).setText("迟到：0分钟")
        requireView().findViewById<TextView>(R.id.late_user_no2_time).setText("迟到：0分钟")
        requireView().findViewById<TextView>(R.id.late_user_no3_time).setText("迟到：0分钟")
    }


    /**
     * 获取全部记录类型总计
     */
    private fun getTotalRecordData(mYear: String = "", mMonth: String = "", day_week:String="",type:Int) {
        // Takes year, month and day2 from the fields; the mYear and mMonth parameters are not
        // read. The type parameter, not the field, decides day-or-week versus month. A non-numeric
        // value in any of these throws on toInt. On failure the grid is hidden and the empty
        // notice is shown.
        DbResponse4OaAttendance.getTotalNewRecord(type,year.toInt(),month.toInt(), day2.toInt(),day_week, mLoadingDialog,{
            requireView().findViewById<UnScrollGridView>(R.id.totalAttendanceGv).visibility=View.GONE
            requireView().findViewById<TextView>(R.id.emptyTotal).visibility=View.VISIBLE
        }, { baseResult: TotalRecordBean? ->
            val totalRecordList = mutableListOf<String>()
            // Only total_list[0] is read. When the list is empty, the twelve "0人" entries below
            // are used and the grid's visibility is left as it was.
            if (baseResult?.total_list != null && baseResult.total_list.size > 0) {
                requireView().findViewById<TextView>(R.id.emptyTotal).visibility=View.GONE
                requireView().findViewById<UnScrollGridView>(R.id.totalAttendanceGv).visibility=View.VISIBLE
                // The order of the twelve entries fixes the grid positions used by the click
                // handler: normal, exception, out-work, leave, late, early leave, missing sign,
                // absence, business trip, exchange rest, overtime and exchange work.
                for (index in 0..11) {
                    when (index) {
                        0 -> {
                            //正常记录集合
                            val normalMembers = baseResult.total_list[0].normal_members
                            // Each category holds member ids joined by commas, and the count is
                            // the number of parts. For example "12,15,20" gives "3人", a single id
                            // gives "1人", and null or empty gives "0人".
                            if (normalMembers.isNullOrEmpty() || TextUtils.isEmpty(normalMembers)) {
                                totalRecordList.add("0人")
                            } else {
                                if (normalMembers.contains(",")) {
                                    totalRecordList.add("${normalMembers.split(",").size}人")
                                } else {
                                    totalRecordList.add("1人")
                                }
                            }
                        }
                        1 -> {
                            //例外
                            val explainMembers = baseResult.total_list[0].explain_members
                            if (explainMembers.isNullOrEmpty() || TextUtils.isEmpty(explainMembers)) {
                                totalRecordList.add("0人")
                            } else {
                                if (explainMembers.contains(",")) {
                                    totalRecordList.add("${explainMembers.split(",").size}人")
                                } else {
                                    totalRecordList.add("1人")
                                }
                            }
                        }
                        2 -> {
                            //外勤
                            val outMembers = baseResult.total_list[0].out_members
                            if (outMembers.isNullOrEmpty() || TextUtils.isEmpty(outMembers)) {
                                totalRecordList.add("0人")
                            } else {
                                if (outMembers.contains(",")) {
                                    totalRecordList.add("${outMembers.split(",").size}人")
                                } else {
                                    totalRecordList.add("1人")
                                }
                            }
                        }
                        3 -> {
                            //请假
                            val leaveMembers = baseResult.total_list[0].leave_members
                            if (leaveMembers.isNullOrEmpty() || TextUtils.isEmpty(leaveMembers)) {
                                totalRecordList.add("0人")
                            } else {
                                if (leaveMembers.contains(",")) {
                                    totalRecordList.add("${leaveMembers.split(",").size}人")
                                } else {
                                    totalRecordList.add("1人")
                                }
                            }
                        }
                        4 -> {
                            //迟到
                            val lateMembers = baseResult.total_list[0].late_members
                            if (lateMembers.isNullOrEmpty() || TextUtils.isEmpty(lateMembers)) {
                                totalRecordList.add("0人")
                            } else {
                                if (lateMembers.contains(",")) {
                                    totalRecordList.add("${lateMembers.split(",").size}人")
                                } else {
                                    totalRecordList.add("1人")
                                }
                            }
                        }
                        5 -> {
                            //早退
                            val advanceMembers = baseResult.total_list[0].advance_members
                            if (advanceMembers.isNullOrEmpty() || TextUtils.isEmpty(advanceMembers)) {
                                totalRecordList.add("0人")
                            } else {
                                if (advanceMembers.contains(",")) {
                                    totalRecordList.add("${advanceMembers.split(",").size}人")
                                } else {
                                    totalRecordList.add("1人")
                                }
                            }
                        }
                        6 -> {
                            //缺卡
                            val lostMembers = baseResult.total_list[0].lost_members
                            if (lostMembers.isNullOrEmpty() || TextUtils.isEmpty(lostMembers)) {
                                totalRecordList.add("0人")
                            } else {
                                if (lostMembers.contains(",")) {
                                    totalRecordList.add("${lostMembers.split(",").size}人")
                                } else {
                                    totalRecordList.add("1人")
                                }
                            }
                        }
                        7 -> {
                            //旷工
                            val absenteeismMembers = baseResult.total_list[0].absenteeism_members
                            if (absenteeismMembers.isNullOrEmpty() || TextUtils.isEmpty(absenteeismMembers)) {
                                totalRecordList.add("0人")
                            } else {
                                if (absenteeismMembers.contains(",")) {
                                    totalRecordList.add("${absenteeismMembers.split(",").size}人")
                                } else {
                                    totalRecordList.add("1人")
                                }
                            }
                        }
                        8 -> {
                            //出差
                            val businessMembers = baseResult.total_list[0].business_members
                            if (businessMembers.isNullOrEmpty() || TextUtils.isEmpty(businessMembers)) {
                                totalRecordList.add("0人")
                            } else {
                                if (businessMembers.contains(",")) {
                                    totalRecordList.add("${businessMembers.split(",").size}人")
                                } else {
                                    totalRecordList.add("1人")
                                }
                            }
                        }
                        9 -> {
                            //调休
                            val exchangeRestMembers = baseResult.total_list[0].exchange_rest_members
                            if (exchangeRestMembers.isNullOrEmpty() || TextUtils.isEmpty(exchangeRestMembers)) {
                                totalRecordList.add("0人")
                            } else {
                                if (exchangeRestMembers.contains(",")) {
                                    totalRecordList.add("${exchangeRestMembers.split(",").size}人")
                                } else {
                                    totalRecordList.add("1人")
                                }
                            }
                        }
                        10 -> {
                            //加班
                            val overtimeMembers = baseResult.total_list[0].overtime_members
                            if (overtimeMembers.isNullOrEmpty() || TextUtils.isEmpty(overtimeMembers)) {
                                totalRecordList.add("0人")
                            } else {
                                if (overtimeMembers.contains(",")) {
                                    totalRecordList.add("${overtimeMembers.split(",").size}人")
                                } else {
                                    totalRecordList.add("1人")
                                }
                            }
                        }
                        11 -> {
                            //补班
                            val exchangeWorkMembers = baseResult.total_list[0].exchange_work_members
                            if (exchangeWorkMembers.isNullOrEmpty() || TextUtils.isEmpty(exchangeWorkMembers)) {
                                totalRecordList.add("0人")
                            } else {
                                if (exchangeWorkMembers.contains(",")) {
                                    totalRecordList.add("${exchangeWorkMembers.split(",").size}人")
                                } else {
                                    totalRecordList.add("1人")
                                }
                            }
                        }
                        else -> totalRecordList.add("0人")
                    }
                }
            } else {
                for (index in 0..11) {
                    totalRecordList.add("0人")
                }
            }
            // Always hands the adapter exactly twelve strings, whichever branch ran. This requires
            // initialize to have created the adapter.
            totalAdapter!!.setDataSource(totalRecordList)
        })
    }

    /**
     * 获取月记录状态
     */
    @SuppressLint("SetTextI18n")
    private fun getMonthData() {
        // Passes the copied page dates with the current year and month. The callback hands the
        // same list back to the calendar to redraw, so mMonthDate must already match the page
        // shown.
        DbResponse4OaAttendance.getMonthWorkStatus(mMonthDate, "", year.toInt(), month.toInt()) {
            requireView().findViewById<CusCalendarView>(R.id.mCalendarView)?.notifyCalendarView(mMonthDate)
        }
    }
    companion object {
        /**
         * Creates the fragment with an empty argument bundle. No arguments are read, since the
         * selection starts from today in initialize.
         */
        fun newInstance(): OAAttendanceCompanyNewFragment {
            val fragmentData = OAAttendanceCompanyNewFragment()
            val bundle = Bundle()
            fragmentData.arguments = bundle
            return fragmentData
        }
    }


}
