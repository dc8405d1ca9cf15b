/*
 * Publishes a meeting record: text plus pictures and attachments, sent for the meeting id passed
 * as "extra:id". The title bar is built in onCreate with a publish button on the right. That
 * button checks the content, then asks for confirmation in a dialog before calling
 * OAMeetingRecordBiz. Success returns RESULT_OK and closes the page, while failure only shows the
 * message and keeps the input.
 */
package com.app.zsha.oa.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.oa.bean.OAAnnexBean;
import com.app.zsha.oa.biz.OAMeetingRecordBiz;
import com.app.zsha.oa.fragment.UploadAnnexFragment;
import com.app.zsha.oa.fragment.UploadPictureFragment;
import com.app.zsha.utils.CustomDialog;
import com.app.zsha.utils.TitleBuilder;

import java.util.ArrayList;

/**
 * 发布记录页面
 */
public class OAReleaseTextActivity extends BaseFragmentActivity implements View.OnClickListener
        ,OAMeetingRecordBiz.OnCallbackListener{

    private EditText mEtContent;

    private UploadPictureFragment mPictureFragment;
    private UploadAnnexFragment mAnnexFragment;
    private FragmentManager mFragmentManager;

    /**
     * Read in initialize from getExtras() without a null check, so this page must be started with
     * extras.
     */
    private String mMeeting_id;

    private OAMeetingRecordBiz mMeetingRecordBiz;

    @Override
    protected void onCreate(Bundle savedInstanceState, String bundleString) {
        setContentView(R.layout.oa_activity_release_text);
        TitleBuilder builder = new TitleBuilder(this);
        builder.setLeftText(R.string.back)
                .setLeftOnClickListener(this)
                .setTitleText(R.string.fill_in_the_record)
                .setRightText(R.string.publish)
                .setRightOnClickListener(this)
                .build();
    }

    @Override
    protected void findView() {
        mEtContent = (EditText) findViewById(R.id.et_content);
    }

    @Override
    protected void initialize() {
        mMeeting_id = getIntent().getExtras().getString("extra:id");
        mMeetingRecordBiz = new OAMeetingRecordBiz(this);

        // Each fragment is added to its own container and later supplies the lists sent with the
        // record.
        mFragmentManager = getSupportFragmentManager();
        mPictureFragment = UploadPictureFragment.newInstance();
        mFragmentManager.beginTransaction().add(R.id.policy_add_picture, mPictureFragment).commit();
        mAnnexFragment = UploadAnnexFragment.newInstance();
        mFragmentManager.beginTransaction().add(R.id.policy_add_annex, mAnnexFragment).commit();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_tv:
                finish();
                break;
            case R.id.right_tv:
                // Declared final so the dialog's positive-button listener can use it.
                // Whitespace-only input is rejected before the dialog opens.
                final String content = mEtContent.getText().toString().trim();
                if(TextUtils.isEmpty(content)){
                    ToastUtil.show(this,"请输入会议内容");
                    return;
                }
                new CustomDialog.Builder(this)
                        .setTitle("提示")
                        .setMessage("是否确认发布？")
                        .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The lists are read only when the user confirms, so each
                                // confirmation sends one request with the attachments current at
                                // that moment.
                                ArrayList<String> pictureList = mPictureFragment.getList();
                                ArrayList<OAAnnexBean> annexList = mAnnexFragment.getList();
                                mMeetingRecordBiz.request(mMeeting_id,content,pictureList,annexList);
                                dialog.dismiss();
                            }
                        })
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create().show();
                break;
        }
    }

    @Override
    public void onRecordSuccess() {
        ToastUtil.show(this,"发布成功");
        // Finishing right after setting the result hands RESULT_OK to whichever page started this
        // one.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onFailure(String error, int code) {
        // The concatenation always gives a String, and the page stays open so the user can try
        // again.
        ToastUtil.show(this,""+error);
    }
}
