/*
 * Lists order-related messages with the same layout, adapter and GetMyMessageListBiz as
 * MyMessageActivity, but loads them through requestOrderMsg and has no header view. initialize
 * creates the request object with its listener and sends the first load; onRefresh resets the
 * adapter and sends it again. On success the list is either filled or replaced by blank_tv, and
 * both callbacks stop the refresh spinner. onItemClick opens a screen chosen by message_type.
 */
package com.app.zsha.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.app.zsha.adapter.MyMessageAdapter;
import com.app.zsha.app.App;
import com.app.zsha.bean.MyMessage;
import com.app.zsha.biz.GetMyMessageListBiz;
import com.app.zsha.shop.activity.MyShopOrderManageActivity;

import java.util.List;

public class MyOrderMessageActivity extends BaseActivity implements AdapterView.OnItemClickListener,PullToRefreshBase.OnRefreshListener<ListView>{

    private MyMessageAdapter mAdapter;
    private PullToRefreshListView mPullToRefreshListView;
    private GetMyMessageListBiz mGetMyMessageListBiz;
    /**
     * Never assigned in this class, so it stays null and the count step in onSuccess always
     * returns early.
     */
    private TextView mMsgNumTv;

    @Override
    protected void onCreate(Bundle savedInstanceState, String buildId) {
        // Reuses the my_message_activity layout, so list_pl and blank_tv resolve to the same ids
        // as in MyMessageActivity.
        setContentView(R.layout.my_message_activity);
    }

    @Override
    protected void findView() {
        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.list_pl);
        mAdapter = new MyMessageAdapter(this);
        mPullToRefreshListView.setAdapter(mAdapter);
        mPullToRefreshListView.setOnItemClickListener(this);
        mPullToRefreshListView.setOnRefreshListener(this);
    }

    @Override
    protected void initialize() {
        // Relies on findView having set mPullToRefreshListView, which both callbacks use.
        mGetMyMessageListBiz = new GetMyMessageListBiz(new GetMyMessageListBiz.OnListener() {
            @Override
            public void onSuccess(List<MyMessage> messageList, String orderMsgNum) {
                mPullToRefreshListView.onRefreshComplete();

                // A null or empty result hides the list and shows blank_tv; otherwise the adapter
                // takes the new list.
                if (CollectionUtil.isEmpty(messageList)) {
                    mPullToRefreshListView.setVisibility(View.GONE);
                    findViewById(R.id.blank_tv).setVisibility(View.VISIBLE);
                } else {
                    // update list view
                    mAdapter.setDataSource(messageList);
                    mPullToRefreshListView.setVisibility(View.VISIBLE);
                    findViewById(R.id.blank_tv).setVisibility(View.GONE);
                }

                // this screen has no count header
                if (mMsgNumTv == null) {
                    return;
                }

                if (TextUtils.isEmpty(orderMsgNum)){
                    mMsgNumTv.setVisibility(View.GONE);
                }

                else if (orderMsgNum.equals("0")){
                    mMsgNumTv.setVisibility(View.GONE);
                }

                else {
                    mMsgNumTv.setVisibility(View.VISIBLE);
                    mMsgNumTv.setText(orderMsgNum);
                }
            }

            @Override
            public void onFail(String error, int errorCode) {
                mPullToRefreshListView.onRefreshComplete();

                ToastUtil.show(MyOrderMessageActivity.this, error);
            }
        });

        // Loads with requestOrderMsg, the only call that differs from MyMessageActivity's load.
        mGetMyMessageListBiz.requestOrderMsg();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent;
        // Looked up through the parent AdapterView, so the position is resolved by the list's own
        // adapter.
        MyMessage myMessage = (MyMessage) parent.getItemAtPosition(position);
        switch (myMessage.message_type){
            case 0:
                // A left message opens MessageLeaveActivity for the other party: when the current
                // member is the sender it passes to_member_id, and when the member is the receiver
                // it passes from_member_id. A message naming neither opens nothing.
                if (App.getInstance().getUserInfo().member_id.equals(myMessage.from_member_id)){
                    intent = new Intent(this,MessageLeaveActivity.class);
                    intent.putExtra("extra:member_id",myMessage.to_member_id);
                    intent.putExtra("extra:member_name",myMessage.message_title);
                    startActivity(intent);
                } else if (App.getInstance().getUserInfo().member_id.equals(myMessage.to_member_id)){
                    intent = new Intent(this,MessageLeaveActivity.class);
                    intent.putExtra("extra:member_id",myMessage.from_member_id);
                    intent.putExtra("extra:member_name",myMessage.message_title);
                    startActivity(intent);
                }
                break;

            case 1:
            case 2:
                // orderType 0 falls to MyOrderActivity's default branch, the All tab.
                intent = new Intent(this, MyOrderActivity.class);
                intent.putExtra("extra:orderType", 0);
                startActivity(intent);
                break;

            case 3:
            case 4:
                // Types 3 and 4 go to the shop-side order manager, also with orderType 0.
                intent = new Intent(this, MyShopOrderManageActivity.class);
                intent.putExtra("extra:orderType",0);
                startActivity(intent);
                break;

            case 10:
                intent = new Intent(this,MyOrderActivity.class);
                // Only extra:url is set; MyOrderActivity reads extra:orderType, gets -1 and opens
                // on All.
                intent.putExtra("extra:url",myMessage.url);
                startActivity(intent);
                break;

        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Resets the data source before sending the same order-message request again.
        mAdapter.setDataSource(null);
        mGetMyMessageListBiz.requestOrderMsg();
    }
}
