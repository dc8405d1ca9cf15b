/*
 * Loads work order index data over HTTP and builds the filter menu sections for work order lists.
 * getOrderIndexData converts three boolean flags with PConstant.isBoolean2Int and passes them to
 * DataManager.getWorkOrderIndex. It then hands the parsed OAWorkOrderIndexBean, or the error, to
 * the caller's callbacks. getFilterSection chooses sections by FilterSectionType; each private
 * helper appends one TitleFlowBean to a shared list, and the creation time section always comes
 * last.
 */
package com.app.zsha.oa.workorder.db

import com.app.zsha.biz.CommonHttpBiz
import com.app.zsha.dialog.RequestLoadingDialog
import com.app.zsha.dialog.widget.TitleFlowBean
import com.app.zsha.oa.config.PConstant
import com.app.zsha.oa.http.DataManager
import com.app.zsha.oa.workorder.bean.OAWorkOrderIndexBean

object DbResponse4OaWorkOrder {

    /**
     * 获取工单首页数据
     */
    fun getOrderIndexData(
        loadingDialog: RequestLoadingDialog?,
        isXuanShang: Boolean = false,
        isOrderByDepartment: Boolean = false,
        isDoing: Boolean = false,
        onError: ((msg: String, code: Int) -> Unit)? = null,
        onSuccess: (data: OAWorkOrderIndexBean) -> Unit
    ) {
        // Both callbacks are registered before request is called; onError is optional, so a
        // failure reaches the caller only when one is passed.
        CommonHttpBiz(OAWorkOrderIndexBean::class.java)
            .onSuccess { bean ->
                onSuccess.invoke(bean)
            }.onError { msg, code ->
                onError?.invoke(msg, code)
            }.request(
                "Api/Task/TaskIndex",
                DataManager.getWorkOrderIndex(
                    PConstant.isBoolean2Int(isXuanShang, 2),
                    PConstant.isBoolean2Int(isOrderByDepartment, 2),
                    PConstant.isBoolean2Int(isDoing, 2)
                ),
                loadingDialog
            )
    }

    /**
     * 获取筛选菜单数据
     */
    fun getFilterSection(type: FilterSectionType): List<TitleFlowBean> {
        val list = mutableListOf<TitleFlowBean>()
        // Sections are appended in display order, so PERSONAL_ING gives three sections: 参与类型,
        // 工单进度, 创建时间.
        when (type) {
            FilterSectionType.PERSONAL_ING -> {
                addFilterTypeSection(list)
                addFilterProgressSection(list)
            }
            FilterSectionType.ALL_ING -> {
                addFilterProgressSection(list)
            }
            FilterSectionType.PERSONAL_ED -> {
                addFilterTypeSection(list)
                addFilterResultSection(list)
            }
            FilterSectionType.ALL_ED -> {
                addFilterResultSection(list)
            }
            else->{}
        }
        // This runs for every type, so a type matched by none of the branches gets only the time
        // section.
        addFilterTimeSection(list)
        return list
    }

    /**
     * Each option pairs a string id with a label, and key names the filter that the chosen id
     * belongs to.
     */
    private fun addFilterResultSection(titleFlows: MutableList<TitleFlowBean>) {
        val list = mutableListOf<TitleFlowBean.IdName>()
        list.add(TitleFlowBean.IdName("0", "审核通过"))
        list.add(TitleFlowBean.IdName("1", "审核失败"))
        list.add(TitleFlowBean.IdName("2", "已过期"))
        titleFlows.add(TitleFlowBean("工单状态", list, key = "status"))
    }

    private fun addFilterTypeSection(titleFlows: MutableList<TitleFlowBean>) {
        val list = mutableListOf<TitleFlowBean.IdName>()
        list.add(TitleFlowBean.IdName("0", "参与人"))
        list.add(TitleFlowBean.IdName("1", "发布人"))
        list.add(TitleFlowBean.IdName("2", "审核人"))
        titleFlows.add(TitleFlowBean("参与类型", list, key = "join"))
    }

    private fun addFilterProgressSection(titleFlows: MutableList<TitleFlowBean>) {
        val list = mutableListOf<TitleFlowBean.IdName>()
        list.add(TitleFlowBean.IdName("0", "0%"))
        list.add(TitleFlowBean.IdName("1", "1-30%"))
        list.add(TitleFlowBean.IdName("2", "31-50%"))
        list.add(TitleFlowBean.IdName("3", "51-80%"))
        list.add(TitleFlowBean.IdName("4", "81-99%"))
        list.add(TitleFlowBean.IdName("5", "100%"))
        titleFlows.add(TitleFlowBean("工单进度", list, key = "progress"))
    }

    private fun addFilterTimeSection(titleFlows: MutableList<TitleFlowBean>) {
        val list = mutableListOf<TitleFlowBean.IdName>()
        val start = TitleFlowBean.IdName("0", "开始时间")
        // The end option's id is Long.MAX_VALUE as text, "9223372036854775807", and the start uses
        // "0", so the default pair spans from 0 to the largest Long.
        val end = TitleFlowBean.IdName("${Long.MAX_VALUE}", "结束时间")
        // Each time option stores a copy of its own starting values in copyIdName, taken before
        // the option is added to the list.
        start.copyIdName = start.copy()
        end.copyIdName = end.copy()
        list.add(start)
        list.add(end)
        titleFlows.add(TitleFlowBean("创建时间", list, key = "time"))
    }


}
