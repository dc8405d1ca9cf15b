/*
 * Edits a job's monthly targets, meaning how many work orders of each grade S to D must be
 * completed. initialize loads the current month's setup through OASetJobAcBiz. Its JobAcBean
 * callback stores the grade points, the set id and the score headroom, then fills the form. The
 * checkbox switches between the editable form and a placeholder, but it can only be ticked once a
 * set id has loaded. Submit checks the weighted total against the headroom and sends the counts
 * with a status; the String success callback then returns RESULT_OK and closes. The right title
 * action opens OAPerformanceSetActivity, and a successful return reloads the data.
 */
package com.app.zsha.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.oa.bean.JobAcBean;
import com.app.zsha.oa.biz.OASetJobAcBiz;
import com.app.zsha.oa.util.OATimeUtils;
import com.app.zsha.utils.TitleBuilder;

/**
 * Des 设置 员工 设置 月绩效  Activity
 */
public class OAJobPerformanceSetActivity extends BaseActivity implements View.OnClickListener {

    private EditText et_s;
    private EditText et_a;
    private EditText et_b;
    private EditText et_c;
    private EditText et_d;
    private TextView tv_s;
    private TextView tv_a;
    private TextView tv_b;
    private TextView tv_c;
    private TextView tv_d;
    /**
     * Points per finished order for grades S, A, B and C, parsed from the loaded setup. Each stays
     * 0 when its server value is empty, so that grade then adds nothing to the submit sum.
     */
    private int sScore;
    private int aScore;
    private int bScore;
    private int cScore;
    /**
     * Holds the D-grade points and is used in the submit sum the same way as sScore and the
     * others.
     */
    private int id;
    /**
     * The R.string.alert1 format with three %s slots: base score, full marks and their difference.
     * It is kept so the callback can refill it with server values.
     */
    private String sFormat1;
    /**
     * Full marks minus base score, the highest total the entered counts may reach on submit.
     */
    private int tree;
    private OASetJobAcBiz oaSetJobAcBiz;
    private String jobId;
    private TextView tvNone;
    private TextView alert1;
    private TextView alert2;
    private CheckBox cb;
    private LinearLayout llSet;
    /**
     * Id of the loaded monthly setup. It stays empty until a bean with mouth_set arrives, and
     * while it is empty the checkbox cannot stay ticked.
     */
    private String set_id;
    /**
     * Request code for OAPerformanceSetActivity. onActivityResult reloads only for this code.
     */
    private final int reqCode = 10;
    /**
     * Year and month of the first query, kept so the reload and the submit use the same period.
     */
    private String year;
    private String month;

    @Override
    protected void onCreate(Bundle savedInstanceState, String action) {
        setContentView(R.layout.oa_activity_job_performance_set);
    }

    @Override
    protected void findView() {
        et_s = (EditText) findViewById(R.id.et_s);
        et_a = (EditText) findViewById(R.id.et_a);
        et_b = (EditText) findViewById(R.id.et_b);
        et_c = (EditText) findViewById(R.id.et_c);
        et_d = (EditText) findViewById(R.id.et_d);
        tv_s = (TextView) findViewById(R.id.tv_s);
        tv_a = (TextView) findViewById(R.id.tv_a);
        tv_b = (TextView) findViewById(R.id.tv_b);
        tv_c = (TextView) findViewById(R.id.tv_c);
        tv_d = (TextView) findViewById(R.id.tv_d);
        tvNone = (TextView) findViewById(R.id.tvNone);
        alert1 = (TextView) findViewById(R.id.alert1);
        alert2 = (TextView) findViewById(R.id.alert2);
        llSet = (LinearLayout) findViewById(R.id.llSet);
        cb = (CheckBox) findViewById(R.id.cb);
        findViewById(R.id.btnSubmit).setOnClickListener(this);

        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Ticking without a set id shows a toast and reverts the box. The revert calls
                // this listener again with false, which hides the form and shows the placeholder.
                if (isChecked) {
                    if (TextUtils.isEmpty(set_id)) {
                        ToastUtil.show(mContext, "尚未进行绩效管理，请前往管理绩效");
                        cb.setChecked(!isChecked);
                    } else {
                        llSet.setVisibility(View.VISIBLE);
                        tvNone.setVisibility(View.GONE);
                    }
                } else {
                    llSet.setVisibility(View.GONE);
                    tvNone.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    protected void initialize() {
        jobId = getIntent().getStringExtra("extra:id");
        new TitleBuilder(this)
                .setTitleText("配置职位绩效")
                .setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this)
                .setRightText("绩效管理").setRightOnClickListener(this)
                .build();


        sFormat1 = getResources().getString(R.string.alert1);
        // Placeholder figures shown until the server setup arrives; the callback later refills
        // sFormat1 with real values.
        String alertText = String.format(sFormat1, "20", "100", "80");
        alert1.setText(Html.fromHtml(alertText));
        alert2.setText(Html.fromHtml(getResources().getString(R.string.alert2)));

        oaSetJobAcBiz = new OASetJobAcBiz(new OASetJobAcBiz.OnCallbackListener() {
            @Override
            public void onSuccess(String msg) {
                // A String success is treated as the end of a submit: the caller gets RESULT_OK
                // and the screen closes.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onSuccess(JobAcBean result) {
                if (result != null) {
                    if (result.mouth_set != null) {
                        // set_id is assigned before the checkbox is updated below, so a job_status
                        // of "1" can tick the box without the listener rejecting it.
                        set_id = result.mouth_set.id;
                        // For example, full_marks "100" and base_score "20" give tree 80, which is
                        // also the third value shown in alert1.
                        tree = Integer.valueOf(result.mouth_set.full_marks) - Integer.valueOf(result.mouth_set.base_score);
                        String alertText = String.format(sFormat1, result.mouth_set.base_score, result.mouth_set.full_marks, tree + "");
                        alert1.setText(Html.fromHtml(alertText));
                        tvNone.setText(Html.fromHtml(getResources().getString(R.string.alert_none)));
                        tv_s.setText(String.format("S级工单(%s分)", result.mouth_set.s_score));
                        tv_a.setText(String.format("A级工单(%s分)", result.mouth_set.a_score));
                        tv_b.setText(String.format("B级工单(%s分)", result.mouth_set.b_score));
                        tv_c.setText(String.format("C级工单(%s分)", result.mouth_set.c_score));
                        tv_d.setText(String.format("D级工单(%s分)", result.mouth_set.d_score));

                        // Empty score strings are skipped, so those fields keep their previous
                        // value, 0 on the first load.
                        if (!TextUtils.isEmpty(result.mouth_set.s_score))
                            sScore = Integer.valueOf(result.mouth_set.s_score);
                        if (!TextUtils.isEmpty(result.mouth_set.a_score))
                            aScore = Integer.valueOf(result.mouth_set.a_score);
                        if (!TextUtils.isEmpty(result.mouth_set.b_score))
                            bScore = Integer.valueOf(result.mouth_set.b_score);
                        if (!TextUtils.isEmpty(result.mouth_set.c_score))
                            cScore = Integer.valueOf(result.mouth_set.c_score);
                        if (!TextUtils.isEmpty(result.mouth_set.d_score))
                            id = Integer.valueOf(result.mouth_set.d_score);
                    }
                    if (result.job_status != null) {
                        // A job_status of "1" ticks the box. Any other non-null value unticks it,
                        // which shows the placeholder instead of the form.
                        cb.setChecked(result.job_status.equals("1"));
                    }
                    // Only complete_s is checked here; all five counts are then written into the
                    // edit fields as text.
                    if (result.complete_s != null) {
                        et_s.setText(result.complete_s + "");
                        et_a.setText(result.complete_a + "");
                        et_b.setText(result.complete_b + "");
                        et_c.setText(result.complete_c + "");
                        et_d.setText(result.complete_d + "");
                    }
                }
            }

            @Override
            public void onFailure(String msg, int code) {
                ToastUtil.show(mContext, msg);
            }
        });

        // Splits the "yyyy-MM" text on the hyphen into year and month strings, stored in fields
        // for the reload and the submit.
        String time = OATimeUtils.getTime(System.currentTimeMillis(), "yyyy-MM");
        year = time.split("-")[0];
        month = time.split("-")[1];
        oaSetJobAcBiz.getData(jobId, year, month);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == reqCode && resultCode == RESULT_OK) {
            // Reloads the same year and month after the setup screen reports success, so new grade
            // points and headroom take effect in the form and in the submit check.
            oaSetJobAcBiz.getData(jobId, year, month);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSubmit:
                // When ticked, submits status "1" with the five counts. When unticked, submits "2"
                // with null counts and skips all checks.
                String status = cb.isChecked() ? "1" : "2";
                if (cb.isChecked()) {
                    String complete_s = et_s.getText().toString();
                    String complete_a = et_a.getText().toString();
                    String complete_b = et_b.getText().toString();
                    String complete_c = et_c.getText().toString();
                    String complete_d = et_d.getText().toString();
                    // Fields are checked from S to D, and the first empty one stops the submit
                    // with its own toast.
                    if (TextUtils.isEmpty(complete_s)) {
                        ToastUtil.show(mContext, "请输入S级工单需完成数量");
                        return;
                    }
                    if (TextUtils.isEmpty(complete_a)) {
                        ToastUtil.show(mContext, "请输入A级工单需完成数量");
                        return;
                    }
                    if (TextUtils.isEmpty(complete_b)) {
                        ToastUtil.show(mContext, "请输入B级工单需完成数量");
                        return;
                    }
                    if (TextUtils.isEmpty(complete_c)) {
                        ToastUtil.show(mContext, "请输入C级工单需完成数量");
                        return;
                    }
                    if (TextUtils.isEmpty(complete_d)) {
                        ToastUtil.show(mContext, "请输入D级工单需完成数量");
                        return;
                    }
                    // Each count is multiplied by its grade's points. For example, 2 S orders at
                    // 10 points and 3 A orders at 5 points, with the rest 0, give 35, which passes
                    // when tree is 80.
                    int sum = Integer.valueOf(complete_s) * sScore
                            + Integer.valueOf(complete_a) * aScore
                            + Integer.valueOf(complete_b) * bScore
                            + Integer.valueOf(complete_c) * cScore
                            + Integer.valueOf(complete_d) * id;
                    // A sum equal to tree is allowed; only a larger total is refused.
                    if (sum > tree) {
                        ToastUtil.show(mContext, "工单总得分不能超过" + tree + "分");
                        return;
                    }
                    oaSetJobAcBiz.request(year, month, jobId, complete_s, complete_a, complete_b, complete_c, complete_d, status);
                } else {
                    oaSetJobAcBiz.request(year, month, jobId, null, null, null, null, null, status);
                }
                break;
            case R.id.left_iv:
                finish();
                break;
            case R.id.tv_right:
                // Passes set_id, possibly empty, as "extra:id". A RESULT_OK return with reqCode
                // triggers the reload in onActivityResult.
                startActivityForResult(new Intent(mContext, OAPerformanceSetActivity.class)
                        .putExtra("extra:id", set_id), reqCode);
                break;
        }
    }

}
