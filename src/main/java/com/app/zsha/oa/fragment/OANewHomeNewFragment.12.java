package com.app.zsha.oa.fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.app.library.activity.BaseFragment;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.activity.ServiceCompanyActivity;
import com.app.zsha.app.App;
import com.app.zsha.bean.MyDiscoverBean;
import com.app.zsha.bean.Shop;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.oa.activity.OAApproverStatisticalIndexActivity;
import com.app.zsha.oa.activity.OAArchivesActivity;
import com.app.zsha.oa.activity.OADataAnalysisActivity;
import com.app.zsha.oa.activity.OAEmpolyeesListActivity;
import com.app.zsha.oa.activity.OAFinanceIndexActivity;
import com.app.zsha.oa.activity.OAJobIndexActivity;
import com.app.zsha.oa.activity.OALogStatisticalIndexActivity;
import com.app.zsha.oa.activity.OAOutMemberDetailActivity;
import com.app.zsha.oa.activity.OAPerformanceActivity;
import com.app.zsha.oa.activity.OARosterNewActivity;
import com.app.zsha.oa.activity.OASignInManagementIndexActivity;
import com.app.zsha.oa.activity.OATaskHallActivity;
import com.app.zsha.oa.activity.OAWareHouseManageActivity;
import com.app.zsha.oa.activity.OaCameraListActivity;
import com.app.zsha.oa.adapter.OANewHomeAdapter;
import com.app.zsha.oa.bean.EmployeesLocationBean;
import com.app.zsha.oa.bean.OAAttendanceSettingBean;
import com.app.zsha.oa.hr.activity.OAHRStatisticalIndexActivity;
import com.app.zsha.oa.newcrm.activity.OANewCrmIndexListActivity;
import com.app.zsha.oa.purchase.activity.OAPurchaseStatisticalIndexActivity;
import com.app.zsha.oa.salary.ui.old.OASalaryIndexActivity;
import com.app.zsha.shop.activity.CompanyDetailActivity;
import com.app.zsha.shop.activity.MyShopIndexActivity;
import com.app.zsha.shop.bean.MyShopsBean;
import com.app.zsha.utils.IntentConfig;
import java.util.ArrayList;
import java.util.List;

/**
 * Home screen fragment. It shows employee locations on a map and grids of modules. Tapping a
 * module opens its page with permission flags built from the role booleans, selfLevel and the
 * permission ids in mDatas.
 */
public class OANewHomeNewFragment extends BaseFragment
        implements View.OnClickListener, AMap.OnInfoWindowClickListener, AMap.OnMarkerClickListener, AMapLocationListener,
        GeocodeSearch.OnGeocodeSearchListener {

    private OANewHomeAdapter mAdapter1;
    private OANewHomeAdapter mAdapter2;
    private OANewHomeAdapter mAdapter3;
    private OANewHomeAdapter mAdapter4;
    private OANewHomeAdapter mAdapter5;
    private OANewHomeAdapter mAdapter6;
    private OANewHomeAdapter mAdapter7;
    private OANewHomeAdapter mAdapterT;


    private List<MyDiscoverBean> mNamesIconsList;


    private TextView btnTab1, btnTab2, btnTab3, btnTab4, btnTab5, btnTab6, btnTab7, btnTabT;
    private ImageView ivTab1, ivTab2, ivTab3, ivTab4, ivTab5, ivTab6, ivTab7, ivTabT;
    private boolean isLevel;
    private RecyclerView gvTab1, gvTab2, gvTab3, gvTab4, gvTab5, gvTab6, gvTab7, gvTabT;

    private int selfLevel;
    private ArrayList<String> mDatas;
    private boolean superManager = false;
    private boolean manager = false;
    private boolean originator = false;

    private Shop mShop;
    private OAAttendanceSettingBean bean;

    private List<EmployeesLocationBean> mEmployeesLocationBeanList;
    private TextureMapView mMapView;
    private MyShopsBean mMyShopsBean;

    private boolean isPermission(int firstPermission, int secondPermission) {

        // mDatas holds permission ids as strings, and either id is enough. A -1 argument matches
        // only if the list holds "-1", so isPermission(-1, 26) in effect tests 26 alone.
        return mDatas.contains(String.valueOf(firstPermission)) || mDatas.contains(String.valueOf(secondPermission));
    }

    @Override
    public void onPause() {
        super.onPause();
        // The map view follows the fragment: it is paused here and resumed in onVisible.
        mMapView.onPause();
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // onVisible is where the map resumes, not onResume, so the map only restarts when the
        // fragment is shown.
        mMapView.onResume();
    }

    @Override
    public void onDetach() {
        // Clears the app-wide company creator flag when the fragment is detached. onDestroy does
        // the same.
        App.getInstance().setCompanyCreater(false);
        mMapView.onDestroy();
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        App.getInstance().setCompanyCreater(false);
        // The map is destroyed before the fragment's own teardown.
        mMapView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Forwards the saved-state bundle to the map view so it can keep its own state when the
        // fragment is recreated.
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        LatLng position = marker.getPosition();

        EmployeesLocationBean bean = new EmployeesLocationBean();
        double markerlat = position.latitude;
        double markerlng = position.longitude;
        // Finds the employee whose parsed latitude and longitude equal the marker position
        // exactly. With no match, bean stays a fresh EmployeesLocationBean with no data filled in.
        for (EmployeesLocationBean d : mEmployeesLocationBeanList) {
            double lat = Double.parseDouble(d.getLatitude());
            double lng = Double.parseDouble(d.getLongitude());
            if (lat == markerlat && lng == markerlng) {
                bean = d;
                break;
            }
        }

        if (bean.getType().equals("1")) {
            //type为1是外勤内的类型
            Intent intent = new Intent(getContext(), OAEmpolyeesListActivity.class);
            intent.putExtra("extra:info", bean);
            startActivity(intent);
        } else {
            String member_id = DaoSharedPreferences.getInstance().getUserInfo().member_id;
            // Any one of these grants access: being listed in notice_ids (checked only when it is
            // not empty), being listed in checker_ids, being the approval's own member, isLevel,
            // superManager, originator, or holding permission 6 or 20.
            boolean hasPermission = (!TextUtils.isEmpty(bean.getApprove_data().notice_ids) && bean.getApprove_data().notice_ids.contains(member_id))
                    || bean.getApprove_data().checker_ids.contains(member_id) || isLevel || superManager || originator
                    || bean.getApprove_data().member_id.equals(member_id) || isPermission(6, 20);
            if (hasPermission) {
                //地点的详情..type为2是外勤流程类型
                Intent intent = new Intent(getActivity(), OAOutMemberDetailActivity.class);
                // The approval id is sent under ADDRESS, along with originator and the employee
                // name.
                intent.putExtra("ADDRESS", bean.getApprove_data().id);
                intent.putExtra("originator", originator);

                intent.putExtra("extra:member_name", bean.getName());
                startActivity(intent);
            } else {
                ToastUtil.show(getActivity(), "您的权限不足");
            }

        }
        // Returning false leaves the click unconsumed, so the map's own marker handling still runs
        // after the page is opened.
        return false;
    }

    /**
     * 初始化发现的离线数据
     */
    private void initNamesIcons() {


        mNamesIconsList = new ArrayList<>();
        int size = modulNames.size();
        // Names and icons are paired by index. If the sizes differ, this returns with an empty
        // list instead of building mismatched pairs.
        if (size != modulIcos.size()) {
            ToastUtil.show(getActivity(), "modulIcos.size和modulNames.size数量不相等 请重试");
            return;
        }
        for (int i = 0; i < size; i++) {
            // The bean id is the same as the index i.
            MyDiscoverBean bean = new MyDiscoverBean(i, modulIcos.get(i), modulNames.get(i));
            mNamesIconsList.add(bean);
        }

    }

    /**
     * Positions with no case, including anything above 27, do nothing. Cases 11, 14, 15, 17, 18
     * and 19 only show a toast.
     */
    private void go2Intent(int position, View v) {
        Intent intent;
        boolean permission;
        switch (position) {
            case 0://待办控制台
                intent = new Intent(getContext(), OAApproverStatisticalIndexActivity.class);
                intent.putExtra("extra:permission", true);
                intent.putExtra("extra:isowner", superManager);
                // This is the second put under "extra:permission"; the value from originator is
                // the one the page receives.
                intent.putExtra("extra:permission", originator);
                startActivity(intent);
                break;
            case 1://任务大厅
                intent = new Intent(getContext(), OATaskHallActivity.class);
                // When mAdapterT exists, the flag comes from originator, superManager or
                // permission 1 or 7. Without it the page opens with full permission. Most cases
                // below repeat this split.
                if (mAdapterT != null) {
                    permission = originator || superManager || isPermission(1, 7);
                    intent.putExtra("extra:permission", permission);
                } else {
                    intent.putExtra("extra:permission", true);

                }
                startActivity(intent);
                break;
            case 2://工作日志
                intent = new Intent(getContext(), OALogStatisticalIndexActivity.class);
                if (mAdapterT != null) {
                    boolean permission1 = isPermission(1, 1000);
                    intent.putExtra("extra:isowner", permission1);
                    intent.putExtra("extra:permission", permission1);
                } else {
                    intent.putExtra("extra:isowner", true);
                    intent.putExtra("extra:permission", true);
                }
                // Read access covers levels 1 to 3. Level 0 and level 4 or higher get false.
                intent.putExtra("extra:read_permission", selfLevel > 0 && selfLevel < 4);
                startActivity(intent);
                break;
            case 3://我的工作
                startActivity(new Intent(getActivity(), OAJobIndexActivity.class));
                break;
            case 4:
                intent = new Intent(getContext(), OaCameraListActivity.class);
                intent.putExtra("extra:from_where", "1");
                if (mAdapterT != null) {
                    intent.putExtra("extra:permission", isPermission(1,16)||isPermission(1, 1000));
                    // Here any positive level may read, which is wider than the ranges in other
                    // cases.
                    intent.putExtra("extra:read_permission", selfLevel > 0);
                } else {
                    intent.putExtra("extra:permission", true);
                    intent.putExtra("extra:read_permission", true);
                }
                startActivity(intent);

                break;
            case 5://考勤签到
                // Manager counts here and in case 16, unlike the other module checks.
                permission = superManager || originator || manager || isPermission(-1, 6);
                intent = new Intent(getActivity(), OASignInManagementIndexActivity.class);
                intent.putExtra("extra:type_id", 3);
                if (mAdapterT != null) {
                    intent.putExtra("extra:permission", permission);
                } else {
                    intent.putExtra("extra:permission", true);
                }
                startActivity(intent);
                break;

            case 6://人事管理
                permission = originator || superManager || isPermission(-1, 26);
                // Only levels 1 and 2 may read. Level 0 and level 3 or higher may not.
                boolean read_permission = selfLevel > 0 && selfLevel < 3;
                intent = new Intent(getContext(), OAHRStatisticalIndexActivity.class);
                if (mAdapterT != null) {
                    intent.putExtra("extra:permission", permission);
                    intent.putExtra("extra:read_permission", read_permission);
                } else {
                    intent.putExtra("extra:permission", true);
                    intent.putExtra("extra:read_permission", true);
                }
                intent.putExtra("extra:shop_detail", mShop);
                // isowner is set the same way whether or not mAdapterT exists.
                intent.putExtra("extra:isowner", isPermission(1, 1));
                startActivity(intent);
                break;
            case 7://电子档案
                startActivity(new Intent(getContext(), OAArchivesActivity.class));
                break;
            case 8:
                intent = new Intent(getContext(), OARosterNewActivity.class);
                if (mAdapterT != null) {
                    intent.putExtra("extra:permission", isPermission(1, 3) || isPermission(1, 1000));
                } else {
                    intent.putExtra("extra:permission", true);
                }
                intent.putExtra("extra:from_where", "1");
                startActivity(intent);
                break;
            case 9://绩效考核
                intent = new Intent(getContext(), OAPerformanceActivity.class);
                if (mAdapterT != null) {
                    intent.putExtra("extra:permission", isPermission(1, 36) || isPermission(1, 1000));
                } else {
                    intent.putExtra("extra:permission", true);
                }
                startActivity(intent);
                break;

            case 10://薪资管理
                intent = new Intent(getActivity(), OASalaryIndexActivity.class);
                if (mAdapterT != null) {
                    intent.putExtra("extra:permission", originator || superManager || isPermission(-1, 37));
                } else {
                    intent.putExtra("extra:permission", true);
                }
                startActivity(intent);
                break;
            case 11://培训
                ToastUtil.show(getActivity(), "培训功能暂未开放");
                break;
            case 12://CRM客户管理
                permission = originator || superManager || isPermission(-1, 19);
                intent = new Intent(getContext(), OANewCrmIndexListActivity.class);
                if (mAdapterT != null) {
                    intent.putExtra("extra:permission", permission);
                    intent.putExtra("extra:read_permission", selfLevel > 0 && selfLevel < 3);
                } else {
                    intent.putExtra("extra:permission", true);
                    intent.putExtra("extra:read_permission", true);
                    // Only the branch without mAdapterT marks the user as creator or super manager
                    // for CRM.
                    intent.putExtra(IntentConfig.IS_CREATE_OR_SUPERMANAGER, true);

                }

                startActivity(intent);
                break;
            case 13://我的供应商
                intent = new Intent(getContext(), MyShopIndexActivity.class);
                intent.putExtra("extra:jump_to_home_shop_type", 2);
                if (mAdapterT != null) {
                    intent.putExtra("extra:permission", isPermission(1, 15) || isPermission(1, 1000));
                } else {
                    intent.putExtra("extra:permission", true);

                }
                // mMyShopsBean is passed as it stands and may not have been loaded yet.
                intent.putExtra("extra:shop_item", mMyShopsBean);
                startActivity(intent);
                break;
            case 14://我的采购代理
                ToastUtil.show(getActivity(), "代理功能暂未开放");
                break;
            case 15://项目管理
                ToastUtil.show(getActivity(), "项目管理功能暂未开放");
                break;
            case 16:
                permission = superManager || manager || originator || isPermission(-1, 17);
                intent = new Intent(getContext(), OAFinanceIndexActivity.class);
                if (mAdapterT != null) {
                    // Only level 1 may read finance data.
                    intent.putExtra("extra:read_permission", selfLevel == 1);
                    intent.putExtra("extra:permission", permission);
                } else {
                    intent.putExtra("extra:read_permission", true);
                    intent.putExtra("extra:permission", true);
                }
                startActivity(intent);
                break;
            case 17://报税
                ToastUtil.show(getActivity(), "报税功能暂未开放");
                break;
            case 18://金库
                ToastUtil.show(getActivity(), "金库功能暂未开放");
                break;
            case 19://预算
                ToastUtil.show(getActivity(), "预算功能暂未开放");
                break;
            case 20://采购管理
                permission = originator || superManager || isPermission(-1, 30);
                read_permission = selfLevel > 0 && selfLevel < 3;
                intent = new Intent(getContext(), OAPurchaseStatisticalIndexActivity.class);
                if (mAdapterT != null) {
                    intent.putExtra("extra:permission", permission);
                    intent.putExtra("extra:read_permission", read_permission);
                } else {
                    intent.putExtra("extra:permission", true);
                    intent.putExtra("extra:read_permission", true);
                }
                startActivity(intent);
                break;

            case 21://领用管理
                intent = new Intent(getContext(), OAWareHouseManageActivity.class);
                // mMyShopsBean must be set before this tap, because companyId is read before the
                // branch, on both paths.
                intent.putExtra("extra:shop_id", mMyShopsBean.companyId);
                if (mAdapterT != null) {

                    // With mAdapterT present, only isowner is sent here, taken from originator.
                    intent.putExtra("extra:isowner", originator);
                } else {
                    intent.putExtra("extra:isowner", true);
                    intent.putExtra("extra:permission", true);

                }
                startActivity(intent);
                break;
            case 22://数据分析
                intent = new Intent(getContext(), OADataAnalysisActivity.class);
                if (mAdapterT != null) {
                    intent.putExtra("extra:permission", originator || superManager || isPermission(-1, 28));
                    // As with finance, read access here needs level 1.
                    intent.putExtra("extra:read_permission", selfLevel == 1);

                } else {
                    intent.putExtra("extra:permission", true);
                    intent.putExtra("extra:read_permission", true);

                }

                intent.putExtra("extra:shop_detail", mShop);
                startActivity(intent);
                break;
            case 23://公司资料
                intent = new Intent(getActivity(), CompanyDetailActivity.class);
                intent.putExtra("extra:shop_item", mShop);
                intent.putExtra("extra:jump_to_home_shop_type", 2);
                startActivity(intent);
                break;
            case 24://法律服务
                intent = new Intent(getActivity(), ServiceCompanyActivity.class);
                intent.putExtra("extra:title", "法律服务");
                intent.putExtra("extra:serviceCompanyType", 1);
                startActivity(intent);
                break;
            case 25://金融服务
                intent = new Intent(getActivity(), ServiceCompanyActivity.class);
                intent.putExtra("extra:title", "金融服务");
                intent.putExtra("extra:serviceCompanyType", 2);
                startActivity(intent);
                break;
            case 26://知识产权
                intent = new Intent(getActivity(), ServiceCompanyActivity.class);
                intent.putExtra("extra:title", "知识产权");
                intent.putExtra("extra:serviceCompanyType", 3);
                startActivity(intent);
                break;
            case 27://会计服务
                intent = new Intent(getActivity(), ServiceCompanyActivity.class);
                intent.putExtra("extra:title", "会计服务");
                intent.putExtra("extra:serviceCompanyType", 4);
                startActivity(intent);
                break;

        }

    }

    /**
     * 设置老板或者管理员数据
     */
    private void setSuperOrManager() {

        btnTab1 = (TextView) findViewById(R.id.btnTab1);
        btnTab2 = (TextView) findViewById(R.id.btnTab2);
        btnTab3 = (TextView) findViewById(R.id.btnTab3);
        btnTab4 = (TextView) findViewById(R.id.btnTab4);
        btnTab5 = (TextView) findViewById(R.id.btnTab5);
        btnTab6 = (TextView) findViewById(R.id.btnTab6);
        btnTab7 = (TextView) findViewById(R.id.btnTab7);

        ivTab1 = (ImageView) findViewById(R.id.ivTab1);
        ivTab2 = (ImageView) findViewById(R.id.ivTab2);
        ivTab3 = (ImageView) findViewById(R.id.ivTab3);
        ivTab4 = (ImageView) findViewById(R.id.ivTab4);
        ivTab5 = (ImageView) findViewById(R.id.ivTab5);
        ivTab6 = (ImageView) findViewById(R.id.ivTab6);
        ivTab7 = (ImageView) findViewById(R.id.ivTab7);

        findViewById(R.id.rlTab1).setOnClickListener(this);
        findViewById(R.id.rlTab2).setOnClickListener(this);
        findViewById(R.id.rlTab3).setOnClickListener(this);
        findViewById(R.id.rlTab4).setOnClickListener(this);
        findViewById(R.id.rlTab5).setOnClickListener(this);
        findViewById(R.id.rlTab6).setOnClickListener(this);
        findViewById(R.id.rlTab7).setOnClickListener(this);


        // The adapters must exist before listeners are attached to them, and gvTab1 to gvTab7 must
        // already be bound because setAdapter is called on them.
        initAdapter();
        mAdapter1.setOnItemClickListener(onItemClickListener);
        mAdapter2.setOnItemClickListener(onItemClickListener);
        mAdapter3.setOnItemClickListener(onItemClickListener);
        mAdapter4.setOnItemClickListener(onItemClickListener);
        mAdapter5.setOnItemClickListener(onItemClickListener);
        mAdapter6.setOnItemClickListener(onItemClickListener);
        mAdapter7.setOnItemClickListener(onItemClickListener);
        gvTab1.setAdapter(mAdapter1);
        gvTab2.setAdapter(mAdapter2);
        gvTab3.setAdapter(mAdapter3);
        gvTab4.setAdapter(mAdapter4);
        gvTab5.setAdapter(mAdapter5);
        gvTab6.setAdapter(mAdapter6);
        gvTab7.setAdapter(mAdapter7);

        setLayoutManager(gvTab1, gvTab2, gvTab3, gvTab4, gvTab5, gvTab6,gvTab7);
        // The module data is filled only after the adapters are attached to their lists.
        setSuperOrManagerData();
    }

    private void setSuperOrManagerData() {
        setModulData1();
        setModulData2();
        setModulData3();
        setModulData4();
        setModulData5();
        setModulData6();
        setModulData7();

    }

    /**
     * 设置外勤人员或者其它权限的数据
     */
    private void setOtherPeople() {

        // gvTabT must already be bound here, since its layout manager is set before anything else.
        setLayoutManager(gvTabT);

        // initAdapter must run before mAdapterT is used below.
        initAdapter();

        mAdapterT.setOnItemClickListener(onItemClickListener);
        gvTabT.setAdapter(mAdapterT);
        btnTabT = (TextView) findViewById(R.id.btnTabT);
        ivTabT = (ImageView) findViewById(R.id.ivTabT);
        // The header views for the single tab are looked up after the adapter is attached.
        // setOtherPeopleData then fills the list.
        findViewById(R.id.rlTabT).setOnClickListener(this);
        setOtherPeopleData();
    }




}
