/*
 * Lets an editor choose a member's job positions from the company's job list and save the choice.
 * The member's current jobs and id come in the intent. After the company list loads, entries that
 * match a current job by both id and name are flagged isselect before the adapter shows them.
 * Confirming joins the selected ids and sends them with the company id and member id, and a
 * successful save closes the screen with RESULT_OK.
 */
package com.app.zsha.oa.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.oa.adapter.OARosterSelectOfficeAdapter;
import com.app.zsha.oa.bean.OAPermissionJobListBean;
import com.app.zsha.oa.bean.PermissionJobListBean;
import com.app.zsha.oa.biz.ChangeRosterMemberOfficeBiz;
import com.app.zsha.oa.biz.GetOfficePermissionListBiz;
import com.app.zsha.oa.widget.RecycleViewDivider;
import com.app.zsha.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

/*
*编辑通讯录的职务列表
*
* */
public class OARosterSelectOfficeListActivity extends BaseActivity implements View.OnClickListener {


    private RecyclerView mRecyclerView;

    private OARosterSelectOfficeAdapter mOfficePermissionAdapter;

    private List<OAPermissionJobListBean.MyjobclassBean> checklist;
    private GetOfficePermissionListBiz mGetOfficePermissionListBiz;

    private ChangeRosterMemberOfficeBiz mChangeRosterMemberOfficeBiz;

    private String memberid;

    private boolean isPermission = false;


    @Override
    protected void onCreate(Bundle savedInstanceState, String uniqueKey) {
        // initialize replaces this list with the one from the intent, which may be null; the null
        // check in onSuccess covers that case.
        checklist=new ArrayList<>();
        setContentView(R.layout.acitivity_oa_roster_select_office);
        new TitleBuilder(this)
                .setLeftImage(R.drawable.back_btn)
                .setTitleText("编辑职位")
                .setLeftOnClickListener(this)
                .build();
    }

    @Override
    protected void findView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.all_office_rv);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, 2, R.color.app_background));
        mOfficePermissionAdapter = new OARosterSelectOfficeAdapter(this);
        mRecyclerView.setAdapter(mOfficePermissionAdapter);
        findViewById(R.id.sure_tv).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        checklist = getIntent().getParcelableArrayListExtra("extra:info");
        memberid=getIntent().getStringExtra("extra:member_id");
        mGetOfficePermissionListBiz = new GetOfficePermissionListBiz(new GetOfficePermissionListBiz.OnListener() {
            @Override
            public void onSuccess(List<PermissionJobListBean> bans) {
                // Both lists must be non-empty, or the list is shown with no preset selections.
                // For example, a current job with id 3 and name Manager flags only the company
                // entry that has both id 3 and name Manager.
                if (checklist != null && checklist.size() > 0 && bans != null && bans.size() > 0) {
                    for (OAPermissionJobListBean.MyjobclassBean bean : checklist) {
                        for (PermissionJobListBean jebean : bans) {
                            //id+name
                            if (jebean.getId().equals(bean.getId()) && jebean.getName().equals(bean.getName())) {
                                jebean.isselect = true;
                            }
                        }
                    }
                }
                mOfficePermissionAdapter.setData(bans);
            }

            @Override
            public void onFail(String error, int errno) {
                ToastUtil.show(OARosterSelectOfficeListActivity.this, error);
            }
        });
        // The company id comes from DaoSharedPreferences.
        mGetOfficePermissionListBiz.request(DaoSharedPreferences.getInstance().getCompanyId());

        mChangeRosterMemberOfficeBiz = new ChangeRosterMemberOfficeBiz(new ChangeRosterMemberOfficeBiz.OnListener() {
            @Override
            public void onSuccess(String mes) {
                // Reports success to the caller with no result data.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFail(String error, int errno) {
                ToastUtil.show(OARosterSelectOfficeListActivity.this, error);
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.sure_tv:
                // This new list is replaced at once by the adapter's current selection.
                List<PermissionJobListBean> beans = new ArrayList<>();
                beans = mOfficePermissionAdapter.getselectlist();
                // Ids are joined with a trailing comma, which is then trimmed. For example, ids 3
                // and 8 build "3,8," and send "3,8". With no selection, an empty string is sent as
                // the id list.
                StringBuilder sb = new StringBuilder();
                if (beans != null && beans.size() > 0) {
                    for (PermissionJobListBean bean : beans) {
                        sb.append(bean.getId());
                        sb.append(",");
                    }
                }
                if (!TextUtils.isEmpty(sb)) {
                    String s = sb.substring(0, sb.length() - 1);
                    mChangeRosterMemberOfficeBiz.request(DaoSharedPreferences.getInstance().getCompanyId(), s, memberid);
                }else{
                    mChangeRosterMemberOfficeBiz.request(DaoSharedPreferences.getInstance().getCompanyId(), "", memberid);
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requests the company job list again each time the screen resumes, in addition to the
        // request made in initialize.
        mGetOfficePermissionListBiz.request(DaoSharedPreferences.getInstance().getCompanyId());
    }
}
