/*
 * Shows one member's monthly performance. It reads a member id, an optional display name and an
 * optional year-month from the launching intent, asks PerformanceDetailBiz for that month, and
 * fills one of two layouts depending on whether the response reports the newer scoring scheme. The
 * older layout shows totals, rankings, a rule sentence built from per-level counts, and a task
 * list. The newer one adds a score table, a list of job tasks grouped by level with
 * completed/planned counts, and a list of other tasks. The callback and both adapters share datas,
 * list, map, the five level counters and the two stored setting beans; task rows open the detail
 * screen only after an ownership and confidential-level check.
 */
package com.app.zsha.oa.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.adapter.rvcommonadapter.CommonRecyclerViewAdapter;
import com.app.zsha.adapter.rvcommonadapter.MultiItemTypeAdapter;
import com.app.zsha.adapter.rvcommonadapter.base.ViewHolder;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.db.SPUtils;
import com.app.zsha.oa.bean.PerformanceDetailBean;
import com.app.zsha.oa.biz.PerformanceDetailBiz;
import com.app.zsha.oa.util.OATimeUtils;
import com.app.zsha.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * 个人绩效详情页面
 */

public class OAPerformanceDetailActivity extends BaseActivity {

    /**
     * Renders datas. The same instance is attached to both rv and rvTask, so both lists show the
     * same rows.
     */
    private CommonRecyclerViewAdapter adapter;
    private RecyclerView rv, rvZW, rvTask;
    private View empty_view;
    /**
     * Header views of the older layout. The copies ending in 2 belong to the newer layout and are
     * filled from the same response fields.
     */
    private TextView mouth_total, company_ranking, department_ranking, tv_date, tv_rule;
    private TextView mouth_total2, company_ranking2, department_ranking2, tv_date2;
    /**
     * Cells of the newer score table: suffix 1 holds set values, suffix 2 completed values, and
     * suffix 3 the counted values. tvTotal1 sums column 1 and tvTotal3 sums column 3.
     */
    private TextView tvJC1, tvJC2, tvJC3, tvZW1, tvZW2, tvZW3, tvTask1, tvTask2, tvTask3, tvTotal1, tvTotal3;
    /**
     * Summary lines under the score table: actual and extra score, job-score total and actual, and
     * other-task score, actual and extra.
     */
    private TextView tvSJ, tvEW, tvJobTotal, tvJobRel, tvTaskTotal, tvTaskRel, tvTaskExtra;

    /**
     * Renders list as job tasks grouped by level, showing a header row with score and progress
     * once per level.
     */
    private CommonRecyclerViewAdapter adapterZW;

    /**
     * Rows of the plain task list, replaced from complete_list by the success callback.
     */
    private List<PerformanceDetailBean.CompleteListBean> datas = new ArrayList<>();
    /**
     * Job tasks sorted by ascending task_level, so equal levels sit next to each other; the header
     * grouping in adapterZW depends on that order.
     */
    private List<PerformanceDetailBean.CompleteListBean> list = new ArrayList<>();
    /**
     * Maps a task_level to the adapter position chosen to show that level's header. It is cleared
     * whenever list is refilled.
     */
    private HashMap<Integer, Integer> map = new HashMap<>();

    /**
     * Member whose performance is requested; also compared with the signed-in user for the
     * ownership checks on task clicks.
     */
    private String member_id;

    private PerformanceDetailBiz performanceDetailBiz;

    /**
     * Completed job-task counts per level: sSize for level 1, aSize for 2, bSize for 3, cSize for
     * 4, dSize for 5. Each is shown as the numerator of that level's header.
     */
    private int aSize, bSize, cSize, dSize, sSize;
    /**
     * Per-level planned counts, kept as strings and parsed only when a header row is bound.
     */
    private PerformanceDetailBean.SalaryJobSetBean salary_job_set;
    /**
     * Per-level point values, also read as strings when a header row is bound.
     */
    private PerformanceDetailBean.MouthSetBean mouth_set;
    /**
     * Viewer's confidential level. 0 blocks opening other members' tasks. -1, set for originators
     * and super managers, passes the comparison for every level from 1 upward.
     */
    private int selfLevel;

    @Override
    protected void onCreate(Bundle savedInstanceState, String extrasData) {
        setContentView(R.layout.oa_activity_performance_detail);
    }

    @Override
    protected void findView() {
        // Views of both the older and the newer layout are looked up here; the success callback
        // later reveals only one of the two containers.
        empty_view = findViewById(R.id.empty_view);
        rv = findViewById(R.id.rv);
        mouth_total = findViewById(R.id.mouth_total);
        company_ranking = findViewById(R.id.company_ranking);
        department_ranking = findViewById(R.id.department_ranking);
        tv_date = findViewById(R.id.tv_date);
        tv_rule = findViewById(R.id.tv_rule);

        rvZW = findViewById(R.id.rvZW);
        rvTask = findViewById(R.id.rvTask);
        mouth_total2 = findViewById(R.id.mouth_total2);
        company_ranking2 = findViewById(R.id.company_ranking2);
        department_ranking2 = findViewById(R.id.department_ranking2);
        tv_date2 = findViewById(R.id.tv_date2);
        tvJC1 = findViewById(R.id.tvJC1);
        tvJC2 = findViewById(R.id.tvJC2);
        tvJC3 = findViewById(R.id.tvJC3);
        tvZW1 = findViewById(R.id.tvZW1);
        tvZW2 = findViewById(R.id.tvZW2);
        tvZW3 = findViewById(R.id.tvZW3);
        tvTask1 = findViewById(R.id.tvTask1);
        tvTask2 = findViewById(R.id.tvTask2);
        tvTask3 = findViewById(R.id.tvTask3);
        tvTotal1 = findViewById(R.id.tvTotal1);
        tvTotal3 = findViewById(R.id.tvTotal3);
        tvSJ = findViewById(R.id.tvSJ);
        tvEW = findViewById(R.id.tvEW);
        tvJobTotal = findViewById(R.id.tvJobTotal);
        tvJobRel = findViewById(R.id.tvJobRel);
        tvTaskTotal = findViewById(R.id.tvTaskTotal);
        tvTaskRel = findViewById(R.id.tvTaskRel);
        tvTaskExtra = findViewById(R.id.tvTaskExtra);

    }

    @Override
    protected void initialize() {
        // A missing stored level reads as 0, which makes the click checks below refuse other
        // members' tasks.
        selfLevel = (int) SPUtils.get(mContext, "confidential_level", 0);
        boolean isOriginator = (boolean) SPUtils.get(mContext, "originator", false);
        boolean isSuperManager = (boolean) SPUtils.get(mContext, "superManager", false);

        // Originators and super managers get -1, which is below every task level, so they skip the
        // level restriction.
        if (isOriginator || isSuperManager) {
            selfLevel = -1;
        }

        member_id = getIntent().getStringExtra("extra:member_id");
        String member = getIntent().getStringExtra("extra:title");
        // Uses 我 when no name is passed or when the page belongs to the signed-in user, so the
        // title becomes 我的绩效.
        if (member == null || member_id.equals(DaoSharedPreferences.getInstance().getUserInfo().member_id)) {
            member = "我";
        }
        new TitleBuilder(mContext)
                .setLeftText(R.string.back)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                })
                .setTitleText(member + "的绩效")
                .build();
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        // Binds each task title. For levels 1 to 5 it also sets a level-specific text color and
        // left icon.
        adapter = new CommonRecyclerViewAdapter<PerformanceDetailBean.CompleteListBean>(
                mContext, R.layout.item_performance_detail, datas) {
            @Override
            protected void convert(ViewHolder holder, PerformanceDetailBean.CompleteListBean item, int position) {
                TextView tvTaskContent = holder.getView(R.id.tvTaskContent);
                tvTaskContent.setText(item.title + "");
                switch (item.task_level) {
                    case 1:
                        tvTaskContent.setTextColor(Color.parseColor("#ef5b5c"));
                        Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_task_s);
                        // Bounds are set by hand because setCompoundDrawables draws a drawable
                        // with whatever bounds it already has.
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        tvTaskContent.setCompoundDrawables(drawable, null, null, null);
                        break;
                    case 2:
                        tvTaskContent.setTextColor(Color.parseColor("#fda23a"));
                        Drawable drawable2 = mContext.getResources().getDrawable(R.drawable.icon_task_a);
                        drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
                        tvTaskContent.setCompoundDrawables(drawable2, null, null, null);
                        break;
                    case 3:
                        tvTaskContent.setTextColor(Color.parseColor("#dd59f1"));
                        Drawable drawable3 = mContext.getResources().getDrawable(R.drawable.icon_task_b);
                        drawable3.setBounds(0, 0, drawable3.getMinimumWidth(), drawable3.getMinimumHeight());
                        tvTaskContent.setCompoundDrawables(drawable3, null, null, null);
                        break;
                    case 4:
                        tvTaskContent.setTextColor(Color.parseColor("#5cb5f2"));
                        Drawable drawable4 = mContext.getResources().getDrawable(R.drawable.icon_task_c);
                        drawable4.setBounds(0, 0, drawable4.getMinimumWidth(), drawable4.getMinimumHeight());
                        tvTaskContent.setCompoundDrawables(drawable4, null, null, null);

                        break;
                    case 5:
                        tvTaskContent.setTextColor(Color.parseColor("#50d76a"));
                        Drawable drawable5 = mContext.getResources().getDrawable(R.drawable.icon_task_d);
                        drawable5.setBounds(0, 0, drawable5.getMinimumWidth(), drawable5.getMinimumHeight());
                        tvTaskContent.setCompoundDrawables(drawable5, null, null, null);

                        break;
                }
            }
        };
        rv.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Owners can always open their own tasks. For another member's task, the viewer
                // needs a nonzero level strictly below the task's level. Example: selfLevel 2
                // opens a level-3 task but gets the toast for level 1 or 2.
                if (DaoSharedPreferences.getInstance().getUserInfo().member_id.equals(member_id)) {
                    startActivity(new Intent(mContext, OACompanyTaskDetailsActivity.class).putExtra("extra:id", datas.get(position).id));
                } else {
                    int task_level = datas.get(position).task_level;
                    if (selfLevel != 0 && selfLevel < task_level) {
                        startActivity(new Intent(mContext, OACompanyTaskDetailsActivity.class).putExtra("extra:id", datas.get(position).id));
                    } else {
                        ToastUtil.show(mContext, "机要等级不足，无法查看~");
                    }
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });

        performanceDetailBiz = new PerformanceDetailBiz(new PerformanceDetailBiz.OnCallBackListener() {
            @Override
            public void onSuccess(PerformanceDetailBean data) {
                // A null response, or any status other than "1", takes the older-layout branch.
                boolean isNew = data != null
                        && data.job_achieve_status != null
                        && data.job_achieve_status.equals("1");//绩效制度是新版

                if (isNew) {
                    findViewById(R.id.llOther).setVisibility(View.VISIBLE);

                    // Stored so adapterZW can read planned counts and per-level points when it
                    // binds header rows.
                    salary_job_set = data.salary_job_set;
                    mouth_set = data.mouth_set;

                    //规则
                    if (data.mouth_set != null) {
                        if (!TextUtils.isEmpty(data.mouth_total)) {
                            mouth_total2.setText(data.mouth_total);
                        }
                        if (!TextUtils.isEmpty(data.company_ranking)) {
                            company_ranking2.setText("No." + data.company_ranking);
                        }
                        if (!TextUtils.isEmpty(data.department_ranking)) {
                            // A department ranking of "0" shows a no-department message instead of
                            // No.0.
                            if (data.department_ranking.equals("0")) {
                                department_ranking2.setText("暂未分配部门");
                            } else {
                                department_ranking2.setText("No." + data.department_ranking);
                            }
                        }
                    }

                    // This branch reads job_achieve_info and its other_achieve set and complete
                    // values without null checks, so the response must include them.
                    PerformanceDetailBean.JobAchieveInfoBean info = data.job_achieve_info;
                    PerformanceDetailBean.JobAchieveInfoBean.OtherAchieveBean.SetValueBean setValue = info.other_achieve.set_value;
                    PerformanceDetailBean.JobAchieveInfoBean.OtherAchieveBean.CompleteValueBean completeValue = info.other_achieve.complete_value;
                    tvJC1.setText(setValue.base_score + "");
                    tvZW1.setText(setValue.job_score + "");
                    tvTask1.setText(setValue.other_score + "");
                    tvJC2.setText(completeValue.base_score + "");
                    tvZW2.setText(completeValue.job_score + "");
                    tvTask2.setText(completeValue.other_score + "");
                    tvJC3.setText(completeValue.base_score + "");
                    tvZW3.setText(completeValue.job_score + "");
                    //其他工单完成的实际得分
                    int task = completeValue.other_score > setValue.other_score ? setValue.other_score : completeValue.other_score;
                    // Other-task points count only up to the set value, and the excess is shown as
                    // extra. Example: set other_score 20 and completed 26 give task 20 and extra
                    // 6. With completed base 60 and job 15, the actual total is 95.
                    tvTask3.setText(task + "");
                    tvTotal1.setText((setValue.base_score + setValue.job_score + setValue.other_score) + "");
                    tvTotal3.setText((completeValue.base_score + completeValue.job_score + task) + "");
                    tvSJ.setText("实际得分：" + (completeValue.base_score + completeValue.job_score + task) + "分");
                    tvEW.setText("额外得分：" + (completeValue.other_score - task) + "分");
                    tvJobTotal.setText("职位绩效考核总分：" + setValue.job_score + "分");
                    tvJobRel.setText("实际得分：" + completeValue.job_score + "分");
                    tvTaskTotal.setText("其他工单完成得分：" + completeValue.other_score + "分");
                    tvTaskRel.setText("实际得分：" + task + "分");
                    tvTaskExtra.setText("额外得分：" + (completeValue.other_score - task) + "分");

                    // Only a non-empty job list replaces list and resets map; an empty or missing
                    // list leaves the earlier rows and headers as they were.
                    if (data.job_complete_list != null && data.job_complete_list.size() > 0) {
                        map.clear();
                        list.clear();
                        list.addAll(data.job_complete_list);
                        // Collections.sort is stable, so tasks of equal level keep the order the
                        // server sent them in.
                        Collections.sort(list, new CustomComparator());
                        adapterZW.notifyDataSetChanged();
                        // Counts completed job tasks per level for the group headers. Levels
                        // outside 1 to 5 are not counted.
                        for (PerformanceDetailBean.CompleteListBean item : list) {
                            switch (item.task_level) {
                                case 1:
                                    sSize++;
                                    break;
                                case 2:
                                    aSize++;
                                    break;
                                case 3:
                                    bSize++;
                                    break;
                                case 4:
                                    cSize++;
                                    break;
                                case 5:
                                    dSize++;
                                    break;
                            }
                        }
                    }
                    // Refills the other-tasks rows shown by rvTask, and by rv, which shares the
                    // same adapter.
                    if (data.complete_list != null && data.complete_list.size() > 0) {
                        datas.clear();
                        datas.addAll(data.complete_list);
                        adapter.notifyDataSetChanged();
                    }

                } else {
                    // Older scheme: the plain layout with a rule sentence and a single task list.
                    findViewById(R.id.ll).setVisibility(View.VISIBLE);
                    if (data != null && data.mouth_set != null) {
                        if (!TextUtils.isEmpty(data.mouth_total)) {
                            mouth_total.setText(data.mouth_total);
                        }
                        if (!TextUtils.isEmpty(data.company_ranking)) {
                            company_ranking.setText("No." + data.company_ranking);
                        }
                        if (!TextUtils.isEmpty(data.department_ranking)) {
                            if (data.department_ranking.equals("0")) {
                                department_ranking.setText("暂未分配部门");
                            } else {
                                department_ranking.setText("No." + data.department_ranking);
                            }
                        }
                        // Builds one clause per nonzero level count. Each clause ends in a comma,
                        // except the D clause, which ends in 。.
                        String content = "";
                        if (data.s_count != 0) {
                            content = content + "S级工单" + data.s_count + "个，";
                        }
                        if (data.a_count != 0) {
                            content = content + "A级工单" + data.a_count + "个，";
                        }
                        if (data.b_count != 0) {
                            content = content + "B级工单" + data.b_count + "个，";
                        }
                        if (data.c_count != 0) {
                            content = content + "C级工单" + data.c_count + "个，";
                        }
                        if (data.d_count != 0) {
                            content = content + "D级工单" + data.d_count + "个。";
                        }
                        // With no completed tasks, the rule mentions only full marks and base
                        // score. Otherwise the last character is dropped and 。 is added. Example:
                        // s_count 2 and b_count 1 give S级工单2个，B级工单1个， which becomes
                        // S级工单2个，B级工单1个。.
                        if (TextUtils.isEmpty(content)) {
                            tv_rule.setText("绩效满分" + data.mouth_set.full_marks
                                    + "分，基础分" + data.mouth_set.base_score + "分。");
                        } else {
                            tv_rule.setText("绩效满分" + data.mouth_set.full_marks
                                    + "分，基础分" + data.mouth_set.base_score + "分，共完成"
                                    + content.substring(0, content.length() - 1) + "。");
                        }

                    }
                    // Here any non-null list, even an empty one, replaces datas, and its size then
                    // decides whether the empty view shows.
                    if (data != null && data.complete_list != null) {
                        datas.clear();
                        datas.addAll(data.complete_list);
                        adapter.notifyDataSetChanged();
                    }
                    if (datas.size() > 0) {
                        rv.setVisibility(View.VISIBLE);
                        empty_view.setVisibility(View.GONE);
                    } else {
                        rv.setVisibility(View.GONE);
                        empty_view.setVisibility(View.VISIBLE);

                    }
                }
            }

            @Override
            public void onFail(String msg, int what) {
                // Failures only show the message; the layout keeps whatever it showed before.
                ToastUtil.show(mContext, msg);
            }
        });
        // A six-character date extra is split into a four-digit year and a two-digit month. Any
        // other value falls back to the current time formatted as yyyy-MM and split on the dash.
        String get_time = getIntent().getStringExtra("extra:date");
        String year, month;
        if (get_time != null && get_time.length() == 6) {
            year = get_time.substring(0, 4);
            month = get_time.substring(4, 6);
        } else {
            String currentDate = OATimeUtils.getTime(System.currentTimeMillis(), "yyyy-MM");
            year = currentDate.split("-")[0];
            month = currentDate.split("-")[1];
        }
        // The request goes out before adapterZW is created below. Because the success callback
        // calls adapterZW, this relies on the response arriving after initialize has returned.
        performanceDetailBiz.request(member_id, year, month);
        tv_date.setText(year + "年" + month + "月");
        tv_date2.setText(year + "年" + month + "月");

        //职位工单
        rvZW.setLayoutManager(new LinearLayoutManager(mContext));
        rvZW.setNestedScrollingEnabled(false);
        adapterZW = new CommonRecyclerViewAdapter<PerformanceDetailBean.CompleteListBean>(
                mContext, R.layout.item_performance_detail_zw, list) {
            @Override
            protected void convert(ViewHolder holder, PerformanceDetailBean.CompleteListBean item, int position) {
                //将相同level的放一起
                if (map.containsKey(item.task_level) && map.get(item.task_level) != position) {
                    holder.setVisible(R.id.rl, false);
                } else {
                    map.put(item.task_level, position);
                    holder.setVisible(R.id.rl, true);
                }

                TextView tvTaskContent = holder.getView(R.id.tvTaskContent);
                final TextView tv_task = holder.getView(R.id.tv_task);
                TextView tv_num = holder.getView(R.id.tv_num);

                String content = "";
                Drawable drawable = null;
                // Counts and score start at 0, so a missing setting shows as 0 in the header.
                int currentSize = 0, plannedSize = 0;
                int plannedScore = 0;
                switch (item.task_level) {
                    case 1:
                        tvTaskContent.setTextColor(Color.parseColor("#ef5b5c"));
                        drawable = mContext.getResources().getDrawable(R.drawable.icon_task_s);
                        tv_task.setTextColor(Color.parseColor("#ef5b5c"));
                        currentSize = sSize;//这个级别工单的当前完成个数
                        // Planned counts and point values are parsed from strings; a non-numeric
                        // value makes Integer.valueOf throw NumberFormatException during binding.
                        if (salary_job_set != null && !TextUtils.isEmpty(salary_job_set.complete_s)) {
                            plannedSize = Integer.valueOf(salary_job_set.complete_s);//这个级别的计划完成数量
                        }
                        if (mouth_set != null && !TextUtils.isEmpty(mouth_set.s_score)) {
                            plannedScore = Integer.valueOf(mouth_set.s_score) * currentSize;//计算这个级别的任务得分
                        }
                        content = "S级工单";
                        break;
                    case 2:
                        tvTaskContent.setTextColor(Color.parseColor("#fda23a"));
                        drawable = mContext.getResources().getDrawable(R.drawable.icon_task_a);
                        tv_task.setTextColor(Color.parseColor("#fda23a"));
                        currentSize = aSize;
                        if (salary_job_set != null && !TextUtils.isEmpty(salary_job_set.complete_a)) {
                            plannedSize = Integer.valueOf(salary_job_set.complete_a);
                        }
                        if (mouth_set != null && !TextUtils.isEmpty(mouth_set.a_score)) {
                            plannedScore = Integer.valueOf(mouth_set.a_score) * currentSize;
                        }
                        content = "A级工单";
                        break;
                    case 3:
                        tvTaskContent.setTextColor(Color.parseColor("#dd59f1"));
                        drawable = mContext.getResources().getDrawable(R.drawable.icon_task_b);
                        tv_task.setTextColor(Color.parseColor("#dd59f1"));
                        currentSize = bSize;
                        if (salary_job_set != null && !TextUtils.isEmpty(salary_job_set.complete_b)) {
                            plannedSize = Integer.valueOf(salary_job_set.complete_b);
                        }
                        if (mouth_set != null && !TextUtils.isEmpty(mouth_set.b_score)) {
                            plannedScore = Integer.valueOf(mouth_set.b_score) * currentSize;
                        }
                        content = "B级工单";
                        break;
                    case 4:
                        tvTaskContent.setTextColor(Color.parseColor("#5cb5f2"));
                        drawable = mContext.getResources().getDrawable(R.drawable.icon_task_c);
                        tv_task.setTextColor(Color.parseColor("#5cb5f2"));
                        currentSize = cSize;
                        if (salary_job_set != null && !TextUtils.isEmpty(salary_job_set.complete_c)) {
                            plannedSize = Integer.valueOf(salary_job_set.complete_c);
                        }
                        if (mouth_set != null && !TextUtils.isEmpty(mouth_set.c_score)) {
                            plannedScore = Integer.valueOf(mouth_set.c_score) * currentSize;
                        }
                        content = "C级工单";
                        break;
                    case 5:
                        tvTaskContent.setTextColor(Color.parseColor("#50d76a"));
                        drawable = mContext.getResources().getDrawable(R.drawable.icon_task_d);
                        tv_task.setTextColor(Color.parseColor("#50d76a"));
                        currentSize = dSize;
                        if (salary_job_set != null && !TextUtils.isEmpty(salary_job_set.complete_d)) {
                            plannedSize = Integer.valueOf(salary_job_set.complete_d);
                        }
                        if (mouth_set != null && !TextUtils.isEmpty(mouth_set.d_score)) {
                            plannedScore = Integer.valueOf(mouth_set.d_score) * currentSize;
                        }
                        content = "D级工单";
                        break;
                }
                tvTaskContent.setText(item.title + "");
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvTaskContent.setCompoundDrawables(drawable, null, null, null);
                // The header score is the level's point value times the completed count. Example:
                // a_score "5" with 3 completed A tasks shows A级工单（15分）.
                tv_task.setText(content + "（" + plannedScore + "分）");
                tv_num.setText("(" + currentSize + "/" + plannedSize + ")");
                // Reaching the planned count shows the success icon with a blue count. Example:
                // (3/4) fails, while (4/4) and (5/4) succeed. With no plan set, the planned count
                // is 0, so every level succeeds.
                if (currentSize < plannedSize) {
                    holder.setImageResource(R.id.iv, R.drawable.task_fail);
                    tv_num.setTextColor(getResources().getColor(R.color.commo_text_color));
                } else {
                    holder.setImageResource(R.id.iv, R.drawable.task_success);
                    tv_num.setTextColor(getResources().getColor(R.color.blue_txt));
                }
                // Applies the same ownership and level check as the plain list's item click, but
                // the listener is on the title view only.
                tvTaskContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (DaoSharedPreferences.getInstance().getUserInfo().member_id.equals(member_id)) {
                            startActivity(new Intent(mContext, OACompanyTaskDetailsActivity.class).putExtra("extra:id", item.id));
                        } else {
                            int task_level = item.task_level;
                            if (selfLevel != 0 && selfLevel < task_level) {
                                startActivity(new Intent(mContext, OACompanyTaskDetailsActivity.class).putExtra("extra:id", item.id));
                            } else {
                                ToastUtil.show(mContext, "机要等级不足，无法查看~");
                            }
                        }
                    }
                });
            }
        };
        rvZW.setAdapter(adapterZW);

        //其他工单
        rvTask.setLayoutManager(new LinearLayoutManager(mContext));
        rvTask.setNestedScrollingEnabled(false);
        // rvTask reuses the plain adapter, so it displays datas exactly like rv.
        rvTask.setAdapter(adapter);
    }

    /**
     * Orders tasks by ascending task_level, so level 1 rows, labelled S, come first; tasks of
     * equal level compare as 0, so a stable sort keeps their incoming order.
     */
    private class CustomComparator implements Comparator<PerformanceDetailBean.CompleteListBean> {
        @Override
        public int compare(PerformanceDetailBean.CompleteListBean o1, PerformanceDetailBean.CompleteListBean o2) {
            if (o1.task_level > o2.task_level) {
                return 1;
            } else if (o1.task_level == o2.task_level) {
                return 0;
            } else {
                return -1;
            }
        }
    }
}
