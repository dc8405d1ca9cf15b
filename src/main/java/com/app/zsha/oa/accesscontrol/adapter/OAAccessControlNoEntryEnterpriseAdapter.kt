/*
 * Lists enterprises barred from entry with their logo and name. In add/edit mode each row also
 * shows a delete button, and its taps reach the ItemClick passed to the second constructor. The
 * row position travels through the button's view tag: onBindData stores it and onClick reads it
 * back before calling OnItemClick.
 */
package com.app.zsha.oa.accesscontrol.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView

import com.app.zsha.R
import com.app.zsha.adapter.baseadapter.RecyclerViewAdapter
import com.app.zsha.bean.zuanshi.OAAccessControlNoEntryEnterpriseListBean
import com.app.zsha.utils.GlideLoadUtils
import com.yuyh.easyadapter.recyclerview.EasyRVHolder

class OAAccessControlNoEntryEnterpriseAdapter : RecyclerViewAdapter<OAAccessControlNoEntryEnterpriseListBean> {
    private var isAddEdit = false
    private var item: ItemClick? = null


    constructor(context: Context) : super(
        context, R.layout.item_access_control_noentry_enterprise
    )

    /**
     * Only this constructor turns on edit mode. The single-argument constructor leaves rows
     * without a delete button or callback.
     */
    constructor(context: Context, isAddEdit: Boolean, item: ItemClick) : this(
        context
    ) {
        this.isAddEdit = isAddEdit
        this.item = item
    }

    override fun onBindData(viewHolder: EasyRVHolder, position: Int, item: OAAccessControlNoEntryEnterpriseListBean) {
        // Loads item.logo into the logo view through GlideLoadUtils, passing the default head
        // drawable.
        GlideLoadUtils.getInstance().glideLoad(
            mContext,
            item.logo,
            viewHolder.getView<View>(R.id.logo) as ImageView,
            R.drawable.com_default_head_ic
        )
        viewHolder.setText(R.id.name, item.company_name.toString())
        if (isAddEdit) {
            // The tag must be set before the listener can fire, because onClick casts it straight
            // to Int.
            viewHolder.setTag(R.id.tv_delete, position)
            viewHolder.setVisible(R.id.tv_delete, true)
            viewHolder.setOnClickListener(R.id.tv_delete, onClick())
        }
    }

    inner class onClick : View.OnClickListener {
        override fun onClick(v: View) {
            val position = v.tag as Int
            if (item != null) item!!.OnItemClick(v, position)
        }
    }

    interface ItemClick {
        fun OnItemClick(v: View?, position: Int)
    }
}
