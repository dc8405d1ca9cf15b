/*
 * Lists shop-center messages in a pull-to-refresh list without paging. initialize fetches them
 * once, and each pull empties the list and fetches again. Replies are appended to mOrdersList and
 * handed to the adapter, whose contents decide whether the empty layout shows. Tapping a row reads
 * the message code, and code 602 opens the member card screen.
 */
package com.app.zsha.city.activity;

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
import com.app.zsha.bean.NewsMessage;
import com.app.zsha.city.adapter.CityMessageBoxShopMessageAdpter;
import com.app.zsha.city.biz.MessageBoxNewsDeskDetailListBiz;
import com.app.zsha.shop.activity.MemberCardActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 商城中心
 */
public class CityMessageBoxShopMessageActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ListView>, AdapterView.OnItemClickListener {

    /**
     * The adapter shows these rows and onItemClick indexes into them, so both always see the same
     * list.
     */
    private List<NewsMessage> mOrdersList = new ArrayList<>();

    private PullToRefreshListView mPullToRefreshListView;
    private MessageBoxNewsDeskDetailListBiz mBiz;
    private CityMessageBoxShopMessageAdpter mAdapter;


    protected void onCreate(Bundle savedInstanceState, String title) {
        setContentView(R.layout.city_message_box_shop_message_activity);
    }

    protected void findView() {
        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.message_lv);
        mAdapter = new CityMessageBoxShopMessageAdpter(this);
        mPullToRefreshListView.setAdapter(mAdapter);
        mPullToRefreshListView.setOnRefreshListener(this);
        mPullToRefreshListView.setOnItemClickListener(this);
    }

    protected void initialize() {
        mBiz = new MessageBoxNewsDeskDetailListBiz(new MessageBoxNewsDeskDetailListBiz.GeOrderMessageListListener() {
            @Override
            public void onSuccess(List<NewsMessage> orders) {
                // The refresh indicator stops on both success and failure; a failure leaves the
                // current rows as they are.
                mPullToRefreshListView.onRefreshComplete();
                // A null or empty reply adds nothing to the list, which a refresh has emptied.
                if (!CollectionUtil.isEmpty(orders)) {
                    if (mOrdersList != null) {
                        mOrdersList.addAll(orders);
                    } else {
                        mOrdersList = new ArrayList<>();
                        ToastUtil.show(CityMessageBoxShopMessageActivity.this, "暂无更多");
                    }
                }
                mAdapter.setDataSource(mOrdersList);
                // The empty layout follows what the adapter holds, the list of this reply.
                if (!CollectionUtil.isEmpty(mAdapter.getDataSource())) {
                    findViewById(R.id.emptyLay).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.emptyLay).setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onFail(String error, int errorNo) {
                mPullToRefreshListView.onRefreshComplete();
            }
        });
        mBiz.requestMallMsg();
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Emptying the list and the adapter before the request makes the reply replace, rather
        // than add to, what was shown.
        mOrdersList.clear();
        mAdapter.setDataSource(mOrdersList);
        mBiz.requestMallMsg();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Row positions are shifted down by one before indexing, so position 1 reads
            // mOrdersList.get(0).
            NewsMessage message=mOrdersList.get(position - 1);
            // code is a string parsed as an int. Only 602 has an action, and any other code makes
            // the tap do nothing. For 602 the member card screen gets a comefrom extra naming the
            // settings data screen.
            int code= Integer.valueOf(message.code);
        switch (code){
            case 602:
                Intent cardIntent = new Intent(this, MemberCardActivity.class);
                cardIntent.putExtra("extra:comefrom", "SettingPersonalDataActivity");
                startActivity(cardIntent);
                break;
        }
    }
}
