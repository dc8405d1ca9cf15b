/*
 * A search screen that lists merchant-management entries matching typed text, with pull-to-refresh
 * and pull-up paging. findView binds the views, the adapter and the refresh and load-more
 * callbacks, and initialize, which uses those views, installs the search-key handler and the list
 * callback and then sends a first request. Every request sends the field's current text, the page
 * size and mPage. The callback reads mPage to decide whether the result replaces the list or is
 * appended to it. mPage is the shared state: refresh resets it to 0, load-more raises it before
 * the request, and a failed later page lowers it again.
 */
package com.app.zsha.oa.visitor.old

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.app.library.activity.BaseActivity
import com.app.library.utils.DialogUtil
import com.app.zsha.R
import com.app.zsha.oa.adapter.MerchantsmanagementAdapter
import com.app.zsha.oa.bean.MerchantsmanagementBean
import com.app.zsha.oa.biz.OAMerchantsmanagerListBiz
import com.app.zsha.oa.biz.PerformanceSearchBiz
import com.app.zsha.utils.SizeUtils
import com.app.zsha.utils.SpaceItemDecoration
import com.app.zsha.utils.ToastUtil
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class OAMerchantsSearchActivity : BaseActivity(), View.OnClickListener {

    private var mRecyclerView: RecyclerView? = null
    private var mAdapter: MerchantsmanagementAdapter? = null
    private var merchantslistBiz: OAMerchantsmanagerListBiz? = null
    private var mSmartRefreshLayout: SmartRefreshLayout? = null
    private var emptyView: View? = null
    private var companyName: String? = null
    private var companyId: String? = null
    var et_search: EditText? = null
    var right_tv: TextView? = null
    var performanceSearchBiz: PerformanceSearchBiz? = null
    private var isPowerChange: Boolean = false
    /**
     * Zero-based index of the page last asked for; 0 marks a refresh in the callback.
     */
    var mPage: Int = 0

    /**
     * Page size sent with every request.
     */
    var mpagenum = 10

    private var searchLayout: LinearLayout? = null
    var imm: InputMethodManager? = null

    override fun onCreate(savedInstanceState: Bundle?, tag: String?) {
        setContentView(R.layout.activity_oa_merchants_search)
    }

    override fun findView() {
        imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        emptyView = findViewById(R.id.empty_layout)
        (findViewById(R.id.empty_icon) as ImageView).setImageResource(R.drawable.manage_quanxian_search)
        et_search = findViewById(R.id.search_et) as EditText
        right_tv = findViewById(R.id.search_right_tv) as TextView
        right_tv!!.setOnClickListener(this)
        et_search!!.setHint("请输入招商内容进行搜索")
        mRecyclerView = findViewById(R.id.recyclerView) as RecyclerView
        mSmartRefreshLayout = findViewById(R.id.smart_refresh_layout) as SmartRefreshLayout

        mRecyclerView!!.layoutManager = LinearLayoutManager(this)
        mRecyclerView!!.addItemDecoration(SpaceItemDecoration(SizeUtils.dp2px(this, 5f), 1))
        mAdapter = MerchantsmanagementAdapter(this)
        mRecyclerView!!.adapter = mAdapter!!
        // An item whose id is null opens the detail screen with an empty id.
        mAdapter!!.setOnItemClickListener { view, position, item ->
            val id = item.id ?: ""
            OAMerchantsDetailActivity.launch(this, 1, id)
        }
        mAdapter!!.setOnItemLongClickListener { view, position, item ->
            DialogUtil.createDialog(this@OAMerchantsSearchActivity, "是否删除:'" + item!!.content, DialogInterface.OnClickListener { dialog, i ->
            }).show()
        }
        // Both pull gestures go through request(), so they search with whatever text the field
        // holds at that moment.
        mSmartRefreshLayout!!.setOnRefreshListener { refreshLayout -> getRefreshList() }
        mSmartRefreshLayout!!.setOnLoadMoreListener { refreshLayout -> getLoadMoreList() }
    }


    override fun initialize() {
        et_search!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

            }

            override fun afterTextChanged(editable: Editable) {

            }
        })

        // Only the keyboard's search action is handled; any other action returns false so the
        // default handling still runs.
        et_search!!.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                val str = et_search!!.text.toString()
                // 设置一个标记用于判断第一次判定到的非空字符是否为首字符还是尾字符
                // false 首字符 true 尾字符
                var tag = false
                // 从两端读取字符串,即Str.charAt(0)和Str.charAt(Str.length() -1 )
                /**
                 *  在读取的时候做出2个判断
                 *  1.从哪段开始读取
                 *  2.判断是否为终端
                 */
                var start = 0
                // The loop trims characters at or below a space from both ends. It moves start
                // forward until it finds a non-blank character, then moves end back. For "  ab "
                // (length 5), start goes 0 to 2, the tag flips at 'a', end goes 4 to 3, and the
                // loop breaks at 'b', giving substring(2, 4) = "ab".
                var end = str.length - 1
                while (start <= end) {
                    // 设置cur变量,并把end或start的字符赋予之
                    val cur = if (!tag) str[start] else str[end]
                    // 判断字符是否为空
                    if (cur <= ' ') {
                        // 查看标记判断是开头还是结尾
                        if (!tag) {
                            // 首字符则start自增(start向中间移动)
                            ++start
                        } else {
                            // end自减(尾部变中间)
                            --end
                        }
                        // 为空则进入下一次循环
                        continue
                    } else {
                        // 不为空则进入字符串判断,并把标记变更为尾字符
                        if (!tag) {
                            tag = true
                        } else {
                            break
                        }

                    }
                }

                // For all-blank input such as "   ", start passes end (3 > 2), so this is
                // substring(3, 3), the empty string. For empty input, end starts at -1 and the
                // result is also empty.
                val substring = str.substring(start, end + 1)

                // The trimmed copy only decides whether to search; request() still sends the
                // untrimmed field text.
                if (TextUtils.isEmpty(substring)) {
                    mAdapter!!.list.clear()
                    mAdapter!!.notifyDataSetChanged()
                } else {
                    imm!!.hideSoftInputFromWindow(et_search!!.getWindowToken(), 0)
                    // This clears a "no more data" mark left by an earlier query, so pull-up
                    // paging works again for the new one.
                    mSmartRefreshLayout!!.setNoMoreData(false)
                    getRefreshList()
                }
                // Returning true consumes the search action.
                return@setOnEditorActionListener true
            }
            false
        }

        merchantslistBiz = OAMerchantsmanagerListBiz(object : OAMerchantsmanagerListBiz.OnCallBackListener {
            override fun onSuccess(beans: MerchantsmanagementBean) {
                // A page-0 result ends the pull-down and replaces the list. It also shows the
                // empty view when the page has no rows.
                if (mPage == 0) {
                    mSmartRefreshLayout!!.finishRefresh()
                    mAdapter!!.clear()
                    if (beans.data.size == 0) {
                        emptyView!!.visibility = View.VISIBLE
                    } else {
                        emptyView!!.visibility = View.GONE
                    }
                } else {
                    mSmartRefreshLayout!!.finishLoadMore()
                    // An empty later page ends paging. The addAll below then adds nothing.
                    if (beans.data.size == 0) {
                        mSmartRefreshLayout!!.setNoMoreData(true)
                    }
                }
                mAdapter!!.addAll(beans.data)
            }

            override fun onFail(msg: String?, responseCode: Int) {
                ToastUtil.show(this@OAMerchantsSearchActivity, msg)
                // A refused page ends its pull-down or pull-up too, so the list can be pulled again; a
                // refused later page takes the page back, so the next pull-up asks for it again.
                if (mPage == 0) mSmartRefreshLayout!!.finishRefresh() else { mPage--; mSmartRefreshLayout!!.finishLoadMore() }
            }
        })
        // The first load runs as soon as the screen opens, with page 0 and the field's current
        // text.
        request()
    }


    fun request() {
        merchantslistBiz!!.request(et_search!!.text.toString(), mpagenum, mPage)
    }


    private fun getRefreshList() {
        mPage = 0
        request()
    }

    private fun getLoadMoreList() {
        // The page is raised before the request; onFail takes it back down if that page is
        // refused.
        mPage++
        request()
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.search_right_tv -> {
                imm!!.hideSoftInputFromWindow(et_search!!.getWindowToken(), 0)
                // Clears the query and the list before closing the screen.
                et_search!!.setText("")
                mAdapter!!.list.clear()
                mAdapter!!.notifyDataSetChanged()
                finish()
            }
        }
    }


}
