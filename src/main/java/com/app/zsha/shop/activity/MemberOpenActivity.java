/*
 * Entry screen for features that need membership. The open button jumps to UserVipBuyActivity and
 * closes this screen, while the back image only closes it.
 */
package com.app.zsha.shop.activity;

import android.os.Bundle;
import android.view.View;

import com.app.library.activity.BaseActivity;
import com.app.zsha.R;
import com.app.zsha.activity.UserVipBuyActivity;
import com.app.zsha.utils.TitleBuilder;

/**
 * 开通会员：需要会员的功能（VIP 专线、电话催办等）从这里进入会员购买
 */
public class MemberOpenActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.member_open_activity);
    }

    @Override
    protected void findView() {
        // The open button and the title's left image both route to onClick.
        findViewById(R.id.open_btn).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        new TitleBuilder(this).setTitleText("开通会员").setLeftImage(R.drawable.nearby_back_ic).setLeftOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.open_btn) {
            startIntent(UserVipBuyActivity.class);
            // Finishing means pressing back on the purchase screen does not return here.
            finish();
        } else if (v.getId() == R.id.left_iv) {
            finish();
        }
    }
}
