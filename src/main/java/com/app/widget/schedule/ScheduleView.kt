/*
 * Displays an attendance card that combines a month calendar, a live clock driven by a
 * Chronometer, a status panel chosen from a string code, and a list of past attendance rows. The
 * host wires it up by assigning the public callback properties, passes server time through
 * setServerTime, and pushes state through setStatus. Button and link taps only forward to those
 * callbacks. Calendar selection keeps isToday and the header title in step, and each clock tick
 * reads both to choose between the server-adjusted time and the selected-day title. Attendance
 * rows live in one mutable list shared with the adapter and are refreshed through
 * setAttendanceDataList.
 */
package com.app.widget.schedule

import android.content.Context
import android.support.annotation.ColorRes
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.LinearLayoutManager
import android.text.Html
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.app.widget.R
import com.app.widget.attendance.AttendanceMultiItem
import com.app.widget.attendance.ImageLoader
import com.app.widget.calendar.CusCalendarView
import com.app.widget.calendar.bean.DateBean
import com.app.widget.calendar.util.CalendarUtil
import com.app.widget.calendar.util.TimeUtil
import kotlinx.android.synthetic.main.widget_schedule_view.view.*

class ScheduleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : ConstraintLayout(context, attrs, defStyle) {

    private var showDetail: Boolean = false
    private var showLastNext: Boolean = false
    // Set only by the "0" status branch and cleared by "1000". setArrowWifiAndLocation reads it to
    // pick orange over blue for the sign button.
    private var isLaterOrEarly: Boolean = false
    // Milliseconds to add to the device clock to get server time. It stays 0, meaning the device
    // clock is used unchanged, until setServerTime receives a non-null value.
    private var timeOffset: Long = 0
    // Text that every clock tick writes into tv_current_time while a day other than today is
    // selected. updateCurrentDay fills it in.
    private var mCurrentTitle: String = ""

    // True when the selected calendar day equals mCurrentDate. It is recomputed on each day or
    // month selection and read by the clock tick and by setArrowWifiAndLocation.
    var isToday: Boolean = true
        private set
    // Three-way flag. Null means the calendar cannot be collapsed and the expand bar is hidden;
    // true is expanded and false is collapsed. It starts null, so tv_expand shows a toast until
    // the host calls setExpandStatus with true or false.
    private var mExpand: Boolean? = null
    private var mAttendanceAdapter: ScheduleAttendanceAdapter? = null
    // The same list instance is handed to the adapter in initAttendance. Every change must mutate
    // it in place and then notify the adapter, never replace it.
    private var mAttendanceData: MutableList<AttendanceMultiItem> = ArrayList()
    private var mImageLoader: ImageLoader? = null
    // Last code passed to either setStatus overload. When "7" or "8" is passed it ends as "1",
    // because those branches call setStatus("1") again.
    private var mStatus: String? = null
    private var mSignType: String = "1"
    // Captured once when the view is built. A view kept alive past midnight keeps comparing
    // against the day it was created on.
    private val mCurrentDate: IntArray = CalendarUtil.getCurrentDate()

    // Host callbacks. The click lambdas read these properties when the tap happens, so assigning
    // one after setStatus or init still takes effect. A null property makes the tap do nothing,
    // except for lastNextMonth, where null lets the calendar change month itself.
    var lookDetail: ((date: DateBean) -> Unit)? = null
    var lookOvertimeApply: (() -> Unit)? = null
    var applyOverWork: (() -> Unit)? = null
    var lookExchangeWorkApply: (() -> Unit)? = null
    var applyExchangeWork: (() -> Unit)? = null
    var lookOutWorkApply: (() -> Unit)? = null
    var sign: (() -> Unit)? = null
    var lastNextMonth: ((last: Boolean) -> Unit)? = null
    var applyLeave: (() -> Unit)? = null
    var applyOut: (() -> Unit)? = null
    var lookLeaveApply: (() -> Unit)? = null
    var lookExchangeRestApply: (() -> Unit)? = null
    var lookSignDetail: (() -> Unit)? = null
    var deviceException: (() -> Unit)? = null
    var lookOutApply: (() -> Unit)? = null
    // Called on every tick, whatever the selected day, with the server-adjusted time parsed back
    // from the formatted string.
    var onChronometerTickListener: ((time: Long) -> Unit)? = null

    // Kept private behind a setter so the adapter, once it exists, always receives the same
    // callback as the status-panel links.
    private var applyForgetSign: ((type: String?) -> Unit)? = null

    // Stores the callback and pushes it to the adapter too. initAttendance copies the field when
    // it builds the adapter, so calls made before or after construction both reach it.
    fun setApplyForgetSign(applyForgetSign: (type: String?) -> Unit) {
        this.applyForgetSign = applyForgetSign
        mAttendanceAdapter?.applyForgetSign = applyForgetSign
    }

    // Order matters. The layout must be inflated first because every later step touches synthetic
    // view references. initAttr runs setExpandStatus(null), and the adapter is created last, after
    // the calendar has started.
    init {
        LayoutInflater.from(context).inflate(R.layout.widget_schedule_view, this, true)
        initAttr(attrs)
        initClick()
        initCalendar()
        initAttendance()
    }

    private fun initAttendance() {
        // Nested scrolling is turned off so the list scrolls with its parent instead of on its
        // own. A fixed size tells the RecyclerView its size does not depend on adapter contents.
        rv_widget_attendance.layoutManager = LinearLayoutManager(context)
        rv_widget_attendance.setHasFixedSize(true)
        rv_widget_attendance.isNestedScrollingEnabled = false
        mAttendanceAdapter = ScheduleAttendanceAdapter(mAttendanceData)
        mAttendanceAdapter?.applyForgetSign = applyForgetSign
        rv_widget_attendance.adapter = mAttendanceAdapter
    }

    fun setImageLoader(loader: ImageLoader) {
        mImageLoader = loader
        mAttendanceAdapter?.setImageLoader(loader)
    }

    private fun initAttr(attrs: AttributeSet?) {
        val typedArray =
                context.obtainStyledAttributes(attrs, R.styleable.CusScheduleView)
        // Both attributes default to true when absent from the XML; the values are only stored in
        // fields.
        showDetail = typedArray.getBoolean(R.styleable.CusScheduleView_showDetail, true)
        showLastNext = typedArray.getBoolean(R.styleable.CusScheduleView_showLastNext, true)
        // The TypedArray must be recycled once read. setExpandStatus then applies the initial null
        // mode: calendar shown, expand bar hidden, detail link visible.
        typedArray.recycle()
        setExpandStatus(mExpand)
    }

    private fun startChronometer() {
        // The Chronometer fires this about once a second. Its own elapsed-time text is overwritten
        // on every tick, so it only acts as a timer.
        tv_current_time.setOnChronometerTickListener {
            // Example: with timeOffset of 1,000 ms, a device clock reading 999,000 ms is formatted
            // as server time 1,000,000 ms.
            val strTime = TimeUtil.getTime(timeOffset + System.currentTimeMillis())
            // The time is parsed back from the formatted string with the year-month-day
            // hour:minute:second pattern, so the listener receives the displayed value rather than
            // the raw clock.
            val time = TimeUtil.getTimeInMillisByStr(strTime, "yyyy年MM月dd日 HH:mm:ss")
            onChronometerTickListener?.invoke(time)
            // isToday decides the header. Today shows the live time; any other day keeps showing
            // mCurrentTitle, which would otherwise be replaced one second later.
            if (isToday) {
                tv_current_time.text = "当前 · $strTime"
            } else {
                tv_current_time.text = mCurrentTitle
            }
        }
        tv_current_time.start()
    }

    // serverTime is in seconds. Example: server 1,000 s gives 1,000,000 ms; with the device at
    // 999,000 ms, timeOffset becomes 1,000. Null leaves the previous offset in place.
    fun setServerTime(serverTime: Long?) {
        if (serverTime != null) {
            timeOffset = (serverTime * 1000) - System.currentTimeMillis()
        }
    }

    private fun initCalendar() {
        startChronometer()
        // This default only tracks isToday. A host call to setOnSelectDayChangeListener replaces
        // it with a listener that also runs updateCurrentDay.
        calendar.setOnSelectDayChangeListener {
            isToday = it.solar[0] == mCurrentDate[0] && it.solar[1] == mCurrentDate[1]
                    && it.solar[2] == mCurrentDate[2]
        }
        // Fires when the calendar's data changes, for example after lastMonth or nextMonth, so the
        // month title and day counts follow the displayed month.
        calendar.setOnDataChangeListener {
            refreshCurrentYearMonth()
        }
        // Fills the month labels once at start, before any data-change event has fired.
        refreshCurrentYearMonth()
    }

    // Replaces the listener installed by initCalendar. updateCurrentDay runs before the host
    // callback, so isToday and the title are already current when the host reads them.
    fun setOnSelectDayChangeListener(listener: ((date: DateBean) -> Unit)?) {
        calendar.setOnSelectDayChangeListener {
            updateCurrentDay(it)
            listener?.invoke(it)
        }
    }

    // Month changes also move the selected day, so isToday and the title are refreshed the same
    // way before the host is told.
    fun setOnSelectMonthChangeListener(listener: ((date: DateBean) -> Unit)?) {
        calendar.setOnSelectMonthChangeListener {
            updateCurrentDay(it)
            listener?.invoke(it)
        }
    }

    // The DateBean solar array is compared as year, month, day. When today is selected the title
    // is left untouched and the next tick writes the live time.
    fun updateCurrentDay(date: DateBean) {
        isToday = date.solar[0] == mCurrentDate[0] && date.solar[1] == mCurrentDate[1]
                && date.solar[2] == mCurrentDate[2]
        if (!isToday) {
            // Example: a rest day on 2 March gives a title with the selected prefix, the date
            // "…年3月2日" and the rest-day label. It is shown at once rather than waiting for the
            // next tick.
            val tv2 = if (date.isWork()) "工作日" else "休息日"
            mCurrentTitle = "所选 · ${date.solar[0]}年${date.solar[1]}月${date.solar[2]}日 $tv2"
            tv_current_time.text = mCurrentTitle
        }
    }

    private fun refreshCurrentYearMonth() {
        // Reads the title and the rest-day and work-day counts straight from the calendar, so the
        // labels only hold what the calendar reports at call time.
        tv_month.text = calendar.currentYearMonth
        tv_month_rest_day.text =
                "本月休息日：" + calendar.restDayCount + "天"
        tv_month_work_day.text =
                "工作日：" + calendar.workDayCount + "天"
    }

    private fun initClick() {
        tv_detail.setOnClickListener {
            // Passes the calendar's currently selected day, not a stored copy.
            lookDetail?.invoke(calendar.currentDay)
        }
        img_pre.setOnClickListener {
            // When lastNextMonth is assigned, the host takes over month paging and the calendar is
            // not moved here. The same rule applies to img_next, with false meaning next.
            if (lastNextMonth == null) {
                calendar.lastMonth()
            } else {
                lastNextMonth?.invoke(true)
            }
        }
        img_next.setOnClickListener {
            if (lastNextMonth == null) {
                calendar.nextMonth()
            } else {
                lastNextMonth?.invoke(false)
            }
        }
        tv_expand.setOnClickListener {
            // Only toggles between true and false. In the null mode a toast says collapsing is
            // unavailable, and the mode stays null.
            if (mExpand != null) {
                setExpandStatus(!(mExpand ?: false))
            } else {
                toast("无收起折叠功能")
            }
        }
        tv_sign.setOnClickListener {
            sign?.invoke()
        }
        tv_out_apply.setOnClickListener {
            applyOut?.invoke()
        }
        tv_leave_apply.setOnClickListener {
            applyLeave?.invoke()
        }
        tv_overtime_apply.setOnClickListener {
            applyOverWork?.invoke()
        }
        tv_exchange_apply.setOnClickListener {
            applyExchangeWork?.invoke()
        }
    }

    // The default argument is read when the call is made, so setExpandStatus() re-applies the
    // current mode. Both arrows stay visible in every mode. The detail link shows only in null
    // mode, and the calendar is hidden only when the value is false.
    fun setExpandStatus(expand: Boolean? = mExpand) {
        mExpand = expand
        if (mExpand == null) {
            visible(img_pre)
            visible(img_next)
            visible(cl_calendar)
            gone(cl_expand)
            visible(tv_detail)
        } else {
            if (mExpand == true) {
                visible(img_pre)
                visible(img_next)
                visible(cl_calendar)
                visible(cl_expand)
                tv_expand.text = "收起日历"
                // Expanded shows the collapse label with its icon on the right; the false branch
                // shows the expand label with the other icon.
                tv_expand.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_expand_un, 0)
                gone(tv_detail)
            } else {
                visible(img_pre)
                visible(img_next)
                gone(cl_calendar)
                visible(cl_expand)
                tv_expand.text = "弹出日历"
                tv_expand.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_expand, 0)
                gone(tv_detail)
            }
        }
    }

    // Three cases. Today and in range gives the check icon and a blue sign button, or orange when
    // isLaterOrEarly. Today but out of range, and any other day, give the unchecked icon and a
    // grey button. desc replaces the default text in every case.
    fun setArrowWifiAndLocation(inWifiAndLocation: Boolean, desc: String? = null) {
        if (isToday && inWifiAndLocation) {
            tv_wifi_location.text = desc ?: "您已在WIFI内或所在签到范围内"
            tv_wifi_location.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    R.mipmap.icon_check,
                    0, 0, 0
            )
            // isLaterOrEarly must be set before this call. The "0" branch sets it first, while
            // "1000" clears it only afterwards.
            if (isLaterOrEarly) {
                tv_sign.setRoundBgColorRes(R.color.widget_orange_ff8838)
            } else {
                tv_sign.setRoundBgColorRes(R.color.widget_blue_43a2ff)
            }
        } else if (isToday) {
            tv_wifi_location.text = desc ?: "您未在WIFI内或所在签到范围内"
            tv_wifi_location.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    R.mipmap.icon_check_un,
                    0, 0, 0
            )
            tv_sign.setRoundBgColorRes(R.color.widget_black_90)
        } else {
            tv_wifi_location.text = desc ?: "您未在签到时间范围内"
            tv_wifi_location.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    R.mipmap.icon_check_un,
                    0, 0, 0
            )
            tv_sign.setRoundBgColorRes(R.color.widget_black_90)
        }
    }

    /**
     * 新状态切换
     * @param status 状态值
     * 0、未打卡；1、已打卡；2、迟到；3、早退；4、缺卡；5、请假；6、旷工；7、设备异常报备；8、补卡申请；9、外出
     * 10、出差；11、今日调休；12、调班中；13、加班中
     * 100、未签到；200、休息
     * @param signOut 是否是已签退
     * @param signTime 签到时间
     * @param isLater 是否迟到
     * @param isEarly 是否早退
     * @param inWifiAndLocationAndTime 是否在指定Wifi位置附近和签到时间范围内
     * @param inWifiAndLocationAndTimeTxt 是否在指定Wifi位置附近和签到时间范围内的文案
     */
    fun setStatus(status: String?, signOut: Boolean = false, signTime: String? = null, isLater: Boolean = false, isEarly: Boolean = false,
                  inWifiAndLocationAndTime: Boolean = false, inWifiAndLocationAndTimeTxt: String? = null, explain: String? = null) {
        // Every call starts the same way. The status panel is shown, the empty view hidden and the
        // out-apply button shown, then each branch sets the visibility of the rest. A code no
        // branch matches, null included, changes only those three views.
        Log.i("setStatus", "status=$status, signOut=$signOut, signTime=$signTime, isLater=$isLater, isEarly=$isEarly, inWifiAndLocationAndTime=$inWifiAndLocationAndTime, inWifiAndLocationAndTimeTxt=$inWifiAndLocationAndTimeTxt")
        mStatus = status
        visible(cl_status)
        gone(cl_empty)
        visible(tv_out_apply)
        when (status) {
            "0" -> { /* 未打卡 */
                // Stored so setArrowWifiAndLocation, called just below, can colour the sign button
                // for a late or early punch.
                isLaterOrEarly = isLater || isEarly
                if (signOut) {
                    tv_sign.text = "签退"
                    tv_sign_sub_status.text = "未签退"
                } else {
                    tv_sign.text = "签到"
                    tv_sign_sub_status.text = "未签到"
                }
                setArrowWifiAndLocation(inWifiAndLocationAndTime, inWifiAndLocationAndTimeTxt)
                // This recolour does not check isToday, so whenever inWifiAndLocationAndTime is
                // true it replaces the grey that setArrowWifiAndLocation picks for another day.
                if (inWifiAndLocationAndTime && isLaterOrEarly) {
                    tv_sign.setRoundBgColorRes(R.color.widget_orange_ff8838)
                } else if (inWifiAndLocationAndTime) {
                    tv_sign.setRoundBgColorRes(R.color.widget_blue_43a2ff)
                } else {
                    tv_sign.setRoundBgColorRes(R.color.widget_black_90)
                }
                gone(tv_sign_status)
                // The device-exception link is the only action shown here. It calls
                // deviceException when tapped.
                setActionTextView(tv_status_action1, "设备异常?", R.color.widget_black_99, false) {
                    deviceException?.invoke()
                }
                gone(tv_status_action2)
                gone(tv_sign_status_desc)
                visible(tv_sign_sub_status)
                visible(tv_wifi_location)
                visible(tv_sign)
                gone(rv_widget_attendance)
            }
            "1" -> { /* 已签卡 */
                setTextColorRes(tv_sign_status, R.color.widget_green_3ddd2c)
                if (signOut) {
                    tv_sign_status.text = "已签退"
                    // A blank explain shows the punch time, with "-" when signTime is null.
                    // Otherwise "8" and "7" map to fixed texts and any other value is shown as
                    // given.
                    if (explain.isNullOrBlank()) {
                        tv_sign_sub_status.text = "签退时间 " + (signTime ?: "-")
                    } else {
                        if ("8" == explain) {
                            tv_sign_sub_status.text = "已申请补卡"
                        } else if ("7" == explain) {
                            tv_sign_sub_status.text = "设备异常报备"
                        } else {
                            tv_sign_sub_status.text = "$explain"
                        }
                    }
                } else {
                    tv_sign_status.text = "已签到"
                    if (explain.isNullOrBlank()) {
                        tv_sign_sub_status.text = "签到时间 " + (signTime ?: "-")
                    } else {
                        if ("8" == explain) {
                            tv_sign_sub_status.text = "已申请补卡"
                        } else if ("7" == explain) {
                            tv_sign_sub_status.text = "设备异常报备"
                        } else {
                            tv_sign_sub_status.text = "$explain"
                        }
                    }
                }
                visible(tv_sign_status)
                gone(tv_status_action1)
                gone(tv_status_action2)
                gone(tv_sign_status_desc)
                setTextColorRes(tv_sign_sub_status, R.color.widget_black_99)
                visible(tv_sign_sub_status)
                gone(tv_wifi_location)
                gone(tv_sign)
                gone(rv_widget_attendance)
            }
            "2" -> { /* 迟到 */
                setTextColorRes(tv_sign_status, R.color.widget_orange_ff8838)
                tv_sign_status.text = "迟到"
                visible(tv_sign_status)
                gone(tv_status_action1)
                gone(tv_status_action2)
                gone(tv_sign_status_desc)
                // Late and early punches both show the time with a "-" fallback. Unlike "1", they
                // ignore explain and signOut.
                tv_sign_sub_status.text = "签到时间 " + (signTime ?: "-")
                visible(tv_sign_sub_status)
                gone(tv_wifi_location)
                gone(tv_sign)
                gone(rv_widget_attendance)
            }
            "3" -> { /* 早退 */
                setTextColorRes(tv_sign_status, R.color.widget_green_3ddd2c)
                tv_sign_status.text = "早退"
                visible(tv_sign_status)
                gone(tv_status_action1)
                gone(tv_status_action2)
                gone(tv_sign_status_desc)
                tv_sign_sub_status.text = "签退时间 " + (signTime ?: "-")
                visible(tv_sign_sub_status)
                gone(tv_wifi_location)
                gone(tv_sign)
                gone(rv_widget_attendance)
            }
            "4" -> { /* 缺卡 */
                setTextColorRes(tv_sign_status, R.color.widget_orange_ff8838)
                tv_sign_status.text = "缺卡"
                visible(tv_sign_status)
                // The underlined link passes null to applyForgetSign, so the callback gets no
                // punch type from this panel.
                setActionTextView(tv_status_action1, "提出补卡申请", R.color.widget_blue_5cb5f2, true) {
                    applyForgetSign?.invoke(null)
                }
                gone(tv_status_action2)
                gone(tv_sign_status_desc)
                gone(tv_sign_sub_status)
                gone(tv_wifi_location)
                gone(tv_sign)
                gone(rv_widget_attendance)
            }
            "5" -> { /* 请假 */
                setTextColorRes(tv_sign_status, R.color.widget_red_ef5b5c)
                tv_sign_status.text = "请假"
                visible(tv_sign_status)
                setActionTextView(tv_status_action1, "查看请假审批", R.color.widget_black_99, false) {
                    lookLeaveApply?.invoke()
                }
                gone(tv_status_action2)
                gone(tv_sign_status_desc)
                gone(tv_sign_sub_status)
                gone(tv_wifi_location)
                gone(tv_sign)
                gone(rv_widget_attendance)
            }
            "6" -> { /* 旷工 */
                setTextColorRes(tv_sign_status, R.color.widget_red_ef5b5c)
                tv_sign_status.text = "旷工"
                visible(tv_sign_status)
                gone(tv_status_action1)
                gone(tv_status_action2)
                gone(tv_sign_status_desc)
                gone(tv_sign_sub_status)
                gone(tv_wifi_location)
                gone(tv_sign)
                gone(rv_widget_attendance)
            }
            "7" -> { /* 设备异常报备 */
                // Re-enters setStatus as "1" with a non-blank explain, so the sub-status shows
                // that text instead of a time. The in-range flags fall back to their defaults, and
                // mStatus ends as "1".
                setStatus("1", signOut, explain = "设备异常报备")
            }
            "9" -> { /* 外出 */
                setTextColorRes(tv_sign_status, R.color.widget_red_ef5b5c)
                tv_sign_status.text = "外出"
                visible(tv_sign_status)
                setActionTextView(tv_status_action1, "查看外出审批", R.color.widget_black_99, false) {
                    lookOutApply?.invoke()
                }
                // Outing days offer two actions: the approval link on the left and an underlined
                // link that calls sign.
                setActionTextView(tv_status_action2, "更新签到", R.color.widget_blue_5cb5f2, true) {
                    sign?.invoke()
                }
                gone(tv_sign_status_desc)
                gone(tv_sign_sub_status)
                gone(tv_wifi_location)
                gone(tv_sign)
                gone(rv_widget_attendance)
            }
            "8" -> { /* 补卡申请 */
                // Same path as "7": shown as a completed punch whose sub-status is the make-up
                // request text, with mStatus left as "1".
                setStatus("1", signOut, explain = "已申请补卡")
            }
            "-1" -> { /* 空 */
                // Hides the whole status panel in favour of the empty view. The shared steps above
                // have already shown tv_out_apply.
                gone(cl_status)
                visible(cl_empty)
            }
            "100" -> { /* 未签到 */
                tv_sign_status.text = "未签到"
                setTextColorRes(tv_sign_status, R.color.widget_black_99)
                // The location line is coloured and filled in here, but the sign button is hidden
                // below, so only the text and icon are visible.
                setArrowWifiAndLocation(inWifiAndLocationAndTime, inWifiAndLocationAndTimeTxt)
                visible(tv_sign_status)
                gone(tv_status_action1)
                gone(tv_status_action2)
                gone(tv_sign_status_desc)
                gone(tv_sign_sub_status)
                visible(tv_wifi_location)
                gone(tv_sign)
                gone(rv_widget_attendance)
            }
            "200" -> { /* 休息 */
                setTextColorRes(tv_sign_status, R.color.widget_black_90)
                tv_sign_status.text = "今日休息"
                visible(tv_sign_status)
                gone(tv_status_action1)
                gone(tv_status_action2)
                gone(tv_sign_status_desc)
                tv_sign_sub_status.text = "好好休息，养精蓄锐~"
                setTextColorRes(tv_sign_sub_status, R.color.widget_black_99)
                visible(tv_sign_sub_status)
                gone(tv_wifi_location)
                gone(tv_sign)
                gone(rv_widget_attendance)
                // Decides from the calendar's selected day, not from any argument, whether the
                // out-apply button stays visible on a rest day.
                if (TimeUtil.isHistoryOrFuture(calendar.currentDay) < 0) {
                    gone(tv_out_apply)
                } else {
                    visible(tv_out_apply)
                }
            }
            "-100" -> { /* 历史 */
                gone(tv_sign_status)
                gone(tv_status_action1)
                gone(tv_status_action2)
                gone(tv_sign_status_desc)
                gone(tv_sign_sub_status)
                gone(tv_wifi_location)
                gone(tv_sign)
                visible(rv_widget_attendance)
                // Called with no data, it empties the list and inserts one placeholder row. Real
                // rows must follow through setAttendanceDataList(data).
                setAttendanceDataList()
                gone(tv_out_apply)
            }
            "1000" -> { /* 签到 */
                tv_sign.text = "签到"
                gone(tv_sign_sub_status)
                setArrowWifiAndLocation(inWifiAndLocationAndTime, inWifiAndLocationAndTimeTxt)
                // The flag is cleared only after setArrowWifiAndLocation has used it. The recolour
                // just below then fixes the button to blue or grey.
                isLaterOrEarly = false
                if (inWifiAndLocationAndTime) {
                    tv_sign.setRoundBgColorRes(R.color.widget_blue_43a2ff)
                } else {
                    tv_sign.setRoundBgColorRes(R.color.widget_black_90)
                }
                gone(tv_sign_status)
                setActionTextView(tv_status_action1, "设备异常?", R.color.widget_black_99, false) {
                    deviceException?.invoke()
                }
                gone(tv_status_action2)
                gone(tv_sign_status_desc)
                visible(tv_wifi_location)
                visible(tv_sign)
                gone(rv_widget_attendance)
            }
            "13" -> {/* 加班中 */
                tv_sign_status.text = "加班中"
                setTextColorRes(tv_sign_status, R.color.widget_blue_9199ff)
                visible(tv_sign_status)
                setActionTextView(tv_status_action1, "查看加班审批", R.color.widget_black_99, false) {
                    lookOvertimeApply?.invoke()
                }
                gone(tv_status_action2)
                gone(tv_sign_status_desc)
                gone(tv_sign_sub_status)
                gone(tv_wifi_location)
                gone(tv_sign)
                gone(rv_widget_attendance)
            }
            "12" -> { /* 调班中 */
                tv_sign_status.text = "调班中"
                setTextColorRes(tv_sign_status, R.color.widget_blue_9199ff)
                visible(tv_sign_status)
                setActionTextView(tv_status_action1, "查看调班审批", R.color.widget_black_99, false) {
                    lookExchangeWorkApply?.invoke()
                }
                gone(tv_status_action2)
                gone(tv_sign_status_desc)
                gone(tv_sign_sub_status)
                gone(tv_wifi_location)
                gone(tv_sign)
                gone(rv_widget_attendance)
            }
            "11" -> { /* 今日调休 */
                tv_sign_status.text = "今日调休"
                setTextColorRes(tv_sign_status, R.color.widget_black_99)
                visible(tv_sign_status)
                setActionTextView(tv_status_action1, "查看调休审批", R.color.widget_black_99, false) {
                    lookExchangeRestApply?.invoke()
                }
                gone(tv_status_action2)
                gone(tv_sign_status_desc)
                gone(tv_sign_sub_status)
                gone(tv_wifi_location)
                gone(tv_sign)
                gone(rv_widget_attendance)
            }
            "10" -> { /* 出差 */
                setTextColorRes(tv_sign_status, R.color.widget_red_ef5b5c)
                tv_sign_status.text = "出差"
                visible(tv_sign_status)
                setActionTextView(tv_status_action1, "查看出差审批", R.color.widget_black_99, false) {
                    lookOutWorkApply?.invoke()
                }
                // Business-trip days pair the approval link with an underlined link that calls
                // sign, like the outing branch.
                setActionTextView(tv_status_action2, "出差签到", R.color.widget_blue_5cb5f2, true) {
                    sign?.invoke()
                }
                gone(tv_sign_status_desc)
                gone(tv_sign_sub_status)
                gone(tv_wifi_location)
                gone(tv_sign)
                gone(rv_widget_attendance)
            }
        }
    }

    // Returns the code from the last setStatus call of either overload. It is null until one is
    // made.
    fun getStatus(): String? {
        return mStatus
    }

    @Deprecated(message = "测试方法, 请勿使用, 后期删除")
    fun setStatus(status: Int) {
        mStatus = status.toString()
        Log.i("setStatus", "status=$status")
        visible(cl_status)
        gone(cl_empty)
        // Maps the Int onto ScheduleStatusEnum. Codes with no matching constant become OTHER,
        // which reaches the else branch and shows the empty view.
        val enumByStatus = getEnumByStatus(status)
        when (enumByStatus) {
            ScheduleStatusEnum.SIGN_UN -> { /* 上班未签到 */
                gone(tv_sign_status)
                setActionTextView(tv_status_action1, "设备异常?", R.color.widget_black_99, false) {
                    deviceException?.invoke()
                }
                gone(tv_status_action2)
                gone(tv_sign_status_desc)
                tv_sign_sub_status.text = "未签到"
                visible(tv_sign_sub_status)
                visible(tv_wifi_location)
                tv_sign.text = "签到"
                // This overload colours the sign button with drawable backgrounds chosen by the
                // enum's enable flag, instead of setRoundBgColorRes.
                if (enumByStatus.enable) {
                    tv_sign.setBackgroundResource(R.drawable.widget_rect_blue_43a2ff_dp5)
                } else {
                    tv_sign.setBackgroundResource(R.drawable.widget_rect_black_90_dp5)
                }
                visible(tv_sign)
                gone(rv_widget_attendance)
            }
            ScheduleStatusEnum.SIGN_IN -> { /* 已签到 */
                setTextColorRes(tv_sign_status, R.color.widget_green_3ddd2c)
                tv_sign_status.text = "已签到"
                visible(tv_sign_status)
                gone(tv_status_action1)
                gone(tv_sign_status_desc)
                tv_sign_sub_status.text = "签到时间 08:30"
                setTextColorRes(tv_sign_sub_status, R.color.widget_black_99)
                visible(tv_sign_sub_status)
                gone(tv_wifi_location)
                gone(tv_sign)
                gone(rv_widget_attendance)
            }
            ScheduleStatusEnum.SIGN_UN_LATER -> { /* 上班未签到 */
                gone(tv_sign_status)
                gone(tv_status_action1)
                gone(tv_sign_status_desc)
                tv_sign_sub_status.text = "未签到"
                visible(tv_sign_sub_status)
                visible(tv_wifi_location)
                tv_sign.text = "签到"
                if (enumByStatus.enable) {
                    tv_sign.setBackgroundResource(R.drawable.widget_rect_orange_ff8838_dp5)
                } else {
                    tv_sign.setBackgroundResource(R.drawable.widget_rect_black_90_dp5)
                }
                visible(tv_sign)
                gone(rv_widget_attendance)
            }
            ScheduleStatusEnum.SIGN_IN_LATER -> { /* 迟到 */
                setTextColorRes(tv_sign_status, R.color.widget_orange_ff8838)
                tv_sign_status.text = "迟到"
                visible(tv_sign_status)
                gone(tv_status_action1)
                gone(tv_sign_status_desc)
                tv_sign_sub_status.text = "签到时间 08:30"
                visible(tv_sign_sub_status)
                gone(tv_wifi_location)
                gone(tv_sign)
                gone(rv_widget_attendance)
            }
            ScheduleStatusEnum.SIGN_UN_LEAVE -> { /* 请假未打卡 */
                setTextColorRes(tv_sign_status, R.color.widget_red_ef5b5c)
                tv_sign_status.text = "请假"
                visible(tv_sign_status)
                setActionTextView(tv_status_action1, "查看请假审批", R.color.widget_black_99, false) {
                    lookLeaveApply?.invoke()
                }
                if (enumByStatus.enable) {
                    setActionTextView(tv_status_action2, "立即打卡", R.color.widget_blue_5cb5f2, true) {
                        sign?.invoke()
                    }
                } else {
                    gone(tv_status_action2)
                }
                gone(tv_sign_status_desc)
                gone(tv_sign_sub_status)
                gone(tv_wifi_location)
                gone(tv_sign)
                gone(rv_widget_attendance)
            }
            ScheduleStatusEnum.SIGN_IN_LEAVE -> { /* 请假已打卡 */
                setTextColorRes(tv_sign_status, R.color.widget_green_3ddd2c)
                tv_sign_status.text = "已签到"
                visible(tv_sign_status)
                setActionTextView(tv_status_action1, "查看请假审批", R.color.widget_black_99, false) {
                    lookLeaveApply?.invoke()
                }
                setActionTextView(tv_status_action2, "立即打卡", R.color.widget_blue_5cb5f2, true) {
                    sign?.invoke()
                }
                gone(tv_sign_status_desc)
                gone(tv_sign_sub_status)
                gone(tv_wifi_location)
                gone(tv_sign)
                gone(rv_widget_attendance)
            }
            ScheduleStatusEnum.SIGN_HISTORY -> { /* 历史考勤 */
                gone(tv_sign_status)
                gone(tv_status_action1)
                gone(tv_sign_status_desc)
                gone(tv_sign_sub_status)
                gone(tv_wifi_location)
                gone(tv_sign)
                visible(rv_widget_attendance)
                // Clears the rows without the placeholder that setAttendanceDataList adds, so the
                // list can end up truly empty here.
                mAttendanceData.clear()
                mAttendanceAdapter?.notifyDataSetChanged()
            }
            ScheduleStatusEnum.SIGN_FUTURE_WORK -> { /* 未来工作日 */
                tv_sign_status.text = "未签到"
                setTextColorRes(tv_sign_status, R.color.widget_black_99)
                visible(tv_sign_status)
                gone(tv_status_action1)
                gone(tv_sign_status_desc)
                visible(tv_sign_sub_status)
                gone(tv_wifi_location)
                gone(tv_sign)
                gone(rv_widget_attendance)
            }
            ScheduleStatusEnum.SIGN_OVERTIME -> { /* 加班已打卡 */
                gone(tv_sign_status)
                setActionTextView(tv_status_action1, "查看加班审批", R.color.widget_black_99, false) {
                    lookOvertimeApply?.invoke()
                }
                setActionTextView(tv_status_action2, "加班打卡", R.color.widget_blue_5cb5f2, true) {
                    sign?.invoke()
                }
                gone(tv_sign_status_desc)
                tv_sign_sub_status.text = "加班中"
                setTextColorRes(tv_sign_sub_status, R.color.widget_blue_9199ff)
                visible(tv_sign_sub_status)
                visible(tv_wifi_location)
                gone(tv_sign)
                gone(rv_widget_attendance)
            }
            ScheduleStatusEnum.SIGN_EXCHANGE -> { /* 调班已打卡 */
                gone(tv_sign_status)
                setActionTextView(tv_status_action1, "查看调班审批", R.color.widget_black_99, false) {
                    lookExchangeWorkApply?.invoke()
                }
                gone(tv_status_action2)
                gone(tv_sign_status_desc)
                tv_sign_sub_status.text = "调班中"
                setTextColorRes(tv_sign_sub_status, R.color.widget_orange_ffc666)
                visible(tv_sign_sub_status)
                gone(tv_wifi_location)
                gone(tv_sign)
                gone(rv_widget_attendance)
            }
            ScheduleStatusEnum.SIGN_EARLY -> { /* 早退已打卡 */
                setTextColorRes(tv_sign_status, R.color.widget_green_3ddd2c)
                tv_sign_status.text = "早退"
                visible(tv_sign_status)
                gone(tv_status_action1)
                gone(tv_sign_status_desc)
                tv_sign_sub_status.text = "签退时间 08:30"
                visible(tv_sign_sub_status)
                gone(tv_wifi_location)
                gone(tv_sign)
                gone(rv_widget_attendance)
            }
            ScheduleStatusEnum.SIGN_FORGET -> { /* 缺卡 */
                setTextColorRes(tv_sign_status, R.color.widget_orange_ff8838)
                tv_sign_status.text = "缺卡"
                visible(tv_sign_status)
                // When enable is set, the detail link comes first and the make-up request moves to
                // the second action. Otherwise the request is the only action.
                if (enumByStatus.enable) {
                    setActionTextView(tv_status_action1, "查看签到详情", R.color.widget_black_99, false) {
                        lookSignDetail?.invoke()
                    }
                    setActionTextView(tv_status_action2, "提出补卡申请", R.color.widget_blue_5cb5f2, true) {
                        applyForgetSign?.invoke(null)
                    }
                } else {
                    setActionTextView(tv_status_action1, "提出补卡申请", R.color.widget_blue_5cb5f2, true) {
                        applyForgetSign?.invoke(null)
                    }
                    gone(tv_status_action2)
                }
                gone(tv_sign_status_desc)
                gone(tv_sign_sub_status)
                gone(tv_wifi_location)
                gone(tv_sign)
                gone(rv_widget_attendance)
            }
            ScheduleStatusEnum.SIGN_REST -> { /* 休息日未打卡 */
                setTextColorRes(tv_sign_status, R.color.widget_black_90)
                tv_sign_status.text = "今日休息"
                visible(tv_sign_status)
                gone(tv_status_action1)
                gone(tv_sign_status_desc)
                tv_sign_sub_status.text = "好好休息，养精蓄锐~"
                setTextColorRes(tv_sign_sub_status, R.color.widget_black_99)
                visible(tv_sign_sub_status)
                gone(tv_wifi_location)
                gone(tv_sign)
                gone(rv_widget_attendance)
            }
            else -> {
                // Reached for OTHER and any constant not listed above.
                visible(cl_empty)
                gone(cl_status)
            }
        }
    }

    // isAdd appends to the existing rows; otherwise the list is replaced, and null data simply
    // empties it. Appending to a list that holds only the placeholder keeps that placeholder at
    // index 0.
    fun setAttendanceDataList(data: List<AttendanceMultiItem>? = null, isAdd: Boolean = false) {
        if (isAdd) {
            if (data != null) {
                mAttendanceData.addAll(data)
            }
            mAttendanceAdapter?.notifyDataSetChanged()
        } else {
            mAttendanceData.clear()
            if (data != null) {
                mAttendanceData.addAll(data)
            }
            mAttendanceAdapter?.notifyDataSetChanged()
        }
        // 填充空数据
        if (mAttendanceData.isEmpty()) {
            mAttendanceData.add(AttendanceMultiItem(0))
            mAttendanceAdapter?.notifyDataSetChanged()
        }
    }

    fun getAttendanceData(): List<AttendanceMultiItem> {
        // Returns the live shared list, placeholder included, only while the list view is visible.
        // Otherwise it returns a new empty list, so callers never see rows from a hidden list.
        return if (rv_widget_attendance.visibility == View.VISIBLE) {
            mAttendanceData
        } else {
            mutableListOf()
        }
    }

    fun getCalendarView(): CusCalendarView {
        return calendar
    }

    // Each call replaces the view's click listener, so only the most recent callback runs. The
    // underlined form goes through Html.fromHtml, and the plain form appends " >". The view is
    // made visible either way.
    private fun setActionTextView(textView: TextView, text: String, @ColorRes colorRes: Int, underLine: Boolean = false, onClickListener: () -> Unit) {
        setTextColorRes(textView, colorRes)
        if (underLine) {
            textView.text = Html.fromHtml("<u>$text  ></u>")
        } else {
            textView.text = "$text >"
        }
        textView.setOnClickListener {
            onClickListener()
        }
        visible(textView)
    }

    private fun getEnumByStatus(status: Int): ScheduleStatusEnum {
        // Linear scan returning the first constant whose status equals the argument.
        for (s in ScheduleStatusEnum.values()) {
            if (s.status == status) {
                return s
            }
        }
        return ScheduleStatusEnum.OTHER
    }

    private fun visible(v: View) {
        v.visibility = View.VISIBLE
    }

    private fun invisible(v: View) {
        v.visibility = View.INVISIBLE
    }

    private fun gone(v: View) {
        v.visibility = View.GONE
    }

    private fun setTextColorRes(textView: TextView, @ColorRes colorRes: Int) {
        // Resources.getColor(int) resolves the colour without a theme.
        textView.setTextColor(textView.context.resources.getColor(colorRes))
    }

    // Short toast on the view's own context, used for the message about the missing collapse mode.
    private fun toast(msg: String) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
    }

}
