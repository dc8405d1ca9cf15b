/*
 * Fills a dialog with one department's name, a member count and a five-column member grid, in
 * which the final list entry serves as the add-member tile. Deleting the department or confirming
 * passes the bean to the caller's callback and then dismisses the dialog. Removing a member edits
 * the bean's own members list in place, so a later confirm hands over the trimmed list.
 */
package com.app.zsha.dialog.widget

import android.content.Context
import android.support.v7.widget.GridLayoutManager
import com.app.zsha.R
import com.app.zsha.extend.setOnItemViewClickListener
import com.app.zsha.extend.setOnRxClickListener
import com.app.zsha.oa.attendance.bean.OaAttendanceAddDepartment
import com.app.zsha.oa.attendance.bean.OAAttendanceMemberBean
import com.app.zsha.utils.GlideUtil
import com.app.zsha.widget.recycler.MaxHeightRecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class DepartmentMemberConvertListener(
    private val dialogContext: Context,
    private val bean: OaAttendanceAddDepartment,
    private val onDelDepartment: (bean: OaAttendanceAddDepartment?, dialog: BaseNiceDialog?) -> Unit,
    private val onSubmitData: (bean: OaAttendanceAddDepartment) -> Unit,
    private val onItemAddMember: (bean: OaAttendanceAddDepartment) -> Unit
) :
    ViewConvertListener() {

    override fun convertView(holder: ViewHolder, dialog: BaseNiceDialog?) {
        val members = bean.members
        // The count subtracts one because the last entry is the add-member tile rather than a
        // person, e.g. four entries show "相关成员:3".
        holder.setText(R.id.departmentName, bean.departmentName)
            .setText(R.id.memberCount, "相关成员:${members?.size!! - 1}")
            .setOnRxClickListener(R.id.delDepartmentBtn) {
                // The callback runs before dismissal, so the caller still receives the dialog
                // instance while it is open.
                onDelDepartment(bean, dialog)
                dialog?.dismissAllowingStateLoss()
            }
            .setOnRxClickListener(R.id.confirm) {
                onSubmitData(bean)
                dialog?.dismissAllowingStateLoss()
            }

        val rv = holder.getView<MaxHeightRecyclerView>(R.id.rv)
            .apply {
                layoutManager = GridLayoutManager(dialogContext, 5)
            }

        // The grid gets an adapter here only when the list has entries.
        if (members?.size!! > 0) {
            // The adapter is given bean.members itself, so a removal at the delete button changes
            // the bean that onSubmitData later receives.
            rv.adapter = object :
                BaseQuickAdapter<OAAttendanceMemberBean, BaseViewHolder>(
                    R.layout.item_elected_department_member_item,
                    members
                ) {
                override fun convert(helper: BaseViewHolder, item: OAAttendanceMemberBean) {
                    // Position is read when the row is bound and reused by the tap handler below.
                    val adapterPosition = helper.adapterPosition
                    helper.setText(R.id.userName, item.name)
                        .setOnRxClickListener(R.id.itemDelBtn) {
                            data.remove(item)
                            notifyDataSetChanged()
                            // Recomputes the count through the dialog's holder, using the same
                            // minus-one for the add tile.
                            holder.setText(R.id.memberCount, "相关成员:${data.size - 1}")
                        }

                    // The last item is the "add member" entry
                    if (adapterPosition == data.size - 1) {
                        // The add tile gets a fixed icon and its delete button is hidden, so it
                        // cannot be removed.
                        helper.setImageResource(R.id.userAvatar, R.drawable.discover_tianjia)
                            .setGone(R.id.itemDelBtn, false)
                    } else {
                        GlideUtil.loadRoundHead(
                            dialogContext,
                            item.avatar,
                            helper.getView(R.id.userAvatar)
                        )
                        helper.setGone(R.id.itemDelBtn, true)
                    }

                    // Only a tap on the add tile reacts: it passes the bean to onItemAddMember and
                    // closes the dialog, while taps on member tiles do nothing.
                    helper.setOnItemViewClickListener {
                        if (adapterPosition == data.size - 1) {
                            onItemAddMember(bean)

                            dialog?.dismissAllowingStateLoss()
                        }
                    }
                }
            }
        }


    }
}
