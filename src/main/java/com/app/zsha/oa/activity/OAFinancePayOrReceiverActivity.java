/*
 * Shows one of three finance lists, chosen by the integer extra "extra:from_where": 0 and 1 load
 * records through FinancePreRecordBiz with type "-1" or "-2", and any other value loads borrow
 * records through FinanceBorrowListBiz. Both modes share one page counter, which pull-down, retry,
 * delete, confirm and a successful add screen all reset to 0 before reloading. Each success
 * callback clears its list when page is 0, appends the rows it got, and advances page only when
 * rows arrived. Delete and confirm requests arrive as ids over Event.DELETEPRE and Event.CONFIRM
 * and pass through a confirmation dialog first. initialize reads from as set in findView, and the
 * refresh listener in findView calls the biz objects that initialize creates.
 */
package com.app.zsha.oa.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.rxjava.Event;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.zsha.R;
import com.app.zsha.oa.adapter.FinanceBorrowAdapter;
import com.app.zsha.oa.adapter.FinancePayOrReceiverAdapter;
import com.app.zsha.oa.bean.FinanceGetBorrowListBean;
import com.app.zsha.oa.bean.FinancePreRecordBean;
import com.app.zsha.oa.biz.FinanceBorrowListBiz;
import com.app.zsha.oa.biz.FinanceConfirmRecordBiz;
import com.app.zsha.oa.biz.FinanceDeleteBorrowRecordBiz;
import com.app.zsha.oa.biz.FinancePreRecordBiz;
import com.app.zsha.oa.biz.OAFinancialBiz;
import com.app.zsha.oa.widget.OAEmptyView;
import com.app.zsha.utils.CustomDialog;
import com.app.zsha.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class OAFinancePayOrReceiverActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * Caption text for the current mode; tvReceiverMoney below shows the matching total with a "元"
     * suffix.
     */
    private TextView tvMoney;
    private TextView tvReceiverMoney;
    private PullToRefreshListView lvFinance;
    /**
     * Created only when from is 0 or 1, otherwise null; mBorrowAdapter is the one set for every
     * other value.
     */
    private FinancePayOrReceiverAdapter mAdapter;


    /**
     * "-1" for from 0 and "-2" for from 1, null in borrow mode; sent with both the list request
     * and the confirm request.
     */
    private String type;
    /**
     * Falls back to 0 when the extra is missing, so the default screen is the from 0 record list.
     */
    private int from;
    /**
     * Page size sent with every list request.
     */
    private int limit = 30;
    /**
     * Index of the next page to fetch: a pull-up sends this value unchanged, and only a success
     * that returns rows increments it.
     */
    private int page = 0;
    private FinancePreRecordBiz mFinancePreRecordBiz;
    private FinanceBorrowListBiz mFinanceBorrowListBiz;
    /**
     * Rows accumulated across pages; each mode's adapter is handed the same list instance after
     * every load.
     */
    private List<FinancePreRecordBean.DataBean> dataBeanList = new ArrayList<>();
    private List<FinanceGetBorrowListBean.BorrowBean> borrowBeanList = new ArrayList<>();
    private OAEmptyView mEmptyView;
    private FinanceBorrowAdapter mBorrowAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_oa_finance_pay_or_receiver);
    }

    @Override
    protected void findView() {
        from = getIntent().getIntExtra("extra:from_where",0);
        lvFinance = (PullToRefreshListView) findViewById(R.id.lvFinance);
        // BOTH enables pull-down to reload and pull-up to load the next page.
        lvFinance.setMode(PullToRefreshBase.Mode.BOTH);
        tvMoney = (TextView) findViewById(R.id.tvMoney);
        tvReceiverMoney = (TextView) findViewById(R.id.tvReceiverMoney);
        mEmptyView = new OAEmptyView(this);
        // Values other than 0 and 1 all take the borrow branch and leave type null.
        if(from==1||from==0) {
            mAdapter = new FinancePayOrReceiverAdapter(this,from);
            lvFinance.setAdapter(mAdapter);
            if(from==0) {
                type = "-1";
            }else if(from==1){
                type = "-2";
            }
        }else{
            mBorrowAdapter = new FinanceBorrowAdapter(this);
            lvFinance.setAdapter(mBorrowAdapter);
        }
        lvFinance.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resetting page makes the success callback clear the old rows before adding the
                // new ones.
                page = 0;
                if(from==0||from==1){
                    mFinancePreRecordBiz.request(type,limit,page,1);
                }else{
                    mFinanceBorrowListBiz.request(limit,page);
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // After a first load of 30 rows page is already 1, so this asks for page 1; if the
                // last load returned nothing, page did not move and the same page is requested
                // again.
                if(from==0||from==1){
                    mFinancePreRecordBiz.request(type,limit,page,1);
                }else{
                    mFinanceBorrowListBiz.request(limit,page);
                }
            }
        });

    }

    @Override
    protected void initialize() {
        // The title's right text opens the add screen through onClick in this activity.
        if(from==0||from==1){
            if(from==0){
                new TitleBuilder(this).setLeftText(R.string.back).setTitleText("应收账款").setRightText("新增")
                        .setRightOnClickListener(this)
                        .build();
            }else{
                new TitleBuilder(this).setLeftText(R.string.back).setTitleText("应付账款").setRightText("新增")
                        .setRightOnClickListener(this)
                        .build();
            }
            mFinancePreRecordBiz = new FinancePreRecordBiz(new FinancePreRecordBiz.OnListener() {
                @Override
                public void onSuccess(FinancePreRecordBean financePreRecordBean) {
                    // Stops the pull-to-refresh indicator before the response is processed, so it
                    // stops whether or not rows came back.
                    lvFinance.onRefreshComplete();
                    if(from==0){
                        tvMoney.setText("当前应收账款");
                        tvMoney.setTextColor(ContextCompat.getColor(OAFinancePayOrReceiverActivity.this,R.color.color_ff9e73));
                        tvReceiverMoney.setTextColor(ContextCompat.getColor(OAFinancePayOrReceiverActivity.this,R.color.color_ff9e73));
                        tvReceiverMoney.setText(financePreRecordBean.getIncome_amount()+"元");
                    }else if(from ==1){
                        tvMoney.setText("当前应付账款");
                        tvMoney.setTextColor(ContextCompat.getColor(OAFinancePayOrReceiverActivity.this,R.color.color_2deaf1));
                        tvReceiverMoney.setTextColor(ContextCompat.getColor(OAFinancePayOrReceiverActivity.this,R.color.color_2deaf1));
                        tvReceiverMoney.setText(financePreRecordBean.getPay_amount()+"元");
                    }
                    // A page 0 response replaces the list instead of appending, which keeps
                    // reloads from duplicating rows.
                    if(page==0){
                        if(dataBeanList!=null&&dataBeanList.size()>0){
                            dataBeanList.clear();
                        }
                    }
                    // A null or empty data list leaves page unchanged, so repeated pull-ups keep
                    // asking for the same page.
                    if(financePreRecordBean.getData()!=null&&financePreRecordBean.getData().size()>0){
                        mEmptyView.setVisible(false);
                        dataBeanList.addAll(financePreRecordBean.getData());
                        page++;
                    }else{
                        // An empty first page shows the empty view with an image; an empty later
                        // page keeps existing rows and only shows a toast.
                        if(page==0) {
                            mEmptyView.setVisible(true).setFirstText("暂无内容");
                            mEmptyView.setVisible(true).setImageVisible(true).setImage(R.drawable.yewugenzong);
                        }else{
                            ToastUtil.show(OAFinancePayOrReceiverActivity.this,"暂无更多数据");
                        }
                    }
                    mAdapter.setDataSource(dataBeanList);

                }

                @Override
                public void onFail(String error, int errorCode) {
                    lvFinance.onRefreshComplete();
                    // The list is not cleared on failure; tapping the empty view reloads from page
                    // 0.
                    mEmptyView.setVisible(true).setFirstText("加载异常,请重新加载").setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            page = 0;
                            mFinancePreRecordBiz.request(type,limit,page,1);
                        }
                    });
                }
            });

            // First load for record mode, with page still at its initial 0.
            mFinancePreRecordBiz.request(type,limit,page,1);
        }else{
            new TitleBuilder(this).setLeftText(R.string.back).setTitleText("借款总额").setRightText("新增")
                    .setRightOnClickListener(this)
                    .build();
            // Borrow mode follows the same paging rules as record mode, reading the total from
            // getBorrow_amount and the rows from getBorrow_list.
            mFinanceBorrowListBiz = new FinanceBorrowListBiz(new FinanceBorrowListBiz.OnListener() {
                @Override
                public void onSuccess(FinanceGetBorrowListBean financeGetBorrowListBean) {
                    lvFinance.onRefreshComplete();
                    // The caption is fixed here, unlike record mode, where it depends on from.
                    tvMoney.setText("借款总额");
                    tvMoney.setTextColor(ContextCompat.getColor(OAFinancePayOrReceiverActivity.this,R.color.color_6037f8));
                    tvReceiverMoney.setTextColor(ContextCompat.getColor(OAFinancePayOrReceiverActivity.this,R.color.color_6037f8));
                    tvReceiverMoney.setText(financeGetBorrowListBean.getBorrow_amount()+"元");
                    if(page==0){
                        if(borrowBeanList!=null&&borrowBeanList.size()>0){
                            borrowBeanList.clear();
                        }
                    }
                    if(financeGetBorrowListBean.getBorrow_list()!=null&&financeGetBorrowListBean.getBorrow_list().size()>0){
                        mEmptyView.setVisible(false);
                        borrowBeanList.addAll(financeGetBorrowListBean.getBorrow_list());
                        page++;
                    }else{
                        if(page==0) {
                            mEmptyView.setVisible(true).setFirstText("暂无内容");
                            mEmptyView.setVisible(true).setImageVisible(true).setImage(R.drawable.yewugenzong);
                        }else{
                            ToastUtil.show(OAFinancePayOrReceiverActivity.this,"暂无更多数据");
                        }
                    }
                    mBorrowAdapter.setDataSource(borrowBeanList);
                }

                @Override
                public void onFail(String error, int errorCode) {
                    lvFinance.onRefreshComplete();
                    mEmptyView.setVisible(true).setFirstText("加载异常,请重新加载").setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            page = 0;
                            mFinanceBorrowListBiz.request(limit,page);
                        }
                    });
                }
            });

            mFinanceBorrowListBiz.request(limit,page);
        }
        // Observed on the main thread because the handler opens a dialog; empty ids are ignored.
        addSubscription(Event.DELETEPRE.
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Action1<String>() {
            @Override
            public void call(String id) {
                if(!TextUtils.isEmpty(id)){
                    showDelDialog(id);
                }
            }
        }));
        // The dialog title depends only on from: 0 asks to confirm a receipt, and every other
        // value asks to confirm a payment.
        addSubscription(Event.CONFIRM.
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Action1<String>() {
                    @Override
                    public void call(String id) {
                        if(!TextUtils.isEmpty(id)){
                            if(from==0){
                                showComfirmDialog(id,"是否确认收款？");
                            }else{
                                showComfirmDialog(id,"是否确认付款？");
                            }
                        }
                    }
                }));
    }

    @Override
    public void onClick(View v) {
        // Only the title's right text view is handled; other clicks routed here do nothing.
        if(v.getId()==R.id.right_tv){
            Intent intent = new Intent();
            if(from==1||from==0){
                // The mode is forwarded so the add screen knows whether it is adding a receivable
                // or a payable.
                intent.setClass(this,OAFinanceAddAccountsActivity.class);
                intent.putExtra("extra:from_where",from);
            }else{
                intent.setClass(this,OAFinanceAddLoanActivity.class);
            }
            // Request code 256 is the value onActivityResult checks before reloading.
            startActivityForResult(intent,256);
        }
    }

    /**
     * After a successful delete, reloads from page 0 so the removed row disappears and the totals
     * refresh. A failed delete shows the server's message.
     */
    public void showDelDialog(final String id){
        new CustomDialog.Builder(this).setTitle("是否确认删除?").setPositiveButton(R.string.comfirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Records are deleted through OAFinancialBiz.deleteFinancialRecord, and borrow
                // entries through FinanceDeleteBorrowRecordBiz, each with its own reload.
                if(from==1||from==0) {
                    new OAFinancialBiz(new OAFinancialBiz.Callback() {
                        @Override
                        public void onSuccess(Object result) {
                            page = 0;
                            mFinancePreRecordBiz.request(type,limit,page,1);
                        }

                        @Override
                        public void onFailure(String error, int errorCode) {
                            ToastUtil.show(OAFinancePayOrReceiverActivity.this, error);
                        }
                    }).deleteFinancialRecord(id);
                }else{
                    new FinanceDeleteBorrowRecordBiz(new FinanceDeleteBorrowRecordBiz.OnListener() {
                        @Override
                        public void onSuccess() {
                            page = 0;
                            mFinanceBorrowListBiz.request(limit,page);
                        }

                        @Override
                        public void onFail(String error, int errorCode) {
                            ToastUtil.show(OAFinancePayOrReceiverActivity.this, error);
                        }
                    }).request(id);
                }
                // The dialog closes as soon as the request is sent; the outcome arrives later
                // through the callbacks above.
                dialog.dismiss();
            }
        }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create().show();
        }

    /**
     * content becomes the dialog title; the id is the record chosen on the CONFIRM event.
     */
    public void showComfirmDialog(final String id,String content){
        new CustomDialog.Builder(this).setTitle(content).setPositiveButton(R.string.comfirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only record modes send a request; in borrow mode the positive button just closes
                // the dialog.
                if(from==1||from==0) {
                    new FinanceConfirmRecordBiz(new FinanceConfirmRecordBiz.OnListener() {
                        @Override
                        public void onSuccess() {
                            page = 0;
                            mFinancePreRecordBiz.request(type,limit,page,1);
                        }

                        @Override
                        public void onFail(String error, int errorCode) {
                            ToastUtil.show(OAFinancePayOrReceiverActivity.this,error);
                        }
                    }).request(id,type);
                }
                dialog.dismiss();
            }
        }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create().show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or other result leaves the list as it is; only RESULT_OK for request 256
        // reloads.
        if(requestCode==256&&resultCode==RESULT_OK){
            if(from==1||from ==0) {
                page = 0;
                // Page is passed as the literal 0, matching the reset on the line above, so the
                // success callback clears before appending.
                mFinancePreRecordBiz.request(type,limit,0,1);
            }else{
                page = 0;
                mFinanceBorrowListBiz.request(limit,0);
            }
        }
    }
}
