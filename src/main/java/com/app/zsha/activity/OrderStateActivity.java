/*
 * Shows whether a payment succeeded, as text with an icon, using the launching intent's extras.
 * When the back button is tapped it opens either identity verification or the main screen, sends a
 * broadcast and closes. The buy-vip flag is read in initialize and kept in a field for the click
 * handler.
 */
package com.app.zsha.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.db.DaoSharedPreferences;

public class OrderStateActivity extends BaseActivity implements View.OnClickListener {
    private TextView mStateTv;
    /**
     * Set from "extra:buy_vip" in initialize and read only by onClick, where it decides whether
     * the auth state is checked before leaving.
     */
    private boolean mIsBuyVip = false;

    @Override
    public void onCreate(Bundle savedInstanceState, String action) {
        setContentView(R.layout.order_state_activity);
    }

    @Override
    public void findView() {
        mStateTv = findViewById(R.id.state_tv);
        findViewById(R.id.back_tv).setOnClickListener(this);
    }

    @Override
    public void initialize() {
        Intent intent = getIntent();
        // A missing extra reads as false, so the failure text and icon are shown.
        final Boolean isSuccess = intent.getBooleanExtra("extra:pay_state", false);
        mIsBuyVip = intent.getBooleanExtra("extra:buy_vip",false);
        String text;
        Drawable drawable;
        if(isSuccess){
            text = "恭喜您！支付成功~";
            drawable = getResources().getDrawable(R.drawable.pay_succ_ic);
        }else{
            text = "抱歉，支付失败";
            drawable = getResources().getDrawable(R.drawable.pay_fail_ic);
        }
        mStateTv.setText(text);
        // Places the icon above the text, with no icon on any other side.
        mStateTv.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_tv:
                if(mIsBuyVip){
                    // Auth value 0 and value 3 both lead to identity verification, each with its
                    // own toast. Any other value leads to the main screen.
                    if (DaoSharedPreferences.getInstance().getAuth() == 0) {
                        ToastUtil.show(this, "您尚未实名认证，需进行实名认证才完成会员开通！");
                        startIntent(MyPersonIdentifyActivity.class);
                    } else if (DaoSharedPreferences.getInstance().getAuth() == 3) {
                        ToastUtil.show(this, "您实名认证被驳回，需重新实名认证才完成会员开通！");
                        startIntent(MyPersonIdentifyActivity.class);
                    }else{
                        startIntent(MainActivity2.class);
                    }
                }else{
                    startIntent(MainActivity2.class);
                }

                // Sent whichever screen was started, before this activity finishes.
                sendBroadcast(33);
                finish();
                break;
        }
    }
}
