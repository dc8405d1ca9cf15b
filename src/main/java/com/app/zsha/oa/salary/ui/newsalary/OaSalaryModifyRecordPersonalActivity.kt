/*
 * Shows one member's salary change records for a given year and month. launch puts the member id,
 * year and month into the intent, and initIntent reads them back, keeping the current year and
 * month when an extra is missing. initRequest builds one request whose success handler refills the
 * shared mDataList that the adapter renders, then shows or hides the empty view. Both the first
 * load and the empty view's retry go through getOaSalaryChangeList.
 */
package com.app.zsha.oa.salary.ui.newsalary

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.app.library.activity.BaseFragmentActivity
import com.app.zsha.R
import com.app.zsha.biz.CommonHttpBiz
import com.app.zsha.dialog.RequestLoadingDialog
import com.app.zsha.extend.toast
import com.app.zsha.oa.http.DataManager
import com.app.zsha.oa.salary.adapter.OaSalaryModifyRecordPersonalAdapter
import com.app.zsha.oa.salary.bean.OaSalaryChangeLogBean
import com.app.zsha.utils.ErrorEmptyUtil
import com.app.zsha.utils.TimeUtil
import com.app.zsha.utils.TitleBuilder
import kotlinx.android.synthetic.main.activity_oa_salary_modify_record_personal.*

class OaSalaryModifyRecordPersonalActivity : BaseFragmentActivity() {
    private var mAdapter: OaSalaryModifyRecordPersonalAdapter? = null
    private var mMemberId: String? = null
    // These start at the current year and month, and initIntent overwrites them only when the
    // intent carries the extras.
    private var mYear: Int = TimeUtil.getYear()
    private var mMonth: Int = TimeUtil.getMonth()
    // The adapter gets this same list instance, so it is changed in place with clear and addAll
    // and never reassigned; a new list would leave the adapter showing stale rows.
    private val mDataList = mutableListOf<OaSalaryChangeLogBean.ChangeLog>()
    private var mErrorEmptyUtil: ErrorEmptyUtil? = null
    private var mLoadDialog: RequestLoadingDialog? = null
    private var mGetLogRequest: CommonHttpBiz<OaSalaryChangeLogBean>? = null

    companion object {
        fun launch(ctx: Context?, memberId: String?, year: Int, month: Int){
            // A null or blank id, such as "  ", shows a toast and starts nothing.
            if (memberId.isNullOrBlank()) {
                toast("查看用户信息获取失败")
                return
            }
            Intent(ctx, OaSalaryModifyRecordPersonalActivity::class.java).also { it ->
                it.putExtra("extra:member_id", memberId)
                it.putExtra("extra:year", year)
                it.putExtra("extra:month", month)
                // When ctx is null the intent is built but no screen starts.
                ctx?.startActivity(it)
            }
        }
    }

    override fun findView() {
        initIntent()
        initTitleBar()
        initRecycView()
        initErrorEmptyLayout()
    }

    private fun initErrorEmptyLayout() {
        mErrorEmptyUtil = ErrorEmptyUtil(
            findViewById(R.id.ll_empty),
            findViewById(R.id.img_empty),
            findViewById(R.id.tv_empty)
        ) {
            // Retry sends the same request again with the current year, month and member id.
            getOaSalaryChangeList()
        }
    }

    private fun initRecycView() {
        rv_log.layoutManager = LinearLayoutManager(this)
        mAdapter = OaSalaryModifyRecordPersonalAdapter(mDataList)
        rv_log.adapter = mAdapter
    }

    private fun initIntent() {
        mMemberId = intent.getStringExtra("extra:member_id")
        mYear = intent.getIntExtra("extra:year", mYear)
        mMonth = intent.getIntExtra("extra:month", mMonth)
    }

    private fun initTitleBar() {
        TitleBuilder(this)
            .setTitleText("修改记录")
            .setLeftImage(R.drawable.back_btn)
            .setLeftOnClickListener(this)
            .build()
    }

    override fun onCreate(savedInstanceState: Bundle?, tag: String?) {
        setContentView(R.layout.activity_oa_salary_modify_record_personal)
    }

    override fun initialize() {
        mLoadDialog = RequestLoadingDialog(this)
        initRequest()
    }

    private fun initRequest() {
        mGetLogRequest = CommonHttpBiz(OaSalaryChangeLogBean::class.java)
            .onSuccessArray {
                if (it.isNotEmpty()) {
                    // Only the first element of the response array is read, and any further
                    // elements are ignored.
                    val changeList = it[0]?.let {
                        it.changeList
                    }
                    // A null or empty change list leaves mDataList as it was, so records from an
                    // earlier load stay on screen.
                    if (changeList != null && changeList.isNotEmpty()) {
                        with(mDataList) {
                            clear()
                            addAll(changeList)
                        }
                        mAdapter?.refreshData()
                    }
                    else {
                        toast("暂无数据")
                    }
                }
                else {
                    toast("暂无数据")
                }

                // This runs after both branches, so the empty view follows the final list state.
                // For example, a first load that returns [] shows it.
                if (mDataList.isEmpty()) {
                    mErrorEmptyUtil?.showEmptyView()
                }
                else {
                    mErrorEmptyUtil?.hideLayout()
                }
            }
            .onError { msg, _ ->
                toast(msg)
                // The empty view is shown on error even if mDataList still holds records from an
                // earlier load.
                mErrorEmptyUtil?.showEmptyView()
            }

        getOaSalaryChangeList()
    }

    private fun getOaSalaryChangeList() {
        // mGetLogRequest stays null until initRequest runs, and before then this call does
        // nothing.
        mGetLogRequest?.request(
            url = "Api/salary/change_list",
            params = DataManager.getOaSalaryChangeList(
                mYear, mMonth, mMemberId),
            dialog = mLoadDialog
        )
    }

    override fun onClick(v: View?) {
        super.onClick(v)

        when (v?.id) {
            // initTitleBar registers this activity as the title bar's left click listener, so
            // left_iv clicks arrive here and close the screen.
            R.id.left_iv -> finish()
            else -> {}
        }
    }
}
