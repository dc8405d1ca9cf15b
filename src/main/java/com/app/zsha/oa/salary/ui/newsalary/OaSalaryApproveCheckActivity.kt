/*
 * Screen for setting the salary approval flow: an approval start day, a later salary start day and
 * the approval recipients, which are posted to the salary settings endpoint. initialize preloads
 * all three from the SalaryCompany object held by App. Each day field holds -1 until chosen.
 * Recipients live in mCheckerData, the same list object the adapter receives; the adapter's add
 * callback opens the member picker, whose result is appended here. The salary day can only be
 * picked after the approval day, and submit checks approval day, salary day and recipients in that
 * order, opening the matching picker for the first one missing.
 */
package com.app.zsha.oa.salary.ui.newsalary

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

import com.app.library.activity.BaseFragmentActivity
import com.app.library.utils.LogUtil
import com.app.zsha.R
import com.app.zsha.app.App
import com.app.zsha.biz.CommonHttpBiz
import com.app.zsha.dialog.RequestLoadingDialog
import com.app.zsha.dialog.widget.showTitleRecyclerSelectDialog
import com.app.zsha.extend.setOnRxClickListener
import com.app.zsha.extend.toast
import com.app.zsha.extend.try2Int
import com.app.zsha.oa.activity.SelectOAMembersActivity
import com.app.zsha.oa.bean.OAMemberListBean
import com.app.zsha.oa.bean.SalaryCompany
import com.app.zsha.oa.http.DataManager
import com.app.zsha.oa.salary.adapter.OaSalaryApproveMemberListAdapter
import com.app.zsha.utils.IntentConfig
import com.app.zsha.utils.TitleBuilder

/**
 * 薪资审批流程设置（新）
 */
class OaSalaryApproveCheckActivity : BaseFragmentActivity() {

    private var mAdapter: OaSalaryApproveMemberListAdapter? = null
    /**
     * Starts with a single null entry, and nulls are filtered out wherever members are read, so
     * only real members are sent or passed to the picker.
     */
    private val mCheckerData = mutableListOf<OAMemberListBean?>(null)

    /**
     * -1 means no day chosen; submit and the salary day dialog test for values below zero.
     */
    private var mApproveDay = -1
    private var mSalaryDay = -1

    override fun findView() {
        initTitleBar()
        initClick()
        initRecycler()
    }

    private fun initRecycler() {
        findViewById<RecyclerView>(R.id.rv_approve_list).apply {
            // Four-column grid with vertical scrolling and nested scrolling both turned off.
            layoutManager = object : GridLayoutManager(this@OaSalaryApproveCheckActivity, 4) {
                override fun canScrollVertically(): Boolean = false
            }
            isNestedScrollingEnabled = false
        }
        mAdapter = OaSalaryApproveMemberListAdapter(mCheckerData)
        findViewById<RecyclerView>(R.id.rv_approve_list).adapter = mAdapter
        mAdapter?.onAddClickListener = {
            addApproveChecker()
        }
    }

    /**
     * Hands the picker the current members both as ids and as parcelables, in single-select mode;
     * request code 288 is what onActivityResult matches.
     */
    private fun addApproveChecker() {
        val users = mCheckerData.filterNotNull()
        val memberIds = ArrayList(users.map { it.id })
        val intent = Intent(this, SelectOAMembersActivity::class.java)
        intent.putExtra("isAdd", true)
        intent.putExtra("extra:is_self", true)
        intent.putExtra(IntentConfig.IS_SINGLE, true)
        intent.putStringArrayListExtra("otherMemberList", memberIds)
        intent.putParcelableArrayListExtra("extra:list", users as ArrayList<OAMemberListBean>)
        startActivityForResult(intent, 288)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        LogUtil.info(javaClass, "requestCode=$requestCode, resultCode=$resultCode")
        if (resultCode == Activity.RESULT_OK && requestCode == 288 && data != null) {
            val users = data.getParcelableArrayListExtra<OAMemberListBean>("extra:list")
            LogUtil.info(javaClass, "users=${users.size}, $users")
            // Picked members are appended after the existing entries, and then the adapter is told
            // to refresh.
            mCheckerData.addAll(users)
            mAdapter?.resetData()
        }
    }

    private fun initClick() {
        findViewById<TextView>(R.id.tv_date_approve_title).setOnRxClickListener { showSelectApproveDayDialog() }
        findViewById<TextView>(R.id.tv_date_salary_title).setOnRxClickListener { showSelectSalaryDayDialog() }
        findViewById<TextView>(R.id.tv_submit).setOnRxClickListener { submit() }
    }

    private fun submit() {
        if (mApproveDay < 0) {
            toast(this, "请先选择审批发起日")
            showSelectApproveDayDialog()
            return
        }
        if (mSalaryDay < 0) {
            toast(this, "请先选择薪资发起日")
            showSelectSalaryDayDialog()
            return
        }
        // Only non-null entries count. Their ids are comma-joined, so ids 5 and 9 are sent as
        // "5,9".
        val checkers = mCheckerData.filterNotNull()
        if (checkers.isEmpty()) {
            toast(this, "请先添加薪资审批流程接收人")
            addApproveChecker()
            return
        }
        // On success the screen returns RESULT_OK to whoever launched it and closes; on error it
        // only shows the message.
        CommonHttpBiz(Any::class.java)
            .onSuccess {
                toast(this, "设置成功")
                setResult(Activity.RESULT_OK)
                finish()
            }
            .onError { msg, _ ->
                toast(this, msg)
            }
            .request(
                "Api/Salary/setCompanySalary",
                DataManager.setSalaryApprove(
                    mApproveDay,
                    mSalaryDay,
                    checkers.map { member -> member.id }.joinToString(",")
                ),
                RequestLoadingDialog(this),
            )
    }

    private fun showSelectApproveDayDialog() {
        // Offers 2号 through 12号: i=0 gives "2号" and i=10 gives "12号".
        val days = ArrayList<String>(11).apply {
            for (i in 0..10) {
                add((i + 2).toString() + "号")
            }
        }
        showTitleRecyclerSelectDialog(days, "请选择审批发起日") {
            findViewById<TextView>(R.id.tv_date_approve).text = it
            // The day number is parsed after stripping 号, so "7号" gives 7. A salary day that is
            // not strictly later than this one is cleared along with its label.
            mApproveDay = try2Int(it.replace("号", ""))
            if (mSalaryDay <= mApproveDay) {
                mSalaryDay = -1
                findViewById<TextView>(R.id.tv_date_salary).text = ""
            }
        }
    }

    private fun showSelectSalaryDayDialog() {
        if (mApproveDay < 0) {
            toast(this, "请先选择审批发起日")
            showSelectApproveDayDialog()
            return
        }
        // Offers every day from the approval day plus one up to 28. For example, an approval day
        // of 12 yields 16 entries, 13号 through 28号.
        val days = ArrayList<String>(28 - mApproveDay).apply {
            for (i in 0 until (28 - mApproveDay)) {
                add((i + mApproveDay + 1).toString() + "号")
            }
        }
        showTitleRecyclerSelectDialog(days, "请选择薪资发起日") {
            findViewById<TextView>(R.id.tv_date_salary).text = it
            mSalaryDay = try2Int(it.replace("号", ""))
        }
    }

    private fun initTitleBar() {
        TitleBuilder(this)
            .setTitleText("设置薪资审批流程")
            .setLeftImage(R.drawable.back_btn)
            .setLeftOnClickListener(this)
            .build()
    }

    override fun onCreate(savedInstanceState: Bundle?, tag: String?) =
        setContentView(R.layout.activity_oa_salary_approve_check)

    /**
     * Saved values are applied only when they are positive. The approval day is raised to at least
     * 2. The salary day needs to be above the raw approval day and is raised to at least 3. For
     * example, saved values 1 and 2 show as 2号 and 3号.
     */
    override fun initialize() {
        val salaryConfig = App.getInstance().`object` as? SalaryCompany
        val approveDay = try2Int(salaryConfig?.approve_grant_time)
        if (approveDay > 0) {
            mApproveDay = approveDay.coerceAtLeast(2)
            findViewById<TextView>(R.id.tv_date_approve).text = "${mApproveDay}号"
        }
        val salaryDay = try2Int(salaryConfig?.grant_time)
        if (approveDay > 0 && salaryDay > 0 && salaryDay > approveDay) {
            mSalaryDay = salaryDay.coerceAtLeast(3)
            findViewById<TextView>(R.id.tv_date_salary).text = "${mSalaryDay}号"
        }
        val checkers = salaryConfig?.checker_members?.filterNotNull()
        if (!checkers.isNullOrEmpty()) {
            // Saved recipients replace the whole list, including the leading null entry.
            mCheckerData.clear()
            mCheckerData.addAll(checkers)
            mAdapter?.resetData()
        }
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        // The back image in the title bar closes the screen.
        if (v?.id == R.id.left_iv) finish()
    }

    companion object {
        /**
         * The result arrives in the caller's onActivityResult under requestCode, which defaults to
         * 0.
         */
        fun launch(ctx: Activity?, requestCode: Int = 0) {
            val intent = Intent(ctx, OaSalaryApproveCheckActivity::class.java)
            ctx?.startActivityForResult(intent, requestCode)
        }
    }
}
