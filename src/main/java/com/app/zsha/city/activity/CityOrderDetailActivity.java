/*
 * Starts from the CityOrderBean in the intent, then loads the full Order by its order_id and shows
 * the store, number, amount and goods. The loaded order also back-fills mOrder, which is the
 * object handed to the pay screen. Refund and review receive only the order id.
 */
package com.app.zsha.city.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.zsha.R;
import com.app.zsha.adapter.MyShopOnOfferGoodsAdapter;
import com.app.zsha.biz.CommonHttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.city.bean.CityOrderBean;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.shop.bean.Order;
import com.app.zsha.utils.TitleBuilder;
import com.app.zsha.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.Unit;

/**
 * A buyer's city order ("extra:orderItem"): its goods and amounts, and from here paying it,
 * asking for a refund or reviewing it.
 */
public class CityOrderDetailActivity extends BaseActivity {

    /**
     * Shared between the load callback and onClick. It must arrive under extra:orderItem, because
     * initialize reads order_id from it right away.
     */
    private CityOrderBean mOrder;
    private MyShopOnOfferGoodsAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.city_order_detail_activity);
    }

    @Override
    protected void findView() {
        new TitleBuilder(this).setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this).setTitleText("订单详情").build();
        mAdapter = new MyShopOnOfferGoodsAdapter(this);
        ((ListView) findViewById(R.id.goods_lv)).setAdapter(mAdapter);
        // The pay, refund and evaluate buttons all go to onClick through the inherited
        // setViewsOnClick.
        setViewsOnClick(this, findViewById(R.id.pay_tv), findViewById(R.id.refund_tv), findViewById(R.id.evaluate_tv));
    }

    @Override
    protected void initialize() {
        mOrder = getIntent().getParcelableExtra("extra:orderItem");
        JSONObject json = new JSONObject();
        try {
            json.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            json.put("order_id", mOrder.order_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new CommonHttpBiz<>(Order.class).onSuccess(order -> {
            ((TextView) findViewById(R.id.store_tv)).setText(order.store_name);
            ((TextView) findViewById(R.id.sn_tv)).setText(order.order_sn);
            ((TextView) findViewById(R.id.amount_tv)).setText(order.order_amount);
            mAdapter.setDataSource(order.goods);
            // Missing goods are taken from the reply. When pay_id is null, the pay id, store and
            // total are filled together, with total_pay_amount taken from order_amount. A bean
            // that already has a pay_id keeps its own values.
            if (mOrder.goods == null) {
                mOrder.goods = order.goods;
            }
            if (mOrder.pay_id == null) {
                mOrder.pay_id = order.pay_id;
                mOrder.total_pay_amount = order.order_amount;
                mOrder.store_id = order.store_id;
                mOrder.store_name = order.store_name;
            }
            return Unit.INSTANCE;
        }).onError((msg, code) -> {
            ToastUtil.show(this, msg);
            return Unit.INSTANCE;
        }).request(HttpConstants.GET_CITY_ORDER_DETAIL, json, null);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.left_iv) {
            finish();
        } else if (id == R.id.pay_tv) {
            // A tap before the load finishes passes mOrder without the back-filled fields.
            startActivity(new Intent(this, CityServicePayActivity.class)
                    .putExtra("extra:city_immediate_payment_order_info", mOrder));
        } else if (id == R.id.refund_tv) {
            // Refund and review need only the id, passed under extra:orderId.
            startActivity(new Intent(this, CityApplyRefundActivity.class).putExtra("extra:orderId", mOrder.order_id));
        } else if (id == R.id.evaluate_tv) {
            startActivity(new Intent(this, CityAddEvaluationActivity.class).putExtra("extra:orderId", mOrder.order_id));
        }
    }
}
