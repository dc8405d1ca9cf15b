/*
 * Shows one member's profile header above a pull-to-refresh feed of that member's moments, and
 * lets the viewer reply to them, delete them, and change the header cover image. The feed is
 * loaded through GetOtherMomentsListBiz, page by page via mPageNum. The member detail request runs
 * alongside it and, once it succeeds, starts the privacy request. Replies and deletions do not
 * patch the list locally; on success they call onRefresh, which clears mMoments and reloads from
 * page 0. A cover change runs permission check, photo dialog, crop, save, upload, set cover and
 * then broadcast 96, which reloads the feed.
 */
package com.app.zsha.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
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
 * 通讯录详情
 */
public class CommunicationDetailActivity extends BaseActivity implements
        View.OnClickListener, CommunicationDetailListView.OnClickHeadView,
        CommunicationMomentReplyAdapter.OnShowEditTextListener , PullToRefreshBase.OnRefreshListener<ListView>, PullToRefreshBase.OnLastItemVisibleListener{

    /**
     * Custom list that holds the profile head view (cover, counts, privacy-dependent clicks) and
     * the moments rows; it is given the moments both directly through SetDataSource and through
     * mAdapter.
     */
    private CommunicationDetailListView mCommunicationMomentsList;
    private TextView mTitleTv;
    private ImageView mBackIv;
    private ImageView mRightIv;
    /**
     * Bottom reply bar: onShow makes it visible, and a successful reply or a touch scroll hides
     * it.
     */
    private RelativeLayout mCommentRela;
    private EditText mReplyEt;
    private InputMethodManager mImm;

    private CommunicationDetailAdapter mAdapter;

    /**
     * Created lazily on the first cover upload and reused; it blocks touches until either upload
     * callback dismisses it.
     */
    private Dialog mCannotTouchDialog;
    private MomentFileUploadBiz mFileUploadBiz;
    private SetMomentCoverBiz mSetMomentCoverBiz;
    private DeleMomentBiz mDeleMomentBiz;
    private DeleteReplyBiz mDeleReplyBiz;

    private String mMemberIdString;//userID
    private GetOtherMomentsListBiz mGetMomentsListBiz;
    private GetMemberDetailNewBiz mBiz;
    private List<Moments> mMoments;// 朋友圈

    private boolean mIsFriend;// 是否是好友

    /**
     * Guards against double submission: it is false while an AddMomentReplyBiz request is in
     * flight, and both the success and the failure callbacks set it back to true.
     */
    private boolean isReplyFinish = true;

    /**
     * Kept in a field so the confirm button of the delete dialog can read the id after
     * onDeleMoment returns.
     */
    private String mMid;// 朋友圈ID
    private Moments mSelectMoment;// 选中的朋友圈
    /**
     * Null means the next reply goes to the moment itself; non-null means it answers this
     * comment's author.
     */
    private Replay mCurrentSelectReply;// 选中的评论

    /**
     * Next page to request: it is reset to 0 by every reload and advanced only when a non-empty
     * page arrives in moreData mode.
     */
    private int mPageNum = 0;

    /**
     * Set when a response has no moments, so that onLastItemVisible shows a toast instead of
     * requesting again; every reload clears it.
     */
    private boolean mNoMoreData;

    /**
     * Intent extra key whose boolean value is read into moreData.
     */
    public static final String BOOL_MORE_DATA = "MORE_DATA";
    /**
     * When false, only the first moment of each response is kept, mPageNum never advances and
     * onLastItemVisible does nothing; the value is also passed to the list through setLookMore.
     */
    private boolean moreData;//非朋友是否有加载更多的数据
    private MemberDetail mMemberDetail;

    private String title;
    /**
     * Both storage write and camera are checked together before the photo dialog opens.
     */
    public static final String[] REQUEST_PERMSSION = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

    private SettingGetPrivacyBiz privacyBiz;
    /**
     * Taken from the intent with a default of 1 and copied, together with applyId, onto the loaded
     * MemberDetail.
     */
    private int applyStatus;
    private String applyId;

    @Override
    protected void onCreate(Bundle savedInstanceState, String TAG) {
        // findView and initialize read views from this layout, so it must be set before either
        // runs.
        setContentView(R.layout.communication_detail_activity);
    }

    @Override
    protected void findView() {
        // Every view that initialize, the listeners and the reply flow use is looked up here, so
        // initialize depends on this having run.
        mTitleTv = (TextView) findViewById(R.id.txt_title);
        mTitleTv.setTextColor(Color.BLACK);
        mBackIv = (ImageView) findViewById(R.id.img_back);
        mBackIv.setVisibility(View.VISIBLE);
        mBackIv.setImageResource(R.drawable.back_btn);
        mBackIv.setOnClickListener(this);
        mRightIv = (ImageView) findViewById(R.id.img_right);
        mRightIv.setImageResource(R.drawable.icon_setting);
        mRightIv.setOnClickListener(this);
        // The settings icon starts hidden and is shown only after the member detail confirms a
        // friend.
        mRightIv.setVisibility(View.GONE);
        mReplyEt = (EditText) findViewById(R.id.group_discuss);

        RelativeLayout rlTitle = (RelativeLayout) findViewById(R.id.title_layout);
        rlTitle.setBackgroundResource(R.color.white);
        mCommunicationMomentsList = (CommunicationDetailListView) findViewById(R.id.cl_communications_detail_list);
        // The scroll listener is attached here, before initialize sets up mAdapter, but it only
        // calls mAdapter once scrolling starts.
        mCommunicationMomentsList.setOnScrollListener(mScrollListener);

        mCommentRela = (RelativeLayout) findViewById(R.id.rl_bottom);
    }

    @Override
    protected void initialize() {
        mTitleTv.setText("详细资料");
        mMoments = new ArrayList<>();
        // All screen parameters come from intent extras; a missing member id leaves
        // mMemberIdString null, and the requests below receive it as is.
        mMemberIdString = getIntent().getStringExtra("extra:member_id");
        applyStatus = getIntent().getIntExtra("extra:apply_status", 1);
        applyId = getIntent().getStringExtra("extra:id");
        moreData = getIntent().getBooleanExtra(BOOL_MORE_DATA, false);
        title = getIntent().getStringExtra("extra:name");
        // A non-empty name extra replaces the default title, and it also keeps the settings icon
        // hidden later.
        if (!TextUtils.isEmpty(title)) {
            mTitleTv.setText(title);
        }

        // Keeps the keyboard closed on entry; it opens only when onShow focuses the reply field.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        mImm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        mAdapter = new CommunicationDetailAdapter(this, this);
        mCommunicationMomentsList.setAdapter(mAdapter);
        mCommunicationMomentsList.setOnClickHeadView(this);
        mCommunicationMomentsList.setOnRefreshListener(this);
        mCommunicationMomentsList.setOnLastItemVisibleListener(this);
        mCommunicationMomentsList.setLookMore(moreData);

        // On success with moreData true, a page-0 response of 10 moments appends all 10 and sets
        // mPageNum to 1, so the next last-item request asks for page 1. An empty response sets
        // mNoMoreData instead. With moreData false, only obj.get(0) is added and the page stays 0.
        // The head view is rebuilt from member on every success.
        mGetMomentsListBiz = new GetOtherMomentsListBiz(new GetOtherMomentsListBiz.OnGetOtherListener() {
            @Override
            public void onSuccess(List<Moments> obj, Member member) {
                mCommunicationMomentsList.onRefreshComplete();
                if (!CollectionUtil.isEmpty(obj)) {
                    if (moreData) {
                        mMoments.addAll(obj);
                        mPageNum++;
                        mNoMoreData = false;
                    } else {
                        mMoments.add(obj.get(0));
                    }
                } else {
                    mNoMoreData = true;
                }

                mCommunicationMomentsList.SetDataSource(mMoments);
                mAdapter.setDataSource(mMoments);
                // The empty view is chosen from the accumulated list, not from this response, so
                // an empty later page still shows the earlier moments.
                if (mMoments.size() > 0) {
                    mCommunicationMomentsList.showEmptyView(false);
                }else {
                    mCommunicationMomentsList.showEmptyView(true);
                }
                mCommunicationMomentsList.initView(CommunicationDetailActivity.this, member);
            }

            @Override
            public void onFail(String failString, int code) {
                mCommunicationMomentsList.onRefreshComplete();
                ToastUtil.show(CommunicationDetailActivity.this, failString);
            }
        });

        // The first page is requested at once, without waiting for the member detail request made
        // further down.
        mGetMomentsListBiz.request(mMemberIdString, mPageNum);

        // Upload success takes the first returned album's id as the new cover; upload, set cover
        // and broadcast 96 run in that order.
        mFileUploadBiz = new MomentFileUploadBiz(new MomentFileUploadBiz.OnFileUploadListener() {
            @Override
            public void onUploadSuccess(List<AlbumInfo> list) {
                dismissCannotTouchDialog();
                mSetMomentCoverBiz.request(list.get(0).id);
            }

            @Override
            public void onUploadFail(String failString, int code) {
                dismissCannotTouchDialog();
                ToastUtil.show(CommunicationDetailActivity.this, failString);
            }
        });

        mSetMomentCoverBiz = new SetMomentCoverBiz(new SetMomentCoverBiz.OnSetListener() {
            @Override
            public void onSetSuccess(String obj) {
                ToastUtil.show(CommunicationDetailActivity.this, "设置成功");
                // Broadcast 96 is one of the codes onReceiveBroadcast answers by reloading the
                // feed from page 0.
                BaseUtils.sendBroadcast(CommunicationDetailActivity.this, 96);
            }

            @Override
            public void onSetFail(String failString, int code) {
                ToastUtil.show(CommunicationDetailActivity.this, failString);
            }
        });

        // A deleted moment is not removed locally; the whole feed reloads through onRefresh.
        mDeleMomentBiz = new DeleMomentBiz(new DeleMomentBiz.OnDeleListener() {
            @Override
            public void onSetSuccess(String obj) {
                onRefresh(mCommunicationMomentsList);
                ToastUtil.show(CommunicationDetailActivity.this, "删除朋友圈成功");
            }

            @Override
            public void onSetFail(String failString, int code) {
                ToastUtil.show(CommunicationDetailActivity.this, failString);
            }
        });

        mDeleReplyBiz = new DeleteReplyBiz(new DeleteReplyBiz.OnDeleteCallBackListener() {
            @Override
            public void onSetSuccess(String obj) {
                onRefresh(mCommunicationMomentsList);
                ToastUtil.show(CommunicationDetailActivity.this, "删除成功");
            }

            @Override
            public void onSetFail(String failString, int code) {
                ToastUtil.show(CommunicationDetailActivity.this, failString);
            }
        });

        // The keyboard's Done action goes through the same replyEvent path as the submit button.
        mReplyEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    replyEvent();
                    return true;
                }
                return false;
            }
        });

        // Apply status and id from the intent are stored on the loaded detail, so the settings
        // screen opened from onClick receives them inside mMemberDetail.
        mBiz = new GetMemberDetailNewBiz(new GetMemberDetailNewBiz.OnGetMemberListener() {
            @Override
            public void onGetSuccess(MemberDetail member) {
                member.apply_status = applyStatus;
                member.apply_id = applyId;
                mMemberDetail = member;
                mCommunicationMomentsList.setHeadNum(member);
                mIsFriend = member.friend == 1;
                if (mIsFriend) {
                    // The icon is shown only for a friend whose id differs from the logged-in
                    // user's and only when no name extra was given; the privacy request is then
                    // chained after the detail.
                    if (!mMemberIdString.equals(DaoSharedPreferences.getInstance().getUserInfo().member_id) && TextUtils.isEmpty(title)) {
                        mRightIv.setVisibility(View.VISIBLE);
                    }
                } else {
                    mRightIv.setVisibility(View.GONE);
                }
                mAdapter.setFriend(mIsFriend);
                privacyBiz.request(mMemberIdString);
            }

            @Override
            public void onGetFail(String failString, int code) {
                ToastUtil.show(mContext, failString);
            }
        });
        mBiz.request(mMemberIdString);

        privacyBiz = new SettingGetPrivacyBiz(new SettingGetPrivacyBiz.GetPrivacyListener() {
            @Override
            public void onSuccess(PrivacyBean obj) {
                if (obj != null) {
                    // The privacy result decides which parts of the head view respond to clicks; a
                    // null result changes nothing.
                    mCommunicationMomentsList.setClickable(obj);
                }
            }

            @Override
            public void onFail(String failString, int code) {
                ToastUtil.show(mContext, failString);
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
                // The settings icon does nothing until the member detail has loaded; the 147
                // result is handled in onActivityResult.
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
        // The reply is kept in a field so the confirm button can send its id; success reloads the
        // feed through mDeleReplyBiz's listener.
        mCurrentSelectReply = replay;

        new CustomDialog.Builder(CommunicationDetailActivity.this)
                .setMessage("确定要删除该条评论吗？")
                .setPositiveButton(R.string.yes,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                mDeleReplyBiz.request(mCurrentSelectReply.id);
                                dialog.dismiss();
                            }
                        })
                .setNegativeButton(R.string.cancel,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create().show();
    }

    @Override
    public void onShow(Moments moment, Replay replay) {

        // Called from the adapter when a moment or a comment is tapped; a null reply means a reply
        // to the moment itself.
        mSelectMoment = moment;
        mCurrentSelectReply = replay;

        mCommentRela.setVisibility(View.VISIBLE);
        mReplyEt.setFocusableInTouchMode(true);
        mReplyEt.requestFocus();

        // The hint reads "回复：" plus the comment author's nickname when answering a comment, and is
        // empty otherwise; it is drawn at size 14.
        String content = "";
        if (mCurrentSelectReply != null) {
            content = "回复：" + mCurrentSelectReply.nickname;
        }
        SettingEditTextHintSize.SetHintSize(mReplyEt, content, 14);

        // The submit listener is replaced on every call; replyEvent reads the selection fields
        // when clicked, not the values captured here.
        findViewById(R.id.group_discuss_submit).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                replyEvent();
            }
        });
    }

    private void replyEvent() {
        // Which request is built depends only on whether a comment was selected in onShow.
        if (mCurrentSelectReply == null) {
            // 回复朋友圈
            replyMoment();
        } else {
            // 回复评论
            replyComment();
        }

    }

    private void replyComment() {
        // Blank or whitespace-only input is rejected, but the untrimmed text is what gets sent.
        if (mReplyEt.getText().toString().trim().equals("")) {
            ToastUtil.show(CommunicationDetailActivity.this, "请输入内容");
            return;
        }

        if (!isReplyFinish) {
            return;
        }
        isReplyFinish = false;

        // Sends the moment id, the text and the selected comment author's member id; success
        // reloads the feed, clears and locks the field, and hides the bar and keyboard.
        new AddMomentReplyBiz(new AddMomentReplyBiz.OnAddMomentCallBackListener() {
            @Override
            public void onAddSuccess(String obj) {
                isReplyFinish = true;
                onRefresh(mCommunicationMomentsList);
                mReplyEt.setFocusableInTouchMode(false);
                mReplyEt.setText("");
                mCommentRela.setVisibility(View.GONE);
                mImm.hideSoftInputFromWindow(mReplyEt
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }

            @Override
            public void onAddFail(String failString, int code) {
                isReplyFinish = true;
                ToastUtil.show(CommunicationDetailActivity.this, failString);
            }
        }).request(mSelectMoment.mid, mReplyEt.getText().toString(), mCurrentSelectReply.member_id);
    }

    private void replyMoment() {

        if (mReplyEt.getText().toString().trim().equals("")) {
            ToastUtil.show(CommunicationDetailActivity.this, "请输入内容");
            return;
        }

        if (!isReplyFinish) {
            return;
        }
        isReplyFinish = false;
        // Same request as replyComment with an empty target member id, which marks a reply to the
        // moment rather than to a comment.
        new AddMomentReplyBiz(new AddMomentReplyBiz.OnAddMomentCallBackListener() {
            @Override
            public void onAddSuccess(String obj) {
                isReplyFinish = true;
                onRefresh(mCommunicationMomentsList);

                mCommentRela.setVisibility(View.GONE);
                mImm.hideSoftInputFromWindow(mReplyEt
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                mReplyEt.setFocusableInTouchMode(false);
                mReplyEt.setText("");
            }

            @Override
            public void onAddFail(String failString, int code) {
                isReplyFinish = true;
                ToastUtil.show(CommunicationDetailActivity.this, failString);
            }
        }).request(mSelectMoment.mid, mReplyEt.getText().toString(), "");
    }


    @Override
    public void onDeleMoment(String mid) {
        // Stored so the confirm button's listener can pass it to mDeleMomentBiz.
        mMid = mid;
        new CustomDialog.Builder(CommunicationDetailActivity.this)
                .setMessage("确定要删除该条朋友圈吗？")
                .setPositiveButton(R.string.yes,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                mDeleMomentBiz.request(mMid);
                                dialog.dismiss();
                            }
                        })
                .setNegativeButton(R.string.cancel,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create().show();
    }

    @Override
    public void onDismiss() {
        // Hides the bar and stops the field from taking focus by touch until onShow enables it
        // again.
        mCommentRela.setVisibility(View.INVISIBLE);
        mReplyEt.setFocusableInTouchMode(false);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Resets paging and empties the list before asking for page 0; the delete and reply
        // callbacks call this directly with the list as argument.
        mNoMoreData = false;
        mPageNum = 0;
        if (!CollectionUtil.isEmpty(mMoments)) {
            mMoments.clear();
        }
        mGetMomentsListBiz.request(mMemberIdString, mPageNum);
    }

    @Override
    public void onLastItemVisible() {
        // Only moreData mode pages; otherwise reaching the end is ignored.
        if (!moreData) {
            return;
        }
        if (!mNoMoreData) {
            mGetMomentsListBiz.request(mMemberIdString, mPageNum);
        } else {
            ToastUtil.show(CommunicationDetailActivity.this, "已加载全部，没有更多数据");
        }
    }

    @Override
    public void onClickBg() {
        // If the check fails, the dialog is not opened here; onRequestPermissionsResult opens it
        // once the permissions come back granted.
        if (!checkStoragePermission())
            return;
        takePhoto();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A crop error arrives with a result code other than RESULT_OK, so it has to be handled
        // before the early return below.
        if (requestCode == UCrop.REQUEST_CROP && resultCode == UCrop.RESULT_ERROR) {
            CommonCropPhotoUtil.handleCropError(data, this);
        }
        if (resultCode != RESULT_OK)
            return;
        switch (requestCode) {
            case CommonCropPhotoUtil.GALLERY_REQUEST_CODE: // 图库
                // Both gallery and camera images go through the same 360 by 360 crop. Its result
                // comes back as request 69, with result 96 on error.
                CommonCropPhotoUtil.startCropActivity(data.getData(), this, 360, 360);
                break;
            case CommonCropPhotoUtil.CAMERA_REQUEST_CODE: // 相机
                // The camera wrote its picture to the shared temp path, which is read back here
                // for cropping.
                File temp = new File(CommonCropPhotoUtil.mTempPhotoPath);
                CommonCropPhotoUtil.startCropActivity(temp, this, 360, 360);
                break;
            case UCrop.REQUEST_CROP:// 裁剪
                // The cropped image is delivered to mPhotoListener, which saves, shows and uploads
                // it.
                CommonCropPhotoUtil.handleCropResult(data, this, mPhotoListener);
                break;
            case 104:
                // Request 104 reloads the feed from page 0.
                onRefresh(mCommunicationMomentsList);
                break;
            case 147:// 个人设置返回
                // After the settings screen, broadcast 73 makes onReceiveBroadcast reload both the
                // feed and the member detail.
                sendBroadcast(73);
                break;
        }
    }

    /**
     * 选择照片
     */
    private void takePhoto() {
        TakePhotoDialog dialog = new TakePhotoDialog(this);
        // Opens the gallery or camera chooser; its results come back through onActivityResult.
        dialog.showDialog(false, "");
    }

    /**
     * Saves the cropped bitmap as "moments_bg.png", shows it in the head view before the upload
     * finishes, uploads it as "moment_cover" and blocks touches until the upload answers; a null
     * bitmap is ignored.
     */
    CommonCropPhotoUtil.OnPictureSelectedListener mPhotoListener = new CommonCropPhotoUtil.OnPictureSelectedListener() {
        @Override
        public void onPictureSelected(Uri fileUri, Bitmap bitmap) {
            if (bitmap != null) {
                List<String> list = new ArrayList<>();
                list.add(ImageUtil.saveBitmap(CommunicationDetailActivity.this, bitmap, 0, null, "moments_bg.png", true));
                mCommunicationMomentsList.setHeadBg(bitmap);
                mFileUploadBiz.request(list, "moment_cover");
                showCannotTouchDialog();
            }
        }
    };

    private void showCannotTouchDialog() {
        // The dialog is built once and reused, and show is skipped while it is already visible.
        if (mCannotTouchDialog == null) {
            mCannotTouchDialog = DialogUtil.createCannotTouchDialog(this, R.string.release_dialog_loading);
        }
        if (!mCannotTouchDialog.isShowing()) {
            mCannotTouchDialog.show();
        }
    }

    private void dismissCannotTouchDialog() {
        if (mCannotTouchDialog != null && mCannotTouchDialog.isShowing()) {
            mCannotTouchDialog.dismiss();
        }
    }

    /**
     * Marks the adapter busy only while flinging; a finger scroll also hides the reply bar and
     * keyboard.
     */
    AbsListView.OnScrollListener mScrollListener = new AbsListView.OnScrollListener() {// ListView滚动监听

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            switch (scrollState) {
                // 当不滚动时
                case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                    mAdapter.setFlagBusy(false);
                    break;
                case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                    mAdapter.setFlagBusy(false);
                    mCommentRela.setVisibility(View.GONE);
                    mImm.hideSoftInputFromWindow(mReplyEt
                            .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                    break;
                case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                    mAdapter.setFlagBusy(true);
                    break;
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount) {
        }
    };

    @Override
    protected void onReceiveBroadcast(int actionCode) {
        // 73 reloads the feed and the member detail; 54, 65 and 96 reload only the feed, each from
        // page 0 with paging reset.
        switch (actionCode) {
            case 73: //信息改变
                mNoMoreData = false;
                mPageNum = 0;
                if (!CollectionUtil.isEmpty(mMoments)) {
                    mMoments.clear();
                }
                mGetMomentsListBiz.request(mMemberIdString, mPageNum);
                mBiz.request(mMemberIdString);
                break;
            case 54:
            case 65:
            case 96:

                mNoMoreData = false;
                mPageNum = 0;
                if (!CollectionUtil.isEmpty(mMoments)) {
                    mMoments.clear();
                }
                mGetMomentsListBiz.request(mMemberIdString, mPageNum);
                break;
        }
    }

    /**
     * 检查存储权限
     */
    private boolean checkStoragePermission() {
        boolean write = true;
        // Below API 23 permissions are granted at install, so the check is skipped and true is
        // returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            write = PermissionUtils.checkPermission(this, REQUEST_PERMSSION, 0);
        }
        return write;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 权限判断
        boolean flag = grantResults.length > 0;
        // Because flag starts as grantResults.length > 0, an empty result array leaves it false;
        // the request code is not checked, so any permission result can open the photo dialog.
        for (int grantResult : grantResults) {
            // One denied permission stops the photo dialog from opening.
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                flag = false;
                break;
            }
        }
        if (flag) {
            takePhoto();
        }
    }
}
