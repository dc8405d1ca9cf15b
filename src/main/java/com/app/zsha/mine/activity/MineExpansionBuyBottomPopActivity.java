/*
 * Shows a bottom sheet that prices the expansion items picked on the previous screen and turns
 * that quote into a pay order. initialize reads the selection and the package id from the intent
 * and asks the server for a quote. Its success fills the item list, both prices and the required
 * end time, and keeps the quote in mSelectedPackages, which both buttons need. Once the agreement
 * box is ticked, the buy button submits the quote for an order and hands the result to
 * MinePackageOpenPayActivity. The agreement link fetches a page address and opens it in
 * ShopServiceAgreementActivity, and isrequestserver allows only one such request at a time.
 */
package com.app.zsha.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.adapter.BaseAbsAdapter;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.activity.ShopServiceAgreementActivity;
import com.app.zsha.mine.bean.MineExpansionPackageAmountBean;
import com.app.zsha.mine.bean.MinePackageStandardBean;
import com.app.zsha.mine.bean.OrderPackageBean;
import com.app.zsha.mine.biz.GetExpansionPackageAmountBiz;
import com.app.zsha.mine.biz.GetExpansionPackagePayOrderBiz;
import com.app.zsha.mine.biz.GetPayPackageProvision;
import com.app.zsha.widget.UnScrollListView;

import java.util.ArrayList;
import java.util.List;

public class MineExpansionBuyBottomPopActivity extends BaseActivity implements View.OnClickListener{

    private TextView mBuyTitletv;
    private TextView mBuyPricetv;
    private TextView mBuyTotalPricetv;
    private TextView mBuyBtn;
    private CheckBox mCheckBox;
    private UnScrollListView mBuydetailList;
    /**
     * 选中到期时间
     */
    private TextView mBusTimetv;
    private BuyExpansionPackageDetailAdapter mDetailAdapter;
    private List<MinePackageStandardBean> mSelectdata = new ArrayList<>();
    private GetExpansionPackageAmountBiz mGetExpansionPackageAmountBiz;
    /**
     * Quote returned by the server. It stays null until the amount request succeeds, so both
     * buttons refuse to act before then, and each list row reads its month count from it.
     */
    private MineExpansionPackageAmountBean mSelectedPackages;
    private GetExpansionPackagePayOrderBiz mGetExpansionPackagePayOrderBiz;
    private GetPayPackageProvision mGetPayPackageProvision;
    private String comboid;
    /**
     * Items picked on the previous screen, replaced in initialize by the list extra. They go to
     * the quote and agreement requests, and the first item's type goes on to the pay screen.
     */
    private ArrayList<MinePackageStandardBean> mSelectBean = new ArrayList<>();
    /**
     * True while an agreement page request is running. It is set just before the request and
     * cleared in both callbacks, so taps in between start no second request.
     */
    private boolean isrequestserver = false;

    @Override
    protected void onCreate(Bundle savedInstanceState, String persistentState) {
        setContentView(R.layout.activity_mine_expansion_buy_bottom_pop);
    }

    @Override
    protected void findView() {
        mBuyTitletv = (TextView) findViewById(R.id.buy_title_tv);
        mBuyPricetv = (TextView) findViewById(R.id.value_tv);
        mBuyTotalPricetv = (TextView) findViewById(R.id.value_describe_tv);
        mBuyBtn = findViewById(R.id.immediately_open_tv);
        mBuydetailList = (UnScrollListView) findViewById(R.id.buy_name_view);
        mBusTimetv = (TextView) findViewById(R.id.buy_time_tv);
        mBusTimetv.setClickable(false);
        mBusTimetv.setFocusable(false);
        mDetailAdapter = new BuyExpansionPackageDetailAdapter(this);
        mBuydetailList.setAdapter(mDetailAdapter);
        mBuyBtn.setOnClickListener(this);
        findViewById(R.id.right_close).setOnClickListener(this);
        mCheckBox = findViewById(R.id.check_box);
        findViewById(R.id.service_xy_tv).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        mSelectBean = this.getIntent().getParcelableArrayListExtra("extra:list_data");
        comboid = this.getIntent().getStringExtra("extra:id");
        // Without a package id, no request object is built. The buttons still never reach them,
        // because only the quote request sets mSelectedPackages and that request is then never
        // made.
        if(TextUtils.isEmpty(comboid)){
            return;
        }
        mGetExpansionPackageAmountBiz = new GetExpansionPackageAmountBiz(new GetExpansionPackageAmountBiz.Callback() {
            @Override
            public void onSuccess(MineExpansionPackageAmountBean data) {
                // Stored before the adapter gets its data, since each row built by getView reads
                // the month count from this field.
                mSelectedPackages = data;
                mDetailAdapter.setDataSource(data.getExtent_list());
                mBuyPricetv.setText(data.getTotal_amount()+"元");
                // The crossed-out original price is twice the quoted total, so a total of "99.5"
                // shows as 199.0.
                mBuyTotalPricetv.setText("原价：￥"+Double.valueOf(data.getTotal_amount())*2+"元");
                mBuyTotalPricetv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                // Only the first ten characters of the expiry value are shown.
                mBusTimetv.setText("需购买到公司到期时间："+data.getCombo_expire_time().substring(0,10));
            }

            @Override
            public void onFailure(String failMsg, int statusCode) {
                ToastUtil.show(MineExpansionBuyBottomPopActivity.this,failMsg);
            }
        });
        mGetExpansionPackageAmountBiz.request(comboid,mSelectBean);
        mGetExpansionPackagePayOrderBiz =new GetExpansionPackagePayOrderBiz(new GetExpansionPackagePayOrderBiz.Callback() {
            @Override
            public void onSuccess(OrderPackageBean data) {
                Intent intent = new Intent(MineExpansionBuyBottomPopActivity.this, MinePackageOpenPayActivity.class);
                intent.putExtra("extra:info", data);
                intent.putExtra("extra:from_where", mSelectBean.get(0).getType());
                MineExpansionBuyBottomPopActivity.this.startActivity(intent);
                // Closing the sheet after starting the pay screen keeps it off the back stack.
                finish();
            }

            @Override
            public void onFailure(String failMsg, int statusCode) {
                ToastUtil.show(MineExpansionBuyBottomPopActivity.this,failMsg);
            }
        });
        // Swaps the tick image to follow the checked state.
        mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mCheckBox.setButtonDrawable(R.drawable.shop_box_tick_select);
                } else {
                    mCheckBox.setButtonDrawable(R.drawable.shop_box_tick_none);
                }
            }
        });
        //默认选择
        mCheckBox.setChecked(true);
        // The listener is registered before setChecked, so it already sets this image when the
        // state changes. Setting it again here also covers a box that starts checked, where no
        // change event fires.
        mCheckBox.setButtonDrawable(R.drawable.shop_box_tick_select);
        mGetPayPackageProvision = new GetPayPackageProvision(new GetPayPackageProvision.Callback() {
            @Override
            public void onSuccess(String pageUrl) {
                isrequestserver = false;
                Intent intent = new Intent(MineExpansionBuyBottomPopActivity.this,ShopServiceAgreementActivity.class);
                intent.putExtra("extra:title","定制化服务套餐认购协议");
                intent.putExtra("extra:url",pageUrl);
                startActivity(intent);
            }

            @Override
            public void onFailure(String failMsg, int statusCode) {
                isrequestserver = false;
                ToastUtil.show(MineExpansionBuyBottomPopActivity.this,failMsg);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.right_close:
                finish();
                break;
            case R.id.immediately_open_tv:
                // The agreement tick is checked first, then the quote. Either failing shows a
                // toast and sends nothing.
                if(!mCheckBox.isChecked()){
                    ToastUtil.show(this,"您尚未勾选同意星河定制化服务套餐认购协议！");
                    return;
                }
                if(mSelectedPackages == null){
                    ToastUtil.show(this,"未获取到套餐信息，请重新选择！");
                    return;
                }
                // The order is built from the server quote, using its expiry and line items, not
                // from the raw selection.
                mGetExpansionPackagePayOrderBiz.request(comboid,mSelectedPackages.getCombo_expire_time(),mSelectedPackages.getExtent_list());
                break;
            case R.id.service_xy_tv:
                if(mSelectedPackages == null){
                    ToastUtil.show(this,"未获取到套餐信息，请重新选择！");
                    return;
                }
                if(!isrequestserver) {
                    isrequestserver = true;
                    // The agreement request sends the raw selection rather than the quote.
                    mGetPayPackageProvision.requestExpansionPackage(comboid,mSelectBean);
                }
                break;
        }
    }

    /**
     * Shows one row per line item of the quote, giving its monthly price and its count times the
     * quoted months.
     */
    private class BuyExpansionPackageDetailAdapter extends BaseAbsAdapter<MineExpansionPackageAmountBean.ExtentListBean> {
        public BuyExpansionPackageDetailAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call, without reusing convertView.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_bottom_buy_standard_package_detail, null);
            TextView name = (TextView) convertView.findViewById(R.id.buy_name_tv);
            TextView num = convertView.findViewById(R.id.buy_num_tv);
            MineExpansionPackageAmountBean.ExtentListBean extentbean = getItem(position);
            name.setText(extentbean.getName()+" ("+extentbean.getMouth_price()+"元"+"/月)");
            // With name A, monthly price 10, count 2 and a 3-month quote, the rows read "A
            // (10元/月)" and "2个 * 3个月".
            num.setText(extentbean.getNum()+"个"+" * "+mSelectedPackages.getMonth_num()+"个月");
            num.setVisibility(View.VISIBLE);
            return convertView;
        }
    }
}
