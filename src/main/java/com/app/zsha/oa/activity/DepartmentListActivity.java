/*
 * Shows the company's departments one level at a time, drilling into a department when its row is
 * tapped. The department request in initialize ends in onSuccess, where ergodic flattens the
 * nested result into mData. refreshList then keeps only the entries whose parent_id equals the id
 * on top of mParentId. mParentId, mParentName and mParentBean work as parallel stacks that are
 * pushed on row taps and popped by back or by a settings result, while refreshTitle rebuilds the
 * title and the popup menu from mParentName. Add and settings screens are started for a result,
 * and an OK result triggers a reload.
 */
package com.app.zsha.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.oa.adapter.DepartmentListAdapter;
import com.app.zsha.oa.bean.OADepartmentListBean;
import com.app.zsha.oa.biz.OADepartmentListBiz;
import com.app.zsha.oa.widget.OAEmptyView;
import com.app.zsha.oa.widget.tree.DepartmentListBean;
import com.app.zsha.utils.TitleBuilder;
import com.app.zsha.widget.BelowView;

import java.util.ArrayList;
import java.util.List;

public class DepartmentListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, OADepartmentListBiz.OnCallbackListener {

    // Views
    private ListView mListView;
    private TitleBuilder mTitleBuilder;
    private BelowView mBelowView;
    private ListView mPopupList;
    private ArrayList<String> items;
    private ArrayAdapter<String> adapter;
    private OAEmptyView mEmptyView;
    // Adapter
    private DepartmentListAdapter mAdapter;
    /**
     * Keys are always appended as size(), so they stay 0..n-1 and get or delete with size()-1
     * reaches the top entry; mParentId starts at [0], the root's parent id.
     */
    private SparseIntArray mParentId;
    private SparseArray<String> mParentName;
    /**
     * mData holds every department from the last load, flattened; mList is the current level's
     * subset and is reused as the adapter's data source.
     */
    private ArrayList<DepartmentListBean> mList, mData;
    /**
     * Never holds an entry for the root, so it is always one shorter than mParentId and empty at
     * the top level.
     */
    private SparseArray<DepartmentListBean> mParentBean;
    private OADepartmentListBiz mDepartmentListBiz;

    /**
     * Turned on by a non-empty load, including the first one, so leaving from the root after any
     * such load reports RESULT_OK.
     */
    private boolean mChange = false;


    @Override
    protected void onCreate(Bundle savedInstanceState, String from) {
        setContentView(R.layout.oa_department_list_activity);
    }

    @Override
    protected void findView() {
        mListView = (ListView) findViewById(R.id.list);
    }

    @Override
    protected void initialize() {
        mData = new ArrayList<>();
        mList = new ArrayList<>();
        mEmptyView = new OAEmptyView(this);
        mParentName = new SparseArray<>();
        mParentBean = new SparseArray<>();

        mParentId = new SparseIntArray();
        mParentId.append(mParentId.size(), 0);
        mParentName.append(mParentName.size(), "管理部门");
        // Must run before refreshTitle, which clears items and notifies adapter, both created
        // here.
        setBelowView();// PopUpWindow
        mTitleBuilder = new TitleBuilder(this);
        mTitleBuilder.setLeftText(R.string.back)
                .setLeftOnClickListener(this);

        refreshTitle();

        mDepartmentListBiz = new OADepartmentListBiz(this);
        mDepartmentListBiz.request();
    }

    private void refreshList() {
        // The top of the stack is the department being viewed; at the root it is 0, so only
        // entries with parent_id 0 are listed.
        final int parentId = mParentId.get(mParentId.size() - 1);
        mList.clear();
        for (DepartmentListBean bean : mData) {
            if (bean.parent_id == parentId) mList.add(bean);
        }
        // The adapter and item listener are set up on the first refresh only; later calls just
        // swap in the refilled mList.
        if (mAdapter == null) {
            mAdapter = new DepartmentListAdapter(this);
            mListView.setAdapter(mAdapter);
            mAdapter.setDataSource(mList);
            mListView.setOnItemClickListener(this);
        } else {
            mAdapter.setDataSource(mList);
        }
        if (mList.size() > 0) {
            mEmptyView.setVisible(false);
        } else {
            mEmptyView.setVisible(true).setFirstText("没有部门,请去添加...");
        }
    }


    private void refreshTitle() {
        String name = mParentName.get(mParentName.size() - 1);
        mTitleBuilder.setTitleText(name).setRightImage(R.drawable.oa_icon_more).setRightOnClickListener(this).build();
        items.clear();
        // More than one name means a department is open, so it offers adding a sub-department and
        // its settings; the root offers only adding a department, so menu position 1 is never
        // reached there.
        if (mParentName.size() > 1) {
            items.add("添加子部门");
            items.add("部门设置");
            adapter.notifyDataSetChanged();
        } else {
            items.add("添加部门");
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_tv:
                onBackPressed();
                break;
            case R.id.iv_right:
                mBelowView.showBelowView(v, true,0,0);
                break;
            default:
                break;
        }
    }

    private void setBelowView() {
        View popupView = LayoutInflater.from(this).inflate(R.layout.popup_roster, null);
        mBelowView = new BelowView(this, popupView);
        mBelowView.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        mBelowView.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupList = (ListView) popupView.findViewById(R.id.popup_list);
        mPopupList.setOnItemClickListener(this);
        popupView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                mBelowView.dismissBelowView();
                return false;
            }
        });
        items = new ArrayList<>();
        adapter = new ArrayAdapter<>(this, R.layout.oa_item_text2, R.id.text, items);
        mPopupList.setAdapter(adapter);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (adapterView == mPopupList) {
            mBelowView.dismissBelowView();
            switch (position) {
                case 0:
                    // At the root this is 0 and no parent name is sent; inside a department its id
                    // and title go to the add screen.
                    int parentId = mParentId.get(mParentId.size() - 1);
                    Bundle bundle = new Bundle();
                    bundle.putInt("extra:parent_id", parentId);
                    if (parentId == 0) startActivityForResult(AddDepartmentActivity.class, bundle, 260);
                    else {
                        String name = mParentName.get(mParentName.size() - 1);
                        bundle.putString("extra:parent_name", name);
                        startActivityForResult(AddDepartmentActivity.class, bundle, 260);
                    }
                    break;
                case 1:
                    // Only reachable below the root, where mParentBean holds the open department.
                    DepartmentListBean bean = mParentBean.get(mParentBean.size() - 1);
                    bundle = new Bundle();
                    bundle.putParcelable("extra:bean", bean);
                    startActivityForResult(DepartmentSetActivity.class, bundle, 262);
                    break;
                default:
                    break;
            }
        }
        if (adapterView == mListView) {
            DepartmentListBean bean = (DepartmentListBean) adapterView.getItemAtPosition(position);
            // Depth is capped: with sizes 1 and 2 a tap opens the next level, and at size 3 (root
            // plus two levels) a tap opens that department's settings instead.
            if (mParentId.size() < 3) {
                // The name is pushed before refreshTitle reads it, and the id before refreshList
                // filters on it.
                mParentBean.append(mParentBean.size(), bean);
                mParentName.append(mParentName.size(), bean.title);
                refreshTitle();
                mParentId.append(mParentId.size(), bean.id);
                refreshList();
            } else if (mParentId.size() == 3) {
                Bundle bundle = new Bundle();
                bundle.putParcelable("extra:bean", bean);
                startActivityForResult(DepartmentSetActivity.class, bundle, 261);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Popped before the size check so the bean stack shrinks together with the id stack; at
        // the root it is already empty.
        if (mParentBean.size() > 0) {
            mParentBean.delete(mParentBean.size() - 1);
        }
        // Back leaves the screen only from the root; below it, one level is popped and the list
        // and title are redrawn for the parent.
        if (mParentId.size() > 1) {
            mParentId.delete(mParentId.size() - 1);
            refreshList();
            mParentName.delete(mParentName.size() - 1);
            refreshTitle();
        } else {
            if (mChange) {
                setResult(RESULT_OK);
            }
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode != RESULT_OK) return;

        switch (requestCode) {
            case 260:
                mDepartmentListBiz.request();
                break;
            case 261:
                mDepartmentListBiz.request();
                break;
            // Settings for the current department returned OK after either an edit or a delete,
            // and one level is popped in both cases. The list shows the parent level at once, and
            // the reload then refreshes it through onSuccess.
            case 262:
                mParentId.delete(mParentId.size() - 1);
                mParentName.delete(mParentName.size() - 1);
                mParentBean.delete(mParentBean.size() - 1);
                refreshList();
                mDepartmentListBiz.request();
                refreshTitle();
                break;
        }
    }

    @Override
    public void onSuccess(List<OADepartmentListBean> beanList) {
        // An empty or null result only shows the empty view and leaves mData and the current list
        // as they were.
        if (beanList == null || beanList.size() < 1) {
            mEmptyView.setVisible(true).setFirstText("没有部门,请去添加...");
        } else {
            mEmptyView.setVisible(false);
            // Cleared so a reload replaces the old tree instead of appending to it.
            if (mData.size() > 0) mData.clear();
            if (!mChange) mChange = true;
            ergodic(beanList);
            refreshList();
        }
    }

    @Override
    public void onFailure(String errorMsg, int errorCode) {
        ToastUtil.show(this, errorMsg);
    }

    /**
     * Walks the tree depth first, adding each department before its sub list, and parses the
     * string ids into ints so refreshList can compare parent_id with the stack top.
     */
    private void ergodic(List<OADepartmentListBean> beanList) {
        for (int i = 0; i < beanList.size(); i++) {
            OADepartmentListBean bean = beanList.get(i);
            DepartmentListBean bean1 = new DepartmentListBean();
            bean1.id = Integer.valueOf(bean.id);
            bean1.parent_id = Integer.valueOf(bean.parent_id);
            bean1.title = bean.title;
            bean1.charger_id = bean.charger_id;
            bean1.charger = bean.charger;
            bean1.parent_name = bean.parent_name;
            mData.add(bean1);
            if (bean.sub != null && bean.sub.size() > 0) {
                ergodic(bean.sub);
            }
        }
    }
}
