/*
 * Lists approver names for a dialog and leaves the marking to the caller. A row tap only reports
 * its position to the listener, and the caller then uses setCheckStr or setRemoveCheck to flip
 * that approver's isCheck and redraw. Checked approvers show in the same dark text at half alpha,
 * unchecked ones fully opaque. setDatas has to run before the list is first laid out, because
 * getItemCount reads the lateinit array.
 */
package com.app.zsha.oa.approve.adapter

import android.content.Context
import android.graphics.Color
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.app.zsha.R
import com.app.zsha.oa.approve.model.ApproveCheckerModel

class ChooseApproverDialogAdapter(recyclerView: RecyclerView) : RecyclerView.Adapter<ChooseApproverDialogAdapter.RecyclerHolder>() {

    private val mContext: Context= recyclerView.context
    /**
     * Held by reference, so isCheck changes made here also appear in the caller's array.
     */
    private lateinit var mApprover:Array<ApproveCheckerModel>

    private var onItemClickListener: OnItemClickListener? = null


    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }


   fun setDatas(approver:Array<ApproveCheckerModel>){
        mApprover=approver
       notifyDataSetChanged()
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
        val itemView =
            LayoutInflater.from(mContext).inflate(R.layout.dialog_approver_item, parent, false)
        return RecyclerHolder(itemView)
    }

    override fun onBindViewHolder(holder: RecyclerHolder, position: Int) {

        holder.textView.text=mApprover[position].name
        if (mApprover[position].isCheck){
            holder.textView.setTextColor(Color.parseColor("#80202020"))
        }else{
            holder.textView.setTextColor(Color.parseColor("#202020"))
        }

        holder.itemView.setOnClickListener {
            // The position is captured at bind time. Each notifyDataSetChanged rebinds the rows,
            // which keeps it current.
            onItemClickListener?.onItemClick(position)
        }
    }

    override fun getItemCount(): Int {
        return mApprover.size
    }

    inner class RecyclerHolder (itemView: View):RecyclerView.ViewHolder(itemView){
        val textView=itemView.findViewById(R.id.tv_approver) as TextView
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.onItemClickListener = onItemClickListener
    }

    fun setCheckStr(position:Int){
        mApprover[position].isCheck=true
        notifyDataSetChanged()
    }

    fun setRemoveCheck(position:Int){
        mApprover[position].isCheck=false
        notifyDataSetChanged()
    }
}
