/*
 * Shows a shop's bill records on three swipeable pages: all, income and spending. The titles in
 * mTitles line up with the fragments by index. GetStoreId gives the shop id from the intent, or
 * the id saved in DaoSharedPreferences when the caller passed none.
 */
package com.app.zsha.shop.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.app.library.activity.BaseFragmentActivity;
import com.app.zsha.R;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.pageradapter.MyFragmentPagerAdapter;
import com.app.zsha.utils.TitleBuilder;
import com.app.zsha.shop.fragment.MyShopMoneyManagementAllFragment;
import com.app.zsha.shop.fragment.MyShopMoneyManagementIncomeFragment;
import com.app.zsha.shop.fragment.MyShopMoneyManagementSpendingFragment;

import java.util.Arrays;
import java.util.List;

/**
 * A shop's bills ("extra:shop_id"): all, income and spending.
 */
public class MyShopMoneyManagementActivity extends BaseFragmentActivity {

    /**
     * Must keep the same length and order as the fragment list in initialize.
     */
    private final List<String> mTitles = Arrays.asList("全部", "收入", "支出");

    /**
     * Returns extra:shop_id when it is present; only a null extra falls back to the saved shop id,
     * so an empty string is returned unchanged.
     */
    public String GetStoreId() {
        String shopId = getIntent().getStringExtra("extra:shop_id");
        return shopId != null ? shopId : DaoSharedPreferences.getInstance().getShopId();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.tab_pager_activity);
    }

    @Override
    protected void findView() {
        new TitleBuilder(this).setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this).setTitleText("资金管理").build();
    }

    @Override
    protected void initialize() {
        // The fragments are in the order all, income, spending, matching mTitles index for index.
        List<Fragment> fragments = Arrays.<Fragment>asList(new MyShopMoneyManagementAllFragment(), new MyShopMoneyManagementIncomeFragment(), new MyShopMoneyManagementSpendingFragment());
        ViewPager pager = (ViewPager) findViewById(R.id.view_pager);
        pager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments, mTitles));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_iv) {
            finish();
        }
    }
}
