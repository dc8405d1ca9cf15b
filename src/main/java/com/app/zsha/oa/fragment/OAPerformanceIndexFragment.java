/*
 * Shows a monthly performance summary and company ranking, opening on the month before the current
 * one. initialize wires the views, a year-month picker, a list adapter over taskList and a
 * PerformanceIndexBiz whose callback fills the header through updateTop and refills the list. The
 * year and month fields are shared: they are set at start and by onDateSet, sent with each request
 * and reused in the ranking title. Taps on a ranking row and on the two summary labels pass
 * through access checks before opening the member, average or history-top screens.
 */
package com.app.zsha.oa.fragment;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.activity.BaseFragment;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.adapter.rvcommonadapter.CommonRecyclerViewAdapter;
import com.app.zsha.adapter.rvcommonadapter.MultiItemTypeAdapter;
import com.app.zsha.adapter.rvcommonadapter.base.ViewHolder;
import com.app.zsha.db.SPUtils;
import com.app.zsha.oa.activity.OAPerformanceAverageActivity;
import com.app.zsha.oa.activity.OAPerformanceHistoryTopActivity;
import com.app.zsha.oa.activity.OAPerformanceMemberActivity;
import com.app.zsha.oa.bean.PerformanceIndexBean;
import com.app.zsha.oa.biz.PerformanceIndexBiz;
import com.app.zsha.oa.util.OATimeUtils;
import com.app.zsha.oa.widget.time.NewTimePickerDialog;
import com.app.zsha.oa.widget.time.data.Type;
import com.app.zsha.oa.widget.time.listener.OnNewDateSetListener;
import com.app.zsha.utils.GlideRoundTransform;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class OAPerformanceIndexFragment extends BaseFragment implements View.OnClickListener, OnNewDateSetListener {

    private View empty_view;
    private RecyclerView rv;
    private TextView tv_count;
    private TextView tvLook;
    private TextView tvOnGoing;
    private TextView tvFinish;
    private TextView tv_rank;
    private TextView tv_rank_des;
    private TextView empty_text;

    /**
     * Backs the adapter and is also indexed by adapter position in the row click handler, so it
     * must hold the same rows in the same order as the list on screen.
     */
    private List<PerformanceIndexBean.CompanyRankingBean> taskList = new ArrayList<>();
    private CommonRecyclerViewAdapter adapter;
    private NewTimePickerDialog mTimePickerDialog;
    private PerformanceIndexBiz getTaskIndexBiz;
    /**
     * Year and month of the month being shown, taken from the two halves of a yyyy-MM string;
     * onSuccess reads them for the title, so they must be set before each request.
     */
    private String year, month;
    /**
     * Set only from the "extra:permission" argument; when true, every access check in this class
     * is bypassed.
     */
    private boolean permission;
    /**
     * Re-read from SPUtils on each click rather than once, so the checks use whatever values are
     * stored at that moment.
     */
    private int confidential_level;
    private boolean depLeader;
    private String department_id;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        return inflater.inflate(R.layout.fragment_performance_index, container, false);
    }

    @Override
    protected void findView() {
        empty_view = findViewById(R.id.empty_view);
        rv = (RecyclerView) findViewById(R.id.recycleView);
        tv_count = (TextView) findViewById(R.id.tv_count);
        tvLook = (TextView) findViewById(R.id.tvLook);
        tvOnGoing = (TextView) findViewById(R.id.tvOnGoing);
        tvFinish = (TextView) findViewById(R.id.tvFinish);
        tv_rank = (TextView) findViewById(R.id.tv_rank);
        tv_rank_des = (TextView) findViewById(R.id.tv_rank_des);
        empty_text = (TextView) findViewById(R.id.empty_text);

        // The back button is looked up and wired here but not kept in a field; onClick tells it
        // apart by its view id.
        tvLook.setOnClickListener(this);
        findViewById(R.id.left_img_btn).setOnClickListener(this);
        tvOnGoing.setOnClickListener(this);
        tvFinish.setOnClickListener(this);
    }


    @Override
    protected void initialize() {
        if (getArguments() != null) {
            permission = getArguments().getBoolean("extra:permission", false);
        }
        // The underline hints that the month label is clickable; tapping it opens the year-month
        // picker.
        tvLook.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvLook.getPaint().setAntiAlias(true);
        mTimePickerDialog = new NewTimePickerDialog.Builder()
                .setCallBack(this)
                .setType(Type.YEAR_MONTH)
                .build();
        // One second before midnight on the first day of the current month falls on the last day
        // of the previous month, so the default is always the previous month. In January this
        // gives December of the previous year.
        String time = OATimeUtils.getTime(getFirstDayByMonth() - 1000, "yyyy-MM");
        tvLook.setText(time + "月绩效");
        year = time.split("-")[0];
        month = time.split("-")[1];

        tv_rank.setText(year + "年" + month + "月绩效排行榜");
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new CommonRecyclerViewAdapter<PerformanceIndexBean.CompanyRankingBean>(getActivity(), R.layout.item_performance_index, taskList) {
            @Override
            protected void convert(ViewHolder holder, PerformanceIndexBean.CompanyRankingBean bean, int position) {
                Glide.with(mContext).load(bean.avatar)
                        .transform(new BitmapTransformation[]{new CenterCrop(mContext), new GlideRoundTransform(mContext, 3)})
                        .placeholder(R.drawable.com_default_head_ic).error(R.drawable.com_default_head_ic)
                        .into((ImageView) holder.getView(R.id.iv));
                // Each row shows "name(department_name)", the rank as "No.N" and the score
                // followed by 分.
                holder.setText(R.id.tv_name, bean.name + "(" + bean.department_name + ")");
                holder.setText(R.id.tv_no, "No." + bean.company_ranking);
                holder.setText(R.id.tv_score, bean.count_score + "分");
            }
        };
        rv.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // With permission set, every check is skipped. Otherwise level 3 may only open
                // rows whose department_id occurs as a whole id inside the user's own department_id string.
                // Levels 0 and above 3 must also be department leaders. Levels 1 and 2 pass with
                // no check.
                if (!permission) {
                    // These three values feed the existing check below; in the level-3 branch an
                    // empty stored department_id denies access.
                    confidential_level = (int) SPUtils.get(getActivity(), "confidential_level", 0);
                    department_id = (String) SPUtils.get(getActivity(), "department_id", "");
                    depLeader = (boolean) SPUtils.get(getActivity(), "department_leader", false);
                    if (confidential_level == 3) {
                        if (TextUtils.isEmpty(taskList.get(position).department_id)) {
                            ToastUtil.show(getActivity(), "您的机要等级不足，无法查看~");
                            return;
                        } else if (TextUtils.isEmpty(department_id)) {
                            ToastUtil.show(getActivity(), "您的机要等级不足，无法查看~");
                            return;
                        } else if (!containsDepartmentId(department_id, taskList.get(position).department_id)) {
                            ToastUtil.show(getActivity(), "您的机要等级不足，无法查看~");
                            return;
                        }
                    } else if (confidential_level == 0 || confidential_level > 3) {
                        if (!depLeader) {
                            ToastUtil.show(getActivity(), "您的机要等级不足，无法查看~");
                            return;
                        }
                        if (TextUtils.isEmpty(taskList.get(position).department_id)) {
                            ToastUtil.show(getActivity(), "您的机要等级不足，无法查看~");
                            return;
                        } else if (!containsDepartmentId(department_id, taskList.get(position).department_id)) {
                            ToastUtil.show(getActivity(), "您的机要等级不足，无法查看~");
                            return;
                        }
                    }
                }
                // Reached when permission is set, for levels 1 and 2, or when the relevant checks
                // above all pass.
                Intent intent = new Intent(getActivity(), OAPerformanceMemberActivity.class);
                intent.putExtra("extra:member_id", taskList.get(position).member_id);
                intent.putExtra("extra:title", taskList.get(position).name);
                getActivity().startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        // One listener serves both the first request and every later month chosen in the picker,
        // so each response overwrites the header and the list.
        getTaskIndexBiz = new PerformanceIndexBiz(new PerformanceIndexBiz.OnListener() {
            @Override
            public void onSuccess(PerformanceIndexBean bean) {
                updateTop(bean.average, bean.mouths_average, bean.history_top);
                // A null mouth_set is treated as no performance setup for the month: the list is
                // hidden and the empty view explains that it must first be configured.
                if (bean.mouth_set == null) {
                    tv_rank.setText(year + "年" + month + "月绩效排行榜");
                    tv_rank_des.setVisibility(View.GONE);
                    rv.setVisibility(View.GONE);
                    empty_view.setVisibility(View.VISIBLE);
                    empty_text.setText("暂无绩效排行榜\n若尚未进行绩效管理，请拥有权限的用户前往\n绩效管理进行设置");
                } else {
                    // Once mouth_set exists the title adds its full_marks. For example, year
                    // "2023", month "05" and full_marks "100" give 2023年05月绩效排行榜（满分100分）.
                    tv_rank.setText(year + "年" + month + "月绩效排行榜（满分" + bean.mouth_set.full_marks + "分）");
                    tv_rank_des.setVisibility(View.VISIBLE);
                    // The list is cleared and refilled in place before notifyDataSetChanged, so
                    // the adapter and the click handler see the new rows.
                    taskList.clear();
                    taskList.addAll(bean.company_ranking);
                    adapter.notifyDataSetChanged();
                    // An empty company_ranking with a mouth_set present means the ranking is still
                    // being counted, which shows a different empty message from the no-setup case.
                    if (bean.company_ranking.size() > 0) {
                        rv.setVisibility(View.VISIBLE);
                        empty_view.setVisibility(View.GONE);
                    } else {
                        rv.setVisibility(View.GONE);
                        empty_view.setVisibility(View.VISIBLE);
                        empty_text.setText("绩效排行榜正在统计中~");
                    }
                }
            }

            @Override
            public void onFail(String msg, int code) {
                ToastUtil.show(getActivity(), msg + "");
            }
        });
        getTaskIndexBiz.request(year, month, 0, 5);
    }

    /**
     * Fills the three header figures, using a dash for any empty or null value.
     */
    private void updateTop(String average, String monthsAverage, String historyTop) {
        if (TextUtils.isEmpty(average)) {
            tv_count.setText("—");
        } else {
            String score = average + "（分）";
            SpannableString ss = new SpannableString(score);
            AbsoluteSizeSpan span = new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.font_size_normal));
            // The last three characters are exactly （分）, so only the unit is set to the normal
            // font size. For average "85.5" the text is "85.5（分）", which has length 7, and the
            // span covers characters 4 to 7.
            ss.setSpan(span, score.length() - 3, score.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            tv_count.setText(ss);
        }
        if (TextUtils.isEmpty(monthsAverage)) {
            tvOnGoing.setText("—\n平均绩效");
        } else {
            tvOnGoing.setText(monthsAverage + "\n平均绩效");
        }
        if (TextUtils.isEmpty(historyTop)) {
            tvFinish.setText("—\n历史最高得分");
        } else {
            tvFinish.setText(historyTop + "\n历史最高得分");
        }
    }

    /**
     * Matches id only as a whole token inside ids, so a letter or digit must not touch either side
     * of the match. For ids "12,123" and id "12": a match at 0 ends at 2 before the comma, so the
     * result is true. For id "23": a match at 4 follows the digit '1', the search resumes at 5,
     * finds nothing, and the result is false. Both callers check first that id is not empty.
     */
    private static boolean containsDepartmentId(String ids, String id) {
        int from = 0;
        int index;
        while ((index = ids.indexOf(id, from)) >= 0) {
            int end = index + id.length();
            boolean startOk = index == 0 || !Character.isLetterOrDigit(ids.charAt(index - 1));
            boolean endOk = end == ids.length() || !Character.isLetterOrDigit(ids.charAt(end));
            if (startOk && endOk) {
                return true;
            }
            // The search moves on by one character, so a later match that overlaps this one is
            // still tested.
            from = index + 1;
        }
        return false;
    }

    /**
     * Returns midnight in the device's default time zone on the first day of the current month, in
     * epoch milliseconds. It is used both to derive the default month and as the cut-off for the
     * picker.
     */
    private long getFirstDayByMonth() {
        Calendar c = Calendar.getInstance();
        c.setTime(new Date());
        c.set(Calendar.DAY_OF_MONTH, 1);// 设置为1号,当前日期既为本月第一天
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime().getTime();
    }

    @Override
    public void onDateSet(NewTimePickerDialog timePickerView, long millseconds) {
        // This undoes the disabling done in onClick whether or not the chosen date is accepted, so
        // the label can open the picker again.
        tvLook.setEnabled(true);
        // Only months that are fully in the past are accepted; any time in the current month or
        // later is rejected with a toast and no request is sent.
        if (millseconds >= getFirstDayByMonth()) {
            ToastUtil.show(getActivity(), "请选择当月以前的日期！");
            return;
        }
        String time = OATimeUtils.getTime(millseconds, "yyyy-MM");
        tvLook.setText(time + "月绩效");

        year = time.split("-")[0];
        month = time.split("-")[1];
        getTaskIndexBiz.request(year, month, 0, 5);
    }

    @Override
    public void onDateDismiss() {
        tvLook.setEnabled(true);
    }

    @Override
    public void onClick(View v) {
        confidential_level = (int) SPUtils.get(getActivity(), "confidential_level", 0);
        depLeader = (boolean) SPUtils.get(getActivity(), "department_leader", false);
        switch (v.getId()) {
            case R.id.tvLook:
                // The label is disabled while the picker is showing, so repeated taps cannot open
                // it twice; onDateSet and onDateDismiss turn it back on.
                tvLook.setEnabled(false);
                mTimePickerDialog.show(getFragmentManager(), null);
                break;
            case R.id.tvOnGoing:
                if (!permission) {
                    // The summary screens only check the level and the leader flag, with no
                    // department match. Levels 1 to 3 pass, while level 0 or any level above 3
                    // must be a department leader.
                    if (confidential_level == 0 || confidential_level > 3) {
                        if (!depLeader) {
                            ToastUtil.show(getActivity(), "您的机要等级不足，无法查看~");
                            return;
                        }
                    }
                }
                getActivity().startActivity(new Intent(getActivity(), OAPerformanceAverageActivity.class));
                break;
            case R.id.tvFinish:
                if (!permission) {
                    if (confidential_level == 0 || confidential_level > 3) {
                        if (!depLeader) {
                            ToastUtil.show(getActivity(), "您的机要等级不足，无法查看~");
                            return;
                        }
                    }
                }
                getActivity().startActivity(new Intent(getActivity(), OAPerformanceHistoryTopActivity.class));
                break;
            case R.id.left_img_btn:
                getActivity().finish();
                break;
        }
    }

}
