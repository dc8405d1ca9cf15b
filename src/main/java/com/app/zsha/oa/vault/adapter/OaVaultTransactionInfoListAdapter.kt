/*
 * Binds transaction records into rows that show a signed income or expense amount in a
 * type-dependent color, plus order number, description, bank card and time. Rows with stype "3"
 * can expose salary-slip and approval entries, each gated by its own ID field and by isShowBtn,
 * and these rows hide the bank card row. All other rows do the opposite. Clicks on the whole row,
 * the salary entry and the approval entry go to three separate optional callbacks with the item
 * and its bound position.
 */
package com.app.zsha.oa.vault.adapter

import android.graphics.Color
import com.app.zsha.R
import com.app.zsha.extend.setOnRxClickListener
import com.app.zsha.oa.vault.bean.TransactionBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * isShowBtn is false by default, which keeps the salary and approval entries off for every row.
 */
class OaVaultTransactionInfoListAdapter(var isShowBtn:Boolean = false,data:MutableList<TransactionBean>):
        BaseQuickAdapter<TransactionBean,BaseViewHolder>(R.layout.item_oa_vault_transaction_info_list,data) {

    var selectItem:((TransactionBean,Int)->Unit)? = null
    var selectLookApproveTableItem:((TransactionBean,Int)->Unit)? = null
    var selectLookSalaryTableItem:((TransactionBean,Int)->Unit)? = null

    override fun convert(holder: BaseViewHolder, item: TransactionBean) {
        val adapterPosition = holder.adapterPosition
        // type "1" is income with a plus sign, and any other value is shown as expense with a
        // minus sign.
        val moneyTypeStr = if (item.type == "1") "收入：+${item.amount}" else "支出：-${item.amount}"
        // type is parsed with toInt, so it must be numeric; 1 picks the income color.
        holder.setTextColor(R.id.moneyType, setMoneyTypeColor(item.type.toInt()))
                .setText(R.id.moneyType, moneyTypeStr)
                .setText(R.id.transaction_order_num_vaule, item.order_sn?:"")
                .setText(R.id.transaction_order_info_vaule, item.description?:"")
                .setText(R.id.transaction_bank_num_vaule,item.bankcard?:"")
                .setText(R.id.transaction_time_vaule, item.time_format?:"")
        if (item.stype == "3") {
            // 有审批号 则显示审批单入口 有工资条则显示工资条入口
            holder.setGone(R.id.transaction_salary_info_tv, item.salaryMemberIds != "" && isShowBtn)
            holder.setGone(R.id.transaction_salary_info_value, item.salaryMemberIds != "" && isShowBtn)
            holder.setGone(R.id.transaction_salary_info_line, item.salaryMemberIds != "" && isShowBtn)
            // An approval ID counts only when it is neither empty nor "0".
            holder.setGone(R.id.transaction_approve_tv, (item.approveId != "0" && item.approveId != "") && isShowBtn)
            holder.setGone(R.id.transaction_approve_value, (item.approveId != "0" && item.approveId != "") && isShowBtn)
            // Same condition as the two lines above, written in negated form.
            holder.setGone(R.id.transaction_approve_value_line,  !( item.approveId == "0" || item.approveId == ""|| !isShowBtn))
            //需要隐藏 银行卡
            holder.setGone(R.id.transaction_bank_num_tv, false)
            holder.setGone(R.id.transaction_bank_num_vaule,false)
        } else {
            //普通的直接隐藏
            holder.setGone(R.id.transaction_salary_info_tv,false)
            holder.setGone(R.id.transaction_salary_info_value,false)
            holder.setGone(R.id.transaction_salary_info_line,false)
            holder.setGone(R.id.transaction_approve_tv,false)
            holder.setGone(R.id.transaction_approve_value,false)
            holder.setGone(R.id.transaction_approve_value_line,false)
            holder.setGone(R.id.transaction_bank_num_tv, true)
            holder.setGone(R.id.transaction_bank_num_vaule,true)
        }

        holder.setOnRxClickListener(R.id.transaction_salary_info_value){
                    selectLookSalaryTableItem?.invoke(item,adapterPosition)
                }.setOnRxClickListener(R.id.transaction_approve_value){
                    selectLookApproveTableItem?.invoke(item,adapterPosition)
                }
        holder.itemView.setOnClickListener {
            selectItem?.invoke(item,adapterPosition)
        }

    }

    //收入和支出颜色类型
    private fun setMoneyTypeColor(iCode: Int): Int {
        // Default text color for expense and any unknown code; code 1 overrides it.
        var color = Color.parseColor("#333333")
        if (iCode == 1) {
             color = Color.parseColor("#5CB5F2")
        }
        return color
    }

}
