/*
 * Binds a dialog's view so that three buttons close it and a recycler list shows each salary
 * type's showName. Tapping a row first passes its position and item to onItemClick, then dismisses
 * the dialog, so the caller reacts before the dialog goes away. A new adapter is built and filled
 * from list every time the view is converted.
 */
package com.app.zsha.dialog.widget

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.View
import com.app.zsha.R
import com.app.zsha.adapter.baseadapter.RecyclerViewAdapter
import com.app.zsha.oa.salary.bean.OASalaryType
import com.yuyh.easyadapter.recyclerview.EasyRVHolder

class CheckSalaryMemberConvertListener(private val context: Context?, private val onItemClick: ((position: Int, item: OASalaryType.OASalaryTypeBean) -> Unit)?, private val list: List<OASalaryType.OASalaryTypeBean>)
    : ViewConvertListener() {
    override fun convertView(holder: ViewHolder?, dialog: BaseNiceDialog?) {
        // None of the three buttons reports to the caller; each only dismisses, and a null holder
        // skips all binding.
        holder
                ?.setOnRxClickListener(R.id.tv_left_cancel, {
                    dialog?.dismissAllowingStateLoss()
                })
                ?.setOnRxClickListener(R.id.tv_save, {
                    dialog?.dismissAllowingStateLoss()
                })
                ?.setOnRxClickListener(R.id.allSendMoney, {
                    dialog?.dismissAllowingStateLoss()
                })
        (holder?.getView<RecyclerView>(R.id.recycler_view_dialog))?.adapter = object : RecyclerViewAdapter<OASalaryType.OASalaryTypeBean>(context, *intArrayOf(R.layout.dialog_oa_vault_selected_bank_item)) {
            override fun onBindData(holder: EasyRVHolder?, position: Int, item: OASalaryType.OASalaryTypeBean) {
                // The bank-item row layout is reused here, with its message view hidden so only
                // the name shows.
                holder?.setText(R.id.tv_bank_value, item.showName)
                        ?.setVisible(R.id.tv_bank_message, false)
                        ?.setOnItemViewClickListener(View.OnClickListener {
                            onItemClick?.invoke(position, item)
                            dialog?.dismissAllowingStateLoss()
                        })
            }
        }.apply {
            addAll(this@CheckSalaryMemberConvertListener.list)
        }
    }
}
