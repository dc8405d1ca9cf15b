/*
 * Shows shift-exchange approval records for the period held in mYear, mMonth, mDay and mWeekDay,
 * either for all members when mMemberId is blank or for one member otherwise. getData fetches a
 * statistics record through DbResponse4OaAttendance, and the private convertData turns it into
 * adapter rows. In the all-member view it adds a type-0 header row per member, each followed by a
 * type-1 detail row per approval. In the one-member view it adds only detail rows. Each detail row
 * comes from parsing the approval's JSON data array by position. The statistics header starts at
 * zero in findView, is overwritten by convertData and is reset to zero by getEmptyNotice when no
 * rows come back.
 */
package com.app.zsha.oa.approve.ui.record.ui

import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.widget.TextView
import com.app.library.utils.LogUtil
import com.app.zsha.R
import com.app.zsha.extend.gone
import com.app.zsha.extend.visible
import com.app.zsha.extend.try2Int
import com.app.zsha.extend.try2Long
import com.app.zsha.oa.activity.OAApproveNewListActivity
import com.app.zsha.oa.approve.ui.ApproveDetailsNewActivity
import com.app.zsha.oa.approve.ui.record.base.OAApproveBaseRecordActivity
import com.app.zsha.oa.approve.ui.record.bean.ApproveOutWorkBean
import com.app.zsha.oa.approve.ui.record.bean.ApprovePersonalListBean
import com.app.zsha.oa.approve.ui.record.bean.OADataOutWorkItemBean
import com.app.zsha.oa.approve.ui.record.bean.OaApproveExchangeWorkRecord
import com.app.zsha.oa.approve.ui.record.bean.SimpleKeyValue
import com.app.zsha.oa.attendance.db.DbResponse4OaAttendance
import com.app.zsha.oa.util.OATimeUtils
import com.app.zsha.utils.json.PJsonUtils
import com.app.zsha.widget.adapter.MultiItem
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.google.gson.internal.LinkedTreeMap

class OAApproveExchangeWorkRecordActivity : OAApproveBaseRecordActivity<OaApproveExchangeWorkRecord>() {
    override fun findView() {
        super.findView()
        initTitleBar("调班记录")
        // A blank member id means the all-member view, which counts people; otherwise the view
        // counts exchanges. Both show zero until convertData fills in real numbers.
        if (mMemberId.isNullOrBlank()) {
            initStatisticsDesc("调班人数", "累计时长")
            initStatisticsNum(getSpannableString(0, "人"), getSpannableString(0, "小时"))
        } else {
            initStatisticsDesc("调班次数", "累计时长")
            initStatisticsNum(getSpannableString(0, "次"), getSpannableString(0, "小时"))
        }
    }

    /**
     * Gives the span from stime to etime in milliseconds as hours and minutes, dropping seconds. A
     * negative span is treated as crossing midnight: 22:00 to 02:00 gives -20h, plus 24h is 4h, so
     * "4小时". A 90-minute span gives "1小时30分钟".
     */
    private fun timeDistance(stime : Long, etime : Long) : String {
        val result = StringBuffer()
        var temp = etime - stime
        if (temp < 0) {  //不够减，从24小时借位
            temp += 1000 * 60 * 60 * 24
        }
        if (temp >= 1000 * 60 * 60) {
            result.append("${temp / (1000 * 60 * 60)}小时")
            temp %= (1000 * 60 * 60)
        }
        if (temp >= 1000 * 60) {
            result.append("${temp / (1000 * 60)}分钟")
            temp %= (1000 * 60)
        }
        // This branch runs when the span is under one minute, or still negative after the 24-hour
        // borrow, because then neither unit was appended.
        if (result.toString().isNullOrBlank()) {
            result.append("0小时")
        }
        return result.toString()
    }

    /**
     * The details screen opens only when isManager accepts this row's user and approval; otherwise
     * the click does nothing beyond the base handling.
     */
    override fun onItemClick(position: Int, item: ApprovePersonalListBean.ApprovePersonalItemBean) {
        super.onItemClick(position, item)
        if (isManager(item.userId, item.approveId)) { // 是负责人
            val bundle = Bundle()
            bundle.putString("extra:id", item.approveId)
            bundle.putInt("extra:type_id", OAApproveNewListActivity.institutiontype)
            bundle.putInt("extra:is_recycle_bin", 0)
            startActivityForResult(
                ApproveDetailsNewActivity::class.java,
                bundle,
                256
            )
        }
    }

    /**
     * On failure the empty layout is shown with a retry message. On success mData is replaced with
     * the converted rows before the adapter is notified, so the list and adapter stay in step.
     */
    override fun getData() {
        DbResponse4OaAttendance.getExchangeWorkStatisticsList(
            OaApproveExchangeWorkRecord::class.java, mYear, mMonth, mDay, mWeekDay, mMemberId, mLoadingDialog, {
                // 失败
                findViewById<ConstraintLayout>(R.id.cl_empty).visible()
                findViewById<TextView>(R.id.tv_empty).text = "网络异常, 点击重新加载~"
            }
        ) { dataResult ->
            mData.clear()
            mData.addAll(convertData(dataResult))
            LogUtil.info(javaClass, "适配器刷新啦啦啦111111~~  size=${mData.size}, mAdapter.size=${mAdapter?.itemCount}")
            mAdapter?.notifyDataSetChanged()
            // getEmptyNotice also resets the statistics header to zero, so an empty result does
            // not keep numbers from an earlier load.
            if (mData.isNullOrEmpty()) {
                findViewById<ConstraintLayout>(R.id.cl_empty).visible()
                findViewById<TextView>(R.id.tv_empty).text = getEmptyNotice()
            } else {
                findViewById<ConstraintLayout>(R.id.cl_empty).gone()
            }
        }
    }

    /**
     * data 为null,  则创造空数据的适配器
     */
    override fun convertData(data: ApproveOutWorkBean?): MutableList<MultiItem<Any>> {
        // Returns an empty list for any input, so ApproveOutWorkBean data yields no rows in this
        // activity.
        return mutableListOf()
    }

    /**
     * data 为null,  则创造空数据的适配器
     */
    private fun convertData(data: OaApproveExchangeWorkRecord?): MutableList<MultiItem<Any>> {
        val result = mutableListOf<MultiItem<Any>>()
        // 转换数据
        // 只查看我的记录数据
        if (mMemberId.isNullOrBlank()) {
            // For each member, the header row carries the name, the number of approvals and the
            // formatted memberChangeTime. A member with two approvals therefore adds three rows:
            // one header and two details.
            data?.memberTotal?.forEach {
                it?.let {
                    result.add(MultiItem(0, "${it.name ?: "-"} 本月调班: ${it.approveList?.size ?: 0}次|共${formatTime(it.memberChangeTime)}"))
                    it.approveList?.forEach { approve ->
                        val detailList = mutableListOf<SimpleKeyValue>()
                        val data = mutableListOf<OADataOutWorkItemBean>()
                        try {
                            // A parse failure is only logged. The list then keeps whatever items
                            // were added before the failure, and a missing item shows as "-".
                            val element: JsonElement = JsonParser().parse(approve?.data)
                            // approve.data is read as a JSON array of items taken by position.
                            // Items 1 and 2 give the own shift, 3 and 4 the exchanged shift, and 5
                            // the exchange partner. Item 0 is not read here.
                            for (item in element.asJsonArray) {
                                data.add(Gson().fromJson(item, OADataOutWorkItemBean::class.java))
                            }
                        } catch (e: Exception) {
                            LogUtil.error(OADataOutWorkItemBean::class.java, "devtag Gson解析失败：${e.message}")
                        }

                        // 所属部门
                        detailList.add(SimpleKeyValue("所属部门", it.memberDeparment ?: "-"))

                        // 我的班次
                        detailList.add(SimpleKeyValue("我的班次",
                                "${data.getOrNull(1)?.value ?: "-"} ${if (PJsonUtils.getJSONType(data.getOrNull(2)?.value?.toString())){ (data[2].value as LinkedTreeMap<*, *>)["value"] }else{"-"}}"))

                        // 调班班次
                        detailList.add(SimpleKeyValue("调班班次",
                                "${data.getOrNull(3)?.value ?: "-"} ${if (PJsonUtils.getJSONType(data.getOrNull(4)?.value?.toString())){ (data[4].value as LinkedTreeMap<*, *>)["value"] }else{"-"}}"))

                        // 交换人员
                        detailList.add(SimpleKeyValue("交换人员",
                                "${if (PJsonUtils.getJSONType(data.getOrNull(5)?.value?.toString())){ (data[5].value as LinkedTreeMap<*, *>)["name"] }else{"-"}}"))

                        // 调班时长
                        if (PJsonUtils.getJSONType(data.getOrNull(4)?.value?.toString())) {
                            // The duration row is added only when item 4 passes
                            // PJsonUtils.getJSONType, the same check that guards the casts to
                            // LinkedTreeMap above. Its stime and etime strings are turned into
                            // longs by OATimeUtils.getLongTime and measured with timeDistance.
                            val stime = (data[4].value as LinkedTreeMap<*, *>)["stime"].toString()
                            val etime = (data[4].value as LinkedTreeMap<*, *>)["etime"].toString()
                            val duration = timeDistance(OATimeUtils.getLongTime(stime), OATimeUtils.getLongTime(etime))
                            detailList.add(SimpleKeyValue("调班时长", duration))
                        }

                        // approve.time is taken as seconds and multiplied by 1000 before
                        // formatting. A missing or unparsable status or time goes through try2Int
                        // and try2Long instead of being read directly.
                        val detailData = ApprovePersonalListBean.ApprovePersonalItemBean(
                                avatarUrl = it.avatar,
                                title = "${it.name ?: "-"}的调班申请",
                                item = detailList,
                                status = approve?.status.try2Int(),
                                time = OATimeUtils.getTime((approve?.time.try2Long() * 1000), "yyyy-MM-dd HH:mm"),
                                userId = it.memberId,
                                approveId = approve?.id
                        )
                        // 添加在末尾
                        result.add(MultiItem(1, detailData))
                    }
                }
            }
            // The all-member header shows memberNum, or 0 when it is null, and memberTotalTime
            // formatted by getFormatTimeArrayStr.
            initStatisticsNum(getSpannableString(data?.memberNum ?: 0, "人"), getSpannableString(getFormatTimeArrayStr(data?.memberTotalTime)))
        } else { // 查看某个成员的全部记录数据
            // Only the first memberTotal entry is read in the one-member view, and no header row
            // is added, so every row in result is a detail row.
            if (!data?.memberTotal.isNullOrEmpty()) {
                data?.memberTotal?.get(0)?.let {
                    it.approveList?.forEach { approve ->
                        val detailList = mutableListOf<SimpleKeyValue>()
                        val data = mutableListOf<OADataOutWorkItemBean>()
                        try {
                            // Parse failures are handled as in the all-member branch: the error is
                            // logged and positions that were never filled show "-".
                            val element: JsonElement = JsonParser().parse(approve?.data)
                            for (item in element.asJsonArray) {
                                data.add(Gson().fromJson(item, OADataOutWorkItemBean::class.java))
                            }
                        } catch (e: Exception) {
                            LogUtil.error(OADataOutWorkItemBean::class.java, "devtag Gson解析失败：${e.message}")
                        }

                        // 所属部门
                        detailList.add(SimpleKeyValue("所属部门", it.memberDeparment ?: "-"))

                        // 我的班次
                        detailList.add(SimpleKeyValue("我的班次",
                                "${data.getOrNull(1)?.value ?: "-"} ${if (PJsonUtils.getJSONType(data.getOrNull(2)?.value?.toString())){ (data[2].value as LinkedTreeMap<*, *>)["value"] }else{"-"}}"))

                        // 调班班次
                        detailList.add(SimpleKeyValue("调班班次",
                                "${data.getOrNull(3)?.value ?: "-"} ${if (PJsonUtils.getJSONType(data.getOrNull(4)?.value?.toString())){ (data[4].value as LinkedTreeMap<*, *>)["value"] }else{"-"}}"))

                        // 交换人员
                        detailList.add(SimpleKeyValue("交换人员",
                                "${if (PJsonUtils.getJSONType(data.getOrNull(5)?.value?.toString())){ (data[5].value as LinkedTreeMap<*, *>)["name"] }else{"-"}}"))

                        // 调班时长
                        if (PJsonUtils.getJSONType(data.getOrNull(4)?.value?.toString())) {
                            // The duration row appears only when item 4 passes the same JSON check
                            // as in the all-member branch.
                            val stime = (data[4].value as LinkedTreeMap<*, *>)["stime"].toString()
                            val etime = (data[4].value as LinkedTreeMap<*, *>)["etime"].toString()
                            val duration = timeDistance(OATimeUtils.getLongTime(stime), OATimeUtils.getLongTime(etime))
                            detailList.add(SimpleKeyValue("调班时长", duration))
                        }

                        // Rows have the same shape as in the all-member branch, so onItemClick
                        // handles both views alike.
                        val detailData = ApprovePersonalListBean.ApprovePersonalItemBean(
                                avatarUrl = it.avatar,
                                title = "${it.name ?: "-"}的调班申请",
                                item = detailList,
                                status = approve?.status.try2Int(),
                                time = OATimeUtils.getTime((approve?.time.try2Long() * 1000), "yyyy-MM-dd HH:mm"),
                                userId = it.memberId,
                                approveId = approve?.id
                        )
                        // 添加在末尾
                        result.add(MultiItem(1, detailData))
                    }
                }
            }
            // result.size equals the number of approvals here because only detail rows were added
            // in this branch.
            initStatisticsNum(getSpannableString(result.size, "次"), getSpannableString(getFormatTimeArrayStr(data?.memberTotalTime)))
        }

        return result
    }

    override fun getClz(): Class<OaApproveExchangeWorkRecord> {
        // Gives the base class the record type that this activity works with.
        return OaApproveExchangeWorkRecord::class.java
    }

    override fun getNormal(): String {
        return "12"
    }

    /**
     * Besides returning the empty-list message, this resets the statistics labels and numbers to
     * zero in the same way findView does.
     */
    override fun getEmptyNotice(): String {
        if (mMemberId.isNullOrBlank()) {
            initStatisticsDesc("调班人数", "累计时长")
            initStatisticsNum(getSpannableString(0, "人"), getSpannableString(0, "小时"))
        } else {
            initStatisticsDesc("调班次数", "累计时长")
            initStatisticsNum(getSpannableString(0, "次"), getSpannableString(0, "小时"))
        }
        return "暂无调班记录哦~"
    }
}
