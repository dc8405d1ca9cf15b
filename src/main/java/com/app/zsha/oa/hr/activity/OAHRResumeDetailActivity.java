/*
 * Shows one received resume on an HR screen. It loads the resume detail from the server, draws the
 * candidate's facts, send status and interview process, and offers actions that depend on that
 * status. initialize attaches the picture and annex fragments, reads the resume id and optional
 * company id from the intent, and sends the first detail request. Each successful response is
 * stored in mReciverResumeDetailBean and drawn by updataview. onClick sends buttons to follow-up
 * screens or to arrival requests, and onResume reloads the detail after a pause so changes made on
 * those screens show up. The call button goes through a confirm dialog and a runtime permission
 * check before dialing.
 */
package com.app.zsha.oa.hr.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.activity.PersonalMainPageAcivity;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.oa.fragment.UploadAnnexFragment;
import com.app.zsha.oa.fragment.UploadPictureFragment;
import com.app.zsha.oa.hr.adapter.OAHRResumInterviewListAdapter;
import com.app.zsha.oa.hr.bean.ReciverResumeDetailBean;
import com.app.zsha.oa.hr.biz.EditSendStatusBiz;
import com.app.zsha.oa.hr.biz.GetReciverResumeInfo;
import com.app.zsha.oa.hr.biz.PositionBiz;
import com.app.zsha.oa.hr.biz.TransferResumeBiz;
import com.app.zsha.oa.hr.fragment.OAHRResumeListFragment;
import com.app.zsha.utils.CustomDialog;
import com.app.zsha.utils.IntentConfig;
import com.app.zsha.utils.PermissionUtils;
import com.app.zsha.utils.TitleBuilder;
import com.app.zsha.widget.UnScrollListView;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * Acts as the single click listener for the title bar, the action buttons and the section titles,
 * and tells them apart by view id in onClick.
 */
public class OAHRResumeDetailActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * Bottom action bars. updataview picks which of them are visible from is_edit and the send
     * status, and gone can then hide mBottomll again.
     */
    private LinearLayout mBottomll;
    private LinearLayout mBottomll1;
    private LinearLayout mBottomll2;

    private ImageView mheadiv;
    private TextView mResumeUserNametv;
    private TextView mResumerStatustv;
    private TextView mWorkStatustv;
    private TextView mUserExperiencetv;
    private TextView mUserEducationtv;
    private TextView mUserSalarytv;
    private TextView mUserContenttv;
    private TextView mCurrentNameResumeTv;
    private TextView mUserStatustv;
    private TextView mUserCallPhonetv;
    private TextView mReplyListtv;
    private TextView mWorkYearTv;
    private TextView mBirthdayTv;
    private TextView mSexTv;
    private TextView mUseEthnictv;
    private TextView mUserMarrytv;
    private TextView mPassorInvitetv;
    private UnScrollListView mInterviewListView;
    private TextView mIntentiontv;
    private TextView mWorkExperiencetv;
    private TextView mProjectExperiencetv;
    private TextView mEducationExperiencetv;
    private RelativeLayout mInterviewrl;

    private GetReciverResumeInfo mGetReciverResumeInfo;
    private EditSendStatusBiz mEditSendStatus;
    private TransferResumeBiz mTransferResumeBiz;

    /**
     * Latest detail returned by the server. It stays null until the first successful load, and
     * while it is null onClick ignores every click except the one with id left_iv.
     */
    private ReciverResumeDetailBean mReciverResumeDetailBean;
    /**
     * Resume id taken from the "extra:id" extra. It is sent with every detail request and with
     * both arrival requests.
     */
    private String resumeid;
    private UploadPictureFragment mPictureFragment;
    /**
     * Upload flag handed to the annex fragment. It starts false and is set true only when a detail
     * load fails, so every successful load after such a failure also passes true.
     */
    private boolean iscanupannex =false;
    private UploadAnnexFragment mAnnexFragment;
    private OAHRResumInterviewListAdapter mInterviewAdatper;
    private ImageView ivState;
    /**
     * Set in onPause so that onResume reloads only when the screen is returning. The first
     * onResume after initialize skips the reload, because initialize has already sent the request.
     */
    private boolean ispause = false;
    /**
     * True when the list fragment's static member_id is non-empty and differs from the logged-in
     * user's member_id. In that case mBottomll is hidden after every render.
     */
    private boolean gone;
    /**
     * Taken from "extra:company_id". When it is empty, every detail request falls back to the
     * company id stored in DaoSharedPreferences.
     */
    private String companyId;

    @Override
    protected void onCreate(Bundle bundle, String ssource) {
        setContentView(R.layout.activity_oa_hr_resume_detail);
        TitleBuilder b = new TitleBuilder(this);
        b.setLeftImage(R.drawable.back_btn)
                .setLeftOnClickListener(this)
                .setTitleText("简历详情")
        .build();
    }

    @Override
    protected void findView() {
        mBottomll = (LinearLayout) findViewById(R.id.hr_use_bottom_rl);
        mBottomll1 = (LinearLayout) findViewById(R.id.hr_use_bottom_rl1);
        mBottomll2 = (LinearLayout) findViewById(R.id.hr_use_bottom_rl2);
        mInterviewrl = (RelativeLayout) findViewById(R.id.resume_inerview_rl);
        mheadiv = (ImageView) findViewById(R.id.resume_user_head_div);
        ivState = (ImageView) findViewById(R.id.ivState);
        mResumeUserNametv = (TextView) findViewById(R.id.resume_user_name_tv);
        mResumerStatustv = (TextView) findViewById(R.id.resume_status_tv);
        mWorkStatustv = (TextView) findViewById(R.id.resume_address_tv);
        mUserExperiencetv = (TextView) findViewById(R.id.resume_year_tv);
        mUserEducationtv = (TextView) findViewById(R.id.resume_education_tv);
        mUserSalarytv = (TextView) findViewById(R.id.resume_salary_tv);
        mUserContenttv = (TextView) findViewById(R.id.resume_evaluate_content_tv);
        mUserStatustv = (TextView) findViewById(R.id.resume_work_status_tv);
        mCurrentNameResumeTv = (TextView) findViewById(R.id.resume_name_tv);
        mUserCallPhonetv = (TextView) findViewById(R.id.call_user_phone_tv);
        mReplyListtv = (TextView) findViewById(R.id.resume_reply_tv);
        mWorkYearTv = (TextView) findViewById(R.id.work_year_tv);
        mBirthdayTv = (TextView) findViewById(R.id.birty_tv);
        mSexTv = (TextView) findViewById(R.id.sex_tv);
        mUseEthnictv = (TextView) findViewById(R.id.user_ethnictv);
        mUserMarrytv = (TextView) findViewById(R.id.user_marry_tv);
        findViewById(R.id.send_invite_rl).setOnClickListener(this);
        findViewById(R.id.transfer_invite_rl).setOnClickListener(this);
        findViewById(R.id.refuse_resume_rl).setOnClickListener(this);
        findViewById(R.id.fail_rl).setOnClickListener(this);
        findViewById(R.id.success_rl).setOnClickListener(this);
        mheadiv.setOnClickListener(this);
        mUserCallPhonetv.setOnClickListener(this);
        mReplyListtv.setOnClickListener(this);
        mPassorInvitetv = (TextView) findViewById(R.id.send_invite_tv);
        mInterviewListView = (UnScrollListView) findViewById(R.id.resume_inerview_lv);
        mInterviewAdatper = new OAHRResumInterviewListAdapter(this);
        mInterviewListView.setAdapter(mInterviewAdatper);
        mIntentiontv = (TextView) findViewById(R.id.resume_job_title_tv);
        mWorkExperiencetv = (TextView) findViewById(R.id.resume_experience_title_tv);
        mProjectExperiencetv = (TextView) findViewById(R.id.resume_project_title_tv);
        mEducationExperiencetv = (TextView) findViewById(R.id.resume_education_title_tv);
        mIntentiontv.setOnClickListener(this);
        mWorkExperiencetv.setOnClickListener(this);
        mProjectExperiencetv.setOnClickListener(this);
        mEducationExperiencetv.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        // The comparison reads a static field on OAHRResumeListFragment, so its value depends on
        // whatever that list last stored there.
        if(!TextUtils.isEmpty(OAHRResumeListFragment.member_id)&& !OAHRResumeListFragment.member_id.equals(DaoSharedPreferences.getInstance().getUserInfo().member_id)){
            gone = true;
        }
        // Both fragments are added before the request goes out, so they exist when either callback
        // calls setDetailData on them.
        addAnnexFragment();
        addPicturerFragment();
        resumeid = getIntent().getStringExtra("extra:id");
        companyId = getIntent().getStringExtra("extra:company_id");
        mGetReciverResumeInfo = new GetReciverResumeInfo(new GetReciverResumeInfo.OnListener() {
            @Override
            public void onSuccess(ReciverResumeDetailBean reciverResumeDetailBean) {
                mReciverResumeDetailBean = reciverResumeDetailBean;
                updataview();
            }

            @Override
            public void onFail(String reason, int errorCode) {

                ToastUtil.show(OAHRResumeDetailActivity.this,reason);
                mPictureFragment.setDetailData(null);
                iscanupannex = true;
                mAnnexFragment.setDetailData(null);
                mAnnexFragment.setcanUpAnnex(iscanupannex);
            }
        });
        // Picks the company id for the request: the intent's value if there is one, otherwise the
        // stored one. The same choice is repeated at every later reload.
        if(!TextUtils.isEmpty(companyId)) {
            mGetReciverResumeInfo.request(companyId, resumeid);
        }else {
            mGetReciverResumeInfo.request(DaoSharedPreferences.getInstance().getCompanyId(), resumeid);
        }
        // When a send-status edit succeeds the screen closes. When it fails the server's message
        // is shown and the screen stays open.
        mEditSendStatus = new EditSendStatusBiz(new EditSendStatusBiz.OnListener() {
            @Override
            public void onSuccess(String msg) {
                finish();
            }

            @Override
            public void onFail(String msg, int state) {
                ToastUtil.show(OAHRResumeDetailActivity.this,msg);
            }
        });

    }

    /**
     * Writes every view from the bean, so it can run again on each reload. Most fields set both
     * their text and their visibility, which keeps values from an earlier load from lingering.
     */
    private void updataview(){
        Glide.with(this).load(mReciverResumeDetailBean.getResume_info().getAvatar()).placeholder(R.drawable.com_default_head_ic).error(R.drawable.com_default_head_ic).into(mheadiv);

        mResumeUserNametv.setText(mReciverResumeDetailBean.getResume_info().getName());

        // Status "1" is tested on its own. The chain that follows covers "-1" and "2" to "8", so
        // at most one label branch runs. Codes "7" and "8" clear the text and show an image in
        // ivState, while the other known codes hide ivState. An unknown code leaves the previous
        // label in place.
        if(mReciverResumeDetailBean.getSend_status().equals("1")){
            mResumerStatustv.setText("等待通知");
            ivState.setVisibility(View.GONE);
            mResumerStatustv.setTextColor(getResources().getColor(R.color.commo_grey_color));
        }
        if(mReciverResumeDetailBean.getSend_status().equals("-1")){
            mResumerStatustv.setText("面试邀请");
            ivState.setVisibility(View.GONE);
            mResumerStatustv.setTextColor(getResources().getColor(R.color.commo_grey_color));
        }else if(mReciverResumeDetailBean.getSend_status().equals("2")){
            mResumerStatustv.setText("邀请成功");
            ivState.setVisibility(View.GONE);
            mResumerStatustv.setTextColor(getResources().getColor(R.color.blue_txt));
        }else if(mReciverResumeDetailBean.getSend_status().equals("3")){
            mResumerStatustv.setText("通过面试");
            ivState.setVisibility(View.GONE);
            mResumerStatustv.setTextColor(getResources().getColor(R.color.finace_green));
        }else if(mReciverResumeDetailBean.getSend_status().equals("4")){
            mResumerStatustv.setText("不合适");
            ivState.setVisibility(View.GONE);
            mResumerStatustv.setTextColor(getResources().getColor(R.color.red_txt));
        }else if(mReciverResumeDetailBean.getSend_status().equals("5")){
            mResumerStatustv.setText("通知录用");
            ivState.setVisibility(View.GONE);
            mResumerStatustv.setTextColor(getResources().getColor(R.color.hr_invite_pass));
        }else if(mReciverResumeDetailBean.getSend_status().equals("6")){
            mResumerStatustv.setText("邀请失败");
            ivState.setVisibility(View.GONE);
            mResumerStatustv.setTextColor(getResources().getColor(R.color.red_txt));
        } else if (mReciverResumeDetailBean.getSend_status().equals("7")) {
            mResumerStatustv.setText("");
            ivState.setVisibility(View.VISIBLE);
            ivState.setImageResource(R.drawable.querendaogang);
        } else if (mReciverResumeDetailBean.getSend_status().equals("8")) {
            mResumerStatustv.setText("");
            ivState.setVisibility(View.VISIBLE);
            ivState.setImageResource(R.drawable.daogangshibai);
        }

        // The interview section appears only when the process list is non-null and has at least
        // one entry.
        if(mReciverResumeDetailBean.getProcess_list() != null && mReciverResumeDetailBean.getProcess_list().size() > 0) {
            mInterviewrl.setVisibility(View.VISIBLE);
        }else {
            mInterviewrl.setVisibility(View.GONE);
        }
        // Without a current company, both the company line and the job line are hidden. A later
        // reload with a current company shows them again.
        if(!TextUtils.isEmpty(mReciverResumeDetailBean.getResume_info().getCurrent_company())) {
            mWorkStatustv.setVisibility(View.VISIBLE);
            mCurrentNameResumeTv.setVisibility(View.VISIBLE);
            mWorkStatustv.setText("现任  " + mReciverResumeDetailBean.getResume_info().getCurrent_company());
            mCurrentNameResumeTv.setText(mReciverResumeDetailBean.getResume_info().getCurrent_job());
        }else {
            mWorkStatustv.setVisibility(View.GONE);
            mCurrentNameResumeTv.setVisibility(View.GONE);
        }
        // Adds the year suffix only to a non-empty value: "3" becomes "3年", and an empty value
        // gives blank text.
        mWorkYearTv.setText(!TextUtils.isEmpty(mReciverResumeDetailBean.getResume_info().getYear_work()) ? mReciverResumeDetailBean.getResume_info().getYear_work() + "年":"");
        // Gender "0", "1" and "2" map to undisclosed, male and female. Any other non-empty value
        // leaves the earlier text. An empty value is written as it is, which clears the view.
        if(!TextUtils.isEmpty(mReciverResumeDetailBean.getResume_info().getGender())){
            if(mReciverResumeDetailBean.getResume_info().getGender().equals("0")){
                mSexTv.setText("保密");
            }else if(mReciverResumeDetailBean.getResume_info().getGender().equals("1")){
                mSexTv.setText("男");
            }else if(mReciverResumeDetailBean.getResume_info().getGender().equals("2")){
                mSexTv.setText("女");
            }
        }else {
            mSexTv.setText(mReciverResumeDetailBean.getResume_info().getGender());
        }
        // Takes the first four characters as the year and everything from index 5 on as the month.
        // For example, "1990-05" becomes "1990年05月", and an empty date gives blank text.
        mBirthdayTv.setText(!TextUtils.isEmpty(mReciverResumeDetailBean.getResume_info().getBirth_date()) ? mReciverResumeDetailBean.getResume_info().getBirth_date().substring(0, 4).toString() + "年" + mReciverResumeDetailBean.getResume_info().getBirth_date().substring(5).toString() + "月" : "");
        mUseEthnictv.setText(mReciverResumeDetailBean.getResume_info().getNational());
        // Marital status "0" means undisclosed and "1" means married. Every other value, including
        // an empty one, is shown as unmarried.
        String status = "";
        if(mReciverResumeDetailBean.getResume_info().getMarital_status().equals("0")){
            status = "保密";
        }else if(mReciverResumeDetailBean.getResume_info().getMarital_status().equals("1")){
            status = "已婚";
        }else {
          status = "未婚";
        }
        mUserMarrytv.setText(status);
        // Experience, education and salary each hide their view when empty, so no blank chip is
        // shown.
        mUserExperiencetv.setVisibility(!TextUtils.isEmpty(mReciverResumeDetailBean.getResume_info().getCurrent_year_work()) ? View.VISIBLE : View.GONE);
        mUserExperiencetv.setText(mReciverResumeDetailBean.getResume_info().getCurrent_year_work());
        mUserEducationtv.setVisibility(!TextUtils.isEmpty(mReciverResumeDetailBean.getResume_info().getCurrent_education()) ? View.VISIBLE : View.GONE);
        mUserEducationtv.setText(mReciverResumeDetailBean.getResume_info().getCurrent_education());
        mUserSalarytv.setVisibility(!TextUtils.isEmpty(mReciverResumeDetailBean.getResume_info().getSalary_name()) ? View.VISIBLE : View.GONE);
        mUserSalarytv.setText(mReciverResumeDetailBean.getResume_info().getSalary_name());
        mUserContenttv.setText(mReciverResumeDetailBean.getResume_info().getStrength());
        mUserStatustv.setText(mReciverResumeDetailBean.getResume_info().getJob_status_name());

        // The adapter always receives the list, even when the section above was hidden because the
        // list is empty.
        mInterviewAdatper.setDataSource(mReciverResumeDetailBean.getProcess_list());
        // Action bars appear only when the server marks the resume as editable (is_edit == 1).
        // Statuses "1", "2" and "3" show mBottomll and mBottomll1. The main button's icon, colour
        // and text then match where onClick sends it: "1" opens the invite screen, "2" the pass
        // screen and "3" the hire notice screen.
        if(mReciverResumeDetailBean.getIs_edit() == 1) {
            if (mReciverResumeDetailBean.getSend_status().equals("1")) {
                mBottomll.setVisibility(View.VISIBLE);
                mBottomll1.setVisibility(View.VISIBLE);
                mBottomll2.setVisibility(View.GONE);
                // setCompoundDrawables draws the drawable within its own bounds, so the bounds
                // must be set first or the icon takes no space. The same step is repeated for each
                // status below.
                Drawable left = getResources().getDrawable(R.drawable.yaoqing_icon);
                left.setBounds(0, 0, left.getMinimumWidth(), left.getMinimumHeight());
                mPassorInvitetv.setCompoundDrawables(left, null, null, null);
                mPassorInvitetv.setTextColor(getResources().getColor(R.color.blue_txt));
                mPassorInvitetv.setText("面试邀请");
            } else if (mReciverResumeDetailBean.getSend_status().equals("2")) {
                mBottomll.setVisibility(View.VISIBLE);
                mBottomll1.setVisibility(View.VISIBLE);
                mBottomll2.setVisibility(View.GONE);
                Drawable left = getResources().getDrawable(R.drawable.hr_green_pass);
                left.setBounds(0, 0, left.getMinimumWidth(), left.getMinimumHeight());
                mPassorInvitetv.setCompoundDrawables(left, null, null, null);
                mPassorInvitetv.setTextColor(getResources().getColor(R.color.finace_green));
                mPassorInvitetv.setText("面试通过");
            } else if (mReciverResumeDetailBean.getSend_status().equals("3")) {
                mBottomll.setVisibility(View.VISIBLE);
                mBottomll1.setVisibility(View.VISIBLE);
                mBottomll2.setVisibility(View.GONE);
                Drawable left = getResources().getDrawable(R.drawable.luyongtongzhi);
                left.setBounds(0, 0, left.getMinimumWidth(), left.getMinimumHeight());
                mPassorInvitetv.setCompoundDrawables(left, null, null, null);
                mPassorInvitetv.setTextColor(getResources().getColor(R.color.finace_green));
                mPassorInvitetv.setText("录用通知");
            } else if (mReciverResumeDetailBean.getSend_status().equals("5")) {
                mBottomll.setVisibility(View.VISIBLE);
                mBottomll1.setVisibility(View.GONE);
                mBottomll2.setVisibility(View.VISIBLE);
            }else {
                mBottomll.setVisibility(View.GONE);
                mBottomll.setVisibility(View.GONE);
                mBottomll2.setVisibility(View.GONE);
            }
        }else {
            mBottomll.setVisibility(View.GONE);
            mBottomll.setVisibility(View.GONE);
            mBottomll2.setVisibility(View.GONE);
        }
        // This runs after all the status logic, so for a viewer other than the list's member it
        // overrides any mBottomll visibility set above.
        if(gone){
            mBottomll.setVisibility(View.GONE);
        }
        // Each render scrolls back to the top, including reloads after a pause or an arrival
        // request.
        final ScrollView sv=(ScrollView) findViewById(R.id.scorllView);
        sv.scrollTo(0,0);
        // Pictures and files go to the fragments last. The annex upload flag is set before the
        // files, so the fragment knows the mode when it receives them.
        mPictureFragment.setDetailData(mReciverResumeDetailBean.getResume_info().getPics());

        mAnnexFragment.setcanUpAnnex(iscanupannex);
        mAnnexFragment.setDetailData(mReciverResumeDetailBean.getResume_info().getFiles());
    }

    /**
     * Adds the annex fragment into log_header_container. At this point iscanupannex is still
     * false, so it starts with uploading off.
     */
    private void addAnnexFragment() {
        mAnnexFragment = UploadAnnexFragment.newInstance();
        mAnnexFragment.setcanUpAnnex(iscanupannex);
        getSupportFragmentManager().beginTransaction().add(R.id.log_header_container, mAnnexFragment).commit();
    }

    /**
     * Adds the picture fragment into log_header_picture with cropping turned off.
     */
    private void addPicturerFragment() {
        mPictureFragment = UploadPictureFragment.newInstance();
        mPictureFragment.setmIsToCrop(false);
        getSupportFragmentManager().beginTransaction().add(R.id.log_header_picture, mPictureFragment).commit();
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Until a detail has loaded, every case below would read the null bean, so only the back
        // click is allowed through.
        if (mReciverResumeDetailBean == null && v.getId() != R.id.left_iv) {
            return;
        }
        switch (v.getId()){
            case R.id.left_iv:
                finish();
                break;
            case R.id.send_invite_rl:
                // The chosen screen follows the label set in updataview: "1" leads to the invite,
                // "3" to the hire notice, and any other status to the pass screen.
                if(mReciverResumeDetailBean.getSend_status().equals("1")) {
                    intent = new Intent(OAHRResumeDetailActivity.this, OAHRSendInviteActivity.class);
                }else if(mReciverResumeDetailBean.getSend_status().equals("3")){
                    intent = new Intent(OAHRResumeDetailActivity.this, OAHRSendHireNoticeActivity.class);
                }else {
                    intent = new Intent(OAHRResumeDetailActivity.this, OAHRResumeSendPassActivity.class);
                }
                intent.putExtra("extra:id", mReciverResumeDetailBean.getId());
                startActivity(intent);
                break;
            case R.id.call_user_phone_tv:
                // Asks for confirmation before dialing. Both buttons close the dialog.
                final CustomDialog.Builder dialog = new CustomDialog.Builder(OAHRResumeDetailActivity.this);
                dialog.setTitle("拨打电话")
                        .setMessage("您是否需要拨打对方的电话号码？")
                        .setPositiveButton("是", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // If the permission is missing, nothing is dialed here. The call
                                // happens in onRequestPermissionsResult once the user grants it.
                                if (checkCallPhonePermission()) {
                                    callPhone();
                                }
                                dialog.dismiss();
                            }
                        }).setNegativeButton("否", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
                break;
            case R.id.resume_reply_tv:
                // The track list and the other follow-up screens receive the bean's id, while the
                // arrival requests use resumeid from the intent.
                intent = new Intent(OAHRResumeDetailActivity.this, OAHRResumeDetailTrackListActivity.class);
                intent.putExtra("extra:id", mReciverResumeDetailBean.getId());
                startActivity(intent);
                break;
            case R.id.resume_job_title_tv:
                // Each of the four section titles passes its list under "extra:info". The cast
                // needs the list to really be an ArrayList of Parcelable at runtime; otherwise it
                // throws ClassCastException.
                intent = new Intent(OAHRResumeDetailActivity.this, UserIntentionListActivity.class);
                intent.putParcelableArrayListExtra("extra:info",(ArrayList<? extends Parcelable>)mReciverResumeDetailBean.getResume_info().getIntention_list());
                startActivity(intent);
                break;
            case R.id.resume_experience_title_tv:
                intent = new Intent(OAHRResumeDetailActivity.this, UserWorkExperienceListActivity.class);
                intent.putParcelableArrayListExtra("extra:info",(ArrayList<? extends Parcelable>)mReciverResumeDetailBean.getResume_info().getExperience_list());
                startActivity(intent);
                break;
            case R.id.resume_project_title_tv:
                intent = new Intent(OAHRResumeDetailActivity.this, UserProjectExperienceListActivity.class);
                intent.putParcelableArrayListExtra("extra:info",(ArrayList<? extends Parcelable>)mReciverResumeDetailBean.getResume_info().getProgram_list());
                startActivity(intent);
                break;
            case R.id.resume_education_title_tv:
                intent = new Intent(OAHRResumeDetailActivity.this, UserEducationExperienceListActivity.class);
                intent.putParcelableArrayListExtra("extra:info",(ArrayList<? extends Parcelable>)mReciverResumeDetailBean.getResume_info().getEducation_list());
                startActivity(intent);
                break;
            case R.id.fail_rl:
                // Reports the arrival as failed with code 2, then reloads the detail so the status
                // image updates. A failure shows the server's message.
                PositionBiz positionRemoveBiz = new PositionBiz(new PositionBiz.OnListener() {
                    @Override
                    public void onSuccess() {
                        ToastUtil.show(OAHRResumeDetailActivity.this,"到岗失败");
                        if(!TextUtils.isEmpty(companyId)){
                            mGetReciverResumeInfo.request(companyId,resumeid);
                        }else {
                            mGetReciverResumeInfo.request(DaoSharedPreferences.getInstance().getCompanyId(), resumeid);

                        }
                    }

                    @Override
                    public void onFail(String error, int errno) {
                        ToastUtil.show(OAHRResumeDetailActivity.this, error);
                    }
                });
                positionRemoveBiz.request(resumeid, 2);
                break;
            case R.id.success_rl:
                // Confirms the arrival with code 1. Like fail_rl, it reloads the detail on success
                // so the status image changes, and shows the server's message on failure.
                PositionBiz positionBiz = new PositionBiz(new PositionBiz.OnListener() {
                    @Override
                    public void onSuccess() {
                        ToastUtil.show(OAHRResumeDetailActivity.this,"确认到岗");
                        if(!TextUtils.isEmpty(companyId)){
                            mGetReciverResumeInfo.request(companyId,resumeid);
                        }else {
                            mGetReciverResumeInfo.request(DaoSharedPreferences.getInstance().getCompanyId(), resumeid);

                        }
                    }

                    @Override
                    public void onFail(String error, int errno) {
                        ToastUtil.show(OAHRResumeDetailActivity.this, error);
                    }
                });
                positionBiz.request(resumeid, 1);
                break;
            case R.id.transfer_invite_rl:
                // Opens the transfer screen for this resume. onResume reloads the detail when the
                // user comes back.
                intent = new Intent(OAHRResumeDetailActivity.this, OAHRResumeTransferActivity.class);
                intent.putExtra("extra:id", mReciverResumeDetailBean.getId());
                startActivity(intent);
                break;
            case R.id.refuse_resume_rl:
                // Opens the refuse screen for this resume, which is reloaded the same way on
                // return.
                intent = new Intent(OAHRResumeDetailActivity.this, OAHRResumeSendRefuseActivity.class);
                intent.putExtra("extra:id", mReciverResumeDetailBean.getId());
                startActivity(intent);
                break;
            case R.id.resume_user_head_div:
                // Tapping the avatar opens the candidate's personal page, keyed by the bean's
                // member id.
                Intent intent1 = new Intent(mContext, PersonalMainPageAcivity.class);
                intent1.putExtra(IntentConfig.MEMBER_ID, mReciverResumeDetailBean.getMember_id());
                mContext.startActivity(intent1);
                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        if(ispause){
            ispause = false;
            if(!TextUtils.isEmpty(companyId)){
                mGetReciverResumeInfo.request(companyId,resumeid);
            }else {
                mGetReciverResumeInfo.request(DaoSharedPreferences.getInstance().getCompanyId(), resumeid);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        ispause = true;
    }

    /**
     * ACTION_CALL dials the resume's phone number right away instead of opening the dialer, which
     * is why the CALL_PHONE check comes first.
     */
    private void callPhone() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + mReciverResumeDetailBean.getResume_info().getPhone());
        intent.setData(data);
        startActivity(intent);
    }

    /**
     * Runtime permissions exist only from API 23 on, so older versions return true. From API 23
     * on, the result of PermissionUtils.checkPermission with request code 0 decides.
     */
    private boolean checkCallPhonePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!PermissionUtils.checkPermission(this, Manifest.permission.CALL_PHONE, 0)) {
                return false;
            }
        }
        return true;

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            callPhone();
        }
    }
}
