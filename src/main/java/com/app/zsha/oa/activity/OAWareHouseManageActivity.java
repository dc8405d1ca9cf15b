/*
 * Shows a company's warehouses in a paged pull-to-refresh list and lets the owner add, open or
 * delete them. initialize reads the launch extras and picks normal mode or permission mode
 * ("extra:from_where" equal to "1"). It then builds the list and delete request objects and loads
 * page 1. It uses the list view set up in findView, so findView must run first. Both pull
 * directions and the list callback share mCurrentPage and mList to page through results, and
 * screens opened with request code 0x100 trigger a reload from page 1 when they return RESULT_OK.
 */
package com.app.zsha.oa.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.zsha.R;
import com.app.zsha.bean.Shop;
import com.app.zsha.oa.adapter.OAWareHouseManagerAdapter;
import com.app.zsha.oa.bean.OAWarehouseBean;
import com.app.zsha.oa.biz.DeleteWareHouseBiz;
import com.app.zsha.oa.biz.GetWareHouseListBiz;
import com.app.zsha.utils.CustomDialog;

import java.util.ArrayList;
import java.util.List;

public class OAWareHouseManageActivity extends BaseFragmentActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

    private PullToRefreshListView mListView;
    private TextView mNoDataTv;
    /**
     * Each list request asks for up to 50 warehouses per page.
     */
    private int mPageSize = 50;
    /**
     * Next page to request: reset to 1 by any refresh, and advanced only after a non-empty page
     * arrives.
     */
    private int mCurrentPage;
    private boolean isrequest = false;
    /**
     * Holds every page loaded since the last page-1 result, and is handed to the adapter after
     * each successful response.
     */
    private ArrayList<OAWarehouseBean> mList = new ArrayList<>();
    private OAWareHouseManagerAdapter mAdapter;
    private Shop mGoods;
    private String mCompanyID;
    private String mFromType = "0";
    /**
     * Sent with every list request: "1" when the user is the owner, "0" otherwise.
     */
    private String userpermission;
    private GetWareHouseListBiz mGetWareHouseListBiz;
    private DeleteWareHouseBiz mDeleteWareHouseBiz;
    private boolean isowner;

    private boolean ispermission;

    @Override
    protected void onCreate(Bundle savedInstanceState, String title) {
        setContentView(R.layout.activity_oa_warehouse_manager_list);
    }

    @Override
    protected void findView() {
        mListView = (PullToRefreshListView) findViewById(R.id.pl_listview);
        mListView.setOnItemClickListener(this);
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down starts over from the first page, and the success callback clears mList
                // when that page has data.
                mCurrentPage = 1;
                mGetWareHouseListBiz.request(mCompanyID, userpermission, mCurrentPage, mPageSize);
            }


            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up requests mCurrentPage as it stands, which already points past the last
                // loaded page. For example, after page 1 loads, mCurrentPage is 2, so this asks
                // for items 51 to 100.
                mGetWareHouseListBiz.request(mCompanyID, userpermission, mCurrentPage, mPageSize);
            }
        });
        mNoDataTv = (TextView) findViewById(R.id.no_data_tv);
        findViewById(R.id.title_right_iv).setOnClickListener(this);
        findViewById(R.id.title_back).setOnClickListener(this);
        mListView.getRefreshableView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions from the refreshable list are one ahead of adapter positions because
                // of the pull-to-refresh header row, so one is subtracted.
                OAWarehouseBean data = mAdapter.getItem(position - 1);
                // Only the owner gets the delete dialog. The long press is still consumed by
                // returning true, so no item click follows it.
                if(isowner) {
                    showDialog(data);
                }
                return true;
            }
        });
    }

    @Override
    protected void initialize() {
        mFromType=getIntent().getStringExtra("extra:from_where");
        mGoods = getIntent().getParcelableExtra("extra:shop_item");
        mCompanyID = getIntent().getStringExtra("extra:shop_id");
        ispermission = getIntent().getBooleanExtra("extra:permission", false);
        isowner = getIntent().getBooleanExtra("extra:isowner", false);
        if (isowner) {
            userpermission = "1";
        } else {
            userpermission = "0";
        }

        mAdapter = new OAWareHouseManagerAdapter(this);
        mListView.setAdapter(mAdapter);
        // Permission mode replaces the title, hides the add button for everyone and tells the
        // adapter to show permission content.
        if(!TextUtils.isEmpty(mFromType)&&mFromType.equals("1")){
            final TextView titleView = (TextView) findViewById(R.id.title);
            titleView.setText("仓库管理权限");
            findViewById(R.id.title_right_iv).setVisibility(View.GONE);
            mAdapter.setIsshowpermission(true);
        }
        else{
            // In normal mode the add button is shown only to the owner.
            if (isowner) {
                findViewById(R.id.title_right_iv).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.title_right_iv).setVisibility(View.GONE);
            }
            mAdapter.setIsshowpermission(false);
        }
        mGetWareHouseListBiz = new GetWareHouseListBiz(new GetWareHouseListBiz.OnListener() {
            @Override
            public void onSuccess(List<OAWarehouseBean> list) {
                mListView.onRefreshComplete();
                isrequest = false;
                if (list != null && list.size() > 0) {
                    // A first-page result replaces what was loaded before instead of being
                    // appended to it.
                    if (mCurrentPage == 1 && mList != null && mList.size() > 0) {
                        mList.clear();
                    }
                    mNoDataTv.setVisibility(View.GONE);
                    mListView.setVisibility(View.VISIBLE);
                    mList.addAll(list);
                    // Advanced only here, so an empty or failed response leaves the page number
                    // unchanged and the next pull-up asks for the same page again.
                    mCurrentPage++;

                } else {
                    // An empty first page switches to the empty-state text, whose normal-mode
                    // wording also points to the add button. An empty later page only shows a
                    // toast.
                    if (mCurrentPage == 1) {
                        if (!TextUtils.isEmpty(mFromType) && mFromType.equals("1")) {
                            mNoDataTv.setText("您暂时没有仓库");
                        }
                        else{
                            mNoDataTv.setText("您暂时没有仓库\n赶快点击右上角创建吧");
                        }
                        mNoDataTv.setVisibility(View.VISIBLE);
                        mListView.setVisibility(View.GONE);
                    } else {
                        ToastUtil.show(OAWareHouseManageActivity.this, "暂无更多数据");
                    }
                }
                // Runs on both branches, so the adapter always receives mList. On an empty first
                // page mList keeps its old contents, but the list view is hidden.
                mAdapter.setDataSource(mList);
            }

            @Override
            public void onFail(String error, int errno) {
                // A failure ends the refresh indicator and shows the server message, leaving
                // mCurrentPage and mList as they were.
                mListView.onRefreshComplete();
                ToastUtil.show(OAWareHouseManageActivity.this, error);
            }
        });
        mDeleteWareHouseBiz = new DeleteWareHouseBiz(new DeleteWareHouseBiz.OnListener() {
            @Override
            public void onSuccess(String message) {
               ToastUtil.show(OAWareHouseManageActivity.this,"删除仓库成功");
                // Reloading from page 1 after a delete rebuilds the list without the removed
                // warehouse.
                refreshGoodsList();
            }

            @Override
            public void onFail(String error, int errno) {
                ToastUtil.show(OAWareHouseManageActivity.this,error);
            }
        });
        // Initial load, made only after both request objects exist, because the pull listeners and
        // delete callback depend on them.
        refreshGoodsList();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        OAWarehouseBean warehouseBean = mAdapter.getItem(position - 1);
        Intent intent=new Intent();
        // Permission mode opens the permission screen and passes the mode on, while normal mode
        // opens the warehouse index. Both screens receive the company ID and the warehouse's id
        // and name.
        if(!TextUtils.isEmpty(mFromType)&&mFromType.equals("1")) {
             intent = new Intent(this, OAWareHousePermissionManageActivity.class);
            intent.putExtra("extra:from_where","1");
        }
        else{
            intent = new Intent(this, OAWareHourseManagerIndexActivity.class);
        }
        intent.putExtra("extra:id", mCompanyID);
        intent.putExtra("extra:warehouse_id", warehouseBean.getId());
        intent.putExtra("extra:warehouse_name", warehouseBean.getDepot_name());
        // The add screen uses the same request code 0x100, so onActivityResult handles results
        // from both screens the same way.
        startActivityForResult(intent, 0x100);
    }

    /**
     * Reloads from the first page. It is called at startup, after a delete and after a child
     * screen returns RESULT_OK.
     */
    public void refreshGoodsList() {
        mCurrentPage = 1;
        mGetWareHouseListBiz.request(mCompanyID, userpermission, mCurrentPage, mPageSize);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other result, such as a cancel, keeps the current list.
        if (resultCode == Activity.RESULT_OK && requestCode == 0x100) {
            refreshGoodsList();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                onBackPressed();
                break;
            case R.id.title_right_iv:
                // The button is already hidden for non-owners, and this check blocks the add
                // screen even if a click arrives.
                if (isowner) {
                    Intent intent = new Intent(this, OAAddWareHouseActivity.class);
                    intent.putExtra("extra:shop_id", mCompanyID);
                    startActivityForResult(intent, 0x100);
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        setResult(Activity.RESULT_OK);
        finish();
    }
    /**
     * Asks for confirmation before deleting, warning that the warehouse's goods are deleted with
     * it.
     */
    private void showDialog(final OAWarehouseBean data) {
        new CustomDialog.Builder(this)
                .setTitle("提醒")
                .setMessage("删除后仓库中的货品也将删除,\n是否确认")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Sends the company ID and warehouse id, and the outcome arrives in the
                        // mDeleteWareHouseBiz listener set up in initialize.
                        mDeleteWareHouseBiz.request(mCompanyID,data.getId());
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
    }
}
