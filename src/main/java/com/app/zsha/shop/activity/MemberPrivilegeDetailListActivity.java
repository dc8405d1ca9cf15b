/*
 * Lists the four member levels as tappable rows. A tap opens MemberPrivilegeDetailActivity with
 * that level's type string, and the detail screen uses the string to pick its title and load that
 * level's privileges.
 */
package com.app.zsha.shop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.app.library.activity.BaseActivity;
import com.app.zsha.R;

/**
 * 普通用户，实名会员，vip会员，超级vip会员特权界面
 */
public class MemberPrivilegeDetailListActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.member_privilege_detail_list_activity);
    }

    @Override
    protected void findView() {
        findViewById(R.id.privilege_normal_ll).setOnClickListener(this);
        findViewById(R.id.privilege_real_name_ll).setOnClickListener(this);
        findViewById(R.id.privilege_vip_ll).setOnClickListener(this);
        findViewById(R.id.privilege_super_vip_ll).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
    }

    /**
     * Row ids map to the type strings the detail screen checks: normal "1", real-name "2", VIP
     * "3", super VIP "4". Only those four rows register this listener in findView, so every click
     * here carries one of them.
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this, MemberPrivilegeDetailActivity.class);
        switch (v.getId()) {
            case R.id.privilege_normal_ll:
                intent.putExtra("extra:privilege_type", "1");
                break;
            case R.id.privilege_real_name_ll:
                intent.putExtra("extra:privilege_type", "2");
                break;
            case R.id.privilege_vip_ll:
                intent.putExtra("extra:privilege_type", "3");
                break;
            case R.id.privilege_super_vip_ll:
                intent.putExtra("extra:privilege_type", "4");
                break;
        }
        startActivity(intent);
    }
}
