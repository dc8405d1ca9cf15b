/*
 * Lets the user pick a friend from a contact list, sorted with PinyinComparator and indexed by a
 * side bar, in order to share a member's card. With no "extra:target_id" extra, the picked friend
 * becomes the partner of a RongCloud private chat whose URI carries the recommended member's id,
 * name and avatar. With a target id, the picked friend is returned to the caller as
 * "extra:user_info" with RESULT_OK. The list leaves out the member whose id equals the target id,
 * or the recommended member's id when there is no target id. findView adds a floating letter view
 * to the window manager, and onDestroy removes it.
 */
package com.app.zsha.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.adapter.ContactAdapter;
import com.app.zsha.bean.CommunicationUser;
import com.app.zsha.bean.UserInfo;
import com.app.zsha.biz.GetGoodFriendsListBiz;
import com.app.zsha.utils.CustomDialog;
import com.app.zsha.utils.NameShowUtil;
import com.app.zsha.widget.CommunicationContactsSideBar;
import com.app.zsha.widget.PinyinComparator;
import com.blankj.utilcode.util.LogUtils;

import io.rong.imkit.RongContext;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 选择朋友发送名片界面
 */
public class CommunicationCheckFriendActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {


    private TextView mTitleTv;
    private ListView mContactListView;
    private ImageView mBackIv;
    private ContactAdapter mContactAdapter;
    /**
     * Holds the filtered and sorted rows. It is cleared and refilled on each successful request.
     */
    private List<CommunicationUser> mCommunicationUsers;
    private GetGoodFriendsListBiz mGetGoodFriendsListBiz;
    private TextView mDialogText;
    private WindowManager mWindowManager;
    private CommunicationContactsSideBar mIndexBar;
    private Dialog mCustomDialog; // 确认是否发送的弹出框
    private UserInfo mRecommended; //推荐好友
    private String mTargetId; //为null时直接发起私聊发送推荐名片，否则把所选好友返回


    @Override
    protected void onCreate(Bundle savedInstanceState, String viewConfig) {
        setContentView(R.layout.commuication_contacts_activity);
    }


    @Override
    protected void findView() {
        mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        mContactListView = (ListView) findViewById(R.id.lvContact);
        // The header takes list position 0 and carries a null item. This is why onItemClick checks
        // the tapped user for null.
        View headers = getLayoutInflater().inflate(R.layout.listview_headerview_hidden_layout, null);
        mContactListView.addHeaderView(headers);
        mTitleTv = (TextView) findViewById(R.id.title_tv);
        mTitleTv.setText("选择朋友");
        mBackIv = (ImageView) findViewById(R.id.back_iv);
        mBackIv.setVisibility(View.VISIBLE);
        mBackIv.setImageResource(R.drawable.back_btn);
        mBackIv.setOnClickListener(this);

        // The letter view lives in its own window rather than in the layout, and it starts
        // invisible. The side bar is given it through setTextView below.
        mDialogText = (TextView) LayoutInflater.from(this).inflate(R.layout.list_position, null);
        mDialogText.setVisibility(View.INVISIBLE);

        mIndexBar = (CommunicationContactsSideBar) findViewById(R.id.sideBar);
        mIndexBar.setListView(mContactListView);


        // The overlay window wraps its content and uses the application window type. It is neither
        // touchable nor focusable, so touches and key input reach the list beneath it. Its pixel
        // format is translucent.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,

                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        // The view stays attached to the window manager until onDestroy. That method removes it
        // only while getParent is non-null, so it is not removed twice.
        mWindowManager.addView(mDialogText, lp);

        mIndexBar.setTextView(mDialogText);
        setOnListener();
    }

    @Override
    protected void initialize() {
        mRecommended = (UserInfo) getIntent().getParcelableExtra("extra:user_info");
        mTargetId = getIntent().getStringExtra("extra:target_id");
        // The target id is used when one is given, otherwise the recommended member's own id. This
        // keeps the chat partner, or the card's owner, out of the choices.
        final String needFilterId = mTargetId != null ? mTargetId : mRecommended.member_id;
        mCommunicationUsers = new ArrayList<>();

        mGetGoodFriendsListBiz = new GetGoodFriendsListBiz(new GetGoodFriendsListBiz.OnListener() {
            @Override
            public void onSuccess(List<CommunicationUser> contacts) {
                // Clearing first stops a repeated success from duplicating rows.
                if (!CollectionUtil.isEmpty(mCommunicationUsers)) {
                    mCommunicationUsers.clear();
                }

                mCommunicationUsers.addAll(contacts);
                // Only the first member with a matching id is removed. For contacts A, B, C with B
                // filtered, the rows become A, C. The break right after remove ends the for-each
                // before it takes another step over the changed list.
                for (CommunicationUser user : mCommunicationUsers) {
                    if (user.getMember_id().equals(needFilterId)) {
                        mCommunicationUsers.remove(user);
                        break;
                    }
                }
                //获取分类后的数据源
                mContactAdapter = new ContactAdapter(CommunicationCheckFriendActivity.this, contacts);
                // On every success the adapter is recreated, then given the filtered list after
                // sorting.
                Collections.sort(mCommunicationUsers, new PinyinComparator());
                mContactAdapter.setDataSource(mCommunicationUsers);
                //设置给ListView填值
                mContactListView.setAdapter(mContactAdapter);

            }

            @Override
            public void onFail(String error, int errno) {
                ToastUtil.show(CommunicationCheckFriendActivity.this, error);
            }
        });
        mGetGoodFriendsListBiz.request(false);

    }


    private void setOnListener() {
        mContactListView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is null when the header row is tapped, and nothing happens.
        final CommunicationUser user = (CommunicationUser) parent.getItemAtPosition(position);  //被点击发送名片的 用户

        if (user != null) {
            // With no target id, the message names the recommended member. Confirming opens a
            // private chat with the tapped friend that carries the card, then this screen finishes
            // without a result.
            if (mTargetId == null) {
                mCustomDialog = new CustomDialog.Builder(this)
                        .setMessage("发送" + NameShowUtil.showOthersName(mRecommended.name, mRecommended.nickname) + "的名片到当前聊天？")
                        .setPositiveButton("发送", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                startPrivateChat(CommunicationCheckFriendActivity.this, user.getMember_id(), NameShowUtil.showOthersName(user.getName(), user.getNickname()), mRecommended.member_id,
                                        NameShowUtil.showOthersName(mRecommended.name, mRecommended.nickname), mRecommended.avatar, "extra:recommend_friend");
                                LogUtils.e("传出的memberId" + mRecommended.member_id + mRecommended.member_name);
                                finish();
                            }
                        })
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .create();
            } else {
                // With a target id, the message names the tapped friend. Confirming returns that
                // friend to the caller.
                mCustomDialog = new CustomDialog.Builder(this)
                        .setMessage("发送" + NameShowUtil.showOthersName(user.getName(), user.getNickname()) + "的名片到当前聊天？")
                        .setPositiveButton("发送", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                Intent intent = new Intent();
                                intent.putExtra("extra:user_info", user);
                                setResult(RESULT_OK, intent);
                                finish();
                            }
                        })
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .create();
            }
            // Each tap builds a new dialog that replaces the last one held in the field.
            mCustomDialog.show();
        }

    }

    @Override
    protected void onDestroy() {
        if (mWindowManager != null && mDialogText != null && mDialogText.getParent() != null) {
            mWindowManager.removeView(mDialogText);
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;


        }
    }


    public void startPrivateChat(Context context, String targetUserId, String title, String extra, String extra2, String extra3, String extra4) {
        // A null context or a null or empty target id throws IllegalArgumentException. A missing
        // RongContext instance throws ExceptionInInitializerError before any URI is built.
        if (context == null || TextUtils.isEmpty(targetUserId)) {
            throw new IllegalArgumentException();
        }
        if (RongContext.getInstance() == null) {
            throw new ExceptionInInitializerError("RongCloud SDK not init");
        }

        Uri uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation").appendPath(Conversation.ConversationType.PRIVATE
                        .getName().toLowerCase())
                .appendQueryParameter("targetId", targetUserId).appendQueryParameter
                        ("title", title)
                .appendQueryParameter("recommended_id", extra)
                .appendQueryParameter("recommended_nickname", extra2)
                .appendQueryParameter("recommended_avatar", extra3)
                .appendQueryParameter("purpose", extra4)
                .build();

        Log.e("---", uri.getPath());
        // The chat screen is whichever activity handles this VIEW URI. The card's data reaches it
        // only through the query parameters.
        context.startActivity(new Intent("android.intent.action.VIEW", uri));
    }

}
