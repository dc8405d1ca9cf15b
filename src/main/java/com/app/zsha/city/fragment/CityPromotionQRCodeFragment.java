/*
 * Shows the user's promotion QR code, a label for the user's membership level and two notice
 * lines. newsInstance puts a MyIndexBean into the arguments and keeps the callback in a static
 * field. onCreateView reads the bean back, and initialize sets the label from it and then requests
 * the QR data. On success the image URL is passed to the callback and to the image loader, and the
 * notices are cut from the returned list. On failure the error is toasted.
 */
package com.app.zsha.city.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.activity.BaseFragment;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.bean.MyIndexBean;
import com.app.zsha.biz.GetMyPromotionQRBiz;
import com.app.zsha.city.activity.CItyPromotionActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class CityPromotionQRCodeFragment extends BaseFragment {
    private ImageView mQrIv;
    private DisplayImageOptions mDisplayImageOptions;
    private GetMyPromotionQRBiz mGetMyPromotionQRBiz;
    private MyIndexBean index;
    /**
     * The field is static, so every instance shares it and each newsInstance call overwrites it.
     * Because it is not stored in the arguments bundle, a fragment the system recreates uses
     * whichever listener was set most recently.
     */
    private static CItyPromotionActivity.QRCBitmapListener mListener;
    private TextView mAuthType;
    private TextView mNoticeOne;
    private TextView mNoticeTwo;

    public static CityPromotionQRCodeFragment newsInstance(MyIndexBean b, CItyPromotionActivity.QRCBitmapListener listener) {
        mListener = listener;
        CityPromotionQRCodeFragment fragment = new CityPromotionQRCodeFragment();
        Bundle args = new Bundle();
        args.putParcelable("extra:bean", b);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            index = bundle.getParcelable("extra:bean");
        }

        // One placeholder drawable covers three cases: while the image loads, when the load fails
        // and when the URL is empty.
        mDisplayImageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.phone_call_log_detail_bg)
                .showImageOnFail(R.drawable.phone_call_log_detail_bg)
                .showImageForEmptyUri(R.drawable.phone_call_log_detail_bg)
                .build();
        return inflater.inflate(R.layout.my_promotion_qr_code_frament, container, false);
    }

    @Override
    protected void findView() {
        mQrIv = (ImageView) findViewById(R.id.qr_iv);

        mNoticeOne = (TextView) findViewById(R.id.notice_one);
        mNoticeTwo = (TextView) findViewById(R.id.notice_two);
        mAuthType = (TextView) findViewById(R.id.auth_type);
    }

    @Override
    protected void initialize() {
        if (index != null) {
            // When vip is "0" the label depends on auth: "1" gives the real-name label and any
            // other value the ordinary-user label. vip "1" and "2" give the VIP and super-VIP
            // labels, and any other vip value leaves the text as the layout set it.
            if (index.vip.equals("0")) {
                if (index.auth.equals("1")) {
                    mAuthType.setText("实名用户");
                } else {
                    mAuthType.setText("普通用户");
                }
            } else if (index.vip.equals("1")) {
                mAuthType.setText("VIP用户");
            } else if (index.vip.equals("2")) {
                mAuthType.setText("超级VIP");
            }
        }

        mGetMyPromotionQRBiz = new GetMyPromotionQRBiz(new GetMyPromotionQRBiz.OnGetQRListener() {
            @Override
            public void onSuccess(String result, List<String> rem) {
                // The caller gets the same URL string that is then displayed, and it gets it
                // before displayImage is called.
                if (mListener != null) {
                    mListener.onLoadSucess(result);
                }
                ImageLoader.getInstance().displayImage(result, mQrIv, mDisplayImageOptions);
                if (!CollectionUtil.isEmpty(rem)) {
                    // Entries 0 and 1 are read, so a non-empty list must hold at least two. The
                    // first entry loses its first and last character and the second loses only its
                    // first: a 5-character first entry gives its middle 3, and a 4-character
                    // second entry gives its last 3.
                    String remone = rem.get(0);
                    String RemoneLase = remone.substring(1, remone.length() - 1);
                    String remtwo = rem.get(1);
                    String RemTwoLast = remtwo.substring(1, remtwo.length());
                    mNoticeOne.setText(RemoneLase);
                    mNoticeTwo.setText(RemTwoLast);
                }
            }

            @Override
            public void onFail(String error, int errorCode) {
                ToastUtil.show(getActivity(), error);
            }
        });
        mGetMyPromotionQRBiz.request();
    }

    @Override
    public void onClick(View view) {
    }
}
