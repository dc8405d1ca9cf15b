/*
 * Shows the current company's permission change records. One request is built from the stored
 * login token and company id, asking for page 1 with a page size of 20, and the returned array
 * replaces the adapter's data. Records beyond the first 20 are never requested, and tapping a row
 * does nothing. The title's back arrow closes the screen.
 */
package com.app.zsha.oa.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.app.library.activity.BaseActivity;
import com.app.zsha.R;
import com.app.zsha.biz.CommonHttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.utils.TitleBuilder;
import com.app.zsha.utils.ToastUtil;
import com.app.zsha.city.adapter.CityMessageBoxPermissionsChangeAdpter;
import com.app.zsha.oa.bean.OAPermissionDynamicBean;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.Unit;

/**
 * The permission changes of the current company.
 */
public class OAPermissionDynamicActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private CityMessageBoxPermissionsChangeAdpter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.simple_list_activity);
    }

    @Override
    protected void findView() {
        new TitleBuilder(this).setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this).setTitleText("权限变动").build();
        ListView listView = (ListView) findViewById(R.id.list_lv);
        mAdapter = new CityMessageBoxPermissionsChangeAdpter(this);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    protected void initialize() {
        JSONObject json = new JSONObject();
        try {
            json.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            json.put("company_id", DaoSharedPreferences.getInstance().getCompanyId());
            // The page size is sent as the string "20" while the page is sent as the number 1.
            json.put("pagesize", "20");
            json.put("page", 1);
        } catch (JSONException e) {
            // If building the JSON fails, the error is only logged and the request is sent with
            // the fields added so far.
            e.printStackTrace();
        }
        new CommonHttpBiz<>(OAPermissionDynamicBean.class).onSuccessArray(list -> {
            // Each successful response replaces the list shown; an error leaves it as it was and
            // shows the message.
            mAdapter.setDataSource(list);
            return Unit.INSTANCE;
        }).onError((msg, code) -> {
            ToastUtil.show(this, msg);
            return Unit.INSTANCE;
        }).requestOA(HttpConstants.OA_PERMISSION_DYNAMIC, json, null);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_iv) {
            finish();
        }
    }
}
