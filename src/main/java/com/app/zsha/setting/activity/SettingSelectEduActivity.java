/*
 * Shows a list of education options loaded from the server and returns the tapped one to the
 * caller. `initialize` binds an adapter, requests the list, and fills both the adapter and a local
 * copy. A tap puts the item's name into the "extra:choose_edu" extra and finishes with RESULT_OK.
 */
package com.app.zsha.setting.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.adapter.RongPersonSettingCompalinAdapter;
import com.app.zsha.bean.Compalin;
import com.app.zsha.city.bean.ComplainBean;
import com.app.zsha.setting.biz.SettingGetEduDetailBiz;

import java.util.ArrayList;
import java.util.List;

public class SettingSelectEduActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private ListView mListView;
    private RongPersonSettingCompalinAdapter mAdapter;
    private List<Compalin> mCompalins;
    private Compalin mCompalin;
    private ComplainBean mComplainBean;
    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.setting_select_edu_activity);
    }

    @Override
    protected void findView() {
        mListView = (ListView) findViewById(R.id.lv_react);
        mListView.setOnItemClickListener(this);
    }

    @Override
    protected void initialize() {
        mAdapter = new RongPersonSettingCompalinAdapter(this);
        mListView.setAdapter(mAdapter);
        mCompalins = new ArrayList<>();
        SettingGetEduDetailBiz settingGetReportDetail = new SettingGetEduDetailBiz(new SettingGetEduDetailBiz.GetEduListener() {
            @Override
            public void onSuccess(List<Compalin> compalins) {
                // A null result keeps the old local copy but is still passed to the adapter.
                if (compalins != null) {
                    mCompalins.clear();
                    mCompalins.addAll(compalins);
                }
                mAdapter.setDataSource(compalins);

            }

            @Override
            public void onFail(String message, int code) {
                ToastUtil.show(SettingSelectEduActivity.this, message);
            }
        });
        settingGetReportDetail.request();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped item is read from the adapter through `getItemAtPosition`, not from
        // `mCompalins`.
        mCompalin = (Compalin) parent.getItemAtPosition(position);
        Intent intent = new Intent();
        intent.putExtra("extra:choose_edu", mCompalin.name);
        setResult(RESULT_OK, intent);
        finish();
    }


}
