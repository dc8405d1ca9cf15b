/*
 * Shows one job's performance setup for the current month, read-only. initialize reads the job id
 * from the "extra:id" extra and builds an OASetJobAcBiz. It then asks for data for the current
 * year and month. The JobAcBean callback writes the base score, the full marks, each grade's
 * points and the required counts into the views. Those views are bound in findView, so findView
 * must have run before any result arrives.
 */
package com.app.zsha.oa.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.oa.bean.JobAcBean;
import com.app.zsha.oa.biz.OASetJobAcBiz;
import com.app.zsha.oa.util.OATimeUtils;

/**
 * Des 查看 员工 设置 月绩效  详情 Activity
 */
public class OAJobPerformanceLookActivity extends BaseActivity {

    /**
     * et_s to et_d show how many work orders of grades S to D must be completed. They are
     * TextViews here because the screen only displays the values.
     */
    private TextView et_s;
    private TextView et_a;
    private TextView et_b;
    private TextView et_c;
    private TextView et_d;
    private TextView tvBase;
    private TextView tvFull;
    /**
     * tv_s to tv_d label each grade with its points. tvBase and tvFull show the base score and the
     * full marks.
     */
    private TextView tv_s;
    private TextView tv_a;
    private TextView tv_b;
    private TextView tv_c;
    private TextView tv_d;
    private OASetJobAcBiz oaSetJobAcBiz;

    @Override
    protected void onCreate(Bundle savedInstanceState, String action) {
        setContentView(R.layout.oa_activity_job_performance_look);
    }

    @Override
    protected void findView() {
        et_s = (TextView) findViewById(R.id.et_s);
        et_a = (TextView) findViewById(R.id.et_a);
        et_b = (TextView) findViewById(R.id.et_b);
        et_c = (TextView) findViewById(R.id.et_c);
        et_d = (TextView) findViewById(R.id.et_d);
        tvBase = (TextView) findViewById(R.id.tvBase);
        tvFull = (TextView) findViewById(R.id.tvFull);
        tv_s = (TextView) findViewById(R.id.tv_s);
        tv_a = (TextView) findViewById(R.id.tv_a);
        tv_b = (TextView) findViewById(R.id.tv_b);
        tv_c = (TextView) findViewById(R.id.tv_c);
        tv_d = (TextView) findViewById(R.id.tv_d);
    }

    @Override
    protected void initialize() {
        final String jobId = getIntent().getStringExtra("extra:id");
        oaSetJobAcBiz = new OASetJobAcBiz(new OASetJobAcBiz.OnCallbackListener() {
            @Override
            public void onSuccess(String result) {

            }

            @Override
            public void onSuccess(JobAcBean result) {
                // The progress view is hidden only when a non-null bean arrives. A failure only
                // shows a toast.
                if (result != null) {
                    findViewById(R.id.pb).setVisibility(View.GONE);
                    // The score labels and the count labels are filled separately. Either group
                    // keeps its layout text when its part of the bean is missing.
                    if (result.mouth_set != null) {
                        // %s inserts the server string unchanged and then adds the 分 suffix.
                        tvBase.setText(String.format("%s分", result.mouth_set.base_score));
                        tvFull.setText(String.format("%s分", result.mouth_set.full_marks));
                        tv_s.setText(String.format("S级工单(%s分)", result.mouth_set.s_score));
                        tv_a.setText(String.format("A级工单(%s分)", result.mouth_set.a_score));
                        tv_b.setText(String.format("B级工单(%s分)", result.mouth_set.b_score));
                        tv_c.setText(String.format("C级工单(%s分)", result.mouth_set.c_score));
                        tv_d.setText(String.format("D级工单(%s分)", result.mouth_set.d_score));
                    }
                    // Only complete_s decides whether all five counts are shown.
                    if (result.complete_s != null) {
                        et_s.setText("需完成" + result.complete_s + "个");
                        et_a.setText("需完成" + result.complete_a + "个");
                        et_b.setText("需完成" + result.complete_b + "个");
                        et_c.setText("需完成" + result.complete_c + "个");
                        et_d.setText("需完成" + result.complete_d + "个");
                    }
                }
            }

            @Override
            public void onFailure(String msg, int code) {
                ToastUtil.show(mContext, msg);
            }
        });
        // Formats now as year-month and splits on the hyphen. Part 0 is the four-digit year and
        // part 1 is the two-digit month, both kept as strings.
        String time = OATimeUtils.getTime(System.currentTimeMillis(), "yyyy-MM");
        String year = time.split("-")[0];
        String month = time.split("-")[1];
        oaSetJobAcBiz.getData(jobId, year, month);
    }
}
