/*
 * Fetches the company's address-book data. getAddressLookData posts the stored token and company
 * id to the friends index endpoint. The HttpBiz callbacks onResponse and onFailure then pass the
 * result to the CallBackListener given at construction, with the whole response body parsed into
 * one AddressLookModel.
 */
package com.app.zsha.activity.addressbook.biz

import android.text.TextUtils

import com.app.library.utils.LogUtil
import com.app.zsha.activity.addressbook.bean.AddressLookModel
import com.app.zsha.biz.HttpBiz
import com.app.zsha.db.DaoSharedPreferences

import org.json.JSONException
import org.json.JSONObject

class AddressLookBiz(listener: CallBackListener) : HttpBiz() {

    private var mCallBackListener: CallBackListener? = null

    init {
        mCallBackListener = listener
    }

    fun getAddressLookData() {
        var json = JSONObject()
        // A JSONException while filling the body is only logged, and the post is still sent with
        // whatever keys were already put.
        try {
            val instance = DaoSharedPreferences.getInstance()
            json.put("key", instance.currentTokenInfo)
            json.put("company_id", instance.companyId)
        } catch (e: JSONException) {
            LogUtil.error(AddressLookBiz::class.java, e.message)
        }
        doOInPost("communication/friends/index", json)
    }

    override fun onFailure(msg: String?, responseCode: Int, requestCode: Int) {
        mCallBackListener?.onFailure(msg, responseCode)
    }

    override fun onResponse(response: String?, requestCode: Int) {
        // An empty or null body calls neither listener method. A null parse result reports failure
        // with an empty message and code -1.
        if (!TextUtils.isEmpty(response)) {
            val bean: AddressLookModel? = HttpBiz.parse(response, AddressLookModel::class.java)
            if (bean != null) {
                mCallBackListener?.onSuccess(bean)
            } else {
                mCallBackListener?.onFailure("", -1)
            }
        }
    }

    public interface CallBackListener {
        fun onSuccess(bean: AddressLookModel)
        fun onFailure(msg: String?, responseCode: Int)
    }
}
