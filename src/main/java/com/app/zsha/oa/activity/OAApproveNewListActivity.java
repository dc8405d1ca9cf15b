/*
 * Main approval screen: four pager tabs for approvals waiting on the user, passed ones, ones sent
 * by the user and ones copied to the user. The title's search icon opens the search screen, and
 * its right icon opens a menu of approval forms. The forms are loaded once from the server and cut
 * down to ids 1, 2 and 3. Picking a form opens the release screen with that form and
 * institutiontype, which is read from the launching intent. As on the smaller screen, the visible
 * tab is refreshed when selected and on every resume, and setMsgTips lets other code show or hide
 * the new-message count.
 */
package com.app.zsha.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.common.SlidePagerCommon;
import com.app.zsha.R;
import com.app.zsha.oa.adapter.ApproveFormListAdapter;
import com.app.zsha.oa.bean.OAApproveFormListBean;
import com.app.zsha.oa.biz.OAApproveFormListBiz;
import com.app.zsha.oa.fragment.OaApproveFromMeFragment;
import com.app.zsha.oa.fragment.OaApproveNeedMyFragment;
import com.app.zsha.oa.fragment.OaApproveNoticyToMeFragment;
import com.app.zsha.oa.fragment.OaApprovePassFragment;
import com.app.zsha.utils.TitleBuilder;
import com.app.zsha.widget.BelowView;

import java.util.ArrayList;

/**
 * 新审批主页
 */
public class OAApproveNewListActivity extends BaseFragmentActivity implements ViewPager.OnPageChangeListener,
        View.OnClickListener,OAApproveFormListBiz.OnCallbackListener,AdapterView.OnItemClickListener {
    /**
     * Static, so every instance and any other class share it. Each initialize overwrites it from
     * the launching intent's "extra:type_id", with 3 as the default, and it is forwarded with the
     * chosen form.
     */
    public static int institutiontype = 3;

    private SlidePagerCommon mSlidePagerCommon;
    private OaApproveNeedMyFragment mNeedFragment;
    private OaApprovePassFragment mPassFragment;
    private OaApproveFromMeFragment mFromFragment;
    private OaApproveNoticyToMeFragment mNoticyFragment;

    private ViewPager mViewPage;
    private TextView msgtipstv;

    /**
     * Only forms with id 1, 2 or 3; rows build up across answers.
     */
    private ArrayList<OAApproveFormListBean.Data> mFormList;

    private BelowView mBelowView;
    private ListView mBelowList;

    private ApproveFormListAdapter mFormListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState, String title) {
        setContentView(R.layout.oa_new_approe_list_activity);
        new TitleBuilder(this).setLeftText(R.string.back).setLeftOnClickListener(this)
                .setTitleText(R.string.approval)
                .setSearchVisible(true).setSearchIconOnClickListener(this)
                .setRightImage(R.drawable.oa_icon_more).setRightOnClickListener(this)
                .build();
    }

    @Override
    protected void findView() {
        msgtipstv = (TextView) findViewById(R.id.approve_new_tips_tv);
        msgtipstv.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        institutiontype = getIntent().getIntExtra("extra:type_id",3);
        // Creates mFormList and the menu adapter, which must exist before the form request below
        // can answer into onSuccess.
        setBelowView();
        mPassFragment = OaApprovePassFragment.newInstance();
        mNeedFragment = OaApproveNeedMyFragment.newInstance();
        mFromFragment = OaApproveFromMeFragment.newInstance();
        mNoticyFragment = OaApproveNoticyToMeFragment.newInstance();
        mSlidePagerCommon = new SlidePagerCommon(this);
        // Four radio ids, in the same order as the four fragments passed to buildViewPager.
        mSlidePagerCommon.addSlideRadioId((RadioGroup) findViewById(R.id.radio_group), R.id.approve_type1_rb, R.id.approve_type2_rb,
                R.id.approve_type3_rb,R.id.approve_type4_rb);

        mSlidePagerCommon.addCursor((ImageView) findViewById(R.id.cursor_iv),
                findViewById(R.id.approve_type1_rl),
                findViewById(R.id.approve_type2_rl),
                findViewById(R.id.approve_type3_rl),
                findViewById(R.id.approve_type4_rl));
        mViewPage = (ViewPager) findViewById(R.id.viewPage);
        // Positions 0 to 3 follow this order: waiting, passed, sent by the user, copied to the
        // user.
        mSlidePagerCommon.buildViewPager(getSupportFragmentManager(), mViewPage,
                mNeedFragment,
                mPassFragment,
                mFromFragment,
                mNoticyFragment);
        mSlidePagerCommon.setOnPageChangeListener(this);

        // A single request for page 1 of up to 50 forms; the menu is not paged.
        new OAApproveFormListBiz(this).request("50","1");
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Only the tab that becomes visible reloads.
        if (position == 0) {
            mNeedFragment.setRefresh();
        } else if (position == 1) {
            mPassFragment.setRefresh();
        } else if (position == 2) {
            mFromFragment.setRefresh();
        } else if (position == 3) {
            mNoticyFragment.setRefresh();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the tab that is showing whenever the activity resumes, including after returning
        // from the release or search screens.
        if (mViewPage.getCurrentItem() == 0) {
            mNeedFragment.setRefresh();
        } else if (mViewPage.getCurrentItem() == 1) {
            mPassFragment.setRefresh();
        } else if (mViewPage.getCurrentItem() == 2) {
            mFromFragment.setRefresh();
        } else if (mViewPage.getCurrentItem() == 3) {
            mNoticyFragment.setRefresh();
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
                bundles.putInt("extra:from_where", OANewMessageListActivity.FROM_APPROVE);
                startActivityForResult(OANewMessageListActivity.class, bundles, 256);
                break;
            case R.id.iv_right:
                mBelowView.showBelowView(v,true,0,0);
                break;
            case R.id.title_search_icon:
                Intent intent = new Intent(this,OAApproveSearchListActivity.class);
                startActivity(intent);
                break;
        }
    }

    private void setBelowView() {
        // The adapter is attached with no rows; onSuccess fills it later.
        View view = LayoutInflater.from(this).inflate(R.layout.oa_popup_task_details, null);
        mBelowView = new BelowView(this,view);
        mBelowView.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mBelowView.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        mBelowList = (ListView) view.findViewById(R.id.popup_list);
        mBelowList.setOnItemClickListener(this);
        mFormList = new ArrayList<>();
        mFormListAdapter = new ApproveFormListAdapter(this);
        mBelowList.setAdapter(mFormListAdapter);
        // A touch handled by the root view closes the menu; returning false leaves the event
        // unconsumed.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mBelowView.dismissBelowView();
                return false;
            }
        });

    }

    @Override
    public void onSuccess(OAApproveFormListBean bean) {
        if (bean == null) {
            return;
        }
        ArrayList<OAApproveFormListBean.Data> data = bean.data;
        if (data!=null&&data.size()>=1) {
            for (OAApproveFormListBean.Data data1 : data) {
                // Comparing from the literal side keeps a null id from throwing. For example,
                // forms with ids 1, 4 and 2 keep 1 and 2.
                if ("1".equals(data1.id) || "2".equals(data1.id) || "3".equals(data1.id)) {
                    mFormList.add(data1);
                }
            }
            // The adapter is handed the same list each time, now including the new rows.
            mFormListAdapter.setDataSource(mFormList);
        }
    }

    @Override
    public void onFailure(String message, int resultCode) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The bundle is built for every click but only used when the menu list is the source.
        Bundle bundle = new Bundle();
        if (parent == mBelowList) {
            mBelowView.dismissBelowView();
            // The picked form travels as a parcel along with the current institutiontype.
            OAApproveFormListBean.Data data = (OAApproveFormListBean.Data) parent.getItemAtPosition(position);
            bundle.putParcelable("extra:bean",data);
            bundle.putInt("extra:type_id",institutiontype);
            startActivityForResult(ApproveReleaseActivity.class,bundle,256);
        }
    }

    public void setMsgTips(int num) {
        // A positive count is formatted into the tips string resource and shown; for example, 3
        // fills the placeholder with 3. Zero or a negative count hides the tip.
        if (num > 0) {
            String tipsstr = String.format(getResources().getString(R.string.oa_message_tips_tv), num);
            msgtipstv.setText(tipsstr);
            msgtipstv.setVisibility(View.VISIBLE);
        } else {
            msgtipstv.setVisibility(View.GONE);
        }
    }
}
