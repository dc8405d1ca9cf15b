package com.app.zsha.oa.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.app.library.activity.BaseFragment;
import com.app.library.utils.ToastUtil;
import com.app.zsha.app.App;
import com.app.zsha.bean.MyDiscoverBean;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.oa.activity.OAEmpolyeesListActivity;
import com.app.zsha.oa.activity.OAOutMemberDetailActivity;
import com.app.zsha.oa.bean.EmployeesLocationBean;
import com.app.zsha.oa.bean.OAAttendanceSettingBean;
import java.util.ArrayList;
import java.util.List;

public class OANewHomeFragment extends BaseFragment implements View.OnClickListener, AMap.OnInfoWindowClickListener,
        AMap.OnMarkerClickListener, AMapLocationListener, GeocodeSearch.OnGeocodeSearchListener {
    private List<MyDiscoverBean> mNamesIconsList;
    private List<EmployeesLocationBean> mEmployeesLocationBeanList;
    private ArrayList<String> mDatas;
    private TextureMapView mMapView;
    private OAAttendanceSettingBean bean;
    private boolean superManager = false;
    private boolean originator = false;
    private boolean isLevel;

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        mMapView.onResume();
    }

    @Override
    public void onDetach() {
        App.getInstance().setCompanyCreater(false);
        // The map view is destroyed both here and in onDestroy. The company creator flag is reset
        // in both places too.
        mMapView.onDestroy();
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        App.getInstance().setCompanyCreater(false);
        mMapView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // This is forwarded so the map view can keep its own state with the fragment.
        mMapView.onSaveInstanceState(outState);
    }

    /**
     * 点击员工位置标记
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        // marker 当前点击的图标
        LatLng latlng = marker.getPosition();
        EmployeesLocationBean employeesLocationBean = new EmployeesLocationBean();
        double latitude1 = latlng.latitude;
        double longitude1 = latlng.longitude;
        // Markers are matched to employees by exact equality between the marker position and the
        // parsed latitude and longitude strings. If nothing matches, the freshly constructed bean
        // is used instead.
        for (EmployeesLocationBean employeesLocationBean1 : mEmployeesLocationBeanList) {
            double latitude2 = Double.parseDouble(employeesLocationBean1.getLatitude());
            double longitude2 = Double.parseDouble(employeesLocationBean1.getLongitude());
            if (latitude2 == latitude1 && longitude2 == longitude1) {
                employeesLocationBean = employeesLocationBean1;
                break;
            }
        }
        // Type "1" is a group marker that opens the employee list. Any other type is treated as
        // one person's sign-in detail.
        if (employeesLocationBean.getType().equals("1")) {
            // 群组
            Intent intent = new Intent(getContext(), OAEmpolyeesListActivity.class);
            intent.putExtra("extra:info", employeesLocationBean);
            startActivity(intent);
        } else {
            // 个人签到详情  判断当前用户权限
            String member_id = DaoSharedPreferences.getInstance().getUserInfo().member_id;
            // Any one of these conditions grants access. notice_ids is checked for emptiness
            // before its contains test, and each id field is tested with contains on its text.
            if ((!TextUtils.isEmpty(employeesLocationBean.getApprove_data().notice_ids) && employeesLocationBean.getApprove_data().notice_ids.contains(member_id))// 抄送人
                    || employeesLocationBean.getApprove_data().checker_ids.contains(member_id) // 审批人
                    || isLevel
                    || superManager
                    || originator
                    || employeesLocationBean.getApprove_data().member_id.equals(member_id)// 当前用户与所查看员工ID相同
                    || isPermission(6, 20) // 权限查看
                    ) {
                // 查看详情
                Intent intent = new Intent(getActivity(), OAOutMemberDetailActivity.class);
                // The "ADDRESS" extra carries the approval record id, not a place.
                intent.putExtra("ADDRESS", employeesLocationBean.getApprove_data().id);
                intent.putExtra("originator", originator);
                intent.putExtra("extra:member_name", employeesLocationBean.getName());
                startActivity(intent);
            } else {
                ToastUtil.show(getActivity(), "您的权限不足");
            }
        }
        // Returning false leaves the click unconsumed, so the map's default marker handling still
        // runs.
        return false;
    }

    // 任一权限码在权限列表中即返回 true
    private boolean isPermission(int code_01, int code_02) {
        // Codes are compared in their decimal string form, so 6 is looked up as "6".
        if (mDatas.contains(String.valueOf(code_01)) || mDatas.contains(String.valueOf(code_02))) {
            return true;
        }
        return false;
    }

    /**
     * 初始化模块名称与图标列表
     */
    private void initNamesIcons() {
        // The list is assigned before the size check, so it is empty, not null, when the sizes
        // differ.
        mNamesIconsList = new ArrayList<>();
        int count = modulNames.size();
        if (count != modulIcos.size()) {
            ToastUtil.show(getActivity(), "modulIcos.size和modulNames.size数量不相等 请重试");
            return;
        }
        for (int index = 0; index < count; index++) {
            // Names and icons are paired by index, so both lists must stay in the same order.
            MyDiscoverBean myDiscoverBean = new MyDiscoverBean(index, modulIcos.get(index), modulNames.get(index));
            mNamesIconsList.add(myDiscoverBean);
        }
    }

}
