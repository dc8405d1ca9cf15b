/*
 * Shows a list of visitor-check items in a pull-to-refresh RecyclerView and reloads it from the
 * server. initialize creates the loading dialog and the CommonHttpBiz request, and initRequest
 * fires the first load. The request's callbacks refill the shared mData list, refresh the adapter,
 * show or hide the empty view and pass the total count to the host activity. Pull-to-refresh,
 * tapping the empty view and EventBus visitor messages all reload through getData. Adapter
 * callbacks receive a row index into mData and use it to open a map or share an invitation link.
 */
package com.app.zsha.oa.visitor.ui

import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.app.library.activity.BaseFragment
import com.app.library.utils.event_utils.EventBusMessage
import com.app.library.utils.event_utils.EventBusVisitorMessage
import com.app.zsha.R
import com.app.zsha.biz.CommonHttpBiz
import com.app.zsha.db.DaoSharedPreferences
import com.app.zsha.dialog.RequestLoadingDialog
import com.app.zsha.extend.gone
import com.app.zsha.extend.setOnRxClickListener
import com.app.zsha.extend.visible
import com.app.zsha.oa.http.DataManager
import com.app.zsha.oa.util.GeoUtil
import com.app.zsha.oa.visitor.adapter.OAVisitorCheckAdapter
import com.app.zsha.oa.visitor.bean.OAVisitorCheckBean
import com.app.zsha.oa.visitor.bean.OAVisitorCheckBean.OAVisitorCheckItemBean
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class OAVisitorCheckFragment : BaseFragment() {

    companion object {

        fun newInstance(): OAVisitorCheckFragment {
            val args = Bundle()
            val fragment = OAVisitorCheckFragment()
            fragment.arguments = args
            return fragment
        }
    }


    private var mRootView: View? = null
    private var mAdapter: OAVisitorCheckAdapter? = null//条目适配器;

    private var mLoadingDialog: RequestLoadingDialog? = null

    private var mData: MutableList<OAVisitorCheckItemBean> = mutableListOf()//条目数据

    /**
     * The inflated root is cached, so a recreated view returns the same View instance. The !!
     * assumes inflater was non-null on the first call.
     */
    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?, tag: String?): View {
        if (null == mRootView) {
            mRootView = inflater?.inflate(R.layout.fragment_oa_visitor_check, container, false)
        }
        return mRootView!!
    }

    /**
     * The adapter is built over mData. Later loads change that list in place with clear and addAll
     * instead of reassigning it, which is why notifyDataSetChanged is enough to redraw.
     */
    override fun findView() {
        //初始化适配器;
        mAdapter = OAVisitorCheckAdapter(mData)
        //点击地图
        mAdapter?.onGeoClickListener = {
            val bean = mData[it]
            GeoUtil.openGeoByAddress(requireActivity(), bean.address.toString(), bean.latitude, bean.longitude)
        }
        //分享访客邀请
        mAdapter?.onWriteClickListener = {
            val url = "https://visitor.example/" + mData[it].url
            val title = "来自好友：${DaoSharedPreferences.getInstance().userInfo.name}访客邀请"
            val content = "您有一个新的访客邀请，请点击链接【${url}】"
            OAVisitorWebActivity.launch(requireActivity(), url, title, content)
        }
        //初始化条目;
        val recyclerView: RecyclerView = requireView().findViewById(R.id.rv)
        recyclerView.adapter = mAdapter

        initSmart()

        val empty: View = requireView().findViewById(R.id.empty)
        empty.setOnRxClickListener {
            getData()
        }
    }

    private fun initSmart() {
        val smartRefreshLayout: SmartRefreshLayout = requireView().findViewById(R.id.srl)
        smartRefreshLayout.setOnRefreshListener {
            getData()
        }
        // Load-more is turned off because every getData call replaces the whole list; only refresh
        // is used.
        smartRefreshLayout.setEnableLoadMore(false)
    }

    override fun initialize() {
        mLoadingDialog = RequestLoadingDialog(requireActivity())
        initRequest()


    }

    private var mRequest: CommonHttpBiz<OAVisitorCheckBean>? = null
    private fun initRequest() {
        mRequest = CommonHttpBiz(OAVisitorCheckBean::class.java)
                .onSuccess {
                    // finishRefresh is called on both success and error, so the refresh spinner
                    // stops however the request ends.
                    requireView().findViewById<SmartRefreshLayout>(R.id.srl).finishRefresh()
                    mData.clear()
                    // A null response or a null checkBean leaves mData empty, which then shows the
                    // empty view.
                    mData.addAll(it?.checkBean ?: mutableListOf())
                    mAdapter?.notifyDataSetChanged()
                    if (mData.isEmpty()) {
                        requireView().findViewById<View>(R.id.empty).visible()
                    } else {
                        requireView().findViewById<View>(R.id.empty).gone()
                    }
                    //更新父页面的数量;
                    val activity = activity
                    // The count reaches the parent only when the host is an
                    // OAVisitorCheckActivity, and totalCount may be passed as null.
                    if (activity is OAVisitorCheckActivity) {
                        activity.updateCheckNum(it?.totalCount)
                    }
                }
                .onError { msg, code ->
                    requireView().findViewById<SmartRefreshLayout>(R.id.srl).finishRefresh()
                    // On error the empty view is shown even if old rows are still in mData, so a
                    // tap on it retries the request.
                    requireView().findViewById<View>(R.id.empty).visible()
                    toast(msg)
                }
        getData()
    }

    private fun getData() {
        // mRequest stays null until initRequest runs, so any call made before initialize is
        // skipped by the safe call.
        mRequest?.request("api/wuye/getMyVistorQr", DataManager.getKeyAndCompanyId(), mLoadingDialog)
    }

    /**
     * With BACKGROUND mode, an event posted from the main thread is handled on a background
     * thread, so getData may start off the main thread.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onMessageEvent(message: EventBusMessage) {
        when (message.obj) {
            is EventBusVisitorMessage -> {
                //获取数据;
                getData()
            }
        }
    }

    override fun useEventBus(): Boolean {
        return true
    }
}
