/*
 * Collects the user's temperature, an abnormal flag and a remark, and on submit posts them with
 * the key and company id as one health record. A blank temperature stops the submit with a prompt.
 * Success shows a toast and clears the two text fields; failure shows the server message.
 */
package com.app.zsha.oa.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import com.app.library.activity.BaseFragment;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.biz.CommonHttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.oa.http.DataManager;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.Unit;

/**
 * 本人今日健康申报：体温、是否异常与备注，提交为一条健康档案记录
 */
public class HealthManagePersonalTodayFragment extends BaseFragment {

    private EditText mTemperatureEt;
    private EditText mRemarkEt;
    private CheckBox mAbnormalCb;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        return inflater.inflate(R.layout.fragment_health_manage_personal_today, container, false);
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
    }

    /**
     * Only the submit view has this listener, so every click here is a submit.
     */
    @Override
    public void onClick(View v) {
        String temperature = mTemperatureEt.getText().toString().trim();
        // The temperature is checked only for emptiness after trimming; any other text, for
        // example "abc", is sent as it is.
        if (TextUtils.isEmpty(temperature)) {
            ToastUtil.show(getActivity(), "请输入体温");
            return;
        }
        JSONObject json = DataManager.INSTANCE.getKeyAndCompanyId(null);
        try {
            json.put("temperature", temperature);
            // The checkbox becomes the status: checked sends 2, unchecked sends 1.
            json.put("status", mAbnormalCb.isChecked() ? 2 : 1);
            json.put("remark", mRemarkEt.getText().toString().trim());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Each tap builds and sends a new request, so tapping twice sends two records.
        new CommonHttpBiz<>(Object.class).onSuccess(o -> {
            ToastUtil.show(getActivity(), "上报成功");
            // After success the checkbox keeps its state; only the two text fields are cleared.
            mTemperatureEt.setText("");
            mRemarkEt.setText("");
            return Unit.INSTANCE;
        }).onError((msg, code) -> {
            ToastUtil.show(getActivity(), msg);
            return Unit.INSTANCE;
        }).request(HttpConstants.SET_HEALTHRE_CORD, json, null);
    }
}
