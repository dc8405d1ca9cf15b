/*
 * Records a stock-in or stock-out quantity for one goods item. initialize reads the mode and goods
 * id from the launching intent, shapes the form for that mode and builds the request helper. A
 * submit tap checks the fields and then sends them. A boolean flag blocks a second request until
 * the helper answers, and a success returns RESULT_OK to the caller and closes the screen.
 */
package com.app.zsha.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.oa.biz.WareHouseAddOrDeleteGoodsBiz;
import com.app.zsha.utils.TitleBuilder;

public class OAWareHouseAddOrDeleteGoodsActivity extends BaseActivity implements View.OnClickListener{

    private TitleBuilder mTitler;
    private EditText mChangeNumEt;
    private TextView mChangeMemberTv;//修改人
    private String mGoodsID;
    private TextView mSubmitTv;
    private WareHouseAddOrDeleteGoodsBiz mHouseAddOrDeleteGoodsBiz;
    /**
     * Replaced in initialize by the "extra:from_where" extra, so this default only holds until
     * then; every later mode check compares it with "1" or "2".
     */
    private String mFromtype = "1";//1代表入库，2代表出库
    private LinearLayout mUserLL;
    private EditText mUserMemberEt;//出库时领用人
    private EditText mTipsEt;//出库时填写备注
    /**
     * True while a submit request is outstanding. Both callbacks clear it, so the user can submit
     * again after a failure.
     */
    private boolean isrequest = false;
    @Override
    protected void onCreate(Bundle savedInstanceState, String layout) {
        setContentView(R.layout.activity_oa_warehouse_add_or_delete_goods);
    }

    @Override
    protected void findView() {
        mChangeNumEt = findViewById(R.id.warehouse_name_et);
        mChangeMemberTv = findViewById(R.id.member_name_tv);
        // The changer shown is always the logged-in user, read from shared preferences, and is
        // never sent with the request.
        mChangeMemberTv.setText(DaoSharedPreferences.getInstance().getUserInfo().name);
        mSubmitTv = findViewById(R.id.submit_tv);
        mUserLL = findViewById(R.id.item_layout2);
        mUserMemberEt = findViewById(R.id.user_member_name_tv);
        mTipsEt = findViewById(R.id.warehouse_tips_et);

        mSubmitTv.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        //1代表入库，2代表出库
        mFromtype = getIntent().getStringExtra("extra:from_where");
        mGoodsID = getIntent().getStringExtra("extra:id");
        mTitler = new TitleBuilder(this);
        mTitler.build();
        mTitler.setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this);

        // Stock-in hides the recipient row and the remark field, and stock-out shows them. Any
        // other mode value sets no title and keeps the layout's default visibility.
        if(mFromtype.equals("1")){//入库
            mTitler.setTitleText("入库");
            mChangeNumEt.setHint("请输入入库数量");
            mUserLL.setVisibility(View.GONE);
            mTipsEt.setVisibility(View.GONE);
        }else if(mFromtype.equals("2")){//出库
            mTitler.setTitleText("出库");
            mChangeNumEt.setHint("请输入出库数量");
            mUserLL.setVisibility(View.VISIBLE);
            mTipsEt.setVisibility(View.VISIBLE);
        }

         mHouseAddOrDeleteGoodsBiz = new WareHouseAddOrDeleteGoodsBiz(new WareHouseAddOrDeleteGoodsBiz.OnListener() {
             @Override
             public void onSuccess(String result) {
                 isrequest = false;
                 // Mode "1" gets stock-in wording; any other mode gets stock-out wording.
                 ToastUtil.show(OAWareHouseAddOrDeleteGoodsActivity.this,mFromtype.equals("1")?"入库成功":"出库成功");
                 // RESULT_OK tells the launching screen that the stock changed before this screen
                 // closes.
                 setResult(RESULT_OK);
                 finish();
             }

             @Override
             public void onFail(String error, int errno) {
                 isrequest = false;
                 ToastUtil.show(OAWareHouseAddOrDeleteGoodsActivity.this,error);
             }
         });
    }



    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.submit_tv :
                // Checks run in this order: quantity (with a toast), goods id (silently aborts),
                // then recipient, which is required only in stock-out mode.
                if(TextUtils.isEmpty(mChangeNumEt.getText().toString())){
                    ToastUtil.show(this,"请输入数量");
                    return;
                }
                if(TextUtils.isEmpty(mGoodsID)){
                    return;
                }

                if(TextUtils.isEmpty(mUserMemberEt.getText().toString()) && mFromtype.equals("2")){
                    ToastUtil.show(this,"请输入领用人");
                    return;
                }
                if(!isrequest){
                    isrequest = true;
                    // Recipient and remark text are passed in both modes; in stock-in mode their
                    // fields are hidden but their current text is still sent.
                    mHouseAddOrDeleteGoodsBiz.request(mGoodsID,mFromtype,mChangeNumEt.getText().toString(),mUserMemberEt.getText().toString(),mTipsEt.getText().toString());
                }


                break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

}
