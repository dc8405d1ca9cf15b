/*
 * Lets the user pick how to change their payment password: the "forgot" row opens
 * FindPayPwdActivity and the "remember" row opens MyPersonModifyPayPwActivity, both routed through
 * this activity's onClick. findView also writes a partly masked member name into the label.
 */
package com.app.zsha.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.zsha.R;
import com.app.zsha.app.App;

/**
 * 重置支付密码
 */
public class ResetPayPwdActivity extends BaseActivity implements View.OnClickListener{

    private TextView mLabelTv;

    @Override
    protected void onCreate(Bundle savedInstanceState, String action) {
        setContentView(R.layout.reset_pay_pwd_activity);
    }

    @Override
    protected void findView() {
        findViewById(R.id.foget_layout).setOnClickListener(this);
        findViewById(R.id.remenber_layout).setOnClickListener(this);
        mLabelTv = (TextView) findViewById(R.id.label_tv);
        // When member_name is empty, the label is left unchanged, keeping whatever text the layout
        // gives it.
        if(!TextUtils.isEmpty(App.getInstance().getUserInfo().member_name)) {
            // Shows up to the first seven characters of the name followed by four asterisks, e.g.
            // "abcdefghij" becomes "abcdefg****".
            String memberName = App.getInstance().getUserInfo().member_name;
            mLabelTv.setText("你正在为"+ memberName.substring(0,Math.min(7, memberName.length()))+"****");
        }
    }

    @Override
    protected void initialize() {

    }

    @Override
    public void onClick(View v) {
        // Only the two rows registered in findView reach this switch, so any other id does
        // nothing.
        switch (v.getId()) {
            case R.id.foget_layout:
                startIntent(FindPayPwdActivity.class);
                break;
            case R.id.remenber_layout:
                startIntent(MyPersonModifyPayPwActivity.class);
                break;
        }
    }
}
