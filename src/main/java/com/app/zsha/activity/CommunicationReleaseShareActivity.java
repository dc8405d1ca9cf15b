/*
 * Posts a text moment that links to a shared web page. The page's title and thumbnail from the
 * intent extras form a preview, and the typed text, optional place and visibility choice go to
 * ReleaseMomentsBiz.requestPic with the share URL as the last argument. The send button starts
 * greyed and disabled, and the text watcher enables it once the box holds text. isSentMoment is
 * cleared while a post is in flight and set again by either callback, which makes extra taps do
 * nothing. The back arrow opens a quit popup built in initialize instead of leaving at once.
 */
package com.app.zsha.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ImageLoader;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.biz.ReleaseMomentsBiz;
import com.app.zsha.widget.PopupView;
import com.app.zsha.widget.release_moment.LocalImageHelper;

import java.util.ArrayList;

public class CommunicationReleaseShareActivity extends BaseActivity implements View.OnClickListener {
    private TextView titleTv;
    private TextView sentTv;
    private ImageView backIv;
    private EditText mContentEt;
    private TextView mLocationTv;
    private String mLocation = "";
    /**
     * Stored as float although the picker returns doubles, so coordinates are narrowed. Near 116 a
     * float step is about 1.5e-5, so 116.3974128 keeps roughly five decimals.
     */
    private float mLat;
    private float mLon;
    private ReleaseMomentsBiz mReleaseMomentsBiz;
    private String mShareUrl;
    private String mShareTitle;
    private String mShareContent;
    private String mShareThumbnail;
    private TextView mShareTitleTv;
    private ImageView mShareLogo;
    private PopupView mQuitView;
    /**
     * true means no post is pending. onClick clears it before the request, and both biz callbacks
     * restore it.
     */
    private boolean isSentMoment = true;
    /**
     * Visibility chosen in WhoCanLookActivity
     **/
    private int type = 0;
    private String type_part = "";

    @Override
    protected void onCreate(Bundle arg0, String arg1) {
        setContentView(R.layout.communication_release_share_activity);
    }

    @Override
    protected void findView() {
        titleTv = (TextView) findViewById(R.id.txt_title);
        titleTv.setText("发表");
        titleTv.setTextColor(getResources().getColor(R.color.black));
        sentTv = (TextView) findViewById(R.id.txt_right);
        sentTv.setText("发送");
        sentTv.setTextColor(0xffC4C4C4);
        // Send starts disabled and grey until afterTextChanged sees text.
        sentTv.setEnabled(false);
        backIv = (ImageView) findViewById(R.id.img_back);
        backIv.setVisibility(View.VISIBLE);
        backIv.setImageResource(R.drawable.back_btn);
        findViewById(R.id.txt_who).setOnClickListener(this);

        mLocationTv = (TextView) findViewById(R.id.txt_location);

        ((RelativeLayout) findViewById(R.id.title_ll)).setBackgroundResource(R.color.white);
        backIv.setOnClickListener(this);
        sentTv.setOnClickListener(this);
        findViewById(R.id.txt_location).setOnClickListener(this);
        mContentEt = (EditText) findViewById(R.id.et_usertel);
        mContentEt.addTextChangedListener(filterContentWatcher);
        mShareTitleTv = (TextView) findViewById(R.id.share_title);
        mShareLogo = (ImageView) findViewById(R.id.share_logo);
    }

    /**
     * afterTextChanged only ever enables the button. Once it is enabled, deleting all text leaves
     * it enabled, and onClick's trimmed-empty check then answers with a toast.
     */
    private TextWatcher filterContentWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            String content = editable.toString();
            if (content.length() > 0) {
                setSentBtnClickable(true);
            }
        }
    };

    @Override
    protected void initialize() {
        // With no intent, the extras, the biz and the quit popup are all skipped.
        if (getIntent() == null) {
            return;
        }
        mShareUrl = getIntent().getStringExtra("extra:share_url");
        mShareThumbnail = getIntent().getStringExtra("extra:share_image_url");
        mShareTitle = getIntent().getStringExtra("extra:share_title");
        mShareContent = getIntent().getStringExtra("extra:share_content");
        ImageLoader imageLoader = new ImageLoader(this);
        imageLoader.DisplayImage(mShareThumbnail, mShareLogo, null, false, true);
        mShareTitleTv.setText(mShareTitle);
        // Both the biz and the popup must exist before any click, because onClick uses
        // mReleaseMomentsBiz and mQuitView.
        initBiz();
        showPopupView();
    }

    private void initBiz() {
        mReleaseMomentsBiz = new ReleaseMomentsBiz(new ReleaseMomentsBiz.OnReleaseMomentsListener() {
            @Override
            public void onReleaseMomentsSuccess() {
                isSentMoment = true;
                ToastUtil.show(CommunicationReleaseShareActivity.this, "发布成功~");
                // Resets the shared LocalImageHelper size to 0 after a successful post.
                LocalImageHelper.getInstance().setCurrentSize(0);
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onReleaseMomentsFail(String error, int errno) {
                // Restoring the flag lets the user tap send again. The button itself stays enabled
                // the whole time.
                isSentMoment = true;
                ToastUtil.show(CommunicationReleaseShareActivity.this, error);
            }
        });
    }

    /**
     * Sets color and enabled state together so the button's look always matches whether it
     * responds.
     */
    private void setSentBtnClickable(boolean clickable) {
        if (clickable) {
            sentTv.setTextColor(0xff45c01a);
            sentTv.setEnabled(true);
        } else {
            sentTv.setTextColor(0xffC4C4C4);
            sentTv.setEnabled(false);
        }
    }

    /**
     * Only builds the popup; the back click shows it. Cancel hides it again, and quit finishes the
     * screen without posting.
     */
    public void showPopupView() {
        View mPopupView = LayoutInflater.from(this).inflate(R.layout.dialog_quit_share_circle, null);
        mQuitView = new PopupView(this, mPopupView);
        mPopupView.findViewById(R.id.cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mQuitView.dismissView();
            }
        });
        mPopupView.findViewById(R.id.quit_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                mQuitView.showView(v);
                break;
            case R.id.txt_location:
                Intent intent = new Intent(this, MapSearchAddressListActivity.class);
                startActivityForResult(intent, 142);
                break;
            case R.id.txt_right:
                // Taps while a post is pending fall through with no feedback.
                if (isSentMoment) {
                    // The check trims, so "   " is refused with a toast, but the untrimmed text is
                    // what gets sent.
                    if (!TextUtils.isEmpty(mContentEt.getText().toString().trim())) {
                        isSentMoment = false;
                        // Posted as a moment of the typed text that links to the shared page.
                        mReleaseMomentsBiz.requestPic(mContentEt.getText().toString(), new ArrayList<String>(), mLocation, mLat, mLon,
                                type, type_part, null, null, null, null, null, null, null, null, mShareUrl);
                    } else {
                        ToastUtil.show(this, "发布内容不可为空");
                    }
                }
                break;
            case R.id.txt_who:
                startActivityForResult(new Intent(this, WhoCanLookActivity.class), 256);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Detaches the watcher that findView attached before the base class tears the activity
        // down.
        mContentEt.removeTextChangedListener(filterContentWatcher);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case 142:
                if (data != null) {
                    // The double extras are cast to float here; a missing coordinate becomes 0.
                    mLon = (float) data.getDoubleExtra("extra:location_lon", 0);
                    mLat = (float) data.getDoubleExtra("extra:location_lat", 0);
                    mLocation = data.getStringExtra("extra:location_address");
                    mLocationTv.setText(mLocation != null ? mLocation : "");
                }
                break;
            case 256:
                if (data != null) {
                    // Only type and type_part are kept; this screen shows no label for the choice.
                    type = data.getIntExtra("TYPE", 0);
                    type_part = data.getStringExtra("TYPE_PART");
                }
                break;
            default:
                break;
        }
    }
}
