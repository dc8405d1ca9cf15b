/*
 * Shows one member's task orders, either in progress or completed, in a refreshable list. The
 * status comes from the launching intent, and the member comes from the object held by the App
 * singleton, which must be a TaskListBeans. onCreate reads both, builds the views, then asks
 * OATaskDonePeopleTaskListBiz for the first page. That request's callback fills the adapter and
 * closes the refresh indicator. Tapping a row opens OACompanyTaskDetailsActivity for that task's
 * id.
 */
package com.app.zsha.oa.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.app.zsha.R;
import com.app.zsha.app.App;
import com.app.zsha.db.SPUtils;
import com.app.zsha.oa.adapter.OATaskStatuOrderTaskAdapter;
import com.app.zsha.oa.bean.GetTaskIndexPeopleBean;
import com.app.zsha.oa.bean.TaskListBean;
import com.app.zsha.oa.bean.TaskListBeans;
import com.app.zsha.oa.biz.OATaskDonePeopleTaskListBiz;
import com.app.zsha.utils.IntentConfig;
import com.app.zsha.utils.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;

import java.util.List;

public class OATaskPersonalTaskListActivity extends Activity {

    private RecyclerView mRecyclerView;
    private View emptyView;
    private OATaskStatuOrderTaskAdapter adapter;
    private SmartRefreshLayout smartRefreshLayout;
    private TaskListBeans item;
    /**
     * Also picks the title in initView and which isDoneType value getRefreshData sends.
     */
    private int taskStatu; //2 进行中 。3已完成
    private OATaskDonePeopleTaskListBiz mTaskListBiz;
    int isDoneType;//进展状态(1进行中,2已完成)
    int mPage;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.oa_activity_personal_task_list);
        // Order matters: initView reads taskStatu and item, and getRefreshData uses
        // smartRefreshLayout, so each step needs the one before it.
        initData();
        initView();
        getData();
    }

    public void initData() {
        taskStatu = getIntent().getIntExtra(IntentConfig.TASK_TYPE, 1);
        // Cast without a check, so the caller must have stored a TaskListBeans on App first. Its
        // memberName feeds the title and its memberId feeds the request.
        item = (TaskListBeans) App.getInstance().getObject();
    }

    private void initView() {
        // Only 2 and 3 set a title. The extra's default of 1 leaves the layout's own title text.
        if (taskStatu == 2) {
            ((TextView) findViewById(R.id.tv_title)).setText(item.memberName + "进行中工单列表");
        } else if (taskStatu == 3) {
            ((TextView) findViewById(R.id.tv_title)).setText(item.memberName + "已完成工单列表");
        }

        emptyView = findViewById(R.id.empty_view);
        findViewById(R.id.back01).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getRefreshData();
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Load-more only closes its indicator after 1000 ms and sends no request. mPage
                // therefore stays 0, and every response takes the first-page branch in onSuccess.
                refreshlayout.finishLoadMore(1000);
            }
        });


        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new OATaskStatuOrderTaskAdapter(this);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new EasyRVAdapter.OnItemClickListener<TaskListBean>() {
            @Override
            public void onItemClick(View view, int position, TaskListBean model) {
                //进入工单详情
                Intent mIntent = new Intent(OATaskPersonalTaskListActivity.this, OACompanyTaskDetailsActivity.class);
                // The id is sent as a String under "extra:id", built by string concatenation.
                mIntent.putExtra("extra:id", "" + model.id);
                startActivity(mIntent);
            }
        });
    }

    public void getData() {
        getRefreshData();
    }

    private void getRefreshData() {
        // Maps the screen status to the request's value: 2 gives 1 (in progress), and any other
        // value, including 3 or the default 1, gives 2.
        if (taskStatu == 2) {
            isDoneType = 1;
        } else isDoneType = 2;

        // Created once and reused on later refreshes, so each response goes to
        // mListPeopleCallback.
        if (mTaskListBiz == null)
            mTaskListBiz = new OATaskDonePeopleTaskListBiz(mListPeopleCallback);

        // Resets paging and clears the no-more-data flag so a pull-to-refresh can load again after
        // an empty result.
        mPage = 0;
        smartRefreshLayout.setNoMoreData(false);
        // The confidentiality level stored in SharedPreferences under "confidential_level", 0 if
        // unset, is passed through to the request.
        int mPrivacyType = (Integer) SPUtils.get(this, "confidential_level", 0);
        mTaskListBiz.request(mPage, isDoneType, mPrivacyType, "1", "" + item.memberId);

    }

    /**
     * 列表回调
     */
    OATaskDonePeopleTaskListBiz.OnCallbackListener mListPeopleCallback = new OATaskDonePeopleTaskListBiz.OnCallbackListener() {
        @Override
        public void onSuccess(GetTaskIndexPeopleBean bean) {
            // Reads only the first entry of taskList, so the response must contain at least one.
            List<TaskListBean> data = bean.taskList.get(0).memberTaskList;
            // A first-page response replaces the list and toggles the empty view. Any other
            // response only closes load-more.
            if (mPage == 0) {
                adapter.clear();
                if (data.size() <= 0) {
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.GONE);
                }
                smartRefreshLayout.finishRefresh(true);
            } else {
                smartRefreshLayout.finishLoadMore(true);
            }

            // An empty batch marks the list as exhausted, which stops further load-more.
            if (data.size() <= 0)
                smartRefreshLayout.setNoMoreData(true);
            adapter.addAll(data);
        }

        @Override
        public void onFailure(String err, int errCode) {
            // Shows the server message and closes only the refresh indicator as failed. The
            // adapter keeps its old rows.
            ToastUtil.show(OATaskPersonalTaskListActivity.this, err);
            smartRefreshLayout.finishRefresh(false);
        }
    };



}
