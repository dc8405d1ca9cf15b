/*
 * Shows a list of CRM customers with a search button above it, both built in code instead of
 * inflated from a layout. onCreateView builds the views, findView attaches the listeners to them,
 * and initialize creates the adapter and the request helper and starts the first load, so the
 * three must run in that order. Each successful load hands the list to the adapter, and a failure
 * shows the server message as a toast. The search screen and the customer detail screen both get
 * the permission flags read from static fields of OANewCrmIndexListActivity at the moment of the
 * tap.
 */
package com.app.zsha.oa.newcrm.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.app.library.activity.BaseFragment;
import com.app.library.utils.ToastUtil;
import com.app.zsha.oa.bean.CrmIndexListBean;
import com.app.zsha.oa.biz.GetCrmIndexListBiz;
import com.app.zsha.oa.newcrm.activity.OANewCRMDetailActivity;
import com.app.zsha.oa.newcrm.activity.OANewCRMSearchListActivity;
import com.app.zsha.oa.newcrm.activity.OANewCrmIndexListActivity;
import com.app.zsha.oa.newcrm.adapter.OANewCrmIndexAdapter;

import java.util.List;

/**
 * 我跟进的客户；点击进入客户详情，可搜索客户
 */
public class OACrmMyIndexFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    private ListView mListView;
    private Button mSearchBtn;
    private OANewCrmIndexAdapter mAdapter;
    private GetCrmIndexListBiz mBiz;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        mSearchBtn = new Button(getActivity());
        mSearchBtn.setText("搜索客户");
        mListView = new ListView(getActivity());
        // A fixed id lets the framework save and restore the list's own state, such as its scroll
        // position, when the view is recreated.
        mListView.setId(com.app.zsha.R.id.list_view);
        layout.addView(mSearchBtn);
        layout.addView(mListView);
        return layout;
    }

    @Override
    protected void findView() {
        mListView.setOnItemClickListener(this);
        // Only the search button is registered with the fragment's onClick, so onClick needs no
        // check of which view was tapped.
        mSearchBtn.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        mAdapter = new OANewCrmIndexAdapter(getActivity());
        mListView.setAdapter(mAdapter);
        mBiz = new GetCrmIndexListBiz(new GetCrmIndexListBiz.OnListener() {
            @Override
            public void onSuccess(List<CrmIndexListBean> list, int totalCount) {
                // totalCount is not used here; only the returned list reaches the adapter.
                mAdapter.setDataSource(list);
            }

            @Override
            public void onFail(String message, int code) {
                ToastUtil.show(getActivity(), message);
            }
        });
        // setrefresh dereferences mBiz, so it only works once the line above has assigned it;
        // called earlier it throws a NullPointerException.
        setrefresh();
    }

    public void setrefresh() {
        // Public so the hosting screen can reload the list; every call sends the same fixed
        // arguments, including page 1.
        mBiz.requestnew("0", "", "", "", "", "", 1, "", "");
    }

    @Override
    public void onClick(View v) {
        startActivity(new Intent(getActivity(), OANewCRMSearchListActivity.class)
                .putExtra("extra:permission", OANewCrmIndexListActivity.mPermission)
                .putExtra("extra:read_permission", OANewCrmIndexListActivity.mReadPermission));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), OANewCRMDetailActivity.class);
        // The tapped row's customer id goes to the detail screen under "extra:user_id".
        intent.putExtra("extra:user_id", mAdapter.getItem(position).getId());
        intent.putExtra("extra:permission", OANewCrmIndexListActivity.mPermission);
        intent.putExtra("extra:read_permission", OANewCrmIndexListActivity.mReadPermission);
        startActivity(intent);
    }
}
