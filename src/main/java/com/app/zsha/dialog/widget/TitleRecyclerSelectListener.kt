/*
 * Fills a generic selection dialog with an optional title, a cancel button and a list whose row
 * text comes from getItemTitle. Tapping a row passes that item to selectItem and then dismisses
 * the dialog, while cancel only dismisses. The title and cancel ids come from the imported
 * io.rong.imkit R class, and the list ids come from com.app.zsha.R.
 */
package com.app.zsha.dialog.widget

import android.support.v7.widget.RecyclerView
import com.app.zsha.extend.setOnRxClickListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import io.rong.imkit.R

class TitleRecyclerSelectListener<T>(
    private val title: String?,
    private val getItemTitle: (T) -> String,
    private val selectItem: (T) -> Unit,
    private val data: MutableList<T>
) : ViewConvertListener() {
    override fun convertView(holder: ViewHolder, dialog: BaseNiceDialog?) {
        // The title view is hidden whenever the title is null or blank.
        holder.setText(R.id.tv_title, title)
            .setVisibility(R.id.tv_title, !title.isNullOrBlank())
            .setOnRxClickListener(R.id.tv_cancel) {
                dialog?.dismissAllowingStateLoss()
            }
        holder.getView<RecyclerView>(com.app.zsha.R.id.rv_dialog).adapter =
            object : BaseQuickAdapter<T, BaseViewHolder>(com.app.zsha.R.layout.item_dialog_select_item, data) {
                override fun convert(holder: BaseViewHolder, item: T) {
                    // The separator line shows above every row except the first.
                    holder.setVisible(com.app.zsha.R.id.v_line, holder.adapterPosition > 0)
                        .setText(com.app.zsha.R.id.tv_item, getItemTitle(item))
                        .setOnRxClickListener(com.app.zsha.R.id.tv_item) {
                            selectItem(item)
                            dialog?.dismissAllowingStateLoss()
                        }
                }
            }
    }
}
