/*
 * Shows a company's accumulation-fund rule screen: one contribution ratio used for both company
 * and member pay, plus a list of per-member base entries loaded from the server. initialize wires
 * two HTTP helpers and a loader, setCompanySalaryBiz, whose response fills the list, the empty
 * view and the two ratio labels, and decides whether the add-base row is enabled. A ratio picked
 * from a fixed 5 to 12 list is held in value and posted by the add button. Saving, deleting and
 * certain EventBus messages all repeat the same getData("") reload, which also refreshes
 * allFundMember for the add and edit screens.
 */
package com.app.zsha.oa.salary.ui.newsalary

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView

import com.app.library.activity.BaseFragmentActivity
import com.app.library.utils.event_utils.EventBusMessage
import com.app.library.widget.pulltorefresh.PullToRefreshBase
import com.app.library.widget.pulltorefresh.PullToRefreshListView
import com.app.zsha.R
import com.app.zsha.biz.CommonHttpBiz
import com.app.zsha.dialog.RequestLoadingDialog
import com.app.zsha.dialog.widget.showAskTitleSureCancelDialog
import com.app.zsha.dialog.widget.showSalaryGGJValue
import com.app.zsha.extend.gone
import com.app.zsha.extend.visible
import com.app.zsha.oa.biz.OASetCompanySalaryBiz
import com.app.zsha.oa.http.DataManager
import com.app.zsha.oa.salary.adapter.old.OAJobAccumulationFundAdapter
import com.app.zsha.oa.workorder.bean.AcFundBeanList
import com.app.zsha.oa.workorder.bean.AcFundMemberBean
import com.app.zsha.utils.TitleBuilder
import com.app.zsha.utils.ToastUtil
import com.blankj.utilcode.util.GsonUtils
import kotlinx.android.synthetic.main.oa_activity_job_salary_set_accumulation_fund.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The activity serves as its own refresh, last-item and adapter-row listener; pull-to-refresh is
 * switched off in findView, so the list is filled only by getData calls.
 */
class OAJobSalarySetAccumulationFundActivity : BaseFragmentActivity(), PullToRefreshBase.OnRefreshListener<ListView>, PullToRefreshBase.OnLastItemVisibleListener,
        OAJobAccumulationFundAdapter.DeleteListener, OAJobAccumulationFundAdapter.ContentClickListener {
    private var mAddBaseSet: CommonHttpBiz<String>? = null
    private var mDeleteSet: CommonHttpBiz<String>? = null
    private var setCompanySalaryBiz: OASetCompanySalaryBiz? = null
    private var mAdapter: OAJobAccumulationFundAdapter? = null
    private var mLoadDialog: RequestLoadingDialog? = null
    /**
     * Ratio choices given to the picker; value stays 0 until the user picks one, and 0 blocks the
     * add button.
     */
    private val data = mutableListOf<Int>()
    private var value = 0

    /**
     * Comma-separated all_fund_members from the last successful load; it stays empty until then or
     * when the server omits the field.
     */
    private var allFundMember = ""

    override fun onLastItemVisible() {

    }

    override fun onRefresh(refreshView: PullToRefreshBase<ListView>?) {

    }

    override fun onCreate(savedInstanceState: Bundle?, tag: String?) {
        setContentView(R.layout.oa_activity_job_salary_set_accumulation_fund)
    }

    override fun findView() {
        getIntentData()
        TitleBuilder(this).setTitleText("公积金规则").setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this).build()
        findViewById<PullToRefreshListView>(R.id.mListView).setBackgroundColor(ContextCompat.getColor(this, R.color.white))
        findViewById<PullToRefreshListView>(R.id.mListView).setOnRefreshListener(this)
        findViewById<PullToRefreshListView>(R.id.mListView).setOnLastItemVisibleListener(this)
        // With the mode DISABLED, onRefresh and onLastItemVisible are left empty and do no
        // loading.
        findViewById<PullToRefreshListView>(R.id.mListView).mode = PullToRefreshBase.Mode.DISABLED
        // Both ratio labels open the same picker, so the two always show the same pick.
        setViewsOnClick(this, findViewById(R.id.set_salary_edit), findViewById(R.id.set_salary_percentage_edit), findViewById(R.id.addGGJBtn), findViewById(R.id.add_base_number_layout))
    }

    override fun initialize() {
        // The add-base row starts disabled and is enabled only after a save succeeds or a load
        // returns both pay ratios.
        setAddTextColor(false)
        initAcFundData()
        mLoadDialog = RequestLoadingDialog(this)
        mAddBaseSet = CommonHttpBiz(String::class.java)
        // setCompanySalaryBiz is assigned further down in initialize, but this callback runs only
        // after a request completes, by which point it is set.
        mAddBaseSet?.onSuccess { _ ->
            setAddTextColor(true)
            // 设置相关规则 started this screen for a result and reloads its ticks on RESULT_OK.
            setResult(Activity.RESULT_OK)

            setCompanySalaryBiz?.getData("")
        }?.onError { msg, _ -> ToastUtil.show(mContext, msg) }

        mListView.setRefreshing(false)
        mAdapter = OAJobAccumulationFundAdapter(this)
        mListView.setAdapter(mAdapter)
        mAdapter?.setDeleteListener(this)
        mAdapter?.setContentClickListener(this)
        mLoadDialog?.setLoading_msg("数据获取中...")

        setCompanySalaryBiz = OASetCompanySalaryBiz(object : OASetCompanySalaryBiz.OnCallbackListener {
            override fun onSuccess(response: String) {
                error_view.gone()
                // An empty response hides the error view but leaves the previous list, labels and
                // row state untouched.
                if (!TextUtils.isEmpty(response)) {
                    val acFundBeanList = GsonUtils.fromJson(response, AcFundBeanList::class.java)
                    if (acFundBeanList != null) {
                        allFundMember = acFundBeanList.all_fund_members ?: ""

                        // error_view doubles as the empty-state view when the server returns no
                        // entries.
                        if (acFundBeanList.lists.isNullOrEmpty()) {
                            error_view.visible()
                            mAdapter?.clear()
                        } else {
                            mAdapter?.dataSource = acFundBeanList.lists
                        }
                        // The row is enabled only when both ratios are present; for example, pays
                        // of 8 and 8 show "8%" in each label. value is not set from these, so the
                        // add button still needs a fresh pick.
                        if (acFundBeanList.com_company_pay == null || acFundBeanList.com_member_pay == null) {
                            setAddTextColor(false)
                        } else {
                            findViewById<TextView>(R.id.set_salary_edit).text = "${acFundBeanList.com_company_pay
                                    ?: ""}%"
                            findViewById<TextView>(R.id.set_salary_percentage_edit).text = "${acFundBeanList.com_member_pay
                                    ?: ""}%"
                            setAddTextColor(true)
                        }
                    } else {
                        setAddTextColor(false)
                    }
                }

            }

            // A failed load shows the message and the error view but keeps the current list
            // contents.
            override fun onFailure(msg: String, responseCode: Int) {
                ToastUtil.show(mContext, msg)
                error_view.visible()
            }
        })
        setCompanySalaryBiz?.getData("")
    }

    // Selectable contribution ratios (percent)
    private fun initAcFundData() {
        data.add(5)
        data.add(6)
        data.add(7)
        data.add(8)
        data.add(9)
        data.add(10)
        data.add(11)
        data.add(12)
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.left_iv -> finish()
            // Picking 7 sets both labels to "7%" and value to 7.
            R.id.set_salary_edit, R.id.set_salary_percentage_edit -> showSalaryGGJValue(data) {
                findViewById<TextView>(R.id.set_salary_edit).text = "$it%"
                findViewById<TextView>(R.id.set_salary_percentage_edit).text = "$it%"
                value = it
            }
            R.id.addGGJBtn -> {
                // Guards against posting before any ratio has been picked.
                if (value == 0) {
                    ToastUtil.show(mContext, "请选择缴存比例")
                    return
                }
                mLoadDialog?.setLoading_msg("生成中...")
                // The same value is sent as both com_company_pay and com_member_pay, matching the
                // single shared picker.
                mAddBaseSet?.request("Api/Salary/setCompanySalary",
                        DataManager.getParameterSetCompanyId().put("type", 7).put("com_company_pay", value)
                                .put("com_member_pay", value),
                        mLoadDialog)
            }
            R.id.add_base_number_layout -> {
                // Passes the current comma-separated member ids, which are empty if no load has
                // succeeded yet.
                OAJobSalaryAddPersonalBasisSetActivity.launch(mContext, allFundMember)
            }
        }
    }

    /**
     * true gives blue text and a selected, enabled row; false gives grey text and disables the row
     * so its click does not reach onClick.
     */
    private fun setAddTextColor(type: Boolean) {
        val color = if (type) "#ff5cb5f2" else "#cbcbcb"
        findViewById<ImageView>(R.id.add_base_img).isSelected = type
        findViewById<TextView>(R.id.add_base_number_value).setTextColor(Color.parseColor(color))
        findViewById<ConstraintLayout>(R.id.add_base_number_layout).isSelected = type
        findViewById<ConstraintLayout>(R.id.add_base_number_layout).isEnabled = type
    }

    override fun delete(id: String?) {
        this.showAskTitleSureCancelDialog("是否确认删除", sureListener = {
            postDeleteData(id)
        })
    }

    override fun contentClick(position: Int, id: String?) {
        // position indexes the adapter's current dataSource, which the latest reload replaced.
        val acFundBean = mAdapter?.dataSource!![position]
        OAJobSalaryEditAddPersonalBasisSetActivity.launch(this, acFundBean, getOtherCheckMember(acFundBean.member_list))
    }

    // Comma-separated fund members that are not in the given member list
    private fun getOtherCheckMember(memberList: List<AcFundMemberBean>?): String {
        // Removes each entry member's id once from the full list, for example "1,2,3" minus member
        // 2 gives "1,3". If every id is removed, or allFundMember is empty, the result is "".
        if (memberList == null || memberList.isEmpty()) {
            return allFundMember
        } else {
            if (!TextUtils.isEmpty(allFundMember)) {
                val allMember = ArrayList<String>()
                allMember.addAll(allFundMember.split(","))
                for (bean in memberList) {
                    allMember.remove(bean.id)
                }
                val stringBuffer = StringBuffer()
                if (!allMember.isNullOrEmpty()) {
                    allMember.forEachIndexed { index, s ->
                        if (index == allMember.size - 1) {
                            stringBuffer.append(s)
                        } else {
                            stringBuffer.append("$s,")
                        }
                    }
                    return stringBuffer.toString()
                }
                return ""
            } else {
                return ""
            }
        }
    }

    override fun useEventBus(): Boolean {
        return true;
    }

    private fun postDeleteData(id: String?) {
        // The helper is created once and reused, while its success and error callbacks are
        // attached again on every delete.
        if (mDeleteSet == null) {
            mDeleteSet = CommonHttpBiz(String::class.java)
        }
        mLoadDialog?.setLoading_msg("删除中...")
        mDeleteSet?.onSuccess {
            ToastUtil.show(mContext, "删除成功")
            // Reloads from the server instead of removing the row locally, so the list and
            // allFundMember stay in step.
            setCompanySalaryBiz?.getData("")
        }?.onError { msg, code ->
            ToastUtil.show(mContext, msg)
        }
        mDeleteSet?.request("Api/Salary/setAcfund", DataManager.getParameterSetCompanyId().put("data_type", 3).put("id", id), mLoadDialog)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun upDate(message: EventBusMessage) {
        // Any other message type is ignored; the two listed types trigger the same full reload as
        // a save.
        if (message.type.equals("checkUser") || message.type.equals("refreshEdit")) {
            setCompanySalaryBiz?.getData("")
        }
    }

    private fun getIntentData() {

    }

    companion object {
        fun launch(ctx: Activity) {
            val intent = Intent(ctx, OAJobSalarySetAccumulationFundActivity::class.java)
            // Opens the screen with startActivityForResult and request code 8; the returned result
            // is RESULT_OK only if a save succeeded during the visit.
            ctx.startActivityForResult(intent, 8)
        }
    }
}
