/*
 * Renders a two-level expandable list of approval returns: head rows (ApproveBackHeadModel) show
 * who returned a request, to whom and when, and body rows (OAApproveDetailsCheckerBeanNew) show
 * each approver's step as a timeline entry. BaseMultiItemQuickAdapter picks the layout registered
 * in init from each item's type and calls convert, which fills the row by that type. Tapping a
 * head's arrow expands or collapses its children through the library's expand and collapse, and
 * with isOnlyExpandOne set it first closes every other open head. Body rows find their parent with
 * getParentPositionInAll to get their index among siblings, which drives margins, timeline lines
 * and the time taken since the previous step.
 */
package com.app.zsha.oa.approve.adapter

import android.content.Intent
import android.graphics.Color
import android.os.Parcelable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.app.zsha.R
import com.app.zsha.activity.PersonalMainPageAcivity
import com.app.zsha.oa.activity.ApproveOpinionDetailActivity
import com.app.zsha.oa.approve.model.ApproveBackHeadModel
import com.app.zsha.oa.bean.OAApproveDetailsCheckerBean
import com.app.zsha.oa.bean.OAApproveDetailsCheckerBeanNew
import com.app.zsha.oa.util.OAImageLoader
import com.app.zsha.oa.util.OATimeUtils
import com.app.zsha.utils.IntentConfig
import com.app.zsha.utils.SizeUtils
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity

class ApproveBackExpandableItemAdapter(data: MutableList<MultiItemEntity>?): BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(data) {

    companion object {
        /**
         * Item types reported by the entities; init maps each to its layout, and convert branches
         * on holder.itemViewType.
         */
        val TYPE_LEVEL_0 = 0
        val TYPE_LEVEL_1 = 1
    }

    /**
     * When true, expanding a head first collapses every other expanded head so at most one group
     * is open; the default false lets several stay open.
     */
    var isOnlyExpandOne = false

    init {
        addItemType(TYPE_LEVEL_0, R.layout.item_approve_back_head)
        addItemType(TYPE_LEVEL_1, R.layout.item_approve_back_body)
    }

    override fun convert(holder: BaseViewHolder, item: MultiItemEntity?) {
        val position: Int
        val multiItemEntity: MultiItemEntity?
        when (holder.itemViewType) {
            TYPE_LEVEL_0 -> {
                position = holder.adapterPosition
                multiItemEntity = item as ApproveBackHeadModel?

                val url = multiItemEntity?.member_avatar
                val imgView = holder.itemView.findViewById<ImageView>(R.id.peo_head_img)
                OAImageLoader.displayImage(url, imgView)
                holder.setText(R.id.peo_name, multiItemEntity?.member_name)
                // Rows are recycled, so when there is no return target both texts are cleared
                // instead of keeping what an earlier head showed.
                if (multiItemEntity?.reback_name != null) {
                    // The text is the three-character prefix, then the name, then the suffix, so
                    // coloring from index 3 for the name's length covers exactly the name, e.g. a
                    // two-character name is colored over indices 3 to 5.
                    val str = StringBuilder("退回至").append(multiItemEntity?.reback_name).append("审批").toString()
                    holder.setText(R.id.peo_backtopeo, setTextSpannable(str, multiItemEntity?.reback_name?.length!!))
                    // A null time gives null text rather than a formatted date.
                    holder.setText(R.id.peo_back_time, if (multiItemEntity?.time != null) OATimeUtils.getTime(multiItemEntity?.time!!.toString(), "yyyy-MM-dd HH:mm:ss") else null)

                } else {
                    holder.setText(R.id.peo_backtopeo, "")
                    holder.setText(R.id.peo_back_time, "")
                }

                val imgViewOpen = holder.getView<ImageView>(R.id.open_list_img)
                imgViewOpen.setOnClickListener {
                    // The position is read again at tap time because the row may have moved since
                    // it was bound.
                    val npos = holder.adapterPosition
                    if (multiItemEntity?.isExpanded!!) {
                        collapse(npos)
                    } else {
                        if (isOnlyExpandOne) {
                            val model = data[npos] as ApproveBackHeadModel
                            // Walks from the end downward so that collapsing a group, which
                            // removes only rows after it, does not shift the indexes still to be
                            // visited.
                            for (i in data.size - 1 downTo headerLayoutCount) {
                                if ((data[i] as? ApproveBackHeadModel)?.isExpanded == true) {
                                    collapse(i)
                                }
                            }
                            // The clicked head is found again by identity because collapsing
                            // groups above it removed their children and moved it up; adding
                            // headerLayoutCount turns the list index into an adapter position.
                            expand(data.indexOf(model) + headerLayoutCount)
                        } else {
                            expand(npos)
                        }
                    }

                }

            }
            TYPE_LEVEL_1 -> {
                position = holder.getAdapterPosition()
                val group = holder.getView<LinearLayout>(R.id.lines)
                val layoutParams = group.getLayoutParams()
                val params = layoutParams as LinearLayout.LayoutParams
                //获得一个父类
                val parentModel = getItem(getParentPositionInAll(position)) as ApproveBackHeadModel
                //在父类获取子类的数量
                val size = parentModel.subItems.size

                //在父类获取子类的position
                val positionSub = position - getParentPositionInAll(position) - 1

                Log.i("EEE", "子类个数：" + size)
                Log.i("EEE", "子类的位置：" + positionSub)

                // positionSub is this row's index among its parent's children: a parent at adapter
                // position 4 and this row at 6 give 6 - 4 - 1 = 1. Only the first child gets a
                // 20dp top margin, setting the group off from its head; later children get 0 so
                // the timeline stays joined.
                if (positionSub == 0) {
                    params.setMargins(SizeUtils.dp2px(mContext, 15f), SizeUtils.dp2px(mContext, 20f),
                            SizeUtils.dp2px(mContext, 15f), SizeUtils.dp2px(mContext, 20f))
                } else {
                    params.setMargins(SizeUtils.dp2px(mContext, 15f), 0, SizeUtils.dp2px(mContext, 15f),
                            SizeUtils.dp2px(mContext, 20f))
                }

                val childModel = item as OAApproveDetailsCheckerBeanNew?
                if (childModel != null) {
                    holder.setText(R.id.item_approval_name, childModel.member_name)
                    Log.i("EEE", "审批人的名字：" + childModel.member_name)
                    val picUrl = childModel.avatar
                    val picImgView = holder.itemView.findViewById<ImageView>(R.id.item_approval_avatar)
                    OAImageLoader.displayImage(picUrl, picImgView)
                    holder.setText(R.id.item_result_time, OATimeUtils.getTime(childModel.time, "yyyy-MM-dd HH:mm"))


                    // Used time is the difference between the previous sibling's time and this
                    // one's, both formatted to minutes; the first child has no predecessor, so its
                    // text is cleared.
                    if (positionSub > 0) {
                        val subItem = getItem(getParentPositionInAll(holder.adapterPosition)) as ApproveBackHeadModel?
                        holder.setText(R.id.item_result_usetime, OATimeUtils.getTimeDifference(
                                OATimeUtils.getTime((subItem?.subItems?.get(positionSub - 1)
                                        ?: subItem?.subItems?.get(positionSub - 1))!!.time, "yyyy-MM-dd HH:mm"),
                                OATimeUtils.getTime((subItem?.subItems?.get(positionSub)
                                        ?: subItem?.subItems!!.get(positionSub)).time, "yyyy-MM-dd HH:mm")))
                    } else {
                        holder.setText(R.id.item_result_usetime, "")
                    }

                    // Timeline connectors: the first child hides the upper line, the last hides
                    // the lower line and the margin line, and middle children show all three. A
                    // group with a single child takes the first branch.
                    if (positionSub == 0) {
                        holder.setVisible(R.id.lineMargin, true)
                        holder.setVisible(R.id.lineTop, false)
                        holder.setVisible(R.id.lineBottom, true)
                    } else if (positionSub == (size - 1)) {
                        holder.setVisible(R.id.lineMargin, false)
                        holder.setVisible(R.id.lineTop, true)
                        holder.setVisible(R.id.lineBottom, false)
                    } else {
                        holder.setVisible(R.id.lineMargin, true)
                        holder.setVisible(R.id.lineTop, true)
                        holder.setVisible(R.id.lineBottom, true)
                    }


                    // With no reason, the three reason views are set GONE (setGone with false) so
                    // they take no space, and the text is still cleared because the view is
                    // recycled.
                    if (!TextUtils.isEmpty(childModel.reason)) {
                        holder.setVisible(R.id.line1, true)
                        holder.setVisible(R.id.item_approval_reason, true)
                        holder.setVisible(R.id.item_approval_tv_reason, true)
                        holder.setText(R.id.item_approval_tv_reason, childModel.reason)
                    } else {
                        holder.setGone(R.id.line1, false)
                        holder.setGone(R.id.item_approval_reason, false)
                        holder.setGone(R.id.item_approval_tv_reason, false)
                        holder.setText(R.id.item_approval_tv_reason, "")
                    }

                    // The attachment link shows only when the step has at least one file or
                    // picture; a null list counts as empty.
                    if ((childModel.files == null || childModel.files.size == 0) && (childModel.pics == null || childModel.pics.size == 0)) {

                        holder.setGone(R.id.tvFileOrPicture, false)
                        holder.setGone(R.id.line2, false)

                    } else {
                        holder.setVisible(R.id.tvFileOrPicture, true)
                        holder.setVisible(R.id.line2, true)
                        //审批详情
                        val view = holder.getView<TextView>(R.id.item_result_usetime)
                        // Read after item_result_usetime was set above, so the captured text is
                        // this row's used time, which is passed to the detail screen.
                        val detailsTime = view.text.toString()
                        val details = holder.getView<TextView>(R.id.tvFileOrPicture)
                        details.setOnClickListener {
                            val intent = Intent(mContext, ApproveOpinionDetailActivity::class.java)
                            // The detail screen takes an OAApproveDetailsCheckerBean, so each
                            // field of the row's bean is copied across before it is sent as a
                            // Parcelable.
                            val detailsChecker = OAApproveDetailsCheckerBean()
                            detailsChecker.phone = childModel.phone
                            detailsChecker.avatar = childModel.avatar
                            detailsChecker.member_name = childModel.member_name
                            detailsChecker.member_id = childModel.member_id
                            detailsChecker.friend = childModel.friend
                            detailsChecker.position = childModel.position
                            detailsChecker.status = childModel.status
                            detailsChecker.color = childModel.color
                            detailsChecker.text = childModel.text
                            detailsChecker.reason = childModel.reason
                            detailsChecker.time = childModel.time
                            detailsChecker.files = childModel.files
                            detailsChecker.pics = childModel.pics
                            intent.putExtra("extra:approve_opinion_detail", detailsChecker as Parcelable)
                            intent.putExtra("extra:approve_opinion_detail_time", detailsTime)
                            mContext.startActivity(intent)
                        }

                    }


                    //审批状态的设定
                    if (childModel.isBackPeople.equals("1")) {
                        // A row with isBackPeople "1" is drawn gray, with nameLength characters
                        // from index 3 in red and the send-back icon, instead of the color-code
                        // styling below.
                        holder.setTextColor(R.id.item_approval_result, Color.parseColor("#aaaaaa"))
                        val approvalStr = childModel.text
                        val sp = setTextSpannable(approvalStr, childModel.nameLength)
                        holder.setText(R.id.item_approval_result, sp)
                        holder.setImageResource(R.id.item_approval_arrow, R.drawable.icon_sendback)
                    } else {
                        holder.setText(R.id.item_approval_result, childModel.text)
                        // Codes 1 and 2 share one style, and 3, 4, 5 and 6 each get their own text
                        // color and icon. Any other value sets neither, so the row keeps the color
                        // and icon from its last bind.
                        when (childModel.color) {
                            1 -> {
                                holder.setTextColor(R.id.item_approval_result, mContext.resources.getColor(R.color.initiate_application))
                                holder.setImageResource(R.id.item_approval_arrow, R.drawable.tongguo_new)
                            }
                            2 -> {
                                holder.setTextColor(R.id.item_approval_result, mContext.resources.getColor(R.color.initiate_application))
                                holder.setImageResource(R.id.item_approval_arrow, R.drawable.tongguo_new)
                            }
                            3 -> {
                                holder.setTextColor(R.id.item_approval_result, mContext.resources.getColor(R.color.oa_red_for_not_pass))
                                holder.setImageResource(R.id.item_approval_arrow, R.drawable.yijujue)
                            }
                            4 -> {
                                holder.setTextColor(R.id.item_approval_result, mContext.resources.getColor(R.color.approval))
                                holder.setImageResource(R.id.item_approval_arrow, R.drawable.shenpizhong)
                            }
                            5 -> {
                                holder.setTextColor(R.id.item_approval_result, mContext.resources.getColor(R.color.oa_gray_txt))
                                holder.setImageResource(R.id.item_approval_arrow, R.drawable.dengdai)
                            }
                            6 -> {
                                holder.setTextColor(R.id.item_approval_result, mContext.resources.getColor(R.color.approval))
                                holder.setImageResource(R.id.item_approval_arrow, R.drawable.yizhuanjiao)
                            }
                        }
                    }
                }

                //个人主页点击事件的实现
                val avatar = holder.getView<View>(R.id.item_approval_avatar)
                // Tapping the avatar opens that member's personal page with their member_id.
                avatar.setOnClickListener {
                    val intent = Intent(mContext, PersonalMainPageAcivity::class.java)
                    intent.putExtra(IntentConfig.MEMBER_ID, childModel!!.member_id)
                    mContext.startActivity(intent)
                }

            }

        }
    }


    //从第3个字符起将num个字符标为红色
    private fun setTextSpannable(str: String, num: Int): SpannableStringBuilder {
        // The span runs from index 3 to 3 + num, so str must be at least 3 + num characters long,
        // e.g. num 2 needs at least 5. SPAN_EXCLUSIVE_INCLUSIVE means text later inserted at the
        // end of the range also takes the color.
        val builder = SpannableStringBuilder(str)
        //ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
        val colorSpan = ForegroundColorSpan(Color.parseColor("#ff0000"))
        builder.setSpan(colorSpan, 3, 3 + num, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        return builder
    }


}
