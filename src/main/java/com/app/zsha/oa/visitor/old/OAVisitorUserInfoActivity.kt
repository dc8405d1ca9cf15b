/*
 * Shows one visitor's profile header and a paged list of their visit history, 30 rows per page.
 * initialize reads type and id from the intent, then wires pull-to-refresh and pull-up to
 * request(). request() chooses a biz object by type: type 2 uses OAMyVisitorUserInfoBiz and every
 * other type uses OAVisitorUserInfoBiz. Both biz callbacks share mPage: page 0 replaces the list,
 * and later pages append to it. Type 1 masks the name and phone and hides the submit button, which
 * passes the last loaded bean to OAAddVisitorActivity.
 */
package com.app.zsha.oa.visitor.old

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.app.library.activity.BaseActivity
import com.app.zsha.R
import com.app.zsha.activity.PersonalMainPageAcivity
import com.app.zsha.oa.adapter.OAVisitorUserInfoAdapter
import com.app.zsha.oa.bean.OAVisitorUserInfoBean
import com.app.zsha.oa.biz.OAMyVisitorUserInfoBiz
import com.app.zsha.oa.biz.OAVisitorUserInfoBiz
import com.app.zsha.utils.GlideUtil
import com.app.zsha.utils.IntentConfig
import com.app.zsha.utils.SizeUtils
import com.app.zsha.utils.SpaceItemDecoration
import com.app.zsha.utils.ToastUtil
import com.blankj.utilcode.util.StringUtils
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter
import kotlinx.android.synthetic.main.activity_oa_visitor_info.*

class OAVisitorUserInfoActivity : BaseActivity(), View.OnClickListener {

    var mAdapter: OAVisitorUserInfoAdapter? = null
    var userinfobiz: OAVisitorUserInfoBiz? = null
    var myvisitoruserinfobiz: OAMyVisitorUserInfoBiz? = null
    var id = ""
    // 1 masks personal data and hides submit; 2 selects the my-visitor biz; anything else uses the
    // default biz unmasked.
    var type = 0    //信息类型
    // Zero-based page index shared by request() and both success and failure callbacks, so a reply
    // is handled according to the page requested last.
    var mPage = 0
    // Last successful response, or null until one arrives; onClick forwards it as it stands.
    var userinfo: OAVisitorUserInfoBean? = null
    override fun onCreate(savedInstanceState: Bundle?, persistentState: String?) {
        setContentView(R.layout.activity_oa_visitor_info)
    }

    override fun findView() {
        findViewById<TextView>(R.id.titleTv).text = "历史访客"
        findViewById<ImageView>(R.id.empty_icon).setImageResource(R.drawable.manage_quanxian_search)
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        mRecyclerView.addItemDecoration(SpaceItemDecoration(SizeUtils.dp2px(this, 5F), 1))
        mAdapter = OAVisitorUserInfoAdapter(this)
        mRecyclerView.adapter = mAdapter
        mAdapter!!.setOnItemClickListener(object : EasyRVAdapter.OnItemClickListener<OAVisitorUserInfoBean.VisitHistoryDataBean> {
            override fun onItemClick(view: View, position: Int, item: OAVisitorUserInfoBean.VisitHistoryDataBean) {
                // Member ids "0" and "99999" only get a toast. Any other non-empty id opens that
                // member's page, and an empty id does nothing.
                if (item.memberId == "0" || item.memberId == "99999") {
                    ToastUtil.show(mContext, "此为临时访客扫码")
                } else if (!StringUtils.isEmpty(item.memberId)) {
                    val intent = Intent(mContext, PersonalMainPageAcivity::class.java)
                    intent.putExtra(IntentConfig.MEMBER_ID, item.memberId)
                    mContext.startActivity(intent)
                    // Closing this screen means back from the profile does not return to the
                    // history list.
                    finish()
                }
            }
        })
        setViewsOnClick(this, submitTv)
    }

    override fun initialize() {
        type = intent.getIntExtra(IntentConfig.TYPE, 0)
        // A missing id becomes an empty string rather than null.
        id = intent.getStringExtra(IntentConfig.ID) ?: ""
        mSmartRefreshLayout.setOnRefreshListener {
            getRefreshList()
        }
        mSmartRefreshLayout.setOnLoadMoreListener {
            getLoadMoreList()
        }
        if (type == 1) {
            submitTv.visibility = View.GONE
        } else {
            submitTv.visibility = View.VISIBLE
        }
        userinfobiz = OAVisitorUserInfoBiz()
        userinfobiz!!.mListener = object : OAVisitorUserInfoBiz.OnCallBackListener {
            override fun onSuccess(bean: OAVisitorUserInfoBean) {
                userinfo = bean
                // A page-0 reply, from the first load or a refresh, clears the old rows before
                // appending, and it alone decides whether the empty view shows.
                if (mPage == 0) {
                    mSmartRefreshLayout.finishRefresh()
                    mAdapter!!.clear()
                    // The !! throws if the reply carries no history list.
                    if (bean.visitHistoryData!!.size == 0) {
                        empty_view.visibility = View.VISIBLE
                    } else {
                        empty_view.visibility = View.GONE
                    }
                } else {
                    mSmartRefreshLayout.finishLoadMore()
                    if (bean.visitHistoryData!!.size == 0) {     //数据集合空时加载更多上拉
                        mSmartRefreshLayout.setNoMoreData(true)
                    }
                }
                mAdapter!!.addAll(bean.visitHistoryData)

                // The header is redrawn from every page's dataInfo, including pages fetched by
                // load-more.
                updataview(bean.dataInfo)
            }

            override fun onFail(msg: String, responseCode: Int) {
                // A refused page ends its pull-down or pull-up too, so the list can be pulled again; a
                // refused later page takes the page back, so the next pull-up asks for it again.
                if (mPage == 0) mSmartRefreshLayout.finishRefresh() else { mPage--; mSmartRefreshLayout.finishLoadMore() }
            }

        }

        myvisitoruserinfobiz = OAMyVisitorUserInfoBiz()
        // These callbacks handle replies exactly like the default biz's callbacks, so both sources
        // fill the list the same way.
        myvisitoruserinfobiz!!.mListener = object : OAMyVisitorUserInfoBiz.OnCallBackListener {
            override fun onSuccess(bean: OAVisitorUserInfoBean) {
                userinfo = bean
                if (mPage == 0) {
                    mSmartRefreshLayout.finishRefresh()
                    mAdapter!!.clear()
                    if (bean.visitHistoryData!!.size == 0) {
                        empty_view.visibility = View.VISIBLE
                    } else {
                        empty_view.visibility = View.GONE
                    }
                } else {
                    mSmartRefreshLayout.finishLoadMore()
                    if (bean.visitHistoryData!!.size == 0) {     //数据集合空时加载更多上拉
                        mSmartRefreshLayout.setNoMoreData(true)
                    }
                }
                mAdapter!!.addAll(bean.visitHistoryData)

                updataview(bean.dataInfo)
            }

            override fun onFail(msg: String?, responseCode: Int) {
                if (mPage == 0) mSmartRefreshLayout.finishRefresh() else { mPage--; mSmartRefreshLayout.finishLoadMore() }
            }

        }
        //申请信息
        if (type == 2) {
            // The first load always asks for page 0.
            myvisitoruserinfobiz!!.request(id, 30, mPage)
        } else {
            userinfobiz!!.request(id, 30, mPage)
        }
    }

    private fun updataview(dataInfo: OAVisitorUserInfoBean.DataInfoBean) {        //姓名规则
        if (type == 1) {
            val username = StringBuilder()
            // A name longer than one character keeps its first character plus one star per
            // character of the whole name, since the loop runs 1..length inclusive. For example,
            // "Alice" becomes "A*****" (five stars), and a one-character name is shown unmasked.
            if (dataInfo.name.length > 1) {
                username.append(dataInfo.name.substring(0, 1))
                for (j in 1..dataInfo.name.length) {
                    username.append("*")
                }
            } else {
                username.append(dataInfo.name)
            }
            user_name_tv.text = username.toString()
            // Replaces indices 4 through 8 inclusive (five characters) with four stars, so
            // "13812345678" becomes "1381****78". A phone shorter than nine characters is shown
            // as it is.
            val phone = dataInfo.phone ?: ""
            visitor_phone_et.text = if (phone.length > 8) phone.replaceRange(4..8, "****") else phone
        } else {
            // Outside type 1, null fields show as empty text.
            user_name_tv.text = dataInfo.name ?: ""
            visitor_phone_et.text = dataInfo.phone ?: ""
        }

        // With no avatar, the image view keeps whatever it showed before.
        if (!StringUtils.isEmpty(dataInfo.avatar)) {
            GlideUtil.load(this, dataInfo.avatar, item_image)
        }
    }

    // Sends the current mPage with a fixed page size of 30, so callers set mPage first.
    fun request() {
        // type 2 pages through the same biz that did the first load
        if (type == 2) {
            myvisitoruserinfobiz!!.request(id, 30, mPage)
        } else {
            userinfobiz!!.request(id, 30, mPage)
        }
    }

    /**
     * 获取刷新
     */
    private fun getRefreshList() {
        mPage = 0
        request()
    }

    /**
     * 加载更多
     */
    private fun getLoadMoreList() {
        // The page is advanced before the request, and the failure callbacks step it back if the
        // request is refused.
        mPage += 1
        request()
    }

    override fun onClick(v: View?) {
        // A null view makes the !! throw.
        if (v!!.id == R.id.submitTv) {
            var intent = Intent(this, OAAddVisitorActivity::class.java)
            // Before the first successful load, this extra is null.
            intent.putExtra(IntentConfig.INFO, userinfo)
            startActivity(intent)
        }
    }
}
