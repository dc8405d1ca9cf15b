/*
 * Lets the user set the total number of parking places for the current company. On start,
 * CarParkingNumBiz loads the company's figures; the screen pre-fills the total and works out how
 * many places are occupied. Saving checks the entered total against that count and sends it
 * through CarParkingTotalBiz. On success, that biz's callback returns RESULT_OK to the caller and
 * closes the screen.
 */
package com.app.zsha.activity.zuanshi;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.bean.zuanshi.CarParkingListBean;
import com.app.zsha.biz.zuanshi.CarParkingNumBiz;
import com.app.zsha.biz.zuanshi.CarParkingTotalBiz;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.utils.TitleBuilder;

/**
 * 车位管理界面Activity
 */

public class OAParkingNumberEditActivity extends BaseActivity implements View.OnClickListener {
    private EditText et;
    private CarParkingTotalBiz biz;
    private CarParkingNumBiz carParkingNumBiz;
    /**
     * Number of occupied places, computed as total minus free. It stays 0 until the load succeeds.
     */
    private int avail;

    @Override
    protected void onCreate(Bundle savedInstanceState, String persistentState) {
        setContentView(R.layout.oa_activity_edit_parking_number);
    }

    @Override
    protected void findView() {
        et = (EditText) findViewById(R.id.et);
        findViewById(R.id.tvSave).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        new TitleBuilder(this).setTitleText("编辑车位总数").setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this).build();
        biz = new CarParkingTotalBiz(new CarParkingTotalBiz.Listener() {
            @Override
            public void onSuccess() {
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(String msg, int code) {
                ToastUtil.show(mContext, msg);
            }
        });
        carParkingNumBiz = new CarParkingNumBiz(new CarParkingNumBiz.Listener() {
            @Override
            public void onSuccess(CarParkingListBean bean) {
                if (bean != null) {
                    et.setText(bean.total_car_places + "");
                    // For example, a total of 50 with 20 free gives 30 occupied, which becomes the
                    // floor the new total must exceed.
                    avail = bean.total_car_places - bean.free_car_places;
                }
            }

            @Override
            public void onFailure(String msg, int code) {
                ToastUtil.show(mContext, msg);
            }
        });
        // The company id comes from the stored preferences, not from the intent.
        carParkingNumBiz.request(DaoSharedPreferences.getInstance().getCompanyId());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.tvSave:
                // An empty field is caught here, before the number is parsed.
                if (TextUtils.isEmpty(et.getText().toString())) {
                    ToastUtil.show(mContext, "请输入车位总数");
                    return;
                }
                // The new total must be strictly greater than the occupied count. With 30
                // occupied, 30 is rejected and 31 is accepted. If the load has not returned, any
                // value above 0 passes.
                if (Integer.valueOf(et.getText().toString()) <= avail) {
                    ToastUtil.show(mContext, "车位数量需超过当前已停车数");
                    return;
                }
                // The text is sent exactly as entered. This screen closes only from the success
                // callback, so on failure the user stays here to retry.
                biz.request(et.getText().toString());
                break;
        }
    }
}
