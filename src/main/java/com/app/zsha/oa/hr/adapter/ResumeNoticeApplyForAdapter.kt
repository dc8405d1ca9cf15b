/*
 * Lists requests from other users to view the current user's resume, showing avatar, name,
 * company, request time and agree/refuse controls. The controls change according to apply_status.
 * Taps on the agree or refuse area go to a listener registered with setOnItemClickListenner, along
 * with the row position and its ApplyForInfo. setDatas replaces the rows, while addData appends to
 * them.
 */
package com.app.zsha.oa.hr.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.app.zsha.R
import com.app.zsha.oa.hr.bean.ApplyForInfo
import com.app.zsha.utils.GlideUtil

class ResumeNoticeApplyForAdapter: RecyclerView.Adapter<ResumeNoticeApplyForAdapter.RecyclerHolder>(){

    /**
     * Backing list; both setDatas and addData copy elements into it, and every bind and click
     * reads from it.
     */
    private var mList:ArrayList<ApplyForInfo>?=ArrayList()
    private lateinit var mContext:Context
    private var holder:RecyclerHolder?=null;

    /**
     * Stays null until setOnItemClickListenner is called; taps before then are dropped by the safe
     * call.
     */
    private var onItemClickListenenr:OnItemClickListenenr?=null

    /**
     * Replaces the current rows; an empty list clears them.
     */
    fun setDatas(list:ArrayList<ApplyForInfo>){
        mList?.clear()
        mList?.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * An empty list changes nothing. A full refresh also rebinds the previous last row, so its
     * bottom divider turns visible again now that rows follow it.
     */
    fun addData(list:ArrayList<ApplyForInfo>){
        if (list.size>0){
            mList?.addAll(list)
            notifyDataSetChanged()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
        mContext=parent.context
        val view=LayoutInflater.from(mContext).inflate(R.layout.resume_notice_apply_for,parent,false)
        return RecyclerHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerHolder, position: Int) {
        this.holder=holder
        var info=mList?.get(position)
        info?.let {
            GlideUtil.load(mContext,it.avatar,holder.apply_user_img)
            holder.apply_user_name.text=it.name +"申请查看您的简历"
            holder.apply_user_in_company.text="所属公司："+it.company_name
            holder.apply_user_apply_time.text=it.add_time.toString()
            // Status "2" shows only the "refused" label and "1" shows only the "agreed" label,
            // each without the middle divider. Any other value, null included, shows both the
            // "agree" and "refuse" buttons with the divider between them.
            if (it.apply_status=="2"){
                holder.refred_tv.text="已拒绝"
                holder.refredLayout.visibility=View.VISIBLE
                holder.agreeLayout.visibility=View.GONE
                holder.item_line.visibility=View.GONE
            }else if (it.apply_status=="1"){
                holder.agree_tv.text="已同意"
                holder.item_line.visibility=View.GONE
                holder.refredLayout.visibility=View.GONE
                holder.agreeLayout.visibility=View.VISIBLE
            }else{
                holder.agree_tv.text="同意"
                holder.refred_tv.text="拒绝"
                holder.refredLayout.visibility=View.VISIBLE
                holder.agreeLayout.visibility=View.VISIBLE
                holder.item_line.visibility=View.VISIBLE
            }

            // This reads mList's size at bind time, so only the current last row loses its bottom
            // divider.
            if (position==mList!!.size-1){
                holder.item_line_botoom.visibility=View.GONE
            }else{
                holder.item_line_botoom.visibility=View.VISIBLE
            }

            // Listeners are set on every bind whatever the status, so tapping a visible decided
            // label also reaches the callback. The item is looked up again at tap time by the
            // position captured here.
            holder.agreeLayout.setOnClickListener {
                onItemClickListenenr?.onItemAgreeClick(position, mList?.get(position)!!)
            }

            holder.refredLayout.setOnClickListener {
                onItemClickListenenr?.onItemRefredClick(position, mList?.get(position)!!)
            }
        }

    }

    override fun getItemCount(): Int {
        return if (mList!=null) mList!!.size else 0
    }


    inner class RecyclerHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
        val apply_user_img=itemView.findViewById<ImageView>(R.id.apply_user_img)
        val apply_user_name=itemView.findViewById<TextView>(R.id.apply_user_name)
        val apply_user_in_company=itemView.findViewById<TextView>(R.id.apply_user_in_company)
        val apply_user_apply_time=itemView.findViewById<TextView>(R.id.apply_user_apply_time)

        val agree_tv=itemView.findViewById<TextView>(R.id.agree_tv)
        val refred_tv=itemView.findViewById<TextView>(R.id.refred_tv)

        val item_line_botoom=itemView.findViewById<View>(R.id.item_line_botoom)
        val item_line=itemView.findViewById<View>(R.id.item_line)
        val refredLayout=itemView.findViewById<LinearLayout>(R.id.refredLayout)
        val agreeLayout=itemView.findViewById<LinearLayout>(R.id.agreeLayout)


    }

    /**
     * A later call replaces the earlier listener; only one is kept.
     */
    fun setOnItemClickListenner(onItemClickListenenr:OnItemClickListenenr){
        this.onItemClickListenenr=onItemClickListenenr
    }

    /**
     * Callbacks receive the bound position and the matching ApplyForInfo from the adapter's list.
     */
    interface OnItemClickListenenr{
        fun onItemAgreeClick(position:Int,data:ApplyForInfo)
        fun onItemRefredClick(position:Int,data:ApplyForInfo)
    }
}
