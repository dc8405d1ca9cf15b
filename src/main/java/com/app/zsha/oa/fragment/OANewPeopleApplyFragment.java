/*
 * Loads join applications and shows either the pending ones or the handled ones, depending on the
 * type argument. Acting on an application takes two requests: first the reply status, then, when
 * the status is 1, the add-member call; every path ends by reloading the list. mPeople and mStatus
 * carry the clicked applicant and the chosen status across the asynchronous reply. Without
 * permission, a click only shows a toast.
 */
package com.app.zsha.oa.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.library.activity.BaseFragment;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.db.SPUtils;
import com.app.zsha.group.biz.GroupNewPeopleBiz;
import com.app.zsha.group.biz.GroupNewPeopleReplyStatusBiz;
import com.app.zsha.group.entity.GroupNewPeopleBean;
import com.app.zsha.oa.adapter.CompanyNewPeopleAdapter;
import com.app.zsha.oa.biz.OAAddMemberBiz;

import java.util.ArrayList;
import java.util.List;

/**
 * 新伙伴：extra:type_id 1 为待处理的加入申请（有 extra:permission，或是创始人、超级管理员、管理员时可同意/拒绝，同意即加入公司），2 为已处理的
 */
public class OANewPeopleApplyFragment extends BaseFragment implements GroupNewPeopleBiz.Callback,
        CompanyNewPeopleAdapter.onClickCallBack {

    private CompanyNewPeopleAdapter mAdapter;
    private GroupNewPeopleBiz mListBiz;
    private GroupNewPeopleReplyStatusBiz mReplyBiz;
    private OAAddMemberBiz mAddMemberBiz;
    /**
     * Set in onclick and read when the reply succeeds; a second click before the first reply
     * returns overwrites both values.
     */
    private GroupNewPeopleBean mPeople;
    private int mStatus;
    private int mType;
    private boolean mPermission;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        // Defaults to 1 (pending) when there are no arguments or the key is missing.
        mType = getArguments() == null ? 1 : getArguments().getInt("extra:type_id", 1);
        // Because && binds tighter than ||, missing arguments rule out only the first term; any
        // one of the three stored role flags still grants permission.
        mPermission = getArguments() != null && getArguments().getBoolean("extra:permission", false)
                || (boolean) SPUtils.get(getActivity(), "originator", false)
                || (boolean) SPUtils.get(getActivity(), "superManager", false)
                || (boolean) SPUtils.get(getActivity(), "manager", false);
        return inflater.inflate(R.layout.fragment_oa_new_people_apply, container, false);
    }

    @Override
    protected void findView() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.people_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new CompanyNewPeopleAdapter(getActivity(), new ArrayList<GroupNewPeopleBean>(), R.layout.group_new_people_item);
        mAdapter.setCallback(this);
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initialize() {
        mListBiz = new GroupNewPeopleBiz(this);
        mAddMemberBiz = new OAAddMemberBiz(new OAAddMemberBiz.OnAddMemberListener() {
            @Override
            public void onSuccess() {
                // After a member is added, the list is reloaded so the approved applicant moves
                // out of the pending view.
                mListBiz.request(0);
            }

            @Override
            public void onFailure(String error, int errorCode) {
                ToastUtil.show(getActivity(), error);
            }
        });
        mReplyBiz = new GroupNewPeopleReplyStatusBiz(new GroupNewPeopleReplyStatusBiz.GroupPeopleReplyListener() {
            @Override
            public void onSuccess() {
                // Status 1 goes on to add the applicant as a member; any other status only reloads
                // the list.
                if (mStatus == 1) {
                    mAddMemberBiz.request(mPeople.getPhone(), mPeople.getName(), null);
                } else {
                    mListBiz.request(0);
                }
            }

            @Override
            public void onFailure(String msg, int errorCode) {
                ToastUtil.show(getActivity(), msg);
            }
        });
        mListBiz.request(0);
    }

    @Override
    public void onSuccess(List<GroupNewPeopleBean> list) {
        List<GroupNewPeopleBean> shown = new ArrayList<>();
        if (list != null) {
            for (GroupNewPeopleBean bean : list) {
                // A null status or "0" counts as pending, and any other value counts as handled.
                // Type 1 keeps pending rows and any other type keeps handled ones. Example: status
                // "2" with type 2 gives false == false, so the row is shown.
                boolean pending = bean.getStatus() == null || "0".equals(bean.getStatus());
                if (pending == (mType == 1)) {
                    shown.add(bean);
                }
            }
        }
        mAdapter.setData(shown, true);
        // The empty label is shown whenever the filter keeps nothing, including when the response
        // list is null.
        findViewById(R.id.empty_tv).setVisibility(shown.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onFailure(String error, int errorCode) {
        ToastUtil.show(getActivity(), error);
    }

    @Override
    public void onclick(GroupNewPeopleBean bean, int status) {
        // Permission is checked here before any request, so a user without it cannot change an
        // application's status from this screen.
        if (!mPermission) {
            ToastUtil.show(getActivity(), "您的权限不足");
            return;
        }
        mPeople = bean;
        mStatus = status;
        mReplyBiz.request(bean.getCompany_id(), status, bean.getMember_id());
    }
}
