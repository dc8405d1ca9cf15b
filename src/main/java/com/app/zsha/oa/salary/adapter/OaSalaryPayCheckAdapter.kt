/*
 * Shows one collapsible card per department, each holding a nested member list driven by
 * OaSalaryPayCheckMemberAdapter. The expanded flag lives on the department bean itself, so it
 * survives view recycling and rebinding. Tapping the department name flips that flag, and
 * setExpandStatus then updates the arrow and the member list's visibility directly, without
 * notifying the adapter.
 */
package com.app.zsha.oa.salary.adapter

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import com.app.zsha.R
import com.app.zsha.extend.setOnRxClickListener
import com.app.zsha.oa.salary.bean.OaSalarySecureCheckInfoBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class OaSalaryPayCheckAdapter(data:MutableList<OaSalarySecureCheckInfoBean.OaSalaryPayCheckDepartmentBean>):
    BaseQuickAdapter<OaSalarySecureCheckInfoBean.OaSalaryPayCheckDepartmentBean, BaseViewHolder>(R.layout.item_oa_salary_pay_check,data){
    override fun convert(helper: BaseViewHolder, item: OaSalarySecureCheckInfoBean.OaSalaryPayCheckDepartmentBean) {
        setExpandStatus(helper,item)
        val rvMember=helper.getView<RecyclerView>(R.id.rv_member)

        // Turning off vertical scrolling here, together with disabling nested scrolling below,
        // makes the inner list lay out at full height and leaves all scrolling to the outer list.
        rvMember.layoutManager=object :LinearLayoutManager(mContext){
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        rvMember.isNestedScrollingEnabled=false
        // Each bind creates a fresh member adapter; a null member list becomes an empty one.
        rvMember.adapter=OaSalaryPayCheckMemberAdapter(item.members?: mutableListOf())
        // Departments count from 1, as the payroll's own lists do: the first reads "NO.1 name".
        helper.setText(R.id.tv_department_name, String.format("NO.%d %s", helper.adapterPosition + 1, item.departmentName ?: "-"))
                .setText(R.id.tv_department_salary, String.format("总薪资 %s元", item.departmentSalary ?: "0.00"))
                .setOnRxClickListener(R.id.tv_department_name){
                    // The flag is changed on the bean so a later rebind shows the same state.
                    item.expand=!item.expand
                    setExpandStatus(helper,item)
                }
    }

    /**
     * Shows the up arrow and the member list when expanded, and the down arrow with the list
     * removed from layout when collapsed.
     */
    private fun setExpandStatus(helper:BaseViewHolder,item: OaSalarySecureCheckInfoBean.OaSalaryPayCheckDepartmentBean){
        helper.setImageResource(R.id.img_expand, if (item.expand) R.drawable.perfm_shang else R.drawable.perfm_xiala)
                .setGone(R.id.rv_member,item.expand)
    }
}
