/*
 * Shows a paged list of merchant records, with pull-down refresh, pull-up paging and a tap to open
 * an item's details. Users passed the is_power flag can also delete an item by long-pressing it,
 * and they see a button that opens the release screen. mPage is the shared cursor: refresh sets it
 * to 0, load-more raises it, and request sends it with mpagenum to the list biz. The list callback
 * then uses mPage == 0 to choose between replacing the list and adding to it. A successful delete,
 * or any EventBusMessage that arrives while the activity is registered, sends the list back to
 * page 0.
 */
package com.app.zsha.oa.visitor.old

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.app.library.activity.BaseActivity
import com.app.library.utils.event_utils.EventBusMessage
import com.app.library.utils.event_utils.EventBusUtils
import com.app.zsha.R
import com.app.zsha.activity.OAMerchantReleaseActivity
import com.app.zsha.oa.adapter.MerchantsmanagementAdapter
import com.app.zsha.oa.bean.MerchantsmanagementBean
import com.app.zsha.oa.biz.OAMerchantsDeleteBiz
import com.app.zsha.oa.biz.OAMerchantsmanagerListBiz
import com.app.zsha.utils.CustomDialog
import com.app.zsha.utils.IntentConfig
import com.app.zsha.utils.SizeUtils
import com.app.zsha.utils.SpaceItemDecoration
import com.app.zsha.utils.ToastUtil
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter
import kotlinx.android.synthetic.main.oa_merchants_management_activity.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

open class OAMerchantsmanagementActivity : BaseActivity(), View.OnClickListener {
    private var mAdapter: MerchantsmanagementAdapter? = null
    private var mRecyclerView: RecyclerView? = null
    private var mSmartRefreshLayout: SmartRefreshLayout? = null
    private var searchLayout: LinearLayout? = null
    private var merchantslistBiz: OAMerchantsmanagerListBiz? = null

    //分页小组
    var mPage = 0
    /**
     * Page size sent with every list request alongside mPage; since mPage starts at 0, the first
     * request is page 0 of 10 items.
     */
    var mpagenum = 10
    private var companyName: String? = null
    private var companyId: String? = null
    /**
     * Read from the is_power extra in initialize, defaulting to false; it alone decides whether a
     * long press offers deletion and whether submitTv is shown.
     */
    private var isPowerChange = false
    var deleteBiz: OAMerchantsDeleteBiz? = null

    override fun onCreate(savedInstanceState: Bundle?, tag: String?) {
        setContentView(R.layout.oa_merchants_management_activity)
        // Registered here and unregistered in onDestroy, so upDate receives events for the
        // activity's whole lifetime.
        EventBusUtils.register(this)

    }

    override fun findView() {
        findViewById<TextView>(com.app.zsha.R.id.titleTv).setText("招商管理")
        searchLayout = findViewById(R.id.searchLayout)
        mRecyclerView = findViewById(R.id.mRecyclerView)
        mSmartRefreshLayout = findViewById(R.id.mSmartRefreshLayout)
        mRecyclerView!!.layoutManager = LinearLayoutManager(this)
        mRecyclerView!!.addItemDecoration(SpaceItemDecoration(SizeUtils.dp2px(this, 5f), 1))
        mAdapter = MerchantsmanagementAdapter(this)
        mRecyclerView!!.adapter = mAdapter
        mAdapter!!.setOnItemClickListener(object : EasyRVAdapter.OnItemClickListener<MerchantsmanagementBean.DataBean> {
            override fun onItemClick(view: View?, position: Int, item: MerchantsmanagementBean.DataBean) {
                //跳转到详情页
                OAMerchantsDetailActivity.launch(mContext, 1, item.id ?: "")
            }

        })

        mAdapter!!.setOnItemLongClickListener(object : EasyRVAdapter.OnItemLongClickListener<MerchantsmanagementBean.DataBean> {
            override fun onItemLongClick(view: View?, position: Int, item: MerchantsmanagementBean.DataBean) {
                // Without the power flag a long press does nothing; with it, confirming deletes by
                // the item's id, and the list reloads once the delete biz reports success.
                if (isPowerChange) {
                    var dialog = CustomDialog.Builder(this@OAMerchantsmanagementActivity)
                            .setMessage("是否删除:" + item.getContent())
                            .setPositiveButton(R.string.dialog_comfirm, object :DialogInterface.OnClickListener{
                                override fun onClick(di: DialogInterface, i: Int) {
                                    deleteCommit(item.getId())
                                    di.dismiss()
                                }
                            })
                            .setNegativeButton(R.string.cancel, object :DialogInterface.OnClickListener{
                                override fun onClick(di: DialogInterface, i: Int) {
                                    di.dismiss()
                                }
                            }).create()
                    dialog.show()
                }
            }

        })

        mSmartRefreshLayout!!.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                getRefreshList()
            }
        })
        mSmartRefreshLayout!!.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(it: RefreshLayout) {
                getLoadMoreList();
            }
        })

        // Tapping the empty view reloads page 0, so it also acts as a retry after an empty first
        // page.
        setViewsOnClick(this, searchLayout, empty_view,submitTv)

    }

    override fun initialize() {
        companyName = intent.getStringExtra(IntentConfig.NAME)
        companyId = intent.getStringExtra(IntentConfig.ID)
        isPowerChange = intent.getBooleanExtra("is_power", false)
        // The list callback dereferences mAdapter and mSmartRefreshLayout with !!, so findView
        // must have set them before any response arrives.
        merchantslistBiz = OAMerchantsmanagerListBiz(object : OAMerchantsmanagerListBiz.OnCallBackListener {
            override fun onSuccess(beans: MerchantsmanagementBean) {
                // Page 0 means a refresh: the old items are cleared first and the empty view
                // follows whether this page had any data; later pages are only appended.
                if (mPage == 0) {
                    mSmartRefreshLayout!!.finishRefresh()
                    mAdapter!!.clear()
                    if (beans.data.size == 0) {
                        empty_view.visibility = View.VISIBLE
                    } else {
                        empty_view.visibility = View.GONE
                    }
                } else {
                    mSmartRefreshLayout!!.finishLoadMore()
                    // An empty later page marks the end, so pull-up stops asking; the page counter
                    // is not stepped back in this case.
                    if (beans.data.size == 0){
                        mSmartRefreshLayout!!.setNoMoreData(true);//没有更多数据
                    }
                }
                mAdapter!!.addAll(beans.data)

            }

            override fun onFail(msg: String?, responseCode: Int) {
                ToastUtil.show(this@OAMerchantsmanagementActivity, msg)
                // A refused page ends its pull-down or pull-up too, so the list can be pulled again; a
                // refused later page takes the page back, so the next pull-up asks for it again.
                if (mPage == 0) mSmartRefreshLayout!!.finishRefresh() else { mPage--; mSmartRefreshLayout!!.finishLoadMore() }
            }

        })
        // A successful delete restarts from page 0, so the removed entry is gone from the cleared
        // and reloaded list; a failed delete only shows the message.
        deleteBiz = OAMerchantsDeleteBiz(object : OAMerchantsDeleteBiz.OnCallBackListener {
            override fun onSuccess(msg: String?) {
                getRefreshList()
            }

            override fun onFail(msg: String?, responseCode: Int) {
                ToastUtil.show(this@OAMerchantsmanagementActivity, msg)
            }

        })

        if (isPowerChange) {
            submitTv.visibility = View.VISIBLE
        } else {
            submitTv.visibility = View.GONE
        }

        // First load: mPage is still 0 here, so the response takes the refresh branch.
        request()
    }

    /**
     * Open so a subclass can change what is requested; both getRefreshList and getLoadMoreList go
     * through this call, so an override serves both.
     */
    open fun request() {
        merchantslistBiz!!.request("", mpagenum, mPage)
    }

    fun deleteCommit(id: String?) {
        deleteBiz!!.request(id)
    }

    private fun getRefreshList() {
        mPage = 0
        this.request();
    }

    private fun getLoadMoreList() {
        // Raised before the request so the callback sees the new page; from 0, the first pull-up
        // asks for page 1, and onFail takes it back to 0 if refused.
        ++mPage;
        this.request();
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.searchLayout -> {
                startActivity(Intent(this,OAMerchantsSearchActivity::class.java))
            }
            R.id.empty_view -> {
                getRefreshList()
            }
            R.id.submitTv -> {
                startActivity(Intent(this,OAMerchantReleaseActivity::class.java))
            }

        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusUtils.unRegister(this)

    }

    /**
     * Any EventBusMessage, whatever it carries, triggers a reload from page 0 on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun upDate(message: EventBusMessage) {
        getRefreshList()

    }
}
