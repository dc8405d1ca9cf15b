/*
 * Adds a camera by serial number, verification code and name, sent together with a type, origin
 * and id taken from the intent. onCreate sets the layout and findView binds the title bar and
 * fields. initialize pre-fills the serial and code from the intent and registers handlers on the
 * single CommonHttpBiz, so it depends on findView having run first. onClick validates the input
 * and sends the add request. On success the screen shows a toast, sends broadcast 82 and closes,
 * and on error it shows the message.
 */
package com.app.zsha.mine.activity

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
 * 添加视野（萤石摄像头）：序列号与验证码（扫码时带入）、名称，加到公司或店铺
 * （"extra:ezcamere_create_type"、"extra:comefrom"、"extra:ezcamera_create_from_id"）
 */
class MineAddCameraActivity : BaseActivity() {
    private lateinit var mSerialEt: EditText
    private lateinit var mCodeEt: EditText
    private lateinit var mNameEt: EditText
    private val mAddBiz = CommonHttpBiz(String::class.java)

    override fun onCreate(savedInstanceState: Bundle?, tag: String?) {
        setContentView(R.layout.activity_mine_add_camera)
    }

    override fun findView() {
        TitleBuilder(this).setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this)
                .setTitleText("添加视野").build()
        mSerialEt = findViewById(R.id.serial_et)
        mCodeEt = findViewById(R.id.very_code_et)
        mNameEt = findViewById(R.id.camera_name_et)
        findViewById<View>(R.id.add_tv).setOnClickListener(this)
    }

    override fun initialize() {
        // When these extras are absent, getStringExtra returns null and the fields stay empty for
        // manual entry.
        mSerialEt.setText(intent.getStringExtra("extra:ezcamera_serial_num"))
        mCodeEt.setText(intent.getStringExtra("extra:ezcamera_very_code"))
        mAddBiz.onSuccess { _: String? ->
            ToastUtil.show(this, "添加成功")
            sendBroadcast(82)
            finish()
        }.onError { msg, _ -> ToastUtil.show(this, msg) }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.left_iv -> finish()
            // Only the serial and the code are required. A blank name is still sent, as an empty
            // string after trimming.
            R.id.add_tv -> if (mSerialEt.text.isBlank() || mCodeEt.text.isBlank()) {
                ToastUtil.show(this, "请输入设备序列号和验证码")
            } else {
                // type, from and id are read from the intent at tap time and sent unchecked. The
                // serial and code are trimmed, so surrounding spaces typed by the user are
                // dropped.
                mAddBiz.request(HttpConstants.ADD_CAMERA_DEVICES, DataManager.getKey()
                        .put("deviceserial", mSerialEt.text.toString().trim())
                        .put("validatecode", mCodeEt.text.toString().trim())
                        .put("name", mNameEt.text.toString().trim())
                        .put("type", intent.getStringExtra("extra:ezcamere_create_type"))
                        .put("from", intent.getStringExtra("extra:comefrom"))
                        .put("id", intent.getStringExtra("extra:ezcamera_create_from_id")))
            }
        }
    }
}
