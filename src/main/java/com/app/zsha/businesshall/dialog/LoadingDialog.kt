/*
 * Builds a loading dialog that the back key cannot close. It inflates the loading layout, starts
 * the loading animation on its image, puts msg into the tip text, and places the layout in a
 * dialog with the loading_dialog style. Each call returns a new dialog that the caller must show
 * and dismiss.
 */
package com.app.zsha.businesshall.dialog

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.app.zsha.R

object LoadingDialog {


    fun createLoadingDialog(context: Context?, msg: String?): Dialog {
        // 首先得到整个View
        val inflater = LayoutInflater.from(context)
        // With a null parent, the root's XML layout params are not applied, so the size is set in
        // setContentView below.
        val v = inflater.inflate(R.layout.loading_dialog, null) // 得到加载view
        val layout = v.findViewById<View>(R.id.dialog_view) as LinearLayout // 加载布局
        // 显示动画的ImageView
        val spaceshipImage = v.findViewById<View>(R.id.img) as ImageView
        val tipTextView = v.findViewById<View>(R.id.tipTextView) as TextView // 提示文字
        // 加载动画
        val hyperspaceJumpAnimation = AnimationUtils.loadAnimation(
                context, R.anim.loading_animation)
        // 使用ImageView显示动画
        spaceshipImage.startAnimation(hyperspaceJumpAnimation)
        // A null msg leaves the tip text empty.
        tipTextView.text = msg // 设置加载信息

        val loadingDialog = Dialog(context, R.style.loading_dialog)// 创建自定义样式dialog
        loadingDialog.setCancelable(false) // 不可以用“返回键”取消
        // FILL_PARENT behaves like MATCH_PARENT, so the content fills the dialog window in both
        // directions.
        loadingDialog.setContentView(layout, LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT))// 设置布局
        return loadingDialog

    }

}
