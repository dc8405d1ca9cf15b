/*
 * Lists the user's friends, sorted with PinyinComparator, under a search header and beside a side
 * index bar. Picking a friend opens the transfer screen as type 1, passing that friend and the
 * wallet data. The friend list is fetched once in initialize, and mCommunicationUsers holds the
 * sorted copy given to the adapter. A floating letter view is added to the window in findView,
 * handed to the index bar, and removed in onDestroy.
 */
package com.app.zsha.mine.wallet.old;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.app.zsha.biz.GetGoodFriendsListBiz;
import com.app.zsha.city.bean.WalletBean;
import com.app.zsha.utils.ClearEditText;
import com.app.zsha.widget.CommunicationContactsSideBar;
import com.app.zsha.widget.PinyinComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 好朋友转账
 */
public class MineWalletTransferFriendActivity extends BaseActivity implements AdapterView.OnItemClickListener{

    private ListView mContactListView;
    private ClearEditText mSearchEt;
    private ImageView mDeleIv;
    private View mHeadView;
    private CommunicationContactsSideBar mIndexBar;
    private WindowManager mWindowManager;
    private TextView mDialogText;
    private ContactAdapter mContactAdapter;
    private List<CommunicationUser> mCommunicationUsers;
    private WalletBean mWalletBean;
    private GetGoodFriendsListBiz mGetGoodFriendsListBiz;

    @Override
    protected void onCreate(Bundle savedInstanceState, String id) {
        setContentView(R.layout.mine_wallet_transfer_friend_activity);
    }

    @Override
    protected void findView() {
        mWindowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        mContactListView = (ListView) findViewById(R.id.lvContact);
        // Inflated with no parent because it goes straight into its own window rather than into
        // the layout.
        mDialogText = (TextView) LayoutInflater.from(this).inflate(R.layout.list_position, null);
        mDialogText.setVisibility(View.INVISIBLE);
        mIndexBar = (CommunicationContactsSideBar) this.findViewById(R.id.sideBar);
        mIndexBar.setListView(mContactListView);
        // The overlay window is not touchable and not focusable, so touches and key input still
        // reach the list beneath it.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        mWindowManager.addView(mDialogText, lp);
        mIndexBar.setTextView(mDialogText);
        mHeadView = getLayoutInflater().inflate(R.layout.mine_wallet_transfer_friend_head, null);
        mSearchEt = (ClearEditText) mHeadView.findViewById(R.id.search_et);
        mDeleIv = (ImageView) mHeadView.findViewById(R.id.dele_iv);
        mDeleIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSearchEt.setText("");
            }
        });
        // The header takes list position 0 and is added before any adapter is set, as ListView
        // requires on older platform versions.
        mContactListView.addHeaderView(mHeadView);
        mContactListView.setOnItemClickListener(this);
    }

    @Override
    protected void initialize() {
        mWalletBean = getIntent().getParcelableExtra("extra:wallet_data");
        mCommunicationUsers = new ArrayList<>();
        mGetGoodFriendsListBiz = new GetGoodFriendsListBiz(new GetGoodFriendsListBiz.OnListener() {
            @Override
            public void onSuccess(List<CommunicationUser> userList) {
                // Clearing first keeps a repeated success from doubling the list.
                if(!CollectionUtil.isEmpty(mCommunicationUsers)){
                    mCommunicationUsers.clear();
                }
                mCommunicationUsers.addAll(userList);
                // The adapter is built with the raw list, then its data source is replaced by the
                // sorted copy.
                mContactAdapter = new ContactAdapter(MineWalletTransferFriendActivity.this,userList);
                Collections.sort(mCommunicationUsers,new PinyinComparator());
                mContactAdapter.setDataSource(mCommunicationUsers);
                mContactListView.setAdapter(mContactAdapter);
            }

            @Override
            public void onFail(String error, int errno) {
                ToastUtil.show(MineWalletTransferFriendActivity.this,error);
            }
        });
        mGetGoodFriendsListBiz.request(false);

        mSearchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Non-empty text filters through the adapter's Filter and shows the delete icon.
                // Empty text hides the icon and restores the full sorted list.
                if(s.length()>0){
                    if(mContactAdapter != null){
                        mContactAdapter.getFilter().filter(s);
                    }
                    mDeleIv.setVisibility(View.VISIBLE);
                }else{
                    mDeleIv.setVisibility(View.GONE);
                    if(mContactAdapter != null){
                        mContactAdapter.notifyDataSetChanged();
                        // Re-sorting and resetting the data source brings back every friend after
                        // a filter narrowed the list.
                        Collections.sort(mCommunicationUsers,new PinyinComparator());
                        mContactAdapter.setDataSource(mCommunicationUsers);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // A tap on the header gives a null item because it was added without data, so the null
        // check ignores it.
        CommunicationUser communicationUsers = (CommunicationUser) adapterView.getItemAtPosition(i);
        if(communicationUsers != null){
            Intent intent = new Intent();
            intent.putExtra("extra:jump_to_transfer_type",1);
            intent.putExtra("extra:wallet_data", mWalletBean);
            intent.putExtra("extra:wallet_friend_personal_info",communicationUsers);
            intent.setClass(MineWalletTransferFriendActivity.this, MineWalletTransferActivity.class);
            startActivity(intent);
            // Closing the picker means Back from the transfer screen skips past it.
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // The view is removed only while it is still attached, because WindowManager.removeView
        // throws for a view it does not hold.
        if (mWindowManager != null && mDialogText != null && mDialogText.getParent() != null) {
            mWindowManager.removeView(mDialogText);
        }
        super.onDestroy();
    }
}
