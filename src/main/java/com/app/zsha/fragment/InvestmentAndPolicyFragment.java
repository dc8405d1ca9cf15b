/*
 * Shows a two-column, paged grid whose source depends on the fragment type. Type 6 loads merchant
 * listings through HuoDongMerchantsStatusListBiz, and every other type loads status posts through
 * HuDongStautsListBiz; both requests pass the current city id. getRefreshList and getLoadMoreList
 * share mPage with the two callbacks, which clear the adapter on page 0 and append on later pages.
 * The type and city survive recreation through the saved state, and EventBus messages reload the
 * grid for the matching type.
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
import com.app.library.utils.event_utils.EventBusConfig;
import com.app.library.utils.event_utils.EventBusMessage;
import com.app.library.utils.event_utils.EventBusUtils;
import com.app.zsha.R;
import com.app.zsha.activity.CreateAllStasusActivity;
import com.app.zsha.activity.KnowDetailActivity;
import com.app.zsha.activity.KnowSearchActivity;
import com.app.zsha.adapter.KnowMainAdapter;
import com.app.zsha.bean.KnowHotBoWenBean;
import com.app.zsha.bean.KnowHotBoWenControlBean;
import com.app.zsha.bean.KnowMerchantsrentListBean;
import com.app.zsha.biz.HuDongStautsListBiz;
import com.app.zsha.biz.HuoDongMerchantsStatusListBiz;
import com.app.zsha.oa.visitor.old.OAMerchantsDetailActivity;
import com.app.zsha.utils.IntentConfig;
import com.app.zsha.utils.SizeUtils;
import com.app.zsha.utils.SpaceItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InvestmentAndPolicyFragment extends BaseFragment {
    private LinearLayout searchLayout;
    private ImageView showImgView, hideImgView;
    private SmartRefreshLayout mSmartRefreshLayout;
    private HuoDongMerchantsStatusListBiz mMerchantsListBiz;
    private HuDongStautsListBiz mStatusListBiz;
    private RecyclerView mRecyclerView;
    private KnowMainAdapter mainAdapter;
    private String mCityId;
    private View emptyView;
    /**
     * Chooses the data source and which EventBus messages are handled: 6 means merchants, while 4
     * and 5 react to UP_POLICY and UP_INVESTMENT.
     */
    private int mFragmentType;
    private int mPage = 0;
    /**
     * Page size sent only with merchant requests.
     */
    private int mpageSize = 10;
    private static final String KEY_FRAGMENT_TYPE = "fragment_type";
    private static final String KEY_CITY_ID = "city_id";

    /**
     * The type given here is also written to the saved state, so an instance recreated through the
     * empty constructor gets it back in onCreate.
     */
    public InvestmentAndPolicyFragment(int type) {
        mFragmentType = type;
    }

    public InvestmentAndPolicyFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // The current field values act as defaults when a key is missing from the bundle.
            mFragmentType = savedInstanceState.getInt(KEY_FRAGMENT_TYPE, mFragmentType);
            mCityId = savedInstanceState.getString(KEY_CITY_ID, mCityId);
        }
        // Paired with unRegister in onDestroy; upDate receives messages only while registered.
        EventBusUtils.register(this);
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        return inflater.inflate(R.layout.fragment_investment, container, false);
    }

    @Override
    protected void findView() {
        emptyView = findViewById(R.id.empty_view);
        searchLayout = (LinearLayout) findViewById(R.id.searchLibLayout);
        showImgView = (ImageView) findViewById(R.id.showImgView);
        hideImgView = (ImageView) findViewById(R.id.hideImgView);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        setOnScrollAndScrollChangeListener(mRecyclerView, showImgView, hideImgView);
        mSmartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.smartRefreshLayout);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        // Converts 5 dp to pixels for the item spacing; the 2 equals the grid's span count above.
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(SizeUtils.dp2px(getActivity(), 5), 2));
        mainAdapter = new KnowMainAdapter(getActivity());
        mainAdapter.setOnItemClickListener(new EasyRVAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position, Object item) {
                // The adapter holds either status posts or merchant listings, so the click is
                // routed by the item's class, and any other type is ignored.
                if (item instanceof KnowHotBoWenBean) {
                    Intent intent = new Intent(getActivity(), KnowDetailActivity.class);
                    intent.putExtra(IntentConfig.MEMBER_ID, ((KnowHotBoWenBean) item).memberId);
                    intent.putExtra(IntentConfig.ID, ((KnowHotBoWenBean) item).mid);
                    startActivity(intent);
                } else if (item instanceof KnowMerchantsrentListBean.DataBean) {
                    String id = ((KnowMerchantsrentListBean.DataBean) item).id;
                    OAMerchantsDetailActivity.launch(getActivity(), 0, id);
                }
            }
        });
        // A delete in the adapter reloads the whole grid from page 0.
        mainAdapter.setOnDelClick(mainDelCallBack);
        mRecyclerView.setAdapter(mainAdapter);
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
        // Clicks on the search bar, the empty view and the show button all go to onClick below.
        setViewOnClickListener(this, searchLayout, emptyView, showImgView);
    }

    @Override
    protected void initialize() {
        getRefreshList();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.searchLibLayout:
                Intent intent = new Intent(getActivity(), KnowSearchActivity.class);
                intent.putExtra(IntentConfig.TYPE, mFragmentType);
                startActivity(intent);
                break;
            case R.id.showImgView:
                startActivity(new Intent(getActivity(), CreateAllStasusActivity.class));
                break;
            // Tapping the empty view retries the first page.
            case R.id.empty_view:
                getRefreshList();
                break;
        }
    }

    /**
     * The city is only stored here; it takes effect with the next request and is saved with the
     * instance state.
     */
    public void setCityId(String cityId) {
        this.mCityId = cityId;
    }

    /**
     * Resets mPage and builds the helper for the current type on first use, so each helper is
     * created once and reused by getLoadMoreList. The status request passes a fixed 7 where the
     * merchant request passes mpageSize.
     */
    public void getRefreshList() {
        mPage = 0;
        if (mFragmentType == 6) {
            if (mMerchantsListBiz == null) {
                mMerchantsListBiz = new HuoDongMerchantsStatusListBiz();
                mMerchantsListBiz.setMListener(mMerchangtsCallBack);
            }
            mMerchantsListBiz.request(null, mpageSize, mPage, mCityId);
        } else {
            if (mStatusListBiz == null) {
                mStatusListBiz = new HuDongStautsListBiz(mStasusListCallBack);
            }
            mStatusListBiz.request(mFragmentType, 7, mPage, mCityId);
        }

    }

    /**
     * Relies on the helpers created by getRefreshList() from initialize(). The next page is asked
     * for in the same city as the first.
     */
    private void getLoadMoreList() {
        // Raised before the request and lowered again by a failed reply. Example: page 1 fails,
        // mPage returns to 0, and the next load-more asks for page 1 again.
        ++mPage;
        if (mFragmentType == 6) {
            mMerchantsListBiz.request(null, mpageSize, mPage, mCityId);
        } else {
            mStatusListBiz.request(mFragmentType, 7, mPage, mCityId);
        }
    }

    KnowMainAdapter.OnDelClickListener mainDelCallBack = new KnowMainAdapter.OnDelClickListener() {
        @Override
        public void setOnDelClick(int position) {
            getRefreshList();
        }
    };

    HuDongStautsListBiz.OnCallBackListener mStasusListCallBack = new HuDongStautsListBiz.OnCallBackListener() {
        @Override
        public void onSuccess(int status, KnowHotBoWenControlBean control) {
            setHudongStatu(status, control.delContorl, control.data);
        }

        @Override
        public void onFail(String msg, int code) {
            // Steps a failed load-more back, while a failed refresh stays at 0; both indicators
            // stop because either gesture may have started the request.
            if (mPage > 0) mPage--;
            mSmartRefreshLayout.finishRefresh();
            mSmartRefreshLayout.finishLoadMore();
        }
    };

    /**
     * Applies the delete permission from the reply first. Page 0 then replaces the list and shows
     * the empty view only when it is empty, while later pages are appended and an empty one stops
     * load-more.
     */
    private void setHudongStatu(int status, int delContorl, List<KnowHotBoWenBean> data) {
        mainAdapter.setIsDelPower(delContorl);
        if (mPage == 0) {
            mSmartRefreshLayout.finishRefresh();
            mainAdapter.clear();
            if (data.size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }
        } else {
            mSmartRefreshLayout.finishLoadMore();
            if (data.size() == 0) {
                mSmartRefreshLayout.setNoMoreData(true);
            }
        }
        mainAdapter.addAll(data);
    }

    HuoDongMerchantsStatusListBiz.OnCallBackListener mMerchangtsCallBack = new HuoDongMerchantsStatusListBiz.OnCallBackListener() {
        @Override
        public void onSuccess(int status, KnowMerchantsrentListBean data) {
            setMerchantStatu(status, data.delContorl, data.data);
        }

        @Override
        public void onFail(String msg, int code) {
            if (mPage > 0) mPage--;
            mSmartRefreshLayout.finishRefresh();
            mSmartRefreshLayout.finishLoadMore();
        }
    };

    /**
     * Same steps as setHudongStatu, applied to merchant listings.
     */
    private void setMerchantStatu(int status, int delContorl, List<KnowMerchantsrentListBean.DataBean> mData) {
        mainAdapter.setIsDelPower(delContorl);
        if (mPage == 0) {
            mSmartRefreshLayout.finishRefresh();
            mainAdapter.clear();
            if (mData.size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }
        } else {
            mSmartRefreshLayout.finishLoadMore();
            if (mData.size() == 0) {
                mSmartRefreshLayout.setNoMoreData(true);
            }
        }
        mainAdapter.addAll(mData);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so that onCreate can restore the type and city when the fragment is recreated.
        outState.putInt(KEY_FRAGMENT_TYPE, mFragmentType);
        outState.putString(KEY_CITY_ID, mCityId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtils.unRegister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upDate(EventBusMessage message) {
        // Only type 4 reloads on UP_POLICY and only type 5 on UP_INVESTMENT; other types ignore
        // both messages.
        if (message.type.equals(EventBusConfig.UP_POLICY) && mFragmentType == 4) {
            getRefreshList();
        } else if (message.type.equals(EventBusConfig.UP_INVESTMENT) && mFragmentType == 5) {
            getRefreshList();
        }
    }
}
