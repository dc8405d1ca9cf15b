/*
 * Shows nearby companies in a two-column grid that pages through NearbyCompanyListBiz, with
 * pull-to-refresh and load-more from SmartRefreshLayout. A refresh sets the page to 0 and a
 * load-more raises it, and both send the same fixed query arguments. The shared callback then
 * reads mPage to know which gesture to finish and whether to replace or append the rows. The first
 * refresh, run from initialize, must come before any load-more because it is what creates the biz
 * object. Row taps open a company detail screen, and the header views open search, join and status
 * screens.
 */
package com.app.zsha.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.app.library.activity.BaseFragment;
import com.app.zsha.R;
import com.app.zsha.activity.CompanyIndexSearch2Activity;
import com.app.zsha.activity.CreateAllStasusActivity;
import com.app.zsha.activity.zuanshi.SelectSettledInActivity;
import com.app.zsha.adapter.NearbyEnterpriseAdapter;
import com.app.zsha.bean.NearbyCompanyBean;
import com.app.zsha.biz.NearbyCompanyListBiz;
import com.app.zsha.city.activity.CityCompanyDetailActivity;
import com.app.zsha.shop.bean.MyShopsBean;
import com.app.zsha.utils.SizeUtils;
import com.app.zsha.utils.SpaceItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;

import java.util.List;

/**
 * 附近企业
 */
public class NearbyEnterpriseFragment extends BaseFragment {

    private RecyclerView mRecyclerView;
    private NearbyEnterpriseAdapter mEnterpriseAdapter;
    private LinearLayout applicationJoinLayout;
    /**
     * Created lazily on the first refresh with the shared callback, then reused for every later
     * request.
     */
    private NearbyCompanyListBiz mNearbyCompanyListBiz;
    /**
     * Zero-based page last requested. A value of 0 also marks the current request as a refresh,
     * and the callback chooses between finishRefresh and finishLoadMore on it.
     */
    private int mPage = 0;
    private SmartRefreshLayout mSmartRefreshLayout;
    private View emptyView;

    private LinearLayout searchLayout;

    private ImageView showImgView;

    private ImageView hideImgView;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        return inflater.inflate(R.layout.fragment_investment, container, false);
    }

    @Override
    protected void findView() {
        emptyView = findViewById(R.id.empty_view);
        searchLayout = (LinearLayout) findViewById(R.id.ll_search);
        applicationJoinLayout = (LinearLayout) findViewById(R.id.applicationJoinLayout);
        showImgView = (ImageView) findViewById(R.id.showImgView);
        hideImgView = (ImageView) findViewById(R.id.hideImgView);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        setOnScrollAndScrollChangeListener(mRecyclerView,showImgView,hideImgView);
        mSmartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.smartRefreshLayout);
        // Two columns. The item decoration gets a 5 dp gap converted to pixels for the screen
        // density, plus the same column count of 2.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(SizeUtils.dp2px(getActivity(), 5.0F), 2));
        mEnterpriseAdapter = new NearbyEnterpriseAdapter(getActivity());
        mEnterpriseAdapter.setShowBuild(true);
        mEnterpriseAdapter.setOnItemClickListener(new EasyRVAdapter.OnItemClickListener<NearbyCompanyBean>() {
            @Override
            public void onItemClick(View parent, int position, NearbyCompanyBean item) {
                // Copies only the fields the detail screen is given into a MyShopsBean and adds
                // the fixed store_type "3". The intent also carries a fixed jump type of 2.
                MyShopsBean shop = new MyShopsBean();
                shop.name = item.store_name;
                shop.storeId = item.store_id;
                shop.logo = item.logo;
                shop.companyId = item.company_id;
                shop.address = item.address;
                shop.store_type = "3";
                Intent intent = new Intent(getActivity(), CityCompanyDetailActivity.class);
                intent.putExtra("extra:shop_item",shop);
                intent.putExtra("extra:jump_to_home_shop_type", 2);
                startActivity(intent);
            }
        });
        mRecyclerView.setAdapter(mEnterpriseAdapter);
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getRefreshList();
            }
        });
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getLoadMoreList();
            }
        });
        // The join entry is forced visible here. It is then registered for clicks along with the
        // search bar, the empty view and showImgView, and onClick handles all of them.
        applicationJoinLayout.setVisibility(View.VISIBLE);
        setViewOnClickListener(this,searchLayout,emptyView,showImgView,applicationJoinLayout);

    }

    @Override
    protected void initialize() {
        // Loads page 0 as soon as the fragment starts, without waiting for a pull.
        getRefreshList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.empty_view:
                // Tapping the empty view retries from page 0.
                getRefreshList();
                break;
            case R.id.ll_search:
                startActivity(new Intent(getActivity(),CompanyIndexSearch2Activity.class));
                break;
            case R.id.applicationJoinLayout:
                Intent jumpIntent = new Intent(getActivity(),SelectSettledInActivity.class);
                startActivity(jumpIntent);
                break;
            case R.id.showImgView:
                startActivity(new Intent(getActivity(),CreateAllStasusActivity.class));
                break;
        }
    }

    private void getRefreshList() {
        // Reset before the request so the callback treats the reply as a refresh and clears the
        // adapter instead of appending.
        mPage = 0;
        if (mNearbyCompanyListBiz == null){
            mNearbyCompanyListBiz = new NearbyCompanyListBiz(mCompanyListCallBack);
        }
        mNearbyCompanyListBiz.request(mPage,20,5000,"distance","","","1");
    }

    private void getLoadMoreList() {
        mPage ++;
        // Uses mNearbyCompanyListBiz without a null check, so it is non-null only because
        // initialize already ran getRefreshList. Only the page differs from a refresh: after pages
        // 0 and 1 this asks for page 2.
        mNearbyCompanyListBiz.request(mPage,20,5000,"distance","","","1");

    }


    /**
     * Every success goes through setNearbyCompanyAdapter. A failure leaves the list untouched,
     * ends the running refresh or load-more and steps a load-more page back.
     */
    NearbyCompanyListBiz.onNearbyPersonCallBackr mCompanyListCallBack = new NearbyCompanyListBiz.onNearbyPersonCallBackr() {
        @Override
        public void onNearbyListSuccess(List<NearbyCompanyBean> list) {
            setNearbyCompanyAdapter(list);
        }

        @Override
        public void onNearbyListFail(String error, int errno) {
            // Example: after pages 0 and 1 load, a load-more raises mPage to 2. If that fails,
            // mPage drops back to 1, so the next load-more asks for page 2 again.
            if (mPage == 0){
                mSmartRefreshLayout.finishRefresh();
            }else {
                mSmartRefreshLayout.finishLoadMore();
                mPage --;
            }
        }
    };

    private void setNearbyCompanyAdapter(List<NearbyCompanyBean> list) {
        // On page 0 the rows are cleared before the shared addAll below, so a refresh replaces the
        // list. The empty view shows only when page 0 itself comes back empty.
        if (mPage == 0){
            mSmartRefreshLayout.finishRefresh();
            mEnterpriseAdapter.clear();
            if (list.size() == 0){
                emptyView.setVisibility(View.VISIBLE);
            }else {
                emptyView.setVisibility(View.GONE);
            }
        }else {
            mSmartRefreshLayout.finishLoadMore();
            // An empty later page marks the layout as having no more data. The rows already shown
            // are kept.
            if (list.size() == 0){
                mSmartRefreshLayout.setNoMoreData(true);
            }
        }

        // Runs for both page 0 and later pages; an empty list adds nothing.
        mEnterpriseAdapter.addAll(list);
    }
}
