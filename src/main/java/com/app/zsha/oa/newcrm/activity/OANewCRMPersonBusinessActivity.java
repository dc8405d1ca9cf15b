/*
 * Shows a tracker's CRM businesses split into two tabs. Each tab is an
 * OANewCRMStatusBussinessFragment built with status 1 or 2 and the year and month from the intent.
 * SlidePagerCommon links the radio buttons, the cursor and the ViewPager, and onPageSelected
 * records the current tab in selectPs. Two event streams switch the new-message markers on the two
 * tabs. Visible fragments are refreshed on resume, and only the selected tab is refreshed after a
 * RESULT_OK result with request code 256.
 */
package com.app.zsha.oa.newcrm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.common.SlidePagerCommon;
import com.app.library.rxjava.Event;
import com.app.zsha.R;
import com.app.zsha.oa.activity.OACRMCustomerDynamicActivity;
import com.app.zsha.oa.bean.OALogIndexBean;
import com.app.zsha.oa.newcrm.fragment.OANewCRMStatusBussinessFragment;
import com.app.zsha.utils.IntentConfig;
import com.app.zsha.utils.TitleBuilder;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class OANewCRMPersonBusinessActivity extends BaseFragmentActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {
    private SlidePagerCommon mSlidePagerCommon;
    private ViewPager mViewPage;
    private String tracker_name;
    private boolean isFirst = true;
    private OANewCRMStatusBussinessFragment mOrgoingFragment;
    private OANewCRMStatusBussinessFragment mCompletedFragment;
    private String year;
    private String mouth;
    private int selectPs = 0;
    private OALogIndexBean mIndexBean;
    private ImageView mBusinessTag;
    private ImageView mCustomerTag;
    public static boolean isRefresh = false;
    private String tracker_id;
    private boolean mPermission = false;
    private boolean mReadPermission = false;

    /**
     * Returns the "extra:permission" flag read in initialize; it is false until initialize has
     * run.
     */
    public boolean ismPermission() {
        return mPermission;
    }

    /**
     * Returns the "extra:read_permission" flag read in initialize; it is false until initialize
     * has run.
     */
    public boolean ismReadPermission() {
        return mReadPermission;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState, String id) {
        setContentView(R.layout.activity_oa_new_crm_person_business);
        // These extras are read here only when the activity is re-created. initialize reads them
        // again in every case.
        if (savedInstanceState != null) {
            tracker_id = getIntent().getStringExtra("extra:user_id");
            year = getIntent().getStringExtra(IntentConfig.YEAR);
            mouth = getIntent().getStringExtra(IntentConfig.MOUTH);
        }
    }

    @Override
    protected void findView() {
        mBusinessTag = (ImageView) findViewById(R.id.detail_business_new_message_tag);
        mCustomerTag = (ImageView) findViewById(R.id.detail_customer_new_message_tag);
    }

    @Override
    protected void initialize() {
        mPermission = getIntent().getBooleanExtra("extra:permission", false);
        mReadPermission = getIntent().getBooleanExtra("extra:read_permission", false);
        tracker_id = getIntent().getStringExtra("extra:user_id");
        year = getIntent().getStringExtra(IntentConfig.YEAR);
        mouth = getIntent().getStringExtra(IntentConfig.MOUTH);
        tracker_name = getIntent().getStringExtra("extra:customername");
        // Without a tracker name, the title is generic and gets a right-hand "动态" action that
        // opens the dynamic screen for this user. With a name, the title is that name and no
        // right-hand listener is wired.
        if (TextUtils.isEmpty(tracker_name)) {
            new TitleBuilder(this).setLeftText(R.string.back).setLeftOnClickListener(this).setTitleText("客户详情").setRightText("动态").setRightOnClickListener(this).build();
        } else {
            new TitleBuilder(this).setLeftText(R.string.back).setLeftOnClickListener(this).setTitleText(tracker_name).build();
        }
        // Status 1 backs the first tab and status 2 the second; both fragments get the same year
        // and month.
        mOrgoingFragment = new OANewCRMStatusBussinessFragment(1, year, mouth);
        mCompletedFragment = new OANewCRMStatusBussinessFragment(2, year, mouth);
        // A single Bundle carrying the tracker id under "extra:id" is given to both fragments.
        Bundle bundle = new Bundle();
        bundle.putString("extra:id", tracker_id);
        mOrgoingFragment.setArguments(bundle);
        mCompletedFragment.setArguments(bundle);
        mSlidePagerCommon = new SlidePagerCommon(this);
        mSlidePagerCommon.addSlideRadioId((RadioGroup) findViewById(R.id.radio_group),
                R.id.detail_business_rb, R.id.detail_customer_rb);
        mSlidePagerCommon.addCursor((ImageView) findViewById(R.id.cursor_iv), findViewById(R.id.detail_business_rl), findViewById(R.id.detail_customer_rl));
        mViewPage = (ViewPager) findViewById(R.id.coustomer_view_page);
        mSlidePagerCommon.buildViewPager(getSupportFragmentManager(), mViewPage,
                mOrgoingFragment, mCompletedFragment);
        mSlidePagerCommon.setOnPageChangeListener(this);
        // Values are observed on the main thread because they change view visibility. True shows
        // the first tab's marker and false hides it.
        addSubscription(Event.CRMONGOINGBUSSINESS.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        if (aBoolean) {
                            mBusinessTag.setVisibility(View.VISIBLE);
                        } else {
                            mBusinessTag.setVisibility(View.GONE);
                        }
                    }
                }));
        // Same pattern for the second tab's marker, mCustomerTag.
        addSubscription(Event.CRMCOMPLEBUSSINESS.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        if (aBoolean) {
                            mCustomerTag.setVisibility(View.VISIBLE);
                        } else {
                            mCustomerTag.setVisibility(View.GONE);
                        }
                    }
                }));
    }

    @Override
    public void onPageScrollStateChanged(int position) {
        if ((position == ViewPager.SCROLL_STATE_IDLE || position == ViewPager.SCROLL_STATE_SETTLING) && isFirst) {
            isFirst = false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only fragments that are currently visible reload here.
        if (mOrgoingFragment.isVisible()) {
            mOrgoingFragment.setRefresh();
        }
        if (mCompletedFragment.isVisible()) {
            mCompletedFragment.setRefresh();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // 0 is the first tab and 1 the second. The value chooses which fragment to refresh after a
        // result.
        selectPs = position;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // left_tv and right_tv are the title builder's text buttons, both wired to this
            // listener.
            case R.id.left_tv:
                finish();
                break;
            case R.id.right_tv:
                Intent intent = new Intent(this, OACRMCustomerDynamicActivity.class);
                intent.putExtra("extra:user_id", tracker_id);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK change nothing.
        if (resultCode != RESULT_OK) {
            return;
        }
        // For example, with the second tab selected, selectPs is 1 and only mCompletedFragment
        // reloads.
        if (requestCode == 256) {
            if (selectPs == 0) {
                mOrgoingFragment.setRefresh();
            } else if (selectPs == 1) {
                mCompletedFragment.setRefresh();
            }
        }
    }
}
