/*
 * Sends three salary and roster requests to the server, each through a CommonHttpBiz typed to the
 * expected response body. Every method registers success and error callbacks that forward to the
 * caller's lambdas, then builds a JSONObject seeded by DataManager.getKeyAndCompanyId(), adds its
 * own fields, and calls biz.request with an endpoint path and an optional loading dialog.
 * Callbacks are attached before the request is issued. Nothing is stored between calls, and
 * results reach the caller only through the lambdas.
 */
package com.app.zsha.oa.salary.db

import android.text.TextUtils
import com.app.zsha.biz.CommonHttpBiz
import com.app.zsha.dialog.RequestLoadingDialog
import com.app.zsha.oa.http.DataManager
import com.app.zsha.oa.salary.bean.MemberAndDepartment
import com.app.zsha.oa.salary.bean.OASalaryType
import org.json.JSONObject

object DbResponse4OaSalary {


    /**
     * Description:员工工资-提交/再次提交 返回
     */
    fun mDoRemindSalaryManager(data_id: String = "",
                               loadingDialog:RequestLoadingDialog?,
                               onError: ((msg: String, code: Int) -> Unit)? = null,
                              onSuccess: (message: String) -> Unit ) {
        // With String as the response type, the success lambda gets the reply as a plain message
        // string; when onError is null, failures are not reported to the caller.
        val biz: CommonHttpBiz<String> = CommonHttpBiz(String::class.java)
                .onSuccess { message ->
                    onSuccess(message)
                }
                .onError { msg, code ->
                    onError?.invoke(msg, code)
                }
        // data_id is always sent, even when it is the empty default.
        val params: JSONObject = DataManager.getKeyAndCompanyId()
                .put("data_id", data_id)
        biz.request("member/approve/remindSalarySecureCheck", params,loadingDialog)
    }


    /**
     * Description:选择花名册成员-数据处理
     */
    fun mDoAgreeSelectListType(data_id: String = "",
                              onError: ((msg: String, code: Int) -> Unit)? = null,
                              onSuccess: (data: OASalaryType) -> Unit) {
        val biz: CommonHttpBiz<OASalaryType> = CommonHttpBiz(OASalaryType::class.java)
                .onSuccess { data ->
                    onSuccess(data)
                }
                .onError { msg, code ->
                    onError?.invoke(msg, code)
                }
        val params: JSONObject = DataManager.getKeyAndCompanyId()
                .put("data_id", data_id)

        // Null is passed for the dialog, so this method shows no loading dialog.
        biz.request("member/approve/doAgreeSelectListType", params, null)
    }


    /**
     * Description:获取成员和部门数据
     */
    fun getMemberAndDepartment(look_type: String = "",
                              look_member_type: String = "",
                              look_deparment_type: String = "",
                              dialog:RequestLoadingDialog?=null,
                              onError: ((msg: String, code: Int) -> Unit)? = null,
                              onSuccess: (data: MemberAndDepartment) -> Unit) {
        val biz: CommonHttpBiz<MemberAndDepartment> = CommonHttpBiz(MemberAndDepartment::class.java)
                .onSuccess { data ->
                    onSuccess(data)
                }
                .onError { msg, code ->
                    onError?.invoke(msg, code)
                }
        val params: JSONObject = DataManager.getKeyAndCompanyId()
        // Each filter is added only when non-empty, so a default "" leaves its key out instead of
        // sending an empty value; for example, look_type "1" with the other two left at their
        // defaults sends only look_type.
        if(!TextUtils.isEmpty(look_type)){
            params.put("look_type", look_type)
        }
        if(!TextUtils.isEmpty(look_member_type)){
            params.put("look_member_type", look_member_type)
        }
        if(!TextUtils.isEmpty(look_deparment_type)){
            params.put("look_deparment_type", look_deparment_type)
        }
        biz.request("Api/Roster/checkRosterList", params,dialog)
    }



}
