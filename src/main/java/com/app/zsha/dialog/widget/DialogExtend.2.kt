package com.app.zsha.dialog.widget

import android.content.Context
import android.view.View
import android.widget.TextView
import com.app.zsha.R
import com.app.zsha.oa.util.OATimeUtils
import com.app.zsha.oa.widget.time.TimeWheel
import com.app.zsha.oa.widget.time.config.PickerConfig
import com.app.zsha.oa.widget.time.data.Type

/**
 *OA考勤人员选择休息类型弹窗
 */
fun Context.showOaAttendanceSelectedRestModel(onClickType: ((type:Int)->Unit)?) {
    showCusDialog(R.layout.dialog_oa_attendance_people_selected_rest_model,
        object : ViewConvertListener() {
            override fun convertView(holder: ViewHolder?, dialog: BaseNiceDialog?) {
                holder?.apply {
                    // Each button passes a fixed code: restDoubleBtn gives 2, restOnlyOneBtn 1,
                    // restDoubleOrOneBtn 3; tv_cancel only closes without calling onClickType.
                    setOnRxClickListener(R.id.restDoubleBtn) {
                        // Here the dialog is dismissed before the callback, unlike the other two
                        // buttons, which call back first.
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

fun Context.showDayPickerRestDialog(
    title: String? = "选择日期",
    select: ((txt: Long) -> Unit)
): BaseNiceDialog {
    return showCusDialog(
        R.layout.dialog_day_rest_picker,
        object : ViewConvertListener() {
            override fun convertView(holder: ViewHolder, dialog: BaseNiceDialog?) {
                val c = PickerConfig()
                // Cyclic wheels wrap from the last value back to the first.
                c.cyclic = true
                c.mType = Type.YEAR_MONTH_DAY
                val wheel = TimeWheel(holder.getConvertView(), c)
                holder.setText(R.id.tv_title, title ?: "选择日期")
                    .setOnRxClickListener(R.id.tv_cancel) {
                        dialog?.dismiss()
                    }.setOnRxClickListener(R.id.tv_sure) {
                        // The text is built as year年month日 from the wheel and parsed with the
                        // matching "yyyy年MM月dd日" pattern, so both must change together.
                        var d = "${wheel.getCurrentYear()}年${wheel.getCurrentMonth()}月${wheel.getCurrentDay()}日"
                        select.invoke(OATimeUtils.getLongTime(d, "yyyy年MM月dd日"))
                        dialog?.dismiss()
                    }
            }
        }, true, true
    )
}

fun Context?.showAskTitleSureCancelDialog(
    content: String, title: String? = null,
    cancelListener: (() -> Unit)? = {}, sureTxt: String = "确认",
    cancel: String = "取消", sureListener: (() -> Unit)? = null
) {
    // A null receiver shows nothing and returns silently.
    this ?: return
    showCusDialog(
        R.layout.dialog_ask_title_sure_cancel,
        object : ViewConvertListener() {
            override fun convertView(holder: ViewHolder, dialog1: BaseNiceDialog?) {
                // The title row is hidden for a null or blank title, and the cancel button is
                // hidden only when cancelListener is null; its default empty lambda keeps the
                // button visible, so callers pass null to get a single-button dialog.
                holder.setText(R.id.tv_title, title ?: "")
                    .setText(R.id.tv_content, content)
                    .setText(R.id.tv_cancel, cancel)
                    .setText(R.id.tv_sure, sureTxt)
                    .setVisibility(R.id.tv_title, !title.isNullOrBlank())
                    .setVisibility(R.id.tv_cancel, cancelListener != null)
                    .setOnRxClickListener(R.id.tv_sure) {
                        // The callback runs before dismissal; with a null sureListener the button
                        // only closes the dialog.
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
    // Unlike the overload above, this receiver is non-null, so there is no early return.
    showCusDialog(
        R.layout.dialog_ask_title_sure_cancel,
        object : ViewConvertListener() {
            override fun convertView(holder: ViewHolder, dialog1: BaseNiceDialog?) {
                // A null, zero or negative contentSize keeps the layout's text size; only a
                // positive value overrides it.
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
