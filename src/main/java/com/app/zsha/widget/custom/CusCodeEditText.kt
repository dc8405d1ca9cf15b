/*
 * Code entry widget that takes typing in a single EditText and mirrors its first four characters
 * into four TextView slots. A text watcher redraws the slots after every change and passes the
 * full text to the listener once four or more characters are present. showSoftInputFromWindow
 * focuses the EditText and asks the window to keep the keyboard visible.
 */
package com.app.zsha.widget.custom

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.text.Editable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.Window
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import com.app.zsha.R
import com.app.zsha.widget.textview.SimpleTextWatcher

/**
 * 自定义验证码输入View
 */

class CusCodeEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0)
    : ConstraintLayout(context, attrs, defStyle) {

    private var edtCode: EditText? = null
    private val mTv: MutableList<TextView> = mutableListOf()

    init {
        LayoutInflater.from(context).inflate(R.layout.widget_cus_code_edit_text, this)

        initUI()
    }

    private fun initUI() {
        mTv.clear()
        mTv.add(findViewById(R.id.tv1))
        mTv.add(findViewById(R.id.tv2))
        mTv.add(findViewById(R.id.tv3))
        mTv.add(findViewById(R.id.tv4))

        edtCode = findViewById(R.id.edt_code_)
        edtCode?.isLongClickable = false
        edtCode?.addTextChangedListener(object :SimpleTextWatcher(){
            override fun afterTextChanged(s: Editable?) {
                super.afterTextChanged(s)
                val text = s.toString()
                val length = text.length
                // Keeps the caret at the end, so each new character is added after the last one.
                edtCode?.setSelection(length)
                // Slots beyond the text length are cleared, so the text "12" fills slots one and
                // two and empties slots three and four.
                for (i in 0..3) {
                    if (i < length) {
                        val char = text[i]
                        mTv[i].text = char.toString()
                    } else {
                        mTv[i].text = ""
                    }
                }
                // Fires on every change that leaves four or more characters, so typing a fifth
                // character or deleting back to four fires it again.
                if (length >= 4) {
                    onInputFinishListener?.invoke(text)
                }
            }
        })

    }

    /**
     * Stays null until setOnInputFinishListener is called, and until then finished input is not
     * reported to anyone.
     */
    private var onInputFinishListener: ((String) -> Unit)? = null

    /**
     * 输入完成回调
     */
    fun setOnInputFinishListener(listener: (String) -> Unit) {
        this.onInputFinishListener = listener
    }

    /**
     * 打开软件盘
     */
    fun showSoftInputFromWindow(window: Window?) {
        edtCode?.isFocusable = true
        edtCode?.isFocusableInTouchMode = true
        edtCode?.findFocus()
        edtCode?.requestFocus()
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

}
