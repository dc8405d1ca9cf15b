/*
 * Lets the user pick company members, grouped by department, and returns the picks to the caller.
 * initialize loads the members once. The callback builds parallel structures indexed by group
 * position: titles in mGroupList, members in mChildList, group check flags in mGroupState and
 * per-member flags in mChildState. It then hands them to the adapter. A group click toggles all of
 * that group's children, a child click toggles one member and recomputes its group flag, and the
 * right title button returns the checked members under extra:list.
 */
package com.app.zsha.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshExpandableListView;
import com.app.zsha.R;
import com.app.zsha.oa.adapter.OAInformAdapter;
import com.app.zsha.oa.bean.OAMemberListBean;
import com.app.zsha.oa.biz.OAMemberListBiz;
import com.app.zsha.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class OAInformActivity extends BaseActivity implements View.OnClickListener, ExpandableListView.OnChildClickListener, OAInformAdapter.onGroupItemListener {
    private FrameLayout mBtnSearch;
    private PullToRefreshExpandableListView mListView;
    private OAInformAdapter mAdapter;
    private OAMemberListBiz mMemberListBiz;
    private ArrayList<String> mGroupList;
    private ArrayList<ArrayList<OAMemberListBean>> mChildList;
    private SparseBooleanArray mGroupState = null;
    /**
     * Keyed by group position, each entry maps a child position to its checked state; onClick and
     * onChildClick read it with the same indices as mChildList, so the two must stay aligned.
     */
    private SparseArray<SparseBooleanArray> mChildState = null;

    @Override
    protected void onCreate(Bundle savedInstanceState, String persistentState) {
        setContentView(R.layout.oa_activity_select_dept_member);
        new TitleBuilder(this).setTitleText(R.string.inform_people).setLeftText(R.string.back).setLeftOnClickListener(this).setRightText(R.string.complete).setRightOnClickListener(this).build();
    }

    @Override
    protected void findView() {
        mBtnSearch = findViewById(R.id.btn_search);
        mListView = findViewById(R.id.member_list);
        mBtnSearch.setVisibility(View.GONE);
    }

    @Override
    protected void initialize() {
        mGroupList = new ArrayList<>();
        mChildList = new ArrayList<>();
        mGroupState = new SparseBooleanArray();
        mChildState = new SparseArray<>();
        mAdapter = new OAInformAdapter(this);
        mListView.getRefreshableView().setAdapter(mAdapter);
        mListView.getRefreshableView().setOnChildClickListener(this);
        mAdapter.setOnGroupItemListener(this);
        mMemberListBiz = new OAMemberListBiz(mOAMemberListCallback);
        mMemberListBiz.requestCompanyMember("100000", 1);
    }

    OAMemberListBiz.OnCallbackListener mOAMemberListCallback = new OAMemberListBiz.OnCallbackListener() {
        @Override
        public void onSuccess(List<OAMemberListBean> result) {
            // Clears all four structures first, so a repeated success rebuilds the lists rather
            // than appending to them.
            mGroupList.clear();
            mChildList.clear();
            mGroupState.clear();
            mChildState.clear();
            ArrayList<OAMemberListBean> otherList = new ArrayList<>();
            for (OAMemberListBean bean : result) {
                if (!TextUtils.isEmpty(bean.department_title)) {
                    mGroupList.add(bean.department_title);
                } else {
                    otherList.add(bean);
                }
            }
            // Titles are deduplicated in first-seen order, so titles A, B, A become groups A, B,
            // and a department with three members yields one group.
            mGroupList = removeSameItem(mGroupList);
            for (int i = 0; i < mGroupList.size(); i++) {
                ArrayList<OAMemberListBean> childList = new ArrayList<>();
                SparseBooleanArray childState = new SparseBooleanArray();
                // Scans the whole result once per group, so members keep server order within their
                // group and the cost is groups times members.
                for (OAMemberListBean bean : result) {
                    if (mGroupList.get(i).equals(bean.department_title)) {
                        // The flag key is the index the member is about to take in childList,
                        // which keeps flags and members aligned.
                        childState.append(childList.size(), false);
                        childList.add(bean);
                    }
                }
                mChildList.add(childList);
                mGroupState.append(i, false);
                mChildState.append(i, childState);
            }
            // Members without a department go into a trailing "other" group
            if (otherList.size() > 0) {
                // The trailing group's index is taken before its title is added, so it equals that
                // group's position once the title is appended.
                mGroupState.append(mGroupList.size(), false);
                SparseBooleanArray otherState = new SparseBooleanArray();
                for (int i = 0; i < otherList.size(); i++) {
                    otherState.append(i, false);
                }
                mChildState.append(mGroupList.size(), otherState);
                mGroupList.add("其他");
                mChildList.add(otherList);
            }
            mAdapter.setData(mGroupList, mChildList);
            mAdapter.setState(mGroupState, mChildState);
        }

        @Override
        public void onFailure(String code, int errno) {
            ToastUtil.show(OAInformActivity.this, code);
        }
    };

    /**
     * Keeps the first occurrence of each string in order; contains on a linked list makes this
     * quadratic in the number of titles.
     */
    private ArrayList<String> removeSameItem(ArrayList<String> list) {
        List<String> mLinkedList = new LinkedList<>();
        ArrayList<String> mList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            String str = list.get(i);
            if (!mLinkedList.contains(str)) {
                mLinkedList.add(str);
                mList.add(str);
            }
        }
        return mList;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_tv:
                finish();
                break;
            case R.id.right_tv:
                ArrayList<OAMemberListBean> mListBeans = new ArrayList<>();
                // Walks every group and every child flag, collecting members in group order and
                // then child order.
                for (int i = 0; i < mChildState.size(); i++) {
                    for (int j = 0; j < mChildState.get(i).size(); j++) {
                        if (mChildState.get(i).get(j)) {
                            mListBeans.add(mChildList.get(i).get(j));
                        }
                    }
                }
                // With nothing checked, the screen stays open and a prompt is shown.
                if (mListBeans.size() < 1) {
                    ToastUtil.show(this, R.string.please_choose);
                    return;
                }
                // Reuses the launching intent as the result, so its original extras travel back
                // together with the list.
                Intent intent = getIntent();
                intent.putParcelableArrayListExtra("extra:list", mListBeans);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    @Override
    public void onGroupItem(int groupPosition) {
        // The group's current flag sets the group and each of its children to the opposite value,
        // so a partly checked group, whose flag is false, becomes fully checked.
        boolean isCheck = mGroupState.get(groupPosition);
        mGroupState.append(groupPosition, !isCheck);
        SparseBooleanArray mSubCheckStates = mChildState.get(groupPosition);
        for (int i = 0; i < mSubCheckStates.size(); i++) {
            mSubCheckStates.append(i, !isCheck);
        }
        mAdapter.setState(mGroupState, mChildState);
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        boolean isCheck = mChildState.get(groupPosition).get(childPosition);
        mChildState.get(groupPosition).append(childPosition, !isCheck);
        // Counts checked children so the group box is set only when all are checked; with 2 of 3
        // checked it stays unchecked.
        int count = 0;
        for (int i = 0; i < mChildState.get(groupPosition).size(); i++) {
            if (mChildState.get(groupPosition).get(i)) {
                count++;
            }
        }
        if (mChildState.get(groupPosition).size() == count) {
            mGroupState.append(groupPosition, true);
        } else {
            mGroupState.append(groupPosition, false);
        }
        mAdapter.setState(mGroupState, mChildState);
        // Returning false leaves the click unconsumed by this listener.
        return false;
    }
}
