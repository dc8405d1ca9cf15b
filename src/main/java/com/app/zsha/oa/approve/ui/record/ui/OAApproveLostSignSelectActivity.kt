/*
 * Lists the current member's attendance shifts that are missing a clock-in or clock-out for one
 * month, shows how many are missing and how many make-up punches remain, and submits one chosen
 * shift. convertData turns the server bean into one list row per missing punch and sets the
 * missing count. getData fetches the remaining allowance separately, and both results feed
 * initStatisticsNum. On submit, the shift is checked and confirmed through checkIsApprove. It is
 * then returned to the caller when in select mode, or handed to the common approval screen under
 * the flow type whose id is "31".
 */
package com.app.zsha.oa.approve.ui.record.ui

import android.app.Activity
import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.app.library.utils.LogUtil
import com.app.zsha.R
import com.app.zsha.biz.CommonHttpBiz
import com.app.zsha.db.DaoSharedPreferences
import com.app.zsha.extend.setOnRxClickListener
import com.app.zsha.extend.toast
import com.app.zsha.extend.visible
import com.app.zsha.oa.approve.model.FlowTypeListModel
import com.app.zsha.oa.approve.ui.ApproveCommonActivity
import com.app.zsha.oa.approve.ui.record.base.OAApproveBaseRecordActivity
import com.app.zsha.oa.approve.ui.record.bean.ApproveAttendanceRecheckBean
import com.app.zsha.oa.approve.ui.record.bean.ApproveOutWorkBean
import com.app.zsha.oa.approve.ui.record.bean.ApprovePersonalListBean.ApprovePersonalItemBean
import com.app.zsha.oa.approve.ui.record.bean.SimpleKeyValue
import com.app.zsha.oa.attendance.db.DbResponse4OaAttendance
import com.app.zsha.oa.bean.FillCardNumBean
import com.app.zsha.oa.biz.OAAttendanceGetFillCardNumBiz
import com.app.zsha.oa.http.DataManager
import com.app.zsha.oa.util.OATimeUtils
import com.app.zsha.utils.TimeUtil
import com.app.zsha.widget.adapter.MultiItem

/**
 * 补卡流程
 */
class OAApproveLostSignSelectActivity : OAApproveBaseRecordActivity<ApproveOutWorkBean>() {
    companion object {
        const val OA_APPROVE_LOST_SIGN_SELECT_REQUEST_CODE = 4566

        /**
         * Always passes day -1 and the stored user id as the member, and opens for a result under
         * the request code above; recordId is only used after loading, to preselect the matching
         * row.
         */
        fun launch(act: Activity?, year: Int = TimeUtil.getYear(), month: Int = TimeUtil.getMonth(), selectModel: Boolean = true, recordId: String? = null) {
            val intent = Intent(act, OAApproveLostSignSelectActivity::class.java)
            intent.putExtra("extra:year", year)
            intent.putExtra("extra:month", month)
            intent.putExtra("extra:day", -1)
            intent.putExtra("extra:member_id", DaoSharedPreferences.getInstance().userId)
            intent.putExtra("extra:boolean", selectModel)
            intent.putExtra("extra:" + "id", recordId)
            act?.startActivityForResult(intent, OA_APPROVE_LOST_SIGN_SELECT_REQUEST_CODE)
            LogUtil.info(javaClass, "默认选中的记录id: launch " + recordId)

        }
    }

    private var mDefaultRecordId: String? = null
    private var mSelectModel: Boolean = false;
    /**
     * Set by convertData to the number of rows built; fillCardNum stays 0 until the getData
     * callback arrives, so submit is refused until then.
     */
    private var lostCardNum = 0
    private var fillCardNum: Int = 0

    override fun initIntent() {
        super.initIntent();
        // Defaults to false when the extra is absent, which routes submit to the approval screen
        // instead of returning a result.
        mSelectModel = intent.getBooleanExtra("extra:boolean", false)
        mDefaultRecordId = intent.getStringExtra("extra:" + "id");
        LogUtil.info(javaClass, "默认选中的记录id: " + mDefaultRecordId)

    }


    override fun findView() {
        super.findView()
        // The title bar action opens the make-up record list with the same year, month, day and
        // member.
        initTitleBar("选择补卡班次", "补卡记录") {
            OAApproveBaseRecordActivity.launch(this, OAApproveApplySignRecordActivity::class.java, mYear, mMonth, mDay, mMemberId)
        }
        findViewById<View>(R.id.v_bg_bottom).visible()
        initStatisticsDesc("缺卡次数", "可补次数")
        initStatisticsNum(getSpannableString(0, "次"), getSpannableString(0, "次"))
    }

    override fun notifyDataSetChanged() {
        super.notifyDataSetChanged()
        if (mData.isNullOrEmpty()) {
        } else {
            // The fold keeps the last row whose source id equals mDefaultRecordId. If none match,
            // it returns the start value 0, so the first row is selected. For example, matches at
            // rows 1 and 3 select row 3. A null default id matches only rows whose source or
            // source id is null.
            val index = mData.foldIndexed(0) { index, acc, approveOutWorkBean ->
                if ((approveOutWorkBean.t is ApprovePersonalItemBean)) {
                    LogUtil.info(javaClass, "这是什么鬼" + index + " " + approveOutWorkBean.t.source)
                    if (approveOutWorkBean.t.source?.id == mDefaultRecordId) {
                        index
                    } else {
                        acc
                    }
                } else {
                    acc;
                }
            }
            mAdapter?.selectPosition(index)
            findViewById<RecyclerView>(R.id.rv).scrollToPosition(index)
        }
    }

    override fun onItemClick(position: Int, item: ApprovePersonalItemBean) {
        super.onItemClick(position, item)
        mAdapter?.selectPosition(position);
    }

    /**
     * 获取补卡申请的类型id 之后传递给申请页面使用
     */
    private val mApproveTypeList: MutableList<FlowTypeListModel.FlowTypeListModelItem?> = ArrayList()

    /**
     * Loads the flow types once and caches the non-null entries. On success doAfter runs; on error
     * only a toast is shown and doAfter never runs. Once the cache is filled, later calls run
     * doAfter at once. An empty server list leaves the cache empty, so the next call requests
     * again.
     */
    private fun doAfterGetApproveType(doAfter: () -> Unit) {
        if (mApproveTypeList.isEmpty()) {
            CommonHttpBiz(FlowTypeListModel.FlowTypeListModelItem::class.java)
                    .onSuccessArray {
                        mApproveTypeList.clear()
                        mApproveTypeList.addAll(it.filterNotNull())
                        doAfter()
                    }.onError { msg, response ->
                        toast(msg)
                    }
                    .request("member/approve/getFlowTypeList", DataManager.getSimpleKeyValue("type", "1"), mLoadingDialog)
        } else {
            doAfter()
        }
    }

    override fun initClick() {
        super.initClick();
        findViewById<TextView>(R.id.tv_submit).setOnRxClickListener {
            //判断补卡次数是否有效
            if (fillCardNum <= 0) {
                toast("补卡次数不足! ")
                return@setOnRxClickListener
            }
            //当前选中的选项
            var mSelectIndex = mAdapter?.selectIndex ?: -1;
            LogUtil.info(this.javaClass, "提交按钮, mSelectIndex=${mAdapter?.selectIndex}, size=${mData.size}, mSelectModel=${mSelectModel}")
            //总共有多少项
            val size = mData.size
            if (mSelectIndex < 0 || size <= mSelectIndex) {
                toast("请先选择补卡班次")
                return@setOnRxClickListener
            }
            LogUtil.info(this.javaClass, "提交按钮 数据是: ${mData[mSelectIndex].t}")
            // Rows of any other type are ignored without feedback.
            if (mData[mSelectIndex].t is ApprovePersonalItemBean) {
                val source = (mData[mSelectIndex].t as ApprovePersonalItemBean).source!!
                // Status "2" marks a missing clock-out, matching convertData, so the end time is
                // used; any other status uses the start time. The time is parsed from
                // year-mouth-day plus that time with the pattern "yyyy-MM-dd HH:mm".
                val sfTime = if (source.status == "2") source.etime else source.stime
                val time = OATimeUtils.getLongTime(source.year + "-" + source.mouth + "-" + source.day + " " + sfTime, "yyyy-MM-dd HH:mm")
                val bean = ApproveAttendanceRecheckBean(time, type = source.status, sTime = source.stime, eTime = source.etime)

                // Builds the confirmation text from the date, weekday, and either the clock-out or
                // clock-in time of the shift.
                var approveInfo = "${OATimeUtils.getTime(time, "yyyy-MM-dd")}${OATimeUtils.getWeek(time)}，" +
                        if (source.status == "2") {
                            "下班时间${source.etime}"
                        } else {
                            "上班时间${source.stime}"
                        }
                approveInfo = "补卡班次为$approveInfo"

                // The result is delivered or the approval screen is opened only from
                // checkApprove's callback, so nothing happens unless that check calls back.
                checkIsApprove(approveInfo) {
                    if (mSelectModel) {
                        val intent = Intent();
                        intent.putExtra("extra:bean", bean);
                        setResult(Activity.RESULT_OK, intent);
                        finish()
                    } else {
                        doAfterGetApproveType {
                            // Only the flow type with typeId "31" is accepted; if it is absent,
                            // the user gets a toast and the screen stays open.
                            val mSelectApproveType = mApproveTypeList.firstOrNull { it?.typeId == "31" };
                            if (mSelectApproveType != null) {
                                ApproveCommonActivity.launch(this, mSelectApproveType, attendanceBean = bean)
                                finish()
                            } else {
                                toast("获取补卡申请类型失败");
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Passes the confirmation text and the loading dialog to DbResponse4OaAttendance.checkApprove
     * and forwards its callback to next.
     */
    private fun checkIsApprove(approveInfo: String, next: () -> Unit) {
        DbResponse4OaAttendance.checkApprove(approveInfo, mLoadingDialog) {
            next()
        }
    }

    override fun getClz() = ApproveOutWorkBean::class.java


    /**
     * 获取多种布局的列表的数据
     */
    override fun convertData(data: ApproveOutWorkBean?): MutableList<MultiItem<Any>> {
        // Groups whose kqList is null or empty are skipped. Each punch in the remaining groups
        // becomes one type-1 row with department, work date, and the end or start time. Missing
        // values show as "-".
        val mutableList = ArrayList<MultiItem<Any>>()
        data?.lateList?.filter {
            !it?.kqList.isNullOrEmpty()
        }?.forEach { outList ->
            outList?.kqList?.forEach { outCome ->
                val mData = arrayListOf<SimpleKeyValue>();
                mData.add(SimpleKeyValue("所属部门", outList?.departMentname ?: "-"))
                mData.add(SimpleKeyValue("工作日期", "${outCome?.year}-${outCome?.mouth}-${outCome?.day}"))
                //下班
                if (outCome?.status == "2") {
                    mData.add(SimpleKeyValue("下班时间", outCome?.etime ?: "-"))
                } else {
                    mData.add(SimpleKeyValue("上班时间", outCome?.stime ?: "-"))
                }
                mutableList.add(MultiItem(1, ApprovePersonalItemBean(outList?.avatar, "${outList?.name ?: "-"}的缺卡班次", mData, 0, "", outCome)))
            }
        }
        // The missing count equals the rows built here, e.g. two groups with 2 and 1 punches give
        // 3.
        lostCardNum = mutableList.size;
        initStatisticsNum()
        return mutableList
    }

    /**
     * Also resets the counters to 0 missing and the current allowance, since an empty result
     * builds no rows.
     */
    override fun getEmptyNotice() = "暂无需要补卡记录哦~".apply {
        initStatisticsNum(getSpannableString(0, "次"), getSpannableString(fillCardNum, "次"))
    }

    override fun getNormal() = "4"

    /**
     * 获取补卡次数
     */
    override fun getData() {
        super.getData()
        getFillCardNum(object : OAAttendanceGetFillCardNumBiz.Callback {
            override fun onSuccess(bean: FillCardNumBean?) {
                //补卡次数 = all_count - c_count
                fillCardNum = (bean?.all_count ?: 0) - (bean?.c_count ?: 0);
                //重新刷新
                initStatisticsNum()
            }

            override fun onFailure(msg: String?, responseCode: Int) {
                msg?.let { toast(it) }
            }
        })
    }

    /**
     * 重新刷新
     */
    private fun initStatisticsNum() {
        // Both counters are redrawn from the fields, because convertData and the allowance request
        // can finish in either order.
        initStatisticsNum(getSpannableString(lostCardNum, "次"), getSpannableString(fillCardNum, "次"))
    }
}
