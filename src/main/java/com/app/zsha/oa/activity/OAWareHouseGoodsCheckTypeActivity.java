/*
 * Lists one warehouse's goods categories so the user can pick one, or add, edit or delete
 * categories. Tapping a row returns that category to the caller with RESULT_OK and closes the
 * screen. Add and edit open the category editor with request code 94, and page 1 is reloaded when
 * the editor returns OK. A confirmed delete reloads page 1 once the server confirms it.
 * mCurrentPage is reset to 1 for each reload and advanced after each non-empty page; mData holds
 * all loaded rows and is also handed to the editor.
 */
package com.app.zsha.oa.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.zsha.R;
import com.app.zsha.oa.adapter.OAWareHouseCheckTypeAdapter;
import com.app.zsha.oa.bean.WareHouseGoodsTypeBean;
import com.app.zsha.oa.bean.WareHouseTypeBean;
import com.app.zsha.oa.biz.GetWareHouseTypeBiz;
import com.app.zsha.oa.biz.WareHouseDeleteGoodsTypeBiz;
import com.app.zsha.utils.CustomDialog;

import java.util.ArrayList;
import java.util.List;

public class OAWareHouseGoodsCheckTypeActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

    private PullToRefreshListView mListView;
    private GetWareHouseTypeBiz mGetTypeBiz;
    private ArrayList<WareHouseTypeBean> mData;
    private String mWareHouseID;//仓库id
    /**
     * Set only when a request-code 280 result carries the same id as mSelectTypeid. Together with
     * mSelectType, it decides whether leaving returns a selected category.
     */
    private boolean isEdit = false;
    /**
     * Category id from the launching intent's "extra:goods_id" extra, compared with ids returned
     * under request code 280.
     */
    private String mSelectTypeid;//选择的分类id
    private WareHouseDeleteGoodsTypeBiz mDeleteGoodsTypeBiz;
    /**
     * Not read by any of the code here.
     */
    private String requesttype = "0";
    private String mClassName;//分类名称
    private WareHouseGoodsTypeBean mSelectType;
    private OAWareHouseCheckTypeAdapter mAdapter;
    /**
     * Next page to load; the value 1 makes the next non-empty reply replace mData instead of
     * appending.
     */
    private int mCurrentPage = 1;
    private int mPageSize = 50;
    @Override
    protected void onCreate(Bundle savedInstanceState, String layout) {
        setContentView(R.layout.activity_warehouse_goods_check_type_list);
    }

    @Override
    protected void findView() {
        mListView = findViewById(R.id.listview);
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnItemClickListener(this);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                mCurrentPage = 1;
                mGetTypeBiz.request(mWareHouseID,mCurrentPage,mPageSize);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                mGetTypeBiz.request(mWareHouseID,mCurrentPage,mPageSize);
            }
        });

        findViewById(R.id.add_type_tv).setOnClickListener(this);
        findViewById(R.id.back_ib).setOnClickListener(this);
    }

    @Override
    protected void initialize() {

        mData = new ArrayList<>();
        mWareHouseID = getIntent().getStringExtra("extra:warehouse_id");
        mSelectTypeid = getIntent().getStringExtra("extra:goods_id");
        mAdapter = new OAWareHouseCheckTypeAdapter(this,this);

        //设置编辑、删除点击事件
        mAdapter.setmListener(new OAWareHouseCheckTypeAdapter.OnListener() {
            @Override
            public void onEditClick(WareHouseTypeBean mBean) {
                // The editor gets the warehouse id, the loaded list, an edit flag and the chosen
                // category's id and name. Request code 94 makes onActivityResult reload page 1
                // when the editor returns OK.
                Intent intent = new Intent(OAWareHouseGoodsCheckTypeActivity.this, OAWareHouseAddGoodsCheckTypeActivity.class);
                intent.putExtra("extra:warehouse_id", mWareHouseID);
                intent.putParcelableArrayListExtra("extra:list",mData);
                intent.putExtra("extra:is_edit",true);
                intent.putExtra("extra:id",mBean.getId());
                intent.putExtra("extra:name",mBean.getCategory_name());
                startActivityForResult(intent,94);
            }

            @Override
            public void onDeleteClick(WareHouseTypeBean mBean) {
                // Nothing is deleted until the user confirms in the dialog.
                showDialog(mBean);
            }
        });

        mListView.setAdapter(mAdapter);
        mGetTypeBiz = new GetWareHouseTypeBiz(new GetWareHouseTypeBiz.OnListener() {
            @Override
            public void onSuccess(List<WareHouseTypeBean> list){
                //设置列表数据
                mListView.onRefreshComplete();
                if(list !=null && list.size()>0){
                    // A non-empty first page replaces the old rows and hides the blank hint; later
                    // pages append to the rows already shown.
                    if(mCurrentPage == 1 && mData !=null && mData.size()>0){
                        mData.clear();
                    }
                    findViewById(R.id.blank_tv).setVisibility(View.GONE);
                    mListView.setVisibility(View.VISIBLE);
                    mData.addAll(list);
                    // Advancing only after rows arrive means that, after two full pages of 50, a
                    // pull-up asks for page 3, while a failed or empty page is asked for again
                    // with the same number.
                    mCurrentPage++;
                }else{
                    // An empty first page empties the list and swaps it for the blank hint. An
                    // empty later page only shows a toast.
                    if(mCurrentPage == 1){
                        mData.clear();
                        findViewById(R.id.blank_tv).setVisibility(View.VISIBLE);
                        mListView.setVisibility(View.GONE);
                    }else{
                        ToastUtil.show(OAWareHouseGoodsCheckTypeActivity.this,"暂无更多数据");
                    }
                }
                // The adapter always gets the whole accumulated mData, including after an empty
                // page.
                mAdapter.setDataSource(mData);
            }
            @Override
            public void onFail(String error,int errno) {
                mListView.onRefreshComplete();
                ToastUtil.show(OAWareHouseGoodsCheckTypeActivity.this,error);
            }

        });
        // The first load uses mCurrentPage's starting value of 1.
        mGetTypeBiz.request(mWareHouseID,mCurrentPage,mPageSize);

        mDeleteGoodsTypeBiz = new WareHouseDeleteGoodsTypeBiz(new WareHouseDeleteGoodsTypeBiz.OnListener() {
            @Override
            public void onSuccess(String result) {
                // A successful delete reloads from page 1 so the removed category disappears; the
                // result string is not used.
                refreshList();
            }

            @Override
            public void onFail(String error, int errno) {
                ToastUtil.show(OAWareHouseGoodsCheckTypeActivity.this,error);
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Picking a row ends the screen at once and returns the tapped bean under
        // "extra:goods_type".
        WareHouseTypeBean bean = (WareHouseTypeBean) adapterView.getItemAtPosition(i);
        Intent mIntent = new Intent();
        mIntent.putExtra("extra:goods_type", bean);
        setResult(RESULT_OK, mIntent);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_ib:
                // When both conditions hold, the second setResult replaces this one, so the list
                // of deleted ids is returned instead of the selected category.
                if (isEdit && mSelectType != null) {
                    Intent mIntent = new Intent();
                    mIntent.putExtra("extra:goods_type", mSelectType);
                    setResult(RESULT_OK, mIntent);
                }

                // Ids the adapter collected as deleted go back as a string list under
                // "extra:list".
                if(mAdapter.getDeleteList() != null && mAdapter.getDeleteList().size()>0){
                    Intent mIntent = new Intent();
                    mIntent.putStringArrayListExtra("extra:list",mAdapter.getDeleteList());
                    setResult(RESULT_OK, mIntent);
                }
                finish();
                break;
            case R.id.add_type_tv:
                Intent intent = new Intent(OAWareHouseGoodsCheckTypeActivity.this, OAWareHouseAddGoodsCheckTypeActivity.class);
                intent.putExtra("extra:warehouse_id", mWareHouseID);
                intent.putParcelableArrayListExtra("extra:list",mData);
                // Adding uses the same request code 94 as editing, so both lead to a reload from
                // page 1 when they return OK.
                startActivityForResult(intent,94);


                break;

        }
    }

    public void refreshList() {
        mCurrentPage = 1;
        mGetTypeBiz.request(mWareHouseID,mCurrentPage,mPageSize);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (requestCode == 94) {
                refreshList();
            } else if (requestCode == 280) {
                // A 280 result supplies the category name and id. A matching id marks the
                // originally selected category as edited, and then the list reloads.
                mClassName = data.getStringExtra("extra:goods_type");
                String mCurrentID = data.getStringExtra("extra:goods_id");
                if (mSelectTypeid != null && mCurrentID != null && mSelectTypeid.equals(mCurrentID)) {
                    isEdit = true;
                }
                refreshList();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key returns the same result as the back button.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            onClick(findViewById(R.id.back_ib));
        }
        // The key is still passed to the superclass after the back-button handler has already
        // called finish.
        return super.onKeyDown(keyCode, event);
    }
    /**
     * Builds a two-button confirmation. Both buttons dismiss the dialog first, and only the
     * positive one sends the delete request with the warehouse id and the category's id.
     */
    private void showDialog(final WareHouseTypeBean data) {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setTitle("删除").setMessage("是否删除该货品类别")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        mDeleteGoodsTypeBiz.request(mWareHouseID,data.getId());
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }
}
