/*
 * Binds one overtime rule per row, showing its title, the names of its related classes, delete and
 * edit buttons, and a nested list of overtime multipliers. The nested list is rebuilt on every
 * bind from three sources, in this order: the daily multiple, then each date in the holiday rule
 * JSON, then each date in the custom rule JSON. Clicks on the row and clicks inside the nested
 * list both report the rule through selectOfficeItem. The two buttons report through
 * onClickDelClassBtn and onClickEditClassBtn.
 */
package com.app.zsha.oa.attendance.adapter

import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import com.app.zsha.R
import com.app.zsha.extend.setOnItemViewClickListener
import com.app.zsha.extend.setOnRxClickListener
import com.app.zsha.oa.attendance.bean.OAOvertimeItemBean
import com.app.zsha.oa.attendance.bean.PostDataToServerOvertime
import com.app.zsha.oa.attendance.bean.RestSignSalaryBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson

class OaAttendanceOvertimeRulesIndexItemAdapter(data: MutableList<RestSignSalaryBean>) :
        BaseQuickAdapter<RestSignSalaryBean, BaseViewHolder>(R.layout.item_oa_attendance_overtime_item, data) {

    /**
     * Called with the rule when the row, or any row of its nested list, is clicked. While it is
     * null, those clicks do nothing.
     */
    var selectOfficeItem: ((RestSignSalaryBean) -> Unit)? = null

    var onClickDelClassBtn: ((RestSignSalaryBean, Int) -> Unit)? = null

    var onClickEditClassBtn: ((RestSignSalaryBean) -> Unit)? = null

    override fun convert(helper: BaseViewHolder, item: RestSignSalaryBean) {
        // The position is read at bind time and passed to the delete callback, so it is the row's
        // index as of its last bind.
        val position = helper.adapterPosition
        helper.setText(R.id.item_overtime_name, item.title.toString())
                .setText(R.id.item_manage_class_department_name_tv, "相关班组：" + getAboutClassNames(item))
                ?.setOnItemViewClickListener {
                    selectOfficeItem?.invoke(item)
                }
        helper.setOnRxClickListener(R.id.deleteClassBtn) {
            onClickDelClassBtn?.invoke(item, position)
        }
        helper.setOnRxClickListener(R.id.editClassBtn) {
            onClickEditClassBtn?.invoke(item)
        }
        val dateRecyclerView = helper.getView<RecyclerView>(R.id.dateRecyclerView)
        val listData = arrayListOf<OAOvertimeItemBean>()
        // A blank daily multiple adds no row, so a rule with no multiple and no dates shows an
        // empty nested list.
        if (item.overtimeMultiple.isNotEmpty()) listData.add(OAOvertimeItemBean("日常加班(工作日或周末)", item.overtimeMultiple.toString()))
        if (item.holidayRule.isNotEmpty()) {
            val holidayRule = if (!TextUtils.isEmpty(item.holidayRule)) {
                try {
                    // If Gson cannot parse the JSON string, the exception is logged and the result
                    // is null, so this rule adds no rows and the bind still completes.
                    Gson().fromJson(item.holidayRule, PostDataToServerOvertime::class.java)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            } else null
            holidayRule?.let { setListData(1, it, listData) }
        }
        if (item.customRule.isNotEmpty()) {
            val customRule = if (!TextUtils.isEmpty(item.customRule)) {
                try {
                    Gson().fromJson(item.customRule, PostDataToServerOvertime::class.java)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            } else null
            customRule?.let { setListData(2, it, listData) }
        }
        // A new nested adapter is set on every bind, replacing whatever adapter the recycled view
        // held before.
        val adapter = OaAttendanceOverTimeRulesContentAdapter(listData)
        dateRecyclerView.adapter = adapter
        adapter.selectOfficeItem = {
            selectOfficeItem?.invoke(item)
        }
    }

    /**
     * 获取 相关班组名称
     */
    private fun getAboutClassNames(bean: RestSignSalaryBean): String {
        val buffer = StringBuffer("")
        bean.setList.let {
            buffer.apply {
                // A null or empty setList gives 无. Otherwise the names are joined with commas and
                // no comma comes before the first, so names A, B and C give A,B,C.
                if (it.isNullOrEmpty()) {
                    buffer.append("无")
                } else {
                    it.forEachIndexed { index, info ->
                        if (buffer.isNullOrEmpty()) {
                            buffer.append(info.name)
                        } else {
                            buffer.append("," + info.name)
                        }
                    }
                }
            }
        }
        return buffer.toString()
    }

    /**
     * Type 1 labels rows as holidays and any other value labels them as custom. Each date in
     * data.date adds one row with the same multiple, so a date of year Y, month M and day D under
     * type 1 reads 节假日（Y年M月D日）. A null or empty date list adds nothing.
     */
    fun setListData(type: Int, data: PostDataToServerOvertime, mListData: MutableList<OAOvertimeItemBean>) {
        data.date.apply {
            if (this != null && !this.isEmpty()) {
                for (bean in this) {
                    mListData.add(OAOvertimeItemBean("${if (type == 1) "节假日" else "自定义"}（${bean.year}年${bean.month}月${bean.day}日）", data.multiple.toString()))
                }
            }
        }
    }
}
