/*
 * Lists a company's log notices page by page, with the company id taken from the launching intent.
 * OALogDetailRequestBiz2 is asked for kind "20" and a page number. Its success callback appends a
 * non-empty page and moves mPageNum on to the following page. A pull-down empties the list and
 * starts again at page 1. Reaching the last row requests mPageNum unless the loading flag is set.
 * Tapping any row opens the log screen without saying which row was tapped.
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
import com.app.zsha.city.adapter.CityMessageBoxLogAdpter;
import com.app.zsha.oa.activity.OALogActivity;
import com.app.zsha.oa.bean.OALogPeopleDetailsBean;
import com.app.zsha.oa.biz.OALogDetailRequestBiz2;

import java.util.ArrayList;
import java.util.List;

/**
 *  日志通知列表
 */
public class CityMessageBoxLogActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ListView>,
                                       PullToRefreshBase.OnLastItemVisibleListener,AdapterView.OnItemClickListener{
    private PullToRefreshListView mPullToRefreshListView;
    private OALogDetailRequestBiz2 mBiz;
    private CityMessageBoxLogAdpter mAdapter;
    /**
     * Next page to request. It starts at 1 and goes up only after a page arrives with rows: page 1
     * succeeds, then 2 is asked next.
     */
    private int mPageNum = 1;
    /**
     * Set only when a last-row request starts, so that a second one cannot start while it runs.
     * Both callbacks clear it.
     */
    private boolean mLoading;
    private List<OALogPeopleDetailsBean> mMeetingNoticeList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.city_message_box_log_activity );
    }

    @Override
    protected void findView() {
        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.message_lv);
        mAdapter= new CityMessageBoxLogAdpter(this);
        mPullToRefreshListView.setAdapter(mAdapter);
        mPullToRefreshListView.setOnRefreshListener(this);
        mPullToRefreshListView.setOnLastItemVisibleListener(this);
        mPullToRefreshListView.setOnItemClickListener(this);
    }

    @Override
    protected void initialize() {
        mBiz = new OALogDetailRequestBiz2(new OALogDetailRequestBiz2.OnCallbackListener() {
            @Override
            public void onSuccess(List<OALogPeopleDetailsBean> messageBoxList) {
                mPullToRefreshListView.onRefreshComplete();
                mLoading = false;
                if (!CollectionUtil.isEmpty( messageBoxList )) {
                    // An empty page leaves mPageNum unchanged, so the next scroll to the end asks
                    // for that same page again. It also shows a no-more-data toast.
                    mPageNum++;
                    mMeetingNoticeList.addAll( messageBoxList );
                    mAdapter.setDataSource( mMeetingNoticeList );
                }else {
                    ToastUtil.show(CityMessageBoxLogActivity.this, "暂无更多");
                }
            }

            @Override
            public void onFailure(String error, int errorCode) {
                mPullToRefreshListView.onRefreshComplete();
                mLoading = false;
                ToastUtil.show( CityMessageBoxLogActivity.this, error );
            }

        });
        mBiz.request("20",mPageNum,getIntent().getStringExtra("extra:company_id"));              //company_id
    }

    @Override
    public void onRefresh( PullToRefreshBase refreshView) {
        // The adapter is emptied first so that page 1 is appended to a blank list rather than to
        // the old rows.
        mMeetingNoticeList.clear();
        mAdapter.setDataSource( mMeetingNoticeList );
        mPageNum = 1;
        mBiz.request("20",1,getIntent().getStringExtra("extra:company_id"));
    }
    @Override
    public void onLastItemVisible() {
        if (mLoading) {
            return;
        }
        mLoading = true;
        mBiz.request("20",mPageNum,getIntent().getStringExtra("extra:company_id"));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row position is ignored, so every tap leads to the same screen.
        startIntent( OALogActivity.class );
    }

}
