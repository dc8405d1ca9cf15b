/*
 * Shows a paged list of new-member applications and lets a user with permission approve or reject
 * each one. The activity is the list loader's callback: mPage is the next page to fetch and moves
 * forward only on a non-empty result, and page 0 clears the adapter before new rows go in. A
 * tapped row's bean and status are kept in fields because the later success callbacks of the
 * reply, member-add and group-add requests read them from there rather than receiving them. Every
 * finished approval or rejection resets mPage to 0 and reloads.
 */
package com.app.zsha.group.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.app.zsha.R;
import com.app.zsha.bean.CommunicationUser;
import com.app.zsha.biz.AddGroupMemberBiz;
import com.app.zsha.group.adapter.GroupNewPeopleAdapter;
import com.app.zsha.group.biz.GroupNewPeopleBiz;
import com.app.zsha.group.biz.GroupNewPeopleReplyStatusBiz;
import com.app.zsha.group.entity.GroupNewPeopleBean;
import com.app.zsha.oa.biz.OAAddMemberBiz;
import com.app.zsha.oa.widget.OAEmptyView;
import com.app.zsha.oa.widget.RecycleViewDivider;
import com.app.zsha.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists pending new-member applications page by page. An approval goes through the reply-status
 * request, then the member add, then the group add when a group id was passed; a rejection through
 * the reply-status request alone. After that the list reloads from page 0.
 */
public class GroupNewPeopleListActivity extends BaseActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2, GroupNewPeopleBiz.Callback {

    /**
     * Index of the next page to request, where 0 makes onSuccess clear the adapter first. Pull-up
     * sends it unchanged, and a failed request does not advance it, so the next pull-up asks for
     * the same page again.
     */
    private int mPage = 0;
    /**
     * Passed to the adapter with each page: true after a pull-down or retry, false after a
     * pull-up. The reloads that follow a reply do not set it, so they keep its last value.
     */
    private boolean mRefreshType = true;
    private PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    private int[] layoutIndex;
    private GroupNewPeopleAdapter mAdapter;
    private GroupNewPeopleAdapter.onClickCallBack mCallBack;
    /**
     * The row and status last tapped. The reply-status and member-add success callbacks read them,
     * so a second tap before those finish replaces what they act on.
     */
    private GroupNewPeopleBean mPeopleBean;
    private GroupNewPeopleBiz mGroupNewPeopleBiz;
    private List<GroupNewPeopleBean> mList;
    private OAEmptyView mEmptyView;
    private int mLimit;
    private String mGroupid;
    private boolean mPermission = false;
    private String mGroupName;
    private GroupNewPeopleReplyStatusBiz mReplyStatus;
    private OAAddMemberBiz mAddMemberBiz;
    private int mMemberNum;
    private int mStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState, String logTag) {
        setContentView(R.layout.group_new_people_list_activity);
    }

    @Override
    protected void findView() {
        TitleBuilder mTitleBuilder = new TitleBuilder(this);
        mTitleBuilder.setLeftImage(R.drawable.back_btn)//
                .setTitleText("新人管理")//
                .setLeftOnClickListener(this);
        mPullToRefreshRecyclerView = (PullToRefreshRecyclerView) findViewById(R.id.group_new_people_list_rv);
        mPullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshRecyclerView.getRefreshableView().setLayoutManager(new LinearLayoutManager(this));
        mPullToRefreshRecyclerView.getRefreshableView().addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, 2, R.color.app_background));
        mPullToRefreshRecyclerView.setRefreshLabel(null, null, null);
        mPullToRefreshRecyclerView.setUpLoadLabel(null, null, null);

        mCallBack = new GroupNewPeopleAdapter.onClickCallBack() {
            @Override
            public void onclick(GroupNewPeopleBean bean, int status) {
                ToastUtil.show(GroupNewPeopleListActivity.this, bean.getName() + status);
                // Stored for the reply chain even when the permission check below refuses the tap.
                mPeopleBean = bean;
                mStatus = status;
                if (mPermission) {
                    mReplyStatus.request(bean.getCompany_id(), status, bean.getMember_id());
                } else {
                    ToastUtil.show(GroupNewPeopleListActivity.this, "您的权限不足");
                }
            }
        };

        layoutIndex = new int[]{R.layout.group_new_people_item};
        mList = new ArrayList<>();
        // The adapter is built on mList itself, the same list onSuccess tests before clearing.
        mAdapter = new GroupNewPeopleAdapter(this, (ArrayList<GroupNewPeopleBean>) mList, layoutIndex);
        mAdapter.setCallback(mCallBack);
        mPullToRefreshRecyclerView.getRefreshableView().setAdapter(mAdapter);
        mPullToRefreshRecyclerView.setOnRefreshListener(this);
        mEmptyView = new OAEmptyView(this);
    }


    @Override
    protected void initialize() {
        // False when the extra is absent; without permission a tap only shows a toast and sends no
        // request.
        mPermission = getIntent().getBooleanExtra("extra:permission", false);
        mGroupid = getIntent().getStringExtra("extra:group_id");
        mGroupName = getIntent().getStringExtra("extra:title");
        mMemberNum = getIntent().getIntExtra("member_num", 0);
        mGroupNewPeopleBiz = new GroupNewPeopleBiz(this);
        // Loads page 0 before the reply and member-add helpers below exist; those are only used
        // after a row tap.
        mGroupNewPeopleBiz.request(mPage);
        mReplyStatus = new GroupNewPeopleReplyStatusBiz(new GroupNewPeopleReplyStatusBiz.GroupPeopleReplyListener() {
            @Override
            public void onSuccess() {
                // Runs only after the reply-status request succeeds. An accepted person (status 1)
                // is added as a member using their phone and name; a refusal only reloads.
                if (mStatus == 1) {
                    mAddMemberBiz.request(mPeopleBean.getPhone(), mPeopleBean.getName(),null);
                } else {
                    mPage = 0;
                    mGroupNewPeopleBiz.request(mPage);
                }
            }

            @Override
            public void onFailure(String msg, int errorCode) {
                ToastUtil.show(GroupNewPeopleListActivity.this, msg);
            }
        });
        // Assigned after the reply listener that calls it was built; that listener reads this
        // field when it runs, not when it is created.
        mAddMemberBiz = new OAAddMemberBiz(new OAAddMemberBiz.OnAddMemberListener() {
            @Override
            public void onSuccess() {
                // With a group id from the intent, the new member is also added to that group, and
                // the reload waits for that add to succeed; without one the list reloads here.
                if (!TextUtils.isEmpty(mGroupid)) {
                    addMemberToGroup(mGroupid, mGroupName, mPeopleBean.getMember_id());
                } else {
                    mPage = 0;
                    mGroupNewPeopleBiz.request(mPage);
                }
            }

            @Override
            public void onFailure(String msg, int errorCode) {
                ToastUtil.show(GroupNewPeopleListActivity.this, msg);
            }
        });
    }

    /**
     * 添加群成员
     *
     * @param dept_id
     * @param groupName
     * @param member_id
     */
    private void addMemberToGroup(String dept_id, String groupName, String member_id) {
        // A new helper is made per call; the group id from the intent arrives here as dept_id.
        AddGroupMemberBiz bizs = new AddGroupMemberBiz(new AddGroupMemberBiz.OnAddGroupMemberListener() {
            @Override
            public void onAddSuccess() {
                mPage = 0;
                mGroupNewPeopleBiz.request(mPage);
            }

            @Override
            public void onAddFail(String msg, int errorCode) {
                ToastUtil.show(GroupNewPeopleListActivity.this, msg);
            }
        });
        // The request takes a list, here one user carrying only the member id.
        List<CommunicationUser> list = new ArrayList<>();
        CommunicationUser bean = new CommunicationUser();
        bean.setMember_id(member_id);
        list.add(bean);
        bizs.request(dept_id, groupName, list);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                finish();
                break;
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Pull-down restarts at page 0, so onSuccess clears the rows before adding the first page.
        mRefreshType = true;
        mPage = 0;
        mGroupNewPeopleBiz.request(mPage);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // mPage is not changed here because it already points past the last page loaded.
        mRefreshType = false;
        mGroupNewPeopleBiz.request(mPage);
    }

    @Override
    public void onSuccess(List<GroupNewPeopleBean> list) {
        mPullToRefreshRecyclerView.onRefreshComplete();
        // mList is assigned in findView, so the page test alone decides whether the rows are
        // cleared.
        if (mPage == 0 && mList != null) {
            mAdapter.clear();
        }
        if (list != null && list.size() > 0) {
            mEmptyView.setVisible(false);
            // Example: the first load returns rows and mPage goes from 0 to 1; a pull-up then asks
            // for page 1, and an empty answer there, with mPage at 1, gives the no-more-data toast
            // instead of the empty view.
            mPage++;
            mAdapter.setData(list, mRefreshType);
        } else {
            if (mPage > 0) {
                ToastUtil.show(this, "没有更多数据");
            } else {
                mEmptyView.setVisible(true).setFirstText("暂无数据").setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mEmptyView.setVisible(false);
                        mPage = 0;
                        mRefreshType = true;
                        mGroupNewPeopleBiz.request(mPage);
                    }
                });
            }
        }

    }

    @Override
    public void onFailure(String msg, int errorCode) {
        mPullToRefreshRecyclerView.onRefreshComplete();
        // A failed load-more lands here too, so only a failed first page shows the error view, as
        // onSuccess shows its empty view for an empty first page only. The retry restarts at page
        // 0.
        if (mPage == 0) mEmptyView.setVisible(true).setFirstText("加载异常,请重新加载").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEmptyView.setVisible(false);
                mRefreshType = true;
                mPage = 0;
                mGroupNewPeopleBiz.request(mPage);
            }
        });
        // The toast shows on every failure, including a failed load-more page that leaves the list
        // as it was.
        ToastUtil.show(this, msg);
    }
}
