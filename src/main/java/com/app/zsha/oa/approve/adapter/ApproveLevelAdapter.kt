/*
 * Shows level labels as single-choice buttons, drawing the chosen one with white text on the
 * selected background and the others in grey on the normal background. A tap moves the choice,
 * redraws every row and hands the tapped label to the listener set with setOnClickListener.
 */
package com.app.zsha.oa.approve.adapter

import android.content.Context
import android.graphics.Color
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.app.zsha.R

/**
 *  @des   审批-创建
 */
class ApproveLevelAdapter(recyclerView: RecyclerView) : RecyclerView.Adapter<ApproveLevelAdapter.RecyclerHolder>() {
    private val mContext: Context = recyclerView.context
    private var mLevelArray: Array<String>? = null
    /**
     * Index of the chosen label; it starts at 0, so the first label looks chosen before any tap,
     * and setDatas does not reset it.
     */
    private var mCurrentPos = 0
    private var mOnItemClickListener: OnClickListener? = null//item点击 回调
    fun setDatas(levelArray: Array<String>) {
        mLevelArray = levelArray
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.dialog_approve_level_item, parent, false)
        return RecyclerHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerHolder, position: Int) {
        //给ViewHolder设置元素
        holder.textView.text = mLevelArray?.get(position)
        if (position == mCurrentPos) {//当前选中
            holder.textView.setTextColor(Color.parseColor("#ffffff"))
            holder.textView.background = ContextCompat.getDrawable(mContext, R.drawable.approve_type_bg_selector)
        } else {//未选中
            holder.textView.setTextColor(Color.parseColor("#909399"))
            holder.textView.background = ContextCompat.getDrawable(mContext, R.drawable.approve_type_bg_normal)
        }
        holder.textView.setOnClickListener {
            // The new index is stored before the redraw so the old row loses its highlight in the
            // same pass, e.g. tapping index 2 while 0 is chosen restyles both rows at once.
            mCurrentPos = position
            notifyDataSetChanged()
            mOnItemClickListener?.onClick(mLevelArray?.get(position).toString())
        }
    }

    override fun getItemCount(): Int {
        // Zero rows until setDatas supplies an array.
        return if (mLevelArray != null) mLevelArray!!.size else 0

    }

    inner class RecyclerHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textView = itemView.findViewById<TextView>(R.id.tv_name)
    }

    fun setOnClickListener(onClickListener: OnClickListener) {
        this.mOnItemClickListener = onClickListener
    }

    interface OnClickListener {
        fun onClick(value: String)
    }
}
