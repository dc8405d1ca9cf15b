/*
 * Shows one member's salary breakdown: fixed pay fields, two lists of extra items (additions in
 * blue, deductions in red), and a job-level performance figure. The bean passed to launch supplies
 * the member and job ids, which drive a request to "Api/Salary/setJobAc". The response is handed
 * to setGuDingSalary, which fills the header fields, rebuilds both backing lists and notifies
 * their adapters. Each EventBusMember event repeats the request without the loading dialog, so the
 * screen refreshes after another screen posts one.
 */
package com.app.zsha.oa.salary.ui.newsalary

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import com.app.library.activity.BaseFragmentActivity
import com.app.library.utils.LogUtil
import com.app.zsha.R
import com.app.zsha.adapter.rvcommonadapter.CommonRecyclerViewAdapter
import com.app.zsha.adapter.rvcommonadapter.base.ViewHolder
import com.app.zsha.biz.CommonHttpBiz
import com.app.zsha.dialog.RequestLoadingDialog
import com.app.zsha.extend.gone
import com.app.zsha.extend.visible
import com.app.zsha.oa.bean.JobAcBean
import com.app.zsha.oa.bean.Salary
import com.app.zsha.oa.http.DataManager
import com.app.zsha.oa.salary.bean.EventBusMember
import com.app.zsha.oa.workorder.bean.JobLevelSalaryEdit
import com.app.zsha.oa.workorder.bean.MemberSalaryManagerBean
import com.app.zsha.utils.GlideUtil
import com.app.zsha.utils.NumberUtils
import com.app.zsha.utils.TitleBuilder
import com.app.zsha.utils.ToastUtil
import com.google.gson.Gson
import com.google.gson.JsonParser
import kotlinx.android.synthetic.main.oa_activity_job_salary_member_index.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class OAJobSalaryMemberIndexActivity : BaseFragmentActivity(){

    /**
     * Bean taken from the launching intent; supplies member id, job id, name, avatar and total
     * salary for this screen.
     */
    private var itemBean: MemberSalaryManagerBean? = null
    /**
     * Last successful response, stored after the views have been filled from it.
     */
    private var data: JobAcBean? = null
    private var adapter: CommonRecyclerViewAdapter<Salary>? = null
    private var adapterKK: CommonRecyclerViewAdapter<Salary>? = null
    /**
     * Backing list for adapter; the same instance is cleared and refilled on each response, so it
     * must never be reassigned after initialize.
     */
    private var taskList: ArrayList<Salary>? = null
    /**
     * Backing list for adapterKK, with the same rule as taskList.
     */
    private var listKK: ArrayList<Salary>? = null
    companion object {
        /**
         * itemBean may be null, in which case no extra is put and the request goes out without
         * member and job ids.
         */
        fun launch(ctx: Context, itemBean: MemberSalaryManagerBean? = null) {
            val intent = Intent(ctx, OAJobSalaryMemberIndexActivity::class.java)
            intent.putExtra("extra:bean", itemBean)
            ctx.startActivity(intent)
        }
    }
    /**
     * Stays null when the intent carries no bean.
     */
    private var jobId: String? = null
    override fun onCreate(savedInstanceState: Bundle?, tag: String?) {
        setContentView(R.layout.oa_activity_job_salary_member_index)

    }

    override fun findView() {
        // Read the intent first so itemBean and jobId are set before the title and click handlers
        // are wired.
        getIntentData()
        TitleBuilder(this).setTitleText("职员薪资组成详情").setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this).build()
        setViewsOnClick(this,findViewById<TextView>(R.id.toEditBtn))


    }

    private fun getIntentData() {
        if (intent.hasExtra("extra:bean"))
            itemBean = intent.getParcelableExtra("extra:bean")
        itemBean?.let {
            jobId =it.job_id
        }
    }

    override fun initialize() {
        taskList = ArrayList()
        listKK = ArrayList()
        adapter = object :CommonRecyclerViewAdapter<Salary>(mContext,R.layout.item_job_salary_member_index_item,taskList){

            override fun convert(holder: ViewHolder, bean: Salary, position: Int) {
                holder.setText(R.id.name,bean.title)
                holder.setText(R.id.body_value,bean.value)
                // fromType 0 marks items from the job's own settings and 1 marks the member's
                // personal items; setGuDingSalary assigns these values.
                if (bean.fromType == 0){
                    holder.setText(R.id.item_tag_tv,"来自职位自定义")
                }else{
                    holder.setText(R.id.item_tag_tv,"来自个人自定义")
                }
                holder.setTextColor(R.id.body_value,Color.parseColor("#5CB5F2"))
                // Hides the divider under the last row only.
                holder.setVisible(R.id.personal_line,position != itemCount - 1)
            }

        }
        rv.layoutManager = LinearLayoutManager(mContext)
        // Nested scrolling is turned off on both lists, so they scroll with the page.
        rv.isNestedScrollingEnabled = false
        rv.adapter = adapter
        rvKK.layoutManager = LinearLayoutManager(mContext)
        rvKK.isNestedScrollingEnabled = false
        adapterKK = object : CommonRecyclerViewAdapter<Salary>(mContext,R.layout.item_job_salary_member_index_item,listKK){
            override fun convert(holder: ViewHolder, bean: Salary, position: Int) {
                if (position == itemCount -1){
                    holder.setVisible(R.id.personal_line,false)
                }
                if (bean.fromType == 0){
                    holder.setText(R.id.item_tag_tv,"来自职位自定义")
                }else{
                    holder.setText(R.id.item_tag_tv,"来自个人自定义")
                }
                holder.setText(R.id.name,bean.title)
                holder.setText(R.id.body_value,bean.value)
                // Deduction items use red, where the other list uses blue.
                holder.setTextColor(R.id.body_value,Color.parseColor("#EF5B5C"))
                holder.setVisible(R.id.personal_line,position != itemCount - 1)
            }

        }
        rvKK.adapter = adapterKK

        setUserNameAndImg()
        // true shows the loading dialog for the first load; refreshes from upDate pass false.
        getDataToServer(true)


    }

    //等待dialog
    private var mLoadDialog: RequestLoadingDialog? = null

    /**
     * The dialog and the request helper are created once and reused; the callbacks are registered
     * again on each call before the request is sent.
     */
    private fun getDataToServer(b:Boolean) {
        if (mLoadDialog == null) {
            mLoadDialog = RequestLoadingDialog(this)
        }
        if(mGetMemberData == null){
            mGetMemberData = CommonHttpBiz(JobAcBean::class.java)
        }
        mGetMemberData?.onSuccess { t ->  
            t?.let {
                setGuDingSalary(it)
                this.data = it
            }
        }?.onError { message, status ->
            ToastUtil.show(mContext, message);
            
        }

        // When b is false, null is passed instead of the dialog.
        mGetMemberData?.request("Api/Salary/setJobAc", DataManager.getParameterMember().put("job_id", jobId).put("member_id", itemBean?.member_id),if(b) mLoadDialog else null)
        
        
        
    }

    private var mGetMemberData: CommonHttpBiz<JobAcBean>? = null


    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.toEditBtn -> itemBean?.let {
                OAJobSalaryPersonalAddSalaryActivity.launch(this,it)
            }
            R.id.left_iv -> finish()
        }
    }

    private fun setUserNameAndImg() {
        GlideUtil.loadRoundHead(mContext, itemBean?.avatar, personal_avatar)
        personal_name.text = itemBean?.name
        // Falls back to "0" when the bean or its total is missing.
        member_total_money_value.text = itemBean?.member_total_salary ?: "0"
    }

    // 解析json数组
    private fun <T> parseJsonArray(json: String?, clazz: Class<T>): List<T> {
        val list = ArrayList<T>()
        // Any failure, such as text that is not a JSON array, is logged and the items parsed so
        // far are returned, so callers get an empty or partial list instead of an exception.
        try {
            val element = JsonParser().parse(json)
            for (item in element.asJsonArray) {
                list.add(Gson().fromJson(item, clazz))
            }
        } catch (e: Exception) {
            LogUtil.error(clazz, "dev Gson解析失败：" + e.message)
        }
        return list
    }


    private fun setGuDingSalary(it: JobAcBean) {
        jobs_total_salary_value.text = it.total_salary ?:"0"
        // A null percentage is shown as "0%".
        achieve_salary_b_value.text = (it.achieve_percentum ?:"0" )+"%"
        achieve_salary.text = it.achieve_salary ?:"0"
        base_salary_value.text = it.base_salary ?:"0"
        job_salary_value.text = it.job_salary ?:"0"
        secrecy_salary.text = it.secrecy_salary ?:"0"
        full_work_salary.text = it.full_work_salary ?:"0"
        full_income_tax_value.text = it.member_withhold_fund_salary ?:"0"
        // cityLine is always hidden; only one of the two insurance rows is shown.
        cityLine.gone()
        // Only the exact string "0" selects notCity; any other value, including null, shows
        // thisCity.
        if (it.is_in_city == "0"){
            notCity.visible()
            thisCity.gone()
            tvFBS.text = it.insurance ?:""
        }else{
            notCity.gone()
            thisCity.visible()
            tvBS.text = it.insurance ?:""
        }


        // Clearing before refilling keeps a refresh from duplicating items.
        taskList!!.clear()
        listKK!!.clear()

        // Job-level items are added first with fromType 0, so they come before the member's own
        // items (fromType 1) added below.
        it.ohter_mark?.let {taskList!!.addAll(parseJsonArray(it,Salary::class.java).apply {
            if (isNullOrEmpty()){
                return@apply
            }
            this.forEach {
                item ->
                item.fromType = 0
            }
        })}
        it.withhold_mark?.let {listKK!!.addAll(parseJsonArray(it,Salary::class.java).apply {
            if (isNullOrEmpty()){
                return@apply
            }
            this.forEach {
                item ->
                item.fromType = 0
            }
        })}
        it.member_salaryset_info?.apply {

            if (!TextUtils.isEmpty(this.ohterMark))
                taskList!!.addAll(parseJsonArray(this.ohterMark,Salary::class.java).apply {
                    if (isNullOrEmpty()){
                        return@apply
                    }
                    this.forEach {
                        item ->
                        item.fromType = 1

                    }
                })
            if (!TextUtils.isEmpty(this.withholdMark))
                listKK!!.addAll(parseJsonArray(this.withholdMark,Salary::class.java).apply {
                    if (isNullOrEmpty()){
                        return@apply
                    }
                    this.forEach {
                        item ->
                        item.fromType = 1

                    }
                })
        }
        // Each empty-state label is shown only when its list ends up with no items.
        adapter!!.notifyDataSetChanged()
        tvEmpty.visibility = if (taskList!!.size > 0)View.GONE else View.VISIBLE
        adapterKK!!.notifyDataSetChanged()
        tvEmptyKK.visibility = if (listKK!!.size > 0)View.GONE else View.VISIBLE
        // job_level is a JSON array of job levels; the member is matched against each level's
        // comma-separated member id list.
        var list = it.job_level
        if (!TextUtils.isEmpty(list)){

            var jobs = parseJsonArray(list,JobLevelSalaryEdit::class.java)

            if (jobs.isNotEmpty()){
                for (job in jobs){
                    if (TextUtils.isEmpty(job.job_level_members)){
                        continue
                    }
                    // Ids are compared as split, without trimming, so "12,13" matches member "13"
                    // but "12, 13" does not.
                    var split = job.job_level_members!!.split(",")
                    if (split.contains(itemBean?.member_id)){
                        // The performance values are only computed when both the level salary and
                        // the achievement percentage are present; otherwise those views keep their
                        // previous text.
                        if (!TextUtils.isEmpty(job.job_level_salary) && !TextUtils.isEmpty(it.achieve_percentum)){
                            // For example, level salary "3000" and percentage "80" give 3000.0 *
                            // 80 / 100 = 2400.0, and an achieve_salary of "500" makes the total
                            // 2900.0.
                            var memberZJSalary = job.job_level_salary!!.toDouble() * it.achieve_percentum!!.toInt()/100
                            memberZJPerformanceValue.text = NumberUtils.format(memberZJSalary)?:"0"
                            memberPerformanceValue.text = NumberUtils.format(memberZJSalary+(it.achieve_salary?.toDouble() ?: 0.0))?:"0"
                        }
                        // If several levels list this member, the last match sets the text.
                        body_zj_value.text = (job.job_level_name ?: "") +" "+ (job.job_level_salary ?:"0")
                    }
                }
            }
        }

    }

    override fun useEventBus(): Boolean {
        return true
    }

    /**
     * Runs on the main thread, so the reload and view updates it triggers start from there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun upDate(info: EventBusMember){
        getDataToServer(false)
    }


}
