/*
 * Shows a work order's summary and lets the user either request an extension or, in approval mode,
 * approve or refuse a pending one. initialize reads the task id, the approval flag and a
 * serialized OATaskDetailsBean from the intent, renders the bean through updataUI, and builds two
 * request objects. Both request objects' success callbacks toast, post UP_TASK_DETAIL and close
 * the screen. The day and hour fields are shared state: updataUI may seed them from the pending
 * delay, the dialog rewrites them, and submit converts them to seconds. updataUI and onClick rely
 * on the views bound in initView, and the click handlers read mDetailbean.
 */
package com.app.zsha.oa.workorder.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.library.utils.event_utils.EventBusConfig;
import com.app.library.utils.event_utils.EventBusMessage;
import com.app.library.utils.event_utils.EventBusUtils;
import com.app.zsha.R;
import com.app.zsha.oa.bean.OAAvatarBean;
import com.app.zsha.oa.bean.OATaskDetailsBean;
import com.app.zsha.oa.workorder.biz.OATaskSendExtensionApproveBiz;
import com.app.zsha.oa.workorder.biz.OATaskSendExtensionBiz;
import com.app.zsha.utils.NumberUtils;
import com.app.zsha.utils.TitleBuilder;
import com.blankj.utilcode.util.StringUtils;

/**
 * 工单延期
 */
public class OATaskExtensionActivity extends BaseActivity implements View.OnClickListener {


    //左侧状态图标
    private ImageView item_task_status_left;
    //工单标题
    private TextView task_tv_name;
    //绩效得分
    private TextView taskAchievementsTv;
    //工单积分
    private TextView taskIntegralTv;
    //剩余时间
    private TextView task_endtime_tips;
    //当前进度
    private TextView task_progress_tv;
    //创建者
    private TextView task_tv_creater;
    //参与人first
    private TextView tvTitle2;

    //责任人
    private TextView responsibleTv;

    //参与人second
    private TextView task_tv_participant;

    //审核人
    private TextView task_tv_reviewer;
    //工单到期
    private TextView textViewlimit;
    //延长时间
    private TextView task_tv_limit;
    //+-按钮时间
    private RelativeLayout task_btn_limit_rl;


    //申请原因
    private TextView reason_tips_tv;
    //原因输入框
    private EditText input_extension_et;
    //提交
    private TextView submitTaskTv;
    //底部布局
    private LinearLayout bottom_for_approve_ll;
    //同意
    private RelativeLayout agree_rl;
    //拒绝
    private RelativeLayout refuse_rl;
    /**
     * Task id from the intent extra "extra:id"; it is the target of the extension request sent on
     * submit.
     */
    private String mTaskId;
    private OATaskSendExtensionBiz mSendExtensionBiz;
    private OATaskSendExtensionApproveBiz mExtensionApproveBiz;
    /**
     * Source of the values shown and of role and have_delay, which the click handlers also read.
     */
    private OATaskDetailsBean mDetailbean;
    /**
     * Together with a role containing "5" it switches the screen to approve/refuse mode; false
     * when the extra is missing.
     */
    private boolean isneedapprove;//标记需要审批。管理员

    /**
     * Sets the layout and title; the back text sends its clicks to onClick, where the left_tv case
     * finishes the screen.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState, String persistentState) {
        setContentView(R.layout.oa_task_extension);
        new TitleBuilder(this).setLeftText(R.string.back)
                .setLeftOnClickListener(this)
                .setTitleText("工单延期")
                .build();
    }

    @Override
    protected void findView() {
        initView();
    }

    @Override
    protected void initialize() {
        // The extras are read before rendering because updataUI depends on isneedapprove as well
        // as on the bean.
        mTaskId = getIntent().getStringExtra("extra:id");
        isneedapprove = getIntent().getBooleanExtra("needapprove", false);
        mDetailbean = (OATaskDetailsBean) getIntent().getSerializableExtra("detailinfo");
        // Without the bean the views keep their layout defaults.
        if (mDetailbean != null) {
            updataUI();
        }
        // Both request objects handle outcomes the same way: success posts UP_TASK_DETAIL so
        // listeners holding the task detail can refresh, then closes the screen; failure only
        // shows the error and leaves the screen open for another try.
        mSendExtensionBiz = new OATaskSendExtensionBiz(new OATaskSendExtensionBiz.OnListener() {
            @Override
            public void onSuccess() {
                ToastUtil.show(OATaskExtensionActivity.this, "申请成功");
                EventBusUtils.post(new EventBusMessage(EventBusConfig.UP_TASK_DETAIL));
                finish();
            }

            @Override
            public void onFail(String error, int errorCode) {
                ToastUtil.show(OATaskExtensionActivity.this, error);
            }
        });

        // The approval status sent through this object comes from onClick: 2 for agree, 3 for
        // refuse.
        mExtensionApproveBiz = new OATaskSendExtensionApproveBiz(new OATaskSendExtensionApproveBiz.OnListener() {
            @Override
            public void onSuccess() {
                ToastUtil.show(OATaskExtensionActivity.this, "审核成功");
                EventBusUtils.post(new EventBusMessage(EventBusConfig.UP_TASK_DETAIL));
                finish();
            }

            @Override
            public void onFail(String error, int errorCode) {
                ToastUtil.show(OATaskExtensionActivity.this, error);
            }
        });
    }

    /**
     * Fills the summary views from mDetailbean and chooses between request mode and approval mode.
     * The timestamps are parsed with Long.valueOf, so they must be numeric strings or a
     * NumberFormatException is thrown.
     */
    private void updataUI() {
        long current_time = Long.valueOf(mDetailbean.current_time);
        long start_time = Long.valueOf(mDetailbean.start_time);
        long end_time = Long.valueOf(mDetailbean.end_time);
        // The difference is treated as seconds: under 3600 it is shown as whole minutes, otherwise
        // as whole hours, both truncated. E.g. 5400 gives 1 hour and 1800 gives 30 minutes; an
        // overdue task gives a negative value and lands in the minutes branch, e.g. -120 shows -2
        // minutes.
        long leftminutes = end_time - current_time;

        if (leftminutes < 3600) {
            int lm = (int) leftminutes / 60;
            task_endtime_tips.setText("剩余时间：" + lm + "分钟");
        } else {
            int ll = (int) leftminutes / 3600;
            task_endtime_tips.setText("剩余时间：" + ll + "小时");
        }

        //进度
        double progress;
        // A missing progress string counts as 0; a non-numeric one makes parseDouble throw.
        if (TextUtils.isEmpty(mDetailbean.task_progress)) {
            progress = 0;
        } else {
            progress = Double.parseDouble(mDetailbean.task_progress);
        }

        // Exactly 100 is printed literally; any other value goes through NumberUtils.format, and
        // progress / 100 * 100d yields the progress value again.
        if (progress == 100) {
            task_progress_tv.setText("当前进度：100%");
        } else {
            task_progress_tv.setText("当前进度：" + NumberUtils.format(progress / 100 * 100d) + "%");
        }

        String title;

        if (TextUtils.isEmpty(mDetailbean.title)) {
            title = "";
        } else {
            title = mDetailbean.title;
        }
        // The suffix depends on task_type, and for type 4 on task_level 100 first and then
        // task_child_type; a type or child type outside these cases leaves the title text as it
        // was.
        if (mDetailbean.task_type == 1) {
            if (mDetailbean.is_infinite == 1) {
                task_tv_name.setText(title + "(悬赏多人工单)");
            } else {
                task_tv_name.setText(title + "(悬赏单人工单)");
            }
        } else if (mDetailbean.task_type == 2) {
            task_tv_name.setText(title + "(部门工单)");
        } else if (mDetailbean.task_type == 3) {
            task_tv_name.setText(title + "(指定部门工单)");
        } else if (mDetailbean.task_type == 4) {
            if (mDetailbean.task_level == 100) {
                task_tv_name.setText(title + "(自建工单)");
            } else {
                if (mDetailbean.task_child_type == 1) {
                    task_tv_name.setText(title + "(单人工单)");
                } else if (mDetailbean.task_child_type == 2) {
                    task_tv_name.setText(title + "(多人工单)");
                } else if (mDetailbean.task_child_type == 3) {
                    task_tv_name.setText(title + "(团队工单)");
                }
            }
        }

        //绩效评分
        taskAchievementsTv.setText("绩效得分：" + mDetailbean.task_achievements);
        //积分
        taskIntegralTv.setText("工单积分:" + mDetailbean.task_integral);


        // task_level picks the icon and title colour; unlisted levels keep the layout's defaults.
        switch (mDetailbean.task_level) {
            case 100:
                //自建
                item_task_status_left.setImageResource(R.drawable.fabu_zijian);
                task_tv_name.setTextColor(ContextCompat.getColor(this, R.color.oa_black_txt));
                break;
            case 1:
                //S
                item_task_status_left.setImageResource(R.drawable.task_s);
                task_tv_name.setTextColor(ContextCompat.getColor(this, R.color.service_order_bg_color));
                break;
            case 2:
                //A
                item_task_status_left.setImageResource(R.drawable.task_a);
                task_tv_name.setTextColor(ContextCompat.getColor(this, R.color.color_fda23a));
                break;
            case 3:
                //B
                item_task_status_left.setImageResource(R.drawable.task_b);
                task_tv_name.setTextColor(ContextCompat.getColor(this, R.color.color_dd59f1));
                break;
            case 4:
                //C
                item_task_status_left.setImageResource(R.drawable.task_c);
                task_tv_name.setTextColor(ContextCompat.getColor(this, R.color.blue_txt));
                break;
            case 5:
                //D
                item_task_status_left.setImageResource(R.drawable.task_d);
                task_tv_name.setTextColor(ContextCompat.getColor(this, R.color.finace_green));
                break;
            default:
                break;
        }

        task_tv_creater.setText(mDetailbean.creator);
        // A null or empty charger hides the responsible-person view.
        responsibleTv.setText(TextUtils.isEmpty(mDetailbean.charger) ? "" : mDetailbean.charger);
        if (TextUtils.isEmpty(responsibleTv.getText().toString())) {
            responsibleTv.setVisibility(View.GONE);
        } else {
            responsibleTv.setVisibility(View.VISIBLE);
        }
        task_tv_reviewer.setText(TextUtils.isEmpty(mDetailbean.checker) ? "" : mDetailbean.checker);

        // For type 1 the label shows the member limit and the participant text is cleared; type 3
        // shows the department title; every other type lists participants.
        if (mDetailbean.task_type == 1) {
            tvTitle2.setText("领取人（最多" + mDetailbean.task_member_num + "人）：");
            task_tv_participant.setText("");
        } else if (mDetailbean.task_type == 3) {
            tvTitle2.setText("领取部门：");
            task_tv_participant.setText(mDetailbean.department_title);
        } else {
            tvTitle2.setText("参与人：");
            // With no participants the whole ll_partin row is hidden, not just the text.
            if (mDetailbean.partin == null || mDetailbean.partin.size() <= 0) {
                findViewById(R.id.ll_partin).setVisibility(View.GONE);
                task_tv_participant.setVisibility(View.GONE);
            } else {
                // Names are joined with 、, skipping blank names and the member whose id equals
                // charger_id. E.g. A, B, C with B as charger builds "A、C、", and the trailing
                // separator is cut to give "A、C". If every entry is skipped the text is left as it
                // was.
                StringBuilder sb = new StringBuilder();
                for (OAAvatarBean b : mDetailbean.partin) {
                    if (!TextUtils.isEmpty(b.name) && !b.member_id.equals(mDetailbean.charger_id)) {
                        sb.append(b.name);
                        sb.append("、");
                    }
                }
                if (sb.length() > 0) {
                    String str = sb.substring(0, sb.length() - 1);
                    task_tv_participant.setText(TextUtils.isEmpty(str) ? "" : str);
                }
            }

        }

        // role is a string checked by containment, so any role text holding the character 5
        // counts. Approval mode needs both that and isneedapprove: the pending request's reason is
        // shown read-only and the agree/refuse bar replaces the submit button.
        if (mDetailbean.role.contains("5") && isneedapprove) {
            //审核提示
            reason_tips_tv.setVisibility(View.VISIBLE);
            if (mDetailbean.have_delay != null) {
                if (!StringUtils.isEmpty(mDetailbean.have_delay.getContent())) {
                    input_extension_et.setText(mDetailbean.have_delay.getContent());
                    input_extension_et.setEnabled(false);
                }
            }
            bottom_for_approve_ll.setVisibility(View.VISIBLE);
            submitTaskTv.setVisibility(View.GONE);
        } else {
            // Outside approval mode a role containing 5 submits without a reason, so the reason
            // prompt and input are hidden; onClick skips the reason check for the same role.
            if (mDetailbean.role.contains("5")) {
                //审核提示
                reason_tips_tv.setVisibility(View.GONE);
                input_extension_et.setVisibility(View.GONE);
            }
            submitTaskTv.setVisibility(View.VISIBLE);
            bottom_for_approve_ll.setVisibility(View.GONE);
        }
        // Pre-fills day and hour from the pending request's delay, given in seconds. E.g. 97200
        // gives 1 day and 3 hours, shown as 1天3小时; a zero day count drops the day part.
        if (mDetailbean.have_delay != null) {
            if (!StringUtils.isEmpty(mDetailbean.have_delay.getDelay_time())) {
                day = (int) (Double.valueOf(mDetailbean.have_delay.getDelay_time()) / (60 * 60 * 24));
                hour = (int) ((Double.valueOf(mDetailbean.have_delay.getDelay_time()) % (60 * 60 * 24)) / (60 * 60));
                task_tv_limit.setText((day > 0 ? day + "天" : "") + hour + "小时");
            }
        }


        // Only the label is cleared; day and hour keep any values parsed above, and the dialog and
        // submit start from them.
        if (!isneedapprove) {
            task_tv_limit.setText("");
        }

    }


    private void initView() {

        //左侧状态图标
        item_task_status_left = (ImageView) findViewById(R.id.item_task_status_left);
        //工单标题
        task_tv_name = (TextView) findViewById(R.id.task_tv_name);
        //绩效得分
        taskAchievementsTv = (TextView) findViewById(R.id.taskAchievementsTv);
        //工单积分
        taskIntegralTv = (TextView) findViewById(R.id.taskIntegralTv);
        //剩余时间
        task_endtime_tips = (TextView) findViewById(R.id.task_endtime_tips);
        //当前进度
        task_progress_tv = (TextView) findViewById(R.id.task_progress_tv);
        //创建者
        task_tv_creater = (TextView) findViewById(R.id.task_tv_creater);
        //参与人
        tvTitle2 = (TextView) findViewById(R.id.tvTitle2);

        //责任人
        responsibleTv = (TextView) findViewById(R.id.responsible_tv);

        //参与人
        task_tv_participant = (TextView) findViewById(R.id.task_tv_participant);
        //审核人
        task_tv_reviewer = (TextView) findViewById(R.id.task_tv_reviewer);

        //工单到期
        textViewlimit = (TextView) findViewById(R.id.textViewlimit);
        //延长时间
        task_tv_limit = (TextView) findViewById(R.id.task_tv_limit);
        //+-按钮时间
        task_btn_limit_rl = (RelativeLayout) findViewById(R.id.task_btn_limit_rl);

        //申请原因
        reason_tips_tv = (TextView) findViewById(R.id.reason_tips_tv);

        //原因
        input_extension_et = (EditText) findViewById(R.id.input_extension_et);
        //提交
        submitTaskTv = (TextView) findViewById(R.id.submitTaskTv);

        //同意
        agree_rl = (RelativeLayout) findViewById(R.id.agree_rl);
        //拒绝
        refuse_rl = (RelativeLayout) findViewById(R.id.refuse_rl);

        //底部布局
        bottom_for_approve_ll = (LinearLayout) findViewById(R.id.bottom_for_approve_ll);


        // The limit row, submit, agree and refuse all share onClick, which dispatches by view id.
        setViewsOnClick(this, task_btn_limit_rl, submitTaskTv, agree_rl, refuse_rl);
    }


    /**
     * Chosen extension, shared by updataUI, the dialog and submit. The defaults mean an untouched
     * request asks for 0 days 1 hour, i.e. 3600 seconds.
     */
    private int day = 0;//天
    private int hour = 1;//时


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_tv:
                finish();
                break;
            case R.id.task_btn_limit_rl:
                //限制
                dialogSelDayHours();

                break;
            case R.id.submitTaskTv:
                //提交申请
                String content = input_extension_et.getText().toString().trim();
                // Only callers whose role lacks 5 must give a reason; for others the content may
                // be empty.
                if (!mDetailbean.role.contains("5")) {
                    //非管理员会有原因显示框
                    if (TextUtils.isEmpty(content)) {
                        Toast.makeText(this, "请输入申请原因...", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                // A zero duration is refused here too: the dialog blocks it, but updataUI sets 0
                // days 0 hours from a pending delay under one hour, e.g. 1800 seconds.
                if (day == 0 && hour == 0) {
                    Toast.makeText(this, "请输入延期时间...", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The request type comes from the same role check used for the reason rule.
                int type;
                if (mDetailbean.role.contains("5")) {
                    //管理员
                    type = 1;
                } else {
                    //非管理员
                    type = 2;
                }
                // The duration is sent in seconds: e.g. 2 days 5 hours gives 53 hours, which is
                // 190800 seconds.
                int delayday = day * 24 + hour;
                long delay_time = delayday * 3600;
                mSendExtensionBiz.request(mTaskId, type, content, delay_time);
                break;
            // Both buttons answer the pending request in have_delay; 2 approves and 3 refuses, and
            // the result reaches the approval listener set in initialize.
            case R.id.agree_rl:
                mExtensionApproveBiz.request(mDetailbean.have_delay.getId(), 2);
                break;
            case R.id.refuse_rl:
                mExtensionApproveBiz.request(mDetailbean.have_delay.getId(), 3);
                break;
        }

    }

    /**
     * Opens a dialog with day and hour boxes seeded from the current fields. The fields and label
     * change only when the sure button accepts the input, so closing the dialog another way keeps
     * the previous values.
     */
    private void dialogSelDayHours() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View contentView = inflater.inflate(R.layout.oa_task_myself_time_dialog, null);
        final Dialog dialog = new Dialog(mContext, R.style.cust_dialog);
        dialog.setContentView(contentView);
        final EditText dialog_input_et1 = (EditText) contentView.findViewById(R.id.dialog_input_et1);
        final EditText dialog_input_et2 = (EditText) contentView.findViewById(R.id.dialog_input_et2);
        TextView sureTv = (TextView) contentView.findViewById(R.id.sure_tv);

        dialog_input_et1.setText("" + day);
        dialog_input_et2.setText("" + hour);

        // Hours above 24 are rewritten to 24. The setText re-enters this watcher, which then stops
        // because 24 is not above 24. The day box has no such limit.
        dialog_input_et2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s)) {
                    int i = Integer.valueOf(s.toString()).intValue();
                    if (i > 24) {
                        dialog_input_et2.setText("24");
                    }
                }
            }
        });
        // Empty boxes are normalised before parsing, so Integer.valueOf is only reached with both
        // boxes filled.
        sureTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If both boxes are empty the dialog rejects the input. If only the day box is
                // empty, the pair is reset to 0 days and 1 hour, replacing the typed hour.
                if (StringUtils.isEmpty(dialog_input_et1.getText().toString())) {
                    if (StringUtils.isEmpty(dialog_input_et2.getText().toString())) {
                        ToastUtil.show(mContext, "请选择时限");
                        return;
                    } else {
                        dialog_input_et1.setText("0");
                        dialog_input_et2.setText("1");
                    }
                }
                // An empty hour becomes 0, or 1 when the day is 0. So a bare day such as 2 means 2
                // days 0 hours, and a day of 0 alone means 1 hour.
                if (StringUtils.isEmpty(dialog_input_et2.getText().toString())) {
                    dialog_input_et2.setText("0");
                    if (StringUtils.isEmpty(dialog_input_et1.getText().toString())) {
                        dialog_input_et2.setText("1");
                        dialog_input_et1.setText("0");
                    } else {
                        if (Integer.valueOf(dialog_input_et1.getText().toString()) == 0) {
                            dialog_input_et2.setText("1");
                        }
                    }
                }
                // Explicit zeros in both boxes are still refused.
                if (Integer.valueOf(dialog_input_et1.getText().toString()) == 0 && Integer.valueOf(dialog_input_et2.getText().toString()) == 0) {
                    ToastUtil.show(mContext, "请选择时限");
                    return;
                }
                // Accepted values are stored, and the label uses the same format as updataUI.
                day = Integer.valueOf(dialog_input_et1.getText().toString());
                hour = Integer.valueOf(dialog_input_et2.getText().toString());

                task_tv_limit.setText((day > 0 ? day + "天" : "") + hour + "小时");

                dialog.dismiss();
            }
        });
        dialog.create();
        dialog.show();
    }
}
