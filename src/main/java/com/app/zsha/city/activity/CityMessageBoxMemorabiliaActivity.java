/*
 * Lists a company's memorabilia entries page by page through OAEventsListBiz, asking for kind "10"
 * with a page number and a company id from the launching intent. Loaded pages build up in
 * mMemorabiliaList, which the adapter is given after each change. A pull-down clears it and starts
 * over at page 1. Reaching the last row fetches the next page only while no load is marked in
 * progress. Tapping a row starts OAEventsDetailsActivity for a result with request code 256,
 * passing only that entry's id.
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
import com.app.zsha.city.adapter.CityMessageBoxMemorabiliaAdpter;
import com.app.zsha.oa.activity.OAEventsDetailsActivity;
import com.app.zsha.oa.bean.OAEventsListBean;
import com.app.zsha.oa.biz.OAEventsListBiz;

import java.util.ArrayList;
import java.util.List;

/**
 *    大事记列表
 */
public class CityMessageBoxMemorabiliaActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ListView>,AdapterView.OnItemClickListener,PullToRefreshBase.OnLastItemVisibleListener{
    private  PullToRefreshListView mPullToRefreshListView;
    private  OAEventsListBiz mBiz;
    private  CityMessageBoxMemorabiliaAdpter mAdapter;
    private  List<OAEventsListBean> mMemorabiliaList = new ArrayList<>();
    /**
     * Next page to ask for. It moves up by one per page that returns rows and is reset to 1 by a
     * refresh.
     */
    private  int mPageNum = 1;
    /**
     * Loading flag, raised before each request and lowered in both callbacks. It stops overlapping
     * last-row loads.
     */
    private  boolean mLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.city_message_box_memorabilia_activity );
    }

    @Override
    protected void findView() {
        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.message_lv);
        mAdapter= new CityMessageBoxMemorabiliaAdpter(this);
        mPullToRefreshListView.setAdapter(mAdapter);
        mPullToRefreshListView.setOnRefreshListener(this);
        mPullToRefreshListView.setOnLastItemVisibleListener(this);
        mPullToRefreshListView.setOnItemClickListener(this);
    }

    @Override
    protected void initialize() {
        mBiz = new OAEventsListBiz(new OAEventsListBiz.OnCallbackListener() {
            @Override
            public void onSuccess(String msg, List<OAEventsListBean> list) {
                // The flag is lowered before the result is checked, so even an empty page lets the
                // next scroll retry.
                mLoading = false;
                mPullToRefreshListView.onRefreshComplete();
                if (!CollectionUtil.isEmpty( list )) {
                    // Paging advances only on rows. After an empty page the same page number is
                    // asked for again and a no-more-data toast appears.
                    mPageNum++;
                    mMemorabiliaList.addAll( list );
                    mAdapter.setDataSource( mMemorabiliaList );
                }else {
                    ToastUtil.show(CityMessageBoxMemorabiliaActivity.this, "暂无更多");
                }
            }

            @Override
            public void onFailure(String error, int errorCode) {
                mLoading = false;
                mPullToRefreshListView.onRefreshComplete();
                ToastUtil.show( CityMessageBoxMemorabiliaActivity.this, error );
            }
        });
        mLoading = true;
        mBiz.request( "10",mPageNum,getIntent().getStringExtra( "extra:company_id" ) );          //company_id
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        // The adapter is emptied at once so that the old rows are gone before page 1 comes back.
        mMemorabiliaList.clear();
        mAdapter.setDataSource( mMemorabiliaList );
        mPageNum = 1;
        mLoading = true;
        mBiz.request( "10",1,getIntent().getStringExtra( "extra:company_id" ) );
    }
    @Override
    public void onLastItemVisible() {
        if (mLoading) {
            return;
        }
        mLoading = true;
        mBiz.request("10",mPageNum,getIntent().getStringExtra("extra:company_id"));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        // Position minus one is the list index: a tap on position 3 reads the entry at index 2.
        bundle.putString( "extra:id",mMemorabiliaList.get(position-1).id);
        startActivityForResult( OAEventsDetailsActivity.class,bundle,256);
    }
  
}
