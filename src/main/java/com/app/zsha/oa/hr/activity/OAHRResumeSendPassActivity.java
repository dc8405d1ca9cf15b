/*
 * Records a passed interview for the id from "extra:id". The maintainer enters a comment and
 * confirms it in a dialog, and the text is then sent through EditSendStatusBiz with the fixed
 * status 3. On success a ResumeDetailsNoticeModel is posted on EventBus and the screen closes; on
 * failure the error is toasted and the screen stays open, so the user can try again.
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

public class OAHRResumeSendPassActivity extends BaseActivity implements View.OnClickListener{
    private EditText mcontentet;
    private TextView msubmittv;
    /**
     * Status code sent with the request; the refuse screen uses 4 with the same biz and layout.
     */
    private int requeststatus=3;
    private EditSendStatusBiz mEditSendStatus;
    private String id;
    @Override
    protected void onCreate(Bundle savedInstanceState, String title) {
        setContentView(R.layout.activity_oa_hr_send_pass);
        new TitleBuilder(this).setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this).setTitleText("面试通过").build();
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
        // The biz is built here, before any click can happen, because onClick's dialog calls
        // request on it.
        mEditSendStatus=new EditSendStatusBiz(new EditSendStatusBiz.OnListener() {
            @Override
            public void onSuccess(String message) {
                // Posts the notice before finishing, so listeners on the default EventBus hear of
                // the status change.
                ResumeDetailsNoticeModel noticeModel=new ResumeDetailsNoticeModel();
                EventBus.getDefault().post(noticeModel);
                finish();
            }

            @Override
            public void onFail(String errorMessage, int errorCode) {
                ToastUtil.show(OAHRResumeSendPassActivity.this,errorMessage);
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
                // The confirmation dialog asks whether the user has the right to pass the
                // interview, and says to hand it over to someone who does if not.
                new CustomDialog.Builder(this)
                        .setTitle("面试通过")
                        .setMessage("您是否有权限通过此次面试？\n 如无权限，请转交给拥有权限者进行面试")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The empty check runs only after the user confirms, so the dialog
                                // appears even with no text; empty input closes the dialog without
                                // sending anything.
                                if(TextUtils.isEmpty(mcontentet.getText().toString())){
                                    ToastUtil.show(OAHRResumeSendPassActivity.this,"面试内容不能为空！");
                                    dialog.dismiss();
                                    return;
                                }
                                // Sends the id, the comment and status 3, with the four trailing
                                // arguments as empty strings.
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
