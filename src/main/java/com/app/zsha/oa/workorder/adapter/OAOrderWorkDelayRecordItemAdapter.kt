/*
 * Binds one delay-request record to a row. The row shows the requested length, the new end time,
 * the reason and the time the request was made. convert passes each item to a companion function
 * that keeps no adapter state.
 */
package com.app.zsha.oa.workorder.adapter

import android.text.TextUtils
import com.app.zsha.R
import com.app.zsha.oa.util.OATimeUtils
import com.app.zsha.oa.workorder.bean.OATaskDelayBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 *    desc  : 延期任务adapter 待实施延期记录
 */
class OAOrderWorkDelayRecordItemAdapter(data: List<OATaskDelayBean>) :
    BaseQuickAdapter<OATaskDelayBean, BaseViewHolder>(R.layout.item_task_wait_delay_record, data) {
    override fun convert(holder: BaseViewHolder, item: OATaskDelayBean) {
        convertMemberItem(holder,item)
    }

    companion object {
        fun convertMemberItem(holder: BaseViewHolder, item: OATaskDelayBean){
            val reason: String = item.title
            // The new end time is whatever follows the marker phrase in the title. If the phrase
            // is missing, the field is shown empty.
            val strings = reason.split("现工单结束时间为").toTypedArray()
            val outDelayTime = if (strings.size > 1) strings[1] else ""
            var strDelayTime = ""
            strDelayTime = if (!TextUtils.isEmpty(item.delayTime)) {
                // delayTime is treated as seconds and truncated by integer division. For example,
                // 1800 gives "30分钟" and 5400 gives "1小时". A value that is not a number makes
                // parseInt throw.
                if (Integer.parseInt(item.delayTime) < 3600) {
                    (Integer.parseInt(item.delayTime) / 60).toString() + "分钟"
                } else {
                    (Integer.parseInt(item.delayTime) / 3600).toString() + "小时"
                }
            } else {
                ""
            }
            var applyForTime = ""
            if (!TextUtils.isEmpty(item.addTime)) {
                // addTime must parse as a Long, or toLong throws. Its formatting is left to
                // OATimeUtils.getTime3.
                applyForTime = OATimeUtils.getTime3(
                    item.addTime.toLong(),
                    "yyyy-MM-dd HH:mm"
                )
            }

            holder.setText(R.id.delay_record_apply_time, "申请延期时长：" + strDelayTime)
                .setText(R.id.delay_record_apply_end_time, "延期后结束时间：$outDelayTime")
                .setText(
                    R.id.delay_record_apply_reason_value,
                    if (TextUtils.isEmpty(item.content)) "无" else item.content
                )
                .setText(R.id.delay_record_apply_for_time, "申请时间：" + applyForTime)
        }
    }
}
