package com.app.zsha.oa.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.biz.CommonHttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.oa.http.DataManager;
import com.app.zsha.utils.TitleBuilder;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.Unit;

/**
 * 健康上报：今日体温、是否异常与备注，提交为一条健康档案记录
 */
public class HealthReportActivity extends BaseActivity implements View.OnClickListener {

    private EditText mTemperatureEt;
    private EditText mRemarkEt;
    private CheckBox mAbnormalCb;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_health_report);
    }

    @Override
    protected void findView() {
        mTemperatureEt = (EditText) findViewById(R.id.temperature_et);
        mRemarkEt = (EditText) findViewById(R.id.remark_et);
        mAbnormalCb = (CheckBox) findViewById(R.id.abnormal_cb);
        findViewById(R.id.submit_tv).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        new TitleBuilder(this).setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this)
                .setTitleText("健康上报").build();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_iv) {
            finish();
        } else if (v.getId() == R.id.submit_tv) {
            String temperature = mTemperatureEt.getText().toString().trim();
            if (TextUtils.isEmpty(temperature)) {
                ToastUtil.show(this, "请输入体温");
                return;
            }
            JSONObject json = DataManager.INSTANCE.getKeyAndCompanyId(null);
            try {
                json.put("temperature", temperature);
                json.put("status", mAbnormalCb.isChecked() ? 2 : 1);
                json.put("remark", mRemarkEt.getText().toString().trim());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            new CommonHttpBiz<>(Object.class).onSuccess(o -> {
                ToastUtil.show(this, "上报成功");
                finish();
                return Unit.INSTANCE;
            }).onError((msg, code) -> {
                ToastUtil.show(this, msg);
                return Unit.INSTANCE;
            }).request(HttpConstants.SET_HEALTHRE_CORD, json, null);
        }
    }
}
