/*
 * Shows a paged, searchable list of bank accounts fetched from "api/bank/getBankHanInfo" and hands
 * the tapped account back to the caller as the activity result. The caller starts it through
 * launch with optional province, city, bank name and card filters. getIntentData reads these
 * filters, and initialize wires the adapter, the search box and a single request object. Refresh,
 * search and load-more each set page (and search also sets keyword) and then call getBankHanInfo.
 * The shared success and error callbacks read page when the reply arrives to decide whether to
 * replace the list or append to it.
 */
package com.app.zsha.oa.vault.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout

import com.app.library.activity.BaseActivity
import com.app.zsha.R
import com.app.zsha.biz.CommonHttpBiz
import com.app.zsha.dialog.RequestLoadingDialog
import com.app.zsha.extend.gone
import com.app.zsha.extend.visible
import com.app.zsha.oa.http.DataManager
import com.app.zsha.oa.vault.adapter.OaSelectedAccountBankListAdapter
import com.app.zsha.oa.vault.bean.OABankHanInfo
import com.app.zsha.utils.ToastUtil
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import java.io.Serializable

class OAVaultSelectBankAccountListActivity : BaseActivity(), View.OnClickListener {

    /**
     * This is the same list instance the adapter was built with, so clear and addAll followed by
     * notifyDataSetChanged refresh the view; reassigning it would detach the adapter.
     */
    private var mBankList: MutableList<OABankHanInfo.AccountInfo> = mutableListOf()
    private var bankAdapter: OaSelectedAccountBankListAdapter? = null
    private lateinit var layoutManager: LinearLayoutManager
    /**
     * Holds the last successful response; its totalpage is the only thing load-more checks before
     * requesting another page.
     */
    private var oaVaultInfo: OABankHanInfo? = null
    private var mRequestSet: CommonHttpBiz<OABankHanInfo>? = null
    private var mLoading: RequestLoadingDialog? = null
    /**
     * Only a non-empty search sets this, and refresh keeps it, so nothing here returns the list to
     * unfiltered results once a search has run.
     */
    private var keyword = ""
    /**
     * Page 0 means the reply replaces the list; any higher page is appended.
     */
    private var page = 0

    private var provinceName = ""
    private var cityName = ""
    private var bankName = ""
    private var bankCard = ""

    companion object {
        /**
         * All four extras are always put, so hasExtra is true for each when the activity is
         * started here; only bankcard may be null.
         */
        fun launch(mContext: Activity, provinceName: String = "", cityName: String = "", bankName: String = "", bankcard: String? = "", requestCode: Int) {
            val intent = Intent(mContext, OAVaultSelectBankAccountListActivity::class.java)
            intent.putExtra("provinceName", provinceName)
            intent.putExtra("cityName", cityName)
            intent.putExtra("bankName", bankName)
            intent.putExtra("bankcard", bankcard)
            mContext.startActivityForResult(intent, requestCode)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?, tag: String?) {
        setContentView(R.layout.activity_oa_selected_bank_account)
    }

    override fun findView() {
        getIntentData()
        setOnRefreshView()
        setViewsOnClick(this, findViewById<ImageView>(R.id.left_back))
    }

    fun getIntentData() {
        if (this.intent.hasExtra("provinceName")) {
            provinceName = this.intent.getStringExtra("provinceName")
        }
        if (this.intent.hasExtra("cityName")) {
            cityName = this.intent.getStringExtra("cityName")
        }
        if (this.intent.hasExtra("bankName")) {
            bankName = this.intent.getStringExtra("bankName")
        }
        if (this.intent.hasExtra("bankcard")) {
            // Falls back to "" because launch accepts a null card.
            bankCard = this.intent.getStringExtra("bankcard") ?: ""
        }
    }

    override fun initialize() {
        bankAdapter = OaSelectedAccountBankListAdapter(mBankList)
        findViewById<RecyclerView>(R.id.rvBankAccountList).adapter = bankAdapter
        layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rvBankAccountList).layoutManager = layoutManager
        // Returns true only for the search action, consuming it. Empty text shows a toast and
        // leaves keyword, page and the current rows unchanged.
        findViewById<EditText>(R.id.edit_search).setOnEditorActionListener { _, p1, _ ->
            if (p1 == EditorInfo.IME_ACTION_SEARCH) {
                val text: String = findViewById<EditText>(R.id.edit_search).text.toString()
                if (TextUtils.isEmpty(text)) {
                    ToastUtil.show(this, "请输入搜索内容")
                } else {
                    keyword = text
                    page = 0
                    getBankHanInfo()
                }
                true
            } else {
                false
            }
        }
        initBankInit()
        // Puts the tapped account into the activity's own launch intent, so the result also still
        // carries the four filter extras under their original keys.
        bankAdapter?.selectItem = { bankHanInfo, _ ->
            val intent = intent
            intent.putExtra("bankHanInfo", bankHanInfo as Serializable)
            this.setResult(Activity.RESULT_OK, intent)
            this.finish()
        }

    }

    private fun setOnRefreshView() {
        findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                page = 0
                getBankHanInfo()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // With totalpage 3, load-more at page 2 requests page 3, but at page 3 it stops.
                // With no response yet, totalpage counts as 0 and load-more never requests.
                if ((oaVaultInfo?.totalpage ?: 0) > page) {
                    page++
                    getBankHanInfo()
                } else {
                    toast("沒有更多了")
                    findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).finishLoadMore()
                }
            }
        })
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.left_back -> finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    private fun initBankInit() {
        if (mLoading == null) {
            mLoading = RequestLoadingDialog(this)
        }
        if (mRequestSet == null) {
            mRequestSet = CommonHttpBiz(OABankHanInfo::class.java)
        }
        // Both callbacks are registered once, on the object that getBankHanInfo reuses for every
        // request, and the first request is sent right after.
        mRequestSet
                ?.onSuccess { oaVaultHandInfo: OABankHanInfo? ->
                    findViewById<RelativeLayout>(R.id.error_view).gone()
                    oaVaultInfo = oaVaultHandInfo
                    val data = oaVaultHandInfo?.data
                    // Because page is read when the reply arrives, a refresh or search that resets
                    // page makes this reply clear the list.
                    if (page == 0) {
                        mBankList.clear()
                        findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).finishRefresh()
                    } else {
                        findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).finishLoadMore()
                    }
                    if (data != null && data.size > 0) {
                        mBankList.addAll(data)
                    } else {
                        // An empty later page leaves the rows already shown; only an empty first
                        // page shows the error view.
                        if (page == 0) {
                            findViewById<RelativeLayout>(R.id.error_view).visible()
                        }
                    }
                    bankAdapter?.notifyDataSetChanged()

                }?.onError { _, _ ->
                    if (page == 0) {
                        // The rows from the last success stay in the list behind the error view.
                        findViewById<RelativeLayout>(R.id.error_view).visible()
                        findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).finishRefresh()
                    } else {
                        findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).finishLoadMore()
                        // Step back, so the next load-more asks for the refused page again.
                        page--
                    }
                }
        getBankHanInfo()
    }

    fun getBankHanInfo() {
        // Each filter is added only when non-empty, while page is always sent. For example,
        // cityName "X" with the other filters empty gives the base object plus "city" and "page".
        val jsonObject = DataManager.getKeyAndCompanyId()
        if (!TextUtils.isEmpty(provinceName)) {
            jsonObject.put("province", provinceName)
        }
        if (!TextUtils.isEmpty(cityName)) {
            jsonObject.put("city", cityName)
        }
        if (!TextUtils.isEmpty(bankName)) {
            jsonObject.put("bankname", bankName)
        }
        if (!TextUtils.isEmpty(bankCard)) {
            jsonObject.put("bankcard", bankCard)
        }
        jsonObject.put("page", page)
        if (!TextUtils.isEmpty(keyword)) {
            jsonObject.put("keyword", keyword)
        }
        // Before initBankInit has created mRequestSet, this call sends nothing; the loading dialog
        // is passed along with the request.
        mRequestSet?.request("api/bank/getBankHanInfo", jsonObject, mLoading)
    }

}
