/*
 * Builds NiceDialog instances from a layout id and a ViewConvertListener, then shows them through
 * the hosting FragmentActivity's fragment manager. The showCusDialog overloads are the shared
 * builder. Each show* helper supplies a layout and a listener whose convertView receives the view
 * holder and the dialog, fills texts, sets visibility and registers click handlers. Most handlers
 * call back to the caller and dismiss the dialog. Picked values such as a year, month or
 * percentage live in locals captured by those handlers, so they exist once per convertView call. A
 * dialog is only shown when the Context is a FragmentActivity.
 */
@file:JvmName("DialogExtendKt")
@file:JvmMultifileClass

package com.app.zsha.dialog.widget

import android.content.Context
import android.graphics.Color
import android.support.annotation.LayoutRes
import android.support.v4.app.FragmentActivity
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView

import com.app.library.utils.LogUtil
import com.app.zsha.R
import com.app.zsha.extend.setOnRxClickListener
import com.app.zsha.extend.toast
import com.app.zsha.extend.visible
import com.app.zsha.oa.util.OATimeUtils
import com.app.zsha.oa.vault.bean.BankCardBean
import com.app.zsha.oa.widget.time.TimeWheel
import com.app.zsha.oa.widget.time.config.PickerConfig
import com.app.zsha.oa.widget.time.data.Type
import com.app.zsha.utils.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lvfq.pickerview.adapter.ArrayWheelAdapter
import com.lvfq.pickerview.lib.WheelView

// Dialog helper functions: they build, configure and show Nice dialogs on a Context,
// and wire click handlers onto their view holders.

/**
 * 显示
 */
@Synchronized
fun BaseNiceDialog.show(context: Context): BaseNiceDialog {
    // Logs whether the underlying Android dialog exists and whether it is showing, before
    // deciding, so repeated show requests can be traced.
    LogUtil.info(javaClass, "显示对话框 BaseNiceDialog.show(${this.dialog == null},${this.dialog?.isShowing})")

    // A second show while the dialog is already visible returns the same instance without adding
    // the fragment again. Calls are serialized by the function's lock, so two threads cannot both
    // pass this check at once.
    if (this.dialog != null && this.dialog?.isShowing == true) {
        return this
    }
    // Only a FragmentActivity has the support fragment manager needed here. For any other Context
    // nothing is shown, but the dialog is still returned so call chains keep working.
    if (context is FragmentActivity) {
        show(context.supportFragmentManager)
    }
    return this
}

/**
 * Looks up the view by id and attaches the click through the project's setOnRxClickListener
 * extension. The holder is returned so calls can be chained; with the default empty listener the
 * view still gets a handler that does nothing.
 */
fun ViewHolder.setOnRxClickListener(id: Int,listener: () -> Unit = {}): ViewHolder {
    getView<View>(id).setOnRxClickListener {
        listener()
    }
    return this
}

/**
 * Adapts a Kotlin lambda to the abstract ViewConvertListener, so callers can pass a block instead
 * of an object expression; the dialog is returned for further builder calls.
 */
fun NiceDialog.setExtConvertListener(convertListener: (ViewHolder, BaseNiceDialog) -> Unit): NiceDialog {
    this.setConvertListener(object : ViewConvertListener() {
        override fun convertView(holder: ViewHolder, dialog: BaseNiceDialog) {
            convertListener(holder, dialog)
        }
    })
    return this
}

/**
 * Base builder: sets the layout, listener, bottom placement and outside-tap cancel, then shows on
 * this Context. Across all three overloads the third positional argument is showBottom. The fourth
 * is outCancel in this one and the next, but showTop in the third, so the order of positional
 * Booleans at call sites matters.
 */
fun Context.showCusDialog(layoutResId: Int,
                          listener: ViewConvertListener? = null,
                          showBottom: Boolean = false,
                          outCancel: Boolean = false): BaseNiceDialog = NiceDialog()
        .setLayoutId(layoutResId)
        .setConvertListener(listener)
        .setShowBottom(showBottom)
        .setOutCancel(outCancel)
        .show(this)

/**
 * Same chain as the first overload plus setAnimStyle; with the default anim of 0 that value is
 * passed through unchanged.
 */
fun Context.showCusDialog(layoutResId: Int,
                          listener: ViewConvertListener? = null,
                          showBottom: Boolean = false,
                          outCancel: Boolean = false,
                          anim: Int = 0): BaseNiceDialog = NiceDialog()
        .setLayoutId(layoutResId)
        .setConvertListener(listener)
        .setShowBottom(showBottom)
        .setOutCancel(outCancel)
        .setAnimStyle(anim)
        .show(this)

/**
 * Adds setShowTop between bottom placement and outside-tap cancel; outCancel is the fifth
 * parameter here rather than the fourth.
 */
fun Context.showCusDialog(layoutResId: Int,
                          listener: ViewConvertListener? = null,
                          showBottom: Boolean = false,
                          showTop: Boolean = false,
                          outCancel: Boolean = false): BaseNiceDialog = NiceDialog()
        .setLayoutId(layoutResId)
        .setConvertListener(listener)
        .setShowBottom(showBottom)
        .setShowTop(showTop)
        .setOutCancel(outCancel)
        .show(this)

/**
 * Shows a wheel over the given strings and reports the chosen index, not the string. An empty list
 * never opens the dialog; the user gets a toast and select is not called.
 */
fun Context.showPickerList(data: ArrayList<String>, title: String? = null, select: (Int) -> Unit) {
    if (data.isEmpty()) {
        toast("选择内容不能为空")
        return
    }
    showCusDialog(R.layout.dialog_picker_list,
            object : ViewConvertListener() {
                override fun convertView(holder: ViewHolder, dialog: BaseNiceDialog?) {
                    val view = holder.getView<WheelView>(R.id.wheel)
                    // Turning off cyclic mode stops the wheel from wrapping from the last entry
                    // back to the first, so index 0 and the last index are hard ends.
                    view.setCyclic(false)
                    view.adapter = ArrayWheelAdapter(data)
                    view.setOnItemSelectedListener { }
                    // A null title becomes an empty string, so the title view is cleared rather
                    // than keeping whatever text the layout defines.
                    holder.setText(R.id.tv_title, title ?: "")
                            .setOnRxClickListener(R.id.tv_sure) {
                                // The index is read only when the confirm view is tapped, so it
                                // reflects wherever the wheel stopped; with three entries and the
                                // wheel on the second, select receives 1.
                                select(view.currentItem)
                                dialog?.dismissAllowingStateLoss()
                            }.setOnRxClickListener(R.id.tv_cancel) {
                                dialog?.dismiss()
                            }
                }
            }, true, false)
}

/**
 * Shows a bottom share panel with three targets; each tap reports exactly one SharePlatform and
 * then closes the panel.
 */
fun Context.showShareDialog(share: (SharePlatform) -> Unit) {
    showCusDialog(R.layout.dialog_show_share,
            object : ViewConvertListener() {
                override fun convertView(holder: ViewHolder, dialog: BaseNiceDialog?) {
                    holder.setOnRxClickListener(R.id.tv_wx) {
                        share(SharePlatform.WX)
                        dialog?.dismissAllowingStateLoss()
                    }.setOnRxClickListener(R.id.tv_qq) {
                        share(SharePlatform.QQ)
                        dialog?.dismissAllowingStateLoss()
                    }.setOnRxClickListener(R.id.tv_friend) {
                        share(SharePlatform.FRIEND)
                        dialog?.dismissAllowingStateLoss()
                    }
                }
            }, true, true)
}

/**
 * Shows a message with one action button and a close icon. The button's text is set before its
 * click handler; next runs only from the button, while the close icon dismisses without calling
 * back.
 */
fun Context.showMessageNoticeDialog(msg: String, btnTxt: String, next: () -> Unit) {
    showCusDialog(R.layout.dialog_message_notice,
            object : ViewConvertListener() {
                override fun convertView(holder: ViewHolder, dialog: BaseNiceDialog?) {
                    holder.setText(R.id.tv_content, msg)
                            .setText(R.id.tv_btn, btnTxt)
                            .setOnRxClickListener(R.id.tv_btn) {
                                next()
                                dialog?.dismissAllowingStateLoss()
                            }.setOnRxClickListener(R.id.img_dismiss) {
                                dialog?.dismiss()
                            }
                }
            }, false, false)
}

/**
 * Shows a date wheel and returns the picked day as milliseconds from OATimeUtils. The dialog is
 * returned so the caller can dismiss it; title and type are nullable, and a null title falls back
 * to the same default text.
 */
fun Context.showDayPickerDialog(title: String? = "选择日期", type: Type? = Type.YEAR_MONTH_DAY, select: (millSeconds: Long) -> Unit): BaseNiceDialog {
    return showCusDialog(R.layout.dialog_day_picker,
            object : ViewConvertListener() {
                override fun convertView(holder: ViewHolder, dialog: BaseNiceDialog?) {
                    var config = PickerConfig()
                    // The wheel configuration is built fresh on every convertView, so cyclic
                    // scrolling and the caller's type are applied each time the view is converted.
                    config.cyclic = true
                    config.mType = type
                    // TimeWheel is handed the whole dialog view, so the dialog layout must contain
                    // the wheels that TimeWheel expects together with tv_title, tv_cancel and
                    // tv_sure.
                    val wheel = TimeWheel(holder.convertView, config)
                    holder.setText(R.id.tv_title, title ?: "选择日期")
                            .setOnRxClickListener(R.id.tv_cancel) {
                                dialog?.dismiss()
                            }
                            .setOnRxClickListener(R.id.tv_sure) {
                                // Year, month and day are always read, whatever type was passed.
                                // They are joined in the same character layout as the pattern on
                                // the next line, so parsing depends on the two staying in step.
                                val s = "${wheel.currentYear}年${wheel.currentMonth}月${wheel.currentDay}日"
                                select(OATimeUtils.getLongTime(s, "yyyy年MM月dd日"))
                                dialog?.dismiss()
                            }
                }
            }, true, true)
}

/**
 * Accepts a nullable Context; when it is null nothing happens and no callback fires. A null card
 * list becomes an empty list before it reaches VaultSelectedBankConvertListener.
 */
fun Context?.showVaultSelectedBank(type: Int = 0, list: List<BankCardBean>?, onAddBtnClick: (() -> Unit)?, onItemClick: ((position: Int, card: BankCardBean) -> Unit)?) {
    this?.showCusDialog(R.layout.dialog_oa_vault_selected_bank,
            VaultSelectedBankConvertListener(this, type, onAddBtnClick, onItemClick, list ?: emptyList()), true, true)
}

/**
 * Generic chooser: item titles come from getItemTitle, and the chosen element, not its index, goes
 * to select. The dialog is returned to the caller.
 */
fun <T> Context.showSelectList(item: List<T>, getItemTitle: (position: Int, bean: T) -> String, showCancel: Boolean = true, select: (T) -> Unit): BaseNiceDialog {
    return showCusDialog(R.layout.dialog_select_list,
            object : ViewConvertListener() {
                override fun convertView(holder: ViewHolder, dialog: BaseNiceDialog?) {
                    // Titles are built once per convertView call in list order, so the ListView
                    // position n always maps back to item[n] in the click handler below.
                    val titles = item.mapIndexed { position, bean -> getItemTitle(position, bean) }
                    val listView = holder.getView<ListView>(R.id.list_view)
                    // The adapter takes its Context from the dialog's own view, so it does not
                    // depend on the Context receiver of this function.
                    listView.adapter = ArrayAdapter(holder.convertView.context,
                            android.R.layout.simple_list_item_1, titles)
                    // The dialog is dismissed before select runs, so a select that opens another
                    // dialog does not stack it over this one.
                    listView.setOnItemClickListener { _, _, position, _ ->
                        dialog?.dismiss()
                        select(item[position])
                    }
                    // With showCancel false the cancel view is GONE. The fourth positional
                    // argument below is then true, the inverse of the cancel button's visibility.
                    holder.getView<View>(R.id.tv_cancel).visibility = if (showCancel) View.VISIBLE else View.GONE
                    holder.setOnRxClickListener(R.id.tv_cancel) {
                        dialog?.dismiss()
                    }
                }
            },
            true, !showCancel)
}

/**
 * String-only chooser built on SelectListConvertListener. The list is copied into a mutable list,
 * so the caller's list is not the one the listener holds.
 */
fun Context.showSelectList(item: List<String>, showCancel: Boolean = true, select: (String) -> Unit) {
    showCusDialog(R.layout.dialog_select_list,
            SelectListConvertListener(this, showCancel, SelectListTitleFunction, select, item.toMutableList()), true, !showCancel)
}

/**
 * Asks before calling a number. The number view itself is the confirm button; its text is set to
 * the prefixed phone string.
 */
fun Context.showAskCallDialog(phone: String, callPhone: () -> Unit) {
    showCusDialog(R.layout.dialog_ask_call,
            object : ViewConvertListener() {
                override fun convertView(holder: ViewHolder?, dialog: BaseNiceDialog?) {
                    // Here the holder parameter is nullable; with a null holder the dialog shows
                    // the bare layout with no texts or handlers.
                    if (holder != null) {
                        holder.setText(R.id.tv_phone_num, "呼叫 " + phone)
                        holder.setOnRxClickListener(R.id.tv_phone_num) {
                            // Dismissal happens before callPhone, so the dialog is gone before the
                            // caller starts the call flow.
                            dialog?.dismiss()
                            callPhone()
                        }
                        holder.setOnRxClickListener(R.id.tv_cancel) {
                            dialog?.dismiss()
                        }
                    }
                }

            }, true, false)
}

/**
 *OA考勤人员选择休息类型弹窗
 */
fun Context.showOaAttendanceSelectedRestModel(onClickType: ((type:Int)->Unit)?) {
    // Reports a rest mode as an integer: restOnlyOneBtn gives 1, restDoubleBtn gives 2 and
    // restDoubleOrOneBtn gives 3. When onClickType is null the three buttons only dismiss.
    showCusDialog(R.layout.dialog_oa_attendance_people_selected_rest_model,
        object : ViewConvertListener() {
            override fun convertView(holder: ViewHolder?, dialog: BaseNiceDialog?) {
                // apply makes the holder the receiver, so the chained setOnRxClickListener calls
                // resolve to the ViewHolder extension above and each returns the same holder.
                holder?.apply {
                    setOnRxClickListener(R.id.restDoubleBtn) {
                        // For code 2 the dismiss comes before the callback; for codes 1 and 3 the
                        // callback runs first. Either way every button, including cancel, closes
                        // the dialog.
                        dialog?.dismissAllowingStateLoss()
                        onClickType?.invoke(2)
                    }?.setOnRxClickListener(R.id.restOnlyOneBtn) {
                        onClickType?.invoke(1)
                        dialog?.dismissAllowingStateLoss()
                    }?.setOnRxClickListener(R.id.restDoubleOrOneBtn){
                        onClickType?.invoke(3)
                        dialog?.dismissAllowingStateLoss()
                    }?.setOnRxClickListener(R.id.tv_cancel) {
                        dialog?.dismissAllowingStateLoss()
                    }
                }
            }
        }, true, true
    )
}

/**
 * Same flow as showDayPickerDialog, but on its own layout and with the wheel type fixed to year,
 * month and day; only the title is configurable.
 */
fun Context.showDayPickerRestDialog(
    title: String? = "选择日期",
    select: ((txt: Long) -> Unit)
): BaseNiceDialog {
    return showCusDialog(
        R.layout.dialog_day_rest_picker,
        object : ViewConvertListener() {
            override fun convertView(holder: ViewHolder, dialog: BaseNiceDialog?) {
                val c = PickerConfig()
                c.cyclic = true
                c.mType = Type.YEAR_MONTH_DAY
                // The wheel is built over the full dialog view, so dialog_day_rest_picker must
                // hold the views TimeWheel needs.
                val wheel = TimeWheel(holder.getConvertView(), c)
                holder.setText(R.id.tv_title, title ?: "选择日期")
                    .setOnRxClickListener(R.id.tv_cancel) {
                        dialog?.dismiss()
                    }.setOnRxClickListener(R.id.tv_sure) {
                        // The date string mirrors the pattern passed to getLongTime on the next
                        // line; select receives the parsed milliseconds and then the dialog is
                        // dismissed.
                        var d = "${wheel.getCurrentYear()}年${wheel.getCurrentMonth()}月${wheel.getCurrentDay()}日"
                        select.invoke(OATimeUtils.getLongTime(d, "yyyy年MM月dd日"))
                        dialog?.dismiss()
                    }
            }
        }, true, true
    )
}

/**
 * A null Context returns at once, so no dialog opens and neither listener runs. Only the layout
 * and the listener reach showCusDialog; placement and outside-tap behaviour are left at the
 * overload's defaults.
 */
fun Context?.showAskTitleSureCancelDialog(
    content: String, title: String? = null,
    cancelListener: (() -> Unit)? = {}, sureTxt: String = "确认",
    cancel: String = "取消", sureListener: (() -> Unit)? = null
) {
    this ?: return
    showCusDialog(
        R.layout.dialog_ask_title_sure_cancel,
        object : ViewConvertListener() {
            override fun convertView(holder: ViewHolder, dialog1: BaseNiceDialog?) {
                // A null title still sets an empty string, and a null or blank title also hides
                // the title view, so an all-space title is not shown.
                holder.setText(R.id.tv_title, title ?: "")
                    .setText(R.id.tv_content, content)
                    .setText(R.id.tv_cancel, cancel)
                    .setText(R.id.tv_sure, sureTxt)
                    .setVisibility(R.id.tv_title, !title.isNullOrBlank())
                    .setVisibility(R.id.tv_cancel, cancelListener != null)
                    .setOnRxClickListener(R.id.tv_sure) {
                        // sureListener defaults to null, so by default the confirm button only
                        // dismisses.
                        sureListener?.invoke()
                        dialog1?.dismissAllowingStateLoss()
                    }.setOnRxClickListener(R.id.tv_cancel) {
                        cancelListener?.invoke()
                        dialog1?.dismissAllowingStateLoss()
                    }
            }
        }
    )
}

/**
 * @param contentIsBold //三个分别是内容是否加粗
 * @param cancelIsBold //三个分别是内容是否加粗
 * @param sureIsBold //三个分别是内容是否加粗
 * @param contentSize //设置内容文本的大小， >0 才会生效
 * @param sureTxtColor, cancelTxtColor //分别是确定按钮与取消按钮的文本颜色,contentColor是内容文本颜色
 */
fun Context.showAskTitleSureCancelDialog(
    content: String, contentColor: String,
    contentIsBold: Boolean, contentSize: Float? = 0f,
    title: String? = null,
    cancelListener: (() -> Unit)? = {}, sureTxt: String = "确认", sureTxtColor: String,
    sureIsBold: Boolean, cancel: String = "取消",
    cancelIsBold: Boolean, cancelTxtColor: String,
    sureListener: (() -> Unit)? = null
) {
    // Styled variant: each of content, cancel and confirm text takes a color string and a bold
    // flag through the holder's four-argument setText. Title and cancel visibility follow the same
    // rules as the plain version.
    showCusDialog(
        R.layout.dialog_ask_title_sure_cancel,
        object : ViewConvertListener() {
            override fun convertView(holder: ViewHolder, dialog1: BaseNiceDialog?) {
                // The size is applied only when it is greater than 0. A null value or the default
                // 0 keeps the size from the layout; for example 16f sets the content TextView's
                // textSize to 16.
                contentSize?.takeIf { it > 0 }?.let {
                    (holder.getView<View>(R.id.tv_content) as TextView).textSize = it
                }
                holder.setText(R.id.tv_title, title ?: "")
                    .setText(
                        R.id.tv_content,
                        content,
                        contentColor,
                        contentIsBold
                    )
                    .setText(
                        R.id.tv_cancel,
                        cancel,
                        cancelTxtColor,
                        cancelIsBold
                    )
                    .setText(
                        R.id.tv_sure,
                        sureTxt,
                        sureTxtColor,
                        sureIsBold
                    )
                    .setVisibility(R.id.tv_title, !title.isNullOrBlank())
                    .setVisibility(R.id.tv_cancel, cancelListener != null)
                    .setOnRxClickListener(R.id.tv_sure) {
                        sureListener?.invoke()
                        dialog1?.dismissAllowingStateLoss()
                    }.setOnRxClickListener(R.id.tv_cancel) {
                        cancelListener?.invoke()
                        dialog1?.dismissAllowingStateLoss()
                    }
            }
        }
    )
}

/**
 * Offers this month and next month as year and month strings. A null Context does nothing, and a
 * null callback makes both choices just dismiss.
 */
fun Context?.showDownTableDataTime(timeDateMethod: ((String, String) -> Unit)?) {
    this?.apply {
        showCusDialog(R.layout.dialog_oa_table_down_time, object : ViewConvertListener() {
            override fun convertView(holder: ViewHolder?, dialog: BaseNiceDialog?) {
                //默认当月 下载数据
                val currentMonth = OATimeUtils.getTime(System.currentTimeMillis(), "MM")
                // Both values are taken from separate current-time reads, formatted as a two-digit
                // month and a four-digit year.
                val currentYear = OATimeUtils.getTime(System.currentTimeMillis(), "yyyy")
                //下月需要进行处理
                val nextMonth = when {
                    // December rolls over to "01", and the year is raised on the next branch.
                    currentMonth == "12" -> "01"
                    // Months 09 to 11 give a two-digit result without padding: "09" becomes 9 + 1
                    // = 10 and yields "10".
                    currentMonth.toInt() + 1 > 9 -> "${currentMonth.toInt() + 1}"
                    else -> "0${currentMonth.toInt() + 1}"
                }
                // Example: from month "12", nextMonth is "01" and nextYear is currentYear plus 1.
                // From any other month, such as "05" giving "06", the year stays the same.
                val nextYear = if (currentMonth == "12") {
                    "${currentYear.toInt() + 1}"
                } else {
                    currentYear
                }
                // Each view shows its year and month and reports those same strings when tapped;
                // the dialog is dismissed before the callback.
                holder?.setText(R.id.currentMonth, "$currentYear" + "年" + "$currentMonth" + "月")
                        ?.setText(R.id.nextMonthValue, "$nextYear" + "年" + "$nextMonth" + "月")
                        ?.setOnRxClickListener(R.id.nextMonthValue) {
                            dialog?.dismissAllowingStateLoss()
                            timeDateMethod?.invoke(nextYear, nextMonth)
                        }
                        ?.setOnRxClickListener(R.id.currentMonth) {
                            dialog?.dismissAllowingStateLoss()
                            timeDateMethod?.invoke(currentYear, currentMonth)
                        }

            }

        }, true, true)
    }
}

/**
 * Shows an alert whose only wired view is copyBtnTv; it dismisses first and then calls
 * sureListener, if one was given.
 */
fun Context?.showTableDownAlertDialog(sureListener: (() -> Unit)? = null) {
    if (this == null) return
    showCusDialog(R.layout.dialog_table_down_alert, object : ViewConvertListener() {
        override fun convertView(holder: ViewHolder, dialog: BaseNiceDialog?) {
            holder.setOnRxClickListener(R.id.copyBtnTv) {
                dialog?.dismissAllowingStateLoss()
                sureListener?.invoke()
            }
        }
    })
}


/**
 * Picks a year and month starting from mYear and mMonth. select is called only when at least one
 * of them differs from the starting values; a null Context does nothing.
 */
fun Context?.showSelectYearMonthDialog(mYear: Int, mMonth: Int, select: (year: Int, month: Int) -> Unit) {
    this?.apply {
        showCusDialog(R.layout.dialog_select_year_month, object : ViewConvertListener() {
            override fun convertView(holder: ViewHolder, dialog: BaseNiceDialog?) {
                // year and month are locals captured by every handler and by the adapter below, so
                // they are the dialog's shared selection state for this convertView call.
                var year = mYear
                var month = mMonth
                // Both tv_month and _tv_month show the year; the month is shown only by the
                // highlighted row in the list.
                holder.setText(R.id.tv_month, mYear.toString())
                        .setText(R.id._tv_month, mYear.toString())
                        .setOnRxClickListener(R.id.img_pre) {
                            // The arrows change the year by one per tap with no lower or upper
                            // bound, and both year views are refreshed each time.
                            year--
                            holder.setText(R.id.tv_month, "$year").setText(R.id._tv_month, "$year")
                        }
                        .setOnRxClickListener(R.id.img_next) {
                            year++
                            holder.setText(R.id.tv_month, "$year").setText(R.id._tv_month, "$year")
                        }
                        .setOnRxClickListener(R.id.btn_sure) {
                            // btn_sure closes the dialog without calling select, unlike tv_sure
                            // below.
                            dialog?.dismissAllowingStateLoss()
                        }
                        .setOnRxClickListener(R.id.tv_sure) {
                            dialog?.dismissAllowingStateLoss()
                            // Example: opened at month 5 and the user taps month 7, so month
                            // becomes 7 and select receives the year and 7. Paging the year back
                            // and then forward again restores mYear, and with month unchanged
                            // select is skipped.
                            if (year != mYear || month != mMonth) {
                                select.invoke(year, month)
                            }
                        }
                val rvMonth = holder.getView(R.id.rv_month) as RecyclerView
                // Month rows are the fixed values 1 to 12; the row at adapter position n holds
                // month n + 1.
                val months = (1..12).toList()
                // The selected month is kept in the shared `month` and highlighted in the list
                rvMonth.adapter = object : BaseQuickAdapter<Int, BaseViewHolder>(R.layout.item_dialog_select_year_month, months) {
                    override fun convert(helper: BaseViewHolder, item: Int) {
                        helper.setText(R.id.tv_month, "${item}月")
                        // A row counts as selected only when its month equals the shared month, so
                        // at most one row is highlighted; if mMonth is outside 1 to 12, no row is
                        // highlighted at first.
                        helper.itemView.isSelected = item == month
                        helper.itemView.setOnClickListener {
                            month = item
                            // Rebinding every row moves the highlight: the old row recomputes
                            // isSelected as false and the tapped row as true.
                            notifyDataSetChanged()
                        }
                    }
                }
            }
        }, true, true)
    }

}

/**
 * String overload: each string is its own title, via the identity lambda, and the call is
 * forwarded to the generic version.
 */
fun Context.showTitleRecyclerSelectDialog(data: List<String>, title: String? = null,
                                          resId: Int = R.layout.dialog_title_recycler_select,
                                          selectItem: (String) -> Unit) = showTitleRecyclerSelectDialog(data, { it }, title, resId, selectItem)

fun <T> Context.showTitleRecyclerSelectDialog(data: List<T>, getItemTitle: (T) -> String,
                                              title: String? = null,
                                              @LayoutRes resId: Int = R.layout.dialog_title_recycler_select,
                                              selectItem: (T) -> Unit) {

    // An empty list never opens the dialog; a toast is shown and selectItem is not called.
    if (data.isEmpty()) {
        toast("选择条件不能为空!")
        return
    }
    // The list is copied into a mutable list for TitleRecyclerSelectListener, and true is passed
    // as showBottom.
    showCusDialog(resId, TitleRecyclerSelectListener(title, getItemTitle, selectItem, data.toMutableList()), true)
}

/**
 * Shows a percentage picker from 10% to 100% for the given amount and reports the chosen whole
 * percent, such as 30, when the sure view is tapped. A null Context does nothing.
 */
fun Context?.showSelectedSalaryPercentValue(money: String, onBtnClick: ((Int) -> Unit)?) {
    this?.showCusDialog(R.layout.dialog_salary_percent_selected_value, object : ViewConvertListener() {
        override fun convertView(holder: ViewHolder?, dialog: BaseNiceDialog?) {

            // perValue holds the current percentage and starts at 100, matching the position set
            // on the indicator after layout at the end of this method.
            var perValue = 100
            // percentLayout is the indicator that slides beneath the chosen button; the button
            // handlers force it non-null with !!.
            val percentLayout = holder?.getView<RelativeLayout>(R.id.percentLayout)

            holder?.setText(R.id.selectedMoney, "${money}元")

            // Button k sets perValue to k times 10. The fill, slide and label update run only when
            // the value changes, so tapping the current button again does nothing visible.
            holder?.setOnClickListener(R.id.relativeBtn01, View.OnClickListener { v: View? ->
                if (perValue != 10) {
                    setPercentBtnBg(holder, 1)
                    // The target is the tapped button's x, which is read when the click happens,
                    // after layout.
                    setAnimationShow(percentLayout!!, holder.getView<RelativeLayout>(R.id.relativeBtn01).x)
                    holder.setText(R.id.percentValue, "10%")
                }
                // perValue is assigned even when it was unchanged, so it always equals the last
                // button tapped.
                perValue = 10
            })?.setOnClickListener(R.id.relativeBtn02, View.OnClickListener { v: View? ->
                if (perValue != 20) {
                    setPercentBtnBg(holder, 2)
                    setAnimationShow(percentLayout!!, holder.getView<RelativeLayout>(R.id.relativeBtn02).x)
                    holder.setText(R.id.percentValue, "20%")
                }
                // Logs the button's x position, which is the value passed to setAnimationShow.
                Log.i("MMM", "x=" + holder.getView<RelativeLayout>(R.id.relativeBtn02).x)
                perValue = 20
            })?.setOnClickListener(R.id.relativeBtn03, View.OnClickListener { v: View? ->
                if (perValue != 30) {
                    setPercentBtnBg(holder, 3)
                    setAnimationShow(percentLayout!!, holder.getView<RelativeLayout>(R.id.relativeBtn03).x)
                    holder.setText(R.id.percentValue, "30%")
                }
                Log.i("MMM", "x=" + holder.getView<RelativeLayout>(R.id.relativeBtn03).x)
                perValue = 30
            })?.setOnClickListener(R.id.relativeBtn04, View.OnClickListener { v: View? ->
                if (perValue != 40) {
                    setPercentBtnBg(holder, 4)
                    setAnimationShow(percentLayout!!, holder.getView<RelativeLayout>(R.id.relativeBtn04).x)
                    holder.setText(R.id.percentValue, "40%")
                }
                Log.i("MMM", "x=" + holder.getView<RelativeLayout>(R.id.relativeBtn04).x)
                perValue = 40
            })?.setOnClickListener(R.id.relativeBtn05, View.OnClickListener { v: View? ->
                if (perValue != 50) {
                    setPercentBtnBg(holder, 5)
                    setAnimationShow(percentLayout!!, holder.getView<RelativeLayout>(R.id.relativeBtn05).x)
                    holder.setText(R.id.percentValue, "50%")
                }
                Log.i("MMM", "x=" + holder.getView<RelativeLayout>(R.id.relativeBtn05).x)
                perValue = 50
            })?.setOnClickListener(R.id.relativeBtn06, View.OnClickListener { v: View? ->
                if (perValue != 60) {
                    setPercentBtnBg(holder, 6)
                    setAnimationShow(percentLayout!!, holder.getView<RelativeLayout>(R.id.relativeBtn06).x)
                    holder.setText(R.id.percentValue, "60%")
                }
                Log.i("MMM", "x=" + holder.getView<RelativeLayout>(R.id.relativeBtn06).x)
                perValue = 60
            })?.setOnClickListener(R.id.relativeBtn07, View.OnClickListener { v: View? ->
                if (perValue != 70) {
                    setPercentBtnBg(holder, 7)
                    setAnimationShow(percentLayout!!, holder.getView<RelativeLayout>(R.id.relativeBtn07).x)
                    holder.setText(R.id.percentValue, "70%")
                }
                Log.i("MMM", "x=" + holder.getView<RelativeLayout>(R.id.relativeBtn07).x)
                perValue = 70
            })?.setOnClickListener(R.id.relativeBtn08, View.OnClickListener { v: View? ->
                Log.i("MMM", "x=" + holder.getView<RelativeLayout>(R.id.relativeBtn08).x)
                if (perValue != 80) {
                    setPercentBtnBg(holder, 8)
                    setAnimationShow(percentLayout!!, holder.getView<RelativeLayout>(R.id.relativeBtn08).x)
                    holder.setText(R.id.percentValue, "80%")
                }
                perValue = 80
            })?.setOnClickListener(R.id.relativeBtn09, View.OnClickListener { v: View? ->
                Log.i("MMM", "x=" + holder.getView<RelativeLayout>(R.id.relativeBtn09).x)
                if (perValue != 90) {
                    setPercentBtnBg(holder, 9)
                    setAnimationShow(percentLayout!!, holder.getView<RelativeLayout>(R.id.relativeBtn09).x)
                    holder.setText(R.id.percentValue, "90%")
                }
                perValue = 90
            })?.setOnClickListener(R.id.relativeBtn10, View.OnClickListener { v: View? ->
                if (perValue != 100) {
                    // For 100% the slide starts before the buttons are filled, whereas buttons 1
                    // to 9 fill first; in both orders all three updates run in the same click.
                    setAnimationShow(percentLayout!!, holder.getView<RelativeLayout>(R.id.relativeBtn10).x)
                    holder.setText(R.id.percentValue, "100%")
                    setPercentBtnBg(holder, 10)
                }
                perValue = 100
            })

            holder?.setOnRxClickListener(R.id.sure) {
                // The current percentage is delivered, then perValue is reset to 0 before
                // dismissing. Any later tap on a button therefore counts as a change.
                onBtnClick?.invoke(perValue)
                perValue = 0
                dialog?.dismissAllowingStateLoss()
            }

            // Posting waits until the buttons have been laid out, since before that
            // relativeBtn10.x is not yet known. The indicator is then placed under the 100% button
            // to match the initial perValue.
            holder?.getView<RelativeLayout>(R.id.relativeBtn10)!!.post {
                setNormalPosition(percentLayout!!, holder.getView<RelativeLayout>(R.id.relativeBtn10).x)
            }
        }

        /**
         * 设置按钮背景
         */
        fun setPercentBtnBg(holder: ViewHolder?, position: Int) {
            // Fills percentBtn01 up to percentBtnN with the first color and the rest with the
            // second, like a bar. For example, position 3 fills buttons 1 to 3 and clears 4 to 10;
            // a position outside 1 to 10 changes nothing.
            when (position) {
                1 -> {
                    holder?.setBackgroundColor(R.id.percentBtn01, Color.parseColor("#5CB5F2"))
                    holder?.setBackgroundColor(R.id.percentBtn02, Color.parseColor("#F0F0F0"))
                    holder?.setBackgroundColor(R.id.percentBtn03, Color.parseColor("#F0F0F0"))
                    holder?.setBackgroundColor(R.id.percentBtn04, Color.parseColor("#F0F0F0"))
                    holder?.setBackgroundColor(R.id.percentBtn05, Color.parseColor("#F0F0F0"))
                    holder?.setBackgroundColor(R.id.percentBtn06, Color.parseColor("#F0F0F0"))
                    holder?.setBackgroundColor(R.id.percentBtn07, Color.parseColor("#F0F0F0"))
                    holder?.setBackgroundColor(R.id.percentBtn08, Color.parseColor("#F0F0F0"))
                    holder?.setBackgroundColor(R.id.percentBtn09, Color.parseColor("#F0F0F0"))
                    holder?.setBackgroundColor(R.id.percentBtn10, Color.parseColor("#F0F0F0"))
                }
                2 -> {
                    holder?.setBackgroundColor(R.id.percentBtn01, Color.parseColor("#5CB5F2"))
                    holder?.setBackgroundColor(R.id.percentBtn02, Color.parseColor("#5CB5F2"))
                    holder?.setBackgroundColor(R.id.percentBtn03, Color.parseColor("#F0F0F0"))
                    holder?.setBackgroundColor(R.id.percentBtn04, Color.parseColor("#F0F0F0"))
                    holder?.setBackgroundColor(R.id.percentBtn05, Color.parseColor("#F0F0F0"))
                    holder?.setBackgroundColor(R.id.percentBtn06, Color.parseColor("#F0F0F0"))
                    holder?.setBackgroundColor(R.id.percentBtn07, Color.parseColor("#F0F0F0"))
                    holder?.setBackgroundColor(R.id.percentBtn08, Color.parseColor("#F0F0F0"))
                    holder?.setBackgroundColor(R.id.percentBtn09, Color.parseColor("#F0F0F0"))
                    holder?.setBackgroundColor(R.id.percentBtn10, Color.parseColor("#F0F0F0"))
                }
                3 -> {
                    holder?.setBackgroundColor(R.id.percentBtn01, Color.parseColor("#5CB5F2"))
                    holder?.setBackgroundColor(R.id.percentBtn02, Color.parseColor("#5CB5F2"))
                    holder?.setBackgroundColor(R.id.percentBtn03, Color.parseColor("#5CB5F2"))
                    holder?.setBackgroundColor(R.id.percentBtn04, Color.parseColor("#F0F0F0"))
                    holder?.setBackgroundColor(R.id.percentBtn05, Color.parseColor("#F0F0F0"))
                    holder?.setBackgroundColor(R.id.percentBtn06, Color.parseColor("#F0F0F0"))
                    holder?.setBackgroundColor(R.id.percentBtn07, Color.parseColor("#F0F0F0"))
                    holder?.setBackgroundColor(R.id.percentBtn08, Color.parseColor("#F0F0F0"))
                    holder?.setBackgroundColor(R.id.percentBtn09, Color.parseColor("#F0F0F0"))
                    holder?.setBackgroundColor(R.id.percentBtn10, Color.parseColor("#F0F0F0"))
                }
                4 -> {
                    holder?.setBackgroundColor(R.id.percentBtn01, Color.parseColor("#5CB5F2"))
                    holder?.setBackgroundColor(R.id.percentBtn02, Color.parseColor("#5CB5F2"))
                    holder?.setBackgroundColor(R.id.percentBtn03, Color.parseColor("#5CB5F2"))
                    holder?.setBackgroundColor(R.id.percentBtn04, Color.parseColor("#5CB5F2"))
                    holder?.setBackgroundColor(R.id.percentBtn05, Color.parseColor("#F0F0F0"))
                    holder?.setBackgroundColor(R.id.percentBtn06, Color.parseColor("#F0F0F0"))
                    holder?.setBackgroundColor(R.id.percentBtn07, Color.parseColor("#F0F0F0"))
                    holder?.setBackgroundColor(R.id.percentBtn08, Color.parseColor("#F0F0F0"))
                    holder?.setBackgroundColor(R.id.percentBtn09, Color.parseColor("#F0F0F0"))
                    holder?.setBackgroundColor(R.id.percentBtn10, Color.parseColor("#F0F0F0"))
                }
                5 -> {
                    holder?.setBackgroundColor(R.id.percentBtn01, Color.parseColor("#5CB5F2"))
                    holder?.setBackgroundColor(R.id.percentBtn02, Color.parseColor("#5CB5F2"))
                    holder?.setBackgroundColor(R.id.percentBtn03, Color.parseColor("#5CB5F2"))
                    holder?.setBackgroundColor(R.id.percentBtn04, Color.parseColor("#5CB5F2"))
                    holder?.setBackgroundColor(R.id.percentBtn05, Color.parseColor("#5CB5F2"))
                    holder?.setBackgroundColor(R.id.percentBtn06, Color.parseColor("#F0F0F0"))
                    holder?.setBackgroundColor(R.id.percentBtn07, Color.parseColor("#F0F0F0"))
                    holder?.setBackgroundColor(R.id.percentBtn08, Color.parseColor("#F0F0F0"))
                    holder?.setBackgroundColor(R.id.percentBtn09, Color.parseColor("#F0F0F0"))
                    holder?.setBackgroundColor(R.id.percentBtn10, Color.parseColor("#F0F0F0"))
                }
                6 -> {
                    holder?.setBackgroundColor(R.id.percentBtn01, Color.parseColor("#5CB5F2"))
                    holder?.setBackgroundColor(R.id.percentBtn02, Color.parseColor("#5CB5F2"))
                    holder?.setBackgroundColor(R.id.percentBtn03, Color.parseColor("#5CB5F2"))
                    holder?.setBackgroundColor(R.id.percentBtn04, Color.parseColor("#5CB5F2"))
                    holder?.setBackgroundColor(R.id.percentBtn05, Color.parseColor("#5CB5F2"))
                    holder?.setBackgroundColor(R.id.percentBtn06, Color.parseColor("#5CB5F2"))
                    holder?.setBackgroundColor(R.id.percentBtn07, Color.parseColor("#F0F0F0"))
                    holder?.setBackgroundColor(R.id.percentBtn08, Color.parseColor("#F0F0F0"))
                    holder?.setBackgroundColor(R.id.percentBtn09, Color.parseColor("#F0F0F0"))
                    holder?.setBackgroundColor(R.id.percentBtn10, Color.parseColor("#F0F0F0"))
                }
                7 -> {
                    holder?.setBackgroundColor(R.id.percentBtn01, Color.parseColor("#5CB5F2"))
                    holder?.setBackgroundColor(R.id.percentBtn02, Color.parseColor("#5CB5F2"))
                    holder?.setBackgroundColor(R.id.percentBtn03, Color.parseColor("#5CB5F2"))
                    holder?.setBackgroundColor(R.id.percentBtn04, Color.parseColor("#5CB5F2"))
                    holder?.setBackgroundColor(R.id.percentBtn05, Color.parseColor("#5CB5F2"))
                    holder?.setBackgroundColor(R.id.percentBtn06, Color.parseColor("#5CB5F2"))
                    holder?.setBackgroundColor(R.id.percentBtn07, Color.parseColor("#5CB5F2"))
                    holder?.setBackgroundColor(R.id.percentBtn08, Color.parseColor("#F0F0F0"))
                    holder?.setBackgroundColor(R.id.percentBtn09, Color.parseColor("#F0F0F0"))
                    holder?.setBackgroundColor(R.id.percentBtn10, Color.parseColor("#F0F0F0"))
                }
                8 -> {
                    holder?.setBackgroundColor(R.id.percentBtn01, Color.parseColor("#5CB5F2"))
                    holder?.setBackgroundColor(R.id.percentBtn02, Color.parseColor("#5CB5F2"))
                    holder?.setBackgroundColor(R.id.percentBtn03, Color.parseColor("#5CB5F2"))
                    holder?.setBackgroundColor(R.id.percentBtn04, Color.parseColor("#5CB5F2"))
                    holder?.setBackgroundColor(R.id.percentBtn05, Color.parseColor("#5CB5F2"))
                    holder?.setBackgroundColor(R.id.percentBtn06, Color.parseColor("#5CB5F2"))
                    holder?.setBackgroundColor(R.id.percentBtn07, Color.parseColor("#5CB5F2"))
                    holder?.setBackgroundColor(R.id.percentBtn08, Color.parseColor("#5CB5F2"))
                    holder?.setBackgroundColor(R.id.percentBtn09, Color.parseColor("#F0F0F0"))
                    holder?.setBackgroundColor(R.id.percentBtn10, Color.parseColor("#F0F0F0"))
                }
                9 -> {
                    holder?.setBackgroundColor(R.id.percentBtn01, Color.parseColor("#5CB5F2"))
                    holder?.setBackgroundColor(R.id.percentBtn02, Color.parseColor("#5CB5F2"))
                    holder?.setBackgroundColor(R.id.percentBtn03, Color.parseColor("#5CB5F2"))
                    holder?.setBackgroundColor(R.id.percentBtn04, Color.parseColor("#5CB5F2"))
                    holder?.setBackgroundColor(R.id.percentBtn05, Color.parseColor("#5CB5F2"))
                    holder?.setBackgroundColor(R.id.percentBtn06, Color.parseColor("#5CB5F2"))
                    holder?.setBackgroundColor(R.id.percentBtn07, Color.parseColor("#5CB5F2"))
                    holder?.setBackgroundColor(R.id.percentBtn08, Color.parseColor("#5CB5F2"))
                    holder?.setBackgroundColor(R.id.percentBtn09, Color.parseColor("#5CB5F2"))
                    holder?.setBackgroundColor(R.id.percentBtn10, Color.parseColor("#F0F0F0"))
                }
                10 -> {
                    holder?.setBackgroundColor(R.id.percentBtn01, Color.parseColor("#5CB5F2"))
                    holder?.setBackgroundColor(R.id.percentBtn02, Color.parseColor("#5CB5F2"))
                    holder?.setBackgroundColor(R.id.percentBtn03, Color.parseColor("#5CB5F2"))
                    holder?.setBackgroundColor(R.id.percentBtn04, Color.parseColor("#5CB5F2"))
                    holder?.setBackgroundColor(R.id.percentBtn05, Color.parseColor("#5CB5F2"))
                    holder?.setBackgroundColor(R.id.percentBtn06, Color.parseColor("#5CB5F2"))
                    holder?.setBackgroundColor(R.id.percentBtn07, Color.parseColor("#5CB5F2"))
                    holder?.setBackgroundColor(R.id.percentBtn08, Color.parseColor("#5CB5F2"))
                    holder?.setBackgroundColor(R.id.percentBtn09, Color.parseColor("#5CB5F2"))
                    holder?.setBackgroundColor(R.id.percentBtn10, Color.parseColor("#5CB5F2"))
                }
            }
        }

        /**
         * 平滑加载
         */
        private fun setAnimationShow(percentLayout: RelativeLayout, toXDelta: Float) {
            // The indicator is made visible before the animation so it can be seen from the first
            // frame; it is made visible again in onAnimationStart.
            percentLayout.visible()
            // Only x moves. The delta is the button's x plus an 8 dp offset minus the indicator's
            // current x. For example, with the indicator at 100 px, the button at 300 px and 8 dp
            // equal to 24 px, it slides 224 px.
            val animation = TranslateAnimation(0f, toXDelta + SizeUtils.dp2px(percentLayout.context, 8f) - percentLayout.x, 0f, 0f)
            animation.duration = 500
            // fillAfter keeps the indicator drawn at the end point until the listener below moves
            // the real layout there.
            animation.fillAfter = true
            animation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationEnd(animation: Animation?) {
                    // At the end the view is laid out at the target, and the animation is cleared
                    // so the translation is not applied on top of the new position.
                    setNormalPosition(percentLayout, toXDelta)
                    percentLayout.clearAnimation()
                }

                override fun onAnimationRepeat(animation: Animation?) {
                }

                override fun onAnimationStart(animation: Animation?) {
                    percentLayout.visible(true)
                }
            })
            percentLayout.startAnimation(animation)
        }

        fun setNormalPosition(percentLayout: RelativeLayout, toXDelta: Float) {
            // Moves the indicator horizontally to the button's x plus 8 dp while keeping its
            // current top, width and height. Right is left plus width, so the view's size never
            // changes.
            percentLayout.layout(toXDelta.toInt() + SizeUtils.dp2px(percentLayout.context, 8f),
                    percentLayout.y.toInt(),
                    (toXDelta + percentLayout.width + SizeUtils.dp2px(percentLayout.context, 8f)).toInt(),
                    percentLayout.y.toInt() + percentLayout.height)
        }
    }, outCancel = true)
}
