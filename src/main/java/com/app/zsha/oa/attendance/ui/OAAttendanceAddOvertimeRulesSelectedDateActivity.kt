/*
 * Lets the user pick several calendar days and returns them to the caller as a parcelable list. A
 * caller starts it with launch and may pass preselected days, which getIntentData adopts as the
 * working list. The adapter, the day listener, the delete callback and the confirm button all
 * share that one list. The month buttons keep their own year and month strings in step with the
 * calendar. They also set btnType, so the next day-change callback returns early.
 */
package com.app.zsha.oa.attendance.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.app.library.activity.BaseFragmentActivity
import com.app.zsha.R
import com.app.zsha.extend.setOnRxClickListener
import com.app.zsha.oa.attendance.adapter.OaAttendanceAddOvertimeRulesSelectedDateItemAdapter
import com.app.zsha.oa.attendance.bean.AddOverTimeSelectedDateBean
import com.app.zsha.utils.TimeUtil
import com.app.zsha.utils.TitleBuilder
import kotlinx.android.synthetic.main.activity_oa_attendance_add_overtime_rules_selected_date.*

class OAAttendanceAddOvertimeRulesSelectedDateActivity : BaseFragmentActivity() {
    private var mAdapter: OaAttendanceAddOvertimeRulesSelectedDateItemAdapter? = null
    // Always an ArrayList, whether it is the initial value or the list read from the intent, which
    // the cast on confirm relies on.
    private var mListData: MutableList<AddOverTimeSelectedDateBean> = ArrayList()
    private var btnType = 0  //0:其他按钮点击 1:切换月份
    private var superManager = false //是否是超级管理员
    private var originator = false  //是否是发起人
    // Month and year are kept as strings and converted with toInt for arithmetic, so they must
    // hold plain digits.
    private var month = ""
    private var year = ""

    companion object {
        fun launch(
            ctx: Activity,
            requestCode: Int,
            listData: ArrayList<AddOverTimeSelectedDateBean>? = null
        ) {
            val intent = Intent(ctx, OAAttendanceAddOvertimeRulesSelectedDateActivity::class.java)
            intent.putExtra("extra:list_data", listData)
            ctx.startActivityForResult(intent, requestCode)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?, persistentState: String?) {
        setContentView(R.layout.activity_oa_attendance_add_overtime_rules_selected_date)
    }

    override fun findView() {
        initTitleBar()
        getIntentData()
        initViewOnClick()
    }

    fun getIntentData() {
        if (intent.hasExtra("extra:list_data")) {
            val listData =
                intent.getParcelableArrayListExtra<AddOverTimeSelectedDateBean>("extra:list_data")
            // launch() stores the key even when no list was given
            if (listData != null) {
                mListData = listData
            }
        }
    }

    private fun initViewOnClick() {
        // it.solar is read as year, month and day; a day already in the list is ignored, so
        // picking it again neither duplicates nor removes it.
        calendar.setOnSelectDayChangeListener {
            if (btnType == 1) {
                btnType = 0
                return@setOnSelectDayChangeListener
            }
            if (mListData.isNotEmpty()) {
                var bean =
                    mListData.find { item -> it.solar[0] == item.year.toInt() && it.solar[1] == item.month.toInt() && it.solar[2] == item.day.toInt() }
                if (bean != null) return@setOnSelectDayChangeListener
                mListData.add(AddOverTimeSelectedDateBean(it.solar[0].toString(), it.solar[1].toString(), it.solar[2].toString()))
            } else {
                mListData.add(AddOverTimeSelectedDateBean(it.solar[0].toString(), it.solar[1].toString(), it.solar[2].toString()))
            }
            mAdapter?.notifyDataSetChanged()
        }

        beforeMonthBtn.setOnRxClickListener {
            // Wraps January back to December of the previous year; any other month just decreases,
            // e.g. "5" becomes "4" and shows as "04月".
            if (month == "1") {
                year = (year.toInt() - 1).toString()
                month = "12"
            } else {
                month = (month.toInt() - 1).toString()
            }
            val result = if (month.length != 1) "${month}月" else "0${month}月"
            // Set before calendar.lastMonth() so that the next day-change callback is swallowed
            // rather than adding a day.
            btnType = 1
            calendar.lastMonth()
            date_value.text = "$year·$result"
        }
        nextMonthBtn.setOnRxClickListener {
            // Mirror of the previous-month case: December wraps to January of the next year.
            if (month == "12") {
                year = (year.toInt() + 1).toString()
                month = "1"
            } else {
                month = (month.toInt() + 1).toString()
            }
            val result = if (month.length != 1) "${month}月" else "0${month}月"
            btnType = 1
            calendar.nextMonth()
            date_value.text = "$year·$result"
        }
        btn_shift_today_class.setOnRxClickListener {
            // Reuses the launching intent, so the result carries the list under the same key the
            // caller passed it in.
            val intent = intent
            intent.putExtra("extra:list_data", mListData as ArrayList<AddOverTimeSelectedDateBean>)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    override fun initialize() {
        // The adapter keeps the list mListData points to at this moment; reassigning mListData
        // afterwards would leave the adapter showing the old list.
        mAdapter = OaAttendanceAddOvertimeRulesSelectedDateItemAdapter(mListData)
        rv.adapter = mAdapter
        // Deleting removes the item from the shared list, so the selection returned on confirm
        // shrinks too.
        mAdapter?.onClickDeleteItem = { item, _ ->
            mListData.remove(item)
        }
        // Seeds year and month from the system clock; the month buttons step from these values.
        month = TimeUtil.getSystemCurrentTimeMonth()
        year = TimeUtil.getSystemCurrentTimeYear()
        val result = if (month.length != 1) "${month}月" else "0${month}月"

        date_value.text = "$year·$result"
    }

    private fun initTitleBar() {
        TitleBuilder(this)
            .setLeftText(R.string.back)
            .setLeftOnClickListener(this)
            .setTitleText("选择日期")
            .build()
    }
}
