/*
 * Shows a paged, searchable and filterable list of access-control operation records for one serial
 * number. Every load goes through getData, which resets the page on refresh and then calls
 * request. The one response handler built in initRequest uses mPage to decide whether to replace
 * or append the adapter's items. Pull-to-refresh, the empty view, the search box and the filter
 * dialog all reload through getData. After each response, finishSmart ends the refresh or
 * load-more animation and toggles the empty view. initRequest must run before any load, because
 * request does nothing while mManagerRequest is null.
 */
package com.app.zsha.oa.accesscontrol

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.text.Editable
import android.view.View
import android.view.WindowManager
import com.app.library.activity.BaseFragmentActivity
import com.app.zsha.R
import com.app.zsha.biz.CommonHttpBiz
import com.app.zsha.dialog.RequestLoadingDialog
import com.app.zsha.dialog.widget.TitleFlowBean
import com.app.zsha.dialog.widget.showFlowFilterDialog
import com.app.zsha.extend.gone
import com.app.zsha.extend.setOnRxClickListener
import com.app.zsha.extend.toast
import com.app.zsha.extend.visible
import com.app.zsha.oa.accesscontrol.adapter.OAAccessDetaiHandlesAdapter
import com.app.zsha.oa.http.DataManager
import com.app.zsha.widget.DividerItemDecoration
import kotlinx.android.synthetic.main.activity_oa_access_manager_trends.*

/**
 * 门禁操作
 */
class OAAccessManagerTrendsActivity : BaseFragmentActivity() {

    private var mManagerRequest: CommonHttpBiz<OAAccessContrlHandlesListBean>? = null
    private var mAdapter: OAAccessDetaiHandlesAdapter? = null
    private var mLoadingDialog: RequestLoadingDialog? = null
    // Operation-type labels, each used as both the id and the name of a filter option, so the
    // filter key sent to the server is built from these strings.
    private val filters = mutableListOf<String>("创建", "移除", "开启", "关闭", "编辑")
    private var mFilter = mutableListOf<TitleFlowBean>()

    private var mQuestType = 1
    private var mSerialNo = ""
    private var mKeyWord = "" // 搜索关键字
    private var mFilterKey = "" // 筛选关键字
    private var mPageSize = 30
    // Index of the last page loaded; -1 means nothing is loaded yet, so the next request asks for
    // page 0 and its response is treated as a refresh.
    private var mPage = -1


    companion object {
        /**
         * Passes the serial number and query type under the extra keys that initIntent reads back.
         */
        fun launch(ctx: Context, questType: Int, serialNo: String) {
            ctx.run {
                startActivity(Intent(this, OAAccessManagerTrendsActivity::class.java).run {
                    putExtra("serialno", serialNo)
                    putExtra("questtype", questType)
                })
            }
        }
    }



    private fun initIntent() {
        mSerialNo = intent.getStringExtra("serialno")
        // Without the extra, the query type falls back to 3, not to the field's initial 1.
        mQuestType = intent.getIntExtra("questtype", 3)
    }

    override fun findView() {
        edtSearch.setHint("请输入关键字进行搜索")
        titleTv.text = resources.getString(R.string.access_control_handle)
        initEmpty()
        initIntent()
        initFilterUI()
        initRecycView()
    }

    private fun initEmpty() {
        cl_empty_entrance.setOnRxClickListener {
            getData(true)
        }
    }


    private fun initRecycView() {
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        mRecyclerView.addItemDecoration(DividerItemDecoration(this, 1))
        mAdapter = OAAccessDetaiHandlesAdapter(this)
        mRecyclerView.adapter = mAdapter
        mSmartRefreshLayout.setOnRefreshListener {
            getData(true)
        }.setOnLoadMoreListener {
            getData(false)
        }
    }

    /**
     *  初始化筛选
     */
    private fun initFilterUI() {
        tv_filter.setOnRxClickListener {
            showFilterDialog()
        }
        tv_search.setOnRxClickListener {
            edtSearch.setText("")
            layout_search.visible()
            cl_filter.gone()
        }
        tv_cancel_search.setOnRxClickListener {
            edtSearch.setText("")
            layout_search.gone()
            cl_filter.visible()
        }
        edtSearch.addTextChangedListener(object : TextWatcherAdapter() {
            override fun afterTextChanged(s: Editable?) {
                super.afterTextChanged(s)
                // Reloads only when the text really changed, and passes showLoading false, so no
                // loading dialog is shown for these reloads.
                if (s.toString() != mKeyWord) {
                    mKeyWord = s.toString()
                    getData(true, false)
                }
            }
        })
    }

    private fun showFilterDialog() {
        initDefaultData()
        showFlowFilterDialog(this.mFilter) {
            // Joins the ids of all selected options with commas, so selecting 开启 and 关闭 gives
            // 开启,关闭. A new key triggers a refresh, and an unchanged one does nothing.
            val buffer = StringBuffer()
            mFilter.forEach { bean ->
                bean.items?.filter { it.select }?.forEach() {
                    buffer.append("${it.id},")
                }
            }
            val s = buffer.toString().removeSuffix(",")
            if (mFilterKey != s) {
                mFilterKey = s
                getData(true)
            }
        }
    }

    private fun initDefaultData() {
        // Builds the single filter group only once, so later openings reuse the same beans and
        // their select flags.
        if (mFilter.isEmpty()) {
            val size: Int = filters.size
            val items = ArrayList<TitleFlowBean.IdName>(size)
            for (i in 0 until size) {
                items.add(TitleFlowBean.IdName(filters[i], filters[i]))
            }
            mFilter.add(TitleFlowBean("操作方式", items))
        }
    }


    // A refresh resets mPage to -1 so the next request fetches page 0; the loading dialog is
    // created lazily once and then reused.
    private fun getData(refresh: Boolean = false, showLoading: Boolean = true) {
        if (refresh) {
            mPage = -1
        }
        if (showLoading && mLoadingDialog == null) {
            mLoadingDialog = RequestLoadingDialog(this)
        }
        request(showLoading)
    }


    override fun onCreate(savedInstanceState: Bundle?, tag: String?) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val window = window
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // On API 23 and later the status bar is drawn opaque white (-0x1 is 0xFFFFFFFF) with
            // dark icons.
            window.statusBarColor = -0x1
        }
        setContentView(R.layout.activity_oa_access_manager_trends)
    }

    override fun initialize() {
        initRequest()
        getData(true)
    }

    private fun initRequest() {
        mManagerRequest = CommonHttpBiz<OAAccessContrlHandlesListBean>(OAAccessContrlHandlesListBean::class.java)
        mManagerRequest?.onSuccess { data ->
            val isRefresh = mPage < 0
            if (isRefresh) {
                mAdapter?.clear()
            }
            // An empty page after a refresh still takes the else branch, so mPage becomes 0 and
            // the empty view shows. On load-more it only toasts and leaves mPage unchanged, so the
            // same page is requested next time.
            if (data?.list.isNullOrEmpty() && !isRefresh) {
                toast("无更多数据")
            } else {
                mAdapter?.addAll(data?.list)
                mPage++

            }
            data?.run {
                val amount = this.count_num
                tv_entrance_amount.text = "共有 $amount 条操作记录"
            }
            finishSmart(isRefresh, true)
        }?.onError { msg, _ ->
            finishSmart(mPage < 0, false)
            toast(msg)
        }
    }


    private fun finishSmart(refresh: Boolean, success: Boolean) {
        if (refresh) {
            mSmartRefreshLayout.finishRefresh()
        } else {
            mSmartRefreshLayout.finishLoadMore(
                when {
                    success -> true
                    else -> false
                }
            )
        }
        // Shows the empty view whenever the adapter holds no items, after both successes and
        // failures.
        if (mAdapter?.size == 0) {
            cl_empty_entrance.visible()
        } else {
            cl_empty_entrance.gone()
        }
    }

    private fun request(showLoading: Boolean = true) {
        mManagerRequest?.request(
            "Api/Instruct/getEntranceLog",
            DataManager.getEntranceManagerTrends(mQuestType, mSerialNo, mPage + 1, mPageSize, mKeyWord, mFilterKey),
            if (showLoading) mLoadingDialog else null
        )
    }

    override fun onClick(v: View?) {
    }
}
