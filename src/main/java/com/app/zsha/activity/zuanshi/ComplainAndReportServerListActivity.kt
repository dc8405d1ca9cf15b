/*
 * Shows a paged list of complaint and repair records. The first load and each pull-down ask for
 * page 0, each pull-up asks for the next page, and every answer goes through getBeansCallBack,
 * which tells the two apart by mPage. mPage and getListBiz are the shared state. Tapping a row
 * opens its detail by id, and creating a new record reloads from page 0.
 */
package com.app.zsha.activity.zuanshi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.app.library.activity.BaseKtActivity
import com.app.zsha.R
import com.app.zsha.adapter.zuanshi.ComplainAndReportServerAdapter
import com.app.zsha.bean.zuanshi.ComplainAndReportBean
import com.app.zsha.bean.zuanshi.RepairsBean
import com.app.zsha.biz.zuanshi.ComplainAndReportBiz
import com.app.zsha.utils.IntentConfig
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter
import kotlinx.android.synthetic.main.activity_complain_and_repair_server.*

class ComplainAndReportServerListActivity :BaseKtActivity(),View.OnClickListener{
    // Biz of the latest refresh; it is replaced on each onRefreshData and compared by identity, so
    // answers to older ones are dropped.
    private var getListBiz: ComplainAndReportBiz? = null
    // Read from the "is_power" extra; when false, the create button stays hidden.
    private var isPower :Boolean = false
    // Zero-based page last requested; getBeansCallBack treats 0 as a refresh that replaces the
    // list and any higher value as an append.
    var mPage: Int = 0
    private var mSize = 20

    override fun onMyCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_complain_and_repair_server)
    }

    override fun findView() {
        // Title with a count of 0 until a non-empty page 0 answer brings list_num.
        titleTv.setText("投诉报修(0)")
        empty_text.setText("当前暂无投诉报修")
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                onRefreshData()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                onLoadMoreData()
            }
        })

        mRecyclerView.layoutManager = LinearLayoutManager(this)
        mAdapter = ComplainAndReportServerAdapter(mContext)
        // Opens the detail screen for the tapped record, passing only its id under
        // IntentConfig.ID.
        mAdapter?.setOnItemClickListener(object : EasyRVAdapter.OnItemClickListener<RepairsBean>{
            override fun onItemClick(view: View, position: Int, `object`: RepairsBean) {
                val intent = Intent(this@ComplainAndReportServerListActivity,ComplainAndReportServerDetailActivity::class.java)
                intent.putExtra(IntentConfig.ID,`object`.id)
                startActivity(intent)
            }
        })
        mRecyclerView.adapter = mAdapter
        setViewsOnClick(this,leftImgb,empty_view,createNewTv)
    }

    var mAdapter: ComplainAndReportServerAdapter? = null
    fun onRefreshData(){
        // Resetting first makes getBeansCallBack treat the coming answer as a refresh.
        mPage = 0

        // Each refresh creates a new biz, reused by load-more, which does nothing until this has
        // run. Responses to an earlier biz are dropped.
        var biz: ComplainAndReportBiz? = null
        biz = ComplainAndReportBiz(object : ComplainAndReportBiz.CallBackListener{
            override fun onSuccess(bean: ComplainAndReportBean) {
                if (getListBiz === biz) getBeansCallBack.onSuccess(bean) else mSmartRefreshLayout.finishLoadMore()
            }

            override fun onFailure(msg: String?, responseCode: Int) {
                if (getListBiz === biz) getBeansCallBack.onFailure(msg, responseCode) else mSmartRefreshLayout.finishLoadMore()
            }
        })
        // Assigned before request, so even an immediate reply passes the identity check above.
        getListBiz = biz
        getListBiz?.request(this,mPage,mSize)
    }

    private var getBeansCallBack = object : ComplainAndReportBiz.CallBackListener{
        override fun onSuccess(bean: ComplainAndReportBean) {
            // Page 0 replaces everything: 20 records with list_num 35 clear the adapter, show the
            // list, set the title count to 35, then add the 20 rows. An empty page 0 shows the
            // empty view and leaves the title as it was.
            if (mPage == 0){
                mAdapter?.clear()
                val list =bean.list
                if (!list.isEmpty()){
                    empty_view.visibility = View.GONE
                    mSmartRefreshLayout.visibility = View.VISIBLE
                    titleTv.setText("投诉报修(${bean.list_num})")
                }else{
                    empty_view.visibility = View.VISIBLE
                    mSmartRefreshLayout.visibility = View.GONE
                }

                mSmartRefreshLayout.finishRefresh()
            }else{
                mSmartRefreshLayout.finishLoadMore()
            }

            // Runs in both cases, so later pages are appended after earlier ones.
            mAdapter?.addAll(bean.list)
        }

        override fun onFailure(msg: String?, responseCode: Int) {
            // A refused page ends its pull-down or pull-up too, so the list can be pulled again; a
            // refused later page takes the page back, so the next pull-up asks for it again.
            if (mPage == 0) mSmartRefreshLayout.finishRefresh() else { mPage--; mSmartRefreshLayout.finishLoadMore() }
        }
    }

    fun onLoadMoreData(){
        // After page 0, a pull-up sets mPage to 1 and asks for page 1 with size 20; if that fails,
        // onFailure brings mPage back to 0.
        mPage++
        val page = mPage
        getListBiz?.request(this,page,mSize)
    }

    override fun initialize() {
        isPower = getIntent().getBooleanExtra("is_power",false)
        createNewTv.visibility = if(isPower) View.VISIBLE else View.GONE
        onRefreshData()
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.leftImgb->{
                finish()
            }
            R.id.createNewTv->{
                val intent = Intent(this,ComplainAndReportServerCreateActivity::class.java)
                startActivityForResult(intent,IntentConfig.COMPLAIN_REPORT_CODE)
            }
            R.id.empty_view->{
                // Tapping the empty view retries from page 0.
                onRefreshData()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a RESULT_OK return from the create screen started in onClick reloads the list from
        // page 0; any other result leaves it as it is.
        if (resultCode == Activity.RESULT_OK && requestCode == IntentConfig.COMPLAIN_REPORT_CODE )
            onRefreshData()
    }
}
