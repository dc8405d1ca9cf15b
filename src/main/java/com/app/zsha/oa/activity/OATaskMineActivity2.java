/*
 * Shows the signed-in user's task dashboard: a header with this month's achievement figures, four
 * category selectors (我交办的, 交办我的, 我领取的, 知会我的) each with a badge count, and a pager of four status
 * tabs (pending review, ongoing, completed, failed). On creation it builds the four tabs, requests
 * the achievement counts and the member level, then sends one list request per category. Every
 * list response goes to one shared callback. That callback stores the response by category
 * position and updates that category's badge. If the response belongs to the selected category, it
 * also refills all four tab fragments and rewrites the tab titles. Picking a category sets
 * mTaskType before re-requesting it, and EventBus task update messages refetch all four
 * categories.
 */
package com.app.zsha.oa.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.library.utils.DialogUtil;
import com.app.library.utils.event_utils.EventBusConfig;
import com.app.library.utils.event_utils.EventBusMessage;
import com.app.library.utils.event_utils.EventBusUtils;
import com.app.zsha.R;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.db.SPUtils;
import com.app.zsha.oa.bean.ConfidentialLevelBean;
import com.app.zsha.oa.bean.OAMyTaskAllStasuListBean;
import com.app.zsha.oa.bean.UserAchievementsCountBean;
import com.app.zsha.oa.biz.MemberLevelBiz;
import com.app.zsha.oa.biz.OAMyTaskAllStasuListBiz;
import com.app.zsha.oa.biz.UserAchievementsCountBiz;
import com.app.zsha.oa.fragment.OATaskMineNewFeagment;
import com.app.zsha.utils.LogHupa;
import com.app.zsha.utils.NumberUtils;
import com.app.zsha.utils.SizeUtils;
import com.app.zsha.utils.TimeUtil;
import com.app.zsha.utils.ToastUtil;
import com.app.zsha.widget.DragScrollLayout.DragScrollAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OATaskMineActivity2 extends FragmentActivity implements View.OnClickListener {

    private TextView finishBFBTv, finishNumTv, acceptTaskNumTv, finishBFBNumTv, yearAndMouthTv, achievementTv, totleScore, finishCountTv;
    private ViewPager      mViewPage;
    /**
     * One response bean per category, indexed by the position each list biz was built with (0 to
     * 3). initDate fills all four slots with empty placeholders, so set(position, ...) in the list
     * callback and get(mTaskType) in the page listener always find a slot.
     */
    private List<OAMyTaskAllStasuListBean> myTaskAllStasuListBeans = new ArrayList<>();
    private ArrayList<String> titleList = new ArrayList<>();
    /**
     * Per-tab red label flags in tab order, sized to four by initDate and overwritten by
     * setAdapterAndNubRedLine whenever the selected category's data arrives.
     */
    private List<Boolean>                  redLines             = new ArrayList<>();
    private TabLayout                      mTabLayout;
    private List<Fragment>                 mFragments           = new ArrayList<>();
    private TextView                       historyDataTv, selectTaskTypeTv;
    private RelativeLayout                 myAssignedRLayout, assignedMyRLayout, myGetRLayout, noticeMyRLayout;
    private TextView myAssignedNumTv, assignedMyTv, myGetNumTv, noticeMyNumTv;
    private PopupWindow popupWindow;

    /**
     * Position of the selected category, 0 to 3, matching the positions given to the four
     * OAMyTaskAllStasuListBiz instances; only a response whose position equals this value is
     * pushed into the tab fragments.
     */
    private int mTaskType = 0;
    private OATaskMineNewFeagment unCheckFragment, ongoingFragment, finishFragment, loserFragment;
    private DragScrollAdapter     adapter;

    private MemberLevelBiz        memberLevelBiz;
    private UserAchievementsCountBiz mCountBiz;
    private OAMyTaskAllStasuListBiz  myAssignedListBiz, assignedMyListBiz, myGetListBiz, noticeMyListBiz;

    private TextView unCheckTv, ongoingTv,finishTv, loserTv;

    /**
     * Taken from the launching intent; when false the release and library buttons start hidden,
     * though a department leader response from MemberLevelBiz can still reveal them.
     */
    private boolean permission;

    /**
     * Counts list responses since the last reset. Tab titles reach the adapter only once it hits
     * four, so the initial load of all categories updates titles together. Later single-category
     * reloads keep incrementing it past four, so each of their responses updates titles right
     * away.
     */
    private int successCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.oa_activity_task_mine2);
        // initData must run before initView, which reads permission to decide whether to hide the
        // release and library buttons.
        initData();
        initView();
        // getData needs the pager and tab layout found by initView, since it builds the adapter on
        // them.
        getData();
        // Paired with the unregister in onDestroy so upDate only receives messages while the
        // activity exists.
        EventBusUtils.register(this);
    }

    private void initData() {
        permission = getIntent().getBooleanExtra("extra:permission", false);
        SPUtils.put(this, "task_auth",  permission);
        memberLevelBiz = new MemberLevelBiz(mMemberLevelListener);
        memberLevelBiz.request();
    }

    private void initView() {
        if (!permission) {
            findViewById(R.id.tv_release).setVisibility(View.GONE);
            findViewById(R.id.tv_lib).setVisibility(View.GONE);
        }
        finishBFBTv = (TextView) findViewById(R.id.finishBFBTv);
        finishNumTv = (TextView) findViewById(R.id.finishNumTv);
        acceptTaskNumTv = (TextView) findViewById(R.id.acceptTaskNumTv);
        finishBFBNumTv = (TextView) findViewById(R.id.finishBFBNumTv);
        yearAndMouthTv = (TextView) findViewById(R.id.yearAndMouthTv);
        achievementTv = (TextView) findViewById(R.id.achievementTv);
        totleScore = (TextView) findViewById(R.id.totleScore);
        finishCountTv = (TextView) findViewById(R.id.finishCountTv);
        mViewPage = (ViewPager) findViewById(R.id.mViewPage);
        mTabLayout = (TabLayout) findViewById(R.id.mTabLayout);
        historyDataTv = (TextView) findViewById(R.id.historyDataTv);
        // ORs the underline bit into the existing paint flags so the other flags already set on
        // the text are kept.
        historyDataTv.getPaint().setFlags(historyDataTv.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        selectTaskTypeTv = (TextView) findViewById(R.id.selectTaskTypeTv);

        myAssignedRLayout = (RelativeLayout) findViewById(R.id.myAssignedRLayout);
        assignedMyRLayout = (RelativeLayout) findViewById(R.id.assignedMyRLayout);
        myGetRLayout = (RelativeLayout) findViewById(R.id.myGetRLayout);
        noticeMyRLayout = (RelativeLayout) findViewById(R.id.noticeMyRLayout);

        myAssignedNumTv = (TextView) findViewById(R.id.myAssignedNumTv);
        assignedMyTv = (TextView) findViewById(R.id.assignedMyTv);
        myGetNumTv = (TextView) findViewById(R.id.myGetNumTv);
        noticeMyNumTv = (TextView) findViewById(R.id.noticeMyNumTv);

        unCheckTv = (TextView) findViewById(R.id.unCheckTv);
        ongoingTv = (TextView) findViewById(R.id.ongoingTv);
        finishTv = (TextView) findViewById(R.id.finishTv);
        loserTv = (TextView) findViewById(R.id.loserTv);

        View left_img_btn = findViewById(R.id.left_img_btn);
        View tv_lib = findViewById(R.id.tv_lib);
        View tv_release = findViewById(R.id.tv_release);
        setViewsOnClick(this, left_img_btn, tv_lib, tv_release, historyDataTv, myAssignedRLayout,
                assignedMyRLayout, myGetRLayout, noticeMyRLayout, finishBFBTv
        );
        // Category 0 starts highlighted, matching the initial mTaskType of 0.
        setSelectTaskType(myAssignedRLayout);

        mViewPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Reads the stored response for the selected category, so before that category's
                // request succeeds this is the placeholder from initDate. Only the fragment of the
                // newly shown page is refreshed; the other three keep whatever was last set on
                // them.
                OAMyTaskAllStasuListBean oaMyTaskAllStasuListBean = myTaskAllStasuListBeans.get(mTaskType);
                if (position == 0) {
                    unCheckFragment.setAdapterList(OATaskMineActivity2.this, oaMyTaskAllStasuListBean.data.approval);
                } else if (position == 1) {
                    ongoingFragment.setAdapterList(OATaskMineActivity2.this, oaMyTaskAllStasuListBean.data.going);
                } else if (position == 2) {
                    finishFragment.setAdapterList(OATaskMineActivity2.this, oaMyTaskAllStasuListBean.data.completed);
                } else if (position == 3) {
                    loserFragment.setAdapterList(OATaskMineActivity2.this, oaMyTaskAllStasuListBean.data.aborted);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Clears all four selectors before marking the given one, so only one category shows as
     * selected.
     */
    private void setSelectTaskType(ViewGroup ll) {
        myAssignedRLayout.setSelected(false);
        assignedMyRLayout.setSelected(false);
        myGetRLayout.setSelected(false);
        noticeMyRLayout.setSelected(false);
        ll.setSelected(true);
    }

    /**
     * The tabs are built before any request is sent, so the list callbacks can index
     * myTaskAllStasuListBeans and the four fragments.
     */
    private void getData() {
        setTabAdapter();

        mCountBiz = new UserAchievementsCountBiz(mCountListener);
        mCountBiz.request();
        if (unCheckFragment == null) {
            unCheckFragment = new OATaskMineNewFeagment(OATaskMineActivity2.this, 5);
        }
        //获取列表数据

        myAssignedListBiz = new OAMyTaskAllStasuListBiz(mOAMyTaskListListener, 0);
        // Each biz keeps its category position (0 to 3) and hands it back in onSuccess, which
        // tells the shared callback which slot and badge a response belongs to.
        assignedMyListBiz = new OAMyTaskAllStasuListBiz(mOAMyTaskListListener, 1);
        myGetListBiz = new OAMyTaskAllStasuListBiz(mOAMyTaskListListener, 2);
        noticeMyListBiz = new OAMyTaskAllStasuListBiz(mOAMyTaskListListener, 3);

        go2Request();
    }

    /**
     * One search per category, pairing positions 0 to 3 with request codes "1", "2", "7" and "4";
     * the category cases in onClick reuse the same pairing to reload a single category.
     */
    private void go2Request() {
        myAssignedListBiz.requestSearch("1");
        assignedMyListBiz.requestSearch("2");
        myGetListBiz.requestSearch("7");
        noticeMyListBiz.requestSearch("4");
    }

    /**
     * Called only from getData; initDate appends to the shared lists, so a second call would add a
     * second set of tabs, slots and fragments.
     */
    private void setTabAdapter() {
        initDate();
        adapter = new DragScrollAdapter(getSupportFragmentManager(), mFragments, titleList);
        mViewPage.setAdapter(adapter);
        mTabLayout.setupWithViewPager(mViewPage);
        setSelectTaskType(myAssignedRLayout);
    }

    /**
     * Fills the shared lists in tab order: index 0 pending review, 1 ongoing, 2 completed, 3
     * failed. Each title is the label, a newline and a count that starts at 0.
     */
    private void initDate() {
        titleList.add("待审核\n" + 0);
        titleList.add("进行中\n" + 0);
        titleList.add("已完成\n" + 0);
        titleList.add("失败的\n" + 0);
        for (int i = 0; i < 4; i++) {
            myTaskAllStasuListBeans.add(new OAMyTaskAllStasuListBean());
            redLines.add(false);
        }
        unCheckFragment = new OATaskMineNewFeagment(OATaskMineActivity2.this, 2);
        ongoingFragment = new OATaskMineNewFeagment(OATaskMineActivity2.this, 1);
        finishFragment = new OATaskMineNewFeagment(OATaskMineActivity2.this, 3);
        loserFragment = new OATaskMineNewFeagment(OATaskMineActivity2.this, 4);
        mFragments.add(unCheckFragment);
        mFragments.add(ongoingFragment);
        mFragments.add(finishFragment);
        mFragments.add(loserFragment);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_img_btn:
                finish();
                break;
            case R.id.historyDataTv:
                OATaskHistoryDataActivity.launch(OATaskMineActivity2.this);
                break;
            // Each category case sets mTaskType before requesting, so when the response returns
            // with the same position the callback applies it to the tabs as well as the badge.
            case R.id.assignedMyRLayout:
                setSelectTaskType(assignedMyRLayout);
                selectTaskTypeTv.setText("交办我的");
                //0我交办的，1交办我的
                mTaskType = 1;
                assignedMyListBiz.requestSearch("2");
                break;
            case R.id.myAssignedRLayout:
                setSelectTaskType(myAssignedRLayout);
                selectTaskTypeTv.setText("我交办的");
                mTaskType = 0;
                myAssignedListBiz.requestSearch("1");
                break;
            case R.id.myGetRLayout:
                setSelectTaskType(myGetRLayout);
                selectTaskTypeTv.setText("我领取的");
                mTaskType = 2;
                myGetListBiz.requestSearch("7");
                break;
            case R.id.noticeMyRLayout:
                setSelectTaskType(noticeMyRLayout);
                selectTaskTypeTv.setText("知会我的");
                mTaskType = 3;
                noticeMyListBiz.requestSearch("4");
                break;
            case R.id.finishBFBTv:
                // The popup is inflated once and reused on later taps; its dismiss listener undoes
                // the dimming applied below.
                if (popupWindow == null) {
                    View inflate = View.inflate(this, R.layout.pop_layout_finish, null);
                    popupWindow = DialogUtil.createPopupWhindow(this, inflate, ViewGroup.LayoutParams.WRAP_CONTENT, SizeUtils.dp2px(this, 120.0F));
                    popupWindow.setOnDismissListener(popListener);
                }
                popupWindow.showAsDropDown(finishBFBTv);
                Window window = getWindow();
                WindowManager.LayoutParams attributes = window.getAttributes();
                // Dims the whole window to half opacity while the popup is showing; popListener
                // sets it back to 1.0 when the popup closes.
                attributes.alpha = 0.5f;
                window.setAttributes(attributes);
                break;
            case R.id.tv_release:
                // Forwards the same permission flag this screen received from its own intent.
                startActivity(new Intent(this, OATaskReleaseIndexActivity.class)
                                      .putExtra("extra:permission", permission));
                break;
            case R.id.tv_lib:
                // Member id of the signed-in user, read from the stored user info and passed on as
                // an extra.
                String myMemberId = DaoSharedPreferences.getInstance().getUserInfo().member_id;
                startActivity(new Intent(this, OATaskLibMemberActivity.class)
                                      .putExtra("extra:member_id", myMemberId));
                break;
            case R.id.ll:
                startActivity(new Intent(this, OATaskApproveMineActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Fills the header: the task count with a 个 suffix, completeNum and completion formatted by
     * NumberUtils with a percent sign, and the current year and month from TimeUtil.
     */
    private void setHeadView(UserAchievementsCountBean dataBean) {
        acceptTaskNumTv.setText(dataBean.getTaskNum + "个");
        finishBFBNumTv.setText(NumberUtils.format(dataBean.completeNum) + "%");
        finishNumTv.setText(NumberUtils.format(dataBean.completion) + "%");
        yearAndMouthTv.setText(TimeUtil.getYearStr() + "年" + TimeUtil.getMonth2() + "月");
    }

    MemberLevelBiz.OnCallBackListener mMemberLevelListener = new MemberLevelBiz.OnCallBackListener() {
        @Override
        public void onSuccess(ConfidentialLevelBean memberLevelBean) {
            // A department_leader value of 1 counts as leader rights; the result is saved through
            // SPUtils either way.
            boolean hasPermission = memberLevelBean.getDepartment_leader() == 1;
            SPUtils.put(OATaskMineActivity2.this, "department_leader", hasPermission);

            // Only reveals the buttons that initView hid. With the permission extra they are
            // already visible, and a non-leader response never hides them.
            if (!permission) {
                if (hasPermission) {
                    findViewById(R.id.tv_release).setVisibility(View.VISIBLE);
                    findViewById(R.id.tv_lib).setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public void onFail(String alertStr, int code) {

        }
    };

    UserAchievementsCountBiz.OnListener mCountListener = new UserAchievementsCountBiz.OnListener() {

        @Override
        public void onSuccess(UserAchievementsCountBean result) {
            setHeadView(result);
        }

        @Override
        public void onFail(String alertStr, int code) {
            // Shows the failure message from the achievement count request; the header keeps its
            // layout values.
            ToastUtil.show(OATaskMineActivity2.this, alertStr);
        }
    };

    OAMyTaskAllStasuListBiz.OnCallbackListener mOAMyTaskListListener = new OAMyTaskAllStasuListBiz.OnCallbackListener() {
        @Override
        public void onFailure(String msg, int position, String tips) {
        }

        @Override
        public void onSuccess(OAMyTaskAllStasuListBean oaMyTaskAllStasuListBean, int position) {
            // Counted first, so every success, including repeat loads of one category, moves
            // toward the four-response threshold below.
            successCount ++;
            LogHupa.eLogHupa("position :" + position +
                                     " unCheckFragment size:" + oaMyTaskAllStasuListBean.data.approval.size() +
                                     " ongoingFragment :size" + oaMyTaskAllStasuListBean.data.going.size() +
                                     " finishFragment size:" + oaMyTaskAllStasuListBean.data.completed.size() +
                                     " loserFragment size" + oaMyTaskAllStasuListBean.data.aborted.size()
            );
            // Replaces this category's slot, so the page listener later reads the latest data for
            // it.
            myTaskAllStasuListBeans.set(position, oaMyTaskAllStasuListBean);
            // Badges are updated for whichever category responded, selected or not.
            switch (position) {
                case 0:
                    setViewValueAndVisible(myAssignedNumTv, oaMyTaskAllStasuListBean.redNum);
                    break;
                case 1:
                    setViewValueAndVisible(assignedMyTv, oaMyTaskAllStasuListBean.redNum);
                    break;
                case 2:
                    setViewValueAndVisible(myGetNumTv, oaMyTaskAllStasuListBean.redNum);
                    break;
                case 3:
                    setViewValueAndVisible(noticeMyNumTv, oaMyTaskAllStasuListBean.redNum);
                    break;
            }
            // Only the selected category's data drives tab titles, red dots and fragment lists;
            // other responses change just their slot and badge.
            if (position == mTaskType) {
                setAdapterAndNubRedLine(oaMyTaskAllStasuListBean);
            }

            // titleList was already rewritten by setAdapterAndNubRedLine; the adapter only
            // receives it here after four successes since the last reset.
            if(successCount >= 4){
                adapter.setTitleList(titleList);
            }
        }
    };

    public void setViewsOnClick(View.OnClickListener listener, View... views) {
        for (View view : views) {
            view.setOnClickListener(listener);
        }
    }

    /**
     * Applies one category's response to all four tabs: red label flags (1 means shown), titles of
     * label plus count, fragment lists and the red dot view of each tab. For example, a goingNum
     * of 5 gives the title "进行中\n5", and a goingRedLable of 1 shows ongoingTv.
     */
    private void setAdapterAndNubRedLine(OAMyTaskAllStasuListBean beanList) {
        redLines.set(0, beanList.data.approvalRedLable == 1);
        redLines.set(1, beanList.data.goingRedLable == 1);
        redLines.set(2, beanList.data.completedRedLable == 1);
        redLines.set(3, beanList.data.abortedRedLable == 1);

        titleList.set(0, "待审核\n" + beanList.data.approvalNum);
        titleList.set(1, "进行中\n" + beanList.data.goingNum);
        titleList.set(2, "已完成\n" + beanList.data.completedNum);
        titleList.set(3, "失败的\n" + beanList.data.abortedNum);

        unCheckFragment.setAdapterList(OATaskMineActivity2.this, beanList.data.approval);
        ongoingFragment.setAdapterList(OATaskMineActivity2.this, beanList.data.going);
        finishFragment.setAdapterList(OATaskMineActivity2.this, beanList.data.completed);
        loserFragment.setAdapterList(OATaskMineActivity2.this, beanList.data.aborted);

        if (beanList.data.approvalRedLable == 1) {
            unCheckTv.setVisibility(View.VISIBLE);
        } else {
            unCheckTv.setVisibility(View.GONE);
        }
        if (beanList.data.goingRedLable == 1) {
            ongoingTv.setVisibility(View.VISIBLE);
        } else {
            ongoingTv.setVisibility(View.GONE);
        }
        if (beanList.data.completedRedLable == 1) {
            finishTv.setVisibility(View.VISIBLE);
        }else {
            finishTv.setVisibility(View.GONE);
        }
        if (beanList.data.abortedRedLable == 1) {
            loserTv.setVisibility(View.VISIBLE);
        } else {
            loserTv.setVisibility(View.GONE);
        }
    }

    /**
     * Writes the number as text and shows the badge only when it is positive: 3 shows "3", while 0
     * or a negative count hides the view.
     */
    private void setViewValueAndVisible(TextView view, int number) {
        view.setText(number + "");
        if (number > 0) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Restores full window opacity when the completion popup closes, undoing the 0.5 alpha set in
     * onClick.
     */
    PopupWindow.OnDismissListener popListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            Window window = getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.alpha = 1.0f;
            window.setAttributes(attributes);
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here stops EventBus from calling upDate on a destroyed activity.
        EventBusUtils.unRegister(this);
    }

    /**
     * Delivered on the main thread. A task detail or task list update resets successCount and
     * reloads all four categories, so titles reach the adapter again only after four new
     * responses.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upDate(EventBusMessage message) {
        if (message.type == EventBusConfig.UP_TASK_DETAIL || message.type == EventBusConfig.UP_TASK_LIST) {
            successCount = 0;
            go2Request();
        }
    }

}
