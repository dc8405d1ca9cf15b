/*
 * Shows the current user's avatar, loaded through GetMineBiz, and lets the user save that image to
 * the gallery from a bottom popup opened by the title's right icon. initialize starts the fetch
 * and builds the popup, and onClick handles back, open, save and cancel. Saving needs
 * mMyIndexbean, which is set only when the fetch succeeds; until then, the save option just closes
 * the popup.
 */
package com.app.zsha.setting.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ImageLoader;
import com.app.library.utils.ImageUtil;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.bean.MyIndexBean;
import com.app.zsha.biz.GetMineBiz;
import com.app.zsha.utils.TitleBuilder;
import com.app.zsha.widget.BelowView;

/**
 * 修改头像的Activity
 */
public class SettingModifyHeadIconActivity extends BaseActivity implements View.OnClickListener {
    private ImageView mHeadIconImg;
    private GetMineBiz mGetMineBiz;
    private ImageLoader mImageLoader;
    /**
     * Null until onListSuccess runs; the save branch checks it before reading the avatar.
     */
    private MyIndexBean mMyIndexbean;

    private BelowView mBelowView;
    private TextView mTakePhoto;
    private TextView mSelectPhoto;
    private TextView mCancelTv;

    @Override
    protected void onCreate(Bundle savedInstanceState, String id) {
        setContentView(R.layout.setting_modify_head_icon_activity);
        new TitleBuilder(this)
                .setLeftImage(R.drawable.nearby_back_ic)
                .setLeftOnClickListener(this)
                .setTitleText(R.string.modify_head_portrait)
                .setRightImage(R.drawable.oa_icon_more)
                .setRightOnClickListener(this)
                .build();
    }

    @Override
    protected void findView() {
        mHeadIconImg = (ImageView) findViewById(R.id.head_icon_img);
    }

    @Override
    protected void initialize() {
        mImageLoader = new ImageLoader(this);
        showBelowView();
        mGetMineBiz = new GetMineBiz(new GetMineBiz.OnIndexListener() {
            @Override
            public void onListSuccess(MyIndexBean indexBean) {
                mMyIndexbean = indexBean;
                // The avatar from the fetched data is loaded into the image view once the request
                // succeeds.
                mImageLoader.DisplayImage(mMyIndexbean.avatar, mHeadIconImg, null, false, false);
            }

            @Override
            public void onListFail(String error, int id) {
                ToastUtil.show(SettingModifyHeadIconActivity.this, error);
            }
        });
        mGetMineBiz.request();
    }

    private void showBelowView() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View pictureView = inflater.inflate(R.layout.setting_popup_head_icon, null);
        mBelowView = new BelowView(this, pictureView);
        mBelowView.setHeight(FrameLayout.LayoutParams.MATCH_PARENT);
        mBelowView.setWidth(FrameLayout.LayoutParams.MATCH_PARENT);
        mTakePhoto = (TextView) pictureView.findViewById(R.id.take_photo);
        mSelectPhoto = (TextView) pictureView.findViewById(R.id.select_photo);
        mCancelTv = (TextView) pictureView.findViewById(R.id.cancel_tv);
        // Reuses the head icon popup layout: the first option is relabeled to save the image and
        // the select option is hidden, so only save and cancel remain.
        mTakePhoto.setText("保存图片");
        mTakePhoto.setOnClickListener(this);
        mCancelTv.setOnClickListener(this);
        mSelectPhoto.setVisibility(View.GONE);
        // A touch that reaches the popup's root view closes it; returning false leaves the event
        // unconsumed.
        pictureView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mBelowView.dismissBelowView();
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.iv_right:
                // The title's right icon opens the popup anchored to it.
                mBelowView.showBelowView(v, true, 0, 0);
                break;
            case R.id.take_photo:
                // Before the avatar data has arrived there is nothing to save, so the popup just
                // closes.
                if (mMyIndexbean == null) {
                    mBelowView.dismissBelowView();
                    break;
                }
                Log.e("头像地址", mMyIndexbean.avatar);

                // The bitmap is built from the avatar address and passed to saveBitmap; the
                // success toast is shown without checking the outcome of either call.
                ImageUtil.saveBitmap(this, ImageUtil.returnBitmap(mMyIndexbean.avatar), 0,
                        null, "com.dpw.app.headPortrait", false);
                ToastUtil.show(SettingModifyHeadIconActivity.this, "图片已保存到相册");
                mBelowView.dismissBelowView();
                break;
            case R.id.cancel_tv:
                mBelowView.dismissBelowView();
                break;
        }
    }
}
