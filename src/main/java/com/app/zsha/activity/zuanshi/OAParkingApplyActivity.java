/*
 * Lets the user apply for a number of parking places. The count is picked from a bottom wheel of 1
 * to 99 and shown in tv, et holds optional text, and the checkbox chooses the type code. Save
 * sends the three values through ParkingApplyBiz, which closes the screen on success and shows the
 * error as a toast on failure.
 */
package com.app.zsha.activity.zuanshi;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.biz.zuanshi.ParkingApplyBiz;
import com.app.zsha.oa.util.Util;
import com.app.zsha.utils.TitleBuilder;

import java.util.ArrayList;

public class OAParkingApplyActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv;
    private ArrayList<String> nums = new ArrayList<>();
    private ParkingApplyBiz parkingApplyBiz;
    private EditText et;
    private CheckBox cb;

    @Override
    protected void onCreate(Bundle savedInstanceState, String title) {
        setContentView(R.layout.oa_activity_parking_apply);
    }

    @Override
    protected void findView() {
        tv = (TextView) findViewById(R.id.tv);
        et = (EditText) findViewById(R.id.et);
        cb = (CheckBox) findViewById(R.id.cb1);
        findViewById(R.id.rl1).setOnClickListener(this);
        findViewById(R.id.btnSave).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        new TitleBuilder(this).setTitleText("申请车位").setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this).build();
        // Fills the wheel with "1" to "99", 99 entries, because the loop stops before 100.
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
                // A count is the only required input; et may be empty and is sent as is.
                if (TextUtils.isEmpty(tv.getText().toString())) {
                    ToastUtil.show(mContext, "请选择车位数量");
                    return;
                }

                // Checked sends "1" and unchecked sends "2", the same coding the add screen uses
                // for many_bits_status.
                String type = "2";
                if (cb.isChecked()) {
                    type = "1";
                }
                parkingApplyBiz.request(tv.getText().toString(), et.getText().toString(), type);
                break;
            case R.id.rl1:
                // The wheel returns an index into nums, so position 0 puts "1" into tv, which save
                // then sends as the count.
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
