/*
 * Shows the user's followed items of collection type "3" in a paged pull-to-refresh list and opens
 * a detail screen for the tapped row. initBiz creates the request object with a listener that
 * clears or extends mCollectList, advances the page index and updates the empty view. It then
 * triggers the first page-0 load. mLoading is set before each request and cleared in both listener
 * callbacks, so scroll-triggered loads never overlap. When a detail screen returns RESULT_OK, the
 * list reloads and the host activity's Callback is told the tapped item's type.
 */
package com.app.zsha.mine.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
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
 * @详述 同城 type = 3
 */
public class MyConcemCityFragment extends BaseFragment implements AdapterView.OnItemClickListener,
        PullToRefreshBase.OnLastItemVisibleListener, PullToRefreshBase.OnRefreshListener<ListView> {


    private PullToRefreshListView mPullToRefreshListView;
    /**
     * Next page to ask for. It rises by one per non-empty reply, so after pages 0 and 1 both
     * return rows it holds 2.
     */
    private int mPageNum = 0;
    /**
     * Rows from every page loaded since the last reload. The adapter gets this same list after
     * each success.
     */
    private ArrayList<CollectionItem> mCollectList = new ArrayList<>();
    private GetMycollectionListBiz mGetMycollectionList;
    private MyCollectionAdapter mAdapter;
    /**
     * True once a page comes back empty. Scroll loads stop until a later non-empty page clears it.
     */
    private boolean mNoMoreData;
    /**
     * True from sending a request until its onSuccess or onFail. While set, onLastItemVisible does
     * nothing.
     */
    private boolean mLoading;
    private LinearLayout mEmptyLl;
    /**
     * Type string of the last tapped row, later handed to the Callback.
     */
    private String mTag;
    /**
     * Tells onSuccess whether the reply is a page-0 reload that replaces the rows, or a further
     * page that is appended.
     */
    private boolean mRefreshStatus;
    /**
     * Second argument of each request made here.
     */
    private static final String COLLECTION_TYPE_ALL = "3";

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
        mPullToRefreshListView.setOnLastItemVisibleListener(this);
        mPullToRefreshListView.setOnItemClickListener(this);
        mEmptyLl = (LinearLayout) findViewById(R.id.empty_ll);
    }

    @Override
    protected void initialize() {

        initBiz();
    }

    private void initBiz() {

        mGetMycollectionList = new GetMycollectionListBiz(new GetMycollectionListBiz.OnGetCartListener() {
            @Override
            public void onSuccess(List<CollectionItem> list) {
                // Cleared first, so another scroll load may start even if the code below throws.
                mLoading = false;
                mPullToRefreshListView.onRefreshComplete();
                // A reload drops the old rows before adding the reply, so page 0 is not shown
                // twice.
                if (mRefreshStatus) {
                    if (!CollectionUtil.isEmpty(mCollectList)) {
                        mCollectList.clear();
                    }
                }
                if (!CollectionUtil.isEmpty(list)) {

                    mCollectList.addAll(list);
                    // The index only moves on a non-empty reply. After an empty page the same
                    // index is requested again once mNoMoreData is cleared.
                    mPageNum++;
                    mNoMoreData = false;
                } else {
                    mNoMoreData = true;
                }


                // The empty view reflects the accumulated list. An empty later page still leaves
                // earlier rows on screen with the empty view hidden.
                if (CollectionUtil.isEmpty(mCollectList)) {
                    mEmptyLl.setVisibility(View.VISIBLE);
                } else {
                    mEmptyLl.setVisibility(View.GONE);
                }

                mAdapter.setDataSource(mCollectList);
            }

            @Override
            public void onFail(String error, int errorCode) {
                // A failed request leaves rows and page index untouched. It only frees mLoading,
                // stops the indicator and shows the error text.
                mLoading = false;
                mPullToRefreshListView.onRefreshComplete();
                ToastUtil.show(getActivity(), error);

            }
        });

        // Sends the first page-0 request. It must come after the assignment above because
        // onRefresh uses mGetMycollectionList.
        onRefresh(mPullToRefreshListView);


    }

    @Override
    public void onClick(View v) {

    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The clicked row's type string picks the screen. Each launch uses request code 256, which
        // onActivityResult matches.
        CollectionItem collectionItem = (CollectionItem) parent.getItemAtPosition(position);
        mTag = collectionItem.type;
        if ("1".equals(mTag)) { // 商品
            Intent intent = new Intent(getActivity(), GoodsDetailActivity.class);
            intent.putExtra("extra:goods_id", collectionItem.collect_id);
            intent.putExtra("extra:from_concern", true);
            startActivityForResult(intent, 256);
        } else if ("2".equals(mTag)) {// 企业
            MyShopsBean shopsBean = new MyShopsBean();
            shopsBean.name = collectionItem.name;
            shopsBean.storeId = collectionItem.collect_id;
            Intent intent = new Intent(getActivity(), CityCompanyDetailActivity.class);
            intent.putExtra("extra:shop_item", shopsBean);
            intent.putExtra("extra:from_concern", true);
            startActivityForResult(intent, 256);
        } else if("6".equals(mTag)){//政府机关
            MyShopsBean shopsBean = new MyShopsBean();
            shopsBean.name = collectionItem.name;
            shopsBean.storeId = collectionItem.collect_id;
            Intent intent = new Intent(getActivity(), CityCompanyDetailActivity.class);
            intent.putExtra("extra:shop_item", shopsBean);
            // The "6" branch reuses the company screen and only adds
            // "extra:jump_to_home_shop_type" = 3.
            intent.putExtra("extra:jump_to_home_shop_type", 3);
            intent.putExtra("extra:from_concern", true);
            startActivityForResult(intent, 256);
        } else if ("3".equals(mTag)) {//	商铺
            StoreInfo info = new StoreInfo();
            info.store_id = collectionItem.collect_id;
            info.store_name = collectionItem.name;
            Intent intent = new Intent(getActivity(), CityShopDetailActivity.class);
            intent.putExtra("extra:shop_item", info);
            intent.putExtra("extra:from_concern", true);
            startActivityForResult(intent, 256);
        } else if ("4".equals(mTag)) {//	公告

        } else if ("5".equals(mTag)) {// 新闻


            Bundle bundle = new Bundle();
            bundle.putString("extra:news_id", collectionItem.collect_id);
            bundle.putBoolean("extra:from_concern", true);
            // News rows travel as a Bundle through BaseFragment's class-based overload, still with
            // request code 256.
            startActivityForResult(CityNewsDeskDetailActivity.class, bundle, 256);
        }
    }

    @Override
    public void onLastItemVisible() {
        // Skipped when the last page was empty or a request is still pending. This keeps one fast
        // scroll from asking for the same page several times.
        if (mNoMoreData || mLoading) {
            return;
        }
        mLoading = true;
        // The reply to this request is appended, not swapped in.
        mRefreshStatus = false;
        mGetMycollectionList.request(mPageNum, COLLECTION_TYPE_ALL);


    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Marks a load as pending, which blocks scroll loads until the page-0 reply or failure
        // arrives.
        mLoading = true;
        mRefreshStatus = true;
        mPageNum = 0;
        mGetMycollectionList.request(0, COLLECTION_TYPE_ALL);

    }

    private MyConcemCityFragment.Callback mCallback;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host activity that does not implement Callback makes this cast throw
        // ClassCastException.
        mCallback = (MyConcemCityFragment.Callback) activity;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only for request code 256 with RESULT_OK; cancelled or other results keep the
        // current list.
        if (requestCode == 256 && resultCode == Activity.RESULT_OK) {
            onRefresh();
            if (mCallback != null) {
                mCallback.onRefresh(mTag);
            }
        }
    }

    /**
     * Instead of only sending a request, this builds a new GetMycollectionListBiz and listener
     * through initBiz. initBiz then calls onRefresh(view), which also sets mLoading and sends the
     * page-0 request.
     */
    public void onRefresh() {
        mRefreshStatus = true;
        mPageNum = 0;
        initBiz();
    }


    public interface Callback {
        void onRefresh(String type);
    }
}
