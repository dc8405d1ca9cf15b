/*
 * Shows a company salary approval table as groups, each with its own member rows, and lets the
 * user open a member's salary page or filter members by name. The launch method passes year,
 * month, member id, approve id and page type as extras, and initGetIntentData copies them into
 * fields. getSalaryData sends those fields in the request, so the extras must be read before it
 * runs. A successful response resets the row flags and fills both mList, which the adapter shows,
 * and mSaveDataList, which each search starts from.
 */
package com.app.zsha.oa.salary.ui.newsalary

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.EditorInfo
import com.app.library.activity.BaseFragmentActivity
import com.app.zsha.R
import com.app.zsha.biz.CommonHttpBiz
import com.app.zsha.dialog.RequestLoadingDialog
import com.app.zsha.extend.gone
import com.app.zsha.extend.toast
import com.app.zsha.extend.visible
import com.app.zsha.oa.bean.SalaryManageBean
import com.app.zsha.oa.http.DataManager
import com.app.zsha.oa.salary.adapter.OASalaryTableAdapter
import com.app.zsha.oa.salary.ui.old.OASalaryMemberActivity
import com.app.zsha.oa.vault.bean.CompanySalaryBean
import com.app.zsha.utils.TitleBuilder
import kotlinx.android.synthetic.main.activity_oa_salary_table.*

/**
 * 薪酬表（员工的）
 */
class OASalaryTableActivity : BaseFragmentActivity() {

    companion object {
        /**
         * A null ctx means nothing is started. An empty memberId makes the screen ask for every
         * member's salary.
         */
        fun launch(ctx: Context?, year: String = "", month: String = "", memberId: String = "", approveId: String? = null, fromPageType: Int = 0) {
            val intent = Intent(ctx, OASalaryTableActivity::class.java).apply {
                putExtra("year", year)
                putExtra("month", month)
                putExtra("memberId", memberId)
                putExtra("extra:id", approveId)
                putExtra("fromPageType", fromPageType) //如果是1是为了查看薪资 详情数据
            }
            ctx?.startActivity(intent)
        }
    }

    // The request and the loading dialog are created once and then reused on later calls.
    private var mRequestSet: CommonHttpBiz<CompanySalaryBean>? = null
    // This is the adapter's own backing list. It is only ever cleared and refilled in place, so it
    // is never replaced, and notifyDataSetChanged must follow each change.
    private var mList = mutableListOf<SalaryManageBean>()
    private var mAdapter: OASalaryTableAdapter? = null
    private var mLoadingDialog: RequestLoadingDialog? = null
    private var fromPageType = 0
    private var year = ""
    private var month = ""
    private var memberId = "" //非必须参数，为空时查询全部
    private var mApproveId: String? = null
    // Holds the unfiltered rows from the server, so each search can rebuild mList from the full
    // data.
    private val mSaveDataList = mutableListOf<SalaryManageBean>()

    override fun onCreate(savedInstanceState: Bundle?, persistentState: String?) {
        setContentView(R.layout.activity_oa_salary_table)
    }

    override fun initialize() {
        mAdapter = OASalaryTableAdapter(mList)
        rv.layoutManager = LinearLayoutManager(this)
        // Year and month are written onto the clicked bean before it is passed on as the
        // serializable "extra:bean".
        mAdapter?.onItemClickListener = {
            it.year = year
            it.mouth = month
            var intent = Intent(mContext, OASalaryMemberActivity::class.java)
            //是否可发送薪酬
            if (TextUtils.isEmpty(it.totalSalary) || TextUtils.isEmpty(it.un_cash_salary_amount)) {
                intent.putExtra("isSendMoney", false)
            } else if (it.un_cash_salary_amount == "0") {
                intent.putExtra("isSendMoney", true)
            } else if (it.totalSalary.toDouble() > it.un_cash_salary_amount.toDouble()) {
                intent.putExtra("isSendMoney", true)
            } else {
                intent.putExtra("isSendMoney", false)
            }
            intent.putExtra("extra:bean", it as java.io.Serializable)
            startActivity(intent)
        }
        rv.adapter = mAdapter
        initGetSalaryRequest()
    }

    private fun initTitleBar() {
        // A page type of 1 means the screen was opened to view details, so the title changes.
        var title = if (fromPageType == 1) "详情" else "薪资表"
        TitleBuilder(this)
                .setLeftText(R.string.back)
                .setLeftOnClickListener(this)
                .setTitleTextStyleBold()
                .setTitleText(title)
                .build()
    }

    override fun findView() {
        initGetIntentData()
        initTitleBar()
        initOnClickListener()
    }

    /**
     * 初始化薪酬列表请求及回调，并发起请求
     */
    private fun initGetSalaryRequest() {
        // The ?: keeps an existing instance if one is already set.
        mLoadingDialog = mLoadingDialog ?: RequestLoadingDialog(this)
        mRequestSet = mRequestSet ?: CommonHttpBiz(CompanySalaryBean::class.java)
        mRequestSet?.onSuccess { it ->
            val mData = it?.data
            // The error view is hidden first and shown again only when the list is null or empty.
            error_view.gone()
            if (mData == null || mData.isEmpty()) {
                error_view.visible()
            } else {
                // Every group is reset to unchecked with its arrow set to true, and every member
                // under it to unchecked, whatever state the server sent.
                mData.forEach {
                    it.isChecked = false
                    it.arrow = true
                    if (it.members?.isNotEmpty() == true) {
                        it.members.forEach {
                            it.isChecked = false
                        }
                    }
                }
            }
            // mList is cleared even on an empty response, so rows from before do not stay on
            // screen.
            mList.clear()
            if (mData != null) {
                mList.addAll(mData)
                mSaveDataList.addAll(mData)
            }
            mAdapter?.notifyDataSetChanged()
        }
                ?.onError { error_msg, error_code ->
                    toast(this@OASalaryTableActivity, error_msg)
                    error_view.visible()
                }
        getSalaryData()
    }

    private fun getSalaryData(isShowLoading: Boolean = true) {
        var data = DataManager.getKeyAndCompanyId()
        data.put("year", year)
        data.put("month", month)
        data.put("type", if (memberId == "") "2" else "1") //1是查看单个员工的薪酬，2是查看全部
        data.put("member_ids", memberId)
        // The loading dialog is passed only when isShowLoading is true; a null dialog means the
        // request runs with no loading display.
        mRequestSet?.request("api/salary/getCompanySalaryApproveList", data, if (isShowLoading)
            mLoadingDialog else null)
    }

    private fun initGetIntentData() {
        intent.apply {
            // Each value is read only when its extra exists, so a missing extra keeps the field's
            // default.
            if (hasExtra("year")) {
                year = getStringExtra("year")
            }
            if (hasExtra("month")) {
                month = getStringExtra("month")
            }
            if (hasExtra("memberId")) {
                memberId = getStringExtra("memberId")
            }
            if (hasExtra("fromPageType")) {
                fromPageType = getIntExtra("fromPageType", 0)
            }
            if (hasExtra("extra:id")) {
                mApproveId = getStringExtra("extra:id")
            }
        }
    }

    private fun initOnClickListener() {
        //搜索监听
        edt_search.setOnEditorActionListener { _, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // Each search starts again from the full saved list, so searches never narrow
                // earlier results. An empty query just shows everything again.
                mList.clear()
                mList.addAll(mSaveDataList) //先把原数据拷贝过来
                var hintString = edt_search.text.toString()  //获取搜索框的内容
                if (TextUtils.isEmpty(hintString)) {
                    mAdapter?.notifyDataSetChanged()
                } else {
                    //重新拷贝一份数据用来搜索后的填充
                    var saveData = mutableListOf<SalaryManageBean>()
                    // A new group bean is built with the listed fields copied, so setting its
                    // members list leaves the saved bean untouched. The member objects themselves
                    // are shared, not copied.
                    mList.forEach { its ->
                        var bean = SalaryManageBean()
                        bean.let {
                            it.arrow = its.arrow
                            it.department = its.department
                            it.departmentId = its.departmentId
                            it.departmentName = its.departmentName
                            it.departmentSalary = its.departmentSalary
                            it.isChecked = its.isChecked
                            it.jobId = its.jobId
                            it.memberId = its.memberId
                        }
                        if (its.members?.isNotEmpty() == true) {
                            var list = mutableListOf<SalaryManageBean.MembersBean>()
                            its.members.forEach {
                                // The match is a plain substring test: the query "Li" keeps "Li
                                // Ming" but not "li ming".
                                if (it.name.contains(hintString) ?: false) {
                                    list.add(it)
                                }
                            }
                            // A group is kept only if at least one of its members matches.
                            if (list.isNotEmpty()) {
                                bean.members = list
                                saveData.add(bean)
                            }
                        }
                    }
                    // When nothing matches, mList still holds the full list from the start of the
                    // search, and a toast tells the user no result was found.
                    if (saveData.size > 0) {
                        mList.clear()
                        mList.addAll(saveData)
                    } else {
                        toast(this, "没有搜索到您要的内容请重试")
                    }
                    mAdapter?.notifyDataSetChanged()
                }
                // Returning true consumes the search action. Other IME actions return false and
                // get the default handling.
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }

    }


    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            // Only the title bar's back text is handled here; it closes the screen.
            R.id.tv_left_text -> {
                finish()
            }
        }
    }
}
