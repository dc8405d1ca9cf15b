/*
 * Raises the shared year by one and writes it into both the `tv_month` and `_tv_month` labels.
 */
package com.app.zsha.dialog.widget

import com.app.zsha.R
import kotlin.jvm.internal.Ref

class YearIncrementAction(private val year: Ref.IntRef, private val holder: ViewHolder) : () -> Unit{
    override fun invoke() {
        year.element++
        holder.setText(R.id.tv_month, year.element.toString()).setText(R.id._tv_month, year.element.toString())
    }

}
