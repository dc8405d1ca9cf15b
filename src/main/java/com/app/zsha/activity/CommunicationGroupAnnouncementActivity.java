/*
 * Shows a group's announcement and lets an admin publish a new one or edit the current one.
 * initialize sets the title and requests the detail, and updataview then lays out the screen for
 * four cases: announcement present or absent, combined with admin or not. A text watcher and the
 * right title button move status between its three values, and only status 1 lets a publish go
 * out. A successful release also posts the text to the group as an "@所有人" chat message through
 * RongIM, then returns RESULT_OK.
 */
package com.app.zsha.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.bean.GroupAnnouncementBean;
import com.app.zsha.biz.GetAnnounDetailBiz;
import com.app.zsha.biz.ReleaseAnnounBiz;
import com.app.zsha.utils.TitleBuilder;
import com.bumptech.glide.Glide;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

public class CommunicationGroupAnnouncementActivity extends BaseActivity implements View.OnClickListener {
    private TitleBuilder mTitleBuilder;
    private ImageView mUserIconiv;
    private TextView mUserNametv;
    private TextView mTimetv;
    private EditText mEditText;
    private TextView mTipstv;
    private RelativeLayout mHeadRl;
    private boolean mIsAdmin;//判断是否为管理员
    /**
     * mEditContent is the text the watcher compares against. It holds the loaded announcement, or
     * the text just published, which the chat message uses.
     */
    private String mGroupId, mMemberId, mEditContent;
    private GetAnnounDetailBiz mGetAnnounDetailBiz;
    private ReleaseAnnounBiz mReleaseAnnounBiz;
    private GroupAnnouncementBean mDetailBean;
    private int status = 0;//0表示公告内容为空 1表示公告内容不为空且内容修改 2表示公告内容不为空且内容没有修改

    @Override
    protected void onCreate(Bundle savedInstanceState, String intentAction) {
        setContentView(R.layout.communication_group_announcement_activity);
    }

    @Override
    protected void findView() {
        mUserIconiv = findViewById(R.id.group_admin_photo);
        mUserNametv = findViewById(R.id.group_admin_name);
        mTimetv = findViewById(R.id.group_create_time);
        mEditText = findViewById(R.id.group_et_complete);
        mHeadRl = findViewById(R.id.group_admin_view_rl);
        mTipstv = findViewById(R.id.group_tips_tv);
    }

    @Override
    protected void initialize() {
        mTitleBuilder = new TitleBuilder(this);
        mTitleBuilder.setLeftText(R.string.back).setLeftOnClickListener(this)
                .setTitleText("群公告").setRightText("发布").setRightOnClickListener(this);
        mGroupId = getIntent().getStringExtra("extra:group_id");
        mMemberId = getIntent().getStringExtra("extra:member_id");
        // The boolean extra "extra:is_member", which defaults to false, decides whether publishing
        // is offered at all.
        mIsAdmin = getIntent().getBooleanExtra("extra:is_member", false);
        if (mIsAdmin) {
            mTitleBuilder.setTitleText("发布公告");
            mTitleBuilder.setRightIVVisible(true);
            mTipstv.setVisibility(View.GONE);
        } else {
            mTitleBuilder.setTitleText("群公告");
            mTitleBuilder.setRightIVVisible(false);
            mTipstv.setVisibility(View.VISIBLE);
        }
        mGetAnnounDetailBiz = new GetAnnounDetailBiz(new GetAnnounDetailBiz.OnListener() {
            @Override
            public void onSuccess(GroupAnnouncementBean detailBean) {
                updataview(detailBean);
            }

            @Override
            public void onFail(String desc, int code) {
                ToastUtil.show(CommunicationGroupAnnouncementActivity.this, desc);
            }
        });
        mReleaseAnnounBiz = new ReleaseAnnounBiz(new ReleaseAnnounBiz.OnReleaseListener() {
            @Override
            public void onReleaseSuccess(String msg) {
                ToastUtil.show(CommunicationGroupAnnouncementActivity.this, "发布成功");
                // mEditContent was re-read when the publish button was pressed, so the chat
                // message carries exactly the published text after an "@所有人" line.
                String announcementNews = "@所有人\n" + mEditContent;
                // 在群里发送公告消息
                TextMessage textMessage = TextMessage.obtain(announcementNews);
                Message message = Message.obtain(mGroupId, Conversation.ConversationType.GROUP, textMessage);

                // The send result is only logged. The activity does not wait for it and finishes
                // with RESULT_OK right after starting the send.
                RongIM.getInstance().getRongIMClient().sendMessage(message, null, null, new RongIMClient.SendMessageCallback() {
                    @Override
                    public void onSuccess(Integer integer) {
                        Log.e("sendMessage TextMessage", "-----onSuccess--" + integer);
                    }

                    @Override
                    public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {
                        Log.e("sendMessage TextMessage", "-----onError--" + errorCode);
                    }
                });

                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onReleaseFail(String desc, int code) {
                ToastUtil.show(CommunicationGroupAnnouncementActivity.this, desc);
            }
        });
        // Views are adjusted only when the detail arrives. If the request fails, no text watcher
        // is ever added, so status stays 0 and the right button can only show the prompt toast.
        mGetAnnounDetailBiz.request(mGroupId);

    }

    private void updataview(GroupAnnouncementBean detailBean) {
        mDetailBean = detailBean;
        // A null detail means the group has no announcement. An admin gets an empty, editable box
        // with a disabled grey "完成" button, while other members see neither header nor text box.
        if (detailBean == null) {
            if (mIsAdmin) {
                status = 0;
                mHeadRl.setVisibility(View.GONE);
                mTitleBuilder.setTitleText("发布公告");
                mTitleBuilder.setRightText("完成");
                mTipstv.setVisibility(View.GONE);
                mTitleBuilder.setRightTextColor(R.color.g_grey);
                findViewById(R.id.right_tv).setEnabled(false);

            } else {
                mHeadRl.setVisibility(View.GONE);
                mEditText.setVisibility(View.GONE);
                mTipstv.setVisibility(View.GONE);
                mTitleBuilder.setTitleText("群公告");
                mTitleBuilder.setRightTVVisible(false);
            }
        } else {
            if (mIsAdmin) {
                status = 2;
                mHeadRl.setVisibility(View.VISIBLE);
                mTitleBuilder.setTitleText("发布公告");
                mTitleBuilder.setRightText("编辑");
                mTipstv.setVisibility(View.GONE);
            } else {
                mHeadRl.setVisibility(View.VISIBLE);
                mTitleBuilder.setTitleText("群公告");
                mTitleBuilder.setRightTVVisible(false);
                mTipstv.setVisibility(View.VISIBLE);

            }
            Glide.with(this).load(detailBean.avatar).placeholder(R.drawable.com_default_head_ic).error(R.drawable.com_default_head_ic).into(mUserIconiv);
            mUserNametv.setText(detailBean.nickname);
            mTimetv.setText(detailBean.time);
            // The text is set before the watcher is added, so loading it does not change status.
            // The box stays disabled until "编辑" is pressed.
            mEditText.setText(detailBean.content);
            mEditText.setEnabled(false);
            mEditContent = mEditText.getText().toString();
        }
        // After every edit, the status is recomputed against mEditContent. For example, if "A" was
        // loaded, typing "AB" moves status to 1 and enables the button, and deleting back to "A",
        // or clearing the box, returns it to 0 and disables the button.
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().equals(mEditContent) || s == null || s.length() == 0) {
                    mIsChange = false;
                    mTitleBuilder.setRightTextColor(R.color.g_grey);
                    findViewById(R.id.right_tv).setEnabled(false);
                    if (status == 1) {
                        status = 0;
                    } else if (status == 2) {
                        status = 0;
                    }
                } else {
                    mIsChange = true;
                    findViewById(R.id.right_tv).setEnabled(true);
                    mTitleBuilder.setRightTextColor(R.color.oa_black_txt);
                    if (status == 0) {
                        status = 1;
                    } else if (status == 2) {
                        status = 1;
                    }
                }
            }
        });

    }

    private boolean mIsChange = false;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_tv:
                finish();
                break;
            case R.id.right_tv:
                // Status 0 means the box is empty or unchanged, so nothing is sent.
                if (status == 0) {
                    ToastUtil.show(CommunicationGroupAnnouncementActivity.this, "请输入公告内容");
                } else if (status == 1) {
                    // The text is read again at click time, and an empty result blocks the
                    // publish.
                    mEditContent = mEditText.getText().toString();
                    if (TextUtils.isEmpty(mEditContent)) {
                        ToastUtil.show(CommunicationGroupAnnouncementActivity.this, "请输入公告内容");
                    } else {
                        ToastUtil.show(CommunicationGroupAnnouncementActivity.this, "发布公告内容");
                        // Only admins send anything. The existing announcement id is passed so
                        // that it is updated; without a loaded detail the id is null and a new
                        // announcement is created.
                        if (mIsAdmin) {
                            mEditContent = mEditText.getText().toString();
                            if (mDetailBean != null) {
                                mReleaseAnnounBiz.request(mGroupId, mEditContent, mDetailBean.id, null);
                            } else {
                                mReleaseAnnounBiz.request(mGroupId, mEditContent, null, null);
                            }
                        }
                    }
                } else if (status == 2) {
                    mTitleBuilder.setRightTextColor(R.color.g_grey);
                    findViewById(R.id.right_tv).setEnabled(false);
                    mTitleBuilder.setRightText("完成");
                    status = 0;
                    mHeadRl.setVisibility(View.GONE);
                    mEditText.setEnabled(true);
                    mEditText.requestFocus();
                    mEditText.setSelection(mEditText.getText().length());
                }
                break;
        }
    }
}
