/*
 * Binds one member row of a department's salary list. It shows the display name and this month's
 * total salary in yuan, and loads the avatar with corners rounded to 4dp.
 */
package com.app.zsha.oa.salary.adapter

import android.text.TextUtils
import com.app.zsha.R
import com.app.zsha.oa.bean.SalaryManageBean
import com.app.zsha.utils.GlideUtil
import com.app.zsha.utils.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class OASalaryTableItemAdapter(lists: MutableList<SalaryManageBean.MembersBean>) : BaseQuickAdapter<SalaryManageBean.MembersBean, BaseViewHolder>(R.layout.item_oa_salary_table, lists) {
    override fun convert(holder: BaseViewHolder, item: SalaryManageBean.MembersBean) {
        // A null or empty name falls back to the nickname.
        holder.setText(R.id.memberName, if (TextUtils.isEmpty(item.name)) item.nickname else item.name)
                .setText(R.id.memberMonth, "本月：" + item.totalSalary + "元")
        GlideUtil.loadRoundFour(mContext, holder.getView(R.id.memberImg), item.avatar, SizeUtils.dp2px(mContext, 4f))
    }
}
