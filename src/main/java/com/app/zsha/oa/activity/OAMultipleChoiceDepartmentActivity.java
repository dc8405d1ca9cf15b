/*
 * Lets the user pick several departments from an expandable list and returns them to the caller.
 * OADepartmentListBiz loads the departments, and onSuccess wraps them under one "全体部门" group.
 * Tapping the group selects or clears every department, and tapping a department toggles it and
 * recomputes the group's flag. The confirm button gathers the selected departments into the
 * starting intent and finishes with RESULT_OK.
 */
package com.app.zsha.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.oa.adapter.OAMultipleChoiceDepartmentAdapter;
import com.app.zsha.oa.bean.OADepartmentListBean;
import com.app.zsha.oa.biz.OADepartmentListBiz;
import com.app.zsha.oa.widget.OAEmptyView;
import com.app.zsha.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 多选部门
 */
public class OAMultipleChoiceDepartmentActivity extends BaseActivity implements View.OnClickListener, OADepartmentListBiz.OnCallbackListener,OAMultipleChoiceDepartmentAdapter.onGroupItemListener,ExpandableListView.OnChildClickListener{
    private ExpandableListView mListView;
    private OAMultipleChoiceDepartmentAdapter mAdapter;
    private OADepartmentListBiz mDepartmentListBiz;
    private OAEmptyView mEmptyView;
    /**
     * This holds one group only, the entry built in onSuccess, and mChildList keeps that group's
     * departments at index 0, parallel to it.
     */
    private ArrayList<OADepartmentListBean> mGroupList;
    private ArrayList<List<OADepartmentListBean>> mChildList;
    @Override
    protected void onCreate(Bundle savedInstanceState, String extra) {
        setContentView(R.layout.oa_multipe_choice_department_activity);
        new TitleBuilder(this).setLeftText(R.string.back)
                .setTitleText(R.string.select_department)
                .setLeftOnClickListener(this)
                .setRightText(R.string.sure)
                .setRightOnClickListener(this)
                .build();
    }

    @Override
    protected void findView() {
        mListView = (ExpandableListView) findViewById(R.id.list);
    }

    @Override
    protected void initialize() {
        mGroupList = new ArrayList<>();
        mChildList = new ArrayList<>();
        mAdapter = new OAMultipleChoiceDepartmentAdapter(this);
        mListView.setAdapter(mAdapter);
        mAdapter.setOnGroupItemListener(this);
        mListView.setOnChildClickListener(this);
        mEmptyView = new OAEmptyView(this);
        mDepartmentListBiz = new OADepartmentListBiz(this);
        mDepartmentListBiz.request();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_tv:
                finish();
                break;
            case R.id.tv_right:
                // With nothing loaded yet, confirm does nothing.
                if(mChildList == null || mChildList.size() < 1){
                    return;
                }
                ArrayList<OADepartmentListBean> selcetList = new ArrayList<>();
                // Only group 0 exists, so its children are the whole selection.
                for (OADepartmentListBean bean : mChildList.get(0)) {
                    if(bean.state){
                        selcetList.add(bean);
                    }
                }
                if(selcetList.size() < 1){
                    ToastUtil.show(this,R.string.please_choose);
                    return;
                }else{
                    // The selection is put on the intent that started this screen and returned
                    // under extra:list.
                    Intent intent = getIntent();
                    intent.putParcelableArrayListExtra("extra:list",selcetList);
                    setResult(RESULT_OK,intent);
                    finish();
                }
                break;
        }
    }

    @Override
    public void onSuccess(List<OADepartmentListBean> list) {
        // A null or empty result keeps whatever was shown before. Otherwise both lists are cleared
        // and rebuilt, so a repeated load does not stack extra groups.
        if(list != null && !list.isEmpty() && list.size() > 0){
            mGroupList.clear();
            mChildList.clear();
            if(list.size() > 0){
                mEmptyView.setVisible(false);
            }else{
                mEmptyView.setVisible(true);
            }
            OADepartmentListBean bean = new OADepartmentListBean();
            bean.title = "全体部门";
            bean.state = false;
            mGroupList.add(bean);
            ArrayList<OADepartmentListBean> mArrayList = new ArrayList<>();
            mArrayList.addAll(list);
            mChildList.add(mArrayList);
            mAdapter.setDataSource(mGroupList, mChildList);
        }
    }

    @Override
    public void onFailure(String errorMessage, int errorNo) {
        ToastUtil.show(this,errorMessage);
    }

    @Override
    public void onGroupItem(int groupPosition) {
        // This flips the group's flag and forces every child to the new value, so one tap selects
        // or clears all departments.
        boolean isSelect = mGroupList.get(groupPosition).state;
        mGroupList.get(groupPosition).state = !isSelect;
        for (OADepartmentListBean bean : mChildList.get(groupPosition)){
            bean.state = !isSelect;
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        List<OADepartmentListBean> childlist = mChildList.get(groupPosition);
        boolean isSelect = childlist.get(childPosition).state;
        // This toggles one department, then marks the group selected only when every child is.
        // With 3 departments and 2 selected the group stays off, and picking the third gives 3 ==
        // 3 and turns it on.
        childlist.get(childPosition).state = !isSelect;
        int num = 0;
        for (OADepartmentListBean bean : childlist){
            if(bean.state){
                num++;
            }
        }
        mGroupList.get(groupPosition).state = num == childlist.size();
        mAdapter.setDataSource(mGroupList, mChildList);
        // Returning false leaves the click to the list's default handling.
        return false;
    }
}
