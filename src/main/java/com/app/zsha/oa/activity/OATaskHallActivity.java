/*
 * Hub screen for work orders: a total count, three pages of orders by status, and buttons to
 * release orders, open the library, view statistics and open the ongoing or finished lists.
 * findView builds the three OATaskStatusNewFragment pages and their tab titles, hooks up the
 * scroll listener that fades in titleTv, and posts a runnable that measures topLayout. initialize
 * applies the release permission, asks MemberLevelBiz whether the user leads a department, wires
 * the clicks and the pager, then requests the index counts; that callback rewrites the count text
 * and the tab titles. EventBus is registered in onCreate and unregistered in onDestroy, and an
 * UP_TASK_LIST event reloads the counts and the first page.
 */
package com.app.zsha.oa.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.event_utils.EventBusConfig;
import com.app.library.utils.event_utils.EventBusMessage;
import com.app.library.utils.event_utils.EventBusUtils;
import com.app.zsha.R;
import com.app.zsha.db.SPUtils;
import com.app.zsha.oa.bean.ConfidentialLevelBean;
import com.app.zsha.oa.bean.GetTaskIndexBean;
import com.app.zsha.oa.biz.GetTaskIndexBiz;
import com.app.zsha.oa.biz.MemberLevelBiz;
import com.app.zsha.oa.fragment.OATaskStatusNewFragment;
import com.app.zsha.utils.ToastUtil;
import com.app.zsha.widget.DragScrollLayout.DragScrollAdapter;
import com.app.zsha.widget.DragScrollLayout.DragScrollLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描    述：工单大厅
 */
public class OATaskHallActivity extends BaseFragmentActivity implements ViewPager.OnPageChangeListener{
    /**
     * Tab titles in the form "label\ncount"; updateTop replaces the counts and hands the list back
     * to the adapter.
     */
    private ArrayList<String> titleList = new ArrayList<>();
    private DragScrollAdapter adapter;
    private List<Fragment> mFragments = new ArrayList<>();
    private OATaskStatusNewFragment getFragment;
    private OATaskStatusNewFragment orgingFragment;
    private OATaskStatusNewFragment finishFragment;
    private ViewPager mViewPage;
    private TabLayout mTabLayout;
    private TextView tv_online;
    private TextView tv_offline;

    private int viewpagePostition = 0;
    private TextView rightTv;
    private TextView tvLook;
    private TextView releaseTv;
    private TextView taskLibraryTv;
    private TextView getTv;
    private TextView orgoingTv;
    private TextView finishTv;

    /**
     * Release permission from "extra:permission"; without it the release and library buttons start
     * out hidden.
     */
    private boolean permission;
    private DragScrollLayout dragContentLayout;
    private LinearLayout parentLayout;
    private LinearLayout lineLayout;
    private GetTaskIndexBiz mGetTaskIndexBiz;
    /**
     * Height of topLayout, filled in by the posted runnable. It stays 0 until that runs, so until
     * then any positive scroll shows the title fully.
     */
    private int topHeight = 0;
    private LinearLayout topLayout;
    /**
     * Runs the delayed height measurement; its pending callbacks are removed in onDestroy.
     */
    private Handler mHandle=new Handler();
    private TextView titleTv;
    private boolean originator;
    private boolean superManager;
    private TextView tvOnGoing;
    private TextView tvFinish;
    /**
     * Text colors for the selected and unselected labels in onPageSelected.
     */
    private int selCl;
    private int unselCl;
    private TextView tv_count;
    /**
     * Confidentiality level from SPUtils. For users who are neither originator nor super manager,
     * 0 blocks the ongoing and finished screens and 5 opens them with a false flag.
     */
    private int confidential_level;

    @Override
    protected void onCreate(Bundle savedInstanceState, String persistentState) {
        setContentView(R.layout.oa_activity_task_hall);
        EventBusUtils.register(this);
    }

    @Override
    protected void findView() {
        // Every title shows a count of 0 until the index request returns.
        titleList.add("悬赏工单\n0");
        titleList.add("进行中工单\n0");
        titleList.add("已完成工单\n0");

        tv_count = (TextView) findViewById(R.id.tv_count);
        tvOnGoing = (TextView) findViewById(R.id.tvOnGoing);
        tvFinish = (TextView) findViewById(R.id.tvFinish);
        releaseTv = (TextView) findViewById(R.id.tv_release);
        taskLibraryTv = (TextView) findViewById(R.id.taskLibraryTv);

        // The first page uses the constructor with argument 1 and status 0, and the others use
        // status 1 and 2. Tab order is the order the pages are added to mFragments.
        getFragment = new OATaskStatusNewFragment(1);
        getFragment.setmTaskStatus(0);
        orgingFragment = new OATaskStatusNewFragment();
        orgingFragment.setmTaskStatus(1);
        finishFragment = new OATaskStatusNewFragment();
        finishFragment.setmTaskStatus(2);

        mFragments.add(getFragment);
        mFragments.add(orgingFragment);
        mFragments.add(finishFragment);

        mViewPage = (ViewPager) findViewById(R.id.view_pager);
        mTabLayout = (TabLayout)findViewById(R.id.tab_layout);
        tv_online = (TextView)findViewById(R.id.tv_online);
        tv_offline = (TextView)findViewById(R.id.tv_offline);
        rightTv = (TextView) findViewById(R.id.right_text_btn);
        tvLook = (TextView) findViewById(R.id.tvLook);
        getTv = (TextView) findViewById(R.id.getTv);
        orgoingTv = (TextView) findViewById(R.id.orgoingTv);
        finishTv = (TextView) findViewById(R.id.finishTv);
        parentLayout = (LinearLayout) findViewById(R.id.parentSelectLayout);
        lineLayout = (LinearLayout) findViewById(R.id.lineLayout);
        topLayout = (LinearLayout) findViewById(R.id.topLayout);
        titleTv = (TextView) findViewById(R.id.titleTv);
        dragContentLayout = (DragScrollLayout) findViewById(R.id.dragContentLayout);
        // The title starts invisible and fades in as the content scrolls.
        titleTv.setAlpha(0);
        // The delay lets the layout pass finish, so topLayout.getHeight() returns a measured value
        // instead of 0.
        mHandle.postDelayed(runnable,100);
        dragContentLayout.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Alpha is 0 at the top, 1 once the scroll reaches topHeight, and linear in
                // between: with topHeight 200 and scrollY 50 it is 50/200 = 0.25.
                if(scrollY<=0){
                    titleTv.setAlpha(0);
                }
                if(scrollY>=topHeight){
                    titleTv.setAlpha(1);
                }
                if(scrollY>0&&scrollY<topHeight){
                    alpha = (float) scrollY/((float) topHeight);
                    titleTv.setAlpha(alpha);
                }

            }
        });


    }

    @Override
    protected void initialize() {
        originator = (boolean) SPUtils.get(mContext, "originator", false);
        superManager = (boolean) SPUtils.get(mContext, "superManager", false);
        permission = getIntent().getBooleanExtra("extra:permission", false);
        // Stores the permission under "task_auth" so it can be read back from SPUtils elsewhere.
        SPUtils.put(mContext, "task_auth", permission);
        if (!permission) {
            releaseTv.setVisibility(View.GONE);
            taskLibraryTv.setVisibility(View.GONE);
        }
        // When both buttons are hidden, the whole bottom bar is hidden as well.
        if (releaseTv.getVisibility() == View.GONE && taskLibraryTv.getVisibility() == View.GONE) {
            findViewById(R.id.buttomLayout).setVisibility(View.GONE);
        }
        selCl = ContextCompat.getColor(mContext, R.color.blue_txt);
        unselCl = ContextCompat.getColor(mContext, R.color.commo_text_color);
        // setFlags replaces every flag on the paint with the underline flag alone, so
        // anti-aliasing is switched back on afterwards.
        tvLook.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvLook.getPaint().setAntiAlias(true);
        confidential_level = (int) SPUtils.get(mContext, "confidential_level", 0);
        new MemberLevelBiz(new MemberLevelBiz.OnCallBackListener() {
            @Override
            public void onSuccess(ConfidentialLevelBean oaModuleBean) {
                // The department-leader flag is stored in SPUtils whatever its value.
                boolean department_leader = oaModuleBean.getDepartment_leader() == 1;
                SPUtils.put(mContext, "department_leader", department_leader);
                // A department leader without the release permission gets both buttons back; this
                // runs later than the visibility checks above, when the response arrives.
                if (!permission && department_leader) {
                    findViewById(R.id.tv_release).setVisibility(View.VISIBLE);
                    findViewById(R.id.taskLibraryTv).setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFail(String errMsg, int code) {
            }
        }).request();
        // Highlights the first status tab before any click.
        setViewSelected(0);
        setTabAdapter();
        setViewsOnClick(this, findViewById(R.id.taskLibraryTv), findViewById(R.id.tv_release), findViewById(R.id.left_img_btn), rightTv,
                tvLook,tvOnGoing,tvFinish,getTv,orgoingTv,finishTv);
        initGetData();
    }
    /**
     * Creates the biz once and reuses it; upDate calls the same instance, so it relies on this
     * having run.
     */
    private void initGetData() {
        if(mGetTaskIndexBiz == null){
            mGetTaskIndexBiz = new GetTaskIndexBiz(mGetTaskIndexListener);
        }
        mGetTaskIndexBiz.request(1,0,0);
    }
    /**
     * A field initializer, so it is already set when initGetData passes it to the biz.
     */
    GetTaskIndexBiz.OnListener mGetTaskIndexListener = new GetTaskIndexBiz.OnListener() {
        @Override
        public void onSuccess(GetTaskIndexBean result) {
            // A null result leaves the count and the titles unchanged.
            if(result != null){
                updateTop(result);

            }
        }

        @Override
        public void onFail(String errMsg, int code) {

        }
    };
    public void updateTop(GetTaskIndexBean bean){
        // The span covers the last three characters, the "（个）" suffix. For allTaskNum 12 the text
        // "12（个）" has length 5, so the span runs from index 2 to 5 and draws the suffix at
        // font_size_normal, while the number keeps the TextView's own size.
        String indication = bean.allTaskNum + "（个）";
        SpannableString s = new SpannableString(indication);
        s.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.font_size_normal)), indication.length() - 3, indication.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        tv_count.setText(s);

        titleList.set(0,"悬赏工单\n"+bean.canGetNum);
        titleList.set(1,"进行中工单\n"+bean.goingTask);
        titleList.set(2,"已完成工单\n"+bean.isDone);
        // After the set calls the adapter gets the same list instance back.
        adapter.setTitleList(titleList);
    }
    /**
     * Written only by the scroll listener, which then applies it to titleTv.
     */
    float alpha = 0;
    Runnable runnable=new Runnable() {
        @Override
        public void run() {
            topHeight = topLayout.getHeight();

        }
    };

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Page 0 highlights tv_online, and every other page highlights tv_offline.
        if (position == 0) {
            tv_online.setTextColor(selCl);
            tv_offline.setTextColor(unselCl);
        } else {
            tv_online.setTextColor(unselCl);
            tv_offline.setTextColor(selCl);
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_img_btn:
                mContext.finish();
                break;
            case R.id.tvLook://点击数据统计
                Intent intent = new Intent(mContext, OATaskStatisticalActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_release:
                startActivity(new Intent(mContext, OATaskReleaseIndexActivity.class)
                        .putExtra("extra:permission", permission));
                break;
            case R.id.taskLibraryTv:
                startActivity(new Intent(mContext, OATaskLibraryListActivity.class));
                break;
            case R.id.getTv:
                setViewSelected(0);
                break;
            case R.id.orgoingTv:
                setViewSelected(1);
                break;
            case R.id.finishTv:
                setViewSelected(2);
                break;

            //进行中工单
            case R.id.tvOnGoing:
                // Originators and super managers always pass with flag true. Others with level 0
                // get a toast and nothing opens; level 5 opens with false and any other level with
                // true. The same rule guards the finished list below, which passes 2 instead of 1.
                boolean flag =true;
                if(!originator&&!superManager){
                    if (confidential_level == 0) {
                        ToastUtil.showLong(mContext, "您无机要等级，无法进入此页面");
                        return;
                    }else if(confidential_level==5){
                        flag =false;
                    }
                }
                OATaskTypeActivity.startAct(mContext,1,flag);
                break;
            case R.id.tvFinish:
                boolean f =true;
                if(!originator&&!superManager){
                    if (confidential_level == 0) {
                        ToastUtil.showLong(mContext, "您无机要等级，无法进入此页面");
                        return;
                    }else if(confidential_level==5){
                        f =false;
                    }
                }
                OATaskTypeActivity.startAct(mContext,2,f);
                break;
            default:
                break;
        }
    }
    /**
     * Selects child i of parentLayout and shows the underline at the same index in lineLayout; the
     * rest are deselected and made INVISIBLE, so the underline row keeps its spacing. For i = 1
     * with three children, only the middle label is selected and only its underline shows.
     * lineLayout needs at least as many children as parentLayout.
     */
    private void setViewSelected(int i) {
        int childCount = parentLayout.getChildCount();
        for (int j=0;j<childCount;j++){
            if (i==j){
                parentLayout.getChildAt(j).setSelected(true);
                lineLayout.getChildAt(j).setVisibility(View.VISIBLE);
            }else {
                parentLayout.getChildAt(j).setSelected(false);
                lineLayout.getChildAt(j).setVisibility(View.INVISIBLE);
            }
        }
    }

    private void setTabAdapter(){
        // Passes titleList itself, so updateTop can push new titles through setTitleList.
        adapter = new DragScrollAdapter(getSupportFragmentManager(),mFragments,titleList);
        mViewPage.setAdapter(adapter);
        mTabLayout.setupWithViewPager(mViewPage);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending height runnable so it cannot touch topLayout after destroy.
        mHandle.removeCallbacksAndMessages(null);
        EventBusUtils.unRegister(this);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upDate(EventBusMessage message){
        // Reloads the counts with arguments 1, 0, 30 rather than initGetData's 1, 0, 0, and makes
        // the first page reload its own data.
        if(message.type == EventBusConfig.UP_TASK_LIST){
            mGetTaskIndexBiz.request(1,0,30);
            getFragment.onResetDataRefresh();
        }
    }
}
