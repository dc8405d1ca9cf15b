/*
 * Shows an array of month strings as a single-selection list, labelling each row with its value
 * plus 月. The highlighted row is the index held in mCurrentPos, which starts at 0. Both setCurrent
 * and a row tap overwrite that index and then rebind every row through notifyDataSetChanged, which
 * moves the highlight. A tap also sends the raw array string, without the 月 suffix, to the
 * registered OnClickListener. Until setDatas supplies an array, getItemCount reports zero rows, so
 * nothing is bound.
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

/**
 * 选择月份
 */
class ApproveSelMonthAdapter(recyclerView: RecyclerView) : RecyclerView.Adapter<ApproveSelMonthAdapter.RecyclerHolder>() {
    private val mContext: Context = recyclerView.context

    /**
     * Index of the highlighted row. It is not range-checked, so a value beyond the array end
     * leaves every row in the normal style.
     */
    private var mCurrentPos: Int = 0//控制当前的item点击

        /**
         * Null until setDatas is called; getItemCount treats null as zero rows.
         */
        private var mLevelArray: Array<String>? = null//实际的使用集合
    private var mOnItemClickListener: OnClickListener? = null

    fun setDatas(levelArray: Array<String>) {
        mLevelArray = levelArray
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ApproveSelMonthAdapter.RecyclerHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.dialog_approve__ask_for_leave_type, parent, false)
        return RecyclerHolder(view)
    }

    /**
     * 实现的onBindviewHolder
     */
    override fun onBindViewHolder(holder: RecyclerHolder, position: Int) {
        //文本
        val s = mLevelArray!![position]
        // An array entry "3", for example, is displayed as "3月".
        holder.textView.text = s + "月"

        //判断正常情况和点击情况下的字体颜色
        if (position == mCurrentPos) {
            //pressed
            holder.textView.setTextColor(Color.parseColor("#ffffff"))
            holder.time.setTextColor(Color.parseColor("#ffffff"))
            // The background and colours are set in both branches because holders are recycled,
            // and a reused view would otherwise keep the selected look.
            holder.parent.setBackground(ContextCompat.getDrawable(mContext, R.drawable.approve_type_bg_selector))
        } else {
            //normal
            holder.textView.setTextColor(Color.parseColor("#909399"))
            holder.time.setTextColor(Color.parseColor("#909399"))
            holder.parent.setBackground(ContextCompat.getDrawable(mContext, R.drawable.approve_type_bg_normal))
        }
        //list's item's click
        holder.parent.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Uses the position captured when this row was bound.
                mCurrentPos = position//点击的是哪个就把哪个位置赋给当前点击位置,从0开始
                //callBack call OnClickListener.onClick()
                if (mOnItemClickListener != null)
                    // Passes the unsuffixed value, for example "3" rather than "3月".
                    mOnItemClickListener!!.onClick(mLevelArray!![position])

                // Rebinds all rows so the previously highlighted row returns to the normal style.
                notifyDataSetChanged()//刷新数据
            }
        })
    }

    /**
     * 当前position
     */
    fun setCurrent(position: Int) {
        // Lets the caller preselect a row; for example, setCurrent(2) highlights the third month
        // before any tap.
        mCurrentPos = position
        notifyDataSetChanged()
    }

    //数据总条目
    override fun getItemCount(): Int {
        return mLevelArray?.size ?: 0
    }


    inner class RecyclerHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textView = itemView.findViewById<TextView>(R.id.item_text)
        val time = itemView.findViewById<TextView>(R.id.item_time)//时间
        /**
         * The same layout serves as the tap target and carries the selected or normal background.
         */
        val parent = itemView.findViewById<RelativeLayout>(R.id.approve_ask_for_leave_item_parent)//背景
    }

    fun setOnClickListener(onClickListener: OnClickListener) {
        this.mOnItemClickListener = onClickListener
    }

    interface OnClickListener {
        fun onClick(value: String)
    }
}
