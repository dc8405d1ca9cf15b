/*
 * Lists the user's private cameras and offers an add button. findView builds the title bar with a
 * right "添加" button and binds a CommunicationNearbyCameraAdapter to the list. initialize posts the
 * token with page 0 to the private camera list endpoint, then either replaces the adapter data
 * with the parsed NearbyCameraBean array or shows the error message. The right button opens
 * NewDevicesAddChoiceActivity and forwards extra:from_where.
 */
package com.app.zsha.mine.activity;

import android.content.Intent;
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
import com.app.zsha.adapter.CommunicationNearbyCameraAdapter;
import com.app.zsha.bean.NearbyCameraBean;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.Unit;

/**
 * The user's own cameras; a tap plays one, and new ones are added from here.
 */
public class MineCameraActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private CommunicationNearbyCameraAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.simple_list_activity);
    }

    @Override
    protected void findView() {
        new TitleBuilder(this).setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this).setTitleText("我的监控")
                .setRightText("添加").setRightOnClickListener(this).build();
        ListView listView = (ListView) findViewById(R.id.list_lv);
        // The adapter has to exist before initialize runs, because its success handler writes into
        // it.
        mAdapter = new CommunicationNearbyCameraAdapter(this);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    protected void initialize() {
        JSONObject json = new JSONObject();
        try {
            json.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            // Page 0 is requested once, and no further pages are loaded.
            json.put("page", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // onSuccessArray delivers the parsed list, which replaces the adapter's whole data set.
        new CommonHttpBiz<>(NearbyCameraBean.class).onSuccessArray(list -> {
            mAdapter.setDataSource(list);
            return Unit.INSTANCE;
        }).onError((msg, code) -> {
            ToastUtil.show(this, msg);
            return Unit.INSTANCE;
        }).request(HttpConstants.GET_CAMERA_PRIVATE_LIST, json, null);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_iv) {
            finish();
        } else if (v.getId() == R.id.tv_right) {
            String from = getIntent().getStringExtra("extra:from_where");
            // If no from_where extra was given, "1" is forwarded. The extra is read as a String,
            // so a caller that put an int extra also ends up sending "1".
            startActivity(new Intent(this, NewDevicesAddChoiceActivity.class).putExtra("extra:from_where", from == null ? "1" : from));
        }
    }
}
