/*
 * Hosts one detail fragment and answers which store it is for, by reading the launching intent's
 * "extra:shop_item" on every call to getStoreId. The fragment is added once in findView;
 * initialize and onClick do nothing.
 */
package com.app.zsha.city.activity;

import android.os.Bundle;
import android.view.View;

import com.app.library.activity.BaseFragmentActivity;
import com.app.zsha.R;
import com.app.zsha.bean.NearbyShopBean;
import com.app.zsha.city.bean.StoreInfo;
import com.app.zsha.city.fragment.CityShopDetailFragment;
import com.app.zsha.shop.bean.MyShopsBean;

/**
 * 城市店铺详情，内容由 CityShopDetailFragment 展示；店铺来自 "extra:shop_item"
 * （StoreInfo、NearbyShopBean 或 MyShopsBean）
 */
public class CityShopDetailActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.city_shop_detail_activity);
    }

    @Override
    protected void findView() {
        // After recreation the fragment manager restores the existing fragment, and this check
        // stops a second copy being stacked on top of it.
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, new CityShopDetailFragment()).commit();
        }
    }

    @Override
    protected void initialize() {
    }

    /**
     * Returns null when the intent has no extras, has no "extra:shop_item", or holds another type;
     * MyShopsBean keeps its id in storeId, not store_id.
     */
    public String getStoreId() {
        Object item = getIntent().getExtras() == null ? null : getIntent().getExtras().get("extra:shop_item");
        if (item instanceof StoreInfo) {
            return ((StoreInfo) item).store_id;
        } else if (item instanceof NearbyShopBean) {
            return ((NearbyShopBean) item).store_id;
        } else if (item instanceof MyShopsBean) {
            return ((MyShopsBean) item).storeId;
        }
        return null;
    }

    @Override
    public void onClick(View v) {
    }
}
