/*
 * Turns a pull-to-refresh list into one member's moments page by adding a header, built in every
 * constructor, that shows the avatar, cover, nickname, gender icon, linked shop or news desk,
 * album, work and fan counts, and an empty placeholder. initView fills the header from a Member,
 * setHeadNum from a MemberDetail, and setClickable supplies the privacy flags and whether the
 * avatar can be tapped. onClick reads all three, so they should be set before the header can be
 * tapped. Album and work taps pass through privacy and friendship checks that show a no-permission
 * popup instead of opening the page.
 */
package com.app.zsha.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.zsha.R;
import com.app.zsha.activity.CommunicationEditShopActivity;
import com.app.zsha.activity.FansActivity;
import com.app.zsha.activity.PersonalMainPageAcivity;
import com.app.zsha.activity.RongAlbumActivity;
import com.app.zsha.activity.RongPersonWorkActivity;
import com.app.zsha.bean.Member;
import com.app.zsha.bean.MemberDetail;
import com.app.zsha.bean.Moments;
import com.app.zsha.bean.UserInfo;
import com.app.zsha.city.activity.CityCompanyDetailActivity;
import com.app.zsha.city.activity.CityNewsDeskDetailActivity;
import com.app.zsha.city.activity.CityShopDetailActivity;
import com.app.zsha.city.bean.StoreInfo;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.setting.bean.PrivacyBean;
import com.app.zsha.shop.bean.MyShopsBean;
import com.app.zsha.utils.GlideRoundTransform;
import com.app.zsha.utils.IntentConfig;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.util.List;

public class CommunicationOtherMomentsList extends PullToRefreshListView implements View.OnClickListener {
    private Context mContext;
    private OnClickHeadView mOnClickHeadView;

    /**
     * Stores the privacy flags used by the album and work taps and the flag that turns avatar taps
     * into no-ops; nothing is redrawn, so this only affects later clicks.
     */
    public void setClickable(PrivacyBean privacyBean, boolean unClick) {
        mPrivacyBean = privacyBean;
        isUnClick = unClick;
    }


    /**
     * Fills the three counters from the detail and keeps the detail for the album and work taps.
     * It also puts a gender icon to the right of the name: gender 1 and gender 2 each pick their
     * own icon, and any other value picks a neutral one. A null member leaves drawableRight null,
     * which clears any icon shown before.
     */
    public void setHeadNum(MemberDetail memberDetail) {
        mMemberDetail = memberDetail;
        Drawable drawableRight = null;
        // The string concatenation turns each count into a String, so a numeric count is shown as
        // text rather than looked up as a resource id.
        tv_album.setText(memberDetail.album_num + "");
        tv_work.setText(memberDetail.work_num + "");
        tv_fan.setText(memberDetail.fans_num + "");
        UserInfo member = memberDetail.member;
        if (member != null) {
            if (member.gender == 1) {
                drawableRight = ContextCompat.getDrawable(mContext, R.drawable.discover_new_nan);
            } else if (member.gender == 2) {
                drawableRight = ContextCompat.getDrawable(mContext, R.drawable.discover_new_nv);
            } else {
                drawableRight = ContextCompat.getDrawable(mContext, R.drawable.discover_new_nannvqiehuan);
            }

            // setCompoundDrawables draws nothing without bounds; here the bounds are a square
            // whose side is the intrinsic width.
            drawableRight.setBounds(0, 0, drawableRight.getIntrinsicWidth(), drawableRight.getIntrinsicWidth());
        }
        mUserNameTv.setCompoundDrawables(null, null, drawableRight, null);
    }

    /**
     * Each constructor builds the header at once, so the header views exist before any setter
     * runs.
     */
    public CommunicationOtherMomentsList(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initHeadView(context);
    }

    public CommunicationOtherMomentsList(Context context) {
        super(context);
        mContext = context;
        initHeadView(context);
    }

    public CommunicationOtherMomentsList(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);
        mContext = context;
        initHeadView(context);
    }

    public void SetDataSource(List<Moments> list) {
    }

    /**
     * The listener receives taps on the cover area (head_rela). onClick calls it directly, so it
     * has to be set whenever that area can be tapped.
     */
    public void setOnClickHeadView(OnClickHeadView onClickHeadView) {
        mOnClickHeadView = onClickHeadView;
    }

    /**
     * Builds the popup shown when a privacy rule blocks the album or work page. A touch on its
     * content dismisses it, and returning false leaves the touch unconsumed.
     */
    private void noPemissionView() {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.popup_no_permission_notice, null
        );
        mNoPermissionView = new PopupView(mContext, inflate);
        inflate.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mNoPermissionView.dismissView();
                return false;
            }
        });
    }

    /**
     * Builds the popup first, so mNoPermissionView exists before any click can arrive. The header
     * is inflated with no parent and added to the inner ListView, so it scrolls with the moments
     * above any adapter rows. The avatar, cover area, shop label and three counters all report to
     * onClick.
     */
    private void initHeadView(Context context) {
        noPemissionView();
        headView = LayoutInflater.from(context).inflate(R.layout.circle_header, null);
        getRefreshableView().addHeaderView(headView);
        mHeadIv = (ImageView) headView.findViewById(R.id.head_image);
        mEditIv = (TextView) headView.findViewById(R.id.edit_iv);
        mHeadIv.setOnClickListener(this);
        mHeadBgIv = (ImageView) headView.findViewById(R.id.imageView1);
        mShopNameTv = (TextView) headView.findViewById(R.id.shop_name_tv);
        mTipsTv = (TextView) headView.findViewById(R.id.tips_tv);
        Drawable drawableLeft = getResources().getDrawable(R.drawable.moment_zanweishezhi_icon);
        // Bounds come from the minimum size because setCompoundDrawables needs them; the icon sits
        // above the tips text.
        drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
        mTipsTv.setCompoundDrawables(null, drawableLeft, null, null);
        mUserNameTv = (TextView) headView.findViewById(R.id.username_tv);
        emptyLay = headView.findViewById(R.id.emptyLay);
        emptyImg = (ImageView) headView.findViewById(R.id.emptyImg);
        emptyImg.setBackgroundResource(R.drawable.moment_other_quesheng_icon);
        emptyTxt = (TextView) headView.findViewById(R.id.emptyTxt);
        emptyTxt.setText("这个人太懒，什么也没留下");
        headView.findViewById(R.id.head_rela).setOnClickListener(this);
        mShopNameTv.setOnClickListener(this);
        ViewTreeObserver vto = headView.getViewTreeObserver();
        // Removes itself on the first pass in which the header has a height above zero; returning
        // true lets every draw go ahead.
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (headView.getMeasuredHeight() > 0) {
                    headView.getViewTreeObserver().removeOnPreDrawListener(this);
                }
                return true;
            }
        });
        // A white selector replaces the default highlight on pressed rows. setItemsCanFocus lets
        // focusable children inside rows take focus and clicks.
        getRefreshableView().setSelector(new ColorDrawable(Color.WHITE));
        getRefreshableView().setItemsCanFocus(true);
        headView.findViewById(R.id.ll_album).setOnClickListener(this);
        headView.findViewById(R.id.ll_work).setOnClickListener(this);
        headView.findViewById(R.id.ll_fan).setOnClickListener(this);
        tv_album = (TextView) headView.findViewById(R.id.tv_album);
        tv_work = (TextView) headView.findViewById(R.id.tv_work);
        tv_fan = (TextView) headView.findViewById(R.id.tv_fan);
    }


    /**
     * Toggles only the placeholder inside the header; GONE also removes the space it takes up.
     */
    public void showEmptyView(boolean show) {
        if (show) {
            emptyLay.setVisibility(VISIBLE);
        } else {
            emptyLay.setVisibility(GONE);
        }

    }

    public void setAdapter(ArrayAdapter<Moments> adapter) {
        super.setAdapter(adapter);
    }

    /**
     * Sets the cover image directly, without the switch between cover and tips that initView
     * makes.
     */
    public void setHeadBg(Bitmap bitmap) {
        mHeadBgIv.setImageBitmap(bitmap);
    }

    /**
     * Fills the header from a Member and stores the member and the friend flag for onClick. The
     * avatar and the cover both load through Glide, with the default head image as placeholder and
     * error image.
     */
    public void initView(Context context, Member member, boolean isFriend) {
        mMember = member;
        mIsFriend = isFriend;
        Glide.with(mContext).load(member.avatar).transform(new CenterCrop(mContext), new GlideRoundTransform(mContext, 3)).placeholder(R.drawable.com_default_head_ic).error(R.drawable.com_default_head_ic).into(mHeadIv);
        // With no cover, the tips text shows and the cover view leaves the layout. With a cover,
        // the tips go INVISIBLE, which keeps their space, and the cover loads.
        if (TextUtils.isEmpty(member.moment_cover)) {
            mTipsTv.setVisibility(VISIBLE);
            mHeadBgIv.setVisibility(GONE);
        } else {
            mTipsTv.setVisibility(INVISIBLE);
            mHeadBgIv.setVisibility(VISIBLE);
            Glide.with(mContext).load(member.moment_cover).placeholder(R.drawable.com_default_head_ic).error(R.drawable.com_default_head_ic).into(mHeadBgIv);
        }
        mUserNameTv.setText(member.nickname);
        // Any work_in_moments other than "1" gets a fixed label. Both branches keep shop_layout
        // visible, so only the text differs.
        if (member == null || TextUtils.isEmpty(member.work_in_moments) || !member.work_in_moments.equals("1")) {
            findViewById(R.id.shop_layout).setVisibility(VISIBLE);
            mShopNameTv.setText("未开启");
        } else {
            findViewById(R.id.shop_layout).setVisibility(VISIBLE);
            if (member.work_type != null) {
                // Integer.valueOf throws NumberFormatException on a non-numeric work_type. A type
                // outside 0 to 4, or a missing news or store, leaves the label with whatever text
                // it had before.
                switch (Integer.valueOf(member.work_type)) {
                    case 0:
                        if (member.news != null) {
                            mShopNameTv.setText(member.news.news_name);
                        }
                        break;
                    case 1://个体户
                    case 2://个体店铺
                    case 3://公司
                    case 4://社会组织
                        if (member.store != null) {
                            mShopNameTv.setText(member.store.store_name);
                        }
                        break;
                    default:
                        break;
                }
            }
        }
        // Compares the member with the logged-in user's id. For another member, the edit button
        // hides and the cover area loses its click listener, so onClickBg then fires only on one's
        // own page. For oneself, the edit button and shop label are wired to onClick.
        if (!member.member_id.equals(DaoSharedPreferences.getInstance().getUserId())) {//别人
            mEditIv.setVisibility(View.GONE);
            mTipsTv.setText("暂未设置");
            headView.findViewById(R.id.head_rela).setOnClickListener(null);
        } else {//自己
            mEditIv.setVisibility(View.VISIBLE);
            mEditIv.setOnClickListener(this);
            mShopNameTv.setOnClickListener(this);
        }
    }


    /**
     * Dispatches header taps by view id. Avatar, edit and fan taps read mMember, while album and
     * work taps read mMemberDetail and mPrivacyBean, so those taps rely on initView, setHeadNum
     * and setClickable having run.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.edit_iv:
                Intent editIntent = new Intent(mContext, CommunicationEditShopActivity.class);
                // Passes the current work_in_moments value, so the edit page starts from it.
                editIntent.putExtra("extra:moments_show_store", mMember.work_in_moments);
                mContext.startActivity(editIntent);
                break;
            case R.id.head_image:
                if (isUnClick) {
                    return;
                }
                Intent headIntent = new Intent(mContext, PersonalMainPageAcivity.class);
                headIntent.putExtra(IntentConfig.MEMBER_ID, mMember.member_id);
                mContext.startActivity(headIntent);
                break;
            case R.id.head_rela:
                mOnClickHeadView.onClickBg();
                break;
            case R.id.ll_album:
                // First gate, which applies only to non-friends viewing another member's loaded
                // detail. A fan (is_fans 1) needs look_album to be non-zero; anyone else needs
                // stranger_to_photo to be non-zero. Example: is_fans 0 with stranger_to_photo 0
                // shows the popup and stops, while stranger_to_photo 1 falls through to the next
                // check.
                if (!mIsFriend && mMemberDetail != null && mMemberDetail.member != null && !mMemberDetail.member.member_id.equals(DaoSharedPreferences.getInstance().getUserInfo().member_id)) {
                    if (mMemberDetail.is_fans == 1) {
                        if (mPrivacyBean.look_album == 0) {
                            mNoPermissionView.showView(v);
                            return;
                        }
                    } else {
                        if (mPrivacyBean.stranger_to_photo == 0) {
                            mNoPermissionView.showView(v);
                            return;
                        }
                    }
                }
                if (mMemberDetail != null && mMemberDetail.member != null) {
                    // Second gate, for friends viewing another member: hasAuthLook or
                    // moment_friend_open equal to "1" shows the popup instead of the album.
                    if (mIsFriend && !mMemberDetail.member.member_id.equals(DaoSharedPreferences.getInstance().getUserInfo().member_id) &&
                            (mMemberDetail.hasAuthLook.equals("1") || mMemberDetail.moment_friend_open.equals("1"))) {
                        mNoPermissionView.showView(v);
                        return;
                    }
                    Intent prsonIntent = new Intent(mContext, RongAlbumActivity.class);
                    // Another member's album gets their id and from_where 2; one's own album gets
                    // from_where 0 and no id. If the detail or its member is missing, nothing
                    // opens.
                    if (!mMemberDetail.member.member_id.equals(DaoSharedPreferences.getInstance().getUserInfo().member_id)) {
                        prsonIntent.putExtra("extra:member_id", mMemberDetail.member.member_id);
                        prsonIntent.putExtra("extra:from_where", 2);
                        mContext.startActivity(prsonIntent);
                    } else {
                        prsonIntent.putExtra("extra:from_where", 0);
                        mContext.startActivity(prsonIntent);
                    }


                }
                break;
            case R.id.ll_work:
                // Unlike the album tap, a missing detail stops the work tap before any check.
                if (mMemberDetail == null || mMemberDetail.member == null) {
                    return;
                }
                // Uses the same two gates as the album: look_work for fans, stranger_to_work for
                // others, then the friend flags.
                if (!mIsFriend && !mMemberDetail.member.member_id.equals(DaoSharedPreferences.getInstance().getUserInfo().member_id)) {
                    if (mMemberDetail.is_fans == 1) {
                        if (mPrivacyBean.look_work == 0) {
                            mNoPermissionView.showView(v);
                            return;
                        }
                    } else {
                        if (mPrivacyBean.stranger_to_work == 0) {
                            mNoPermissionView.showView(v);
                            return;
                        }
                    }
                }
                if (mIsFriend && !mMemberDetail.member.member_id.equals(DaoSharedPreferences.getInstance().getUserInfo().member_id) &&
                        (mMemberDetail.hasAuthLook.equals("1") || mMemberDetail.moment_friend_open.equals("1"))) {
                    mNoPermissionView.showView(v);
                    return;
                }
                // Always passes the member id, one's own page included.
                Intent workIntent = new Intent(mContext, RongPersonWorkActivity.class);
                workIntent.putExtra("extra:member_id", mMemberDetail.member.member_id);
                mContext.startActivity(workIntent);
                break;
            case R.id.ll_fan:
                // Opens the fan list only when the member id is non-empty.
                if (!TextUtils.isEmpty(mMember.member_id)) {
                    mContext.startActivity(new Intent(mContext, FansActivity.class).putExtra("extra:member_id", mMember.member_id));
                }
                break;
            case R.id.shop_name_tv:
                // Returns for a null member or any work_in_moments other than "1", matching the
                // label.
                if (mMember == null || !"1".equals(mMember.work_in_moments)) {
                    return;
                }
                if (mMember.work_type != null) {
                    // Type 0 opens mMember.news and types 1 to 4 mMember.store; a missing one does
                    // nothing. A store status of 0 means closed and only shows a toast.
                    switch (Integer.valueOf(mMember.work_type)) {
                        case 0:
                            if (mMember.news == null) break;
                            Intent newsDeskIntent = new Intent(mContext, CityNewsDeskDetailActivity.class);
                            newsDeskIntent.putExtra("extra:news_id", mMember.news.news_id);
                            mContext.startActivity(newsDeskIntent);
                            break;
                        // Types 1 and 2 run identical code: they open the shop detail page with
                        // shop_type 1 and a StoreInfo holding only the name and id.
                        case 1://个体户
                            if (mMember.store == null) break;
                            if (mMember.store.status == 0) {
                                ToastUtil.show(mContext, "店铺已关闭");
                            } else {
                                StoreInfo storeInfo = new StoreInfo();
                                storeInfo.store_name = mMember.store.store_name;
                                storeInfo.store_id = mMember.store.store_id;
                                Intent intent = new Intent(mContext, CityShopDetailActivity.class);
                                intent.putExtra("extra:shop_type", 1);
                                intent.putExtra("extra:shop_item", storeInfo);
                                mContext.startActivity(intent);
                            }
                            break;
                        case 2://个体店铺企业
                            if (mMember.store == null) break;
                            if (mMember.store.status == 0) {
                                ToastUtil.show(mContext, "店铺已关闭");
                            } else {
                                StoreInfo storeInfo = new StoreInfo();
                                storeInfo.store_name = mMember.store.store_name;
                                storeInfo.store_id = mMember.store.store_id;
                                Intent intent = new Intent(mContext, CityShopDetailActivity.class);
                                intent.putExtra("extra:shop_type", 1);
                                intent.putExtra("extra:shop_item", storeInfo);
                                mContext.startActivity(intent);
                            }
                            break;
                        // Types 3 and 4 open the company detail page with a MyShopsBean, but an
                        // empty store id or name shows a toast instead. Type 4 also passes
                        // jump_to_home_shop_type 3.
                        case 3://公司
                            if (mMember.store == null) break;
                            if (mMember.store.status == 0) {
                                ToastUtil.show(mContext, "公司已关闭");
                            } else {
                                MyShopsBean myShopsBean = new MyShopsBean();
                                myShopsBean.storeId = mMember.store.store_id;
                                myShopsBean.companyId = mMember.store.company_id;
                                myShopsBean.name = mMember.store.store_name;
                                if (TextUtils.isEmpty(myShopsBean.storeId) || TextUtils.isEmpty(myShopsBean.name)) {
                                    ToastUtil.show(mContext, "无法获取该公司信息");
                                } else {
                                    Intent intent = new Intent(mContext, CityCompanyDetailActivity.class);
                                    intent.putExtra("extra:shop_item", myShopsBean);
                                    mContext.startActivity(intent);
                                }
                            }
                            break;
                        case 4://社会组织
                            if (mMember.store == null) break;
                            if (mMember.store.status == 0) {
                                ToastUtil.show(mContext, "社会组织已关闭");
                            } else {
                                MyShopsBean myShopsBean = new MyShopsBean();
                                myShopsBean.storeId = mMember.store.store_id;
                                myShopsBean.companyId = mMember.store.company_id;
                                myShopsBean.name = mMember.store.store_name;
                                if (TextUtils.isEmpty(myShopsBean.storeId) || TextUtils.isEmpty(myShopsBean.name)) {
                                    ToastUtil.show(mContext, "无法获取该社会组织信息");
                                } else {
                                    Intent intent = new Intent(mContext, CityCompanyDetailActivity.class);
                                    intent.putExtra("extra:shop_item", myShopsBean);
                                    intent.putExtra("extra:jump_to_home_shop_type", 3);
                                    mContext.startActivity(intent);
                                }
                            }
                            break;
                        default:
                            break;
                    }

                }
                break;
            default:
                break;
        }
    }

    private ImageView mHeadIv;
    private TextView mEditIv;
    private ImageView mHeadBgIv;
    private TextView mShopNameTv;
    private TextView mTipsTv;
    private TextView mCreditTv;


    private View headView;
    private TextView tv_album;
    private TextView tv_work;
    private TextView tv_fan;
    /**
     * Set by setHeadNum and null until then. While null, the album gates are skipped and no album
     * opens, and the work tap returns.
     */
    private MemberDetail mMemberDetail;
    private View emptyLay;
    private ImageView emptyImg;
    private TextView emptyTxt;
    private TextView mUserNameTv;
    /**
     * Set by initView; onClick reads it for edit, avatar, fan and shop-label taps.
     */
    private Member mMember;
    private PopupView mNoPermissionView;
    /**
     * Flags in which 0 means denied; read only for non-friends viewing another member.
     */
    private PrivacyBean mPrivacyBean;
    private boolean isUnClick;
    /**
     * Comes from initView and chooses which of the two permission gates applies.
     */
    private boolean mIsFriend;

    /**
     * Callback for taps on the cover area; it fires only while head_rela has this list as its
     * click listener.
     */
    public interface OnClickHeadView {
        void onClickBg();
    }
}
