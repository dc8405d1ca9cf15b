/*
 * Shows one company's visitor list, with search, pull-down refresh and pull-up load-more. Every
 * fetch goes through request(), which sends the search text, page size, mPage and company id to
 * the list biz. The listener set in initialize handles the results: page 0 replaces the list and
 * shows or hides the empty view, while later pages append and can end loading more. mPage is
 * shared state: search and refresh set it to 0, load-more raises it, and a failed later page
 * lowers it again. The history button opens the history list for the same company.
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
import android.widget.ImageView
import android.widget.TextView

import com.app.library.activity.BaseActivity
import com.app.zsha.R
import com.app.zsha.group.widget.ClearEditText
import com.app.zsha.oa.adapter.OAVisitorIndexAdapter
import com.app.zsha.oa.bean.OAVisitorIndexBean
import com.app.zsha.oa.biz.OAVisitorIndexListBiz
import com.app.zsha.oa.widget.RecycleViewDivider
import com.app.zsha.utils.IntentConfig
import kotlinx.android.synthetic.main.activity_oa_visitor_index_list.*

class OAVisitorIndexListActivity : BaseActivity(), View.OnClickListener {
    // Page size sent with each request; mPage 0 means the first page, which the callback replaces
    // rather than appends.
    var mpagenum: Int = 10
    var mPage: Int = 0
    var listBiz: OAVisitorIndexListBiz? = null
    var mAdapter: OAVisitorIndexAdapter? = null
    var imm: InputMethodManager? = null
    var companyid: String? = null

    override fun onCreate(savedInstanceState: Bundle?, tag: String?) {
        setContentView(R.layout.activity_oa_visitor_index_list)
    }

    override fun findView() {
        findViewById<TextView>(R.id.titleTv).text = "访客信息"

        findViewById<ImageView>(R.id.empty_icon).setImageResource(R.drawable.manage_quanxian_search)
        val search = findViewById<ClearEditText>(R.id.et_search)
        search.hint = "请输入访客名进行搜索"
        mRecyclerView.layoutManager = LinearLayoutManager(this)

        mRecyclerView.addItemDecoration(RecycleViewDivider(this, LinearLayoutManager.VERTICAL, 2, R.color.app_background))//添加分割线
        mAdapter = OAVisitorIndexAdapter(this)
        mRecyclerView.adapter = mAdapter

        setViewsOnClick(this, history_visitors_tv)
    }

    override fun initialize() {
        imm = this.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // A missing extra becomes an empty string, so request() does not get null from here.
        companyid = intent.getStringExtra(IntentConfig.COMPANY_ID) ?: ""

        val search = findViewById<ClearEditText>(R.id.et_search)
        search.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable) {

            }

            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {

            }
        })
        val etsSarch = findViewById<ClearEditText>(R.id.et_search)
        etsSarch.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // A blank or whitespace-only query only empties the shown list, with no request; a
                // real query hides the keyboard, restarts at page 0 and re-enables load-more.
                if (TextUtils.isEmpty(etsSarch.text.toString().trim { it <= ' ' })) {
                    mAdapter!!.list.clear()
                    mAdapter!!.notifyDataSetChanged()
                } else {
                    imm!!.hideSoftInputFromWindow(etsSarch.windowToken, 0)
                    mPage = 0
                    mSmartRefreshLayout.setNoMoreData(false)
                    request()
                }
                // Returning true consumes the search action; other editor actions are left to
                // default handling.
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }
        listBiz = OAVisitorIndexListBiz()
        listBiz!!.mListener = object : OAVisitorIndexListBiz.OnCallBackListener {
            override fun onSuccess(beans: OAVisitorIndexBean) {
                if (mPage == 0) {
                    mSmartRefreshLayout.finishRefresh()
                    // Clearing before the addAll below turns page 0 into a full replacement of the
                    // list.
                    mAdapter!!.clear()
                    if (beans.data.size == 0) {
                        empty_view.visibility = View.VISIBLE
                    } else {
                        empty_view.visibility = View.GONE
                    }
                } else {
                    mSmartRefreshLayout.finishLoadMore()
                    // An empty later page stops further pull-ups; e.g. pages 0 and 1 full, page 2
                    // empty leaves mPage at 2 with no more data.
                    if (beans.data.size == 0) {
                        mSmartRefreshLayout.setNoMoreData(true)
                    }
                }
                // The label takes totalCount from the latest response, whichever page it was.
                missed_visitors_tv.text = "今日未到访客(${beans.totalCount})"
                mAdapter!!.addAll(beans.data)

            }

            override fun onFail(msg: String?, responseCode: Int) {
                // A refused page ends its pull-down or pull-up too, so the list can be pulled again; a
                // refused later page takes the page back, so the next pull-up asks for it again.
                if (mPage == 0) mSmartRefreshLayout.finishRefresh() else { mPage--; mSmartRefreshLayout.finishLoadMore() }
            }

        }
        mSmartRefreshLayout.setOnRefreshListener {
            getRefreshList()
        }
        mSmartRefreshLayout.setOnLoadMoreListener {
            getLoadMoreList()
        }
        // The first load uses the current search box text and page 0.
        request()
    }

    fun request() {
        // The text is sent untrimmed, unlike the blank check in the search handler.
        listBiz!!.request(et_search.text.toString(), mpagenum, mPage, companyid)
    }

    /**
     * 下拉刷新
     */
    private fun getRefreshList() {
        mPage = 0
        request()
    }

    /**
     * 加载更多
     */
    private fun getLoadMoreList() {
        // The page is raised before the request; onFail lowers it if that page is refused.
        mPage++
        request()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.history_visitors_tv -> {//历史访客
                startActivity(Intent(this, OAVisitoryIndexHistoryListActivity::class.java).putExtra(IntentConfig.COMPANY_ID, companyid))
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Relies on imm having been set in initialize.
        imm!!.hideSoftInputFromWindow(et_search.windowToken, 0)
    }

}
