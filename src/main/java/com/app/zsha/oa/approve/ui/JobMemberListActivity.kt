/*
 * Shows the members of one job as a list sorted by pinyin, with a letter index bar, and returns
 * the tapped member to the calling screen as a result. initialize reads the title, level, mode and
 * excluded ids from the launching intent. It then builds the list from whichever of four
 * member-list extras are present: each builder turns its beans into MemberModel, sorts them, hands
 * them to the adapter and fills mLetterSet. The letter bar is built from mLetterSet only after
 * those builders have run, and tapping a letter scrolls to the adapter row for that character. A
 * tapped member is refused when it is the current user in mode 1 or when its id is in the excluded
 * list; otherwise it is packed into a NewRosterPeopleSortModel and the activity finishes with
 * RESULT_OK.
 */
package com.app.zsha.oa.approve.ui

import android.app.Activity
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.View
import android.view.ViewStub
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import com.app.library.activity.BaseFragmentActivity
import com.app.zsha.R
import com.app.zsha.db.DaoSharedPreferences
import com.app.zsha.oa.approve.adapter.JobMemberAdapter
import com.app.zsha.oa.approve.model.FixPositionModel
import com.app.zsha.oa.approve.model.MemberModel
import com.app.zsha.oa.approve.utils.PinyinComparator
import com.app.zsha.oa.bean.NewRosterPeopleSortModel
import com.app.zsha.oa.bean.PermissionJobListBean
import com.app.zsha.oa.widget.RecycleViewDivider
import com.app.zsha.widget.PingYinUtil
import com.app.zsha.utils.ToastUtil
import kotlinx.android.synthetic.main.activity_job_member_list.*

import java.util.Collections
import java.util.SortedSet

class JobMemberListActivity : BaseFragmentActivity() {


    /**
     * Level taken from the "level" extra. Only the job-partition builder copies it into each
     * member; the other builders take the level from their own beans.
     */
    private var mLevel: String ?= null

    private var mJobName: String ?= null

    private var mAdapter : JobMemberAdapter ?= null

    private var mViewstubEmpty : View ?= null

    /**
     * Holds the last list built. When several member extras are present, each later builder
     * replaces the earlier result both here and in the adapter.
     */
    private var mMemberList : List<MemberModel> ?= null

    /**
     * Raw uppercase first characters of every member's pinyin, created lazily by the builders.
     * Non-letter entries are mapped to "#" only when the letter bar is built.
     */
    private var mLetterSet : SortedSet<String> ?= null

    /**
     * Member ids from the comma-separated "extra:ids" extra; a tap on any of them is rejected by
     * isChecker.
     */
    private var ids: List<String>? = null

    /**
     * Stays 0 unless the intent carries "type". The value 1 also forbids picking the signed-in
     * user.
     */
    private var type = 0

    override fun onCreate(savedInstanceState: Bundle?, tag: String?) {
        // From API 23 the status bar is drawn white with dark icons, since the light-status-bar
        // flag needs that level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val window = window
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            val decorView = window.decorView
            val option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            decorView.systemUiVisibility = option
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.WHITE
        }
        setContentView(R.layout.activity_job_member_list)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the reference to the member list once the screen is destroyed.
        mMemberList = null
    }


    override fun findView() {
        setViewsOnClick(this, findViewById<ImageView>(R.id.iv_back))
    }

    override fun initialize() {
        mLevel = intent.getStringExtra("level")
        mJobName = intent.getStringExtra("name")
        if (intent.hasExtra("type")) {
            type = intent.getIntExtra("type", 0)
        }
        findViewById<TextView>(R.id.tv_title).text = mJobName

        // A "size" of 0, or no "size" extra at all, shows the empty-state stub; the list is still
        // built afterwards.
        if(intent.getIntExtra("size",0) == 0){
            initViewStub()
        }

        val stringExtra = intent.getStringExtra("extra:ids")
        // Splitting keeps empty pieces, so "12,,34" gives "12", "" and "34"; isChecker skips the
        // empty ones.
        ids = stringExtra.split(",")

        val linearLayoutManager = LinearLayoutManager(this)
        recycler_view.layoutManager = linearLayoutManager

        recycler_view.addItemDecoration(RecycleViewDivider(this, LinearLayoutManager.VERTICAL, 1, R.color.gray))

        mAdapter = JobMemberAdapter()
        recycler_view.adapter = mAdapter

        mAdapter?.setOnItemClickListener(object : JobMemberAdapter.OnItemClickListener {
            override fun onItemClick(position: Int, model: MemberModel) {
                val bean = NewRosterPeopleSortModel()
                // In mode 1 users cannot choose themselves, which is detected by comparing the
                // member id with the stored user id.
                if (type == 1) {
                    val mUserId = DaoSharedPreferences.getInstance().userId
                    if (model.memberId == mUserId) {
                        ToastUtil.showTosat(this@JobMemberListActivity, getString(R.string.myselftoapprove))
                        return
                    }
                }
                if (isChecker(model)) {
                    ToastUtil.showTosat(this@JobMemberListActivity, getString(R.string.check_approve_repeat))
                    return
                }
                // memberId must be a decimal integer string. parseInt throws NumberFormatException
                // otherwise, and the !! throws if it is null.
                bean.id = Integer.parseInt(model.memberId!!)
                bean.avatar = model.avatar
                bean.name = model.memberName
                bean.levels = model.level
                // The chosen member is added to the intent this activity was started with, and
                // that same intent is sent back as the result data.
                intent.putExtra("bean", bean as Parcelable)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        })

        // The four extras are checked in this order. If more than one is present, the last
        // non-null one decides what is shown.
        var memberListBean = intent.getParcelableArrayListExtra<PermissionJobListBean.MemberIdsBean>("MEMBER_IDS")
        if (memberListBean != null) {
            mMemberList = setPermissionJobList(memberListBean)
        }

        val initBossBeanList = intent.getParcelableArrayListExtra<FixPositionModel.InitBossBean.MembersBean>("boss_members")
        if (initBossBeanList != null) {
            mMemberList = setInitBossList(initBossBeanList)
        }

        val mangerBeanList = intent.getParcelableArrayListExtra<FixPositionModel.SuperMangerBean.MembersBeanX>("super_manger_members")
        if (mangerBeanList != null) {
            mMemberList = setSuperMangerList(mangerBeanList)
        }

        val mangerBeansList = intent.getParcelableArrayListExtra<FixPositionModel.MangerBean.MembersBeanXX>("manger_members")
        if (mangerBeansList != null) {
            mMemberList = setMangerList(mangerBeansList)
        }

        // Letters A to Z pass through and every other first character collapses into "#", so the
        // sorted set holds at most one "#". With no member extra, mLetterSet is still null and
        // null is passed.
        letter_view.initView(mLetterSet?.mapTo(sortedSetOf<String>()) { if (it.matches("[A-Z]".toRegex())) it else "#" })
        letter_view.setCharacterListener(object : LetterView.CharacterClickListener {
            override fun clickCharacter(character: String?) {
                // The first character of the tapped letter becomes its char code, so "B" becomes
                // 66, which the adapter maps to a row. A result of -1 means no row, and the list
                // stays where it is.
                val position = mAdapter?.getPositionForSelection(character?.get(0)!!.toInt())
                if (position!! != -1) {
                    recycler_view.layoutManager?.scrollToPosition(position)
                }
            }

            override fun clickArrow() {
                // The arrow scrolls back to the first row with no offset.
                linearLayoutManager.scrollToPositionWithOffset(0, 0)
            }
        })

    }

    //boss身份数据
    private fun setInitBossList(data: ArrayList<FixPositionModel.InitBossBean.MembersBean>?): List<MemberModel> {
        // Builds members from the boss extra; the bean's level is converted with toString.
        val list = ArrayList<MemberModel>()
        if (data != null) {
            var pinyinArray: String?
            var pinyinFirst: String?
            for (i in data.indices) {
                pinyinArray = PingYinUtil.getPingYin(data[i].name)
                // If the pinyin is null, the safe calls yield null and toString turns it into the
                // four-letter string "null". That fails the single-letter test, so the member is
                // filed under "#". For a pinyin like "zhangsan" this gives "Z".
                pinyinFirst = pinyinArray?.get(0)?.toUpperCase().toString()
                val memberModel = MemberModel()
                memberModel.jobName = mJobName
                memberModel.memberId = data[i].memberId
                memberModel.memberName = data[i].name
                memberModel.avatar = data[i].avatar
                memberModel.level = data[i].level.toString()
                memberModel.pinYin = pinyinArray
                if (pinyinFirst.matches("[A-Z]".toRegex())) {
                    memberModel.firstPinYin = pinyinFirst
                } else {
                    memberModel.firstPinYin = "#"
                }
                if (mLetterSet == null) {
                    mLetterSet = sortedSetOf()
                }
                // The raw first character goes into the set, not the "#" fallback; the mapping in
                // initialize folds the non-letters later.
                mLetterSet?.add(pinyinFirst)
                list.add(memberModel)
            }
        }
        // The list is sorted with PinyinComparator, then the sorted list replaces the adapter's
        // data.
        Collections.sort(list, PinyinComparator())
        mAdapter?.setDatas(list)
        return list
    }

    //超级管理员身份数据
    private fun setSuperMangerList(data: ArrayList<FixPositionModel.SuperMangerBean.MembersBeanX>?): List<MemberModel> {
        // Same conversion as the boss builder, except the level is copied as it is, without
        // toString.
        val list = ArrayList<MemberModel>()
        if (data != null) {
            var pinyinArray: String?
            var pinyinFirst: String?
            for (i in data.indices) {
                pinyinArray = PingYinUtil.getPingYin(data[i].name)
                pinyinFirst = pinyinArray?.get(0)?.toUpperCase().toString()
                val memberModel = MemberModel()
                memberModel.jobName = mJobName
                memberModel.memberId = data[i].memberId
                memberModel.memberName = data[i].name
                memberModel.avatar = data[i].avatar
                memberModel.level = data[i].level
                memberModel.pinYin = pinyinArray
                if (pinyinFirst.matches("[A-Z]".toRegex())) {
                    memberModel.firstPinYin = pinyinFirst
                } else {
                    memberModel.firstPinYin = "#"
                }
                if (mLetterSet == null) {
                    mLetterSet = sortedSetOf()
                }
                mLetterSet?.add(pinyinFirst)
                list.add(memberModel)
            }
        }
        Collections.sort(list, PinyinComparator())
        mAdapter?.setDatas(list)
        return list
    }

    //管理员身份数据
    private fun setMangerList(data: ArrayList<FixPositionModel.MangerBean.MembersBeanXX>?): List<MemberModel> {
        // Same conversion for the manager extra, with the level converted by toString.
        val list = ArrayList<MemberModel>()
        if (data != null) {
            var pinyinArray: String?
            var pinyinFirst: String?
            for (i in data.indices) {
                pinyinArray = PingYinUtil.getPingYin(data[i].name)
                pinyinFirst = pinyinArray?.get(0)?.toUpperCase().toString()
                val memberModel = MemberModel()
                memberModel.jobName = mJobName
                memberModel.memberId = data[i].memberId
                memberModel.memberName = data[i].name
                memberModel.avatar = data[i].avatar
                memberModel.level = data[i].level.toString()
                memberModel.pinYin = pinyinArray
                if (pinyinFirst.matches("[A-Z]".toRegex())) {
                    memberModel.firstPinYin = pinyinFirst
                } else {
                    memberModel.firstPinYin = "#"
                }
                if (mLetterSet == null) {
                    mLetterSet = sortedSetOf()
                }
                mLetterSet?.add(pinyinFirst)
                list.add(memberModel)
            }
        }
        Collections.sort(list, PinyinComparator())
        mAdapter?.setDatas(list)
        return list
    }

    //职位分区数据
    private fun setPermissionJobList(data: ArrayList<PermissionJobListBean.MemberIdsBean>?): List<MemberModel> {
        // Job-partition members take member_id and member_name, and every member gets the
        // activity-wide level from the "level" extra.
        val list = ArrayList<MemberModel>()
        if (data != null) {
            var pinyinArray: String?
            var pinyinFirst: String?
            for (i in data.indices) {
                pinyinArray = PingYinUtil.getPingYin(data[i].member_name)
                pinyinFirst = pinyinArray?.get(0)?.toUpperCase().toString()
                val memberModel = MemberModel()
                memberModel.jobName = mJobName
                memberModel.memberId = data[i].member_id
                memberModel.memberName = data[i].member_name
                memberModel.avatar = data[i].avatar
                memberModel.level = mLevel
                memberModel.pinYin = pinyinArray
                if (pinyinFirst.matches("[A-Z]".toRegex())) {
                    memberModel.firstPinYin = pinyinFirst
                } else {
                    memberModel.firstPinYin = "#"
                }
                if (mLetterSet == null) {
                    mLetterSet = sortedSetOf()
                }
                mLetterSet?.add(pinyinFirst)
                list.add(memberModel)
            }
        }
        Collections.sort(list, PinyinComparator())
        mAdapter?.setDatas(list)
        return list
    }


    private fun initViewStub(){
        // The stub can be inflated only once, so the inflated view is cached and later calls only
        // make it visible.
        if(  mViewstubEmpty == null){
            mViewstubEmpty = (findViewById(R.id.viewstub_empty) as ViewStub).inflate()
        }
        mViewstubEmpty?.visibility = View.VISIBLE
    }


    override fun onClick(v: View) {
        if (v.id == R.id.iv_back) {
            finish()
        }
    }

    /**
     * Returns true when the member's id equals any non-empty entry in ids. When ids is null or
     * empty, no member is excluded.
     */
    fun isChecker(bean: MemberModel): Boolean {
        if (ids != null) {
            if (ids!!.size > 0) {
                for (id in ids!!) {
                    if (!TextUtils.isEmpty(id)) {
                        if (id == bean.memberId) {
                            return true
                        }
                    }
                }
            }
        }
        return false
    }

}
