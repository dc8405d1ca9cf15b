/*
 * Shows a paged, pull-to-refresh list of OA votes for the company in the "extra:company_id" intent
 * extra, and opens a vote's details on tap. Every load goes through OAVoteListBiz.request with the
 * page number turned into a string. The shared success callback appends non-empty pages to
 * mCompanysMsgList and advances mPageNum. mLoading stops end-of-list scrolling from stacking
 * requests.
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
import com.app.zsha.city.adapter.CityMessageBoxVoteListAdpter;
import com.app.zsha.oa.activity.OAVoteDetailsActivity;
import com.app.zsha.oa.bean.OAVoteListBean;
import com.app.zsha.oa.biz.OAVoteListBiz;

import java.util.ArrayList;
import java.util.List;

/**
 * OA 投票列表
 */
public class CityMessageBoxVotesListActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ListView>,
        PullToRefreshBase.OnLastItemVisibleListener, AdapterView.OnItemClickListener {
    private PullToRefreshListView mPullToRefreshListView;
    private CityMessageBoxVoteListAdpter mAdapter;
    /**
     * Page to request next, starting at 1 and rising by one per non-empty reply: after pages 1 and
     * 2 return rows, the next request sends "3".
     */
    private int mPageNum = 1;
    /**
     * True only between an end-of-list request and its reply; refresh does not set it.
     */
    private boolean mLoading;
    /**
     * All loaded votes in page order; click positions are mapped onto this list.
     */
    ArrayList<OAVoteListBean> mCompanysMsgList = new ArrayList<>();
    private OAVoteListBiz mBiz;

    @Override
    protected void onCreate(Bundle savedInstanceState, String savedInstanceStateName) {
        setContentView(R.layout.city_message_box_votes_activity);
    }

    @Override
    protected void findView() {
        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.message_lv);
        mAdapter = new CityMessageBoxVoteListAdpter(this);
        mPullToRefreshListView.setAdapter(mAdapter);
        mPullToRefreshListView.setOnRefreshListener(this);
        mPullToRefreshListView.setOnLastItemVisibleListener(this);
        mPullToRefreshListView.setOnItemClickListener(this);
    }

    @Override
    protected void initialize() {
        mBiz = new OAVoteListBiz(new OAVoteListBiz.OnCallbackListener() {
            @Override
            public void onSuccess(String vote_type, List<OAVoteListBean> oaVoteListBeen) {
                mPullToRefreshListView.onRefreshComplete();
                mLoading = false;
                // An empty page keeps mPageNum, so scrolling to the end again asks for the same
                // page.
                if (!CollectionUtil.isEmpty(oaVoteListBeen)) {
                    mPageNum++;
                    mCompanysMsgList.addAll(oaVoteListBeen);
                    mAdapter.setDataSource(mCompanysMsgList);
                } else {
                    ToastUtil.show(CityMessageBoxVotesListActivity.this, "暂无更多");
                }
            }

            @Override
            public void onFailure(String errorMsg, int errorCode) {
                mPullToRefreshListView.onRefreshComplete();
                mLoading = false;
                ToastUtil.show(CityMessageBoxVotesListActivity.this, errorMsg);
            }
        });
        // The page number is passed as a string built by concatenation, so page 1 becomes "1".
        mBiz.request("10", "" + mPageNum, getIntent().getStringExtra("extra:company_id"));
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        // The list is cleared and handed to the adapter before resetting to page 1, so old rows
        // are dropped and the reply starts the list afresh.
        mCompanysMsgList.clear();
        mAdapter.setDataSource(mCompanysMsgList);
        mPageNum = 1;
        mBiz.request("10", "" + mPageNum, getIntent().getStringExtra("extra:company_id"));
    }

    @Override
    public void onLastItemVisible() {
        // End-of-list events are ignored while an earlier one is still waiting, so the same page
        // is not appended twice.
        if (mLoading) {
            return;
        }
        mLoading = true;
        mBiz.request("10", "" + mPageNum, getIntent().getStringExtra("extra:company_id"));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        // Positions run one ahead of the list index, so a tap at position 1 opens
        // mCompanysMsgList.get(0).
        OAVoteListBean oaVoteListBean = mCompanysMsgList.get(position - 1);
        // The whole vote bean goes to the details screen as a Parcelable under "extra:bean",
        // started with request code 256.
        bundle.putParcelable("extra:bean", oaVoteListBean);
        startActivityForResult(OAVoteDetailsActivity.class, bundle, 256);

    }
}
