/*
 * Shows a paged, searchable list of visitor history records filtered by one year and one month,
 * and opens a company list when a record is tapped. findView sets up two RecyclerViews: the record
 * list and a six-column grid of twelve month cells. initialize reads the company id, builds the
 * month cells, installs the search, pull-down, pull-up and result handlers, then sends the first
 * request. Each request carries the search text, year, month, page size and page index kept in
 * fields. The callback uses mPage to choose between replacing and appending rows, and any change
 * of month or year clears the list and restarts at page zero.
 */
package com.app.zsha.oa.visitor.old

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.app.library.activity.BaseActivity
import com.app.zsha.R
import com.app.zsha.group.widget.ClearEditText
import com.app.zsha.oa.adapter.OAVisitorIndexHistoryAdapter
import com.app.zsha.oa.adapter.OAVisitorIndexHistoryDateAdapter
import com.app.zsha.oa.bean.OAVisitorHistoryDateBean
import com.app.zsha.oa.bean.OAVisitorIndexHistoryBean
import com.app.zsha.oa.biz.OAVisitorIndexHistoryListBiz
import com.app.zsha.oa.widget.RecycleViewDivider
import com.app.zsha.utils.IntentConfig
import com.app.zsha.utils.TimeUtil
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter

class OAVisitoryIndexHistoryListActivity : BaseActivity(), View.OnClickListener {
    var mAdapter: OAVisitorIndexHistoryAdapter? = null
    var listBiz: OAVisitorIndexHistoryListBiz? = null
    var imm: InputMethodManager? = null
    /**
     * Zero-based page index: 0 means the reply replaces the list, and any higher value means the
     * reply is appended.
     */
    var mPage = 0
    /**
     * Passed to every list request alongside mPage and never changed here.
     */
    var mpagenum = 10
    /**
     * Both are strings sent as they are; initdate sets year to the current year and month to "1"
     * before the first request.
     */
    var year = ""
    var month = ""
    /**
     * Set to an empty string in initialize when the extra is absent, so request never receives
     * null from it.
     */
    var companyid: String? = null
    var mDateAdapter: OAVisitorIndexHistoryDateAdapter? = null
    /**
     * The twelve month cells; their select flags are changed in place and the whole list is pushed
     * to the adapter again.
     */
    var datelist: ArrayList<OAVisitorHistoryDateBean>? = null


    override fun onCreate(bundle: Bundle?, outPersistentState: String?) {
        setContentView(R.layout.activity_oa_visitory_index_history)
    }

    override fun findView() {
        var titleTv = findViewById<TextView>(R.id.titleTv)
        titleTv.text = "历史访客"
        var imgEmpty = findViewById<ImageView>(R.id.empty_icon)
        imgEmpty.setImageResource(R.drawable.manage_quanxian_search)
        var etSearch = findViewById<ClearEditText>(R.id.et_search)
        etSearch.hint = "搜索"
        var mRecyclerView = findViewById<RecyclerView>(R.id.mRecyclerView)
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        mRecyclerView = findViewById(R.id.mRecyclerView)
        mRecyclerView.addItemDecoration(RecycleViewDivider(this, 0))
        mAdapter = OAVisitorIndexHistoryAdapter(this)
        mRecyclerView = findViewById(R.id.mRecyclerView)
        mRecyclerView.adapter = mAdapter
        mRecyclerView = findViewById(R.id.month_recyclerview)
        // Six columns lay the twelve months out in two rows; the adapter's spancount below is
        // given the same 6.
        mRecyclerView.layoutManager = GridLayoutManager(this, 6)
        mRecyclerView = findViewById(R.id.month_recyclerview)
        mRecyclerView.addItemDecoration(RecycleViewDivider(this, 0))
        mDateAdapter = OAVisitorIndexHistoryDateAdapter(this)
        mDateAdapter!!.spancount = 6
        mRecyclerView = findViewById(R.id.month_recyclerview)
        mRecyclerView.adapter = mDateAdapter
        mDateAdapter!!.setOnItemClickListener(object : EasyRVAdapter.OnItemClickListener<OAVisitorHistoryDateBean> {
            override fun onItemClick(v: View, position: Int, item: OAVisitorHistoryDateBean) {
                // Tapping the fourth cell stores month "4" and marks only the cell whose id
                // matches as selected. The grid is then redrawn, the records are cleared and page
                // 0 is requested for that month.
                month = item.id
                val it = datelist?.iterator()
                while (it!!.hasNext()) {
                    val data = it.next()
                    if (item.id == data.id) {
                        data.select = true
                    } else {
                        data.select = false
                    }
                }
                mDateAdapter!!.clearAndAddAll(datelist)
                mAdapter!!.clear()
                getRefreshList()
            }
        })
        mAdapter!!.setOnItemClickListener(object : EasyRVAdapter.OnItemClickListener<OAVisitorIndexHistoryBean.DataBean> {
            override fun onItemClick(v: View, position: Int, item: OAVisitorIndexHistoryBean.DataBean) {
                // Passes the tapped record's company id and name on to the company list screen.
                val intent = Intent(this@OAVisitoryIndexHistoryListActivity, OAVisitorCompanyListActivity::class.java)
                intent.putExtra(IntentConfig.COMPANY_ID, item.companyId)
                intent.putExtra(IntentConfig.COMPANY_NAME, item.companyName)
                startActivity(intent)
            }
        })
        // Both year arrows are handled in onClick.
        setViewsOnClick(this, findViewById<ImageView>(R.id.last_year_tv), findViewById<ImageView>(R.id.next_year_tv))
    }

    override fun initialize() {
        imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        companyid = intent.getStringExtra(IntentConfig.COMPANY_ID)
        if (companyid == null) {
            companyid = ""
        }
        initdate()
        var etSearch = findViewById<ClearEditText>(R.id.et_search)
        etSearch.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })
        etSearch = findViewById<ClearEditText>(R.id.et_search)
        // Only the IME search action is consumed; other actions return false so the field handles
        // them.
        etSearch.setOnEditorActionListener(TextView.OnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // Text that is blank after trimming every char up to a space clears the shown rows
                // without a request. Otherwise the keyboard is hidden and page 0 is requested with
                // the typed text.
                if (TextUtils.isEmpty(findViewById<ClearEditText>(R.id.et_search).text.toString().trim { it <= ' ' })) {
                    mAdapter!!.list!!.clear()
                    mAdapter!!.notifyDataSetChanged()
                } else {
                    imm!!.hideSoftInputFromWindow(findViewById<ClearEditText>(R.id.et_search).windowToken, 0)
                    mPage = 0
                    request()
                }
                return@OnEditorActionListener true
            }
            false
        })
        var mSmartRefreshLayout = findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout)
        // Pull-down restarts at page 0, while pull-up moves to the next page before requesting;
        // onFail takes that page back.
        mSmartRefreshLayout.setOnRefreshListener { refreshLayout ->
            getRefreshList()
        }
        mSmartRefreshLayout = findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout)
        mSmartRefreshLayout.setOnLoadMoreListener { refreshLayout -> getLoadMoreList() }
        listBiz = OAVisitorIndexHistoryListBiz()
        listBiz!!.mListener = object : OAVisitorIndexHistoryListBiz.OnCallBackListener {
            override fun onSuccess(beans: OAVisitorIndexHistoryBean?) {
                // A first-page reply ends the refresh, re-enables load-more, drops the old rows
                // and shows the empty view only when no data came back.
                if (mPage == 0) {
                    findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).finishRefresh()
                    findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).setNoMoreData(false)
                    mAdapter!!.clear()
                    if (beans!!.data.size == 0) {
                        findViewById<LinearLayout>(R.id.empty_view).visibility = View.VISIBLE
                    } else {
                        findViewById<LinearLayout>(R.id.empty_view).visibility = View.GONE
                    }
                } else {
                    // On a later page an empty reply marks no more data, so further pull-ups stop
                    // asking.
                    findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).finishLoadMore()
                    if (beans!!.data.size == 0) {
                        findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).setNoMoreData(true)
                    }
                }

                // Both branches append here. For example, a first page of 10 rows followed by a
                // second page of 3 leaves 13 rows.
                mAdapter!!.addAll(beans.data)
            }

            override fun onFail(msg: String?, responseCode: Int) {
                // A refused page ends its pull-down or pull-up too, so the list can be pulled again; a
                // refused later page takes the page back, so the next pull-up asks for it again.
                val layout = findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout)
                if (mPage == 0) layout.finishRefresh() else { mPage--; layout.finishLoadMore() }
            }

        }
        // The first request uses page 0, the current year, month "1" and whatever text the search
        // field holds.
        request()
    }

    private fun initdate() {
        // The local year shadows the field, which is why the field is assigned through this.year
        // below.
        val year = TimeUtil.getSystemCurrentTime("yyyy")
        val textView = findViewById<TextView>(R.id.year_num_tv)
        textView.text = year
        month = "1"
        this.year = year
        var months_num_strs = arrayOf<String>("一", "二", "三", "四", "五", "六", "七", "八", "九", "十", "十一", "十二")
        datelist = ArrayList()
        // Ids run "1" to "12" and only the first cell starts selected, which matches month = "1".
        // This relies on mDateAdapter having been created in findView.
        for (i in 0..11) {
            val data = OAVisitorHistoryDateBean()
            data.id = (i + 1).toString()
            data.name = months_num_strs[i] + "月"
            if (i == 0) {
                data.select = true
            }
            datelist!!.add(data)
        }
        mDateAdapter!!.clearAndAddAll(datelist)
    }

    fun request() {

        // The search text is read fresh on each call, so refresh and load-more keep the current
        // filter; it is sent untrimmed.
        listBiz!!.request(findViewById<ClearEditText>(R.id.et_search).text.toString(), year, month, mpagenum, mPage, companyid)
    }

    private fun getRefreshList() {
        mPage = 0
        request()
    }

    private fun getLoadMoreList() {
        mPage += 1
        request()
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.last_year_tv -> {
                // The year is parsed from the displayed text rather than the field. One is
                // subtracted, and the result is both shown and stored, while the selected month
                // stays as it was.
                val year_num = Integer.parseInt(findViewById<TextView>(R.id.year_num_tv).text.toString())

                findViewById<TextView>(R.id.year_num_tv).text = (year_num - 1).toString()
                year = (year_num - 1).toString()
                mAdapter!!.clear()
                getRefreshList()
            }
            R.id.next_year_tv -> {
                // The mirror of the previous-year branch: it adds one, clears the rows and reloads
                // page 0.
                val year_num = Integer.parseInt(findViewById<TextView>(R.id.year_num_tv).text.toString())

                findViewById<TextView>(R.id.year_num_tv).text = (year_num + 1).toString()
                year = (year_num + 1).toString()
                mAdapter!!.clear()
                getRefreshList()
            }
        }
    }

}
