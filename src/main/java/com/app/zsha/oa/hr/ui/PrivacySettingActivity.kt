/*
 * Privacy settings screen that loads three resume visibility flags through ResumePrivacyBiz, shows
 * them as three checkboxes and saves them when commit is tapped. Both requests report back through
 * onSuccess or onFailure, and the type constant passed with each request tells the two apart. The
 * isShowHome, isShowDetail and isAllowGuest fields hold the last loaded or saved values, and
 * isSetChange compares them with the boxes, so leaving the screen only asks for confirmation when
 * the boxes differ. Checkbox listeners keep the second and third options dependent on the first.
 */
package com.app.zsha.oa.hr.ui

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView

import com.app.library.activity.BaseActivity
import com.app.zsha.R
import com.app.zsha.dialog.RequestLoadingDialog
import com.app.zsha.oa.hr.biz.ResumePrivacyBiz
import com.app.zsha.utils.CustomDialog
import com.app.zsha.utils.ToastUtil

import org.json.JSONObject

/**
 * 隐私设置
 */
class PrivacySettingActivity : BaseActivity(), View.OnClickListener,
    ResumePrivacyBiz.CallBackListener {


    private var loadingDialog: RequestLoadingDialog? = null
    private var mResumePrivacyBiz: ResumePrivacyBiz? = null

    /**
     * Baseline values: set when the load succeeds and again after a successful save, never when a
     * box is toggled.
     */
    private var isShowHome: Boolean = false
    private var isShowDetail: Boolean = false
    private var isAllowGuest: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?, tag: String?) {

        setContentView(R.layout.activity_privacy_setting)
    }

    override fun findView() {

        setViewsOnClick(
            this,
                findViewById<ImageView>(R.id.left_iv),
                findViewById<TextView>(R.id.commit_tv)
        )
    }

    override fun initialize() {

        loadingDialog = RequestLoadingDialog(this)
        loadingDialog?.setLoading_msg("数据初始化")
        if (loadingDialog != null) loadingDialog!!.show()
        mResumePrivacyBiz = ResumePrivacyBiz(this)
        // The type code is returned unchanged to onSuccess or onFailure and picks the branch that
        // handles the reply.
        mResumePrivacyBiz?.requestGetResumeInfo(RESUME_GETCONFIGINFO)

        findViewById<CheckBox>(R.id.check_privacy_01).setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(button: CompoundButton?, isChecked: Boolean) {
                // Unchecking the first box clears the other two, and checking either of those
                // checks the first, so the second and third are never on while the first is off.
                // These listeners also run when onSuccess sets the boxes, so loaded values go
                // through the same coupling.
                if (!isChecked) {
                    findViewById<CheckBox>(R.id.check_privacy_02).isChecked = false
                    findViewById<CheckBox>(R.id.check_privacy_03).isChecked = false
                }
            }

        })
        findViewById<CheckBox>(R.id.check_privacy_02).setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(button: CompoundButton?, isChecked: Boolean) {
                if (isChecked) {
                    findViewById<CheckBox>(R.id.check_privacy_01).isChecked = isChecked
                }
            }
        })
        findViewById<CheckBox>(R.id.check_privacy_03).setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(button: CompoundButton?, isChecked: Boolean) {
                if (isChecked) {
                    findViewById<CheckBox>(R.id.check_privacy_01).isChecked = isChecked
                }
            }
        })

    }

    override fun onClick(v: View?) {

        when (v?.id) {
            R.id.left_iv -> {
                // isSetChange returns true when nothing changed, so an unchanged screen closes at
                // once and a changed one asks first.
                if (isSetChange()) finish() else showDialogMessage()
            }
            R.id.commit_tv -> {
                // Each box is sent as the string "1" when checked and "0" when not, in the same
                // order the load reads them.
                var rev = if (findViewById<CheckBox>(R.id.check_privacy_01).isChecked) "1" else "0"
                var rev01 = if (findViewById<CheckBox>(R.id.check_privacy_02).isChecked) "1" else "0"
                var rev02 = if (findViewById<CheckBox>(R.id.check_privacy_03).isChecked) "1" else "0"
                // The dialog created in initialize is reused, with its message switched from
                // loading to saving.
                if (loadingDialog != null) loadingDialog!!.setLoading_msg("隐私设置")
                if (loadingDialog != null) loadingDialog!!.show()
                if (mResumePrivacyBiz != null) mResumePrivacyBiz!!.requestSetResumeInfo(
                        rev,
                        rev01,
                        rev02,
                        RESUME_SETCONFIGINFO)

            }
            else -> {
            }
        }

    }

    override fun onSuccess(response: String?, type: Int) {

        // The dialog is dismissed before the type is checked, so it closes for every reply,
        // including unknown types.
        if (loadingDialog != null) loadingDialog!!.dismiss()
        when (type) {

            RESUME_GETCONFIGINFO -> {
                // A reply that is not a JSON object makes this constructor throw JSONException,
                // which is not caught here.
                val jsonObject = JSONObject(response)
                // A key that is missing or JSON null leaves its box and baseline as they were.
                // optString turns a number 1 into "1", so both 1 and "1" mean on; "0", "true" or 2
                // all mean off.
                if (!jsonObject.isNull("is_show_home")) {
                   findViewById<CheckBox>(R.id.check_privacy_01).isChecked = jsonObject.optString("is_show_home") == "1"
                    isShowHome = jsonObject.optString("is_show_home") == "1"
                }
                if (!jsonObject.isNull("is_show_detail")) {
                    findViewById<CheckBox>(R.id.check_privacy_02).isChecked = jsonObject.optString("is_show_detail") == "1"
                    isShowDetail = jsonObject.optString("is_show_detail") == "1"
                }
                if (!jsonObject.isNull("is_allow_guest")) {
                    findViewById<CheckBox>(R.id.check_privacy_03).isChecked = jsonObject.optString("is_allow_guest") == "1"
                    isAllowGuest = jsonObject.optString("is_allow_guest") == "1"
                }
            }
            RESUME_SETCONFIGINFO -> {
                ToastUtil.show(this, "设置成功")
                // The baseline is copied from the boxes, not from the reply, so a back press right
                // after a successful save closes without the prompt.
                isShowHome = findViewById<CheckBox>(R.id.check_privacy_01).isChecked
                isShowDetail = findViewById<CheckBox>(R.id.check_privacy_02).isChecked
                isAllowGuest = findViewById<CheckBox>(R.id.check_privacy_03).isChecked
            }
            else -> {
            }
        }
    }

    override fun onFailure(msg: String?, responseCode: Int, type: Int) {

        if (loadingDialog != null) loadingDialog!!.dismiss()
        when (type) {
            // A failed save and a failed load are both reported; after a failed load the boxes
            // show their defaults, not the saved settings.
            RESUME_SETCONFIGINFO -> {
                ToastUtil.show(this, "隐私设置失败")
            }
            RESUME_GETCONFIGINFO -> {
                ToastUtil.show(this, "数据加载失败")
            }
            else -> {

            }
        }
    }

    /**
     * 数据是否未改变
     */
    private fun isSetChange(): Boolean {

        // All three pairs must match for true; a single differing box gives false, which triggers
        // the prompt.
        return isShowHome == findViewById<CheckBox>(R.id.check_privacy_01).isChecked && isShowDetail == findViewById<CheckBox>(R.id.check_privacy_02).isChecked && isAllowGuest == findViewById<CheckBox>(R.id.check_privacy_03).isChecked
    }

    /**
     * 点击返回拦截提示数据变更
     */
    private fun showDialogMessage() {

        CustomDialog.Builder(this)
            .setTitle("提醒")
            .setMessage("您尚未提交修改内容，是否确认返回？")
            .setPositiveButton(R.string.yes, object : DialogInterface.OnClickListener {
                override fun onClick(dialog: DialogInterface, which: Int) {
                    // Only the positive button closes the screen; the negative button just closes
                    // the dialog and keeps the edits.
                    finish()
                    dialog.dismiss()
                }
            })
            .setNegativeButton(R.string.cancel, object : DialogInterface.OnClickListener {
                override fun onClick(dialog: DialogInterface, which: Int) {

                    dialog.dismiss()
                }
            })
            .create()
            .show()
    }

    override fun onBackPressed() {

        // The system back key takes the same path as the left toolbar icon.
        if (isSetChange()) finish() else showDialogMessage()
    }

    companion object {

        /**
         * Codes passed with each request and matched in the callbacks: 0 for loading the settings,
         * 1 for saving them.
         */
        const val RESUME_GETCONFIGINFO = 0
        const val RESUME_SETCONFIGINFO = 1
    }
}
