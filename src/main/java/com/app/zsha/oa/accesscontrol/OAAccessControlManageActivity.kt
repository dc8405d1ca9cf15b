/*
 * Manages the company's list of access-control devices (门禁). When opened from sign-in, it instead
 * lets the user pick a public-level device and returns its serial number. initialize reads the
 * launch extras, then initRequest wires every HTTP callback and sends the reminder, first-page and
 * event-log requests; findView builds the adapter, search box, filter and manager buttons. The
 * list pages through mPage: refresh, search and filter changes reload page 0, pull-up asks for the
 * next page, and dealSearchRequest merges each answer. Row actions go through a confirm dialog
 * that stores tempPos and tempType, and the change response updates that row before page 0 is
 * reloaded.
 */
package com.app.zsha.oa.accesscontrol

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.text.Editable
import android.view.View
import android.view.WindowManager
import android.widget.Toast

import com.app.library.activity.BaseFragmentActivity
import com.app.library.utils.LogUtil
import com.app.library.widget.recyclerview.SpacesItemDecoration
import com.app.zsha.R
import com.app.zsha.activity.CaptureActivity
import com.app.zsha.bean.zuanshi.OAAccessClassBean
import com.app.zsha.bean.zuanshi.OAAccessContrlListBean
import com.app.zsha.oa.accesscontrol.OAAccessContrlTrendsListBean
import com.app.zsha.bean.zuanshi.OAAccessControlBean
import com.app.zsha.biz.CommonHttpBiz
import com.app.zsha.dialog.RequestLoadingDialog
import com.app.zsha.dialog.widget.BaseNiceDialog
import com.app.zsha.dialog.widget.TitleFlowBean
import com.app.zsha.dialog.widget.ViewConvertListener
import com.app.zsha.dialog.widget.ViewHolder
import com.app.zsha.dialog.widget.showCusDialog
import com.app.zsha.dialog.widget.showConfirmCancelDialog
import com.app.zsha.dialog.widget.showFlowFilterDialog
import com.app.zsha.extend.addUnderLine
import com.app.zsha.extend.gone
import com.app.zsha.extend.setOnRxClickListener
import com.app.zsha.extend.toast
import com.app.zsha.extend.visible
import com.app.zsha.oa.accesscontrol.adapter.OAAccessControlAdapter
import com.app.zsha.oa.accesscontrol.adapter.OAAccessControlDetaiTrendsAdapter
import com.app.zsha.oa.accesscontrol.biz.OAAccessControlDetailTrendsListBiz
import com.app.zsha.oa.accesscontrol.event.RefreshEntranceClassListEvent
import com.app.zsha.oa.activity.OAAttendanceEditRuleActivity
import com.app.zsha.oa.http.DataManager
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.yuyh.easyadapter.recyclerview.EasyRVHolder

import kotlinx.android.synthetic.main.activity_oa_access_contrl.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 门禁管理页面
 */
class OAAccessControlManageActivity : BaseFragmentActivity() {
    /**
     * Zero-based page index sent with each list request; 0 means the answer replaces the list, and
     * anything higher appends to it.
     */
    private var mPage = 0
    private var fromType = 0
    private var isFromSignIn = false
    /**
     * Sent with every list request and passed on to the detail and manager-log screens; nothing
     * here changes it.
     */
    private var questType = 3 // 权限类型
    private var isPower = false
    /**
     * Set in initialize. When true, the add, manager-log and pass-record buttons show "权限不足"
     * instead of opening, and the flag is handed to the adapter, the row dialog and the detail
     * screen.
     */
    private var isReadPermission = false // 有无只读权限

    private var mSearchRequest: CommonHttpBiz<OAAccessControlBean>? = null // 查询门禁列表
    private var mRemindRequest: CommonHttpBiz<String>? = null // 门禁提醒
    private var mManagerRequest: CommonHttpBiz<String>? = null // 门禁编辑
    private var mClassRequest: CommonHttpBiz<OAAccessClassBean>? = null // 门禁类别列表
    /**
     * Feeds the small event list under the header through showEntranceTrendsLog.
     */
    private var mEntranceTrendsLogRequest: OAAccessControlDetailTrendsListBiz? = null // 门禁事件日志
    private var mAdapter: OAAccessControlAdapter? = null
    private var mTrendsAdapter: OAAccessControlDetaiTrendsAdapter? = null
    private var mLoadingDialog: RequestLoadingDialog? = null

    /**
     * Last search text sent; the text watcher compares against it so a refresh only happens when
     * the text really changed.
     */
    private var mKeyWord = "" // 关键字
    private var mpagesize = 10

    /**
     * These three hold comma-joined ids of the chosen filter items, for example "1,3"; an empty
     * string means no choice in that group. showFilterDialog rebuilds them and getEntranceList
     * sends them.
     */
    var searchLevel = "" // 搜索门禁等级
    var searchType = "" // 搜索出入类型
    var searchClass = "" // 搜索类别
    /**
     * Filled lazily: index 0 is the level group, 1 the in/out group and 2 the area-class group.
     * showFilterDialog and upDate rely on that order.
     */
    var filter: MutableList<TitleFlowBean> = mutableListOf() // 顶部筛选项
    /**
     * tempPos and tempType remember which row and which action (1 open, 2 close, 3 remove) the
     * pending change request belongs to, so dealManagerEntrance can update that row; -1 means none
     * is pending.
     */
    private var tempPos = -1 // 记录操作门禁位置
    private var tempType = -1 // 记录操作的门禁类型

    /**
     * On Android M and later the status bar is made opaque white, and the light-status-bar flag
     * switches to dark icons so they stay readable on white.
     */
    override fun onCreate(savedInstanceState: Bundle?, tag: String?) {
        // 设置状态栏颜色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.apply {
                clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                statusBarColor = Color.WHITE
            }
        }
        setContentView(R.layout.activity_oa_access_contrl)
    }

    /**
     * Opts this screen into EventBus delivery, which upDate relies on.
     */
    override fun useEventBus(): Boolean {
        return true
    }

    /**
     * Swaps the area-class group for the classes carried by the event. With two or fewer groups
     * the class group has not been built yet, so nothing is done; the next filter tap fetches the
     * classes anyway. The new group is appended, so with three groups it lands back at index 2.
     * Its selections start cleared, while searchClass keeps its previous value.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun upDate(event: RefreshEntranceClassListEvent) {
        if (filter.size > 2) {
            filter.removeAt(2)
            val list = mutableListOf<TitleFlowBean.IdName>()
            event.clzes?.forEach {
                list.add(TitleFlowBean.IdName(it.classId.toString(), it.className.toString()))
            }
            filter.add(TitleFlowBean("按区域类别", list))
        }
    }

    /**
     * Takes results sent back through a new intent, and setIntent makes later getIntent calls see
     * it. type 1 or 2 with a valid position only rewrites that row's status, and type 3 removes
     * the row. Any other combination, including position -1, reloads page 0.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        setIntent(intent)
        val pos = intent?.getIntExtra("position", -1) // 获取门禁所在位置
        val type = intent?.getIntExtra("control_type", -1)
        // pos can only be null when the intent is null, and then type is null too, so in practice
        // these branches need a pos other than -1.
        if ((pos == null || pos != -1) && (type == 1 || type == 2)) {
            mAdapter?.getData(pos!!)?.status = type.toString() // 只需要局部刷新
            pos?.let { mAdapter?.notifyItemChanged(it) }
        } else if ((pos == null || pos != -1) && type == 3) { // 移除该门禁并刷新后续项
            pos?.run {
                mAdapter?.list?.removeAt(this)
                mAdapter?.notifyItemRemoved(this)
                if (this != mAdapter?.size) {
                    mAdapter?.notifyItemRangeChanged(
                        this, mAdapter!!.size - this
                    )
                }
            }
        } else {
            getRefreshList()
        }
    }

    /**
     * Row buttons report the adapter position, and each is routed to the same handler the row
     * dialog uses.
     */
    private fun initAdapter() {
        mAdapter = OAAccessControlAdapter(this).apply {
            setEditEntrance {
                editEntrance(it) // 编辑门禁
            }
            setOpenEntrance { pos, open ->
                openEntrance(pos, open)
            }
            setRemoveEntrance {
                removeEntrance(it)
            }
        }
    }

    /**
     * Shows one device in a dialog laid out like a list row, with the description area made
     * visible. Positions greater than the adapter size return early. Each action dismisses the
     * dialog before running the same edit, open/close or remove handler as the list, so the
     * confirm dialog is not stacked over it.
     */
    private fun showEntranceDialog(position: Int) {
        if (position > mAdapter?.size ?: 0) {
            return
        }
        mAdapter?.getData(position)?.apply {
            val item = R.layout.dialog_item_access_control
            showCusDialog(item, object : ViewConvertListener() {
                override fun convertView(holder: ViewHolder?, dialog: BaseNiceDialog?) {
                    val h = EasyRVHolder(mContext, item, holder!!.convertView)
                    h.setVisible(R.id.cl_desc, true)
                    // Reuses the adapter's static binder so the dialog and the list row show the
                    // same fields and read-only state.
                    OAAccessControlAdapter.bindData(mContext,
                        isReadPermission,
                        h,
                        position,
                        this@apply,
                        {
                            dialog?.dismissAllowingStateLoss()
                            editEntrance(it)
                        }, { pos, checked ->
                            dialog?.dismissAllowingStateLoss()
                            openEntrance(pos, checked)
                        }, {
                            dialog?.dismissAllowingStateLoss()
                            removeEntrance(it)
                        })
                }
            }, false, true)
        }
    }

    /**
     * Copies the row's fields into extras for the detail screen; "position" is the same key
     * onNewIntent reads back. The in/out type is converted through the adapter's getInOutType
     * before sending.
     */
    private fun goDetail(position: Int, bean: OAAccessContrlListBean) {
        val detail = Intent(this, OAAccessControlDetailActivity::class.java)
        detail.putExtra("position", position)
        detail.putExtra("from_type", fromType)
        detail.putExtra("questtype", questType)
        detail.putExtra("extra:read_permission", isReadPermission)
        detail.putExtra("device_id", bean.id) // 设备id
        detail.putExtra("device_name", bean.deviceName) // 门禁名称
        detail.putExtra("device_num", bean.deviceNum) // 门禁编号
        detail.putExtra("device_pic", bean.devicePic) // 门禁图片
        detail.putExtra("level", bean.level) // 门禁等级
        detail.putExtra("serialno", bean.serialno) // 设备序列号
        detail.putExtra("status", bean.status) // 状态
        detail.putExtra("class_id", bean.classId) // 区域名称id
        detail.putExtra("class_name", bean.className) // 区域名称
        detail.putExtra("device_description", bean.deviceDescription) // 门禁描述
        detail.putExtra("entrance_type", OAAccessControlAdapter.getInOutType(bean.goType)) // 进出门禁类型
        startActivity(detail)
    }

    /**
     * 移除这个门禁
     */
    fun removeEntrance(pos: Int) {
        // Remove is action 3, and the serial number identifies the device in the request.
        val data = mAdapter?.getData(pos)
        mangerEntrance(
            pos,
            "是否确认移除该门禁，移除后如果\n再次添加请扫描该设备二维码",
            data?.serialno,
            3
        )
    }

    /**
     * 打开/关闭门禁
     */
    fun openEntrance(pos: Int, open: Boolean) {
        // open is the switch's current state, so an open device gets a close request (2) and a
        // closed one an open request (1).
        val data = mAdapter?.getData(pos)
        LogUtil.info(javaClass, "pos=" + pos + ", open=" + open + ", data=" + data);
        if (open) {
            mangerEntrance(
                pos,
                "该门禁目前是开启状态，是否确认\n关闭？",
                data?.serialno,
                2
            )
        } else {
            mangerEntrance(
                pos,
                "该门禁目前是关闭状态，是否确认\n开启？",
                data?.serialno,
                1
            )
        }
    }

    /**
     * 编辑门禁
     */
    fun editEntrance(pos: Int) {
        // A missing row yields null, and startOAAccessAddEditEntranceActivity then opens nothing.
        val data = mAdapter?.getData(pos)
        startOAAccessAddEditEntranceActivity(data)
    }

    private fun startOAAccessAddEditEntranceActivity(data: OAAccessContrlListBean?) {
        data ?: return
        OAAccessControlAddOrEditActivity.launch(this, data, fromType)
    }

    private fun initRecyclerView() {
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        // 设置分割线
        mRecyclerView.addItemDecoration(SpacesItemDecoration(10))
        // 设置adapter
        mRecyclerView.adapter = mAdapter
        // In sign-in mode only level "0" devices can be picked: the serial number is returned with
        // RESULT_OK and the screen closes. Any other level only shows a toast. Outside sign-in
        // mode a tap opens the row dialog.
        mAdapter?.setOnItemClickListener { view, i, bean ->
            if (isFromSignIn) {
                // 可公开门禁
                if ("0" == bean.level) {
                    Intent(this, OAAttendanceEditRuleActivity::class.java).apply {
                        putExtra("serialno", bean.serialno)
                        setResult(Activity.RESULT_OK, this)
                    }
                    finish()
                } else {
                    Toast.makeText(applicationContext, "请选择等级公开的门禁", Toast.LENGTH_SHORT).show()
                }
            } else {
                showEntranceDialog(i)
            }
        }
        // Pull-down reloads page 0; pull-up moves to the next page.
        mSmartRefreshLayout?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                getRefreshList()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                getLoadMoreList()
            }
        })
        // 默认隐藏空视图
        empty_view.visibility = View.GONE
    }

    /**
     * initAdapter must run before initRecyclerView, because the RecyclerView is given mAdapter and
     * would otherwise get null.
     */
    override fun findView() {
        initAdapter()
        initRecyclerView()
        // 设置搜索输入监听
        tvSearch.addTextChangedListener(object : TextWatcherAdapter() {
            // Search-triggered reloads pass false, so typing does not show the loading dialog on
            // each change. Clearing the box from the search buttons also comes through here, and
            // reloads only if the old keyword was not empty.
            override fun afterTextChanged(editable: Editable?) {
                super.afterTextChanged(editable)
                // 判断是否改变
                if (editable.toString() != mKeyWord) {
                    mKeyWord = editable.toString()
                    getRefreshList(false)
                }
            }
        })
        setViewsOnClick(this, tvSearch)
        initEntranceTrendsLogUI()
        initFilterUI()
        initManagerUI()
    }

    /**
     * 添加、编辑、出入记录
     */
    private fun initManagerUI() {
        // The button labelled edit opens the manager log through entranceManagerLog, which checks
        // read permission first.
        tv_add_entrance.setOnRxClickListener {
            addEntrance() // 添加门禁
        }
        tv_edit_entrance.setOnRxClickListener {
            entranceManagerLog() // 编辑门禁操作记录
        }
        // The pass-record button checks read permission itself, as addEntrance and
        // entranceManagerLog do.
        tv_manager_entrance.setOnRxClickListener {
            if (isReadPermission) {
                toast("权限不足")
                return@setOnRxClickListener
            }
            OAAccessPassActivity.launch(this) // 门禁通行记录

        }
    }

    /**
     * 查看门禁管理日志
     */
    private fun entranceManagerLog() {
        if (isReadPermission) {
            toast("权限不足")
            return
        }
        OAAccessManagerTrendsActivity.launch(this, questType, "")
    }

    /**
     * 添加门禁
     */
    private fun addEntrance() {
        if (isReadPermission) {
            toast("权限不足")
            return
        }
        // Adding a device starts with scanning its QR code, and fromType is carried along.
        val intent = Intent(this, CaptureActivity::class.java)
        intent.putExtra("from_type", fromType)
        startActivity(intent)
    }

    /**
     * 初始化顶部筛选项UI
     */
    private fun initFilterUI() {
        tv_filter.setOnRxClickListener {
            showFilterDialog()
        }
        // Opening and closing the search bar both clear the text, so a keyword never stays active
        // once the filter bar is back.
        tv_search.setOnRxClickListener {
            tvSearch.setText("")
            layout_search.visible()
            cl_filter.gone()
        }
        tv_cancel_search.setOnRxClickListener {
            tvSearch.setText("")
            layout_search.gone()
            cl_filter.visible()
        }
    }

    /**
     * 添加默认筛选项
     */
    private fun buildDefaultFilterParam() {
        // The level group; "公共级" uses id "0", the same id as "全部" and the same level value sign-in
        // mode accepts.
        filter.add(
            TitleFlowBean(
                "按门禁等级",
                mutableListOf(
                    TitleFlowBean.IdName("0", "全部", true),
                    TitleFlowBean.IdName("1", "S级"),
                    TitleFlowBean.IdName("2", "A级"),
                    TitleFlowBean.IdName("3", "B级"),
                    TitleFlowBean.IdName("4", "C级"),
                    TitleFlowBean.IdName("5", "D级"),
                    TitleFlowBean.IdName("0", "公共级")
                )
            )
        )
        filter.add(
            TitleFlowBean(
                "按进出类型",
                mutableListOf(
                    TitleFlowBean.IdName("0", "全部", true),
                    TitleFlowBean.IdName("1", "入口"),
                    TitleFlowBean.IdName("2", "出口")
                )
            )
        )
    }

    /**
     * 检查筛选项参数
     */
    private fun checkFilterParam(next: () -> Unit) {
        // With no groups yet, the dialog is not shown now. The class request's success builds all
        // groups and calls showFilterDialog again, which then passes this check. If the class
        // request fails, filter stays empty and the next tap retries.
        if (filter.isEmpty()) {
            // 获取门禁类别
            getEntranceClassList()
        } else {
            next()
        }
    }

    /**
     * 显示筛选弹窗
     */
    private fun showFilterDialog() {
        // After the dialog closes, each group's chosen ids are joined according to the group's
        // position in filter, then page 0 is reloaded with the loading dialog.
        checkFilterParam {
            showFlowFilterDialog(filter) {
                filter.forEachIndexed { index, it ->
                    when (index) {
                        0 -> {
                            // The right side runs before the assignment: forEach appends each
                            // chosen id to the field, and run returns that text without the last
                            // comma, which is then stored. Example: choosing S级 and B级 gives
                            // "1,3," and then "1,3"; choosing only "全部", or nothing, gives "".
                            searchLevel =
                                ""
                            searchLevel = it.items.filter {
                                !it.isAll && it.select
                            }.forEach {
                                searchLevel+=it.id+","
                            }.run {
                                searchLevel.removeSuffix(",") // 去掉末尾的逗号
                            }
                        }
                        1 -> {
                            searchType =
                                ""
                            searchType = it.items.filter {
                                !it.isAll && it.select
                            }.forEach {
                                searchType+=it.id+","
                            }.run {
                                searchType.removeSuffix(",") // 去掉末尾的逗号
                            }
                        }
                        2 -> {
                            searchClass =
                                ""
                            searchClass = it.items.filter {
                                !it.isAll && it.select
                            }.forEach {
                                searchClass+=it.id+","
                            }.run {
                                searchClass.removeSuffix(",") // 去掉末尾的逗号
                            }
                        }
                    }
                }
                getRefreshList()
            }
        }
    }

    /**
     * 初始化门禁事件UI
     */
    private fun initEntranceTrendsLogUI() {
        // The empty placeholder doubles as a retry button for the event log.
        cl_empty_entrance.setOnRxClickListener {
            getEntranceTrendsLog()
        }
        tv_all_entrance_log.setOnRxClickListener {
            trendsLog()
        }
        tv_all_entrance_log.addUnderLine()
        mTrendsAdapter = OAAccessControlDetaiTrendsAdapter(this, false)
        rv_entrance_log.layoutManager = LinearLayoutManager(this)
        rv_entrance_log.adapter = mTrendsAdapter
    }

    private fun trendsLog() {
        OAAccessIOTrendsActivity.launch(this,"")

    }

    /**
     * In sign-in mode the read-only flag stays false. Otherwise the screen is read-only when the
     * level is "A级", or when it is "S级" and the user is not top level. An "A级" top-level user is
     * therefore still read-only.
     */
    override fun initialize() {
        isFromSignIn = intent.getBooleanExtra("from_signin", false)
        if (isFromSignIn) {
            titleTv.text = resources.getString(R.string.access_control_manager_select)
        } else {
            titleTv.text = resources.getString(R.string.access_control_manage)
            right_tv.gone()
            isPower = intent.getBooleanExtra("is_power", false) // 是否为顶级
            val level = intent.getStringExtra("confidential_level") // 体系单位密级
            if (((!isPower && "S级" == level) || "A级" == level)) {
                isReadPermission = true
                mAdapter?.isReadPermission(true)
            }
        }


        // initRequest runs last, so the first requests go out only after the extras are read.
        fromType = intent.getIntExtra("extra:from_where", 0)
        initRequest()
    }

    /**
     * No view id is handled, so clicks on tvSearch registered in findView have no effect here.
     */
    override fun onClick(v: View?) {
        when (v?.id) {

        }
    }

    /**
     * 获取刷新列表
     */
    private fun getRefreshList(showDialog: Boolean = true) {
        // Page 0 tells dealSearchRequest to clear the list and finish the refresh header.
        mPage = 0
        getEntranceList(showDialog)
    }

    /**
     * 加载更多
     */
    private fun getLoadMoreList() {
        // The page is raised before sending; the error handler in initRequest lowers it again.
        ++mPage
        getEntranceList()
    }

    private fun initRequest() {
        mLoadingDialog = RequestLoadingDialog(this)
        mRemindRequest = CommonHttpBiz(String::class.java)
        mRemindRequest
            ?.onSuccess {
                // A blank reminder keeps the layout's existing empty-view text.
                if (!it.isNullOrBlank()) {
                    empty_text.text = it
                }
            }


        mRemindRequest?.request(
            "Api/Instruct/remindMessage",
            DataManager.getKeyAndCompanyId(),
            mLoadingDialog
        )

        mSearchRequest = CommonHttpBiz(OAAccessControlBean::class.java)
        // dealSearchRequest(null) runs before the page is lowered, so it still sees the failed
        // page and takes the load-more branch. Example: page 2 fails, load-more finishes with
        // nothing appended, mPage becomes 1, and the next pull-up asks for page 2 again.
        mSearchRequest
            ?.onSuccess { dealSearchRequest(it) }
            ?.onError { msg, code ->
                dealSearchRequest(null)
                // A refused later page takes the page back, so the next pull-up asks for it again.
                if (mPage > 0) mPage--
                toast(msg ?: "系统异常")
            }
        // The first page is requested right after its callbacks are attached.
        getRefreshList()
        mClassRequest = CommonHttpBiz(OAAccessClassBean::class.java)
        mClassRequest
            ?.onSuccessArray {
                // The default level and in/out groups are built only here, together with the class
                // group, so filter is either empty or holds all three in order. The dialog is then
                // opened for the tap that triggered the fetch.
                buildDefaultFilterParam()
                val list = mutableListOf<TitleFlowBean.IdName>()
                it.filterNotNull().forEach {
                    list.add(TitleFlowBean.IdName(it.classId.toString(), it.className.toString()))
                }
                filter.add(TitleFlowBean("按区域类别", list))
                showFilterDialog()
            }
            ?.onError { msg, code ->
                toast(msg ?: "系统异常")
            }
        mManagerRequest = CommonHttpBiz(String::class.java)
        mManagerRequest
            ?.onSuccess {
                // dealManagerEntrance runs first, then the server message is shown as a toast.
                dealManagerEntrance(it)
                toast(it)
            }
            ?.onError { msg, code ->
                toast(msg ?: "系统异常")
            }

        val types = mutableListOf<String>()
        types.filter { it == "1" }
        types.filter { it == "1" }

        // A failure clears nothing already shown; showEntranceTrendsLog(null) just updates the
        // placeholder.
        mEntranceTrendsLogRequest = OAAccessControlDetailTrendsListBiz(object : OAAccessControlDetailTrendsListBiz.CallbackListener {

            override fun onSuccess(bean: OAAccessContrlTrendsListBean?) {
                showEntranceTrendsLog(bean)
            }

            override fun onFailure(msg: String?, responseCode: Int) {
                showEntranceTrendsLog(null)
                toast(msg ?: "系统异常")
            }

        })
        getEntranceTrendsLog()
    }

    /**
     * Only a message containing "成功" counts as success. On success the stored row gets status "1"
     * or "2" and is redrawn, or for action 3 is removed. In every case the pending pair is cleared
     * and page 0 is reloaded; once answered, that reload replaces the local change and drops any
     * extra loaded pages.
     */
    private fun dealManagerEntrance(status: String?) {
        if (status != null && status.contains("成功")) {
            if (tempPos < mAdapter?.size ?: 0 && tempType > 0) {
                when (tempType) {
                    1, 2 -> {
                        mAdapter?.getData(tempPos)?.status = tempType.toString()
                        mAdapter?.notifyItemChanged(tempPos)
                    }
                    3 -> {
                        mAdapter?.getData(tempPos)?.status = tempType.toString()
                        mAdapter?.remove(tempPos)
                    }
                }
            }
        }
        tempType = -1
        tempPos = -1
        getRefreshList(true) // 刷新所有的设备
    }

    /**
     * The list is replaced only when the answer has entries; a null or empty answer keeps earlier
     * entries. The placeholder shows whenever the adapter ends up empty, for example after a
     * failed first load.
     */
    private fun showEntranceTrendsLog(bean: OAAccessContrlTrendsListBean?) {
        if (!bean?.list.isNullOrEmpty()) {
            mTrendsAdapter?.clear()
            mTrendsAdapter?.addAll(bean?.list!!)
        }
        if (mTrendsAdapter?.size == 0) {
            cl_empty_entrance.visible()
        } else {
            cl_empty_entrance.gone()
        }
    }

    /**
     * For page 0 the list is cleared, and the empty view shows when the answer is null or has no
     * rows. For later pages an empty list marks no more data, while a null answer (failure) only
     * ends the load-more.
     */
    private fun dealSearchRequest(data: OAAccessControlBean?) {
        val list: List<OAAccessContrlListBean>? = data?.list
        if (mPage == 0) {
            mSmartRefreshLayout.finishRefresh()
            mAdapter?.clear()
            if (list != null) {
                if (list.isEmpty()) {
                    empty_view?.visibility = View.VISIBLE
                } else {
                    empty_view?.visibility = View.GONE
                }
            } else {
                empty_view?.visibility = View.VISIBLE
            }
        } else {
            mSmartRefreshLayout.finishLoadMore()
            if (list != null) {
                if (list.isEmpty()) {
                    mSmartRefreshLayout.setNoMoreData(true)
                }
            }
        }
        // A null list adds nothing, so a failed later page leaves existing rows as they are.
        mAdapter?.addAll(list ?: ArrayList())
        // count_num is shown as 0 when a refresh brings no data; a failed later page keeps the label.
        if (data != null || mPage == 0) tv_entrance_amount.text = "所有门禁 · ${data?.count_num ?: 0}"
    }

    /**
     * 获取门禁事件记录
     */
    private fun getEntranceTrendsLog() {
        mEntranceTrendsLogRequest?.request("", 0, 4)
    }

    /**
     * 获取门禁列表
     */
    private fun getEntranceList(showDialog: Boolean = true) {
        // Both branches send the same parameters; they differ only in whether the loading dialog
        // is attached.
        if (showDialog) {
            mSearchRequest?.request(
                "Api/Instruct/getEntranceDevice",
                DataManager.searchDeviceList(
                    questType,
                    mpagesize,
                    mPage,
                    mKeyWord,
                    searchLevel,
                    null,
                    searchClass,
                    searchType
                ),
                mLoadingDialog
            )
        } else {
            mSearchRequest?.request(
                "Api/Instruct/getEntranceDevice",
                DataManager.searchDeviceList(
                    questType,
                    mpagesize,
                    mPage,
                    mKeyWord,
                    searchLevel,
                    null,
                    searchClass,
                    searchType
                )
            )
        }
    }

    /**
     * 获取门禁类别列表
     */
    private fun getEntranceClassList() {
        mClassRequest?.request(
            "Api/Instruct/getDeviceClassList",
            DataManager.getKeyAndCompanyId(),
            mLoadingDialog
        )
    }

    /**
     * 管理门禁
     */
    private fun mangerEntrance(pos: Int, content: String, serialNo: String?, type: Int) {
        // tempPos and tempType are set only after the user confirms, so cancelling leaves any
        // earlier pair untouched. Only one pending pair is kept, and a newer confirmation replaces
        // it.
        showConfirmCancelDialog(content) {
            tempPos = pos
            tempType = type
            mManagerRequest?.request(
                "Api/Instruct/changeEntranceDevice",
                DataManager.managerEntrance(serialNo, type),
                mLoadingDialog
            )

        }
    }
}
