/*
 * Shows charge overview entries in a paged RecyclerView, where pulling up loads the next page of
 * 30. The page counter mPage links the request and the answer. getLoadMoreList raises it before
 * asking for a page. The callback lowers it again when that page comes back without a list or
 * fails. refreshLogoList reads mPage to decide whether to replace the shown rows (page 0) or
 * append to them (any later page).
 */
package com.app.zsha.businesshall.ui

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import android.widget.Toast
import com.app.library.activity.BaseActivity
import com.app.zsha.R
import com.app.zsha.businesshall.adapter.PaymentDynamicAdapter
import com.app.zsha.businesshall.biz.GetAllChargeOverViewBiz
import com.app.zsha.businesshall.model.AllChargeOverView
import com.app.zsha.widget.DividerItemDecoration
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

class PaymentDynamicActivity : BaseActivity() {

    /**
     * Zero-based page index sent with every request. It must still equal the requested page when
     * the answer arrives, because refreshLogoList branches on it.
     */
    private var mPage=0
    private var mPageSize=30
    private var mAllChargeBiz: GetAllChargeOverViewBiz?=null

    private var mAdapter: PaymentDynamicAdapter?=null

    override fun onCreate(savedInstanceState: Bundle?, tag: String?) {
        // The light status bar flag needs API 23, so older devices keep the default bar. Newer
        // ones get a white bar with dark icons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val window = window
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            val decorView = window.decorView
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.WHITE
        }
        setContentView(R.layout.activity_payment_dynamic)
    }

    override fun initialize() {
        val titleTv=findViewById<TextView>(R.id.titleTv)
        titleTv.text=resources.getString(R.string.payment_dynamic)

        findViewById<RecyclerView>(R.id.mRecyclerView).layoutManager=LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.mRecyclerView).addItemDecoration(DividerItemDecoration(this,1))

        mAdapter = PaymentDynamicAdapter(this)
        findViewById<RecyclerView>(R.id.mRecyclerView).adapter=mAdapter

        // The biz object is created once with mCallback and reused by getLoadMoreList. This first
        // request asks for page 0.
        if (mAllChargeBiz==null){
            mAllChargeBiz= GetAllChargeOverViewBiz(mCallback)
        }
        if (mAllChargeBiz!=null){
            mAllChargeBiz?.getAllChargeOverView(mPage,mPageSize)
        }

    }

    override fun findView() {
        findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout)?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener{
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Pulling down only closes the indicator. It neither resets mPage nor fetches
                // again, so the rows already loaded stay as they are.
                findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout)?.finishRefresh()
            }
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                getLoadMoreList()
            }
        })
    }

    private fun getLoadMoreList(){
        // Raised before the request so the callback sees the page it asked for. For example, after
        // the first page mPage goes from 0 to 1 and page 1 of 30 is requested.
        mPage++

        if (mAllChargeBiz==null){
            mAllChargeBiz= GetAllChargeOverViewBiz(mCallback)
        }
        if (mAllChargeBiz!=null){
            mAllChargeBiz?.getAllChargeOverView(mPage,mPageSize)
        }
    }

    private val mCallback=object :GetAllChargeOverViewBiz.CallBackListener{
        // A non-null list goes to refreshLogoList. A null list undoes the page step, so with mPage
        // at 2 it drops to 1 and the next pull-up asks for page 2 again. Page 0 is never lowered
        // below 0.
        override fun onSuccess(allCharge: AllChargeOverView) {
            val logoList=allCharge.logoList
            if (logoList!=null){
                refreshLogoList(logoList)
            }else{
                if (mPage > 0) mPage--
                findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout)?.finishLoadMore()
            }
        }

        override fun onFailure(msg: String?, responseCode: Int) {
            Toast.makeText(applicationContext,msg,Toast.LENGTH_SHORT).show()
            // A refused page ends its pull-up too, so the list can be pulled up again; a refused
            // later page takes the page back, so the next pull-up asks for it again.
            if (mPage > 0) mPage--
            findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout)?.finishLoadMore()
        }
    }

    /**
     * Page 0 clears the adapter and fills it with this list, which may be empty. Any positive page
     * appends and then ends the pull-up animation.
     */
    fun refreshLogoList(logoList:List<AllChargeOverView.Logo>){
        val listSize=logoList.size
        when(mPage){
            0->{

                if (listSize>0){
                    mAdapter?.clear()
                    mAdapter?.addAll(logoList)
                }else{
                    mAdapter?.clear()
                }
            }
            in 1..Int.MAX_VALUE->{
                if (listSize>0){
                    // The rows are added to the adapter's list directly, and only the new range is
                    // announced. For example, with 30 rows shown and 12 arriving, startIndex is
                    // 30, endIndex is 41 and 12 items are reported inserted.
                    val startIndex=mAdapter?.list?.size
                    mAdapter?.list?.addAll(logoList)
                    val endIndex=mAdapter?.list?.size?.minus(1)
                    if (startIndex != null && endIndex != null) {
                        // second argument is the number of inserted items
                        mAdapter?.notifyItemRangeInserted(startIndex,endIndex-startIndex+1)
                    }
                }else{
                    // An empty later page leaves mPage advanced, so the next pull-up asks for the
                    // page after it.
                    Toast.makeText(applicationContext,"无更多数据",Toast.LENGTH_SHORT).show()
                }

                // Only positive pages end the pull-up here. The page 0 path never calls
                // finishLoadMore.
                findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout)?.finishLoadMore()
            }
        }
    }

}
