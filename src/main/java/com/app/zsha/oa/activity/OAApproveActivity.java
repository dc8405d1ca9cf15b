package com.app.zsha.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshGridView;
import com.app.zsha.R;
import com.app.zsha.oa.adapter.OAApproveAdapter;
import com.app.zsha.oa.bean.OAApproveFormListBean;
import com.app.zsha.oa.biz.OAApproveFormListBiz;
import com.app.zsha.utils.TitleBuilder;

import java.util.ArrayList;

/**
 * OA审批列表
 */
public class OAApproveActivity extends BaseActivity implements OAApproveFormListBiz.OnCallbackListener, View.OnClickListener, AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener<GridView> {
    private PullToRefreshGridView mGridView;
    private OAApproveAdapter mAdapter;
    private OAApproveFormListBiz mFormListBiz;
    private FrameLayout mBtnInitiated; // 我发起的
    private FrameLayout mBtnWait; // 待我审批的
    private TextView mTvWaitNum;
    private FrameLayout mBtnNotify; // 抄送我的
    private TextView mTvNotifyNum;
    private ArrayList<OAApproveFormListBean.Data> mDatas;

    @Override
    protected void onCreate(Bundle savedInstanceState, String logTag) {
        setContentView(R.layout.oa_activity_approve);
        new TitleBuilder(this)
                .setLeftText(R.string.back)
                .setLeftOnClickListener(this)
                .setTitleText(R.string.approval)
                .build();
    }

    @Override
    protected void findView() {
        mGridView = (PullToRefreshGridView) findViewById(R.id.approve_grid);
        initHeader();
        mGridView.setOnItemClickListener(this);
    }

    private void initHeader() {
        View headView = LayoutInflater.from(this).inflate(R.layout.oa_approve_header, null);
        mBtnInitiated = (FrameLayout) headView.findViewById(R.id.approve_btn_initiated);
        mBtnWait = (FrameLayout) headView.findViewById(R.id.approve_btn_wait);
        mTvWaitNum = (TextView) headView.findViewById(R.id.approve_tv_wait_num);
        mBtnNotify = (FrameLayout) headView.findViewById(R.id.approve_btn_notify);
        mTvNotifyNum = (TextView) headView.findViewById(R.id.approve_tv_notify_num);
        mBtnInitiated.setOnClickListener(this);
        mBtnWait.setOnClickListener(this);
        mBtnNotify.setOnClickListener(this);
        if (mGridView != null) {
            mGridView.getRefreshableView().addHeaderView(headView);
        }
    }

    @Override
    protected void initialize() {
        mDatas = new ArrayList<>();
        mFormListBiz = new OAApproveFormListBiz(this);
        mAdapter = new OAApproveAdapter(this);
        mGridView.setAdapter(mAdapter);
        mAdapter.setDataSource(mDatas);
        mFormListBiz.request("20", String.valueOf(1));
    }

    @Override
    public void onSuccess(OAApproveFormListBean bean) {
        // 待我审批 的数量
        int num = Integer.valueOf(TextUtils.isEmpty(bean.check_count) ? "0" : bean.check_count);
        if (num > 0) {
            mTvWaitNum.setVisibility(View.VISIBLE);
            mTvWaitNum.setText(String.valueOf(num));
        } else {
            mTvWaitNum.setVisibility(View.GONE);
        }
        // 我通知 的数量
        num = Integer.valueOf(TextUtils.isEmpty(bean.notice_count) ? "0" : bean.notice_count);
        if (num > 0) {
            mTvNotifyNum.setVisibility(View.VISIBLE);
            mTvNotifyNum.setText(String.valueOf(num));
        } else {
            mTvNotifyNum.setVisibility(View.GONE);
        }
        if (mDatas != null && mDatas.size() > 0) {
            mDatas.clear();
        }
        if (bean.data != null && bean.data.size() > 0) {
            mDatas.addAll(bean.data);
        }
        mAdapter.setDataSource(mDatas);
    }


    @Override
    public void onFailure(String error, int errorNo) {
        ToastUtil.show(this, "" + error);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.approve_btn_initiated:
                // 我发起的
                Bundle bundle = new Bundle();
                bundle.putString("extra:title", getString(R.string.I_initiated));
                startIntent(OAApproveListActivity.class, bundle);
                break;
            case R.id.approve_btn_wait:
                startActivityForResult(OAPendingApproveListActivity.class,
                        256);
                break;
            case R.id.approve_btn_notify:
                bundle = new Bundle();
                bundle.putString("extra:title", getString(R.string.notify_me_of));
                startIntent(OAApproveListActivity.class, bundle);
                break;
            case R.id.left_tv:
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("extra:bean", mDatas.get(position));
        startActivityForResult(OAApproveSubmitActivity.class, bundle, 256);
    }

    @Override
    public void onRefresh(PullToRefreshBase<GridView> refreshView) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 256) {
            if (resultCode == RESULT_OK) {
                mFormListBiz.request("20", String.valueOf(1));
            }
        }
    }
}
