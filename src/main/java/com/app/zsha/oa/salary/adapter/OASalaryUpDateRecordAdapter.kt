/*
 * Shows salary change-log entries with name, change time and a rounded avatar, and passes the
 * whole entry to onItemClickListener when its row is tapped.
 */
package com.app.zsha.oa.salary.adapter

import com.app.zsha.R
import com.app.zsha.extend.setOnItemViewClickListener
import com.app.zsha.oa.salary.bean.OaSalaryChangeLogBean
import com.app.zsha.oa.util.OATimeUtils
import com.app.zsha.utils.GlideUtil
import com.app.zsha.utils.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class OASalaryUpDateRecordAdapter(data: MutableList<OaSalaryChangeLogBean>) :
    BaseQuickAdapter<OaSalaryChangeLogBean, BaseViewHolder>(R.layout.imte_oa_salary_upadte_record, data) {
    var onItemClickListener: ((OaSalaryChangeLogBean) -> Unit)? = null

    override fun convert(holder: BaseViewHolder, item: OaSalaryChangeLogBean) {

        holder.setText(R.id.tv_name, item.name.toString())
            .setText(R.id.tv_change_time, "修改时间：" + OATimeUtils.getTime(item.time, "yyyy-MM-dd HH:mm"))

        // The click handler is set again on each bind, so it captures the bean now bound to this
        // holder.
        holder.setOnItemViewClickListener {
            onItemClickListener?.invoke(item)
        }
        GlideUtil.loadRoundFour(
            mContext,
            holder.getView(R.id.img_head_icon),
            item.avatar.toString(),
            SizeUtils.dp2px(mContext, 4f)
        );
    }
}
