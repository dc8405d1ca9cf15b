/*
 * Renders each access point's pass rules: a title with the type, class and level, a level-based
 * pass description, and lists of allowed and barred users or enterprises. An edit button forwards
 * the row position to the host. The companion holds the text builders, which can be called without
 * an instance. getLevel maps level codes "0" to "5" to labels and is shared by the title and
 * description builders.
 */
package com.app.zsha.oa.accesscontrol.adapter

import android.content.Context

import com.app.zsha.R
import com.app.zsha.adapter.baseadapter.RecyclerViewAdapter
import com.app.zsha.bean.zuanshi.OAAccessContrlListBean
import com.app.zsha.extend.setOnRxClickListener
import com.yuyh.easyadapter.recyclerview.EasyRVHolder

/**
 * 门禁通行权限adapter
 */
class OAAccessPassAdapter(context: Context) : RecyclerViewAdapter<OAAccessContrlListBean>(context, R.layout.item_access_pass) {
    companion object {
        private const val PASS_ALL = "本大楼的职员、业主均可通行"
        private const val PASS_LEVEL_ALL = "本企业所有职员均可通行"
        private const val PASS_LEVEL = "机要等级为%s 以上的职员均可通行"
        /**
         * A company type with level "0" admits all staff. Other company levels fill their label
         * into PASS_LEVEL, so "3" gives B级. A public type returns PASS_ALL whatever the level.
         */
        fun getDesc(isCompany: Boolean, level: String?): String {
            return if (isCompany && level == "0") PASS_LEVEL_ALL else if (isCompany) String.format(PASS_LEVEL, getLevel(level)) else PASS_ALL
        }

        fun getTitle(isCompany: Boolean, className: String?, level: String?): String {
            val str = StringBuffer("区域: ");
            str.append(if (isCompany) "企业型-" else "公共型-");

            if (!className.isNullOrBlank()) {
                str.append("$className-")
            }
            str.append(getLevel(level))

            // For the public type the public-level suffix is dropped. With no className and level
            // "0", "区域: 公共型-公开级" is trimmed to "区域: 公共型". A company type with className "研发" and
            // level "2" stays "区域: 企业型-研发-A级".
            return if (isCompany) {
                str.toString()
            } else {
                str.toString().replace("-公开级", "")
            }
        }

        /**
         * Null or unrecognised codes fall back to the public label.
         */
        fun getLevel(level: String?): String {
            var dec = "公开级"
            if (level != null) {
                dec = when (level) {
                    "0" -> "公开级"
                    "1" -> "S级"
                    "2" -> "A级"
                    "3" -> "B级"
                    "4" -> "C级"
                    "5" -> "D级"
                    else -> dec
                }
            }
            return dec
        }

        fun getDeviceType(type: String?): String {
            val sb = StringBuffer()
            // Only the exact code "1" counts as the company type.
            if ("1" == type) {
                sb.append("企业型")
            } else {
                sb.append("公共型")
            }
            return sb.toString()
        }
    }

    private var isReadPermission = false
    private var editEntrance: ((position: Int) -> Unit)? = null

    fun setEditEntrance(listener: (position: Int) -> Unit) {
        editEntrance = listener
    }

    override fun onBindData(viewHolder: EasyRVHolder, position: Int, bean: OAAccessContrlListBean) {
        //type 1，企业型，其他，公共型
        val isCompany = bean.type == 1.toString()
        // The noun comes from bean.isCompany, while the title and descriptions use the type code
        // computed above.
        val unit = if (bean.isCompany) {
            "用户"
        } else {
            "企业"
        }
        val companyName = if (bean.passListBean.isEmpty()) {
            "暂无$unit"
        } else {
            // Each non-empty list is rendered by getControlNameList, with true for passed entries
            // and false for refused ones.
            bean.getControlNameList(true)
        }
        val unCompanyName = if (bean.refuseListBean.isEmpty()) {
            "暂无$unit"
        } else {
            bean.getControlNameList(false)
        }
        viewHolder.apply {
            setText(R.id.tv_pass_user_title, "通行$unit")
                    .setText(R.id.tv_title_pass_desc, getPassDesc(isCompany, true))
                    .setText(R.id.tv_title_pass_un, "禁行$unit")
                    .setText(R.id.tv_title_pass_un_desc, getPassDesc(isCompany, false))
                    .setText(R.id.tv_pass_user, companyName)
                    .setText(R.id.tv_pass_no_user, unCompanyName)
                    .setText(R.id.tv_title, getTitle(isCompany, bean.className, bean.level))
                    .setText(R.id.tv_desc_pass, getDesc(isCompany, bean.level))
                    .setOnRxClickListener(R.id.tv_edit) {
                        editEntrance?.invoke(position)
                    }
        }
    }

    fun isReadPermission(permission: Boolean) {
        this.isReadPermission = permission
        // Refreshes rows only when the list has items.
        if (size > 0) {
            notifyDataSetChanged()
        }
    }

    /**
     * The company type gets notes about levels being ignored. The public type states that the
     * enterprise's staff always or never pass, depending on isPass.
     */
    private fun getPassDesc(isCompany: Boolean, isPass: Boolean): String {
        return when {
            isCompany && isPass -> {
                "（用户将无视门禁等级）"
            }
            isCompany -> {
                "（门禁将无视用户机要等级）"
            }
            else -> {
                if (isPass) {
                    "（任何情况下该企业职员均可通行）"
                } else {
                    "（任何情况下该企业职员均不可通行）"
                }
            }
        }
    }
}
