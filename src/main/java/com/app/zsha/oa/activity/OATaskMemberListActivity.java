/*
 * Shows one member's work orders in four swiping tabs, titled with the member's name and the
 * request type taken from the launching intent. initialize reads the extras and builds the title
 * bar. It then wires the radio group, cursor and view pager through SlidePagerCommon, passing the
 * complete, pass, unpass and time-out fragments in that order. That order fixes pager positions 0
 * to 3, which onPageSelected and onResume use to pick the fragment whose setRefresh is called. The
 * request type and checked user id stay in fields and are handed out through public getters.
 */
package com.app.zsha.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.common.SlidePagerCommon;
import com.app.zsha.R;
import com.app.zsha.oa.fragment.OATaskMemberCompleteFragment;
import com.app.zsha.oa.fragment.OATaskMemberPassFragment;
import com.app.zsha.oa.fragment.OATaskTimeOutFragment;
import com.app.zsha.oa.fragment.OATaskUnPassFragment;
import com.app.zsha.utils.TitleBuilder;
import com.app.zsha.widget.BelowView;

public class OATaskMemberListActivity extends BaseFragmentActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    private SlidePagerCommon mSlidePagerCommon;

    private OATaskMemberCompleteFragment mCompleteFragment;
    private OATaskMemberPassFragment mPassFragment;
    private OATaskUnPassFragment mUnPassFragment;
    private OATaskTimeOutFragment mTimeOutFragment;

    private BelowView mBelowView;
    private ListView mPopupList;
    /**
     * Set from the permission extra, defaulting to false; only when true does the title bar get
     * the right-hand more icon.
     */
    private boolean isPermission;

    private String mRequestType = null;
    private String mCheckedUserId = null;
    private ViewPager mViewPage;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oa_task_member_activity);
    }

    @Override
    protected void findView() {

    }

    @Override
    protected void initialize() {
        TitleBuilder builder = new TitleBuilder(this);
        builder.setLeftText(R.string.back).setLeftOnClickListener(this).setTitleText(R.string.assigned_task).build();

        Intent intent = getIntent();
        if (null != intent) {
            isPermission = intent.getBooleanExtra("extra:permission", false);
            mRequestType = intent.getStringExtra("extra:task_member_attention_request_type");
            mCheckedUserId = intent.getStringExtra("extra:task_member_user_id");

            String name = intent.getStringExtra("extra:task_member_user_name");

            // Whenever an intent exists, the name and type extras are both expected to be present,
            // since the name seeds the builder and the type is compared with equals. Type "1"
            // relabels the pass and unpass tabs for orders the member published, and type "2"
            // relabels them for orders the member received. Any other type keeps the layout's
            // labels and adds no suffix.
            StringBuilder builder1 = new StringBuilder(name);
            if(mRequestType.equals("1"))
            {
                builder1.append("发布的工单");
                ((TextView)findViewById(R.id.task_my_pass_title_tv)).setText("审核过");
                ((TextView)findViewById(R.id.task_my_unpass_title_tv)).setText("拒核过");
            }else if(mRequestType.equals("2")){
                builder1.append("接收的工单");
                ((TextView)findViewById(R.id.task_my_pass_title_tv)).setText("被审核");
                ((TextView)findViewById(R.id.task_my_unpass_title_tv)).setText("被拒核");
            }

            builder.setTitleText(builder1.toString());

            if(isPermission){
                builder.setRightImage(R.drawable.oa_icon_more).setRightOnClickListener(this).build();
            }
        }

        mCompleteFragment = new OATaskMemberCompleteFragment();
        mPassFragment = new OATaskMemberPassFragment();
        mUnPassFragment = new OATaskUnPassFragment();
        mTimeOutFragment = new OATaskTimeOutFragment();


        mSlidePagerCommon = new SlidePagerCommon(this);

        // Radio ids, cursor anchors and fragments are all passed in the same tab order, so index n
        // of each refers to the same tab.
        mSlidePagerCommon.addSlideRadioId((RadioGroup) findViewById(R.id.radio_group),
                R.id.task_type1_rb, R.id.task_type2_rb, R.id.task_type3_rb, R.id.task_type4_rb);


        mSlidePagerCommon.addCursor((ImageView) findViewById(R.id.cursor_iv),
                findViewById(R.id.task_type1_rl), findViewById(R.id.task_type2_rl),
                findViewById(R.id.task_type3_rl), findViewById(R.id.task_type4_rl));

        mViewPage = (ViewPager) findViewById(R.id.view_pager);

        mSlidePagerCommon.buildViewPager(getSupportFragmentManager(), mViewPage, mCompleteFragment,
                mPassFragment, mUnPassFragment, mTimeOutFragment);

        mSlidePagerCommon.setOnPageChangeListener(this);
    }

    /**
     * Returns the type read from the intent in initialize, so it is null before initialize runs.
     */
    public String getmRequestType(){
        return mRequestType;
    }

    public String getmCheckedUserId(){ return mCheckedUserId; }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.left_tv) {
            finish();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Selecting a page reloads only that page's fragment; positions beyond 3 do nothing.
        if(position == 0){
            mCompleteFragment.setRefresh();
        }else if(position == 1){
            mPassFragment.setRefresh();
        }else if(position == 2){
            mUnPassFragment.setRefresh();
        }else if(position == 3){
            mTimeOutFragment.setRefresh();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reads mViewPage, so initialize must have run before the first resume; refreshing the
        // visible tab makes a return to this screen show current data.
        if(mViewPage.getCurrentItem() == 0){
            mCompleteFragment.setRefresh();
        }else if(mViewPage.getCurrentItem() == 1){
            mPassFragment.setRefresh();
        }else if(mViewPage.getCurrentItem() == 2){
            mUnPassFragment.setRefresh();
        }else if(mViewPage.getCurrentItem() == 3){
            mTimeOutFragment.setRefresh();
        }
    }
}
