/*
 * Loads a paged, pull-to-refresh list of MyShopsBean entries through GetMyOpenShopListBiz and lets
 * the user pick one as the master entry through SetMasterIndexBiz. A page request can start from
 * initialize, setRefresh, a pull-down or reaching the last row. The isrequesting flag allows only
 * one request at a time, and onSuccess or onFail clears it. onSuccess appends each page to
 * mMyShops, clearing the list first when the page number is 0, then advances mPageNum and reports
 * the unread total to the host. The host must be a MyMasterSelectActivity: onAttach and initialize
 * both cast to it, and a successful selection finishes it.
 */
package com.app.zsha.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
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

public class MyJoinOAListFragment extends BaseFragment implements
        PullToRefreshBase.OnRefreshListener<ListView>, PullToRefreshBase.OnLastItemVisibleListener,
        AdapterView.OnItemClickListener, GetMyOpenShopListBiz.OnListener {
    private PullToRefreshListView mMyShopListview;
    private MyMasterSelectActivity mParentActivity;

    /**
     * Next page to request. It is reset to 0 for a refresh and incremented after each successful
     * load, so it also counts the pages loaded.
     */
    private int mPageNum = 0;
    /**
     * Passed unchanged as the second argument of every list request.
     */
    private String type = "2";

    private MyMasterSelectAdapter myMasterSelectAdapter;
    protected List<MyShopsBean> mMyShops;
    private LinearLayout mNodataView;
    private GetMyOpenShopListBiz mGetMyOpenShopListBiz;
    private SetMasterIndexBiz mSetMasterIndexBiz;
    /**
     * Unread total of the most recent non-empty page, used to set the host's join tag.
     */
    private int sumunread = 0;
    /**
     * True from the start of a list request until its onSuccess or onFail. Every request path
     * checks it first, so an overlapping request is dropped, not queued.
     */
    private boolean isrequesting = false;
    /**
     * Current selection taken from the host activity. Clicking an entry with the same non-empty id
     * closes the host without sending a request.
     */
    private MyShopsBean mSelectBean;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String
            tagFragmentName) {
        return inflater.inflate(R.layout.fragment_my_create_oa, container, false);
    }

    @Override
    protected void findView() {
        mMyShopListview = (PullToRefreshListView) findViewById(R.id.my_open_shop_listview);
        mNodataView = (LinearLayout) findViewById(R.id.no_data_layout);

        mMyShopListview.setOnRefreshListener(this);
        mMyShopListview.getRefreshableView().setOnItemClickListener(this);
        mMyShopListview.setOnLastItemVisibleListener(this);
        mMyShopListview.setRefreshLabel(null, null, null);
        mMyShopListview.setUpLoadLabel(null, null, null);
    }

    @Override
    protected void initialize() {
        // Reads the host's current selection before the adapter is built, so the adapter can mark
        // it.
        mSelectBean = ((MyMasterSelectActivity) getActivity()).getmSelectBean();
        mMyShops = new ArrayList<>();

        if (myMasterSelectAdapter == null) {
            myMasterSelectAdapter = new MyMasterSelectAdapter(getContext());
            myMasterSelectAdapter.setmSelectBen(mSelectBean);
            mMyShopListview.setAdapter(myMasterSelectAdapter);
        } else {
            myMasterSelectAdapter.notifyDataSetChanged();
        }
        mGetMyOpenShopListBiz = new GetMyOpenShopListBiz(this);
        if (!isrequesting) {
            mGetMyOpenShopListBiz.request(mPageNum, type);
            isrequesting = true;
        }
        // On success a toast is shown and the host finishes. On failure only the message is shown
        // and the host stays open.
        mSetMasterIndexBiz = new SetMasterIndexBiz(new SetMasterIndexBiz.OnListener() {
            @Override
            public void onSuccess() {
                ToastUtil.show(getContext(), "设置成功");
                mParentActivity.finish();
            }

            @Override
            public void onFail(String msg, int errorType) {
                ToastUtil.show(getContext(), msg);

            }
        });
    }


    /**
     * Reloads from page 0 for callers outside the list. Does nothing before initialize has created
     * the biz, or while a request is running.
     */
    public void setRefresh(){
        if(mGetMyOpenShopListBiz!=null && !isrequesting){
            mPageNum=0;
            mGetMyOpenShopListBiz.request(mPageNum,type);
            isrequesting = true;
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        if (!isrequesting) {
            mPageNum = 0;
            mGetMyOpenShopListBiz.request(mPageNum, type);
            isrequesting = true;
        }
    }

    @Override
    public void onLastItemVisible() {
        // Each page is taken as 20 rows. With mPageNum 1 and 15 rows loaded, 15 < 20 shows the
        // last page was short, so no request is made. With 20 rows loaded, page 1 is requested.
        if (mMyShops.size() < mPageNum * 20) {
            return;
        }
        if (!isrequesting) {
            mGetMyOpenShopListBiz.request(mPageNum, type);
            isrequesting = true;
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The id sent to SetMasterIndexBiz depends on bean.type: 0 uses news_id, 1 or 2 uses
        // storeId, 3 to 5 uses companyId and 6 uses id. Any other type leaves it null.
        String target_id = null;
        MyShopsBean bean = (MyShopsBean) parent.getItemAtPosition(position);
        if (bean != null) {
            int type = bean.type;
            if (type == 0) {
                target_id = bean.news_id;
            } else if (type == 1 || type == 2) {
                target_id = bean.storeId;
            } else if (type == 3 || type == 4 || type == 5) {
                target_id = bean.companyId;

            } else if (type == 6) {
                target_id = bean.id;

            }
        }
        if (bean == null) {
            return;
        }
        if (mSelectBean != null) {
            if (!TextUtils.isEmpty(mSelectBean.id) && mSelectBean.id.equals(bean.id)) {
                mParentActivity.finish();
                return;
            }
        }

        // The adapter marks the bean as selected at once, before the server answers.
        mSetMasterIndexBiz.request(bean.type, target_id);
        myMasterSelectAdapter.setmSelectBen(bean);
    }

    @Override
    public void onSuccess(List<MyShopsBean> myOpenShops) {
        isrequesting = false;
        mMyShopListview.onRefreshComplete();
        // A page-0 result replaces the list: on a refresh the old rows are cleared before the new
        // page is added.
        if (mPageNum == 0 && mMyShops.size() > 0) {
            mMyShops.clear();
            myMasterSelectAdapter.setDataSource(mMyShops);
        }

        if (!CollectionUtil.isEmpty(myOpenShops)) {
            mMyShops.addAll(myOpenShops);
            // sumunread is reset only for a non-empty page, so an empty page leaves the previous
            // total in place.
            sumunread = 0;
            for (MyShopsBean myshop : myOpenShops) {
                sumunread += myshop.unread;
            }

        }

        myMasterSelectAdapter.setDataSource(mMyShops);
        if (CollectionUtil.isEmpty(mMyShops)) {
            mNodataView.setVisibility(View.VISIBLE);
            mMyShopListview.setVisibility(View.GONE);

        } else {
            mMyShopListview.setVisibility(View.VISIBLE);
            mNodataView.setVisibility(View.GONE);
        }
        // Incremented after every success, including a success that returns an empty page.
        mPageNum++;
        if (sumunread > 0) {
            mParentActivity.setJoinTag(true);
        } else {
            mParentActivity.setJoinTag(false);
        }
    }

    @Override
    public void onFail(String message, int type) {
        mMyShopListview.onRefreshComplete();
        isrequesting = false;
        ToastUtil.show(getActivity(), message);
    }

    @Override
    public void onClick(View v) {

    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept so the callbacks can finish the host and set its join tag.
        mParentActivity = (MyMasterSelectActivity) context;
    }
}
