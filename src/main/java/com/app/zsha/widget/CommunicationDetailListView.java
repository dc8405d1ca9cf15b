/*
 * Shows another member's profile (or the viewer's own) as the header of a pull-to-refresh list,
 * with a "see all" footer that is attached and detached as needed. Each constructor builds the
 * header and footer through initHeadView. The caller then passes the adapter to setAdapter, the
 * Member to initView (avatar, cover, workplace label, edit controls) and the MemberDetail to
 * setHeadNum (counts, name, button icons). setClickable(PrivacyBean) reads the detail, the adapter
 * and the friend flag, so it belongs after those calls. onClick routes each header tap by view id
 * through friend, fan and privacy checks to an activity, a chat or a network request. Successful
 * requests send broadcast 73 through the hosting BaseActivity.
 */
package com.app.zsha.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.zsha.R;
import com.app.zsha.activity.CommunicationEditShopActivity;
import com.app.zsha.activity.FansActivity;
import com.app.zsha.activity.ImagePagerActivity;
import com.app.zsha.activity.PersonalMainPageAcivity;
import com.app.zsha.activity.RongAddFriendSayHelloActivity;
import com.app.zsha.activity.RongAlbumActivity;
import com.app.zsha.activity.RongPersonWorkActivity;
import com.app.zsha.adapter.CommunicationDetailAdapter;
import com.app.zsha.bean.Member;
import com.app.zsha.bean.MemberDetail;
import com.app.zsha.bean.Moments;
import com.app.zsha.bean.UserInfo;
import com.app.zsha.biz.AcceptFriendBiz;
import com.app.zsha.biz.RemoveBlacklistBiz;
import com.app.zsha.biz.SetFansStasusBiz;
import com.app.zsha.city.activity.CityCompanyDetailActivity;
import com.app.zsha.city.activity.CityNewsDeskDetailActivity;
import com.app.zsha.city.activity.CityShopDetailActivity;
import com.app.zsha.city.bean.StoreInfo;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.activity.BusinessCardActivity;
import com.app.zsha.setting.bean.PrivacyBean;
import com.app.zsha.shop.bean.MyShopsBean;
import com.app.zsha.utils.GlideRoundTransform;
import com.app.zsha.utils.IntentConfig;
import com.app.zsha.utils.NameShowUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CommunicationDetailListView extends PullToRefreshListView implements View.OnClickListener {

    /**
     * Grows with each SetDataSource call and is never cleared here. The row checks in this class
     * read the adapter's own data source instead.
     */
    private List<Moments> mDataList = new ArrayList<>();

    private ImageView mHeadIv;
    private ImageView mHeadBgIv;
    private TextView mTipsTv;
    private TextView mEditIv;
    private View emptyLay;
    private ImageView emptyImg;
    private TextView emptyTxt;
    private CommunicationDetailAdapter mAdapter;
    private Context mContext;
    private TextView mUserNameTv;
    private TextView mShopNameTv;
    /**
     * onClick calls this without a null check for head_rela and imageView1. Those listeners are
     * wired only by initView on the viewer's own profile, so set this before initView in that
     * case.
     */
    private OnClickHeadView mOnClickHeadView;
    /**
     * Set only in setHeadNum from bean.friend == 1. It selects the button icons and the branch
     * each button click takes.
     */
    private boolean mIsFriend;

    /**
     * Starts false and becomes true only after AcceptFriendBiz succeeds. While it is false and
     * apply_status is not 1, iv_call accepts the request and iv_send opens a non-friend chat. The
     * icons change only when setHeadNum runs again.
     */
    private boolean access = false;
    private RemoveBlacklistBiz mRemoveBlacklistBiz;
    private MemberDetail mMemberDetail;
    private Member mMember;

    private LinearLayout ll_album, ll_work, ll_fan;
    private TextView tv_album, tv_work, tv_fan;
    private ImageView iv_call, iv_send, iv_attend, iv_idcard;

    /**
     * Built once by noPemissionView. It is shown for album, work, card and see-all taps whenever a
     * privacy or friend rule blocks them.
     */
    private PopupView mNoPermissionView;
    private PrivacyBean mPrivacyBean;

    /**
     * Each constructor stores the context and builds the header and footer immediately, so every
     * header view exists before any public setter is called.
     */
    public CommunicationDetailListView(Context context) {
        super(context);
        mContext = context;
        initHeadView(context);
    }

    public CommunicationDetailListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initHeadView(context);
    }

    public CommunicationDetailListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);
        mContext = context;
        initHeadView(context);
    }

    /**
     * 根据隐私设置控制朋友圈内容的显示
     */
    public void setClickable(PrivacyBean bean) {
        // Dereferences mMemberDetail, mAdapter and mIsFriend, so setHeadNum and setAdapter must
        // already have run. The bean is kept for the album, work and card checks in onClick.
        mPrivacyBean = bean;
        //根据关系显示朋友圈内容
        if (mMemberDetail.is_fans == 1) {//是粉丝
            // When the detail is the viewer's own profile, the footer is left as it is.
            if (!mMemberDetail.member.member_id.equals(DaoSharedPreferences.getInstance().getUserInfo().member_id)) {
                // A value of 0 removes the footer. Any other value adds it, but only if the
                // adapter already has rows (see setFootVisible).
                if (mPrivacyBean.look_all_moments == 0) {//不让看全部
                    setFootVisible(false);
                } else {
                    setFootVisible(true);
                }
            }
        } else if (!mIsFriend) {//非粉丝且非好友
            // Strangers who are blocked get an empty adapter and the empty view, which also
            // removes the footer. Friends fall through both branches and keep the current footer
            // state.
            if (mPrivacyBean.stranger_to_circle == 0) {//不让看
                //判断adapter有数据无数据
                if (mAdapter.getDataSource().size() > 0) {
                    mAdapter.setDataSource(new ArrayList<Moments>());
                }
                showEmptyView(true);

            } else {
                // Strangers who are allowed to see moments still never get the "see all" footer.
                setFootVisible(false);
            }
        }

    }

    /**
     * 配置动态的相册，作品，粉丝和按钮
     */
    public void setHeadNum(MemberDetail bean) {
        // Must run before setClickable and before most button taps, because those read
        // mMemberDetail. Each count is concatenated with an empty string to turn it into text.
        this.mMemberDetail = bean;
        mIsFriend = bean.friend == 1;
        tv_album.setText(bean.album_num + "");
        tv_work.setText(bean.work_num + "");
        tv_fan.setText(bean.fans_num + "");

        UserInfo userInfo = bean.member;
        Drawable drawable = null;
        if (userInfo != null) {
            // The name starts as the nickname, or empty if there is none. A friend whose
            // friend_to_realname is 1 also gets the real name in brackets: nickname "nick" and
            // name "real" give "nick (real)".
            String temp = "";
            if (!TextUtils.isEmpty(userInfo.nickname)) {
                temp = userInfo.nickname;
            }
            if (mIsFriend) {//好友
                if (userInfo.friend_to_realname == 1) {//显示真实姓名
                    if (!TextUtils.isEmpty(userInfo.name)) {
                        temp += " (" + userInfo.name + ")";
                    }
                }
            }
            mUserNameTv.setText(temp);
            // Gender 1 and 2 pick their own icons. Any other value, including 0, gets the mixed
            // icon.
            if (userInfo.gender == 1) {
                drawable = ContextCompat.getDrawable(mContext, R.drawable.discover_new_nan);
            } else if (userInfo.gender == 2) {
                drawable = ContextCompat.getDrawable(mContext, R.drawable.discover_new_nv);
            } else {
                drawable = ContextCompat.getDrawable(mContext, R.drawable.discover_new_nannvqiehuan);
            }
            // Bounds must be set for setCompoundDrawables to draw anything. Both sides use the
            // intrinsic width, so the icon is drawn square.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicWidth());
        }
        // drawable stays null when the detail has no member, which clears any icon set before.
        mUserNameTv.setCompoundDrawables(null, null, drawable, null);
        //根据好友和粉丝设置底部按钮
        if (!access && mMemberDetail != null &&
                mMemberDetail.apply_status != 1) {
            iv_call.setImageResource(R.drawable.ic_cmnc_access);
            iv_send.setImageResource(R.drawable.ic_cmnc_hello);
        } else if (mIsFriend) {//是好友
            if (!TextUtils.isEmpty(bean.black_status) && bean.black_status.equals("1")) {
                iv_call.setImageResource(R.drawable.ic_cmnc_remove_black);//移出黑名单
                iv_send.setImageResource(R.drawable.ic_cmnc_hello);
            } else {
                iv_call.setImageResource(R.drawable.ic_cmnc_call);//打电话
                iv_send.setImageResource(R.drawable.ic_cmnc_send_msg);//发消息
            }
        } else {//不是好友
            iv_call.setImageResource(R.drawable.ic_cmnc_jiahaoyou);//加好友
            iv_send.setImageResource(R.drawable.ic_cmnc_hello);
        }
        // Only the follow icon depends on is_fans. The action taken is chosen again at tap time in
        // onClick.
        if (mMemberDetail.is_fans == 1) {//如果是关注
            iv_attend.setImageResource(R.drawable.ic_cmnc_attention_ed);
        } else {
            iv_attend.setImageResource(R.drawable.ic_cmnc_attention);
        }
    }

    /**
     * Only appends to the local list. It does not touch the adapter or refresh the view.
     */
    public void SetDataSource(List<Moments> dataList) {
        mDataList.addAll(dataList);
    }

    public void setOnClickHeadView(OnClickHeadView listener) {
        mOnClickHeadView = listener;
    }

    public interface OnClickHeadView {
        void onClickBg();
    }

    /**
     * Mirrors whether footView is attached to the inner ListView. Every add and remove goes
     * through this flag, so the footer is never added twice or removed when it is absent.
     */
    private boolean isFootAdd;

    /**
     * Adding needs mAdapter to be set and to hold at least one row. Removing happens whatever the
     * row count.
     */
    private void setFootVisible(boolean which) {
        if (which) {
            if (mAdapter.getDataSource().size() > 0) {
                if (!isFootAdd) {
                    isFootAdd = true;
                    getRefreshableView().addFooterView(footView);
                }
            }
        } else {
            if (isFootAdd) {
                isFootAdd = false;
                getRefreshableView().removeFooterView(footView);
            }
        }
    }

    /**
     * true removes the footer and hides the button row and the card button. false re-adds the
     * footer even with no rows and shows the button row again, but leaves iv_idcard hidden if it
     * was hidden.
     */
    public void setLookMore(boolean which) {
        if (which) {
            if (isFootAdd) {
                isFootAdd = false;
                getRefreshableView().removeFooterView(footView);
            }
            headView.findViewById(R.id.ll_btn).setVisibility(View.GONE);
            iv_idcard.setVisibility(View.GONE);
        } else {
            if (!isFootAdd) {
                isFootAdd = true;
                getRefreshableView().addFooterView(footView);
            }
            headView.findViewById(R.id.ll_btn).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Touching anywhere on the popup content dismisses it. Returning false lets the touch continue
     * to the content's own handling.
     */
    private void noPemissionView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.popup_no_permission_notice, null);
        mNoPermissionView = new PopupView(mContext, view);
        view.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mNoPermissionView.dismissView();
                return false;
            }
        });
    }

    private View headView;
    private View footView;

    /**
     * The popup is created first because click handlers may show it. The header is added before
     * any adapter is set, which older ListView versions require.
     */
    private void initHeadView(Context context) {
        noPemissionView();
        headView = LayoutInflater.from(context).inflate(R.layout.circle_header, null);
        footView = LayoutInflater.from(context).inflate(R.layout.view_foot_comunication, null);
        getRefreshableView().addHeaderView(headView);
        // The footer's "see all" listener is wired once here, although the footer itself is
        // attached only later by setFootVisible or setLookMore.
        footView.findViewById(R.id.tv_all).setOnClickListener(this);

        mHeadIv = (ImageView) headView.findViewById(R.id.head_image);
        mEditIv = (TextView) headView.findViewById(R.id.edit_iv);
        mHeadIv.setOnClickListener(this);
        mHeadBgIv = (ImageView) headView.findViewById(R.id.imageView1);
        mShopNameTv = (TextView) headView.findViewById(R.id.shop_name_tv);
        mTipsTv = (TextView) headView.findViewById(R.id.tips_tv);
        // Bounds from the minimum size are needed for setCompoundDrawables. The tip shows until
        // initView finds a cover image.
        Drawable drawable = getResources().getDrawable(R.drawable.moment_zanweishezhi_icon);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mTipsTv.setCompoundDrawables(null, drawable, null, null);
        mTipsTv.setText("暂未设置");

        mUserNameTv = (TextView) headView.findViewById(R.id.name_pen);
        emptyLay = headView.findViewById(R.id.emptyLay);
        emptyImg = (ImageView) headView.findViewById(R.id.emptyImg);
        emptyImg.setBackgroundResource(R.drawable.moment_other_quesheng_icon);
        emptyTxt = (TextView) headView.findViewById(R.id.emptyTxt);
        emptyTxt.setText("这个人太懒，什么也没留下");
        mShopNameTv.setOnClickListener(this);
        // Removes itself on the first pre-draw pass that finds a positive measured height.
        // Returning true lets every draw go ahead.
        headView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                int height = headView.getMeasuredHeight();
                if (height > 0) {
                    headView.getViewTreeObserver().removeOnPreDrawListener(this);
                }
                return true;
            }
        });
        // A white selector keeps row presses from showing the default highlight. Letting items
        // take focus allows views inside the rows to receive focus.
        getRefreshableView().setSelector(new ColorDrawable(Color.WHITE));
        getRefreshableView().setItemsCanFocus(true);

        //设置监听
        ll_album = (LinearLayout) headView.findViewById(R.id.ll_album);
        ll_work = (LinearLayout) headView.findViewById(R.id.ll_work);
        ll_fan = (LinearLayout) headView.findViewById(R.id.ll_fan);

        ll_album.setOnClickListener(this);
        ll_work.setOnClickListener(this);
        ll_fan.setOnClickListener(this);

        iv_idcard = (ImageView) headView.findViewById(R.id.iv_idcard);
        // Visible by default. Only setLookMore(true) hides it.
        iv_idcard.setVisibility(View.VISIBLE);
        iv_idcard.setOnClickListener(this);

        //设置数量
        tv_album = (TextView) headView.findViewById(R.id.tv_album);
        tv_work = (TextView) headView.findViewById(R.id.tv_work);
        tv_fan = (TextView) headView.findViewById(R.id.tv_fan);
        //设置按钮
        iv_call = (ImageView) headView.findViewById(R.id.iv_call);
        iv_send = (ImageView) headView.findViewById(R.id.iv_send);
        iv_attend = (ImageView) headView.findViewById(R.id.iv_attend);
        //设置监听
        iv_call.setOnClickListener(this);
        iv_send.setOnClickListener(this);
        iv_attend.setOnClickListener(this);

        //移除黑名单返回类
        mRemoveBlacklistBiz = new RemoveBlacklistBiz(new RemoveBlacklistBiz.OnListener() {
            @Override
            public void onSuccess(String msg, int request_code) {
                ToastUtil.show(mContext, "成功移出黑名单");
                //刷新黑名单状态
                ((BaseActivity) mContext).sendBroadcast(73);
            }

            @Override
            public void onFail(String msg, int request_code) {
                ToastUtil.show(mContext, msg);
            }
        });
    }

    /**
     * true shows the empty layout and drops the footer. false only hides the layout and does not
     * bring the footer back.
     */
    public void showEmptyView(boolean which) {
        if (which) {
            emptyLay.setVisibility(View.VISIBLE);
            //删除底部显示全部
            if (isFootAdd) {
                isFootAdd = false;
                getRefreshableView().removeFooterView(footView);
            }
        } else {
            emptyLay.setVisibility(View.GONE);
        }
    }

    /**
     * Keeps a typed reference because setClickable and setFootVisible read the adapter's data
     * source.
     */
    public void setAdapter(CommunicationDetailAdapter adapter) {
        mAdapter = adapter;
        super.setAdapter(adapter);
    }

    public void setHeadBg(Bitmap bitmap) {
        mHeadBgIv.setImageBitmap(bitmap);
    }

    /**
     * 初始化详情
     *
     * @param context
     * @param member
     */
    public void initView(Context context, Member member) {
        // member is dereferenced here before the null test further down, so it must not be null.
        // The avatar is center-cropped and then rounded with radius 3. The placeholder and error
        // image are the default head.
        this.mMember = member;
        Glide.with(mContext).load(member.avatar)
                .transform(new CenterCrop(mContext), new GlideRoundTransform(mContext, 3))
                .placeholder(R.drawable.com_default_head_ic)
                .error(R.drawable.com_default_head_ic)
                .into(mHeadIv);
        // With no cover image, the "not set" tip shows and the cover is hidden. With a cover, the
        // tip becomes INVISIBLE and keeps its space in the layout.
        if (TextUtils.isEmpty(member.moment_cover)) {
            mTipsTv.setVisibility(View.VISIBLE);
            mHeadBgIv.setVisibility(View.GONE);
        } else {
            mTipsTv.setVisibility(View.INVISIBLE);
            mHeadBgIv.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(member.moment_cover)
                    .placeholder(R.drawable.com_default_head_ic)
                    .error(R.drawable.com_default_head_ic)
                    .into(mHeadBgIv);
        }
        // shop_layout is made visible in both branches. The label reads "未开启" unless
        // work_in_moments is exactly "1". findViewById on this list reaches the header because the
        // header is one of its descendants.
        if (member==null||TextUtils.isEmpty(member.work_in_moments)||!member.work_in_moments.equals("1")){
            findViewById(R.id.shop_layout).setVisibility(View.VISIBLE);
            mShopNameTv.setText("未开启");
        } else {
            findViewById(R.id.shop_layout).setVisibility(View.VISIBLE);

            // work_type is parsed with Integer.valueOf, so non-numeric text throws
            // NumberFormatException. 0 shows the news desk name and 1 to 4 show the store name,
            // for example "3" gives store_name. Other values, or a missing news or store object,
            // leave the label text unchanged.
            if (member.work_type!=null){
                int workType=Integer.valueOf(member.work_type);
                switch (workType){
                    case 0:
                        if (member.news!=null){//办事处
                            mShopNameTv.setText(member.news.news_name);
                        }
                        break;
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                        if (member.store!=null){
                            mShopNameTv.setText(member.store.store_name);
                        }
                        break;
                }
            }
        }

        // An empty member_id, or the logged-in user's id, counts as the viewer's own profile. Only
        // then are the cover and header taps and the edit button wired.
        if (TextUtils.isEmpty(member.member_id) || member.member_id.equals(DaoSharedPreferences.getInstance().getUserInfo().member_id)) {
            headView.findViewById(R.id.head_rela).setOnClickListener(this);
            headView.findViewById(R.id.imageView1).setOnClickListener(this);
            mEditIv.setVisibility(View.VISIBLE);
            mEditIv.setOnClickListener(this);
            mShopNameTv.setOnClickListener(this);
        } else {
            mEditIv.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Several cases read mMemberDetail and mPrivacyBean, which only setHeadNum and
        // setClickable fill in, so taps made before those calls take the null guards or fail.
        switch (v.getId()) {
            case R.id.shop_name_tv:
                // Returns for a null member or any work_in_moments other than "1", matching the
                // label shown by initView.
                if (mMember == null || !"1".equals(mMember.work_in_moments)) {
                    return;
                }
                // Follows the same work_type mapping as initView. 0 opens the news desk, 1 and 2
                // open the shop page with shop_type 1, 3 opens the company page, and 4 opens the
                // same company page with jump type 3. A store status of 0 shows a "closed" toast
                // instead.
                if (mMember.work_type!=null){
                    int workType=Integer.valueOf(mMember.work_type);
                    switch (workType){
                        case 0://办事处
                            if (mMember.news == null) break;
                            Intent newsIntent = new Intent(mContext, CityNewsDeskDetailActivity.class);
                            newsIntent.putExtra("extra:news_id", mMember.news.news_id);
                            mContext.startActivity(newsIntent);
                            break;
                        case 1://店铺
                        case 2:
                            if (mMember.store == null) break;
                            if (mMember.store.status == 0) {
                                ToastUtil.show(mContext, "店铺已关闭");
                            } else {
                                StoreInfo item = new StoreInfo();
                                item.store_name = mMember.store.store_name;
                                item.store_id = mMember.store.store_id;
                                Intent storeIntent = new Intent(mContext, CityShopDetailActivity.class);
                                storeIntent.putExtra("extra:shop_type", 1);
                                storeIntent.putExtra("extra:shop_item", item);
                                mContext.startActivity(storeIntent);
                            }
                            break;
                        case 3://公司
                            if (mMember.store == null) break;
                            if (mMember.store.status == 0) {
                                ToastUtil.show(mContext, "公司已关闭");
                            } else {
                                MyShopsBean companyItem = new MyShopsBean();
                                companyItem.storeId = mMember.store.store_id;
                                companyItem.companyId = mMember.store.company_id;
                                companyItem.name = mMember.store.store_name;
                                // The company page opens only when both the store id and the name
                                // are non-empty. Otherwise a toast explains that the info is
                                // missing.
                                if (!TextUtils.isEmpty(companyItem.storeId) && !TextUtils.isEmpty(companyItem.name)) {
                                    Intent intent = new Intent(mContext, CityCompanyDetailActivity.class);
                                    intent.putExtra("extra:shop_item", companyItem);
                                    mContext.startActivity(intent);
                                } else {
                                    ToastUtil.show(mContext, "无法获取该公司信息");
                                }
                            }
                            break;
                        case 4://社会组织
                            if (mMember.store == null) break;
                            if (mMember.store.status == 0) {
                                ToastUtil.show(mContext, "社会组织已关闭");
                            } else {
                                MyShopsBean companyItem = new MyShopsBean();
                                companyItem.storeId = mMember.store.store_id;
                                companyItem.companyId = mMember.store.company_id;
                                companyItem.name = mMember.store.store_name;
                                if (!TextUtils.isEmpty(companyItem.storeId) && !TextUtils.isEmpty(companyItem.name)) {
                                    Intent intent = new Intent(mContext, CityCompanyDetailActivity.class);
                                    intent.putExtra("extra:shop_item", companyItem);
                                    intent.putExtra("extra:jump_to_home_shop_type", 3);
                                    mContext.startActivity(intent);
                                } else {
                                    ToastUtil.show(mContext, "无法获取该社会组织信息");
                                }
                            }
                            break;
                    }
                    // Every parsed work type ends the tap here. A null work_type falls through to
                    // the outer break instead.
                    return;
                }

                break;
            case R.id.iv_call:
                if (mMemberDetail == null) {
                    return;
                }
                // Same condition as the icon choice in setHeadNum. The accept request sends
                // apply_id, not member_id. An empty member_id skips the request but still ends the
                // tap.
                if ((!access && mMemberDetail != null && mMemberDetail.apply_status != 1)) {
                    //接受添加
                    if (!TextUtils.isEmpty(mMemberDetail.member.member_id)) {
                        new AcceptFriendBiz(new AcceptFriendBiz.OnAcceptListener() {
                            @Override
                            public void onAcceptSuccess() {
                                // Only the flag and the broadcast change here. The button icons
                                // stay as they are until setHeadNum runs again.
                                access = true;
                                ((BaseActivity) mContext).sendBroadcast(73);
                            }

                            @Override
                            public void onAcceptFail(String msg, int request_code) {
                                ToastUtil.show(mContext, msg);
                            }
                        }).request(mMemberDetail.apply_id);
                    }
                    break;
                }
                if (mIsFriend) {//是好友
                    if (mMemberDetail != null) {
                        if (!TextUtils.isEmpty(mMemberDetail.black_status) && mMemberDetail.black_status.equals("1")) {
                            // For a blacklisted friend this button removes the blacklist entry,
                            // using the shared biz created in initHeadView.
                            mRemoveBlacklistBiz.request(mMemberDetail.member.member_id);
                        } else {
                            if (!mMemberDetail.member.member_id.equals(DaoSharedPreferences.getInstance()
                                    .getUserInfo().member_id)) {
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_CALL);
                                // ACTION_CALL dials member_name directly and needs the CALL_PHONE
                                // permission at runtime. A tap on your own profile shows a toast
                                // instead of dialing.
                                intent.setData(Uri.parse("tel:" + mMemberDetail.member.member_name));
                                mContext.startActivity(intent);
                            } else {
                                ToastUtil.show(mContext, "不可以拨打自己");
                            }
                        }
                    }
                } else {//不是好友
                    if (mMemberDetail != null) {
                        // Adding yourself is blocked. Otherwise the say-hello screen opens with
                        // is_check false.
                        if (mMemberDetail.member.member_id.equals(DaoSharedPreferences
                                .getInstance().getUserInfo().member_id)) {
                            ToastUtil.show(mContext, "不能自己添加自己哦~");
                            return;
                        }
                        Intent intent = new Intent(mContext, RongAddFriendSayHelloActivity.class);
                        intent.putExtra("extra:member_id", mMemberDetail.member.member_id);
                        intent.putExtra("extra:is_check", false);
                        mContext.startActivity(intent);
                    }
                }
                break;
            case R.id.iv_send:
                if (mMemberDetail == null) {
                    ToastUtil.show(mContext, "正在获取用户信息, 请稍后..");
                    return;
                }
                if ((!access && mMemberDetail != null && mMemberDetail.apply_status != 1)) {
                    if (mMemberDetail != null) {
                        String title = mMemberDetail.member.nickname;
                        Uri uri = Uri.parse("rong://" + mContext.getApplicationInfo().packageName).buildUpon()
                                .appendPath("conversation")
                                .appendPath(Conversation.ConversationType.PRIVATE.getName().toLowerCase(Locale.US))
                                .appendQueryParameter("targetId", mMemberDetail.member.member_id)
                                .appendQueryParameter("title", title)
                                .appendQueryParameter("extra:isFriend", "0")
                                .build();
                        Intent intent2 = new Intent(Intent.ACTION_VIEW, uri);
                        mContext.startActivity(intent2);
                    }
                    break;
                }
                if (mIsFriend) {//是好友
                    if (!TextUtils.isEmpty(mMemberDetail.black_status) && mMemberDetail.black_status.equals("1")) {
                        if (mMemberDetail != null) {
                            String title = mMemberDetail.member.nickname;
                            Uri uri = Uri.parse("rong://" + mContext.getApplicationInfo().packageName).buildUpon()
                                    .appendPath("conversation")
                                    .appendPath(Conversation.ConversationType.PRIVATE.getName().toLowerCase(Locale.US))
                                    .appendQueryParameter("targetId", mMemberDetail.member.member_id)
                                    .appendQueryParameter("title", title)
                                    .appendQueryParameter("extra:isFriend", "0")
                                    .build();
                            Intent intent2 = new Intent(Intent.ACTION_VIEW, uri);
                            mContext.startActivity(intent2);
                        }
                    } else {
                        if (mMemberDetail.member != null) {
                            // For ordinary friends the chat title comes from NameShowUtil with
                            // both the real name and the nickname, not from the nickname alone.
                            String title = NameShowUtil.showOthersName(mMemberDetail.member.name,mMemberDetail.member.nickname);
                            RongIM.getInstance().startPrivateChat(mContext, mMemberDetail.member.member_id, title);
                        }
                    }
                } else {//不是好友
                    if (mMemberDetail != null) {
                        //注意与好友的差别
                        String title = mMemberDetail.member.nickname;
                        Uri uri = Uri.parse("rong://" + mContext.getApplicationInfo().packageName).buildUpon()
                                .appendPath("conversation")
                                .appendPath(Conversation.ConversationType.PRIVATE.getName().toLowerCase(Locale.US))
                                .appendQueryParameter("targetId", mMemberDetail.member.member_id)
                                .appendQueryParameter("title", title)
                                .appendQueryParameter("extra:isFriend", "0")
                                .build();
                        Intent intent2 = new Intent(Intent.ACTION_VIEW, uri);
                        mContext.startActivity(intent2);
                    }
                }
                break;
            case R.id.iv_attend://关注/取消关注
                if (mMemberDetail != null) {
                    // A detail with is_fans 1 sends request(2, id) and any other value sends
                    // request(1, id). Success only broadcasts 73. The icon changes when setHeadNum
                    // runs with new data.
                    if (mMemberDetail.is_fans == 1) {//已关注
                        if (!TextUtils.isEmpty(mMemberDetail.member.member_id)) {
                            new SetFansStasusBiz(new SetFansStasusBiz.OnCallBackListener() {
                                @Override
                                public void onAcceptSuccess() {
                                    ((BaseActivity) mContext).sendBroadcast(73);
                                }

                                @Override
                                public void onAcceptFail(String msg, int request_code) {
                                    ToastUtil.show(mContext, msg);
                                }
                            }).request(2, mMemberDetail.member.member_id);
                        }
                    } else {//未关注
                        if (!TextUtils.isEmpty(mMemberDetail.member.member_id)) {
                            new SetFansStasusBiz(new SetFansStasusBiz.OnCallBackListener() {
                                @Override
                                public void onAcceptSuccess() {
                                    ((BaseActivity) mContext).sendBroadcast(73);
                                }

                                @Override
                                public void onAcceptFail(String msg, int request_code) {
                                    ToastUtil.show(mContext, msg);
                                }
                            }).request(1, mMemberDetail.member.member_id);
                        }
                    }
                }
                break;
            case R.id.ll_album://相册
                // For a non-friend viewing someone else, a fan needs look_album other than 0 and
                // anyone else needs stranger_to_photo other than 0. mPrivacyBean must already be
                // set by setClickable. The viewer's own profile skips every gate.
                if (!mIsFriend && mMemberDetail != null && mMemberDetail.member != null && !mMemberDetail.member.member_id.equals(DaoSharedPreferences.getInstance()
                        .getUserInfo().member_id)) {
                    if (mMemberDetail.is_fans == 1) {//是粉丝
                        if (mPrivacyBean.look_album == 0) {//不让看
                            mNoPermissionView.showView(v);
                            return;
                        }
                    }else{//不是粉丝
                        if (mPrivacyBean.stranger_to_photo == 0) {//不让看
                            mNoPermissionView.showView(v);
                            return;
                        }
                    }
                }
                if (mMemberDetail != null && mMemberDetail.member != null) {
                    if (mIsFriend && !mMemberDetail.member.member_id.equals(DaoSharedPreferences.getInstance()
                            .getUserInfo().member_id)) {
                        // For friends, the album is blocked when either hasAuthLook or
                        // moment_friend_open is "1". Both strings must be non-null.
                        if (mMemberDetail.hasAuthLook.equals("1") || mMemberDetail.moment_friend_open.equals("1")) {
                            mNoPermissionView.showView(v);
                            return;
                        }
                    }
                    Intent intent = new Intent(mContext, RongAlbumActivity.class);
                    // Another member's album opens with from_where 2 and their id. Your own album
                    // opens with from_where 0 and no id.
                    if (!mMemberDetail.member.member_id.equals(DaoSharedPreferences
                            .getInstance().getUserInfo().member_id)) {
                        intent.putExtra("extra:member_id", mMemberDetail.member.member_id);
                        intent.putExtra("extra:from_where", 2);
                    } else {
                        intent.putExtra("extra:from_where", 0);
                    }
                    mContext.startActivity(intent);
                }
                break;
            case R.id.ll_work://作品
                if(mMemberDetail == null || mMemberDetail.member == null) {
                    return;
                }
                // Same gates as the album, but using look_work for fans and stranger_to_work for
                // others. The friend check follows.
                if (!mIsFriend && mMemberDetail != null && !mMemberDetail.member.member_id.equals(DaoSharedPreferences.getInstance()
                        .getUserInfo().member_id)) {
                    if (mMemberDetail.is_fans == 1) {//是粉丝
                        if (mPrivacyBean.look_work == 0) {//不让看
                            mNoPermissionView.showView(v);
                            return;
                        }
                    }else{//不是粉丝
                        if (mPrivacyBean.stranger_to_work == 0) {//不让看
                            mNoPermissionView.showView(v);
                            return;
                        }
                    }
                }
                if (mMemberDetail != null) {
                    if (mIsFriend && !mMemberDetail.member.member_id.equals(DaoSharedPreferences.getInstance()
                            .getUserInfo().member_id)) {
                        if (mMemberDetail.hasAuthLook.equals("1") || mMemberDetail.moment_friend_open.equals("1")) {
                            mNoPermissionView.showView(v);
                            return;
                        }
                    }
                    Intent intent = new Intent(mContext, RongPersonWorkActivity.class);
                    intent.putExtra("extra:member_id", mMemberDetail.member.member_id);
                    mContext.startActivity(intent);
                }
                break;
            case R.id.ll_fan://粉丝
                // Uses mMember from initView, not mMemberDetail, so initView must have run before
                // the fans count is tapped.
                if (!TextUtils.isEmpty(mMember.member_id)) {
                    mContext.startActivity(new Intent(mContext, FansActivity.class)
                            .putExtra("extra:member_id", mMember.member_id));
                }
                break;
            case R.id.iv_idcard://名片按钮
                if(mMemberDetail == null) {
                    return;
                }
                // Same gates as the album, but using look_card and stranger_to_card. A friend is
                // then blocked by the same hasAuthLook and moment_friend_open rule.
                if (!mIsFriend && mMemberDetail != null && !mMemberDetail.member.member_id.equals(DaoSharedPreferences.getInstance()
                        .getUserInfo().member_id)) {
                    if (mMemberDetail.is_fans == 1) {//是粉丝
                        if (mPrivacyBean.look_card == 0) {//不让看
                            mNoPermissionView.showView(v);
                            return;
                        }
                    }else{//不是粉丝
                        if (mPrivacyBean.stranger_to_card == 0) {//不让看
                            mNoPermissionView.showView(v);
                            return;
                        }
                    }
                }
                if (mIsFriend && !mMemberDetail.member.member_id.equals(DaoSharedPreferences.getInstance()
                        .getUserInfo().member_id)) {
                    if (mMemberDetail.hasAuthLook.equals("1") || mMemberDetail.moment_friend_open.equals("1")) {
                        mNoPermissionView.showView(v);
                        return;
                    }
                }
                Intent intent = new Intent(mContext, BusinessCardActivity.class);
                intent.putExtra("extra:member_id", mMemberDetail.member.member_id);
                mContext.startActivity(intent);
                break;
            case R.id.tv_all://看全部
                if(mMemberDetail == null) {
                    return;
                }
                // See-all applies only the friend rule. Fans and strangers are not checked here,
                // because setClickable already decides whether they get the footer at all.
                if (mIsFriend && !mMemberDetail.member.member_id.equals(DaoSharedPreferences.getInstance()
                        .getUserInfo().member_id)) {
                    if (mMemberDetail.hasAuthLook.equals("1") || mMemberDetail.moment_friend_open.equals("1")) {
                        mNoPermissionView.showView(v);
                        return;
                    }
                }
                Intent intent1 = new Intent(mContext, PersonalMainPageAcivity.class);
                intent1.putExtra(IntentConfig.MEMBER_ID, mMemberDetail.member.member_id);
                mContext.startActivity(intent1);
                break;
            case R.id.head_image:
                if(mMember != null && mMember.avatar != null) {
                    // The viewer receives a one-element array and starts at index 0.
                    String url[] = {mMember.avatar};
                    Intent imageIntent = new Intent(mContext, ImagePagerActivity.class);
                    imageIntent.putExtra("image_urls", url);
                    imageIntent.putExtra("image_index", 0);
                    mContext.startActivity(imageIntent);
                }
                break;
            case R.id.head_rela:
            case R.id.imageView1:
                // The cover and the header area share one callback. These ids get listeners only
                // on the viewer's own profile.
                mOnClickHeadView.onClickBg();
                break;
            case R.id.edit_iv:
                // intent is the local declared in the iv_idcard case. A switch shares one scope,
                // so assigning it here is legal even though that case never ran. The current
                // work_in_moments value is passed to the edit screen.
                intent = new Intent(mContext, CommunicationEditShopActivity.class);
                intent.putExtra("extra:moments_show_store",mMember.work_in_moments);
                mContext.startActivity(intent);
                break;
        }
    }
}
