/*
 * Requests and verifies SMS codes through CommonHttpBiz, and ties both calls to one device id kept
 * in DaoSharedPreferences under currentUUID. getSMSVerificationCode creates that id if none is
 * stored. checkSmsCode only reads it, so it depends on an earlier send having stored the id. Both
 * calls show the server's error text as a toast.
 */
package com.app.zsha.mine.biz

import com.app.zsha.biz.CommonHttpBiz
import com.app.zsha.db.DaoSharedPreferences
import com.app.zsha.dialog.RequestLoadingDialog
import com.app.zsha.extend.toast
import com.app.zsha.oa.http.DataManager
import java.util.UUID
import org.json.JSONObject

object DbResponseCommonZip {

    /**
     * 获取短信验证码
     */
    fun getSMSVerificationCode(phone: String = "",company_id:String = "",type: String = "bank_sms_send",
                               dialog: RequestLoadingDialog?= null,
                               onError :(() ->Unit)? = null,onSuccess:  () -> Unit){
        // The id is made once and then reused, so repeated sends and the later check all carry the
        // same huid.
        if(DaoSharedPreferences.getInstance().currentUUID == null){
            DaoSharedPreferences.getInstance().currentUUID = UUID.randomUUID().toString()
        }
        val params = DataManager.getKeyAndCompanyId(company_id).apply {
            put("huid",DaoSharedPreferences.getInstance().currentUUID)
            put("phone",phone)
            put("type",type)
            put("c",1)
        }
        CommonHttpBiz(String::class.java).onSuccess {
            toast("已发送验证码")
            onSuccess.invoke()
        }.onError { s, _ ->
            toast(s)
            // The toast shows the error text whether or not a callback was given; onError only
            // adds extra handling.
            onError?.invoke()
        }.request("home/member/sendSms",params,dialog)
    }

    /**
     * 验证短信验证码
     */
    fun checkSmsCode(smsCode:String ,onSuccess:  () -> Unit){
        val params = DataManager.getKey().apply {
            put("sms_code",smsCode)
            put("huid",DaoSharedPreferences.getInstance().currentUUID)
        }
        // The response body is typed as Any and never read, so only success or failure matters
        // here.
        CommonHttpBiz(Any::class.java).onSuccess {
            onSuccess.invoke()
        }.onError { s, _ ->
            toast(s)
        }.request("home/member/deviceCheckPhone",params)
    }
}
