/*
 * Wraps Gson and org.json so callers can turn JSON text into objects, lists or maps, and objects
 * back into text, without handling exceptions themselves. Every converter swallows its failures:
 * the object and map readers return null, the list reader returns whatever it collected, and the
 * writer returns an empty string. Each call builds its own Gson, so no parser state is shared
 * between calls.
 */
package com.app.zsha.utils.json

import android.text.TextUtils
import com.app.library.utils.LogUtil
import com.app.zsha.extend.doTry
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import org.json.JSONObject

object PJsonUtils {

    /**
     * 获取json数据
     */
    inline fun <reified T> getJsonData(json: String?): T? {
        if (TextUtils.isEmpty(json)) {
            return null
        }
        try {
            val gson = Gson()
            return gson.fromJson(json, T::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * 获取json数据
     *
     * @param json
     * @param clazz
     * @param <T>
     */
    fun <T> getJsonData(json: String?, clazz: Class<T>): T? {

        if (TextUtils.isEmpty(json)) {
            return null
        }

        var jsonData: T? = null
        try {
            jsonData = Gson().fromJson(json, clazz)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return jsonData
    }

    /**
     * 获取json列表数据
     *
     * @param json
     * @param clazz
     * @param <T>
     */
    fun <T> getJsonDataList(json: String?, clazz: Class<T>): List<T> {

        // The list is filled one element at a time, so a failure on the third element of a
        // five-element array returns the first two; null or non-array input fails at parse or
        // asJsonArray and gives an empty list.
        val list = ArrayList<T>()

        try {
            val jsonParser = JsonParser()
            val jsonArray = jsonParser.parse(json)

            for (elem in jsonArray.asJsonArray) {
                list.add(Gson().fromJson(elem, clazz))
            }
        } catch (e: Exception) {
            LogUtil.error(clazz, "zhangsan Gson解析失败：" + e.message)

        }

        return list
    }

    /**
     * 获取map<key,List<T>>类型的值
     *
     * @param json
     * @param <V>
     * @param <T>
     */
    inline fun <reified V, reified T> getJsonDataHasMapList(json: String?): HashMap<V, List<T>>? {
        if (TextUtils.isEmpty(json)) {
            return null
        }
        // A parse failure leaves this null, so callers cannot tell it apart from the empty-input
        // case.
        var list: HashMap<V, List<T>>? = null
        try {
            val gson = Gson()
            list = gson.fromJson<HashMap<V, List<T>>>(json, object : TypeToken<HashMap<V, List<T>>>() {}.type)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return list
    }

    /**
     * 获取json字符串
     *
     * @param obj
     */
    fun toJsonData(obj: Any?): String {
        if (obj == null) {
            return ""
        }

        // Starting from an empty string makes a serialisation failure look the same as a null
        // argument.
        var json = ""
        try {
            json = Gson().toJson(obj)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return json
    }

    /**
     * 从给定json字符串中根据给定Key返回value
     */
    inline fun <reified T> getSimpleValueByKey(data: String, key: String, defaultVaule: T): T {
        // A value of another type fails the safe cast and yields null, which the elvis turns into
        // defaultVaule; for example, key "age" holding "ten" with T as Int returns the default.
        return doTry({
            val jsonObj = JSONObject(data)
            jsonObj.get(key) as? T
        }, {
            defaultVaule
        }) ?: defaultVaule
    }

    /**
     * Only the outer brackets are checked after trimming, so " {a} " counts as JSON though its
     * content is never parsed; null or empty input gives false.
     */
    fun getJSONType(json: String?): Boolean {
        if (!TextUtils.isEmpty(json)) {
            val jsonStr = json!!.trim()
            return jsonStr.startsWith("{") && jsonStr.endsWith("}") || jsonStr.startsWith("[") && jsonStr.endsWith("]")
        } else {
            return false
        }
    }

}
