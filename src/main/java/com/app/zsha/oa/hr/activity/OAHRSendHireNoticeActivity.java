/*
 * Builds and sends an offer (录用) notice for one resume: a start time picked from a date-time
 * dialog, the notice text, and two optional salary fields. The resume id is read from the
 * launching intent, and one EditSendStatusBiz is created in initialize and reused. Tapping submit
 * first asks for confirmation; only then are the time label and text checked and the request sent
 * with status 5. On success an event goes out on the default EventBus and the screen closes; on
 * failure the error is shown as a toast and the input is kept.
 */
package com.app.zsha.oa.hr.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.AppUtil;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.oa.bean.ResumeDetailsNoticeModel;
import com.app.zsha.oa.hr.biz.EditSendStatusBiz;
import com.app.zsha.oa.util.Util;
import com.app.zsha.utils.CustomDialog;
import com.app.zsha.utils.TitleBuilder;
import com.lvfq.pickerview.TimePickerView;

import org.greenrobot.eventbus.EventBus;

/**
 * 录用通知
 */

public class OAHRSendHireNoticeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * mincomtv shows the chosen start time and is also where the value lives, since submit reads
     * its text back instead of a separate field.
     */
    private TextView mincomtv, msubmittv;
    private EditText mhireet, et_salary_p, et_salary_c;
    /**
     * Fixed status code passed with every request from this screen.
     */
    private int requeststatus = 5;
    private String id;  //简历id
    private EditSendStatusBiz mEditSendStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState, String s) {
        // ADJUST_PAN pans the window to keep the focused input visible when the soft keyboard
        // opens, instead of resizing the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_oa_hr_send_hire);
        new TitleBuilder(this)
                .setLeftImage(R.drawable.back_btn)
                .setLeftOnClickListener(this)
                .setTitleText("录用通知")
                .build();
    }

    @Override
    protected void findView() {
        mincomtv = (TextView) findViewById(R.id.income_time_tv);
        mhireet = (EditText) findViewById(R.id.edit);
        et_salary_p = (EditText) findViewById(R.id.et_salary_p);
        et_salary_c = (EditText) findViewById(R.id.et_salary_c);
        msubmittv = findViewById(R.id.submittv);
        msubmittv.setOnClickListener(this);
        findViewById(R.id.income_time_rl).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        id = getIntent().getStringExtra("extra:id");
        // Built once per activity and reused for every confirmed submit, so the listener below
        // handles every response from this screen.
        mEditSendStatus = new EditSendStatusBiz(new EditSendStatusBiz.OnListener() {
            @Override
            public void onSuccess(String info) {
                // A fresh ResumeDetailsNoticeModel is posted so any EventBus subscriber for that
                // type can react before this screen finishes.
                EventBus.getDefault().post(new ResumeDetailsNoticeModel());
                finish();
            }

            @Override
            public void onFail(String error, int errno) {
                // The activity stays open on failure, so the user can correct the input and send
                // again.
                ToastUtil.show(OAHRSendHireNoticeActivity.this, error);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.income_time_rl:
                showtimedialog();
                break;
            case R.id.submittv:
                // Validation runs inside the positive button, so the fields are only checked after
                // the user confirms.
                new CustomDialog.Builder(this).setTitle("提示")
                        .setMessage("您是否确认发送录用通知？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The label counts as unset both when it is empty and when it
                                // still shows the "请选择" prompt.
                                if (TextUtils.isEmpty(mincomtv.getText().toString()) || mincomtv.getText().toString().equals("请选择")) {
                                    ToastUtil.show(OAHRSendHireNoticeActivity.this, "录用到岗时间不能为空！");
                                    return;
                                }
                                if (TextUtils.isEmpty(mhireet.getText().toString())) {
                                    ToastUtil.show(OAHRSendHireNoticeActivity.this, "录用通知内容不能为空！");
                                    return;
                                }

                                // Argument order matters: the fourth slot is sent empty and the
                                // start time goes in the fifth. The two salary fields are passed
                                // exactly as typed, including empty strings, because nothing
                                // validates them.
                                mEditSendStatus.request(id, mhireet.getText().toString(), requeststatus, "", mincomtv.getText().toString(),et_salary_p.getText().toString(),et_salary_c.getText().toString());
                                // Reached only when both checks pass; a failed check returns
                                // before this dismiss.
                                dialog.dismiss();
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .create().show();
                break;
        }
    }

    /**
     * Hides the keyboard, then opens a picker covering date and time. The selection arrives
     * already formatted as yyyy-MM-dd HH:mm and is written into the label, and submit later sends
     * that same string unchanged.
     */
    private void showtimedialog() {
        AppUtil.hideSoftInput(this);
        Util.alertTimerPicker(OAHRSendHireNoticeActivity.this, TimePickerView.Type.ALL, "yyyy-MM-dd HH:mm", new Util.TimerPickerCallBack() {
            @Override
            public void onTimeSelect(String time) {
                mincomtv.setText(time);
            }
        });
    }
}
