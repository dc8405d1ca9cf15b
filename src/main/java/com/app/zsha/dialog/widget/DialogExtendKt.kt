/*
 * Dialog helpers defined as extensions on Context, some on a nullable Context. Each opens one
 * custom layout through showCusDialog and passes a ViewConvertListener that fills the views and
 * wires the buttons. Results go back to the caller only through the lambdas it passes. The helpers
 * share no state with one another. Any state a dialog needs, such as the digits typed into the
 * password keypad, lives in that dialog's own listener object. The two file annotations put every
 * function on a single DialogExtendKt class, so Java callers reach them as static methods that
 * take the Context as their first argument.
 */
@file:JvmName("DialogExtendKt")
@file:JvmMultifileClass

package com.app.zsha.dialog.widget

import android.content.Context
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import com.app.zsha.R
import com.app.zsha.adapter.baseadapter.RecyclerViewAdapter
import com.app.zsha.extend.setOnRxClickListener
import com.app.zsha.extend.toast
import com.app.zsha.extend.try2Int
import com.app.zsha.oa.attendance.bean.OADayRestBean
import com.app.zsha.oa.attendance.bean.OaAttendanceAddDepartment
import com.app.zsha.oa.attendance.bean.RestSignSalaryBean
import com.app.zsha.oa.attendance.bean.SignModelInfo
import com.app.zsha.oa.attendance.bean.SwapClassDataInfo
import com.app.zsha.oa.attendance.onlyutil.DataSwapUtils
import com.app.zsha.oa.salary.bean.OASalaryType
import com.app.zsha.oa.vault.bean.AliWXBankBean
import com.app.zsha.oa.vault.bean.BankCardBean
import com.app.zsha.shop.widget.KeyboardEnum
import com.app.zsha.widget.countdown.CodeCountDownView
import com.app.zsha.widget.custom.CusCodeEditText

/**
 * The title view is always hidden, so only the notice and the two buttons show. Both buttons
 * dismiss the dialog before running their callback. A null callback just closes the dialog.
 */
fun Context.showConfirmCancelDialog(notice: String,cancel:(() -> Unit)? = null,confirmTxt:String = "确定",cancelTxt:String = "取消",confirm:(() -> Unit)?= null){
    showCusDialog(R.layout.dialog_title_sure_cancel, object : ViewConvertListener(){
        override fun convertView(holder: ViewHolder?, dialog: BaseNiceDialog?) {
            holder?.let {
                // Every call is null-safe, so if one setter returns null, the setters and click
                // wiring after it are skipped.
                it.setText(R.id.tv_content,notice)?.setVisibility(R.id.tv_title,false)?.setText(R.id.tvConfirm,confirmTxt)?.setText(R.id.tvCancel,cancelTxt)
                    ?.setOnRxClickListener(R.id.tvCancel ){
                        dialog?.dismiss()
                        cancel?.invoke()
                    }?.setOnRxClickListener(R.id.tvConfirm){
                        dialog?.dismiss()
                        confirm?.invoke()
                    }
            }
        }
    })
}
//取消/确定dialog
fun Context.createShowConfirmCancelDialog(title: String, notice: String, cancel:(() -> Unit)? = null,confirmTxt:String = "确定",
                                          confirmTxtColor:String = "",cancelTxt:String = "取消",cancelTxtColor:String = "",confirm:(() -> Unit)?= null){
    // Works like showConfirmCancelDialog, but the title goes through setTextVisibility and each
    // button also gets a colour string, which is empty by default. The buttons still dismiss
    // before they invoke their callbacks.
    showCusDialog(R.layout.dialog_title_sure_cancel, object : ViewConvertListener(){
        override fun convertView(holder: ViewHolder?, dialog: BaseNiceDialog?) {
            holder?.let {
                it.setText(R.id.tv_content,notice)?.setTextVisibility(R.id.tv_title, title)?.setText(R.id.tvConfirm,confirmTxt)
                    ?.setTextColor(R.id.tvConfirm,confirmTxtColor)?.setText(R.id.tvCancel,cancelTxt)?.setTextColor(R.id.tvCancel,cancelTxtColor)
                    ?.setOnRxClickListener(R.id.tvCancel ){
                        dialog?.dismiss()
                        cancel?.invoke()
                    }?.setOnRxClickListener(R.id.tvConfirm){
                        dialog?.dismiss()
                        confirm?.invoke()
                    }
            }
        }
    })
}
/**
 * All filtering, tag selection and edit-mode behaviour lives in FlowFilterConvertListener. This
 * function only passes it the data, the refresh callback and the optional tag-select callback,
 * plus a trailing true flag.
 */
fun  Context.showFlowFilterDialog(data:List<TitleFlowBean>, isEditModel:Boolean = false, onItemTagSelect:((pos:Int,vPos:Int,adapter:RecyclerViewAdapter<TitleFlowBean>?)->Unit)? = null, refresh:()->Unit){
    showCusDialog(R.layout.dialog_entrance_filter,FlowFilterConvertListener(this,isEditModel,data,refresh,onItemTagSelect), true)
}

/**
 * 班次信息弹窗
 */
fun Context.showClassInfoDialog(name: String? = "", stime: String? = "",
                                etime: String? = "", banType:String="2",
                                restInfo:RestSignSalaryBean? = null, signMode:ArrayList<SignModelInfo>? = null) {
    // Shows a read-only summary of one shift. The sign-in methods are grouped by type and joined
    // into text, the times and name are written in, and the bottom button only closes the dialog.
    showCusDialog(R.layout.dialog_oa_attendance_classinfo, object : ViewConvertListener() {
        override fun convertView(holder: ViewHolder, dialog: BaseNiceDialog?) {
            // Three separate buffers, one per sign-in method type. Each one stays empty when that
            // type has no entries.
            val wifiNameTmp = StringBuffer("")
            val addressNameTmp = StringBuffer("")
            val deviceNameTmp = StringBuffer("")
            signMode?.let {ls->
                if (ls.size > 0) {
                    // The type codes "1", "2" and "3" choose which field is joined: mac_name,
                    // address or device_name. Entries with any other type are ignored.
                    val wifiInfoLs = ls.filter { it.type == "1" }
                    val addressLs = ls.filter { it.type == "2" }
                    val deviceLs = ls.filter { it.type == "3" }
                    if (wifiInfoLs.isNotEmpty()){
                        for(item in wifiInfoLs){
                            // A comma is added only before the second and later names. For
                            // example, two entries with mac_name "A" and "B" give "A,B". With no
                            // entries the text view falls back to "无".
                            if (wifiNameTmp.toString().isNotEmpty()) {
                                wifiNameTmp.append(",${item.mac_name}")
                            }else{
                                wifiNameTmp.append("${item.mac_name}")
                            }
                        }
                    }
                    if (addressLs.isNotEmpty()){
                        for(item in addressLs){
                            if (addressNameTmp.toString().isNotEmpty()) {
                                addressNameTmp.append(",${item.address}")
                            }else{
                                addressNameTmp.append("${item.address}")
                            }
                        }
                    }
                    if (deviceLs.isNotEmpty()){
                        for(item in deviceLs){
                            if (deviceNameTmp.toString().isNotEmpty()) {
                                deviceNameTmp.append(",${item.device_name}")
                            }else{
                                deviceNameTmp.append("${item.device_name}")
                            }
                        }
                    }
                }

            }
            // stime, etime and name are nullable and used directly in string templates, so a null
            // value shows as the literal text "null". The default arguments are empty strings, not
            // null.
            holder.setText(R.id.tvAttnTime, "${stime}~${etime}")
                .setText(R.id.tvAttnMap, addressNameTmp.toString().ifEmpty { "无" })
                .setText(R.id.tvAttnWiFi, wifiNameTmp.toString().ifEmpty { "无" })
                .setText(R.id.tvAttnDevice, deviceNameTmp.toString().ifEmpty { "无" })
                .setText(R.id.tv_name, "$name")
                .setText(R.id.tv_class_type, DataSwapUtils.getClassTypeStr(banType))
                .setVisibility(R.id.holidayValue,banType=="1")//非工作日描述
                .setText(R.id.holidayValue, "休息规则：${DataSwapUtils.setRestInfoStr(restInfo)}")
                .setOnRxClickListener(R.id.bottomBtn){
                    dialog?.dismiss()
                }
        }
    }, outCancel = true)
}

/**
 * The member name falls back to an empty string when null. The two action buttons pass 1 or 0 to
 * onClickType and only then dismiss. The cancel button only dismisses.
 */
fun Context.showOaAttendancePeopleShift(memberName: String?="",onClickType: ((type: Int) -> Unit)?) {
    showCusDialog(R.layout.dialog_oa_attendance_people_shift_index, object : ViewConvertListener() {
        override fun convertView(holder: ViewHolder?, dialog: BaseNiceDialog?) {
            holder?.let {srch->
                srch.setText(R.id.tv_member_name,"所选职员：${memberName ?: ""}")
                    ?.setOnRxClickListener(R.id.tvCancel){
                        dialog?.dismiss()
                    }
                    ?.setOnRxClickListener(R.id.tv_shift_today_class){
                        onClickType?.invoke(1)
                        dialog?.dismissAllowingStateLoss()
                    }
                    ?.setOnRxClickListener(R.id.tv_cancel_today_class){
                        onClickType?.invoke(0)
                        dialog?.dismissAllowingStateLoss()
                    }
            }
        }
    }, true, true)
}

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
    // The content and both buttons each get text, a colour string and a bold flag in a single
    // setText call.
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
                                // Unlike showConfirmCancelDialog, this dialog runs the callback
                                // first and dismisses afterwards, on both buttons.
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

fun Context.showOaAttendanceSelectedRestDay(
        data: List<OADayRestBean>,
        title: String? = "",
        headTitle: String? = "",
        headTitleColor: String? = "",
        spanCount: Int = 3,
        space: Float = 15f,
        type: Int? = 0,
        listener: ((String) -> Unit)?) {
    // A new selection list per call; the sure handler checks its size.
    val list = ArrayList<OADayRestBean>()
    // data is copied with toMutableList, so the listener can change its own list without touching
    // the caller's. Selection, the grid of spanCount columns with the given spacing, and the
    // string passed to listener are all handled inside OaRestDayConvertListener.
    showCusDialog(R.layout.dialog_oa_attendance_people_selected_rest_day,
            OaRestDayConvertListener(this, title, headTitle, headTitleColor, spanCount, type, list, data.toMutableList(), space, listener), true, true)
}


fun Context.showHeadCenterBottom(
        headName: String? = "",
        list: ArrayList<SwapClassDataInfo>,
        onClickItem: ((Int, SwapClassDataInfo) -> Unit)?
) {
    // Rendering the head name and the list, and reporting the tapped index and item, are left to
    // HeadCenterBottomConvertListener.
    showCusDialog(R.layout.dialog_oa_attendance_head_bottom_list,
            HeadCenterBottomConvertListener(this, headName, onClickItem, list), true, true)
}


/**
 * Does nothing when the receiver is null. ClassCheckedBottomConvertListener works on Any, so the
 * list is widened to List<Any>, and the title and click lambdas cast each item back to T.
 */
fun <T> Context?.showClassCheckedBottom(
        title: String? = "",
        list: List<T>,
        getItemTitle: (T) -> String,
        onItemClick: ((Int, T) -> Unit)?
) {
    this?.let {
        // The unchecked casts hold as long as the listener only hands back items taken from this
        // same list. Because of type erasure, a wrong cast would surface only where the caller
        // actually uses the item as T.
        @Suppress("UNCHECKED_CAST")
        it.showCusDialog(R.layout.dialog_oa_attendance_check_class_list,
                ClassCheckedBottomConvertListener(it, title, { item -> getItemTitle(item as T) },
                        onItemClick?.let { click -> { position: Int, item: Any -> click(position, item as T) } },
                        list as List<Any>), true, true)
    }

}

fun Context?.shoClassCheckedBottom(
        headName: String? = "",
        list: ArrayList<String>,
        onClickItem: ((Int, String) -> Unit)?
) {
    // The string version of the generic dialog. Each string is used as its own title through the
    // identity lambda.
    showClassCheckedBottom(headName, list, { it }, onClickItem)
}

/**
 * The first option's label and result depend on isOnWork: "迟到" sends "2", "早退" sends "3". The
 * other options send "1" or "6". Every option dismisses before calling onSelect, and cancel only
 * dismisses.
 */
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

/**
 * Reads hours and minutes from two fields and reports the total as one integer in minutes. The
 * dialog stays open until the total is positive.
 */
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
                            // The "0" prefix gives the parser a digit even when a field is left
                            // empty. For example, hour "1" and minute "30" become "01" and "030",
                            // so the total is 1*60 + 30 = 90.
                            val time = ("0" + hour.text.toString().trim() + "").try2Int() * 60 + ("0" + min.text.toString().trim() + "").try2Int()
                            // A total of zero or less, such as both fields empty, shows a toast
                            // and keeps the dialog open, and onInput is not called.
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


/**
 * The title view keeps its text from the layout, and only the time line is filled. The button just
 * dismisses. This overload passes showTop = true and outCancel = false.
 */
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
 * Because signType is converted with toString(), a null type becomes "null" and falls into the
 * else branch, so it is shown as "签到".
 */
fun Context.showSignSuccessDialog(signType: Int?, signTime: String) {
    // Sign types "2" and "5" are sign-outs, everything else is a sign-in
    val signTitle = when(signType.toString()){
        "5" -> "签退"
        "2" -> "签退"
        else -> "签到"
    }
    // The same word, 签到 or 签退, fills both the title and the time label. This overload uses
    // showCusDialog's default flags.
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

// Top-level dialog helpers: they open wallet, salary and password dialogs on a context
// and wire up their click handlers.
fun Context?.showTransferSelectedCard(
    balance: String? = "",
    list: MutableList<AliWXBankBean>?,
    onAddBtnClick: (() -> Unit)?,
    onItemClick: ((index: Int, bean: AliWXBankBean) -> Unit)?,
) {
    // Nothing happens when the receiver is null. A null list is replaced by an empty one, so the
    // listener never receives null.
    this?.showCusDialog(R.layout.dialog_wallet_mine_transfer_card,
        TransferSelectedCardConvertListener(this, balance, onAddBtnClick, onItemClick, list ?: emptyList()), outCancel = true)
}

fun Context?.showUnBindSalaryCardBank(
    cardNum: String,
    companyName: String,
    unBindBankCard: (() -> Unit)? = null,
) {
    // Both taps dismiss the dialog. The unbind callback is attached to the card_info view, the one
    // showing the card line, and it runs only after dismissal.
    this?.showCusDialog(
        layoutResId = R.layout.dialog_oa_wallet_unbind_salary_card,
        listener = object : ViewConvertListener() {
            override fun convertView(holder: ViewHolder?, dialog: BaseNiceDialog?) {
                holder?.setText(R.id.card_info, "工资卡解除绑定（尾号${cardNum}）")
                    ?.setText(R.id.company_info, companyName)
                    ?.setOnRxClickListener(R.id.cancelBtn, {
                        dialog?.dismissAllowingStateLoss()
                    })?.setOnRxClickListener(R.id.card_info, {
                        dialog?.dismissAllowingStateLoss()
                        unBindBankCard?.invoke()
                    })
            }
        },
        showBottom = true,
        outCancel = true,
    )
}

fun Context?.showCompanySalaryCard(
    companyName: String = "",
    list: List<BankCardBean>?,
    onAddBtnClick: (() -> Unit)?,
    onItemClick: ((index: Int, bean: BankCardBean) -> Unit)?,
) {
    // As with the transfer dialog, a null card list becomes empty, and the add-button and item
    // callbacks pass straight through to CompanySalaryCardListener.
    this?.showCusDialog(R.layout.dialog_oa_wallet_company_salary_card,
        CompanySalaryCardListener(this, companyName, onAddBtnClick, onItemClick, list ?: emptyList()), showBottom = true, outCancel = true)
}

fun Context?.showCardUnBindSelectedBank(
    bean: BankCardBean,
    unBindBankCard: (() -> Unit)? = null,
) {
    // The early return lets the rest of the body call showCusDialog on a receiver that is known to
    // be non-null.
    if (null == this)
        return
    showCusDialog(
        layoutResId = R.layout.dialog_oa_wallet_unbind_bank,
        listener = object : ViewConvertListener() {
            override fun convertView(holder: ViewHolder?, dialog: BaseNiceDialog?) {
                // The label is the card name followed by the last five characters of the number in
                // brackets. For example, "6222001234567" gives "(34567)". The number must have at
                // least five characters, or substring throws StringIndexOutOfBoundsException.
                holder?.setText(
                    R.id.card_info,
                    bean.bankCardName + "(" + bean.bankCardNum.substring(
                        bean.bankCardNum.length - 5,
                        bean.bankCardNum.length
                    ) + ")"
                )
                    ?.setOnRxClickListener(R.id.cancelBtn, {
                        dialog?.dismissAllowingStateLoss()
                    })?.setOnRxClickListener(R.id.unbidBtn, {
                        dialog?.dismissAllowingStateLoss()
                        unBindBankCard?.invoke()
                    })
            }
        },
        showBottom = true,
        outCancel = true,
    )
}

/**
 * Shows a six-digit password keypad dialog for a top-up; once six digits are entered
 * the password is handed to [callListener].
 */
fun Context.passwordInputDialog(
    money: String,
    head_title: String = "",
    callListener: ((money: String, dialog: BaseNiceDialog, holder: ViewHolder) -> Unit?)? = null
) {
    // Each call creates a fresh listener object. That object holds the typed digits, so they last
    // only as long as this dialog.
    showCusDialog(
        layoutResId = R.layout.dialog_password_input,
        listener = object : ViewConvertListener() {
            // Holds at most six entered digit values, in the order they were tapped. Both the
            // keypad handler and the delete button change this list.
            private val mList: ArrayList<String> = ArrayList()
            // Keys of the add type append their value while fewer than six are stored. Once the
            // sixth arrives, the input is handed off. Keys of the delete type remove the last
            // value.
            fun parseActionType(type: KeyboardEnum, holder: ViewHolder, dialog: BaseNiceDialog?) {
                if (type.type == KeyboardEnum.ActionEnum.add) {
                    if (mList.size < 6) {
                        mList.add(type.value)
                        updateUi(holder)
                        // This runs only on the add that reaches exactly six. Later digit taps
                        // fail the size check and are ignored, so the callback fires at most once
                        // per six-digit entry.
                        if (mList.size == 6) {
                            // The six stored values are joined in tap order, so digits 1, 2, 3, 4,
                            // 5, 6 produce "123456".
                            val buffer = StringBuffer("")
                            for (st in mList) {
                                buffer.append(st.toString())
                                // When input completes, the loading layout replaces the password
                                // layout. It is then up to the callback to close the dialog or
                                // change the UI, using the dialog and holder it receives.
                                holder.setVisibility(R.id.loadingLayout, true)
                                holder.setVisibility(R.id.passwordLayout, false)
                            }
                            // callListener is called only when dialog is non-null.
                            dialog?.apply {
                                callListener?.invoke(buffer.toString(), this, holder)
                            }
                        }
                    }
                } else if (type.type == KeyboardEnum.ActionEnum.delete) {
                    if (mList.size > 0) {
                        mList.removeAt(mList.size - 1)
                        updateUi(holder)
                    }
                }
            }

            // Fills the six password boxes with the digits entered so far.
            private fun updateUi(holder: ViewHolder) {
                // Redraws all six boxes from scratch on every change. With three stored digits,
                // the first three boxes show them in order and the last three are cleared. The
                // size is never above six, so the empty else branch does nothing.
                when (mList.size) {
                    0 -> {
                        holder.setText(2131301329, "").setText(2131301333, "").setText(2131301334, "")
                            .setText(2131301335, "").setText(2131301336, "").setText(2131301337, "")
                    }
                    1 -> {
                        holder.setText(2131301329, mList[0]).setText(2131301333, "")
                            .setText(2131301334, "").setText(2131301335, "").setText(2131301336, "")
                            .setText(2131301337, "")
                    }
                    2 -> {
                        holder.setText(2131301329, mList[0]).setText(2131301333, mList[1])
                            .setText(2131301334, "").setText(2131301335, "").setText(2131301336, "")
                            .setText(2131301337, "")
                    }
                    3 -> {
                        holder.setText(2131301329, mList[0]).setText(2131301333, mList[1])
                            .setText(2131301334, mList[2]).setText(2131301335, "")
                            .setText(2131301336, "").setText(2131301337, "")
                    }
                    4 -> {
                        holder.setText(2131301329, mList[0]).setText(2131301333, mList[1])
                            .setText(2131301334, mList[2]).setText(2131301335, mList[3])
                            .setText(2131301336, "").setText(2131301337, "")
                    }
                    5 -> {
                        holder.setText(2131301329, mList[0]).setText(2131301333, mList[1])
                            .setText(2131301334, mList[2]).setText(2131301335, mList[3])
                            .setText(2131301336, mList[4]).setText(2131301337, "")
                    }
                    6 -> {
                        holder.setText(2131301329, mList[0]).setText(2131301333, mList[1])
                            .setText(2131301334, mList[2]).setText(2131301335, mList[3])
                            .setText(2131301336, mList[4]).setText(2131301337, mList[5])
                    }
                    else -> {
                    }
                }
            }

            // Shows the amount text and wires the ten digit keys, the delete key and the close
            // icon.
            override fun convertView(holder: ViewHolder, dialog: BaseNiceDialog?) {
                val income = money ?: "0.00"
                holder.setText(R.id.tv_money_value, "充值金额 ¥$income")
                    .setOnClickListener(R.id.one, View.OnClickListener {
                        parseActionType(KeyboardEnum.one, holder, dialog)
                    }).setOnClickListener(R.id.two, View.OnClickListener {
                        parseActionType(KeyboardEnum.two, holder, dialog)
                    }).setOnClickListener(R.id.three, View.OnClickListener {
                        parseActionType(KeyboardEnum.three, holder, dialog)
                    }).setOnClickListener(R.id.four, View.OnClickListener {
                        parseActionType(KeyboardEnum.four, holder, dialog)
                    }).setOnClickListener(R.id.five, View.OnClickListener {
                        parseActionType(KeyboardEnum.five, holder, dialog)
                    }).setOnClickListener(R.id.six, View.OnClickListener {
                        // The key for "six" is passed as KeyboardEnum.sex.
                        parseActionType(KeyboardEnum.sex, holder, dialog)
                    }).setOnClickListener(R.id.seven, View.OnClickListener {
                        parseActionType(KeyboardEnum.seven, holder, dialog)
                    }).setOnClickListener(R.id.eight, View.OnClickListener {
                        parseActionType(KeyboardEnum.eight, holder, dialog)
                    }).setOnClickListener(R.id.nine, View.OnClickListener {
                        parseActionType(KeyboardEnum.nine, holder, dialog)
                    }).setOnClickListener(R.id.zero, View.OnClickListener {
                        parseActionType(KeyboardEnum.zero, holder, dialog)
                    }).setOnClickListener(R.id.delete, View.OnClickListener {
                        // The delete button changes mList directly instead of going through
                        // parseActionType. An empty list is left unchanged.
                        if (mList.size > 0) {
                            mList.removeAt(mList.size - 1)
                            updateUi(holder)
                        }
                    }).setOnClickListener(R.id.closeImg, {
                        dialog?.dismissAllowingStateLoss()
                    })
            }
        },
        showBottom = true,
        outCancel = true,
    )
}

// Shows the housing fund percentage selection dialog.
fun Context.showSalaryGGJValue(data: List<Int>, listener: ((type: Int) -> Unit)?) {
    // The percentage list is copied into a new mutable list. The chosen value reaches the caller
    // through listener, using logic inside SalaryGgjValueListener.
    showCusDialog(R.layout.dialog_salary_ggj_bfb_value_select, SalaryGgjValueListener(this, listener, data.toMutableList()),
        showBottom = true, outCancel = true)
}


fun Context?.showCheckSalaryMember(
    list: MutableList<OASalaryType.OASalaryTypeBean>?,
    onItemClick: ((index: Int, bean: OASalaryType.OASalaryTypeBean) -> Unit)?,
) {
    // Nothing happens when the receiver is null. A null member list becomes empty before it
    // reaches CheckSalaryMemberConvertListener.
    this?.showCusDialog(R.layout.dialog_oa_approve_member, CheckSalaryMemberConvertListener(this, onItemClick, list ?: emptyList()),
        showBottom = true, outCancel = true)
}

/**
 * Returns the dialog that showCusDialog returns, or null when the receiver is null. The lambdas
 * are crossinline because they are called from inside the anonymous listener object, not directly
 * in this function body.
 */
inline fun Context?.showInputSmsCodeDialog(
    notice: String?,
    crossinline checkSmsListener: (code: String, dialog: BaseNiceDialog?) -> Unit,
    crossinline resendListener: (v: CodeCountDownView?) -> Unit
): BaseNiceDialog? =
    this?.showCusDialog(R.layout.dialog_input_sms_code, object : ViewConvertListener() {
        override fun convertView(holder: ViewHolder?, dialog: BaseNiceDialog?) {
            // The countdown starts as soon as the view is bound, because the code is assumed to
            // have just been sent.
            val codeCountDownView = holder?.getView<CodeCountDownView>(R.id.mCodeCountDownView)
            codeCountDownView?.start()
            val codeEdit = holder?.getView<CusCodeEditText>(R.id.edt_code)
            codeEdit?.showSoftInputFromWindow(dialog?.dialog?.window)
            // When code entry finishes, the code and the dialog go to checkSmsListener. The dialog
            // is not dismissed here, so the caller decides whether to close it or ask for another
            // try.
            codeEdit?.setOnInputFinishListener {
                checkSmsListener.invoke(it, dialog)
            }
            holder?.setText(R.id.tv_notice, notice ?: "短信已发送至手机")?.run {
                // Tapping the countdown view passes that same view to resendListener, so the
                // caller can restart it.
                setOnRxClickListener(R.id.mCodeCountDownView) {
                    resendListener.invoke(codeCountDownView)
                }
                setOnRxClickListener(R.id.close_btn) {
                    dialog?.dismissAllowingStateLoss()
                }
            }
        }
    }, outCancel = false)


/**
 * Returns the shown dialog, or null when the receiver is null. outCancel is false here, as it is
 * for the SMS dialog.
 */
inline fun Context?.showInputPasswordDialog(
    crossinline checkListener: (password: String, dialog: BaseNiceDialog?) -> Unit
): BaseNiceDialog? =
    this?.showCusDialog(R.layout.dialog_input_password, object : ViewConvertListener() {
        override fun convertView(holder: ViewHolder?, dialog: BaseNiceDialog?) {
            val codeEdit = holder?.getView<EditText>(R.id.edt_code)
            // The keyboard is requested only when the dialog and its window both exist.
            dialog?.dialog?.window?.let { showSoftInputFromWindow(it, codeEdit) }
            holder?.run {
                setOnRxClickListener(R.id.tv_sure) {
                    val password = codeEdit?.text?.toString()
                    // A null, empty or whitespace-only entry shows a toast and does not reach
                    // checkListener.
                    if (password.isNullOrBlank()) {
                        toast("请输入密码验证! ")
                        return@setOnRxClickListener
                    }
                    // A successful check does not close the dialog here. Closing is left to
                    // checkListener, through the dialog it receives.
                    checkListener.invoke(password, dialog)
                }
                setOnRxClickListener(R.id.close_btn) {
                    dialog?.dismissAllowingStateLoss()
                }
            }
        }
    }, outCancel = false)

/**
 * Makes the field focusable, including in touch mode, and requests focus. It then sets the
 * window's soft-input mode to always visible, so the keyboard opens when the window gains focus. A
 * null field skips the focus steps, but the mode is still set.
 */
fun showSoftInputFromWindow(window: Window, editText: EditText?) {
    editText?.run { isFocusable = true }
    editText?.run { isFocusableInTouchMode = true }
    editText?.run { findFocus() }
    editText?.run { requestFocus() }
    window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
}

fun Context?.showSelectedDepartmentMember(
    bean: OaAttendanceAddDepartment,
    onItemAddMember: ((bean: OaAttendanceAddDepartment) -> Unit),
    onDelDepartment: ((bean: OaAttendanceAddDepartment, dialog: BaseNiceDialog?) -> Unit),
    onSubmitData: ((bean: OaAttendanceAddDepartment) -> Unit)
) {
    // The listener reports deletions with a department that may be null. The adapter uses !!, so a
    // null department throws NullPointerException before onDelDepartment runs.
    this?.showCusDialog(
        R.layout.dialog_selected_department_member,
        DepartmentMemberConvertListener(this, bean, { department, dialog -> onDelDepartment(department!!, dialog) },
                onSubmitData, onItemAddMember),
        outCancel = true
    )
}

//工单界面   添加顺延时间  的弹窗
inline fun Context.showWorkOrderDelayValue(
    title: String? = "",
    reasonContent: String? = "",
    noinline listenerOut: (() -> Unit)? = null,
    crossinline listener: (position: Int, dialog: BaseNiceDialog?) -> Unit) {   //  0-关闭    1-日期选择
    // listenerOut is noinline because a nullable function-type parameter cannot be inlined.
    // listener is crossinline because it is called from inside the object expression.
    this.showCusDialog(R.layout.dialog_work_order_delay, object : ViewConvertListener() {
        override fun convertView(
            holder: ViewHolder,
            dialog: BaseNiceDialog?
        ) {

            holder.run {
                setText(R.id.delay_reason_value, reasonContent ?: "")
                setText(R.id.delay_time_value, title ?: "")
                // Close dismisses first and then reports 0, so the callback sees a dialog that is
                // already being dismissed.
                setOnRxClickListener(R.id.close_btn) {//关闭
                    dialog?.dismissAllowingStateLoss()
                    listener.invoke(0, dialog)
                }
                // Date selection reports 1 and leaves the dialog open. The caller gets the dialog
                // reference so it can update or close the dialog later.
                setOnRxClickListener(R.id.select_data_btn) {//日期选择
                    listener.invoke(1, dialog)
                }
                // btn01 and btn02 behave the same way. Each runs listenerOut first, when it is
                // given, and then dismisses.
                setOnRxClickListener(R.id.btn01) {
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
inline fun showWorkOrderProgressValue(context: Context, crossinline onItemClick: (value: Int) -> Unit) {
    // This overload is chosen when the caller's lambda takes one parameter. The two-parameter form
    // selects the preset-value dialog below.
    context.showCusDialog(R.layout.dialog_work_order_edit_progress, object : ViewConvertListener() {
        override fun convertView(
            holder: ViewHolder,
            dialog: BaseNiceDialog?
        ) {
            holder.run {
                setOnRxClickListener(R.id.tv_sure) {
                    val editText = holder.getView<EditText>(R.id.input_progress_edit)
                    val str = editText.text.toString()
                    // An empty field shows a toast and keeps the dialog open.
                    if (str.isEmpty()) {
                        context.toast("请输入工单进度")
                        return@setOnRxClickListener
                    }
                    // Text that is not a number, such as "-" or "5a", makes toIntOrNull return
                    // null, which leads to the "请输入正确的进度" toast.
                    val value = str.toIntOrNull()
                    // Only values from 0 to 100, inclusive, are accepted. For example, "100" is
                    // reported and the dialog dismisses, while "101" shows a toast and the dialog
                    // stays open.
                    if (value != null && value <= 100 && value >= 0) {
                        onItemClick.invoke(value)
                        dialog?.dismissAllowingStateLoss()
                    } else {
                        context.toast("请输入正确的进度")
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
inline fun showWorkOrderProgressValue(context: Context, crossinline onItemClick: (value: Int, dialog: BaseNiceDialog?) -> Unit) {
    // Each fixed button reports its percentage first and then dismisses. The close button only
    // dismisses.
    context.showCusDialog(R.layout.dialog_work_order_progress_value_select, object : ViewConvertListener() {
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
                    onItemClick.invoke(25, dialog)
                    dialog?.dismissAllowingStateLoss()
                }
                //50
                setOnRxClickListener(R.id.progress_50_btn) {
                    onItemClick.invoke(50, dialog)
                    dialog?.dismissAllowingStateLoss()
                }
                //75
                setOnRxClickListener(R.id.progress_75_btn) {
                    onItemClick.invoke(75, dialog)
                    dialog?.dismissAllowingStateLoss()
                }
                //100
                setOnRxClickListener(R.id.progress_100_btn) {
                    onItemClick.invoke(100, dialog)
                    dialog?.dismissAllowingStateLoss()
                }
                //其它
                setOnRxClickListener(R.id.progress_other_value_btn) {
                    // "Other" reports -100 and does not dismiss. The caller gets the still-open
                    // dialog and must close it or follow up itself.
                    onItemClick.invoke(-100, dialog)
                }
            }
        }
    }, showBottom = true, outCancel = true)
}
