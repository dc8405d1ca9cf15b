/*
 * Lists logs the user sent or received, 20 per page, with pull-to-refresh and load-more at the
 * bottom. initialize reads a title and a status from the intent and sends the first request:
 * status 0 asks OALogLaunchBiz for logs the user launched, and 1 asks for logs received. mPage
 * holds the next page to fetch. A refresh resets it to 1, and onSuccess clears the list on page 1,
 * appends each non-empty page and then advances it. Tapping a row opens OALogDetailsActivity with
 * that row's id.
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
import com.app.zsha.oa.adapter.OALogLaunchAdapter;
import com.app.zsha.oa.bean.OALogBean;
import com.app.zsha.oa.bean.OALogListBean;
import com.app.zsha.oa.biz.OALogLaunchBiz;
import com.app.zsha.utils.TitleBuilder;

import java.util.ArrayList;

/**
 * 我发起的日志列表
 */
public class OALogLaunchActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, OALogLaunchBiz.OnCallbackListener {
    private TitleBuilder mTitleBuilder;
    private PullToRefreshListView mListView;

    private OALogLaunchAdapter mAdapter;
    /**
     * Chooses the call in request(): 0 and 1 are handled, and any other value sends nothing.
     */
    private int mStatus;
    private OALogLaunchBiz mLogListBiz;
    /**
     * Next page to request, counted from 1; it only advances when a page brings data.
     */
    private int mPage = 1;
    /**
     * Rows from every loaded page, handed whole to the adapter after each response.
     */
    private ArrayList<OALogListBean> mDatas;

    @Override
    protected void onCreate(Bundle savedInstanceState, String firstTag) {
        setContentView(R.layout.oa_activity_list2);
    }

    @Override
    protected void findView() {
        mListView = (PullToRefreshListView) findViewById(R.id.department_list);
        mListView.setOnItemClickListener(this);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                mPage = 1;
                request(mPage);
            }
        });
        // 上拉到底部加载监听器
        mListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // With 20 rows per page, a shortfall means the last page was partial. Example:
                // page 1 returns 15 rows, so mPage is 2 and 15 < 20 stops further requests; a full
                // 20 rows gives 20 < 20 false and page 2 is requested.
                if (mDatas.size() < (mPage - 1) * 20) {
                    ToastUtil.show(OALogLaunchActivity.this, "没有更多数据");
                    return;
                }
                request(mPage);
            }
        });
    }

    @Override
    protected void initialize() {
        mTitleBuilder = new TitleBuilder(this);
        mTitleBuilder.setLeftText(R.string.back).setLeftOnClickListener(this).build();
        Bundle bundle = getIntent().getExtras();
        String title = bundle.getString("extra:title");
        mTitleBuilder.setTitleText(title);
        mStatus = bundle.getInt("extra:status");
        mLogListBiz = new OALogLaunchBiz(this);
        mDatas = new ArrayList<>();
        request(mPage);
        mAdapter = new OALogLaunchAdapter(this);
        mListView.setAdapter(mAdapter);

    }

    private void request(int page) {
        switch (mStatus) {
            case 0:
                // The first argument goes as null; page size and page number are sent as strings.
                mLogListBiz.requestLaunch(null, "20", String.valueOf(page));
                break;
            case 1:
                mLogListBiz.requestReccive("20", String.valueOf(page));
                break;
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
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        OALogListBean item = (OALogListBean) parent.getItemAtPosition(position);
        // The row's id travels as "extra:id", the key the details screen reads.
        bundle.putString("extra:id", item.id);
        startIntent(OALogDetailsActivity.class, bundle);

    }


    @Override
    public void onSuccess(OALogBean bean) {
        mListView.onRefreshComplete();
        // Clearing only when mPage is 1 makes a refresh replace the list while load-more pages
        // append.
        if (mPage == 1) {
            if (mDatas != null && mDatas.size() > 0) {
                mDatas.clear();
            }
        }
        if (bean.data != null && bean.data.size() > 0) {
            mDatas.addAll(bean.data);
            // An empty page leaves mPage unchanged, so the next scroll asks for the same page
            // again.
            mPage++;
        }
        mAdapter.setDataSource(mDatas);
    }

    @Override
    public void onFailure(String err_msg, int err_code) {
        // The refresh indicator is stopped on failure too, so it does not keep spinning.
        mListView.onRefreshComplete();
        ToastUtil.show(this, err_msg + "");
    }
}
