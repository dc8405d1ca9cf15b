/*
 * Shows the signed-in member's work-order screen: onCreate reads a permission flag, starts several
 * requests, and the listeners fill the header counters and a RecyclerView of department tasks from
 * the responses. initData must run first, because it sets permission, which initView uses to hide
 * controls, and creates mLibraryBiz, which getData's refresh uses. The permission flag and the
 * department_leader result from MemberLevelBiz together decide whether the release and
 * add-to-library controls are visible, and both values are stored through SPUtils. onClick routes
 * taps to other screens. The activity is registered on EventBus from onCreate to onDestroy, and an
 * UP_BOX_UNCHECK_LIB message re-runs the three-count refresh.
 */
package com.app.zsha.oa.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.app.library.utils.DialogUtil;
import com.app.library.utils.event_utils.EventBusConfig;
import com.app.library.utils.event_utils.EventBusMessage;
import com.app.library.utils.event_utils.EventBusUtils;
import com.app.zsha.R;
import com.app.zsha.app.App;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.db.SPUtils;
import com.app.zsha.oa.adapter.TaskMineAdapter;
import com.app.zsha.oa.bean.ConfidentialLevelBean;
import com.app.zsha.oa.bean.MemberDepartmentTaskBean;
import com.app.zsha.oa.bean.MemberDepartmentTaskListBean;
import com.app.zsha.oa.bean.OAMineMessageBoxBean;
import com.app.zsha.oa.bean.OAMyTaskStatusBean;
import com.app.zsha.oa.bean.OATaskLibraryListBean;
import com.app.zsha.oa.bean.OtherListBean;
import com.app.zsha.oa.bean.UserAchievementsCountBean;
import com.app.zsha.oa.biz.MemberDepartmentTaskListBiz;
import com.app.zsha.oa.biz.MemberLevelBiz;
import com.app.zsha.oa.biz.OAMyTaskStatusListBiz;
import com.app.zsha.oa.biz.OATaskLibraryListBiz;
import com.app.zsha.oa.biz.OATaskMessageBoxBiz;
import com.app.zsha.oa.biz.UserAchievementsCountBiz;
import com.app.zsha.oa.fragment.OATaskMineNewStatusFragment;
import com.app.zsha.utils.IntentConfig;
import com.app.zsha.utils.NumberUtils;
import com.app.zsha.utils.SizeUtils;
import com.app.zsha.utils.TimeUtil;
import com.app.zsha.utils.ToastUtil;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的工单界面
 */
public class OATaskMineActivity extends FragmentActivity implements View.OnClickListener {
    /**
     * Filled by mTaskListCallBack, own-department tasks first and then the flattened
     * other-department tasks; its item click opens the task detail screen.
     */
    private TaskMineAdapter mTaskMineAdapter;
    private RecyclerView mRecyclerView;
    private TabLayout mTabLayout;
    private ViewPager mViewPage;
    private TextView selectTaskTypeTv, myAssignedNumTv, assignedMyTv, taskLibraryTv, myGetNumTv, noticeMyNumTv, finishBFBTv, finishNumTv, acceptTaskNumTv, finishBFBNumTv,
            yearAndMouthTv, achievementTv, totleScore, unCheckTv, ongoingTv, finishTv, loserTv, messageBoxTv, finishCountTv, historyDataTv, waitCheckTv, taskLobbyTv;
    /**
     * Created lazily on the first tap of finishBFBTv and reused after that, so its dismiss
     * listener is attached only once.
     */
    private PopupWindow popupWindow;
    private OAMyTaskStatusListBiz getListBiz;
    private OATaskMessageBoxBiz messageBoxBiz;
    OATaskMineNewStatusFragment finishFragment, ongoingFragment;
    private MemberDepartmentTaskListBiz memberDepartmentTaskListBiz;
    private int mTaskType = 0;
    private UserAchievementsCountBiz mCountBiz;
    private OATaskLibraryListBiz mLibraryBiz;
    /**
     * Comes from the "extra:permission" intent extra, default false; it drives control visibility
     * in initView and in the member-level callback, and is forwarded to the release screen.
     */
    private boolean permission;
    private MemberLevelBiz memberLevelBiz;

    private View emptyView;
    /**
     * A department leader without the permission flag still gets tv_release and fl_add_task_lib
     * made visible here; in every other case the visibility set in initView is left as it is.
     */
    MemberLevelBiz.OnCallBackListener mMemberLevelListener = new MemberLevelBiz.OnCallBackListener() {
        @Override
        public void onSuccess(ConfidentialLevelBean bean) {
            // Only a department_leader value of exactly 1 counts as leader; any other value gives
            // false.
            boolean b;
            if (bean.getDepartment_leader() == 1) {
                b = true;
            } else {
                b = false;
            }
            // Stored under "department_leader" whether or not permission is set, before the
            // visibility check.
            SPUtils.put(OATaskMineActivity.this, "department_leader", b);
            if (!permission) {
                if (b) {
                    findViewById(R.id.tv_release).setVisibility(View.VISIBLE);
                    findViewById(R.id.fl_add_task_lib).setVisibility(View.VISIBLE);
                }

            }
        }

        @Override
        public void onFail(String message, int status) {

        }
    };
    UserAchievementsCountBiz.OnListener mCountListener = new UserAchievementsCountBiz.OnListener() {
        @Override
        public void onSuccess(UserAchievementsCountBean bean) {
            setHeadView(bean);
        }

        @Override
        public void onFail(String message, int status) {
            ToastUtil.show(OATaskMineActivity.this, message);
        }
    };
    /**
     * Turns the department task response into adapter rows, or shows the empty view when there is
     * nothing to list.
     */
    MemberDepartmentTaskListBiz.OnCallBackListener mTaskListCallBack = new MemberDepartmentTaskListBiz.OnCallBackListener() {
        @Override
        public void onSuccess(MemberDepartmentTaskListBean bean) {
            // Because && binds tighter than ||, this reads: data is null, or both data and
            // otherList are empty; in that case the adapter is left untouched and the method
            // returns.
            if (null == bean.data || bean.data.size() <= 0 && bean.otherList.size() <= 0) {
                emptyView.setVisibility(View.VISIBLE);
                return;
            }
            mTaskMineAdapter.setTotalNum(bean.totalNum);
            if (bean.data.size() > 0) {
                // Only the first own-department task is marked with orgingOrOther = 1.
                bean.data.get(0).orgingOrOther = 1;
            }
            // Flattens the grouped other-department lists into one list in response order, putting
            // the department name only on each group's first task; for example, groups of 2 and 1
            // tasks give 3 beans, with names at positions 0 and 2.
            List<MemberDepartmentTaskBean> otherBeans = new ArrayList<MemberDepartmentTaskBean>();
            if (bean.otherList.size() > 0) {
                for (int i = 0; i < bean.otherList.size(); i++) {
                    OtherListBean otherListBean = bean.otherList.get(i);
                    for (int j = 0; j < otherListBean.data.size(); j++) {
                        MemberDepartmentTaskBean memberDepartmentTaskBean = otherListBean.data.get(j);
                        if (j == 0) {
                            memberDepartmentTaskBean.deparmentName = otherListBean.deparmentName;
                        }
                        otherBeans.add(memberDepartmentTaskBean);
                    }
                }
            }
            // Own tasks go in through jussAddAll before the flattened other-department tasks go in
            // through addAll, which fixes their order in the adapter.
            mTaskMineAdapter.jussAddAll(bean.data);
            mTaskMineAdapter.addAll(otherBeans);
            emptyView.setVisibility(View.GONE);
        }

        @Override
        public void onFail(String message, int status) {
            ToastUtil.show(OATaskMineActivity.this, message);
            // On failure the empty view is shown, but rows already in the adapter are not cleared.
            emptyView.setVisibility(View.VISIBLE);
        }
    };
    /**
     * Restores full window opacity when the completion popup closes, undoing the 0.5 alpha set in
     * onClick.
     */
    PopupWindow.OnDismissListener popListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            Window window = getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.alpha = 1f;
            window.setAttributes(params);
        }
    };
    OATaskMessageBoxBiz.OnCallBackListener mMessageBoxCallBack = new OATaskMessageBoxBiz.OnCallBackListener() {
        @Override
        public void onSuccess(OAMineMessageBoxBean bean) {
            // The label and the new-message count go on separate lines of the same TextView.
            messageBoxTv.setText("消息盒子\n" + bean.newCount);
        }

        @Override
        public void onFail(String message, int status) {
            ToastUtil.show(OATaskMineActivity.this, message);
        }
    };
    OAMyTaskStatusListBiz.OnCallbackListener getTaskListCallback = new OAMyTaskStatusListBiz.OnCallbackListener() {
        @Override
        public void onSuccess(OAMyTaskStatusBean bean) {
            // The pending-review count comes from the status-list search started in
            // refreshBoxUnCheckLib.
            waitCheckTv.setText("待审核\n" + bean.taskNum);
        }

        @Override
        public void onFailure(String message, int status, String status_msg) {
            ToastUtil.show(OATaskMineActivity.this, message);
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.oa_activity_task_mine);
        // The order matters: initView needs permission from initData, the request callbacks write
        // into TextViews bound in initView, and getData's refresh calls mLibraryBiz created in
        // initData.
        initData();
        initView();
        getData();
        getRefreshList();
        // Paired with the unregister in onDestroy; without it, upDate would never receive refresh
        // messages.
        EventBusUtils.register(this);
    }

    private void initData() {
        permission = getIntent().getBooleanExtra("extra:permission", false);
        // Persisted as "task_auth" so the flag can be read back through SPUtils.
        SPUtils.put(this, "task_auth", permission);
        memberLevelBiz = new MemberLevelBiz(mMemberLevelListener);
        memberLevelBiz.request();
        mLibraryBiz = new OATaskLibraryListBiz(new OATaskLibraryListBiz.OnCallbackListener() {
            @Override
            public void onSuccess(List<OATaskLibraryListBean> bean) {
                // The library label is rewritten only when the list is non-empty; an empty result
                // leaves the layout's text.
                if (bean.size() > 0) {
                    taskLibraryTv.setText("工单库\n" + bean.size());
                }
            }

            @Override
            public void onFailure(String message, int status) {
                com.app.library.utils.ToastUtil.show(OATaskMineActivity.this, message);
            }
        });
    }

    private void initView() {
        // Always hidden at first; only the member-level callback can show it again.
        findViewById(R.id.fl_add_task_lib).setVisibility(View.GONE);
        taskLibraryTv = findViewById(R.id.tv_library);
        // Without permission, the release entry and the library counter are both hidden.
        if (!permission) {
            findViewById(R.id.tv_release).setVisibility(View.GONE);
            taskLibraryTv.setVisibility(View.GONE);
        }
        finishBFBTv = (TextView) findViewById(R.id.finishBFBTv);
        finishNumTv = (TextView) findViewById(R.id.finishNumTv);
        acceptTaskNumTv = (TextView) findViewById(R.id.acceptTaskNumTv);
        finishBFBNumTv = (TextView) findViewById(R.id.finishBFBNumTv);
        yearAndMouthTv = (TextView) findViewById(R.id.yearAndMouthTv);
        achievementTv = (TextView) findViewById(R.id.achievementTv);
        totleScore = (TextView) findViewById(R.id.totleScore);
        finishCountTv = (TextView) findViewById(R.id.finishCountTv);
        emptyView = findViewById(R.id.empty_view);
        mRecyclerView = findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mTaskMineAdapter = new TaskMineAdapter(this);
        mTaskMineAdapter.setOnItemClickListener(new EasyRVAdapter.OnItemClickListener<MemberDepartmentTaskBean>() {
            @Override
            public void onItemClick(View view, int position, MemberDepartmentTaskBean data) {
                // The tapped bean goes to the detail screen through App.getInstance().setObject
                // rather than as an intent extra; STATUS 1 is sent here, while the pending-review
                // screen gets 2.
                Intent intent = new Intent(OATaskMineActivity.this, OATaskMineOrgoingActivity.class);
                intent.putExtra(IntentConfig.STATUS, 1);
                App.getInstance().setObject(data);
                startActivity(intent);
            }
        });
        mRecyclerView.setAdapter(mTaskMineAdapter);

        mViewPage = findViewById(R.id.viewpager);
        mTabLayout = findViewById(R.id.tab_layout);
        historyDataTv = (TextView) findViewById(R.id.historyDataTv);
        // ORs the underline flag into the existing paint flags so the other flags stay set.
        historyDataTv.getPaint().setFlags(historyDataTv.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        selectTaskTypeTv = (TextView) findViewById(R.id.selectTaskTypeTv);
        myAssignedNumTv = (TextView) findViewById(R.id.myAssignedNumTv);
        assignedMyTv = (TextView) findViewById(R.id.assignedMyTv);
        myGetNumTv = (TextView) findViewById(R.id.myGetNumTv);
        noticeMyNumTv = (TextView) findViewById(R.id.noticeMyNumTv);
        unCheckTv = (TextView) findViewById(R.id.unCheckTv);
        ongoingTv = (TextView) findViewById(R.id.ongoingTv);
        finishTv = (TextView) findViewById(R.id.finishTv);
        loserTv = (TextView) findViewById(R.id.loserTv);
        messageBoxTv = (TextView) findViewById(R.id.messageBoxTv);
        waitCheckTv = (TextView) findViewById(R.id.waitCheckTv);
        taskLobbyTv = (TextView) findViewById(R.id.tv_lobbey);
        // Every view passed here shares this activity's onClick, so each id needs a case in the
        // switch below.
        setViewsOnClick(this, findViewById(R.id.left_img_btn), findViewById(R.id.fl_add_task_lib)
                , findViewById(R.id.tv_release), historyDataTv, finishBFBTv, messageBoxTv, waitCheckTv, taskLibraryTv, taskLobbyTv);
    }

    private void getData() {
        // messageBoxBiz and getListBiz must exist before refreshBoxUnCheckLib runs, since it calls
        // both.
        mCountBiz = new UserAchievementsCountBiz(mCountListener);
        mCountBiz.request();
        messageBoxBiz = new OATaskMessageBoxBiz(mMessageBoxCallBack);
        getListBiz = new OAMyTaskStatusListBiz(getTaskListCallback);
        refreshBoxUnCheckLib();
    }

    //刷新消息盒子 待审批 工单库  三项数据
    private void refreshBoxUnCheckLib() {
        messageBoxBiz.request(0);
        getListBiz.requestSearch("2", "5", "", "0", "30", "1");
        // The member id is read from the stored user info each time rather than cached, and the
        // library request is scoped to it.
        String member_id = DaoSharedPreferences.getInstance().getUserInfo().member_id;
        mLibraryBiz.request(member_id, null, "1", "");
    }

    private void getRefreshList() {
        // Creates the biz once and reuses it on later calls; only the request is repeated.
        if (null == memberDepartmentTaskListBiz) {
            memberDepartmentTaskListBiz = new MemberDepartmentTaskListBiz(mTaskListCallBack);
        }
        memberDepartmentTaskListBiz.request();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both the library counter and the add-to-library button open the same member library
            // screen with the current member_id.
            case R.id.tv_library:
            case R.id.fl_add_task_lib:
                String member_id = DaoSharedPreferences.getInstance().getUserInfo().member_id;
                startActivity(new Intent(OATaskMineActivity.this, OATaskLibMemberActivity.class)
                        .putExtra("extra:member_id", member_id)
                );
                break;
            case R.id.left_img_btn:
                finish();
                break;
            case R.id.ll:
                startActivity(new Intent(OATaskMineActivity.this, OATaskApproveMineActivity.class));
                break;
            case R.id.finishBFBTv:
                // The popup is built on the first tap only, with wrap-content width and a fixed
                // height of 120dp converted to pixels.
                if (null == popupWindow) {
                    View view = View.inflate(this, R.layout.pop_layout_finish, null);
                    popupWindow = DialogUtil.createPopupWhindow(this, view, ViewGroup.LayoutParams.WRAP_CONTENT, SizeUtils.dp2px(OATaskMineActivity.this, 120));
                    popupWindow.setOnDismissListener(popListener);
                }
                // The popup is shown first and the window then dimmed to 0.5 alpha; popListener
                // sets it back to 1 on dismiss.
                popupWindow.showAsDropDown(finishBFBTv);
                Window window = getWindow();
                WindowManager.LayoutParams params = window.getAttributes();
                params.alpha = 0.5f;
                window.setAttributes(params);
                break;
            case R.id.messageBoxTv:
                startActivity(new Intent(OATaskMineActivity.this, OATaskMessageBoxActivity.class));
                break;
            case R.id.waitCheckTv:
                Intent intent = new Intent(OATaskMineActivity.this, OATaskWaitCheckActivity.class);
                intent.putExtra(IntentConfig.STATUS, 2);
                startActivity(intent);
                break;
            case R.id.historyDataTv:
                OATaskHistoryDataActivity.launch(this);
                break;
            case R.id.tv_release:
                // Forwards this screen's permission flag so the release screen gets the same
                // value.
                startActivity(new Intent(this, OATaskReleaseIndexActivity.class)
                        .putExtra("extra:permission", permission));
                break;
            case R.id.tv_lobbey:
                startActivity(new Intent(this, OATaskHallActivity.class));
                break;
        }
    }

    /**
     * Fills the header counters from the achievement response and always shows the current year
     * and month from TimeUtil.
     */
    private void setHeadView(UserAchievementsCountBean bean) {
        acceptTaskNumTv.setText(bean.getTaskNum + "个");
        // Both percentages go through NumberUtils.format before the "%" is appended.
        finishBFBNumTv.setText(NumberUtils.format(bean.completeNum) + "%");
        finishNumTv.setText(NumberUtils.format(bean.completion) + "%");
        yearAndMouthTv.setText(TimeUtil.getYearStr() + "年" + TimeUtil.getMonth2() + "月");
        UserAchievementsCountBean.HistoryTotalListBean total = bean.historyTotalList;
        // When historyTotalList is null, the performance, points and finished-count views keep
        // whatever text they had.
        if (null != total) {
            achievementTv.setText("绩效：" + total.totalScore);
            totleScore.setText("积分:" + total.taskIntegral);
            // Only grades with a positive count are added, in S, A, B, C, D order, with no
            // separator; for example, sNum 2 and bNum 1 give "共完成工单：S级工单2个B级工单1个", and all zeros
            // leave only the prefix.
            StringBuilder finishSBuilder = new StringBuilder();
            finishSBuilder.append("共完成工单：");
            if (total.sNum > 0)
                finishSBuilder.append("S级工单" + total.sNum + "个");
            if (total.aNum > 0)
                finishSBuilder.append("A级工单" + total.aNum + "个");
            if (total.bNum > 0)
                finishSBuilder.append("B级工单" + total.bNum + "个");
            if (total.cNum > 0)
                finishSBuilder.append("C级工单" + total.cNum + "个");
            if (total.dNum > 0)
                finishSBuilder.append("D级工单" + total.dNum + "个");
            finishCountTv.setText(finishSBuilder.toString());
        }
    }

    /**
     * Gives every passed view the same listener, so one onClick switch handles all of them by view
     * id.
     */
    public void setViewsOnClick(View.OnClickListener onClickListener, View... viewsResIds) {
        for (View viewId : viewsResIds) {
            viewId.setOnClickListener(onClickListener);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters so that EventBus stops delivering to the destroyed activity.
        EventBusUtils.unRegister(this);
    }

    /**
     * Delivered on the main thread because of ThreadMode.MAIN, so the refresh callbacks may touch
     * views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upDate(EventBusMessage busMessage) {
        // Only UP_BOX_UNCHECK_LIB triggers a refresh; every other message type is ignored.
        if (busMessage.type.equals(EventBusConfig.UP_BOX_UNCHECK_LIB)) {
            refreshBoxUnCheckLib();//刷新三项数据
        }
    }
}
