/*
 * Offers four choices and returns the one picked to the caller as an "extra:type_id" string with
 * RESULT_OK, then closes.
 */
package com.app.zsha.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.app.library.activity.BaseActivity;
import com.app.zsha.R;
import com.app.zsha.utils.TitleBuilder;

public class OATaskPassTypeActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState, String extra) {
        setContentView(R.layout.oa_activity_task_pass_type);
    }

    @Override
    protected void findView() {
        // Each option row routes to onClick, which tells them apart by view id.
        findViewById(R.id.ll1).setOnClickListener(this);
        findViewById(R.id.ll2).setOnClickListener(this);
        findViewById(R.id.ll3).setOnClickListener(this);
        findViewById(R.id.ll4).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        new TitleBuilder(this)
                .setLeftImage(R.drawable.back_btn)
                .setLeftOnClickListener(this)
                .setTitleText("请选择")
                .build();
    }

    @Override
    public void onClick(View v) {

        // This Intent carries the result and is used only by the four option cases.
        Intent intent = new Intent();

        switch (v.getId()) {
            // ll1 to ll4 return the type ids "4", "3", "2" and "1", the reverse of the view order.
            case R.id.ll1:
                intent.putExtra("extra:type_id", "4");
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.ll2:
                intent.putExtra("extra:type_id", "3");
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.ll3:
                intent.putExtra("extra:type_id", "2");
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.ll4:
                intent.putExtra("extra:type_id", "1");
                setResult(RESULT_OK, intent);
                finish();
                break;
            // Back closes without calling setResult, so the caller receives RESULT_CANCELED and no
            // type id.
            case R.id.left_iv:
                finish();
                break;
            default:
        }
    }
}
