/*
 * Binds plain strings to rows with a name and a divider, as used by the popup's option lists.
 */
package com.app.zsha.oa.accesscontrol.adapter

import android.content.Context
import android.view.View

import com.app.zsha.R
import com.app.zsha.adapter.baseadapter.RecyclerViewAdapter
import com.yuyh.easyadapter.recyclerview.EasyRVHolder

class OAAccessControlChooseAdapter(context: Context):RecyclerViewAdapter<String>(context,R.layout.item_oa_access_control_choose) {
    override fun onBindData(viewHolder: EasyRVHolder, position: Int, str: String) {
        viewHolder.setText(R.id.name,str)
        // The divider is hidden under the last row only; for example, with six items, position 5
        // has no line.
        if (mList.size-1==position){
            viewHolder.setVisible(R.id.line_view,View.GONE)
        } else {
            viewHolder.setVisible(R.id.line_view,View.VISIBLE)
        }
    }
}
