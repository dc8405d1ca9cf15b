/*
 * Shows one warehouse item's name, category, stock with unit and price, and opens its stock and
 * change logs. The stock button appears only for type "1" or "2" and opens the stock-in/out screen
 * for a result. When that screen returns RESULT_OK, this screen sets RESULT_OK itself and reloads
 * the details, so both the shown stock and the caller see the change.
 */
package com.app.zsha.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.zsha.biz.CommonHttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.oa.bean.OAWareHouseGoodsDetailBean;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.Unit;

/**
 * 仓库货品 "extra:id" 的详情，可看库存记录与修改记录；"extra:type_id" 为 "1"（选择入库）或 "2"（选择出库）时
 * 可入库或出库，库存变动后 RESULT_OK 返回
 */
public class OAWarehouseGoodsDetailActivity extends BaseActivity {

    private TextView mInfoTv;
    private Button mStockBtn, mStockLogBtn, mChangeLogBtn;
    private String mGoodsID;
    /**
     * Type extra from the caller, passed on as extra:from_where to the stock screen.
     */
    private String mType;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        mInfoTv = new TextView(this);
        mStockBtn = new Button(this);
        mStockLogBtn = new Button(this);
        mStockLogBtn.setText("库存记录");
        mChangeLogBtn = new Button(this);
        mChangeLogBtn.setText("修改记录");
        layout.addView(mInfoTv);
        layout.addView(mStockBtn);
        layout.addView(mStockLogBtn);
        layout.addView(mChangeLogBtn);
        setContentView(layout);
    }

    @Override
    protected void findView() {
        setViewsOnClick(this, mStockBtn, mStockLogBtn, mChangeLogBtn);
    }

    @Override
    protected void initialize() {
        mGoodsID = getIntent().getStringExtra("extra:id");
        mType = getIntent().getStringExtra("extra:type_id");
        if ("1".equals(mType) || "2".equals(mType)) {
            mStockBtn.setText("1".equals(mType) ? "入库" : "出库");
        } else {
            // Any other type, including a missing extra, hides the stock button.
            mStockBtn.setVisibility(View.GONE);
        }
        load();
    }

    private void load() {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("id", mGoodsID);
        } catch (JSONException e) {
        }
        new CommonHttpBiz<>(OAWareHouseGoodsDetailBean.class).onSuccess(bean -> {
            // A null unit is shown as nothing rather than the text "null".
            mInfoTv.setText(bean.getName() + "\n分类：" + bean.getCategory_name() + "\n库存：" + bean.getStock()
                    + (bean.getUnit() == null ? "" : bean.getUnit()) + "\n单价：￥" + bean.getPrice());
            return Unit.INSTANCE;
        }).onError((msg, code) -> {
            ToastUtil.show(this, msg);
            return Unit.INSTANCE;
        }).request(HttpConstants.OA_GET_WAREHOUSE_GOODS_DETAIL, params, null);
    }

    @Override
    public void onClick(View v) {
        // All three targets receive the item id under extra:id.
        Intent intent = new Intent();
        intent.putExtra("extra:id", mGoodsID);
        if (v == mStockBtn) {
            intent.setClass(this, OAWareHouseAddOrDeleteGoodsActivity.class);
            intent.putExtra("extra:from_where", mType);
            // Request code 256 is matched in onActivityResult to reload after a stock change.
            startActivityForResult(intent, 256);
            return;
        }
        // The remaining buttons open the stock log or the change log, and neither waits for a
        // result.
        intent.setClass(this, v == mStockLogBtn ? OAWareHouseStockLogList.class : OAWareHouseChangeLogListActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 256 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            load();
        }
    }
}
