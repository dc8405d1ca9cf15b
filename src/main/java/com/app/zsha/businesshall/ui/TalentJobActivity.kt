/*
 * Shows two job-seeker lists on one screen: a horizontal hot list and a vertical latest-resumes
 * list, both filled by the same request. findView builds both RecyclerViews and their adapters,
 * and initialize then starts HotJobSeekerBiz, so the adapters exist before the callback adds data.
 * The callback keeps only entries whose is_show_home equals 1. It puts the first ten into the hot
 * list and any remainder into the resume section, which it hides when there is no remainder.
 * Tapping an item in either list opens ResumeDetailActivity for that entry's memberId, and the
 * "all" text opens CompanyIndexSearch4Activity.
 */
package com.app.zsha.businesshall.ui

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.app.library.activity.BaseFragmentActivity
import com.app.zsha.R
import com.app.zsha.activity.CompanyIndexSearch4Activity
import com.app.zsha.adapter.HotJobSeekerAdapter
import com.app.zsha.adapter.ResumeAdapter
import com.app.zsha.bean.HotJobSeekerBean
import com.app.zsha.biz.HotJobSeekerBiz
import com.app.zsha.oa.hr.ui.ResumeDetailActivity
import com.app.zsha.utils.ToastUtil
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter

/**
 * 热聘职位
 */
class TalentJobActivity : BaseFragmentActivity() {

    private var mHotJobSeekerAdapter: HotJobSeekerAdapter? = null // 热聘求职者
    private var mResumeAdapter: ResumeAdapter? = null // 生意圈最新简历
    /**
     * Created on the first refresh and reused afterwards, always with mFindWorkPersonCallBack as
     * its listener.
     */
    private var mFindWorkPersonBiz: HotJobSeekerBiz? = null

    override fun onCreate(savedInstanceState: Bundle?, tag: String?) {
        setContentView(R.layout.activity_talent_job)
    }

    override fun findView() {
        val hotFindWorkPersonal = findViewById<RecyclerView>(R.id.hotobSeekerRecyclerView)
        hotFindWorkPersonal.layoutManager = setHLayoutManager()
        mHotJobSeekerAdapter = HotJobSeekerAdapter(this@TalentJobActivity)
        mHotJobSeekerAdapter?.setOnItemClickListener(object : EasyRVAdapter.OnItemClickListener<HotJobSeekerBean> {
            override fun onItemClick(v: View?, position: Int, data: HotJobSeekerBean) {
                ResumeDetailActivity.getInstance(false, false, null, data.memberId, this@TalentJobActivity)
            }
        })
        findViewById<RecyclerView>(R.id.hotobSeekerRecyclerView).adapter = mHotJobSeekerAdapter

        // 生意圈最新简历
        val recyclerView = findViewById<RecyclerView>(R.id.resumeRecyclerView)
        recyclerView.layoutManager = setVLayoutManager()
        mResumeAdapter = ResumeAdapter(this@TalentJobActivity)
        findViewById<RecyclerView>(R.id.resumeRecyclerView).adapter = mResumeAdapter
        mResumeAdapter?.setOnItemClickListener(object : EasyRVAdapter.OnItemClickListener<HotJobSeekerBean> {
            override fun onItemClick(v: View?, position: Int, data: HotJobSeekerBean) {
                ResumeDetailActivity.getInstance(false, false, null, data.memberId, this@TalentJobActivity)
            }
        })
        val resumeAllTv = findViewById<TextView>(R.id.resumeAllTv)
        // Routes taps on resumeAllTv to onClick below, which starts the search screen.
        setViewsOnClick(this, resumeAllTv)
    }

    override fun initialize() {
        refreshHotFindWorkPersonal()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.resumeAllTv -> {
                this@TalentJobActivity.startActivity(Intent(this@TalentJobActivity, CompanyIndexSearch4Activity::class.java))
            }
        }
    }

    /**
     * Horizontal layout for the hot list; the anonymous subclass adds no overrides, so only the
     * orientation differs from the default.
     */
    private fun setHLayoutManager(): LinearLayoutManager {
        return object : LinearLayoutManager(this@TalentJobActivity) {

        }.apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }
    }

    /**
     * Vertical by default; returning false from canScrollVertically stops the resume list from
     * scrolling vertically on its own.
     */
    private fun setVLayoutManager(): LinearLayoutManager {
        return object : LinearLayoutManager(this@TalentJobActivity) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
    }


    private fun refreshHotFindWorkPersonal() {
        if (mFindWorkPersonBiz == null) {
            mFindWorkPersonBiz = HotJobSeekerBiz(mFindWorkPersonCallBack)
        }
        // Passes 0 and 13 to the request as they stand; results arrive in mFindWorkPersonCallBack,
        // failures show a toast.
        mFindWorkPersonBiz?.request(0, 13)
    }

    private val mFindWorkPersonCallBack = object : HotJobSeekerBiz.OnCallBackListener {
        override fun onSuccess(hotCompanyBeanList: List<HotJobSeekerBean>) {
            ArrayList<HotJobSeekerBean>().apply {
                for (h in hotCompanyBeanList.indices) {
                    if (1 == hotCompanyBeanList[h].is_show_home) {
                        add(hotCompanyBeanList[h])
                    }
                }

                // Example: if 13 entries pass the filter, items 0 to 9 go to the hot list, items
                // 10 to 12 go to the resume list, and the section is shown. With 10 or fewer
                // entries, all go to the hot list and the section is hidden.
                if (size > 10) {
                    mHotJobSeekerAdapter?.addAll(subList(0, 10))
                    mResumeAdapter?.addAll(subList(10, size))
                    findViewById<LinearLayout>(R.id.resumeLyaout).visibility = View.VISIBLE
                } else {
                    mHotJobSeekerAdapter?.addAll(this)
                    findViewById<LinearLayout>(R.id.resumeLyaout).visibility = View.GONE
                }
            }
        }


        override fun onFail(msg: String, responseCode: Int) {
            // Shows the server message; both lists keep whatever they already hold.
            ToastUtil.show(applicationContext, msg)
        }
    }

}
