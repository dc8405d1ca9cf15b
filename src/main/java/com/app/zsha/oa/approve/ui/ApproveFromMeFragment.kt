/*
 * Shows a paged list of approvals the user started, with an optional filter bar for to-do,
 * processed and all states, and lets the user raise an item's urgency. Every list load goes
 * through requestApproveList, where isRequest and mPendingReload allow one request in flight at a
 * time. mCallback clears that flag, replays a deferred reload or applies the page, publishes
 * counts on Event streams and merges rows into mApproveList and the adapter. Pull-to-refresh,
 * filter taps, urgency success and UPDATE_APPROVE messages all restart from page 1. Adapter timers
 * follow visibility and view lifetime.
 */
package com.app.zsha.oa.approve.ui

import android.content.DialogInterface
import android.graphics.Rect
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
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
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.xclcharts.common.DensityUtil
import kotlinx.android.synthetic.main.fragment_approve_common_list.*

import java.util.ArrayList

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ApproveFromMeFragment : BaseFragment(), RadioGroup.OnCheckedChangeListener {

    private var mApproveListBiz: ApproveListBiz? = null
    var mAdapter: ApproveListAdapter? = null
    /**
     * Holds every row loaded so far across pages; the adapter is handed this same accumulated list
     * after each page.
     */
    var mApproveList: ArrayList<ApproveListBean>? = null
    /**
     * Next page number to ask for. setRefresh and onCheckedChanged set it back to 1, and mCallback
     * increments it only after a page that brought rows, so after pages 1 and 2 succeed it is 3.
     */
    var mPage = 1
    /**
     * True from the moment a list request is sent until mCallback's onSuccess or onFailure runs.
     */
    var isRequest: Boolean = false
    /**
     * Set when a reload is asked for while a request is in flight; the callback clears it and
     * sends a fresh request instead of applying that response.
     */
    private var mPendingReload = false
    var mEmptyView: OAEmptyView? = null
    /**
     * Passed unchanged as the second argument of every list request.
     */
    private val mType = 1

    //我发起的会有一个转态
    var mCheckStatus = 0   //0 待办的 1完成的 2全部

    /**
     * Filter bar inflated from the view stub on first use and kept, so initViewStub inflates it
     * once.
     */
    private var mViewstubFilterOption: View? = null

    var mRadioGroup: RadioGroup? = null
    var mOAApproveUrgentBiz: OAApproveUrgentBiz? = null
    var uPosition: Int = -1   //要加急的条目的位置
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?, tag: String?): View {
        return inflater.inflate(R.layout.fragment_approve_common_list, container, false)
    }

    /**
     * Empties and drops the row list, and unregisters from EventBus to balance the register call
     * in findView.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (mApproveList != null) {
            mApproveList!!.clear()
        }
        mApproveList = null
        EventBusUtils.unRegister(this)
    }

    override fun findView() {

        // onMessageEvent only receives messages between this call and the unRegister in onDestroy.
        EventBusUtils.register(this)
        mEmptyView = OAEmptyView(view)
        if (mEmptyView != null) {
            mEmptyView!!.setImage(R.drawable.work_shenpi_wofaqide_img01)
        }
        mRecyclerView!!.layoutManager = LinearLayoutManager(context)
        // Every row gets a top gap of 10dp converted to pixels for the current screen density.
        mRecyclerView!!.addItemDecoration(SpacesItemDecoration(DensityUtil.dip2px(context, 10f)))
        mAdapter = ApproveListAdapter()
        mRecyclerView!!.adapter = mAdapter
        // A plain row tap opens the detail screen through mOnItemClickListener.
        mAdapter?.setOnItemClickListener(mOnItemClickListener)
        //下拉刷新  上拉加载
        if (mSmartRefreshLayout != null) {
            mSmartRefreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    getLoadMoreList()
                }

                override fun onRefresh(refreshLayout: RefreshLayout) {
                    setRefresh()
                }

            })

        }
        mAdapter?.setOnItemTVClickListener(object : ApproveListAdapter.OnItemTVClickListener {
            override fun onItemTvClick(position: Int, bean: ApproveListBean?) {
                // A tap on the row's text opens the same detail screen as a row tap.
                mOnItemClickListener.onItemClick(position, bean)
            }

            override fun onItemClick(position: Int, bean: ApproveListBean?) {
                // Urgency levels 1 and 2 can each be raised by one after confirmation; 3 or more
                // gets the "cannot raise" dialog. A level below 1, such as 0, passes the first
                // test but matches neither branch, so no dialog opens.
                if (bean!!.level_status < 3) {
                    if (bean.level_status == 1) {
                        val dialog = CustomDialog.Builder(context).setTitle("确认加急")
                                .setMessage("加急后，状态变更成“紧急状态”并向审批人发出提醒，在未完成审批的情况下，该审批件将每小时提醒一次")
                                .setPositiveButton(R.string.yes, DialogInterface.OnClickListener { di, i ->

                                    uPosition = position   //要加急的条目的位置
                                    //调用请求接口
                                    mOAApproveUrgentBiz!!.request(bean.level_status + 1, bean.id)

                                    di.dismiss()
                                }).setNegativeButton(R.string.cancel, DialogInterface.OnClickListener { di, i ->
                                    di.dismiss()
                                }).create()
                        dialog.show()
                    } else if (bean.level_status == 2) {
                        val dialog = CustomDialog.Builder(context).setTitle("确认加急")
                                .setMessage("加急后，状态变更成“十万火急”并想审批人发出提醒，在未完成审批的情况下，该审批件将每小时提醒一次")
                                .setPositiveButton(R.string.yes, DialogInterface.OnClickListener { di, i ->

                                    uPosition = position   //要加急的条目的位置
                                    // Sends the next level, so 2 becomes 3. The outcome arrives in
                                    // the OAApproveUrgentBiz listener set up in initialize.
                                    mOAApproveUrgentBiz!!.request(bean.level_status + 1, bean.id)

                                    di.dismiss()
                                }).setNegativeButton(R.string.cancel, DialogInterface.OnClickListener { di, i ->
                                    di.dismiss()
                                }).create()
                        dialog.show()
                    }

                } else {
                    val dialog = CustomDialog.Builder(context).setTitle("无法加急")
                            .setMessage("当前已是“十万火急”状态，无法再次加急，您可点击头像发起聊天联系审批人或留言")
                            .setPositiveButton("我知道了", "#4cb6ff", DialogInterface.OnClickListener { di, i ->
                                di.dismiss()
                            }).create()
                    dialog.show()
                }

            }

        })
    }

    override fun initialize() {
        if (arguments != null) {
            // The check_status argument picks the starting filter, defaulting to 0 (to-do); only 2
            // (all) shows the filter bar.
            mCheckStatus = arguments!!.getInt("check_status", 0)   //获取分类的查看状态
            if (mCheckStatus == 2) {
                initViewStub()
            }
        }
        requestApproveList()

        mOAApproveUrgentBiz = OAApproveUrgentBiz(object : OAApproveUrgentBiz.OnListener {
            // Reloads from page 1 through setRefresh, so it waits for any pending list request.
            override fun onSuccess(response: String) {

                //进行一次全部刷新
                setRefresh()
            }

            override fun onFail(msg: String, responseCode: Int) {
                // On failure only a toast appears; the list is left as it was.
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show()
            }

        })

    }

    private fun requestApproveList() {
        if (mApproveListBiz == null) {
            mApproveListBiz = ApproveListBiz(mCallback)
        }
        // Only one list request may be pending. A filter change made while one is pending is
        // sent once the pending one returns, and that older response is dropped.
        if (!isRequest) {
            // The request carries mPage, mType and mCheckStatus as they are now; later changes
            // reach the server only through the deferred reload.
            mApproveListBiz?.request(mPage, mType, mCheckStatus)
            isRequest = true
        } else {
            // Several calls made during one pending request collapse into one reload, which uses
            // the latest mPage and mCheckStatus.
            mPendingReload = true
        }

    }

    //初始化 筛选
    private fun initViewStub() {
        // A ViewStub can inflate only once and leaves the hierarchy afterwards, so the kept view
        // stops a second call from looking it up again.
        if (mViewstubFilterOption == null) {
            val stub = view!!.findViewById<ViewStub>(R.id.viewstub_filter_option)
            mViewstubFilterOption = stub.inflate()
        }
        mRadioGroup = mViewstubFilterOption?.findViewById<RadioGroup>(R.id.rg_filter)
        mRadioGroup?.setOnCheckedChangeListener(this)
    }

    /**
     * Each filter button resets to page 1 and reloads with its status: all is 2, to-do 0,
     * processed 1. Other ids are ignored.
     */
    override fun onCheckedChanged(radioGroup: RadioGroup, checkedId: Int) {
        when (checkedId) {
            R.id.rbt_all -> {
                mPage = 1
                mCheckStatus = 2
                requestApproveList()
            }
            R.id.rbt_todo -> {
                mPage = 1
                mCheckStatus = 0
                requestApproveList()
            }
            R.id.rbt_processed -> {
                mPage = 1
                mCheckStatus = 1
                requestApproveList()
            }
        }
    }


    override fun onResume() {
        super.onResume()
        // Starts the adapter timer only on the first resume after the view exists; isFirst is then
        // cleared so later resumes skip this.
        if (isFirst && isCreateView) {
            isFirst = false
            mAdapter?.startTimer()
        }

    }

    /**
     * Shared entry for pull-to-refresh, urgency success, UPDATE_APPROVE messages and empty-view
     * taps; it goes through the single-request guard.
     */
    fun setRefresh() {
        mPage = 1
        requestApproveList()
    }

    //上拉加载更多
    private fun getLoadMoreList() {
        // Load more sends the current mPage, but unlike requestApproveList it does not defer: a
        // pull during a pending request is dropped.
        if (!isRequest) {
            mApproveListBiz?.request(mPage, mType, mCheckStatus)
            isRequest = true
        }

    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Timers follow the visibility hint: re-created and started when shown, cleared when
        // hidden. Nothing runs before the adapter exists.
        if (mAdapter != null) {
            if (isVisibleToUser) {
                mAdapter!!.initTimer()
                mAdapter!!.startTimer()
            } else {
                mAdapter!!.clearTimer()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the adapter timers once the view they drive is gone.
        if (mAdapter != null) {
            mAdapter!!.clearTimer()
        }
    }


    /**
     * Any UPDATE_APPROVE message reloads from page 1, after any list request that is still
     * pending has returned.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(message: EventBusMessage) {
        when (message.type) {
            EventBusConfig.UPDATE_APPROVE -> setRefresh()
        }
    }

    //审批Item点击事件
    private val mOnItemClickListener = object : ApproveListAdapter.OnItemClickListener {
        override fun onItemClick(position: Int, bean: ApproveListBean?) {


            // Extras for the detail screen, which is started with request code 256.
            val bundle = Bundle()
            bundle.putString("extra:id", bean?.id)
            if (!TextUtils.isEmpty(bean?.approve_type)) {
                bundle.putString("extra:title", bean?.approve_type)
            }

            // The red label count is passed under READ_LABEL only when it is above zero.
            if (bean?.red_label!! > 0) {
                bundle.putInt("READ_LABEL", bean!!.red_label)
            }

            bundle.putInt("extra:type_id", OAApproveNewListActivity.institutiontype)  //是企业组织事务的进入
            bundle.putInt("extra:is_recycle_bin", 0)
            bundle.putInt("isApprove",1)  //是OA审批事务
            if(bean?.flow_type_id==25){
                bundle.putInt("isSalaryType", 1)  //是否是工资审批试题，需要显示工资详情
            }
            startActivityForResult(ApproveDetailsNewActivity::class.java, bundle, 256)

        }
    }
    /**
     * Handles list responses. Both branches clear isRequest first, then check for a deferred
     * reload before touching the UI.
     */
    private val mCallback = object : ApproveListBiz.Callback {
        override fun onSuccess(unreadcount:Int, list: List<ApproveListBean>, count: Int,
                               approveCount: ApproveCountModel?) {

            // Cleared before the pending check so the replayed requestApproveList actually sends
            // instead of deferring again.
            isRequest = false
            // A pending reload means this response belongs to an older filter or page, so it is
            // discarded. The refresh indicators keep running until the reload returns.
            if (mPendingReload) {
                mPendingReload = false
                requestApproveList()
                return
            }
            if (mSmartRefreshLayout != null) {
                mSmartRefreshLayout.finishLoadMore()
            }
            if (mSmartRefreshLayout != null) {
                mSmartRefreshLayout.finishRefresh()
            }

            if (!list.isEmpty()) {
                // The unread red dot depends only on the first row's is_new and new_read flags.
                if(list[0].is_new==1||list[0].new_read==1){
                    Event.UNREADREDDOT3.onNext(true)
                }else {
                    Event.UNREADREDDOT3.onNext(false)
                }
                //进行加法运算
                var newCount: Int = 0
                // Sums new_read over the page, so rows with 1, 0 and 1 give 2.
                for (i in list) {
                    newCount += i.new_read
                }
                if(newCount>=0){
                    //我发起的事务，新的审批还没看的数量
                    Event.FROM_ME_NEW_COUNT.onNext(newCount)
                }

            }

            Event.APPROVE_ALL_COUNT.onNext(approveCount?.getAllCount())
            // The started-by-me total and the unread count for the to-do screen are published only
            // while the to-do filter is active.
            if (mCheckStatus == 0) {
                Event.FROM_ME_COUNT.onNext(count)   //更新数量

                //我发起的事务，待我审批还没看的数量
                if(unreadcount>=0){
                    Event.NEED_ME_UNREAD_COUNT.onNext(unreadcount)   //待我审批界面  未读数
                }

            }

            //如果是全部状态对应筛选
            if (mCheckStatus == 2) {
                //赋值生成筛选框文字
                val rbt_all = mRadioGroup?.getChildAt(0) as RadioButton
                // The filter buttons are read as the group's first three children in the order
                // all, to-do, processed, and are labelled with counts, e.g. a count of 12 gives
                // "全部·12".
                val rbt_todo = mRadioGroup?.getChildAt(1) as RadioButton
                val rbt_processed = mRadioGroup?.getChildAt(2) as RadioButton
                rbt_all.setText("全部·" + count)
                rbt_todo.setText("审批中·" + approveCount?.goingCount)
                rbt_processed.setText("已审批·" + approveCount?.doneCount)
            }

            // An empty page after the first only shows a toast. Rows and mPage stay as they were,
            // so the next load more asks for the same page again.
            if (mPage > 1 && list.isEmpty()) {
                Toast.makeText(if (activity==null) null else activity!!.applicationContext, "无更多数据", Toast.LENGTH_SHORT).show()
                return
            }
            if (!list.isEmpty()) {
                if (mEmptyView != null) {
                    mEmptyView!!.setVisible(false)
                }
                if (mApproveList == null) {
                    mApproveList = ArrayList<ApproveListBean>()
                }
                // Page 1 replaces the rows in the adapter and the list; later pages are appended.
                if (mPage == 1) {
                    if (mAdapter != null) {
                        mAdapter!!.clearData()
                    }
                    if (mApproveList != null) {
                        mApproveList!!.clear()
                    }
                }
                if (mApproveList != null) {
                    mApproveList!!.addAll(list)
                }

                if (mAdapter != null) {
                    // The adapter gets the whole accumulated list each time, not just the new
                    // page.
                    mAdapter!!.setDatas(mApproveList)
                }

                // The row timer restarts only while the fragment is visible.
                if (isVisible) {
                    mAdapter?.startTimer()
                }

                // Advances only after rows were added, so a failed or empty page is asked for
                // again next time.
                mPage++
            } else {
                // A first page with none left empties the rows of the load before. The empty text
                // differs between the all filter and the to-do/processed views. Tapping the empty
                // view reloads from page 1.
                mAdapter?.clearData()
                mApproveList?.clear()
                val mStringId = if (mCheckStatus == 2) R.string.empty_nead_approve_ else R.string.empty_from_me_approve_text
                mEmptyView!!.setVisible(true).setFirstText(mStringId).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        mEmptyView!!.setVisible(false)
                        setRefresh()
                    }
                }
                )
            }
        }

        override fun onFailure(msg: String?, responseCode: Int) {
            // On failure a deferred reload is replayed the same way as on success, and the error
            // is not shown.
            isRequest = false
            if (mPendingReload) {
                mPendingReload = false
                requestApproveList()
                return
            }
            if (mSmartRefreshLayout != null) {
                mSmartRefreshLayout.finishLoadMore()
                mSmartRefreshLayout.finishRefresh()
            }
            // The error text covers the list. Tapping it hides it and reloads from page 1, and
            // mPage stays unchanged until that reload returns.
            mEmptyView!!.setVisible(true).setFirstText("加载异常,请重新加载").setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    if (mEmptyView != null) {
                        mEmptyView!!.setVisible(false)
                    }
                    setRefresh()
                }
            }
            )
        }
    }

    /**
     * Adds the given gap above every row, including the first; the other sides get no offset.
     */
    class SpacesItemDecoration(private val space: Int) : RecyclerView.ItemDecoration() {

        override fun getItemOffsets(outRect: Rect,
                                    view: View, parent: RecyclerView, state: RecyclerView.State) {



            outRect.top = space
        }
    }

    override fun onClick(v: View?) {

    }


}
