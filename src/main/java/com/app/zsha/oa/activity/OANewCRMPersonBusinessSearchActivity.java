/*
 * Searches one member's business records by keyword and shows them in a paged list with
 * pull-to-refresh and load-more. The member id, year, month and type come from the launching
 * intent. Searching, refreshing and changing the sort all go through getRefreshData, which
 * restarts at page 0, and load-more advances mPage. Results come back to mBusinessListOnListener,
 * which uses mPage to decide whether to replace or append rows. Tapping a row opens the business
 * detail screen for its id.
 */
package com.app.zsha.oa.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import com.app.zsha.utils.ToastUtil;

import com.app.zsha.R;
import com.app.zsha.oa.adapter.OACRMStatusBusinessAdapter;
import com.app.zsha.oa.newcrm.activity.OANewCRMBusinessDetailActivity;
import com.app.zsha.oa.newcrm.bean.BusinessListByMemberInfo;
import com.app.zsha.oa.newcrm.biz.BusinessListByMemberBiz;
import com.app.zsha.utils.Get2TextviewViewStatuListString;
import com.app.zsha.utils.IntentConfig;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;

import java.util.List;

public class OANewCRMPersonBusinessSearchActivity extends Activity implements View.OnClickListener {

    private TextView backTv;
    private TextView sureTv;
    private TextView delTv;
    private TextView createTimeTv;
    private TextView upTimeTv;
    private EditText searchContentEt;
    private View empty_view;
    /**
     * The keyword is set from the box only by the search button. Refreshes and sort changes reuse
     * it and send no request while it is empty.
     */
    private String keyword;
    private String userId;
    private String year;
    private String mouth;
    private int type;
    /**
     * The sort parameters come from Get2TextviewViewStatuListString, and entries 0 and 1 go into
     * every request.
     */
    private List<String> orderList;
    private SmartRefreshLayout mSmartRefreshLayout;//上拉加载下拉刷新
    private RecyclerView mRecyclerView;
    private OACRMStatusBusinessAdapter mAdapter;
    /**
     * This is a zero-based page index, 30 rows per page, which onFail steps back after a failed
     * load-more.
     */
    private int mPage = 0;
    private int mSize = 30;
    private BusinessListByMemberBiz mBusinessListByMemberBiz;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oa_new_crm_bussiness_list_search);
        userId = getIntent().getStringExtra(IntentConfig.ID);
        year = getIntent().getStringExtra(IntentConfig.YEAR);
        mouth = getIntent().getStringExtra(IntentConfig.MOUTH);
        type = getIntent().getIntExtra(IntentConfig.TASK_TYPE, 1);
        sureTv = (TextView) findViewById(R.id.sureTv);
        backTv = (TextView) findViewById(R.id.backTv);
        delTv = (TextView) findViewById(R.id.del_tv);
        searchContentEt = (EditText) findViewById(R.id.searchContentEt);
        createTimeTv = (TextView) findViewById(R.id.createTimeTv);
        upTimeTv = (TextView) findViewById(R.id.upTimeTv);
        empty_view = findViewById(R.id.empty_view);
        mSmartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.custom_list_srf);
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Clearing the no-more-data state left by an earlier empty page lets load-more
                // work again after a pull to refresh.
                refreshlayout.setNoMoreData(false);
                getRefreshData();
            }
        });
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                getMoreData();
            }
        });
        mRecyclerView = (RecyclerView) findViewById(R.id.custom_list_rv);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new OACRMStatusBusinessAdapter(this,userId);
        mAdapter.setOnItemClickListener(new EasyRVAdapter.OnItemClickListener<BusinessListByMemberInfo>() {

            @Override
            public void onItemClick(View itemView, int position, BusinessListByMemberInfo data) {
                Intent intent = new Intent(OANewCRMPersonBusinessSearchActivity.this, OANewCRMBusinessDetailActivity.class);
                intent.putExtra("extra:id", data.id);
                startActivity(intent);
            }

        });
        mRecyclerView.setAdapter(mAdapter);
        setViewOnClickListener(sureTv,backTv,delTv,createTimeTv,upTimeTv);
        // createTimeTv starts as the active sort, through the same call its button makes.
        orderList = Get2TextviewViewStatuListString.setLayoutStatu(this,createTimeTv, upTimeTv, 1);
    }

    private void getRefreshData() {
        // Without a keyword, the refresh spinner is stopped and no request goes out.
        if (TextUtils.isEmpty(keyword)){
            mSmartRefreshLayout.finishRefresh();
            return;
        }
        mPage = 0;
        // The biz is created on the first real search, and getMoreData checks that to know whether
        // a search has happened.
        if (mBusinessListByMemberBiz == null) {
            mBusinessListByMemberBiz = new BusinessListByMemberBiz(mBusinessListOnListener);
        }
        mBusinessListByMemberBiz.request(userId, year, mouth, orderList.get(0), orderList.get(1), keyword, type, mPage, mSize);
    }

    private void getMoreData() {
        // no search has been made yet
        if (mBusinessListByMemberBiz == null) {
            mSmartRefreshLayout.finishLoadMore();
            return;
        }
        mPage++;
        mBusinessListByMemberBiz.request(userId,year,mouth,orderList.get(0), orderList.get(1),keyword,type,mPage,mSize);
    }

    BusinessListByMemberBiz.OnListener mBusinessListOnListener = new BusinessListByMemberBiz.OnListener() {

        @Override
        public void onSuccess(List<BusinessListByMemberInfo> list) {
            // Page 0 replaces the rows and sets the empty view from this result, while later pages
            // only end the load-more spinner and append.
            if (mPage == 0) {
                mAdapter.clear();
                mSmartRefreshLayout.finishRefresh();
                if (null != list && list.size() > 0) {
                    empty_view.setVisibility(View.GONE);
                } else {
                    empty_view.setVisibility(View.VISIBLE);
                }
            } else {
                mSmartRefreshLayout.finishLoadMore();
            }
            // Only an empty page stops load-more. A page shorter than mSize does not, so one
            // further empty request is needed to reach that state.
            if (list.size() <= 0) {
                mSmartRefreshLayout.setNoMoreData(true);
            }
            mAdapter.addAll(list);
        }

        @Override
        public void onFail(String msg, int statusCode) {
            // A failed load-more steps mPage back, so the next attempt asks for the same page.
            // After pages 0 and 1, a failed page 2 returns mPage to 1, and the retry requests 2
            // again.
            if (mPage == 0) {
                mSmartRefreshLayout.finishRefresh();
            } else {
                mPage--;
                mSmartRefreshLayout.finishLoadMore();
            }
            ToastUtil.show(OANewCRMPersonBusinessSearchActivity.this, msg);
        }
    };

    private void setViewOnClickListener(View... views) {
        for (View view : views) {
            view.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backTv:
                finish();
                break;
            case R.id.del_tv:
                // This clears the keyword and the box but leaves the current results on screen.
                keyword = "";
                searchContentEt.setText("");
                break;
            case R.id.sureTv:
                keyword = searchContentEt.getText().toString();
                if (TextUtils.isEmpty(keyword)){
                    return;
                }
                getRefreshData();//搜索内容
                break;
            case R.id.createTimeTv:
                // The tapped sort view goes first in each call, with 1 for create time and 2 for
                // update time, and the list reloads from page 0 when a keyword is set.
                orderList = Get2TextviewViewStatuListString.setLayoutStatu(this,createTimeTv, upTimeTv, 1);
                getRefreshData();
                break;
            case R.id.upTimeTv:
                orderList = Get2TextviewViewStatuListString.setLayoutStatu(this,upTimeTv, createTimeTv, 2);
                getRefreshData();
                break;
        }
    }
}
