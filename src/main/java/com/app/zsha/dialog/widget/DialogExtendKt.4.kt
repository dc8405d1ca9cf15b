package com.app.zsha.dialog.widget

import android.content.Context
import android.view.Window
import android.view.WindowManager
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.app.zsha.R
import com.app.zsha.extend.toast
import com.app.zsha.oa.attendance.bean.OaAttendanceAddDepartment
import com.app.zsha.widget.countdown.CodeCountDownView
import com.app.zsha.widget.custom.CusCodeEditText

/**
 * Returns null and shows nothing when the Context is null.
 */
inline fun Context?.showInputSmsCodeDialog(
    notice: String?,
    crossinline checkSmsListener: (code: String, dialog: BaseNiceDialog?) -> Unit,
    crossinline resendListener: (v: CodeCountDownView?) -> Unit
): BaseNiceDialog? =
    this?.showCusDialog(R.layout.dialog_input_sms_code, object : ViewConvertListener() {
        override fun convertView(holder: ViewHolder?, dialog: BaseNiceDialog?) {
            val codeCountDownView = holder?.getView<CodeCountDownView>(R.id.mCodeCountDownView)
            // The countdown starts as soon as the dialog is built.
            codeCountDownView?.start()
            val codeEdit = holder?.getView<CusCodeEditText>(R.id.edt_code)
            codeEdit?.showSoftInputFromWindow(dialog?.dialog?.window)
            codeEdit?.setOnInputFinishListener {
                // The dialog is not dismissed here; checkSmsListener gets the dialog so it can
                // close it after a successful check.
                checkSmsListener.invoke(it, dialog)
            }
            // The click listeners are wired on the result of setText, so when holder is null
            // neither button gets a listener.
            holder?.setText(R.id.tv_notice, notice ?: "短信已发送至手机")?.run {
                setOnRxClickListener(R.id.mCodeCountDownView) {
                    resendListener.invoke(codeCountDownView)
                }
                setOnRxClickListener(R.id.close_btn) {
                    dialog?.dismissAllowingStateLoss()
                }
            }
        }
    }, outCancel = false)


inline fun Context?.showInputPasswordDialog(
    crossinline checkListener: (password: String, dialog: BaseNiceDialog?) -> Unit
): BaseNiceDialog? =
    this?.showCusDialog(R.layout.dialog_input_password, object : ViewConvertListener() {
        override fun convertView(holder: ViewHolder?, dialog: BaseNiceDialog?) {
            val codeEdit = holder?.getView<EditText>(R.id.edt_code)
            dialog?.dialog?.window?.let { showSoftInputFromWindow(it, codeEdit) }
            holder?.run {
                setOnRxClickListener(R.id.tv_sure) {
                    val password = codeEdit?.text?.toString()
                    // A blank password keeps the dialog open. Otherwise the checkListener gets the
                    // dialog and decides whether to dismiss it.
                    if (password.isNullOrBlank()) {
                        toast("请输入密码验证! ")
                        return@setOnRxClickListener
                    }
                    checkListener.invoke(password, dialog)
                }
                setOnRxClickListener(R.id.close_btn) {
                    dialog?.dismissAllowingStateLoss()
                }
            }
        }
    }, outCancel = false)

fun showSoftInputFromWindow(window: Window, editText: EditText?) {
    // The view must be focusable in touch mode before requestFocus, or the focus request is
    // refused.
    editText?.run { isFocusable = true }
    editText?.run { isFocusableInTouchMode = true }
    editText?.run { findFocus() }
    editText?.run { requestFocus() }
    // ALWAYS_VISIBLE brings up the soft keyboard when the window gains focus.
    window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
}

fun Context?.showSelectedDepartmentMember(
    bean: OaAttendanceAddDepartment,
    onItemAddMember: ((bean: OaAttendanceAddDepartment) -> Unit),
    onDelDepartment: ((bean: OaAttendanceAddDepartment, dialog: BaseNiceDialog?) -> Unit),
    onSubmitData: ((bean: OaAttendanceAddDepartment) -> Unit)
) {
    this?.showCusDialog(
        R.layout.dialog_selected_department_member,
        object : SelectedDepartmentMemberListener2(onDelDepartment, onSubmitData) {

            override fun convertView(holder: ViewHolder?, dialog: BaseNiceDialog?) {
                getDepartmentMemberAdapter(holder)
                this.onDelDepartment(dialog)
                this.onSubmitData(dialog)
            }

            /**
             * 按部门添加成员 点击部门获取成员列表
             */
            private fun getDepartmentMemberAdapter(holder: ViewHolder?) {
                val mSelectedDepartmentMember = holder?.getView<RecyclerView>(R.id.mSelectedDepartmentMember)
                // The list goes inside the dialog layout, so it uses FullyLinearLayoutManager.
                mSelectedDepartmentMember?.layoutManager = FullyLinearLayoutManager(this@showSelectedDepartmentMember)
                holder?.setText(R.id.tv_department_name, bean.title)
                val adapter = AdapterUtils.getDepartmentMember(this@showSelectedDepartmentMember, mSelectedDepartmentMember, true)
                adapter.setNewData(bean.staffs)
                // Any item click reports the whole department bean, not the clicked staff entry.
                adapter.onItemClickEvent {
                    onItemAddMember.invoke(bean)
                }
            }
        },
        outCancel = true
    )
}

//工单界面   添加顺延时间  的弹窗
inline fun Context.showWorkOrderDelayValue(
    title: String? = "",
    reasonContent: String? = "",
    noinline listenerOut: (() -> Unit)? = null,
    crossinline listener: (position: Int, dialog: BaseNiceDialog?) -> Unit) {   //  0-关闭    1-日期选择
    this.showCusDialog(R.layout.dialog_work_order_delay, object : ViewConvertListener() {
        override fun convertView(
            holder: ViewHolder,
            dialog: BaseNiceDialog?
        ) {

            holder.run {
                setText(R.id.delay_reason_value, reasonContent ?: "")
                setText(R.id.delay_time_value, title ?: "")
                setOnRxClickListener(R.id.close_btn) {//关闭
                    dialog?.dismissAllowingStateLoss()
                    // Unlike the other buttons, this one dismisses before notifying, so the
                    // listener gets code 0 with a dialog that is already dismissing.
                    listener.invoke(0, dialog)
                }
                setOnRxClickListener(R.id.select_data_btn) {//日期选择
                    listener.invoke(1, dialog)
                }
                setOnRxClickListener(R.id.btn01) {
                    // btn01 and btn02 do the same thing: run the optional callback, then dismiss.
                    listenerOut?.invoke()
                    dialog?.dismissAllowingStateLoss()
                }
                setOnRxClickListener(R.id.btn02) {
                    listenerOut?.invoke()
                    dialog?.dismissAllowingStateLoss()
                }
            }
        }
    },
        outCancel = false,
        anim = R.style.DefaultAnimation2)
}

//工单界面   修改进度 的弹窗
inline fun Context.showWorkOrderProgressValue(crossinline listener: (value: Int) -> Unit) {
    this.showCusDialog(R.layout.dialog_work_order_edit_progress, object : ViewConvertListener() {
        override fun convertView(
            holder: ViewHolder,
            dialog: BaseNiceDialog?
        ) {
            holder.run {
                setOnRxClickListener(R.id.tv_sure) {
                    val editText = holder.getView<EditText>(R.id.input_progress_edit)
                    val str = editText.text.toString()
                    // Empty input is checked first so it gets its own prompt instead of the
                    // generic invalid-progress message.
                    if (str.isEmpty()) {
                        toast("请输入工单进度")
                        return@setOnRxClickListener
                    }
                    val value = str.toIntOrNull()
                    // Only whole numbers from 0 to 100 inclusive are accepted. toIntOrNull gives
                    // null for text such as "50%" or a number too large for Int, so that input
                    // gets the same toast as "150", and the dialog stays open.
                    if (value != null && value <= 100 && value >= 0) {
                        listener.invoke(value)
                        dialog?.dismissAllowingStateLoss()
                    } else {
                        toast("请输入正确的进度")
                    }
                }
                //工单  修改进度界面   关闭按钮
                setOnRxClickListener(R.id.close_btn) {
                    dialog?.dismissAllowingStateLoss()
                }
            }
        }
    })
}

//工单界面   修改进度 的弹窗
inline fun Context.showWorkOrderProgressValue(crossinline listener: (value: Int, dialog: BaseNiceDialog?) -> Unit) {
    this.showCusDialog(R.layout.dialog_work_order_progress_value_select, object : ViewConvertListener() {
        override fun convertView(
            holder: ViewHolder,
            dialog: BaseNiceDialog?
        ) {
            holder.run {
                //关闭
                setOnRxClickListener(R.id.close_btn) {
                    dialog?.dismissAllowingStateLoss()
                }
                //25
                setOnRxClickListener(R.id.progress_25_btn) {
                    // The listener runs before dismissal, so it still gets a live dialog.
                    listener.invoke(25, dialog)
                    dialog?.dismissAllowingStateLoss()
                }
                //50
                setOnRxClickListener(R.id.progress_50_btn) {
                    listener.invoke(50, dialog)
                    dialog?.dismissAllowingStateLoss()
                }
                //75
                setOnRxClickListener(R.id.progress_75_btn) {
                    listener.invoke(75, dialog)
                    dialog?.dismissAllowingStateLoss()
                }
                //100
                setOnRxClickListener(R.id.progress_100_btn) {
                    listener.invoke(100, dialog)
                    dialog?.dismissAllowingStateLoss()
                }
                //其它
                setOnRxClickListener(R.id.progress_other_value_btn) {
                    // The "other" button passes -100, outside the 0–100 range of the preset
                    // values, and leaves the dialog open; the listener gets the dialog and must
                    // dismiss it itself.
                    listener.invoke(-100, dialog)
                }
            }
        }
    }, showBottom = true, outCancel = true)
}
