/*
 * Hosts three task tabs that take turns in one container through the child FragmentManager. mTabs,
 * mTabIds and mTagIds are parallel arrays, so index i means the same tab in each. A click finds
 * its index and calls select, which marks that button selected and swaps in that fragment. The
 * public setters let the host update the message tip and each tab's red dot.
 */
package com.app.zsha.oa.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.activity.BaseFragment;
import com.app.zsha.R;

/**
 * 任务列表页：我交办的、交办我的、知会我的三个标签，各带新消息红点，上方提示新消息条数
 */
public class OATaskListFragment extends BaseFragment {
    /**
     * Created once per instance and reused on every switch, so replace brings back the same
     * fragment objects.
     */
    private final Fragment[] mTabs = {new OAMycreateTaskFragment(), new OAMyReciveTaskFragment(), new OAMyNotityTaskFragment()};
    private final int[] mTabIds = {R.id.task_create_tv, R.id.task_receive_tv, R.id.task_notity_tv};
    private final int[] mTagIds = {R.id.task_create_tag, R.id.task_receive_tag, R.id.task_notity_tag};
    private TextView mTipsTv;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        return inflater.inflate(R.layout.oa_fragment_task_list, container, false);
    }

    @Override
    protected void findView() {
        mTipsTv = (TextView) findViewById(R.id.task_msg_tips_tv);
        for (int id : mTabIds) findViewById(id).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        select(0);
    }

    private void select(int index) {
        // Exactly one button is marked selected, the one at index.
        for (int i = 0; i < mTabIds.length; i++) findViewById(mTabIds[i]).setSelected(i == index);
        // The swap is committed asynchronously.
        getChildFragmentManager().beginTransaction().replace(R.id.task_list_container, mTabs[index]).commit();
    }

    @Override
    public void onClick(View v) {
        // A click on a view that is not one of the three tabs changes nothing.
        for (int i = 0; i < mTabIds.length; i++) if (v.getId() == mTabIds[i]) select(i);
    }

    public void setMsgTips(int number) {
        // Example: 0 hides the tip; 3 shows "3条新消息".
        mTipsTv.setVisibility(number > 0 ? View.VISIBLE : View.GONE);
        mTipsTv.setText(number + "条新消息");
    }

    public void setCreateTag(boolean flag) {
        // Indexes 0, 1 and 2 follow the order of mTabIds.
        findViewById(mTagIds[0]).setVisibility(flag ? View.VISIBLE : View.GONE);
    }

    public void setReceiveTag(boolean flag) {
        findViewById(mTagIds[1]).setVisibility(flag ? View.VISIBLE : View.GONE);
    }

    public void setNotityTag(boolean flag) {
        findViewById(mTagIds[2]).setVisibility(flag ? View.VISIBLE : View.GONE);
    }
}
