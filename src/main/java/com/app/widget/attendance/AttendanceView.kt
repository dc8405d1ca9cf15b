/*
 * Shows attendance records in a RecyclerView whose adapter reads the same mutable list this view
 * owns. Construction inflates the layout and builds the adapter, so setters that touch mAdapter
 * only work after that. initData tags each item with a view type, then either replaces the list or
 * appends to it, and adds a type 0 notice item when the list ends up empty.
 */
package com.app.widget.attendance

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.app.widget.R

class AttendanceView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0)
    : ConstraintLayout(context, attrs, defStyle) {

    private var applyForgetSign: ((String?) -> Unit)? = null
    lateinit private var mAdapter: AttendanceAdapter
    private var rvAttendanceRecord: RecyclerView? = null
    private var mShowDetail = false
    private var mImageLoader: ImageLoader? = null
    /**
     * Passed to the adapter, so initData changes this instance in place and then notifies the
     * adapter.
     */
    private val mAttendanceData: MutableList<AttendanceMultiItem> = mutableListOf()

    fun setLookSignRecord(look: (String?) -> Unit) {
        mAdapter.mLookOutSignRecord = look
    }

    fun setApplyForgetSign(applyForgetSign: (String?) -> Unit) {
        this.applyForgetSign = applyForgetSign
        // During init the stored field is still null, so the adapter gets the callback only
        // through this forward.
        mAdapter.applyForgetSign = applyForgetSign
    }

    fun setImageLoader(loader:ImageLoader){
        mImageLoader = loader
        mAdapter.setImageLoader(mImageLoader)
        mAdapter.notifyDataSetChanged()
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.widget_attendance_view, this, true)
        initRecycler()
        initClick()
    }

    private fun initRecycler() {
        rvAttendanceRecord = findViewById<RecyclerView>(R.id.rv_attendance_record)
        rvAttendanceRecord?.layoutManager = LinearLayoutManager(context)
        mAdapter = AttendanceAdapter(mAttendanceData).apply {
            applyForgetSign = this@AttendanceView.applyForgetSign
            setImageLoader(mImageLoader)
        }
        rvAttendanceRecord?.adapter = mAdapter
        rvAttendanceRecord?.setHasFixedSize(true)
        rvAttendanceRecord?.isNestedScrollingEnabled = false
    }

    fun showDetail(showDetail: Boolean = false) {
        mShowDetail = showDetail
        findViewById<TextView>(R.id.tv_attendance_record_title)
                .visibility = if (mShowDetail) View.VISIBLE else View.GONE
    }

    fun initData(
            data: MutableList<AttendanceMultiItem>? = null,
            isRefresh: Boolean = true,
            noticeInfo: String? = null
    ) {
        Log.i(
                "AttendanceView initData",
                "data?.size=${data?.size}, isRefresh=$isRefresh")

        /** 打卡数据 */
        data?.forEach {
            // Items whose item.normal is "9" or "10" become type 3 and all others type 1; type 0
            // is kept for the empty notice.
            it.type = if (mutableListOf("9", "10").contains(it.item?.normal)) 3 else 1
        }

        if (isRefresh) {
            mAttendanceData.clear()
            mAttendanceData.addAll(data ?: mutableListOf())
            rvAttendanceRecord?.adapter?.notifyDataSetChanged()
        } else {
            // Drop any empty notice before appending; removeAll reports whether one was there.
            val hadPlaceholder = mAttendanceData.removeAll { it.type == 0 }

            val insertStartIndex = mAttendanceData.size

            // New rows go after the recorded start index. If a notice was removed, positions have
            // shifted and a full refresh follows. Otherwise, for example, 5 existing rows plus 3
            // new ones give notifyItemRangeInserted(5, 3).
            mAttendanceData.addAll(data ?: mutableListOf())
            /** 局部刷新 */
            if (hadPlaceholder) rvAttendanceRecord?.adapter?.notifyDataSetChanged()
            else rvAttendanceRecord?.adapter?.notifyItemRangeInserted(insertStartIndex, data?.size ?: 0)
        }
        /** 空数据提示 */
        if (mAttendanceData.isEmpty()) {
            // Runs after either branch, so a refresh with null or empty data, or an empty append
            // to an empty list, shows one notice item carrying noticeInfo.
            mAttendanceData.add(AttendanceMultiItem(type = 0, notice = noticeInfo))
            mAdapter.notifyDataSetChanged()
        }

        Log.i(
                "AttendanceView initData",
                "mAdapter?.itemCount=${mAdapter.getItemCount()}," +
                        " mAttendanceData.size=${mAttendanceData.size}")
    }

    private fun initClick() {

    }
}
