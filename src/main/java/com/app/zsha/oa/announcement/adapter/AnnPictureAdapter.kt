/*
 * Shows member avatars from LikesModel entries and lets the host edit the list by member id.
 * setDatas replaces everything, addMember inserts at the front and removeMember drops one match,
 * and each redraws the whole list. The context saved in onCreateViewHolder is reused when binding
 * to load images. Taps go to an optional listener along with the position and model.
 */
package com.app.zsha.oa.announcement.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.app.zsha.R
import com.app.zsha.oa.bean.LikesModel
import com.app.zsha.utils.GlideUtil

class AnnPictureAdapter : RecyclerView.Adapter<AnnPictureAdapter.RecyclerHolder>() {
    private var mList: ArrayList<LikesModel>? = ArrayList()
    private var mContext: Context? = null
    private var onItemClickListenner: OnItemClickListenner? = null

    /**
     * A null or empty list is ignored and the current items stay shown, so this method cannot
     * clear the adapter.
     */
    fun setDatas(list: ArrayList<LikesModel>?) {
        if (list != null && list.size > 0) {
            if (mList != null) {
                mList!!.clear()
            }
            if (mList != null) {
                mList!!.addAll(list)
            }
            notifyDataSetChanged()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
        mContext = parent.context
        val view: View = LayoutInflater.from(mContext).inflate(R.layout.ann_property_pics_item, parent, false)
        return RecyclerHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerHolder, @SuppressLint("RecyclerView") position: Int) {
        val model: LikesModel? = if (mList != null) mList!![position] else null
        if (!TextUtils.isEmpty(model?.avatar)) {
            GlideUtil.load(mContext, model?.avatar, holder.head_img)
        } else {
            GlideUtil.load(mContext, "", holder.head_img)
        }
        // The click handler is attached only if a listener is already set when the row binds. A
        // listener registered later reaches only rows bound after that. The handler uses the
        // position captured at bind time.
        if (onItemClickListenner != null) {
            holder.itemView.setOnClickListener {
                if (onItemClickListenner != null) {
                    onItemClickListenner!!.setOnItemClickListenner(position, mList?.get(position)!!)
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return if (mList != null) mList!!.size else 0
    }

    fun setOnItemClickListenner(onItemClickListenner: OnItemClickListenner) {
        this.onItemClickListenner = onItemClickListenner
    }

    /**
     * Removes only the first entry whose memberId equals memberIn. It breaks at once, so the list
     * is not modified while it is still being iterated. It notifies even when nothing matched.
     */
    fun removeMember(memberIn: String) {
        for (model in mList!!) {
            if (model.memberId.equals(memberIn)) {
                mList!!.remove(model)
                break
            }
        }
        notifyDataSetChanged()
    }

    fun addMember(memberIn: String, avatar: String) {
        val likesModel = LikesModel()
        likesModel.avatar = avatar
        likesModel.memberId = memberIn
        mList!!.add(0, likesModel)
        notifyDataSetChanged()
    }

    inner class RecyclerHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val head_img: ImageView = itemView.findViewById<View>(R.id.head_img) as ImageView

    }

    interface OnItemClickListenner {
        fun setOnItemClickListenner(position: Int, bean: LikesModel)
    }
}
