/*
 * Loads one page of the company's friend list of a given type. getAddressLookMemberData posts the
 * token, company id, type, page size and page number. onResponse then takes the friends array and
 * total_count from the reply and hands them to the CallBackListener. Request failures from HttpBiz
 * pass straight through with their message and code, while every parse problem is reported as
 * onFailure with an empty message and code -1.
 */
package com.app.zsha.activity.addressbook.biz

import android.text.TextUtils

import com.app.library.utils.LogUtil
import com.app.zsha.activity.addressbook.bean.AddressLookModel
import com.app.zsha.biz.HttpBiz
import com.app.zsha.db.DaoSharedPreferences
import com.google.gson.reflect.TypeToken

import java.lang.reflect.Type

import org.json.JSONException
import org.json.JSONObject

class AddressLookMemberBiz(listener: CallBackListener) : HttpBiz() {
    private var mCallBackListener: CallBackListener? = null

    init {
        mCallBackListener = listener
    }

    /**
     * type, pagesize and page are sent as given, with no range checks. The caller can compare the
     * items delivered so far against total_count to decide whether to request the next page.
     */
    fun getAddressLookMemberData(type:Int,pagesize:Int,page:Int) {
        var json = JSONObject()
        try {
            val instance = DaoSharedPreferences.getInstance()
            json.put("key", instance.currentTokenInfo)
            json.put("company_id", instance.companyId)
            json.put("type",type)
            json.put("pagesize",pagesize)
            json.put("page",page)
        } catch (e: JSONException) {
            LogUtil.error(AddressLookMemberBiz::class.java, e.message)
        }
        doOInPost("communication/friends/getFriendList", json)
    }

    override fun onFailure(msg: String?, responseCode: Int, requestCode: Int) {
        mCallBackListener?.onFailure(msg, responseCode)
    }

    override fun onResponse(response: String?, requestCode: Int) {
        // An empty or null body calls neither listener method.
        if (!TextUtils.isEmpty(response)) {
            val json = try {
                JSONObject(response)
            } catch (e: JSONException) {
                mCallBackListener?.onFailure("", -1)
                return
            }
            // A missing or JSON-null friends key, a null parse result and an empty list all end in
            // onFailure, so onSuccess always carries at least one item.
            if (!json.isNull("friends")) {
                val type: Type = object : TypeToken<ArrayList<AddressLookModel.FriendsBean>?>() {}.type
                val friendsBean: List<AddressLookModel.FriendsBean>? = HttpBiz.parseList(json.optString("friends"), type)
                if (friendsBean != null && friendsBean.size>0) {
                    // total_count is read with optInt, so a missing key yields 0 even when friends
                    // were delivered.
                    mCallBackListener?.onSuccess(friendsBean as ArrayList<AddressLookModel.FriendsBean>,json.optInt("total_count"))
                } else {
                    mCallBackListener?.onFailure("", -1)
                }
            } else {
                mCallBackListener?.onFailure("", -1)
            }

        }
    }

    public interface CallBackListener {
        fun onSuccess(bean: ArrayList<AddressLookModel.FriendsBean>,total_count:Int)
        fun onFailure(msg: String?, responseCode: Int)
    }
}
