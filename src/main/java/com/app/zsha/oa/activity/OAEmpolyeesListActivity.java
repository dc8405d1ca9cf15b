/*
 * Fetches the company's member attendance list using the key and company id from DataManager. Each
 * IntenviewMemberListBean becomes a PeopleRecordListBean row with name, avatar, a status label and
 * clock time, and the rows go to the adapter. A failed request only shows a toast.
 */
package com.app.zsha.oa.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.adapter.PeopleRecordListAdapter;
import com.app.zsha.biz.CommonHttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.oa.bean.IntenviewMemberListBean;
import com.app.zsha.oa.bean.PeopleRecordListBean;
import com.app.zsha.oa.http.DataManager;
import com.app.zsha.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

/**
 * 大本营今日打卡成员（地图上的大本营标记或工作台“更多”进入）
 */
public class OAEmpolyeesListActivity extends BaseActivity implements View.OnClickListener {

    private PeopleRecordListAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_oa_empolyees_list);
    }

    @Override
    protected void findView() {
        mAdapter = new PeopleRecordListAdapter(this);
        ((ListView) findViewById(R.id.list_view)).setAdapter(mAdapter);
    }

    @Override
    protected void initialize() {
        new TitleBuilder(this).setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this)
                .setTitleText("成员").build();
        new CommonHttpBiz<>(IntenviewMemberListBean.class).onSuccessArray(list -> {
            List<PeopleRecordListBean> rows = new ArrayList<>();
            for (IntenviewMemberListBean member : list) {
                PeopleRecordListBean row = new PeopleRecordListBean();
                row.setName(member.getName());
                row.setAvatar(member.getAvatar());
                // The label is chosen in order. is_normal "9" wins whatever the status and gives
                // 外出签到. Otherwise status "1" gives 工作中, and any other status, including null,
                // gives 休息中. For example, is_normal "0" with status "1" yields 工作中.
                row.setRemark("9".equals(member.getIs_normal()) ? "外出签到" : "1".equals(member.getStatus()) ? "工作中" : "休息中");
                // The getDkdt value is copied into the row time unchanged.
                row.setTime(member.getDkdt());
                rows.add(row);
            }
            mAdapter.setDataSource(rows);
            return Unit.INSTANCE;
        }).onError((msg, code) -> {
            ToastUtil.show(this, msg);
            return Unit.INSTANCE;
        }).request(HttpConstants.OA_COMPANY_EMPLOYEE_MEMBER_LIST, DataManager.INSTANCE.getKeyAndCompanyId(null), null);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_iv) {
            finish();
        }
    }
}
