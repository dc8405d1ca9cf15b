/*
 * Shows a list of approvals and lets the user search it, in one of two modes chosen by the
 * "search" intent extra. In the default mode, initialize reads the level, status and flow-type
 * filters from the intent and sends one request through ApproveSearchBiz; the results pass through
 * handleSuccess into the shared ApproveListAdapter. When "search" is 1, a search box is shown
 * instead, and each IME search action sends the typed keyword through ApproveListBiz, whose own
 * callback fills the same adapter. Tapping any row opens ApproveDetailsNewActivity for that entry.
 * launch() builds the intent for the default mode.
 */
package com.app.zsha.oa.approve.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.app.zsha.R
import com.app.zsha.db.DaoSharedPreferences
import com.app.zsha.oa.activity.OAApproveNewListActivity
import com.app.zsha.oa.approve.adapter.ApproveListAdapter
import com.app.zsha.oa.approve.biz.ApproveSearchBiz
import com.app.zsha.oa.bean.ApproveListBean
import com.app.zsha.oa.biz.ApproveListBiz
import com.app.zsha.oa.widget.OAEmptyView
import com.app.zsha.utils.ToastUtil
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.xclcharts.common.DensityUtil

class ApproveSearchActivity : ApproveBaseActivity() {
    /**
     * Used only by the keyword search box. It is created in initialize after the editor listener
     * is attached, which is harmless because that listener only runs on a later user action.
     */
    private var approveListBiz: ApproveListBiz? = null
    private var mAdapter: ApproveListAdapter? = null

    /**
     * Stays 0 unless the intent carries "search"; launch() never sets that extra, so activities
     * opened through it use the default list mode.
     */
    private var searchType: Int = 0

    /**
     * Read once in initialize and sent with every ApproveSearchBiz request.
     */
    private var memberId: String? = null
    override fun onCreate(savedInstanceState: Bundle?, tag: String?) {
        super.onCreate(savedInstanceState, tag)
        setContentView(R.layout.activity_approve_search)
    }

    override fun findView() {

        findViewById<TextView>(R.id.empty_text).text = "无搜索的内容！"
        findViewById<RecyclerView>(R.id.mRecyclerView).layoutManager = LinearLayoutManager(this)
        // The item gap is 10dp, converted to pixels for the current screen density.
        findViewById<RecyclerView>(R.id.mRecyclerView).addItemDecoration(
                ApproveNeedMyFragment.SpacesItemDecoration(DensityUtil.dip2px(this, 10f))
        )

        mAdapter = ApproveListAdapter()
        findViewById<RecyclerView>(R.id.mRecyclerView).adapter = mAdapter
        mAdapter?.setOnItemClickListener(mOnItemClickListener)

        // Both callbacks only end the refresh or load-more animation; neither sends a request, so
        // pulling does not reload or page the list.
        findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout)?.setOnRefreshLoadMoreListener(
                object : OnRefreshLoadMoreListener {
                    override fun onRefresh(refreshlayout: RefreshLayout) {
                        findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout)?.finishRefresh()
                    }

                    override fun onLoadMore(refreshlayout: RefreshLayout) {
                        findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout)?.finishLoadMore()
                    }
                })
    }

    override fun initialize() {
        findViewById<TextView>(R.id.tv_title).text = "审批搜索"

        val title = intent.getStringExtra("extra:title")
        // launch() stores an empty string when no title is given, so the default title set above
        // stays in that case.
        if (title?.isNotBlank() == true) {
            findViewById<TextView>(R.id.tv_title).text = title
        }


        if (intent.hasExtra("search")) {
            searchType = intent.getIntExtra("search", 0)
        }

        // Search mode shows the search box and turns off both pull gestures, so the list changes
        // only through keyword searches.
        if (searchType == 1) {
            findViewById<LinearLayout>(R.id.searchLayout).visibility = View.VISIBLE
            findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).setEnableRefresh(false)
            findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).setEnableLoadMore(false)
        }

        var level = intent.getStringExtra("level")
        // Only one trailing comma is removed, so "3,5," becomes "3,5"; null and empty values pass
        // through unchanged. The same rule applies to status and flow_type_ids.
        level = if (!TextUtils.isEmpty(level)) level?.removeSuffix(",") else level;
        var levelStatus = intent.getStringExtra("status")
        levelStatus =
                if (!TextUtils.isEmpty(levelStatus)) levelStatus?.removeSuffix(",") else levelStatus
        var typeId = intent.getStringExtra("flow_type_ids")
        memberId = intent.getStringExtra("extra:member_id")

        typeId = if (!TextUtils.isEmpty(typeId)) typeId?.removeSuffix(",") else typeId


        findViewById<EditText>(R.id.edit_search).setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // An empty box only shows a prompt; otherwise the keyword is sent with 0 and two
                // empty strings as the other arguments. Returning true marks the search action as
                // handled, and any other action returns false so default handling continues.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (TextUtils.isEmpty(findViewById<EditText>(R.id.edit_search).text.toString())) {
                        ToastUtil.show(this@ApproveSearchActivity, "请输入内容")
                    } else {
                        approveListBiz?.request(0,
                                "",
                                "",
                                findViewById<EditText>(R.id.edit_search)?.text.toString())
                    }
                    return true
                }
                return false
            }

        })

        // Clears only the text; the list on screen stays until the next search.
        findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            findViewById<EditText>(R.id.edit_search).setText("")
        }


        // Results of the keyword search. A non-empty list replaces the adapter data and hides the
        // layout's empty_view. A null or empty list clears the adapter, shows a toast and shows
        // empty_view. A failure shows empty_view without clearing the adapter, so earlier results
        // stay below it.
        approveListBiz = ApproveListBiz(object : ApproveListBiz.Callback {
            override fun onSuccess(unreadcount: Int, list: ArrayList<ApproveListBean>?, count: Int) {
                if (list != null && list.size > 0) {
                    mAdapter?.setDatas(list)
                    findViewById<LinearLayout>(R.id.empty_view).visibility = View.GONE
                } else {
                    mAdapter?.clearData()
                    ToastUtil.show(this@ApproveSearchActivity, "没有您想要的内容")
                    findViewById<LinearLayout>(R.id.empty_view).visibility = View.VISIBLE
                }
            }

            override fun onFailure(msg: String?, responseCode: Int) {
                ToastUtil.show(this@ApproveSearchActivity, "没有您想要的内容")
                findViewById<LinearLayout>(R.id.empty_view).visibility = View.VISIBLE
            }

        })


        // The default mode sends a single request when the screen opens, with status "3" and
        // search "1" and no keyword.
        if (searchType != 1) {
            requestApproveList(level, levelStatus, "3", typeId, "1")
        }


    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_back -> finish()
        }
    }

    /**
     * Creates ApproveSearchBiz on the first call and reuses it afterwards, always passing memberId
     * from the field.
     */
    private fun requestApproveList(
            level: String?,
            levelStatus: String?,
            status: String,
            flowTypeIds: String?,
            search: String,
            keyWord: String? = null
    ) {
        if (null == mApproveSearchBiz) {
            mApproveSearchBiz = ApproveSearchBiz(mCallBackListener)
        }
        mApproveSearchBiz?.request(
                level,
                levelStatus,
                status,
                flowTypeIds,
                search,
                keyWord,
                memberId
        )
    }

    private val mCallBackListener = object : ApproveSearchBiz.Callback {
        override fun onSuccess(list: List<ApproveListBean>) {
            // An empty result shows the empty view. Items are copied into an ArrayList
            // because handleSuccess takes that type.
            val arrayList = arrayListOf<ApproveListBean>()
            for (data in list) {
                arrayList.add(data)
            }
            handleSuccess(arrayList)
        }

        // A refusal shows the server's message and leaves the current list and empty view as they are.
        override fun onFailure(msg: String?, responseCode: Int) {
            ToastUtil.show(this@ApproveSearchActivity, msg)
        }
    }

    private var mApproveSearchBiz: ApproveSearchBiz? = null

    /**
     * An empty or null list creates the OAEmptyView and sets its image only once, then shows it
     * with the no-approvals text; the adapter keeps whatever it held before. A non-empty list
     * hides that view if it exists and replaces the adapter data.
     */
    private fun handleSuccess(list: ArrayList<ApproveListBean>?) {
        if (list.isNullOrEmpty()) {
            if (null == mEmptyView) {
                mEmptyView = OAEmptyView(this)
                mEmptyView!!.setImage(R.drawable.work_shenpi_wofaqide_img01)
            }
            mEmptyView!!.setVisible(true).setFirstText(R.string.empty_no_approve_text)
        } else {
            mEmptyView?.setVisible(false)

            // The entry with id 1772 is always flagged as new
            for (data in list.listIterator()) {
                if (data.id == "1772")
                    data.is_new = 1
            }

            mAdapter?.setDatas(list)
        }
    }

    private var mEmptyView: OAEmptyView? = null

    /**
     * The title extra is added only when approve_type is non-empty. Otherwise the detail screen
     * gets no title. The type id always comes from OAApproveNewListActivity.institutiontype, and
     * the recycle-bin flag is always 0.
     */
    private val mOnItemClickListener = object : ApproveListAdapter.OnItemClickListener {
        override fun onItemClick(position: Int, bean: ApproveListBean?) {
            val bundle = Bundle()
            bundle.putString("extra:id", bean?.id)
            if (!TextUtils.isEmpty(bean?.approve_type)) {
                bundle.putString("extra:title", bean?.approve_type ?: null)
            }
            bundle.putInt("extra:type_id", OAApproveNewListActivity.institutiontype)
            bundle.putInt("extra:is_recycle_bin", 0)
            startActivityForResult(
                    ApproveDetailsNewActivity::class.java,
                    bundle, 0x100
            )
        }
    }

    companion object {
        /**
         * A null argument is stored as an empty string, so every extra is present, and
         * initialize's empty checks treat it as absent. The member id comes from the stored user
         * id. A null ctx starts nothing.
         */
        fun launch(
                ctx: Context?,
                title: String? = null,
                typeId: String? = null,
                level: String? = null,
                status: String? = null
        ) {
            val mIntent = Intent(ctx, ApproveSearchActivity::class.java)
            mIntent.putExtra("flow_type_ids", typeId ?: "")
            mIntent.putExtra("extra:title", title ?: "")
            mIntent.putExtra("level", level ?: "")
            mIntent.putExtra("status", status ?: "")

            mIntent.putExtra(
                    "extra:member_id",
                    DaoSharedPreferences.getInstance().userId ?: null
            )

            ctx?.startActivity(mIntent)
        }


    }
}
