/*
 * Shows a dialog pinned to the bottom of the screen with a wheel of dates from
 * TimeUtil.getYearDate for the given type. init inflates the layout and calls setData, which loads
 * the wheel, scrolls it to today's row and sets the label and mCurrentValue to today. Scrolling
 * the wheel rewrites the label and value from the chosen row. Confirm passes a non-empty value to
 * selectDayItem, and cancel only dismisses.
 */
package com.app.zsha.oa.approve.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import com.app.zsha.R
import com.app.zsha.extend.toast
import com.app.zsha.oa.util.OATimeUtils
import com.app.zsha.utils.TimeUtil
import com.lvfq.pickerview.adapter.ArrayWheelAdapter
import com.lvfq.pickerview.listener.OnItemSelectedListener
import kotlinx.android.synthetic.main.dialog_approve_selected_time_day.*

/**
 * 选择日期的对话框
 *
 * */
class ApproveSelectedTimeDayDialog : Dialog, View.OnClickListener {
    private var mContext: Context? = null
    private var mCurrentValue: String? = ""
    private var dateYearList: ArrayList<String>? = null
    // Receives the chosen date from confirm; while it is null, confirm only dismisses the dialog.
    var selectDayItem:((dayItem:String)-> Unit)? =null
    // Defaults to 1; the second constructor overwrites it before init runs, and init passes it on
    // to setData.
    private var type: Int = 1

    constructor(context: Context, themeResId: Int = R.style.dialog_style) : super(context, themeResId) {
        this.mContext = context
        init()
    }

    constructor(context: Context, themeResId: Int = R.style.dialog_style, type: Int) : super(context, themeResId) {
        this.mContext = context
        this.type = type
        init()
    }

    private fun init() {
        this.setContentView(R.layout.dialog_approve_selected_time_day)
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
        setData(type)
    }

    fun setTitleInfo(title: String) {
        tv_title.text = title
    }

    fun setData(type: Int) {
        this.type = type
        // The wheel rows come from TimeUtil for this type; the listener below forms a value by
        // turning each run of six spaces in a row into a dash.
        dateYearList = TimeUtil.getYearDate(type) as ArrayList<String>
        var adapter = ArrayWheelAdapter(dateYearList);
        date_year.adapter = adapter
        date_year.setOnItemSelectedListener(object : OnItemSelectedListener {
            override fun onItemSelected(index: Int) {
                var s = dateYearList?.get(index)?.replace("      ", "-")
                yearAndTimeStart.text = s
                mCurrentValue = s
            }
        })
        //获取当前时间所在的item位置
        date_year.currentItem = getItemPosition()
        // The label and value are set to today's date in yyyy-MM-dd form, whichever row
        // getItemPosition found.
        yearAndTimeStart.text = OATimeUtils.getCurrentTime("yyyy-MM-dd")
        mCurrentValue = (yearAndTimeStart.text as String).toString()
    }

    // Rebuilds today's date with each dash replaced by six spaces and returns the index of the
    // first equal row, or 0 when no row matches.
    private fun getItemPosition(): Int{
        var currentTime = com.app.zsha.utils.TimeUtil.getSystemCurrentTime("yyyy-MM-dd")
        var s = currentTime.replace("-", "      ")
        dateYearList!!.forEach {
            if (it == s){
                return dateYearList!!.indexOf(it)
            }
        }
        return 0
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_confirm -> {
                this.dismiss()
                // A non-empty value goes to selectDayItem; an empty value shows the title text as
                // a toast instead.
                if (mCurrentValue?.isNotEmpty()!!){
                    selectDayItem?.invoke(mCurrentValue!!)
                }else{
                    toast(tv_title.text.toString())
                }
            }
            R.id.tv_cancel -> {
                this.dismiss()
            }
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
