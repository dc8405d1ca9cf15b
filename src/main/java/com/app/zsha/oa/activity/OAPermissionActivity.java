/*
 * Lists the company's permissions by name and opens the member management screen for the one
 * tapped. The server list is copied into two parallel lists: the beans, used for their ids on tap,
 * and their names, which back the adapter directly. Both are refilled in the same order on each
 * successful response, so a row position indexes the matching bean.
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
import com.app.zsha.biz.CommonHttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.oa.bean.OAPermissionListBean;
import com.app.zsha.oa.http.DataManager;
import com.app.zsha.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

/**
 * 【OA】权限管理：公司的各项权限，点开管理拥有该权限的成员
 */
public class OAPermissionActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Entry i here and name i in mNames always describe the same permission; changing one list
     * without the other would open the wrong permission on tap.
     */
    private final List<OAPermissionListBean> mPermissions = new ArrayList<>();
    private final List<String> mNames = new ArrayList<>();
    /**
     * Backed by mNames itself, so it must be told with notifyDataSetChanged after that list is
     * changed.
     */
    private ArrayAdapter<String> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_oa_permission);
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
                .setTitleText("权限管理").build();
        // Each successful response replaces both lists completely rather than appending.
        new CommonHttpBiz<>(OAPermissionListBean.class).onSuccessArray(list -> {
            mPermissions.clear();
            mNames.clear();
            for (OAPermissionListBean bean : list) {
                mPermissions.add(bean);
                mNames.add(bean.name);
            }
            mAdapter.notifyDataSetChanged();
            return Unit.INSTANCE;
        }).onError((msg, code) -> {
            ToastUtil.show(this, msg);
            return Unit.INSTANCE;
        }).requestOA(HttpConstants.OA_PERMISSION_LIST, DataManager.INSTANCE.getKeyAndCompanyId(null), null);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, OAPermissionManageActivity.class);
        // The id and name of the tapped row are sent as "extra:id" and "extra:content".
        intent.putExtra("extra:id", mPermissions.get(position).id);
        intent.putExtra("extra:content", mPermissions.get(position).name);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_iv) {
            finish();
        }
    }
}
