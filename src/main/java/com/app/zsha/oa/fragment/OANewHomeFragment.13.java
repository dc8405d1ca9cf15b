package com.app.zsha.oa.fragment;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.app.library.activity.BaseFragment;
import com.app.library.utils.ToastUtil;
import com.app.zsha.activity.ServiceCompanyActivity;
import com.app.zsha.activity.WebViewActivity;
import com.app.zsha.activity.zuanshi.ComplainAndReportManagerActivity;
import com.app.zsha.activity.zuanshi.ComplainAndReportManagerListActivity;
import com.app.zsha.activity.zuanshi.ComplainAndReportServerListActivity;
import com.app.zsha.activity.zuanshi.NewsAnnouncementListActivity;
import com.app.zsha.activity.zuanshi.OACarBusinessActivity;
import com.app.zsha.activity.zuanshi.OAParkingManageActivity;
import com.app.zsha.activity.zuanshi.SettledInAuthenticationActivity;
import com.app.zsha.activity.zuanshi.SettledInManageActivity;
import com.app.zsha.bean.Shop;
import com.app.zsha.businesshall.ui.BuildingDataActivity;
import com.app.zsha.businesshall.ui.PaymentManageActivity;
import com.app.zsha.businesshall.ui.PropertyPaymentActivity;
import com.app.zsha.oa.accesscontrol.OAAccessControlManageActivity;
import com.app.zsha.oa.activity.HealthReportActivity;
import com.app.zsha.oa.activity.OAApproverStatisticalIndexActivity;
import com.app.zsha.oa.activity.OAArchivesActivity;
import com.app.zsha.oa.activity.OADataAnalysisActivity;
import com.app.zsha.oa.activity.OAFinanceIndexActivity;
import com.app.zsha.oa.activity.OAJobIndexActivity;
import com.app.zsha.oa.activity.OALogStatisticalIndexActivity;
import com.app.zsha.oa.activity.OAPerformanceActivity;
import com.app.zsha.oa.activity.OARosterNewActivity;
import com.app.zsha.oa.activity.OAWareHouseManageActivity;
import com.app.zsha.oa.activity.OaCameraListActivity;
import com.app.zsha.oa.adapter.OANewHomeAdapter;
import com.app.zsha.oa.attendance.ui.OAAttendanceSignIndexActivity;
import com.app.zsha.oa.bean.OAPermissionJobListBean;
import com.app.zsha.oa.hr.activity.OAHRStatisticalIndexActivity;
import com.app.zsha.oa.newcrm.activity.OANewCrmIndexListActivity;
import com.app.zsha.oa.purchase.activity.OAPurchaseStatisticalIndexActivity;
import com.app.zsha.oa.salary.ui.old.OASalaryIndexActivity;
import com.app.zsha.oa.vault.ui.OAVaultIndexActivity;
import com.app.zsha.oa.visitor.old.OAMerchantsmanagementActivity;
import com.app.zsha.oa.visitor.old.OAVisitorIndexListActivity;
import com.app.zsha.oa.visitor.ui.OAVisitorActivity;
import com.app.zsha.oa.workorder.ui.OAWorkOrderHallActivity;
import com.app.zsha.shop.activity.CompanyDetailActivity;
import com.app.zsha.shop.activity.MyShopIndexActivity;
import com.app.zsha.shop.bean.MyShopsBean;
import com.app.zsha.utils.IntentConfig;
import java.util.ArrayList;

/**
 * 首页 fragment
 */

public class OANewHomeFragment extends BaseFragment implements View.OnClickListener,
        AMap.OnInfoWindowClickListener, AMap.OnMarkerClickListener,AMapLocationListener,
        GeocodeSearch.OnGeocodeSearchListener {


    private Shop mShop;
    private ArrayList<OAPermissionJobListBean.MyAllgroupBean> permissbeanList = new ArrayList<>();
    /**
     * Holds permission codes as strings such as "46" or "47", matched with contains. It must be
     * non-null before go2Intent runs any case that reads it.
     */
    private ArrayList<String> mDatas;
    private boolean superManager = false;//是否是超级管理员（拥有全部权限）
    private boolean manager = false;//是否是  管理员（大楼拥有的配单权限）
    private boolean originator = false;
    private boolean kefu = false;
    private String levelString = "";

    /**
     * A null adapter is the marker for 老版本大楼. In most cases below, every permission extra is then
     * true regardless of role, so setting this field changes access across the whole menu.
     */
    private OANewHomeAdapter mAdapterT;
    /**
     * Most checks treat only levels 1 and 2 as elevated, and 0, negative and 3+ count as 店员. Some
     * cases differ: 38 and 2 also accept 3, 4 accepts any positive level, and 17 and 23 give read
     * access only at level 1.
     */
    private int selfLevel;
    /**
     * Null or empty means the vehicle-payment feature is closed, and cases 31 and 35 then show a
     * toast instead of opening the page.
     */
    private String carnoPayUrl;
    private MyShopsBean mMyShopsBean;

    /**
     * 跳转页面
     */
    private void go2Intent(int actionid, View oAisPermission) {
        // Each actionid opens one screen or shows a toast, and an unknown actionid does nothing.
        // Where mAdapterT is null (老版本大楼), the permission extras are forced to true; otherwise
        // they are computed from the role flags, selfLevel, mDatas and isPermission.
        Intent intent;
        switch (actionid) {
            case 25://法律服务
                intent = new Intent(getActivity(), ServiceCompanyActivity.class);
                intent.putExtra("extra:title", "法律服务");
                intent.putExtra("extra:serviceCompanyType", 1);
                startActivity(intent);
                break;
            case 26://金融服务
                intent = new Intent(getActivity(), ServiceCompanyActivity.class);
                intent.putExtra("extra:title", "金融服务");
                intent.putExtra("extra:serviceCompanyType", 2);
                startActivity(intent);
                break;
            case 27://知识产权
                intent = new Intent(getActivity(), ServiceCompanyActivity.class);
                intent.putExtra("extra:title", "知识产权");
                intent.putExtra("extra:serviceCompanyType", 3);
                startActivity(intent);
                break;
            case 28://会计服务
                intent = new Intent(getActivity(), ServiceCompanyActivity.class);
                intent.putExtra("extra:title", "会计服务");
                intent.putExtra("extra:serviceCompanyType", 4);
                startActivity(intent);
                break;
            case 29://房产（水电缴费）
                intent = new Intent(getActivity(), PropertyPaymentActivity.class);
                startActivity(intent);
                break;
            case 30://车辆业务
            // 30 and 34 share one handler, and so do 31 and 35.
            case 34:
                intent = new Intent(getActivity(), OACarBusinessActivity.class);
                // The extra is true for super manager, creator, or either of isPermission(-1, 39)
                // and isPermission(-1, 38).
                intent.putExtra("extra:permission", (superManager || originator || isPermission(-1, 39) || isPermission(-1, 38)));
                startActivity(intent);
                break;
            case 31:
            case 35:
                // TextUtils.isEmpty covers both null and "", so either value stops here before any
                // intent is built.
                if (TextUtils.isEmpty(carnoPayUrl)) {
                    ToastUtil.show(getActivity(), "车辆缴费功能暂未开放");
                    return;
                }
                intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra(IntentConfig.TITLE, "车辆缴费");
                intent.putExtra(IntentConfig.URL, carnoPayUrl);
                startActivity(intent);
                break;
            case 32:
                //通行管理====》》》访客管理
                if (mShop.is_stationed.equals("1")) {//大楼vip入驻企业
                    boolean permission = false;
                    // Same rule as case 36: creator or super manager always, otherwise only levels
                    // 1 and 2.
                    if(superManager || originator){
                        permission = true;
                    }else if (selfLevel <= 0 || selfLevel >= 3){//店员
                        permission = false;
                    }else{
                        permission = true;
                    }
                    // Mode argument 0 here, while case 36 passes 1 for the same activity.
                    OAVisitorActivity.Companion.launch(getActivity(),permission,mShop.company_id,mShop.store_name,0,false);
                } else {//普通账号没有权限
                    ToastUtil.show(getActivity(), "您所在的企业未入驻本大楼，无法使用本大楼的访客出入功能，如需使用，请前往入驻；");
                }
                break;
            case 33:
                //入驻认证
                intent = new Intent(getActivity(), SettledInAuthenticationActivity.class);
                intent.putExtra(IntentConfig.NAME, mShop.store_name);
                intent.putExtra(IntentConfig.ID, mShop.company_id);
                // Code "46" grants is_power alongside the super manager and creator flags.
                intent.putExtra("is_power", (superManager || originator || mDatas.contains("46")));
                startActivity(intent);
                break;

            case 36:
                //后台入驻认证 》》》员工配单
                boolean permissLevel = false;
                if(superManager || originator){
                    permissLevel = true;
                }else if (selfLevel <= 0 || selfLevel >= 3){//店员
                    permissLevel = false;
                }else{
                    permissLevel = true;
                }
                // Unlike case 32, this path does not check is_stationed, so any company can reach
                // it.
                OAVisitorActivity.Companion.launch(getActivity(),permissLevel,mShop.company_id,mShop.store_name,1,false);
                break;
            case 37:
                //缴费管理
                startActivity(new Intent(getActivity(), PaymentManageActivity.class));
                break;
            // The branch order matters. Admin rights are checked before kefu, so a kefu who also
            // holds code "47" lands on the management page. The first two branches also need
            // is_car_control == 1. The third ignores it and accepts levels 1 to 3, or the same
            // admin rights.
            case 38:
                //表扬投诉

                if (mShop.is_car_control == 1 && (originator || superManager || mDatas.contains("47"))) {//管理员和超级管理员的权限跳到管理后台
                    intent = new Intent(getActivity(), ComplainAndReportManagerActivity.class);
                    intent.putExtra(IntentConfig.IS_KEFU, kefu);
                    intent.putExtra("is_power", (originator || superManager || mDatas.contains("47")));
                } else if (mShop.is_car_control == 1 && kefu) {//客服跳到客服列表页
                    intent = new Intent(getActivity(), ComplainAndReportManagerListActivity.class);
                    intent.putExtra(IntentConfig.IS_KEFU, kefu);
                } else if (originator || superManager || mDatas.contains("47") || (selfLevel <= 3 && selfLevel > 0)) {
                    intent = new Intent(getActivity(), ComplainAndReportServerListActivity.class);
                    intent.putExtra("is_power", (originator || superManager || mDatas.contains("47")));
                } else {//沒有配置大楼   角色 无权限
                    ToastUtil.show(getActivity(), "暂无权限");
                    // Returning here skips startActivityForResult, because intent was never
                    // assigned on this path.
                    return;
                }
                // Started for a result, so onActivityResult receives request code 205 when this
                // screen closes.
                startActivityForResult(intent, 205);
                break;
            case 40:
                //公寓管理
                intent = new Intent(getActivity(), OAMerchantsmanagementActivity.class);
                intent.putExtra(IntentConfig.NAME, mShop.store_name);
                intent.putExtra(IntentConfig.ID, mShop.company_id);
                // Grants power for super manager, creator or code "44" in mDatas.
                intent.putExtra("is_power", (superManager || originator || permissbeanList.contains("44") || mDatas.contains("44")));
                startActivity(intent);
                break;
            case 41:
                //新闻公告
                intent = new Intent(getActivity(), NewsAnnouncementListActivity.class);
                // Code "43" grants is_power for news and announcements.
                intent.putExtra("is_power", (superManager || originator || mDatas.contains("43")));
                startActivity(intent);
                break;
            case 43:
                intent = new Intent(getActivity(), OAVisitorIndexListActivity.class);
                intent.putExtra(IntentConfig.COMPANY_ID, mShop.company_id);
                startActivity(intent);
                break;
            case 44:
                intent = new Intent(getActivity(), OAParkingManageActivity.class);
                // Code "38" in mDatas grants the parking permission.
                intent.putExtra("extra:permission", (superManager || originator || permissbeanList.contains("38") || mDatas.contains("38")));
                startActivity(intent);
                break;
            case 45:
                //入驻管理新
                intent = new Intent(getActivity(), SettledInManageActivity.class);
                // Either code "40" or "45" grants power on the management page.
                intent.putExtra("is_power", (superManager || originator || mDatas.contains("40") ||
                        mDatas.contains("45")));
                startActivity(intent);
                break;

            // The statistics permission is computed first but used only in the unified-template
            // branch. 老版本大楼 always gets both flags true.
            case 17:
                boolean statisticsPermission=false;
                if(superManager||manager||originator||isPermission(-1, 17)) {
                    statisticsPermission=true;
                }
                intent = new Intent(getContext(), OAFinanceIndexActivity.class);
                if (mAdapterT == null) {// 老版本大楼
                    intent.putExtra("extra:read_permission", true);
                    intent.putExtra("extra:permission", true);
                } else { // 统一模板
                    // Read access on the unified template is limited to level 1 exactly. Level 2
                    // is excluded here, unlike most other modules.
                    intent.putExtra("extra:read_permission", selfLevel==1);
                    intent.putExtra("extra:permission", statisticsPermission);
                }
                startActivity(intent);
                break;
            case 0://统计
                intent = new Intent(getContext(), OAApproverStatisticalIndexActivity.class);
                intent.putExtra("extra:permission", true);
                intent.putExtra("extra:isowner", superManager);
                intent.putExtra("extra:permission", originator);
                startActivity(intent);
                break;
            case 1://工单
                // True for every old-version building, even without any role flags.
                boolean workOrderPermission = mAdapterT == null || originator || superManager || isPermission(1, 7);
                OAWorkOrderHallActivity.Companion.launch(getActivity(), workOrderPermission);
                break;
            case 2://日志
                intent = new Intent(getContext(), OALogStatisticalIndexActivity.class);
                if (mAdapterT == null) {// 老版本大楼
                    intent.putExtra("extra:isowner", true);
                    intent.putExtra("extra:permission", true);
                } else {// 统一模板
                    intent.putExtra("extra:isowner", isPermission(1, 1000));
                    intent.putExtra("extra:permission", isPermission(1, 1000));
                }
                // This is set on both branches. Levels 1, 2 and 3 get read access, and 0 or 4+ do
                // not.
                intent.putExtra("extra:read_permission", selfLevel > 0 && selfLevel < 4 ? true : false);
                startActivity(intent);
                break;
            case 3:
                startActivity(new Intent(getActivity(), OAJobIndexActivity.class));
                break;
            case 5:
                //考勤 》》 签到
                boolean permission5 = false;
                // manager counts here as it does in case 17, while most other modules check only
                // originator and superManager.
                if(superManager||originator||manager||isPermission(-1, 6)) {
                    permission5 = true;
                }
                OAAttendanceSignIndexActivity.Companion.launch(getContext(), permission5, 3);
                break;
            case 6: {
                boolean permissHr = originator || superManager || isPermission(-1, 26);
                // Levels 1 and 2 only. It is ignored when mAdapterT is null, because the
                // old-version branch forces true.
                boolean permissHrRead = selfLevel > 0 && selfLevel < 3;
                intent = new Intent(getContext(), OAHRStatisticalIndexActivity.class);
                if (mAdapterT == null) {// 老版本大楼
                    intent.putExtra("extra:permission", true);
                    intent.putExtra("extra:read_permission", true);
                } else {// 统一模板
                    intent.putExtra("extra:permission", permissHr);
                    intent.putExtra("extra:read_permission", permissHrRead);
                }
                intent.putExtra("extra:shop_detail", mShop);
                // isowner is set on both branches, independent of the old-version override.
                intent.putExtra("extra:isowner", isPermission(1, 1));
                startActivity(intent);
            }
                break;
            case 4://打卡记录
                boolean permissCameraListPermission = false;
                boolean permissCameraListRead_permission = false;
                intent = new Intent(getContext(), OaCameraListActivity.class);
                intent.putExtra("extra:from_where", "1");
                if (mAdapterT == null) {
                    permissCameraListPermission = true;
                    permissCameraListRead_permission = true;
                    intent.putExtra("extra:permission", permissCameraListPermission);
                    intent.putExtra("extra:read_permission", permissCameraListRead_permission);
                } else {
                    permissCameraListPermission = isPermission(1, 16) || isPermission(1, 1000);
                    // Any positive level may read. Only 0 or negative levels are refused.
                    permissCameraListRead_permission = selfLevel <= 0 ? false : true;
                    intent.putExtra("extra:permission", permissCameraListPermission);
                    intent.putExtra("extra:read_permission", permissCameraListRead_permission);
                }
                startActivity(intent);
                break;
            case 7://档案
                startActivity(new Intent(getContext(), OAArchivesActivity.class));
                break;
            case 8:
                intent = new Intent(getContext(), OARosterNewActivity.class);// 新花名册
                if (mAdapterT == null) {
                    intent.putExtra("extra:permission", true);
                } else {
                    // Either code 3 or 1000 grants the roster permission on the unified template.
                    intent.putExtra("extra:permission", (isPermission(1, 3) || isPermission(1, 1000)));
                }
                intent.putExtra("extra:from_where", "1");
                startActivity(intent);

                break;
            case 9:
                //绩效
                boolean permissPerformance = false;
                intent = new Intent(getContext(), OAPerformanceActivity.class);
                if (mAdapterT == null) {// 老版本大楼
                    permissPerformance = true;
                    intent.putExtra("extra:permission", permissPerformance);
                } else {// 统一模板
                    // Either code 36 or 1000 grants the performance permission on the unified
                    // template.
                    permissPerformance = isPermission(1, 36) || isPermission(1, 1000);
                    intent.putExtra("extra:permission", permissPerformance);
                }
                startActivity(intent);
                break;
            case 10: { // 薪资
                boolean siginPermission = false;
                intent = new Intent(getActivity(), OASalaryIndexActivity.class);
                if (mAdapterT == null) {// 老版本大楼
                    siginPermission = true;
                    intent.putExtra("extra:permission", siginPermission);
                } else {// 统一模板
                    siginPermission = originator || superManager || isPermission(-1, 37);
                    intent.putExtra("extra:permission", siginPermission);
                }
                startActivity(intent);
            }
                break;
            case 11:
                //晨检
                startActivity(new Intent(getActivity(), HealthReportActivity.class));
                break;
            case 12:
                //培训
                ToastUtil.show(getActivity(), "培训功能暂未开放");
                break;


            case 19://报税
                ToastUtil.show(getActivity(), "报税功能暂未开放");
                break;
            case 20://预算
                ToastUtil.show(getActivity(), "预算功能暂未开放");
                break;

            case 15:
                //代理
                ToastUtil.show(getActivity(), "代理功能暂未开放");
                break;
            case 16:
                //项目
                ToastUtil.show(getActivity(), "项目管理功能暂未开放");
                break;
            case 13://客户
            {
                boolean publicPermission = false;
                boolean publicReadPermission = false;
                intent = new Intent(getContext(), OANewCrmIndexListActivity.class);
                if (mAdapterT == null) {
                    publicPermission = true;
                    publicReadPermission = true;
                    intent.putExtra("extra:permission", publicPermission);
                    intent.putExtra("extra:read_permission", publicReadPermission);
                    // Only the old-version branch sets IS_CREATE_OR_SUPERMANAGER. The unified
                    // template leaves it unset.
                    intent.putExtra(IntentConfig.IS_CREATE_OR_SUPERMANAGER, true);
                } else {
                    publicPermission = originator || superManager || isPermission(-1, 19);
                    // Same 1-to-2 window as elsewhere: 0, negative and 3+ levels cannot read.
                    publicReadPermission = selfLevel <= 0 || selfLevel >= 3 ? false : true;
                    intent.putExtra("extra:permission", publicPermission);
                    intent.putExtra("extra:read_permission", publicReadPermission);
                }
                startActivity(intent);
            }
            break;
            case 14:
                //采购
                boolean permissBuy = false;
                intent = new Intent(getContext(), MyShopIndexActivity.class);
                intent.putExtra("extra:jump_to_home_shop_type", 2);
                if (mAdapterT == null) {// 老版本大楼
                    permissBuy = true;
                    intent.putExtra("extra:permission", permissBuy);
                } else {// 统一模板
                    // Either code 15 or 1000 grants the purchase permission on the unified
                    // template.
                    permissBuy = (isPermission(1, 15) || isPermission(1, 1000));
                    intent.putExtra("extra:permission", permissBuy);
                }
                // mMyShopsBean may be passed as null here. Case 22 below, in contrast,
                // dereferences it and needs it non-null.
                intent.putExtra("extra:shop_item", mMyShopsBean);
                startActivity(intent);
                break;
            case 21:
                //供应链
                boolean permissOAPurchaseIndexPermission = false;
                boolean permissOAPurchaseIndexReadPermission = false;
                // Write access comes from the role flags or isPermission(-1, 30). Read access is
                // levels 1 and 2. Both apply only when mAdapterT is non-null.
                permissOAPurchaseIndexPermission=originator || superManager || isPermission(-1, 30);
                permissOAPurchaseIndexReadPermission=selfLevel > 0 && selfLevel < 3;
                intent = new Intent(getContext(), OAPurchaseStatisticalIndexActivity.class);
                    if (mAdapterT == null) {
                        intent.putExtra("extra:permission", true);
                        intent.putExtra("extra:read_permission", true);
                    } else {
                        intent.putExtra("extra:permission", permissOAPurchaseIndexPermission);
                        intent.putExtra("extra:read_permission", permissOAPurchaseIndexReadPermission);
                    }
                    startActivity(intent);
                    break;
            case 22:
                intent = new Intent(getContext(), OAWareHouseManageActivity.class);
                // mMyShopsBean must be non-null, since companyId is read from it directly.
                intent.putExtra("extra:shop_id", mMyShopsBean.companyId);
                if (mAdapterT == null) {// 老版本大楼
                    intent.putExtra("extra:isowner", true);
                    intent.putExtra("extra:permission", true);
                } else {// 统一模板
                    // On the unified template only isowner is set, and no permission extra is
                    // added.
                    intent.putExtra("extra:isowner", originator);
                }
                startActivity(intent);
                break;
            case 23:
                //数据分析
                intent = new Intent(getContext(), OADataAnalysisActivity.class);
                if (mAdapterT == null) {// 老版本大楼
                    intent.putExtra("extra:permission", true);
                    intent.putExtra("extra:read_permission", true);
                } else {// 统一模板
                    // The write permission follows the role flags. Read access, as in case 17, is
                    // level 1 only.
                    boolean p = originator || superManager || isPermission(-1, 28);
                    intent.putExtra("extra:permission", p);
                    intent.putExtra("extra:read_permission", selfLevel==1);
                }
                intent.putExtra("extra:shop_detail", mShop);
                startActivity(intent);
                break;

            case 24://入驻公司
                intent = new Intent(getActivity(), CompanyDetailActivity.class);
                intent.putExtra("extra:shop_item", mShop);
                intent.putExtra("extra:jump_to_home_shop_type", 2);
                startActivity(intent);
                break;
            case 51://通行管理
            {
                boolean permiss = false;
                // Levels 1 and 2 may enter but do not receive is_power. Only creator, super
                // manager or code "48" get is_power.
                if (selfLevel > 0 && selfLevel < 3) {
                    permiss = true;
                }
                if(originator || superManager||mDatas.contains("48")||permiss) {
                    intent = new Intent(getActivity(), OAAccessControlManageActivity.class);
                    intent.putExtra("is_power", (originator || superManager || mDatas.contains("48")));
                    // Any nonzero is_model_control maps to 1, so only an exact 0 passes 0.
                    intent.putExtra("extra:from_where", mShop.is_model_control == 0 ? 0 : 1);
                    // levelString starts as "" and is passed through unchanged when nothing else
                    // has set it.
                    intent.putExtra("confidential_level", levelString);
                    startActivity(intent);
                }else{
                    ToastUtil.show(getActivity(), "暂无权限");
                }
            }
            break;
            case 52://大楼数据
                // A separate local is used here, so the shared intent variable stays unassigned on
                // this path.
                Intent intent52 = new Intent(getActivity(), BuildingDataActivity.class);
                startActivity(intent52);
                break;
            case 18:
                // Access needs creator, super manager or code "52". The level alone never grants
                // it.
                if ((originator || superManager || mDatas.contains("52"))) {
                    OAVaultIndexActivity.Companion.launch(getContext());
                } else {
                    ToastUtil.show(getActivity(), "暂无权限");
                }
                break;
            // These ids have no screen yet. They only show a not-open toast and start nothing.
            case 46:
            case 47:
            case 48:
            case 49:
            case 50:
                ToastUtil.show(getContext(), "此功能暂未开放");
                break;
        }
    }
}
