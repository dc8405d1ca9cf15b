/*
 * Shows a paged list of customer-service members and lets the user add or delete them, or, when
 * opened for selection, hand one tapped member back to the caller. Pull-down refresh and pull-up
 * loading both send requests through getCustomerBiz, and every reply arrives at
 * mCustomerListCallBack, which reads mPage to decide whether to clear the list and which indicator
 * to end. Adding opens the member picker, joins the returned ids with commas, asks for
 * confirmation, then sends one add request. A successful add or delete reloads from page 0.
 */
package com.app.zsha.activity.zuanshi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import com.app.library.activity.BaseKtActivity
import com.app.zsha.R
import com.app.zsha.adapter.zuanshi.ComplainAndReportCustomerAdapter
import com.app.zsha.bean.zuanshi.ComplainAndReportCustomerBean
import com.app.zsha.bean.zuanshi.ComplainAndReportCustomerListBean
import com.app.zsha.biz.zuanshi.ComplainAndReportAddCustomerBiz
import com.app.zsha.biz.zuanshi.ComplainAndReportCustomerListBiz
import com.app.zsha.biz.zuanshi.ComplainAndReportDelCustomerBiz
import com.app.zsha.extend.toast
import com.app.zsha.oa.activity.SelectOAMembersActivity
import com.app.zsha.oa.bean.OAMemberListBean
import com.app.zsha.utils.CustomDialog
import com.app.zsha.utils.IntentConfig
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

class ComplainAndReportCustomerListActivity : BaseKtActivity(), View.OnClickListener {
    var customerAdapter: ComplainAndReportCustomerAdapter? = null

    /**
     * Rows asked for per page; every request sends 30.
     */
    val size = 30


    /**
     * Zero-based index of the page last requested. 0 means a refresh, so the shared callback uses
     * it to tell a refresh from a pull-up.
     */
    var mPage = 0


    /**
     * Read once in initialize; when true, tapping a row returns that row to the caller instead of
     * managing it.
     */
    private var isSelectCustomer = false

    override fun onMyCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_complain_and_repair_customer_list)
    }

    override fun findView() {
        setViewsOnClick(this, findViewById<ImageButton>(R.id.leftImgb), findViewById<TextView>(R.id.right_tv))
        findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                loadMoreData()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                refreshData()
            }
        })
    }

    override fun initialize() {
        // With no extra the flag is false, so the screen opens in plain list mode.
        isSelectCustomer = intent.getBooleanExtra(IntentConfig.IS_SELECT_CUSTOMER, false)
        findViewById<TextView>(R.id.right_tv).text = "添加客服"
        if (!isSelectCustomer){
            findViewById<TextView>(R.id.titleTv).text = "客服"
            customerAdapter = ComplainAndReportCustomerAdapter(this, this)
        }else{
            findViewById<TextView>(R.id.titleTv).text = "请选择"
            customerAdapter = ComplainAndReportCustomerAdapter(this,true, this)
            // Puts the tapped bean in the result and closes, so the caller receives exactly one
            // member.
            customerAdapter?.setOnItemClickListener { view, i, item ->
                val intent = Intent()
                intent.putExtra(IntentConfig.SELECT_CUSTOMER_CONTNET,item)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }

        findViewById<RecyclerView>(R.id.mRecyclerView).layoutManager = object : LinearLayoutManager(this) {}
        findViewById<RecyclerView>(R.id.mRecyclerView).adapter = customerAdapter
        // The first load also creates the list biz. loadMoreData only calls it through a null-safe
        // call and never creates it.
        refreshData()
    }

    private val mCustomerListCallBack = object : ComplainAndReportCustomerListBiz.CallBackListener {
        override fun onSuccess(bean: ComplainAndReportCustomerListBean?) {
            // Page 0 replaces the rows. After a delete, refreshData sets mPage to 0, so the old
            // rows are cleared before the new page is added.
            if (mPage == 0) {
                findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).finishRefresh()
                customerAdapter?.clear()
            } else {
                findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).finishLoadMore()
            }
            customerAdapter?.addAll(bean?.list)
        }

        override fun onFailure(msg: String?, responseCode: Int) {
            if (msg != null) {
                toast(this@ComplainAndReportCustomerListActivity, msg)
            }
            // A refused page ends its pull-down or pull-up too, so the list can be pulled again; a
            // refused later page takes the page back, so the next pull-up asks for it again.
            if (mPage == 0) {
                findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).finishRefresh()
            } else {
                mPage--
                findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).finishLoadMore()
            }
        }
    }


    /**
     * 刷新
     */
    private fun refreshData() {
        // Reset before the request so the callback treats the reply as a refresh.
        mPage = 0
        if (getCustomerBiz == null) {
            getCustomerBiz = ComplainAndReportCustomerListBiz(mCustomerListCallBack)
        }
        getCustomerBiz?.request(mPage, size)
    }


    /**
     * 加载更多
     */
    private fun loadMoreData() {
        // Raised before the request. If page 2 fails, onFailure lowers mPage to 1, so the next
        // pull-up asks for page 2 again.
        mPage++
        getCustomerBiz?.request(mPage, size)
    }

    /**
     * Created once and reused by refresh and load-more, so both report to mCustomerListCallBack.
     */
    private var getCustomerBiz: ComplainAndReportCustomerListBiz? = null

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.leftImgb -> finish()
            R.id.right_tv -> {//增加客服
                // Collects the member ids already in the list and skips empty ones. They go to the
                // picker as "otherMemberList".
                val beans = ArrayList<String>()
                // This local hides the page-size field. Here it is the number of rows now in the
                // adapter, 0 when there is no adapter.
                val size = customerAdapter?.size?:0
                if (size > 0) {
                    for (i in 0 until size) {
                        if (!TextUtils.isEmpty(customerAdapter?.getData(i)?.memberId)) {
                            customerAdapter?.getData(i)?.memberId?.let { beans.add(it) }
                        }
                    }
                }
                val intent = Intent(this, SelectOAMembersActivity::class.java)
                intent.putExtra("isAdd", true)
                intent.putExtra("extra:is_self", true)
                intent.putExtra(IntentConfig.IS_SINGLE, false)
                intent.putStringArrayListExtra("otherMemberList", beans)
                startActivityForResult(intent, IntentConfig.SELECT_CUSTOMER_CODE)
                // Set as soon as the picker opens, so the caller gets RESULT_OK whether or not
                // anyone is added.
                setResult(Activity.RESULT_OK)
            }
            R.id.delImgView -> {

                // Expects the delete button's tag to hold the bean of its row; any other tag makes
                // this cast throw.
                val member = v.tag as ComplainAndReportCustomerBean

                // A member with isBusy equal to 2 cannot be deleted; only a toast is shown.
                if (member.isBusy == 2) { // 忙碌状态
                    toast(this,"客服忙碌中，请等TA处理完后再删除")
                }else{
                    CustomDialog.Builder(mContext)
                            .setTitle("是否确认删除客服" + if (member.name.isNullOrEmpty()) member.nickname else member.name)
                            .setPositiveButton(R.string.confirm) { dialog, which ->
                                //删除调用

                                dialog.dismiss()
                                // The non-null assertion throws if the bean has no id.
                                delCustomer(member?.id!!)
                            }
                            .setNegativeButton(R.string.cancel) { dialog, _ -> dialog.dismiss() }
                            .create().show()
                    // The result is set when the dialog appears, before the user confirms or
                    // cancels.
                    setResult(Activity.RESULT_OK)
                }

            }
        }
    }



    private var delCustomerBiz: ComplainAndReportDelCustomerBiz? = null
    /**
     * 删除客服
     */
    private fun delCustomer(customerId: String) {

        if (delCustomerBiz == null) {
            // Built on first use and reused for later deletes.
            delCustomerBiz = ComplainAndReportDelCustomerBiz(delCustomer)
        }
        delCustomerBiz?.request(customerId)
    }


    private val delCustomer = object : ComplainAndReportDelCustomerBiz.CallBackListener {
        override fun onSuccess() {
            // Reloads from page 0 so the deleted member leaves the list.
            refreshData()
        }

        override fun onFailure(msg: String?, responseCode: Int) {
            if (msg != null) {
                toast(this@ComplainAndReportCustomerListActivity, msg)
            }
        }
    }

    private var addCustomerBiz: ComplainAndReportAddCustomerBiz? = null
    /**
     * 添加客服
     */
    private fun addCustomer(customerId: String) {

        if (addCustomerBiz == null) {
            addCustomerBiz = ComplainAndReportAddCustomerBiz(addCustomerCallBack)
        }
        addCustomerBiz?.request(customerId)
    }


    private val addCustomerCallBack = object : ComplainAndReportAddCustomerBiz.CallBackListener {
        override fun onSuccess(bean: ComplainAndReportCustomerBean?) {
            refreshData()
        }

        override fun onFailure(msg: String?, responseCode: Int) {
            if (msg != null) {
                toast(this@ComplainAndReportCustomerListActivity, msg)
            }
        }
    }


    override fun onActivityResult(requestCode: Int, data: Intent?) {
        if (requestCode == IntentConfig.SELECT_CUSTOMER_CODE && data != null) {
            // The picker returns the chosen members under "extra:list".
            val beans = data.getParcelableArrayListExtra<OAMemberListBean>("extra:list")
            if (beans.isNotEmpty()) {

                var memberIds = ""
                var memberNames = ""
                var name: String
                val size = beans.size
                (0 until size).forEach { i ->
                    beans[i].run {
                        // Falls back to the nickname when the name is null or empty.
                        name = if (beans[i].name.isNullOrEmpty()) beans[i].nickname else beans[i].name
                        // A comma goes after every entry but the last. For members A, B and C with
                        // ids 1, 2 and 3, the names become "A,B,C" and the ids become "1,2,3".
                        memberNames = if (i < size - 1) "$memberNames$name," else "$memberNames$name"
                        memberIds = if (i < size - 1) "$memberIds$id," else "$memberIds$id"
                    }
                }
                CustomDialog.Builder(mContext)
                        .setTitle("是否将" + memberNames + " 添加为客服？")
                        .setPositiveButton(R.string.confirm) { dialog, which ->
                            dialog.dismiss()
                            // One request carries all the chosen ids as a single comma-joined
                            // string.
                            addCustomer(memberIds)
                        }
                        .setNegativeButton(R.string.cancel) { dialog, _ -> dialog.dismiss() }
                        .create().show()
                // Set when the confirm dialog appears, before the user answers.
                setResult(Activity.RESULT_OK)
            }
        }
    }

}
