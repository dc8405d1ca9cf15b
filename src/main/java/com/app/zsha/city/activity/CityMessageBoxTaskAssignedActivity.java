/*
 * Shows a paged, pull-to-refresh list of OA tasks for the company whose id comes in the
 * "extra:company_id" intent extra, and opens a task's details on tap. initialize builds
 * OATaskListBiz and sends the first request. Refresh and scrolling to the end then call the same
 * request with mPageNum. The shared success callback appends each non-empty page to
 * mTaskAssignedList and advances the page. mLoading stops end-of-list scrolling from sending a
 * second request while one is still out.
 */
package com.app.zsha.city.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.zsha.R;
import com.app.zsha.city.adapter.CityMessageBoxTaskAssignedAdpter;
import com.app.zsha.oa.activity.OATaskDetailsActivity;
import com.app.zsha.oa.bean.OATaskListBean;
import com.app.zsha.oa.biz.OATaskListBiz;

import java.util.ArrayList;
import java.util.List;

/**
 * OA 任务列表
 */
public class CityMessageBoxTaskAssignedActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ListView>,
        AdapterView.OnItemClickListener, PullToRefreshBase.OnLastItemVisibleListener {

    private PullToRefreshListView mPullToRefreshListView;
    private CityMessageBoxTaskAssignedAdpter mAdapter;
    /**
     * Page to ask for next. It starts at 1 and moves forward only when a reply carries items: if
     * page 1 returns rows, the next end-of-list request asks for page 2.
     */
    private int mPageNum = 1;
    /**
     * Set only by onLastItemVisible and cleared by both callbacks, so it tracks end-of-list
     * requests and not refreshes.
     */
    private boolean mLoading;
    /**
     * Holds every loaded page in order; the adapter is given this list and click positions index
     * into it.
     */
    private List<OATaskListBean> mTaskAssignedList = new ArrayList<>();
    private OATaskListBiz mBiz;

    @Override
    protected void onCreate(Bundle savedInstanceState, String savedInstanceStateName) {
        setContentView(R.layout.city_message_box_task_assigned_activity);
    }

    @Override
    protected void findView() {
        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.message_lv);
        mAdapter = new CityMessageBoxTaskAssignedAdpter(this);
        mPullToRefreshListView.setAdapter(mAdapter);
        mPullToRefreshListView.setOnRefreshListener(this);
        mPullToRefreshListView.setOnLastItemVisibleListener(this);
        mPullToRefreshListView.setOnItemClickListener(this);
    }

    @Override
    protected void initialize() {
        mBiz = new OATaskListBiz(new OATaskListBiz.OnCallbackListener() {
            @Override
            public void onSuccess(List<OATaskListBean> oaTaskListBeanList, String count, String num, int is_new) {
                mPullToRefreshListView.onRefreshComplete();
                mLoading = false;
                // An empty page leaves mPageNum as it is, so the next scroll to the end asks for
                // that page again and shows the no-more toast if it is still empty.
                if (!CollectionUtil.isEmpty(oaTaskListBeanList)) {
                    mPageNum++;
                    mTaskAssignedList.addAll(oaTaskListBeanList);
                    mAdapter.setDataSource(mTaskAssignedList);
                } else {
                    ToastUtil.show(CityMessageBoxTaskAssignedActivity.this,"暂无更多");
                }
            }

            @Override
            public void onFailure(String errorMsg, int errorCode, String errorDetail) {
                mPullToRefreshListView.onRefreshComplete();
                mLoading = false;
                ToastUtil.show(CityMessageBoxTaskAssignedActivity.this, errorMsg);
            }
        });
        mBiz.request(mPageNum, getIntent().getStringExtra("extra:company_id"));
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        // The list is emptied and handed to the adapter before the request, so old rows are
        // dropped and the reply starts again from page 1.
        mTaskAssignedList.clear();
        mAdapter.setDataSource(mTaskAssignedList);
        mPageNum = 1;
        mBiz.request(mPageNum, getIntent().getStringExtra("extra:company_id"));
    }

    @Override
    public void onLastItemVisible() {
        if (mLoading) {
            return;
        }
        mLoading = true;
        mBiz.request(mPageNum, getIntent().getStringExtra("extra:company_id"));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is shifted down by one to index mTaskAssignedList, so a tap at position 1
        // opens the first task.
        OATaskListBean oaTaskListBean = mTaskAssignedList.get(position - 1);
        Bundle bundle = new Bundle();
        bundle.putString("extra:id", oaTaskListBean.id);
        bundle.putInt("extra:task_list_newdata_tag", oaTaskListBean.is_new);
        // Only the task id and its is_new flag go to the details screen, which is started for a
        // result with request code 256.
        startActivityForResult(OATaskDetailsActivity.class, bundle, 256);
    }
}
