/*
 * Runs one IM conversation screen for a private chat, group, customer service or system
 * conversation. The conversation type and target id come from the intent's data URI. The screen
 * then connects or reconnects to the IM service when needed and only afterwards attaches the
 * conversation fragment into rong_content. For private chats it also fetches the relationship
 * state and drives a single banner (look_auth_layout) whose hint and two buttons change with five
 * flags; clicks act on those same flags in a fixed priority. Typing status updates the title
 * through mHandler, and real-time location callbacks drive the sharing bar. Global listeners set
 * up in getIntentDate are cleared again in onDestroy.
 */
package com.app.zsha.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.rxjava.Event;
import com.app.zsha.R;
import com.app.zsha.app.App;
import com.app.zsha.bean.CommunicationUser;
import com.app.zsha.bean.GroupInfo;
import com.app.zsha.bean.LookAuthBean;
import com.app.zsha.bean.RongCloundUser;
import com.app.zsha.bean.RongEvent;
import com.app.zsha.biz.AcceptAuthLookBiz;
import com.app.zsha.biz.AcceptFriendBiz;
import com.app.zsha.biz.ApplyAuthLookBiz;
import com.app.zsha.biz.GetGroupMembersListBiz;
import com.app.zsha.biz.GetIsFriendBiz;
import com.app.zsha.biz.GetRondCloundGroupInfoBiz;
import com.app.zsha.biz.GetRondCloundUserInfoBiz;
import com.app.zsha.biz.GetRongTokenBiz;
import com.app.zsha.biz.NoAuthRemarkBiz;
import com.app.zsha.biz.NoFollowRemarkBiz;
import com.app.zsha.biz.NoFriendRemarkBiz;
import com.app.zsha.biz.RejectFriendBiz;
import com.app.zsha.biz.SetFansStasusBiz;
import com.app.zsha.city.activity.LoginActivity;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.db.SPUtils;
import com.app.zsha.fragment.NewConversaitonFragment;
import com.app.zsha.utils.ChartUtils;
import com.app.zsha.utils.LogHupa;
import com.app.zsha.utils.ToastUtil;
import com.app.zsha.utils.cropPhoto.CommonCropPhotoUtil;
import com.app.zsha.widget.LoadingDialog;
import com.app.zsha.widget.RongCloudEvent;
import com.app.zsha.widget.RongImageMessage;
import com.app.zsha.widget.RongNameCardMessage;
import com.app.zsha.widget.release_moment.LocalImageHelper;
import com.blankj.utilcode.util.LogUtils;

import io.rong.callkit.RongCallKit;
import io.rong.eventbus.EventBus;
import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.ConversationKey;
import io.rong.imkit.widget.AlterDialogFragment;
import io.rong.imlib.MessageTag;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.TypingMessage.TypingStatus;
import io.rong.imlib.location.RealTimeLocationConstant;
import io.rong.imlib.location.RealTimeLocationType;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ContactNotificationMessage;
import io.rong.message.ImageMessage;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/***
 * 会话页面
 */
public class ConversationActivity extends BaseFragmentActivity implements View.OnClickListener,
        RongIM.UserInfoProvider, RongIM.GroupInfoProvider, RongIMClient.OnReceiveMessageListener, RongIMClient.RealTimeLocationListener {

    /**
     * what-codes for mHandler. Each one sets the title to the target's name or to a typing notice.
     */
    public static final int SET_TARGET_ID_TITLE = 0;
    public static final int SET_TEXT_TYPING_TITLE = 1;
    public static final int SET_VOICE_TYPING_TITLE = 2;
    /**
     * Titles shown instead of the target's name while the other side is typing text or recording
     * voice.
     */
    private final String TextTypingTitle = "对方正在输入...";
    private final String VoiceTypingTitle = "对方正在讲话...";

    private static final int GET_GROUP_MEMBER = 100;
    private static final int GET_USER_INFO = 111;
    /**
     * Set only when the intent says it came from a push notification; back navigation then opens
     * MainActivity2 instead of just closing.
     */
    private boolean isFromPush = false;

    /**
     * Created in enterFragment once the connection step is done, and null until then; onKeyDown
     * checks for that null.
     */
    private NewConversaitonFragment fragment;

    private GetRongTokenBiz mGetTokenBiz;
    private TextView mTitleTv;
    /**
     * Parsed from the intent URI in getIntentDate. The fragment URI, real-time location calls and
     * relationship queries all depend on it and on mTargetId.
     */
    private Conversation.ConversationType mConversationType;
    private String mTargetId;
    private String mGroupName;
    /**
     * Starts as an empty string so the group-head extra sent to group settings is never null; it
     * is refreshed by the group-name event.
     */
    private String mGroupImg = "";
    private LoadingDialog mDialog;
    private RelativeLayout mRealTimeBar;
    /**
     * Last known location-sharing state, written by onStatusChange and setRealTime. The bar's
     * click handler fetches it lazily if it is still null.
     */
    private RealTimeLocationConstant.RealTimeLocationStatus currentLocationStatus;
    /**
     * Holds the single participant id when an incoming share has exactly one participant.
     */
    private String locationid;
    /**
     * Built in getIntentDate; the typing listener posts its what-codes here so that title changes
     * run on the handler's thread.
     */
    private Handler mHandler;
    private String TAG = ConversationActivity.class.getSimpleName();
    private GetIsFriendBiz mGetIsFriendBiz;
    /**
     * Relationship flag as a numeric string. "0" shows the add-friend prompt, and "1" makes a
     * real-name title read "nickname(name)".
     */
    private String isFriend;
    private ImageView person_iv;
    private TextView tv_announce_msg; //会话界面顶部的通告提醒语
    private TextView mHintTv;
    private TextView mAgreeTv;
    private TextView mRefuseTv;
    /**
     * Last full relationship snapshot from the server; its friend_apply id is passed to the
     * accept-look and no-reminder requests.
     */
    private LookAuthBean mLookAuthBean;
    private AcceptAuthLookBiz mAcceptAuthLookBiz;
    private NoAuthRemarkBiz mNoAuthRemarkBiz;
    /**
     * Filled by the getUserInfo callback and passed to the personal settings screen; both stay
     * null until that callback runs.
     */
    private String mMemberName;
    private String mMemberImg;
    /**
     * Id of the pending friend application, passed as-is to the accept and reject requests.
     */
    private String is_friend_apply;
    /**
     * Each flag selects one banner prompt: deal with an incoming friend request, an incoming
     * real-name request, a follow-back offer, an add-friend offer or an offer to apply for
     * real-name viewing.
     */
    private boolean showDealFriend = false;
    private boolean showDealLook = false;
    private boolean showAttention = false;
    private boolean showAppleFriend = false;
    private boolean showApplyLook = false;
    /**
     * Once true, getUserInfo builds the title from the real name; it is set after real-name access
     * is granted or requested.
     */
    private boolean isshowrealname = false; //是否显示对方实名



    /**
     * Only inflates the layout; view lookups happen in findView.
     */
    @Override
    public void onCreate(Bundle bundle, String path) {
        setContentView(R.layout.conversation);
    }

    @Override
    public void findView() {
        mTitleTv = (TextView) findViewById(R.id.myinfo_base_name);
        mHintTv = (TextView) findViewById(R.id.hint_tv);
        mAgreeTv = (TextView) findViewById(R.id.agreeTv);
        mRefuseTv = (TextView) findViewById(R.id.refustTv);
        person_iv = (ImageView) findViewById(R.id.person_iv);
        // isPushMessage and reconnect show and dismiss this dialog, so it is created together with
        // the views.
        mDialog = new LoadingDialog(this);
        // A refused IM token is replaced by a new one from the backend, stored and connected with.
        mGetTokenBiz = new GetRongTokenBiz(new GetRongTokenBiz.OnGetRongTokenListener() {
            @Override
            public void onGetSuccess(String token) {
                // Stored before reconnecting so that a later enterActivity reads the new token
                // instead of the refused one.
                DaoSharedPreferences.getInstance().setRongCloudToken(token);
                reconnect(token);
            }

            @Override
            public void onAcceptFail(String msg, int code) {
                // Even without a token the conversation fragment is opened, so the screen never
                // stays on the loading dialog.
                mDialog.dismiss();
                enterFragment(mConversationType, mTargetId);
            }
        });
        tv_announce_msg = (TextView) findViewById(R.id.tv_announce_msg);
        tv_announce_msg.setOnClickListener(this);
        mAgreeTv.setOnClickListener(this);
        mRefuseTv.setOnClickListener(this);

    }

    @Override
    public void initialize() {
        Intent intent = getIntent();
        // Without a data URI nothing is set up and the title keeps its layout text. getIntentDate
        // must run first because isPushMessage relies on the type and target id it parses.
        if (intent != null && intent.getData() != null) {
            getIntentDate(intent);
            isPushMessage(intent);
            // Used by the agree button when an incoming real-name request is shown; on success the
            // title is re-fetched with the real name.
            mAcceptAuthLookBiz = new AcceptAuthLookBiz(new AcceptAuthLookBiz.OnAcceptListener() {
                @Override
                public void onAcceptSuccess() {
                    ToastUtil.show(ConversationActivity.this, "操作成功");
                    findViewById(R.id.look_auth_layout).setVisibility(View.GONE);
                    isshowrealname = true;//主动调用getUserInfo(mTargetId) 更新用户名
                    getUserInfo(mTargetId);
                }

                @Override
                public void onAcceptFail(String error, int errorCode) {
                    ToastUtil.show(ConversationActivity.this, error);
                }
            });

            // Private chats take the title from the URI and then set up the relationship banner;
            // customer service gets a fixed title.
            if (Conversation.ConversationType.PRIVATE == mConversationType) {

                mTitleTv.setText(intent.getData().getQueryParameter("title")); //获得当前会话标题的intent
                setTopLayout(intent);
            } else if (Conversation.ConversationType.CUSTOMER_SERVICE == mConversationType) {
                mTitleTv.setText("客服");
            } else {
                mTitleTv.setText(intent.getData().getQueryParameter("title")); //获得当前会话标题的intent
            }

            // When another screen renames the group, the title changes at once. The group info is
            // then re-fetched so the IM cache gets the server's name and image, and mGroupImg is
            // updated for the settings screen.
            addSubscription(Event.REFRESH_GROUP_NAME
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<String>() {
                        @Override
                        public void call(final String s) {

                            mTitleTv.setText(s);
                            new GetRondCloundGroupInfoBiz(new GetRondCloundGroupInfoBiz.OnGetListener() {
                                @Override
                                public void onGetOk(GroupInfo info) {
                                    if (info != null) {
                                        mGroupName = s;
                                        mGroupImg = info.getImage_path();
                                        Group group = new Group(info.getGroup_id(), info.getGroup_name(), Uri.parse(info.getImage_path()));
                                        RongIM.getInstance().refreshGroupInfoCache(group);
                                        RongIM.getInstance().setMessageAttachedUserInfo(true);
                                    }
                                }

                                @Override
                                public void onGetFail(String error, int errorCode) {

                                }
                            }).request(mTargetId);

                        }
                    }));

        }
    }

    /***
     * 获得当前朋友关系
     */

    private void getIsFriend() {
        // Created lazily and reused, so every query reports to the same isFriendCallBack.
        if (mGetIsFriendBiz == null) {
            mGetIsFriendBiz = new GetIsFriendBiz(isFriendCallBack);
        }
        mGetIsFriendBiz.request(mTargetId, true);
    }

    /**
     * This callback has two outcomes. The short form only carries is_friend and just toggles the
     * add-friend prompt. The full LookAuthBean form re-computes every banner flag.
     */
    GetIsFriendBiz.OnIsListener isFriendCallBack = new GetIsFriendBiz.OnIsListener() {
        @Override
        public void onAddSuccess(String is_friend, String friend_offrmind) {
            isFriend = is_friend;
            isNeedShowAddFriend(isFriend);
        }

        @Override
        public void onAddSuccess(LookAuthBean lookAuthBean) {

            // A null snapshot leaves all flags and the banner untouched.
            if (null == lookAuthBean) return;
            // When the add-friend prompt was already active, this response serves as a fresh check
            // after the user tapped add. If the two are still not friends, it opens the say-hello
            // screen and stops. Otherwise it reports that the request was accepted and hides the
            // banner.
            if (showAppleFriend) {
                if (Integer.parseInt(lookAuthBean.is_friend) == 0 && Integer.parseInt(lookAuthBean.friend_offrmind) == 0) {
                    if (showAppleFriend == (Integer.parseInt(lookAuthBean.is_friend) == 0 && Integer.parseInt(lookAuthBean.friend_offrmind) == 0)) {
                        Intent intent = new Intent(ConversationActivity.this, RongAddFriendSayHelloActivity.class);
                        intent.putExtra("extra:member_id", mTargetId);
                        startActivity(intent);
                        return;
                    }
                } else {
                    if (!showDealFriend)
                        ToastUtil.show(ConversationActivity.this, "对方已同意您的好友请求！");
                    showAppleFriend = false;
                    findViewById(R.id.look_auth_layout).setVisibility(View.GONE);
                }
            }
            // The same re-check applies for the real-name prompt. If the conditions still hold, it
            // sends the apply request and, on success, notifies the target through ChartUtils.
            // Otherwise it reports that access was granted. The early return skips the flag
            // recomputation below.
            if (showApplyLook) {
                if (Integer.parseInt(lookAuthBean.friend_auth) == 1 &&
                        DaoSharedPreferences.getInstance().getAuth() == 1 && Integer.parseInt(lookAuthBean.is_offrmind) == 0
                        && Integer.parseInt(lookAuthBean.is_friend) == 1) {
                    ApplyAuthLookBiz.OnApplySucessListener onApplySucessListener = new ApplyAuthLookBiz.OnApplySucessListener() {

                        @Override
                        public void onApplySuccess() {
                            ChartUtils.sendNotifyMessage(mTargetId, false);
                            ToastUtil.show(ConversationActivity.this, "申请成功");
                            isshowrealname = true;
                        }

                        @Override
                        public void onApplyFail(String error, int errorCode) {
                            ToastUtil.show(ConversationActivity.this, error);
                        }
                    };
                    ApplyAuthLookBiz applyAuthLookBiz = new ApplyAuthLookBiz(onApplySucessListener);
                    applyAuthLookBiz.request(mTargetId);
                    return;
                } else {
                    ToastUtil.show(ConversationActivity.this, "对方已同意您的查看实名申请！");
                    showApplyLook = false;
                    findViewById(R.id.look_auth_layout).setVisibility(View.GONE);
                }

            }

            // Recomputation starts here. isNeedShowAddFriend may set showAppleFriend before the
            // detailed checks below override it.
            mLookAuthBean = lookAuthBean;
            isFriend = lookAuthBean.is_friend;
            isNeedShowAddFriend(isFriend);
            //以下是处理申请
            if (!TextUtils.isEmpty(lookAuthBean.is_friend_apply)) {
                showDealFriend = Integer.parseInt(lookAuthBean.is_friend_apply) > 0;
            }
            if (!TextUtils.isEmpty(lookAuthBean.friend_apply)) {
                showDealLook = Integer.parseInt(lookAuthBean.friend_apply) > 0;
            }
            // Follow-back is offered only when the other side follows you, you do not follow them
            // and the reminder is not switched off. For example, is_fans=1, my_follow=0 and
            // follow_offrmind=0 gives true.
            if (!TextUtils.isEmpty(lookAuthBean.is_fans) && !TextUtils.isEmpty(lookAuthBean.my_follow) && !TextUtils.isEmpty(lookAuthBean.follow_offrmind)) {
                showAttention = (Integer.parseInt(lookAuthBean.is_fans) == 1) && (Integer.parseInt(lookAuthBean.my_follow) == 0) && (Integer.parseInt(lookAuthBean.follow_offrmind) == 0);
            }
            if (!TextUtils.isEmpty(lookAuthBean.is_friend) && !TextUtils.isEmpty(lookAuthBean.friend_offrmind)) {
                is_friend_apply = lookAuthBean.is_friend_apply;
                // For example, is_friend=0 with friend_offrmind=0 offers adding the friend, while
                // friend_offrmind=1 suppresses the offer.
                showAppleFriend = (Integer.parseInt(lookAuthBean.is_friend) == 0 && Integer.parseInt(lookAuthBean.friend_offrmind) == 0);
            }
            if (!TextUtils.isEmpty(lookAuthBean.friend_auth) && !TextUtils.isEmpty(lookAuthBean.is_friend) && !TextUtils.isEmpty(lookAuthBean.is_offrmind) && !TextUtils.isEmpty(lookAuthBean.is_friend)) {
                // Requires the other side to be verified (friend_auth 1), your own stored auth to
                // be 1, is_offrmind 0 and an existing friendship (is_friend 1).
                showApplyLook = (Integer.parseInt(lookAuthBean.friend_auth) == 1 &&
                        DaoSharedPreferences.getInstance().getAuth() == 1 && Integer.parseInt(lookAuthBean.is_offrmind) == 0
                        && Integer.parseInt(lookAuthBean.is_friend) == 1);
            }
            // The blocks below write the hint and button texts in order, so when several flags
            // hold, the last matching block's text is shown. For example, showDealFriend and
            // showAttention together display the follow prompt.
            if (showDealFriend) {
                findViewById(R.id.look_auth_layout).setVisibility(View.VISIBLE);
                mHintTv.setText("TA申请添加您为好友，是否同意添加？");
                mAgreeTv.setText("同意");
                mRefuseTv.setText("拒绝");
            }
            if (showDealLook) {
                findViewById(R.id.look_auth_layout).setVisibility(View.VISIBLE);
                mHintTv.setText("对方申请查看您的实名，您同意后，对方将可看到您的实名信息，您也可看到对方的实名信息！");
                mAgreeTv.setText("同意");
                mRefuseTv.setText("拒绝");
            }
            if (showAttention) {
                findViewById(R.id.look_auth_layout).setVisibility(View.VISIBLE);
                mHintTv.setText("对方已关注您，是否关注TA？");
                mAgreeTv.setText("确定关注");
                mRefuseTv.setText("不再提醒");
            }
            // An offer to add a friend is suppressed while an incoming friend request is pending;
            // the same applies to real-name requests below.
            if (!showDealFriend && showAppleFriend) {
                findViewById(R.id.look_auth_layout).setVisibility(View.VISIBLE);
                mHintTv.setText("您与TA尚未成为好友，是否立即添加为好友？");
                mAgreeTv.setText("添加好友");
                mRefuseTv.setText("不再提醒");
            }
            if (!showDealLook && showApplyLook) {
                findViewById(R.id.look_auth_layout).setVisibility(View.VISIBLE);
                mHintTv.setText("您与TA都是实名好友，是否向对方申请查看实名？");
                mAgreeTv.setText("申请查看");
                mRefuseTv.setText("不再提醒");
            }
            // Final visibility depends on the five flags alone, overriding whatever the earlier
            // blocks and isNeedShowAddFriend set.
            if (showDealFriend || showDealLook || showAttention || showAppleFriend || showApplyLook) {
                findViewById(R.id.look_auth_layout).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.look_auth_layout).setVisibility(View.GONE);
            }
        }

        // Failures change nothing; the banner keeps its current state.
        @Override
        public void onAddFail(String error, int errorCode) {

        }
    };


    /***
     * 设置不再提醒
     *
     */
    private void setNoReminder(String type, String memberId) {
        // Created lazily and reused; success only hides the banner and leaves the flags as they
        // are.
        if (mNoAuthRemarkBiz == null) {
            mNoAuthRemarkBiz = new NoAuthRemarkBiz(mNoAuthRemarkCallBack);
        }
        mNoAuthRemarkBiz.request(type, memberId);
    }

    NoAuthRemarkBiz.OnAcceptListener mNoAuthRemarkCallBack = new NoAuthRemarkBiz.OnAcceptListener() {
        @Override
        public void onAcceptSuccess() {
            ToastUtil.show(ConversationActivity.this, "设置不再提醒成功");
            findViewById(R.id.look_auth_layout).setVisibility(View.GONE);

        }

        @Override
        public void onAcceptFail(String error, int errorCode) {

            ToastUtil.show(ConversationActivity.this, error);
        }
    };


    /***
     * 根据好友关系设置顶部提示栏
     * @param intent
     */
    private void setTopLayout(Intent intent) {
        // An isFriend value in the URI is used without a server call. Otherwise the server is
        // asked, and its full response drives the banner.
        if (intent != null && intent.getData() != null) {
            if (!TextUtils.isEmpty(intent.getData().getQueryParameter("isFriend"))) {
                isFriend = intent.getData().getQueryParameter("isFriend"); //添加好友的状态
                isNeedShowAddFriend(isFriend);
            } else {
                getIsFriend();
            }
        }
    }

    private void isNeedShowAddFriend(String flag) {


        // Only the string "0" shows the prompt. Any other value, including null, hides the banner,
        // but a showAppleFriend set earlier stays true.
        if ("0".equals(flag)) {
            findViewById(R.id.look_auth_layout).setVisibility(View.VISIBLE);
            mHintTv.setText("您与TA尚未成为好友，是否立即添加为好友？");
            mAgreeTv.setText("立即添加");
            mRefuseTv.setText("不再提醒");
            showAppleFriend = true;
        } else {
            findViewById(R.id.look_auth_layout).setVisibility(View.GONE);
        }

    }


    private void getIntentDate(Intent intent) {
        // Taken from the targetId query parameter; it may be null when the URI lacks it.
        mTargetId = intent.getData().getQueryParameter("targetId");//当前会话的targetId
        Log.e("----", "targetId==" + mTargetId);
        // The last path segment names the type. For example, ".../conversation/private" becomes
        // PRIVATE; a segment that is not an enum name makes valueOf throw
        // IllegalArgumentException.
        mConversationType = Conversation.ConversationType.valueOf(intent.getData().getLastPathSegment().toUpperCase(Locale.getDefault())); //获得会话类型

        // Customer service has no settings screen, so its icon is hidden and gets no click
        // listener.
        if (Conversation.ConversationType.CUSTOMER_SERVICE == mConversationType) {
            person_iv.setVisibility(View.GONE);
        } else {
            person_iv.setVisibility(View.VISIBLE);
            person_iv.setOnClickListener(this);

        }


        // Stored on the shared RongCloudEvent instance; the name-card send below and
        // onActivityResult read the target back from there.
        RongCloudEvent.getInstance().setTargetId(mTargetId);
        RongCloudEvent.getInstance().setConversationType(mConversationType);
        ConversationKey conversationKey = ConversationKey.obtain(mTargetId, mConversationType);
        Conversation.ConversationNotificationStatus st = RongContext.getInstance().getConversationNotifyStatusFromCache(conversationKey);

        // A muted conversation shows the block icon to the right of the title, with 20px padding;
        // any other status clears the drawables.
        if (st != null && st.equals(Conversation.ConversationNotificationStatus.DO_NOT_DISTURB)) {
            Drawable img_right = getResources().getDrawable(R.drawable.de_ic_message_block);
            img_right.setBounds(0, 0, img_right.getMinimumWidth(), img_right.getMinimumHeight());
            mTitleTv.setCompoundDrawables(null, null, img_right, null);
            mTitleTv.setCompoundDrawablePadding(20);
        } else {
            mTitleTv.setCompoundDrawables(null, null, null, null);
        }

        // Must run after mConversationType and mTargetId are set, because it queries location
        // sharing for this conversation.
        setRealTime();
        // Registers with EventBus only when the runtime class is exactly this one, so subclasses
        // do not register; onDestroy applies the same test before unregistering.
        if ("ConversationActivity".equals(ConversationActivity.this.getClass().getSimpleName())) {
            EventBus.getDefault().register(ConversationActivity.this);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            RongIM.getInstance().setRequestPermissionListener(new RongIM.RequestPermissionsListener() {
                @Override
                public void onPermissionRequest(final String[] permissions, final int requestCode) {
                    // Permissions that need a rationale are requested and skipped over. The first
                    // permission that needs no rationale gets a settings dialog if it is not
                    // granted, and then the loop breaks. For example, with [A rationale, B denied,
                    // C], A is requested, B gets the dialog and C is not looked at.
                    for (final String permission : permissions) {
                        if (shouldShowRequestPermissionRationale(permission)) {
                            requestPermissions(new String[]{permission}, requestCode);
                            continue;
                        }
                        if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                            new AlertDialog.Builder(ConversationActivity.this)
                                    .setMessage("你需要在设置里打开以下权限:" + permission)
                                    .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            requestPermissions(new String[]{permission}, requestCode);
                                        }
                                    })
                                    .setNegativeButton("取消", null)
                                    .create()
                                    .show();
                        }
                        break;
                    }
                }
            });
        }

        mHandler = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case SET_TARGET_ID_TITLE:
                        // Falls back to the raw target id while no user info has arrived yet.
                        mTitleTv.setText(mUserInfo != null ? mUserInfo.getName() : mTargetId);
                        break;
                    case SET_TEXT_TYPING_TITLE:
                        mTitleTv.setText(TextTypingTitle);
                        break;
                    case SET_VOICE_TYPING_TITLE:
                        mTitleTv.setText(VoiceTypingTitle);
                        break;
                }
                return true;
            }
        });

        // Only the first typing status is examined. Its content type is compared with the
        // MessageTag values of the text and voice message classes, and any other type leaves the
        // title unchanged.
        RongIMClient.setTypingStatusListener(new RongIMClient.TypingStatusListener() {
            @Override
            public void onTypingStatusChanged(Conversation.ConversationType type, String targetId, Collection<TypingStatus> typingStatusSet) {
                //当输入状态的会话类型和targetID与当前会话一致时, 才需要显示
                if (type.equals(mConversationType) && targetId.equals(mTargetId)) {
                    //count表示当前会话中正在输入的用户数量
                    int count = typingStatusSet.size();
                    if (count > 0) {
                        //只有输入状态 那么ContentType的名字就是消息的类型名字

                        Iterator iterator = typingStatusSet.iterator();
                        TypingStatus status = (TypingStatus) iterator.next();
                        String objectName = status.getTypingContentType();


                        MessageTag textTag = TextMessage.class.getAnnotation(MessageTag.class);
                        MessageTag voiceTag = VoiceMessage.class.getAnnotation(MessageTag.class);

                        //匹配对方正在输入的是文本消息还是语音消息
                        if (objectName.equals(textTag.value())) {
                            //显示
                            mHandler.sendEmptyMessage(SET_TEXT_TYPING_TITLE);
                        } else if (objectName.equals(voiceTag.value())) {
                            mHandler.sendEmptyMessage(SET_VOICE_TYPING_TITLE);
                        }
                    } else {
                        //当前会话没有用户正在输入, 标题栏显示对方名称
                        mHandler.sendEmptyMessage(SET_TARGET_ID_TITLE);
                    }
                }
            }
        });


        // Supplies group members from the backend, each converted into an IM UserInfo. On failure
        // the callback is never called.
        RongIM.getInstance().setGroupMembersProvider(new RongIM.IGroupMembersProvider() {

            @Override
            public void getGroupMembers(String group_id, final RongIM.IGroupMemberCallback callback) {
                new GetGroupMembersListBiz(new GetGroupMembersListBiz.OnGetGroupMembersListener() {
                    @Override
                    public void onSuccess(List<CommunicationUser> list) {
                        List<UserInfo> result = new ArrayList<UserInfo>();
                        for (CommunicationUser communicationUser : list) {
                            UserInfo info = new UserInfo(communicationUser.getMember_id(), communicationUser.getNickname(), Uri.parse(communicationUser.getAvatar()));
                            result.add(info);
                        }

                        callback.onGetGroupMembersResult(result);
                    }

                    @Override
                    public void onFail(String error, int errorCode) {
                    }
                }).request(group_id);
            }
        });

        // Group and customer-service chats skip this. Because the request is asynchronous, the
        // assignment stores whatever mUserInfo held before, and the callback replaces it later.
        if (Conversation.ConversationType.GROUP != mConversationType && Conversation.ConversationType.CUSTOMER_SERVICE != mConversationType) {
            mUserInfo = getUserInfo(mTargetId);
        }

        //如果是推荐好友过来的
        if (!TextUtils.isEmpty(intent.getData().getQueryParameter("purpose"))) {
            if (intent.getData().getQueryParameter("purpose").equals("extra:recommend_friend")) {
                CommunicationUser communicationUser = new CommunicationUser();
                communicationUser.setMember_id(intent.getData().getQueryParameter("recommended_id"));
                communicationUser.setName(intent.getData().getQueryParameter("recommended_nickname"));
                communicationUser.setAvatar(intent.getData().getQueryParameter("recommended_avatar"));
                // The recommended name is passed for both name arguments, and the current user's
                // id is passed last.
                RongNameCardMessage message = RongNameCardMessage.obtain("0", communicationUser.getMember_id(), communicationUser.getName(), communicationUser.getName(), communicationUser.getAvatar(), DaoSharedPreferences.getInstance().getUserId());
                RongIM.getInstance().getRongIMClient().sendMessage(RongCloudEvent.getInstance().getConversationType(), RongCloudEvent.getInstance().getTargetId(), message, null, null, new RongIMClient.SendMessageCallback() {
                    @Override
                    public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {
                        Log.e("RongRedPacketProvider", "-----onError--" + errorCode);
                    }

                    @Override
                    public void onSuccess(Integer integer) {
                        Log.e("RongRedPacketProvider", "-----onSuccess--" + integer);
                    }
                });
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the global IM listeners this screen installed so they stop pointing at it. An
        // exception anywhere in the try block is swallowed, and the remaining steps in it,
        // including super.onDestroy, are then skipped.
        if (null != mDialog) {
            mDialog.dismiss();
        }

        if ("ConversationActivity".equals(this.getClass().getSimpleName())) {
            EventBus.getDefault().unregister(this);
        }
        try {
            RongCallKit.setGroupMemberProvider(null);
            RongIM.getInstance().setGroupMembersProvider(null);
            RongIM.getInstance().setRequestPermissionListener(null);
            RongIMClient.setTypingStatusListener(null);
            if (mConversationType != null && !TextUtils.isEmpty(mTargetId)) {
                RongIMClient.getInstance().removeRealTimeLocationObserver(mConversationType, mTargetId);
            }
            super.onDestroy();
        } catch (Exception e) {
        }

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // The announcement line opens the say-hello screen for the current target.
            case R.id.tv_announce_msg://会话界面顶部的通告提醒语

                Intent intent = new Intent(this, RongAddFriendSayHelloActivity.class);
                intent.putExtra("extra:member_id", mTargetId);
                startActivity(intent);
                break;
            case R.id.person_iv:
                // Group settings opens with request code 0x100, and a result code of 501 closes
                // this screen in onActivityResult. Private settings gets the name and image from
                // the last getUserInfo response, which may still be null.
                if (Conversation.ConversationType.GROUP == mConversationType) {
                    Intent intent_group = new Intent(this, GroupSettingActivity.class);
                    intent_group.putExtra("extra:group_id", mTargetId);
                    intent_group.putExtra("extra:member_id", mTargetId);
                    intent_group.putExtra("extra:group_name", mTitleTv.getText().toString());
                    intent_group.putExtra("extra:group_head", mGroupImg);
                    startActivityForResult(intent_group, 0x100);
                } else {
                    Intent intent_personal = new Intent(this, ComnunicationPersonSettingActivity.class);
                    intent_personal.putExtra("extra:member_id", mTargetId);
                    intent_personal.putExtra("extra:member_image", mMemberImg);
                    intent_personal.putExtra("extra:member_name", mMemberName);
                    startActivity(intent_personal);
                }
                break;
            // Agree acts on the first true flag in this order: incoming friend request, incoming
            // real-name request, follow-back, add friend, apply for real-name viewing. The last
            // two only re-query, so that isFriendCallBack acts on fresh state.
            case R.id.agreeTv:
                if (showDealFriend) {
                    AcceptFriendBiz biz = new AcceptFriendBiz(new AcceptFriendBiz.OnAcceptListener() {
                        @Override
                        public void onAcceptSuccess() {
                            ToastUtil.show(ConversationActivity.this, "已接受好友申请");
                            findViewById(R.id.look_auth_layout).setVisibility(View.GONE);
                            getIsFriend();
                        }

                        @Override
                        public void onAcceptFail(String error, int errorCode) {
                            com.app.library.utils.ToastUtil.show(ConversationActivity.this, error);
                        }
                    });
                    biz.request(is_friend_apply);
                    return;
                }
                if (showDealLook) {
                    // mLookAuthBean is set whenever showDealLook is true, because that flag is
                    // only ever computed from it; "1" is sent as the accept value.
                    mAcceptAuthLookBiz.request(mLookAuthBean.friend_apply, "1");
                    return;
                }
                if (showAttention) {
                    SetFansStasusBiz setFansStasusBiz = new SetFansStasusBiz(new SetFansStasusBiz.OnCallBackListener() {
                        @Override
                        public void onAcceptSuccess() {
                            ToastUtil.show(ConversationActivity.this, "互相关注成功");
                            findViewById(R.id.look_auth_layout).setVisibility(View.GONE);
                        }

                        @Override
                        public void onAcceptFail(String error, int errorCode) {
                            ToastUtil.show(ConversationActivity.this, error);
                        }
                    });
                    // Sends 1 with the target id to follow the other side back.
                    setFansStasusBiz.request(1, mTargetId);

                    return;
                }
                if (showAppleFriend) {
                    getIsFriend();
                    return;
                }
                if (showApplyLook) {
                    getIsFriend();
                    return;
                }
                break;
            // An incoming friend request is rejected and the method returns. The follow and
            // add-friend blocks below do not return, so a single tap runs both when both flags are
            // true.
            case R.id.refustTv:
                if (showDealFriend) {
                    RejectFriendBiz rejectFriendBiz = new RejectFriendBiz(new RejectFriendBiz.OnAcceptListener() {
                        @Override
                        public void onAcceptSuccess() {
                            ToastUtil.show(ConversationActivity.this, "拒绝添加好友");
                            findViewById(R.id.look_auth_layout).setVisibility(View.GONE);

                        }

                        @Override
                        public void onAcceptFail(String error, int errorCode) {
                            ToastUtil.show(ConversationActivity.this, "拒绝添加失败");
                        }
                    });
                    rejectFriendBiz.request(is_friend_apply);
                    return;
                }

                if (showDealLook || showApplyLook) {
                    // Both flags are only set after mLookAuthBean has been assigned, so the
                    // friend_apply id is available here.
                    setNoReminder(mLookAuthBean.friend_apply, mTargetId);
                    return;
                }

                if (showAttention) {
                    //不再提醒关注
                    NoFollowRemarkBiz noFollowRemarkBiz = new NoFollowRemarkBiz(new NoFollowRemarkBiz.OnAcceptListener() {
                        @Override
                        public void onAcceptSuccess() {
                            ToastUtil.show(ConversationActivity.this, "设置成功");
                            findViewById(R.id.look_auth_layout).setVisibility(View.GONE);

                        }

                        @Override
                        public void onAcceptFail(String error, int errorCode) {
                            ToastUtil.show(ConversationActivity.this, error);
                        }
                    });
                    noFollowRemarkBiz.request(mTargetId);
                }

                if (showAppleFriend) {
                    //不再成为好友的提醒
                    NoFriendRemarkBiz noFriendRemarkBiz = new NoFriendRemarkBiz(new NoFriendRemarkBiz.OnAcceptListener() {
                        @Override
                        public void onAcceptSuccess() {
                            ToastUtil.show(ConversationActivity.this, "设置成功");
                            findViewById(R.id.look_auth_layout).setVisibility(View.GONE);
                        }

                        @Override
                        public void onAcceptFail(String error, int errorCode) {
                            ToastUtil.show(ConversationActivity.this, error);
                        }
                    });
                    noFriendRemarkBiz.request(mTargetId);
                }
                break;

        }
    }

    @Override
    public UserInfo getUserInfo(String s) {
        GetRondCloundUserInfoBiz getRondCloundUserInfoBiz;

        getRondCloundUserInfoBiz = new GetRondCloundUserInfoBiz(new GetRondCloundUserInfoBiz.OnGetListener() {
            @Override
            public void onGetOk(RongCloundUser user) {
                if (user != null) {
                    // Real names are used after access is granted locally or when is_auth_look is
                    // "1". A friend is shown as "nickname(name)", for example "Ace(Lee)"; a
                    // non-friend gets only the real name. Otherwise only the nickname is shown.
                    if (isshowrealname || (mLookAuthBean != null && mLookAuthBean.is_auth_look.equals("1"))) {
                        mUserInfo = new UserInfo(user.userId, isFriend.equals("1") ? user.nickname + "(" + user.name + ")" : user.name, Uri.parse(user.portraitUri));
                        Log.e("testtag", "ConversationActivity----->33333");
                        mMemberImg = user.portraitUri;
                        mMemberName = user.name;
                    } else {
                        mUserInfo = new UserInfo(user.userId, user.nickname, Uri.parse(user.portraitUri));
                        Log.e("testtag", "ConversationActivity----->33333");
                        mMemberImg = user.portraitUri;
                        mMemberName = user.nickname;
                    }

                    RongIM.getInstance().refreshUserInfoCache(mUserInfo);
                    mTitleTv.setText(mUserInfo.getName());
                    Log.e("testtag", "ConversationActivity----->444444");
                }
            }

            @Override
            public void onGetFail(String error, int errorCode) {
            }
        });

        getRondCloundUserInfoBiz.request(s);
        android.util.Log.e("LLJ", "大的getUserInfo  s=" + s);


        return mUserInfo;
    }

    @Override
    public Group getGroupInfo(String s) {

        new GetRondCloundGroupInfoBiz(new GetRondCloundGroupInfoBiz.OnGetListener() {
            @Override
            public void onGetOk(GroupInfo info) {
                if (info != null) {
                    Group group = new Group(info.getGroup_id(), info.getGroup_name(), Uri.parse(info.getImage_path()));
                    RongIM.getInstance().refreshGroupInfoCache(group);
                    RongIM.getInstance().setMessageAttachedUserInfo(true);
                }
            }


            @Override
            public void onGetFail(String error, int errorCode) {

            }
        }).request(s);

        return null;
    }

    /**
     * Latest user info for the target, read by the typing handler to restore the title.
     */
    private UserInfo mUserInfo;

    /**
     * 判断是否是从 Push 消息打开
     *
     * @param intent
     */

    private void isPushMessage(Intent intent) {
        // Notifications with scheme "rong" and an isFromPush parameter are handled first. A value
        // of "true" always reconnects and marks the screen as opened from push. Any other value
        // checks the connection, and the system conversation path sends the user to MainActivity2
        // instead. Every other intent reconnects after 300 ms when disconnected, or opens the
        // fragment directly.
        if (intent == null || intent.getData() == null)
            return;

        //push或通知过来
        if (intent.getData().getScheme().equals("rong") && intent.getData().getQueryParameter("isFromPush") != null) {
            //如果是从 push 通知过来的，直接进入，否则执行原来流程。
            if (intent.getData().getQueryParameter("isFromPush").equals("true")) {
                if (mDialog != null && !mDialog.isShowing()) {
                    mDialog.show();
                }
                isFromPush = true;
                enterActivity();

            } else {
                if (RongIM.getInstance().getCurrentConnectionStatus().equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.DISCONNECTED)) {

                    if (mDialog != null && !mDialog.isShowing()) {
                        mDialog.show();
                    }

                    //融云系统消息
                    if (intent.getData().getPath().contains("conversation/system")) {
                        Intent intent_system = new Intent(this.getApplicationContext(), MainActivity2.class);
                        intent_system.putExtra("systemconversation", true);
                        startActivity(intent_system);
                        finish();
                        return;
                    }


                    enterActivity();

                } else {
                    if (intent.getData().getPath().contains("conversation/system")) {
                        Intent intent_system = new Intent(this.getApplicationContext(), MainActivity2.class);
                        intent_system.putExtra("systemconversation", true);
                        startActivity(intent_system);
                        finish();
                        return;
                    }

                    enterFragment(mConversationType, mTargetId);
                }

            }
        } else {
            if (RongIM.getInstance().getCurrentConnectionStatus().equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.DISCONNECTED)) {

                if (mDialog != null && !mDialog.isShowing()) {
                    mDialog.show();
                }

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        enterActivity();
                    }
                }, 300);

            } else {
                enterFragment(mConversationType, mTargetId);
            }
        }

    }

    /**
     * An empty stored token sends the user to login and closes this screen; otherwise reconnect
     * runs with the stored token.
     */
    private void enterActivity() {
        String key = DaoSharedPreferences.getInstance().getRongCloudToken();
        if (TextUtils.isEmpty(key)) {
            Log.e("enterActivity", "token是空的哦！！！");

            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            ConversationActivity.this.finish();
        } else {
            reconnect(key);
        }
    }


    private void enterFragment(Conversation.ConversationType mConversationType, String mTargetId) {

        fragment = new NewConversaitonFragment();
        Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation").appendPath(mConversationType.getName().toLowerCase())
                .appendQueryParameter("targetId", mTargetId).build();
        fragment.setUri(uri);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.rong_content, fragment);
        transaction.commitAllowingStateLoss();
    }


    /**
     * 重连
     */
    private void reconnect(String key) {

        // Success and token failure both reattach the RongCloudEvent listeners, and success opens
        // the conversation; errors also close the dialog and open the conversation.
        RongIM.connect(key, new RongIMClient.ConnectCallback() {

            @Override
            public void onTokenIncorrect() {
                // The new token's success handler stores it and calls reconnect again; the
                // listeners are re-attached meanwhile.
                mGetTokenBiz.request();
                if (RongCloudEvent.getInstance() != null)
                    RongCloudEvent.getInstance().setOtherListener();
            }

            @Override
            public void onSuccess(String s) {
                if (RongCloudEvent.getInstance() != null)
                    RongCloudEvent.getInstance().setOtherListener();
                mDialog.dismiss();
                enterFragment(mConversationType, mTargetId);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                mDialog.dismiss();
                enterFragment(mConversationType, mTargetId);
            }
        });
    }


    @Override
    public boolean onReceived(final io.rong.imlib.model.Message message, int i) {
        MessageContent content = message.getContent();
        System.out.println("onReceived=1=extra:");
        if (mConversationType == Conversation.ConversationType.SYSTEM) {
            final ContactNotificationMessage contactNotificationMessage = (ContactNotificationMessage) content;

            GetRondCloundUserInfoBiz getRondCloundUserInfoBiz = new GetRondCloundUserInfoBiz(new GetRondCloundUserInfoBiz.OnGetListener() {
                @Override
                public void onGetOk(RongCloundUser user) {
                    if (user != null) {
                        RongIM.getInstance().refreshUserInfoCache(new UserInfo(user.userId, user.nickname, Uri.parse(user.portraitUri)));
                        RongIM.getInstance().setMessageAttachedUserInfo(true);
                        Log.e("---portraitUri"
                                , user.portraitUri);

                    }
                }

                @Override
                public void onGetFail(String error, int errorCode) {

                }
            });

            getRondCloundUserInfoBiz.request(contactNotificationMessage.getSourceUserId());

        }

        // 添加收到融云消息后的处理(收到被踢消息后的处理)
        if (content instanceof ContactNotificationMessage) {
            ContactNotificationMessage message1 = (ContactNotificationMessage) content;
            String extra = message1.getExtra();
            System.out.println("onReceived=1=extra:" + extra);
            System.out.println("onReceived=1=Operation:" + message1.getOperation());
            System.out.println("onReceived=1=SourceUserId:" + message1.getSourceUserId());
            System.out.println("onReceived=1=TargetUserId:" + message1.getTargetUserId());
            if (extra != null) {
                if (extra.equals("12")) {


                    RongIM.getInstance().getRongIMClient().removeConversation(Conversation.ConversationType.PRIVATE, message1.getSourceUserId());
                    RongIM.getInstance().getRongIMClient().clearMessages(Conversation.ConversationType.PRIVATE, message1.getSourceUserId());
                } else if (extra.equals("13")) {

                    String operation = message1.getOperation();
                    String group_id = "";
                    // If the operation is not valid JSON, group_id stays an empty string and the
                    // remove and clear calls still run with it.
                    try {
                        JSONObject jsonObject = new JSONObject(operation);
                        group_id = (String) jsonObject.get("group_id");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    RongIM.getInstance().getRongIMClient().removeConversation(Conversation.ConversationType.GROUP, group_id);
                    RongIM.getInstance().getRongIMClient().clearMessages(Conversation.ConversationType.GROUP, group_id);

                } else if (extra.equals("14")) {

                    String operation = message1.getOperation();
                    String group_id = "";
                    try {
                        JSONObject jsonObject = new JSONObject(operation);
                        group_id = (String) jsonObject.get("group_id");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    RongIM.getInstance().getRongIMClient().removeConversation(Conversation.ConversationType.GROUP, group_id);
                    RongIM.getInstance().getRongIMClient().clearMessages(Conversation.ConversationType.GROUP, group_id);

                } else if (extra.equals("16")) {

                    String operation = message1.getOperation();
                    String group_id = "";
                    try {
                        JSONObject jsonObject = new JSONObject(operation);
                        group_id = (String) jsonObject.get("group_id");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    RongIM.getInstance().getRongIMClient().removeConversation(Conversation.ConversationType.GROUP, group_id);
                    RongIM.getInstance().getRongIMClient().clearMessages(Conversation.ConversationType.GROUP, group_id);

                }
            }
        }
        return true;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (data != null) {
            LogHupa.eLogHupa("收到data");
        }

        if (SPUtils.get(this, "imagechat", "").equals("1")) {

            ArrayList<String> list = (ArrayList<String>) App.getInstance().getObject();
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    ImageMessage imageMessage = ImageMessage.obtain(Uri.parse("file://" + list.get(i)), Uri.parse("file://" + list.get(i)), false);
                    Log.e("---", list.get(i));
                    imageMessage.setRemoteUri(Uri.parse(list.get(i)));
                    if (RongIM.getInstance().getRongIMClient() != null) {

                        RongIM.getInstance().sendImageMessage(Conversation.ConversationType.PRIVATE, RongCloudEvent.getInstance().getTargetId(), imageMessage, null, null, new RongIMClient.SendImageMessageCallback() {

                            @Override
                            public void onAttached(io.rong.imlib.model.Message message) {

                            }

                            @Override
                            public void onError(io.rong.imlib.model.Message message, RongIMClient.ErrorCode code) {

                            }

                            @Override
                            public void onSuccess(io.rong.imlib.model.Message message) {
                                LogUtils.e(message);
                                dismissProgressDialog();
                                LocalImageHelper.getInstance().clear();
                            }

                            @Override
                            public void onProgress(io.rong.imlib.model.Message message, int i) {

                            }
                        });
                    }
                }


            }
            // Reset even when the list was empty, so the next result does not resend the same
            // images.
            SPUtils.put(this, "imagechat", "");
            LocalImageHelper.getInstance().clear();
        } else if (requestCode == 1) {
            // 框架-选择照片返回的结果-图片文件的本地Uri路径

            if (RongIM.getInstance().getRongIMClient() != null) {
                RongImageMessage message = RongImageMessage.obtain(DaoSharedPreferences.getInstance().getUserId(), mTargetId, "file://" + CommonCropPhotoUtil.mTempPhotoPath);

                RongIM.getInstance().sendMessage(RongCloudEvent.getInstance().getConversationType(), RongCloudEvent.getInstance().getTargetId(), message, null, null, new RongIMClient.SendImageMessageCallback() {
                    @Override
                    public void onAttached(io.rong.imlib.model.Message message) {
                        LogUtils.e(message);
                    }

                    @Override
                    public void onError(io.rong.imlib.model.Message message, RongIMClient.ErrorCode errorCode) {
                        LogUtils.e(errorCode, message);
                    }

                    @Override
                    public void onSuccess(io.rong.imlib.model.Message message) {
                        LogUtils.e(message);
                        dismissProgressDialog();
                        LocalImageHelper.getInstance().clear();
                    }

                    @Override
                    public void onProgress(io.rong.imlib.model.Message message, int i) {
                        LogUtils.e(i, message);
                    }
                });
            }
        }
        // Checked after either branch above; for example, group settings returning 501 closes this
        // screen.
        if (resultCode == 501) {
            ConversationActivity.this.finish();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the sharing state and participants on every resume, so the bar matches changes
        // made while the screen was hidden.
        showRealTimeLocationBar(null);
    }

    private void setRealTime() {
        // Tapping the bar only reacts to an incoming share. It offers to join, and on confirmation
        // it joins when a share is active or starts a new one when the state is idle or unknown.
        mRealTimeBar = (RelativeLayout) findViewById(R.id.layout);
        mRealTimeBar.
                setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (currentLocationStatus == null)
                            currentLocationStatus = RongIMClient.getInstance().getRealTimeLocationCurrentState(mConversationType,
                                    mTargetId);
                        if (currentLocationStatus == RealTimeLocationConstant.RealTimeLocationStatus.RC_REAL_TIME_LOCATION_STATUS_INCOMING) {

                            final AlterDialogFragment alterDialogFragment = AlterDialogFragment.newInstance(
                                    "",
                                    "加入位置共享",
                                    "取消",
                                    "加入");
                            alterDialogFragment.setOnAlterDialogBtnListener(new AlterDialogFragment.AlterDialogBtnListener() {
                                @Override
                                public void onDialogPositiveClick(AlterDialogFragment dialog) {
                                    RealTimeLocationConstant.RealTimeLocationStatus status = RongIMClient.getInstance()
                                            .getRealTimeLocationCurrentState(mConversationType,
                                                    mTargetId);

                                    if (status != null && status != RealTimeLocationConstant.RealTimeLocationStatus.RC_REAL_TIME_LOCATION_STATUS_IDLE) {
                                        joinRealTimeLocation();
                                    } else {
                                        startRealTimeLocation();
                                    }
                                    alterDialogFragment.dismiss();
                                }

                                @Override
                                public void onDialogNegativeClick(AlterDialogFragment dialog) {
                                    alterDialogFragment.dismiss();
                                }
                            });
                            alterDialogFragment.show(getSupportFragmentManager());
                        }
                    }
                });

        // This screen registers for location callbacks only when the lookup reports success or an
        // ongoing share; onDestroy removes the observer for the same type and target.
        if (!TextUtils.isEmpty(mTargetId) && mConversationType != null) {
            RealTimeLocationConstant.RealTimeLocationErrorCode code = RongIMClient.getInstance().getRealTimeLocation(mConversationType,
                    mTargetId);
            if (code == RealTimeLocationConstant.RealTimeLocationErrorCode.RC_REAL_TIME_LOCATION_SUCCESS
                    || code == RealTimeLocationConstant.RealTimeLocationErrorCode.RC_REAL_TIME_LOCATION_IS_ON_GOING) {

                RongIMClient.getInstance().addRealTimeLocationListener(mConversationType,
                        mTargetId, ConversationActivity.this);
                currentLocationStatus = RongIMClient.getInstance().getRealTimeLocationCurrentState(mConversationType,
                        mTargetId);
                if (currentLocationStatus == RealTimeLocationConstant.RealTimeLocationStatus.RC_REAL_TIME_LOCATION_STATUS_INCOMING) {
                    showRealTimeLocationBar(currentLocationStatus);
                }
            }
        }
    }

    private void startRealTimeLocation() {
        RongIMClient.getInstance().startRealTimeLocation(mConversationType, mTargetId);
    }

    private void joinRealTimeLocation() {
        RongIMClient.getInstance().joinRealTimeLocation(mConversationType, mTargetId);
    }

    @Override
    public void onBackPressed() {
        // super is not called. With exactly one back-stack entry any active share is offered for
        // closing, and the screen only finishes here when it was opened from push.
        FragmentManager manager = getSupportFragmentManager();
        int count = manager.getBackStackEntryCount();
        if (count == 1) {
            closeRealTimeLocation();
        }
        if (isFromPush) {

            isFromPush = false;
            Intent intent = new Intent(this, MainActivity2.class);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Returns true only after showing the quit-sharing dialog, which happens when the state is
     * neither idle nor incoming. Callers treat true as back handled. Confirming quits the share,
     * and the resulting idle status hides the bar.
     */
    private boolean closeRealTimeLocation() {

        if (mConversationType != null && !TextUtils.isEmpty(mTargetId)) {


            if (mConversationType != null && !TextUtils.isEmpty(mTargetId)) {
                RealTimeLocationConstant.RealTimeLocationStatus status = RongIMClient.getInstance()
                        .getRealTimeLocationCurrentState(mConversationType,
                                mTargetId);

                if (status == RealTimeLocationConstant.RealTimeLocationStatus.RC_REAL_TIME_LOCATION_STATUS_IDLE
                        || status == RealTimeLocationConstant.RealTimeLocationStatus.RC_REAL_TIME_LOCATION_STATUS_INCOMING) {
                    return false;
                }
            }

            final AlterDialogFragment alterDialogFragment = AlterDialogFragment.newInstance(
                    getApplicationContext().getString(R.string.prompt),
                    getApplicationContext().getString(R.string.location_sharing_exit_promt),
                    getApplicationContext().getString(R.string.cancel),
                    getApplicationContext().getString(R.string.confirm));
            alterDialogFragment.setOnAlterDialogBtnListener(new AlterDialogFragment.AlterDialogBtnListener() {

                @Override
                public void onDialogPositiveClick(AlterDialogFragment dialog) {
                    RongIMClient.getInstance().quitRealTimeLocation(
                            mConversationType,
                            mTargetId);
                }

                @Override
                public void onDialogNegativeClick(AlterDialogFragment dialog) {
                    alterDialogFragment.dismiss();
                }
            });
            alterDialogFragment.show(getSupportFragmentManager());
            return true;
        }

        return false;
    }


    /**
     * A null status is looked up first. An incoming share with exactly one participant only
     * records that id and leaves the text alone. An outgoing share shows the "you are sharing"
     * text. Other states show a count, for example three ids giving "3 " plus the plural text. The
     * bar is visible exactly when there is at least one participant.
     */
    private void showRealTimeLocationBar(RealTimeLocationConstant.RealTimeLocationStatus status) {
        if (status == null) {
            status = RongIMClient.getInstance().getRealTimeLocationCurrentState(mConversationType,
                    mTargetId);
        }

        List<String> ids = RongIMClient.getInstance().getRealTimeLocationParticipants(mConversationType,
                mTargetId);

        //自己单独在共享位置时,只有自己的id在里面
        if (status != null && status == RealTimeLocationConstant.RealTimeLocationStatus.RC_REAL_TIME_LOCATION_STATUS_INCOMING) {

            if (ids != null && ids.size() == 1 && ids.get(0) != null) {
                locationid = ids.get(0);
            } else {
                if (ids != null && ids.size() > 0) {

                    if (mRealTimeBar != null) {
                        TextView tv = (TextView) mRealTimeBar.findViewById(android.R.id.text1);
                        if (ids.size() <= 1) {
                            tv.setText(ids.size() + " " + getApplicationContext().getString(R.string.person_is_sharing_loaction));
                        } else {
                            tv.setText(ids.size() + " " + getApplicationContext().getString(R.string.persons_are_sharing_loaction));
                        }
                    }
                } else {
                    if (mRealTimeBar != null && mRealTimeBar.getVisibility() == View.VISIBLE)
                        mRealTimeBar.setVisibility(View.GONE);
                }
            }
        } else if (status != null && status == RealTimeLocationConstant.RealTimeLocationStatus.RC_REAL_TIME_LOCATION_STATUS_OUTGOING) {
            // Relies on setRealTime having assigned mRealTimeBar during getIntentDate.
            TextView tv = (TextView) mRealTimeBar.findViewById(android.R.id.text1);
            tv.setText(getApplicationContext().getString(R.string.you_are_sharing_location));
        } else {
            if (mRealTimeBar != null && ids != null) {
                TextView tv = (TextView) mRealTimeBar.findViewById(android.R.id.text1);
                if (ids.size() <= 1) {
                    tv.setText(ids.size() + " " + getApplicationContext().getString(R.string.person_is_sharing_loaction));
                } else {
                    tv.setText(ids.size() + " " + getApplicationContext().getString(R.string.persons_are_sharing_loaction));
                }
            }
        }


        if (ids != null && ids.size() > 0) {
            if (mRealTimeBar != null && mRealTimeBar.getVisibility() == View.GONE) {
                mRealTimeBar.setVisibility(View.VISIBLE);
            }
        } else {
            if (mRealTimeBar != null && mRealTimeBar.getVisibility() == View.VISIBLE)
                mRealTimeBar.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
            if (!closeRealTimeLocation()) {
                if (fragment == null || fragment.onBackPressed()) {
                    return false;
                } else {
                    if (isFromPush) {
                        isFromPush = false;
                        Intent intent = new Intent(this, MainActivity2.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(this, MainActivity2.class);
                        startActivity(intent);
                    }
                    finish();
                }

            } else {
                return false;
            }
        }
        return false;
    }

    @Override
    public void onStatusChange(RealTimeLocationConstant.RealTimeLocationStatus status) {
        currentLocationStatus = status;
        EventBus.getDefault().post(status);
        if (status == RealTimeLocationConstant.RealTimeLocationStatus.RC_REAL_TIME_LOCATION_STATUS_IDLE) {
            hideRealTimeBar();
            RealTimeLocationConstant.RealTimeLocationErrorCode code = RongIMClient.getInstance().getRealTimeLocation(mConversationType,
                    mTargetId);
            if (code == RealTimeLocationConstant.RealTimeLocationErrorCode.RC_REAL_TIME_LOCATION_SUCCESS) {
                RongIM.getInstance().insertMessage(mConversationType,
                        mTargetId,
                        RongIM.getInstance().getCurrentUserId(),
                        InformationNotificationMessage.obtain(getApplicationContext().getString(R.string.location_sharing_ended)));
            }
        } else if (status == RealTimeLocationConstant.RealTimeLocationStatus.RC_REAL_TIME_LOCATION_STATUS_OUTGOING) {
            showRealTimeLocationBar(status);
        } else if (status == RealTimeLocationConstant.RealTimeLocationStatus.RC_REAL_TIME_LOCATION_STATUS_INCOMING) {
            showRealTimeLocationBar(status);
        } else if (status == RealTimeLocationConstant.RealTimeLocationStatus.RC_REAL_TIME_LOCATION_STATUS_CONNECTED) {
            showRealTimeLocationBar(status);
        }
    }

    private void hideRealTimeBar() {
        if (mRealTimeBar != null)
            mRealTimeBar.setVisibility(View.GONE);
    }

    @Override
    public void onReceiveLocation(double latitude, double longitude, String userid) {
        Log.e(TAG, "userid = " + userid + ", lat: " + latitude + " long :" + longitude);
        EventBus.getDefault().post(RongEvent.RealTimeLocationReceiveEvent.obtain(userid, latitude, longitude));
    }

    @Override
    public void onReceiveLocationWithType(double v, double v1, RealTimeLocationType realTimeLocationType, String s) {

    }

    @Override
    public void onParticipantsJoin(String userid) {
        EventBus.getDefault().post(RongEvent.RealTimeLocationJoinEvent.obtain(userid));
        if (RongIMClient.getInstance().getCurrentUserId().equals(userid)) {
            showRealTimeLocationBar(null);
        }
    }

    @Override
    public void onParticipantsQuit(String userid) {
        EventBus.getDefault().post(RongEvent.RealTimeLocationQuitEvent.obtain(userid));
    }

    @Override
    public void onError(RealTimeLocationConstant.RealTimeLocationErrorCode errorCode) {
        Log.e(TAG, "onError:---" + errorCode);
    }

    /**
     * Called on the main thread by EventBus because of its method name, which requires the
     * registration made in getIntentDate. Treats the event as the current user joining.
     */
    public void onEventMainThread(RongEvent.RealTimeLocationMySelfJoinEvent event) {
        Log.e(TAG, "onEventMainThread:---" + event);
        onParticipantsJoin(RongIM.getInstance().getCurrentUserId());

    }

    @Override
    protected void onReceiveBroadcast(int requestCode) {
        // Broadcast code 73 closes this screen.
        if (requestCode == 73) {
            ConversationActivity.this.finish();
        }
    }
}
