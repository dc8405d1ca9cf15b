/*
 * These are Kotlin extension and top-level helpers for Android views and list holders. They toggle
 * visibility on nullable views, attach click listeners throttled to one second through RxView,
 * load images through GlideLoadUtils or GlideUtil, and show toasts only for non-blank text. The
 * BaseViewHolder and EasyRVHolder setters look up a child by id, change it and return the same
 * holder, so calls chain. The holder click helpers go through View?.setOnRxClickListener, so they
 * share its throttle. Helpers with a nullable receiver do nothing when it is null.
 */
package com.app.zsha.extend

import android.content.Context
import android.graphics.Paint
import android.support.v4.content.ContextCompat
import android.text.Html
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.app.library.utils.LogUtil
import com.app.library.utils.ToastUtil
import com.app.zsha.R
import com.app.zsha.adapter.baseadapter.RecyclerViewAdapter
import com.app.zsha.app.App
import com.app.zsha.utils.GlideLoadUtils
import com.app.zsha.utils.GlideUtil
import com.app.zsha.widget.CusRoundTextView
import com.chad.library.adapter.base.BaseViewHolder
import com.jakewharton.rxbinding2.view.RxView
import com.yuyh.easyadapter.recyclerview.EasyRVHolder
import java.util.concurrent.TimeUnit

/**
 * 可见（默认可见）
 */
inline fun View?.visible(visible: Boolean = true) {
    // visible(false) sets INVISIBLE, not GONE, so the view keeps its layout space; a null receiver
    // is ignored because both branches use safe calls.
    if (visible) this?.visibility = View.VISIBLE else this?.visibility = View.INVISIBLE
}
/**
 * 不可见（默认不可见）
 */
inline fun View?.invisible(invisible: Boolean = true) {
    // This mirrors visible: invisible(false) restores VISIBLE.
    if (invisible) this?.visibility = View.INVISIBLE else this?.visibility = View.VISIBLE
}
/**
 * Null entries in the vararg are passed on and skipped by the nullable receiver.
 */
fun visible(vararg views: View?) = views.forEach { it.visible() }

fun invisible(vararg views: View?) = views.forEach { it.invisible() }

fun gone(vararg views: View?) = views.forEach { it.gone() }

/**
 * The JvmName keeps this from clashing on the JVM with the extension of the same name, which also
 * compiles to a static method taking a View and a function.
 */
@JvmName("setOnRxClickListenerOf")
fun setOnRxClickListener(view: View?, listener: () -> Unit) = view.setOnRxClickListener(listener)

/**
 * 隐藏（默认隐藏）
 */
inline fun View?.gone(gone: Boolean = true) {
    // gone(false) makes the view VISIBLE rather than leaving it unchanged.
    if (gone) this?.visibility = View.GONE else this?.visibility = View.VISIBLE
}

/**
 * 点击监听，一秒内只响应第一次点击
 */
inline fun View?.setOnRxClickListener(noinline listener: () -> Unit = {}) {
    (this ?: return).let {
        // throttleFirst passes the first click and drops the rest for one second; taps at 0 ms,
        // 400 ms and 1200 ms call the listener at 0 and 1200.
        RxView.clicks(it)
                .throttleFirst(1, TimeUnit.SECONDS)
                .doOnError(Throwable::printStackTrace)
                .subscribe { listener() }
    }
}


/**
 * 添加下划线
 */
inline fun TextView?.addUnderLine() {
    // Adds the underline to the existing paint flags, keeping the others.
    this?.paint?.let { it.flags = it.flags or Paint.UNDERLINE_TEXT_FLAG }
}

/**
 * 做一些有异常风险的事，例如获取 intent 数据
 */
@JvmOverloads
inline fun <T> doTry(doSomeThing: () -> T?, noinline doException: (() -> T)? = null): T? {
    // Only Exception is caught. A null returned by doSomeThing is returned as is and does not
    // trigger the fallback.
    try {
        return doSomeThing()
    } catch (e: Exception) {
        e.printStackTrace()
    }
    // This is reached only after an exception: it returns the fallback's value, or null when no
    // fallback was given.
    return doException?.invoke()
}

/**
 * doTry { } with only the risky block (a trailing lambda would otherwise bind to doException).
 */
@JvmName("doTryOnly")
inline fun <T> doTry(doSomeThing: () -> T?): T? = doTry(doSomeThing, null)


/**
 * 加载圆形图片
 */
inline fun BaseViewHolder.loadRoundUrl(ctx: Context, url: String?, id: Int, placeholder: Int = R.drawable.com_default_head_ic): BaseViewHolder {
    // A null url is passed on as an empty string, and the image is loaded as a circle into the
    // child with the given id.
    GlideLoadUtils.LoadCircleNobordImage(ctx, url ?: "", this.getView<ImageView>(id), placeholder)
    return this
}

/**
 * resId is the child view id, and the drawable is resolved through ContextCompat.
 */
inline fun BaseViewHolder.setBackgroundResId(ctx: Context, resId: Int, drawableResId: Int): BaseViewHolder {
    this.getView<View>(resId).background = ContextCompat.getDrawable(ctx, drawableResId)
    return this
}

/**
 * setBackgroundResource accepts any color or drawable resource id.
 */
inline fun BaseViewHolder.setBackgroundColorRes(viewId: Int, colorRes: Int): BaseViewHolder {
    getView<View>(viewId).setBackgroundResource(colorRes)
    return this
}


/**
 * 加载普通图片
 */
inline fun EasyRVHolder.loadUrl(ctx: Context, url: String?, id: Int, placeholder: Int = R.drawable.com_default_head_ic): EasyRVHolder {
    // This is the same as the BaseViewHolder loader but for EasyRVHolder, and it does not crop the
    // image.
    GlideLoadUtils.getInstance().glideLoad(ctx, url ?: "", this.getView<ImageView>(id), placeholder)
    return this
}

inline fun EasyRVHolder.setBackgroundResId(ctx: Context, resId: Int, drawableResId: Int): EasyRVHolder {
    this.getView<View>(resId).background = ContextCompat.getDrawable(ctx, drawableResId)
    return this
}


inline fun BaseViewHolder.loadUrl(ctx: Context, url: String?, id: Int, placeholder: Int = R.drawable.com_default_head_ic): BaseViewHolder {
    GlideLoadUtils.getInstance().glideLoad(ctx, url ?: "", this.getView<ImageView>(id), placeholder)
    return this
}

/**
 * With a null ImageView it returns before any load starts.
 */
inline fun ImageView?.loadUrl(ctx: Context, url: String?, placeholder: Int = R.drawable.com_default_head_ic) {
    (this ?: return).let {
        GlideLoadUtils.getInstance().glideLoad(ctx, url ?: "", it, placeholder)
    }
}

/**
 * @param id 点击控件的 id
 */
inline fun BaseViewHolder.setOnRxClickListener(id: Int, noinline listener: () -> Unit = {}): BaseViewHolder {
    // The click on the child is throttled like every other helper here.
    getView<View>(id).setOnRxClickListener(listener)
    return this
}

inline fun EasyRVHolder.setOnRxClickListener(id: Int, noinline listener: () -> Unit = {}): EasyRVHolder {
    getView<View>(id).setOnRxClickListener(listener)
    return this
}

/**
 * 是否可用（默认可用）
 */
inline fun EasyRVHolder.setEnabled(resId: Int, enable: Boolean = true): EasyRVHolder {
    getView<View>(resId).isEnabled = enable
    return this
}

inline fun EasyRVHolder.setProgress(resId: Int, progress: Int): EasyRVHolder {
    getView<ProgressBar>(resId).progress = progress
    return this
}


/**
 * 显示提示语
 */
inline fun RecyclerViewAdapter<*>.toast(msg: String?) {
    // Null or blank messages are dropped, and the toast uses the application instance rather than
    // an adapter context.
    msg?.let { if (!msg.isBlank()) ToastUtil.show(App.getInstance(), msg) }
}

fun toast(context: Context?, msg: String?) {
    // A null context falls back to the application instance.
    msg?.let { if (!msg.isBlank()) ToastUtil.show(context ?: App.getInstance(), msg) }
}

inline fun TextView?.setTextColorResId(resId: Int) {
    // The color is read from the view's own context resources through the single-argument
    // getColor, which does not apply a theme.
    this?.setTextColor(this.context.resources.getColor(resId))
}

/**
 * 搜索监听
 */
inline fun EditText?.addOnSearchListener(noinline search: (String) -> Unit) {
    (this ?: return).let {

        // The listener replaces any editor action listener already set on the field.
        this.setOnEditorActionListener { _: TextView, actionId: Int, event: KeyEvent? ->
            LogUtil.info(this.javaClass, "actionId=$actionId, event: ${event?.keyCode} == ${event?.action}, text=$text")
            // Returning true consumes the action; search runs when no key event is present or on
            // a key-up, so Enter searches once rather than on both down and up.
            if (EditorInfo.IME_ACTION_SEARCH == actionId || (event != null && KeyEvent.KEYCODE_ENTER == event.keyCode)) {
                // An IME search action arrives with a null event and searches once; a hardware
                // Enter searches only on its key-up.
                if (event == null || KeyEvent.ACTION_UP == event.action) {
                    search(text.toString())
                }
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }
    }
}


/**
 * With isSearch false, only Enter key-up events search, and a bare IME search action is consumed
 * without searching. With isSearch true, every matching event searches, so Enter down and up run
 * it twice.
 */
inline fun EditText?.addOnSearchListener(noinline search: (String) -> Unit, isSearch: Boolean = false) {
    (this ?: return).let {
        this.setOnEditorActionListener { _: TextView, actionId: Int, event: KeyEvent? ->
            LogUtil.info(this.javaClass, "actionId=$actionId, event: ${event?.keyCode} == ${event?.action}")
            if (EditorInfo.IME_ACTION_SEARCH == actionId || (event != null && KeyEvent.KEYCODE_ENTER == event.keyCode)) {
                if (!isSearch) {
                    if (event != null && KeyEvent.ACTION_UP == event.action) {
                        search(text.toString())
                    }
                } else {
                    search(text.toString())
                }
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }
    }
}

/**
 * 搜索监听；needClearCursorFocus 时搜索后输入框失去焦点
 */
@JvmName("addOnSearchListenerClearingFocus")
inline fun EditText?.addOnSearchListener(needClearCursorFocus: Boolean, noinline input: (String) -> Unit) {
    // A null field returns here without attaching a listener.
    val edit = this ?: return
    edit.addOnSearchListener({
        // Focus is cleared before the callback runs, so the callback sees the field unfocused.
        if (needClearCursorFocus) edit.clearFocus()
        input(it)
    })
}

inline fun BaseViewHolder.loadRoundHead(ctx: Context, url: String?, id: Int): BaseViewHolder {
    GlideUtil.loadRoundHead(ctx, url ?: "", this.getView<ImageView>(id))
    return this
}

inline fun BaseViewHolder.setEnabled(resId: Int, enable: Boolean = true): BaseViewHolder {
    this.getView<View>(resId).isEnabled = enable
    return this
}

inline fun BaseViewHolder.setProgress(resId: Int, progress: Int): BaseViewHolder {
    this.getView<ProgressBar>(resId).progress = progress
    return this
}

inline fun BaseViewHolder.setTextColorRes(mContext: Context, resId: Int, colorRes: Int): BaseViewHolder {
    // ContextCompat resolves the color with the theme of mContext.
    this.getView<TextView>(resId).setTextColor(ContextCompat.getColor(mContext, colorRes))
    return this
}


inline fun BaseViewHolder.setTextSize(resId: Int, textSize: Float): BaseViewHolder {
    // The size is taken in raw pixels, not sp, so callers must pass a converted value.
    this.getView<TextView>(resId).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
    return this
}


/**
 * visible expects a View constant such as View.GONE, not a Boolean.
 */
inline fun BaseViewHolder.setVisibility(resId: Int, visible: Int): BaseViewHolder {
    this.getView<View>(resId).visibility = visible
    return this
}

inline fun BaseViewHolder.setOnItemViewClickListener(noinline listener: () -> Unit): BaseViewHolder {
    // This throttles clicks on the whole row rather than on one child.
    itemView.setOnRxClickListener(listener)
    return this
}

/**
 * The JvmName avoids a JVM signature clash with the extension above.
 */
@JvmName("setOnItemViewClick")
fun setOnItemViewClickListener(holder: BaseViewHolder, listener: () -> Unit): BaseViewHolder =
        holder.setOnItemViewClickListener(listener)

inline fun BaseViewHolder.setHtml(resId: Int, source: String): BaseViewHolder {
    this.getView<TextView>(resId).text = Html.fromHtml(source)
    return this
}

/**
 * This sets the selected state rather than reading it, and the default clears it.
 */
inline fun BaseViewHolder.isSelected(resId: Int, isSelected: Boolean = false): BaseViewHolder {
    this.getView<TextView>(resId).isSelected = isSelected
    return this
}

inline fun BaseViewHolder.setHtmlColor(resId: Int, content: String, color: String, leftTxt: String? = null, rightTxt: String? = null): BaseViewHolder {
    // With leftTxt "Total ", content "3" and color "#FF0000", the markup is "Total <font color
    // =#FF0000>3</font>". Null side texts become empty, and if parsing throws, only the plain
    // content is shown.
    this.getView<TextView>(resId).text = doTry(doSomeThing =
    {
        Html.fromHtml((leftTxt ?: "") + "<font color =" + color + ">$content</font>" + (rightTxt ?: ""))
    },
            doException =
            {
                content
            })
    return this
}
/**
 * 显示提示语
 */
fun toast(msg: String?) {
    // This uses the same blank filter, and the toast always uses the application instance.
    msg?.let { if (!msg.isBlank()) ToastUtil.show(App.getInstance(), msg) }
}

inline fun BaseViewHolder.setRoundBgColorRes(id: Int,
                                             colorRes: Int = -1,
                                             radius: Float = -1f): BaseViewHolder {
    val textView = this.getView<CusRoundTextView>(id)
    // -1 for colorRes or any negative radius keeps the view's current value; passing only radius
    // 8f keeps rtvBgColor.
    textView.setRoundBgColorRes(if (colorRes == -1) textView.rtvBgColor else colorRes, if (radius < 0) textView.rtvRadius else radius)
    return this
}

inline fun BaseViewHolder.setTextAndBgColorRes(context:Context, id: Int,
                                             bgResId: Int,colorResId:Int){
    // The child must be a CusRoundTextView, and this returns Unit, so unlike the other holder
    // helpers it cannot be chained.
    val textView = this.getView<CusRoundTextView>(id)
    textView.setRoundBgColorRes(bgResId)
    this.setTextColorRes(context, id, colorResId)
}
