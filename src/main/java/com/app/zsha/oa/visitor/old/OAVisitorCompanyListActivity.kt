/*
 * Shows one company's visitor records as a searchable, paged list and opens a record's detail
 * screen when a row is tapped. The company id and name come from the launching intent. Searching,
 * pull-down and pull-up all go through request(), which sends the search text, page size, mPage
 * and companyid to OAVistorCompanyListBIZ. Its callback uses mPage to choose between replacing the
 * list (page 0) and appending to it. mAdapter is used with !! throughout, so it must exist before
 * any search or callback runs.
 */
package com.app.zsha.oa.visitor.old

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager

import com.app.library.activity.BaseActivity
import com.app.zsha.R
import com.app.zsha.oa.adapter.OAVisitorCompanyListAdapter
import com.app.zsha.oa.bean.OAVisitorCompanyHistoryListBean
import com.app.zsha.oa.biz.OAVistorCompanyListBIZ
import com.app.zsha.oa.widget.RecycleViewDivider
import com.app.zsha.utils.IntentConfig
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter
import kotlinx.android.synthetic.main.activity_oa_visitor_company_list.*

class OAVisitorCompanyListActivity : BaseActivity() {
    var mAdapter: OAVisitorCompanyListAdapter? = null
    var mpagenum = 10  //每页显示数量
    var mPage = 0 //页数
    var imm: InputMethodManager? = null
    var companyid = ""
    var companyname = ""
    var listBiz: OAVistorCompanyListBIZ? = null

    override fun onCreate(savedInstanceState: Bundle?, persistentState: String?) {
        setContentView(R.layout.activity_oa_visitor_company_list)
    }

    override fun findView() {
        empty_icon.setImageResource(R.drawable.manage_quanxian_search)
        et_search.hint = "搜索"
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        mRecyclerView.addItemDecoration(RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL))
        mAdapter = OAVisitorCompanyListAdapter(this)
        mRecyclerView.adapter = mAdapter

        // A tapped row opens the detail screen with type 1 and that record's id.
        mAdapter!!.setOnItemClickListener(object : EasyRVAdapter.OnItemClickListener<OAVisitorCompanyHistoryListBean.DataBean> {

            override fun onItemClick(view: View, position: Int, item: OAVisitorCompanyHistoryListBean.DataBean) {
                val intent = Intent(this@OAVisitorCompanyListActivity, OAVisitorUserInfoActivity::class.java)
                intent.putExtra(IntentConfig.TYPE, 1)
                intent.putExtra(IntentConfig.ID, item.id)
                startActivity(intent)
            }
        })
    }

    override fun initialize() {
        imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

        // Missing extras become empty strings, so the company id that request() sends is never
        // null.
        companyid = intent.getStringExtra(IntentConfig.COMPANY_ID) ?: ""
        companyname = intent.getStringExtra(IntentConfig.COMPANY_NAME) ?: ""
        titleTv.text = companyname

        et_search.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(editable: Editable) {}
            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
            }
        })
        et_search.setOnEditorActionListener { view, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // The lambda strips every character up to and including a space from both ends, so
                // input made only of spaces counts as empty.
                var text = et_search.text.toString().trim({ it <= ' ' })
                // A blank search only clears the rows already shown and sends no request.
                if (TextUtils.isEmpty(text)) {
                    mAdapter!!.list.clear()
                    mAdapter!!.notifyDataSetChanged()
                } else {
                    imm!!.hideSoftInputFromWindow(et_search.windowToken, 0)
                    // A new search restarts at page 0 and turns load-more back on, in case an
                    // earlier search had reached its last page.
                    mPage = 0
                    mSmartRefreshLayout.setNoMoreData(false)
                    request()
                }
                // Returning true consumes the search key, while other editor actions return false
                // and keep their default handling.
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }

        listBiz = OAVistorCompanyListBIZ()
        listBiz!!.mListener = object : OAVistorCompanyListBIZ.OnCallBackListener {
            override fun onFail(msg: String?, responseCode: Int) {
                // A refused page ends its pull-down or pull-up too, so the list can be pulled again; a
                // refused later page takes the page back, so the next pull-up asks for it again.
                if (mPage == 0) mSmartRefreshLayout.finishRefresh() else { mPage--; mSmartRefreshLayout.finishLoadMore() }
            }

            override fun onSuccess(beans: OAVisitorCompanyHistoryListBean) {
                // Page 0 replaces the list: it is cleared here and refilled by addAll below, and
                // the empty view shows only when this first page has no rows.
                if (mPage == 0) {
                    mSmartRefreshLayout.finishRefresh()
                    mAdapter!!.clear()
                    if (beans.data.size == 0) {
                        empty_view.visibility = View.VISIBLE
                    } else {
                        empty_view.visibility = View.GONE
                    }
                } else {
                    mSmartRefreshLayout.finishLoadMore()
                    if (beans.data.size == 0) {
                        // An empty later page turns off load-more until a new search turns it back
                        // on.
                        mSmartRefreshLayout.setNoMoreData(true);
                    }
                }
                mAdapter!!.addAll(beans.data)
            }

        }

        mSmartRefreshLayout.setOnRefreshListener { getRefreshList() }
        mSmartRefreshLayout.setOnLoadMoreListener { getLoadMoreList() }
        request()
    }

    fun request() {
        // Sends the untrimmed box text. After two pull-ups this asks for page 2 with a page size
        // of 10.
        listBiz!!.request(et_search.text.toString(), mpagenum, mPage, companyid)
    }

    private fun getRefreshList() {
        mPage = 0
        request()
    }

    private fun getLoadMoreList() {
        // The page is raised before the request, and onFail lowers it again if the request is
        // refused.
        mPage++
        request()
    }

}
