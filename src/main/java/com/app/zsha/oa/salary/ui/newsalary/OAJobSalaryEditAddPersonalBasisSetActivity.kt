/*
 * Shows one personal deposit base group, passed in as a parcelable bean, and lets the user change
 * its members, open it for editing, delete it or submit it. getIntentData reads the bean and the
 * other-members string and creates the shared loading dialog. initialize binds mList to the
 * adapter and fills the labels from the bean. Member changes come back from CheckUserActivity
 * under request 288 and replace the adapter data. Submit and delete both post to
 * Api/Salary/setAcfund, with data_type 2 or 3, through the shared mAddBaseSet, then broadcast
 * "checkUser" and finish. A "refreshEdit" event re-fetches the bean with data_type 4 and redraws.
 */
package com.app.zsha.oa.salary.ui.newsalary

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.app.library.activity.BaseFragmentActivity
import com.app.library.utils.event_utils.EventBusMessage
import com.app.library.utils.event_utils.EventBusUtils
import com.app.zsha.R
import com.app.zsha.biz.CommonHttpBiz
import com.app.zsha.dialog.RequestLoadingDialog
import com.app.zsha.dialog.widget.showAskTitleSureCancelDialog
import com.app.zsha.oa.http.DataManager
import com.app.zsha.oa.salary.adapter.old.OAAcFundEditMemberAdapter
import com.app.zsha.oa.salary.bean.EventBusCheckUser
import com.app.zsha.oa.workorder.bean.AcFundBeanList
import com.app.zsha.oa.workorder.bean.AcFundMemberBean
import com.app.zsha.utils.TitleBuilder
import com.app.zsha.utils.ToastUtil
import kotlinx.android.synthetic.main.activity_job_salary_edit_add_personal_basis_set.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class OAJobSalaryEditAddPersonalBasisSetActivity : BaseFragmentActivity() {

    /**
     * Created lazily on the first refresh; the same instance is reused, and its callbacks are
     * registered again on every call.
     */
    private var mGetBaseSet: CommonHttpBiz<AcFundBeanList.AcFundBean>? = null
    /**
     * Shared by submit and delete; each of them re-registers onSuccess and onError before
     * requesting, so the last caller's handlers win.
     */
    private var mAddBaseSet: CommonHttpBiz<String>? = null
    private var mLoadDialog: RequestLoadingDialog? = null
    private var mAdapter: OAAcFundEditMemberAdapter? = null
    /**
     * The backing list handed to the adapter; setUIDataToView clears and refills it in place.
     */
    private var mList: ArrayList<AcFundMemberBean> = arrayListOf()
    private var value: Int = 0
    private var data: AcFundBeanList.AcFundBean? = null
    /**
     * Not parsed here; it is only forwarded to CheckUserActivity as "extra:allFundMember".
     */
    private var allFundMembers: String = ""

    companion object {
        /**
         * Both extras are always put, so hasExtra is true even when the bean is null; data then
         * simply stays null.
         */
        fun launch(ctx: Activity, data: AcFundBeanList.AcFundBean? = null, otherMembers: String = "") {
            val intent = Intent(ctx, OAJobSalaryEditAddPersonalBasisSetActivity::class.java)
            intent.putExtra("extra:bean", data)
            intent.putExtra("extra:ids", otherMembers)
            ctx.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?, tag: String?) {
        setContentView(R.layout.activity_job_salary_edit_add_personal_basis_set)
    }

    override fun findView() {
        getIntentData()
        TitleBuilder(this).setTitleText("个人缴存基数组").setLeftImage(R.drawable.back_btn)
                .setLeftOnClickListener(this).build()

        setViewsOnClick(this, completeSubmitBtn, add_members, delete_layout_bg, edit_layout_bg)
    }

    private fun getIntentData() {
        mLoadDialog = RequestLoadingDialog(this)
        mLoadDialog?.loading_msg = "编辑中..."
        if (intent.hasExtra("extra:bean")) {
            data = intent.getParcelableExtra("extra:bean")
        }
        if (intent.hasExtra("extra:ids")) {
            allFundMembers = intent.getStringExtra("extra:ids")
        }
        mAddBaseSet = CommonHttpBiz(String::class.java)
    }

    override fun initialize() {
        membersRecycle.layoutManager = LinearLayoutManager(mContext)
        mAdapter = OAAcFundEditMemberAdapter(mList)
        membersRecycle.adapter = mAdapter
        // With no bean, the labels keep their layout text and the member list stays empty.
        data?.let { setUIDataToView(data) }
    }

    override fun onClick(view: View?) {
        super.onClick(view)
        when (view?.id) {
            R.id.left_iv -> finish()
            R.id.completeSubmitBtn -> {
                postEditData()
            }
            R.id.add_members -> {
                val data = mAdapter?.data
                val buffer = StringBuffer()
                // Joins the current member ids with commas and no trailing comma, e.g. ids 3, 7, 9
                // give "3,7,9"; an empty list gives "".
                for ((index, bean) in data!!.withIndex()) {
                    if (index == data.size - 1) {
                        buffer.append(bean.id.toString())
                    } else {
                        buffer.append("${bean.id},")
                    }
                }

                val intent = Intent(this, CheckUserActivity::class.java)
                intent.putExtra("memberIds", buffer.toString())
                intent.putExtra("extra:allFundMember", allFundMembers)
                intent.putExtra("edit",true)
                // Request code 288 is the one onActivityResult matches to read back "mList".
                startActivityForResult(intent, 288)
            }
            R.id.edit_layout_bg -> {
                OAJobSalaryAddPersonalBasisSetActivity.launch(mContext, data = data)
            }
            R.id.delete_layout_bg -> {
                showAskTitleSureCancelDialog("是否确认删除", sureListener = {
                    postDeleteData()
                })
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                288 -> {
                    val parcelableArrayListExtra = data?.getParcelableArrayListExtra<AcFundMemberBean>("mList")
                    // An empty returned list leaves the current members unchanged instead of
                    // clearing them.
                    if (parcelableArrayListExtra!!.size > 0) {
                        mAdapter?.replaceData(parcelableArrayListExtra)
                    }
                }
            }
        }
    }

    /**
     * 获取单个工资条地基数据
     */
    private fun getEditData() {
        if (mGetBaseSet == null) mGetBaseSet = CommonHttpBiz(AcFundBeanList.AcFundBean::class.java)
        mGetBaseSet?.onSuccess {
            it?.let {
                data = it
                setUIDataToView(data!!)
            }
        }?.onError { errorMessage, _ ->
            ToastUtil.show(mContext, errorMessage)
        }
        // data_type 4 fetches the group by its id; on success it replaces data and redraws all
        // views from it.
        mGetBaseSet?.request("Api/Salary/setAcfund", DataManager.getParameterSetCompanyId()
                .put("data_type", 4)
                .put("id", data?.id), null)
    }

    /**
     * 修改
     */
    private fun postEditData() {

        if (mAddBaseSet == null) mAddBaseSet = CommonHttpBiz(String::class.java)
        mAddBaseSet?.onSuccess {
            // Notifies "checkUser" subscribers before this screen closes.
            EventBusUtils.post(EventBusMessage("checkUser", EventBusCheckUser(-100, false)))
            ToastUtil.show(mContext, "修改成功")
            finish()
        }
                ?.onError { msg, code ->
                    ToastUtil.show(mContext, msg)
                }
        // data_type 2 sends the bean's fund values unchanged; only the member ids taken from the
        // adapter can differ from the loaded group.
        mAddBaseSet?.request("Api/Salary/setAcfund", DataManager.getParameterSetCompanyId()
                .put("data_type", 2)
                .put("id", data?.id)
                .put("base_fund", data?.base_fund)
                .put("company_fund", data?.company_fund)
                .put("member_fund", data?.member_fund)
                .put("fund_members", getSelectedUser()), mLoadDialog)
    }

    /**
     * 删除
     */
    private fun postDeleteData() {

        if (mAddBaseSet == null) mAddBaseSet = CommonHttpBiz(String::class.java)
        // Overrides the "编辑中..." text set in getIntentData; because the dialog is shared, this
        // text stays for any later submit.
        mLoadDialog?.loading_msg = "删除中..."
        mAddBaseSet?.onSuccess {
            EventBusUtils.post(EventBusMessage("checkUser", EventBusCheckUser(-100, false)))
            ToastUtil.show(mContext, "删除成功")
            finish()
        }
                ?.onError { msg, code ->
                    ToastUtil.show(mContext, msg)
                }
        // data_type 3 deletes by id alone; the fund values and members are not sent.
        mAddBaseSet?.request("Api/Salary/setAcfund", DataManager.getParameterSetCompanyId()
                .put("data_type", 3)
                .put("id", data?.id), mLoadDialog)
    }

    /**
     * 从adapter获取选中用户的id，以逗号分隔
     */
    private fun getSelectedUser(): String {
        // Builds the same comma format as the add-members click; a null bean id is appended as the
        // text "null".
        val buffer = StringBuffer("")
        val data = mAdapter?.data
        data?.forEachIndexed { index, bean ->
            if (index == data.size - 1) {
                buffer.append(bean?.id.toString())
            } else {
                buffer.append("${bean?.id},")
            }
        }
        return buffer.toString()
    }

    private fun setUIDataToView(data: AcFundBeanList.AcFundBean?) {
        data?.let {
            val member_list = data.member_list
            // Clearing first keeps repeated refreshes from duplicating members; a null member_list
            // leaves the list empty.
            mList.clear()
            if (member_list != null) {
                mList.addAll(member_list)
            }
            // A null fund value is shown as "0" rather than "null"; the same applies to the next
            // two labels.
            personal_base_number_value.text = "个人缴存基数：" + if (data.base_fund != null) {
                data.base_fund
            } else {
                "0"
            }
            personal_base_month_number_value.text = "个人月缴存款：" + if (data.member_fund != null) {
                data.member_fund
            } else {
                "0"
            }
            personal_base_company_number_value.text = "单位月缴存款：" + if (data.company_fund != null) {
                data.company_fund
            } else {
                "0"
            }
            // Passes the adapter the list it already holds, so the adapter and mList stay the same
            // object.
            mAdapter?.replaceData(mList)
        }
    }

    /**
     * Runs on the main thread because the fetch it starts ends by updating views; every message
     * type except "refreshEdit" is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshData(message: EventBusMessage) {
        if (message.type == "refreshEdit") {
            getEditData()
        }
    }

    override fun useEventBus(): Boolean {
        return true
    }
}
