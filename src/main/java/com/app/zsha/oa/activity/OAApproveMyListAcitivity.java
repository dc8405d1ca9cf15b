/*
 * Shows two tabs of approvals in a swipeable pager. Position 0 holds the fragment of approvals
 * waiting on the user, and position 1 holds the passed ones. SlidePagerCommon ties the radio
 * group, the cursor and the pager together. The visible tab is refreshed when it is selected and
 * again each time the activity resumes. The tips text opens the new-message list, tagged as coming
 * from approvals.
 */
package com.app.zsha.oa.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.common.SlidePagerCommon;
import com.app.zsha.R;
import com.app.zsha.oa.fragment.OaApproveNeedMyFragment;
import com.app.zsha.oa.fragment.OaApprovePassFragment;
import com.app.zsha.utils.TitleBuilder;

/**
 * 我审批的
 */
public class OAApproveMyListAcitivity extends BaseFragmentActivity implements ViewPager.OnPageChangeListener,
        View.OnClickListener, AdapterView.OnItemClickListener {

    private SlidePagerCommon mSlidePagerCommon;
    private OaApproveNeedMyFragment mNeedFragment;
    private OaApprovePassFragment mPassFragment;

    private ViewPager mViewPage;
    private TextView msgtipstv;

    @Override
    protected void onCreate(Bundle savedInstanceState, String title) {
        setContentView(R.layout.activity_oa_approve_my);
        new TitleBuilder(this).setLeftText(R.string.back).setLeftOnClickListener(this)
                .setTitleText("我审批的").build();
    }

    @Override
    protected void findView() {
        msgtipstv = (TextView) findViewById(R.id.approve_new_tips_tv);
        msgtipstv.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        mPassFragment = OaApprovePassFragment.newInstance();
        mNeedFragment = OaApproveNeedMyFragment.newInstance();

        mSlidePagerCommon = new SlidePagerCommon(this);
        // The radio ids are given in the same order as the fragments passed to buildViewPager, so
        // each button selects its page.
        mSlidePagerCommon.addSlideRadioId((RadioGroup) findViewById(R.id.radio_group), R.id.approve_type1_rb, R.id.approve_type2_rb);

        mSlidePagerCommon.addCursor((ImageView) findViewById(R.id.cursor_iv),
                findViewById(R.id.approve_type1_rl),
                findViewById(R.id.approve_type2_rl));
        mViewPage = (ViewPager) findViewById(R.id.viewPage);
        // This order fixes the positions that onPageSelected and onResume test: 0 is the waiting
        // list, 1 is the passed list.
        mSlidePagerCommon.buildViewPager(getSupportFragmentManager(), mViewPage,
                mNeedFragment,
                mPassFragment);
        mSlidePagerCommon.setOnPageChangeListener(this);


    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Only the tab that becomes visible reloads; the other keeps its rows until it is shown.
        if (position == 0) {
            mNeedFragment.setRefresh();
        } else if (position == 1) {
            mPassFragment.setRefresh();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads whichever tab is showing, for example after coming back from the message list.
        if (mViewPage.getCurrentItem() == 0) {
            mNeedFragment.setRefresh();
        } else if (mViewPage.getCurrentItem() == 1) {
            mPassFragment.setRefresh();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_tv:
                finish();
                break;
            case R.id.approve_new_tips_tv:
                Bundle bundles = new Bundle();
                // FROM_APPROVE tells the message list which section opened it.
                bundles.putInt("extra:from_where", OANewMessageListActivity.FROM_APPROVE);
                startActivityForResult(OANewMessageListActivity.class, bundles, 256);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        new Bundle();
    }
}
