/*
 * Shows a paged list of vault transaction records for the ids carried by the TransactionBean
 * passed to launch. getIntentData reads that bean, and initialize uses its ids to decide whether
 * load-more is allowed and its description for the header. initialize also wires the adapter's row
 * actions and the request object. Pull-to-refresh and load-more both change page and then call
 * getWalletData. The request's success and error callbacks read that same page value to decide
 * whether to replace or extend mList.
 */
package com.app.zsha.oa.vault.ui

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils

import com.app.library.activity.BaseFragmentActivity
import com.app.zsha.R
import com.app.zsha.biz.CommonHttpBiz
import com.app.zsha.dialog.RequestLoadingDialog
import com.app.zsha.extend.gone
import com.app.zsha.extend.toast
import com.app.zsha.extend.visible
import com.app.zsha.oa.approve.ui.ApproveDetailsNewActivity
import com.app.zsha.oa.http.DataManager
import com.app.zsha.oa.salary.ui.newsalary.OASalaryTableActivity
import com.app.zsha.oa.vault.adapter.OaVaultTransactionInfoListAdapter
import com.app.zsha.oa.vault.bean.ResultBean
import com.app.zsha.oa.vault.bean.TransactionBean
import com.app.zsha.utils.IntentConfig
import com.app.zsha.utils.TitleBuilder
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import kotlinx.android.synthetic.main.activity_oa_vault_accurate_member_transaction_info_list.*

class OAVaultAccurateMemberTransactionInfoListActivity : BaseFragmentActivity() {

    // Created once and reused for every page request; its callbacks are registered a single time
    // in initRequestBiz.
    private var mRequestSet: CommonHttpBiz<ResultBean>? = null
    private var mLoadingDialog: RequestLoadingDialog? = null

    private var mAdapter: OaVaultTransactionInfoListAdapter? = null
    // Zero-based page index sent to the server; 0 means the callbacks replace the list, and any
    // higher value means they append to it.
    private var page = 0
    // Null when the activity starts without the extra; every read goes through safe calls.
    private var bean: TransactionBean? = null
    // Sent with each request and matches the 10-id threshold that initialize uses to allow
    // load-more.
    private var pagesize: Int = 10


    companion object {
        private val EXTRA_BEAN_KEY = "extra:bean"
        /**
         * The bean goes in as a Serializable extra and getIntentData reads it back under the same
         * key.
         */
        fun launch(ctx: Context, bean: TransactionBean) {
            val intent = Intent(ctx, OAVaultAccurateMemberTransactionInfoListActivity::class.java)
            intent.putExtra(EXTRA_BEAN_KEY, bean)
            ctx.startActivity(intent)
        }
    }

    // Backing list handed to the adapter; it is changed only in the success callback, followed by
    // notifyDataSetChanged.
    private var mList: MutableList<TransactionBean> = mutableListOf()

    override fun onCreate(savedInstanceState: Bundle?, tag: String?) {
        setContentView(R.layout.activity_oa_vault_accurate_member_transaction_info_list)
    }

    override fun findView() {
        // Runs first because the later setup and requests read bean.
        getIntentData()
        initTitleBar()
        initOnClickListener()
    }

    private fun getIntentData() {
        if (intent.hasExtra(EXTRA_BEAN_KEY)) {
            bean = intent.getSerializableExtra(EXTRA_BEAN_KEY) as TransactionBean?
        }
    }

    private fun initOnClickListener() {
        mSmartRefreshLayout?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Advance first so the request asks for the next page; the callbacks step back if
                // that page is empty or fails.
                page++
                getWalletData()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                page = 0
                getWalletData()
            }
        })
    }


    private fun initTitleBar() {
        TitleBuilder(this).setLeftText(R.string.back).setLeftOnClickListener(this)
                .setTitleTextStyleBold()
                .setTitleText("详情").setTitleTextColor(Color.parseColor("#000000"))
                .build()
    }

    override fun initialize() {
        // Loading more is only possible when more than 10 ids are listed
        if (TextUtils.isEmpty(bean?.ids)) {
            mSmartRefreshLayout.setEnableLoadMore(false)
        } else {
            if (bean?.ids?.contains(",")!!) {
                // For example, "4,8,15" splits into 3 ids, which is no more than 10, so load-more
                // is switched off; 11 ids leave it at the layout's setting.
                if (bean?.ids?.split(",")?.size!! <= 10) {
                    mSmartRefreshLayout.setEnableLoadMore(false)
                }
            } else {
                // A single id with no comma cannot fill more than one page.
                mSmartRefreshLayout.setEnableLoadMore(false)
            }
        }

        head_title_value.text = bean?.description
        mAdapter = OaVaultTransactionInfoListAdapter(true, mList)
        rvTransactionList.adapter = mAdapter
        initRequestBiz()
        // The salary table opens with the row's year, month, member ids and approval id.
        mAdapter?.selectLookSalaryTableItem = { item, _ ->
            OASalaryTableActivity.launch(
                this,
                item.salaryYear,
                item.salaryMonth,
                item.salaryMemberIds,
                item.approveId
            )
        }


        // Approval details open with a fixed type id of 3 and the salary flag set.
        mAdapter?.selectLookApproveTableItem = { item, _ ->
            val bundle = Bundle()
            bundle.putString("extra:id", item.approveId)
            bundle.putInt("extra:type_id", 3)
            bundle.putInt("isSalaryType", 1)
            bundle.putBoolean("isMessageFrom", false)
            startActivityForResult(ApproveDetailsNewActivity::class.java, bundle, IntentConfig.requestCode)
        }
    }

    private fun initRequestBiz() {
        if (mLoadingDialog == null) {
            mLoadingDialog = RequestLoadingDialog(this)
        }
        if (mRequestSet == null) {
            mRequestSet = CommonHttpBiz(ResultBean::class.java)
        }
        mRequestSet?.onSuccess {
            error_view.gone()
            // This local shadows the field; this.mList is the adapter's list.
            var mList = it?.data

            // A first-page response replaces the old rows, and the matching refresh or load-more
            // animation is ended.
            if (page == 0) {
                this.mList.clear()
                mSmartRefreshLayout.finishRefresh()
            } else {
                mSmartRefreshLayout.finishLoadMore()
            }
            if (mList != null && mList.size > 0) {
                this.mList.addAll(mList)
            } else {
                if (page == 0) {
                    // An empty first page shows the empty view instead of a blank list.
                    error_view.visible()
                } else {
                    toast(this, "沒有更多了")
                    // For example, if page 2 comes back empty, page returns to 1, so the next
                    // load-more asks for page 2 again.
                    page--
                }
            }
            mAdapter?.notifyDataSetChanged()
        }?.onError { _, _ ->
            if (page == 0) {
                mSmartRefreshLayout.finishRefresh()
                error_view.visible()
            } else {
                mSmartRefreshLayout.finishLoadMore()
                // As for an empty page, step back so the next load-more asks for the refused page again.
                page--
            }
        }
        // The first load is the only one that shows the loading dialog.
        getWalletData(true)
    }


    private fun getWalletData(isShowLoading: Boolean = false) {
        var params = DataManager.getKeyAndCompanyId()
        params.put("page", page)
        // Sends the bean's ids string as it was passed in, which is null when there is no bean.
        params.put("ids", bean?.ids)
        params.put("pagesize", pagesize)

        mRequestSet?.request("api/financial/memberOutBankJournalDetailList", params, if (isShowLoading) mLoadingDialog else null)
    }


}
