/*
 * Shows a paged, searchable and filterable list of entrance devices loaded from
 * "Api/Instruct/getEntranceDevice", plus a remind message fetched once for the empty state.
 * initRequest builds both CommonHttpBiz requests and starts the first refresh, while findView
 * wires the search box, the filter dialog, the adapter and the pull-to-refresh layout. Every list
 * request reads the shared fields mPage, mKeyWord, mType and searchLevel at call time, and
 * dealSearchRequest uses mPage == 0 to choose between replacing and appending rows. Row edits open
 * OAAccessPassEditActivity, and the edited bean comes back over EventBus into upDate, which swaps
 * it into the remembered row.
 */
package com.app.zsha.oa.accesscontrol

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.text.Editable
import android.view.View
import android.view.Window
import android.view.WindowManager

import com.app.library.activity.BaseFragmentActivity
import com.app.library.widget.recyclerview.SpacesItemDecoration
import com.app.zsha.R
import com.app.zsha.bean.zuanshi.OAAccessContrlListBean
import com.app.zsha.bean.zuanshi.OAAccessControlBean
import com.app.zsha.biz.CommonHttpBiz
import com.app.zsha.dialog.RequestLoadingDialog
import com.app.zsha.dialog.widget.showFlowFilterDialog
import com.app.zsha.dialog.widget.TitleFlowBean
import com.app.zsha.extend.gone
import com.app.zsha.extend.setOnRxClickListener
import com.app.zsha.extend.toast
import com.app.zsha.extend.visible
import com.app.zsha.oa.accesscontrol.adapter.OAAccessPassAdapter
import com.app.zsha.oa.http.DataManager
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter
import kotlinx.android.synthetic.main.activity_oa_access_pass.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class OAAccessPassActivity : BaseFragmentActivity() {

    companion object {
        fun launch(ctx: Context) {
            val intent = Intent(ctx, OAAccessPassActivity::class.java)
            ctx.startActivity(intent)
        }
    }

    /**
     * Zero-based page index; 0 means a refresh, and dealSearchRequest then replaces the list
     * instead of appending.
     */
    private var mPage: Int = 0

    private var mKeyWord: String = ""
    private var mpagesize = 10

    /**
     * The default "3" matches the "全部" item that buildDefaultFilterParam preselects in the type
     * group. showFilterDialog falls back to the same value. An empty searchLevel means no level
     * was picked.
     */
    private var mType: String = "3"
    private var questType = 3
    private var searchLevel: String = ""

    /**
     * 刷新列表
     */
    private fun getRefreshList(showDialog: Boolean = true) {
        // Resetting to 0 first makes the response clear the adapter and finish the refresh
        // indicator, not the load-more one.
        mPage = 0
        getEntranceList(showDialog)
    }

    private fun getLoadMoreList() {
        // The page advances before the request; the error callback in initRequest steps it back.
        mPage++
        getEntranceList()
    }

    private var mLoadingDialog: RequestLoadingDialog? = null

    /**
     * Both branches send the same parameters. The only difference is whether mLoadingDialog is
     * passed, so keyword-driven refreshes run without a dialog.
     */
    private fun getEntranceList(showDialog: Boolean = true) {
        if (showDialog) {
            mSearchRequest?.request("Api/Instruct/getEntranceDevice", DataManager.searchDeviceList(questType, mpagesize, mPage, mKeyWord, searchLevel, mType), mLoadingDialog)
        } else {
            mSearchRequest?.request("Api/Instruct/getEntranceDevice", DataManager.searchDeviceList(questType, mpagesize, mPage, mKeyWord, searchLevel, mType))
        }
    }

    private var mSearchRequest: CommonHttpBiz<OAAccessControlBean>? = null

    private var mRemindRequest: CommonHttpBiz<String>? = null

    private fun initRequest() {
        mLoadingDialog = RequestLoadingDialog(this);
        //提示
        mRemindRequest = CommonHttpBiz<String>(String::class.java)
        mRemindRequest?.onSuccess {
            // A blank message leaves the layout's own empty-state text in place.
            if (!it.isNullOrBlank()) tv_empty.text = it
        }
        mRemindRequest?.request("Api/Instruct/remindMessage", DataManager.getKeyAndCompanyId())

        //列表
        mSearchRequest = CommonHttpBiz<OAAccessControlBean>(OAAccessControlBean::class.java)
        // Success and failure both go through dealSearchRequest, so the refresh or load-more
        // indicator is finished either way; a failure passes null.
        mSearchRequest?.onSuccess {
            dealSearchRequest(it)
        }?.onError { errorMsg, errorCode ->
            dealSearchRequest(null)
            // A refused later page takes the page back, so the next pull-up asks for it again.
            if (mPage > 0) mPage--
            toast(errorMsg ?: "系统异常")
        }
        getRefreshList()
    }

    /**
     * 处理搜索返回
     */
    private fun dealSearchRequest(data: OAAccessControlBean?) {
        // Each item gets buildListBean before the list reaches the adapter.
        data?.list?.forEach { contrlBean -> contrlBean.buildListBean() }
        val childList: MutableList<OAAccessContrlListBean>? = data?.list
        // On a refresh the empty view shows for both a null list (failed request) and an empty
        // one.
        if (mPage == 0) {
            mSmartRefreshLayout.finishRefresh()
            mAdapter?.clear()
            if (childList != null) {
                if (childList.isEmpty()) {
                    cl_empty_entrance.visibility = View.VISIBLE
                } else {
                    cl_empty_entrance.visibility = View.GONE
                }
            } else {
                cl_empty_entrance.visibility = View.VISIBLE
            }
        } else {
            mSmartRefreshLayout.finishLoadMore()
            //已经没有数据了
            if (childList?.isEmpty() == true) {
                mSmartRefreshLayout.setNoMoreData(true)
            }
        }
        //填入列表数据
        mAdapter?.addAll(childList ?: ArrayList())
        // Falls back to 0 when a refresh failed or returned no count; a failed later page keeps the label.
        if (data != null || mPage == 0) tv_entrance_amount.text = "所有区域 · ${data?.count_num ?: 0}"
    }

    private var mAdapter: OAAccessPassAdapter? = null;
    private fun initAdapter() {
        mAdapter = OAAccessPassAdapter(this)
        // The clicked position is kept so upDate can put the edited bean back into the same row.
        mAdapter?.setEditEntrance { position ->
            var bean = mAdapter?.getData(position)
            tempClickPosition = position
            OAAccessPassEditActivity.launch(this@OAAccessPassActivity, bean)
        }
    }

    private fun initRecyclerView() {

        mRecyclerView.layoutManager = LinearLayoutManager(this)
        mRecyclerView.addItemDecoration(SpacesItemDecoration(10))
        mRecyclerView.adapter = mAdapter
        mAdapter?.setOnItemClickListener(object : EasyRVAdapter.OnItemClickListener<OAAccessContrlListBean> {
            override fun onItemClick(view: View, i: Int, bean: OAAccessContrlListBean) {
            }
        })
        // Guards the synthetic view reference before the listener is attached.
        if (mSmartRefreshLayout != null) {
            mSmartRefreshLayout!!.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    getLoadMoreList()
                }

                override fun onRefresh(refreshLayout: RefreshLayout) {
                    getRefreshList()
                }
            })
        }

    }

    private var tempClickPosition = -1
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun upDate(event: OAAccessContrlListBean) {
        // The bean replaces the row only if the remembered position is still in range and the ids
        // match. If a refresh has moved a different device into that row, the event is ignored and
        // tempClickPosition is left as it was.
        var count = mAdapter?.size ?: 0
        if (tempClickPosition >= 0 && count > tempClickPosition) {
            if (event.id == mAdapter?.getData(tempClickPosition)?.id) {
                mAdapter?.remove(tempClickPosition)
                mAdapter?.add(tempClickPosition, event)
                tempClickPosition = -1
            }
        }
    }

    private fun initFilterUI() {
        //搜索框
        edtSearch.addTextChangedListener(object : TextWatcherAdapter() {
            override fun afterTextChanged(s: Editable?) {
                super.afterTextChanged(s)
                var edtStr: String = s.toString() ?: ""
                // Only a real change refreshes. For example, typing "ab" triggers two refreshes,
                // but setText("") on an already empty box triggers none.
                if (edtStr != mKeyWord) {
                    mKeyWord = edtStr ?: ""
                    getRefreshList(false)
                }
            }
        })
        //筛选
        tv_filter.setOnRxClickListener {
            showFilterDialog()
        }
        //搜索
        tv_search.setOnRxClickListener {
            // Clearing the box also resets the keyword, and a refresh runs if a keyword was set.
            edtSearch.setText("")
            layout_search.visible()
            cl_filter.gone()
        }
        //取消搜索
        tv_cancel_search.setOnRxClickListener {
            edtSearch.setText("")
            layout_search.gone()
            cl_filter.visible()
        }
    }

    private var filter = mutableListOf<TitleFlowBean>()

    /**
     * Group order matters because showFilterDialog reads index 0 as the type and index 1 as the
     * area level. Each call appends both groups again.
     */
    private fun buildDefaultFilterParam() {
        filter.add(TitleFlowBean("按类型", mutableListOf(TitleFlowBean.IdName("3", "全部", true), TitleFlowBean.IdName("1", "企业型"), TitleFlowBean.IdName("2", "公共型"))))
        filter.add(TitleFlowBean("按区域等级", mutableListOf(TitleFlowBean.IdName("0", "全部", true)
                , TitleFlowBean.IdName("1", "S级"), TitleFlowBean.IdName("2", "A级"), TitleFlowBean.IdName("3", "B级"), TitleFlowBean.IdName("4", "C级"), TitleFlowBean.IdName("5", "D级"), TitleFlowBean.IdName("0", "公共级"))))

    }

    private fun showFilterDialog() {
        showFlowFilterDialog(filter) {
            filter.forEachIndexed { index, searchFilterBean ->
                if (index == 0) {
                    // Takes the first selected type id, for example "1" for 企业型, or "3" when
                    // nothing is selected.
                    mType = searchFilterBean.items.firstOrNull { it.select }?.id ?: "3"
                } else if (index == 1) {
                    searchLevel = ""
                    // Items flagged isAll are skipped, and the selected ids are joined with
                    // commas. For example, picking S级 and B级 gives "1,3", and picking nothing
                    // leaves "".
                    searchFilterBean.items.filter { !it.isAll }.filter { it.select }.let {
                        it.forEach { select ->
                            searchLevel += select.id + ","
                        }
                        searchLevel = searchLevel.removeSuffix(",")
                    }
                }
            }
            // A new search from page 0 runs with the updated filters whenever the dialog returns.
            getRefreshList()
        }
    }

    override fun initialize() {
        initRequest()
    }

    override fun onCreate(savedInstanceState: Bundle?, tag: String?) {
        // On API 23 and above, the status bar turns white with dark icons; older versions keep the
        // default bar.
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            val window: Window = window
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            val decorView: View = window.decorView
            val option: Int = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            decorView.systemUiVisibility = option
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.WHITE
        }
        setContentView(R.layout.activity_oa_access_pass)
    }


    override fun findView() {
        titleTv.text = resources.getString(R.string.access_control_pass);
        initFilterUI()
        initAdapter()
        initRecyclerView()
        buildDefaultFilterParam()
    }

    override fun onClick(v: View?) {

    }

    /**
     * Turns on EventBus registration so upDate receives beans from the edit screen.
     */
    override fun useEventBus(): Boolean {
        return true
    }

}
