/*
 * Lists member business entries, opens a member's business screen when a row is tapped, and opens
 * the customer-name search screen from the button. The view is built in code, findView wires the
 * two listeners, and initialize creates the adapter and the request object before the first load.
 * Permission flags are read from static fields of OANewCrmIndexListActivity on each request or
 * navigation, so the values current at that moment are the ones sent and forwarded.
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
import com.app.zsha.oa.newcrm.activity.OACRMSearchCustomerNameActivity;
import com.app.zsha.oa.newcrm.activity.OANewCRMPersonBusinessActivity;
import com.app.zsha.oa.newcrm.activity.OANewCrmIndexListActivity;
import com.app.zsha.oa.newcrm.adapter.OABussinessManagementAdapter;
import com.app.zsha.oa.newcrm.bean.MemberBusinessInfo;
import com.app.zsha.oa.newcrm.biz.GetMemberBusinessBiz;

import java.util.List;

/**
 * 商机管理：各成员的商机，点击进入该成员的商机；可按客户名搜索
 */
public class OACrmBusinessManagementFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    private ListView mListView;
    private Button mSearchBtn;
    private OABussinessManagementAdapter mAdapter;
    private GetMemberBusinessBiz mBiz;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        // Built without an XML layout: a vertical column with the search button above the list.
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        mSearchBtn = new Button(getActivity());
        mSearchBtn.setText("搜索客户");
        mListView = new ListView(getActivity());
        mListView.setId(com.app.zsha.R.id.list);
        layout.addView(mSearchBtn);
        layout.addView(mListView);
        return layout;
    }

    @Override
    protected void findView() {
        // The fragment itself handles both button clicks and item clicks; the search button is the
        // only view registered for clicks, so onClick always means search.
        mSearchBtn.setOnClickListener(this);
        mListView.setOnItemClickListener(this);
    }

    @Override
    protected void initialize() {
        mAdapter = new OABussinessManagementAdapter(getActivity());
        mListView.setAdapter(mAdapter);
        // A successful response replaces the adapter's data; a failure shows the error text as a
        // toast.
        mBiz = new GetMemberBusinessBiz(new GetMemberBusinessBiz.OnListener() {
            @Override
            public void onSuccess(List<MemberBusinessInfo> list) {
                mAdapter.setDataSource(list);
            }

            @Override
            public void onFail(String error, int errorCode) {
                ToastUtil.show(getActivity(), error);
            }
        });
        // Loads the first page as soon as the request object exists.
        setRefresh();
    }

    /**
     * Depends on mBiz, so it may only be called after initialize. It sends an empty keyword, page
     * size 30 and page 0; is_permission is "1" when either flag is true, so mPermission false with
     * mReadPermission true still gives "1".
     */
    public void setRefresh() {
        boolean all = OANewCrmIndexListActivity.mPermission || OANewCrmIndexListActivity.mReadPermission;
        mBiz.request("", 30, 0, all ? "1" : "0");
    }

    @Override
    public void onClick(View v) {
        // Both flags travel with the intent under the same extra keys the person business screen
        // receives.
        startActivity(new Intent(getActivity(), OACRMSearchCustomerNameActivity.class)
                .putExtra("extra:permission", OANewCrmIndexListActivity.mPermission)
                .putExtra("extra:read_permission", OANewCrmIndexListActivity.mReadPermission));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // trackerId and memberName are read from the entry's public fields, and memberName is sent
        // under the customername key.
        MemberBusinessInfo info = mAdapter.getItem(position);
        Intent intent = new Intent(getActivity(), OANewCRMPersonBusinessActivity.class);
        intent.putExtra("extra:user_id", info.trackerId);
        intent.putExtra("extra:customername", info.memberName);
        intent.putExtra("extra:permission", OANewCrmIndexListActivity.mPermission);
        intent.putExtra("extra:read_permission", OANewCrmIndexListActivity.mReadPermission);
        startActivity(intent);
    }
}
