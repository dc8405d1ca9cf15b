/*
 * A bottom-anchored dialog where the user picks a day count (0 to 2) and an hour count (0 to 24)
 * on two non-cyclic wheels, then confirms. Construction runs init, which sets the layout, the
 * window, the title for the type and the wheels. Selection listeners keep two label fields in step
 * with the wheels, and onClick hands those labels to the callback.
 */
package com.app.zsha.oa.visitor.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.app.zsha.R
import com.lvfq.pickerview.adapter.ArrayWheelAdapter
import com.lvfq.pickerview.lib.WheelView

/**
 * A type of 0 shows the validity title, and any other value shows the extension title. Because
 * null is not 0, a null type also shows the extension title.
 */
class UpDateValiditySelectedTimeDialog(
    context: Context, type: Int? = 0,
    private val submitBtnClickCallback: ((dateToday: String, dateHour: String) -> Unit)? = null
) : Dialog(context, R.style.dialog_style), View.OnClickListener {
    /**
     * These fields hold the shown label text, such as "1天", not a number, and the callback gets
     * that text unchanged.
     */
    private var mCurrentTodayValue: String = ""   //已选天
    private var mCurrentHourValue: String = ""   //已选小时
    private var mContext = context
    private var mType = type   // 0 选择访客二维码有效期 1选择延长访客二维码有效期
    /**
     * Wheel positions match the indices of this list, so listener index 2 gives "2天".
     */
    private val dateTodayList = arrayListOf<String>("0天", "1天", "2天")

    private val dateHourList = arrayListOf<String>(
        "0小时", "1小时", "2小时", "3小时", "4小时", "5小时",
        "6小时", "7小时", "8小时", "9小时", "10小时", "11小时", "12小时",
        "13小时", "14小时", "15小时", "16小时", "17小时", "18小时", "19小时",
        "20小时", "21小时", "22小时", "23小时", "24小时"
    )
    private val dateHourList2 = arrayListOf<String>(
        "1小时", "2小时", "3小时", "4小时", "5小时",
        "6小时", "7小时", "8小时", "9小时", "10小时", "11小时", "12小时",
        "13小时", "14小时", "15小时", "16小时", "17小时", "18小时", "19小时",
        "20小时", "21小时", "22小时", "23小时", "24小时"
    )

    /**
     * Kotlin runs property initializers and init blocks in declaration order. This block must stay
     * below the lists, because setData reads them.
     */
    init {
        init()

    }

    private fun init() {
        setContentView(R.layout.dialog_update_validity_selected_time)
        setCancelable(true)
        setCanceledOnTouchOutside(true)
        val window = window
        // The window can be null, and then no sizing is applied. MATCH_PARENT width and bottom
        // gravity give the full-width bottom sheet. The empty ColorDrawable replaces the default
        // dialog background.
        window?.let {
            val lp = it.attributes
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
            it.attributes = lp
            it.setGravity(Gravity.BOTTOM)
            it.setBackgroundDrawable(ColorDrawable())
            it.setWindowAnimations(R.style.popwindowUpAnim)
        }
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener(this)
        if (mType == 0) {
            findViewById<TextView>(R.id.tv_title).text = "请选择二维码有效期 "
        } else {
            findViewById<TextView>(R.id.tv_title).text = "选择延长二维码有效期"
        }
        setData()
    }

    private fun setData() {
        val wheelAdapter = ArrayWheelAdapter<String>(dateTodayList)
        val wheelHour = ArrayWheelAdapter<String>(dateHourList)
        findViewById<WheelView>(R.id.date_today).setAdapter(wheelAdapter)
        findViewById<WheelView>(R.id.date_today).setCyclic(false)
        findViewById<WheelView>(R.id.date_hour).setAdapter(wheelHour)
        findViewById<WheelView>(R.id.date_hour).setCyclic(false)
        findViewById<WheelView>(R.id.date_hour).setCurrentItem(0)
        findViewById<WheelView>(R.id.date_today).setCurrentItem(0)

        //初始化选中值
        mCurrentTodayValue = dateTodayList[0]
        findViewById<WheelView>(R.id.date_today).setOnItemSelectedListener { index ->
            mCurrentTodayValue = dateTodayList[index]

        }
        mCurrentHourValue = dateHourList[0]
        // The index maps into the same list that backs the adapter, so index 5 gives "5小时".
        findViewById<WheelView>(R.id.date_hour).setOnItemSelectedListener { index ->
            mCurrentHourValue = dateHourList[index]

        }
    }

    /**
     * Cancel only dismisses. Confirm calls the callback, if one was given, before dismissing.
     * Other view ids are ignored.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_cancel -> {
                dismiss()
            }
            R.id.tv_confirm -> {
                submitBtnClickCallback?.invoke(
                    mCurrentTodayValue,
                    mCurrentHourValue
                )
                dismiss()
            }
        }
    }
}
