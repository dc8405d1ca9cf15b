/*
 * Loads the news message list in one request, with no paging, and shows it in a pull-to-refresh
 * list. An empty-state layout appears when nothing is loaded. Each pull-down clears the rows and
 * requests the whole list again. A tapped row opens CityMessageBoxShopPersonalNewsActivity with
 * that message's news id and its code as an integer.
 */
package com.app.zsha.city.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.CollectionUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.zsha.R;
import com.app.zsha.bean.NewsMessage;
import com.app.zsha.city.adapter.CityMessageBoxOrderMessageListAdpter;
import com.app.zsha.city.biz.MessageBoxNewsDeskListBiz;

import java.util.ArrayList;
import java.util.List;

/**
 *  新闻消息列表
 */
public class CityMessageBoxNewsMessageActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ListView>,AdapterView.OnItemClickListener {
    private PullToRefreshListView mPullToRefreshListView;
    private MessageBoxNewsDeskListBiz mBiz;
    private CityMessageBoxOrderMessageListAdpter mAdapter;
    /**
     * The single list behind the adapter. Click handling indexes into it directly.
     */
    private List<NewsMessage> mOrdersList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView( R.layout.city_message_box_news_message_activity);
    }

    @Override
    protected void findView() {
        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.message_lv);
        mAdapter= new CityMessageBoxOrderMessageListAdpter(this,true);
        mPullToRefreshListView.setAdapter(mAdapter);
        mPullToRefreshListView.setOnRefreshListener(this);
        mPullToRefreshListView.setOnItemClickListener(this);
    }

    @Override
    protected void initialize() {
        mBiz = new MessageBoxNewsDeskListBiz(new MessageBoxNewsDeskListBiz.GeOrderMessageListListener() {
            @Override
            public void onSuccess(List<NewsMessage> list) {
                mPullToRefreshListView.onRefreshComplete();
                // A non-empty result replaces the list wholesale. An empty one adds nothing to
                // the list, which a refresh has emptied.
                if (!CollectionUtil.isEmpty( list )) {
                    mOrdersList.clear();
                    mOrdersList.addAll(list);
                }
                mAdapter.setDataSource(mOrdersList);
                // The empty layout follows what the adapter holds, the list of the latest result.
                if (CollectionUtil.isEmpty(mAdapter.getDataSource())){
                    findViewById(R.id.emptyLay).setVisibility(View.VISIBLE);
                }else{
                    findViewById(R.id.emptyLay).setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(String msg, int errorCode) {
                // A failure only ends the pull-down indicator. It shows no message and leaves the
                // list and the empty layout as they were.
                mPullToRefreshListView.onRefreshComplete();
            }
        });
        mBiz.request();
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // The backing list and the rows on screen are cleared before the reload.
        if (!CollectionUtil.isEmpty(mOrdersList)) {
            mOrdersList.clear();
            mAdapter.setDataSource(mOrdersList);
        }
        mBiz.request();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        intent.setClass( this, CityMessageBoxShopPersonalNewsActivity.class);
        intent.putExtra( "extra:news_id", mOrdersList.get( position-1).news_id);
        // The message's code must be a numeric string, because Integer.valueOf throws
        // NumberFormatException for anything else.
        intent.putExtra( "extra:messagebox_article_type",Integer.valueOf(mOrdersList.get(position-1).code));
        startActivity(intent);
    }
}
