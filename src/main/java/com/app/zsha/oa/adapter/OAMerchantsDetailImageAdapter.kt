/*
 * Binds each picture URL into item_image through GlideLoadUtils, with the default head drawable
 * passed as the fallback resource.
 */
package com.app.zsha.oa.adapter

import android.content.Context
import android.widget.ImageView
import com.app.zsha.R
import com.app.zsha.adapter.baseadapter.RecyclerViewAdapter
import com.app.zsha.utils.GlideLoadUtils
import com.yuyh.easyadapter.recyclerview.EasyRVHolder

/** The pictures of a merchant listing, one under the other at full width. */
class OAMerchantsDetailImageAdapter(context: Context) : RecyclerViewAdapter<String>(context, R.layout.item_oa_merchants_detail_image) {

    /**
     * A null URL is turned into an empty string, so the loader always receives a non-null String.
     */
    override fun onBindData(viewHolder: EasyRVHolder, position: Int, url: String?) {
        GlideLoadUtils.getInstance().glideLoad(mContext, url ?: "", viewHolder.getView<ImageView>(R.id.item_image), R.drawable.com_default_head_ic)
    }
}
