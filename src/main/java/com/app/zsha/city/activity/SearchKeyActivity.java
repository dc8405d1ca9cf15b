/*
 * A keyword search screen. Tapping the search button sends the trimmed keyword in a nearby-list
 * request. Each success replaces the adapter's rows, and a failure shows the error as a toast.
 * Tapping a row opens the company detail screen with that row's bean. The request object is built
 * in initialize, so clicks depend on that having run first.
 */
package com.app.zsha.city.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.app.library.activity.BaseActivity;
import com.app.zsha.R;
import com.app.zsha.bean.NearbyCompanyBean;
import com.app.zsha.biz.NearbyCompanyListBiz;
import com.app.zsha.adapter.CommunicationNearbyCompanyAdapter;
import com.app.zsha.utils.TitleBuilder;
import com.app.zsha.utils.ToastUtil;

import java.util.List;

/**
 * Searches nearby shops and companies by keyword; a result opens its home page.
 */
public class SearchKeyActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private EditText mKeywordEt;
    private CommunicationNearbyCompanyAdapter mAdapter;
    /**
     * Created in initialize with callbacks that write into mAdapter, so the adapter from findView
     * must already exist.
     */
    private NearbyCompanyListBiz mBiz;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.search_key_activity);
    }

    @Override
    protected void findView() {
        new TitleBuilder(this).setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this).setTitleText("搜索").build();
        mKeywordEt = (EditText) findViewById(R.id.keyword_et);
        findViewById(R.id.search_tv).setOnClickListener(this);
        ListView listView = (ListView) findViewById(R.id.result_lv);
        mAdapter = new CommunicationNearbyCompanyAdapter(this);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    protected void initialize() {
        mBiz = new NearbyCompanyListBiz(new NearbyCompanyListBiz.onNearbyPersonCallBackr() {
            @Override
            public void onNearbyListSuccess(List<NearbyCompanyBean> list) {
                // Replaces rather than appends, so results of an earlier search disappear, and an
                // empty list clears the screen.
                mAdapter.setDataSource(list);
            }

            @Override
            public void onNearbyListFail(String error, int errno) {
                ToastUtil.show(SearchKeyActivity.this, error);
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Passes the adapter's bean itself, taken at the tapped position.
        CityCompanyDetailActivity.launch(this, mAdapter.getItem(position));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_iv) {
            finish();
        } else if (v.getId() == R.id.search_tv) {
            // Every tap sends the same fixed paging and sort arguments, with only the keyword
            // changing; an empty keyword is sent as is, with no check.
            mBiz.request(0, 20, 5000, "distance", mKeywordEt.getText().toString().trim(), "", "");
        }
    }
}
