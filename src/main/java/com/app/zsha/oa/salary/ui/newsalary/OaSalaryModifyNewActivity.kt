/*
 * Loads one member's salary withholding details for a single day, shows seven categories (late,
 * leave, early leave, absenteeism, performance, bonus, fine), and lets the user submit new amounts
 * with reasons. initialize() first fixes the target date from the intent, then builds one shared
 * request object and fetches at once. Its success handler branches on mChangeType: a fetch result
 * is parsed and drawn by refreshUI, while a save result posts a refresh event, returns RESULT_OK
 * and closes the screen. submit() validates the inputs against the snapshot refreshUI stored, asks
 * for confirmation, then calls setSalary, which sets mChangeType before posting the change.
 */
package com.app.zsha.oa.salary.ui.newsalary

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.app.library.activity.BaseFragmentActivity
import com.app.library.utils.event_utils.EventBusUtils
import com.app.zsha.R
import com.app.zsha.biz.CommonHttpBiz
import com.app.zsha.dialog.RequestLoadingDialog
import com.app.zsha.dialog.widget.showAskTitleSureCancelDialog
import com.app.zsha.extend.addDouble
import com.app.zsha.extend.mulDouble
import com.app.zsha.extend.setOnRxClickListener
import com.app.zsha.extend.toast
import com.app.zsha.extend.try2Double
import com.app.zsha.extend.try2Int
import com.app.zsha.oa.bean.SalaryMemberBean
import com.app.zsha.oa.http.DataManager
import com.app.zsha.oa.salary.event.RefreshMemberSalaryEvent
import com.app.zsha.oa.widget.time.utils.Utils
import com.app.zsha.utils.TimeUtil
import com.app.zsha.utils.TitleBuilder
import com.google.gson.Gson
import org.json.JSONArray
import org.json.JSONObject

class OaSalaryModifyNewActivity : BaseFragmentActivity() {
    private var mMemberId: String? = null
    /**
     * These date defaults are replaced in initIntent, which always assigns mYear and mMonth and
     * picks mDay from them.
     */
    private var mYear: String = TimeUtil.getYearStr()
    private var mMonth: String = TimeUtil.getMonth2()//修改月数，当前选择的月份
    private var mDay: String = TimeUtil.getDateStr()
    /**
     * One request object serves both the fetch and the save; mChangeType decides which success
     * branch runs.
     */
    private var mSetMemberSalaryRequest: CommonHttpBiz<SalaryMemberBean>? = null
    private var mLoadingDialog: RequestLoadingDialog? = null
    /**
     * Snapshot of the last fetch: mSalary supplies the job-level figures for the performance
     * calculation, and mSalaryInfo supplies the old amounts that submit compares against and sends
     * as the base for the ratio.
     */
    private var mSalary: SalaryMemberBean? = null
    private var mSalaryInfo: SalaryMemberBean.Withhold? = null
    private var mChangeInfo: SalaryMemberBean.ChangeInfo? = null
    /**
     * Set only in setSalary and never reset, so once a save is started every later success is
     * treated as a save.
     */
    private var mChangeType: Boolean = false//当前请求是否为修改薪资请求

    override fun initialize() {
        // The intent must be read first so getSalary sends the adjusted date, and the dialog must
        // exist before initRequest, because getSalary passes it to the request.
        initIntent()
        mLoadingDialog = RequestLoadingDialog(this)
        initRequest()
    }

    private fun initIntent() {
        mMemberId = intent.getStringExtra("extra:member_id")
        mYear = intent.getStringExtra("extra:year")
        mMonth = intent.getStringExtra("extra:month")
        // When the current year and month are being viewed, the default day is yesterday; on the
        // first of the month this rolls back to the previous month, and in January to the previous
        // year.
        if (mYear.try2Int() == TimeUtil.getYear() && mMonth.try2Int() == (TimeUtil.getMonth())) {
            /*默认选中应为昨天 若为月初则跨月默认上个月月底 本月为1月 则跨年*/
            if (mMonth.try2Int() == 1 && TimeUtil.getDate() == 1) {
                // Example: viewing January on its first day gives the previous year, month "12"
                // and day "31".
                mYear = (mYear.try2Int() - 1).toString()
                mMonth = "12"
                mDay = "31"
            } else if (TimeUtil.getDate() == 1) {
                // toString() adds no zero padding, so month 3 becomes "2", not "02".
                mMonth = (mMonth.try2Int() - 1).toString()
                mDay = TimeUtil.getMonthLastDay(-1).toString()
            } else
                mDay = TimeUtil.getYesterdayDate().toString()
        } else {
            // For any other month, the last day of that month is used.
            mDay = TimeUtil.getLastDayOfMonth2YearMonth(mYear.try2Int(), mMonth.try2Int())
        }
    }

    private fun initRequest() {
        mSetMemberSalaryRequest = CommonHttpBiz(SalaryMemberBean::class.java)
                .onSuccess {
                    if (mChangeType) {
                        // The saved member id is carried in the event so other screens can refresh
                        // that member's salary.
                        EventBusUtils.post(RefreshMemberSalaryEvent(mMemberId))
                        toast(this, "修改成功")
                        setResult(Activity.RESULT_OK)
                        finish()
                    } else {
                        var info: SalaryMemberBean.ChangeInfo? = null
                        // change_info is a JSON string inside the response. If it is missing,
                        // empty or fails to parse, info stays null and refreshUI shows the default
                        // descriptions for every category.
                        val change_info = it?.change_info ?: ""
                        if (change_info.isNotEmpty()) {
                            try {
                                info = Gson().fromJson(change_info, SalaryMemberBean.ChangeInfo::class.java)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                        refreshUI(it, info)
                    }
                }
                .onError { msg, _ ->
                    toast(this, msg)
                }
        // The fetch starts only after the handlers are attached, so its result always reaches
        // onSuccess.
        getSalary()
    }

    private fun getSalary() {
        // The fetch and setSalary use the same endpoint; get_info=1 marks this as a read. The
        // month key is spelled "mouth" here and in setSalary alike.
        mSetMemberSalaryRequest?.request("Api/Salary/MemberDaySalary", DataManager.getKeyAndCompanyId().apply {
            put("member_id", mMemberId)
            put("year", mYear)
            put("mouth", mMonth)
            put("day", mDay)
            put("get_info", 1)
            put("new_version", 1)
        }, mLoadingDialog)
    }

    private fun setSalary(jsonArray: JSONArray) {
        // The flag is set before the request is sent, so its response takes the save branch and
        // closes the screen.
        mChangeType = true
        mSetMemberSalaryRequest?.request("Api/Salary/MemberDaySalary", DataManager.getKeyAndCompanyId().apply {
            put("member_id", mMemberId)
            put("year", mYear)
            put("mouth", mMonth)
            put("day", mDay)
            put("is_change", 1)
            put("new_version", 1)
            // The change array is sent as a JSON string in one form field, not as nested
            // parameters.
            put("change_data", jsonArray.toString())
        }, mLoadingDialog)
    }

    private fun addItemView(inflater: LayoutInflater, layout: LinearLayout, layoutResId: Int, desc: String) {
        // Inflating with a null parent drops the row layout's own layout params. Both row layouts
        // used here must contain tv_content.
        val view = inflater.inflate(layoutResId, null)
        view.findViewById<TextView>(R.id.tv_content).text = desc
        layout.addView(view)
    }

    private fun refreshUI(it: SalaryMemberBean?, info: SalaryMemberBean.ChangeInfo?) {
        var withhold: SalaryMemberBean.Withhold? = null
        // withhold_info is also a JSON string; if parsing fails, withhold stays null and every
        // amount is formatted from null.
        val withhold_info = it?.withhold_info ?: ""
        if (withhold_info.isNotEmpty()) {
            try {
                withhold = Gson().fromJson(withhold_info, SalaryMemberBean.Withhold::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // These fields are replaced on every fetch, so submit always compares against the most
        // recent data.
        mSalary = it
        mSalaryInfo = withhold
        mChangeInfo = info
        val inflater = LayoutInflater.from(this)

        // Each container is cleared before it is refilled, so a later refresh does not stack
        // duplicate rows.
        findViewById<LinearLayout>(R.id.ll_later_desc).removeAllViews()
        findViewById<TextView>(R.id.tv_later_money).text = Utils.getCommaFormat(withhold?.late_salary)
        // isNullOrEmpty also covers a null info, so a failed change_info parse falls back to the
        // server description or the fixed "no late arrival" text.
        if (info?.late_salary.isNullOrEmpty()) {
            addItemView(inflater, findViewById(R.id.ll_later_desc), R.layout.oa_item_salary_modify_new_desc,
                    withhold?.late_description ?: "无迟到现象")
        } else {
            // Each change record becomes one row: its title, a line break, then the reason prefix
            // and its content.
            info?.late_salary?.forEach { it ->
                addItemView(inflater, findViewById(R.id.ll_later_desc), R.layout.oa_item_salary_modify_new_record,
                        "${it.title}\n修改原因：${it.content}")
            }
        }

        findViewById<LinearLayout>(R.id.ll_leave_desc).removeAllViews()
        findViewById<TextView>(R.id.tv_leave_money).text = Utils.getCommaFormat(withhold?.askforleave_salary)
        if (info?.askforleave_salary.isNullOrEmpty()) {
            addItemView(inflater, findViewById(R.id.ll_leave_desc), R.layout.oa_item_salary_modify_new_desc,
                    withhold?.askforleave_description ?: "无请假现象")
        } else {
            info?.askforleave_salary?.forEach { it ->
                addItemView(inflater, findViewById(R.id.ll_leave_desc), R.layout.oa_item_salary_modify_new_record,
                        "${it.title}\n修改原因：${it.content}")
            }
        }

        findViewById<LinearLayout>(R.id.ll_early_desc).removeAllViews()
        findViewById<TextView>(R.id.tv_early_money).text = Utils.getCommaFormat(withhold?.leave_salary)
        if (info?.leave_salary.isNullOrEmpty()) {
            addItemView(inflater, findViewById(R.id.ll_early_desc), R.layout.oa_item_salary_modify_new_desc,
                    withhold?.leave_description ?: "无早退现象")
        } else {
            info?.leave_salary?.forEach { it ->
                addItemView(inflater, findViewById(R.id.ll_early_desc), R.layout.oa_item_salary_modify_new_record,
                        "${it.title}\n修改原因：${it.content}")
            }
        }

        findViewById<LinearLayout>(R.id.ll_without_desc).removeAllViews()
        findViewById<TextView>(R.id.tv_without_money).text = Utils.getCommaFormat(withhold?.absenteeism_salary)
        if (info?.absenteeism_salary.isNullOrEmpty()) {
            addItemView(inflater, findViewById(R.id.ll_without_desc), R.layout.oa_item_salary_modify_new_desc,
                    withhold?.absenteeism_description ?: "无旷工现象")
        } else {
            info?.absenteeism_salary?.forEach { it ->
                addItemView(inflater, findViewById(R.id.ll_without_desc), R.layout.oa_item_salary_modify_new_record,
                        "${it.title}\n修改原因：${it.content}")
            }
        }

        findViewById<LinearLayout>(R.id.ll_jixiao_desc).removeAllViews()
        findViewById<TextView>(R.id.tv_jixiao_money).text = Utils.getCommaFormat(withhold?.achieve_withhold)
        if (info?.achieve_withhold.isNullOrEmpty()) {
            addItemView(inflater, findViewById(R.id.ll_jixiao_desc), R.layout.oa_item_salary_modify_new_desc,
                    "绩效得分（${withhold?.achieve_score.try2Int()}分）")
        } else {
            info?.achieve_withhold?.forEach { it ->
                addItemView(inflater, findViewById(R.id.ll_jixiao_desc), R.layout.oa_item_salary_modify_new_record,
                        "${it.title}\n修改原因：${it.content}")
            }
        }

        findViewById<LinearLayout>(R.id.ll_jiangjin_desc).removeAllViews()
        findViewById<TextView>(R.id.tv_jiangjin_money).text = Utils.getCommaFormat(withhold?.bonus_salary)
        if (info?.bonus_salary.isNullOrEmpty()) {
            addItemView(inflater, findViewById(R.id.ll_jiangjin_desc), R.layout.oa_item_salary_modify_new_desc,
                    "未添加奖金")
        } else {
            info?.bonus_salary?.forEach { it ->
                addItemView(inflater, findViewById(R.id.ll_jiangjin_desc), R.layout.oa_item_salary_modify_new_record,
                        "${it.title}\n修改原因：${it.content}")
            }
        }

        findViewById<LinearLayout>(R.id.ll_fakuan_desc).removeAllViews()
        findViewById<TextView>(R.id.tv_fakuan_money).text = Utils.getCommaFormat(withhold?.fine_salary)
        if (info?.fine_salary.isNullOrEmpty()) {
            addItemView(inflater, findViewById(R.id.ll_fakuan_desc), R.layout.oa_item_salary_modify_new_desc,
                    "未添加罚款")
        } else {
            info?.fine_salary?.forEach { it ->
                addItemView(inflater, findViewById(R.id.ll_fakuan_desc), R.layout.oa_item_salary_modify_new_record,
                        "${it.title}\n修改原因：${it.content}")
            }
        }
    }

    override fun findView() {
        initTitleBar()
        initClick()
    }

    private fun initClick() {
        // Only the submit button is wired here; the title bar clicks go through onClick.
        findViewById<TextView>(R.id.tv_submit).setOnRxClickListener { submit() }
    }

    private fun submit() {
        // Categories are checked in a fixed order. The first invalid one shows a toast and
        // returns, so nothing is sent unless every filled-in category passes.
        val array = JSONArray()
        val money1 = findViewById<EditText>(R.id.edt_later_money).text.toString().trim()
        val desc1 = findViewById<EditText>(R.id.edt_later_desc).text.toString().trim()
        when {
            // Both fields blank means the category is left unchanged and not added to the array.
            money1.isBlank() && desc1.isBlank() -> {//无输入直接跳过
            }
            money1.isNotBlank() && desc1.isBlank() -> {
                toast(this, "请输入迟到扣款理由! ")
                return
            }
            money1.isBlank() && desc1.isNotBlank() -> {
                toast(this, "请输入迟到扣款金额! ")
                return
            }
            // The comparison is numeric, so "50" and "50.00" count as the same amount and are
            // rejected as unchanged.
            money1.try2Double() == mSalaryInfo?.late_salary.try2Double() -> {
                toast(this, "输入的迟到扣款金额和原来的一致! ")
                return
            }
            else -> {
                // The first argument is the change type code listed above getJsonObj; 2 is late
                // arrival.
                array.put(getJsonObj(2, money1, mSalaryInfo?.late_salary, desc1))
            }
        }

        val money2 = findViewById<EditText>(R.id.edt_leave_money).text.toString().trim()
        val desc2 = findViewById<EditText>(R.id.edt_leave_desc).text.toString().trim()
        when {
            money2.isBlank() && desc2.isBlank() -> {//无输入直接跳过
            }
            money2.isNotBlank() && desc2.isBlank() -> {
                toast(this, "请输入请假扣款理由")
                return
            }
            money2.isBlank() && desc2.isNotBlank() -> {
                toast(this, "请输入请假扣款金额")
                return
            }
            money2.try2Double() == mSalaryInfo?.askforleave_salary.try2Double() -> {
                toast(this, "输入的请假扣款金额和原来的一致! ")
                return
            }
            else -> {
                array.put(getJsonObj(4, money2, mSalaryInfo?.askforleave_salary, desc2))
            }
        }

        val money3 = findViewById<EditText>(R.id.edt_early_money).text.toString().trim()
        val desc3 = findViewById<EditText>(R.id.edt_early_desc).text.toString().trim()
        when {
            money3.isBlank() && desc3.isBlank() -> {//无输入直接跳过
            }
            money3.isNotBlank() && desc3.isBlank() -> {
                toast(this, "请输入早退扣款理由")
                return
            }
            money3.isBlank() && desc3.isNotBlank() -> {
                toast(this, "请输入早退扣款金额")
                return
            }
            money3.try2Double() == mSalaryInfo?.leave_salary.try2Double() -> {
                toast(this, "输入的早退扣款金额和原来的一致! ")
                return
            }
            else -> {
                array.put(getJsonObj(3, money3, mSalaryInfo?.leave_salary, desc3))
            }
        }

        val money4 = findViewById<EditText>(R.id.edt_without_money).text.toString().trim()
        val desc4 = findViewById<EditText>(R.id.edt_without_desc).text.toString().trim()
        when {
            money4.isBlank() && desc4.isBlank() -> {//无输入直接跳过
            }
            money4.isNotBlank() && desc4.isBlank() -> {
                toast(this, "请输入旷工扣款理由")
                return
            }
            money4.isBlank() && desc4.isNotBlank() -> {
                toast(this, "请输入旷工扣款金额")
                return
            }
            money4.try2Double() == mSalaryInfo?.absenteeism_salary.try2Double() -> {
                toast(this, "输入的旷工扣款金额和原来的一致! ")
                return
            }
            else -> {
                array.put(getJsonObj(5, money4, mSalaryInfo?.absenteeism_salary, desc4))
            }
        }

        val money5 = findViewById<EditText>(R.id.edt_jixiao_money).text.toString().trim()
        val desc5 = findViewById<EditText>(R.id.edt_jixiao_desc).text.toString().trim()
        when {
            money5.isBlank() && desc5.isBlank() -> {//无输入直接跳过
            }
            // The range check comes before the reason check, so an out-of-range score is reported
            // even when the reason is also missing.
            money5.try2Int() < 0 || money5.try2Int() > 100 -> {
                toast(this, "绩效得分必须是0-100分")
                return
            }
            money5.isNotBlank() && desc5.isBlank() -> {
                toast(this, "请输入绩效得分修改理由")
                return
            }
            money5.isBlank() && desc5.isNotBlank() -> {
                toast(this, "请输入绩效修改得分")
                return
            }
            else -> {
                // 绩效扣款 = (职级工资 × 绩效比例% + 绩效工资) × (100 - 得分)%
                val achieveWithhold = mSalary?.job_level_salary.mulDouble(
                        mSalary?.jobInfo?.achievePercentum).mulDouble(0.01).addDouble(
                                mSalary?.jobInfo?.achieveSalary).mulDouble(0.01).mulDouble(100 - money5.try2Int()).toString()
                // Example: job level salary 5000, performance percent 20, performance salary 1000,
                // score 80: 5000×20×0.01 = 1000, plus 1000 = 2000, ×0.01 = 20, ×(100−80) = 400.
                // The raw score is sent as well.
                array.put(getJsonObj(1, achieveWithhold, mSalaryInfo?.achieve_withhold, desc5, money5))
            }
        }

        val money6 = findViewById<EditText>(R.id.edt_jiangjin_money).text.toString().trim()
        val desc6 = findViewById<EditText>(R.id.edt_jiangjin_desc).text.toString().trim()
        when {
            money6.isBlank() && desc6.isBlank() -> {//无输入直接跳过
            }
            money6.isNotBlank() && desc6.isBlank() -> {
                toast(this, "请输入奖金修改理由")
                return
            }
            money6.isBlank() && desc6.isNotBlank() -> {
                toast(this, "请输入奖金金额")
                return
            }
            money6.try2Double() == mSalaryInfo?.bonus_salary.try2Double() -> {
                toast(this, "输入的奖金金额和原来的一致! ")
                return
            }
            else -> {
                array.put(getJsonObj(6, money6, mSalaryInfo?.bonus_salary, desc6))
            }
        }

        val money7 = findViewById<EditText>(R.id.edt_fakuan_money).text.toString().trim()
        val desc7 = findViewById<EditText>(R.id.edt_fakuan_desc).text.toString().trim()
        when {
            money7.isBlank() && desc7.isBlank() -> {//无输入直接跳过
            }
            money7.isNotBlank() && desc7.isBlank() -> {
                toast(this, "请输入罚款理由")
                return
            }
            money7.isBlank() && desc7.isNotBlank() -> {
                toast(this, "请输入罚款金额")
                return
            }
            money7.try2Double() == mSalaryInfo?.fine_salary.try2Double() -> {
                toast(this, "输入的罚款金额和原来的一致! ")
                return
            }
            else -> {
                array.put(getJsonObj(7, money7, mSalaryInfo?.fine_salary, desc7))
            }
        }

        // Reached only when every category was skipped, since any invalid entry has already
        // returned.
        if (array.length() == 0) {
            toast(this, "您什么也没输入不需要保存")
            return
        }

        // Nothing is sent unless the user confirms; cancelling keeps the entered values on screen.
        showAskTitleSureCancelDialog("是否确认提交扣款修改，确认后该职员的薪资将重新计算。", "提醒") {
            setSalary(array)
        }
    }

    /** 扣款类型（1->绩效扣款，2->迟到扣款，3->早退扣款，4->请假扣款，5->旷工扣款,6->奖金,7->罚款）*/
    private fun getJsonObj(type: Int, money: String, oldMoney: String?, reason: String?, achieveScore: String? = null): JSONObject {
        // ratio is 2 when the new amount is larger than the old one, and 1 when it is equal or
        // smaller. Example: old "50", new "80" gives 2; new "30" gives 1. For performance, the
        // calculated withholding is compared with the old achieve_withhold.
        val ratio = if (money.try2Double() > oldMoney.try2Double()) 2 else 1
        val json = JSONObject()
        json.put("change_type", type)
        json.put("ratio", ratio)
        json.put("withhold_salary", money)
        json.put("change_info", reason)
        // Only the performance entry passes a score, so only type 1 carries achieve_score.
        if (achieveScore != null) {
            json.put("achieve_score", achieveScore)
        }
        return json
    }

    private fun initTitleBar() {
        // The activity is the click listener for both the back image and the right text; onClick
        // tells them apart by view id.
        TitleBuilder(this)
                .setTitleText("薪资复核")
                .setLeftImage(R.drawable.back_btn)
                .setLeftOnClickListener(this)
                .setRightText("修改记录")
                .setRightOnClickListener(this)
                .build()
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.left_iv -> finish()
            // The record screen gets the date after initIntent's adjustment, so on the first of
            // the current month it opens the previous month.
            R.id.tv_right -> OaSalaryModifyRecordPersonalActivity.launch(this, mMemberId, mYear.try2Int(), mMonth.try2Int())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?, tag: String?) {
        // Only the layout is set here; the findViewById calls in this class depend on the ids in
        // this layout.
        setContentView(R.layout.activity_oa_salary_modify)
    }

    companion object {
        /**
         * Callers can match this code in onActivityResult; RESULT_OK is set only after a
         * successful save.
         */
        const val REQUEST_CODE_MODIFY = 1255

        fun launch(ctx: Activity?, memberId: String?, year: String, month: String) {
            // A null or blank id stops the launch with a toast, so the activity always starts with
            // a non-blank member id.
            if (memberId == null || memberId.isBlank()) {
                toast("查看人员未定义")
                return
            }

            val i = Intent(ctx, OaSalaryModifyNewActivity::class.java)
            i.putExtra("extra:member_id", memberId)
            i.putExtra("extra:year", year)
            i.putExtra("extra:month", month)
            // The safe call means a null context starts nothing and shows no message.
            ctx?.startActivityForResult(i, REQUEST_CODE_MODIFY)
        }
    }
}
