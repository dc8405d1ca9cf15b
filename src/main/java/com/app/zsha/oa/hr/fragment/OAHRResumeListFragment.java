/*
 * Hosts two child resume lists, received and passed, in one frame and switches between them with
 * two tab views. Each tab's label carries a count that its child reports. initialize adds both
 * children and hides the passed one, so the received list shows first; onClick then shows one
 * child and hides the other. Both children share one OnMsgListener, which rewrites the label of
 * the tab that type picks. setrefresh asks each attached child to reload.
 */
package com.app.zsha.oa.hr.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.activity.BaseFragment;
import com.app.zsha.R;

/**
 * 简历列表：收到的简历与已通过的简历两个页签，页签上显示未读数
 */
public class OAHRResumeListFragment extends BaseFragment {

    /**
     * The member whose resumes are listed; empty for the current user.
     */
    public static String member_id = "";

    private OAHRReciverResumeListFragment mReciverFragment;
    private OAHRPassResumeListFragment mPassFragment;
    private TextView mReciverTab, mPassTab;

    /**
     * In mMsgListener, type 1 selects the received tab and any other value selects the passed tab;
     * is_new is not read there.
     */
    public interface OnMsgListener {
        void setmsg(String red_count, String is_new, int type);
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        return inflater.inflate(R.layout.fragment_oa_hr_resume_list, container, false);
    }

    @Override
    protected void findView() {
        mReciverTab = (TextView) findViewById(R.id.resume_reciver_tab);
        mPassTab = (TextView) findViewById(R.id.resume_pass_tab);
        mReciverTab.setOnClickListener(this);
        mPassTab.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        mReciverFragment = OAHRReciverResumeListFragment.newInstance();
        mPassFragment = OAHRPassResumeListFragment.newInstance();
        mReciverFragment.setMsgListener(mMsgListener);
        mPassFragment.setMsgListener(mMsgListener);
        // Both children are added at the start, so a tab switch only toggles visibility and each
        // list keeps its loaded rows. commitAllowingStateLoss lets the commit run even after the
        // state has been saved.
        getChildFragmentManager().beginTransaction()
                .add(R.id.resume_list_frame, mReciverFragment)
                .add(R.id.resume_list_frame, mPassFragment)
                .hide(mPassFragment)
                .commitAllowingStateLoss();
        // Marks the received tab, matching the child that was left visible.
        mReciverTab.setSelected(true);
    }

    @Override
    public void onClick(View v) {
        boolean reciver = v.getId() == R.id.resume_reciver_tab;
        // Clicks from any other view change neither tabs nor fragments; reciver is only used after
        // this check.
        if (v.getId() != R.id.resume_reciver_tab && v.getId() != R.id.resume_pass_tab) {
            return;
        }
        mReciverTab.setSelected(reciver);
        mPassTab.setSelected(!reciver);
        getChildFragmentManager().beginTransaction()
                .show(reciver ? mReciverFragment : mPassFragment)
                .hide(reciver ? mPassFragment : mReciverFragment)
                .commitAllowingStateLoss();
    }

    private final OnMsgListener mMsgListener = new OnMsgListener() {
        @Override
        public void setmsg(String red_count, String is_new, int type) {
            TextView tab = type == 1 ? mReciverTab : mPassTab;
            String label = getString(type == 1 ? R.string.oa_hr_resume_reciver : R.string.oa_hr_resume_pass);
            // For example, red_count "3" with type 1 gives the received label followed by "(3)";
            // null or exactly "0" gives the bare label.
            tab.setText(red_count == null || "0".equals(red_count) ? label : label + "(" + red_count + ")");
        }
    };

    /**
     * Reloads only children that are attached; before initialize both fields are null and nothing
     * happens.
     */
    public void setrefresh() {
        if (mReciverFragment != null && mReciverFragment.isAdded()) {
            mReciverFragment.setRefresh();
        }
        if (mPassFragment != null && mPassFragment.isAdded()) {
            mPassFragment.setRefresh();
        }
    }
}
