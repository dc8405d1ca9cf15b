/*
 * Builds a self-created work order on a form that prefills from a task-library bean, either passed
 * in or fetched by id, and submits it through OATaskReleaseBiz. The user enters title and content
 * and sets the time limit by typing days and hours or by picking an end date. They can also link
 * related orders and attach pictures, files and voice through three child fragments. The shared
 * fields day and hour are written by the limit dialog, the date picker and updateUI, and
 * submitTask reads them to compute the end time. The isRequest flag blocks new submits from the
 * confirm click until a release callback clears it.
 */
package com.app.zsha.oa.workorder.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.ToastUtil;
import com.app.library.utils.event_utils.EventBusConfig;
import com.app.library.utils.event_utils.EventBusUtils;
import com.app.zsha.R;
import com.app.zsha.constants.ExtraConstants;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.extend.KotlinUtilKt;
import com.app.zsha.oa.activity.OAArchiveSelectDepActivity;
import com.app.zsha.oa.activity.OATaskRelationActivity;
import com.app.zsha.oa.bean.OAAnnexBean;
import com.app.zsha.oa.bean.OADepartmentListBean;
import com.app.zsha.oa.bean.OAMemberListBean;
import com.app.zsha.oa.bean.OATaskLibraryBean;
import com.app.zsha.oa.bean.OATaskRelationBean;
import com.app.zsha.oa.bean.PerformanceIndexBean;
import com.app.zsha.oa.biz.OATaskLibraryBiz;
import com.app.zsha.oa.biz.OATaskReleaseBiz;
import com.app.zsha.oa.biz.PerformanceIndexBiz;
import com.app.zsha.oa.fragment.UploadAnnexFragment;
import com.app.zsha.oa.fragment.UploadPictureFragment;
import com.app.zsha.oa.util.OATimeUtils;
import com.app.zsha.oa.util.Util;
import com.app.zsha.oa.widget.time.OATimePickerDialog;
import com.app.zsha.oa.widget.time.data.Type;
import com.app.zsha.oa.widget.time.listener.OnDateSetListener;
import com.app.zsha.oa.workorder.bean.OAVoiceBean;
import com.app.zsha.oa.workorder.bean.PlanDetailBean;
import com.app.zsha.oa.workorder.bean.TaskMemberCheckBean;
import com.app.zsha.utils.CustomDialog;
import com.app.zsha.utils.IntentConfig;
import com.app.zsha.utils.TimeUtil;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Description: 工单创建界面
 */

public class OATaskCreatMyselfActivity extends BaseFragmentActivity implements
        View.OnClickListener,
        OATaskReleaseBiz.OnCallbackListener,
        OnDateSetListener {

    private ScrollView scrollView;

    //结束时间选择器
    private OATimePickerDialog mTimePickerDialog;


    //任务标题，内容，时限，关联，审核人
    private EditText mTaskTitleEt; //任务标题
    private EditText mEtContent; //内容
    /**
     * Shows the end time as "yyyy-MM-dd HH:mm"; validEdit treats any text here as unsaved input.
     */
    private TextView mTvEnd; //截止时间
    /**
     * Shows the limit as days and hours; submitTask refuses to submit while this is empty or "0".
     */
    private TextView mTvLimit; //时限时长
    private TextView task_tv_relate; //工单关联
    private TextView chekcerName;//审核人
    private ImageView chekceriv;//审核人

    /**
     * The three upload fragments are attached in initialize; submitTask and validEdit read their
     * getList() results.
     */
    private UploadPictureFragment mPictureFragment;
    private UploadAnnexFragment mAnnexFragment;
    private UploadVoiceFragment mVoiceFragment;


    /**
     * Request code for the relation screen; the REQ branch of onActivityResult replaces relevance
     * with that screen's result.
     */
    private final int REQ = 99;//关联工单

    //任务发布
    private OATaskReleaseBiz mTaskReleaseBiz;
    //请求方式 true 请求 false没有请求
    private boolean isRequest = false;

    //工单类型
    private int type = 4;

    //天和小时
    private int day, hour;

    /**
     * Kept as a string because it is passed straight to requestNew; updateUI overrides it with a
     * positive library level, and dialogSelType sets it to the wheel position plus one.
     */
    private String task_level = "100";
    /**
     * Linked orders sent with the release request; updateUI appends to it, while a result from the
     * relation screen clears and refills it.
     */
    private List<OATaskRelationBean> relevance = new ArrayList<>();

    private OATaskLibraryBean libBean;
    private OATaskLibraryBiz oaTaskLibraryBiz;
    /**
     * Holds the limit text captured at submit time, used only for the empty or "0" check.
     */
    private String taskTime; //存放时间天+时等等

    /**
     * Sent unchanged as the is_mouth_effect argument of requestNew.
     */
    private String is_mouth_effect = "1";

    private int taskChildType = 1;
    /**
     * from_type and is_loop stay null until the confirm click sets both to "0" just before the
     * request.
     */
    private String from_type;
    private String is_loop;

    /**
     * Checker read from the launching Intent; its id is sent as the check argument and its name or
     * nickname is shown at the top.
     */
    private TaskMemberCheckBean mMemberCheckBean;


    /**
     * Opens the form without plan data, so initialize labels the button for a plain self-created
     * order.
     */
    public static void launch(final Context context, TaskMemberCheckBean memberCheckBean) {
        launch(context, memberCheckBean, null);
    }

    /**
     * The plan detail, when given, is converted to a library bean under "extra:bean", and its id
     * goes under EXTRA_TYPE, which initialize reads as the plan id.
     */
    public static void launch(final Context context, TaskMemberCheckBean memberCheckBean, PlanDetailBean detailBean) {
        Intent intent = new Intent(context, OATaskCreatMyselfActivity.class);
        intent.putExtra(IntentConfig.CHECK_BEAN, memberCheckBean);

        if (detailBean != null) {
            intent.putExtra("extra:bean", detailBean.buildOATaskLibraryBean());
            intent.putExtra(ExtraConstants.EXTRA_TYPE, detailBean.getId());
        }

        // From an Activity, the screen starts for a result with CREATE_TASK_CODE so the caller
        // receives the "extra:id" set in finish(String); from any other Context no result comes
        // back.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, IntentConfig.CREATE_TASK_CODE);
        } else {
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState, String extra) {
        setContentView(R.layout.oa_activity_task_myself_release);
    }

    @Override
    protected void findView() {
        // This view id comes from the com.app.widget module's R class, not the app's own.
        scrollView = (ScrollView) findViewById(com.app.widget.R.id.scrollView);
        mTaskTitleEt = findViewById(R.id.taskTitleEt);
        mEtContent = findViewById(R.id.task_et_content);
        mTvEnd = findViewById(R.id.task_tv_end);
        mTvLimit = findViewById(R.id.task_tv_limit);
        task_tv_relate = findViewById(R.id.task_tv_relate);
        chekceriv = (ImageView) findViewById(R.id.check_avatar);
        chekcerName = (TextView) findViewById(R.id.check_name);


        // These four views route their clicks to onClick in this class.
        setViewsOnClick(this,
                findViewById(R.id.task_btn_limit_rl),
                findViewById(R.id.task_btn_relate),
                findViewById(R.id.task_btn_end_rl),
                findViewById(R.id.task_btn_release)
        );
    }

    @Override
    protected void initialize() {
        mMemberCheckBean = getIntent().getParcelableExtra(IntentConfig.CHECK_BEAN);
        if (mMemberCheckBean != null) {
            // Falls back to the nickname when the checker has no name set.
            if (TextUtils.isEmpty(mMemberCheckBean.name)) {
                chekcerName.setText(mMemberCheckBean.nickname);
            } else {
                chekcerName.setText(mMemberCheckBean.name);
            }
            // Uses the default head drawable both while the avatar loads and when loading fails.
            Glide.with(mContext).load(mMemberCheckBean.avatar).placeholder(R.drawable.com_default_head_ic).
                    error(R.drawable.com_default_head_ic).into(chekceriv);

        }
        // Each fragment is added in its own transaction, and commit only schedules it, so the
        // fragments are not attached yet when initialize continues.
        FragmentManager fragmentManager = getSupportFragmentManager();
        mPictureFragment = UploadPictureFragment.newInstance();
        mPictureFragment.setTipShowContnet("添加照片");
        fragmentManager.beginTransaction().add(R.id.task_add_picture, mPictureFragment).commit();

        mAnnexFragment = UploadAnnexFragment.newInstance();
        fragmentManager.beginTransaction().add(R.id.task_add_annex, mAnnexFragment).commit();

        mVoiceFragment = UploadVoiceFragment.newInstance();
        mVoiceFragment.setmOnvoiceChangeListener(new UploadVoiceFragment.OnvoiceChangeListener() {
            @Override
            public void onhasVoice(boolean hasVoice) {

            }
        });
        fragmentManager.beginTransaction().add(R.id.task_add_voice, mVoiceFragment).commit();

        // This activity is the release callback, so onSuccess and onFailure below receive the
        // request outcome.
        mTaskReleaseBiz = new OATaskReleaseBiz(this);
        // The picker reports through onDateSet; Type.ALL is passed as the picker mode.
        mTimePickerDialog = new OATimePickerDialog.Builder()
                .setCallBack(this)
                .setType(Type.ALL)
                .build();
        // daysList gets 366 entries (0 to 365) and hoursList gets 24 entries (0 to 23).
        for (int i = 0; i < 366; i++) {
            daysList.add(i);
        }

        for (int i = 0; i < 24; i++) {
            hoursList.add(i);
        }

        // A passed bean takes priority: the id is fetched only when no bean came with the Intent
        // and the id is non-empty.
        String id = getIntent().getStringExtra("extra:id");
        OATaskLibraryBean oaTaskLibraryBean = (OATaskLibraryBean) getIntent().getSerializableExtra("extra:bean");
        mPlanId = getIntent().getStringExtra(ExtraConstants.EXTRA_TYPE);
        // A non-blank plan id switches the tip text and the button label to the plan wording;
        // otherwise only the button label is set.
        isFromPlanData = !StringUtils.isTrimEmpty(mPlanId);
        if (isFromPlanData) {
            TextView oa_task_child_tip_tv = findViewById(R.id.oa_task_child_tip_tv);
            oa_task_child_tip_tv.setText("根据您之前设定的计划将生成自建工单，请确认后并生成工单");
            TextView task_btn_create = findViewById(2131303674);
            task_btn_create.setText("生成工单");
        } else {
            TextView task_btn_create = findViewById(2131303674);
            task_btn_create.setText("发布自建工单");
        }
        if (oaTaskLibraryBean == null) {
            if (!TextUtils.isEmpty(id)) {
                // Fetches the library entry asynchronously; on success it dismisses the progress
                // dialog and fills the form, and on failure it also clears isRequest and shows the
                // message.
                OATaskLibraryBiz oaTaskLibraryBiz = new OATaskLibraryBiz(new OATaskLibraryBiz.OnCallbackListener() {
                    @Override
                    public void onSuccess(OATaskLibraryBean libBean) {
                        dismissProgressDialog();
                        updateUI(libBean);
                    }

                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onFailure(String massage, int code) {
                        isRequest = false;
                        dismissProgressDialog();
                        ToastUtil.show(mContext, massage);
                    }
                });
                oaTaskLibraryBiz.getData(id);
            }
        } else {
            updateUI(oaTaskLibraryBean);
        }

        // Loads the performance rules now, so sendTaskDataDialog can tell whether they are set.
        getAchievementInfo();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 328 resumes the picture fragment's photo capture once the permission is
        // granted; denial or an empty result only shows a toast.
        if (requestCode == 328) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (mPictureFragment != null) {
                    mPictureFragment.takePhoto();
                }
            } else {
                KotlinUtilKt.toast(OATaskCreatMyselfActivity.this, "您暂无拍照权限，请开启拍照权限！");
            }
        }
    }

    /**
     * Copies a library entry into the form: text fields, attachments, level, links, and a
     * recomputed end time and limit; a null bean leaves the form untouched.
     */
    private void updateUI(final OATaskLibraryBean libBean) {
        if (libBean != null) {
            mTaskTitleEt.setText(libBean.title);
            // Moves the cursor to the end of the title; the null check guards the length call.
            if (libBean.title != null) {
                mTaskTitleEt.setSelection(libBean.title.length());
            }

            mEtContent.setText(libBean.content);

            // Posting defers the fragment calls until after the fragment transactions queued in
            // initialize have run, so the fragments are attached when they receive the
            // attachments.
            Handler handler = new Handler();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    mPictureFragment.setShowEdit(libBean.pic);
                    mAnnexFragment.setShowEdit(libBean.attach);
                    mVoiceFragment.setShowEdit(libBean.voice);
                }
            });

            // A level of zero or below keeps the current task_level.
            if (libBean.task_level > 0) {
                task_level = libBean.task_level + "";
            }

            // Marks the relation row as linked and appends the entries to any already held.
            if (libBean.relevance_data != null && libBean.relevance_data.size() > 0) {
                task_tv_relate.setText("已关联");
                relevance.addAll(libBean.relevance_data);
            }

            // Keeps the original duration but moves it to start now. The offset is (end − start) ×
            // 1000 with a floor of 2 hours, added to start_time after it is clamped up to the
            // current time. Example: end − start = 3600 raises 3,600,000 to 7,200,000, so the end
            // becomes now plus 2 hours. A missing or non-numeric time makes parseLong throw, and
            // the catch leaves mTvEnd, mTvLimit, day and hour unchanged.
            try {
                long start_time = Long.parseLong(libBean.start_time);
                if (start_time < System.currentTimeMillis()) {
                    start_time = System.currentTimeMillis();
                }
                long end_time_offset = (Long.parseLong(libBean.end_time) - Long.parseLong(libBean.start_time)) * 1000;
                if (end_time_offset < 2 * 60 * 60 * 1000) {
                    end_time_offset = 2 * 60 * 60 * 1000;
                }
                long end_time = (start_time + end_time_offset);
                String taskEnd = OATimeUtils.getTime(end_time, "yyyy-MM-dd HH:mm");
                String taskEndCurrent = OATimeUtils.getTime(start_time, "yyyy-MM-dd HH:mm");
                mTvEnd.setText(taskEnd);
                String[] duringTime = OATimeUtils.getTimeDifferencedayhout(taskEndCurrent, taskEnd);
                day = Integer.valueOf(duringTime[0]);
                hour = Integer.valueOf(duringTime[1]);
                mTvLimit.setText(day + "天" + hour + "小时");
            } catch (Exception e) {

            }

            //负责人
            if (!TextUtils.isEmpty(libBean.charger)) {
                OAMemberListBean jsonObject = new OAMemberListBean();
                jsonObject.id = "" + libBean.charger_id;
                jsonObject.avatar = libBean.charger_avatar;
                jsonObject.name = libBean.charger;
            }
            //参与人
            List<OAMemberListBean> partin_list = new ArrayList<>();
            for (OATaskLibraryBean.PartinBean partinBean : libBean.partin) {
                OAMemberListBean jsonObject = new OAMemberListBean();
                jsonObject.id = "" + partinBean.member_id;
                jsonObject.avatar = partinBean.avatar;
                jsonObject.name = partinBean.name;
                partin_list.add(jsonObject);
            }
            //审核人
            if (!TextUtils.isEmpty(libBean.checker)) {
                OAMemberListBean jsonObject = new OAMemberListBean();
                jsonObject.id = "" + libBean.checker_id;
                jsonObject.avatar = libBean.checker_avatar;
                jsonObject.name = libBean.checker;
            }

        }
    }

    /**
     * Warns when the performance rules are missing, then asks for confirmation; only the positive
     * button sends the request, and cancel just closes the dialog.
     */
    public void sendTaskDataDialog(final String name, final String content, final String charge, final String check,
                                   final String partin, final String start_time, final String end_time, final String child_name,
                                   final List<String> picture, final List<OAAnnexBean> attments, final List<OAVoiceBean> vioces) {
        // Until the performance rules have loaded and contain mouth_set, a toast warns before the
        // confirm dialog opens.
        if (mIndexBean == null || mIndexBean.mouth_set == null) {
            // The toast does not stop the flow: the confirm dialog still opens right after it.
            ToastUtil.show(this, "当前尚未设置绩效规则，任何等级的工单均为0绩效得分，建议前往设置绩效规则，如不设置请确认发布");
        }
        CustomDialog dialog = new CustomDialog.Builder(this)
                .setMessage("你当前正在发起自建工单，是否确认发布\n")
                .setPositiveButton(R.string.dialog_comfirm,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int i) {

                                dialog.dismiss();

                                // Set before the request is sent so that submitTask ignores
                                // further taps until onSuccess or onFailure clears it.
                                isRequest = true;

                                from_type = "0";
                                is_loop = "0";
                                // department_id is still null here unless a department was chosen
                                // through the department picker.
                                mTaskReleaseBiz.requestNew(name, content, charge, check, partin, start_time,
                                        end_time, picture, attments, vioces,
                                        type + "", task_level, child_name,
                                        department_id, relevance, from_type, is_loop, is_mouth_effect,
                                        taskChildType + "", 2, "", "");
                            }
                        })
                .setNegativeButton(R.string.cancel,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int i) {
                                dialog.dismiss();
                            }
                        }).create();
        dialog.show();
    }


    /**
     * On success the screen shows a toast, posts UP_TASK_LIST on the event bus, clears isRequest
     * and closes, returning the new task id.
     */
    @Override
    public void onSuccess(String taskId) {
        ToastUtil.show(OATaskCreatMyselfActivity.this, "发布成功");
        dismissProgressDialog();
        EventBusUtils.post(EventBusConfig.UP_TASK_LIST);
        isRequest = false;
        finish(taskId);
    }

    /**
     * Returns the new task id to the caller under "extra:id" with RESULT_OK before closing.
     */
    private void finish(String taskId) {
        Intent intent = new Intent();
        intent.putExtra("extra:id", taskId);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Clearing isRequest lets the user submit again; appending "" makes a null message show as the
     * text "null".
     */
    @Override
    public void onFailure(String massage, int code) {
        isRequest = false;
        dismissProgressDialog();
        ToastUtil.show(OATaskCreatMyselfActivity.this, massage + "");
    }

    /**
     * Rejects end times less than 2 hours from now. Example: at 10:00, picking 11:30 is 1.5 hours
     * ahead, so a toast appears and nothing changes. A valid pick sets the end text and recomputes
     * day and hour from now to that end time; only the "end" tag, used when the picker opens,
     * updates the form.
     */
    @Override
    public void onDateSet(OATimePickerDialog dialog, long millseconds) {
        long current = System.currentTimeMillis();
        if (millseconds - current < 2 * 60 * 60 * 1000) {
            ToastUtil.show(mContext, "结束时间必须大于当前时间2个小时以上");
            return;
        }
        String tag = dialog.getTag();
        //结束时间
        String currentTime = OATimeUtils.getTime(current, "yyyy-MM-dd HH:mm");
        String taskEnd = OATimeUtils.getTime(millseconds, "yyyy-MM-dd HH:mm");
        if ("end".equals(tag)) {
            mTvEnd.setText(taskEnd);
            String[] duringTime = OATimeUtils.getTimeDifferencedayhout(currentTime, taskEnd);
            day = Integer.valueOf(duringTime[0]);
            hour = Integer.valueOf(duringTime[1]);
            mTvLimit.setText(day + "天" + hour + "小时");

        }
    }

    /**
     * Set from the department picker result; it stays null otherwise.
     */
    private String department_id;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handled before the RESULT_OK check because the department picker answers with result
        // code 101, which is not RESULT_OK.
        if (requestCode == 100 && resultCode == 101) {
            OADepartmentListBean bean = data.getParcelableExtra("RESULT_DATA");
            department_id = bean.id;
        }
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQ:
                task_tv_relate.setText("已关联");
                // The relation screen's result replaces the previous links instead of adding to
                // them.
                List<OATaskRelationBean> data1 = (List<OATaskRelationBean>) data.getSerializableExtra("content");
                relevance.clear();
                relevance.addAll(data1);
                break;

        }
    }

    /**
     * Returns true when anything that would be lost on leaving has been entered, checking the
     * fields in order and stopping at the first one with content. A form filled by updateUI counts
     * as edited, because it sets the end and limit texts.
     */
    private boolean validEdit() {
        if (!TextUtils.isEmpty(mTaskTitleEt.getText().toString().trim())) {
            return true;
        }
        if (!TextUtils.isEmpty(mEtContent.getText().toString().trim())) {
            return true;
        }
        if (mPictureFragment.getList().size() > 0) {
            return true;
        }
        if (mAnnexFragment.getList().size() > 0) {
            return true;
        }
        if (!TextUtils.isEmpty(mTvEnd.getText().toString().trim())) {
            return true;
        }
        if (!TextUtils.isEmpty(mTvLimit.getText().toString().trim())) {
            return true;
        }
        // task_level counts as input only when it differs from its starting value "100".
        if (!"100".equals(task_level)) {
            return true;
        }
        return relevance.size() > 0;
    }

    /**
     * The back key always consumes the event: it asks for confirmation when validEdit finds input,
     * otherwise it closes at once.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (validEdit()) {
                CustomDialog.Builder builder = new CustomDialog.Builder(this);
                builder.setTitle("清空内容")
                        .setMessage("返回将清空内容，是否继续？")
                        .setPositiveButton(R.string.comfirm,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        finish();
                                    }
                                })
                        .setNegativeButton(R.string.cancel,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).create().show();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The wheel's remembered position starts at 100 and is replaced by the position last chosen.
     */
    private int selectedIndex = 100;
    private ArrayList<String> items = new ArrayList<>();

    /**
     * Maps a wheel position p to level p + 1, so position 0 gives "1", and remembers p so the
     * wheel reopens on it.
     */
    private void dialogSelType() {
        Util.alertBottomWheelCustomOption(this, "请选择工单等级", items, new Util.OnWheelViewClick() {
            @Override
            public void onClick(View view, int postion) {
                task_level = (postion + 1) + "";
                selectedIndex = postion;
            }
        }, selectedIndex);
    }

    private ArrayList<Integer> daysList = new ArrayList<>();
    private ArrayList<Integer> hoursList = new ArrayList<>();
    private ArrayList<String> levelTexts = new ArrayList<>();

    /**
     * Lets the user type a day count and an hour count instead of picking a date. When one box is
     * empty it is filled with "0"; both empty, or both zero, are rejected. Example: days empty and
     * hours 5 gives "5小时" and an end 5 hours from now. Days 2 and hours 3 give "2天3小时" and an end
     * 51 hours ahead.
     */
    private void dialogSelDayHours() {
        View view = LayoutInflater.from(this).inflate(R.layout.oa_task_myself_time_dialog, null);
        Dialog dialog = new Dialog(mContext, R.style.cust_dialog);
        dialog.setContentView(view);
        EditText input1 = view.findViewById(R.id.dialog_input_et1);
        EditText input2 = view.findViewById(R.id.dialog_input_et2);
        TextView sure_tv = view.findViewById(R.id.sure_tv);
        sure_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtils.isEmpty(input1.getText().toString())) {
                    if (StringUtils.isEmpty(input2.getText().toString())) {
                        KotlinUtilKt.toast(mContext, "请选择时限");
                        return;
                    } else {
                        input1.setText("0");
                    }
                }
                if (StringUtils.isEmpty(input2.getText().toString())) {
                    if (StringUtils.isEmpty(input1.getText().toString())) {
                        KotlinUtilKt.toast(mContext, "请选择时限");
                        return;
                    } else {
                        input2.setText("0");
                    }
                }

                if (Integer.valueOf(input1.getText().toString()) == 0 && Integer.valueOf(input2.getText().toString()) == 0) {
                    KotlinUtilKt.toast(mContext, "请选择时限");
                    return;
                }

                day = Integer.valueOf(input1.getText().toString());
                hour = Integer.valueOf(input2.getText().toString());

                mTvLimit.setText((day > 0 ? day + "天" : "") + hour + "小时");

                Calendar calendar = Calendar.getInstance();
                // Adds the whole limit as hours, so Calendar rolls the hours over into days and
                // months.
                calendar.add(Calendar.HOUR_OF_DAY, day * 24 + hour);
                String time = OATimeUtils.getTime(calendar.getTimeInMillis(), "yyyy-MM-dd HH:mm");

                mTvEnd.setText(time);
                dialog.dismiss();
            }
        });
        dialog.create();
        dialog.show();
    }

    /**
     * Gives one second before midnight at the end of the current month. The method sets today to
     * 00:00:00, moves to the month's last day, and sets hour 24, which the lenient Calendar rolls
     * to the next month's first midnight; it then subtracts 1000 ms. The millisecond field from
     * getInstance is never cleared, so it carries into the result.
     */
    public static long getLastTimeOfMonth() {
        Calendar instance = Calendar.getInstance();
        instance.set(instance.get(Calendar.YEAR), instance.get(Calendar.MONTH), instance.get(Calendar.DATE), 0, 0, 0);
        instance.set(Calendar.DAY_OF_MONTH, instance.getActualMaximum(Calendar.DAY_OF_MONTH));
        instance.set(Calendar.HOUR_OF_DAY, 24);
        Date date = instance.getTime();
        long time = date.getTime();
        return time - 1000;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Same leave-confirmation flow as the back key in onKeyDown.
            case R.id.ib_back:
                if (validEdit()) {
                    CustomDialog.Builder builder = new CustomDialog.Builder(this);
                    builder.setTitle("清空内容")
                            .setMessage("返回将清空内容，是否继续？")
                            .setPositiveButton(R.string.comfirm,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            finish();
                                        }
                                    })
                            .setNegativeButton(R.string.cancel,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    }).create().show();
                } else {
                    finish();
                }
                break;
            case R.id.task_btn_limit_rl:
                dialogSelDayHours();
                break;
            case R.id.task_btn_relate://关联工单查找关键词请求
                // Passes the current links to the relation screen; its result returns through the
                // REQ case of onActivityResult.
                startActivityForResult(new Intent(mContext, OATaskRelationActivity.class).
                        putExtra("relevance", (Serializable) relevance), REQ);
                break;
            case R.id.task_btn_end_rl:
                // The "end" tag is what onDateSet checks before updating the end time.
                mTimePickerDialog.show(getSupportFragmentManager(), "end");
                break;
            //发布
            case R.id.task_btn_release:
                submitTask();
                break;
            // Starts the department picker with request code 100; onActivityResult reads its
            // "RESULT_DATA" when it returns result code 101.
            case R.id.task_btn_dep:
                Intent intent = new Intent(mContext, OAArchiveSelectDepActivity.class);
                intent.putExtra("extra:from_archive", false);
                startActivityForResult(intent, 100);
                break;
            default:
                break;
        }
    }

    /**
     * Does nothing while a request is in flight. It checks the title, then the content, then the
     * limit, and stops at the first missing one with a toast. The end time is recomputed from now
     * plus day and hour, not read from mTvEnd, so it can differ from the displayed end. Example:
     * day 1 and hour 2 give now plus 26 hours. The current user's id is sent as both the person in
     * charge and the participant.
     */
    private void submitTask() {
        if (!isRequest) {
            final String name = mTaskTitleEt.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                ToastUtil.show(this, "请填写工单名称");
                return;
            }
            final String content = mEtContent.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                ToastUtil.show(this, "请填写工单内容");
                return;
            }
            String start_time = OATimeUtils.getTime(System.currentTimeMillis(), "yyyy-MM-dd HH:mm");
            taskTime = mTvLimit.getText().toString();
            if (taskTime.equals("0") || TextUtils.isEmpty(taskTime)) {
                ToastUtil.show(this, "请设置工单时限");
                return;
            }
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.HOUR_OF_DAY, day * 24 + hour);
            String end_time = OATimeUtils.getTime(calendar.getTimeInMillis(), "yyyy-MM-dd HH:mm");
            String check = mMemberCheckBean.id;
            ArrayList<String> mPicList = mPictureFragment.getList();
            ArrayList<OAAnnexBean> mAnnexList = mAnnexFragment.getList();
            ArrayList<OAVoiceBean> mVoicesList = mVoiceFragment.getList();
            sendTaskDataDialog(name, content, "" + DaoSharedPreferences.getInstance().getUserId(), check,
                    "" + DaoSharedPreferences.getInstance().getUserId(),
                    start_time, end_time, "", mPicList, mAnnexList, mVoicesList);
        }
    }

    /**
     * Null until the performance rules arrive; sendTaskDataDialog warns while it or its mouth_set
     * is missing.
     */
    private PerformanceIndexBean mIndexBean;

    /**
     * 绩效分值设置
     */
    private PerformanceIndexBiz getAchievementBiz;

    /**
     * 返回绩效设置规则
     */
    private void getAchievementInfo() {
        // Creates the request object once and reuses it; the request asks for the current year and
        // month.
        if (getAchievementBiz == null) {
            getAchievementBiz = new PerformanceIndexBiz(mIndexBiz);
        }
        getAchievementBiz.request(TimeUtil.getYearStr(), TimeUtil.getMonth2(), 0, 10);
    }

    /**
     * Stores the returned rules and warns when mouth_set is absent. A failure is ignored, leaving
     * mIndexBean null, so the warning appears again at submit time.
     */
    PerformanceIndexBiz.OnListener mIndexBiz = new PerformanceIndexBiz.OnListener() {
        @Override
        public void onSuccess(PerformanceIndexBean bean) {
            mIndexBean = bean;
            //判断是否设置绩效规则
            if (mIndexBean.mouth_set == null) {
                ToastUtil.show(OATaskCreatMyselfActivity.this, "当前尚未设置绩效规则，任何等级的工单均为0绩效得分，建议前往设置绩效规则，如不设置请确认发布");
            }
        }

        @Override
        public void onFail(String desc, int code) {

        }
    };


    private ItemTouchHelper helper;

    private int libType = 0;
    private boolean isFromPlanData = false; //是否是规划数据转化过来的
    /**
     * Plan id from EXTRA_TYPE; initialize derives isFromPlanData from it.
     */
    private String mPlanId = null;

}
