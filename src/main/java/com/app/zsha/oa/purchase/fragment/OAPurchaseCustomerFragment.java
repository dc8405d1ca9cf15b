/*
 * Shows suppliers in a ListView created in code. It asks the supplier list request for the first
 * 50 entries, all or only the user's own depending on static permission flags held by the
 * statistics index activity. Each row shows the company name and contact name. A tap opens the
 * supplier detail screen with the supplier id and the same flags. The row labels and mList are
 * built in the same order, so a row position indexes mList directly.
 */
package com.app.zsha.oa.purchase.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.app.library.activity.BaseFragment;
import com.app.library.utils.ToastUtil;
import com.app.zsha.oa.purchase.activity.OAPurchaseDetailCustomerActivity;
import com.app.zsha.oa.purchase.activity.OAPurchaseStatisticalIndexActivity;
import com.app.zsha.oa.purchase.bean.OAPurchaseSupplierListBean;
import com.app.zsha.oa.purchase.bean.PurchaseSupplierBean;
import com.app.zsha.oa.purchase.biz.GetPurchaseSupplierListBiz;

import java.util.ArrayList;
import java.util.List;

/**
 * 供应商列表：有采购权限（或查看权限）时为全部供应商，否则为自己负责的；点击进入供应商详情
 */
public class OAPurchaseCustomerFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    private ListView mListView;
    /**
     * The suppliers behind the current rows, kept in row order. Row clicks read from this list, so
     * it must always match the adapter.
     */
    private final List<PurchaseSupplierBean> mList = new ArrayList<>();
    /**
     * Created in initialize, so setRefresh must not run before initialize.
     */
    private GetPurchaseSupplierListBiz mBiz;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        mListView = new ListView(getActivity());
        mListView.setId(com.app.zsha.R.id.list);
        return mListView;
    }

    @Override
    protected void findView() {
        mListView.setOnItemClickListener(this);
    }

    @Override
    protected void initialize() {
        // Each successful reply replaces both the stored list and the adapter.
        mBiz = new GetPurchaseSupplierListBiz(new GetPurchaseSupplierListBiz.OnListener() {
            @Override
            public void onSuccess(OAPurchaseSupplierListBean bean) {
                // Cleared first so that repeated refreshes do not pile up duplicates.
                mList.clear();
                List<String> names = new ArrayList<>();
                // A null bean or list leaves both mList and the rows empty.
                if (bean != null && bean.getList() != null) {
                    mList.addAll(bean.getList());
                    for (PurchaseSupplierBean item : mList) {
                        // Two spaces separate the parts. For example, company "X" and contact "Y"
                        // give the label "X  Y".
                        names.add(item.getCompany_name() + "  " + item.getName());
                    }
                }
                // A new adapter is set on every reply instead of updating the old one.
                mListView.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, names));
            }

            @Override
            public void onFail(String error, int errorCode) {
                ToastUtil.show(getActivity(), error);
            }
        });
        setRefresh();
    }

    /**
     * Public so the host can reload the list. The flags are read on each call, so permission
     * changes apply on the next refresh.
     */
    public void setRefresh() {
        boolean all = OAPurchaseStatisticalIndexActivity.mPermission || OAPurchaseStatisticalIndexActivity.mReadPermission;
        // If either flag is true, "1" is sent, otherwise "0". No category, keyword or tracker
        // filter is applied. Only the first page of 50 is ever requested, so later suppliers are
        // not shown.
        mBiz.request(all ? "1" : "0", "", "", "", 50, 1);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), OAPurchaseDetailCustomerActivity.class);
        // Valid because each row index matches an mList index.
        intent.putExtra("extra:user_id", mList.get(position).getId());
        // The flags are read at click time and passed on, so the detail screen sees the same
        // permissions that decided the list.
        intent.putExtra("extra:permission", OAPurchaseStatisticalIndexActivity.mPermission);
        intent.putExtra("extra:read_permission", OAPurchaseStatisticalIndexActivity.mReadPermission);
        startActivity(intent);
    }
}
