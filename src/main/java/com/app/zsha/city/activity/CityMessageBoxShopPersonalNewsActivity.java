/*
 * Shows a paged list of messages of the type given in the launching intent. Type 600 lists
 * messages for a given news id, and any other type lists article comments. mPageNum starts at 1
 * and rises by one after each non-empty page. A pull resets it and empties the list, and reaching
 * the last row asks for the page mPageNum points at. Tapping a row opens the article detail screen
 * for that message's article.
 */
package com.app.zsha.city.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.zsha.R;
import com.app.zsha.bean.NewsMessage;
import com.app.zsha.city.adapter.CityMessageBoxPersonalNewsAdpter;
import com.app.zsha.city.biz.MessageBoxNewsDeskDetailListBiz;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统资讯消息
 */
public class CityMessageBoxShopPersonalNewsActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ListView>, AdapterView.OnItemClickListener, PullToRefreshBase.OnLastItemVisibleListener {

    /**
     * Next page to request. Example: after page 1 returns rows this becomes 2, so scrolling to the
     * end fetches page 2. An empty page leaves it unchanged and shows a no-more toast.
     */
    private int mPageNum = 1;

    private List<NewsMessage> mOrdersList = new ArrayList<>();

    private PullToRefreshListView mPullToRefreshListView;
    private MessageBoxNewsDeskDetailListBiz mBiz;
    private CityMessageBoxPersonalNewsAdpter mAdapter;

    private TextView mTitleTv;

    protected void onCreate(Bundle savedInstanceState, String title) {
        setContentView(R.layout.city_message_box_shop_message_activity);
    }

    protected void findView() {
        mTitleTv = (TextView) findViewById(R.id.title_name_tv);
        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.message_lv);
        // The adapter gets the same type value that requstData checks, or 0 when the extra is
        // absent.
        mAdapter = new CityMessageBoxPersonalNewsAdpter(this, getIntent().getIntExtra("extra:messagebox_article_type", 0));
        mPullToRefreshListView.setAdapter(mAdapter);
        mPullToRefreshListView.setOnRefreshListener(this);
        mPullToRefreshListView.setOnLastItemVisibleListener(this);
        mPullToRefreshListView.setOnItemClickListener(this);
    }

    protected void initialize() {
        mBiz = new MessageBoxNewsDeskDetailListBiz(new MessageBoxNewsDeskDetailListBiz.GeOrderMessageListListener() {
            @Override
            public void onSuccess(List<NewsMessage> orders) {
                mPullToRefreshListView.onRefreshComplete();
                if (!CollectionUtil.isEmpty(orders)) {
                    mPageNum++;
                    mOrdersList.addAll(orders);
                    // The screen title comes from the first message of each non-empty page, so a
                    // later page can replace it.
                    mTitleTv.setText(orders.get(0).message_title);
                } else {
                    ToastUtil.show(CityMessageBoxShopPersonalNewsActivity.this, "暂无更多");
                }
                // The rows follow the list, which a refresh has emptied.
                mAdapter.setDataSource(mOrdersList);
            }

            @Override
            public void onFail(String error, int errorNo) {
                mPullToRefreshListView.onRefreshComplete();
            }
        });
        requstData();
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Resetting the page before clearing keeps the page number and the list contents in step.
        mPageNum = 1;
        mOrdersList.clear();
        mAdapter.setDataSource(mOrdersList);
        requstData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        // The position minus one indexes the list, and only the message's article id is passed on.
        intent.putExtra("extra:article_id", mOrdersList.get(position - 1).article.article_id);
        intent.setClass(this, CityNewsArticleDetailActivity.class);
        startActivity(intent);
    }

    @Override
    public void onLastItemVisible() {
        // Asks for the page mPageNum points at; the page advances only when a reply with rows
        // arrives.
        requstData();
    }

    // 类型 600 请求指定新闻的消息，其余请求文章评论
    private void requstData() {
        if (getIntent().getIntExtra("extra:messagebox_article_type", 0) == 600)
            mBiz.request(mPageNum, getIntent().getStringExtra("extra:news_id"));
        else
            mBiz.requestAticleComment(mPageNum);
    }
}
