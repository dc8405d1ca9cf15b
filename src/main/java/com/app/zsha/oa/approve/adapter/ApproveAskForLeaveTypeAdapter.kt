/*
 * Shows leave types as a single-choice list: each row has a name and a time, the chosen row is
 * white on a selected background, and the rest are gray on a normal one. The caller fills it
 * through setDatas and registers an OnClickListener. A tap moves the shared selected index,
 * redraws the rows and hands the listener the chosen row as one string.
 */
package com.app.zsha.oa.approve.adapter

import android.content.Context
import android.graphics.Color
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import com.app.zsha.R
import com.app.zsha.oa.model.AskForLeaveTypeModel

class ApproveAskForLeaveTypeAdapter : RecyclerView.Adapter<ApproveAskForLeaveTypeAdapter.RecyclerHolder> {
    /**
     * Index of the highlighted row. It starts at 0, so the first row shows as selected before any
     * tap, and setDatas leaves it unchanged when the rows are replaced.
     */
    private var mCurrentPos = 0
    private val mContext: Context
    private var mLevelArray: Array<AskForLeaveTypeModel>? = null

    constructor(recyclerView: RecyclerView) {
        mContext = recyclerView.context
    }

    fun setDatas(levelArray: Array<AskForLeaveTypeModel>) {
        mLevelArray = levelArray
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
        val v = LayoutInflater.from(mContext).inflate(R.layout.dialog_approve__ask_for_leave_type, parent, false)
        return RecyclerHolder(v)
    }

    override fun onBindViewHolder(holder: RecyclerHolder, position: Int) {
        val model = mLevelArray?.get(position)
        holder.textView.text = model!!.name
        holder.time.text = model!!.time

        if (position == mCurrentPos) {
            ///选中状态
            holder.textView.setTextColor(Color.parseColor("#ffffff"))
            holder.time.setTextColor(Color.parseColor("#ffffff"))
            holder.parent.background = ContextCompat.getDrawable(mContext, R.drawable.approve_type_bg_selector)
        } else {
            holder.textView.setTextColor(Color.parseColor("#909399"))
            holder.time.setTextColor(Color.parseColor("#909399"))
            holder.parent.background = ContextCompat.getDrawable(mContext, R.drawable.approve_type_bg_normal)
        }
        holder.parent.setOnClickListener {
            // The position captured at bind time is stored, and notifyDataSetChanged rebinds every
            // row so the old choice loses its highlight and the new one gains it.
            mCurrentPos = position
            notifyDataSetChanged()
            if (mOnItemClickListener != null) {
                // The listener gets name and time joined by a comma, for example a row named A
                // with time 2 gives "A,2".
                mOnItemClickListener!!.onClick(mLevelArray?.get(position)?.name + "," + mLevelArray?.get(position)?.time)
            }
        }
    }

    fun setOnClickListener(onClickListener: OnClickListener) {
        mOnItemClickListener = onClickListener
    }

    override fun getItemCount(): Int {
        // With no data set the list reports 0 rows, so onBindViewHolder and its non-null
        // assertions only run after setDatas.
        return if (mLevelArray != null) {
            mLevelArray!!.size
        } else {
            0
        }
    }

    inner class RecyclerHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
         val textView: TextView
        val time: TextView
         val parent: RelativeLayout//点击事件

        init {
            textView = itemView.findViewById(R.id.level)
            time = itemView.findViewById(R.id.timeStr)
            parent = itemView.findViewById(R.id.approve_ask_for_leave_item_parent)
        }
    }

    private var mOnItemClickListener: OnClickListener? = null

    //自定义监听
    interface OnClickListener {
        fun onClick(value: String)
    }
}
