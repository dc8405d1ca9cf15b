/*
 * Lets the user enter a personal deposit base amount, either creating a new group or editing an
 * existing one passed in as a parcelable bean. findView reads the intent extras before
 * getIntentData sets up the HTTP handler, so the bean decides the loading message, button label
 * and success path. Submitting sends the base value, a data type and a comma-joined member id list
 * to the salary endpoint. On success an edit posts a refresh event, while an add opens member
 * selection with the returned id; the screen closes in both cases.
 */
package com.app.zsha.oa.salary.ui.newsalary

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.app.library.activity.BaseFragmentActivity
import com.app.library.utils.event_utils.EventBusMessage
import com.app.library.utils.event_utils.EventBusUtils
import com.app.zsha.R
import com.app.zsha.biz.CommonHttpBiz
import com.app.zsha.dialog.RequestLoadingDialog
import com.app.zsha.oa.http.DataManager
import com.app.zsha.oa.workorder.bean.AcFundBeanList
import com.app.zsha.utils.TitleBuilder
import com.app.zsha.utils.ToastUtil

/**
 * 微薪资添加个人缴存基数组设置页面
 */
class OAJobSalaryAddPersonalBasisSetActivity : BaseFragmentActivity() {

    companion object {
        /**
         * Leaving data null opens the screen in add mode; passing a bean opens it in edit mode.
         */
        fun launch(
            ctx: Activity,
            otherMember: String = "",
            data: AcFundBeanList.AcFundBean? = null
        ) {
            val itemIntent = Intent(ctx, OAJobSalaryAddPersonalBasisSetActivity::class.java)
            itemIntent.putExtra("extra:bean", data)
            itemIntent.putExtra("extra:allFundMember", otherMember)
            ctx.startActivity(itemIntent)
        }
    }

    private var data: AcFundBeanList.AcFundBean? = null
    private var mAddBaseSet: CommonHttpBiz<String>? = null
    private var mLoadDialog: RequestLoadingDialog? = null
    /**
     * Set to 2 only inside the submit handler when a bean is present, and never set back to 1.
     */
    private var dataType = 1//默认1单个添加(2是修改可选多个成员)
    private var allFundMember = ""  // 其他社会公积金组成员

    override fun onCreate(savedInstanceState: Bundle?, tag: String?) {
        setContentView(R.layout.activity_job_salary_add_personal_basis_set)
    }

    override fun findView() {
        if (intent.hasExtra("extra:bean")) {
            data =
                intent.getParcelableExtra("extra:bean") as AcFundBeanList.AcFundBean?
        }
        if (intent.hasExtra("extra:allFundMember")) {
            allFundMember = intent.getStringExtra("extra:allFundMember")
        }

        // Must run after the extras are read, because it checks data to pick the loading text and
        // the "完成" button label.
        getIntentData()
        TitleBuilder(this).setTitleText("编辑个人缴存基数组").setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this).build()
        setViewsOnClick(this, findViewById<TextView>(R.id.submitAddBtn))
    }

    private fun getIntentData() {
        mLoadDialog = RequestLoadingDialog(this)
        if (data != null) {
            mLoadDialog?.setLoading_msg("修改中...")
            findViewById<TextView>(R.id.submitAddBtn).text = "完成"
        } else {
            mLoadDialog?.setLoading_msg("添加中...")
        }
        mAddBaseSet = CommonHttpBiz(String::class.java)
        // The data check runs when the response arrives. In edit mode it posts "refreshEdit" for
        // listeners. In add mode the returned string is the id forwarded to CheckUserActivity
        // together with allFundMember.
        mAddBaseSet?.onSuccess { obj: String ->
            if (data != null) {
                EventBusUtils.post(EventBusMessage("refreshEdit"))
                ToastUtil.show(mContext, "编辑个人缴存基数组修改成功")
            } else {
                // 跳转到成员选择页面
                val intent = Intent(this@OAJobSalaryAddPersonalBasisSetActivity, CheckUserActivity::class.java)
                intent.putExtra("extra:id", obj)
                intent.putExtra("extra:allFundMember", allFundMember)
                startActivityForResult(intent, 288)
            }
            // The screen finishes on success in both branches.
            finish()
        }
        ?.onError { msg, _ -> ToastUtil.show(mContext, msg) }
    }

    override fun initialize() {
        // Prefills the input only in edit mode, and a null base_fund shows as empty text.
        data?.apply {
            val valueText = findViewById<EditText>(R.id.personal_base_number_value)
            valueText.setText(base_fund ?: "")
        }
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.cancel_btn -> finish()
            // 提交
            R.id.submitAddBtn -> {
                val valueText = findViewById<EditText>(R.id.personal_base_number_value)
                val valueStr = valueText.text.toString()
                // Only emptiness is checked here, so any non-empty text is sent as the base value
                // unchanged.
                if (valueStr.isEmpty()) {
                    ToastUtil.show(mContext, "请输入个人缴存基数组的缴存基数")
                    return
                }
                // Nothing reassigns this, so in add mode the request id is an empty string.
                var fundMembers = ""
                val buffer = StringBuffer("")
                data?.also {
                    dataType = 2
                    val members = it.member_list
                    // Appends a comma after every id except the last. For example, ids 3, 7 and 9
                    // give "3,7,9". A null member_list throws here.
                    members!!.mapIndexed { index, item ->
                        if (index == members.size - 1) {
                            buffer.append(item.id.toString())
                        } else {
                            buffer.append(item.id.toString() + ",")
                        }
                    }
                }
                // In edit mode the request sends the bean's id and the joined member ids. In add
                // mode both id and fund_members are empty.
                mAddBaseSet?.request(
                    "Api/Salary/setAcfund",
                    DataManager.getParameterSetCompanyId(
                        id = if (dataType == 2) data?.id else fundMembers
                    )
                        .put("data_type", dataType)
                        .put("base_fund", valueStr)
                        .put("fund_members", buffer.toString()),
                    mLoadDialog
                )
            }
        }
    }

}
