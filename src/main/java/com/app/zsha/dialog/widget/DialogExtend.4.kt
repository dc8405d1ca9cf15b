package com.app.zsha.dialog.widget

import android.content.Context
import android.graphics.Color
import android.util.Log
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.RelativeLayout
import com.app.zsha.R
import com.app.zsha.extend.visible
import com.app.zsha.utils.SizeUtils

/**
 * With a null receiver no dialog is shown and onBtnClick is never called. onBtnClick gets 10 to
 * 100 in steps of 10, and only when the sure button is pressed. Closing the dialog by tapping
 * outside it does not call it.
 */
fun Context?.showSelectedSalaryPercentValue(money: String, onBtnClick: ((Int) -> Unit)?) {
    this?.showCusDialog(R.layout.dialog_salary_percent_selected_value, object : ViewConvertListener() {
        override fun convertView(holder: ViewHolder?, dialog: BaseNiceDialog?) {

            // Starts at 100 to match the marker being placed over relativeBtn10 on first layout.
            // Because of this, tapping the 100% button first changes nothing on screen. It is
            // local to convertView, so each new dialog starts again at 100.
            var perValue = 100
            val percentLayout = holder?.getView<RelativeLayout>(R.id.percentLayout)

            // The amount is shown exactly as passed, with the yuan suffix appended. It is not
            // parsed or formatted here.
            holder?.setText(R.id.selectedMoney, "$money元")

            holder?.setOnClickListener(R.id.relativeBtn01, View.OnClickListener { v: View? ->
                if (perValue != 10) {
                    setPercentBtnBg(holder, 1)
                    // Throws if the layout has no percentLayout. The same holds for every handler
                    // below and for the post at the end.
                    setAnimationShow(percentLayout!!, holder.getView<RelativeLayout>(R.id.relativeBtn01).x)
                    holder.setText(R.id.percentValue, "10%")
                }
                perValue = 10
            })?.setOnClickListener(R.id.relativeBtn02, View.OnClickListener { v: View? ->
                if (perValue != 20) {
                    setPercentBtnBg(holder, 2)
                    setAnimationShow(percentLayout!!, holder.getView<RelativeLayout>(R.id.relativeBtn02).x)
                    holder.setText(R.id.percentValue, "20%")
                }
                // Logs the button's x, the same value that is used as the animation target.
                Log.i("MMM", "x=" + holder.getView<RelativeLayout>(R.id.relativeBtn02).x)
                perValue = 20
            })?.setOnClickListener(R.id.relativeBtn03, View.OnClickListener { v: View? ->
                if (perValue != 30) {
                    setPercentBtnBg(holder, 3)
                    setAnimationShow(percentLayout!!, holder.getView<RelativeLayout>(R.id.relativeBtn03).x)
                    holder.setText(R.id.percentValue, "30%")
                }
                Log.i("MMM", "x=" + holder.getView<RelativeLayout>(R.id.relativeBtn03).x)
                perValue = 30
            })?.setOnClickListener(R.id.relativeBtn04, View.OnClickListener { v: View? ->
                if (perValue != 40) {
                    setPercentBtnBg(holder, 4)
                    setAnimationShow(percentLayout!!, holder.getView<RelativeLayout>(R.id.relativeBtn04).x)
                    holder.setText(R.id.percentValue, "40%")
                }
                Log.i("MMM", "x=" + holder.getView<RelativeLayout>(R.id.relativeBtn04).x)
                perValue = 40
            })?.setOnClickListener(R.id.relativeBtn05, View.OnClickListener { v: View? ->
                if (perValue != 50) {
                    setPercentBtnBg(holder, 5)
                    setAnimationShow(percentLayout!!, holder.getView<RelativeLayout>(R.id.relativeBtn05).x)
                    holder.setText(R.id.percentValue, "50%")
                }
                Log.i("MMM", "x=" + holder.getView<RelativeLayout>(R.id.relativeBtn05).x)
                perValue = 50
            })?.setOnClickListener(R.id.relativeBtn06, View.OnClickListener { v: View? ->
                if (perValue != 60) {
                    setPercentBtnBg(holder, 6)
                    setAnimationShow(percentLayout!!, holder.getView<RelativeLayout>(R.id.relativeBtn06).x)
                    holder.setText(R.id.percentValue, "60%")
                }
                Log.i("MMM", "x=" + holder.getView<RelativeLayout>(R.id.relativeBtn06).x)
                perValue = 60
            })?.setOnClickListener(R.id.relativeBtn07, View.OnClickListener { v: View? ->
                if (perValue != 70) {
                    setPercentBtnBg(holder, 7)
                    setAnimationShow(percentLayout!!, holder.getView<RelativeLayout>(R.id.relativeBtn07).x)
                    holder.setText(R.id.percentValue, "70%")
                }
                Log.i("MMM", "x=" + holder.getView<RelativeLayout>(R.id.relativeBtn07).x)
                perValue = 70
            })?.setOnClickListener(R.id.relativeBtn08, View.OnClickListener { v: View? ->
                Log.i("MMM", "x=" + holder.getView<RelativeLayout>(R.id.relativeBtn08).x)
                if (perValue != 80) {
                    setPercentBtnBg(holder, 8)
                    setAnimationShow(percentLayout!!, holder.getView<RelativeLayout>(R.id.relativeBtn08).x)
                    holder.setText(R.id.percentValue, "80%")
                }
                perValue = 80
            })?.setOnClickListener(R.id.relativeBtn09, View.OnClickListener { v: View? ->
                Log.i("MMM", "x=" + holder.getView<RelativeLayout>(R.id.relativeBtn09).x)
                if (perValue != 90) {
                    setPercentBtnBg(holder, 9)
                    setAnimationShow(percentLayout!!, holder.getView<RelativeLayout>(R.id.relativeBtn09).x)
                    holder.setText(R.id.percentValue, "90%")
                }
                perValue = 90
            })?.setOnClickListener(R.id.relativeBtn10, View.OnClickListener { v: View? ->
                if (perValue != 100) {
                    setAnimationShow(percentLayout!!, holder.getView<RelativeLayout>(R.id.relativeBtn10).x)
                    holder.setText(R.id.percentValue, "100%")
                    // Unlike the other steps, the colours are set after the animation starts. The
                    // order has no visible effect, because both calls only set view properties on
                    // the main thread.
                    setPercentBtnBg(holder, 10)
                }
                perValue = 100
            })

            // The value is handed to the caller before the dialog is dismissed, so the callback
            // still runs while the dialog is attached.
            holder?.setOnRxClickListener(R.id.sure) {
                onBtnClick?.invoke(perValue)
                // Reset to 0 only after the callback has received the value. No button matches 0,
                // so any later tap redoes the recolouring and animation.
                perValue = 0
                // dismissAllowingStateLoss lets the dialog close even after the host has saved its
                // state. Any state saved after that point is not kept.
                dialog?.dismissAllowingStateLoss()
            }

            // Posted so it runs after the first layout pass. Before that the button's x is still
            // 0, so the marker would sit at the left edge instead of over the 100% button.
            holder?.getView<RelativeLayout>(R.id.relativeBtn10)!!.post {
                setNormalPosition(percentLayout!!, holder.getView<RelativeLayout>(R.id.relativeBtn10).x)
            }
        }

        /**
         * 设置按钮背景
         */
        fun setPercentBtnBg(holder: ViewHolder?, position: Int) {
            // Position n paints percentBtn01 through percentBtnn in the selected colour and the
            // rest in grey, so the bar fills up to the chosen step. A value outside 1..10 changes
            // no colours. The click handlers only ever pass 1..10.
            when (position) {
                1 -> {
                    holder?.setBackgroundColor(R.id.percentBtn01, Color.parseColor("#5CB5F2"))
                    holder?.setBackgroundColor(R.id.percentBtn02, Color.parseColor("#F0F0F0"))
                    holder?.setBackgroundColor(R.id.percentBtn03, Color.parseColor("#F0F0F0"))
                    holder?.setBackgroundColor(R.id.percentBtn04, Color.parseColor("#F0F0F0"))
                    holder?.setBackgroundColor(R.id.percentBtn05, Color.parseColor("#F0F0F0"))
                    holder?.setBackgroundColor(R.id.percentBtn06, Color.parseColor("#F0F0F0"))
                    holder?.setBackgroundColor(R.id.percentBtn07, Color.parseColor("#F0F0F0"))
                    holder?.setBackgroundColor(R.id.percentBtn08, Color.parseColor("#F0F0F0"))
                    holder?.setBackgroundColor(R.id.percentBtn09, Color.parseColor("#F0F0F0"))
                    holder?.setBackgroundColor(R.id.percentBtn10, Color.parseColor("#F0F0F0"))
                }
                2 -> {
                    holder?.setBackgroundColor(R.id.percentBtn01, Color.parseColor("#5CB5F2"))
                    holder?.setBackgroundColor(R.id.percentBtn02, Color.parseColor("#5CB5F2"))
                    holder?.setBackgroundColor(R.id.percentBtn03, Color.parseColor("#F0F0F0"))
                    holder?.setBackgroundColor(R.id.percentBtn04, Color.parseColor("#F0F0F0"))
                    holder?.setBackgroundColor(R.id.percentBtn05, Color.parseColor("#F0F0F0"))
                    holder?.setBackgroundColor(R.id.percentBtn06, Color.parseColor("#F0F0F0"))
                    holder?.setBackgroundColor(R.id.percentBtn07, Color.parseColor("#F0F0F0"))
                    holder?.setBackgroundColor(R.id.percentBtn08, Color.parseColor("#F0F0F0"))
                    holder?.setBackgroundColor(R.id.percentBtn09, Color.parseColor("#F0F0F0"))
                    holder?.setBackgroundColor(R.id.percentBtn10, Color.parseColor("#F0F0F0"))
                }
                3 -> {
                    holder?.setBackgroundColor(R.id.percentBtn01, Color.parseColor("#5CB5F2"))
                    holder?.setBackgroundColor(R.id.percentBtn02, Color.parseColor("#5CB5F2"))
                    holder?.setBackgroundColor(R.id.percentBtn03, Color.parseColor("#5CB5F2"))
                    holder?.setBackgroundColor(R.id.percentBtn04, Color.parseColor("#F0F0F0"))
                    holder?.setBackgroundColor(R.id.percentBtn05, Color.parseColor("#F0F0F0"))
                    holder?.setBackgroundColor(R.id.percentBtn06, Color.parseColor("#F0F0F0"))
                    holder?.setBackgroundColor(R.id.percentBtn07, Color.parseColor("#F0F0F0"))
                    holder?.setBackgroundColor(R.id.percentBtn08, Color.parseColor("#F0F0F0"))
                    holder?.setBackgroundColor(R.id.percentBtn09, Color.parseColor("#F0F0F0"))
                    holder?.setBackgroundColor(R.id.percentBtn10, Color.parseColor("#F0F0F0"))
                }
                4 -> {
                    holder?.setBackgroundColor(R.id.percentBtn01, Color.parseColor("#5CB5F2"))
                    holder?.setBackgroundColor(R.id.percentBtn02, Color.parseColor("#5CB5F2"))
                    holder?.setBackgroundColor(R.id.percentBtn03, Color.parseColor("#5CB5F2"))
                    holder?.setBackgroundColor(R.id.percentBtn04, Color.parseColor("#5CB5F2"))
                    holder?.setBackgroundColor(R.id.percentBtn05, Color.parseColor("#F0F0F0"))
                    holder?.setBackgroundColor(R.id.percentBtn06, Color.parseColor("#F0F0F0"))
                    holder?.setBackgroundColor(R.id.percentBtn07, Color.parseColor("#F0F0F0"))
                    holder?.setBackgroundColor(R.id.percentBtn08, Color.parseColor("#F0F0F0"))
                    holder?.setBackgroundColor(R.id.percentBtn09, Color.parseColor("#F0F0F0"))
                    holder?.setBackgroundColor(R.id.percentBtn10, Color.parseColor("#F0F0F0"))
                }
                5 -> {
                    holder?.setBackgroundColor(R.id.percentBtn01, Color.parseColor("#5CB5F2"))
                    holder?.setBackgroundColor(R.id.percentBtn02, Color.parseColor("#5CB5F2"))
                    holder?.setBackgroundColor(R.id.percentBtn03, Color.parseColor("#5CB5F2"))
                    holder?.setBackgroundColor(R.id.percentBtn04, Color.parseColor("#5CB5F2"))
                    holder?.setBackgroundColor(R.id.percentBtn05, Color.parseColor("#5CB5F2"))
                    holder?.setBackgroundColor(R.id.percentBtn06, Color.parseColor("#F0F0F0"))
                    holder?.setBackgroundColor(R.id.percentBtn07, Color.parseColor("#F0F0F0"))
                    holder?.setBackgroundColor(R.id.percentBtn08, Color.parseColor("#F0F0F0"))
                    holder?.setBackgroundColor(R.id.percentBtn09, Color.parseColor("#F0F0F0"))
                    holder?.setBackgroundColor(R.id.percentBtn10, Color.parseColor("#F0F0F0"))
                }
                6 -> {
                    holder?.setBackgroundColor(R.id.percentBtn01, Color.parseColor("#5CB5F2"))
                    holder?.setBackgroundColor(R.id.percentBtn02, Color.parseColor("#5CB5F2"))
                    holder?.setBackgroundColor(R.id.percentBtn03, Color.parseColor("#5CB5F2"))
                    holder?.setBackgroundColor(R.id.percentBtn04, Color.parseColor("#5CB5F2"))
                    holder?.setBackgroundColor(R.id.percentBtn05, Color.parseColor("#5CB5F2"))
                    holder?.setBackgroundColor(R.id.percentBtn06, Color.parseColor("#5CB5F2"))
                    holder?.setBackgroundColor(R.id.percentBtn07, Color.parseColor("#F0F0F0"))
                    holder?.setBackgroundColor(R.id.percentBtn08, Color.parseColor("#F0F0F0"))
                    holder?.setBackgroundColor(R.id.percentBtn09, Color.parseColor("#F0F0F0"))
                    holder?.setBackgroundColor(R.id.percentBtn10, Color.parseColor("#F0F0F0"))
                }
                7 -> {
                    holder?.setBackgroundColor(R.id.percentBtn01, Color.parseColor("#5CB5F2"))
                    holder?.setBackgroundColor(R.id.percentBtn02, Color.parseColor("#5CB5F2"))
                    holder?.setBackgroundColor(R.id.percentBtn03, Color.parseColor("#5CB5F2"))
                    holder?.setBackgroundColor(R.id.percentBtn04, Color.parseColor("#5CB5F2"))
                    holder?.setBackgroundColor(R.id.percentBtn05, Color.parseColor("#5CB5F2"))
                    holder?.setBackgroundColor(R.id.percentBtn06, Color.parseColor("#5CB5F2"))
                    holder?.setBackgroundColor(R.id.percentBtn07, Color.parseColor("#5CB5F2"))
                    holder?.setBackgroundColor(R.id.percentBtn08, Color.parseColor("#F0F0F0"))
                    holder?.setBackgroundColor(R.id.percentBtn09, Color.parseColor("#F0F0F0"))
                    holder?.setBackgroundColor(R.id.percentBtn10, Color.parseColor("#F0F0F0"))
                }
                8 -> {
                    holder?.setBackgroundColor(R.id.percentBtn01, Color.parseColor("#5CB5F2"))
                    holder?.setBackgroundColor(R.id.percentBtn02, Color.parseColor("#5CB5F2"))
                    holder?.setBackgroundColor(R.id.percentBtn03, Color.parseColor("#5CB5F2"))
                    holder?.setBackgroundColor(R.id.percentBtn04, Color.parseColor("#5CB5F2"))
                    holder?.setBackgroundColor(R.id.percentBtn05, Color.parseColor("#5CB5F2"))
                    holder?.setBackgroundColor(R.id.percentBtn06, Color.parseColor("#5CB5F2"))
                    holder?.setBackgroundColor(R.id.percentBtn07, Color.parseColor("#5CB5F2"))
                    holder?.setBackgroundColor(R.id.percentBtn08, Color.parseColor("#5CB5F2"))
                    holder?.setBackgroundColor(R.id.percentBtn09, Color.parseColor("#F0F0F0"))
                    holder?.setBackgroundColor(R.id.percentBtn10, Color.parseColor("#F0F0F0"))
                }
                9 -> {
                    holder?.setBackgroundColor(R.id.percentBtn01, Color.parseColor("#5CB5F2"))
                    holder?.setBackgroundColor(R.id.percentBtn02, Color.parseColor("#5CB5F2"))
                    holder?.setBackgroundColor(R.id.percentBtn03, Color.parseColor("#5CB5F2"))
                    holder?.setBackgroundColor(R.id.percentBtn04, Color.parseColor("#5CB5F2"))
                    holder?.setBackgroundColor(R.id.percentBtn05, Color.parseColor("#5CB5F2"))
                    holder?.setBackgroundColor(R.id.percentBtn06, Color.parseColor("#5CB5F2"))
                    holder?.setBackgroundColor(R.id.percentBtn07, Color.parseColor("#5CB5F2"))
                    holder?.setBackgroundColor(R.id.percentBtn08, Color.parseColor("#5CB5F2"))
                    holder?.setBackgroundColor(R.id.percentBtn09, Color.parseColor("#5CB5F2"))
                    holder?.setBackgroundColor(R.id.percentBtn10, Color.parseColor("#F0F0F0"))
                }
                10 -> {
                    holder?.setBackgroundColor(R.id.percentBtn01, Color.parseColor("#5CB5F2"))
                    holder?.setBackgroundColor(R.id.percentBtn02, Color.parseColor("#5CB5F2"))
                    holder?.setBackgroundColor(R.id.percentBtn03, Color.parseColor("#5CB5F2"))
                    holder?.setBackgroundColor(R.id.percentBtn04, Color.parseColor("#5CB5F2"))
                    holder?.setBackgroundColor(R.id.percentBtn05, Color.parseColor("#5CB5F2"))
                    holder?.setBackgroundColor(R.id.percentBtn06, Color.parseColor("#5CB5F2"))
                    holder?.setBackgroundColor(R.id.percentBtn07, Color.parseColor("#5CB5F2"))
                    holder?.setBackgroundColor(R.id.percentBtn08, Color.parseColor("#5CB5F2"))
                    holder?.setBackgroundColor(R.id.percentBtn09, Color.parseColor("#5CB5F2"))
                    holder?.setBackgroundColor(R.id.percentBtn10, Color.parseColor("#5CB5F2"))
                }
            }
        }

        /**
         * 平滑加载
         */
        private fun setAnimationShow(percentLayout: RelativeLayout, toXDelta: Float) {
            percentLayout.visible()
            // fillAfter holds the last frame until onAnimationEnd moves the view. The view is
            // moved with setNormalPosition before clearAnimation, so it lands at its new place
            // rather than jumping back to where it was before the animation.
            val animation = TranslateAnimation(percentLayout.x, toXDelta, 0f, 0f)
            // The slide lasts 500 ms. Tapping another step during it starts a new animation from
            // the marker's current x.
            animation.duration = 500
            animation.fillAfter = true
            animation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationEnd(animation: Animation?) {
                    // Runs when the slide finishes, with the target x it was given. This puts the
                    // marker at the same spot the first-layout post would for that button.
                    setNormalPosition(percentLayout, toXDelta)
                    percentLayout.clearAnimation()
                }

                override fun onAnimationRepeat(animation: Animation?) {
                }

                override fun onAnimationStart(animation: Animation?) {
                    percentLayout.visible(true)
                }
            })
            percentLayout.startAnimation(animation)
        }

        // Also used by the first-layout post, which is why it is not private. Both callers pass a
        // button's x as toXDelta.
        fun setNormalPosition(percentLayout: RelativeLayout, toXDelta: Float) {
            // The marker keeps its width and y and is shifted 8dp right of the button's x. For
            // example, with a button x of 120px and a density of 2, the left edge is 120 + 16 =
            // 136 and the right edge is 136 + width.
            percentLayout.layout(toXDelta.toInt() + SizeUtils.dp2px(percentLayout.context, 8f),
                    percentLayout.y.toInt(),
                    (toXDelta + percentLayout.width + SizeUtils.dp2px(percentLayout.context, 8f)).toInt(),
                    percentLayout.y.toInt() + percentLayout.height)
        }
    }, outsideCancelable = true)
}
