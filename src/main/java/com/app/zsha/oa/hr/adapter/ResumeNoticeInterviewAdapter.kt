/*
 * Shows resume invitation notices in a RecyclerView, one row per ResumeInviteListBean, with a
 * logo, company name, title and a read or unread badge. Callers fill the backing list through
 * setDatas, which replaces it, or addData, which appends to it, and both redraw every row.
 * onBindViewHolder reads the bean at the row's position and hides the divider on the last row. Row
 * taps go to the listener registered through setOnItemClickListenner, which receives the position
 * and the bean.
 */
package com.app.zsha.oa.hr.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.app.zsha.R
import com.app.zsha.oa.hr.bean.ResumeInviteListBean
import com.app.zsha.utils.GlideUtil

class ResumeNoticeInterviewAdapter : RecyclerView.Adapter<ResumeNoticeInterviewAdapter.RecyclerHolder>(){

    /**
     * Backing list, which starts empty; getItemCount reports 0 if it is null.
     */
    private var mList: ArrayList<ResumeInviteListBean>? = ArrayList()
    /**
     * Taken from the parent in onCreateViewHolder and later used by Glide in onBindViewHolder,
     * which RecyclerView only calls after a holder has been created.
     */
    private var mContext: Context? = null
    private var onItemClickListenenr: OnItemClickListenenr? = null
    private var holder: RecyclerHolder? = null


    /**
     * Replaces the whole list and redraws; an empty list clears it. A null list is ignored, so
     * the items already shown stay.
     */
    fun setDatas(list: ArrayList<ResumeInviteListBean>?) {

        if (list != null) {
            mList?.clear()
            mList?.addAll(list)
            notifyDataSetChanged()
        }
    }

    /**
     * Appends to the rows already shown, and a null or empty list does nothing. The full redraw
     * also rebinds the old last row, so its divider becomes visible again now that it is no longer
     * last.
     */
    fun addData(list: ArrayList<ResumeInviteListBean>?) {

        if (list != null && list.size > 0) {
            mList?.addAll(list)
            notifyDataSetChanged()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
        mContext = parent.context
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_mine_resume_notice, parent, false)

        return RecyclerHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerHolder, position: Int) {
        this.holder = holder
        val bean = mList?.get(position)
        if (bean != null) {
            //is_new 是否已读：0-是，1否
            if (bean.is_new == 0) {
                holder.read_status_tv.text = "已读"
                holder.read_status_tv.setBackgroundResource(R.drawable.btn_all_corner_grey_resume)
            } else {
                holder.read_status_tv.setBackgroundResource(R.drawable.btn_all_corner_blue)
                holder.read_status_tv.text = "未读"

            }
            //未读显示为蓝色背景 已读显示为灰色背景

            holder.company_name_tv.text = bean.company_name.toString()
            holder.invite_status_tv.text = bean.title.toString()
            GlideUtil.load(mContext, bean.logo,  holder.company_head_iv)
            // With 3 items, positions 0 and 1 show the divider and position 2 hides it.
            if (position == mList!!.size - 1) {
            //最后一个
                holder.notice_bottom_item_line.visibility = View.INVISIBLE
            } else {
                holder.notice_bottom_item_line.visibility = View.VISIBLE
            }
            // Set again on every bind, replacing the listener on a recycled row; taps are ignored
            // while no listener is registered.
            holder.itemView.setOnClickListener {
                onItemClickListenenr?.onItemClick(position, mList!![position])
            }
        }

    }

    override fun getItemCount(): Int {
        return mList?.size ?: 0
    }

    fun setOnItemClickListenner(onItemClickListenenr: OnItemClickListenenr) {
        this.onItemClickListenenr = onItemClickListenenr
    }

    /**
     * Looks up each child view once per holder, and the casts require the item layout to contain
     * these ids with these view types.
     */
    inner class RecyclerHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val company_head_iv: ImageView = itemView.findViewById<View>(R.id.company_head_iv) as ImageView
        val company_name_tv: TextView = itemView.findViewById<View>(R.id.company_name_tv) as TextView
        val invite_status_tv: TextView = itemView.findViewById<View>(R.id.invite_status_tv) as TextView
        val read_status_tv: TextView = itemView.findViewById<View>(R.id.read_status_tv) as TextView
        val notice_bottom_item_line: View = itemView.findViewById<View>(R.id.notice_bottom_item_line) as View
        val arrow_tv: TextView = itemView.findViewById<View>(R.id.arrow_tv) as TextView
    }

    interface OnItemClickListenenr {
        fun onItemClick(position: Int, data: ResumeInviteListBean)
    }

}
