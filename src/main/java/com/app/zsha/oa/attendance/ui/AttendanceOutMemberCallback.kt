/*
 * Reacts to the out-member record request started by AttendanceRequestHandler, using the handler's
 * fragment. A success opens OAMapOutMemberActivity with the returned bean; a failure toasts the
 * message.
 */
package com.app.zsha.oa.attendance.ui

import android.content.Intent
import com.app.zsha.oa.activity.OAMapOutMemberActivity
import com.app.zsha.oa.bean.OAOutMemberRecordInfoBean
import com.app.zsha.oa.biz.OAOutMemberRecordInfoBiz

class AttendanceOutMemberCallback(private val handler: AttendanceRequestHandler) : OAOutMemberRecordInfoBiz.OnCallbackListener {

    override fun onSuccess(bean: OAOutMemberRecordInfoBean) {
        val intent = Intent(handler.fragment.context, OAMapOutMemberActivity::class.java)
        // OAMapOutMemberActivity gets the bean under this key, so the two must match.
        intent.putExtra("extra:info", bean)
        handler.fragment.startActivity(intent)
    }

    /**
     * responseCode is ignored; every failure shows only the message.
     */
    override fun onFailure(msg: String, responseCode: Int) {
        handler.fragment.toast(msg)
    }

}
