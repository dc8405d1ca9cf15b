/*
 * Shows approval flow types as a name beside a round icon and reports the tapped type to a
 * listener. The caller supplies the list through setDatas, where null shows nothing, and registers
 * the listener with setOnItemClickListener.
 */
package com.app.zsha.oa.approve.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.app.library.widget.recyclerview.GlideCircleTransform
import com.app.zsha.R
import com.app.zsha.oa.approve.model.FlowTypeListModel.FlowTypeListModelItem
import com.bumptech.glide.Glide

/**
 *  @des   审批-创建
 */
class ApproveDialogAdapter(recyclerView: RecyclerView) : RecyclerView.Adapter<ApproveDialogAdapter.RecyclerHolder>() {
    /**
     * Taken once from the RecyclerView and used both to inflate rows and to load icons.
     */
    private val mContext: Context = recyclerView.context
    private var mFlowTypeList: List<FlowTypeListModelItem>? = null
    private var onItemClickListener: OnItemClickListener? = null

    fun setDatas(flowTypeList: List<FlowTypeListModelItem>? = null) {
        mFlowTypeList = flowTypeList
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.dialog_approve_item, parent, false)
        return RecyclerHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerHolder, position: Int) {
        //给ViewHolder设置元素
        holder.tvName.text = mFlowTypeList?.get(position)?.name
        // Loads the icon cropped to a circle; the same drawable stands in while loading and when
        // the load fails.
        Glide.with(mContext)
            .load(mFlowTypeList?.get(position)?.iconLogo)
            .placeholder(R.drawable.sp_icon_qjsp)
            .transform(GlideCircleTransform(mContext))
            .error(R.drawable.sp_icon_qjsp)
            .into(holder.ivIcon)
        // Passes the bound position and the flow type read from the list at tap time, so the
        // listener gets the entry from the list that was set last.
        holder.itemView.setOnClickListener { v -> onItemClickListener?.onItemClick(position, mFlowTypeList?.get(position)) }

    }

    override fun getItemCount(): Int {
        // A null list counts as zero rows, so nothing is bound until setDatas supplies a list.
        return if (mFlowTypeList != null) mFlowTypeList!!.size else 0

    }

    //自定义的ViewHolder，持有每个Item的的所有界面元素
    inner class RecyclerHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvName = itemView.findViewById<TextView>(R.id.tv_name)
        val ivIcon = itemView.findViewById<ImageView>(R.id.iv_icon)
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.onItemClickListener = onItemClickListener
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int, flowTypeModel: FlowTypeListModelItem?)
    }
}
