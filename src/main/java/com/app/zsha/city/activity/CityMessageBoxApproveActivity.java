/*
 * Lists approval messages for the company id in the launching intent and opens
 * ApproveDetailsActivity for a tapped row. Rows are paged through ApproveListBiz, and every
 * successful response is appended to mCompanySystemList. A refresh empties that list and resets
 * mPageNum to 1 before asking again. mLoading keeps a scroll to the last row from starting a
 * request while another is still running.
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
import com.app.zsha.city.adapter.CityMessageBoxApproveAdpter;
import com.app.zsha.oa.activity.ApproveDetailsActivity;
import com.app.zsha.oa.bean.ApproveListBean;
import com.app.zsha.oa.biz.ApproveListBiz;

import java.util.ArrayList;
import java.util.List;

public class CityMessageBoxApproveActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ListView>, AdapterView.OnItemClickListener, PullToRefreshBase.OnLastItemVisibleListener{
    private PullToRefreshListView mPullToRefreshListView;
    private CityMessageBoxApproveAdpter mAdapter;
    private ApproveListBiz mBiz;
    /**
     * Page to ask for next; it rises only when a response carries rows, so an empty or failed page
     * is asked for again on the next scroll.
     */
    private int mPageNum = 1;
    private List<ApproveListBean> mCompanySystemList = new ArrayList<>();
    /**
     * Set before every request and cleared by both callbacks; only onLastItemVisible checks it.
     */
    private boolean mLoading = false;
    @Override
    protected void onCreate(Bundle savedInstanceState, String msg) {
        setContentView(R.layout.city_message_box_approve_activity);
    }

    @Override
    protected void findView() {
        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.message_lv);
        mAdapter = new CityMessageBoxApproveAdpter(this);
        mPullToRefreshListView.setAdapter(mAdapter);
        mPullToRefreshListView.setOnRefreshListener(this);
        mPullToRefreshListView.setOnItemClickListener(this);
        mPullToRefreshListView.setOnLastItemVisibleListener(this);
    }

    @Override
    protected void initialize() {
        mBiz = new ApproveListBiz(this, new ApproveListBiz.Callback() {
            @Override
            public void onSuccess(int nowPageNum, ArrayList<ApproveListBean> dataSource, int pageSize) {
                mPullToRefreshListView.onRefreshComplete();
                mLoading = false;
                // The callback's nowPageNum and pageSize go unused; progress is tracked by
                // mPageNum alone.
                if(!CollectionUtil.isEmpty(dataSource)) {
                    mPageNum++;
                    mCompanySystemList.addAll(dataSource);
                    mAdapter.setDataSource(mCompanySystemList);
                } else {
                    ToastUtil.show(CityMessageBoxApproveActivity.this, "暂无更多");
                }
            }

            @Override
            public void onFailure(String message, int nowPageNum) {
                mPullToRefreshListView.onRefreshComplete();
                mLoading = false;
                ToastUtil.show(CityMessageBoxApproveActivity.this, message);
            }
        });
        mLoading = true;
        mBiz.requestMessage(mPageNum,getIntent().getStringExtra("extra:company_id"));
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        // Clearing before the request empties the rows at once, and the callback then appends page
        // 1 to an empty list rather than after the old rows.
        mCompanySystemList.clear();
        mAdapter.setDataSource(mCompanySystemList);
        mPageNum = 1;
        mLoading = true;
        // Sends a literal 1, which equals the mPageNum just set.
        mBiz.requestMessage(1,getIntent().getStringExtra("extra:company_id"));
    }

    @Override
    public void onLastItemVisible() {
        if (mLoading) {
            return;
        }
        mLoading = true;
        mBiz.requestMessage(mPageNum,getIntent().getStringExtra("extra:company_id"));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle mBundle = new Bundle();
        // The tapped position is one past the list index: position 1 reads
        // mCompanySystemList.get(0).
        mBundle.putString("extra:id",mCompanySystemList.get(position - 1).id);
        startActivityForResult(ApproveDetailsActivity.class, mBundle, 256);
    }
}
