/*
 * Shows business-trip approval records, either grouped across many members or for a single member,
 * depending on whether mMemberId is blank. getClz names ApproveOutWorkBean as the response type,
 * and convertData turns that bean into a flat list of MultiItem rows. In group mode each member
 * gets a type 0 header row followed by one type 1 row per application; in single-member mode only
 * type 1 rows are added. The same blank check picks the statistics labels and units in findView,
 * convertData and getEmptyNotice, so the three must stay in step. Tapping a row opens the approval
 * detail screen only when isManager accepts it.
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

class OAApproveBusinessRecordActivity : OAApproveBaseRecordActivity<ApproveOutWorkBean>() {
    override fun findView() {
        super.findView()
        initTitleBar("出差记录")
        // With no member id the counters show people and hours; with one they show times and
        // hours, and both start at zero until data arrives.
        if (mMemberId.isNullOrBlank()) {
            initStatisticsNum(getSpannableString(0, "人"), getSpannableString(0, "小时"))
            initStatisticsDesc("出差人数", "累计时长")
        } else {
            initStatisticsDesc("出差次数", "累计时长")
            initStatisticsNum(getSpannableString(0, "次"), getSpannableString(0, "小时"))
        }
    }

    override fun onItemClick(
        position: Int,
        item: ApprovePersonalListBean.ApprovePersonalItemBean
    ) {
        super.onItemClick(position, item)
        // Details open only when isManager accepts the row's user id and approval id; otherwise
        // only the base click handling runs.
        if (isManager(item.userId, item.approveId)) {
            val bundle = Bundle()
            bundle.putString("extra:id", item.approveId)
            bundle.putInt("extra:type_id", OAApproveNewListActivity.institutiontype)
            bundle.putInt("extra:is_recycle_bin", 0)
            // The detail screen is started for a result under request code 256.
            startActivityForResult(ApproveDetailsNewActivity::class.java, bundle, 256)
        }
    }


    override fun convertData(data: ApproveOutWorkBean?): MutableList<MultiItem<Any>> {
        val multiItems = mutableListOf<MultiItem<Any>>()
        if (mMemberId.isNullOrBlank()) {
            // Null member entries are skipped. Each remaining member adds one header row whose
            // count is the size of its approveList, so three applications show "3次", followed by
            // one type 1 row per application.
            data?.lateList?.forEach { late ->
                if (late != null) {
                    multiItems.add(
                        MultiItem(
                            0,
                            "${late.name ?: "-"} 本月出差: ${late.approveList?.size
                                ?: 0}次|共${formatTime(late.member_time, false)}"
                        )
                    )
                    late.approveList?.forEach { approve ->
                        val list = ArrayList<SimpleKeyValue>()
                        // form fields of the application, stored as a JSON array
                        val dataList = mutableListOf<OADataOutWorkItemBean>()
                        try {
                            // approve.data is parsed as a JSON array. If it is not a valid array,
                            // or an element fails to convert, the exception is only logged,
                            // dataList keeps whatever was added before the failure, and the
                            // missing fields below show "-".
                            val element: JsonElement = JsonParser().parse(approve?.data)
                            for (jsonItem in element.asJsonArray) {
                                dataList.add(Gson().fromJson(jsonItem, OADataOutWorkItemBean::class.java))
                            }
                        } catch (e: Exception) {
                            LogUtil.error(OADataOutWorkItemBean::class.java, "tester Gson解析失败：${e.message}")
                        }
                        list.add(SimpleKeyValue("所属部门", late.departMentname ?: "-"))
                        // Form fields are read by position: index 1 is the start time, index 2 the
                        // end time and index 3 the duration, and any missing index shows "-".
                        list.add(SimpleKeyValue("开始时间", (dataList.getOrNull(1)?.value ?: "-").toString()))
                        list.add(SimpleKeyValue("结束时间", (dataList.getOrNull(2)?.value ?: "-").toString()))
                        // 处理拼接报单位的问题
                        val field =
                            if (dataList.getOrNull(3)?.unit != null && !dataList[3].value.toString()
                                    .contains(dataList[3].unit.toString())
                            )
                                dataList[3].unit else ""
                        list.add(
                            SimpleKeyValue(
                                "出差时长",
                                "${dataList.getOrNull(3)?.value ?: "-"}${field}"
                            )
                        )
                        multiItems.add(
                            MultiItem(
                                1,
                                ApprovePersonalListBean.ApprovePersonalItemBean(
                                    late.avatar,
                                    "${late.name ?: "-"}的出差申请",
                                    list,
                                    try2Int(approve?.status),
                                    OATimeUtils.getTime(
                                        approve?.time.try2Long() * 1000,
                                        "yyyy-MM-dd HH:mm"
                                    ),
                                    userId = late.memberId,
                                    approveId = approve?.id
                                )
                            )
                        )
                    }
                }
            }
            // In group mode the header count comes from leaveNum and the duration from totalTime,
            // formatted by getFormatTimeArrayStr; a null leaveNum shows 0.
            initStatisticsNum(
                getSpannableString(
                    data?.leaveNum ?: 0,
                    "人"
                ), getSpannableString(getFormatTimeArrayStr(data?.totalTime))
            )
        } else {
            //单个人的列表
            if (!data?.lateList.isNullOrEmpty()) {
                // Single-member mode uses only the first entry of lateList, and this block runs
                // only when that list is non-empty.
                val late = data?.lateList?.get(0)
                late?.approveList?.forEach { approve ->
                    val list = ArrayList<SimpleKeyValue>()
                    // form fields of the application, stored as a JSON array
                    val dataList = mutableListOf<OADataOutWorkItemBean>()
                    try {
                        val element: JsonElement = JsonParser().parse(approve?.data)
                        for (jsonItem in element.asJsonArray) {
                            dataList.add(Gson().fromJson(jsonItem, OADataOutWorkItemBean::class.java))
                        }
                    } catch (e: Exception) {
                        LogUtil.error(OADataOutWorkItemBean::class.java, "tester Gson解析失败：${e.message}")
                    }
                    // Department, avatar, name and member id come from that one entry and are
                    // shared by every row built here.
                    list.add(SimpleKeyValue("所属部门", late.departMentname ?: "-"))
                    list.add(SimpleKeyValue("开始时间", (dataList.getOrNull(1)?.value ?: "-").toString()))
                    list.add(SimpleKeyValue("结束时间", (dataList.getOrNull(2)?.value ?: "-").toString()))

                    // 处理拼接报单位的问题
                    val field =
                        if (dataList.getOrNull(3)?.unit != null && !dataList[3].value.toString().contains(dataList[3].unit.toString()))
                            dataList[3].unit else ""
                    list.add(
                        SimpleKeyValue(
                            "出差时长",
                            "${dataList.getOrNull(3)?.value ?: "-"}${field}"
                        )
                    )
                    multiItems.add(
                        MultiItem(
                            1,
                            ApprovePersonalListBean.ApprovePersonalItemBean(
                                late.avatar,
                                "${late.name ?: "-"}的出差申请",
                                list,
                                try2Int(approve?.status),
                                OATimeUtils.getTime(
                                    approve?.time.try2Long() * 1000,
                                    "yyyy-MM-dd HH:mm"
                                ),
                                userId = late.memberId,
                                approveId = approve?.id
                            )
                        )
                    )
                }
            }
            // Here the count is multiItems.size, which equals the number of applications because
            // this branch adds no header rows.
            initStatisticsNum(
            getSpannableString(
                multiItems.size,
                "次"
            ), getSpannableString(getFormatTimeArrayStr(data?.totalTime))
        )
        }

        return multiItems
    }

    /**
     * This type must match the parameter type of convertData.
     */
    override fun getClz() = ApproveOutWorkBean::class.java


    override fun getNormal() = "10"

    /**
     * Besides returning the empty-list message, this resets the counters to zero with the same
     * labels as findView, so an empty result does not leave earlier totals on screen.
     */
    override fun getEmptyNotice(): String {
        if (mMemberId.isNullOrBlank()) {
            initStatisticsNum(getSpannableString(0, "人"), getSpannableString(0, "小时"))
            initStatisticsDesc("出差人数", "累计时长")
        } else {
            initStatisticsDesc("出差次数", "累计时长")
            initStatisticsNum(getSpannableString(0, "次"), getSpannableString(0, "小时"))
        }
        return "暂无出差记录哦~"
    }

}
