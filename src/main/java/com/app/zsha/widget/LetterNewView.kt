/*
 * Builds a vertical column of clickable letter labels for an alphabetical index and passes each
 * tap to the listeners. initData gives each item an index letter taken from the first character of
 * its name through PingYinUtil. It stores that letter with setLetter, sorts the items by letter
 * and rebuilds the column from the distinct letters. bindAdapter then turns a tapped letter into
 * the position of the first adapter item with that letter.
 */
package com.app.zsha.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.app.library.utils.LogUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import java.util.SortedSet
import java.util.TreeSet

/**
 * 字母索引快速选择器
 */
class LetterNewView(private val mContext: Context, attrs: AttributeSet?) : LinearLayout(mContext, attrs) {
    private var mListener: CharacterClickListener? = null
    private var onLetterClickCharacterListener: ((character: String) -> Unit)? = null

    init {
        orientation = VERTICAL
    }

    /**
     * A null set returns early and leaves the current labels in place. Any other set clears the
     * column and adds one label per letter, in the set's iteration order.
     */
    fun initView(letterSet: SortedSet<String>?) {
        if (letterSet == null) {
            return
        }
        removeAllViews()

        for (s in letterSet) {
            addView(buildTextLayout(s))
        }
    }

    fun <T> initData(
            data: List<T>?,
            getLetterName: (item: T) -> String?,
            getLetter: (item: T) -> String,
            setLetter: (item: T, letter: String) -> Unit
    ): List<T> {
        val letterSet = TreeSet<String>()
        val dataList = mutableListOf<T>()

        // Items whose name is null or blank are left out of both the returned list and the letter
        // column.
        data?.forEach { it ->
            getLetterName(it)?.apply {
                if (isNotBlank()) {
                    val prefixFirst = substring(0, 1)
                    val letter = PingYinUtil.converterToFirstSpell(prefixFirst).run {
                        // matches needs the whole converted string to be exactly one ASCII letter,
                        // so "z" becomes "Z" while a digit, a symbol or a longer result becomes
                        // "#".
                        if (matches(Regex("[A-Za-z]"))) {
                            substring(0, 1).toUpperCase()
                        } else {
                            "#"
                        }
                    }
                    setLetter(it, letter)
                    dataList.add(it)
                    letterSet.add(letter)
                }
            }
        }
        // "@" sorts first, "#" sorts last, everything else alphabetically
        dataList.sortWith(Comparator { o1, o2 ->
            val letter1 = getLetter(o1)
            val letter2 = getLetter(o2)
            // For example, the letters "#", "B", "@" and "A" sort to "@", "A", "B", "#".
            if (letter1 == letter2) {
                0
            } else if (letter1 == "@" || letter2 == "#") {
                -1
            } else if (letter1 == "#" || letter2 == "@") {
                1
            } else {
                letter1.compareTo(letter2)
            }
        })
        // The column uses TreeSet's natural String order, in which "#" comes before "A", and each
        // letter appears once however many items share it.
        initView(letterSet)
        return dataList
    }

    /**
     * 添加到 adapter
     */
    fun <T> bindAdapter(
            adapter: BaseQuickAdapter<T, out BaseViewHolder>?,
            letter: String,
            getLetter: (item: T) -> String,
            onClickListener: (position: Int) -> Unit
    ) {
        adapter?.data?.run {
            // Only the first item carrying the letter is used, and if no item matches,
            // onClickListener is not called.
            firstOrNull { getLetter(it) == letter }?.also {
                var index = indexOf(it)
                if (index < 0) {
                    index = 0
                }
                onClickListener(index)
            }
        }
    }


    fun setOnLetterClickCharacterListener(listener: (character: String) -> Unit) {
        this.onLetterClickCharacterListener = listener
    }

    private fun buildTextLayout(character: String): TextView {
        val tv = TextView(mContext)
        val params = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        params.gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
        tv.apply {
            layoutParams = params
            gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
            isClickable = true
            setTextColor(Color.parseColor("#43a2ff"))
            textSize = 13F
            text = character
            // On a tap, the lambda listener runs first and then the CharacterClickListener; either
            // one may be unset.
            setOnClickListener {
                LogUtil.info(this@LetterNewView.javaClass, "点击事件: $character")
                onLetterClickCharacterListener?.invoke(character)
                mListener?.apply {
                    clickCharacter(character)
                }

            }
        }

        return tv
    }

    fun setCharacterListener(listener: CharacterClickListener?) {
        mListener = listener
    }

    interface CharacterClickListener {
        fun clickArrow()
        fun clickCharacter(character: String)
    }
}
