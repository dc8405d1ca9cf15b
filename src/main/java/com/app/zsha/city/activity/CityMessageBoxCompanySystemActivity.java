/*
 * Lists a company's policy documents in a pull-to-refresh list and opens OAPolicyDetailsActivity
 * for a tapped row. Rows are paged through OAPolicyListBiz, using the company id from the
 * launching intent. Each non-empty response is appended to mCompanySystemList and advances
 * mPageNum, and a refresh clears the list and asks for page 1 again. Only onLastItemVisible sets
 * mLoading, and both callbacks clear it, so it guards scroll-triggered loads.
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
import com.app.zsha.city.adapter.CityMessageBoxCompanySystemAdapter;
import com.app.zsha.oa.activity.OAPolicyDetailsActivity;
import com.app.zsha.oa.bean.OAPolicyListBean;
import com.app.zsha.oa.biz.OAPolicyListBiz;

import java.util.ArrayList;
import java.util.List;

public class CityMessageBoxCompanySystemActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ListView>, AdapterView.OnItemClickListener, PullToRefreshBase.OnLastItemVisibleListener{
    private PullToRefreshListView mPullToRefreshListView;
    private CityMessageBoxCompanySystemAdapter mAdapter;
    private OAPolicyListBiz mBiz;
    /**
     * Next page to request; it stays the same after an empty or failed response, so the next
     * scroll tries that page again.
     */
    private int mPageNum = 1;
    private boolean mLoading;
    private List<OAPolicyListBean> mCompanySystemList = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState, String msg) {
        setContentView(R.layout.city_message_box_company_system_activity);
    }

    @Override
    protected void findView() {
        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.message_lv);
        mAdapter = new CityMessageBoxCompanySystemAdapter(this);
        mPullToRefreshListView.setAdapter(mAdapter);
        mPullToRefreshListView.setOnRefreshListener(this);
        mPullToRefreshListView.setOnLastItemVisibleListener(this);
        mPullToRefreshListView.setOnItemClickListener(this);
    }

    @Override
    protected void initialize() {
        mBiz = new OAPolicyListBiz(new OAPolicyListBiz.OnCallbackListener() {
            @Override
            public void onSuccess(String msg, List<OAPolicyListBean> tListData) {
                mPullToRefreshListView.onRefreshComplete();
                mLoading = false;
                // Example: page 1 brings rows, so they are appended and mPageNum becomes 2; an
                // empty page leaves mPageNum as it is and shows the no-more toast.
                if(!CollectionUtil.isEmpty(tListData)) {
                    mPageNum++;
                    mCompanySystemList.addAll(tListData);
                    mAdapter.setDataSource(mCompanySystemList);
                } else {
                    ToastUtil.show(CityMessageBoxCompanySystemActivity.this, "暂无更多");
                }
            }

            @Override
            public void onFailure(String msg, int errorCode) {
                mPullToRefreshListView.onRefreshComplete();
                mLoading = false;
                ToastUtil.show(CityMessageBoxCompanySystemActivity.this, msg);
            }
        });
        mBiz.request("10", mPageNum + "",getIntent().getStringExtra("extra:company_id"));
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        // Emptying the list and handing it to the adapter before asking for page 1 means that
        // response is appended to nothing instead of after the old rows.
        mCompanySystemList.clear();
        mAdapter.setDataSource(mCompanySystemList);
        mPageNum = 1;
        mBiz.request("10", mPageNum + "",getIntent().getStringExtra("extra:company_id"));
    }

    @Override
    public void onLastItemVisible() {
        if (mLoading) {
            return;
        }
        // Set before the request, so further last-row events are ignored until a callback clears
        // the flag.
        mLoading = true;
        mBiz.request("10", mPageNum + "",getIntent().getStringExtra("extra:company_id"));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle mBundle = new Bundle();
        // The tapped position is one past the list index: position 1 reads
        // mCompanySystemList.get(0).
        mBundle.putString("extra:id",mCompanySystemList.get(position - 1).id);
        startActivityForResult(OAPolicyDetailsActivity.class, mBundle, 256);
    }
}
