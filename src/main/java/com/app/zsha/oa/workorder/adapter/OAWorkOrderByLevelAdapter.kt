/*
 * Shows work orders grouped by level, each group being one row with a header (level label and
 * count, a new badge and an optional claimable or claimed banner) and a nested list of that
 * group's orders. Whether a row is open is kept in the item's expand flag, which every bind reads
 * and the header toggle flips. Loading more is left to the owner: callbacks report the row
 * position, and convertPositionData later appends the loaded orders, recomputes showMore and opens
 * the row. Clicking an order opens its details, sometimes only after a permission check.
 * setOrderNum supplies the banner counts and the reward flag, then rebinds every row.
 */
package com.app.zsha.oa.workorder.adapter

import android.app.Activity
import android.graphics.drawable.Drawable
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.app.library.utils.LogUtil
import com.app.zsha.R
import com.app.zsha.db.DaoSharedPreferences
import com.app.zsha.db.SPUtils
import com.app.zsha.oa.activity.OATaskMineOrgoingActivity
import com.app.zsha.oa.bean.TaskListBean
import com.app.zsha.oa.workorder.bean.OAWorkOrderLevelItemBean
import com.app.zsha.oa.workorder.ui.OAWorkOrderDetailsNewActivity
import com.app.zsha.utils.SizeUtils
import com.app.zsha.utils.ToastUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * When isNeedTitle is true, rows may show the claimable or claimed banner, and the flag is also
 * passed to each child adapter through setStatus.
 */
class OAWorkOrderByLevelAdapter(
    data: MutableList<OAWorkOrderLevelItemBean>,
    private val isNeedTitle: Boolean = false
) : BaseQuickAdapter<OAWorkOrderLevelItemBean, BaseViewHolder>(R.layout.litem_level_head, data) {
    /**
     * Banner counts and the reward flag are set only through setOrderNum and are the same for
     * every row.
     */
    private var canGetNum = 0
    private var canNotGetNum = 0
    private var isXuanshang = false
    /**
     * Both callbacks get the row's current adapter position, read at click time, so they stay
     * right after rows above are inserted or removed.
     */
    var onLoadingMore: ((position: Int) -> Unit)? = null
    var onLoadingItem: ((position: Int) -> Unit)? = null

    /**
     * 面板数据
     * @param holder
     * @param item
     */
    override fun convert(holder: BaseViewHolder, item: OAWorkOrderLevelItemBean) {
        LogUtil.info(javaClass, "${holder.adapterPosition}==> $item")
        holder.setVisible(R.id.task_new_tips_tv, item.isNew())
        val sonRecyclerView = holder.getView<RecyclerView>(R.id.sonRecyclerView)
        //设置相同类型的item复用
        val recycledViewPool = RecyclerView.RecycledViewPool()
        // Up to 20 child views of view type 0 are kept for reuse; the pool is created on each
        // bind, so it serves only this row.
        recycledViewPool.setMaxRecycledViews(0, 20)
        sonRecyclerView.setRecycledViewPool(recycledViewPool)
        val sonAdapter = OAWorkOrderItemAdapter(item.getLevelOrderList())
        sonAdapter.run {
            onMoreClickListener = {
                onLoadingMore?.invoke(holder.adapterPosition)
            }
            setStatus(item.showMore, isNeedTitle)
        }
        // Vertical scrolling is turned off so that the outer list handles all scrolling while the
        // child list lays out at full height.
        sonRecyclerView.layoutManager = object : LinearLayoutManager(mContext) {
            override fun canScrollVertically(): Boolean {
                //实现listview嵌套RecycleView的滑动模式
                return false
            }
        }
        sonRecyclerView.adapter = sonAdapter
        sonAdapter.setOnItemClickListener { adapter, v, position ->
            val bean = adapter.data[position] as TaskListBean
            LogUtil.info(javaClass, "position=$position,item=$bean")
            // Inside OATaskMineOrgoingActivity, no permission check is made: the order is marked
            // as not new, its row is refreshed, the header badge is hidden and the details screen
            // opens.
            if ((mContext as Activity) is OATaskMineOrgoingActivity) {
                bean.isNew = 0
                sonAdapter.notifyItemChanged(position)
                OAWorkOrderDetailsNewActivity.launch(mContext, id = bean.id)
                holder.setVisible(R.id.task_new_tips_tv, false)
            } else {
                // Access rule: the originator always passes. A secret order ("1") needs the user's
                // id in look_secret_member. A non-secret order passes for managers or super
                // managers, and otherwise also needs membership in that list.
                val myId = DaoSharedPreferences.getInstance().userId
                //我是否是创建人
                val isOriginator = SPUtils.get(mContext, "originator", false) as Boolean
                //公司管理员，管理员
                val isSuperManager = SPUtils.get(mContext, "superManager", false) as Boolean
                val isManager = SPUtils.get(mContext, "manager", false) as Boolean
                //判断详情权限
                var isCanGoDetail: Boolean
                if (isOriginator) {
                    //如果是创建者则通过
                    isCanGoDetail = true
                } else {
                    if ("1" == bean.is_secret) {
                        //如果加密,判断是否是指定密创人
                        isCanGoDetail = bean.look_secret_member.contains(myId)
                    } else {
                        //如果没有加密,管理员可以通过.
                        isCanGoDetail =
                            if (isSuperManager || isManager) true else bean.look_secret_member.contains(
                                myId
                            )
                    }
                }
                // The reward flag from setOrderNum overrides a failed check, so any order opens in
                // that mode.
                if (isCanGoDetail || isXuanshang) {
                    OAWorkOrderDetailsNewActivity.launch(mContext, id = bean.id)
                } else {
                    ToastUtil.show(mContext, "您无权访问")
                }
            }
        }
        // Rows are recycled, so the banner is hidden first on every bind and shown again further
        // down only when its conditions hold.
        holder
            .setGone(R.id.topRelativeLayout, false)
            .setOnClickListener(R.id.openOrCloseTv, object : View.OnClickListener {
                override fun onClick(v: View) {
                    // A row that is not yet loaded asks its owner for data instead of toggling;
                    // convertPositionData then fills the row and opens it.
                    if (item.isInit()) {
                        //需要重新加载数据
                        onLoadingItem?.invoke(holder.adapterPosition)
                        return
                    }
                    val openOrCloseTv = holder.getView<TextView>(R.id.openOrCloseTv)
                    // The new state is written back to the item so that a later rebind (see the
                    // block near the end of convert) shows the row the same way.
                    if (!item.expand) {
                        openOrCloseTv.text = "收起"
                        item.expand = true
                        sonRecyclerView.visibility = View.VISIBLE
                    } else {
                        openOrCloseTv.text = "弹出"
                        item.expand = false
                        sonRecyclerView.visibility = View.GONE
                    }
                }
            })

        // The banner appears only for rows with orders and an isCanGet of 1 or 2; any other value
        // leaves it hidden.
        if (isNeedTitle) {
            //在顶部设置状态tv
            val levelOrderList = item.getLevelOrderList()
            if (!levelOrderList.isNullOrEmpty()) {
                when (item.isCanGet) {
                    1 -> {
                        //可领取
                        holder.setText(R.id.topTipTv, "可领取工单 " + canGetNum)
                            .setGone(R.id.topRelativeLayout, true)
                    }
                    2 -> {
                        //被领完
                        holder.setText(R.id.topTipTv, "被领完工单 " + canNotGetNum)
                            .setGone(R.id.topRelativeLayout, true)
                    }
                }
            }
        }
        setOrderTvItem(holder.getView<TextView>(R.id.taskLevelTv), item.taskLevel, item.taskCount)

        //这里先根据数据决定初始收起状态
        val openOrCloseTv = holder.getView<TextView>(R.id.openOrCloseTv)
        // Because views are reused, the toggle text and child visibility are restored from the
        // item on every bind, not left over from the previous row.
        if (item.expand) {
            // 目前处于展开状态.
            openOrCloseTv.text = "收起"
            sonRecyclerView.visibility = View.VISIBLE
        } else {
            // 目前处于收起状态.
            openOrCloseTv.text = "弹出"
            sonRecyclerView.visibility = View.GONE
        }
    }

    /**
     * 插入某个位置的指定的数据
     *
     * @param pos      当前需要新增数据的项在列表中的位置
     * @param itemData 当前需要新增的数据
     */
    fun convertPositionData(pos: Int, itemData: List<TaskListBean>?) {
        val size = data.size
        // A position outside the data range is ignored. A null itemData appends nothing, but
        // showMore is still recomputed and the row is still opened.
        if (pos >= 0 && size > pos) {
            val bean = getData().get(pos)
            var levelOrderList = bean.getLevelOrderList()
            levelOrderList.addAll(itemData ?: arrayListOf())
            val levelTaskIds = bean.levelTaskIds
            // The count of comma-separated ids is compared with the number of orders loaded so far.
            // With ids "1,2,3" and 2 orders loaded, showMore becomes true. With null ids it is false.
            val size = levelTaskIds?.split(",")?.size ?: 0
            bean.showMore = levelOrderList.size < size
            bean.expand = true
            notifyItemChanged(pos)
        }
    }

    /**
     * Null counts become 0. notifyDataSetChanged rebinds every row, so banners show the new counts
     * and clicks use the new flag.
     */
    fun setOrderNum(isXuanshang: Boolean, canGetNum: Int?, canNotGetNum: Int?) {
        this.isXuanshang = isXuanshang
        this.canGetNum = canGetNum ?: 0
        this.canNotGetNum = canNotGetNum ?: 0
        notifyDataSetChanged()
    }

    /**
     * Maps the level code to a label, colour and icon: 100 is self-built, then 5 to 1 are D, C, B,
     * A and S. For example, level 2 with 7 orders reads "A级工单：7" in orange. A null count shows 0.
     * Any other code changes nothing, so a recycled view keeps its previous label.
     */
    private fun setOrderTvItem(taskLevelTv: TextView?, orderLevel: Int?, orderSize: Int? = 0) {
        if (taskLevelTv == null) return
        when (orderLevel) {
            100 -> {
                taskLevelTv.text = "自建工单：" + (orderSize ?: 0)
                taskLevelTv.setTextColor(mContext.resources.getColor(R.color.font1))
                val drawableLeft = mContext.resources.getDrawable(R.drawable.icon_task_level_z)
                setDrawableLeft(taskLevelTv, drawableLeft)
            }
            5 -> {
                taskLevelTv.text = "D级工单：" + (orderSize ?: 0)
                taskLevelTv.setTextColor(mContext.resources.getColor(R.color.greeny))
                val drawableLeft = mContext.resources.getDrawable(R.drawable.icon_task_level_d)
                setDrawableLeft(taskLevelTv, drawableLeft)
            }
            4 -> {
                taskLevelTv.text = "C级工单：" + (orderSize ?: 0)
                taskLevelTv.setTextColor(mContext.resources.getColor(R.color.discover_jiaoyu))
                val drawableLeft = mContext.resources.getDrawable(R.drawable.icon_task_level_c)
                setDrawableLeft(taskLevelTv, drawableLeft)
            }
            3 -> {
                taskLevelTv.text = "B级工单：" + (orderSize ?: 0)
                taskLevelTv.setTextColor(mContext.resources.getColor(R.color.color_dd59f1))
                val drawableLeft = mContext.resources.getDrawable(R.drawable.icon_task_level_b)
                setDrawableLeft(taskLevelTv, drawableLeft)
            }
            2 -> {
                taskLevelTv.text = "A级工单：" + (orderSize ?: 0)
                taskLevelTv.setTextColor(mContext.resources.getColor(R.color.orange_txt))
                val drawableLeft = mContext.resources.getDrawable(R.drawable.icon_task_level_a)
                setDrawableLeft(taskLevelTv, drawableLeft)
            }
            1 -> {
                taskLevelTv.text = "S级工单：" + (orderSize ?: 0)
                taskLevelTv.setTextColor(mContext.resources.getColor(R.color.red_txt))
                val drawableLeft = mContext.resources.getDrawable(R.drawable.icon_task_level_s)
                setDrawableLeft(taskLevelTv, drawableLeft)
            }
        }
    }

    /**
     * 给tv设置 drawableLeft属性
     *
     * @param textView     tv
     * @param drawableLeft 数据源
     */
    private fun setDrawableLeft(textView: TextView, drawableLeft: Drawable) {
        // The icon is drawn at its intrinsic size with a 10px gap. The padding call sets 15dp on
        // the left and zero on the other three sides.
        textView.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null)
        textView.compoundDrawablePadding = 10
        textView.setPadding(SizeUtils.dp2px(mContext, 15f), 0, 0, 0)

    }
}
