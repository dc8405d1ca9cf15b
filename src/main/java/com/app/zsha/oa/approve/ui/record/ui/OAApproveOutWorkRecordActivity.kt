/*
 * Shows out-of-office approval records in two modes chosen by mMemberId: blank means a team view
 * grouped by person, otherwise a single member's list. convertData turns the fetched
 * ApproveOutWorkBean into MultiItem rows. Type 0 rows are per-person title strings, and type 1
 * rows are approval cards whose fields come from each approval's JSON data array, read by
 * position. The header statistics start at zero in findView, are reset to zero again in
 * getEmptyNotice, and are filled with totals at the end of convertData. Tapping a card opens the
 * approval details only when isManager allows it.
 */
package com.app.zsha.oa.approve.ui.record.ui

import android.os.Bundle
import com.app.library.utils.LogUtil
import com.app.zsha.extend.try2Int
import com.app.zsha.extend.try2Long
import com.app.zsha.oa.activity.OAApproveNewListActivity
import com.app.zsha.oa.approve.ui.ApproveDetailsNewActivity
import com.app.zsha.oa.approve.ui.record.base.OAApproveBaseRecordActivity
import com.app.zsha.oa.approve.ui.record.bean.ApproveOutWorkBean
import com.app.zsha.oa.approve.ui.record.bean.ApprovePersonalListBean
import com.app.zsha.oa.approve.ui.record.bean.OADataOutWorkItemBean
import com.app.zsha.oa.approve.ui.record.bean.SimpleKeyValue
import com.app.zsha.oa.util.OATimeUtils
import com.app.zsha.widget.adapter.MultiItem
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonParser

//外出记录
class OAApproveOutWorkRecordActivity : OAApproveBaseRecordActivity<ApproveOutWorkBean>() {

    override fun getNormal(): String {
        return "9"
    }

    override fun getEmptyNotice(): String {
        // Before returning the empty text, sets the header back to zero, with units that match the
        // mode: people in the team view, times for a single member.
        if (mMemberId.isNullOrBlank()) {
            initStatisticsDesc("外出人数", "累计时长")
            initStatisticsNum(getSpannableString(0, "人"), getSpannableString(0, "小时"))
        } else {
            initStatisticsDesc("外出次数", "累计时长")
            initStatisticsNum(getSpannableString(0, "次"), getSpannableString(0, "小时"))
        }
        return "暂无外出记录哦~"
    }

    override fun getClz(): Class<ApproveOutWorkBean> {
        return ApproveOutWorkBean::class.java
    }

    override fun findView() {
        super.findView()
        initTitleBar("外出记录")

        if (mMemberId.isNullOrBlank()) {
            initStatisticsDesc("外出人数", "累计时长")
            initStatisticsNum(getSpannableString(0, "人"), getSpannableString(0, "小时"))
        } else {
            initStatisticsDesc("外出次数", "累计时长")
            initStatisticsNum(getSpannableString(0, "次"), getSpannableString(0, "小时"))
        }
    }

    override fun onItemClick(position: Int, item: ApprovePersonalListBean.ApprovePersonalItemBean) {
        super.onItemClick(position, item)
        // The details screen opens only if isManager accepts the record's userId and approveId,
        // using request code 256.
        if (isManager(item.userId, item.approveId)) {
            val bundle = Bundle()
            bundle.putString("extra:id", item.approveId)
            bundle.putInt("extra:type_id", OAApproveNewListActivity.institutiontype)
            bundle.putInt("extra:is_recycle_bin", 0)
            startActivityForResult(ApproveDetailsNewActivity::class.java, bundle, 256)
        }
    }

    //把审批数据的json数组解析为条目，解析失败时记录日志并返回已解析的部分
    private fun parseDataItems(json: String?): List<OADataOutWorkItemBean> {
        // Elements parsed before an exception are kept. A null or non-array input goes to the
        // catch block, so the result is an empty list rather than a crash.
        val dataItems = ArrayList<OADataOutWorkItemBean>()
        try {
            val element: JsonElement = JsonParser().parse(json)
            for (item in element.asJsonArray) {
                // Each element is mapped on its own, so one bad element stops the loop at that
                // point but keeps the items already added.
                dataItems.add(Gson().fromJson(item, OADataOutWorkItemBean::class.java))
            }
        } catch (e: Exception) {
            LogUtil.error(OADataOutWorkItemBean::class.java, "oadev Gson解析失败：" + e.message)
        }
        return dataItems
    }

    override fun convertData(data: ApproveOutWorkBean?): MutableList<MultiItem<Any>> {
        val items = ArrayList<MultiItem<Any>>()

        if (mMemberId.isNullOrBlank()) {
            data?.apply {
                lateList?.forEach { late ->
                    if (late != null) {
                        //title部分
                        items.add(MultiItem(0, ((late.name ?: "-") + " " + "本月外出: ${late.outNum ?: 0}次|" + "共" + formatTime(late.member_time) + "")))
                        //bean部分
                        late.approveList?.forEach {
                            val kvList = ArrayList<SimpleKeyValue>()

                            // The fields are read by position: index 0 is the start time, 1 is the
                            // end time and 2 is the duration. Any missing index is shown as "-".
                            val dataItems: List<OADataOutWorkItemBean> = parseDataItems(it?.data)
                            kvList.add(SimpleKeyValue("所属部门", late.departMentname ?: "-"))
                            kvList.add(SimpleKeyValue("开始时间", "${dataItems.getOrNull(0)?.value ?: "-"}"))
                            kvList.add(SimpleKeyValue("结束时间", "${dataItems.getOrNull(1)?.value ?: "-"}"))

                            // The unit is appended only when the value text does not already
                            // contain it. For example, value "3" with unit "小时" gives "3小时", while
                            // value "3小时" stays "3小时". A null unit, or no third item at all, gives
                            // no suffix.
                            val suffix = if (dataItems.getOrNull(2)?.unit == null || dataItems[2].value.toString().contains(dataItems[2].unit.toString())) "" else dataItems[2].unit
                            kvList.add(SimpleKeyValue("外出时长", "${dataItems.getOrNull(2)?.value ?: "-"}${suffix}"))

                            // The approval time is multiplied by 1000 before formatting, so the
                            // code treats it as seconds and converts it to milliseconds.
                            items.add(MultiItem(1, ApprovePersonalListBean.ApprovePersonalItemBean(late.avatar, "${late.name ?: "-"}的外出申请", kvList, status = try2Int(it?.status), time = "${OATimeUtils.getTime(it?.time.try2Long() * 1000, "yyyy-MM-dd HH:mm")}", userId = late.memberId, approveId = it?.id)))
                        }
                    }
                }
            }
            //头部数据
            initStatisticsNum(getSpannableString(data?.leaveNum ?: 0, "人"), getSpannableString(getFormatTimeArrayStr(data?.totalTime)))
        } else {
            // In single-member mode, only the first entry of lateList is used, and no title rows
            // are added.
            if (!data?.lateList.isNullOrEmpty()) {
                val late = data?.lateList?.get(0)
                late?.approveList?.forEach {
                    val kvList = ArrayList<SimpleKeyValue>()

                    val dataItems: List<OADataOutWorkItemBean> = parseDataItems(it?.data)
                    kvList.add(SimpleKeyValue("所属部门", late.departMentname ?: "-"))
                    kvList.add(SimpleKeyValue("开始时间", "${dataItems.getOrNull(0)?.value ?: "-"}"))
                    kvList.add(SimpleKeyValue("结束时间", "${dataItems.getOrNull(1)?.value ?: "-"}"))

                    val suffix = if (dataItems.getOrNull(2)?.unit == null || dataItems[2].value.toString().contains(dataItems[2].unit.toString())) "" else dataItems[2].unit
                    kvList.add(SimpleKeyValue("外出时长", "${dataItems.getOrNull(2)?.value ?: "-"}${suffix}"))

                    items.add(MultiItem(1, ApprovePersonalListBean.ApprovePersonalItemBean(late.avatar, "${late.name ?: "-"}的外出申请", kvList, status = try2Int(it?.status), time = "${OATimeUtils.getTime(it?.time.try2Long() * 1000, "yyyy-MM-dd HH:mm")}", userId = late.memberId, approveId = it?.id)))

                }
            }
            // The times count is items.size, which equals the number of approval cards, because
            // this mode adds only type 1 rows.
            initStatisticsNum(getSpannableString(items.size, "次"), getSpannableString(getFormatTimeArrayStr(data?.totalTime)))
        }
        return items
    }
}
