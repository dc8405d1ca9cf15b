/*
 * Takes an already created package order from the launching intent, shows its quantity and amount,
 * and uses the pay fragment in the layout to charge it. initialize reads the three extras first,
 * then configures the fragment, which takes the order's pay id and amount, and only then fills the
 * two labels. The fragment reports back through onPayResultOk. A caller that passed isshowdialog
 * gets a success dialog offering to go on to company creation, while any other caller just sees
 * the screen close.
 */
package com.app.zsha.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.zsha.R;
import com.app.zsha.app.App;
import com.app.zsha.fragment.PayFragment;
import com.app.zsha.mine.adapter.MinePackagePayOrderAdapter;
import com.app.zsha.mine.bean.OrderPackageBean;
import com.app.zsha.shop.activity.CompanyCreateActivity;
import com.app.zsha.utils.CustomDialog;
import com.app.zsha.utils.IntentConfig;

import java.math.BigDecimal;

public class MinePackageOpenPayActivity extends BaseFragmentActivity implements PayFragment.OnPayResultListener {

    /**支付方式*/
    private String mPayType;
    /**
     * Not created here: it is looked up in the layout by id and calls this activity back through
     * OnPayResultListener.
     */
    private PayFragment mPayFragment;
    private ListView mPayOrderListview;
    private MinePackagePayOrderAdapter mAdapter;
    private TextView mBuyNumtv;
    private TextView mBuySumtv;

    /**商铺名字*/
    private String mShopName;
    private String mGoodsIntro;
    /**
     * Order handed in under extra:info; when it is null the quantity and amount labels keep their
     * layout text.
     */
    private OrderPackageBean mOrder;
    /**
     * Read from extra:from_where with 1 as the default, and only passed on to showBindDialog.
     */
    private int fromtype;
    /**
     * Chooses the ending after a successful payment and, inverted, whether the fragment shows its
     * toast.
     */
    private boolean isshowdialog=false;

    @Override
    protected void onCreate(Bundle savedInstanceState, String s) {
        // The layout must contain the pay_fragment that initPayFragment looks up.
        setContentView(R.layout.activity_mine_package_open_pay);
    }

    @Override
    public void onClick(View v) {

    }



    @Override
    protected void findView() {
        mPayOrderListview = findViewById(R.id.pay_order_listView);

        mBuyNumtv=findViewById(R.id.buy_package_num_tv);
        mBuySumtv=findViewById(R.id.package_money_tv);
    }

    @Override
    protected void initialize() {
        fromtype=getIntent().getIntExtra("extra:from_where",1);
        mOrder = getIntent().getParcelableExtra("extra:info");
        isshowdialog=getIntent().getBooleanExtra("isshowdialog",false);

        initPayFragment();
        // Without an order there is nothing to put in the labels.
        if(mOrder==null){
            return;
        }
            // The amount is shown as it comes, after a yen sign, so 199.00 shows as ￥199.00.
            mBuySumtv.setText("￥"+mOrder.getOrder_amount());
            // The empty-string prefix makes setText receive text; a bare int would be taken as a
            // string resource id.
            mBuyNumtv.setText(""+mOrder.getNumber());
    }

    private void initPayFragment() {
        mPayFragment = (PayFragment) getSupportFragmentManager().findFragmentById(R.id.pay_fragment);
        mPayFragment.setOnPayResultListener(this);
        mPayFragment.setSubject("购买套餐");
        mPayFragment.setBody("购买套餐");
        mPayFragment.setConfirmBtnText("确认支付");
        // Tags this payment as a package purchase for the payment backend.
        mPayFragment.setPayPurpose("buy_package_fee");
        mPayFragment.setStore(null);
        mPayFragment.setPayId(mOrder.getPay_id()+"");
        // If the amount arrives as a string it must be a plain decimal such as 199.00, or the
        // BigDecimal constructor throws NumberFormatException.
        mPayFragment.setPayment(new BigDecimal(mOrder.getOrder_amount()));
        // When the success dialog will be shown, the fragment is told not to show its own toast,
        // so the two don't overlap.
        if(isshowdialog){
        mPayFragment.setisshowToast(false);
        }else{
        mPayFragment.setisshowToast(true);
        }

    }

    @Override
    public void onPayResultOk() {
        if (isshowdialog){
            showBindDialog(fromtype);
        }else{
            finish();
        }

    }

    @Override
    public void onPayResultFail(String message) {

    }

    /**
     * Both buttons dismiss the dialog and close this screen; only the positive one opens company
     * creation first.
     */
    private void showBindDialog(int fromWhere) {
        new CustomDialog.Builder(this)
                .setTitle("支付成功")
                .setMessage("套餐已开通，是否前往创建？")
                .setPositiveButton(R.string.yes, (dialog, which) -> {
                    dialog.dismiss();
                    Intent intent = new Intent(this, CompanyCreateActivity.class);
                    // The success marker is left on the App singleton, not in the intent, for the
                    // next screen to pick up.
                    App.getInstance().setObject(IntentConfig.SUCCESS);
                    startActivity(intent);
                    finish();
                })
                .setNegativeButton(R.string.cancel, (dialog, which) -> {
                    dialog.dismiss();
                    finish();
                })
                .create()
                .show();
    }

    /**
     * Finishes the instance of clz that App is tracking, if any, then removes it from App's
     * registry by looking it up a second time.
     */
    private void closeActivity(Class<?> clz) {
        if (App.getInstance().containActivity(clz)) {
            App.getInstance().getActivity(clz).finish();
            App.getInstance().removeActivity(App.getInstance().getActivity(clz));
        }
    }
}
