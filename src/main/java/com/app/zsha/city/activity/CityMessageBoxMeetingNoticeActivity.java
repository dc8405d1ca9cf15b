/*
 * Lists a company's meeting notices page by page through OAMeetingListBiz.requestMeeting, with the
 * company id taken from the launching intent. Each non-empty page is appended and advances the
 * page counter. An empty page only shows a no-more-data toast. The loading flag is raised before
 * every request, including the first load and each pull-down, so reaching the last row during any
 * load is ignored. Both callbacks lower it. A tapped row's meeting bean goes to
 * OAMeetingDetailsActivity, which is started for a result with request code 256.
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
import com.app.zsha.city.adapter.CityMessageBoxMeetingNoticeAdpter;
import com.app.zsha.oa.activity.OAMeetingDetailsActivity;
import com.app.zsha.oa.bean.OAMeetingListBean;
import com.app.zsha.oa.biz.OAMeetingListBiz;

import java.util.ArrayList;
import java.util.List;

/**
 *  会议通知列表
 */
public class CityMessageBoxMeetingNoticeActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ListView>,AdapterView.OnItemClickListener,PullToRefreshBase.OnLastItemVisibleListener{
    private PullToRefreshListView mPullToRefreshListView;
    private OAMeetingListBiz mBiz;
    private CityMessageBoxMeetingNoticeAdpter mAdapter;
    /**
     * Page to fetch next. It is reset to 1 by a refresh and raised only when a page returns rows.
     */
    private int mPageNum = 1;
    private boolean mIsLoading;
    /**
     * All rows loaded since the last refresh. The adapter is handed this same list after each
     * change.
     */
    private List<OAMeetingListBean> mMeetingNoticeList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.city_message_box_meeting_notice_activity );
    }

    @Override
    protected void findView() {
        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.message_lv);
        mAdapter= new CityMessageBoxMeetingNoticeAdpter(this);
        mPullToRefreshListView.setAdapter(mAdapter);
        mPullToRefreshListView.setOnRefreshListener(this);
        mPullToRefreshListView.setOnLastItemVisibleListener(this);
        mPullToRefreshListView.setOnItemClickListener(this);
    }

    @Override
    protected void initialize() {
        mBiz = new OAMeetingListBiz(new OAMeetingListBiz.OnCallbackListener() {
            @Override
            public void onSuccess(String msg, List<OAMeetingListBean> messageBoxList) {
                mPullToRefreshListView.onRefreshComplete();
                mIsLoading = false;

                if (!CollectionUtil.isEmpty( messageBoxList )) {
                    mPageNum++;
                    mMeetingNoticeList.addAll( messageBoxList );
                    mAdapter.setDataSource( mMeetingNoticeList );
                }else {
                    ToastUtil.show(CityMessageBoxMeetingNoticeActivity.this, "暂无更多");
                }
            }

            @Override
            public void onFailure(String error, int errorCode) {
                mPullToRefreshListView.onRefreshComplete();
                mIsLoading = false;
                ToastUtil.show( CityMessageBoxMeetingNoticeActivity.this, error );
            }
        });
        // Raised before the first load so that reaching the end of the still-empty list cannot
        // start a second page-1 request.
        mIsLoading = true;
        mBiz.requestMeeting(mPageNum,getIntent().getStringExtra("extra:company_id"));              //company_id
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        mMeetingNoticeList.clear();
        mAdapter.setDataSource( mMeetingNoticeList );
        mPageNum = 1;
        mIsLoading = true;
        // Page 1 is passed directly. mPageNum becomes 2 only once this page returns rows.
        mBiz.requestMeeting(1,getIntent().getStringExtra("extra:company_id"));
    }
    @Override
    public void onLastItemVisible() {
        if (mIsLoading) {
            return;
        }
        mIsLoading = true;
        mBiz.requestMeeting(mPageNum,getIntent().getStringExtra("extra:company_id"));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        // The click position is reduced by one before indexing, so position 1 picks the first
        // loaded meeting, at index 0.
        bundle.putParcelable( "extra:bean",mMeetingNoticeList.get(position-1));
        startActivityForResult(OAMeetingDetailsActivity.class, bundle, 256);
    }
  
}
