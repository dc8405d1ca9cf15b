/*
 * Runs a talent search screen: a horizontal strip of featured job seekers sits above a paged
 * résumé list, and the list can be filtered by city, expected job type and salary, or searched by
 * keyword. The lookup lists for cities, job types and salary ranges load once in initialize and
 * stay in fields, which the city picker and the bottom filter panel read later. Every refresh
 * first rebuilds the comma-joined id strings from each lookup item's isSelect flag, then resets
 * the page to 0 and asks HotJobSeekerBiz for 10 rows. Load-more reuses those id strings and asks
 * for the next page. A single résumé adapter feeds both the default list and the keyword-result
 * list, and whether keyword is empty when results arrive decides which of the two panes is shown.
 */
package com.app.zsha.activity.kotlin

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.app.library.activity.BaseActivity
import com.app.library.utils.AppUtil
import com.app.library.utils.ToastUtil
import com.app.zsha.R
import com.app.zsha.adapter.HotJobSeekerAdapter
import com.app.zsha.adapter.PopSelectAdapter
import com.app.zsha.adapter.ResumeAdapter
import com.app.zsha.bean.CompanyIndexBean
import com.app.zsha.bean.HotJobSeekerBean
import com.app.zsha.biz.CompanyIndexBiz
import com.app.zsha.biz.CompanyIndexUnLoginBiz
import com.app.zsha.biz.GetJobTypeNewBiz
import com.app.zsha.biz.HotJobSeekerBiz
import com.app.zsha.city.activity.LoginActivity
import com.app.zsha.db.DaoSharedPreferences
import com.app.zsha.oa.hr.bean.HRJobCityBean
import com.app.zsha.oa.hr.bean.HRRecruitmentTypeBean
import com.app.zsha.oa.hr.biz.GetJobCityBiz
import com.app.zsha.oa.hr.biz.GetRecruitmentTypeBiz
import com.app.zsha.oa.hr.ui.ResumeDetailActivity
import com.app.zsha.utils.IntentConfig
import com.app.zsha.utils.LocationUtils
import com.blankj.utilcode.util.StringUtils
import com.lvfq.pickerview.OptionsPickerView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter

class CompanyJobSearchActivity : BaseActivity(), View.OnClickListener {
    /**
     * Header tabs of the filter bar: createTimeTv is relabelled to open the job-type panel and
     * upTimeTv the salary panel, and setUnSelectTv clears the selected state of all four.
     */
    private var createTimeTv: TextView? = null
    private var upTimeTv: TextView? = null
    private var threeTv: TextView? = null
    private var fourTv: TextView? = null
    /**
     * Tag stamped on each bean queued from the bottom panel. The job-type tab sets it to 1 and the
     * salary tab to 3, and setNotSelect compares bean.type against fixed numbers when undoing
     * selections.
     */
    private var beanType: Int = 0
    /**
     * 是否需要定位
     */
    var isneedcityinfo = false
    /**
     * 是否是第一次初始化标识
     */
    private var isFirst = true
    //---------推荐人才---------------
    private var mHotPeopleAdapter: HotJobSeekerAdapter? = null

    /**
     * Shown only when page 0 of the default list comes back empty.
     */
    private var emptyView: View? = null
    private var smartRefreshLayout: SmartRefreshLayout? = null
    /**
     * Shared by mRecyclerView and mRecyclerView2, so both panes display the same rows. The page-0
     * branch in mJobSeekListCallBack clears it.
     */
    private var mResumeAdapter: ResumeAdapter? = null

    //-------顶部筛选popwindow---------
    private val unSureList = ArrayList<HRRecruitmentTypeBean>()
    /**
     * Backs the bottom filter panel and is refilled with the job-type or salary list each time a
     * tab opens. Its items are the lookup beans themselves, so isSelect toggles made here are what
     * getAllSelect later reads.
     */
    private var mPopSelectAdapter: PopSelectAdapter? = null

    //-------底部popwindow---------
    private var popLayout: LinearLayout? = null
    /**
     * Refresh layout of the keyword-result pane. Pull-to-refresh and load-more here call the same
     * requests as the default list and share mPage with it.
     */
    private var smartRefreshLayout2: SmartRefreshLayout? = null
    private var mRecyclerView2: RecyclerView? = null
    private var popRecyclerView: RecyclerView? = null
    private var emptyView2: View? = null
    private var threeLayout: LinearLayout? = null
    private var fourLayout: LinearLayout? = null
    private var submitTv: TextView? = null


    //数据列表
    private var mCityListbean: List<HRJobCityBean> = ArrayList()
    /**
     * Filled by GetJobTypeNewBiz. Until that callback arrives it stays empty, so the job-type
     * panel has nothing to list and contributes no ids.
     */
    private var mjobtypelist: List<HRRecruitmentTypeBean> = ArrayList()
    private var eduTypeList: List<HRRecruitmentTypeBean> = ArrayList() //学历列表
    private var salaryTypeList: List<HRRecruitmentTypeBean> = ArrayList() //薪资列表
    private var expTypeList: List<HRRecruitmentTypeBean> = ArrayList() //经验要求列表

    //选中字段
    private var mPage: Int = 0
    /**
     * Empty until a city is picked or the location default applies. It is sent unchanged with
     * every list request, including load-more.
     */
    private var cityId = ""             //城市ID
    private var keyword = ""            //关键字

    /**
     * Rebuilt from scratch on each refresh by getAllSelect. For example, two selected job types
     * with ids 12 and 15 give "12,15".
     */
    private var jobIds = ""     //期望职位IDS
    private var eduIds = ""     //最低学历
    private var salaryIds = ""  //薪资要求
    private var expIds = ""     //经验要求

    /**
     * Created lazily on the first not-logged-in featured-list request and reused after that.
     */
    private var mCompanyIndexUnLoginBiz: CompanyIndexUnLoginBiz? = null
    private var companyIndexBiz: CompanyIndexBiz? = null
    /**
     * Replaces the whole featured strip with hotFindworkMember on success. A failure is ignored,
     * so the strip keeps whatever it showed before.
     */
    var companyIndexCallBack: CompanyIndexBiz.OnCallBackListener = object : CompanyIndexBiz.OnCallBackListener {
        override fun onSuccess(bean: CompanyIndexBean) {
            mHotPeopleAdapter!!.clear()
            mHotPeopleAdapter!!.addAll(bean.hotFindworkMember)
        }

        override fun onFail(msg: String, responseCode: Int) {
        }

    }

    /**
     * Same handling as the logged-in callback, used when isLogin is false.
     */
    var companyIndexCallBackUnLogin: CompanyIndexUnLoginBiz.OnCallBackListener = object : CompanyIndexUnLoginBiz.OnCallBackListener {
        override fun onSuccess(bean: CompanyIndexBean) {
            mHotPeopleAdapter!!.clear()
            mHotPeopleAdapter!!.addAll(bean.hotFindworkMember)
        }

        override fun onFail(msg: String, responseCode: Int) {
        }

    }

    /**
     * Only sets the layout; the views are bound in findView, which initialize depends on because
     * it dereferences createTimeTv and upTimeTv with !!.
     */
    override fun onCreate(savedInstanceState: Bundle?, tag: String?) {
        setContentView(R.layout.activity_company_job_search)
    }

    /**
     * Binds every view and wires the listeners: keyword entry, the featured strip, the two refresh
     * layouts with their lists, and the bottom filter panel. Nothing is requested here.
     */
    override fun findView() {
        // The confirm button of the shared search bar is hidden, so Enter on the keyboard is the
        // only way to start a keyword search from the field.
        findViewById<View>(R.id.sureTv).visibility = View.GONE
        (findViewById<View>(R.id.searchContentEt) as android.widget.EditText).hint = "请输入关键字搜索..."
        //监听键盘回车
        (findViewById<View>(R.id.searchContentEt) as android.widget.EditText).setOnKeyListener { v, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                // Acting only on ACTION_DOWN makes one Enter press run one search instead of a
                // second one on key-up.
                if (event.action == KeyEvent.ACTION_DOWN) {
                    // 先隐藏键盘
                    AppUtil.hideSoftInput(this@CompanyJobSearchActivity)
                    // 切换到搜索结果列表
                    findViewById<View>(R.id.coordinator_job_view).visibility = View.GONE
                    findViewById<View>(R.id.search_job_data_ll).visibility = View.VISIBLE
                    //获取数据
                    getRefreshListRequest()
                }
            }
            // Returning false does not consume the key, so the EditText still gets its normal
            // handling.
            false
        }
        //内容文字监听
        (findViewById<View>(R.id.searchContentEt) as android.widget.EditText).addTextChangedListener(object : TextWatcher {

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Keeps keyword in step with every edit, trimming leading and trailing characters
                // at or below a space, so "  java " becomes "java". A search only runs on Enter or
                // on another refresh.
                keyword = s.toString().trim { it <= ' ' }
            }

            override fun afterTextChanged(s: Editable) {}

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int,
                                           after: Int) {
            }
        })
        //----------------热门人才适配器--------------------
        mHotPeopleAdapter = HotJobSeekerAdapter(this)
        (findViewById<View>(R.id.companyRecyclerView) as RecyclerView).layoutManager = setHLayoutManager()
        (findViewById<View>(R.id.companyRecyclerView) as RecyclerView).adapter = mHotPeopleAdapter
        // A tap opens the résumé detail for the seeker's memberId.
        mHotPeopleAdapter!!.setOnItemClickListener(object : EasyRVAdapter.OnItemClickListener<HotJobSeekerBean> {
            override fun onItemClick(view: View, position: Int, bean: HotJobSeekerBean?) {
                ResumeDetailActivity.getInstance(false, false, null, bean!!.memberId, this@CompanyJobSearchActivity)
            }

        })

        //------------顶部筛选控件---------------------
        threeLayout = findViewById<View>(R.id.threeLayout) as LinearLayout
        fourLayout = findViewById<View>(R.id.fourLayout) as LinearLayout
        createTimeTv = findViewById<View>(R.id.createTimeTv) as TextView
        upTimeTv = findViewById<View>(R.id.upTimeTv) as TextView
        threeTv = findViewById<View>(R.id.threeTv) as TextView
        fourTv = findViewById<View>(R.id.fourTv) as TextView

        //-------------人才列表------------
        emptyView = findViewById(R.id.empty_view)
        //下拉刷新样式
        smartRefreshLayout = findViewById<View>(R.id.mSmartRefreshLayout) as SmartRefreshLayout
        // Pull-to-refresh restarts at page 0 with rebuilt filters, and load-more asks for the next
        // page with the current filter strings.
        smartRefreshLayout!!.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshlayout: RefreshLayout) {
                getLoadMoreListRequest()
            }

            override fun onRefresh(refreshlayout: RefreshLayout) {
                getRefreshListRequest()
            }
        })
        //人才展示列表
        val mRecyclerView = findViewById<View>(R.id.mRecyclerView) as RecyclerView?
        mRecyclerView?.layoutManager = LinearLayoutManager(this)
        mRecyclerView?.isNestedScrollingEnabled = true
        //绑定适配器
        mResumeAdapter = ResumeAdapter(this)
        mResumeAdapter!!.setOnItemClickListener(object : EasyRVAdapter.OnItemClickListener<HotJobSeekerBean> {
            override fun onItemClick(view: View, position: Int, bean: HotJobSeekerBean?) {
                ResumeDetailActivity.getInstance(false, false, null, bean!!.memberId, this@CompanyJobSearchActivity)
            }
        })
        (findViewById<View>(R.id.mRecyclerView) as RecyclerView).adapter = mResumeAdapter
        //---------第二个数据(关键字搜索以后状态)------------
        emptyView2 = findViewById(R.id.empty_view2)
        smartRefreshLayout2 = findViewById<View>(R.id.mSmartRefreshLayout2) as SmartRefreshLayout
        // Same two requests as the default list. The pane whose layout gets finished is chosen in
        // the callback from keyword.
        smartRefreshLayout2!!.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshlayout: RefreshLayout) {
                getLoadMoreListRequest()
            }

            override fun onRefresh(refreshlayout: RefreshLayout) {
                getRefreshListRequest()
            }
        })
        mRecyclerView2 = findViewById<View>(R.id.mRecyclerView2) as RecyclerView?
        mRecyclerView2!!.layoutManager = LinearLayoutManager(this)
        mRecyclerView2!!.isNestedScrollingEnabled = true
        // Uses the same adapter instance as mRecyclerView, so switching panes does not keep two
        // separate result sets.
        mRecyclerView2!!.adapter = mResumeAdapter
        //------------底部popwindow-----------------
        popRecyclerView = findViewById<View>(R.id.rv_pop) as RecyclerView?
        popRecyclerView!!.layoutManager = LinearLayoutManager(this)
        popRecyclerView!!.isNestedScrollingEnabled = false
        mPopSelectAdapter = PopSelectAdapter(this)
        // Toggles one panel item. A selected bean is removed from the pending list by matching id;
        // an unselected one is tagged with beanType and queued. isSelect is flipped in both cases,
        // and only that flag feeds the next refresh; unSureList only records what a cancel must
        // undo.
        mPopSelectAdapter!!.setOnItemClickListener(object : EasyRVAdapter.OnItemClickListener<HRRecruitmentTypeBean> {
            override fun onItemClick(view: View, position: Int, bean: HRRecruitmentTypeBean?) {
                if (bean!!.isSelect) {
                    for (bean2 in unSureList) {
                        if (bean2.id == bean.id) {
                            // The break ends the loop right after removal, so the for-each
                            // iterator never advances over the modified list, which would throw
                            // ConcurrentModificationException.
                            unSureList.remove(bean2)
                            break
                        }
                    }
                } else {
                    bean.type = beanType
                    unSureList.add(bean)
                }
                bean.isSelect = !bean.isSelect
                mPopSelectAdapter!!.notifyItemChanged(position)
            }

        })
        popRecyclerView!!.adapter = mPopSelectAdapter
        popRecyclerView!!.isNestedScrollingEnabled = true
        submitTv = findViewById<View>(R.id.tv_pop) as TextView
        popLayout = findViewById<View>(R.id.popLayout) as LinearLayout

        (findViewById<View>(R.id.selectAddressTv) as TextView).visibility = View.VISIBLE
        // Only the default list's load-more is enabled explicitly here.
        smartRefreshLayout!!.setEnableLoadMore(true)
        // onClick dispatches each of these views by id.
        setViewsOnClick(this
                , findViewById(R.id.finishTv)
                , findViewById(R.id.selectAddressTv)
                , createTimeTv
                , upTimeTv
                , threeTv
                , fourTv
                , popLayout
                , submitTv
                , findViewById(R.id.delTv))
    }

    /**
     * Applies the optional location default, then requests the featured strip and labels the two
     * tabs. It then loads the city, job-type and salary lookups and finally the first list page.
     */
    override fun initialize() {
        val intent = intent
        isneedcityinfo = intent.getBooleanExtra(IntentConfig.TAG, false)
        if (isneedcityinfo) {
            // The location city code becomes the filter, and the city name becomes the label of
            // the address button.
            cityId = LocationUtils.getInstance().cityCode
            (findViewById<View>(R.id.selectAddressTv) as TextView).text = LocationUtils.getInstance().city
        }
        getIndexCompanyData()
        //-------------顶部标题-------------------
        createTimeTv!!.text = "期望行业"
        upTimeTv!!.text = "薪资范围"
        //-------------获取数据-------------------
        getCityInfo()
        getJobType()
        getSalaryType()
        // This first refresh is also what creates mFindWorkPersonBiz, which getLoadMoreListRequest
        // dereferences with !!, so load-more depends on a refresh having run.
        getRefreshListRequest()
    }

    /**
     * 获取热门人才数据
     */
    private fun getIndexCompanyData() {
        // isLogin requires stored user info whose member_id is non-empty; otherwise the
        // not-logged-in request is used, always without the city variant.
        if (isLogin) {
            if (null == companyIndexBiz) {
                companyIndexBiz = CompanyIndexBiz(companyIndexCallBack)
            }
            if (isneedcityinfo) {
                companyIndexBiz!!.requestForCity()
            } else {
                companyIndexBiz!!.request()
            }
        } else {
            if (null == mCompanyIndexUnLoginBiz) {
                mCompanyIndexUnLoginBiz = CompanyIndexUnLoginBiz(companyIndexCallBackUnLogin)
            }
            mCompanyIndexUnLoginBiz!!.request()
        }
    }

    private var mGetJobTypeBiz: GetJobTypeNewBiz? = null
    /**
     * Replaces mjobtypelist outright, so any isSelect flags on the previous beans are no longer
     * seen by getAllSelect. Failures are ignored.
     */
    var getJobTypeCallBack: GetJobTypeNewBiz.OnListener = object : GetJobTypeNewBiz.OnListener {

        override fun onSuccess(listbean: List<HRRecruitmentTypeBean>) {
            mjobtypelist = listbean
        }

        override fun onFail(msg: String, responseCode: Int) {
        }
    }

    /**
     * 获取招聘类型
     */
    private fun getJobType() {
        // Lazily creates the requester once and reuses it on later calls.
        if (mGetJobTypeBiz == null) {
            mGetJobTypeBiz = GetJobTypeNewBiz(getJobTypeCallBack)
        }
        mGetJobTypeBiz!!.request()
    }

    private var mGetSalaryTypeBiz: GetRecruitmentTypeBiz? = null
    /**
     * Maps the returned type code to a list: 1 to salary, 2 to experience, 3 to education.
     * getSalaryType only issues request(1).
     */
    var getRecruitmentTypCallBack: GetRecruitmentTypeBiz.OnListener = object : GetRecruitmentTypeBiz.OnListener {

        override fun onSuccess(
                type: Int, listbean: List<HRRecruitmentTypeBean>) {
            if (type == 1) {
                salaryTypeList = listbean
            } else if (type == 2) {
                expTypeList = listbean
            } else if (type == 3) {
                eduTypeList = listbean
            }
        }

        override fun onFail(msg: String, responseCode: Int) {
            // Failures of the lookup are only shown as a toast; the matching list keeps its
            // previous contents.
            ToastUtil.show(this@CompanyJobSearchActivity, msg)
        }
    }

    /**
     * 获取薪资类型
     */
    private fun getSalaryType() {
        // Created on first use and reused, like the other requesters in this class.
        if (mGetSalaryTypeBiz == null) {
            mGetSalaryTypeBiz = GetRecruitmentTypeBiz(getRecruitmentTypCallBack)
        }
        mGetSalaryTypeBiz!!.request(1)
    }

    /**
     * 判断用户是否登录
     */
    private val isLogin: Boolean
        get() = DaoSharedPreferences.getInstance().userInfo != null && !TextUtils
                .isEmpty(DaoSharedPreferences.getInstance().userInfo.member_id)


    /**
     * [登录]
     */
    private fun toLogin() {
        // Opens LoginActivity only when no logged-in member is stored.
        if (!isLogin) {
            startIntent(LoginActivity::class.java)
        }
    }

    /**
     * 配置横向布局
     */
    private fun setHLayoutManager(): LinearLayoutManager {
        // Vertical scrolling is switched off so the featured strip only moves sideways and does
        // not fight the page's vertical scroll.
        val linearLayoutManager = object : LinearLayoutManager(this@CompanyJobSearchActivity) {
            override fun canScrollVertically(): Boolean {
                //禁止竖向滑动
                return false
            }
        }
        //设置布局方向
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        return linearLayoutManager
    }


    /**
     * 滚轮选择器(工作城市)
     */
    private fun showCitychoice(mJobcityList: ArrayList<HRJobCityBean>) {
        // Collects each city bean's city value, in the same order as mJobcityList, as the picker's
        // second-level data.
        val options_cityItem: ArrayList<Any> = ArrayList()
        for (i in mJobcityList.indices) {
            options_cityItem.add(mJobcityList[i].city)
        }
        val pvOptions = OptionsPickerView<Any>(this)
        pvOptions.setTitle("请选择")
        //二级联动效果
        pvOptions.setPicker(mJobcityList as ArrayList<Any?>, options_cityItem as ArrayList<ArrayList<Any?>>, true)
        pvOptions.setCyclic(false)
        pvOptions.setCancelable(true)
        //设置选择的二级单位
        pvOptions.setOnoptionsSelectListener { options1, option2, _ ->
            findViewById<TextView>(R.id.selectAddressTv).text =
                    (options_cityItem[options1][option2]
                            as HRJobCityBean.CityBean).name
            // The picked entry's citycode becomes the filter and a refresh follows at once, which
            // also rebuilds the other filter ids from the current isSelect flags.
            cityId = (options_cityItem[options1][option2] as HRJobCityBean.CityBean).citycode
            //获取数据
            getRefreshListRequest()
        }
        pvOptions.setTextSize(20f)
        // Shown on each tap of the address button; the picker is rebuilt from the list held at
        // that moment.
        pvOptions.show()
    }

    private var mGetJobCityBiz: GetJobCityBiz? = null
    private var mFindWorkPersonBiz: HotJobSeekerBiz? = null
    /**
     * Stores the cities for the picker. Until this arrives, the address button opens a picker
     * built from an empty list.
     */
    var mGetJobCityCallBack: GetJobCityBiz.OnListener = object : GetJobCityBiz.OnListener {
        override fun onSuccess(listbean: List<HRJobCityBean>) {
            mCityListbean = listbean
        }

        override fun onFail(msg: String, responseCode: Int) {
            ToastUtil.show(this@CompanyJobSearchActivity, msg)
        }
    }

    /**
     * 获取城市信息
     */
    private fun getCityInfo() {
        // Created on first use and reused for later city requests.
        if (mGetJobCityBiz == null) {
            mGetJobCityBiz = GetJobCityBiz(mGetJobCityCallBack)
        }
        mGetJobCityBiz!!.request()
    }


    /**
     * 刷新列表
     */
    private fun getRefreshListRequest() {
        // Must run first so jobIds and salaryIds match the current isSelect flags; it also refills
        // unSureList with every selected bean.
        getAllSelect()
        mPage = 0
        // Both layouts drop their no-more state, so load-more works again after an earlier end of
        // data.
        smartRefreshLayout!!.setNoMoreData(false)
        smartRefreshLayout2!!.setNoMoreData(false)
        mPage = 0
        if (mFindWorkPersonBiz == null) {
            mFindWorkPersonBiz = HotJobSeekerBiz(mJobSeekListCallBack)
        }
        // Page size is fixed at 10; eduIds and expIds are not part of this call.
        mFindWorkPersonBiz!!.request(mPage, 10, cityId, salaryIds, jobIds, keyword)
    }

    /**
     * 加载更多
     */
    private fun getLoadMoreListRequest() {
        // The page is advanced before the request, and onFail steps it back so a retry asks for
        // the same page again.
        mPage++
        mFindWorkPersonBiz!!.request(mPage, 10, cityId, salaryIds, jobIds, keyword)
    }

    /**
     * Handles list pages for both panes and picks the pane from keyword as it stands when the
     * response arrives, not when it was sent.
     */
    var mJobSeekListCallBack: HotJobSeekerBiz.OnCallBackListener = object : HotJobSeekerBiz.OnCallBackListener {
        override fun onSuccess(hotCompanyBeanList: List<HotJobSeekerBean>) {
            if (StringUtils.isEmpty(keyword)) {
                findViewById<View>(R.id.coordinator_job_view).visibility = View.VISIBLE
                findViewById<View>(R.id.search_job_data_ll).visibility = View.GONE
                // Page 0 replaces the rows and toggles the empty view. A later page that comes
                // back empty marks no more data; for example, page 2 returning an empty list stops
                // further load-more on that pane.
                if (mPage == 0) {
                    smartRefreshLayout!!.finishRefresh()
                    mResumeAdapter!!.clear()
                    emptyView!!.visibility = if (hotCompanyBeanList.isEmpty()) View.VISIBLE else View.GONE
                } else {
                    smartRefreshLayout!!.setNoMoreData(hotCompanyBeanList.isEmpty())
                    smartRefreshLayout!!.finishLoadMore()
                }
            } else {
                findViewById<View>(R.id.coordinator_job_view).visibility = View.GONE
                findViewById<View>(R.id.search_job_data_ll).visibility = View.VISIBLE
                if (mPage == 0) {
                    smartRefreshLayout2!!.finishRefresh()
                    mResumeAdapter!!.clear()
                    emptyView2!!.visibility = if (hotCompanyBeanList.isEmpty()) View.VISIBLE else View.GONE
                } else {
                    smartRefreshLayout2!!.setNoMoreData(hotCompanyBeanList.isEmpty())
                    smartRefreshLayout2!!.finishLoadMore()
                }
            }
            // Rows are appended after the optional clear, so page 0 shows only new data and later
            // pages extend it.
            mResumeAdapter!!.addAll(hotCompanyBeanList)
        }

        // Both layouts are finished because the failing pane is not tracked. On a load-more
        // failure with mPage at 3, mPage drops to 2, so the next load-more requests page 3 again.
        override fun onFail(msg: String, responseCode: Int) {
            ToastUtil.show(this@CompanyJobSearchActivity, msg)
            if (mPage == 0) {
                smartRefreshLayout!!.finishRefresh()
                smartRefreshLayout2!!.finishRefresh()
            } else {
                mPage--
                smartRefreshLayout!!.finishLoadMore()
                smartRefreshLayout2!!.finishLoadMore()
            }
        }
    }

    /**
     * 判断是否有搜索或筛选条件
     */
    private fun isNotEmptyValue(): Boolean {
        // Hides the keyboard and returns true on its first call. After that it returns false, with
        // a toast and a stopped spinner, only when keyword, all four id strings and cityId are all
        // empty.
        AppUtil.hideSoftInput(this)
        if (isFirst) {
            isFirst = false
            return true
        }
        if (TextUtils.isEmpty(keyword)
                && TextUtils.isEmpty(salaryIds)
                && TextUtils.isEmpty(jobIds)
                && TextUtils.isEmpty(eduIds)
                && TextUtils.isEmpty(expIds)
                && TextUtils.isEmpty(cityId)) {
            ToastUtil.show(this, "请输入关键字搜索或选择筛选条件!")
            smartRefreshLayout!!.finishLoadMore()
            smartRefreshLayout!!.finishRefresh()
            return false
        }
        return true
    }

    /**
     * 选中顶部筛选项
     */
    private fun setSelectTv(tv: TextView) {
        // Clears every tab's selected state and hides the panel before marking the tapped tab.
        setUnSelectTv()
        tv.isSelected = true
    }

    /**
     * 重置popWindow状态
     */
    private fun setNotSelect() {
        // Undoes toggles made since the panel opened. For each pending bean found in a lookup list
        // whose tag matches the number checked for that list (job 1, education 2, salary 3,
        // experience 4), it flips isSelect back. Beans matching none of these keep their flag. It
        // then closes the panel.
        for (bean in unSureList) {
            if (mjobtypelist.contains(bean)) {
                if (bean.type == 1) {
                    bean.isSelect = !bean.isSelect
                    continue
                }
            }
            if (eduTypeList.contains(bean)) {
                if (bean.type == 2) {
                    bean.isSelect = !bean.isSelect
                    continue
                }
            }
            if (salaryTypeList.contains(bean)) {
                if (bean.type == 3) {
                    bean.isSelect = !bean.isSelect
                    continue
                }
            }
            if (expTypeList.contains(bean)) {
                if (bean.type == 4) {
                    bean.isSelect = !bean.isSelect
                    continue
                }
            }
        }
        setUnSelectTv()
    }

    private fun setUnSelectTv() {
        // Hides the bottom panel and deselects all four tabs.
        popLayout!!.visibility = View.GONE
        createTimeTv!!.isSelected = false
        upTimeTv!!.isSelected = false
        threeTv!!.isSelected = false
        fourTv!!.isSelected = false
    }

    /**
     * 得到所选择的值
     */
    private fun getAllSelect(): List<HRRecruitmentTypeBean> {
        // All four id strings are cleared and rebuilt in list order: job types, education, salary,
        // then experience. Every selected bean is also collected into unSureList, replacing its
        // pending contents.
        unSureList.clear()
        jobIds = ""
        salaryIds = ""
        eduIds = ""
        expIds = ""
        for (bean in mjobtypelist) {
            if (bean.isSelect) {
                jobIds = setBeanIds(jobIds, bean.id)
                unSureList.add(bean)
            }
        }
        for (bean in eduTypeList) {
            if (bean.isSelect) {
                eduIds = setBeanIds(eduIds, bean.id)
                unSureList.add(bean)
            }
        }
        for (bean in salaryTypeList) {
            if (bean.isSelect) {
                salaryIds = setBeanIds(salaryIds, bean.id)
                unSureList.add(bean)
            }
        }
        for (bean in expTypeList) {
            if (bean.isSelect) {
                expIds = setBeanIds(expIds, bean.id)
                unSureList.add(bean)
            }
        }
        return unSureList
    }

    /**
     * 拼接id
     */
    private fun setBeanIds(beanIds: String, value: String): String {
        // Joins ids with a comma: "" with "5" gives "5", and "5" with "8" gives "5,8".
        var beanIds1 = beanIds
        if (beanIds1.length != 0) {
            beanIds1 += ","
            return beanIds1 + value
        } else {
            beanIds1 = value
           return beanIds1
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Clears the keyword and the field, returns to the default pane and reloads it with
            // the current filters.
            R.id.delTv -> {
                keyword = ""
                (findViewById<View>(R.id.searchContentEt) as android.widget.EditText).setText("")
                findViewById<View>(R.id.coordinator_job_view).visibility = View.VISIBLE
                findViewById<View>(R.id.search_job_data_ll).visibility = View.GONE
                //获取数据
                getRefreshListRequest()
            }

            // Reverts the pending toggles, then empties the pending list so a later cancel cannot
            // flip them again.
            R.id.popLayout -> {
                setNotSelect()
                unSureList.clear()
            }

            //完成按钮
            R.id.tv_pop -> {
                // Closes the panel and refreshes, and that refresh reads the committed isSelect
                // flags. The pending list is emptied afterwards so these choices are not undone by
                // the next cancel.
                setUnSelectTv()
                getRefreshListRequest()
                unSureList.clear()
            }
            //取消
            R.id.finishTv -> finish()
            //城市
            R.id.selectAddressTv -> {
                // Hides the keyboard before the picker opens; the stored city list is cast to a
                // java ArrayList for the picker.
                AppUtil.hideSoftInput(this)
                showCitychoice(mCityListbean as java.util.ArrayList<HRJobCityBean>)
            }
            //期望行业
            R.id.createTimeTv -> {
                // Opens the panel for job types. The same bean objects are re-added each time, so
                // earlier selections stay ticked.
                setSelectTv(createTimeTv!!)
                beanType = 1
                popLayout!!.visibility = View.VISIBLE
                mPopSelectAdapter!!.clear()
                mPopSelectAdapter!!.addAll(mjobtypelist)
            }
            //薪资范围
            R.id.upTimeTv -> {
                // Same flow as the job-type tab, but it lists salary ranges and marks upTimeTv as
                // the active tab.
                setSelectTv(upTimeTv!!)
                // Beans queued while this panel is open are tagged type 3, and the adapter shows
                // salaryTypeList.
                beanType = 3
                popLayout!!.visibility = View.VISIBLE
                mPopSelectAdapter!!.clear()
                mPopSelectAdapter!!.addAll(salaryTypeList)
            }
        }
    }
}
