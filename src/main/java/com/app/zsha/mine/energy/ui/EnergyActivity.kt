/*
 * Shows the user's energy totals and a task list, loaded from the task index endpoint with the
 * stored key. initialize builds one reusable request whose success and error paths both go through
 * dealTask. dealTask posts the points amount on the event bus, ends the pull-to-refresh, and
 * refills the header and adapter. Tapping a task either opens CreateAllStasusActivity and flags a
 * reload for the next onResume, or posts a main-tab switch event and finishes. Any other task code
 * only shows a toast.
 */
package com.app.zsha.mine.energy.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.view.View
import android.widget.TextView
import com.app.library.activity.BaseFragmentActivity
import com.app.library.utils.event_utils.EventBusUtils
import com.app.zsha.R
import com.app.zsha.activity.CreateAllStasusActivity
import com.app.zsha.biz.CommonHttpBiz
import com.app.zsha.dialog.RequestLoadingDialog
import com.app.zsha.extend.setOnRxClickListener
import com.app.zsha.extend.toast
import com.app.zsha.mine.energy.adapter.EnergyAdapter
import com.app.zsha.mine.energy.bean.EnergyTaskBean
import com.app.zsha.mine.energy.event.RefreshEnergyPoint
import com.app.zsha.mine.energy.event.RefreshMainTabEvent
import com.app.zsha.mine.energy.http.EnergyDataManager
import com.app.zsha.mine.energy.http.EnergyUrlConstants
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.activity_energy.*

class EnergyActivity : BaseFragmentActivity() {
    private var mTaskRequest: CommonHttpBiz<EnergyTaskBean>? = null
    private var mAdapter: EnergyAdapter? = null
    private var mHeaderView: View? = null
    private var mLoadingDialog: RequestLoadingDialog? = null
    // Set when a task opens another screen while this one stays open. onResume consumes it so the
    // list reloads once on return.
    private var refreshOnResume = false
    override fun initialize() {
        initRequest()
    }

    private fun initRequest() {
        mLoadingDialog = RequestLoadingDialog(this)
        mTaskRequest = CommonHttpBiz(EnergyTaskBean::class.java)
                .onSuccess { dealTask(it) }
                .onError { s, i ->
                    toast(s)
                    // Passing null still posts a refresh event, with a null amount, and marks the
                    // refresh as failed. The previous list stays on screen.
                    dealTask(null)
                }
        getTaskIndex(mLoadingDialog)
    }

    // The default null dialog lets onResume reload without a loading dialog.
    private fun getTaskIndex(dialog: RequestLoadingDialog? = null) {
        mTaskRequest?.request(EnergyUrlConstants.ENERGY_TASK_INDEX,
                EnergyDataManager.getKey(), dialog)
    }

    private fun dealTask(task: EnergyTaskBean?) {
        EventBusUtils.post(RefreshEnergyPoint(task?.pointsAmount))
        mSmartRefreshLayout.finishRefresh(task != null)
        task?.run {
            refreshHeader(task)
            // The adapter is cleared before adding, so each reload replaces the tasks rather than
            // appending to them.
            mAdapter?.clear()
            mAdapter?.addAll(task.task)
        }
    }

    override fun findView() {
        initTitleBar()
        initRecyclerView()
    }

    private fun initRecyclerView() {
        mAdapter = EnergyAdapter(this)
        mAdapter?.goTaskPage = { goTaskPage(it) }
        // The returned header view is kept so refreshHeader can look up its text views later.
        mHeaderView = mAdapter?.setHeaderView(R.layout.header_energy_index)
        mRecyclerView.layoutManager = GridLayoutManager(this, 1)
        mRecyclerView.adapter = mAdapter
        // Only pull-down refresh is used; the task list is not paged.
        mSmartRefreshLayout.setEnableLoadMore(false)
        mSmartRefreshLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                getTaskIndex(mLoadingDialog)
            }

        })
    }

    // first argument of finishAndPostEvent is the main tab index, second the sub tab index
    private fun goTaskPage(task: EnergyTaskBean.TaskData) {
        when (task.urlCode) {
            "urlto_pop_article" -> {
                CreateAllStasusActivity.launch(this, true)
                // This is the only code that keeps the activity open, so the flag makes onResume
                // fetch updated counts when the user comes back.
                refreshOnResume = true
                return
            }
            "urlto_article_sns" -> {
                // For example, this branch posts RefreshMainTabEvent(5, 2) and closes the screen.
                finishAndPostEvent(5, 2)
                return
            }
            "urlto_article_chat" -> {
                finishAndPostEvent(5, 1)
                return
            }
            "urlto_article_index" ->{
            finishAndPostEvent(2)
            return
            }
        }
        // A urlCode matching none of the branches, including null, falls through to a toast naming
        // the task.
        toast("请手动完成${task.name}工单获取能量")
    }

    override fun onResume() {
        super.onResume()
        if (refreshOnResume) {
            // The flag is cleared before fetching, so later resumes do not refetch.
            refreshOnResume = false
            getTaskIndex()
        }
    }

    // When subTabIndex is omitted it defaults to 0, as in the index-article case.
    private fun finishAndPostEvent(tabIndex: Int, subTabIndex: Int = 0) {
        EventBusUtils.post(RefreshMainTabEvent(tabIndex, subTabIndex))
        finish()
    }

    private fun refreshHeader(task: EnergyTaskBean) {
        mHeaderView?.run {
            val tvEnergyTotal = findViewById<TextView>(R.id.tv_energy_total)
            val tvTodayCount = findViewById<TextView>(R.id.tv_today_count)
            val tvCount = findViewById<TextView>(R.id.tv_count)
            tvEnergyTotal.text = task.pointsAmount.toString()
            tvTodayCount.text = "${task.pointTotal}能量"
            tvCount.text = "当前可人脸通行次数：${task.passNumber}次"
        }
    }


    private fun initTitleBar() {
        titleTv.text = "能量"
        right_tv.text = "能量明细"
        right_tv.setOnRxClickListener {
            EnergyRecordActivity.launch(this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?, tag: String?) {
        setContentView(R.layout.activity_energy)
    }

    override fun onClick(v: View) {}

    companion object {
        fun launch(ctx: Context) {
            ctx.startActivity(Intent(ctx, EnergyActivity::class.java))
        }
    }
}
