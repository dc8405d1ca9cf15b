/*
 * Shows a paged two-column grid of posts and, for types 0 and 1, a horizontal row of hot bloggers
 * above it. Each request picks a logged-in or logged-out request object by reading the stored user
 * info at call time, and request objects are created lazily and reused. Refresh sets mPage to 0
 * and load-more increments it. Every post callback ends in getDataSucessSetValue, which uses mPage
 * to choose between replacing and appending, and failed load-mores step mPage back. Reloads come
 * from pull-to-refresh, the empty view, adapter deletes, a non-empty DELETE_SINGLE Rx event, and
 * EventBus messages matching the type or reporting a login.
 */
package com.app.zsha.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.app.library.activity.BaseFragment;
import com.app.library.rxjava.Event;
import com.app.library.utils.event_utils.EventBusConfig;
import com.app.library.utils.event_utils.EventBusMessage;
import com.app.library.utils.event_utils.EventBusUtils;
import com.app.library.widget.MyNestedScrollView;
import com.app.zsha.R;
import com.app.zsha.activity.CreateAllStasusActivity;
import com.app.zsha.activity.HotBoZhuActivity;
import com.app.zsha.activity.KnowDetailActivity;
import com.app.zsha.activity.KnowSearchActivity;
import com.app.zsha.activity.PersonalMainPageAcivity;
import com.app.zsha.adapter.KnowHotBozhuAdapter;
import com.app.zsha.adapter.KnowMainAdapter;
import com.app.zsha.bean.KnowHotBoWenBean;
import com.app.zsha.bean.KnowHotBoWenControlBean;
import com.app.zsha.bean.KnowHotWeiboBean;
import com.app.zsha.biz.KnowHotBoWenBiz;
import com.app.zsha.biz.KnowHotBoWenTypeBiz;
import com.app.zsha.biz.KnowHotBoWenUnLoginBiz;
import com.app.zsha.biz.KnowHotBoZhuBiz;
import com.app.zsha.biz.KnowHotBoZhuUnLoginBiz;
import com.app.zsha.city.activity.LoginActivity;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.utils.IntentConfig;
import com.app.zsha.utils.SizeUtils;
import com.app.zsha.utils.SpaceItemDecoration;
import com.app.zsha.utils.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class KnowMainFragment extends BaseFragment {
    private View emptyView;
    private RecyclerView mHotBozhuRecyclerView, mHotBowenRecyclerView;
    private KnowHotBoZhuBiz hotWeiboBiz;
    private KnowHotBoWenBiz hotBoWenBiz;
    private KnowHotBoWenUnLoginBiz mHotBoWenUnLoginBiz;
    private KnowHotBoZhuUnLoginBiz mHotBoZhuUnLoginBiz;
    private KnowHotBoWenTypeBiz hotBoWenTypeBiz;
    private KnowHotBozhuAdapter hotBozhuAdapter;
    private KnowMainAdapter mHotBowenAdapter;
    /**
     * Read from the arguments in onCreate. The code gives distinct behaviour only to the values 0,
     * 1, 2 and 4.
     */
    private int mFragmentType;
    private SmartRefreshLayout mSmartRefreshLayout;
    private LinearLayout searchLayout, hotBozhuLayout;
    private ImageView showImgView, hideImgView;
    private MyNestedScrollView mNestedScrollView;
    /**
     * Zero-based page index shared by the logged-in and logged-out paths. When a response arrives,
     * 0 means it replaces the list and any higher value means it is appended.
     */
    private int mPage = 0;

    /**
     * Public no-argument constructor, which Android uses to re-instantiate the fragment. The
     * arguments bundle set by the other constructor is restored along with it.
     */
    public KnowMainFragment() {
    }

    /**
     * The fragment type is fixed for the fragment's lifetime (kept in the arguments, so a recreated
     * fragment keeps it) and chooses the endpoints, the hot blogger row and the search type.
     */
    public KnowMainFragment(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the view callbacks, because Android calls onCreate before onCreateView. That
        // way findView, initialize and the callbacks all see the type.
        mFragmentType = getArguments().getInt("type");
        // Paired with unRegister in onDestroy, so upDate receives messages for the whole life of
        // the fragment object.
        EventBusUtils.register(this);
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        return inflater.inflate(R.layout.fragment_know_main, container, false);
    }

    @Override
    protected void findView() {

        emptyView = findViewById(R.id.tv_empty_view);
        searchLayout = (LinearLayout) findViewById(R.id.searchLayout);
        hotBozhuLayout = (LinearLayout) findViewById(R.id.hotBozhuLayout);

        mHotBozhuRecyclerView = (RecyclerView) findViewById(R.id.mHRecyclerView);
        // Horizontal row of hot bloggers, filled by hotBoZhuCallBack or mHotBoZhuUnLoginCallBack.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mHotBozhuRecyclerView.setLayoutManager(linearLayoutManager);
        hotBozhuAdapter = new KnowHotBozhuAdapter(getActivity());
        hotBozhuAdapter.setOnItemClickListener(new EasyRVAdapter.OnItemClickListener<KnowHotWeiboBean>() {
            @Override
            public void onItemClick(View v, int viewType, KnowHotWeiboBean data) {
                // Logged-out users are sent to login. An item with an empty memberId opens the
                // full hot blogger list for this fragment type. The trailing entry added by the
                // callbacks sets only avatar and nickname, so it falls into that branch.
                if (isLogin()) {
                    if (TextUtils.isEmpty(data.memberId)) {
                        Intent intent = new Intent(getActivity(), HotBoZhuActivity.class);
                        intent.putExtra(IntentConfig.TYPE, mFragmentType);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(getActivity(), PersonalMainPageAcivity.class);
                        intent.putExtra(IntentConfig.MEMBER_ID, data.memberId);
                        startActivity(intent);
                    }
                } else {
                    startIntent(LoginActivity.class);
                }
            }
        });
        mHotBozhuRecyclerView.setAdapter(hotBozhuAdapter);

        mHotBowenRecyclerView = (RecyclerView) findViewById(R.id.mVRecyclerView);
        mNestedScrollView = (MyNestedScrollView) findViewById(R.id.mNestedScrollView);
        mSmartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.mSmartRefreshLayout);
        // Vertical scrolling is turned off so drags go to the enclosing MyNestedScrollView, which
        // scrolls the grid together with the layout above it.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mHotBowenRecyclerView.setLayoutManager(gridLayoutManager);
        // Item spacing of 5 dp, converted to pixels for the current screen density.
        SpaceItemDecoration mItemDecoration = new SpaceItemDecoration(SizeUtils.dp2px(getActivity(), 5), 2);
        mHotBowenRecyclerView.addItemDecoration(mItemDecoration);
        mHotBowenAdapter = new KnowMainAdapter(getActivity());
        mHotBowenAdapter.setOnItemClickListener(new EasyRVAdapter.OnItemClickListener<KnowHotBoWenBean>() {
            @Override
            public void onItemClick(View v, int viewType, KnowHotBoWenBean data) {
                Intent intent = new Intent(getActivity(), KnowDetailActivity.class);
                intent.putExtra(IntentConfig.MEMBER_ID, data.memberId);
                intent.putExtra(IntentConfig.ID, data.mid);
                startActivity(intent);
            }
        });
        // A delete reloads page 0 rather than removing one row, and the reported position is not
        // used.
        mHotBowenAdapter.setOnDelClick(mainDelCallBack);
        mHotBowenRecyclerView.setAdapter(mHotBowenAdapter);

        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getRefresh();
            }
        });
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getLoadMore();
            }
        });

        showImgView = (ImageView) findViewById(R.id.showImgView);
        hideImgView = (ImageView) findViewById(R.id.hideImgView);
        setOnScrollAndScrollChangeListener(mNestedScrollView, showImgView, hideImgView);
        // Search, the empty view and showImgView route their clicks to onClick. hideImgView is not
        // given a click listener here.
        setViewOnClickListener(this, searchLayout, emptyView, showImgView);
    }

    @Override
    protected void initialize() {
        // The hot blogger row is requested only for types 0 and 1, and only here, so
        // pull-to-refresh reloads the posts but not this row.
        if (mFragmentType == 0 || mFragmentType == 1) {
            if (isLogin()) {
                getHotBoZhu();
            } else {
                getHotBoZhuUnLogin();
            }
        }
        getRefresh();
        // Any non-empty string on DELETE_SINGLE reloads page 0. It is observed on the main thread
        // because the reload path touches views.
        addSubscription(Event.DELETE_SINGLE.observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                if (!TextUtils.isEmpty(s)) {
                    getRefresh();
                }
            }
        }));
    }

    /**
     * 判断当前是否登录
     */
    private boolean isLogin() {
        // Logged in means the stored user info exists and has a non-empty member_id. The check is
        // repeated on every call, so logging in or out mid-session reroutes the next request.
        return DaoSharedPreferences.getInstance().getUserInfo() != null && !TextUtils.isEmpty(DaoSharedPreferences.getInstance().getUserInfo().member_id);
    }

    /**
     * 刷新数据
     */
    private void getRefresh() {
        if (isLogin()) {
            getRefreshHotBoWen();
        } else {
            getRefreshHotBoWenUnLogin();
        }
    }

    /**
     * 下拉加载更多
     */
    private void getLoadMore() {
        if (isLogin()) {
            getMoreDataHotBoWen();
        } else {
            getMoreDataHotBoWenUnLogin();
        }
    }

    /**
     * 热博文刷新数据
     */
    private void getRefreshHotBoWen() {
        // Starting again from page 0 also re-enables load-more, which getDataSucessSetValue may
        // have switched off after an empty page.
        mPage = 0;
        mSmartRefreshLayout.setNoMoreData(false);
        if (mFragmentType == 0 || mFragmentType == 1) {
            if (hotBoWenTypeBiz == null) {
                hotBoWenTypeBiz = new KnowHotBoWenTypeBiz(mBowenTypeCallBack);
            }
            // Types 0 and 1 use the type request with 50 posts per page.
            hotBoWenTypeBiz.request(mFragmentType, 50, mPage);
        } else {
            // Type 2 passes 2 as the last argument and type 4 passes 3. Any other type sends no
            // request, so the refresh spinner is not finished by a callback.
            switch (mFragmentType) {
                case 2:
                    //趣文
                    if (hotBoWenBiz == null) {
                        hotBoWenBiz = new KnowHotBoWenBiz(hotBoWenCallBack);
                    }
                    hotBoWenBiz.request(mFragmentType, 50, mPage, 2);
                    break;
                case 4:
                    //微视频
                    if (hotBoWenBiz == null) {
                        hotBoWenBiz = new KnowHotBoWenBiz(hotBoWenCallBack);
                    }
                    hotBoWenBiz.request(mFragmentType, 50, mPage, 3);
                    break;
            }
        }
    }

    /**
     * 加载更多
     */
    private void getMoreDataHotBoWen() {
        // The page is incremented before the request. On failure the callbacks decrement it, so a
        // retry asks for the same page again. For example, if page 2 fails, mPage returns to 1 and
        // the next load-more requests 2 again.
        mPage++;
        if (mFragmentType == 0 || mFragmentType == 1) {
            // Relies on getRefreshHotBoWen having created the request object on an earlier
            // refresh.
            hotBoWenTypeBiz.request(mFragmentType, 50, mPage);
        } else {
            hotBoWenBiz.request(mFragmentType, 50, mPage);
        }
    }

    /**
     * 获取热博主数据
     */
    private void getHotBoZhu() {
        if (hotWeiboBiz == null) {
            hotWeiboBiz = new KnowHotBoZhuBiz(hotBoZhuCallBack);
        }
        // Asks for 10 bloggers from page 0. The callback compares the result size with this 10 to
        // decide whether to append the extra entry.
        hotWeiboBiz.request(mFragmentType, 10, 0);
    }

    private void getHotBoZhuUnLogin() {
        if (mHotBoZhuUnLoginBiz == null) {
            mHotBoZhuUnLoginBiz = new KnowHotBoZhuUnLoginBiz(mHotBoZhuUnLoginCallBack);
        }
        // Same count of 10 as the logged-in request, checked the same way by
        // mHotBoZhuUnLoginCallBack.
        mHotBoZhuUnLoginBiz.request(10, 0);
    }

    /**
     * 刷新数据 UnLogin
     */
    private void getRefreshHotBoWenUnLogin() {
        mPage = 0;
        if (mHotBoWenUnLoginBiz == null) {
            mHotBoWenUnLoginBiz = new KnowHotBoWenUnLoginBiz(mHotBoWenUnLoginCallBack);
        }
        // The logged-out request takes no fragment type, so every type loads the same post list
        // when no one is logged in.
        mHotBoWenUnLoginBiz.request(50, mPage);
    }

    /**
     * 加载更多 UnLogin
     */
    private void getMoreDataHotBoWenUnLogin() {
        mPage++;
        // Created here too, for a user who was logged in when the list was first refreshed.
        if (mHotBoWenUnLoginBiz == null) {
            mHotBoWenUnLoginBiz = new KnowHotBoWenUnLoginBiz(mHotBoWenUnLoginCallBack);
        }
        mHotBoWenUnLoginBiz.request(50, mPage);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_empty_view:
                getRefresh();
                break;
            case R.id.searchLayout:
                if (isLogin()) {
                    // Maps the fragment type to a search type: 0 or 1 give 1, 2 gives 2, and 4
                    // gives 3. Any other type keeps 0.
                    int mType = 0;
                    if (mFragmentType == 0 || mFragmentType == 1) {
                        mType = 1;
                    } else if (mFragmentType == 2) {
                        mType = 2;
                    } else if (mFragmentType == 4) {
                        mType = 3;
                    }
                    Intent intent = new Intent(getActivity(), KnowSearchActivity.class);
                    intent.putExtra(IntentConfig.TYPE, mType);
                    startActivity(intent);
                } else {
                    startIntent(LoginActivity.class);
                }
                break;
            case R.id.showImgView:
                if (isLogin()) {
                    Intent intent = new Intent(getActivity(), CreateAllStasusActivity.class);
                    startActivity(intent);
                } else {
                    startIntent(LoginActivity.class);
                }
                break;
        }
    }

    KnowMainAdapter.OnDelClickListener mainDelCallBack = new KnowMainAdapter.OnDelClickListener() {
        @Override
        public void setOnDelClick(int position) {
            getRefresh();
        }
    };

    /**
     * 获取热博主回調
     */
    KnowHotBoZhuBiz.OnCallBackListener hotBoZhuCallBack = new KnowHotBoZhuBiz.OnCallBackListener() {
        @Override
        public void onSuccess(List<KnowHotWeiboBean> subColume) {
            // An empty result hides the whole row. A result of exactly 10, a full page of the
            // request, gets one extra entry labelled "更多" appended, and tapping it opens the full
            // list through the empty-memberId branch. Items are appended with addAll, and the row
            // is loaded only once, from initialize.
            if (subColume.size() > 0) {
                hotBozhuLayout.setVisibility(View.VISIBLE);
                if (subColume.size() == 10) {
                    KnowHotWeiboBean more = new KnowHotWeiboBean();
                    more.avatar = "2131232048";
                    more.nickname = "更多";
                    subColume.add(more);
                    hotBozhuAdapter.addAll(subColume);
                } else {
                    hotBozhuAdapter.addAll(subColume);
                }
            } else {
                hotBozhuLayout.setVisibility(View.GONE);
            }
        }

        @Override
        public void onFail(String info, int status) {
            // Only a toast is shown. The row keeps its current visibility.
            ToastUtil.show(getActivity(), info);
        }
    };

    /**
     * 获取列表回调函数
     */
    KnowHotBoWenBiz.OnCallBackListener hotBoWenCallBack = new KnowHotBoWenBiz.OnCallBackListener() {
        @Override
        public void onSuccess(KnowHotBoWenControlBean beens) {
            // The delete permission from the response is applied before the items are added, so
            // new rows are bound with the current permission.
            mHotBowenAdapter.setIsDelPower(beens.delContorl);
            getDataSucessSetValue(beens.data);
        }

        @Override
        public void onSuccessList(List<KnowHotBoWenBean> beens) {
            getDataSucessSetValue(beens);
        }

        @Override
        public void onFail(String info, int status) {
            ToastUtil.show(getActivity(), info);
            // Stops whichever spinner is running. A failed load-more also undoes the page
            // increment.
            if (mPage == 0) mSmartRefreshLayout.finishRefresh(); else { mPage--; mSmartRefreshLayout.finishLoadMore(); }
        }
    };

    /**
     * 分类列表回调函数
     */
    KnowHotBoWenTypeBiz.OnCallBackListener mBowenTypeCallBack = new KnowHotBoWenTypeBiz.OnCallBackListener() {
        @Override
        public void onSuccess(KnowHotBoWenControlBean beens) {
            // Same handling as hotBoWenCallBack.onSuccess, for the types 0 and 1 request.
            mHotBowenAdapter.setIsDelPower(beens.delContorl);
            getDataSucessSetValue(beens.data);
        }

        @Override
        public void onFail(String info, int status) {
            ToastUtil.show(getActivity(), info);
            if (mPage == 0) mSmartRefreshLayout.finishRefresh(); else { mPage--; mSmartRefreshLayout.finishLoadMore(); }
        }
    };

    /**
     * 未登录热博主回調
     */
    KnowHotBoZhuUnLoginBiz.OnCallBackListener mHotBoZhuUnLoginCallBack = new KnowHotBoZhuUnLoginBiz.OnCallBackListener() {
        @Override
        public void onSuccess(List<KnowHotWeiboBean> subColume) {
            // Same handling as hotBoZhuCallBack, used when no one is logged in.
            if (subColume.size() > 0) {
                hotBozhuLayout.setVisibility(View.VISIBLE);
                if (subColume.size() == 10) {
                    KnowHotWeiboBean more = new KnowHotWeiboBean();
                    more.avatar = "2131232048";
                    more.nickname = "更多";
                    subColume.add(more);
                    hotBozhuAdapter.addAll(subColume);
                } else {
                    hotBozhuAdapter.addAll(subColume);
                }
            } else {
                hotBozhuLayout.setVisibility(View.GONE);
            }
        }

        // A failure leaves the row as it is and shows no toast.
        @Override
        public void onFail(String info, int status) {
        }
    };

    /**
     * 未登录回調函数
     */
    KnowHotBoWenUnLoginBiz.OnCallBackListener mHotBoWenUnLoginCallBack = new KnowHotBoWenUnLoginBiz.OnCallBackListener() {
        @Override
        public void onSuccess(List<KnowHotBoWenBean> subColume) {
            getDataSucessSetValue(subColume);
        }

        @Override
        public void onFail(String info, int status) {
            // Like the logged-in failure handlers, but without a toast.
            if (mPage == 0) mSmartRefreshLayout.finishRefresh(); else { mPage--; mSmartRefreshLayout.finishLoadMore(); }
        }
    };

    /**
     * On page 0 it finishes the refresh, clears the list, and shows the empty view only when the
     * response is empty. For example, a refresh returning 0 items leaves an empty list with the
     * empty view visible. On a later page, an empty response marks no more data. A load-more on
     * page 3 returning 0 items finishes the load-more and stops further loading, while a short but
     * non-empty page does not.
     */
    private void getDataSucessSetValue(List<KnowHotBoWenBean> beens) {
        int size = beens.size();
        if (mPage == 0) {
            mSmartRefreshLayout.finishRefresh();
            mHotBowenAdapter.clear();
            if (size > 0) {
                emptyView.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.VISIBLE);
            }
        } else {
            if (size <= 0) {
                mSmartRefreshLayout.setNoMoreData(true);
            }
            mSmartRefreshLayout.finishLoadMore();
        }
        // Runs in both cases: on page 0 it fills the list that was just cleared, and otherwise it
        // appends below the existing rows.
        mHotBowenAdapter.addAll(beens);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate.
        EventBusUtils.unRegister(this);
    }

    /**
     * Runs on the main thread. UP_TOPIC reloads only type 0, UP_INTERESTING only type 2, and
     * UP_VIDEO only type 4, while LOGIN_SUCCESS reloads every type. That switches the posts to the
     * logged-in request, but the hot blogger row is not reloaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upDate(EventBusMessage bean) {
        if (bean.type.equals(EventBusConfig.UP_TOPIC) && mFragmentType == 0) {
            getRefresh();
        } else if (bean.type.equals(EventBusConfig.UP_INTERESTING) && mFragmentType == 2) {
            getRefresh();
        } else if (bean.type.equals(EventBusConfig.UP_VIDEO) && mFragmentType == 4) {
            getRefresh();
        } else if (bean.type.equals(EventBusConfig.LOGIN_SUCCESS)) {
            getRefresh();
        }
    }
}
