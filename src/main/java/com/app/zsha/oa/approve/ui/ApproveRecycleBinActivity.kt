/*
 * Shows the approvals held in a recycle bin as a paged, swipeable list, and lets the user open or
 * permanently delete each item. initialize builds the adapter, wires the item callbacks and starts
 * the first page request. Every list request returns through the shared mCallBackListener, where
 * isLoadMore decides whether the page is appended or replaces the list. isRequest keeps a second
 * request from starting while one is pending. Pull-to-refresh, the return from the detail screen
 * and an UPDATE_APPROVE EventBus message all end in setRefresh, which reloads page 0.
 */
package com.app.zsha.oa.approve.ui

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.content.Intent

import com.app.library.activity.BaseFragmentActivity
import com.app.library.utils.event_utils.EventBusConfig
import com.app.library.utils.event_utils.EventBusMessage
import com.app.zsha.R
import com.app.zsha.oa.activity.OAApproveNewListActivity
import com.app.zsha.oa.approve.adapter.SceneWorkAdapter
import com.app.zsha.oa.approve.biz.DelFlowRecycleBiz
import com.app.zsha.oa.approve.biz.GetFlowRecycleListBiz
import com.app.zsha.oa.approve.model.ApproveRecycleBinModel
import com.app.zsha.widget.SlideRecyclerView
import com.app.zsha.utils.CustomDialog
import com.app.zsha.utils.ToastUtil
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import kotlinx.android.synthetic.main.activity_approve_recycle_bin.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ApproveRecycleBinActivity : BaseFragmentActivity() {

    /**
     * Created lazily by requestFlowRecycleList, so setRefresh and getLoadMoreList do nothing until
     * initialize has run.
     */
    private var mFlowRecycleListBiz: GetFlowRecycleListBiz? = null
    var mAdapter: SceneWorkAdapter? = null
    /**
     * Index of the last requested page, starting at 0; load-more moves it up by one before
     * requesting.
     */
    private var mPage = 0
    private val mPageSize = 20
    /**
     * Records which kind of request is pending, so the shared callback knows whether to append or
     * replace and which SmartRefreshLayout finish call to make.
     */
    private var isLoadMore = false
    private var isRequest = false

    override fun findView() {

    }

    override fun onCreate(savedInstanceState: Bundle?, persistentState: String?) {
        setContentView(R.layout.activity_approve_recycle_bin)
        // Registered here and unregistered in onDestroy, so onMessageEvent only receives messages
        // while this activity exists.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }


    override fun initialize() {
        val linearLayoutManager = LinearLayoutManager(mContext)
        linearLayoutManager.orientation = RecyclerView.VERTICAL
        mSlideRecyclerView.layoutManager = linearLayoutManager
        val dataList = mutableListOf<ApproveRecycleBinModel>()
        mAdapter = SceneWorkAdapter(dataList)
        mSlideRecyclerView.adapter = mAdapter
        mAdapter?.setOnItemToDetailClick1(object : SceneWorkAdapter.OnItemToDetailClick {
            override fun setOnItemToDetailClick(position: Int, bean: ApproveRecycleBinModel) {
                val bundle = Bundle()
                bundle.putString("extra:id", bean.id)
                if (!TextUtils.isEmpty(bean.search_title)) {
                    bundle.putString("extra:title", bean.search_title)
                }
                bundle.putInt("extra:type_id", OAApproveNewListActivity.institutiontype)
                // Tells the detail screen that the item is being opened from the recycle bin.
                bundle.putInt("extra:is_recycle_bin", 1)
                // request code 338: refresh the list when the detail screen returns
                startActivityForResult(ApproveDetailsNewActivity::class.java, bundle, 338)
            }

        })
        mAdapter?.setOnDeleteItemClick1(object : SceneWorkAdapter.OnDeleteItemClick {
            override fun setOnDeleteItemClick(position: Int, bean: ApproveRecycleBinModel) {
                // The dialog is built each time a delete is tapped, so the position and bean
                // captured here belong to the swiped row.
                val dialog: Dialog? = CustomDialog.Builder(this@ApproveRecycleBinActivity)
                        .setMessage("确认删除该审批单？确认删除后将无法找回！")
                        .setPositiveButton(R.string.yes, DialogInterface.OnClickListener { dialog, _ ->
                            val id = bean.id
                            // With a null id no delete request is sent.
                            if (id != null) {
                                DelFlowRecycleBiz(object : DelFlowRecycleBiz.CallBackListener {
                                    override fun onSuccess(response: String?) {
                                        // Removes the row by the position captured when the dialog
                                        // opened, then shows error_view if that was the last item.
                                        mAdapter!!.data.removeAt(position)
                                        mAdapter?.notifyDataSetChanged()
                                        if (mAdapter!!.data.isEmpty()) error_view.visibility = View.VISIBLE
                                        // Each outcome, including cancel, closes the open swipe
                                        // menu so the row slides back.
                                        mSlideRecyclerView.closeMenu()
                                        ToastUtil.showTosat(this@ApproveRecycleBinActivity, "删除成功")
                                    }

                                    override fun onFailure(msg: String?, responseCode: Int) {
                                        ToastUtil.showTosat(this@ApproveRecycleBinActivity, msg)
                                        mSlideRecyclerView.closeMenu()
                                    }

                                }).request(id.toInt())
                            }
                        })
                        .setNegativeButton(R.string.cancel, DialogInterface.OnClickListener { dialog, _ ->
                            dialog.dismiss()
                            mSlideRecyclerView.closeMenu()
                        })
                        .create()
                dialog!!.show()
            }

        })
        // Loads page 0 and creates mFlowRecycleListBiz, which the pull-to-refresh and load-more
        // handlers below depend on.
        requestFlowRecycleList()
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

    }
    /**
     * Resets to page 0 even when a request is already pending; in that case nothing is sent and
     * the pending request's result is handled as before.
     */
    fun setRefresh() {
        mPage = 0
        if (!isRequest) {
            mFlowRecycleListBiz?.request(mPage, mPageSize)
            isRequest = true
            isLoadMore = false
        }
    }

    private fun getLoadMoreList() {
        if (!isRequest) {
            // Pre-increments the page, for example from 0 to 1 on the first pull-up; onFailure
            // undoes this step.
            mFlowRecycleListBiz?.request(++mPage, mPageSize)
            isRequest = true
            isLoadMore = true
        }
    }

    /**
     * Shared callback for every page request, whether initial, refresh or load-more.
     */
    private val mCallBackListener = object : GetFlowRecycleListBiz.CallBackListener {
        override fun onSuccess(data: MutableList<ApproveRecycleBinModel>?) {
            isRequest = false
            // Reads the flag once, so the branch chosen matches the request that produced this
            // response.
            val isLoadMore: Boolean = isLoadMore
            val datasize: Int? = data?.size
            if (isLoadMore) {
                mSmartRefreshLayout.finishLoadMore()
                if (datasize!! > 0) {
                    mAdapter?.addData(data)
                } else {
                    // An empty load-more page keeps mPage at the new value and only shows a toast.
                    ToastUtil.showLong(this@ApproveRecycleBinActivity, "没有更多了")
                }
            } else {
                mSmartRefreshLayout.finishRefresh()
                // A first page replaces the adapter's items; an empty one also shows error_view.
                mAdapter?.replaceData(data)
                if (datasize!! > 0) {
                    error_view.visibility = View.GONE
                } else {
                    error_view.visibility = View.VISIBLE
                }
            }
        }

        override fun onFailure(msg: String?, responseCode: Int) {
            isRequest = false
            // A failed load-more leaves the list and error_view unchanged, and the next pull-up
            // asks for the same page again.
            if (isLoadMore) {
                mSmartRefreshLayout.finishLoadMore()
                // Rolls back the page increment, for example from 2 to 1, so the next load-more
                // asks for page 2 again.
                mPage--
            } else {
                mSmartRefreshLayout.finishRefresh()
                // A failed refresh keeps the existing rows but shows error_view over them.
                error_view.visibility = View.VISIBLE
            }
        }


    }

    private fun requestFlowRecycleList() {
        // The same biz instance and callback are reused for all later page requests.
        if (mFlowRecycleListBiz == null) {
            mFlowRecycleListBiz = GetFlowRecycleListBiz(mCallBackListener)
        }
        mFlowRecycleListBiz?.request(mPage, mPageSize)
    }

    override fun onClick(v: View) {

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Matches the request code passed to startActivityForResult for the detail screen,
        // whatever the result code.
        if (338 == requestCode) {
            setRefresh()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(message: EventBusMessage) {
        val type = message.type
        // Clears the request gate for every message type, so an UPDATE_APPROVE refresh goes out
        // even if an earlier request has not answered.
        isRequest = false
        if (type == EventBusConfig.UPDATE_APPROVE) {
            setRefresh()
        }
    }
}
