/*
 * Hosts a news desk page. The desk id from the intent is kept in a static field for getNewsId, and
 * two fragments fill the profile and article areas. The activity acts as the detail fragment's
 * OnUpdateCollectStateListener and updates the title bar's title and collect label when told to.
 */
package com.app.zsha.city.activity;

import android.os.Bundle;
import android.view.View;

import com.app.library.activity.BaseFragmentActivity;
import com.app.zsha.R;
import com.app.zsha.city.bean.NewsDeskDetailsBean;
import com.app.zsha.city.fragment.CityNewsDeskNewsDetailFragment;
import com.app.zsha.city.fragment.CityNewsDeskNewsFragment;
import com.app.zsha.utils.TitleBuilder;

/**
 * A news desk: its profile on top ("extra:news_id") and its articles by category below.
 */
public class CityNewsDeskDetailActivity extends BaseFragmentActivity implements CityNewsDeskNewsDetailFragment.OnUpdateCollectStateListener {

    /**
     * Static, so there is one value per process: opening another desk replaces it for every caller
     * of getNewsId.
     */
    private static String sNewsId;
    /**
     * Kept after build so the two callbacks can change the title bar later. It is set in findView,
     * so those callbacks need findView to have run first.
     */
    private TitleBuilder mTitleBuilder;

    public static String getNewsId() {
        return sNewsId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        sNewsId = getIntent().getStringExtra("extra:news_id");
        setContentView(R.layout.city_news_desk_detail_activity);
    }

    @Override
    protected void findView() {
        mTitleBuilder = new TitleBuilder(this).setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this).setTitleText("新闻台");
        mTitleBuilder.build();
    }

    @Override
    protected void initialize() {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.news_desk_detail_fl, new CityNewsDeskNewsDetailFragment())
                .replace(R.id.news_desk_news_fl, new CityNewsDeskNewsFragment())
                .commit();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_iv) {
            finish();
        }
    }

    @Override
    public void updateCollectState(NewsDeskDetailsBean bean) {
        // "1".equals is false for null, so a null or "0" is_collect clears the label instead of
        // throwing.
        mTitleBuilder.setRightText("1".equals(bean.is_collect) ? "已收藏" : "");
    }

    @Override
    public void updatedatastate(NewsDeskDetailsBean bean) {
        mTitleBuilder.setTitleText(bean.news_name);
    }
}
