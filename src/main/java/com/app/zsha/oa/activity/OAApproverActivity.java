/*
 * Lets the user pick approvers from the company's members, shown in an expandable list grouped by
 * department, and returns the picks to the caller. initialize fetches the members once, and the
 * callback rebuilds four parallel structures: group titles, each group's members, a per-group flag
 * and a per-child ticked flag, all indexed by the same positions. Child and group clicks flip
 * these flags and pass them back to the adapter. The confirm popup opens when a member is ticked,
 * and its sure button gathers every ticked member and finishes with RESULT_OK.
 */
package com.app.zsha.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshExpandableListView;
import com.app.zsha.R;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.oa.adapter.OAApproverAdapter;
import com.app.zsha.oa.bean.OAMemberListBean;
import com.app.zsha.oa.biz.OAMemberListBiz;
import com.app.zsha.utils.TitleBuilder;
import com.app.zsha.widget.PopupView;

import java.util.ArrayList;
import java.util.List;

public class OAApproverActivity extends BaseActivity implements View.OnClickListener, ExpandableListView.OnChildClickListener, OAApproverAdapter.onGroupItemListener {
    private FrameLayout mBtnSearch;
    private PullToRefreshExpandableListView mListView;

    private ArrayList<String> mGroupList;
    private ArrayList<ArrayList<OAMemberListBean>> mChildList;

    /**
     * Group index maps to true only while every child of that group is ticked; onChildClick and
     * onGroupItem keep it in step with mChildState.
     */
    private SparseBooleanArray mGroupState = null;
    /**
     * Group index maps to a child index, which maps to a ticked flag; keys run 0..n-1 so they line
     * up with mGroupList and mChildList.
     */
    private SparseArray<SparseBooleanArray> mChildState = null;

    private OAApproverAdapter mAdapter;

    private PopupView mSureView;
    private TextView mTitleTv, mPayCancelTv, mPaySureTv;

    private EditText mReasonEdt;
    private OAMemberListBiz mMemberListBiz;

    @Override
    protected void onCreate(Bundle savedInstanceState, String s) {

        setContentView(R.layout.oa_activity_select_dept_member);
        TitleBuilder titleBuilder = new TitleBuilder(this).setTitleText("审批人").setLeftText(R.string.back).setLeftOnClickListener(this);
        titleBuilder.build();

    }

    @Override
    protected void findView() {
        mBtnSearch = (FrameLayout) findViewById(R.id.btn_search);
        mListView = (PullToRefreshExpandableListView) findViewById(R.id.member_list);
        mBtnSearch.setVisibility(View.GONE);
    }

    @Override
    protected void initialize() {
        mGroupList = new ArrayList<>();
        mChildList = new ArrayList<>();
        mGroupState = new SparseBooleanArray();
        mChildState = new SparseArray<>();
        mAdapter = new OAApproverAdapter(this);
        mListView.getRefreshableView().setAdapter(mAdapter);
        mListView.getRefreshableView().setOnChildClickListener(this);

        // Must run before any child click, since onChildClick writes to mTitleTv and shows
        // mSureView.
        initSureView();

        mMemberListBiz = new OAMemberListBiz(mOAMemberListallback);
        mAdapter.setOnGroupItemListener(this);
        // The result arrives in mOAMemberListallback, which builds the groups and the state.
        mMemberListBiz.requestCompanyMember("", 1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_tv:
                finish();
                break;
            case R.id.cancel:
                mSureView.dismissView();
                break;
            case R.id.sure:
                final ArrayList<OAMemberListBean> memberBeen = new ArrayList<>();
                // Groups are read by position 0..size-1, which matches their keys because
                // onSuccess appends them in that order. For example, {0:{0:false,1:true}} picks
                // child 1 of group 0.
                for (int i = 0; i < mChildState.size(); i++) {
                    SparseBooleanArray state = mChildState.get(i);
                    for (int j = 0; j < state.size(); j++) {
                        if (state.get(j)) {
                            memberBeen.add(mChildList.get(i).get(j));
                        }
                    }
                }
                // With nothing ticked the popup stays open and only a toast is shown.
                if (memberBeen.size() < 1) {
                    ToastUtil.show(this, R.string.please_choose);
                    return;
                }
                // Reuses the launching intent, so its extras go back along with the list under
                // "extra:list".
                Intent refuseIntent = getIntent();
                refuseIntent.putParcelableArrayListExtra("extra:list", memberBeen);
                setResult(RESULT_OK, refuseIntent);
                mSureView.dismissView();
                finish();
                break;
        }
    }

    /**
     * Keeps the first occurrence of each title in its original order, so [A, B, A] becomes [A, B].
     */
    private ArrayList<String> removeSameItem(ArrayList<String> list) {
        List<String> tempList = new ArrayList<>();
        //遍历前一个list
        for (int i = 0; i < list.size(); i++) {
            //获取list中的每一个值
            String field = list.get(i);
            //如果新的list不包含list中的值，则加入新的list
            if (!tempList.contains(field)) {
                tempList.add(field);
            }
        }
        //返回去重后的新list
        return (ArrayList<String>) tempList;
    }


    OAMemberListBiz.OnCallbackListener mOAMemberListallback = new OAMemberListBiz.OnCallbackListener() {
        @Override
        public void onSuccess(List<OAMemberListBean> data) {
            // Everything is cleared first, so a repeated callback rebuilds the lists instead of
            // appending to old ones.
            mGroupList.clear();
            mChildList.clear();
            mGroupState.clear();
            mChildState.clear();

            List<OAMemberListBean> otherTempList = new ArrayList<>();
            for (OAMemberListBean item : data) {
                // Members with a null or empty department title are held back for the trailing
                // "其他" group.
                if (!TextUtils.isEmpty(item.department_title)) {
                    mGroupList.add(item.department_title);
                } else {
                    otherTempList.add(item);
                }
            }
            // Replaces mGroupList with a new list, which is the reference later handed to the
            // adapter.
            mGroupList = removeSameItem(mGroupList);
            for (int i = 0; i < mGroupList.size(); i++) {
                ArrayList<OAMemberListBean> tempList = new ArrayList<>();
                SparseBooleanArray temp = new SparseBooleanArray();

                // Scans all of the data once per group; each child key is the member's position in
                // tempList, so the flag keys match the list indices.
                for (OAMemberListBean item : data) {
                    if (mGroupList.get(i).equals(item.department_title)) {
                        temp.append(tempList.size(), false);
                        tempList.add(item);
                    }
                }

                mChildList.add(tempList);

                mGroupState.append(i, false);
                mChildState.append(i, temp);
            }

            // The "其他" group takes index mGroupList.size() before the title is added, so it sits
            // after the named groups. For example, with 2 departments and 3 untitled members it is
            // group 2, with children 0..2.
            if (otherTempList.size() > 0) {
                mGroupState.append(mGroupList.size(), false);
                SparseBooleanArray temp = new SparseBooleanArray();
                for (int i = 0; i < otherTempList.size(); i++) {
                    temp.append(i, false);
                }
                mChildState.append(mGroupList.size(), temp);
                mGroupList.add("其他");
                mChildList.add((ArrayList<OAMemberListBean>) otherTempList);
            }
            // The adapter holds these same state objects; later changes are pushed again through
            // setState.
            mAdapter.setData(mGroupList, mChildList);
            mAdapter.setState(mGroupState, mChildState);

        }

        @Override
        public void onFailure(String msg, int code) {
            ToastUtil.show(OAApproverActivity.this, msg);
        }
    };

    /**
     * The member clicked most recently, whose name goes into the popup title.
     */
    private OAMemberListBean bean;

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // This is the flag before the toggle; it decides below whether the popup opens.
        boolean state = mChildState.get(groupPosition).get(childPosition);
        bean = mChildList.get(groupPosition).get(childPosition);
        String infoId = DaoSharedPreferences.getInstance().getUserId();
        // The current user can't be picked, so their flag is left as it was.
        if (bean.id.equals(infoId)) {
            ToastUtil.show(this, "审批人不能选择自己");
        } else {
            // On an existing key, append overwrites the value, so it works here as a toggle.
            mChildState.get(groupPosition).append(childPosition, !state);

            int selectSize = 0;
            for (int i = 0; i < mChildState.get(groupPosition).size(); i++) {
                if (mChildState.get(groupPosition).get(i)) {
                    selectSize = selectSize + 1;
                }
            }
            // The group flag becomes true only when every child is ticked. With 3 children, 3
            // ticked gives true and 2 ticked gives false.
            if (mChildState.get(groupPosition).size() == selectSize) {
                mGroupState.append(groupPosition, true);
            } else {
                mGroupState.append(groupPosition, false);
            }

            // Only ticking opens the confirmation; unticking just refreshes the list. Pressing
            // sure sends every ticked member, not only this one.
            if (!state) {
                mTitleTv.setText("是否确认提交给"+bean.name);
                mSureView.showView(parent);
            }
            mAdapter.setState(mGroupState, mChildState);
        }
        return false;
    }

    @Override
    public void onGroupItem(int position) {
        // Toggles the group and sets every child in it, except the current user, to the new group value.
        boolean state = mGroupState.get(position);
        String infoId = DaoSharedPreferences.getInstance().getUserId();
        mGroupState.append(position, !state);

        SparseBooleanArray temp = mChildState.get(position);
        for (int i = 0; i < temp.size(); i++) {
            // After a group is turned on, the current user's row stays false even though the group
            // flag reads true.
            temp.append(i, !state && !mChildList.get(position).get(i).id.equals(infoId));
        }
        mAdapter.setState(mGroupState, mChildState);
    }

    private void initSureView() {
        View detailItemView = LayoutInflater.from(this).inflate(R.layout.oa_item_approve_refuse, null);
        mSureView = new PopupView(this, detailItemView);
        mTitleTv = (TextView) detailItemView.findViewById(R.id.operate_title);
        mPayCancelTv = (TextView) detailItemView.findViewById(R.id.cancel);
        mPaySureTv = (TextView) detailItemView.findViewById(R.id.sure);
        mReasonEdt = (EditText) detailItemView.findViewById(R.id.edit_refuse_reason);
        // The reason field is hidden, so the popup is a plain yes/no confirmation.
        mReasonEdt.setVisibility(View.GONE);
        mPayCancelTv.setOnClickListener(this);
        mPaySureTv.setOnClickListener(this);
        // A touch anywhere on the popup view closes it. Returning false lets the cancel and sure
        // clicks still reach onClick.
        detailItemView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mSureView.dismissView();
                return false;
            }
        });
    }
}
