/*
 * Binds each LikesModel into an item_all_like_people row that shows the avatar, the nickname and
 * the like time.
 */
package com.app.zsha.oa.adapter

import android.content.Context
import android.widget.ImageView

import com.app.zsha.R
import com.app.zsha.adapter.baseadapter.RecyclerViewAdapter
import com.app.zsha.oa.bean.LikesModel
import com.app.zsha.oa.util.OATimeUtils
import com.yuyh.easyadapter.recyclerview.EasyRVHolder

/**
 * 所有喜欢的人的列表适配器
 */
class AllLikePeopleListAdapter(context: Context) :
        RecyclerViewAdapter<LikesModel>(context, R.layout.item_all_like_people) {

    override fun onBindData(viewHolder: EasyRVHolder?, position: Int, item: LikesModel) {
        setImageSrc(viewHolder?.getView(R.id.item_header) as ImageView?, item.avatar)
        viewHolder?.setText(R.id.item_name_tv, item.nickname)
        // The time is formatted by OATimeUtils.getTime with a dotted date and hour:minute pattern.
        // If the holder is null, these safe calls do nothing.
        viewHolder?.setText(R.id.item_time_tv, OATimeUtils.getTime(item.time, "yyyy.MM.dd HH:mm"))
    }
}
