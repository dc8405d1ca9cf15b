/*
 * Shows the signed-in user's contacts from the local database as a list sorted by initial letter,
 * with a side letter bar for jumping and, outside share mode, a search box and a header of
 * shortcuts, customers and an unread badge. In share mode, chosen by an intent extra, the same
 * list becomes a recipient picker: tapping a contact opens a confirm popup, and confirming sends a
 * RongIM private message whose kind depends on the share extras. initialize needs the views that
 * findView looks up, and it reads the share extras before it builds the popup that shows them.
 * getCarshData always rebuilds the list from the database; the first successful server download is
 * written to the database and then triggers one more rebuild without a further request. onPause
 * and onResume, or a new intent, refresh the friends and the unread count.
 */
package com.app.zsha.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.LogUtil;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.adapter.zuanshi.CustomerAdapter;
import com.app.zsha.app.App;
import com.app.zsha.bean.CommunicationUser;
import com.app.zsha.bean.zuanshi.ComplainAndReportCustomerBean;
import com.app.zsha.bean.zuanshi.ComplainAndReportCustomerListBean;
import com.app.zsha.biz.CommonHttpBiz;
import com.app.zsha.biz.GetGoodFriendsForContacts;
import com.app.zsha.biz.GetUnReadCountBiz;
import com.app.zsha.biz.zuanshi.ComplainAndReportCustomerListBiz;
import com.app.zsha.city.activity.LoginActivity;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.group.adapter.ContactsListAdapter;
import com.app.zsha.group.entity.SortModel;
import com.app.zsha.group.widget.ClearEditText;
import com.app.zsha.group.widget.PinyinComparator;
import com.app.zsha.group.widget.SideBar;
import com.app.zsha.oa.http.DataManager;
import com.app.zsha.oa.util.OAImageLoader;
import com.app.zsha.utils.IntentConfig;
import com.app.zsha.utils.TitleBuilder;
import com.app.zsha.widget.PingYinUtil;
import com.app.zsha.widget.PopupView;
import com.app.zsha.widget.RongImageMessage;
import com.app.zsha.widget.RongNameCardMessage;
import com.app.zsha.widget.RongShareInvitePassH5;
import com.app.zsha.widget.RongShareMessage;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.CSCustomServiceInfo;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.sourceforge.simcpux.Constants;

/**
 * 通讯录
 */

public class CommunicationContactsActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, TextWatcher, SideBar.OnLetterChangedListener, GetGoodFriendsForContacts
        .OnListener, GetUnReadCountBiz.OnUnReadCountListener {

    private ClearEditText mEtSearch;
    private ListView mListView;
    private SideBar mSideBar;
    private TextView mDialog;

    private ContactsListAdapter mAdapter;

    private PinyinComparator mPinyinComparator;

    private ArrayList<SortModel> mList;

    private TitleBuilder mTitleBuilder;

    private GetGoodFriendsForContacts mGetGoodFriendsForContacts;
    private GetUnReadCountBiz mGetUnReadCountBiz;

    /**
     * Set in onPause so that onResume refreshes only when coming back from a pause, not on the
     * first resume after creation.
     */
    private boolean isPause = false;
    /**
     * Chooses between the contacts-browser layout and the share recipient picker; read once in
     * initialize from the intent.
     */
    private boolean isShare;
    /**
     * Becomes true once a server friend list has arrived and been stored, so later getCarshData
     * calls only reload from the database and do not call the server again.
     */
    private boolean isRequest = false;

    /**
     * Share payload fields, filled from intent extras only in share mode; in browser mode they
     * stay null and mShareType stays 0.
     */
    private String mShareUrl;
    private String mShareThumbnail;
    private String mShareTitle;
    private String mShareContent;
    private String mShareId;
    private int mShareType;
    /**
     * Confirm popup built by setPopupView in both modes; it is only shown in share mode, from
     * onItemClick.
     */
    private PopupView mShareView;
    private TextView mSendTo;
    private ComplainAndReportCustomerListBiz mCustomerBiz;
    private CustomerAdapter customerAdapter;
    private View emptyTxt;
    /**
     * Contact tapped most recently; share_sure sends to this contact, so it must be set by
     * onItemClick before the popup's confirm button can be used.
     */
    private SortModel mSortModel;
    private TextView mUnreadTv;
    /**
     * 是否只分享图片
     */
    private boolean isShareOnlyImage;


    /**
     * Receives the customer list for the header; each successful response is appended to the
     * header adapter instead of replacing it, and a failure only shows the server message.
     */
    ComplainAndReportCustomerListBiz.CallBackListener mCustomerListCallBack = new ComplainAndReportCustomerListBiz
            .CallBackListener() {
        @Override
        public void onSuccess(ComplainAndReportCustomerListBean customerListBean) {
            customerAdapter.addAll(customerListBean.list);
        }

        @Override
        public void onFailure(String responseString, int statusCode) {
            ToastUtil.show(CommunicationContactsActivity.this, responseString);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState, String savedInstanceStateLanguage) {
        // Only inflates the layout; views are looked up in findView and wired in initialize.
        setContentView(R.layout.oa_contacts_list_activity);
    }

    @Override
    protected void findView() {
        mEtSearch = (ClearEditText) findViewById(R.id.filter_edit);
        mListView = (ListView) findViewById(R.id.list);
        mSideBar = (SideBar) findViewById(R.id.side_bar);
        mDialog = (TextView) findViewById(R.id.dialog);

        mListView.setOnItemClickListener(this);
        mSideBar.setOnLetterChangedListener(this);
    }

    /**
     * Builds the header of the browser mode: shortcut rows, the customer list, the unread badge
     * and the empty-search text. It is called only when not sharing, so emptyTxt and mUnreadTv are
     * null in share mode.
     */
    private void initHeader() {
        View mRootView = getLayoutInflater().inflate(R.layout.layout_head_friend, null);
        RecyclerView mRecyclerView = (RecyclerView) mRootView.findViewById(R.id.mRecyclerView);
        // The customer RecyclerView sits inside a ListView header, so its own vertical scrolling
        // is turned off and the outer ListView does the scrolling.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        customerAdapter = new CustomerAdapter(this);
        customerAdapter.setOnItemClickListener(new EasyRVAdapter.OnItemClickListener<ComplainAndReportCustomerBean>() {
            @Override
            public void onItemClick(View v, int position, ComplainAndReportCustomerBean data) {
                // Tapping a customer opens a RongIM private chat with that customer's member id
                // and name.
                RongIM.getInstance().startPrivateChat(mContext, data.memberId, data.name);
            }
        });
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(customerAdapter);
        mRootView.findViewById(R.id.group_lyt).setOnClickListener(this);
        mRootView.findViewById(R.id.id_friends_ll_id).setOnClickListener(this);
        mRootView.findViewById(R.id.id_black_list).setOnClickListener(this);
        mRootView.findViewById(R.id.tv_strange).setOnClickListener(this);
        mRootView.findViewById(R.id.id_business_card).setOnClickListener(this);
        mRootView.findViewById(R.id.llServer).setOnClickListener(this);
        emptyTxt = mRootView.findViewById(R.id.emptyTxt);
        mUnreadTv = (TextView) mRootView.findViewById(R.id.unread_tv);
        // The unread count request reports back through onAcceptSuccess or onAcceptFail on this
        // activity.
        mGetUnReadCountBiz = new GetUnReadCountBiz(this);
        mGetUnReadCountBiz.request();
        // A header view shifts every list position by one. onLetterChanged adds 1 for this reason,
        // but only in non-share mode, which is the only mode that adds the header. The header is
        // no contact, so it is not a row onItemClick takes.
        mListView.addHeaderView(mRootView, null, false);
    }

    @Override
    protected void initialize() {
        Intent intent = getIntent();
        // With no intent nothing is set up: the adapter, the popup and the biz objects stay null.
        if (intent == null) {
            return;
        }
        mTitleBuilder = new TitleBuilder(this);
        isShare = intent.getBooleanExtra("extra:is_share", false);
        isShareOnlyImage = intent.getBooleanExtra("extra:is_share_only_image", false);
        // Share mode hides the search box and shows a cancel action on the right of the title,
        // which onClick maps to finish.
        if (isShare) {
            mEtSearch.setVisibility(View.GONE);
            mTitleBuilder.setTitleText("发送到").setRightText(R.string.cancel)
                    .setRightOnClickListener(this).build();


            mShareUrl = intent.getStringExtra("extra:share_url");
            mShareThumbnail = intent.getStringExtra("extra:share_image_url");
            mShareTitle = intent.getStringExtra("extra:share_title");
            mShareContent = intent.getStringExtra("extra:share_content");
            // share_id and share_type are read only when the key is present; otherwise mShareId
            // stays null and mShareType keeps its default 0, which sends share_sure to the generic
            // branch.
            if (intent.getExtras() != null && intent.getExtras().containsKey("extra:share_id")) {
                mShareId = intent.getStringExtra("extra:share_id");
            }
            if (intent.getExtras() != null && intent.getExtras().containsKey("extra:share_type")) {
                mShareType = intent.getIntExtra("extra:share_type", 0);
            }
        } else {
            mEtSearch.setVisibility(View.VISIBLE);
            // The text watcher is attached only here, so filtering and emptyTxt are used only in
            // browser mode, where initHeader has created emptyTxt.
            mEtSearch.addTextChangedListener(this);
            mTitleBuilder.setTitleText("通讯录").setLeftImage
                    (R.drawable
                            .nearby_back_ic).setLeftOnClickListener(this)
                    .build();
            initHeader();
            getCustomerList();
        }
        // Must come after the share extras are read, because the popup copies the title, content
        // and thumbnail at build time.
        setPopupView();
        mPinyinComparator = new PinyinComparator();
        mSideBar.setTextView(mDialog);
        // mList is the same object that the adapter and filterData work on, so getCarshData
        // refills it in place instead of replacing it.
        mList = new ArrayList<>();
        mAdapter = new ContactsListAdapter(this, mList);
        mListView.setAdapter(mAdapter);
        mGetGoodFriendsForContacts = new GetGoodFriendsForContacts(this);
        // Fills the list from the database straight away; the server request started inside it
        // updates the list again later.
        getCarshData();
    }

    /**
     * 获取数据
     */
    public void getCarshData() {
        // Rebuilds the list from the contacts cached in the database for the current user id, sets
        // the title (for example 12 cached contacts give 通讯录(12) in browser mode) and, until
        // isRequest is set, asks the server for fresh friends.
        List<CommunicationUser> lists = App.getInstance().getDao().getCommunicationContacts(DaoSharedPreferences
                .getInstance().getUserId());
        if (isShare) {
            mTitleBuilder.setTitleText("发送到");
        }else {
            mTitleBuilder.setTitleText("通讯录(" + lists.size() + ")");
        }
        // The list is cleared and refilled rather than appended to, so calling this again after a
        // download never duplicates contacts.
        if (mList != null && mList.size() > 0) {
            mList.clear();
        }
        mList.addAll(filledData(lists));
        Collections.sort(mList, mPinyinComparator);
        mAdapter.updateListView(mList);
        // Without this guard the server callback, which calls this method again, would start a new
        // request each time and loop.
        if (!isRequest) {
            mGetGoodFriendsForContacts.request(false);
        }
    }

    @Override
    public void onClick(View v) {
        // Routes clicks from the header rows, the title bar and the share popup; the share case
        // sends to mSortModel.
        Intent intent;
        switch (v.getId()) {
            case R.id.id_friends_ll_id:
                // New friends, black list and strangers are opened for a result; black list and
                // strangers first send a user who is not logged in to the login screen.
                startActivityForResult(NewFriendsListActivity.class, 0x65);
                break;
            case R.id.group_lyt:  // 我的群-我家群
                startIntent(CommunicationMyGroupActivity.class);
                break;
            case R.id.id_black_list:
                if (!App.getInstance().isLogined()) {
                    startActivityForResult(LoginActivity.class, 35);
                } else {
                    startActivityForResult(CommunicationBlackListActivity.class, 0x100);
                }

                break;
            case R.id.id_business_card:  // 我的名片
                intent = new Intent(this, BusinessCardActivity.class);
                intent.putExtra("extra:member_id", DaoSharedPreferences.getInstance().getUserId());
                startActivity(intent);
                break;
            case R.id.tv_strange:
                if (!App.getInstance().isLogined()) {
                    startActivityForResult(LoginActivity.class, 35);
                } else {
                    startActivityForResult(CommunicationStrangerActivity.class, 0x100);
                }
                break;
            case R.id.llServer:
                // Opens a RongIM customer service chat using a builder with no fields set.
                CSCustomServiceInfo.Builder builder = new CSCustomServiceInfo.Builder();
                RongIM.getInstance().startCustomerServiceChat(CommunicationContactsActivity.this, Constants
                        .RONGCLOUDCUSTOMSERVICE, "客服", builder.build());
                break;
            // right_tv is the cancel action of share mode and left_iv the back arrow of browser
            // mode; both close the screen.
            case R.id.right_tv:
                finish();
                break;
            case R.id.left_iv:
                finish();
                break;
            case R.id.share_cancel:
                mShareView.dismissView();
                break;
            // Picks one message kind by checking in order: share type 6 sends a name card, type 8
            // a visitor pass H5 card, then an image when only an image is shared, otherwise a
            // generic share card. The type checks come first, so isShareOnlyImage is only used for
            // other types. Every success callback opens the private conversation, titled by the
            // contact's name or, when the name is empty, the nickname.
            case R.id.share_sure:

                // A failed name card send is only logged; unlike the other three branches it shows
                // no toast.
                if (mShareType == 6) {
                    RongNameCardMessage rongNameCardMessage = RongNameCardMessage.obtain("1",mShareId,mShareTitle,mShareTitle,mShareThumbnail,DaoSharedPreferences.getInstance().getUserId());
                    RongIM.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, mSortModel.id,
                            rongNameCardMessage, null, null, new RongIMClient.SendMessageCallback() {
                                @Override
                                public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {
                                    Log.e("RongRedPacketProvider", "-----onError--" + errorCode);
                                }

                                @Override
                                public void onSuccess(Integer integer) {
                                    Log.e("RongRedPacketProvider", "-----onSuccess--" + integer);
                                    RongIM.getInstance().startConversation(CommunicationContactsActivity.this,
                                            Conversation.ConversationType.PRIVATE,
                                            mSortModel.id,
                                            TextUtils.isEmpty(mSortModel.name) ? mSortModel.nickname : mSortModel
                                                    .name);
                                }
                            });
                } else if (mShareType == 8) {
                    // An empty content is replaced by 无 before the message is built, for both the
                    // H5 card here and the generic card below.
                    if (TextUtils.isEmpty(mShareContent)) {
                        mShareContent = "无";
                    }
                    // The server call that passes the visitor pass on runs only when both the
                    // visitor id extra and the target member id are present, and any exception is
                    // caught so that the chat message below is sent either way.
                    try {
                        String vistit_id = getIntent().getStringExtra("extra:id");
                        String to_member_id = mSortModel.id;
                        LogUtil.info(this.getClass(), "分享-访客出入通行证-h5 给好友 id=" + vistit_id + ", memberId=" + to_member_id);
                        if (vistit_id != null && to_member_id != null) {
                            new CommonHttpBiz<>(Object.class).request("home/wuye/getTransferShowIndex",
                                    DataManager.INSTANCE.initOAForwardVisitor
                                    (vistit_id, to_member_id), null);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // The type string comes from the share_type extra again, here with 8 as the
                    // fallback value.
                    RongShareInvitePassH5 rongShareMessage = RongShareInvitePassH5.obtain("" + getIntent().getIntExtra
                                    ("extra:share_type", 8), mShareTitle, mShareContent,
                            mShareUrl, DaoSharedPreferences
                                    .getInstance().getUserId());
                    Log.e("---", rongShareMessage.getShareTitle() + "\n" + rongShareMessage.getShareContent() + "\n"
                            + rongShareMessage.getH5url());
                    RongIM.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, mSortModel.id,
                            rongShareMessage, null, null, new RongIMClient.SendMessageCallback() {
                                @Override
                                public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {
                                    ToastUtil.show(CommunicationContactsActivity.this,"分享失败~");
                                    Log.e("InvitePassH5Provider", "-----onError--" + errorCode);
                                }

                                @Override
                                public void onSuccess(Integer integer) {
                                    RongIM.getInstance().startConversation(CommunicationContactsActivity.this,
                                            Conversation.ConversationType.PRIVATE,
                                            mSortModel.id,
                                            TextUtils.isEmpty(mSortModel.name) ? mSortModel.nickname : mSortModel
                                                    .name);
                                    Log.e("InvitePassH5Provider", "-----onSuccess--" + integer);
                                }
                            });
                } else if (isShareOnlyImage) {
                    Log.e("---isShareOnlyImage", mShareTitle + "\n" + mShareContent + "\n" + mShareThumbnail);
                    RongImageMessage rongImageMessage = RongImageMessage.obtain(DaoSharedPreferences
                            .getInstance().getUserId(), mSortModel.id, mShareThumbnail);
                    RongIM.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, mSortModel.id,
                            rongImageMessage, null, null, new RongIMClient.SendMessageCallback() {
                                @Override
                                public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {
                                    ToastUtil.show(CommunicationContactsActivity.this,"分享失败~");
                                    Log.e("RongRedPacketProvider", "-----onError--" + errorCode);
                                }

                                @Override
                                public void onSuccess(Integer integer) {
                                    RongIM.getInstance().startConversation(CommunicationContactsActivity.this,
                                            Conversation.ConversationType.PRIVATE,
                                            mSortModel.id,
                                            TextUtils.isEmpty(mSortModel.name) ? mSortModel.nickname : mSortModel
                                                    .name);
                                    Log.e("RongRedPacketProvider", "-----onSuccess--" + integer);
                                }
                            });
                } else {
                    if (TextUtils.isEmpty(mShareContent)) {
                        mShareContent = "无";
                    }
                    // The generic card takes its type string from the share_type extra with 0 as
                    // the fallback, so a missing extra is sent as 0.
                    RongShareMessage rongShareMessage = RongShareMessage.obtain("" + getIntent().getIntExtra
                                    ("extra:share_type", 0), mShareId, mShareTitle,
                            mShareContent, mShareThumbnail, DaoSharedPreferences
                                    .getInstance().getUserId());
                    Log.e("---", rongShareMessage.getShareTitle() + "\n" + rongShareMessage.getShareContent() + "\n"
                            + rongShareMessage.getImgUrl());
                    RongIM.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, mSortModel.id,
                            rongShareMessage, null, null, new RongIMClient.SendMessageCallback() {
                                @Override
                                public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {
                                    ToastUtil.show(CommunicationContactsActivity.this,"分享失败~");
                                    Log.e("RongRedPacketProvider", "-----onError--" + errorCode);
                                }

                                @Override
                                public void onSuccess(Integer integer) {
                                    RongIM.getInstance().startConversation(CommunicationContactsActivity.this,
                                            Conversation.ConversationType.PRIVATE,
                                            mSortModel.id,
                                            TextUtils.isEmpty(mSortModel.name) ? mSortModel.nickname : mSortModel
                                                    .name);
                                    Log.e("RongRedPacketProvider", "-----onSuccess--" + integer);
                                }
                            });
                }
                // The popup closes as soon as sending starts; the result arrives later in the send
                // callbacks.
                mShareView.dismissView();
                break;
        }
    }

    /**
     * getItemAtPosition is called on the parent ListView, which includes the header offset, so in
     * browser mode the position counted with the header still gives the right contact.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        mSortModel = (SortModel) parent.getItemAtPosition(position);
        if (isShare) {
            // The popup's heading shows the contact's name or, when the name is empty, the
            // nickname, the same fallback used for the conversation title.
            mSendTo.setText("发送到 " + (TextUtils.isEmpty(mSortModel.name) ? mSortModel.nickname : mSortModel.name));
            mShareView.showView(parent);
        } else { // 跳转到个人的主页
            Intent intent = new Intent(this, PersonalMainPageAcivity.class);
            intent.putExtra(IntentConfig.MEMBER_ID, mSortModel.id + "");
            startActivity(intent);
        }
    }

    /**
     * Inflates the share confirm popup and copies the share title, content and thumbnail into it
     * once; changes to these fields after this call do not reach the popup.
     */
    private void setPopupView() {
        View shareView = LayoutInflater.from(this).inflate(R.layout.share_popup, null);
        mShareView = new PopupView(this, shareView);
        mSendTo = (TextView) shareView.findViewById(R.id.send_to);
        ((TextView) shareView.findViewById(R.id.share_title)).setText(mShareTitle);
        ((TextView) shareView.findViewById(R.id.share_content)).setText(mShareContent);
        shareView.findViewById(R.id.share_sure).setOnClickListener(this);
        shareView.findViewById(R.id.share_cancel).setOnClickListener(this);
        ImageView shareImg = (ImageView) shareView.findViewById(R.id.share_img);
        OAImageLoader.displayImage(mShareThumbnail, shareImg);
    }

    /**
     * A reused activity refreshes friends and, outside share mode, the unread count; the new
     * intent's extras are not read, so the mode and share payload stay as first set.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        mGetGoodFriendsForContacts.request(false);
        if (!isShare) {
            mGetUnReadCountBiz.request();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isPause = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isPause) {
            // Resets the flag to false so that only the next pause causes another refresh.
            isPause = !isPause;
            mGetGoodFriendsForContacts.request(false);
            if (!isShare) {
                mGetUnReadCountBiz.request();
            }
        }
    }

    @Override
    public void onSuccess(List<CommunicationUser> s) {

    }

    /**
     * Server friend list as a raw string: isRequest is set before the reload so that getCarshData
     * does not request again, then the string is stored in the database and the list is rebuilt
     * from it.
     */
    @Override
    public void onSuccess(String load) {
        isRequest = true;
        App.getInstance().getDao().updataCommunicationContacts(DaoSharedPreferences.getInstance().getUserId(), load);
        getCarshData();
    }

    @Override
    public void onFail(String responseString, int statusCode) {
        ToastUtil.show(this, responseString);
    }

    /**
     * The badge is hidden when the count is exactly the string 0 and otherwise shows the count
     * text as received.
     */
    @Override
    public void onAcceptSuccess(String unReadCount) {
        if (unReadCount.equals("0")) {
            mUnreadTv.setVisibility(View.GONE);
        } else {
            mUnreadTv.setVisibility(View.VISIBLE);
            mUnreadTv.setText(unReadCount);
        }
    }

    @Override
    public void onAcceptFail(String responseString, int statusCode) {
        ToastUtil.show(this, responseString);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Filtering happens on each text change, and the empty-result text in the header is shown when
     * the adapter has no rows left after filtering.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        filterData(s.toString());
        if (mAdapter.getCount() > 0) {
            emptyTxt.setVisibility(View.GONE);
        } else {
            emptyTxt.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }


    /**
     * getPositionForSection returns -1 when no contact starts with the letter, and then the list
     * does not move. For example a section at adapter position 5 is selected at 6 in browser mode
     * and at 5 in share mode.
     */
    @Override
    public void onLetterChanged(String letter) {
        int position = mAdapter.getPositionForSection(letter.charAt(0));
        if (position != -1) {
            if (isShare) {
                mListView.setSelection(position);
            } else {
                mListView.setSelection(position + 1);
            }

        }
    }

    /**
     * Copies each database user into a SortModel and gives it a section letter taken from the
     * first character of the nickname, or, for an empty nickname, the first character of a
     * placeholder followed by the member id, so the id itself never decides the letter.
     */
    private ArrayList<SortModel> filledData(List<CommunicationUser> communicationUsers) {
        ArrayList<SortModel> mSortList = new ArrayList<>();

        for (CommunicationUser communicationUser : communicationUsers) {
            SortModel sortModel = new SortModel();
            sortModel.name = communicationUser.getName();
            sortModel.nickname = communicationUser.getNickname();
            sortModel.auth = communicationUser.getAuth();
            sortModel.isAuthLook = communicationUser.getIs_auth_look();
            sortModel.avatar = communicationUser.getAvatar();
            sortModel.phone = communicationUser.getMember_name();
            sortModel.id = communicationUser.getMember_id();
            sortModel.friend_to_realname = communicationUser.getFriend_to_realname();
            String pinyin = PingYinUtil.converterToFirstSpell((TextUtils.isEmpty(sortModel.nickname) ? "未设置昵称" +
                    sortModel.id : sortModel.nickname).substring(0, 1));
            String sortString = pinyin;
            // matches needs the whole converted string to be one ASCII letter; anything else,
            // including an empty or longer result, falls into the # section.
            if (sortString.matches("[A-Za-z]")) {
                sortModel.letter = sortString.substring(0, 1).toUpperCase();
            } else {
                sortModel.letter = "#";
            }
            mSortList.add(sortModel);
        }
        return mSortList;
    }

    /**
     * An empty filter shows the full mList again, and that list is sorted in place. Otherwise only
     * contacts with a non-empty name are checked, and the nickname is never searched.
     */
    private void filterData(String filterStr) {
        ArrayList<SortModel> filterDateList = new ArrayList<SortModel>();
        if (TextUtils.isEmpty(filterStr)) {
            filterDateList = mList;
        } else {
            filterDateList.clear();
            for (SortModel sortModel : mList) {
                String name = sortModel.name;
                if (!TextUtils.isEmpty(name)) {
                    String shortPinyin = PingYinUtil.getPingYin(name.substring(0, 1));
                    // A contact matches when its name contains the filter text or the pinyin of
                    // the name's first character starts with it, both case-sensitive; for example
                    // the filter 张 keeps the name 张三.
                    if (name.contains(filterStr) || (!TextUtils.isEmpty(shortPinyin) && shortPinyin.startsWith
                            (filterStr))) {
                        filterDateList.add(sortModel);
                    }
                }
            }
        }
        Collections.sort(filterDateList, mPinyinComparator);
        mAdapter.updateListView(filterDateList);
    }

    /**
     * The biz is created on first use and reused afterwards; each response is appended to the
     * header list through mCustomerListCallBack.
     */
    private void getCustomerList() {
        if (mCustomerBiz == null) {
            mCustomerBiz = new ComplainAndReportCustomerListBiz(mCustomerListCallBack);
        }
        mCustomerBiz.request(0, 30, false);
    }
}
