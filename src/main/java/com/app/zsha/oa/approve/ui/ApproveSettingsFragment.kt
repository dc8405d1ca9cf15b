/*
 * Shows a two-column grid of approval flow types for one of two categories, chosen by the "type"
 * argument (1 or 2). It uses a list passed in the arguments when there is one, and otherwise
 * requests the list through GetFlowTypeListBiz, whose callback fills the cache for the current
 * type. The fragment is registered with EventBus from findView until onDestroy, so a
 * SettingMessage can refetch the list and tell the main screen to update. Tapping a cell opens
 * ApproveFlowSettingsActivity with that item. initialize uses mAdapter, so findView must run
 * before it.
 */
package com.app.zsha.oa.approve.ui

import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.app.library.activity.BaseFragment
import com.app.library.utils.LogUtil
import com.app.library.utils.event_utils.EventBusConfig
import com.app.library.utils.event_utils.EventBusMessage
import com.app.library.utils.event_utils.EventBusUtils
import com.app.library.utils.event_utils.SettingMessage
import com.app.zsha.R
import com.app.zsha.oa.approve.adapter.ApproveSettingsAdapter
import com.app.zsha.oa.approve.biz.GetFlowTypeListBiz
import com.app.zsha.oa.approve.model.FlowTypeListModel
import com.xclcharts.common.DensityUtil
import kotlinx.android.synthetic.main.fragment_approve_settings.view.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ApproveSettingsFragment : BaseFragment() {

    private lateinit var mAdapter: ApproveSettingsAdapter

    /**
     * Cached list for each category. Null means not loaded yet, and initialize then issues a
     * request instead of filling the adapter.
     */
    private var mPersonalFlowTypeList: List<FlowTypeListModel.FlowTypeListModelItem>? = null
    private var mAffairsFlowTypeList: List<FlowTypeListModel.FlowTypeListModelItem>? = null

    /**
     * Created on the first request and reused after that, so every refresh goes to the same
     * mFlowListCallback.
     */
    private var getFlowTypeList: GetFlowTypeListBiz? = null

    /**
     * 1 selects the personal list and 2 the affairs list. Any other value matches no branch below,
     * so nothing is loaded or opened.
     */
    private var mType = 1

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?, tag: String?): View {
        return inflater.inflate(R.layout.fragment_approve_settings, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()

        mPersonalFlowTypeList = null
        mAffairsFlowTypeList = null
        // Pairs with the register call in findView, so no events are delivered after destruction.
        EventBus.getDefault().unregister(this)
    }

    override fun findView() {
        EventBus.getDefault().register(this)
        val mLayoutManager = GridLayoutManager(context, 2)
        view!!.recycler_view.layoutManager = mLayoutManager
        mAdapter = ApproveSettingsAdapter(view!!.recycler_view)
        // Adds 15dp, converted to pixels, as spacing around each grid cell.
        view!!.recycler_view.addItemDecoration(SpacesItemDecoration(DensityUtil.dip2px(context, 15f)))
        view!!.recycler_view.adapter = mAdapter

        mAdapter?.setOnItemClickListener(mOnItemClickListener)
    }

    override fun initialize() {
        if (arguments != null) {
            // Falls back to type 1 when the key is missing.
            mType = arguments!!.getInt(EXTRA_TYPE, 1)
            mPersonalFlowTypeList = arguments?.getParcelableArrayList("personal_flow_list")
            mAffairsFlowTypeList = arguments?.getParcelableArrayList("affairs_flow_list")
        }

        when {
            // A list passed in the arguments takes priority over the network. For example, type 2
            // with no affairs list calls request(2).
            mType == 1 -> {
                if (mPersonalFlowTypeList != null) {
                    mAdapter.setDatas(mPersonalFlowTypeList)
                } else {
                    getFlowTypeList(mType)
                }
            }
            mType == 2 -> {
                if (mAffairsFlowTypeList != null) {
                    mAdapter.setDatas(mAffairsFlowTypeList)
                } else {
                    getFlowTypeList(mType)
                }
            }
        }
    }

    override fun onClick(v: View) {

    }

    private val mFlowListCallback = object : GetFlowTypeListBiz.CallBackListener {
        override fun onSuccess(response: MutableList<FlowTypeListModel.FlowTypeListModelItem>?) {
            LogUtil.info(javaClass, "这是什么鬼, 刷新审批设置  onSuccess")

            // mType is read when the response arrives, so the result is cached under the current
            // category, which the click handler later indexes.
            if (mType == 1) {
                mPersonalFlowTypeList = response
                mAdapter.setDatas(mPersonalFlowTypeList)
            } else if (mType == 2) {
                mAffairsFlowTypeList = response
                mAdapter.setDatas(mAffairsFlowTypeList)
            }
        }

        override fun onFailure(msg: String?, errorCode: Int) {
            LogUtil.info(javaClass, "这是什么鬼, 刷新审批设置  onFailure")
        }

    }

    /**
     * Only starts the request; the result arrives later in mFlowListCallback.onSuccess.
     */
    private fun getFlowTypeList(oaType: Int) {
        if (getFlowTypeList == null) {
            getFlowTypeList = GetFlowTypeListBiz(mFlowListCallback)
        }
        getFlowTypeList?.request(oaType)
        LogUtil.info(javaClass, "这是什么鬼, 刷新审批设置  getFlowTypeList.isNull->${getFlowTypeList == null} ," +
                "mFlowListCallback.isNull->${mFlowListCallback == null}")
    }

    /**
     * 收到刷新通知
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onMessageEvent(message: SettingMessage) {
        LogUtil.info(javaClass, "收到刷新通知")
        // Refetches the current category, then posts UPDATE_APPROVE_INDEX with mType so the main
        // screen can refresh its state.
        getFlowTypeList(mType)

        // 修改时, 通知主界面更新状态
        EventBusUtils.post(EventBusMessage(EventBusConfig.UPDATE_APPROVE_INDEX, mType))
    }

    private val mOnItemClickListener = object : ApproveSettingsAdapter.OnItemClickListener {
        override fun onItemClick(position: Int) {
            val i = Intent(context, ApproveFlowSettingsActivity::class.java)
            if (mType == 1) {
                // position indexes the same cached list that was handed to the adapter. If that
                // cache is null, the extra is null.
                i.putExtra(EXTRA_FLOW_TYPE_MODEL, mPersonalFlowTypeList?.get(position))
            } else if (mType == 2) {
                i.putExtra(EXTRA_FLOW_TYPE_MODEL, mAffairsFlowTypeList?.get(position))
            }

            startActivity(i)
        }

    }

    inner class SpacesItemDecoration(private val space: Int) : RecyclerView.ItemDecoration() {

        override fun getItemOffsets(outRect: Rect, view: View,
                                    parent: RecyclerView, state: RecyclerView.State) {
            // Only the left and top are offset, so each cell gets the gap on those two sides only.
            outRect.left = space
            outRect.top = space
        }
    }

    companion object {
        /**
         * Keys shared by the fragment arguments and the Intent extras.
         */
        const val EXTRA_TYPE = "type"
        const val EXTRA_FLOW_TYPE_MODEL = "flow_type_model"

    }
}
