/*
 * Landing screen for a member without a shop, offering two actions: start opening a shop, or read
 * the agreement page.
 */
package com.app.zsha.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.app.library.activity.BaseActivity;
import com.app.zsha.R;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.shop.activity.MyShopInitActivity;

public class MyNoShopActivity extends  BaseActivity implements View.OnClickListener{



    @Override
    protected void onCreate(Bundle savedInstanceState, String buildId) {
        setContentView(R.layout.my_shop_no_yet_activity);
    }

    @Override
    protected void findView() {
        // Both buttons share onClick, which branches on the view id.
        findViewById(R.id.apply_shop_tv).setOnClickListener(this);
        findViewById(R.id.look_xy_tv).setOnClickListener(this);
    }

    @Override
    protected void initialize() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.apply_shop_tv:
                startIntent(MyShopInitActivity.class);
                // Finished so that pressing Back in the shop setup flow does not return to this
                // screen.
                finish();
                break;
            case R.id.look_xy_tv:
                Intent agreement = new Intent(this, ShopServiceAgreementActivity.class);
                // The title reads "User agreement"; the page content loads from the
                // HttpConstants.WORK_SERVICE_PROVISION address.
                agreement.putExtra("extra:title", "用户协议");
                agreement.putExtra("extra:url", HttpConstants.WORK_SERVICE_PROVISION);
                startActivity(agreement);
                break;
        }
    }


}
