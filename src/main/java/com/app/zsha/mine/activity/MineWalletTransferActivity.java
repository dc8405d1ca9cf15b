/*
 * Lets the user send wallet money to one of three kinds of recipient, chosen by an integer extra:
 * a friend (1), a shop from a scanned QR result (2) or a personal payment code (3). initialize
 * reads the intent extras, fills the header through updateUI and builds the transfer request
 * object, whose success opens the detail screen with the sent amount. For types 2 and 3 the
 * balance is fetched from the server, while type 1 shows the balance in the passed wallet bean.
 * Tapping transfer runs judgeInput, then shows a password dialog whose confirm sends the request
 * with the recipient's member id.
 */
package com.app.zsha.mine.activity;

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
import com.app.zsha.R;
import com.app.zsha.bean.CommunicationUser;
import com.app.zsha.bean.MyPaymentQr;
import com.app.zsha.bean.ShopQrResult;
import com.app.zsha.city.bean.WalletBean;
import com.app.zsha.city.biz.GetAccountWalletBiz;
import com.app.zsha.mine.biz.MineWalletTransferBiz;
import com.app.zsha.shop.widget.PayPasswordView;
import com.app.zsha.shop.widget.PaymentDialogWidget;
import com.app.zsha.utils.CustomDialog;
import com.app.zsha.utils.EditTextUtil;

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
    /**
     * Defaults to 0 when the extra is missing; then updateUI fills nothing, judgeInput skips the
     * recipient check and onSurePay sends no request.
     */
    private int mtype;//1好友转账2商家转账3个人收款码转账
    private PaymentDialogWidget mPaymentDialog;
    private WalletBean mWalletBean;
    private GetAccountWalletBiz mGetAccountWalletBiz;
    private MineWalletTransferBiz mMineWalletTransferBiz;
    /**
     * Trimmed amount text set by judgeInput and read by the password view title, the request and
     * onSuccess, so judgeInput must run before any of them.
     */
    private String mTransferAmount;
    private ShopQrResult mShopQrResult;
    private MyPaymentQr mMyPaymentQr;

    @Override
    protected void onCreate(Bundle savedInstanceState, String s) {
        setContentView(R.layout.mine_wallet_transfer_activity);

    }

    @Override
    protected void findView() {
        mHeadIv = (ImageView) findViewById(R.id.head_iv);
        mNameTv = (TextView) findViewById(R.id.name_tv);
        mTransferAmountEt = (EditText) findViewById(R.id.transfer_amound_et);
        mAvailableBalanceTv = (TextView) findViewById(R.id.available_balance_tv);

        findViewById(R.id.transfer_btn).setOnClickListener(this);
        findViewById(R.id.transfer_all_tv).setOnClickListener(this);

        mHeadIv.setOnClickListener(this);
        EditTextUtil.editWatcher(mTransferAmountEt);
    }

    @Override
    protected void initialize() {
        mImageLoader = new ImageLoader(this);
        mtype = getIntent().getIntExtra("extra:jump_to_transfer_type", 0);
        mWalletBean = getIntent().getParcelableExtra("extra:wallet_data");
        mMemberInfo = getIntent().getParcelableExtra("extra:wallet_friend_personal_info");
        mShopQrResult = getIntent().getParcelableExtra("extra:shop_pay_bean");
        mMyPaymentQr = getIntent().getParcelableExtra("extra:personal_pay_bean");
        updateUI();

        // On success the amount is written into the wallet bean's transfer field, creating an
        // empty bean if none was passed, because the detail screen reads that field.
        mMineWalletTransferBiz = new MineWalletTransferBiz(new MineWalletTransferBiz.OnTransferListener() {

            @Override
            public void onSuccess() {
                if (mWalletBean == null) {
                    mWalletBean = new WalletBean();
                }
                mWalletBean.transfer = mTransferAmount;
                Intent intent = new Intent();
                intent.setClass(MineWalletTransferActivity.this, MineWalletTransferDetailActivity.class);
                intent.putExtra("extra:wallet_data", mWalletBean);
                startActivity(intent);
            }


            @Override
            public void onFail(String MSG, int code) {
                // Only this exact server message opens the retry dialog; any other failure text is
                // shown as a toast.
                if (MSG.equals("支付密码验证失败")) {
                    showErrorPasswordDialog();
                } else {
                    ToastUtil.show(MineWalletTransferActivity.this, MSG);
                }
            }
        });
    }

    /**
     * Replaces mWalletBean with the server result so the balance check in judgeInput compares
     * against current cash; a null result keeps the previous bean and leaves the label unchanged.
     */
    private void initBiz() {
        mGetAccountWalletBiz = new GetAccountWalletBiz(new GetAccountWalletBiz.OnGetAccountWalletListener() {

            @Override
            public void onSuccess(WalletBean bean) {
                if (bean != null) {
                    mWalletBean = bean;
                    mAvailableBalanceTv.setText("可用余额 ¥" + mWalletBean.cash);
                    mAvailableBalanceTv.setTextColor(getResources().getColor(R.color.hint_color));
                }
            }

            @Override
            public void onFail(String MSG, int code) {
                ToastUtil.show(MineWalletTransferActivity.this, MSG);
            }
        });
        mGetAccountWalletBiz.request();
    }

    /**
     * Fills the avatar and name for the recipient type; only types 2 and 3 trigger a balance
     * request.
     */
    private void updateUI() {

        switch (mtype) {
            case 1:
                if (mMemberInfo != null) {
                    mImageLoader.DisplayImage(mMemberInfo.getAvatar(), mHeadIv, null, false, false);
                    mNameTv.setText(mMemberInfo.getName());
                }
                // Type 1 uses the cash in the bean passed by the friend picker instead of asking
                // the server.
                mAvailableBalanceTv.setText("可用余额 ¥" + mWalletBean.cash);
                mAvailableBalanceTv.setTextColor(getResources().getColor(R.color.hint_color));

                break;

            case 2:
                if (mShopQrResult != null) {
                    mImageLoader.DisplayImage(mShopQrResult.logo, mHeadIv, null, false, false);
                    mNameTv.setText(mShopQrResult.store_name);
                }
                initBiz();
                break;
            case 3:
                if (mMyPaymentQr != null) {
                    mImageLoader.DisplayImage(mMyPaymentQr.avatar, mHeadIv, null, false, false);
                    // Falls back to the nickname when the name is null or empty.
                    if (mMyPaymentQr.name == null || mMyPaymentQr.name.length() == 0) {
                        mNameTv.setText(mMyPaymentQr.nickname);
                    } else {
                        mNameTv.setText(mMyPaymentQr.name);
                    }
                }
                initBiz();
                break;
        }
    }

    /**
     * Retry goes back through walletTransfer, so the current field text is validated again before
     * a new password dialog appears.
     */
    private void showErrorPasswordDialog() {
        CustomDialog dialog = new CustomDialog.Builder(this)
                .setMessage("支付密码错误，请重试")
                .setPositiveButton(R.string.try_again, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        walletTransfer();
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.transfer_btn:
                walletTransfer();
                break;
            case R.id.head_iv:
                Intent intent = new Intent();
                intent.setClass(MineWalletTransferActivity.this, MineWalletTransferFriendActivity.class);
                intent.putExtra("extra:wallet_data", mWalletBean);
                // Returns to the friend picker, passing the wallet bean along so the next pick
                // reopens this screen as type 1 with the same balance; this screen is closed.
                startActivityForResult(intent, 138);
                finish();
                break;
            case R.id.transfer_all_tv:
                // Without a wallet bean there is no cash value to fill in.
                if (mWalletBean == null) {
                    break;
                }
                // Fills the field with the full cash and goes straight to validation and the
                // password dialog.
                mTransferAmountEt.setText("" + mWalletBean.cash);
                walletTransfer();
                break;

        }
    }

    /**
     * 转账
     */
    private void walletTransfer() {
        if (judgeInput()) {
            mPaymentDialog = new PaymentDialogWidget(this, getDecorViewDialog());
            mPaymentDialog.show();
        }
    }

    /**
     * The title uses whatever name the header currently shows, and the amount comes from
     * mTransferAmount as set by the last judgeInput.
     */
    protected View getDecorViewDialog() {
        View view = PayPasswordView.getInstance("向" + mNameTv.getText().toString().trim() + "转账",
                "¥" + mTransferAmount,
                this, new PayPasswordView.OnPayListener() {

                    @Override
                    public void onCancelPay() {
                        mPaymentDialog.dismiss();
                        ToastUtil.showImage(MineWalletTransferActivity.this, R.drawable.icon_pay_fail);
                    }

                    @Override
                    public void onSurePay(String password) {
                        // Picks the recipient member id by type; judgeInput has already ensured
                        // the matching object and id are non-null, and the dialog is dismissed as
                        // soon as the request starts.
                        switch (mtype) {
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
                        mPaymentDialog.dismiss();
                    }
                }).getView();
        return view;
    }


    /**
     * Checks run in order and the first failure returns false. For example, ".5" fails the
     * leading-dot check, "0.00" parses to 0 and fails the zero check, and "600" exceeds 500 and
     * also clears the field.
     */
    private boolean judgeInput() {
        mTransferAmount = mTransferAmountEt.getText().toString().trim();
        if (TextUtils.isEmpty(mTransferAmount)) {
            ToastUtil.show(this, "请输入转账金额");
            return false;
        } else if (mTransferAmount.substring(0, 1).equals(".")) {
            ToastUtil.show(this, "请输入正确金额");
            return false;
        } else if (!TextUtils.isEmpty(mTransferAmount) && Float.valueOf(mTransferAmount) == 0f) {
            ToastUtil.show(this, "转账金额不可为0");
            return false;
        } else if (Float.valueOf(mTransferAmount) > 500) {
            ToastUtil.show(this, "转账金额不能超过500，请重新输入");
            mTransferAmountEt.setText("");
            return false;
        } else if (Float.valueOf(mTransferAmount) == 0) {
            ToastUtil.show(this, "转账金额不能为0");
            return false;
        } else if (mWalletBean != null && Float.valueOf("" + mWalletBean.cash) < Float.valueOf(mTransferAmount)) {
            mAvailableBalanceTv.setText("输入金额超过可用余额");
            mAvailableBalanceTv.setTextColor(getResources().getColor(R.color.service_order_bg_color));
            return false;
        } else {
            // The amount is valid here; what remains is making sure a recipient with a member id
            // exists for the current type.
            switch (mtype) {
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

        }


        return true;
    }
}
