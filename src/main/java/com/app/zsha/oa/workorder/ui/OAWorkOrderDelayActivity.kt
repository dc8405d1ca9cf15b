/*
 * Lets the user ask for, or grant, more time on a work order, shows the order's summary, and sends
 * the extra time in seconds. The launcher packs the order flags, page type, task id and, for page
 * type 0 only, the detail bean into the Intent. findView reads them, and initialize either draws
 * the passed bean or fetches the detail by id before drawing. Submitting reads the trimmed reason
 * and the day and hour fields set by the picker dialog. On success it posts a refresh event chosen
 * by page type and closes.
 */
package com.app.zsha.oa.workorder.ui

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.app.library.activity.BaseFragmentActivity
import com.app.library.utils.ToastUtil
import com.app.library.utils.event_utils.EventBusConfig
import com.app.library.utils.event_utils.EventBusMessage
import com.app.library.utils.event_utils.EventBusMineTaskMessage
import com.app.library.utils.event_utils.EventBusUtils
import com.app.zsha.R
import com.app.zsha.biz.CommonHttpBiz
import com.app.zsha.dialog.RequestLoadingDialog
import com.app.zsha.oa.bean.OATaskDetailsBean
import com.app.zsha.oa.http.DataManager
import com.app.zsha.oa.workorder.biz.OATaskSendExtensionBiz
import com.app.zsha.utils.NumberUtils
import com.blankj.utilcode.util.StringUtils

/**
 * 工单延期
 */
class OAWorkOrderDelayActivity:BaseFragmentActivity() {
    companion object {
        /**
         * Opens the delay screen. The detail bean is attached only when pageType is exactly 0. A
         * null or other page type sends just the id, and the screen then loads the detail itself.
         */
        fun launch(ctx: Context, isMineWorkOrder: Boolean = false, mDetailBean: OATaskDetailsBean? = null,pageType:Int?=0, mTaskId:String?="",needApprove:Boolean = false) {
            val intent = Intent(ctx, OAWorkOrderDelayActivity::class.java)
            intent.putExtra("extra:boolean", isMineWorkOrder)
            // A null pageType skips the bean, matching the screen's rule that null is treated like
            // a non-zero type.
            if(null != pageType && 0==pageType){
                intent.putExtra("extra:bean", mDetailBean)
            }
            intent.putExtra("needapprove",needApprove)
            intent.putExtra("extra:type",pageType)
            intent.putExtra("extra:id", mTaskId)
            ctx.startActivity(intent)
        }
    }

    /**
     * 发送延期的Biz
     */
    private var mSendExtensionBiz: OATaskSendExtensionBiz? = null

    /**
     * 是否需要上级批准
     */
    private var isneedapprove = false;
    /**
     * 是否是我的工单
     */
    private var isMineWorkOrder = false

    /**
     * detailBean 详情
     */
    private var mDetailbean: OATaskDetailsBean? = null


    /**
     * 页面类型：0 时使用传入的详情，其他值按任务id请求详情
     */
    private var pageType: Int? = 0

    /**
     * 页面传递过来的任务id
     */
    private var mTaskId:String?=null
    /**
     * Created lazily in getDetailInfoMethod and reused on later calls; it fetches the order detail
     * when no bean was passed in.
     */
    private var mDetailInfoDataBiz: CommonHttpBiz<OATaskDetailsBean>? = null
    /**
     * 加载框
     */
    private var mLoadDialog: RequestLoadingDialog? = null
    /**
     * 进度条progress
     */
    private var progressValue = 0.0


    /**
     * Only sets the layout; views are looked up later in findView and initialize.
     */
    override fun onCreate(savedInstanceState: Bundle?, tag: String?) {
        setContentView(R.layout.oa_activity_task_delay)
    }

    override fun findView() {
        setViewsOnClick(this, findViewById<View>(R.id.back_iv),
                findViewById(R.id.create_work_order_btn),
                findViewById(R.id.work_order_delay_time_value)

        )
        // Must run before the title is chosen, because isMineWorkOrder is still false until the
        // Intent is read.
        getIntentData()
        if (isMineWorkOrder) {
            val channelAll = findViewById<View>(R.id.owd_main_title) as TextView
            channelAll.setText("工单申请延期")
        } else {
            val channelAll = findViewById<View>(R.id.owd_main_title) as TextView
            channelAll.setText("工单延期")
        }

    }

    /**
     * 接收传递过来的值
     */
    private fun getIntentData() {
        // Each extra is read only if present, so the field defaults hold when the launcher omitted
        // it. extra:bean is absent whenever pageType was not 0.
        if (intent.hasExtra("extra:boolean")) {
            isMineWorkOrder = intent.getBooleanExtra("extra:boolean", false)
        }
        if (intent.hasExtra("extra:bean")) {
            mDetailbean = intent.getSerializableExtra("extra:bean") as OATaskDetailsBean?
        }
        if (intent.hasExtra("extra:type")) {
            pageType = intent.getIntExtra("extra:type", 0)
        }
        if (intent.hasExtra("extra:id")) {
            mTaskId = intent.getStringExtra("extra:id")
        }
        if (intent.hasExtra("needapprove")) {
            isneedapprove = intent.getBooleanExtra("needapprove",false)
        }


    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.back_iv -> {
                this@OAWorkOrderDelayActivity.finish()
            }
            R.id.work_order_delay_time_value -> {
                dialogSelDayHours()
            }
            // Checks run in order: reason, placeholder time text, zero duration. Only when all
            // pass is the request sent.
            R.id.create_work_order_btn -> {
                val etContent = findViewById<EditText>(R.id.work_order_delay_edit)
                /**
                 * 取出申请延期的原因
                 */
                val content = etContent.text.toString()

                // Strips characters with code 32 or below from both ends. st moves right until a
                // non-blank is found, then en moves left. For "  ab " this stops at st=2, en=3 and
                // keeps "ab". For empty or all-blank input the result is empty.
                val value = content
                var st = 0
                var en = value.length - 1
                var again = true

                while (st <= en) {
                    val index = if (!again) en else st
                    val blank = value[index].toInt() <= 32

                    if (!again) {
                        if (!blank)
                            break
                        en--
                    } else {
                        if (!blank)
                            again = false
                        else
                            st++
                    }
                }

                val content_msg = value.subSequence(st, en + 1).toString()
                /**
                 * 判断申请延期的原因是否为空，如果当前角色是审批人可以无需填写...
                 */
                if (mDetailbean?.role?.contains("5") != true && TextUtils.isEmpty(content_msg)) {
                    Toast.makeText(this@OAWorkOrderDelayActivity, "请输入申请原因...", Toast.LENGTH_SHORT).show()
                    return
                }
                /**
                 * 申请的时间
                 */
                val timeHours = findViewById<TextView>(R.id.work_order_delay_time_value).text.toString()
                // The picker has not been confirmed yet while the label still shows its
                // placeholder text.
                if (timeHours == "请选择延期时间") {
                    Toast.makeText(this@OAWorkOrderDelayActivity, "请输入延期时间...", Toast.LENGTH_SHORT).show()
                    return
                }
                /**
                 * day:天    hour:小时
                 */
                if (day == 0 && hour == 0) {
                    Toast.makeText(this@OAWorkOrderDelayActivity, "请输入延期时间...", Toast.LENGTH_SHORT).show()
                    return
                }
                // Role "5" sends operation 1; every other case, including a null bean, sends 2.
                var operation = if (mDetailbean?.role?.contains("5") == true) 1 else 2

                // The duration is converted to seconds: 2 days and 5 hours gives (48 + 5) * 3600 =
                // 190800.
                val timeSeconds = ((day.times(24).plus(hour)).times(3600)).toLong()
                // The non-null assertion relies on initialize having created the biz before any
                // click can reach here.
                mSendExtensionBiz!!.request(mTaskId, operation, content_msg, timeSeconds);
            }

        }
    }

    override fun initialize() {
        findViewById<EditText>(R.id.work_order_delay_edit).addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                //s 变化之后的文字
                if (s.isNotEmpty()) {
                    // Shows a live "length/100" counter, blue while there is text and grey when
                    // the field is empty.
                    findViewById<TextView>(R.id.work_order_delay_edit_count).text = "${s.length}/100"
                    findViewById<TextView>(R.id.work_order_delay_edit_count).setTextColor(Color.parseColor("#5CB5F2"))
                } else {
                    findViewById<TextView>(R.id.work_order_delay_edit_count).text = "0/100"
                    findViewById<TextView>(R.id.work_order_delay_edit_count).setTextColor(Color.parseColor("#ff909090"))
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int,
                                           after: Int) {
                //s 变化之前的文字
            }

            override fun afterTextChanged(s: Editable?) {
                //s 变化之后的文字
            }
        })
        mSendExtensionBiz = OATaskSendExtensionBiz(object : OATaskSendExtensionBiz.OnListener {
            override fun onSuccess() {
                // Success toasts differ only in wording: one for a mine order, one for the other
                // case.
                if (isMineWorkOrder) {
                    ToastUtil.show(mContext, "申请成功")
                } else {
                    ToastUtil.show(mContext, "提交成功")
                }
                // Screens opened by id refresh the in-progress and my-task lists. Screens opened
                // with a bean (type 0) refresh the detail page instead.
                if (pageType == null || pageType != 0) {
                    EventBusUtils.post(EventBusMessage(EventBusConfig.UP_TASK_DO_ING))
                    EventBusUtils.post(EventBusMessage("mineTask", EventBusMineTaskMessage()))
                } else {
                    EventBusUtils.post(EventBusMessage(EventBusConfig.UP_TASK_DETAIL))

                }
                finish()
            }

            /**
             * 不成功之后的回调事件
             */
            override fun onFail(msg: String, responseCode: Int) {
                ToastUtil.show(mContext, msg)
            }
        })
        // Runs after the biz is set up, so the screen content is filled last.
        initViewData()
    }

    /**
     * 加载详情页面
     */
    private fun initViewData() {
        // Mirrors the launcher rule: only page type 0 carries a bean, so any other or null type
        // must fetch the detail.
        if (pageType == null || pageType != 0) {
            getDetailInfoMethod(true)
        } else {
            initViewDataInfo()
        }
    }

    /**
     * 获取工单详情信息
     */
    private fun getDetailInfoMethod(isNeedRequestDialog: Boolean) {
        // The dialog and biz are created once and reused. The success and error callbacks are
        // registered again on every call.
        if (mLoadDialog == null) {
            mLoadDialog = RequestLoadingDialog(mContext)
        }
        if (mDetailInfoDataBiz == null) {
            mDetailInfoDataBiz = CommonHttpBiz(OATaskDetailsBean::class.java)
        }
        mDetailInfoDataBiz?.onSuccess {
            // The fetched bean replaces mDetailbean, so later submit checks on role use the server
            // data.
            mDetailbean = it
            initViewDataInfo()
        }?.onError { msg, _ ->
            ToastUtil.show(mContext, msg)
        }

        // Requests detail endpoint "1061" with the task id added to the company parameters. The
        // loading dialog is passed only when asked for.
        mDetailInfoDataBiz?.requestOA("1061", DataManager.getParameterSetCompanyId()
                .put("id", mTaskId), if (isNeedRequestDialog) mLoadDialog else null)
    }

    /**
     * Does nothing when no bean is available, leaving the layout defaults.
     */
    private fun initViewDataInfo() {
        if (mDetailbean != null) {
            // Remaining time in seconds. Under one hour it shows minutes (1800 shows 30),
            // otherwise whole hours (7200 shows 2).
            val calValue = (mDetailbean!!.end_time.toLong()) - (mDetailbean!!.current_time.toLong())
            if (calValue < 3600) {
                val minute = (calValue.toInt()) / 60
                findViewById<TextView>(R.id.work_order_delay_end_time).text = "剩余时间：" + minute + "分钟"
            } else {
                val hour = (calValue.toInt()) / 3600
                findViewById<TextView>(R.id.work_order_delay_end_time).text = "剩余时间：" + hour + "小时"
            }

            // An empty progress string counts as 0. Exactly 100 prints "100%", and other values go
            // through NumberUtils.format.
            progressValue = if (TextUtils.isEmpty(mDetailbean!!.task_progress)) {
                0.0
            } else {
                mDetailbean!!.task_progress.toDouble()
            }
            if (progressValue == 100.0) {
                findViewById<TextView>(R.id.work_order_delay_progress_value).text = "工单进度：100%"
            }else{
                findViewById<TextView>(R.id.work_order_delay_progress_value).text = "工单进度：" + NumberUtils.format(((progressValue / 100) * 100)) + "%"
            }

            val mName = if (TextUtils.isEmpty(mDetailbean!!.title)) {
                ""
            } else {
                mDetailbean!!.title
            }
            // Appends a label based on task_type. For type 4, level 100 overrides the child type.
            // Any type or child type not listed shows an empty text, title included.
            findViewById<TextView>(R.id.work_order_type_name).text = if (mDetailbean!!.task_type == 1) {
                if (mDetailbean!!.is_infinite == 1) {
                    mName + "(悬赏多人工单)"
                } else {
                    mName + "(悬赏单人工单)"
                }
            } else if (mDetailbean!!.task_type == 2) {
                mName + "(部门工单)"
            } else if (mDetailbean!!.task_type == 3) {
                mName + "(指定部门工单)"
            } else if (mDetailbean!!.task_type == 4) {
                if (mDetailbean!!.task_level==100){
                    mName + "(自建工单)"
                }else{
                    if(mDetailbean!!.task_child_type==1){
                        mName + "(单人工单)"
                    }else if(mDetailbean!!.task_child_type==2){
                        mName + "(多人工单)"
                    }else if(mDetailbean!!.task_child_type==3){
                        mName + "(团队工单)"
                    }else{
                        ""
                    }
                }
            } else {
                ""
            }

            findViewById<TextView>(R.id.work_order_performance_value).text = "绩效分数：" + mDetailbean!!.task_achievements
            findViewById<TextView>(R.id.work_order_delay_integral_value).text = "派单积分:" + mDetailbean!!.task_integral

            // Picks the level icon and the title colour from task_level.
            mDetailbean?.let {
                // 设置工单名称的不同颜色
                setWorkOrderNameTextColor(mDetailbean!!.task_level)
            }

            /**
             * 设置创建者
             */
            findViewById<TextView>(R.id.task_tv_creater).text = mDetailbean!!.creator
            /**
             * 设置负责人
             */
            findViewById<TextView>(R.id.responsibleTv).text = if (TextUtils.isEmpty(mDetailbean!!.charger)) "" else mDetailbean!!.charger
            // The person in charge is hidden when the charger is empty.
            if (TextUtils.isEmpty(findViewById<TextView>(R.id.responsibleTv).text.toString())) {
                findViewById<TextView>(R.id.responsibleTv).visibility = View.GONE
            } else {
                findViewById<TextView>(R.id.responsibleTv).visibility = View.VISIBLE
            }
            /**
             * 设置审核人
             */
            findViewById<TextView>(R.id.task_tv_reviewer).text = if (TextUtils.isEmpty(mDetailbean!!.checker)) "" else mDetailbean!!.checker

            /**
             * tvTitle2：领取人（最多1人）/参与人/领取部门
             */
            if (mDetailbean!!.task_type == 1) {
                //悬赏工单
                findViewById<TextView>(R.id.tvTitle2).text = "领取人（最多" + mDetailbean!!.task_member_num + "人）："
                // Reward orders show the member limit in the heading and leave the participant
                // text blank.
                findViewById<TextView>(R.id.task_tv_participant).text = ""

            } else if (mDetailbean!!.task_type == 3) {
                //指定部门工单
                findViewById<TextView>(R.id.tvTitle2).text = "领取部门："
                // Department-assigned orders show the department title in place of names.
                findViewById<TextView>(R.id.task_tv_participant).text = mDetailbean!!.department_title
            } else {
                findViewById<TextView>(R.id.tvTitle2).text = "参与人："
                /**
                 * 展示参与人员
                 */
                if (mDetailbean!!.partin != null && mDetailbean!!.partin!!.size > 0) {
                    // Joins participant names with "、", skipping blank names and the person in
                    // charge. The last separator is cut off, so A and B give "A、B". If every entry
                    // is skipped, the text is left unchanged.
                    val nameStr = StringBuilder()
                    for (item in mDetailbean!!.partin!!) {
                        if (!TextUtils.isEmpty(item.name) && item.member_id != mDetailbean!!.charger_id) {
                            nameStr.append(item.name + "、")
                        }
                    }
                    if (nameStr.isNotEmpty()) {
                        val name = nameStr.substring(0, nameStr.length - 1)
                        findViewById<TextView>(R.id.task_tv_participant).text = if (TextUtils.isEmpty(name)) "" else name
                    }
                } else {
                    // With no participants, both the row and its text are hidden.
                    findViewById<View>(R.id.task_participant_view).visibility = View.GONE
                    findViewById<TextView>(R.id.task_tv_participant).visibility = View.GONE
                }
            }

            if (mDetailbean!!.role.contains("5") && isneedapprove) {
                /**
                 * 上级审批 && 任务已延期
                 */
                if (mDetailbean!!.have_delay != null) {
                    val haveDelay = mDetailbean!!.have_delay
                    if (!StringUtils.isEmpty(haveDelay.content)) {
                        //审批人
                    }
                }
            } else if (!(mDetailbean!!.role.contains("5"))) {
            }
        }


    }

    /**
     * 设置工单名称的不同颜色    工单等级：1-S工单、2-A工单、3-B工单、4-C工单、5-D工单、100-自建工单
     */
    private fun setWorkOrderNameTextColor(taskLevel: Int) {

        // Levels 1 to 5 and 100 each set an icon and a colour. Any other level leaves both as they
        // are in the layout.
        when (taskLevel) {

            1 -> {
                findViewById<ImageView>(R.id.order_work_level).setImageResource(R.drawable.task_s)
                findViewById<TextView>(R.id.work_order_type_name).setTextColor(ContextCompat.getColor(mContext, R.color.service_order_bg_color))
            }
            2 -> {
                findViewById<ImageView>(R.id.order_work_level).setImageResource(R.drawable.task_a)
                findViewById<TextView>(R.id.work_order_type_name).setTextColor(ContextCompat.getColor(mContext, R.color.color_fda23a))
            }
            3 -> {
                findViewById<ImageView>(R.id.order_work_level).setImageResource(R.drawable.task_b)
                findViewById<TextView>(R.id.work_order_type_name).setTextColor(ContextCompat.getColor(mContext, R.color.color_dd59f1))
            }
            4 -> {
                findViewById<ImageView>(R.id.order_work_level).setImageResource(R.drawable.task_c)
                findViewById<TextView>(R.id.work_order_type_name).setTextColor(ContextCompat.getColor(mContext, R.color.blue_txt))
            }
            5 -> {
                findViewById<ImageView>(R.id.order_work_level).setImageResource(R.drawable.task_d)
                findViewById<TextView>(R.id.work_order_type_name).setTextColor(ContextCompat.getColor(mContext, R.color.finace_green))
            }
            100 -> {
                findViewById<ImageView>(R.id.order_work_level).setImageResource(R.drawable.fabu_zijian)
                findViewById<TextView>(R.id.work_order_type_name).setTextColor(ContextCompat.getColor(mContext, R.color.oa_black_txt))
            }
        }
    }

    /**
     * day:天    hour:小时
     */
    private var day = 0;
    /**
     * Defaults are 0 days and 1 hour, so the picker opens prefilled with one hour. The submit
     * check on the placeholder label still requires the dialog to be confirmed first.
     */
    private var hour = 1;

    /**
     * 选择时间
     */
    private fun dialogSelDayHours() {

        // Builds a new dialog on each tap, prefilled with the last confirmed day and hour.
        val v_bottom = LayoutInflater.from(this).inflate(R.layout.oa_task_myself_time_dialog, null)
        val dialog = Dialog(mContext, R.style.cust_dialog)
        dialog.setContentView(v_bottom)

        val input1 = v_bottom.findViewById<EditText>(R.id.dialog_input_et1) // 天
        val input2 = v_bottom.findViewById<EditText>(R.id.dialog_input_et2) // 小时
        val sureTv = v_bottom.findViewById<TextView>(R.id.sure_tv)

        input1.setText(day.toString() + "")
        input2.setText(hour.toString() + "")

        input2.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                // Hour values above 24 are rewritten to "24" as the user types.
                if (!TextUtils.isEmpty(s) && s.toString().toInt() > 24) {
                    input2.setText("24")
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }
        })

        sureTv.setOnClickListener(View.OnClickListener {
            // Both fields empty is rejected. An empty day with hours given becomes 0 days.
            if (StringUtils.isEmpty(input1.text.toString())) {
                if (StringUtils.isEmpty(input2.text.toString())) {
                    ToastUtil.show(mContext, "请选择时限")
                    return@OnClickListener
                }
                input1.setText("0")
            }
            // An empty hour becomes 0. With 0 days it becomes 1 instead, so "0 days, blank" yields
            // 1 hour, while "3 days, blank" yields 3 days 0 hours.
            if (StringUtils.isEmpty(input2.text.toString())) {
                input2.setText("0")
                if (StringUtils.isEmpty(input1.text.toString())) {
                    input2.setText("1")
                    input1.setText("0")
                } else if (input1.text.toString().toInt() == 0) {
                    input2.setText("1")
                }
            }
            // Explicit zeros in both fields are rejected, so a confirmed duration is never zero.
            if (input1.text.toString().toInt() == 0 && input2.text.toString().toInt() == 0) {
                ToastUtil.show(mContext, "请选择时限")
                return@OnClickListener
            }

            // The shared day and hour fields are written only after validation passes. The submit
            // handler reads them from there.
            day = input1.text.toString().toInt()
            hour = input2.text.toString().toInt()

            // The day part is omitted when zero: 3 days 2 hours shows "3天2小时", and 0 days 1 hour
            // shows "1小时". This replaces the placeholder that submit checks for.
            findViewById<TextView>(R.id.work_order_delay_time_value).text = "${if (day > 0) "$day" + "天" else ""}$hour" + "小时"
            dialog.dismiss()
        })
        // The dialog is created before it is shown.
        dialog.create()
        dialog.show()
    }

}
