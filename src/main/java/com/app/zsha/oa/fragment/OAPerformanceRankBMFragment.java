/*
 * Ranks departments by average performance score, one row per department with its rank, name and
 * average, and a list of members under each row that can be opened and closed. initialize reads
 * the permission flag from the arguments, builds the nested adapters over taskList and asks
 * PerformanceManageBiz for the current year and month. Later loads come through refresh(year,
 * month). Each success replaces taskList, toggles the empty view and passes the first department's
 * full marks to an OAPerformanceRankActivity host. Tapping a member opens
 * OAPerformanceMemberActivity. Unless permission is set, the tap first passes checks on the
 * confidential level, department ids and leader flag stored in SPUtils.
 */
package com.app.zsha.oa.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.app.library.activity.BaseFragment;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.adapter.rvcommonadapter.CommonRecyclerViewAdapter;
import com.app.zsha.adapter.rvcommonadapter.MultiItemTypeAdapter;
import com.app.zsha.adapter.rvcommonadapter.base.ViewHolder;
import com.app.zsha.db.SPUtils;
import com.app.zsha.oa.activity.OAPerformanceMemberActivity;
import com.app.zsha.oa.activity.OAPerformanceRankActivity;
import com.app.zsha.oa.bean.PerformanceManageBean;
import com.app.zsha.oa.biz.PerformanceManageBiz;
import com.app.zsha.oa.util.OATimeUtils;
import com.app.zsha.utils.GlideRoundTransform;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.util.ArrayList;
import java.util.List;

/**
 * 绩效排行（部门）
 */

public class OAPerformanceRankBMFragment extends BaseFragment {

    private RecyclerView rv;

    private CommonRecyclerViewAdapter adapter;
    /**
     * The outer adapter is built with this list, and onSuccess clears and refills it in place
     * before notifying that adapter.
     */
    private List<PerformanceManageBean> taskList = new ArrayList<>();
    private PerformanceManageBiz performanceManageBiz;
    /**
     * Read from the "extra:permission" argument and false by default; when true, member taps skip
     * every stored-level check.
     */
    private boolean permission;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        return inflater.inflate(R.layout.fragment_performance_rank, container, false);
    }

    @Override
    protected void findView() {
        rv = (RecyclerView) findViewById(R.id.rv);
    }

    @Override
    protected void initialize() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            permission = bundle.getBoolean("extra:permission", false);
        }

        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new CommonRecyclerViewAdapter<PerformanceManageBean>(getActivity(), R.layout.item_performance_manage, taskList) {

            @Override
            protected void convert(ViewHolder holder, PerformanceManageBean bean, int position) {
                // The rank is the row's position plus one, so it follows the order of the list the
                // request returns.
                holder.setText(R.id.tv_no, "No." + (position + 1));
                holder.setText(R.id.tv_dep, bean.department_name);
                holder.setText(R.id.tv_score, bean.average + "分");
                final ImageView iv = (ImageView) holder.getView(R.id.iv);
                final RecyclerView irv = (RecyclerView) holder.getView(R.id.irv);
                // arrow true shows the perfm_shang icon and hides the member list; a tap flips the
                // flag and rebinds every row, which redraws the icon and the list.
                iv.setImageResource(bean.arrow ? R.drawable.perfm_shang : R.drawable.perfm_xiala);
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bean.arrow = !bean.arrow;
                        adapter.notifyDataSetChanged();
                    }
                });
                irv.setVisibility(bean.arrow ? View.GONE : View.VISIBLE);

                //内部
                irv.setLayoutManager(new LinearLayoutManager(getActivity()));
                irv.setNestedScrollingEnabled(false);
                CommonRecyclerViewAdapter iAdapter = new CommonRecyclerViewAdapter<PerformanceManageBean.MembersBean>(getActivity(), R.layout.item_performance_manage_inner, bean.members) {
                    @Override
                    protected void convert(ViewHolder holder, PerformanceManageBean.MembersBean bean, int position) {
                        Glide.with(getActivity())
                                .load(bean.avatar)
                                .transform(new BitmapTransformation[]{new CenterCrop(getActivity()), new GlideRoundTransform(getActivity(), 3)})
                                .placeholder(R.drawable.com_default_head_ic)
                                .error(R.drawable.com_default_head_ic)
                                .into((ImageView) holder.getView(R.id.headImg));
                        holder.setText(R.id.nameTv, bean.name);
                        holder.setText(R.id.itv_no, "No." + (position + 1));
                        // An empty score or work-order count shows as 0.
                        holder.setText(R.id.scoreTv, (TextUtils.isEmpty(bean.total_score) ? "0" : bean.total_score) + "分");
                        holder.setText(R.id.finishTaskNumTv, "完成" + (TextUtils.isEmpty(bean.over_num) ? "0" : bean.over_num) + "个工单");
                    }
                };
                irv.setAdapter(iAdapter);
                // Here bean is the department being bound and position is the member's index in
                // its members list.
                iAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

                        // Level 3 needs the department id and the stored id list to be non-empty
                        // and the list to contain the department. Level 0 or above 3 also needs
                        // the stored leader flag. Levels 1 and 2 pass with no check. An empty
                        // stored list still fails for level 0 and above 3, because its only entry
                        // is "" and an empty department id is rejected earlier.
                        if (!permission) {
                            int confidential_level = (int) SPUtils.get(getActivity(), "confidential_level", 0);
                            String department_id = (String) SPUtils.get(getActivity(), "department_id", "");
                            boolean department_leader = (boolean) SPUtils.get(getActivity(), "department_leader", false);

                            if (confidential_level == 3) {
                                if (TextUtils.isEmpty(bean.department_id)) {
                                    ToastUtil.show(getActivity(), "您的机要等级不足，无法查看~");
                                    return;
                                }
                                if (TextUtils.isEmpty(department_id)) {
                                    ToastUtil.show(getActivity(), "您的机要等级不足，无法查看~");
                                    return;
                                }
                                if (!containsDepartmentId(department_id, bean.department_id)) {
                                    ToastUtil.show(getActivity(), "您的机要等级不足，无法查看~");
                                    return;
                                }

                            } else if (confidential_level == 0 || confidential_level > 3) {
                                if (!department_leader) {
                                    ToastUtil.show(getActivity(), "您的机要等级不足，无法查看~");
                                    return;
                                }
                                if (TextUtils.isEmpty(bean.department_id)) {
                                    ToastUtil.show(getActivity(), "您的机要等级不足，无法查看~");
                                    return;
                                }
                                if (!containsDepartmentId(department_id, bean.department_id)) {
                                    ToastUtil.show(getActivity(), "您的机要等级不足，无法查看~");
                                    return;
                                }

                            }
                        }

                        Intent intent = new Intent(getActivity(), OAPerformanceMemberActivity.class);
                        // The member is looked up by the tapped position in the department's
                        // members list.
                        intent.putExtra("extra:member_id", bean.members.get(position).member_id);
                        intent.putExtra("extra:title", bean.members.get(position).name);
                        getActivity().startActivity(intent);
                    }

                    @Override
                    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                        return false;
                    }
                });

            }
        };
        rv.setAdapter(adapter);
        performanceManageBiz = new PerformanceManageBiz(new PerformanceManageBiz.OnListener() {
            @Override
            public void onSuccess(List<PerformanceManageBean> data) {
                taskList.clear();
                taskList.addAll(data);
                adapter.notifyDataSetChanged();
                // An empty result passes an empty full-marks string to the host; otherwise the
                // value comes from the first department's mouth_set.
                String fullMarks = "";
                if (taskList.size() > 0) {
                    fullMarks = data.get(0).mouth_set.full_marks;
                    findViewById(R.id.rl_empty_view).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.rl_empty_view).setVisibility(View.VISIBLE);
                }

                // Only an OAPerformanceRankActivity host gets the full marks for its header; any
                // other host gets nothing.
                if (getActivity() instanceof OAPerformanceRankActivity) {
                    ((OAPerformanceRankActivity) getActivity()).updateTop(fullMarks);
                }

            }

            @Override
            public void onFail(String msg, int code) {
                ToastUtil.show(getActivity(), msg);
            }
        });

        // Formatting now as "yyyy-MM" and splitting on the hyphen gives the year and the two-digit
        // month for the first request.
        String date = OATimeUtils.getTime(System.currentTimeMillis(), "yyyy-MM");
        String year = date.split("-")[0];
        String month = date.split("-")[1];
        performanceManageBiz.request(year, month);
    }

    /**
     * performanceManageBiz is created in initialize, so this works only after initialize has run.
     */
    public void refresh(String year, String month) {
        performanceManageBiz.request(year, month);
    }

    /**
     * ids is a comma-separated list, and each entry is trimmed before an exact comparison. For
     * example, "12, 15" with id "15" matches the second entry, while id "1" matches neither.
     */
    private static boolean containsDepartmentId(String ids, String id) {
        for (String s : ids.split(",")) {
            if (s.trim().equals(id)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The base class's click hook does nothing here; arrow toggles and member taps use their own
     * listeners.
     */
    @Override
    public void onClick(View v) {
    }
}
