package com.app.zsha.oa.fragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.app.library.activity.BaseFragment;
import com.app.zsha.R;
import com.app.zsha.bean.MyDiscoverBean;
import com.app.zsha.bean.Shop;
import com.app.zsha.biz.CommonHttpBiz;
import com.app.zsha.oa.adapter.OANewHomeAdapter;
import com.app.zsha.oa.approve.utils.FragmentUtil;
import com.app.zsha.oa.attendance.ui.OAAttendanceScheduleFragment;
import com.app.zsha.oa.bean.OAAttendanceSettingBean;
import com.app.zsha.oa.bean.OAPermissionJobListBean;
import com.app.zsha.oa.salary.bean.EventBusRefreshPayCheckNum;
import com.app.zsha.oa.salary.bean.OaSalaryMonthRemindBean;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import kotlin.jvm.functions.Function0;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OANewHomeFragment extends BaseFragment implements View.OnClickListener, AMap.OnInfoWindowClickListener, AMap.OnMarkerClickListener, AMapLocationListener, GeocodeSearch.OnGeocodeSearchListener {

    private boolean superManager = false;
    private boolean originator = false;
    private boolean kefu = false;
    private boolean showNullIcon = false;//是否显示隐藏图标

    private int manageType;//物业管理40 物业服务41
    private Shop mShop;//是否是物业管理
    private OANewHomeAdapter mAdapter1, mAdapter2, mAdapter3, mAdapter4, mAdapter5, mAdapter6, mAdapter7, mTrafficAdapter, handyAdapter;//行政管理权限里的东西
    private OANewHomeAdapter mAdapterCar, mAdapterT;//营业面板
    private ArrayList<String> mDatas;//获取账户权限功能列表接口data
    private OAAttendanceSettingBean bean;
    private CommonHttpBiz<OaSalaryMonthRemindBean> getSysSalaryMonthRemindListRequest;
    private int selfLevel;//3为B级

    private RecyclerView handyCarRecyclerView;
    private LinearLayout llViewBottomCar, handCarLayout;
    private TextView tabCarTv;//物业服
    private RecyclerView gvTabCar, gvTabTraffic;
    private TextView tvLevel;//等级
    private String levelString = "";
    private List<MyDiscoverBean> mNamesIconsList;

    /**
     * 设置物业管理或者获取服务场景
     */
    private void setServerOrPropertyManage() {
        if (mShop != null && mShop.is_car_control == 1) {
            manageType = 40;
            if (superManager || originator) {
                handCarLayout.setVisibility(View.VISIBLE);
            }
            llViewBottomCar.setVisibility(View.VISIBLE);
            tabCarTv.setText("物业管理");
            gvTabCar.setAdapter(mAdapterCar);
        } else {
            // A null shop, or any is_car_control other than 1, falls into service mode 41.
            manageType = 41;
            llViewBottomCar.setVisibility(View.VISIBLE);
            handCarLayout.setVisibility(View.GONE);
            tabCarTv.setText("物业服务");
        }
        setLayoutManager(gvTabCar, handyCarRecyclerView, gvTabTraffic);

        mAdapterCar.setOnItemClickListener(onItemClickListener);
        mTrafficAdapter.setOnItemClickListener(onItemClickListener);
        gvTabCar.setAdapter(mAdapterCar);
        handyAdapter.setOnItemClickListener(onItemClickListener);
        handyCarRecyclerView.setAdapter(handyAdapter);
        gvTabTraffic.setAdapter(mTrafficAdapter);
        // setModulCar and setModulTraffic branch on manageType, so it has to be assigned above
        // before these calls.
        setModulCar();
        setModulTraffic();
    }

    /**
     * 设置行政管理模块
     */
    private void setModulData1() {
        // Fixed indices 0 to 28 of mNamesIconsList are spread over modules 1 to 7, so the list
        // needs at least 29 entries. A null adapter skips the whole refill.
        if (mAdapter1 != null) {
            mAdapter1.clear();
            mAdapter1.onlyAdd(mNamesIconsList.get(0));
            mAdapter1.onlyAdd(mNamesIconsList.get(1));
            mAdapter1.onlyAdd(mNamesIconsList.get(2));
            mAdapter1.onlyAdd(mNamesIconsList.get(3));
            mAdapter1.onlyAdd(mNamesIconsList.get(4));
            mAdapter1.onlyAdd(mNamesIconsList.get(5));
            mAdapter1.notifyDataSetChanged();
        }
    }

    private void setModulData2() {
        if (mAdapter2 != null) {
            mAdapter2.clear();
            mAdapter2.onlyAdd(mNamesIconsList.get(6));
            mAdapter2.onlyAdd(mNamesIconsList.get(7));
            mAdapter2.onlyAdd(mNamesIconsList.get(8));
            mAdapter2.onlyAdd(mNamesIconsList.get(9));
            mAdapter2.onlyAdd(mNamesIconsList.get(10));
            mAdapter2.onlyAdd(mNamesIconsList.get(11));
            // Index 12 is shown only when showNullIcon is set. The same flag gates 15, 16, 19 and
            // 20.
            if (showNullIcon) {
                mAdapter2.onlyAdd(mNamesIconsList.get(12));
            }
            mAdapter2.notifyDataSetChanged();
        }
    }

    private void setModulData3() {
        if (mAdapter3 != null) {
            mAdapter3.clear();
            mAdapter3.onlyAdd(mNamesIconsList.get(13));
            mAdapter3.onlyAdd(mNamesIconsList.get(14));
            if (showNullIcon) {
                //todo 隐藏的地方
                mAdapter3.onlyAdd(mNamesIconsList.get(15));
            }
            if (showNullIcon) {
                //todo 隐藏的地方
                mAdapter3.onlyAdd(mNamesIconsList.get(16));
            }
            mAdapter3.notifyDataSetChanged();
        }
    }

    private void setModulData4() {
        if (mAdapter4 != null) {
            mAdapter4.clear();
            mAdapter4.onlyAdd(mNamesIconsList.get(17));
            mAdapter4.onlyAdd(mNamesIconsList.get(18));
            if (showNullIcon) {
                //todo 隐藏的地方
                mAdapter4.onlyAdd(mNamesIconsList.get(19));
            }
            if (showNullIcon) {
                //todo 隐藏的地方
                mAdapter4.onlyAdd(mNamesIconsList.get(20));
            }
            mAdapter4.notifyDataSetChanged();
        }
    }

    private void setModulData5() {
        if (mAdapter5 != null) {
            mAdapter5.clear();
            mAdapter5.onlyAdd(mNamesIconsList.get(21));
            mAdapter5.onlyAdd(mNamesIconsList.get(22));
            mAdapter5.notifyDataSetChanged();
        }
    }

    private void setModulData6() {
        if (mAdapter6 != null) {
            mAdapter6.clear();
            mAdapter6.onlyAdd(mNamesIconsList.get(23));
            mAdapter6.onlyAdd(mNamesIconsList.get(24));
            mAdapter6.notifyDataSetChanged();
        }
    }

    private void setModulData7() {
        if (mAdapter7 != null) {
            mAdapter7.clear();
            mAdapter7.onlyAdd(mNamesIconsList.get(25));
            mAdapter7.onlyAdd(mNamesIconsList.get(26));
            mAdapter7.onlyAdd(mNamesIconsList.get(27));
            mAdapter7.onlyAdd(mNamesIconsList.get(28));
            mAdapter7.notifyDataSetChanged();
        }
    }

    /**
     * 设置营业面板模块
     */
    private void setModulCar() {
        if (mAdapterCar != null) {
            mAdapterCar.clear();//先清空数据
            // manageType must already be 40 or 41. Any other value clears the adapter and leaves
            // it empty. mDatas must be non-null, and mNamesIconsList needs at least 53 entries
            // because index 52 is read.
            if (manageType == 40) {
                if (superManager || originator || mDatas.contains("51")) {//营业面板
                    mAdapterCar.add(mNamesIconsList.get(52));
                }
                if (mDatas.contains("45") || superManager || originator) {//财务面板
                    mAdapterCar.add(mNamesIconsList.get(45));
                }
                if (mDatas.contains("39") || superManager || originator) {//通讯录
                    mAdapterCar.add(mNamesIconsList.get(44));
                }
                if (mDatas.contains("44") || superManager || originator) {//审批中心
                    mAdapterCar.add(mNamesIconsList.get(40));
                }
                if (mDatas.contains("43") || superManager || originator) {//月度计划
                    mAdapterCar.add(mNamesIconsList.get(41));
                }
                // The data board is added in mode 40 for every user, with no permission check.
                mAdapterCar.add(mNamesIconsList.get(43));//数据看板

                if (superManager || originator || mDatas.contains("47") || kefu) {//企业文化
                    mAdapterCar.add(mNamesIconsList.get(38));
                }
                if (superManager || originator || mDatas.contains("50")) {//扫一扫
                    mAdapterCar.add(mNamesIconsList.get(37));
                }

            } else if (manageType == 41) {
                if (mDatas.contains("46") || superManager || originator) {//考勤管理
                    mAdapterCar.add(mNamesIconsList.get(33));
                }
                mAdapterCar.add(mNamesIconsList.get(38));//企业文化
                if (superManager || originator || mDatas.contains("50")) {//扫一扫
                    mAdapterCar.add(mNamesIconsList.get(29));
                }
            }
            mAdapterCar.notifyDataSetChanged();
        }
        // The handy list is refilled only in mode 40. In mode 41 it keeps whatever it held before,
        // and setServerOrPropertyManage hides its layout in that mode.
        if (handyAdapter != null) {
            if (manageType == 40) {
                handyAdapter.clear();
                handyAdapter.add(mNamesIconsList.get(46));
                handyAdapter.add(mNamesIconsList.get(47));
                handyAdapter.add(mNamesIconsList.get(48));
                handyAdapter.add(mNamesIconsList.get(49));
                handyAdapter.add(mNamesIconsList.get(50));
                handyAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 设置营业面板模块
     */
    private void setModulTraffic() {
        if (mTrafficAdapter != null) {
            mTrafficAdapter.clear();
            boolean a;
            boolean b;
            Log.i("TAG", mDatas.toString());
            if (manageType == 40) {
//              费用报销:34,请假:35,配置:36,更换办公用品:51
                if (mDatas.contains("38") || superManager || originator) {//费用报销
                    mTrafficAdapter.add(mNamesIconsList.get(34));
                }
                mTrafficAdapter.add(mNamesIconsList.get(35));//请假
                mTrafficAdapter.add(mNamesIconsList.get(36));//配置
                // Levels 1 and 2 are S and A in setLevelString. Those levels get the office supply
                // entry without permission "48"; 0 (none) and 3 to 5 do not.
                a = selfLevel > 0 && selfLevel < 3;
                b = originator || superManager || mDatas.contains("48");
                if (b || a) {//更换办公用品
                    mTrafficAdapter.add(mNamesIconsList.get(51));
                }

            } else if (manageType == 41) {
//              费用报销:30,请假:31,配置:32,更换办公用品:51
                if (mDatas.contains("38") || superManager || originator) {//费用报销
                    mTrafficAdapter.add(mNamesIconsList.get(30));
                }
                mTrafficAdapter.add(mNamesIconsList.get(31));//请假
                mTrafficAdapter.add(mNamesIconsList.get(32));//配置
                a = selfLevel > 0 && selfLevel < 3;
                b = originator || superManager || mDatas.contains("48");
                if (b || a) {//更换办公用品
                    mTrafficAdapter.add(mNamesIconsList.get(51));
                }
            }
            mTrafficAdapter.notifyDataSetChanged();
        }
    }

    //升序
    private void setAsc() {
        // Sorts the adapter's list in place by downPosition, lowest first, and does not notify the
        // adapter. The subtraction assumes the difference of two positions fits in an int.
        Collections.sort(mAdapterT.getList(), new Comparator<MyDiscoverBean>() {
            @Override
            public int compare(MyDiscoverBean o1, MyDiscoverBean o2) {
                return o1.downPosition - o2.downPosition;
            }
        });

    }

    private class CustomComparator implements Comparator<OAPermissionJobListBean.MyjobclassBean> {
        @Override
        public int compare(OAPermissionJobListBean.MyjobclassBean o1, OAPermissionJobListBean.MyjobclassBean o2) {
            // level must be a decimal integer string. Null or non-numeric text throws
            // NumberFormatException during the sort. Comparing numerically puts "9" before "10",
            // unlike a string compare.
            int level1 = Integer.valueOf(o1.level);
            int level2 = Integer.valueOf(o2.level);
            if (level1 > level2) {
                return 1;
            } else if (level1 == level2) {
                return 0;
            } else {
                return -1;
            }
        }

    }

    private void setLevelString() {
        // Values outside 0 to 5 leave levelString unchanged: empty at first, otherwise the last
        // level shown.
        switch (selfLevel) {
            case 0:
                levelString = "无";
                break;
            case 1:
                levelString = "S级";
                break;
            case 2:
                levelString = "A级";
                break;
            case 3:
                levelString = "B级";
                break;
            case 4:
                levelString = "C级";
                break;
            case 5:
                levelString = "D级";
                break;

        }
        tvLevel.setText("机要等级：" + levelString);
    }

    private void initSchedule() {
        FragmentUtil.INSTANCE.commit(this, R.id.container_schedule, getClass().getName(), new Function0<Fragment>() {
            @Override
            public Fragment invoke() {
                // The schedule fragment is created with a null argument. The commit is tagged with
                // this fragment's class name.
                OAAttendanceScheduleFragment fragment = OAAttendanceScheduleFragment.Companion_2.newInstance(
                        null
                );
                return fragment;
            }
        });
    }

    private void setLayoutManager(RecyclerView... views) {

        for (RecyclerView view : views) {
            // Each RecyclerView gets its own four-column manager instance, because one
            // LayoutManager cannot be attached to two RecyclerViews. Vertical scrolling is turned
            // off so the grid does not scroll on its own.
            view.setLayoutManager(new GridLayoutManager(getActivity(), 4) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
        }
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    /**
     * With BACKGROUND mode, an event posted from the main thread is handled on a background
     * thread. Only a successful event triggers the reload.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMessageEvent(EventBusRefreshPayCheckNum event) {
        if (event.getSuccess()) {
            getSysSalaryMonthRemindListRequest();
        }

    }

    /**
     * Required by GeocodeSearch.OnGeocodeSearchListener; results are ignored here.
     */
    @Override
    public void onRegeocodeSearched(final RegeocodeResult result, int rCode) {

    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    /**
     * Required by AMap.OnInfoWindowClickListener; info window clicks do nothing.
     */
    @Override
    public void onInfoWindowClick(Marker marker) {

    }

}
