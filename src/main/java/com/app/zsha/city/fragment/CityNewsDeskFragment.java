/*
 * Shows a paged, pull-to-refresh list of news-desk items. Each page is fetched through
 * GetNewsDeskListBiz, appended to mNewsList, and the whole list is handed to the adapter after
 * every reply. mPageNum counts the pages received, and mIsPullingData lets refresh and load-more
 * start a request only when none is pending. The three sort setters restart from page zero with
 * one sort flag set to "1", and mDiscardReplies drops replies still owed to requests made before
 * the change. Tapping an item opens CityNewsDeskDetailActivity with the item's id and the bean
 * itself.
 */
package com.app.zsha.city.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.app.library.activity.BaseFragment;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.zsha.R;
import com.app.zsha.city.activity.CityNewsDeskDetailActivity;
import com.app.zsha.city.adapter.CityNewsDeskAdapter;
import com.app.zsha.city.bean.NewsDeskBean;
import com.app.zsha.city.biz.GetNewsDeskListBiz;

import java.util.ArrayList;
import java.util.List;

public class CityNewsDeskFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, PullToRefreshBase.OnLastItemVisibleListener, PullToRefreshBase.OnRefreshListener<ListView> {


    private PullToRefreshListView mPullToRefreshListView;
    /**
     * Page index sent with the next request. It rises only when a reply brings a non-empty page,
     * and refresh or a sort change resets it to 0.
     */
    private int mPageNum = 0;
    private CityNewsDeskAdapter mAdapter;
    //state
    private ArrayList<NewsDeskBean> mNewsList = new ArrayList<>();

    //biz
    private GetNewsDeskListBiz mNewsDeskListBiz;

    /**
     * Starts true because initialize sends the first request. While it is true, pull-to-refresh
     * and scroll-to-end are refused with a toast.
     */
    private boolean mIsPullingData = true;

    /**
     * Replies still owed to requests sent before the latest sort change; they are dropped on arrival.
     */
    private int mDiscardReplies = 0;

    /**
     * The sort setters set exactly one of these flags to "1" and the other two to empty. All three
     * stay empty until a sort is chosen.
     */
    private String newTimeStatus = "";
    private String viewsStatus = "";
    private String goodsStatus = "";


    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        return inflater.inflate(R.layout.city_news_fragment, container, false);
    }

    @Override
    protected void findView() {
        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_lv);
        mAdapter = new CityNewsDeskAdapter(getActivity());
        mPullToRefreshListView.setAdapter(mAdapter);
        mPullToRefreshListView.setOnRefreshListener(this);
        mPullToRefreshListView.setOnItemClickListener(this);
    }

    @Override
    protected void initialize() {
        mNewsDeskListBiz = new GetNewsDeskListBiz(new GetNewsDeskListBiz.OnNewsDeskListListener() {
            @Override
            public void onSuccess(List<NewsDeskBean> beanList) {
                // The counter drops the first N replies to arrive, whichever request they answer.
                // Example: a sort change while a page is pending sets it to 1. The next reply
                // decrements it to 0 and is ignored, and the reply after that is shown.
                if (mDiscardReplies > 0) {
                    mDiscardReplies--;
                    return;
                }
                mIsPullingData = false;
                mPullToRefreshListView.onRefreshComplete();
                // A non-empty page is appended and advances the page index. It also re-attaches
                // the load-more listener, which the end-of-data branch below removes.
                if (!CollectionUtil.isEmpty(beanList)) {
                    mNewsList.addAll(beanList);
                    mPageNum++;
                    mPullToRefreshListView.setOnLastItemVisibleListener(CityNewsDeskFragment.this);
                    mPullToRefreshListView.setVisibility(View.VISIBLE);
                    findViewById(R.id.blank_tv).setVisibility(View.GONE);
                } else if (CollectionUtil.isEmpty(mNewsList)) {
                    findViewById(R.id.blank_tv).setVisibility(View.VISIBLE);
                } else {
                    ToastUtil.show(getActivity(), R.string.no_more);
                    mPullToRefreshListView.setOnLastItemVisibleListener(null);
                }
                // Called on every branch so that a list cleared by refresh or a sort change is
                // redrawn even when the reply is empty.
                mAdapter.setDataSource(mNewsList);
            }

            @Override
            public void onFail(String errMsg, int errCode) {
                if (mDiscardReplies > 0) {
                    mDiscardReplies--;
                    return;
                }
                mIsPullingData = false;
                // On failure the page index is unchanged, so the next load-more asks for the same
                // page again.
                mPullToRefreshListView.onRefreshComplete();
                ToastUtil.show(getActivity(), errMsg);
            }
        });
        request();
    }

    /**
     * Callers set mIsPullingData before calling this, so the in-flight guards see the request.
     */
    private void request() {
        mNewsDeskListBiz.request(mPageNum, newTimeStatus, viewsStatus, goodsStatus);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NewsDeskBean bean = (NewsDeskBean) parent.getItemAtPosition(position);
        Bundle bundle = new Bundle();
        bundle.putString("extra:news_id", bean.news_id);
        bundle.putParcelable("extra:bean", bean);
        startIntent(CityNewsDeskDetailActivity.class, bundle);
    }

    @Override
    public void onLastItemVisible() {
        // While a request is pending, scroll-to-end only shows a toast and sends nothing.
        if (mIsPullingData) {
            ToastUtil.show(getActivity(), R.string.schdule_cancel_reqest);
            return;
        }
        mIsPullingData = true;
        request();
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        if (mIsPullingData) {
            ToastUtil.show(getActivity(), R.string.schdule_cancel_reqest);
            return;
        }
        mIsPullingData = true;
        // Refresh restarts from page 0 with an empty list and keeps the current sort flags.
        mPageNum = 0;
        mNewsList.clear();
        request();
    }

    public void setSortByNewTime() {
        // If a request is still pending, its reply belongs to the old sort and must be discarded
        // when it arrives.
        if (mIsPullingData) {
            mDiscardReplies++;
        }
        mIsPullingData = true;
        mPageNum = 0;
        mNewsList.clear();
        newTimeStatus = "1";
        viewsStatus = "";
        goodsStatus = "";
        request();
    }

    public void setSortByViews() {
        if (mIsPullingData) {
            mDiscardReplies++;
        }
        mIsPullingData = true;
        mPageNum = 0;
        mNewsList.clear();
        newTimeStatus = "";
        viewsStatus = "1";
        goodsStatus = "";
        request();
    }

    public void setSortByGoods() {
        if (mIsPullingData) {
            mDiscardReplies++;
        }
        mIsPullingData = true;
        mPageNum = 0;
        mNewsList.clear();
        newTimeStatus = "";
        viewsStatus = "";
        goodsStatus = "1";
        request();
    }

    @Override
    protected void onReceiveBroadcast(int intent) {
        super.onReceiveBroadcast(intent);
        // Broadcast code 68 goes through onRefresh, so its in-flight guard also applies here.
        if (intent == 68) {
            onRefresh(mPullToRefreshListView);
        }
    }
}
