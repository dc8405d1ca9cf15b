/*
 * Shows one department's shift groups and lets the user add a group, move members between groups
 * and set up a class-swap schedule. launch passes the department bean and member count as extras,
 * findView reads them, and initialize builds adapters over the shared lists mListData, mListClass
 * and mListStr. initRequest clears and refills those same lists in place by banType before
 * notifying every adapter. isFixedClass picks which list is on screen and which list a newly
 * picked group is checked against. Successful writes reload without the loading dialog, and an
 * incoming "取消班次" event also reloads.
 */
package com.app.zsha.oa.attendance.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.RelativeLayout
import android.widget.TextView
import com.app.library.activity.BaseFragmentActivity
import com.app.library.utils.LogUtil
import com.app.library.utils.event_utils.EventBusMessage
import com.app.library.utils.event_utils.EventBusUtils
import com.app.zsha.R
import com.app.zsha.biz.CommonHttpBiz
import com.app.zsha.dialog.RequestLoadingDialog
import com.app.zsha.dialog.widget.showClassInfoDialog
import com.app.zsha.extend.gone
import com.app.zsha.extend.setOnRxClickListener
import com.app.zsha.extend.toast
import com.app.zsha.extend.visible
import com.app.zsha.oa.attendance.adapter.OAAttendanceManageSchedulingClassTeamAdapter
import com.app.zsha.oa.attendance.adapter.OaAttendanceItemManageScheudlingAboutClassAdapter
import com.app.zsha.oa.attendance.adapter.OaAttendancePBManagerAdapter
import com.app.zsha.oa.attendance.adapter.OaAttendanceSwapItemAdapter
import com.app.zsha.oa.attendance.bean.CancelInfoBean
import com.app.zsha.oa.attendance.bean.ClassInfo
import com.app.zsha.oa.attendance.bean.DepartmentClassInfo
import com.app.zsha.oa.attendance.bean.MemberListBean
import com.app.zsha.oa.attendance.bean.OAAttendanceDepartmentAndMemberBean
import com.app.zsha.oa.attendance.bean.OADayRestBean
import com.app.zsha.oa.attendance.bean.SwapClassIDs
import com.app.zsha.oa.attendance.db.DbResponse4OaAttendance
import com.app.zsha.oa.util.OATimeUtils
import com.app.zsha.utils.TitleBuilder
import com.google.gson.Gson
import com.google.gson.JsonParser
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 修改班组
 */
class OAAttendanceManageSchedulingClassTeamActivity : BaseFragmentActivity() {
    /**
     * Adapter for rvManageScheduling; it wraps mListData, so it only sees groups whose banType is
     * "1".
     */
    private var mAdapter: OAAttendanceManageSchedulingClassTeamAdapter? = null
    /**
     * Department bean from the intent; its id keys every fetch and write, and its members seed the
     * member ids when a department gets its first group.
     */
    var departmentClassInfo:OAAttendanceDepartmentAndMemberBean? = null
    var mSwapAdapter:OaAttendanceSwapItemAdapter? = null
    var mLoadingDialog: RequestLoadingDialog? = null
    /**
     * Only displayed in tv_amount; it comes from the "memberCount" extra and stays 0 without it.
     */
    private var memberCount = 0
    /**
     * Set from cancelInfo.changeTime when a saved swap date is restored.
     */
    var selectedTime: Long = 0
    /**
     * banType "1" groups; mAdapter and mSwapAdapter are both built over this one list, so a refill
     * updates both.
     */
    var mListData:MutableList<DepartmentClassInfo> = mutableListOf()
    /**
     * Swap-cycle options filled by initDayData; setClassCancel matches the saved changeCycle
     * against their numeric values.
     */
    var data:MutableList<OADayRestBean> = mutableListOf()
    /**
     * banType "2" groups, backing mAdapterEditClass on rvPB.
     */
    private var mListClass:MutableList<DepartmentClassInfo> = mutableListOf()
    /**
     * Every fetched group whatever its banType; it backs rvAboutClass and supplies the ids sent to
     * the group picker.
     */
    private var mListStr:MutableList<DepartmentClassInfo> = mutableListOf()//相关班组列表
     private var mAboutAdapter: OaAttendanceItemManageScheudlingAboutClassAdapter? = null
     private var mAdapterEditClass: OaAttendancePBManagerAdapter? = null
    /**
     * True while the banType "1" list (rvManageScheduling) is on screen; setClassChangeBtn flips
     * it.
     */
    private var isFixedClass = true
    /**
     * Last saved swap settings from the fetch, applied by setClassCancel.
     */
    var cancelInfo:CancelInfoBean? = null

    /**
     * launch: 启动Activity
     * @param  memberCount(成员人数) data(部门信息)
     */
    companion object {
        /**
         * The bean extra is only put when data is non-null, so the screen can open without a
         * department; memberCount is always put.
         */
        fun launch(ctx: Context, memberCount: Int = 0, data: OAAttendanceDepartmentAndMemberBean? = null) {
            val intent = Intent(ctx, OAAttendanceManageSchedulingClassTeamActivity::class.java)
            data?.let {
                intent.putExtra("extra:bean", it)
            }
            intent.putExtra("memberCount", memberCount)
            ctx.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?, tag: String?) {
        setContentView(R.layout.activity_oa_attendance_manage_scheduling_class_team)
    }

    /**
     * findView:findview
     */
    override fun findView() {
        initTitleBar()
        // Must run before initialize, which reads departmentClassInfo to build adapters and
        // requests.
        initGetIntent()
        initOnClickListener()
        initEmptyUI()
    }

    /**
     * Sets the empty-state wording and hides its secondary notice line.
     */
    private fun initEmptyUI() {
        findViewById<TextView>(R.id.tv_empty).text = "暂无排班"
        findViewById<TextView>(R.id.tv_empty_notice).gone()
    }


    /**
     * initGetIntent: getIntent
     */
    private fun initGetIntent(){
        if (intent.hasExtra("extra:bean")){
            departmentClassInfo = intent.getSerializableExtra("extra:bean") as OAAttendanceDepartmentAndMemberBean?
        }
        if (intent.hasExtra("memberCount")){
            memberCount = intent.getIntExtra("memberCount",0)
        }

    }

    /**
     * initViewData: 基础数据show
     */
    private fun initViewData(){
        // Without a bean nothing is filled; otherwise the bean's kq_list seeds the related-groups
        // list until initRequest replaces it.
        departmentClassInfo?.let {
            findViewById<TextView>(R.id.tv_item1).text = it.title ?: ""
            findViewById<TextView>(R.id.tv_charger_name).text = "负责人：" + (it.charger ?: "无负责人")
            findViewById<TextView>(R.id.tv_amount).text = memberCount.toString()

            val listData = it.kq_list
            if (listData != null && listData.isNotEmpty()) {
                mListStr.clear()
                mListStr.addAll(listData)
            }
            showOrHideView(mListData.size > 1)
        }
    }

    /**
     * initOnClickListener: onClick
     */
    private fun initOnClickListener(){
        // Checking the box reveals the swap-cycle and swap-date rows; rvSwap is only toggled when
        // more than two banType "1" groups exist, so with two or fewer it keeps its layout
        // visibility.
        val checkbox = findViewById<CheckBox>(R.id.cbSwapClass)
        checkbox.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
               findViewById<RelativeLayout>(R.id.layout01).visible()
                findViewById<View>(R.id.layout_line_01).visible()
                findViewById<View>(R.id.layout_line_02).visible()
                findViewById<RelativeLayout>(R.id.layout02).visible()
                if (mListData.size > 2) findViewById<RecyclerView>(R.id.rvSwap).visible()
            } else {
                findViewById<RelativeLayout>(R.id.layout01).gone()
                findViewById<View>(R.id.layout_line_01).gone()
                findViewById<View>(R.id.layout_line_02).gone()
                findViewById<RelativeLayout>(R.id.layout02).gone()
                if (mListData.size > 2) findViewById<RecyclerView>(R.id.rvSwap).gone()
            }
        }

        val swapCycle = findViewById<TextView>(R.id.swapCycleValue)
        swapCycle.setOnRxClickListener(SwapCycleDialogAction(this))

        val swapTime = findViewById<TextView>(R.id.swapTimeValue)
        swapTime.setOnClickListener(SwapTimeClickListener(this))

        val saveBtn = findViewById<Button>(R.id.saveClassCancel)
        saveBtn.setOnRxClickListener(SwapSubmitAction(this))

        val classTypeChange = findViewById<TextView>(R.id.classTypeChangeBtn)
        classTypeChange.setOnRxClickListener {
            setClassChangeBtn()
        }
    }

    /**
     * Shows whichever list is hidden, sets the button and title text for it, and shows the empty
     * layout if that list is empty; only then is isFixedClass flipped. For example, with
     * isFixedClass true, rvPB is shown, mListClass decides the empty view and the flag becomes
     * false.
     */
    private fun setClassChangeBtn(){
        if (!isFixedClass){
            findViewById<RecyclerView>(R.id.rvManageScheduling).visible()
            findViewById<RecyclerView>(R.id.rvPB).gone()
            findViewById<TextView>(R.id.classTypeChangeBtn).text = "查看排班班次"
            findViewById<TextView>(R.id.typeClassTitle).text = "点击头像修改成员的班组"
            if (mListData.isEmpty()) {
                findViewById<View>(R.id.layout_empty).visible()
            } else {
                findViewById<View>(R.id.layout_empty).gone()
            }
        }else{
            findViewById<RecyclerView>(R.id.rvPB).visible()
            findViewById<TextView>(R.id.classTypeChangeBtn).text = "查看固定班次"
            findViewById<TextView>(R.id.typeClassTitle).text = "排班编辑日期和人员"
            findViewById<RecyclerView>(R.id.rvManageScheduling).gone()
            if (mListClass.isEmpty()) {
                findViewById<View>(R.id.layout_empty).visible()
            } else {
                findViewById<View>(R.id.layout_empty).gone()
            }
        }
        isFixedClass = !isFixedClass
    }
    /**
     * initialize: init
     */
    override fun initialize() {
        // Builds the loading dialog and the adapters, wires item taps, then fills the views and
        // starts the first fetch.
        mLoadingDialog = RequestLoadingDialog(mContext as Activity)
        mAdapter = OAAttendanceManageSchedulingClassTeamAdapter(mListData)
        //排班管理
        mAdapterEditClass = OaAttendancePBManagerAdapter(true, departmentClassInfo?.title.toString(),mListClass)
        findViewById<RecyclerView>(R.id.rvPB).adapter = mAdapterEditClass
        // Pre-fills mListClass with all of the bean's groups, unfiltered, so rvPB has content
        // before initRequest clears it and refills it by banType.
        departmentClassInfo?.let {
            it.kq_list?.let {list->
                mListClass.addAll(list)
                mAdapterEditClass?.notifyDataSetChanged()
                refreshData()
            }
        }
        // Tapping a banType "2" group opens its scheduling editor with that group and the
        // department bean.
        mAdapterEditClass?.onItemChildListener = { bean, position ->
           OAAttendanceManageSchedulingClassPBActivity.launch(this,bean,departmentClassInfo)
        }
        //固定班次
        mSwapAdapter = OaAttendanceSwapItemAdapter(mListData)
        findViewById<RecyclerView>(R.id.rvManageScheduling).adapter = mAdapter
        mAdapter?.selectOfficeItem = ClassTeamMemberSwapHandler(this)

        mAboutAdapter = OaAttendanceItemManageScheudlingAboutClassAdapter(mListStr)
        findViewById<RecyclerView>(R.id.rvAboutClass).adapter = mAboutAdapter
        // Tapping a related group shows its name, hours, type, rest info and sign mode in a
        // dialog.
        mAboutAdapter?.selectItem = { bean ->
            this@OAAttendanceManageSchedulingClassTeamActivity.showClassInfoDialog(bean.name, bean.stime, bean.etime, bean.banType, bean.rest_info, bean.sign_mode)
        }
        //取消班次将其他班次移动到咋子班次
        findViewById<RecyclerView>(R.id.rvSwap).adapter = mSwapAdapter
        mSwapAdapter?.selectItem = ClassTeamSwapShiftHandler(this)
        // initDayData fills the cycle options that setClassCancel looks up when saved settings are
        // applied.
        initViewData()
        initRequest()
        initDayData()
        initRequsetTwo()
    }

    private var mShiftRequest: CommonHttpBiz<String>? = null
    /**
     * Prepares a String request whose success reloads silently and posts "调班"; a failure only
     * shows a toast.
     */
    private fun initRequsetTwo() {
        mShiftRequest = CommonHttpBiz(String::class.java).onSuccess {
            toast(this, "添加成功")
            initRequest(isShow = false)
            EventBusUtils.post(EventBusMessage("调班"))
        }.onError { code, message ->
            toast(this,"添加失败")
        }
    }
    /**
     * Fetches the department's groups and cancel settings; isShow = false skips the loading dialog
     * for background reloads.
     */
    fun initRequest(isShow:Boolean = true){
        if (isShow && mLoadingDialog == null){
            mLoadingDialog = RequestLoadingDialog(this)
        }
        // On failure only a toast appears and the current lists stay as they were.
        DbResponse4OaAttendance.getDepartmentCancel(departmentClassInfo?.id.toString(),if (isShow)mLoadingDialog else null,{
            //失败
            toast(this,"获取数据失败")
        },{
            //成功
            val list = it?.kq_list
            // The lists are cleared rather than reassigned because the adapters hold these exact
            // instances; an empty or null response leaves all three empty.
            mListStr.clear()
            mListData.clear()
            mListClass.clear()
            if (list != null && list.isNotEmpty()){
                // Removes repeated members inside each group by memberId, keeping the first;
                // members with ids 5, 7, 5 become 5, 7.
                list.forEach { t->
                    t.member_list?.let {
                        val list1 = it.distinctBy { d ->
                            d.memberId
                        }
                        if (list1 != null){
                            t.member_list = list1 as ArrayList<MemberListBean>
                        }
                    }
                }
                mListStr.addAll(list)
                // Groups with a banType other than "1" or "2" appear only in the related list.
                mListData.addAll(list.filter { m-> m.banType == "1" })
                mListClass.addAll(list.filter { m-> m.banType == "2" })
            }
            // When only banType "2" groups exist, the flag is forced true so setClassChangeBtn
            // switches to rvPB and leaves it false; with 0 type-1 and 3 type-2 groups, rvPB is
            // shown.
            if (mListData.isEmpty() && mListClass.isNotEmpty()){
                isFixedClass = true
                setClassChangeBtn()
            }else{
                if (isFixedClass) {
                    if (mListData.size == 0) {
                        findViewById<View>(R.id.layout_empty).visible()
                    } else {
                        findViewById<View>(R.id.layout_empty).gone()
                    }
                }
            }
            mAdapterEditClass?.notifyDataSetChanged()
            mAboutAdapter?.notifyDataSetChanged()
            mAdapter?.notifyDataSetChanged()
            refreshData()
            // Kept on the field as well as applied, so it reflects the latest fetch.
            cancelInfo = it?.cancelInfo
            setClassCancel(cancelInfo)
            showOrHideView(mListData.size > 1)
        })
    }

    /**
     * Checks the list for the current mode; if it is empty, the empty layout replaces that list's
     * RecyclerView and the label adds "暂无排班" only when mListStr is empty too.
     */
    private fun refreshData(){
        findViewById<TextView>(R.id.tv_about_department).text = if (if (isFixedClass) mListData.isEmpty() else mListClass.isEmpty()) {
            findViewById<View>(R.id.layout_empty).visible()
            if (isFixedClass){
                findViewById<RecyclerView>(R.id.rvManageScheduling).gone()
            }else{
                findViewById<RecyclerView>(R.id.rvPB).gone()
            }
            if (mListStr.isEmpty()) "相关班组：暂无排班" else "相关班组："
        } else {
            findViewById<View>(R.id.layout_empty).gone()
            if (isFixedClass){
                findViewById<RecyclerView>(R.id.rvManageScheduling).visible()
            }else{
                findViewById<RecyclerView>(R.id.rvPB).visible()
            }
            "相关班组："
        }
    }

    /**
     * setClassCancel: 设置上次选的数据
     * @param cancelInfo
     */
    private fun setClassCancel(cancelInfo: CancelInfoBean?){
        // Nothing changes when there is no cancel info or when all four of its fields are null.
        if (cancelInfo != null){
            if (cancelInfo.changeCycle == null && cancelInfo.changeRule == null && cancelInfo.changeTime == null && cancelInfo.status == null)return
            //checkbox
            cancelInfo.status?.let {
                // status "1" checks the box, and the checkbox listener then reveals the swap rows.
                findViewById<CheckBox>(R.id.cbSwapClass).isChecked = it == "1"
            }
            //调班规则
            cancelInfo.changeRule?.let {
                //显示调班规则列表
                val changeRule = cancelInfo.changeRule
                // changeRule is parsed as a JSON array of SwapClassIDs; if parsing throws, the
                // error is logged and only the items parsed before the failure are used.
                var classity = ArrayList<SwapClassIDs>()
                if (changeRule?.isNotEmpty()!!) {
                    val parsed = mutableListOf<SwapClassIDs>()
                    try {
                        val element = JsonParser().parse(changeRule)
                        for (item in element.asJsonArray) {
                            parsed.add(Gson().fromJson(item, SwapClassIDs::class.java))
                        }
                    } catch (e: Exception) {
                        LogUtil.error(SwapClassIDs::class.java, "dev Gson解析失败：${e.message}")
                    }
                    classity = parsed as ArrayList<SwapClassIDs>
                }
                val mList = mSwapAdapter?.data
                // For each rule, the group whose id equals set_id gets the id and label of the
                // group whose id equals change_id. With change_id pointing to "早班" from 08:00 to
                // 17:00, the set_id group shows "早班（08:00~17:00）"; if either id is not found,
                // nothing is set for that rule.
                classity.forEach { rule ->
                    val firstClass = mList?.firstOrNull { it2-> rule.set_id == it2.id }
                    val secondClass = mList?.firstOrNull { it2 -> rule.change_id == it2.id }
                    secondClass?.let { s->
                        firstClass?.selectedClassId = s.id!!
                        firstClass?.selectedClassName = s.name!! + "（${s.stime}~${s.etime}）"
                    }
                    mList?.forEachIndexed { index, it2 ->
                        if (it2.id == firstClass?.id){
                            mList[index] = firstClass
                        }
                    }
                }
                mSwapAdapter?.notifyDataSetChanged()
            }
            //调班周期
            if (cancelInfo.changeCycle != null || cancelInfo.changeCycle != "0"){
                // Matches the saved cycle by day count, so "7" selects "1周"; if no option matches,
                // "请选择" is shown.
                val selectCycle = data.firstOrNull {
                    it.isRestDayValueInt.toString() == cancelInfo.changeCycle
                }
                findViewById<TextView>(R.id.swapCycleValue).text = selectCycle?.restDayValue ?: "请选择"
            }else{
                findViewById<TextView>(R.id.swapCycleValue).text = "请选择"
            }
            //调班日期
            if (cancelInfo.changeTime != null && cancelInfo.changeTime != "0"){
                selectedTime = cancelInfo.changeTime?.toLong()!!
                val changeTime = cancelInfo.changeTime?.let { OATimeUtils.getTime3(it.toLong(), "yyyy年MM月dd日") }
                findViewById<TextView>(R.id.swapTimeValue).text = changeTime
            }else{
                findViewById<TextView>(R.id.swapTimeValue).text = "请选择"
            }
        }
    }
    /**
     * initTitleBar: 初始化头
     */
    private fun initTitleBar() {
        // The right button joins every related group id with commas (ids 3 and 8 give "3,8") and
        // opens the group picker with request code 100, in mode 1 or 2 depending on isFixedClass.
        val titleBarBuilder = TitleBuilder(this)
        titleBarBuilder.setLeftText(R.string.back).setLeftOnClickListener(this).setTitleText("班组管理")
                .setRightText("添加班组").setRightOnClickListener {
                    //添加班组
                    val sb = StringBuffer("")
                    mListStr.forEach {
                        if (sb.toString() == ""){
                            sb.append("${it.id}")
                        }else{
                            sb.append(",${it.id}")
                        }
                    }
                    OAAttendanceSelectedClassListActivity.launch(this, 100,5,sb.toString(),if (isFixedClass)1 else 2)
                }.build()

    }

    /**
     * Handles only request code 100 with RESULT_OK; the picked ClassInfo comes back in the "data"
     * extra.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (requestCode == 100) {
                val addData = data.getSerializableExtra("data") as ClassInfo
                // The list for the current mode decides the type: when it is empty the group is
                // added with type 0, which also sends the department's members; otherwise a
                // duplicate id only shows a toast and a new one is added with type 1.
                // department_ids must be non-null or the !! throws.
                if (isFixedClass){
                    if (mListData.isEmpty()){
                        addData.id?.let {
                            addClassInDepartment(it, 0, addData.department_ids!!,"")
                        }
                    }else{
                        val findFirstClassItem = mListData.firstOrNull { it.id ==  addData.id}
                        findFirstClassItem?.let {
                            toast(this,"班组已在列表中")
                            return
                        }
                        addData.id?.let {
                            addClassInDepartment(it, 1, addData.department_ids!!,"")
                        }
                    }
                }else{
                    if (mListClass.isEmpty()){
                        addData.id?.let {
                            addClassInDepartment(it, 0, addData.department_ids!!,"")
                        }
                    }else{
                        val findFirstClassItem = mListClass.firstOrNull { it.id ==  addData.id}
                         findFirstClassItem?.let {
                            toast(this,"班组已在列表中")
                            return
                        }
                        addData.id?.let {
                            addClassInDepartment(it, 1, addData.department_ids!!,"")
                        }
                    }
                }
            }
        }
    }

    /**
     * addClassInDepartment: 部门添加班组
     */
    private fun addClassInDepartment(classId:String,type:Int,departMentId: String,recemember:String) {
        // recemember comes first, then with type 0 each department member id is appended with
        // commas between them; type 1 sends only recemember.
        val departMentIds = StringBuffer("")
        departMentIds.append(recemember)
        if (type == 0){
            departmentClassInfo?.members?.let { ad->
                if (ad.isNotEmpty()){
                    ad.forEach { m->
                        if (departMentIds.toString() == ""){
                            departMentIds.append(m.id.toString())
                        }else{
                            departMentIds.append(",${m.id}")
                        }
                    }
                }
            }
        }
        //去重
        val memberIds = StringBuffer("")
        // Strings that contain a comma are split, deduplicated and sorted as strings by
        // toSortedSet, so "10,9,10" becomes "10,9" because "10" sorts before "9"; a single id or
        // an empty string is kept as it is.
        if (departMentIds.toString() != ""){
            if (departMentIds.toString().contains(",")){
               departMentIds.toString().split(",").toSortedSet().toList().forEach {
                   if (memberIds.toString() == ""){
                       memberIds.append(it)
                   }else{
                       memberIds.append(",${it}")
                   }
                }
            }else{
                memberIds.append(departMentIds.toString())
            }
        }else{
            memberIds.append(departMentIds.toString())
        }

        // The picked group's department ids are joined with this department's id and deduplicated
        // the same way, so "4,2" plus id 2 becomes "2,4".
        val mDepartMentIds = StringBuffer("")
        if (!TextUtils.isEmpty(departMentId))
        {
            mDepartMentIds.append(departMentId)
        }
        if (mDepartMentIds.toString() == ""){
            mDepartMentIds.append(departmentClassInfo?.id.toString())
        }else{
            mDepartMentIds.append(",${departmentClassInfo?.id.toString()}")
        }
        //去重
        val departMentIds1 = StringBuffer("")
        if (mDepartMentIds.toString() != ""){
            if (mDepartMentIds.toString().contains(",")){
                mDepartMentIds.toString().split(",").toSortedSet().toList().forEach {
                    if (departMentIds1.toString() == ""){
                        departMentIds1.append(it)
                    }else{
                        departMentIds1.append(",${it}")
                    }
                }
            }else{
                departMentIds1.append(mDepartMentIds.toString())
            }
        }else{
            departMentIds1.append(mDepartMentIds.toString())
        }

        val employee_ids = departMentIds1.toString()
        // The merged member ids (the department's members for its first class) and the merged
        // department ids are sent. A success reloads without the dialog and posts "调班" for other
        // screens.
        DbResponse4OaAttendance.addDepartmentOrMemberInClass(classId,memberIds.toString(),employee_ids,null,{
            toast(this,"添加失败，请重试")
        },{
            toast(this,"添加成功")
            initRequest(isShow = false)
            EventBusUtils.post(EventBusMessage("调班"))
        })
    }

    /**
     * 添加人到班组或班组内删除人
     * @param type 为1时显示加载框，为0时提示调整结果
     */
    fun  addOrDelMemberTOClass(classId:String,memberIds:String,departmentIds:String,type:Int){
         // Only type 0 reloads after success, and without the dialog; type 1 shows the dialog and
         // gives no result message either way.
         DbResponse4OaAttendance.addDepartmentOrMemberInClass(classId,memberIds,departmentIds, if (type == 1)mLoadingDialog else null ,{
             if (type == 0)toast(this,"调整失败，请重试")
         },{
             if (type == 0){
                 toast(this,"调整成功")
                 initRequest(false)
             }
         })

    }

     /**
      * Appends eight options from 1 to 90 days, counting a month as 30 days; nothing is cleared
      * first, so each call adds eight more.
      */
     private fun initDayData(){
        data.add(OADayRestBean("1天",false,1))
        data.add(OADayRestBean("3天",false,3))
        data.add(OADayRestBean("5天",false,5))
        data.add(OADayRestBean("1周",false,7))
        data.add(OADayRestBean("2周",false,14))
        data.add(OADayRestBean("1个月",false,30))
        data.add(OADayRestBean("2个月",false,60))
        data.add(OADayRestBean("3个月",false,90))

    }

    /**
     * A "取消班次" event reloads the lists and cancel settings in the background; events are delivered
     * on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(message: EventBusMessage) {
        if (message.type == "取消班次") {
            initRequest(isShow = false)
        }
    }
    /**
     * Returning true registers this screen for EventBus delivery, which onMessageEvent needs.
     */
    override fun useEventBus(): Boolean {
        return true
    }

    /**
     * Joins the strings with commas, so ["1","2"] gives "1,2"; a null or empty list gives an empty
     * buffer.
     */
    fun getMemberIds(member_list: List<String>?): StringBuffer {
        val departMentIds1 = StringBuffer("")
        member_list?.let {
            if (it.isNotEmpty()){
                it.forEach {f->
                    if (departMentIds1.toString() == ""){
                        departMentIds1.append(f)
                    }else{
                        departMentIds1.append(",${f}")
                    }
                }
            }
        }
        return departMentIds1

    }

    private fun showOrHideView(isShow:Boolean){
    }
}
