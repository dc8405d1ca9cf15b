/*
 * Shows a history list of spreadsheet file entries in a vertical RecyclerView. initialize fills
 * mFileList with ten fixed OAAnnexBean entries, each made from a file name, an empty second
 * argument, a size string and a date string, then hands the list to
 * OaAttendancePBTableHistoricalRecordAdapter. findView only builds the title bar, and launch
 * starts the screen with no extras.
 */
package com.app.zsha.oa.attendance.ui

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import com.app.library.activity.BaseFragmentActivity
import com.app.zsha.R
import com.app.zsha.oa.attendance.adapter.OaAttendancePBTableHistoricalRecordAdapter
import com.app.zsha.oa.bean.OAAnnexBean
import com.app.zsha.utils.TitleBuilder
import kotlinx.android.synthetic.main.activity_oa_attendance_import_scheduling_table_historical_record.*

/**
 * 历史记录
 */
class OAAttendanceImportSchedulingTableHistoricalRecordActivity : BaseFragmentActivity() {

    // Null until initialize creates it.
    private var adapter: OaAttendancePBTableHistoricalRecordAdapter?=null
    // Filled once in initialize and then given to the adapter; nothing else in this class adds to
    // it.
    private val mFileList = mutableListOf<OAAnnexBean>();

    override fun onCreate(savedInstanceState: Bundle?, tag: String?) {
        setContentView(R.layout.activity_oa_attendance_import_scheduling_table_historical_record)
    }

    override fun findView() {
        //标题栏
        initTitleBar()
        //全局点击事件
        initViewOnClick()
    }

    override fun initialize() {
        // All ten entries share one file name and differ only in size and date, and the dates are
        // in ascending order.
        mFileList.add(OAAnnexBean("排班表20210601-20210630.xlsx", "", "15.67KB" ,"2021-06-08"))
        mFileList.add(OAAnnexBean("排班表20210601-20210630.xlsx", "", "28.67KB" ,"2021-06-12"))
        mFileList.add(OAAnnexBean("排班表20210601-20210630.xlsx", "", "37.67KB" ,"2021-06-12"))
        mFileList.add(OAAnnexBean("排班表20210601-20210630.xlsx", "", "15.67KB" ,"2021-06-12"))
        mFileList.add(OAAnnexBean("排班表20210601-20210630.xlsx", "", "19.67KB" ,"2021-06-18"))
        mFileList.add(OAAnnexBean("排班表20210601-20210630.xlsx", "", "15.67KB" ,"2021-06-18"))
        mFileList.add(OAAnnexBean("排班表20210601-20210630.xlsx", "", "15.67KB" ,"2021-06-23"))
        mFileList.add(OAAnnexBean("排班表20210601-20210630.xlsx", "", "36.67KB" ,"2021-06-23"))
        mFileList.add(OAAnnexBean("排班表20210601-20210630.xlsx", "", "11.67KB" ,"2021-06-23"))
        mFileList.add(OAAnnexBean("排班表20210601-20210630.xlsx", "", "55.67KB" ,"2021-06-24"))
        // The adapter and layout manager are attached only after the list is complete, so the
        // adapter receives all ten entries at creation.
        adapter = OaAttendancePBTableHistoricalRecordAdapter(mFileList)
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        mRecyclerView.adapter = adapter
    }

    private fun initTitleBar() {
        // Passing this as the left click listener makes the activity itself receive the back
        // text's clicks; the title colour is parsed from a hex string.
        TitleBuilder(this)
            .setLeftText(R.string.back)
            .setLeftOnClickListener(this)
            .setTitleText("历史记录")
            .setTitleTextColor(Color.parseColor("#202020"))
            .build()
    }

    fun initViewOnClick() {

    }

    companion object {
        /**
         * Takes a non-null Context, unlike the detail screen's launch, and adds no extras to the
         * intent.
         */
        fun launch(ctx: Context) {
            ctx.startActivity(Intent(ctx, OAAttendanceImportSchedulingTableHistoricalRecordActivity::class.java))
        }
    }
}
