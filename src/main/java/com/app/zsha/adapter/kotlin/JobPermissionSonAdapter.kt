/*
 * Binds one permission per row with its icon, its name and, while selection mode is on, a marker
 * drawn from its isselect flag.
 */
package com.app.zsha.adapter.kotlin

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.app.zsha.R
import com.app.zsha.adapter.baseadapter.RecyclerViewAdapter
import com.app.zsha.oa.bean.OAPermissionListBean
import com.yuyh.easyadapter.recyclerview.EasyRVHolder

class JobPermissionSonAdapter(context: Context) : RecyclerViewAdapter<OAPermissionListBean>(context, R.layout.litem_job_permission_son) {

 private var isNeedSelect = false//是否需要选中

 /**
  * Sets the mode without refreshing rows, so it must be set before items are added or be followed
  * by a notify.
  */
 fun setIsNeedSelect(isNeedSelect: Boolean = false) {
  this.isNeedSelect = isNeedSelect
 }

 override fun onBindData(viewHolder: EasyRVHolder?, position: Int, item: OAPermissionListBean?) {
  setImageSrc(viewHolder,R.id.permissionImg,item?.logo_img)
  viewHolder?.getView<TextView>(R.id.permissionNameTv)?.setText(item?.name)

  var selectImg: ImageView? = viewHolder?.getView(R.id.selectImg)
  selectImg?.setVisibility(if (isNeedSelect) View.VISIBLE else View.INVISIBLE)

  if(isNeedSelect){
   // A null item is drawn as unselected.
   setImageSrcById(selectImg, if(item!=null&&item.isselect){
    R.drawable.permission_dagoulan
   }else{
    R.drawable.permission_dagouhui
   })
  }
 }
}
