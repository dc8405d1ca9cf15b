/*
 * Shows approval recycle-bin records as rows of a RecyclerView list through BaseQuickAdapter. For
 * each row, convert fills in the avatar, title, formatted time, grade and urgency icons, and a
 * coloured status label. Two listener interfaces are kept in nullable fields. Click handlers are
 * attached once per view holder in bindViewClickListener. At click time they read the holder's
 * current position and pass that position and its list item to whichever listener is set.
 */
package com.app.zsha.oa.approve.adapter

import android.graphics.Color
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.app.zsha.R
import com.app.zsha.oa.approve.model.ApproveRecycleBinModel
import com.app.zsha.oa.util.OATimeUtils
import com.app.zsha.utils.GlideRoundTransform
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class SceneWorkAdapter(datas: List<ApproveRecycleBinModel>?) : BaseQuickAdapter<ApproveRecycleBinModel, BaseViewHolder>(R.layout.approve_recycle_bin_item, datas) {

    /**
     * Stays null until setOnItemToDetailClick1 is called, and while it is null, taps on the action
     * button do nothing.
     */
    var onItemToDetailClick: OnItemToDetailClick? = null

    interface OnItemToDetailClick {
        fun setOnItemToDetailClick(position: Int, bean: ApproveRecycleBinModel)
    }

    /**
     * Passing null detaches the listener, and later taps are then ignored.
     */
    fun setOnItemToDetailClick1(onItemToDetailClick: OnItemToDetailClick?) {
        this.onItemToDetailClick = onItemToDetailClick
    }

    /**
     * Stays null until setOnDeleteItemClick1 is called, and while it is null, taps on the delete
     * text do nothing.
     */
    var onDeleteItemClick: OnDeleteItemClick? = null

    interface OnDeleteItemClick {
        fun setOnDeleteItemClick(position: Int, bean: ApproveRecycleBinModel)
    }

    fun setOnDeleteItemClick1(onDeleteItemClick: OnDeleteItemClick?) {
        this.onDeleteItemClick = onDeleteItemClick
    }

    /**
     * The avatar load accepts a null item, but item!! on the title line throws
     * NullPointerException, so every entry in the list must be non-null.
     */
    override fun convert(holder: BaseViewHolder, item: ApproveRecycleBinModel?) {
        //图片
        Glide.with(mContext).load(item?.avatar).placeholder(R.drawable.com_default_head_ic)
                .transform(GlideRoundTransform(mContext, 6))
                .error(R.drawable.com_default_head_ic)
                .into(holder.getView<ImageView>(R.id.iv_image))
        // 标题
        holder.setText(io.rong.imkit.R.id.tv_title, item!!.search_title)
        // 时间
        holder.setText(R.id.tv_approve_time, OATimeUtils.getTime(item.time, "yyyy-MM-dd HH:mm"))
        //Level
        setLevel(item.level, holder.getView(R.id.iv_grade))
        // 紧急程度
        setStatus(item.level_status, holder.getView(R.id.iv_status))

        //没有new
        holder.setVisible(R.id.iv_new, false)

        // 设置状态
        when (item.status?.toInt()) {
            0 -> {
                holder.getView<TextView>(R.id.tv_approve_status).text = "等待审批"
                holder.getView<TextView>(R.id.tv_approve_status).background = ContextCompat.getDrawable(mContext, R.drawable.approve_waiting_bg)
                holder.getView<TextView>(R.id.tv_approve_status).setTextColor(Color.parseColor("#f5a82a"))
            }
            1 -> {
                holder.getView<TextView>(R.id.tv_approve_status).text = "审批完成"
                holder.getView<TextView>(R.id.tv_approve_status).background = ContextCompat.getDrawable(mContext, R.drawable.approve_complete_bg)
                holder.getView<TextView>(R.id.tv_approve_status).setTextColor(Color.parseColor("#4cb6ff"))
            }
            2 -> {
                holder.getView<TextView>(R.id.tv_approve_status).text = "已拒绝"
                holder.getView<TextView>(R.id.tv_approve_status).background = ContextCompat.getDrawable(mContext, R.drawable.approve_rejected_bg)
                holder.getView<TextView>(R.id.tv_approve_status).setTextColor(Color.parseColor("#f03e52"))
            }
            3 -> {
                holder.getView<TextView>(R.id.tv_approve_status).text = "已撤销"
                holder.getView<TextView>(R.id.tv_approve_status).background = ContextCompat.getDrawable(mContext, R.drawable.approve_undo_bg)
                holder.getView<TextView>(R.id.tv_approve_status).setTextColor(Color.parseColor("#909399"))
            }
            else -> {
                holder.getView<TextView>(R.id.tv_approve_status).text = "审批完成"
                holder.getView<TextView>(R.id.tv_approve_status).background = ContextCompat.getDrawable(mContext, R.drawable.approve_complete_bg)
                holder.getView<TextView>(R.id.tv_approve_status).setTextColor(Color.parseColor("#4cb6ff"))
            }
        }

        // Only the last row gets 40 pixels of bottom padding, for example position 4 in a list of
        // 5. Every other row is reset to 0 because recycled views keep the padding from their
        // previous bind.
        if (data.size - 1 == holder.adapterPosition) {
            holder.getView<LinearLayout>(R.id.layout_parent_item).setPadding(0, 0, 0, 40)
        } else {
            holder.getView<LinearLayout>(R.id.layout_parent_item).setPadding(0, 0, 0, 0)
        }

    }

    //点击事件
    override fun bindViewClickListener(baseViewHolder: BaseViewHolder?) {
        // The listener is attached once per holder, so the position is read when the click
        // happens, not when the view was bound. NO_POSITION means the row is being removed or its
        // layout is pending, and such a click is dropped.
        baseViewHolder?.getView<TextView>(R.id.tv_approve_action)?.setOnClickListener {
            val position = baseViewHolder.adapterPosition
            if (position == RecyclerView.NO_POSITION) return@setOnClickListener
            onItemToDetailClick?.setOnItemToDetailClick(position, data[position])
        }
        // This handler uses the same position lookup as the action button, but reports to the
        // delete listener instead.
        baseViewHolder?.getView<TextView>(R.id.txt_delete)?.setOnClickListener {
            val position = baseViewHolder.adapterPosition
            if (position == RecyclerView.NO_POSITION) return@setOnClickListener
            onDeleteItemClick?.setOnDeleteItemClick(position, data[position])
        }
    }


    /**
     * Maps "1".."5" to grade_s, grade_a, grade_b, grade_c and grade_d. Any other value, or null,
     * clears the image.
     */
    private fun setLevel(level: String?, ivGrade: ImageView) {
        if (level != null) {
            when (level) {
                "1" -> {
                    ivGrade.setImageResource(R.drawable.grade_s)
                }
                "2" -> {
                    ivGrade.setImageResource(R.drawable.grade_a)
                }
                "3" -> {
                    ivGrade.setImageResource(R.drawable.grade_b)
                }
                "4" -> {
                    ivGrade.setImageResource(R.drawable.grade_c)
                }
                "5" -> {
                    ivGrade.setImageResource(R.drawable.grade_d)
                }
                else -> {
                    ivGrade.setImageDrawable(null)
                }
            }
        } else {
            ivGrade.setImageDrawable(null)
        }
    }

    /**
     * Only "2" and "3" show an icon. Every other value, including null, sets GONE, so the icon
     * takes no space in the row.
     */
    private fun setStatus(status: String?, ivStatus: ImageView) {
        if (status != null) {
            when (status) {
                "2" -> {
                    ivStatus.visibility = View.VISIBLE
                    ivStatus.setImageResource(R.drawable.icon_jjzt)
                }
                "3" -> {
                    ivStatus.visibility = View.VISIBLE
                    ivStatus.setImageResource(R.drawable.icon_swhj)
                }
                else -> {
                    ivStatus.visibility = View.GONE
                }
            }
        } else {
            ivStatus.visibility = View.GONE
        }

    }

}
