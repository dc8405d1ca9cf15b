/*
 * Binds a mixed list of plain string section headers and approval-person rows into a RecyclerView
 * through BRVAH's multi-item adapter, with at most one row marked as selected. convert dispatches
 * on the runtime type of each MultiItem's payload rather than on its item type: a String goes to
 * the title path and an ApprovePersonalItemBean to the row path. selectPosition stores the chosen
 * adapter position and redraws every row. convertItem then compares that stored index with each
 * holder's adapterPosition to pick the selected or unselected icon.
 */
package com.app.zsha.oa.approve.ui.record.adapter

import com.app.widget.setRoundBgColorRes
import com.app.zsha.R
import com.app.zsha.extend.loadRoundHead
import com.app.zsha.extend.setHtmlColor
import com.app.zsha.extend.setTextColorRes
import com.app.zsha.oa.approve.ui.record.bean.ApprovePersonalListBean
import com.app.zsha.widget.adapter.MultiItem
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class OaApproveRecordAdapter(data: MutableList<MultiItem<Any>>) :
    BaseMultiItemQuickAdapter<MultiItem<Any>, BaseViewHolder>(data) {

    /**
     * Adapter position of the selected row. The value -1 means nothing has been chosen yet, and
     * while it holds, every row's selection icon is hidden. Outside this class only selectPosition
     * can change it.
     */
    var selectIndex = -1
        private set

    companion object {

        const val TYPE_TITLE = 0
        const val TYPE_ITEM = 1

    }

    /**
     * Maps each item type constant to its layout, so a MultiItem's type must be TYPE_TITLE or
     * TYPE_ITEM to get a matching view.
     */
    init {
        addItemType(TYPE_TITLE, R.layout.item_oa_approve_lost_sign_title)
        addItemType(TYPE_ITEM, R.layout.item_oa_approve_apply_sign)
        selectIndex = -1
    }

    /**
     * An index outside 0 until size selects position 0 instead of clearing the selection; with 5
     * items, selectPosition(7) selects position 0. The full notifyDataSetChanged makes the
     * previously selected row rebind with the unselected icon.
     */
    fun selectPosition(index: Int) {
        val size = mData.size
        if (index < 0 || size <= index) {
            selectIndex = 0
            notifyDataSetChanged()
        } else {
            selectIndex = index
            notifyDataSetChanged()
        }
    }

    /**
     * A null item, a null payload or a payload of any other type leaves the holder untouched.
     */
    override fun convert(helper: BaseViewHolder, item: MultiItem<Any>?) {
        item?.t?.let {
            if (it is String) {
                convertTitle(helper, it)
            } else if (it is ApprovePersonalListBean.ApprovePersonalItemBean) {
                convertItem(helper, it)
            }
        }
    }

    private fun convertTitle(helper: BaseViewHolder, title: String) {
        helper.setText(R.id.tv_title, title)
    }

    private fun convertItem(helper: BaseViewHolder, item: ApprovePersonalListBean.ApprovePersonalItemBean) {
        val drawable = if (selectIndex == helper.adapterPosition) R.drawable.btn_selected else R.drawable.btn_unselected
        val listItems = item.item
        // tv_item1 and tv_item2 use setVisible, which hides them as INVISIBLE and keeps their
        // space, while tv_item3 to tv_item5 use setGone and collapse. With two detail pairs, rows
        // 1 and 2 show and rows 3 to 5 take no space. The status block is shown only when time is
        // not blank.
        helper
            .loadRoundHead(mContext,item.avatarUrl,R.id.civ_avatar)
            .setText(R.id.tv_title, item.title)
            .setVisible(R.id.tv_item1,listItems.size > 0)
            .setVisible(R.id.tv_item2, listItems.size > 1)
            .setGone(R.id.tv_item3, listItems.size > 2)
            .setGone(R.id.tv_item4, listItems.size > 3)
            .setGone(R.id.tv_item5, listItems.size > 4)
            // 单选图标
            .setGone(R.id.img_selection, selectIndex != -1)
            .setImageResource(R.id.img_selection, drawable)
            // 日期
            .setText(R.id.tv_item_date, item.time)
            // 尾部状态
            .setGone(R.id.cl_status, !item.time.isNullOrBlank())
        //expand 显示的item详细内容
        listItems.forEachIndexed { index, simpleKeyValue ->
            when (index) {
                // Only the first five key/value pairs reach a TextView; any later entries match no
                // branch and are skipped. Each key is passed with a trailing space and tab and the
                // grey color, and the value as text, to setHtmlColor.
                0 -> {
                    helper.setHtmlColor(R.id.tv_item1, "${simpleKeyValue.key} \t", "#909399", null,
                        simpleKeyValue.value.toString())
                }
                1 -> {
                    helper.setHtmlColor(R.id.tv_item2, "${simpleKeyValue.key} \t", "#909399", null,
                        simpleKeyValue.value.toString())
                }
                2 -> {
                    helper.setHtmlColor(R.id.tv_item3, "${simpleKeyValue.key} \t", "#909399", null,
                        simpleKeyValue.value.toString())
                }
                3 -> {
                    helper.setHtmlColor(R.id.tv_item4, "${simpleKeyValue.key} \t", "#909399", null,
                        simpleKeyValue.value.toString())
                }
                4 -> {
                    helper.setHtmlColor(R.id.tv_item5, "${simpleKeyValue.key} \t", "#909399", null,
                        simpleKeyValue.value.toString())
                }
            }
        }
        // 1 maps to passed and 2 to rejected. Any other value, including 0, shows the waiting
        // label, so every rebind overwrites the previous text and colors.
        when (item.status) {
            1 -> { // 通过
                helper.setText(R.id.rtv_status, "已通过")
                    .setTextColorRes(mContext, R.id.rtv_status, R.color.green_43d7a6)
                    .setRoundBgColorRes(R.id.rtv_status, R.color.green_43d7a6_tran33)
            }
            2 -> { // 拒绝
                helper.setText(R.id.rtv_status, "已拒绝")
                    .setTextColorRes(mContext, R.id.rtv_status, R.color.red_ff6731)
                    .setRoundBgColorRes(R.id.rtv_status, R.color.red_fcd9dd)
            }
            else -> { // 待审批
                helper.setText(R.id.rtv_status, "等待审批")
                    .setTextColorRes(mContext, R.id.rtv_status, R.color.orange_f5a82a)
                    .setRoundBgColorRes(R.id.rtv_status, R.color.red_f7e8ce)
            }
        }
    }
}
