/*
 * Searches the company's friends by keyword. getSearchMember posts the token, company id and
 * keywords, and onResponse parses the friends array of the reply into FriendsBean objects for the
 * CallBackListener. Transport failures from HttpBiz pass through unchanged. Unlike the paged
 * member list, no total count is returned, and a body that is not JSON reports the parser's
 * message instead of an empty one.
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

class AddressLookSearchMemberBiz(listener: CallBackListener) : HttpBiz() {
    private  var mCallBackListener: CallBackListener? = null

    init {
        mCallBackListener = listener
    }

    /**
     * keywords is sent exactly as given, and an empty string is not filtered out here.
     */
    fun getSearchMember(keywords:String) {
        var json = JSONObject()
        try {
            val instance = DaoSharedPreferences.getInstance()
            json.put("key", instance.currentTokenInfo)
            json.put("company_id", instance.companyId)
            json.put("keywords",keywords)
        } catch (e: JSONException) {
            LogUtil.error(AddressLookSearchMemberBiz::class.java, e.message)
        }
        doOInPost("communication/friends/getSearchFriendList", json)
    }

    override fun onFailure(msg: String?, responseCode: Int, requestCode: Int) {
        mCallBackListener?.onFailure(msg, responseCode)
    }

    override fun onResponse(response: String?, requestCode: Int) {
        // An empty or null body calls neither listener method.
        if (!TextUtils.isEmpty(response)) {
            // A body that is not a JSON object stops here, reporting the exception message with
            // code -1.
            val json = try { JSONObject(response) } catch (e: JSONException) { mCallBackListener?.onFailure(e.message, -1); return }
            // A missing friends key or an empty result list is reported as onFailure with code -1,
            // so a search that matches nobody also arrives as a failure.
            if (!json.isNull("friends")) {
                val type: Type = object : TypeToken<ArrayList<AddressLookModel.FriendsBean>?>() {}.type
                val friendsBean: List<AddressLookModel.FriendsBean>? = HttpBiz.parseList(json.optString("friends"), type)
                if (friendsBean != null && friendsBean.size>0) {
                    mCallBackListener?.onSuccess(friendsBean as ArrayList<AddressLookModel.FriendsBean>)
                } else {
                    mCallBackListener?.onFailure("", -1)
                }
            } else {
                mCallBackListener?.onFailure("", -1)
            }

        }
    }

    public interface CallBackListener {
        fun onSuccess(bean: ArrayList<AddressLookModel.FriendsBean>)
        fun onFailure(msg: String?, responseCode: Int)
    }
}
