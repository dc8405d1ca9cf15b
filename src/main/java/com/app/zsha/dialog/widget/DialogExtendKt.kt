package com.app.zsha.dialog.widget

import android.content.Context
import android.view.View
import com.app.zsha.R
import com.app.zsha.adapter.baseadapter.RecyclerViewAdapter
import com.app.zsha.extend.setOnRxClickListener
import com.app.zsha.oa.attendance.bean.RestSignSalaryBean
import com.app.zsha.oa.attendance.bean.SignModelInfo
import com.app.zsha.oa.attendance.onlyutil.DataSwapUtils

/**
 * Shows only the content text; the title view is hidden. confirm is the last parameter so callers
 * can pass it as a trailing lambda.
 */
fun Context.showConfirmCancelDialog(notice: String,cancel:(() -> Unit)? = null,confirmTxt:String = "确定",cancelTxt:String = "取消",confirm:(() -> Unit)?= null){
    showCusDialog(R.layout.dialog_title_sure_cancel, object : ViewConvertListener(){
        override fun convertView(holder: ViewHolder?, dialog: BaseNiceDialog?) {
            holder?.let {
                it.setText(R.id.tv_content,notice)?.setVisibility(R.id.tv_title,false)?.setText(R.id.tvConfirm,confirmTxt)?.setText(R.id.tvCancel,cancelTxt)
                    ?.setOnRxClickListener(R.id.tvCancel ){
                        // The dialog is dismissed before the callback runs, so a callback that
                        // opens another dialog does not stack it on this one.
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
    // Same layout and button order as showConfirmCancelDialog, but the title and both button
    // colours come from the caller.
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
fun  Context.showFlowFilterDialog(data:List<TitleFlowBean>, isEditModel:Boolean = false, onItemTagSelect:((pos:Int,vPos:Int,adapter:RecyclerViewAdapter<TitleFlowBean>)->Unit)? = null, refresh:()->Unit){
    showCusDialog(R.layout.dialog_entrance_filter,FlowFilterListener(this,isEditModel,data,refresh,onItemTagSelect), true)
}
/**
 * Returns the same holder so the click bindings can be chained after the setText calls.
 */
fun ViewHolder.setOnRxClickListener(id: Int,listener: () -> Unit = {}): ViewHolder {
    getView<View>(id).setOnRxClickListener {
        listener()
    }
    return this
}

/**
 * 班次信息弹窗
 */
fun Context.showClassInfoDialog(name: String? = "", stime: String? = "",
                                etime: String? = "", banType:String="2",
                                restInfo:RestSignSalaryBean? = null, signMode:ArrayList<SignModelInfo>? = null) {
    showCusDialog(R.layout.dialog_oa_attendance_classinfo, object : ViewConvertListener() {
        override fun convertView(holder: ViewHolder, dialog: BaseNiceDialog?) {
            // Each buffer gathers one comma-separated list from signMode, e.g. two type "1"
            // entries "A" and "B" give "A,B".
            val wifiNameTmp = StringBuffer("")
            val addressNameTmp = StringBuffer("")
            val deviceNameTmp = StringBuffer("")
            signMode?.let {ls->
                if (ls.size > 0) {
                    // Entries whose type is not "1", "2" or "3" appear in none of the three lists.
                    val wifiInfoLs = ls.filter { it.type == "1" }
                    val addressLs = ls.filter { it.type == "2" }
                    val deviceLs = ls.filter { it.type == "3" }
                    if (wifiInfoLs.isNotEmpty()){
                        for(item in wifiInfoLs){
                            // A comma is added only once the buffer already holds text, so there
                            // is no leading comma.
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
            // The time range is shown as "stime~etime", e.g. "09:00~18:00".
            holder.setText(R.id.tvAttnTime, "${stime}~${etime}")
                .setText(R.id.tvAttnMap, addressNameTmp.toString() ?: "无")
                .setText(R.id.tvAttnWiFi, wifiNameTmp.toString() ?: "无")
                .setText(R.id.tvAttnDevice, deviceNameTmp.toString() ?: "无")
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

fun Context.showOaAttendancePeopleShift(memberName: String?="",onClickType: ((type: Int) -> Unit)?) {
    showCusDialog(R.layout.dialog_oa_attendance_people_shift_index, object : ViewConvertListener() {
        override fun convertView(holder: ViewHolder?, dialog: BaseNiceDialog?) {
            // Both actions pass a code to onClickType: 1 for tv_shift_today_class and 0 for
            // tv_cancel_today_class.
            holder?.let {srch->
                srch.setText(R.id.tv_member_name,"所选职员：${memberName ?: ""}")
                    ?.setOnRxClickListener(R.id.tvCancel){
                        dialog?.dismiss()
                    }
                    ?.setOnRxClickListener(R.id.tv_shift_today_class){
                        // Unlike the other dialogs here, the callback runs before the dismiss.
                        onClickType?.invoke(1)
                        // dismissAllowingStateLoss still closes the dialog if the host state has
                        // already been saved.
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
