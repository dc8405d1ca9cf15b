/*
 * Shows a paged list of company salary bank card entries for one list type, fetched from
 * "Api/salary/getCompanySalaryCardList", with pull-to-refresh, load-more, search, and a dialog
 * that can send a reminder through "Api/salary/unbindRemind". findView reads the type argument and
 * wires the adapter, refresh layout and button, while initialize builds both requests and starts
 * the first load. Each list request first stores its page in mPage, and the success callback reads
 * mPage to decide whether to replace or append the list. The same callback passes the notice text
 * and tab counts to a hosting OASalaryBankCardActivity.
 */
package com.app.zsha.oa.salary.ui.newsalary

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.app.library.activity.BaseFragment
import com.app.zsha.R
import com.app.zsha.biz.CommonHttpBiz
import com.app.zsha.dialog.RequestLoadingDialog
import com.app.zsha.dialog.widget.showAskTitleSureCancelDialog
import com.app.zsha.extend.gone
import com.app.zsha.extend.setOnRxClickListener
import com.app.zsha.extend.try2Int
import com.app.zsha.extend.visible
import com.app.zsha.oa.config.PConstant
import com.app.zsha.oa.http.DataManager
import com.app.zsha.oa.salary.adapter.OASalaryBankCardAdapter
import com.app.zsha.oa.salary.bean.OaSalaryBankCardBean
import com.chad.library.adapter.base.BaseQuickAdapter
import kotlinx.android.synthetic.main.fragment_oa_salary_special_extra_rule.*

class OASalaryBankCardFragment : BaseFragment() {

    // Kept across onCreateView calls, so the layout is inflated once per fragment instance and the
    // same view is returned afterwards.
    private var mLayoutView: View? = null
    // Sent with every list request; when it is 2, finishRefresh lets the submit button show
    // depending on the list, and for any other value the button is hidden.
    private var mType: Int = 2
    private var mAdapter: OASalaryBankCardAdapter? = null
    private var mSearchKey: String? = null

    // Page of the most recent list request, read by the success, error and finish handlers to tell
    // a refresh from a load-more.
    private var mPage = 0

    private var mSalaryBankCardListBean: OaSalaryBankCardBean? = null

    private val mListData = mutableListOf<OaSalaryBankCardBean.ItemListBean>()

    private var mLoadingDialog: RequestLoadingDialog? = null
    private var getCompanySalaryCardListRequest: CommonHttpBiz<OaSalaryBankCardBean>? = null
    private var unbindRemindRequest: CommonHttpBiz<Any>? = null

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?, tag: String?): View {
        if (mLayoutView == null) {
            mLayoutView = inflater?.inflate(R.layout.fragment_oa_salary_special_extra_rule, null)
        }
        return mLayoutView!!
    }

    override fun findView() {
        initArgument()
        initAdapter()
        initSmartLayout()
        initClick()
    }


    private fun initClick() {
        tv_notice_info.gone()
        tv_submit.setOnRxClickListener {
            sendNotice2BindCard()
        }
    }

    private fun sendNotice2BindCard() {
        // A bound-card flag gives the reminder prompt; otherwise the server's titleTip is shown,
        // or a fixed hint when that tip is null or blank.
        val bindCard = PConstant.isTrue(mSalaryBankCardListBean?.isBindCard)
        val message = if (bindCard){
            "是否提醒所有未添加银行卡的用户\n前往绑定银行卡"
        } else {
            if (mSalaryBankCardListBean?.titleTip.isNullOrBlank()){
                "您尚未设置对公账户，建议前往设置对公账户! "
            } else {
                mSalaryBankCardListBean?.titleTip
            }
        }
        // Only the bound-card case sends the reminder on confirm; in the other case the dialog is
        // purely informational.
        context?.showAskTitleSureCancelDialog(content = message ?: "",title = "提醒", sureListener = {
            if (bindCard) unbindRemind()
        })
    }

    private fun initAdapter() {
        mAdapter = OASalaryBankCardAdapter(mListData)
        mAdapter?.onItemClickListener = BaseQuickAdapter.OnItemClickListener { _, _, _ ->
        }
        mRecyclerView.layoutManager = LinearLayoutManager(context)
        mRecyclerView.adapter = mAdapter
    }

    private fun initSmartLayout() {
        mSmartRefreshLayout.setOnRefreshListener {
            getCompanySalaryCardList()
        }
        mSmartRefreshLayout.setOnLoadMoreListener {
            // The next page comes from the page stored on the last response, so after page 1 it
            // requests 2; with no response yet, -1 + 1 requests page 0.
            val page = (mSalaryBankCardListBean?.page ?: -1) + 1
            getCompanySalaryCardList(page)
        }
    }

    fun setShowHideCardNum(showHideCardNum: Boolean) {
        mAdapter?.setShowHideCardNum(showHideCardNum)
    }


    private fun initArgument() {
        arguments?.let {
            mType = it.getInt("extra:type")
        }
    }

    override fun initialize() {
        initRequest()
    }

    private fun initRequest() {
        mLoadingDialog = RequestLoadingDialog(requireActivity())
        getCompanySalaryCardListRequest = CommonHttpBiz(OaSalaryBankCardBean::class.java).onSuccess { t ->
            mSalaryBankCardListBean = t
            // Overwrites the bean's page with the requested page, which load-more then counts
            // from.
            mSalaryBankCardListBean?.page = mPage
            // Taken before clearing or appending, so an append of 10 rows to 20 notifies the range
            // starting at 20 with a count of 10.
            val listSize = mListData.size
            if (mPage == 0) mListData.clear()
            mListData.addAll(t?.data?.filterNotNull() ?: mutableListOf())
            if (mPage == 0) {
                mAdapter?.notifyDataSetChanged()
            } else {
                mAdapter?.notifyItemRangeInserted(listSize, mListData.size - listSize)
            }
            (activity as? OASalaryBankCardActivity)?.let {
                // The notice text is updated only on a first-page load, while the tab counts are
                // refreshed on every successful response.
                if (mPage == 0) it.setNoticeInfo(mSalaryBankCardListBean?.titleTip)
                it.refreshTabNum(try2Int(mSalaryBankCardListBean?.doneSetCounts), try2Int(mSalaryBankCardListBean?.unSetCounts))
            }
            finishRefresh()
        }.onError { e, _ ->
            finishRefresh()
            toast(e)
        }
        getCompanySalaryCardList()
        // 一键提醒请求
        unbindRemindRequest = CommonHttpBiz(Any::class.java).onSuccess {
            toast("一键提醒成功")
        }.onError { e, _ ->
            toast(e)
        }
    }

    private fun finishRefresh() {
        // Stops whichever indicator the current request started, so the pull-to-refresh or
        // load-more spinner does not keep running.
        if (mPage == 0) mSmartRefreshLayout.finishRefresh() else mSmartRefreshLayout.finishLoadMore()
        if (mType == 2) tv_submit.gone(mListData.isEmpty()) else tv_submit.gone()
        if (mListData.isEmpty()) error_view.visible() else error_view.gone()
    }

    private fun getCompanySalaryCardList(page: Int = 0) {
        // Must be set before the request, because the callbacks read mPage rather than the page
        // argument.
        mPage = page
        getCompanySalaryCardListRequest?.request("Api/salary/getCompanySalaryCardList",
                DataManager.getSpecialSalaryExtraList(mType, page, mSearchKey), mLoadingDialog)
    }

    private fun unbindRemind() {
        unbindRemindRequest?.request("Api/salary/unbindRemind", DataManager.getKeyAndCompanyId(), mLoadingDialog)
    }

    // The key is kept for later load-more calls, and each search restarts from page 0 and replaces
    // the list.
    fun search(searchKey: String) {
        mSearchKey = searchKey
        getCompanySalaryCardList()
    }

    companion object {
        /**
         * The type is read back from the "extra:type" key in initArgument.
         */
        fun newInstance(type: Int = 2): OASalaryBankCardFragment {
            val bundle = Bundle().apply {
                putInt("extra:type", type)
            }
            val fragment = OASalaryBankCardFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
