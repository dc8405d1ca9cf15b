/*
 * Shows one member's reviewed work orders in two tabs, a passed list first and a returned list
 * second. Each tab is an OATaskPassFragment built with the same member id and permission flag, and
 * the two differ only in their target_id argument. TitleBuilder sets up the title and back button.
 * SlidePagerCommon links the radio tabs and the cursor to the ViewPager. The visible tab's
 * fragment is told to refresh whenever a page is selected and whenever the activity resumes.
 */
package com.app.zsha.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.common.SlidePagerCommon;
import com.app.zsha.R;
import com.app.zsha.oa.fragment.OATaskPassFragment;
import com.app.zsha.utils.TitleBuilder;

/**
 * 工单通过打回列表
 */
public class OATaskPassOrNotActivity extends BaseFragmentActivity implements View.OnClickListener,
        ViewPager.OnPageChangeListener {


    private SlidePagerCommon mSlidePagerCommon;
    private ViewPager mViewPage;
    /**
     * Member id from the launching intent, passed to both fragments as extra:member_id; it is null
     * when the intent carries no such extra.
     */
    private String mCheckedUserId;

    /**
     * Both tab fragments are created in initialize, and onPageSelected and onResume call into
     * them.
     */
    private OATaskPassFragment mPassFragment;
    private OATaskPassFragment mUnPassFragment;

    @Override
    protected void findView() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState, String extra) {
        setContentView(R.layout.oa_activity_task_pass);
    }

    @Override
    protected void initialize() {
        TitleBuilder titleBuilder = new TitleBuilder(this);
        String title = "";
        Intent intent = getIntent();
        if (intent != null) {
            mCheckedUserId = intent.getStringExtra("extra:task_member_user_id");
            // The title is the member's name followed by a fixed suffix; it stays empty when there
            // is no intent.
            title = intent.getStringExtra("extra:task_member_user_name") + "被审核的工单";
        }
        boolean permission = intent.getBooleanExtra("extra:permission", false);
        titleBuilder.setLeftText(R.string.back)
                .setLeftOnClickListener(this)
                .setTitleText(title)
                .build();


        //通过
        mPassFragment = new OATaskPassFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putString("extra:member_id", mCheckedUserId);
        // The two tabs' arguments differ only in target_id, "3" here and "6" for the second
        // fragment.
        bundle1.putString("extra:target_id", "3");
        bundle1.putBoolean("extra:permission", permission);
        mPassFragment.setArguments(bundle1);


        //打回
        mUnPassFragment = new OATaskPassFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putString("extra:member_id", mCheckedUserId);
        bundle2.putString("extra:target_id", "6");
        bundle2.putBoolean("extra:permission", permission);
        mUnPassFragment.setArguments(bundle2);


        //设置顶部tab下划线
        mSlidePagerCommon = new SlidePagerCommon(this);
        mSlidePagerCommon.addSlideRadioId((RadioGroup) findViewById(R.id.radio_group),
                R.id.task_type1_rb, R.id.task_type2_rb);
        mSlidePagerCommon.addCursor((ImageView) findViewById(R.id.cursor_iv),
                findViewById(R.id.task_type1_rl), findViewById(R.id.task_type2_rl));

        mViewPage = (ViewPager) findViewById(R.id.viewPage);
        // The fragments are passed in tab order, so page index 0 is the passed list and index 1
        // the returned list, which onPageSelected and onResume rely on.
        mSlidePagerCommon.buildViewPager(getSupportFragmentManager(),
                mViewPage, mPassFragment, mUnPassFragment);
        mSlidePagerCommon.setOnPageChangeListener(this);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The back text in the title bar closes the screen.
            case R.id.left_tv:
                finish();
                break;
            default:
        }
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Any index other than 0 goes to the second fragment, since the pager holds exactly two
        // pages.
        if (position == 0) {
            mPassFragment.setRefresh();

        } else {
            mUnPassFragment.setRefresh();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // On resume, only the tab currently shown is refreshed, so returning from another screen
        // reloads the visible list.
        int position = mViewPage.getCurrentItem();
        if (position == 0) {
            mPassFragment.setRefresh();
        } else {
            mUnPassFragment.setRefresh();
        }
    }
}
