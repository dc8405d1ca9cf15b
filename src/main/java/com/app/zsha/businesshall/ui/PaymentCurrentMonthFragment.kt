/*
 * Shows one month's charge records as a paged list that can be filtered by payment status and
 * keyword, with a counter for the chosen status. A single lazily created
 * GetAllChargeHistoryListBiz sends every request, and its onSuccess both updates the counter and
 * passes the rows to refreshUI. refreshUI replaces the list for page 0 or appends to it for later
 * pages, then ends the matching pull gesture. Each request reads the shared fields mType, mPage,
 * mKeyWord and mDateId. A pull-down, a search edit or a type pick resets mPage to 0, while a
 * pull-up raises it. The notify button asks for confirmation and then sends a notice about unpaid
 * charges.
 */
package com.app.zsha.businesshall.ui

import android.graphics.Color
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.app.library.activity.BaseFragment
import com.app.library.activity.BaseFragmentActivity
import com.app.library.widget.recyclerview.SpacesItemDecoration
import com.app.zsha.R
import com.app.zsha.businesshall.adapter.PaymentCurrentMonthAdapter
import com.app.zsha.businesshall.biz.DoNotChargeNotifyBiz
import com.app.zsha.businesshall.biz.GetAllChargeHistoryListBiz
import com.app.zsha.businesshall.model.AllChargeHistoryList
import com.app.zsha.oa.accesscontrol.OAAccessControlDialog
import com.app.zsha.oa.accesscontrol.TextWatcherAdapter
import com.app.zsha.oa.util.Util
import com.app.zsha.utils.KeyboardUtil
import com.app.zsha.utils.ToastUtil
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

class PaymentCurrentMonthFragment : BaseFragment() {
    /**
     * Payment status filter: 0 is 全部, 1 is 已缴费 and 2 is 欠缴费, matching the branches in
     * setPaymentText and the picker's item order.
     */
    private var mType: Int = 0
    private var mKeyWord: String? = null
    private var mPaymentItem: ArrayList<String>? = null
    /**
     * Sent with every request. The notify button shows only while this is 0.
     */
    private var mDateId: Int = 0
    private var mListBiz: GetAllChargeHistoryListBiz? = null
    private var mHasNoPayment: Boolean = true
    /**
     * Zero-based page index. Page 0 replaces the adapter's rows, and any higher page appends to
     * them.
     */
    private var mPage: Int = 0
    private var mPageSize: Int = 10
    private lateinit var mAdapter: PaymentCurrentMonthAdapter
    private var mDialog: OAAccessControlDialog? = null

    private val mCallbackListener = object :GetAllChargeHistoryListBiz.CallBackListener{
        override fun onSuccess(allCharge: AllChargeHistoryList?) {
            if(allCharge == null) return
            // Picks the count that matches the current filter. For example, mType 1 shows
            // payedNum. An unknown type gives 0, and a null count also becomes 0 when passed on
            // below.
            val num = when (mType) {
                0 -> {
                    allCharge.allNum
                }
                1 -> {
                    allCharge.payedNum
                }
                2 -> {
                    allCharge.unpayNum
                }
                else -> 0
            }
            setPaymentText(mType,num?:0)
            refreshUI(allCharge.data as MutableList<AllChargeHistoryList.Data>?)
        }

        // A failed request leaves the list and the counter as they are, steps a raised mPage
        // back, and ends its pull-down or pull-up, so the list can be pulled again.
        override fun onFailure(msg: String?, responseCode: Int) {
            if (mPage == 0) {
                view!!.findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout)?.finishRefresh()
            } else {
                mPage--
                view!!.findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout)?.finishLoadMore()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?, tag: String?): View {
        return inflater.inflate(R.layout.fragment_current_month, container, false)
    }

    override fun findView() {
        // Pull-down reloads from page 0. Pull-up asks for the next page through getLoadMoreList.
        view!!.findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout)?.setOnRefreshLoadMoreListener(object :OnRefreshLoadMoreListener{
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                getLoadMoreList()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                mPage = 0
                getAllChargeHistory()
            }
        })
        // Every text change reloads page 0 with the new keyword. This includes the clearing done
        // by cancel in onClick.
        view!!.findViewById<EditText>(R.id.tv_search).addTextChangedListener(object :TextWatcherAdapter(){
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                mPage = 0
                mKeyWord = s.toString()
                getAllChargeHistory()
            }
        })
        // The notify button gets its click listener here rather than through
        // setViewOnClickListener below. A past month (its date id set by the host before this
        // runs) keeps it hidden.
        setVisibleNotify(mDateId == 0)
        setViewOnClickListener(this, view!!.findViewById<TextView>(R.id.payment_type), view!!.findViewById<TextView>(R.id.search), view!!.findViewById<TextView>(R.id.cancel))
    }

    override fun initialize() {
        // The starting filter comes from a static field on PaymentStatusActivity, so it must be
        // set before this runs.
        mType = PaymentStatusActivity.mPaymentType
        // The counter shows 0 until the first response arrives.
        setPaymentText(mType, 0)
        mAdapter = PaymentCurrentMonthAdapter(activity)
        with(view!!.findViewById<RecyclerView>(R.id.mRecyclerView)){
            layoutManager = LinearLayoutManager(activity)
            addItemDecoration(SpacesItemDecoration(15, 1))
            adapter = mAdapter
        }
        // First load, using page 0, the initial type and no keyword.
        getAllChargeHistory()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.search -> {
                // Search swaps the payment bar for the search bar and focuses the input.
                view!!.findViewById<RelativeLayout>(R.id.rl_payment).visibility = View.GONE
                view!!.findViewById<LinearLayout>(R.id.ll_search).visibility = View.VISIBLE
                view!!.findViewById<EditText>(R.id.tv_search).isFocusable = true
                view!!.findViewById<EditText>(R.id.tv_search).isFocusableInTouchMode = true
                view!!.findViewById<EditText>(R.id.tv_search).requestFocus()
            }
            R.id.cancel -> {
                // Clearing the text fires the watcher, which reloads the unfiltered list before
                // the bars are swapped back.
                view!!.findViewById<EditText>(R.id.tv_search).setText("")
                view!!.findViewById<RelativeLayout>(R.id.rl_payment).visibility = View.VISIBLE
                view!!.findViewById<LinearLayout>(R.id.ll_search).visibility = View.GONE
                KeyboardUtil.hideKeyboard(activity as BaseFragmentActivity)
            }
            R.id.payment_type ->showSelTypeDialog()
            R.id.tv_notify ->showNotifyDialog()
        }
    }

    fun setDateId(dateId: Int) {
        mDateId = dateId
    }

    /**
     * 获取缴费记录
     */
    private fun getAllChargeHistory(){
        // Created once, so later requests reuse the same biz and callback.
        if(mListBiz == null) mListBiz = GetAllChargeHistoryListBiz(mCallbackListener)
        mListBiz?.getAllChargeHistoryList(mDateId,mType,mPage,mPageSize,mKeyWord)
    }

    private fun getLoadMoreList(){
        // The safe call skips its arguments when mListBiz is null, so mPage is raised only when a
        // request is actually sent. A failed request steps it back in onFailure.
        mListBiz?.getAllChargeHistoryList(mDateId,mType,++mPage,mPageSize,mKeyWord)
    }

    /**
     * 设置缴费记录文字
     * */
    private fun setPaymentText(type: Int, allTotal: Int?) {
        // The notify button shows again for the current month's 全部 and 欠缴费, as findView
        // shows it; only 已缴费 hides it.
        setVisibleNotify(mDateId == 0)
        // A type outside 0 to 2 leaves both texts unchanged.
        when (type) {
            0 -> {
                // For example, type 0 with a total of 12 shows "所有缴费· 12".
                view!!.findViewById<TextView>(R.id.payment_amount).text = "所有缴费·"+" $allTotal"
                view!!.findViewById<TextView>(R.id.payment_type).text = "全部"
            }
            1 -> {
                view!!.findViewById<TextView>(R.id.payment_amount).text = "已缴费·"+" $allTotal"
                view!!.findViewById<TextView>(R.id.payment_type).text = "已缴费"
                view!!.findViewById<TextView>(R.id.tv_notify).visibility = View.GONE
            }
            2 -> {
                view!!.findViewById<TextView>(R.id.payment_amount).text = "欠缴费·"+" $allTotal"
                view!!.findViewById<TextView>(R.id.payment_type).text = "欠缴费"
            }
        }
    }

    /**
     * 显示选择缴费类型Dialog
     * */
    private fun showSelTypeDialog() {
        if (mPaymentItem == null) {
            // Built only once. An item's index becomes mType, so this order must stay aligned with
            // the 0/1/2 branches.
            mPaymentItem = ArrayList(3)
            mPaymentItem?.addAll(listOf("全部", "已缴费", "欠缴费"))
        }
        // The last argument, mType, preselects the current filter in the wheel.
        Util.alertBottomWheelCustomOption(context, "", mPaymentItem, object : Util.OnWheelViewClick {
            override fun onClick(view: View?, checkNewsPosition: Int) {
                this@PaymentCurrentMonthFragment.view!!.findViewById<TextView>(R.id.payment_type).text = mPaymentItem?.get(checkNewsPosition)
                // Changing the filter restarts from page 0. The counter and notify button update
                // when the response arrives.
                mType = checkNewsPosition
                mPage = 0
                getAllChargeHistory()
            }
        }, mType)
    }

    private fun refreshUI(list: MutableList<AllChargeHistoryList.Data>?){
        if(list == null) return
        // First page: non-empty results replace the rows, and empty results clear them and show a
        // message chosen by type.
        if(mPage == 0){
            if(list.size > 0){
                mAdapter.clear()
                mAdapter.addAll(list)
                view!!.findViewById<TextView>(R.id.empty_view).visibility = View.GONE
            }else{
                view!!.findViewById<TextView>(R.id.empty_view).visibility = View.VISIBLE
                when{
                    mType == 0 -> {
                        view!!.findViewById<TextView>(R.id.empty_view).text = "无缴费的记录~"
                    }
                    mType == 1 -> {
                        view!!.findViewById<TextView>(R.id.empty_view).text = "本月无已缴费的记录~"
                    }
                    mType == 2 -> {
                        view!!.findViewById<TextView>(R.id.empty_view).text = "本月无未缴费的记录~"
                    }
                }
                mAdapter.clear()
            }
            view!!.findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout)?.finishRefresh()
        }else if(mPage > 0){
            if(list.size > 0){
                // The insert notice uses the old size as its start. lastEnd only serves as a
                // non-null check.
                val lastStart = mAdapter.list?.size
                mAdapter.list?.addAll(list)
                val lastEnd = mAdapter.list?.lastIndex
                lastStart?.let { start ->
                    lastEnd?.let { end ->
                        // second argument is the number of inserted items
                        mAdapter.notifyItemRangeInserted(start, list.size)
                    }
                }
            }else{
                // An empty later page leaves the rows untouched and shows a toast.
                Toast.makeText(activity?.applicationContext, "无更多数据", Toast.LENGTH_SHORT).show()
            }
            view!!.findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout)?.finishLoadMore()
        }
    }

    /**
     * The click listener is attached again each time the button is shown. Hiding it leaves the
     * listener in place.
     */
    fun setVisibleNotify(isShow:Boolean){
        if(isShow) {
            view!!.findViewById<TextView>(R.id.tv_notify).visibility = View.VISIBLE
            view!!.findViewById<TextView>(R.id.tv_notify).setOnClickListener(this)
        }
        else view!!.findViewById<TextView>(R.id.tv_notify).visibility = View.GONE
    }

    private fun showNotifyDialog() {
        // The dialog is built once and reused. Its text, button and callback are set again before
        // every show.
        if (mDialog == null) {
            mDialog = OAAccessControlDialog(context!!, R.style.dialog_style)
        }
        mDialog?.let { dialog ->
            dialog.setContent("是否通知所有未缴费的\n企业或业主？")
            dialog.setLeftText("取消", Color.parseColor("#3395FE"))
            dialog.setCallbackListener(object : OAAccessControlDialog.CallbackListener {
                override fun onConfirm() {
                    // Each confirmation sends a new notify request. The request call passes no
                    // month or filter.
                    DoNotChargeNotifyBiz(object :DoNotChargeNotifyBiz.CallBackListener{
                        override fun onSuccess(response: String?) {
                            ToastUtil.showTosat(context,"未缴费一键通知已发送")
                        }

                        override fun onFailure(msg: String?, responseCode: Int) {
                            ToastUtil.showTosat(context,msg)
                        }
                    }).request()
                }

                // Cancel takes no action here.
                override fun onCancel() {

                }
            })
            dialog.show()
        }
    }
}
