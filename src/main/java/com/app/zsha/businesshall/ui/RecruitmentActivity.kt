/*
 * Recruitment screen with a horizontal strip of hot companies and a vertical list of jobs, each
 * filled by its own biz object. findView builds both lists and their adapters, and initialize then
 * starts both requests. findView must run first, or the callbacks' non-null assertions on the
 * adapters fail. Tapping a company opens its job offer list by company id, tapping a job opens the
 * offer detail with job and company ids, and the look-all button opens a company search screen.
 */
package com.app.zsha.businesshall.ui

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.app.library.activity.BaseFragmentActivity
import com.app.zsha.R
import com.app.zsha.activity.CompanyIndexSearch3Activity
import com.app.zsha.adapter.HotCompanyAdapter
import com.app.zsha.adapter.JobAdapter
import com.app.zsha.bean.HotCompanyBean
import com.app.zsha.bean.HotJoinWorkBean
import com.app.zsha.biz.HotCompanyBiz
import com.app.zsha.biz.HotJoinWorkBiz
import com.app.zsha.oa.hr.activity.OAJobOfferDetailActivity
import com.app.zsha.oa.hr.activity.OARecruitmentJobOfferListActivity
import com.app.zsha.utils.ToastUtil
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter

/**
 *  招聘界面
 */
class RecruitmentActivity : BaseFragmentActivity() {

    private var mHotCompanyAdapter: HotCompanyAdapter? = null
    private var mHotCompanyBiz: HotCompanyBiz? = null

    private var mJobAdapter: JobAdapter? = null
    private var mJoinWorkBiz: HotJoinWorkBiz? = null

    override fun onCreate(savedInstanceState: Bundle?, persistentState: String?) {
        setContentView(R.layout.activity_recuitment)
    }

    override fun findView() {
        findViewById<RecyclerView>(R.id.hotCompanyRecyclerView).layoutManager = setHLayoutManager()
        mHotCompanyAdapter = HotCompanyAdapter(this)
        // The company id is sent under extra:company_id, the same key the job click below sends
        // alongside extra:id.
        mHotCompanyAdapter?.setOnItemClickListener(object : EasyRVAdapter.OnItemClickListener<HotCompanyBean> {
            override fun onItemClick(view: View, viewType: Int, bean: HotCompanyBean) {
                val intent = Intent(this@RecruitmentActivity, OARecruitmentJobOfferListActivity::class.java)
                intent.putExtra("extra:company_id", bean.companyId)
                startActivity(intent)
            }
        })
        findViewById<RecyclerView>(R.id.hotCompanyRecyclerView).adapter = mHotCompanyAdapter

        // This layout manager disables vertical scrolling, so the job list never scrolls its own
        // rows.
        findViewById<RecyclerView>(R.id.jobRecyclerView).layoutManager = setVLayoutManager()
        mJobAdapter = JobAdapter(this)
        mJobAdapter?.setOnItemClickListener(object : EasyRVAdapter.OnItemClickListener<HotJoinWorkBean> {
            override fun onItemClick(view: View, viewType: Int, bean: HotJoinWorkBean) {
                val intent = Intent()
                intent.setClass(this@RecruitmentActivity, OAJobOfferDetailActivity::class.java)
                intent.putExtra("extra:id", bean.id)
                intent.putExtra("extra:company_id", bean.companyId)
                startActivity(intent)
            }

        })
        findViewById<RecyclerView>(R.id.jobRecyclerView).adapter = mJobAdapter
        setViewsOnClick(this, findViewById<TextView>(R.id.lookAllJobTv))
    }

    override fun initialize() {
        refreshHotCompany()
        refreshHotJoinWork()
    }

    override fun onClick(v: View) {
        when (v.id) {
            //查看全部职位
            R.id.lookAllJobTv -> {
                startActivity(Intent(this, CompanyIndexSearch3Activity::class.java))
            }
        }
    }

    /**
     * Anonymous subclass with no overrides; only the orientation differs from a default
     * LinearLayoutManager.
     */
    private fun setHLayoutManager(): LinearLayoutManager {
        val layoutManager = object : LinearLayoutManager(this) {
        }
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        return layoutManager
    }

    private fun setVLayoutManager(): LinearLayoutManager {
        return object : LinearLayoutManager(this) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
    }

    /**
     * This property initializer runs at construction, so the callback already exists when
     * initialize hands it to HotCompanyBiz.
     */
    private val hotCompanyCallBack = object : HotCompanyBiz.OnCallBackListener {
        override fun onSuccess(hotCompanyBeanList: List<HotCompanyBean>) {
            // Results are passed to the adapter's addAll. The onFail branch only shows the message
            // in a toast and leaves the list unchanged.
            mHotCompanyAdapter!!.addAll(hotCompanyBeanList)
        }

        override fun onFail(msg: String, responseCode: Int) {
            ToastUtil.show(applicationContext, msg)
        }
    }

    private val joinWorkCallBack = object : HotJoinWorkBiz.OnCallBackListener {
        override fun onSuccess(hotJoinWorkList: List<HotJoinWorkBean>) {
            mJobAdapter!!.addAll(hotJoinWorkList)
        }

        override fun onFail(msg: String, responseCode: Int) {
            ToastUtil.show(applicationContext, msg)
        }
    }

    /**
     * The biz object is created on the first call and reused, so any later refresh issues a new
     * request through the same instance and callback.
     */
    private fun refreshHotCompany() {
        if (mHotCompanyBiz == null) {
            mHotCompanyBiz = HotCompanyBiz(hotCompanyCallBack)
        }

        mHotCompanyBiz?.request(0)
    }

    private fun refreshHotJoinWork() {
        if (mJoinWorkBiz == null) {
            mJoinWorkBiz = HotJoinWorkBiz(joinWorkCallBack)
        }
        mJoinWorkBiz?.request(0, 3)
    }
}
