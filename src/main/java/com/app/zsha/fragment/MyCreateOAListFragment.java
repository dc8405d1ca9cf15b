/*
 * Pages through the entries the user created, using GetMyOpenShopListBiz with TYPE "1". It
 * collects them in mMyShops and shows them through MyMasterSelectAdapter. mPageNum and
 * isrequesting decide when a new request may start. A refresh goes back to page 0, reaching the
 * last item asks for the next page, and each success moves the page on. A tap sends the entry's
 * type and id through SetMasterIndexBiz. Its success shows a toast and finishes the host activity.
 * Inside MyMasterSelectActivity, the first selection comes from the host, and the unread total
 * sets the host's tag.
 */
package com.app.zsha.fragment;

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
import com.app.zsha.oa.activity.MyMasterSelectActivity;
import com.app.zsha.oa.adapter.MyMasterSelectAdapter;
import com.app.zsha.oa.biz.SetMasterIndexBiz;
import com.app.zsha.shop.bean.MyShopsBean;
import com.app.zsha.shop.biz.GetMyOpenShopListBiz;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the companies, shops and organisations the user has created. Tapping one makes it the
 * home entry and closes the host screen.
 */
public class MyCreateOAListFragment extends BaseFragment implements
        PullToRefreshBase.OnRefreshListener<ListView>, PullToRefreshBase.OnLastItemVisibleListener,
        AdapterView.OnItemClickListener, GetMyOpenShopListBiz.OnListener {

    /**
     * This list type is sent with every page request.
     */
    private static final String TYPE = "1";
    private PullToRefreshListView mListView;
    private LinearLayout mNodataView;
    private MyMasterSelectAdapter mAdapter;
    private final List<MyShopsBean> mMyShops = new ArrayList<>();
    private GetMyOpenShopListBiz mListBiz;
    private SetMasterIndexBiz mSetMasterIndexBiz;
    /**
     * The page number of the next request. Zero means the next reply replaces the list instead of
     * being appended to it.
     */
    private int mPageNum = 0;
    /**
     * Blocks a second request while one is running. Both onSuccess and onFail clear it.
     */
    private boolean isrequesting = false;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        return inflater.inflate(R.layout.fragment_my_create_oa, container, false);
    }

    @Override
    protected void findView() {
        mListView = (PullToRefreshListView) findViewById(R.id.my_open_shop_listview);
        mNodataView = (LinearLayout) findViewById(R.id.no_data_layout);
        mListView.setOnRefreshListener(this);
        mListView.getRefreshableView().setOnItemClickListener(this);
        mListView.setOnLastItemVisibleListener(this);
    }

    @Override
    protected void initialize() {
        mAdapter = new MyMasterSelectAdapter(getContext());
        if (getActivity() instanceof MyMasterSelectActivity) {
            mAdapter.setmSelectBen(((MyMasterSelectActivity) getActivity()).getmSelectBean());
        }
        mListView.setAdapter(mAdapter);
        mListBiz = new GetMyOpenShopListBiz(this);
        mSetMasterIndexBiz = new SetMasterIndexBiz(new SetMasterIndexBiz.OnListener() {
            @Override
            public void onSuccess() {
                ToastUtil.show(getContext(), "设置成功");
                getActivity().finish();
            }

            @Override
            public void onFail(String msg, int errorType) {
                ToastUtil.show(getContext(), msg);
            }
        });
        setRefresh();
    }

    public void setRefresh() {
        // mListBiz is null before initialize, and a refresh during a running request is dropped.
        // The running request's reply still ends the refresh spinner.
        if (mListBiz != null && !isrequesting) {
            mPageNum = 0;
            isrequesting = true;
            mListBiz.request(mPageNum, TYPE);
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        setRefresh();
    }

    @Override
    public void onLastItemVisible() {
        // The next page loads only when every loaded page was full, assuming 20 items per page.
        // For example, after two successes mPageNum is 2, so 40 or more items trigger page 2,
        // while 35 means the last page was short.
        if (mMyShops.size() >= mPageNum * 20 && !isrequesting) {
            isrequesting = true;
            mListBiz.request(mPageNum, TYPE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MyShopsBean bean = (MyShopsBean) parent.getItemAtPosition(position);
        if (bean == null) {
            return;
        }
        // The id depends on the type: 0 uses news_id, 1 and 2 use storeId, 3 to 5 use companyId,
        // and any other type uses id. For example, type 4 sends companyId.
        String targetId = bean.type == 0 ? bean.news_id : bean.type == 1 || bean.type == 2 ? bean.storeId
                : bean.type >= 3 && bean.type <= 5 ? bean.companyId : bean.id;
        // The row is marked as selected right after the request is sent, without waiting for the
        // reply.
        mSetMasterIndexBiz.request(bean.type, targetId);
        mAdapter.setmSelectBen(bean);
    }

    @Override
    public void onSuccess(List<MyShopsBean> list) {
        isrequesting = false;
        mListView.onRefreshComplete();
        // mPageNum still holds the page that was just requested, so 0 means this reply starts the
        // list over.
        if (mPageNum == 0) {
            mMyShops.clear();
        }
        if (!CollectionUtil.isEmpty(list)) {
            mMyShops.addAll(list);
        }
        mAdapter.setDataSource(mMyShops);
        // The empty-state layout and the list swap visibility, so exactly one of them shows.
        mNodataView.setVisibility(mMyShops.isEmpty() ? View.VISIBLE : View.GONE);
        mListView.setVisibility(mMyShops.isEmpty() ? View.GONE : View.VISIBLE);
        // The page moves on only after a success, so after a failure the same page is requested
        // again at the next last-item event.
        mPageNum++;
        if (getActivity() instanceof MyMasterSelectActivity) {
            int unread = 0;
            for (MyShopsBean shop : mMyShops) {
                // The sum covers every loaded page. For example, unread values 0, 2 and 1 add up
                // to 3, which turns the host's tag on.
                unread += shop.unread;
            }
            ((MyMasterSelectActivity) getActivity()).setCreateTag(unread > 0);
        }
    }

    @Override
    public void onFail(String message, int type) {
        isrequesting = false;
        // The spinner ends on failure as well, and the page number stays where it was.
        mListView.onRefreshComplete();
        ToastUtil.show(getActivity(), message);
    }

    @Override
    public void onClick(View v) {
    }
}
