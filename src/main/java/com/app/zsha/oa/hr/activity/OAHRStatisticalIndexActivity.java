/*
 * Hosts two tabs, statistics and recruitment management, as fragments in one frame and switches
 * between them by hiding and showing them. Launch flags (permission, read permission, shop, owner,
 * type) are copied from the intent into static fields, so other classes can read them through the
 * static fields or the getters. initialize also requests a list of approval forms and keeps only
 * ids 1 to 3 for a popup list whose rows open ApproveReleaseActivity. Clicks switch tabs, switch
 * the management fragment between its job and resume views, or open the add-job screen when
 * permitted. onResume asks each attached fragment to refresh.
 */
package com.app.zsha.oa.hr.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.bean.Shop;
import com.app.zsha.oa.activity.ApproveReleaseActivity;
import com.app.zsha.oa.activity.OAApproveSearchListActivity;
import com.app.zsha.oa.adapter.ApproveFormListAdapter;
import com.app.zsha.oa.bean.OAApproveFormListBean;
import com.app.zsha.oa.biz.OAApproveFormListBiz;
import com.app.zsha.oa.fragment.OAHRManagementFragment;
import com.app.zsha.oa.hr.fragment.OAHRStaticsticalFragment;
import com.app.zsha.widget.BelowView;

import java.util.ArrayList;

public class OAHRStatisticalIndexActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * These flags are static, so they are shared across instances; each launch overwrites them in
     * initialize, and the most recently initialized instance wins.
     */
    public static boolean mPermission;
    public static boolean mReadPermission;
    public static Shop mshop;
    public static boolean isowner;
    /**
     * The default of 3 is also the intent fallback in initialize; the value is forwarded to
     * ApproveReleaseActivity from the popup list.
     */
    public static int institutiontype = 3;

    private TextView toptitletv;
    private ImageView leftiv;
    private View customerTab, totalTab;//数据统计和招聘管理的tab
    private View customerTabLay, totalTabLay; //tab的下划线
    /**
     * The only two values handled by the switch in replaceView.
     */
    private static final int TAB_TOTAL = 1;         //数据统计
    private static final int TAB_CUSTOMER = 2;        //招聘管理

    /**
     * The fragment currently shown; it is hidden at the start of every switch.
     */
    private Fragment mFragment = null;
    private OAHRStaticsticalFragment mStatisticalFragment;
    private OAHRManagementFragment mOAHRManagementFragment;

    private BelowView mBelowView;
    private ListView mBelowList;
    private ArrayList<OAApproveFormListBean.Data> mFormList;
    private ApproveFormListAdapter mFormListAdapter;
    private TextView jobtab, resumetab;  //招聘管理的切换岗位和简历列表

    private FragmentTransaction transaction;

    private boolean auth;

    public boolean isAuth() {
        return auth;
    }

    public void setAuth(boolean auth) {
        this.auth = auth;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState, String s) {
        setContentView(R.layout.activity_new_hr_index);
    }

    public boolean ismPermission() {
        return mPermission;
    }

    public boolean ismReadPermission() {
        return mReadPermission;
    }

    public Shop getMshop() {
        return mshop;
    }

    public static boolean isIsowner() {
        return isowner;
    }


    /**
     * Each call begins a new transaction, hides the current fragment, adds the target fragment on
     * its first use only, then shows it. Because later switches only hide and show, each fragment
     * keeps its views and state across tab changes.
     */
    public synchronized void replaceView(int type) {
        transaction = getSupportFragmentManager().beginTransaction();
        if (mFragment != null) {
            transaction.hide(mFragment);
        }
        switch (type) {
            case TAB_TOTAL:
                if (mStatisticalFragment == null) {
                    mStatisticalFragment = new OAHRStaticsticalFragment();
                    transaction.add(R.id.frameLayout, mStatisticalFragment);
                }
                mFragment = mStatisticalFragment;
                // The statistics tab shows the plain title text and hides the top_title_ll bar;
                // the management tab does the opposite.
                findViewById(R.id.top_title_ll).setVisibility(View.GONE);
                toptitletv.setVisibility(View.VISIBLE);
                customerTab.setSelected(false);
                customerTabLay.setSelected(false);
                totalTab.setSelected(true);
                totalTabLay.setSelected(true);
                break;
            case TAB_CUSTOMER:
                if (mOAHRManagementFragment == null) {
                    mOAHRManagementFragment = new OAHRManagementFragment();
                    transaction.add(R.id.frameLayout, mOAHRManagementFragment);
                }
                mFragment = mOAHRManagementFragment;
                findViewById(R.id.top_title_ll).setVisibility(View.VISIBLE);
                toptitletv.setVisibility(View.GONE);
                customerTab.setSelected(true);
                customerTabLay.setSelected(true);
                totalTab.setSelected(false);
                totalTabLay.setSelected(false);
                break;
        }
        transaction.show(mFragment);
        // commitAllowingStateLoss lets the switch commit even after the activity state has been
        // saved, with the risk that the change is not part of any restored state.
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void findView() {
        toptitletv = (TextView) findViewById(R.id.top_title_tv);
        // leftiv is looked up by a raw numeric id, and onClick compares against the same number to
        // close the screen.
        leftiv = (ImageView) findViewById(2131299954);
        leftiv.setOnClickListener(this);
        jobtab = (TextView) findViewById(R.id.job_tv);
        jobtab.setOnClickListener(this);
        resumetab = (TextView) findViewById(R.id.resume_tv);
        resumetab.setOnClickListener(this);
        findViewById(R.id.send_job_tv).setOnClickListener(this);

        customerTab = findViewById(R.id.customerTab);
        customerTab.setOnClickListener(this);
        totalTab = findViewById(R.id.totalTab);
        totalTab.setOnClickListener(this);
        customerTabLay = findViewById(R.id.customerTabLay);
        totalTabLay = findViewById(R.id.totalTabLay);
    }

    @Override
    protected void initialize() {
        // Called first so that mFormList and its adapter exist before the form-list callback below
        // tries to fill them.
        setBelowView();
        mPermission = getIntent().getBooleanExtra("extra:permission", false);
        mReadPermission = getIntent().getBooleanExtra("extra:read_permission", false);
        mshop = getIntent().getParcelableExtra("extra:shop_detail");
        isowner = getIntent().getBooleanExtra("extra:isowner", false);
        institutiontype = getIntent().getIntExtra("extra:type_id", 3);
        // The statistics tab is the first one shown on every launch.
        replaceView(TAB_TOTAL);

        new OAApproveFormListBiz(new OAApproveFormListBiz.OnCallbackListener() {
            @Override
            public void onSuccess(OAApproveFormListBean approveFormList) {
                if (approveFormList == null)
                    return;
                ArrayList<OAApproveFormListBean.Data> datas = approveFormList.data;
                // A null or empty data list leaves the adapter untouched, so the popup list stays
                // empty.
                if (datas != null && datas.size() >= 1) {
                    for (OAApproveFormListBean.Data data : datas) {   //只添加三个表单
                        // Keeps only entries whose id is "1", "2" or "3", in server order; for
                        // example, ids 1, 4, 2 leave entries 1 and 2.
                        if (("1".equals(data.id) || "2".equals(data.id) || "3".equals(data.id))) {
                            mFormList.add(data);
                        }
                    }
                    mFormListAdapter.setDataSource(mFormList);
                }
            }

            @Override
            public void onFailure(String error, int errno) {
            }
        }).request("50", "1");
    }

    private void setBelowView() {
        View belowView = LayoutInflater.from(this).inflate(R.layout.oa_popup_task_details, null);
        mBelowView = new BelowView(this, belowView);
        mBelowView.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mBelowView.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        mBelowList = (ListView) belowView.findViewById(R.id.popup_list);
        mBelowList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The popup is dismissed before the chosen form and institutiontype are passed to
                // ApproveReleaseActivity with request code 0x100 (256).
                mBelowView.dismissBelowView();
                Bundle bundle = new Bundle();
                bundle.putParcelable("extra:bean", (OAApproveFormListBean.Data) parent.getItemAtPosition(position));
                bundle.putInt("extra:type_id", institutiontype);
                startActivityForResult(ApproveReleaseActivity.class, bundle, 0x100);
            }
        });
        mFormList = new ArrayList<>();
        mFormListAdapter = new ApproveFormListAdapter(this);
        mBelowList.setAdapter(mFormListAdapter);

        // Any touch on the popup content dismisses it; returning false lets the touch continue to
        // child views such as list rows.
        belowView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mBelowView.dismissBelowView();
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.totalTab:
                replaceView(TAB_TOTAL);
                break;
            case R.id.customerTab:
                replaceView(TAB_CUSTOMER);
                break;
            case R.id.job_tv:
                // The job tab passes 1 and the resume tab passes 2 to the management fragment,
                // then swaps blue and white backgrounds and text colours so the chosen tab stands
                // out.
                mOAHRManagementFragment.replaceView(1);
                jobtab.setBackgroundResource(R.drawable.btn_right_corner_blue);
                jobtab.setTextColor(getResources().getColor(R.color.white));
                resumetab.setBackgroundResource(R.drawable.btn_left_corner_white);
                resumetab.setTextColor(getResources().getColor(R.color.commo_text_color));
                break;
            case R.id.resume_tv:
                mOAHRManagementFragment.replaceView(2);
                jobtab.setBackgroundResource(R.drawable.btn_right_corner_white);
                jobtab.setTextColor(getResources().getColor(R.color.commo_text_color));
                resumetab.setBackgroundResource(R.drawable.btn_left_corner_blue);
                resumetab.setTextColor(getResources().getColor(R.color.white));

                break;
            case R.id.title_search_icon:
                startActivity(new Intent(this, OAApproveSearchListActivity.class));
                break;
            case R.id.send_job_tv:
            case R.id.add_btn:
                // Opening OAHRAddJobActivity in create mode (is_edit false, with the current shop)
                // requires the permission flag from the launch intent; otherwise only a toast is
                // shown.
                if (mPermission) {
                    Intent intent = new Intent(this, OAHRAddJobActivity.class);
                    intent.putExtra("extra:is_edit", false);
                    intent.putExtra("extra:shop_detail", mshop);
                    startActivity(intent);
                } else {
                    ToastUtil.show(this, "您的权限不足");
                }
                break;
            // Closes the screen; control then falls into default, which does nothing.
            case 2131299954:
                finish();
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The isAdded checks matter because fragments are created on first use; only fragments
        // already attached are refreshed, for example when returning from the add-job screen.
        if (mStatisticalFragment != null && mStatisticalFragment.isAdded()) {
            mStatisticalFragment.setRefresh();
        }
        if (mOAHRManagementFragment != null && mOAHRManagementFragment.isAdded()) {
            mOAHRManagementFragment.setrefresh();
        }
    }
}
