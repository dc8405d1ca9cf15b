/*
 * Extension helpers for long toasts, TextView colors and compound drawables, launching an
 * activity, and lenient number parsing. Parsing goes through toString inside tryTo, so null or
 * malformed input yields zero instead of throwing. The arithmetic helpers parse both operands this
 * way, compute with BigDecimal built from each double's decimal text, then convert the result back
 * to a double.
 */
package com.app.zsha.extend

import android.content.Context
import android.content.Intent
import android.support.v4.content.ContextCompat
import android.widget.TextView
import android.widget.Toast
import com.app.zsha.app.App
import java.math.BigDecimal
import java.math.RoundingMode

fun Context.toast(message: CharSequence) {
    Toast.makeText(this.applicationContext, message, Toast.LENGTH_LONG).show()
}

/**
 * Null or blank strings are ignored; other text is shown through the application instance as the
 * context.
 */
fun String?.toast() {
    if (!isNullOrBlank()) App.getInstance().toast(this)
}

fun TextView.setColor(resId: Int) {
    setTextColor(ContextCompat.getColor(context, resId))
}

fun TextView.setBgColor(resId: Int) {
    setBackgroundColor(ContextCompat.getColor(context, resId))
}
/**
 * setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are set to its
 * minimum size first.
 */
fun TextView.setDrawableLeft(resId: Int) {
    val drawable = ContextCompat.getDrawable(context, resId)
    drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
    setCompoundDrawables(drawable, null, null, null)
}

fun TextView.setDrawableRight(context: Context, resId: Int) {
    val drawable = ContextCompat.getDrawable(context, resId)
    drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
    setCompoundDrawables(null, null, drawable, null)
}

fun TextView.setDrawableTop(context: Context, resId: Int) {
    val drawable = ContextCompat.getDrawable(context, resId)
    drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
    setCompoundDrawables(null, drawable, null, null)
}

fun TextView.setDrawableBottom(context: Context, resId: Int) {
    val drawable = ContextCompat.getDrawable(context, resId)
    drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
    setCompoundDrawables(null, null, null, drawable)
}


/**
 * The block configures the intent before launch, for example by adding extras; the launch goes
 * through startActivities with a one-element array.
 */
inline fun <reified T> Context.startActivityKT(block: Intent.() -> Unit) {
    val intent = Intent(this, T::class.java)
    block.invoke(intent)
    this.startActivities(arrayOf(intent))
}

@JvmName("try2IntOf")
fun try2Int(value: Any?): Int = value.try2Int()

/**
 * "12" gives 12, while "1.5" throws inside tryTo, so the fallback 0 is kept; null also gives 0.
 */
fun Any?.try2Int(): Int {
    var ret = 0
    tryTo { ret = this?.toString()?.toInt()?:ret }
    return ret
}

fun Any?.try2Double(): Double {
    var ret = 0.0
    tryTo { ret = this?.toString()?.toDouble()?:ret }
    return ret
}

fun Any?.try2Long(): Long {
    var ret = 0L
    tryTo { ret = this?.toString()?.toLong()?:ret }
    return ret
}

/**
 * Only Exception is caught and printed; Errors still propagate.
 */
fun tryTo(action:(() -> Unit)?=null) {
    try {
        action?.invoke()
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * Building BigDecimal from the double's string keeps its decimal digits, so 0.1 plus 0.2 gives 0.3
 * instead of 0.30000000000000004.
 */
fun Any?.addDouble(any: Any?): Double {
    val oDouble = this.try2Double()
    val anyDouble = any.try2Double()
    return BigDecimal(oDouble.toString()).add(BigDecimal(anyDouble.toString())).try2Double()
}
fun Any?.subDouble(any: Any?): Double {
    val oDouble = this.try2Double()
    val anyDouble = any.try2Double()
    return BigDecimal(oDouble.toString()).subtract(BigDecimal(anyDouble.toString())).try2Double()
}
fun Any?.mulDouble(any: Any?): Double {
    val oDouble = this.try2Double()
    val anyDouble = any.try2Double()
    return BigDecimal(oDouble.toString()).multiply(BigDecimal(anyDouble.toString())).try2Double()
}
fun Any?.divDouble(any: Any?): Double {
    val oDouble = this.try2Double()
    val anyDouble = any.try2Double()
    // A zero divisor yields 0, matching the 0 fallback of try2Double.
    if (anyDouble == 0.0) return 0.0
    // Without a MathContext the quotient keeps the dividend's scale. So 1.0 over 3.0 gives 0.3,
    // and 1.0 over 4.0 rounds 0.25 half-even to 0.2.
    return BigDecimal(oDouble.toString()).divide(BigDecimal(anyDouble.toString()), RoundingMode.HALF_EVEN).try2Double()
}
