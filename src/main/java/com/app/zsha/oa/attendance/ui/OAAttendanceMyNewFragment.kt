/*
 * Shows one member's attendance. A calendar and a year/month/week tab strip choose a period, a
 * twelve-cell grid shows counts for a week, month or whole year, and a list shows one day's sign
 * records with actions to request a missed sign or change a record's status. The chosen period
 * lives in mYear, mMonth, mWeek and mDay, where -1 means not chosen. The selection handlers
 * rewrite these fields, then call showStatisticsOrRecord(null) so mMonthDate holds the calendar's
 * current days before any request uses it. getMonthData reloads the calendar marks and then,
 * unless told not to, the statistics, while a day pick loads records, today's rule or a notice
 * row. findView's init steps must keep their order: the adapters read mMemberId, and the calendar
 * setup seeds mYear and mMonth before initialize sends the first month request.
 */
package com.app.zsha.oa.attendance.ui

import android.os.Build
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.app.library.activity.BaseFragment
import com.app.library.utils.LogUtil
import com.app.widget.attendance.AttendanceMultiItem
import com.app.widget.calendar.CusCalendarView
import com.app.widget.calendar.bean.DateBean
import com.app.widget.calendar.util.CalendarUtil
import com.app.widget.calendar.util.TimeUtil
import com.app.zsha.R
import com.app.zsha.db.DaoSharedPreferences
import com.app.zsha.dialog.widget.showAskTitleSureCancelDialog
import com.app.zsha.dialog.widget.showMangerChangeSignStatusDialog
import com.app.zsha.extend.gone
import com.app.zsha.extend.setOnRxClickListener
import com.app.zsha.extend.try2Int
import com.app.zsha.extend.try2Long
import com.app.zsha.extend.visible
import com.app.zsha.oa.adapter.OAAttendanceTotalAdapter
import com.app.zsha.oa.approve.ui.record.base.OAApproveBaseRecordActivity
import com.app.zsha.oa.approve.ui.record.ui.OAApproveBusinessRecordActivity
import com.app.zsha.oa.approve.ui.record.ui.OAApproveExchangeRestRecordActivity
import com.app.zsha.oa.approve.ui.record.ui.OAApproveExchangeWorkRecordActivity
import com.app.zsha.oa.approve.ui.record.ui.OAApproveLeaveRecordActivity
import com.app.zsha.oa.approve.ui.record.ui.OAApproveLostSignRecordActivity
import com.app.zsha.oa.approve.ui.record.ui.OAApproveLostSignSelectActivity
import com.app.zsha.oa.approve.ui.record.ui.OAApproveOutWorkRecordActivity
import com.app.zsha.oa.approve.ui.record.ui.OAApproveOverWorkRecordActivity
import com.app.zsha.oa.attendance.adapter.OaAttendanceSignRecordAdapter
import com.app.zsha.oa.attendance.bean.StatisticsBean
import com.app.zsha.oa.attendance.db.DbResponse4OaAttendance
import com.app.zsha.oa.bean.OAAttendanceRecordBean
import com.app.zsha.oa.bean.OAAttendanceRecordListBean
import com.app.zsha.oa.bean.OACurrentAttendanceInfo
import com.app.zsha.oa.config.PConstant
import com.app.zsha.oa.util.OATimeUtils
import com.app.zsha.utils.GlideUtil
import com.app.zsha.widget.CusTabLayoutYearAndMonthView
import com.app.zsha.widget.UnScrollGridView

class OAAttendanceMyNewFragment : BaseFragment() {

    /**
     * Grid adapter for the twelve statistic cells; getStatisticsData fills it, and
     * initStatisticsAdapter must create it first or the results are dropped by the safe calls.
     */
    private var mTotalAdapter: OAAttendanceTotalAdapter? = null
    /**
     * Today's attendance rule, fetched once by getCurrentSignInfo and reused on later picks of
     * today.
     */
    private var mOACurrentAttendanceInfo: OACurrentAttendanceInfo? = null
    private var mSignRecordAdapter: OaAttendanceSignRecordAdapter? = null
    /**
     * Index 0 is the year and index 1 the month; initCalendarLayout seeds the selection from them.
     */
    private val mCurrentDate = CalendarUtil.getCurrentDate()
    /**
     * Copy of the calendar's date beans for the month on screen. It is passed to the month and day
     * requests and filtered by weekOfYear to build week day lists.
     */
    private val mMonthDate = mutableListOf<DateBean>()
    /**
     * The selection fields use -1 for "not chosen". mMonth = -1 means the whole year, mWeek > 0 a
     * single week, and mDay > 0 a single day, which turns off statistics.
     */
    internal var mYear = -1
    internal var mMonth = -1
    private var mWeek = -1
    internal var mDay = -1
    /**
     * Rows the list shows. Repeated out-work records are skipped, so its positions do not match
     * mRecordSourceData.
     */
    private val mRecordData = mutableListOf<AttendanceMultiItem>()
    /**
     * The unfiltered server records of the shown day, used to map a row back to its full record.
     */
    private val mRecordSourceData = mutableListOf<OAAttendanceRecordListBean>()

    private var authType = "100"

    private var authAttendanceType = "1001"

    companion object {
        private const val ARGUMENTS_MEMBER_ID = "extra:member_id"
        private const val ARGUMENTS_MEMBER_NAME = "extra:member_name"
        private const val ARGUMENTS_MEMBER_AVATAR = "extra:member_image"

        /**
         * Null or blank arguments make initArgument fall back to the logged-in user's avatar, name
         * and member id.
         */
        fun newInstance(memberAvatar: String? = null, memberName: String? = null, memberId: String? = null): OAAttendanceMyNewFragment {
            val args = Bundle().apply {
                putString(ARGUMENTS_MEMBER_AVATAR, memberAvatar)
                putString(ARGUMENTS_MEMBER_NAME, memberName)
                putString(ARGUMENTS_MEMBER_ID, memberId)
            }
            return OAAttendanceMyNewFragment().apply {
                arguments = args
            }
        }
    }

    /**
     * The !! throws if the framework passes a null inflater.
     */
    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?, tag: String?): View = inflater!!.inflate(R.layout.fragment_oa_attendance_sign_my, container, false)

    /**
     * initArgument runs first because the user info layout and the record adapter read the member
     * fields. initCalendarLayout must come before the tab setup and initialize, because it seeds
     * mYear, mMonth and mMonthDate.
     */
    override fun findView() {
        initArgument()
        initOnClick()
        initUserInfoLayout()
        initCalendarLayout()
        initYearMonthLayout()
        initStatisticsAdapter()
        initSignRecordAdapter()
    }

    /**
     * Builds the day record list and wires the adapter's three row actions back into this
     * fragment.
     */
    private fun initSignRecordAdapter() {
        val mSignRecordRv: RecyclerView = requireView().findViewById(R.id.rv_attendance_record)
        mSignRecordRv
                .run {
                    layoutManager = LinearLayoutManager(this@OAAttendanceMyNewFragment.context)
                    mSignRecordAdapter = OaAttendanceSignRecordAdapter(mRecordData)
                    mSignRecordAdapter!!
                            .run {
                                // The member id is copied once, so it reflects initArgument's
                                // result at creation time.
                                mMemberId = this@OAAttendanceMyNewFragment.mMemberId
                                // 查看补签记录
                                mLookOutSignRecord = {
                                    OAApproveBaseRecordActivity.launch(this@OAAttendanceMyNewFragment.context, OAApproveLostSignRecordActivity::class.java, mYear, mMonth, memberId = this@OAAttendanceMyNewFragment.mMemberId, weekDay = "")
                                }
                                // 补签申请
                                mReSignApply = { itemPos ->
                                    val itemCount = mRecordData.size
                                    if (itemPos in 0 until itemCount) {
                                        // The position is range-checked first, so a stale position
                                        // from an old list cannot index past the end. A null
                                        // record id is still passed on to the launch.
                                        val itemBean: AttendanceMultiItem? = mRecordData[itemPos]
                                        val signRecord = itemBean?.item
                                        OAApproveLostSignSelectActivity.launch(activity, recordId = signRecord?.recordId)
                                    }
                                }
                                // 重申为正常
                                mUpdateRecordStatus = { itemPos ->
                                    val itemCount = mRecordData.size
                                    if (itemPos in 0 until itemCount) {
                                        val itemBean: AttendanceMultiItem? = mRecordData[itemPos]
                                        val signRecord: AttendanceMultiItem.AttendanceItemBean? = itemBean?.item

                                        // 重申加班为正常
                                        val changeOverWork = "1".equals(signRecord?.normal, ignoreCase = true)
                                                && signRecord?.explain?.contains("加班") ?: false
                                                && signRecord?.dkTime.isNullOrBlank()
                                        // A row marked normal "1" whose explain mentions 加班 and
                                        // has no sign time goes to the plain confirm dialog, which
                                        // sets status "1" with no minutes. Any other row opens the
                                        // manager dialog.
                                        if (changeOverWork) {
                                            changeOverWorkStatus(itemPos)
                                        } else {
                                            changeNormalStatus(signRecord, itemPos)
                                        }
                                    }
                                }
                            }

                    adapter = mSignRecordAdapter
                    // With nested scrolling off, the enclosing scroll view moves the list rather
                    // than the list scrolling on its own.
                    setHasFixedSize(true)
                    isNestedScrollingEnabled = false
                }
    }

    private fun changeOverWorkStatus(pos: Int) {
        // Nothing is sent unless the user confirms. The default timeMin of 0 is used.
        context.showAskTitleSureCancelDialog(content = "是否确认判定为正常?") {
            // 重申加班上班为正常
            changeSignRecord(pos, "1")
        }
    }

    private fun changeNormalStatus(signRecord: AttendanceMultiItem.AttendanceItemBean?, pos: Int) {
        // The flag passed to the dialog is whether this is a type "1" sign (late instead of early).
        context.showMangerChangeSignStatusDialog(signRecord?.type == "1", ChangeNormalStatusHandler(this, pos, signRecord))
    }

    /**
     * pos is a shown row of mRecordData; its record is found in mRecordSourceData, the raw
     * server list, by its id, as the shown list skips repeated out-work records. Out-of-range
     * positions are dropped without a request. On success the day list and the calendar marks
     * reload, but not the statistics (statistics = false), so the list stays on screen.
     */
    internal fun changeSignRecord(pos: Int, status: String, timeMin: Int = 0) {
        // Positions outside the shown rows are ignored, matching the range checks in the row
        // actions.
        val itemCount = mRecordData.size
        if (pos in 0 until itemCount) {
            // first requires a source record whose id equals the row's recordId.
            val signRecord: OAAttendanceRecordListBean = mRecordSourceData.first { it.id == mRecordData[pos].item?.recordId }
            DbResponse4OaAttendance.changeSignRecord(signRecord, status, timeMin) {
                // 修改成功刷新界面
                getDayRecord()
                getMonthData(false)
            }
        }
    }

    /**
     * With null recordData the list ends up holding a single notice row, which is how the
     * future-day and today cases show their messages. The month dates are not refreshed here.
     */
    internal fun refreshRecordAdapter(recordData: OAAttendanceRecordBean? = null, notice: String? = null) {
        showStatisticsOrRecord(false, false)
        mRecordSourceData.clear()
        // The same record objects go into both lists, so the dkdt filled in below is also seen
        // through mRecordSourceData.
        mRecordSourceData.addAll(recordData?.record_list ?: mutableListOf())

        val data: MutableList<AttendanceMultiItem> = mutableListOf()
        recordData?.record_list?.forEachIndexed { i, workRecord ->
            val minRecord = OATimeUtils.getLongTime(workRecord.dt, "yyyyMMdd")
            val date = OATimeUtils.getTime(minRecord, "yyyy-MM-dd")

            // The date and all spaces are removed from remark, leaving only the time part; a
            // remark of the date plus " 09:00" becomes "09:00".
            val workTime = workRecord.remark?.replace(date, "")?.replace(" ", "")
            // 如果加班后补签缺失时间，重置补签时间
            if (workRecord.over_explain.try2Long() > 0 && workRecord.explain?.contains("加班") == true && workRecord.dkdt.isNullOrBlank()) {
                workRecord.dkdt = OATimeUtils.getTime(workRecord.over_explain, "yyyy-MM-dd HH:mm:ss")
            }
            val overAttendanceBean = AttendanceMultiItem.AttendanceItemBean(
                    workRecord.id,
                    workRecord.status,
                    workRecord.explain,
                    workRecord.is_normal,
                    workRecord.stime,
                    workRecord.etime,
                    workRecord.out_explain,
                    workRecord.dkdt,
                    workTime,
                    !workRecord.face_img.isNullOrBlank(),
                    workRecord.address,
                    workRecord.face_img
            )

            // cusNormal "9" or "10" becomes view type 3, and every other value becomes type 1.
            when (workRecord.cusNormal) {
                "9", "10" -> {
                    // 与上一条地址相同的外勤记录不重复显示
                    val prevData = if (i > 0) recordData?.record_list?.get(i - 1) else null
                    // The previous raw record is compared whatever its type. Three records in a
                    // row at the same address add only the first, while the first record of the
                    // list is always added.
                    if (i > 0 && prevData?.address != workRecord.address) {
                        data.add(AttendanceMultiItem(3, overAttendanceBean))
                    } else if (i <= 0) {
                        data.add(AttendanceMultiItem(3, overAttendanceBean))
                    }
                }
                else -> {
                    val workBean = AttendanceMultiItem(1, overAttendanceBean)
                    data.add(workBean)
                }
            }
        }

        mRecordData.clear()
        mRecordData.addAll(data)
        // An empty result still shows one type-0 row carrying the notice, which may be null.
        if (mRecordData.isEmpty()) {
            mRecordData.add(AttendanceMultiItem(0, notice = notice))
        }
        mSignRecordAdapter?.notifyDataSetChanged()
    }

    /**
     * Registers the calendar's day, month and week listeners, then seeds the selection with the
     * current year and month.
     */
    private fun initCalendarLayout() {
        requireView().findViewById<CusCalendarView>(R.id.calendar).setOnSelectDayChangeListener {
            LogUtil.info(javaClass, "选中的日期发生改变监听事件: ${it.solar[0]}年${it.solar[1]}月${it.solar[2]}日")
            // This refreshes mMonthDate only. The grid or list switch waits for the reply.
            showStatisticsOrRecord(null)
            // Compared before mYear and mMonth are overwritten, so it is true when the picked day
            // lies in the month already selected.
            mIsCurrentMonth = it.solar[0] == mYear && it.solar[1] == mMonth
            mYear = it.solar[0]
            mMonth = it.solar[1]
            mWeek = -1
            mDay = it.solar[2]
            // A positive result means a future day, which gets a notice and no request. Zero means
            // today, which shows the state of today's rule rather than records. A negative result
            // means a past day, whose records are requested.
            val relative = TimeUtil.isHistoryOrFuture(it)
            when {
                relative > 0 -> refreshRecordAdapter(null, "尚未到签到日期")
                relative == 0 -> getCurrentSignInfo()
                relative < 0 -> getDayRecord()
            }
        }

        requireView().findViewById<CusCalendarView>(R.id.calendar).setOnSelectMonthChangeListener {
            LogUtil.info(javaClass, "选中的月份发生改变监听事件: ${it.solar[0]}年${it.solar[1]}月${it.solar[2]}日")
            showStatisticsOrRecord(null)
            mIsCurrentMonth = it.solar[0] == mYear && it.solar[1] == mMonth
            mYear = it.solar[0]
            mMonth = it.solar[1]
            mWeek = -1
            // Clearing mDay and mWeek lets the statistics step after getMonthData run for the
            // whole month.
            mDay = -1
            requireView().findViewById<TextView>(R.id.date_value).text = "$mYear"

            getMonthData()
        }

        // Handled like a day pick, and it also moves the week tab strip to the picked day's week
        // of the year.
        requireView().findViewById<CusCalendarView>(R.id.calendar).setOnSelectWeekChangeListener {
            LogUtil.info(javaClass, "选中的周数发生改变监听事件: ${it.solar[0]}年${it.solar[1]}月${it.solar[2]}日")
            showStatisticsOrRecord(null)
            mIsCurrentMonth = it.solar[0] == mYear && it.solar[1] == mMonth
            mYear = it.solar[0]
            mMonth = it.solar[1]
            mWeek = -1
            mDay = it.solar[2]
            val relative = TimeUtil.isHistoryOrFuture(it)
            when {
                relative > 0 -> refreshRecordAdapter(null, "尚未到签到日期")
                relative == 0 -> getCurrentSignInfo()
                relative < 0 -> getDayRecord()
            }

            // The strip is only scrolled on API 24 and up; below that it keeps its old position.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                requireView().findViewById<CusTabLayoutYearAndMonthView>(R.id.yearAndMonthLayout).scrollWeekPosition(it.weekOfYear.toString())
            }
        }

        // mWeek and mDay stay -1 here, so the first getMonthData from initialize ends in month
        // statistics.
        mYear = mCurrentDate[0]
        mMonth = mCurrentDate[1]
        requireView().findViewById<TextView>(R.id.date_value).text = "$mYear"
        refreshMonthDate()
    }

    /**
     * Copies the calendar's current date beans. This must follow any jump2Month so the requests
     * see the new month.
     */
    private fun refreshMonthDate() {
        mMonthDate.clear()
        mMonthDate.addAll(requireView().findViewById<CusCalendarView>(R.id.calendar).dateBean)
    }

    /**
     * Each tab callback sets the selection, moves the calendar, and refreshes mMonthDate after the
     * jump. If the new period is in the already loaded month, only statistics are requested;
     * otherwise the month is reloaded, which then requests statistics.
     */
    private fun initYearMonthLayout() {
        requireView().findViewById<CusTabLayoutYearAndMonthView>(R.id.yearAndMonthLayout).selectWeekItem = {
            mIsCurrentMonth = it.yearInt == mYear && it.firstMonthOfWeek == mMonth
            mYear = it.yearInt
            mMonth = it.firstMonthOfWeek
            mWeek = it.week
            mDay = -1
            requireView().findViewById<CusCalendarView>(R.id.calendar).jump2Month(it.yearInt, it.firstMonthOfWeek, it.week)
            showStatisticsOrRecord(null)
            if (mIsCurrentMonth) {
                // The calendar marks for this month are already loaded, so only the counts are
                // asked for.
                getStatisticsData()
            } else {
                getMonthData()
            }
            LogUtil.info(javaClass, "选中的周数发生改变监听事件: ${it.yearInt}年${it.firstMonthOfWeek}月${it.week}周")
        }
        // Selecting a month clears week and day so the grid counts the full month.
        requireView().findViewById<CusTabLayoutYearAndMonthView>(R.id.yearAndMonthLayout).selectMonthItem = {
            mIsCurrentMonth = it.year_2 == mYear && it.month == mMonth
            mYear = it.year_2
            mMonth = it.month
            mWeek = -1
            mDay = -1
            requireView().findViewById<CusCalendarView>(R.id.calendar).jump2Month(it.year_2, it.month)
            showStatisticsOrRecord(null)
            if (mIsCurrentMonth) {
                getStatisticsData()
            } else {
                getMonthData()
            }
            LogUtil.info(javaClass, "选中的月份发生改变监听事件: ${it.year_2}年${it.month}月")
        }
        // mMonth = -1 makes the statistics cover the whole year and the grid title show only the
        // year. The calendar stays on the month selected before, and mIsCurrentMonth is forced
        // true, so only statistics are requested.
        requireView().findViewById<CusTabLayoutYearAndMonthView>(R.id.yearAndMonthLayout).selectAllYearItem = {
            val selectMonth = mMonth
            mIsCurrentMonth = true
            mMonth = -1
            mWeek = -1
            mDay = -1
            requireView().findViewById<CusCalendarView>(R.id.calendar).jump2Month(mYear, selectMonth)
            showStatisticsOrRecord(null)
            if (mIsCurrentMonth) {
                getStatisticsData()
            } else {
                getMonthData()
            }
            LogUtil.info(javaClass, "选中的全年监听事件: ${mYear}年${mMonth}月")
        }
        // Clears any week or day inside the selected month. It needs a month to be chosen, so
        // after selecting the whole year it only shows a toast.
        requireView().findViewById<CusTabLayoutYearAndMonthView>(R.id.yearAndMonthLayout).selectAllMonthItem = {
            if (mMonth > 0) {
                mIsCurrentMonth = true
                mWeek = -1
                mDay = -1
                requireView().findViewById<CusCalendarView>(R.id.calendar).jump2Month(mYear, mMonth)
                showStatisticsOrRecord(null)
                if (mIsCurrentMonth) {
                    getStatisticsData()
                } else {
                    getMonthData()
                }
                LogUtil.info(javaClass, "选中的全月监听事件: ${mYear}年${mMonth}月")
            } else {
                toast("请先选择月份")
            }
        }
    }

    /**
     * null only refreshes mMonthDate. true shows the grid with a title chosen by week, then month,
     * then year, such as "<year>年第12周" when mWeek is 12. false shows the record list.
     */
    internal fun showStatisticsOrRecord(showStatistics: Boolean?, refreshMonthDate: Boolean = true) {
        if (refreshMonthDate) {
            refreshMonthDate()
        }
        if (showStatistics == null) {
            return
        }
        if (showStatistics == true) {
            requireView().findViewById<LinearLayout>(R.id.gridItemLayout).visible()
            requireView().findViewById<RecyclerView>(R.id.rv_attendance_record).gone()
            requireView().findViewById<TextView>(R.id.checkTimeTitleTv).text = when {
                mWeek > 0 -> "${mYear}年第${mWeek}周"
                mMonth > 0 -> "${mYear}年${mMonth}月"
                else -> "${mYear}年"
            }
        } else {
            requireView().findViewById<LinearLayout>(R.id.gridItemLayout).gone()
            requireView().findViewById<RecyclerView>(R.id.rv_attendance_record).visible()
        }
    }

    private fun initUserInfoLayout() {
        requireView().findViewById<TextView>(R.id.userName).run {
            text = mMemberName
        }
        // The avatar comes from the arguments or, when blank, from the logged-in user.
        GlideUtil.loadRoundHead(context, mMemberAvatar, requireView().findViewById(R.id.user_avatar))
    }

    private var mMemberName: String = ""
    /**
     * True when the period just chosen lies in the month whose calendar data is already loaded,
     * letting tab handlers skip the month reload.
     */
    private var mIsCurrentMonth: Boolean = false
    internal var mMemberId = ""
    private var mMemberAvatar: String = ""

    /**
     * Each of the three values falls back on its own to the stored user info when the argument is
     * missing or blank, and to "" when that is absent too.
     */
    private fun initArgument() {
        val userInfo = DaoSharedPreferences.getInstance().userInfo
        mMemberAvatar = arguments?.getString(ARGUMENTS_MEMBER_AVATAR, "") ?: ""
        if (mMemberAvatar.isBlank()) {
            mMemberAvatar = userInfo?.avatar ?: ""
        }
        mMemberName = arguments?.getString(ARGUMENTS_MEMBER_NAME, "") ?: ""
        if (mMemberName.isBlank()) {
            mMemberName = userInfo?.name ?: ""
        }
        mMemberId = arguments?.getString(ARGUMENTS_MEMBER_ID, "") ?: ""
        if (mMemberId.isBlank()) {
            mMemberId = userInfo?.member_id ?: ""
        }
    }

    /**
     * Loads the current month and its statistics, then checks the member's groups. A group with id
     * "1000", id "6", or id "1" named 创始人 enables the adapter's permission.
     */
    override fun initialize() {
        initTodayRule()
        DbResponse4OaAttendance.getPermission { permissions ->
            val item = permissions.myallgroup?.firstOrNull {
                it.id == "1000" || (it.id == "1" && it.name == "创始人") || it.id == "6"
            }
            mSignRecordAdapter?.setPermission(item != null)
        }
    }

    /**
     * Requests the current month's data with statistics.
     */
    private fun initTodayRule() {
        getMonthData()
    }

    private fun getCurrentSignInfo() {
        // The rule is requested only once; after a failure the cache stays null, so the next pick
        // of today asks again.
        if (mOACurrentAttendanceInfo == null) {
            DbResponse4OaAttendance.getCurrentSignInfo(member_id = mMemberId, onError = {
                toast("获取今日考勤规则失败! ")
            }, onSuccess = { data ->
                mOACurrentAttendanceInfo = data
                setCurrentDayStatus()
            })
        } else {
            setCurrentDayStatus()
        }
    }

    /**
     * The checks run in order: no group set up, then maneuver_open off, then is_work. Each branch
     * shows only a notice row, so today's records are never listed here.
     */
    private fun setCurrentDayStatus() {
        when {
            !PConstant.isTrue(mOACurrentAttendanceInfo?.is_set) -> refreshRecordAdapter(null, "未加入签到组/签到组信息不全")
            !PConstant.isTrue(mOACurrentAttendanceInfo?.maneuver_open) -> refreshRecordAdapter(null, "今日数据尚在统计中")
            PConstant.isTrue(mOACurrentAttendanceInfo?.is_work) -> refreshRecordAdapter(null, "今日数据尚在统计中")
            else -> refreshRecordAdapter(null, "今日休息")
        }
    }

    /**
     * Does nothing unless a full date is selected. On failure both the grid and the list are
     * hidden, leaving only the calendar.
     */
    private fun getDayRecord() {
        if (mYear > 0 && mMonth > 0 && mDay > 0) {
            DbResponse4OaAttendance.getMonthWorkStatus(mMonthDate, null, mYear, mMonth,
                    mDay, mMemberId, onError = {
                toast("请求失败")
                requireView().findViewById<LinearLayout>(R.id.gridItemLayout).gone()
                requireView().findViewById<RecyclerView>(R.id.rv_attendance_record).gone()
            }, onSuccess = DayRecordHandler(this))
        }
    }

    /**
     * On success the calendar is redrawn from mMonthDate. statistics = false is used after a
     * record change so the day list stays visible instead of the grid.
     */
    private fun getMonthData(statistics: Boolean = true) {
        DbResponse4OaAttendance.getMonthData(mMonthDate, "", mYear, mMonth, mMemberId, onError = {
            toast("请求失败")
            requireView().findViewById<LinearLayout>(R.id.gridItemLayout).gone()
            requireView().findViewById<RecyclerView>(R.id.rv_attendance_record).gone()
        }, onSuccess = { _, _ ->
            requireView().findViewById<CusCalendarView>(R.id.calendar).notifyCalendarView(mMonthDate)

            // 统计数据
            if (statistics) {
                getStatisticsData()
            }
        })
    }

    /**
     * Requests counts for the selected week, month or year and shows them in the grid.
     */
    private fun getStatisticsData() {
        // A selected day has no statistics view, so nothing is requested.
        if (mDay > 0) {
            LogUtil.info(javaClass, "mDay=$mDay")
            return
        }
        val days: String
        // For a week, the days of mMonthDate in that week become a comma list of yyyyMMdd strings
        // with zero-padded month and day; solar [y, 3, 5] gives y0305. Otherwise the list is
        // empty.
        if (mWeek > 0) {
            val dateBean = mMonthDate.filter {
                it.weekOfYear == mWeek
            }
            days = dateBean.indices.map { index ->
                val dateString = StringBuffer()
                dateString.append(dateBean[index].solar[0])
                if (dateBean[index].solar[1] < 10) {
                    dateString.append("0")
                }
                dateString.append(dateBean[index].solar[1])
                if (dateBean[index].solar[2] < 10) {
                    dateString.append("0")
                }
                dateString.append(dateBean[index].solar[2])
                dateString.toString()
            }.joinToString(",")
        } else {
            days = ""
        }
        DbResponse4OaAttendance.getRecordStatisticsList(StatisticsBean::class.java, mYear, mMonth, mDay, 2, "", mMemberId, weekDay = days) { bean ->
            if (bean?.lateList.isNullOrEmpty()) {
                // No entries gives twelve "0次" cells, so the grid is reset rather than keeping old
                // counts.
                mTotalAdapter?.setDataSource(MutableList<String>(12) {
                    "0次"
                })
            } else {
                val monthBean = bean?.lateList?.get(0)
                // Cells 0 to 11 take the first entry's counts in a fixed order, each followed by
                // 次. The click handler in initStatisticsAdapter depends on this same order.
                mTotalAdapter?.setDataSource(MutableList<String>(12) {
                    val string = when (it) {
                        0 -> monthBean?.normalDay.try2Int()
                        1 -> monthBean?.explainNum.try2Int()
                        2 -> monthBean?.outNum.try2Int()
                        3 -> monthBean?.leaveNum.try2Int()
                        4 -> monthBean?.lateNum.try2Int()
                        5 -> monthBean?.advanceNum.try2Int()
                        6 -> monthBean?.lostNum.try2Int()
                        7 -> monthBean?.absenteeismNum.try2Int()
                        8 -> monthBean?.businessNum.try2Int()
                        9 -> monthBean?.exchangeRestNum.try2Int()
                        10 -> monthBean?.overtimeNum.try2Int()
                        11 -> monthBean?.exchangeWorkNum.try2Int()
                        else -> "0"
                    }
                    "${string}次"
                })
            }
            // Shows the grid without refreshing mMonthDate again.
            showStatisticsOrRecord(true, false)
        }
    }

    /**
     * Sets up the count grid and opens the matching record list when a cell is tapped.
     */
    private fun initStatisticsAdapter() {
        mTotalAdapter = OAAttendanceTotalAdapter(activity)
        requireView().findViewById<UnScrollGridView>(R.id.totalAttendanceGv).adapter = mTotalAdapter
        requireView().findViewById<UnScrollGridView>(R.id.totalAttendanceGv).setOnItemClickListener { _, _, position, _ ->
            val days: String
            // Builds the same week day list as getStatisticsData, so the opened list covers the
            // period the cell counted.
            if (mWeek > 0) {
                val dateBean = mMonthDate.filter {
                    it.weekOfYear == mWeek
                }
                days = dateBean.indices.map { index ->
                    val dateString = StringBuffer()
                    dateString.append(dateBean[index].solar[0])
                    if (dateBean[index].solar[1] < 10) {
                        dateString.append("0")
                    }
                    dateString.append(dateBean[index].solar[1])
                    if (dateBean[index].solar[2] < 10) {
                        dateString.append("0")
                    }
                    dateString.append(dateBean[index].solar[2])
                    dateString.toString()
                }.joinToString(",")
            } else {
                days = ""
            }
            // Only cells 2, 3, 6 and 8 to 11 open a record list; taps on the other cells do
            // nothing.
            when (position) {
                8 -> {
                    // 公差
                    OAApproveBaseRecordActivity.launch(context, OAApproveBusinessRecordActivity::class.java, mYear, mMonth, memberId = mMemberId, weekDay = days)
                }
                9 -> {
                    // 调休
                    OAApproveBaseRecordActivity.launch(context, OAApproveExchangeRestRecordActivity::class.java, mYear, mMonth, memberId = mMemberId, weekDay = days)
                }
                10 -> {
                    // 加班
                    OAApproveBaseRecordActivity.launch(context, OAApproveOverWorkRecordActivity::class.java, mYear, mMonth, memberId = mMemberId, weekDay = days)
                }
                11 -> {
                    // 换班
                    OAApproveBaseRecordActivity.launch(context, OAApproveExchangeWorkRecordActivity::class.java, mYear, mMonth, memberId = mMemberId, weekDay = days)
                }
                6 -> {
                    // 漏签
                    OAApproveBaseRecordActivity.launch(context, OAApproveLostSignRecordActivity::class.java, mYear, mMonth, memberId = mMemberId, weekDay = days)
                }
                3 -> {
                    // 请假
                    OAApproveBaseRecordActivity.launch(context, OAApproveLeaveRecordActivity::class.java, mYear, mMonth, memberId = mMemberId, weekDay = days)
                }
                2 -> {
                    // 外勤
                    OAApproveBaseRecordActivity.launch(context, OAApproveOutWorkRecordActivity::class.java, mYear, mMonth, memberId = mMemberId, weekDay = days)
                }
            }
        }
    }

    private fun initOnClick() {
        // Moves the calendar, and the month and week tabs with it, back a year and shows its
        // January. mDay = 1 makes getStatisticsData return early, so only the calendar marks
        // reload and the grid is not refreshed.
        requireView().findViewById<ImageView>(R.id.beforeMonthBtn).setOnRxClickListener {
            requireView().findViewById<CusCalendarView>(R.id.calendar).run {
                lastYear()
                val dateBean = currentDay
                requireView().findViewById<CusTabLayoutYearAndMonthView>(R.id.yearAndMonthLayout).apply {
                    initData(dateBean.solar[0])
                    setNormalSelected()
                }
                // 跳转到第一个月
                jump2Month(dateBean.solar[0], 1)
                LogUtil.info(this@OAAttendanceMyNewFragment.javaClass, "选中的年份发生改变监听事件: ${dateBean.solar[0]}年${dateBean.solar[1]}月${dateBean.solar[2]}日")
                showStatisticsOrRecord(null)
                mIsCurrentMonth = false
                mYear = dateBean.solar[0]
                mMonth = 1
                mWeek = -1
                mDay = 1
                requireView().findViewById<TextView>(R.id.date_value).text = "$mYear"

                getMonthData()
            }
        }
        // Mirrors the previous-year button, going one year forward; currentDay is read after
        // nextYear, so it already holds the new year.
        requireView().findViewById<ImageView>(R.id.nextMonthBtn).setOnRxClickListener {
            requireView().findViewById<CusCalendarView>(R.id.calendar).run {
                nextYear()
                val dateBean = currentDay
                requireView().findViewById<CusTabLayoutYearAndMonthView>(R.id.yearAndMonthLayout).apply {
                    initData(dateBean.solar[0])
                    setNormalSelected()
                }
                jump2Month(dateBean.solar[0], 1)
                LogUtil.info(this@OAAttendanceMyNewFragment.javaClass, "选中的年份发生改变监听事件: ${dateBean.solar[0]}年${dateBean.solar[1]}月${dateBean.solar[2]}日")
                showStatisticsOrRecord(null)
                mIsCurrentMonth = false
                mYear = dateBean.solar[0]
                mMonth = 1
                mWeek = -1
                mDay = 1
                requireView().findViewById<TextView>(R.id.date_value).text = "$mYear"

                getMonthData()
            }
        }
    }

}
