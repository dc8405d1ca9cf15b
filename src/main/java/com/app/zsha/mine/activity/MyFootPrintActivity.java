/*
 * Shows a paged list of shops loaded through GetFootPrintListBiz and opens a detail screen when a
 * row is tapped. The first page is requested as soon as initialize runs. Pulling the list restarts
 * from page 0, and reaching the last visible item asks for the next page. The mIsPullingData flag
 * is shared by both paths and blocks a new request while one is still in flight. mShops collects
 * every loaded page and is what the adapter displays.
 */
package com.app.zsha.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.zsha.R;
import com.app.zsha.bean.Shop;
import com.app.zsha.biz.GetFootPrintListBiz;
import com.app.zsha.city.activity.CityCompanyDetailActivity;
import com.app.zsha.city.activity.CityNewsDeskDetailActivity;
import com.app.zsha.city.activity.CityShopDetailActivity;
import com.app.zsha.city.adapter.MyFootAdapter;
import com.app.zsha.city.bean.StoreInfo;
import com.app.zsha.shop.bean.MyShopsBean;

import java.util.ArrayList;
import java.util.List;

public class MyFootPrintActivity extends BaseActivity implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener<ListView>,PullToRefreshBase.OnLastItemVisibleListener {
    private PullToRefreshListView mPullToRefreshListView;
    private MyFootAdapter mAdapter;
    private GetFootPrintListBiz mFootPrintListBiz;
    /**
     * Next page to request. It goes up only when a non-empty page arrives, so a failed or empty
     * load asks for the same page again.
     */
    private int mPageNum=0;
    private ArrayList<Shop> mShops=new ArrayList<>();
    /**
     * Starts true because initialize sends the first request at once, so a pull before that reply
     * shows a toast and does not send a second request.
     */
    private boolean mIsPullingData=true;

    @Override
    protected void onCreate(Bundle savedInstanceState, String extrasKey) {
        setContentView(R.layout.my_foot_print_activity);


    }

    @Override
    protected void findView() {
        mPullToRefreshListView=(PullToRefreshListView)findViewById(R.id.pull_lv);
        mAdapter=new MyFootAdapter(this);
        mPullToRefreshListView.setAdapter(mAdapter);
        mPullToRefreshListView.setOnRefreshListener(this);
        mPullToRefreshListView.setOnItemClickListener(this);

    }

    @Override
    protected void initialize() {
        mFootPrintListBiz=new GetFootPrintListBiz(new GetFootPrintListBiz.OnShopListListener() {
            @Override
            public void onShopListSuccess(List<Shop> shops) {
                // Clear the flag and stop the refresh spinner first, whatever the page holds, so
                // the next pull or scroll can request again.
                mIsPullingData = false;
                mPullToRefreshListView.onRefreshComplete();
                // A non-empty page is appended and the counter advanced. An empty reply with no
                // data at all shows the empty layout. An empty reply after earlier pages means the
                // end was reached.
                if (!CollectionUtil.isEmpty(shops)) {
                    mShops.addAll(shops);
                    mPageNum++;
                    // Paging by scrolling is enabled only once data exists, so onLastItemVisible
                    // cannot fire on an empty list.
                    mPullToRefreshListView.setOnLastItemVisibleListener(MyFootPrintActivity.this);
                    mPullToRefreshListView.setVisibility(View.VISIBLE);
                    findViewById(R.id.emptyLay).setVisibility(View.GONE);
                }
                else if (CollectionUtil.isEmpty(mShops)) {
                    findViewById(R.id.emptyLay).setVisibility(View.VISIBLE);
                } else {
                    ToastUtil.show(MyFootPrintActivity.this, R.string.no_more);
                    // Detaching the listener stops further page requests until a later non-empty
                    // reply attaches it again.
                    mPullToRefreshListView.setOnLastItemVisibleListener(null);
                }
                // Runs in every success case, so a refresh that cleared mShops and got nothing
                // back also clears the rows.
                mAdapter.setDataSource(mShops);
            }

            @Override
            public void onShopListFail(String des, int code) {
                // mShops and mPageNum are left unchanged, so a retry requests the same page.
                mIsPullingData = false;
                mPullToRefreshListView.onRefreshComplete();
                ToastUtil.show(MyFootPrintActivity.this, des);
            }
        });
        mFootPrintListBiz.request(mPageNum);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Shop shop=(Shop) parent.getItemAtPosition(position);
        // Rows that give no Shop are ignored.
        if(shop==null){
            return ;
        }

        // The row type picks the screen. Types 1 and 2 open the shop detail with a StoreInfo, 0
        // opens the news desk with only its id in a Bundle, 3 opens company detail, and 4 opens
        // the same company screen with an extra value of 3. Any other type does nothing. In every
        // branch, status 0 shows a toast instead of opening a screen.
        if(shop.type == 1||shop.type== 2){
            if(shop.status== 0){
                ToastUtil.show(this,"店铺尚未开启");
            }else{
                StoreInfo storeInfo=new StoreInfo();
                storeInfo.store_id=shop.store_id;
                storeInfo.store_name=shop.store_name;
                Intent intent = new Intent(this, CityShopDetailActivity.class);

                intent.putExtra("extra:shop_item", storeInfo);
                this.startActivity(intent);
            }
        }else if(shop.type == 0){ //新闻台
            if(shop.status== 0){
                ToastUtil.show(this,"新闻台尚未开启");
            }else{
                Bundle bundle=new Bundle();
                bundle.putString("extra:news_id", shop.store_id);
                startIntent(CityNewsDeskDetailActivity.class,bundle);
            }
        }else if(shop.type == 3){ //获取公司信息详情
            if(shop.status== 0){
                ToastUtil.show(this,"公司尚未开启");
            }else{
                MyShopsBean myShopsBean=new MyShopsBean();
                myShopsBean.storeId=shop.store_id;
                myShopsBean.name=shop.store_name;
                Intent intent = new Intent(this, CityCompanyDetailActivity.class);
                intent.putExtra("extra:shop_item", myShopsBean);
                this.startActivity(intent);
            }
        }else if(shop.type == 4){//获取公司信息详情

            if(shop.status== 0){
                ToastUtil.show(this,"社会组织尚未开启");
            }else{
                MyShopsBean myShopsBean=new MyShopsBean();
                myShopsBean.storeId=shop.store_id;
                myShopsBean.name=shop.store_name;
                Intent intent = new Intent(this, CityCompanyDetailActivity.class);
                intent.putExtra("extra:shop_item", myShopsBean);
                intent.putExtra("extra:jump_to_home_shop_type", 3);

                this.startActivity(intent);
            }
        }

    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // The list is cleared only when no request is running, so a pull during loading keeps the
        // current rows.
        if (!CollectionUtil.isEmpty(mShops)&&!mIsPullingData) {
            mShops.clear();
        }
        if (mIsPullingData) {
            ToastUtil.show(this, R.string.schdule_cancel_reqest);
        } else {
            // For example, after three pages mPageNum is 3. A pull clears the list and requests
            // page 0, and its success sets mPageNum to 1.
            mIsPullingData = true;
            mPageNum=0;
            mFootPrintListBiz.request(mPageNum);
        }
    }

    @Override
    public void onLastItemVisible() {
        if (mIsPullingData) {
            ToastUtil.show(this, R.string.schdule_cancel_reqest);
        } else {
            mIsPullingData = true;
            // mPageNum already points one past the last loaded page, so this fetches the next one.
            mFootPrintListBiz.request(mPageNum);
        }
    }
}
