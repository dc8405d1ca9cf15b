package com.app.zsha.oa.fragment;

import android.graphics.drawable.Drawable;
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
import com.app.zsha.app.App;
import com.app.zsha.bean.Shop;
import com.app.zsha.db.SPUtils;
import com.app.zsha.oa.bean.ConfidentialLevelBean;
import com.app.zsha.oa.bean.OAAttendanceSettingBean;
import com.app.zsha.oa.bean.OACurrentAttendanceInfo;
import com.app.zsha.oa.bean.OAPermissionJobListBean;
import com.app.zsha.oa.bean.OAPermissionListBean;
import com.app.zsha.oa.biz.GetCurrentAttendanceInfoBiz;
import com.app.zsha.oa.biz.MemberLevelBiz;
import com.app.zsha.oa.biz.OAPermissionListBiz;
import com.app.zsha.shop.bean.MyShopsBean;
import com.app.zsha.shop.biz.GetMyCompanyIndexBiz;
import com.app.zsha.utils.GlideRoundTransform;
import com.app.zsha.utils.LocationUtils;
import com.bumptech.glide.Glide;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class OANewHomeNewFragment extends BaseFragment implements View.OnClickListener,
        AMap.OnInfoWindowClickListener,
        AMap.OnMarkerClickListener, AMapLocationListener, GeocodeSearch.OnGeocodeSearchListener {

    private ArrayList<OAPermissionJobListBean.MyAllgroupBean> permissbeanList = new ArrayList<>();
    private LinearLayout container;
    private LinearLayout containerT;
    private View emptyView;
    private View emptyViewT;
    private TextView emptyTxt;
    private TextView emptyTxtT;
    private boolean isLevel;
    private OAAttendanceSettingBean bean;
    private LatLng latLng;
    private double lng;
    private AMap mAMap;
    private TextureMapView mMapView;
    private ImageView mLogoIv;
    private TextView mShopNameTv;
    private TextView tvJob;
    private MyShopsBean mMyShopsBean;
    private Shop mShop;
    private MemberLevelBiz memberLevelBiz;
    private OAPermissionJobListBean oaPermissionJobListBean;
    private OACurrentAttendanceInfo mCurrentAttendanceInfo;
    private GetCurrentAttendanceInfoBiz mCurrentAttendanceInfoBiz;
    public boolean isindexrequest = false;
    public boolean ispermissionrequest = false;
    /**
     * Set by the attendance callback: 1 = no group or unset, 2 = maneuver attendance, 3 = work
     * day, 4 = rest day.
     */
    private int currentSign = 0;
    private boolean superManager = false;
    private boolean manager = false;
    private boolean originator = false;

    /**
     * 权限部分
     */
    private ArrayList<String> mDatas;

    OAPermissionListBiz.OnCallbackListener mPermissionListCallBack = new OAPermissionListBiz.OnCallbackListener() {
        @Override
        public void onSuccess(List<OAPermissionListBean> list) {

        }

        @Override
        public void onDetailSuccess(List<OAPermissionListBean> list, List<OAPermissionListBean> list1) {

        }

        @Override
        public void onJobSucess(OAPermissionJobListBean listBeans) {
            oaPermissionJobListBean = listBeans;
            // Cleared here and in onFailure so the permission request can be issued again.
            ispermissionrequest = false;
            // Cleared so the stored permission ids are replaced, not appended to.
            if (mDatas != null && mDatas.size() > 0) {
                mDatas.clear();
            }
            // Role flags are reset before the loop so a role from an earlier response does not
            // survive into this one.
            App.getInstance().setCompanyCreater(false);
            superManager = false;
            originator = false;
            manager = false;
            boolean jobManagerEnable = false;
            boolean fileManagerEnable = false;
            if (listBeans.getMyallgroup() != null && listBeans.getMyallgroup().size() > 0) {
                // Replaced only when groups are present. An empty response leaves the previous
                // list in place.
                permissbeanList = new ArrayList<>();
                permissbeanList.addAll(listBeans.getMyallgroup());
                for (OAPermissionJobListBean.MyAllgroupBean listsBean : listBeans.getMyallgroup()) {
                    if (!TextUtils.isEmpty(listsBean.id)) {
                        mDatas.add(listsBean.id);
                    }
                    if (!TextUtils.isEmpty(listsBean.name) && listsBean.name.equals("创始人")) {
                        App.getInstance().setCompanyCreater(true);
                    }

                    if (listsBean.id.equals("1000")) {
                        superManager = true;
                    }
                    if (listsBean.id.equals("1") && listsBean.name.equals("创始人")) {
                        originator = true;
                    }
                    if (listsBean.id.equals("1") && listsBean.name.equals("管理员")) {
                        manager = true;
                    }


                    // Id "34" sets the flag saved under "archive_manager_34", and id "33" sets the
                    // one under "job_manager_33".
                    if (!TextUtils.isEmpty(listsBean.id) && listsBean.id.equals("34")) {
                        fileManagerEnable = true;
                    }

                    if (!TextUtils.isEmpty(listsBean.id) && listsBean.id.equals("33")) {
                        jobManagerEnable = true;
                    }


                }
            }
            // Saved even when no groups came back, in which case every flag is stored as false and
            // the id list as empty.
            SPUtils.put(getActivity(), "job_manager_33", jobManagerEnable);
            SPUtils.put(getActivity(), "archive_manager_34", fileManagerEnable);

            SPUtils.put(getActivity(), "originator", originator);
            SPUtils.put(getActivity(), "superManager", superManager);
            SPUtils.put(getActivity(), "manager", manager);
            SPUtils.putUserPermissions(getActivity(), mDatas);
            // Attendance info is requested only after roles are known.
            mCurrentAttendanceInfoBiz.getCurrentSign();
            // Originator or super manager shows llOne with a fixed title. Everyone else sees llTwo
            // with their top job.
            if (originator || superManager) {
                findViewById(R.id.llOne).setVisibility(View.VISIBLE);
                findViewById(R.id.llTwo).setVisibility(View.GONE);
                tvJob.setText("职位：" + (originator ? "创始人" : "超级管理员"));
            } else {
                findViewById(R.id.llOne).setVisibility(View.GONE);
                findViewById(R.id.llTwo).setVisibility(View.VISIBLE);
                if (listBeans.getMyjobclass().size() > 0) {
                    for (OAPermissionJobListBean.MyjobclassBean myjobBean : listBeans.getMyjobclass()) {
                        // Empty or "0" levels become "9" so the comparator's Integer.valueOf can
                        // parse every entry and unset levels sort after levels 1–8. For example,
                        // levels "3", "" and "1" become "3", "9" and "1", which sort to 1, 3, 9.
                        if (TextUtils.isEmpty(myjobBean.level) || myjobBean.level.equals("0")) {
                            myjobBean.level = "9";
                        }
                    }
                    // After this ascending sort, index 0 holds the lowest level number, and that
                    // entry's name is shown as the job title.
                    Collections.sort(listBeans.getMyjobclass(), new CustomComparator()); // 排序

                    tvJob.setText("职位：" + listBeans.getMyjobclass().get(0).getName());
                } else {
                    tvJob.setText("职位：未分配成员");
                }
            }

            if (memberLevelBiz == null) {
                // Created once and reused. The request is chained after the job list so originator
                // and superManager are already set when mMemberLevelCallBack reads them.
                memberLevelBiz = new MemberLevelBiz(mMemberLevelCallBack);
            }
            memberLevelBiz.request();

        }

        @Override
        public void onFailure(String msg, int errorNo) {
            ispermissionrequest = false;
        }
    };

    /**
     * Orders job classes by numeric level, smallest first.
     */
    private class CustomComparator implements Comparator<OAPermissionJobListBean.MyjobclassBean> {
        @Override
        public int compare(OAPermissionJobListBean.MyjobclassBean s1, OAPermissionJobListBean.MyjobclassBean s2) {
            // Integer.valueOf throws on empty or non-numeric text, so this relies on the
            // normalisation above running before every sort.
            int level1 = Integer.valueOf(s1.level);
            int level2 = Integer.valueOf(s2.level);
            if (level1 > level2) {
                return 1;
            } else if (level1 == level2) {
                return 0;
            } else {
                return -1;
            }
        }
    }

    private int selfLevel;
    MemberLevelBiz.OnCallBackListener mMemberLevelCallBack = new MemberLevelBiz.OnCallBackListener() {

        @Override
        public void onSuccess(ConfidentialLevelBean bean) {

            // This is a substring test, so any levels string containing the character 1 or 2
            // anywhere sets isLevel.
            if (bean.getLevels().contains("1") || bean.getLevels().contains("2")) {
                isLevel = true;
            } else {
                isLevel = false;
            }
            selfLevel = 0;
            try {
                //获取自己的密级，为空时为0
                if (!TextUtils.isEmpty(bean.getLevels())) {
                    // Only the first character is parsed, so "2,3" gives 2. A parse failure leaves
                    // selfLevel at 0.
                    selfLevel = Integer.valueOf(bean.getLevels().substring(0, 1));
                }
            } catch (Exception e) {

            }
            // Originator and super manager always get level 1, whatever the server returned.
            if (originator || superManager) {
                selfLevel = 1;
                setSuperOrManager();
            } else {
                setOtherPeople();
            }
            SPUtils.put(getActivity(), "confidential_level", selfLevel);
            SPUtils.put(getActivity(), "department_leader", bean.getDepartment_leader() == 1 ? true : false);
            SPUtils.put(getActivity(), "department_id", bean.getDepartment_id());
            // True for originator, super manager, or when isPermission(-1, 37) holds.
            SPUtils.put(getActivity(), "salary_manager", originator || superManager || isPermission(-1, 37) ? true : false);


            setLevelString();
        }

        @Override
        public void onFail(String msg, int errorNo) {
            ToastUtil.show(getActivity(), msg);
        }
    };

    GetCurrentAttendanceInfoBiz.OnCallbackListener mCurrentAttendanceInfoCallback = new GetCurrentAttendanceInfoBiz.OnCallbackListener() {
        @Override
        public void onSuccess(OACurrentAttendanceInfo bean) {
            mCurrentAttendanceInfo = bean;
            // A null bean changes no views but still clears mCurrentAttendanceInfo.
            if (bean != null) {
                // Is_set 2 shows the empty group view regardless of set_num.
                if (bean.getIs_set() == 2) {
                    currentSign = 1;
                    showEmptyGroupView();
                } else if (bean.getSet_num() > 0) {
                    if (bean.getSign_detail() != null && bean.getSign_detail().size() > 0) {
                        emptyView.setVisibility(View.GONE);
                        emptyViewT.setVisibility(View.GONE);
                        container.setVisibility(View.VISIBLE);
                        containerT.setVisibility(View.VISIBLE);
                        if (bean.getIs_work().equals("1")) {
                            currentSign = 3;
                            resetDataView(bean);
                        } else {
                            // Values other than "1" and "2" leave the containers visible and
                            // currentSign unchanged.
                            if (bean.getManeuver_open().equals("1")) {
                                currentSign = 4;
                                // 是休息日
                                container.setVisibility(View.GONE);
                                containerT.setVisibility(View.GONE);
                                emptyView.setVisibility(View.VISIBLE);
                                emptyViewT.setVisibility(View.VISIBLE);
                                Drawable drawable = getResources().getDrawable(R.drawable.master_quesheng_xiuxiri);
                                // setCompoundDrawables draws using the drawable's bounds, so
                                // without this the icon has zero size.
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                emptyTxt.setCompoundDrawables(null, drawable, null, null);
                                emptyTxt.setText("今天是休息日，不用签到哦！");

                                // Both text views share the same drawable instance.
                                emptyTxtT.setCompoundDrawables(null, drawable, null, null);
                                emptyTxtT.setText("今天是休息日，不用签到哦！");

                            } else if (bean.getManeuver_open().equals("2")) {
                                currentSign = 2;
                                resetManeuverDataview(bean);
                            }
                        }
                    } else {
                        currentSign = 1;
                        showEmptyGroupView();
                    }
                } else {
                    currentSign = 1;
                    showEmptyGroupView();
                }
            }
        }

        @Override
        public void onFailure(String msg, int errorNo) {
        }
    };

    GetMyCompanyIndexBiz.OnClllBackListener mMyCompanyIndexClllBack = new GetMyCompanyIndexBiz.OnClllBackListener() {
        @Override
        public void onSuccess(Shop shopBean) {
            // Cleared on success and on failure so a later index request can start.
            isindexrequest = false;
            if (shopBean != null) {
                mShop = shopBean;
                // The map moves only when both coordinates are present. Double.parseDouble throws
                // on non-numeric text.
                if (!TextUtils.isEmpty(mShop.latitude) && !TextUtils.isEmpty(mShop.longitude)) {
                    LatLng latLng = new LatLng(Double.parseDouble(mShop.latitude), Double.parseDouble(mShop.longitude));
                    // Markers are cleared and the cache removed first. Resume, reload and the
                    // camera move run in the callback so they happen after removal finishes.
                    mAMap.clear();
                    mAMap.removecache(new AMap.OnCacheRemoveListener() {
                        @Override
                        public void onRemoveCacheFinish(
                                boolean success) {
                            mMapView.onResume();
                            mAMap.reloadMap();
                            mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16));
                        }

                    });

                }
                if (!TextUtils.isEmpty(shopBean.logo)) {
                    Glide.with(getContext()).load(mMyShopsBean.logo).placeholder(R.drawable.com_default_head_ic).transform(new GlideRoundTransform(getContext())).error(R.drawable.com_default_head_ic).into(mLogoIv);
                    // "- -" is shown when the store name is empty.
                    mShopNameTv.setText(TextUtils.isEmpty(shopBean.store_name) ? "- -" : shopBean.store_name);
                } else {
                    Glide.with(getContext()).load(R.drawable.com_default_head_ic).placeholder(R.drawable.com_default_head_ic).transform(new GlideRoundTransform(getContext())).error(R.drawable.com_default_head_ic).into(mLogoIv);
                    mShopNameTv.setText(TextUtils.isEmpty(shopBean.store_name) ? "- -" : shopBean.store_name);
                }
                if (shopBean.combo_info != null) {
                    // Member count is stored only when combo_info is present.
                    SPUtils.put(getActivity(), "company_member_num", shopBean.combo_info.current_member_num);
                }
            }
        }

        @Override
        public void onFail(String msg, int errorNo) {
            isindexrequest = false;
            // On failure the map falls back to the device location at the closer zoom 19.
            LatLng latLng = new LatLng(LocationUtils.getInstance(getContext()).getLatitude(), LocationUtils.getInstance(getContext()).getLongitude());
            mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 19));
            ToastUtil.show(getContext(), msg);
        }
    };

}
