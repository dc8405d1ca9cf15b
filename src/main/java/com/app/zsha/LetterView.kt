/*
 * Builds a vertical column of index labels for a contacts screen: initView adds one centered,
 * clickable TextView per entry of the sorted set, in set order, each taking an equal share of the
 * height. Taps on a label are passed to the listener set through setCharacterListener, which may
 * be registered before or after the labels are built.
 */
package com.app.zsha

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import java.util.SortedSet

/**
 * 联系人界面 索引列
 */
class LetterView(private val mContext: Context, attrs: AttributeSet?) : LinearLayout(mContext, attrs) {

    private var mListener: CharacterClickListener? = null

    init {
        orientation = LinearLayout.VERTICAL
    }

    /**
     * 填充view
     */
    fun initView(letterSet: SortedSet<String>?) {
        // A null set leaves the column untouched, and a second call appends more labels without
        // removing earlier ones.
        if (letterSet == null) {
            return
        }
        for (character in letterSet) {
            addView(buildTextLayout(character))
        }
    }

    /**
     * 构建textview view
     */
    private fun buildTextLayout(character: String): TextView {
        // Zero height with weight 1 splits the column evenly: 26 letters in a 520px column get
        // 20px each.
        val linearParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f)
        linearParams.gravity = Gravity.CENTER
        val textView = TextView(mContext)
        textView.layoutParams = linearParams
        textView.gravity = Gravity.CENTER
        textView.isClickable = true
        textView.setTextColor(Color.parseColor("#43a2ff"))
        textView.textSize = 13f
        textView.text = character
        textView.setOnClickListener {
            // The listener is read at click time, so a later setCharacterListener call, including
            // one with null, also applies to labels already built.
            if (mListener != null) {
                mListener!!.clickCharacter(character)
            }
        }
        return textView
    }

    /**
     * set click listener
     */
    fun setCharacterListener(listener: CharacterClickListener?) {
        mListener = listener
    }

    interface CharacterClickListener {
        fun clickCharacter(character: String?)

        fun clickArrow()
    }
}
