/*
 * Books a course appointment: the user enters a contact name and phone number, picks one of two
 * gender options and one of two gift options, and submits. findView wires paired radio buttons so
 * that their backgrounds or icons follow the checked one. initialize reads the appointment type
 * and shop id from the intent and creates the biz object with its result callbacks. onClick checks
 * that both text fields are filled, builds one descriptive message from the inputs and passes it
 * to the biz request, which either closes the screen on success or shows the error.
 */
package com.app.zsha.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.biz.EducationBookAppointmentBiz;

/**
 * 课程预约
 */
public class EducationBookAppointmentActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Stays -1 until initialize overwrites it. onClick sends 预约看店 only when it is 0 and 预约试听 for
     * any other value.
     */
    private int mType = -1;
    private RadioButton mOrderRb;
    private RadioButton mShopRb;
    /**
     * Created in initialize; onClick assumes it already exists.
     */
    private EducationBookAppointmentBiz mBiz;
    private RadioButton mMaleRb; // 女士
    private RadioButton mManRb; // 先生
    private EditText mContactEt, mPhoneEt;
    private String mShopId;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.education_book_appointment_activity);
    }

    @Override
    protected void findView() {
        mOrderRb=findViewById(R.id.order_gift_rb);
        // Each listener in this pair sets the backgrounds of both buttons, so the pressed
        // background always follows whichever gift option is checked, whichever listener fires.
        // The listener reads mShopRb, which is assigned a few lines below, so it depends on no
        // check change happening before findView finishes.
        mOrderRb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    mOrderRb.setBackgroundResource(R.drawable.red_pressed_bg);
                    mShopRb.setBackgroundResource(R.drawable.red_default_bg);
                }else{
                    mOrderRb.setBackgroundResource(R.drawable.red_default_bg);
                    mShopRb.setBackgroundResource(R.drawable.red_pressed_bg);
                }
            }
        });

        mShopRb=(RadioButton) findViewById(R.id.to_shop_gift_rb);
        mShopRb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked){
                    mOrderRb.setBackgroundResource(R.drawable.red_pressed_bg);
                    mShopRb.setBackgroundResource(R.drawable.red_default_bg);
                }else{
                    mOrderRb.setBackgroundResource(R.drawable.red_default_bg);
                    mShopRb.setBackgroundResource(R.drawable.red_pressed_bg);
                }
            }
        });

        mMaleRb=(RadioButton) findViewById(R.id.male_rb);
        // The same two-way pattern applies to the gender icons: when mMaleRb is checked it gets
        // the pressed icon and mManRb the default one, and the reverse when it is unchecked.
        mMaleRb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked){
                    mMaleRb.setButtonDrawable(R.drawable.online_book_default_ic);
                    mManRb.setButtonDrawable(R.drawable.online_book_pressed_ic);
                }else{
                    mMaleRb.setButtonDrawable(R.drawable.online_book_pressed_ic);
                    mManRb.setButtonDrawable(R.drawable.online_book_default_ic);
                }
            }
        });

        mManRb=(RadioButton) findViewById(R.id.man_rb);
        mManRb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    mMaleRb.setButtonDrawable(R.drawable.online_book_default_ic);
                    mManRb.setButtonDrawable(R.drawable.online_book_pressed_ic);
                }else{
                    mMaleRb.setButtonDrawable(R.drawable.online_book_pressed_ic);
                    mManRb.setButtonDrawable(R.drawable.online_book_default_ic);
                }
            }
        });

        findViewById(R.id.appointment_tv).setOnClickListener(this);
        mContactEt=findViewById(R.id.contact_et);
        mPhoneEt=findViewById(R.id.phone_et);
    }

    @Override
    protected void initialize() {
        // When the extra is missing this defaults to 0, which onClick turns into 预约看店.
        mType = getIntent().getIntExtra("extra:education_type", 0);
        // May be null if the caller did not pass it; it is forwarded to the request unchanged.
        mShopId=getIntent().getStringExtra("extra:shop_id");
        mBiz = new EducationBookAppointmentBiz(new EducationBookAppointmentBiz.OnAppointmentListener() {
            @Override
            public void onBookSuccess(String msg) {
                // The server's message is ignored and a fixed text is shown. Only success closes
                // the screen, so after a failure the user can retry with the same input.
                ToastUtil.show(EducationBookAppointmentActivity.this, "预约成功~");
                finish();
            }

            @Override
            public void onBookFail(String msg, int errorCode) {
                ToastUtil.show(EducationBookAppointmentActivity.this, msg);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.appointment_tv) {
            // Both checks trim the text, but the message below uses it untrimmed, so leading or
            // trailing spaces are sent as typed.
            if (mContactEt.getText().toString().trim().equals("")) {
                ToastUtil.show(this, "请输入联系人！");
                return;
            }
            if (mPhoneEt.getText().toString().trim().equals("")) {
                ToastUtil.show(this, "请输入联系电话！");
                return;
            }
            StringBuffer sb = new StringBuffer();
            // For example, contact "A", phone "123", mMaleRb and the order option checked gives
            // "A女士，联系电话：123   订单礼". When mMaleRb is not checked the suffix is 先生.
            if (mMaleRb.isChecked()) {
                sb.append(mContactEt.getText().toString() + "女士，联系电话：" + mPhoneEt.getText().toString());
            } else {
                sb.append(mContactEt.getText().toString() + "先生，联系电话：" + mPhoneEt.getText().toString());
            }

            if (mOrderRb.isChecked()) {
                sb.append("   订单礼");
            } else {
                sb.append("   到店礼");
            }

            // The request takes the shop id, a label chosen from mType and the combined
            // description as its third argument.
            mBiz.request(mShopId, mType == 0 ? "预约看店" : "预约试听", sb.toString());
        }
    }
}
