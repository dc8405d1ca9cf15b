/*
 * Shows permission groups, each row holding a group's type name, a select-all marker and a nested,
 * non-scrolling list of its permissions built with JobPermissionSonAdapter. Tapping a permission
 * toggles its isselect flag, recomputes the group's flag and rebinds the group row, which rebuilds
 * the nested list from the updated flags. setSelectAll marks every group and permission at once,
 * and getSelectAll gathers the selected permissions across all groups. Selection markers are drawn
 * only while isNeedSelect is on.
 */
package com.app.zsha.adapter.kotlin

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView

import com.app.zsha.R
import com.app.zsha.adapter.baseadapter.RecyclerViewAdapter
import com.app.zsha.bean.zuanshi.OAPermissionJobBean
import com.app.zsha.oa.bean.OAPermissionListBean
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter
import com.yuyh.easyadapter.recyclerview.EasyRVHolder

class JobPermissionAdapter(context: Context, private val only_look:String) : RecyclerViewAdapter<OAPermissionJobBean>(context, R.layout.litem_job_permission) {

    private var isNeedSelect = false//是否需要选中
    /**
     * Alias for this adapter, used inside the child click listener, where this refers to the
     * listener object.
     */
    val parentAdapter:JobPermissionAdapter

    fun setIsNeedSelect(isNeedSelect: Boolean = false) {
        this.isNeedSelect = isNeedSelect
        notifyDataSetChanged()
    }

    init {
        parentAdapter = this@JobPermissionAdapter
    }

    override fun onBindData(viewHolder: EasyRVHolder?, position: Int, item: OAPermissionJobBean?) {
        if (item == null) return
        // One specific type name is shown with a shorter fixed label.
        if(item!!.typeName == "物业服务/管理"){
            viewHolder?.setText(R.id.permissionTypeNameTv,"物业服务")
        }else{
            viewHolder?.setText(R.id.permissionTypeNameTv,item.typeName)
        }

        var selectImg: ImageView? = viewHolder?.getView(R.id.selectAllImg)
        // INVISIBLE rather than GONE keeps the row layout the same whether selection is on or off.
        selectImg?.setVisibility(if (isNeedSelect) View.VISIBLE else View.INVISIBLE)

        if(isNeedSelect){
            setImageSrcById(selectImg, if(item.isselect){
                R.drawable.permission_dagoulan
            }else{
                R.drawable.permission_dagouhui
            })
        }

        val mSonRecyclerView: RecyclerView? = viewHolder?.getView<RecyclerView>(R.id.mSonRecyclerView)
        mSonRecyclerView?.setVisibility(if (item.groupList!!.size > 0) View.VISIBLE else View.GONE)

        // Each bind creates a new child adapter, and vertical scrolling is disabled so the nested
        // list lays out in full inside the parent row.
        if (item!!.groupList!!.size > 0) {
            var adapter = JobPermissionSonAdapter(mContext!!)
            val girdLayoutManager: LinearLayoutManager = object : LinearLayoutManager(mContext!!) {
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }

            mSonRecyclerView?.setLayoutManager(girdLayoutManager)
            mSonRecyclerView?.setAdapter(adapter)
            // The mode is passed before items are added, because the child adapter does not
            // refresh when its mode changes.
            adapter.setIsNeedSelect(isNeedSelect)
            adapter.addAll(item!!.groupList)
            adapter.setOnItemClickListener(object : EasyRVAdapter.OnItemClickListener<OAPermissionListBean> {
                override fun onItemClick(view: View, sonPosition: Int, sonItem: OAPermissionListBean) {
                    sonItem.isselect = !sonItem.isselect
                    var isSelectAll = true
                    // The group becomes selected only when every child is selected, e.g. with
                    // three children of which two are already selected, selecting the third marks
                    // the group; unselecting any child always clears the group.
                    if(sonItem.isselect){
                        for(son in item!!.groupList!!){
                            if(!son.isselect){
                                isSelectAll = false
                                break
                            }

                            isSelectAll = son.isselect
                        }
                        item!!.isselect = isSelectAll

                        if(isNeedSelect){
                            setImageSrcById(selectImg, if(item.isselect){
                                R.drawable.permission_dagoulan
                            }else{
                                R.drawable.permission_dagouhui
                            })
                        }
                    }else{
                        selectImg?.setSelected(false)
                        item!!.isselect = false
                    }

                    notifyItemChanged(sonPosition)
                    // Rebinding the group row rebuilds the nested list, so the new child states
                    // and the group marker appear.
                    parentAdapter.notifyItemChanged(position)

                }
            })
        }
    }


    /**
     * Applies the same flag to every group and every child, then rebinds all rows.
     */
    fun setSelectAll(isselect: Boolean) {
        for (item in getList()) {
            for(sonItem in item.groupList!!){
                sonItem.isselect = isselect
            }
            item.isselect = isselect
        }

         notifyDataSetChanged()
    }
   
    /**
     * Collects the selected children in list order; group flags are not consulted.
     */
    fun getSelectAll():List<OAPermissionListBean>{
        val selectList = mutableListOf<OAPermissionListBean>()
        for (item in getList()) {
            for(sonItem in item.groupList!!){
                if(sonItem.isselect){
                    selectList.add(sonItem)
                }
            }
        }
        return selectList
    }

}
