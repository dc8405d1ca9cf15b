/*
 * Shows a paged list of attendance sign-log entries fetched from "Api/AttendanceNew/getSignLog",
 * either as shift dynamics or department dynamics depending on the launch type. Refresh,
 * load-more, keyword search, search cancel and a day filter all go through getRestRulesData, which
 * builds the request from the shared fields pagenum, keyword and searchTime. One CommonHttpBiz,
 * set up in initRequestBiz, handles every response. It replaces the list when pagenum is 0 and
 * appends otherwise. It also stops the matching refresh or load-more indicator and updates the
 * total count in the filter bar.
 */
package com.app.zsha.oa.attendance.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.app.library.activity.BaseFragmentActivity
import com.app.zsha.R
import com.app.zsha.biz.CommonHttpBiz
import com.app.zsha.dialog.RequestLoadingDialog
import com.app.zsha.dialog.widget.showDayPickerDialog
import com.app.zsha.extend.gone
import com.app.zsha.extend.toast
import com.app.zsha.extend.visible
import com.app.zsha.oa.attendance.adapter.OaAttendanceShiftDynamicAdapter
import com.app.zsha.oa.attendance.bean.ShiftDynamicBean
import com.app.zsha.oa.attendance.bean.ShiftDynamicFBean
import com.app.zsha.oa.http.DataManager
import com.app.zsha.oa.util.OATimeUtils
import com.app.zsha.utils.TitleBuilder
import com.app.zsha.utils.ToastUtil
import kotlinx.android.synthetic.main.activity_oa_attendance_shift_dynamic.*

/**
 * Description ：调班动态
 */
class OAAttendanceShiftDynamicActivity : BaseFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?, tag: String?) {
        setContentView(R.layout.activity_oa_attendance_shift_dynamic)
    }

    private var mLoadingDialog: RequestLoadingDialog? = null
    private var mRequestSet: CommonHttpBiz<ShiftDynamicFBean>? = null
    // Zero-based page index read by both response handlers; they roll it back when a later page
    // comes back empty or fails.
    var pagenum = 0
    private var typeFrom = 0
    private var mListData = ArrayList<ShiftDynamicBean>()
    private var mAdapter: OaAttendanceShiftDynamicAdapter? = null

    private var pagesize = 20 //页大小
    private var model = -1  //	typeFrom 为 0 时为 1，否则为 9
    private var keyword = ""     //搜索关键字
    private var searchTime = ""  //筛选的日期，翻页时沿用
    override fun findView() {
        // Without the extra, typeFrom stays 0, which selects the shift title and model 1.
        if (intent.hasExtra("extra:type")) {
            typeFrom = intent.getIntExtra("extra:type", 0)
        }
        initTitleBar()
        mSmartRefreshLayout.setOnRefreshListener {
            pagenum = 0
            // No day is passed, so a refresh drops any day filter but keeps the current keyword.
            getRestRulesData(false)
        }
        mSmartRefreshLayout.setOnLoadMoreListener {
            // searchTime is passed back so a picked day stays in force while paging; the keyword
            // field is resent as well.
            pagenum++
            getRestRulesData(false, searchTime)
        }
    }


    override fun initialize() {
        searchFilter.setLeftTvValue("总动态 · 0")
        mAdapter = OaAttendanceShiftDynamicAdapter(mListData)
        rv.adapter = mAdapter
        mAdapter?.selectOfficeItem = {

        }
        searchFilter.setOnSearchListener { keyWord ->
            if (TextUtils.isEmpty(keyWord)) {
                ToastUtil.show(mContext, "请输入搜索内容")
                return@setOnSearchListener
            }
            pagenum = 0
            keyword = keyWord
            getRestRulesData(true)
        }.setOnCancelClickListener {
            keyword = ""
            pagenum = 0
            getRestRulesData(true)
        }.setOnFilterClickListener {
            // The picker's value is divided by 1000 and formatted as yyyyMMdd before it is sent as
            // search_time.
            showDayPickerDialog { l ->
                val timeStr = OATimeUtils.getTime3(l / 1000, "yyyyMMdd")
                pagenum = 0
                // The picked day is sent with this request and its next pages; a refresh, search
                // or cancel asks for every day again.
                getRestRulesData(true, timeStr)
            }
        }
        initRequestBiz()
    }

    private fun initTitleBar() {
        val title = when (typeFrom) {
            0 -> "调班动态"
            else -> "部门动态"
        }
        model = when (typeFrom) {
            0 -> 1
            else -> 9
        }
        TitleBuilder(this).setLeftText(R.string.back)
                .setLeftOnClickListener(this).setTitleText(title).setTitleLineVisible(false)
                .build()
    }

    private fun initRequestBiz() {
        // The elvis operator keeps any existing dialog or request object instead of building a new
        // one.
        mLoadingDialog = mLoadingDialog ?: RequestLoadingDialog(this)
        mRequestSet = mRequestSet
                ?: CommonHttpBiz(ShiftDynamicFBean::class.java)
        mRequestSet?.onSuccess { data ->
            if (pagenum == 0) {
                mSmartRefreshLayout.finishRefresh()
            } else {
                mSmartRefreshLayout.finishLoadMore()
            }
            if (data?.logList.isNullOrEmpty()) {
                if (pagenum == 0) {
                    mListData.clear()
                    error_view.visible()
                } else {
                    // Example: load-more moves pagenum from 2 to 3; an empty page brings it back
                    // to 2, so the next load-more asks for page 3 again and the shown rows stay.
                    pagenum--
                    toast("亲没有更多数据了")
                }
            } else {
                if (pagenum == 0) {
                    mListData.clear()
                    error_view.gone()
                }
                mListData.addAll(data?.logList ?: ArrayList())
            }
            mAdapter?.notifyDataSetChanged()
            // Shows the server's total count, not the number of rows loaded so far.
            searchFilter.setLeftTvValue("总动态 · ${data?.count}")
        }?.onError { _, _ ->
            if (pagenum == 0) {
                error_view.visible()
                mSmartRefreshLayout.finishRefresh()
            } else {
                // As for an empty page, so the next load-more asks for the refused page again.
                pagenum--
                mSmartRefreshLayout.finishLoadMore()
            }
        }
        // First request on open, for page 0 with the loading dialog.
        pagenum = 0
        getRestRulesData(true)
    }

    fun getRestRulesData(isLoading: Boolean, search_time: String = "") {
        // Assigned on each call; this stored copy is what load-more sends back.
        searchTime = search_time
        // The key and company id come first, then paging and model; keyword and search_time are
        // added only when non-empty, so blank values are left out of the request.
        val requestParams = DataManager.getKeyAndCompanyId().put("pagenum", pagenum)
                .put("pagesize", pagesize).put("model", model)
        if (this.keyword.isNotEmpty()) requestParams.put("keyword", keyword)
        if (search_time.isNotEmpty()) requestParams.put("search_time", search_time)
        // Pull gestures pass false, so only the first load, search, cancel and day filter show the
        // dialog.
        mRequestSet?.request("Api/AttendanceNew/getSignLog", requestParams, if (isLoading) mLoadingDialog else null)

    }

    companion object {
        /**
         * typeForm 0, the default, opens the shift view and any other value the department view;
         * findView reads it back under the same extra key.
         */
        fun launch(ctx: Context, typeForm: Int? = 0) {
            val intent = Intent(ctx, OAAttendanceShiftDynamicActivity::class.java)
            intent.putExtra("extra:type", typeForm)
            ctx.startActivity(intent)
        }
    }
}
