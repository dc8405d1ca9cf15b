/*
 * Searches visitors by keyword in one of two modes, chosen by an int extra that launch stores.
 * findView reads that mode first, then sets the title and picks the matching adapter over the
 * shared mData list. It also hooks the keyboard search action to getListData, which clears the
 * list and asks VisitorAllListBiz for results. Results come back through onSuccess or onFailure,
 * and the keywords field stops a repeat request for the same word.
 */
package com.app.zsha.oa.visitor.ui

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.app.library.activity.BaseFragmentActivity
import com.app.zsha.R
import com.app.zsha.dialog.RequestLoadingDialog
import com.app.zsha.oa.visitor.adapter.OaVisitorBeforeAdapter
import com.app.zsha.oa.visitor.adapter.OaVisitorHistoryAdapter
import com.app.zsha.oa.visitor.bean.OAVisitorListBean
import com.app.zsha.oa.visitor.zip.VisitorAllListBiz
import com.app.zsha.utils.IntentConfig
import com.app.zsha.utils.ToastUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import kotlinx.android.synthetic.main.activity_oa_visitor_history_before_search.*

class OAVisitorSearchBeforeHistoryActivity : BaseFragmentActivity(),
        VisitorAllListBiz.CallBackListener {
    private val mData = mutableListOf<OAVisitorListBean.OAVisitorInfoItemBean>()
    // Last word sent to the server; getListData compares against it, so searching the same word
    // twice in a row sends only one request.
    private var keywords = ""
    private var mOAAdapter: OaVisitorBeforeAdapter? = null
    private var mOAHistoryAdapter: OaVisitorHistoryAdapter? = null
    private var mVisitorList: VisitorAllListBiz? = null
    private var mRequestDialog: RequestLoadingDialog? = null
    // Stays in before-mode unless the intent carries a type extra; the two values come from the
    // companion constants.
    private var type = TYPE_VISITOR_BEFORE
    override fun findView() {
        // Must run first, because the title and the adapter choice below both read type.
        initIntent()
        titleTv.typeface = Typeface.DEFAULT_BOLD
        titleTv.text = if (type == TYPE_VISITOR_BEFORE) "未到访客" else "历史访客"
        mRequestDialog = RequestLoadingDialog(mContext).apply {
            setLoading_msg("数据搜索中")
        }
        mRecyclerView.layoutManager = LinearLayoutManager(mContext)

        if (type == TYPE_VISITOR_BEFORE) {
            mOAAdapter = OaVisitorBeforeAdapter(mData)
            mRecyclerView.adapter = mOAAdapter
            // Position i indexes mData, the same list the adapter shows; an item with a null id
            // opens nothing.
            mOAAdapter?.setOnItemClickListener(BaseQuickAdapter.OnItemClickListener { _, _, i ->
                mData[i].id?.let {
                    OAVisitorInfoActivity.launch(mContext, false, it, type)
                }
            })
        } else {
            mOAHistoryAdapter = OaVisitorHistoryAdapter(mData)
            mRecyclerView.adapter = mOAHistoryAdapter
            mOAHistoryAdapter?.setOnItemClickListener(BaseQuickAdapter.OnItemClickListener { _, _, i ->
                mData[i].id?.let {
                    OAVisitorInfoActivity.launch(mContext, false, it, type)
                }
            })
        }

        setViewsOnClick(this, searchCancelBtn)
        // Returns false so the event is not consumed; only the search action starts a request.
        edit_search_btn.setOnEditorActionListener(TextView.OnEditorActionListener { _, i, _ ->
            if (i == EditorInfo.IME_ACTION_SEARCH) {
                getListData(edit_search_btn.text.toString())
            }
            return@OnEditorActionListener false
        })
    }

    private fun initIntent() {
        if (intent.hasExtra(IntentConfig.TYPE)) {
            type = intent.getIntExtra(IntentConfig.TYPE, TYPE_VISITOR_BEFORE)
        }
    }

    override fun initialize() {
    }

    override fun onCreate(savedInstanceState: Bundle?, tag: String?) {
        setContentView(R.layout.activity_oa_visitor_history_before_search)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.searchCancelBtn -> {
                // Only the text field is emptied; the list and keywords stay, so searching the
                // same word again sends nothing.
                edit_search_btn.setText("")
            }
        }
    }

    companion object {
        const val TYPE_VISITOR_HISTORY: Int = 1
        const val TYPE_VISITOR_BEFORE: Int = 2
        fun launch(ctx: Context, isPermission: Boolean, companyId: String = "", companyName: String = "", type: Int = TYPE_VISITOR_BEFORE, isFromBusinessHall: Boolean = false) {
            val intent = Intent(ctx, OAVisitorSearchBeforeHistoryActivity::class.java)
            // Stored under the key that initIntent reads back.
            intent.putExtra(IntentConfig.TYPE, type)
            ctx.startActivity(intent)
        }
    }

    override fun onSuccess(bean: OAVisitorListBean) {
        mRequestDialog?.dismiss()
        // Results are appended, since getListData already cleared the list when the word changed;
        // a null or empty result leaves the list empty and shows a toast.
        if (!bean.visitorInfoList.isNullOrEmpty()) {
            mData.addAll(bean.visitorInfoList!!)
        } else {
            ToastUtil.show(mContext, "暂无搜索内容")
        }
        // Only the adapter that findView created for this mode is non-null, so that one is
        // notified.
        if (type == TYPE_VISITOR_BEFORE) {
            mOAAdapter?.notifyDataSetChanged()
        } else {
            mOAHistoryAdapter?.notifyDataSetChanged()
        }
    }

    override fun onFailure(msg: String?, responseCode: Int) {
        ToastUtil.show(mContext, "搜索失败请重试")
        mRequestDialog?.dismiss()
        // Nothing was listed for the word, so searching it again sends it again.
        keywords = ""
    }

    private fun getListData(keywords: String) {
        // An empty word shows a toast and sends nothing, and keywords is left as it was.
        if (keywords.isEmpty()) {
            ToastUtil.show(mContext, "请输入关键字")
            return
        }
        if (this.keywords != keywords) {
            // Old results are cleared and shown as gone before the request, so they don't remain
            // on screen while loading.
            mData.clear()
            if (type == TYPE_VISITOR_BEFORE) {
                mOAAdapter?.notifyDataSetChanged()
            } else {
                mOAHistoryAdapter?.notifyDataSetChanged()
            }
            this.keywords = keywords
            // Created on the first search and reused after that, with this activity as its
            // callback listener.
            if (mVisitorList == null) {
                mVisitorList = VisitorAllListBiz(this)
            }
            mRequestDialog?.show()
            mVisitorList?.getVisitorListInfo(keywords, type = type)
        }
    }
}
