/*
 * Lists permission groups fetched from the server, each with child permissions, and returns the
 * ones the user ticks. The intent may carry ids to pre-tick under "extra:info", and "only_look"
 * switches to a read-only view. The stored "is_car_control" flag decides whether the group of type
 * 7 is dropped, which children of group type 8 are kept and what that group is called. Tapping a
 * group ticks or clears all its children, the all-check box hands the choice to the adapter, and
 * the confirm button returns the adapter's selection under "normal".
 */
package com.app.zsha.activity.zuanshi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.adapter.kotlin.JobPermissionAdapter;
import com.app.zsha.bean.zuanshi.OAPermissionJobBean;
import com.app.zsha.db.SPUtils;
import com.app.zsha.oa.bean.OAPermissionListBean;
import com.app.zsha.oa.biz.GetOAPermissionJobListBiz;
import com.app.zsha.utils.TitleBuilder;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;

import java.util.ArrayList;
import java.util.List;

public class OAJobPermissionSelectActivity2 extends BaseActivity implements View.OnClickListener {
    private RecyclerView mRecyclerView;
    private GetOAPermissionJobListBiz mGetOAPermissionJobListBiz;
    private JobPermissionAdapter permissionAdapter;
    private CheckBox mallcheck;
    /**
     * Ids to show as already ticked; initialize replaces this list with the intent's list, or with
     * an empty one if there is none.
     */
    private List<String> selectdatas = new ArrayList<>();
    /**
     * Stays "" unless the intent supplies it; only the exact value "only_look" gives the read-only
     * mode.
     */
    private String only_look = "";
    /**
     * 0 removes group 7 and keeps three children of group 8; 1 keeps group 7, drops one child of
     * group 8 and names it differently; any other value keeps every group and child.
     */
    private int isModelControl;

    @Override
    protected void onCreate(Bundle savedInstanceState, String s) {
        setContentView(R.layout.oa_activity_job_permission_select2);
        TitleBuilder titleBuilder = new TitleBuilder(this);
        titleBuilder.setLeftImage(R.drawable.back_btn).setTitleText("配置专业权限").setLeftOnClickListener(this);
    }

    @Override
    protected void findView() {
        if (getIntent().hasExtra("only_look")) {
            only_look = getIntent().getStringExtra("only_look");
        }

        // Falls back to 0 when the flag was never stored; the cast expects it to have been stored
        // as an int.
        isModelControl = (Integer) SPUtils.get(this, "is_car_control", 0);

        mRecyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        RelativeLayout add_new_permission_rl = (RelativeLayout) findViewById(R.id.add_new_permission_rl);
        TextView sure_tv = (TextView) findViewById(R.id.sure_tv);
        sure_tv.setOnClickListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRecyclerView.setLayoutManager(layoutManager);

        permissionAdapter = new JobPermissionAdapter(this, only_look);
        // Selection, the add row and the confirm button exist only in edit mode; read-only mode
        // hides both views and never turns selection on.
        if (!only_look.equals("only_look")) {
            permissionAdapter.setIsNeedSelect(true);
            add_new_permission_rl.setVisibility(View.VISIBLE);
            sure_tv.setVisibility(View.VISIBLE);
        } else {
            add_new_permission_rl.setVisibility(View.GONE);
            sure_tv.setVisibility(View.GONE);
        }
        permissionAdapter.setOnItemClickListener(new EasyRVAdapter.OnItemClickListener<OAPermissionJobBean>() {
            @Override
            public void onItemClick(View view, int position, OAPermissionJobBean data) {
                //点击一级权限更改二级权限
                boolean ischeck = !data.isselect;
                for (OAPermissionListBean permissionListBean : data.groupList) {
                    permissionListBean.isselect = ischeck;
                }
                data.isselect = ischeck;
                permissionAdapter.notifyItemChanged(position);
            }
        });
        mRecyclerView.setAdapter(permissionAdapter);
        mallcheck = (CheckBox) findViewById(R.id.all_check);
        mallcheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean ischeck) {

                // Ticking or clearing the box hands the whole selection to the adapter, which sets
                // or clears every item.
                permissionAdapter.setSelectAll(ischeck);

            }
        });
    }

    @Override
    protected void initialize() {
        selectdatas = getIntent().getStringArrayListExtra("extra:info");
        if (selectdatas == null) {
            selectdatas = new ArrayList<>();
        }
        mGetOAPermissionJobListBiz = new GetOAPermissionJobListBiz(new GetOAPermissionJobListBiz.OnCallbackListener() {
            @Override
            public void onSucess(List<OAPermissionJobBean> JobList) {
                OAPermissionJobBean carJobBean = null;

                // Group headers are marked here from their children; in read-only mode the inner
                // loop is skipped, so isallselect stays true and every header ends up ticked.
                for (OAPermissionJobBean job : JobList) {
                    boolean isallselect = true;
                    if (!only_look.equals("only_look")) {
                        for (OAPermissionListBean listBean : job.groupList) {
                            // Each child is compared with every preselected id; a child the server
                            // already marked as selected stays selected even if its id is not in
                            // the list.
                            for (String selectid : selectdatas) {
                                if (listBean.id.equals(selectid)) {
                                    listBean.isselect = true;

                                }
                            }
                            // One unticked child clears the header flag; a group with no children
                            // keeps it true.
                            if (!listBean.isselect && isallselect) {
                                isallselect = false;

                            }
                        }
                    }
                    //如果二级权限全部选择则一级全点
                    job.isselect = isallselect;
                    // Only the last type 7 group met is kept here, and it is removed after the
                    // loop, since removing from JobList while iterating it would throw
                    // ConcurrentModificationException.
                    if (job.groupType == 7 && isModelControl == 0) {
                        carJobBean = job;
                    }

                    if (job.groupType == 8) {
                        if (isModelControl == 1) {
                            job.typeName = "物业管理";
                        } else {
                            job.typeName = "物业服务";
                        }
                    }
                }

                if (carJobBean != null) {
                    JobList.remove(carJobBean);
                }

                // With the flag 0, group 8 keeps only the children with ids "46", "50" and "47",
                // in their server order; with 1 it keeps all but "46". A null or empty child list
                // becomes an empty one in both cases.
                if (isModelControl == 0) {
                    for (OAPermissionJobBean job : JobList) {
                        if (job.groupType == 8) {
                            List<OAPermissionListBean> temp = new ArrayList<>();
                            List<OAPermissionListBean> oaPermissionListBeans = job.groupList;
                            if (oaPermissionListBeans != null && oaPermissionListBeans.size() > 0) {
                                for (int i = 0; i < oaPermissionListBeans.size(); i++) {
                                    OAPermissionListBean oaPermissionListBean = oaPermissionListBeans.get(i);
                                    if (oaPermissionListBean.id.equals("46")) {
                                        temp.add(oaPermissionListBean);
                                    } else if (oaPermissionListBean.id.equals("50")) {
                                        temp.add(oaPermissionListBean);
                                    } else if (oaPermissionListBean.id.equals("47")) {
                                        temp.add(oaPermissionListBean);
                                    }
                                }
                            }
                            // The group gets a new list; the child beans themselves, with their
                            // isselect flags, are the same objects as before.
                            job.groupList = temp;
                        }
                    }
                } else {
                    if (isModelControl == 1) {
                        for (OAPermissionJobBean job : JobList) {
                            if (job.groupType == 8) {
                                List<OAPermissionListBean> temp = new ArrayList<>();
                                List<OAPermissionListBean> oaPermissionListBeans = job.groupList;
                                if (oaPermissionListBeans != null && oaPermissionListBeans.size() > 0) {
                                    for (int i = 0; i < oaPermissionListBeans.size(); i++) {
                                        OAPermissionListBean oaPermissionListBean = oaPermissionListBeans.get(i);
                                        if (!oaPermissionListBean.id.equals("46")) {
                                            temp.add(oaPermissionListBean);
                                        }
                                    }
                                }
                                job.groupList = temp;
                            }
                        }
                    }
                }

                // Group 8 lost children above, so its header state is worked out again from the kept ones.
                if (!only_look.equals("only_look")) {
                    for (OAPermissionJobBean job : JobList) {
                        if (job.groupType == 8) {
                            boolean isallselect = true;
                            for (OAPermissionListBean listBean : job.groupList) {
                                if (!listBean.isselect) {
                                    isallselect = false;
                                }
                            }
                            job.isselect = isallselect;
                        }
                    }
                }

                // Groups reach the adapter only after all filtering and header marking, so the
                // first drawing already shows the final state.
                permissionAdapter.addAll(JobList);

            }

            @Override
            public void onJobDetailSucess(List<OAPermissionListBean> carlist, List<OAPermissionListBean> toolslist, List<OAPermissionListBean> zbools) {

            }

            @Override
            public void onFailure(String error, int errorCode) {
                // On failure the message is shown as a toast and the list stays empty.
                ToastUtil.show(OAJobPermissionSelectActivity2.this, error);
            }
        });
        mGetOAPermissionJobListBiz.requestjobpermission("1");
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.left_iv) {
            finish();
        } else if (id == R.id.sure_tv) {
            Intent data = new Intent();
            // The raw cast needs getSelectAll to return an ArrayList of Parcelable items at
            // runtime; any other List type would throw ClassCastException here.
            data.putParcelableArrayListExtra("normal", (ArrayList) permissionAdapter.getSelectAll());
            setResult(RESULT_OK, data);
            finish();

        }
    }
}
