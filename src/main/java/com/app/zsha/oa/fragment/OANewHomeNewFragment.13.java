package com.app.zsha.oa.fragment;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.app.library.activity.BaseFragment;
import com.app.library.utils.event_utils.EventBusConfig;
import com.app.library.utils.event_utils.EventBusMessage;
import com.app.library.utils.event_utils.EventBusUtils;
import com.app.zsha.R;
import com.app.zsha.bean.MyDiscoverBean;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.oa.adapter.OANewHomeAdapter;
import com.app.zsha.oa.bean.OAAttendanceSettingBean;
import com.app.zsha.oa.bean.OAHomeNoticationMessageBean;
import com.app.zsha.oa.bean.OAPermissionJobListBean;
import com.app.zsha.utils.GlideUtil;
import com.app.zsha.utils.LogHupa;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OANewHomeNewFragment extends BaseFragment implements View.OnClickListener,
        AMap.OnInfoWindowClickListener, AMap.OnMarkerClickListener, AMapLocationListener, GeocodeSearch.OnGeocodeSearchListener {

    private ImageView headImgView;
    private TextView renewalTv;
    private TextView endDateTv;

    private ImageView bgHeadImg;

    private List<MyDiscoverBean> mNamesIconsList;

    private OAAttendanceSettingBean bean;

    private ArrayList<String> mDatas;

    /**
     * Shows the originator-only views and creates the adapters for the current role
     */
    private void initAdapter() {


        boolean mode = originator;

        if (mode) {
            renewalTv.setVisibility(View.VISIBLE);
            endDateTv.setVisibility(View.VISIBLE);

            findViewById(R.id.line_view).setVisibility(View.VISIBLE);
        } else {
            renewalTv.setVisibility(View.GONE);
            endDateTv.setVisibility(View.GONE);

            findViewById(R.id.line_view).setVisibility(View.GONE);
        }

        // Originators and super managers get seven section adapters, and everyone else gets the
        // single mAdapterT. Adapters are built only once, and later calls reuse them.
        if (mode || superManager) {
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
            if (!mode && !superManager) {
                if (mAdapterT == null) {
                    mAdapterT = new OANewHomeAdapter(getActivity());
                }
            }
        }

        // Without a message bean the adapters are still created but receive no bean.
        if (mMessageBean == null) {
            return;
        }
        // The seven section adapters get the message bean only while mAdapterT was never created.
        // Once mAdapterT exists, only it is updated, whatever the current role.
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
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens once per fragment instance here, and unregistering happens when its
        // view is destroyed.
        EventBusUtils.register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusUtils.unRegister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upDate(EventBusMessage message) {

        // UP_MESSAGE refreshes the page. It updates the nickname only when the view is bound and
        // user info is stored.
        if (message.type.equals(EventBusConfig.UP_MESSAGE)) {
            setrefresh();
            if (nikeNameTv != null && DaoSharedPreferences.getInstance().getUserInfo() != null) {
                nikeNameTv.setText(DaoSharedPreferences.getInstance().getUserInfo().nickname);
            }
        } else if (message.type.equals(EventBusConfig.UP_USER_HEAD)) {
            GlideUtil.setBlur(getContext(), bgHeadImg, DaoSharedPreferences.getInstance().getUserInfo().avatar);
            GlideUtil.getImageViewRound(getContext(), headImgView, DaoSharedPreferences.getInstance().getUserInfo().avatar, 5);
        }
    }

    @Override
    public void onInfoWindowClick(Marker marker) {

    }

    private boolean superManager = false;
    private boolean originator = false;
    private TextView tvLevel;
    private int selfLevel;
    private TextView nikeNameTv;
    private OANewHomeAdapter mAdapter1, mAdapter2, mAdapter3
            , mAdapter4, mAdapter5, mAdapter6, mAdapter7, mAdapterT;
    private OAHomeNoticationMessageBean mMessageBean;


    /**
     * 下面是其他人的部分
     */
    private void setOtherPeopleData() {
        // Assumes initAdapter ran in the non-originator, non-super-manager role, otherwise
        // mAdapterT is null here.
        setMode();
        LogHupa.eLogHupa("mAdapterT.getSize() :" + mAdapterT.getSize());
    }

    /**
     * 个人模式数据设置
     */
    private void setMode() {
        // Requires mAdapterT, mNamesIconsList, mDatas and tvLevel to be set. mNamesIconsList needs
        // at least 23 entries, since the highest index used here is 22. Clearing first lets
        // repeated calls rebuild the list without duplicates.
        mAdapterT.clear();
        // These six entries are shown for every level, including the default case.
        mAdapterT.add(mNamesIconsList.get(7));
        mAdapterT.add(mNamesIconsList.get(1));
        mAdapterT.add(mNamesIconsList.get(9));
        mAdapterT.add(mNamesIconsList.get(10));
        mAdapterT.add(mNamesIconsList.get(12));
        mAdapterT.add(mNamesIconsList.get(8));

        // mDatas holds string codes. A code's presence alone decides whether the matching entry is
        // added.
        if (mDatas.contains("33")) {
            mAdapterT.add(mNamesIconsList.get(3));
        }

        String level;
        switch (selfLevel) {
            case 1://S级
                level = "S级";
                mAdapterT.add(mNamesIconsList.get(0));
                mAdapterT.add(mNamesIconsList.get(4));
                mAdapterT.add(mNamesIconsList.get(5));
                mAdapterT.add(mNamesIconsList.get(2));
                mAdapterT.add(mNamesIconsList.get(21));
                mAdapterT.add(mNamesIconsList.get(6));
                mAdapterT.add(mNamesIconsList.get(20));
                mAdapterT.add(mNamesIconsList.get(13));
                mAdapterT.add(mNamesIconsList.get(16));
                mAdapterT.add(mNamesIconsList.get(22));
                break;
            case 2://A级
                level = "A级";
                mAdapterT.add(mNamesIconsList.get(0));
                mAdapterT.add(mNamesIconsList.get(4));
                mAdapterT.add(mNamesIconsList.get(5));

                mAdapterT.add(mNamesIconsList.get(2));
                mAdapterT.add(mNamesIconsList.get(21));
                mAdapterT.add(mNamesIconsList.get(6));
                mAdapterT.add(mNamesIconsList.get(20));

                if (mDatas.contains("15"))
                    mAdapterT.add(mNamesIconsList.get(13));
                if (mDatas.contains("17"))
                    mAdapterT.add(mNamesIconsList.get(16));
                if (mDatas.contains("28"))
                    mAdapterT.add(mNamesIconsList.get(22));
                break;
            case 3://B级
                level = "B级";
                mAdapterT.add(mNamesIconsList.get(0));
                mAdapterT.add(mNamesIconsList.get(4));
                mAdapterT.add(mNamesIconsList.get(5));
                mAdapterT.add(mNamesIconsList.get(2));
                mAdapterT.add(mNamesIconsList.get(21));
                if (mDatas.contains("26"))
                    mAdapterT.add(mNamesIconsList.get(6));
                if (mDatas.contains("30"))
                    mAdapterT.add(mNamesIconsList.get(20));

                if (mDatas.contains("15"))
                    mAdapterT.add(mNamesIconsList.get(13));
                if (mDatas.contains("17"))
                    mAdapterT.add(mNamesIconsList.get(16));
                if (mDatas.contains("28"))
                    mAdapterT.add(mNamesIconsList.get(22));
                break;
            case 4://C级
                level = "C级";
                mAdapterT.add(mNamesIconsList.get(0));
                mAdapterT.add(mNamesIconsList.get(5));
                if (mDatas.contains("18"))
                    mAdapterT.add(mNamesIconsList.get(21));
                if (mDatas.contains("26"))
                    mAdapterT.add(mNamesIconsList.get(6));
                if (mDatas.contains("30"))
                    mAdapterT.add(mNamesIconsList.get(20));

                if (mDatas.contains("15"))
                    mAdapterT.add(mNamesIconsList.get(13));
                if (mDatas.contains("17"))
                    mAdapterT.add(mNamesIconsList.get(16));
                if (mDatas.contains("28"))
                    mAdapterT.add(mNamesIconsList.get(22));
                break;
            // Level 0 falls through and gets exactly the D entries. Only its label differs,
            // because it is overwritten to "无" after the switch.
            case 0://无等级, same entries as D级
            case 5://D级
                level = "D级";
                if (mDatas.contains("6"))
                    mAdapterT.add(mNamesIconsList.get(5));
                if (mDatas.contains("18"))
                    mAdapterT.add(mNamesIconsList.get(21));
                if (mDatas.contains("26"))
                    mAdapterT.add(mNamesIconsList.get(6));
                if (mDatas.contains("30"))
                    mAdapterT.add(mNamesIconsList.get(20));

                if (mDatas.contains("15"))
                    mAdapterT.add(mNamesIconsList.get(13));
                if (mDatas.contains("17"))
                    mAdapterT.add(mNamesIconsList.get(16));
                if (mDatas.contains("28"))
                    mAdapterT.add(mNamesIconsList.get(22));
                break;
            default:
                level = "";
                break;
        }

        // This overrides the "D级" label set by the fall-through above, so level 0 shows "无" while
        // keeping the D tile set.
        if (selfLevel == 0) {
            level = "无";
        }

        // The entries are sorted by downPosition before the adapter is notified. The order of the
        // add calls above therefore never decides the display order.
        setAsc();
        mAdapterT.notifyDataSetChanged();

        tvLevel.setText("机要等级：" + level);

    }

    private void setModulData1() {
        // Each section adapter takes a fixed run of indices: 0–5, 6–11, 12–15, 16–19, 20–21, 22–23
        // and 24–27. Together they use each of indices 0 to 27 exactly once, so mNamesIconsList
        // needs 28 entries. A null adapter means the single-list role is active, and nothing is
        // done.
        if (mAdapter1 != null) {
            mAdapter1.clear();
            mAdapter1.add(mNamesIconsList.get(0));
            mAdapter1.add(mNamesIconsList.get(1));
            mAdapter1.add(mNamesIconsList.get(2));
            mAdapter1.add(mNamesIconsList.get(3));
            mAdapter1.add(mNamesIconsList.get(4));
            mAdapter1.add(mNamesIconsList.get(5));
            mAdapter1.notifyDataSetChanged();
        }
    }

    private void setModulData2() {
        if (mAdapter2 != null) {
            mAdapter2.clear();
            mAdapter2.add(mNamesIconsList.get(6));
            mAdapter2.add(mNamesIconsList.get(7));
            mAdapter2.add(mNamesIconsList.get(8));
            mAdapter2.add(mNamesIconsList.get(9));
            mAdapter2.add(mNamesIconsList.get(10));
            mAdapter2.add(mNamesIconsList.get(11));
            mAdapter2.notifyDataSetChanged();
        }
    }

    private void setModulData3() {
        if (mAdapter3 != null) {
            mAdapter3.clear();
            mAdapter3.add(mNamesIconsList.get(12));
            mAdapter3.add(mNamesIconsList.get(13));
            mAdapter3.add(mNamesIconsList.get(14));
            mAdapter3.add(mNamesIconsList.get(15));
            mAdapter3.notifyDataSetChanged();
        }
    }

    private void setModulData4() {
        if (mAdapter4 != null) {
            mAdapter4.clear();
            mAdapter4.add(mNamesIconsList.get(16));
            mAdapter4.add(mNamesIconsList.get(17));
            mAdapter4.add(mNamesIconsList.get(18));
            mAdapter4.add(mNamesIconsList.get(19));
            mAdapter4.notifyDataSetChanged();
        }
    }

    private void setModulData5() {
        if (mAdapter5 != null) {
            mAdapter5.clear();
            mAdapter5.add(mNamesIconsList.get(20));
            mAdapter5.add(mNamesIconsList.get(21));
            mAdapter5.notifyDataSetChanged();
        }
    }

    private void setModulData6() {
        if (mAdapter6 != null) {
            mAdapter6.clear();
            mAdapter6.add(mNamesIconsList.get(22));
            mAdapter6.add(mNamesIconsList.get(23));
            mAdapter6.notifyDataSetChanged();
        }
    }

    private void setModulData7() {
        if (mAdapter7 != null) {
            mAdapter7.clear();
            mAdapter7.add(mNamesIconsList.get(24));
            mAdapter7.add(mNamesIconsList.get(25));
            mAdapter7.add(mNamesIconsList.get(26));
            mAdapter7.add(mNamesIconsList.get(27));
            mAdapter7.notifyDataSetChanged();
        }
    }

    private void setAsc() {
        // Sorts the adapter's own list in place, ascending by downPosition. Collections.sort is
        // stable, so tiles with equal downPosition keep the order they were added in.
        Collections.sort(mAdapterT.getList(), new Comparator<MyDiscoverBean>() {
            @Override
            public int compare(MyDiscoverBean lhs, MyDiscoverBean rhs) {
                return lhs.downPosition - rhs.downPosition;
            }
        });
    }

    /**
     * Same label mapping as setMode uses, but the tiles are left unchanged. Unknown levels show an
     * empty label after the prefix.
     */
    private void setLevelString() {
        String level;
        switch (selfLevel) {
            case 1:
                level = "S级";
                break;
            case 2:
                level = "A级";
                break;
            case 3:
                level = "B级";
                break;
            case 4:
                level = "C级";
                break;
            case 5:
                level = "D级";
                break;
            case 0: //无等级
                level = "无";
                break;
            default:
                level = "";
                break;
        }
        tvLevel.setText("机要等级：" + level);
    }

    private void setLayoutManager(RecyclerView... recyclerViews) {
        for (final RecyclerView recyclerView : recyclerViews) {
            // A four-column grid that never scrolls itself, so every row is laid out in full.
            GridLayoutManager mGridLayoutManager = new GridLayoutManager(getActivity(), 4) {
                @Override
                public boolean canScrollVertically() {
                    return false;//禁止滑
                }
            };
            recyclerView.setLayoutManager(mGridLayoutManager);
        }
    }

    private class CustomComparator implements Comparator<OAPermissionJobListBean.MyjobclassBean> {

        @Override
        public int compare(OAPermissionJobListBean.MyjobclassBean lhs, OAPermissionJobListBean.MyjobclassBean rhs) {
            // Integer.valueOf throws NumberFormatException when level is null or not a decimal
            // integer. Every bean compared must carry a numeric level. The order is ascending by
            // level.
            int lhsLevel = Integer.valueOf(lhs.level);
            int rhsLevel = Integer.valueOf(rhs.level);
            if (lhsLevel > rhsLevel) {
                return 1;
            } else if (lhsLevel == rhsLevel) {
                return 0;
            }
            return -1;
        }
    }

    private void selectMaster() {
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {

    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

}
