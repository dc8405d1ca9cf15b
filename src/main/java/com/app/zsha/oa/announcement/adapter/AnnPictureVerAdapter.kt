/*
 * Shows image URLs as rounded thumbnails and reports taps by position. setDatas replaces the
 * contents only for a non-empty list. getData returns the adapter's own list, so changes made
 * through it alter the backing data without any notify. The context taken in onCreateViewHolder is
 * used at bind time for loading and for turning 3 dp into the corner radius.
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
import com.app.zsha.utils.GlideUtil
import com.app.zsha.utils.Utils

class AnnPictureVerAdapter : RecyclerView.Adapter<AnnPictureVerAdapter.RecyclerHolder>() {
    private var mList: ArrayList<String>? = ArrayList()
    private var mContext: Context? = null
    private var onItemClickListenner: OnItemClickListenner? = null

    fun setDatas(list: ArrayList<String>?) {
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

    fun getData(): ArrayList<String> {
        return mList!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
        mContext = parent.context
        val view: View = LayoutInflater.from(mContext).inflate(R.layout.ann_property_pics_item_ver, parent, false)
        return RecyclerHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerHolder, @SuppressLint("RecyclerView") position: Int) {
        val imageUrl = if (mList != null) mList!![position] else null
        if (!TextUtils.isEmpty(imageUrl)) {
            GlideUtil.getImageViewRound(mContext, holder.head_img, imageUrl, Utils.dipToPixel(mContext, 3))
        } else {
            holder.head_img.setImageDrawable(null)
        }
        // Here the handler is set on every bind and checks for a listener only when tapped, so a
        // listener registered later still receives taps. The position is the one captured at bind
        // time.
        holder.itemView.setOnClickListener {
            if (onItemClickListenner != null) {
                if (onItemClickListenner != null) {
                    onItemClickListenner!!.setVerOnItemClickListenner(position)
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

    inner class RecyclerHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val head_img: ImageView = itemView.findViewById<View>(R.id.head_img) as ImageView

    }

    interface OnItemClickListenner {
        fun setVerOnItemClickListenner(position: Int)
    }
}
