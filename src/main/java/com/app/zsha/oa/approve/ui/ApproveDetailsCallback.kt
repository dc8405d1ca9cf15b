/*
 * Takes the result of the approval-details request and writes it into ApproveDetailsNewActivity.
 * On success it fills the header, the title, the track row, the checker timeline, the form rows
 * and the bottom action bars. It keeps no state of its own: everything it reads (isSalaryType,
 * titlename, isMessageFrom, isOperate, mID) and writes (mDetailBean, mCheckers, mDatas, mStatus,
 * mType, view visibilities) is on the activity, so those fields must be ready before the request
 * returns. Bar visibility is set again by several later blocks, so the last block to touch a view
 * decides it. On failure it shows the message and, for some responses, reports the message as read
 * through SetworkMessageReadBiz.
 */
package com.app.zsha.oa.approve.ui

import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.app.library.utils.ToastUtil
import com.app.zsha.R
import com.app.zsha.biz.SetworkMessageReadBiz
import com.app.zsha.db.DaoSharedPreferences
import com.app.zsha.extend.gone
import com.app.zsha.extend.visible
import com.app.zsha.oa.bean.OAApproveDetailsBean
import com.app.zsha.oa.bean.OAApproveDetailsCheckerBean
import com.app.zsha.oa.bean.OAApproveDetailsDataBean
import com.app.zsha.oa.biz.OAApproveDetailsBiz
import com.app.zsha.oa.util.OATimeUtils
import com.app.zsha.utils.GlideUtil
import com.app.zsha.utils.SizeUtils

/**
 * Holds only the activity it updates; the activity's nullable view fields are dereferenced with
 * !!, so a callback arriving before they are bound throws NullPointerException.
 */
class ApproveDetailsCallback(private val activity: ApproveDetailsNewActivity) : OAApproveDetailsBiz.OnCallbackListener{
    override fun onSuccess(data: OAApproveDetailsBean?) {
        // The dialog is dismissed before the null check, so it also closes when the body is hidden
        // for a null result.
        activity.requestLoadingDialog?.dismiss()
        if (null == data) {
            val layout = activity.findViewById<LinearLayout>(R.id.body_layout)
            layout.visibility = View.GONE
            return
        }
        val layout = activity.findViewById<LinearLayout>(R.id.body_layout)
        layout.visibility = View.VISIBLE
        activity.mDetailBean = data
        // Runs after mDetailBean is assigned, and only for salary approvals.
        if (activity.isSalaryType ==1 ){
            activity.getAgreeSelectListType()
        }
        // Levels 1 to 5 map to the grade_s to grade_d images; any other level leaves the image the
        // view already shows.
        if (data.level == 1) {
            activity.mIvGrade!!.setImageResource(R.drawable.grade_s)
        } else if (data.level == 2) {
            activity.mIvGrade!!.setImageResource(R.drawable.grade_a)
        } else if (data.level == 3) {
            activity.mIvGrade!!.setImageResource(R.drawable.grade_b)
        } else if (data.level == 4) {
            activity.mIvGrade!!.setImageResource(R.drawable.grade_c)
        } else if (data.level == 5) {
            activity.mIvGrade!!.setImageResource(R.drawable.grade_d)
        }
        // Both branches look the view up by id and tolerate its absence; a count of zero or below
        // is shown as 0.
        if (data.count_affair > 0) {
            val count_affair_count: TextView? = activity.findViewById(R.id.count_affair_count)
            if (count_affair_count != null) {
                count_affair_count.text = "查看留言(" + data.count_affair + ")"
            }
        } else {
            val count_affair_count: TextView? = activity.findViewById(R.id.count_affair_count)
            if (count_affair_count != null) {
                count_affair_count.text = "查看留言(0)"
            }
        }
        activity.flow_type_id = data.flow_type_id
        activity.flow_set_type = data.flow_set_type

        // A title passed into the activity wins over data.title. A title containing any of the
        // listed leave names becomes 请假审批. A screen opened from a message shows the title
        // unchanged. Otherwise 审批 is appended unless the title already ends with it, so 报销 becomes
        // 报销审批 while 报销审批 stays as it is.
        if (!TextUtils.isEmpty(activity.titlename)) {
            val holidays = arrayOf("病假", "事假", "年假", "产假", "陪产假", "婚假", "丧假")
            if (activity.titlename?.let { title -> holidays.any { title.contains(it) } } == true) {
                activity.mTvTitle!!.text = "请假审批"
            } else {
                if (activity.isMessageFrom) {
                    activity.mTvTitle!!.text = activity.titlename
                } else {
                    if (activity.titlename?.endsWith("审批")==true) {
                        activity.mTvTitle!!.text = activity.titlename
                    } else {
                        activity.mTvTitle!!.text = activity.titlename+"审批"
                    }

                }
            }
        } else {
            activity.mTvTitle!!.text = data.title
        }
        // The track row shows only when data.title equals 外出审批 exactly or approve_type is 出差.
        // show_record "1" shows the blue on text and the map link; any other value, including
        // null, shows the red off text and hides the link. The 出差 branch also overwrites title_tv.
        if (data.title == "外出审批") {
            activity.rlOutMap!!.visibility = View.VISIBLE
            if (data.show_record == "1") {
                activity.tvOut!!.text = "外出轨迹 : 已开启"
                activity.tvOut!!.setTextColor(ContextCompat.getColor(activity, R.color.blue_txt))
                activity.tvOutMap!!.visibility = View.VISIBLE
            } else {
                activity.tvOut!!.text = "外出轨迹 : 未开启"
                activity.tvOut!!.setTextColor(ContextCompat.getColor(activity, R.color.red_txt))
                activity.tvOutMap!!.visibility = View.GONE
            }
        } else if (data.approve_type == "出差") {
            val title = activity.findViewById<TextView>(R.id.title_tv)
            title.text = "出差审批"
            activity.rlOutMap!!.visibility = View.VISIBLE
            if (data.show_record == "1") {
                activity.tvOut!!.text = "出差轨迹 : 已开启"
                activity.tvOut!!.setTextColor(ContextCompat.getColor(activity, R.color.blue_txt))
                activity.tvOutMap!!.visibility = View.VISIBLE
            } else {
                activity.tvOut!!.text = "出差轨迹 : 未开启"
                activity.tvOut!!.setTextColor(ContextCompat.getColor(activity, R.color.red_txt))
                activity.tvOutMap!!.visibility = View.GONE
            }
        } else {
            activity.rlOutMap!!.visibility = View.GONE
        }
        // A single-line marquee only scrolls while the TextView is selected and focusable, which
        // is why these flags are set after the text.
        activity.mTvTitle!!.ellipsize = TextUtils.TruncateAt.MARQUEE
        activity.mTvTitle!!.setSingleLine(true)
        activity.mTvTitle!!.isSelected = true
        activity.mTvTitle!!.isFocusable = true
        activity.mTvTitle!!.isFocusableInTouchMode = true

        // mCheckers is rebuilt on every success, so a repeated request does not stack entries; the
        // list itself must already exist, since add below uses !!.
        if (activity.mCheckers != null && activity.mCheckers!!.size > 0) {
            activity.mCheckers!!.clear()
        }
        // The applicant is put at the head of the timeline as position 0, with the 发起申请 label,
        // colour 1 and the request's own status and time.
        val start = OAApproveDetailsCheckerBean()
        start.phone = data.phone
        start.avatar = data.avatar
        start.member_name = data.member_name
        start.member_id = data.member_id
        start.friend = data.friend
        start.position = 0
        start.status = data.status
        start.color = 1
        start.text = "发起申请"
        start.time = data.time
        activity.mCheckers!!.add(start)
        activity.mCheckers!!.addAll(data.checker)
        // Each checker's label and colour depend on its own status and on the entry before it;
        // index 0 (the applicant) is skipped. Status 0, 1, 2 and 3 give 审批中, 审批通过, 审批拒绝 and 转交审批,
        // with colours 4, 2, 3 and 6. For example, a predecessor still at status 0 makes this
        // entry 等待中 with colour 5 whatever its own status is. A predecessor at status 2 makes it
        // 审批终止 with colour 3.
        for (i in 1 until activity.mCheckers!!.size) {
            val bean = activity.mCheckers!![i]
            val perBean = activity.mCheckers!![i - 1]
            // Taken when the predecessor has position 0, for example the first checker after the
            // applicant. If that checker is pending and is the current user, the approve bar
            // mBottom shows and both urge bars hide; for any other pending checker the urge bar
            // shows instead.
            if (perBean.position == 0) {
                if (bean.status == 0) {
                    bean.text = "审批中"
                    bean.color = 4
                    if (bean.member_id == DaoSharedPreferences.getInstance().userId) {
                        activity.mBottom!!.visibility = View.VISIBLE
                        activity.llUrgent!!.visibility = View.GONE
                        activity.llUrgentBottom!!.visibility = View.GONE
                    } else {
                        activity.mBottom!!.visibility = View.GONE
                        activity.llUrgentBottom!!.visibility = View.VISIBLE
                    }
                }
                if (bean.status == 1) {
                    bean.text = "审批通过"
                    bean.color = 2
                }
                if (bean.status == 2) {
                    bean.text = "审批拒绝"
                    bean.color = 3
                }
                if (bean.status == 3) {
                    bean.text = "转交审批"
                    bean.color = 6
                }
            } else {
                // The predecessor is still pending, so this checker waits. If the waiting checker
                // is the current user, the urge bar replaces the approve bar.
                if (perBean.status == 0) {
                    bean.text = "等待中"
                    bean.color = 5
                    if (bean.member_id == DaoSharedPreferences.getInstance().userId) {
                        activity.mBottom!!.visibility = View.GONE
                        activity.llUrgentBottom!!.visibility = View.VISIBLE
                    }
                }
                // After an approval the status mapping is the same. The current user gets mBottom
                // only while their own entry is pending; otherwise mBottom is hidden.
                if (perBean.status == 1) {
                    if (bean.status == 0) {
                        bean.text = "审批中"
                        bean.color = 4
                        if (bean.member_id == DaoSharedPreferences.getInstance().userId) {
                            activity.mBottom!!.visibility = View.VISIBLE
                            activity.llUrgent!!.visibility = View.GONE
                        } else {
                            activity.mBottom!!.visibility = View.GONE
                        }
                    }
                    if (bean.status == 1) {
                        bean.text = "审批通过"
                        bean.color = 2
                    }
                    if (bean.status == 2) {
                        bean.text = "审批拒绝"
                        bean.color = 3
                    }
                    if (bean.status == 3) {
                        bean.text = "转交审批"
                        bean.color = 6
                    }
                }
                // A rejection earlier in the chain ends every later step, whatever its own status.
                if (perBean.status == 2) {
                    bean.text = "审批终止"
                    bean.color = 3
                }
                // A transfer is treated like an approval: the next checker becomes active.
                if (perBean.status == 3) {
                    if (bean.status == 0) {
                        bean.text = "审批中"
                        bean.color = 4
                        if (bean.member_id == DaoSharedPreferences.getInstance().userId) {
                            activity.mBottom!!.visibility = View.VISIBLE
                            activity.llUrgent!!.visibility = View.GONE
                        } else {
                            activity.mBottom!!.visibility = View.GONE
                        }
                    }
                    if (bean.status == 1) {
                        bean.text = "审批通过"
                        bean.color = 2
                    }
                    if (bean.status == 2) {
                        bean.text = "审批拒绝"
                        bean.color = 3
                    }
                    if (bean.status == 3) {
                        bean.text = "转交审批"
                        bean.color = 6
                    }
                }
            }
        }
        // In salary mode, or when the flow type id is "25", every timeline entry, the applicant
        // included, gets isSalary = 1 before the adapter sees it.
        if (activity.isSalaryType==1||activity.flowTypeListModel.typeId=="25"){
            if (activity.mCheckers != null) {
                activity.mCheckers?.forEachIndexed { index, oaApproveDetailsCheckerBean ->
                    oaApproveDetailsCheckerBean.isSalary=1
                }
            }
        }
        // The adapter gets the same list object that the loop above changed in place.
        activity.mAdapter!!.setDataSource(activity.mCheckers)
        GlideUtil.loadRoundFour(activity.mContext, activity.mHeaderAvatar, data.avatar, SizeUtils.dp2px(activity.mContext, 1.5f))
        // level_status 1 hides the badge, 2 shows icon_jjzt, and any other value, 0 included,
        // shows icon_swhj.
        if (data.level_status == 1) {
            activity.ivLevelStatus!!.visibility = View.GONE
        } else if (data.level_status == 2) {
            activity.ivLevelStatus!!.visibility = View.VISIBLE
            activity.ivLevelStatus!!.setImageResource(R.drawable.icon_jjzt)
        } else {
            activity.ivLevelStatus!!.visibility = View.VISIBLE
            activity.ivLevelStatus!!.setImageResource(R.drawable.icon_swhj)
        }
        if (!TextUtils.isEmpty(data.member_name)) {
            activity.mHeaderName!!.text = data.member_name
        }
        // member_level_data takes priority; otherwise the time is formatted as yyyy-MM-dd. If both
        // are empty, the previous text stays.
        if (!TextUtils.isEmpty(data.member_level_data)) {
            activity.header_approve_time!!.text = data.member_level_data
        } else {
            if (!TextUtils.isEmpty(data.time)) {
                activity.header_approve_time!!.text = OATimeUtils.getTime(data.time, "yyyy-MM-dd")
            }
        }

        activity.mTagsIv!!.visibility = if (data.new_read > 0) View.VISIBLE else View.GONE
        activity.mStatus = data.status
        activity.mType = data.type
        // Header by overall status. Statuses 0 and 3 show the 等待审批 text with the yellow icon.
        // Statuses 1 and 2 hide the text, show the pass or refuse logo and hide both bottom bars.
        // Any other status leaves the header untouched.
        when (activity.mStatus) {
            0 -> {
                activity.mHeaderResult!!.visibility = View.VISIBLE
                activity.header_approve_result_logo!!.visibility = View.GONE
                activity.mHeaderResult!!.text = "等待审批"
                activity.mHeaderResult!!.setTextColor(activity.resources.getColor(R.color.approval))
                activity.mHeaderIconResult!!.visibility = View.VISIBLE
                activity.mHeaderIconResult!!.setImageResource(R.drawable.huang)
                // Only when status is 0 and type is 1 does the urge bar show, with the back button
                // shown only when is_back equals 1.
                if (data.type == 1) {
                    activity.llUrgentBottom!!.visibility = View.VISIBLE
                    if (data.is_back == 1) {
                        activity.llBack!!.visibility = View.VISIBLE
                    } else {
                        activity.llBack!!.visibility = View.GONE
                    }
                } else {
                    activity.llBack!!.visibility = View.GONE
                }
            }
            1 -> {
                activity.mHeaderResult!!.setText(R.string.approved)
                activity.mHeaderResult!!.setTextColor(activity.resources.getColor(R.color.green_txt))
                activity.header_approve_result_logo!!.setImageResource(R.drawable.icon_sp_pass)
                activity.mHeaderResult!!.visibility = View.GONE
                activity.header_approve_result_logo!!.visibility = View.VISIBLE

                activity.mHeaderIconResult!!.visibility = View.VISIBLE
                activity.mHeaderIconResult!!.setImageResource(R.drawable.lvse)
                activity.mBottom!!.visibility = View.GONE
                activity.llUrgentBottom!!.visibility = View.GONE
            }
            2 -> {
                activity.header_approve_result_logo!!.setImageResource(R.drawable.icon_sp_refuse)
                activity.mHeaderResult!!.visibility = View.GONE
                activity.header_approve_result_logo!!.visibility = View.VISIBLE
                activity.mHeaderResult!!.setText(R.string.approval_refused)
                activity.mHeaderResult!!.setTextColor(activity.resources.getColor(R.color.oa_red_normal))
                activity.mHeaderIconResult!!.visibility = View.VISIBLE
                activity.mHeaderIconResult!!.setImageResource(R.drawable.hong)
                activity.mBottom!!.visibility = View.GONE
                activity.llUrgentBottom!!.visibility = View.GONE
            }
            3 -> {
                activity.mHeaderResult!!.visibility = View.VISIBLE
                activity.header_approve_result_logo!!.visibility = View.GONE
                activity.mHeaderResult!!.text = "等待审批"
                activity.mHeaderResult!!.setTextColor(activity.resources.getColor(R.color.approval))
                activity.mHeaderIconResult!!.visibility = View.VISIBLE
                activity.mHeaderIconResult!!.setImageResource(R.drawable.huang)
                // Status 3 forces both bars visible, overriding what the checker loop set.
                activity.mBottom!!.visibility = View.VISIBLE
                activity.llUrgentBottom!!.visibility = View.VISIBLE
            }
            else -> {
            }
        }
        // Runs after the status block, so its changes to llUrgentBottom and the notify area
        // override the ones above.
        when (activity.mType) {
            1 -> run {
                // Type 1 shows the notify area only for statuses 1 and 2. The payment note is
                // visible only in salary mode while pay_check is not "1". A rejection (status 2)
                // then hides llNotify and leaves only the message board.
                if (activity.mStatus == 1 || activity.mStatus == 2) {
                    activity.findViewById<RelativeLayout>(R.id.llNotify_parent).visibility = View.VISIBLE
                    activity.llNotify!!.visibility = View.VISIBLE
                    if (activity.isSalaryType==1){
                        if (data.pay_check=="1"){
                            activity.findViewById<TextView>(R.id.paymentAttention).gone()
                        }else{
                            activity.findViewById<TextView>(R.id.paymentAttention).visible()
                        }
                    }else{
                        activity.findViewById<TextView>(R.id.paymentAttention).gone()
                    }

                    if (activity.mStatus == 2) {
                        activity.llNotify!!.visibility = View.GONE
                        var onlyMessageLayout = activity.findViewById<RelativeLayout>(R.id.onlyMessageLayout)
                        if (onlyMessageLayout != null) {
                            onlyMessageLayout.visibility = View.VISIBLE
                        }
                    }
                }
            }
            // For type 2 with status 0 or 1, checkStatus "3" splits on status: approved shows only
            // the message board, pending shows the urge bar and button and hides the notify area.
            // checkStatus "1" shows only the message board, and any other checkStatus changes
            // nothing here.
            2 -> run {
                if (activity.mStatus == 0 || activity.mStatus == 1) {
                    if ("3" == data.checkStatus) {
                        if (activity.mStatus == 1) {
                            activity.findViewById<RelativeLayout>(R.id.llNotify_parent).visibility = View.VISIBLE
                            activity.llUrgentBottom!!.visibility = View.GONE
                            activity.llNotify!!.visibility = View.GONE
                            var onlyMessageLayout = activity.findViewById<RelativeLayout>(R.id.onlyMessageLayout)
                            if (onlyMessageLayout != null) {
                                onlyMessageLayout.visibility = View.VISIBLE
                            }
                        } else {
                            activity.llUrgentBottom!!.visibility = View.VISIBLE
                            activity.llUrgent?.visibility = View.VISIBLE
                            activity.findViewById<RelativeLayout>(R.id.llNotify_parent).visibility = View.GONE
                        }
                    } else if ("1" == data.checkStatus) {
                        activity.findViewById<RelativeLayout>(R.id.llNotify_parent).visibility = View.VISIBLE
                        activity.llNotify!!.visibility = View.GONE
                        //只有留言板
                        var onlyMessageLayout = activity.findViewById<RelativeLayout>(R.id.onlyMessageLayout)
                        if (onlyMessageLayout != null) {
                            onlyMessageLayout.visibility = View.VISIBLE
                        }
                    }
                } else if (activity.mStatus == 2) {
                    activity.findViewById<RelativeLayout>(R.id.llNotify_parent).visibility = View.VISIBLE
                    activity.llUrgentBottom!!.visibility = View.GONE
                    activity.llNotify!!.visibility = View.GONE
                    var onlyMessageLayout = activity.findViewById<RelativeLayout>(R.id.onlyMessageLayout)
                    if (onlyMessageLayout != null) {
                        onlyMessageLayout.visibility = View.VISIBLE
                    }
                }
            }
            3 -> {
                activity.findViewById<RelativeLayout>(R.id.llNotify_parent).visibility = View.VISIBLE
                activity.llNotify!!.visibility = View.GONE
                //只有留言板
                var onlyMessageLayout = activity.findViewById<RelativeLayout>(R.id.onlyMessageLayout)
                if (onlyMessageLayout != null) {
                    onlyMessageLayout.visibility = View.VISIBLE
                }
            }
        }
        // isOperate hides mBottom after every rule above, so it has the last word on that bar.
        if (activity.isOperate) {
            activity.mBottom!!.visibility = View.GONE
        }
        // mDatas is rebuilt. The department row comes first, type -1, with 未分配 when the department
        // is empty.
        if (activity.mDatas != null && activity.mDatas!!.size > 0) {
            activity.mDatas!!.clear()
        }
        val department = OAApproveDetailsDataBean()
        department.title = "所在部门"
        if (TextUtils.isEmpty(data.department)) {
            department.name = "未分配"
        } else {
            department.name = data.department
        }
        department.type = -1
        activity.mDatas!!.add(department)
        // If the first form item's name contains 薪资审批, that name replaces the header title chosen
        // earlier.
        if (activity.mDetailBean!=null&&activity.mDetailBean!!.data!=null&&activity.mDetailBean!!.data.size>0&&!TextUtils.isEmpty(data.data[0].name)
                && activity.mDetailBean!!.data[0].name.indexOf("薪资审批") != -1) {
            activity.mTvTitle!!.text = activity.mDetailBean!!.data[0].name
        }
        if (data.data != null && data.data.size > 0) {
            // The form rows come from activity.resetData. It runs before the notice row is placed,
            // so the search below sees those rows.
            activity.resetData(data.data)
        }
        // p is the index of the first row whose type is 5 or 7, or -1. For rows [department, A,
        // B(type 5)], p is 2 and the notice lands between A and B; with no such row it goes to the
        // end.
        var p = activity.mDatas!!.withIndex().firstOrNull { it.value.type == 5 || it.value.type == 7 }?.index ?: -1
        if (!TextUtils.isEmpty(data.notice)) {
            val notice = OAApproveDetailsDataBean()
            notice.title = "知会人"
            notice.name = data.notice
            notice.type = -1
            if (p == -1) {
                activity.mDatas!!.add(notice)
            } else {
                activity.mDatas!!.add(p, notice)
            }
        }
        // The department row was added above, so the adapter receives the list whenever mDatas
        // exists.
        if (activity.mDatas != null && activity.mDatas!!.size > 0) {
            activity.mDataAdapter!!.setDataSource(activity.mDatas)
        }
        // Only a pending request passes the applicant id and the timeline to mSendIsChecker.
        if (activity.mStatus == 0) {
            activity.mSendIsChecker(data.member_id, activity.mCheckers)
        }
        // The whole detail bean is handed to the activity's countdown.
        activity.countdown(data)
        // mID must hold a decimal integer, because Integer.parseInt throws NumberFormatException
        // otherwise. The list biz is called with 0 and 20 only when it has been created.
        if (activity.mID != null) {
            val id = Integer.parseInt(activity.mID!!)
            if (activity.getApproveRebackListBiz != null) {
                activity.getApproveRebackListBiz!!.request(id, 0, 20)
            }
        }

    }

    /**
     * Any failure dismisses the dialog and shows the server message.
     */
    override fun onFailure(msg: String, responseCode: Int) {
        activity.requestLoadingDialog?.dismiss()
        ToastUtil.show(activity, msg)
        // A response code of 930, or a message containing 该审批已撤回, reports the message as read with
        // type "416". FinishOnResultListener receives that result.
        if (responseCode == 930||msg.contains("该审批已撤回")) {
            SetworkMessageReadBiz(FinishOnResultListener(activity)).request(activity.mID, activity.mCompanyId, "416")
        }
    }
}
