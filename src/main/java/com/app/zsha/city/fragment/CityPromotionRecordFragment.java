/*
 * Shows the user's promotion records in a pull-to-refresh list that loads them 50 at a time. mPage
 * holds the index of the next page to request. initialize and pull-up request that page, and
 * pull-down resets it to 0. The shared success callback then either replaces or extends mList and
 * gives it to the adapter. A failure only ends the refresh indicator and toasts the error.
 */
package com.app.zsha.city.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.library.activity.BaseFragment;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.zsha.R;
import com.app.zsha.adapter.MyPromotionRecordAdapter;
import com.app.zsha.bean.PromotionRecord;
import com.app.zsha.biz.GetMyPromotionRecordBiz;

import java.util.ArrayList;
import java.util.List;

public class CityPromotionRecordFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2 {
    private GetMyPromotionRecordBiz myPromotionRecordBiz;
    private PullToRefreshListView mPullToRefreshListView;
    private MyPromotionRecordAdapter mAdapter;
    /**
     * Index of the next page to request; it moves forward only when a page comes back with rows.
     */
    private int mPage = 0;
    private static int mLimit = 50;
    private List<PromotionRecord> mList;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        return inflater.inflate(R.layout.my_promotion_record_frament, container, false);
    }

    @Override
    protected void findView() {
        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.listview);
        // BOTH turns on pull-down, which reloads from page 0, and pull-up, which loads the next
        // page.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mAdapter = new MyPromotionRecordAdapter(getActivity());
mPullToRefreshListView.setAdapter(mAdapter);
        mPullToRefreshListView.setOnRefreshListener(this);
    }

    @Override
    protected void initialize() {
        mList = new ArrayList<>();
        myPromotionRecordBiz = new GetMyPromotionRecordBiz(new GetMyPromotionRecordBiz.OnGetQRListener() {
            @Override
            public void onSuccess(List<PromotionRecord> result) {
                // The refresh indicator is ended first, so it stops whether or not the page has
                // rows.
                mPullToRefreshListView.onRefreshComplete();
                // mList is cleared only when mPage is 0 and a list came back.
                if (mPage == 0) {
                    if (result != null)
                        mList.clear();
                }
                // Only a page with rows advances mPage. After the first 50 rows mPage is 1; if
                // page 1 then comes back empty, mPage stays 1 and the next pull-up asks for page 1
                // again.
                if (result != null && result.size() > 0) {
                    mList.addAll(result);
                    findViewById(R.id.blank_tv).setVisibility(View.GONE);
                    mPullToRefreshListView.setVisibility(View.VISIBLE);
                    mPage++;
                } else {
                    // The blank text appears only when nothing has built up in mList, and the list
                    // view keeps whatever visibility it already had.
                    if (mList == null || mList.size() <= 0) {
                        findViewById(R.id.blank_tv).setVisibility(View.VISIBLE);
                    }
                }

                // The adapter is given mList after every success, including empty pages, so it
                // always reflects what has built up so far.
                mAdapter.setDataSource(mList);
            }

            @Override
            public void onFail(String error, int errorCode) {
                mPullToRefreshListView.onRefreshComplete();
                ToastUtil.show(getActivity(), error);
            }
        });
        myPromotionRecordBiz.request(mPage, mLimit);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Resetting to 0 makes the success callback clear mList before adding the new rows, so a
        // pull-down replaces the list rather than adding to it.
        mPage = 0;
        myPromotionRecordBiz.request(mPage, mLimit);

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        myPromotionRecordBiz.request(mPage, mLimit);
    }

    @Override
    public void onClick(View view) {
    }
}
