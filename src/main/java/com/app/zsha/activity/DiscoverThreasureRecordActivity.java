/*
 * Loads the current user's treasure records into a list once, when the screen starts. findView
 * sets up the title bar and binds a ThreasurePackageRecordListAdapter to the list. initialize then
 * posts the user's token with page 0 to GET_DISCOVER_MY_GET_TREASURE. It hands the returned array
 * straight to that adapter, or shows the server's message as a toast. Only this first page is ever
 * requested here.
 */
package com.app.zsha.activity;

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
import com.app.zsha.adapter.ThreasurePackageRecordListAdapter;
import com.app.zsha.bean.DiscoverThreasureRecordBean;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.Unit;

/**
 * The treasures the user has dug up, with the amount each gave.
 */
public class DiscoverThreasureRecordActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Created in findView and filled by the request in initialize, so initialize relies on
     * findView having run first.
     */
    private ThreasurePackageRecordListAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.simple_list_activity);
    }

    @Override
    protected void findView() {
        new TitleBuilder(this).setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this).setTitleText("我的宝藏").build();
        ListView listView = (ListView) findViewById(R.id.list_lv);
        mAdapter = new ThreasurePackageRecordListAdapter(this);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    protected void initialize() {
        JSONObject json = new JSONObject();
        try {
            json.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            json.put("page", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The callbacks are Kotlin functions and must return Unit; onSuccessArray parses the reply
        // as a list of RpListBean, and a successful reply replaces the adapter's whole data
        // source.
        new CommonHttpBiz<>(DiscoverThreasureRecordBean.RpListBean.class).onSuccessArray(list -> {
            mAdapter.setDataSource(list);
            return Unit.INSTANCE;
        }).onError((msg, code) -> {
            ToastUtil.show(this, msg);
            return Unit.INSTANCE;
        }).request(HttpConstants.GET_DISCOVER_MY_GET_TREASURE, json, null);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * Only the title bar's back image, registered through setLeftOnClickListener(this), closes the
     * screen.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_iv) {
            finish();
        }
    }
}
