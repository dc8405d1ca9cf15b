/*
 * Shows a member's salary change history as HTML text, with the title, the change reason on a new
 * line and a formatted time. refreshData wraps each deduction or reward keyword found in the
 * titles in a colored font tag and rebinds. The tags are written into the beans' titles in place,
 * so binding then shows them colored.
 */
package com.app.zsha.oa.salary.adapter

import android.text.Html
import com.app.zsha.R
import com.app.zsha.oa.salary.bean.OaSalaryChangeLogBean
import com.app.zsha.oa.util.OATimeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class OaSalaryModifyRecordPersonalAdapter(data: MutableList<OaSalaryChangeLogBean.ChangeLog>) :
    BaseQuickAdapter<OaSalaryChangeLogBean.ChangeLog, BaseViewHolder>(R.layout.item_oa_salary_modify_record_personal, data) {
    private val mKeyWord = mutableListOf("请假扣款", "迟到扣款", "早退扣款", "旷工扣款", "绩效扣款", "罚款", "奖励", "奖金")

    override fun convert(helper: BaseViewHolder, item: OaSalaryChangeLogBean.ChangeLog) {
        //修改时间
        val changeTime = (OATimeUtils.getTime(item.time.toString(), "yyyy年MM月dd日 HH:mm"))
        // A null title shows "-" and null content shows "无。"; Html.fromHtml turns the br into a
        // line break.
        val text = "${item.title ?: "-"}<br>修改原因：${item.content ?: "无。"}"
        helper.setText(R.id.tv_info, Html.fromHtml(text))
                .setText(R.id.tv_change_time, changeTime)
                .setGone(R.id.tv_change_time, !changeTime.isNullOrBlank())
    }

    /**
     * 关键字显示颜色
     */
    fun refreshData(){
        data.forEach {
            // Keywords are replaced in list order, and each match in a title gets its own font
            // tag.
            mKeyWord.forEach { key ->
                it.title = it.title?.replace(key, "<font color =#5CB5F2>$key</font>")
            }
        }
        notifyDataSetChanged()
    }



}
