/*
 * Shows leave types as a single-choice list. setDatas supplies the array, and each row shows a
 * name and a time. The row at mCurrentPos is drawn in white text on the selected background, and
 * every other row is grey on the normal background. Tapping a row moves the selection, redraws all
 * rows and reports the choice to the listener registered through setOnClickListener.
 */
package com.app.zsha.oa.adapter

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

class ApproveAskForLeaveTypeAdapter(recyclerView: RecyclerView) : RecyclerView.Adapter<ApproveAskForLeaveTypeAdapter.RecyclerHolder>() {
    /**
     * Index of the selected row. It starts at 0, so the first row is highlighted before any tap,
     * and setDatas does not reset it.
     */
    private var mCurrentPos: Int = 0
    private var mLevelArray: Array<AskForLeaveTypeModel>? = null
    private var mOnItemClickListener: OnClickListener? = null
    private val mContext: Context = recyclerView.context
    fun setDatas(levelArray: Array<AskForLeaveTypeModel>) {
        this.mLevelArray = levelArray
        notifyDataSetChanged()
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ApproveAskForLeaveTypeAdapter.RecyclerHolder {
        val itemView = LayoutInflater.from(mContext).inflate(R.layout.dialog_approve__ask_for_leave_type, parent, false)
        return RecyclerHolder(itemView)
    }

    override fun onBindViewHolder(holder: ApproveAskForLeaveTypeAdapter.RecyclerHolder, position: Int) {
        // The array is non-null whenever this runs, because getItemCount returns 0 until setDatas
        // has been called.
        var model = mLevelArray!![position]
        holder.textView.text = model.name
        holder.time.text=model.time
        if (position == mCurrentPos) {
            holder.textView.setTextColor(Color.parseColor("#ffffff"))
            holder.time.setTextColor(Color.parseColor("#ffffff"))
            holder.parent.background = ContextCompat.getDrawable(mContext, R.drawable.approve_type_bg_selector)
        } else {
            holder.textView.setTextColor(Color.parseColor("#909399"))
            holder.time.setTextColor(Color.parseColor("#909399"))
            holder.parent.background = ContextCompat.getDrawable(mContext, R.drawable.approve_type_bg_normal)
        }
        holder.parent.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The position captured at bind time becomes the selection. notifyDataSetChanged
                // then rebinds every row, so the old highlight is cleared.
                mCurrentPos = position
                notifyDataSetChanged()
                // The listener receives the name and time joined by a comma, so name Annual and
                // time 3 days give "Annual,3 days".
                mOnItemClickListener?.onClick(mLevelArray?.get(position)?.name+","+ mLevelArray?.get(position)?.time)
            }

        })


    }

    override fun getItemCount(): Int = mLevelArray?.size ?: 0


    /**
     * Callback for a tapped row, which receives the combined "name,time" string.
     */
    interface OnClickListener {
        fun onClick(value: String)
    }

    fun setOnClickListener(onClickListener: OnClickListener) {
        this.mOnItemClickListener = onClickListener
    }

    inner class RecyclerHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textView = itemView.findViewById<View>(R.id.textView) as TextView
        val time = itemView.findViewById<View>(R.id.time) as TextView
        val parent = itemView.findViewById<View>(R.id.approve_ask_for_leave_item_parent) as RelativeLayout

    }


}
