/*
 * Picks a sub-department of the department whose id arrives as extra:id. It fetches the whole
 * department list, keeps the sub list of the entry whose id matches, and shows it. Tapping a row
 * marks it selected. The confirm button gathers the marked rows and returns the first one as
 * extra:bean with RESULT_OK.
 */
package com.app.zsha.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.oa.adapter.OADepartmentAdapter;
import com.app.zsha.oa.bean.OADepartmentListBean;
import com.app.zsha.oa.biz.OADepartmentListBiz;
import com.app.zsha.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择子部门
 */
public class OAChooseSubDepartmentActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private ListView mListView;
    private OADepartmentAdapter mAdapter;
    private OADepartmentListBiz mDepartmentListBiz;
    private String departmentId;
    private List<OADepartmentListBean> mSubDepartmentList;

    @Override
    protected void onCreate(Bundle savedInstanceState, String title) {
        setContentView(R.layout.oa_choose_sub_department_activity);
        new TitleBuilder(this)
                .setLeftText(R.string.back)
                .setLeftOnClickListener(this)
                .setTitleText(R.string.select_department)
                .setRightText(R.string.sure)
                .setRightOnClickListener(this);
    }

    @Override
    protected void findView() {
        mListView = (ListView) findViewById(R.id.sub_department_lv);
    }

    @Override
    protected void initialize() {
        if (getIntent().getExtras() != null) {
            // departmentId stays null when there are no extras. In that case onSuccess matches
            // nothing and the list stays empty.
            departmentId = getIntent().getExtras().getString("extra:id");
        }
        mListView.setOnItemClickListener(this);
        mSubDepartmentList = new ArrayList<>();
        mAdapter = new OADepartmentAdapter(this);
        mAdapter.setSelect(0);
        mListView.setAdapter(mAdapter);

        initBiz();
    }

    private void initBiz() {
        mDepartmentListBiz = new OADepartmentListBiz(new OADepartmentListBiz.OnCallbackListener() {
            @Override
            public void onSuccess(List<OADepartmentListBean> list) {

                // The list is cleared before refilling, so a repeated reply does not duplicate
                // rows.
                if (mSubDepartmentList != null && mSubDepartmentList.size() > 0) {
                    mSubDepartmentList.clear();
                }
                // Every entry whose id equals departmentId contributes its sub list. If the id
                // appeared twice, both sub lists would be shown.
                for (int i = 0; i < list.size(); i++) {
                    if (!TextUtils.isEmpty(departmentId)) {
                        if (departmentId.equals(list.get(i).id)) {
                            mSubDepartmentList.addAll(list.get(i).sub);
                        }
                    }

                }

                mAdapter.setDataSource(mSubDepartmentList);
            }

            @Override
            public void onFailure(String error, int errorCode) {
                ToastUtil.show(OAChooseSubDepartmentActivity.this, error);
            }
        });

        mDepartmentListBiz.request();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_tv:
                finish();
                break;
            case R.id.right_tv:
                // Marked rows are collected in list order, not in the order they were tapped.
                List<OADepartmentListBean> selectedList = new ArrayList<OADepartmentListBean>();

                for (int i = 0; i < mSubDepartmentList.size(); i++) {
                    OADepartmentListBean bean = mSubDepartmentList.get(i);
                    if (bean.state) {
                        selectedList.add(bean);
                    }
                }

                // With nothing marked, a toast asks for a choice and the screen stays open.
                if (CollectionUtil.isEmpty(selectedList)) {
                    ToastUtil.show(OAChooseSubDepartmentActivity.this, "请选择部门");
                    return;
                }

                // The launching intent is reused as the result, so its own extras, such as
                // extra:id, travel back along with the choice.
                Intent resultIntent = getIntent();
                // Only the first marked row is returned. Example: if rows 2 and 0 were tapped, row
                // 0 is returned.
                resultIntent.putExtra("extra:bean", (Parcelable) selectedList.get(0));

                setResult(RESULT_OK, resultIntent);
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A tap only ever sets state to true, so tapping a row again leaves it marked. Passing the
        // list back to the adapter redraws it.
        mSubDepartmentList.get(position).state = true;
        mAdapter.setDataSource(mSubDepartmentList);
    }
}
