/*
 * A titled group of id/name items with selection flags. When minSelect is 1, construction leaves
 * only the first non-add item selected. Add-button items never start selected.
 */
package com.app.zsha.dialog.widget

data class TitleFlowBean(
    var title: String, var items: MutableList<IdName>,
    //最少可选的数量 -1不限制, 1只能单选
    var minSelect: Int = -1,
    //是否当前选择 是老板或者负责人，则对应的选择另一个也不能操作
    var autoLinkSelectModel: Boolean = false,
    //item的唯一键值，跟随着整个对象的传递，在选择操作的时候匹配关联的对象
    var key: String = ""
) {

    init {
        if (minSelect == 1) {
            resetOnlySelectFirst()
        }
    }


    /**
     * Clears every flag, then selects the first item that is not an add button. If there is no
     * such item, nothing stays selected. Returns this so calls can be chained.
     */
    fun resetOnlySelectFirst(): TitleFlowBean {
        items.forEach {
            it.select = false
        }
        items.firstOrNull { !it.isAdd }?.select = true
        return this
    }

    data class IdName(
        var id: String,
        var name: String,
        //是否是全部
        var isAll: Boolean = false,
        //是否当前选择
        var select: Boolean = false,
        //是否是添加按钮
        var isAdd: Boolean = false
    ) {
        /**
         * Runs after the constructor arguments are assigned, so an add button passed with select
         * true ends up unselected.
         */
        init {
            if (isAdd) select = false
        }

        var copyIdName: IdName? = null

        // 复制当前数据，不包含 copyIdName
        fun copy(): IdName = IdName(id, name, isAll, select, isAdd)
    }
}
