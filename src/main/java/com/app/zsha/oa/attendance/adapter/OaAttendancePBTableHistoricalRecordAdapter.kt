/*
 * Lists OAAnnexBean records, each with its name and size under a time header. The header appears
 * on the first row and on every row whose time differs from the row before it. The list must
 * therefore be ordered by time for each group to get one header.
 */
package com.app.zsha.oa.attendance.adapter

import com.app.zsha.R
import com.app.zsha.oa.bean.OAAnnexBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class OaAttendancePBTableHistoricalRecordAdapter(data: MutableList<OAAnnexBean>) : BaseQuickAdapter<OAAnnexBean, BaseViewHolder>(R.layout.item_add_scheduling_table_history_record_item, data) {

    var onClickItemDelMember: ((item: OAAnnexBean, position: Int) -> Unit)? = null

    override fun convert(helper: BaseViewHolder, item: OAAnnexBean) {
        //用adapterPosition获取position,避免删除后position错乱问题
        val position = helper.adapterPosition
        if (position == 0) {
            helper.setGone(R.id.timeLayout, true)
                    .setText(R.id.titleTimeTv, item.time)
        } else if (data[position - 1].time == item.time) {
            helper.setGone(R.id.timeLayout, false)
        } else {
            helper.setGone(R.id.timeLayout, true)
                    .setText(R.id.titleTimeTv, item.time)
        }
        //set data
        helper.setText(R.id.file_name, item.name)
                .setText(R.id.file_size, "${item.size}")
    }

}
