/*
 * Binds a multi-type RecyclerView list of attendance records, picking a row layout from each
 * item's itemType: an empty-notice row, an ordinary sign-in row, or an out-of-office row that
 * reuses the sign-in layout. convert sends each holder to one of three private binders, which read
 * fields of the wrapped item and show or hide parts of the layout. Out-of-office rows parse a JSON
 * array of sign entries and inflate one child view per entry, each with its own four-column photo
 * grid. Taps are reported through the nullable callback properties, and setPermission rebinds all
 * rows because it gates the update-status button.
 */
package com.app.zsha.oa.attendance.adapter

import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import com.app.library.utils.LogUtil
import com.app.widget.setRoundBgColorRes
import com.app.widget.attendance.AttendanceMultiItem
import com.app.widget.attendance.AttendancePhotoAdapter
import com.app.widget.attendance.ExceptionBean
import com.app.widget.attendance.ExplainBean
import com.app.widget.attendance.ImageLoader
import com.app.zsha.R
import com.app.zsha.db.DaoSharedPreferences
import com.app.zsha.extend.loadUrl
import com.app.zsha.extend.setOnRxClickListener
import com.app.zsha.oa.util.OAImageUtils
import com.app.zsha.utils.GlideLoadUtils
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.google.gson.JsonParser

class OaAttendanceSignRecordAdapter(data: MutableList<AttendanceMultiItem>) : BaseMultiItemQuickAdapter<AttendanceMultiItem, BaseViewHolder>(data) {

    /**
     * Type keys matched against AttendanceMultiItem.itemType; TYPE_SIGN and TYPE_OUT_WORK_SIGN map
     * to the same layout resource and differ only in which binder convert calls.
     */
    companion object {
        const val TYPE_SIGN = 1
        const val TYPE_OUT_WORK_SIGN = 3
        const val TYPE_EMPTY = 0
    }

    /**
     * Read only in convertSignLayout, where it must be true for the update-status button to show;
     * it starts false, so the button stays hidden until setPermission(true) is called.
     */
    private var mPermission = false

    init {
        addItemType(TYPE_EMPTY, R.layout.widget_item_attendance_empty);
        addItemType(TYPE_SIGN, R.layout.oa_attendance_item_attendance_sign_record)
        addItemType(TYPE_OUT_WORK_SIGN, R.layout.oa_attendance_item_attendance_sign_record)
    }

    var mMemberId: String = DaoSharedPreferences.getInstance().userId

    //我的memberId
    val mMyMemberId = DaoSharedPreferences.getInstance().getUserId()

    /**
     * Receives the item's extra string when the track link on an out-of-office row is tapped;
     * nothing happens while it is null.
     */
    var mLookOutSignRecord: ((extra: String?) -> Unit)? = null

    /**
     * 更新考勤状态
     */
    var mUpdateRecordStatus: ((attendanceId: Int) -> Unit)? = null

    var mReSignApply: ((absentId: Int) -> Unit)? = null

    /**
     * Dispatches on the holder's view type; a type other than the three constants falls through
     * the when without binding anything.
     */
    override fun convert(helper: BaseViewHolder, item: AttendanceMultiItem?) {
        when (helper.itemViewType) {
            TYPE_EMPTY -> {
                convertEmptyLayout(helper, item)
            }
            TYPE_SIGN -> {
                convertSignLayout(helper, item)
            }
            TYPE_OUT_WORK_SIGN -> {
                convertOutWorkLayout(helper, item)
            }
        }
    }

    /**
     * 设置是否有权限
     */
    fun setPermission(permission: Boolean) {
        mPermission = permission
        // Permission is applied only while binding, so every visible row must be rebound to pick
        // up the new value.
        notifyDataSetChanged()
    }

    private fun convertEmptyLayout(helper: BaseViewHolder, item: AttendanceMultiItem?) {
        // A null item or a null notice falls back to the placeholder text meaning no data.
        val notice = item?.notice ?: "暂无数据"
        helper.setText(R.id.mTvEmptyNotice, "$notice")
    }

    /**
     * Reads the type straight from the backing list, so position must index mData directly.
     */
    override fun getItemViewType(position: Int): Int {
        return mData[position].itemType
    }

    /**
     * 出勤：外出/出差
     */
    private fun convertOutWorkLayout(helper: BaseViewHolder, item: AttendanceMultiItem?) {
        // Only a normal value of "9" gives the going-out title; any other value, including null,
        // gives the business-trip title.
        val title = when (item?.item?.normal) {
            "9" -> {
                "外出"
            }
            else -> {
                "出差"
            }
        }
        // 解析外出签到记录，解析失败时为空列表
        val explainList = mutableListOf<ExplainBean>()
        // out_explain must be a JSON array; null, malformed or non-array input throws, is logged,
        // and leaves explainList holding whatever entries were parsed before the failure.
        try {
            val element = JsonParser().parse(item?.item?.out_explain)
            for (jsonElement in element.asJsonArray) {
                explainList.add(Gson().fromJson(jsonElement, ExplainBean::class.java))
            }
        } catch (e: Exception) {
            LogUtil.error(ExplainBean::class.java, "jdoe Gson解析失败：${e.message}")
        }
        // With no parsed entries the sign-record block is hidden and no child views are added.
        val isOutWork = explainList.isNotEmpty()

        // Only the first entry's time goes into the title, followed by a space; for example title
        // 外出, time 09:00, start 08:00 and end 18:00 give "外出 09:00  （08:00-18:00）" with two spaces
        // before the bracket.
        val time = if (explainList.isNotEmpty()) {
            "${explainList[0]?.time ?: ""} "
        } else {
            ""
        }

        val leaveTime = "$title $time （${item?.item?.startTime}-${item?.item?.endTime}）"
        // On this row type the update-status button is always hidden, and the sign-type badge gets
        // a fixed blue background instead of the item's status color.
        helper
            .setText(R.id.tv_title, leaveTime)
            .setGone(R.id.cl_leave_out_work, isOutWork)
            .setGone(R.id.tv_update_status, false)
            .setText(R.id.tv_sign_type, "${item?.item?.signType ?: "-"}")//签到类型
            .setRoundBgColorRes(R.id.tv_sign_type, R.color.widget_blue_5cb5f2)
            .setText(R.id.tv_look_leave_out_work_track, "查看${title}轨迹")
            .setOnClickListener(R.id.tv_look_leave_out_work_track) {
                mLookOutSignRecord?.invoke(item?.item?.extra)
            }
        val llLeave = helper.getView<LinearLayout>(R.id.ll_leave_out_sign)
        // Holders are recycled, so child views added for an earlier item must be cleared before
        // this item's entries are added.
        llLeave.removeAllViews()
        if (explainList.isNotEmpty()) {
            val imageLoader = object : ImageLoader {
                override fun load(img: ImageView?, url: String?) {
                    if (img == null) return
                    GlideLoadUtils.getInstance().glideLoad(mContext, url ?: "", img, R.drawable.com_default_head_ic)
                }

                override fun lookImages(position: Int, imgUrls: List<String>) {
                    OAImageUtils.lookImages(mContext, position, imgUrls)
                }
            }
            for (index in explainList.indices) {
                val signItem = explainList[index]
                // Inflated without a parent, so the root's layout_ attributes are dropped and
                // LinearLayout's default params apply when addView attaches it.
                val view = LayoutInflater.from(mContext).inflate(R.layout.widget_item_attendance_out_work_sign, null)
                val viewHolder = BaseViewHolder(view)
                // 将图片 与 文字绑定到一起
                val mRvSignPhoto = viewHolder.getView<View>(R.id.rv_sign_photo) as RecyclerView
                // Vertical scrolling is turned off so the grid lays out all photos, four per row,
                // inside the outer list instead of scrolling on its own.
                val layoutManager = object : GridLayoutManager(mContext, 4) {
                    override fun canScrollVertically(): Boolean {
                        return false
                    }
                }
                mRvSignPhoto.layoutManager = layoutManager
                mRvSignPhoto.isNestedScrollingEnabled = false

                // A null photo list becomes an empty list for the photo adapter.
                val imgList = signItem.img ?: mutableListOf()

                val attendancePhotoAdapter = AttendancePhotoAdapter(imgList, imageLoader)
                // The clicked position indexes this list of non-null URLs when the full-screen
                // viewer opens.
                val imgUrls = signItem.img?.map { it?.img }?.filterNotNull() ?: emptyList()
                attendancePhotoAdapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
                    OAImageUtils.lookImages(mContext, position, imgUrls)
                }
                mRvSignPhoto.adapter = attendancePhotoAdapter

                // setGone shows a view when its flag is true and removes it otherwise, so an empty
                // remark or photo list takes no space; setVisible only makes the separator
                // invisible, so with three entries the separator shows under the first two.
                viewHolder
                        .setText(R.id.tv_sign_info, "${signItem.time} \t\t定位签到\n${signItem.location?.content ?: "-"}")
                        .setText(R.id.tv_sign_sub_info, "附言：${signItem.remarks}")
                        .setGone(R.id.tv_sign_sub_info, !signItem.remarks.isNullOrBlank())
                        .setGone(R.id.rv_sign_photo, !signItem.img.isNullOrEmpty())
                        .setVisible(R.id.v_line_attendance_sign_item, index < explainList.size - 1)
                llLeave.addView(view)
            }
        }
        // Hides the bottom divider on the last row of the list.
        helper.setVisible(R.id.v_line, helper.adapterPosition != mData.size - 1)
    }

    private fun convertSignLayout(helper: BaseViewHolder, item: AttendanceMultiItem?) {
        helper.setGone(R.id.cl_leave_out_work, false)
        // The item may supply its own color resource for the sign-type badge; without one it uses
        // black_90.
        val colorId = item?.item?.signStatusColor ?: R.color.widget_black_90

        val isApply = item?.item?.normal == "4"

        // True only when normal is "1", explain contains 加班 (overtime) and dkTime is blank;
        // together with isApply it decides whether the update-status button shows.
        val isFixSign = item?.item?.normal == "1" && (item?.item?.explain?.contains("加班") == true && item?.item?.dkTime.isNullOrBlank())
        if (helper.itemViewType == TYPE_SIGN) {
            var info: String? = ""
            var img: String? = item?.item?.faceUrl
            // For normal "7", explain holds a JSON object whose info becomes the exception reason
            // and whose img is used only when faceUrl is blank; an empty explain or a parse
            // failure leaves info null and img as faceUrl.
            if (item?.item?.normal == "7") {
                val explain = item?.item?.explain
                val exceptionBean: ExceptionBean? = if (!TextUtils.isEmpty(explain)) {
                    try {
                        Gson().fromJson(explain, ExceptionBean::class.java)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                } else {
                    null
                }
                info = exceptionBean?.info
                if (img.isNullOrBlank()) {
                    img = exceptionBean?.img
                }
            }

            // info starts as an empty string, so for other normal values the reason view is
            // removed; a null info would render as the text null, but setGone hides it in that
            // case too.
            helper
                    .setText(R.id.tv_sign_type, "${item?.item?.signType ?: "-"}")//签到类型
                    .setText(R.id.tv_update_status, "更新状态")//更新考勤状态
                    .setRoundBgColorRes(R.id.tv_sign_type, colorId)
                    .setText(R.id.tv_title, "${item?.item?.mySignDesc ?: "-"}")
                    .loadUrl(mContext, img, R.id.iv_sign_photo)
                    .setGone(R.id.iv_sign_photo, !img.isNullOrBlank())
                    .setText(R.id.tv_exception_reason, "$info")
                    .setGone(R.id.tv_exception_reason, !info.isNullOrBlank())
                    .setOnRxClickListener(R.id.iv_sign_photo) {
                        OAImageUtils.lookImage(mContext, img)
                    }
                    .setVisible(R.id.tv_update_status, mPermission && (
                            isApply || isFixSign
                            ))//有权限并且是申请或者补签打卡才显示
                    .setOnRxClickListener(R.id.tv_update_status) {
                        // Passes the holder's current adapter position to the callback.
                        mUpdateRecordStatus?.invoke(helper.adapterPosition)
                    }
        }
        helper.setVisible(R.id.v_line, helper.adapterPosition != mData.size - 1)
    }
}
