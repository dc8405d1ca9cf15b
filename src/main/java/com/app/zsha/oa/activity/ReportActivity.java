/*
 * Lists the reports the current user has received, opens one by id on tap, and offers a button to
 * a separate search screen. initialize sends one request through OAReportListBiz with this
 * activity as the callback. onSuccess replaces mList and hands it to the adapter, and onItemClick
 * reads the same mList by position to get the id.
 */
package com.app.zsha.oa.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.oa.adapter.OAReciveReportAdapter;
import com.app.zsha.oa.bean.OAReportListBean;
import com.app.zsha.oa.biz.OAReportListBiz;
import com.app.zsha.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 汇报：我收到的汇报列表，点开看详情；可搜索
 */
public class ReportActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
        OAReportListBiz.OnCallbackListener {

    private OAReciveReportAdapter mAdapter;
    private final List<OAReportListBean.Data> mList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_report);
    }

    @Override
    protected void findView() {
        ListView listView = (ListView) findViewById(R.id.list_view);
        mAdapter = new OAReciveReportAdapter(this);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(this);
        findViewById(R.id.search_tv).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        new TitleBuilder(this).setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this)
                .setTitleText("汇报").build();
        // The result arrives in onSuccess or onFailure below, because this activity is the
        // callback.
        new OAReportListBiz(this).requestSearch(null, "", "", "1");
    }

    @Override
    public void onSuccess(OAReportListBean bean) {
        // Clearing before adding means a null bean or null data empties the list instead of
        // keeping old rows.
        mList.clear();
        if (bean != null && bean.data != null) {
            mList.addAll(bean.data);
        }
        // onItemClick indexes mList, so mList must hold exactly the rows the adapter shows.
        mAdapter.setDataSource(mList);
    }

    @Override
    public void onFailure(String message, int code) {
        ToastUtil.show(this, message);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        // The detail screen receives only the report id, under extra:id.
        bundle.putString("extra:id", mList.get(position).id);
        startIntent(OAReportDetailsActivity.class, bundle);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_iv) {
            finish();
        } else if (v.getId() == R.id.search_tv) {
            startIntent(OAReportSearchListActivity.class);
        }
    }
}
