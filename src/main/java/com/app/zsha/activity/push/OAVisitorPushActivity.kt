/*
 * Shows a visitor push notification and lets the user report whether the visitor arrived. findView
 * reads the push bean and a fallback text from the launch intent, and initialize chooses the
 * message and the buttons from the bean's type, then builds the arrival request helper. onClick
 * records operationType and sends it with the bean's id and company_id. The helper's callback
 * shows a toast and closes the screen.
 */
package com.app.zsha.activity.push

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.widget.NestedScrollView
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import com.app.library.activity.BaseActivity
import com.app.zsha.R
import com.app.zsha.app.App
import com.app.zsha.bean.AttendanceJpushBean
import com.app.zsha.extend.gone
import com.app.zsha.extend.visible
import com.app.zsha.oa.visitor.zip.DoVisitorArrivedBiz
import com.app.zsha.utils.SizeUtils
import com.app.zsha.utils.ToastUtil

class OAVisitorPushActivity : BaseActivity(), View.OnClickListener {

    /**
     * Set to 1 by submit_btn or 2 by no_arrived just before a request, and read later by the
     * callback to choose its toast.
     */
    private var operationType = 1
    private var content = ""

    /**
     * Stays null when the extra is absent or holds null, so every bean?. read yields null.
     */
    private var bean: AttendanceJpushBean? = null

    override fun onCreate(savedInstanceState: Bundle?, tag: String?) {
        setContentView(R.layout.notify_visitor_layout)
    }

    override fun findView() {
        if(intent.hasExtra("extra:bean")){
            bean = intent.getParcelableExtra("extra:bean")

        }
        if (intent.hasExtra("extra:content") == true){
            content = intent.getStringExtra("extra:content")
        }
        findViewById<Button>(R.id.submit_btn).setOnClickListener(this)
        findViewById<TextView>(R.id.no_arrived).setOnClickListener(this)

    }

    /**
     * Assigned only in initialize, and onClick calls it with ?. so a request is skipped while it
     * is null.
     */
    private var mDoVisitorArrivedBiz: DoVisitorArrivedBiz? = null

    override fun initialize() {
        // Picks remark_content, then remark, then content; isEmpty treats null as empty, so a bean
        // with remark "A" and null remark_content shows "A".
        if (!TextUtils.isEmpty(bean?.remark_content)) {
            findViewById<TextView>(R.id.content_body_message).text = bean?.remark_content
        } else if (!TextUtils.isEmpty(bean?.remark)) {
            findViewById<TextView>(R.id.content_body_message).text = bean?.remark
        } else {
            findViewById<TextView>(R.id.content_body_message).text = content
        }

        // Push type 1802: notice only, no arrival confirmation
        if (bean?.type == 1802) {
            findViewById<Button>(R.id.submit_btn).text = "好的"
            findViewById<NestedScrollView>(R.id.content_net).layoutParams.apply {
                // The cast assumes the scroll view's parent supplies MarginLayoutParams, and it
                // throws otherwise.
                this as ViewGroup.MarginLayoutParams
                this.setMargins(0, SizeUtils.dp2px(mContext, 52F), 0, 0)
            }
            findViewById<TextView>(R.id.content_body_title).gone()
            findViewById<TextView>(R.id.no_arrived).gone()
        } else {
            findViewById<TextView>(R.id.content_body_title).visible()
            findViewById<TextView>(R.id.no_arrived).visible()
        }
        mDoVisitorArrivedBiz = DoVisitorArrivedBiz(object : DoVisitorArrivedBiz.CallBackListener {
            override fun onSuccess() {
                if (operationType == 1) {
                    ToastUtil.show(App.getInstance().applicationContext, "确认到访成功")
                } else if (operationType == 2) {
                    ToastUtil.show(App.getInstance().applicationContext, "确认未到访成功")
                }
                finish()
            }

            // Failure shows the server's message and closes the screen.
            override fun onFailure(msg: String?, responseCode: Int) {
                ToastUtil.show(App.getInstance().applicationContext, msg)
                finish()
            }

        })
    }

    override fun onClick(v: View?) {
        when (v?.id!!) {
            R.id.submit_btn -> {
                // Only type 1800 sends a confirmation; if its id is null nothing is sent and the
                // screen stays open. Other types just close.
                if (bean?.type == 1800) {
                    operationType = 1
                    bean?.id?.let {
                        mDoVisitorArrivedBiz?.doVisitorArrived(it, operationType, bean?.company_id ?: "")
                    }
                } else {
                    finish()
                }

            }
            R.id.no_arrived -> {
                operationType = 2
                // Sends 2 for any bean type and finishes at once without waiting for the callback.
                bean?.id?.let { mDoVisitorArrivedBiz?.doVisitorArrived(it, operationType, bean?.company_id ?: "") }
                finish()
            }
        }
    }

    companion object {
        fun launch(ctx: Context, bean: AttendanceJpushBean? = null, content: String = "") {
            val intent = Intent(ctx, OAVisitorPushActivity::class.java)
            // NEW_TASK allows starting from a non-Activity context; a null bean is still put, so
            // hasExtra is true but the bean reads back null.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.putExtra("extra:bean", bean)
            intent.putExtra("extra:content", content)
            ctx.startActivity(intent)
        }
    }
}
