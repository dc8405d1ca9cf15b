/*
 * Manages job positions. It loads the positions for the company id stored in DaoSharedPreferences
 * and lists them in a RecyclerView. Tapping a row opens AddPermissionOfficeActivity in edit mode
 * with that row's data, and the add row opens it in create mode. Both actions are gated by
 * isowner. The list is requested in initialize and again on every resume, so edits made in the
 * editor appear on return.
 */
package com.app.zsha.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.recyclerview.OnRvItemClickListener;
import com.app.zsha.R;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.oa.adapter.OAOfficePermissionAdapter;
import com.app.zsha.oa.bean.PermissionJobListBean;
import com.app.zsha.oa.biz.GetOfficePermissionListBiz;
import com.app.zsha.oa.widget.RecycleViewDivider;
import com.app.zsha.utils.TitleBuilder;

import java.util.List;

/**
 * 职位管理
 */

public class OAOfficePermissionActivity extends BaseFragmentActivity implements View.OnClickListener {
    /**
     * Fixed at true and forwarded to the editor as "extra:permission".
     */
    private boolean isPermission = true;
    private RecyclerView mRecyclerView;
    private OAOfficePermissionAdapter mOfficePermissionAdapter;
    private GetOfficePermissionListBiz mGetOfficePermissionListBiz;
    private LinearLayout maddll;
    /**
     * Checked before opening the editor from a row or from the add button; when false, a "您的权限不足"
     * toast is shown instead.
     */
    private boolean isowner = true;
    @Override
    protected void onCreate(Bundle savedInstanceState, String persistentState) {
        setContentView(R.layout.fragment_oa_office_permission);
    }

    @Override
    protected void findView() {
        TitleBuilder builder = new TitleBuilder(this);
        builder.setLeftText(R.string.back).setLeftOnClickListener(this).setTitleText("职位管理").build();
        maddll = (LinearLayout) findViewById(R.id.add_new_office_ll);
        mRecyclerView = (RecyclerView) findViewById(R.id.all_office_rv);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new RecycleViewDivider(this
                , LinearLayoutManager.VERTICAL, 2,R.color.app_background));
        mOfficePermissionAdapter = new OAOfficePermissionAdapter(this);
        mOfficePermissionAdapter.setItemClickListener(new OnRvItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object data) {
                if(isowner) {
                    Intent intent = new Intent(OAOfficePermissionActivity.this, AddPermissionOfficeActivity.class);
                    intent.putExtra("extra:permission", isPermission);
                    intent.putExtra("extra:is_edit", true);
                    // The clicked row's data is cast to PermissionJobListBean and handed to the
                    // editor as the item being edited.
                    intent.putExtra("extra:info", (PermissionJobListBean) data);
                    startActivity(intent);
                }else {
                    ToastUtil.show(OAOfficePermissionActivity.this,"您的权限不足");
                }
            }

            @Override
            public void onLongClick(View view, int position, Object data) {

            }
        });
        mRecyclerView.setAdapter(mOfficePermissionAdapter);
        maddll.setOnClickListener(this);
    }


    @Override
    protected void initialize() {
        mGetOfficePermissionListBiz = new GetOfficePermissionListBiz(new GetOfficePermissionListBiz.OnListener() {
            @Override
            public void onSuccess(List<PermissionJobListBean> data) {
                // Each successful response replaces the adapter's data.
                mOfficePermissionAdapter.setData(data);
            }

            @Override
            public void onFail(String error, int errno) {
                ToastUtil.show(OAOfficePermissionActivity.this, error);
            }
        });
        // The company id is read from shared preferences at request time rather than from the
        // intent.
        mGetOfficePermissionListBiz.request(DaoSharedPreferences.getInstance().getCompanyId());
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_tv:
                finish();
                break;
            case R.id.add_new_office_ll:
                if(isowner) {
                    Intent intent = new Intent(this, AddPermissionOfficeActivity.class);
                    intent.putExtra("extra:permission", isPermission);
                    // is_edit false with no "extra:info" puts the editor in create mode.
                    intent.putExtra("extra:is_edit", false);
                    startActivity(intent);
                }else {
                    ToastUtil.show(OAOfficePermissionActivity.this,"您的权限不足");
                }
                break;

        }

    }


    @Override
    protected void onResume() {
        super.onResume();
        // The list is fetched again on every resume, so positions added or edited in
        // AddPermissionOfficeActivity show up when the user comes back.
        mGetOfficePermissionListBiz.request(DaoSharedPreferences.getInstance().getCompanyId());
    }
}
