/*
 * Binds filter groups, each a title plus a flow of selectable tags, into RecyclerView rows. Tag
 * clicks change the shared `listener.data` beans in place. The refresh helpers then update only
 * the affected tag views, so no full rebind is needed. The group's `minSelect` decides the mode: a
 * value of 1 gives single choice and any other value gives multiple choice with an "all" tag. Each
 * click reports its row and tag index to `listener.onItemTagSelect`.
 */
package com.app.zsha.dialog.widget

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.app.zsha.R
import com.app.zsha.adapter.baseadapter.RecyclerViewAdapter
import com.app.zsha.extend.gone
import com.app.zsha.extend.visible
import com.yuyh.easyadapter.recyclerview.EasyRVHolder
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout

class FlowFilterAdapter(
    private val rv: RecyclerView,
    context: Context,
    layoutResId: IntArray,
    private val listener: FlowFilterConvertListener,
    private val dialog: BaseNiceDialog?
) : RecyclerViewAdapter<TitleFlowBean>(context, *layoutResId) {

    // 支持多选
    fun refreshMultipleSelect(tfl: TagFlowLayout, position: Int, item: TitleFlowBean.IdName) {
        //全部刷新
        var boolean: Boolean //列表下的选中状态 | 全部
        // The group is found by the identity of the clicked item, and `position` is only a
        // fallback. This still works if the row position has gone stale.
        with((listener.data!!.firstOrNull { group -> group.items.any { it === item } } ?: listener.data!![position]).items) {
            // Clicking an "all" tag copies its new state to every tag in the group.
            if (item.isAll) {
                forEachIndexed { index, idName ->
                    if (idName.select != item.select) {
                        idName.select = item.select
                        refreshFlowItem(tfl, index, idName)
                    }
                }
            } else {
                // Inside `apply`, `this` is the number of "all" tags and `size` is the group size.
                // The "all" tags are turned on only when every ordinary tag is selected. For
                // example, with 4 tags including 1 "all" tag, all 3 of the others must be
                // selected.
                filter { it.isAll }.size.takeIf { size -> size > 0 }?.apply {
                    val isAllItemSelect = filter { !it.isAll && it.select }.size
                    // 列表下的选中状态取决于 是否 列表子item是否全部选中
                    boolean = isAllItemSelect == size - this

                    forEachIndexed { index, idName ->
                        if (idName.isAll && idName.select != boolean) {
                            idName.select = boolean
                            refreshFlowItem(tfl, index, idName)
                        }
                    }
                }
            }
        }
    }

    // 简单单选
    fun refreshSimpleSelect(tfl: TagFlowLayout, position: Int, item: TitleFlowBean.IdName) {
        // Single choice works by clearing every selected tag, refreshing each one, and then
        // selecting only the clicked item.
        with((listener.data!!.firstOrNull { group -> group.items.any { it === item } } ?: listener.data!![position]).items) {
            forEachIndexed { index, idName ->
                if (idName.select) {
                    idName.select = false
                    refreshFlowItem(tfl, index, idName)
                }
            }
            item.select = true
            refreshFlowItem(tfl, indexOf(item), item)
        }
    }

    private fun refreshAutoLinkSelect(tfl: TagFlowLayout, position: Int, item: TitleFlowBean.IdName) {
        // Selects every tag up to and including the clicked one and clears the tags after it. For
        // example, clicking index 2 selects indices 0 to 2.
        with(listener.data!![position].items) {
            indexOf(item).apply {
                forEachIndexed { index, idName ->
                    val bol = index <= this
                    if (bol != idName.select) {
                        // 关联
                        idName.select = bol
                        refreshFlowItem(tfl, index, idName)
                    }
                }
            }
        }
    }

    private fun refreshFlowItem(tfl: TagFlowLayout, pos: Int, item: TitleFlowBean.IdName) {
        // This guard skips positions that have no laid-out child view yet. Their state comes from
        // the bean the next time the row is bound.
        if (tfl.childCount > pos && tfl.getChildAt(pos) != null) {
            tfl.getChildAt(pos).apply {
                // Add tags show `tv_add` rather than `tv_tag`, so they carry no selected look.
                if (!item.isAdd) {
                    this.findViewById<TextView>(R.id.tv_tag).isSelected = item.select
                }
            }
        }
    }

    override fun onBindData(viewHolder: EasyRVHolder?, position: Int, itemTitle: TitleFlowBean) {
        if (viewHolder != null) {
            viewHolder.setText(io.rong.imkit.R.id.tv_title, itemTitle.title)
            viewHolder.getView<TagFlowLayout>(R.id.tfl_flow).apply {
                val tfl = this
                // A new TagAdapter is built on every bind. The initial selected looks come from
                // each bean's `select` flag.
                adapter = object : TagAdapter<TitleFlowBean.IdName>(itemTitle.items) {
                    override fun getView(
                        parent: FlowLayout?,
                        tagIndex: Int,
                        item: TitleFlowBean.IdName
                    ): View {
                        val itemView = LayoutInflater.from(listener.context).inflate(R.layout.item_flow_tag, null)
                        val tvTag = itemView.findViewById<TextView>(R.id.tv_tag)
                        val tvAdd = itemView.findViewById<TextView>(R.id.tv_add)
                        if (item.isAdd) {
                            tvAdd.visible()
                            tvTag.gone()
                        } else {
                            tvAdd.gone()
                            tvTag.visible()
                        }
                        tvTag.text = item.name
                        // 设置选中事件
                        tvTag.isSelected = item.select
                        tvTag.setOnClickListener {
                            // With a `minSelect` of 1, the callback fires before the refresh and
                            // only for a tag that is not yet selected. Clicking the tag that is
                            // already selected does nothing.
                            when (itemTitle.minSelect) {
                                1 -> {
                                    if (!item.select) {
                                        listener.onItemTagSelect?.invoke(position, tagIndex, rv.adapter as? RecyclerViewAdapter<TitleFlowBean>)
                                        refreshSimpleSelect(tfl, position, item)
                                    }
                                }
                                else -> {
                                    // In multiple choice, the state is toggled and the group is
                                    // synced before the callback. The callback therefore sees the
                                    // updated selection.
                                    item.select = !item.select
                                    tvTag.isSelected = item.select
                                    refreshMultipleSelect(tfl, position, item)
                                    listener.onItemTagSelect?.invoke(position, tagIndex, rv.adapter as? RecyclerViewAdapter<TitleFlowBean>)
                                }
                            }
                        }
                        // An add tag only reports the click and never changes the selection.
                        tvAdd.setOnClickListener {
                            listener.onItemTagSelect?.invoke(position, tagIndex, rv.adapter as? RecyclerViewAdapter<TitleFlowBean>)
                        }
                        return itemView
                    }
                }
            }
        }
    }
}
