/*
 * Second step of adding a camera: the user chooses between scanning a code in CaptureActivity and
 * entering the camera by hand in MineAddCameraActivity. The type id and origin come from the first
 * step. The type sets the title, and for type 2 it also replaces the create type with "5". Both
 * options pass the create type and the original origin, plus an id read from DaoSharedPreferences,
 * with the origin deciding whether that is the shop id or the company id.
 */
package com.app.zsha.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.zsha.R;
import com.app.zsha.activity.CaptureActivity;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.utils.TitleBuilder;

public class NewDevicesAddSecondActivity extends BaseActivity implements  View.OnClickListener{
    private TextView mScanAddtv;
    private TextView mInputAddtv;
    private TitleBuilder mTitleBuilder;
    /**
     * 1 or 2 from the choice screen, or 0 if the extra is missing, in which case no title text is
     * set.
     */
    private int  type;
    private String fromtype;
    private String from;


    @Override
    protected void onCreate(Bundle savedInstanceState, String extrasKey) {
        setContentView(R.layout.new_add_devices_second_activity);

    }

    @Override
    protected void findView() {
        mScanAddtv = (TextView) this.findViewById(R.id.scan_camera_title);
        mInputAddtv = (TextView) this.findViewById(R.id.input_add_camera_title);
        mScanAddtv.setOnClickListener(this);
        mInputAddtv.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        type = getIntent().getIntExtra("extra:type_id",0);
        fromtype = getIntent().getStringExtra("extra:from_where");
        // from keeps the value received, because fromtype may be overwritten below and the id
        // choice in onClick relies on the original.
        from= fromtype;//注意这个fromtype不能直接传给子页面，需要重新赋值
       TitleBuilder titleBuilder =  new TitleBuilder(this);
        mTitleBuilder = titleBuilder;
        if(type==1){
            titleBuilder .setTitleText("内部视野");


        }else if(type==2){

            titleBuilder .setTitleText("共享视野");
            // For example, origin "2" with type 2 sends create type "5", comefrom "2", and the
            // shop company id.
            fromtype = "5";
        }
        titleBuilder
                .setLeftImage(R.drawable.back_btn)
                .setLeftOnClickListener(this);
        // build runs only after every setter, so the title text and back image are both applied.
        titleBuilder.build();


    }




    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.scan_camera_title:

                intent = new Intent(this, CaptureActivity.class);
                // Only the scan path sets these two flags; the manual path below does not.
                intent.putExtra("extra:is_ezopen",true);
                intent.putExtra("extra:is_mine_ezopen",true);
                intent.putExtra("extra:ezcamere_create_type",fromtype);
                intent.putExtra("extra:comefrom",from);
                // Needs the from_where extra: if from is null, equals throws here and at the same
                // check below.
                if(from.equals("2")){
                    intent.putExtra("extra:ezcamera_create_from_id", DaoSharedPreferences.getInstance().getShopcompanyId());//当为店铺时，id传店铺id
                }else{
                    intent.putExtra("extra:ezcamera_create_from_id", DaoSharedPreferences.getInstance().getCompanyId());//当为公司时，id传公司id
                }
                startActivity(intent);
                break;
            case R.id.input_add_camera_title:
                intent = new Intent(this, MineAddCameraActivity.class);
                intent.putExtra("extra:ezcamere_create_type",fromtype);
                intent.putExtra("extra:comefrom",from);
                if(from.equals("2")){
                    intent.putExtra("extra:ezcamera_create_from_id", DaoSharedPreferences.getInstance().getShopcompanyId());//当为店铺时，id传店铺id
                }else{
                    intent.putExtra("extra:ezcamera_create_from_id", DaoSharedPreferences.getInstance().getCompanyId());//当为公司时，id传公司id
                }
                startActivity(intent);

                break;
            case R.id.left_iv:
                finish();
                break;
        }
    }

    @Override
    protected void onReceiveBroadcast(int action) {
        super.onReceiveBroadcast(action);
        switch (action) {
            // The same action closes NewDevicesAddChoiceActivity, so the whole flow ends together.
            case 82:
                finish();
                break;
        }
    }
}
