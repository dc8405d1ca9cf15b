/*
 * Shows a dialog pinned to the bottom of the screen for picking a month and a year. The months "1"
 * to "12" appear in a four-column grid, and arrow buttons step the year. setDataAdapter must run
 * after construction: it builds the grid once, sets the year views and mCurrentYearValue to the
 * system year, and preselects the current month. Grid taps update mCurrentValue, and the arrows
 * rewrite both year views together with mCurrentYearValue. Confirm dismisses the dialog and passes
 * the month and the year to the CallbackListener.
 */
package com.app.zsha.oa.approve.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import com.app.zsha.R
import com.app.zsha.oa.approve.adapter.ApproveSelMonthAdapter
import com.app.zsha.utils.TimeUtil
import com.xclcharts.common.DensityUtil
import kotlinx.android.synthetic.main.dialog_approve_type_month.*

class ApproveSelMonth(context: Context, themeResId: Int) : Dialog(context, themeResId), View.OnClickListener {
    private var mAdapter: ApproveSelMonthAdapter? = null
    private var mContext: Context? = null
    private var mListener: CallbackListener? = null
    // Month labels have no leading zeros; setDataAdapter compares the system month against these
    // exact strings.
    private val mLevelArray: Array<String> = arrayOf("1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12")
    // Both values stay empty until setDataAdapter runs, so confirming before that reports two
    // empty strings.
    private var mCurrentValue: String = ""
    private var mCurrentYearValue: String = ""

    init {
        this.mContext = context
        init()
    }

    fun setCallbackListener(listener: CallbackListener) {
        this.mListener = listener
    }

    fun setDataAdapter() {
        if (this.mAdapter == null) {
            var layoutManager: GridLayoutManager? =
                    GridLayoutManager(context, 4)

            recycler_view.layoutManager = layoutManager
            recycler_view.addItemDecoration(SpacesItemDecoration(DensityUtil.dip2px(context, 15f)))
            mAdapter = ApproveSelMonthAdapter(recycler_view)
            recycler_view.adapter = mAdapter
        }
        var datas = this.mLevelArray

        val month = TimeUtil.getSystemCurrentTimeMonth()
        // The match is an exact string comparison: a month string such as "05" would not equal
        // "5", which leaves flag at -1.
        var flag = -1;
        for (i in datas.indices) {
            if (month == datas[i]) {
                flag = i;
                break;
            }
        }
        // Both year views and the stored year start at the system year, and the arrow handlers
        // keep the three equal afterwards.
        check_year.text = TimeUtil.getSystemCurrentTimeYear()
        year_content.text = TimeUtil.getSystemCurrentTimeYear()
        mCurrentYearValue = TimeUtil.getSystemCurrentTimeYear()
        mAdapter?.setDatas(datas)
        // A match preselects that month in both the adapter and mCurrentValue; with no match,
        // index 0, the label "1", is used instead.
        if (flag != -1) {
            mCurrentValue = mLevelArray[flag]
            mAdapter?.setCurrent(flag)
        } else {
            mCurrentValue = mLevelArray[0]
            mAdapter?.setCurrent(0)
        }
        // The tap listener is attached after setCurrent, and it is attached again on every call.
        mAdapter?.setOnClickListener(mOnClickListener)
    }

    private fun init() {
        this.setContentView(R.layout.dialog_approve_type_month)
        this.setCancelable(true)
        this.setCanceledOnTouchOutside(true)
        val window = this.window
        val lp = window?.attributes
        lp?.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window?.attributes = lp
        window?.setGravity(Gravity.BOTTOM)
        window?.setBackgroundDrawable(ColorDrawable())
        window?.setWindowAnimations(R.style.popwindowUpAnim)
        this.tv_cancel.setOnClickListener(this)
        this.tv_confirm.setOnClickListener(this)
        this.year_left.setOnClickListener(this)
        this.year_right.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_confirm -> {
                this.dismiss()
                if (null != mListener) {
                    // Reports the month first and the year second.
                    this.mListener?.onClick(mCurrentValue,mCurrentYearValue);
                }
            }
            R.id.tv_cancel -> {
                this.dismiss()
            }
            R.id.year_left->{
                // TimeUtil.getCurrentYear receives the year now shown and a direction string; its
                // result replaces both year views and the value sent on confirm, so the year shown
                // is the year reported.
                var currentYear = TimeUtil.getCurrentYear(year_content.text.toString(),"left")
                year_content.setText(currentYear)
                check_year.setText(currentYear)
                mCurrentYearValue = currentYear
            }
            R.id.year_right->{
                var currentYear = TimeUtil.getCurrentYear(year_content.text.toString(),"right")
                year_content.setText(currentYear)
                check_year.setText(currentYear)
                mCurrentYearValue = currentYear
            }
        }

    }

    interface CallbackListener {
        fun onClick(valueMonth: String?, valueYear: String?);
    }

    private val mOnClickListener = object : ApproveSelMonthAdapter.OnClickListener {
        override fun onClick(value: String) {
            mCurrentValue = value
        }
    }

    inner class SpacesItemDecoration(private val mSpace: Int) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View,
                                    parent: RecyclerView, state: RecyclerView.State) {
            outRect.left = mSpace

            outRect.top = mSpace
        }
    }
}
