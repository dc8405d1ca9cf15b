/*
 * Shows the host store's bill records page by page, with an empty third argument on every request.
 * `findView` prepares the list and a blank-state text with a top image. `initialize` reads the
 * store id from the host and asks for page 0. Scrolling to the last row loads the next page, and
 * pull-to-refresh clears the rows and starts again. `mIsPullingData` allows one request at a time,
 * and the last-item listener is attached only after a page with rows. Item and view clicks do
 * nothing.
 */
package com.app.zsha.shop.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseFragment;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.zsha.R;
import com.app.zsha.shop.activity.MyShopMoneyManagementActivity;
import com.app.zsha.shop.adapter.MyShopMoneyManagementAdapter;
import com.app.zsha.shop.bean.MyShopBill;
import com.app.zsha.shop.biz.GetMyShopMoneyManagementBiz;

import java.util.ArrayList;
import java.util.List;

public class MyShopMoneyManagementAllFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, PullToRefreshBase.OnLastItemVisibleListener, PullToRefreshBase.OnRefreshListener<ListView> {
    private PullToRefreshListView mPullToRefreshListView;
    private MyShopMoneyManagementAdapter mAdapter;
    /**
     * Next page to request. It rises only when a reply has rows, and is reset to 0 by a refresh.
     */
    private int mPageNum = 0;
    private ArrayList<MyShopBill> myShopBills = new ArrayList<>();
    /**
     * True at the start, since `initialize` sends the first request before any scroll or pull can
     * happen.
     */
    private boolean mIsPullingData = true;
    private String mStoreId;
    private GetMyShopMoneyManagementBiz mGetMyShopMoneyManagementBiz;
    private TextView blankTv;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState,String tag) {
        return inflater.inflate(R.layout.evaluate_fragment, container, false);
    }

    @Override
    protected void findView() {
        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_lv);
        mAdapter = new MyShopMoneyManagementAdapter(getActivity());
        mPullToRefreshListView.setAdapter(mAdapter);
        mPullToRefreshListView.setOnRefreshListener(this);
        mPullToRefreshListView.setOnItemClickListener(this);
        blankTv = (TextView) findViewById(R.id.blank_tv);
        Drawable drawable = getResources().getDrawable(R.drawable.manage_qiantai_zijing_img01);
        // `setCompoundDrawables` draws a drawable using its own bounds, so the bounds are set to
        // its minimum size; with zero bounds the image would not show.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        blankTv.setCompoundDrawables(null, drawable, null, null);
        blankTv.setText("暂无资金数据哟~");
    }



    @Override
    protected void initialize() {
        // The host must be a `MyShopMoneyManagementActivity`, because it is cast to that type for
        // the store id.
        mStoreId = ((MyShopMoneyManagementActivity) getActivity()).GetStoreId();
        mGetMyShopMoneyManagementBiz = new GetMyShopMoneyManagementBiz(new GetMyShopMoneyManagementBiz.OnListener() {
            @Override
            public void onSuccess(List<MyShopBill> myShopBillList) {
                mIsPullingData = false;
                mPullToRefreshListView.onRefreshComplete();
                // Rows are appended and paging is turned on. An empty first reply shows the blank
                // text. An empty later page shows the "no more" toast and removes the listener,
                // leaving `mPageNum` unchanged.
                if (!CollectionUtil.isEmpty(myShopBillList)) {
                    myShopBills.addAll(myShopBillList);
                    mPageNum++;
                    mPullToRefreshListView.setOnLastItemVisibleListener(MyShopMoneyManagementAllFragment.this);
                    mPullToRefreshListView.setVisibility(View.VISIBLE);
                    findViewById(R.id.blank_tv).setVisibility(View.GONE);
                } else if (CollectionUtil.isEmpty(myShopBills)) {
                    findViewById(R.id.blank_tv).setVisibility(View.VISIBLE);
                } else {
                    ToastUtil.show(getActivity(), R.string.no_more);
                    mPullToRefreshListView.setOnLastItemVisibleListener(null);
                }
                // The adapter gets the accumulated list in every branch, including after an empty
                // reply.
                mAdapter.setDataSource(myShopBills);
            }

            @Override
            public void onFail(String error, int errno) {
                // On failure, `mPageNum` is kept, so the same page is asked for again on the next
                // scroll.
                mIsPullingData = false;
                mPullToRefreshListView.onRefreshComplete();
                ToastUtil.show(getActivity(), error);
            }
        });

        mGetMyShopMoneyManagementBiz.request(mPageNum, mStoreId, "");
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }

    @Override
    public void onLastItemVisible() {
        // While a request is running, a toast replaces the new request.
        if (mIsPullingData) {
            ToastUtil.show(getActivity(), R.string.schdule_cancel_reqest);
        } else {
            mIsPullingData = true;
            mGetMyShopMoneyManagementBiz.request(mPageNum, mStoreId, "");
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // The rows are cleared only when a new request actually starts, so a refresh during a load
        // keeps the rows on screen.
        if (mIsPullingData) {
            ToastUtil.show(getActivity(), R.string.schdule_cancel_reqest);
        } else {
            mIsPullingData = true;
            mPageNum = 0;
            myShopBills.clear();
            mGetMyShopMoneyManagementBiz.request(mPageNum, mStoreId, "");
        }
    }
}
