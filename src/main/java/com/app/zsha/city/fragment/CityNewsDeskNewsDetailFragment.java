/*
 * Shows the detail of one news-desk item: title, content, view count, phone number and banner
 * images. The data is loaded by GetCityNewsDeskDetailBiz for the id read from
 * CityNewsDeskDetailActivity. The host activity must implement OnUpdateCollectStateListener, and
 * after each successful load it receives the bean through updatedatastate and then
 * updateCollectState. Tapping the phone icon checks login, loaded data and a non-empty token, then
 * dials through makeCall. makeCall needs CALL_PHONE on Android 6 and later and keeps the number in
 * mPhoneNumber, so the permission result can still place the call. Broadcast 68 reloads the
 * detail.
 */
package com.app.zsha.city.fragment;

import android.Manifest;
import android.app.Activity;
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
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.activity.BaseFragment;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.activity.ImagePagerActivity;
import com.app.zsha.activity.MyPersonIdentifyActivity;
import com.app.zsha.app.App;
import com.app.zsha.bean.Banner;
import com.app.zsha.bean.CallPhoneBean;
import com.app.zsha.city.activity.CityNewsDeskDetailActivity;
import com.app.zsha.city.activity.LoginActivity;
import com.app.zsha.city.bean.NewsDeskDetailsBean;
import com.app.zsha.city.biz.GetCityNewsDeskDetailBiz;
import com.app.zsha.common.EventCommon;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.shop.activity.MemberOpenActivity;
import com.app.zsha.utils.CustomDialog;
import com.app.zsha.utils.PermissionUtils;
import com.app.zsha.widget.AdBanner;

import java.util.ArrayList;

public class CityNewsDeskNewsDetailFragment extends BaseFragment implements View.OnClickListener {

    private AdBanner mBanner;
    private String mNewsId;

    //ui

    private TextView mTitleTv;
    private TextView mNewsContent;
    private TextView mViewsNumberTv;
    private TextView mPhoneNumberTv;
    private ImageView mPhoneImg;
    /**
     * Number from the last makeCall. onRequestPermissionsResult reads it because the permission
     * callback does not carry the number.
     */
    private String mPhoneNumber;

    //biz
    private GetCityNewsDeskDetailBiz mGetCityNewsDeskDetailBiz;
    /**
     * Set in onAttach by casting the host activity. A host that does not implement the interface
     * makes that cast throw ClassCastException.
     */
    private OnUpdateCollectStateListener mListener;

    //state
    private NewsDeskDetailsBean mDetail;


    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        return inflater.inflate(R.layout.city_news_desk_detail_fragment, container, false);
    }

    @Override
    protected void findView() {
        mBanner = (AdBanner) findViewById(R.id.banner_ad);
        mTitleTv = (TextView) findViewById(R.id.title_name_tv);
        mNewsContent = (TextView) findViewById(R.id.news_content);
        mViewsNumberTv = (TextView) findViewById(R.id.views_number_tv);
        mPhoneNumberTv = (TextView) findViewById(R.id.phone_number_tv);
        mPhoneImg = (ImageView) findViewById(R.id.phone_icon);
        mPhoneImg.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        mNewsId = CityNewsDeskDetailActivity.getNewsId();
        // Without an id no biz is created, so onReceiveBroadcast also skips the reload because it
        // checks the biz for null.
        if (TextUtils.isEmpty(mNewsId)) {
            return;
        }
        initBiz();
    }

    private void initBiz() {
        mGetCityNewsDeskDetailBiz = new GetCityNewsDeskDetailBiz(new GetCityNewsDeskDetailBiz.OnGetNewsDeskDetailListener() {
            @Override
            public void onSuccess(NewsDeskDetailsBean bean) {
                // A null reply is ignored and the previous detail stays on screen.
                if (bean != null) {
                    mDetail = bean;
                    if (mListener != null) {
                        // The listener is told about the data before the views are filled.
                        // updateCollectState follows at the end of refreshView.
                        mListener.updatedatastate(mDetail);
                    }
                    refreshView(bean);
                }
            }

            @Override
            public void onFail(String errMsg, int errCode) {
                ToastUtil.show(getActivity(), errMsg);
            }
        });
        mGetCityNewsDeskDetailBiz.request(mNewsId);
    }

    private void refreshView(NewsDeskDetailsBean bean) {
        mTitleTv.setText(TextUtils.isEmpty(bean.news_name) ? "" : bean.news_name);
		CharSequence mContent = bean.news_content;
        mNewsContent.setText(TextUtils.isEmpty(mContent) ? "" : mContent);
        mViewsNumberTv.setText(TextUtils.isEmpty(bean.view) ? "" : bean.view);
        mPhoneNumberTv.setText(!TextUtils.isEmpty(bean.phone) ? bean.phone : "");
        // Fills the banner from the bean's list and then registers the tap handler.
        EventCommon.showBanners(mBanner, bean.banner);
        EventCommon.setOnItemClickListener(new EventCommon.OnAdBannerItemClickListener() {
            @Override
            public void onItemClick(View view, ArrayList<Banner> bannerList) {
                Intent intent = new Intent(getActivity(), ImagePagerActivity.class);
                // Builds the array in list order from the banner list passed to the handler.
                // ImagePagerActivity receives it as "image_urls".
                String[] urls = new String[bannerList.size()];
                int index = 0;
                for (Banner bean : bannerList) {
                    urls[index] = bannerList.get(index).img;
                    index++;
                }
                intent.putExtra("image_urls", urls);
                getActivity().startActivity(intent);
            }

        });
        // Runs after every view is filled, so the host sees the same bean that is now displayed.
        if (mListener != null) {
            mListener.updateCollectState(bean);
        }
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.phone_icon:
                // Checks run in order: login first, then loaded data, then a non-empty token. Any
                // failure stops the call, and the login and token failures send the user to
                // LoginActivity.
                if (!App.getInstance().isLogined()) {
                    startIntent(LoginActivity.class);
                    return;
                }
                if (mDetail == null) {
                    ToastUtil.show(getActivity(), "暂未获取到数据，请稍后！");
                    return;
                }
                if (DaoSharedPreferences.getInstance().getCurrentTokenCode().equals("")) {
                    startIntent(LoginActivity.class);
                    return;
                }
                // Dials the number from the loaded detail, not the text shown in the TextView.
                makeCall(mDetail.phone);
                break;
        }
    }

    /**
     * Builds a translucent dialog with a local-phone row, a hidden take_phone row and a cancel
     * row. The local-phone row fires ACTION_CALL itself, while take_phone goes through makeCall
     * and its permission check. Every row dismisses the dialog.
     */
    private void showChoiceCall(final String phone) {
        final Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.person_photo_dialog, null);
        ((TextView) view
                .findViewById(R.id.local_phone))
                .setText("手机");
        TextView tv = ((TextView) view
                .findViewById(R.id.take_phone));
        tv.setText("钻石海岸免费电话");
        tv.setVisibility(View.GONE);
        view.findViewById(R.id.title_layout).setVisibility(View.GONE);
        view.findViewById(R.id.take_phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                makeCall(phone);
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.local_phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent call = new Intent();
                call.setAction(Intent.ACTION_CALL);
                call.setData(Uri.parse("tel:" + phone));
                CityNewsDeskNewsDetailFragment.this.startActivity(call);
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.take_phone_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * Stores the number before checking permission. When the check returns false, nothing is
     * dialled here, and the call can only happen later in onRequestPermissionsResult.
     */
    public void makeCall(String phone) {
        mPhoneNumber = phone;
        if (checkCallPhonePermission()) {
            Intent call = new Intent();
            call.setAction(Intent.ACTION_CALL);
            call.setData(Uri.parse("tel:" + phone));
            startActivity(call);
        }
    }

    /**
     * On confirm, bean.type "1" or "2" opens MyPersonIdentifyActivity and "3" opens
     * MemberOpenActivity. Either button dismisses the dialog.
     */
    private void showdialog(final CallPhoneBean bean) {
        new CustomDialog.Builder(getActivity())
                .setTitle(bean.title)
                .setMessage(bean.content)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = null;
                        if (bean.type.equals("1") || bean.type.equals("2")) {
                            intent = new Intent(getActivity(), MyPersonIdentifyActivity.class);

                        } else if (bean.type.equals("3")) {
                            intent = new Intent(getActivity(), MemberOpenActivity.class);

                        }
                        startActivity(intent);
                        dialog.dismiss();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create().show();
    }

    @Override
    protected void onReceiveBroadcast(int intent) {
        super.onReceiveBroadcast(intent);
        // Reloads only when initBiz ran, which needs a non-empty news id.
        if (intent == 68 && mGetCityNewsDeskDetailBiz != null) {
            mGetCityNewsDeskDetailBiz.request(mNewsId);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast runs on every attach, so the listener always refers to the current host
        // activity.
        mListener = (OnUpdateCollectStateListener) activity;
    }


    public interface OnUpdateCollectStateListener {
        void updateCollectState(NewsDeskDetailsBean bean);
        void updatedatastate(NewsDeskDetailsBean bean);
    }

    /**
     * 检查权限是否启动
     *
     * @return 是否启动
     */
    private boolean checkCallPhonePermission() {
        // Below Android 6 permissions are granted at install time, so no runtime check is needed.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        return PermissionUtils.checkPermission(this, Manifest.permission.CALL_PHONE, 0);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The request code is not checked. Any result whose first entry is granted dials
        // mPhoneNumber, and an empty result array is ignored.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Intent call = new Intent();
            call.setAction(Intent.ACTION_CALL);
            call.setData(Uri.parse("tel:" + mPhoneNumber));
            startActivity(call);
        }
    }
}
