/*
 * Hosts a three-page task screen: a ViewPager driven by a SlidePagerCommon helper holds the
 * created, received and notified task fragments, with a radio group and a sliding cursor as tabs.
 * initialize builds the title bar, the popup menu and the pager. Selecting a page refreshes that
 * page's fragment, and every resume refreshes all three. A permission flag from the launching
 * intent decides whether the title gets a "more" icon that opens the popup, and the flag is passed
 * on to the history statistics screen. Public setters toggle the per-tab new-message badges and
 * the unread-count tip.
 */
package com.app.zsha.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.common.SlidePagerCommon;
import com.app.zsha.R;
import com.app.zsha.oa.biz.OARosterDetailsBiz;
import com.app.zsha.oa.fragment.OAMyNotityTaskFragment;
import com.app.zsha.oa.fragment.OAMyReciveTaskFragment;
import com.app.zsha.oa.fragment.OAMycreateTaskFragment;
import com.app.zsha.utils.TitleBuilder;
import com.app.zsha.widget.BelowView;

import java.util.ArrayList;
import java.util.List;

/**
 * OA 工单信息,
 */
public class TaskActivity extends BaseFragmentActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    private ImageView mCreateTag, mReceiveTag, mNotityTag;
    private TextView msgtipstv, mSubminttv;

    private SlidePagerCommon mSlidePagerCommon;

    private OAMycreateTaskFragment mCreateTaskFragment;
    private OAMyReciveTaskFragment mReciveTaskFragment;
    private OAMyNotityTaskFragment mNotityTaskFragment;
    private BelowView mBelowView;
    private ViewPager mViewPage;
    private ListView mPopupList;
    private OARosterDetailsBiz mOaRosterDetailsBiz;
    /**
     * Read from the "extra:permission" intent extra and stays false when the extra or the intent
     * is missing. It gates the title's more icon and is forwarded unchanged to
     * TaskHistoryCountActivity.
     */
    private boolean isPermission = false;

    @Override
    protected void onCreate(Bundle savedInstanceState, String extra) {
        setContentView(R.layout.oa_task_activity);

    }

    @Override
    protected void findView() {
        mCreateTag = (ImageView) findViewById(R.id.task_type1_new_message_tag);
        mReceiveTag = (ImageView) findViewById(R.id.task_type2_new_message_tag);
        mNotityTag = (ImageView) findViewById(R.id.task_type3_new_message_tag);

        msgtipstv = (TextView) findViewById(R.id.task_new_tips_tv);
        msgtipstv.setOnClickListener(this);
        mSubminttv = (TextView) findViewById(R.id.submit);
        mSubminttv.setOnClickListener(this);

    }

    @Override
    protected void initialize() {
        TitleBuilder title = new TitleBuilder(this);
        title.setLeftText(R.string.back)
                .setLeftOnClickListener(this)
                .setTitleText(R.string.assigned_task).build();
        Intent rosterIntent = getIntent();
        if (rosterIntent != null) {
            isPermission = rosterIntent.getBooleanExtra("extra:permission", false);
            if (isPermission) {
                // The right icon and its listener are set only here, so without the permission the
                // popup menu cannot be opened from the title.
                title.setRightImage(R.drawable.oa_icon_more).setRightOnClickListener(this).build();
            }
        }
        setBelowView();
        mCreateTaskFragment = new OAMycreateTaskFragment();
        mReciveTaskFragment = new OAMyReciveTaskFragment();
        mNotityTaskFragment = new OAMyNotityTaskFragment();
        mSlidePagerCommon = new SlidePagerCommon(this);
        // Radio ids and cursor anchors are listed in the same order as the fragments passed to
        // buildViewPager, so keep the three lists aligned when adding or reordering tabs.
        mSlidePagerCommon.addSlideRadioId((RadioGroup) findViewById(R.id.radio_group), R.id.task_type1_rb, R.id.task_type2_rb, R.id.task_type3_rb);
        mSlidePagerCommon.addCursor((ImageView) findViewById(R.id.cursor_iv), findViewById(R.id.task_type1_rl), findViewById(R.id.task_type2_rl), findViewById(R.id.task_type3_rl));
        mViewPage = (ViewPager) findViewById(R.id.view_page);
        mSlidePagerCommon.buildViewPager(getSupportFragmentManager(), mViewPage, mCreateTaskFragment, mReciveTaskFragment, mNotityTaskFragment);
        mSlidePagerCommon.setOnPageChangeListener(this);
    }

    /**
     * Builds a full-screen popup whose list holds two entries. The click handler picks its action
     * by position, so the order of the strings added at the end must match: 0 starts
     * OATaskReleaseNewActivity for a result, and 1 opens the history statistics with the
     * permission flag.
     */
    private void setBelowView() {
        View beLowView = LayoutInflater.from(this)
                .inflate(R.layout.oa_popup_task_details, null);
        mBelowView = new BelowView(this, beLowView);
        mBelowView.setHeight(FrameLayout.LayoutParams.MATCH_PARENT);
        mBelowView.setWidth(FrameLayout.LayoutParams.MATCH_PARENT);
        mPopupList = (ListView) beLowView.findViewById(R.id.popup_list);
        mPopupList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    mBelowView.dismissBelowView();
                    startActivityForResult(OATaskReleaseNewActivity.class, 256);
                } else if (position == 1) {
                    Intent intentmenubar = new Intent(TaskActivity.this, TaskHistoryCountActivity.class);
                    intentmenubar.putExtra("extra:permission", isPermission);
                    startActivity(intentmenubar);
                    mBelowView.dismissBelowView();
                }
            }
        });
        // Any touch on the popup's root view closes it, and returning false leaves the event
        // unconsumed.
        beLowView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mBelowView.dismissBelowView();
                return false;
            }
        });
        List<String> data = new ArrayList<>();
        data.add("发起工单");
        data.add("历史统计");
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.oa_item_text2, R.id.text, data);
        mPopupList.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_tv:
                finish();
                break;
            case R.id.iv_right:
                // Clicks from iv_right only arrive when isPermission was true, because the icon
                // is added only then.
                mBelowView.showBelowView(v, true, 0, 0);
                break;
            case R.id.right_tv:
                // Same destination and extra as popup entry 1.
                Intent intentmenutv = new Intent(TaskActivity.this, TaskHistoryCountActivity.class);
                intentmenutv.putExtra("extra:permission", isPermission);
                startActivity(intentmenutv);
                break;
            case R.id.submit:
                // Same target and request code 256 as popup entry 0.
                startActivityForResult(OATaskReleaseNewActivity.class, 256);
                break;
            case R.id.task_new_tips_tv:
                // Tells OANewMessageListActivity through "extra:from_where" that it was opened
                // from the task screen.
                Bundle bundle = new Bundle();
                bundle.putInt("extra:from_where", OANewMessageListActivity.FROM_TASK);
                startActivityForResult(OANewMessageListActivity.class, bundle, 256);
                break;

        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        // The index follows the fragment order given to buildViewPager (0 created, 1 received, 2
        // notified), and other indices do nothing.
        if (i == 0) {
            mCreateTaskFragment.setRefresh();
        } else if (i == 1) {
            mReciveTaskFragment.setRefresh();
        } else if (i == 2) {
            mNotityTaskFragment.setRefresh();
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    /**
     * GONE removes the badge from layout rather than just hiding it. setCreateTag and setNotityTag
     * work the same way for their tabs.
     */
    public void setReceiveTag(boolean show) {
        if (show) {
            mReceiveTag.setVisibility(View.VISIBLE);
        } else {
            mReceiveTag.setVisibility(View.GONE);
        }
    }

    public void setCreateTag(boolean show) {
        if (show) {
            mCreateTag.setVisibility(View.VISIBLE);
        } else {
            mCreateTag.setVisibility(View.GONE);
        }
    }

    public void setNotityTag(boolean show) {
        if (show) {
            mNotityTag.setVisibility(View.VISIBLE);
        } else {
            mNotityTag.setVisibility(View.GONE);
        }
    }

    /**
     * 设置未读操作项的提示 ,0 不显示
     */

    public void setMsgTips(int reccount) {
        // For example, a reccount of 3 fills the format string's placeholder with 3 and shows the
        // tip, while 0 or any negative count hides it. Clicking the tip opens the new-message
        // list.
        if (reccount > 0) {
            String tips = String.format(getResources().getString(R.string.oa_message_tips_tv), reccount);
            msgtipstv.setText(tips);
            msgtipstv.setVisibility(View.VISIBLE);
        } else {
            msgtipstv.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // All three fragments reload on every resume, including the return from screens started
        // here. The fragment fields must already have been set by initialize, or these calls fail
        // on null.
        mCreateTaskFragment.setRefresh();
        mReciveTaskFragment.setRefresh();
        mNotityTaskFragment.setRefresh();
    }
}
