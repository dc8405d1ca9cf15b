/*
 * Sets its layout and a title bar with a back arrow; the title builder registers this activity as
 * the arrow's click listener, and onClick closes the screen on that id. initialize and the rest of
 * the screen have no logic in this code.
 */
package com.app.zsha.city.activity;

import android.os.Bundle;
import android.view.View;

import com.app.library.activity.BaseActivity;
import com.app.zsha.R;
import com.app.zsha.utils.TitleBuilder;

/**
 * The goods search that a paid search order returns to.
 */
public class SearchGoodsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.search_goods_activity);
    }

    @Override
    protected void findView() {
        new TitleBuilder(this).setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this).setTitleText("搜索商品").build();
    }

    @Override
    protected void initialize() {
    }

    @Override
    public void onClick(View v) {
        // Only the title bar's left image is routed here, so any other id is ignored.
        if (v.getId() == R.id.left_iv) {
            finish();
        }
    }
}
