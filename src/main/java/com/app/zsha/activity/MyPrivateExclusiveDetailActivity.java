/*
 * Detail screen for one shop received by intent. The user can call the shop, leave a message, or
 * release or assign it as their exclusive service. initialize reads the shop and mType, fills the
 * header, creates the lock, unlock, detail and VIP-purchase biz objects, and starts the detail
 * request. The PersonInfo result fills the banner and profile rows and is kept in mPersonInfo.
 * onClick reads mType to choose release or assign, and the lock and unlock callbacks flip mType
 * together with the clause button.
 */
package com.app.zsha.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.bean.Banner;
import com.app.zsha.bean.CallPhoneBean;
import com.app.zsha.bean.PersonInfo;
import com.app.zsha.bean.Shop;
import com.app.zsha.biz.CallPhoneBiz;
import com.app.zsha.biz.GetMyPrivateServiceDetailBiz;
import com.app.zsha.biz.LockMyPrivateServiceBiz;
import com.app.zsha.biz.UnlockMyPrivateServiceBiz;
import com.app.zsha.biz.VipBuyBiz;
import com.app.zsha.common.EventCommon;
import com.app.zsha.common.PayChoiceDialog;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.shop.activity.MemberOpenActivity;
import com.app.zsha.utils.CustomDialog;
import com.app.zsha.utils.PermissionUtils;
import com.app.zsha.widget.AdBanner;

import java.util.ArrayList;

/**
 * 私人专属详情
 */
public class MyPrivateExclusiveDetailActivity extends BaseActivity implements View.OnClickListener {

    private TextView mShopNameTv;
    private AdBanner mBannerAd;                 //轮播广告
    private TextView mTitleTv;                  //标题
    private TextView mDesTv;                    //描述
    private TextView mAgeTv;                    //年龄
    private TextView mWorkingYearTv;            //从业年限
    private TextView mProTitleTv;               //职称
    private TextView mExpertAreaTv;             //专长
    private TextView mQualificationTv;          //学历资格
    private TextView mOrganizationTv;           //所在单位
    private TextView mLevelTv;                  //分数
    private RatingBar mRatingBar;                   //评分
    private TextView mWorkingAddrTv;            //工作地址

    /**
     * Shop taken from the intent extra. Its store_id keys every biz request and is passed to the
     * message screen.
     */
    private Shop mShop;

    private GetMyPrivateServiceDetailBiz mGetmyServiceDetailBiz;
    private UnlockMyPrivateServiceBiz mUnlockMyPrivateServiceBiz;
    private LockMyPrivateServiceBiz mLockMyPrivateServiceBiz;
    private VipBuyBiz mVipBiz;
    /**
     * 0 means the clause button offers release (解除) and its row is shown. 1 means it offers assign
     * (指定) and the row is hidden. Any other value leaves the layout as inflated, and the clause
     * button then does nothing.
     */
    private int mType = 0;

    /**
     * Both confirm dialogs are built on first use and reused afterwards, so their message text is
     * fixed when they are first created.
     */
    private Dialog mUnclockDialog = null;
    private Dialog mClockDialog = null;

    /**
     * Null until the detail request succeeds. While it is null, the assign branch of onClick does
     * nothing.
     */
    private PersonInfo mPersonInfo;

    /**
     * Pay id from the latest VIP purchase request. It is passed to PayChoiceDialog.
     */
    private String mPayIdString;

    @Override
    protected void onCreate(Bundle savedInstanceState, String title) {
        setContentView(R.layout.my_private_exclusive_detail);
    }

    @Override
    protected void findView() {
        mBannerAd = (AdBanner) findViewById(R.id.banner_ad);
        mShopNameTv = (TextView) findViewById(R.id.shop_name_tv);
        mDesTv = (TextView) findViewById(R.id.des_tv);

        mTitleTv = (TextView) findViewById(R.id.tittle_bar_title_tv);
        mLevelTv = (TextView) findViewById(R.id.score_tv);
        mAgeTv = (TextView) findViewById(R.id.age_tv);
        mWorkingYearTv = (TextView) findViewById(R.id.working_year_tv);
        mProTitleTv = (TextView) findViewById(R.id.pro_title_tv);
        mExpertAreaTv = (TextView) findViewById(R.id.expert_area_tv);
        mQualificationTv = (TextView) findViewById(R.id.qualification_tv);
        mOrganizationTv = (TextView) findViewById(R.id.organization_tv);
        mWorkingAddrTv = (TextView) findViewById(R.id.working_addr_tv);
        mRatingBar = (RatingBar) findViewById(R.id.score_rb);

        findViewById(R.id.call_tv).setOnClickListener(this);
        findViewById(R.id.message_tv).setOnClickListener(this);
        findViewById(R.id.clause_tv).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        mShop = getIntent().getParcelableExtra("extra:shop_item");
        mType = getIntent().getIntExtra("extra:shop_type", 0);
        // Without a shop the method stops here, before any biz object is created or any request is
        // sent.
        if (mShop == null) {
            ToastUtil.show(this, "请正确传入参数");
            return;
        }
        // Sets up the clause button from the incoming type, in the same way the lock and unlock
        // callbacks do later.
        if (mType == 0) {
            ((TextView) findViewById(R.id.clause_tv)).setText("解除");
            findViewById(R.id.clause_lin).setVisibility(View.VISIBLE);
        } else if (mType == 1) {
            ((TextView) findViewById(R.id.clause_tv)).setText("指定");
            findViewById(R.id.clause_lin).setVisibility(View.GONE);
        }
        mShopNameTv.setText(mShop.store_name);
        mDesTv.setText("简介：        " + mShop.description);
        mTitleTv.setText(mShop.store_name + "详情");

        // On release success the screen switches to the assign state (mType 1) in place, without
        // reloading the details.
        mUnlockMyPrivateServiceBiz = new UnlockMyPrivateServiceBiz(new UnlockMyPrivateServiceBiz.OnUnlockListener() {
            @Override
            public void onUnlockSuccess() {
                ToastUtil.show(MyPrivateExclusiveDetailActivity.this, "解除服务成功！");
                mType = 1;
                ((TextView) findViewById(R.id.clause_tv)).setText("指定");
                findViewById(R.id.clause_lin).setVisibility(View.GONE);
            }

            @Override
            public void onUnlockFail(String message, int code) {
                ToastUtil.show(MyPrivateExclusiveDetailActivity.this, message);
            }
        });
        // On assign success the screen returns to the release state (mType 0), again without
        // reloading.
        mLockMyPrivateServiceBiz = new LockMyPrivateServiceBiz(new LockMyPrivateServiceBiz.OnLockListener() {
            @Override
            public void onLockSuccess() {
                ToastUtil.show(MyPrivateExclusiveDetailActivity.this, "指定成功~");
                mType = 0;
                ((TextView) findViewById(R.id.clause_tv)).setText("解除");
                findViewById(R.id.clause_lin).setVisibility(View.VISIBLE);
            }

            @Override
            public void onLockFail(String message, int code) {
                ToastUtil.show(MyPrivateExclusiveDetailActivity.this, message);
            }
        });

        mGetmyServiceDetailBiz = new GetMyPrivateServiceDetailBiz(new GetMyPrivateServiceDetailBiz.OnListener() {

            @Override
            public void onSuccess(PersonInfo personInfo) {
                mPersonInfo = personInfo;
                if (mPersonInfo == null) {
                    return;
                }
                // Each store image becomes one banner. If there are no images, the shop's slogo is
                // used as the single banner, so the carousel always receives one or more entries.
                if (!CollectionUtil.isEmpty(personInfo.store_images)) {
                    ArrayList<Banner> bannerList = new ArrayList<>();
                    for (int i = 0; i < personInfo.store_images.size(); i++) {
                        Banner bannerTemp = new Banner();
                        bannerTemp.x2 = personInfo.store_images.get(i);
                        bannerList.add(bannerTemp);
                    }
                    EventCommon.showBanners(mBannerAd, bannerList);
                } else {
                    ArrayList<Banner> bannerList = new ArrayList<>();
                    Banner bannerTemp = new Banner();
                    bannerTemp.x2 = mShop.slogo;
                    bannerList.add(bannerTemp);
                    EventCommon.showBanners(mBannerAd, bannerList);
                }

                // star is parsed as a whole number. For example, "4" gives a rating of 4 and the
                // label "4分". An empty or null star gives 0 and "0分".
                mRatingBar.setRating(TextUtils.isEmpty(personInfo.star) ? 0 : Integer.parseInt(personInfo.star));
                mLevelTv.setText(TextUtils.isEmpty(personInfo.star) ? "0分" : personInfo.star + "分");
                // When a value is empty, each row keeps its caption prefix, so only the caption is
                // shown. Qualification and working address have no prefix and become blank.
                mAgeTv.setText(TextUtils.isEmpty(personInfo.age) ? "年龄：        " : "年龄：        " + personInfo.age);
                mWorkingYearTv.setText(TextUtils.isEmpty(personInfo.working_year) ? "从业年限：" : "从业年限：" + personInfo.working_year);
                mProTitleTv.setText(TextUtils.isEmpty(personInfo.pro_title) ? "职称：        " : "职称：        " + personInfo.pro_title);
                mExpertAreaTv.setText(TextUtils.isEmpty(personInfo.expert_area) ? "专长：        " : "专长：        " + personInfo.expert_area);
                mQualificationTv.setText(TextUtils.isEmpty(personInfo.qualification) ? "" : "" + personInfo.qualification);
                mOrganizationTv.setText(TextUtils.isEmpty(personInfo.organization) ? "所在单位：" : "所在单位：" + personInfo.organization);
                mWorkingAddrTv.setText(TextUtils.isEmpty(personInfo.working_address) ? "" : "" + personInfo.working_address);
            }

            @Override
            public void onFail(String str, int code) {
                ToastUtil.show(MyPrivateExclusiveDetailActivity.this, str);
            }
        });
        // Requests details by store_id. The result arrives through the listener above and fills
        // mPersonInfo.
        mGetmyServiceDetailBiz.request(mShop.store_id);

        mVipBiz = new VipBuyBiz(new VipBuyBiz.OnVipBuyListener() {

            @Override
            public void onSuccess(String payId) {
                // Keeps the pay id, then opens the payment-method choice for the price loaded with
                // the details.
                mPayIdString = payId;
                PayChoiceDialog dialog = new PayChoiceDialog(MyPrivateExclusiveDetailActivity.this, mPayIdString, mPersonInfo.price);
                dialog.showDialog(true, "请选择支付方式");
            }

            @Override
            public void onFail(String message, int code) {
                ToastUtil.show(MyPrivateExclusiveDetailActivity.this, message);
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.call_tv:
                // If permission is already held, the call is placed at once. Otherwise the call is
                // left to onRequestPermissionsResult.
                if (checkCallPhonePermission()) {
                    callPhone();
                }
                break;
            case R.id.message_tv:
                // The message screen receives only the shop id.
                Intent intent = new Intent(this, MessageLeaveActivity.class);
                intent.putExtra("extra:shop_id", mShop.store_id);
                startActivity(intent);
                break;
            case R.id.clause_tv:
                // In release state (0) the user confirms first, because re-assigning later may
                // cost a fee. The unlock request is sent from the dialog's yes button.
                if (mType == 0) {
                    if (mUnclockDialog == null) {
                        mUnclockDialog = new CustomDialog.Builder(MyPrivateExclusiveDetailActivity.this).setMessage("解除后再指定需收取一定的费用").setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(final DialogInterface dialog,
                                                int which) {
                                mUnlockMyPrivateServiceBiz.request(mShop.store_id);
                                dialog.dismiss();
                            }
                        }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(final DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                            }
                        }).create();
                    }
                    mUnclockDialog.show();
                } else if (mType == 1) {
                    //指定
                    if (mPersonInfo == null) {
                        break;
                    }
                    // An empty price means assigning is free, so the lock request goes out
                    // directly. With a price, the user confirms and the VIP purchase flow runs
                    // instead of a direct lock.
                    if (TextUtils.isEmpty(mPersonInfo.price)) {
                        mLockMyPrivateServiceBiz.request(mShop.store_id);
                    } else {
                        // Built only once, so its message keeps the price that was loaded when it
                        // was first shown.
                        if (mClockDialog == null) {
                            mClockDialog = new CustomDialog.Builder(MyPrivateExclusiveDetailActivity.this).setMessage("重新指定需要支付" + mPersonInfo.price + "元").setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(final DialogInterface dialog,
                                                            int which) {
                                            dialog.dismiss();
                                            // Dismisses first, then asks VipBuyBiz for a pay id.
                                            // Payment continues in that biz's onSuccess.
                                            mVipBiz.clause(mShop.store_id);
                                        }
                                    }

                            ).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(final DialogInterface dialog,
                                                            int which) {
                                            dialog.dismiss();
                                        }
                                    }

                            ).create();
                        }
                        mClockDialog.show();
                    }
                }
                break;
        }
    }

    /**
     * Offers two ways to reach a phone number: the in-app free call through makeCall, or the
     * system dialer through ACTION_CALL. Cancel only dismisses. It uses a translucent full-screen
     * dialog with the title section hidden.
     */
    private void showChoiceCall(final String phone) {
        final Dialog dlg = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.person_photo_dialog, null);

        ((TextView) dialogView.findViewById(R.id.local_phone)).setText("手机");
        ((TextView) dialogView.findViewById(R.id.take_phone)).setText("互啪免费电话");
        ((LinearLayout) dialogView.findViewById(R.id.title_layout)).setVisibility(View.GONE);

        dialogView.findViewById(R.id.take_phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                makeCall(phone);
                dlg.dismiss();
            }
        });
        dialogView.findViewById(R.id.local_phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:" + phone));
                startActivity(intent);
                dlg.dismiss();
            }
        });

        dialogView.findViewById(R.id.take_phone_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });
        dlg.setContentView(dialogView);
        dlg.show();
    }

    /**
     * Asks CallPhoneBiz to place a call using the current token. A result titled "ok" opens
     * CallTempActivity. Any other result shows the server's title and content in a dialog, and a
     * failure shows its message.
     */
    public void makeCall(String phone) {

        new CallPhoneBiz(new CallPhoneBiz.OnCallListener() {
            @Override
            public void onCallSuccess(CallPhoneBean result) {
                // A null result is ignored and shows nothing.
                if (result != null) {
                    if (result.title.equals("ok")) {
                        Intent intent = new Intent(MyPrivateExclusiveDetailActivity.this, CallTempActivity.class);
                        startActivity(intent);
                    } else {
                        showdialog(result);
                    }
                }
            }

            @Override
            public void onCallFail(String message, int code) {
                ToastUtil.show(MyPrivateExclusiveDetailActivity.this, message);
            }
        }).request(DaoSharedPreferences.getInstance().getCurrentTokenCode(), phone);
    }


    /**
     * The positive button routes by type: "1" or "2" opens MyPersonIdentifyActivity, and "3" opens
     * MemberOpenActivity. The negative button only dismisses.
     */
    private void showdialog(final CallPhoneBean callPhoneBean) {
        Dialog dialog = new CustomDialog.Builder(this)
                .setTitle(callPhoneBean.title)
                .setMessage(callPhoneBean.content)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = null;
                        if (callPhoneBean.type.equals("1") || callPhoneBean.type.equals("2")) {
                            intent = new Intent(MyPrivateExclusiveDetailActivity.this, MyPersonIdentifyActivity.class);
                        } else if (callPhoneBean.type.equals("3")) {
                            intent = new Intent(MyPrivateExclusiveDetailActivity.this, MemberOpenActivity.class);
                        }
                        startActivity(intent);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
        dialog.show();
    }

    /**
     * ACTION_CALL starts dialing right away, so it needs the CALL_PHONE permission. The number
     * comes from the shop's telephone field.
     */
    private void callPhone() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + mShop.telephone));
        startActivity(intent);
    }

    /**
     * Below API 23, permissions are granted at install time, so this returns true. From API 23 on,
     * PermissionUtils decides, using request code 0.
     */
    private boolean checkCallPhonePermission() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ?
                PermissionUtils.checkPermission(this, Manifest.permission.CALL_PHONE, 0) : true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults is empty when the permission request was interrupted
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            callPhone();
        }
    }
}
