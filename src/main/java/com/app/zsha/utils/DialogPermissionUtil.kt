/*
 * Holds permission groups for location, storage, camera, phone and audio, plus a confirmation
 * dialog shown before requesting them. checkPermissions runs the caller's action at once when
 * every permission in the array is already granted. Otherwise it shows the dialog, whose confirm
 * button starts the request through PermissionUtils, and it returns false without running the
 * action.
 */
package com.app.zsha.utils

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.DialogInterface

import com.app.zsha.extend.toast
import com.blankj.utilcode.util.PermissionUtils

object DialogPermissionUtil {

    val permissionLocation = arrayOf(
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION
    )

    val permissionStorage = arrayOf(
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )

    val permissionCamera = arrayOf(
        Manifest.permission.CAMERA
    )

   val permissionsPhoto =arrayOf(
       Manifest.permission.CAMERA,
       Manifest.permission.READ_EXTERNAL_STORAGE,
       Manifest.permission.WRITE_EXTERNAL_STORAGE)

    val permissionPhone= arrayOf(
        Manifest.permission.CALL_PHONE)

    val permissionsAudio = arrayOf(
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.RECORD_AUDIO
    )

    /**
     * ask dialog
     */
    fun showAskDialog(
        ctx: Context?,
        title: String,
        msg: String,
        sureTxt: String? = null,
        cancelTxt: String? = null,
        onSure: () -> Unit
    ) {
        // Without a context no dialog can be built, so only a toast is shown and onSure never
        // runs.
        if (ctx == null) {
            toast("弹窗失败")
            return
        }
        val dialog = CustomDialog.Builder(ctx)
            .setTitle(title)
            .setMessage(msg)
            .setPositiveButton(sureTxt ?: "确定", DialogInterface.OnClickListener { p0, p1 ->
                try {
                    // Exceptions from the caller's action are caught and printed, so the click
                    // handler does not rethrow them.
                    onSure()
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            })
            .setNegativeButton(cancelTxt ?: "取消", DialogInterface.OnClickListener { p0, _ ->
                p0.dismiss()
            })
            .create()
        dialog.show()
    }
    /**
     * check Permissions
     */
    fun checkPermissions(activity: Activity, permission:Array<String>, msg:String, onSure: ()->Unit):Boolean{
        if ( PermissionUtils.isGranted(*permission)){//已经拥有权限
            onSure()
            return true
        }else{
            showAskDialog(activity, "温馨提示", msg, "授权", "取消",{
                PermissionUtils.permission(*permission).request()
            })
            // The return value reports only the state before the request, and the action is not
            // invoked after the user grants.
            return false
        }
    }
}
