/*
 * Shows a searchable member picker. It loads members and departments through DbResponse4OaSalary,
 * turns the members into letter-tagged NewRosterPeopleSortModel rows sorted by pinyin, drops
 * anyone already listed in allFundMembers, and pre-marks the ids passed in the "memberIds" extra.
 * Selection state lives in the ApproveCheckAdapter's id-to-Boolean map, which the submit button,
 * the department drill-down and EventBus updates all read or write. findView must read the intent
 * before setting the title, because the title depends on memberType. For memberType 0, submit
 * returns or uploads the chosen members; for memberType 1 to 3, submit is hidden and tapping a row
 * opens vault verification instead.
 */
package com.app.zsha.oa.salary.ui.newsalary

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v4.widget.NestedScrollView
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.app.library.utils.event_utils.EventBusMessage
import com.app.library.utils.event_utils.EventBusUtils
import com.app.zsha.R
import com.app.zsha.biz.CommonHttpBiz
import com.app.zsha.dialog.RequestLoadingDialog
import com.app.zsha.dialog.widget.showAskTitleSureCancelDialog
import com.app.zsha.extend.gone
import com.app.zsha.extend.toast
import com.app.zsha.extend.visible
import com.app.zsha.oa.OABaseActivity
import com.app.zsha.oa.activity.OAApproveChildDepartmentActivity
import com.app.zsha.oa.adapter.NewRosterPeopleSortAdapter
import com.app.zsha.oa.adapter.OAApproveDepAdapter
import com.app.zsha.oa.approve.adapter.ApproveCheckAdapter
import com.app.zsha.oa.approve.ui.LetterView
import com.app.zsha.oa.bean.DepartmentAndMemberBean
import com.app.zsha.oa.bean.NewRosterPeopleSortModel
import com.app.zsha.oa.biz.DepartmentAndMemberBiz
import com.app.zsha.oa.biz.OAMemberListBiz2
import com.app.zsha.oa.http.DataManager
import com.app.zsha.oa.salary.bean.DepartmentBean
import com.app.zsha.oa.salary.bean.EventBusCheckUser
import com.app.zsha.oa.salary.bean.MemberBean
import com.app.zsha.oa.salary.db.DbResponse4OaSalary
import com.app.zsha.oa.vault.ui.OAVaultSecurityVerificationActivity
import com.app.zsha.oa.widget.RosterPeoplePinyinComparator
import com.app.zsha.oa.workorder.bean.AcFundMemberBean
import com.app.zsha.utils.ToastUtil
import com.app.zsha.widget.PingYinUtil
import com.app.zsha.widget.UnScrollListView

import java.io.Serializable
import java.util.ArrayList
import java.util.Collections
import java.util.SortedSet

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 选择人员
 * 带搜索功能
 */
class CheckUserActivity : OABaseActivity() {
    /**
     * When true, submit hands the selected members back to the caller as an activity result
     * instead of calling the server, and mID is never read.
     */
    private var isEdit = false
    private var mAddBaseSet: CommonHttpBiz<String>? = null
    /**
     * Ids split from the "memberIds" extra; stays null when that extra is missing or empty, and
     * then every row starts unselected.
     */
    private var checkList: List<String>? = null
    private var mTopDepartList: ArrayList<DepartmentBean>? = null
    /**
     * Member rows left after pinyin sorting and after removing ids found in allFundMembers;
     * toSearchTODO checks its size before opening search.
     */
    private var mList: ArrayList<NewRosterPeopleSortModel>? = null

    /**
     * 成员类型
     */
    private var memberType: Int = 0


    /**
     * 根据拼音来排列RecyclerView里面的数据类
     */
    private var mPinyinComparator: RosterPeoplePinyinComparator? = null

    /**
     * 部门列表
     */
    private var mDepartListView: UnScrollListView? = null

    /**
     * Shared by the letter index callbacks, which scroll or look up rows through it.
     */
    private var layoutManager: LinearLayoutManager? = null
    /**
     * adapter
     */
    private var mAdapter: ApproveCheckAdapter? = null

    /**
     * 部门适配器
     */
    private var mTopAdapter: OAApproveDepAdapter? = null
    /**
     * 通讯录adapter
     */
    private var mAdapterMember: NewRosterPeopleSortAdapter? = null

    private var oaMemberListBiz: OAMemberListBiz2? = null
    private var mDepartmentAndMemberBiz: DepartmentAndMemberBiz? = null

    private var mLoadingDialog: RequestLoadingDialog? = null
    /**
     * Recomputed from allFundMembers on every otherCheckMember call rather than cached once.
     */
    private var split: List<String>? = null
    /**
     * Natural String order, so "#" (0x23) sorts ahead of "A" to "Z" when handed to LetterView.
     */
    private var mLetterSet: SortedSet<String> = sortedSetOf()

    /**
     * -10 means the extra was absent; a value of 3 makes a result from the child department screen
     * just close this one.
     */
    private var operate = -10
    /**
     * Keyed by member id as a string, with one entry per remaining row once setMemberData has run.
     */
    private var selHashMap: HashMap<String, Boolean> = HashMap()

    private var mID: String? = null
    /**
     * Comma-separated member ids to exclude; with the default "" the split yields [""], so no
     * non-empty id matches.
     */
    private var allFundMembers: String? = ""


    /**
     * Only inflates the layout; views are looked up later in findView.
     */
    override fun onCreate(savedInstanceState: Bundle?, persistentState: String?) {
        setContentView(R.layout.acitivity_check_user_ggj)
    }

    override fun findView() {
        // Created here so that getData's null check finds it already present.
        if (mLoadingDialog == null) {
            mLoadingDialog = RequestLoadingDialog(this)
        }
        // Must run before setSafetyManagerMember, which reads the memberType set here.
        getIntentData()
        setSafetyManagerMember()
        mDepartListView = this.findViewById<UnScrollListView>(R.id.top_department_list)
        this.mDepartListView?.dividerHeight = 0
        this.mPinyinComparator = RosterPeoplePinyinComparator()
        this.mTopAdapter = OAApproveDepAdapter(this)
        this.mDepartListView!!.setAdapter(this.mTopAdapter)
        mTopDepartList = ArrayList()
        mList = ArrayList()
        mAdapterMember = NewRosterPeopleSortAdapter(this, this.mList)
        mAdapterMember?.setAuthVisibleAuth(true)
        mAdapterMember?.setmOnitemonclicklisener(object : NewRosterPeopleSortAdapter.onitemonclicklisener {
            override fun onitemclickforpeople(model: NewRosterPeopleSortModel?) {
            }

        })

        layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.memberList)?.layoutManager = layoutManager
        mAdapter = ApproveCheckAdapter(2)
        findViewById<RecyclerView>(R.id.memberList)?.adapter = mAdapter
        // Department taps are routed to onItemClick, which opens the child department screen.
        mTopAdapter
                ?.setOnItemClickListenner(object : OAApproveDepAdapter.OnItemClickListenner {
                    override fun setOnItemClickListenner(position: Int, bean: DepartmentBean?) {
                        onItemClick(position)
                    }
                })
        findViewById<LetterView>(R.id.letter_view).setCharacterListener(object : LetterView.CharacterClickListener {
            override fun clickArrow() {
                (layoutManager as LinearLayoutManager).scrollToPositionWithOffset(0, 0)
                findViewById<NestedScrollView>(R.id.scrollView).scrollTo(0, 0)
            }

            override fun clickCharacter(character: String?) {
                //滚动RecyclerView
                val position = mAdapter?.getPositionForSection(character!![0].code)!!
                if (position != -1) {
                    findViewById<RecyclerView>(R.id.approve_menmber_list)?.layoutManager?.scrollToPosition(position)
                }
                // The list sits inside a NestedScrollView below the department list, so the outer
                // view is scrolled to the row's y plus the department list height; nothing scrolls
                // if the row isn't laid out yet.
                val layoutManager1 = layoutManager
                val findViewByPosition = layoutManager1?.findViewByPosition(position)
                if (findViewByPosition != null) {
                    findViewById<NestedScrollView>(R.id.scrollView).scrollTo(0, findViewByPosition.y.toInt() + mDepartListView!!.height)
                }
            }

        })
        setViewsOnClick(this, findViewById<TextView>(R.id.submit_tv))

        mAdapter?.setOnItemClickListener(object : ApproveCheckAdapter.OnItemClickListener {
            override fun onItemClick(position: Int, bean: NewRosterPeopleSortModel) {
                // For memberType 0 the tap does nothing further here; for the other types it opens
                // verification with the tapped member and closes this screen.
                if (memberType == 0) return
                OAVaultSecurityVerificationActivity.launch(mContext, memberType, memberBean = bean)
                finish()
            }
        })


    }

    /**
     * 处理中文顶设置
     */
    fun setSafetyManagerMember() {
        // Values outside 0 to 3 leave both the title and the submit button as the layout defines
        // them.
        when (memberType) {
            0 -> {
                findViewById<TextView>(R.id.memberTitle).text = "请选择"
            }
            1 -> {
                findViewById<TextView>(R.id.memberTitle).text = "添加第一道成员"
                findViewById<TextView>(R.id.submit_tv).gone()
            }
            2 -> {
                findViewById<TextView>(R.id.memberTitle).text = "添加第二道成员"
                findViewById<TextView>(R.id.submit_tv).gone()
            }
            3 -> {
                findViewById<TextView>(R.id.memberTitle).text = "添加第三道成员"
                findViewById<TextView>(R.id.submit_tv).gone()
            }
        }

    }

    fun getIntentData() {
        if (intent.hasExtra("extra:approve_opinion")) {
            operate = intent.getIntExtra("extra:approve_opinion", -10)
        }
        if (intent.hasExtra("extra:approve_opinion")) {
            operate = intent.getIntExtra("extra:approve_opinion", -10)
        }
        if (intent.hasExtra("memberIds")) {
            val memberIds = intent.getStringExtra("memberIds")
            if (!memberIds.isNullOrEmpty()) {
                // No trimming: "5,7" gives ["5","7"], but "5, 7" gives " 7", which never equals an
                // id.
                checkList = memberIds!!.split(",")
            }
        }
        if (intent.hasExtra("extra:allFundMember")) {
            allFundMembers = intent.getStringExtra("extra:allFundMember")
        }
        if (intent.hasExtra("edit")) {
            isEdit = intent.getBooleanExtra("edit", false)
        }
        if (intent.hasExtra("memberType")) {
            memberType = intent.getIntExtra("memberType", 0)
        }
        // mID is read only outside edit mode, so it stays null when editing.
        if (!isEdit) {
            mID = intent.getStringExtra("extra:id")
        }
    }


    override fun initialize() {

        mDepartmentAndMemberBiz = DepartmentAndMemberBiz(object : DepartmentAndMemberBiz.Callback {
            override fun onSuccess(departMemberList: MutableList<out DepartmentAndMemberBean>?) {

            }

            override fun onFailure(msg: String?, errorCode: Int) {

            }
        })
        oaMemberListBiz = OAMemberListBiz2(object : OAMemberListBiz2.OnCallbackListener {
            override fun onSuccess(bean: MutableList<out DepartmentAndMemberBean.Members>?) {

            }

            override fun onFailure(msg: String?, errorCode: Int) {
                if (mLoadingDialog != null) {
                    mLoadingDialog?.dismiss()
                }
            }
        })
        // Starts loading members and departments once the callbacks above exist.
        getData()
    }


    /**
     * Exact match against the split list: with allFundMembers "5,9", id "9" returns true and "95"
     * returns false.
     */
    fun otherCheckMember(id: String): Boolean {
        split = allFundMembers?.split(",")
        if (split != null && !split!!.isEmpty()) {
            return split!!.contains(id)
        }
        return false
    }

    /**
     * Linear scan using exact string equality against the ids from the intent.
     */
    private fun isCheckUser(userId: String): Boolean {
        if (checkList != null && !checkList!!.isEmpty()) {
            for (string in checkList!!) {
                if (userId == string)
                    return true
            }
        }
        return false
    }

    private fun getData() {
        if (mLoadingDialog == null) {
            mLoadingDialog = RequestLoadingDialog(this)
        }
        getMemberAndDepartmentMethod()
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.submit_tv -> {
                // Edit mode builds one AcFundMemberBean for every id marked true that matches a
                // row id, so nothing is sent to the server.
                if (isEdit) {
                    val arr = ArrayList<AcFundMemberBean>()
                    val selMember = mAdapter?.getSelMember()
                    val mDataList = mAdapter?.getDatas()
                    selMember?.forEach({ next, b ->
                        if (b) mDataList?.forEach {
                            if (it.id.toString() == next) {
                                val acFundMemberBean = AcFundMemberBean()
                                acFundMemberBean.id = it.id.toString()
                                acFundMemberBean.avatar = it.avatar
                                acFundMemberBean.name = it.name
                                acFundMemberBean.nickname = it.nickname
                                arr.add(acFundMemberBean)
                            }
                        }
                    })
                    if (arr.size > 0) {
                        // The result is the launching intent with the "mList" extra added.
                        setResult(RESULT_OK, intent.putExtra("mList", arr))
                        finish()
                    } else ToastUtil.show(mContext, "暂无人员可供修改")

                    return
                } else {
                    // An empty selection asks for confirmation, and confirming still submits an
                    // empty fund_members value.
                    val user = getSelectedUser()
                    if (TextUtils.isEmpty(user)) {
                        isHaveMember()
                    } else {//提交选择的人员
                        doAddMembers()
                    }
                }
            }
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 2000 is the request code used by onItemClick. resultCode isn't checked, so any returned
        // data counts.
        if (requestCode == 2000 && data != null) {
            // With operate 3 the screen closes without setting a result of its own.
            if (operate == 3) {
                finish()
            } else {
                // Otherwise a returned bean is forwarded unchanged to this screen's caller.
                val bean: NewRosterPeopleSortModel? = data.getParcelableExtra("bean")
                if (bean != null) {
                    val intent = Intent()
                    intent.putExtra("bean", bean)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
            }

        }
    }


    /**
     * 点击部门item跳转到二级部门页面
     *
     * @param position 点击的位置
     */
    fun onItemClick(position: Int) {
        val item = mTopAdapter!!.getItem(position)
        val members = item.members

        //如果当前部门人数为0，并且没有成员，则不可进入
        if ((TextUtils.isEmpty(item.count) || item.count == "0") && (members == null || members.size == 0)) {
            toast(this, "该部门没有成员或者子部门")
            return
        }
        val intent = Intent(this, OAApproveChildDepartmentActivity::class.java)
        // The cast throws ClassCastException unless DepartmentBean is Serializable.
        intent.putExtra("departmentbean", item as Serializable)
        intent.putExtra("isCheckUserToFund", true)
        // The current selection is passed on as a comma-joined id string built by getSelectedUser.
        intent.putExtra("checkUserID", getSelectedUser())
        intent.putExtra("memberType", memberType)
        intent.putExtra("allFundMembers", allFundMembers)
        intent.putExtra("extra:from_where", "1")
        intent.putExtra("extra:entry_from_home", true)
        intent.putExtra("extra:approve_opinion", operate)
        intent.putExtra("extra:id", mID)
        startActivityForResult(intent, 2000)
    }


    /**
     * 获取处理后的通讯录数据
     *
     * @param list 通讯录数据
     * @return 处理后的通讯录数据
     */

    fun filledData(list: List<MemberBean>): ArrayList<NewRosterPeopleSortModel> {
        val mSortModelList = ArrayList<NewRosterPeopleSortModel>()

        for (memberBean in list) {
            val sortModel = NewRosterPeopleSortModel()
            sortModel.name = memberBean.name
            sortModel.nickname = memberBean.nickname
            sortModel.auth = memberBean.auth
            sortModel.tag = memberBean.tag
            sortModel.avatar = memberBean.avatar
            sortModel.phone = memberBean.phone
            // A non-numeric member id throws NumberFormatException and aborts the whole list
            // conversion.
            sortModel.id = Integer.valueOf(memberBean.id)!!
            sortModel.department_id = memberBean.department_id
            sortModel.levels = memberBean.levels
            sortModel.charger_name = memberBean.charger_name
            sortModel.sup_name = memberBean.sup_name
            // The position comes only from the first job class, and only when its name is
            // non-empty.
            if (memberBean.myjobclass != null && memberBean.myjobclass!!.size > 0 && !TextUtils.isEmpty(memberBean.myjobclass!![0].name)) {
                sortModel.position = memberBean.myjobclass!![0].name
            }
            // Falls back from name to nickname to "#", so the string is never empty and
            // substring(0, 1) below can't fail.
            val pinyin = if (TextUtils.isEmpty(sortModel.name)) {
                if (TextUtils.isEmpty(sortModel.nickname)) "#" else sortModel.nickname
            } else sortModel.name

            //取出名字的首字
            val sortString = pinyin.substring(0, 1)
            //汉字转成拼音首字母
            val spellString = PingYinUtil.converterToFirstSpell(sortString)
            // matches needs the whole string to be one letter: "z" becomes "Z", while an empty
            // string, "#" or a multi-character result all become "#".
            if (!TextUtils.isEmpty(spellString)) {
                //判断是不是英文
                if (spellString.matches("[A-Za-z]".toRegex())) {
                    //取出首字母并转为大写
                    val substring = spellString.substring(0, 1).toUpperCase()
                    sortModel.letter = substring

                } else {
                    sortModel.letter = "#"
                }
            } else {
                sortModel.letter = "#"
            }
            mSortModelList.add(sortModel)
        }
        return mSortModelList
    }

    /**
     * 去搜索界面
     */

    fun toSearchTODO(view: View) {
        // Search receives the exclusion list and member type so it can apply the same rules.
        if (mList!!.size > 0) CheckUserSearchActivity.launch(mContext, allFundMembers ?: "", memberType)
        else ToastUtil.show(mContext, "暂无人员可供搜索")
    }

    /**
     * Handles only messages carrying EventBusCheckUser, on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun upDate(message: EventBusMessage) {
        val eventSource = message.obj
        if (eventSource is EventBusCheckUser) {
            // For memberType 0 the selection flag for that member id is stored and the map is
            // handed back to the adapter; for other types any such message closes the screen.
            if (memberType == 0) {
                val user = eventSource
                val member = user.memberId
                val selMember = mAdapter?.getSelMember()
                selMember?.set(member.toString(), user.isCheck)
                selMember?.let { mAdapter?.setSelHashMap(it) }
            } else finish()
        }
    }


    /**
     * 获取添加的所有人员id
     */
    private fun getSelectedUser(): String {
        // Example: {"12"=true, "15"=false, "18"=true} gives "12,18", or "18,12", because the order
        // follows HashMap iteration, not list order.
        val selMember: HashMap<String, Boolean>? = mAdapter?.getSelMember()
        val builder = StringBuffer()
        // Every id marked true is appended followed by a comma, on every API level.
        selMember?.forEach { (next, u) ->
            if (u) {
                builder.append("$next,")
            }
        }
        val s = builder.toString()
        var lastUser = ""
        // Drops the trailing comma; an empty selection gives "".
        lastUser = if (s.isNotEmpty()) s.subSequence(0, s.length - 1).toString() else ""
        return lastUser
    }

    /**
     * Saves the selection with data_type 2 under mID. On success it posts EventBusCheckUser(-100,
     * false) under "checkUser" and closes; on error it only shows the message.
     */
    private fun doAddMembers() {
        // A new loading dialog is made for each submit, separate from mLoadingDialog.
        val requestLoadingDialog = RequestLoadingDialog(this)
        requestLoadingDialog.setLoading_msg("添加中...")
        // The request helper is created once and reused on later submits, with its callbacks
        // registered again each time.
        if (mAddBaseSet == null) {
            mAddBaseSet = CommonHttpBiz(String::class.java)
        }
        mAddBaseSet?.onSuccess {
            EventBusUtils.post(EventBusMessage("checkUser", EventBusCheckUser(-100, false)))
            ToastUtil.show(mContext, "添加人员成功")
            finish()
        }?.onError { s, i ->
            ToastUtil.show(mContext, s)
        }
        mAddBaseSet?.request(
                "Api/Salary/setAcfund", DataManager.getParameterSetCompanyId()
                .put("data_type", 2)
                .put("id", mID)
                .put("fund_members", getSelectedUser()), requestLoadingDialog)

    }

    /**
     * Shown when nothing is selected; only the confirm button goes on to submit.
     */
    private fun isHaveMember() {
        showAskTitleSureCancelDialog("暂无人员可选,是否确认提交", sureListener = {
            doAddMembers()
        })
    }

    /**
     * 获取部门和通讯录
     */
    private fun getMemberAndDepartmentMethod() {
        // Members are applied before departments, and either part is skipped when the response
        // leaves it null.
        DbResponse4OaSalary.getMemberAndDepartment("3", dialog = mLoadingDialog, onError = { msg, _ -> ToastUtil.show(mContext, msg) }) { it ->
            it?.let {
                it.member_list?.let { setMemberData(it) }
                it.department?.let { setDepartment(it) }
            }
        }

    }

    /**
     * Rows are appended to mList and not cleared first. Sorting happens before filtering, and
     * removeAll keeps the sorted order.
     */
    private fun setMemberData(beansMemberLists: List<MemberBean>) {
        val temMlists = filledData(beansMemberLists) //对通讯录数据进行处理。
        temMlists?.let { mList!!.addAll(it) }
        Collections.sort(mList, mPinyinComparator)//调用compare比较方法，对全部人进行排序。

        // Matches are collected first and removed afterwards, because removing while iterating an
        // ArrayList throws ConcurrentModificationException.
        if (!TextUtils.isEmpty(allFundMembers)) {
            val newList: ArrayList<NewRosterPeopleSortModel> = ArrayList()
            mList?.let {
                for (model: NewRosterPeopleSortModel in it) {
                    if (otherCheckMember(model.id.toString())) {
                        newList.add(model)
                    }
                }
            }
            mList?.removeAll(newList)
        }
        // Every remaining row gets an explicit entry, true only when its id is in checkList.
        for (model in mList!!) {
            if (checkList != null && !checkList!!.isEmpty()) {
                selHashMap[model.id.toString()] = isCheckUser(model.id.toString())
            } else {
                selHashMap[model.id.toString()] = false
            }
        }
        // The selection map is set before the data, so rows bind against the new flags.
        mAdapter?.setSelHashMap(selHashMap)
        mAdapter?.setDatas(mList!!) //设置通讯录数据
        // Only letters from rows that survive filtering reach the index.
        for (model in mList!!) {
            mLetterSet.add(model.letter)
        }
        findViewById<LetterView>(R.id.letter_view).initView(mLetterSet)
        // With no members left, the error view replaces both the department list and the member
        // list.
        if (mList!!.isEmpty()) {
            findViewById<RelativeLayout>(R.id.error_view).visible()
            mDepartListView.gone()
            findViewById<RecyclerView>(R.id.memberList).gone()
        } else {
            findViewById<RelativeLayout>(R.id.error_view).gone()
            mDepartListView.visible()
            findViewById<RecyclerView>(R.id.memberList).visible()
        }
    }

    /**
     * 设置部门数据并更新主界面(通讯录)
     *
     * @param list 部门数据
     */
    fun setDepartment(list: List<DepartmentBean>) {
        // Replaces the previous departments rather than appending, then gives the same list object
        // to the adapter.
        mTopDepartList!!.clear()

        for (bean in list) {
            mTopDepartList!!.add(bean)
        }
        mTopAdapter?.setDataSource(mTopDepartList)
    }

    override fun useEventBus(): Boolean = true

    companion object {
        /**
         * Passes only memberType, so the screen opens outside edit mode, with no preselected ids
         * and a null mID.
         */
        fun launch(ctx: Activity, memberType: Int = 0) {
            val intent = Intent(ctx, CheckUserActivity::class.java).apply {
                putExtra("memberType", memberType)
            }
            ctx.startActivity(intent)
        }
    }

}
