/*
 * Builds the JSON request bodies for registering a new entrance device and for editing an existing
 * one, then posts them through the inherited HttpBiz request path. Both save and edit read the
 * session token and company id from DaoSharedPreferences on every call. Success and failure
 * replies are passed straight to the CallBackListener given at construction, without the request
 * code. So the listener cannot tell a save reply from an edit reply.
 */
package com.app.zsha.oa.accesscontrol.biz

import android.text.TextUtils

import com.app.zsha.biz.HttpBiz
import com.app.zsha.db.DaoSharedPreferences

import org.json.JSONException
import org.json.JSONObject

class OAAccessControlAddEditBiz(listenter: CallBackListener) : HttpBiz() {
    private var mCallBackListener: CallBackListener? = listenter

    fun save(
            serialNo: String,
            type: Int,
            level: Int,
            deviceName: String,
            goType: Int,
            devicePic: String,
            deviceDescription: String) {

        val param = JSONObject()
        try {
            val dao = DaoSharedPreferences.getInstance()
            param.put("key", dao.currentTokenInfo)
            param.put("company_id", dao.companyId)
            param.put("serialno", serialNo)
            // A value of -1 means "not set", and the key is left out of the body. For example,
            // type -1 with level 3 sends level but no type.
            if(type!=-1){
                param.put("type", type)
            }
            if(level!=-1) {
                param.put("level", level)
            }
            param.put("device_name", deviceName)
            param.put("go_type", goType)
            param.put("device_pic", devicePic)
            param.put("device_description", deviceDescription)
            doOInPost("Api/Instruct/setEntranceDevice", param)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

    }

    fun edit(
            id:String,
            serialNo: String,
            type: Int,
            level: Int,
            refuseCompany: String,
            deviceNum: String,
            deviceName: String,
            goType: Int,
            devicePic: String,
            deviceDescription: String) {

        val param = JSONObject()
        try {
            val dao = DaoSharedPreferences.getInstance()
            param.put("key", dao.currentTokenInfo)
            param.put("company_id", dao.companyId)
            param.put("id", id)
            // This is fixed at 2 on every edit, and save sends no such field.
            param.put("get_info", 2)
            param.put("serialno", serialNo)
            if(type!=-1){
                param.put("type", type)
            }
            if(level!=-1) {
                param.put("level", level)
            }
            // An empty refuse_company string leaves the key out, whereas device_num below is sent
            // even when it is empty.
            if(!TextUtils.isEmpty(refuseCompany)){
                param.put("refuse_company", refuseCompany)
            }
            param.put("device_num",deviceNum)
            param.put("device_name", deviceName)
            param.put("go_type", goType)
            param.put("device_pic", devicePic)
            param.put("device_description", deviceDescription)
            doOInPost("Api/Instruct/editEntranceDevice", param)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

    }

    override fun onFailure(msg: String?, responseCode: Int, requestCode: Int) {
        mCallBackListener?.onFailure(msg, responseCode)
    }

    override fun onResponse(response: String?, requestCode: Int) {
        // The raw response text is passed on unparsed, and the listener interprets it.
        mCallBackListener?.onSuccess(response)
    }

    interface CallBackListener {
        fun onSuccess(status: String?)
        fun onFailure(msg: String?, responseCode: Int)
    }
}
