/*
 * Shows an out-work entry's photos as grid cells, loading each image URL through the given
 * ImageLoader. A null loader leaves the cells unloaded.
 */
package com.app.widget.attendance

import android.widget.ImageView
import com.app.widget.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class AttendancePhotoAdapter(data: List<ExplainBean.ImgBean>, val mImageLoader: ImageLoader?) : BaseQuickAdapter<ExplainBean.ImgBean, BaseViewHolder>(R.layout.widget_item_attendance_out_work_sign_photo, data) {
    override fun convert(helper: BaseViewHolder, item: ExplainBean.ImgBean?) {
        mImageLoader?.load(helper.getView<ImageView>(R.id.img_sign_photo), item?.img)
    }
}
