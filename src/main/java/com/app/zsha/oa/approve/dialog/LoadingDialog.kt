/*
 * Builds a loading dialog that cannot be cancelled with the back button, showing the given message
 * under an animated image, or returns null when no context is given. A null msg leaves the text
 * empty.
 */
package com.app.zsha.oa.approve.dialog

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.app.zsha.R

object LoadingDialog {
    fun createLoadingDialog(context: Context?, msg: String?): Dialog? {
        if (context == null) return null
        val inflate = LayoutInflater.from(context)
        val layout = inflate.inflate(R.layout.loading_dialog, null)
        val findViewById = layout.findViewById<View>(R.id.dialog_view) as LinearLayout
        val mImg = layout.findViewById<View>(R.id.img) as ImageView
        val mTipTextView = layout.findViewById<View>(R.id.tipTextView) as TextView
        val hyperspaceJumpAnimation: Animation = AnimationUtils.loadAnimation(
            context, R.anim.loading_animation
        )
        // The animation starts on the image before the dialog is shown, so it is already running
        // when the view appears.
        mImg.startAnimation(hyperspaceJumpAnimation)
        mTipTextView.text = msg
        val loadingDialog = Dialog(context, R.style.loading_dialog)
        // With back-press cancel off, the caller must dismiss the returned dialog itself once
        // loading ends.
        loadingDialog.setCancelable(false)
        loadingDialog.setContentView(
            findViewById,
            LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
            )
        )
        return loadingDialog
    }
}
