/*
 * Collects a meeting title, content, a picked time, pictures, attachments and participants, and
 * sends them through OAMeetingReleaseBiz. The three fragments hold pictures, attachments and
 * members, and they are read only at submit time. initialize() reads the type extra before the
 * fragments are added, because the participant fragment receives it in its arguments. A flag
 * blocks duplicate submissions until the biz reports failure. Success returns RESULT_OK and closes
 * the screen.
 */
package com.app.zsha.oa.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.bean.UserInfo;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.oa.bean.OAAnnexBean;
import com.app.zsha.oa.bean.OAMemberListBean;
import com.app.zsha.oa.biz.OAMeetingReleaseBiz;
import com.app.zsha.oa.fragment.OAAddAvatarFragment;
import com.app.zsha.oa.fragment.UploadAnnexFragment;
import com.app.zsha.oa.fragment.UploadPictureFragment;
import com.app.zsha.oa.util.OATimeUtils;
import com.app.zsha.oa.widget.time.OATimePickerDialog;
import com.app.zsha.oa.widget.time.data.Type;
import com.app.zsha.oa.widget.time.listener.OnDateSetListener;
import com.app.zsha.utils.TitleBuilder;

import java.util.ArrayList;

/** 会议发布 */
public class OAMeetingReleaseActivity extends BaseFragmentActivity implements View.OnClickListener, OAMeetingReleaseBiz.OnCallbackListener, OnDateSetListener {

    private EditText mEtTiele;
    private EditText mEtContent;
    private TextView mTvTime;
    private OAAddAvatarFragment mAddAvatarFragment;
    private OATimePickerDialog mTimePickerDialog;
    private TextView mTvSponsor;
    /**
     * Set before a submit is sent and cleared only in onFailure, which stops a second tap from
     * sending the same meeting twice.
     */
    private boolean isrequest = false;
    private OAMeetingReleaseBiz mMeetingReleaseBiz;
    private UploadPictureFragment mPictureFragment;
    private UploadAnnexFragment mAnnexFragment;
    /**
     * Used when the intent carries no "extra:type_id", and passed on to the participant fragment.
     */
    private int institutiontype=3;


    @Override
    protected void onCreate(Bundle savedInstanceState, String uuid) {
        setContentView(R.layout.oa_activity_meeting_release);
        TitleBuilder mTitleBuilder = new TitleBuilder(this);
        mTitleBuilder.setLeftText(R.string.back).
                setLeftOnClickListener(this).
                setTitleText(R.string.the_launch_meeting)
                .build();
    }

    @Override
    protected void findView
            () {
        mEtTiele = (EditText) findViewById(R.id.meeting_et_title);
        mEtContent = (EditText) findViewById(R.id.meeting_et_content);
        mTvTime = (TextView) findViewById(R.id.meeting_tv_time);
        mTvSponsor = (TextView) findViewById(R.id.meeting_tv_sponsor);
        findViewById(R.id.meeting_btn_sure).setOnClickListener(this);
        mTvTime.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        // Must run before addFragment, which copies this value into the fragment arguments.
        institutiontype=getIntent().getIntExtra("extra:type_id",3);
        addFragment();
        mMeetingReleaseBiz = new OAMeetingReleaseBiz(this);
        UserInfo userInfo = DaoSharedPreferences.getInstance().getUserInfo();
        // Assumes stored user info exists; a null or empty name shows an empty sponsor.
        mTvSponsor.setText(TextUtils.isEmpty(userInfo.name) ? "" : userInfo.name);
        // The chosen time comes back through onDateSet on this activity.
        mTimePickerDialog = new OATimePickerDialog.Builder()
                .setCallBack(this)
                .setCyclic(true)
                .setType(Type.ALL)
                .build();
    }

    /** 加载Fragment */
    private void addFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        Bundle args= new Bundle();
        args.putString("extra:title","参与人(未选择,则默认所有人)");
        args.putBoolean("extra:radio",false);
        args.putBoolean("extra:is_self",false);
        args.putInt("extra:type_id",institutiontype);
        mAddAvatarFragment = OAAddAvatarFragment.newInstance(args);
        mPictureFragment = UploadPictureFragment.newInstance();
        mAnnexFragment = UploadAnnexFragment.newInstance();

        // Each fragment goes into its own container in a separate transaction.
        fragmentManager.beginTransaction().add(R.id.meeting_container_add_picture, mPictureFragment).commit();
        fragmentManager.beginTransaction().add(R.id.meeting_container_annex, mAnnexFragment).commit();
        fragmentManager.beginTransaction().add(R.id.meeting_container_partin, mAddAvatarFragment).commit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_tv:
                this.finish();
                break;
            case R.id.meeting_btn_sure:
                String title = mEtTiele.getText().toString().trim();
                if (TextUtils.isEmpty(title)) {
                    ToastUtil.show(this, R.string.add_a_title);
                    return;
                }
                String content = mEtContent.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.show(this, R.string.add_the_contents_of_the_meeting);
                    return;
                }
                String time = mTvTime.getText().toString().trim();
                if (TextUtils.isEmpty(time)) {
                    ToastUtil.show(this, "请添加会议时间");
                    return;
                } else if (getString(R.string.add_meeting_time).equals(time)) {
                    ToastUtil.show(this, "请添加会议时间");
                    return;
                }
                ArrayList<String> strings = mPictureFragment.getList();
                ArrayList<OAAnnexBean> list = mAnnexFragment.getList();
                // Stays null when nobody is chosen, or when every chosen member has an empty id.
                String participant = null;
                ArrayList<OAMemberListBean> partin = mAddAvatarFragment.getList();
                if (partin != null && partin.size() > 0) {
                    StringBuilder partinSb = new StringBuilder();
                    for (OAMemberListBean s:partin) {
                        if (!TextUtils.isEmpty(s.id)) {
                            partinSb.append(s.id).append(",");
                        }
                    }
                    if (partinSb.length() > 0) {
                        // Drops the trailing comma. For example, ids 12 and 34 build "12,34,", and
                        // cutting the last character gives "12,34".
                        participant = partinSb.toString().trim().substring(0,partinSb.length() - 1);
                    }
                }
                // Taps made while a request is pending fall through without doing anything.
                if (!isrequest) {
                    isrequest = true;
                    mMeetingReleaseBiz.request(title, content, time, strings, list, participant);
                }
                break;
            case R.id.meeting_tv_time:
                mTimePickerDialog.show(getSupportFragmentManager(), "all");
                break;
        }
    }

    @Override
    public void onSuccess() {
        ToastUtil.show(this, "发布成功");
        // Tells the caller that a meeting was published, then closes this screen.
        setResult(RESULT_OK);
        this.finish();
    }

    @Override
    public void onFailure(String error, int errno) {
        // Re-enables submitting so the user can retry after the error is shown.
        isrequest = false;
        ToastUtil.show(this, error + "");
    }

    @Override
    public void onDateSet(OATimePickerDialog timePickerView, long millseconds) {
        // This formatted text is the exact time string that onClick validates and sends.
        String time = OATimeUtils.getTime(millseconds, "yyyy-MM-dd HH:mm");
        mTvTime.setText(time);
    }
}
