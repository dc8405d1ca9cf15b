/*
 * Shows a shop's header and three entries through the shared master home helper and routes clicks
 * to three places: marketing activities for this shop, the user's shop list, or a dialog that
 * picks one of four shop management screens. The shop bean arrives through setmMyShopsBean, which
 * redraws when the view exists, and onHiddenChanged redraws when the fragment is shown again. The
 * shop list entry works without a bean; the other two ignore clicks until one is set.
 */
package com.app.zsha.oa.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.library.activity.BaseFragment;
import com.app.zsha.R;
import com.app.zsha.bean.Shop;
import com.app.zsha.shop.activity.MyOpenShopActivity;
import com.app.zsha.shop.activity.MyShopBusinessActivitiesActivity;
import com.app.zsha.shop.activity.MyShopEvaluateActivity;
import com.app.zsha.shop.activity.MyShopMoneyManagementActivity;
import com.app.zsha.shop.activity.MyShopOrderManageActivity;
import com.app.zsha.shop.activity.MyShopWarehouseGoodsActivity;
import com.app.zsha.shop.bean.MyShopsBean;

/**
 * 工作台：商家主页（名称、头像，营销活动、我的商家，店铺管理：订单、评价、资金、仓库商品）
 */
public class MyShopIndexFragment extends BaseFragment {

    private MyShopsBean mMyShopsBean;

    public static MyShopIndexFragment newInstance() {
        return new MyShopIndexFragment();
    }

    /**
     * This setter stores no company id in preferences; it only keeps the bean and redraws.
     */
    public void setmMyShopsBean(MyShopsBean bean) {
        mMyShopsBean = bean;
        if (getView() != null) {
            initialize();
        }
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        return inflater.inflate(R.layout.fragment_master_child_home, container, false);
    }

    @Override
    protected void findView() {
        findViewById(R.id.entry1_tv).setOnClickListener(this);
        findViewById(R.id.entry2_tv).setOnClickListener(this);
        findViewById(R.id.entry3_tv).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        MasterChildHome.show(this, mMyShopsBean, "营销活动", "我的商家", "店铺管理");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && getView() != null) {
            initialize();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.entry1_tv && mMyShopsBean != null) {
            Bundle bundle = new Bundle();
            bundle.putString("extra:shop_id", mMyShopsBean.storeId);
            startIntent(MyShopBusinessActivitiesActivity.class, bundle);
        } else if (v.getId() == R.id.entry2_tv) {
            // Opened without any shop id.
            startIntent(MyOpenShopActivity.class);
        } else if (v.getId() == R.id.entry3_tv && mMyShopsBean != null) {
            // The screens array follows the same order as the dialog labels, so which indexes
            // both; for example, which 2 picks 资金管理 and MyShopMoneyManagementActivity. Reordering
            // one list without the other opens the wrong screen.
            final Class<?>[] screens = {MyShopOrderManageActivity.class, MyShopEvaluateActivity.class,
                    MyShopMoneyManagementActivity.class, MyShopWarehouseGoodsActivity.class};
            new AlertDialog.Builder(getActivity()).setItems(new String[]{"订单管理", "评价管理", "资金管理", "仓库商品"}, (dialog, which) -> {
                // A fresh Shop with only store_id filled is passed as extra:shop_item, alongside
                // extra:shop_id.
                Shop shop = new Shop();
                // mMyShopsBean is read when an item is picked, not when the dialog opens.
                shop.store_id = mMyShopsBean.storeId;
                startActivity(new Intent(getActivity(), screens[which]).putExtra("extra:shop_id", shop.store_id)
                        .putExtra("extra:shop_item", shop));
            }).show();
        }
    }
}
