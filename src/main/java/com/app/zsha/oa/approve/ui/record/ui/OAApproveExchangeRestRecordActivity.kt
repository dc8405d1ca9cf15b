/*
 * Builds the rows and summary figures for a 调休 record screen on top of a generic record base
 * activity that supplies mMemberId and the parsed ApproveOutWorkBean. A blank mMemberId means the
 * company view: each person in lateList gets a type 0 header row followed by one type 1 row per
 * approval. A non-blank mMemberId shows only the approvals of the first lateList entry. Each
 * approval's data field is a JSON array string whose positions 1, 2 and 3 are read as start time,
 * end time and duration. findView and getEmptyNotice reset the statistics to zero, convertData
 * replaces them with real totals, and getData adds a remaining-time figure when the member is the
 * logged-in user.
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
import com.app.zsha.widget.adapter.MultiItem
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonParser

/**
 * @Description: 调休记录，公共 Activity，复用给全公司记录和个人记录使用
 */
class OAApproveExchangeRestRecordActivity : OAApproveBaseRecordActivity<ApproveOutWorkBean>() {
    override fun getClz(): Class<ApproveOutWorkBean> {
        return ApproveOutWorkBean::class.java
    }

    /**
     * The statistics labels depend on the view: company records count people (人), while personal
     * records count occurrences (次).
     */
    override fun findView() {
        super.findView()
        initTitleBar("调休记录")
        if (mMemberId.isNullOrBlank()) {
            initStatisticsDesc("调休人数", "累计时长")
            initStatisticsNum(getSpannableString(0, "人"), getSpannableString(0, "小时"))
        } else {
            initStatisticsDesc("调休次数", "累计时长")
            initStatisticsNum(getSpannableString(0, "次"), getSpannableString(0, "小时"))
        }
    }

    /**
     * The details screen opens only when isManager accepts this user id and approval id; request
     * code 256 identifies the result when it returns.
     */
    override fun onItemClick(position: Int, item: ApprovePersonalListBean.ApprovePersonalItemBean) {
        super.onItemClick(position, item)
        if (isManager(item.userId, item.approveId)) {
            val bundle = Bundle()
            bundle.putString("extra:id", item.approveId)
            bundle.putInt("extra:type_id", OAApproveNewListActivity.institutiontype)
            bundle.putInt("extra:is_recycle_bin", 0)
            startActivityForResult(ApproveDetailsNewActivity::class.java, bundle, 256)
        }
    }

    override fun getNormal(): String {
        return "11"
    }

    /**
     * @param recordData
     *     1、如果传了 memberId，表示是某个人的调休记录，全部展示就行了
     *     2、如果没传 memberId，表示是公司的调休记录，多了姓名之后换行摆放，然后可能还有二级列表
     */
    override fun convertData(recordData: ApproveOutWorkBean?): List<MultiItem<Any>> {
        val data = ArrayList<MultiItem<Any>>()
        // In the company view, the first statistic is the server-supplied leaveNum rather than a
        // count of rows.
        if (mMemberId.isNullOrBlank()) {
            recordData?.lateList?.forEach { late ->
                if (late == null) return@forEach
                val time = formatTime(late.member_time)
                // The header text uses "-" for a missing name and 0 for a missing list, so a null
                // name with two approvals gives "- 本月调休: 2次|共" followed by the formatted time.
                data.add(MultiItem<Any>(type = 0, t = "${late.name ?: "-"} 本月调休: ${late.approveList?.size ?: 0}次|共$time"))
                late.approveList?.forEach {
                    // 拼装二级列表数据
                    val dataExchangeRest = ArrayList<SimpleKeyValue>()
                    val dataExchangeRestData = ArrayList<OADataOutWorkItemBean>()
                    try {
                        // If data is null or is not a JSON array, the exception is logged and the
                        // list stays empty or partly filled, so the lookups below fall back to
                        // "-".
                        val element: JsonElement = JsonParser().parse(it?.data)
                        for (itemElement in element.asJsonArray) {
                            dataExchangeRestData.add(Gson().fromJson(itemElement, OADataOutWorkItemBean::class.java))
                        }
                    } catch (e: Exception) {
                        LogUtil.error(OADataOutWorkItemBean::class.java, "jdoe Gson解析失败：" + e.message)
                    }
                    dataExchangeRest.add(SimpleKeyValue("所属部门", late.departMentname ?: "-"))
                    // Fields are picked by index, so this depends on the server keeping start, end
                    // and duration at positions 1, 2 and 3 of the array.
                    dataExchangeRest.add(SimpleKeyValue("开始时间", dataExchangeRestData.getOrNull(1)?.value?.toString() ?: "-"))
                    dataExchangeRest.add(SimpleKeyValue("结束时间", dataExchangeRestData.getOrNull(2)?.value?.toString() ?: "-"))
                    // The unit is appended only when the value text does not already contain it:
                    // value "4" with unit "小时" shows "4小时", and value "4小时" with the same unit
                    // also shows "4小时" instead of "4小时小时".
                    val interval = if (dataExchangeRestData.getOrNull(3)?.unit != null && !dataExchangeRestData[3].value.toString().contains(dataExchangeRestData[3].unit.toString())) dataExchangeRestData[3].unit else ""
                    dataExchangeRest.add(SimpleKeyValue("调休时长", "${dataExchangeRestData.getOrNull(3)?.value ?: "-"}${interval}"))
                    data.add(MultiItem(type = 1, t = ApprovePersonalListBean.ApprovePersonalItemBean(avatarUrl = late.avatar, title = "${late.name ?: "-"}的调休申请", item = dataExchangeRest, status = it?.status.try2Int(),
                            time = OATimeUtils.getTime(it?.time.try2Long() * 1000, "yyyy-MM-dd HH:mm"), userId = late.memberId, approveId = it?.id)))
                }
            }
            initStatisticsNum(getSpannableString(recordData?.leaveNum
                    ?: 0, "人"), getSpannableString(getFormatTimeArrayStr(recordData?.totalTime)))
        } else {
            // When recordData is null, the comparison is null != true, which is true; the safe
            // calls below then do nothing and data stays empty.
            if (recordData?.lateList?.isNullOrEmpty() != true) {
                recordData?.lateList?.get(0)?.apply {
                    approveList?.forEach {
                        // 拼装二级列表数据
                        val dataExchangeRest = ArrayList<SimpleKeyValue>()
                        val dataExchangeRestData = ArrayList<OADataOutWorkItemBean>()
                        try {
                            val element: JsonElement = JsonParser().parse(it?.data)
                            for (itemElement in element.asJsonArray) {
                                dataExchangeRestData.add(Gson().fromJson(itemElement, OADataOutWorkItemBean::class.java))
                            }
                        } catch (e: Exception) {
                            LogUtil.error(OADataOutWorkItemBean::class.java, "jdoe Gson解析失败：" + e.message)
                        }
                        dataExchangeRest.add(SimpleKeyValue("所属部门", departMentname ?: "-"))
                        dataExchangeRest.add(SimpleKeyValue("开始时间", dataExchangeRestData.getOrNull(1)?.value?.toString() ?: "-"))
                        dataExchangeRest.add(SimpleKeyValue("结束时间", dataExchangeRestData.getOrNull(2)?.value?.toString() ?: "-"))
                        val interval = if (dataExchangeRestData.getOrNull(3)?.unit != null && !dataExchangeRestData[3].value.toString().contains(dataExchangeRestData[3].unit.toString())) dataExchangeRestData[3].unit else ""
                        dataExchangeRest.add(SimpleKeyValue("调休时长", "${dataExchangeRestData.getOrNull(3)?.value ?: "-"}${interval}"))
                        data.add(MultiItem(type = 1, t = ApprovePersonalListBean.ApprovePersonalItemBean(avatarUrl = avatar, title = "${name
                                ?: "-"}的调休申请", item = dataExchangeRest, status = it?.status.try2Int(),
                                time = OATimeUtils.getTime(it?.time.try2Long() * 1000, "yyyy-MM-dd HH:mm"), userId = memberId, approveId = it?.id)))
                    }
                }

            }
            // The personal count is the number of approval rows built above, so each approval
            // counts as one occurrence.
            initStatisticsNum(getSpannableString(data.size, "次"), getSpannableString(getFormatTimeArrayStr(recordData?.totalTime)))
        }
        return data
    }

    override fun getData() {
        super.getData()
        // 如果是查看自己的，需要请求调休剩余时长，并显示
        if (mMemberId == DaoSharedPreferences.getInstance().userId) {
            getExchangeRestTime {
                // The remaining figure is overTime minus changeRestTime, with missing values taken
                // as 0; for example, 10 minus 4 passes 6 to the formatter.
                initStatistics3("调休剩余", getSpannableString(getFormatTimeArrayStr(it?.overTime.try2Int() - it?.changeRestTime.try2Int())))
            }
        }
    }

    /**
     * Besides returning the notice text, this resets the labels and zero figures so that no totals
     * from an earlier load remain on an empty result.
     */
    override fun getEmptyNotice(): String {
        if (mMemberId.isNullOrBlank()) {
            initStatisticsDesc("调休人数", "累计时长")
            initStatisticsNum(getSpannableString(0, "人"), getSpannableString(0, "小时"))
        } else {
            initStatisticsDesc("调休次数", "累计时长")
            initStatisticsNum(getSpannableString(0, "次"), getSpannableString(0, "小时"))
        }
        return "暂无调休记录哦~"
    }
}
