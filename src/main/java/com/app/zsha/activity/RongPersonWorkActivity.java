/*
 * Shows the places a member works at in a list and opens a detail screen for a tapped entry.
 * initialize reads the member id from the intent and hides the adapter's message option when that
 * id is not the signed-in user's. It then starts one request, whose listener filters the returned
 * entries and switches between the list and the empty layout. onItemClick reads the tapped entry
 * back from the adapter and routes it by its type and status.
 */
package com.app.zsha.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.city.activity.CityCompanyDetailActivity;
import com.app.zsha.city.activity.CityNewsDeskDetailActivity;
import com.app.zsha.city.activity.CityShopDetailActivity;
import com.app.zsha.city.bean.StoreInfo;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.shop.adapter.MyShopAdapter;
import com.app.zsha.shop.bean.MyShopsBean;
import com.app.zsha.shop.biz.GetPersonOpenWorkListBiz;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人任职的公司、商家、社会组织、新闻台列表
 */
public class RongPersonWorkActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * Member whose posts are listed, read from the "extra:member_id" extra and passed to the
     * request; initialize calls equals on it, so the extra must be present.
     */
    private String mMemberId;
    private GetPersonOpenWorkListBiz mGetMyOpenShopListBiz;
    private ListView mEditShopListview;
    private MyShopAdapter mAdapter;
    private int mPageNum;
    private boolean isLoadFinsh = true;

    @Override
    protected void onCreate(Bundle savedInstanceState, String s) {
        setContentView(R.layout.rong_person_work_activity);
    }

    @Override
    protected void findView() {
        mEditShopListview = (ListView) findViewById(R.id.edit_shop_listview);
        mEditShopListview.setOnItemClickListener(this);
    }

    @Override
    protected void initialize() {
        mMemberId = getIntent().getStringExtra("extra:member_id");
        mAdapter = new MyShopAdapter(this);
        // On someone else's profile the adapter's message display is turned off; for the signed-in
        // user's own id the adapter keeps its default.
        if (!mMemberId.equals(DaoSharedPreferences.getInstance().getUserId())) {
            mAdapter.setIsShowMsg(false);
        }
        mEditShopListview.setAdapter(mAdapter);
        // The listener runs after request is called at the end of this method; both callbacks end
        // the load, but only success touches the list.
        mGetMyOpenShopListBiz = new GetPersonOpenWorkListBiz(new GetPersonOpenWorkListBiz.OnListener() {
            @Override
            public void onSuccess(List<MyShopsBean> mShopsBeans) {
                isLoadFinsh = true;
                // The empty state is decided from the raw result and again after the type filter below.
                if (CollectionUtil.isEmpty(mShopsBeans)) {
                    findViewById(R.id.no_data_layout).setVisibility(View.VISIBLE);
                    mEditShopListview.setVisibility(View.GONE);
                } else {
                    List<MyShopsBean> mData = new ArrayList<>();
                    for (MyShopsBean shopsBean : mShopsBeans) {
                        // Only types 1 to 4 are kept and any other type is dropped, so a result
                        // made only of such entries still ends in the empty layout; for example, a
                        // single type 5 entry gives an empty list.
                        if (shopsBean.type == 1 || shopsBean.type == 2 || shopsBean.type == 3 || shopsBean.type == 4) {
                            mData.add(shopsBean);
                        }
                    }
                    // setDataSource replaces the adapter contents with the filtered list from this
                    // response.
                    mAdapter.setDataSource(mData);
                    boolean isEmpty = mData.isEmpty();
                    mEditShopListview.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
                    findViewById(R.id.no_data_layout).setVisibility(isEmpty ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public void onFail(String error, int errorNo) {
                isLoadFinsh = true;
                // A failure shows the server message and leaves the list and the empty layout as
                // they were.
                ToastUtil.show(RongPersonWorkActivity.this, error);
            }
        });
        mGetMyOpenShopListBiz.request(mMemberId);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Routing is by type: 1 and 2 open shop detail, 3 company detail, 4 company detail with an
        // extra flag, 0 news desk. A status of 0 means closed, and then only a toast
        // is shown.
        MyShopsBean shopItem = (MyShopsBean) adapterView.getItemAtPosition(i);
        // getItemAtPosition returns the adapter's entry, which is the filtered MyShopsBean shown
        // in that row.
        if (shopItem.type == 1 || shopItem.type == 2) {
            if (shopItem.status == 0) {
                ToastUtil.show(RongPersonWorkActivity.this, "该店铺已关闭");
            } else {
                // Shop detail gets a new StoreInfo that carries only the store id and the name,
                // not the whole bean.
                StoreInfo mStoreInfo = new StoreInfo();
                Intent intent = new Intent(this, CityShopDetailActivity.class);
                mStoreInfo.store_id = shopItem.storeId;
                mStoreInfo.store_name = shopItem.name;
                intent.putExtra("extra:shop_item", mStoreInfo);
                startActivity(intent);
            }
        } else if (shopItem.type == 3) {
            if (shopItem.status == 0) {
                ToastUtil.show(RongPersonWorkActivity.this, "该公司已关闭");
            } else {
                Intent intent = new Intent(this, CityCompanyDetailActivity.class);
                // Company detail receives the whole bean under the same extra key that the shop
                // branch uses.
                intent.putExtra("extra:shop_item", shopItem);
                startActivity(intent);
            }
        } else if (shopItem.type == 0) {
            if (shopItem.status == 0) {
                ToastUtil.show(RongPersonWorkActivity.this, "该新闻台已关闭");
            } else {
                Bundle mBundle = new Bundle();
                // The news desk screen is opened with an empty news id, not one taken from the
                // entry.
                mBundle.putString("extra:news_id", "");
                startIntent(CityNewsDeskDetailActivity.class, mBundle);
            }
        } else if (shopItem.type == 4) {
            if (shopItem.status == 0) {
                ToastUtil.show(RongPersonWorkActivity.this, "该社会组织已关闭");
            } else {
                Intent intent = new Intent(this, CityCompanyDetailActivity.class);
                intent.putExtra("extra:shop_item", shopItem);
                // The extra value 3 sets this company-detail launch apart from the type 3 branch,
                // which omits it.
                intent.putExtra("extra:jump_to_home_shop_type", 3);
                startActivity(intent);
            }
        }
    }
}
