/*
 * Provides an EditText with a right-side clear icon that shows only while the field has focus and
 * holds text; releasing a touch over the icon empties the field. The icon comes from the right
 * compound drawable set in the layout, or from btn_delete if none is set. The view listens to its
 * own focus and text changes to show or hide the icon, and it also offers a horizontal shake
 * animation.
 */
package com.app.zsha.oa.approve.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.support.v4.content.ContextCompat
import android.support.v7.widget.AppCompatEditText
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.CycleInterpolator
import android.view.animation.TranslateAnimation

import com.app.zsha.R

class DrawableEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = R.attr.editTextStyle) : AppCompatEditText(context, attrs, defStyle), View.OnFocusChangeListener, TextWatcher {
    /**
     * 清除按钮的图标
     */
    private var mClearDrawable: Drawable? = null

    /**
     * Attaches a five-cycle shake built by shakeAnimation.
     */
    fun setShakeAnimation() {
        setAnimation(shakeAnimation(5))
    }

    /**
     * Drops the icon for good: later calls to setClearIconVisible(true) pass null, so it never
     * appears again.
     */
    fun setClearIconVisible() {
        mClearDrawable = null
        setClearIconVisible(false)
    }

    init {
        // 获取EditText的DrawableRight,假如没有设置我们就使用默认的图片

        mClearDrawable = compoundDrawables[2]
        if (mClearDrawable == null) {
            mClearDrawable = ContextCompat.getDrawable(getContext(), R.drawable.btn_delete)
        }
        // Bounds are required because setCompoundDrawables draws using each drawable's own bounds.
        mClearDrawable?.setBounds(0, 0, mClearDrawable!!.intrinsicWidth, mClearDrawable!!.intrinsicHeight)
        // 默认设置隐藏图标
        setClearIconVisible(false)
        // 设置焦点改变的监听
        onFocusChangeListener = this
        // 设置输入框里面内容发生改变的监听
        addTextChangedListener(this)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Checks the drawable currently shown, so taps clear the text only while the icon is
        // visible.
        if (compoundDrawables[2] != null) {
            if (event.action == MotionEvent.ACTION_UP) {
                // The hit zone is a horizontal band only, and y is not checked. For example, with
                // width 300, paddingRight 10 and icon width 40, x must lie between 250 and 290.
                val isInnerWidth = event.x > width - paddingRight - mClearDrawable!!.intrinsicWidth
                        && event.x < width - paddingRight
                if (isInnerWidth) {
                    setText("")
                }
            }
        }

        // super still handles the event, so cursor placement and focus keep working.
        return super.onTouchEvent(event)
    }

    /**
     * 当输入框焦点发生变化的时候，判断里面字符串长度设置清除图标的显示与隐藏
     */
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        if (hasFocus) {
            setClearIconVisible(!text.isNullOrEmpty())
        } else {
            setClearIconVisible(false)
        }
    }

    /**
     * 设置清除图标的显示与隐藏，调用setCompoundDrawables为EditText绘制上去
     */
    protected fun setClearIconVisible(visible: Boolean) {
        val right = if (visible) mClearDrawable else null
        // Keeps the left, top and bottom drawables and swaps only the right one.
        setCompoundDrawables(compoundDrawables[0], compoundDrawables[1], right, compoundDrawables[3])
    }

    /**
     * 当输入框里面内容发生变化的时候回调的方法
     */
    override fun onTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        // Requiring focus keeps the icon hidden when text is set while the field is unfocused.
        setClearIconVisible(hasFocus() && s.isNotEmpty())
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
    override fun afterTextChanged(s: Editable) {}

    //interpolator 为速率变化器，这里为CycleInterpolator 即为正弦曲线变化器
    companion object {
        // 晃动动画
        fun shakeAnimation(counts: Int): Animation {
            // Moves from 0 to 10 pixels on X. CycleInterpolator repeats a sine swing `counts`
            // times within the 1000 ms duration.
            val translateAnimation = TranslateAnimation(0f, 10f, 0f, 0f)
            translateAnimation.interpolator = CycleInterpolator(counts.toFloat())
            translateAnimation.duration = 1000
            return translateAnimation
        }
    }
}
