/*
 * A bottom-anchored, full-width dialog whose date wheel and time wheel both write into whichever
 * side, start or end, is being edited. setData builds the time list and hides any wheel the type
 * does not use. edit switches sides and moves the wheels to that side's stored value, while pick
 * reads the wheels back into the side's string and label. Confirm dismisses the dialog first, then
 * passes both strings to the listener.
 */
package com.app.zsha.oa.approve.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.app.zsha.R
import com.app.zsha.utils.TimeUtil
import com.lvfq.pickerview.adapter.ArrayWheelAdapter
import com.lvfq.pickerview.lib.WheelView
import com.lvfq.pickerview.listener.OnItemSelectedListener

/**
 * 选择开始、结束时间的对话框：type 1 按小时（整点），4 按半小时，3 按天（只选日期）；
 * 点开始或结束切换正在选的那一项（还没选过的一项先取滚轮当前的时间），确定后交回
 * "yyyy-MM-dd HH:mm"、"yyyy-MM-dd"，按半小时只交回 "HH:mm"（加班的日期另选）
 */
class ApproveSelectedTimeDialog(context: Context, themeResId: Int, private var type: Int = 1) : Dialog(context, themeResId), View.OnClickListener {
    /**
     * Each run of six spaces in TimeUtil's labels becomes a hyphen, so entries can be matched to
     * "yyyy-MM-dd" strings by indexOf.
     */
    private val dates = TimeUtil.getYearDate(3).map { it.replace("      ", "-") }
    private var times: List<String> = emptyList()
    private var editStart = true
    private var start = ""
    private var end = ""
    private var listener: CallbackListener? = null
    private val tvStart: TextView
    private val tvEnd: TextView
    private val dateWheel: WheelView
    private val timeWheel: WheelView

    init {
        setContentView(R.layout.dialog_approve_selected_time)
        window?.run {
            attributes = attributes.apply { width = ViewGroup.LayoutParams.MATCH_PARENT; height = ViewGroup.LayoutParams.WRAP_CONTENT }
            setGravity(Gravity.BOTTOM)
            setBackgroundDrawable(ColorDrawable())
        }
        tvStart = findViewById(R.id.tv_start)
        tvEnd = findViewById(R.id.tv_end)
        dateWheel = findViewById(R.id.date_wheel)
        timeWheel = findViewById(R.id.time_wheel)
        dateWheel.adapter = ArrayWheelAdapter(dates)
        // If today is not in the list, indexOf gives -1 and the wheel falls back to the first
        // date.
        dateWheel.currentItem = dates.indexOf(TimeUtil.getSystemCurrentTime("yyyy-MM-dd")).coerceAtLeast(0)
        // Both wheels share this listener, so any scroll rewrites the side being edited.
        val select = object : OnItemSelectedListener {
            override fun onItemSelected(index: Int) = pick()
        }
        dateWheel.setOnItemSelectedListener(select)
        timeWheel.setOnItemSelectedListener(select)
        for (id in intArrayOf(R.id.tv_start, R.id.tv_end, R.id.tv_cancel, R.id.tv_confirm)) findViewById<View>(id).setOnClickListener(this)
        setData(type)
    }

    fun setData(type: Int) {
        this.type = type
        val step = if (type == 4) 30 else 60
        // Type 1 gives 24 entries, "00:00" to "23:00"; type 4 gives 48, "00:00" to "23:30"; type 3
        // gives none. Any other type is hourly, like type 1.
        times = if (type == 3) emptyList() else (0 until 24 * 60 step step).map { String.format("%02d:%02d", it / 60, it % 60) }
        timeWheel.adapter = ArrayWheelAdapter(times)
        timeWheel.visibility = if (type == 3) View.GONE else View.VISIBLE
        dateWheel.visibility = if (type == 4) View.GONE else View.VISIBLE
    }

    fun setCallbackListener(listener: CallbackListener) {
        this.listener = listener
    }

    fun setStartTimeAndEndTime(startTime: String, endTime: String) {
        // The literal string "null" counts as unset.
        start = if (startTime == "null") "" else startTime
        end = if (endTime == "null") "" else endTime
        edit(true)
    }

    private fun edit(startSide: Boolean) {
        editStart = startSide
        tvStart.isSelected = startSide
        tvEnd.isSelected = !startSide
        val value = if (startSide) start else end
        if (value.isNotEmpty()) {
            // A value is split at its first space. With no space, both halves are the whole
            // string, so "09:30" from type 4 finds its time entry while the hidden date wheel
            // falls back to index 0.
            dateWheel.currentItem = dates.indexOf(value.substringBefore(" ")).coerceAtLeast(0)
            timeWheel.currentItem = times.indexOf(value.substringAfter(" ")).coerceAtLeast(0)
        }
        show(tvStart, "开始时间", start)
        show(tvEnd, "结束时间", end)
        // An unset side takes the wheels' current value at once, so it is filled even if the user
        // never scrolls.
        if (value.isEmpty()) pick()
    }

    private fun pick() {
        val date = if (type == 4) "" else dates[dateWheel.currentItem]
        // For type 4 the empty date leaves " 09:30", which trim reduces to "09:30".
        val value = if (times.isEmpty()) date else "$date ${times[timeWheel.currentItem]}".trim()
        if (editStart) start = value else end = value
        show(if (editStart) tvStart else tvEnd, if (editStart) "开始时间" else "结束时间", value)
    }

    private fun show(view: TextView, label: String, value: String) {
        view.text = "$label\n${if (value.isEmpty()) "请选择" else value}"
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_start -> edit(true)
            R.id.tv_end -> edit(false)
            R.id.tv_cancel -> dismiss()
            R.id.tv_confirm -> {
                dismiss()
                listener?.onClick(start, end)
            }
        }
    }

    interface CallbackListener {
        fun onClick(startValue: String?, endValue: String?)
    }
}
