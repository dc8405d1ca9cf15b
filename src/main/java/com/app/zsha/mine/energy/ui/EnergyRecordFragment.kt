/*
 * Shows energy records as two linked paged lists: dates on top and the records of the selected
 * date below, tinted blue for additions or orange for deductions. onCreateView reads the type and
 * the load flag from the arguments, findView wires the adapters and pull-to-refresh listeners, and
 * initialize builds the two request objects whose callbacks fill the lists. A first tab page that
 * has dates selects the first one and starts the record load. mPageTab and mPageRecord count the
 * next page to request and advance only when a page returns items. One empty/error view is shared
 * and rebound to whichever list failed.
 */
package com.app.zsha.mine.energy.ui

import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.app.library.activity.BaseFragment
import com.app.zsha.R
import com.app.zsha.biz.CommonHttpBiz
import com.app.zsha.dialog.RequestLoadingDialog
import com.app.zsha.extend.gone
import com.app.zsha.extend.setOnRxClickListener
import com.app.zsha.extend.setTextColorResId
import com.app.zsha.extend.visible
import com.app.zsha.mine.energy.adapter.EnergyRecordAdapter
import com.app.zsha.mine.energy.adapter.EnergyTabAdapter
import com.app.zsha.mine.energy.bean.EnergyDateBean
import com.app.zsha.mine.energy.bean.EnergyRecordBean
import com.app.zsha.mine.energy.http.EnergyDataManager
import com.blankj.utilcode.util.SizeUtils
import kotlinx.android.synthetic.main.fragment_energy_record.*

class EnergyRecordFragment : BaseFragment() {

    // Type sent to both endpoints; 1 means energy added and any other value means deducted, as
    // derived into isEnergyAdd in onCreateView.
    private var mType = 1
    private var isEnergyAdd: Boolean = true

    // Next record page; set to 0 when a date is clicked or the list is refreshed, so the success
    // handler knows to clear the list and update the header.
    internal var mPageRecord = 0
    private var mPageTab = 0
    // dateId of the selected date, sent with every record request; null until a tab page arrives
    // or a tab is clicked.
    internal var mTimeId: String? = null


    private var mTabAdapter: EnergyTabAdapter? = null
    private var mRecordAdapter: EnergyRecordAdapter? = null

    private var mTabRequest: CommonHttpBiz<EnergyDateBean>? = null
    private var mRecordRequest: CommonHttpBiz<EnergyRecordBean>? = null
    private var mLoadingDialog: RequestLoadingDialog? = null



    // When false, initialize skips the first tab load and it waits for initData.
    private var mInit = true

    companion object {
        /**
         * init defaults to false, so a fragment built without it loads nothing until initData is
         * called.
         */
        fun newInstance(type: Int, init: Boolean = false): EnergyRecordFragment {
            val bundle = Bundle()
            bundle.putInt("extra", type)
            bundle.putBoolean("status", init)
            val fragment = EnergyRecordFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
    override fun findView() {
        initRecyclerTab()
        initRecyclerRecord()

        if (isEnergyAdd) {
            tv_today_count.setTextColorResId(R.color.blue_139bb8)
        } else {
            tv_today_count.setTextColorResId(R.color.orange_e0873f)
        }

    }

    private fun refreshTodayUI(amount: Int?, dateStr: String?) {
        if (isEnergyAdd) {
            tv_today_count.text =
                Html.fromHtml("当日新增能量：<b>" + amount + "</b>")
            tv_today_count.setTextColorResId(R.color.blue_139bb8)
        } else {
            tv_today_count.text =
                Html.fromHtml("当日扣除能量：<b>" + amount + "</b>")
            tv_today_count.setTextColorResId(R.color.orange_e0873f)
        }

        tv_day.text = dateStr
    }

    private fun initRecyclerTab() {
        val adapter = EnergyTabAdapter(requireContext(), isEnergyAdd)
        // Moves the highlight by redrawing only the old and new rows, then restarts the records at
        // page 0 for the clicked date.
        adapter.setOnItemClickListener { _, position, data ->
            val oldPosition = adapter.currentIndex
            adapter.currentIndex = position
            adapter.notifyItemChanged(oldPosition)
            adapter.notifyItemChanged(adapter.currentIndex)

            mPageRecord = 0
            mTimeId = mTabAdapter?.getData(adapter.currentIndex)?.dateId
            getRecord()
        }
        rv_tab.adapter = adapter
        mTabAdapter = adapter

        smart_tab.setEnableLoadMore(false)
        smart_tab.setOnRefreshListener {
            getTabData()
        }
        if (isEnergyAdd) {
            smart_tab.setPrimaryColorsId(R.color.white, R.color.blue_139bb8)
        } else {
            smart_tab.setPrimaryColorsId(R.color.white, R.color.orange_e0873f)
        }
    }

    private fun initRecyclerRecord() {
        val adapter = EnergyRecordAdapter(requireContext(), isEnergyAdd)
        rv_record.adapter = adapter
        mRecordAdapter = adapter
        // Refresh restarts at page 0, while load more keeps the counter and appends the next page.
        smart_record.setOnRefreshListener {
            mPageRecord = 0
            getRecord()
        }
        smart_record.setOnLoadMoreListener {
            getRecord()
        }

    }

    override fun initialize() {

        mLoadingDialog = RequestLoadingDialog(requireActivity())

        mTabRequest = CommonHttpBiz(EnergyDateBean::class.java)
            .onSuccess {
                cl_empty.gone()
                smart_tab?.finishRefresh()

                // True for a null response as well as a null or empty item list.
                val isNoData = (it?.item.isNullOrEmpty())
                // Only the first page auto-selects: page 0 with dates [d1, d2] sets mTimeId to d1,
                // loads its records and then moves mTabPage to 1.
                if (mPageTab == 0 && !isNoData) {
                    // first page: select the first date and load its records
                    mTimeId = it?.item?.get(0)?.dateId
                    getRecord()
                } else if (isNoData) {
                    toast("没有更多数据啦")
                }
                if (!isNoData) {
                    mPageTab++
                }
                // Dates are appended; the tab list is never cleared here.
                mTabAdapter?.addAndNotifyAdapter(it?.item?.toMutableList<EnergyDateBean.DateData?>())
                if (mTabAdapter?.size == 0) {
                    showErrorTabUI(true)
                }
            }
            .onError { s, i ->
                smart_tab?.finishRefresh()
                toast(s)
                // Failures of later pages only show the toast and keep the loaded dates.
                if (mPageTab == 0) {
                    showErrorTabUI()
                }
            }

        mRecordRequest = CommonHttpBiz(EnergyRecordBean::class.java)
            .onSuccess {
                cl_empty.gone()
                // Only a page-0 response updates the header with sumPoints and todayTime and
                // replaces the previous date's records.
                if (mPageRecord == 0) {
                    refreshTodayUI(it?.sumPoints, it?.todayTime)
                    smart_record?.finishRefresh()
                    mRecordAdapter?.clear()
                } else {
                    smart_record?.finishLoadMore()
                }
                // If page 2 comes back empty, the toast shows and mPageRecord stays 2, so the next
                // load more asks for page 2 again.
                if (it?.item.isNullOrEmpty()) {
                    toast("没有更多数据啦")
                } else {
                    mPageRecord++
                }
                mRecordAdapter?.addAll(it?.item)
                // The empty state appears only when no records are loaded at all.
                if (mRecordAdapter?.size == 0) {
                    showErrorRecordUI(true)
                }
            }
            .onError { s, i ->
                if (mPageRecord == 0) {
                    smart_record?.finishRefresh()
                    showErrorRecordUI()
                } else {
                    smart_record?.finishLoadMore()
                }
                toast(s)
            }

        if (mInit) {
            getTabData()
        }
    }

    // Deferred first load for fragments created with init false; once mInit is true, further calls
    // do nothing. If called before initialize, the null request is skipped, but initialize then
    // sees mInit true and loads.
    fun initData() {
        if (!mInit) {
            mInit = true
            getTabData()
        }
    }

    // Record variant of the shared empty view: it sits 200dp down, and a click retries the current
    // record page.
    private fun showErrorRecordUI(isEmpty: Boolean = false) {
        cl_empty.visible()
        val paramsEmty = cl_empty.layoutParams
        if (paramsEmty is ConstraintLayout.LayoutParams) {
            paramsEmty.topMargin = SizeUtils.dp2px(200f)
        }
        if (isEmpty) {
            tv_empty.text = "空空如也~"
        } else {
            tv_empty.text = "加载失败,请点击刷新"
        }

        cl_empty.setOnRxClickListener {
            getRecord()
        }
    }

    // Tab variant: no top offset, and a click re-requests the current tab page.
    private fun showErrorTabUI(isEmpty: Boolean = false) {
        cl_empty.visible()
        val paramsEmty = cl_empty.layoutParams
        if (paramsEmty is ConstraintLayout.LayoutParams) {
            paramsEmty.topMargin = SizeUtils.dp2px(0f)
        }
        if (isEmpty) {
            tv_empty.text = "空空如也~"
        } else {
            tv_empty.text = "加载失败,请点击刷新"
        }
        cl_empty.setOnRxClickListener {
            getTabData()
        }
    }

    private fun getTabData() {

        mTabRequest?.request(
            "api/point/getInOutChartLists",
            EnergyDataManager.getInOutChartLists(mPageTab,mType),
            if (mPageTab == 0) {
                mLoadingDialog
            } else {
                null
            }
        )


    }

    internal fun getRecord() {

        // Unlike tab paging, every record request shows the loading dialog.
        mRecordRequest?.request(
            "api/point/getInOutLists",
            EnergyDataManager.getInOutLists(mPageRecord, mType, mTimeId),
            mLoadingDialog
        )

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
        tag: String?
    ): View {
        // Without arguments the defaults stay: type 1 and loading in initialize. newInstance
        // always sets both keys.
        mType = arguments?.getInt("extra") ?: mType
        mInit = arguments?.getBoolean("status") ?: mInit
        isEnergyAdd = mType == 1
        return inflater.inflate(R.layout.fragment_energy_record, container, false)
    }

    override fun onClick(v: View) {
    }
}
