/*
 * Lists approval flow types, each row showing the item's name, a circular icon loaded by Glide
 * from iconLogo, and its flowSetTypeText. setDatas swaps in a new list reference and refreshes
 * every row; a null list shows zero rows. A row tap reports only its adapter position to
 * OnItemClickListener, so the receiver has to look up the item in the list it supplied.
 */
package com.app.zsha.oa.approve.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.app.library.utils.LogUtil
import com.app.library.widget.recyclerview.GlideCircleTransform
import com.app.zsha.R
import com.app.zsha.oa.approve.model.FlowTypeListModel
import com.bumptech.glide.Glide

class ApproveSettingsAdapter(recyclerView: RecyclerView) : RecyclerView.Adapter<ApproveSettingsAdapter.RecyclerHolder>() {
    /**
     * Stored by reference, not copied. Binding reads it by position with safe calls, so a null
     * list yields null text rather than an error.
     */
    private var mFlowTypeList: List<FlowTypeListModel.FlowTypeListModelItem>? = null
    private val mContext: Context = recyclerView.context
    private var onItemClickListener: OnItemClickListener? = null

    fun setDatas(flowTypeList: List<FlowTypeListModel.FlowTypeListModelItem>?) {
        // Logs every refresh of the list.
        LogUtil.info(javaClass,"这是什么鬼, 刷新审批设置")
        mFlowTypeList = flowTypeList
        notifyDataSetChanged()
    }

    /**
     * recyclerView's inflate
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.approve_settings_item, parent, false)
        return RecyclerHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerHolder, position: Int) {
        holder.mTvName.text = mFlowTypeList?.get(position)?.name

        // sp_icon_qjsp serves as both the loading placeholder and the image shown when a load
        // fails, so a row without a usable logo shows the default icon.
        Glide.with(mContext)
                .load(mFlowTypeList?.get(position)?.iconLogo)
                .placeholder(R.drawable.sp_icon_qjsp)
                .transform(GlideCircleTransform(mContext))
                .error(R.drawable.sp_icon_qjsp).into(holder.mIvIcon)
        holder.mTvFlowType.text = mFlowTypeList?.get(position)?.flowSetTypeText

        holder.itemView.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // With no listener set, the safe call makes a tap do nothing.
                onItemClickListener?.onItemClick(position)

            }
        })
    }

    /**
     * A null list counts as zero rows, so binding does not run before setDatas supplies data.
     */
    override fun getItemCount(): Int {
        return mFlowTypeList?.size ?: 0
    }

    inner class RecyclerHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val mTvName = itemView.findViewById<TextView>(R.id.item_text)
        val mIvIcon = itemView.findViewById<ImageView>(R.id.iv_icon)
        val mTvFlowType= itemView.findViewById<TextView>(R.id.tv_flow_type)
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.onItemClickListener = onItemClickListener
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }
}
