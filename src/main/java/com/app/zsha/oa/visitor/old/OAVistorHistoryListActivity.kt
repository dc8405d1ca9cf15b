package com.app.zsha.oa.visitor.old

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.app.library.activity.BaseActivity
import com.app.zsha.R
import com.app.zsha.group.widget.ClearEditText
import com.app.zsha.oa.adapter.OAVistorHistoryAdapter
import com.app.zsha.oa.bean.OACompaynHistoryVisitorListBean
import com.app.zsha.oa.bean.OAMyVisitorHistoryListBean
import com.app.zsha.oa.biz.OAHistoryVisitorListBiz
import com.app.zsha.oa.biz.OAVisitorMyHistoryListBiz
import com.app.zsha.oa.widget.RecycleViewDivider
import com.app.zsha.utils.IntentConfig
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter
import kotlinx.android.synthetic.main.activity_oa_vistor_history_list.*

class OAVistorHistoryListActivity : BaseActivity() {
    // Holds two kinds of items: company-history beans and personal-history beans. The click
    // listener tells them apart by runtime type.
    var mAdapter: OAVistorHistoryAdapter<Any>? = null
    // Zero-based page index. At 0 a response replaces the list, and higher values append to it.
    var mPage = 0
    // Page size sent with every request in both modes.
    var mpagenum = 10
    var companyid:Int =0
    // Mode read from the launching intent. A value of 1 queries company history with companyid,
    // and any other value queries personal history. A value of 2 also turns a personal-item click
    // into a selection returned to the caller.
    var type=0
    var imm: InputMethodManager? = null
    var historybiz: OAHistoryVisitorListBiz? = null
    var myhistorybiz: OAVisitorMyHistoryListBiz? = null
    override fun onCreate(savedInstanceState: Bundle?, bundle: String?) {
        setContentView(R.layout.activity_oa_vistor_history_list)
    }

    override fun findView() {
        findViewById<ImageView>(R.id.empty_icon).setImageResource(R.drawable.manage_quanxian_search)
        val et_search:ClearEditText=findViewById(R.id.et_search)
        et_search.hint="请输入访客名进行搜索"

        mRecyclerView.layoutManager=LinearLayoutManager(this)
        mRecyclerView.addItemDecoration(RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL))
        mAdapter= OAVistorHistoryAdapter(this)
        mRecyclerView.adapter=mAdapter
        mAdapter!!.setOnItemClickListener(object :EasyRVAdapter.OnItemClickListener<Any>{
            override fun onItemClick(v: View?, position: Int, item: Any?) {
                // Company items open the detail screen by id, except when type is 2.
                if (item is OACompaynHistoryVisitorListBean.DataBean){
                    if (type!=2){
                        val intent= Intent(this@OAVistorHistoryListActivity, OAVisitorUserInfoActivity::class.java)
                        intent.putExtra(IntentConfig.ID,item.id)
                        startActivity(intent)
                    }
                }else if (item is OAMyVisitorHistoryListBean.Data){
                    // In selection mode the chosen bean is handed back through setResult and the
                    // screen closes. The intent only carries the result here and is never started.
                    if (type==2){
                        val intent= Intent(this@OAVistorHistoryListActivity, OAAddVisitorActivity::class.java)
                        intent.putExtra("extra:info",item)
                        setResult(Activity.RESULT_OK,intent)
                        finish()
                    }else{
                        val intent= Intent(this@OAVistorHistoryListActivity, OAVisitorUserInfoActivity::class.java)
                        intent.putExtra(IntentConfig.ID,item.id)
                        startActivity(intent)
                    }
                }
            }
        })
        historybiz=OAHistoryVisitorListBiz()
        historybiz!!.mListener = object :OAHistoryVisitorListBiz.OnCallBackListener{
            override fun onFail(msg: String?, responseCode: Int) {
                // On failure, stop whichever indicator is running. For a load-more, undo the
                // increment made by getLoadMoreList so the next load-more asks for the same page
                // again.
                if (mPage==0){
                    mSmartRefreshLayout.finishRefresh()
                }else{
                    mSmartRefreshLayout.finishLoadMore()
                    mPage--
                }
                Toast.makeText(this@OAVistorHistoryListActivity, msg, Toast.LENGTH_SHORT).show()
            }

            override fun onSuccess(bean: OACompaynHistoryVisitorListBean) {
                // Page 0 clears the list and shows the empty view when nothing came back. A later
                // page that returns no items marks the end, so load-more stops being offered. For
                // example, a response for mPage=2 with 0 items sets no-more-data, and addAll
                // appends nothing.
                if (mPage==0){
                    mSmartRefreshLayout.finishRefresh()
                    mAdapter!!.clear()
                    if (bean.data.size==0){
                        empty_view.visibility=View.VISIBLE
                    }else{
                        empty_view.visibility=View.GONE
                    }
                }else{
                    mSmartRefreshLayout.finishLoadMore()
                    if (bean.data.size==0){
                        mSmartRefreshLayout.setNoMoreData(true)
                    }
                }
                mAdapter!!.addAll(bean.data)
                // The title shows the server's total count, not the number of items loaded so far.
                titleTv.text="公司历史访客("+bean.totalCount+")"
            }

        }

        myhistorybiz=OAVisitorMyHistoryListBiz()
        myhistorybiz!!.mListener = object :OAVisitorMyHistoryListBiz.OnCallBackListener{
            // Same stop-indicator and page-rollback rules as the company listener.
            override fun onFail(msg: String?, responseCode: Int) {
                if (mPage==0){
                    mSmartRefreshLayout.finishRefresh()
                }else{
                    mSmartRefreshLayout.finishLoadMore()
                    mPage--
                }
                Toast.makeText(this@OAVistorHistoryListActivity, msg, Toast.LENGTH_SHORT).show()
            }

            // Same replace-or-append logic as the company listener. The data list is asserted
            // non-null before its size is read.
            override fun onSuccess(bean: OAMyVisitorHistoryListBean) {
                if (mPage==0){
                    mSmartRefreshLayout.finishRefresh()
                    mAdapter!!.clear()
                    if (bean.data!!.size==0){
                        empty_view.visibility=View.VISIBLE
                    }else{
                        empty_view.visibility=View.GONE
                    }
                }else{
                    mSmartRefreshLayout.finishLoadMore()
                    if (bean.data!!.size==0){
                        mSmartRefreshLayout.setNoMoreData(true)
                    }
                }
                mAdapter!!.addAll(bean.data)
                // The title uses the personal-history label with the server total.
                titleTv.text="我的历史访客("+bean.totalCount+")"
            }

        }


        // Pull-to-refresh resets to page 0, and load-more advances the page. Both go through
        // request().
        mSmartRefreshLayout.setOnRefreshListener { getRefreshList() }
        mSmartRefreshLayout.setOnLoadMoreListener{ getLoadMoreList() }
    }

    // Sends the current search text, page size and page index to the request object for the
    // current mode. Results arrive later in the listeners above, which read mPage to choose
    // between replacing and appending.
    fun request(){
        if (type==1){
            historybiz!!.request(et_search.text.toString(),mpagenum,mPage,companyid)
        }else{
            myhistorybiz!!.request(et_search.text.toString(),mpagenum,mPage)
        }


    }

    private fun getRefreshList() {
        mPage = 0
        request()

    }

    private fun getLoadMoreList() {
        // The page is incremented before the request is sent, and onFail rolls it back.
        mPage++
        request()
    }

    override fun initialize() {
        // Both extras default to 0 when absent, and type 0 falls into the personal-history branch.
        companyid = intent.getIntExtra(IntentConfig.COMPANY_ID, 0)
        type= intent.getIntExtra(IntentConfig.TYPE,0)
        // Kept so the search action can hide the keyboard.
        imm= getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        if (type==1){
            titleTv.text="公司历史访客()"
        }else{
            titleTv.text="我的历史访客()"
        }
        // All three callbacks are empty, so typing alone never triggers a search.
        et_search.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable) {

            }

            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {

            }
        })
        et_search.setOnEditorActionListener(object : TextView.OnEditorActionListener{
            override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // A query that is empty after trimming characters up to space clears the list
                // locally and sends no request. Otherwise the keyboard is hidden and the page is
                // reset to 0. The no-more-data flag left by an earlier end of list is cleared,
                // then the first page is fetched.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    val s = et_search.getText().toString()
                    if (android.text.TextUtils.isEmpty(s.trim { it <= ' ' })) {
                        mAdapter!!.list.clear()
                        mAdapter!!.notifyDataSetChanged()
                    } else {
                        imm!!.hideSoftInputFromWindow(et_search.windowToken, 0) //强制隐藏键盘

                        mPage = 0
                        mSmartRefreshLayout.setNoMoreData(false)

                        request()
                    }
                    // Returning true consumes the search action, and any other action is left to
                    // default handling.
                    return true
                }
                return false
            }
        })
        // Initial load of page 0, using the search text currently in the field. This needs
        // findView to have already created historybiz and myhistorybiz, because request()
        // dereferences them with !!.
        request()

    }
}
