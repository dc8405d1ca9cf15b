/*
 * Builds and sends an interview invitation for one resume, made up of an interview time picked
 * from a date-time dialog and the invitation text. The resume id comes from the launching intent,
 * and one EditSendStatusBiz is created in initialize and reused. Tapping submit opens a
 * confirmation dialog; only after confirming are both inputs checked and the request sent with
 * status 2. Success posts an event on the default EventBus and closes the screen, while failure
 * shows the error as a toast and leaves the input in place.
 */
package com.app.zsha.oa.hr.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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
 * 发送面试邀请
 */

public class OAHRSendInviteActivity extends BaseActivity implements View.OnClickListener {

    /**
     * mtimetv holds the picked interview time as its text; submit reads that text back as the
     * value to send.
     */
    private TextView mtimetv, msubmittv;
    private EditText mcontentet;
    /**
     * Fixed status code passed with every request from this screen.
     */
    private int requeststatus = 2;
    private String id;  //简历id
    private EditSendStatusBiz mEditSendStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState, String s) {
        setContentView(R.layout.activity_oa_hr_send_invite);
        new TitleBuilder(this)
                .setLeftImage(R.drawable.back_btn)
                .setLeftOnClickListener(this)
                .setTitleText("面试邀请")
                .build();
    }

    @Override
    protected void findView() {
        mtimetv = (TextView) findViewById(R.id.recruitment_time_tv);
        mcontentet = (EditText) findViewById(R.id.edit);
        msubmittv = findViewById(R.id.submittv);
        msubmittv.setOnClickListener(this);
        findViewById(R.id.recruitment_time_rl).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        id = getIntent().getStringExtra("extra:id");
        // One instance per activity; every confirmed submit goes through it, so this listener sees
        // every response.
        mEditSendStatus = new EditSendStatusBiz(new EditSendStatusBiz.OnListener() {
            @Override
            public void onSuccess(String info) {
                // Other screens subscribed to ResumeDetailsNoticeModel get a signal to reload
                // before this one finishes.
                EventBus.getDefault().post(new ResumeDetailsNoticeModel());
                finish();
            }

            @Override
            public void onFail(String error, int errno) {
                // On failure the screen stays open with the user's input, so sending can be
                // retried.
                ToastUtil.show(OAHRSendInviteActivity.this, error);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.recruitment_time_rl:
                showtimedialog();
                break;
            case R.id.submittv:
                // The checks live in the positive button handler, so nothing is validated until
                // the user confirms.
                new CustomDialog.Builder(this).setTitle("面试邀请")
                            .setMessage("您是否确认发送面试邀请？")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // An empty label and the untouched "请选择" prompt are both
                                    // treated as no time chosen.
                                    if (TextUtils.isEmpty(mtimetv.getText().toString()) || mtimetv.getText().toString().equals("请选择")) {
                                        ToastUtil.show(OAHRSendInviteActivity.this, "面试时间不能为空！");
                                        return;
                                    }
                                    if (TextUtils.isEmpty(mcontentet.getText().toString())) {
                                        ToastUtil.show(OAHRSendInviteActivity.this, "面试内容不能为空！");
                                        return;
                                    }

                                    // Here the time goes in the fourth slot and the last three
                                    // slots are sent empty, the reverse of the offer screen, which
                                    // fills the fifth slot and the salaries instead.
                                    mEditSendStatus.request(id, mcontentet.getText().toString(), requeststatus, mtimetv.getText().toString(), "", "","");
                                    // Only reached after both checks pass; a failed check returns
                                    // before the dialog is dismissed.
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
     * Hides the keyboard, then opens a date and time picker. The selection is formatted as
     * yyyy-MM-dd HH:mm and written into the label, which is sent as the interview time unchanged.
     */
    private void showtimedialog() {
        AppUtil.hideSoftInput(this);
        Util.alertTimerPicker(OAHRSendInviteActivity.this, TimePickerView.Type.ALL, "yyyy-MM-dd HH:mm", new Util.TimerPickerCallBack() {
            @Override
            public void onTimeSelect(String time) {
                mtimetv.setText(time);
            }
        });
    }
}
