/*
 * Binds access-control device rows. The binding itself is done in the companion's bindData, which
 * works with any EasyRVHolder and any set of callbacks. onBindData passes in the callbacks and
 * read-only flag stored on this adapter. String codes for level, device type and in/out direction
 * are turned into display labels by the companion helpers. isReadPermission switches the
 * management buttons on or off and rebinds the rows that are already shown.
 */
package com.app.zsha.oa.accesscontrol.adapter

import android.content.Context

import com.app.zsha.R
import com.app.zsha.adapter.baseadapter.RecyclerViewAdapter
import com.app.zsha.bean.zuanshi.OAAccessContrlListBean
import com.app.zsha.extend.loadUrl
import com.app.zsha.extend.setBackgroundResId
import com.app.zsha.extend.setOnRxClickListener
import com.yuyh.easyadapter.recyclerview.EasyRVHolder

class OAAccessControlAdapter(context: Context) : RecyclerViewAdapter<OAAccessContrlListBean>(context, R.layout.item_access_control) {

    companion object {
        /**
         * A newline after each character makes the status label read vertically.
         */
        const val STATUS_OPEN = "开\n启\n中"
        const val STATUS_CLOSE = "已\n关\n闭"
        fun bindData(
                mContext: Context,
                isReadPermission: Boolean,
                viewHolder: EasyRVHolder,
                position: Int,
                bean: OAAccessContrlListBean,
                editEntrance: ((position: Int) -> Unit)? = null,
                openEntrance: ((position: Int, status: Boolean) -> Unit)? = null,
                removeEntrance: ((position: Int) -> Unit)? = null
        ) {
            // Only the exact string "1" counts as open; null or any other value is treated as
            // closed.
            val status: Boolean = "1" == bean.status
            viewHolder.loadUrl(mContext, bean.devicePic, R.id.iv_img)
                    .setText(R.id.tv_title, bean.deviceName?.replace("\n", ""))
                    .setText(R.id.tv_area, "区域类别：" + (bean.className
                            ?: "未设置"))
                    .setText(R.id.tv_level, getLevel(bean.level))
                    .setText(R.id.tv_type, getDeviceType(bean.type) + "-" + getInOutType(bean.goType))
                    .setText(R.id.tv_sn, bean.deviceDescription ?: "")
                    .setVisible(R.id.cl_manager, !isReadPermission)
                    .setOnRxClickListener(R.id.tv_edit) {
                        if (editEntrance != null)
                            editEntrance?.invoke(position)
                    }
                    .setOnRxClickListener(R.id.tv_open) {
                        // status is the open state at bind time, so the handler knows which way to
                        // toggle; for example, true means the row shows "关闭" and a tap asks to
                        // close the device.
                        openEntrance?.invoke(position, status)
                    }
                    .setOnRxClickListener(R.id.tv_remove) {
                        if (removeEntrance != null)
                            removeEntrance?.invoke(position)
                    }
            if (status) {
                viewHolder.setText(R.id.tv_status, STATUS_OPEN)
                        .setTextColorRes(R.id.tv_status, R.color.green_34df2f)
                        .setBackgroundResId(mContext, R.id.v_status, R.drawable.oa_btn_access_control_open)
                        .setText(R.id.tv_open, "关闭")
                        .setBackgroundResId(mContext, R.id.tv_open, R.drawable.corner_right_dark_blue)
                        .setBackgroundResId(mContext, R.id.tv_open, R.drawable.oa_btn_access_control_close)
            } else {
                viewHolder.setText(R.id.tv_status, STATUS_CLOSE)
                        .setTextColorRes(R.id.tv_status, R.color.gray_82a9c4)
                        .setBackgroundResId(mContext, R.id.v_status, R.drawable.oa_btn_access_control_close)
                        .setText(R.id.tv_open, "开启")
                        .setBackgroundResId(mContext, R.id.tv_open, R.drawable.oa_btn_access_control_open)

            }
        }

        /**
         * Maps "1" to "5" to S down to D, so "3" gives "B". "0", null or any unknown code gives
         * "公开".
         */
        fun getLevel(level: String?): String {
            var lev = "公开"
            if (level != null) {
                when (level) {
                    "0" -> lev = "公开"
                    "5" -> lev = "D"
                    "4" -> lev = "C"
                    "3" -> lev = "B"
                    "2" -> lev = "A"
                    "1" -> lev = "S"
                }
            }
            return lev
        }

        fun getDeviceType(type: String?): String {
            val typeStr = StringBuffer()
            // Only "1" gives "企业型"; null or any other value falls through to "公共型".
            if ("1" == type) { // 公司门禁
                typeStr.append("企业型")
            } else {// 大楼门禁
                typeStr.append("公共型")
            }
            return typeStr.toString()
        }

        fun getInOutType(goType: String?): String {
            var goTypeStr = StringBuffer ()
            // Only "2" gives "出口"; null or any other value gives "入口".
            if ("2" == goType) { // 出口门禁
                goTypeStr.append("出口")
            } else {// 入口门禁
                goTypeStr.append("入口")
            }
            return goTypeStr.toString()
        }
    }

    /**
     * These stay null until their setters are called; bindData then does nothing when that button
     * is clicked.
     */
    private var editEntrance: ((position: Int) -> Unit)? = null
    private var openEntrance: ((position: Int, status: Boolean) -> Unit)? = null
    private var removeEntrance: ((position: Int) -> Unit)? = null

    fun setEditEntrance(listener: (position: Int) -> Unit) {
        editEntrance = listener
    }

    fun setOpenEntrance(listener: (position: Int, status: Boolean) -> Unit) {
        openEntrance = listener
    }

    fun setRemoveEntrance(listener: (position: Int) -> Unit) {
        removeEntrance = listener
    }
    /**
     * False by default, so the management controls are visible until isReadPermission(true) is
     * called.
     */
    private var isReadPermission = false

    override fun onBindData(viewHolder: EasyRVHolder, position: Int, bean: OAAccessContrlListBean) {
        bindData(mContext, isReadPermission, viewHolder, position, bean, editEntrance, openEntrance, removeEntrance)
    }

    fun isReadPermission(permission: Boolean) {
        isReadPermission = permission
        // With an empty list there is nothing to redraw, so the refresh is skipped.
        if (size > 0) {
            notifyDataSetChanged()
        }
    }
}
