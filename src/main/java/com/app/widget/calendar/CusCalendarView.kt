/*
 * A month-grid calendar view: a RecyclerView shows a mutable list of DateBean days for the year
 * and month held in mCurrentDate. Taps and the navigation methods (jump2Month, next/last month or
 * year) change the selection or mCurrentDate. Then refreshData checks the range, refills the list
 * in place, picks a default selected day and fires the listeners. The same list object goes to the
 * adapter and is exposed through dateBean, and notifyCalendarView refills it from outside. Whether
 * a refresh picks a default day depends on the flag stored by the latest jump2Month call, which
 * starts as true.
 */
package com.app.widget.calendar

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.widget.Toast
import com.app.widget.R
import com.app.widget.calendar.bean.DateBean
import com.app.widget.calendar.util.CalendarUtil
import com.app.widget.calendar.util.SolarUtil

/**
 *@desc 日历
 */
class CusCalendarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?= null,
    defStyle:Int=0
): ConstraintLayout(context, attrs, defStyle) {

    //当前时间
    private val mCurrentDate = CalendarUtil.getCurrentDate()
    /**
     * Built from mCurrentDate, so it must stay declared after it; this list object is never
     * reassigned, only cleared and refilled, so the instance handed to the adapter stays the one
     * in use.
     */
    private val mMonthDate: MutableList<DateBean> = CalendarUtil.getMonthDate(mCurrentDate[0], mCurrentDate[1], null)
    //上月下月的日期是否可选
    private var showLastNext: Boolean = false

    //可跳转的起止年月，超出范围时提示时间不合法
    private var startYear:Int=1970;//开始年份
    /**
     * With the default month bounds of 1 and 12 no month is rejected, so refreshData in effect
     * limits only the year to 1970..2200.
     */
    private var startMonth:Int=1; //开始月份
    private var endYear:Int=2200; //结束年份
    private var endMonth:Int=12; //结束月份

    /**
     * Week of year to keep when moving between months; -1, or any value not above 0, turns week
     * tracking off both in clicks and in refreshData.
     */
    private var mCurrentWeek:Int=-1

    /**
     * Day of month to select after a refresh; -1 means none, and refreshData resets it to 1 when
     * it is -1 or past the month length.
     */
    private var mSelectDay:Int=-1//当前选中的天
    /**
     * Set by every jump2Month call and read by refreshData, so nextMonth and the other steppers
     * reuse whatever the latest jump chose.
     */
    private var mSelectDefaultAfterChange = true

    private var mAdapter: CalendarAdapter?=null

    //选中日期跨周回调
    private var onSelectWeekChangeListener: ((DateBean) -> Unit)? = null
    //选中天变化回调
    private var onSelectDayChangeListener: ((DateBean) -> Unit)? = null
    //切换月份后选中日期回调
    private var onSelectMonthChangeListener: ((DateBean) -> Unit)? = null
    //数据更新回调
    private var onDataChangeListener: (() -> Unit)? = null

    /**
     * Property initializers and init blocks run in source order, so every field above, including
     * showLastNext's default, is set before initAttr overwrites it; fields moved below this block
     * would reset the attribute value.
     */
    init {
        //渲染布局
        LayoutInflater.from(context).inflate(R.layout.widget_calendar_view, this,true)
        //读取自定义属性
        initAttr(context, attrs)
        //初始化点击事件
        initClick()
        initCalendarRecycler()
    }

    private fun initAttr(context: Context, attrs: AttributeSet?) {
        // Reads from the CusScheduleView styleable; the typed array is recycled right after the
        // single read.
        val typeArray = context.obtainStyledAttributes(attrs, R.styleable.CusScheduleView)
        showLastNext = typeArray.getBoolean( R.styleable.CusScheduleView_showLastNext, false)
        typeArray.recycle()
    }

    private fun initCalendarRecycler() {
        findViewById<RecyclerView>(R.id.rv_calendar_view)?.setNestedScrollingEnabled(false)
        findViewById<RecyclerView>(R.id.rv_calendar_view)?.setHasFixedSize(true)
        //初始化当前选中对象
        val bean = mMonthDate.firstOrNull { it.solar[0] == mCurrentDate[0] && it.solar[1] == mCurrentDate[1] && it.solar[2]==mCurrentDate[2]}
        // Today starts selected only if the freshly built month holds a bean matching year, month
        // and day of mCurrentDate.
        bean?.isSelect = true
        mAdapter = CalendarAdapter(mMonthDate)
        // The adapter is created just above, so the flag reaches it here; false needs no call.
        if(showLastNext){
            setShowLastNext(showLastNext)
        }
        mAdapter?.setOnItemClickListener { _, _, position ->
            val dateBean = mMonthDate[position]
            Log.i("适配器点击事件", "position=$position, dateBean=$dateBean")
            // Days outside the shown month (type other than 1) are ignored unless showLastNext is
            // on, and tapping the already selected day does nothing.
            if (showLastNext || dateBean.type == 1) {
                if(dateBean.isSelect)
                    return@setOnItemClickListener
                //找到数据源中 被选中的bean
                val selectItem = mMonthDate.firstOrNull { it.isSelect }
                // The previously selected bean is cleared and redrawn before the new one is
                // marked, so only one bean stays selected.
                selectItem?.let {
                    //更新数据源的数据选中状态
                    selectItem.isSelect = false
                    //刷新数据
                    mAdapter?.notifyItemChanged(mMonthDate.indexOf(selectItem))
                }
                mSelectDay = dateBean.solar[2]
                dateBean.isSelect = true
                //使用onSelectWeekChangeListener 跳月使用
                if (mCurrentWeek > 0 && dateBean.weekOfYear != mCurrentWeek) {
                    // A tap in another week of year while week tracking is on goes to the week
                    // listener and jumps to that day's month with the new week; the grid reloads
                    // only if year or month differ. Otherwise only the day listener fires.
                    onSelectWeekChangeListener?.invoke(dateBean)
                    jump2Month(dateBean.solar[0], dateBean.solar[1],dateBean.weekOfYear)
                } else {
                    onSelectDayChangeListener?.invoke(dateBean)
                }
                mAdapter?.notifyItemChanged(position)
            }
        }

        findViewById<RecyclerView>(R.id.rv_calendar_view)?.setAdapter(mAdapter)
    }

    fun setOnSelectDayChangeListener(OnSelectDayChangeListener: ((dateBean: DateBean) -> Unit)?) {
        this.onSelectDayChangeListener = OnSelectDayChangeListener

    }

    fun setOnSelectMonthChangeListener(OnSelectMonthChangeListener: ((dateBean: DateBean) -> Unit)?) {

        this.onSelectMonthChangeListener = OnSelectMonthChangeListener
    }

    fun setOnSelectWeekChangeListener(onVisibleMonthChangeListener: ((dateBean: DateBean) -> Unit)?) {
        this.onSelectWeekChangeListener = onVisibleMonthChangeListener
    }

    fun setOnDataChangeListener(onDataChangedListener: (() -> Unit)?) {
        this.onDataChangeListener=onDataChangedListener
    }
    /**
     * Returns the selected bean, else the first bean of the current month, else the first bean; an
     * empty list makes the last fallback throw IndexOutOfBoundsException.
     */
    val currentDay: DateBean get() {
        return mMonthDate.firstOrNull { it.isSelect }
            ?: mMonthDate.firstOrNull{it.solar[1]==mCurrentDate[1]} ?:mMonthDate[0]
    }

    /**
     * 设置当前对应日期的年月日
     */
    fun setCurrentData(dateBean: DateBean){
        val year = dateBean.solar[0]
        val month = dateBean.solar[1]
        // The day is stored even when year and month match; then no refresh runs, so it only takes
        // effect at the next refresh.
        mSelectDay=dateBean.solar[2]
        if(mCurrentDate[0]!=year || mCurrentDate[1]!=month){
            jump2Month(year, month,selectDefault = true)
        }
    }

    fun jump2Month(year: Int, month: Int, week: Int=-1, selectDefault: Boolean = false) {
        mSelectDefaultAfterChange = selectDefault
        var isNeedRefresh = false
        // Only a change of year or month reloads the list; the week and the default-selection flag
        // are applied either way.
        if (year != mCurrentDate[0] || month != mCurrentDate[1]) {
            mCurrentDate[0] = year
            mCurrentDate[1] = month
            isNeedRefresh = true
        }
        mCurrentWeek = week
        mAdapter ?.setCurrentWeek(mCurrentWeek)
        refreshData(isNeedRefresh)
    }

    //下一月
    fun nextMonth() {
        val year = mCurrentDate[0]
        val month = mCurrentDate[1]
        // December rolls over to January of the next year; the range is not checked here but in
        // refreshData, which restores the shown month when it is out of range.
        if (month == 12) {
            mCurrentDate[0] = year + 1
            mCurrentDate[1] = 1
        } else {
            mCurrentDate[1] = month + 1
        }
        refreshData()
    }

    //上一月
    fun lastMonth() {
        val year = mCurrentDate[0]
        val month = mCurrentDate[1]
        if (month == 1) {
            mCurrentDate[0] = year - 1
            mCurrentDate[1] = 12
        } else {
            mCurrentDate[1] = month - 1
        }
        refreshData()
    }

    //下一年
    fun nextYear() {
        // Only the year changes and the month is kept; past the end year refreshData restores the
        // shown year.
        mCurrentDate[0] = mCurrentDate[0] + 1
        refreshData()
    }

    //上一年
    fun lastYear() {
        mCurrentDate[0] = mCurrentDate[0] -1
        refreshData()
    }

    //获取工作日天数
    val workDayCount: Int get() {
        return mMonthDate.count {
            // Counts only in-month days for which isWork() holds, so days from neighboring months
            // are left out.
            it.isWork() && it.type == 1
        }
    }
    //返回休息日
    val restDayCount: Int get() {
        // Month length minus work days, e.g. a 30-day month with 22 work days gives 8.
        return SolarUtil.getMonthDays(mCurrentDate[0],mCurrentDate[1])- workDayCount
    }

    //返回年月
    val currentYearMonth: String get() {
        // No zero padding: month 3 prints as 3 followed by 月.
        return mCurrentDate[0].toString()+"年"+mCurrentDate[1].toString()+"月"
    }
    //刷新数据
    private fun refreshData(isNeedRefresh: Boolean = true) {
        val year = mCurrentDate[0]
        val month = mCurrentDate[1]
        // On an invalid year or month it shows a toast, restores mCurrentDate and returns without
        // reloading or calling any listener.
        if (year < startYear || year > endYear ||month < startMonth || month > endMonth) {
            Toast.makeText(context, "时间不合法", Toast.LENGTH_SHORT).show()
            // Keep the year and month of the days still shown.
            mMonthDate.firstOrNull { it.type == 1 }?.let {
                mCurrentDate[0] = it.solar[0]
                mCurrentDate[1] = it.solar[1]
            }
            return
        }

        if (isNeedRefresh) {
            //判断日历跳转中是点该月，不重新查询数据
            val dateArr = CalendarUtil.getMonthDate(year, month, null)
            mMonthDate.clear()
            mMonthDate.addAll(dateArr)
        }
        val dayNum = SolarUtil.getMonthDays(year,month)
        if (mSelectDefaultAfterChange) {
            // Example: with mSelectDay 31 and a 30-day month, the selection falls back to day 1.
            if (mSelectDay>dayNum || mSelectDay == -1) {
                mSelectDay=1
            }
            mCurrentWeek.let {
                // When a week is tracked, the first in-month day of that week replaces the stored
                // day; if the month has no such day, the stored or clamped day is kept.
                if (it > 0) {
                    val modelWeekDate = mMonthDate.firstOrNull { bean-> bean.weekOfYear == mCurrentWeek && bean.type == 1 }
                    modelWeekDate ?.let {model->
                        mSelectDay = model.solar[2]
                    }
                }
            }
            val dayDate = mMonthDate.firstOrNull { it.solar[2]==mSelectDay&&it.type ==1 }
            dayDate?.let {
                dayDate.isSelect=true
            }
            mAdapter?.notifyDataSetChanged()
            // The listeners fire only if a bean with exactly this year, month and day exists in
            // the list.
            mMonthDate.firstOrNull { year==it.solar[0] && month==it.solar[1] && mSelectDay==it.solar[2] }?.let {
                    onSelectDayChangeListener?.invoke(it)
                    onSelectMonthChangeListener?.invoke(it)
                }
            } else {
            // Without default selection the stored day is dropped, so the next default refresh
            // starts from day 1 unless a week is tracked.
            mSelectDay = -1
            mAdapter ?.notifyDataSetChanged()
        }
        // Fires after every valid refresh, whether or not the list was reloaded.
        onDataChangeListener?.invoke()
    }


    /**
     * 获取或更新日历数据
     */
    val dateBean: List<DateBean> get() = mMonthDate
    fun notifyCalendarView(data: List<DateBean>){
        // An empty list is ignored, leaving the current days untouched and no listener called.
        if(data.isNotEmpty()){
            mMonthDate.clear()
            mMonthDate.addAll(data)
            mAdapter?.notifyDataSetChanged()
            onDataChangeListener?.invoke()
        }
    }

    /**
     * 设置上月下月的日期是否可选
     */
    fun setShowLastNext(show: Boolean){
        showLastNext = show
        // The click handler reads showLastNext too, so this also changes which out-of-month taps
        // are accepted.
        mAdapter?.setShowLastNext(show)
    }

    //初始化点击事件
    private fun initClick() {

    }

}
