/*
 * Loads records PAGE_SIZE at a time. mPage is the next page index to request and starts at 0, and
 * mLoading keeps at most one request in flight. A pull-to-refresh that arrives during a load sets
 * mRefreshWaiting. When that load ends, in success or failure, its result is dropped and the
 * refresh is started instead. Each record is copied into a PeopleRecordListBean for the shared
 * adapter.
 */
package com.app.zsha.oa.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.zsha.R;
import com.app.zsha.adapter.PeopleRecordListAdapter;
import com.app.zsha.oa.bean.OAOperationRecordBean;
import com.app.zsha.oa.bean.PeopleRecordListBean;
import com.app.zsha.oa.biz.OAOperationRecordBiz;
import com.app.zsha.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 公司操作记录（全部模块），下拉刷新、滑到底加载下一页
 */
public class OAOperationRecordListActivity extends BaseActivity implements View.OnClickListener,
        PullToRefreshBase.OnRefreshListener<ListView>, PullToRefreshBase.OnLastItemVisibleListener,
        OAOperationRecordBiz.OnCallbackListener {

    /**
     * Sent as the page-size string "20" with every request.
     */
    private static final int PAGE_SIZE = 20;
    private PullToRefreshListView mListView;
    private PeopleRecordListAdapter mAdapter;
    private OAOperationRecordBiz mBiz;
    private final List<PeopleRecordListBean> mDatas = new ArrayList<>();
    /**
     * Advances only when a page returns rows, so after an empty page the same index is requested
     * again on the next scroll to the bottom.
     */
    private int mPage = 0;
    private boolean mLoading = false;
    private boolean mRefreshWaiting = false;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_oa_operation_record_list);
    }

    @Override
    protected void findView() {
        mListView = (PullToRefreshListView) findViewById(R.id.record_list);
        mListView.setOnRefreshListener(this);
        mListView.setOnLastItemVisibleListener(this);
    }

    @Override
    protected void initialize() {
        new TitleBuilder(this).setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this)
                .setTitleText("操作记录").build();
        mAdapter = new PeopleRecordListAdapter(this);
        mListView.setAdapter(mAdapter);
        mBiz = new OAOperationRecordBiz(this);
        // Set before the first request, so a pull that arrives early is queued instead of sending
        // a second request.
        mLoading = true;
        mBiz.request(String.valueOf(PAGE_SIZE), String.valueOf(mPage));
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        if (mLoading) {
            mRefreshWaiting = true;
            return;
        }
        mLoading = true;
        // Resetting to 0 makes onSuccess clear mDatas before adding the new first page.
        mPage = 0;
        mBiz.request(String.valueOf(PAGE_SIZE), String.valueOf(mPage));
    }

    @Override
    public void onLastItemVisible() {
        if (mLoading) {
            return;
        }
        mLoading = true;
        // Requests the next page: after two full pages mPage is 2, so page "2" is sent.
        mBiz.request(String.valueOf(PAGE_SIZE), String.valueOf(mPage));
    }

    @Override
    public void onSuccess(List<OAOperationRecordBean> list) {
        // This is cleared before the call to onRefresh; otherwise onRefresh would see a load in
        // progress and queue itself again.
        mLoading = false;
        if (mRefreshWaiting) {
            mRefreshWaiting = false;
            // The result that just arrived is discarded, and the refresh indicator stays up until
            // the new result.
            onRefresh(mListView);
            return;
        }
        mListView.onRefreshComplete();
        // Page 0 means a first load or a refresh, so the new rows replace the old ones.
        if (mPage == 0) {
            mDatas.clear();
        }
        if (list != null && list.size() > 0) {
            // For example, a first page of 20 rows moves mPage to 1.
            mPage++;
            for (OAOperationRecordBean record : list) {
                PeopleRecordListBean bean = new PeopleRecordListBean();
                bean.setName(record.getName());
                bean.setAvatar(record.getAvator());
                bean.setRemark(record.getRemark());
                bean.setTime(record.getTime());
                mDatas.add(bean);
            }
        } else if (mDatas.size() > 0) {
            ToastUtil.show(this, "没有更多数据了...");
        }
        // The same mDatas object is passed each time.
        mAdapter.setDataSource(mDatas);
    }

    @Override
    public void onFailure(String msg, int code) {
        // mPage is left unchanged, so the next scroll or pull retries the same page.
        mLoading = false;
        if (mRefreshWaiting) {
            mRefreshWaiting = false;
            onRefresh(mListView);
            return;
        }
        mListView.onRefreshComplete();
        ToastUtil.show(this, msg);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_iv) {
            finish();
        }
    }
}
