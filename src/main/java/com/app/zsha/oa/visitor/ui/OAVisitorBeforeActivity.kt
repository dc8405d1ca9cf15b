/*
 * Shows a paged list of visitors, either not yet arrived or past ones depending on the type extra,
 * and can act as a picker that hands the tapped visitor back to its caller. findView reads the
 * extras and wires pull-down refresh and pull-up load-more to getListData. initialize picks the
 * adapter and header label for that type and starts the first request, and VisitorAllListBiz
 * answers through onSuccess or onFailure. Those callbacks share the page counter and mData: page 0
 * replaces the list and later pages append to it. An EventBus visitor message, registered in
 * onCreate and released in onDestroy, reloads from page 0.
 */
package com.app.zsha.oa.visitor.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.app.library.activity.BaseFragmentActivity
import com.app.library.utils.event_utils.EventBusVisitorMessage
import com.app.zsha.R
import com.app.zsha.dialog.RequestLoadingDialog
import com.app.zsha.extend.gone
import com.app.zsha.extend.visible
import com.app.zsha.oa.visitor.adapter.OaVisitorBeforeAdapter
import com.app.zsha.oa.visitor.adapter.OaVisitorHistoryAdapter
import com.app.zsha.oa.visitor.bean.OAVisitorListBean
import com.app.zsha.oa.visitor.zip.VisitorAllListBiz
import com.app.zsha.utils.IntentConfig
import com.app.zsha.utils.ToastUtil
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class OAVisitorBeforeActivity : BaseFragmentActivity(), VisitorAllListBiz.CallBackListener {

    private var isPermission = false
    private var isFromBusinessHall = false
    /**
     * True only when opened through launchSelect; a tapped row is then returned with RESULT_OK
     * instead of opening its details.
     */
    private var isSelectModel = false

    private var mOAAdapter: OaVisitorBeforeAdapter? = null
    private var mRequestDialog: RequestLoadingDialog? = null
    private var mOAHistoryAdapter: OaVisitorHistoryAdapter? = null

    /**
     * Zero-based index of the page last asked for; onSuccess and onFailure read it when the reply
     * arrives to tell a first page from a later one.
     */
    private var page = 0
    /**
     * Single backing list shared by whichever adapter initialize creates; it is changed in place
     * and the adapter notified, never replaced.
     */
    private val mData = mutableListOf<OAVisitorListBean.OAVisitorInfoItemBean>()
    private var mVisitorList: VisitorAllListBiz? = null
    /**
     * Header prefix shown with the total count in onSuccess; initialize sets it to match the type.
     */
    private var titleStr = "未到访人数"

    private var companyId: String = ""
    private var companyName: String = ""
    /**
     * Stays TYPE_VISITOR_BEFORE unless the intent carries IntentConfig.TYPE; it is also passed to
     * the list request and to the detail and search screens.
     */
    private var type = TYPE_VISITOR_BEFORE


    companion object {
        const val TYPE_VISITOR_BEFORE = 2
        const val TYPE_VISITOR_HISTORY = 1



        /**
         * @param type                 1. 历史访客 2. 未到访客
         */
        fun launch(
            ctx: Context,
            isPermission: Boolean,
            companyId: String = "",
            companyName: String = "",
            type: Int = TYPE_VISITOR_BEFORE,
            isFromBusinessHall: Boolean = false
        ) {
            val intent = Intent(ctx, OAVisitorBeforeActivity::class.java).apply {
                putExtra("is_power", isPermission)
                putExtra(IntentConfig.COMPANY_ID, companyId)
                putExtra(IntentConfig.COMPANY_NAME, companyName)
                putExtra("extra", isFromBusinessHall)
                putExtra(IntentConfig.TYPE, type)
                // A normal launch always clears select mode, so a tap opens the visitor's details.
                putExtra("select", false)
            }
            ctx.startActivity(intent)
        }

        const val REQUEST_CODE_SELECT_VISITOR_HISTORY = 12306
        /**
         * Opens the history list in select mode for a result under
         * REQUEST_CODE_SELECT_VISITOR_HISTORY; the chosen bean comes back under the "extra" key,
         * and no company extras are sent.
         */
        fun launchSelect(activity: Activity) {
            val intent = Intent(activity, OAVisitorBeforeActivity::class.java).apply {
                putExtra(IntentConfig.TYPE, TYPE_VISITOR_HISTORY)
                putExtra("select", true)
            }
            activity.startActivityForResult(intent, REQUEST_CODE_SELECT_VISITOR_HISTORY)
        }
    }

    private fun initIntent() {
        isSelectModel = intent.getBooleanExtra("select", isSelectModel)
        // Without the extra the field keeps its TYPE_VISITOR_BEFORE default.
        if (intent.hasExtra(IntentConfig.TYPE)) {
            this.type = intent.getIntExtra(IntentConfig.TYPE, TYPE_VISITOR_BEFORE)
        }
    }

    override fun findView() {
        // Runs before anything reads type: the title here and the adapter choice in initialize
        // both depend on it.
        initIntent()
        findViewById<TextView>(R.id.titleTv).typeface = Typeface.DEFAULT_BOLD
        findViewById<TextView>(R.id.titleTv).text =
            if (type == TYPE_VISITOR_BEFORE) "未到访客" else "历史访客"
        val mSmartRefreshLayout = findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout)
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Pull-down restarts at page 0 so that onSuccess clears mData before adding rows.
                page = 0
                getListData()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Advanced before the request; onSuccess or onFailure step it back if that page
                // comes back empty or fails.
                page++
                getListData()
            }
        })

        val searchLayout = findViewById<LinearLayout>(R.id.searchLayout)
        setViewsOnClick(this@OAVisitorBeforeActivity, searchLayout)
    }

    override fun onCreate(savedInstanceState: Bundle?, tag: String?) {
        setContentView(R.layout.activity_oa_visitor_before)
        EventBus.getDefault().register(this)

    }

    private fun getListData() {
        // Created once and reused, with this activity as its callback listener.
        if (mVisitorList == null) {
            mVisitorList = VisitorAllListBiz(this)
        }
        mVisitorList?.getVisitorListInfo(page = page, type = type)
    }


    override fun initialize() {
        mRequestDialog = RequestLoadingDialog(this)
        val mRecyclerView = findViewById<RecyclerView>(R.id.mRecyclerView)
        mRecyclerView.layoutManager = LinearLayoutManager(mContext)
        // Only one of the two adapters is built; the other stays null, so the null-safe notify
        // calls on it do nothing.
        if (type == TYPE_VISITOR_BEFORE) {
            titleStr = "未到访人数"
            mOAAdapter = OaVisitorBeforeAdapter(mData)
            mRecyclerView.adapter = mOAAdapter
            mOAAdapter?.setOnItemClickListener { _, _, position ->
                val bean = mData[position]
                if (isSelectModel) {
                    val intent = Intent()
                    intent.putExtra("extra", bean)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                } else {
                    bean?.let {
                        // Rows without an id open nothing.
                        it.id?.let {
                            OAVisitorInfoActivity.launch(mContext, visitorItemId = it, type = type)
                        }
                    }
                }

            }
        } else {
            titleStr = "已到访人数"
            mOAHistoryAdapter = OaVisitorHistoryAdapter(mData)
            mRecyclerView.adapter = mOAHistoryAdapter
            mOAHistoryAdapter?.setOnItemClickListener { _, _, position ->
                val bean = mData[position]
                if (isSelectModel) {
                    val intent = Intent()
                    intent.putExtra("extra", bean)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                } else {
                    bean?.let {
                        it.id?.let {
                            OAVisitorInfoActivity.launch(mContext, visitorItemId = it, type = type)
                        }
                    }
                }
            }
        }
        // Only this first load shows the blocking dialog; refresh and load-more requests do not,
        // but every callback dismisses it.
        mRequestDialog?.show()
        getListData()

    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.searchLayout -> OAVisitorSearchBeforeHistoryActivity.launch(this, false, type = type)
        }
    }

    override fun onSuccess(bean: OAVisitorListBean) {
        val visitorInfoList = bean.visitorInfoList
        mRequestDialog?.dismiss()
        // The header updates on every reply: a totalCount of 12 shows the prefix followed by " ·
        // 12", and a missing count shows 0.
        findViewById<TextView>(R.id.leftTvValue).text =
            "$titleStr · ${bean.totalCount ?: 0}"
        if (visitorInfoList.isNullOrEmpty()) {
            // An empty later page means the end was passed. Going from page 2 to 3 and getting
            // nothing puts page back to 2, keeps the loaded rows and shows a toast.
            if (page > 0) {
                findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).finishLoadMore()
                ToastUtil.show(mContext,"没有更多了")
                page--
            } else {
                // An empty first page clears the list and shows the empty view.
                findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).finishRefresh()
                mData.clear()
                mOAAdapter?.notifyDataSetChanged()
                mOAHistoryAdapter?.notifyDataSetChanged()
                findViewById<LinearLayout>(R.id.empty_view).visible()
            }
        } else {
            findViewById<LinearLayout>(R.id.empty_view).gone()
            if (page == 0) {
                mData.clear()
                findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).finishRefresh()
            } else {
                findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).finishLoadMore()
            }
            // Rows from a later page are appended after those already loaded.
            mData.addAll(visitorInfoList)
            if (type == TYPE_VISITOR_BEFORE) {
                mOAAdapter?.notifyDataSetChanged()
            } else {
                mOAHistoryAdapter?.notifyDataSetChanged()
            }
        }
    }

    override fun onFailure(msg: String?, responseCode: Int) {
        mRequestDialog?.dismiss()
        // A failed first page stops the refresh spinner and shows the empty view, leaving mData as
        // it was.
        if (page == 0) {
            findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).finishRefresh()
            findViewById<LinearLayout>(R.id.empty_view).visible()
        } else {
            // A refused later page takes the page back, as an empty one does, so the next pull-up
            // asks for it again.
            page--
            findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).finishLoadMore()
        }
        // The returned message is toasted for both first and later pages.
        ToastUtil.show(mContext, msg)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the registration made in onCreate so the bus drops its reference to this
        // activity.
        EventBus.getDefault().unregister(this)
    }

    /**
     * Any visitor message reloads the list from its first page. This handler runs on the main
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(message: EventBusVisitorMessage) {
        page = 0
        getListData()
    }
}
