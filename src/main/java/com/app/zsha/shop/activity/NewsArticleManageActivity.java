/*
 * Lists the articles under the news id from the "extra:news_id" extra, page by page. mArticleList
 * collects every row loaded so far, and mPageNum is the number of the next page to request.
 * Pull-to-refresh, and an OK return from the create screen, both clear the list and reset the page
 * to 0. Reaching the last visible item requests the next page. Each successful response appends
 * its rows and advances the page only when rows came back, then switches between the list and the
 * empty layout.
 */
package com.app.zsha.shop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.zsha.R;
import com.app.zsha.shop.adapter.NewsArticleManageAdapter;
import com.app.zsha.shop.bean.Article;
import com.app.zsha.shop.biz.ArticleListBiz;
import com.app.zsha.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 文章管理
 */

public class NewsArticleManageActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, PullToRefreshBase.OnLastItemVisibleListener, PullToRefreshBase.OnRefreshListener<ListView> {
    private PullToRefreshListView mNewsListview;
    private NewsArticleManageAdapter mAdapter;
    private String mNewsId;
    private ArticleListBiz mArticleListBiz;
    private List<Article> mArticleList;
    /**
     * Starts at 0 by default, so the first request asks for page 0.
     */
    private int mPageNum;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.news_article_manage_activity);
        new TitleBuilder(this).setLeftImage(R.drawable.nearby_back_ic).setLeftOnClickListener(this)
                .setTitleText(R.string.article_manage)
                .setRightText(R.string.newly_build).setRightOnClickListener(this)
                .build();
    }

    @Override
    protected void findView() {
        mNewsListview = (PullToRefreshListView) findViewById(R.id.news_listview);
        mNewsListview.setOnItemClickListener(this);
        mNewsListview.setOnLastItemVisibleListener(this);
        mNewsListview.setOnRefreshListener(this);
    }

    @Override
    protected void initialize() {
        mArticleList = new ArrayList<>();
        // Read before initBiz, because initBiz sends the first request with this id.
        mNewsId = getIntent().getExtras().getString("extra:news_id");
        initBiz();
        // The success callback fills mAdapter, which is assigned here, after the request object
        // has been built.
        mAdapter = new NewsArticleManageAdapter(this);
        mNewsListview.setAdapter(mAdapter);
        mNewsListview.setOnRefreshListener(this);
        mNewsListview.setOnLastItemVisibleListener(this);


    }
    private void initBiz(){
        mArticleListBiz = new ArticleListBiz(new ArticleListBiz.OnIndexListener() {
            @Override
            public void onIndexSuccess(List<Article> articleList) {
                mNewsListview.onRefreshComplete();
                if (CollectionUtil.isEmpty(articleList)) {
                    // An empty page shows "暂无更多" and leaves mPageNum unchanged, so the next
                    // last-item trigger asks for the same page again.
                    ToastUtil.show(NewsArticleManageActivity.this, "暂无更多");
                } else {
                    mArticleList.addAll(articleList);
                    // After page 0 returns rows, mPageNum becomes 1, and the next scroll to the
                    // end requests page 1.
                    mPageNum++;
                }
                if(CollectionUtil.isEmpty(mArticleList)){
                    findViewById(R.id.no_data_layout).setVisibility(View.VISIBLE);
                    mNewsListview.setVisibility(View.GONE);
                }else {
                    findViewById(R.id.no_data_layout).setVisibility(View.GONE);
                    mNewsListview.setVisibility(View.VISIBLE);
                }
                // The adapter always gets the same accumulating list, so every page is shown
                // together with the rows before it.
                mAdapter.setDataSource(mArticleList);
            }

            @Override
            public void onIndexFail(String failMsg, int failCode) {
                // Ending the refresh here as well keeps the pull indicator from spinning after a
                // failed request.
                mNewsListview.onRefreshComplete();
                ToastUtil.show(NewsArticleManageActivity.this, failMsg);
            }
        });
        mArticleListBiz.request(mNewsId,mPageNum);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        Bundle bundle = new Bundle();
        int i = v.getId();
        if (i == R.id.left_iv) {
            finish();

        } else if (i == R.id.tv_right) {
            intent = new Intent(this, NewsCreateArticleActivity.class);
            bundle.putString("extra:news_id", mNewsId);
            intent.putExtras(bundle);
            // Request code 256 is matched in onActivityResult to reload from the first page after
            // an article is created.
            startActivityForResult(intent,256);

        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, NewsArticleDetailActivity.class);
        // Positions here count one leading row ahead of the articles, so position 1 maps to index
        // 0 of mArticleList.
        intent.putExtra("extra:article_id",mArticleList.get(position-1).article_id);
        startActivity(intent);
    }

    @Override
    public void onLastItemVisible() {
        // Asks for the page numbered mPageNum, which is the first page not yet loaded.
        mArticleListBiz.request(mNewsId,mPageNum);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Refresh drops all loaded rows and starts over from page 0; the success callback then
        // rebuilds the list.
        if(!CollectionUtil.isEmpty(mArticleList)){
            mArticleList.clear();
        }
        mPageNum = 0;
        mArticleListBiz.request(mNewsId,mPageNum);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode==RESULT_OK&&requestCode==256){
            mArticleList.clear();
            mPageNum = 0;
            // Passes 0 directly, the same value mPageNum was just reset to.
            mArticleListBiz.request(mNewsId,0);
        }
    }
}
