/*
 * Shows one warehouse's goods stock as a paged list, filtered by a category value, and lets the
 * user pick a filter or open an item. Refreshing resets mCurrentPage to 1. Each non-empty page is
 * appended to mList and advances the page, so a pull-up asks for the next page. Categories are
 * loaded once into mTypeList and handed to OAWarehouseLableActivity, whose result becomes
 * selecttype and triggers a reload. The intent's type value sets the title and decides whether a
 * tap opens the detail screen directly or first offers a dialog with a stock-out action.
 */
package com.app.zsha.oa.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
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

/**
 * 商品库存列表
 *
 */
public class OAWareHouseStockListActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {
    private PullToRefreshListView mListView;
    private OAWarehouseStockAdapter mAdapter;
    private GetWareHouseStockListBiz mGetWareHouseStockListBiz;
    private GetWareHouseTypeBiz mGetTypeBiz;
    private int mCurrentPage;
    /**
     * Rows asked for per page. With 50, a first successful load leaves mCurrentPage at 2, so the
     * next pull-up requests page 2.
     */
    private int mPageSize = 50;
    /**
     * Starts empty and is filled only when the category request succeeds. Until then the filter
     * button shows a waiting toast instead of opening the filter screen.
     */
    private ArrayList<WareHouseTypeBean> mTypeList = new ArrayList<>();
    private String mShopID;
    private String mWarehouseID;
    private Shop mGoods;
    /**
     * Request code for the filter screen, kept apart from 123 (goods detail) and 256 (stock-out
     * screen) in onActivityResult.
     */
    private int REQUEST_CODE = 1001;
    private TitleBuilder mTitleBuilder;
    private ArrayList<OAWareHouseStockBean> mList = new ArrayList<>();
    private TextView mNoDataTv;
    private String selecttype="0"; //筛选下库存， 0 库存全部
    private String mFromType="0";
    // 0 货品库存， 1 选择入库货品， 2 选择出库货品
    @Override
    protected void onCreate(Bundle savedInstanceState, String s) {
        setContentView(R.layout.activity_oa_warehouse_stock);
    }

    @Override
    protected void findView() {
        mListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        mListView.setOnItemClickListener(this);
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resetting to page 1 makes onSuccess clear mList before appending, so a pull-down
                // replaces the rows instead of adding to them.
                mCurrentPage = 1;
                mGetWareHouseStockListBiz.request( mWarehouseID,selecttype,mCurrentPage, mPageSize);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // mCurrentPage was already advanced past the last loaded page by onSuccess, so
                // this fetches the following page.
                mGetWareHouseStockListBiz.request( mWarehouseID,selecttype,mCurrentPage, mPageSize);
            }
        });
        mNoDataTv= (TextView) findViewById(R.id.no_data_tv);
    }

    @Override
    protected void initialize() {
        mGoods = getIntent().getParcelableExtra("extra:shop_item");
        mShopID = getIntent().getStringExtra("extra:shop_id");
        mWarehouseID = getIntent().getStringExtra("extra:warehouse_id");
        mFromType=getIntent().getStringExtra("extra:type_id");
        mTitleBuilder = new TitleBuilder(this);
        mTitleBuilder.setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this)
                .setRightImage(R.drawable.shaixuan_btn01).setRightOnClickListener(this).build();

        // Titles exist only for "0", "1" and "2"; other values set no title text here.
        if (mFromType.equals("0"))
        {
            mTitleBuilder.setTitleText("货品库存");
        }else  if (mFromType.equals("1"))
        {
            mTitleBuilder.setTitleText("选择入库货品");
        }else if (mFromType.equals("2")){
            mTitleBuilder.setTitleText("选择出库货品");
        }

        mAdapter = new OAWarehouseStockAdapter(this);
        mListView.setAdapter(mAdapter);

        // Each success builds a new list rather than appending, so repeated requests from the
        // filter button never duplicate entries. The synthetic first entry, id "0" and named 全部,
        // matches the default selecttype so the filter screen can offer all stock.
        mGetTypeBiz = new GetWareHouseTypeBiz(new GetWareHouseTypeBiz.OnListener() {
            @Override
            public void onSuccess(List<WareHouseTypeBean> list) {
                WareHouseTypeBean  typeBean= new WareHouseTypeBean();
                typeBean.setId("0");
                typeBean.setCategory_name("全部");
                mTypeList=new ArrayList<WareHouseTypeBean>() ;
                mTypeList.add(typeBean);
                mTypeList.addAll(list);
            }

            @Override
            public void onFail(String errorMsg, int errorCode) {
                ToastUtil.show(OAWareHouseStockListActivity.this, errorMsg);
            }
        });
        // Loads the category list once at start. The filter button re-issues this same request
        // while the list is still empty.
        mGetTypeBiz.request( mWarehouseID, 0, 50);

        mGetWareHouseStockListBiz = new GetWareHouseStockListBiz(new GetWareHouseStockListBiz.OnListener() {
            @Override
            public void onSuccess(List<OAWareHouseStockBean> list, String warehouse_id, int last_code, String time_str) {
                mListView.onRefreshComplete();
                // Only a non-empty result changes mList. An empty page 1 shows the no-data text
                // and hides the list, while an empty later page only shows a toast and leaves the
                // page number unchanged.
                if (list != null && list.size() > 0) {
                    if (mCurrentPage == 1) {
                        if (mList != null && mList.size() > 0) {
                            mList.clear();
                        }
                    }
                    mNoDataTv.setVisibility(View.GONE);
                    mListView.setVisibility(View.VISIBLE);
                    mList.addAll(list);
                    // Advances only after rows arrive, so the next pull-up asks for the page after
                    // this one.
                    mCurrentPage++;
                } else {
                    if (mCurrentPage == 1) {
                        mNoDataTv.setVisibility(View.VISIBLE);
                        mListView.setVisibility(View.GONE);
                    } else {
                        ToastUtil.show(OAWareHouseStockListActivity.this, "暂无更多数据");
                    }
                }
                // The same mList instance is handed to the adapter on every success, including
                // empty results.
                mAdapter.setDataSource(mList);
            }

            @Override
            public void onFail(String errorMsg, int errorCode) {
                // Failure leaves mCurrentPage as it was, so the next pull retries the same page.
                mListView.onRefreshComplete();
                ToastUtil.show(OAWareHouseStockListActivity.this, errorMsg);
            }
        });

        refreshGoodsList();
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        OAWareHouseStockBean item = (OAWareHouseStockBean) parent.getItemAtPosition(position);

        // Only the stock-out picking mode ("2") goes through the dialog. Modes "0" and "1" open
        // the detail screen straight away with request 123, which reloads the list when it returns
        // OK.
        if(mFromType.equals("2"))
        {
            showoutdialog(item);
        }else {
            Intent intent = new Intent(this, OAWarehouseGoodsDetailActivity.class);
            intent.putExtra("extra:type_id", mFromType);
            intent.putExtra("extra:id", item.getId());
            intent.putExtra("extra:warehouse_id",mWarehouseID);
            startActivityForResult(intent,123);
        }
    }

    /**
     * Shared reload used at start, after returns from detail or stock-out, and after a filter
     * change. It always asks for page 1 with the current selecttype.
     */
    public void refreshGoodsList() {
        mCurrentPage = 1;
        mGetWareHouseStockListBiz.request( mWarehouseID,this.selecttype,1, mPageSize);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            // 123 is the goods detail screen and 256 the stock-out screen. Either returning OK may
            // have changed stock, so page 1 is reloaded.
            if (requestCode==123||requestCode==256) {
                refreshGoodsList();
            }else if (requestCode == REQUEST_CODE) {
                // selecttype is assigned before the emptiness check, so an empty result still
                // replaces the filter used by later pulls, but skips the immediate reload.
                this.selecttype = (String) data.getExtras().get("extra:choice_camera_type");
                if (TextUtils.isEmpty(selecttype))
                {
                    return;
                }
                refreshGoodsList();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                onBackPressed();
                break;
            case R.id.iv_right:
                // The filter screen opens only once categories are loaded; otherwise the category
                // request is sent again.
                if ((mTypeList != null)&&(mTypeList.size()>0)) {
                    Bundle mBundle = new Bundle();
                    mBundle.putParcelableArrayList("mTypeList", mTypeList);
                    // Passes the current filter under "lable" so the filter screen receives the
                    // active choice.
                    mBundle.putString("lable",this.selecttype);
                    startActivityForResult(OAWarehouseLableActivity.class, mBundle, REQUEST_CODE);
                } else {
                    ToastUtil.show(this, "正在加载类别，请稍候...");
                    mGetTypeBiz.request(mWarehouseID,0,50);
                }

                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.setResult(RESULT_OK);
        finish();

    }


    /**
     * Builds a three-action dialog for one item. Detail starts the same screen and request code as
     * onItemClick. Stock-out opens the add/delete screen with request 256 and passes mFromType as
     * "extra:from_where". Cancel only closes. Each action dismisses the dialog after starting its
     * screen.
     */
    private void showoutdialog(final OAWareHouseStockBean item) {
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.warehouse_out_dialog, null);
        ((TextView)dialogView.findViewById(R.id.take_warehouse_detail)).setText("查看详情");
        ((TextView)dialogView.findViewById(R.id.take_warehouse_out)).setText("出库");
        dialogView.findViewById(R.id.take_warehouse_detail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OAWareHouseStockListActivity.this, OAWarehouseGoodsDetailActivity.class);
                intent.putExtra("extra:type_id", mFromType);
                intent.putExtra("extra:id", item.getId());
                intent.putExtra("extra:warehouse_id",mWarehouseID);
                startActivityForResult(intent,123);
                dialog.dismiss();
            }
        });
        dialogView.findViewById(R.id.take_warehouse_out).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(OAWareHouseStockListActivity.this, OAWareHouseAddOrDeleteGoodsActivity.class);
                intent.putExtra("extra:id",item.getId());
                intent.putExtra("extra:from_where",mFromType);
                startActivityForResult(intent,256);
                dialog.dismiss();
            }
        });
        dialogView.findViewById(R.id.take_phone_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(dialogView);
        dialog.show();

    }

}
