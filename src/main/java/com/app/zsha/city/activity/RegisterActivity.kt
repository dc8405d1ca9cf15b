/*
 * Drives two requests through two separate request objects: one asks for an SMS code and starts a
 * countdown, the other checks code and password. The check's success chains straight into a login
 * with the same phone and password. The mode flag read in initialize picks the endpoint paths and
 * the "type" parameter for both requests. Callbacks are attached in initialize, before any click
 * can fire a request. Third-party data in the intent switches the check to a binding endpoint and
 * adds profile fields.
 */
package com.app.zsha.city.activity

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.app.library.activity.BaseActivity
import com.app.library.utils.ToastUtil
import com.app.zsha.R
import com.app.zsha.activity.MainActivity2
import com.app.zsha.app.App
import com.app.zsha.bean.UserInfo
import com.app.zsha.biz.CommonHttpBiz
import com.app.zsha.biz.HttpConstants
import com.app.zsha.city.bean.QQLoginBean
import com.app.zsha.city.bean.WXLoginBean
import com.app.zsha.city.biz.LoginBiz
import com.app.zsha.widget.CountDownButtonHelper
import org.json.JSONObject

/**
 * 注册（"isReg" true；"regType" 1 QQ、2 微信时带第三方资料 "regData" 绑定手机）或找回密码/快捷登录（isReg false）：
 * 手机号、短信验证码、密码；成功后以该手机号和密码登录，新用户去完善资料，找回密码的进入首页
 */
class RegisterActivity : BaseActivity() {
    /**
     * Defaults to register mode, matching the default used when reading "isReg".
     */
    private var mIsReg = true
    private lateinit var mPhoneEt: EditText
    private lateinit var mCodeEt: EditText
    private lateinit var mPwdEt: EditText
    private lateinit var mGetCodeTv: TextView
    /**
     * Kept apart from the submit request so that each keeps its own success and error handlers.
     */
    private val mCodeBiz = CommonHttpBiz(String::class.java)
    private val mSubmitBiz = CommonHttpBiz(String::class.java)

    override fun onCreate(savedInstanceState: Bundle?, tag: String?) {
        setContentView(R.layout.activity_register)
    }

    override fun findView() {
        mPhoneEt = findViewById(R.id.phone_et)
        mCodeEt = findViewById(R.id.code_et)
        mPwdEt = findViewById(R.id.pwd_et)
        mGetCodeTv = findViewById(R.id.get_code_tv)
        setViewsOnClick(this, mGetCodeTv, findViewById(R.id.submit_tv), findViewById(R.id.back_iv))
    }

    override fun initialize() {
        mIsReg = intent.getBooleanExtra("isReg", true)
        findViewById<TextView>(R.id.title_tv).text = if (mIsReg) "注册" else "找回密码"
        mCodeBiz.onSuccess {
            ToastUtil.show(this, "验证码已发送至手机，请注意查收！")
            // Every successful code request starts a new countdown on the code button; when it
            // ends, the label changes to a re-fetch prompt.
            CountDownButtonHelper(mGetCodeTv, "已发送", 60, 1).apply { setOnFinishListener { mGetCodeTv.text = "重新获取" } }.start()
        }.onError { msg, _ -> ToastUtil.show(this, msg) }
        mSubmitBiz.onSuccess { login() }.onError { msg, _ -> ToastUtil.show(this, msg) }
    }

    /**
     * trim only strips the ends, so inner spaces stay and count toward the length checks below.
     */
    private fun phone() = mPhoneEt.text.toString().trim()

    override fun onClick(v: View) {
        when (v.id) {
            R.id.back_iv -> finish()
            // Only the length is checked. "138 0000 0000" has 13 characters and is rejected, while
            // any 11 characters pass.
            R.id.get_code_tv -> if (phone().length != 11) {
                ToastUtil.show(this, "请输入正确的手机号")
            } else {
                mCodeBiz.request(if (mIsReg) HttpConstants.VC_REG_APPLY else HttpConstants.VC_APPLY,
                        JSONObject().put("mobile", phone()).put("type", if (mIsReg) "register" else "findpwd"))
            }
            R.id.submit_tv -> submit()
        }
    }

    private fun submit() {
        when {
            // The checks run in order and only the first failing one shows a message.
            phone().length != 11 -> ToastUtil.show(this, "请输入正确的手机号")
            mCodeEt.text.isBlank() -> ToastUtil.show(this, "验证码不能为空")
            // The password length is counted untrimmed, and the password is sent untrimmed; the
            // code, by contrast, is sent trimmed.
            mPwdEt.text.length < 6 -> ToastUtil.show(this, "密码不能少于6位")
            else -> {
                val params = JSONObject().put("mobile", phone()).put("vcode", mCodeEt.text.toString().trim())
                        .put("password", mPwdEt.text.toString())
                var path = if (mIsReg) HttpConstants.VC_REG_CHECK else HttpConstants.VC_CHECK
                // A missing "regData" gives null, which matches neither branch, so the plain path
                // and fields stay in place.
                when (val data = intent.getSerializableExtra("regData")) {
                    is QQLoginBean -> {
                        // This path replaces the mode-chosen one whenever QQ data is present, even
                        // when the flag is false.
                        path = HttpConstants.VC_REG_CHECK_UMEN
                        params.put("account_type", 1).put("openid", data.openid).put("nickname", data.nickname)
                                .put("avatar", data.figureurl_qq_1).put("gender", data.gender)
                    }
                    is WXLoginBean -> {
                        path = HttpConstants.VC_REG_CHECK_UMEN
                        params.put("account_type", 2).put("unionid", data.unionid).put("nickname", data.nickname)
                                .put("avatar", data.headimgurl).put("gender", data.sex)
                    }
                }
                // Find-password mode adds this even on the binding endpoint, since it runs after
                // the third-party branch.
                if (!mIsReg) params.put("type", "findpwd")
                mSubmitBiz.request(path, params)
            }
        }
    }

    private fun login() {
        LoginBiz(this, object : LoginBiz.OnListener {
            override fun onSuccess(data: UserInfo) {
                // Closes a login screen if one is still open, so the back stack does not return to
                // it; a null lookup is skipped by the safe call.
                App.getInstance().getActivity(LoginActivity::class.java)?.finish()
                // New accounts continue to the personal data screen, while recovered or
                // quick-login accounts go to the main screen.
                startIntent(if (mIsReg) SetPersonalDataActivity::class.java else MainActivity2::class.java)
                finish()
            }

            override fun onFail(msg: String, code: Int) {
                ToastUtil.show(this@RegisterActivity, msg)
            }
        }).request(phone(), mPwdEt.text.toString())
    }
}
