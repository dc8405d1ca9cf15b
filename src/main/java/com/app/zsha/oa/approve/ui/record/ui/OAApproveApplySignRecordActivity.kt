/*
 * Lists make-up punch approval records on top of the base record screen, which receives its data
 * as ApproveOutWorkBean through getClz. convertData flattens that bean into MultiItem rows. When
 * no member is selected, each member with approvals gets a type 0 header row followed by one type
 * 1 row per approval. Each row's fields come from the department and from a shift value parsed out
 * of the approval's JSON data. The statistic counters start at zero in findView and
 * getEmptyNotice, and take the bean's totals after conversion. Tapping a row opens
 * ApproveDetailsNewActivity only when isManager accepts that user and approval pair.
 */
package com.app.zsha.oa.approve.ui.record.ui

import android.os.Bundle

import com.app.library.utils.LogUtil
import com.app.zsha.oa.activity.OAApproveNewListActivity
import com.app.zsha.oa.approve.ui.ApproveDetailsNewActivity
import com.app.zsha.oa.approve.ui.record.base.OAApproveBaseRecordActivity
import com.app.zsha.oa.approve.ui.record.bean.ApproveOutWorkBean
import com.app.zsha.oa.approve.ui.record.bean.ApprovePersonalListBean
import com.app.zsha.oa.approve.ui.record.bean.OADataOutWorkItemBean
import com.app.zsha.oa.approve.ui.record.bean.SimpleKeyValue
import com.app.zsha.widget.adapter.MultiItem
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonParser

class OAApproveApplySignRecordActivity : OAApproveBaseRecordActivity<ApproveOutWorkBean>() {

    /**
     * Sets the title and the two statistic labels, and shows zero counts until convertData
     * supplies real totals.
     */
    override fun findView() {
        super.findView()
        initTitleBar("补卡记录")
        initStatisticsDesc("补卡人数", "补卡次数")
        initStatisticsNum(getSpannableString(0, "人"), getSpannableString(0, "次"))
    }

    /**
     * Opens the details screen only when isManager(userId, approveId) returns true; otherwise the
     * tap does nothing beyond the base handling.
     */
    override fun onItemClick(position: Int, item: ApprovePersonalListBean.ApprovePersonalItemBean) {
        super.onItemClick(position, item)
        if (isManager(item.userId, item.approveId)) {
            // Passes the approval id, the current institutiontype and a recycle-bin flag of 0,
            // with request code 0x100.
            startActivityForResult(
                ApproveDetailsNewActivity::class.java,
                Bundle().apply {
                    putString("extra:id", item.approveId)
                    putInt("extra:type_id", OAApproveNewListActivity.institutiontype)
                    putInt("extra:is_recycle_bin", 0)
                },
                0x100
            )
        }
    }

    /**
     * Builds the rows in list order and updates the counters as a side effect before returning
     * them. A null data yields an empty list with zero counts.
     */
    override fun convertData(data: ApproveOutWorkBean?): MutableList<MultiItem<Any>> {
        val dataList = mutableListOf<MultiItem<Any>>()

        // Without a selected member every member's records are listed, otherwise only the first entry's
        if (mMemberId.isNullOrBlank()) {
            // Members whose approveList is null or empty get neither a header nor any rows.
            data?.lateList?.forEach { item ->
                if (!item?.approveList.isNullOrEmpty()) {
                    // Header row of type 0 showing the name and the approval count. For example, a
                    // null name with 3 approvals gives "- 本月补卡: 3次".
                    dataList.add(MultiItem(0, "${item?.name ?: "-"} 本月补卡: ${item?.approveList?.size ?: 0}次"))
                    item?.approveList?.forEach { approveId ->
                        val itemList = mutableListOf<SimpleKeyValue>().apply {
                            add(SimpleKeyValue("所属部门", "${item.departMentname ?: "-"}"))
                            val mapList = mutableListOf<OADataOutWorkItemBean>()
                            try {
                                // data must hold a JSON array. A parse failure or a non-array is
                                // logged, and mapList keeps only the entries parsed before the
                                // failure.
                                val element: JsonElement = JsonParser().parse(approveId?.data)
                                for (json in element.asJsonArray) {
                                    mapList.add(Gson().fromJson(json, OADataOutWorkItemBean::class.java))
                                }
                            } catch (e: Exception) {
                                LogUtil.error(OADataOutWorkItemBean::class.java, "kemo Gson解析失败：${e.message}")
                            }
                            // Status "1" reads the first parsed entry, and any other status reads
                            // the second. For example, status "2" with a one-entry array shows
                            // "-".
                            if ("1" == approveId?.status) {
                                add(SimpleKeyValue("补卡班次", "${mapList.getOrNull(0)?.value ?: "-"}"))
                            } else {
                                add(SimpleKeyValue("补卡班次", "${mapList.getOrNull(1)?.value ?: "-"}"))
                            }
                        }

                        // The type 1 row carries approveId and memberId so that onItemClick can
                        // check them with isManager.
                        dataList.add(
                            MultiItem(
                                1,
                                ApprovePersonalListBean.ApprovePersonalItemBean(
                                    item.avatar, "${item.name ?: "-"}的补卡申请", itemList, 0, "",
                                    approveId = approveId?.id, userId = item.memberId
                                )
                            )
                        )
                    }
                }
            }
        } else {
            // With a member selected, only lateList[0] is used and no header row is added.
            if (!data?.lateList.isNullOrEmpty()) {
                val item = data?.lateList?.get(0)
                item?.approveList?.forEach { approveId ->
                    val itemList = mutableListOf<SimpleKeyValue>().apply {
                        add(SimpleKeyValue("所属部门", "${item.departMentname ?: "-"}"))
                        val mapList = mutableListOf<OADataOutWorkItemBean>()
                        try {
                            val element: JsonElement = JsonParser().parse(approveId?.data)
                            for (json in element.asJsonArray) {
                                mapList.add(Gson().fromJson(json, OADataOutWorkItemBean::class.java))
                            }
                        } catch (e: Exception) {
                            LogUtil.error(OADataOutWorkItemBean::class.java, "kemo Gson解析失败：${e.message}")
                        }
                        if ("1" == approveId?.status) {
                            add(SimpleKeyValue("补卡班次", "${mapList.getOrNull(0)?.value ?: "-"}"))
                        } else {
                            add(SimpleKeyValue("补卡班次", "${mapList.getOrNull(1)?.value ?: "-"}"))
                        }
                    }

                    dataList.add(
                        MultiItem(
                            1,
                            ApprovePersonalListBean.ApprovePersonalItemBean(
                                item.avatar, "${item?.name ?: "-"}的补卡申请", itemList, 0, "",
                                approveId = approveId?.id, userId = item.memberId
                            )
                        )
                    )
                }
            }
        }
        // The counters come from leaveNum and totalTime, and fall back to 0 when data or the field
        // is null.
        initStatisticsNum(
            getSpannableString(data?.leaveNum ?: 0, "人"),
            getSpannableString(data?.totalTime ?: 0, "次")
        )

        return dataList
    }

    override fun getClz(): Class<ApproveOutWorkBean> {
        return ApproveOutWorkBean::class.java
    }

    /**
     * Also resets the counters to zero, so earlier totals are not left beside the empty message.
     */
    override fun getEmptyNotice(): String {
        initStatisticsNum(getSpannableString(0, "人"), getSpannableString(0, "次"))
        return "暂无补卡记录哦~"
    }

    /**
     * Returns the fixed string "8" to the base class.
     */
    override fun getNormal(): String {
        return "8"
    }
}
