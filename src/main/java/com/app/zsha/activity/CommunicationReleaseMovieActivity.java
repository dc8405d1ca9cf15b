/*
 * Lets the user post a video moment. It shows the thumbnail passed in the launching intent and
 * collects text, an optional place from MapSearchAddressListActivity and a visibility choice from
 * WhoCanLookActivity, then hands them all to ReleaseMomentsBiz.requestMovie. initialize uses the
 * views that findView looked up, so findView must run first. The picker screens report back
 * through onActivityResult into fields that the send click reads when it fires, so a picker result
 * only affects posts sent after it arrives.
 */
package com.app.zsha.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.DialogUtil;
import com.app.library.utils.ImageLoader;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.biz.ReleaseMomentsBiz;

public class CommunicationReleaseMovieActivity extends BaseActivity implements View.OnClickListener {
    private TextView txt_title;
    private TextView txt_right;
    private ImageView img_back;
    private EditText mContentEt;
    private TextView mLocationTv;
    private TextView tvWho;
    /**
     * Starts as "" so a post with no chosen place sends an empty address. The place picker
     * replaces it with its address extra, which can be null.
     */
    private String mLocation = "";
    /**
     * mLat and mLon stay 0 until a place is picked, and a missing coordinate extra also falls back
     * to 0.
     */
    private double mLat;
    private double mLon;
    private ReleaseMomentsBiz mReleaseMomentsBiz;

    private ImageView mThumbIv;
    private String mMoviePicString;
    /**
     * mMoviePicString and mMovieUrl come from the "extra:thumbnail" and "extra:url" intent extras
     * and are passed unchanged to requestMovie and to the player screen.
     */
    private String mMovieUrl;
    private ImageLoader mImageLoader;

    /**
     * Created lazily by showCannotTouchDialog and reused on later calls.
     */
    private Dialog mCannotTouchDialog;
    /**
     * Visibility chosen in WhoCanLookActivity
     **/
    private int type = 0;
    /**
     * The "TYPE_PART" extra from the visibility picker, sent along with type. typePartStr below is
     * used only as the label text for custom choices.
     */
    private String type_part = "";
    /**
     * 分享参加的部分
     * */
    private String typePartStr = "";
    @Override
    protected void onCreate(Bundle arg0, String arg1) {
        setContentView(R.layout.communication_release_moments_activity);
    }

    @Override
    protected void findView() {
        txt_title = (TextView) findViewById(R.id.txt_title);
        tvWho = (TextView) findViewById(R.id.tvWho);
        txt_title.setText("发表");
        txt_right = (TextView) findViewById(R.id.txt_right);
        txt_right.setText("发送");
        txt_right.setTextColor(0xff45c01a);
        img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setVisibility(View.VISIBLE);
        mLocationTv = (TextView) findViewById(R.id.txt_location);
        mThumbIv = (ImageView) findViewById(R.id.vedio_iv);

        img_back.setOnClickListener(this);
        txt_right.setOnClickListener(this);
        // The location label is both stored as mLocationTv and given the click listener, so
        // tapping the shown address reopens the picker.
        findViewById(R.id.txt_location).setOnClickListener(this);
        mContentEt = (EditText) findViewById(R.id.et_usertel);
        // The shared layout holds both a video block and a photo grid; this screen shows the video
        // block and hides the grid.
        findViewById(R.id.vedio_layout).setVisibility(View.VISIBLE);
        findViewById(R.id.photo_gv).setVisibility(View.GONE);

        findViewById(R.id.txt_who).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        mMovieUrl = getIntent().getStringExtra("extra:url");
        mMoviePicString = getIntent().getStringExtra("extra:thumbnail");
        mImageLoader = new ImageLoader(this);
        mImageLoader.DisplayImage(mMoviePicString, mThumbIv, null, false, true);
        // On success it toasts, broadcasts, sets RESULT_OK and finishes. On failure it re-enables
        // the send button that onClick disabled, which is the only path that turns it back on.
        mReleaseMomentsBiz = new ReleaseMomentsBiz(new ReleaseMomentsBiz.OnReleaseMomentsListener() {
            @Override
            public void onReleaseMomentsSuccess() {
                ToastUtil.show(CommunicationReleaseMovieActivity.this, "发布成功~");
                sendBroadcast(54);
                /**
                 * 返回刷新
                 * */
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onReleaseMomentsFail(String error, int errno) {
                ToastUtil.show(CommunicationReleaseMovieActivity.this, error);
                txt_right.setEnabled(true);
            }
        });
        // The biz is built before this check, so sending still works without media; only the
        // thumbnail tap to play is left unset when either extra is empty.
        if (TextUtils.isEmpty(mMoviePicString) || TextUtils.isEmpty(mMovieUrl)) {
            return;
        }
        mThumbIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(CommunicationReleaseMovieActivity.this, RongVedioPlayActivity.class);
                intent.putExtra("path", mMovieUrl);
                intent.putExtra("extra:thumbnail", mMoviePicString);
                // Request code 278 has no case in onActivityResult, so the player's result goes to
                // the default branch and is ignored.
                startActivityForResult(intent, 278);
            }
        });
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.txt_location:
                Intent intent = new Intent(this, MapSearchAddressListActivity.class);
                startActivityForResult(intent, 142);
                break;
            case R.id.txt_right:
                // Disabling send before the request blocks repeat posts while one is in flight. A
                // success finishes the screen, and a failure turns the button back on.
                findViewById(R.id.txt_right).setEnabled(false);
                // The text is sent untrimmed and with no emptiness check, so an empty caption is
                // posted as "".
                mReleaseMomentsBiz.requestMovie(mContentEt.getText().toString(), mLocation, mLat, mLon, mMovieUrl, mMoviePicString, type, type_part);
                break;
            case R.id.txt_who:
                startActivityForResult(new Intent(this, WhoCanLookActivity.class), 256);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled picker returns before the request code is checked, which keeps the previous
        // location or visibility.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case 142:
                if (data != null) {
                    mLon = data.getDoubleExtra("extra:location_lon", 0);
                    mLat = data.getDoubleExtra("extra:location_lat", 0);
                    mLocation = data.getStringExtra("extra:location_address");
                    // The label falls back to "" when the address extra is missing, while
                    // mLocation itself keeps the null.
                    mLocationTv.setText(mLocation != null ? mLocation : "");
                }
                break;
            case 256:
                if (data != null) {
                    type = data.getIntExtra("TYPE", 0);
                    type_part = data.getStringExtra("TYPE_PART");
                    this.typePartStr = data.getStringExtra("TYPE_PARTSTR");

                    // Types 0 to 2 get fixed labels in the normal color. Any other value shows
                    // typePartStr in color_4eec7e, so type 3 with typePartStr "A,B" shows "A,B"
                    // highlighted.
                    if(type == 0){
                        tvWho.setText("");
                        tvWho.setTextColor(ContextCompat.getColor(this,R.color.city_normal));
                    }else if(type == 1){
                        tvWho.setText("公开");
                        tvWho.setTextColor(ContextCompat.getColor(this,R.color.city_normal));
                    }
                    else if(type == 2){
                        tvWho.setText("私密");
                        tvWho.setTextColor(ContextCompat.getColor(this,R.color.city_normal));
                    }
                    else{
                        tvWho.setText(typePartStr);
                        tvWho.setTextColor(ContextCompat.getColor(this,R.color.color_4eec7e));
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * The dialog is built once, and show is skipped if it is already visible, so repeated calls
     * never stack dialogs.
     */
    private void showCannotTouchDialog() {
        if (mCannotTouchDialog == null)
            mCannotTouchDialog = DialogUtil.createCannotTouchDialog(this, R.string.upload_dialog_loading);
        if (!mCannotTouchDialog.isShowing())
            mCannotTouchDialog.show();
    }

    /**
     * Does nothing when the dialog was never created or is already hidden.
     */
    private void dismissCannotTouchDialog() {
        if (mCannotTouchDialog != null && mCannotTouchDialog.isShowing())
            mCannotTouchDialog.dismiss();
    }
}
