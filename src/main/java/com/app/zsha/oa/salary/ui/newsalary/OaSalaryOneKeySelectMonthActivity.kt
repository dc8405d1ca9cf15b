/*
 * Shows a company's salary months under two tabs, not yet released and released, and lets the user
 * pick a month to start its approval or mark it as paid. The tab is held in mType, and every list
 * fetch reads it to choose the endpoint and the type parameter. A successful response refills
 * mDataList in place; the adapter shares that list by reference and then redraws. The picked row
 * lives in the adapter's mSelectIndex, which selectAndLook reads back. Event-bus messages either
 * close the screen after an approval update or refetch the list silently.
 */
package com.app.zsha.oa.salary.ui.newsalary

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

import com.app.library.activity.BaseFragmentActivity
import com.app.library.utils.event_utils.EventBusConfig
import com.app.library.utils.event_utils.EventBusMessage
import com.app.zsha.R
import com.app.zsha.biz.CommonHttpBiz
import com.app.zsha.db.SPUtils
import com.app.zsha.dialog.RequestLoadingDialog
import com.app.zsha.dialog.widget.showAskTitleSureCancelDialog
import com.app.zsha.extend.gone
import com.app.zsha.extend.setOnRxClickListener
import com.app.zsha.extend.setTextColorResId
import com.app.zsha.extend.toast
import com.app.zsha.extend.visible
import com.app.zsha.oa.http.DataManager
import com.app.zsha.oa.salary.adapter.OaSalaryOneKeySelectMonthAdapter
import com.app.zsha.oa.salary.bean.OaSalarySelectMonthBean
import com.app.zsha.oa.salary.event.RefreshMemberSalaryEvent
import com.app.zsha.oa.vault.ui.OAVaultIndexActivity
import com.app.zsha.utils.ErrorEmptyUtil
import com.app.zsha.utils.TitleBuilder

import java.util.ArrayList

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 *
 *   Desc: 一键选择月份
 */
class OaSalaryOneKeySelectMonthActivity : BaseFragmentActivity() {


    companion object {
        fun launch(ctx: Context?) {
            ctx?.startActivity(Intent(ctx, OaSalaryOneKeySelectMonthActivity::class.java))
        }

        /**
         * These values are sent as the "type" request parameter and also pick the endpoint; the
         * screen opens on TYPE_UN_RELEASE_SALARY.
         */
        private const val TYPE_UN_RELEASE_SALARY = 2
        private const val TYPE_RELEASE_SALARY = 1
    }

    /**
     * %s takes the company cash string, or "**" while no data or no cash value has arrived.
     */
    private val ACCOUNT_MONEY = "当前账户余额：%s（元）"

    /**
     * Built once in initRequest and reused for every fetch, so its success and error handlers
     * serve tab switches, retries and event refreshes alike.
     */
    private var getCompanySalaryApproveRequest: CommonHttpBiz<OaSalarySelectMonthBean>? = null

    private var mData: OaSalarySelectMonthBean? = null
    /**
     * Never reassigned: the adapter holds this same list, so updates must clear and refill it
     * rather than replace it.
     */
    private var mDataList: MutableList<OaSalarySelectMonthBean.Salary> = ArrayList()


    private var mAdapter: OaSalaryOneKeySelectMonthAdapter? = null
    private var mErrorEmptyUtil: ErrorEmptyUtil? = null

    private var mLoadingRequest: RequestLoadingDialog? = null

    //==================================================================
    //权限
    //金库权限
    private var isPermissionVault: Boolean = false

    override fun findView() {

        mContext.run {
            // The vault counts as reachable if any one of the three stored flags is true; a
            // missing key reads as false.
            isPermissionVault = (SPUtils.get(this, "originator", false) as Boolean)
                    || (SPUtils.get(this, "superManager", false) as Boolean)
                    || (SPUtils.get(this, "permission_vault", false) as Boolean)
        }


        initTitleBar()

        initRecycler()

        initClick()

        setAccountMoney()

        initErrorEmptyLayout()

    }

    private fun initErrorEmptyLayout() {
        // The retry action on the error or empty layout refetches the current tab with the loading
        // dialog shown.
        mErrorEmptyUtil = ErrorEmptyUtil(findViewById(R.id.ll_empty),
                findViewById(R.id.img_empty),
                findViewById(R.id.tv_empty)) {
            getCompanySalaryApproveRequest()
        }
    }

    private fun setAccountMoney() {
        findViewById<TextView>(R.id.tv_account_money).text = String.format(ACCOUNT_MONEY, mData?.companyCash ?: "**")
    }

    private fun initClick() {
        //选择月份并查看
        findViewById<TextView>(R.id.tv_select_and_look).setOnRxClickListener {
            selectAndLook()
        }

        //未发放
        findViewById<TextView>(R.id.tv_un_release_salary).setOnRxClickListener {
            // Tapping the tab already shown does nothing, so no duplicate request is sent.
            if (mType != TYPE_UN_RELEASE_SALARY) {
                changeType(TYPE_UN_RELEASE_SALARY)
            }
        }

        //已发放
        findViewById<TextView>(R.id.tv_release_salary).setOnRxClickListener {
            if (mType != TYPE_RELEASE_SALARY) {
                changeType(TYPE_RELEASE_SALARY)
            }
        }
    }

    private var mType = TYPE_UN_RELEASE_SALARY

    /**
     * mType is set before the fetch at the end because that fetch reads it to pick the endpoint;
     * the released tab also hides the select-and-look button.
     */
    private fun changeType(type: Int) {
        mType = type
        when (type) {
            TYPE_RELEASE_SALARY -> {
                findViewById<TextView>(R.id.tv_un_release_salary).setTextColorResId(R.color.gray_90)
                findViewById<View>(R.id.v_un_release_salary).visible(false)
                findViewById<TextView>(R.id.tv_release_salary).setTextColorResId(R.color.blue_5cb5f2)
                findViewById<View>(R.id.v_release_salary).visible(true)
                findViewById<TextView>(R.id.tv_select_and_look).gone()
            }
            TYPE_UN_RELEASE_SALARY -> {
                findViewById<TextView>(R.id.tv_un_release_salary).setTextColorResId(R.color.blue_5cb5f2)
                findViewById<View>(R.id.v_un_release_salary).visible(true)
                findViewById<TextView>(R.id.tv_release_salary).setTextColorResId(R.color.gray_90)
                findViewById<View>(R.id.v_release_salary).visible(false)
                findViewById<TextView>(R.id.tv_select_and_look).visible()
            }
        }
        getCompanySalaryApproveRequest()
    }


    private fun selectAndLook() {
        if (mDataList.isEmpty()) {
            toast("暂时没有可以选择的数据! ")
            return
        }

        // Reads the row the adapter marks as picked; the list is non-empty here, and onSuccess
        // resets the index to 0 with each new list.
        val selectSalary = mAdapter?.run { mDataList[mSelectIndex] }

        //当前选择的月份是否有问题
        if (selectSalary?.totalSalaryAmount.isNullOrEmpty() ||
                mData?.companyCash.isNullOrEmpty()) {
            toast("当前薪资有问题! ")
            return
        }

        //账户余额不足，跳转到金库
        if (mData?.companyCash?.toDouble() ?: 0.00 < selectSalary?.totalSalaryAmount?.toDouble() ?: 0.00) {
            showAskTitleSureCancelDialog("无法发起该月份的薪资审批，因账户余额不足，请立即前往缴费",
                    "提醒") {
                // Confirming the dialog opens the vault only for users holding one of the
                // permission flags read in findView.
                if (isPermissionVault) {
                    OAVaultIndexActivity.launch(mContext)
                } else {
                    toast("您暂无权限")
                }
            }
            return
        }

        mAdapter?.let {
            val salary = mDataList[it.mSelectIndex]
            // isApprove of 1 means the month's approval is already running, so a second one is
            // refused.
            if (salary.isApprove == 1) {
                showAskTitleSureCancelDialog("该月份流程已在进行中，无法再次发起审批",
                        "提醒")
                return
            }

            // sendStatus 2 maps to issueType 0 and any other value to 1; isFromPage 1 marks the
            // call as coming from this screen.
            OASalaryCompanyDetailsActivity.launch(mContext,
                    salary.year.toString(),
                    salary.month.toString(),
                    isFromPage = 1,
                    issueType = if (salary.sendStatus == 2) {
                        0
                    } else {
                        1
                    })

        }

    }

    private fun initRecycler() {
        findViewById<RecyclerView>(R.id.rv_select_month).run {
            layoutManager = LinearLayoutManager(this@OaSalaryOneKeySelectMonthActivity)

            // The adapter receives mDataList itself, which is why the fetch callbacks mutate it in
            // place.
            mAdapter = OaSalaryOneKeySelectMonthAdapter(mDataList)

            // The details action and a plain row tap both open the salary table for that month
            // with fromPageType 1; a null memberId is sent as an empty string.
            mAdapter?.onLookDetailListener = { salary ->
                OASalaryTableActivity.launch(this@OaSalaryOneKeySelectMonthActivity,
                        year = salary.year.toString(),
                        month = salary.month.toString(),
                        memberId = salary.memberId ?: "",
                        fromPageType = 1)
            }

            // Marking a month as released cannot be undone, so it needs two confirmations before
            // any request is sent.
            mAdapter?.onSetGrantListener = { salary ->
                //设为已发放
                this@OaSalaryOneKeySelectMonthActivity.showAskTitleSureCancelDialog("请确认是否将 " +
                        salary?.salaryTime + " 薪资设为已发放？如确认发放该操作无法撤回，是否确认？", "提醒") {
                    this@OaSalaryOneKeySelectMonthActivity.showAskTitleSureCancelDialog("请再次确认是否设为已发放？", "提醒") {
                        // A fresh request is built for each confirmed action; on success the list
                        // is refetched so the row shows its new status, and errors appear as a
                        // toast.
                        val mSetGrandRequest: CommonHttpBiz<Any> = CommonHttpBiz<Any>(Any::class.java)

                                .onSuccess {
                                    getCompanySalaryApproveRequest()
                                }

                                .onError { s, _ ->
                                    toast(s)
                                }

                        // The request is sent only when this year and month check passes;
                        // otherwise the user sees a toast and nothing goes to the server.
                        if (salary.year_2 > 0 && salary.month > 0) {
                            val params = DataManager.getKeyAndCompanyId()

                            //年份、月份
                            params.put("year", salary.year)

                            params.put("month", salary.month)

                            mSetGrandRequest.request("Api/salary/setSalaryAllSend", params, mLoadingRequest)
                        } else {

                            toast("获取审批月份异常")

                        }
                    }
                }
            }

            mAdapter?.onItemClickListener = {
                OASalaryTableActivity.launch(this@OaSalaryOneKeySelectMonthActivity,
                        year = it.year.toString(),
                        month = it.month.toString(),
                        memberId = it.memberId ?: "",
                        fromPageType = 1)
            }

            adapter = mAdapter
        }
    }

    private fun initTitleBar() {
        TitleBuilder(this).setTitleText("选择月份")
                .setLeftImage(R.drawable.back_btn)
                .setLeftOnClickListener(this)
                .build()
    }

    override fun onCreate(savedInstanceState: Bundle?, persistentState: String?) {
        // Only sets the layout; the views are wired up in findView and the first fetch starts from
        // initialize.
        setContentView(R.layout.activity_oa_salary_one_key_select_month)
    }

    override fun initialize() {

        // Created before initRequest because the first fetch passes this dialog as its loading
        // indicator.
        mLoadingRequest = RequestLoadingDialog(this)

        initRequest()
    }


    private fun initRequest() {

        getCompanySalaryApproveRequest = CommonHttpBiz<OaSalarySelectMonthBean>(OaSalarySelectMonthBean::class.java)

                .onSuccess {

                    mData = it

                    setAccountMoney()

                    // The list is cleared before refilling so that rows from the previous tab or
                    // fetch never remain.
                    mDataList.clear()
                    // A new list starts with its first month picked, as on opening, so an index
                    // picked in the old list never names another month.
                    mAdapter?.mSelectIndex = 0

                    mData?.salaryList?.let { it1 -> mDataList.addAll(it1) }

                    findViewById<TextView>(R.id.tv_account_money).visible()

                    if (mDataList.isEmpty()) {

                        mErrorEmptyUtil?.showEmptyView()

                    } else {

                        // Tells the adapter which tab's rows it draws; this is set only when rows
                        // exist, since an empty list shows the empty view instead.
                        mAdapter?.mUnReleaseSalary = mType == TYPE_UN_RELEASE_SALARY

                        mErrorEmptyUtil?.hideLayout()
                    }

                    // Runs in both branches so that an emptied list also clears the rows on
                    // screen.
                    mAdapter?.notifyDataSetChanged()

                }.onError { s, _ ->
                    toast(s)
                    // On failure the balance line is hidden and the error view, whose retry
                    // refetches, takes the list's place.
                    findViewById<TextView>(R.id.tv_account_money).gone()
                    mErrorEmptyUtil?.showErrorView()

                }

        getCompanySalaryApproveRequest()
    }

    /**
     * 获取月份审批
     */
    private fun getCompanySalaryApproveRequest(showLoading: Boolean = true) {
        // The two tabs read from different endpoints; both ask for page 0 with at most 100 rows,
        // so rows past that count are not loaded.
        val api = if (mType == TYPE_UN_RELEASE_SALARY) {
            "Api/salary/getCompanySalaryApprove"
        } else {
            "Api/salary/getSalaryApproveDoneList"
        }

        getCompanySalaryApproveRequest?.request(api, DataManager.getKeyAndCompanyId().apply {
            put("type", mType)
            put("page", 0)
            put("pagesize", 100)
        }, if (showLoading) mLoadingRequest else null)
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            // The title bar's back image has this activity as its listener, set in initTitleBar.
            R.id.left_iv -> {
                finish()
            }
        }
    }

    override fun useEventBus(): Boolean {
        return true
    }

    /**
     * Any UPDATE_APPROVE message closes this screen; ThreadMode.BACKGROUND delivers it off the
     * main thread.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onMessageEvent(message: EventBusMessage) {
        if (message.type == EventBusConfig.UPDATE_APPROVE) {
            finish()
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onMessageEvent(message: RefreshMemberSalaryEvent) {
        // Refetches the current tab without the loading dialog, so a salary change elsewhere
        // updates the list quietly.
        getCompanySalaryApproveRequest(false)
    }

}
