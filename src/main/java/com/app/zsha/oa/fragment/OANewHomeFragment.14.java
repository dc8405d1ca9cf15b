package com.app.zsha.oa.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.app.library.activity.BaseFragment;
import com.app.zsha.R;
import com.app.zsha.bean.MyDiscoverBean;
import com.app.zsha.bean.Shop;
import com.app.zsha.biz.CommonHttpBiz;
import com.app.zsha.oa.adapter.OANewHomeAdapter;
import com.app.zsha.oa.bean.OAAttendanceSettingBean;
import com.app.zsha.oa.bean.OAHomeNoticationMessageBean;
import com.app.zsha.oa.http.DataManager;
import com.app.zsha.oa.salary.bean.OaSalaryMonthRemindBean;
import com.app.zsha.utils.LogHupa;
import com.blankj.utilcode.util.StringUtils;
import java.util.ArrayList;
import java.util.List;

/**
 * Home tab page. Originators and superManagers get seven tab grids plus the car, traffic and handy
 * car grids. Everyone else gets the single grid gvTabT, filled by level and by the codes in
 * mDatas.
 */
public class OANewHomeFragment extends BaseFragment implements View.OnClickListener, AMap.OnInfoWindowClickListener, AMap.OnMarkerClickListener, AMapLocationListener, GeocodeSearch.OnGeocodeSearchListener {
    private TextView tvLevel, btnTab1, btnTab2, btnTab3, btnTab4, btnTab5, btnTab6, btnTab7, btnTabT, renewalTv, endDateTv;
    private LinearLayout llViewBottomCar, llViewBottomTraffic, handCarLayout;
    private ImageView ivTab1, ivTab2, ivTab3, ivTab4, ivTab5, ivTab6, ivTab7, ivTabT;
    private OAAttendanceSettingBean bean;
    private CommonHttpBiz<OaSalaryMonthRemindBean> getSysSalaryMonthRemindListRequest;

    private Shop mShop;
    private List<MyDiscoverBean> mNamesIconsList;
    private ArrayList<String> mDatas;
    private OANewHomeAdapter mAdapterT, mAdapter1, mAdapter2, mAdapter3, mAdapter4, mAdapter5, mAdapter6, mAdapter7, mAdapterCar, handyAdapter, mTrafficAdapter;

    private RecyclerView gvTab1, gvTab2, gvTab3, gvTab4, gvTab5, gvTab6, gvTab7, gvTabCar, gvTabT, handyCarRecyclerView, gvTabTraffic;
    private OAHomeNoticationMessageBean mMessageBean;

    private boolean superManager = false;
    private boolean originator = false;
    private int manageType;
    private int selfLevel;
    private TextView tabCarTv;

    /**
     * Binds the seven tabs and wires all grids. initAdapter must run before the listener and
     * setAdapter lines, since it creates mAdapter1 to 7 and fresh car, traffic and handy adapters.
     * mAdapter1 to 7 are created only for an originator or superManager, so any other user would
     * hit a null here.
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

        initAdapter();

        mAdapter1.setOnItemClickListener(onItemClickListener);
        mAdapter2.setOnItemClickListener(onItemClickListener);
        mAdapter3.setOnItemClickListener(onItemClickListener);
        mAdapter4.setOnItemClickListener(onItemClickListener);
        mAdapter5.setOnItemClickListener(onItemClickListener);
        mAdapter6.setOnItemClickListener(onItemClickListener);
        mAdapter7.setOnItemClickListener(onItemClickListener);
        mAdapterCar.setOnItemClickListener(onItemClickListener);
        handyAdapter.setOnItemClickListener(onItemClickListener);
        mTrafficAdapter.setOnItemClickListener(onItemClickListener);

        gvTab1.setAdapter(mAdapter1);
        gvTab2.setAdapter(mAdapter2);
        gvTab3.setAdapter(mAdapter3);
        gvTab4.setAdapter(mAdapter4);
        gvTab5.setAdapter(mAdapter5);
        gvTab6.setAdapter(mAdapter6);
        gvTab7.setAdapter(mAdapter7);
        gvTabCar.setAdapter(mAdapterCar);
        gvTabTraffic.setAdapter(mTrafficAdapter);
        handyCarRecyclerView.setAdapter(handyAdapter);

        setLayoutManager(gvTab1, gvTab2, gvTab3, gvTab4, gvTab5, gvTab6, gvTab7, gvTabCar, handyCarRecyclerView, gvTabTraffic);

        setSuperOrManagerData();
    }

    /**
     * manageType is 40 when the shop has is_car_control == 1, and 41 otherwise, including when
     * mShop is null. In the car-control case, the handy car row is shown only for superManager or
     * originator; for anyone else its visibility is left as it was. Both bottom rows are always
     * shown.
     */
    private void setSuperOrManagerData() {
        if (mShop != null && mShop.is_car_control == 1) {
            manageType = 40;
            if (superManager||originator){
                handCarLayout.setVisibility(View.VISIBLE);
            }
            llViewBottomTraffic.setVisibility(View.VISIBLE);
            llViewBottomCar.setVisibility(View.VISIBLE);

            tabCarTv.setText("物业管理");
        } else {
            manageType = 41;

            llViewBottomTraffic.setVisibility(View.VISIBLE);
            llViewBottomCar.setVisibility(View.VISIBLE);
            handCarLayout.setVisibility(View.GONE);

            tabCarTv.setText("物业服务");
        }

        setModulData1();
        setModulData2();
        setModulData3();
        setModulData4();
        setModulData5();
        setModulData6();
        setModulData7();
        setModulCar();
        setModulTraffic();
    }

    /**
     * Same manageType rule as setSuperOrManagerData, but this refreshes only the car and traffic
     * modules and never shows the handy car row. mShop must be non-null.
     */
    private void setManagerOrServerData() {
        if (mShop.is_car_control == 1) {
            manageType = 40;
            llViewBottomCar.setVisibility(View.VISIBLE);
            llViewBottomTraffic.setVisibility(View.VISIBLE);

            tabCarTv.setText("物业管理");
        } else {
            manageType = 41;

            llViewBottomCar.setVisibility(View.VISIBLE);
            llViewBottomTraffic.setVisibility(View.VISIBLE);
            handCarLayout.setVisibility(View.GONE);

            tabCarTv.setText("物业服务");
        }

        setModulCar();
        setModulTraffic();
    }

    /**
     * 设置 普通人的标签页
     */
    private void setOtherPeople() {
        setLayoutManager(gvTabT);
        initAdapter();
        mAdapterT.setOnItemClickListener(onItemClickListener);
        gvTabT.setAdapter(mAdapterT);
        btnTabT = (TextView) findViewById(R.id.btnTabT);
        ivTabT = (ImageView) findViewById(R.id.ivTabT);

        findViewById(R.id.rlTabT).setOnClickListener(this);

        setOtherPeopleData();
        setManagerOrServerData();
    }

    /**
     * 初始化适配器
     */
    private void initAdapter() {
        // The renewal row shows only for an originator whose combo has isExpire == 1; every other
        // case hides the row, the date and the divider. For an originator, mShop and
        // mShop.combo_info are read before any null check, so both must be set.
        if (originator) {
            if (mShop.combo_info.isExpire == 1) {
                renewalTv.setVisibility(View.VISIBLE);
                endDateTv.setVisibility(View.VISIBLE);
                findViewById(R.id.line_view).setVisibility(View.VISIBLE);
                if (mShop != null) {//续费
                    if (mShop.combo_info != null && !StringUtils.isEmpty(mShop.combo_info.latestExpireTime)) {
                        // Keeps the text before the first space, e.g. "A B" gives "A"; a value
                        // with no space is used whole.
                        String[] split = mShop.combo_info.latestExpireTime.split(" ");
                        endDateTv.setText(split[0] + "到期");
                    }
                    // comboId "101" labels the button 续费, and any other id labels it 升级.
                    if (mShop.combo_info.comboId.equals("101")) {
                        renewalTv.setText("续费");
                    } else {
                        renewalTv.setText("升级");
                    }
                }
            } else {
                renewalTv.setVisibility(View.GONE);
                endDateTv.setVisibility(View.GONE);
                findViewById(R.id.line_view).setVisibility(View.GONE);
            }
        } else {
            renewalTv.setVisibility(View.GONE);
            endDateTv.setVisibility(View.GONE);
            findViewById(R.id.line_view).setVisibility(View.GONE);
        }
        // Grid adapters are built once and kept across calls, but the car, traffic and handy
        // adapters below are replaced on every call. Listeners and setAdapter must therefore be
        // applied again after each initAdapter, as setSuperOrManager does.
        if (originator || superManager) {
            if (mAdapter1 == null) {
                mAdapter1 = new OANewHomeAdapter(getActivity());
                mAdapter2 = new OANewHomeAdapter(getActivity());
                mAdapter3 = new OANewHomeAdapter(getActivity());
                mAdapter4 = new OANewHomeAdapter(getActivity());
                mAdapter5 = new OANewHomeAdapter(getActivity());
                mAdapter6 = new OANewHomeAdapter(getActivity());
                mAdapter7 = new OANewHomeAdapter(getActivity());
            }
        } else {
            if (mAdapterT == null) {
                mAdapterT = new OANewHomeAdapter(getActivity());
            }
        }
        mAdapterCar = new OANewHomeAdapter(getActivity());
        mTrafficAdapter = new OANewHomeAdapter(getActivity());
        handyAdapter = new OANewHomeAdapter(getActivity());
        // Without a message bean, the adapters get no badge data and the salary reminder request
        // is not sent from here.
        if (mMessageBean == null) {
            return;
        }
        // mAdapterT stays null only when the branch above took the originator or superManager
        // path, and that path guarantees mAdapter1 to 7 exist here.
        if (mAdapterT == null) {
            mAdapter1.setMessageBean(mMessageBean);
            mAdapter2.setMessageBean(mMessageBean);
            mAdapter3.setMessageBean(mMessageBean);
            mAdapter4.setMessageBean(mMessageBean);
            mAdapter5.setMessageBean(mMessageBean);
            mAdapter6.setMessageBean(mMessageBean);
            mAdapter7.setMessageBean(mMessageBean);
        } else {
            mAdapterT.setMessageBean(mMessageBean);
        }
        mAdapterCar.setMessageBean(mMessageBean);
        handyAdapter.setMessageBean(mMessageBean);

        //获取工资提醒数量
        getSysSalaryMonthRemindListRequest();
    }

    /**
     * Builds the request once, then calls back into getSysSalaryMonthRemindListRequest. Because
     * the field is assigned first, that call sends the request instead of building it again.
     */
    private void initSalaryMonthRemindRequest() {
        getSysSalaryMonthRemindListRequest = new CommonHttpBiz<>(OaSalaryMonthRemindBean.class)
                .onSuccess(bean -> {
                    // Each adapter is null-checked because only one role's set exists: originators
                    // and superManagers have mAdapter1 to 7, everyone else has mAdapterT. The
                    // count goes to whichever are present.
                    if (mAdapterCar != null) {
                        mAdapterCar.setSalaryMessageCount(bean.getCount());
                    }

                    if (handyAdapter != null) {
                        handyAdapter.setSalaryMessageCount(bean.getCount());
                    }

                    if (mAdapter1 != null) {
                        mAdapter1.setSalaryMessageCount(bean.getCount());
                    }

                    if (mAdapter2 != null) {
                        mAdapter2.setSalaryMessageCount(bean.getCount());
                    }

                    if (mAdapter3 != null) {
                        mAdapter3.setSalaryMessageCount(bean.getCount());
                    }

                    if (mAdapter4 != null) {
                        mAdapter4.setSalaryMessageCount(bean.getCount());
                    }

                    if (mAdapter5 != null) {
                        mAdapter5.setSalaryMessageCount(bean.getCount());
                    }

                    if (mAdapter6 != null) {
                        mAdapter6.setSalaryMessageCount(bean.getCount());
                    }
                    if (mAdapter7 != null) {
                        mAdapter7.setSalaryMessageCount(bean.getCount());
                    }
                    if (mAdapterT != null) {
                        mAdapterT.setSalaryMessageCount(bean.getCount());
                    }
                    return null;
                }).onError((s, errCode) -> {
                    return null;
                });
        getSysSalaryMonthRemindListRequest();
    }

    /**
     * The first call only builds the request, and the builder then sends it. Later calls send it
     * directly.
     */
    private void getSysSalaryMonthRemindListRequest() {
        //提醒红点点
        if (getSysSalaryMonthRemindListRequest == null) {
            initSalaryMonthRemindRequest();
        } else {
            getSysSalaryMonthRemindListRequest.request("Api/salary/getSysSalaryMonthRemindList",
                    DataManager.INSTANCE.getKeyAndCompanyId(null),
                    null);
        }
    }

    /**
     * 设置 其他人页面 数据
     */
    private void setOtherPeopleData() {
        setMode();
        LogHupa.eLogHupa("mAdapterT.getSize() :" + mAdapterT.getSize());
    }

    /**
     * Reads mNamesIconsList at indices up to 23, so the list must hold at least 24 entries. mDatas
     * is matched by exact string, e.g. "15". Clearing first lets this run again without
     * duplicating items.
     */
    private void setMode() {
        mAdapterT.clear();
        // These seven items appear for every level, ahead of the level-specific ones.
        mAdapterT.onlyAdd(mNamesIconsList.get(7));
        mAdapterT.onlyAdd(mNamesIconsList.get(1));
        mAdapterT.onlyAdd(mNamesIconsList.get(9));
        mAdapterT.onlyAdd(mNamesIconsList.get(10));
        mAdapterT.onlyAdd(mNamesIconsList.get(13));
        mAdapterT.onlyAdd(mNamesIconsList.get(8));
        mAdapterT.onlyAdd(mNamesIconsList.get(11));
        if (mDatas.contains("33")) {
            mAdapterT.add(mNamesIconsList.get(3));
        }
        if (mDatas.contains("52")) {
            mAdapterT.add(mNamesIconsList.get(18));
        }
        setServerOrPropertyManage();
        String level = "";
        // Example: selfLevel 4 with mDatas holding only "15" adds items 0, 5 and 14 after the
        // fixed seven and labels "C级". Level 1 adds its ten items with no mDatas check, while
        // levels 2 to 5 make some items depend on mDatas. A value outside 0 to 5 adds nothing and
        // leaves the label empty.
        switch (selfLevel) {
            case 0:
                // falls through: level 0 gets the same items as level 5
            case 5:
                level = "D级";
                if (mDatas.contains("6")) {
                    mAdapterT.onlyAdd(mNamesIconsList.get(5));
                }
                if (mDatas.contains("18")) {
                    mAdapterT.onlyAdd(mNamesIconsList.get(22));
                }
                if (mDatas.contains("26")) {
                    mAdapterT.onlyAdd(mNamesIconsList.get(6));
                }
                if (mDatas.contains("30")) {
                    mAdapterT.onlyAdd(mNamesIconsList.get(21));
                }
                if (mDatas.contains("15")) {
                    mAdapterT.onlyAdd(mNamesIconsList.get(14));
                }
                if (mDatas.contains("17")) {
                    mAdapterT.onlyAdd(mNamesIconsList.get(17));
                }
                if (mDatas.contains("28")) {
                    mAdapterT.onlyAdd(mNamesIconsList.get(23));
                }
                break;
            case 1:
                level = "S级";
                mAdapterT.onlyAdd(mNamesIconsList.get(0));
                mAdapterT.onlyAdd(mNamesIconsList.get(4));
                mAdapterT.onlyAdd(mNamesIconsList.get(5));
                mAdapterT.onlyAdd(mNamesIconsList.get(2));
                mAdapterT.onlyAdd(mNamesIconsList.get(22));
                mAdapterT.onlyAdd(mNamesIconsList.get(6));
                mAdapterT.onlyAdd(mNamesIconsList.get(21));
                mAdapterT.onlyAdd(mNamesIconsList.get(14));
                mAdapterT.onlyAdd(mNamesIconsList.get(17));
                mAdapterT.onlyAdd(mNamesIconsList.get(23));
                break;
            case 2:
                level = "A级";
                mAdapterT.onlyAdd(mNamesIconsList.get(0));
                mAdapterT.onlyAdd(mNamesIconsList.get(4));
                mAdapterT.onlyAdd(mNamesIconsList.get(5));
                mAdapterT.onlyAdd(mNamesIconsList.get(2));
                mAdapterT.onlyAdd(mNamesIconsList.get(22));
                mAdapterT.onlyAdd(mNamesIconsList.get(6));
                mAdapterT.onlyAdd(mNamesIconsList.get(21));
                if (mDatas.contains("15")) {
                    mAdapterT.onlyAdd(mNamesIconsList.get(14));
                }
                if (mDatas.contains("17")) {
                    mAdapterT.onlyAdd(mNamesIconsList.get(17));
                }
                if (mDatas.contains("28")) {
                    mAdapterT.onlyAdd(mNamesIconsList.get(23));
                }
                break;
            case 3:
                level = "B级";
                mAdapterT.onlyAdd(mNamesIconsList.get(0));
                mAdapterT.onlyAdd(mNamesIconsList.get(4));
                mAdapterT.onlyAdd(mNamesIconsList.get(5));
                mAdapterT.onlyAdd(mNamesIconsList.get(2));
                mAdapterT.onlyAdd(mNamesIconsList.get(22));
                if (mDatas.contains("26")) {
                    mAdapterT.onlyAdd(mNamesIconsList.get(6));
                }
                if (mDatas.contains("30")) {
                    mAdapterT.onlyAdd(mNamesIconsList.get(21));
                }
                if (mDatas.contains("15")) {
                    mAdapterT.onlyAdd(mNamesIconsList.get(14));
                }
                if (mDatas.contains("17")) {
                    mAdapterT.onlyAdd(mNamesIconsList.get(17));
                }
                if (mDatas.contains("28")) {
                    mAdapterT.onlyAdd(mNamesIconsList.get(23));
                }
                break;
            case 4:
                level = "C级";
                mAdapterT.onlyAdd(mNamesIconsList.get(0));
                mAdapterT.onlyAdd(mNamesIconsList.get(5));
                if (mDatas.contains("18")) {
                    mAdapterT.onlyAdd(mNamesIconsList.get(22));
                }
                if (mDatas.contains("26")) {
                    mAdapterT.onlyAdd(mNamesIconsList.get(6));
                }
                if (mDatas.contains("30")) {
                    mAdapterT.onlyAdd(mNamesIconsList.get(21));
                }
                if (mDatas.contains("15")) {
                    mAdapterT.onlyAdd(mNamesIconsList.get(14));
                }
                if (mDatas.contains("17")) {
                    mAdapterT.onlyAdd(mNamesIconsList.get(17));
                }
                if (mDatas.contains("28")) {
                    mAdapterT.onlyAdd(mNamesIconsList.get(23));
                }
                break;
            default:
                level = "";
                break;
        }
        // Level 0 keeps the level 5 item list, but its label is replaced with "无".
        if (selfLevel == 0) {
            level = "无";
        }
        // setAsc and the notify run after every add, so the grid redraws with the final list.
        setAsc();
        mAdapterT.notifyDataSetChanged();
        tvLevel.setText("机要等级：" + level);
    }
}
