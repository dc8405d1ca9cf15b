/*
 * Adds a goods category to a warehouse or renames an existing one, on a screen built in code from
 * one text field and a save button. The save click trims the name and rejects empty text or any
 * exact match among the passed categories. It then calls WareHouseEditGoodsTypeBiz in edit mode or
 * posts a new category otherwise. Both success paths go through done.
 */
package com.app.zsha.oa.activity;

import android.os.Bundle;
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
import com.app.zsha.oa.biz.WareHouseEditGoodsTypeBiz;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import kotlin.Unit;

/**
 * 新增或编辑（"extra:is_edit"，分类 "extra:id"/"extra:name"）仓库 "extra:warehouse_id" 的货品分类；
 * "extra:list" 为已有分类，重名不提交。成功后 RESULT_OK 返回
 */
public class OAWareHouseAddGoodsCheckTypeActivity extends BaseActivity {

    private EditText mNameEt;
    private Button mSaveBtn;
    private String mWareHouseID;
    private boolean mIsEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        // Builds the layout in code, so findView only has to wire the button.
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        mNameEt = new EditText(this);
        mNameEt.setHint("请输入分类名称");
        mSaveBtn = new Button(this);
        mSaveBtn.setText("保存");
        layout.addView(mNameEt);
        layout.addView(mSaveBtn);
        setContentView(layout);
    }

    @Override
    protected void findView() {
        mSaveBtn.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        mWareHouseID = getIntent().getStringExtra("extra:warehouse_id");
        mIsEdit = getIntent().getBooleanExtra("extra:is_edit", false);
        if (mIsEdit) {
            // In edit mode the field starts with the current name; the category id is read from
            // the intent later, at save time.
            mNameEt.setText(getIntent().getStringExtra("extra:name"));
        }
    }

    @Override
    public void onClick(View v) {
        // Every click handled here comes from the save button, the only view given this listener.
        String name = mNameEt.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.show(this, "请输入分类名称");
            return;
        }
        ArrayList<WareHouseTypeBean> list = getIntent().getParcelableArrayListExtra("extra:list");
        if (list != null) {
            for (WareHouseTypeBean bean : list) {
                // Matching is exact and case-sensitive on the trimmed name against every passed
                // category, including in edit mode.
                if (name.equals(bean.getCategory_name())) {
                    ToastUtil.show(this, "该分类已存在");
                    return;
                }
            }
        }
        if (mIsEdit) {
            new WareHouseEditGoodsTypeBiz(new WareHouseEditGoodsTypeBiz.OnListener() {
                @Override
                public void onSuccess(String result) {
                    done();
                }

                @Override
                public void onFail(String error, int code) {
                    ToastUtil.show(OAWareHouseAddGoodsCheckTypeActivity.this, error);
                }
            }).request(mWareHouseID, getIntent().getStringExtra("extra:id"), name);
            // The edit request sends the warehouse id, the category id and the new name, and this
            // return skips the add path below.
            return;
        }
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("depot_id", mWareHouseID);
            // Adds send the stored token, the warehouse as depot_id and the category name.
            params.put("category_name", name);
        } catch (JSONException e) {
        }
        new CommonHttpBiz<>(Object.class).onSuccess(o -> {
            done();
            return Unit.INSTANCE;
        }).onError((msg, code) -> {
            ToastUtil.show(this, msg);
            return Unit.INSTANCE;
        }).request(HttpConstants.OA_ADD_WAREHOUSE_GOODS_TYPE, params, null);
    }

    private void done() {
        // Sets RESULT_OK before finishing so the caller can reload its category list.
        setResult(RESULT_OK);
        finish();
    }
}
