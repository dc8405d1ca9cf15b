/*
 * Lets the user tick enterprises from a paged, searchable station list and returns the ticked set
 * to the calling screen as JSON. The launch helper packs three things into the intent: the entries
 * already chosen, a comma-separated string of ids to hide, and a title flag. initialize unpacks
 * them and asks for page 0. Search and pull-up set mPage and the keyword before each request, and
 * refreshUI reads mPage to decide whether a reply replaces or extends the rows, dropping hidden
 * ids either way. Row taps edit mSelectedItem, which submit sends back.
 */
package com.app.zsha.oa.accesscontrol

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.Toast

import com.app.library.activity.BaseActivity
import com.app.library.utils.LogUtil
import com.app.zsha.R
import com.app.zsha.bean.zuanshi.MyStoryStationBean
import com.app.zsha.bean.zuanshi.OAAccessContrlListBean
import com.app.zsha.bean.zuanshi.SettledInStatusBean
import com.app.zsha.biz.zuanshi.MyStoreStationListBiz
import com.app.zsha.oa.accesscontrol.adapter.OAAccessControlAddNoEntryAdapter
import com.app.zsha.utils.json.PJsonUtils
import com.app.zsha.widget.DividerItemDecoration
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter

import kotlinx.android.synthetic.main.activity_oa_access_add_noentry_enterprise.*

class OAAccessAddNoEntryActivity: BaseActivity(), View.OnClickListener {

    private var mKeyWord: String? = null
    // Page asked for last; 0 makes the next reply replace the rows, and anything above 0 makes it
    // append.
    private var mPage=0
    private var mPageSize=30
    private var mAdapter: OAAccessControlAddNoEntryAdapter? = null
    private var mStationListBiz: MyStoreStationListBiz? = null

    // Company ids dropped from every page before it reaches the adapter; empty until initialize
    // reads the intent.
    private var mHideIds= listOf<String>()
    // Current picks, seeded from the intent and edited by row taps; this is what submit returns.
    private var mSelectedItem= mutableListOf<OAAccessContrlListBean.ControlListBean>()

    override fun onCreate(savedInstanceState: Bundle?,tag: String?) {
        // The light status bar flag needs API 23, so older devices keep the default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val window = window
            //白色状态栏、深色状态栏图标
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            val decorView = window.decorView
            val option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            decorView.systemUiVisibility = option
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.WHITE
        }
        setContentView(R.layout.activity_oa_access_add_noentry_enterprise)
    }

    override fun initialize() {
        // The flag only picks which title string shows; the rest of the screen behaves the same.
        val entry=intent.getBooleanExtra(EXTRA, false)
        if (entry){
            titleTv.text=resources.getString(R.string.access_control_add_entry_enterprise)
        }else {
            titleTv.text=resources.getString(R.string.access_control_add_noentry_enterprise)
        }
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        mRecyclerView.addItemDecoration(DividerItemDecoration(this, 1))
        //已选企业
        val allList=intent.getStringExtra(NO_ENTRY_ENTERPRISE)
        val list = mutableListOf<OAAccessContrlListBean.ControlListBean>()
        // A bad entry ends the loop and is only logged, so entries parsed before it stay selected
        // and the screen still opens.
        try {
            val element = JsonParser().parse(allList)
            for (item in element.asJsonArray) {
                list.add(Gson().fromJson(item, OAAccessContrlListBean.ControlListBean::class.java))
            }
        } catch (e: Exception) {
            LogUtil.error(OAAccessContrlListBean.ControlListBean::class.java, "appdev Gson解析失败：${e.message}")
        }
        mSelectedItem=list
        //需隐藏的企业id
        val hideList=intent.getStringExtra(NO_ENTRY_ENTERPRISE_HIDE)
        // Turns "12,34" into ["12", "34"]; refreshUI compares these strings against each row's
        // companyId.
        mHideIds=hideList.split(",")
        LogUtil.info(javaClass, "忽略的id: $mHideIds")
        mAdapter = OAAccessControlAddNoEntryAdapter(this, mSelectedItem)

        mRecyclerView.adapter = mAdapter

        mAdapter!!.setOnItemClickListener(object : EasyRVAdapter.OnItemClickListener<MyStoryStationBean> {
            override fun onItemClick(v: View, position: Int, dv: MyStoryStationBean) {
                // Rows are matched to picks by id equal to companyId, so a tap toggles. A match is
                // removed and its checkbox cleared; otherwise a new pick is built from the row's
                // id, name and logo, added, and the box ticked.
                val bean=mSelectedItem.find {
                    it.id==dv.companyId
                }
                if (bean!=null){
                    mSelectedItem.remove(bean)
                    v.findViewById<CheckBox>(R.id.checkbox).isChecked=false
                }else{
                    mSelectedItem.add(OAAccessContrlListBean.ControlListBean(dv.companyId,dv.companyName,dv.logo))
                    v.findViewById<CheckBox>(R.id.checkbox).isChecked=true
                }
            }
        })

        mStationListBiz = MyStoreStationListBiz(mStationListCallBack)
        // The first load uses page 0 with no keyword, so refreshUI replaces the rows.
        mStationListBiz?.request(1, mPage, mPageSize,mKeyWord)

    }

    override fun findView() {
        mSmartRefreshLayout?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {

            override fun onRefresh(refreshlayout: RefreshLayout) {
                // Pull-down only closes the indicator; it does not fetch again.
                mSmartRefreshLayout?.finishRefresh()
            }

            override fun onLoadMore(refreshlayout: RefreshLayout) {
                getLoadMoreList()
            }

        })

        search.addTextChangedListener(object : TextWatcherAdapter() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Every text change restarts at page 0 with the new keyword, so the reply replaces
                // the rows instead of appending to the old search.
                mPage = 0
                mKeyWord=s.toString()
                mStationListBiz?.request(1, mPage, mPageSize,mKeyWord)
            }
        })
        setViewsOnClick(this, submit)
    }

    override fun onClick(v: View?) {
        v?.let {
            when (v.id) {
                R.id.submit -> {
                    val data = Intent()
                    // The picks go back as JSON under the same key they came in on.
                    data.putExtra(NO_ENTRY_ENTERPRISE, PJsonUtils.toJsonData(mSelectedItem))
                    this.setResult(Activity.RESULT_OK, data)
                    finish()
                }
            }
        }
    }

    private fun getLoadMoreList() {
        // The page is raised before the request, so refreshUI sees mPage above 0 when the reply
        // arrives and appends; starting from 0, the first pull-up asks for page 1.
        val page = ++mPage
        mStationListBiz?.request(1, page, mPageSize,mKeyWord)
    }

    var mStationListCallBack: MyStoreStationListBiz.CallBackListener = object : MyStoreStationListBiz.CallBackListener {

        override fun onSuccess(bean: SettledInStatusBean) {
            refreshUI(bean)

        }

        override fun onFailure(msg: String, errorCode: Int) {
            Toast.makeText(applicationContext, msg, Toast.LENGTH_SHORT).show()
            // A refused page ends its pull-up too, so the list can be pulled up again; a refused
            // later page takes the page back, so the next pull-up asks for it again.
            if (mPage > 0) mPage--
            mSmartRefreshLayout?.finishLoadMore()
        }
    }
    // On page 0 the adapter is cleared and refilled, or just cleared when the reply is empty. On
    // later pages the filtered rows are added to the adapter's list and only the new range is
    // announced, while an empty later page shows a notice. Only the later-page branch ends the
    // load-more spinner.
    fun refreshUI(bean: SettledInStatusBean) {
        if (mPage == 0) {
            if (bean.dataList != null && bean.dataList!!.size > 0) {
                mAdapter!!.clear()
                mAdapter!!.addAll(bean.dataList.filter {
                    !mHideIds.contains(it.companyId)
                })
            } else {
                mAdapter!!.clear()
            }
        } else if (mPage > 0) {
            if (bean.dataList != null && bean.dataList!!.size > 0) {
                val filtered = bean.dataList.filter {
                    !mHideIds.contains(it.companyId)
                }
                // The size before the append is where the new rows start: with 30 rows shown and
                // 25 kept from the reply, the insert is announced at position 30 for 25 items.
                val listSize = mAdapter!!.list?.size
                mAdapter!!.list?.addAll(filtered)
                val lastIndex = mAdapter!!.list?.let { it.size - 1 }
                if (listSize!=null&&lastIndex!=null) {
                    mAdapter!!.notifyItemRangeInserted(listSize, filtered.size)
                }
            } else {
                Toast.makeText(applicationContext, "无更多数据", Toast.LENGTH_SHORT).show()
            }
            mSmartRefreshLayout?.finishLoadMore()
        }
    }
    companion object {
        private const val NO_ENTRY_ENTERPRISE = "noentry_enterprise"
        private const val NO_ENTRY_ENTERPRISE_HIDE = "noentry_enterprise_hide"
        /**
         * Request code the caller matches in its result handler.
         */
        const val CHOOSE_NOENTRY = 6
        private const val EXTRA = "extra"
        /**
         * Opens the picker for a result. selected is sent as JSON, hideId is the comma-separated
         * id string, and pass set to true chooses the entry title.
         */
        fun launch(activity: Activity, pass: Boolean, selected: List<OAAccessContrlListBean.ControlListBean>, hideId: String) {
            val intent = Intent(activity, OAAccessAddNoEntryActivity::class.java)
            intent.putExtra(NO_ENTRY_ENTERPRISE, PJsonUtils.toJsonData(selected))
            intent.putExtra(NO_ENTRY_ENTERPRISE_HIDE, hideId)
            intent.putExtra(EXTRA, pass)

            activity.startActivityForResult(intent, CHOOSE_NOENTRY)
        }
    }
}
