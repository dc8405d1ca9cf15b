/*
 * Lets a user view and edit one member's special additional deductions across six text fields,
 * then submit them to the salary endpoint. A caller starts it through launch, which passes the
 * member id, name and avatar as extras and waits for a result. findView reads those extras before
 * filling the header, and initialize creates the loading dialog before the first fetch. The fetch
 * and the submit call the same endpoint path and differ only in the first argument passed to
 * DataManager.setSpecialSalaryExtraRule, 1 for loading and 2 for saving. A successful save returns
 * RESULT_OK and closes the screen.
 */
package com.app.zsha.oa.salary.ui.newsalary

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.app.library.activity.BaseFragmentActivity
import com.app.zsha.R
import com.app.zsha.biz.CommonHttpBiz
import com.app.zsha.dialog.RequestLoadingDialog
import com.app.zsha.dialog.widget.showAskTitleSureCancelDialog
import com.app.zsha.extend.loadUrl
import com.app.zsha.extend.setOnRxClickListener
import com.app.zsha.extend.toast
import com.app.zsha.oa.http.DataManager
import com.app.zsha.oa.salary.bean.OaSalarySpecialSalaryExtraBean
import com.app.zsha.utils.TitleBuilder

class OASalarySpecialExtraRuleSetActivity:BaseFragmentActivity() {

    companion object {
        /**
         * Callers compare this code in onActivityResult to tell when a save has finished on this
         * screen.
         */
        const val REQUEST_OA_SALARY_SPECIAL_EXTRA_RULE_SET: Int = 36555
        fun launch(context: Activity?, memberId: String?, memberName: String?, avatar: String?) {
            // A blank or null id shows a toast and starts nothing, so the screen is never opened
            // without a member to query.
            if (memberId.isNullOrBlank()) {
                "获取用户信息失败".toast()
                return
            }
            Intent(context, OASalarySpecialExtraRuleSetActivity::class.java).apply {
                putExtra("extra:member_id", memberId)
                putExtra("extra:member_name", memberName)
                putExtra("extra:url", avatar)
                // With a null context the intent is built but never started.
                context?.startActivityForResult(this, REQUEST_OA_SALARY_SPECIAL_EXTRA_RULE_SET)
            }
        }
    }
    private var avatar: String? = null
    private var memberName: String? = null
    var memberId: String? = null
    var mLoadingDialog: RequestLoadingDialog? = null

    override fun findView() {
        // Must run first, because initUserInfoLayout and both requests read the fields that
        // initIntent sets.
        initIntent()
        initTitleBar()
        initUserInfoLayout()
        initClick()
    }

    private fun initUserInfoLayout() {

        findViewById<ImageView>(R.id.img_avatar).loadUrl(this, avatar)

        findViewById<TextView>(R.id.tv_name).apply {
            text = memberName
        }

    }

    private fun initIntent() {
        // Each extra may be null; loadUrl and the name label receive whatever value is present.
        memberId = intent?.getStringExtra("extra:member_id")
        memberName = intent?.getStringExtra("extra:member_name")
        avatar = intent?.getStringExtra("extra:url")
    }

    private fun initTitleBar() {
        TitleBuilder(this)
            .setTitleText("设置相关规则")
            .setLeftImage(R.drawable.back_btn)
            .setLeftOnClickListener(this)
            .build()
    }

    override fun onCreate(savedInstanceState: Bundle?, persistentState: String?) {
        setContentView(R.layout.activity_oa_salary_special_extra_rule_set)
    }

    override fun initialize() {
        // The dialog has to exist before the fetch below, because the request receives it.
        mLoadingDialog = RequestLoadingDialog(this)
        getSpecialSalaryExtraRule()
    }

    /**
     * Mode 1 loads the saved values; a field missing from the response shows as an empty box
     * rather than "null".
     */
    private fun getSpecialSalaryExtraRule() {
        CommonHttpBiz(OaSalarySpecialSalaryExtraBean::class.java)
            .onSuccess {
                findViewById<EditText>(R.id.edt_sun).apply {
                    setText(it?.data?.childrenSpecialDeduct ?: "")
                }
                findViewById<EditText>(R.id.edt_edy).apply {
                    setText(it?.data?.keepEduSpecialDeduct ?: "")
                }
                findViewById<EditText>(R.id.edt_yiliao).apply {
                    setText(it?.data?.healthSpecialDeduct ?: "")
                }
                findViewById<EditText>(R.id.edt_daikuan).apply {
                    setText(it?.data?.houseLoansSpecialDeduct ?: "")
                }
                findViewById<EditText>(R.id.edt_zufang).apply {
                    setText(it?.data?.houseRentSpecialDeduct ?: "")
                }
                findViewById<EditText>(R.id.edt_laoren).apply {
                    setText(it?.data?.raiseFamillySpecialDeduct ?: "")
                }
            }
            .onError { msg, _ ->
                this.toast(msg)
            }
            ?.request("Api/salary/setSpecialSalaryExtraRule", DataManager.setSpecialSalaryExtraRule(1,memberId),mLoadingDialog)

    }

    private fun initClick() {

        findViewById<TextView>(R.id.tv_submit).setOnRxClickListener {
            setSpecialSalaryExtraRule()
        }
    }

    /**
     * Field text is sent exactly as typed; nothing here checks that it is a number. For example, a
     * user who fills only the rent box sends that value with five empty strings and skips the
     * confirmation.
     */
    private fun setSpecialSalaryExtraRule() {
        val childrenSpecialDeduct = findViewById<EditText>(R.id.edt_sun).text.toString()
        val keepEduSpecialDeduct = findViewById<EditText>(R.id.edt_edy).text.toString()
        val healthSpecialDeduct = findViewById<EditText>(R.id.edt_yiliao).text.toString()
        val houseLoansSpecialDeduct = findViewById<EditText>(R.id.edt_daikuan).text.toString()
        val houseRentSpecialDeduct = findViewById<EditText>(R.id.edt_zufang).text.toString()
        val raiseFamillySpecialDeduct = findViewById<EditText>(R.id.edt_laoren).text.toString()

        // Nothing filled in: ask for confirmation before submitting, since all deductions become 0
        if(childrenSpecialDeduct.isBlank() &&
            keepEduSpecialDeduct.isBlank() &&
        healthSpecialDeduct.isBlank() &&
            houseLoansSpecialDeduct.isBlank() &&
        houseRentSpecialDeduct.isBlank() &&
            raiseFamillySpecialDeduct.isBlank()) {
            // Confirming sends the same mode-2 request with all six fields empty; cancelling sends
            // nothing and leaves the screen open.
            this.showAskTitleSureCancelDialog("您还未设置任何专项附加扣除, 是否确认提交, 点击确认所有专项附加扣除将修改为0 !", "温馨提示"){
                CommonHttpBiz(String::class.java)
                    .onSuccess {
                        this.toast(it)
                        // RESULT_OK is set before finish, so the caller learns that the deductions
                        // changed and can refresh.
                        this.setResult(Activity.RESULT_OK)
                        this.finish()
                    }
                    .onError { msg, _ ->
                        this.toast(msg)
                    }
                    ?.request("Api/salary/setSpecialSalaryExtraRule", DataManager.setSpecialSalaryExtraRule(2,memberId,
                        childrenSpecialDeduct,
                        keepEduSpecialDeduct,
                        healthSpecialDeduct,
                        houseLoansSpecialDeduct,
                        houseRentSpecialDeduct,
                        raiseFamillySpecialDeduct),mLoadingDialog)
            }
        }else {
            // Runs when at least one field has text, so it submits without asking.
            CommonHttpBiz(String::class.java)
                .onSuccess {
                    this.toast(it)
                    this.setResult(Activity.RESULT_OK)
                    this.finish()
                }
                .onError { msg, _ ->
                    this.toast(msg)
                }
                ?.request("Api/salary/setSpecialSalaryExtraRule", DataManager.setSpecialSalaryExtraRule(2,memberId,
                    childrenSpecialDeduct,
                    keepEduSpecialDeduct,
                    healthSpecialDeduct,
                    houseLoansSpecialDeduct,
                    houseRentSpecialDeduct,
                    raiseFamillySpecialDeduct),mLoadingDialog)
        }
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when(v?.id) {
            // The back arrow closes the screen without setting a result, which leaves the caller
            // with the default cancelled result.
            R.id.left_iv -> this.finish()
        }
    }

}
