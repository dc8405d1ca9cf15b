/*
 * Binds attendance records to a multi-type list: an empty-notice row, a punch row, and an outing
 * or business-trip row that shares the punch layout. convert dispatches by view type. The out-work
 * binder parses the item's out_explain JSON with the member getJsonDataList and inflates one child
 * row per entry, each with its own photo grid. Taps are reported through applyForgetSign and
 * mLookOutSignRecord, and photos go through the ImageLoader given to setImageLoader.
 */
package com.app.widget.attendance

import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.app.widget.R
import com.app.widget.setRoundBgColorRes
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.google.gson.JsonParser

/**
 * 考勤记录适配器
 */
class AttendanceAdapter(data: List<AttendanceMultiItem>) : BaseMultiItemQuickAdapter<AttendanceMultiItem, BaseViewHolder>(data) {


    /**
     * Called with the record id when the status badge of a punch row reads 已缺卡 (missed punch).
     */
    var applyForgetSign: ((recordId: String?) -> Unit)? = null

    /**
     * Called with the item's extra field when the track link of an out-work row is tapped.
     */
    var mLookOutSignRecord: ((extra: String?) -> Unit)? = null
    /**
     * When null, photo grids stay hidden and photo taps do nothing.
     */
    private var mImageLoader: ImageLoader? = null

    companion object {
        const val TYPE_EMPTY = 0
        const val TYPE_SIGN = 1
        const val TYPE_OUT_WORK_SIGN = 3
    }

    /**
     * Both sign types use the same layout, so each binder sets the visibility of the shared
     * sections itself.
     */
    init {
        addItemType(TYPE_EMPTY, R.layout.widget_item_attendance_empty)
        addItemType(TYPE_SIGN, R.layout.widget_item_attendance_sign)
        addItemType(TYPE_OUT_WORK_SIGN, R.layout.widget_item_attendance_sign)
    }

    override fun convert(helper: BaseViewHolder, item: AttendanceMultiItem?) {

        when (helper.itemViewType) {
            TYPE_EMPTY -> convertEmptyLayout(helper, item)
            TYPE_OUT_WORK_SIGN -> convertOutWorkLayout(helper, item)
            TYPE_SIGN -> convertSignLayout(helper, item)
        }
    }

    fun setImageLoader(imageLoader: ImageLoader?) {
        mImageLoader = imageLoader
    }


    private fun convertEmptyLayout(helper: BaseViewHolder, item: AttendanceMultiItem?) {
        helper.setText(R.id.tv_empty, item?.notice ?: "暂无数据")
    }


    override fun getItemViewType(position: Int): Int {
        // Each item's own itemType picks the layout, and a null entry throws.
        return mData[position]!!.itemType
    }


    /**
     * 処理外出打卡记录
     */
    private fun convertOutWorkLayout(helper: BaseViewHolder, item: AttendanceMultiItem?) {
        // Status 9 (AConstant.STATUS_OUT_WORK) is titled as an outing. Any other value, including
        // null, is titled as a business trip.
        val title = when (item?.item?.normal) {
            "9" -> "外出"
            else -> "出差"
        }

        val gson = getJsonDataList<ExplainBean>(item?.item?.out_explain, ExplainBean::class.java)
        // The first entry's time plus a space goes into the title. For example, a first time of
        // 09:30 with hours 09:00 and 18:00 gives the title, then 09:30 （09:00-18:00）.
        val startDate = if (gson.isNotEmpty()) {
            "${gson[0]?.time ?: ""} "
        } else {
            ""
        }

        helper.setText(R.id.tv_title, "$title $startDate（${item?.item?.startTime}-${item?.item?.endTime}）")
                .setVisible(R.id.tv_status, false)
                .setGone(R.id.cl_leave_out_work, gson.isNotEmpty())
                .setText(R.id.tv_sign_type, item?.item?.signType ?: "-")
                .setRoundBgColorRes(R.id.tv_sign_type, R.color.widget_blue_5cb5f2)
                .setRoundBgColorRes(R.id.tv_status, R.color.widget_blue_5cb5f2)
                .setText(R.id.tv_look_leave_out_work_track, "查看${title}轨迹")
                .setOnClickListener(R.id.tv_look_leave_out_work_track, {
                    mLookOutSignRecord?.invoke(item?.item?.extra)
                })

        val leaveOutSignLayout = helper.getView<LinearLayout>(R.id.ll_leave_out_sign)
        // Recycled holders still hold the child rows of the item bound before, so those rows are
        // cleared before new ones are added.
        leaveOutSignLayout.removeAllViews()

        if (gson.isNotEmpty()) {
            gson.forEachIndexed { index, explainBean ->

                val view = LayoutInflater.from(mContext).inflate(R.layout.widget_item_attendance_out_work_sign, null)
                val helperChild = BaseViewHolder(view)

                val rvSignPhoto = helperChild.getView<RecyclerView>(R.id.rv_sign_photo)
                // Four columns with vertical scrolling turned off, so the grid does not scroll
                // inside the row.
                rvSignPhoto.layoutManager = object : GridLayoutManager(mContext, 4) {
                    override fun canScrollVertically(): Boolean {
                        return false
                    }
                }
                rvSignPhoto.isNestedScrollingEnabled = false

                Log.i("测试外出打卡", "mImageLoader.isNull=" + (mImageLoader == null) + ", explain.img=" + explainBean.img?.size)
                rvSignPhoto.adapter = AttendancePhotoAdapter(explainBean.img
                        ?: ArrayList(), mImageLoader)
                val ada = AttendancePhotoAdapter(explainBean.img ?: ArrayList(), mImageLoader)

                // Photo taps pass the clicked position and the non-null image URLs to the loader's
                // lookImages.
                val imgUrls = (explainBean.img
                        ?: ArrayList()).map { it?.img }.filterNotNull()
                ada.setOnItemClickListener { _, _, position ->
                    mImageLoader?.lookImages(position, imgUrls)
                }
                rvSignPhoto.adapter = ada

                // Shows the punch time and the location text, or - when the location is null. The
                // remark line is shown only when the remark is not blank.
                helperChild.setText(R.id.tv_sign_info, "${explainBean.time} \t\t定位签到" + "${"\n"}${explainBean.location?.content
                        ?: "-" }")
                        .setText(R.id.tv_sign_sub_info, "附言：${explainBean.remarks}")
                        .setGone(R.id.tv_sign_sub_info, !explainBean.remarks.isNullOrBlank())
                        .setGone(R.id.rv_sign_photo, if (mImageLoader != null) explainBean.img?.isNotEmpty()
                                ?: false else false)
                        .setVisible(R.id.v_line_attendance_sign_item, index < gson.size - 1)

                leaveOutSignLayout.addView(view)
            }
        }


        // 是否显示下横线
        val itemPosition = helper.adapterPosition
        // The bottom divider is made invisible for the last item in the data list.
        helper.setVisible(R.id.v_line, itemPosition != mData.size - 1)
    }


    private fun convertSignLayout(helper: BaseViewHolder, item: AttendanceMultiItem?) {
        // The layout is shared with out-work rows, so the out-work section is hidden here in case
        // this holder last showed one.
        helper.setGone(R.id.cl_leave_out_work, false)
        val status = item?.item?.signListStatus
        val colorStatus = item?.item?.signStatusColor ?: R.color.widget_black_90
        when (helper.itemViewType) {
            TYPE_SIGN -> {
                // The status badge shows the status text and ends up visible only when that text
                // is not blank.
                helper.setText(R.id.tv_sign_type, item?.item?.signType ?: "-")
                        .setRoundBgColorRes(R.id.tv_sign_type, colorStatus)
                        .setRoundBgColorRes(R.id.tv_status, colorStatus)
                        .setText(R.id.tv_status, status.toString())
                        .setVisible(R.id.tv_status, status.isNullOrBlank())
                        .setVisible(R.id.tv_status, !(status.isNullOrBlank()))
                        .setText(R.id.tv_title, item?.item?.signListDesc ?: "-")
                        .setOnClickListener(R.id.tv_status, {
                            // Only a status of 已缺卡 triggers the missed-punch request, and taps on
                            // other statuses are ignored.
                            if ("已缺卡" == status) applyForgetSign?.invoke(item?.item?.recordId)
                        })
            }
        }

        val itemPosition = helper.adapterPosition
        helper.setVisible(R.id.v_line, itemPosition != mData.size - 1 || false)

    }

    /**
     * convertOutWorkLayout calls this member version. Non-array input throws inside the try and,
     * like any other failure, silently returns whatever was parsed so far.
     */
    fun <T> getJsonDataList(json: String?, cls: Class<T>): List<T> {
        val gson = ArrayList<T>()
        if (json != null && !json.isBlank()) {
            try {
                val parser = JsonParser()
                val array = parser.parse(json)

                array.asJsonArray.forEach {
                    gson.add(Gson().fromJson<T>(it, cls))
                }


            } catch (exception: Exception) {

            }
        }
        return gson
    }
}
