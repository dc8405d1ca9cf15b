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

/**
 * 商家中心里面的 资金管理 里面的收入
 */

public class MyShopMoneyManagementIncomeFragment extends BaseFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener, PullToRefreshBase.OnLastItemVisibleListener, PullToRefreshBase.OnRefreshListener<ListView> {
    private PullToRefreshListView mPullToRefreshListView;
    private int mPageNum = 0;
    private MyShopMoneyManagementAdapter mAdapter;
    private ArrayList<MyShopBill> myShopBills = new ArrayList<>();
    /**
     * Starts true because initialize() sends the first request at once; pull and scroll-to-end
     * triggers are refused until that reply arrives.
     */
    private boolean mIsPullingData = true;
    private GetMyShopMoneyManagementBiz mGetMyShopMoneyManagementBiz;
    private String mStoreId;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        return inflater.inflate(R.layout.evaluate_fragment, container, false);
    }

    @Override
    protected void findView() {
        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_lv);
        mAdapter = new MyShopMoneyManagementAdapter(getActivity());
        mPullToRefreshListView.setAdapter(mAdapter);
        mPullToRefreshListView.setOnRefreshListener(this);
        mPullToRefreshListView.setOnItemClickListener(this);
        TextView blankTv = (TextView) findViewById(R.id.blank_tv);
        Drawable image = getResources().getDrawable(R.drawable.manage_qiantai_zijing_img01);
        image.setBounds(0, 0, image.getMinimumWidth(), image.getMinimumHeight());
        blankTv.setCompoundDrawables(null, image, null, null);
        blankTv.setText("暂无资金数据哟~");
    }

    @Override
    protected void initialize() {
        mStoreId = ((MyShopMoneyManagementActivity) getActivity()).GetStoreId();
        mGetMyShopMoneyManagementBiz = new GetMyShopMoneyManagementBiz(new GetMyShopMoneyManagementBiz.OnListener() {
            @Override
            public void onSuccess(List<MyShopBill> myShopBills) {
                mIsPullingData = false;
                mPullToRefreshListView.onRefreshComplete();
                if (!CollectionUtil.isEmpty(myShopBills)) {
                    MyShopMoneyManagementIncomeFragment.this.myShopBills.addAll(myShopBills);
                    // mPageNum counts the non-empty pages received. The first request uses 0, and
                    // after two pages the next request asks for page 2.
                    mPageNum++;
                    // Paging by scrolling is enabled only once a non-empty page has arrived. It is
                    // disabled again when a later page comes back empty.
                    mPullToRefreshListView.setOnLastItemVisibleListener(MyShopMoneyManagementIncomeFragment.this);
                    mPullToRefreshListView.setVisibility(View.VISIBLE);
                    findViewById(R.id.blank_tv).setVisibility(View.GONE);
                } else {
                    // An empty reply with nothing loaded shows the blank text. An empty reply
                    // after earlier pages means the end of the data.
                    if (CollectionUtil.isEmpty(MyShopMoneyManagementIncomeFragment.this.myShopBills)) {
                        findViewById(R.id.blank_tv).setVisibility(View.VISIBLE);
                    } else {
                        ToastUtil.show(getActivity(), R.string.no_more);
                        mPullToRefreshListView.setOnLastItemVisibleListener(null);
                    }
                }
                mAdapter.setDataSource(MyShopMoneyManagementIncomeFragment.this.myShopBills);
            }

            @Override
            public void onFail(String errorMsg, int errorNo) {
                // The page number is not advanced on failure, so the next trigger asks for the
                // same page again.
                mIsPullingData = false;
                mPullToRefreshListView.onRefreshComplete();
                ToastUtil.show(getActivity(), errorMsg);
            }
        });
        // This fragment always sends "1" and the spending fragment sends "0". Every request from
        // this fragment must use the same value.
        mGetMyShopMoneyManagementBiz.request(mPageNum, mStoreId, "1");
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onLastItemVisible() {
        // Only one request at a time. A second page could otherwise be asked for with the same
        // mPageNum and appended twice.
        if (mIsPullingData) {
            ToastUtil.show(getActivity(), R.string.schdule_cancel_reqest);
            return;
        }
        mIsPullingData = true;
        mGetMyShopMoneyManagementBiz.request(mPageNum, mStoreId, "1");
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        if (mIsPullingData) {
            ToastUtil.show(getActivity(), R.string.schdule_cancel_reqest);
            return;
        }
        mIsPullingData = true;
        // The list is cleared before the request so page 0 is not appended after stale rows.
        mPageNum = 0;
        myShopBills.clear();
        mGetMyShopMoneyManagementBiz.request(mPageNum, mStoreId, "1");
    }
}
