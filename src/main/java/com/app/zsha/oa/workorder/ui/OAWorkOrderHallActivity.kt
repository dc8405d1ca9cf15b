/*
 * Builds a three-tab work-order hall: a ViewPager shows a level fragment on tab 0 and two
 * OAWorkOrderIngFragment pages for statuses 1 and 2. Header buttons create an order, open the task
 * library, or open a filtered search for the current tab. initialize reads the permission extra
 * and fires the member-check request. Its result is stored and attached to whichever creation
 * screen is launched later. The public refreshOrderNum rewrites the tab titles with counts, and on
 * its first call only it jumps to the first tab that has orders.
 */
package com.app.zsha.oa.workorder.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.app.library.activity.BaseFragment
import com.app.library.activity.BaseFragmentActivity
import com.app.zsha.R
import com.app.zsha.biz.CommonHttpBiz
import com.app.zsha.db.SPUtils
import com.app.zsha.dialog.RequestLoadingDialog
import com.app.zsha.extend.invisible
import com.app.zsha.extend.setOnRxClickListener
import com.app.zsha.extend.toast
import com.app.zsha.extend.visible
import com.app.zsha.oa.activity.OATaskLibraryListActivity
import com.app.zsha.oa.http.DataManager
import com.app.zsha.oa.workorder.bean.TaskMemberCheckBean
import com.app.zsha.oa.workorder.db.FilterSectionType
import com.app.zsha.pageradapter.UpTabLayoutPageAdapter
import com.app.zsha.utils.IntentConfig
import com.app.zsha.utils.StatusBarUtil
import com.app.zsha.utils.TabLayoutUtil
import com.blankj.utilcode.util.SizeUtils
import kotlinx.android.synthetic.main.activity_oa_work_order_hall.*

/**
 * @Description 工单大厅
 */
class OAWorkOrderHallActivity : BaseFragmentActivity() {

    private val mFragments = mutableListOf<BaseFragment>()
    // The "*" after each newline is a placeholder count until refreshOrderNum rewrites the entry.
    // The list size (3) also sets the tab reflex count and the offscreen page limit.
    private val mTitleList = mutableListOf("悬赏工单\n*", "进行中工单\n*", "已完成工单\n*")
    private var mPageAdapter: UpTabLayoutPageAdapter? = null
    //指派任务权限人员
    private var mMemberCheckRequest: CommonHttpBiz<TaskMemberCheckBean>? = null
    // This stays null until the member-check request succeeds, so tapping "new order" earlier
    // passes a null extra.
    private var mMemberCheckBean: TaskMemberCheckBean? = null
    private var mLoadDialog: RequestLoadingDialog? = null
    //是否有权限
    private var isPermission: Boolean = false
    //本次页面直接初始化跳转到有任务的那页
    private var mInitDefaultTab = false

    override fun onCreate(savedInstanceState: Bundle?, tag: String?) {
        setContentView(R.layout.activity_oa_work_order_hall)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.setStatusBarTraslucent(this)
    }

    override fun initialize() {
        initIntent()
        initRequest()
    }

    private fun initRequest() {
        mLoadDialog = RequestLoadingDialog(this)
        mMemberCheckRequest = CommonHttpBiz(TaskMemberCheckBean::class.java)
        // On success the bean is cached. On error a toast is shown and the cached bean keeps its
        // previous value.
        mMemberCheckRequest?.onSuccess {
            mMemberCheckBean = it
        }?.onError { msg, _ ->
            toast(this, msg)
        }
        // The request is sent only after the callbacks are registered, so a fast response is not
        // lost.
        getMemberCheck()
    }


    override fun findView() {
        initTabLayout()

        //新建工单
        tv_new_order.setOnRxClickListener {
            // The level defaults to 5 when the preference is absent. Levels 0..4 open the
            // selection dialog and 5 opens self-only creation. Any other value, such as 6 or -1,
            // makes the tap do nothing.
            val lvl = SPUtils.get(mContext, "confidential_level", 5) as Int
            if (lvl in 0..4) {
                startActivityForResult(Intent(this, CreateTaskSelectDialogActivity::class.java)
                        .putExtra(IntentConfig.CHECK_BEAN, mMemberCheckBean), IntentConfig.CREATE_TASK_CODE)
            } else if (lvl == 5) {
                //创建给自己的工单
                startActivityForResult(Intent(this, OATaskCreatMyselfActivity::class.java)
                        .putExtra(IntentConfig.CHECK_BEAN, mMemberCheckBean), IntentConfig.CREATE_TASK_CODE)
            }
        }

        //工单集市
        tv_order_trunk.setOnRxClickListener {
            startActivity(Intent(mContext, OATaskLibraryListActivity::class.java))
        }

        //筛选+搜索
        tv_search.setOnRxClickListener {
            var title: String? = null
            var isEd: Int = FilterSectionType.ALL_ED.type
            // Tabs 0 and 2 both use the ALL_ED filter and only tab 1 uses ALL_ING. For example, on
            // tab 2 the search opens titled as completed orders with ALL_ED.
            when (mViewPage.currentItem) {
                0 -> {
                    title = "悬赏中的工单"
                    isEd = FilterSectionType.ALL_ED.type
                }
                1 -> {
                    title = "当前进行中的工单"
                    isEd = FilterSectionType.ALL_ING.type
                }
                else -> {
                    title = "已完成的工单"
                    isEd = FilterSectionType.ALL_ED.type
                }
            }
            // The current tab index is forwarded as well, so the search screen knows which list it
            // was opened from.
            OAWorkOrderSortActivity.launch(this, -1, mViewPage.currentItem, title, false, null, null, null, true, isEd)
        }
    }


    private fun initIntent() {
        isPermission = intent.getBooleanExtra("extra:permission", isPermission)
    }

    private fun initTabLayout() {
        // The order of these adds must match the indices of mTitleList, because titles and pages
        // are paired by position.
        mFragments.add(OAWorkOrderByLevelFragment.newInstance(0, true))
        mFragments.add(OAWorkOrderIngFragment.newInstance(1))
        mFragments.add(OAWorkOrderIngFragment.newInstance(2))
        TabLayoutUtil.reflex(mTabLayout, mTitleList.size, SizeUtils.dp2px(10f))
        mPageAdapter = UpTabLayoutPageAdapter(supportFragmentManager, mFragments.toList())
        // A limit of 2 keeps all three pages alive, so swiping back does not recreate them.
        mViewPage.offscreenPageLimit = mTitleList.size - 1
        mViewPage.adapter = mPageAdapter
        mViewPage.addOnPageChangeListener(object : android.support.v4.view.ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // The search button is hidden only when a page change fires. Its state on first
                // display depends on the layout.
                if (position == 0) {
                    tv_search.invisible()
                } else {
                    tv_search.visible()
                }
            }
        })
        mTabLayout.setupWithViewPager(mViewPage)
        // The custom titles are applied after setupWithViewPager, which rebuilds the tabs from the
        // adapter.
        mPageAdapter?.setTabLayoutAndTitles(mTabLayout, mTitleList)
    }

    private fun getMemberCheck() {
        mMemberCheckRequest?.request("Api/Achievements/taskmember_check", DataManager.getKeyAndCompanyId(), mLoadDialog)
    }

    /**
     * 刷新总记录数及tabLayout上的各类工单数目
     */
    fun refreshOrderNum(allTaskNum: Int?, alreadyGetNum: Int?, canGetNum: Int?, goingTask: Int?, isDone: Int?) {
        // A null total is shown as "0".
        tv_record_amount.text = "总记录 · ${allTaskNum ?: "0"}"
        // The reward tab counts both taken and open rewards. For example, alreadyGetNum 2 and
        // canGetNum null give 2.
        val rewardTaskNum = (alreadyGetNum ?: 0) + (canGetNum ?: 0)
        mTitleList[0] = "悬赏工单\n$rewardTaskNum"
        mTitleList[1] = "进行中工单\n${goingTask ?: "0"}"
        mTitleList[2] = "已完成工单\n${isDone ?: "0"}"
        // This runs once per activity instance. For example, counts of 0 reward, 3 ongoing and 5
        // done select tab 1. If all counts are zero, the current tab is kept.
        if (!mInitDefaultTab) {
            mInitDefaultTab = true
            when {
                rewardTaskNum != 0 -> mViewPage.setCurrentItem(0, false)
                (goingTask ?: 0) != 0 -> mViewPage.setCurrentItem(1, false)
                (isDone ?: 0) != 0 -> mViewPage.setCurrentItem(2, false)
            }

        }
        // Titles are pushed on every call, so counts stay current even after the default tab has
        // been chosen.
        mPageAdapter?.setAllTabLayoutTitle(mTitleList)
    }


    companion object {
        fun launch(ctx: Context, isPermission: Boolean = false) {
            ctx.startActivity(Intent(ctx, OAWorkOrderHallActivity::class.java).apply {
                // This key must match the one read in initIntent, otherwise isPermission stays
                // false.
                putExtra("extra:permission", isPermission)
            })
        }
    }
}
