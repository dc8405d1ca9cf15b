/*
 * Lets the user pick one approver and returns the chosen NewRosterPeopleSortModel to the caller as
 * the "bean" extra of an OK result. The user can pick from frequently used approvers, from a
 * pinyin-sorted member roster, or by drilling into a department. findView reads the intent extras
 * and then wires the lists and the letter index. initialize starts two independent loads: the
 * frequent-approver request and the member/department fetch. Each one pushes normalList,
 * mTopDepartList and mList into CheckUserAdapter when it completes, so the screen fills in
 * whichever order they return. When extra:approve_opinion is 3, a pick is forwarded to
 * ApproveOpinionBackActivity instead of being returned, and department or search screens opened
 * with request code 2000 relay their picks back through onActivityResult.
 */
package com.app.zsha.checkuser.ui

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
import com.app.zsha.R
import com.app.zsha.checkuser.adapter.CheckUserAdapter
import com.app.zsha.db.DaoSharedPreferences
import com.app.zsha.dialog.RequestLoadingDialog
import com.app.zsha.extend.gone
import com.app.zsha.extend.visible
import com.app.zsha.oa.OABaseActivity
import com.app.zsha.oa.activity.OAApproveChildDepartmentActivity
import com.app.zsha.oa.activity.SearchNewApproveActivity
import com.app.zsha.oa.adapter.NewRosterPeopleSortAdapter
import com.app.zsha.oa.adapter.OAApproveDepAdapter
import com.app.zsha.oa.approve.adapter.ApproveCheckAdapter
import com.app.zsha.oa.approve.biz.GetOftenCheckerBiz
import com.app.zsha.oa.approve.ui.ApproveOpinionBackActivity
import com.app.zsha.oa.approve.ui.LetterView
import com.app.zsha.oa.bean.DepartmentAndMemberBean
import com.app.zsha.oa.bean.NewRosterPeopleSortModel
import com.app.zsha.oa.biz.DepartmentAndMemberBiz
import com.app.zsha.oa.biz.OAMemberListBiz2
import com.app.zsha.oa.salary.bean.DepartmentBean
import com.app.zsha.oa.salary.bean.MemberBean
import com.app.zsha.oa.salary.db.DbResponse4OaSalary
import com.app.zsha.oa.util.TheSamePeopleUtils
import com.app.zsha.oa.widget.RosterPeoplePinyinComparator
import com.app.zsha.utils.ToastUtil
import com.app.zsha.widget.PingYinUtil
import com.app.zsha.widget.UnScrollListView
import java.util.Collections
import java.util.SortedSet

class CheckApproveActivity : OABaseActivity() {
    companion object {

        /**
         * type 0   指派给的工单 只选择一个人 并立即返回
         *      1   转交给的工单 跳转的选择的人并立即返回 不选择自己已有的
         *      -10 审批抄送的工单的选择人
         *      3   审批意见-转交的选择人界面
         * id    跳转的工单id
         * approve_opinion   用-10表示公司审批   用0表示通用审批 用1表示审批处理   2表示审批抄送   3表示转交
         * requestCode 为10时直接startActivity，否则startActivityForResult
         */
        fun launch(ctx: Activity, checkIds: String = "", approve_opinion: Int = -10, id: String? = "", ids: String = "",
                                type: Int = 0, requestCode: Int = -10) {
            // Builds the extras that getIntentData reads back. Only a requestCode of exactly 10
            // uses startActivity. With the default of -10, startActivityForResult gets a negative
            // code, which Android treats like a plain start, so the caller receives no result.
            val bundle = Intent(ctx, CheckApproveActivity::class.java)
            bundle.putExtra("memberIds",checkIds)
            bundle.putExtra("ids",ids)
            bundle.putExtra("type",type)
            bundle.putExtra("extra:id", id)
            bundle.putExtra("extra:approve_opinion", approve_opinion)
            //如果是10 就直接startActivity
            if(requestCode == 10){
                ctx.startActivity(bundle)
            }else{
                ctx.startActivityForResult(bundle,requestCode)
            }
        }
    }

    private var adapter: CheckUserAdapter?=null
    private var mDepartmentAndMemberBiz: DepartmentAndMemberBiz?=null
    private lateinit var oaMemberListBiz: OAMemberListBiz2
    /*绑定adapter的ListView*/
    private var mDepartListView: UnScrollListView? = null
    /*用于第一次手动加载的进度弹出框*/
    private var mLoadingDialog: RequestLoadingDialog? = null
    private lateinit var mPinyinComparator: RosterPeoplePinyinComparator
    /**
     * Distinct first letters of the roster. They are kept sorted so LetterView shows them in
     * order, and setMemberData adds to the set without ever clearing it.
     */
    private var mLetterSet: SortedSet<String> = sortedSetOf()
    private lateinit var mTopAdapter: OAApproveDepAdapter
    private var type: Int = 0
    private var mAdapter: ApproveCheckAdapter? = null
    private var mAdapter2: ApproveCheckAdapter? = null
    private var approve_menmber_list: RecyclerView?=null
    private var general_approve_list: RecyclerView?=null
    private var layoutManager: LinearLayoutManager?=null
    private var ids: String? = ""
    private lateinit var mAdapterMember: NewRosterPeopleSortAdapter
    private var checkIds: String? = ""
    /**
     * Holds extra:approve_opinion and stays -10 when that extra is absent. The value 3 makes a
     * pick from either list forward to ApproveOpinionBackActivity instead of returning a bean.
     */
    private var operate: Int = -10
    /**
     * Maps member id to selected state for the roster and, in selHashMap2, for the frequent
     * approvers. Both maps are only ever filled with false here.
     */
    private var selHashMap: HashMap<String, Boolean> = hashMapOf()
    private var selHashMap2: HashMap<String, Boolean> = hashMapOf()
    private var mTopDepartList: ArrayList<DepartmentBean> = ArrayList()
    private var mList: ArrayList<NewRosterPeopleSortModel> = ArrayList()
    /*intent 传来的工单id*/
    private var mID: String? = null
    /**
     * The comma-split ids extra, compared against each pick to reject people already chosen.
     */
    private var split: List<String>? = null
    /**
     * Frequent approvers, appended by the GetOftenCheckerBiz callback and passed to every adapter
     * refresh.
     */
    private var normalList = mutableListOf<NewRosterPeopleSortModel>()


    override fun onClick(v: View?) {
    }

    override fun onCreate(savedInstanceState: Bundle?, tag: String?) {
        setContentView(R.layout.acitivity_check_approve)
    }

    override fun findView() {
        // The extras are read first, so operate, mID, ids, checkIds and type hold their intent
        // values for the click handlers set up below and for removeCheck.
        getIntentData()
        mLoadingDialog = RequestLoadingDialog(this)
        approve_menmber_list = findViewById(R.id.approve_menmber_list)
        general_approve_list = findViewById(R.id.general_approve_list)
        mDepartListView = findViewById(R.id.top_department_list)

        mDepartListView?.dividerHeight = 0

        mPinyinComparator = RosterPeoplePinyinComparator()
        mTopAdapter = OAApproveDepAdapter(this)
        /*注入头部adapter*/
        mDepartListView!!.adapter = mTopAdapter

        mAdapterMember = NewRosterPeopleSortAdapter(this, mList)
        mAdapterMember.setAuthVisibleAuth(true)

        /*设置item点击事件*/
        mAdapterMember.setmOnitemonclicklisener(object : NewRosterPeopleSortAdapter.onitemonclicklisener {
            override fun onitemclickforpeople(newRosterPeopleSortModel: NewRosterPeopleSortModel) {
            }
        })
        layoutManager = LinearLayoutManager(this)
        approve_menmber_list?.layoutManager = layoutManager
        mAdapter = ApproveCheckAdapter(2)
        mAdapter?.setOnItemClickListener(object : ApproveCheckAdapter.OnItemClickListener {
            override fun onItemClick(position: Int, bean: NewRosterPeopleSortModel) {
            }
        })

        // Adapter for the frequent-approver list; its click handler below decides what a pick
        // does.
        mAdapter2=ApproveCheckAdapter(1)
        general_approve_list?.layoutManager=LinearLayoutManager(this)
        general_approve_list?.adapter=mAdapter2
        mAdapter2?.setOnItemClickListener(object : ApproveCheckAdapter.OnItemClickListener {
            override fun onItemClick(position: Int, bean: NewRosterPeopleSortModel) {
                // In mode 3 the pick is forwarded with the job id and checkIds. This screen then
                // closes with RESULT_OK carrying its own launching intent, not the bean.
                if (operate == 3){
                    var intent: Intent = Intent(this@CheckApproveActivity, ApproveOpinionBackActivity::class.java)
                    intent.putExtra("extra:approve_opinion", 3)
                    intent.putExtra("extra:id", mID)
                    intent.putExtra("bean",bean)
                    intent.putExtra("memberIds",checkIds)
                    setResult(Activity.RESULT_OK,getIntent())
                    startActivity(intent)
                    this@CheckApproveActivity.finish()
                    return
                }
                // Otherwise the bean is returned only when isCheckIsMeOrChecked lets it through. A
                // rejected pick only shows a toast and leaves the screen open.
                if(!isCheckIsMeOrChecked(mAdapter2!!,bean)){
                    var intent:Intent= Intent()
                    intent.putExtra("bean",bean)
                    setResult(RESULT_OK,intent)
                    finish()
                }
            }

        })

        mTopAdapter.setOnItemClickListenner(object : OAApproveDepAdapter.OnItemClickListenner {
            override fun setOnItemClickListenner(position: Int, departmentBean: DepartmentBean) {
                this@CheckApproveActivity.onItemClick(position)

            }
        })
        adapter= CheckUserAdapter()
        // Department rows in CheckUserAdapter open the same child-department screen as the top
        // department list, with the same extras and request code 2000. memberIds is sent only when
        // checkIds is non-empty.
        adapter?.onItemDepartmentClickListener = { departmentBean, position ->
            var i:Intent= Intent(this, OAApproveChildDepartmentActivity::class.java)
            i.putExtra("departmentbean", departmentBean)
            i.putExtra("extra:permission", false)
            i.putExtra("extra:from_where", "1")
            i.putExtra("extra:entry_from_home", true)
            i.putExtra("extra:approve_opinion",operate)
            i.putExtra("extra:id",mID)
            i.putExtra("extra:ids",ids)
            if (!TextUtils.isEmpty(checkIds)){
                i.putExtra("memberIds",checkIds)
            }
            i.putExtra("type",type)
            startActivityForResult(i,2000)
        }
        // Member rows from either section go through setNormalCheck.
        adapter?.mOnItemClickListener = { newRosterPeopleSortModel, _ ->
            setNormalCheck(newRosterPeopleSortModel)
        }
        approve_menmber_list?.adapter=adapter
        val letterView: LetterView = findViewById(R.id.letter_view)
        letterView.setCharacterListener(object : LetterView.CharacterClickListener {
            override fun clickArrow() {
                // The list is nested inside a NestedScrollView, so the arrow resets both the
                // RecyclerView and the outer scroll view to the top.
                layoutManager!!.scrollToPositionWithOffset(0, 0)
                findViewById<NestedScrollView>(R.id.scrollView).scrollTo(0, 0)
            }

            override fun clickCharacter(character: String?) {
                // 客户端排序获取所点字母的首次出现位置
                val position = adapter?.getPositionForSection(character?.get(0)!!.toInt())!!
                if (position != -1) {
                    approve_menmber_list?.let { it.layoutManager?.scrollToPosition(position) }
                }
                layoutManager?.let {
                    val view = it.findViewByPosition(position)
                    if (view != null) {
                        // The outer offset adds the heights of normal_layout and the department
                        // list above the row. For example, a row y of 300 with heights 400 and 200
                        // scrolls to 900. This happens only when the row currently has a laid-out
                        // view.
                        val y = view.y.toInt()+findViewById<RelativeLayout>(R.id.normal_layout).height+mDepartListView?.height!!
                        findViewById<NestedScrollView>(R.id.scrollView).scrollTo(0, y)
                    }

                }

            }
        })
    }

    /**
     * 获取intent中携带的值
     */
    fun getIntentData() {

        // Each extra is read only when present; otherwise the field defaults stand: operate -10,
        // mID null, checkIds and ids "", type 0.
        if (intent.hasExtra("extra:approve_opinion")) {
            operate = intent.getIntExtra("extra:approve_opinion", -10)
        }
        if (intent.hasExtra("extra:id")) {
            mID = intent.getStringExtra("extra:id")
        }

        if(intent.hasExtra("memberIds")){
            checkIds = intent.getStringExtra("memberIds")
        }

        if (intent.hasExtra("ids")) {
            this.ids = intent.getStringExtra("ids")
        }
        if (!TextUtils.isEmpty(ids)) {
            // The split list is built from "ids", the approvers already chosen. Otherwise it
            // stays null and isCheckIsMeOrChecked skips the repeat check.
            split = ids?.split(",")
        }
        if (intent.hasExtra("type")) {
            type = intent.getIntExtra("type", 0)
        }
    }

    override fun initialize() {
        GetOftenCheckerBiz(object : GetOftenCheckerBiz.CallBackListener{
            override fun onSuccess(mJobList: ArrayList<NewRosterPeopleSortModel>?) {
                // Frequent approvers already listed in checkIds are dropped and the rest are reset
                // to unchecked. They are then appended and the whole adapter is refreshed. The
                // body_title2 header shows only when at least one frequent approver remains.
                var jobs = removeCheck(mJobList)
                for (jb in jobs) {
                    jb.check=false
                    selHashMap2[jb.id.toString()] = false
                }
                normalList.addAll(jobs)
                adapter?.initData(normalList,mTopDepartList,mList)
                if (normalList.size > 0) {
                    findViewById<TextView>(R.id.body_title2).visible()
                } else {
                    findViewById<TextView>(R.id.body_title2).gone()
                }
            }

            override fun onFailure(msg: String?, responseCode: Int) {
            }

        }).request()
        mDepartmentAndMemberBiz=DepartmentAndMemberBiz(object : DepartmentAndMemberBiz.Callback{
            override fun onSuccess(list: List<DepartmentAndMemberBean>) {
            }

            override fun onFailure(msg: String, responseCode: Int) {
                mLoadingDialog?.dismiss()
            }
        })
        oaMemberListBiz= OAMemberListBiz2(object : OAMemberListBiz2.OnCallbackListener{
            override fun onSuccess(list: List<DepartmentAndMemberBean.Members>) {
                mLoadingDialog?.dismiss()
            }

            override fun onFailure(msg: String, responseCode: Int) {
                mLoadingDialog?.dismiss()
            }

        })
        // Starts the member and department fetch, which runs alongside the frequent-approver
        // request above.
        getData()
    }

    private fun getData(){
        getMemberAndDepartmentMethod()
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Picks from the child-department and search screens arrive with code 2000. A null data
        // intent leaves this screen open.
        if (requestCode==2000&&data!=null){
            // In mode 3 this screen closes without setting a result of its own.
            if (operate == 3){
                this@CheckApproveActivity.finish()
                return
            }
            // A returned bean is relayed unchanged as this screen's result. Without a bean, the
            // screen stays open.
            val model: NewRosterPeopleSortModel?=data.getParcelableExtra<NewRosterPeopleSortModel>("bean")
            if (model!=null){
                val intent = Intent()
                intent.putExtra("bean", model)
                setResult(RESULT_OK, intent)
                finish()
            }
        }
    }

    /**
     * 当点击ListView 子项调用此方法
     *
     * @param position
     */
    fun onItemClick(position: Int) {
        // A tap on a top department opens its child screen with the same extras the
        // CheckUserAdapter department handler sends, so both entry points behave alike.
        var datalocal = mTopAdapter!!.getItem(position)
        var i: Intent = Intent(this, OAApproveChildDepartmentActivity::class.java)
        i.putExtra("departmentbean", datalocal)
        i.putExtra("extra:permission", false)
        i.putExtra("extra:from_where", "1")
        i.putExtra("extra:entry_from_home", true)
        i.putExtra("extra:approve_opinion",operate)
        i.putExtra("extra:id",mID)
        i.putExtra("extra:ids",ids)
        if (!TextUtils.isEmpty(checkIds)){
            i.putExtra("memberIds",checkIds)
        }
        i.putExtra("type",type)
        startActivityForResult(i,2000)
    }


    /**
     * 实际填充数据的方法
     * @param list
     * @return
     */
    fun filledData(list: List<MemberBean>): ArrayList<NewRosterPeopleSortModel> {
        // Converts each MemberBean into a sort model with an index letter. An empty or null member
        // list yields an empty result.
        val mSortList = ArrayList<NewRosterPeopleSortModel>()
        for (sortContactBean in list) {
            val sortModel = NewRosterPeopleSortModel()
            sortModel.name=sortContactBean.name
            sortModel.nickname=sortContactBean.nickname
            sortModel.auth=sortContactBean.auth
            sortModel.tag=sortContactBean.tag
            sortModel.avatar=sortContactBean.avatar
            sortModel.phone=sortContactBean.phone
            // The id is parsed only when non-empty, so a member with no id keeps the model's
            // default id.
            if(!TextUtils.isEmpty(sortContactBean.id)){
                sortModel.id=sortContactBean.id.toInt()
            }
            sortModel.department_id=(sortContactBean.department_id)
            sortModel.levels=(sortContactBean.levels)
            sortModel.charger_name=sortContactBean.charger_name
            sortModel.sup_name=sortContactBean.sup_name
            // The position is the name of the first job class, and only when that class exists and
            // its name is non-empty.
            if (sortContactBean.myjobclass != null && sortContactBean.myjobclass!!.size > 0) {
                if (!TextUtils.isEmpty(sortContactBean.myjobclass?.get(0)?.name)) {
                    sortModel.position=(sortContactBean.myjobclass?.get(0)?.name)
                }
            }
            val oneStr = if (!TextUtils.isEmpty(sortModel.name)) {
                sortModel.name.substring(0, 1)
            } else {
                ""
            }
            // The index letter comes from the first-spell pinyin of the name's first character. A
            // result that is exactly one Latin letter is uppercased, so "z" becomes "Z". An empty
            // result or any other result, including one longer than a single character, becomes
            // "#".
            val pinyin = PingYinUtil.converterToFirstSpell(oneStr)
            if (!TextUtils.isEmpty(pinyin)) {
                if (pinyin.matches(Regex("[A-Za-z]"))) {
                    val sortString = pinyin.substring(0, 1).toUpperCase()
                    sortModel.letter=sortString
                } else {
                    sortModel.letter=("#")
                }
            } else {
                sortModel.letter=("#")
            }
            mSortList.add(sortModel)
        }
        return mSortList
    }
    fun toSearchTODO(view: View){
        // Opens search with request code 2000, so its pick also returns through onActivityResult.
        // The already-chosen memberIds are sent only when transferring (mode 3).
        var intent: Intent = Intent(this, SearchNewApproveActivity::class.java)
        intent.putExtra("extra:approve_opinion",operate)
        intent.putExtra("extra:id",mID)
        intent.putExtra("extra:ids",ids)
        intent.putExtra("type",type)
        if(operate==3 && !TextUtils.isEmpty(checkIds)){//转交时带上已选的人(逗号隔开的id)
            intent.putExtra("memberIds",checkIds)
        }
        startActivityForResult(intent,2000)
    }

    /**
     * Returns true, after a toast, when a pick must be refused; the first adapter argument is not
     * consulted.
     */
    fun isCheckIsMeOrChecked(adapter: ApproveCheckAdapter?=null,bean:NewRosterPeopleSortModel):Boolean {
        // Only type 1 forbids choosing yourself. This is checked by comparing the stored user id
        // with the bean id as strings.
        if(type == 1){
            var daoSharedPreferences: DaoSharedPreferences = DaoSharedPreferences.getInstance();
            if(daoSharedPreferences.userId.equals(bean.id.toString())){
                ToastUtil.showTosat(this, getString(R.string.myselftoapprove))
                return true
            }
        }
        // Then any id listed in ids is refused. For example, ids "12,15" rejects a bean with id 15
        // and shows the repeat message.
        if (split != null && !split!!.isEmpty()) {
            for (sp in split!!) {
                if (sp == bean.id.toString()) {
                    ToastUtil.showTosat(this, getString(R.string.check_approve_repeat))
                    return true

                }
            }
        }
        return false
    }
    /**
     * When checkIds is empty, the input list is returned as the same object, unfiltered. Otherwise
     * a new list keeps only the entries whose id checkTheSame does not match against the
     * comma-split checkIds. Unlike split, which only blocks a pick, this removes those people from
     * the lists shown.
     */
    fun removeCheck(mJobList: ArrayList<NewRosterPeopleSortModel>?): ArrayList<NewRosterPeopleSortModel> {
        var list: ArrayList<NewRosterPeopleSortModel> = ArrayList()
        if (TextUtils.isEmpty(checkIds)) {
            return mJobList!!
        }
        if (mJobList != null) {
            for (jb in mJobList) {
                var split = checkIds?.split(",")?.toTypedArray()
                if (!TheSamePeopleUtils.checkTheSame(split, jb.id.toString())) {
                    list.add(jb)
                }
            }
        }
        return list
    }
    private fun getMemberAndDepartmentMethod() {
        // The fetch shows the loading dialog and toasts any failure message. On success, members
        // and departments are each applied only when present. The adapter is then refreshed with
        // all three lists, including whatever normalList holds at that moment.
        DbResponse4OaSalary.getMemberAndDepartment("3", "", "", mLoadingDialog, { msg, _ -> ToastUtil.show(this, msg) }) { memberAndDepartment ->
            if (memberAndDepartment!=null&&memberAndDepartment.member_list!=null){
                setMemberData(memberAndDepartment.member_list!!)
            }

            if (memberAndDepartment!=null&&memberAndDepartment.department!=null){
                setDepartment(memberAndDepartment.department!!)
            }
            adapter?.initData(normalList,mTopDepartList,mList)
        }
    }
    private fun setMemberData(list: List<MemberBean>) {
        var list2: java.util.ArrayList<NewRosterPeopleSortModel> = filledData(list)
        // The roster is sorted by pinyin before filtering, and filtering keeps that order, so
        // mList reaches the letter index already ordered.
        Collections.sort(list2, mPinyinComparator)
        var returnlist = removeCheck(list2)
        // mList is cleared and refilled in place, keeping the instance that was handed to
        // NewRosterPeopleSortAdapter and CheckUserAdapter.initData.
        mList.clear()
        mList.addAll(returnlist)
        for (model in mList) {
            model.check = false
            selHashMap[model.id.toString()] = false
        }

        // Letters from each load are merged into mLetterSet before LetterView is rebuilt from it.
        for (mb in mList) {
            mLetterSet.add(mb.letter)
        }
        findViewById<LetterView>(R.id.letter_view).initView(mLetterSet)
    }
    fun setDepartment(list: List<DepartmentBean>) {
        // The department list is replaced wholesale, and then the top adapter is given the
        // refreshed list.
        mTopDepartList.clear()
        for (bean in list) {
            mTopDepartList.add(bean)
        }
        mTopAdapter!!.setDataSource(mTopDepartList)
    }
    private fun setNormalCheck(bean: NewRosterPeopleSortModel) {
        // In mode 3, checkIds is placed on this screen's own launching intent, which becomes the
        // OK result before the forward. The frequent-list handler puts memberIds on the forwarding
        // intent instead.
        if(operate == 3){
            var intent: Intent = Intent(this, ApproveOpinionBackActivity::class.java)
            intent.putExtra("extra:approve_opinion", 3)
            intent.putExtra("extra:id", mID)
            intent.putExtra("bean",bean)
            getIntent().putExtra("memberIds",checkIds)
            setResult(Activity.RESULT_OK,getIntent())
            startActivity(intent)
            this@CheckApproveActivity.finish()
            return
        }
        // Outside mode 3, a refused pick returns without setting a result, so the user can choose
        // again.
        if(isCheckIsMeOrChecked(bean=bean))
            return
        val intent = Intent()
        intent.putExtra("bean", bean)
        setResult(RESULT_OK, intent)
        finish()
    }
}
