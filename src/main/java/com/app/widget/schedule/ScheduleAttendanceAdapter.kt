/*
 * Binds attendance items into one of two layouts, chosen by each item's itemType: an empty row
 * showing a notice, or a sign row. In a sign row, an item whose normal field is "7" is treated as
 * an exception. Its explain JSON then supplies a reason and a fallback avatar. An optional image
 * loader controls whether that avatar is shown, loaded and previewed.
 */
package com.app.widget.schedule

import android.text.TextUtils
import android.util.Log
import com.app.widget.R
import com.app.widget.attendance.AttendanceMultiItem
import com.app.widget.attendance.ExceptionBean
import com.app.widget.attendance.ImageLoader
import com.app.widget.setRoundBgColorRes
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson

class ScheduleAttendanceAdapter(data: MutableList<AttendanceMultiItem>) :
    BaseMultiItemQuickAdapter<AttendanceMultiItem, BaseViewHolder>(data) {

    /**
     * Receives the item's recordId, possibly null, when tv_status is tapped and the status equals
     * the literal checked below. While null, such taps do nothing.
     */
    var applyForgetSign: ((id: String?) -> Unit)? = null

    init {
        addItemType(TYPE_EMPTY, R.layout.widget_item_attendance_empty)
        addItemType(TYPE_SIGN, R.layout.widget_schedule_item_attendance)
    }

    override fun convert(helper: BaseViewHolder, item: AttendanceMultiItem?) {
        when (helper.itemViewType) {
            TYPE_EMPTY -> convertEmptyLayout(helper, item)
            TYPE_SIGN -> convertSignLayout(helper, item)
        }
    }

    private fun convertEmptyLayout(helper: BaseViewHolder, item: AttendanceMultiItem?) {
        helper.setText(R.id.tv_empty, item?.notice ?: "暂无数据")
    }

    /**
     * Reads the type straight from mData, so an item's itemType selects one of the layouts
     * registered in init.
     */
    override fun getItemViewType(position: Int): Int = mData[position].itemType

    /**
     * While null, the avatar stays gone and nothing is loaded or previewed.
     */
    private var mImageLoader: ImageLoader? = null

    fun setImageLoader(loader: ImageLoader?) {
        mImageLoader = loader
        // Rebinds every row so avatar visibility follows the new loader.
        notifyDataSetChanged()
    }

    private fun convertSignLayout(helper: BaseViewHolder, item: AttendanceMultiItem?) {
        val signStatus = item?.item?.signStatus
        val signStatusColor = item?.item?.signStatusColor ?: R.color.widget_black_99
        when (helper.itemViewType) {
            TYPE_SIGN -> {
                Log.i(
                    "ScheduleAttendance",
                    "ScheduleAttendanceAdapter convertSignLayout mImageLoader.isNull=${mImageLoader == null}, item=$item"
                )
                // Only the exact string "7" enables this. A null or any other value skips the JSON
                // parse.
                val showException = "7" == item?.item?.normal
                var exceptionReason: String? = ""
                var exceptionAvatar = item?.item?.faceUrl
                if (showException) {
                    val data = getJsonData<ExceptionBean>(item?.item?.explain)
                    exceptionReason = data?.info
                    // The explain image is only a fallback; a non-blank faceUrl wins.
                    if (exceptionAvatar.isNullOrBlank()) exceptionAvatar = data?.img
                    Log.i(
                        "ScheduleAttendance",
                        "ScheduleAttendanceAdapter showException=${showException}, exceptionAvatar=$exceptionAvatar, mImageLoader.isNull=${mImageLoader == null}"
                    )
                }
                // A blank status makes tv_status invisible but keeps its space. The reason and
                // avatar views are removed unless showException holds, and the avatar also needs a
                // loader.
                helper.setText(R.id.tv_sign_type, item?.item?.signType ?: "-")
                    .setRoundBgColorRes(R.id.tv_sign_type, signStatusColor)
                    .setRoundBgColorRes(R.id.tv_status, signStatusColor)
                    .setText(R.id.tv_status, signStatus ?: "-")
                    .setVisible(R.id.tv_status, !signStatus.isNullOrBlank())
                    .setGone(R.id.tv_exception_reason, showException)
                    .setGone(R.id.img_avatar, showException && mImageLoader != null)
                    .setText(R.id.tv_exception_reason, exceptionReason ?: "未备注")
                    .setOnClickListener(R.id.img_avatar) {
                        mImageLoader?.lookImages(0, arrayListOf(exceptionAvatar.toString()))
                    }
                    .setText(R.id.tv_title, item?.item?.signDesc.toString())
                    .setOnClickListener(R.id.tv_status) {
                        if ("缺卡" == signStatus) applyForgetSign?.invoke(item?.item?.recordId)
                    }

                mImageLoader?.load(helper.getView(R.id.img_avatar), exceptionAvatar.toString())
            }
        }
        // Hides the divider on the last row only.
        helper.setVisible(R.id.v_line, helper.adapterPosition != mData.size - 1)
    }

    companion object {
        const val TYPE_EMPTY = 0
        const val TYPE_SIGN = 1
    }

    /**
     * Returns null for null or empty input and on any parse exception. The reified T supplies the
     * class Gson needs.
     */
    private inline fun <reified T> getJsonData(str: String?): T? {
        if (TextUtils.isEmpty(str)) return null
        return try {
            val gson = Gson()
            gson.fromJson<T>(str, T::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
