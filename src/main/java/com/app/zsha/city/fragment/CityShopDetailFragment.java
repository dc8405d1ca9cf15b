/*
 * Shows a city shop's detail page: when initialized it requests the store detail for the id held
 * by the hosting CityShopDetailActivity, then refreshView fills the banner, rating, hours,
 * address, owner, customer-service list and comments from the response. The loaded detail is kept
 * in mStoreDetail, and the click handlers read it to open chats, profiles, the license image, the
 * route search, all comments or the friend request dialog. Phone calls go through a small chooser
 * dialog and a runtime permission check; makeCall stores the number so onRequestPermissionsResult
 * can dial it after a grant. findView must bind the views before any detail response arrives,
 * because refreshView writes to them directly.
 */
package com.app.zsha.city.fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.app.library.activity.BaseFragment;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.activity.ImagePagerActivity;
import com.app.zsha.activity.MyPersonIdentifyActivity;
import com.app.zsha.activity.PersonalMainPageAcivity;
import com.app.zsha.activity.PoiRouteaSearchActivity;
import com.app.zsha.app.App;
import com.app.zsha.bean.Banner;
import com.app.zsha.bean.CallPhoneBean;
import com.app.zsha.bean.LookAuthBean;
import com.app.zsha.biz.ApplyFriendBiz;
import com.app.zsha.biz.GetIsFriendBiz;
import com.app.zsha.city.activity.CityAllCommentActivtiy;
import com.app.zsha.city.activity.CityShopDetailActivity;
import com.app.zsha.city.activity.LoginActivity;
import com.app.zsha.city.adapter.CityCustomServiceAdapter;
import com.app.zsha.city.adapter.CityNetFriendEvaluateAdapter;
import com.app.zsha.city.bean.Manager;
import com.app.zsha.city.bean.StoreDetail;
import com.app.zsha.city.biz.GetCityShopDetailBiz;
import com.app.zsha.common.EventCommon;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.shop.activity.MemberOpenActivity;
import com.app.zsha.utils.CustomDialog;
import com.app.zsha.utils.IntentConfig;
import com.app.zsha.utils.NameShowUtil;
import com.app.zsha.utils.PermissionUtils;
import com.app.zsha.widget.AdBanner;
import com.app.zsha.widget.UnScrollListView;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the click listener for every tappable view bound in findView and as the item listener
 * for both lists; onClick switches on the view id, while onItemClick compares the parent with the
 * list fields.
 */
public class CityShopDetailFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    private AdBanner mBanner;
    private TextView mShopName;
    private TextView mCheckMore;
    private ImageView mPhoneImg;
    private TextView mShopAddress;
    private TextView mClickToView;
    private TextView mShopFavorable;
    private TextView mBusinessHours;
    private TextView mShopIntroduce;
    private TextView mShopkepperName;
    private TextView mVisitorVolume;
    private TextView mKeeperTv;
    private TextView mLocationAddress;
    private TextView mAddFriend;
    private RatingBar mStarRb;
    private LinearLayout mShopManagerLl;
    private UnScrollListView mCustomServiceLv;
    private UnScrollListView mEvaluateLv;
    private GetCityShopDetailBiz mGetCityShopDetailBiz;
    private CityCustomServiceAdapter mCityCustomServiceAdapter;
    private CityNetFriendEvaluateAdapter mEvaluateAdapter;
    private Dialog mCustomDialog;
    private ApplyFriendBiz mApplyFriendBiz;
    /**
     * Null until the first successful detail response, which is why most click cases check it
     * before reading owner, store id or phone.
     */
    private StoreDetail mStoreDetail;

    /**
     * Holds the managers of type "2" in the order the server sent them; onItemClick indexes it
     * with the customer-service row position, so it must be the same list given to
     * mCityCustomServiceAdapter.
     */
    private List<Manager> managers;
    /**
     * The last manager whose type is not "2"; if several such managers exist, the later one wins,
     * and it is null when there is none.
     */
    private Manager mShopKeeper;
    private ScrollView mRootScrollView;
    /**
     * Optional host callback, notified at the end of every refreshView.
     */
    private OnUpdateCollectStateListener mOnUpdateCollectStateListener;
    /**
     * Number remembered by makeCall so that onRequestPermissionsResult can still dial it once the
     * user answers the permission prompt.
     */
    private String mPhoneNumber;


    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String pageName) {
        return inflater.inflate(R.layout.city_shop_detail_fragment, container, false);
    }

    @Override
    protected void findView() {
        mBanner = (AdBanner) findViewById(R.id.banner_ad);
        mShopName = (TextView) findViewById(R.id.shop_name);
        mShopFavorable = (TextView) findViewById(R.id.shop_favorable);
        mStarRb = (RatingBar) findViewById(R.id.score_rb);
        mShopIntroduce = (TextView) findViewById(R.id.shop_introduce);
        mShopAddress = (TextView) findViewById(R.id.shop_address);
        mBusinessHours = (TextView) findViewById(R.id.business_hours);
        mVisitorVolume = (TextView) findViewById(R.id.visitor_volume);
        mLocationAddress = (TextView) findViewById(R.id.location_address);
        mPhoneImg = (ImageView) findViewById(R.id.phone_icon);
        mShopkepperName = (TextView) findViewById(R.id.shopkeeper_name);
        mAddFriend = (TextView) findViewById(R.id.add_friend);
        mClickToView = (TextView) findViewById(R.id.click_to_view);
        mShopManagerLl = (LinearLayout) findViewById(R.id.shop_manager_ll);
        mCustomServiceLv = (UnScrollListView) findViewById(R.id.customer_service_lv);
        mEvaluateLv = (UnScrollListView) findViewById(R.id.evaluate_lv);
        mCheckMore = (TextView) findViewById(R.id.check_more);
        mKeeperTv = (TextView) findViewById(R.id.keeper_tv);
        mRootScrollView = (ScrollView) findViewById(R.id.root_scrollView);
        mRootScrollView.setFocusable(false);
        mRootScrollView.scrollTo(0, 0);

        // All seven tappable views share the onClick dispatcher below.
        mPhoneImg.setOnClickListener(this);
        mClickToView.setOnClickListener(this);
        mAddFriend.setOnClickListener(this);
        mShopManagerLl.setOnClickListener(this);
        mCheckMore.setOnClickListener(this);
        mLocationAddress.setOnClickListener(this);
        mShopkepperName.setOnClickListener(this);

    }

    @Override
    protected void initialize() {
        // refreshView feeds both adapters, so they need to exist before any detail response is
        // delivered through the listener built here.
        initBiz();
        mCityCustomServiceAdapter = new CityCustomServiceAdapter(getActivity());
        mCustomServiceLv.setAdapter(mCityCustomServiceAdapter);
        mCustomServiceLv.setOnItemClickListener(this);
        mEvaluateAdapter = new CityNetFriendEvaluateAdapter(getActivity());
        mEvaluateLv.setAdapter(mEvaluateAdapter);
        mEvaluateLv.setOnItemClickListener(this);
    }

    private void initBiz() {
        // Friend request results surface only as toasts: a fixed message on success, the server
        // message on failure.
        mApplyFriendBiz = new ApplyFriendBiz(new ApplyFriendBiz.OnApplyListener() {
            @Override
            public void onAddSuccess() {
                ToastUtil.show(getActivity(), "好友申请已发送");
            }

            @Override
            public void onAddFail(String msg, int code) {
                ToastUtil.show(getActivity(), msg);
            }
        });
        mGetCityShopDetailBiz = new GetCityShopDetailBiz(new GetCityShopDetailBiz.OnGetDetailListener() {
            @Override
            public void onSuccess(StoreDetail storeDetail) {
                // Keeps the detail for the click handlers and writes its company id, store id and
                // name to shared preferences before the views are drawn.
                mStoreDetail = storeDetail;
                DaoSharedPreferences.getInstance().setShopcompanyId(mStoreDetail.company_id);
                DaoSharedPreferences.getInstance().setShopId(mStoreDetail.store_id);
                DaoSharedPreferences.getInstance().setShopName(mStoreDetail.store_name);
                refreshView(storeDetail);
            }

            @Override
            public void onFail(String msg, int code) {
                ToastUtil.show(getActivity(), msg);
            }
        });
        // The cast requires this fragment to be hosted by CityShopDetailActivity; it supplies the
        // store id for the single request made here.
        String storeId = ((CityShopDetailActivity) getActivity()).getStoreId();
        mGetCityShopDetailBiz.request(storeId);
    }


    /**
     * Intended for use after a successful load, because mStoreDetail is assigned only in the
     * success callback.
     */
    public String getStoreIntroduce() {
        return mStoreDetail.description;
    }

    /**
     * Copies the detail into the views, turning empty strings into blank text, and then decides
     * which optional sections (add friend, shop manager row, comments) stay visible.
     */
    private void refreshView(StoreDetail storeDetail) {
        mShopName.setText(TextUtils.isEmpty(storeDetail.store_name) ? "" : storeDetail.store_name);
        // level is parsed as a float, so "4.5" shows four and a half stars; an empty level gives a
        // rating of 0.
        mStarRb.setRating(TextUtils.isEmpty(storeDetail.level) ? 0 : Float.parseFloat(storeDetail.level));
        mShopFavorable.setText("好评率 : " + storeDetail.praise);
        mShopIntroduce.setText(TextUtils.isEmpty(storeDetail.description) ? "" : storeDetail.description);
        // The separate address line stays hidden; the address is shown through mLocationAddress,
        // whose tap opens route search.
        mShopAddress.setVisibility(View.GONE);
        mBusinessHours.setText(TextUtils.isEmpty(storeDetail.business_hour) ? "" : storeDetail.business_hour);
        // The count follows a fixed label, so a viewcount of "120" shows 访问量:120, while an empty
        // count leaves just the label.
        mVisitorVolume.setText(!TextUtils.isEmpty(storeDetail.viewcount) ? "访问量:" + storeDetail.viewcount : "访问量:");

        mLocationAddress.setText(!TextUtils.isEmpty(storeDetail.address) ? storeDetail.address : "");
        if (storeDetail.owner != null){
            mShopkepperName.setText(NameShowUtil.showName(storeDetail.owner.member_id, storeDetail.owner.name, storeDetail.owner.nickname));
        }
        // friend equal to "1" means the owner is already a friend, so the button is hidden. It is
        // also hidden when the owner is the signed-in user, or when the detail names no owner.
        if(storeDetail.friend!=null&&storeDetail.friend.equals("1")) {
            mAddFriend.setVisibility(View.GONE);
        }else{
            String memberId = DaoSharedPreferences.getInstance().getUserId();
           if(storeDetail.owner == null || storeDetail.owner.member_id.equals(memberId)) {
               mAddFriend.setVisibility(View.GONE);
           }else{
               mAddFriend.setVisibility(View.VISIBLE);
           }
        }
        // Shows the banners and registers a tap handler that opens the image pager with every
        // banner image.
        EventCommon.showBanners(CityShopDetailFragment.this, mBanner, storeDetail.banner);
        EventCommon.setOnItemClickListener(new EventCommon.OnAdBannerItemClickListener() {
            @Override
            public void onItemClick(View view, ArrayList<Banner> dataSource) {
                Intent intent = new Intent(getActivity(), ImagePagerActivity.class);
                // One slot per banner, filled in list order, so three banners give a three-element
                // URL array in that same order.
                String[] imageUrl = new String[dataSource.size()];
                int i=0;
                for (Banner banner : dataSource) {
                    imageUrl[i] = dataSource.get(i).img;
                    i++;
                }
                intent.putExtra("image_urls", imageUrl);
                getActivity().startActivity(intent);
            }
        });

        // Splits the managers: type "2" entries become customer-service rows, any other non-null
        // type becomes the keeper, and null entries or null types are skipped. For example, types
        // "1", "2", "2" give one keeper and two service rows; with no keeper the keeper row is
        // hidden.
        if (!CollectionUtil.isEmpty(storeDetail.manager)) {
            managers = new ArrayList<Manager>();
            mShopKeeper = null;
            if (!CollectionUtil.isEmpty(storeDetail.manager)) {
                for (Manager manager : storeDetail.manager) {
                    if (manager != null && manager.type != null) {
                        if (manager.type.equals("2")) {
                            managers.add(manager);
                        } else {
                            mShopKeeper = manager;
                        }
                    }
                }
            }
            mCityCustomServiceAdapter.setDataSource(managers);
            if (mShopKeeper != null) {
                mKeeperTv.setText(NameShowUtil.showName(mShopKeeper.member_id,mShopKeeper.name,mShopKeeper.nickname));
            } else {
                findViewById(R.id.shop_manager_ll).setVisibility(View.GONE);
            }
        } else {
            findViewById(R.id.shop_manager_ll).setVisibility(View.GONE);
        }

        // Without comments, both the comment list and the link to all comments are hidden.
        if (CollectionUtil.isEmpty(storeDetail.comment)) {
            mEvaluateLv.setVisibility(View.GONE);
            findViewById(R.id.check_more).setVisibility(View.GONE);
        } else {
            mEvaluateAdapter.setDataSource(storeDetail.comment);
        }

        // Lets the host update its collect state from the freshly loaded detail.
        if (mOnUpdateCollectStateListener != null) {
            mOnUpdateCollectStateListener.updateCollectState(storeDetail);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_friend:
                // The dialog is built only on the first tap, so its message keeps the owner names
                // from the detail loaded at that time.
                if (mStoreDetail == null) break;
                if (mCustomDialog == null) {
                    mCustomDialog = new CustomDialog.Builder(getActivity())
                            .setMessage("是否添加" + mStoreDetail.owner.nickname + "(" + mStoreDetail.owner.name + ")为好友？")
                            .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The outcome comes back through the ApplyFriendBiz listener
                                    // set up in initBiz.
                                    mApplyFriendBiz.request(mStoreDetail.owner.member_id, "", 1, 1);
                                    dialog.dismiss();
                                }
                            })
                            .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).create();
                }
                mCustomDialog.show();
                break;

            case R.id.shopkeeper_name:
                // When the owner is the signed-in user, tapping the name shows a toast instead of
                // opening the user's own profile.
                if (mStoreDetail != null && mStoreDetail.owner != null) {
                    String currentTokenCode = DaoSharedPreferences.getInstance().getUserId();
                    if (mStoreDetail.owner.member_id.equals(currentTokenCode)) {
                        ToastUtil.show(getActivity(), "当前用户是店主");
                    } else {
                        Intent intent = new Intent(getActivity(), PersonalMainPageAcivity.class);
                        intent.putExtra(IntentConfig.MEMBER_ID, mStoreDetail.owner.member_id);
                        getActivity().startActivity(intent);
                    }

                }
                break;
            case R.id.check_more:
                // Opens the full comment list for this store, passing its id under
                // "extra:shop_id".
                if (mStoreDetail == null) break;
                Intent goCity = new Intent(getActivity(), CityAllCommentActivtiy.class);
                goCity.putExtra("extra:shop_id", mStoreDetail.store_id);
                startActivity(goCity);
                break;
            case R.id.click_to_view:
                // Shows the license as a one-image pager starting at index 0, or a toast when
                // there is no license image.
                if (mStoreDetail == null) return;
                if (TextUtils.isEmpty(mStoreDetail.business_license)) {
                    ToastUtil.show(getActivity(), "暂无信息可查看");
                } else {
                    String[] imageUrl = new String[1];
                    imageUrl[0] = mStoreDetail.business_license;
                    Intent intent1 = new Intent(getActivity(), ImagePagerActivity.class);
                    intent1.putExtra("image_urls", imageUrl);
                    intent1.putExtra("image_index", 0);
                    getActivity().startActivity(intent1);
                }
                break;
            case R.id.location_address:
                // Hands the whole loaded detail to route search under "extra:shop_detail".
                Intent intent = new Intent(getActivity(), PoiRouteaSearchActivity.class);
                intent.putExtra("extra:shop_detail", mStoreDetail);
                startActivity(intent);
                break;
            case R.id.shop_manager_ll:
                // Signed-out users go to login; signed-in users open a private chat with the shop
                // keeper.
                if (!App.getInstance().isLogined()) {
                    startIntent(LoginActivity.class);
                } else {
                    if (RongIM.getInstance() != null && mStoreDetail != null && mStoreDetail.owner != null) {
                        RongIM.getInstance().startPrivateChat(getActivity(), mShopKeeper.member_id, mShopKeeper.nickname);
                    }
                }
                break;
            case R.id.phone_icon:
                // The call chooser appears only after three checks pass: logged in, detail loaded,
                // and a non-empty token; failing the first or third check opens login.
                if (!App.getInstance().isLogined()) {
                    startIntent(LoginActivity.class);
                    return;
                }
                if(mStoreDetail==null){
                    ToastUtil.show(getActivity(),"暂未获取到数据，请稍后！");
                    return;
                }
                String toke = DaoSharedPreferences.getInstance().getCurrentTokenCode();
                if(toke.equals("")){
                    startIntent(LoginActivity.class);
                    return;
                }
                showChoiceCall(mStoreDetail.telephone);
                break;
        }
    }

    private void showChoiceCall(final String phone) {

        // Reuses the photo dialog layout as a call chooser: the title and the second option are
        // hidden, leaving the local phone row and cancel, and both phone rows dial the same
        // number.
        final Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.person_photo_dialog, null);
        TextView txtCall = (TextView) view.findViewById(R.id.local_phone);
        txtCall.setText("手机");
        TextView txtFreeCall = (TextView) view.findViewById(R.id.take_phone);
        txtFreeCall.setText("示例应用免费电话");
        txtFreeCall.setVisibility(View.GONE);
        LinearLayout llTitle = (LinearLayout) view.findViewById(R.id.title_layout);
        llTitle.setVisibility(View.GONE);
        view.findViewById(R.id.take_phone).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                makeCall(phone);
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.local_phone).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                makeCall(phone);
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.take_phone_cancel).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }


    /**
     * Stores the number first so the permission result handler can dial it; when permission is
     * already held, the call starts right here.
     */
    public void makeCall(String phone) {
        mPhoneNumber = phone;
        //判断是否有权限
        if (checkCallPhonePermission()) {
            //直接拨打电话
            Intent intent = new Intent();
            intent.setAction("android.intent.action.CALL");
            intent.setData(Uri.parse("tel:" + phone));
            startActivity(intent);
        }
    }

    /**
     * The confirm button opens identity verification for type "1" or "2" and member opening for
     * type "3".
     */
    private void showdialog(final CallPhoneBean phoneBean) {
        Dialog dialog = new CustomDialog.Builder(getActivity())
                .setTitle(phoneBean.title)
                .setMessage(phoneBean.content)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = null;
                        if (phoneBean.type.equals("1") || phoneBean.type.equals("2")) {
                            intent = new Intent(getActivity(), MyPersonIdentifyActivity.class);
                        } else if (phoneBean.type.equals("3")) {
                            intent = new Intent(getActivity(), MemberOpenActivity.class);
                        }
                        startActivity(intent);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
        dialog.show();
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only taps on the customer-service list are handled. Chat opens directly when the manager
        // is the signed-in user or stranger messages are allowed; otherwise the server's friend
        // check decides, with "1" opening chat and any other value showing a toast.
        if (parent == mCustomServiceLv) {
            final Manager manager = managers.get(position);
            if (manager.member_id.equals(DaoSharedPreferences.getInstance().getUserId())) {
                //跳往聊天
                if (RongIM.getInstance() != null) {
                    RongIM.getInstance().startPrivateChat(getActivity(), manager.member_id, manager.nickname);
                }
            } else {
                if (DaoSharedPreferences.getInstance().isReceiveMsgFromStranger()) {
                    if (RongIM.getInstance() != null) {
                        RongIM.getInstance().startPrivateChat(getActivity(), manager.member_id, manager.nickname);
                    }
                } else {
                    // Only onAddSuccess(String, String) acts here; the other two callbacks do
                    // nothing.
                    GetIsFriendBiz getIsFriendBiz = new GetIsFriendBiz(new GetIsFriendBiz.OnIsListener() {
                        @Override
                        public void onAddSuccess(String ret, String msg) {
                            if ("1".equals(ret)) {
                                //直接跳往建立私信会话
                                if (RongIM.getInstance() != null) {
                                    RongIM.getInstance().startPrivateChat(getActivity(), manager.member_id, manager.nickname);

                                }
                            } else {
                                ToastUtil.show(getActivity(), "您设置了不允许和陌生人聊天");
                            }
                        }

                        @Override
                        public void onAddFail(String msg, int code) {

                        }

                        @Override
                        public void onAddSuccess(LookAuthBean lookAuthBean) {

                        }
                    });
                    getIsFriendBiz.request(manager.member_id);
                }
            }
        }
    }

    /**
     * Register the listener before the detail arrives, because it is called only from refreshView
     * and misses refreshes that happened earlier.
     */
    public void setmOnUpdateCollectListener(OnUpdateCollectStateListener onUpdateCollectStateListener) {
        mOnUpdateCollectStateListener = onUpdateCollectStateListener;
    }

    /**
     * Hands the host the newly loaded detail each time refreshView runs.
     */
    public interface OnUpdateCollectStateListener {
        void updateCollectState(StoreDetail storeDetail);
    }

    /**
     * 检查拨打电话权限
     */
    private boolean checkCallPhonePermission() {
        // Before Android 6.0, permissions are granted at install time, so no runtime check is
        // needed.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        // PermissionUtils gets this fragment and request code 0; on false nothing is dialed here,
        // and dialing waits for onRequestPermissionsResult.
        if (PermissionUtils.checkPermission(this, Manifest.permission.CALL_PHONE, 0)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A grant for the first permission dials the number saved by makeCall; a denial or an
        // empty result does nothing.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            //直接拨打电话
            Intent intent = new Intent();
            intent.setAction("android.intent.action.CALL");
            intent.setData(Uri.parse("tel:" + mPhoneNumber));
            startActivity(intent);
        }
    }
}
