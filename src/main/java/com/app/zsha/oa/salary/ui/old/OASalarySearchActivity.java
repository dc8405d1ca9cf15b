/*
 * Searches the members of one month's salary by name. If the caller passes membersList as JSON,
 * matching is done in memory, otherwise SalaryManageBiz is asked with the year, month and keyword.
 * Tapping a result opens that member's salary screen. In send-salary mode (isSendSalary 1), a tap
 * instead flips the member's isChecked, returns it as a one-item JSON list in member_ids and
 * closes.
 */
package com.app.zsha.oa.salary.ui.old;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.adapter.BaseAbsAdapter;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.oa.bean.SalaryManageBean;
import com.app.zsha.oa.biz.SalaryManageBiz;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 搜索某月薪资中的成员：带 membersList（JSON）时在其中按姓名找，否则向服务器查；点成员看其工资条，
 * 发薪时（isSendSalary 1）点成员则勾选或取消它，以 member_ids 交回。
 */
public class OASalarySearchActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private EditText mSearchEt;
    private BaseAbsAdapter<SalaryManageBean.MembersBean> mAdapter;
    /**
     * Null means no local list was passed, so each search goes to the server.
     */
    private List<SalaryManageBean.MembersBean> mMembers;
    private SalaryManageBiz mBiz;
    /**
     * Taken from extras at start and used both for server queries and for stamping a tapped
     * member.
     */
    private String mYear;
    private String mMonth;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_oa_salary_search);
    }

    @Override
    protected void findView() {
        mSearchEt = (EditText) findViewById(R.id.search_et);
        ListView listView = (ListView) findViewById(R.id.list_view);
        mAdapter = new BaseAbsAdapter<SalaryManageBean.MembersBean>(this) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // android.R.layout.simple_list_item_1 has a TextView as its root, so the recycled
                // view can be cast to TextView directly.
                if (convertView == null) {
                    convertView = mInflater.inflate(android.R.layout.simple_list_item_1, parent, false);
                }
                SalaryManageBean.MembersBean bean = getItem(position);
                ((TextView) convertView).setText(TextUtils.isEmpty(bean.name) ? bean.nickname : bean.name);
                return convertView;
            }
        };
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(this);
        mSearchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Runs for any editor action, whatever actionId it is. Returning true consumes the
                // event.
                search(v.getText().toString().trim());
                return true;
            }
        });
    }

    @Override
    protected void initialize() {
        mYear = getIntent().getStringExtra("extra:year");
        mMonth = getIntent().getStringExtra("extra:month");
        // The JSON must be an array of member objects. An empty or missing string means server
        // search.
        String json = getIntent().getStringExtra("membersList");
        if (!TextUtils.isEmpty(json)) {
            // The TypeToken keeps the generic element type, so Gson builds MembersBean items
            // rather than maps.
            mMembers = new Gson().fromJson(json, new TypeToken<List<SalaryManageBean.MembersBean>>() {
            }.getType());
        }
        mBiz = new SalaryManageBiz(new SalaryManageBiz.OnCallbackListener() {
            @Override
            public void onSuccess(String totalSalary, String memberId, List<SalaryManageBean> list) {
            }

            @Override
            public void onSuccess(List<SalaryManageBean.MembersBean> members) {
                // Server results replace the whole list.
                mAdapter.setDataSource(members);
            }

            @Override
            public void onFail(String msg, int code) {
                ToastUtil.show(mContext, msg);
            }
        });
    }

    private void search(String keyword) {
        // An empty keyword leaves the current results as they are.
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        if (mMembers == null) {
            mBiz.request(mYear, mMonth, keyword);
            return;
        }
        List<SalaryManageBean.MembersBean> found = new ArrayList<>();
        for (SalaryManageBean.MembersBean bean : mMembers) {
            // A case-sensitive substring test on either name or nickname. For example, "张" matches
            // a member named "张三" or one whose nickname contains "张". Null fields are skipped.
            if ((bean.name != null && bean.name.contains(keyword)) || (bean.nickname != null && bean.nickname.contains(keyword))) {
                found.add(bean);
            }
        }
        // No match gives an empty list, so the old results are cleared.
        mAdapter.setDataSource(found);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SalaryManageBean.MembersBean bean = mAdapter.getItem(position);
        if (getIntent().getIntExtra("isSendSalary", 0) == 1) {
            // A null or false value becomes true, and true becomes false.
            bean.isChecked = !Boolean.TRUE.equals(bean.isChecked);
            // The result always holds exactly one member, as a JSON array like [{...}], so the
            // caller must merge it into its own selection.
            setResult(RESULT_OK, new Intent().putExtra("member_ids", new Gson().toJson(Collections.singletonList(bean))));
            finish();
            return;
        }
        // The month goes into the field named mouth, which is the name the member screen reads.
        bean.year = mYear;
        bean.mouth = mMonth;
        Intent intent = new Intent(mContext, OASalaryMemberActivity.class);
        // Opens the member screen in view mode rather than send mode.
        intent.putExtra("isSendMoney", false);
        // The bean must be Serializable for the extra to be written.
        intent.putExtra("extra:bean", (Serializable) bean);
        startActivity(intent);
    }
}
