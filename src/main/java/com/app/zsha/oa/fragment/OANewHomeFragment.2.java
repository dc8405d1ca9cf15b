package com.app.zsha.oa.fragment;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.app.library.activity.BaseFragment;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.app.App;
import com.app.zsha.bean.MyDiscoverBean;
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
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class OANewHomeFragment extends BaseFragment implements View.OnClickListener, AMap.OnInfoWindowClickListener, AMap
        .OnMarkerClickListener, AMapLocationListener, GeocodeSearch.OnGeocodeSearchListener {

    private ArrayList<String> mDatas;
    private ArrayList<OAPermissionJobListBean.MyAllgroupBean> permissbeanList = new ArrayList<>();
    private LinearLayout llMap;
    private TextView tvJob;
    private LinearLayout container;
    private LinearLayout containerT;
    private RelativeLayout msendrl;
    public boolean ispermissionrequest = false;
    private View emptyView;
    private TextView emptyTxt;
    private View emptyViewT;
    private TextView emptyTxtT;
    /**
     * Stays 0 until the first attendance response.
     */
    private int currentSign = 0;

    private OACurrentAttendanceInfo mCurrentAttendanceInfo;
    private boolean superManager = false, manager = false, originator = false,kefu=false;
    private OAPermissionJobListBean oaPermissionJobListBean;

    private Shop mShop;

    private MemberLevelBiz memberLevelBiz;
    private GetCurrentAttendanceInfoBiz mCurrentAttendanceInfoBiz;

    private boolean isLevel;
    private OAAttendanceSettingBean bean;
    private int selfLevel;//我的保密等级


    /**
     * Orders job classes by ascending numeric level. Integer.valueOf throws on a blank or
     * non-numeric level, so callers must fill such levels before sorting.
     */
    private class CustomComparator implements Comparator<OAPermissionJobListBean.MyjobclassBean> {
        @Override
        public int compare(OAPermissionJobListBean.MyjobclassBean bean1, OAPermissionJobListBean.MyjobclassBean bean2) {
            // Example: levels "2", "9" and "1" sort to 1, 2, 9.
            int sort1 = Integer.valueOf(bean1.level);
            int sort2 = Integer.valueOf(bean2.level);
            if (sort1 > sort2) {
                return 1;
            } else if (sort1 == sort2) {
                return 0;
            } else {
                return -1;
            }
        }
    }

    /**
     * Double-brace initialisation creates an anonymous ArrayList subclass that holds a reference
     * to this fragment. Three drawables appear twice, so each position is its own entry, and
     * removing one shifts every later index.
     */
    private List<Integer> modulIcos = new ArrayList<Integer>() {
        {
            add(R.drawable.master_shenpi_icon);
            add(R.drawable.master_renwu_icon);
            add(R.drawable.master_rizhi_icon);
            add(R.drawable.zhiweiguanli);
            add(R.drawable.master_shiye_icon);
            add(R.drawable.qiandaoguanli);
            add(R.drawable.master_renshi_icon);
            add(R.drawable.master_dangan_icon);
            add(R.drawable.master_huamingce_icon);
            add(R.drawable.icon_jixiao);
            add(R.drawable.xinzi);
            add(R.drawable.icon_health);
            add(R.drawable.peixun);
            add(R.drawable.master_crm_icon);
            add(R.drawable.master_dianshang_icon);
            add(R.drawable.daili);
            add(R.drawable.xiangmuguanli);
            add(R.drawable.master_caiwu_icon);
            add(R.drawable.bangong_jinku);
            add(R.drawable.baoshui);
            add(R.drawable.yusuan);
            add(R.drawable.master_gongyings);
            add(R.drawable.master_cangku_icon);
            add(R.drawable.master_shuju_icon);
            add(R.drawable.master_xiangqinh_icon);
            add(R.drawable.master_flfw_icon);
            add(R.drawable.master_jrfw_icon);
            add(R.drawable.master_zscq_icon);
            add(R.drawable.master_kjfw_icon);
            add(R.drawable.icon_business_wyjf);
            add(R.drawable.master_yzcw_cwkz_icon);
            add(R.drawable.master_cljf_clfx_icon);
            add(R.drawable.fangkechuru_1);
            add(R.drawable.master_rzrz_icon);
            add(R.drawable.master_yzcw_cwkz_icon);
            add(R.drawable.master_cljf_clfx_icon);
            add(R.drawable.fangkechuru_1);
            add(R.drawable.icon_jiaofeiguanli);
            add(R.drawable.master_gzbx_icon);
            add(R.drawable.master_tsyj_icon);
            add(R.drawable.master_zsgl_icon);
            add(R.drawable.master_wygg_icon);
            add(R.drawable.master_wyxw_icon);
            add(R.drawable.icon_fangkexinxi_0);
            add(R.drawable.master_cwgl_icon);
            add(R.drawable.master_rzgl_icon);
            add(R.drawable.master_qygl_icon);
            add(R.drawable.master_yhgl_icon);
            add(R.drawable.master_hmdgl_icon);
            add(R.drawable.master_mgxx_icon);
            add(R.drawable.master_yygl_icon);
            add(R.drawable.master_mjgl_icon);
            add(R.drawable.icon_louyushuju);
        }
    };

    /**
     * 保密等级
     */
    MemberLevelBiz.OnCallBackListener mMemberLevelCallBack = new MemberLevelBiz
            .OnCallBackListener() {
        @Override
        public void onSuccess(ConfidentialLevelBean bean) {
            // Starts from 0 on every response. It stays 0 when levels is empty or its first
            // character is not a digit.
            selfLevel = 0;
            // This is a substring test on the raw levels text, not a parsed number, so any "1" or
            // "2" in the string sets isLevel.
            if (bean.getLevels().contains("1") || bean.getLevels().contains("2")) {
                isLevel = true;
            } else {
                isLevel = false;
            }
            try {
                if (!TextUtils.isEmpty(bean.getLevels())) {
                    // Only the first character is read. Example: levels "2,3" gives 2.
                    selfLevel = Integer.valueOf(bean.getLevels().substring(0, 1));
                }
            } catch (Exception e) {

            }

            // originator and superManager come from the permission response, which requests this
            // level callback only after setting them, so the flags are current here.
            if (originator || superManager) {
                selfLevel = 1;
                setSuperOrManager();
            } else {
                setOtherPeople();
            }


            // Department leaders are capped at level 3, e.g. 5 becomes 3. This runs after the
            // override, so originator and super manager keep 1.
            if (bean.getDepartment_leader() == 1 && selfLevel > 3) {
                selfLevel = 3;
            }
            if(bean.getKefu()==1){
                kefu=true;
            }else
                kefu=false;

            SPUtils.put(getActivity(), "confidential_level", selfLevel);
            SPUtils.put(getActivity(), "department_leader", bean.getDepartment_leader() == 1);
            SPUtils.put(getActivity(), "department_id", bean.getDepartment_id());
            SPUtils.put(getActivity(), "salary_manager", (originator || superManager || isPermission(-1, 37)) ? true : false);
            setLevelString();
        }

        @Override
        public void onFail(String errMsg, int errCode) {
            // Every failure sends a new request straight away.
            memberLevelBiz.request();
        }
    };

    /**
     * 获取当天考勤信息
     */
    GetCurrentAttendanceInfoBiz.OnCallbackListener mCurrentAttendanceInfoCallback = new
            GetCurrentAttendanceInfoBiz.OnCallbackListener() {
                @Override
                public void onSuccess(OACurrentAttendanceInfo object) {
                    mCurrentAttendanceInfo = object;
                    // A null response leaves currentSign and the views as they were, but still
                    // clears mCurrentAttendanceInfo.
                    if (object != null) {
                        // currentSign is 1 for no group, no shift or no sign detail, 3 for a
                        // workday, 4 for a rest day off and 2 for rest-day overtime.
                        if (object.getIs_set() == 2) {//未分配班组
                            currentSign = 1;
                            showEmptyGroupView();
                        } else {  //已分配班组
                            if (object.getSet_num() > 0) { //已设置班次
                                if (object.getSign_detail() != null && object.getSign_detail().size() > 0) {
                                    // Shows the sign containers first. The rest-day branch hides
                                    // them again.
                                    emptyView.setVisibility(View.GONE);
                                    emptyViewT.setVisibility(View.GONE);
                                    container.setVisibility(View.VISIBLE);
                                    containerT.setVisibility(View.VISIBLE);
                                    if (object.getIs_work().equals("1")) { //工作日
                                        currentSign = 3;
                                        resetDataView(object);
                                    } else {//非工作日
                                        // A maneuver_open value other than "1" or "2" leaves
                                        // currentSign unchanged and the containers visible.
                                        if (object.getManeuver_open().equals("1")) { //休息日休息
                                            currentSign = 4;
                                            container.setVisibility(View.GONE);
                                            containerT.setVisibility(View.GONE);
                                            emptyView.setVisibility(View.VISIBLE);
                                            emptyViewT.setVisibility(View.VISIBLE);
                                            // setCompoundDrawables uses the drawable's bounds as
                                            // set, so bounds must be given before the call or the
                                            // icon is not sized.
                                            Drawable drawable = getResources().getDrawable(R.drawable.master_quesheng_xiuxiri);
                                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                            emptyTxt.setCompoundDrawables(null, drawable, null, null);
                                            emptyTxt.setText("今天是休息日，不用签到哦！");
                                            emptyTxtT.setCompoundDrawables(null, drawable, null, null);
                                            emptyTxtT.setText("今天是休息日，不用签到哦！");

                                        } else if (object.getManeuver_open().equals("2")) { //休息日加班
                                            currentSign = 2;
                                            resetManeuverDataview(object);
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
                }

                @Override
                public void onFailure(String errMsg, int errCode) {
                }
            };

    OAPermissionListBiz.OnCallbackListener mPermissionListCallBack = new OAPermissionListBiz
            .OnCallbackListener() {
        @Override
        public void onJobSucess(OAPermissionJobListBean bean) {
            oaPermissionJobListBean = bean;
            boolean archive_manager=false;
            boolean job_manager=false;
            ispermissionrequest = false;
            if (mDatas != null && mDatas.size() > 0) {
                mDatas.clear();
            }
            // All role flags are cleared before the scan, so a role missing from this response
            // does not carry over from an earlier one.
            App.getInstance().setCompanyCreater(false);
            superManager = false;
            originator = false;
            manager = false;

            if (bean.getMyallgroup() != null && bean.getMyallgroup().size() > 0) {
                // The list is replaced only when groups are present. An empty response keeps the
                // previous permissbeanList.
                permissbeanList = new ArrayList<OAPermissionJobListBean.MyAllgroupBean>();
                permissbeanList.addAll(bean.getMyallgroup());
                for (OAPermissionJobListBean.MyAllgroupBean permission : bean.getMyallgroup()) {
                    if (!TextUtils.isEmpty(permission.id)) {
                        mDatas.add(permission.id);
                    }
                    // The company-creator flag checks only the name. originator also needs id "1".
                    if (!TextUtils.isEmpty(permission.name) && permission.name.equals("创始人")) {
                        App.getInstance().setCompanyCreater(true);
                    }
                    if (permission.id.equals("1000")) {
                        superManager = true;
                    }
                    if (permission.id.equals("1") && permission.name.equals("创始人")) {
                        originator = true;
                    }
                    if (permission.id.equals("1") && permission.name.equals("管理员")) {
                        manager = true;
                    }
                    if (!TextUtils.isEmpty(permission.id) && permission.id.equals("34")) {
                        archive_manager = true;
                    }

                    if (!TextUtils.isEmpty(permission.id) && permission.id.equals("33")) {
                        job_manager = true;
                    }
                }
            }

            SPUtils.put(getActivity(), "job_manager_33", job_manager);
            SPUtils.put(getActivity(), "archive_manager_34", archive_manager);

            SPUtils.put(getActivity(), "originator", originator);
            SPUtils.put(getActivity(), "superManager", superManager);
            SPUtils.put(getActivity(), "manager", manager);


            // Attendance is requested only after the role flags are stored.
            mCurrentAttendanceInfoBiz.getCurrentSign();

            // Members who are neither originator nor super manager see the job layout. Their title
            // comes from the job class with the lowest level.
            if (!originator && !superManager) {
                findViewById(R.id.llOne).setVisibility(View.GONE);
                llMap.setVisibility(View.GONE);
                findViewById(R.id.llTwo).setVisibility(View.VISIBLE);
                findViewById(R.id.container_schedule).setVisibility(View.VISIBLE);
                if (bean.getMyjobclass().size() > 0) {
                    // 未设置或为0的等级排到最后
                    for (OAPermissionJobListBean.MyjobclassBean myjobclassBean : bean.getMyjobclass()) {
                        // Levels that are blank or "0" become "9" so they sort after real levels
                        // and pass the comparator's numeric parse. Example: "2", "0", "1" become
                        // "2", "9", "1", and level "1" is shown.
                        if (TextUtils.isEmpty(myjobclassBean.level) || myjobclassBean.level.equals
                                ("0")) {
                            myjobclassBean.level = "9";
                        }
                    }
                    // This sorts and edits the bean's own list in place, so its order and levels
                    // stay changed after this call.
                    Collections.sort(bean.getMyjobclass(), new CustomComparator());
                    tvJob.setText("职位："+bean.getMyjobclass().get(0).getName());
                } else {
                    tvJob.setText("职位：未分配成员");
                }
            } else {
                findViewById(R.id.llOne).setVisibility(View.VISIBLE);
                llMap.setVisibility(View.VISIBLE);
                findViewById(R.id.llTwo).setVisibility(View.GONE);
                findViewById(R.id.container_schedule).setVisibility(View.GONE);
                tvJob.setText("职位：" + (originator ? "创始人" : "超级管理员"));

            }
            if ((isPermission(1, 5) || isPermission
                    (1, 1000))) {
                msendrl.setVisibility(View.VISIBLE);

            } else {
                msendrl.setVisibility(View.GONE);
            }


            // Created once and reused. It is requested here, after the flags are set, because the
            // level callback reads originator and superManager.
            if (memberLevelBiz == null) {
                memberLevelBiz = new MemberLevelBiz(mMemberLevelCallBack);
            }
            memberLevelBiz.request();
        }

        @Override
        public void onSuccess(List<OAPermissionListBean> result) {

        }

        @Override
        public void onDetailSuccess(List<OAPermissionListBean> permissions, List<OAPermissionListBean>
                JobPermissions) {

        }

        @Override
        public void onFailure(String message, int code) {
            // Clears the flag on failure too, so another request can start.
            ispermissionrequest = false;
            ToastUtil.show(getContext(), message);
        }
    };

    EasyRVAdapter.OnItemClickListener onItemClickListener = new EasyRVAdapter.OnItemClickListener<MyDiscoverBean>() {
        @Override
        public void onItemClick(View view, int position, MyDiscoverBean data) {
            // Taps do nothing until a shop is loaded.
            if (mShop == null) {
                return;
            }
            // A missing combo_info is treated as over the member limit. The check is strict: 11
            // members with a limit of 10 is blocked, 10 of 10 is allowed.
            if (mShop.combo_info == null || mShop.combo_info.current_member_num > mShop.combo_info.supportMemberNum) {
                ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
                return;
            }
            // Only isExpire == 0 opens the module. Any other value shows the renewal message.
            if (mShop.combo_info != null && mShop.combo_info.isExpire == 0) {
                go2Intent(data.downPosition, view);
            } else {
                ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
            }
        }
    };
}
