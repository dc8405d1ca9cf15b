/*
 * Pages through the logs of given members for a date and type, 20 at a time, and opens a tapped
 * log in OALogDetailsActivity. initialize reads the date, member ids and type from the intent and
 * sends page 1 through OALogListBiz. Results come back to onSuccess, which resets the list on page
 * 1 and appends later pages. The activity is itself the refresh and load-more listener. A refresh
 * restarts from page 1, and reaching the last row requests mPage unless the previous response was
 * empty or short.
 */
package com.app.zsha.oa.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.zsha.R;
import com.app.zsha.oa.adapter.OALogListAdapter;
import com.app.zsha.oa.bean.OALogListBean;
import com.app.zsha.oa.biz.OALogListBiz;
import com.app.zsha.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 日志列表
 *
 */
public class OALogListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, OALogListBiz.OnCallbackListener, PullToRefreshBase.OnRefreshListener<ListView>, PullToRefreshBase.OnLastItemVisibleListener {
    private PullToRefreshListView mListView;

    private OALogListAdapter mAdapter;
    private List<OALogListBean> mDatas;
    private String mDate;
    private OALogListBiz mLogListBiz;
    private String mType;
    /**
     * Member ids as one string, passed to the biz unchanged.
     */
    private String mMember_ids;
    private int mPage = 1;
    /**
     * Recomputed on each successful response: true when it held no rows.
     */
    private boolean mNoMore;

    @Override
    protected void onCreate(Bundle savedInstanceState, String firstTag) {
        setContentView(R.layout.oa_activity_list);
        TitleBuilder titleBuilder = new TitleBuilder(this);
        titleBuilder.setLeftText(R.string.back).setLeftOnClickListener(this).setTitleText(R.string.member_log_list).build();
    }

    @Override
    protected void findView() {
        mListView = (PullToRefreshListView) findViewById(R.id.list);
        mListView.setOnItemClickListener(this);
        mListView.setOnRefreshListener(this);
        mListView.setOnLastItemVisibleListener(this);
    }

    @Override
    protected void initialize() {
        Bundle bundle = getIntent().getExtras();
        mDate = bundle.getString("extra:date");
        mMember_ids = bundle.getString("extra:id");
        mType = bundle.getString("extra:status");
        mDatas = new ArrayList<>();
        mAdapter = new OALogListAdapter(this);
        mListView.setAdapter(mAdapter);
        mLogListBiz = new OALogListBiz(this);
        request(mPage);
    }

    private void request(int page) {
        // The same filters go with every page; only the page number changes between calls.
        mLogListBiz.request(mDate, mMember_ids, mType, "20", String.valueOf(page));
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
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        OALogListBean item = (OALogListBean) parent.getItemAtPosition(position);
        bundle.putString("extra:id", item.id);
        startIntent(OALogDetailsActivity.class, bundle);
    }

    @Override
    public void onSuccess(List<OALogListBean> list) {
        mListView.onRefreshComplete();
        if (mPage == 1) {
            if (mDatas != null && mDatas.size() > 0) {
                mDatas.clear();
            }
        }
        // Recorded on every response, so an empty page stops load-more even when the row count is
        // a whole multiple of 20. Example: 40 rows over two pages leaves mPage at 3, where 40 < 40
        // is false; an empty third page then sets this flag and stops paging.
        mNoMore = list == null || list.size() == 0;
        if (list != null && list.size() > 0) {
            mPage++;
            mDatas.addAll(list);
        }
        mAdapter.setDataSource(mDatas);
    }

    @Override
    public void onFailure(String err_msg, int err_code) {
        mListView.onRefreshComplete();
        ToastUtil.show(this, err_msg + "");
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Resetting first makes onSuccess clear the old rows before the new page 1 is added.
        mPage = 1;
        request(mPage);
    }

    @Override
    public void onLastItemVisible() {
        // Either an empty last response or fewer rows than (mPage - 1) full pages ends paging with
        // a toast.
        if (mNoMore || mDatas.size() < (mPage - 1) * 20) {
            ToastUtil.show(this, "没有更多数据了");
            return;
        }
        request(mPage);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPage = 1;
    }
}
