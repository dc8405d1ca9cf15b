/*
 * Shows a pull-to-refresh list of order notices whose kind is an integer type taken from the
 * launching intent's extras. That type sets the title, the adapter's mode, which
 * MessageBoxDeliveryNoticeBiz call loads the rows, and which order-detail screen a tapped row
 * opens. The biz reports through a listener that ends the refresh indicator and, when rows arrive,
 * replaces the whole list in the adapter. Loading runs once from initialize and again on each
 * pull-down. There is no paging, because reaching the last row does nothing.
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
import com.app.zsha.city.adapter.CityMessageBoxDeliveryNoticeAdpter;
import com.app.zsha.city.bean.CityOrderBean;
import com.app.zsha.city.bean.MessageBoxDeliveryNoticeBean;
import com.app.zsha.city.biz.MessageBoxDeliveryNoticeBiz;
import com.app.zsha.shop.activity.MyShopOrderDetailActivity;
import com.app.zsha.shop.bean.Order;

import java.util.ArrayList;
import java.util.List;

public class CityMessageBoxDeliveryNoticeActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ListView>, AdapterView.OnItemClickListener, PullToRefreshBase.OnLastItemVisibleListener {

    private PullToRefreshListView mListView;
    private List<MessageBoxDeliveryNoticeBean> mDeliveryList = new ArrayList<>();
    private CityMessageBoxDeliveryNoticeAdpter mAdapter;
    private MessageBoxDeliveryNoticeBiz mBiz;
    /**
     * Notice type read from the intent. It stays 0 when there are no extras, and 0 gets the
     * generic title, no request and no click navigation.
     */
    private int mType = 0;
    private TextView mTitleTv;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.city_message_box_delivery_notice_activity);
    }

    @Override
    protected void findView() {
        mListView = (PullToRefreshListView) findViewById(R.id.message_lv);
        mListView.setOnRefreshListener(this);
        mListView.setOnLastItemVisibleListener(this);
        mListView.setOnItemClickListener(this);
        mTitleTv = (TextView) findViewById(R.id.titleTv);
    }

    @Override
    protected void initialize() {
        // This uses mListView, so findView must already have run.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mType = bundle.getInt("extra:order_message_type", 0);
        }
        mAdapter = new CityMessageBoxDeliveryNoticeAdpter(this, mType);
        mListView.setAdapter(mAdapter);
        mListView.setOnRefreshListener(this);
        mListView.setOnItemClickListener(this);
        mBiz = new MessageBoxDeliveryNoticeBiz(new MessageBoxDeliveryNoticeBiz.GetDeliveryNoticeListener() {
            @Override
            public void onSuccess(List<MessageBoxDeliveryNoticeBean> list) {
                mListView.onRefreshComplete();
                // An empty result keeps the rows already on screen instead of clearing them.
                if (!CollectionUtil.isEmpty(list)) {
                    mDeliveryList.clear();
                    mDeliveryList.addAll(list);
                    mAdapter.setDataSource(mDeliveryList);
                }
            }

            @Override
            public void onFail(String error, int errorCode) {
                mListView.onRefreshComplete();
                ToastUtil.show(CityMessageBoxDeliveryNoticeActivity.this, error);
            }
        });
        settingTitle();
        request();
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        request();
    }

    /**
     * Only types 130, 240, 160 and 161 have a loader. Any other type, such as 100 or 220, falls to
     * the default branch, which only dismisses the pull-down indicator and loads no data.
     */
    private void request() {
        switch (mType) {
            case 130:
                mBiz.deliveryNotice();
                break;
            case 240:
                mBiz.confirmMessage();
                break;
            case 160:
            case 161:
                mBiz.refundNotice();
                break;
            default:
                mListView.onRefreshComplete();
                break;
        }
    }

    @Override
    public void onLastItemVisible() {

    }

    /**
     * Types share titles in groups. For example, 100, 101 and 200 all show the order-cancellation
     * title. A type not listed keeps the generic notice title.
     */
    private void settingTitle() {
        String title = "通知";
        switch (mType) {
            case 100:
            case 101:
            case 200:
                title = "订单取消通知";
                break;
            case 130:
                title = "发货通知";
                break;
            case 220:
            case 240:
                title = "确认收货通知";
                break;
            case 160:
            case 161:
                title = "退款通知";
                break;
        }
        mTitleTv.setText(title);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The bean is read through the AdapterView itself rather than by indexing mDeliveryList
        // with the position.
        MessageBoxDeliveryNoticeBean bean = (MessageBoxDeliveryNoticeBean) adapterView.getItemAtPosition(i);
        // Types 100 to 161 open CityOrderDetailActivity and types 200 to 240 open the shop's
        // MyShopOrderDetailActivity. Each gets a new order object whose only field set is the id,
        // turned into a string by concatenation. Both use the same extra key. A type in neither
        // group ignores the tap.
        switch (mType) {
            case 100:
            case 101:
            case 130:
            case 160:
            case 161:
                CityOrderBean orderBean = new CityOrderBean();
                orderBean.order_id = "" + bean.order_id;
                Intent intent = new Intent();
                intent.setClass(this, CityOrderDetailActivity.class);
                intent.putExtra("extra:orderItem", orderBean);
                startActivity(intent);
                break;
            case 200:
            case 220:
            case 240:
                Order order = new Order();
                order.order_id = "" + bean.order_id;
                Intent intent1 = new Intent();
                intent1.setClass(this, MyShopOrderDetailActivity.class);
                intent1.putExtra("extra:orderItem", order);
                startActivity(intent1);
                break;
        }
    }
}
