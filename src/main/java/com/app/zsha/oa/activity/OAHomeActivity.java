/*
 * Makes the company in the passed MyShopsBean the stored current company, then shows
 * OANewHomeFragment in the fragment container. Without the extra, the stored company stays
 * whatever was saved last.
 */
package com.app.zsha.oa.activity;

import android.os.Bundle;
import android.view.View;

import com.app.library.activity.BaseFragmentActivity;
import com.app.zsha.R;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.oa.fragment.OANewHomeFragment;
import com.app.zsha.shop.bean.MyShopsBean;

/**
 * The workspace of the company or organisation in "extra:shop_item", which becomes the current
 * company.
 */
public class OAHomeActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_fragment_host);
    }

    @Override
    protected void findView() {
    }

    @Override
    protected void initialize() {
        MyShopsBean item = getIntent().getParcelableExtra("extra:shop_item");
        // When the extra is missing, nothing is written and the previously saved company id and
        // name stay current.
        if (item != null) {
            DaoSharedPreferences.getInstance().setCompanyId(item.companyId);
            DaoSharedPreferences.getInstance().setCompanyName(item.name);
        }
        // replace swaps out any fragment already in the container instead of stacking another one.
        // commitAllowingStateLoss lets the commit go ahead even after state has been saved, at the
        // risk of it being lost on restore.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, OANewHomeFragment.newInstance())
                .commitAllowingStateLoss();
    }

    @Override
    public void onClick(View v) {
    }
}
