/*
 * Activity screen that shows a credit layout and loads a list of shops page by page through a
 * pull-to-refresh list. A refresh sets the page counter back to 0, clears the shops already loaded
 * and requests page 0, but only while the load flag allows it. Reaching the last visible item
 * requests the next page.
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

public class CommunicationCreditActivity extends BaseActivity implements View.OnClickListener,CommunicationMomentsList.OnClickHeadView,
        PullToRefreshBase.OnRefreshListener<ListView>, AdapterView.OnItemClickListener,PullToRefreshBase.OnLastItemVisibleListener{

    protected List<MyShopsBean> mMyShops;
    private PopupWindow mShopTypePopupWindow;


    private GetMyOpenShopListBiz mGetMyOpenShopListBiz;
    private EditShopAdapter mAdapter;
    /**
     * Page index sent with each request: a refresh sets it to 0, and each last-item event adds
     * one, so two scrolls to the bottom request page 2.
     */
    private int mPageNum;

    // Guards against starting a new refresh while one is still loading
    private boolean isLoadFinsh = true;
    @Override
    protected void findView() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState, String extra) {
        setContentView(R.layout.credit_activity);
    }

    @Override
    protected void initialize() {

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){

        }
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
        // The counter is raised before the request, so the page after the last one loaded is
        // fetched.
        ++mPageNum;
        mGetMyOpenShopListBiz.request(mPageNum);
    }

    private void refreshList(){
        if(isLoadFinsh){
            // The flag is lowered before requesting, so a second pull during loading does nothing.
            isLoadFinsh = false;
            mPageNum = 0;
            if(!CollectionUtil.isEmpty(mMyShops)){
                mMyShops.clear();
            }
            mGetMyOpenShopListBiz.request(mPageNum);
        }
    }

}
