/*
 * Builds a vertical bar of clickable letter labels and prepares list data to match it. initData
 * gives each item an index letter, sorts the items by that letter, and rebuilds the bar from the
 * set of letters it found. When a label is clicked, the lambda listener and the
 * CharacterClickListener are both told the letter. bindAdapter then turns a letter into the
 * position of the first matching adapter item. The bar colour is stored in colorStr and read only
 * when labels are built, so a new colour shows only after the bar is rebuilt.
 */
package com.app.zsha.oa.approve.ui

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.app.library.utils.LogUtil
import com.app.zsha.widget.PingYinUtil
import com.chad.library.adapter.base.BaseQuickAdapter

import java.util.SortedSet
import java.util.TreeSet

/**
 * Vertical index bar of letters; clicking a letter notifies the registered listeners.
 */
class LetterView(private val mContext: Context, attrs: AttributeSet?) : LinearLayout(mContext, attrs) {

    /**
     * A null set does nothing and leaves both the colour and the existing labels as they were.
     * Otherwise the colour is stored before the labels are rebuilt, so every new label uses it.
     */
    fun initView(letterSet: SortedSet<String>?, colorStr: String = "#43a2ff") {


        letterSet?.let {
            this.colorStr = colorStr
            removeAllViews()
            letterSet.let {
                letterSet.forEach {
                    addView(buildTextLayout(it))
                }
            }
        }
    }

    /**
     * This overload keeps the current colorStr. Calls with only a set, such as the one from
     * initData, resolve here and not to the defaulted overload.
     */
    fun initView(letterSet: SortedSet<String>?) {

        letterSet?.let {
            removeAllViews()
            letterSet.let {
                letterSet.forEach {
                    addView(buildTextLayout(it))
                }
            }
        }
    }

    /**
     * Returns a new list that holds only the items with a non-blank name. Each kept item has its
     * letter written through setLetter, and the bar is rebuilt from the distinct letters in sorted
     * order.
     */
    fun <T> initData(data: List<T>?, getLetterName: (data: T) -> String?, getLetter: (data: T) -> String?, setLetter: (data: T, letter: String) -> Unit): List<T> {
        val letterSet: SortedSet<String> = TreeSet<String>()

        val resultList = mutableListOf<T>()
        data?.forEach { data ->
            val name = getLetterName(data)
            name?.let {
                if (!it.isBlank()) {
                    val letter1 = it.substring(0, 1)
                    val pinyin = PingYinUtil.converterToFirstSpell(letter1)
                    // matches tests the whole string, so only a one-character ASCII letter becomes
                    // an index letter. For example, "b" gives "B", while "bc" or "3" both give
                    // "#".
                    val letter = if (pinyin.matches("[A-Za-z]".toRegex())) {
                        pinyin.substring(0, 1).toUpperCase()
                    } else {
                        "#"
                    }
                    setLetter(data, letter)
                    resultList.add(data)
                    letterSet.add(letter)
                }
            }
        }
        // "@" sorts first, "#" last, letters in between
        resultList.sortWith(Comparator<T> { o1, o2 ->
            when {
                // sortWith is stable, so items that share a letter keep their input order.
                getLetter(o1) == getLetter(o2) -> {
                    0
                }
                // Forces "@" to the front and "#" to the end no matter what the other letter is.
                // Only when neither side is one of these does the plain string comparison below
                // decide.
                getLetter(o1) == "@" || getLetter(o2) == "#" -> {
                    -1
                }
                getLetter(o1) == "#" || getLetter(o2) == "@" -> {
                    1
                }
                else -> {
                    getLetter(o1)?.compareTo(getLetter(o2)!!)!!
                }
            }
        })

        initView(letterSet)
        return resultList
    }

    fun <T> bindAdapter(
        adapter: BaseQuickAdapter<T, *>?,
        letter: String,
        getLetter: (data: T) -> String?,
        onClickListener: (Int) -> Unit
    ) {
        // If no item has the letter, or the adapter or its data is null, the listener is not
        // called. When a match exists, indexOf returns its position, so the coercion only keeps
        // that value from going below 0.
        adapter?.data?.let { list ->
            val item = list.firstOrNull { getLetter(it) == letter }
            item?.let {
                onClickListener(adapter.data.indexOf(it).coerceAtLeast(0))
            }
        }
    }

    private var onLetterClickCharacterListener: ((letter: String) -> Unit)? = null

    fun setOnLetterClickCharacterListener(listener: (letter: String) -> Unit) {
        this.onLetterClickCharacterListener = listener
    }

    private var mListener: CharacterClickListener? = null
    private var colorStr = "#43a2ff"

    init {
        orientation = LinearLayout.VERTICAL
    }

    /**
     * Reads colorStr when the label is built. Color.parseColor throws on a string it cannot parse.
     */
    private fun buildTextLayout(character: String): TextView {
        val viewParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        viewParams.gravity = Gravity.CENTER
        val textView = TextView(mContext)
        textView.layoutParams = viewParams
        textView.gravity = Gravity.CENTER
        textView.isClickable = true
        textView.setTextColor(Color.parseColor(colorStr))
        textView.textSize = 13f
        textView.text = character
        textView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                LogUtil.info(this@LetterView.javaClass, "点击事件: " + character)
                // Both listeners are told the letter, the lambda first. Either one may be unset.
                onLetterClickCharacterListener?.invoke(character)
                if (mListener != null) {
                    mListener!!.clickCharacter(character)
                }
            }
        })
        return textView
    }

    interface CharacterClickListener {
        fun clickArrow()
        fun clickCharacter(character: String?)
    }

    fun setCharacterListener(listener: CharacterClickListener?) {
        mListener = listener
    }
}
