/*
 * Lists a company's permission-change entries in pages through OAPermissionDynamicBiz, appending
 * each non-empty page and advancing mPageNum. Scrolling to the last row asks for the next page,
 * and mLoadingMore allows only one load-more at a time. Pull-to-refresh clears the list and asks
 * for page 1. Every row tap opens the same OAPermissionDynamicActivity with no extras.
 */
package com.app.zsha.city.activity;

import android.content.Intent;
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
import com.app.zsha.city.adapter.CityMessageBoxPermissionsChangeAdpter;
import com.app.zsha.oa.activity.OAPermissionDynamicActivity;
import com.app.zsha.oa.bean.OAPermissionDynamicBean;
import com.app.zsha.oa.biz.OAPermissionDynamicBiz;

import java.util.ArrayList;
import java.util.List;

public class CityMessageBoxPermissionsChangeActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ListView>,
        AdapterView.OnItemClickListener,
        PullToRefreshBase.OnLastItemVisibleListener {
    private PullToRefreshListView mPullToRefreshListView;
    private CityMessageBoxPermissionsChangeAdpter mAdapter;
    private int mPageNum = 1;
    /**
     * Set when a load-more starts and cleared by either callback, so repeated last-item events are
     * ignored while a page is still loading.
     */
    private boolean mLoadingMore = false;
    private List<OAPermissionDynamicBean> mMeetingNoticeList = new ArrayList<>();
    private OAPermissionDynamicBiz mBiz;

    @Override
    protected void onCreate(Bundle savedInstanceState, String accessToken) {
        setContentView(R.layout.city_message_box_permissions_change_activity);
    }

    @Override
    protected void findView() {
        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.message_lv);
        mAdapter = new CityMessageBoxPermissionsChangeAdpter(this);
        mPullToRefreshListView.setAdapter(mAdapter);
        mPullToRefreshListView.setOnRefreshListener(this);
        mPullToRefreshListView.setOnLastItemVisibleListener(this);
        mPullToRefreshListView.setOnItemClickListener(this);
    }

    @Override
    protected void initialize() {
        mBiz = new OAPermissionDynamicBiz(new OAPermissionDynamicBiz.OnCallbackListener() {
            @Override
            public void onSuccess(List<OAPermissionDynamicBean> list) {
                mLoadingMore = false;
                mPullToRefreshListView.onRefreshComplete();
                // For example, page 1 with items moves mPageNum to 2, so the next scroll to the
                // end asks for page 2. An empty page keeps mPageNum and shows a toast saying there
                // is nothing more, so later scrolls ask for that same page again.
                if (!CollectionUtil.isEmpty(list)) {
                    mPageNum ++;
                    mMeetingNoticeList.addAll(list);
                    mAdapter.setDataSource(mMeetingNoticeList);
                } else {
                    mAdapter.setDataSource(mMeetingNoticeList);
                    ToastUtil.show(CityMessageBoxPermissionsChangeActivity.this, "暂无更多");
                }
            }

            @Override
            public void onFailure(String msg, int type) {
                mLoadingMore = false;
                mPullToRefreshListView.onRefreshComplete();
                ToastUtil.show(CityMessageBoxPermissionsChangeActivity.this, msg);
            }
        });
        mBiz.request("20", mPageNum, getIntent().getStringExtra("extra:company_id"));
    }


    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        mMeetingNoticeList.clear();
        // Page 1 is passed as a literal and mPageNum is reset to match, so a non-empty first page
        // moves the counter to 2 in onSuccess.
        mPageNum = 1;
        mBiz.request("20", 1, getIntent().getStringExtra("extra:company_id"));
    }

    @Override
    public void onLastItemVisible() {
        // A load-more already in progress makes this a no-op; the flag is cleared only in the
        // callbacks.
        if (mLoadingMore) {
            return;
        }
        mLoadingMore = true;
        mBiz.request("20", mPageNum, getIntent().getStringExtra("extra:company_id"));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        startActivity(new Intent(CityMessageBoxPermissionsChangeActivity.this, OAPermissionDynamicActivity.class));
    }
}
