/*
 * Shows one member's profile page: a header with avatar, names, real-name and company info, follow
 * and message buttons, plus five tabs of PersonalPageFragment. findView reads the member id from
 * the intent and compares it with the logged-in user's id, and initialize relies on those views
 * and that id when it builds the tabs with zero counts, requests a UserBean through
 * GetMemberDetailBiz, and builds the popup menu. The success callback stores the UserBean, decides
 * whether the tabs may be viewed, and calls refreshUI to fill the header and retitle the tabs.
 * Click handlers then read the stored UserBean, and a MemberDetail is fetched lazily for the
 * settings screen. Between onCreate and onDestroy the page is registered with EventBus so an
 * avatar change can redraw the header.
 */
package com.app.zsha.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.activity.BaseUtils;
import com.app.library.utils.event_utils.EventBusConfig;
import com.app.library.utils.event_utils.EventBusMessage;
import com.app.library.utils.event_utils.EventBusUtils;
import com.app.zsha.R;
import com.app.zsha.adapter.CityShopMoreSetAdapter;
import com.app.zsha.bean.MemberDetail;
import com.app.zsha.bean.Shop;
import com.app.zsha.bean.UserBean;
import com.app.zsha.biz.ApplyAuthLookBiz;
import com.app.zsha.biz.ApplyFriendBiz;
import com.app.zsha.biz.GetMemberDetailBiz;
import com.app.zsha.biz.GetMemberDetailNewBiz;
import com.app.zsha.biz.SetFansStasusBiz;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.dialog.CompanyListDialog;
import com.app.zsha.fragment.PersonalPageFragment;
import com.app.zsha.pageradapter.UpTabLayoutPageAdapter;
import com.app.zsha.setting.activity.SettingPersonalDataActivity;
import com.app.zsha.shop.activity.CompanyDetailActivity;
import com.app.zsha.shop.activity.ShareGoodsDetailActivity;
import com.app.zsha.utils.CustomDialog;
import com.app.zsha.utils.GlideUtil;
import com.app.zsha.utils.IntentConfig;
import com.app.zsha.utils.NameShowUtil;
import com.app.zsha.utils.StatusBarUtil;
import com.app.zsha.utils.ToastUtil;
import com.app.zsha.widget.BelowView;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Gets clicks on header views through onClick, registered in findView, and taps on the popup
 * menu's list through onItemClick.
 */
public class PersonalMainPageAcivity extends BaseFragmentActivity implements AdapterView.OnItemClickListener {

    private TextView moreTv, moreCompanyTv, userNameTv, personalIntroductionTv, guanzhuNumTv, fansTv, hotNumTv, certifiedStatuTv, guanzhuStatuTv, mAboutTv;
    private TextView editUserInfoTv, nikeNameTv, sendMsgTv;
    private ImageView businessCardImg, bgHeadImg, headImgView;
    /**
     * Starts empty, then findView replaces it with the intent extra. onGetSuccess calls
     * memberId.equals directly, so the extra must be present.
     */
    private String memberId = "";
    /**
     * Null until the first successful GetMemberDetailBiz callback; refreshUI, the header clicks
     * and the popup menu all read from it.
     */
    private UserBean mUserBean;
    /**
     * Cached detail for the settings screen; null means the next menu tap fetches it, and a
     * RESULT_OK from that screen resets it to null.
     */
    private MemberDetail mMemberDetail;
    private TabLayout mTabLayout;
    private ViewPager mViewPage;
    /**
     * Parallel to titleList: fragment i belongs to tab i, and both lists are filled once by
     * initDate.
     */
    private List<Fragment> mFragments = new ArrayList<>();
    private UpTabLayoutPageAdapter mPageAdapter;
    private ArrayList<String> titleList = new ArrayList<>();
    private GetMemberDetailBiz memberDetailBiz;
    private GetMemberDetailNewBiz mGetMemberDetailBiz;
    private SetFansStasusBiz setFansStasusBiz;
    private BelowView mBelowView;
    private CityShopMoreSetAdapter moreAdapter;
    private ListView mStorePopupList;
    private View emptyView;
    /**
     * Set only in onGetSuccess; refreshUI shows the real tab counts when true and the empty view
     * when false.
     */
    private boolean isPowerCanLook;//是否有权限查看tab
    /**
     * The isFans value from before the latest follow toggle, restored by fansStasusCallBack if the
     * server request fails.
     */
    private int mLastFansStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState, String persistentState) {
        // Only sets the layout; every findViewById in findView depends on this layout already
        // being in place.
        setContentView(R.layout.activity_personal_main_page);
    }

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        // The status bar colour is applied before the super call, so it is in place before the
        // base class continues creating the screen.
        StatusBarUtil.setStatusBarColor(this, getColor(R.color.translucency));
        super.onCreate(savedInstanceState, persistentState);
    }

    @Override
    protected void findView() {
        // Member whose profile is shown; every request and every extra passed on below uses this
        // id.
        memberId = getIntent().getStringExtra(IntentConfig.MEMBER_ID);
        emptyView = findViewById(R.id.empty_view);
        bgHeadImg = (ImageView) findViewById(R.id.bgHeadImg);
        headImgView = (ImageView) findViewById(R.id.headImgView);
        moreTv = (TextView) findViewById(R.id.moreTv);
        nikeNameTv = (TextView) findViewById(R.id.nikeNameTv);
        mAboutTv = (TextView) findViewById(R.id.aboutTv);
        guanzhuStatuTv = (TextView) findViewById(R.id.guanzhuStatuTv);
        userNameTv = (TextView) findViewById(R.id.userNameTv);
        certifiedStatuTv = (TextView) findViewById(R.id.certifiedStatuTv);
        personalIntroductionTv = (TextView) findViewById(R.id.personalIntroductionTv);
        guanzhuNumTv = (TextView) findViewById(R.id.guanzhuNumTv);
        fansTv = (TextView) findViewById(R.id.fansTv);
        hotNumTv = (TextView) findViewById(R.id.hotNumTv);
        editUserInfoTv = (TextView) findViewById(R.id.editUserInfoTv);
        mTabLayout = (TabLayout) findViewById(R.id.mTabLayout);
        mViewPage = (ViewPager) findViewById(R.id.viewPage);
        businessCardImg = (ImageView) findViewById(R.id.businessCardImg);
        editUserInfoTv = (TextView) findViewById(R.id.editUserInfoTv);
        moreCompanyTv = (TextView) findViewById(R.id.moreCompanyTv);
        sendMsgTv = (TextView) findViewById(R.id.sendMsgTv);
        // Registers this activity as the click listener; each of these views is handled by id in
        // onClick.
        setViewsOnClick(this, findViewById(R.id.imageReturn), businessCardImg, editUserInfoTv, sendMsgTv, mAboutTv, guanzhuNumTv, fansTv
                , guanzhuStatuTv, moreCompanyTv, mAboutTv, moreTv, headImgView);

        // Own profile hides the message button, and another member's profile shows it. The card
        // image is hidden either way until refreshUI sets its final visibility. If either id is
        // empty, the layout's defaults stay.
        String userId = DaoSharedPreferences.getInstance().getUserInfo().member_id;
        if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(memberId)) {
            if (memberId.equals(userId)) {
                sendMsgTv.setVisibility(View.GONE);
                businessCardImg.setVisibility(View.GONE);
            } else {
                sendMsgTv.setVisibility(View.VISIBLE);
                businessCardImg.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void initialize() {
        // setTabAdapter runs before the request, so mPageAdapter already exists when refreshUI
        // retitles the tabs by position.
        setTabAdapter();
        getUserInfo();
        setBelowView();
    }

    private void getUserInfo() {
        // The biz object is created once and reused, so repeated calls send a new request through
        // the same callback.
        if (memberDetailBiz == null) {
            memberDetailBiz = new GetMemberDetailBiz(getMemberDetailCallBack);
        }
        memberDetailBiz.request(memberId);
    }

    /**
     * Used only by popup item 1. Its listener both caches the result and opens the settings
     * screen.
     */
    private void getMemberDetail() {
        if (mGetMemberDetailBiz == null) {
            mGetMemberDetailBiz = new GetMemberDetailNewBiz(mGetMemberListener);
        }
        mGetMemberDetailBiz.request(memberId);
    }


    private void setTabAdapter() {
        initDate();
        mPageAdapter = new UpTabLayoutPageAdapter(getSupportFragmentManager(), mFragments);
        mViewPage.setAdapter(mPageAdapter);
        // A limit of 5 is at least the four neighbours any of the five pages can have, so every
        // fragment stays alive once it has been built.
        mViewPage.setOffscreenPageLimit(5);
        mTabLayout.setupWithViewPager(mViewPage);
        // Gives the adapter the TabLayout and titleList; refreshUI later changes tab titles
        // through the adapter by index.
        mPageAdapter.setTabLayoutAndTitles(mTabLayout, titleList);
    }


    /**
     * Each title is a label and a count on two lines, and the count starts at "0" until refreshUI
     * replaces it. Fragment types are 1-based, so tab 2 ("视频") gets PersonalPageFragment(3,
     * memberId). A second call would add five more titles and fragments.
     */
    private void initDate() {
        titleList.add("话题\n" + "0");
        titleList.add("趣事\n" + "0");
        titleList.add("视频\n" + "0");
        titleList.add("政策\n" + "0");
        titleList.add("投融资\n" + "0");
        for (int i = 0; i < titleList.size(); i++) {
            mFragments.add(new PersonalPageFragment(i + 1, memberId));
        }
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id. Each case either opens another screen, changes follow state, or
        // shows a dialog or the popup menu.
        switch (view.getId()) {
            case R.id.imageReturn:
                finish();
                break;
            case R.id.editUserInfoTv:
                startIntent(SettingPersonalDataActivity.class);
                break;
            case R.id.headImgView:
                // Does nothing until the profile has loaded. Otherwise it opens the image pager on
                // a one-element array holding the avatar URL, starting at index 0.
                if (mUserBean == null) {
                    break;
                }
                String[] strings = {mUserBean.member.avatar};
                Intent intentImage = new Intent(mContext, ImagePagerActivity.class);
                intentImage.putExtra("image_urls", strings);
                intentImage.putExtra("image_index", 0);
                mContext.startActivity(intentImage);
                break;
            case R.id.businessCardImg:
                // Opens the business card screen for the shown member; no loaded data is needed,
                // only memberId.
                Intent intent = new Intent(this, BusinessCardActivity.class);
                intent.putExtra("extra:member_id", memberId);
                startActivity(intent);

                break;
            case R.id.guanzhuNumTv:
                // Both count views open FansActivity. The is_from_guanzhu extra is 1 for the
                // following list and 2 for the fans list, and devices_num carries the matching
                // count. Without loaded data, a toast asks the user to re-enter the page.
                if (mUserBean != null) {
                    Intent guanzhuIntent = new Intent(this, FansActivity.class);
                    guanzhuIntent.putExtra("extra:is_from_guanzhu", 1);
                    guanzhuIntent.putExtra("extra:devices_num", mUserBean.followNum);
                    guanzhuIntent.putExtra("extra:member_id", memberId);
                    startActivity(guanzhuIntent);
                } else {
                    ToastUtil.show(this, "数据走丢啦，小主重新进入页面");
                }
                break;
            case R.id.fansTv:
                if (mUserBean != null) {
                    Intent fansIntent = new Intent(this, FansActivity.class);
                    fansIntent.putExtra("extra:is_from_guanzhu", 2);
                    fansIntent.putExtra("extra:devices_num", mUserBean.fansNum);
                    fansIntent.putExtra("extra:member_id", memberId);
                    startActivity(fansIntent);
                } else {
                    ToastUtil.show(this, "数据走丢啦，小主重新进入页面");
                }
                break;
            case R.id.guanzhuStatuTv:
                // Toggles the follow state. A value of 1 becomes 2, and any other value becomes 1.
                // The local value and the button change before the request completes. On failure
                // the callback shows a toast and restores the previous value.
                int guanzhuStatuCode = mUserBean.isFans == 1 ? 2 : 1;
                mLastFansStatus = mUserBean.isFans;
                mUserBean.isFans = guanzhuStatuCode;
                setFansStatus(mUserBean.isFans);
                guanzhuStatuTv.setSelected(mUserBean.isFans == 1 ? true : false);
                break;
            case R.id.moreCompanyTv:
                // Lists every company in the loaded UserBean.
                new CompanyListDialog(this, mUserBean.companylist).show();
                break;
            case R.id.moreTv:
                // Opens the full-screen popup menu built in setBelowView, anchored to the tapped
                // view.
                mBelowView.showBelowView(view, true, 0, 0);
                break;
            case R.id.sendMsgTv:
                if (mUserBean == null) {
                    return;
                }
                if (mUserBean.friend == 1) {
                    if (mUserBean.blackStatus == 1) {
                        if (mUserBean != null) {
                            String Name = mUserBean.member.nickname;
                            Uri uri = Uri.parse("rong://" + mContext.getApplicationInfo().packageName).buildUpon()
                                    .appendPath("conversation").appendPath(Conversation.ConversationType.PRIVATE.getName().toLowerCase(Locale.US))
                                    .appendQueryParameter("targetId", mUserBean.member.memberId).appendQueryParameter("title", Name)
                                    .appendQueryParameter("extra:isFriend", "0").build();
                            mContext.startActivity(new Intent("android.intent.action.VIEW", uri));
                        }

                        return;
                    }
                    if (mUserBean.member != null) {
                        // Inside this branch friend is already 1, so the test reduces to
                        // isAuthLook == 1. In that case NameShowUtil combines real name and
                        // nickname; otherwise only the nickname is used as the chat title.
                        String name = mUserBean.isAuthLook == 1 && mUserBean.friend == 1 ? NameShowUtil.showOthersName(mUserBean.member.name, mUserBean.member.nickname)
                                : mUserBean.member.nickname;
                        RongIM.getInstance().startPrivateChat(mContext, mUserBean.member.memberId, name);
                    }
                } else {
                    if (mUserBean != null) {
                        String Name = mUserBean.member.nickname;
                        Uri uri = Uri.parse("rong://" + mContext.getApplicationInfo().packageName).buildUpon()
                                .appendPath("conversation").appendPath(Conversation.ConversationType.PRIVATE.getName().toLowerCase(Locale.US))
                                .appendQueryParameter("targetId", mUserBean.member.memberId).appendQueryParameter("title", Name)
                                .appendQueryParameter("extra:isFriend", "0")
                                .build();
                        mContext.startActivity(new Intent("android.intent.action.VIEW", uri));
                    }
                }
                break;
        }
    }

    /**
     * Sends the new follow code for memberId. fansStasusCallBack handles the result, and the UI
     * has already been updated optimistically in onClick.
     */
    private void setFansStatus(int code) {
        if (setFansStasusBiz == null) {
            setFansStasusBiz = new SetFansStasusBiz(fansStasusCallBack);
        }
        setFansStasusBiz.request(code, memberId);
    }


    /**
     * The parameter shadows the field, and the anonymous listeners below read this final
     * parameter. Three cases drive the real-name area: a non-friend other member is offered a
     * friend request, a friend without real-name access is offered an access request, and everyone
     * else sees the real name and companies.
     */
    private void refreshUI(final UserBean mUserBean) {
        // The logged-in user's id; the equals calls below need it to be non-null.
        String userId = DaoSharedPreferences.getInstance().getUserInfo().member_id;
        GlideUtil.setBlur(this, bgHeadImg, mUserBean.member.avatar);
        GlideUtil.getImageViewRound(this, headImgView, mUserBean.member.avatar, 3);
        nikeNameTv.setText(mUserBean.member.nickname);

        // Case for other members who are not friends. The real name and companies stay hidden, and
        // tapping the name line offers to add a friend.
        if (mUserBean.friend == 0 && !userId.equals(memberId)) {
            moreCompanyTv.setVisibility(View.GONE);
            mAboutTv.setText("相关公司：申请查看实名后可查阅");
            userNameTv.setText("添加好友后申请查看实名");
            Drawable rightIcon = getResources().getDrawable(R.drawable.ic_persondetail_search);
            userNameTv.setCompoundDrawablesWithIntrinsicBounds(null, null, rightIcon, null);
            userNameTv.setCompoundDrawablePadding(10);
            userNameTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Confirm sends a friend request with a fixed message asking to see the real
                    // name. Cancel just dismisses the dialog.
                    new CustomDialog.Builder(PersonalMainPageAcivity.this)
                            .setTitle("提示")
                            .setMessage("是否添加对方好友？")
                            .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    new ApplyFriendBiz(new ApplyFriendBiz.OnApplyListener() {
                                        @Override
                                        public void onAddSuccess() {
                                            ToastUtil.show(PersonalMainPageAcivity.this, "好友申请已发送");
                                            // After the friend application succeeds, a chat
                                            // message repeats the request to that member through
                                            // sendtextmsg.
                                            sendtextmsg(mUserBean.member.memberId);
                                        }

                                        @Override
                                        public void onAddFail(String error, int errorCode) {
                                            ToastUtil.show(PersonalMainPageAcivity.this, error);
                                        }
                                    }).request(mUserBean.member.memberId, "我想查看您实名，所以添加您好友，谢谢", 0, 1);

                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .create()
                            .show();

                }
            });
        } else if (mUserBean.isAuthLook == 0 && !userId.equals(memberId)) {
            // Case for a friend whose isAuthLook is 0. Tapping the name line asks, after
            // confirmation, for permission to see the real name.
            mAboutTv.setText("相关公司：申请查看实名后可查阅");
            userNameTv.setText("申请查看实名");
            moreCompanyTv.setVisibility(View.GONE);
            Drawable rightIcon = getResources().getDrawable(R.drawable.ic_persondetail_search);
            userNameTv.setCompoundDrawablesWithIntrinsicBounds(null, null, rightIcon, null);
            userNameTv.setCompoundDrawablePadding(10);
            userNameTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new CustomDialog.Builder(PersonalMainPageAcivity.this)
                            .setTitle("提示")
                            .setMessage("是否申请查看实名？")
                            .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // Success and failure only show a toast; the page is not
                                    // reloaded, so the name line keeps its request prompt.
                                    new ApplyAuthLookBiz(new ApplyAuthLookBiz.OnApplySucessListener() {
                                        @Override
                                        public void onApplySuccess() {
                                            ToastUtil.show(PersonalMainPageAcivity.this, "申请成功");

                                        }

                                        @Override
                                        public void onApplyFail(String error, int errorCode) {
                                            ToastUtil.show(PersonalMainPageAcivity.this, error);
                                        }
                                    }).request(mUserBean.member.memberId);
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .create()
                            .show();

                }
            });
        } else {
            // Reached for the own profile, and for friends with isAuthLook other than 0. The real
            // name is shown, although userNameTv is hidden again further down for the own profile.
            moreCompanyTv.setVisibility(View.VISIBLE);
            userNameTv.setText("实名：" + mUserBean.member.name);
            // An empty list shows "暂无"; otherwise the first company's store name is shown.
            // companylist must be non-null here.
            if (mUserBean.companylist.isEmpty() || mUserBean.companylist.size() <= 0) {
                mAboutTv.setText("相关公司：暂无");
            } else {
                mAboutTv.setText("相关公司：" + mUserBean.companylist.get(0).getStore_name());
                // store[i] is built from companylist index i, so the item handler's which picks
                // the same company. Its store_id goes into a Shop passed to CompanyDetailActivity
                // with jump type 3.
                String[] store = new String[mUserBean.companylist.size()];
                for (int i = 0; i < mUserBean.companylist.size(); i++) {
                    store[i] = mUserBean.companylist.get(i).getStore_name();
                }
                new CustomDialog.Builder(this)
                        .setItems(store, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(PersonalMainPageAcivity.this, CompanyDetailActivity.class);
                                Shop shop = new Shop();
                                shop.store_id = mUserBean.companylist.get(which).getStore_id();
                                intent.putExtra("extra:shop_item", shop);
                                intent.putExtra("extra:jump_to_home_shop_type", 3);
                                startActivity(intent);
                            }
                        });
                mAboutTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
            }
        }
        // The QR code image is loaded into the card view only when the member has one.
        if (mUserBean != null && mUserBean.member != null && !TextUtils.isEmpty(mUserBean.member.qrcode)) {
            GlideUtil.getImageViewRound(this, businessCardImg, mUserBean.member.qrcode, 3);
        }
        // On the own profile, the first company is shown even if an earlier branch set other text.
        // The card and edit controls appear, and the follow button and name line are hidden. Other
        // profiles use INVISIBLE for card and edit, so they keep their layout space, and the
        // follow button is selected when isFans is 1.
        if (userId.equals(memberId)) {
            if (mUserBean.companylist.size() > 0) {
                mAboutTv.setText("相关公司：" + mUserBean.companylist.get(0).getStore_name());
            }
            businessCardImg.setVisibility(View.VISIBLE);
            editUserInfoTv.setVisibility(View.VISIBLE);
            guanzhuStatuTv.setVisibility(View.GONE);
            userNameTv.setVisibility(View.GONE);
        } else {
            moreTv.setVisibility(View.VISIBLE);
            businessCardImg.setVisibility(View.INVISIBLE);
            editUserInfoTv.setVisibility(View.INVISIBLE);
            guanzhuStatuTv.setVisibility(View.VISIBLE);
            if (mUserBean.isFans == 1) {
                guanzhuStatuTv.setSelected(true);
            } else {
                guanzhuStatuTv.setSelected(false);
            }
        }
        // auth 1 shows "已认证" with an icon and a selected state; any other value shows "未认证" and is
        // unselected.
        if (mUserBean.member.auth == 1) {
            certifiedStatuTv.setText("已认证");
            certifiedStatuTv.setSelected(true);
            Drawable drawable = getResources().getDrawable(R.drawable.ico_prove);
            certifiedStatuTv.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            certifiedStatuTv.setCompoundDrawablePadding(8);
        } else {
            certifiedStatuTv.setText("未认证");
            certifiedStatuTv.setSelected(false);
        }
        // An empty or null introduction falls back to the placeholder sentence.
        if (TextUtils.isEmpty(mUserBean.member.rcDescription)) {
            personalIntroductionTv.setText("Ta很懒，什么都没有留下...");
        } else {
            personalIntroductionTv.setText(mUserBean.member.rcDescription);
        }
        // Each count is followed by its label, for example followNum 7 becomes "7 关注".
        guanzhuNumTv.setText(mUserBean.followNum + " 关注");
        fansTv.setText(mUserBean.fansNum + " 粉丝");
        hotNumTv.setText(mUserBean.hotNum + " 热门");
        // When tabs may be viewed, each title is rebuilt by index with its count, for example
        // interactNum 12 gives tab 0 "话题\n12". When they may not, the empty view covers the tabs
        // and the initial "0" titles stay.
        if (isPowerCanLook) {
            emptyView.setVisibility(View.GONE);
            mPageAdapter.setTabLayoutPositionTitle(0, "话题\n" + mUserBean.interactNum);
            mPageAdapter.setTabLayoutPositionTitle(1, "趣事\n" + mUserBean.amusementNum);
            mPageAdapter.setTabLayoutPositionTitle(2, "视频\n" + mUserBean.videoNum);
            mPageAdapter.setTabLayoutPositionTitle(3, "政策\n" + mUserBean.policyNum);
            mPageAdapter.setTabLayoutPositionTitle(4, "投融资\n" + mUserBean.investNum);
            mPageAdapter.setAllTabLayoutTitle(titleList);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * isPowerCanLook is decided in order, and the first match wins. The own profile is always
     * viewable. For a friend it depends only on hasAuthLook being 0. A following non-friend needs
     * lookAllMoments other than 0. Otherwise strangerToCircle must be 1. So a friend with
     * hasAuthLook 1 is refused even when strangerToCircle is 1.
     */
    GetMemberDetailBiz.OnCallBackListener getMemberDetailCallBack = new GetMemberDetailBiz.OnCallBackListener() {
        @Override
        public void onGetSuccess(UserBean userBean) {
            mUserBean = userBean;
            if (memberId.equals(DaoSharedPreferences.getInstance().getUserInfo().member_id)) {
                isPowerCanLook = true;
            } else if (userBean.friend == 1) {
                isPowerCanLook = userBean.hasAuthLook == 0;
            } else if (userBean.isFans == 1 && userBean.lookAllMoments != 0) {
                isPowerCanLook = true;
            } else if (userBean.member.strangerToCircle == 1) {
                isPowerCanLook = true;
            } else {
                isPowerCanLook = false;
            }
            refreshUI(userBean);

        }

        @Override
        public void onGetFail(String error, int errorCode) {
            // On failure only a toast appears. mUserBean keeps its previous value, which is null
            // on the first load, so the guarded clicks above fall back to their toasts.
            ToastUtil.show(PersonalMainPageAcivity.this, error);
        }
    };

    SetFansStasusBiz.OnCallBackListener fansStasusCallBack = new SetFansStasusBiz.OnCallBackListener() {
        // Nothing to do, because onClick already changed isFans and the button before the request.
        @Override
        public void onAcceptSuccess() {

        }

        @Override
        public void onAcceptFail(String error, int errorCode) {
            // Restores the value saved in mLastFansStatus. For example, a failed toggle from 1 to
            // 2 puts 1 back and re-selects the button.
            ToastUtil.show(PersonalMainPageAcivity.this, error);
            if (mUserBean != null) {
                mUserBean.isFans = mLastFansStatus;
                guanzhuStatuTv.setSelected(mUserBean.isFans == 1);
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Broadcasts 73 only when the settings screen opened with request code 147 returns
        // RESULT_OK, and drops the detail it changed. Cancelled results are ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == 147) {
                mMemberDetail = null;
                sendBroadcast(73);
            }
        }
    }

    /**
     * The parameter shadows the memberId field and names the chat target. A fixed text message is
     * sent as a private Rong message. On success the conversation list is fetched and broadcast 86
     * is sent once that fetch succeeds. Both failures are only logged.
     */
    private void sendtextmsg(String memberId) {
        RongIMClient.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, memberId, TextMessage.obtain("我申请查看您的实名，是否同意?"), null, null, new RongIMClient.SendMessageCallback() {
            @Override
            public void onSuccess(Integer integer) {
                Log.e("monkey", "消息发送成功");
                RongIM.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
                    @Override
                    public void onSuccess(List<Conversation> conversations) {
                        Log.e("getConversationList", conversations.toString());
                        BaseUtils.sendBroadcast(PersonalMainPageAcivity.this, 86);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode e) {
                        Log.e("getConversationList", "" + e);
                    }
                });
            }

            @Override
            public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {
                Log.e("monkey", "消息发送失败");
            }
        }, null);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registers with EventBus after the base creation. onDestroy unregisters, so upDate stops
        // receiving messages once the activity is gone.
        super.onCreate(savedInstanceState);
        EventBusUtils.register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtils.unRegister(this);
    }

    /**
     * Runs on the main thread because it updates image views. It loads the logged-in user's
     * cached avatar only when the profile on screen is their own.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upDate(EventBusMessage message) {
        // message.type is used as the receiver of equals, so every posted message must carry a
        // non-null type.
        if (message.type.equals(EventBusConfig.UP_USER_HEAD)
                && memberId != null && memberId.equals(DaoSharedPreferences.getInstance().getUserInfo().member_id)) {
            GlideUtil.setBlur(this, bgHeadImg, DaoSharedPreferences.getInstance().getUserInfo().avatar);
            GlideUtil.getImageViewRound(this, headImgView, DaoSharedPreferences.getInstance().getUserInfo().avatar, 5);
        }
    }

    /**
     * Builds the "more" popup once. It is sized to fill the screen and lists labels from the
     * shop_sort_array_set string array.
     */
    private void setBelowView() {
        View view = LayoutInflater.from(this).inflate(R.layout.city_popup_more_list, null);
        mBelowView = new BelowView(this, view);
        mBelowView.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        mBelowView.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

        mStorePopupList = (ListView) view.findViewById(R.id.popup_list);
        mStorePopupList.setOnItemClickListener(this);
        // Touches that reach the popup's root view dismiss it. Returning false leaves the event
        // unconsumed.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mBelowView.dismissBelowView();
                return false;
            }
        });

        moreAdapter = new CityShopMoreSetAdapter(this);
        mStorePopupList.setAdapter(moreAdapter);
        String[] res = getResources().getStringArray(R.array.shop_sort_array_set);
        ArrayList<String> list = new ArrayList<>();
        // The list is copied into an ArrayList for the adapter. onItemClick acts only on positions
        // 0 and 1 and ignores any further entries.
        list.addAll(Arrays.asList(res));
        moreAdapter.setDataSource(list);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The popup closes first, whichever item was tapped.
        mBelowView.dismissBelowView();
        if (parent == mStorePopupList) {
            switch (position) {
                case 0:
                    // Opens the share screen for this member, passing the member id, a fixed page
                    // path, an empty share URL, the avatar as image, and memberName as title and
                    // as the start of the content. It reads mUserBean, so it relies on the profile
                    // having loaded.
                    Intent intent = new Intent(this, ShareGoodsDetailActivity.class);
                    intent.putExtra("extra:is_share_app", true);
                    intent.putExtra("share_id", mUserBean.member.memberId);
                    intent.putExtra("share_url_", "#/pages/shareMain/shareMain");
                    intent.putExtra("extra:share_url", "");
                    intent.putExtra("extra:share_image_url", mUserBean.member.avatar);
                    intent.putExtra("extra:share_title",  mUserBean.member.memberName);
                    intent.putExtra("extra:share_content",mUserBean.member.memberName+"个人资料");
                    startActivity(intent);
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);


                    break;
                case 1:
                    // MemberDetail is fetched lazily on the first tap. The success listener opens
                    // the settings screen itself, so that first tap still navigates once the data
                    // arrives. Later taps reuse the cached detail until a change made there drops it.
                    if (mMemberDetail == null) {
                        getMemberDetail();
                    } else {
                        // Reuses the cached detail. Request code 147 lets onActivityResult
                        // recognise this screen's result.
                        Intent intent1 = new Intent(mContext, RongPersonSettingActivity.class);
                        intent1.putExtra("extra:user_info", mMemberDetail);
                        startActivityForResult(intent1, 147);
                    }
                    break;
            }

        }
    }

    /**
     * On success the detail is cached and the settings screen opens with request code 147, so the
     * tap that triggered the fetch still navigates. On failure a toast is shown and the cache
     * stays null, so the next tap fetches again.
     */
    GetMemberDetailNewBiz.OnGetMemberListener mGetMemberListener = new GetMemberDetailNewBiz.OnGetMemberListener() {
        @Override
        public void onGetSuccess(MemberDetail memberDetail) {
            mMemberDetail = memberDetail;
            Intent intent1 = new Intent(mContext, RongPersonSettingActivity.class);
            intent1.putExtra("extra:user_info", mMemberDetail);
            startActivityForResult(intent1, 147);
        }

        @Override
        public void onGetFail(String errMsg, int errCode) {
            ToastUtil.show(PersonalMainPageAcivity.this, errMsg);
        }
    };
}
