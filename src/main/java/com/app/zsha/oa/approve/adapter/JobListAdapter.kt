/*
 * Shows a flat list of job beans as headers and job rows, chosen by each bean's type. Type 1 is a
 * header whose background color depends on its level; any other type is a job row that reads NO.n
 * name(member count). Only job rows report taps to the listener. setDatas keeps the caller's list
 * as is, so each header must come before its jobs for the numbering to hold.
 */
package com.app.zsha.oa.approve.adapter

import android.graphics.Color
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.app.zsha.R
import com.app.zsha.oa.bean.PermissionJobListBean

class JobListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var mJobList: List<PermissionJobListBean>? = null

    fun setDatas(jobList: List<PermissionJobListBean>) {
        mJobList = jobList
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int {
        // The bean's type passes straight through as the view type, which onCreateViewHolder then
        // splits into 1 and everything else.
        return mJobList?.get(position)?.type!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        if (viewType == 1) {
            val view: View = LayoutInflater.from(parent.context).inflate(R.layout.item_job_list_parent, parent, false)
            holder = ParentViewHolder(view)
        } else {
            val view: View = LayoutInflater.from(parent.context).inflate(R.layout.item_job_list_child, parent, false)
            holder = ChildViewHolder(view)
        }
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val job = mJobList?.get(position)
        when (holder) {
            is ParentViewHolder -> {
                // Each job row is numbered by its place after the nearest header above it. For
                // header, A, B this gives NO.1 A and NO.2 B.
                holder.mTvLevel.text = job?.name
                holder.mTvLevel.setBackgroundColor(Color.parseColor(getBackgroundColor(job?.level)))
            }
            is ChildViewHolder -> {
                // A null member_ids list prints as "null" inside the parentheses.
                holder.mTvJob.text = "NO.${getJobNo(position)} ${job?.name}(${job?.member_ids?.size})"
                holder.itemView.setOnClickListener { mOnItemClickListener?.onItemClick(position) }
            }
        }
    }

    override fun getItemCount(): Int {
        return mJobList?.size ?: 0
    }

    private fun getJobNo(position: Int): Int {
        var no = 1
        var i = position - 1
        // Counts the job rows between this position and the nearest header above it. For example,
        // with header, A, B, C, position 3 steps back over 2 and 1, stops at the header at 0, and
        // returns 3. With no header above, the count runs to the top of the list.
        while (i >= 0 && mJobList?.get(i)?.type != 1) {
            no++
            i--
        }
        return no
    }

    private var mOnItemClickListener: OnItemClickListener? = null

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this@JobListAdapter.mOnItemClickListener = onItemClickListener
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }

    private fun getBackgroundColor(level: String?): String {
        // Levels "1" to "5" each map to a fixed color; any other string, or null, falls back to
        // grey.
        when (level) {
            "1" -> return "#ef5b5c"
            "2" -> return "#fda23a"
            "3" -> return "#dd59f1"
            "4" -> return "#5cb5f2"
            "5" -> return "#50d76a"
            else -> return "#909090"
        }
    }

    inner class ParentViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val mTvLevel: TextView = view.findViewById(R.id.tv_level)
    }

    inner class ChildViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val mTvJob: TextView = view.findViewById(R.id.tv_job)
    }
}
