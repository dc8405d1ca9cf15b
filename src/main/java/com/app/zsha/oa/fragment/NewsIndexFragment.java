/*
 * Shows a news desk's header and a single article-management entry, with the other two entries
 * hidden, and opens article management for this desk's news_id. The bean travels in the fragment
 * arguments, so newInstance sets it once instead of a setter.
 */
package com.app.zsha.oa.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.library.activity.BaseFragment;
import com.app.zsha.R;
import com.app.zsha.shop.activity.NewsArticleManageActivity;
import com.app.zsha.shop.bean.MyShopsBean;

/**
 * 工作台：资讯台主页（名称、头像，进入文章管理）
 */
public class NewsIndexFragment extends BaseFragment {

    private MyShopsBean mShopsBean;

    public static NewsIndexFragment newInstance(MyShopsBean bean) {
        NewsIndexFragment fragment = new NewsIndexFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("extra:shop_item", bean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        // Read here, before initialize draws the header; missing arguments leave the bean null,
        // and then only the entry label is shown.
        mShopsBean = getArguments() == null ? null : (MyShopsBean) getArguments().getParcelable("extra:shop_item");
        return inflater.inflate(R.layout.fragment_master_child_home, container, false);
    }

    @Override
    protected void findView() {
        // Only the first entry gets a click listener, because the other two are hidden.
        findViewById(R.id.entry1_tv).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        MasterChildHome.show(this, mShopsBean, "文章管理", null, null);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.entry1_tv && mShopsBean != null) {
            Bundle bundle = new Bundle();
            bundle.putString("extra:news_id", mShopsBean.news_id);
            startIntent(NewsArticleManageActivity.class, bundle);
        }
    }
}
