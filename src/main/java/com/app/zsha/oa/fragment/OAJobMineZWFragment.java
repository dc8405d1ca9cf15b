/*
 * Lists the current user's own jobs and offers entry rows for the originator, super-manager and
 * manager roles. initialize reads the three role flags from SPUtils, hides the rows the user
 * lacks, sets up the job list and requests it through GetOfficePermissionListBiz. A reply
 * normalizes levels, sorts the jobs, fills the list and publishes the first job on
 * Event.OAFRAGMENT_REFRESH. Tapping a job opens OAJobLookMineActivity with that job. Tapping a
 * role row checks the flags again and opens OAJobLookActivity with a type id. Broadcast action 88
 * sends the same request again.
 */
package com.app.zsha.oa.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.activity.BaseFragment;
import com.app.library.rxjava.Event;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.adapter.rvcommonadapter.CommonRecyclerViewAdapter;
import com.app.zsha.adapter.rvcommonadapter.MultiItemTypeAdapter;
import com.app.zsha.adapter.rvcommonadapter.base.ViewHolder;
import com.app.zsha.db.SPUtils;
import com.app.zsha.oa.activity.OAJobLookActivity;
import com.app.zsha.oa.activity.OAJobLookMineActivity;
import com.app.zsha.oa.bean.PermissionJobListBean;
import com.app.zsha.oa.biz.GetOfficePermissionListBiz;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 我的职位Fragment
 */

public class OAJobMineZWFragment extends BaseFragment implements View.OnClickListener {

    private RecyclerView rv;
    private View empty_view;

    /**
     * Shared with the adapter. The callback clears and refills it, and item clicks index into it
     * by position.
     */
    private List<PermissionJobListBean> taskList = new ArrayList<PermissionJobListBean>();
    private CommonRecyclerViewAdapter adapter;
    private GetOfficePermissionListBiz mGetOfficePermissionListBiz;

    public OAJobMineZWFragment() {
        // Required empty public constructor
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String initTag) {
        return inflater.inflate(R.layout.fragment_job_mine_zw, container, false);
    }

    @Override
    protected void findView() {
        empty_view=findViewById(R.id.empty_view);

        TextView tv = (TextView) findViewById(R.id.tvHit);
        tv.setText("当前您暂无职位");

        rv = (RecyclerView) findViewById(2131302625);

        findViewById(R.id.rlOriginator).setOnClickListener(this);
        findViewById(R.id.rlSuperManager).setOnClickListener(this);
        findViewById(R.id.rlManager).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        // A flag that is absent reads as false. The callback below captures these three values, so
        // its empty-view check uses the flags as read here, not as they stand when a later reply
        // arrives.
        boolean originator= (boolean) SPUtils.get(getActivity(),"originator",false);//发起人
        boolean superManager= (boolean) SPUtils.get(getActivity(),"superManager",false);//超级管理员
        boolean manager= (boolean) SPUtils.get(getActivity(),"manager",false);//UC
        if (!originator){
            findViewById(R.id.rlOriginator).setVisibility(View.GONE);
        }
        if (!superManager){
            findViewById(R.id.rlSuperManager).setVisibility(View.GONE);
        }
        if (!manager){
            findViewById(R.id.rlManager).setVisibility(View.GONE);
        }

        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv.setNestedScrollingEnabled(false);
        adapter = new CommonRecyclerViewAdapter<PermissionJobListBean>(getActivity(), R.layout.item_job_list, taskList) {
            @Override
            protected void convert(ViewHolder holder, final PermissionJobListBean bean, int position) {
                holder.setText(R.id.tv, bean.getName());
            }
        };
        rv.setAdapter(adapter);

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The clicked job goes to OAJobLookMineActivity as a Parcelable under extra:info.
                startActivity(new Intent(getActivity(),OAJobLookMineActivity.class)
                        .putExtra("extra:info",(Parcelable) taskList.get(position)));
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        mGetOfficePermissionListBiz=new GetOfficePermissionListBiz(new GetOfficePermissionListBiz.OnListener() {
            @Override
            public void onSuccess(List<PermissionJobListBean> job_list) {
                // Cleared first, so each reply replaces the list instead of appending to it.
                // job_list must be non-null, because size() is called on it.
                taskList.clear();
                if (job_list.size()>0){
                    rv.setVisibility(View.VISIBLE);
                    empty_view.setVisibility(View.GONE);

                    // Empty or "0" levels become "9" before sorting, so the comparator treats
                    // those jobs as level 9.
                    for (PermissionJobListBean item:job_list){
                        if (TextUtils.isEmpty(item.level)|| item.level.equals("0")){
                            item.level="9";
                        }
                    }
                    Collections.sort(job_list, new OAJobListFragment.CustomComparator());
                    taskList.addAll(job_list);

                    // Sends the first job after sorting as "id,name". For example, id 5 and name
                    // Sales give "5,Sales". Nothing is sent when the reply is empty.
                    String position=job_list.get(0).getId()+","+job_list.get(0).getName();
                    Event.OAFRAGMENT_REFRESH.onNext(position);
                }else {
                    rv.setVisibility(View.GONE);

                    //判断发起人超管UC
                    if (!originator&&!superManager&&!manager){
                        // With no jobs, the empty view appears only when none of the three role
                        // rows is shown.
                        empty_view.setVisibility(View.VISIBLE);
                    }
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(String message,int errorCode) {
                ToastUtil.show(getActivity(),message);
            }
        });
        mGetOfficePermissionListBiz.requestSelf();
    }

    @Override
    protected void onReceiveBroadcast(int action) {
        switch (action){
            // Only action 88 reloads the list. Every other action is ignored.
            case 88:
                mGetOfficePermissionListBiz.requestSelf();
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // The flags are read again on each click, so any value stored since initialize is used
        // here.
        boolean originator= (boolean) SPUtils.get(getActivity(),"originator",false);//发起人
        boolean superManager= (boolean) SPUtils.get(getActivity(),"superManager",false);//超级管理员
        boolean manager= (boolean) SPUtils.get(getActivity(),"manager",false);//UC
        // typeId stays 0 only if the clicked view matches none of the three cases.
        int typeId=0;
        switch (view.getId()){
            case R.id.rlOriginator:
                typeId=1;
                if (!originator){
                    ToastUtil.show(getActivity(),"您的权限不足");
                    return;
                }
                break;
            case R.id.rlSuperManager:
                typeId=2;
                // The checks form a ladder: the super-manager row also admits originators, and the
                // manager row admits any of the three roles. For example, a user with only
                // superManager passes the super-manager and manager rows but is refused the
                // originator row.
                if (!originator&&!superManager){
                    ToastUtil.show(getActivity(),"您的权限不足");
                    return;
                }
                break;
            case R.id.rlManager:
                typeId=3;
                if (!originator&&!superManager&&!manager){
                    ToastUtil.show(getActivity(),"您的权限不足");
                    return;
                }
                break;
        }
        // The type id chosen above (1, 2 or 3) goes as extra:type_id.
        startActivity(new Intent(getActivity(),OAJobLookActivity.class)
                .putExtra("extra:type_id",typeId));
    }
}
