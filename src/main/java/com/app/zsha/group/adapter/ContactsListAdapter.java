/*
 * Shows contacts in a list, adding a letter header above the first row of each letter group. Each
 * row shows either the real name or the nickname, with a verification label, depending on the
 * signed-in user's auth value. That value is read once when the adapter is built. A row can offer
 * a button for asking to see a contact's real name. onClick confirms the request, sends it through
 * ApplyAuthLookBiz and, on success, sends the contact a RongCloud private text message. If the
 * RongCloud client is not connected, the target id waits in mPendingTargetId and is sent from the
 * connect success callback.
 */
package com.app.zsha.group.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.app.zsha.R;
import com.app.zsha.app.App;
import com.app.zsha.biz.ApplyAuthLookBiz;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.group.entity.SortModel;
import com.app.zsha.utils.CustomDialog;
import com.app.zsha.utils.GlideUtil;
import com.app.zsha.utils.ToastUtil;
import com.app.zsha.widget.RongCloudEvent;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import java.util.ArrayList;

public class ContactsListAdapter extends BaseAdapter implements SectionIndexer, View.OnClickListener
{
    /**
     * The adapter owns this list: the constructor and updateListView copy the given elements in,
     * so later changes to the caller's list do not show until updateListView is called again.
     */
    private ArrayList<SortModel> mList = new ArrayList<>();
    private Context mContext;
    /**
     * Auth of the signed-in user, read only in the constructor; the value 1 selects the branch in
     * getView that can offer the apply button.
     */
    private int mySelfAuth;
    /**
     * Only one target can wait at a time: a second request before the connection succeeds
     * overwrites the first and starts another connect.
     */
    private String mPendingTargetId;

    public ContactsListAdapter(Context mContext, ArrayList<SortModel> list)
    {
        mySelfAuth = DaoSharedPreferences.getInstance().getAuth();
        this.mContext = mContext;
        if (mList != null && mList.size() > 0)
        {
            mList.clear();
        }
        // A null or empty list leaves the adapter empty, so getCount returns 0.
        if (list != null && list.size() > 0)
        {
            mList.addAll(list);
        }
    }

    /**
     * Replaces all rows with the given ones and redraws; passing null or an empty list clears the
     * view.
     */
    public void updateListView(ArrayList<SortModel> list)
    {
        if (mList != null && mList.size() > 0)
        {
            mList.clear();
        }
        if (list != null && list.size() > 0)
        {
            mList.addAll(list);

        }
        notifyDataSetChanged();
    }

    public int getCount()
    {
        return mList != null ? mList.size() : 0;
    }

    public SortModel getItem(int position)
    {
        // Indexes mList directly, so a position outside 0..getCount()-1 throws
        // IndexOutOfBoundsException.
        return mList.get(position);
    }

    public long getItemId(int position)
    {
        return position;
    }

    /**
     * Binds one row: avatar, optional letter header, then name text and apply button chosen from
     * mySelfAuth and the contact's auth and isAuthLook values.
     */
    public View getView(int position, View view, ViewGroup arg2)
    {
        ViewHolder viewHolder = null;
        if (view == null)
        {
            viewHolder = new ViewHolder();
            // Inflated without a parent, so the layout params on the item layout's root are not
            // applied.
            view = LayoutInflater.from(mContext).inflate(R.layout.oa_item_contact_list, null);
            viewHolder.avatar = (ImageView) view.findViewById(R.id.item_avatar);
            viewHolder.latter = (TextView) view.findViewById(R.id.item_letter);
            viewHolder.name = (TextView) view.findViewById(R.id.item_name);
            viewHolder.auth = (TextView) view.findViewById(R.id.item_auth);
            viewHolder.authLogo = (ImageView) view.findViewById(R.id.item_auth_logo);
            view.setTag(viewHolder);
        } else
        {
            viewHolder = (ViewHolder) view.getTag();
        }
        final SortModel mContent = getItem(position);
        GlideUtil.getImageViewRound(mContext, viewHolder.avatar, mContent.avatar, 3);
        // Example with letters "A", "A", "B": position 0 gives section 65, and
        // getPositionForSection(65) is 0, so the header shows; position 1 also maps to 0, so it is
        // hidden; position 2 gives 66, which maps to 2, so it shows.
        int section = getSectionForPosition(position);
        if (position == getPositionForSection(section))
        {
            viewHolder.latter.setVisibility(View.VISIBLE);
            viewHolder.latter.setText(mContent.letter);
        } else
        {
            // Hidden explicitly because a recycled row may still have its header visible.
            viewHolder.latter.setVisibility(View.GONE);
        }
        /**
         * 修改自己申请看别人的部分信息时，显示申请按钮
         */
        if (mySelfAuth == 1)
        {
            // auth 1 with isAuthLook 1 shows the real name (blank if empty) and a label with no
            // action. auth 1 with isAuthLook 0 shows the nickname and an active apply button.
            // Every other combination shows the nickname with the 未实名 suffix.
            if (mContent.auth == 1 && mContent.isAuthLook == 1)
            {
                viewHolder.name.setText(TextUtils.isEmpty(mContent.name) ? "" : mContent.name);
                viewHolder.auth.setText("已实名");
                viewHolder.auth.setVisibility(View.VISIBLE);
                viewHolder.auth.setBackgroundResource(R.drawable.oa_btn_blue_normal);
                // The listener is removed because a recycled view may still carry the one set in
                // the apply branch.
                viewHolder.auth.setOnClickListener(null);
            } else if (mContent.auth == 1 && mContent.isAuthLook == 0)
            {
                viewHolder.name.setText(mContent.nickname);
                viewHolder.auth.setVisibility(View.VISIBLE);
                viewHolder.auth.setText("申请查看实名");
                viewHolder.auth.setBackgroundResource(R.drawable.oa_btn_blue_normal);
                // The tag is set on every bind because views are recycled. The 已实名 branch shows
                // the button too, so it takes the listener off; the others hide it.
                viewHolder.auth.setOnClickListener(this);
                viewHolder.auth.setTag(mContent);
            } else
            {
                // Also reached when auth is 1 but isAuthLook is neither 0 nor 1.
                viewHolder.name.setText(mContent.nickname + "（未实名）");
                viewHolder.auth.setVisibility(View.GONE);
            }
        } else
        {
            // When the signed-in user's auth is not 1, the button is always hidden, so no apply
            // request can start from this list.
            if (mContent.auth == 1)
            {
                viewHolder.name.setText(mContent.nickname + "(已实名)");
                viewHolder.auth.setVisibility(View.GONE);
            } else
            {
                viewHolder.name.setText(mContent.nickname + "（未实名）");
                viewHolder.auth.setVisibility(View.GONE);
            }
        }
        return view;
    }

    @Override
    public void onClick(View view)
    {
        // The contact comes from the tag set during the latest bind, so a recycled button always
        // acts on the row it currently shows.
        final SortModel mContent = (SortModel) view.getTag();
        new CustomDialog.Builder(mContext)
                .setTitle("提示")
                .setMessage("是否申请查看实名？")
                .setPositiveButton("确认", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i)
                    {
                        // A new ApplyAuthLookBiz is made for each confirmation. On failure only
                        // the server's errMsg is shown and status is ignored. The private message
                        // goes out only after success.
                        ApplyAuthLookBiz applyAuthLookBiz = new ApplyAuthLookBiz(new ApplyAuthLookBiz.OnApplySucessListener()
                        {
                            @Override
                            public void onApplySuccess()
                            {
                                ToastUtil.show(mContext, "申请成功");
                                sendNotifyMessage(mContent.id);
                            }

                            @Override
                            public void onApplyFail(String errMsg, int status)
                            {
                                ToastUtil.show(mContext, errMsg);
                            }
                        });
                        // The same contact id is both the apply target and the recipient of the
                        // private message.
                        applyAuthLookBiz.request(mContent.id);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i)
                    {
                        dialogInterface.dismiss();
                    }
                })
                .create().show();
    }

    /**
     * 向对方发送申请查看实名的私信
     */
    private void sendNotifyMessage(String target_id)
    {
        // Sends right away only when already CONNECTED; any other status goes through
        // connectRongCloud.
        if (RongIMClient.getInstance().getCurrentConnectionStatus() != RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED)
        {
            // The message is sent from the connect callback once the connection succeeds.
            mPendingTargetId = target_id;
            String userAvatar = DaoSharedPreferences.getInstance().getRongCloudToken();
            connectRongCloud(userAvatar);
            return;
        }
        doSendNotifyMessage(target_id);
    }

    /**
     * Sends a fixed text in a PRIVATE conversation to target_id. Attach and success need no
     * handling; only a failure is shown, as a toast with the error code's message.
     */
    private void doSendNotifyMessage(String target_id)
    {
        String content = "我向您申请查看实名，是否同意？";
        TextMessage textMessage = TextMessage.obtain(content);
        //发送给对方申请查看
        RongIMClient.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, target_id, textMessage, null, null, new IRongCallback.ISendMessageCallback()
        {
            @Override
            public void onAttached(Message message)
            {
            }

            @Override
            public void onSuccess(Message message)
            {

            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode)
            {
                ToastUtil.show(mContext, "发送私信失败" + errorCode.getMessage());

            }
        });
    }

    private void connectRongCloud(String token)
    {
        Log.e("LLJ", "CommunicationFragment--connectRongCloud");
        // Connecting is tried only when the current process name equals the package name. In
        // another process nothing happens and mPendingTargetId stays set until a later successful
        // connect.
        String packageName = mContext.getApplicationInfo().packageName;
        String curProcessName = App.getCurProcessName(mContext.getApplicationContext());
        if (packageName.equals(curProcessName))
        {
            RongIM.connect(token, new RongIMClient.ConnectCallback()
            {
                //token过期或者不正确时会执行错误的回调
                @Override
                public void onTokenIncorrect()
                {
                    // On a bad token the listeners are still set and a toast is shown, but the
                    // pending target is kept and no message is sent.
                    if (RongCloudEvent.getInstance() != null)
                        RongCloudEvent.getInstance().setOtherListener();
                    Log.e("LLJ", "CommunicationFragment" + "--onTokenIncorrect");
                    com.app.library.utils.ToastUtil.show(mContext, "获取融云token失败");
                }

                //融云服务器校验token成功后会执行，返回当前登录的用户的id
                @Override
                public void onSuccess(String s)
                {
                    //设置当前用户信息(用于在聊天界面显示用户昵称、头像等信息)
                    RongIM.getInstance().setCurrentUserInfo(new UserInfo(s, DaoSharedPreferences.getInstance().getUserInfo().nickname, Uri.parse(DaoSharedPreferences.getInstance().getUserInfo().avatar)));
                    //用户信息是否需要发送到对方的客户端
                    RongIM.getInstance().setMessageAttachedUserInfo(true);
                    //融云初始化监听
                    if (RongCloudEvent.getInstance() != null)
                        RongCloudEvent.getInstance().setOtherListener();
                    // The field is copied and cleared before sending, so a later successful
                    // connect does not send the same request twice.
                    if (mPendingTargetId != null)
                    {
                        String target = mPendingTargetId;
                        mPendingTargetId = null;
                        doSendNotifyMessage(target);
                    }
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode)
                {
                    // Only logged; the pending target remains for a later connect.
                    Log.e("LLJ", "CommunicationFragment" + "--onError" + errorCode);
                }
            });
        }
    }

    @Override
    public Object[] getSections()
    {
        // No section objects are supplied. The section numbers this adapter uses are the character
        // codes from getSectionForPosition.
        return null;
    }


    @Override
    public int getPositionForSection(int sectionIndex)
    {
        // Linear scan returning the first row whose upper-cased first letter has the char code
        // sectionIndex, or -1 if none does. Each letter must be non-empty, or charAt(0) throws.
        for (int i = 0; i < getCount(); i++)
        {
            char firstChar = mList.get(i).letter.toUpperCase().charAt(0);
            if (firstChar == sectionIndex)
            {
                return i;
            }
        }
        return -1;
    }


    @Override
    public int getSectionForPosition(int position)
    {
        // Returns the raw char code of the row's first letter, for example "B" gives 66.
        return mList.get(position).letter.charAt(0);
    }


    /**
     * Holds the views found once per inflated row, so rebinding a recycled row skips findViewById.
     */
    private class ViewHolder
    {
        ImageView avatar;
        TextView latter, auth;
        TextView name;
        ImageView authLogo;
    }
}
