/*
 * Lists an organization's entry requests page by page and lets the user agree to or refuse each
 * one. The organization id from the intent goes with a page number to the list request. Its
 * results come back through onSuccess or onFailure, which clear the list, append to it or show the
 * empty view depending on mPage and mRefreshType. Pull-down restarts at page 0, pull-up asks for
 * the current mPage, and each non-empty result advances mPage by one. An adapter callback sends
 * the chosen answer to the status request, whose success reloads the list from page 0.
 */
package com.app.zsha.group.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.app.zsha.R;
import com.app.zsha.group.adapter.GroupEntryManagementAdapter;
import com.app.zsha.group.biz.GroupEntryManagementListBiz;
import com.app.zsha.group.biz.GroupEntryStatusBiz;
import com.app.zsha.group.entity.GroupEntryListBean;
import com.app.zsha.oa.widget.OAEmptyView;
import com.app.zsha.oa.widget.RecycleViewDivider;
import com.app.zsha.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

public class GroupEntryManagermentActivity extends BaseActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2,GroupEntryManagementListBiz.Callback{

    private PullToRefreshRecyclerView mRefreshRecyclerView;
    private GroupEntryManagementListBiz mGroupEntryManagementListBiz;
    private GroupEntryManagementAdapter mAdapter;
    private List<GroupEntryListBean> mList;
    private OAEmptyView mEmptyView;
    /**
     * The next page to request: 0 before the first result, then one more after each non-empty
     * result.
     */
    private int mPage=0;
    private int mLimit;
    private boolean mRefreshType=true;//刷新数据类型true为下拉刷新，false为上拉加载更多
    private String mOrgizedId;
    private GroupEntryStatusBiz mEntryStatusBiz;
    private boolean mPermission=false;

    @Override
    protected void initialize() {
        // This id is passed unchanged to every list request, including retries and the reloads
        // after a status change.
        mOrgizedId=getIntent().getStringExtra("orgnize_id");
        mPermission=getIntent().getBooleanExtra("extra:permission", false);
        mGroupEntryManagementListBiz=new GroupEntryManagementListBiz(this);
        mGroupEntryManagementListBiz.request(mPage,mOrgizedId);
        // Status answers report here rather than to the activity, so a success can toast and
        // restart the list at page 0; onSuccess then clears the adapter before showing the fresh
        // page.
        mEntryStatusBiz = new GroupEntryStatusBiz(new GroupEntryStatusBiz.GroupStatusListener(){
            @Override
            public void onSuccess() {
                ToastUtil.show(GroupEntryManagermentActivity.this,"操作成功");
                mPage=0;
                mGroupEntryManagementListBiz.request(mPage,mOrgizedId);
            }

            @Override
            public void onFailure(String message,int code) {
                ToastUtil.show(GroupEntryManagermentActivity.this,message);
            }
        });

    }


    @Override
    protected void onCreate(Bundle savedInstanceState, String savedInstanceStates) {
        setContentView(R.layout.activity_group_entry_management);
        new TitleBuilder(this).setLeftImage(R.drawable.back_btn).setTitleText("申请管理")
                .setLeftOnClickListener(this);
    }

    @Override
    protected void findView() {
        mRefreshRecyclerView = (PullToRefreshRecyclerView) findViewById(R.id.group_entry_new_rv);
        // BOTH turns on pull-down refresh and pull-up load-more, which arrive as
        // onPullDownToRefresh and onPullUpToRefresh.
        mRefreshRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
        mRefreshRecyclerView.getRefreshableView().setLayoutManager(new LinearLayoutManager(this));
        mRefreshRecyclerView.getRefreshableView().addItemDecoration(new RecycleViewDivider(
                this, LinearLayoutManager.VERTICAL, 2, R.color.app_background));
        mRefreshRecyclerView.setRefreshLabel(null,null,null);
        mRefreshRecyclerView.setUpLoadLabel(null,null,null);
        mCallBack = new GroupEntryManagementAdapter.onClickCallBack() {
            @Override
            public void onclick(GroupEntryListBean bean, int status) {

                // The entry id and the answer (1 agree, -1 refuse) go to the status request;
                // onSuccess above reloads the whole list.
                mEntryStatusBiz.request(bean.getId(),status);
            }
        };

        layoutIndex = new int[]{R.layout.group_entry_item};

        mList = new ArrayList<>();
        // mList is created as an ArrayList, so the cast holds; onSuccess checks this same field
        // for null before clearing the adapter.
        mAdapter = new GroupEntryManagementAdapter(this, (ArrayList<GroupEntryListBean>) mList, layoutIndex);
        mAdapter.setCallback(mCallBack);
        mRefreshRecyclerView.getRefreshableView().setAdapter(mAdapter);
        mRefreshRecyclerView.setOnRefreshListener(this);
        mEmptyView = new OAEmptyView(this);
    }

    @Override
    public void onClick(View v) {
        //头部返回按钮点击事件
        if(v.getId() == R.id.left_iv){
            this.finish();
        }
    }

    private int[] layoutIndex;
    private GroupEntryManagementAdapter.onClickCallBack mCallBack;

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        mRefreshType=true;
        mPage=0;
        mGroupEntryManagementListBiz.request(0,mOrgizedId);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Pull-up keeps mPage, which already points past the last page shown: after pages 0 and 1
        // have loaded, it asks for page 2.
        mRefreshType=false;
        mGroupEntryManagementListBiz.request(mPage,mOrgizedId);
    }

    @Override
    public void onSuccess(List<GroupEntryListBean> list) {
        mRefreshRecyclerView.onRefreshComplete();
        // A page-0 result replaces what is shown, whether it comes from the first load, a
        // pull-down, a retry or a reload after a status change.
        if(mPage==0&&null!=mList)
            mAdapter.clear();
        if(null!=list&&list.size()>0){
            mEmptyView.setVisible(false);
            // Only a non-empty page advances mPage, so after an empty page the next pull-up asks
            // for the same page again.
            mPage++;
            // mRefreshType tells the adapter whether this result comes from a pull-down or a
            // load-more.
            mAdapter.setData(list,mRefreshType);
        }else {
            // With mPage above 0, earlier pages are already shown, so an empty result only marks
            // the end of the list; an empty page 0 means there are no entries at all.
            if (mPage > 0) {
                ToastUtil.show(this,"没有更多数据");
            } else {
                mEmptyView.setVisible(true)
                        .setFirstText("暂无数据")
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mEmptyView.setVisible(false);
                                // The retry resets both the page and the mode, so its result is
                                // handled as a fresh pull-down.
                                mPage=0;
                                mRefreshType=true;
                                mGroupEntryManagementListBiz.request(mPage,mOrgizedId);
                            }
                        });
            }
        }

    }

    @Override
    public void onFailure(String message, int code) {
        mRefreshRecyclerView.onRefreshComplete();
        // A failed load-more lands here too, so only a failed first page shows the error view, as
        // onSuccess shows its empty view for an empty first page only. Its retry restarts at page
        // 0 as a pull-down refresh.
        if (mPage == 0) mEmptyView.setVisible(true)
                .setFirstText("加载异常,请重新加载")
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mEmptyView.setVisible(false);
                        mRefreshType=true;
                        mPage=0;
                        mGroupEntryManagementListBiz.request(mPage,mOrgizedId);
                    }
                });
        ToastUtil.show(this,message);
    }
}
