/*
 * Builds a filter screen as a RecyclerView whose rows alternate between a title header and a
 * nested grid of checkbox options, both read from a map keyed by row position. Odd rows get a
 * fresh inner option adapter on each bind, and every checkbox toggle writes straight into the
 * outer adapter's shared selection lists, which the inner adapter reads back to restore checked
 * state. Rows 5 and 7 hold flow-type lists that show only eight cells when longer, the eighth
 * being an expand icon; tapping it sets an outer flag so later rebinds keep the full list.
 */
package com.app.zsha.oa.approve.adapter

import android.content.Context
import android.graphics.Rect
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import com.app.zsha.R
import com.app.zsha.oa.approve.model.FlowTypeListModel
import com.xclcharts.common.DensityUtil

/**
 * Outer adapter; ApproveOptionAdapter is an inner class so it can read and write the selection
 * lists and expand flags declared here.
 */
class ApproveAllFilterAdapter(recyclerView: RecyclerView) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val mContext: Context = recyclerView.context
    private var mAdapter: ApproveOptionAdapter? = null
    private var mOnItemClickListener: OnItemClickListener? = null
    /**
     * Column count for each option grid; it is only read when a grid first gets its layout
     * manager, so calling setCount after grids exist leaves them unchanged.
     */
    private var count = 4
    /**
     * Row position to content: a String title for even positions, and an Array of strings or a
     * list of flow-type items for odd positions; a missing key yields null, which leaves the title
     * unset or the grid empty.
     */
    internal var mDataMap: HashMap<Int, Any?>? = null
    /**
     * Level and status selections are stored as option index plus one, so checking the third
     * option of row 1 adds 3 here; flow-type selections below store typeId strings instead.
     */
    var mSelectedLevel = mutableListOf<Int>()
    var mSelectedStatus = mutableListOf<Int>()
    var mSelectedFlowType = mutableListOf<String>()

    /**
     * Expand flags for rows 5 and 7; once set by tapping the expand cell they stay true, and
     * resetDatas does not clear them.
     */
    internal  var isShowPersonalAll = false
    internal  var isShowAffairsAll = false
    private var isRadioButton = false

    fun setDatas(dataMap: HashMap<Int, Any?>?) {
        mDataMap = dataMap
        notifyDataSetChanged()
    }

    fun setCount(count: Int) {
        this.count = count
    }

    /**
     * Unchecks the level, status and flow type options by rebinding every grid with a fresh inner
     * adapter.
     */
    fun resetDatas() {
        mSelectedLevel.clear()
        mSelectedStatus.clear()
        mSelectedFlowType.clear()
        notifyDataSetChanged()

    }

    /**
     * 注意采用标志位来区分，Header与ViewHolder
     */
    override fun getItemViewType(position: Int): Int {
        // Even positions map to type 0 (title header) and odd ones to type 1 (option grid); e.g.
        // position 4 is a header and position 5 is the flow-type grid below it.
        return position % 2
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        if (viewType == 0) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.approve_all_filter_parent, parent, false)
            holder = ParentViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.approve_all_filter_child, parent, false)
            holder = ChildViewHolder(view)
        }
        return holder
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val o = mDataMap?.get(position)
        if (holder is ParentViewHolder) {
            if (o is String) {
                holder.mTvTitle.text = o
            }
        } else if (holder is ChildViewHolder) {
            // An existing grid keeps its layout manager and spacing instead of getting them again.
            if (holder.mRecyclerView.layoutManager == null) {
                setGridLayoutManager(holder.mRecyclerView)
            }
            // A new inner adapter per bind; each checkbox is restored from the selected lists.
            mAdapter = ApproveOptionAdapter()
            holder.mRecyclerView.adapter = mAdapter
            if (o is List<*>) {
                // For row 5, a list of, say, 12 items is cut to its first 8 until
                // isShowPersonalAll is set; the early return keeps the generic setDatas below from
                // overwriting this.
                if (position == 5) {
                    if (o.size > 8 && !isShowPersonalAll) {
                        mAdapter?.setDatas(o.subList(0, 8), position)
                    } else {
                        mAdapter?.setDatas(o, position)
                    }
                    return
                }
                // Same cut to 8 items for row 7, controlled by isShowAffairsAll.
                if (position == 7) {
                    if (o.size > 8 && !isShowAffairsAll) {
                        mAdapter?.setDatas(o.subList(0, 8), position)
                    } else {
                        mAdapter?.setDatas(o, position)
                    }
                    return
                }
            }
            // Rows 1 and 3 and any non-list data pass through unchanged; the inner adapter decides
            // how to count and label them.
            mAdapter?.setDatas(o, position)
        }
    }

    override fun getItemCount(): Int {
        // The count is the number of map entries, so every row finds its content only if the keys
        // run from 0 to size minus 1 without gaps.
        return if (mDataMap != null) mDataMap!!.size else 0
    }

    private fun setGridLayoutManager(recyclerView: RecyclerView) {
        // The 10 dp spacing, converted to pixels, is added together with the layout manager, so
        // the null check in onBindViewHolder also keeps the decoration from stacking on a reused
        // grid.
        recyclerView.layoutManager = GridLayoutManager(mContext, count)
        recyclerView.addItemDecoration(SpacesItemDecoration(DensityUtil.dip2px(mContext, 10f)))
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        mOnItemClickListener = onItemClickListener
    }

    private class ParentViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val mTvTitle: TextView = view.findViewById<View>(R.id.tv_title) as TextView
    }

    private class ChildViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val mRecyclerView: RecyclerView = view.findViewById<View>(R.id.recycler_view) as RecyclerView

    }

    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }

    /**
     * 设置每个间位的大小
     */
    class SpacesItemDecoration(private val space: Int) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            // Only right and bottom offsets are set, so each cell gets a gap after it and below
            // it, with none on its left or top edge.
            outRect.right = space
            outRect.bottom = space
        }
    }

    /**
     * Option grid for one row; mPosition records which outer row it serves (1 level, 3 status, 5
     * or 7 flow type) and so picks which selection list is read and written.
     */
    inner class ApproveOptionAdapter : RecyclerView.Adapter<ApproveOptionAdapter.RecyclerHolder>() {
        var mDatas: Any? = null
        var mPosition: Int? = null
        private var isRadioButton = false
        fun setDatas(data: Any?, position: Int?) {
            mDatas = data
            mPosition = position
            notifyDataSetChanged()
        }

        fun setDatas(data: Any?, position: Int?, isRadioButton: Boolean) {
            mDatas = data
            mPosition = position
            this.isRadioButton = isRadioButton
            notifyDataSetChanged()

        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.approve_all_filter_child_item, parent, false)
            return RecyclerHolder(view)
        }

        override fun onBindViewHolder(holder: RecyclerHolder, position: Int) {
            // The old listener is detached first, so a recycled binding does not receive this change.
            holder.mCheckBox.setOnCheckedChangeListener(null)
            // Checked state comes from the shared lists, not the view, so it survives rebinding
            // with a new inner adapter.
            holder.mCheckBox.isChecked = isOptionSelected(position)
            when (mDatas) {
                is Array<*> -> {
                    holder.mCheckBox.text = (mDatas as Array<String>)[position]
                }
                is List<*> -> {
                    holder.mCheckBox.text = (mDatas as List<FlowTypeListModel.FlowTypeListModelItem>)[position].name
                }
            }
            // While row 5 is collapsed, the cell at index 7 hides its checkbox and shows the
            // expand icon instead; other cells show the checkbox. Visibility is only set for rows
            // 5 and 7.
            if (mPosition != null && mPosition == 5) {
                if (position == 7 && !isShowPersonalAll) {
                    holder.mCheckBox.visibility = View.GONE
                    holder. mIvOpen.visibility = View.VISIBLE

                } else {
                    holder.mCheckBox.visibility = View.VISIBLE
                    holder. mIvOpen.visibility = View.GONE
                }
            }
            if (mPosition != null && mPosition == 7) {
                if (position == 7 && !isShowAffairsAll) {
                    holder.mCheckBox.visibility = View.GONE
                    holder. mIvOpen.visibility = View.VISIBLE

                } else {
                    holder.mCheckBox.visibility = View.VISIBLE
                    holder. mIvOpen.visibility = View.GONE
                }
            }


            // Checking adds and unchecking removes this cell's value; remove on a list of Int
            // removes the first matching element, not the item at that index.
            holder.mCheckBox.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
                override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
                    val pos = mPosition
                    if (isChecked) {
                        when (pos) {
                            1 -> {
                                mSelectedLevel.add(position + 1)
                            }
                            3 -> {
                                mSelectedStatus.add(position + 1)
                            }
                            5, 7 -> {
                                mSelectedFlowType.add((mDatas as List<FlowTypeListModel.FlowTypeListModelItem>)[position].typeId!!)
                            }
                        }
                    } else {
                        when (pos) {
                            1 -> {
                                mSelectedLevel.remove(position + 1)
                            }
                            3 -> {
                                mSelectedStatus.remove(position + 1)
                            }

                            5, 7 -> {
                                mSelectedFlowType.remove((mDatas as List<FlowTypeListModel.FlowTypeListModelItem>)[position].typeId!!)
                            }
                        }
                    }
                }

            })
            // Tapping the expand cell sets the matching flag and swaps mDatas for the full list
            // from mDataMap, then refreshes only this grid; taps on other cells do nothing here,
            // since toggles arrive through the checkbox listener.
            holder.itemView.setOnClickListener {
                if (position == 7 && mPosition == 5) {
                    isShowPersonalAll = true
                    mDatas = mDataMap?.get(mPosition!!)
                    notifyDataSetChanged()
                } else if(position==7 && mPosition==7){
                    isShowAffairsAll=true

                    mDatas = mDataMap?.get(mPosition!!)
                    notifyDataSetChanged()
                }

            }
        }

        override fun getItemCount(): Int {
            // Array data yields string labels and List data yields flow-type items; any other
            // value, including null, gives an empty grid.
            when (mDatas) {
                is Array<*> -> {
                    return (mDatas as Array<String>).size
                }
                is List<*> -> {
                    return (mDatas as List<FlowTypeListModel.FlowTypeListModelItem>).size
                }
                else -> {
                    return 0
                }
            }
        }

        /**
         * Index i is checked for rows 1 and 3 when i + 1 is in the matching list, and for rows 5
         * and 7 when that item's typeId is in mSelectedFlowType; cells of other rows are never
         * checked.
         */
        private fun isOptionSelected(index: Int): Boolean {
            return when (mPosition) {
                1 -> mSelectedLevel.contains(index + 1)
                3 -> mSelectedStatus.contains(index + 1)
                5, 7 -> {
                    val typeId = (mDatas as List<FlowTypeListModel.FlowTypeListModelItem>)[index].typeId
                    mSelectedFlowType.any { it == typeId }
                }
                else -> false
            }
        }

        inner class RecyclerHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val mCheckBox: CheckBox = itemView.findViewById<View>(R.id.cb_name) as CheckBox
            val mIvOpen: ImageView = itemView.findViewById<View>(R.id.iv_open) as ImageView
        }
    }
}
