/*
 * Shows a paged list of finance records of one kind: receivable when the "extra:from_where"
 * argument is 0, and payable otherwise. Records are loaded through FinancePreRecordBiz with a page
 * size of 30 and status 2. Pull-down and setRefresh reload from page 0, while pull-up requests the
 * current page; the shared listener clears the list at page 0, appends rows, and advances page
 * only when rows arrive. After each load, the total for the chosen kind is published on
 * Event.PREMONEY. A non-empty string on Event.CONFIRM_PAY opens a confirm dialog, and confirming
 * it calls FinanceConfirmRecordBiz and reloads on success; showDelDialog does the same for
 * deletion through OAFinancialBiz.
 */
package com.app.zsha.oa.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseFragment;
import com.app.library.rxjava.Event;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.zsha.R;
import com.app.zsha.oa.adapter.FinancePayOrReceiverAdapter;
import com.app.zsha.oa.bean.FinancePreRecordBean;
import com.app.zsha.oa.biz.FinanceConfirmRecordBiz;
import com.app.zsha.oa.biz.FinancePreRecordBiz;
import com.app.zsha.oa.biz.OAFinancialBiz;
import com.app.zsha.utils.CustomDialog;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class PayFragment extends BaseFragment {

    private View view;
    private TextView mEmptyView;
    private PullToRefreshListView lvFinance;
    private FinancePayOrReceiverAdapter mAdapter;
    private FinancePreRecordBiz mFinancePreRecordBiz;
    private String type;
    /**
     * This is the list handed to the adapter; it is emptied only when a page-0 load succeeds.
     */
    private List<FinancePreRecordBean.DataBean> dataBeanList = new ArrayList<>();
    private int limit = 30;
    /**
     * Pages are zero-based here. For example, a page-0 load returning 30 rows sets page to 1, and
     * the next pull-up then requests page 1.
     */
    private int page = 0;
    private int status = 2;
    private int from;
    private int current;


    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String flag) {
        view = inflater.inflate(R.layout.fragment_oa_finance_pre_pay,container,false);
        return view;
    }

    @Override
    protected void findView() {
        // An argument Bundle is required, and getInt yields 0 for a missing key, which selects the
        // receivable kind.
        from = getArguments().getInt("extra:from_where");
        current = getArguments().getInt("extra:from_current");
        if(from == 0){
            type = "-1";//应收类型
        }else{
            type = "-2";//应付类型
        }
        lvFinance = (PullToRefreshListView) view.findViewById(R.id.lvFinance);
        lvFinance.setMode(PullToRefreshBase.Mode.BOTH);
        mEmptyView = (TextView)view.findViewById(R.id.tvNoData);
    }

    @Override
    protected void initialize() {

        mAdapter = new FinancePayOrReceiverAdapter(getActivity(),from);
        lvFinance.setAdapter(mAdapter);

        lvFinance.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 0;
                setRefresh();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up keeps the current page, so the reply is appended instead of replacing
                // the list.
                mFinancePreRecordBiz.request(type,limit,page,status);

            }
        });
        //确认收/付款
        addSubscription(Event.CONFIRM_PAY.observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                // Empty ids are ignored, and the dialog's question depends on whether the list is
                // receivable or payable.
                if(!TextUtils.isEmpty(s)){
                    if(from == 0){//应收记录
                        showComfirmDialog(s,"是否确认收款？");
                    }else{//应付记录
                        showComfirmDialog(s,"是否确认付款？");
                    }
                }
            }
        }));

        mFinancePreRecordBiz = new FinancePreRecordBiz(new FinancePreRecordBiz.OnListener() {
            @Override
            public void onSuccess(FinancePreRecordBean financePreRecordBean) {
                lvFinance.onRefreshComplete();
                // The total is published before the rows are examined, so it updates even when the
                // page is empty.
                if(from == 0){
                    Event.PREMONEY.onNext(financePreRecordBean.getIncome_amount());

                }else{
                    Event.PREMONEY.onNext(financePreRecordBean.getPay_amount());
                }
                // Clearing happens only for page 0, so a pull-up reply is appended after the
                // existing rows.
                if(page == 0){
                    if(dataBeanList != null && dataBeanList.size() > 0){
                        dataBeanList.clear();
                    }
                }
                if(financePreRecordBean.getData() != null && financePreRecordBean.getData().size() > 0){
                    mEmptyView.setVisibility(View.GONE);
                    dataBeanList.addAll(financePreRecordBean.getData());
                    page++;
                }else {
                    // An empty first page shows the no-data view; an empty later page only shows a
                    // toast and keeps the rows already loaded.
                    if(page == 0){
                        mEmptyView.setVisibility(View.VISIBLE);
                    }else {
                        ToastUtil.show(getActivity(), "暂无更多数据");
                    }
                }

                mAdapter.setDataSource(dataBeanList);

            }

            @Override
            public void onFail(String msg, int logCode) {
                // A failure only stops the refresh indicator; the rows and page are left as they
                // were.
                lvFinance.onRefreshComplete();
            }
        });

        setRefresh();
    }

    public void setRefresh(){
        // Resetting page here makes onSuccess clear the list before it adds the reloaded rows.
        page =0;
        mFinancePreRecordBiz.request(type,limit,page,status);
    }

    @Override
    public void onClick(View v) {

    }

    public void showDelDialog(final String id){
        new CustomDialog.Builder(getActivity())
                .setTitle("是否确认删除?")
                .setPositiveButton(R.string.comfirm, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Only from values 0 and 1 send the delete; any other value just closes
                        // the dialog.
                        if (from == 1||from == 0) {//删除应收/付款
                            OAFinancialBiz biz = new OAFinancialBiz(new OAFinancialBiz.Callback(){

                                @Override
                                public void onSuccess(Object data) {
                                    page=0;
                                    setRefresh();
                                }

                                @Override
                                public void onFailure(String message, int errorCode) {
                                    ToastUtil.show(getActivity(), message);
                                }
                            });
                            // On success the list reloads from page 0. A failure leaves the list
                            // as it is and shows the server's message.
                            biz.deleteFinancialRecord(id);
                        }

                        dialog.dismiss();
                    }
                }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        })
                .create()
                .show();
    }

    public void showComfirmDialog(final String id,String title){
        new CustomDialog.Builder(getActivity())
                .setTitle(title)
                .setPositiveButton(R.string.comfirm, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // As with delete, only from values 0 and 1 send the confirmation; a
                        // success reloads the list from page 0.
                        if (from == 1||from == 0) {//确认应收/付款

                            FinanceConfirmRecordBiz biz = new FinanceConfirmRecordBiz(new FinanceConfirmRecordBiz.OnListener() {
                                @Override
                                public void onSuccess() {
                                    page=0;
                                    setRefresh();
                                }

                                @Override
                                public void onFail(String msg, int logCode) {
                                    ToastUtil.show(getActivity(),msg);
                                }
                            });
                            // The record id is sent with the same type string used for loading,
                            // "-1" or "-2".
                            biz.request(id,type);

                        }

                        dialog.dismiss();
                    }
                }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        })
                .create()
                .show();
    }
}
