/*
 * Shows a year as two horizontal lists, the twelve months in yearRV and that year's weeks in
 * monthRV, and keeps them in step. initData builds both lists from TimeUtil, marks the current
 * week and, by default, the current month, then scrolls to them. Tapping a month smooth-scrolls
 * the week list to that month's first week. Tapping a week checks the first month it falls in,
 * scrolls the month list there and jumps the week list to the tapped week. The yearBtn clears
 * every selection and the monthBtn does not; both then hand off to public callbacks that callers
 * set after construction.
 */
package com.app.zsha.widget

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.LinearSmoothScroller
import android.text.TextUtils
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.LayoutInflater
import com.app.library.utils.LogUtil
import com.app.zsha.R
import com.app.zsha.extend.setOnRxClickListener
import com.app.zsha.extend.toast
import com.app.zsha.oa.attendance.bean.YearHaveMonthData
import com.app.zsha.oa.attendance.bean.YearHaveWeeksData
import com.app.zsha.utils.TimeUtil
import com.app.zsha.widget.adapter.MyLinearLayoutManager
import com.app.zsha.widget.adapter.OaYearHaveMonthAdapter
import com.app.zsha.widget.adapter.OaYearHaveWeekAdapter
import kotlinx.android.synthetic.main.widget_selected_year_and_month_view.view.*

class CusTabLayoutYearAndMonthView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : ConstraintLayout(context, attrs, defStyle) {

    // Drives yearRV, which lists month entries.
    private var mYearAdapter: OaYearHaveMonthAdapter? = null
    // Drives monthRV, which lists the weeks of the year.
    private var mMonthAdapter: OaYearHaveWeekAdapter? = null

    // Twelve month entries, refilled in place by initData; each carries a comma-joined list of its
    // week names.
    private var mYearList = mutableListOf<YearHaveMonthData>()
    // Weeks of the shown year from TimeUtil.getWeeksList, refilled in place by initData.
    private var mWeeksList = mutableListOf<YearHaveWeeksData>()

    private var layoutManagerMonth: MyLinearLayoutManager? = null
    private var layoutManagerYear: MyLinearLayoutManager? = null

    // Index of today's week name in mWeeksList, or -1 when no week has that name; positionWeek
    // uses it when called without an argument.
    private var currentPositionWeek = -1
    private var mContext: Context? = null

    //边框
    private var borderModel: Int = 0

    init {
        LayoutInflater.from(context).inflate(R.layout.widget_selected_year_and_month_view, this)
        mContext = context
        // Reads the first attribute of the styleable; 0 gives a borderless background in initView,
        // any other value a gray border.
        val array = context.obtainStyledAttributes(attrs, R.styleable.CusTabLayoutYearAndMonthView)
        borderModel = array.getInt(0, 0)
        array.recycle()
        // Must run after inflation and after borderModel and mContext are set, because initView
        // reads the inflated views, the border mode and the context, and it ends by loading the
        // current year.
        initView()
        initClickListener()
    }

    // Run by monthBtn on each click.
    var selectAllMonthItem: (() -> Unit)? = null //获取全部月份

    // Run by yearBtn after every selection has been cleared.
    var selectAllYearItem: (() -> Unit)? = null //获取全部年份

    // Receives the tapped week after the month list has been updated.
    var selectWeekItem: ((YearHaveWeeksData) -> Unit)? = null

    // Receives the tapped month entry after the week list has started scrolling to it.
    var selectMonthItem: ((YearHaveMonthData) -> Unit)? = null

    private fun initClickListener() {
        //年和月点击
        setOnYearClickListener()
        setOnMonthClickListener()
    }

    /**
     * 选择全部 年份点击
     */
    private fun setOnYearClickListener(listener: (() -> Unit)? = null): CusTabLayoutYearAndMonthView {
        // The optional listener runs before selectAllYearItem; initClickListener passes none, and
        // the return value allows chaining.
        yearBtn.setOnRxClickListener {
            // Clears every month and week selection, and each week's isCurrentMonth, before the
            // callbacks run, so listeners see an all-unselected state.
            mYearList.forEach { data ->
                data.isChecked = 0
            }
            mWeeksList.forEach { data ->
                data.isChecked = 0
                data.isCurrentMonth = 0
            }
            this.mYearAdapter?.notifyDataSetChanged()
            this.mMonthAdapter?.notifyDataSetChanged()
            listener?.invoke()
            selectAllYearItem?.invoke()
        }
        return this
    }

    /**
     * 选择全部月份点击
     */
    private fun setOnMonthClickListener(listener: (() -> Unit)? = null): CusTabLayoutYearAndMonthView {
        // Here the public callback runs before the optional listener, and no selection state is
        // changed.
        monthBtn.setOnRxClickListener {
            selectAllMonthItem?.invoke()
            listener?.invoke()
        }
        return this
    }


    private fun initView() {
        //背景色
        if (borderModel == 0) {
            parent_layout.setBackgroundResource(R.drawable.rect_white_dp8)
        } else {
            parent_layout.setBackgroundResource(R.drawable.rect_white_border_gray_dp8)
        }

        this.mYearAdapter = OaYearHaveMonthAdapter(this.mYearList)
        this.mMonthAdapter = OaYearHaveWeekAdapter(this.mWeeksList)
        layoutManagerMonth = MyLinearLayoutManager(mContext)
        layoutManagerYear = MyLinearLayoutManager(mContext)

        layoutManagerMonth?.orientation = LinearLayoutManager.HORIZONTAL

        layoutManagerYear?.orientation = LinearLayoutManager.HORIZONTAL

        monthRV.layoutManager = layoutManagerMonth
        yearRV.layoutManager = layoutManagerYear
        yearRV.adapter = mYearAdapter
        monthRV.adapter = mMonthAdapter
        // Month tap: finds the first week in mWeeksList whose name appears in this month's
        // monthInWeekS and smooth-scrolls the week list to it. A month with no weeks yields -1, so
        // nothing scrolls. The weeks' check flags are left as they are.
        mYearAdapter?.selectOfficeItem = { _, position ->
            val weeks = mYearList[position].monthInWeekS.split(",")
            var weekPosition = -1
            for (pos in mWeeksList.withIndex()) {//找到该月份的最小一周索引
                if (weeks.contains(pos.value.weekName)) {
                    weekPosition = pos.index
                    break
                }
            }
            weekScrollerToFirstView(weekPosition, 0)
            getLinearSmoothScroller()
            this.mMonthAdapter?.notifyDataSetChanged()
            selectMonthItem?.invoke(mYearList[position])
        }

        // Week tap: weekInMonth lists the months a week touches, joined by ==. Only the first
        // matching month in list order is checked, because monthPosition blocks later matches;
        // every other month is unchecked. For a week in 一月==二月, index 0 is checked and index 1
        // cleared. The month list then scrolls there and the week list jumps to the tapped index.
        mMonthAdapter?.selectOfficeItem = { bean, position ->
            val weekStringS = bean.weekInMonth.split("==")
            var monthPosition = -1
            var isFirst = false
            for (pos in mYearList.withIndex()) {
                val data = mYearList[pos.index]
                if (weekStringS.contains(data.monthName) && monthPosition == -1) {
                    if (!isFirst) {//第一项为当前月
                        monthPosition = pos.index
                        isFirst = true
                        data.isChecked = 1
                    }
                } else {
                    data.isChecked = 0
                }
            }
            weekScrollerToFirstView(monthPosition, 1)
            LogUtil.info(this.javaClass, "周的位置:$position")
            positionWeek(position)
            this.mYearAdapter?.notifyDataSetChanged()
            selectWeekItem?.invoke(bean)
        }

        initData(TimeUtil.getYear())
    }

    /**
     * 初始化数据
     * @param currentYear 当前显示的年份
     * @param type 0 默认年和月 1自定义年和月
     */
    fun initData(currentYear: Int, type: Int = 0) {
        mWeeksList.clear()
        // Weeks for the requested year; an empty result leaves mWeeksList empty and every month
        // with an empty week string.
        val data = TimeUtil.getWeeksList(currentYear)

        if (data.isNotEmpty()) {
            this.mWeeksList.addAll(data)
        }
        // Looks up today's week by name, such as 第12周, and also makes it the only checked week,
        // even when currentYear is not the current year.
        currentPositionWeek = findCurrentWeekPosition("第" + TimeUtil.getCurrentWeek() + "周")
        mYearList.clear()

        for (i in 1..12) {
            val bean = YearHaveMonthData()
            bean.monthName = monthFormat(i)
            // type 0 checks the month equal to TimeUtil.getCurrentMonth(), compared against 1 to
            // 12; any other type leaves all months unchecked.
            if (type == 0) {
                if (TimeUtil.getCurrentMonth() == i) {
                    bean.isChecked = 1
                } else {
                    bean.isChecked = 0
                }
            } else {
                bean.isChecked = 0
            }
            bean.year = currentYear.toString()
            bean.monthInWeekS = monthHaveWeeks(mWeeksList, i)
            this.mYearList.add(bean)
        }

        this.mYearAdapter?.notifyDataSetChanged()
        this.mMonthAdapter?.notifyDataSetChanged()

        // Custom mode only returns both lists to their starts. Default mode smooth-scrolls the
        // month list to the checked month and places the week list near today's week.
        if (type != 0) {
            yearRV.scrollToPosition(0)
            monthRV.scrollToPosition(0)
        } else {
            var positionMonth = -1
            mYearList.forEachIndexed { position, yearHaveMonthData ->
                if (yearHaveMonthData.isChecked == 1) positionMonth = position
            }
            if (positionMonth != -1) {
                weekScrollerToFirstView(positionMonth, 1)
            }
            positionWeek()
        }
    }

    /**
     * 回复成默认状态
     */
    fun setNormalSelected() {
        // Checks the first month and the first week, unchecks the rest, and jumps both lists to
        // the start without smooth scrolling.
        mYearAdapter?.data?.forEachIndexed { index, yearHaveMonthData ->
            if (index == 0) {
                yearHaveMonthData.isChecked = 1
            } else {
                yearHaveMonthData.isChecked = 0
            }
        }

        mMonthAdapter?.data?.forEachIndexed { index, yearHaveWeeksData ->
            if (index == 0) {
                yearHaveWeeksData.isChecked = 1
            } else {
                yearHaveWeeksData.isChecked = 0
            }
        }
        yearRV.scrollToPosition(0)
        monthRV.scrollToPosition(0)
        mYearAdapter?.notifyDataSetChanged()
        mMonthAdapter?.notifyDataSetChanged()
    }

    /**
     * 移动到第一个位置
     * @param position 上一级选中的数据position
     * @param type 0 周position 1 月position
     */
    private fun weekScrollerToFirstView(position: Int, type: Int) {
        // -1 comes from lookups that found nothing, so there is nothing to scroll to.
        if (position == -1) {
            return
        }

        var smoothScroller = getLinearSmoothScroller()
        // type 0 drives the week list and type 1 the month list; any other type does nothing. A
        // new scroller is built on each call.
        when (type) {
            0 -> {
                smoothScroller.targetPosition = position
                layoutManagerMonth?.startSmoothScroll(smoothScroller)
            }
            1 -> {
                smoothScroller.targetPosition = position
                layoutManagerYear?.startSmoothScroll(smoothScroller)
            }
        }
    }

    /**
     * 移动到对应的周
     */
    fun scrollWeekPosition(currentWeek: String = "") {
        // An empty argument means today's week. A bare number such as 5 becomes 第5周, and a value
        // that already starts with 第 is used as is.
        var currentWeekS = currentWeek
        if (currentWeek == "") {
            currentWeekS = "第" + TimeUtil.getCurrentWeek() + "周"
        } else {
            if (!currentWeek.startsWith("第")) {
                currentWeekS = "第" + currentWeek + "周"
            }
        }
        // The lookup also re-marks the checked week, so a name that matches nothing clears every
        // week before the toast.
        val weekPositon = findCurrentWeekPosition(currentWeekS)
        if (weekPositon == -1) {
            toast("当前数据有误")
        } else {
            positionWeek(weekPositon)
        }
    }

    private fun getLinearSmoothScroller(): LinearSmoothScroller {
        return object : LinearSmoothScroller(mContext) {
            /**
             * Aligns the target item's start edge with the list's start edge.
             */
            override fun getHorizontalSnapPreference(): Int {
                return SNAP_TO_START
            }

            override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
                // Milliseconds per pixel: at 480 dpi this is 40/480 ≈ 0.083 ms, so a 1000 px
                // scroll takes about 83 ms.
                return 40f / displayMetrics.densityDpi
            }
        }
    }

    /**
     * 月份包含周数
     */
    private fun monthHaveWeeks(weekS: MutableList<YearHaveWeeksData>, month: Int): String {
        // Collects the name of each week whose ==-separated weekInMonth contains this month's name
        // and joins the names with commas, giving for example 第1周,第2周. The result is empty when no
        // week matches.
        var monthFormat = monthFormat(month)
        var weeksStrBuffer = StringBuffer("")
        weekS.forEach {
            if (it.weekInMonth.split("==").contains(monthFormat)) {
                if (TextUtils.isEmpty(weeksStrBuffer.toString())) {
                    weeksStrBuffer.append(it.weekName)
                } else {
                    weeksStrBuffer.append("," + it.weekName)
                }
            }
        }
        return weeksStrBuffer.toString()
    }

    /**
     * 当前周的位置
     */
    private fun findCurrentWeekPosition(currentWeek: String): Int {
        // Checks only the first week whose name matches and unchecks every other one, then returns
        // that week's index, or -1.
        var position = -1
        mWeeksList.forEachIndexed { index, yearHaveWeeksData ->
            if (yearHaveWeeksData.weekName == currentWeek && position == -1) {
                yearHaveWeeksData.isChecked = 1
                position = index
            } else {
                yearHaveWeeksData.isChecked = 0
            }
        }
        this.mMonthAdapter?.notifyDataSetChanged()
        return position
    }

    /**
     * 自动定位到当前星期
     */
    private fun positionWeek(position: Int = -12) {
        // -12 stands for no argument; any other value is passed straight to scrollToPosition.
        if (position != -12) {
            monthRV.scrollToPosition(position)
            return
        }
        // Without an argument it targets today's week, two items earlier once today's week is past
        // index 3: index 20 scrolls to 18, index 2 scrolls to 2. Nothing happens when today's week
        // was not found.
        if (currentPositionWeek != -1) {
            if (currentPositionWeek > 3) {
                monthRV.scrollToPosition(currentPositionWeek - 2)
            } else {
                monthRV.scrollToPosition(currentPositionWeek)
            }
        }
    }

    /**
     * 月份格式化
     */
    private fun monthFormat(month: Int): String {
        // Months 1 to 12 map to names that must match those used in weekInMonth; any other value
        // gives an empty string.
        var monthStr = ""
        when (month) {
            1 -> monthStr = "一月"
            2 -> monthStr = "二月"
            3 -> monthStr = "三月"
            4 -> monthStr = "四月"
            5 -> monthStr = "五月"
            6 -> monthStr = "六月"
            7 -> monthStr = "七月"
            8 -> monthStr = "八月"
            9 -> monthStr = "九月"
            10 -> monthStr = "十月"
            11 -> monthStr = "十一月"
            12 -> monthStr = "十二月"
        }
        return monthStr
    }
}
