/*
 * Shows every followed item in a pull-to-refresh list, loading pages through
 * GetMycollectionListBiz with collection type 0. initialize creates the request object and runs
 * the first refresh. A pull resets to page 0 and replaces the rows, while reaching the last item
 * appends the next page. Tapping an item opens a detail screen picked by its type code. A
 * RESULT_OK return reloads this list and tells the host activity, which must implement Callback,
 * which type was opened.
 */
package com.app.zsha.mine.fragment;

import android.app.Activity;
import android.content.Intent;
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
import com.app.zsha.city.activity.CityCompanyDetailActivity;
import com.app.zsha.city.activity.CityNewsDeskDetailActivity;
import com.app.zsha.city.activity.CityShopDetailActivity;
import com.app.zsha.city.bean.StoreInfo;
import com.app.zsha.shop.activity.GoodsDetailActivity;
import com.app.zsha.shop.adapter.MyCollectionAdapter;
import com.app.zsha.shop.bean.CollectionItem;
import com.app.zsha.shop.bean.MyShopsBean;
import com.app.zsha.shop.biz.GetMycollectionListBiz;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部关注 type = 0：按页加载，点开详情返回后通知宿主刷新相关标签
 */
public class MyConcemAllFragment extends BaseFragment implements AdapterView.OnItemClickListener,
        PullToRefreshBase.OnLastItemVisibleListener, PullToRefreshBase.OnRefreshListener<ListView> {
    private static final String COLLECTION_TYPE_ALL = "0";
    private PullToRefreshListView mPullToRefreshListView;
    /**
     * Index of the next page to request. It is reset to 0 on refresh and advances only after a
     * non-empty page arrives.
     */
    private int mPageNum = 0;
    private final ArrayList<CollectionItem> mCollectList = new ArrayList<>();
    private GetMycollectionListBiz mGetMycollectionList;
    private MyCollectionAdapter mAdapter;
    /**
     * True when the pending reply should replace the rows instead of appending to them.
     */
    private boolean mRefreshStatus;
    /**
     * Set from each reply: an empty page stops further last-item loads until a refresh brings data
     * again.
     */
    private boolean mNoMoreData;
    /**
     * Stops a second paging request while one is outstanding; onRefresh does not check it.
     */
    private boolean mLoading;
    /**
     * Type code of the item last tapped, reported to the host when its screen returns.
     */
    private String mTag;
    private Callback mCallback;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        return inflater.inflate(R.layout.my_concem_fragment, container, false);
    }

    @Override
    protected void findView() {
        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_lv);
        mAdapter = new MyCollectionAdapter(getActivity());
        mPullToRefreshListView.setAdapter(mAdapter);
        mPullToRefreshListView.setOnRefreshListener(this);
        mPullToRefreshListView.setOnItemClickListener(this);
        mPullToRefreshListView.setOnLastItemVisibleListener(this);
    }

    @Override
    protected void initialize() {
        mGetMycollectionList = new GetMycollectionListBiz(new GetMycollectionListBiz.OnGetCartListener() {
            @Override
            public void onSuccess(List<CollectionItem> list) {
                // The spinner is stopped first so it ends whether the page is empty or not.
                mPullToRefreshListView.onRefreshComplete();
                mLoading = false;
                // Rows are cleared only when the refresh reply arrives, so the old rows stay
                // visible while it loads.
                if (mRefreshStatus) {
                    mCollectList.clear();
                }
                // An empty or null page ends paging. For example, if page 0 returns 20 items and
                // page 1 returns none, mPageNum stays at 1 and further scrolls send nothing.
                mNoMoreData = CollectionUtil.isEmpty(list);
                if (!mNoMoreData) {
                    mCollectList.addAll(list);
                    mPageNum++;
                }
                // The empty view follows the whole accumulated list, not just the last page, so an
                // empty later page keeps earlier rows shown.
                findViewById(R.id.empty_ll).setVisibility(mCollectList.isEmpty() ? View.VISIBLE : View.GONE);
                mAdapter.setDataSource(mCollectList);
            }

            @Override
            public void onFail(String error, int errorCode) {
                // On failure the rows, mPageNum and mNoMoreData are kept, so the next last-item
                // event retries the same page.
                mPullToRefreshListView.onRefreshComplete();
                mLoading = false;
                ToastUtil.show(getActivity(), error);
            }
        });
        onRefresh();
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CollectionItem item = (CollectionItem) parent.getItemAtPosition(position);
        // The type is stored before branching so onActivityResult can report it after the detail
        // screen closes.
        mTag = item.type;
        Intent intent = null;
        // Each handled type code maps to one detail screen keyed by collect_id. A code not listed
        // here, such as 4, leaves intent null, and the tap does nothing.
        if ("1".equals(mTag)) {
            intent = new Intent(getActivity(), GoodsDetailActivity.class);
            intent.putExtra("extra:goods_id", item.collect_id);
        } else if ("2".equals(mTag) || "6".equals(mTag)) {
            MyShopsBean shopsBean = new MyShopsBean();
            shopsBean.name = item.name;
            shopsBean.storeId = item.collect_id;
            intent = new Intent(getActivity(), CityCompanyDetailActivity.class);
            intent.putExtra("extra:shop_item", shopsBean);
            if ("6".equals(mTag)) {
                intent.putExtra("extra:jump_to_home_shop_type", 3);
            }
        } else if ("3".equals(mTag)) {
            StoreInfo info = new StoreInfo();
            info.store_id = item.collect_id;
            info.store_name = item.name;
            intent = new Intent(getActivity(), CityShopDetailActivity.class);
            intent.putExtra("extra:shop_item", info);
        } else if ("5".equals(mTag)) {
            intent = new Intent(getActivity(), CityNewsDeskDetailActivity.class);
            intent.putExtra("extra:news_id", item.collect_id);
        }
        // Every opened screen gets extra:from_concern = true. Request code 256 must match the
        // check in onActivityResult.
        if (intent != null) {
            intent.putExtra("extra:from_concern", true);
            startActivityForResult(intent, 256);
        }
    }

    @Override
    public void onLastItemVisible() {
        // Paging starts only when the previous page was non-empty and no load is pending.
        if (!mNoMoreData && !mLoading) {
            mLoading = true;
            mRefreshStatus = false;
            mGetMycollectionList.request(mPageNum, COLLECTION_TYPE_ALL);
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        onRefresh();
    }

    /**
     * Resets to page 0 and sends a request even if a load is pending. Its reply then clears the
     * rows before adding.
     */
    public void onRefresh() {
        mLoading = true;
        mRefreshStatus = true;
        mPageNum = 0;
        mGetMycollectionList.request(0, COLLECTION_TYPE_ALL);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException when the host activity does not implement Callback.
        mCallback = (Callback) activity;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return from a screen started here reloads. mTag still holds the type of
        // the tapped item at this point.
        if (requestCode == 256 && resultCode == Activity.RESULT_OK) {
            onRefresh();
            mCallback.onRefresh(mTag);
        }
    }

    /**
     * Implemented by the host activity. It receives the tapped item's type code after its detail
     * screen returns RESULT_OK.
     */
    public interface Callback {
        void onRefresh(String type);
    }
}
