/*
 * Fetches one order using the id of the order passed in, shows its number, buyer, amount and
 * goods, and lets the seller mark it shipped. The server's order_state sets the title bar's right
 * text: "2" shows 发货 and any other value clears it. onClick ships only when that text reads 发货, so
 * the text is the one switch shared by the load callback and onClick. Shipping posts status "3",
 * sends broadcast 49, returns RESULT_OK and closes.
 */
package com.app.zsha.shop.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.zsha.R;
import com.app.zsha.biz.CommonHttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.utils.TitleBuilder;
import com.app.zsha.utils.ToastUtil;
import com.app.zsha.shop.bean.Goods;
import com.app.zsha.shop.bean.Order;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.Unit;

/**
 * A shop order ("extra:orderItem") seen by the seller: buyer, goods and amount; an undelivered order (state 2) can be shipped.
 */
public class MyShopOrderDetailActivity extends BaseActivity {

    private Order mOrder;
    /**
     * Kept as a field so the load callback can change the right text after the title has been
     * built.
     */
    private TitleBuilder mTitleBuilder;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.detail_text_activity);
    }

    @Override
    protected void findView() {
        mTitleBuilder = new TitleBuilder(this).setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this).setTitleText("订单详情");
        mTitleBuilder.build();
        findViewById(R.id.tv_right).setOnClickListener(this);
        // Read in findView so that mOrder is set before initialize puts its order_id into the
        // request.
        mOrder = getIntent().getParcelableExtra("extra:orderItem");
    }

    @Override
    protected void initialize() {
        JSONObject json = new JSONObject();
        try {
            json.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            json.put("order_id", mOrder.order_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new CommonHttpBiz<>(Order.class).onSuccess(bean -> {
            setText(R.id.title_tv, bean.order_sn);
            // The buyer name and the amount share one line, separated by two spaces, with ¥ before
            // the amount.
            setText(R.id.sub_tv, bean.buyer_name + "  ¥" + bean.order_amount);
            StringBuilder goods = new StringBuilder();
            // A null goods list leaves the content text empty.
            if (bean.goods != null) {
                for (Goods item : bean.goods) {
                    // One line per goods item; for example, name Tea with num 2 becomes "Tea x2"
                    // followed by a newline.
                    goods.append(item.goods_name).append(" x").append(item.goods_num).append("\n");
                }
            }
            setText(R.id.content_tv, goods.toString());
            // Set on every successful load, so a state other than "2" clears any earlier ship
            // text.
            mTitleBuilder.setRightText("2".equals(bean.order_state) ? "发货" : "");
            return Unit.INSTANCE;
        }).onError((msg, code) -> {
            ToastUtil.show(this, msg);
            return Unit.INSTANCE;
        }).request(HttpConstants.GET_ORDER_DETAIL, json, null);
    }

    private void setText(int id, String text) {
        ((TextView) findViewById(id)).setText(text);
    }

    private void ship() {
        JSONObject json = new JSONObject();
        try {
            json.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            json.put("order_id", mOrder.order_id);
            // The new status is sent as the string "3" to the order-status update endpoint.
            json.put("status", "3");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new CommonHttpBiz<>(Object.class).onSuccess(o -> {
            ToastUtil.show(this, "已发货");
            // The broadcast is sent before setResult and finish.
            sendBroadcast(49);
            setResult(RESULT_OK);
            finish();
            return Unit.INSTANCE;
        }).onError((msg, code) -> {
            ToastUtil.show(this, msg);
            return Unit.INSTANCE;
        }).request(HttpConstants.MY_SHOP_UPDATE_ORDER_STATUS, json, null);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_iv) {
            finish();
        } else if (v.getId() == R.id.tv_right && "发货".contentEquals(((TextView) v).getText())) {
            ship();
        }
    }
}
