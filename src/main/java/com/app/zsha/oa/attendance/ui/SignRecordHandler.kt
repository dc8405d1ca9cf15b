/*
 * Opens the map screen for an out-of-office sign record. A null or blank id only shows a toast;
 * otherwise OAOutMemberRecordInfoBiz fetches the record by id, and on success
 * OAMapOutMemberActivity starts with the bean.
 */
package com.app.zsha.oa.attendance.ui

import android.content.Intent
import com.app.zsha.oa.activity.OAMapOutMemberActivity
import com.app.zsha.oa.bean.OAOutMemberRecordInfoBean
import com.app.zsha.oa.biz.OAOutMemberRecordInfoBiz
import java.io.Serializable

internal class SignRecordHandler(private val fragment: OAAttendanceMyNewFragment) : (String?) -> Unit {

    override fun invoke(id: String?) {
        if (id.isNullOrBlank()) {
            fragment.toast("数据异常, 请在审批列表查看轨迹")
        } else {
            OAOutMemberRecordInfoBiz(object : OAOutMemberRecordInfoBiz.OnCallbackListener {
                override fun onSuccess(bean: OAOutMemberRecordInfoBean) {
                    fragment.startActivity(Intent(fragment.context, OAMapOutMemberActivity::class.java).apply {
                        // The activity reads the bean back under "extra:info", and this cast
                        // throws if the bean is not Serializable.
                        putExtra("extra:info", bean as Serializable)
                    })
                }

                override fun onFailure(message: String, responseCode: Int) {
                    fragment.toast(message)
                }

            }).request(id)
        }
    }
}
