/*
 * Shows one performance announcement and its comment thread, and lets permitted users toggle a
 * monthly auto-publish switch. OAAnnouncementDetailsBiz returns the announcement, whose content
 * field is JSON parsed into the top three, the last three and a department list; these fill six
 * fixed slots and a RecyclerView. Comments are loaded in one page of up to 100 into a list shared
 * with the adapter, and every reply, delete or successful return from the comment input screen
 * clears that list and reloads page 1. isOperation starts from preference flags in onCreate and is
 * recomputed when the permission request answers; it gates opening member and department screens.
 * PerformanceSetBiz first reads the switch settings into bean and later sends the toggled value,
 * with isSubmit telling the two kinds of response apart.
 */
package com.app.zsha.oa.performance.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import com.app.library.utils.AppUtil
import com.app.library.utils.LogUtil
import com.app.library.utils.ToastUtil
import com.app.zsha.R
import com.app.zsha.app.App
import com.app.zsha.db.DaoSharedPreferences
import com.app.zsha.db.SPUtils
import com.app.zsha.oa.OABaseActivity
import com.app.zsha.oa.activity.CommentInputActivity
import com.app.zsha.oa.activity.OAPerformanceActivity
import com.app.zsha.oa.activity.OAPerformanceMemberActivity
import com.app.zsha.oa.adapter.OACommentListAdapter
import com.app.zsha.oa.bean.OAAnnouncementDetailsBean
import com.app.zsha.oa.bean.OACommentListBean
import com.app.zsha.oa.bean.OAPermissionJobListBean
import com.app.zsha.oa.bean.OAPermissionListBean
import com.app.zsha.oa.bean.PerformManageDetailBean
import com.app.zsha.oa.biz.OAAnnouncementCommentListBiz
import com.app.zsha.oa.biz.OAAnnouncementCommentReplyBiz
import com.app.zsha.oa.biz.OAAnnouncementDeleteReplyBiz
import com.app.zsha.oa.biz.OAAnnouncementDetailsBiz
import com.app.zsha.oa.biz.OAPermissionListBiz
import com.app.zsha.oa.biz.PerformanceSetBiz
import com.app.zsha.oa.performance.adapter.PerformacePartmentAdapter
import com.app.zsha.oa.performance.model.PerformanceContentModel
import com.app.zsha.utils.CustomDialog
import com.app.zsha.utils.GlideUtil
import com.app.zsha.utils.StatusBarUtil
import com.app.zsha.utils.TimeUtil
import com.app.zsha.utils.Utils
import com.app.zsha.utils.adapter.StringNullAdapter
import com.app.zsha.widget.UnScrollListView
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonSyntaxException

class PerformanceAnnouncementDetailActivity : OABaseActivity(), OAAnnouncementDetailsBiz.OnAnnouncementListener, PerformacePartmentAdapter.OnItemClickListener, OACommentListAdapter.onLongListener {

    /**
     * Announcement id taken from the "extra:id" extra, or left empty when absent; it is sent to
     * the detail, comment list and comment input requests.
     */
    private var mID = ""

    /**
     * Page size sent with every comment list request, so at most 100 comments are shown.
     */
    private val mLimit = 100

    /**
     * Page index sent with comment requests; every reload path in this class resets it to 1 before
     * requesting.
     */
    private var mCurrentPage = 1

    private var mAnnouncementDeatilsBiz: OAAnnouncementDetailsBiz? = null

    private var mAnnouncementCommentListBiz: OAAnnouncementCommentListBiz? = null

    private var mAnnouncementCommentReplyBiz: OAAnnouncementCommentReplyBiz? = null

    private var oaAnnouncementDeleteReplyBiz: OAAnnouncementDeleteReplyBiz? = null

    private var mPermissionListBiz: OAPermissionListBiz? = null

    private var mAdapter: PerformacePartmentAdapter? = null

    private var performanceSetBiz: PerformanceSetBiz? = null

    private var iscanReply = true

    private var comment_count: Int = 0

    private var mCommentAddapter: OACommentListAdapter? = null

    /**
     * The same list instance is handed to the comment adapter, so clearing it before a reload and
     * adding results afterwards changes what the adapter holds.
     */
    private var mCommentDatas: ArrayList<OACommentListBean>? = null

    /**
     * Filled from the parsed announcement content; onClick picks the member for slot n from index
     * n, so it must keep the server's ranking order.
     */
    private var topThree: List<PerformanceContentModel.TopThreeBean>? = null

    private var lastThree: List<PerformanceContentModel.LastThreeBean>? = null

    /**
     * Switch settings from PerformanceSetBiz; null until the first getData response parses.
     * notice_switch 1 is drawn as the open image and 2 as the closed one.
     */
    private var bean: PerformManageDetailBean? = null
    /**
     * False while waiting for the initial settings read; set true once the user confirms a toggle,
     * after which every success response is handled as a toggle result rather than parsed.
     */
    private var isSubmit = false
    /**
     * Seeds isOperation from three stored flags before the permission request answers; the
     * permission callback later recomputes it from the server's group list.
     */
    override fun onCreate(savedInstanceState: Bundle?, tag: String?) {
        setContentView(R.layout.activity_announcement_performance_details)
        StatusBarUtil.setStatusBarColor(this, Color.parseColor("#ffffff"))
        var isOriginator: Boolean = SPUtils.get(this, "originator", false) as Boolean//是否创建者

        var isSuperManager: Boolean = SPUtils.get(this, "superManager", false) as Boolean//是否超级管理员

        var isPerformance: Boolean = SPUtils.get(this, "is_have_performance", false) as Boolean//是否绩效维护者
        if (isOriginator || isSuperManager || isPerformance) {
            isOperation = true
        }
    }


    /**
     * One member-screen intent is built up front and used only by the six ranking slots; the
     * comment branch builds its own intent.
     */
    override fun onClick(v: View?) {
        val intent = Intent(this, OAPerformanceMemberActivity::class.java)
        when (v?.id) {
            R.id.iv_vote_back -> {
                finish()
            }

            R.id.last_one_layout -> {
                // A slot click does nothing unless the user may operate and an entry exists at
                // that index; getOrNull keeps a ranking shorter than three from throwing.
                if (!isOperation || lastThree?.getOrNull(0) == null) return
                intent.putExtra("extra:member_id", lastThree?.get(0)?.memberId)
                intent.putExtra("extra:title", lastThree?.get(0)?.name)
                startActivity(intent)
            }
            R.id.last_two_layout -> {
                if (!isOperation || lastThree?.getOrNull(1) == null) return
                intent.putExtra("extra:member_id", lastThree?.get(1)?.memberId)
                intent.putExtra("extra:title", lastThree?.get(1)?.name)
                startActivity(intent)
            }
            R.id.last_three_layout -> {
                if (!isOperation || lastThree?.getOrNull(2) == null) return
                intent.putExtra("extra:member_id", lastThree?.get(2)?.memberId)
                intent.putExtra("extra:title", lastThree?.get(2)?.name)
                startActivity(intent)
            }
            R.id.top_one_layout -> {
                if (!isOperation || topThree?.getOrNull(0) == null) return
                intent.putExtra("extra:member_id", topThree?.get(0)?.memberId)
                intent.putExtra("extra:title", topThree?.get(0)?.name)
                startActivity(intent)
            }
            R.id.top_two_layout -> {
                if (!isOperation || topThree?.getOrNull(1) == null) return
                intent.putExtra("extra:member_id", topThree?.get(1)?.memberId)
                intent.putExtra("extra:title", topThree?.get(1)?.name)
                startActivity(intent)
            }
            R.id.top_three_layout -> {
                if (!isOperation || topThree?.getOrNull(2) == null) return
                intent.putExtra("extra:member_id", topThree?.get(2)?.memberId)
                intent.putExtra("extra:title", topThree?.get(2)?.name)
                startActivity(intent)
            }
            // The dialog offers the opposite of the current state: switch 1 asks to send 2,
            // anything else (including no settings loaded yet) asks to send 1.
            R.id.add_xun_checkbox -> {
                if (null != bean && bean!!.notice_switch == 1) {
                    checkBoxChange("如关闭，下月将不会再自动发布此公告。", 2)
                } else {
                    checkBoxChange("如开启，每月1日将自动发布系统公告。", 1)
                }
            }

            // Opens the comment input screen with request code 304; onActivityResult reloads
            // comments when it returns RESULT_OK. The id is passed as an Int, so mID is expected
            // to hold digits.
            R.id.announcement_et_comment -> {
                val intent = Intent(this, CommentInputActivity::class.java)
                intent.putExtra("log_id", mID.toInt())
                intent.putExtra("type", 8)
                startActivityForResult(intent, 304)
            }

        }

    }

    override fun findView() {

        // Characters 4 to 6 of each heading are coloured by Utils.setTextSpannable.
        val text01 = findViewById<TextView>(R.id.performace_text01)
        text01.text = Utils.setTextSpannable("绩效排行前三", 4, 6, "#ef5b5c")
        val text02 = findViewById<TextView>(R.id.performace_text02)
        text02.text = Utils.setTextSpannable("绩效排行倒三", 4, 6, "#ef5b5c")
        val scrollview = findViewById<ScrollView>(R.id.report_scroll)
        scrollview.scrollTo(0, 0)


        setViewsOnClick(
                this,
                findViewById(R.id.add_xun_checkbox),
                findViewById(R.id.iv_vote_back),
                findViewById(R.id.last_one_layout),
                findViewById(R.id.announcement_et_comment),
                findViewById(R.id.last_two_layout),
                findViewById(R.id.last_three_layout),
                findViewById(R.id.top_two_layout),
                findViewById(R.id.top_one_layout),
                findViewById(R.id.top_three_layout)

        )
    }

    /**
     * Reads the ids from the launch extras, wires both lists, then fires the detail, comment list,
     * switch settings and permission requests; their callbacks fill the screen in whatever order
     * they return.
     */
    override fun initialize() {
        val intent = this.intent
        val bundle = intent.extras
        if (bundle.containsKey("extra:id")) {
            mID = bundle.getString("extra:id")
        }
        mAdapter = PerformacePartmentAdapter()
        mAdapter?.setOnItemClickListener(this)
        val list_performace = findViewById<RecyclerView>(R.id.partment_performace_list)
        list_performace.layoutManager = LinearLayoutManager(this)
        list_performace.adapter = mAdapter

        mAnnouncementDeatilsBiz = OAAnnouncementDetailsBiz(this)
        // The company id extra goes only to the detail request; the result arrives in
        // onAnnouncementSuccess or onFailure of this activity.
        mAnnouncementDeatilsBiz!!.request(mID, bundle.getString("extra:company_id"))

        mCommentDatas = ArrayList()
        mCommentAddapter = OACommentListAdapter(this)
        val list_comment = findViewById<UnScrollListView>(R.id.announcement_list_comment)
        list_comment.adapter = mCommentAddapter
        // The adapter starts with the empty shared list so the list view is bound before any
        // comments arrive.
        mCommentAddapter!!.setDataSource(mCommentDatas)
        if (null != mCommentAddapter)
            mCommentAddapter!!.setmLongListener(this)

        mAnnouncementCommentListBiz = OAAnnouncementCommentListBiz(object : OAAnnouncementCommentListBiz.OnCallbackListener {
            override fun onFailure(msg: String, responseCode: Int) {
                ToastUtil.show(this@PerformanceAnnouncementDetailActivity, msg)
            }

            // New comments are appended to whatever the shared list holds, which is why each
            // reload path clears it first.
            override fun onSuccess(list: List<OACommentListBean>) {
                // An empty result only toasts when past page 1.
                if (!list.isEmpty()) {
                    mCommentDatas!!.addAll(list)
                    mCommentAddapter!!.setDataSource(mCommentDatas)
                } else {
                    if (mCurrentPage > 1) {
                        ToastUtil.show(this@PerformanceAnnouncementDetailActivity, "没有更多数据啦！")
                    }
                }
                val tv_company = findViewById<TextView>(R.id.announcement_tv_comment)
                // The count is the number of loaded comments, not a server total, so the last
                // comment deleted counts 0.
                tv_company.text = "留言(" + mCommentDatas?.size + ")"
            }
        })
        if (mAnnouncementCommentListBiz != null)
            mAnnouncementCommentListBiz!!.request(mID, "" + mLimit.toString(), "" + mCurrentPage.toString())

        mAnnouncementCommentReplyBiz = OAAnnouncementCommentReplyBiz(object : OAAnnouncementCommentReplyBiz.OnCallbackListener {
            override fun onFailure(msg: String, responseCode: Int) {
                iscanReply = true
                ToastUtil.show(this@PerformanceAnnouncementDetailActivity, msg)
            }

            // After a reply is sent, the thread is reloaded from page 1 and the input view is
            // emptied and the keyboard hidden; the list is cleared without notifying the adapter,
            // so old rows stay visible until the reload answers.
            override fun onSuccess() {
                iscanReply = true
                mCurrentPage = 1
                mCommentDatas!!.clear()
                mAnnouncementCommentListBiz!!.request(mID, "" + mLimit.toString(), "" + mCurrentPage.toString())
                findViewById<TextView>(R.id.announcement_et_comment).text = ""
                AppUtil.hideSoftInput(this@PerformanceAnnouncementDetailActivity, findViewById<TextView>(R.id.announcement_et_comment))
            }
        })

        oaAnnouncementDeleteReplyBiz = OAAnnouncementDeleteReplyBiz(object : OAAnnouncementDeleteReplyBiz.OnCallbackListener {
            override fun onSuccess() {
                // Unlike the reply path, the emptied list is pushed to the adapter at once, so the
                // deleted comment vanishes before the reload returns.
                mCommentDatas!!.clear()
                mCommentAddapter!!.setDataSource(mCommentDatas)
                mCurrentPage = 1
                mAnnouncementCommentListBiz!!.request(mID, "" + mLimit.toString(), "" + mCurrentPage.toString())
            }

            override fun onFailure(msg: String, responseCode: Int) {
                ToastUtil.show(this@PerformanceAnnouncementDetailActivity, msg)
            }
        })
        performanceSetBiz = PerformanceSetBiz(object : PerformanceSetBiz.OnListener {
            // Both branches map notice_switch to the switch image; toggle results flip the stored
            // value so the next tap offers the opposite state.
            override fun onSuccess(resp: String) {

                if (isSubmit) {
                    when (bean?.notice_switch) {
                        // A toggle from 1 means the close request succeeded: show the closed image
                        // and store 2. From 2 the reverse happens and 1 is stored.
                        1 -> {
                            findViewById<ImageView>(R.id.add_xun_checkbox).setImageResource(R.drawable.switch_close_ic)
                            ToastUtil.show(mContext, "关闭成功")
                            bean?.notice_switch = 2
                        }
                        2 -> {
                            findViewById<ImageView>(R.id.add_xun_checkbox).setImageResource(R.drawable.switch_open_ic)
                            ToastUtil.show(mContext, "开启成功")
                            bean?.notice_switch = 1
                        }


                    }

                } else {
                    // Initial read: parse returns null on bad JSON, which leaves bean null and the
                    // switch image unchanged.
                    bean = parse(resp, PerformManageDetailBean::class.java)
                    when (bean?.notice_switch) {
                        1 -> {
                            findViewById<ImageView>(R.id.add_xun_checkbox).setImageResource(R.drawable.switch_open_ic)

                        }
                        2 -> {
                            findViewById<ImageView>(R.id.add_xun_checkbox).setImageResource(R.drawable.switch_close_ic)
                        }


                    }
                }
            }

            override fun onFail(msg: String, responseCode: Int) {
                ToastUtil.show(mContext, msg)
            }
        })
        // Requests the current switch settings; the response lands in the non-submit branch above.
        performanceSetBiz!!.getData("1")
        if (null == mPermissionListBiz) {
            mPermissionListBiz = OAPermissionListBiz(mPermissionListCallBack)
        }
        if (mPermissionListBiz != null) {
            // Asks for the user's own permission groups; only onJobSucess in
            // mPermissionListCallBack acts on the answer.
            mPermissionListBiz!!.requestSelf("1000", "1", "", 1)
        }

    }

    /**
     * Gate for opening member and department screens; its value from onCreate is replaced when
     * onJobSucess runs.
     */
    private var isOperation: Boolean = false//是否进入部门详情
    private var originator: Boolean = false
    private var isPerformance: Boolean = false
    private var superManager: Boolean = false
    //权限设置回调
    var mPermissionListCallBack: OAPermissionListBiz.OnCallbackListener = object : OAPermissionListBiz.OnCallbackListener {
        override fun onJobSucess(bean: OAPermissionJobListBean) {
            if (bean.myallgroup != null && bean.myallgroup.size > 0) {

                // A group id "1000" marks super manager, id "1" named as founder marks originator,
                // and id "36" marks performance maintainer. The flags are only ever set true, so a
                // later answer cannot revoke them.
                for (bean: OAPermissionJobListBean.MyAllgroupBean in bean.myallgroup) {

                    if (bean.id == "1000") {
                        superManager = true
                    }

                    if (bean.id == "1" && bean.name == "创始人") {
                        originator = true
                    }
                    if (!TextUtils.isEmpty(bean.id) && bean.id == "36") {
                        isPerformance = true
                    }
                }
            }

            // Any one of the three flags enables operation.
            isOperation = isPerformance || superManager || originator
        }

        override fun onDetailSuccess(list: List<OAPermissionListBean>, kernellist: List<OAPermissionListBean>) {

        }

        override fun onSuccess(list: List<OAPermissionListBean>) {

        }

        override fun onFailure(msg: String, responseCode: Int) {
        }
    }

    /**
     * Shows a confirm dialog and, on yes, resends all current score settings from bean unchanged
     * with only the switch value replaced, so the switch can't be changed before the settings have
     * loaded.
     */
    fun checkBoxChange(msg: String?, noticeSwitch: Int) {
        var dialog = CustomDialog.Builder(this).setMessage(msg).setPositiveButton(R.string.yes, { di, i ->
            isSubmit = true
            var member_id = ""
            // Joins exempt member ids with commas and drops the trailing one, e.g. ids 5 and 9
            // give "5,9," then "5,9"; no exempt members give an empty string.
            for (exempt in bean?.exempt_member_info.orEmpty()) {
                member_id = member_id + exempt.member_id + ","
            }
            if (!TextUtils.isEmpty(member_id)) {
                member_id = member_id.substring(0, member_id.length - 1)
            }
            if (null != bean) {
                // The fixed 2 and noticeSwitch are passed straight to PerformanceSetBiz; the
                // result comes back to its onSuccess with isSubmit already true.
                performanceSetBiz!!.request(bean?.full_marks, bean?.base_score, bean?.s_score, bean?.a_score, bean?.b_score, bean?.c_score, bean?.d_score, 2, member_id, noticeSwitch)
            }

        }).setNegativeButton(R.string.cancel, { di, i ->
            di.dismiss()

        }).create()
        dialog.show()
    }

    /**
     * Everything here runs inside one try, so any failure (a null time, malformed content JSON, a
     * failed cast) stops filling the remaining views and is only printed.
     */
    override fun onAnnouncementSuccess(bean: OAAnnouncementDetailsBean?) {
        try {
            findViewById<TextView>(R.id.per_title).text = bean?.title.toString()
            findViewById<TextView>(R.id.announcement_tv_partment).text = bean?.company_name.toString()
            findViewById<TextView>(R.id.announcement_tv_author).text = bean?.author.toString()
            // The time field is parsed as a Long and formatted by TimeUtil.getTime; a null time
            // throws here and skips the content section.
            findViewById<TextView>(R.id.announcement_tv_time).text = TimeUtil.getTime(bean?.time!!.toLong())
            if (!TextUtils.isEmpty(bean.content)) {
                // StringNullAdapter is registered for String fields before the content JSON is
                // parsed into PerformanceContentModel.
                val builder: GsonBuilder = GsonBuilder()
                builder.registerTypeAdapter(String::class.java, StringNullAdapter())
                val gson = builder.create()
                val beanContent = gson.fromJson(bean.content, PerformanceContentModel::class.java)
                findViewById<TextView>(R.id.company_over_average).text = "本月共完成" + beanContent.companyOverNum + "个工单，平均绩效得分为" + beanContent.companyAverage + "分。"
                topThree = beanContent.topThree
                lastThree = beanContent.lastThree
                // The department list must come back as an ArrayList for this cast to succeed.
                val departlist = beanContent.departmentlist as ArrayList<PerformanceContentModel.DepartmentlistBean>

                // The rankings are shown before the department list; a null ranking throws here
                // and the department list is never set.
                setTopThreeData(topThree!!)
                setLastThreeData(lastThree!!)
                mAdapter?.setData(departlist)


            }


        } catch (e: Exception) {
            e.printStackTrace()
        }


    }

    /**
     * Fills the three top slots by position: entry 0 goes to the first slot, 1 to the second, 2 to
     * the third. Extra entries are skipped by the index checks, and missing ones leave their slots
     * as laid out.
     */
    fun setTopThreeData(topThree: List<PerformanceContentModel.TopThreeBean>) {

        var i = 0
        for (bean: PerformanceContentModel.TopThreeBean in topThree) {
            if (i == 0) {
                GlideUtil.loadRoundHead(this, bean?.avatar, findViewById<ImageView>(R.id.top_one_user_img))
                findViewById<TextView>(R.id.top_one_user_name).text = bean?.name.toString()
                findViewById<TextView>(R.id.top_one_user_score).text = bean?.countScore.toString() + "分"
                findViewById<TextView>(R.id.top_one_user_overNum).text = "完成" + bean?.overNum + "个工单"
                findViewById<TextView>(R.id.top_one_user_department).text = bean?.departmentName.toString()
            } else if (i == 1) {
                GlideUtil.loadRoundHead(this, bean?.avatar, findViewById<ImageView>(R.id.top_two_user_img))
                findViewById<TextView>(R.id.top_two_user_name).text = bean?.name.toString()
                findViewById<TextView>(R.id.top_two_user_socre).text = bean?.countScore.toString() + "分"
                findViewById<TextView>(R.id.top_two_user_overNum).text = "完成" + bean?.overNum + "个工单"
                findViewById<TextView>(R.id.top_two_user_department).text = bean?.departmentName.toString()


            } else if (i == 2) {
                GlideUtil.loadRoundHead(this, bean?.avatar, findViewById<ImageView>(R.id.top_three_user_img))
                findViewById<TextView>(R.id.top_three_user_name).text = bean?.name.toString()
                findViewById<TextView>(R.id.top_three_user_score).text = bean?.countScore.toString() + "分"
                findViewById<TextView>(R.id.top_three_user_overNum).text = "完成" + bean?.overNum + "个工单"
                findViewById<TextView>(R.id.top_three_user_department).text = bean?.departmentName.toString()
            }

            i++
        }
    }

    /**
     * Same positional fill as setTopThreeData, for the three bottom slots.
     */
    fun setLastThreeData(lastThree: List<PerformanceContentModel.LastThreeBean>) {
        var i = 0
        for (bean: PerformanceContentModel.LastThreeBean in lastThree) {
            if (i == 0) {
                GlideUtil.loadRoundHead(this, bean?.avatar, findViewById<ImageView>(R.id.last_one_user_img))
                findViewById<TextView>(R.id.last_one_user_name).text = bean?.name.toString()
                findViewById<TextView>(R.id.last_one_user_score).text = bean?.countScore.toString() + "分"
                findViewById<TextView>(R.id.last_one_user_overNum).text = "完成" + bean?.overNum + "个工单"
                findViewById<TextView>(R.id.last_one_user_department).text = bean?.departmentName.toString()
            } else if (i == 1) {
                GlideUtil.loadRoundHead(this, bean?.avatar, findViewById<ImageView>(R.id.last_two_user_img))
                findViewById<TextView>(R.id.last_two_user_name).text = bean?.name.toString()
                findViewById<TextView>(R.id.last_two_user_socre).text = bean?.countScore.toString() + "分"
                findViewById<TextView>(R.id.last_two_user_overNum).text = "完成" + bean?.overNum + "个工单"
                findViewById<TextView>(R.id.last_two_user_department).text = bean?.departmentName.toString()

            } else if (i == 2) {
                GlideUtil.loadRoundHead(this, bean?.avatar, findViewById<ImageView>(R.id.last_three_user_img))
                findViewById<TextView>(R.id.last_three_user_name).text = bean?.name.toString()
                findViewById<TextView>(R.id.last_three_user_score).text = bean?.countScore.toString() + "分"
                findViewById<TextView>(R.id.last_three_user_overNum).text = "完成" + bean?.overNum + "个工单"
                findViewById<TextView>(R.id.last_three_user_department).text = bean?.departmentName.toString()
            }
            i++


        }
    }

    /**
     * A failed detail request leaves the screen as laid out.
     */
    override fun onFailure(msg: String?, responseCode: Int) {

    }

    /**
     * Opens the department's performance screen only for users allowed to operate.
     */
    override fun onItemClick(position: Int, bean: PerformanceContentModel.DepartmentlistBean) {
        if (!isOperation) return
        val intent = Intent(this@PerformanceAnnouncementDetailActivity, OAPerformanceActivity::class.java)
        intent.putExtra("extra:permission", true)
        intent.putExtra("department_id", bean.departmentId)
        startActivity(intent)
    }

    /**
     * Only the company creator gets the delete dialog on long press; for anyone else the long
     * press does nothing.
     */
    override fun onCommentLongClick(bean: OACommentListBean?) {
        val mAppInstance = App.getInstance()
        if (mAppInstance.companyCreater) {
            CustomDialog.Builder(this)
                    .setCancelable(false)
                    .setTitle("提示")
                    .setMessage("是否删除")
                    .setPositiveButton("确定", { di, i ->
                        var s = "0"
                        // The flag is read again when the user confirms, so a creator sends "1" as
                        // the second delete argument and anyone else would send "0".
                        val mAppInstance = App.getInstance()
                        if (mAppInstance.companyCreater) {
                            s = "1"
                        }
                        oaAnnouncementDeleteReplyBiz!!.request(bean!!.id, s)
                        di.dismiss()
                    })
                    .setNegativeButton("取消", { di, i ->
                        di.dismiss()
                    }).create().show()
        }
    }

    /**
     * Tapping someone else's comment opens the input screen as a reply to it; tapping your own
     * offers to delete it.
     */
    override fun onCommentClick(bean: OACommentListBean?) {
        // Compares the comment's member id with the stored current user; bean is assumed non-null.
        if (bean!!.member_id != DaoSharedPreferences.getInstance().getUserInfo().member_id) {
            val intent = Intent(this, CommentInputActivity::class.java)
            intent.putExtra("log_id", mID.toInt())
            // Same request code 304 as a new comment, so a reply returning RESULT_OK triggers the
            // same reload.
            intent.putExtra("comment_id", bean.id.toInt())
            intent.putExtra("comment_name", bean.member_name)
            intent.putExtra("type", 8)
            startActivityForResult(intent, 304)
        } else {
            CustomDialog.Builder(this)
                    .setCancelable(false)
                    .setTitle("提示")
                    .setMessage("是否删除")
                    .setPositiveButton("确定", { di, i ->
                        var s = "0"
                        val mAppInstance = App.getInstance()
                        if (mAppInstance.companyCreater) {
                            s = "1"
                        }
                        oaAnnouncementDeleteReplyBiz!!.request(bean.id, s)
                        di.dismiss()
                    })
                    .setNegativeButton("取消", { di, i ->
                        di.dismiss()
                    }).create().show()
        }
    }

    /**
     * Returns null instead of throwing when Gson reports a syntax error, after logging the message
     * under the target class.
     */
    protected fun <T> parse(jsonString: String, cls: Class<T>): T? {
        var res: T? = null
        try {
            res = Gson().fromJson(jsonString, cls)
        } catch (e: JsonSyntaxException) {
            LogUtil.error(cls, e.message)
        }

        return res
    }

    /**
     * Only request code 304 with RESULT_OK matters: the comment list is cleared and page 1
     * requested again so the new comment shows.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                304 -> {
                    comment_count++

                    mCurrentPage = 1
                    mCommentDatas!!.clear()
                    mAnnouncementCommentListBiz!!.request(mID, "" + mLimit.toString(), "" + mCurrentPage.toString())
                }
            }
        }
    }

}
