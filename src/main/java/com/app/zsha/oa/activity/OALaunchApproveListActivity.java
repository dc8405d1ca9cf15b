/*
 * Shows a paged list of approval items loaded through OALaunchApproveListBiz. The "extra:index"
 * extra picks the request: 0 calls requestLaunch and 1 calls requestInformed. Loaded pages build
 * up in mApproveList, and mPage holds the next page number to ask for. The first request is sent
 * from initialize. Reaching the last row asks for the next page, and pull-to-refresh clears the
 * list and starts again at page 1. Every response lands in one callback, which updates the list,
 * the adapter and the empty-state view. Tapping a row opens ApproveDetailsActivity with that
 * item's id and title.
 */
package com.app.zsha.oa.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.zsha.R;
import com.app.zsha.oa.adapter.OALaunchApproveListAdapter;
import com.app.zsha.oa.bean.OAApproveListBean;
import com.app.zsha.oa.biz.OALaunchApproveListBiz;
import com.app.zsha.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

public class OALaunchApproveListActivity extends BaseActivity implements View.OnClickListener
        , AdapterView.OnItemClickListener {

    private TitleBuilder mTitleBuilder;
    private FrameLayout mBtnSearch;
    private PullToRefreshListView mListView;
    private OALaunchApproveListAdapter mApproveAdapter;
    private OALaunchApproveListBiz mLaunchApproveListBiz;
    /**
     * Picks the data source. Any value other than 0 or 1 sends no request, and row taps then do
     * nothing.
     */
    private int index;
    /**
     * Next page to request, sent as a string. It starts at 1, goes up only after a non-empty page,
     * and goes back to 1 on refresh.
     */
    private int mPage = 1;
    /**
     * The one list shared by the callback, refresh and row taps. The adapter is handed this same
     * object on every response.
     */
    private List<OAApproveListBean> mApproveList;

    @Override
    protected void onCreate(Bundle savedInstanceState, String extra) {
        setContentView(R.layout.oa_activity_launch_approve_list);
    }

    @Override
    protected void findView() {
        mBtnSearch = findViewById(R.id.btn_search);
        mListView = findViewById(R.id.approve_list);

        mBtnSearch.setOnClickListener(this);
        mListView.setOnItemClickListener(this);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                OALaunchApproveListActivity.this.onRefresh(refreshView);
            }
        });
        mListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                OALaunchApproveListActivity.this.onLastItemVisible();
            }
        });
    }

    @Override
    protected void initialize() {
        initTitleBar();
    }

    /**
     * Besides the title, this sets up the adapter, the list, the biz object and the first request.
     * mApproveList must exist before any callback can run.
     */
    private void initTitleBar() {
        Bundle bundle = getIntent().getExtras();
        index = bundle.getInt("extra:index");
        String title = bundle.getString("extra:title");
        mTitleBuilder = new TitleBuilder(this);
        mTitleBuilder.setTitleText(title)
                .setLeftText(R.string.back).setLeftOnClickListener(this)
                .build();

        mApproveAdapter = new OALaunchApproveListAdapter(this,index);
        mListView.setAdapter(mApproveAdapter);

        mApproveList = new ArrayList<>();

         // This must come before the switch, because the request methods are called on
         // mLaunchApproveListBiz.
         initBiz();
         switch (index) {
            case 0:
                mLaunchApproveListBiz.requestLaunch(String.valueOf(mPage));
                break;

            case 1:
                mLaunchApproveListBiz.requestInformed(String.valueOf(mPage));
                break;
        }
    }

    private void initBiz() {
        mLaunchApproveListBiz = new OALaunchApproveListBiz(new OALaunchApproveListBiz.OnCallbackListener() {

            @Override
            public void onSuccess(List<OAApproveListBean> beanList) {
                // The refresh indicator is stopped on both success and failure, so it never stays
                // spinning.
                mListView.onRefreshComplete();
                // An empty page leaves mPage as it is, so the next request asks for the same page
                // again. For example, after pages 1 and 2 mPage is 3, and an empty page 3 keeps it
                // at 3.
                if (CollectionUtil.isEmpty(beanList)) {
                    ToastUtil.show(OALaunchApproveListActivity.this,"暂无更多");
                }else {
                    mApproveList.addAll(beanList);
                    mPage ++;
                }

                // The empty-state view depends on the whole built-up list, not on this page alone.
                // An empty later page therefore keeps the rows already shown.
                if (CollectionUtil.isEmpty(mApproveList)) {
                    findViewById(R.id.no_data_layout).setVisibility(View.VISIBLE);
                    mListView.setVisibility(View.GONE);
                }else {
                    findViewById(R.id.no_data_layout).setVisibility(View.GONE);
                    mListView.setVisibility(View.VISIBLE);
                }
                mApproveAdapter.setDataSource(mApproveList);
            }

            @Override
            public void onFailure(String error, int errorCode) {
                mListView.onRefreshComplete();
                // A failed page leaves mPage and the list untouched, so a later scroll or refresh
                // asks for the same page.
                ToastUtil.show(OALaunchApproveListActivity.this,error);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_tv:
                finish();
                break;

            case R.id.btn_search:
                ToastUtil.show(this,"搜索");
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Both kinds open the same detail screen. An index outside 0 or 1 ignores the tap.
        switch (index) {
            case 0:
                setIntent(position);
                break;

            case 1:
                setIntent(position);
                break;
        }
    }

    private void setIntent(int position) {
        Bundle bundle = new Bundle();
        // The list's own header row comes first, so position 1 is item 0 of mApproveList. The
        // detail screen receives the item's id and title.
        bundle.putString("extra:id",mApproveList.get(position - 1).id);
        bundle.putString("extra:title",mApproveList.get(position - 1).title);
        startIntent(ApproveDetailsActivity.class,bundle);
    }

    /**
     * Asks for page mPage using the same request kind as the first load. The result is appended by
     * the shared callback.
     */
    public void onLastItemVisible() {
        switch (index) {
            case 0:
                mLaunchApproveListBiz.requestLaunch(String.valueOf(mPage));
                break;

            case 1:
                mLaunchApproveListBiz.requestInformed(String.valueOf(mPage));
                break;
        }
    }

    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // The list is cleared before the response arrives, so page 1 replaces the old rows instead
        // of being added after them.
        if (!CollectionUtil.isEmpty(mApproveList)) {
            mApproveList.clear();
        }

        mPage = 1;
        switch (index) {
            case 0:
                mLaunchApproveListBiz.requestLaunch(String.valueOf(mPage));
                break;

            case 1:
                mLaunchApproveListBiz.requestInformed(String.valueOf(mPage));
                break;
        }
    }
}
