/*
 * Settings screen for one RongIM private conversation, keyed by the member id, image and name read
 * from the intent. The pin and do-not-disturb checkboxes start hidden and are shown once RongIM
 * answers the queries in initialize. A click sends the box's new state back to RongIM, and pin or
 * notification events for the same member from RongIM's event bus keep the boxes in step. Bus
 * registration happens in initialize and is undone in onDestroy. Other rows clear the chat history
 * after a confirmation dialog, file a report, start a group chat with this member, or open the
 * member's profile.
 */
package com.app.zsha.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.city.activity.CityShopComplainActivity;
import com.app.zsha.city.bean.ComplainBean;
import com.app.zsha.oa.util.OAImageLoader;
import com.app.zsha.utils.CustomDialog;
import com.app.zsha.utils.IntentConfig;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.Event;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

public class ComnunicationPersonSettingActivity extends BaseActivity implements View.OnClickListener {

    private CheckBox mTopCb;//置顶
    private CheckBox mCloseTipCb;//免打扰
    private ImageView addBtn;
    /**
     * Target id for every RongIM call, and the member passed to the group chat, profile and report
     * screens.
     */
    private String mMemberId;
    private String mMemberImg;
    private String mMemberName;
    private ImageView selectImg;
    /**
     * Built on the first clear-history click and reused for later ones.
     */
    private Dialog mCustomDialog = null;//提示窗

    @Override
    protected void onCreate(Bundle savedInstanceState, String fromWhere) {
        setContentView(R.layout.communication_person_setting_activity);
    }

    @Override
    protected void findView() {
        mTopCb = (CheckBox) findViewById(R.id.check_top);
        mTopCb.setOnClickListener(this);
        // Shown only after getConversation answers, so the box is not toggled before its stored
        // state is known.
        mTopCb.setVisibility(View.GONE);

        mCloseTipCb = (CheckBox) findViewById(R.id.check_closetip);
        mCloseTipCb.setOnClickListener(this);
        // Only setSwitchNotifyBtnStatus makes this box visible.
        mCloseTipCb.setVisibility(View.GONE);

        findViewById(R.id.clear_layout).setOnClickListener(this);
        findViewById(R.id.layout_jubao).setOnClickListener(this);

        selectImg = (ImageView) findViewById(R.id.selectImg);
        addBtn = (ImageView) findViewById(R.id.addBtn);
        addBtn.setOnClickListener(this);
        selectImg.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        // The same extra keys are passed on unchanged when the add button opens
        // CommuAddGroupChatActivity.
        mMemberId = getIntent().getStringExtra("extra:member_id");
        mMemberImg = getIntent().getStringExtra("extra:member_image");
        mMemberName = getIntent().getStringExtra("extra:member_name");
        OAImageLoader.displayImage(mMemberImg, selectImg);
        if (RongContext.getInstance() != null) {
            // Registration lets the two onEventMainThread methods receive pin and notification
            // events. The same null check guards the unregistration in onDestroy.
            RongContext.getInstance().getEventBus().register(this);
        }
        // Without an IM client both queries are skipped and both checkboxes stay hidden.
        if (RongIM.getInstance() == null || RongIM.getInstance().getRongIMClient() == null) {
            return;
        }
        RongIM.getInstance().getRongIMClient().getConversation(Conversation.ConversationType.PRIVATE,
        		mMemberId,
                new RongIMClient.ResultCallback<Conversation>() {

                    @Override
                    public void onSuccess(Conversation conversation) {
                        // The box appears on success and on error. Its checked state is set only
                        // for a non-null conversation, so a null result leaves it unchecked.
                        ComnunicationPersonSettingActivity.this.mTopCb.setVisibility(View.VISIBLE);
                        if (conversation != null) {
                            setSwitchTopBtnStatus(conversation.isTop());
                        }
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode e) {
                        ComnunicationPersonSettingActivity.this.mTopCb.setVisibility(View.VISIBLE);
                    }
                }
        );

        if (RongIM.getInstance() == null || RongIM.getInstance().getRongIMClient() == null) {
            return;
        }
        RongIM.getInstance().getRongIMClient().getConversationNotificationStatus(Conversation.ConversationType.PRIVATE,
        	mMemberId,
                new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                    @Override
                    public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {

                        if (conversationNotificationStatus != null) {
                            // Checked means DO_NOT_DISTURB, and NOTIFY leaves the box unchecked.
                            setSwitchNotifyBtnStatus(conversationNotificationStatus == Conversation.ConversationNotificationStatus.DO_NOT_DISTURB);
                        }
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode e) {
                        // On failure the box is still revealed and keeps whatever checked state it
                        // already has, which is unchecked on a fresh screen.
                        setSwitchNotifyBtnStatus(mCloseTipCb.isChecked());
                    }
                }
        );
    }

    /**
     * Sets only the checked state; visibility is left to the caller, so the pin box is revealed by
     * the query callbacks.
     */
    protected void setSwitchTopBtnStatus(boolean isChecked) {

        this.mTopCb.setChecked(isChecked);
    }

    protected void setSwitchNotifyBtnStatus(boolean isChecked) {
        this.mCloseTipCb.setVisibility(View.VISIBLE);
        this.mCloseTipCb.setChecked(isChecked);
    }

    @Override
    public void onClick(View v) {
        // A CheckBox toggles itself before its click listener runs, so isChecked here is the state
        // the user just chose. The return keeps the id switch below from running for the pin box.
        if (v == mTopCb) {
            RongIM.getInstance().getRongIMClient().setConversationToTop(Conversation.ConversationType.PRIVATE,
            		mMemberId, mTopCb.isChecked(), null);
            return;
        } else if (v == mCloseTipCb) {
            boolean converseyStatus;
            final Conversation.ConversationNotificationStatus nStatus;
            converseyStatus = mCloseTipCb.isChecked();

            // For example, a box just checked maps to DO_NOT_DISTURB and one just unchecked maps
            // to NOTIFY.
            if (converseyStatus) {
                nStatus = Conversation.ConversationNotificationStatus.DO_NOT_DISTURB;
            } else {
                nStatus = Conversation.ConversationNotificationStatus.NOTIFY;
            }

            RongIM.getInstance().getRongIMClient().setConversationNotificationStatus(Conversation.ConversationType.PRIVATE,
            		mMemberId, nStatus,
                    new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                        @Override
                        public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                            Log.e("LLJ", "SetConversationNotificationFragment   onSuccess--");
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode e) {
                            // Undoes the user's toggle when RongIM rejects it. For example, a box
                            // just checked (true) is set back to false.
                            setSwitchNotifyBtnStatus(!mCloseTipCb.isChecked());
                        }
                    }
            );
        }
        // A do-not-disturb click also reaches this switch but matches no case, so nothing more
        // happens.
        switch (v.getId()) {

            case R.id.addBtn:
                // Passes is_new_group as true together with this member's id, image and name.
                Intent mIntent = new Intent(this, CommuAddGroupChatActivity.class);
                mIntent.putExtra("extra:is_new_group", true);
                mIntent.putExtra("extra:member_id", mMemberId);
                mIntent.putExtra("extra:member_image", mMemberImg);
                mIntent.putExtra("extra:member_name", mMemberName);
                startActivity(mIntent);
                break;
            case R.id.selectImg:
                Intent intent = new Intent(this, PersonalMainPageAcivity.class);
                intent.putExtra(IntentConfig.MEMBER_ID, mMemberId);
                startActivity(intent);
                break;
            case R.id.clear_layout:
                if (mCustomDialog == null) {
                    mCustomDialog = new CustomDialog.Builder(this)
                            .setMessage("确定要清空聊天记录？")
                            .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // Local messages are cleared with a toast for either outcome.
                                    // The server-side history clear below runs without a callback,
                                    // so its result is not observed here.
                                    RongIM.getInstance().clearMessages(Conversation.ConversationType.PRIVATE, mMemberId, new RongIMClient.ResultCallback<Boolean>() {
                                                @Override
                                                public void onSuccess(Boolean bool) {
                                                    ToastUtil.show(ComnunicationPersonSettingActivity.this, "清空记录成功");
                                                }

                                                @Override
                                                public void onError(RongIMClient.ErrorCode errorCode) {
                                                    ToastUtil.show(ComnunicationPersonSettingActivity.this, "清空记录失败");
                                                }
                                            }
                                    );
                                    RongIMClient.getInstance().cleanRemoteHistoryMessages(Conversation.ConversationType.PRIVATE,
                                    		mMemberId,
                                            0L,
                                            null
                                    );
                                    // The dialog closes at once, before either asynchronous result
                                    // arrives.
                                    dialog.dismiss();
                                }
                            })
                            .setNegativeButton(R.string.cancel,
                                    new android.content.DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog,
                                                            int which) {
                                            dialog.dismiss();
                                        }
                                    }).create();
                }
                mCustomDialog.show();
                break;
            case R.id.layout_jubao:

                // The report screen receives the member id and s_type "1" in a Parcelable under
                // extra:complain_data.
                ComplainBean complainBean = new ComplainBean();
                complainBean.id = mMemberId;
                complainBean.s_type = "1";
                Bundle bundle = new Bundle();
                bundle.putParcelable("extra:complain_data", complainBean);
                startIntent(CityShopComplainActivity.class, bundle);
                break;
        }
    }

    /**
     * 会话置顶事件的监听。
     *
     * @param event 会话置顶事件
     */
    public void onEventMainThread(Event.ConversationTopEvent event) {
        // Ignores null events, events for another target id and events for any non-private
        // conversation type. Types are compared by their numeric value.
        if (event == null || !event.getTargetId().equals(mMemberId) || event.getConversationType().getValue() != Conversation.ConversationType.PRIVATE.getValue())
            return;

        setSwitchTopBtnStatus(event.isTop());
    }

    /**
     * 消息免打扰事件的监听。
     *
     * @param event 消息免打扰事件
     */
    public void onEventMainThread(Event.ConversationNotificationEvent event) {
        if (event == null || !event.getTargetId().equals(mMemberId) || event.getConversationType().getValue() != Conversation.ConversationType.PRIVATE.getValue())
            return;

        // Any status other than NOTIFY counts as do-not-disturb, which checks the box and also
        // reveals it.
        setSwitchNotifyBtnStatus(event.getStatus() != Conversation.ConversationNotificationStatus.NOTIFY);
    }

    @Override
    public void onDestroy() {
        // Unregisters before the base teardown, using the same null check as the registration in
        // initialize.
        if (RongContext.getInstance() != null) {
            RongContext.getInstance().getEventBus().unregister(this);
        }
        super.onDestroy();
    }
}
