/*
 * Shows the fans_activity layout. Its listener methods hold refresh and paging steps for a shop
 * list fetched through GetMyOpenShopListBiz, but findView and initialize register nothing with any
 * view.
 */
package com.app.zsha.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.CollectionUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.zsha.R;
import com.app.zsha.adapter.EditShopAdapter;
import com.app.zsha.shop.bean.MyShopsBean;
import com.app.zsha.shop.biz.GetMyOpenShopListBiz;
import com.app.zsha.widget.CommunicationMomentsList;

import java.util.List;

public class CommunicationFansActivity extends BaseActivity implements View.OnClickListener, CommunicationMomentsList.OnClickHeadView, PullToRefreshBase.OnRefreshListener<ListView>, AdapterView.OnItemClickListener, PullToRefreshBase.OnLastItemVisibleListener {
    /**
     * Guards refreshList so that a new first-page request starts only when this flag is true, and
     * clears it when one starts.
     */
    private boolean isLoadFinsh = true;
    private EditShopAdapter mAdapter;
    private int mPageNum;
    private GetMyOpenShopListBiz mGetMyOpenShopListBiz;
    protected List<MyShopsBean> mMyShops;
    private PopupWindow mShopTypePopupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState, String intentAction) {
        setContentView(R.layout.fans_activity);
    }

    @Override
    protected void findView() {
    }

    @Override
    protected void initialize() {
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    public void onClickBg() {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        refreshList();
    }

    @Override
    public void onLastItemVisible() {
        // The page number is incremented before the request, so each end-of-list event asks for
        // the page after the last one requested.
        mGetMyOpenShopListBiz.request(++mPageNum);
    }

    /**
     * Resets to page 0 and drops the old rows before asking for the first page again.
     */
    private void refreshList() {
        if (isLoadFinsh) {
            isLoadFinsh = false;
            mPageNum = 0;
            if (!CollectionUtil.isEmpty(mMyShops)) {
                mMyShops.clear();
            }
            mGetMyOpenShopListBiz.request(mPageNum);
        }
    }
}
