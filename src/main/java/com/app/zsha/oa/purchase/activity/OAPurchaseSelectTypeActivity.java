/*
 * Shows supplier categories in a paged pull-to-refresh list and lets the user add, edit or delete
 * them, or pick one to return to the caller. Loads go through GetSupplierTypeListBiz: mCurrentPage
 * decides whether a response replaces or extends mData, and refreshList resets it to page 1.
 * Returns from the add screen (request 94) and the edit screen (request 280) and each successful
 * delete trigger refreshList. Tapping a row returns the chosen bean. Leaving by the back arrow or
 * the back key builds a result from the chosen bean, the delete flag or the edited bean, in that
 * priority.
 */
package com.app.zsha.oa.purchase.activity;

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
import com.app.zsha.oa.purchase.adapter.OAPurchaseSelectTypeAdapter;
import com.app.zsha.oa.purchase.bean.SupplierTypeBean;
import com.app.zsha.oa.purchase.biz.DeletePurchaseCheckTypeBiz;
import com.app.zsha.oa.purchase.biz.GetSupplierTypeListBiz;
import com.app.zsha.utils.CustomDialog;
import com.app.zsha.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

public class OAPurchaseSelectTypeActivity extends BaseActivity implements AdapterView.OnItemClickListener,View.OnClickListener{

    /**
     * Category id read from "extra:goods_id" and possibly null; on exit after an edit it is
     * matched against the loaded rows to find the updated bean.
     */
    private String mSelectTypeid;
    private ArrayList<SupplierTypeBean> mData;
    private SupplierTypeBean mEditTypeBean;
    /**
     * Becomes true only when the edit screen returns RESULT_OK and mSelectTypeid is non-null, so
     * the exit lookup always has an id to compare.
     */
    private boolean isEdit = false;
    /**
     * Set after any successful delete and passed back as "extra:delete", so the caller learns a
     * category may have been removed.
     */
    private boolean isdelete = false;
    private PullToRefreshListView mListView;
    private OAPurchaseSelectTypeAdapter mAdapter;
    private GetSupplierTypeListBiz mGetSupplierTypeListBiz;
    private DeletePurchaseCheckTypeBiz mDeletePurchaseCheckTypeBiz;
    private TitleBuilder mTitleBuilder;
    private SupplierTypeBean mChoiceTypeBean;

    /**
     * Next page to request. It is reset to 1 by a refresh and advanced only after a non-empty
     * page, so after pages 1 and 2 load it is 3 and a pull-up asks for page 3.
     */
    private int mCurrentPage = 1;
    private int mPageSize = 50;

    @Override
    protected void onCreate(Bundle savedInstanceState,String title) {
        setContentView(R.layout.activity_new_crm_check_type_list);

    }
    @Override
    protected void findView() {
        mListView = (PullToRefreshListView) findViewById(R.id.purchase_check_type_listview);

        // BOTH enables pull-down, which reloads from page 1, and pull-up, which fetches the next
        // page.
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnItemClickListener(this);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                mCurrentPage = 1;
                mGetSupplierTypeListBiz.request(mPageSize, mCurrentPage);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // No increment here, because the success callback has already advanced
                // mCurrentPage to the next unfetched page.
                mGetSupplierTypeListBiz.request(mPageSize, mCurrentPage);
            }
        });
    }

    @Override
    protected void initialize() {

        mTitleBuilder = new TitleBuilder(this);
        mTitleBuilder.setRightText("添加")
                .setRightTextColor(this.getResources().getColor(R.color.blue_txt))
                .setRightOnClickListener(this);
        mTitleBuilder.setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this)
                .build();
        mTitleBuilder.setTitleText("供应商类别").build();
        mData = new ArrayList<>();

        mSelectTypeid = getIntent().getStringExtra("extra:goods_id");
        mAdapter = new OAPurchaseSelectTypeAdapter(this);
        mAdapter.setmListener(new OAPurchaseSelectTypeAdapter.OnListener() {
            @Override
            public void onDeleteClick(SupplierTypeBean typeBean) {
                showDialog(typeBean);
            }

            @Override
            public void onEditClick(SupplierTypeBean typeBean) {
                Intent intent = new Intent(OAPurchaseSelectTypeActivity.this, OAPurchaseAddCheckTypeActivity.class);
                // The edit screen gets the whole current list plus the chosen category's id and
                // name; request code 280 routes its result to onActivityResult.
                intent.putParcelableArrayListExtra("extra:list", mData);
                intent.putExtra("extra:is_edit",true);
                intent.putExtra("extra:id",typeBean.getId());
                intent.putExtra("extra:name",typeBean.getCategory_name());
                startActivityForResult(intent,280);

            }
        });
        mListView.setAdapter(mAdapter);
        mGetSupplierTypeListBiz = new GetSupplierTypeListBiz(new GetSupplierTypeListBiz.OnListener() {
            @Override
            public void onSuccess(List<SupplierTypeBean> list) {
                // The spinner is stopped before either branch, so a pull gesture never stays
                // stuck.
                mListView.onRefreshComplete();
                if(list!=null && list.size() > 0){
                    // A non-empty page 1 replaces the list and later pages append to it. An empty
                    // first response clears mData and shows blank_tv in place of the list.
                    if(mCurrentPage == 1){
                        if(mData!=null && mData.size() > 0){
                            mData.clear();
                        }
                    }
                    findViewById(R.id.blank_tv).setVisibility(View.GONE);
                    mListView.setVisibility(View.VISIBLE);
                    mData.addAll(list);
                    // Advancing only on a non-empty page stops an empty response from skipping a
                    // page on the next pull-up.
                    mCurrentPage++;
                }else{
                    if(mCurrentPage == 1){
                        mData.clear();
                        findViewById(R.id.blank_tv).setVisibility(View.VISIBLE);
                        mListView.setVisibility(View.GONE);
                    }else{
                        // An empty later page leaves the loaded rows untouched and only shows a
                        // toast.
                        ToastUtil.show(OAPurchaseSelectTypeActivity.this,"暂无更多数据");
                    }

                }

                // The adapter is handed the same mData list after every response, including the
                // cleared list.
                mAdapter.setDataSource(mData);
            }

            @Override
            public void onFail(String error, int errorCode) {
                mListView.onRefreshComplete();
                ToastUtil.show(OAPurchaseSelectTypeActivity.this,error);
            }
        });
        mDeletePurchaseCheckTypeBiz = new DeletePurchaseCheckTypeBiz(new DeletePurchaseCheckTypeBiz.OnListener() {
            @Override
            public void onSuccess(String s) {
               isdelete=true;
               // Reloads from page 1 so the deleted row leaves the list, which may now show fewer
               // rows than were paged in before.
               refreshList();
            }

            @Override
            public void onFail(String error, int errorCode) {
               ToastUtil.show(OAPurchaseSelectTypeActivity.this,error);
            }
        });
        // The first load happens here, after both biz objects exist, because the refresh listener
        // and the delete callback both use them.
        refreshList();

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Choosing a row ends the screen at once with the bean and the current delete flag.
        mChoiceTypeBean = (SupplierTypeBean) parent.getItemAtPosition(position);
        Intent intent = new Intent();
        intent.putExtra("extra:goods_type", mChoiceTypeBean);
        intent.putExtra("extra:delete",isdelete);
        setResult(RESULT_OK, intent);
        finish();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.right_tv:
                Intent intent = new Intent(this,OAPurchaseAddCheckTypeActivity.class);
                intent.putParcelableArrayListExtra("extra:list",mData);
                // Any RESULT_OK from the add screen (code 94) reloads the list from page 1.
                startActivityForResult(intent,94);
                break;
            case R.id.left_iv:
                // A picked bean wins, then a bare delete flag, then the edited bean. If none
                // applies, setResult is never called and the caller sees a cancel.
                if(mChoiceTypeBean!=null){
                        Intent resultIntent = new Intent();
                        resultIntent.putExtra("extra:goods_type", mChoiceTypeBean);
                        resultIntent.putExtra("extra:delete",isdelete);
                        setResult(RESULT_OK, resultIntent);
                    }else if(isdelete){
                        Intent resultIntent = new Intent();
                        resultIntent.putExtra("extra:delete",isdelete);
                        setResult(RESULT_OK, resultIntent);
                    }
                    else if(isEdit){
                    // The lookup scans the loaded rows, so the last row whose id matches wins. If
                    // the edited category is not on the loaded pages, a null bean is returned.
                    if(mAdapter.getDataSource()!=null && mAdapter.getDataSource().size() > 0){
                        for (int i = 0;i < mAdapter.getDataSource().size();i++){
                            if(mSelectTypeid.equals(mAdapter.getDataSource().get(i).getId())){
                                mEditTypeBean=mAdapter.getDataSource().get(i);
                            }
                        }
                    }
                        Intent resultIntent = new Intent();
                        resultIntent.putExtra("extra:goods_type", mEditTypeBean);
                        setResult(RESULT_OK, resultIntent);
                }

                finish();
                break;


            default:
                break;
        }
    }


    /**
     * 刷新类别列表
     */
    public void refreshList() {
        // Resetting the page makes the success callback replace mData instead of appending to it.
        mCurrentPage = 1;
        mGetSupplierTypeListBiz.request(mPageSize,1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Canceled returns from either screen trigger no reload.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 94:
                refreshList();
                break;
            case 280:
                // An edit flags isEdit only when an id was passed in, because the exit lookup
                // calls equals on mSelectTypeid.
                if(mSelectTypeid!=null){
                    isEdit=true;
                }
              refreshList();
            break;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Uses the same result priority as the back-arrow branch in onClick, so both exits report
        // the same outcome.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {

            if(mChoiceTypeBean!=null){
                Intent intent = new Intent();
                intent.putExtra("extra:goods_type", mChoiceTypeBean);
                intent.putExtra("extra:delete",isdelete);
                setResult(RESULT_OK, intent);
            }else if(isdelete){
                Intent intent = new Intent();
                intent.putExtra("extra:delete",isdelete);
                setResult(RESULT_OK, intent);
            }
            else if(isEdit){
                if(mAdapter.getDataSource()!=null && mAdapter.getDataSource().size() > 0){
                    for (int i = 0;i < mAdapter.getDataSource().size();i++){
                        if(mSelectTypeid.equals(mAdapter.getDataSource().get(i).getId())){
                            mEditTypeBean=mAdapter.getDataSource().get(i);
                        }
                    }
                }
                Intent intent = new Intent();
                intent.putExtra("extra:goods_type", mEditTypeBean);
                setResult(RESULT_OK, intent);
            }
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 删除类别确认框
     */
    private void showDialog(final SupplierTypeBean typeBean) {
        // The delete request is sent only from the positive button; the negative button just
        // closes the dialog.
        new CustomDialog.Builder(this)
                .setTitle("删除")
                .setMessage("是否删除该类别")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        mDeletePurchaseCheckTypeBiz.request(typeBean.getId());
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

            }
        }).create().show();
    }

}
