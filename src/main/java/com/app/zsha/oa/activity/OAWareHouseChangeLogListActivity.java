/*
 * Shows a goods item's change log as a paged list: pulling down reloads from page 1, and pulling
 * up appends the next page. The goods id comes from the launching intent. initialize wires the
 * adapter and the loader callback, then loads page 1. mCurrentPage is shared by both pull handlers
 * and the success callback. It is reset to 1 before a fresh load and advanced only after a
 * non-empty page arrives, so a failed or empty page is asked for again with the same number.
 */
package com.app.zsha.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.zsha.R;
import com.app.zsha.oa.adapter.OAWarehouseChangeAdapter;
import com.app.zsha.oa.bean.OAWareHouseGoodsDetailBean;
import com.app.zsha.oa.biz.GetWareHouseChangeLogListBiz;
import com.app.zsha.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

public class OAWareHouseChangeLogListActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

    private PullToRefreshListView mListView;
    private OAWarehouseChangeAdapter mAdapter;
    private GetWareHouseChangeLogListBiz mGetWareHouseChangeLogListBiz;
    private String mGoodsID;
    /**
     * Next page to request; 1 means the next non-empty reply replaces the shown rows.
     */
    private int mCurrentPage;
    /**
     * Holds every page loaded so far; it is cleared only when page 1 comes back with rows.
     */
    private ArrayList<OAWareHouseGoodsDetailBean.ChangeLogListBean> mList = new ArrayList<>();
    /**
     * Fixed page size sent with every request.
     */
    private int mPageSize = 50;
    @Override
    protected void onCreate(Bundle savedInstanceState, String layout) {
        setContentView(R.layout.activity_oa_warehouse_change_log_list);
        TitleBuilder titler = new TitleBuilder(this);
        titler.setTitleText("修改记录").setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this).build();
    }

    @Override
    protected void findView() {
        mListView = findViewById(R.id.listview);
        mListView.setOnItemClickListener(this);
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                mCurrentPage = 1;
                mGetWareHouseChangeLogListBiz.request(mGoodsID,mCurrentPage,mPageSize);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Asks for whatever page the last successful load moved to. For example, after
                // pages 1 and 2 have loaded, mCurrentPage is 3.
                mGetWareHouseChangeLogListBiz.request(mGoodsID,mCurrentPage,mPageSize);
            }
        });
    }

    @Override
    protected void initialize() {
        mGoodsID =  getIntent().getStringExtra("extra:id");
        mAdapter = new OAWarehouseChangeAdapter(this);
        mListView.setAdapter(mAdapter);
        mGetWareHouseChangeLogListBiz = new GetWareHouseChangeLogListBiz(new GetWareHouseChangeLogListBiz.OnListener() {
            @Override
            public void onSuccess(List<OAWareHouseGoodsDetailBean.ChangeLogListBean> list){
                //设置列表数据
                mListView.onRefreshComplete();
                if(list !=null && list.size()>0){
                    // A non-empty first page replaces earlier rows instead of appending to them,
                    // so a pull-down that returns 50 rows shows exactly those 50.
                    if(mCurrentPage == 1 && mList !=null && mList.size()>0){
                        mList.clear();
                    }
                    mListView.setVisibility(View.VISIBLE);
                    mList.addAll(list);
                    mCurrentPage++;
                }else{
                    // An empty first page hides the whole list view without clearing mList; an
                    // empty later page only shows a toast and leaves the rows as they are.
                    if(mCurrentPage == 1){
                        mListView.setVisibility(View.GONE);
                    }else{
                        ToastUtil.show(OAWareHouseChangeLogListActivity.this,"暂无更多数据");
                    }
                }
                // After every successful reply, empty or not, the adapter is given the full
                // accumulated list.
                mAdapter.setDataSource(mList);
            }
            @Override
            public void onFail(String error,int errno) {
                mListView.onRefreshComplete();
                ToastUtil.show(OAWareHouseChangeLogListActivity.this,error);
            }

        });
        refreshGoodsList();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }

    /**
     * Restarts paging at page 1. It also runs when a screen started with request code 123 returns
     * RESULT_OK.
     */
    public void refreshGoodsList() {
        mCurrentPage = 1;
        mGetWareHouseChangeLogListBiz.request(mGoodsID,mCurrentPage,mPageSize);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (requestCode == 123) {
                refreshGoodsList();
            }
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                finish();
                break;
        }
    }

}
