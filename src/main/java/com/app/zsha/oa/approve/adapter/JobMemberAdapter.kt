/*
 * Shows a list of MemberModel rows in a RecyclerView, each with a circular avatar loaded through
 * Glide, a level badge, name and job, and a letter header on only the first row of each
 * pinyin-initial group. setDatas swaps in the whole list and redraws every row. onCreateViewHolder
 * stores the parent's context, which binding then uses for Glide, so a holder must be created
 * before any bind. A tap on a row's container passes its position and model to the listener set by
 * setOnItemClickListener.
 */
package com.app.zsha.oa.approve.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.app.library.widget.recyclerview.GlideCircleTransform
import com.app.zsha.R
import com.app.zsha.oa.approve.model.MemberModel
import com.bumptech.glide.Glide

import java.util.Locale

class JobMemberAdapter : RecyclerView.Adapter<JobMemberAdapter.ViewHolder>() {
    /**
     * Held by reference as given to setDatas; null counts as zero rows in getItemCount.
     */
    private var datas: List<MemberModel>? = null
    /**
     * Assigned in onCreateViewHolder and read in onBindViewHolder, so it is always set before
     * first use.
     */
    private lateinit var mContext: Context
    private var mOnItemClickListener: OnItemClickListener? = null

    fun setDatas(data: List<MemberModel>?) {
        datas = data
        // Redraws every row because there is no diff of old and new lists.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        mContext = parent.context
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.job_member_item, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return datas?.size ?: 0
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val model = datas?.get(position)
        // The letter header shows only when this row is the first whose upper-cased initial
        // matches this row's upper-cased initial char code, so rows must be grouped by initial.
        val index = model?.firstPinYin!!.uppercase(Locale.getDefault())[0].toInt()
        // Each bind scans from the start of the list. For initials A, A, B, row 2 ('B' = 66) first
        // matches at index 2, so its header shows; row 1 ('A' = 65) first matches at 0, so its
        // header is hidden.
        if (position == getPositionForSelection(index)) {
            holder.mTvLetter.visibility = View.VISIBLE
            // The header shows firstPinYin as stored, not upper-cased, though the match used the
            // upper-cased form.
            holder.mTvLetter.text = model?.firstPinYin
        } else {
            holder.mTvLetter.visibility = View.GONE
        }

        Glide.with(mContext)
            .load(model?.avatar)
            .placeholder(R.drawable.com_default_head_ic)
            .transform(GlideCircleTransform(mContext))
            .error(R.drawable.com_default_head_ic)
            .into(holder.mIvHeadIcon)
        // An unknown level maps to 0, which clears the image, so a recycled row does not keep an
        // earlier badge.
        holder.mIvHeadLevel.setImageResource(getLevelImageResource(model?.level) ?: 0)
        holder.mTvName.text = model?.memberName
        holder.mTvJob.text = model?.jobName

        holder.mRlMember.setOnClickListener {
            // Uses the position captured at bind time and looks the model up in datas when the tap
            // happens.
            mOnItemClickListener?.onItemClick(position, datas!![position])
        }
    }

    /**
     * Maps level "1" to "5" to the S, A, B, C and D icons; any other value, including null, gives
     * null.
     */
    private fun getLevelImageResource(level: String?): Int? {
        when (level) {
            "1" -> {
                return R.drawable.icon_s
            }
            "2" -> {
                return R.drawable.icon_a
            }
            "3" -> {
                return R.drawable.icon_b
            }
            "4" -> {
                return R.drawable.icon_c
            }
            "5" -> {
                return R.drawable.icon_d
            }
            else -> {
                return null
            }
        }
    }

    // First position whose upper-cased pinyin initial equals the given char code, or -1.
    fun getPositionForSelection(selection: Int): Int {
        if (datas != null) {
            for (i in datas!!.indices) {
                // Upper-cases with the same default locale as onBindViewHolder so both produce
                // equal char codes; a null firstPinYin throws here.
                val sortStr = datas!![i].firstPinYin!!.uppercase(Locale.getDefault())
                val firstChar = sortStr[0]
                if (firstChar.toInt() == selection) {
                    return i
                }
            }
        }
        return -1
    }

    /**
     * Looks up each child view once per inflated row.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val mTvLetter: TextView = itemView.findViewById(R.id.tv_letter)
        val mIvHeadIcon: ImageView = itemView.findViewById(R.id.iv_head_icon)
        val mIvHeadLevel: ImageView = itemView.findViewById(R.id.iv_head_level)
        val mTvName: TextView = itemView.findViewById(R.id.tv_name)
        val mTvJob: TextView = itemView.findViewById(R.id.tv_job)
        val mRlMember: RelativeLayout = itemView.findViewById(R.id.rl_member)
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        mOnItemClickListener = onItemClickListener
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int, model: MemberModel)
    }
}
