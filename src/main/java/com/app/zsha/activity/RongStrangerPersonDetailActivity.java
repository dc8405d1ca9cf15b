/*
 * Shows another member's profile header and moments feed, and lets the user reply to moments and
 * replies, delete moments and replies, and change the header cover image. initialize reads the
 * intent extras, wires the list callbacks and network helpers, then requests moments page 0 and
 * the member detail. A successful member detail response chains a privacy-settings request.
 * Pull-to-refresh, the handled broadcasts, and a successful reply or deletion all set mPageNum to
 * 0, clear mMoments and reload. The cover flow runs a permission check, the photo dialog, the crop
 * steps in onActivityResult, an upload and a set-cover call, in that order.
 */
package com.app.zsha.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.activity.BaseUtils;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.DialogUtil;
import com.app.library.utils.ImageUtil;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.zsha.R;
import com.app.zsha.adapter.CommunicationDetailAdapter;
import com.app.zsha.adapter.CommunicationMomentReplyAdapter;
import com.app.zsha.bean.AlbumInfo;
import com.app.zsha.bean.Member;
import com.app.zsha.bean.MemberDetail;
import com.app.zsha.bean.Moments;
import com.app.zsha.bean.Replay;
import com.app.zsha.biz.AddMomentReplyBiz;
import com.app.zsha.biz.DeleMomentBiz;
import com.app.zsha.biz.DeleteReplyBiz;
import com.app.zsha.biz.GetMemberDetailNewBiz;
import com.app.zsha.biz.GetOtherMomentsListBiz;
import com.app.zsha.biz.MomentFileUploadBiz;
import com.app.zsha.biz.SetMomentCoverBiz;
import com.app.zsha.common.TakePhotoDialog;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.setting.bean.PrivacyBean;
import com.app.zsha.setting.biz.SettingGetPrivacyBiz;
import com.app.zsha.utils.CustomDialog;
import com.app.zsha.utils.PermissionUtils;
import com.app.zsha.utils.SettingEditTextHintSize;
import com.app.zsha.utils.cropPhoto.CommonCropPhotoUtil;
import com.app.zsha.widget.CommunicationDetailListView;
import com.kevin.crop.UCrop;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own listener for clicks, header clicks, reply callbacks from the adapter,
 * pull-to-refresh and list-end events, so all of these share the fields below.
 */
public class RongStrangerPersonDetailActivity extends BaseActivity implements View.OnClickListener,
        CommunicationDetailListView.OnClickHeadView, CommunicationMomentReplyAdapter.OnShowEditTextListener,
        PullToRefreshBase.OnRefreshListener<ListView>, PullToRefreshBase.OnLastItemVisibleListener {
    /**
     * Intent key for a boolean. When true, the feed pages and keeps every returned moment. When
     * false or absent, each response adds only its first moment and list-end loading does nothing.
     */
    public static final String BOOL_MORE_DATA = "MORE_DATA";

    private TextView mTitleTv;
    private ImageView mBackIv;
    private ImageView mRightIv;
    private CommunicationDetailListView mCommunicationMomentsList;
    private RelativeLayout mCommentRela;
    private EditText mReplyEt;
    private GetOtherMomentsListBiz mGetMomentsListBiz;
    private CommunicationDetailAdapter mAdapter;
    private List<Moments> mMoments;
    private DeleMomentBiz mDeleMomentBiz;
    private MomentFileUploadBiz mFileUploadBiz;
    private SetMomentCoverBiz mSetMomentCoverBiz;
    private MemberDetail mMemberDetail;
    private DeleteReplyBiz mDeleReplyBiz;

    private String mMid;
    /**
     * The reply being answered or deleted. Null means a new reply goes to the moment itself;
     * replyEvent uses this to choose between replyMoment and replyComment.
     */
    private Replay mCurrentSelectReply;
    private Moments mSelectMoment;
    private GetMemberDetailNewBiz mBiz;
    private String mMemberIdString;
    private boolean mIsFriend;
    /**
     * Set when a request returns an empty list; onLastItemVisible then shows a toast instead of
     * requesting again.
     */
    private boolean mNoMoreData;
    /**
     * Index of the next page to request. It advances only after a non-empty page in more-data
     * mode, and every reload sets it back to 0.
     */
    private int mPageNum = 0;
    /**
     * Blocks a second reply request while one is in flight. It is cleared before sending and set
     * again in both the success and failure callbacks.
     */
    private boolean isReplyFinish = true;
    private InputMethodManager mImm;
    /**
     * Modal loading dialog shown during the cover upload, created lazily and then reused.
     */
    private Dialog mCannotTouchDialog;
    /**
     * Both permissions are checked before the photo dialog opens, because onActivityResult handles
     * both gallery picks and camera captures.
     */
    public static final String[] REQUEST_PERMSSION = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };

    /**
     * Passes the scroll state to the adapter through setFlagBusy: true during a fling, false once
     * the list is idle or a finger drag begins.
     */
    AbsListView.OnScrollListener mScrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            switch (scrollState) {
                case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                    mAdapter.setFlagBusy(true);
                    break;
                case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                    mAdapter.setFlagBusy(false);
                    break;
                case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                    // Hide the reply bar and keyboard as soon as the user starts scrolling
                    mAdapter.setFlagBusy(false);
                    mCommentRela.setVisibility(View.GONE);
                    mImm.hideSoftInputFromWindow(view
                            .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    break;
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        }
    };
    private int applyStatus;
    private String applyId;
    private SettingGetPrivacyBiz privacyBiz;
    private boolean moreData;

    @Override
    protected void onCreate(Bundle savedInstanceState, String TAG) {
        setContentView(R.layout.communication_detail_activity);
    }

    @Override
    protected void findView() {
        mTitleTv = (TextView) findViewById(R.id.txt_title);
        mTitleTv.setTextColor(Color.BLACK);
        mBackIv = (ImageView) findViewById(R.id.img_back);
        mBackIv.setVisibility(View.VISIBLE);
        mBackIv.setImageResource(R.drawable.back_btn);
        mBackIv.setOnClickListener(this);
        mRightIv = (ImageView) findViewById(R.id.img_right);
        mRightIv.setImageResource(R.drawable.icon_setting);
        mRightIv.setOnClickListener(this);
        mRightIv.setVisibility(View.GONE);
        mReplyEt = (EditText) findViewById(R.id.group_discuss);
        ((RelativeLayout) findViewById(R.id.title_layout)).setBackgroundResource(R.color.white);
        mCommunicationMomentsList = ((CommunicationDetailListView) findViewById(
                R.id
                        .cl_communications_detail_list
        ));
        mCommunicationMomentsList.setOnScrollListener(mScrollListener);
        mCommentRela = (RelativeLayout) findViewById(R.id.rl_bottom);
    }

    @Override
    protected void initialize() {
        mTitleTv.setText("详细资料");
        mMoments = new ArrayList<>();
        mMemberIdString = getIntent().getStringExtra("extra:member_id");
        // A missing apply status defaults to 1. This value and the apply id come from the intent
        // and are copied onto the member detail when it arrives.
        applyStatus = getIntent().getIntExtra("extra:apply_status", 1);
        applyId = getIntent().getStringExtra("extra:id");
        moreData = getIntent().getBooleanExtra(BOOL_MORE_DATA, false);
        // The keyboard starts hidden; only onShow opens the reply bar and gives the field focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        mImm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        mAdapter = new CommunicationDetailAdapter(this, this);
        mCommunicationMomentsList.setAdapter(mAdapter);
        mCommunicationMomentsList.setOnClickHeadView(this);
        mCommunicationMomentsList.setOnRefreshListener(this);
        mCommunicationMomentsList.setOnLastItemVisibleListener(this);
        mCommunicationMomentsList.setLookMore(moreData);
        mGetMomentsListBiz = new GetOtherMomentsListBiz(new GetOtherMomentsListBiz
                .OnGetOtherListener() {
            @Override
            public void onSuccess(List<Moments> datas, Member member) {
                mCommunicationMomentsList.onRefreshComplete();
                // Example with moreData true: a first page of 10 moments fills mMoments and moves
                // mPageNum to 1, so the next list-end request asks for page 1. An empty page sets
                // mNoMoreData instead. With moreData false only datas.get(0) is kept and mPageNum
                // stays 0.
                if (!CollectionUtil.isEmpty(datas)) {
                    if (moreData) {
                        mMoments.addAll(datas);
                        mPageNum++;
                        mNoMoreData = false;
                    } else {
                        mMoments.add(datas.get(0));
                    }
                } else {
                    mNoMoreData = true;
                }
                mCommunicationMomentsList.SetDataSource(mMoments);
                mAdapter.setDataSource(mMoments);
                // The empty view reflects the whole accumulated list, not just this page. The
                // header is rebuilt on every success from the member returned with the page.
                if (mMoments.size() > 0) {
                    mCommunicationMomentsList.showEmptyView(false);
                } else {
                    mCommunicationMomentsList.showEmptyView(true);
                }
                mCommunicationMomentsList.initView(RongStrangerPersonDetailActivity.this, member);
            }

            @Override
            public void onFail(String error, int errorCode) {
                // On failure the refresh spinner stops, and mMoments is left as it was.
                mCommunicationMomentsList.onRefreshComplete();
                ToastUtil.show(RongStrangerPersonDetailActivity.this, error);
            }
        });
        mGetMomentsListBiz.request(mMemberIdString, mPageNum);

        mFileUploadBiz = new MomentFileUploadBiz(new MomentFileUploadBiz.OnFileUploadListener() {
            @Override
            public void onUploadSuccess(List<AlbumInfo> datas) {
                dismissCannotTouchDialog();
                // The cover is set from the id of the first uploaded entry. mPhotoListener is the
                // only place an upload starts, and it always sends exactly one file.
                mSetMomentCoverBiz.request(datas.get(0).id);
            }

            @Override
            public void onUploadFail(String error, int errorCode) {
                dismissCannotTouchDialog();
                ToastUtil.show(RongStrangerPersonDetailActivity.this, error);
            }
        });
        mSetMomentCoverBiz = new SetMomentCoverBiz(new SetMomentCoverBiz.OnSetListener() {
            @Override
            public void onSetSuccess(String msg) {
                ToastUtil.show(RongStrangerPersonDetailActivity.this, "设置成功");
                // Broadcast 96 is one of the codes onReceiveBroadcast handles by reloading the
                // feed from page 0.
                BaseUtils.sendBroadcast(RongStrangerPersonDetailActivity.this, 96);
            }

            @Override
            public void onSetFail(String error, int errorCode) {
                ToastUtil.show(RongStrangerPersonDetailActivity.this, error);
            }
        });

        mDeleMomentBiz = new DeleMomentBiz(new DeleMomentBiz.OnDeleListener() {
            @Override
            public void onSetSuccess(String msg) {
                // Reuses the pull-to-refresh path, so the feed reloads from page 0 without the
                // deleted moment.
                onRefresh(mCommunicationMomentsList);
                ToastUtil.show(RongStrangerPersonDetailActivity.this, "删除朋友圈成功");
            }

            @Override
            public void onSetFail(String error, int errorCode) {
                ToastUtil.show(RongStrangerPersonDetailActivity.this, error);
            }
        });
        mDeleReplyBiz = new DeleteReplyBiz(new DeleteReplyBiz.OnDeleteCallBackListener() {
            @Override
            public void onSetSuccess(String msg) {
                // Same full reload as a moment deletion, so the removed reply disappears from its
                // moment.
                onRefresh(mCommunicationMomentsList);
                ToastUtil.show(RongStrangerPersonDetailActivity.this, "删除成功");
            }

            @Override
            public void onSetFail(String error, int errorCode) {
                ToastUtil.show(RongStrangerPersonDetailActivity.this, error);
            }
        });

        mReplyEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning true consumes the action so the keyboard's Done key submits the reply.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    replyEvent();
                    return true;
                }
                return false;
            }
        });
        mBiz = new GetMemberDetailNewBiz(new GetMemberDetailNewBiz.OnGetMemberListener() {
            @Override
            public void onGetSuccess(MemberDetail data) {
                // The server response is stamped with the caller's apply status and id before
                // being stored, so the settings screen receives them inside mMemberDetail.
                data.apply_status = applyStatus;
                data.apply_id = applyId;
                mMemberDetail = data;
                mCommunicationMomentsList.setHeadNum(data);
                mIsFriend = data.friend == 1;
                // The settings icon is shown only for a friend who is not the logged-in user; for
                // non-friends it is hidden. A friend viewing their own profile leaves the icon in
                // whatever state it already had.
                if (mIsFriend){
                    if (!mMemberIdString.equals(DaoSharedPreferences.getInstance().getUserInfo().member_id)){
                        mRightIv.setVisibility(View.VISIBLE);
                    }
                }else {
                    mRightIv.setVisibility(View.GONE);
                }
                mAdapter.setFriend(mIsFriend);
                // The privacy request runs only after member detail succeeds. It relies on
                // privacyBiz, which initialize assigns right after sending mBiz's request.
                privacyBiz.request(mMemberIdString);
            }

            @Override
            public void onGetFail(String error, int errorCode) {
                ToastUtil.show(mContext, error);
            }
        });
        mBiz.request(mMemberIdString);

        privacyBiz = new SettingGetPrivacyBiz(new SettingGetPrivacyBiz.GetPrivacyListener() {
            @Override
            public void onSuccess(PrivacyBean data) {
                // A null privacy result leaves the header's click behaviour as it was.
                if (data != null) {
                    mCommunicationMomentsList.setClickable(data);
                }
            }

            @Override
            public void onFail(String error, int errorCode) {
                ToastUtil.show(mContext, error);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.img_right:
                // The settings screen opens only once member detail has loaded. Its result comes
                // back under request code 147 in onActivityResult.
                if (mMemberDetail != null) {
                    Intent intent = new Intent(mContext, RongPersonSettingActivity.class);
                    intent.putExtra("extra:user_info", mMemberDetail);
                    startActivityForResult(intent, 147);
                }
                break;
        }
    }

    @Override
    public void onDeleReply(Replay replay) {
        // The reply is kept in a field, and the confirm button reads that field when tapped. A
        // later onShow call before confirming changes which reply gets deleted.
        mCurrentSelectReply = replay;
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        final CustomDialog dialog = builder.setMessage(
                "确定要删除该条评论吗？").setPositiveButton(R.string.yes,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mDeleReplyBiz.request(mCurrentSelectReply.id);
                        dialog.dismiss();
                    }
                }).setNegativeButton(R.string.cancel,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
        dialog.show();
    }

    @Override
    public void onShow(Moments moment, Replay reply) {
        // Stores the target moment and reply for replyEvent, then opens the reply bar with focus.
        // The hint shows the replied-to nickname, or is empty when replying to the moment itself.
        mSelectMoment = moment;
        mCurrentSelectReply = reply;
        mCommentRela.setVisibility(View.VISIBLE);
        mReplyEt.setFocusableInTouchMode(true);
        mReplyEt.requestFocus();
        String hint = "";
        if (reply != null) {
            hint = "回复：" + reply.nickname;
        }
        SettingEditTextHintSize.SetHintSize(mReplyEt, hint, 14);

        // The listener is bound again on every call; each binding replaces the previous one on the
        // same button.
        findViewById(R.id.group_discuss_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                replyEvent();
            }
        });
    }

    private void replyEvent() {
        if (mCurrentSelectReply == null) {
            replyMoment();
        } else {
            replyComment();
        }
    }

    private void replyComment() {
        // Whitespace-only text is rejected with a toast before the in-flight check, so an empty
        // submission never sets isReplyFinish to false.
        if (mReplyEt.getText().toString().trim().equals("")) {
            ToastUtil.show(this, "请输入内容");
        } else {
            if (!isReplyFinish) {
                return;
            }
            isReplyFinish = false;
            AddMomentReplyBiz momentBiz = new AddMomentReplyBiz(
                    new AddMomentReplyBiz.OnAddMomentCallBackListener() {

                        @Override
                        public void onAddSuccess(String msg) {
                            // The guard is released first so a later reply can be sent. Then the
                            // feed reloads, and the field is cleared and closed together with the
                            // keyboard.
                            isReplyFinish = true;
                            onRefresh(mCommunicationMomentsList);
                            mReplyEt.setFocusableInTouchMode(false);
                            mReplyEt.setText("");

                            mCommentRela.setVisibility(View.GONE);
                            mImm.hideSoftInputFromWindow(mReplyEt
                                    .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        }

                        @Override
                        public void onAddFail(String error, int errorCode) {
                            isReplyFinish = true;
                            ToastUtil.show(RongStrangerPersonDetailActivity.this, error);
                        }
                    });
            // Sends the untrimmed text, with the replied-to member's id as the third argument.
            // replyMoment passes an empty string in that position.
            momentBiz.request(mSelectMoment.mid, mReplyEt.getText().toString(), mCurrentSelectReply
                    .member_id);
        }
    }

    private void replyMoment() {
        if (mReplyEt.getText().toString().trim().equals("")) {
            ToastUtil.show(this, "请输入内容");
        } else {
            if (!isReplyFinish) {
                return;
            }
            isReplyFinish = false;
            AddMomentReplyBiz momentBiz = new AddMomentReplyBiz(
                    new AddMomentReplyBiz.OnAddMomentCallBackListener() {

                        @Override
                        public void onAddSuccess(String msg) {
                            isReplyFinish = true;
                            onRefresh(mCommunicationMomentsList);

                            mCommentRela.setVisibility(View.GONE);
                            mImm.hideSoftInputFromWindow(mReplyEt
                                    .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                            mReplyEt.setFocusableInTouchMode(false);
                            mReplyEt.setText("");
                        }

                        @Override
                        public void onAddFail(String error, int errorCode) {
                            isReplyFinish = true;
                            ToastUtil.show(RongStrangerPersonDetailActivity.this, error);
                        }
                    });
            // An empty third argument marks a reply to the moment itself rather than to another
            // reply.
            momentBiz.request(mSelectMoment.mid, mReplyEt.getText().toString(), "");
        }
    }

    @Override
    public void onDeleMoment(String mid) {
        // Kept in a field because the confirm button reads it later, when the user taps it.
        mMid = mid;
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        final CustomDialog dialog = builder.setMessage(
                "确定要删除该条朋友圈吗？").setPositiveButton(R.string.yes,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mDeleMomentBiz.request(mMid);
                        dialog.dismiss();
                    }
                }).setNegativeButton(R.string.cancel,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
        dialog.show();
    }

    @Override
    public void onDismiss() {
        // Hides the reply bar and stops the field from taking focus by touch. mSelectMoment and
        // mCurrentSelectReply keep the values from the last onShow.
        mCommentRela.setVisibility(View.INVISIBLE);
        mReplyEt.setFocusableInTouchMode(false);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Every full reload clears the end-of-data flag, goes back to page 0 and empties mMoments
        // before requesting. The success callback then rebuilds the list from scratch.
        mNoMoreData = false;
        mPageNum = 0;
        if (!CollectionUtil.isEmpty(mMoments)) {
            mMoments.clear();
        }
        mGetMomentsListBiz.request(mMemberIdString, mPageNum);
    }

    @Override
    public void onLastItemVisible() {
        // List-end loading works only in more-data mode. For example, after pages 0 and 1 have
        // loaded, mPageNum is 2, so page 2 is requested; once a page comes back empty, further
        // list-end events only show a toast.
        if (moreData){
            if (!mNoMoreData) {
                mGetMomentsListBiz.request(mMemberIdString, mPageNum);
            } else {
                ToastUtil.show(this, "已加载全部，没有更多数据");
            }
        }
    }

    @Override
    public void onClickBg() {
        // When the permission check fails here, the dialog can still open later through
        // onRequestPermissionsResult.
        if (checkStoragePermission()) {
            takePhoto();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A crop error is reported here. Its result code is not RESULT_OK, so the switch below is
        // skipped.
        if (requestCode == UCrop.REQUEST_CROP && resultCode == UCrop.RESULT_ERROR) {
            CommonCropPhotoUtil.handleCropError(data, this);
        }
        // Other cancelled or failed results are ignored for every request code.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CommonCropPhotoUtil.GALLERY_REQUEST_CODE:
                    // A gallery pick supplies a URI to crop, and a camera capture is read from the
                    // temp path CommonCropPhotoUtil keeps. Both are cropped to 360 by 360.
                    CommonCropPhotoUtil.startCropActivity(data.getData(), this, 360, 360);
                    break;
                case CommonCropPhotoUtil.CAMERA_REQUEST_CODE:
                    CommonCropPhotoUtil.startCropActivity(
                            new File(CommonCropPhotoUtil.mTempPhotoPath), this, 360, 360);
                    break;
                case UCrop.REQUEST_CROP:
                    // The cropped result is passed to mPhotoListener, which starts the upload.
                    CommonCropPhotoUtil.handleCropResult(data, this, mPhotoListener);
                    break;
                case 104:
                    // Reloads the feed from page 0.
                    onRefresh(mCommunicationMomentsList);
                    break;
                case 147:
                    // This follows the settings screen opened from onClick. The case 73 handler in
                    // onReceiveBroadcast reloads both the feed and the member detail.
                    sendBroadcast(73);
                    break;
            }
        }
    }

    /**
     * Last step of the cover flow. It saves the cropped bitmap as moments_bg.png, shows it in the
     * header at once, uploads that file under moment_cover and blocks touches until an upload
     * callback dismisses the dialog. A null bitmap ends the flow with no upload.
     */
    CommonCropPhotoUtil.OnPictureSelectedListener mPhotoListener = new CommonCropPhotoUtil
            .OnPictureSelectedListener() {
        @Override
        public void onPictureSelected(Uri fullPhotoUri, Bitmap bitmap) {
            if (bitmap != null) {
                List<String> files = new ArrayList<String>();
                files.add(ImageUtil.saveBitmap(RongStrangerPersonDetailActivity.this, bitmap, 0, null, "moments_bg.png",
                        true));
                mCommunicationMomentsList.setHeadBg(bitmap);
                mFileUploadBiz.request(files, "moment_cover");
                showCannotTouchDialog();
            }
        }
    };

    private void showCannotTouchDialog() {
        // Created only on first use; later calls show the same dialog again if it is hidden.
        if (mCannotTouchDialog == null) {
            mCannotTouchDialog = DialogUtil.createCannotTouchDialog(this, R.string.release_dialog_loading);
        }
        if (!mCannotTouchDialog.isShowing()) {
            mCannotTouchDialog.show();
        }
    }

    private void dismissCannotTouchDialog() {
        // Does nothing when the dialog was never created or is already hidden.
        if (mCannotTouchDialog != null && mCannotTouchDialog.isShowing()) {
            mCannotTouchDialog.dismiss();
        }
    }

    @Override
    protected void onReceiveBroadcast(int what) {
        // Codes 65, 96 and 54 set paging back to page 0 and reload the feed. Code 73 also requests
        // member detail again, which reruns the header update and the privacy request.
        switch (what) {
            case 65:
            case 96:
                mNoMoreData = false;
                mPageNum = 0;
                if (!CollectionUtil.isEmpty(mMoments)) {
                    mMoments.clear();
                }
                mGetMomentsListBiz.request(mMemberIdString, mPageNum);
                break;
            case 54:
                mNoMoreData = false;
                mPageNum = 0;
                if (!CollectionUtil.isEmpty(mMoments)) {
                    mMoments.clear();
                }
                mGetMomentsListBiz.request(mMemberIdString, mPageNum);
                break;
            case 73:
                mNoMoreData = false;
                mPageNum = 0;
                if (!CollectionUtil.isEmpty(mMoments)) {
                    mMoments.clear();
                }
                mGetMomentsListBiz.request(mMemberIdString, mPageNum);
                mBiz.request(mMemberIdString);
                break;
        }
    }

    /**
     * Opens a new photo dialog on every call.
     */
    private void takePhoto() {
        TakePhotoDialog takePhotoDialog = new TakePhotoDialog(this);
        takePhotoDialog.showDialog(false, "");
    }

    private boolean checkStoragePermission() {
        // Before Android M the check always passes; from M on, the result comes from
        // PermissionUtils.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || PermissionUtils.checkPermission(this, REQUEST_PERMSSION, 0);
    }

    /**
     * requestCode is not checked, so any permission result in which every entry was granted opens
     * the photo dialog.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        boolean isAllGranted = grantResults.length > 0;
        // The photo dialog opens only if every requested permission was granted. An empty
        // grantResults array (an interrupted request) leaves isAllGranted false.
        for (int grantResult : grantResults) {
            if (PackageManager.PERMISSION_GRANTED != grantResult) {
                isAllGranted = false;
                break;
            }
        }
        if (isAllGranted) {
            takePhoto();
        }
    }
}
