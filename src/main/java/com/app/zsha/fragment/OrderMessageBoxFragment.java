/*
 * Lists work-order messages a page at a time in a SmartRefreshLayout. Pull-to-refresh restarts at
 * page 0, load-more asks for the next page, and OATaskMessageBoxBiz reports every result to a
 * single callback. mPage is the state both paths share. The callback reads it to tell a first page
 * from a later one. A first page resets counts, clears the list and toggles the empty view; a
 * later page appends and may mark no more data. Tapping an item opens the work-order details for
 * its sourceId, and an UP_ORDER_MESSAGE event passed to upDate reloads from page 0.
 */
package com.app.zsha.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.library.activity.BaseFragment;
import com.app.library.utils.event_utils.EventBusConfig;
import com.app.library.utils.event_utils.EventBusMessage;
import com.app.zsha.R;
import com.app.zsha.interfase.OnTabLayoutSelectClick;
import com.app.zsha.oa.adapter.OATaskMessageBoxAdapter;
import com.app.zsha.oa.bean.MessageBoxBean;
import com.app.zsha.oa.bean.OAMineMessageBoxBean;
import com.app.zsha.oa.biz.OATaskMessageBoxBiz;
import com.app.zsha.oa.workorder.ui.OAWorkOrderDetailsNewActivity;
import com.app.zsha.utils.IntentConfig;
import com.app.zsha.utils.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;

/**
 * 消息盒子的工单消息页：分页列出，点一条打开工单详情，返回后刷新
 */
public class OrderMessageBoxFragment extends BaseFragment {
    private SmartRefreshLayout mSmartRefreshLayout;
    private OATaskMessageBoxAdapter mAdapter;
    private OATaskMessageBoxBiz mBiz;
    private View emptyView;
    /**
     * Page of the latest request: 0 means a refresh is pending, and a higher value means a
     * load-more is pending.
     */
    private int mPage = 0;

    public OrderMessageBoxFragment() {
    }

    public OrderMessageBoxFragment(OnTabLayoutSelectClick onTabLayoutSelectClick) {
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        return inflater.inflate(R.layout.activity_oa_task_message_box, container, false);
    }

    @Override
    protected void findView() {
        emptyView = findViewById(R.id.empty_view);
        mSmartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.smartRefreshLayout);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new OATaskMessageBoxAdapter(getContext());
        mAdapter.setOnItemClickListener(new EasyRVAdapter.OnItemClickListener<MessageBoxBean>() {
            @Override
            public void onItemClick(View view, int position, MessageBoxBean item) {
                OAWorkOrderDetailsNewActivity.Companion.launchForResult(getActivity(), 0, IntentConfig.requestCode, item.sourceId, "", "");
            }
        });
        recyclerView.setAdapter(mAdapter);
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getRefreshData();
            }
        });
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the request, so the callback sees the page it is
                // answering. onFail steps it back if the request fails.
                mBiz.request(++mPage);
            }
        });
    }

    @Override
    protected void initialize() {
        mBiz = new OATaskMessageBoxBiz(new OATaskMessageBoxBiz.OnCallBackListener() {
            @Override
            public void onSuccess(OAMineMessageBoxBean bean) {
                if (mPage == 0) {
                    mAdapter.setNewAndHitstory(bean.newCount);
                    mSmartRefreshLayout.finishRefresh();
                    // Clearing only on page 0 makes a refresh replace the list. Later pages skip
                    // this and fall through to the addAll below, which appends them.
                    mAdapter.clear();
                    emptyView.setVisibility(bean.newMessage.size() <= 0 ? View.VISIBLE : View.GONE);
                } else {
                    mSmartRefreshLayout.finishLoadMore();
                    // An empty later page stops further load-more until getRefreshData clears the
                    // flag again.
                    if (bean.newMessage.size() <= 0) mSmartRefreshLayout.setNoMoreData(true);
                }
                mAdapter.addAll(bean.newMessage);
            }

            @Override
            public void onFail(String msg, int code) {
                // For example, if load-more for page 3 fails, mPage drops back to 2, so the next
                // pull asks for page 3 again. Both finish calls run because either gesture may be
                // the one pending.
                if (mPage > 0) mPage--;
                mSmartRefreshLayout.finishRefresh();
                mSmartRefreshLayout.finishLoadMore();
                ToastUtil.show(getContext(), msg);
            }
        });
        // The first page is requested immediately, so findView must already have set the refresh
        // layout and the adapter.
        getRefreshData();
    }

    private void getRefreshData() {
        mPage = 0;
        // Resetting the no-more-data flag re-enables load-more after an earlier empty page.
        mSmartRefreshLayout.setNoMoreData(false);
        mBiz.request(mPage);
    }

    public void upDate(EventBusMessage message) {
        if (EventBusConfig.UP_ORDER_MESSAGE.equals(message.type)) getRefreshData();
    }

    @Override
    public void onClick(View v) {
    }
}
