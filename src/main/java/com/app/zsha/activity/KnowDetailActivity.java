/*
 * Shows one posted item (author, text, images or a video, related links, comments and counts) and
 * lets the viewer like, follow, collect, report, share, comment on, reply to or delete it.
 * findView binds the views and adapters and reads the member id and item id from the Intent.
 * initialize then fetches the detail through one of two request objects, chosen by whether a user
 * is stored. Both request callbacks store the result in mDetailInfo and hand it to refreshUI. Most
 * click actions need a login, send a request and change the on-screen state at once, and a login
 * message from EventBus fetches the detail again.
 */
package com.app.zsha.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.rxjava.Event;
import com.app.library.utils.AppUtil;
import com.app.library.utils.DialogUtil;
import com.app.library.utils.event_utils.EventBusConfig;
import com.app.library.utils.event_utils.EventBusMessage;
import com.app.library.utils.event_utils.EventBusUtils;
import com.app.zsha.R;
import com.app.zsha.adapter.AboutAdapter;
import com.app.zsha.adapter.KnowDetailCommentAdapter;
import com.app.zsha.adapter.KnowDetailImageAdapter;
import com.app.zsha.bean.MomentDetailAboutBean;
import com.app.zsha.bean.MomentDetailNewBean;
import com.app.zsha.bean.MomentImagesBean;
import com.app.zsha.bean.MomentReplyBean;
import com.app.zsha.bean.UserInfo;
import com.app.zsha.biz.AddMomentReplyBiz;
import com.app.zsha.biz.DeleMomentBiz;
import com.app.zsha.biz.DeleteReplyBiz;
import com.app.zsha.biz.KnowHotBoWenDetailUnLoginBiz;
import com.app.zsha.biz.MomentCollectionBiz;
import com.app.zsha.biz.MomentDetailNewBiz;
import com.app.zsha.biz.MomentLikeBiz;
import com.app.zsha.biz.SetFansStasusBiz;
import com.app.zsha.city.activity.CityShopComplainActivity;
import com.app.zsha.city.activity.LoginActivity;
import com.app.zsha.city.bean.ComplainBean;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.shop.activity.ShareGoodsDetailActivity;
import com.app.zsha.utils.CustomDialog;
import com.app.zsha.utils.GlideUtil;
import com.app.zsha.utils.IntentConfig;
import com.app.zsha.utils.KeyboardUtil;
import com.app.zsha.utils.TimeUtil;
import com.app.zsha.utils.ToastUtil;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 知道-详情页
 *
 */
public class KnowDetailActivity extends BaseActivity implements View.OnClickListener {

    private ImageView userHeadImgView;
    private TextView userNameTv, dateTv, contentTv;
    private RecyclerView mImageRecyclerView, mAboutRecyclerView;
    private KnowDetailImageAdapter mImageAdapter;
    private RecyclerView mCommentRecyclerView;
    private KnowDetailCommentAdapter mCommentAdapter;
    private TextView localTv, zanNumberTv, mCommentNumberTv, lookNumberTv, reportTv, callZanTv, callCollTv, callGuanzhuTv, callRewardTv, callCommentMessageTv, fromAppTv, delTv;
    private ImageView guanzhuStatuIv;

    private RelativeLayout mInputLayout, mVedioRl;
    private LinearLayout aboutLayout;
    private TextView mChageTv;
    private Button sendButton;
    private EditText commitEdt;

    private AboutAdapter mAboutAdapter;
    private String memberId;// 被关注人或被点赞人
    private String mid;// 条目id
    /**
     * Nothing in this class changes it from 0, so refreshUI clears the comment adapter every time
     * before it adds the replies.
     */
    private int mPage = 0;
    private MomentDetailNewBiz mDetailNewBiz;
    /**
     * mDetailInfo is set by both detail callbacks, even to null. userData is set only by refreshUI
     * when the detail is non-null, and the share click reads from it.
     */
    private MomentDetailNewBean mDetailInfo, userData;

    private KnowHotBoWenDetailUnLoginBiz mHotBoWenDetailUnLoginBiz;

    private MomentLikeBiz momentLikeBiz;
    private SetFansStasusBiz setFansStasusBiz;
    private MomentCollectionBiz momentCollectionBiz;
    private AddMomentReplyBiz addMomentReplyBiz;
    private UserInfo myInfo;
    private DeleteReplyBiz deleReplyBiz;
    /**
     * Null means the next send is a top-level comment; otherwise the send is a reply to this
     * comment's author. It is cleared after a send succeeds or fails, when the comment button is
     * tapped, and when the delete dialog is dismissed.
     */
    private MomentReplyBean orderReplyBean;//被回复的评论

    @Override
    protected void onCreate(Bundle savedInstanceState, String action) {
        setContentView(R.layout.activity_know_detail);

    }

    @Override
    protected void findView() {
        // myInfo is null when nobody is signed in, so code that reads myInfo.member_id checks
        // isLogin first. The Intent extras are read here because the comment adapter below is
        // built with mid.
        myInfo = DaoSharedPreferences.getInstance().getUserInfo();
        memberId = getIntent().getStringExtra(IntentConfig.MEMBER_ID);
        mid = getIntent().getStringExtra(IntentConfig.ID);
        userHeadImgView = (ImageView) findViewById(R.id.userHeadImgView);
        userNameTv = (TextView) findViewById(R.id.userNameTv);
        dateTv = (TextView) findViewById(R.id.dateTv);
        contentTv = (TextView) findViewById(R.id.contentTv);
        mVedioRl = (RelativeLayout) findViewById(R.id.vedioRl);
        mChageTv = (TextView) findViewById(R.id.changeTv);

        aboutLayout = (LinearLayout) findViewById(R.id.aboutLayout);
        mAboutRecyclerView = (RecyclerView) findViewById(R.id.mAboutRecyclerView);
        // These lists get linear managers that refuse vertical scrolling, so the lists do not
        // scroll on their own.
        mAboutRecyclerView.setLayoutManager(initVRecyclerViewManage());
        mAboutAdapter = new AboutAdapter(this);
        // Tapping a related item opens its url in WebViewActivity under its title.
        mAboutAdapter.setOnItemClickListener(new EasyRVAdapter.OnItemClickListener<MomentDetailAboutBean>() {
            @Override
            public void onItemClick(View view, int position, MomentDetailAboutBean momentDetailAboutBean) {
                Intent intent2 = new Intent(KnowDetailActivity.this, WebViewActivity.class);
                intent2.putExtra(IntentConfig.TITLE, momentDetailAboutBean.title);
                intent2.putExtra(IntentConfig.URL, momentDetailAboutBean.url);
                startActivity(intent2);
            }

        });
        mAboutRecyclerView.setAdapter(mAboutAdapter);

        mImageRecyclerView = (RecyclerView) findViewById(R.id.mImageRecyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mImageRecyclerView.setLayoutManager(layoutManager);
        mImageAdapter = new KnowDetailImageAdapter(this);
        mImageAdapter.setOnItemClickListener(new EasyRVAdapter.OnItemClickListener<MomentImagesBean>() {
            @Override
            public void onItemClick(View view, int position, MomentImagesBean momentImagesBean) {
                //点击查看大图
                int size = mImageAdapter.getList().size();
                // Collects every image url in adapter order and passes the tapped position as the
                // start index, so the viewer can page through all images. For example, with 3
                // images and the second one tapped, urls has 3 entries and image_index is 1.
                String[] urls = new String[mImageAdapter.getList().size()];
                for (int i = 0; i < size; i++) {
                    urls[i] = mImageAdapter.getList().get(i).img;
                }
                Intent intent = new Intent(mContext, ImagePagerActivity.class);
                intent.putExtra("image_urls", urls);
                intent.putExtra("image_index", position);
                mContext.startActivity(intent);
            }

        });
        mImageRecyclerView.setAdapter(mImageAdapter);

        mCommentRecyclerView = (RecyclerView) findViewById(R.id.mCommentRecyclerView);
        mCommentRecyclerView.setLayoutManager(initVRecyclerViewManage());
        mCommentAdapter = new KnowDetailCommentAdapter(this, mid);
        // Like taps on a comment row go to onZanClick, which sends a comment-level like request.
        mCommentAdapter.OnZanClickListener(onZanClick);
        mCommentAdapter.setOnItemClickListener(new EasyRVAdapter.OnItemClickListener<MomentReplyBean>() {
            @Override
            public void onItemClick(View view, int position, MomentReplyBean momentReplyBean) {
                // This check must come before myInfo.member_id is read, because myInfo is null
                // when signed out. Tapping your own comment offers to delete it; tapping anyone
                // else's makes it the reply target.
                if (!isLogin()) {
                    toLogin();
                    return;
                }
                if (momentReplyBean.memberId.equals(myInfo.member_id)) {
                    showDeleteCommentTip(momentReplyBean);
                } else {
                    orderReplyBean = momentReplyBean;
                    // The hint changes only when the target has both a nickname and a member id;
                    // otherwise the previous hint stays.
                    if (!TextUtils.isEmpty(orderReplyBean.nickname) && !TextUtils.isEmpty(orderReplyBean.memberId)) {
                        commitEdt.setHint("回复" + orderReplyBean.nickname);
                    }
                    mInputLayout.setVisibility(View.VISIBLE);
                    AppUtil.showingSoftInput(KnowDetailActivity.this, commitEdt);
                }
            }

        });
        mCommentRecyclerView.setAdapter(mCommentAdapter);

        localTv = (TextView) findViewById(R.id.localTv);
        zanNumberTv = (TextView) findViewById(R.id.zanNumberTv);
        mCommentNumberTv = (TextView) findViewById(R.id.mCommentNumberTv);
        lookNumberTv = (TextView) findViewById(R.id.lookNumberTv);

        reportTv = (TextView) findViewById(R.id.reportTv);
        callZanTv = (TextView) findViewById(R.id.callLikeTv);
        callGuanzhuTv = (TextView) findViewById(R.id.callGuanzhuTv);
        guanzhuStatuIv = (ImageView) findViewById(R.id.guanzhuStatuIv);
        callCollTv = (TextView) findViewById(R.id.callCollTv);
        callRewardTv = (TextView) findViewById(R.id.callRewardTv);
        delTv = (TextView) findViewById(R.id.delTv);
        callCommentMessageTv = (TextView) findViewById(R.id.callCommentMessageTv);

        mInputLayout = (RelativeLayout) findViewById(R.id.mInputLayout);
        sendButton = (Button) findViewById(R.id.sendButton);
        commitEdt = (EditText) findViewById(R.id.commitEdt);
        fromAppTv = (TextView) findViewById(R.id.myAppCompTv);


        // Registers this activity as the click handler for these views, and every one of them
        // passes through the login gate in onClick.
        setViewsOnClick(KnowDetailActivity.this, userHeadImgView, reportTv, callZanTv, callGuanzhuTv, guanzhuStatuIv, callCollTv, callRewardTv, callCommentMessageTv, mInputLayout, sendButton, delTv, mChageTv);

    }

    @Override
    protected void initialize() {
        // Hides the right toolbar button, then loads the detail with the signed-in or the
        // anonymous request.
        findViewById(R.id.toolbar_tv_right_one).setVisibility(View.GONE);
        if (isLogin()) {
            getDetailBean();
        } else {
            getDetailBeanUnLogin();
        }
    }

    private boolean isLogin() {
        // Reads the stored user again on each call instead of using myInfo, so a login made after
        // the page opened counts. It returns true only when the stored user exists and has a
        // non-empty member_id.
        if (DaoSharedPreferences.getInstance().getUserInfo() != null && !TextUtils.isEmpty(DaoSharedPreferences.getInstance().getUserInfo().member_id)) {
            return true;
        } else {
            return false;
        }
    }

    private LinearLayoutManager initVRecyclerViewManage() {
        // Builds the shared non-scrolling vertical manager for the related and comment lists.
        return new LinearLayoutManager(KnowDetailActivity.this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
    }

    private void refreshUI(final MomentDetailNewBean userInfo) {
        // A null detail sends a status-2 collection request and stops. When that request succeeds,
        // collectionCallBack finds mDetailInfo null, shows the deleted-item toast and closes the
        // page.
        if (userInfo == null) {
            setCollectionStatus(2);
            return;
        }
        userData = userInfo;
        // When the viewer is the author, delete is shown and report, follow and reward are hidden;
        // otherwise the reverse. callGuanzhuTv is hidden in both cases. Nothing here changes when
        // memberId is empty.
        if (!TextUtils.isEmpty(userInfo.memberId)) {
            if (isLogin() && DaoSharedPreferences.getInstance().getUserInfo() != null
                    && userInfo.memberId.equals(DaoSharedPreferences.getInstance().getUserInfo().member_id)) {
                reportTv.setVisibility(View.GONE);
                callGuanzhuTv.setVisibility(View.GONE);
                guanzhuStatuIv.setVisibility(View.GONE);
                callRewardTv.setVisibility(View.GONE);
                delTv.setVisibility(View.VISIBLE);
            } else {
                reportTv.setVisibility(View.VISIBLE);
                callGuanzhuTv.setVisibility(View.GONE);
                guanzhuStatuIv.setVisibility(View.VISIBLE);
                callRewardTv.setVisibility(View.VISIBLE);
                delTv.setVisibility(View.GONE);
            }
        }
        // The reply can arrive after the page closes, so image loading and text setting stop here
        // for a destroyed or finishing activity.
        if (isDestroyed() || isFinishing()) {
            return;
        }
        GlideUtil.getImageViewRound(this, userHeadImgView, userInfo.avatar, 3);
        userNameTv.setText(userInfo.nickname);
        fromAppTv.setText(userInfo.fromAppName);
        dateTv.setText(TimeUtil.getDateChinaAndNum2Min(userInfo.addTime));
        contentTv.setText(userInfo.content);
        // Replaces the image list with this detail's images instead of appending to it.
        mImageAdapter.clear();
        mImageAdapter.addAll(userInfo.images);
        // A content type of 3 switches to the video cover and hides the image list. Other types
        // leave both views as the layout set them.
        if (!TextUtils.isEmpty(userInfo.contentType) && Integer.parseInt(userInfo.contentType) == 3) {
            //视频指引
            mVedioRl.setVisibility(View.VISIBLE);
            mImageRecyclerView.setVisibility(View.GONE);
            ImageView mVdioIv = findViewById(R.id.vdioIv);
            //视频封面
            GlideUtil.getImageViewRound(this, mVdioIv, userInfo.moviePic, 3);
            //播放点击事件
            mVdioIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //播放视频
                    Intent intent = new Intent(KnowDetailActivity.this, RongVedioPlayActivity.class);
                    intent.putExtra("path", userInfo.movie);
                    intent.putExtra("extra:thumbnail", userInfo.moviePic);
                    startActivity(intent);
                }
            });
        }
        // The related-links block is shown only when the list has at least one entry, and its
        // adapter is refilled each time.
        if (userInfo.about.size() > 0) {
            aboutLayout.setVisibility(View.VISIBLE);
            mAboutAdapter.clear();
            mAboutAdapter.addAll(userInfo.about);
        } else {
            aboutLayout.setVisibility(View.GONE);
        }
        if (mPage == 0) {
            mCommentAdapter.clear();
        }
        mCommentAdapter.addAll(userInfo.reply);
        if (!TextUtils.isEmpty(userInfo.location)) {
            localTv.setVisibility(View.VISIBLE);
            localTv.setText(userInfo.location);
        } else {
            localTv.setVisibility(View.GONE);
        }

        zanNumberTv.setText("点赞 " + userInfo.likeCount);
        mCommentNumberTv.setText("留言 " + userInfo.replyCount);
        lookNumberTv.setText("浏览 " + userInfo.views);

        // Only a value of 1 counts as liked; any other value shows the button unselected.
        if (userInfo.liked == 1) {
            //点赞
            callZanTv.setSelected(true);
        } else {
            //取消点赞
            callZanTv.setSelected(false);
        }

        // isFans tells whether the author follows the viewer, and isFollow whether the viewer
        // follows the author. Both 1 gives the mutual icon, and isFollow alone gives the followed
        // icon. isFans=1 with isFollow=0 falls to the last branch: unselected, with the follow
        // icon.
        if (userInfo.isFans == 1 && userInfo.isFollow == 1) {
            callGuanzhuTv.setSelected(true);
            guanzhuStatuIv.setImageResource(R.drawable.ic_cmnc_both_attention);
        } else if (userInfo.isFollow == 1) {
            callGuanzhuTv.setSelected(true);
            guanzhuStatuIv.setImageResource(R.drawable.ic_cmnc_attented);
        } else {
            callGuanzhuTv.setSelected(false);
            guanzhuStatuIv.setImageResource(R.drawable.ic_cmnc_attent_he);
        }

        if (userInfo.isCollection == 1) {
            //收藏
            callCollTv.setSelected(true);
        } else {
            //取消收藏
            callCollTv.setSelected(false);
        }

    }

    @Override
    public void onClick(View v) {
        // Every click on this page goes through the login gate, including closing the input layer,
        // and signed-out users are sent to login instead.
        if (!isLogin()) {
            toLogin();
            return;
        }
        int id = v.getId();
        // These four actions read mDetailInfo directly, so they do nothing until a detail has
        // loaded.
        if (mDetailInfo == null && (id == R.id.userHeadImgView || id == R.id.callLikeTv || id == R.id.callGuanzhuTv || id == R.id.guanzhuStatuIv)) {
            return;
        }
        if (id == R.id.userHeadImgView) {
            Intent inteMain = new Intent(KnowDetailActivity.this, PersonalMainPageAcivity.class);
            inteMain.putExtra(IntentConfig.MEMBER_ID, mDetailInfo.memberId);
            startActivity(inteMain);
        } else if (id == R.id.reportTv) {
            // Opens the complaint screen for this item, with mid as its id and a type code of "6".
            ComplainBean complainBean = new ComplainBean();
            complainBean.id = mid;
            complainBean.s_type = "6";
            Bundle mBundle = new Bundle();
            mBundle.putParcelable("extra:complain_data", complainBean);
            startIntent(CityShopComplainActivity.class, mBundle);
        } else if (id == R.id.callLikeTv) {//点赞
            // 1 means like and 2 means unlike, chosen from the current selected state. The button
            // and the count change at once instead of waiting for the server.
            int callLikeInt = 1;
            // Worked example: the button is selected and shows 10 likes, so status 2 is sent, the
            // button turns unselected and the count shows 9.
            if (callZanTv.isSelected()) callLikeInt = 2;
            setLikeStatus(callLikeInt, mid, "", false);
            callZanTv.setSelected(!callZanTv.isSelected());
            mDetailInfo.likeCount += callLikeInt == 1 ? 1 : -1;
            zanNumberTv.setText("点赞 " + mDetailInfo.likeCount);
        } else if (id == R.id.callGuanzhuTv) {                        //点击关注
            // Sends 1 to follow or 2 to unfollow, based on the button's selected state, to the
            // member id from the Intent. It then flips isFollow locally and redraws with the same
            // rules as refreshUI. For example, isFans=1 and isFollow=0 sends 1 and ends on the
            // mutual icon.
            int callGuanzhuInt = 1;
            if (callGuanzhuTv.isSelected()) callGuanzhuInt = 2;
            setFansStatus(callGuanzhuInt);
            if (mDetailInfo.isFollow == 1) {
                mDetailInfo.isFollow = 0;
            } else {
                mDetailInfo.isFollow = 1;
            }
//   两个人互相关注isFans 别人是否关注我 0 未关注 1 已关注 isFollow 我是否关注别人关注  0 未关注 1 已关注
            if (mDetailInfo.isFans == 1 && mDetailInfo.isFollow == 1) {
                callGuanzhuTv.setSelected(true);
                guanzhuStatuIv.setImageResource(R.drawable.ic_cmnc_both_attention);
            } else if (mDetailInfo.isFollow == 1) {
                callGuanzhuTv.setSelected(true);
                guanzhuStatuIv.setImageResource(R.drawable.ic_cmnc_attented);
            } else {
                callGuanzhuTv.setSelected(false);
                guanzhuStatuIv.setImageResource(R.drawable.ic_cmnc_attent_he);
            }
        } else if (id == R.id.guanzhuStatuIv) {                    //点击关注
            // The same toggle as above, started from the status icon. It still reads
            // callGuanzhuTv's selected state, which both branches keep in step even while that
            // view is hidden.
            int callGuanzhuInt = 1;
            if (callGuanzhuTv.isSelected()) callGuanzhuInt = 2;
            setFansStatus(callGuanzhuInt);
            if (mDetailInfo.isFollow == 1) {
                mDetailInfo.isFollow = 0;
            } else {
                mDetailInfo.isFollow = 1;
            }
//   两个人互相关注isFans 别人是否关注我 0 未关注 1 已关注 isFollow 我是否关注别人关注  0 未关注 1 已关注
            if (mDetailInfo.isFans == 1 && mDetailInfo.isFollow == 1) {
                callGuanzhuTv.setSelected(true);
                guanzhuStatuIv.setImageResource(R.drawable.ic_cmnc_both_attention);
            } else if (mDetailInfo.isFollow == 1) {
                callGuanzhuTv.setSelected(true);
                guanzhuStatuIv.setImageResource(R.drawable.ic_cmnc_attented);
            } else {
                callGuanzhuTv.setSelected(false);
                guanzhuStatuIv.setImageResource(R.drawable.ic_cmnc_attent_he);
            }
        } else if (id == R.id.callCollTv) {//点击收藏
            // The collect button flips at once, and the success callback only broadcasts
            // UP_COLLECTION.
            int callCollInt = 1;
            if (callCollTv.isSelected()) callCollInt = 2;
            setCollectionStatus(callCollInt);
            callCollTv.setSelected(!callCollTv.isSelected());
        } else if (id == R.id.callRewardTv) {
            ToastUtil.show(this, "打赏功能暂未开放");
        } else if (id == R.id.callCommentMessageTv) {
            // Clearing the target makes the next send a top-level comment. The layer opens only
            // when it is not already showing, so a second tap does not reopen the keyboard.
            orderReplyBean = null;
            commitEdt.setHint("评论");
            if (mInputLayout.getVisibility() != View.VISIBLE) {
                mInputLayout.setVisibility(View.VISIBLE);
                commitEdt.requestFocus();
                KeyboardUtil.openKeybord(commitEdt, this);
            }
        } else if (id == R.id.mInputLayout) {
            // Tapping the input layer itself closes the layer and the keyboard without sending
            // anything.
            mInputLayout.setVisibility(View.INVISIBLE);
            KeyboardUtil.closeKeybord(commitEdt, this);
        } else if (id == R.id.sendButton) {
            // The text is kept in commentStr because sendCommit clears the field before the server
            // replies, and onAddSuccess builds the local comment from it.
            commentStr = commitEdt.getText().toString();
            sendCommit(commentStr);
        } else if (id == R.id.delTv) {
            // After the user confirms, the whole item is deleted by its mid. On success
            // DELETE_SINGLE is emitted with mid, and the page closes.
            new CustomDialog.Builder(mContext)
                    .setMessage("确定要删除该条吗？")
                    .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            DeleMomentBiz mDeleteMomentBiz = new DeleMomentBiz(new DeleMomentBiz.OnDeleListener() {
                                @Override
                                public void onSetSuccess(String result) {
                                    Event.DELETE_SINGLE.onNext(mid);
                                    com.app.library.utils.ToastUtil.show(KnowDetailActivity.this.mContext, "删除成功");
                                    KnowDetailActivity.this.finish();
                                }

                                @Override
                                public void onSetFail(String msg, int code) {
                                    com.app.library.utils.ToastUtil.show(KnowDetailActivity.this.mContext, msg);
                                }
                            });
                            mDeleteMomentBiz.request(mDetailInfo.mid);
                            dialog.dismiss();
                        }
                    }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).create().show();
        } else if (id == R.id.changeTv) {
            //启动分享界面
            Intent intent = new Intent(KnowDetailActivity.this, ShareGoodsDetailActivity.class);
            intent.putExtra("extra:is_share_app", true);
            intent.putExtra("share_id", userData.mid);
            intent.putExtra("share_url_", "#/pages/shareDetail/shareDetail");
            intent.putExtra("extra:share_url", "");
            intent.putExtra("extra:share_image_url", userData.avatar);
            intent.putExtra("extra:share_title", userData.content);
            intent.putExtra("extra:share_content", userData.content);
            KnowDetailActivity.this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            KnowDetailActivity.this.startActivity(intent);
        }
    }

    //请求数据
    private void getDetailBean() {
        // The request object is created once with mDetailCallBack and reused, so a reload after
        // deleting a comment goes through the same callback.
        if (mDetailNewBiz == null) mDetailNewBiz = new MomentDetailNewBiz(mDetailCallBack);
        mDetailNewBiz.request(memberId, mid);
    }

    private void getDetailBeanUnLogin() {
        // The anonymous request needs only the item id; it does not send the member id.
        if (mHotBoWenDetailUnLoginBiz == null)
            mHotBoWenDetailUnLoginBiz = new KnowHotBoWenDetailUnLoginBiz(getDetailCallBack);
        mHotBoWenDetailUnLoginBiz.request(mid);
    }

    MomentDetailNewBiz.OnCallBackListener mDetailCallBack = new MomentDetailNewBiz.OnCallBackListener() {

        @Override
        public void onGetSuccess(MomentDetailNewBean momentDetailNewBean) {
            // The detail is stored before the UI refresh, so refreshUI's null case is already
            // visible to the collection callback.
            mDetailInfo = momentDetailNewBean;
            refreshUI(mDetailInfo);
        }

        @Override
        public void onGetFail(String msg, int errorCode) {
            ToastUtil.show(KnowDetailActivity.this, msg);
        }
    };

    KnowDetailCommentAdapter.OnZanClick onZanClick = new KnowDetailCommentAdapter.OnZanClick() {
        @Override
        public void OnZan(MomentReplyBean momentReplyBean, int position) {
            MomentReplyBean item = momentReplyBean;
            // Sends the adapter's second argument as the like status, with the comment's mid and
            // id and isReply set to true.
            setLikeStatus(position, item.mid, item.id, true);
        }
    };

    private void setLikeStatus(int status, String mid, String replyId, boolean isReply) {
        // One request object serves both post likes and comment likes, so both kinds of reply end
        // up in likeCallBack.
        if (momentLikeBiz == null) momentLikeBiz = new MomentLikeBiz(likeCallBack);
        momentLikeBiz.request(status, mid, replyId, isReply);
    }

    MomentLikeBiz.OnCallBackListener likeCallBack = new MomentLikeBiz.OnCallBackListener() {
        @Override
        public void onGetSuccess(int praiseType) {
            // Only shows a toast, because the click handler has already changed the button and the
            // count. 1 is a like; any other value is treated as an unlike.
            if (praiseType == 1) {
                //点赞
                ToastUtil.show(KnowDetailActivity.this, "点赞成功");
            } else {
                //取消点赞
                ToastUtil.show(KnowDetailActivity.this, "取消点赞成功");
            }
        }


        @Override
        public void onGetFail(String msg, int errorCode) {
            ToastUtil.show(KnowDetailActivity.this, msg);
        }
    };

    private void setCollectionStatus(int status) {
        if (momentCollectionBiz == null)
            momentCollectionBiz = new MomentCollectionBiz(collectionCallBack);
        momentCollectionBiz.request(status, mid);
    }

    MomentCollectionBiz.OnCallBackListener collectionCallBack = new MomentCollectionBiz.OnCallBackListener() {
        @Override
        public void onGetSuccess(int collStatus) {
            // The collection change is broadcast before the null check, so other screens hear of
            // it even when this page then closes.
            EventBusUtils.post(new EventBusMessage(EventBusConfig.UP_COLLECTION));
            // A null detail means this reply is for the status-2 request that refreshUI sends for
            // a missing item.
            if (null == mDetailInfo) {
                ToastUtil.show(KnowDetailActivity.this, "该条数据已被删除");
                finish();
                return;
            }
        }

        @Override
        public void onGetFail(String msg, int errorCode) {
            ToastUtil.show(KnowDetailActivity.this, msg);
        }
    };

    private void setFansStatus(int status) {
        if (setFansStasusBiz == null) setFansStasusBiz = new SetFansStasusBiz(fansStasusCallBack);
        // Follows or unfollows the member id from the Intent, not the author id in the loaded
        // detail.
        setFansStasusBiz.request(status, memberId);
    }

    SetFansStasusBiz.OnCallBackListener fansStasusCallBack = new SetFansStasusBiz.OnCallBackListener() {
        @Override
        public void onAcceptSuccess() {

        }

        @Override
        public void onAcceptFail(String msg, int errorCode) {
            ToastUtil.show(KnowDetailActivity.this, msg);
        }
    };

    String commentStr;

    private void sendCommit(String content) {
        // Empty text is refused with a toast, and no request is made.
        if (TextUtils.isEmpty(content)) {
            ToastUtil.show(KnowDetailActivity.this, "请输入评论内容");
            return;
        }
        if (addMomentReplyBiz == null)
            addMomentReplyBiz = new AddMomentReplyBiz(onAddMomentCallBack);
        // A top-level comment sends an empty third argument; a reply sends the target comment
        // author's member id.
        if (orderReplyBean == null) {
            addMomentReplyBiz.request(mid, content, "");
        } else {
            addMomentReplyBiz.request(mid, content, orderReplyBean.memberId);
        }
        // The field and the input layer are cleared before the result arrives, so the outcome is
        // shown only by the callback.
        commitEdt.setText("");
        mInputLayout.setVisibility(View.INVISIBLE);
        AppUtil.hideSoftInput(this);
    }

    AddMomentReplyBiz.OnAddMomentCallBackListener onAddMomentCallBack = new AddMomentReplyBiz.OnAddMomentCallBackListener() {
        @Override
        public void onAddSuccess(String replyId) {
            // The local clock in milliseconds stands in as the time of the added comment, which is
            // appended at the end without a reload, and the comment count moves up by one with it.
            String time = System.currentTimeMillis() + "";
            MomentReplyBean momentReplyBean;
            // The two constructors take their arguments in different orders, and the reply form
            // also carries the target's member id and nickname.
            if (null == orderReplyBean) {
                momentReplyBean = new MomentReplyBean(replyId, mid, commentStr, myInfo.member_id, time, myInfo.nickname, myInfo.avatar);
            } else {
                momentReplyBean = new MomentReplyBean(replyId, mid, commentStr, myInfo.member_id, myInfo.nickname, myInfo.avatar, time, orderReplyBean.memberId, orderReplyBean.nickname);
            }

            mCommentAdapter.add(momentReplyBean);
            // Counts from the loaded detail, so a signed-in view with a loaded detail is assumed
            // here.
            mDetailInfo.replyCount++;
            mCommentNumberTv.setText("留言 " + mDetailInfo.replyCount);
            KnowDetailActivity.this.orderReplyBean = null;
        }

        @Override
        public void onAddFail(String msg, int errorCode) {
            // On failure the reply target is cleared and the server's message says why. The typed
            // text is already gone.
            ToastUtil.show(KnowDetailActivity.this, msg);
            KnowDetailActivity.this.orderReplyBean = null;

        }
    };

    private void showDeleteCommentTip(final MomentReplyBean item) {

        // Quotes the comment text in the prompt. Confirming deletes the comment by its id, and the
        // result arrives in onDeleteCallBack.
        Dialog dialog = DialogUtil.createDialog(this, "是否删除'" + item.msg + "'这条评论？", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                deleteCommit(item.id);
            }
        });
        // However the dialog closes, the keyboard is hidden and the reply target is cleared, so a
        // reply cannot carry over to a later send.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                AppUtil.hideSoftInput(KnowDetailActivity.this);
                KnowDetailActivity.this.orderReplyBean = null;
            }

        });
        dialog.show();

    }

    private void deleteCommit(String replyId) {
        if (deleReplyBiz == null) deleReplyBiz = new DeleteReplyBiz(onDeleteCallBack);
        deleReplyBiz.request(replyId);
    }

    DeleteReplyBiz.OnDeleteCallBackListener onDeleteCallBack = new DeleteReplyBiz.OnDeleteCallBackListener() {
        @Override
        public void onSetSuccess(String msg) {
            // Instead of removing the row locally, the whole detail is fetched again; because
            // mPage is 0, the comment list is cleared and rebuilt.
            getDetailBean();
        }

        @Override
        public void onSetFail(String msg, int errorCode) {
            ToastUtil.show(KnowDetailActivity.this, msg);
        }

    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens here and unregistration in onDestroy, so upDate gets messages only
        // while this page exists.
        EventBusUtils.register(this);// 注册EventBus
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtils.unRegister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upDate(EventBusMessage message) {
        // Only LOGIN_SUCCESS is handled. myInfo is read again because findView read it only once,
        // and may have read it while signed out.
        if (message.type.equals(EventBusConfig.LOGIN_SUCCESS)) {
            //登录成功后刷新当前用户并重新请求详情
            myInfo = DaoSharedPreferences.getInstance().getUserInfo();
            getDetailBean();
        }
    }

    private void toLogin() {
        // Opens the login screen with a fixed source marker in its extras.
        Intent loginIntent = new Intent(this, LoginActivity.class);
        loginIntent.putExtra("extra:comefrom", 35);
        startActivity(loginIntent);
    }

    KnowHotBoWenDetailUnLoginBiz.OnCallBackListener getDetailCallBack = new KnowHotBoWenDetailUnLoginBiz.OnCallBackListener() {
        @Override
        public void onGetSuccess(MomentDetailNewBean momentDetailNewBean) {
            // The anonymous detail is handled the same way as the signed-in one.
            mDetailInfo = momentDetailNewBean;
            refreshUI(mDetailInfo);
        }


        @Override
        public void onGetFail(String msg, int errorCode) {
            ToastUtil.show(KnowDetailActivity.this, msg);
        }
    };

}
