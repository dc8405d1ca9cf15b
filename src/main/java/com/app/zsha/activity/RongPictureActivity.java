/*
 * Full-screen pager over an album of images passed in the intent, with a popup to save the chosen
 * image or send it to a contact over Rong IM. initialize builds one page per AlbumInfo, tags each
 * image view with its entry, and wires the title, the pager and the popup. A long-press or the
 * title's right icon records the chosen photo in mCheckPhoto before the popup shows. Save and send
 * both go through initImageLoader, which downloads the image, writes it to a file on a worker
 * thread and reports back through handler. Sending first opens a friend picker, whose result
 * builds mPendingSend; the loader posts it once the file exists.
 */
package com.app.zsha.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.activity.BaseUtils;
import com.app.library.adapter.ViewPagerAdapter;
import com.app.library.utils.ImageLoader;
import com.app.library.utils.ImageUtil;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.bean.AlbumInfo;
import com.app.zsha.bean.UserInfo;
import com.app.zsha.utils.TitleBuilder;
import com.app.zsha.widget.PopupView;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.ImageMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Rong云相册查看图片大图
 *
 */
public class RongPictureActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener, View.OnLongClickListener {
    private ViewPager mViewPager;
    private LayoutInflater mInflater;
    private ArrayList<AlbumInfo> mAlbumInfos;
    /**
     * Index of the page shown, kept up to date by onPageSelected; the title's right icon uses it
     * to pick mCheckPhoto.
     */
    private int mCurrentPosition;
    private TitleBuilder mTitleBuilder;
    private ImageLoader mImageLoader;
    private PopupView mPopupView;
    private View convertView;

    private TextView mBtnSave;
    private TextView mBtnSend;
    private TextView mBtnCancel;

    /**
     * Photo the popup acts on; set by a long-press or the right title icon, and read by save, by
     * send and by the pending send's remote uri.
     */
    private AlbumInfo mCheckPhoto;
    /**
     * Album size, used for the "n/size" title; for example, page index 2 of 5 shows 3/5.
     */
    private int size;
    /**
     * Path of the last downloaded file, written by the worker thread and read by mPendingSend to
     * build the thumbnail and the local uri.
     */
    private String mLocalPath;
    /**
     * Send job built in onActivityResult for the chosen friend; initImageLoader posts it only when
     * called with isSend true.
     */
    private Runnable mPendingSend;

    @Override
    protected void onCreate(Bundle savedInstanceState, String s) {
        setContentView(R.layout.rong_picture_activity);
    }

    @Override
    protected void findView() {
        mViewPager = (ViewPager) findViewById(R.id.picture_view_pager);
    }

    @Override
    protected void initialize() {
        mTitleBuilder = new TitleBuilder(this);
        mTitleBuilder.setLeftImage(R.drawable.nearby_back_ic).setRightImage(R.drawable.rong_icon_more_ic)
                .setTitleTextColor(Color.BLACK).setTitleBgColor(Color.WHITE).setRightOnClickListener(this).setLeftOnClickListener(this)
                .build();
        mImageLoader = new ImageLoader(this);
        Intent intent = getIntent();
        int imagePosition = intent.getIntExtra("extra:imagePosition", 0);
        // The album list extra must be present, because size is read from it directly.
        mAlbumInfos = intent.getParcelableArrayListExtra("extra:album_info");
        size = mAlbumInfos.size();
        // The title is 1-based, so position 0 shows 1/size.
        mTitleBuilder.setTitleText((imagePosition + 1) + "/" + size);
        mInflater = LayoutInflater.from(this);
        List<View> views = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            View picView = mInflater.inflate(R.layout.rong_item_picture, null);
            ImageView imageView = (ImageView) picView.findViewById(R.id.item_picture_iv);
            // Each page loads its image without cache; the tag set below lets onLongClick get the
            // entry back from the view.
            mImageLoader.DisplayImageUnCache(mAlbumInfos.get(i).img, imageView);
            views.add(picView);
            imageView.setOnLongClickListener(this);
            imageView.setTag(mAlbumInfos.get(i));
        }
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(views);
        mViewPager.setAdapter(viewPagerAdapter);
        mViewPager.setOnPageChangeListener(this);
        mViewPager.setCurrentItem(imagePosition);

        convertView = LayoutInflater.from(this).inflate(R.layout.rong_picture_popup_view, null);
        mBtnSave = (TextView) convertView.findViewById(R.id.picture_tv_save);
        mBtnSend = (TextView) convertView.findViewById(R.id.picture_tv_send);
        mBtnCancel = (TextView) convertView.findViewById(R.id.picture_tv_cancel);
        // Any touch on the popup's own view dismisses it, and returning false lets the touched
        // button still receive its click.
        convertView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mPopupView.dismissView();
                return false;
            }
        });
        mBtnSave.setOnClickListener(this);
        mBtnSend.setOnClickListener(this);
        mBtnCancel.setOnClickListener(this);

        mPopupView = new PopupView(this, convertView);
        mPopupView.setAnimation(R.style.PopupViewBottomAnimation);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.app.zsha.R.id.picture_tv_save:
                mPopupView.dismissView();
                // 保存
                initImageLoader(mCheckPhoto.img, false);
                break;
            case com.app.zsha.R.id.picture_tv_send:
                mPopupView.dismissView();
                // 发送
                startActivityForResult(MyShopMonitorFriendsActivity.class, 102);
                break;
            case com.app.zsha.R.id.picture_tv_cancel:
                // 取消
                mPopupView.dismissView();
                break;
            case com.app.zsha.R.id.iv_right:
                // 转发
                mCheckPhoto = mAlbumInfos.get(mCurrentPosition);
                mPopupView.showView(v);
                break;
            case com.app.zsha.R.id.left_iv:
                finish();
                break;
        }
    }

    private Object Lock = new Object();

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        mTitleBuilder.setTitleText((i + 1) + "/" + size);
        mCurrentPosition = i;
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public boolean onLongClick(View v) {
        mCheckPhoto = (AlbumInfo) v.getTag();
        mPopupView.showView(v);
        // Returning false leaves the long-press unconsumed.
        return false;
    }

    /**
     * Created with the activity on the main thread, so loader callbacks and the worker thread post
     * here to show toasts and send the progress broadcast on the UI thread: what 0 toasts msg.obj,
     * 1 turns progress on and 2 turns it off.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:// Toast
                    ToastUtil.show(RongPictureActivity.this, (String) msg.obj);
                    break;
                case 1:// 开始保存
                    showLoadingProgressDialog(RongPictureActivity.this);
                    break;
                case 2:
                    dismissProgressDialog(RongPictureActivity.this);
                    break;
            }
        }
    };

    /**
     * isSend changes the toast wording and, when true, runs the pending send once the file is saved.
     * On success the bitmap is always written to a local file off the main thread, and its path is
     * kept in mLocalPath.
     */
    public void initImageLoader(String url, final boolean isSend) {
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().loadImage(url, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {
            }

            @Override
            public void onLoadingFailed(String url, View view, FailReason failReason) {
                if (isSend) {
                    Message message = handler.obtainMessage();
                    message.what = 0;
                    message.obj = "发送失败";
                    handler.sendMessage(message);
                } else {
                    Message message = handler.obtainMessage();
                    message.what = 0;
                    message.obj = "图片保存失败";
                    handler.sendMessage(message);
                }
            }

            @Override
            public void onLoadingComplete(final String url, View view, final Bitmap loadedImage) {
                // A null bitmap is handled as a failure with no reason.
                if (loadedImage != null) {
                    Message message = handler.obtainMessage();
                    message.what = 1;
                    handler.sendMessage(message);
                    // The file is written off the main thread; message 1 sent before it turns
                    // progress on, and message 2 turns it off once the write is done.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            mLocalPath = ImageUtil.saveBitmap(RongPictureActivity.this, loadedImage);
                            Message message = handler.obtainMessage();
                            message.what = 2;
                            handler.sendMessage(message);
                            if (isSend) {
                                // mPendingSend is posted to the handler, so it runs on the main
                                // thread after mLocalPath has been set.
                                handler.post(mPendingSend);
                                Message message1 = handler.obtainMessage();
                                message1.what = 0;
                                message1.obj = "发送成功";
                                handler.sendMessage(message1);
                            } else {
                                Message message2 = handler.obtainMessage();
                                message2.what = 0;
                                // The save toast includes the path of the written file.
                                message2.obj = "图片保存成功，路径：" + mLocalPath;
                                handler.sendMessage(message2);
                            }
                        }
                    }).start();
                } else {
                    onLoadingFailed(url, view, null);
                }
            }

            @Override
            public void onLoadingCancelled(String s, View view) {

            }
        });
    }

    /**
     * 获取压缩后的图片
     */
    private Bitmap getImageThumbnail(String url, int width, int height) {
        Bitmap result = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass only reads the image size: with inJustDecodeBounds true, decodeFile fills
        // outWidth and outHeight and decodes no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(url, options);
        options.inJustDecodeBounds = false;
        int outHeight = options.outHeight;
        // Both ratios use integer division; for example, a 1000x800 file with a 240x240 target
        // gives beWidth 4 and be 3, so be stays 3.
        int beWidth = options.outWidth / width;
        int be = outHeight / height;
        // 取宽高缩放比中较小的一个
        if (be > beWidth) {
            be = beWidth;
        }
        // An image smaller than the target gives a ratio of 0, which becomes 1, so it is decoded
        // at full size.
        if (be <= 0) {
            be = 1;
        }
        options.inSampleSize = be;
        result = BitmapFactory.decodeFile(url, options);
        // extractThumbnail scales and center-crops to exactly width by height, and
        // OPTIONS_RECYCLE_INPUT recycles the decoded bitmap.
        result = ThumbnailUtils.extractThumbnail(result, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        return result;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 102 is the friend-picker request from the send button; a cancelled pick does nothing.
        if (requestCode == 102) {
            if (resultCode == RESULT_OK) {
                // The chosen contact's member_id becomes the target of the private conversation.
                final UserInfo mUserInfo = data.getParcelableExtra("extra:user_info");
                mPendingSend = new Runnable() {
                    @Override
                    public void run() {
                        // This runs after the download: a 240x240 thumbnail of mLocalPath is saved
                        // as a separate file for the message preview.
                        String photo = ImageUtil.saveBitmap(RongPictureActivity.this, getImageThumbnail(mLocalPath, 240, 240));
                        Uri uri = Uri.parse("file://" + photo);
                        // The message carries the thumbnail and the full local file, and the album
                        // URL is set as its remote uri.
                        ImageMessage imageMessage = ImageMessage.obtain(uri, Uri.parse("file://" + mLocalPath), false);
                        imageMessage.setRemoteUri(Uri.parse(mCheckPhoto.img));
                        // The send is skipped when the Rong client is null, and no toast of its
                        // own is shown.
                        if (RongIM.getInstance().getRongIMClient() != null) {
                            Log.e("PictureDebug", "RongAlbumDetailsActivity----onActivityResult----sendImageMessage()");
                            // The two strings are the push content and push data given to Rong;
                            // every callback is left empty.
                            RongIM.getInstance().sendImageMessage(Conversation.ConversationType.PRIVATE, mUserInfo.member_id, imageMessage, "收到一张图片", "收到新消息", new RongIMClient.SendImageMessageCallback() {
                                @Override
                                public void onAttached(io.rong.imlib.model.Message message) {

                                }

                                @Override
                                public void onError(io.rong.imlib.model.Message message, RongIMClient.ErrorCode errorCode) {

                                }

                                @Override
                                public void onSuccess(io.rong.imlib.model.Message message) {

                                }

                                @Override
                                public void onProgress(io.rong.imlib.model.Message message, int i) {

                                }
                            });
                        }
                    }
                };
                // 异步保存图片
                initImageLoader(mCheckPhoto.img, true);
            }
        }
    }

    /**
     * 显示进度条方法
     */
    @Override
    protected void showLoadingProgressDialog(Context context) {
        // Progress is shown and hidden by broadcast instead of a dialog in this activity, with
        // state true to show it and false to hide it.
        sendBroadcast(context, true);
    }

    /**
     * 隐藏进度条方法
     */
    @Override
    protected void dismissProgressDialog(Context context) {
        sendBroadcast(context, false);
    }

    /**
     * 发送进度条状态广播
     *
     * @param state 进度条状态
     */
    private void sendBroadcast(Context context, Boolean state) {
        try {
            // If the package lookup throws NameNotFoundException, no broadcast is sent.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            Intent intent = new Intent();
            // The action is the app's package name plus ".broadcast"; the extras carry
            // BaseUtils.LOADING under "intent" and the boolean under "state".
            intent.setAction(packageInfo.packageName + ".broadcast");
            intent.putExtra("intent", BaseUtils.LOADING);
            intent.putExtra("state", state);
            context.sendBroadcast(intent);
        } catch (PackageManager.NameNotFoundException e) {
        }
    }
}
