/*
 * Shows the user's followed items of collection type "1" in a paged pull-to-refresh list and opens
 * a detail screen for the tapped row. initBiz sets up the request object, whose listener either
 * replaces mCollectList (reload) or appends to it (next page), advances mPageNum and toggles the
 * empty view. It then starts the first page-0 load. mLoading guards against overlapping loads, and
 * mNoMoreData stops scroll loads after an empty page. A RESULT_OK return from any detail screen
 * reloads page 0 and reports the tapped type to the host activity's Callback.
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
 * @详述 关注商品 type =1
 */
public class MyConcemGoodsFragment extends BaseFragment implements AdapterView.OnItemClickListener,
        PullToRefreshBase.OnLastItemVisibleListener, PullToRefreshBase.OnRefreshListener<ListView> {


    private PullToRefreshListView mPullToRefreshListView;
    /**
     * Page index for the next scroll load. Each non-empty reply adds one, and a reload resets it
     * to 0.
     */
    private int mPageNum = 0;
    /**
     * All rows loaded since the last page-0 reload. This same list is given to the adapter after
     * each success.
     */
    private ArrayList<CollectionItem> mCollectList = new ArrayList<>();

    private GetMycollectionListBiz mGetMycollectionList;

    private MyCollectionAdapter mAdapter;
    /**
     * Set by both reload paths and cleared by scroll loads. onSuccess reads it to decide whether
     * to clear before adding.
     */
    private boolean mRefreshStatus;
    /**
     * Becomes true when a reply has no rows and false again when one has rows.
     */
    private boolean mNoMoreData;
    /**
     * Pending-request flag. Set before each request, cleared in onSuccess and onFail.
     */
    private boolean mLoading;
    private LinearLayout mEmptyLl;
    /**
     * Type of the row last tapped, reported through the Callback when its detail screen returns
     * RESULT_OK.
     */
    private String mTag;
    /**
     * Passed as the second argument of every request from this fragment.
     */
    private static final String COLLECTION_TYPE_ALL = "1";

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
                mLoading = false;
                // The refresh indicator is stopped whether the reply has rows or not.
                mPullToRefreshListView.onRefreshComplete();
                // On a reload the earlier rows are removed first, so the list holds only the new
                // page 0.
                if (mRefreshStatus) {
                    if (!CollectionUtil.isEmpty(mCollectList)) {
                        mCollectList.clear();
                    }
                }
                if (!CollectionUtil.isEmpty(list)) {

                    mCollectList.addAll(list);
                    // Example: after a reload and one scroll load that both returned rows,
                    // mPageNum is 2, so the next scroll asks for page 2.
                    mPageNum++;
                    mNoMoreData = false;
                } else {
                    mNoMoreData = true;
                }


                // The empty view is shown only when nothing has been loaded at all, not merely
                // when this page was empty.
                if (CollectionUtil.isEmpty(mCollectList)) {
                    mEmptyLl.setVisibility(View.VISIBLE);
                } else {
                    mEmptyLl.setVisibility(View.GONE);
                }

                mAdapter.setDataSource(mCollectList);
            }

            @Override
            public void onFail(String error, int errorCode) {
                // A failure frees mLoading so a later scroll or pull can retry. It stops the
                // indicator and shows the error, leaving rows and page index alone.
                mLoading = false;
                mPullToRefreshListView.onRefreshComplete();
                ToastUtil.show(getActivity(), error);

            }
        });

        // Starts the first load. It depends on mGetMycollectionList having been assigned just
        // above.
        onRefresh(mPullToRefreshListView);


    }


    @Override
    public void onClick(View v) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row is cast to CollectionItem, and its type string chooses the detail screen. Every
        // launch uses request code 256 so onActivityResult can recognise the return.
        CollectionItem collectionItem = (CollectionItem) parent.getItemAtPosition(position);
        mTag = collectionItem.type;
        if ("1".equals(mTag)) { // 商品
            Intent intent = new Intent(getActivity(), GoodsDetailActivity.class);
            intent.putExtra("extra:goods_id", collectionItem.collect_id);
            intent.putExtra("extra:from_concern", true);
            startActivityForResult(intent,256);
        } else if ("2".equals(mTag)) {// 企业
            MyShopsBean shopsBean= new MyShopsBean();
            shopsBean.name = collectionItem.name;
            shopsBean.storeId = collectionItem.collect_id;
            Intent intent = new Intent(getActivity(), CityCompanyDetailActivity.class);
            intent.putExtra("extra:shop_item", shopsBean);
            intent.putExtra("extra:from_concern",true);
            startActivityForResult(intent,256);
        } else if("6".equals(mTag)){//政府机关
            MyShopsBean shopsBean= new MyShopsBean();
            shopsBean.name = collectionItem.name;
            shopsBean.storeId = collectionItem.collect_id;
            Intent intent = new Intent(getActivity(), CityCompanyDetailActivity.class);
            intent.putExtra("extra:shop_item", shopsBean);
            // Type "6" differs from type "2" only by this extra, "extra:jump_to_home_shop_type" =
            // 3.
            intent.putExtra("extra:jump_to_home_shop_type",3);
            intent.putExtra("extra:from_concern",true);
            startActivityForResult(intent,256);
        } else if ("3".equals(mTag)) {//	商铺
            StoreInfo info= new StoreInfo();
            info.store_id =collectionItem.collect_id;
            info.store_name=collectionItem.name;
            Intent intent = new Intent(getActivity(), CityShopDetailActivity.class);
            intent.putExtra("extra:shop_item",info);
            intent.putExtra("extra:from_concern",true);
            startActivityForResult(intent,256);
        } else if ("4".equals(mTag)) {//	公告

        } else if ("5".equals(mTag)) {// 新闻
            Bundle bundle= new Bundle();
            bundle.putString("extra:news_id",collectionItem.collect_id);
            bundle.putBoolean("extra:from_concern",true);
            // News rows pass their id and flag in a Bundle through the BaseFragment overload,
            // again with request code 256.
            startActivityForResult(CityNewsDeskDetailActivity.class,bundle,256);
        }
    }

    @Override
    public void onLastItemVisible() {
        // No request is sent after an empty page or while another is pending. This stops repeated
        // last-item events from duplicating a page.
        if (mNoMoreData || mLoading) {
            return;
        }
        mLoading = true;
        // Clearing the reload flag makes onSuccess append this reply to the existing rows.
        mRefreshStatus = false;
        mGetMycollectionList.request(mPageNum, COLLECTION_TYPE_ALL);


    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // mLoading is set here too, so a scroll load cannot start while the page-0 reload is
        // pending.
        mLoading = true;
        mRefreshStatus = true;
        mPageNum = 0;
        mGetMycollectionList.request(0, COLLECTION_TYPE_ALL);

    }

    private MyConcemGoodsFragment.Callback mCallback;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the host activity does not implement Callback.
        mCallback = (MyConcemGoodsFragment.Callback) activity;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only code 256 with RESULT_OK reloads the list and notifies the host; any other result is
        // ignored.
        if (requestCode == 256 && resultCode == Activity.RESULT_OK) {
            onRefresh();
            if (mCallback != null) {
                mCallback.onRefresh(mTag);
            }
        }
    }

    /**
     * Does the same as the pull-to-refresh callback for callers without a refresh view. It needs
     * initialize to have run first, because it uses mGetMycollectionList.
     */
    public void onRefresh() {
        mLoading = true;
        mRefreshStatus = true;
        mPageNum = 0;
        mGetMycollectionList.request(0, COLLECTION_TYPE_ALL);
    }


    public interface Callback {
        void onRefresh(String type);
    }
}
