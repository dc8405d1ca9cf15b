/*
 * Shows the friend applications of request type "1" and lets a long press delete an entry and a
 * tap open a member's page. initialize builds two biz objects: the list biz fills the adapter and
 * toggles the empty text, and the delete biz reloads the list after a successful delete, so a
 * deletion shows up through a fresh reload rather than by removing the row locally. setRefresh and
 * the two broadcast actions reload through the same list biz, and setRefresh does nothing until
 * initialize has created it.
 */
package com.app.zsha.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.app.library.activity.BaseFragment;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.activity.PersonalMainPageAcivity;
import com.app.zsha.adapter.NewFriendsAdapter;
import com.app.zsha.bean.ApplyFriend;
import com.app.zsha.biz.ApplyFriendListBiz;
import com.app.zsha.biz.DeleteApplyFriendBiz;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.utils.CustomDialog;
import com.app.zsha.utils.IntentConfig;

import java.util.List;

public class NewFriendFromHuPaFragment extends BaseFragment implements AdapterView.OnItemLongClickListener,
        AdapterView.OnItemClickListener, View.OnClickListener{

    private ListView mlistview;
    private NewFriendsAdapter mAdapter;
    private Dialog mCustomDialog;
    private ApplyFriendListBiz mBiz;
    private DeleteApplyFriendBiz mDeleteBiz;
    /**
     * Sent with every list request in this fragment; the phone fragment uses "2" with the same
     * list biz.
     */
    private String requesttype="1";

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceStat, String alias) {
        return inflater.inflate(R.layout.fragment_friend_from_hupa, container, false);
    }

    @Override
    protected void findView() {
        mlistview = (ListView) findViewById(R.id.listview);
        mlistview.setOnItemLongClickListener(this);
        mlistview.setOnItemClickListener(this);
        mAdapter = new NewFriendsAdapter(getContext());
        mlistview.setAdapter(mAdapter);
    }

    @Override
    protected void initialize() {
        //申请好友列表
        mBiz = new ApplyFriendListBiz(new ApplyFriendListBiz.OnApplyListListener() {
            @Override
            public void onApplySuccess(List<ApplyFriend> result) {
                mlistview.setVisibility(View.VISIBLE);
                mAdapter.setData(result);
                // An empty result shows emptyTxt, and any entry hides it; the list itself stays
                // visible either way.
                if (result.size()>0){
                    findViewById(R.id.emptyTxt).setVisibility(View.GONE);
                }else {
                    findViewById(R.id.emptyTxt).setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onApplyFail(String error, int errorType) {

                ToastUtil.show(getContext(), error);
            }
        });
        //删除申请好友
        mDeleteBiz = new DeleteApplyFriendBiz(new DeleteApplyFriendBiz.OnDeleteListListener() {
            @Override
            public void onDeleteSuccess(String result) {
                // A successful delete reloads the whole list with the same request type instead of
                // removing the row from the adapter.
                mBiz.request(requesttype);
            }

            @Override
            public void onDeleteFail(String error, int errorType) {
                ToastUtil.show(getContext(), error);
            }
        });
        mlistview.setVisibility(View.VISIBLE);
        //申请好友列表
        mBiz.request(requesttype);
    }
    /**
     * Public reload hook; it does nothing until initialize has created mBiz.
     */
    public void setRefresh(){
        if (mBiz!=null){
            mBiz.request(requesttype);
        }
    }
    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        final ApplyFriend item = ((NewFriendsAdapter) mlistview.getAdapter()).getItem(position);
        // Only entries with apply_status 1 or -1 get the delete dialog; for any other status the
        // long press is still consumed and nothing appears.
        if (item.apply_status==1||item.apply_status==-1){
            mCustomDialog = new CustomDialog.Builder(getContext())
                    .setMessage(
                            getResources().getString(
                                    R.string.de_dialog_item_message_delete))
                    .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // item.id identifies the application to delete; the dialog closes
                            // right after the request is made, before its result arrives.
                            mDeleteBiz.request(item.id);
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton(R.string.cancel,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).create();
            mCustomDialog.show();
        }

        // Returning true consumes the long press, so onItemClick does not also fire for it.
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final ApplyFriend item = ((NewFriendsAdapter) mlistview.getAdapter()).getItem(position);
        // The logged-in user's id decides which of the two ids on an invitation belongs to the
        // other party.
        String userId = DaoSharedPreferences.getInstance().getUserId();
        if (item!=null){
            Intent intent = new Intent(getContext(),PersonalMainPageAcivity.class);
            // Type 1 opens apply_member_id; a type other than 1 or 2, or type 2 with a status
            // outside 0, 1, 2 and -1, starts the page with no MEMBER_ID extra.
            if (item.apply_type==1){
                intent.putExtra(IntentConfig.MEMBER_ID, item.apply_member_id);
            }
            else if (item.apply_type==2){
                if (item.apply_status==0){
                    intent.putExtra(IntentConfig.MEMBER_ID,item.apply_member_id);
                }
                else if (item.apply_status==2||item.apply_status==-1){
                    //如果当前用户为邀请者
                    if (userId.equals(item.apply_member_id)){
                        // Example: userId "5", apply_member_id "5" and friend_id "9" open "9", the
                        // other side of the invitation; with userId "7" the else branch opens "5".
                        intent.putExtra(IntentConfig.MEMBER_ID,item.friend_id);
                    }
                    //如果当前用户ID不为邀请人ID，则为被邀请者
                    else {
                        intent.putExtra(IntentConfig.MEMBER_ID, item.apply_member_id);
                    }

                }else if (item.apply_status==1){
                    //如果一验证通过，则会有两个ID ，并且登录人ID也不确定，如果登录ID和apply_member_id相等则选择第二个ID否则一
                    if (userId.equals(item.apply_member_id)){
                        // Status 1 resolves the id the same way as statuses 2 and -1.
                        intent.putExtra(IntentConfig.MEMBER_ID,item.friend_id);
                    }
                    else {
                        intent.putExtra(IntentConfig.MEMBER_ID,item.apply_member_id);
                    }
                }
            }
            startActivity(intent);
        }
    }

    @Override
    protected void onReceiveBroadcast(int action) {
        // Actions 71 and 73 both reload the list; any other action is ignored.
        switch (action) {
            case 71:
                mBiz.request(requesttype);
                break;
            case 73:
                mBiz.request(requesttype);
                break;

            default:
                break;
        }
    }
}
