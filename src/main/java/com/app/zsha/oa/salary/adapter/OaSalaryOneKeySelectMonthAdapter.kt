/*
 * Binds salary-month rows in one of two modes, chosen by mUnReleaseSalary, which is read on every
 * bind, so changing it needs a full refresh. In unreleased mode each row shows grant and detail
 * actions that pass the row's bean to onSetGrantListener and onLookDetailListener. These rows also
 * carry a single-choice marker tracked by mSelectIndex: tapping a row moves the marker and redraws
 * the old and new rows. In released mode the actions and marker are hidden, and a row tap goes to
 * onItemClickListener instead.
 */
package com.app.zsha.oa.salary.adapter

import com.app.zsha.R
import com.app.zsha.extend.setOnItemViewClickListener
import com.app.zsha.extend.setOnRxClickListener
import com.app.zsha.extend.setTextAndBgColorRes
import com.app.zsha.extend.setTextColorRes
import com.app.zsha.oa.salary.bean.OaSalarySelectMonthBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class OaSalaryOneKeySelectMonthAdapter(data: MutableList<OaSalarySelectMonthBean.Salary>) : BaseQuickAdapter< OaSalarySelectMonthBean.Salary, BaseViewHolder>(
        R.layout.oa_item_salary_one_key_select_month,data){
    /**
     * Receives the row's bean when its grant action is tapped; only unreleased-mode rows show that
     * action, and a tap does nothing while this is null.
     */
    var onSetGrantListener: ((OaSalarySelectMonthBean.Salary) -> Unit)? = null
    var onLookDetailListener: ((OaSalarySelectMonthBean.Salary) -> Unit)? = null
    /**
     * Adapter position of the row showing the selected marker; starting at 0 marks the first row
     * before any tap, and only the row click handler below changes it.
     */
    var mSelectIndex = 0
    var onItemClickListener: ((OaSalarySelectMonthBean.Salary) -> Unit)? = null

    /**
     * 未发放工资列表
     */
    var mUnReleaseSalary=true
    override fun convert(helper: BaseViewHolder, item: OaSalarySelectMonthBean.Salary) {
        // setGone shows these views when the flag is true and removes them from layout otherwise,
        // so one layout serves both modes.
        helper.setGone(R.id.tv_set_grant,mUnReleaseSalary)
                .setGone(R.id.tv_detail,mUnReleaseSalary)
                .setGone(R.id.v_line,mUnReleaseSalary)
                .setGone(R.id.img_select,mUnReleaseSalary)

        if (mUnReleaseSalary) {
            val adapterPosition = helper.adapterPosition
            // A row whose status text is "已审批，未发放" always gets checkbox_blue, whatever
            // mSelectIndex holds; any other row shows as selected only at the stored position.
            val resourceId =
                    if (item.statusText ==  "已审批，未发放") R.drawable.checkbox_blue else if (adapterPosition == mSelectIndex) R.drawable.btn_selected else R.drawable.btn_unselected
            helper.setText(R.id.tv_month, "${item.salaryTime}")
                    .setText(R.id.tv_status, "${item.statusText}")
                    .setImageResource(R.id.img_select, resourceId)
                    .setOnRxClickListener(R.id.tv_set_grant) { onSetGrantListener?.invoke(item) }
                    .setOnRxClickListener(R.id.tv_detail) { onLookDetailListener?.invoke(item) }
                    .setOnItemViewClickListener {
                        // Rows with that status can't take the selection, and tapping the row
                        // already selected does nothing. Otherwise both positions are redrawn:
                        // with mSelectIndex 0, tapping row 2 rebinds row 0 as unselected, then row
                        // 2 as selected.
                        if (mUnReleaseSalary && item.statusText != ("已审批，未发放") && mSelectIndex != adapterPosition) {
                            notifyItemChanged(mSelectIndex)
                            mSelectIndex = adapterPosition
                            notifyItemChanged(mSelectIndex)
                        }
                    }

            // Type 1 uses red for both the amount and the status badge, type 2 uses the amber
            // pair, and any other value uses the orange pair.
            when(item.statusColorType){
                1-> {
                    helper.setTextColorRes(mContext, R.id.tv_salary,R.color.red_ff5c5c)
                            .setTextAndBgColorRes(mContext, R.id.tv_status, R.color.red_t30,R.color.red)
                }
                2->{
                    helper.setTextColorRes(mContext, R.id.tv_salary,R.color.gray_aa)
                            .setTextAndBgColorRes(mContext, R.id.tv_status, R.color.red_ffbc4d_t30,R.color.red_ffbc4d)
                }
                else->{
                    helper.setTextColorRes(mContext, R.id.tv_salary,R.color.gray_aa)
                            .setTextAndBgColorRes(mContext, R.id.tv_status, R.color.red_f2845c_t30,R.color.red_f2845c)
                }
            }
            // Status 2 shows the uncashed remainder, labelled as remaining salary; every other
            // status shows the total. A null amount prints as 0.00.
            when(item.sendStatus){
                1->{
                    helper.setText(R.id.tv_salary,"总薪资 ${item.totalSalaryAmount?:"0.00"}元")
                }
                2->{
                    helper.setText(R.id.tv_salary,"剩余薪资 ${item.unCashSalaryAmount?:"0.00"}元")
                }
                else->{
                    helper.setText(R.id.tv_salary,"总薪资 ${item.totalSalaryAmount?:"0.00"}元")
                }
            }
        } else {
            // In released mode the month text has tipText appended, the status slot shows timeText
            // or nothing, and a row tap hands the bean to onItemClickListener.
            helper.setText(R.id.tv_month, item.salaryTime.toString()+item.tipText)
                    .setText(R.id.tv_salary, "发放薪资${item.totalSalaryAmount?:"0.00"}元")
                    .setText(R.id.tv_status,"${item.timeText?:""}")
                    .setTextColorRes(mContext,R.id.tv_salary,R.color.gray_aa)
                    .setOnItemViewClickListener { onItemClickListener?.invoke(item) }
                    .setTextAndBgColorRes(mContext, R.id.tv_status, R.color.white,R.color.gray_90)

        }


    }
}
