/*
 * Fetches a single stock-in or stock-out record by the id in the intent and fills the detail
 * fields once the response arrives. A type of "1" is treated as stock-in and any other value as
 * stock-out, which sets the label, the quantity sign and whether the recipient and remark rows
 * appear.
 */
package com.app.zsha.oa.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.app.zsha.utils.ToastUtil;

import com.app.library.activity.BaseActivity;
import com.app.zsha.R;
import com.app.zsha.oa.bean.OAWareHouseGoodsDetailBean;
import com.app.zsha.oa.biz.GetWareHouseStockLogDetailBiz;
import com.app.zsha.oa.util.OATimeUtils;
import com.app.zsha.utils.TitleBuilder;

/**
 * 商品入库出库记录详情
 *
 */
public class OAWareHouseStockLogDetailAcitivity extends BaseActivity implements View.OnClickListener {
    private String mGoodsID;
    private GetWareHouseStockLogDetailBiz mLogDetailBiz;
    private TextView mLogTimeTv, mLogTypeTv, mLogNumTv, mLogMemberTv, mLogStockNumTv, mLogUserNameTv,mLogTipsTv;
    private LinearLayout mLogTipsll;
    @Override
    protected void onCreate(Bundle savedInstanceState, String s) {
        setContentView(R.layout.activity_warehouse_stock_log_detail);
        new TitleBuilder(this).setTitleText("库存记录详单").setLeftImage(R.drawable.back_btn)
                .setLeftOnClickListener(this).build();
    }

    @Override
    protected void findView() {
        mLogTimeTv = (TextView) findViewById(R.id.log_time_tv);
        mLogTypeTv = (TextView) findViewById(R.id.log_type_tv);
        mLogNumTv = (TextView) findViewById(R.id.log_num_tv);
        mLogMemberTv = (TextView) findViewById(R.id.log_member_tv);
        mLogStockNumTv = (TextView) findViewById(R.id.log_stocknum_tv);
        mLogUserNameTv = (TextView) findViewById(R.id.log_user_member_tv);
        mLogTipsll=(LinearLayout)findViewById(R.id.log_user_tips_ll);
        mLogTipsTv=(TextView)findViewById(R.id.log_user_tips_tv);
    }

    @Override
    protected void initialize() {
        // This is the record id that OAWareHouseStockLogList puts under "extra:id" when a row is
        // tapped.
        mGoodsID = getIntent().getStringExtra("extra:id");

        mLogDetailBiz = new GetWareHouseStockLogDetailBiz(new GetWareHouseStockLogDetailBiz.OnListener() {
            @Override
            public void onSuccess(OAWareHouseGoodsDetailBean.StockLogListBean bean) {
                updateUI(bean);
            }

            @Override
            public void onFail(String errorMsg, int errorCode) {
                ToastUtil.show(OAWareHouseStockLogDetailAcitivity.this, errorMsg);
            }
        });
        // One request with no paging or retry; on failure only a toast is shown and the fields
        // stay empty.
        mLogDetailBiz.request(mGoodsID);
    }


    private void updateUI(OAWareHouseGoodsDetailBean.StockLogListBean item) {
        // The record time is formatted with year.month.day hour:minute.
        mLogTimeTv.setText(OATimeUtils.getTime(item.getTime(),"yyyy.MM.dd HH:mm"));
        mLogTypeTv.setText(item.getType().equals("1")?"入库":"出库");
        // The sign comes from the type. Type "1" with num 5 shows "+5"; any other type with num 5
        // shows "-5". The trailing empty string turns the value into text.
        mLogNumTv.setText((item.getType().equals("1")?"+":"-")+item.getNum()+"");
        mLogMemberTv.setText(item.getOperator());
        mLogStockNumTv.setText(item.getSurplus_stock());
        // The recipient row applies only to stock-out records, so it is hidden for type "1".
        findViewById(R.id.log_user_member_ll).setVisibility(item.getType().equals("1")? View.GONE:View.VISIBLE);
        mLogUserNameTv.setText(item.getRecipient());
        // The remark row appears only for stock-out records with a non-empty remark. Both the row
        // and its text view are toggled together.
        if (item.getType().equals("1"))
        {
            mLogTipsll.setVisibility(View.GONE);
            mLogTipsTv.setVisibility(View.GONE);
        }else {
            if (!TextUtils.isEmpty(item.getRemark())) {
                mLogTipsll.setVisibility(View.VISIBLE);
                mLogTipsTv.setVisibility(View.VISIBLE);
                mLogTipsTv.setText(item.getRemark());
            } else {
                mLogTipsll.setVisibility(View.GONE);
                mLogTipsTv.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back button is handled; it closes the screen.
        switch (v.getId()) {
            case R.id.left_iv:
                finish();
                break;
        }
    }
}
