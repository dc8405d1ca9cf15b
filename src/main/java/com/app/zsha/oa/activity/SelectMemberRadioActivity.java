/*
 * Shows the company's members by name and returns the tapped one as extra:bean. initialize
 * requests the member list once. Its callback drops the current user unless extra:is_self is true
 * and gives the rest to the adapter. onItemClick returns the adapter's item at the tapped position
 * with RESULT_OK.
 */
package com.app.zsha.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.adapter.BaseAbsAdapter;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.oa.bean.OAMemberListBean;
import com.app.zsha.oa.biz.OAMemberListBiz;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择一位公司成员，结果为 extra:bean（OAMemberListBean）；extra:is_self 为 false 时不列出自己。
 */
public class SelectMemberRadioActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private BaseAbsAdapter<OAMemberListBean> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_select_member_radio);
    }

    @Override
    protected void findView() {
        ListView listView = (ListView) findViewById(R.id.list_view);
        // Rows use the platform's one-line layout, whose root is a TextView, which is why
        // convertView is cast directly. Recycled views are reused as they are.
        mAdapter = new BaseAbsAdapter<OAMemberListBean>(this) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = mInflater.inflate(android.R.layout.simple_list_item_1, parent, false);
                }
                ((TextView) convertView).setText(getItem(position).name);
                return convertView;
            }
        };
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    protected void initialize() {
        // Defaults to false, so without the extra the current user is left out.
        final boolean self = getIntent().getBooleanExtra("extra:is_self", false);
        final String myId = DaoSharedPreferences.getInstance().getUserId();
        new OAMemberListBiz(new OAMemberListBiz.OnCallbackListener() {
            @Override
            public void onSuccess(List<OAMemberListBean> list) {
                List<OAMemberListBean> members = new ArrayList<>();
                if (list != null) {
                    for (OAMemberListBean bean : list) {
                        // Members with a null id are kept because they cannot be compared with
                        // myId. For example, with self false and myId "7", the member with id "7"
                        // is dropped and all others stay.
                        if (self || bean.id == null || !bean.id.equals(myId)) {
                            members.add(bean);
                        }
                    }
                }
                mAdapter.setDataSource(members);
            }

            @Override
            public void onFailure(String msg, int code) {
                ToastUtil.show(mContext, msg);
            }
        }).requestCompanyMember("1000", 1);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        // Reading from the adapter keeps the position aligned with the filtered rows rather than
        // with the raw server list.
        intent.putExtra("extra:bean", mAdapter.getItem(position));
        setResult(RESULT_OK, intent);
        finish();
    }
}
