/*
 * Shows each access class as one row titled with its name and level, and passes taps on the row's
 * edit and delete buttons to callbacks the host registers. Both callbacks are optional, so a tap
 * does nothing until one is set.
 */
package com.app.zsha.oa.accesscontrol.adapter

import android.content.Context

import com.app.zsha.R
import com.app.zsha.adapter.baseadapter.RecyclerViewAdapter
import com.app.zsha.bean.zuanshi.OAAccessClassBean
import com.app.zsha.extend.setOnRxClickListener
import com.yuyh.easyadapter.recyclerview.EasyRVHolder

class OAAccessControlClassAdapter(context: Context) : RecyclerViewAdapter<OAAccessClassBean>(context, R.layout.item_oa_access_class_list) {

    private var editListener: ((position: Int) -> Unit)? = null
    private var deleteListener: ((position: Int) -> Unit)? = null
    override fun onBindData(viewHolder: EasyRVHolder?, position: Int, item: OAAccessClassBean) {
        viewHolder?.apply {
            // The title joins the class name and the label from OAAccessControlAdapter.getLevel
            // with a middle dot, then appends "级".
            setText(R.id.tv_title, item.className + "·" + OAAccessControlAdapter.getLevel(item.level) + "级")
            setOnRxClickListener(R.id.tv_edit) {
                // Passes the position captured at bind time, which the host maps back to its own
                // list.
                editListener?.invoke(position)
            }
            setOnRxClickListener(R.id.tv_delete) {
                deleteListener?.invoke(position)
            }
        }
    }

    /**
     * Returns this so the two setters can be chained after construction.
     */
    fun setEditListener(listener: (position: Int) -> Unit): OAAccessControlClassAdapter {
        editListener = listener
        return this
    }

    fun setDeleteListener(listener: (position: Int) -> Unit): OAAccessControlClassAdapter {
        deleteListener = listener
        return this
    }
}
