/*
 * Records an interview as unsuitable for the id from "extra:id". It shares the layout and the
 * EditSendStatusBiz flow of the pass screen, but sends status 4. A comment is required and is
 * checked only after the user confirms in the dialog. On success a ResumeDetailsNoticeModel is
 * posted on the default EventBus and the activity finishes; a failure shows the server message and
 * keeps the input.
 */
package com.app.zsha.oa.hr.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.oa.bean.ResumeDetailsNoticeModel;
import com.app.zsha.oa.hr.biz.EditSendStatusBiz;
import com.app.zsha.utils.CustomDialog;
import com.app.zsha.utils.TitleBuilder;

import org.greenrobot.eventbus.EventBus;

public class OAHRResumeSendRefuseActivity extends BaseActivity implements View.OnClickListener{
    private EditText mcontentet;
    private TextView msubmittv;
    /**
     * Fixed status code for "unsuitable"; the pass screen sends 3 through the same request.
     */
    private int requeststatus=4;
    private EditSendStatusBiz mEditSendStatus;
    private String id;
    @Override
    protected void onCreate(Bundle savedInstanceState, String title) {
        // Reuses the pass screen's layout; only the title and dialog texts tell the two screens
        // apart.
        setContentView(R.layout.activity_oa_hr_send_pass);
        new TitleBuilder(this).setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this).setTitleText("面试不合适").build();
    }

    @Override
    protected void findView() {
        mcontentet= (EditText) findViewById(R.id.edit);
        msubmittv= (TextView) findViewById(R.id.submit);
        msubmittv.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        id=getIntent().getStringExtra("extra:id");
        // Created in initialize so that it exists before the submit dialog can call request.
        mEditSendStatus=new EditSendStatusBiz(new EditSendStatusBiz.OnListener() {
            @Override
            public void onSuccess(String message) {
                // The event is posted before finish so listeners on the default EventBus can react
                // to the change.
                ResumeDetailsNoticeModel noticeModel=new ResumeDetailsNoticeModel();
                EventBus.getDefault().post(noticeModel);
                finish();
            }

            @Override
            public void onFail(String errorMessage, int errorCode) {
                ToastUtil.show(OAHRResumeSendRefuseActivity.this,errorMessage);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.left_iv:
                this.finish();
                break;
            case R.id.submit:
                new CustomDialog.Builder(this)
                        .setTitle("面试不合适")
                        .setMessage("您是否确认面试不合适？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Validation sits inside the positive button, so confirming with
                                // an empty comment only shows a toast and closes the dialog, and
                                // no request is made.
                                if(TextUtils.isEmpty(mcontentet.getText().toString())){
                                    ToastUtil.show(OAHRResumeSendRefuseActivity.this,"面试不合适内容不能为空！");
                                    dialog.dismiss();
                                    return;
                                }
                                // Only the id, comment and status 4 carry data; the remaining four
                                // arguments are sent as empty strings.
                                mEditSendStatus.request(id,mcontentet.getText().toString(),requeststatus,"","","","");
                                dialog.dismiss();
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create().show();

                break;
        }
    }
}
