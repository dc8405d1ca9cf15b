/*
 * Fetches the current company's often-used approval checkers and turns them into a contact list
 * indexed by first letter. request posts the stored token and company id. onResponse receives the
 * reply through the overridden HttpBiz callback and passes the raw text to dealWithData, which
 * builds one NewRosterPeopleSortModel per named entry. The caller receives results and errors only
 * through the CallBackListener given to the constructor.
 */
package com.app.zsha.oa.approve.biz

import android.text.TextUtils
import android.util.Log

import com.app.library.utils.LogUtil
import com.app.zsha.biz.HttpBiz
import com.app.zsha.db.DaoSharedPreferences
import com.app.zsha.oa.bean.NewRosterPeopleSortModel
import com.app.zsha.widget.PingYinUtil

import org.json.JSONException
import org.json.JSONObject

class GetOftenCheckerBiz(listener: CallBackListener) : HttpBiz() {
    private var mJobList: List<NewRosterPeopleSortModel>? = null
    private var mCallBackListener: CallBackListener? = listener

    fun request() {
        var `object` = JSONObject()
        try {
            var daoSharedPreferences = DaoSharedPreferences.getInstance()
            `object`.put("key", daoSharedPreferences.currentTokenInfo)
            `object`.put("company_id", daoSharedPreferences.companyId)
        } catch (e: JSONException) {
            LogUtil.error(GetOftenCheckerBiz::class.java, e.message)
        }
        // The post goes out even if a put above throws. The catch only logs, so the body then
        // lacks that field and any put after it.
        doOInPost("member/approve/getOftenChecker", `object`)
    }

    override fun onFailure(msg: String?, responseCode: Int, requestCode: Int) {
        mCallBackListener?.onFailure(msg, responseCode)
    }

    override fun onResponse(response: String?, requestCode: Int) {
        Log.i("XXX", response.toString())
        // A null response calls neither listener method, so the caller gets no reply at all.
        if (response != null)
            dealWithData(response)
    }

    public fun dealWithData(response: String) {
        try {
            var mJobList = ArrayList<NewRosterPeopleSortModel>()
            var data = JSONObject(response).getJSONArray("data")
            // An empty data array produces an empty list, which is still delivered through
            // onSuccess.
            for (i in 0..data.length() - 1) {
                var rosterUser = NewRosterPeopleSortModel()
                var dataItem = data.getJSONObject(i)
                rosterUser.auth = ""
                if (!dataItem.isNull("avatar"))
                    rosterUser.avatar = dataItem.getString("avatar")

                if (!dataItem.isNull("name"))
                    rosterUser.name = dataItem.getString("name")

                if (!dataItem.isNull("member_id"))
                    // getInt also accepts a numeric string such as "42". Any other value throws,
                    // and the whole list is then reported as a failure.
                    rosterUser.id = dataItem.getInt("member_id")

                if (!dataItem.isNull("level"))
                    rosterUser.levels = dataItem.getString("level")

                if (!dataItem.isNull("sup_name"))
                    rosterUser.sup_name = dataItem.getString("sup_name")

                if (!dataItem.isNull("department_name"))
                    rosterUser.department_name = dataItem.getString("department_name")

                // Only the first entry of the position array is read, and an empty array leaves
                // position unset.
                if (!dataItem.isNull("position")) {
                    var position = dataItem.getJSONArray("position")
                    if (position.length() > 0) {
                        var positionItem = position.getJSONObject(0)
                        if (!positionItem.isNull("name")) {
                            rosterUser.position = positionItem.getString("name")
                        }
                    }
                }
                // Entries without a name are left out of the list. An empty name makes substring
                // throw, which also fails the whole list.
                if (rosterUser.name != null) {
                    var pinyin: String?
                    val name: String = rosterUser.name
                    val substring = name.substring(0, 1)
                    pinyin = PingYinUtil.converterToFirstSpell(substring)
                    if (!TextUtils.isEmpty(pinyin)) {
                        val sortString: String = pinyin!!
                        // the whole first-spell result has to be a single letter
                        if (Regex("[A-Za-z]").matches(sortString))
                            // For example, a first spell of "z" gives letter "Z". Anything else,
                            // or an empty result, falls back to "#".
                            rosterUser.letter = sortString.substring(0, 1).toUpperCase()
                        else
                            rosterUser.letter = "#"
                    } else
                        rosterUser.letter = "#"

                    mJobList.add(rosterUser)
                }
            }
            mCallBackListener?.onSuccess(mJobList)
        } catch (e: Exception) {
            e.printStackTrace()
            // Any parse error ends up here and is reported with an empty message and code 100.
            // Entries already built are discarded.
            mCallBackListener?.onFailure("", 100)
        }
    }

    public interface CallBackListener {
        fun onSuccess(mJobList: ArrayList<NewRosterPeopleSortModel>?)
        fun onFailure(msg: String?, responseCode: Int)
    }
}
