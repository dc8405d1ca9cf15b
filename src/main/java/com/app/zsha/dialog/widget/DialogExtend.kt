package com.app.zsha.dialog.widget

import android.content.Context
import android.support.v4.app.FragmentActivity
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ListView

import com.app.library.utils.LogUtil
import com.app.zsha.R
import com.app.zsha.extend.toast
import com.app.zsha.oa.util.OATimeUtils
import com.app.zsha.oa.vault.bean.BankCardBean
import com.app.zsha.oa.widget.time.TimeWheel
import com.app.zsha.oa.widget.time.config.PickerConfig
import com.app.zsha.oa.widget.time.data.Type
import com.lvfq.pickerview.adapter.ArrayWheelAdapter
import com.lvfq.pickerview.lib.WheelView

// Dialog helper functions: they build, configure and show Nice dialogs on a Context,
// and wire click handlers onto their view holders.

/**
 * 显示
 */
@Synchronized
fun BaseNiceDialog.show(context: Context): BaseNiceDialog {
    LogUtil.info(javaClass, "显示对话框 BaseNiceDialog.show(${this.dialog == null},${this.dialog?.isShowing})")

    // Return early if this dialog is already showing, so a second call doesn't show it again. The
    // function is top-level, so @Synchronized locks one file-wide monitor, not each dialog.
    if (this.dialog != null && this.dialog?.isShowing == true) {
        return this
    }
    // Only a FragmentActivity can show the dialog. For any other Context it is returned without
    // being shown, and nothing is logged or raised.
    if (context is FragmentActivity) {
        show(context.supportFragmentManager)
    }
    return this
}

fun NiceDialog.setExtConvertListener(convertListener: (ViewHolder, BaseNiceDialog) -> Unit): NiceDialog {
    this.setConvertListener(object : ViewConvertListener() {
        override fun convertView(holder: ViewHolder, dialog: BaseNiceDialog) {
            convertListener(holder, dialog)
        }
    })
    return this
}

fun Context.showCusDialog(layoutResId: Int,
                          listener: ViewConvertListener? = null,
                          showBottom: Boolean = false,
                          outCancel: Boolean = false): BaseNiceDialog = NiceDialog()
        .setLayoutId(layoutResId)
        .setConvertListener(listener)
        .setShowBottom(showBottom)
        .setOutCancel(outCancel)
        .show(this)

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
 * Four positional arguments resolve to the first overload, because it needs no defaults. To set
 * showTop, name it or pass all five arguments.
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

fun Context.showPickerList(data: ArrayList<String>, title: String? = null, select: (Int) -> Unit) {
    // An empty list gets a toast instead of a dialog, so the wheel is never built with no items.
    if (data.isEmpty()) {
        toast("选择内容不能为空")
        return
    }
    showCusDialog(R.layout.dialog_picker_list,
            object : ViewConvertListener() {
                override fun convertView(holder: ViewHolder, dialog: BaseNiceDialog?) {
                    val view = holder.getView<WheelView>(R.id.wheel)
                    view.setCyclic(false)
                    view.adapter = ArrayWheelAdapter(data)
                    view.setOnItemSelectedListener { }
                    holder.setText(R.id.tv_title, title ?: "")
                            .setOnRxClickListener(R.id.tv_sure) {
                                // The selection is read from the wheel only at confirm time. The
                                // empty item listener above keeps nothing.
                                select(view.currentItem)
                                // The callback runs before dismissal. Dismissing with state loss
                                // allowed still works if the callback has moved the activity past
                                // saving its state.
                                dialog?.dismissAllowingStateLoss()
                            }.setOnRxClickListener(R.id.tv_cancel) {
                                dialog?.dismiss()
                            }
                }
            }, true, false)
}

fun Context.showShareDialog(share: (SharePlatform) -> Unit) {
    showCusDialog(R.layout.dialog_show_share,
            object : ViewConvertListener() {
                override fun convertView(holder: ViewHolder, dialog: BaseNiceDialog?) {
                    holder.setOnRxClickListener(R.id.tv_wx) {
                        share(SharePlatform.WX)
                    }.setOnRxClickListener(R.id.tv_qq) {
                        share(SharePlatform.QQ)
                    }.setOnRxClickListener(R.id.tv_friend) {
                        share(SharePlatform.FRIEND)
                    }
                }
            }, true, true)
}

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

fun Context.showDayPickerDialog(title: String? = "选择日期", type: Type? = Type.YEAR_MONTH_DAY, select: (millSeconds: Long) -> Unit): BaseNiceDialog {
    return showCusDialog(R.layout.dialog_day_picker,
            object : ViewConvertListener() {
                override fun convertView(holder: ViewHolder, dialog: BaseNiceDialog?) {
                    var config = PickerConfig()
                    // Date wheels wrap around, unlike the non-cyclic list picker.
                    config.cyclic = true
                    config.mType = type
                    val wheel = TimeWheel(holder.convertView, config)
                    holder.setText(R.id.tv_title, title ?: "选择日期")
                            .setOnRxClickListener(R.id.tv_cancel) {
                                dialog?.dismiss()
                            }
                            .setOnRxClickListener(R.id.tv_sure) {
                                // The month and day come from the wheel without zero padding. For
                                // example, month 3 gives "3月", and this string is parsed back with
                                // the "yyyy年MM月dd日" pattern.
                                val s = "${wheel.currentYear}年${wheel.currentMonth}月${wheel.currentDay}日"
                                select(OATimeUtils.getLongTime(s, "yyyy年MM月dd日"))
                                dialog?.dismiss()
                            }
                }
            }, true, true)
}

/**
 * A null receiver returns without a dialog. A null list shows an empty list, and item taps then
 * never reach onItemClick.
 */
fun Context?.showVaultSelectedBank(type: Int = 0, list: List<BankCardBean>?, onAddBtnClick: (() -> Unit)?, onItemClick: ((position: Int, card: BankCardBean) -> Unit)?) {
    if (this == null) {
        return
    }

    showCusDialog(R.layout.dialog_oa_vault_selected_bank,
            object : ViewConvertListener() {
                override fun convertView(holder: ViewHolder, dialog: BaseNiceDialog?) {
                    // Bank cards to pick from; tapping one reports it, the add button asks for a new card
                    val listView = holder.getView<ListView>(R.id.list_view)
                    // ArrayAdapter with simple_list_item_1 shows each BankCardBean through its
                    // toString().
                    listView.adapter = ArrayAdapter(holder.convertView.context,
                            android.R.layout.simple_list_item_1, list ?: emptyList())
                    listView.setOnItemClickListener { _, _, position, _ ->
                        dialog?.dismiss()
                        list?.let { onItemClick?.invoke(position, it[position]) }
                    }
                    holder.setOnRxClickListener(R.id.tv_add) {
                        dialog?.dismiss()
                        onAddBtnClick?.invoke()
                    }
                }
            }, true, true)
}

fun <T> Context.showSelectList(item: List<T>, getItemTitle: (position: Int, bean: T) -> String, showCancel: Boolean = true, select: (T) -> Unit): BaseNiceDialog {
    // outCancel is on exactly when the cancel button is hidden, so the dialog keeps some way to
    // close.
    return showCusDialog(R.layout.dialog_select_list,
            object : ViewConvertListener() {
                override fun convertView(holder: ViewHolder, dialog: BaseNiceDialog?) {
                    // Titles are built in the same order as item, so a clicked row's position
                    // indexes straight back into item.
                    val titles = item.mapIndexed { position, bean -> getItemTitle(position, bean) }
                    val listView = holder.getView<ListView>(R.id.list_view)
                    listView.adapter = ArrayAdapter(holder.convertView.context,
                            android.R.layout.simple_list_item_1, titles)
                    listView.setOnItemClickListener { _, _, position, _ ->
                        dialog?.dismiss()
                        select(item[position])
                    }
                    holder.getView<View>(R.id.tv_cancel).visibility = if (showCancel) View.VISIBLE else View.GONE
                    holder.setOnRxClickListener(R.id.tv_cancel) {
                        dialog?.dismiss()
                    }
                }
            },
            true, !showCancel)
}

fun Context.showSelectList(item: List<String>, showCancel: Boolean = true, select: (String) -> Unit) {
    // Each string serves as its own title.
    showSelectList(item, { _, title -> title }, showCancel, select)
}

fun Context.showAskCallDialog(phone: String, callPhone: () -> Unit) {
    showCusDialog(R.layout.dialog_ask_call,
            object : ViewConvertListener() {
                // A null holder leaves the dialog with no text and no click handlers.
                override fun convertView(holder: ViewHolder?, dialog: BaseNiceDialog?) {
                    if (holder != null) {
                        holder.setText(R.id.tv_phone_num, "呼叫 " + phone)
                        holder.setOnRxClickListener(R.id.tv_phone_num) {
                            // Dismiss first, then hand the call off to the caller.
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
