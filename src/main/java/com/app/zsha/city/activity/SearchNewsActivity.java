/*
 * Runs a keyword search over either news articles or news desks, chosen by an integer intent
 * extra, and shows paged results in a pull-to-refresh list. The search button, the keyboard Done
 * key, a pull-down and a return from an article or comment screen all restart from page 0 with the
 * lists cleared. Scrolling to the last row asks for the next page. Both biz callbacks read the two
 * pull flags to decide how to handle an empty page, then reset them, and roll the page index back
 * when a pull-up fails.
 */
package com.app.zsha.city.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.AppUtil;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.zsha.R;
import com.app.zsha.city.adapter.CityNewsAdapter;
import com.app.zsha.city.adapter.CityNewsDeskAdapter;
import com.app.zsha.city.bean.NewsDeskBean;
import com.app.zsha.city.biz.SearchNewsBiz;
import com.app.zsha.city.biz.SearchNewsStationBiz;
import com.app.zsha.shop.bean.Article;
import com.app.zsha.widget.ClearEditText;

import java.util.ArrayList;
import java.util.List;

public class SearchNewsActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, CityNewsAdapter.Listener, PullToRefreshBase.OnLastItemVisibleListener, PullToRefreshBase.OnRefreshListener<ListView> {
    /**
     * Only the list matching mSearchType is ever filled and shown; every new search clears both.
     */
    private List<NewsDeskBean> mNewsDeskBeans = new ArrayList<>();
    private List<Article> mArticles = new ArrayList<>();
    private PullToRefreshListView mListView;
    private CityNewsAdapter mNewsAdapter;
    private CityNewsDeskAdapter mNewsDeskAdapter;
    /**
     * 1 selects articles and 2 selects news desks; any other value, including the default 0, sets
     * no adapter and sends no request.
     */
    private int mSearchType;
    private LinearLayout mNoSearchContentLl;
    private SearchNewsStationBiz mSearchNewsStationBiz;
    private SearchNewsBiz mSearchNewsBiz;
    /**
     * Zero-based page index. It goes up by one per scroll to the end and back by one when that
     * page fails.
     */
    private int mPagenum;
    /**
     * The two pull flags tell the shared callbacks what kind of request is answering. Each
     * callback clears both flags, whatever the outcome.
     */
    private boolean mIsPullDownRefresh;
    private boolean mIsPullUpRefresh;
    /**
     * Set only when the search button runs, so pull-down and paging reuse the last submitted text,
     * not whatever is in the field now.
     */
    private String mKeyword;
    private ClearEditText mSearchbarEt;
    private TextView mSearchTv;
    /**
     * The same view id as mSearchbarEt; the hint is set through this field and the text and Done
     * key are read through the other.
     */
    private ClearEditText mSearchEt;
    private TextView.OnEditorActionListener mEditorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Done goes through the search button's click, so both trigger the same search path;
            // returning true consumes the key action.
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                mSearchTv.performClick();
                return true;
            }
            return false;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState, String title) {
        setContentView(R.layout.search_news_activity);
    }

    @Override
    protected void findView() {
        mSearchEt = (ClearEditText) findViewById(R.id.include_searchbar_search_et);
        mSearchEt.setHint("输入关键字");
        mNoSearchContentLl = (LinearLayout) findViewById(R.id.no_search_content_ll);
        // Hidden until a search comes back empty.
        mNoSearchContentLl.setVisibility(View.GONE);
        mListView = (PullToRefreshListView) findViewById(R.id.search_key_listview);
        findViewById(R.id.include_searchbar_back_ib).setOnClickListener(this);
        mSearchTv = (TextView) findViewById(R.id.include_searchbar_search_tv);
        mSearchTv.setOnClickListener(this);
        mSearchbarEt = (ClearEditText) findViewById(R.id.include_searchbar_search_et);
        mSearchbarEt.setOnEditorActionListener(mEditorActionListener);
    }

    @Override
    protected void initialize() {
        mSearchType = getIntent().getIntExtra("extra:type_id", 0);
        mNewsAdapter = new CityNewsAdapter(this, this);
        mNewsDeskAdapter = new CityNewsDeskAdapter(this);
        // The adapter is chosen once here, so one screen instance searches a single kind of
        // content.
        if (mSearchType == 1) {
            mListView.setAdapter(mNewsAdapter);
        } else if (mSearchType == 2) {
            mListView.setAdapter(mNewsDeskAdapter);
        }
        mListView.setOnRefreshListener(this);
        mListView.setOnLastItemVisibleListener(this);
        mListView.setOnItemClickListener(this);
        initBiz();
    }

    private void initBiz() {
        mSearchNewsStationBiz = new SearchNewsStationBiz(new SearchNewsStationBiz.OnNewsListListener() {
            @Override
            public void onSuccess(List<NewsDeskBean> newsDeskBeans) {
                mListView.onRefreshComplete();
                // A non-empty page is appended, not swapped in; new searches get fresh results
                // only because callers clear the list before asking for page 0.
                if (!CollectionUtil.isEmpty(newsDeskBeans)) {
                    mListView.setVisibility(View.VISIBLE);
                    mNoSearchContentLl.setVisibility(View.GONE);
                    mNewsDeskBeans.addAll(newsDeskBeans);
                    mNewsDeskAdapter.setDataSource(mNewsDeskBeans);
                } else {
                    // A pull-down that finds nothing empties the list and shows the no-content
                    // view. A pull-up that finds nothing only toasts and keeps the rows. The
                    // search button sets neither flag, so its empty result lands in the last
                    // branch and also shows the no-content view.
                    if (mIsPullDownRefresh) {
                        mNewsDeskBeans.clear();
                        mNewsDeskAdapter.setDataSource(mNewsDeskBeans);
                        mListView.setVisibility(View.GONE);
                        mNoSearchContentLl.setVisibility(View.VISIBLE);
                    } else if (mIsPullUpRefresh) {
                        ToastUtil.show(SearchNewsActivity.this, R.string.no_more);
                    } else {
                        mNewsDeskBeans.clear();
                        mNewsDeskAdapter.setDataSource(mNewsDeskBeans);
                        mListView.setVisibility(View.GONE);
                        mNoSearchContentLl.setVisibility(View.VISIBLE);
                    }
                }
                mIsPullDownRefresh = false;
                mIsPullUpRefresh = false;
            }

            @Override
            public void onFail(String message, int status) {
                mListView.onRefreshComplete();
                ToastUtil.show(SearchNewsActivity.this, message);
                if (mIsPullUpRefresh) {
                    // Undoes the increment from onLastItemVisible. If page 2 fails, the index
                    // drops back to 1, so the next scroll asks for page 2 again.
                    mPagenum -= 1;
                }
                mIsPullDownRefresh = false;
                mIsPullUpRefresh = false;
            }
        });
        // Mirrors the news-desk callbacks above, but for articles and the article adapter.
        mSearchNewsBiz = new SearchNewsBiz(new SearchNewsBiz.OnNewsListListener() {
            @Override
            public void onSuccess(List<Article> articles) {
                mListView.onRefreshComplete();
                if (!CollectionUtil.isEmpty(articles)) {
                    mListView.setVisibility(View.VISIBLE);
                    mNoSearchContentLl.setVisibility(View.GONE);
                    mArticles.addAll(articles);
                    mNewsAdapter.setDataSource(mArticles);
                } else {
                    if (mIsPullDownRefresh) {
                        mArticles.clear();
                        mNewsAdapter.setDataSource(mArticles);
                        mListView.setVisibility(View.GONE);
                        mNoSearchContentLl.setVisibility(View.VISIBLE);
                    } else if (mIsPullUpRefresh) {
                        ToastUtil.show(SearchNewsActivity.this, R.string.no_more);
                    } else {
                        mArticles.clear();
                        mNewsAdapter.setDataSource(mArticles);
                        mListView.setVisibility(View.GONE);
                        mNoSearchContentLl.setVisibility(View.VISIBLE);
                    }
                }
                mIsPullDownRefresh = false;
                mIsPullUpRefresh = false;
            }

            @Override
            public void onFail(String message, int status) {
                mListView.onRefreshComplete();
                ToastUtil.show(SearchNewsActivity.this, message);
                if (mIsPullUpRefresh) {
                    mPagenum -= 1;
                }
                mIsPullDownRefresh = false;
                mIsPullUpRefresh = false;
            }
        });
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        mIsPullDownRefresh = true;
        // Clears both lists before the page-0 request so the success callback's addAll starts from
        // empty.
        mPagenum = 0;
        mArticles.clear();
        mNewsDeskBeans.clear();
        if (mSearchType == 1) {
            mSearchNewsBiz.request(mPagenum, mKeyword);
        } else if (mSearchType == 2) {
            mSearchNewsStationBiz.request(mPagenum, mKeyword);
        }
    }

    @Override
    public void onLastItemVisible() {
        mIsPullUpRefresh = true;
        // Increments before sending, so the request asks for the page after the last one loaded.
        mPagenum += 1;
        if (mSearchType == 1) {
            mSearchNewsBiz.request(mPagenum, mKeyword);
        } else if (mSearchType == 2) {
            mSearchNewsStationBiz.request(mPagenum, mKeyword);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position counts the pull-to-refresh header row
        if (mSearchType == 1) {
            Article article = mArticles.get(position - 1);
            Intent intent = new Intent();
            intent.putExtra("extra:article_id", article.article_id);
            intent.setClass(SearchNewsActivity.this, CityNewsArticleDetailActivity.class);
            // Started for result under 145, so returning with RESULT_OK reloads the list through
            // onActivityResult.
            startActivityForResult(intent, 145);
        } else if (mSearchType == 2) {
            NewsDeskBean newsDeskBean = mNewsDeskBeans.get(position - 1);
            Bundle bundle = new Bundle();
            bundle.putString("extra:news_id", newsDeskBean.news_id);
            // Started without a result code, so coming back from a news-desk detail never reloads
            // the list.
            startIntent(CityNewsDeskDetailActivity.class, bundle);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 145:
                    // Reuses the pull-down path, which resets to page 0 and sets the pull-down
                    // flag. An empty reload therefore shows the no-content view.
                    onRefresh(mListView);
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.include_searchbar_back_ib:
                finish();
                break;
            case R.id.include_searchbar_search_tv:
                // A new search drops any paging state and stores the field's current text as the
                // keyword for later refreshes and pages.
                mPagenum = 0;
                mKeyword = mSearchbarEt.getText().toString();
                mArticles.clear();
                mNewsDeskBeans.clear();
                if (mSearchType == 1) {
                    mSearchNewsBiz.request(mPagenum, mKeyword);
                } else if (mSearchType == 2) {
                    mSearchNewsStationBiz.request(mPagenum, mKeyword);
                }
                // The soft keyboard is hidden only after the request is sent.
                AppUtil.hideSoftInput(SearchNewsActivity.this, mSearchbarEt);
                break;
        }
    }

    @Override
    public void jumpToComment(String articleId) {
        Intent intent = new Intent();
        intent.setClass(this, CityNewsAllCommtsActivity.class);
        intent.putExtra("extra:article_id", articleId);
        startActivityForResult(intent, 145);
    }
}
