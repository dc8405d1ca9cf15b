/*
 * Plain RecyclerView adapter that lists leave requests. Each row shows an optional heading, the
 * requester's avatar, name and department, the leave period, the creation time and a colored
 * approval-status badge. setData replaces the rows and addData appends to them, and both redraw
 * the whole list. RecyclerHolder looks up its views once, and onBindViewHolder fills them from the
 * bean at that position, using the Context captured in onCreateViewHolder for drawables and image
 * loading. Taps are forwarded to the optional OnItemClickListener with the position and the bean.
 */
package com.app.zsha.oa.approve.ui.record.adapter

import android.content.Context
import android.graphics.Color
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.app.zsha.R
import com.app.zsha.oa.approve.model.SignLeaveItemBean
import com.app.zsha.utils.GlideUtil

class SignLeaveListAdapter : RecyclerView.Adapter<SignLeaveListAdapter.RecyclerHolder>() {
    private var data: ArrayList<SignLeaveItemBean>? = ArrayList()
    private var mOnItemClickListener: OnItemClickListener? = null
    /**
     * Captured from the parent in onCreateViewHolder, so it is null until the first holder is
     * created; onBindViewHolder depends on that order.
     */
    private var mContext: Context? = null

    /**
     * Copies the given items into the existing list rather than keeping the caller's list, so
     * later changes to the argument do not reach the adapter.
     */
    fun setData(data: ArrayList<SignLeaveItemBean>) {
        this.data?.clear()
        this.data?.addAll(data)
        notifyDataSetChanged()
    }

    /**
     * Appends after the current rows and issues a full refresh rather than a range insert.
     */
    fun addData(data: ArrayList<SignLeaveItemBean>) {
        this.data?.addAll(data)
        notifyDataSetChanged()
    }

    /**
     * Returns the live backing list, not a copy, so changing it without notifying the adapter
     * leaves the displayed rows out of step.
     */
    fun getData(): ArrayList<SignLeaveItemBean>? {
        return data
    }

    override fun getItemCount(): Int {
        return (data)?.size ?: 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
        mContext = parent.context
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_sign_leave_list, parent, false)
        return RecyclerHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerHolder, position: Int) {
        val bean = data?.get(position)
        // Both branches set visibility, so a recycled holder never keeps the previous row's
        // heading state. A null or empty title collapses the heading with GONE.
        if (TextUtils.isEmpty(bean?.leave_title)) {
            holder.item_leave_list_head_title.visibility = View.GONE
        } else {
            holder.item_leave_list_head_title.visibility = View.VISIBLE
            holder.item_leave_list_head_title.text = bean?.leave_title
        }
        holder.department_name.text = bean?.leave_dep_name
        holder.start_time_name.text = bean?.leave_start_time
        holder.end_time_name.text = bean?.leave_end_time
        holder.create_time.text = bean?.leave_create_time
        val result = holder.leave_status
        setTextBG(bean!!, result, mContext!!)
        holder.leave_time_value.text = bean.leave_time
        holder.item_leave_list_peo_leave.text = bean.leave_name
        GlideUtil.loadRoundHead(mContext, bean.leave_avatar, holder.item_leave_list_peo_avatar)
        // The divider line appears only under the final row; with 4 items, only position 3 shows
        // it.
        if (position == (data)?.size!! - 1) {
            holder.view_line.visibility = View.VISIBLE
        } else {
            holder.view_line.visibility = View.GONE
        }

        // The click handler looks up data at the captured position when tapped, so it reports
        // whatever item holds that index at click time. Because the listener field is read on each
        // click, a listener set after binding is still used.
        holder.itemView.setOnClickListener(View.OnClickListener {
            data?.get(position)?.let { item ->
                if (mOnItemClickListener != null) {
                    mOnItemClickListener!!.onItemClick(position, item)
                }
            }
        })
    }

    /**
     * Caches each child view once per holder so that rebinding does not repeat findViewById
     * lookups.
     */
    inner class RecyclerHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val item_leave_list_head_title: TextView
        val view_line: View
        val item_leave_list_peo_leave: TextView
        val department_name: TextView
        val start_time_name: TextView
        val end_time_name: TextView
        val leave_time_value: TextView
        val create_time: TextView
        val leave_status: TextView
        val item_leave_list_peo_avatar: ImageView
        init {
            item_leave_list_head_title = itemView.findViewById<View>(R.id.item_leave_list_head_title) as TextView
            view_line = itemView.findViewById(R.id.view_line)
            item_leave_list_peo_leave = itemView.findViewById<View>(R.id.item_leave_list_peo_leave) as TextView

            department_name = itemView.findViewById<View>(R.id.department_name) as TextView
            start_time_name = itemView.findViewById<View>(R.id.start_time_name) as TextView
            end_time_name = itemView.findViewById<View>(R.id.end_time_name) as TextView
            leave_time_value = itemView.findViewById<View>(R.id.leave_time_value) as TextView
            create_time = itemView.findViewById<View>(R.id.create_time) as TextView
            leave_status = itemView.findViewById<View>(R.id.leave_status) as TextView

            item_leave_list_peo_avatar = itemView.findViewById<View>(R.id.item_leave_list_peo_avatar) as ImageView
        }
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int, bean: SignLeaveItemBean)
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.mOnItemClickListener = onItemClickListener
    }

    //显示状态
    fun setTextBG(bean: SignLeaveItemBean, result: TextView, mContext: Context) {
        // status is converted with toInt. The values 0, 1 and 2 each set a label, a background
        // drawable and a text color, and any other value leaves the TextView as it was.
        val status: Int? = bean.status?.toInt()

        when (status) {
            0 -> {
                result.text = "等待审批"
                result.background = ContextCompat.getDrawable(mContext, R.drawable.approve_waiting_bg)
                result.setTextColor(Color.parseColor("#f5a82a"))
            }
            1 -> {
                result.background = ContextCompat.getDrawable(mContext, R.drawable.approve_passed_bg)
                result.setTextColor(Color.parseColor("#43d7a6"))
                result.text = "已通过"
            }
            2 -> {
                result.background = ContextCompat.getDrawable(mContext, R.drawable.approve_rejected_bg)
                result.setTextColor(Color.parseColor("#f03e52"))
                result.text = "已拒绝"
            }
        }
    }
}
