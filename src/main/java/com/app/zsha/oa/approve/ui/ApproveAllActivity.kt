/*
 * Shows a screen of approval lists on three pages in a ViewPager tied to a TabLayout, with the
 * order fixed by mTitleList and the fragment list built in findView. Flow-type lists for personal
 * and affairs requests come from intent extras or, if missing, from GetFlowTypeListBiz. They sit
 * in two fields that the filter dialog reads each time it opens. ApproveListAllNewBiz fetches
 * new-item counts that drive a badge on each tab, and an EventBus UPDATE_APPROVE message sends
 * that request again. An Rx event stream fills the all-approvals label.
 */
package com.app.zsha.oa.approve.ui

import android.graphics.Typeface
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.content.Intent

import com.app.library.activity.BaseFragment
import com.app.library.rxjava.Event
import com.app.library.utils.event_utils.EventBusConfig
import com.app.library.utils.event_utils.EventBusMessage
import com.app.zsha.R
import com.app.zsha.oa.approve.adapter.ApprovePagerAdapter
import com.app.zsha.oa.approve.biz.ApproveListAllNewBiz
import com.app.zsha.oa.approve.biz.GetFlowTypeListBiz
import com.app.zsha.oa.approve.dialog.ApproveAllFilterDialog
import com.app.zsha.oa.approve.model.FlowTypeListModel
import com.app.zsha.oa.approve.model.PointNewCountModel

import kotlinx.android.synthetic.main.activity_approve_all.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import rx.android.schedulers.AndroidSchedulers

/**
 * Works through ApproveBaseActivity hooks: findView builds the pager and tabs, initialize loads
 * data and starts requests, and onClick handles the back, filter and search views.
 */
class ApproveAllActivity : ApproveBaseActivity() {


    /*
     * 参数
     * */
    private val mTitleList = listOf("发给我的", "我发起的", "知会我的")    //标题集合
    /**
     * Stays null until an intent extra or mFlowListCallback fills it, and onDestroy sets it back
     * to null.
     */
    private var mPersonalFlowTypeList: List<FlowTypeListModel.FlowTypeListModelItem>? = null //个人申请
    private var mAffairsFlowTypeList: List<FlowTypeListModel.FlowTypeListModelItem>? = null  //事务申请
    /**
     * Built on first use in showApproveFilterDialog and reused after that.
     */
    private var mDialog: ApproveAllFilterDialog? = null



    //HTTP
    private var getFlowTypeList: GetFlowTypeListBiz? = null
    /**
     * Set only in initialize, so the null-safe calls make an earlier UPDATE_APPROVE event a no-op.
     */
    private var getApproveListAllNewBiz: ApproveListAllNewBiz? = null


    override fun onCreate(savedInstanceState: Bundle?, tag: String?) {
        super.onCreate(savedInstanceState, tag)

        setContentView(R.layout.activity_approve_all)
    }


    override fun onDestroy() {
        super.onDestroy()
        mPersonalFlowTypeList = null
        mAffairsFlowTypeList = null
    }

    /**
     * EventBus delivers this on a background thread, and only UPDATE_APPROVE triggers a new
     * badge-count request; other message types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onMessageEvent(message: EventBusMessage) {

        when (message.type) {
            EventBusConfig.UPDATE_APPROVE -> {
                getApproveListAllNewBiz?.request()
            }
        }
    }

    override fun findView() {

        // The order added here sets page indices 0 to 2 to match mTitleList.
        val fragments = mutableListOf<BaseFragment>()

        fragments.add(initNeedMyFragment())     //发给我的审批
        fragments.add(initFromMeFragment())     //我发起的审批
        fragments.add(initNotifyToMeFragment()) //知会我的审批

        val mAdapter = ApprovePagerAdapter(supportFragmentManager, fragments, mTitleList)
        view_pager.adapter = mAdapter
        // With three pages, a limit of 3 keeps every page's fragment retained once it has been
        // created.
        view_pager.offscreenPageLimit = 3
        // Paging moves the tab indicator, and the next line makes tab taps move the pager.
        view_pager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(tab_layout))
        tab_layout.addOnTabSelectedListener(TabLayout.ViewPagerOnTabSelectedListener(view_pager))

        tab_layout.getTabAt(0)?.select()
        tab_layout.addTab(tab_layout.newTab().setText(mTitleList[0]))
        tab_layout.addTab(tab_layout.newTab().setText(mTitleList[1]))
        tab_layout.addTab(tab_layout.newTab().setText(mTitleList[2]))

        // Each tab gets an inflated approve_tab_item view so that updateTabView can find
        // tab_item_textview and the badge code can find tv_approve_new_count.
        for (position in mTitleList.indices) {
            val tab = tab_layout.getTabAt(position)
            if (tab != null) {
                tab.customView = getTabView(position)
            }
        }
        // 设置tab被选择时加的效果图
        updateTabView(tab_layout.getTabAt(tab_layout.selectedTabPosition)!!, true)
        // Keeps the selected tab's title bold and the others normal, and reselecting does nothing.
        tab_layout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                updateTabView(tab, true)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                updateTabView(tab, false)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {

            }
        })

        // Routes clicks on these three views to onClick below.
        setViewsOnClick(this, iv_back, tv_filter, iv_search)
    }

    override fun initialize() {

        (tv_title as TextView).text = "全部审批"

        // When the caller passes these lists, the matching network fetch below is skipped.
        mPersonalFlowTypeList = intent.getParcelableArrayListExtra("personal_flow_list")
        mAffairsFlowTypeList = intent.getParcelableArrayListExtra("affairs_flow_list")

        // Type 1 requests personal flow types and type 2 affairs types, and both go through the
        // same Biz and callback.
        if (mPersonalFlowTypeList == null) {
            getFlowTypeList(1)
        }

        if (mAffairsFlowTypeList == null) {
            getFlowTypeList(2)
        }

        // Shows each APPROVE_ALL_COUNT value in the header label on the main thread.
        addSubscription(Event.APPROVE_ALL_COUNT.observeOn(AndroidSchedulers.mainThread()).subscribe {

            tv_all_approve.text = "所有审批· $it"
        })

        addSubscription(
            Event.NEED_ME_NEW_COUNT.observeOn(AndroidSchedulers.mainThread()).subscribe {

            }
        )

        addSubscription(
            Event.FROM_ME_NEW_COUNT.observeOn(AndroidSchedulers.mainThread()).subscribe {

            }
        )
        addSubscription(
            Event.NOTICY_ME_NEW_COUNT.observeOn(AndroidSchedulers.mainThread()).subscribe {

            }
        )

        // Each count field updates only its own tab, and a null or empty field leaves that tab's
        // badge untouched.
        getApproveListAllNewBiz = ApproveListAllNewBiz(object : ApproveListAllNewBiz.Callback {
            override fun onSuccess(response: PointNewCountModel?) {

                if (response != null) {
                    //角標
                    // The first tab's badge is refreshed whenever to_me_going_count is
                    // non-empty.
                    if (!response.to_me_going_count.isNullOrEmpty()) { //待审批人
                        // Both to-me fields are parsed from strings and summed, so "3" and "2"
                        // give "new·5".
                        val i = response.to_me_going_count?.toInt()!!
                        val tab = tab_layout.getTabAt(0)
                        val view = tab!!.customView!!.findViewById<TextView>(R.id.tv_approve_new_count)
                        val count = i + response.to_me_over_count?.toInt()!!

                        if (count > 0) {
                            view.visibility = View.VISIBLE
                            view.text =
                                "new·$count"

                        } else {
                            // INVISIBLE rather than GONE keeps the badge's layout space.
                            view.visibility = View.INVISIBLE
                        }
                    }
                    if (!response.my_going_count.isNullOrEmpty()) {  //发起人审批

                        val tab = tab_layout.getTabAt(1)
                        val view = tab!!.customView!!.findViewById<TextView>(R.id.tv_approve_new_count)
                        // Going and over counts are summed, so "0" and "4" give "new·4", while "0"
                        // and "0" hide the badge.
                        val count = response.my_going_count?.toInt()!! + response.my_over_count?.toInt()!!

                        if (count > 0) {
                            view.visibility = View.VISIBLE
                            view.text = "new·$count"
                        } else {
                            view.visibility = View.INVISIBLE
                        }
                    }

                    if (!response.notice_me_count.isNullOrEmpty()) {   //抄送人审批
                        val tab = tab_layout.getTabAt(2)
                        val view = tab!!.customView!!.findViewById<TextView>(R.id.tv_approve_new_count)
                        // Only the single notice count is used, so "0" hides the badge and "1"
                        // shows "new·1".
                        val number = response.notice_me_count?.toInt()!!
                        if (number > 0) {
                            view.visibility = View.VISIBLE
                            view.text =
                                "new·$number"
                        } else {
                            view.visibility = View.INVISIBLE
                        }
                    }
                }
            }

            // A failed request leaves all badges as they were.
            override fun onFailure(msg: String?, responseCode: Int) {

            }
        })

        // Sends the first badge-count request as soon as the callback is in place.
        getApproveListAllNewBiz?.request() //新消息角标
    }


    /**
     * Shared by the type 1 and type 2 requests, so a response is routed by its content rather than
     * by which request was sent.
     */
    private val mFlowListCallback = object : GetFlowTypeListBiz.CallBackListener {
        override fun onFailure(msg: String?, responseCode: Int) {

        }

        // Only the first item's typeInit is checked, so an empty or null list, or any other value,
        // stores nothing and leaves the field null.
        override fun onSuccess(model: MutableList<FlowTypeListModel.FlowTypeListModelItem>?) {

            // typeInit "1": 个人申请, "2": 事务申请
            when (model?.firstOrNull()?.typeInit) {
                "1" -> mPersonalFlowTypeList = model
                "2" -> mAffairsFlowTypeList = model
            }

        }
    }

    //发给我的(待我审批 条件为需要的 item 集合)
    private fun initNeedMyFragment(): ApproveNeedMyFragment {

        // All three fragments receive the same check_status value of 2 through their arguments
        // bundle.
        val fragment = ApproveNeedMyFragment()

        val bundle = Bundle()
        bundle.putInt("check_status", 2)   //审批状态
        fragment.arguments = bundle

        return fragment
    }

    //我发起的
    private fun initFromMeFragment(): ApproveFromMeFragment {

        val fragment = ApproveFromMeFragment()

        val bundle = Bundle()

        bundle.putInt(
            "check_status",
            2
        ) //审批状态
        fragment.arguments = bundle

        return fragment
    }

    //知会我的
    private fun initNotifyToMeFragment(): ApproveNotifyToMeFragment {

        val fragment = ApproveNotifyToMeFragment()

        val bundle = Bundle()
        bundle.putInt("check_status", 2)
        fragment.arguments = bundle

        return fragment
    }


    private fun initTablayout() {
        tab_layout.addTab(tab_layout.newTab().setText(mTitleList[0]))
        tab_layout.addTab(tab_layout.newTab().setText(mTitleList[1]))
        tab_layout.addTab(tab_layout.newTab().setText(mTitleList[2]))

        for (position in mTitleList.indices) {
            val tab = tab_layout.getTabAt(position)
            if (tab != null) {
                tab.customView = getTabView(position)
            }
        }
        // 设置tab被选择时加的效果图
        updateTabView(tab_layout.getTabAt(tab_layout.selectedTabPosition)!!, true)
        tab_layout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                updateTabView(tab, true)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                updateTabView(tab, false)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {

            }
        })
    }

    /**
     * Inflates with a null parent and sets the title by index, so position 1 shows mTitleList[1].
     */
    private fun getTabView(position: Int): View {
        val view = LayoutInflater.from(this).inflate(R.layout.approve_tab_item, null)
        val textView = view.findViewById<TextView>(R.id.tab_item_textview)
        textView.text = mTitleList[position]
        return view
    }

    /**
     * 描述：设置tab被选择时加的效果图.
     *
     * @param tab the tab
     * @param isSelect     是否被选择
     */
    fun updateTabView(tab: TabLayout.Tab, isSelect: Boolean) {
        // Both branches copy tab.text into the custom TextView, and only the typeface differs
        // between bold and normal.
        if (isSelect) {
            (tab.customView!!.findViewById(R.id.tab_item_textview) as TextView).setTypeface(
                Typeface.defaultFromStyle(
                    Typeface.BOLD
                )
            )
            (tab.customView!!.findViewById(R.id.tab_item_textview) as TextView).text = tab.text
        } else {
            (tab.customView!!.findViewById(R.id.tab_item_textview) as TextView).setTypeface(
                Typeface.defaultFromStyle(
                    Typeface.NORMAL
                )
            )
            (tab.customView!!.findViewById(R.id.tab_item_textview) as TextView).text = tab.text
        }
    }

    /**
     * The dialog instance is reused, but each call feeds it the current flow lists, rebuilds its
     * adapter and sets a new listener before showing it.
     */
    private fun showApproveFilterDialog() {
        if (mDialog == null) {
            mDialog = ApproveAllFilterDialog(this, R.style.dialog_style)
        }

        mDialog?.let {

            // These may still be null if neither the intent nor a finished request has supplied
            // them.
            it.initData(mPersonalFlowTypeList, mAffairsFlowTypeList)

            it.setAdapter()

            it.setCallbackListener(object : ApproveAllFilterDialog.CallbackListener {
                override fun onClick(data: String?) {

                }
            })

            it.show()
        }

    }


    /**
     * One GetFlowTypeListBiz is built lazily and reused for every type requested.
     */
    private fun getFlowTypeList(type: Int) {

        if (getFlowTypeList == null) {
            getFlowTypeList = GetFlowTypeListBiz(mFlowListCallback)
        }
        getFlowTypeList?.request(type)
    }


    /**
     * Dispatches by view id for the three views registered in findView.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_back -> {
                finish()
            }
            R.id.tv_filter -> {
                //审批筛选
                showApproveFilterDialog()
            }
            R.id.iv_search -> {
                //搜索
                val i = Intent(this, ApproveSearchActivity::class.java)
                // Passes search mode 1 as an extra to ApproveSearchActivity.
                i.putExtra("search", 1)
                startActivity(i)
            }
        }
    }

    /**
     * Opts this screen into EventBus delivery, which onMessageEvent depends on.
     */
    override fun useEventBus(): Boolean {
        return true
    }
}
