/*
 * Loads the user's message-box messages in a single request with no paging and shows them in a
 * pull-to-refresh list, with an empty layout when nothing is held. initialize builds the biz and
 * fires the first request, and onRefresh clears mOrdersList and repeats it. The shared success
 * callback appends the reply and sets the empty layout from what the adapter then holds.
 */
package com.app.zsha.city.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.zsha.R;
import com.app.zsha.bean.NewsMessage;
import com.app.zsha.city.adapter.CityMessageBoxShopMessageAdpter;
import com.app.zsha.city.biz.MessageBoxNewsDeskDetailListBiz;

import java.util.ArrayList;
import java.util.List;

public class CityMessageBoxUserMessageActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ListView> {
    private PullToRefreshListView mPullToRefreshListView;
    private CityMessageBoxShopMessageAdpter mAdapter;
    /**
     * Accumulates replies; the adapter is given this list after each success, so rows are drawn
     * from it.
     */
    private List<NewsMessage> mOrdersList = new ArrayList<>();
    private MessageBoxNewsDeskDetailListBiz mBiz;

    @Override
    protected void onCreate(Bundle savedInstanceState, String savedInstanceStateName) {
        setContentView(R.layout.city_message_box_user_message_activity);
    }

    @Override
    protected void findView() {
        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.message_lv);
        mAdapter = new CityMessageBoxShopMessageAdpter(this);
        mPullToRefreshListView.setAdapter(mAdapter);
        mPullToRefreshListView.setOnRefreshListener(this);
    }

    @Override
    protected void initialize() {

        mBiz = new MessageBoxNewsDeskDetailListBiz(new MessageBoxNewsDeskDetailListBiz.GeOrderMessageListListener() {
            @Override
            public void onSuccess(List<NewsMessage> message) {
                mPullToRefreshListView.onRefreshComplete();
                if (!CollectionUtil.isEmpty(message)) {
                    if (mOrdersList == null) {
                        mOrdersList = new ArrayList<>();
                        ToastUtil.show(CityMessageBoxUserMessageActivity.this,"暂无更多");

                    }else{
                        // A non-empty reply is appended, so after a refresh has cleared the list
                        // it holds only the latest reply.
                        mOrdersList.addAll(message);
                    }

                }
                // Set even when the reply was empty, so the adapter reflects whatever mOrdersList
                // holds after a refresh cleared it.
                mAdapter.setDataSource(mOrdersList);
                // Visibility is decided by what the adapter holds after every success. An empty
                // reply on a fresh or refreshed list therefore shows the empty layout.
                if (!CollectionUtil.isEmpty(mAdapter.getDataSource())) {
                    findViewById(R.id.emptyLay).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.emptyLay).setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFail(String msg, int code) {
                // A failure only stops the refresh spinner; the list and the empty layout keep
                // their previous state.
                mPullToRefreshListView.onRefreshComplete();
            }
        });
        mBiz.requestUserList();
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // The list is cleared before the new request so the reply replaces the earlier messages
        // instead of extending them.
        mOrdersList.clear();
        mBiz.requestUserList();
    }
}
