/*
 * Shows a paged list of entry and exit records for one access-control device, identified by the
 * serial number passed in the launch intent, and lets the user narrow it by keyword, time range
 * and filter groups. findView wires the search, filter, time and list widgets. initialize builds
 * two CommonHttpBiz requests and loads the first page. Every reload goes through getData and
 * request, which send the shared paging, keyword, filter and time fields. The success handler uses
 * mPage to decide whether to clear or append. The filter dialog fetches the device class list
 * first and then reopens itself once the groups exist.
 */
package com.app.zsha.oa.accesscontrol

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.text.Editable
import android.view.View
import android.view.WindowManager
import com.app.library.activity.BaseFragmentActivity
import com.app.library.utils.LogUtil
import com.app.zsha.R
import com.app.zsha.bean.zuanshi.OAAccessClassBean
import com.app.zsha.biz.CommonHttpBiz
import com.app.zsha.dialog.RequestLoadingDialog
import com.app.zsha.dialog.widget.TitleFlowBean
import com.app.zsha.dialog.widget.showFlowFilterDialog
import com.app.zsha.extend.gone
import com.app.zsha.extend.setOnRxClickListener
import com.app.zsha.extend.toast
import com.app.zsha.extend.visible
import com.app.zsha.oa.accesscontrol.adapter.OAAccessDetaiTrendsAdapter
import com.app.zsha.oa.approve.dialog.ApproveSelectedTimeDialog
import com.app.zsha.oa.http.DataManager
import com.app.zsha.utils.TimeUtil
import com.app.zsha.widget.DividerItemDecoration
import kotlinx.android.synthetic.main.activity_oa_access_manager_trends.*

class OAAccessIOTrendsActivity : BaseFragmentActivity() {

    // Created lazily in getData, only when a loading request needs it, and also handed to the
    // class-list request, so it can still be null there.
    private var mLoadingDialog: RequestLoadingDialog? = null


    private var mAdapter: OAAccessDetaiTrendsAdapter? = null
    /**
     * 统一列表筛选部分
     */
    private var mTimeDialog: ApproveSelectedTimeDialog? = null
    // Empty until the class list arrives; after that it holds the in/out type group followed by
    // the area class group.
    var mFilter: MutableList<TitleFlowBean> = mutableListOf()

    private var mSerialNo: String = ""
    private var mKeyWord = ""
    var mFilterKey = ""//已选筛选项 id，以逗号分隔
    private var mPageSize = 30
    // -1 means nothing is loaded. request sends mPage + 1, so a refresh asks for page 0, a
    // non-empty response moves mPage to 0, and the next load-more asks for page 1.
    private var mPage = -1
    private var startTime: String = ""
    private var endTime: String = ""
    override fun onClick(v: View?) {
    }

    companion object {
        /**
         * The serial number goes under the "serialno" key, which initIntent reads back.
         */
        fun launch(ctx: Context, serialNo: String) {
            val intent = Intent(ctx, OAAccessIOTrendsActivity::class.java)
            intent.putExtra("serialno", serialNo)
            ctx.startActivity(intent)
        }
    }

    private fun initIntent() {
        mSerialNo = intent.getStringExtra("serialno")
    }

    override fun findView() {

        edtSearch.setHint("请输入姓名或区域关键字进行搜索")
        titleTv.text = resources.getString(R.string.access_control_inout)

        initEmpty()
        initIntent()
        initFilterUI()
        initRecycView()
    }

    private fun initEmpty() {
        cl_empty_entrance.setOnRxClickListener {
            // Tapping the empty placeholder reloads from the first page.
            getData(refresh = true)

        }
    }

    private fun initRecycView() {
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        mRecyclerView.addItemDecoration(DividerItemDecoration(this, 1))
        mAdapter = OAAccessDetaiTrendsAdapter(context = this)

        mRecyclerView.adapter = mAdapter
        // Refresh resets paging in getData; load-more keeps mPage so the following page is
        // requested.
        mSmartRefreshLayout.setOnRefreshListener {
            getData(refresh = true)
        }.setOnLoadMoreListener {
            getData(refresh = false)
        }
    }


    private fun initFilterUI() {

        val checkInChineseStr = TimeUtil.getChinaYearToDay()

        // Strips the year, month and day characters so the text becomes a hyphen-separated date,
        // which TimeUtil turns into today's start and end bounds as the default range.
        val checkInTime = checkInChineseStr.replace("年", "-").replace("月", "-").replace("日", "")

        startTime = TimeUtil.getDayStartTime(checkInTime)
        endTime = TimeUtil.getDayEndTime(checkInTime)

        tv_entrance_amount.text = "$checkInChineseStr"
        img_tag.visible()
        initTimeRangePickView()
        tv_entrance_amount.setOnRxClickListener {
            // initTimeRangePickView has just created the dialog, so this check passes after setup.
            if (mTimeDialog != null) {
                mTimeDialog?.show()
            }

        }

        tv_filter.setOnRxClickListener {
            showFilterDialog()
        }
        /**
         * search 相关代码
         */
        tv_search.setOnRxClickListener {
            //点击搜索时，清空编辑框里的信息，筛选item隐藏
            edtSearch.setText("")
            layout_search.visible()
            cl_filter.gone()
        }
        tv_cancel_search.setOnRxClickListener {
            //点击取消时，清空编辑框里的信息，筛选item显示
            edtSearch.setText("")
            layout_search.gone()
            cl_filter.visible()
        }

        edtSearch.addTextChangedListener(object : TextWatcherAdapter() {
            override fun afterTextChanged(s: Editable?) {
                super.afterTextChanged(s)
                // Comparing with the stored keyword avoids duplicate requests, for example when
                // the field is cleared while the keyword is already empty. Requests made while
                // typing show no loading dialog.
                if (s.toString() != mKeyWord) {
                    mKeyWord = s.toString()
                    getData(refresh = true, showLoading = false)
                }
            }
        })
    }


    private fun initTimeRangePickView() {
        if (mTimeDialog == null) {
            mTimeDialog = ApproveSelectedTimeDialog(this, R.style.dialog_style)
            mTimeDialog?.setTitle("选择查看日期")
            mTimeDialog?.setCallbackListener(object : ApproveSelectedTimeDialog.CallbackListener {
                override fun onClick(startValue: String?, endValue: String?) {
                    LogUtil.info(javaClass, "startValue=$startValue, endValue=$endValue")

                    // The dialog values are parsed with this pattern into timestamps that replace
                    // the default day bounds. The label then stops showing a specific date.
                    val startTimeStamp = TimeUtil.dateToTimeStamp(startValue, "yyyy-MM-dd HH:mm")
                    val endTimeStamp = TimeUtil.dateToTimeStamp(endValue, "yyyy-MM-dd HH:mm")
                    startTime = startTimeStamp.toString()
                    endTime = endTimeStamp.toString()
                    tv_entrance_amount.text = "已选择查看时间段"
                    getData(refresh = true)
                }
            })
        }
    }

    private fun showFilterDialog() {
        checkFilterParam {
            showFlowFilterDialog(mFilter) {
                // Collects the ids of selected items, skipping isAll items, across every group,
                // then drops the trailing comma. Selecting "进入" and a class with id 7 gives
                // "进入,7". A reload happens only if this differs from the previous key.
                val sbFilterKey = StringBuffer()
                mFilter.forEach { f ->
                    f.items.filter { it.select && !it.isAll }.forEach {
                        sbFilterKey.append("${it.id},")
                    }
                }
                val curFilterKey = sbFilterKey.toString().removeSuffix(",")
                if (mFilterKey != curFilterKey) {
                    mFilterKey = curFilterKey
                    getData(refresh = true)
                }
            }
        }
    }

    private fun checkFilterParam(next: () -> Unit) {
        // On first use the list is empty, so next is not run. The class-list success handler
        // builds the groups and calls showFilterDialog again, which then reaches next.
        if (mFilter.isEmpty()) {
            getEntranceClassList()
        } else {
            next()
        }
    }

    /**
     * 获取门禁分类列表
     */
    private fun getEntranceClassList() {
        mClassRequest?.request("Api/Instruct/getDeviceClassList", DataManager.getKeyAndCompanyId(), mLoadingDialog)
    }

    /**
     * 初始化进出类型筛选
     */

    private fun initDefaultData() {
        // Guard so the in/out type group is added only once, ahead of the area group.
        if (mFilter.isEmpty()) {
            val listStatus = mutableListOf<TitleFlowBean.IdName>(
                TitleFlowBean.IdName("", "全部", true),
                TitleFlowBean.IdName("进入", "进入"),
                TitleFlowBean.IdName("离开", "离开")
            )
            mFilter.add(TitleFlowBean("按进出类型", listStatus))
        }
    }

    /**
     * 获取进出记录列表
     */
    private fun getData(refresh: Boolean = false, showLoading: Boolean = true) {
        if (refresh) {
            // -1 makes the success handler clear the adapter before adding the new rows.
            mPage = -1
        }
        // The dialog is created once and reused by later requests.
        if (showLoading && mLoadingDialog == null) {
            mLoadingDialog = RequestLoadingDialog(this)
        }
        request(showLoading)
    }

    override fun onCreate(savedInstanceState: Bundle?, tag: String?) {
        // On API 23 and above the status bar is white with dark icons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 白色状态栏，深色图标
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            val option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            window.decorView.systemUiVisibility = option
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.WHITE
        }
        setContentView(R.layout.activity_oa_access_manager_trends)
    }


    override fun initialize() {
        initRequest()

        getData(true)
    }

    private fun initRequest() {
        mIORequest = CommonHttpBiz(OAAccessContrlTrendsListBean::class.java)
        mIORequest?.onSuccess {
                var refresh: Boolean = false
                // A negative page means this response answers a refresh, so old rows are dropped.
                // An empty first page shows no toast; finishSmart shows the placeholder instead.
                if (mPage < 0) {
                    refresh = true
                    mAdapter?.clear()
                }
                // An empty later page leaves mPage unchanged, so the next load-more asks for the
                // same page again.
                if (it?.list.isNullOrEmpty() && !refresh) {
                    toast("无更多数据")
                } else {
                    mAdapter?.addAll(it?.list)
                    mPage++
                }
                finishSmart(refresh, true)
            }
            ?.onError { msg, code ->
                finishSmart(mPage < 0, false)
                toast(msg)
            }
        mClassRequest = CommonHttpBiz(OAAccessClassBean::class.java)
        mClassRequest?.onSuccessArray {
                initDefaultData()
                val classList = ArrayList<TitleFlowBean.IdName>()
                // Null entries are skipped; each class becomes an item whose id is the classId
                // rendered as text.
                it?.filterNotNull()?.forEach { value ->
                    classList.add(TitleFlowBean.IdName("${value?.classId}", "${value.className}"))
                }

                mFilter.add(TitleFlowBean("按区域类别", classList))

                // Reopens the dialog now that mFilter is non-empty, completing the deferred call
                // from checkFilterParam.
                showFilterDialog()
            }
            ?.onError { msg, code ->
                toast(msg ?: "系统异常")
            }

    }


    private var mClassRequest: CommonHttpBiz<OAAccessClassBean>? = null


    private var mIORequest: CommonHttpBiz<OAAccessContrlTrendsListBean>? = null

    private fun finishSmart(refresh: Boolean, success: Boolean) {
        if (refresh) {
            mSmartRefreshLayout.finishRefresh()
        } else {
            mSmartRefreshLayout.finishLoadMore(success)
        }
        // The placeholder visibility is recomputed after every response, successful or not, from
        // the adapter's current size.
        if (mAdapter?.size == 0) {
            cl_empty_entrance.visible()
        } else {
            cl_empty_entrance.gone()
        }
    }

    private fun request(showLoading: Boolean = true) {
        // Sends the next page index, mPage + 1, together with the current keyword, filter key and
        // time bounds. The loading dialog is passed only when showLoading is set.
        mIORequest?.request("Api/Instruct/getEntranceMemberLog", DataManager.getEntranceIOTrends(mSerialNo,mPage + 1, mPageSize, mKeyWord, mFilterKey, startTime, endTime), if (showLoading) mLoadingDialog else null)
    }

}
