/*
 * Handles a repeat parking application in which the one-plate or many-plate nature cannot be
 * changed. The status and current device count come from intent extras; the status picks the
 * explanation text and is sent back unchanged. As on the first application screen, the count comes
 * from a 1–99 wheel. Save sends the count, et's text and the status through ParkingApplyBiz, which
 * closes the screen on success and shows a toast on failure.
 */
package com.app.zsha.activity.zuanshi;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.biz.zuanshi.ParkingApplyBiz;
import com.app.zsha.oa.util.Util;
import com.app.zsha.utils.TitleBuilder;

import java.util.ArrayList;

public class OAParkingApplyAgainActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv;
    private ArrayList<String> nums = new ArrayList<>();
    private ParkingApplyBiz parkingApplyBiz;
    private EditText et;
    private TextView tvCur;
    /**
     * Kept as received from the intent and reused for the request; it is never edited on this
     * screen.
     */
    private String many_bits_status;
    private TextView tvDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState, String title) {
        setContentView(R.layout.oa_activity_parking_apply_again);
    }

    @Override
    protected void findView() {
        tvCur = (TextView) findViewById(R.id.tvCur);
        tvDetail = (TextView) findViewById(R.id.tvDetail);
        tv = (TextView) findViewById(R.id.tv);
        et = (EditText) findViewById(R.id.et);
        findViewById(R.id.rl1).setOnClickListener(this);
        findViewById(R.id.btnSave).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        new TitleBuilder(this).setTitleText("申请车位").setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this).build();
        many_bits_status = getIntent().getStringExtra("extra:status");
        String devices_num = getIntent().getStringExtra("extra:devices_num");
        // Only "1" selects the many-plate text; null, empty or any other value shows the one-plate
        // text.
        if (!TextUtils.isEmpty(many_bits_status) && many_bits_status.equals("1")) {
            tvDetail.setText("此车位的性质为一车位多车牌，当前无法修改，如要修改请联系物业管理员");
        } else {
            tvDetail.setText("此车位的性质为一车位一车牌，当前无法修改，如要修改请联系物业管理员");
        }
        // When the extra is missing or empty, tvCur keeps whatever text the layout gives it.
        if (!TextUtils.isEmpty(devices_num)) {
            tvCur.setText(devices_num);
        }
        // Same wheel values as the first application: "1" to "99".
        for (int i = 1; i < 100; i++) {
            nums.add(i + "");
        }

        parkingApplyBiz = new ParkingApplyBiz(new ParkingApplyBiz.OnCallbackListener() {
            @Override
            public void onSuccess() {
                finish();
            }

            @Override
            public void onFailure(String error, int code) {
                ToastUtil.show(mContext, error + "");
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSave:
                // Only the count is checked; et may be empty.
                if (TextUtils.isEmpty(tv.getText().toString())) {
                    ToastUtil.show(mContext, "请选择车位数量");
                    return;
                }
                // The status goes out exactly as received, so it is null here when the intent
                // carried no "extra:status".
                parkingApplyBiz.request(tv.getText().toString(), et.getText().toString(), many_bits_status);
                break;
            case R.id.rl1:
                // The selected wheel index maps straight into nums, so index 0 shows "1".
                Util.alertBottomWheelCustomOption(this, "请选择车位数量", nums, new Util.OnWheelViewClick() {
                    @Override
                    public void onClick(View view, int postion) {
                        tv.setText(nums.get(postion));
                    }
                }, 0);
                break;
            case R.id.left_iv:
                finish();
                break;
        }
    }
}
