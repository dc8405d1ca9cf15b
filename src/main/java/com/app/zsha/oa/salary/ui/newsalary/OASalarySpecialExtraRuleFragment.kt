/*
 * Loads one type's paged member list through CommonHttpBiz and shows it in a RecyclerView that
 * supports pull-to-refresh and load-more. findView reads the type argument and sets up the adapter
 * and refresh listeners. initialize then builds the request callbacks and starts the first load.
 * mPage holds the page of the latest request, and the success callback reads it to decide whether
 * to replace or append rows. After each successful load the fragment reports counts to the host
 * activity, and tapping a row opens the set screen for that member.
 */
package com.app.zsha.oa.salary.ui.newsalary

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import com.app.library.activity.BaseFragment
import com.app.zsha.R
import com.app.zsha.biz.CommonHttpBiz
import com.app.zsha.dialog.RequestLoadingDialog
import com.app.zsha.extend.gone
import com.app.zsha.extend.try2Int
import com.app.zsha.extend.visible
import com.app.zsha.oa.http.DataManager
import com.app.zsha.oa.salary.adapter.OASalarySpecialExtraRuleAdapter
import com.app.zsha.oa.salary.bean.OaSalarySpecialSalaryExtraListBean
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

class OASalarySpecialExtraRuleFragment : BaseFragment() {
    private var getSpecialSalaryExtraListRequest: CommonHttpBiz<OaSalarySpecialSalaryExtraListBean>? = null
    /**
     * Last successful response; its page field is overwritten with mPage so load-more can work out
     * the next page.
     */
    private var mSalarySpecialSalaryExtraListBean: OaSalarySpecialSalaryExtraListBean? = null
    private val mListData = mutableListOf<OaSalarySpecialSalaryExtraListBean.ItemListBean>()
    private var mLoadingDialog: RequestLoadingDialog? = null
    /**
     * Zero-based page of the most recent request. It is set before sending, and the callbacks read
     * it, so overlapping requests are all handled using the latest value.
     */
    private var mPage = 0
    private var mAdapter: OASalarySpecialExtraRuleAdapter? = null
    /**
     * If arguments exist but lack EXTRA_TYPE, Bundle.getInt returns 0 and replaces this default of
     * 2.
     */
    private var mType: Int = 2
    private var mSearchKey: String? = null
    private var mLayoutView: View? = null

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?, tag: String?): View? {
        // The view is inflated only once, with no parent, and the same view is returned if
        // onCreateView runs again.
        if (mLayoutView == null) {
            mLayoutView = inflater?.inflate(R.layout.fragment_oa_salary_special_extra_rule, null)
        }
        return mLayoutView!!
    }

    override fun findView() {
        initArgument()
        initAdapter()
        initSmartLayout()
    }

    private fun initAdapter() {
        mAdapter = OASalarySpecialExtraRuleAdapter(mListData)
        // position indexes mListData, the same list the adapter displays, so rows and data stay
        // aligned.
        mAdapter?.setOnItemClickListener { adapter, view, position ->
            OASalarySpecialExtraRuleSetActivity.launch(activity,
                    mListData[position].memberId, mListData[position].memberName, mListData[position].avatar)
        }
        requireView().findViewById<RecyclerView>(R.id.mRecyclerView).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.mRecyclerView).adapter = mAdapter
    }

    private fun initSmartLayout() {
        requireView().findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).setOnRefreshListener(OnRefreshListener { getSpecialSalaryExtraList() })
        requireView().findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).setOnLoadMoreListener(OnLoadMoreListener {
            // Next page is the stored page plus one. For example, after page 2 has loaded this
            // requests page 3. Before any response it gives -1 + 1 = 0, which reloads from the
            // start.
            getSpecialSalaryExtraList((mSalarySpecialSalaryExtraListBean?.page ?: -1) + 1)
        })
    }

    private fun initArgument() {
        arguments?.apply {
            mType = getInt(EXTRA_TYPE)
        }
    }

    override fun initialize() {
        initRequest()
    }

    private fun initRequest() {
        mLoadingDialog = RequestLoadingDialog(requireActivity())
        getSpecialSalaryExtraListRequest = CommonHttpBiz(OaSalarySpecialSalaryExtraListBean::class.java).onSuccess {
            requireView().findViewById<RelativeLayout>(R.id.error_view).gone()
            mSalarySpecialSalaryExtraListBean = it
            // Records which page this response answers; the load-more listener relies on it.
            mSalarySpecialSalaryExtraListBean?.page = mPage
            setNoticeInfo()
            // Example: 20 rows are shown and page 1 returns 10, so startPosition is 20 and 10 rows
            // are inserted from there. Page 0 instead clears the list and redraws it fully.
            var startPosition = mListData.size
            if (mPage == 0) {
                mListData.clear()
                startPosition = 0
            }
            // Null entries are dropped; if data is null, nothing is added.
            mListData.addAll(it?.data?.filterNotNull()?: mutableListOf())
            if (mPage == 0) {
                mAdapter?.notifyDataSetChanged()
            } else {
                mAdapter?.notifyItemRangeInserted(startPosition, mListData.size - startPosition)
            }

            if (mPage == 0) {
                // The empty view only appears when the first page is empty; an empty later page
                // just ends load-more.
                if (mListData.size == 0)
                    requireView().findViewById<RelativeLayout>(R.id.error_view).visible()
                requireView().findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).finishRefresh()
            } else {
                requireView().findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).finishLoadMore()
            }
            activity?.apply {
                if (this is OASalarySpecialExtraRuleActivity)
                    // Sends this response's counts to the host so both tab titles update.
                    this.refreshTabNum(try2Int(mSalarySpecialSalaryExtraListBean?.unSetCounts),
                            try2Int(mSalarySpecialSalaryExtraListBean?.doneSetCounts))
            }
        }.onError { msg, _ ->
            if (mPage == 0) {
                requireView().findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).finishRefresh()
                requireView().findViewById<RelativeLayout>(R.id.error_view).visible()
            } else {
                requireView().findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).finishLoadMore()
            }
            toast(msg)
        }
        // The first load asks for page 0 with a null search key.
        getSpecialSalaryExtraList()
    }

    private fun setNoticeInfo() {
        if (mType == 2) {
            // Until a response has arrived, or if the limit is null, "*" is put in place of the
            // amount.
            requireView().findViewById<TextView>(R.id.tv_notice_info).text = String.format(NOTICE_UNSET , mSalarySpecialSalaryExtraListBean?.defaultLimitMoney ?: "*")
        } else {
            requireView().findViewById<TextView>(R.id.tv_notice_info).text =NOTICE_SET
        }
    }

    private fun getSpecialSalaryExtraList(page: Int = 0) {
        // The default of 0 means refresh and search both restart from the first page.
        mPage = page
        getSpecialSalaryExtraListRequest?.request("Api/salary/getSpecialSalaryExtraList",
                DataManager.getSpecialSalaryExtraList(mType, mPage, mSearchKey), mLoadingDialog)
    }

    /**
     * Called by the host activity; it stores the key for later load-more requests and reloads from
     * page 0.
     */
    fun search(searchKey: String) {
        mSearchKey = searchKey
        getSpecialSalaryExtraList()
    }

    companion object {
        private const val NOTICE_UNSET = "未设置专项附加规则，起征点默认为%s元"
        private const val NOTICE_SET = "设置后，将展示该用户的最新起征点"
        private const val EXTRA_TYPE = "extra:type"
        fun newInstance(type: Int = 2): OASalarySpecialExtraRuleFragment {
            val args = Bundle()
            args.putInt(EXTRA_TYPE, type)
            val fragment = OASalarySpecialExtraRuleFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
