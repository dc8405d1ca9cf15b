/*
 * Hosts a single MyShopIndexFragment, hands it the shop passed by the caller, and chooses the
 * title from the entry mode.
 */
package com.app.zsha.shop.activity;

import android.os.Bundle;
import android.view.View;

import com.app.library.activity.BaseFragmentActivity;
import com.app.zsha.R;
import com.app.zsha.oa.fragment.MyShopIndexFragment;
import com.app.zsha.shop.bean.MyShopsBean;
import com.app.zsha.utils.TitleBuilder;

/**
 * 商家主页（extra:shop_item）；extra:jump_to_home_shop_type 2 为公司的采购入口
 */
public class MyShopIndexActivity extends BaseFragmentActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_fragment_host);
    }

    @Override
    protected void findView() {
    }

    @Override
    protected void initialize() {
        // A missing type defaults to 1, so only an explicit 2 selects the purchase title; for
        // example, 1 and 3 both show the merchant title.
        boolean purchase = getIntent().getIntExtra("extra:jump_to_home_shop_type", 1) == 2;
        new TitleBuilder(this).setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this)
                .setTitleText(purchase ? "采购" : "商家").build();
        MyShopIndexFragment fragment = MyShopIndexFragment.newInstance();
        // The shop is set on the fragment before the transaction is committed, so it is already
        // there when the fragment is attached.
        fragment.setmMyShopsBean((MyShopsBean) getIntent().getParcelableExtra("extra:shop_item"));
        // commitAllowingStateLoss lets the replace go through even after the activity's state has
        // been saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment)
                .commitAllowingStateLoss();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_iv) {
            finish();
        }
    }
}
