/*
 * Shows the HR archive list as two swipeable pages, one OAOnLineMemberFragment created with ZAIZHI
 * and one with LIZHI. findView connects the radio buttons, cursor and ViewPager through
 * SlidePagerCommon. onPageSelected keeps currentTab and the two header text colours in step with
 * the visible page. A keyboard search action sends the entered text to the fragment of the current
 * tab, and updateTitle writes a count into the header of the tab it is given.
 */
package com.app.zsha.oa.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.common.SlidePagerCommon;
import com.app.zsha.R;
import com.app.zsha.oa.fragment.OAOnLineMemberFragment;
import com.app.zsha.utils.TitleBuilder;

/**
 * 人事档案在职 离职 列表
 */
public class OAArchivesHRActivity extends BaseFragmentActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    private ViewPager mViewPage;
    private SlidePagerCommon mSlidePagerCommon;
    private OAOnLineMemberFragment mDailyFragment;
    private OAOnLineMemberFragment mWeeklyFragment;
    private ImageView mDailyTag;
    private ImageView mWeekTag;
    private TextView tv_online;
    private TextView tv_offline;
    private EditText search;

    private InputMethodManager imm;
    /**
     * ZAIZHI and LIZHI are the tab codes passed to the fragments and compared against currentTab
     * and in updateTitle. currentTab starts as ZAIZHI, matching the first page.
     */
    private int ZAIZHI = 1;
    private int LIZHI = 0;
    private int currentTab = ZAIZHI;
    /**
     * Header colours resolved once in findView: selCl for the selected tab, unselCl for the other.
     */
    private int selCl;
    private int unselCl;

    @Override
    protected void onCreate(Bundle savedInstanceState, String s) {
        setContentView(R.layout.activity_oa_archives_hr);
    }

    @Override
    protected void findView() {
        imm = (InputMethodManager) OAArchivesHRActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
        selCl = ContextCompat.getColor(mContext,R.color.blue_txt);
        unselCl = ContextCompat.getColor(mContext,R.color.commo_text_color);
        new TitleBuilder(this)
                .setLeftImage(R.drawable.back_btn)
                .setLeftOnClickListener(this)
                .setTitleText("人事档案")
                .setTitleLineVisible(false)
                .build();

        mDailyTag = (ImageView) findViewById(R.id.daily_new_message_tag);
        mWeekTag = (ImageView) findViewById(R.id.week_new_message_tag);
        // mDailyFragment gets ZAIZHI and mWeeklyFragment gets LIZHI, and they are given to the
        // pager in that order, which matches onPageSelected treating page 0 as ZAIZHI.
        mDailyFragment = OAOnLineMemberFragment.newInstance(ZAIZHI);
        mWeeklyFragment = OAOnLineMemberFragment.newInstance(LIZHI);

        mSlidePagerCommon = new SlidePagerCommon(this);
        mSlidePagerCommon.addSlideRadioId((RadioGroup) findViewById(R.id.radio_group), R.id.daily_rb, R.id.week_rb);
        mSlidePagerCommon.addCursor((ImageView) findViewById(R.id.cursor_iv), findViewById(R.id.daily_rl), findViewById(R.id.week_rl));
        mViewPage = (ViewPager) findViewById(R.id.read_workss_vp);
        mSlidePagerCommon.buildViewPager(getSupportFragmentManager(), mViewPage, mDailyFragment, mWeeklyFragment);
        mSlidePagerCommon.setOnPageChangeListener(this);
        tv_online = (TextView) findViewById(R.id.tv_online);
        tv_offline = (TextView) findViewById(R.id.tv_offline);
        search = (EditText)findViewById(R.id.btn_search);
        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Other editor actions return false and keep their default handling; the search
                // action is consumed once the keyboard is hidden.
                if (actionId == EditorInfo.IME_ACTION_SEARCH){
                    //隐藏键盘
                    imm.hideSoftInputFromWindow(search.getWindowToken(), 0);
                    //按当前标签页搜索
                    if(currentTab == ZAIZHI){
                        mDailyFragment.searchData(search.getText().toString());
                    }else{
                        mWeeklyFragment.searchData(search.getText().toString());
                    }
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void initialize() {
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {

    }

    @Override
    public void onPageSelected(int i) {
        // Any page index other than 0 is treated as LIZHI.
        if (i == 0) {
            currentTab = ZAIZHI;
            tv_online.setTextColor(selCl);
            tv_offline.setTextColor(unselCl);
        } else {
            currentTab = LIZHI;
            tv_online.setTextColor(unselCl);
            tv_offline.setTextColor(selCl);
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    public void updateTitle(int tab, String count){
        // Any tab value other than ZAIZHI updates the LIZHI header; count is inserted into the
        // oa_archives_online or oa_archives_offline string resource.
        if(tab == ZAIZHI){
            tv_online.setText(mContext.getString(R.string.oa_archives_online,count+""));
        }else{
            tv_offline.setText(mContext.getString(R.string.oa_archives_offline,count+""));
        }
    }

    @Override
    public void onClick(View view) {
        // Only the left_iv view is handled; other clicks do nothing.
        if(view.getId() == R.id.left_iv){
            imm.hideSoftInputFromWindow(search.getWindowToken(), 0);
            finish();
        }
    }
}
