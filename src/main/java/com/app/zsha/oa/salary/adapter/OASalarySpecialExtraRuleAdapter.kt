/*
 * Shows one row per special extra salary rule, with the member's avatar and name and the limit
 * amount; a null name or amount shows empty text.
 */
package com.app.zsha.oa.salary.adapter

import com.app.zsha.R
import com.app.zsha.extend.loadUrl
import com.app.zsha.oa.salary.bean.OaSalarySpecialSalaryExtraListBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class OASalarySpecialExtraRuleAdapter(data: MutableList<OaSalarySpecialSalaryExtraListBean.ItemListBean>) :
    BaseQuickAdapter<OaSalarySpecialSalaryExtraListBean.ItemListBean, BaseViewHolder>(R.layout.imte_oa_salary_special_extra_rule, data) {


    override fun convert(helper: BaseViewHolder, item: OaSalarySpecialSalaryExtraListBean.ItemListBean) {
        // loadUrl returns the holder, so the setText calls chain onto it.
        helper.loadUrl(mContext, item.avatar, R.id.img_head_icon)
                .setText(R.id.tv_name, item.memberName ?: "")
                .setText(R.id.tv_money, item.limitMoney ?: "")
    }
}
