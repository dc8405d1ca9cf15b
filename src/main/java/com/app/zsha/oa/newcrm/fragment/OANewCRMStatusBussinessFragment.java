/*
 * Lists one follow-up member's business opportunities for a given year, month and status in a
 * RecyclerView, and opens the opportunity's detail when a row is tapped. Status, year and month
 * come from the constructor and are carried across recreation through the saved-instance bundle,
 * because the framework recreates fragments with the no-argument constructor. The member id is
 * read from the fragment arguments under "extra:id". initialize builds the adapter and the request
 * helper and then loads the first page.
 */
package com.app.zsha.oa.newcrm.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.library.activity.BaseFragment;
import com.app.library.utils.ToastUtil;
import com.app.zsha.oa.adapter.OACRMStatusBusinessAdapter;
import com.app.zsha.oa.newcrm.activity.OANewCRMBusinessDetailActivity;
import com.app.zsha.oa.newcrm.bean.BusinessListByMemberInfo;
import com.app.zsha.oa.newcrm.biz.BusinessListByMemberBiz;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;

import java.util.List;

/**
 * 跟进人（参数 "extra:id"）某年月的商机，status 1 进行中、2 已完成；点击进入商机详情
 */
public class OANewCRMStatusBussinessFragment extends BaseFragment {

    private int mStatus;
    private String mYear;
    private String mMonth;
    private RecyclerView mRecyclerView;
    private OACRMStatusBusinessAdapter mAdapter;
    private BusinessListByMemberBiz mBiz;

    /**
     * Used by the framework on recreation; the fields stay 0 and null until onCreateView restores
     * them from the saved bundle.
     */
    public OANewCRMStatusBussinessFragment() {
    }

    public OANewCRMStatusBussinessFragment(int status, String year, String month) {
        mStatus = status;
        mYear = year;
        mMonth = month;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read back in onCreateView.
        outState.putInt("state:status", mStatus);
        outState.putString("state:year", mYear);
        outState.putString("state:month", mMonth);
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        if (savedInstanceState != null) {
            // The current field value is the fallback, so a bundle without a key keeps what the
            // constructor set.
            mStatus = savedInstanceState.getInt("state:status", mStatus);
            mYear = savedInstanceState.getString("state:year", mYear);
            mMonth = savedInstanceState.getString("state:month", mMonth);
        }
        mRecyclerView = new RecyclerView(getActivity());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        return mRecyclerView;
    }

    @Override
    protected void findView() {
    }

    @Override
    protected void initialize() {
        // getArguments() returns null if no arguments were set, so the fragment must be created
        // with a bundle holding "extra:id", or this line throws.
        mAdapter = new OACRMStatusBusinessAdapter(getActivity(), getArguments().getString("extra:id"));
        mAdapter.setOnItemClickListener(new EasyRVAdapter.OnItemClickListener<BusinessListByMemberInfo>() {
            @Override
            public void onItemClick(View view, int position, BusinessListByMemberInfo item) {
                // The opportunity's own id is passed on, under the same "extra:id" key used here
                // for the member id.
                startActivity(new Intent(getActivity(), OANewCRMBusinessDetailActivity.class).putExtra("extra:id", item.id));
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        mBiz = new BusinessListByMemberBiz(new BusinessListByMemberBiz.OnListener() {
            @Override
            public void onSuccess(List<BusinessListByMemberInfo> list) {
                // Clearing first makes each reload replace the rows instead of appending a second
                // copy.
                mAdapter.clear();
                mAdapter.addAll(list);
            }

            @Override
            public void onFail(String error, int errorCode) {
                ToastUtil.show(getActivity(), error);
            }
        });
        setRefresh();
    }

    public void setRefresh() {
        // setRefresh may be called from outside before initialize has run; until mBiz exists it
        // does nothing.
        if (mBiz != null) {
            // Always asks for page 1 with a page size of 50, and no later page is requested here.
            mBiz.request(getArguments().getString("extra:id"), mYear, mMonth, "", "", "", mStatus, 1, 50);
        }
    }
}
