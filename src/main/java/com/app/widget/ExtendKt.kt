/*
 * Helper extensions: tinting a rounded text view inside a list row, and parsing a JSON array
 * string into a list of typed objects with Gson.
 */
@file:JvmName("ExtendKt")

package com.app.widget

import android.support.annotation.ColorRes
import android.support.annotation.IdRes
import android.util.Log
import com.app.widget.textview.RoundTextView
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.gson.JsonSyntaxException

fun BaseViewHolder.setRoundBgColorRes(
    @IdRes id: Int,
    @ColorRes colorRes: Int = -1,
    radius: Float = -1f
): BaseViewHolder {
    // Passing -1 for colorRes or a negative radius keeps the view's current background color or
    // radius, and the holder is returned for chaining.
    val roundTextView = getView<RoundTextView>(id)
    roundTextView.setRoundBgColorRes(
        if (colorRes == -1) roundTextView.rtvBgColor else colorRes,
        if (radius < 0) roundTextView.rtvRadius else radius
    )
    return this
}

/**
 * desc   : 将Json数组解析为对象列表
 */
fun <T> getJsonDataList(json: String?, cls: Class<T>): List<T> {
    val gson = ArrayList<T>()
    // Null, blank or non-array input gives an empty list. On a syntax error the message is logged
    // and items parsed before it are kept.
    if (json != null && !json.isBlank()) {
        try {
            val parser = JsonParser()
            val array = parser.parse(json)

            if (array.isJsonArray) array.asJsonArray.forEach {
                gson.add(Gson().fromJson<T>(it, cls))
            }
        } catch (exception: JsonSyntaxException) {
            Log.i("com.app.widget.extend", "dev Gson解析失败： + ${exception.message}")
        }
    }
    return gson
}
