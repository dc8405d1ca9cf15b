/*
 * Collects a transfer amount for one of three payee kinds, checks it, asks for the pay password
 * and sends the transfer. The intent's type extra picks the payee: 1 is a friend, 2 is a shop QR
 * result and 3 is a personal payment QR. updateUI fills the header from the matching parcelable,
 * and types 2 and 3 also fetch the wallet so the balance is current. Each attempt runs judgeInput,
 * which saves mTransferAmount. The password dialog and the success handler read that saved amount
 * later. On success the amount travels inside the wallet bean to the detail screen.
 */
package com.app.zsha.mine.wallet.old;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.ImageLoader;
import com.app.library.utils.ToastUtil;
import com.app.library.utils.event_utils.EventBusMessage;
import com.app.library.utils.event_utils.EventBusUtils;
import com.app.zsha.R;
import com.app.zsha.bean.CommunicationUser;
import com.app.zsha.bean.MyPaymentQr;
import com.app.zsha.bean.ShopQrResult;
import com.app.zsha.city.bean.WalletBean;
import com.app.zsha.city.biz.GetAccountWalletBiz;
import com.app.zsha.mine.biz.MineWalletTransferBiz;
import com.app.zsha.setting.activity.SettingPayPasswordActivity;
import com.app.zsha.shop.widget.PayPasswordView;
import com.app.zsha.shop.widget.PaymentDialogWidget;
import com.app.zsha.utils.CustomDialog;

/**
 * 钱包转账
 */
public class MineWalletTransferActivity extends BaseFragmentActivity implements View.OnClickListener {

    private ImageView mHeadIv;
    private TextView mNameTv;
    private EditText mTransferAmountEt;
    private TextView mAvailableBalanceTv;
    private CommunicationUser mMemberInfo;
    private ImageLoader mImageLoader;
    private MineWalletTransferBiz mMineWalletTransferBiz;
    private WalletBean mWalletBean;
    private GetAccountWalletBiz mGetAccountWalletBiz;
    private String mTransferAmount;
    private PaymentDialogWidget mPaymentDialog;
    private ShopQrResult mShopQrResult;
    private MyPaymentQr mMyPaymentQr;
    /**
     * Selects the payee source: 1, 2 or 3. Any other value matches no case in updateUI, judgeInput
     * or onSurePay.
     */
    private int mtype;
    /**
     * Set when the user leaves to create a pay password, so onResume can reload the wallet and its
     * has_paypwd flag.
     */
    private boolean mRefreshWhenOnResume = false;

    @Override
    protected void onCreate(Bundle savedInstanceState, String id) {
        setContentView(R.layout.mine_wallet_transfer_activity);
    }

    @Override
    protected void findView() {
        mHeadIv = (ImageView) findViewById(R.id.head_iv);
        mNameTv = (TextView) findViewById(R.id.name_tv);
        mTransferAmountEt = (EditText) findViewById(R.id.transfer_amound_et);
        mAvailableBalanceTv = (TextView) findViewById(R.id.available_balance_tv);
        findViewById(R.id.sure_tv).setOnClickListener(this);
        findViewById(R.id.transfer_all_tv).setOnClickListener(this);
        mHeadIv.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        mImageLoader = new ImageLoader(this);
        // Defaults to 0 when the extra is absent, which fills no header and starts no wallet
        // fetch.
        mtype = getIntent().getIntExtra("extra:jump_to_transfer_type",0);
        mWalletBean = getIntent().getParcelableExtra("extra:wallet_data");
        mMemberInfo = getIntent().getParcelableExtra("extra:wallet_friend_personal_info");
        mShopQrResult = getIntent().getParcelableExtra("extra:shop_pay_bean");
        mMyPaymentQr = getIntent().getParcelableExtra("extra:personal_pay_bean");
        // Runs before the transfer biz exists, which is fine because updateUI only displays data
        // or starts a wallet fetch.
        updateUI();
        mMineWalletTransferBiz = new MineWalletTransferBiz(new MineWalletTransferBiz.OnTransferListener() {
            @Override
            public void onSuccess() {
                // The transfer field carries the amount just sent, since the detail screen reads
                // only that field.
                mWalletBean.transfer = mTransferAmount;
                // Posts a bus message tagged "2000" for any subscribers before this screen closes.
                EventBusUtils.post(new EventBusMessage("提现，充值","2000"));
                Intent intent = new Intent();
                intent.setClass(MineWalletTransferActivity.this, MineWalletTransferDetailActivity.class);
                intent.putExtra("extra:wallet_data", mWalletBean);
                startActivity(intent);
                // Closing here means Back from the detail screen does not return to the filled-in
                // form.
                finish();
            }

            @Override
            public void onFail(String error, int errno) {
                // A wrong password is recognised only by this exact error text, which offers a
                // retry dialog; every other error is just shown as a toast.
                if(error.equals("支付密码验证失败")){
                    showErrorPasswordDialog();
                }else {
                    ToastUtil.show(MineWalletTransferActivity.this, error);
                }
            }
        });
    }

    /**
     * Each call creates a new request object and fires it. A non-null result replaces mWalletBean,
     * so later checks use the fresh cash and has_paypwd values; a null result keeps the old bean.
     */
    private void initBiz() {
        mGetAccountWalletBiz = new GetAccountWalletBiz(new GetAccountWalletBiz.OnGetAccountWalletListener() {
            @Override
            public void onSuccess(WalletBean walletBean) {
                if(walletBean!=null){
                    mWalletBean = walletBean;
                    mAvailableBalanceTv.setText("可用余额 ¥" + mWalletBean.cash);
                    // Resets the label colour because judgeInput may have switched it to the
                    // warning colour.
                    mAvailableBalanceTv.setTextColor(getResources().getColor(R.color.hint_color));
                }
            }

            @Override
            public void onFail(String error, int errno) {
                ToastUtil.show(MineWalletTransferActivity.this, error);
            }
        });
        mGetAccountWalletBiz.request();
    }

    private void updateUI() {
        switch (mtype){
            case 1:
                if (mMemberInfo != null) {
                    mImageLoader.DisplayImage(mMemberInfo.getAvatar(), mHeadIv, null, false,false);
                    mNameTv.setText(mMemberInfo.getName());
                }
                // Friend transfers show the balance from the intent's wallet data and fetch the
                // wallet only after a pay password is set (see onResume).
                mAvailableBalanceTv.setText("可用余额 ¥" + mWalletBean.cash);
                mAvailableBalanceTv.setTextColor(getResources().getColor(R.color.hint_color));
                break;
            case 2:
                if(mShopQrResult != null){
                    mImageLoader.DisplayImage(mShopQrResult.logo,mHeadIv,null,false,false);
                    mNameTv.setText(mShopQrResult.store_name);
                }
                initBiz();
                break;
            case 3:
                if (mMyPaymentQr != null){
                    mImageLoader.DisplayImage(mMyPaymentQr.avatar,mHeadIv,null,false,false);
                    // Falls back to the nickname when the name is null or empty.
                    if(mMyPaymentQr.name==null||mMyPaymentQr.name.length()==0){
                        mNameTv.setText(mMyPaymentQr.nickname);
                    }else{
                        mNameTv.setText(mMyPaymentQr.name);
                    }
                }
                initBiz();
                break;
        }
    }

    private void showErrorPasswordDialog() {
        CustomDialog customDialog = new CustomDialog.Builder(this)
                .setMessage("支付密码错误，请重试")
                .setPositiveButton(R.string.try_again, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Retrying re-runs judgeInput on the current field text and opens a fresh
                        // password dialog.
                        walletTransfer();
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
        customDialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_iv:
                Intent intent = new Intent();
                intent.setClass(this, MineWalletTransferFriendActivity.class);
                intent.putExtra("extra:wallet_data", mWalletBean);
                // Opens the friend picker with the current wallet data, then closes this screen.
                // The picker starts a new type 1 transfer screen when a friend is chosen.
                startActivityForResult(intent,138);
                finish();
                break;
            case R.id.sure_tv:
                walletTransfer();
                break;
            case R.id.transfer_all_tv:
                if (mWalletBean == null) {
                    break;
                }
                // Puts the whole balance into the field and validates it like typed input. For
                // example, cash of 620 fails the 500 cap, and the field is then cleared.
                mTransferAmountEt.setText(""+ mWalletBean.cash);
                walletTransfer();
                break;
        }
    }

    private void walletTransfer() {
        if (judgeInput()) {
            // A new dialog is built on each attempt and kept in the field so the password listener
            // can dismiss it.
            mPaymentDialog = new PaymentDialogWidget(this, getDecorViewDialog());
            mPaymentDialog.show();
        }
    }

    protected View getDecorViewDialog() {
        // The title uses the name shown on screen, and the amount comes from mTransferAmount,
        // which judgeInput has just set.
        return PayPasswordView.getInstance("向" + mNameTv.getText().toString().trim() + "转账",
                "¥" + mTransferAmount, this, new PayPasswordView.OnPayListener() {
                    @Override
                    public void onCancelPay() {
                        mPaymentDialog.dismiss();
                        ToastUtil.showImage(MineWalletTransferActivity.this, R.drawable.icon_pay_fail);
                    }

                    @Override
                    public void onSurePay(String password) {
                        // The payee id comes from the same type switch as judgeInput, which has
                        // already checked that the matching object and its member id are non-null.
                        switch (mtype){
                            case 1:
                                mMineWalletTransferBiz.request(password, mTransferAmount, mMemberInfo.getMember_id());
                                break;
                            case 2:
                                mMineWalletTransferBiz.request(password, mTransferAmount, mShopQrResult.member_id);
                                break;
                            case 3:
                                mMineWalletTransferBiz.request(password, mTransferAmount, mMyPaymentQr.member_id);
                                break;
                        }
                        // The dialog closes as soon as the request is sent. The result arrives
                        // later through the transfer biz listener set up in initialize.
                        mPaymentDialog.dismiss();
                    }
                }
        ).getView();
    }

    /**
     * The checks stop at the first failure, in this order: empty input, leading dot, zero, the 500
     * cap, balance, payee, wallet present, pay password set. For example, "0.00" passes the first
     * two checks and is then rejected as zero.
     */
    private boolean judgeInput() {
        mTransferAmount = mTransferAmountEt.getText().toString().trim();
        if (TextUtils.isEmpty(mTransferAmount)) {
            ToastUtil.show(this, "请输入转账金额");
            return false;
        }
        // Rejects input such as ".5", while "0.5" passes this check.
        if (mTransferAmount.substring(0, 1).equals(".")) {
            ToastUtil.show(this, "请输入正确金额");
            return false;
        }
        if (!TextUtils.isEmpty(mTransferAmount) && Float.valueOf(mTransferAmount) == 0) {
            ToastUtil.show(this, "转账金额不可为0");
            return false;
        }
        // The cap is inclusive: "500" passes, but "500.01" is rejected and the field is cleared.
        if (Float.valueOf(mTransferAmount) > 500) {
            ToastUtil.show(this, "转账金额不能超过500，请重新输入");
            mTransferAmountEt.setText("");
            return false;
        }
        if (Float.valueOf(mTransferAmount) == 0) {
            ToastUtil.show(this, "转账金额不能为0");
            return false;
        }
        if(mWalletBean!=null){
            // Cash is parsed through its string form. For example, cash 100 with input 120 puts
            // the warning in the balance label and shows no toast. Only a later wallet fetch
            // restores the label.
            if(Float.valueOf(""+ mWalletBean.cash) < Float.valueOf(mTransferAmount)){
                mAvailableBalanceTv.setText("输入金额超过可用余额");
                mAvailableBalanceTv.setTextColor(getResources().getColor(R.color.service_order_bg_color));
                return false;
            }
        }
        switch (mtype){
            case 1:
                if (mMemberInfo == null || mMemberInfo.getMember_id() == null) {
                    ToastUtil.show(this, "请选择转账人");
                    return false;
                }
                break;
            case 2:
                if (mShopQrResult == null || mShopQrResult.member_id == null) {
                    ToastUtil.show(this, "请选择转账人");
                    return false;
                }
                break;
            case 3:
                if (mMyPaymentQr == null || mMyPaymentQr.member_id == null) {
                    ToastUtil.show(this, "请选择转账人");
                    return false;
                }
                break;
        }

        // Without wallet data the attempt stops with no message, because the pay-password flag
        // cannot be read.
        if (mWalletBean == null) {
            return false;
        }
        // A has_paypwd of "0" means no password exists yet, so the user is offered the settings
        // screen instead of the password dialog.
        if ("0".equals(mWalletBean.has_paypwd)) {
            showSetPwdDialog();
            return false;
        }
        return true;
    }

    private void showSetPwdDialog() {
        CustomDialog customDialog = new CustomDialog.Builder(this).setTitle("设置支付密码").setMessage("还没有设置支付密码, 是否要去设置?")
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Bundle bundle = new Bundle();
                        bundle.putString("extra:title", "设置支付密码");
                        startIntent(SettingPayPasswordActivity.class, bundle);
                        // Set before leaving so onResume refetches the wallet and picks up the new
                        // has_paypwd value.
                        mRefreshWhenOnResume = true;
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
        customDialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared first so later resumes do not fetch again. Type 1 creates its wallet
        // request here, and types 2 and 3 repeat theirs.
        if (mRefreshWhenOnResume) {
            mRefreshWhenOnResume = false;
            if (mGetAccountWalletBiz != null) {
                mGetAccountWalletBiz.request();
            } else {
                initBiz();
            }
        }
    }
}
