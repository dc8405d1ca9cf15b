/*
 * Shows one member's work orders in a swiping tab strip whose size depends on the request type
 * from the launching intent. initialize reads the extras and appends a type-specific suffix to the
 * member's name for the title. It then builds either four tabs backed by the complete, pass,
 * unpass and time-out fragments, or two tabs backed only by pass and unpass. pageIndex translates
 * a pager position into the four-tab order, so onPageSelected and onResume share one dispatch to
 * the fragment's setRefresh. The request type and checked user id are exposed through public
 * getters.
 */
package com.app.zsha.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.common.SlidePagerCommon;
import com.app.zsha.R;
import com.app.zsha.oa.fragment.OATaskMemberCompleteFragment;
import com.app.zsha.oa.fragment.OATaskMemberPassFragment;
import com.app.zsha.oa.fragment.OATaskTimeOutFragment;
import com.app.zsha.oa.fragment.OATaskUnPassFragment;
import com.app.zsha.utils.TitleBuilder;

/**
 * 成员工单列表，请求类型 "1" 和 "6" 显示四个分页，其余只显示两个
 */
public class OATaskMemberTypeAListActivity extends BaseFragmentActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    private SlidePagerCommon mSlidePagerCommon;

    private OATaskMemberCompleteFragment mCompleteFragment;
    private OATaskMemberPassFragment mPassFragment;
    private OATaskUnPassFragment mUnPassFragment;
    private OATaskTimeOutFragment mTimeOutFragment;

    private boolean isPermission;

    private String mRequestType = null;
    private String mCheckedUserId = null;
    private ViewPager mViewPage;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oa_task_member_typea_activity);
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

            // Types "1", "2", "5" and "6" each add their own suffix; any other type leaves the
            // bare name as the title. The name and type extras must both be present, since the
            // name seeds the builder and the type is compared with equals here and again below,
            // outside the intent check.
            StringBuilder builder1 = new StringBuilder(name);
            if (mRequestType.equals("1")) {
                builder1.append("发布的工单");
            } else if (mRequestType.equals("2")) {
                builder1.append("接收的工单");
            } else if (mRequestType.equals("5")) {
                builder1.append("审核过的工单");
            } else if (mRequestType.equals("6")) {
                builder1.append("被审核的工单");
            }

            builder.setTitleText(builder1.toString());
        }

        mCompleteFragment = new OATaskMemberCompleteFragment();
        mPassFragment = new OATaskMemberPassFragment();
        mUnPassFragment = new OATaskUnPassFragment();
        mTimeOutFragment = new OATaskTimeOutFragment();

        mSlidePagerCommon = new SlidePagerCommon(this);
        mViewPage = (ViewPager) findViewById(R.id.view_pager);

        mSlidePagerCommon.setOnPageChangeListener(this);

        // The weight sum matches the number of visible tabs, so the tabs and the cursor share the
        // row equally: it is 4 for types "6" and "1", and 2 in the other branch.
        if (mRequestType.equals("6") || mRequestType.equals("1")) {

            LinearLayout cursor_ll = (LinearLayout) findViewById(R.id.cursor_ll);
            cursor_ll.setWeightSum(4);

            mSlidePagerCommon.addSlideRadioId((RadioGroup) findViewById(R.id.radio_group),
                    R.id.task_type1_rb, R.id.task_type2_rb, R.id.task_type3_rb, R.id.task_type4_rb);
            mSlidePagerCommon.addCursor((ImageView) findViewById(R.id.cursor_iv),
                    findViewById(R.id.task_type1_rl), findViewById(R.id.task_type2_rl),
                    findViewById(R.id.task_type3_rl), findViewById(R.id.task_type4_rl));
            mSlidePagerCommon.buildViewPager(getSupportFragmentManager(), mViewPage, mCompleteFragment,
                    mPassFragment, mUnPassFragment, mTimeOutFragment);
        } else {

            LinearLayout cursor_ll = (LinearLayout) findViewById(R.id.cursor_ll);
            cursor_ll.setWeightSum(2);

            // Only the middle two tabs are registered and tabs 1 and 4 are hidden, so pager
            // position 0 is the pass fragment and position 1 is the unpass fragment.
            mSlidePagerCommon.addSlideRadioId((RadioGroup) findViewById(R.id.radio_group),
                    R.id.task_type2_rb, R.id.task_type3_rb);
            findViewById(R.id.task_type1_rl).setVisibility(View.GONE);
            findViewById(R.id.task_type4_rl).setVisibility(View.GONE);

            mSlidePagerCommon.addCursor((ImageView) findViewById(R.id.cursor_iv), findViewById(R.id.task_type2_rl), findViewById(R.id.task_type3_rl));
            mSlidePagerCommon.buildViewPager(getSupportFragmentManager(), mViewPage, mPassFragment, mUnPassFragment);
        }
    }

    public String getmRequestType() {
        return mRequestType;
    }

    /**
     * Like getmRequestType, returns the value read from the intent in initialize, which is null
     * before then.
     */
    public String getmCheckedUserId() {
        return mCheckedUserId;
    }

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

    /**
     * Returns the four-tab index for a pager position. It is unchanged in four-tab mode and
     * shifted by one in two-tab mode, so position 0 gives 1 (pass) and position 1 gives 2
     * (unpass); in that mode index 0 (complete) and index 3 (time-out) are never reached.
     */
    private int pageIndex(int position) {
        if (mRequestType.equals("6") || mRequestType.equals("1")) {
            return position;
        }
        return position + 1;
    }

    @Override
    public void onPageSelected(int position) {

        // Positions are mapped to the four-page order of the first branch.
        position = pageIndex(position);
        if (position == 0) {
            mCompleteFragment.setRefresh();
        } else if (position == 1) {
            mPassFragment.setRefresh();
        } else if (position == 2) {
            mUnPassFragment.setRefresh();
        } else if (position == 3) {
            mTimeOutFragment.setRefresh();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume reloads the page now shown, as selecting it does.
        onPageSelected(mViewPage.getCurrentItem());
    }
}
