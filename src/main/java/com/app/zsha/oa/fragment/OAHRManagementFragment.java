/*
 * Shows one of two HR child lists, job postings or resumes, in the frame layout, switching by
 * hiding the current child and showing the chosen one, and creating each child only on first use.
 * initialize copies the permission flags and shop from static fields of
 * OAHRStatisticalIndexActivity, which children can read through the getters, then opens the resume
 * tab. onResume and setrefresh both ask each child already added to reload.
 */
package com.app.zsha.oa.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.library.activity.BaseFragment;
import com.app.zsha.R;
import com.app.zsha.bean.Shop;
import com.app.zsha.oa.hr.activity.OAHRStatisticalIndexActivity;
import com.app.zsha.oa.hr.fragment.OAHRJobListFragment;
import com.app.zsha.oa.hr.fragment.OAHRResumeListFragment;

public class OAHRManagementFragment extends BaseFragment implements  View.OnClickListener{
    /**
     * Child currently shown; the next switch hides it first.
     */
    private Fragment mFragment = null;

    public boolean isAuth() {
        return auth;
    }

    public void setAuth(boolean auth) {
        this.auth = auth;
    }

    private boolean auth;
    private FragmentTransaction transaction;
    private OAHRResumeListFragment mResumeFragment;
    private OAHRJobListFragment mJobFragment;
    /**
     * Static, so every instance shares these values and each run of initialize overwrites them.
     */
    public static boolean mPermission = false, mReadPermission = false;
    private Shop mshop;

    public Shop getMshop() {
        return mshop;
    }

    public boolean ismPermission() {
        return mPermission;
    }

    public boolean ismReadPermission() {
        return mReadPermission;
    }

    /**
     * Tab indexes accepted by replaceView; any other value leaves mFragment unchanged, so the
     * previous child is hidden and shown again in the same transaction.
     */
    public static final int TAB_JOB = 1, TAB_RESUME = 2;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle mSavedInstances, String tag) {
        return inflater.inflate(R.layout.fragment_oa_hr_mangement, null);
    }

    @Override
    protected void findView() {
    }

    @Override
    protected void initialize() {
        mPermission = OAHRStatisticalIndexActivity.mPermission;
        mReadPermission = OAHRStatisticalIndexActivity.mReadPermission;
        mshop = OAHRStatisticalIndexActivity.mshop;
        // 2 is TAB_RESUME, so the resume list is the first tab shown.
        replaceView(2);
    }

    /**
     * One transaction per call, so the hide, the optional add and the show take effect together.
     */
    public synchronized void replaceView(int tabIndex) {
        transaction = getChildFragmentManager().beginTransaction();
        if (mFragment != null) {
            transaction.hide(mFragment);
        }
        switch (tabIndex){
            case TAB_JOB:
                // Created and added only once; later switches just show the existing instance,
                // which keeps its state.
                if (mJobFragment == null) {
                    mJobFragment = new OAHRJobListFragment();
                    transaction.add(R.id.frameLayout, mJobFragment);
                }
                mFragment = mJobFragment;
                break;
            case TAB_RESUME:
                if (mResumeFragment == null) {
                    mResumeFragment = new OAHRResumeListFragment();
                    transaction.add(R.id.frameLayout, mResumeFragment);
                }
                mFragment = mResumeFragment;
                break;
        }

        transaction.show(mFragment);
        // Commits even after the host state is saved, so the switch may be lost if the fragment is
        // later restored.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onClick(View view) {
        // The job label maps to TAB_JOB (1) and the resume label to TAB_RESUME (2).
        switch (view.getId()) {
            case R.id.job_tv:
                replaceView(1);
                break;
            case R.id.resume_tv:
                replaceView(2);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only children already created and attached are refreshed; a tab never opened is skipped.
        if (null != mJobFragment && mJobFragment.isAdded()) {
            mJobFragment.setRefresh();
        }
        if (null != mResumeFragment && mResumeFragment.isAdded()) {
            mResumeFragment.setrefresh();
        }
    }

    /**
     * Same refresh as onResume, for callers outside the lifecycle.
     */
    public void setrefresh(){
        if (null != mJobFragment && mJobFragment.isAdded()) {
            mJobFragment.setRefresh();
        }
        if (null != mResumeFragment && mResumeFragment.isAdded()) {
            mResumeFragment.setrefresh();
        }
    }
}
