/*
 * Shows one business opportunity and links to its follow-up records. initialize posts the id from
 * "extra:id" with the current token and writes the name, customer, amount and tracker into one
 * text view. The follow-up button opens the follow-up page for the same id.
 */
package com.app.zsha.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.zsha.biz.CommonHttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.oa.newcrm.activity.OANewCRMFollowupActivity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

import kotlin.Unit;

/**
 * 商机 "extra:id" 的详情（名称、客户、金额、跟进人），可看、写跟进记录
 */
public class OACRMBussinessDetailActivity extends BaseActivity {

    private TextView mInfoTv;
    private Button mFollowBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        mInfoTv = new TextView(this);
        mFollowBtn = new Button(this);
        mFollowBtn.setText("跟进记录");
        layout.addView(mInfoTv);
        layout.addView(mFollowBtn);
        setContentView(layout);
    }

    @Override
    protected void findView() {
        mFollowBtn.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("id", getIntent().getStringExtra("extra:id"));
        } catch (JSONException e) {
        }
        // The response is read as a plain Map, so a missing key appears as the text null in the
        // summary.
        new CommonHttpBiz<>(Map.class).onSuccess(info -> {
            // The name takes the first line, then the customer, the amount after a yen sign, and
            // the tracker, each on its own line.
            mInfoTv.setText(info.get("name") + "\n客户：" + info.get("customer_name") + "\n金额：￥" + info.get("money")
                    + "\n跟进人：" + info.get("tracker_name"));
            return Unit.INSTANCE;
        }).onError((msg, code) -> {
            ToastUtil.show(this, msg);
            return Unit.INSTANCE;
        }).request(HttpConstants.OA_CRM_GET_BUSINESS_DETAIL, params, null);
    }

    @Override
    public void onClick(View v) {
        // Only the follow-up button has this listener, so every click opens the follow-up page.
        Intent intent = new Intent(this, OANewCRMFollowupActivity.class);
        intent.putExtra("extra:id", getIntent().getStringExtra("extra:id"));
        // "extra:info" is the inverse of "extra:read_permission": a true read permission sends
        // false, and a missing flag sends true. "extra:permission" is passed through unchanged and
        // defaults to false.
        intent.putExtra("extra:info", !getIntent().getBooleanExtra("extra:read_permission", false));
        intent.putExtra("extra:permission", getIntent().getBooleanExtra("extra:permission", false));
        startActivity(intent);
    }
}
