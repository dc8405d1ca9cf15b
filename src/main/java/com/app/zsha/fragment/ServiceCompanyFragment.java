/*
 * Shows a two-column grid of service companies of one type, paged through a pull-to-refresh
 * layout, and gates an apply-to-join button. initialize reads the type from the arguments, builds
 * the adapter and the list request, and asks for page 0. Refresh resets the page to 0, while
 * load-more increments it before requesting. The shared mPageNum tells the result callback whether
 * to replace the grid or append to it, and a failed load-more steps it back. A second request
 * fetches the user's controlled company list, which the join button checks before opening the
 * settle-in screen.
 */
package com.app.zsha.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.activity.BaseFragment;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.activity.zuanshi.SelectSettledInActivity;
import com.app.zsha.adapter.zuanshi.ServiceNewCompanyAdapter;
import com.app.zsha.bean.ServiceCompanyBean;
import com.app.zsha.bean.SettledCompayListBean;
import com.app.zsha.biz.NearbyServiceCompanyListBiz;
import com.app.zsha.biz.zuanshi.GetMyControlListNBiz;
import com.app.zsha.city.activity.CityCompanyDetailActivity;
import com.app.zsha.shop.bean.MyShopsBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;

import java.util.ArrayList;
import java.util.List;

public class ServiceCompanyFragment extends BaseFragment {

    /**
     * Current page; 0 means the first page and makes the callback replace the grid instead of
     * appending.
     */
    private int mPageNum = 0;
    private int mType;
    private SmartRefreshLayout mSmartRefreshLayout;
    private NearbyServiceCompanyListBiz mBiz;
    private TextView mEmptyView;
    private ServiceNewCompanyAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private List<ServiceCompanyBean> mList = new ArrayList<>();
    private TextView mJointv;
    private GetMyControlListNBiz mGetMyControlListBiz;
    /**
     * Stays null until the control-list request succeeds; onClick treats null or an empty list
     * alike.
     */
    private SettledCompayListBean mSettledCompayListBean;
    public ServiceCompanyFragment() {
    }

    /**
     * The type is kept in the arguments, so a recreated fragment keeps it, and sent with every list request.
     */
    public ServiceCompanyFragment(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        setArguments(args);
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String from) {
        return inflater.inflate(R.layout.fragment_setvice_company, container, false);
    }

    @Override
    protected void findView() {
        mJointv = (TextView) findViewById(R.id.application_join_tv);
        mEmptyView = (TextView) findViewById(R.id.no_data_tv);
        mSmartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.company_smartrfl);
        mRecyclerView = (RecyclerView) findViewById(R.id.company_recyclerview);
        // Two columns, so items fill the grid left to right and then wrap to the next row.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 2);
        mRecyclerView.setLayoutManager(manager);
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // mBiz is created only in initialize, so a gesture before that sends no request.
                if (mBiz != null) {
                    // Pre-increment: the page advances before the request, so from page 0 the
                    // first load-more asks for page 1.
                    mBiz.request(mType, ++mPageNum);
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (mBiz != null) {
                    // Resetting to 0 first makes the callback clear the adapter and finish the
                    // refresh rather than append.
                    mPageNum = 0;
                    mList.clear();
                    mBiz.request(mType, mPageNum);
                }
            }
        });

        mJointv.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        // Reads the type stored by the one-argument constructor; it is sent with every list
        // request.
        mType = getArguments().getInt("type");
        mAdapter = new ServiceNewCompanyAdapter(getActivity());
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new EasyRVAdapter.OnItemClickListener<ServiceCompanyBean>() {
            @Override
            public void onItemClick(View v, int p, ServiceCompanyBean data) {
                // Items without a store id are ignored; the others are copied into a MyShopsBean
                // for the detail screen.
                if (data != null && data.getStore_id() != null) {
                    MyShopsBean shopsBean = new MyShopsBean();
                    shopsBean.name = data.getStore_name();
                    shopsBean.storeId = data.getStore_id();
                    shopsBean.logo = data.getLogo();
                    shopsBean.companyId = data.getCompany_id();
                    shopsBean.address = data.getAddress();
                    Intent intent = new Intent(getActivity(), CityCompanyDetailActivity.class);
                    intent.putExtra("extra:shop_item", shopsBean);
                    startActivity(intent);
                }
            }
        });
        mBiz = new NearbyServiceCompanyListBiz(new NearbyServiceCompanyListBiz.onServiceCompanyListener() {
            @Override
            public void onListSuccess(List<ServiceCompanyBean> list) {
                // Page 0 result: the old items are cleared and the empty view shows only when the
                // list is empty, so a refresh returning 0 items leaves an empty grid with the
                // message.
                if (mPageNum == 0) {
                    mSmartRefreshLayout.finishRefresh();
                    mAdapter.clear();
                    mEmptyView.setVisibility(list.size() > 0 ? View.GONE : View.VISIBLE);
                } else {
                    // An empty later page marks that no more data exists, so the layout stops
                    // offering load-more.
                    mSmartRefreshLayout.setNoMoreData(list.size() > 0 ? false : true);
                    mSmartRefreshLayout.finishLoadMore();
                }
                mAdapter.addAll(list);
            }

            @Override
            public void onListFail(String error, int errorCode) {
                ToastUtil.show(getActivity(), error);
                // A failed load-more undoes the increment, so after page 2 fails mPageNum returns
                // to 1 and the next load-more asks for page 2 again.
                if (mPageNum == 0) mSmartRefreshLayout.finishRefresh(); else { mPageNum--; mSmartRefreshLayout.finishLoadMore(); }
            }
        });
        mBiz.request(mType, mPageNum);
        mGetMyControlListBiz = new GetMyControlListNBiz();
        mGetMyControlListBiz.setMListener(new GetMyControlListNBiz.GetMyControlListCallBack() {
            @Override
            public void getMyControlListSuccess(SettledCompayListBean bean) {
                mSettledCompayListBean = bean;
            }

            // Failure is ignored, which leaves mSettledCompayListBean null so the join button
            // shows the not-certified toast.
            @Override
            public void onFail(String error, int errorCode) {

            }
        });
        mGetMyControlListBiz.request();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.application_join_tv:
                // The settle-in screen opens only when the control list has at least one entry;
                // otherwise a toast says the user's company is not certified.
                if (null != mSettledCompayListBean && null != mSettledCompayListBean.getData() && mSettledCompayListBean.getData().size() > 0){
                    Intent intent = new Intent(getActivity(), SelectSettledInActivity.class);
                    startActivity(intent);
                }else {
                    ToastUtil.show(getActivity(), "您所在的企业未认证，请前往认证。");
                }
                break;
        }
    }
}
