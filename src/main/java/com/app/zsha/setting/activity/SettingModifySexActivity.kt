/*
 * Lets the user pick male or female. The incoming selection is marked on start. Tapping a row
 * marks it at once and sends the change to the server. Only when the server accepts does it return
 * the chosen text as the result and close. On error it shows the message and stays open, with the
 * new mark still shown.
 */
package com.app.zsha.setting.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.app.library.activity.BaseActivity
import com.app.library.utils.ToastUtil
import com.app.zsha.R
import com.app.zsha.biz.CommonHttpBiz
import com.app.zsha.biz.HttpConstants
import com.app.zsha.oa.http.DataManager
import com.app.zsha.utils.TitleBuilder

/**
 * 修改性别：当前选择来自 "extra:select_sex"（男/女），保存后以 "extra:sex" 返回所选文字
 */
class SettingModifySexActivity : BaseActivity() {
    /**
     * Holds the chosen text, "男" or "女"; it is set before each request so the success callback
     * returns the value that was sent.
     */
    private var mSex = ""
    private val mModifyBiz = CommonHttpBiz(String::class.java)

    override fun onCreate(savedInstanceState: Bundle?, tag: String?) {
        setContentView(R.layout.setting_modify_sex_activity)
    }

    override fun findView() {
        TitleBuilder(this).setLeftImage(R.drawable.nearby_back_ic).setLeftOnClickListener(this)
                .setTitleText("性别").build()
        setViewsOnClick(this, findViewById(R.id.man_rela), findViewById(R.id.woman_rela))
    }

    override fun initialize() {
        // A missing extra becomes the empty string, which leaves both marks hidden.
        showChecked(intent.getStringExtra("extra:select_sex") ?: "")
        mModifyBiz.onSuccess {
            setResult(RESULT_OK, Intent().putExtra("extra:sex", mSex))
            finish()
        }.onError { msg, _ -> ToastUtil.show(this, msg) }
    }

    private fun showChecked(sex: String) {
        // INVISIBLE rather than GONE keeps the row layout from shifting when the mark moves.
        findViewById<View>(R.id.man_check_iv).visibility = if (sex == "男") View.VISIBLE else View.INVISIBLE
        findViewById<View>(R.id.woman_check_iv).visibility = if (sex == "女") View.VISIBLE else View.INVISIBLE
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.left_iv -> finish()
            R.id.man_rela, R.id.woman_rela -> {
                mSex = if (v.id == R.id.man_rela) "男" else "女"
                showChecked(mSex)
                mModifyBiz.request(HttpConstants.MODIFY_SEX,
                        DataManager.getKey().put("gender", if (mSex == "男") "1" else "2"))
            }
        }
    }
}
