/*
 * Friend picker for a wallet transfer. It loads the friend list, sorts it with the pinyin
 * comparator and shows it under a search header, with a side index bar whose letter popup is a
 * separate view attached to the window manager. Typing filters the adapter, and clearing the text
 * restores the sorted list. Tapping a friend opens the transfer screen as type 1 with the passed
 * wallet bean and that friend, then closes this screen. onDestroy must detach the popup because it
 * is not part of the activity layout.
 */
package com.app.zsha.mine.activity;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.app.zsha.biz.GetGoodFriendsListBiz;
import com.app.zsha.city.bean.WalletBean;
import com.app.zsha.utils.ClearEditText;
import com.app.zsha.widget.CommunicationContactsSideBar;
import com.app.zsha.widget.PinyinComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MineWalletTransferFriendActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private ListView mContactListView;
    private View mHeadView;
    private ClearEditText mSearchEt;
    private CommunicationContactsSideBar mIndexBar;
    private WindowManager mWindowManager;
    private TextView mDialogText;
    private ContactAdapter mContactAdapter;
    private ImageView mDeleIv;
    private List<CommunicationUser> mCommunicationUsers;
    private GetGoodFriendsListBiz mGetGoodFriendsListBiz;
    /**
     * Not read here, only passed on so the transfer screen can show and check the balance.
     */
    private WalletBean mWalletBean;


    @Override
    protected void onCreate(Bundle savedInstanceState, String s) {
        setContentView(R.layout.mine_wallet_transfer_friend_activity);

    }

    @Override
    protected void findView() {
        mWindowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        mContactListView = (ListView) findViewById(R.id.lvContact);
        // Inflated without a parent and added straight to the window as a non-touchable,
        // non-focusable overlay, so touches still reach the list; it stays invisible until the
        // side bar uses it.
        mDialogText = (TextView) LayoutInflater.from(this).inflate(R.layout.list_position, null);
        mDialogText.setVisibility(View.INVISIBLE);
        mIndexBar = (CommunicationContactsSideBar) findViewById(R.id.sideBar);
        mIndexBar.setListView(mContactListView);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        mWindowManager.addView(mDialogText, lp);
        mIndexBar.setTextView(mDialogText);
        mHeadView = getLayoutInflater().inflate(R.layout.mine_wallet_transfer_friend_head, null);
        mSearchEt = (ClearEditText) mHeadView.findViewById(R.id.search_et);
        mDeleIv = (ImageView) mHeadView.findViewById(R.id.dele_iv);
        mDeleIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSearchEt.setText("");
            }
        });
        // Adding the header shifts item positions by one, which is why onItemClick asks the parent
        // for the item instead of indexing the list.
        mContactListView.addHeaderView(mHeadView);
        mContactListView.setOnItemClickListener(this);
    }

    @Override
    protected void initialize() {
        mWalletBean=getIntent().getParcelableExtra("extra:wallet_data");
        mCommunicationUsers = new ArrayList<>();
        mGetGoodFriendsListBiz = new GetGoodFriendsListBiz(new GetGoodFriendsListBiz.OnListener() {
            @Override
            public void onSuccess(List<CommunicationUser> users) {
                // Clears old data before adding, so a repeated load does not duplicate friends.
                // The adapter is built with the raw list, then pointed at the separate sorted
                // list, so the unsorted order is never what shows.
                if (!CollectionUtil.isEmpty(mCommunicationUsers)) {
                    mCommunicationUsers.clear();
                }
                mCommunicationUsers.addAll(users);
                mContactAdapter = new ContactAdapter(MineWalletTransferFriendActivity.this, users);
                Collections.sort(mCommunicationUsers, new PinyinComparator());
                mContactAdapter.setDataSource(mCommunicationUsers);
                mContactListView.setAdapter(mContactAdapter);

            }

            @Override
            public void onFail(String errorMsg, int status) {
                ToastUtil.show(MineWalletTransferFriendActivity.this, errorMsg);
            }
        });
        mGetGoodFriendsListBiz.request(false);
        mSearchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Before the list has loaded the adapter is null, so typing only toggles the clear
                // icon.
                if (charSequence.length() > 0) {//搜索

                    if (mContactAdapter != null) {
                        mContactAdapter.getFilter().filter(charSequence);
                    }
                    mDeleIv.setVisibility(View.VISIBLE);

                } else {//删除后或者什么没有输入的时候
                    // An empty query hides the clear icon and hands the adapter the full list,
                    // re-sorted, replacing any filtered result.
                    mDeleIv.setVisibility(View.GONE);
                    if (mContactAdapter != null) {
                        mContactAdapter.notifyDataSetChanged();
                        Collections.sort(mCommunicationUsers, new PinyinComparator());
                        mContactAdapter.setDataSource(mCommunicationUsers);
                    }

                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CommunicationUser communicationUser = (CommunicationUser) parent.getItemAtPosition(position);
        // Tapping the search header yields no user, because the header was added without data, so
        // nothing happens.
        if (communicationUser != null) {
            Intent intent = new Intent();
            intent.putExtra("extra:jump_to_transfer_type",1);
            intent.putExtra("extra:wallet_data", mWalletBean);
            intent.putExtra("extra:wallet_friend_personal_info", communicationUser);
            intent.setClass(this, MineWalletTransferActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Removes the popup only if it is still attached, so the overlay does not outlive the
        // activity's window.
        if (mWindowManager != null && mDialogText != null && mDialogText.getParent() != null) {
            mWindowManager.removeView(mDialogText);
        }
        super.onDestroy();
    }
}
