/*
 * Fills a rest-day picker dialog. It sets the optional title and header, shows `data` in a grid
 * through `OaAttendanceSelectedRestDayAdapter`, and wires up cancel and confirm. The adapter
 * receives this object as well as the context. On confirm the code reads `dataSelected`, checks
 * how many days are chosen against `type`, joins their `restDayValue` strings and hands the text
 * to `listener` before closing.
 */
package com.app.zsha.dialog.widget

import android.content.Context
import android.graphics.Color
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import com.app.zsha.R
import com.app.zsha.extend.toast
import com.app.zsha.oa.attendance.bean.OADayRestBean
import com.app.zsha.utils.SizeUtils
import com.app.zsha.utils.SpaceItemGDecoration

class OaRestDayConvertListener(private val context: Context,
                                        private val title: String?,
                                        private val headTitle: String?,
                                        private val headTitleColor: String?,
                                        private val spanCount: Int,
                                        val type: Int?,
                                        val dataSelected: MutableList<OADayRestBean>,
                                        val data: MutableList<OADayRestBean>,
                                        private val space: Float,
                                        private val listener: ((String) -> Unit)? ) : ViewConvertListener() {

    override fun convertView(holder: ViewHolder?, dialog: BaseNiceDialog?) {
        val mRecyclerView = holder?.getView<RecyclerView>(R.id.dayRv)
        // A null title leaves `body_title` as laid out and an empty one hides it; the title text
        // itself is never set here.
        if(title != null)  holder?.setVisibility(R.id.body_title, title.isNotEmpty())
        if (!TextUtils.isEmpty(headTitle))  holder?.setText(R.id.messageTitle, headTitle)
        // `Color.parseColor` throws `IllegalArgumentException` for a string it cannot parse.
        if (!TextUtils.isEmpty(headTitleColor))  holder?.setTextColor(R.id.messageTitle, Color.parseColor(headTitleColor))
        val gridLayoutManager = GridLayoutManager(this@OaRestDayConvertListener.context, spanCount)
        mRecyclerView?.layoutManager = gridLayoutManager
         mRecyclerView?.adapter  = OaAttendanceSelectedRestDayAdapter(this@OaRestDayConvertListener, this@OaRestDayConvertListener.context, intArrayOf(R.layout.item_dialog_oa_attendance_people_selected_rest_day)).apply {
            this.addAll(this@OaRestDayConvertListener.data)
        }

        holder?.setOnRxClickListener(R.id.tv_cancel) {
            dialog?.dismissAllowingStateLoss()
        }
        mRecyclerView?.addItemDecoration(SpaceItemGDecoration(SizeUtils.dp2px(this@OaRestDayConvertListener.context, space), spanCount))
        holder?.setOnRxClickListener(R.id.tv_confirm) {
            // With nothing selected, the listener is skipped and the dialog simply closes below.
            if (this@OaRestDayConvertListener.dataSelected.size > 0) {
                val stringBuffer = StringBuffer("")
                // type 1 takes a single day, any other type needs at least two joined with "、"
                if (type == null || type != 1)  {
                    if (this@OaRestDayConvertListener.dataSelected.size < 2) {
                        context.toast("请选择两个日期为休息日")
                        // Returning here keeps the dialog open so the user can pick again.
                        return@setOnRxClickListener
                    }
                    for ((index, bean) in this@OaRestDayConvertListener.dataSelected.withIndex()) {
                        // Selected days A and B give "A、B".
                        if (index == 0) {
                            stringBuffer.append(bean.restDayValue)
                        } else {
                            stringBuffer.append("、" + bean.restDayValue)
                        }
                    }
                }else {
                    // Only the first selected day is sent; any further selections are ignored.
                    stringBuffer.append(dataSelected[0].restDayValue)
                }

                this@OaRestDayConvertListener.listener?.invoke(stringBuffer.toString())
            }
            dialog?.dismissAllowingStateLoss()
        }
    }
}
