/*
 * A two-option switch in which exactly one of two rows is selected, driven by one boolean flag.
 * Init inflates the layout and then flips the flag once, from false to true, so the first row
 * starts selected. The listener is still null at that point, so nothing is reported. Clicks and
 * updateOrderType flip the flag only when the requested option differs from the current one.
 */
package com.app.zsha.widget

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.util.AttributeSet
import android.view.LayoutInflater
import com.app.zsha.R
import com.app.zsha.extend.setOnRxClickListener
import kotlinx.android.synthetic.main.widget_order_type_view.view.*

/**
 * 订单类型view
 */
class CusOrderTypeView  @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : ConstraintLayout(context, attrs, defStyle) {

    // 当前是否为默认订单类型
    private var mOrderTypeDefault = false

    // Receives the new flag after each flip. It must be assigned after construction to hear about
    // later changes.
    var onOrderTypeChangeListener:((isDefault: Boolean)->Unit)? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.widget_order_type_view, this)
        changeOrderType()
        initClickListener()
    }

    private fun initClickListener() {

        ll_order_type1.setOnRxClickListener {
            if (!mOrderTypeDefault) {
               changeOrderType()
            }
        }

        ll_order_type2.setOnRxClickListener {
            if (mOrderTypeDefault) {
               changeOrderType()
            }
        }
    }

    fun setOrderTypeText(orderType1: String, orderType2: String){
        tv_order_type1.text = orderType1
        tv_order_type2.text = orderType2
    }

    fun updateOrderType(isDefault: Boolean = false){
        if (isDefault != mOrderTypeDefault){
            changeOrderType()
        }
    }

    // The first row is selected when the flag is true, and the second row otherwise.
    private fun changeOrderType() {
        mOrderTypeDefault = !mOrderTypeDefault
        ll_order_type1.isSelected = mOrderTypeDefault
        ll_order_type2.isSelected = !mOrderTypeDefault
        onOrderTypeChangeListener?.invoke(mOrderTypeDefault)
    }
}
