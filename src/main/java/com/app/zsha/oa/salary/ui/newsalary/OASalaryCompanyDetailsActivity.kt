/*
 * Shows one company's salary records for a given year and month as a list of groups, each with
 * checkable members, and lets the user pick members and submit them with a send ratio for salary
 * approval. findView reads the intent extras, then builds the title bar and click listeners.
 * initialize creates the adapter from those extras and sets up the two CommonHttpBiz objects,
 * which share one loading dialog, before it fires the list request. The checked state lives on the
 * beans in the adapter's list, so the select-all toggle, the submit button and the search result
 * all read and change the same objects. On success, the approval request either returns the
 * selected ids and ratio to the caller or opens the approval screen.
 */
package com.app.zsha.oa.salary.ui.newsalary

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.app.library.activity.BaseFragmentActivity
import com.app.library.utils.LogUtil
import com.app.library.utils.event_utils.EventBusConfig
import com.app.library.utils.event_utils.EventBusMessage
import com.app.zsha.R
import com.app.zsha.biz.CommonHttpBiz
import com.app.zsha.dialog.RequestLoadingDialog
import com.app.zsha.dialog.widget.showSelectedSalaryPercentValue
import com.app.zsha.extend.gone
import com.app.zsha.extend.setOnRxClickListener
import com.app.zsha.extend.toast
import com.app.zsha.extend.visible
import com.app.zsha.oa.approve.model.FlowTypeListModel
import com.app.zsha.oa.approve.ui.ApproveCommonActivity
import com.app.zsha.oa.bean.SalaryManageBean
import com.app.zsha.oa.http.DataManager
import com.app.zsha.oa.salary.adapter.OASalaryDetailsAdapter
import com.app.zsha.oa.salary.bean.ApproveSalaryBean
import com.app.zsha.oa.salary.event.RefreshMemberSalaryEvent
import com.app.zsha.oa.salary.ui.old.OASalarySearchActivity
import com.app.zsha.oa.vault.bean.CompanySalaryBean
import com.app.zsha.utils.NumberUtils
import com.app.zsha.utils.TitleBuilder
import com.app.zsha.utils.json.PJsonUtils
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import kotlinx.android.synthetic.main.activity_oa_salary_company_details.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 工资记录详情
 */
class OASalaryCompanyDetailsActivity : BaseFragmentActivity() {
    /**
     * percent and selectedMember are stored by the submit dialog callback just before the request,
     * so the approval success handler can put them into the result intent.
     */
    var percent = ""
    var selectedMember = ""
    private var mApproveId: String? = null
    private var mLoadingDialog: RequestLoadingDialog? = null
    private var mDoSalaryApproveRequest: CommonHttpBiz<ApproveSalaryBean>? = null
    var mAdapter: OASalaryDetailsAdapter? = null
    private var year: String = ""
    private var month: String = ""
    /**
     * Compared against the SALARY_* constants below; the field starts at 0, but launch defaults
     * the extra to 1.
     */
    private var issueType = 0
    private var isFromPage = 0
    private var mType = 2
    /**
     * Remembers the last select-all action; each tap applies the opposite value and then flips
     * this flag.
     */
    private var isAllCheckMember = false
    /**
     * A value of 1 means the screen was started for a result: members listed in memberCheckIds are
     * pre-checked, the list is requested with type 3, and a successful approval returns data
     * instead of opening the approval screen.
     */
    private var isDetailsFrom = 0
    private var salaryModel: FlowTypeListModel.FlowTypeListModelItem? = null
    /**
     * Comma-separated member ids passed in by the caller; only isCheckMember reads it.
     */
    private var memberCheckIds = ""

    companion object {
        /**
         * Every argument travels as an intent extra, and approveId goes under "extra:id". Only
         * isDetailsFrom == 1 uses startActivityForResult with request code 339, so that caller
         * gets back member_ids and send_ratio.
         */
        fun launch(ctx: Activity?, year: String = "", month: String = "", isDetailsFrom: Int = 0, isFromPage: Int = 0, memberCheckIds: String = "", issueType: Int = 1, approveId: String? = null) {
            val intent = Intent(ctx, OASalaryCompanyDetailsActivity::class.java)
            intent.putExtra("year", year)
            intent.putExtra("month", month)
            intent.putExtra("issueType", issueType)
            intent.putExtra("isDetailsFrom", isDetailsFrom)
            intent.putExtra("isFromPage", isFromPage)
            intent.putExtra("memberCheckIds", memberCheckIds)
            intent.putExtra("extra:id", approveId)
            if (isDetailsFrom == 1) {
                ctx?.startActivityForResult(intent, 339)
            } else {
                ctx?.startActivity(intent)
            }
        }

        //待发放  发放成功后查看
        const val SALARY_DETAILS_NOT_ISSUE_TYPE = 0
        //已完成 自己查看
        const val SALARY_DETAILS_ISSUE_TYPE = 2
        //待发放 已发放
        const val SALARY_DETAILS_ISSUE_NORMAL_TYPE = 1
        //待发放  已发放  查看 无筛选人员
        const val SALARY_NO_FILTER_MEMBER = 3
    }

    override fun onCreate(savedInstanceState: Bundle?, persistentState: String?) {
        setContentView(R.layout.activity_oa_salary_company_details)
    }

    override fun initialize() {

        // The adapter receives the modes read from the intent, so it depends on initGetIntentData
        // having already run in findView.
        mAdapter = OASalaryDetailsAdapter(this, issueType, isDetailsFrom, isFromPage)
        rv.layoutManager = LinearLayoutManager(this)
        rv.adapter = mAdapter
        // Type 0 shows the view-salary button, the message and the select-all row, and type 1
        // shows only the last two. Other types keep whatever visibility the layout sets.
        if (issueType == SALARY_DETAILS_NOT_ISSUE_TYPE) {
            lookSalary.visible()
            salaryMessage.visible()
            itemAllCheckLayout.visible()
        } else if (issueType == SALARY_DETAILS_ISSUE_NORMAL_TYPE) {
            salaryMessage.visible()
            itemAllCheckLayout.visible()
        }
        // The approval wiring runs first, so the shared loading dialog is created there with the
        // submitting message, and the list request then reuses that same instance.
        initDoSalaryApproveRequestBiz()
        initGetSalaryRequest()
    }


    /**
     * 初始化 获取审批发放
     */
    private fun initDoSalaryApproveRequestBiz() {
        if (mLoadingDialog == null) {
            mLoadingDialog = RequestLoadingDialog(this)
            mLoadingDialog?.loading_msg = "提交中。。。"
        }

        if (mDoSalaryApproveRequest == null) {
            mDoSalaryApproveRequest = CommonHttpBiz(ApproveSalaryBean::class.java)
        }
        // The success handler is registered once, here; each later doSalaryApprove call only fires
        // the request.
        mDoSalaryApproveRequest?.onSuccess {
            if (isDetailsFrom == 1) {
                // This reuses the intent that started the screen, so the result carries the
                // original extras plus member_ids and send_ratio.
                val intent = intent
                intent.putExtra("member_ids", selectedMember)
                intent.putExtra("send_ratio", percent)
                setResult(Activity.RESULT_OK, intent)
                finish()
            } else {
                salaryModel = FlowTypeListModel.FlowTypeListModelItem()
                salaryModel?.flowSetType = it?.flow_set_type
                salaryModel?.flowTypeLevel = it?.flow_type_level
                // The !! operators throw if the response or its type or approve id is null.
                salaryModel?.typeId = it?.flow_type_id!!
                salaryModel?.approve_id = it?.approve_id!!
                salaryModel?.name = "薪资审批"
                // The response bean is passed along with the built model, and the model is named
                // as a salary approval.
                ApproveCommonActivity.launch(mContext, null, 1, it, null, 0, null, salaryModel)
            }
        }?.onError { msg, code ->
            toast(msg)
        }
    }

    /**
     * 获取审批发放
     */
    fun doSalaryApprove(sendRatio: String, memberIds: String) {
        // The parameters are the key and company id from DataManager, plus the ratio, the
        // comma-joined member ids and the period.
        val map = DataManager.getKeyAndCompanyId()
        map.put("send_ratio", sendRatio)
        map.put("member_ids", memberIds)
        map.put("year", year)
        map.put("month", month)
        mDoSalaryApproveRequest?.request("api/salary/doMemeberSalaryCalcOrder", map, mLoadingDialog)
    }

    private fun initTitleBar() {
        TitleBuilder(this).setLeftText(R.string.back)
                .setLeftOnClickListener(this)
                .setTitleTextStyleBold()
                .setTitleText("详情")
                .setTitleTextColor(Color.parseColor("#000000"))
                .setRightText(if (issueType == SALARY_DETAILS_ISSUE_TYPE && isDetailsFrom != 2) "" else "修改记录")
                .setRightTextStyleBold()
                .setRightTextColor(Color.parseColor("#000000"))
                .setRightOnClickListener(View.OnClickListener {
                    OASalaryUpDateRecordActivity.launch(mContext, year, month)
                })
                .build()
    }

    override fun findView() {
        initGetIntentData()
        initTitleBar()
        initOnClickListener()
        setShowBtn()
    }

    private fun setShowBtn() {
        // The completed-view type hides the whole submit area.
        if (issueType == SALARY_DETAILS_ISSUE_TYPE) {
            subLayout.gone()
        }
    }

    private var mRequestSet: CommonHttpBiz<CompanySalaryBean>? = null
    /**
     * 初始化 获取该期薪资列表
     */
    private fun initGetSalaryRequest() {
        if (mLoadingDialog == null) {
            mLoadingDialog = RequestLoadingDialog(this)
        }
        if (mRequestSet == null) {
            mRequestSet = CommonHttpBiz(CompanySalaryBean::class.java)
        }
        mRequestSet?.onSuccess {

            // Each response replaces the adapter contents, and the error view is hidden before the
            // list is checked.
            val salaryList = it?.data
            mAdapter?.setYearMonth(year, month)
            mAdapter?.clear()
            findViewById<RelativeLayout>(R.id.error_view).gone()
            // Every group starts unchecked. Members are pre-checked only in isDetailsFrom 1 mode,
            // and all other checks are cleared, so a refresh discards any manual selection. An
            // empty list shows the error view instead.
            if (salaryList?.isNotEmpty()!!) {

                for (brand: SalaryManageBean in salaryList) {
                    brand.isChecked = false
                    val members = brand.members
                    if (!members.isNullOrEmpty()) {
                        for (item: SalaryManageBean.MembersBean in members) {
                            if (isDetailsFrom == 1) {
                                item.isChecked = isCheckMember(item.memberId)
                            } else {
                                item.isChecked = false
                            }
                        }
                    }
                }
            } else {
                findViewById<RelativeLayout>(R.id.error_view).visible()
            }
            // The header total comes from the server's company_total, not from summing members.
            findViewById<TextView>(R.id.salary_value).text = "${year}年${month}月份总薪资：${it.company_total}元"
            mAdapter?.addAll(salaryList)

        }?.onError { msg, code ->
            toast(msg)
            findViewById<RelativeLayout>(R.id.error_view).visible()

        }
        // A zero placeholder total is shown until the first response arrives.
        findViewById<TextView>(R.id.salary_value).text = "${year}年${month}月份总薪资：0.00元"
        getSalaryData()
    }

    /**
     * 筛选条件是否为选中状态
     */
    private fun isCheckMember(memberId: String): Boolean {
        // The ids are split before comparing, so partial ids do not match. For example, "12,34"
        // with memberId "3" gives ["12","34"] and returns false. A single id must equal memberId
        // exactly, and an empty list or empty id is never checked.
        if (memberCheckIds == "" || TextUtils.isEmpty(memberId)) {
            return false
        } else if (memberCheckIds.contains(",")) {
            val idList = memberCheckIds.split(",")
            return idList.contains(memberId)
        } else {
            return memberCheckIds == memberId
        }
    }

    private fun getSalaryData(isShowLoading: Boolean = true) {
        val map = DataManager.getKeyAndCompanyId()
        map.put("year", year)
        map.put("month", month)
        // type is 2 for issueType 0 and 3 for isDetailsFrom 1. If both apply, the second put
        // overwrites it with 3; otherwise type is not sent.
        if (issueType == SALARY_DETAILS_NOT_ISSUE_TYPE) {
            map.put("type", "2")
        }
        if (isDetailsFrom == 1) {
            map.put("type", "3")
        }
        // The dialog is passed only when isShowLoading is true. Event-driven refreshes pass false
        // and reload silently.
        mRequestSet?.request("api/salary/getCompanySalaryApproveList",
                map,
                if (isShowLoading) mLoadingDialog else null)
    }

    private fun initGetIntentData() {
        // Each field is overwritten only when its extra is present; otherwise it keeps its
        // declared default.
        if (intent.hasExtra("year")) {
            year = intent.getStringExtra("year")
        }
        if (intent.hasExtra("month")) {
            month = intent.getStringExtra("month")
        }
        if (intent.hasExtra("extra:id")) {
            mApproveId = intent.getStringExtra("extra:id")
        }

        if (intent.hasExtra("issueType")) {
            issueType = intent.getIntExtra("issueType", 0)
        }
        if (intent.hasExtra("isFromPage")) {
            isFromPage = intent.getIntExtra("isFromPage", 0)
        }

        if (intent.hasExtra("isDetailsFrom")) {
            isDetailsFrom = intent.getIntExtra("isDetailsFrom", 0)
        }
        if (intent.hasExtra("memberCheckIds")) {
            memberCheckIds = intent.getStringExtra("memberCheckIds")
        }

    }

    private fun initOnClickListener() {
        // The button walks every group's members and adds up totalSalary for the checked ones
        // while joining their ids. For example, checked members 5 with "1000.5" and 7 with "" give
        // a total of 1000.5 and ids "5,7". An empty salary is skipped, but its id is still
        // included.
        sureApproveBtn.setOnRxClickListener {
            val mList = mAdapter?.list
            var totalSalary = 0.0
            val memberIds = StringBuilder("")
            if (mList?.isNotEmpty()!!) {
                mList.forEach {
                    val members = it.members
                    members?.forEach {
                        if (it.isChecked) {
                            if (it.totalSalary.isNotEmpty()) {
                                totalSalary += it.totalSalary.toDouble()
                            }
                            if (memberIds.toString() == "") {
                                memberIds.append(it.memberId)
                            } else {
                                memberIds.append(",${it.memberId}")
                            }
                        }
                    }
                }
            }

            // If nothing is checked, a toast asks the user to pick members and no dialog opens.
            if (memberIds.toString() == "") {
                toast("请选择人员")
                return@setOnRxClickListener
            }

            // The formatted sum is shown in the percent dialog. The chosen ratio and the ids are
            // stored before the request so the success handler can return them.
            val total = NumberUtils.format(totalSalary).toString()

            showSelectedSalaryPercentValue(total) { s ->
                percent = s.toString()
                selectedMember = memberIds.toString()
                doSalaryApprove(s.toString(), memberIds.toString())
            }
        }

        // All members from every group are flattened to JSON and sent to the search screen. Its
        // result comes back under request code 2000.
        edt_search.setOnRxClickListener {
            val memberList = java.util.ArrayList<SalaryManageBean.MembersBean>()
            val mList = mAdapter?.list
            mList?.forEach {
                val members = it.members
                memberList.addAll(members)
            }
            val intent = Intent(mContext, OASalarySearchActivity::class.java)
            intent.putExtra("extra:year", year)
            intent.putExtra("extra:month", month)
            intent.putExtra("isSendSalary", 1)
            intent.putExtra("membersList", PJsonUtils.toJsonData(memberList))
            startActivityForResult(intent, 2000)

        }

        lookSalary.setOnRxClickListener {
            // Reopens this screen for the same period as type 2, the completed view with the
            // submit area hidden.
            launch(mContext, year, month, issueType = 2)
        }

        // Every group and member receives the negation of the current flag, the list is redrawn,
        // and then the flag and its icon flip.
        itemAllCheckLayout.setOnRxClickListener {
            mAdapter?.list?.forEach {
                it.isChecked = !isAllCheckMember
                //每条数据中的人员集合
                val members = it.members
                for (member in members) {
                    member.isChecked = !isAllCheckMember
                }
            }
            mAdapter?.notifyDataSetChanged()
            isAllCheckMember = !isAllCheckMember
            setAllIsCheckImg()
        }

    }

    /**
     * 设置全选按钮图片状态
     */
    private fun setAllIsCheckImg() {
        if (isAllCheckMember) {
            findViewById<ImageView>(R.id.isAllCheckImg).setImageResource(R.drawable.gou_blue)

        } else {
            findViewById<ImageView>(R.id.isAllCheckImg).setImageResource(R.drawable.ico_unsel_round)
        }
    }

    /**
     * 处理选中状态
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // For request 2000, member_ids holds a JSON array of member beans. A parse failure is
        // logged and leaves selectList with whatever was parsed before it. Only members whose id
        // appears in selectList take its checked value; all others keep their state.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                2000 -> {
                    val exraList = data?.getStringExtra("member_ids")
                    if (!TextUtils.isEmpty(exraList)) {
                        val selectList = java.util.ArrayList<SalaryManageBean.MembersBean>()
                        try {
                            val element: JsonElement = JsonParser().parse(exraList)
                            for (item in element.asJsonArray) {
                                selectList.add(Gson().fromJson(item, SalaryManageBean.MembersBean::class.java))
                            }
                        } catch (e: Exception) {
                            LogUtil.error(SalaryManageBean.MembersBean::class.java, "jdoe Gson解析失败：${e.message}")
                        }
                        mAdapter?.list?.forEach { salaryBean ->
                            salaryBean.members.forEach { memberBean ->
                                selectList.find { it.memberId == memberBean.memberId }?.apply {
                                    memberBean.isChecked = this.isChecked
                                }
                            }
                        }
                        mAdapter?.notifyDataSetChanged()
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onMessageEvent(message: EventBusMessage) {
        // An approval-update message closes this screen.
        if (message?.type == EventBusConfig.UPDATE_APPROVE) {
            finish()
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onMessageEvent(message: RefreshMemberSalaryEvent) {
        // Reloads the list without the loading dialog. The success handler then resets the checked
        // states as described above.
        getSalaryData(false)
    }

    override fun useEventBus(): Boolean {
        return true
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        // The left title text, registered through setLeftOnClickListener(this), closes the screen.
        if (v?.id == R.id.left_tv) {
            finish()
        }
    }
}
