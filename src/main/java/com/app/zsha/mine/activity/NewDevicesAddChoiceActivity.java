/*
 * First step of adding a camera: the user picks one of two kinds, and that choice goes on to
 * NewDevicesAddSecondActivity as type id 1 or 2. The "extra:from_where" value read at launch is
 * passed along unchanged. The back image closes the screen, and broadcast action 82 closes it as
 * well.
 */
package com.app.zsha.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.zsha.R;
import com.app.zsha.utils.TitleBuilder;

public class NewDevicesAddChoiceActivity extends BaseActivity implements  View.OnClickListener{
    private TextView innertv;
    private TextView sharetv;
    /**
     * Set just before launching the next screen: 1 for the inner option, 2 for the share option.
     */
    private int  selecttype;
    private String fromtype;
    private String mCompanyid;


    @Override
    protected void onCreate(Bundle savedInstanceState, String extrasKey) {
        setContentView(R.layout.new_devices_add_choice_activity);
         new TitleBuilder(this)
                .setTitleText("添加视野")
                .setLeftImage(R.drawable.back_btn)
                .setLeftOnClickListener(this);
    }

    @Override
    protected void findView() {
        innertv = (TextView) this.findViewById(R.id.inner_camera_title);
        sharetv = (TextView) this.findViewById(R.id.share_camera_title);
        innertv.setOnClickListener(this);
        sharetv.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        mCompanyid = getIntent().getStringExtra("extra:company_id");
        // May be null if the extra is absent, and it is forwarded as-is in either case.
        fromtype = getIntent().getStringExtra("extra:from_where");

    }




    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            // The two options differ only in the type id they send.
            case R.id.inner_camera_title:

                selecttype = 1;
                intent = new Intent(this, NewDevicesAddSecondActivity.class);
                intent.putExtra("extra:type_id",selecttype);
                intent.putExtra("extra:from_where",fromtype);
                startActivity(intent);
                break;
            case R.id.share_camera_title:
                selecttype = 2;
                intent = new Intent(this, NewDevicesAddSecondActivity.class);
                intent.putExtra("extra:type_id",selecttype);
                intent.putExtra("extra:from_where",fromtype);
                startActivity(intent);

                break;

            // The back image whose listener was set through TitleBuilder in onCreate.
            case R.id.left_iv:
                finish();
                break;
        }
    }

    @Override
    protected void onReceiveBroadcast(int action) {
        super.onReceiveBroadcast(action);
        switch (action) {
            // NewDevicesAddSecondActivity finishes on the same action, so both screens of this
            // flow close on that broadcast.
            case 82:
                finish();
                break;
        }



    }
}
