/*
 * Composes and publishes a post made of text, up to nine pictures, attached links, an optional
 * recorded video, a visibility scope and the current location. A scrollable tab row picks the
 * content category as tab position + 1, which also switches which input areas are shown. Helper
 * screens for visibility, map location and video recording report back through onActivityResult by
 * request code. A location fix from LocationUtils must arrive in onLocationChanged before submit
 * sends anything through ReleaseMomentsBiz. On success an EventBus message for the category is
 * posted and the activity finishes with RESULT_OK.
 */
package com.app.zsha.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.ToastUtil;
import com.app.library.utils.event_utils.EventBusConfig;
import com.app.library.utils.event_utils.EventBusMessage;
import com.app.library.utils.event_utils.EventBusUtils;
import com.app.zsha.R;
import com.app.zsha.biz.ReleaseMomentsBiz;
import com.app.zsha.oa.bean.OAAnnexBean;
import com.app.zsha.oa.fragment.UploadLinkFragment;
import com.app.zsha.oa.fragment.UploadPictureFragment;
import com.app.zsha.utils.GlideRoundTransform;
import com.app.zsha.utils.GlideUtil;
import com.app.zsha.utils.LocationUtils;
import com.app.zsha.widget.release_moment.LocalImageHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.util.ArrayList;
import java.util.List;

public class CreateAllStasusActivity extends BaseFragmentActivity implements View.OnClickListener, AMapLocationListener, TabLayout.OnTabSelectedListener {
    private TextView backTv;
    private ImageView backIv;

    private TextView personalTv;
    private TextView companyTv;

    private TextView visibleTangeTv;
    private LinearLayout visibleTangeLyout;
    private LinearLayout addVedioLayout;
    private TextView addressTv;
    private TextView submitTv;
    private UploadPictureFragment mPictureFragment;
    private UploadLinkFragment mAnnexFragment;
    private TabLayout mTabLayout;
    private ArrayList<String> titleList = new ArrayList<>();
    private AMapLocation mLocation;
    private ReleaseMomentsBiz mReleaseMomentsBiz;
    /**
     * Guards against double submission: true while no release is in flight. submit clears it
     * before the request, and both listener callbacks set it back.
     */
    private boolean isSentMoment = true;
    /**
     * Stays 0 until the visibility screen returns a result; onActivityResult shows 1 and 2 as
     * public and private, and any other value as a named part list.
     */
    private int mType;
    private TextView mVisibleTv;
    private EditText contentEdt;
    /**
     * Part ids for the chosen visibility scope; forced to "0" when the type is 1 or 2.
     */
    private String type_part = "";
    private String typePartStr = "";
    /**
     * Category 1..5, equal to the selected tab position + 1; starts at 1 to match the first tab.
     */
    private int mContentType = 1;


    /**
     * The boolean extra only decides whether initialize shows the back image.
     */
    public static void launch(Context context, boolean extra) {
        Intent intent = new Intent(context, CreateAllStasusActivity.class);
        intent.putExtra("extra", extra);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState, String extra) {
        setContentView(R.layout.activity_create_all_status);
    }

    /**
     * Maps category 1..5 to the refresh event for that list, and any other value posts nothing.
     * Example: the video tab (position 2) gives category 3 and posts UP_VIDEO.
     */
    private void sendTypeEvent(int mContentType) {
        switch (mContentType) {
            case 1:
                EventBusUtils.post(new EventBusMessage(EventBusConfig.UP_TOPIC));
                break;
            case 2:
                EventBusUtils.post(new EventBusMessage(EventBusConfig.UP_INTERESTING));
                break;
            case 3:
                EventBusUtils.post(new EventBusMessage(EventBusConfig.UP_VIDEO));
                break;
            case 4:
                EventBusUtils.post(new EventBusMessage(EventBusConfig.UP_POLICY));
                break;
            case 5:
                EventBusUtils.post(new EventBusMessage(EventBusConfig.UP_INVESTMENT));
                break;
        }
    }

    @Override
    protected void findView() {
        backTv = (TextView) findViewById(R.id.img_backTv);
        backIv = (ImageView) findViewById(R.id.img_back);
        personalTv = (TextView) findViewById(R.id.personalTv);
        companyTv = (TextView) findViewById(R.id.companyTv);
        mThumbIv = (ImageView) findViewById(R.id.vedio_iv);

        mVisibleTv = (TextView) findViewById(R.id.visibleContentTv);
        mTabLayout = (TabLayout) findViewById(R.id.tabLayout_create_all_status);
        mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        contentEdt = (EditText) findViewById(R.id.content_edt);


        visibleTangeTv = (TextView) findViewById(R.id.visibleTangeTv);

        visibleTangeLyout = (LinearLayout) findViewById(R.id.visibleTangeLayout);
        addVedioLayout = (LinearLayout) findViewById(R.id.add_vedio_layout);
        addressTv = (TextView) findViewById(R.id.addressTv);

        FragmentManager fm = getSupportFragmentManager();

        mPictureFragment = UploadPictureFragment.newInstance();
        // The picture picker allows 9 images with cropping, and its image ids are what submit
        // checks and sends.
        mPictureFragment.setMaxPicNum(9);
        mPictureFragment.setmIsToCrop(true);
        mAnnexFragment = UploadLinkFragment.newInstance();
        fm.beginTransaction().add(R.id.task_add_picture, mPictureFragment).commit();
        fm.beginTransaction().add(R.id.annex_add_link, mAnnexFragment).commit();

        submitTv = (TextView) findViewById(R.id.submitTv);
        // Every clickable view routes to onClick, and the personal option starts out selected.
        setViewsOnClick(this, backIv, backTv, personalTv, companyTv, addressTv, submitTv, visibleTangeLyout, addVedioLayout);
        personalTv.setSelected(true);
        companyTv.setSelected(false);
    }

    @Override
    protected void initialize() {
        if (getIntent() != null) {
            if (getIntent().getBooleanExtra("extra", false)) {
                backIv.setVisibility(View.VISIBLE);
            }
        }
        setTabAdapter();
        // Locating starts right away so mLocation is likely set by the time the user submits; the
        // fix arrives in onLocationChanged.
        LocationUtils.getInstance(this).activate(this, this);
        mReleaseMomentsBiz = new ReleaseMomentsBiz(new ReleaseMomentsBiz.OnReleaseMomentsListener() {
            @Override
            public void onReleaseMomentsSuccess() {
                sendTypeEvent(mContentType);
                isSentMoment = true;
                ToastUtil.show(CreateAllStasusActivity.this, "发布成功~");
                // LocalImageHelper is a shared instance, so its count is reset to zero for the
                // next compose session.
                LocalImageHelper.getInstance().setCurrentSize(0);
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onReleaseMomentsFail(String error, int errorNo) {
                isSentMoment = true;
                ToastUtil.show(CreateAllStasusActivity.this, error);
            }
        });

        //视频缩略图
        if (!TextUtils.isEmpty(mMoviePicString) && !TextUtils.isEmpty(mMovieUrl)) {
            findViewById(R.id.vedio_layout).setVisibility(View.VISIBLE);
            Glide.with(this).load(mMoviePicString)
                    .placeholder(R.drawable.com_default_head_ic)
                    .transform(new CenterCrop(this), new GlideRoundTransform(this))
                    .error(R.drawable.com_default_head_ic).into(mThumbIv);
        }
        GlideUtil.load(this, mMoviePicString, mThumbIv);

        // The click reads mMovieUrl at that moment, so it plays whatever video request 322 last
        // returned.
        mThumbIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CreateAllStasusActivity.this, RongVedioPlayActivity.class);
                intent.putExtra("path", mMovieUrl);
                intent.putExtra("extra:thumbnail", mMoviePicString);
                startActivityForResult(intent, 278);
            }
        });


    }

    private void setTabAdapter() {
        initDate();


    }

    /**
     * Adds the five category tabs in the order onTabSelected and sendTypeEvent rely on: positions
     * 0-4 become categories 1-5. The listener is attached after the tabs, so the automatic
     * selection of the first tab never reaches onTabSelected and the views keep their inflated
     * visibility.
     */
    private void initDate() {
        titleList.add("话题");
        titleList.add("趣事");
        titleList.add("视频");
        titleList.add("政策");
        titleList.add("投融资");
        for (int i = 0; i < titleList.size(); i++) {
            TabLayout.Tab tab = mTabLayout.newTab();
            tab.setText(titleList.get(i));
            mTabLayout.addTab(tab);
        }

        mTabLayout.addOnTabSelectedListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.img_backTv:
            case R.id.img_back:
                finish();
                break;
            case R.id.personalTv:
                personalTv.setSelected(true);
                companyTv.setSelected(false);
                break;
            case R.id.companyTv:
                personalTv.setSelected(false);
                companyTv.setSelected(true);
                break;

            // Visibility scope picker; its result is handled under request 256.
            case R.id.visibleTangeLayout:
                intent = new Intent(this, WhoCanLookActivity.class);
                startActivityForResult(intent, 256);
                break;
            // Map picker; on return under 272 the address text is re-read from LocationUtils.
            case R.id.addressTv:
                intent = new Intent(this, LocationMapActivity.class);
                startActivityForResult(intent, 272);
                break;
            case R.id.submitTv:
                submit();
                break;
            // Video recorder; its result under 322 supplies the video url and thumbnail.
            case R.id.add_vedio_layout:
                Intent intent3 = new Intent(this, RongRecordActivity.class);
                intent3.putExtra("extra:is_index", true);
                startActivityForResult(intent3, 322);


        }
    }

    /**
     * Submission needs non-empty trimmed text plus either at least one picture id or a video
     * thumbnail. Example: text alone on the video tab is rejected until a recording has returned.
     * Nothing happens while a release is in flight.
     */
    private void submit() {
        List imageIdList = mPictureFragment.getImageIdList();
        ArrayList<OAAnnexBean> list = mAnnexFragment.getList();
        // Link names are concatenated with no separator and sent as one string.
        StringBuilder builder = new StringBuilder();
        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                builder.append(list.get(i).name);
            }
        }

        if (isSentMoment) {
            if (!TextUtils.isEmpty(contentEdt.getText().toString().trim()) && imageIdList.size() > 0
                    || !TextUtils.isEmpty(contentEdt.getText().toString().trim()) && !TextUtils.isEmpty(mMoviePicString)) {
                // Without a fix the request has no coordinates, so locating restarts and the user
                // is asked to retry.
                if (mLocation == null) {
                    LocationUtils.getInstance(this).activate(this, this);
                    ToastUtil.show(this, "正在定位，请稍后再试");
                    return;
                }
                // Cleared just before the request so repeated taps are ignored until a callback
                // resets it.
                isSentMoment = false;
                // The address comes from LocationUtils rather than from the fix itself, and the
                // category is sent as a string, e.g. "3" for video.
                mReleaseMomentsBiz.requestPic(contentEdt.getText().toString(), imageIdList, LocationUtils.getInstance(this).getAddress(), mLocation.getLatitude(), mLocation.getLongitude(), mType, type_part, mLocation.getProvince(), mLocation.getCity(), mLocation.getCityCode(), mLocation.getAdCode(), mMovieUrl, mMoviePicString, mContentType + "", builder.toString(), "");
            } else {
                ToastUtil.show(this, "必须上传发布内容与图片");
            }

        }


    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Updates stop after the first callback. A null fix leaves mLocation unchanged, so submit
        // keeps asking the user to retry.
        LocationUtils.getInstance(this).stopLocation();
        if (aMapLocation != null) {
            mLocation = aMapLocation;
            addressTv.setText(aMapLocation.getAddress());
        }
    }

    private String mMovieUrl;
    private String mMoviePicString;
    private ImageView mThumbIv;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 256:
                if (null != data) {
                    // A missing TYPE extra defaults to 1, the public scope.
                    mType = data.getIntExtra("TYPE", 1);
                    type_part = data.getStringExtra("TYPE_PART");
                    String partStr = data.getStringExtra("TYPE_PARTSTR");
                    // Types 1 and 2 replace the returned part ids with "0" and use the normal
                    // colour; any other type shows the returned part names highlighted.
                    switch (mType) {
                        case 1:
                            type_part = "0";
                            mVisibleTv.setText("公开");
                            mVisibleTv.setTextColor(ContextCompat.getColor(this, R.color.city_normal));
                            break;
                        case 2:
                            type_part = "0";
                            mVisibleTv.setText("私密");
                            mVisibleTv.setTextColor(ContextCompat.getColor(this, R.color.city_normal));
                            break;
                        default:
                            mVisibleTv.setText(partStr);
                            mVisibleTv.setTextColor(ContextCompat.getColor(this, R.color.color_4eec7e));
                            break;
                    }
                }
                break;
            case 272:
                addressTv.setText(LocationUtils.getInstance(this).getAddress());
                break;
            case 322:
                if (data != null) {
                    // A returned recording replaces the add-video button with its thumbnail, which
                    // the thumbnail click then plays.
                    mMovieUrl = data.getStringExtra("extra:url");
                    mMoviePicString = data.getStringExtra("extra:thumbnail");
                    findViewById(R.id.vedio_layout).setVisibility(View.VISIBLE);
                    findViewById(R.id.add_vedio_layout).setVisibility(View.GONE);
                    GlideUtil.load(mContext, mMoviePicString, mThumbIv);
                }

                break;
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        mContentType = tab.getPosition() + 1;
        // Position 2 is the video tab: it hides the picture grid and shows the add-video button,
        // while every other tab hides both video views and shows the pictures. Switching tabs
        // clears nothing, so a video recorded earlier still satisfies the check in submit.
        switch (tab.getPosition()) {
            case 0:
            case 1:
                findViewById(R.id.add_vedio_layout).setVisibility(View.GONE);
                findViewById(R.id.vedio_layout).setVisibility(View.GONE);
                findViewById(R.id.task_add_picture).setVisibility(View.VISIBLE);
                findViewById(R.id.line_view).setVisibility(View.VISIBLE);
                findViewById(R.id.annex_add_link).setVisibility(View.VISIBLE);
                break;
            case 2:

                findViewById(R.id.vedio_layout).setVisibility(View.GONE);
                findViewById(R.id.add_vedio_layout).setVisibility(View.VISIBLE);
                findViewById(R.id.task_add_picture).setVisibility(View.GONE);
                findViewById(R.id.line_view).setVisibility(View.VISIBLE);
                findViewById(R.id.annex_add_link).setVisibility(View.VISIBLE);

                break;
            case 3:
            case 4:

                findViewById(R.id.add_vedio_layout).setVisibility(View.GONE);
                findViewById(R.id.vedio_layout).setVisibility(View.GONE);
                findViewById(R.id.task_add_picture).setVisibility(View.VISIBLE);
                findViewById(R.id.line_view).setVisibility(View.VISIBLE);
                findViewById(R.id.annex_add_link).setVisibility(View.VISIBLE);
                break;

        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
