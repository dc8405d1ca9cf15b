/*
 * Requests one out record by the id passed as "ADDRESS" and shows its time range and reason. It
 * then parses out_explain, which holds JSON text, into ExplainBean entries and lists one row per
 * sign-in. The rows live in mRows, which backs the ArrayAdapter.
 */
package com.app.zsha.oa.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.biz.CommonHttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.oa.bean.ExplainBean;
import com.app.zsha.oa.http.DataManager;
import com.app.zsha.utils.TitleBuilder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

/**
 * 成员外出详情（"ADDRESS" 为外出审批 id）：外出时段、事由与每次外出签到的时间、地点、备注
 */
public class OAOutMemberDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The fields this screen reads from the response. out_explain is itself JSON text and is
     * parsed separately in show.
     */
    public static class OutRecord {
        public String stime;
        public String etime;
        public String reason;
        public String out_explain;
    }

    private final List<String> mRows = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_oa_out_member_detail);
    }

    @Override
    protected void findView() {
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, mRows);
        ((ListView) findViewById(R.id.list_view)).setAdapter(mAdapter);
    }

    @Override
    protected void initialize() {
        // The title is the member name from the extra, or empty if the extra is missing.
        new TitleBuilder(this).setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this)
                .setTitleText(getIntent().getStringExtra("extra:member_name")).build();
        JSONObject json = DataManager.INSTANCE.getKeyAndCompanyId(null);
        try {
            // org.json drops a key whose value is null, so if "ADDRESS" is missing the body has no
            // "id".
            json.put("id", getIntent().getStringExtra("ADDRESS"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new CommonHttpBiz<>(OutRecord.class).onSuccess(record -> {
            show(record);
            return Unit.INSTANCE;
        }).onError((msg, code) -> {
            ToastUtil.show(this, msg);
            return Unit.INSTANCE;
        }).request(HttpConstants.GET_OUTMEMBER_RECORD, json, null);
    }

    private void show(OutRecord record) {
        // A null record leaves the whole screen empty.
        if (record == null) {
            return;
        }
        ((TextView) findViewById(R.id.out_time_tv)).setText("外出时间：" + record.stime + " - " + record.etime
                + (record.reason == null ? "" : "\n事由：" + record.reason));
        mRows.clear();
        // Stays null if out_explain is null or empty or cannot be parsed; an empty JSON array
        // gives an empty list and no rows.
        List<ExplainBean> signs = null;
        try {
            signs = new Gson().fromJson(record.out_explain, new TypeToken<List<ExplainBean>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (signs != null) {
            for (ExplainBean sign : signs) {
                // Each row is the time, two spaces and the location text, then the remarks on a
                // new line when present.
                mRows.add(sign.getTime() + "  " + (sign.getLocation() == null ? "" : sign.getLocation().getContent())
                        + (sign.getRemarks() == null ? "" : "\n" + sign.getRemarks()));
            }
        }
        // Notifies only after mRows has been fully rebuilt, because the adapter reads that list
        // directly.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_iv) {
            finish();
        }
    }
}
