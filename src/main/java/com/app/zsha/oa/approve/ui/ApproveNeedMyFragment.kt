/*
 * Shows a paged list of approval items for the current user, filtered by mCheckStatus and loaded
 * through ApproveListBiz into an ApproveListAdapter inside a SmartRefreshLayout. Loads start from
 * initialize, pull-to-refresh, load-more, filter radio changes, a returning detail screen and
 * UPDATE_APPROVE bus messages. All of them share mPage and the isRequest guard. mCallback fills
 * the rows and publishes counters on Event subjects. Tapping a row opens ApproveDetailsNewActivity
 * with request code 256, and its return reloads page 1. The tag tap can raise an item's urgency
 * through OAApproveUrgentBiz, and the adapter's timer follows visibility and the view lifecycle.
 */
package com.app.zsha.oa.approve.ui

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Toast
import com.app.library.activity.BaseFragment
import com.app.library.rxjava.Event
import com.app.library.utils.event_utils.EventBusConfig
import com.app.library.utils.event_utils.EventBusMessage
import com.app.library.utils.event_utils.EventBusUtils
import com.app.zsha.R
import com.app.zsha.oa.activity.OAApproveNewListActivity
import com.app.zsha.oa.approve.adapter.ApproveListAdapter
import com.app.zsha.oa.approve.biz.ApproveListBiz
import com.app.zsha.oa.approve.model.ApproveCountModel
import com.app.zsha.oa.bean.ApproveListBean
import com.app.zsha.oa.biz.OAApproveUrgentBiz
import com.app.zsha.oa.widget.OAEmptyView
import com.app.zsha.utils.CustomDialog
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.xclcharts.common.DensityUtil
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements OnCheckedChangeListener so that the filter radio group inflated from the view stub
 * reports to onCheckedChanged.
 */
class ApproveNeedMyFragment : BaseFragment(), RadioGroup.OnCheckedChangeListener {

    /**
     * Fixed at 2 and passed as the second argument of every list request made here; what it
     * selects is decided inside ApproveListBiz.
     */
    private val mType = 2
    /**
     * Next page to ask for: reset to 1 for any reload and raised by one after each non-empty page
     * is appended.
     */
    @JvmField var mPage = 1
    /**
     * True from sending a list request until mCallback answers; onSuccess and onFailure both clear
     * it.
     */
    @JvmField var isRequest = false
    /**
     * Set only by requestApproveList when a request is already out; the callback then drops that
     * response and asks again with the current page and filter.
     */
    private var mPendingReload = false
    @JvmField var mEmptyView: OAEmptyView?= null
    @JvmField var mAdapter : ApproveListAdapter ?= null
    @JvmField var mRadioGroup: RadioGroup ?= null

    @JvmField var mCheckStatus = 0 // 0 待审批 /1 已审批 /2 全部

    /**
     * Rows gathered across pages, handed whole to the adapter each time; set to null in onDestroy
     * and rebuilt on the next non-empty page.
     */
    @JvmField var mApproveList: ArrayList<ApproveListBean> ?= null
    @JvmField var mOAApproveUrgentBiz: OAApproveUrgentBiz?= null
    private var mApproveListBiz: ApproveListBiz?= null
    private var mViewstubFilterOption: View?= null

    /**
     * Handles every list response sent from requestApproveList, setRefresh, getLoadMoreList and
     * the urgency reload.
     */
    private val mCallback = object : ApproveListBiz.Callback {
        @SuppressLint("SetTextI18n")
        override fun onSuccess(unreadcount: Int, list: List<ApproveListBean>, count: Int, approveCount: ApproveCountModel?) {
            isRequest = false
            // The pending response was requested with an older filter, so it is discarded before
            // any counter or row is touched.
            if (mPendingReload) {
                mPendingReload = false
                requestApproveList()
                return
            }
            // Both lookups find the same layout; view is null once the view is gone, and then the
            // finish calls are skipped.
            val finishLoadMore = view?.findViewById<SmartRefreshLayout?>(R.id.mSmartRefreshLayout)
            finishLoadMore?.finishLoadMore()
            val finishRefresh = view?.findViewById<SmartRefreshLayout?>(R.id.mSmartRefreshLayout)
            finishRefresh?.finishRefresh()
            if(list.isNotEmpty()){
                // The red dot depends only on the first entry; newCount sums new_read over this
                // page, e.g. values 1, 0, 1 publish 2.
                if(list[0].is_new == 1 || list[0].new_read == 1){
                    Event.UNREADREDDOT1.onNext(true)
                }else{
                    Event.UNREADREDDOT1.onNext(false)
                }
                var newCount = 0
                for (bean in list) {
                    newCount += bean.new_read
                }
                if(newCount>=0){
                    Event.NEED_ME_NEW_COUNT.onNext(newCount)
                }
            }else{
                Event.UNREADREDDOT1.onNext(false)
            }
            Event.APPROVE_ALL_COUNT.onNext(approveCount?.allCount)
            // Total and unread counts are published only while the pending filter (0) is active.
            if(mCheckStatus==0) {
                Event.NEED_ME_COUNT.onNext(count)
                if(unreadcount >= 0){
                    Event.NEED_ME_UNREAD_COUNT.onNext(unreadcount)
                }
            }
            // With filter 2 the three radio buttons, taken by child position, get the total count
            // and the going and done counts from approveCount.
            if(mCheckStatus ==2 ){
                (mRadioGroup?.getChildAt(0) as RadioButton).text ="全部·$count"
                (mRadioGroup?.getChildAt(1) as RadioButton).text = "待处理·${approveCount?.toMeGoingCount}"
                (mRadioGroup?.getChildAt(2) as RadioButton).text = "已处理·${approveCount?.toMeDoneCount}"
            }
            // Three cases: an empty later page only shows a toast and keeps the rows, a non-empty
            // page is appended, and an empty first page clears everything. Example: page 3 comes
            // back empty, mPage stays 3, so the next load-more asks for page 3 again.
            if (mPage > 1 && list.isEmpty()) {
                Toast.makeText(activity?.getApplicationContext(), "无更多数据", Toast.LENGTH_SHORT).show()
            } else if (list.isNotEmpty()) {
                mEmptyView?.setVisible(false)
                if (mApproveList == null) {
                    mApproveList = ArrayList()
                }
                // A first page replaces the earlier rows, so a refresh or filter switch does not
                // stack onto the old list.
                if (mPage == 1) {
                    mAdapter?.clearData()
                    mApproveList?.clear()
                }

                // The entry with id 1772 is always shown as new
                val it= list.listIterator()
                while(it.hasNext()){
                    val data=it.next()
                    if(data.id=="1772"){
                        data.is_new=1
                    }
                }
                mApproveList?.addAll(list)
                mAdapter?.setDatas(mApproveList)
                // The timer starts here only while visible; setUserVisibleHint starts it later
                // otherwise.
                if (isVisible) {
                    mAdapter?.startTimer()
                }
                // Raised only after rows arrive: loading page 1 leaves mPage at 2, so the next
                // load-more asks for page 2.
                mPage++
            } else {
                // A first page with none left empties the rows of the load before.
                mAdapter?.clearData()
                mApproveList?.clear()
                // Filter 2 gets its own empty-text resource; filters 0 and 1 share the other.
                val id = if (mCheckStatus == 2) R.string.empty_nead_approve_ else R.string.empty_nead_approve_text
                mEmptyView!!.setVisible(true)
                        .setFirstText(id)
                        .setOnClickListener(View.OnClickListener {
                            mEmptyView!!.setVisible(false)
                            setRefresh()
                        })
            }
        }

        // A failure keeps the current rows and mPage; the empty view's retry goes through
        // setRefresh and so reloads from page 1.
        override fun onFailure(msg: String?, responseCode: Int) {
            isRequest = false
            if (mPendingReload) {
                mPendingReload = false
                requestApproveList()
                return
            }
            val finishLoadMore = view?.findViewById<SmartRefreshLayout?>(R.id.mSmartRefreshLayout)
            finishLoadMore?.finishLoadMore()
            val finishRefresh = view?.findViewById<SmartRefreshLayout?>(R.id.mSmartRefreshLayout)
            finishRefresh?.finishRefresh()
            mEmptyView!!.setVisible(true)
                    .setFirstText("加载异常,请重新加载")
                    .setOnClickListener(View.OnClickListener {
                        if (mEmptyView != null) {
                            mEmptyView!!.setVisible(false)
                        }
                        setRefresh()
                    })
        }
    }
    /**
     * Opens the detail screen for a row; READ_LABEL is added only for a positive red_label, and
     * isSalaryType only for flow_type_id 25.
     */
    private val mOnItemClickListener = object : ApproveListAdapter.OnItemClickListener {
        override fun onItemClick(position: Int, bean: ApproveListBean?) {
            val bundle = Bundle().apply {
                putString("extra:id", bean?.id)
                if (!TextUtils.isEmpty(bean?.approve_type)) {
                    putString("extra:title", bean?.approve_type)
                }
                val i = bean!!.red_label
                if (i > 0) {
                    putInt("READ_LABEL", bean.red_label)
                }
                putInt("extra:type_id", OAApproveNewListActivity.institutiontype)
                putInt("extra:is_recycle_bin", 0)
                if (bean != null && bean.flow_type_id == 25){
                    putInt("isSalaryType", 1)
                }
            }
            // Request code 256 is what onActivityResult matches to reload the list on return.
            startActivityForResult(ApproveDetailsNewActivity::class.java, bundle, 256)
        }
    }


    /**
     * Sets only the top offset, so every row, the first included, gets the given gap above it.
     */
    class SpacesItemDecoration(private val space: Int) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            outRect.top = space
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered for the whole fragment lifetime, not the view's, so bus reloads arrive across
        // view recreation; onDestroy unregisters.
        EventBusUtils.register(this)
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?, tag: String?): View = inflater.inflate(R.layout.fragment_approve_common_list, container, false)


    override fun onDestroy() {
        super.onDestroy()
        // Drops the gathered rows together with the fragment; a later load starts a new list.
        mApproveList?.clear()
        mApproveList = null
        EventBusUtils.unRegister(this)
    }

    /**
     * Wires the recycler view, adapter, click listeners and refresh layout; rows are spaced 10 dp
     * apart, converted to pixels.
     */
    override fun findView() {
        mEmptyView = OAEmptyView(view)
        mEmptyView?.setImage(R.drawable.work_shenpi_wofaqide_img01)
        requireView().findViewById<RecyclerView>(R.id.mRecyclerView).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.mRecyclerView).addItemDecoration(SpacesItemDecoration(DensityUtil.dip2px(context, 10f)))
        mAdapter = ApproveListAdapter()
        requireView().findViewById<RecyclerView>(R.id.mRecyclerView).adapter = mAdapter
        mAdapter?.setOnItemClickListener(mOnItemClickListener)
        val refreshLayout: SmartRefreshLayout? = requireView().findViewById<SmartRefreshLayout?>(R.id.mSmartRefreshLayout)
        // Pull-down reloads from page 1, pull-up asks for the current mPage.
        refreshLayout?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                getLoadMoreList()
            }
            override fun onRefresh(refreshLayout: RefreshLayout) {
                setRefresh()
            }
        })
        // Urgency escalation: level 1 or 2 shows a confirm dialog that requests the next level,
        // e.g. level 2 sends request(3, id). Level 3 or more only explains that no further raise
        // is possible, and other values below 3 do nothing.
        mAdapter?.setOnItemTVClickListener(object : ApproveListAdapter.OnItemTVClickListener{
            override fun onItemClick(position: Int, bean: ApproveListBean?) {
                if (bean!!.level_status < 3) {
                    if (bean.level_status == 1) {
                        val unreadDialog = CustomDialog.Builder(context)
                                .setTitle("确认加急")
                                .setMessage("加急后，状态变更成“紧急状态”并向审批人发出提醒，在未完成审批的情况下，该审批件将每小时提醒一次")
                                .setPositiveButton(R.string.yes, object : DialogInterface.OnClickListener {
                                    override fun onClick(di: DialogInterface, i: Int) {
                                        // mOAApproveUrgentBiz is created in initialize, so it must
                                        // exist before a dialog can be confirmed.
                                        mOAApproveUrgentBiz!!.request(bean.level_status + 1, bean.id)
                                        di.dismiss()
                                    }
                                })
                                .setNegativeButton(R.string.cancel, object : DialogInterface.OnClickListener {
                                    override fun onClick(dialog: DialogInterface, which: Int) {
                                        dialog.dismiss()
                                    }
                                })
                                .create()
                        unreadDialog.show()
                    } else if (bean.level_status == 2) {
                        val unreadDialog = CustomDialog.Builder(context)
                                .setTitle("确认加急")
                                .setMessage("加急后，状态变更成“十万火急”并想审批人发出提醒，在未完成审批的情况下，该审批件将每小时提醒一次")
                                .setPositiveButton(R.string.yes, object : DialogInterface.OnClickListener {
                                    override fun onClick(di: DialogInterface, i: Int) {
                                        mOAApproveUrgentBiz!!.request(bean.level_status + 1, bean.id)
                                        di.dismiss()
                                    }
                                })
                                .setNegativeButton(R.string.cancel, object : DialogInterface.OnClickListener {
                                    override fun onClick(dialog: DialogInterface, which: Int) {
                                        dialog.dismiss()
                                    }
                                })
                                .create()
                        unreadDialog.show()
                    }
                } else {
                    val unreadDialog = CustomDialog.Builder(context)
                            .setTitle("无法加急")
                            .setMessage("当前已是“十万火急”状态，无法再次加急，您可点击头像发起聊天联系审批人或留言")
                            .setPositiveButton("我知道了", "#4cb6ff", object : DialogInterface.OnClickListener {
                                override fun onClick(di: DialogInterface, i: Int) {
                                    di.dismiss()
                                }
                            })
                            .create()
                    unreadDialog.show()
                }
            }

            // Opens the same detail screen as a row tap, but sends isApprove 0 and no READ_LABEL.
            override fun onItemTvClick(position: Int, bean: ApproveListBean?) {
                val bundle = Bundle()
                bundle.putString("extra:id", bean?.id)
                if (!TextUtils.isEmpty(bean?.approve_type)) {
                    bundle.putString("extra:title", bean?.approve_type)
                }
                bundle.putInt("extra:type_id", OAApproveNewListActivity.institutiontype)
                bundle.putInt("extra:is_recycle_bin", 0)
                bundle.putInt("isApprove", 0)
                if (bean != null && bean.flow_type_id == 25){
                    bundle.putInt("isSalaryType", 1)
                }
                startActivityForResult(ApproveDetailsNewActivity::class.java, bundle, 256)
            }
        })

    }

    /**
     * check_status defaults to 0; the filter stub is inflated only for 2, so the radio group
     * exists only when the fragment starts with that filter.
     */
    override fun initialize() {
        arguments?.let {
            mCheckStatus = it.getInt("check_status", 0) // 0 待审批 1 已审批 2 全部
            if(mCheckStatus==2){
                initViewStub()
            }
        }
        requestApproveList()
        // A successful escalation reloads page 1 by calling mApproveListBiz directly, bypassing
        // requestApproveList.
        mOAApproveUrgentBiz = OAApproveUrgentBiz(object :OAApproveUrgentBiz.OnListener{
            override fun onSuccess(response: String) {
                mPage = 1
                mApproveListBiz?.request(mPage, mType, mCheckStatus)
            }
            override fun onFail(msg: String, responseCode: Int) {
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show()
            }
        })
    }

    override fun onClick(v: View?) {}

    /**
     * Runs once while the base class flags isFirst and isCreateView are both set, and clears
     * isFirst so later resumes skip it.
     */
    override fun onResume() {
        super.onResume()
        if (isFirst && isCreateView) {
            isFirst = false
            mAdapter?.startTimer()
        }
    }

    /**
     * The only place mApproveListBiz is created; setRefresh and getLoadMoreList reach it only
     * through a null-safe call.
     */
    private fun requestApproveList() {
        if (mApproveListBiz == null) {
            mApproveListBiz = ApproveListBiz(mCallback)
        }
        // Only one list request may be pending. A filter change made while one is pending is
        // sent once the pending one returns, and that older response is dropped.
        if (!isRequest) {
            mApproveListBiz?.request(mPage, mType, mCheckStatus)
            isRequest = true
        } else {
            mPendingReload = true
        }
    }

    /**
     * A ViewStub can be inflated only once, so the inflated view is kept and reused on later
     * calls.
     */
    private fun initViewStub(){
        if (mViewstubFilterOption == null) {
            val viewStub = requireView().findViewById<ViewStub>(R.id.viewstub_filter_option)
            mViewstubFilterOption = viewStub.inflate()
        }
        mRadioGroup = mViewstubFilterOption?.findViewById(R.id.rg_filter)
        mRadioGroup?.setOnCheckedChangeListener(this)
    }

    /**
     * Unlike requestApproveList, a call made while a request is out sends nothing and does not set
     * mPendingReload.
     */
    fun setRefresh() {
        mPage = 1
        Log.i("TTT", "mPage="+mPage)
        if (!isRequest) {
            mApproveListBiz?.request(mPage, mType, mCheckStatus)
            isRequest = true
        }
    }

    /**
     * Asks for mPage, which already points past the last page appended.
     */
    private fun getLoadMoreList() {
        if (!isRequest) {
            mApproveListBiz?.request(mPage, mType, mCheckStatus)
            isRequest = true
        }
    }

    /**
     * Mirrors mCallback.onSuccess without the pending-reload check and accepts a null list. On an
     * empty first page it shows the empty view but leaves the old rows in place.
     */
    private fun handleSuccess(unreadcount: Int,list: List<ApproveListBean>?, count: Int, approveCount: ApproveCountModel?) {
        isRequest = false
        val finishLoadMore = requireView().findViewById<SmartRefreshLayout?>(R.id.mSmartRefreshLayout)
        finishLoadMore?.finishLoadMore()
        val finishRefresh = requireView().findViewById<SmartRefreshLayout?>(R.id.mSmartRefreshLayout)
        finishRefresh?.finishRefresh()
        if(list != null && list.isNotEmpty()){
            if(list[0].is_new == 1 || list[0].new_read == 1){
                Event.UNREADREDDOT1.onNext(true)
            }else{
                Event.UNREADREDDOT1.onNext(false)
            }
            var newCount = 0
            for (bean in list) {
                newCount += bean.new_read
            }
            if(newCount>=0){
                Event.NEED_ME_NEW_COUNT.onNext(newCount)
            }
        }else{
            Event.UNREADREDDOT1.onNext(false)
        }
        Event.APPROVE_ALL_COUNT.onNext(approveCount?.allCount)

        if(mCheckStatus==0) {
            Event.NEED_ME_COUNT.onNext(count)
            if(unreadcount >= 0){
                Event.NEED_ME_UNREAD_COUNT.onNext(unreadcount)
            }
        }
        if(mCheckStatus ==2 ){
            (mRadioGroup?.getChildAt(0) as RadioButton).text ="全部·$count"
            (mRadioGroup?.getChildAt(1) as RadioButton).text= "待处理·${approveCount?.toMeGoingCount}"
            (mRadioGroup?.getChildAt(2) as RadioButton).text= "已处理·${approveCount?.toMeDoneCount}"
        }
        if (mPage > 1 && list!!.isEmpty()) {
            Toast.makeText(activity?.getApplicationContext(), "无更多数据", Toast.LENGTH_SHORT).show()
        } else if (list != null && list.isNotEmpty()) {
            mEmptyView?.setVisible(false)
            if (mApproveList == null) {
                mApproveList = ArrayList()
            }
            if (mPage == 1) {
                mAdapter?.clearData()
                mApproveList?.clear()
            }
            // The entry with id 1772 is always shown as new
            val it=list.listIterator()
            while(it.hasNext()){
                val data=it.next()
                if(data.id=="1772"){
                    data.is_new=1
                }
            }
            mApproveList?.addAll(list)
            mAdapter?.setDatas(mApproveList)
            if (isVisible) {
                mAdapter?.startTimer()
            }
            mPage++
        } else {
            val id = if (mCheckStatus == 2) R.string.empty_nead_approve_ else R.string.empty_nead_approve_text
            mEmptyView!!.setVisible(true)
                    .setFirstText(id)
                    .setOnClickListener(View.OnClickListener {
                        mEmptyView!!.setVisible(false)
                        setRefresh()
                    })
        }
    }

    /**
     * Any result code for request 256 triggers a reload, so edits made on the detail screen show
     * up on return.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode==256 ){
            setRefresh()
        }
    }

    /**
     * Greenrobot's BACKGROUND mode delivers this off the main thread; only UPDATE_APPROVE messages
     * cause a reload.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onMessageEvent(message : EventBusMessage){
        if(message.type == EventBusConfig.UPDATE_APPROVE){
            setRefresh()
        }
    }

    /**
     * Each known button resets to page 1, sets the filter and goes through requestApproveList, so
     * a switch made while a load is out is queued, not lost; other ids are ignored.
     */
    override fun onCheckedChanged(radioGroup: RadioGroup, checkedId: Int) {
        when(checkedId){
            R.id.rbt_todo->{
                mPage = 1
                mCheckStatus = 0 // 0 待审批 1 已审批 2 全部
                requestApproveList()
            }
            R.id.rbt_processed->{
                mPage = 1
                mCheckStatus = 1 // 0 待审批 1 已审批 2 全部
                requestApproveList()
            }
            R.id.rbt_all->{
                mPage = 1
                mCheckStatus = 2 // 0 待审批 1 已审批 2 全部
                requestApproveList()
            }
        }
    }

    /**
     * Becoming visible re-initialises and starts the adapter's timer, and hiding clears it; before
     * findView mAdapter is null and nothing happens.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if(isVisibleToUser){
            mAdapter?.initTimer()
            mAdapter?.startTimer()
        }else{
            mAdapter?.clearTimer()
        }
    }

    /**
     * The adapter outlives the view in its field, so its timer is cleared here when the view is
     * torn down.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        mAdapter?.clearTimer()
    }
}
