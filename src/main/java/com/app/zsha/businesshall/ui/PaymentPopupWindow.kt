/*
 * Shows a full-screen popup with two actions, copy URL and view tutorial, and forwards each tap to
 * a caller-supplied CallbackListener. showView inflates the layout and builds the PopupWindow only
 * on its first call, then reuses both. setAnimation only takes effect if called before that first
 * showView, while gravity is read on every show. Every tap, whether on the background or on an
 * action, first dismisses the popup.
 */
package com.app.zsha.businesshall.ui

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.TextView
import com.app.zsha.R

class PaymentPopupWindow(private val mContext: Context) {
    private var mPopupWindow: PopupWindow? = null
    private var mView: View? = null
    private var mCopyUrl: TextView? = null
    private var mViewTutorial: TextView? = null

    private var animationStyle: Int = 0
    private var gravity = Gravity.CENTER_HORIZONTAL
    /**
     * Must be set through setCallbackListener before either action is tapped, because reading an
     * unset lateinit in the click handler throws.
     */
    private lateinit var mListener: CallbackListener

    fun showView() {
        if (mView == null) {
            mView = LayoutInflater.from(mContext).inflate(R.layout.popupwindow_payment, null)
            mCopyUrl = mView?.findViewById(R.id.copy_url)
            mViewTutorial = mView?.findViewById(R.id.view_tutorial)
        }

        if (mPopupWindow == null) {
            // MATCH_PARENT for both sizes makes the popup cover the whole window, and the final
            // true makes it focusable.
            mPopupWindow = PopupWindow(mView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true)
            mPopupWindow?.isOutsideTouchable = true
            // A non-null background is what lets the popup receive outside touches and close on
            // them.
            mPopupWindow?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            mPopupWindow?.isTouchable = true
            mPopupWindow?.isFocusable = true

            if (animationStyle != 0) {
                mPopupWindow?.animationStyle = animationStyle
            }

            mPopupWindow?.softInputMode = PopupWindow.INPUT_METHOD_NEEDED
            //防止挡住下面的按钮
            mPopupWindow?.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        }

        mView?.setFocusableInTouchMode(true)
        // Any touch on the root view, including the area around the two actions, closes the popup.
        // Returning false leaves the event unconsumed.
        mView?.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                dismissView()
                return false
            }
        })

        mCopyUrl?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dismissView()
                mListener.copyUrl()
            }
        })

        mViewTutorial?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dismissView()
                mListener.viewTutorial()
            }
        })

        mPopupWindow?.showAtLocation(mView, gravity, 0, 0)
    }

    fun setAnimation(animationStyle: Int) {
        this.animationStyle = animationStyle
    }

    fun setGravity(gravity: Int) {
        this.gravity = gravity
    }

    fun dismissView() {
        // The isShowing guard lets dismissView run repeatedly, for example from both the touch and
        // click handlers of one tap.
        if (mPopupWindow?.isShowing == true) {
            mPopupWindow?.dismiss()
        }
    }

    fun setCallbackListener(listener: CallbackListener) {
        this.mListener = listener
    }

    interface CallbackListener {
        fun copyUrl()
        fun viewTutorial()
    }
}
