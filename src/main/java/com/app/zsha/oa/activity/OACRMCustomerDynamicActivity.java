/*
 * Fetches a customer's activity log and shows each entry's text in a bare ListView built in code.
 * initialize posts the token and the customer id from extra:user_id, then fills the list from the
 * content field of each returned map, or shows the error message as a toast.
 */
package com.app.zsha.oa.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.zsha.biz.CommonHttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

/**
 * 客户 "extra:user_id" 的动态（操作记录）
 */
public class OACRMCustomerDynamicActivity extends BaseActivity {

    private ListView mListView;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        mListView = new ListView(this);
        setContentView(mListView);
    }

    @Override
    protected void findView() {
    }

    @Override
    protected void initialize() {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("id", getIntent().getStringExtra("extra:user_id"));
        } catch (JSONException e) {
        }
        new CommonHttpBiz<>(Map.class).onSuccessArray(list -> {
            List<String> rows = new ArrayList<>();
            for (Map log : list) {
                // String.valueOf turns a missing content key into the text "null" rather than
                // throwing.
                rows.add(String.valueOf(log.get("content")));
            }
            // Each success sets a new adapter, which replaces any earlier rows.
            mListView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
            return Unit.INSTANCE;
        }).onError((msg, code) -> {
            ToastUtil.show(this, msg);
            return Unit.INSTANCE;
        }).request(HttpConstants.OA_CRM_GET_CUSTOMER_DYNAMIC, params, null);
    }
}
