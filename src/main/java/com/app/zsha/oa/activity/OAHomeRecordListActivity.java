/*
 * Shows a paged, pull-to-refresh list of visit records for the id passed in the launching intent.
 * initialize reads the id and the source flag, binds the adapter to the shared mDatas list and
 * sends the first request. onRefresh resets the page to 0, and onLastItemVisible asks for the
 * current page. onSuccess replaces the rows on page 0 and appends them otherwise, and it advances
 * mPage only when a page returned rows.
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
import com.app.zsha.oa.bean.PeopleRecordListBean;
import com.app.zsha.oa.biz.GetRecordListBiz;
import com.app.zsha.oa.widget.OAEmptyView;
import com.app.zsha.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

public class OAHomeRecordListActivity extends BaseActivity implements View.OnClickListener, GetRecordListBiz.OnListener
        , PullToRefreshBase.OnRefreshListener<ListView>, PullToRefreshBase.OnLastItemVisibleListener {
    private PullToRefreshListView mListView;
    private PeopleRecordListAdapter mAdapter;
    private GetRecordListBiz mGetRecordListBiz;
    private String mID;
    /**
     * Next page to request; it starts at 0 and rises only after a non-empty page, so a failed or
     * empty load asks for the same page again.
     */
    private int mPage = 0;
    private ArrayList<PeopleRecordListBean> mDatas;
    private OAEmptyView mEmptyView;
    /**
     * At 0, the default when the extra is missing, mID goes as the first request argument; any
     * other value sends it as the second.
     */
    private int fromtype = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState, String persistentState) {
        setContentView(R.layout.activity_oa_home_record_list);
        new TitleBuilder(this).setLeftText(R.string.back).setLeftOnClickListener(this).setTitleText("访问记录").build();
    }

    @Override
    protected void findView() {
        mListView = findViewById(R.id.record_list);
        mListView.setOnRefreshListener(this);
        mListView.setOnLastItemVisibleListener(this);
    }

    @Override
    protected void initialize() {
        mID = getIntent().getStringExtra("extra:id");
        fromtype = getIntent().getIntExtra("extra:from_where", 0);
        mDatas = new ArrayList<>();
        mAdapter = new PeopleRecordListAdapter(this);
        mListView.setAdapter(mAdapter);
        mAdapter.setDataSource(mDatas);
        mGetRecordListBiz = new GetRecordListBiz(this);
        setRequest(mPage);
        mEmptyView = new OAEmptyView(this);
    }

    /**
     * Both branches ask for 20 rows of mPage, with the third argument fixed at 0.
     */
    private void setRequest(int page) {
        if (fromtype == 0) {
            mGetRecordListBiz.request(mID, "" , 0, mPage, 20);
        } else {
            mGetRecordListBiz.request("", mID, 0, mPage, 20);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_tv:
                finish();
                break;
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        mPage = 0;
        setRequest(mPage);
    }

    @Override
    public void onLastItemVisible() {
        setRequest(mPage);
    }

    @Override
    public void onSuccess(List<PeopleRecordListBean> datas) {
        // Stops the refresh spinner first, so it clears whether or not the page had rows.
        mListView.onRefreshComplete();
        // A page-0 response is a refresh, so old rows are dropped before the new ones are added.
        if (mPage == 0) {
            if (mDatas != null && mDatas.size() > 0) {
                mDatas.clear();
            }
        }
        if (datas != null && datas.size() > 0) {
            mPage++;
            mDatas.addAll(datas);
            mEmptyView.setVisible(false);
        } else {
            // An empty page after earlier rows means the end was reached and only a toast is
            // shown; with no rows at all the empty view is shown instead.
            if (mDatas != null && mDatas.size() > 0) {
                ToastUtil.show(this, "没有更多数据了...");
            } else {
                mEmptyView.setImage(R.drawable.manage_quanxian_dongtai_img01);
                mEmptyView.setVisible(true).setFirstText("暂无访问记录");
            }
        }
        // Passes the same list again so the adapter redraws after the in-place changes.
        mAdapter.setDataSource(mDatas);
    }

    @Override
    public void onFail(String code, int errno) {
        mListView.onRefreshComplete();
    }
}
