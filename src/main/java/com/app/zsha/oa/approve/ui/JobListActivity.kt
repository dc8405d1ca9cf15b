/*
 * Shows company job positions grouped under confidentiality-level headers, plus three fixed roles
 * with member counts, and lets the user pick a member. initialize starts two requests. One fills
 * the three role labels and keeps their member lists in mPositionModel. The other receives the job
 * list, inserts six header rows, maps missing levels to "9", sorts by level and hands the result
 * to the adapter. Each role or job tap opens JobMemberListActivity with request code 327. A
 * returned "bean" is relayed as this activity's RESULT_OK result before it finishes.
 */
package com.app.zsha.oa.approve.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.View
import android.view.WindowManager

import com.app.library.activity.BaseFragmentActivity
import com.app.library.utils.ToastUtil
import com.app.zsha.R
import com.app.zsha.db.DaoSharedPreferences
import com.app.zsha.oa.approve.adapter.JobListAdapter
import com.app.zsha.oa.approve.biz.GetFixPositionBiz
import com.app.zsha.oa.approve.model.FixPositionModel
import com.app.zsha.oa.bean.NewRosterPeopleSortModel
import com.app.zsha.oa.bean.PermissionJobListBean
import com.app.zsha.oa.biz.GetOfficePermissionListBiz
import com.app.zsha.oa.widget.RecycleViewDivider

import java.util.Collections
import java.util.Comparator

import kotlinx.android.synthetic.main.activity_job_list.*

class JobListActivity : BaseFragmentActivity() {

    // Keys for the extras put on the intent that opens JobMemberListActivity.
    companion object {
        const val EXTRA_SIZE = "size"
        const val EXTRA_NAME = "name"
        const val EXTRA_BOSS_MEMBERS = "boss_members"
        const val EXTRA_MANGER_MEMBERS = "manger_members"
        const val EXTRA_LEVEL = "level"
        const val EXTRA_SUPER_MANGER_MEMBERS = "super_manger_members"
        const val EXTRA_MEMBER_IDS = "MEMBER_IDS"
    }

    private var mGetOfficePermissionListBiz : GetOfficePermissionListBiz? = null
    // Backing list for the adapter; onItemClick indexes it by adapter position, so it must keep
    // the same order as the data the adapter shows.
    private var mJobList : MutableList<PermissionJobListBean> = mutableListOf()

    private var mFixPositionBiz: GetFixPositionBiz? = null
    // Stays null until the fixed-position request succeeds; role taps before then put null counts
    // and null member lists.
    private var mPositionModel: FixPositionModel? = null
    private var mAdapter: JobListAdapter? = null

    // Copied from the launching intent and passed unchanged to every JobMemberListActivity launch.
    private var ids = ""
    // Stays 0 when the launching intent has no "type" extra.
    private var type = 0

    override fun onCreate(savedInstanceState: Bundle?, tag: String?) {
        // A light status bar needs API 23, so below that the window keeps its theme defaults.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val window = window
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.WHITE
        }
        setContentView(R.layout.activity_job_list)
    }

    override fun onDestroy() {
        super.onDestroy()
        mJobList.clear()
    }

    override fun findView() {
        // Routes taps on the back icon and the three role labels to onClick.
        setViewsOnClick(this,iv_back,tv_originator,tv_super_manager,tv_manager)
    }

    override fun initialize() {
        ids = intent.getStringExtra("extra:ids")
        if (intent.hasExtra("type")) {
            type = intent.getIntExtra("type", 0)
        }

        tv_title.text = "职位列表"
        recycler_view.isNestedScrollingEnabled = false
        recycler_view.layoutManager = LinearLayoutManager(this)
        recycler_view.addItemDecoration(RecycleViewDivider(this, LinearLayoutManager.VERTICAL, 1, R.color.gray))
        mAdapter = JobListAdapter()
        recycler_view.adapter = mAdapter
        mAdapter?.setOnItemClickListener(mOnItemClickListener)
        if (mGetOfficePermissionListBiz == null) {
            mGetOfficePermissionListBiz = GetOfficePermissionListBiz(mOfficePermissionListener)
        }
        // Both requests run at once and may finish in either order; they fill independent views,
        // so neither waits on the other.
        mGetOfficePermissionListBiz?.request(DaoSharedPreferences.getInstance().companyId)

        if (mFixPositionBiz == null) {
            mFixPositionBiz = GetFixPositionBiz(mGetFixPositionListener)
        }
        mFixPositionBiz?.request()
    }

    private val mGetFixPositionListener = object : GetFixPositionBiz.CallBackListener {
        override fun onSuccess(bean: FixPositionModel?) {
            mPositionModel = bean
            // A null model or count is interpolated as the text null inside the parentheses.
            tv_originator.text = "创始人(${bean?.initBoss?.count})"
            tv_super_manager.text = "超级管理员(${bean?.superManger?.count})"
            tv_manager.text = "管理员(${bean?.manger?.count})"
        }

        override fun onFailure(msg: String?, responseCode: Int) {
            ToastUtil.show(applicationContext, msg)
        }

    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_back -> finish()
            R.id.tv_originator -> {
                val intent = Intent(this, JobMemberListActivity::class.java)
                intent.putExtra(EXTRA_NAME, "创始人")
                intent.putExtra(EXTRA_SIZE, mPositionModel?.initBoss?.count)
                intent.putExtra("extra:ids", ids)
                intent.putExtra("type", type)
                // The member list is cast to ArrayList for the parcelable extra; a null model
                // yields a null extra through the nullable cast.
                intent.putParcelableArrayListExtra(EXTRA_BOSS_MEMBERS, mPositionModel?.initBoss?.members as java.util.ArrayList<out Parcelable>?)
                // All launches share code 327, so onActivityResult treats them alike.
                startActivityForResult(intent, 327)
            }

            R.id.tv_super_manager -> {

                val intent = Intent(this, JobMemberListActivity::class.java)
                intent.putExtra(EXTRA_NAME, "超级管理员")
                intent.putExtra(EXTRA_SIZE, mPositionModel?.superManger?.count)
                intent.putExtra("extra:ids", ids)
                intent.putExtra("type", type)
                intent.putParcelableArrayListExtra(EXTRA_SUPER_MANGER_MEMBERS, mPositionModel?.superManger?.members as java.util.ArrayList<out Parcelable>?)
                startActivityForResult(intent, 327)

            }

            R.id.tv_manager -> {
                val intent = Intent(this, JobMemberListActivity::class.java)
                intent.putExtra(EXTRA_NAME, "管理员")
                intent.putExtra(EXTRA_SIZE, mPositionModel?.manger?.count)
                intent.putExtra("extra:ids", ids)
                intent.putExtra("type", type)
                intent.putParcelableArrayListExtra(EXTRA_MANGER_MEMBERS, mPositionModel?.manger?.members as java.util.ArrayList<out Parcelable>?)
                startActivityForResult(intent, 327)
            }
        }
    }

    // Only the presence of a "bean" extra decides; a child that returns without one leaves this
    // screen open.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            327 -> {
                var bean = data?.getParcelableExtra<NewRosterPeopleSortModel>("bean")
                if(bean != null){
                    val intent = Intent()
                    intent.putExtra("bean", bean as Parcelable)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
            }
        }
    }

    private val mOfficePermissionListener = object : GetOfficePermissionListBiz.OnListener {
        override fun onSuccess(list: MutableList<PermissionJobListBean>?) {
            if (list == null) {
                throw NullPointerException()
            }
            // The empty branch leaves mJobList as it was and shows the empty view instead of the
            // list.
            if (list.size > 0) {
                recycler_view.visibility = View.VISIBLE
                empty_view.visibility = View.GONE

                // Headers are added before levels are rewritten; their levels are already numeric,
                // so the loop leaves them unchanged.
                initHeaderData(list)

                // Jobs without a level are grouped under the "no level" header
                for(jobListLevelData in list){
                    // A job whose level is "" or "0" becomes "9", so it sorts after D level ("5")
                    // and lands under the "9" header.
                    if(TextUtils.isEmpty(jobListLevelData.level) || jobListLevelData.level == "0"){
                        jobListLevelData.level = "9"
                    }
                }
                // Collections.sort is stable, and headers sit before all jobs, so each header
                // stays ahead of the jobs with its level. Example: the level-2 header precedes
                // every job with level "2".
                Collections.sort(list,CustomComparator())
                // addAll appends to whatever mJobList already holds.
                mJobList?.addAll(list)
            } else {
                recycler_view.visibility = View.GONE
                empty_view.visibility = View.VISIBLE
            }
            // The same list instance goes to the adapter on both branches.
            mAdapter?.setDatas(mJobList)
        }

        override fun onFail(msg: String?, responseCode: Int) {
            ToastUtil.show(applicationContext, msg)
        }
    }

    private val mOnItemClickListener = object : JobListAdapter.OnItemClickListener {
        override fun onItemClick(position: Int) {

            val intent = Intent(this@JobListActivity, JobMemberListActivity::class.java)
            // The position indexes the sorted list, which includes header rows as well as jobs.
            intent.putExtra(EXTRA_NAME, mJobList[position].name)
            intent.putExtra(EXTRA_SIZE, mJobList[position].member_ids?.size)
            intent.putExtra(EXTRA_LEVEL, mJobList[position].level)
            intent.putExtra("extra:ids", ids)
            intent.putExtra("type", type)
            intent.putParcelableArrayListExtra(EXTRA_MEMBER_IDS, mJobList[position].member_ids as java.util.ArrayList<PermissionJobListBean.MemberIdsBean>)

            startActivityForResult(intent, 327)

        }
    }

    // Each header is inserted at index 0, so before sorting they read levels 9, 5, 4, 3, 2, 1. The
    // later sort puts them in ascending level order.
    private fun initHeaderData(list: MutableList<PermissionJobListBean>) {
        var h1 = PermissionJobListBean()
        h1.name = "S级机要等级职位"
        h1.level = "1"
        // type 1 marks these rows as headers; the job rows from the request keep their own type
        // values.
        h1.type = 1
        list.add(0, h1)

        h1 = PermissionJobListBean()
        h1.name = "A级机要等级职位"
        h1.level = "2"
        h1.type = 1
        list.add(0, h1)

        h1 = PermissionJobListBean()
        h1.name = "B级机要等级职位"
        h1.level = "3"
        h1.type = 1
        list.add(0, h1)

        h1 = PermissionJobListBean()
        h1.name = "C级机要等级职位"
        h1.level = "4"
        h1.type = 1
        list.add(0, h1)

        h1 = PermissionJobListBean()
        h1.name = "D级机要等级职位"
        h1.level = "5"
        h1.type = 1
        list.add(0, h1)

        h1 = PermissionJobListBean()
        h1.name = "无机要等级职位"
        h1.level = "9"
        h1.type = 1
        list.add(0, h1)
    }

    // Orders rows by numeric level, ascending.
    inner class CustomComparator : Comparator<PermissionJobListBean> {
        override fun compare(h1: PermissionJobListBean?, h2: PermissionJobListBean?): Int {

            // Levels are parsed as integers, so "10" sorts after "9", unlike string order; a null
            // or non-numeric level makes Integer.valueOf throw NumberFormatException during the
            // sort.
            val h1L = Integer.valueOf(h1?.level)
            val h2L = Integer.valueOf(h2?.level)
            return when {
                // Example: levels 2 and 9 give -1, so level 2 comes first.
                h1L > h2L -> 1
                h1L == h2L -> 0
                else -> -1
            }

        }
    }
}
