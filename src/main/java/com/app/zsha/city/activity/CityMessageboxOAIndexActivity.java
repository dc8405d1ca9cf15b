/*
 * Lists the companies in the OA message box, leaving out those whose store_type is "3" or "4", and
 * opens a company's OA messages on tap. initialize builds MessageBoxOaCompanyListBiz and asks for
 * page 1. Pull-to-refresh and each return through onRestart clear mCompanysList and ask for page 1
 * again. The success callback filters the reply, appends it, and shows the empty layout whenever
 * the adapter holds nothing.
 */
package com.app.zsha.city.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.zsha.R;
import com.app.zsha.bean.MsgBoxCompany;
import com.app.zsha.city.adapter.CityMessageBoxOaIndexAdapter;
import com.app.zsha.city.biz.MessageBoxOaCompanyListBiz;

import java.util.ArrayList;
import java.util.List;

public class CityMessageboxOAIndexActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ListView>,
        AdapterView.OnItemClickListener, PullToRefreshBase.OnLastItemVisibleListener {

    private PullToRefreshListView mPullToRefreshListView;
    private CityMessageBoxOaIndexAdapter mAdapter;
    private MessageBoxOaCompanyListBiz mBiz;
    private View emptyLay;
    /**
     * Reset to 1 before every request in this class and raised after each non-empty reply.
     */
    private int mPageNum = 1;
    /**
     * Keeps only companies that passed the store_type filter; rows are drawn from this list.
     */
    private List<MsgBoxCompany> mCompanysList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState, String savedInstanceStateName) {
        setContentView(R.layout.activity_city_messagebox_oaindex);
    }

    @Override
    protected void findView() {
        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.oa_msg_lv);
        mAdapter = new CityMessageBoxOaIndexAdapter(this);
        mPullToRefreshListView.setAdapter(mAdapter);
        mPullToRefreshListView.setOnRefreshListener(this);
        mPullToRefreshListView.setOnItemClickListener(this);
        mPullToRefreshListView.setOnLastItemVisibleListener(this);
        emptyLay = findViewById(R.id.emptyLay);
    }

    @Override
    protected void initialize() {
        mBiz = new MessageBoxOaCompanyListBiz(new MessageBoxOaCompanyListBiz.GeOrderMessageListListener() {
            @Override
            public void onSuccess(List<MsgBoxCompany> companyList) {
                mPullToRefreshListView.onRefreshComplete();
                if (!CollectionUtil.isEmpty(companyList)) {
                    mPageNum++;
                    // Filtering happens item by item, so a non-empty reply can add nothing. For
                    // example, three companies all with store_type "3" still raise mPageNum, but
                    // they leave the list empty and the empty layout shown.
                    for (MsgBoxCompany company : companyList){
                        // equals is called on store_type, so each company in a reply is expected
                        // to carry a non-null store_type.
                        if (!company.store_type.equals("3") && !company.store_type.equals("4")){
                            mCompanysList.add(company);
                        }
                    }
                    mAdapter.setDataSource(mCompanysList);
                }else{
                    // The adapter is given the list even on an empty reply, so a refresh that
                    // found nothing also clears the old rows.
                    mAdapter.setDataSource(mCompanysList);
                    ToastUtil.show(CityMessageboxOAIndexActivity.this,"暂无更多");
                }
                // Visibility is decided from the adapter's data after every success, which covers
                // both empty replies and fully filtered ones.
                if (!CollectionUtil.isEmpty(mAdapter.getDataSource())) {
                    findViewById(R.id.emptyLay).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.emptyLay).setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFail(String msg, int code) {
                mPullToRefreshListView.onRefreshComplete();
                // On failure the list is left as it was and the server message is shown.
                ToastUtil.show(CityMessageboxOAIndexActivity.this,msg);
            }
        });
        mBiz.request(mPageNum);
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        // Clearing before the request makes the reply replace the list instead of extending it.
        mCompanysList.clear();
        mPageNum = 1;
        mBiz.request(mPageNum);
    }

    @Override
    public void onLastItemVisible() {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // getItemAtPosition resolves the row through the ListView itself, so no manual position
        // offset is applied here.
        MsgBoxCompany msgBoxCompany = (MsgBoxCompany) parent.getItemAtPosition(position);
        Intent intent = new Intent(this, CityMessageBoxOAMessageActivity.class);
        // Only the company id and the store name are passed on as extras.
        intent.putExtra("extra:company_id",msgBoxCompany.company_id);
        intent.putExtra("extra:name",msgBoxCompany.store_name);
        startActivity(intent);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads from page 1 each time the stopped activity comes back to the foreground, for
        // example after returning from a company's message screen.
        mCompanysList.clear();
        mPageNum = 1;
        mBiz.request(mPageNum);
    }
}
