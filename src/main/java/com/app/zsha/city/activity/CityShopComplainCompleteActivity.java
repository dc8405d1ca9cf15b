/*
 * Shows the screen that confirms a complaint was sent; its only control, the complete button,
 * finishes the activity.
 */
package com.app.zsha.city.activity;

import android.os.Bundle;
import android.view.View;

import com.app.library.activity.BaseActivity;
import com.app.zsha.R;

/**
 * @category 完成反馈界面
 */
public class CityShopComplainCompleteActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState, String title) {
        setContentView(R.layout.city_shop_complain_complete_activity);
    }


    @Override
    protected void findView() {
        findViewById(R.id.complete_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initialize() {

    }
}
