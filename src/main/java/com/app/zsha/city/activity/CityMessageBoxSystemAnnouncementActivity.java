/*
 * Pages through system announcements for the company id given in the launching intent, ten per
 * request, and opens a detail screen with an announcement's body on tap. initialize loads page 1,
 * and reaching the last row loads page mPageNum, which rises by one after each non-empty page. A
 * pull empties the list and starts again at page 1. mLoading stops the last-row listener from
 * sending a second request while one it started is still pending.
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
import com.app.zsha.city.adapter.CityMessageBoxSystemAnnouncementAdpter;
import com.app.zsha.oa.bean.OASystemAnnouncementListBean;
import com.app.zsha.oa.biz.OASystemAnnouncementListBiz;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统公告
 */
public class CityMessageBoxSystemAnnouncementActivity extends BaseActivity
        implements PullToRefreshBase.OnRefreshListener<ListView>,
        PullToRefreshBase.OnLastItemVisibleListener,
        AdapterView.OnItemClickListener {

    private PullToRefreshListView mPullToRefreshListView;

    private int mPageNum = 1;
    /**
     * Only onLastItemVisible sets this flag, and both callbacks clear it.
     */
    private boolean mLoading;


    private OASystemAnnouncementListBiz mBiz;
    private CityMessageBoxSystemAnnouncementAdpter mAdapter;
    ArrayList<OASystemAnnouncementListBean> mCompanysMsgList = new ArrayList<>();

    protected void onCreate(Bundle savedInstanceState, String title) {
        setContentView(R.layout.city_message_box_system_announcement_activity);
    }

    protected void findView() {

        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.message_lv);
        mAdapter = new CityMessageBoxSystemAnnouncementAdpter(this);
        mPullToRefreshListView.setAdapter(mAdapter);
        mPullToRefreshListView.setOnRefreshListener(this);
        mPullToRefreshListView.setOnLastItemVisibleListener(this);
        mPullToRefreshListView.setOnItemClickListener(this);
    }

    protected void initialize() {
        mBiz = new OASystemAnnouncementListBiz(new OASystemAnnouncementListBiz.OnCallbackListener() {
            @Override
            public void onSuccess(List<OASystemAnnouncementListBean> list) {
                mPullToRefreshListView.onRefreshComplete();
                mLoading = false;
                // The adapter is updated only when rows arrive. An empty page keeps what is shown,
                // which after a refresh is the empty list set in onRefresh.
                if (!CollectionUtil.isEmpty(list)) {
                    mPageNum++;
                    mCompanysMsgList.addAll(list);
                    mAdapter.setDataSource(mCompanysMsgList);
                } else {
                    ToastUtil.show(CityMessageBoxSystemAnnouncementActivity.this, "暂无更多");
                }
            }

            @Override
            public void onFailure(String error, int errorNo) {
                mPullToRefreshListView.onRefreshComplete();
                mLoading = false;
                ToastUtil.show(CityMessageBoxSystemAnnouncementActivity.this, error);
            }
        });

        // Page size and page number are sent as strings; with mPageNum at 1 this asks for the
        // first page of 10.
        mBiz.requestSystemAnno("10", mPageNum + "", getIntent().getStringExtra("extra:company_id"));
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        // The list and the adapter are emptied before the request so that the reply rebuilds the
        // rows from page 1.
        mCompanysMsgList.clear();
        mAdapter.setDataSource(mCompanysMsgList);
        mPageNum = 1;
        mBiz.requestSystemAnno("10", mPageNum + "", getIntent().getStringExtra("extra:company_id"));

    }


    @Override
    public void onLastItemVisible() {
        if (mLoading) {
            return;
        }
        mLoading = true;
        mBiz.requestSystemAnno("10", mPageNum + "", getIntent().getStringExtra("extra:company_id"));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(CityMessageBoxSystemAnnouncementActivity.this, CityMessageBoxSystemAnnouncementDetailActivity.class);
        // Only the announcement body is handed on, under the key the detail screen reads.
        intent.putExtra("extra:system_anno_content", mCompanysMsgList.get(position - 1).body);
        startActivity(intent);
    }


}
