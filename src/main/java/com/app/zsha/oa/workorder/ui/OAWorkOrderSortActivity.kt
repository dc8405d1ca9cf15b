/*
 * Shows work orders split into six level tabs (S, A, B, C, D and self-built), each tab backed by
 * an OAWorkOrderSortFragment, with a search box, a search-history tag cloud and a filter dialog.
 * launch packs the arguments into Intent extras. findView reads them in initIntent and then builds
 * the title, tabs, search view, tag layout and history in that order. Fragments report their
 * counts back through refreshCount, which rewrites tab titles and the total, and once every tab
 * has reported it chooses the initial tab. Search keywords and filter sections are pushed to every
 * fragment. Search history is loaded from DaoSharedPreferences at start and written back in
 * onDestroy under SUFFIX.
 */
package com.app.zsha.oa.workorder.ui

import com.app.zsha.oa.config.PConstant
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.view.ViewPager
import android.view.View
import android.widget.TextView
import com.app.library.activity.BaseFragmentActivity
import com.app.library.utils.LogUtil
import com.app.zsha.R
import com.app.zsha.adapter.baseadapter.RecyclerViewAdapter
import com.app.zsha.db.DaoSharedPreferences
import com.app.zsha.dialog.widget.showAskTitleSureCancelDialog
import com.app.zsha.dialog.widget.showDayPickerDialog
import com.app.zsha.dialog.widget.showFlowFilterDialog
import com.app.zsha.dialog.widget.TitleFlowBean
import com.app.zsha.extend.doTry
import com.app.zsha.extend.gone
import com.app.zsha.extend.setOnRxClickListener
import com.app.zsha.extend.toast
import com.app.zsha.extend.visible
import com.app.zsha.oa.util.OATimeUtils
import com.app.zsha.oa.workorder.bean.OAWorkOrderLevelItemBean
import com.app.zsha.oa.workorder.db.DbResponse4OaWorkOrder
import com.app.zsha.oa.workorder.db.FilterSectionType
import com.app.zsha.pageradapter.UpTabLayoutPageAdapter
import com.app.zsha.utils.IntentConfig
import com.app.zsha.utils.TabLayoutUtil
import com.app.zsha.utils.json.PJsonUtils
import com.blankj.utilcode.util.SizeUtils
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import kotlinx.android.synthetic.main.activity_oa_work_order_sort.*

/**
 *  工单排序，用于按等级排序显示工单
 */
class OAWorkOrderSortActivity : BaseFragmentActivity() {

    companion object {
        /**
         * Key suffix passed to DaoSharedPreferences both when reading and when writing this
         * screen's search history, which keeps it apart from other history lists in the same
         * store.
         */
        private const val SUFFIX = "_Work_Order"

        /**
         * selectTaskLevel is a tab index from 0 to 5. A non-null, non-empty data list puts the
         * tabs into preloaded mode, where fragments get their rows directly instead of by member
         * and status.
         */
        fun launch(ctx: Context,
                   selectTaskLevel: Int,
                   status: Int,
                   title: String,
                   canNotGet: Boolean = true,
                   data: List<OAWorkOrderLevelItemBean>? = null,
                   mMemberIds: String? = null,
                   mMemberNames: String? = null,
                   isSearchModel: Boolean = false,
                   filterType: Int = FilterSectionType.ALL_ING.type) {
            val intent = Intent(ctx, OAWorkOrderSortActivity::class.java)
            intent.putExtra(IntentConfig.SELECT_TASK_LEVEL, selectTaskLevel)
            intent.putExtra(IntentConfig.STATUS, status)
            intent.putExtra(IntentConfig.TITLE, title)
            intent.putExtra(IntentConfig.TYPE, filterType)
            intent.putExtra(IntentConfig.IS_NOTGET, canNotGet)
            intent.putExtra(IntentConfig.MEMBER_ID, mMemberIds)
            intent.putExtra(IntentConfig.MEMBER_NAME, mMemberNames)
            intent.putExtra(IntentConfig.BOOLEAN, isSearchModel)
            // The level list travels as a JSON string, and initIntent parses it back element by
            // element.
            intent.putExtra(IntentConfig.CONTENT, PJsonUtils.toJsonData(data))
            ctx.startActivity(intent)
        }
    }

    // Only inflates the layout; all view wiring happens in findView.
    override fun onCreate(savedInstanceState: Bundle?, tag: String?) {
        setContentView(R.layout.activity_oa_work_order_sort)
    }

    override fun initialize() {
    }

    // Tab index requested by the caller, clamped to 0 when the extra is missing or negative.
    private var mSelectTaskLevel = 0
    // False means refreshCount still has to choose the starting tab. It is set to true up front
    // when the caller passed a non-negative level, so that level is never overridden.
    private var mInitDefaultTab = false//首次进入，次变量重置
    private var mStatus = 0
    private var mPageAdapter: UpTabLayoutPageAdapter? = null
    private var mTagAdapter: TagAdapter<String>? = null
    private val mTitleList = mutableListOf<String>()
    // One slot per tab, null until that tab reports its count through refreshCount. The state
    // where no slot is null triggers the default-tab choice.
    private val mTaskCountList = mutableListOf<Int?>()
    private val mFragments = mutableListOf<OAWorkOrderSortFragment>()
    private var mEmptyNotice = "暂无工单"
    // Most-recent-first, capped at 10 entries, and also the backing list of mTagAdapter, so it
    // must be mutated in place rather than replaced.
    val mSearchHistory = mutableListOf<String>()
    private var mCanNotGet = false
    // Per-level data parsed from the CONTENT extra. It stays null when the extra is absent.
    private var mLevelOrder: List<OAWorkOrderLevelItemBean>? = null
    private var isSearchModel: Boolean = false
    private var mMemberIds = ""
    private var mMemberName = ""
    // Built lazily by initFilterSection, then mutated in place by the dialogs and handed as a
    // whole to each fragment.
    private var mFilterSection: List<TitleFlowBean>? = null
    // Last non-blank keyword that was searched, used by the text listener to decide whether the
    // history overlay shows.
    private var mTempKeyWord = ""

    private var mFilterType = FilterSectionType.ALL_ING.type  //筛选条件

    private fun initIntent() {
        // A missing status becomes -1, which later counts as non-zero and so shows the filter and
        // search UI.
        mStatus = intent.getIntExtra(IntentConfig.STATUS, -1)
        mFilterType = intent.getIntExtra(IntentConfig.TYPE, mFilterType)
        mMemberIds = intent.getStringExtra(IntentConfig.MEMBER_ID) ?: mMemberIds
        mMemberName = intent.getStringExtra(IntentConfig.MEMBER_NAME) ?: mMemberName
        mSelectTaskLevel = intent.getIntExtra(IntentConfig.SELECT_TASK_LEVEL, -1)
        // Example: a launch with -1 gives level 0 and leaves mInitDefaultTab false, so
        // refreshCount may move to the first non-empty tab. A launch with 2 keeps tab 2 fixed.
        if (mSelectTaskLevel < 0) {
            mSelectTaskLevel = 0
        } else {
            mInitDefaultTab = true
        }
        mCanNotGet = intent.getBooleanExtra(IntentConfig.IS_NOTGET, false)
        isSearchModel = intent.getBooleanExtra(IntentConfig.BOOLEAN, false)
        //无数据时提示信息
        when (mFilterType) {
            FilterSectionType.ALL_ING.type -> mEmptyNotice = "暂无进行中的工单"
            FilterSectionType.ALL_ED.type -> mEmptyNotice = "暂无已完成的工单"
            FilterSectionType.PERSONAL_ING.type -> mEmptyNotice = "暂无进行中的工单"
            FilterSectionType.PERSONAL_ED.type -> mEmptyNotice = "暂无已完成的工单"
        }


        val content = intent.getStringExtra(IntentConfig.CONTENT)
        if (content != null) {
            val list = mutableListOf<OAWorkOrderLevelItemBean>()
            // Each array element is decoded separately. If one element fails, the elements already
            // decoded are kept. Content that is not an array throws at asJsonArray and leaves the
            // list empty.
            try {
                val element = JsonParser().parse(content)
                for (item in element.asJsonArray) {
                    list.add(Gson().fromJson(item, OAWorkOrderLevelItemBean::class.java))
                }
            } catch (e: Exception) {
                LogUtil.error(OAWorkOrderLevelItemBean::class.java, "jdoe Gson解析失败：${e.message}")
            }
            // An empty result is treated by initTabAdapter the same as no preload.
            mLevelOrder = mutableListOf<OAWorkOrderLevelItemBean>().apply { addAll(list) }
        }
    }

    override fun findView() {
        // Must run first, because every later init step reads the fields it sets.
        // initTagFlowLayout precedes initHistory so that the first history render reaches the
        // adapter.
        initIntent()
        initTitleBar()
        initTabAdapter()
        initFilterSearchView()
        initTagFlowLayout()
        initHistory()
    }

    // Live mode builds exactly six fragments with level codes 1–5 and 100, the member filter and
    // the status, and flags only the tab equal to mSelectTaskLevel. Preloaded mode builds one
    // fragment per list element, and elements past index 5 are ignored.
    private fun initTabAdapter() {
        // Inverts mCanNotGet and converts it to the int the fragments expect.
        val canGetWorkOrder = PConstant.isBoolean2Int(!mCanNotGet)

        if (mLevelOrder == null || mLevelOrder!!.isEmpty()) {
            for (pos in 0..5) {
                when (pos) {
                    0 -> {
                        mTitleList.add("S级\n0")
                        mFragments.add(OAWorkOrderSortFragment.newInstance(canGetWorkOrder, mEmptyNotice, null, 1, mMemberIds, mMemberName, pos == mSelectTaskLevel, mStatus, false))
                    }
                    1 -> {
                        mTitleList.add("A级\n0")
                        mFragments.add(OAWorkOrderSortFragment.newInstance(canGetWorkOrder, mEmptyNotice, null, 2, mMemberIds, mMemberName, pos == mSelectTaskLevel, mStatus, false))
                    }
                    2 -> {
                        mTitleList.add("B级\n0")
                        mFragments.add(OAWorkOrderSortFragment.newInstance(canGetWorkOrder, mEmptyNotice, null, 3, mMemberIds, mMemberName, pos == mSelectTaskLevel, mStatus, false))
                    }
                    3 -> {
                        mTitleList.add("C级\n0")
                        mFragments.add(OAWorkOrderSortFragment.newInstance(canGetWorkOrder, mEmptyNotice, null, 4, mMemberIds, mMemberName, pos == mSelectTaskLevel, mStatus, false))
                    }
                    4 -> {
                        mTitleList.add("D级\n0")
                        mFragments.add(OAWorkOrderSortFragment.newInstance(canGetWorkOrder, mEmptyNotice, null, 5, mMemberIds, mMemberName, pos == mSelectTaskLevel, mStatus, false))
                    }
                    5 -> {
                        mTitleList.add("自建\n0")
                        mFragments.add(OAWorkOrderSortFragment.newInstance(canGetWorkOrder, mEmptyNotice, null, 100, mMemberIds, mMemberName, pos == mSelectTaskLevel, mStatus, false))
                    }
                }
            }
        } else {
            mLevelOrder?.forEachIndexed { pos, oaWorkOrderLevelItemBean ->
                when (pos) {
                    0 -> {
                        mTitleList.add("S级\n${oaWorkOrderLevelItemBean.taskCount}")
                        mFragments.add(OAWorkOrderSortFragment.newInstance(canGetWorkOrder, mEmptyNotice, oaWorkOrderLevelItemBean.getLevelOrderList(), 1, null, null, false, 0, true))
                    }
                    1 -> {
                        mTitleList.add("A级\n${oaWorkOrderLevelItemBean.taskCount}")
                        mFragments.add(OAWorkOrderSortFragment.newInstance(canGetWorkOrder, mEmptyNotice, oaWorkOrderLevelItemBean.getLevelOrderList(), 2, null, null, false, 0, true))
                    }
                    2 -> {
                        mTitleList.add("B级\n${oaWorkOrderLevelItemBean.taskCount}")
                        mFragments.add(OAWorkOrderSortFragment.newInstance(canGetWorkOrder, mEmptyNotice, oaWorkOrderLevelItemBean.getLevelOrderList(), 3, null, null, false, 0, true))
                    }
                    3 -> {
                        mTitleList.add("C级\n${oaWorkOrderLevelItemBean.taskCount}")
                        mFragments.add(OAWorkOrderSortFragment.newInstance(canGetWorkOrder, mEmptyNotice, oaWorkOrderLevelItemBean.getLevelOrderList(), 4, null, null, false, 0, true))
                    }
                    4 -> {
                        mTitleList.add("D级\n${oaWorkOrderLevelItemBean.taskCount}")
                        mFragments.add(OAWorkOrderSortFragment.newInstance(canGetWorkOrder, mEmptyNotice, oaWorkOrderLevelItemBean.getLevelOrderList(), 5, null, null, false, 0, true))
                    }
                    5 -> {
                        mTitleList.add("自建\n${oaWorkOrderLevelItemBean.taskCount}")
                        mFragments.add(OAWorkOrderSortFragment.newInstance(canGetWorkOrder, mEmptyNotice, oaWorkOrderLevelItemBean.getLevelOrderList(), 100, null, null, false, 0, true))
                    }
                }
            }
        }

        // One null slot per title, so the size check against mFragments in refreshCount passes.
        mTaskCountList.clear()
        mTitleList.forEach {
            mTaskCountList.add(null)
        }

        TabLayoutUtil.reflex(mTabLayout, mTitleList.size, SizeUtils.dp2px(10f))
        // 设置页面切换器
        mPageAdapter = UpTabLayoutPageAdapter(supportFragmentManager, mFragments.toList())
        // With six tabs the limit is 5, so every fragment stays attached and can report its count
        // and receive search and filter refreshes.
        mViewPage.offscreenPageLimit = mTitleList.size - 1
        mViewPage.adapter = mPageAdapter
        // Index 0 is already the pager's default item, so only a higher level needs moving.
        if (mSelectTaskLevel > 0) {
            mViewPage.setCurrentItem(mSelectTaskLevel, false)
        }
        mViewPage.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Tells the newly shown fragment that it became the current page.
                mFragments[position].setCurrentItem()
            }
        })
        // 绑定tabLayout & viewPager
        mTabLayout.setupWithViewPager(mViewPage)

        // updateTabView later looks up R.id.main_tab_title inside each tab's custom view.
        mPageAdapter?.setTabLayoutAndTitles(mTabLayout, mTitleList)
    }

    private fun initTitleBar() {
        titleTv.text = intent.getStringExtra(IntentConfig.TITLE)
        leftImgb.setOnRxClickListener {
            finish()
        }
    }

    //筛选条件
    private fun initFilterSection(): List<TitleFlowBean> {
        // Caches on first call. An unrecognised mFilterType falls through to PERSONAL_ED.
        if (mFilterSection == null) {
            val filterType = when (mFilterType) {
                FilterSectionType.ALL_ING.type -> FilterSectionType.ALL_ING
                FilterSectionType.ALL_ED.type -> FilterSectionType.ALL_ED
                FilterSectionType.PERSONAL_ING.type -> FilterSectionType.PERSONAL_ING
                else -> FilterSectionType.PERSONAL_ED
            }
            mFilterSection = DbResponse4OaWorkOrder.getFilterSection(filterType)
        }
        // Returns the cached instance, so later edits made in the dialogs persist across dialog
        // openings.
        return mFilterSection!!
    }

    private fun initFilterSearchView() {
        initFilterSection()
        cus_filter_search_view
                .getEditText().hint = "搜索"

        // Sums the preloaded counts, treating a null count as 0. Without a preload it shows 0
        // until refreshTaskCountLayout recomputes it.
        var total = 0
        mLevelOrder?.forEach {
            total += (it.taskCount ?: 0)
        }
        cus_filter_search_view.setSearchModel(isSearchModel)
                .setLeftTvValue("总记录 · $total")
                .addTextChangedListener {
                    // The overlay hides only when the text equals a non-blank last keyword. After
                    // searching "abc", typing "abc" again hides it, while "ab" shows it.
                    if (it == mTempKeyWord) {
                        if (mTempKeyWord.isBlank()) {
                            cl_search.visible()
                        } else {
                            cl_search.gone()
                        }
                    } else {
                        cl_search.visible()
                    }
                }
                .setOnFilterClickListener {
                    showOrderIngDialog()
                }
                .setOnSearchClickListener {
                    cl_search.visible()
                }
                .setOnCancelClickListener {
                    // Cancelling searches with an empty string. This leaves the history alone but
                    // still clears the keyword in every fragment.
                    search("")
                }
                .setOnSearchListener {
                    if (it.isNotBlank()) {
                        search(it)
                    } else {
                        toast("请输入搜索内容")
                    }
                }
                .showOrHideFilterUI(mStatus != 0)
                .showOrHideSearchUI(mStatus != 0)

        img_delete.setOnRxClickListener {
            // The clear happens only after confirmation, and the emptied list is persisted in
            // onDestroy.
            showAskTitleSureCancelDialog("是否确认清空搜索历史") {
                mSearchHistory.clear()
                refreshHistoryUI()
            }
        }

        if (isSearchModel) {
            cl_search.visible()
        }

        // 拦截点击，不做处理
        cl_search.setOnRxClickListener {  }

    }

    // Each tag click puts the term into the edit text with the cursor at the end, then searches
    // it, which also moves it to the front of the history.
    private fun initTagFlowLayout() {
        mTagAdapter = object : TagAdapter<String>(mSearchHistory) {
            override fun getView(fl: FlowLayout, pos: Int, item: String): View {
                val view = layoutInflater.inflate(R.layout.item_flow_tag_search_history, null)
                val tv = view.findViewById<View>(R.id.tv_tag) as TextView
                tv.text = item

                tv.setOnRxClickListener {
                    val editText = cus_filter_search_view.getEditText()
                    editText.setText(item)
                    editText.setSelection(item.length)
                    search(item)
                }

                return view
            }
        }
        tfl.adapter = mTagAdapter
    }

    // Hides the history heading, delete button and tag layout together when the list is empty,
    // then redraws the tags.
    fun refreshHistoryUI() {
        if (mSearchHistory.isNotEmpty()) {
            tv_search_history.visible()
            img_delete.visible()
            tfl.visible()
        } else {
            tv_search_history.gone()
            img_delete.gone()
            tfl.gone()
        }
        mTagAdapter?.notifyDataChanged()
    }

    // Example: history [a, b, c] and a search for "b" gives [b, a, c]. A blank search skips the
    // history update but still closes the overlay and refreshes the fragments.
    fun search(content: String) {
        cl_search.gone()
        if (content.isNotBlank()) {
            mTempKeyWord = content
            if (mSearchHistory.contains(content)) {
                mSearchHistory.remove(content)
            }
            mSearchHistory.add(0, content)
            // Only one entry is added per call, so dropping index 10 keeps the list at 10 or
            // fewer.
            if (mSearchHistory.size > 10) {
                mSearchHistory.removeAt(10)
            }
        }
        refreshHistoryUI()
        refreshSearch(content)
    }

    // Sent to every fragment, including offscreen ones, so tabs stay consistent when switched.
    fun refreshSearch(content: String) {
        mFragments.forEach {
            it.refreshSearch(content)
        }
    }

    // Records the count for one tab. The count is ignored unless the position is in range and both
    // lists have the same size.
    fun refreshCount(position: Int, count: Int) {
        val size = mTaskCountList.size
        if (position >= 0 && size > position && mTaskCountList.size == mFragments.size) {
            mTaskCountList[position] = count
            refreshTaskCountLayout(position)
        }

        // Runs once all six counts are known and the start tab is still pending. Example: counts
        // [0,0,3,1,0,2] with level 0 moves to tab 2. If every count is zero the pager stays where
        // it is, but the flag is still set, so the choice is made only once.
        if (mTaskCountList.filterNotNull().size == mTaskCountList.size) {
            if (!mInitDefaultTab) {
                mInitDefaultTab = true
                val position = mTaskCountList[mSelectTaskLevel]
                // Here position holds the count of the requested tab, not an index.
                if (position != null && position == 0) {
                    for ((index, bean) in mTaskCountList.withIndex()) {
                        if ((bean ?: 0) > 0) {
                            mViewPage.setCurrentItem(index, false)
                            mInitDefaultTab = true
                            return
                        }
                    }
                } else {
                    mViewPage.setCurrentItem(mSelectTaskLevel, false)
                }
            }
        }

    }

    // Rebuilds every title and the running total, but only redraws the tab view at the given
    // position.
    private fun refreshTaskCountLayout(position: Int) {
        var total = 0
        mTaskCountList.forEachIndexed { index, count ->
            total += count ?: 0
            when (index) {
                0 -> mTitleList[index] = "S级\n${count ?: 0}"
                1 -> mTitleList[index] = "A级\n${count ?: 0}"
                2 -> mTitleList[index] = "B级\n${count ?: 0}"
                3 -> mTitleList[index] = "C级\n${count ?: 0}"
                4 -> mTitleList[index] = "D级\n${count ?: 0}"
                5 -> mTitleList[index] = "自建\n${count ?: 0}"
            }

            if (position == index) {
                updateTabView(index, mTitleList[index])
            }

        }
        // Replaces the total computed from the preloaded data in initFilterSearchView.
        cus_filter_search_view.setLeftTvValue("总记录 · $total")
    }

    private fun updateTabView(pos: Int, text: String) {
        // Any failure in the tab lookup or text update is swallowed by doTry.
        doTry {
            mTabLayout.getTabAt(pos)?.customView?.findViewById<TextView>(R.id.main_tab_title)?.text = text
            LogUtil.info(this.javaClass, "pos=$pos, text=$text")
        }
    }

    override fun onDestroy() {
        // Persists the history before the base class tears down.
        DaoSharedPreferences.getInstance().refreshOaRosterSearchHistory(mSearchHistory, SUFFIX)
        super.onDestroy()
    }

    private fun initHistory() {
        val list = DaoSharedPreferences.getInstance().getOaRosterSearchHistory(SUFFIX)
        // A null stored list leaves the current history untouched. The UI is refreshed in either
        // case.
        if (list != null) {
            mSearchHistory.clear()
            mSearchHistory.addAll(list)
        }
        refreshHistoryUI()
    }

    private fun showOrderIngDialog() {
        // Relies on mFilterSection having been built by initFilterSearchView.
        showFlowFilterDialog(
                mFilterSection!!,
                false,
                { section, position, adapter ->
                    if (section == mFilterSection!!.size - 1 && adapter != null) {
                        mFilterSection!![section].items.let { items ->
                            items[position].apply {
                                select = !(id == "0" || id == Long.MAX_VALUE.toString())
                            }
                            adapter.notifyDataSetChanged()
                            showDayPickDialog(adapter, section, position)
                        }
                    }
                },
                {
                    // On confirm, logs the names of the selected items, then hands the whole
                    // section list to every fragment.
                    val sb = StringBuffer()
                    mFilterSection?.forEach {
                        it.items.filter { it.select }.forEach {
                            sb.append("${it.name}, ")
                        }
                    }
                    LogUtil.info(this.javaClass, "筛选出符合条件 \n$sb\n 的数据 ")
                    mFragments.forEach {
                        it.refreshFilter(mFilterSection)
                    }
                }
        )
    }

    // pos2 0 is the start item and the other is the end item. The partner index (pos2 + 1) % 2
    // maps 0 to 1 and 1 to 0, so the section is expected to hold two items.
    private fun showDayPickDialog(adapter: RecyclerViewAdapter<TitleFlowBean>, pos1: Int, pos2: Int) {
        showDayPickerDialog {
            // The picked value is divided by 1000 before formatting with the given pattern, while
            // the raw value is what gets stored as the id.
            val str = OATimeUtils.getTime3(it / 1000, "yyyy年MM月dd日")
            val bean = adapter.list[pos1]
            bean.items[pos2].apply {
                try {
                    val that = bean.items[(pos2 + 1) % 2]
                    if (pos2 == 0) { //开始时间
                        // Example: a start pick is rejected unless it is below the end item's id.
                        // With an end id of Long.MAX_VALUE any pick passes. An id that does not
                        // parse as a Long throws, is caught, and the pick is accepted.
                        if (it >= that.id.toLong()) {
                            toast("请选择 ${that.name} 之前的时间")
                            // Leaves the lambda without touching the item, so the old date stays.
                            return@showDayPickerDialog
                        }
                    } else { //结束时间
                        if (it <= that.id.toLong()) {
                            toast("请选择 ${that.name} 之后的时间")
                            return@showDayPickerDialog
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // Stores the raw picked value as the id for the next comparison, the formatted
                // date as the label, and marks the item selected.
                id = it.toString()
                name = str
                select = true
            }
            // Redraws the whole section so both start and end labels refresh.
            adapter.notifyItemChanged(pos1)
        }
    }
}
