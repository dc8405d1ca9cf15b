/*
 * First step of changing the pay password. The user types the old password, and a local length
 * check gates a server verification. Only a successful verification opens
 * SettingSetPayPasswordActivity carrying the old password. The forget link goes to
 * SettingPayPasswordActivity instead. The callbacks on mVerifyBiz are registered in initialize,
 * before any click can start a request.
 */
package com.app.zsha.setting.activity

import android.os.Bundle
import android.view.View
import android.widget.EditText
import com.app.library.activity.BaseActivity
import com.app.library.utils.ToastUtil
import com.app.zsha.R
import com.app.zsha.biz.CommonHttpBiz
import com.app.zsha.biz.HttpConstants
import com.app.zsha.oa.http.DataManager
import com.app.zsha.utils.TitleBuilder

/**
 * 修改支付密码第一步：校验原支付密码，通过后到 SettingSetPayPasswordActivity 输入新密码；忘记密码走短信找回
 */
class SettingModifyPayPasswordActivity : BaseActivity() {
    private lateinit var mOldPwdEt: EditText
    /**
     * The response type is String; the success handler ignores the body and only needs the call to
     * succeed.
     */
    private val mVerifyBiz = CommonHttpBiz(String::class.java)

    override fun onCreate(savedInstanceState: Bundle?, tag: String?) {
        setContentView(R.layout.setting_modify_pay_password_activity)
    }

    override fun findView() {
        TitleBuilder(this).setLeftImage(R.drawable.nearby_back_ic).setLeftOnClickListener(this)
                .setTitleText("修改支付密码").build()
        mOldPwdEt = findViewById(R.id.old_pay_password_et)
        setViewsOnClick(this, findViewById(R.id.next_tv), findViewById(R.id.forget_pay_password_tv))
    }

    override fun initialize() {
        mVerifyBiz.onSuccess {
            val bundle = Bundle()
            bundle.putString("extra:title", "修改支付密码")
            // This is read from the field when the callback runs, so it holds the text as it is
            // when verification succeeds.
            bundle.putString("extra:old_paypwd", mOldPwdEt.text.toString())
            startIntent(SettingSetPayPasswordActivity::class.java, bundle)
            // Finishing removes this step from the back stack, so pressing back on the next screen
            // does not return here.
            finish()
        }.onError { msg, _ -> ToastUtil.show(this, msg) }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.left_iv -> finish()
            // Any length other than exactly 6 characters, including empty, is rejected locally and
            // no request is sent.
            R.id.next_tv -> if (mOldPwdEt.text.length != 6) {
                ToastUtil.show(this, "请输入6位原支付密码")
            } else {
                mVerifyBiz.request(HttpConstants.VERIFY_OLD_PAY_PWD,
                        DataManager.getKey().put("paypwd", mOldPwdEt.text.toString()))
            }
            R.id.forget_pay_password_tv -> {
                val bundle = Bundle()
                bundle.putString("extra:title", "找回支付密码")
                startIntent(SettingPayPasswordActivity::class.java, bundle)
                finish()
            }
        }
    }
}
