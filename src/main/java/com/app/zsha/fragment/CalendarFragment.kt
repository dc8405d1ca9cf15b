/*
 * Lists the calendar records that CALENDAR_INDEX returns for the fragment's type. Each record
 * appears in a simple text row. initialize replaces the records with the reply's array and
 * refreshes the adapter. Only for type 1 does a tap open the department detail, passing the
 * record's id and name.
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
import com.app.zsha.activity.CalendarDepartmentDetailActivity
import com.app.zsha.activity.CalendarMouthListActivity
import com.app.zsha.biz.CommonHttpBiz
import com.app.zsha.biz.HttpConstants
import com.app.zsha.oa.http.DataManager
import com.app.zsha.utils.IntentConfig

/**
 * 行事历：type 1 部门行事历（部门列表，点开看部门详情），type 2 个人行事历（我的记录）
 */
class CalendarFragment() : BaseFragment() {
    /** The type is kept in the arguments, so a recreated fragment keeps it. */
    private val mType: Int get() = arguments!!.getInt("type")
    /**
     * The list backing the adapter. The same object is indexed on click, so clicks and rows stay
     * in step.
     */
    private val mRecords = mutableListOf<CalendarMouthListActivity.Record>()
    private var mAdapter: ArrayAdapter<CalendarMouthListActivity.Record>? = null

    /**
     * The type is stored in the arguments, and the no-argument primary constructor stays available
     * for the system to recreate the fragment.
     */
    constructor(type: Int) : this() {
        arguments = Bundle().apply { putInt("type", type) }
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?, tag: String?): View =
            inflater!!.inflate(R.layout.fragment_calendar_list, container, false)

    override fun findView() {
        val listView = findViewById(R.id.list_view) as ListView
        // ArrayAdapter shows each Record by its toString.
        mAdapter = ArrayAdapter(activity, android.R.layout.simple_list_item_1, mRecords)
        listView.adapter = mAdapter
        // Rows of other types get no click handler.
        if (mType == 1) {
            listView.setOnItemClickListener { _, _, position, _ ->
                val intent = Intent(activity, CalendarDepartmentDetailActivity::class.java)
                intent.putExtra(IntentConfig.ID, mRecords[position].id)
                intent.putExtra(IntentConfig.TITLE, mRecords[position].name)
                startActivity(intent)
            }
        }
    }

    override fun initialize() {
        CommonHttpBiz(CalendarMouthListActivity.Record::class.java).onSuccessArray {
            // Clearing before addAll makes a repeated request replace the rows instead of
            // appending to them. An empty array leaves the list empty.
            mRecords.clear()
            mRecords.addAll(it)
            mAdapter?.notifyDataSetChanged()
        }.onError { msg, _ -> ToastUtil.show(activity, msg) }
                .request(HttpConstants.CALENDAR_INDEX, DataManager.getKeyAndCompanyId().put("type", mType))
    }

    override fun onClick(v: View?) {
    }
}
