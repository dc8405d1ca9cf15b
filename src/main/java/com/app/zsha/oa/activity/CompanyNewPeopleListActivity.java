/*
 * Shows a paged list of people asking to join, and lets a user with permission reply to each
 * request. An adapter click sends the reply. When the reply succeeds with type 1, the person is
 * added as a company member. When that succeeds, they are also added to the passed group if a
 * group id exists, and a camera-user update is sent. Each step that succeeds reloads the list from
 * page 0. mPeopleBean and mCtrolType carry the clicked row and action from the click through the
 * later callbacks. mRefreshType is true for every reload and false only for pull-up loads, and is
 * passed to the adapter with each page.
 */
package com.app.zsha.oa.activity;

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
import com.app.zsha.biz.GetCameraUserUpdataBiz;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.group.biz.GroupNewPeopleBiz;
import com.app.zsha.group.biz.GroupNewPeopleReplyStatusBiz;
import com.app.zsha.group.entity.GroupNewPeopleBean;
import com.app.zsha.oa.adapter.CompanyNewPeopleAdapter;
import com.app.zsha.oa.biz.OAAddMemberBiz;
import com.app.zsha.oa.widget.OAEmptyView;
import com.app.zsha.oa.widget.RecycleViewDivider;
import com.app.zsha.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

public class CompanyNewPeopleListActivity extends BaseActivity implements
        View.OnClickListener,
        PullToRefreshBase.OnRefreshListener2,
        GroupNewPeopleBiz.Callback {

    private PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    private CompanyNewPeopleAdapter mAdapter;
    private List<GroupNewPeopleBean> mList;
    private TitleBuilder mTitleBuilder;
    /**
     * Zero-based index of the next page to request; it advances only after a page that returned
     * rows.
     */
    private int mPage = 0;
    private GroupNewPeopleBiz mGroupNewPeopleBiz;
    private boolean mRefreshType = true;
    private OAEmptyView mEmptyView;
    private CompanyNewPeopleAdapter.onClickCallBack mCallBack;
    private GroupNewPeopleReplyStatusBiz mReplyStatus;
    /**
     * Set on each adapter click and read by the reply and add-member callbacks, so it always
     * refers to the most recently clicked row.
     */
    private GroupNewPeopleBean mPeopleBean;
    private int mCtrolType, mLimit;
    private OAAddMemberBiz mAddMemberBiz;
    private String mGroupid;
    private GetCameraUserUpdataBiz mGetCameraUserUpdataBiz;
    /**
     * Item layouts handed to the adapter; only the one group item layout is used.
     */
    private int[] layoutIndex;
    /**
     * Read from "extra:permission" and false when absent; without it, clicks only show a toast.
     */
    private boolean mPermission = false;
    private String fromtype;
    private String mGroupName;


    @Override
    protected void onCreate(Bundle savedInstanceState, String title) {
        setContentView(R.layout.activity_company_new_people_list);
    }

    @Override
    protected void findView() {
        mTitleBuilder = new TitleBuilder(this);
        mTitleBuilder.setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this);
        mPullToRefreshRecyclerView = (PullToRefreshRecyclerView) findViewById(R.id.company_new_people_list_rv);
        // BOTH turns on pull-down and pull-up, which reach onPullDownToRefresh and
        // onPullUpToRefresh.
        mPullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshRecyclerView.getRefreshableView().setLayoutManager(new LinearLayoutManager(this));
        mPullToRefreshRecyclerView.getRefreshableView().addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, 2, R.color.app_background));
        mPullToRefreshRecyclerView.setRefreshLabel(null, null, null);
        mPullToRefreshRecyclerView.setUpLoadLabel(null, null, null);
        mCallBack = new CompanyNewPeopleAdapter.onClickCallBack() {
            @Override
            public void onclick(GroupNewPeopleBean bean, int type) {
                mPeopleBean = bean;
                mCtrolType = type;
                if (mPermission) {

                    if (type == 2) {
                        // The click type is sent as the reply status, and mCtrolType keeps it so
                        // the reply callback can tell an accept (1) from other replies.
                        mReplyStatus.request(bean.getCompany_id(), type, bean.getMember_id());
                    } else {
                        mReplyStatus.request(bean.getCompany_id(), type, bean.getMember_id());

                    }
                } else {
                    ToastUtil.show(CompanyNewPeopleListActivity.this, "您的权限不足");
                }

            }
        };
        layoutIndex = new int[]{R.layout.group_new_people_item};
        mList = new ArrayList<>();
        mAdapter = new CompanyNewPeopleAdapter(this, mList, layoutIndex);
        mAdapter.setCallback(mCallBack);
        mPullToRefreshRecyclerView.getRefreshableView().setAdapter(mAdapter);

        mPullToRefreshRecyclerView.setOnRefreshListener(this);

        mEmptyView = new OAEmptyView(this);

    }

    @Override
    protected void initialize() {
        mPermission = getIntent().getBooleanExtra("extra:permission", false);
        fromtype = getIntent().getStringExtra("extra:from_where");
        // The title is set only for from-types "3" and "1"; any other value builds the title bar
        // without title text.
        if (fromtype.equals("3")) {
            mTitleBuilder.setTitleText("新伙伴");
        } else if (fromtype.equals("1")) {
            mTitleBuilder.setTitleText("新伙伴");
        }
        mTitleBuilder.build();
        mGroupid = getIntent().getStringExtra("extra:group_id");
        mGroupName = getIntent().getStringExtra("extra:title");
        mGroupNewPeopleBiz = new GroupNewPeopleBiz(this);
        // First load: page 0 with mRefreshType still at its initial true.
        mGroupNewPeopleBiz.request(mPage);
        mReplyStatus = new GroupNewPeopleReplyStatusBiz(new GroupNewPeopleReplyStatusBiz.GroupPeopleReplyListener() {
            @Override
            public void onSuccess() {
                // type 1: request accepted, add the person as company member
                if (mCtrolType == 1) {
                    // The new member is created from the row's phone and name, and the third
                    // argument is null.
                    mAddMemberBiz.request(mPeopleBean.getPhone(), mPeopleBean.getName(), null);
                }
                // Any reply that succeeds, accept or not, reloads the list from the first page so
                // the handled request is refreshed.
                mPage = 0;
                mRefreshType = true;
                mGroupNewPeopleBiz.request(mPage);

            }

            @Override
            public void onFailure(String error, int errorCode) {
                ToastUtil.show(CompanyNewPeopleListActivity.this, error);
            }
        });
        mAddMemberBiz = new OAAddMemberBiz(new OAAddMemberBiz.OnAddMemberListener() {
            @Override
            public void onSuccess() {
                // With a group id, the reload waits until the group add succeeds inside
                // addMemberToGroup; without one, it reloads here.
                if (!TextUtils.isEmpty(mGroupid)) {
                    addMemberToGroup(mGroupid, mGroupName, mPeopleBean.getMember_id());
                } else {
                    mPage = 0;
                    mRefreshType = true;
                    mGroupNewPeopleBiz.request(mPage);
                }

                // Runs after every successful company add, whether or not a group add follows,
                // using the stored company id and the from-type extra.
                mGetCameraUserUpdataBiz.request(mPeopleBean.getMember_id(), DaoSharedPreferences.getInstance().getCompanyId(), "", fromtype);

            }

            @Override
            public void onFailure(String error, int errorCode) {
                ToastUtil.show(CompanyNewPeopleListActivity.this, error);
            }
        });
        mGetCameraUserUpdataBiz = new GetCameraUserUpdataBiz(new GetCameraUserUpdataBiz.OnListener() {
            @Override
            public void onSuccess(String data) {
                ToastUtil.show(CompanyNewPeopleListActivity.this, data);
            }

            @Override
            public void onFail(String error, int errorCode) {
            }
        });
    }

    /**
     * Adds a single user to the group, with only the member id filled in. It reloads the list only
     * on success; a failure shows nothing.
     */
    private void addMemberToGroup(String groupid, String groupname, String mid) {
        AddGroupMemberBiz addGroupMemberBiz = new AddGroupMemberBiz(new AddGroupMemberBiz.OnAddGroupMemberListener() {
            @Override
            public void onAddSuccess() {
                mPage = 0;
                mRefreshType = true;
                mGroupNewPeopleBiz.request(mPage);
            }

            @Override
            public void onAddFail(String error, int errorCode) {
            }
        });
        List<CommunicationUser> userList = new ArrayList<>();
        CommunicationUser user = new CommunicationUser();
        user.setMember_id(mid);
        userList.add(user);
        addGroupMemberBiz.request(groupid, groupname, userList);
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
        mRefreshType = true;
        mPage = 0;
        mGroupNewPeopleBiz.request(mPage);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // mPage is not changed here, because after the last non-empty page it already points at
        // the next page.
        mRefreshType = false;
        mGroupNewPeopleBiz.request(mPage);
    }

    @Override
    public void onSuccess(List<GroupNewPeopleBean> data) {
        mPullToRefreshRecyclerView.onRefreshComplete();
        // Page 0 means a fresh load, so the adapter's old rows are cleared before the new page is
        // handed over.
        if (mPage == 0 && mList != null) {
            mAdapter.clear();
        }
        if (data != null && data.size() > 0) {
            mEmptyView.setVisible(false);
            // For example, the first load of page 0 returns rows and mPage becomes 1, so the next
            // pull-up requests page 1.
            mPage++;
            mAdapter.setData(data, mRefreshType);
        } else {
            // An empty reply after earlier pages means the end of the list; on page 0 it means
            // there is nothing at all, and the empty view offers a reload.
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
    public void onFailure(String error, int errorCode) {
        mPullToRefreshRecyclerView.onRefreshComplete();
        // Any failure, on any page, shows a retry view, and retrying always restarts from page 0
        // as a refresh.
        mEmptyView.setVisible(true).setFirstText("加载异常,请重新加载").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEmptyView.setVisible(false);
                mRefreshType = true;
                mPage = 0;
                mGroupNewPeopleBiz.request(mPage);
            }
        });
        ToastUtil.show(this, error);
    }
}
