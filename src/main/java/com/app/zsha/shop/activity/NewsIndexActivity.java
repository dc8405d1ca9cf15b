/*
 * Landing screen for the user's own news desk. initialize reads the MyShopsBean passed as
 * "extra:shop_item" and shows its name. The article-management button forwards that item's news_id
 * as "extra:news_id" to NewsArticleManageActivity. Without the extra, the name stays blank and the
 * button does nothing.
 */
package com.app.zsha.shop.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.zsha.R;
import com.app.zsha.shop.bean.MyShopsBean;
import com.app.zsha.utils.TitleBuilder;

/**
 * The user's own news desk ("extra:shop_item"), from where its articles are managed.
 */
public class NewsIndexActivity extends BaseActivity {

    /**
     * Stays null when the launching intent carries no "extra:shop_item", so onClick checks it
     * before reading news_id.
     */
    private MyShopsBean mItem;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.news_index_activity);
    }

    @Override
    protected void findView() {
        new TitleBuilder(this).setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this).setTitleText("我的新闻台").build();
        findViewById(R.id.article_manage_tv).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        mItem = getIntent().getParcelableExtra("extra:shop_item");
        if (mItem != null) {
            ((TextView) findViewById(R.id.name_tv)).setText(mItem.name);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_iv) {
            finish();
        } else if (v.getId() == R.id.article_manage_tv && mItem != null) {
            Bundle bundle = new Bundle();
            // This is the same key name that NewsDetailActivity reads its desk id from.
            bundle.putString("extra:news_id", mItem.news_id);
            startIntent(NewsArticleManageActivity.class, bundle);
        }
    }
}
