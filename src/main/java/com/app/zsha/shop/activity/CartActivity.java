/*
 * Shows the cart layout under a "购物车" title bar whose back image closes the screen; initialize
 * loads nothing.
 */
package com.app.zsha.shop.activity;

import android.os.Bundle;
import android.view.View;

import com.app.library.activity.BaseActivity;
import com.app.zsha.R;
import com.app.zsha.utils.TitleBuilder;

/**
 * The shopping cart that a paid cart order returns to.
 */
public class CartActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.cart_activity);
    }

    @Override
    protected void findView() {
        new TitleBuilder(this).setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this).setTitleText("购物车").build();
    }

    @Override
    protected void initialize() {
    }

    @Override
    public void onClick(View v) {
        // left_iv is the title bar's left image, registered as this listener in findView.
        if (v.getId() == R.id.left_iv) {
            finish();
        }
    }
}
