/*
 * A month picker for salary periods: a year header with previous/next controls sits above a
 * six-column grid of the twelve months. The current year and month live in two shared fields. The
 * construction steps, the year buttons, the month grid and setCurrentYearMonth all write those
 * fields, and each change that passes through refreshYear or a month click reports the year and
 * month to the registered listener. The allowed year range is fixed once, in initYearRange.
 */
package com.app.zsha.oa.widget

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.GridLayoutManager
import android.util.AttributeSet
import android.view.LayoutInflater
import com.app.zsha.R
import com.app.zsha.extend.gone
import com.app.zsha.extend.setBackgroundColorRes
import com.app.zsha.extend.setOnRxClickListener
import com.app.zsha.extend.setTextColorRes
import com.app.zsha.utils.TimeUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import kotlinx.android.synthetic.main.widget_salary_year_month_select.view.*

class CusSalaryYearMonthSelectView : ConstraintLayout {

    // Bounds on the selectable year; refreshYear hides any neighbour-year control that would step
    // outside them.
    private var mMaxYear: Int = Int.MAX_VALUE
    private var mMinYear: Int = 0
    private var mCurrentYear: Int = 0
    private var mCurrentMonth: Int = 0
    private var onSelectYearMonthChangeListener: ((year: Int, month: Int) -> Unit)? = null

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    // The layout must be inflated before the init steps run, because they reach its views through
    // synthetic accessors. initYearRange must come before initRecycler so the first grid binding
    // already knows the month to highlight.
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        LayoutInflater.from(context).inflate(R.layout.widget_salary_year_month_select, this)

        initYearRange()
        initClick()
        initRecycler()
    }

    private fun initYearRange() {
        // Both fields are still 0 during construction, so they always take TimeUtil's year and
        // month here.
        if (mCurrentYear == 0){
            mCurrentYear = TimeUtil.getYear()
        }
        if (mCurrentMonth == 0){
            mCurrentMonth = TimeUtil.getMonth()
        }
        // Selectable range: the ten years up to the current one
        mMaxYear = mCurrentYear
        // The range covers mMinYear through mMaxYear inclusive, eleven values. It is not
        // recalculated later, even when setCurrentYearMonth is called.
        mMinYear = mMaxYear - 10

        refreshYear()
    }

    private fun initClick() {
        // These handlers do no bounds check of their own. Stepping stays in range only because
        // refreshYear hides the controls at the edges.
        tv_last_year.setOnRxClickListener {
            mCurrentYear--
            refreshYear()
        }

        img_last_year.setOnRxClickListener {
            mCurrentYear--
            refreshYear()
        }

        tv_next_year.setOnRxClickListener {
            mCurrentYear++
            refreshYear()
        }

        img_next_year.setOnRxClickListener {
            mCurrentYear++
            refreshYear()
        }
    }

    fun setCurrentYearMonth(year: Int, month: Int) {
        this.mCurrentYear = year
        this.mCurrentMonth = month
        // The grid is rebound here so that the highlight follows the new month.
        refreshYear()
        rv_year_month.adapter?.notifyDataSetChanged()
        invalidate()
    }

    private fun refreshYear() {
        tv_current_year.text = mCurrentYear.toString()
        tv_last_year.text = (mCurrentYear - 1).toString()
        tv_next_year.text = (mCurrentYear + 1).toString()

        // If the current year equals mMinYear, the previous-year text and arrow are both hidden.
        tv_last_year.gone(mCurrentYear - 1 < mMinYear)
        img_last_year.gone(mCurrentYear - 1 < mMinYear)

        tv_next_year.gone(mCurrentYear + 1 > mMaxYear)
        img_next_year.gone(mCurrentYear + 1 > mMaxYear)

        // During construction no listener has been set yet, so this first refresh notifies no one.
        onSelectYearMonthChangeListener?.invoke(
                mCurrentYear,
                mCurrentMonth
        )
    }

    fun setOnSelectYearMonthChangeListener(listener: ((year: Int, month: Int) -> Unit)) {
        this.onSelectYearMonthChangeListener = listener
    }

    private fun initRecycler() {
        rv_year_month.layoutManager = GridLayoutManager(context, 6)

        val arrayList = ArrayList<String>(12)
        for (index in 1..12) {
            // Pads single digits, so index 3 becomes "03月" and index 11 becomes "11月".
            arrayList.add(if (index < 10) "0${index}月" else "$index"+"月")
        }

        val adapter = object : BaseQuickAdapter<String, BaseViewHolder>(R.layout.widget_salary_year_month_item, arrayList) {
            override fun convert(helper: BaseViewHolder, item: String?) {
                val pos = helper.adapterPosition
                // The adapter position maps to the month as pos + 1, so position 0 is January.
                val monthColor = if (mCurrentMonth == pos + 1) R.color.white else R.color.gray_90_tran_ff
                val monthBg = if (mCurrentMonth == pos + 1) R.color.blue_86ceff else R.color.white

                helper
                        .setText(R.id.tv_widget_month, "$item")
                        .setTextColorRes(mContext, R.id.tv_widget_month, monthColor)
                        .setBackgroundColorRes(R.id.tv_widget_month, monthBg)
                        .setVisible(R.id.v_widget_lin_right, pos % 6 != 0)
            }
        }
        adapter.setOnItemClickListener { adapter, _, position ->
            mCurrentMonth = position + 1
            onSelectYearMonthChangeListener?.invoke(mCurrentYear, mCurrentMonth)
            adapter?.notifyDataSetChanged()
        }
        rv_year_month.adapter = adapter
    }
}
