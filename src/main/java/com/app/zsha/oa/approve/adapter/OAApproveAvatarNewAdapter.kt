/*
 * Shows a row of member avatars with an optional trailing add cell. Taps are only reported; the
 * adapter never changes datas itself, so edits return through setData.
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
 * 审批人链：第一位是发起人，其后按顺序为审批人；可编辑时点头像移除该审批人，末尾的加号添加
 */
class OAApproveAvatarNewAdapter(private val listener: OnAddDataListener, private val context: Context) : RecyclerView.Adapter<OAApproveAvatarNewAdapter.Holder>() {
    private var datas: List<OAMemberListBean> = emptyList()
    private var notEdit = false

    fun setData(list: List<OAMemberListBean>?) {
        // Null becomes an empty list; a non-null list is kept as given, not copied.
        datas = list ?: emptyList()
        notifyDataSetChanged()
    }

    fun setNotEdit(notEdit: Boolean) {
        this.notEdit = notEdit
        notifyDataSetChanged()
    }

    /**
     * With three members and editing allowed there are four cells, the last being the add cell at
     * position 3.
     */
    override fun getItemCount() = datas.size + if (notEdit) 0 else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(LayoutInflater.from(context).inflate(R.layout.oa_item_approve_avatar, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // Only reachable when editing is allowed, because otherwise the count stops at datas.size.
        if (position == datas.size) {
            holder.avatar.setImageResource(R.drawable.oa_icon_add)
            holder.name.text = "添加"
            holder.itemView.setOnClickListener { listener.onAddData() }
            return
        }
        val bean = datas[position]
        GlideUtil.loadRoundHead(context, bean.avatar, holder.avatar)
        holder.name.text = bean.name
        holder.itemView.setOnClickListener {
            // Position 0, the initiator, can never be removed; the position is the one captured at
            // bind time.
            if (!notEdit && position > 0) listener.onRemoveData(position)
        }
    }

    class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val avatar: ImageView = itemView.findViewById(R.id.item_avatar)
        val name: TextView = itemView.findViewById(R.id.item_name)
    }

    interface OnAddDataListener {
        fun onAddData()
        fun onRemoveData(position: Int)
    }
}
