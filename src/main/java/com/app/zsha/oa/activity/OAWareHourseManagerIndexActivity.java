/*
 * Lists the stock of one warehouse in pages, with pull down to reload and pull up to load more,
 * plus the total value and item count from each response. The category list is fetched once at
 * start and prefixed with a synthetic "全部" entry whose id "0" matches the default filter. Choosing
 * a category on OAWarehouseLableActivity returns through onActivityResult, which resets paging and
 * reloads. Every stock request goes through the isrequest flag, so only one is in flight at a
 * time. Each stock response also carries the permission value that decides whether the outbound
 * and inbound entries open.
 */
package com.app.zsha.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.zsha.R;
import com.app.zsha.bean.Shop;
import com.app.zsha.oa.adapter.OAWarehouseStockAdapter;
import com.app.zsha.oa.bean.OAWareHouseStockBean;
import com.app.zsha.oa.bean.WareHouseTypeBean;
import com.app.zsha.oa.biz.GetWareHouseStockListBiz;
import com.app.zsha.oa.biz.GetWareHouseTypeBiz;
import com.app.zsha.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

public class OAWareHourseManagerIndexActivity extends BaseActivity implements
        AdapterView.OnItemClickListener, View.OnClickListener {

    private PullToRefreshListView mListView;
    private TextView mNoDataTv, mTotalTv, mCountTv;
    private GetWareHouseTypeBiz mGetTypeBiz;
    private GetWareHouseStockListBiz mGetWareHouseStockListBiz;
    private OAWarehouseStockAdapter mAdapter;
    /**
     * Sent as the page size with every stock request.
     */
    private int mPageSize = 50;
    /**
     * Holds the next page to request. Refreshes reset it to 1, and it advances only after a page
     * that returned rows.
     */
    private int mCurrentPage;
    private Shop mGoods;
    private ArrayList<WareHouseTypeBean> mTypeList = new ArrayList<WareHouseTypeBean>();
    /**
     * Result code for the category filter screen. Its result carries the chosen category id.
     */
    private int REQUEST_CODE = 1001;
    /**
     * Result code shared by the outbound and inbound screens. Either outcome triggers a reload.
     */
    private int REQUEST_REFRESH = 1002;
    private ArrayList<OAWareHouseStockBean> mList = new ArrayList<OAWareHouseStockBean>();
    /**
     * The category filter sent with stock requests. "0" is the id given to the synthetic
     * all-categories entry.
     */
    private String selecttype = "0";
    private String mShopID;
    private String mWarehouseID;
    private String mFromType = "0";
    private boolean ispause = false;
    /**
     * Set when a stock request is sent and cleared in both callbacks. While it is true, pulls and
     * refreshGoodsList send nothing.
     */
    private boolean isrequest = false;
    /**
     * Copied from each stock response. Until the first response arrives it stays 0, so the
     * outbound and inbound entries refuse.
     */
    private int haveoperate=0;

    @Override
    protected void onCreate(Bundle savedInstanceState, String from) {
        setContentView(R.layout.activity_oa_warehourse_index);

        TitleBuilder titleBuilder = new TitleBuilder(this)
                .setTitleText("货品库存")
                .setLeftImage(R.drawable.back_btn)
                .setLeftOnClickListener(this)
                .setRightImage(R.drawable.shaixuan_btn01)
                .setRightOnClickListener(this);
        titleBuilder.build();

    }

    @Override
    protected void findView() {
        mTotalTv = (TextView) findViewById(R.id.warehouse_total_num_tv);
        mCountTv = (TextView) findViewById(R.id.warehouse_all_count);
        mListView = (PullToRefreshListView) findViewById(R.id.recycle_list);
        mListView.setOnItemClickListener(this);
        // Enables both gestures: pulling down restarts at page 1 and pulling up fetches the next
        // page.
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!isrequest) {
                    // Pull down resets the page but does not clear mList. The old rows are
                    // replaced only when page 1 returns rows.
                    mCurrentPage = 1;
                    isrequest = true;
                    mGetWareHouseStockListBiz.request(mWarehouseID, selecttype,
                            mCurrentPage, mPageSize);
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!isrequest) {
                    isrequest = true;
                    // No increment is needed here because the success callback already moved
                    // mCurrentPage past the last page loaded.
                    mGetWareHouseStockListBiz.request(mWarehouseID, selecttype,
                            mCurrentPage, mPageSize);
                }
            }
        });
        mNoDataTv = (TextView) findViewById(R.id.no_data_tv);
        findViewById(R.id.warehouse_out_rl).setOnClickListener(this);
        findViewById(R.id.warehouse_inside_rl).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        mGoods = getIntent().getParcelableExtra("extra:shop_item");
        mShopID = getIntent().getStringExtra("extra:shop_id");
        mWarehouseID = getIntent().getStringExtra("extra:warehouse_id");
        mFromType = getIntent().getStringExtra("extra:type_id");
        mAdapter = new OAWarehouseStockAdapter(this);
        mListView.setAdapter(mAdapter);

        mGetTypeBiz = new GetWareHouseTypeBiz(
                new GetWareHouseTypeBiz.OnListener() {
                    @Override
                    public void onSuccess(List<WareHouseTypeBean> list) {
                        // The synthetic first entry with id "0" lets the filter screen offer "all
                        // categories" alongside the server's categories.
                        WareHouseTypeBean warehousetypebean = new WareHouseTypeBean();
                        warehousetypebean.setId("0");
                        warehousetypebean.setCategory_name("全部");
                        // A new list replaces the old one, so a repeated type request does not
                        // duplicate entries.
                        mTypeList = new ArrayList<WareHouseTypeBean>();
                        mTypeList.add(warehousetypebean);
                        mTypeList.addAll(list);
                    }

                    @Override
                    public void onFail(String error, int errno) {
                        ToastUtil.show(OAWareHourseManagerIndexActivity.this,
                                error);
                    }
                });
        // Category fetch starts at page 0 with up to 50 entries. The stock list below uses page
        // numbers starting at 1.
        mGetTypeBiz.request(mWarehouseID, 0, 50);

        mGetWareHouseStockListBiz = new GetWareHouseStockListBiz(
                new GetWareHouseStockListBiz.OnListener() {
                    @Override
                    public void onSuccess(List<OAWareHouseStockBean> list, String store_total_value, int havaoperateprivilege,String store_num) {

                        mListView.onRefreshComplete();
                        isrequest = false;
                        haveoperate = havaoperateprivilege;
                        // The server may send the literal string "null", which is treated the same
                        // as an empty value and shown as 0.00.
                        if (!TextUtils.isEmpty(store_total_value) && !store_total_value.equals("null"))
                            mTotalTv.setText("仓库总值: ￥" + store_total_value);
                        else
                            mTotalTv.setText("仓库总值: ￥0.00");

                        if (!TextUtils.isEmpty(store_num) && !store_num.equals("null")) {
                            mCountTv.setText("库存总数："+store_num);
                        }else {
                            mCountTv.setText("库存总数：0");
                        }

                        if (list != null && list.size() > 0) {

                            // A page 1 response replaces the current rows. For example, after two
                            // pages have loaded, a pull down sets the page to 1, 50 new rows
                            // replace the old ones, and the page becomes 2.
                            if (mCurrentPage == 1 && mList != null
                                    && mList.size() > 0) {
                                mList.clear();
                            }

                            mNoDataTv.setVisibility(View.GONE);
                            mListView.setVisibility(View.VISIBLE);
                            mList.addAll(list);
                            mCurrentPage++;
                        } else {
                            // An empty first page switches to the no-data view. An empty later
                            // page only shows a toast and leaves the page number as it was, so the
                            // next pull up asks for the same page again.
                            if (mCurrentPage == 1) {
                                mNoDataTv.setVisibility(View.VISIBLE);
                                mListView.setVisibility(View.GONE);
                            } else {
                                ToastUtil.show(OAWareHourseManagerIndexActivity.this,
                                        "暂无更多数据");
                            }
                        }
                        // The adapter is rebound after every successful response, including empty
                        // ones.
                        mAdapter.setDataSource(mList);
                    }

                    @Override
                    public void onFail(String error, int errno) {
                        // Clearing the flag lets the user retry with another pull. The page number
                        // is unchanged because it only advances on success.
                        mListView.onRefreshComplete();
                        isrequest = false;
                        ToastUtil.show(OAWareHourseManagerIndexActivity.this, error);
                    }
                });
        refreshGoodsList();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View arg1, int position,
                            long arg3) {
        // The item is looked up through the list view rather than by indexing mList, so header
        // rows the refresh list may add do not shift the position.
        OAWareHouseStockBean stockbean = (OAWareHouseStockBean) parent
                .getItemAtPosition(position);
        Intent intent = new Intent(this, OAWarehouseGoodsDetailActivity.class);
        intent.putExtra("extra:type_id", mFromType);
        intent.putExtra("extra:id", stockbean.getId());
        intent.putExtra("extra:warehouse_id", mWarehouseID);
        // Request code 123 makes onActivityResult reload the list when the detail screen returns
        // RESULT_OK.
        startActivityForResult(intent, 123);
    }

    /**
     * Clears the shown rows at once, before the response arrives. If a request is already in
     * flight, the whole call is skipped, including the clear.
     */
    public void refreshGoodsList() {
        if (!isrequest) {
            mCurrentPage = 1;
            mList.clear();
            mAdapter.notifyDataSetChanged();
            isrequest = true;
            mGetWareHouseStockListBiz.request(mWarehouseID, selecttype,
                    mCurrentPage, mPageSize);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The switch is on the result code first, so the same request code can lead to different
        // handling for OK and cancel.
        switch (resultCode) {
            case RESULT_OK:
                if (requestCode == 123)
                    refreshGoodsList();
                else if (requestCode == REQUEST_CODE) {
                    // A missing or empty category keeps the current filter and skips the reload.
                    String chosenType = (String) data.getExtras().get(
                            "extra:choice_camera_type");
                    if (TextUtils.isEmpty(chosenType))
                        return;
                    selecttype = chosenType;
                    refreshGoodsList();
                } else if (requestCode == REQUEST_REFRESH) {
                    refreshGoodsList();
                }
                break;
            // The outbound and inbound screens trigger a reload even when they are cancelled,
            // since stock may have changed before leaving.
            case RESULT_CANCELED:
                if (requestCode == REQUEST_REFRESH) {
                    refreshGoodsList();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        ispause = true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.warehouse_out_rl:
                // Only the value 1 from the last stock response grants access. Any other value,
                // including the initial 0, shows the no-permission toast.
                if (haveoperate == 1){
                    Intent outintent = new Intent(this,
                            OAWareHouseStockListActivity.class);
                    outintent.putExtra("extra:shop_id", mShopID);
                    outintent.putExtra("extra:warehouse_id", mWarehouseID);
                    // The stock list screen is opened with type "2", and shop and warehouse ids
                    // pass straight through from this screen's intent.
                    outintent.putExtra("extra:type_id", "2");
                    startActivityForResult(outintent, REQUEST_REFRESH);
                }else{
                    ToastUtil.show(OAWareHourseManagerIndexActivity.this,"您暂无权限");
                }
                break;
            case R.id.warehouse_inside_rl:
                if (haveoperate == 1) {
                    Intent intent = new Intent(this,
                            OAWarehouseStorageActivity.class);
                    intent.putExtra("extra:shop_id", mShopID);
                    intent.putExtra("extra:warehouse_id", mWarehouseID);
                    startActivityForResult(intent, REQUEST_REFRESH);
                }else{
                    ToastUtil.show(OAWareHourseManagerIndexActivity.this,"您暂无权限");
                }
                break;
            case R.id.iv_right:
                // If categories have not loaded yet, the type request is sent again and the user
                // must tap the filter button a second time once it succeeds.
                if (mTypeList != null && mTypeList.size() > 0) {
                    Bundle mBundle = new Bundle();
                    mBundle.putParcelableArrayList("mTypeList", mTypeList);
                    // Passes the current selection under the key "lable" so the filter screen can
                    // mark it.
                    mBundle.putString("lable", selecttype);
                    startActivityForResult(OAWarehouseLableActivity.class,
                            mBundle, REQUEST_CODE);
                } else {
                    ToastUtil.show(OAWareHourseManagerIndexActivity.this,
                            "正在加载类别，请稍候...");
                    mGetTypeBiz.request(mWarehouseID, 0, 50);
                }

                break;
            default:
                break;
        }
    }
}
