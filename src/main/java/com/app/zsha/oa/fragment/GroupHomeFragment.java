/*
 * Shows a social organisation's header and three entries through the shared master home helper.
 * Its clicks open the new-member list, entry management or structure screen for the organisation
 * held in mMyShopsBean. The bean arrives through setmMyShopsBean, which also stores its company id
 * in preferences and redraws when the view exists; onHiddenChanged redraws when the fragment is
 * shown again. Every opened screen also receives whether the current user is the organisation's
 * creator.
 */
package com.app.zsha.oa.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.library.activity.BaseFragment;
import com.app.zsha.R;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.group.activity.GroupEntryManagermentActivity;
import com.app.zsha.group.activity.GroupNewPeopleListActivity;
import com.app.zsha.group.activity.GroupStructureAddActivity;
import com.app.zsha.shop.bean.MyShopsBean;

/**
 * 工作台：社会组织主页（名称、头像，新成员、入驻管理、组织架构）；创建者可管理
 */
public class GroupHomeFragment extends BaseFragment {

    private MyShopsBean mMyShopsBean;

    public static GroupHomeFragment newInstance() {
        return new GroupHomeFragment();
    }

    /**
     * Can be called before the view exists, in which case initialize draws the values later.
     * Storing companyId means later reads of getCompanyId from preferences see this organisation.
     */
    public void setmMyShopsBean(MyShopsBean bean) {
        mMyShopsBean = bean;
        // A null bean leaves the stored company id unchanged.
        if (bean != null) {
            DaoSharedPreferences.getInstance().setCompanyId(bean.companyId);
        }
        if (getView() != null) {
            initialize();
        }
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        return inflater.inflate(R.layout.fragment_master_child_home, container, false);
    }

    @Override
    protected void findView() {
        findViewById(R.id.entry1_tv).setOnClickListener(this);
        findViewById(R.id.entry2_tv).setOnClickListener(this);
        findViewById(R.id.entry3_tv).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        // With a null bean, only the entry labels are set.
        MasterChildHome.show(this, mMyShopsBean, "新成员", "入驻管理", "组织架构");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && getView() != null) {
            initialize();
        }
    }

    /**
     * Creator means the organisation's memberId equals the logged-in user's member_id; a missing
     * bean or memberId gives false.
     */
    private boolean isCreator() {
        return mMyShopsBean != null && mMyShopsBean.memberId != null
                && mMyShopsBean.memberId.equals(DaoSharedPreferences.getInstance().getUserInfo().member_id);
    }

    @Override
    public void onClick(View v) {
        // Clicks made before a bean is set do nothing.
        if (mMyShopsBean == null) {
            return;
        }
        Intent intent;
        if (v.getId() == R.id.entry1_tv) {
            intent = new Intent(getActivity(), GroupNewPeopleListActivity.class);
            // The new-member screen takes the id as extra:group_id along with the name as its
            // title, while the other two screens take it as orgnize_id.
            intent.putExtra("extra:group_id", mMyShopsBean.companyId);
            intent.putExtra("extra:title", mMyShopsBean.name);
        } else if (v.getId() == R.id.entry2_tv) {
            intent = new Intent(getActivity(), GroupEntryManagermentActivity.class);
            intent.putExtra("orgnize_id", mMyShopsBean.companyId);
        } else if (v.getId() == R.id.entry3_tv) {
            intent = new Intent(getActivity(), GroupStructureAddActivity.class);
            intent.putExtra("orgnize_id", mMyShopsBean.companyId);
        } else {
            return;
        }
        // Whichever of the three screens opens gets the creator flag as extra:permission.
        intent.putExtra("extra:permission", isCreator());
        startActivity(intent);
    }
}
