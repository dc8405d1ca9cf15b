/*
 * Runs the approval home screen: a ViewPager of three list fragments mirrored by a TabLayout with
 * custom tab views, plus entries for all approvals, the personal and affairs flow pickers,
 * settings and a recycle bin. Tab labels come from counts pushed through Event streams subscribed
 * in initialize, while ApproveListAllNewBiz fills the "new" badges and is rerun by UPDATE_APPROVE
 * messages. Flow type lists for types 1 and 2 are fetched lazily through one GetFlowTypeListBiz
 * and cached in two fields. The cached lists are shown in ApproveDialog and forwarded as extras to
 * the all-approvals and settings screens. An item picked in the dialog is routed by type, then by
 * position or typeId, to the matching approval form activity.
 */
package com.app.zsha.oa.approve.ui

import android.app.Dialog
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.app.library.activity.BaseFragment
import com.app.library.rxjava.Event
import com.app.library.utils.event_utils.EventBusConfig
import com.app.library.utils.event_utils.EventBusMessage
import com.app.library.utils.event_utils.EventBusUtils
import com.app.library.widget.recyclerview.GlideCircleTransform
import com.app.zsha.R
import com.app.zsha.db.DaoSharedPreferences
import com.app.zsha.oa.approve.adapter.ApprovePagerAdapter
import com.app.zsha.oa.approve.biz.ApproveListAllNewBiz
import com.app.zsha.oa.approve.biz.GetFlowTypeListBiz
import com.app.zsha.oa.approve.dialog.ApproveDialog
import com.app.zsha.oa.approve.dialog.LoadingDialog
import com.app.zsha.oa.approve.model.FlowTypeListModel
import com.app.zsha.oa.approve.model.PointNewCountModel
import com.app.zsha.oa.bean.OAPermissionJobListBean
import com.app.zsha.oa.bean.OAPermissionListBean
import com.app.zsha.oa.biz.OAPermissionListBiz
import com.app.zsha.oa.fragment.OAApproveListFragment
import com.app.zsha.oa.salary.ui.newsalary.OaSalaryOneKeySelectMonthActivity
import com.app.zsha.utils.ToastUtil
import com.bumptech.glide.Glide

import kotlinx.android.synthetic.main.activity_approve.*
import kotlinx.android.synthetic.main.approve_tab_item.view.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import rx.android.schedulers.AndroidSchedulers

import java.util.LinkedList

class ApproveActivity : ApproveBaseActivity() {

    companion object {
        /**
         * Intent and argument keys: onClick attaches the cached flow lists under the two list
         * keys, and each tab fragment gets EXTRA_CHECK_STATUS with value 0 in its arguments.
         */
        const val EXTRA_PERSONAL_FLOW_LIST = "personal_flow_list"
        const val EXTRA_AFFAIRS_FLOW_LIST = "affairs_flow_list"
        const val EXTRA_CHECK_STATUS="check_status"
    }

    /**
     * Tab labels by position 0 to 2, matching the fragment order in findView and the cases in
     * setTabText; the list's size also fixes how many tabs and custom views are created.
     */
    private val mTitleList = listOf("待我审批·0", "等待审批·0", "知会我的")
    /**
     * Latest values from the NEED_ME, FROM_ME and NOTICY_ME Event streams, kept so setTabText can
     * rebuild a label after updateTabView resets it to tab.text.
     */
    private var mNeedMeCount = 0
    private var mFromMeCount = 0
    private var mNoticyMeCount = 0
    /**
     * Built on the first getFlowTypeList call and reused, so every flow list response for either
     * type arrives at mFlowListCallback.
     */
    private var getFlowTypeList: GetFlowTypeListBiz? = null
    /**
     * 1 means personal and 2 means affairs. The type is recorded when each request is sent, and the
     * shared mFlowListCallback stores the result under that recorded type.
     */
    private var mType = 1
    /**
     * FIFO of the type sent with each flow request: getFlowTypeList adds one and each callback
     * polls one, pairing responses with types in send order. For example, clicking personal then
     * affairs before either returns queues [1, 2], so the first success is stored as personal even
     * though mType is already 2.
     */
    private val mPendingTypes = LinkedList<Int>()
    /**
     * Null means not fetched yet or cleared by UPDATE_APPROVE_INDEX or onDestroy; a null cache
     * makes the next personal or affairs click fetch again and is left out of the intents built in
     * onClick.
     */
    private var mPersonalFlowTypeList: List<FlowTypeListModel.FlowTypeListModelItem>? = null
    private var mAffairsFlowTypeList: List<FlowTypeListModel.FlowTypeListModelItem>? = null
    /**
     * Holds only the dialog from the latest showProgressDialog call; each call replaces the
     * reference, so an earlier dialog can no longer be dismissed through this field.
     */
    private var mProgressDialog: Dialog? = null
    /**
     * Created once and reused; showApproveDialog replaces its data and click listener on every
     * call.
     */
    private var mDialog: ApproveDialog? = null
    /**
     * Counts the fetches triggered by UPDATE_APPROVE_INDEX events (the settings screen's two tabs
     * each post one). The callback counts one down and skips opening the dialog for that response.
     */
    private var isRefreshData = 0

    /**
     * Kept as a field so UPDATE_APPROVE messages can rerun the badge request; while it is still
     * null, such a message is ignored.
     */
    private var getApproveListAllNewBiz: ApproveListAllNewBiz? = null
    override fun onCreate(savedInstanceState: Bundle?, tag: String?) {
        super.onCreate(savedInstanceState, tag)
        setContentView(R.layout.activity_approve)
        // Registration lets onMessageEvent receive UPDATE_APPROVE and UPDATE_APPROVE_INDEX
        // messages.
        EventBusUtils.register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        this.mAffairsFlowTypeList = null
        this.mPersonalFlowTypeList = null
    }

    /**
     * With ThreadMode.MAIN, EventBus runs this on the main thread. The fields below are therefore
     * written on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(message: EventBusMessage) {
        val type = message.type
        // UPDATE_APPROVE only refreshes the "new" badges, reusing the same ApproveListAllNewBiz
        // and its callback.
        if (type == EventBusConfig.UPDATE_APPROVE) {
            if (getApproveListAllNewBiz != null) {
                getApproveListAllNewBiz!!.request()
            }

        } else if (type == EventBusConfig.UPDATE_APPROVE_INDEX) {
            // Incremented before the request is sent, so the count is already positive when the
            // response arrives and no dialog opens.
            isRefreshData++
            mType = message.obj as Int
            // Clearing the cache for that type lets the refreshed list replace it; any value other
            // than 1 or 2 clears nothing but still sends a request.
            if (mType == 1) {
                mPersonalFlowTypeList = null
            } else if (mType == 2) {
                mAffairsFlowTypeList = null
            }
            getFlowTypeList()
        }
    }

    override fun findView() {
        // Fragment order here (need-me, from-me, notify-me) fixes the meaning of tab positions 0,
        // 1 and 2 used everywhere else.
        val pagerAdapter = ApprovePagerAdapter(supportFragmentManager, listOf<BaseFragment>(initNeedMyFragment(), initFromMeFragment(), initNotifyToMeFragment()), mTitleList)
        view_pager.setAdapter(pagerAdapter)
        // A limit of 3 keeps all three fragments attached, so swiping never recreates one.
        view_pager.offscreenPageLimit = 3
        // Listeners in both directions keep the pager and tabs in step: swipes select tabs and tab
        // clicks move the pager.
        view_pager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(tab_layout))
        tab_layout.addOnTabSelectedListener(TabLayout.ViewPagerOnTabSelectedListener(view_pager))
        tab_layout.getTabAt(0)?.select()
        tab_layout.addTab(tab_layout.newTab().setText(mTitleList[0]))
        tab_layout.addTab(tab_layout.newTab().setText(mTitleList[1]))
        tab_layout.addTab(tab_layout.newTab().setText(mTitleList[2]))
        // Each tab gets a custom view from getTabView; updateTabView and the count subscriptions
        // look up tab_item_textview inside it through !!.
        for (i in mTitleList.indices) {
            val item = tab_layout.getTabAt(i)
            if (item != null) {
                val tap = getTabView(i)
                item.customView = tap
            }
        }
        // Styles the initially selected tab bold and writes its count label, since the listener
        // added next reacts only to later selection changes.
        updateTabView(tab_layout.getTabAt(tab_layout.selectedTabPosition)!!, true)
        // Selection turns a label bold and unselection turns it normal; both paths rewrite the
        // text from the stored counts.
        tab_layout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {

            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                updateTabView(tab, false)
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                updateTabView(tab, true)
            }
        })
        // Every view listed here is handled in onClick; tv_setting stays hidden unless onJobSucess
        // reveals it.
        setViewsOnClick(this, iv_back, ll_approve_all, tv_personal, tv_affairs, tv_setting, tv_recyclebin)
    }


    /**
     * Sets the header, then wires the count streams, the permission check that can reveal
     * settings, and the "new" badge request, which is sent once here.
     */
    override fun initialize() {
        tv_title.setText("审批")
        // Loads the user's avatar cropped to a circle, with the default head image as both
        // placeholder and error image.
        Glide.with(mContext).load(DaoSharedPreferences.getInstance().userInfo.avatar).placeholder(R.drawable.com_default_head_ic).transform(GlideCircleTransform(mContext)).error(R.drawable.com_default_head_ic)
                .into(iv_head_icon)
        // Every subscription observes on the main thread because it writes to views, and each is
        // handed to addSubscription.
        addSubscription(Event.APPROVE_ALL_COUNT.observeOn(AndroidSchedulers.mainThread()).subscribe {
            tv_all_approve_count.setText("全部审批·$it")
        })
        addSubscription(Event.NEED_ME_COUNT.observeOn(AndroidSchedulers.mainThread()).subscribe {
            // Stored before the view update, so a later select or unselect of tab 0 redraws the
            // same count through setTabText.
            mNeedMeCount = it
            tab_layout.getTabAt(0)?.customView?.tab_item_textview!!.setText("待我审批·$it")
        })
        // The NEW and UNREAD count streams are subscribed with empty handlers; their values are
        // not used on this screen.
        addSubscription(Event.NEED_ME_NEW_COUNT.observeOn(AndroidSchedulers.mainThread()).subscribe {
        })
        addSubscription(Event.NEED_ME_UNREAD_COUNT.observeOn(AndroidSchedulers.mainThread()).subscribe {
        })
        addSubscription(Event.FROM_ME_COUNT.observeOn(AndroidSchedulers.mainThread()).subscribe {
            mFromMeCount = it
            tab_layout.getTabAt(1)?.customView?.tab_item_textview!!.setText("等待审批·$it")
        })
        addSubscription(Event.FROM_ME_NEW_COUNT.observeOn(AndroidSchedulers.mainThread()).subscribe {
        })
        addSubscription(Event.NOTICY_ME_COUNT.observeOn(AndroidSchedulers.mainThread()).subscribe {
            mNoticyMeCount = it
            tab_layout.getTabAt(2)?.customView?.tab_item_textview!!.setText("知会我的·$it")
        })
        addSubscription(Event.NOTICY_ME_NEW_COUNT.observeOn(AndroidSchedulers.mainThread()).subscribe {
        })


        // 获取权限
        val instance = DaoSharedPreferences.getInstance()
        instance.getCompanyId()
        // Only onJobSucess acts; the other success callbacks and onFailure leave the settings
        // entry as it is.
        val oaPermissionListBiz=OAPermissionListBiz(object :OAPermissionListBiz.OnCallbackListener{
            override fun onDetailSuccess(kernelmodelist: List<OAPermissionListBean>?, attlist: List<OAPermissionListBean>?) {

            }

            override fun onSuccess(list: List<OAPermissionListBean>?) {

            }

            override fun onJobSucess(bean: OAPermissionJobListBean?) {
                val myallgroup = bean?.myallgroup
                if (myallgroup != null && myallgroup.size > 0) {
                    for (jobListbean in myallgroup) {
                        // 指定的职位组可见设置入口
                        if (jobListbean.id == "1000" || jobListbean.id == "53" || jobListbean.name=="创始人") {
                            tv_setting.visibility=View.VISIBLE
                        }
                    }
                }
            }

            override fun onFailure(msg: String?, responseCode: Int) {

            }
        })
        oaPermissionListBiz.requestIgnore()




        /**
         *  “new”角标
         * **/

        getApproveListAllNewBiz= ApproveListAllNewBiz(object : ApproveListAllNewBiz.Callback {

            // The three tab badges share one rule: a non-empty count string is parsed to Int, a
            // value above zero shows "new·N" on that tab's tv_approve_new_count, and zero or less
            // makes it INVISIBLE, keeping its space. An empty string leaves the badge unchanged.
            // For example, to_me_going_count "4" shows new·4 on tab 0.
            override fun onSuccess(response: PointNewCountModel?) {
                if (response != null) {
                    if (!TextUtils.isEmpty(response.to_me_going_count)){
                        val resultGoing = tab_layout.getTabAt(0)?.customView?.tv_approve_new_count as TextView
                        val goingCount = response.to_me_going_count?.toInt()
                        if (goingCount!! >0){
                            resultGoing.visibility=View.VISIBLE
                            resultGoing.text="new·$goingCount"
                        }else{
                            resultGoing.visibility=View.INVISIBLE
                        }
                    }
                    if (!TextUtils.isEmpty(response.my_going_count)){
                        val resultMyGoing = tab_layout.getTabAt(1)?.customView?.tv_approve_new_count as TextView
                        val myGoingCount = response.my_going_count?.toInt()
                        if (myGoingCount!! >0){
                            resultMyGoing.visibility=View.VISIBLE
                            resultMyGoing.text="new·$myGoingCount"
                        }else{
                            resultMyGoing.visibility=View.INVISIBLE
                        }
                    }
                    if (!TextUtils.isEmpty(response.notice_me_count)){
                        val resultNoticeMe = tab_layout.getTabAt(2)?.customView?.tv_approve_new_count as TextView
                        val noticeMeCount = response.notice_me_count?.toInt()
                        if (noticeMeCount!! >0){
                            resultNoticeMe.visibility=View.VISIBLE
                            resultNoticeMe.text="new·$noticeMeCount"
                        }else{
                            resultNoticeMe.visibility=View.INVISIBLE
                        }
                    }
                    // The overall badge uses GONE so it takes no space, is also hidden when
                    // all_count is empty, and shows the raw string rather than the parsed number.
                    if (!TextUtils.isEmpty(response.all_count)){
                        val allCount = response.all_count?.toInt()
                        if (allCount!! >0){
                            tv_approve_allnew_count.visibility=View.VISIBLE
                            tv_approve_allnew_count.text="new "+response.all_count
                        }else{
                            tv_approve_allnew_count.visibility=View.GONE
                        }
                    }else{
                        tv_approve_allnew_count.visibility=View.GONE
                    }

                }
            }

            // On failure, every badge keeps its previous state.
            override fun onFailure(msg: String?, responseCode: Int) {

            }
        })


        getApproveListAllNewBiz?.request()
    }


    /**
     * Each tab fragment gets EXTRA_CHECK_STATUS 0 in its arguments; the three builders differ only
     * in the fragment class.
     */
    private fun initNeedMyFragment(): ApproveNeedMyFragment {
        val mApproveNeedMyFragment = ApproveNeedMyFragment()
        val bundle = Bundle()
        bundle.putInt(EXTRA_CHECK_STATUS, 0)
        mApproveNeedMyFragment.arguments = bundle
        return mApproveNeedMyFragment
    }

    private fun initFromMeFragment(): ApproveFromMeFragment {
        val mApproveFromMeFragment = ApproveFromMeFragment()
        val bundle = Bundle()
        bundle.putInt(EXTRA_CHECK_STATUS, 0)
        mApproveFromMeFragment.arguments = bundle
        return mApproveFromMeFragment
    }

    private fun initNotifyToMeFragment(): ApproveNotifyToMeFragment {
        val mApproveNotifyToMeFragment = ApproveNotifyToMeFragment()
        val bundle = Bundle()
        bundle.putInt(EXTRA_CHECK_STATUS, 0)
        mApproveNotifyToMeFragment.arguments = bundle
        return mApproveNotifyToMeFragment
    }

    /**
     * Repeats the tab setup that findView performs inline: three tabs, custom views, initial bold
     * styling and the selection listener.
     */
    private fun initTablayout() {
        tab_layout.addTab(tab_layout.newTab().setText(mTitleList[0]))
        tab_layout.addTab(tab_layout.newTab().setText(mTitleList[1]))
        tab_layout.addTab(tab_layout.newTab().setText(mTitleList[2]))
        for (i in mTitleList.indices) {
            val item = tab_layout.getTabAt(i)
            if (item != null) {
                val tap = getTabView(i)
                item.customView = tap
            }
        }
        updateTabView(tab_layout.getTabAt(tab_layout.selectedTabPosition)!!, true)
        tab_layout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                updateTabView(tab, false)
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                updateTabView(tab, true)
            }
        })
    }

    private fun getTabView(i: Int): View {
        // Inflated without a parent; TabLayout attaches it once it is set as the tab's custom
        // view.
        val tap = LayoutInflater.from(this).inflate(R.layout.approve_tab_item, null)
        val textView = tap.findViewById<TextView>(R.id.tab_item_textview)
        textView.text = mTitleList[i]
        return tap
    }


    /**
     * Both branches copy tab.text and then let setTabText overwrite it with the stored count for
     * positions 0 to 2; only the typeface differs. The tab must already have a custom view, as the
     * !! requires.
     */
    fun updateTabView(tab: TabLayout.Tab, isSelect: Boolean) {
        val textView = tab.customView!!.tab_item_textview
        if (isSelect) {
            textView.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            textView.text = tab.text
            setTabText(tab.position, textView)
        } else {
            textView.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            textView.text = tab.text
            setTabText(tab.position, textView)
        }
    }


    /**
     * Positions outside 0 to 2 keep the tab.text set by updateTabView. Example: with mFromMeCount
     * 5, position 1 shows 等待审批·5.
     */
    private fun setTabText(position: Int, textView: TextView) {
        when (position) {
            0 -> {
                textView.text = "待我审批·$mNeedMeCount"
            }
            1 -> {
                textView.text = "等待审批·$mFromMeCount"
            }
            2 -> {
                textView.text = "知会我的·$mNoticyMeCount"
            }
        }
    }


    override fun onClick(v: View) {
        when (v.getId()) {
            R.id.iv_back -> {
                finish()
            }
            R.id.ll_approve_all -> {
                // Each cached list is attached only once fetched; a null cache simply omits that
                // extra.
                val intent = Intent(this, ApproveAllActivity::class.java)
                if (mPersonalFlowTypeList != null) {
                    intent.putParcelableArrayListExtra(EXTRA_PERSONAL_FLOW_LIST, mPersonalFlowTypeList as ArrayList<FlowTypeListModel.FlowTypeListModelItem>)
                }
                if (mAffairsFlowTypeList != null) {
                    intent.putParcelableArrayListExtra(EXTRA_AFFAIRS_FLOW_LIST, mAffairsFlowTypeList as ArrayList<FlowTypeListModel.FlowTypeListModelItem>)
                }
                startActivity(intent)
            }
            R.id.tv_personal -> {
                // mType is set first so getFlowTypeList queues and sends type 1; with a cached
                // list the dialog opens at once and no request is made.
                mType = 1
                if (mPersonalFlowTypeList != null) {
                    showApproveDialog(1, mPersonalFlowTypeList!!)
                } else {
                    // The loading dialog appears only for click-triggered fetches; refresh fetches
                    // from onMessageEvent show none, but the callback dismisses whatever is open.
                    showProgressDialog()
                    getFlowTypeList()
                }
            }
            R.id.tv_affairs -> {
                mType = 2
                // Same flow as the personal entry, with type 2 and the affairs cache.
                if (mAffairsFlowTypeList != null) {
                    showApproveDialog(2, mAffairsFlowTypeList!!)
                } else {
                    showProgressDialog()
                    getFlowTypeList()
                }
            }

            R.id.tv_setting -> {
                // Passes the cached lists the same way as the all-approvals entry; lists not yet
                // fetched are simply absent.
                val intent = Intent(this, ApproveSettingsActivity::class.java)
                if (mPersonalFlowTypeList != null) {
                    intent.putParcelableArrayListExtra(EXTRA_PERSONAL_FLOW_LIST, mPersonalFlowTypeList as ArrayList<FlowTypeListModel.FlowTypeListModelItem>)
                }
                if (mAffairsFlowTypeList != null) {
                    intent.putParcelableArrayListExtra(EXTRA_AFFAIRS_FLOW_LIST, mAffairsFlowTypeList as ArrayList<FlowTypeListModel.FlowTypeListModelItem>)
                }
                startActivity(intent)
            }
            R.id.tv_recyclebin -> {
                val intent = Intent(this, ApproveRecycleBinActivity::class.java)
                startActivity(intent)
            }
        }
    }

    /**
     * The same listener serves both types. On failure nothing is cached, the server's message is
     * shown, and the next click fetches again. A null list on success is stored as null, which also forces a refetch next time.
     */
    private val mFlowListCallback: GetFlowTypeListBiz.CallBackListener = object : GetFlowTypeListBiz.CallBackListener {
        override fun onSuccess(flowTypeList: MutableList<FlowTypeListModel.FlowTypeListModelItem>?) {
            dissmissProgressDialog()
            // Polls the oldest outstanding request's type, falling back to mType when the queue is
            // empty. Types other than 1 or 2 are not cached but can still reach showApproveDialog.
            val type = mPendingTypes.poll() ?: mType
            if (type == 1) {
                mPersonalFlowTypeList = flowTypeList
            } else if (type == 2) {
                mAffairsFlowTypeList = flowTypeList
            }
            // 刷新触发的请求不弹出对话框
            if (isRefreshData > 0) {
                // Each refresh's response consumes one count. If a click-triggered fetch overlaps
                // a refresh, only one of them opens the dialog.
                isRefreshData--
            } else {
                // Uses the polled type, so dialog items route by the type of the request that
                // produced this list, not by the last click.
                showApproveDialog(type, flowTypeList)
            }
        }

        override fun onFailure(desc: String?, errcode: Int) {
            dissmissProgressDialog()
            // The failed request's type is still removed, so later responses stay paired with
            // their own requests.
            mPendingTypes.poll()
            if (isRefreshData > 0) {
                isRefreshData--
            }
            ToastUtil.show(this@ApproveActivity, desc)
        }
    }

    /**
     * Each call queues mType and sends one request with it. Two quick clicks therefore send two
     * requests, and each response opens the dialog unless a refresh count consumes it.
     */
    private fun getFlowTypeList() {
        if (getFlowTypeList == null) {
            getFlowTypeList = GetFlowTypeListBiz(mFlowListCallback)
        }
        mPendingTypes.add(mType)
        getFlowTypeList?.request(mType)
    }

    private fun showProgressDialog() {
        mProgressDialog = LoadingDialog.createLoadingDialog(this, "正在获取审批数据...")
        // Cancelable, so the user can close it; the request still completes, and the callback may
        // then open the flow dialog.
        mProgressDialog?.setCancelable(true)
        mProgressDialog?.show()
    }

    private fun dissmissProgressDialog() {
        // Dismisses only a dialog that exists and is showing, so calls after the user cancelled,
        // or after refresh fetches, do nothing.
        if (null != mProgressDialog && mProgressDialog!!.isShowing && null != mProgressDialog) {
            mProgressDialog!!.dismiss()
        }
    }

    private fun showApproveDialog(type: Int, flowTypeList: List<FlowTypeListModel.FlowTypeListModelItem>?) {
        if (mDialog == null) {
            mDialog = ApproveDialog(this, R.style.dialog_style)
        }
        mDialog?.setDataAdapter(type, flowTypeList)
        // The listener is replaced on every call and captures this call's type, so item clicks use
        // the type the dialog was last filled with.
        mDialog?.setCallbackListener(object : ApproveDialog.CallbackListener {
            override fun onItemClick(itemPosition: Int, flowTypeModel: FlowTypeListModel.FlowTypeListModelItem?) {
                // For types other than 1 or 2, item clicks do nothing.
                when (type) {
                    1 -> {
                        handlePersonalActivity(itemPosition, flowTypeModel)
                    }
                    2 -> {
                        handleAffairsActivity(itemPosition, flowTypeModel)
                    }
                }
            }
        })
        mDialog?.show()
    }

    /**
     * Routes by the item's position in the personal list, not by its typeId: positions 0 and 10
     * open LeaveApproveActivity with id "1", 9 opens it with id "2", 13 opens
     * ApproveAttendanceActivity, and every other position up to 14 opens ApproveCommonActivity
     * with id "3". Positions above 14 do nothing. Each intent also carries institutiontype and the
     * picked model.
     */
    private fun handlePersonalActivity(itemPosition: Int, flowTypeModel: FlowTypeListModel.FlowTypeListModelItem?) {
        when (itemPosition) {
            0 -> {
                val intent = Intent(this, LeaveApproveActivity::class.java)
                intent.putExtra("id", "1")
                intent.putExtra("extra:type_id", OAApproveListFragment.institutiontype)
                intent.putExtra("model", flowTypeModel)
                startActivity(intent)
            }
            1 -> {
                val intent = Intent(this, ApproveCommonActivity::class.java)
                intent.putExtra("id", "3")
                intent.putExtra("extra:type_id", OAApproveListFragment.institutiontype)
                intent.putExtra("model", flowTypeModel)
                startActivity(intent)
            }
            2 -> {
                val intent = Intent(this, ApproveCommonActivity::class.java)
                intent.putExtra("id", "3")
                intent.putExtra("extra:type_id", OAApproveListFragment.institutiontype)
                intent.putExtra("model", flowTypeModel)
                startActivity(intent)
            }
            3 -> {
                val intent = Intent(this, ApproveCommonActivity::class.java)
                intent.putExtra("id", "3")
                intent.putExtra("extra:type_id", OAApproveListFragment.institutiontype)
                intent.putExtra("model", flowTypeModel)
                startActivity(intent)
            }
            4 -> {
                val intent = Intent(this, ApproveCommonActivity::class.java)
                intent.putExtra("id", "3")
                intent.putExtra("extra:type_id", OAApproveListFragment.institutiontype)
                intent.putExtra("model", flowTypeModel)
                startActivity(intent)
            }
            5 -> {
                val intent = Intent(this, ApproveCommonActivity::class.java)
                intent.putExtra("id", "3")
                intent.putExtra("extra:type_id", OAApproveListFragment.institutiontype)
                intent.putExtra("model", flowTypeModel)
                startActivity(intent)
            }
            6 -> {
                val intent = Intent(this, ApproveCommonActivity::class.java)
                intent.putExtra("id", "3")
                intent.putExtra("extra:type_id", OAApproveListFragment.institutiontype)
                intent.putExtra("model", flowTypeModel)
                startActivity(intent)
            }
            7 -> {
                val intent = Intent(this, ApproveCommonActivity::class.java)
                intent.putExtra("id", "3")
                intent.putExtra("extra:type_id", OAApproveListFragment.institutiontype)
                intent.putExtra("model", flowTypeModel)
                startActivity(intent)
            }
            8 -> {
                val intent = Intent(this, ApproveCommonActivity::class.java)
                intent.putExtra("id", "3")
                intent.putExtra("extra:type_id", OAApproveListFragment.institutiontype)
                intent.putExtra("model", flowTypeModel)
                startActivity(intent)
            }
            9 -> {
                val intent = Intent(this, LeaveApproveActivity::class.java)
                intent.putExtra("id", "2")
                intent.putExtra("extra:type_id", OAApproveListFragment.institutiontype)
                intent.putExtra("model", flowTypeModel)
                startActivity(intent)
            }
            10 -> {
                val intent = Intent(this, LeaveApproveActivity::class.java)
                intent.putExtra("id", "1")
                intent.putExtra("extra:type_id", OAApproveListFragment.institutiontype)
                intent.putExtra("model", flowTypeModel)
                startActivity(intent)
            }
            11 -> {
                val intent = Intent(this, ApproveCommonActivity::class.java)
                intent.putExtra("id", "3")
                intent.putExtra("extra:type_id", OAApproveListFragment.institutiontype)
                intent.putExtra("model", flowTypeModel)
                startActivity(intent)
            }
            12 -> {
                val intent = Intent(this, ApproveCommonActivity::class.java)
                intent.putExtra("id", "3")
                intent.putExtra("extra:type_id", OAApproveListFragment.institutiontype)
                intent.putExtra("model", flowTypeModel)
                startActivity(intent)
            }
            13 -> {
                // Uses the attendance screen's own launch helper with fixed arguments false, 0,
                // "3" and null, plus the picked model.
                ApproveAttendanceActivity.launch(this, false, 0, "3", null, flowTypeModel)
            }
            14 -> {
                val intent = Intent(this, ApproveCommonActivity::class.java)
                intent.putExtra("id", "3")
                intent.putExtra("extra:type_id", OAApproveListFragment.institutiontype)
                intent.putExtra("model", flowTypeModel)
                startActivity(intent)
            }
        }
    }

    private fun handleAffairsActivity(itemPosition: Int, flowTypeModel: FlowTypeListModel.FlowTypeListModelItem?) {
        // Affairs items route by typeId rather than position. "25" opens
        // OaSalaryOneKeySelectMonthActivity without passing the model. Any other value, including
        // a null model, opens ApproveCommonActivity with id "3".
        if (flowTypeModel?.typeId == "25") {
            // 一键审批工资
            OaSalaryOneKeySelectMonthActivity.launch(mContext)
        }else{
            val intent = Intent(this, ApproveCommonActivity::class.java)
            intent.putExtra("extra:type_id", OAApproveListFragment.institutiontype)
            intent.putExtra("model", flowTypeModel)
            intent.putExtra("id", "3")
            startActivity(intent)
        }
    }

    override fun useEventBus() = true
}
