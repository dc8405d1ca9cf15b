package com.app.zsha.oa.fragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.app.library.activity.BaseFragment;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.bean.Shop;
import com.app.zsha.db.SPUtils;
import com.app.zsha.oa.adapter.OAhomecommentListAdapter;
import com.app.zsha.oa.bean.OAAnnouncementListBean;
import com.app.zsha.oa.bean.OAAttendanceSettingBean;
import com.app.zsha.oa.bean.OAEventsListBean;
import com.app.zsha.oa.bean.OAHomeNoticationMessageBean;
import com.app.zsha.oa.bean.OAMeetingListBean;
import com.app.zsha.oa.bean.OAPolicyListBean;
import com.app.zsha.oa.biz.GetNoticationMessageBiz;
import com.app.zsha.oa.biz.OAAnnouncementListBiz;
import com.app.zsha.oa.biz.OAEventsListBiz;
import com.app.zsha.oa.biz.OAMeetingListBiz;
import com.app.zsha.oa.biz.OAPolicyListBiz;
import com.app.zsha.oa.widget.OAEmptyView;
import com.app.zsha.shop.bean.MyShopsBean;
import com.app.zsha.shop.biz.GetMyCompanyIndexBiz;
import com.app.zsha.utils.GlideRoundTransform;
import com.app.zsha.utils.LocationUtils;
import com.bumptech.glide.Glide;
import java.util.ArrayList;
import java.util.List;

/**
 * 新的办公首页
 */

public class OANewHomeFragment extends BaseFragment implements View.OnClickListener, AMap.OnInfoWindowClickListener,
        AMap.OnMarkerClickListener, AMapLocationListener, GeocodeSearch.OnGeocodeSearchListener {

    private TextureMapView mMapView;
    private ImageView mLogoIv;
    private TextView mShopNameTv;
    private OAEmptyView mEmptyView;
    private ImageView mannouncementmsgiv, mnewsmsgiv, mpolicymsgiv, mmeetingmsgiv, mvotemsgiv;

    private RecyclerView gvTab1;
    private RecyclerView gvTab2;
    private RecyclerView gvTab3;
    private RecyclerView gvTab5;
    private RecyclerView gvTab6;
    private TextView tvTaskNum, tvApprovalNum, tvLiaisonNum, tvLogNum;
    private TextView item_new_message_tag1, item_new_message_tag2, item_new_message_tag3, item_new_message_tag5, item_new_message_tag6;

    private MyShopsBean mMyShopsBean;
    private LatLng latLng;
    private double lng;
    private Shop mShop;
    private String carnoPayUrl;
    private AMap mAMap;
    private TextView newTaskMsgTipTv, newApprovalMsgTipTv, newLiaisonMsgTipTv, newLogMsgTipTv;
    private LinearLayout isDoneLayout;
    private OAAttendanceSettingBean bean;
    /**
     * These flags are public and mark an index or notification request as in flight. Each callback
     * clears its own flag.
     */
    public boolean isindexrequest = false;
    public boolean isnotiyrequest = false;
    private int messageCount1;
    private int messageCount2;
    private int messageCount3;
    private int messageCount5;
    private int messageCount6;
    private OAhomecommentListAdapter mCommentAddapter;
    private OAHomeNoticationMessageBean mMessageBean;
    private ArrayList<OAAnnouncementListBean.Data> mAnnouncementList = new ArrayList<>();
    private ArrayList<OAEventsListBean> mNewsList = new ArrayList<>();
    private ArrayList<OAPolicyListBean> mPolicyList = new ArrayList<>();
    private ArrayList<OAMeetingListBean> mMeetingList = new ArrayList<>();


    //getMyCompanyIndex的回调

    GetMyCompanyIndexBiz.OnClllBackListener mMyCompanyIndexClllBack = new GetMyCompanyIndexBiz.OnClllBackListener() {
        @Override
        public void onSuccess(final Shop shop) {
            // This flag is cleared on both success and failure, so it never stays set after a
            // reply arrives.
            isindexrequest = false;
            if (shop != null) {
                mShop = shop;
                // Stores the car-control setting in shared preferences so it can be read later
                // without reloading the shop.
                SPUtils.put(getActivity(), "is_car_control", mShop.is_car_control);
                carnoPayUrl = shop.carno_pay_url;
                if (!TextUtils.isEmpty(mShop.latitude) && !TextUtils.isEmpty(mShop.longitude)) {
                    // Only emptiness is checked here. A non-empty coordinate that is not a number
                    // makes parseDouble throw a NumberFormatException, and the rest of this
                    // callback is then skipped.
                    final LatLng latLng = new LatLng(Double.parseDouble(mShop.latitude), Double.parseDouble(mShop.longitude));
                    // Removes any markers and overlays from a previous shop before the map is
                    // recentred on this one.
                    mAMap.clear();
                    // Camera positioning waits for this callback, so the cached tiles are gone
                    // before the map is resumed, reloaded and moved. Moving the camera outside the
                    // callback could happen before the cache is removed.
                    mAMap.removecache(new AMap.OnCacheRemoveListener() {
                        @Override
                        public void onRemoveCacheFinish(boolean b) {

                            mMapView.onResume();
                            mAMap.reloadMap();

                            // Zoom 16 shows the area around the shop. The failure path uses a
                            // closer zoom of 19 on the device position instead.
                            mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16));
                        }
                    });
                }
                if (!TextUtils.isEmpty(shop.logo)) {
                    Glide.with(getContext())
                            .load(mMyShopsBean.logo)
                            .placeholder(R.drawable.com_default_head_ic)
                            .transform(new GlideRoundTransform(getContext()))
                            .error(R.drawable.com_default_head_ic)
                            .into(mLogoIv);
                    // Shows "- -" when the shop has no store name. The else branch applies the
                    // same rule.
                    mShopNameTv.setText(TextUtils.isEmpty(shop.store_name) ? "- -" : shop.store_name);
                } else {
                    // With no shop logo, the default head icon is loaded directly, still through
                    // the rounded transform.
                    Glide.with(getContext())
                            .load(R.drawable.com_default_head_ic)
                            .placeholder(R.drawable.com_default_head_ic)
                            .transform(new GlideRoundTransform(getContext()))
                            .error(R.drawable.com_default_head_ic)
                            .into(mLogoIv);
                    mShopNameTv.setText(TextUtils.isEmpty(shop.store_name) ? "- -" : shop.store_name);
                }
                // The member count is stored only when combo_info is present. Otherwise any
                // earlier stored value is kept.
                if (shop.combo_info != null)
                    SPUtils.put(getActivity(), "company_member_num", shop.combo_info.current_member_num);
            }

        }

        @Override
        public void onFail(String error, int errno) {
            isindexrequest = false;
            //设置地图默认定位点
            LatLng latLng = new LatLng(LocationUtils.getInstance(getContext()).getLatitude(), LocationUtils.getInstance(getContext()).getLongitude());
            // If the company index cannot be loaded, the map falls back to the last position known
            // to LocationUtils.
            mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 19));

            // The server's error text is shown to the user after the map has been positioned.
            ToastUtil.show(getContext(), error);
        }
    };

    GetNoticationMessageBiz.OnNoticyMessageListener mNoticationMessageCallBack = new GetNoticationMessageBiz.OnNoticyMessageListener() {
        @Override
        public void onSuccess(OAHomeNoticationMessageBean bean) {
            isnotiyrequest = false;
            // The reply is assumed to be non-null. mMessageBean and bean refer to the same object
            // from here on.
            mMessageBean = bean;
            // Tab 1 only toggles visibility and never gets a number. messageCount1 is only ever
            // reset to zero here.
            if (mMessageBean.getApprove() > 0 || mMessageBean.can_get_task > 0 || mMessageBean.getLog() > 0 || mMessageBean.getPermission() > 0) {
                // A tab badge is shown only while its grid is collapsed (GONE). While the grid is
                // expanded the badge is hidden, even when there are new messages.
                if (gvTab1.getVisibility() == View.GONE) {
                    item_new_message_tag1.setVisibility(View.VISIBLE);
                } else {
                    item_new_message_tag1.setVisibility(View.GONE);
                }
            } else {
                messageCount1 = 0;
                item_new_message_tag1.setVisibility(View.GONE);
            }

            if (mMessageBean.getRoster() > 0 || mMessageBean.getPersonnel() > 0) {
                // The badge shows the sum of both counters. For example, roster 2 plus personnel 3
                // displays "5".
                messageCount2 = mMessageBean.getRoster() + mMessageBean.getPersonnel();
                item_new_message_tag2.setText("" + messageCount2);
                if (gvTab2.getVisibility() == View.GONE) {
                    item_new_message_tag2.setVisibility(View.VISIBLE);
                } else {
                    item_new_message_tag2.setVisibility(View.GONE);
                }
            } else {
                messageCount2 = 0;
                item_new_message_tag2.setVisibility(View.GONE);
            }

            if (mMessageBean.getIs_done() == 0) {
                // An unfinished state (is_done == 0) always shows a fixed count of 1, not a real
                // total.
                messageCount6 = 1;
                item_new_message_tag6.setText("" + messageCount6);
                if (gvTab6.getVisibility() == View.GONE) {
                    item_new_message_tag6.setVisibility(View.VISIBLE);
                } else {
                    item_new_message_tag6.setVisibility(View.GONE);
                }
            } else {
                item_new_message_tag6.setVisibility(View.GONE);
            }
            if (mMessageBean.getCustomer() > 0 || mMessageBean.getSeller_manage() > 0) {
                messageCount3 = mMessageBean.getCustomer() + mMessageBean.getSeller_manage();
                item_new_message_tag3.setText("" + messageCount3);
                if (gvTab3.getVisibility() == View.GONE) {
                    item_new_message_tag3.setVisibility(View.VISIBLE);
                } else {
                    item_new_message_tag3.setVisibility(View.GONE);
                }
            } else {
                messageCount3 = 0;
                item_new_message_tag3.setVisibility(View.GONE);
            }
            if (mMessageBean.getSupplier() > 0) {
                messageCount5 = mMessageBean.getSupplier();
                item_new_message_tag5.setText("" + messageCount5);
                if (gvTab5.getVisibility() == View.GONE) {
                    item_new_message_tag5.setVisibility(View.VISIBLE);
                } else {
                    item_new_message_tag5.setVisibility(View.VISIBLE);
                }
            } else {
                messageCount5 = 0;
                item_new_message_tag5.setVisibility(View.GONE);
            }

            if (bean.over_going_task == 0) {
                newTaskMsgTipTv.setVisibility(View.GONE);
            } else {
                newTaskMsgTipTv.setVisibility(View.VISIBLE);
            }
            tvTaskNum.setText("" + bean.over_going_task);
            // This check runs after the over_going_task check, so the task tip's final visibility
            // follows getTask().
            if (bean.getTask() > 0) {
                newTaskMsgTipTv.setVisibility(View.VISIBLE);
            } else {
                newTaskMsgTipTv.setVisibility(View.GONE);
            }
            if (bean.getApprove() == 0) {
                newApprovalMsgTipTv.setVisibility(View.GONE);
            } else {
                newApprovalMsgTipTv.setVisibility(View.VISIBLE);
            }
            if (bean.getReport() == 0) {
                newLiaisonMsgTipTv.setVisibility(View.GONE);
            } else {
                newLiaisonMsgTipTv.setVisibility(View.VISIBLE);
            }
            if (bean.getLog() == 0) {
                newLogMsgTipTv.setVisibility(View.GONE);
            } else {
                newLogMsgTipTv.setVisibility(View.VISIBLE);
            }
            // The approval number comes from getApprove_num(), while the approval tip above is
            // driven by getApprove().
            tvApprovalNum.setText("" + bean.getApprove_num());
            tvLiaisonNum.setText("" + bean.getReport());
            tvTaskNum.setText("" + bean.over_going_task);
            tvLogNum.setText("" + bean.getLog());

            if (mMessageBean.getNotice() > 0) {
                mannouncementmsgiv.setVisibility(View.VISIBLE);
            } else {
                mannouncementmsgiv.setVisibility(View.GONE);
            }

            if (mMessageBean.getEvent() > 0) {
                mnewsmsgiv.setVisibility(View.VISIBLE);
            } else {
                mnewsmsgiv.setVisibility(View.GONE);
            }

            if (mMessageBean.getRule() > 0) {
                mpolicymsgiv.setVisibility(View.VISIBLE);
            } else {
                mpolicymsgiv.setVisibility(View.GONE);
            }

            if (mMessageBean.getMeeting() > 0) {
                mmeetingmsgiv.setVisibility(View.VISIBLE);
            } else {
                mmeetingmsgiv.setVisibility(View.GONE);
            }

            if (mMessageBean.getVote() > 0) {
                mvotemsgiv.setVisibility(View.VISIBLE);
            } else {
                mvotemsgiv.setVisibility(View.GONE);
            }

            if (mMessageBean.getIs_done() == 0) {
                isDoneLayout.setVisibility(View.VISIBLE);
            } else {
                isDoneLayout.setVisibility(View.GONE);
            }
        }

        @Override
        public void onFailure(String s, int i) {
            isnotiyrequest = false;
            ToastUtil.show(getContext(), s);
        }
    };



    //公告列表

    OAAnnouncementListBiz.OnCallbackListener mAnnouncementListCallback = new OAAnnouncementListBiz.OnCallbackListener() {
        // Shows at most three announcements on the home page. With none, the announcement empty
        // state is shown instead.
        @Override
        public void onSuccess(OAAnnouncementListBean bean) {
            // The list is cleared before checking the reply, so an empty reply also empties the
            // adapter. A failed request leaves the previous items in place.
            mAnnouncementList.clear();
            if (bean.data != null && bean.data.size() > 0) {
                if (bean.data.size() > 3) {
                    // Trims the received list in place to its first three items, so the caller's
                    // list is changed too. For example, 5 items become items 0 to 2. Lists of
                    // three or fewer items are left as they are.
                    bean.data.subList(3, bean.data.size()).clear();
                }
                mAnnouncementList.addAll(bean.data);
                // All four list callbacks feed the same adapter and empty view. Whichever reply
                // arrives last decides what is shown.
                mCommentAddapter.setDataSource(mAnnouncementList);
                mEmptyView.setVisible(false);
            } else {
                mCommentAddapter.clear();
                mEmptyView.setVisible(true)
                        .setImage(R.drawable.master_quesheng_gonggao)
                        .setFirstText("暂无公告哟~");
            }
        }

        @Override
        public void onFailure(String message, int code) {
            ToastUtil.show(getContext(), message);
        }
    };
    //新闻

    OAEventsListBiz.OnCallbackListener mEventsListCallBack = new OAEventsListBiz.OnCallbackListener() {
        @Override
        public void onSuccess(String message, List<OAEventsListBean> beanList) {
            mNewsList.clear();
            if (beanList != null && beanList.size() > 0) {
                if (beanList.size() > 3) {
                    // Keeps only the first three news items, in place, in the same way as the
                    // announcement list.
                    beanList.subList(3, beanList.size()).clear();
                }
                mNewsList.addAll(beanList);
                mCommentAddapter.setDataSource(mNewsList);
                mEmptyView.setVisible(false);
            } else {
                mCommentAddapter.clear();
                mEmptyView.setVisible(true)
                        .setImage(R.drawable.master_quesheng_xinwen)
                        .setFirstText("暂无新闻哟~");
            }
        }

        @Override
        public void onFailure(String message, int code) {
            ToastUtil.show(getContext(), message);

        }
    };

    OAPolicyListBiz.OnCallbackListener mPolicyListCallback = new OAPolicyListBiz.OnCallbackListener() {
        @Override
        public void onSuccess(String message, List<OAPolicyListBean> beanList) {
            mPolicyList.clear();
            if (beanList != null && beanList.size() > 0) {
                if (beanList.size() > 3) {
                    beanList.subList(3, beanList.size()).clear();
                }
                mPolicyList.addAll(beanList);
                mCommentAddapter.setDataSource(mPolicyList);
                mEmptyView.setVisible(false);
            } else {
                mCommentAddapter.clear();
                mEmptyView.setVisible(true)
                        .setImage(R.drawable.master_qusheng_zhidu)
                        .setFirstText("暂无制度哟~");
            }
        }

        @Override
        public void onFailure(String message, int code) {
            ToastUtil.show(getContext(), message);
        }
    };

    OAMeetingListBiz.OnCallbackListener mMeetingListCallback = new OAMeetingListBiz.OnCallbackListener() {
        @Override
        public void onSuccess(String message, List<OAMeetingListBean> beanList) {
            mMeetingList.clear();
            if (beanList != null && beanList.size() > 0) {
                if (beanList.size() > 3) {
                    beanList.subList(3, beanList.size()).clear();
                }
                mMeetingList.addAll(beanList);
                mCommentAddapter.setDataSource(mMeetingList);
                mEmptyView.setVisible(false);
            } else {
                mCommentAddapter.clear();
                mEmptyView.setVisible(true)
                        .setImage(R.drawable.master_quesheng_huiyi)
                        .setFirstText("暂无会议哟~");
            }
        }

        @Override
        public void onFailure(String message, int code) {

        }
    };

}
