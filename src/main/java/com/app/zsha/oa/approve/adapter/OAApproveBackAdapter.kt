/*
 * Lists earlier approvers as avatars and keeps one highlighted choice by index. Each tap moves the
 * highlight and passes the picked member's id to the listener at once.
 */
package com.app.zsha.oa.approve.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.app.zsha.R
import com.app.zsha.oa.bean.OAMemberListBean
import com.app.zsha.utils.GlideUtil

/**
 * 退回审批：在之前的审批人里单选一位，选中的人交给监听者
 */
class OAApproveBackAdapter(private val listener: OnAddDataListener, private val context: Context) : RecyclerView.Adapter<OAApproveBackAdapter.Holder>() {
    private val datas = ArrayList<OAMemberListBean>()
    /**
     * -1 means nothing is picked yet; the index is not reset when items are added.
     */
    private var selected = -1
    private var notEdit = false

    /**
     * Appends without clearing, so calling it twice shows both batches.
     */
    fun addAll(list: List<OAMemberListBean>) {
        datas.addAll(list)
        notifyDataSetChanged()
    }

    fun setNotEdit(notEdit: Boolean) {
        // Does not redraw; it only affects taps made afterwards.
        this.notEdit = notEdit
    }

    override fun getItemCount() = datas.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(LayoutInflater.from(context).inflate(R.layout.oa_item_approve_avatar, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val bean = datas[position]
        GlideUtil.loadRoundHead(context, bean.avatar, holder.avatar)
        holder.name.text = bean.name
        // The selected state lets the item layout draw the highlight.
        holder.itemView.isSelected = position == selected
        holder.itemView.setOnClickListener {
            if (!notEdit) {
                // The full redraw clears the old highlight as well as setting the new one.
                selected = position
                notifyDataSetChanged()
                listener.onAddData(bean.id)
            }
        }
    }

    class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val avatar: ImageView = itemView.findViewById(R.id.item_avatar)
        val name: TextView = itemView.findViewById(R.id.item_name)
    }

    interface OnAddDataListener {
        fun onAddData(member: String)
        fun onRemoveData(position: Int)
    }
}
