/*
 * Shows a company home header for a MyShopsBean, which can come from the setter or from the
 * "extra:shop_item" argument. MasterChildHome.show draws it in initialize. initialize runs again
 * when a bean is set after the view exists and each time the fragment is shown again. The entry
 * text opens the company detail screen with the same bean.
 */
package com.app.zsha.oa.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.library.activity.BaseFragment;
import com.app.zsha.R;
import com.app.zsha.city.activity.CityCompanyDetailActivity;
import com.app.zsha.shop.bean.MyShopsBean;

/**
 * 工作台：非员工身份所在的公司/机关主页（名称、头像，进入公司主页）
 */
public class OANonStaffFragment extends BaseFragment {

    private MyShopsBean mMyShopsBean;

    /**
     * Before the view exists the bean is only stored, and onCreateView then keeps it instead of
     * reading the argument.
     */
    public void setmMyShopsBean(MyShopsBean bean) {
        mMyShopsBean = bean;
        if (getView() != null) {
            initialize();
        }
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        // A bean passed to the setter wins over the argument.
        if (getArguments() != null && mMyShopsBean == null) {
            mMyShopsBean = getArguments().getParcelable("extra:shop_item");
        }
        return inflater.inflate(R.layout.fragment_master_child_home, container, false);
    }

    @Override
    protected void findView() {
        findViewById(R.id.entry1_tv).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        MasterChildHome.show(this, mMyShopsBean, "公司主页", null, null);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The view check stops a redraw before onCreateView has run.
        if (!hidden && getView() != null) {
            initialize();
        }
    }

    @Override
    public void onClick(View v) {
        // Does nothing while no bean is known.
        if (v.getId() == R.id.entry1_tv && mMyShopsBean != null) {
            Intent intent = new Intent(getActivity(), CityCompanyDetailActivity.class);
            intent.putExtra("extra:shop_item", mMyShopsBean);
            startActivity(intent);
        }
    }
}
