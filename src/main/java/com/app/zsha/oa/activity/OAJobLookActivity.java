/*
 * Maps extra:type_id to a title, a description and a permission-group id, and shows the first two
 * right away. It then asks OA_PERMISSION_USER_LIST for the members of that group and hands them to
 * the MemberListAdapter. An unknown type gets a generic title, an empty description and no
 * request. initialize writes to mDescTv and the callback fills mAdapter, so findView must run
 * before initialize.
 */
package com.app.zsha.oa.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.biz.CommonHttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.oa.adapter.MemberListAdapter;
import com.app.zsha.oa.bean.OAMemberListBean;
import com.app.zsha.oa.http.DataManager;
import com.app.zsha.utils.TitleBuilder;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.Unit;

/**
 * 【OA】查看管理角色（extra:type_id）：1 创建人、2 超级管理员、3 管理员。显示该角色能做什么，以及拥有该角色
 * 权限组（创建人与管理员为权限组 1，超级管理员为 1000）的成员。
 */
public class OAJobLookActivity extends BaseActivity {

    private TextView mDescTv;
    private MemberListAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_oa_job_look);
    }

    @Override
    protected void findView() {
        mDescTv = (TextView) findViewById(R.id.role_desc_tv);
        ListView listView = (ListView) findViewById(R.id.list_view);
        mAdapter = new MemberListAdapter(this);
        listView.setAdapter(mAdapter);
    }

    @Override
    protected void initialize() {
        // A missing extra gives 0, which takes the default branch.
        int type = getIntent().getIntExtra("extra:type_id", 0);
        String title;
        String desc;
        String groupId;
        // Types 1 and 3 both use group "1", so the creator and administrator screens list the same
        // members; only the title and text differ.
        switch (type) {
            case 1:
                title = "创建人";
                desc = "创建人拥有公司的最高权限，可以分配权限与职位，也可以将创建人身份转让给其他成员。";
                groupId = "1";
                break;
            case 2:
                title = "超级管理员";
                desc = "超级管理员拥有最高权限，可以分配权限与职位。";
                groupId = "1000";
                break;
            case 3:
                title = "管理员";
                desc = "管理员可以在权限管理中把权限分配给成员。";
                groupId = "1";
                break;
            default:
                title = "管理角色";
                desc = "";
                groupId = null;
                break;
        }
        new TitleBuilder(this).setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this)
                .setTitleText(title).build();
        mDescTv.setText(desc);
        // A null group id marks an unknown type; returning here leaves the member list empty.
        if (groupId == null) {
            return;
        }
        // The base request body comes from getKeyAndCompanyId(null), and the group id is added to
        // it under "id".
        JSONObject json = DataManager.INSTANCE.getKeyAndCompanyId(null);
        try {
            json.put("id", groupId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The received list is copied into a new ArrayList before it goes to the adapter. Each
        // callback returns Unit.INSTANCE because the callbacks are Kotlin function types.
        new CommonHttpBiz<>(OAMemberListBean.class).onSuccessArray(list -> {
            mAdapter.setDataSource(new java.util.ArrayList<OAMemberListBean>(list));
            return Unit.INSTANCE;
        }).onError((msg, code) -> {
            // On error only a toast is shown, and the list keeps whatever it held.
            ToastUtil.show(this, msg);
            return Unit.INSTANCE;
        }).requestOA(HttpConstants.OA_PERMISSION_USER_LIST, json, null);
    }

    @Override
    public void onClick(View v) {
        // Only the title's left image is handled; any other click does nothing.
        if (v.getId() == R.id.left_iv) {
            finish();
        }
    }
}
