/*
 * Shows a static import tutorial whose content comes entirely from the layout, so findView has
 * nothing to bind. The only behaviour in code is the title bar, whose back image finishes the
 * activity through an inline listener, not through the activity itself.
 */
package com.app.zsha.activity.zuanshi;

import android.os.Bundle;
import android.view.View;

import com.app.library.activity.BaseActivity;
import com.app.zsha.R;
import com.app.zsha.utils.TitleBuilder;

public class OAParkingImportGuideActivity extends BaseActivity  {

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oa_activity_parking_guide);
    }

    @Override
    protected void findView() {
    }


    @Override
    protected void initialize() {
        new TitleBuilder(this).setTitleText("操作教程")
                .setLeftImage(R.drawable.back_btn)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                })
                .build();
    }
}
