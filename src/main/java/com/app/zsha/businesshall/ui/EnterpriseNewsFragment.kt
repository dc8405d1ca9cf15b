/*
 * Shows a paged, pull-to-refresh list of operation records fetched through EnterpriseNewsBiz for a
 * type read from the fragment arguments. initialize binds the adapter and listeners to the list,
 * then sends the first request. Pull-to-refresh reloads from page 0, and reaching the last item
 * asks for the next page. Replies arrive in onSuccess or onFailure, which end the refresh
 * indicator, update the shared mDatas list and show or hide the empty view.
 */
package com.app.zsha.businesshall.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.app.library.activity.BaseFragment
import com.app.library.utils.ToastUtil
import com.app.library.widget.pulltorefresh.PullToRefreshBase
import com.app.library.widget.pulltorefresh.PullToRefreshListView
import com.app.zsha.R
import com.app.zsha.businesshall.biz.EnterpriseNewsBiz
import com.app.zsha.oa.adapter.OAOperationRecordAdapter
import com.app.zsha.oa.bean.OAOperationRecordBean
import com.app.zsha.oa.widget.OAEmptyView
import android.widget.ListView

class EnterpriseNewsFragment : BaseFragment(), EnterpriseNewsBiz.OnCallbackListener,
        PullToRefreshBase.OnRefreshListener<ListView>, PullToRefreshBase.OnLastItemVisibleListener
{
    private var mAdapter: OAOperationRecordAdapter? = null
    private var mEmptyView: OAEmptyView? = null
    // Index of the next page to request; it moves forward only when a non-empty page arrives and
    // is reset to 0 for a reload.
    private var mPage = 0
    private var mEnterpriseNewsBiz: EnterpriseNewsBiz? = null
    // The adapter shows this one list; page 0 results replace its rows and later pages are
    // appended.
    private var mDatas= ArrayList<OAOperationRecordBean>()
    // Request type taken from the "type" argument
    private var mType = 1

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?, tag: String?): View {
        return inflater.inflate(R.layout.fragment_enterprise_news, container, false)
    }

    override fun findView() {
        mEmptyView = OAEmptyView(view!!);
    }

    override fun initialize() {
        var type = 1
        // With no arguments, or no "type" key, the request type stays 1.
        if(arguments!=null){
            type = arguments!!.getInt("type", 1)
        }
        mAdapter = OAOperationRecordAdapter(activity)
        view!!.findViewById<PullToRefreshListView>(R.id.list_view).adapter = mAdapter
        view!!.findViewById<PullToRefreshListView>(R.id.list_view).setOnRefreshListener(this)
        view!!.findViewById<PullToRefreshListView>(R.id.list_view).setOnLastItemVisibleListener(this)
        mAdapter?.setDataSource(mDatas)
        mType = type
        setRequest(type)
    }

    private fun setRequest(type:Int){

        if (mEnterpriseNewsBiz==null){
            // The biz object is created on first use and reused, and every request asks for 50
            // rows from page mPage.
            mEnterpriseNewsBiz = EnterpriseNewsBiz(this)
        }

        mEnterpriseNewsBiz?.request(mPage, 50, type)
    }

    override fun onSuccess(list: List<OAOperationRecordBean?>?) {
        view?.findViewById<PullToRefreshListView>(R.id.list_view)?.onRefreshComplete()
        // A page-0 reply, such as one after a pull-to-refresh, replaces whatever rows were shown.
        if(mPage == 0){
            if(mDatas?.size!! > 0){
                mDatas?.clear()
            }
        }
        if(list != null && list.isNotEmpty()){
            // For example, 50 rows on page 0 make mPage 1, so the next last-item scroll asks for
            // page 1; an empty reply leaves mPage unchanged.
            mPage++
            mDatas.addAll(list as Collection<OAOperationRecordBean>)
            mEmptyView?.setVisible(false)
        }else if(mDatas?.size!! > 0){
            ToastUtil.show(activity?.getApplicationContext(), "没有更多数据了...")
        }else{
            mEmptyView?.setImage(R.drawable.manage_quanxian_dongtai_img01)
            mEmptyView?.setVisible(true)?.setFirstText("您暂无任何动态消息")
        }
        mAdapter?.setDataSource(mDatas)
    }

    override fun onFailure(msg: String?, responseCode: Int) {
        view?.findViewById<PullToRefreshListView>(R.id.list_view)?.onRefreshComplete()
        // Tapping the error view reloads from page 0 with the stored type.
        mEmptyView!!.setVisible(true).setFirstText("网络异常,请重新获取...").setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                mPage = 0
                setRequest(mType)
            }
        })
    }

    override fun onLastItemVisible() {
        // Continues from mPage without resetting it, so existing rows are kept.
        setRequest(mType)
    }

    override fun onRefresh(refreshView: PullToRefreshBase<ListView>?) {
        mPage = 0
        setRequest(mType)
    }

    override fun onClick(v: View) {
    }
}
