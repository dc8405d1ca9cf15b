/*
 * Builds the JSON request bodies for the energy endpoints. Every builder starts from getKey, which
 * stores the saved token under "key" when one is present, and then adds its own fields.
 */
package com.app.zsha.mine.energy.http

import android.text.TextUtils
import com.app.zsha.db.DaoSharedPreferences
import org.json.JSONException
import org.json.JSONObject

object EnergyDataManager {
    /**
     * When the stored token is null or empty, the object comes back with no key field.
     */
    fun getKey() = JSONObject().apply {
        try {
            val preferences = DaoSharedPreferences.getInstance()
            if (!TextUtils.isEmpty(preferences.currentTokenInfo))
                put("key", preferences.currentTokenInfo)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    fun getInOutChartLists(page: Int, type: Int) = getKey().apply {
        try {
            put("page", page)
            put("type", type)
            // Page size is fixed at 8 for both list builders.
            put("pagesize", 8)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    fun getInOutLists(page: Int, type: Int, timeId: String?) = getKey().apply {
        try {
            put("page", page)
            put("type", type)
            put("pagesize", 8)
            // JSONObject.put with a null value removes the name, so a null timeId leaves time_id
            // out of the body.
            put("time_id", timeId)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    fun getChatEarnPoint(uid: String) = getKey().apply {
        try {
            put("chat_member_id", uid)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

}
