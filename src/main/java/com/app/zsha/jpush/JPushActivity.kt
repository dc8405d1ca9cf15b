/*
 * Opened from a push. It reads the JSON message from the intent's data URI or the "JMessageExtra"
 * extra and parses it into a JBean. If MainActivity2 is running, it passes the notification to
 * JpushUtil.onClick. Otherwise it starts SplashActivity with the push fields. It has no screen
 * work of its own and finishes itself on every path.
 */
package com.app.zsha.jpush

import android.content.Intent
import android.os.Bundle

import com.app.library.activity.BaseFragmentActivity
import com.app.library.utils.LogUtil
import com.app.zsha.activity.MainActivity2
import com.app.zsha.activity.SplashActivity
import com.app.zsha.app.App
import com.app.zsha.bean.AttendanceJpushBean
import com.app.zsha.extend.toast
import com.app.zsha.utils.json.PJsonUtils

class JPushActivity : BaseFragmentActivity() {
    override fun findView() {
    }

    override fun onCreate(savedInstanceState: Bundle?, tag: String?) {
        initIntent()
    }

    override fun initialize() {
    }

    private fun initIntent() {
        var jMessage: String? = null
        // The data URI comes first; the extra is read only when no data is set.
        if (intent?.data != null) {
            jMessage = intent?.data.toString()
        } else if (intent?.extras != null) {
            jMessage = intent?.extras?.getString("JMessageExtra")
        }
        // A null result takes the else branch, which logs the message and shows a toast.
        val jBean = PJsonUtils.getJsonData(jMessage, JBean::class.java)
        if (null != jBean) {
            val jPushType = getPushSDKName(jBean.romType)
            // With MainActivity2 alive, the notification is handled right away. Otherwise the app
            // is started at SplashActivity, whose bundle hands the push's code, company and ids on
            // to MainActivity2, as a push that starts the app does.
            if (App.getInstance().containActivity(MainActivity2::class.java)) {
                JpushUtil.onClick(this, jBean.getNotificationMessage())
            } else {
                try {
                    val intent = Intent(this, SplashActivity::class.java)
                    val bundle = Bundle()
                    // If the extras don't parse into AttendanceJpushBean, the bundle stays empty
                    // and SplashActivity starts with no push keys.
                    PJsonUtils.getJsonData(jBean.getNotificationMessage().notificationExtras, AttendanceJpushBean::class.java)?.let {
                        bundle.putInt("extra:jpush_code", it.type)
                        // Without a company_id, only the push code is passed on.
                        if (!it.company_id.isNullOrEmpty()) {
                            bundle.putString("extra:jpush_companyid", it.company_id)
                            // A control_type of "1" or "3" overrides companytype; for example,
                            // control_type "3" with companytype 2 stores 3, and any other
                            // control_type keeps companytype.
                            bundle.putInt("extra:jpush_companytype", when (it.control_type) { "1" -> 1; "3" -> 3; else -> it.companytype })
                            bundle.putString("extra:jpush_memberid", it.member_id)
                            bundle.putString("extra:jpush_id", it.id)
                            // An empty or null source_id falls back to id.
                            bundle.putString("extra:jpush_source_id", if (it.source_id.isNullOrEmpty()) it.id else it.source_id)
                            bundle.putString("extra:year", it.year)
                            bundle.putString("extra:month", it.month)
                        }
                    }
                    intent.putExtras(bundle)
                    // With CLEAR_TOP, a SplashActivity already in the task has the activities
                    // above it cleared instead of a second copy being stacked.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                    startActivity(intent)
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
            LogUtil.info(javaClass, "JPushActivity initIntent jPushType=" + jPushType + ", \n\t\t jMessage=" + jMessage)
        } else {
            LogUtil.info(javaClass, "JPushActivity initIntent 推送数据解析异常, \n\t\t jMessage=" + jMessage)
            toast(this, "推送数据解析异常")
        }
        finish()
    }

    /**
     * Turns romType into a label that is only logged; null and codes not listed, such as 7, give
     * "jpush".
     */
    private fun getPushSDKName(whichPushSDK: Int?): String {
        return when (whichPushSDK) {
            0 -> {
                "jpush"
            }
            1 -> {
                "xiaomi"
            }
            2 -> {
                "huawei"
            }
            3 -> {
                "meizu"
            }
            4 -> {
                "oppo"
            }
            5 -> {
                "vivo"
            }
            6 -> {
                "asus"
            }
            8 -> {
                "fcm"
            }
            else -> {
                "jpush"
            }
        }
    }
}
