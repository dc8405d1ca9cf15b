/*
 * Shows a two-button prompt built from the dialog_access_control layout and reports which button
 * was pressed. Both constructors run init, which sets the layout, lets back cancel but not a touch
 * outside, and clears the window background. init also wires each button to call the listener and
 * then dismiss. The body text and the left button's text and colour can be set after construction.
 */
package com.app.zsha.oa.accesscontrol

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.widget.TextView

import com.app.zsha.R

import kotlinx.android.synthetic.main.dialog_access_control.*

class OAAccessControlDialog : Dialog {

    private var mListener: CallbackListener? = null

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, themeResId: Int) : super(context, themeResId) {
        init()
    }

    private fun init() {
        setContentView(R.layout.dialog_access_control)
        setCancelable(true)
        setCanceledOnTouchOutside(false)
        val window = window
        // A transparent background leaves only the layout's own drawing visible, without the
        // default dialog frame.
        window.setBackgroundDrawable(ColorDrawable(0))
        val params = window.attributes
        window.attributes = params
        cancel.setOnClickListener {
            // With no listener set, the buttons still close the dialog.
            mListener?.onCancel()
            dismiss()
        }
        confirm.setOnClickListener {
            mListener?.onConfirm()
            dismiss()
        }
    }

    /**
     * 对话框中的文本内容
     */
    fun setContent(text: CharSequence?) {
        findViewById<TextView>(R.id.content).text = text
    }

    fun setLeftText(text: String?, color: Int) {
        findViewById<TextView>(R.id.cancel).text = text
        findViewById<TextView>(R.id.cancel).setTextColor(color)
    }

    fun setCallbackListener(l: CallbackListener) {
        mListener = l
    }

    interface CallbackListener {
        fun onCancel()
        fun onConfirm()
    }
}
