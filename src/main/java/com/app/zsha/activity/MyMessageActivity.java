/*
 * Shows the signed-in member's messages in a pull-to-refresh list whose tappable header carries an
 * order-message count and opens MyOrderMessageActivity. findView builds the list, adapter and
 * header. initialize creates GetMyMessageListBiz with a listener and sends the first request, and
 * onRefresh resets the adapter and sends it again. On success the listener either fills the
 * adapter or swaps the list for the blank_tv placeholder, then updates the count badge; both
 * callbacks end the refresh animation. onItemClick opens a screen chosen by the tapped message's
 * message_type.
 */
package com.app.zsha.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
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

public class MyMessageActivity extends BaseActivity implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener<ListView> {
    private MyMessageAdapter mAdapter;
    private PullToRefreshListView mPullToRefreshListView;
    private GetMyMessageListBiz mGetMyMessageListBiz;
    private TextView mMsgNumTv;

    @Override
    protected void onCreate(Bundle savedInstanceState, String buildId) {
        setContentView(R.layout.my_message_activity);
    }

    @Override
    protected void findView() {
        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.list_pl);
        mAdapter = new MyMessageAdapter(this);

        LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent and attached below as a list header, so mMsgNumTv lives inside
        // the list, not in the activity layout.
        View header = inflater.inflate(R.layout.my_message_header, null);

        mMsgNumTv = (TextView)header.findViewById(R.id.msg_tv);

        header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startIntent(MyOrderMessageActivity.class);
            }
        });


        mPullToRefreshListView.setAdapter(mAdapter);
        mPullToRefreshListView.setOnItemClickListener(this);
        mPullToRefreshListView.setOnRefreshListener(this);
        // getRefreshableView gives the inner ListView, so the header sits at the top of the
        // scrolling rows and list positions include it.
        mPullToRefreshListView.getRefreshableView().addHeaderView(header);
    }

    @Override
    protected void initialize() {
        // Needs findView to have run first, since both callbacks use mPullToRefreshListView and
        // mMsgNumTv.
        mGetMyMessageListBiz = new GetMyMessageListBiz(new GetMyMessageListBiz.OnListener() {
            @Override
            public void onSuccess(List<MyMessage> messageList, String orderMsgNum) {
                // Called on success and failure alike, so the pull-to-refresh spinner stops either
                // way.
                mPullToRefreshListView.onRefreshComplete();

                // A null or empty list hides the whole list, header included, and shows the
                // blank_tv text instead.
                if (CollectionUtil.isEmpty(messageList)) {
                    mPullToRefreshListView.setVisibility(View.GONE);
                    findViewById(R.id.blank_tv).setVisibility(View.VISIBLE);
                } else {
                    // update list view
                    mAdapter.setDataSource(messageList);
                    mPullToRefreshListView.setVisibility(View.VISIBLE);
                    findViewById(R.id.blank_tv).setVisibility(View.GONE);
                }


                // Badge rule: null, empty and the literal "0" all hide the count; any other
                // string, such as "3", is shown as it is.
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

                ToastUtil.show(MyMessageActivity.this, error);
            }
        });

        mGetMyMessageListBiz.request();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent;
        // Looked up through the parent AdapterView, so the position is resolved by the list's own
        // adapter, header offset included.
        MyMessage myMessage = (MyMessage) parent.getItemAtPosition(position);
        // Types other than 0 to 4 and 10 match no case, and the tap does nothing.
        switch (myMessage.message_type){
            case 0://留言
                // For a left message the other party is whichever id isn't the current member:
                // with member_id "5", from "5" and to "9", the screen opens for member 9; if
                // neither id matches, nothing opens.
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
                // orderType 0 matches no case in MyOrderActivity.initialize, so the All tab is
                // shown.
                intent = new Intent(this, MyOrderActivity.class);
                intent.putExtra("extra:orderType", 0);
                startActivity(intent);
                break;

            case 3:
            case 4:
                intent = new Intent(this, MyShopOrderManageActivity.class);
                intent.putExtra("extra:orderType",0);
                startActivity(intent);
                break;

            case 10:
                intent = new Intent(this,MyOrderActivity.class);
                // MyOrderActivity reads only extra:orderType; that extra is absent here, so it
                // defaults to -1 and the screen opens on the All tab.
                intent.putExtra("extra:url",myMessage.url);
                startActivity(intent);
                break;


        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // The data source is reset before the request is sent again; the success callback then
        // refills it or shows the placeholder.
        mAdapter.setDataSource(null);
        mGetMyMessageListBiz.request();
    }
}
