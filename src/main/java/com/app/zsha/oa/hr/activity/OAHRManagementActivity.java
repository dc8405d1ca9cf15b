/*
 * Hosts two tabs, a job list and a resume list, in one frame and switches between them with hide
 * and show fragment transactions. Each fragment is created and added once, on first selection,
 * then kept and only hidden or shown; mFragment tracks the visible one so the next switch can hide
 * it. initialize reads permission flags and the shop from the intent, into public static fields
 * and instance fields that the getters expose, and opens on the resume tab. Returning to the
 * activity refreshes any fragment already added.
 */
package com.app.zsha.oa.hr.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.zsha.R;
import com.app.zsha.bean.Shop;
import com.app.zsha.oa.hr.fragment.OAHRJobListFragment;
import com.app.zsha.oa.hr.fragment.OAHRResumeListFragment;

public class OAHRManagementActivity extends BaseFragmentActivity implements View.OnClickListener {
    private FragmentTransaction transaction;
    private Fragment mFragment = null;
    private TextView jobtab;
    private TextView resumetab;
    /**
     * Static, so the value read by the latest initialize is visible to every caller until another
     * instance overwrites it.
     */
    public static boolean mPermission;
    public static boolean mReadPermission;
    private boolean auth;
    private OAHRJobListFragment mJobFragment;
    private OAHRResumeListFragment mResumeFragment;
    private static final int TAB_JOB = 1;
    private static final int TAB_RESUME = 2;
    private Shop mshop;

    public boolean isAuth() {
        return auth;
    }

    public void setAuth(boolean auth) {
        this.auth = auth;
    }

    public Shop getMshop() {
        return mshop;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState, String intentKey) {
        setContentView(R.layout.activity_oa_hr_management);
    }

    public boolean ismPermission() {
        return mPermission;
    }

    public boolean ismReadPermission() {
        return mReadPermission;
    }

    /**
     * Synchronized so two switches cannot interleave on the shared transaction field. A position
     * other than TAB_JOB or TAB_RESUME changes nothing but shows the fragment that was just
     * hidden.
     */
    public synchronized void replaceView(int position) {
        transaction = getSupportFragmentManager().beginTransaction();
        if (mFragment != null) {
            transaction.hide(mFragment);
        }

        switch (position) {
            case TAB_JOB:
                if (mJobFragment == null) {
                    mJobFragment = new OAHRJobListFragment();
                    transaction.add(R.id.frameLayout, mJobFragment);
                }
                mFragment = mJobFragment;
                jobtab.setBackgroundResource(R.drawable.btn_right_corner_blue);
                jobtab.setTextColor(getResources().getColor(R.color.white));
                resumetab.setBackgroundResource(R.drawable.btn_left_corner_white);
                resumetab.setTextColor(getResources().getColor(R.color.commo_text_color));
                break;
            case TAB_RESUME:
                if (mResumeFragment == null) {
                    mResumeFragment = new OAHRResumeListFragment();
                    transaction.add(R.id.frameLayout, mResumeFragment);
                }
                mFragment = mResumeFragment;
                jobtab.setBackgroundResource(R.drawable.btn_right_corner_white);
                jobtab.setTextColor(getResources().getColor(R.color.commo_text_color));
                resumetab.setBackgroundResource(R.drawable.btn_left_corner_blue);
                resumetab.setTextColor(getResources().getColor(R.color.white));
                break;
        }

        transaction.show(mFragment);
        // Commits even after the state has been saved, accepting that this switch may be lost if
        // the activity is recreated.
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void findView() {
        jobtab = (TextView) findViewById(R.id.job_tv);
        jobtab.setOnClickListener(this);
        resumetab = (TextView) findViewById(R.id.resume_tv);
        resumetab.setOnClickListener(this);
        findViewById(R.id.left_tv).setOnClickListener(this);
        findViewById(R.id.send_job_tv).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        mPermission = getIntent().getBooleanExtra("extra:permission", false);
        mReadPermission = getIntent().getBooleanExtra("extra:read_permission", false);
        mshop = getIntent().getParcelableExtra("extra:shop_detail");

        // Posting a job needs the write permission extra; without it the button is hidden.
        if (mPermission) {
            findViewById(R.id.send_job_tv).setVisibility(View.VISIBLE);
        } else
            findViewById(R.id.send_job_tv).setVisibility(View.GONE);
        replaceView(TAB_RESUME);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.job_tv:
                replaceView(TAB_JOB);
                break;
            case R.id.resume_tv:
                replaceView(TAB_RESUME);
                break;
            case R.id.left_tv:
                this.finish();
                break;
            case R.id.send_job_tv:
                Intent intent = new Intent(this, OAHRAddJobActivity.class);
                intent.putExtra("extra:is_edit", false);
                // Opens the add-job screen in create mode, passing along the shop received in the
                // intent.
                intent.putExtra("extra:shop_detail", mshop);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // isAdded guards against refreshing a fragment that was never attached; a tab never opened
        // has no fragment.
        if (mJobFragment != null && mJobFragment.isAdded()) {
            mJobFragment.setRefresh();
        }

        if (mResumeFragment != null && mResumeFragment.isAdded()) {
            mResumeFragment.setrefresh();
        }
    }
}
