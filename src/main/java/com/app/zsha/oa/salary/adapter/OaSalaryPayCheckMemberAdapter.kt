/*
 * Binds one department member row: the avatar is loaded from item.avatar through the loadUrl
 * helper, the name falls back to "-" when null, and this month's amount comes from
 * cashOrderSalary, falling back to "0.00".
 */
package com.app.zsha.oa.salary.adapter

import com.app.zsha.R
import com.app.zsha.extend.loadUrl
import com.app.zsha.oa.salary.bean.OaSalarySecureCheckInfoBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class OaSalaryPayCheckMemberAdapter(data:MutableList<OaSalarySecureCheckInfoBean.OaSalaryPayCheckDepartmentBean.Member>):
        BaseQuickAdapter<OaSalarySecureCheckInfoBean.OaSalaryPayCheckDepartmentBean.Member, BaseViewHolder>(R.layout.item_oa_salary_pay_check_member,data){
    override fun convert(helper: BaseViewHolder, item: OaSalarySecureCheckInfoBean.OaSalaryPayCheckDepartmentBean.Member) {
        helper.loadUrl(mContext,item.avatar,R.id.img_avatar)
                .setText(R.id.tv_name,item.name?:"-")
                .setText(R.id.tv_salary, String.format("本月：%s元", item.cashOrderSalary ?: "0.00"))
    }
}
