/*
 * Loads the department tree, shows it as a flat indented list with a leading no-department row,
 * and returns the tapped department to the caller. initialize stores the current department name
 * and requests the tree. onSuccess rebuilds mDepartments and mNames together, with flatten walking
 * the tree depth first. onItemClick reads mDepartments by position. Subclasses can read
 * mDepartments and replace onItemClick, as the roster screen does.
 */
package com.app.zsha.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.oa.bean.OADepartmentListBean;
import com.app.zsha.oa.biz.OADepartmentListBiz;
import com.app.zsha.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择成员所在部门：返回 extra:bean（OADepartmentListBean）；第一行“不分配部门”返回空。
 * extra:department 为当前部门名称，列表中标出
 */
public class SelectDepartment2Activity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, OADepartmentListBiz.OnCallbackListener {

    /**
     * Position 0 holds null for the no-department row, and every later entry matches mNames at the
     * same index.
     */
    protected final List<OADepartmentListBean> mDepartments = new ArrayList<>();
    private final List<String> mNames = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;
    /**
     * Name of the caller's current department, compared with each title to place the tick.
     */
    private String mCurrent;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_select_department2);
    }

    @Override
    protected void findView() {
        ListView listView = (ListView) findViewById(R.id.list_view);
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, mNames);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    protected void initialize() {
        new TitleBuilder(this).setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this)
                .setTitleText("选择部门").build();
        mCurrent = getIntent().getStringExtra("extra:department");
        new OADepartmentListBiz(this).request();
    }

    /**
     * Visits each parent before its sub list, and each level adds four spaces of indent, e.g. a
     * grandchild gets eight. The tick is matched by title, so every department whose title equals
     * mCurrent is ticked.
     */
    private void flatten(List<OADepartmentListBean> list, String indent) {
        for (OADepartmentListBean bean : list) {
            mDepartments.add(bean);
            mNames.add(indent + bean.title + (bean.title != null && bean.title.equals(mCurrent) ? "  ✓" : ""));
            if (bean.sub != null) {
                flatten(bean.sub, indent + "    ");
            }
        }
    }

    @Override
    public void onSuccess(List<OADepartmentListBean> list) {
        // Clearing first means a second response replaces the list instead of growing it.
        mDepartments.clear();
        mNames.clear();
        mDepartments.add(null);
        mNames.add("不分配部门");
        if (list != null) {
            flatten(list, "");
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(String msg, int errorcode) {
        ToastUtil.show(this, msg);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent data = new Intent();
        // For the null row no extra is put, so the caller finds no extra:bean at all, while
        // RESULT_OK is still set.
        if (mDepartments.get(position) != null) {
            data.putExtra("extra:bean", mDepartments.get(position));
        }
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_iv) {
            finish();
        }
    }
}
