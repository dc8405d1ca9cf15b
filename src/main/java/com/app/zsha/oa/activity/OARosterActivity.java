/*
 * Shows the company roster as an expandable list, with departments as groups and their members as
 * children loaded lazily. initialize requests the department list. Its callback replaces
 * mDepartmentDatas, appends a local "其他" group and passes the groups to the adapter. Clicking a
 * group that has no cached members requests that department's members. The reply records the group
 * position in mGroupPosition and forwards the list to mOAMemberListCallback, which files it in
 * mMemberDatas. Clicking a member opens the roster details screen with the member id and a
 * department label.
 */
package com.app.zsha.oa.activity;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshExpandableListView;
import com.app.zsha.R;
import com.app.zsha.oa.adapter.OARosterAdapter;
import com.app.zsha.oa.bean.OADepartmentListBean;
import com.app.zsha.oa.bean.OAMemberListBean;
import com.app.zsha.oa.biz.OADepartmentListBiz;
import com.app.zsha.oa.biz.OAMemberListBiz;
import com.app.zsha.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 花名册
 */

public class OARosterActivity extends BaseActivity implements View.OnClickListener, ExpandableListView.OnGroupClickListener, ExpandableListView.OnChildClickListener {


    private FrameLayout mBtnSearch;
    private PullToRefreshExpandableListView mListView;
    private OARosterAdapter mAdapter;
    private ArrayList<OADepartmentListBean> mDepartmentDatas;
    /**
     * Member lists keyed by group position. A missing or empty entry makes the next click on that
     * group fetch again.
     */
    private SparseArray<ArrayList<OAMemberListBean>> mMemberDatas;

    private OADepartmentListBiz mDepartmentListBiz;
    private OAMemberListBiz mMemberListBiz;
    /**
     * This is the group position the member reply being handled was requested for. The member
     * callback files its result under this key.
     */
    private int mGroupPosition;
    @Override
    protected void onCreate(Bundle savedInstanceState, String persistentState) {
        setContentView(R.layout.oa_activity_select_dept_member);
        new TitleBuilder(this).setTitleText(R.string.company_roster)
                .setLeftText(R.string.back)
                .setLeftOnClickListener(this)
                .setRightText(R.string.information)
                .setRightOnClickListener(this)
                .build();
    }

    @Override
    protected void findView() {
        mBtnSearch = (FrameLayout) findViewById(R.id.btn_search);
        mListView = (PullToRefreshExpandableListView) findViewById(R.id.member_list);
        mBtnSearch.setOnClickListener(this);
        // Pull-to-refresh is switched off; only the wrapped ExpandableListView is used.
        mListView.setMode(PullToRefreshBase.Mode.DISABLED);
    }

    @Override
    protected void initialize() {
        mAdapter = new OARosterAdapter(this);
        mListView.getRefreshableView().setAdapter(mAdapter);
        mDepartmentDatas = new ArrayList<>();
        mDepartmentListBiz = new OADepartmentListBiz(new OADepartmentListBiz.OnCallbackListener() {
            @Override
            public void onSuccess(List<OADepartmentListBean> beans) {
                if (mDepartmentDatas == null) {
                    mDepartmentDatas = new ArrayList<>();
                }
                // Clearing before adding makes a repeated reply replace the groups instead of
                // duplicating them.
                if (mDepartmentDatas.size() > 0) {
                    mDepartmentDatas.clear();
                }
                if (beans != null && beans.size() > 0) {
                    mDepartmentDatas.addAll(beans);
                }
                // The "其他" group is appended even when the server sends no departments, so the
                // list always has at least one group. Its id is left unset.
                OADepartmentListBean otherDepartment = new OADepartmentListBean();
                otherDepartment.title = "其他";
                mDepartmentDatas.add(otherDepartment);
                mAdapter.setGroupDatas(mDepartmentDatas);
            }

            @Override
            public void onFailure(String msg, int code) {
                ToastUtil.show(OARosterActivity.this, "" + msg);
            }
        });
        mDepartmentListBiz.request();
        // mOAMemberListCallback is a field initializer, so it is already assigned when initialize
        // runs.
        mMemberListBiz = new OAMemberListBiz(mOAMemberListCallback);
        mMemberDatas = new SparseArray<>();
        mListView.getRefreshableView().setOnGroupClickListener(this);
        mListView.getRefreshableView().setOnChildClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the search branch puts anything in this bundle.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.btn_search:
                bundle.putString("extra:title", "公司花名册");
                startIntent(OASearchActivity.class, bundle);
                break;
            case R.id.left_tv:
                this.finish();
                break;
            case R.id.right_tv:
                startIntent(OARosterModifyActivity.class);
                break;
        }
    }


    OAMemberListBiz.OnCallbackListener mOAMemberListCallback = new OAMemberListBiz.OnCallbackListener() {
        @Override
        public void onSuccess(List<OAMemberListBean> beans) {
            // Copies the reply into a fresh list owned by the cache.
            ArrayList<OAMemberListBean> childList = new ArrayList<>();
            childList.addAll(beans);
            // SparseArray.append behaves like put when the key is not larger than every existing
            // key, so a refetched group replaces its old entry.
            mMemberDatas.append(mGroupPosition, childList);
            mAdapter.setChildDatas(mMemberDatas);
        }

        @Override
        public void onFailure(String msg, int code) {
            ToastUtil.show(OARosterActivity.this, "" + msg);
        }
    };

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Fetches only when nothing usable is cached, for example on the first expand or after an
        // empty reply.
        if (null == mMemberDatas.get(groupPosition) || mMemberDatas.get(groupPosition).size() < 1) {
            // The position is captured here and copied to mGroupPosition only when the reply
            // arrives. This way each reply is filed under the group that asked for it, even if
            // replies come back in a different order.
            final int position = groupPosition;
            new OAMemberListBiz(new OAMemberListBiz.OnCallbackListener() {
                @Override
                public void onSuccess(List<OAMemberListBean> beans) {
                    mGroupPosition = position;
                    mOAMemberListCallback.onSuccess(beans);
                }

                @Override
                public void onFailure(String msg, int code) {
                    mOAMemberListCallback.onFailure(msg, code);
                }
            }).requestDepartmentMember(mDepartmentDatas.get(groupPosition).id, "1000", "1");
        }

        // Returning false lets ExpandableListView expand or collapse the group itself. The
        // children appear once setChildDatas runs on the reply.
        return false;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Child rows exist only for groups whose members are cached, so this entry is present.
        OAMemberListBean memberListBean = mMemberDatas.get(groupPosition).get(childPosition);
        //当前选择的group的部门名称
        String departmentTitle = mDepartmentDatas.get(groupPosition).title;
        //判断当前的部门名称和跳转页面的部门名称是否相同
        if (!departmentTitle.equals(memberListBean.department_title)) {
            // Builds the label. If the group is "A" and the member's department is "B", the result
            // is "A,B"; if both are "A", it stays "A".
            departmentTitle += "," + memberListBean.department_title;
        }
        Bundle bundle = new Bundle();
        bundle.putString("extra:id", memberListBean.id);
        bundle.putString("extra:department", departmentTitle);
        startIntent(OARosterDetailsActivity.class, bundle);
        // The click is not consumed, so the list's default handling still runs.
        return false;
    }
}
