/*
 * Stocks a warehouse either by creating a new item with its category, price, unit and quantity, or
 * by picking an existing item from the stock list. The category button opens a picker that fills
 * mType. save checks name, category and quantity, posts the new item and closes with RESULT_OK.
 * Picking an existing item relies on the stock list screen, launched with type "1" and request
 * code 2; its RESULT_OK only marks this screen RESULT_OK and leaves it open.
 */
package com.app.zsha.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.zsha.biz.CommonHttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.oa.bean.WareHouseTypeBean;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.Unit;

/**
 * 入库：新增货品（名称、分类、单价、单位、数量）入仓库 "extra:warehouse_id"，或选已有货品入库；
 * 有入库后 RESULT_OK 返回
 */
public class OAWarehouseStorageActivity extends BaseActivity {

    private EditText mNameEt, mPriceEt, mUnitEt, mNumEt;
    private Button mTypeBtn, mSaveBtn, mChooseBtn;
    /**
     * Category chosen through request code 1; it is null until then, which blocks save.
     */
    private WareHouseTypeBean mType;
    private String mWareHouseID;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        mNameEt = edit(layout, "货品名称", InputType.TYPE_CLASS_TEXT);
        mTypeBtn = new Button(this);
        mTypeBtn.setText("选择分类");
        layout.addView(mTypeBtn);
        mPriceEt = edit(layout, "单价", InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        mUnitEt = edit(layout, "单位", InputType.TYPE_CLASS_TEXT);
        mNumEt = edit(layout, "入库数量", InputType.TYPE_CLASS_NUMBER);
        mSaveBtn = new Button(this);
        mSaveBtn.setText("新增货品入库");
        mChooseBtn = new Button(this);
        mChooseBtn.setText("选择已有货品入库");
        layout.addView(mSaveBtn);
        layout.addView(mChooseBtn);
        setContentView(layout);
    }

    /**
     * Creates a hinted text field with the given input type and appends it to the layout in call
     * order.
     */
    private EditText edit(LinearLayout layout, String hint, int type) {
        EditText et = new EditText(this);
        et.setHint(hint);
        et.setInputType(type);
        layout.addView(et);
        return et;
    }

    @Override
    protected void findView() {
        setViewsOnClick(this, mTypeBtn, mSaveBtn, mChooseBtn);
    }

    @Override
    protected void initialize() {
        mWareHouseID = getIntent().getStringExtra("extra:warehouse_id");
    }

    @Override
    public void onClick(View v) {
        if (v == mTypeBtn) {
            startActivityForResult(new Intent(this, OAWareHouseGoodsCheckTypeActivity.class)
                    .putExtra("extra:warehouse_id", mWareHouseID), 1);
        } else if (v == mChooseBtn) {
            startActivityForResult(new Intent(this, OAWareHouseStockListActivity.class)
                    .putExtra("extra:warehouse_id", mWareHouseID).putExtra("extra:type_id", "1"), 2);
        } else {
            // The only other view given this listener is the save button.
            save();
        }
    }

    private void save() {
        String name = mNameEt.getText().toString().trim();
        String num = mNumEt.getText().toString().trim();
        // Price and unit are optional and are sent as typed, even when empty.
        if (TextUtils.isEmpty(name) || mType == null || TextUtils.isEmpty(num)) {
            ToastUtil.show(this, "请填写货品名称、分类与数量");
            return;
        }
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("depot_id", mWareHouseID);
            params.put("name", name);
            params.put("category_id", mType.getId());
            params.put("price", mPriceEt.getText().toString().trim());
            params.put("unit", mUnitEt.getText().toString().trim());
            params.put("num", num);
        } catch (JSONException e) {
        }
        new CommonHttpBiz<>(Object.class).onSuccess(o -> {
            ToastUtil.show(this, "入库成功");
            setResult(RESULT_OK);
            finish();
            return Unit.INSTANCE;
        }).onError((msg, code) -> {
            ToastUtil.show(this, msg);
            return Unit.INSTANCE;
        }).request(HttpConstants.OA_ADD_WAREHOUSE_GOODS, params, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any cancelled result is ignored for both request codes.
        if (resultCode != RESULT_OK) {
            return;
        }
        // Accepts the category only when the returned parcelable is a WareHouseTypeBean, and the
        // button then shows its name.
        if (requestCode == 1 && data != null && data.getParcelableExtra("extra:goods_type") instanceof WareHouseTypeBean) {
            mType = data.getParcelableExtra("extra:goods_type");
            mTypeBtn.setText(mType.getCategory_name());
        } else if (requestCode == 2) {
            // An existing item was stocked, so the caller is told to refresh, but this screen
            // stays open for further entries.
            setResult(RESULT_OK);
        }
    }
}
