/*
 * Builds the overtime record screen on top of a generic record base activity, turning an
 * ApproveOutWorkBean into list rows and keeping the statistic counters in step. A blank mMemberId
 * selects the team view, where each non-null person gets a header row of type 0 followed by one
 * detail row of type 1 per approval. Otherwise only the first person in lateList is shown, as
 * detail rows alone. Each approval's data string is parsed into form fields that are read by
 * position: 1 is the start, 2 the end, 3 the duration and 4 the shift. Row clicks open approval
 * details when isManager allows it, and viewing your own record adds a time-off balance counter.
 */
package com.app.zsha.oa.approve.ui.record.ui

import android.os.Bundle
import com.app.library.utils.LogUtil
import com.app.zsha.db.DaoSharedPreferences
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
import com.app.zsha.utils.json.PJsonUtils
import com.app.zsha.widget.adapter.MultiItem
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.gson.internal.LinkedTreeMap

class OAApproveOverWorkRecordActivity : OAApproveBaseRecordActivity<ApproveOutWorkBean>() {
    override fun findView() {
        super.findView()
        initTitleBar("加班记录")
        // A blank member id means the team view, so the counters count people; otherwise they
        // count occurrences for one member. The same split is repeated in convertData and
        // getEmptyNotice, so the labels must be kept consistent across all three.
        if (mMemberId.isNullOrBlank()) {
            initStatisticsDesc("加班人数", "累计时长")
            initStatisticsNum(getSpannableString(0, "人"), getSpannableString(0, "小时"))
        } else {
            initStatisticsDesc("加班次数", "累计时长")
            initStatisticsNum(getSpannableString(0, "次"), getSpannableString(0, "小时"))
        }

    }

    override fun onItemClick(position: Int, item: ApprovePersonalListBean.ApprovePersonalItemBean) {
        super.onItemClick(position, item)
        // Details open only when isManager returns true for this user and approval; 256 is the
        // request code handed to startActivityForResult.
        if (isManager(item.userId, item.approveId)) {
            val bundle = Bundle()
            bundle.putString("extra:id", item.approveId)
            bundle.putInt("extra:type_id", OAApproveNewListActivity.institutiontype)
            bundle.putInt("extra:is_recycle_bin", 0)
            startActivityForResult(ApproveDetailsNewActivity::class.java, bundle, 256)
        }
    }

    override fun getClz(): Class<ApproveOutWorkBean> {
        return ApproveOutWorkBean::class.java
    }


    override fun convertData(data: ApproveOutWorkBean?): MutableList<MultiItem<Any>>? {
        val tmp = ArrayList<MultiItem<Any>>()
        if (mMemberId.isNullOrBlank()) {
            data?.lateList?.forEach {
                // Returning from the lambda skips just this null entry, not the rest of the list.
                if (it == null) return@forEach
                // The header row shows the name, or "-" when it is null, then the approval count
                // and the formatted member_time. For example, a null name with 3 approvals gives
                // "- 本月加班: 3次|共" followed by the formatted time.
                tmp.add(
                    MultiItem(
                        0, "${it.name ?: "-"} " +
                                "本月加班: ${it.approveList?.size ?: 0}次|" +
                                "共${formatTime(it.member_time)}"
                    )
                )
                it.approveList?.forEach { approve ->
                    val array = ArrayList<SimpleKeyValue>()

                    val json: String? = approve?.data
                    // Form fields of the approval, stored as a JSON array
                    val abdata = ArrayList<OADataOutWorkItemBean>()
                    // When json cannot be parsed or is not a JSON array, the exception is caught
                    // and logged. Fields already added before the failure stay in abdata, so the
                    // row below still builds and shows "-" for any missing index.
                    try {
                        val element = JsonParser().parse(json)
                        for (field in element.asJsonArray) {
                            abdata.add(Gson().fromJson(field, OADataOutWorkItemBean::class.java))
                        }
                    } catch (e: Exception) {
                        LogUtil.error(OADataOutWorkItemBean::class.java, "jdoe Gson解析失败：" + e.message)
                    }
                    array.add(SimpleKeyValue("所属部门", it.departMentname ?: "-"))
                    // The shift exists only when there are at least five fields. Its value is used
                    // only when PJsonUtils.getJSONType accepts its string form, and the cast then
                    // expects Gson's LinkedTreeMap and takes its "value" key.
                    if (abdata.size > 4) {
                        val overWorkName = if (PJsonUtils.getJSONType(abdata[4].value.toString())) {
                            (abdata[4].value as LinkedTreeMap<*, *>)["value"].toString()
                        } else {
                            null
                        }
                        array.add(SimpleKeyValue("加班班次", "${overWorkName ?: "-"}"))
                    }
                    // Indexes 1 to 3 are read with getOrNull, so a missing field shows as "-".
                    array.add(SimpleKeyValue("开始时间", "${abdata.getOrNull(1)?.value ?: "-"}"))

                    array.add(SimpleKeyValue("结束时间", "${abdata.getOrNull(2)?.value ?: "-"}"))
                    // The unit is appended only when the value text does not already contain it.
                    // For example, value 2 with unit 小时 gives "2小时", while a value of "2小时" is
                    // left as it is.
                    val dataSrt =
                        if (abdata.getOrNull(3)?.unit != null && !"${abdata[3].value}".contains(
                                "${abdata[3].unit}"
                            )
                        ) {
                            abdata[3].unit
                        } else {
                            ""
                        }
                    array.add(
                        SimpleKeyValue(
                            "加班时长",
                            "${abdata.getOrNull(3)?.value ?: "-"}$dataSrt"
                        )
                    )
                    val item =
                        ApprovePersonalListBean.ApprovePersonalItemBean(
                            it.avatar,
                            "${it.name ?: "-"}的加班申请",
                            array, approve?.status.try2Int(),
                            OATimeUtils.getTime(1000 * approve?.time.try2Long(), "yyyy-MM-dd HH:mm"),
                            userId = it.memberId, approveId = approve?.id
                        )
                    // Type 1 marks a detail row, as opposed to the type 0 header rows added above.
                    tmp.add(MultiItem(1, item))
                }
            }
            // In the team view the people count comes from the server's leaveNum, not from the
            // number of rows built.
            initStatisticsNum(
                getSpannableString(data?.leaveNum ?: 0, "人"),
                getSpannableString(getFormatTimeArrayStr(data?.totalTime))
            )
        } else {
            // Only the first lateList entry is read here, because in the member view the list is
            // expected to hold that one member.
            if (!data?.lateList.isNullOrEmpty()) {
                data?.lateList?.get(0)
                    ?.let { oalist ->
                        oalist.approveList?.forEach { approve ->
                            val array = ArrayList<SimpleKeyValue>()
                            val json: String? = approve?.data
                            // Form fields of the approval, stored as a JSON array
                            val abdata = ArrayList<OADataOutWorkItemBean>()
                            try {
                                val element = JsonParser().parse(json)
                                for (field in element.asJsonArray) {
                                    abdata.add(Gson().fromJson(field, OADataOutWorkItemBean::class.java))
                                }
                            } catch (e: Exception) {
                                LogUtil.error(OADataOutWorkItemBean::class.java, "jdoe Gson解析失败：" + e.message)
                            }

                            array.add(SimpleKeyValue("所属部门", oalist.departMentname ?: "-"))

                            // Same field layout as the team view: an optional shift at index 4,
                            // and indexes 1 to 3, each shown as "-" when missing.
                            if (abdata.size > 4) {
                                // This uses the same getJSONType check and LinkedTreeMap cast as
                                // the team view, so both paths fail or succeed the same way for a
                                // given shift value.
                                val overWorkName = if (PJsonUtils.getJSONType(abdata[4].value.toString())) {
                                    (abdata[4].value as LinkedTreeMap<*, *>)["value"].toString()
                                } else {
                                    null
                                }
                                array.add(SimpleKeyValue("加班班次", "${overWorkName ?: "-"}"))
                            }
                            array.add(SimpleKeyValue("开始时间", "${abdata.getOrNull(1)?.value ?: "-"}"))
                            array.add(SimpleKeyValue("结束时间", "${abdata.getOrNull(2)?.value ?: "-"}"))
                            val dataSrt =
                                if (abdata.getOrNull(3)?.unit != null && !"${abdata[3].value}".contains("${abdata[3].unit}")
                                ) {
                                    abdata[3].unit
                                } else {
                                    ""
                                }
                            array.add(
                                SimpleKeyValue(
                                    "加班时长",
                                    "${abdata.getOrNull(3)?.value ?: "-"}$dataSrt"
                                )
                            )
                            val item =
                                    ApprovePersonalListBean.ApprovePersonalItemBean(
                                            oalist.avatar,
                                            "${oalist.name ?: "-"}的加班申请",
                                            array, approve?.status.try2Int(),
                                            OATimeUtils.getTime(approve?.time.try2Long() * 1000, "yyyy-MM-dd HH:mm"),
                                            userId = oalist.memberId, approveId = approve?.id
                                    )
                            tmp.add(MultiItem(1, item))
                        }
                    }

            }
            // Here the count is tmp.size, which equals the number of detail rows built because
            // this branch adds no header rows.
            initStatisticsNum(
                getSpannableString(tmp.size, "次"),
                getSpannableString(getFormatTimeArrayStr(data?.totalTime))
            )
        }
        return tmp
    }

    override fun getData() {
        super.getData()
        // The time-off balance appears only when the shown member is the logged-in user. It is
        // overTime minus changeRestTime, so 10 and 4 give 6, which is then formatted by
        // getFormatTimeArrayStr.
        if (mMemberId == DaoSharedPreferences.getInstance().userId) {
            getExchangeRestTime {
                val time = (it?.overTime.try2Int() - it?.changeRestTime.try2Int())
                initStatistics3("可调休", getSpannableString(getFormatTimeArrayStr(time)))
            }
        }
    }

    override fun getNormal(): String {
        return "13"
    }

    override fun getEmptyNotice(): String {
        // When the list is empty, the counters are reset to zero with the same labels findView
        // sets, so values from an earlier load are not left on screen.
        if (mMemberId.isNullOrBlank()) {
            initStatisticsDesc("加班人数", "累计时长")

            initStatisticsNum(getSpannableString(0, "人"), getSpannableString(0, "小时"))
        } else {
            initStatisticsDesc("加班次数", "累计时长")
            initStatisticsNum(getSpannableString(0, "次"), getSpannableString(0, "小时"))
        }
        return "暂无加班记录哦~"
    }

}
