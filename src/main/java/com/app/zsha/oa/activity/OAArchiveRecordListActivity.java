/*
 * Shows archive log entries in a pull-to-refresh list that loads page by page. mPage is the next
 * page to fetch. It starts at 0, a pull resets it to 0, each non-empty result moves it up by one,
 * and reaching the last row requests it. A reply for page 0 replaces the list, while later pages
 * are appended. An empty or failed first page shows an empty view instead of rows.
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
import com.app.zsha.oa.adapter.OAArchiveRecordAdapter;
import com.app.zsha.oa.bean.OAArchiveLogListBean;
import com.app.zsha.oa.biz.OAArchiveLogListBiz;
import com.app.zsha.oa.widget.OAEmptyView;
import com.app.zsha.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

public class OAArchiveRecordListActivity extends BaseActivity implements View.OnClickListener, OAArchiveLogListBiz.OnCallbackListener, PullToRefreshBase.OnRefreshListener<ListView>, PullToRefreshBase.OnLastItemVisibleListener {

    private PullToRefreshListView mListView;
    private ArrayList<OAArchiveLogListBean> mDatas;
    private OAArchiveRecordAdapter mAdapter;
    private OAArchiveLogListBiz logListBiz;
    private OAEmptyView mEmptyView;

    /**
     * The next page to request, which is also the number of non-empty pages loaded since the last
     * reset.
     */
    private int mPage = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState, String s) {
        setContentView(R.layout.activity_oa_archive_record);
        new TitleBuilder(this).setLeftText(R.string.back).setLeftOnClickListener(this).setTitleText(R.string.dynamic).build();
    }

    @Override
    protected void findView() {
        mListView = (PullToRefreshListView) findViewById(R.id.list);
        mListView.setOnRefreshListener(this);
        mListView.setOnLastItemVisibleListener(this);
    }

    @Override
    protected void initialize() {
        mDatas = new ArrayList<>();
        mAdapter = new OAArchiveRecordAdapter(this);
        mListView.setAdapter(mAdapter);

        mAdapter.setDataSource(mDatas);
        logListBiz = new OAArchiveLogListBiz(this);
        setRequest(mPage);
        mEmptyView = new OAEmptyView(this);
    }

    private void setRequest(int page) {
        // Only the page number changes between requests; the other two arguments are fixed.
        logListBiz.request(page, 1, "");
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
    public void onSuccess(List<OAArchiveLogListBean> data) {
        mListView.onRefreshComplete();
        // Page 0 means a refresh, so the old rows are dropped before the new ones are added.
        if (mPage == 0) {
            if (mDatas != null && mDatas.size() > 0) {
                mDatas.clear();
            }
        }
        // The page counter moves only when rows arrive. For example, page 0 with 10 rows sets
        // mPage to 1, and an empty page 1 leaves it at 1.
        if (data != null && data.size() > 0) {
            mPage += 1;
            mDatas.addAll(data);
            mEmptyView.setVisible(false);
        } else {
            // An empty page after some rows only shows a "no more" toast image; with no rows at
            // all, the empty view is shown.
            if (mDatas != null && mDatas.size() > 0) {
                ToastUtil.showImage(mContext, R.drawable.jiazai_toast);
            } else {
                mEmptyView.setImage(R.drawable.manage_quanxian_dongtai_img01);
                mEmptyView.setVisible(true).setFirstText("您暂无任何动态消息");
            }
        }
        mAdapter.setDataSource(mDatas);
    }

    @Override
    public void onFailure(String msg, int code) {
        mListView.onRefreshComplete();
        // A refused next page lands here too, so only a refused first page shows the error view,
        // as onSuccess shows its empty view for an empty first page only.
        if (mPage == 0) mEmptyView.setVisible(true).setFirstText("网络异常,请重新获取...").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry starts again from the first page.
                mPage = 0;
                setRequest(mPage);
            }
        });
        ToastUtil.show(OAArchiveRecordListActivity.this, msg + "");

    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        mPage = 0;
        setRequest(mPage);
    }

    @Override
    public void onLastItemVisible() {
        // Requests mPage, which advances only after a non-empty page has arrived.
        setRequest(mPage);
    }
}
