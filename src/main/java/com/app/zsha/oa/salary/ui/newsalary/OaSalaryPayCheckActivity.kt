/*
 * Shows the payment check for one salary approval and lets the current user verify or close that
 * payment. The approval id from the intent is sent as data_id to salarySecureCheckInfo. The reply
 * fills the order header, decides whether the two bottom actions show, and refills the department
 * list that the adapter shares. findView must run before initialize, because initialize fires the
 * first load and its handlers use the adapter, the empty-view helper and the bound views. Closing
 * posts to closeSalaryApprove and then reloads. After verification, a matching
 * EventBusRefreshPayCheckNum event triggers a quiet reload.
 */
package com.app.zsha.oa.salary.ui.newsalary

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.app.library.activity.BaseFragmentActivity
import com.app.library.utils.event_utils.EventBusUtils
import com.app.zsha.R
import com.app.zsha.biz.CommonHttpBiz
import com.app.zsha.db.DaoSharedPreferences
import com.app.zsha.dialog.RequestLoadingDialog
import com.app.zsha.dialog.widget.showAskTitleSureCancelDialog
import com.app.zsha.extend.gone
import com.app.zsha.extend.setOnRxClickListener
import com.app.zsha.extend.toast
import com.app.zsha.extend.visible
import com.app.zsha.oa.http.DataManager
import com.app.zsha.oa.salary.adapter.OaSalaryPayCheckAdapter
import com.app.zsha.oa.salary.bean.EventBusRefreshPayCheckNum
import com.app.zsha.oa.salary.bean.OaSalarySecureCheckInfoBean
import com.app.zsha.oa.vault.ui.OAVaultSecurityVerificationActivity
import com.app.zsha.utils.ErrorEmptyUtil
import com.app.zsha.utils.TitleBuilder
import kotlinx.android.synthetic.main.activity_oa_salary_pay_check.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class OaSalaryPayCheckActivity : BaseFragmentActivity() {

    /**
     * Built over the same mDataList instance, so reloads refill that list in place and notify
     * instead of swapping lists.
     */
    private var mAdapter: OaSalaryPayCheckAdapter? = null
    private var mErrorEmptyUtil: ErrorEmptyUtil? = null
    var mLoadingDialog: RequestLoadingDialog? = null
    private var mPayCheckRequest: CommonHttpBiz<OaSalarySecureCheckInfoBean>? = null
    /**
     * Empty until initIntent runs; it is the data_id of both requests and the key that incoming
     * events must match.
     */
    var mApproveId = ""
    private var mDataList =
        mutableListOf<OaSalarySecureCheckInfoBean.OaSalaryPayCheckDepartmentBean>()

    /**
     * Delivered on a background thread, so the view change is posted to the UI thread. The reload
     * passes false, so no loading dialog appears. Events for other approvals, or whose success is
     * not true, are ignored.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onMessageEvent(message: EventBusRefreshPayCheckNum?) {
        if (message?.success == true && message.approveId== mApproveId) {
            getPayCheckData(false)
            runOnUiThread {
                showHideBottomLayout(true)
            }
        }
    }

    override fun findView() {
        initIntent()
        initTitleBar()
        initRecycler()
        initClick()
        initErrorEmptyLayout()
    }

    private fun initErrorEmptyLayout() {
        // The retry callback reloads with the loading dialog shown.
        mErrorEmptyUtil = ErrorEmptyUtil(
            ll_empty, img_empty, tv_empty
        ) { getPayCheckData() }
    }

    private fun initClick() {
        tv_close_pay.setOnRxClickListener {
            closePay()
        }
        tv_check.setOnRxClickListener {
            payCheck()
        }
    }

    private fun payCheck() {
        // Passes request code 100 and this approval's id so the verification targets the same
        // approval.
        OAVaultSecurityVerificationActivity.launch(this, 100, approveId = mApproveId)
    }

    private fun closePay() {
        // Only after the user confirms is closeSalaryApprove posted. On success it hides both
        // actions, broadcasts a refresh event with an empty string, then reloads; on error it only
        // toasts the message.
        showAskTitleSureCancelDialog("是否确认关闭支付，关闭后该审批流程将作废。", "提醒"
        ) {
            CommonHttpBiz(Any::class.java)
                .onSuccess {
                    toast("支付已关闭")
                    showHideBottomLayout(true)
                    EventBusUtils.post(EventBusRefreshPayCheckNum(""))
                    getPayCheckData()
                }.onError { s, _ ->
                    toast(s)

                }
                .request(
                    "member/approve/closeSalaryApprove",
                    DataManager.getSimpleKeyValue("data_id",mApproveId),
                    mLoadingDialog
                )
        }
    }

    fun showHideBottomLayout(isHide: Boolean) {
        // Passing true hides both actions; setCheckInfo passes its computed condition on every
        // successful load.
        tv_check.gone(isHide)
        tv_close_pay.gone(isHide)
    }

    private fun initRecycler() {
        rv_department.layoutManager = LinearLayoutManager(this)
        mAdapter = OaSalaryPayCheckAdapter(mDataList)
        rv_department.adapter = mAdapter
    }

    private fun initIntent() {
        // launch refuses null or blank ids, so on that path the extra is always present.
        mApproveId = intent.getStringExtra("extra:actionId")
    }

    private fun initTitleBar() {
        TitleBuilder(this)
            .setTitleText("支付验证")
            .setLeftImage(R.drawable.back_btn)
            .setLeftOnClickListener(this)
            .build()
    }

    override fun onCreate(savedInstanceState: Bundle?, tag: String?) {
        setContentView(R.layout.activity_oa_salary_pay_check)
    }

    override fun initialize() {
        mLoadingDialog = RequestLoadingDialog(this)
        initRequest()
    }

    private fun initRequest() {
        // Built once and reused by every reload, so the success and error handlers below serve all
        // loads.
        mPayCheckRequest =
            CommonHttpBiz(OaSalarySecureCheckInfoBean::class.java)
                .onSuccess {
                    setCheckInfo(it)
                    mDataList.clear()
                    // A null reply or a null department list leaves mDataList empty, which leads
                    // to the empty view.
                    it?.department?.forEach { department -> mDataList.add(department) }
                    if (mDataList.isEmpty()) {
                        card_order.gone()
                        mErrorEmptyUtil?.showEmptyView()
                    } else {
                        mErrorEmptyUtil?.hideLayout()
                        card_order.visible()
                        mAdapter?.notifyDataSetChanged()
                    }
                }.onError { s, _ ->
                    card_order.gone()
                    toast(s)
                    mErrorEmptyUtil?.showErrorView()
                }
        getPayCheckData()
    }

    private fun setCheckInfo(checkInfo: OaSalarySecureCheckInfoBean?) {
        // Missing fields fall back to "-" for the text and "0.00" for the amount.
        tv_order_num.text = "订单编号：%s".format(checkInfo?.orderSn ?: "-")
        tv_order_desc.text = "明细：%s薪资".format(checkInfo?.salaryTime ?: "-")
        tv_order_money.text = checkInfo?.cashSendTotal ?: "0.00"
        // Bottom actions stay visible only for a listed checker who has not verified yet
        showHideBottomLayout(
            checkInfo?.sendStatus in listOf(1, -1) ||
                    checkInfo?.checkMemberIds?.firstOrNull { it == DaoSharedPreferences.getInstance().userId } == null ||
                    checkInfo.payChecksDoneMemberIds?.firstOrNull { it == DaoSharedPreferences.getInstance().userId } != null
        )
    }

    /**
     * Event-driven reloads pass false, which sends a null dialog so the refresh runs silently.
     */
    private fun getPayCheckData(isShow: Boolean = true) {
        mPayCheckRequest?.request(
            "member/approve/salarySecureCheckInfo",
            DataManager.getSimpleKeyValue("data_id",mApproveId),
            if (isShow) mLoadingDialog else null
        )
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            // The title bar's left image (left_iv) routes here through setLeftOnClickListener(this).
            R.id.left_iv -> finish()
        }
    }

    override fun useEventBus(): Boolean {
        return true
    }

    companion object {
        fun launch(
            ctx: Context?,
            approveId: String?,
        ) {
            // A null or blank id shows a toast and starts nothing.
            if (approveId.isNullOrBlank()) {
                toast("获取验证数据失败")
                return
            }
            ctx?.startActivity(
                Intent(
                    ctx,
                    OaSalaryPayCheckActivity::class.java
                ).apply {
                    putExtra("extra:actionId", approveId)
                    // A push's receiver hands on a context that is no activity, which starts one only in a new task.
                    if (ctx !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
            )
        }
    }
}
