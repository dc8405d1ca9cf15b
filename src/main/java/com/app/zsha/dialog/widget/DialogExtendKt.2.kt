package com.app.zsha.dialog.widget

import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.zsha.R
import com.app.zsha.extend.toast
import com.app.zsha.extend.try2Int
import com.app.zsha.oa.attendance.bean.OADayRestBean
import com.app.zsha.oa.attendance.bean.SwapClassDataInfo

// Helper functions that open custom-layout dialogs and wire their click handlers.

fun Context.showAskTitleSureCancelDialog(
        content: String,
        contentColor: String,
        contentIsBold: Boolean,
        title: String? = null,
        cancelListener: (() -> Unit)? = null,
        sureTxt: String,
        sureTxtColor: String,
        sureIsBold: Boolean,
        cancel: String,
        cancelIsBold: Boolean,
        cancelTxtColor: String,
        sureListener: (() -> Unit)? = null
) {
    showCusDialog(
            R.layout.dialog_ask_title_sure_cancel,
            object : ViewConvertListener() {
                override fun convertView(holder: ViewHolder, dialog: BaseNiceDialog?) {
                    holder.setText(R.id.tv_title, title ?: "")
                            .setText(R.id.tv_content, content, contentColor, contentIsBold)
                            .setText(R.id.tv_cancel, cancel, cancelTxtColor, cancelIsBold)
                            .setText(R.id.tv_sure, sureTxt, sureTxtColor, sureIsBold)
                            .setVisibility(R.id.tv_title, !(title?.isNullOrBlank() ?: true))
                            .setVisibility(R.id.tv_cancel, cancelListener != null)
                            .setOnRxClickListener(R.id.tv_sure) {
                                // The callback runs before the dialog is dismissed.
                                sureListener?.invoke()
                                dialog?.dismissAllowingStateLoss()
                            }
                            .setOnRxClickListener(R.id.tv_cancel) {
                                cancelListener?.invoke()
                                dialog?.dismissAllowingStateLoss()
                            }
                }
            })
}

private class SelectedRestDayListener(val context: Context,
                                      val title: String?,
                                      val headTitle: String?,
                                      val headTitleColor: String?,
                                      val spanCount: Int,
                                      val type: Int?,
                                      val list: ArrayList<OADayRestBean>,
                                      val data: List<OADayRestBean>,
                                      val space: Float,
                                      val listener: ((String) -> Unit)?) : ViewConvertListener() {
    override fun convertView(holder: ViewHolder?, dialog: BaseNiceDialog?) {
        // Falls back to the built-in prompt when title is null or blank.
        holder?.setText(R.id.title, if (title.isNullOrBlank()) "请选择上周的休息日" else title)
        val headTitleView = holder?.getViewOrNull<TextView>(R.id.headTitle)
        // Head title text and colour are only overridden when given, so the layout's own values
        // remain otherwise.
        if (!headTitle.isNullOrBlank()) headTitleView?.text = headTitle
        if (!headTitleColor.isNullOrBlank()) headTitleView?.setTextColor(headTitleColor.colors())

        val rev = holder?.getViewOrNull<RecyclerView>(R.id.rev)


        rev?.adapter = OAAttendanceChooseDateAdapter(context).apply {
            domains = list
            onItemClickListener = object : BaseRecyclerAdapter.OnItemClickListener<OADayRestBean>() {
                override fun onItemClick(itemView: View?, viewType: Int, data: OADayRestBean?, position: Int) {
                    // Toggles isCurrent on the entry in domains at this position rather than on
                    // the data argument, then redraws every row.
                    var positionState= domains.get(position).isCurrent
                    positionState=!positionState
                    domains.get(position).isCurrent=positionState
                    rev?.adapter?.notifyDataSetChanged()
                }
            }
            addItems(data)
        }
        // A grid is only set for two or more columns. Otherwise the RecyclerView keeps whatever
        // layout manager it already has.
        if (spanCount > 1)
            rev?.layoutManager = GridLayoutManager(context, spanCount)
        rev?.addItemDecoration(SpaceGridDecoration(space.dp2px().toInt()))

        holder?.setOnRxClickListener(R.id.sureTxt) {
            if (type==0){
                // With type 0, more than one entry in list is refused with a toast and the dialog
                // stays open. The first check is redundant with size > 1.
                if (!list.isEmpty() && list.size > 1) {
                    context.toast("最多只能设置一天休息日")
                } else {
                    if (list.isEmpty()) {
                        context.toast("请设置休息日后再提交")
                    } else
                        list.firstOrNull()?.let { listener?.invoke(it.date) }
                    // This dismiss runs after both the empty-list toast and the single-entry
                    // callback, so with type 0 an empty list still closes the dialog.
                    dialog?.dismissAllowingStateLoss()
                }
            }else{
                if (list.isEmpty()) {
                    context.toast("请设置休息日后再提交")
                } else{
                    // Any type other than 0, including null, lands here. The result is the first
                    // entry's date and dayOfWeekDesc joined by ";". An empty list keeps the dialog
                    // open.
                    list.firstOrNull()?.let { listener?.invoke(it.date+";"+list.get(0).dayOfWeekDesc) }
                    dialog?.dismissAllowingStateLoss()
                }
            }

        }
        holder?.setOnRxClickListener(R.id.cancelTxt) {
            dialog?.dismissAllowingStateLoss()
        }

    }
}


fun Context.showOaAttendanceSelectedRestDay(
        data: List<OADayRestBean>,
        title: String? = "",
        headTitle: String? = "",
        headTitleColor: String? = "",
        spanCount: Int = 3,
        space: Float = 15f,
        type: Int? = 0,
        listener: ((String) -> Unit)?) {
    // A new list per call. Both the listener class and the adapter's domains are handed this same
    // instance, and the sure handler checks its size.
    val list = ArrayList<OADayRestBean>()
    showCusDialog(R.layout.dialog_oa_attendance_people_selected_rest_day,
            SelectedRestDayListener(this, title, headTitle, headTitleColor, spanCount,type,list, data, space, listener), true, true)
}


private class HeadCenterBottomListener(val context: Context,
                                       val headName: String?,
                                       val onClickItem: ((Int, SwapClassDataInfo) -> Unit)?,
                                       val list: ArrayList<SwapClassDataInfo>
) : ViewConvertListener() {
    override fun convertView(holder: ViewHolder?, dialog: BaseNiceDialog?) {
        holder?.setText(R.id.head, headName ?: "")
            ?.setOnRxClickListener(R.id.sureTxt) {
                dialog?.dismissAllowingStateLoss()
            }
        holder?.getViewOrNull<RecyclerView>(R.id.rev)?.apply {
            adapter = RestDayAdapter(context, list).apply {

                onItemClickListener = object : BaseRecyclerAdapter.OnItemClickListener<SwapClassDataInfo>() {
                    override fun onItemClick(itemView: View?, viewType: Int, data: SwapClassDataInfo?, position: Int) {
                        // Throws if the adapter reports a null item. Any item click closes the
                        // dialog.
                        onClickItem?.invoke(position, data!!)
                        dialog?.dismissAllowingStateLoss()
                    }
                }
            }
            layoutManager = LinearLayoutManager(context)
        }
    }
}

fun Context.showHeadCenterBottom(
        headName: String? = "",
        list: ArrayList<SwapClassDataInfo>,
        onClickItem: ((Int, SwapClassDataInfo) -> Unit)?
) {
    showCusDialog(R.layout.dialog_oa_attendance_head_bottom_list,
            HeadCenterBottomListener(this, headName, onClickItem, list), true, true)
}


private class ClassCheckedBottomListener<T>(val context: Context,
                                            val headName: String?,
                                            val getItemTitle: (T) -> String,
                                            val onClickItem: ((Int, T) -> Unit)?,
                                            val list: List<T>
) : ViewConvertListener() {
    override fun convertView(holder: ViewHolder?, dialog: BaseNiceDialog?) {
        holder?.setText(R.id.id_tv_review_title, headName ?: "")
            ?.setOnRxClickListener(R.id.sureTxt) {


                val list = ArrayList<Boolean>()
                (holder?.getView<RecyclerView>(R.id.rv_satisaction_rate)?.adapter as OAAttendanceClassListAdapter).leaveTypeList.forEach {
                    list.add(it.check)
                }

                // flag stays true when no item is checked, including when the list is empty. The
                // dialog then stays open with a toast.
                var flag = true
                list.forEach {
                    if (it)
                        flag = false
                }

                if (flag) {
                    context.toast("请至少选择一项")
                    return@setOnRxClickListener
                }
                dialog?.dismissAllowingStateLoss()
            }
        holder?.getViewOrNull<RecyclerView>(R.id.rv_satisaction_rate)?.apply {
            (adapter as? OAAttendanceClassListAdapter)?.apply {
                this.leaveTypeList.add_(list)
                this.getItemTitle = this@ClassCheckedBottomListener.getItemTitle
            } ?: kotlin.run {
                val as_ = OAAttendanceClassListAdapter(context, getItemTitle)
                adapter = as_.apply {
                    leaveTypeList = list.toMutableList()
                    onItemClickListener = object : BaseRecyclerAdapter.OnItemClickListener<T?>() {
                        override fun onItemClick(itemView: View, viewType: Int, data: T?, position: Int) {
                            // Throws if the adapter reports a null item.
                            onClickItem?.invoke(position, data!!)
                            if (dismissImmediately)
                                dialog?.dismissAllowingStateLoss()
                        }
                    }
                    // This is false when set up here, so item clicks report through onClickItem
                    // but leave the dialog open. Only the sure button closes it.
                    dismissImmediately = false
                }
            }

            layoutManager = LinearLayoutManager(context)
        }
    }
}

fun <T> Context?.showClassCheckedBottom(
        title: String? = "",
        list: List<T>,
        getItemTitle: (T) -> String,
        onItemClick: ((Int, T) -> Unit)?
) {
    // Nothing is shown when the receiver is null.
    this?.let {
        it.showCusDialog(R.layout.dialog_oa_attendance_check_class_list, ClassCheckedBottomListener(it, title, getItemTitle, onItemClick, list), true, true)
    }

}

fun Context?.shoClassCheckedBottom(
        headName: String? = "",
        list: ArrayList<String>,
        onClickItem: ((Int, String) -> Unit)?
) {
    // Each string is its own item title.
    showClassCheckedBottom(headName, list, { it }, onClickItem)
}

fun Context?.showMangerChangeSignStatusDialog(
        isOnWork: Boolean = false,
        onSelect: (String) -> Unit
) {
    this?.let {
        it.showCusDialog(R.layout.dialog_manager_change_sign_status,
                object : ViewConvertListener() {
                    override fun convertView(holder: ViewHolder, dialog: BaseNiceDialog?) {
                        holder.setText(R.id.tv_later_early, if (isOnWork) "迟到" else "早退")
                                .setOnRxClickListener(R.id.tv_later_early) {
                                    dialog?.dismissAllowingStateLoss()
                                    // The late/early button sends "2" when isOnWork and "3"
                                    // otherwise. The dialog is dismissed before onSelect runs.
                                    if (isOnWork)
                                        onSelect("2")
                                    else
                                        onSelect("3")
                                }.setOnRxClickListener(R.id.tv_normal) {
                                    dialog?.dismissAllowingStateLoss()
                                    onSelect("1")
                                }.setOnRxClickListener(R.id.tv_kuanggong) {
                                    dialog?.dismissAllowingStateLoss()
                                    onSelect("6")
                                }.setOnRxClickListener(R.id.tv_cancel) {
                                    dialog?.dismissAllowingStateLoss()
                                }

                    }
                }, true, true
        )
    }
}

fun Context?.showInputHourMinDialog(
        onInput: (Int) -> Unit
) {
    this?.let {
        it.showCusDialog(R.layout.dialog_input_hour_min,
                object : ViewConvertListener() {
                    override fun convertView(holder: ViewHolder, dialog: BaseNiceDialog?) {

                        val hour = holder.getView<EditText>(R.id.edt_hour)
                        val min = holder.getView<EditText>(R.id.edt_min)

                        holder.setOnRxClickListener(R.id.tv_sure) {
                            // Prefixing "0" turns an empty field into "0". The total is in
                            // minutes, e.g. 1 hour and 30 minutes gives 1 * 60 + 30 = 90.
                            val time = try2Int("0" + hour.text.toString().trim() + "") * 60 + try2Int("0" + min.text.toString().trim() + "")
                            // A total of zero or less keeps the dialog open with a toast.
                            if (time <= 0) {
                                it.toast("请输入时间")
                                return@setOnRxClickListener
                            }
                            onInput(time)
                            dialog?.dismissAllowingStateLoss()
                        }

                    }
                }, outCancel = true
        )
    }
}


fun Context.showSignSuccessDialog(signTime: String) {
    showCusDialog(R.layout.dialog_sign_success, object : ViewConvertListener() {
        override fun convertView(holder: ViewHolder, dialog: BaseNiceDialog?) {
            holder.setText(R.id.signTime, "签到时间：$signTime")
            holder.setOnRxClickListener(R.id.bottomBtn) {
                dialog?.dismissAllowingStateLoss()
            }
        }
    }, showTop = true, outCancel = false)
}

/**
 * A null signType becomes the string "null" and gets the sign-in title.
 */
fun Context.showSignSuccessDialog(signType: Int?, signTime: String) {
    // Sign types "2" and "5" are sign-outs, everything else is a sign-in
    val signTitle = when(signType.toString()){
        "5" -> "签退"
        "2" -> "签退"
        else -> "签到"
    }
    showCusDialog(R.layout.dialog_sign_success, object : ViewConvertListener() {
        override fun convertView(holder: ViewHolder, dialog: BaseNiceDialog?) {
            holder.setText(R.id.signTitle, "${signTitle}成功")
            holder.setText(R.id.signTime, "${signTitle}时间：$signTime")
            holder.setOnRxClickListener(R.id.bottomBtn) {
                dialog?.dismissAllowingStateLoss()
            }
        }
    })

}
