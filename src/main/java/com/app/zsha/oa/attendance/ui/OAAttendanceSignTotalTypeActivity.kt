/*
 * Shows the staff who had one sign-in status in a chosen period, as a list with a head count and a
 * date label. The caller passes the period, title and a status position through launch's extras.
 * findView reads those extras into fields before any view text is built from them. initialize then
 * wires the adapter to mTotalData and runs getLateRank. getLateRank refills that shared list in
 * place from DbResponse4OaAttendance and then notifies the adapter.
 */
package com.app.zsha.oa.attendance.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.app.library.activity.BaseFragmentActivity
import com.app.zsha.R
import com.app.zsha.dialog.RequestLoadingDialog
import com.app.zsha.extend.gone
import com.app.zsha.extend.try2Int
import com.app.zsha.extend.visible
import com.app.zsha.oa.attendance.adapter.OaAttendanceSignTotalTypeAdapter
import com.app.zsha.oa.attendance.bean.OADayRestBean
import com.app.zsha.oa.attendance.db.DbResponse4OaAttendance
import com.app.zsha.utils.TitleBuilder
import com.othershe.calendarview.bean.TotalLateInfoBean

//签到统计 按类型的人员列表
class OAAttendanceSignTotalTypeActivity : BaseFragmentActivity() {
    private var mAdapter: OaAttendanceSignTotalTypeAdapter? = null
    private var mLoadingDialog: RequestLoadingDialog? = null
    /**
     * Server status code made from the extra:is_normal position by setNewISNormal; stays 0 if that
     * position is missing or outside 0..11.
     */
    private var new_is_normal = 0
    /**
     * The adapter holds this same list object, so it must be cleared and refilled rather than
     * reassigned, or the adapter would keep showing the old rows.
     */
    private var mTotalData = mutableListOf<TotalLateInfoBean>()

    private var year = ""
    private val data: MutableList<OADayRestBean> = ArrayList()
    private var day = "0" //选择日期，没选：0

    private var titlehead = ""
    private var month = ""
    private var weekDay: String? = ""
    private var selectedWeekDay: String? = ""
    private var memberId: String? = ""
    /**
     * Recomputed by getLateRank before every request, so its initial value is never sent.
     */
    private var operaType = 1

    override fun onCreate(savedInstanceState: Bundle?, tag: String?) {
        setContentView(R.layout.activity_oa_attendance_sign_total_type)
    }

    /**
     * getIntentData must run before initViewData, because the title and date labels are built from
     * the fields it fills.
     */
    override fun findView() {
        initTitleBar()
        getIntentData()
        initViewData()
        initFilterData()
        initViewOnClick()

    }

    /**
     * A missing extra leaves the field's default; day then stays "0", which getLateRank and
     * initViewData treat as no day chosen.
     */
    fun getIntentData() {
        if (intent.hasExtra("extra:year")) {
            year = intent.getStringExtra("extra:year")
        }
        if (intent.hasExtra("weekDay")) {
            weekDay = intent.getStringExtra("weekDay")
        }
        if (intent.hasExtra("selectedWeekDay")) {
            selectedWeekDay = intent.getStringExtra("selectedWeekDay")
        }
        if (intent.hasExtra("memberId")) {
            memberId = intent.getStringExtra("memberId")
        }
        if (intent.hasExtra("extra:month")) {
            month = intent.getStringExtra("extra:month")
        }
        if (intent.hasExtra("extra:day")) {
            day = intent.getStringExtra("extra:day")
        }
        if (intent.hasExtra("extra:is_normal")) {
            setNewISNormal(intent.getIntExtra("extra:is_normal", 0))
        }
        if (intent.hasExtra("extra:title")) {
            titlehead = intent.getStringExtra("extra:title")
        }

    }

    /**
     * Maps a position in the caller's status list to the code sent to the server. For example,
     * position 3 gives 5 and position 8 gives 10. Any other position leaves the current value
     * unchanged.
     */
    private fun setNewISNormal(position: Int) {
        when (position) {
            0 -> new_is_normal = 1//正常签到
            1 -> new_is_normal = 7//异常报备
            2 -> new_is_normal = 9//外出
            3 -> new_is_normal = 5//迟到
            4 -> new_is_normal = 2//缺卡
            5 -> new_is_normal = 3//请假
            6 -> new_is_normal = 4//早退
            7 -> new_is_normal = 6//旷工
            8 -> new_is_normal = 10//休息
            9 -> new_is_normal = 11//调班
            10 -> new_is_normal = 13
            11 -> new_is_normal = 12
        }
    }

    private fun initViewData() {
        (findViewById<View>(R.id.late_type_name) as TextView).text =
            "" + titlehead + "人数"
        (findViewById<View>(R.id.late_type_name_value) as TextView).text =
            "0"

        // Builds the date label from whichever parts are set. For example, year "2021", month "03"
        // and day "5" give "2021年03月5日"; with day "0" the label stops at "2021年03月".
        var buffer = StringBuffer()
        if (year.isNotBlank()) {
            buffer.append("$year" + "年")
        }
        if (month.isNotBlank()) {
            buffer.append("$month" + "月")
        }
        if (day.isNotBlank() && day != "0") {
            buffer.append("$day" + "日")
        }
        // A non-empty selectedWeekDay takes the place of the built date entirely.
        if (selectedWeekDay == "") {
            (findViewById<View>(R.id.date_value) as TextView).text = buffer.toString()
        } else {
            (findViewById<View>(R.id.date_value) as TextView).text = selectedWeekDay
        }
    }


    override fun initialize() {
        mAdapter = OaAttendanceSignTotalTypeAdapter(mTotalData)
        findViewById<RecyclerView>(R.id.rvSort)!!.adapter = mAdapter
        mLoadingDialog = RequestLoadingDialog(this)
        mAdapter?.selectOnClickItem = {
            // A row with no member_id opens nothing; a missing avatar or name is passed as empty.
            val rowMemberId = it.member_id
            if (rowMemberId != null) {
                OAAttendanceTotalPersonalNewActivity.launch(
                    this, it.avatar ?: "", it.name ?: "", rowMemberId
                )
            }
        }
        // The query runs only after the adapter is attached, so its callback can fill the list and
        // notify the adapter.
        getLateRank()
    }

    private fun initTitleBar() {
        TitleBuilder(this).setLeftText(R.string.back)
            .setLeftOnClickListener(this).setTitleText("签到统计").build()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    private fun initFilterData() {
        data.add(OADayRestBean("正常签到", false, 1))
        data.add(OADayRestBean("异常报备", false, 7))

        data.add(OADayRestBean("外出", false, -1))
        data.add(OADayRestBean("迟到", false, 2))
        data.add(OADayRestBean("缺卡", false, 4))
        data.add(OADayRestBean("请假", false, 5))
        data.add(OADayRestBean("早退", false, 3))
        data.add(OADayRestBean("旷工", false, 6))
        data.add(OADayRestBean("休息", false, -1))
        data.add(OADayRestBean("调班", false, -1))

    }

    private fun initViewOnClick() {
    }

    private fun getLateRank() {
        // Left-pads a one-digit month, so year "2021" and month "3" give the period value from
        // "202103".
        if (month.isNotEmpty()) {
            month = if (month.length == 2) month else "0$month"
        }
        // Type 2 is used only when neither a week nor a day was chosen; any week or day gives type
        // 1.
        operaType = if (weekDay == "" && day == "0") {
            2
        } else {
            1
        }
        // Of the three callbacks, the first handles failure, the second handles the result and the
        // third is empty. Failure shows the error view and a count of 0.
        DbResponse4OaAttendance.getCompanyLateList(weekDay.toString(), "", new_is_normal.toString(),
            operaType, year.try2Int(), (year + month).try2Int(), 0, 3, 0, null, {
                findViewById<RelativeLayout>(R.id.error_view).visible()
                (findViewById<View>(R.id.late_type_name_value) as TextView).text =
                    "0"
            }, {
                findViewById<RelativeLayout>(R.id.error_view).gone()
                it?.late_list?.let { list ->
                    if (list.isNotEmpty()) {
                        mTotalData.clear()
                        for (bean in list) {
                            // Stamps every row with the queried status code so the adapter knows
                            // which status each row is listed under.
                            bean.is_normal = new_is_normal
                        }
                        mTotalData.addAll(list)
                        mAdapter?.notifyDataSetChanged()
                        (findViewById<View>(R.id.late_type_name_value) as TextView).text =
                            it.late_list?.size.toString()
                        // Leaves the callback early so the empty-result handling below runs only
                        // when the list is missing or empty.
                        return@getCompanyLateList
                    }
                }
                (findViewById<View>(R.id.late_type_name_value) as TextView).text =
                    "0"
                findViewById<RelativeLayout>(R.id.error_view).visible()
            }, {})

    }


    companion object {

        /**
         * is_normal is a list position, not a status code; setNewISNormal converts it. day
         * defaults to "0", the no-day marker. The extra keys here must match those read in
         * getIntentData.
         */
        fun launch(ctx: Context, year: String = "", month: String = "",
                   day: String="0", title: String = "", memberId: String? = "",
                   weekDay: String? = "", selectedWeekDay: String? = "", is_normal:Int) {
            val intent = Intent(ctx, OAAttendanceSignTotalTypeActivity::class.java)
            intent.putExtra("extra:year", year)
            intent.putExtra("extra:month", month)
            intent.putExtra("extra:day", day)
            intent.putExtra("weekDay", weekDay)
            intent.putExtra("memberId", memberId)
            intent.putExtra("selectedWeekDay", selectedWeekDay)
            intent.putExtra("extra:title", title)
            intent.putExtra("extra:is_normal", is_normal)
            ctx.startActivity(intent)
        }
    }


}
