/*
 * Shows a ranked list of departments in a RecyclerView. Each row gives a department's average
 * score and uses the first and last entries of its member list as the highest and lowest
 * performer. The adapter keeps one list of its own: setData replaces the contents, addData appends
 * to it, and each call is followed by a full refresh. getData returns that same list. Row colour
 * and rank label depend only on position. Clicks go to an optional listener, which receives the
 * position and the bean at that position.
 */
package com.app.zsha.oa.performance.adapter

import android.content.Context
import android.graphics.Color
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.app.zsha.R
import com.app.zsha.oa.performance.model.PerformanceContentModel

class PerformacePartmentAdapter() : RecyclerView.Adapter<PerformacePartmentAdapter.RecyclerHolder>() {
    private lateinit var mContext: Context
    private var mOnItemClickListener: OnItemClickListener? = null
    /**
     * Starts empty rather than null, so getItemCount is 0 before any data arrives; setData copies
     * the caller's elements into this list instead of keeping the caller's list.
     */
    private var data: ArrayList<PerformanceContentModel.DepartmentlistBean>? = ArrayList()

    fun setData(data: ArrayList<PerformanceContentModel.DepartmentlistBean>) {
        this.data?.clear()
        this.data?.addAll(data)
        notifyDataSetChanged()
    }

    fun addData(data: ArrayList<PerformanceContentModel.DepartmentlistBean>) {
        this.data?.addAll(data)
        notifyDataSetChanged()
    }

    fun getData(): ArrayList<PerformanceContentModel.DepartmentlistBean>? {
        return data
    }

    override fun getItemCount(): Int = data?.size ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
        mContext = parent.context
        var view: View = LayoutInflater.from(parent.context).inflate(R.layout.item_performance_partment, parent, false)
        return RecyclerHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerHolder, position: Int) {
        val bean = data?.get(position)
        // Position doubles as rank: positions 0, 1 and 2 each get their own colour, and every
        // position from 3 on gets the default grey.
        holder.partment_name.setTextColor(Color.parseColor(setDepartmentNameColor(position)))
        // The rank label is 1-based, so position 0 shows as No.1.
        holder.partment_name.text = "No.${position + 1}" + " " + bean?.departmentName
        val members = bean?.members
        holder.average_per.text = "平均绩效：" + bean?.average
        // All four performer fields are cleared first because holders are recycled; otherwise a
        // department with no members would show the previous row's names.
        holder.per_height.text = ""
        holder.per_down.text = ""
        holder.finish_task_count_height.text = ""
        holder.finish_task_count_down.text = ""
        if (members != null) {
            if (members.size > 0) {
                // List order is taken as the ranking: element 0 is shown as highest and the last
                // element as lowest, so with a single member both lines show the same person.
                holder.per_height.text = "绩效最高：" + members[0].name + "，${members[0].totalScore}"
                holder.per_down.text = "绩效最低：" + members[members.size - 1].name + "，${members[members.size - 1].totalScore}"
                holder.finish_task_count_height.text = "完成工单：${members[0].overNum}"
                holder.finish_task_count_down.text = "完成工单：${members[members.size - 1].overNum}"
            }
        }
        // The divider is hidden only under the final row; with 5 departments, only position 4
        // hides it.
        if (data?.size!! - 1 == position) {
            holder.per_item_line.visibility = View.INVISIBLE
        } else {
            holder.per_item_line.visibility = View.VISIBLE
        }
        // The listener is read at click time, so one set after binding still gets clicks; the bean
        // is re-read from the list at the bound position when the row is tapped.
        holder.itemView.setOnClickListener {
            mOnItemClickListener?.let { listener ->
                listener.onItemClick(position, data?.get(position)!!)
            }
        }
    }

    inner class RecyclerHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val partment_name = itemView.findViewById(R.id.partment_name) as TextView//部门名称
        val per_height = itemView.findViewById(R.id.per_height) as TextView//绩效最高
        val per_down = itemView.findViewById(R.id.per_down) as TextView//绩效最低
        val average_per = itemView.findViewById(R.id.average_per) as TextView//平均绩效
        val finish_task_count_height = itemView.findViewById(R.id.finish_task_count_height) as TextView//完成工单：
        val finish_task_count_down = itemView.findViewById(R.id.finish_task_count_down) as TextView//完成工单：
        val per_item_line = itemView.findViewById(R.id.per_item_line) as View
    }

    /**
     * 设置部门名称颜色
     */
    private fun setDepartmentNameColor(position: Int): String {
        // Returns a hex string that onBindViewHolder passes to Color.parseColor.
        val departmentName = when (position) {
            0 -> {//第一名
                "#e4a40b"
            }
            1 -> {//第二名
                "#d09680"
            }
            2 -> {//第三名
                "#f29b5b"
            }
            else -> {
                "#333333"
            }
        }
        return departmentName
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        mOnItemClickListener = onItemClickListener
    }

    interface OnItemClickListener {
        /**
         * @param position 当前点击的position
         * @param bean     item的数据
         */
        fun onItemClick(position: Int, bean: PerformanceContentModel.DepartmentlistBean)
    }
}
