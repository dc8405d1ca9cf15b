/*
 * Lists the companies returned by GetMyControlListBiz so the user can pick one to apply for
 * settling into the building. initialize sends two requests at once: the company list, and a
 * permission query whose reply sets the originator and superManager flags. Tapping a company opens
 * SettledInAuthenticationActivity with its name, its id and an is_power flag that is true when
 * either flag is set. The activity registers with EventBus in onCreate and unregisters in
 * onDestroy, and each UP_SETTLED_IN_LIST message reloads the company list.
 */
package com.app.zsha.activity.zuanshi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.event_utils.EventBusConfig;
import com.app.library.utils.event_utils.EventBusMessage;
import com.app.library.utils.event_utils.EventBusUtils;
import com.app.zsha.R;
import com.app.zsha.adapter.zuanshi.SelectSettledInAdapter;
import com.app.zsha.bean.NearbyCompanyBean;
import com.app.zsha.biz.zuanshi.GetMyControlListBiz;
import com.app.zsha.oa.bean.OAPermissionJobListBean;
import com.app.zsha.oa.bean.OAPermissionListBean;
import com.app.zsha.oa.biz.OAPermissionListBiz;
import com.app.zsha.utils.IntentConfig;
import com.app.zsha.utils.ToastUtil;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 选择入驻企业
 */
public class SelectSettledInActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView mRecyclerView;
    private View emptyView;
    private SelectSettledInAdapter mAdapter;
    private GetMyControlListBiz mGetMyControlListBiz;
    private TextView emptyTv;
    /**
     * Both flags start false and are only ever set to true by the permission reply, so a company
     * tapped before that reply arrives is opened with is_power false.
     */
    private boolean superManager = false; // 是否是超级管理员
    private boolean originator = false; // 创始人

    @Override
    protected void onCreate(Bundle savedInstanceState, String bundleString) {
        setContentView(R.layout.activity_select_settled_in);
        EventBusUtils.register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
    }

    @Override
    protected void findView() {
        emptyView = findViewById(R.id.empty_layout);
        emptyTv = (TextView) findViewById(R.id.empty_tv);
        TextView title = (TextView) findViewById(R.id.tv_top_title);
        title.setText("选择企业");
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new SelectSettledInAdapter(this);
        // The adapter passes the tapped bean itself, so no lookup by position is needed.
        mAdapter.setOnItemClickListener(new EasyRVAdapter.OnItemClickListener<NearbyCompanyBean>() {
            @Override
            public void onItemClick(View itemView, int position, NearbyCompanyBean obj) {
                Intent intent = new Intent(SelectSettledInActivity.this, SettledInAuthenticationActivity.class);
                intent.putExtra(IntentConfig.NAME, obj.store_name);
                intent.putExtra(IntentConfig.ID, obj.company_id);
                // is_power is computed at tap time, so it reflects whichever permission reply has
                // arrived by then.
                intent.putExtra("is_power", superManager || originator);
                startActivityForResult(intent, IntentConfig.SETTLEDIN_CODE);
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        // The base-class helper sends back-button taps to this activity's onClick.
        setViewsOnClick(this, findViewById(R.id.back_btn));
    }

    @Override
    protected void initialize() {
        getMyControlListBiz();
        if (mPermissionListBiz == null) {
            mPermissionListBiz = new OAPermissionListBiz(mPermissionListCallBack);
        }
        // The reply to this permission query is handled in mPermissionListCallBack.onJobSucess.
        mPermissionListBiz.requestSelf("1000", "1", "", 1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
        }
    }

    private void getMyControlListBiz() {
        // Created once and reused, so initialize and the EventBus refresh both go through the same
        // request object and callback.
        if (mGetMyControlListBiz == null) {
            mGetMyControlListBiz = new GetMyControlListBiz(mGetMyControlListCallBack);
        }
        mGetMyControlListBiz.request();
    }

    GetMyControlListBiz.GetMyControlListCallBack mGetMyControlListCallBack = new GetMyControlListBiz.GetMyControlListCallBack() {
        @Override
        public void getMyControlListSuccess(List<NearbyCompanyBean> data) {
            // The adapter is cleared on every reply. An empty reply also shows the
            // empty view with guidance text.
            if (data != null && data.size() > 0) {
                mAdapter.clear();
                mAdapter.addAll(data);
                emptyView.setVisibility(View.GONE);
            } else {
                mAdapter.clear();
                emptyView.setVisibility(View.VISIBLE);
                emptyTv.setText("您当前暂无公司或您非公司的超级管理员，\n请创建公司或拥有超管权限后，\n再进行申请入驻成为本大楼企业");
            }
        }

        @Override
        public void onFail(String error, int errorCode) {
            // On failure the list and the empty view stay as they were, and only a toast is shown.
            ToastUtil.show(SelectSettledInActivity.this, error);
        }
    };

    // 刷新
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upDate(EventBusMessage messageEvent) {
        // Messages of any other type are ignored.
        if (messageEvent.type.equals(EventBusConfig.UP_SETTLED_IN_LIST)) {
            // 刷新入驻企业列表
            getMyControlListBiz();
        }
    }

    // 获取权限
    private OAPermissionListBiz mPermissionListBiz;
    OAPermissionListBiz.OnCallbackListener mPermissionListCallBack = new OAPermissionListBiz.OnCallbackListener() {

        @Override
        public void onJobSucess(OAPermissionJobListBean data) {
            List<OAPermissionJobListBean.MyAllgroupBean> myallgroup = data.getMyallgroup();
            if (myallgroup != null && myallgroup.size() > 0) {
                // The loop stops at the first group that passes either test, so at most one flag
                // is set per reply: a group named 创始人 sets originator, and a group with id 1000
                // sets superManager. is_power is the OR of the two, so which flag is set makes no
                // difference to it.
                for (OAPermissionJobListBean.MyAllgroupBean bean : myallgroup) {
                    if (bean.name.equals("创始人")) {
                        originator = true;
                        break;
                    } else if (bean.id.equals("1000")) {
                        superManager = true;
                        break;
                    }
                }
            }
        }

        // This screen uses neither the detail callback nor the list callback.
        @Override
        public void onDetailSuccess(List<OAPermissionListBean> data, List<OAPermissionListBean> unitGroupData) {

        }

        @Override
        public void onSuccess(List<OAPermissionListBean> data) {

        }

        @Override
        public void onFailure(String error, int errorCode) {
            // A failed permission query leaves both flags as they were.
            ToastUtil.show(SelectSettledInActivity.this, error);
        }
    };
}
