/*
 * Lists missing clock-in records and, in a header strip, shows two counts whose meaning depends on
 * whether mMemberId is blank. convertData flattens an ApproveOutWorkBean into MultiItem entries:
 * type 0 headers, one per person, and type 1 records, one per missing clock-in. With a blank
 * member id the strip shows people and record counts; otherwise it shows this member's record
 * count and the remaining make-up allowance. The two fields lostCardNum and fillCardNum are shared
 * by convertData, getEmptyNotice and the make-up request callback in getData. Whichever of these
 * runs last redraws the strip with both current values.
 */
package com.app.zsha.oa.approve.ui.record.ui

import com.app.zsha.extend.toast
import com.app.zsha.oa.approve.ui.record.base.OAApproveBaseRecordActivity
import com.app.zsha.oa.approve.ui.record.bean.ApproveOutWorkBean
import com.app.zsha.oa.approve.ui.record.bean.ApprovePersonalListBean
import com.app.zsha.oa.approve.ui.record.bean.SimpleKeyValue
import com.app.zsha.oa.attendance.ui.OAAttendanceTotalPersonalNewActivity
import com.app.zsha.oa.bean.FillCardNumBean
import com.app.zsha.oa.biz.OAAttendanceGetFillCardNumBiz
import com.app.zsha.widget.adapter.MultiItem

class OAApproveLostSignRecordActivity : OAApproveBaseRecordActivity<ApproveOutWorkBean>() {
    override fun findView() {
        super.findView()
        // The right-hand title action opens the make-up record screen, passing along the same
        // year, month, day and member filters.
        initTitleBar("缺卡记录", "补卡记录") {
            launch(this, OAApproveApplySignRecordActivity::class.java,
                    mYear, mMonth, mDay, mMemberId)
        }
        // The counts start at zero here and are replaced once data or the make-up allowance
        // arrives.
        if (mMemberId.isNullOrBlank()) {
            initStatisticsDesc("缺卡人数", "缺卡次数")
            initStatisticsNum(getSpannableString(0, "人"), getSpannableString(0, "次"))
        } else {
            initStatisticsDesc("缺卡次数", "可补次数")
            initStatisticsNum(getSpannableString(0, "次"), getSpannableString(0, "次"))
        }
    }

    override fun onItemClick(position: Int, item: ApprovePersonalListBean.ApprovePersonalItemBean) {
        super.onItemClick(position, item)
        OAAttendanceTotalPersonalNewActivity.launch(this, item.avatarUrl ?: "",
                item.userName ?: "", item.userId ?: "")
    }

    override fun getNormal() = "4"

    override fun convertData(data: ApproveOutWorkBean?): MutableList<MultiItem<Any>> {
        val list = mutableListOf<MultiItem<Any>>()
        // Team mode: a person with an empty or null kqList gets no header, so they are not counted
        // as a person.
        if (mMemberId.isNullOrBlank()) {
            data?.lateList?.forEach {
                it?.let { late ->
                    if (!late.kqList.isNullOrEmpty()) {
                        list.add(MultiItem(0, "${late.name ?: "-"} " +
                                "本月缺卡: ${late.kqList?.size ?: 0}次"))
                        late.kqList?.forEach { approve ->
                            val detailsList = mutableListOf<SimpleKeyValue>()
                            detailsList.add(SimpleKeyValue("所属部门", late.departMentname
                                    ?: "-"))
                            detailsList.add(SimpleKeyValue("工作日期", "${approve?.year}-" +
                                    "${approve?.mouth}-${approve?.day}"))
                            // Status "2" shows the record's end time; any other status, including
                            // null, shows the start time.
                            if (approve?.status == "2") {
                                detailsList.add(SimpleKeyValue("下班时间", approve?.etime ?: "-"))
                            } else {
                                detailsList.add(SimpleKeyValue("上班时间", approve?.stime ?: "-"))
                            }
                            list.add(MultiItem(1, ApprovePersonalListBean.ApprovePersonalItemBean(
                                    late.avatar,
                                    "${late.name ?: "-"}的缺卡班次",
                                    detailsList,
                                    0,
                                    "",
                                    userId = late.memberId,
                                    userName = late.name
                            )))
                        }
                    }
                }
            }
            // Example: two people with 3 and 1 records yield 2 headers and 4 record items, so the
            // strip reads 2 people and 4 times.
            val personCount = list.filter { it.type == 0 }.size
            val numCount = list.filter { it.type == 1 }.size
            initStatisticsNum(getSpannableString(personCount, "人"), getSpannableString(numCount, "次"))
        } else {
            // Member mode adds no header items, so every list entry is a record.
            data?.lateList?.forEach {
                it?.let { late ->
                    late.kqList?.forEach { approve ->
                        val detailsList = mutableListOf<SimpleKeyValue>()
                        detailsList.add(SimpleKeyValue("所属部门", late.departMentname
                                ?: "-"))
                        detailsList.add(SimpleKeyValue("工作日期", "${approve?.year}-" +
                                "${approve?.mouth}-${approve?.day}"))
                        if (approve?.status == "2") {
                            detailsList.add(SimpleKeyValue("下班时间", approve?.etime ?: "-"))
                        } else {
                            detailsList.add(SimpleKeyValue("上班时间", approve?.stime ?: "-"))
                        }
                        list.add(MultiItem(1, ApprovePersonalListBean.ApprovePersonalItemBean(
                                late.avatar,
                                "${late.name ?: "-"}的缺卡班次",
                                detailsList,
                                0,
                                "",
                                userId = late.memberId,
                                userName = late.name
                        )))
                    }
                }
            }
            // Stored so the make-up callback can redraw the record count alongside the allowance
            // it receives.
            lostCardNum = list.size
            initStatisticsNum(getSpannableString(lostCardNum, "次"), getSpannableString(fillCardNum, "次"))
        }
        return list
    }

    /**
     * On an empty result, member mode keeps fillCardNum because it comes from a separate request
     * and is still valid.
     */
    override fun getEmptyNotice(): String {
        if (mMemberId.isNullOrBlank()) {
            initStatisticsNum(getSpannableString(0, "人"), getSpannableString(0, "次"))
        } else {
            initStatisticsNum(getSpannableString(0, "次"), getSpannableString(fillCardNum, "次"))
        }
        return "暂无缺卡记录哦~"
    }

    private var lostCardNum = 0
    private var fillCardNum = 0
    override fun getData() {
        super.getData()
        // The allowance is requested only when a member is selected, after the base data request
        // has been started.
        if (!mMemberId.isNullOrBlank()) {
            getFillCardNum(object : OAAttendanceGetFillCardNumBiz.Callback {
                override fun onSuccess(bean: FillCardNumBean?) {
                    // Allowance is all_count minus c_count, with null fields read as 0; for
                    // example, 3 and 1 give 2.
                    fillCardNum = (bean?.all_count ?: 0) - (bean?.c_count ?: 0)
                    initStatisticsNum(getSpannableString(lostCardNum, "次"), getSpannableString(fillCardNum, "次"))
                }

                override fun onFailure(msg: String?, responseCode: Int) {
                    // On failure fillCardNum keeps its previous value and a toast is shown only
                    // when a message is present.
                    msg?.let { toast(msg) }
                }
            })
        }
    }

    override fun getClz() = ApproveOutWorkBean::class.java
}
