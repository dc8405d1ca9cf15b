/*
 * Hosts the pending-review and reviewed vote lists as two fragments in one container and switches
 * between them with two tab labels. initialize reuses fragments the fragment manager already holds
 * under their tags, creating and adding both only when either is missing, and then selects the
 * pending tab. The pending fragment's refresh callback lands in onRefresh, which refreshes both
 * lists so a reviewed vote moves from one list to the other.
 */
package com.app.zsha.oa.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.zsha.R;
import com.app.zsha.oa.fragment.OAVoteCheckFragment;
import com.app.zsha.oa.fragment.OAVoteUnCheckFragment;
import com.app.zsha.utils.TitleBuilder;

/**
 * 投票管理：待审核与已审核两页；审核后两页一起刷新
 */
public class OAVoteManageActivity extends BaseFragmentActivity implements View.OnClickListener, OAVoteUnCheckFragment.OnRefreshCallback {

    private OAVoteUnCheckFragment mUnCheckFragment;
    private OAVoteCheckFragment mCheckFragment;
    private TextView mTabUnCheck;
    private TextView mTabCheck;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oa_activity_tabs);
    }

    @Override
    protected void findView() {
        mTabUnCheck = (TextView) findViewById(R.id.tab_first);
        mTabCheck = (TextView) findViewById(R.id.tab_second);
        mTabUnCheck.setText("待审核");
        mTabCheck.setText("已审核");
        mTabUnCheck.setOnClickListener(this);
        mTabCheck.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        new TitleBuilder(this).setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this)
                .setTitleText("投票管理").build();
        // After recreation the manager restores fragments by tag, so looking them up first avoids
        // adding a second copy of each.
        mUnCheckFragment = (OAVoteUnCheckFragment) getSupportFragmentManager().findFragmentByTag("vote_uncheck");
        mCheckFragment = (OAVoteCheckFragment) getSupportFragmentManager().findFragmentByTag("vote_check");
        if (mUnCheckFragment == null || mCheckFragment == null) {
            mUnCheckFragment = OAVoteUnCheckFragment.newInstance();
            mCheckFragment = OAVoteCheckFragment.newInstance();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.tab_container, mUnCheckFragment, "vote_uncheck")
                    .add(R.id.tab_container, mCheckFragment, "vote_check")
                    .hide(mCheckFragment)
                    .commit();
        }
        // Runs after either branch, so the pending tab is shown and highlighted even when the
        // fragments were restored.
        select(true);
    }

    private void select(boolean unCheck) {
        // The chosen tab gets the highlight color and the other gets the plain text color.
        mTabUnCheck.setTextColor(unCheck ? Color.parseColor("#1E88E5") : Color.parseColor("#333333"));
        mTabCheck.setTextColor(unCheck ? Color.parseColor("#333333") : Color.parseColor("#1E88E5"));
        // One fragment is shown and the other hidden in a single transaction.
        getSupportFragmentManager().beginTransaction()
                .show(unCheck ? mUnCheckFragment : mCheckFragment)
                .hide(unCheck ? mCheckFragment : mUnCheckFragment)
                .commit();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_iv) {
            finish();
        } else if (v.getId() == R.id.tab_first) {
            select(true);
        } else if (v.getId() == R.id.tab_second) {
            select(false);
        }
    }

    @Override
    public void onRefresh() {
        // Both fields are set in initialize, so this relies on initialize having run.
        mUnCheckFragment.onRefresh();
        mCheckFragment.onRefresh();
    }
}
