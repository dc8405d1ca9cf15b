package com.app.zsha.oa.announcement.ui

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView

import com.app.library.activity.BaseActivity
import com.app.library.widget.recyclerview.SpacesItemDecoration
import com.app.zsha.R
import com.app.zsha.activity.PersonalMainPageAcivity
import com.app.zsha.oa.adapter.AllLikePeopleListAdapter
import com.app.zsha.oa.announcement.biz.LikesListBiz
import com.app.zsha.oa.bean.LikesModel
import com.app.zsha.utils.IntentConfig
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

class AllLikePerpleListActivity : BaseActivity() {

    var mBiz: LikesListBiz? = null

    var mAdapter: AllLikePeopleListAdapter? = null

    var mPage = 0

    var mid = -1

    override fun onCreate(savedInstanceState: Bundle?, tag: String?) {
        setContentView(R.layout.activity_all_like_people)
    }

    override fun findView() {

        //返回
        findViewById<ImageButton>(R.id.leftImgb).setOnClickListener { finish() }

        val mSmartRefreshLayout = findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout)

        //刷新设置
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(object :
            OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshlayout: RefreshLayout) {
                getLoadMoreListRequest()
            }

            override fun onRefresh(refreshlayout: RefreshLayout) {
                getRefreshListRequest()
            }
        })

        findViewById<RecyclerView>(R.id.mRecyclerView).layoutManager = LinearLayoutManager(this)

        findViewById<RecyclerView>(R.id.mRecyclerView).isNestedScrollingEnabled = true
        findViewById<RecyclerView>(R.id.mRecyclerView).addItemDecoration(SpacesItemDecoration(1))
        mAdapter = AllLikePeopleListAdapter(this)
        findViewById<RecyclerView>(R.id.mRecyclerView).adapter = mAdapter

        mAdapter?.setOnItemClickListener { view, pos, bean ->
            //**进入员工详情页**
            val intent = Intent(this, PersonalMainPageAcivity::class.java)
            // Throws if the adapter hands over a null bean.
            intent.putExtra(IntentConfig.MEMBER_ID, bean!!.memberId)
            startActivity(intent)
        }

    }

    override fun initialize() {

        if (intent.hasExtra("extra:id")) {
            mid = intent.getIntExtra("extra:id", -1)
        }

        // Shows 0 until the first reply supplies total_count.
        findViewById<TextView>(R.id.titleTv).text = "全部点赞(" + 0 + ")"

        // One callback serves the first load, refresh and load-more alike.
        if (mBiz == null) {
            mBiz = LikesListBiz(object : LikesListBiz.CallBackListener {
                override fun onSuccess(bean: ArrayList<LikesModel>?, total_count: Int) {
                    // A null list (none came back) shows the empty view on the first page; on a
                    // later page it ends the paging and leaves the rows shown.
                    if (bean != null) {
                        findViewById<LinearLayout>(R.id.empty_view).visibility = View.GONE
                        findViewById<TextView>(R.id.titleTv).text = "全部点赞(" + total_count + ")"

                        // mPage is read when the reply arrives: page 0 replaces the list and ends
                        // the refresh, while later pages append and an empty page marks no more
                        // data.
                        if (mPage == 0) {
                            findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout)
                                .finishRefresh()
                            mAdapter?.clearAndAddAll(bean)
                        } else {
                            findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).setNoMoreData(
                                bean.isEmpty()
                            )
                            findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout)
                                .finishLoadMore()
                            mAdapter?.addAll(bean)
                        }
                    } else if (mPage > 0) {
                        findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).finishLoadMoreWithNoMoreData()
                    } else {
                        // A first page with none (a pull-down after the last like was taken back)
                        // empties the list and ends the pull-down, so it can be pulled again.
                        findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).finishRefresh()
                        mAdapter?.clear()
                        findViewById<LinearLayout>(R.id.empty_view).visibility = View.VISIBLE
                    }
                }

                override fun onFailure(msg: String?, responseCode: Int) {
                    // A refused page ends its pull-down or pull-up too, so the list can be pulled
                    // again; a refused first page shows the empty view, while a refused later page
                    // leaves the rows shown and takes the page back, so the next pull-up asks for
                    // it again.
                    val layout = findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout)
                    if (mPage == 0) {
                        findViewById<LinearLayout>(R.id.empty_view).visibility = View.VISIBLE
                        layout.finishRefresh()
                    } else { mPage--; layout.finishLoadMore() }
                }
            })
        }

        // Requests page 0 with a page size of 10; mid stays -1 when no "extra:id" extra was
        // passed.
        mBiz?.request(mid, mPage, 10)
    }

    //刷新
    private fun getRefreshListRequest() {
        mPage = 0;
        // Clears the no-more-data flag so load-more works again after an earlier empty page ended
        // paging.
        findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).setNoMoreData(false)
        mPage = 0;
        mBiz?.request(mid, mPage, 10)
    }

    //加载更多
    private fun getLoadMoreListRequest() {
        // The page index advances before the request, so the reply sees mPage > 0 and appends.
        mPage++
        mBiz?.request(mid, mPage, 10)
    }

}
