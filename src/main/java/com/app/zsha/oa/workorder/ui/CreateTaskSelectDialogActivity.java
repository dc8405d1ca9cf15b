/*
 * Shows a full-screen, title-less chooser of the work-order levels the user may create, based on
 * the stored confidential level, plus a self-created entry when the passed member check allows it.
 * findView reads the level, the monthly score settings and the TaskMemberCheckBean and wires the
 * list and click handlers. initialize then fills the list. findView must run first, because
 * initData uses the views and fields it sets. Tapping an entry opens either the self-created order
 * screen or the release screen with the chosen level, then closes this chooser.
 */
package com.app.zsha.oa.workorder.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.zsha.R;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.db.SPUtils;
import com.app.zsha.oa.activity.OATaskReleaseNewActivity;
import com.app.zsha.oa.bean.UserAchievementsCountBean;
import com.app.zsha.oa.workorder.adapter.CreateTaskAdapter;
import com.app.zsha.oa.workorder.bean.CreateTaskBean;
import com.app.zsha.oa.workorder.bean.TaskMemberCheckBean;
import com.app.zsha.utils.IntentConfig;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>工单选择等级</p>
 */


public class CreateTaskSelectDialogActivity extends BaseActivity implements View.OnClickListener {


    private ImageView closeImg;
    private RecyclerView mRecyclerView;
    private TextView buttomTv;

    private CreateTaskAdapter mAdapter;
    private List<CreateTaskBean> mBeans = new ArrayList<>();

    //根据自己的机要等级可以创建的最高工单等级
    private int level;

    /**
     * Supplies the maximum score shown in each level's description. When it is null, every
     * description shows a dash instead.
     */
    private UserAchievementsCountBean.MouthSetBean mouthSetBean;

    // 检测完回传当前用户的信息
    private TaskMemberCheckBean mMemberCheckBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState, String paramString) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_create_task);
    }

    @Override
    protected void findView() {
        // Defaults to 5 when nothing is stored, which offers only the D level. Smaller numbers
        // rank higher, so the list runs from this value up to 5.
        level = (int) SPUtils.get(this, "confidential_level", 5);
        mouthSetBean = DaoSharedPreferences.getInstance().getAchievementsInfo();

        // May be null when the caller passed no check bean, and initData then leaves out the
        // self-created entry.
        mMemberCheckBean = getIntent().getParcelableExtra(IntentConfig.CHECK_BEAN);

        closeImg = (ImageView) findViewById(R.id.closeImg);
        buttomTv = (TextView) findViewById(R.id.buttomTv);

        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new CreateTaskAdapter(CreateTaskSelectDialogActivity.this);
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new EasyRVAdapter.OnItemClickListener<CreateTaskBean>() {
            @Override
            public void onItemClick(View view, int viewType, CreateTaskBean data) {

                Intent intent;
                // 100 is the marker initData gives the self-created entry, not a real level, so it
                // leads to a different screen that receives the check bean.
                if (data.taskLevel == 100) {
                    intent = new Intent(mContext, OATaskCreatMyselfActivity.class);
                    intent.putExtra(IntentConfig.CHECK_BEAN, mMemberCheckBean);
                } else {
                    intent = new Intent(mContext, OATaskReleaseNewActivity.class);
                    // The level is sent as a string, so level 3 arrives as "3".
                    intent.putExtra(IntentConfig.TASK_LEVEL, data.taskLevel + "");
                }
                startActivity(intent);
                // Closing after a choice keeps the chooser out of the back stack.
                finish();
            }
        });

        // Founders see the notice text, and initData also leaves out the self-created entry for
        // them.
        boolean originator = (boolean) SPUtils.get(mContext, "originator", false);
        if (originator) {
            buttomTv.setText("您当前是创始人，无法自建工单获取绩效。");
        }

        setViewsOnClick(this, closeImg);
    }

    @Override
    protected void initialize() {
        initData();
    }

    private void initData() {
        // A level of 0 or below means no level may be created, so the list is hidden and only the
        // notice stays.
        if (level > 0) {
            CreateTaskBean item = null;
            // Adds one entry per level from the user's highest allowed level down to D. For
            // example, level 3 gives B, C and D in that order. A stored level above 5 skips the
            // loop and leaves only the possible self-created entry.
            for (int i = level; i <= 5; i++) {

                // Each description shows the configured maximum score for its level, or "-" when
                // the settings are missing or the score is zero or below.
                if (i == 1) {
                    item = new CreateTaskBean("S级工单", i, "公司最高等级的工单，属于程度最紧急或贡献度最高工单，" +
                            "最高可获得" +
                            ((mouthSetBean != null && mouthSetBean.sScore > 0) ? mouthSetBean.sScore : "-") +
                            "绩效得分"
                    );
                } else if (i == 2) {
                    item = new CreateTaskBean("A级工单", i, "公司高等级的工单，属于程度紧急或贡献度高工单，" +
                            "最高可获得" +
                            ((mouthSetBean != null && mouthSetBean.aScore > 0) ? mouthSetBean.aScore : "-") +
                            "绩效得分"
                    );
                } else if (i == 3) {
                    item = new CreateTaskBean("B级工单", i, "部门最高等级的工单，属于较困难级别工单，" +
                            "最高可获得" +
                            ((mouthSetBean != null && mouthSetBean.bScore > 0) ? mouthSetBean.bScore : "-") +
                            "绩效得分"
                    );
                } else if (i == 4) {
                    item = new CreateTaskBean("C级工单", i, "部门工单，属于普通级别工单，" +
                            "最高可获得" +
                            ((mouthSetBean != null && mouthSetBean.cScore > 0) ? mouthSetBean.cScore : "-") +
                            "绩效得分"
                    );
                } else if (i == 5) {
                    item = new CreateTaskBean("D级工单", i, "部门工单，属于日常工单，" +
                            "最高可获得" +
                            ((mouthSetBean != null && mouthSetBean.dScore > 0) ? mouthSetBean.dScore : "-") +
                            "绩效得分"
                    );
                }

                // For level 1 to 5, i always falls in 1..5, so each pass sets a fresh item before
                // it is added.
                if (item != null)
                    mBeans.add(item);
            }

            boolean originator = (boolean) SPUtils.get(mContext, "originator", false);


            // The self-created entry needs a check bean with a non-empty id and a user who is not
            // a founder. level > 0 already holds inside this branch.
            if (mMemberCheckBean != null &&
                    !TextUtils.isEmpty(mMemberCheckBean.id) &&
                    level > 0 && !originator) {
                CreateTaskBean item0 = new CreateTaskBean("自建工单", 100, "您可以发布工单给自己，并" +
                        "由部门负责人根据自己的机要等级给该工单评定等级并发布。");
                mBeans.add(item0);
                // With the self-created entry shown, the notice is hidden. Without it, the notice
                // stays visible.
                buttomTv.setVisibility(View.GONE);
            } else {
                buttomTv.setVisibility(View.VISIBLE);
            }

            // Gives the adapter the whole list in one call, with the self-created entry, if any,
            // last.
            mAdapter.addAll(mBeans);

        } else {

            // 隐藏列表，提示
            buttomTv.setVisibility(View.VISIBLE);
            // Hides the container around the list, not just the RecyclerView, so no empty list
            // frame is left on screen.
            findViewById(R.id.recyclerLayout).setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            // closeImg is the only view registered with this listener in findView.
            case R.id.closeImg:

                finish();
                break;
        }
    }
}
