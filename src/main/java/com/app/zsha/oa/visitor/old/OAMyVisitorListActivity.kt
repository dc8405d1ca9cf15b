/*
 * Lists the user's invitations page by page, with pull-down refresh and pull-up paging. A single
 * mPage counter drives both: getRefreshList resets it, getLoadMoreList raises it, and request
 * sends it with mpagenum. The listener set in initialize replaces the list on page 0 and adds to
 * it on later pages. Each success writes the response's totalCount into the parentheses of the
 * title. Views are looked up by id each time they are needed rather than kept in fields.
 */
package com.app.zsha.oa.visitor.old

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.app.library.activity.BaseActivity
import com.app.zsha.R
import com.app.zsha.oa.adapter.OAMyVistorAdapter
import com.app.zsha.oa.bean.OAMyVisitorBean
import com.app.zsha.oa.biz.OAMyVisitorListBiz
import com.app.zsha.oa.widget.RecycleViewDivider
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter

class OAMyVisitorListActivity : BaseActivity() {
    private var mAdapter: OAMyVistorAdapter? = null
    //分页小组
    var mPage = 0
    /**
     * Page size sent with every request; the first request is page 0 of 10 items.
     */
    var mpagenum = 10
    var myvisitorbiz: OAMyVisitorListBiz? = null


    override fun onCreate(savedInstanceState: Bundle?, tag: String?) {
        setContentView(com.app.zsha.R.layout.activity_oa_my_visitor_list)
    }

    override fun findView() {
        // The title starts with empty parentheses, which the first successful response fills with
        // the total count.
        findViewById<TextView>(com.app.zsha.R.id.titleTv).setText("我的邀请()")

        findViewById<RecyclerView>(R.id.mRecyclerView).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.mRecyclerView).addItemDecoration(RecycleViewDivider(this, LinearLayoutManager.VERTICAL, 2, R.color.app_background))
        mAdapter = OAMyVistorAdapter(this)
        findViewById<RecyclerView>(R.id.mRecyclerView).adapter = mAdapter
        mAdapter!!.setOnItemClickListener(object : EasyRVAdapter.OnItemClickListener<OAMyVisitorBean.Data> {
            override fun onItemClick(view: View?, position: Int, item: OAMyVisitorBean.Data) {

            }

        })

        findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                getRefreshList()
            }
        })
        findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(it: RefreshLayout) {
               getLoadMoreList()
            }

        })
    }

    override fun initialize() {
        myvisitorbiz=OAMyVisitorListBiz();
        // The listener is attached before request is called below, so the first response reaches
        // it.
        myvisitorbiz!!.mListener = object : OAMyVisitorListBiz.OnCallBackListener {
            override fun onSuccess(bean: OAMyVisitorBean) {
               // Page 0 is a refresh: the list is cleared and the empty view shows whether this
               // first page had any items.
               if (mPage == 0) {
                    findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).finishRefresh()
                    mAdapter!!.clear()
                    if (bean.data!!.size == 0) {
                        findViewById<LinearLayout>(R.id.empty_view).visibility = View.VISIBLE
                    } else {
                        findViewById<LinearLayout>(R.id.empty_view).visibility = View.GONE
                    }
                } else {
                    findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).finishLoadMore()
                    // An empty later page marks the end of the data, so pull-up stops asking for
                    // more.
                    if (bean.data!!.size == 0) findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).setNoMoreData(true);//没有更多数据
                }
                mAdapter!!.addAll(bean.data)
                // Rewritten on every successful page, not only page 0, so the count follows the
                // latest response.
                findViewById<TextView>(R.id.titleTv).setText("我的邀请(${bean.totalCount})")
            }

            override fun onFail(msg: String?, responseCode: Int) {
                // Passing false ends the gesture as failed. A refused later page steps mPage back,
                // so the next pull-up retries it: if page 2 fails, mPage returns to 1 and the
                // retry asks for 2 again.
                if (mPage == 0) {
                    findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).finishRefresh(false)
                } else {
                    findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).finishLoadMore(false)
                    --mPage
                }
                // A null or empty message shows no toast, but the gesture has already been ended
                // above.
                if (!msg.isNullOrEmpty()) Toast.makeText(this@OAMyVisitorListActivity, msg, Toast.LENGTH_SHORT).show()
            }
        }

        request()
    }

    private fun getRefreshList() {
        mPage = 0
        this.request()
    }

    private fun getLoadMoreList() {
        // Raised before the request so the callback's mPage == 0 check sees the page that was
        // asked for.
        ++mPage
        this.request()
    }
    fun request() {
        myvisitorbiz!!.request("",mpagenum,mPage)
    }
}
