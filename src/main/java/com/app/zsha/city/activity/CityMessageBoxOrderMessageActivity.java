/*
 * Shows order-related messages from MessageBoxOrderMessageListBiz in a pull-to-refresh list, and
 * shows or hides an empty-state layout depending on whether the adapter holds any rows. The Biz
 * request takes no paging arguments, so each load brings the whole list, and a refresh clears the
 * backing list before asking again. Tapping a row reads its code and opens a matching screen;
 * delivery notice screens get the code under extra:order_message_type.
 */
package com.app.zsha.city.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.zsha.R;
import com.app.zsha.city.adapter.CityMessageBoxOrderMessageAdapter;
import com.app.zsha.city.bean.MessageBoxOrderMessageListBean;
import com.app.zsha.city.biz.MessageBoxOrderMessageListBiz;

import java.util.ArrayList;
import java.util.List;

public class CityMessageBoxOrderMessageActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ListView>,
        AdapterView.OnItemClickListener {
    private PullToRefreshListView mListView;
    private CityMessageBoxOrderMessageAdapter mAdapter;
    /**
     * Backing list reused across loads; onSuccess appends into it, so it has to be emptied before
     * each new request or rows would appear twice.
     */
    private List<MessageBoxOrderMessageListBean> mOrderMessageList = new ArrayList<>();
    private MessageBoxOrderMessageListBiz mBiz;

    @Override
    protected void onCreate(Bundle savedInstanceState, String accessToken) {
        setContentView(R.layout.city_message_box_order_message_activity);
    }

    @Override
    protected void findView() {
        mListView = (PullToRefreshListView) findViewById(R.id.message_lv);
        mAdapter = new CityMessageBoxOrderMessageAdapter(this);
        mListView.setAdapter(mAdapter);
        mListView.setOnRefreshListener(this);
        mListView.setOnItemClickListener(this);
    }

    @Override
    protected void initialize() {
        mBiz = new MessageBoxOrderMessageListBiz(new MessageBoxOrderMessageListBiz.GeOrderMessageListListener() {
            @Override
            public void onSuccess(List<MessageBoxOrderMessageListBean> list) {
                mListView.onRefreshComplete();
                if (!CollectionUtil.isEmpty(list)) {
                    mOrderMessageList.addAll(list);
                }
                // The adapter is updated even when the response is empty, so a refresh that
                // returns nothing shows the cleared list and lets the empty-state check below
                // fire.
                mAdapter.setDataSource(mOrderMessageList);

                // The check reads the adapter's data, not the response. For example, after a
                // refresh clears the list and the response is empty, the adapter holds no rows and
                // emptyLay becomes visible.
                if(CollectionUtil.isEmpty(mAdapter.getDataSource())){
                    findViewById(R.id.emptyLay).setVisibility(View.VISIBLE);
                }else {
                    findViewById(R.id.emptyLay).setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(String msg, int errorCode) {
                // On failure the rows and the empty layout stay as they were; only the indicator
                // stops and the message is shown in a toast.
                mListView.onRefreshComplete();
                ToastUtil.show(CityMessageBoxOrderMessageActivity.this, msg);
            }
        });
        mBiz.request();
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        if (!CollectionUtil.isEmpty(mOrderMessageList)) {
            // The adapter is handed the cleared list only in onSuccess, so the old rows stay on
            // screen until a response arrives.
            mOrderMessageList.clear();
        }
        mBiz.request();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // getItemAtPosition resolves the position through the list view's own adapter, so no
        // header offset is applied here; a null item is ignored.
        MessageBoxOrderMessageListBean bean = (MessageBoxOrderMessageListBean) adapterView.getItemAtPosition(position);
        if (bean == null) return;
        Log.e("code:",bean.code+"___");
        Bundle bundle = new Bundle();
        // Codes 100, 101, 130, 160, 161, 200, 220 and 240 all open the delivery notice screen with
        // the code attached. 140, 250, 251 and 260 open their screens without extras, and any
        // other code does nothing.
        switch (bean.code) {
            case 100:
            case 101:
            case 130:
                bundle.putInt("extra:order_message_type", bean.code);
                startIntent(CityMessageBoxDeliveryNoticeActivity.class, bundle);
                break;
            case 140:
                startIntent(CityMessageBoxBusinessReplyActivity.class);
                break;
            case 160:
            case 161:
                bundle.putInt("extra:order_message_type", bean.code);
                startIntent(CityMessageBoxDeliveryNoticeActivity.class, bundle);
                break;
            case 200:
            case 220:
            case 240:
                bundle.putInt("extra:order_message_type", bean.code);
                startIntent(CityMessageBoxDeliveryNoticeActivity.class, bundle);
                break;
            case 250:
            case 251:
                startIntent(CityMessageBoxBuyerAppraiseActivity.class);
                break;
            case 260:
                startIntent(CityMessageBoxRefundReasonActivity.class);
                break;
        }
    }

}
