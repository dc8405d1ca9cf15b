/*
 * Shows a work order's delay records once, from data passed in the launching intent, with no
 * network request and no paging. launch puts an end-time string and an optional task-details bean
 * into the intent, and findView reads them back into fields. initialize then relies on those
 * fields already being set. It fills two end-time labels and hands the bean's delay list to the
 * adapter through mData. The second label is cut from the title of the first delay entry.
 */
package com.app.zsha.oa.workorder.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.app.library.activity.BaseFragmentActivity
import com.app.zsha.R
import com.app.zsha.oa.bean.OATaskDetailsBean
import com.app.zsha.oa.workorder.adapter.OAOrderWorkDelayRecordItemAdapter
import com.app.zsha.oa.workorder.bean.OATaskDelayBean
import kotlinx.android.synthetic.main.oa_activity_task_delay_record.*

class OAWorkOrderTaskDelayRecordActivity : BaseFragmentActivity() {
    companion object {
        /**
         * Both extras are always put, so a call with no arguments sends an empty end time and a
         * null bean, and initialize must handle both.
         */
        fun launch(ctx: Context, endTimeStr: String = "", bean: OATaskDetailsBean? = null) {
            val intent = Intent(ctx, OAWorkOrderTaskDelayRecordActivity::class.java)
            intent.putExtra("extra:type_data", endTimeStr)
            intent.putExtra("extra:bean", bean)
            ctx.startActivity(intent)
        }
    }

    // This is nullable because getStringExtra may return null, so the label falls back to an empty
    // text.
    private var endTimeStr: String? = ""
    private var bean: OATaskDetailsBean? = null
    private var mAdapter: OAOrderWorkDelayRecordItemAdapter? = null
    private val mData: MutableList<OATaskDelayBean> = mutableListOf()


    override fun onCreate(savedInstanceState: Bundle?, tag: String?) {
        setContentView(R.layout.oa_activity_task_delay_record)
    }

    override fun findView() {
        if (intent.hasExtra("extra:bean")) {
            bean = intent.getSerializableExtra("extra:bean") as OATaskDetailsBean?
        }
        if (intent.hasExtra("extra:type_data")) {
            endTimeStr = intent.getStringExtra("extra:type_data")
        }
        // Both pull gestures are off because the records come only from the intent and there is
        // nothing to reload.
        srl.setEnableLoadMore(false)
        srl.setEnableRefresh(false)
        setViewsOnClick(this, back_iv)
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.back_iv -> {
                finish()
            }
        }
    }

    override fun initialize() {
        var s = ""
        var s1 = ""
        val taskDelayList = bean?.task_delay_list
        // A null bean, a null task_delay_list or an empty list skips parsing and leaves the
        // second end-time label empty.
        if (taskDelayList?.isNotEmpty() == true) {
            var data = taskDelayList!![0]
            if (data.title.isNotEmpty()) {
                // The new end time is the text after the marker in the first delay title
                var li2 = data.title?.let {
                    it.contains("现工单结束时间为")?.let { b ->
                        if (b) it.split("现工单结束时间为") else it.split("现工单结束时间为")
                    }
                }
                // For a title "A" + marker + "B", the split gives ["A", "B"] and s becomes "B". A
                // title without the marker gives a one-element list and s stays empty. If the
                // marker appears twice, only the text between the first and second marker is kept.
                s = if (li2?.size ?: 0 > 1) {
                    li2?.get(1) ?: ""
                } else ""

            }
            // Every delay entry is listed, including when the first title is empty.
            mData.addAll(taskDelayList)
            s1 = s
        }
        delay_record_end_time_value.text = endTimeStr ?: ""
        delay_record_end_time_value02.text = s1


        // The adapter is built after mData is filled, so the rows are there on first layout.
        mAdapter = OAOrderWorkDelayRecordItemAdapter(mData)
        mRecyclerView.layoutManager = LinearLayoutManager(mContext)
        mRecyclerView.adapter = mAdapter
    }
}
