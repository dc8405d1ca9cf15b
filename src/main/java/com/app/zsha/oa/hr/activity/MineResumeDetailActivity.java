/*
 * Shows one person's resume. The data comes either as a ResumeDetailBean passed in the intent or,
 * when only a member id is given, from GetMineResumeBiz. updatview fills the header text views,
 * loads four adapters that take turns in one RecyclerView as the tabs are clicked, and hands
 * pictures and files to two child fragments through a polling thread and the main-thread handler.
 * A separate member-detail request fills mMemberDetail, which decides how tapping the person row
 * opens a chat. The order matters: findView creates the views and fragments that initialize,
 * updatview and onClick all use.
 */
package com.app.zsha.oa.hr.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.zsha.R;
import com.app.zsha.activity.PersonalMainPageAcivity;
import com.app.zsha.adapter.EducationalExperienceAdapter;
import com.app.zsha.adapter.JobExpectationAdapter;
import com.app.zsha.adapter.ProjectExperienceAdapter;
import com.app.zsha.adapter.WorkExperienceAdapter;
import com.app.zsha.bean.MemberDetail;
import com.app.zsha.bean.UserInfo;
import com.app.zsha.biz.GetMemberDetailNewBiz;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.oa.fragment.UploadAnnexFragment;
import com.app.zsha.oa.fragment.UploadPictureFragment;
import com.app.zsha.oa.hr.bean.ResumeDetailBean;
import com.app.zsha.oa.hr.biz.GetMineResumeBiz;
import com.app.zsha.shop.activity.ShareGoodsDetailActivity;
import com.app.zsha.utils.GlideUtil;
import com.app.zsha.utils.IntentConfig;
import com.app.zsha.utils.NameShowUtil;
import com.app.zsha.utils.TitleBuilder;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.Locale;

/**
 * Combines the resume header, tabbed experience lists, picture and attachment fragments, sharing,
 * and the chat entry in one screen.
 */
public class MineResumeDetailActivity extends BaseFragmentActivity implements View.OnClickListener {



    private RecyclerView mRecyclerView;
    private TextView mIntentiontv;
    private TextView mWorkExperiencetv;
    private TextView mProjectExperiencetv;
    private TextView mEducationExperiencetv;

    private GetMineResumeBiz mGetMineResumeBiz;
    private ResumeDetailBean mDetailBean;

    private TextView mUseEthnictv;
    private TextView mUserMarrytv;
    private TextView mUserExperiencetv;
    private TextView mUserEducationtv;
    private TextView mUserSalarytv;
    private TextView mUserContenttv;
    private TextView mUserStatustv;
    private ImageView mheadiv;
    private TextView mResumeUserNametv;
    private TextView mWorkStatustv;
    private UploadAnnexFragment mAnnexFragment;
    private UploadPictureFragment mPictureFragment;

    private UploadPictureFragment.onFragmentCreateListener mpiclistener;
    /**
     * Static, so these hold the values from the most recently initialized instance. They default
     * to false when the intent lacks the extras.
     */
    public static boolean mPermission;
    public static boolean mReadPermission;
    private JobExpectationAdapter jobExpectationAdapter;
    private WorkExperienceAdapter workExperienceAdapter;
    private ProjectExperienceAdapter projectExperienceAdapter;
    private EducationalExperienceAdapter educationalExperienceAdapter;
    /**
     * Passed to the annex fragment while it is created (still false then) and again later. It is
     * set to true only in initialize's branch that has neither a bean nor a member id.
     */
    private boolean iscanupannex = false;
    private View emptyView;
private TextView mCurrentNameResumeTv, mWorkYearTv, mBirthdayTv, mSexTv;

/**
 * Read from IntentConfig.MEMBER_ID. It decides whether the person row is shown and which member's
 * resume and member detail are requested. It is also passed on to the personal page.
 */
private String merberId;

    private LinearLayout contentPersonLayout;
    private MemberDetail mMemberDetail;

    /**
     * Volatile because the polling thread in updatview reads and clears these flags while
     * onDestroy clears them on the main thread. Without volatile, the loop might never see the
     * other thread's write. They are never set back to true, so fragment data is handed over at
     * most once per activity.
     */
    private volatile boolean picrunning = true;
    private volatile boolean annexrunning = true;
    /**
     * Created in initialize, so it is bound to that thread's looper. The polling thread posts
     * through it so that fragment methods run there and not on the background thread.
     */
    private Handler handler =null;
    @Override
    protected void onCreate(Bundle savedInstanceState, String mTag) {
        setContentView(R.layout.activity_mine_resume_detail);
        new TitleBuilder(this).setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this)
                .setRightImage(R.drawable.zhuanfa_visitor_pass).setRightOnClickListener(this).setTitleText("简历详情").build();
    }

    @Override
    protected void findView() {
        emptyView = findViewById(R.id.empty_view);
        contentPersonLayout = findViewById(R.id.content_person_layout);
        mheadiv = findViewById(R.id.resume_user_head_iv);
        mResumeUserNametv = findViewById(R.id.resume_user_name_tv);
        mWorkStatustv = findViewById(R.id.resume_work_status_tv);
        mCurrentNameResumeTv = findViewById(R.id.current_position_tv);
        mUserExperiencetv = findViewById(R.id.resume_user_experience_tv);
        mUserEducationtv = findViewById(R.id.resume_user_education_tv);
        mUserSalarytv = findViewById(R.id.resume_user_salary_tv);
        mUserContenttv = findViewById(R.id.resume_user_details);
        mUserStatustv = findViewById(R.id.resume_user_status_tv);
        mWorkYearTv = findViewById(R.id.work_age_year);
        mBirthdayTv = findViewById(R.id.birthday_tv);
        mSexTv = findViewById(R.id.sex_tv);

        mIntentiontv = findViewById(R.id.resume_job_title_tv);

        mWorkExperiencetv = findViewById(R.id.resume_experience_title_tv);


        mProjectExperiencetv = findViewById(R.id.resume_project_title_tv);


        mEducationExperiencetv = findViewById(R.id.resume_education_title_tv);
        mIntentiontv.setOnClickListener(this);
        mWorkExperiencetv.setOnClickListener(this);
        mProjectExperiencetv.setOnClickListener(this);
        mEducationExperiencetv.setOnClickListener(this);
        mUseEthnictv = findViewById(R.id.resume_user_useethnic_tv);
        mUserMarrytv = findViewById(R.id.resume_user_marry_tv);

        mRecyclerView = findViewById(R.id.recyclerview);
        // Turning off vertical scrolling keeps the list from taking vertical drags for itself, so
        // the list cannot scroll on its own.
        LinearLayoutManager layoutManager = new LinearLayoutManager(MineResumeDetailActivity.this) {
            @Override
            public boolean canScrollVertically() {
                // the list itself never scrolls vertically
                return false;
            }
        };
        mRecyclerView.setLayoutManager(layoutManager);

        mheadiv.setOnClickListener(this);
        // The fragments are created here and their transactions committed. They are attached only
        // later, which is why updatview waits for isVisible instead of using them directly.
        addAnnexFragment();
        addPicturerFragment();
        setViewsOnClick(this, contentPersonLayout);
        // The job intention tab starts selected, matching updatview, which puts
        // jobExpectationAdapter into the RecyclerView first.
        setTvSelect(mIntentiontv);

    }

    @Override
    protected void initialize() {
        // Created here before updatview can run, whether updatview is called directly below or
        // later from the resume callback, so the polling thread always has a handler to post to.
        handler = new Handler();
        mPermission = getIntent().getBooleanExtra("extra:permission", false);
        mReadPermission = getIntent().getBooleanExtra("extra:read_permission", false);
        mDetailBean = getIntent().getParcelableExtra("extra:info");
        merberId = getIntent().getStringExtra(IntentConfig.MEMBER_ID);
        // With no member id, the person row is hidden and no member detail is fetched.
        // mMemberDetail then stays null, and a click on the row returns early.
        if (TextUtils.isEmpty(merberId)) {
            contentPersonLayout.setVisibility(View.GONE);
        } else {
            contentPersonLayout.setVisibility(View.VISIBLE);
            getMemberDetailNewBiz();
        }
        // There are three cases: a passed bean is shown at once; with only a member id, the resume
        // is requested and shown in mineReumeCallBack; with neither, both fragments get null data
        // and attachment upload is enabled.
        if (mDetailBean != null) {
            updatview();
        } else {
            if (!TextUtils.isEmpty(merberId)) {
            getResumeDetailBean();
            } else {
                mPictureFragment.setDetailData(null);
                iscanupannex = true;
                mAnnexFragment.setDetailData(null);
                mAnnexFragment.setcanUpAnnex(iscanupannex);
            }
        }

    }


    /**
     * Fills every resume view from mDetailBean, so mDetailBean must be non-null. It is called from
     * initialize when the bean came with the intent, or from onSuccess after the request.
     */
    private void updatview(){
        UserInfo mUserInfo = DaoSharedPreferences.getInstance().getUserInfo();
        // When the resume belongs to the logged-in user, the avatar and name come from the locally
        // stored UserInfo instead of the bean.
        if (mUserInfo.member_id.equals(mDetailBean.getMember_id())) {

            GlideUtil.getImageViewRound(this, mheadiv, mUserInfo.avatar, 3);
            mResumeUserNametv.setText(mUserInfo.name);
        } else {
            GlideUtil.getImageViewRound(this, mheadiv, mDetailBean.getAvatar(), 3);
            mResumeUserNametv.setText(mDetailBean.getName());
        }
        // An empty company hides both the status line and the job line. Nothing here makes them
        // visible again.
        if (!TextUtils.isEmpty(mDetailBean.getCurrent_company())) {

            mWorkStatustv.setText("现任  " + mDetailBean.getCurrent_company());
            mCurrentNameResumeTv.setText(mDetailBean.getCurrent_job());

        } else {
            mWorkStatustv.setVisibility(View.GONE);
            mCurrentNameResumeTv.setVisibility(View.GONE);
        }
        // A year_work of "3" shows as "3年". An empty or null value shows as an empty string.
        mWorkYearTv.setText(TextUtils.isEmpty(mDetailBean.getYear_work()) ? "" : mDetailBean.getYear_work()+"年");
        if (!TextUtils.isEmpty(mDetailBean.getGender())) {

            // Gender codes 0, 1 and 2 map to secret, male and female. Any other non-empty code
            // leaves the text as it was.
            if (mDetailBean.getGender().equals("0")) {
                mSexTv.setText("保密");
            } else if(mDetailBean.getGender().equals("1")){
                mSexTv.setText("男");
            } else if(mDetailBean.getGender().equals("2")) {
                mSexTv.setText("女");
            }

        } else {
            mSexTv.setText("");
        }

        // The first four characters are taken as the year and everything from index 5 as the rest.
        // For example, "1990-05" becomes "1990年05月", and "1990-05-12" becomes "1990年05-12月".
        mBirthdayTv.setText(TextUtils.isEmpty(mDetailBean.getBirth_date()) ? "" : mDetailBean.getBirth_date().substring(0,4) + "年" + mDetailBean.getBirth_date().substring(5)+"月");
        mUseEthnictv.setText(mDetailBean.getNational());
        // "0" shows as secret and "1" as married. Any other value, including an empty string,
        // shows as unmarried.
        mUserMarrytv.setText(mDetailBean.getMarital_status().equals("0") ? "保密" : mDetailBean.getMarital_status().equals("1") ? "已婚" : "未婚");
        // Education, years of experience and salary are each hidden when empty, but their text is
        // still set.
        mUserEducationtv.setVisibility(TextUtils.isEmpty(mDetailBean.getCurrent_education()) ? View.GONE :View.VISIBLE);
        mUserEducationtv.setText(mDetailBean.getCurrent_education());
        mUserExperiencetv.setVisibility(TextUtils.isEmpty(mDetailBean.getCurrent_year_work()) ? View.GONE : View.VISIBLE);
        mUserExperiencetv.setText(mDetailBean.getCurrent_year_work());
        mUserSalarytv.setVisibility(TextUtils.isEmpty(mDetailBean.getSalary_name()) ? View.GONE :View.VISIBLE);
        mUserSalarytv.setText(mDetailBean.getSalary_name());
        mUserContenttv.setText(mDetailBean.getStrength());
        mUserStatustv.setText(mDetailBean.getJob_status_name());

        final ScrollView scrollview = findViewById(R.id.resume_scrollview);
        // Returns the enclosing scroll view to the top after its content has been refilled.
        scrollview.scrollTo(0,0);
        // Fragment transactions from findView are committed asynchronously, so this thread polls
        // until each fragment reports visible and then hands its data to the main thread through
        // handler. The loop ends once both flags have been cleared, by the fragments or by onDestroy.
        new Thread() {
            @Override
            public void run() {
                while (picrunning || annexrunning) {
                    // The picture flag is cleared before posting and the annex flag after. Both
                    // happen inside this single thread's loop, so each post is made only once
                    // either way. The runnables read mDetailBean when they run on the main thread,
                    // not when they are posted.
                    if (picrunning && mPictureFragment.isVisible()) {
                        picrunning = false;
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                mPictureFragment.setDetailData(mDetailBean.getPics());
                            }
                        });
                    }
                    if (annexrunning && mAnnexFragment.isVisible()) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                mAnnexFragment.setcanUpAnnex(iscanupannex);
                                mAnnexFragment.setDetailData(mDetailBean.getFiles());
                            }
                        });
                        annexrunning = false;
                    }
                }
            }
        }.start();

        // Adapters are created on first use, and the job adapter is attached to match the selected
        // tab. Then each list from the bean is added to its own adapter, so switching tabs in
        // onClick needs no further loading.
        initAdapter();
        mRecyclerView.setAdapter(jobExpectationAdapter);
        jobExpectationAdapter.addAll(mDetailBean.getIntention_list());
        workExperienceAdapter.addAll(mDetailBean.getExperience_list());
        projectExperienceAdapter.addAll(mDetailBean.getProgram_list());
        educationalExperienceAdapter.addAll(mDetailBean.getEducation_list());

    }
    /**
     * Creates each adapter only if it is still null. Repeated calls therefore reuse the same
     * adapters and whatever they already hold.
     */
    private void initAdapter(){

        if (jobExpectationAdapter == null) {
            jobExpectationAdapter = new JobExpectationAdapter(this);
        }
        if (workExperienceAdapter == null) {
            workExperienceAdapter = new WorkExperienceAdapter(this);
        }
        if (projectExperienceAdapter == null) {
            projectExperienceAdapter = new ProjectExperienceAdapter(this);
        }
        if (educationalExperienceAdapter == null) {
            educationalExperienceAdapter = new EducationalExperienceAdapter(this);
        }

    }

    /**
     * Runs from findView, before initialize, so iscanupannex is still false here. initialize sets
     * it again when the screen has no data.
     */
    private void addAnnexFragment() {
        mAnnexFragment = UploadAnnexFragment.newInstance();
        mAnnexFragment.setcanUpAnnex(iscanupannex);
        getSupportFragmentManager().beginTransaction().add(R.id.annexpicker_fragment, mAnnexFragment).commit();
    }

    private void addPicturerFragment() {
        mPictureFragment = UploadPictureFragment.newInstance();
        mPictureFragment.setmIsToCrop(false);
        // The picture fragment accepts at most 5 pictures and does not crop them.
        mPictureFragment.setMaxPicNum(5);
        getSupportFragmentManager().beginTransaction().add(R.id.picturer_fragment, mPictureFragment).commit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                finish();
                break;
            // The share screen receives the resume owner's member id, avatar and name, so
            // nothing is shared until mDetailBean is loaded.
            case R.id.iv_right:
                if (mDetailBean == null) break;
                Intent intentshare = new Intent(this, ShareGoodsDetailActivity.class);
                intentshare.putExtra("extra:is_share_app", true);
                intentshare.putExtra("share_id",mDetailBean.getMember_id());
                intentshare.putExtra("share_url_","#/pages/shareResume/shareResume");
                intentshare.putExtra("extra:share_url","");
                intentshare.putExtra("extra:share_image_url",mDetailBean.getAvatar());
                intentshare.putExtra("extra:share_title","个人简历");
                intentshare.putExtra("extra:share_content",mDetailBean.getName() + "个人简历");
                // Sets a fade animation for the share screen that is started next.
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                startActivity(intentshare);
                break;
            // Each tab marks itself selected and shows its own list. If that list is empty, only the
            // empty view is shown.
            case R.id.resume_job_title_tv:
                setTvSelect(mIntentiontv);
                mRecyclerView.setAdapter(jobExpectationAdapter);
                if (jobExpectationAdapter.getSize() > 0) {
                    emptyView.setVisibility(View.GONE);
                } else {

                    emptyView.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.resume_experience_title_tv:
                setTvSelect(mWorkExperiencetv);
                mRecyclerView.setAdapter(workExperienceAdapter);
                if (workExperienceAdapter.getSize() > 0) {
                    emptyView.setVisibility(View.GONE);
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                }

                break;
            case R.id.resume_project_title_tv:
                setTvSelect(mProjectExperiencetv);
                mRecyclerView.setAdapter(projectExperienceAdapter);
                if (projectExperienceAdapter.getSize() > 0) {
                    emptyView.setVisibility(View.GONE);
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                }

                break;
            case R.id.resume_education_title_tv:
                setTvSelect(mEducationExperiencetv);
                mRecyclerView.setAdapter(educationalExperienceAdapter);
                if (educationalExperienceAdapter.getSize() > 0) {
                    emptyView.setVisibility(View.GONE);
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                }
                break;
            // Opens the personal page for merberId. The value is passed as read from the intent
            // and may be null when the intent had no member id.
            case R.id.resume_user_head_iv:
                Intent intent = new Intent(this, PersonalMainPageAcivity.class);
                intent.putExtra(IntentConfig.MEMBER_ID, merberId);
                startActivity(intent);
                break;
            // Chat routing works like this: a friend whose black_status is "1", or any non-friend,
            // gets a conversation URI with extra:isFriend set to "0". A friend with any other
            // black_status goes through RongIM.startPrivateChat. For example, friend == 0 takes
            // the URI path no matter what black_status is.
            case R.id.content_person_layout:
                if (mMemberDetail == null) {
                    return;
                }
                if (mMemberDetail.friend == 1) {
                    if (!TextUtils.isEmpty(mMemberDetail.black_status) && mMemberDetail.black_status.equals("1")) {
                        if (mMemberDetail != null) {
                            Uri uri = Uri.parse("rong://" + mContext.getApplicationInfo().packageName).buildUpon()
                                    .appendPath("conversation").appendPath(Conversation.ConversationType.PRIVATE.getName().toLowerCase(Locale.US))
                                    .appendQueryParameter("targetId", mMemberDetail.member.member_id).appendQueryParameter("title", mMemberDetail.member.nickname)
                                    .appendQueryParameter("extra:isFriend", "0")
                                    .build();
                            // An ACTION_VIEW intent carrying this URI leaves it to whichever
                            // activity handles the rong scheme to open the conversation.
                            mContext.startActivity(new Intent("android.intent.action.VIEW", uri));
                        }
                    } else {
                        if (mMemberDetail.member != null) {
                            // NameShowUtil.showOthersName works out the display name from name and
                            // nickname; the result becomes the chat title.
                            String nikeName = NameShowUtil.showOthersName(mMemberDetail.member.name, mMemberDetail.member.nickname);
                            RongIM.getInstance().startPrivateChat(mContext, mMemberDetail.member.member_id, nikeName);
                        }
                    }
                } else{
                    if (mMemberDetail != null) {
                        Uri uri = Uri.parse("rong://" + mContext.getApplicationInfo().packageName).buildUpon()
                                .appendPath("conversation").appendPath(Conversation.ConversationType.PRIVATE.getName().toLowerCase(Locale.US))
                                .appendQueryParameter("targetId", mMemberDetail.member.member_id).appendQueryParameter("title", mMemberDetail.member.nickname)
                                .appendQueryParameter("extra:isFriend", "0")
                                .build();
                        mContext.startActivity(new Intent("android.intent.action.VIEW", uri));
                    }

                }
                break;
        }
    }

    /**
     * Clears all four tabs and then selects the given one, so exactly one tab is selected after
     * each call.
     */
    private void setTvSelect(TextView tv) {
        mIntentiontv.setSelected(false);
        mWorkExperiencetv.setSelected(false);
        mProjectExperiencetv.setSelected(false);
        mEducationExperiencetv.setSelected(false);
        tv.setSelected(true);
    }



    /**
     * Creates the request object once with mineReumeCallBack and asks for merberId's resume. The
     * result arrives in onSuccess.
     */
    private  void getResumeDetailBean() {
        if (mGetMineResumeBiz == null) {
            mGetMineResumeBiz = new GetMineResumeBiz(mineReumeCallBack);
        }
        mGetMineResumeBiz.request(merberId);
    }
    GetMineResumeBiz.OnListener mineReumeCallBack = new GetMineResumeBiz.OnListener() {
        @Override
        public void onSuccess(ResumeDetailBean bean) {
            // A null bean is ignored and a failure does nothing. In either case the header stays
            // unfilled, the fragments get no data, and sharing is blocked because mDetailBean
            // stays null.
            if (bean != null) {
                mDetailBean = bean;
                updatview();
            }
        }

        @Override
        public void onFail(String message, int code) {

        }
    };

    private GetMemberDetailNewBiz memberDetailNewBiz;
    /**
     * Fetches member details for merberId only to support the person-row click. Success just
     * stores the result, and a failure leaves mMemberDetail null.
     */
    private void getMemberDetailNewBiz() {
        if (memberDetailNewBiz == null) {
            memberDetailNewBiz = new GetMemberDetailNewBiz(getMemberDetailCallBack);
        }
        memberDetailNewBiz.request(merberId);
    }
    GetMemberDetailNewBiz.OnGetMemberListener getMemberDetailCallBack = new GetMemberDetailNewBiz.OnGetMemberListener() {
        @Override
        public void onGetSuccess(MemberDetail memberDetail) {
            mMemberDetail = memberDetail;
        }

        @Override
        public void onGetFail(String message, int code) {

        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the fragment polling of updatview, whose fragments never become visible once the screen is gone.
        picrunning = false;
        annexrunning = false;
    }


}
