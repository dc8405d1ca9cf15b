/*
 * Shows work orders of one status split into five level tabs (S, A, B, C, D), each backed by an
 * OATaskStatusNewLevelFragment. The launch data comes from the App singleton as one of two bean
 * types, and initData converts it into a TaskLevelCountBean. setTabAdapter then builds the tab
 * titles and fragments from that bean. onResetDataRefresh picks a request by ownership and status;
 * its listener feeds the new bean back through initData and toResetTabAdapter. That path reuses
 * the existing fragments and tab views and restores the tab that was selected before.
 */
package com.app.zsha.oa.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.zsha.R;
import com.app.zsha.app.App;
import com.app.zsha.oa.bean.GetTaskIndexBean;
import com.app.zsha.oa.bean.OAMyTaskStatusBean;
import com.app.zsha.oa.bean.TaskLevelCountBean;
import com.app.zsha.oa.biz.GetTaskIndexBiz;
import com.app.zsha.oa.biz.OAMyTaskStatusListBiz;
import com.app.zsha.oa.biz.OATaskDoneListBiz;
import com.app.zsha.oa.fragment.OATaskStatusNewLevelFragment;
import com.app.zsha.pageradapter.CanChangeTabLayoutPageAdapter;
import com.app.zsha.utils.IntentConfig;
import com.app.zsha.utils.LogHupa;
import com.app.zsha.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 工单按等级的统计
 */
public class OATaskStatusNewItemActivity extends BaseFragmentActivity {
    private TextView titleTv;
    /**
     * Set by initData: true for an OAMyTaskStatusBean and false for a GetTaskIndexBean; it decides
     * which request onResetDataRefresh sends.
     */
    private boolean isMineTask = false;
    private TabLayout mTabLayout;
    private ViewPager mViewPage;
    /**
     * Comes from the intent. The values 0, 1 and 2 pick the title and the refresh request, and any
     * other value leaves both unset.
     */
    private int status = -1;
    private ArrayList<String> titleList = new ArrayList<>();
    private List<Fragment> mFragments = new ArrayList<>();
    private OAMyTaskStatusBean mStasuBean;
    private GetTaskIndexBean mTaskBean;
    private OAMyTaskStatusListBiz getListBiz;
    private OATaskDoneListBiz mTaskListBiz;
    private CanChangeTabLayoutPageAdapter adapter;
    /**
     * When true, the tabs use the not-level counts and lists instead of the can-level ones.
     */
    private boolean isNotGet;
    private TaskLevelCountBean mBean;
    /**
     * Index of the tab selected on first display, from 0 for S to 4 for D.
     */
    private int selectTaskLevel;
    private GetTaskIndexBiz mIndexBiz;
    /**
     * Tab position saved by onResetDataRefresh so that a refresh can reselect it.
     */
    int selectPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState, String title) {
        setContentView(R.layout.activity_oa_task_statu_item);
    }

    @Override
    protected void findView() {
        titleTv = (TextView) findViewById(R.id.title_text_tv);
        mTabLayout = (TabLayout) findViewById(R.id.tabLayout);
        mViewPage = (ViewPager) findViewById(R.id.viewPager);
        setViewsOnClick(this,findViewById(R.id.title_back_iv_left));
    }

    @Override
    protected void initialize() {
        status = getIntent().getIntExtra(IntentConfig.STATUS,-1);
        // Only the two bean types handled in initData set mBean; any other object leaves it unset.
        initData(App.getInstance().getObject());
        isNotGet = getIntent().getBooleanExtra(IntentConfig.IS_NOTGET,false);
        selectTaskLevel = getIntent().getIntExtra(IntentConfig.SELECT_TASK_LEVEL,0);
        if (status == 0) {
            titleTv.setText("悬赏中的工单");
        } else if (status == 1) {
            titleTv.setText("进行中的工单");
        } else if (status == 2) {
            titleTv.setText("已完成的工单");
        }
        setTabAdapter();
    }

    private void initData(Object data) {
        if (data instanceof GetTaskIndexBean){
            isMineTask = false;
            mTaskBean  = (GetTaskIndexBean) data;
            // The index bean supplies all twenty values: counts and lists for both can-level and
            // not-level orders.
            mBean = new TaskLevelCountBean(mTaskBean.canLevelS,mTaskBean.canLevelA,mTaskBean.canLevelB,mTaskBean.canLevelC,mTaskBean.canLevelD,
                    mTaskBean.mCanLevelS,mTaskBean.mCanLevelA,mTaskBean.mCanLevelB,mTaskBean.mCanLevelC,mTaskBean.mCanLevelD,
                    mTaskBean.notLevelS,mTaskBean.notLevelA,mTaskBean.notLevelB,mTaskBean.notLevelC,mTaskBean.notLevelD,
                    mTaskBean.mNotLevelS,mTaskBean.mNotLevelA,mTaskBean.mNotLevelB,mTaskBean.mNotLevelC,mTaskBean.mNotLevelD);
        }else if (data instanceof OAMyTaskStatusBean){
            isMineTask = true;
            mStasuBean = (OAMyTaskStatusBean) data;
            // The personal status bean supplies only the ten can-level counts and lists.
            mBean = new TaskLevelCountBean(mStasuBean.canLevelS,mStasuBean.canLevelA,mStasuBean.canLevelB,mStasuBean.canLevelC,mStasuBean.canLevelD,
                    mStasuBean.mCanLevelS,mStasuBean.mCanLevelA,mStasuBean.mCanLevelB,mStasuBean.mCanLevelC,mStasuBean.mCanLevelD);
        }
    }

    /**
     * Builds or refreshes the five tabs. Titles are the level letter, a newline and the count, so
     * notLevelS = 3 gives "S级\n3". The first call creates fragments in S to D order; later calls
     * reset the existing fragments so each position stays matched to its title.
     */
    private void setTabAdapter() {
        if (isNotGet){
            titleTv.setText("被领完的工单");
            titleList.add("S级\n" + mBean.notLevelS);
            titleList.add("A级\n" + mBean.notLevelA);
            titleList.add("B级\n" + mBean.notLevelB);
            titleList.add("C级\n" + mBean.notLevelC);
            titleList.add("D级\n" + mBean.notLevelD);
            if (mFragments.size()<=0){
                mFragments.add(new OATaskStatusNewLevelFragment(mBean.mNotLevelS));
                mFragments.add(new OATaskStatusNewLevelFragment(mBean.mNotLevelA));
                mFragments.add(new OATaskStatusNewLevelFragment(mBean.mNotLevelB));
                mFragments.add(new OATaskStatusNewLevelFragment(mBean.mNotLevelC));
                mFragments.add(new OATaskStatusNewLevelFragment(mBean.mNotLevelD));
            }else {
                for (int i = 0; i < mFragments.size(); i++) {
                    if (i==0){
                        OATaskStatusNewLevelFragment fragment = (OATaskStatusNewLevelFragment) mFragments.get(i);
                        fragment.toResetAdapter(mBean.mNotLevelS,this);
                    } else if (i==1) {
                        OATaskStatusNewLevelFragment fragment = (OATaskStatusNewLevelFragment) mFragments.get(i);
                        fragment.toResetAdapter(mBean.mNotLevelA,this);
                    } else if (i==2) {
                        OATaskStatusNewLevelFragment fragment = (OATaskStatusNewLevelFragment) mFragments.get(i);
                        fragment.toResetAdapter(mBean.mNotLevelB,this);
                    } else if (i==3) {
                        OATaskStatusNewLevelFragment fragment = (OATaskStatusNewLevelFragment) mFragments.get(i);
                        fragment.toResetAdapter(mBean.mNotLevelC,this);
                    } else if (i==4) {
                        OATaskStatusNewLevelFragment fragment = (OATaskStatusNewLevelFragment) mFragments.get(i);
                        fragment.toResetAdapter(mBean.mNotLevelD,this);
                    }
                }
            }

        }else {
            titleList.add("S级\n" + mBean.canLevelS);
            titleList.add("A级\n" + mBean.canLevelA);
            titleList.add("B级\n" + mBean.canLevelB);
            titleList.add("C级\n" + mBean.canLevelC);
            titleList.add("D级\n" + mBean.canLevelD);
            if (mFragments.size()<=0){
                mFragments.add(new OATaskStatusNewLevelFragment(mBean.mCanLevelS));
                mFragments.add(new OATaskStatusNewLevelFragment(mBean.mCanLevelA));
                mFragments.add(new OATaskStatusNewLevelFragment(mBean.mCanLevelB));
                mFragments.add(new OATaskStatusNewLevelFragment(mBean.mCanLevelC));
                mFragments.add(new OATaskStatusNewLevelFragment(mBean.mCanLevelD));
            }else {
                for (int i = 0; i < mFragments.size(); i++) {
                    if (i==0){
                        OATaskStatusNewLevelFragment fragment = (OATaskStatusNewLevelFragment) mFragments.get(i);
                        fragment.toResetAdapter(mBean.mCanLevelS,this);
                    } else if (i==1) {
                        OATaskStatusNewLevelFragment fragment = (OATaskStatusNewLevelFragment) mFragments.get(i);
                        fragment.toResetAdapter(mBean.mCanLevelA,this);
                    } else if (i==2) {
                        OATaskStatusNewLevelFragment fragment = (OATaskStatusNewLevelFragment) mFragments.get(i);
                        fragment.toResetAdapter(mBean.mCanLevelB,this);
                    } else if (i==3) {
                        OATaskStatusNewLevelFragment fragment = (OATaskStatusNewLevelFragment) mFragments.get(i);
                        fragment.toResetAdapter(mBean.mCanLevelC,this);
                    } else if (i==4) {
                        OATaskStatusNewLevelFragment fragment = (OATaskStatusNewLevelFragment) mFragments.get(i);
                        fragment.toResetAdapter(mBean.mCanLevelD,this);
                    }
                }
            }
        }

        // The adapter and custom tabs are created only once. An offscreen limit equal to the page
        // count (5) keeps every page alive, so each reset fragment stays attached.
        if (adapter==null){
            adapter =  new CanChangeTabLayoutPageAdapter(getSupportFragmentManager(), mFragments);
            mViewPage.setAdapter(adapter);
            mTabLayout.setupWithViewPager(mViewPage);
            mViewPage.setOffscreenPageLimit(adapter.getCount());
            mViewPage.setCurrentItem(0);
            setTabLayout();
        }
        // The first display selects the level from the intent. A refresh reselects the saved
        // position and rewrites each tab's text, because the custom views do not read titleList
        // again.
        if (!isRefresh){
            mTabLayout.getTabAt(selectTaskLevel).select();  // 根据进入的等级来选择要显示的 tablayout的位置
        }else {
            mTabLayout.getTabAt(selectPosition).select();
            for (int i = 0; i < titleList.size(); i++) {
                mTabTextView.get(i).setText(titleList.get(i));
            }
        }

    }

    /**
     * Replaces each tab with the R.layout.tablayout_title view and marks the first one selected.
     * It tags each tab's parent view with its index and stores each title TextView in mTabTextView
     * at the same index as titleList.
     */
    private void setTabLayout() {
        for (int i = 0; i < adapter.getCount(); i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(R.layout.tablayout_title);
            }
            if (i == 0) {
                View tabCustom = tab.getCustomView();
                if (tabCustom != null) {
                    tabCustom.findViewById(R.id.main_tab_item).setSelected(true);
                }
            }
            if (tab.getCustomView()!=null){
                View tabCustom2 = (View) tab.getCustomView().getParent();
                tabCustom2.setTag(Integer.valueOf(i));  // 可以给 每一个 tablayout的view 添加 标签
            }
            View tabCustom=tab.getCustomView();
            String title = titleList.get(i);
            LogHupa.eLogHupa(title);
            if (tabCustom!=null){
                TextView textView = tabCustom.findViewById(R.id.main_tab_title);
                textView.setText(title);
                mTabTextView.add(textView);
            }
        }
    }
    /**
     * Index-matched to the tabs and titleList; filled only once, by setTabLayout.
     */
    List<TextView> mTabTextView = new ArrayList<>();

    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.title_back_iv_left){
            finish();
        }
    }

    /**
     * The three listeners below share one path: store the new bean, prepare its level data,
     * rebuild mBean through initData, and refresh the tabs. A failure only shows a toast, and the
     * tabs keep their old data.
     */
    GetTaskIndexBiz.OnListener getTaskIndexOnListener = new GetTaskIndexBiz.OnListener() {
        @Override
        public void onSuccess(GetTaskIndexBean bean) {
            mTaskBean = bean;
            // Called before initData so the bean's level fields are prepared before they are
            // copied into mBean.
            mTaskBean.getSparseArray();
            initData(mTaskBean);
            toResetTabAdapter();
        }
        @Override
        public void onFail(String error, int errorCode) {
            ToastUtil.show(mContext,error);
        }
    };

    OATaskDoneListBiz.OnCallbackListener mOATaskDoneListListener = new OATaskDoneListBiz.OnCallbackListener() {
        @Override
        public void onSuccess(GetTaskIndexBean getTaskIndexBean) {
            mTaskBean =  getTaskIndexBean;
            mTaskBean.getSparseArray();
            initData(mTaskBean);
            toResetTabAdapter();
        }

        @Override
        public void onFailure(String error, int errorCode) {
            ToastUtil.show(mContext, ""+error);
        }
    };

    OAMyTaskStatusListBiz.OnCallbackListener getTaskListCallback = new OAMyTaskStatusListBiz.OnCallbackListener() {
        @Override
        public void onSuccess(OAMyTaskStatusBean oaMyTaskStatusBean) {
            mStasuBean = oaMyTaskStatusBean;
            mStasuBean.getLevelTaskList();
            initData(mStasuBean);
            toResetTabAdapter();
        }

        @Override
        public void onFailure(String error, int errorCode, String url) {
            ToastUtil.show(mContext, ""+error);
        }
    };
    /**
     * Stays false until the first refresh result arrives, and from then on it is always true;
     * setTabAdapter uses it to choose between the intent level and the saved position.
     */
    boolean isRefresh = false;

    private void toResetTabAdapter(){
        isRefresh = true;
        // Cleared first because setTabAdapter appends; without this, a refresh would leave ten
        // titles instead of five.
        titleList.clear();
        setTabAdapter();
    }

    /**重新请求数据并刷新标签，保留当前选中的位置**/
    public void onResetDataRefresh(){
        // Saved before the asynchronous request so that the result can restore this tab.
        selectPosition = mTabLayout.getSelectedTabPosition();
        // Non-personal orders use the index request when status is 0 and the done-list request
        // when status is 1 or 2. Personal orders use the search request. Each biz object is
        // created lazily and then reused.
        if (!isMineTask&&status==0){
            if (mIndexBiz==null){
               mIndexBiz = new GetTaskIndexBiz(getTaskIndexOnListener);
            }
            mIndexBiz.request(1,-1,30);
        }else if (!isMineTask&&(status==1||status==2)){
            if (mTaskListBiz==null){
                mTaskListBiz = new OATaskDoneListBiz(mOATaskDoneListListener);
            }
            mTaskListBiz.requestGroupLevel(-1,status,0,"","","","",0L,0L,"");
        } else if (isMineTask){
            if (getListBiz==null){
                getListBiz = new OAMyTaskStatusListBiz(getTaskListCallback);
            }
            // A personal order with status 0 sends no request, so nothing is refreshed.
            if (status==1){
                getListBiz.requestSearch("6", "8", "", "0", "30", "1");
            }else if (status==2){
                getListBiz.requestSearch("7", "8", "", "0", "30", "1");
            }
        }
    }


}
