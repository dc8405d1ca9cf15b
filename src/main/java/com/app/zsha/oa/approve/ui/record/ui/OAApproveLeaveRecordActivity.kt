/*
 * Builds the rows and summary bar for a leave-record list screen from an ApproveOutWorkBean. A
 * blank mMemberId selects the team view; otherwise the screen shows one member. convertData turns
 * each leave request into a list row, reading the request's form fields from a JSON array string.
 * findView, getEmptyNotice and convertData all set the statistics bar, and the labels they use
 * depend on the same mMemberId check. Clicking a row opens the approval details only when
 * isManager accepts that user and approval.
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
import com.google.gson.JsonParser

/**
 * 请假记录
 */
class OAApproveLeaveRecordActivity : OAApproveBaseRecordActivity<ApproveOutWorkBean>() {
    // 从Bean类绑定数据至RecyclerView Item
    override fun convertData(data: ApproveOutWorkBean?): List<MultiItem<Any>>? {
        // retList keeps rows in display order. View type 0 is a header text for one person, and
        // view type 1 is an ApprovePersonalItemBean for one leave request.
        val retList = ArrayList<MultiItem<Any>>()
        // In the team view, every non-null lateList entry gets a header followed by its requests.
        // In the member view, only the requests of the first entry are listed, with no header.
        if (mMemberId.isNullOrBlank()) {
            data?.lateList?.forEach { late ->
                if (null != late) {
                    // Normal
                    val title = "${late.name ?: "-"} 本月请假: ${late.approveList?.size ?: 0}次|" +
                            "共${formatTime(late.total_time)}"
                    // The header counts requests by the size of approveList, so a person with 2
                    // requests shows 本月请假: 2次, followed by total_time passed through formatTime.
                    retList.add(MultiItem(0, title))
                    late.approveList?.forEach {
                        val datas = ArrayList<SimpleKeyValue>()
                        // 解析审批表单数据
                        val list = ArrayList<OADataOutWorkItemBean>()
                        try {
                            // data holds the approval form as a JSON array string. Each element is
                            // mapped to an OADataOutWorkItemBean, with a new Gson created for
                            // every element.
                            val element = JsonParser().parse(it?.data)
                            for (item in element.asJsonArray) {
                                list.add(Gson().fromJson(item, OADataOutWorkItemBean::class.java))
                            }
                        } catch (e: Exception) {
                            // On any exception the error is logged and list keeps whatever entries
                            // were parsed before the failure. The lookups below use getOrNull, so
                            // missing fields show "-" instead of throwing.
                            LogUtil.error(OADataOutWorkItemBean::class.java, "jdoe Gson解析失败：${e.message}")
                        }
                        datas.apply {
                            add(SimpleKeyValue("所属部门", late.departMentname ?: "-"))
                            // Form fields are read by position: index 1 is the start time, 2 the
                            // end time and 3 the duration. Index 0 is not displayed.
                            add(SimpleKeyValue("开始时间", "${list.getOrNull(1)?.value ?: "-"}"))
                            add(SimpleKeyValue("结束时间", "${list.getOrNull(2)?.value ?: "-"}"))
                            var suffix = ""
                            // The unit is appended only when it is non-null and the value text
                            // does not already contain it. For example, value "3" with unit "天"
                            // gives "3天", while value "3天" stays "3天".
                            if (null != list.getOrNull(3)?.unit) {
                                if (!"${list[3].value}".contains("${list[3].unit}"))
                                    suffix = list[3].unit!!
                            }
                            add(SimpleKeyValue("请假时长", "${list.getOrNull(3)?.value ?: "-"}$suffix"))
                        }
                        retList.add(MultiItem(1,
                                ApprovePersonalListBean.ApprovePersonalItemBean(
                                        late.avatar,
                                        it?.searchTitle ?: "${late.name ?: "-"}的请假申请",
                                        datas,
                                        it?.status.try2Int(),
                                        OATimeUtils.getTime(it?.time.try2Long() * 1000, "yyyy-MM-dd HH:mm"),
                                        userId = late.memberId,
                                        approveId = it?.id)
                        ))
                    }
                }
            }
            // 赋值统计栏信息
            initStatisticsNum(getSpannableString(data?.leaveNum ?: 0, "人"),
                    getSpannableString(getFormatTimeArrayStr(data?.totalTime)))
        } else {
            data?.lateList?.let {
                if (!it.isNullOrEmpty() && null != it[0]) {
                    // Any entries after the first in lateList are ignored in the member view.
                    val late = it[0]
                    late?.approveList?.forEach {
                        val datas = ArrayList<SimpleKeyValue>()
                        // 解析审批表单数据
                        val list = ArrayList<OADataOutWorkItemBean>()
                        try {
                            val element = JsonParser().parse(it?.data)
                            for (item in element.asJsonArray) {
                                list.add(Gson().fromJson(item, OADataOutWorkItemBean::class.java))
                            }
                        } catch (e: Exception) {
                            LogUtil.error(OADataOutWorkItemBean::class.java, "jdoe Gson解析失败：${e.message}")
                        }
                        datas.apply {
                            add(SimpleKeyValue("所属部门", late.departMentname ?: "-"))
                            add(SimpleKeyValue("开始时间", "${list.getOrNull(1)?.value ?: "-"}"))
                            add(SimpleKeyValue("结束时间", "${list.getOrNull(2)?.value ?: "-"}"))
                            var suffix = ""
                            if (null != list.getOrNull(3)?.unit) {
                                if (!"${list[3].value}".contains("${list[3].unit}"))
                                    suffix = list[3].unit!!
                            }
                            add(SimpleKeyValue("请假时长", "${list.getOrNull(3)?.value ?: "-"}$suffix"))
                        }
                        retList.add(MultiItem(1,
                                ApprovePersonalListBean.ApprovePersonalItemBean(
                                        late.avatar,
                                        it?.searchTitle ?: "${late.name ?: "-"}的请假申请",
                                        datas,
                                        it?.status.try2Int(),
                                        OATimeUtils.getTime(it?.time.try2Long() * 1000, "yyyy-MM-dd HH:mm"),
                                        userId = late.memberId,
                                        approveId = it?.id)
                        ))
                    }
                }
            }
            // 赋值统计栏信息
            initStatisticsNum(getSpannableString(retList.size, "次"),
                    getSpannableString(getFormatTimeArrayStr(data?.totalTime)))
        }
        return retList
    }

    // 空页面显示文字
    override fun getEmptyNotice(): String {
        // Resets the bar to the current mode's labels with zero values, as findView does, then
        // returns the same notice text in both modes.
        return if (mMemberId.isNullOrBlank()) {
            initStatisticsDesc("请假人数", "累计时长")
            initStatisticsNum(getSpannableString(0, "人"),
                    getSpannableString(0, "小时"))
            "暂无请假记录哦~"
        } else {
            initStatisticsDesc("请假次数", "累计时长")
            initStatisticsNum(getSpannableString(0, "次"),
                    getSpannableString(0, "小时"))
            "暂无请假记录哦~"
        }
    }

    /**
     * Returns the bean class that matches this activity's type argument.
     */
    override fun getClz(): Class<ApproveOutWorkBean> {
        return ApproveOutWorkBean::class.java
    }

    override fun getNormal(): String {
        return "5"
    }

    override fun onItemClick(position: Int, item: ApprovePersonalListBean.ApprovePersonalItemBean) {
        super.onItemClick(position, item)
        // The details screen opens only when isManager returns true for this user and approval;
        // otherwise a click does nothing beyond super.
        if (isManager(item.userId, item.approveId)) {
            startActivityForResult(ApproveDetailsNewActivity::class.java, Bundle().apply {
                putString("extra:id", item.approveId)
                // The details screen receives the approval id, the type id from
                // OAApproveNewListActivity.institutiontype, and is_recycle_bin 0. Its result comes
                // back under request code 256.
                putInt("extra:type_id", OAApproveNewListActivity.institutiontype)
                putInt("extra:is_recycle_bin", 0)
            }, 256)
        }
    }

    override fun findView() {
        // super.findView runs first; then the title and the bar labels are set. The team view
        // starts with 请假人数 in 人 and the member view with 请假次数 in 次, both at zero 小时.
        super.findView()
        initTitleBar("请假记录")
        if (mMemberId.isNullOrBlank()) {
            initStatisticsDesc("请假人数", "累计时长")
            initStatisticsNum(getSpannableString(0, "人"),
                    getSpannableString(0, "小时"))
        } else {
            initStatisticsDesc("请假次数", "累计时长")
            initStatisticsNum(getSpannableString(0, "次"),
                    getSpannableString(0, "小时"))
        }
    }
}
