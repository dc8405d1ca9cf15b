/*
 * Shows a department's calendar totals for one period as plain text rows. initialize requests
 * CALENDAR_INDEX with the key and company plus department_id and type. On success it stores the
 * reply in mDetail, rebuilds mRows and refreshes the adapter that findView created. Tapping a row
 * puts the department's members into the App object and opens the member list with that total's
 * type, the year and the tag. Taps before a reply arrives do nothing.
 */
package com.app.zsha.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import com.app.library.activity.BaseFragment
import com.app.library.utils.ToastUtil
import com.app.zsha.R
import com.app.zsha.activity.CalendarDepartmentUserListActivity
import com.app.zsha.app.App
import com.app.zsha.bean.CalendarDepartmentDetailTotalBean
import com.app.zsha.biz.CommonHttpBiz
import com.app.zsha.biz.HttpConstants
import com.app.zsha.oa.http.DataManager
import com.app.zsha.utils.IntentConfig

/**
 * 部门行事历的一期汇总（periodType 2 月，3 季，4 半年，5 年）；点统计项看部门成员
 */
class CalendarDepartmentDetailFragment() : BaseFragment() {
    /** The period and department are kept in the arguments, so a recreated fragment keeps them. */
    private val mPeriodType: Int get() = arguments!!.getInt("period_type")
    /**
     * arguments!! throws when no arguments were set, so the no-argument constructor alone cannot
     * show this fragment.
     */
    private val mDepartmentId: String? get() = arguments!!.getString("department_id")
    private val mDepartmentName: String? get() = arguments!!.getString("department_name")
    /**
     * This is null until the first successful reply, and the click handler ignores taps while it
     * is null.
     */
    private var mDetail: CalendarDepartmentDetailTotalBean? = null
    /**
     * The adapter holds this same list, so every change to it must be followed by
     * notifyDataSetChanged.
     */
    private val mRows = mutableListOf<String>()
    private var mAdapter: ArrayAdapter<String>? = null

    /**
     * The values are stored in the arguments Bundle, and the primary no-argument constructor stays
     * available for the system to recreate the fragment.
     */
    constructor(periodType: Int, departmentId: String?, departmentName: String?) : this() {
        arguments = Bundle().apply {
            putInt("period_type", periodType)
            putString("department_id", departmentId)
            putString("department_name", departmentName)
        }
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?, tag: String?): View =
            inflater!!.inflate(R.layout.fragment_calendar_list, container, false)

    override fun findView() {
        val listView = findViewById(R.id.list_view) as ListView
        // The adapter wraps mRows itself, not a copy, so clearing and refilling mRows changes what
        // the list shows.
        mAdapter = ArrayAdapter(activity, android.R.layout.simple_list_item_1, mRows)
        listView.adapter = mAdapter
        listView.setOnItemClickListener { _, _, position, _ ->
            val detail = mDetail ?: return@setOnItemClickListener
            // The members travel through App.getInstance().setObject rather than through an intent
            // extra.
            App.getInstance().setObject(detail.departmentMembers)
            val intent = Intent(activity, CalendarDepartmentUserListActivity::class.java)
            // position indexes detail.total directly, because mRows was built from that list in
            // the same order. For example, row 2 opens with total[2].type.
            intent.putExtra(IntentConfig.TYPE, detail.total[position].type)
            intent.putExtra(IntentConfig.YEAR, detail.year)
            intent.putExtra(IntentConfig.TAG, detail.tag)
            startActivity(intent)
        }
    }

    override fun initialize() {
        CommonHttpBiz(CalendarDepartmentDetailTotalBean::class.java).onSuccess { detail: CalendarDepartmentDetailTotalBean? ->
            mDetail = detail
            mRows.clear()
            // A null detail or a null total leaves the rows empty. Otherwise each total becomes
            // "name  num" with two spaces, such as name "A" and num 3 giving "A  3".
            detail?.total?.mapTo(mRows) { "${it.name}  ${it.num}" }
            mAdapter?.notifyDataSetChanged()
        }.onError { msg, _ -> ToastUtil.show(activity, msg) }
                .request(HttpConstants.CALENDAR_INDEX, DataManager.getKeyAndCompanyId()
                        .put("department_id", mDepartmentId).put("type", mPeriodType))
    }

    override fun onClick(v: View?) {
    }
}
