/*
 * Lists a company's jobs grouped by confidential level and limits access by the user's stored
 * roles. initialize reads the role flags and the user's own level from SPUtils, binds the adapter
 * to taskList and sends the list request. onSuccess fills taskList, sorted so that each level
 * forms one unbroken run. The adapter's convert relies on that run to draw a coloured header on
 * the run's first row and to number the rows after it. Row clicks and the three role tiles check
 * the flags before opening a screen, and broadcast code 88 reloads the list.
 */
package com.app.zsha.oa.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.library.activity.BaseFragment;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.adapter.rvcommonadapter.CommonRecyclerViewAdapter;
import com.app.zsha.adapter.rvcommonadapter.MultiItemTypeAdapter;
import com.app.zsha.adapter.rvcommonadapter.base.ViewHolder;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.db.SPUtils;
import com.app.zsha.oa.activity.OAJobEditActivity;
import com.app.zsha.oa.activity.OAJobIndexActivity;
import com.app.zsha.oa.activity.OAJobLookActivity;
import com.app.zsha.oa.activity.OAJobLookMineActivity;
import com.app.zsha.oa.bean.PermissionJobListBean;
import com.app.zsha.oa.biz.GetOfficePermissionListBiz;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class OAJobListFragment extends BaseFragment implements View.OnClickListener {
    private CommonRecyclerViewAdapter adapter;
    /**
     * Shared by the adapter and the row click handler, so a click position indexes the same job
     * that was bound at that position; it is refilled only in onSuccess, before
     * notifyDataSetChanged.
     */
    private List<PermissionJobListBean> taskList = new ArrayList<>();

    private RecyclerView rv;
    private View empty_view;

    private boolean originator; //是否是发起人权限
    private boolean superManager; //是否是超级管理员权限
    private boolean manager;    //是否是管理员权限
    /**
     * Read from the "job_manager_33" key; it lets the user open level 9 rows, and it sends every
     * opened row to the edit screen.
     */
    private boolean manage33;
    /**
     * The user's own confidential level, 0 when nothing is stored; the row click check lets a
     * nonzero value open only levels numbered above it.
     */
    private int selfLevel;

    private GetOfficePermissionListBiz mGetOfficePermissionListBiz;


    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        return inflater.inflate(R.layout.fragment_job_list, container, false);
    }

    @Override
    protected void findView() {
        empty_view = findViewById(R.id.empty);
        rv = (RecyclerView) findViewById(R.id.rv);

        // Only these three tiles are routed to onClick, which turns each into a type id for
        // OAJobLookActivity.
        this.findViewById(R.id.rlOriginator).setOnClickListener(this);
        this.findViewById(R.id.rlSuperManager).setOnClickListener(this);
        this.findViewById(R.id.rlManager).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        // The role flags are read once here, so a changed role takes effect only when the fragment
        // is initialized again; selfLevel alone is read again on each row click.
        originator = (boolean) SPUtils.get(getActivity(), "originator", false);
        superManager = (boolean) SPUtils.get(getActivity(), "superManager", false);
        manager = (boolean) SPUtils.get(getActivity(), "manager", false);
        manage33 = (boolean) SPUtils.get(getActivity(), "job_manager_33", false);
        selfLevel = (int) SPUtils.get(getActivity(), "confidential_level", 0);

        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Binds one job row; rows with the same level must sit next to each other, which the sort
        // in onSuccess ensures.
        adapter = new CommonRecyclerViewAdapter<PermissionJobListBean>(getActivity(), R.layout.item_job_list, taskList) {
            @Override
            protected void convert(ViewHolder holder, PermissionJobListBean item, int position) {
                // 每个等级的第一项显示分组标题，其余项只递增序号
                int start = position;
                while (start > 0 && item.level.equals(taskList.get(start - 1).level)) start--;
                // After this put the containsKey test always holds, so the branch reduces to start
                // != position. Example: levels 1, 1, 2 give start 0, 0, 2, so position 1 gets no =
                // 2 with its header hidden, while positions 0 and 2 show headers.
                map.put(item.level, start);
                if (map.containsKey(item.level) && map.get(item.level) != position) {
                    // "no" is worked out from the group's first row, so it matches the row's
                    // place in its group in whatever order rows are bound.
                    no = position - start + 1;
                    holder.setVisible(R.id.sticky, false);
                } else {
                    // This is the first row of its level, so numbering restarts at 1 and the group
                    // header is shown.
                    no = 1;
                    map.put(item.level, position);

                    holder.setVisible(R.id.sticky, true);

                    String level = "";
                    String color = "";

                    // Levels 1 to 5 get the S to D labels; any other value, including the "9"
                    // given in onSuccess to jobs without a level, gets the grey no-level header.
                    switch (item.level) {
                        case "1":
                            level = "S级机要等级职位";
                            color = "#ef5b5c";
                            break;
                        case "2":
                            level = "A级机要等级职位";
                            color = "#fda23a";
                            break;
                        case "3":
                            level = "B级机要等级职位";
                            color = "#dd59f1";
                            break;
                        case "4":
                            level = "C级机要等级职位";
                            color = "#5cb5f2";
                            break;
                        case "5":
                            level = "D级机要等级职位";
                            color = "#50d76a";
                            break;
                        default:
                            level = "无机要等级职位";
                            color = "#909090";
                            break;
                    }

                    // Every branch of the switch sets a #RRGGBB string, so Color.parseColor always
                    // gets a value it can parse.
                    holder.setBackgroundColor(R.id.sticky, Color.parseColor(color));
                    holder.setText(R.id.sticky, level);
                }
                // The shared field no is written in both branches just above, so it always holds
                // this row's number when the text is built.
                holder.setText(R.id.tv, "NO." + no + " " + item.getName());
            }
        };

        rv.setNestedScrollingEnabled(false);
        rv.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Read again on each click so that a level saved after initialize is used.
                selfLevel = (int) SPUtils.get(getActivity(), "confidential_level", 0);
                // Originator or superManager open every level. Otherwise a nonzero selfLevel opens
                // only levels numbered above it; for example, selfLevel 2 opens 3, 4, 5 and 9 but
                // not 1 or 2. manager also opens 4, 5 and 9, and manage33 opens 9. Levels outside
                // these cases pass with no check.
                switch (taskList.get(position).level) {
                    case "1":
                        if (!originator && !superManager) {
                            ToastUtil.show(getActivity(), "您的权限不足");
                            return;
                        }
                        break;
                    case "2":
                        if (!originator && !superManager && (selfLevel == 0 || selfLevel > 1)) {
                            ToastUtil.show(getActivity(), "您的权限不足");
                            return;
                        }
                        break;
                    case "3":
                        if (!originator && !superManager && (selfLevel == 0 || selfLevel > 2)) {
                            ToastUtil.show(getActivity(), "您的权限不足");
                            return;
                        }
                        break;
                    case "4":
                        if (!originator && !superManager && !manager && (selfLevel == 0 || selfLevel > 3)) {
                            ToastUtil.show(getActivity(), "您的权限不足");
                            return;
                        }
                        break;
                    case "5":
                        if (!originator && !superManager && !manager && (selfLevel == 0 || selfLevel > 4)) {
                            ToastUtil.show(getActivity(), "您的权限不足");
                            return;
                        }
                        break;
                    case "9":
                        if (!originator && !superManager && !manager && selfLevel == 0 && !manage33) {
                            ToastUtil.show(getActivity(), "您的权限不足");
                            return;
                        }
                        break;
                    default:
                        break;
                }

                // The cast needs PermissionJobListBean to be Parcelable. Originator, superManager
                // and manage33 users go to OAJobEditActivity; anyone else who passed the check
                // goes to OAJobLookMineActivity.
                if (originator || superManager || manage33) {
                    startActivity(new Intent(getActivity(), OAJobEditActivity.class).putExtra("extra:info", (Parcelable) taskList.get(position)));
                } else {
                    startActivity(new Intent(getActivity(), OAJobLookMineActivity.class).putExtra("extra:info", (Parcelable) taskList.get(position)));
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });

        mGetOfficePermissionListBiz = new GetOfficePermissionListBiz(new GetOfficePermissionListBiz.OnListener() {
            @Override
            public void onSuccess(List<PermissionJobListBean> bean) {
                // The group map and the list are cleared even when the result is empty, so no rows
                // from an earlier load stay behind.
                map.clear();
                taskList.clear();
                if (bean.size() > 0) {
                    rv.setVisibility(View.VISIBLE);
                    empty_view.setVisibility(View.GONE);

                    // 无等级的职位归入"9"（无机要等级）
                    for (PermissionJobListBean item : bean) {
                        // Turning these into "9" before sorting also gives the comparator a number
                        // it can parse for them.
                        if (TextUtils.isEmpty(item.level) || item.level.equals("0"))
                            item.level = "9";
                    }
                    // Collections.sort is stable, so jobs keep the server's order within a level;
                    // levels come out as 1 to 5 and then 9.
                    Collections.sort(bean, new CustomComparator());
                    taskList.addAll(bean);
                } else {
                    rv.setVisibility(View.GONE);
                    empty_view.setVisibility(View.VISIBLE);
                }
                // The top count (the jobs and the three roles, also with no job) casts the host to
                // OAJobIndexActivity, so this fragment must be attached to it when a result arrives.
                ((OAJobIndexActivity) getActivity()).updateTop(String.valueOf(taskList.size() + 3));
                // Runs in both branches, so an empty result also removes rows shown earlier.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(String error, int errorCode) {
                // The list shown before stays on screen.
                ToastUtil.show(getActivity(), error);
            }
        });
        // First load, for the company id kept in DaoSharedPreferences.
        mGetOfficePermissionListBiz.request(DaoSharedPreferences.getInstance().getCompanyId());

    }

    /**
     * Maps a level to the adapter position of its first row; convert writes it on every bind, and
     * onSuccess clears it before each new list.
     */
    private HashMap<String, Integer> map = new HashMap<>();

    @Override
    protected void onReceiveBroadcast(int code) {
        // Code 88 reloads the list for the same company; other codes are ignored.
        if (code == 88) {
            mGetOfficePermissionListBiz.request(DaoSharedPreferences.getInstance().getCompanyId());
        }
    }

    /**
     * Number of the row being bound, written by convert just before it is put into the row text.
     */
    int no = 0;

    @Override
    public void onClick(View v) {
        int type = 0;
        // The tiles form a ladder: the originator tile needs originator, the super manager tile
        // needs originator or superManager, and the manager tile accepts any of the three flags.
        switch (v.getId()) {
            case R.id.rlOriginator:
                if (!originator) {
                    ToastUtil.show(getActivity(), "您的权限不足");
                    return;
                }
                type = 1;
                break;
            case R.id.rlSuperManager:
                if (!originator && !superManager) {
                    ToastUtil.show(getActivity(), "您的权限不足");
                    return;
                }
                type = 2;
                break;
            case R.id.rlManager:
                if (!originator && !superManager && !manager) {
                    ToastUtil.show(getActivity(), "您的权限不足");
                    return;
                }
                type = 3;
                break;
        }
        Intent intent = new Intent(getActivity(), OAJobLookActivity.class);
        intent.putExtra("extra:type_id", type);
        startActivity(intent);
    }


    /**
     * Orders jobs by level parsed as an integer, smallest first. A level that is not a number
     * makes Integer.valueOf throw NumberFormatException. Equal levels return 0, so a stable sort
     * keeps their input order.
     */
    public static class CustomComparator implements Comparator<PermissionJobListBean> {
        @Override
        public int compare(PermissionJobListBean o1, PermissionJobListBean o2) {
            int compare1 = Integer.valueOf(o1.level);
            int compare2 = Integer.valueOf(o2.level);
            if (compare1 > compare2) {
                return 1;
            } else if (compare1 == compare2) {
                return 0;
            } else {
                return -1;
            }
        }
    }
}
