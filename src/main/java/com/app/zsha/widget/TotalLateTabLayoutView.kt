/*
 * A four-tab date filter (day, week, month, year) with back and forward arrows; each tab keeps its
 * own navigable period and reports it through the selectDay, selectWeek, selectMonth and
 * selectYear callbacks. The init block inflates the layout, then initData records today both as
 * the navigable state and as current* snapshots, initView selects the day tab, and the listeners
 * are wired last. Tab clicks set typeBtn and show that tab's stored period again. The arrow
 * listeners branch on typeBtn, step the stored period and compare its text with the snapshot to
 * choose the today or this-week label and to hide the forward arrow. No callback is invoked during
 * construction.
 */
package com.app.zsha.widget

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.app.zsha.R
import com.app.zsha.extend.invisible
import com.app.zsha.extend.visible
import com.app.zsha.oa.attendance.bean.DateYear
import com.app.zsha.oa.attendance.bean.WeekStartEndDay
import com.app.zsha.oa.util.OATimeUtils
import com.app.zsha.utils.TimeUtil

class TotalLateTabLayoutView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0)
    : ConstraintLayout(context, attrs, defStyle) {
    /**
     * Active tab, one of the companion constants; both arrow listeners branch on it. It starts as
     * TYPE_DAY to match the day button that initView selects.
     */
    private var typeBtn: Int = TYPE_DAY


    /**
     * Snapshots set once in initData and not reassigned afterwards; a period whose text equals its
     * snapshot is treated as the newest one, so the nextDate arrow is hidden there.
     */
    private var currentMonth = ""          // 获取当前月
    private var currentWeek = ""           // 获取当前周
    private var currentYear = ""
    private var currentDay = ""

    /**
     * Display text of the period each tab is showing. Each tab keeps its own value, so switching
     * tabs restores where that tab was left.
     */
    private var year = ""
    private var month = ""
    private var week = ""
    private var day = ""
    /**
     * Week number given to getWeekStartEndDay; each arrow click moves it by one and the week text
     * is rebuilt from it.
     */
    private var weekInt = -1
    /**
     * Structured values handed to the callbacks; the day and month values are also the input for
     * the next step, formatted as "year/month/day".
     */
    private var dateDay: DateYear? = null
    private var dateWeek: WeekStartEndDay? = null
    private var dateMonth: DateYear? = null
    private var currentWeekInt = -1

    /**
     * Invoked with dateDay after every day tab click and every day arrow step, even when the
     * period did not change.
     */
    var selectDay: ((currentDay: DateYear) -> Unit)? = null

    var selectWeek: ((week: WeekStartEndDay) -> Unit)? = null

    var selectMonth: ((month: DateYear) -> Unit)? = null

    /**
     * Receives the year text itself, not a structured date.
     */
    var selectYear: ((year: String) -> Unit)? = null

    /**
     * Inflation must come first because the later steps look up child views; initData runs before
     * the listeners are wired because the handlers read its fields.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.widget_filter_and_total_late_tab, this)
        initData()
        initView()
        initClickListener()
    }


    fun initData() {
        year = TimeUtil.getSystemCurrentTimeYear()
        dateMonth = TimeUtil.getDateYear()
        // E.g. a month of 5 gives "5月", which is also stored as the currentMonth snapshot.
        month = "${dateMonth?.month}月"
        currentMonth = month

        // The same number feeds the label and the range lookup. If getCurrentWeek returned 20,
        // weekInt would be 19, week "19周" and currentWeek "19周". The range always uses the current
        // system year.
        weekInt = TimeUtil.getCurrentWeek() - 1
        dateWeek = TimeUtil.getWeekStartEndDay(OATimeUtils.getTime(System.currentTimeMillis(), "yyyy").toInt(), weekInt)
        currentWeekInt = weekInt
        week = "${weekInt}周"
        currentWeek = week


        // Compared with the year of dateDay or dateMonth, so the same month or day text in another
        // year is not taken as the present one.
        currentYear = year

        // Fetched separately from dateMonth, so stepping the day tab never changes the month tab's
        // object.
        dateDay = TimeUtil.getDateYear()
        // Uses the same month/day format as the arrow handlers, e.g. "5月3日". Today is recognized
        // by this text being equal to currentDay in the current year.
        day = "${dateDay?.month}月${dateDay?.day}日"
        currentDay = day
    }

    private fun initClickListener() {
        setOnBtnClickListener()
        setDateSwitchClickListener()
    }

    private fun initView() {
        // Matches the initial typeBtn of TYPE_DAY and the initial day equal to currentDay.
        findViewById<TextView>(R.id.dayBtn).isSelected = true
        findViewById<TextView>(R.id.dateValue).text = "今日"
    }

    /**
     * 四个筛选按钮点击事件监听
     */
    private fun setOnBtnClickListener(): TotalLateTabLayoutView {
        // Each tab handler selects only its own button, toggles the divider lines, restores that
        // tab's label and arrow state, and then invokes its callback with the stored value.
        findViewById<TextView>(R.id.dayBtn).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                typeBtn = TYPE_DAY
                findViewById<TextView>(R.id.dayBtn).isSelected = true
                findViewById<TextView>(R.id.weekBtn).isSelected = false
                findViewById<TextView>(R.id.monthBtn).isSelected = false
                findViewById<TextView>(R.id.yearBtn).isSelected = false
                // Day hides line01; week hides line01 and line02; month hides line02 and line03;
                // year hides line03.
                invisible(findViewById(R.id.line01))
                visible(findViewById(R.id.line02))
                visible(findViewById(R.id.line03))

                // The year check stops the same month and day in another year from showing the
                // today label.
                if (day == currentDay && "${dateDay?.year}" == currentYear) {
                    invisible(findViewById<ImageView>(R.id.nextDate))
                    findViewById<TextView>(R.id.dateValue).text = "今日"
                } else {
                    findViewById<TextView>(R.id.dateValue).text = day
                    visible(findViewById<ImageView>(R.id.nextDate))
                }
                selectDay?.invoke(dateDay!!)

            }

        })
        findViewById<TextView>(R.id.weekBtn).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                typeBtn = TYPE_WEEK
                findViewById<TextView>(R.id.dayBtn).isSelected = false
                findViewById<TextView>(R.id.weekBtn).isSelected = true
                findViewById<TextView>(R.id.monthBtn).isSelected = false
                findViewById<TextView>(R.id.yearBtn).isSelected = false
                invisible(findViewById(R.id.line01))
                invisible(findViewById(R.id.line02))
                visible(findViewById(R.id.line03))

                // Only the text is compared; week ranges are always resolved against the current
                // system year, so no year check is made.
                if (week == currentWeek) {
                    findViewById<TextView>(R.id.dateValue).text = "本周"
                    invisible(findViewById<ImageView>(R.id.nextDate))
                } else {
                    // The label comes from a fresh lookup for weekInt. A range of 5/12 to 5/18
                    // becomes "5月12-5月18".
                    val date = TimeUtil.getWeekStartEndDay(OATimeUtils.getTime(System.currentTimeMillis(), "yyyy").toInt(), weekInt)
                    findViewById<TextView>(R.id.dateValue).text = "${date.start_month}月${date.start_day}-${date.end_month}月${date.end_day}"
                    visible(findViewById<ImageView>(R.id.nextDate))
                }

                selectWeek?.invoke(dateWeek!!)
            }

        })
        findViewById<TextView>(R.id.monthBtn).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                typeBtn = TYPE_MONTH
                findViewById<TextView>(R.id.dayBtn).isSelected = false
                findViewById<TextView>(R.id.weekBtn).isSelected = false
                findViewById<TextView>(R.id.monthBtn).isSelected = true
                findViewById<TextView>(R.id.yearBtn).isSelected = false
                visible(findViewById(R.id.line01))
                invisible(findViewById(R.id.line02))
                invisible(findViewById(R.id.line03))
                // The label is set on every switch; the arrow is hidden at the current month and shown otherwise.
                findViewById<TextView>(R.id.dateValue).text = month
                // As with days, both the month text and the year must match before the forward
                // arrow is hidden.
                if (month == currentMonth && "${dateMonth?.year}" == currentYear) {
                    invisible(findViewById<ImageView>(R.id.nextDate))
                } else {
                    visible(findViewById<ImageView>(R.id.nextDate))
                }
                selectMonth?.invoke(dateMonth!!)

            }

        })
        findViewById<TextView>(R.id.yearBtn).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                typeBtn = TYPE_YEAR
                findViewById<TextView>(R.id.dayBtn).isSelected = false
                findViewById<TextView>(R.id.weekBtn).isSelected = false
                findViewById<TextView>(R.id.monthBtn).isSelected = false
                findViewById<TextView>(R.id.yearBtn).isSelected = true
                visible(findViewById(R.id.line01))
                visible(findViewById(R.id.line02))
                invisible(findViewById(R.id.line03))
                // The stored year is plain text, and the label adds the year suffix.
                findViewById<TextView>(R.id.dateValue).text = "${year}年"
                if (year == currentYear) {
                    invisible(findViewById<ImageView>(R.id.nextDate))
                } else {
                    visible(findViewById<ImageView>(R.id.nextDate))
                }
                selectYear?.invoke(year)

            }
        })
        return this
    }

    /**
     * 底部日期切换点击事件
     */
    private fun setDateSwitchClickListener(): TotalLateTabLayoutView {
        // Forward arrow: each branch moves its tab's period one step later and hides the arrow
        // when the result equals the snapshot.
        findViewById<ImageView>(R.id.nextDate).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                when (typeBtn) {
                    TYPE_YEAR -> {
                        // TimeUtil.getCurrentYear receives the year text and "right"; its result
                        // replaces year before the comparison.
                        year = TimeUtil.getCurrentYear(year, "right")
                        if (year == currentYear) {
                            invisible(findViewById<ImageView>(R.id.nextDate))
                        }
                        selectYear?.invoke(year)
                        findViewById<TextView>(R.id.dateValue).text = "${year}年"
                    }
                    TYPE_WEEK -> {
                        // E.g. stepping from 18 to 19 when currentWeek is "19周" shows the
                        // this-week label and hides the arrow.
                        weekInt++
                        week = "${weekInt}周"
                        dateWeek = TimeUtil.getWeekStartEndDay(OATimeUtils.getTime(System.currentTimeMillis(), "yyyy").toInt(), weekInt)
                        if (week == currentWeek) {                                // 当当前周文本一致
                            findViewById<TextView>(R.id.dateValue).text = "本周"
                            selectWeek?.invoke(dateWeek!!)
                            invisible(findViewById<ImageView>(R.id.nextDate))
                        } else {
                            findViewById<TextView>(R.id.dateValue).text = "${dateWeek?.start_month}月${dateWeek?.start_day}-${dateWeek?.end_month}月${dateWeek?.end_day}"
                            selectWeek?.invoke(dateWeek!!)
                            visible(findViewById<ImageView>(R.id.nextDate))
                        }

                    }
                    // getMonthStr gets the "year/month/day" of dateMonth and an offset of 1; its
                    // result replaces dateMonth, and the month text is rebuilt from it.
                    TYPE_MONTH -> {

                        //获取之后一个月
                        dateMonth = TimeUtil.getMonthStr("${dateMonth?.year}/${dateMonth?.month}/${dateMonth?.day}", 1)
                        month = "${dateMonth?.month}月"
                        if (month == currentMonth && "${dateMonth?.year}" == currentYear) {
                            invisible(findViewById<ImageView>(R.id.nextDate))
                        }
                        findViewById<TextView>(R.id.dateValue).text = month
                        selectMonth?.invoke(dateMonth!!)
                    }
                    // getCurrentBeforeMouthDay gets the "year/month/day" of dateDay and an offset
                    // of 1. The arrow can only be visible here when the date is not today, and the
                    // else branch leaves it as it is.
                    TYPE_DAY -> {

                        //获取之后一天
                        dateDay = TimeUtil.getCurrentBeforeMouthDay("${dateDay?.year}/${dateDay?.month}/${dateDay?.day}", 1)
                        day = "${dateDay?.month}月${dateDay?.day}日"
                        if (day == currentDay && "${dateDay?.year}" == currentYear) {                                // 当当日文本一致
                            findViewById<TextView>(R.id.dateValue).text = "今日"
                            invisible(findViewById<ImageView>(R.id.nextDate))
                        } else {
                            findViewById<TextView>(R.id.dateValue).text = day
                        }
                        selectDay?.invoke(dateDay!!)
                    }
                }
            }

        })
        // Back arrow: nextDate is shown first because stepping back moves off the newest period;
        // the week, month and day branches hide it again if the result still equals the snapshot.
        findViewById<ImageView>(R.id.beforeDate).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                visible(findViewById<ImageView>(R.id.nextDate))
                when (typeBtn) {
                    TYPE_YEAR -> {
                        // Same call as the forward year step, but with "left", and no snapshot
                        // check.
                        year = TimeUtil.getCurrentYear(year, "left")
                        findViewById<TextView>(R.id.dateValue).text = "${year}年"
                        selectYear?.invoke(year)
                    }
                    TYPE_WEEK -> {
                        // After weekInt is decremented, the week text and dateWeek are rebuilt
                        // from the new value, again using the current system year.
                        weekInt--
                        week = "${weekInt}周"
                        dateWeek = TimeUtil.getWeekStartEndDay(OATimeUtils.getTime(System.currentTimeMillis(), "yyyy").toInt(), weekInt)
                        if (week == currentWeek) {                                // 当当前周文本一致
                            findViewById<TextView>(R.id.dateValue).text = "本周"
                            selectWeek?.invoke(dateWeek!!)
                            invisible(findViewById<ImageView>(R.id.nextDate))
                        } else {
                            findViewById<TextView>(R.id.dateValue).text = "${dateWeek?.start_month}月${dateWeek?.start_day}-${dateWeek?.end_month}月${dateWeek?.end_day}"
                            selectWeek?.invoke(dateWeek!!)
                            visible(findViewById<ImageView>(R.id.nextDate))
                        }
                    }
                    TYPE_MONTH -> {
                        //获取之前一个月
                        dateMonth = TimeUtil.getMonthStr("${dateMonth?.year}/${dateMonth?.month}/${dateMonth?.day}", -1)
                        month = "${dateMonth?.month}月"
                        if (month == currentMonth && "${dateMonth?.year}" == currentYear) {
                            invisible(findViewById<ImageView>(R.id.nextDate))
                        }
                        findViewById<TextView>(R.id.dateValue).text = month
                        selectMonth?.invoke(dateMonth!!)
                    }
                    TYPE_DAY -> {
                        //获取之前一天
                        dateDay = TimeUtil.getCurrentBeforeMouthDay("${dateDay?.year}/${dateDay?.month}/${dateDay?.day}", -1)
                        day = "${dateDay?.month}月${dateDay?.day}日"
                        if (day == currentDay && "${dateDay?.year}" == currentYear) {                                // 当当日文本一致
                            findViewById<TextView>(R.id.dateValue).text = "今日"
                            invisible(findViewById<ImageView>(R.id.nextDate))
                        } else {
                            findViewById<TextView>(R.id.dateValue).text = day
                            visible(findViewById<ImageView>(R.id.nextDate))
                        }
                        selectDay?.invoke(dateDay!!)

                    }
                }
            }

        })
        return this
    }

    /**
     * Values stored in typeBtn; they are only compared for equality, so only their distinctness
     * matters.
     */
    companion object {
        /**
         * 今日
         */
        const val TYPE_DAY = 1
        /**
         * 本周
         */
        const val TYPE_WEEK = 2

        /**
         * 本月
         */
        const val TYPE_MONTH = 3

        /**
         * 本年
         */
        const val TYPE_YEAR = 4
    }

}
