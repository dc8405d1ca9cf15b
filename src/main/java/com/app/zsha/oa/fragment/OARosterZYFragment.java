/*
 * Shows the roster's top-level departments as a clickable list. initialize reads a permission flag
 * from the arguments and builds the adapter. It also creates a DepartmentAndMemberBiz whose
 * callback keeps only entries whose parent_id is 0, hides the section when none remain, and hands
 * the rows to the adapter. Tapping a row opens OARosterNewDepartmentActivity for that department
 * and passes the permission flag along. findView must run before initialize, because the callback
 * and adapter setup use the views it looks up.
 */
package com.app.zsha.oa.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.app.library.activity.BaseFragment;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.oa.activity.OARosterNewDepartmentActivity;
import com.app.zsha.oa.adapter.OARosterDepAdapter;
import com.app.zsha.oa.bean.DepartmentAndMemberBean;
import com.app.zsha.oa.biz.DepartmentAndMemberBiz;
import com.app.zsha.widget.UnScrollListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 花名册
 */
public class OARosterZYFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    private LinearLayout mTopDepartmentll;
    private UnScrollListView mDepartListView;
    /**
     * One list object is reused for every response and handed to the adapter each time.
     */
    private ArrayList<DepartmentAndMemberBean> mTopDepartList;
    private DepartmentAndMemberBiz mDepartmentAndMemberBiz;
    private OARosterDepAdapter mTopAdapter;
    /**
     * Stays false unless the arguments carry "extra:permission"; it is forwarded unchanged when a
     * department is opened.
     */
    private boolean mPermission;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String title) {
        return inflater.inflate(R.layout.fragment_oa_roster_zy, container, false);
    }

    @Override
    protected void findView() {

        mTopDepartmentll = (LinearLayout) findViewById(R.id.top_department_ll);
        mDepartListView = (UnScrollListView) findViewById(R.id.top_department_list);

        mDepartListView.setOnItemClickListener(this);
    }

    @Override
    protected void initialize() {
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            mPermission = bundle.getBoolean("extra:permission");
        }
        mTopAdapter = new OARosterDepAdapter(getActivity());

        mDepartListView.setAdapter(mTopAdapter);
        mTopDepartList = new ArrayList<>();
        mDepartmentAndMemberBiz = new DepartmentAndMemberBiz(new DepartmentAndMemberBiz.Callback() {
            @Override
            public void onSuccess(List<DepartmentAndMemberBean> departmentAndMemberBeen) {
                // Clearing first makes each response replace the previous rows instead of adding
                // duplicates on a reload.
                mTopDepartList.clear();

                for (DepartmentAndMemberBean departmentBeen : departmentAndMemberBeen) {
                    // Only root departments are kept; for example, a response whose parent_id
                    // values are 0, 0 and 5 yields two rows.
                    if (departmentBeen.parent_id == 0) {
                        mTopDepartList.add(departmentBeen);
                    }
                }
                // An empty filtered result hides the whole section rather than showing an empty
                // list.
                if (mTopDepartList != null && mTopDepartList.size() > 0) {
                    mTopDepartmentll.setVisibility(View.VISIBLE);
                } else {
                    mTopDepartmentll.setVisibility(View.GONE);
                }
                mTopAdapter.setDataSource(mTopDepartList);

            }

            @Override
            public void onFailure(String msg, int statusCode) {
                // Only the server message is shown; rows from an earlier successful load stay on
                // screen.
                ToastUtil.show(getActivity(), msg);
            }
        });
        request();
    }

    /**
     * 请求数据
     */
    public void request() {
        // Guard so a call made before initialize has created the biz object does nothing.
        if (mDepartmentAndMemberBiz != null) {
            mDepartmentAndMemberBiz.request();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DepartmentAndMemberBean item = mTopAdapter.getItem(position);
        OARosterNewDepartmentActivity.launch(getActivity(), mPermission, "1", true, item);
    }

    @Override
    public void onClick(View v) {

    }
}
