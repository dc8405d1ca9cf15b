/*
 * Shows one card per department on the salary issue screen, with its total, a collapsible nested
 * list of members, and checkboxes for the department and for each member. Every bind builds a
 * fresh CommonRecyclerViewAdapter over the department's members. Member rows show this month's
 * salary, last month's salary with an up, down or equal marker, and, for issueType 0, the amount
 * still unpaid. Check state lives on the beans: toggling a department sets every member, and
 * toggling a member recomputes the department flag and sends it to the outer list as a boolean
 * payload. setYearMonth should be called before a member is tapped, because its values are copied
 * onto the member sent to OASalaryMemberActivity.
 */
package com.app.zsha.oa.salary.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.utils.LogUtil;
import com.app.zsha.R;
import com.app.zsha.adapter.baseadapter.RecyclerViewAdapter;
import com.app.zsha.adapter.rvcommonadapter.CommonRecyclerViewAdapter;
import com.app.zsha.adapter.rvcommonadapter.MultiItemTypeAdapter;
import com.app.zsha.adapter.rvcommonadapter.base.ViewHolder;
import com.app.zsha.oa.bean.SalaryManageBean;
import com.app.zsha.oa.salary.ui.old.OASalaryMemberActivity;
import com.app.zsha.oa.widget.time.utils.Utils;
import com.app.zsha.utils.GlideRoundTransform;
import com.app.zsha.utils.GlideUtil;
import com.app.zsha.utils.NumberUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

import java.io.Serializable;
import java.util.List;

/**
 * 薪资管理-发薪/发薪记录
 */

public class OASalaryDetailsAdapter extends RecyclerViewAdapter<SalaryManageBean> {

    /**
     * issueType switches what rows show: 2 hides both kinds of checkbox, and 0 shows the remaining
     * unpaid amount instead of the change-status layout.
     */
    private int issueType = 0;//0,1,2
    private String mYear;
    private String mMonth;
    /**
     * Only affects member clicks: a value of 2 keeps member rows clickable even when issueType is
     * 2.
     */
    private int isDetailsFrom = 0;//0,1,2
    /**
     * A value of 1 hides the last-month comparison in member rows.
     */
    private int oneKeyFrom = 0;
    private OASalaryDetailsAdapter mAdapter = this;

    public OASalaryDetailsAdapter(Context context, int issueType, int isDetailsFrom, int oneKeyFrom) {
        super(context, R.layout.item_performance_manage_new);
        this.issueType = issueType;
        this.isDetailsFrom = isDetailsFrom;
        this.oneKeyFrom = oneKeyFrom;
    }

    public void setYearMonth(String year, String month){
        this.mYear = year;
        this.mMonth = month;
    }

    @Override
    protected void onBindData(final EasyRVHolder viewHolder, int position, final SalaryManageBean fbean) {
        viewHolder.setText(R.id.tv_no, "No." + (position + 1));
        viewHolder.setText(R.id.tv_dep, fbean.departmentName);
        viewHolder.setText(R.id.tv_avg, "总薪资");
        viewHolder.setVisible(R.id.isCheckImg, issueType != 2);
        viewHolder.setText(R.id.tv_score, Utils.getCommaFormat(fbean.un_cash_salary_amount_all) + "元");


        // Final copy of the outer position, so the member checkbox listener can notify this
        // department's card.
        final int fposition = position;

        //设置上下箭头
        setImageSrcById(viewHolder, R.id.iv, fbean.arrow ? R.drawable.perfm_shang : R.drawable.perfm_xiala);
        // arrow true means collapsed: the up icon shows and the member list is hidden. A tap flips
        // the flag and redraws the whole outer list.
        ImageView ivArrow = (ImageView) viewHolder.getView(R.id.iv);
        final ImageView isCheckImg = (ImageView) viewHolder.getView(R.id.isCheckImg);
        ivArrow.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                fbean.arrow = !fbean.arrow;
                OASalaryDetailsAdapter.this.notifyDataSetChanged();
            }
        });

        RecyclerView rv = (RecyclerView) viewHolder.getView(R.id.irv);
        rv.setVisibility(fbean.arrow ? View.GONE : View.VISIBLE);
        // A new layout manager and member adapter are created on every bind, so the nested list
        // always reflects the current fbean.members.
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        CommonRecyclerViewAdapter<SalaryManageBean.MembersBean> adapter = new CommonRecyclerViewAdapter<SalaryManageBean.MembersBean>(mContext, R.layout.item_salary_manage_new, fbean.members) {
            @Override
            protected void convert(ViewHolder vh, final SalaryManageBean.MembersBean bean, int position) {
                Glide.with(mContext)
                        .load(bean.avatar)
                        .transform(new CenterCrop(mContext), new GlideRoundTransform(mContext, 3))
                        .placeholder(R.drawable.com_default_head_ic)
                        .error(R.drawable.com_default_head_ic)
                        .into((ImageView) vh.getView(R.id.headImg));
                vh.setText(R.id.tvName, bean.name);
                TextView tvChange = (TextView) vh.getView(R.id.tvChange);
                tvChange.setText("本月：" + Utils.getCommaFormat(bean.totalSalary) + "元");
                // The remaining amount is totalSalary minus cashSendedSalary; for example, 5000
                // and 3000 give 2000. If either string is empty it stays 0. Both strings must be
                // numeric, because Double.parseDouble throws otherwise.
                double sum = 0;
                if(!TextUtils.isEmpty(bean.totalSalary) && !TextUtils.isEmpty(bean.cashSendedSalary)){
                    double totalSalary = Double.parseDouble(bean.totalSalary);
                    double cashSendedSalary = Double.parseDouble(bean.cashSendedSalary);
                    sum = totalSalary - cashSendedSalary;
                }
                // With issueType 0 the remaining amount replaces the status image and the normal
                // layout. The oneKeyFrom block below sets moneyStatuImgView's visibility again, so
                // that later setting is the one that shows.
                vh.setVisible(R.id.isCheckUserTag, issueType != 2)
                        .setVisible(R.id.moneyStatuImgView, issueType != 0)
                        .setVisible(R.id.normalLayout, issueType != 0)
                        .setVisible(R.id.syIssueMoney, issueType == 0)//显示剩余
                        .setText(R.id.syIssueMoney, "剩余：" + NumberUtils.format(sum) + "元");
                // An empty totalSalary counts as 0 for the comparison with last month.
                double currentSalary = Double.parseDouble(TextUtils.isEmpty(bean.totalSalary) ? "0" : bean.totalSalary);
                final ImageView isCheckImg = (ImageView) vh.getView(R.id.isCheckUserTag);

                vh.setOnClickListener(R.id.isCheckUserTag, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The unqualified getDatas and notifyDataSetChanged here belong to the
                        // member adapter, not to the outer one.
                        bean.isChecked = !bean.isChecked;
                        List<SalaryManageBean.MembersBean> list = getDatas();
                        // The department counts as checked only if every member is. For example,
                        // members [checked, unchecked, checked] stop at the second and leave it
                        // unchecked. With no members the loop never runs, and the department flag
                        // keeps its value.
                        for (int i = 0; i < list.size(); i++) {
                            if (!list.get(i).isChecked) {
                                fbean.isChecked = false;
                                break;
                            } else {
                                fbean.isChecked = true;
                            }

                        }
                        // The boolean payload lets onBindViewHolder change only the department
                        // checkbox image instead of fully rebinding the card, which would rebuild
                        // the member adapter.
                        OASalaryDetailsAdapter.this.mAdapter.notifyItemChanged(fposition, fbean.isChecked);

                        notifyDataSetChanged();
                    }
                });
                if (bean.isChecked) {
                    isCheckImg.setImageResource(R.drawable.gou_blue);
                } else {
                    isCheckImg.setImageResource(R.drawable.ico_unsel_round);
                }

                if (oneKeyFrom == 1) {
                    vh.setVisible(R.id.beforeChangeTv, false);
                    vh.setVisible(R.id.moneyStatuImgView, false);
                } else {
                    vh.setVisible(R.id.beforeChangeTv, true);
                    vh.setVisible(R.id.moneyStatuImgView, true);
                    // Comparison colours: higher than last month is red with an up icon, lower is
                    // green with a down icon, and equal is blue with an equals icon.
                    if (bean.beforeSalary != null) {

                        vh.setText(R.id.beforeChangeTv, "上月：" + Utils.getCommaFormat(bean.beforeSalary.totalSalary) + "元");
                        double lastSalary = Double.parseDouble(TextUtils.isEmpty(bean.beforeSalary.totalSalary) ? "0" : bean.beforeSalary.totalSalary);
                        if (currentSalary == lastSalary) {
                            GlideUtil.load(mContext, R.drawable.ico_equals, ((ImageView) vh.getView(R.id.moneyStatuImgView)));
                            tvChange.setTextColor(mContext.getColor(R.color.blue_txt));
                        } else if (currentSalary > lastSalary) {
                            GlideUtil.load(mContext, R.drawable.ico_up, ((ImageView) vh.getView(R.id.moneyStatuImgView)));
                            tvChange.setTextColor(mContext.getColor(R.color.red));
                        } else {
                            GlideUtil.load(mContext, R.drawable.ico_down, ((ImageView) vh.getView(R.id.moneyStatuImgView)));
                            tvChange.setTextColor(mContext.getColor(R.color.green));
                        }
                    } else {//没有涨跌状态数据
                        vh.setText(R.id.beforeChangeTv, "上月：" + Utils.getCommaFormat("0") + "元");
                        double lastSalary = Double.parseDouble("0");
                        if (currentSalary == lastSalary) {
                            GlideUtil.load(mContext, R.drawable.ico_equals, ((ImageView) vh.getView(R.id.moneyStatuImgView)));
                            tvChange.setTextColor(mContext.getColor(R.color.blue_txt));
                        } else if (currentSalary > lastSalary) {
                            GlideUtil.load(mContext, R.drawable.ico_up, ((ImageView) vh.getView(R.id.moneyStatuImgView)));
                            tvChange.setTextColor(mContext.getColor(R.color.red));
                        } else {
                            GlideUtil.load(mContext, R.drawable.ico_down, ((ImageView) vh.getView(R.id.moneyStatuImgView)));
                            tvChange.setTextColor(mContext.getColor(R.color.green));
                        }
                    }
                }

            }
        };

        rv.setAdapter(adapter);
        // Member rows are clickable unless issueType is 2; in that case only isDetailsFrom 2 makes
        // them clickable again.
        if (issueType != 2||isDetailsFrom==2) {
            adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, final int position) {
                    // Writes the chosen year and month onto the member bean itself, then sends the
                    // bean serialized to OASalaryMemberActivity with isSendMoney false.
                    SalaryManageBean.MembersBean membersBean = fbean.members.get(position);
                    membersBean.year = mYear;
                    membersBean.mouth = mMonth;
                    LogUtil.info(this.getClass(), "OASalaryMemberActivity membersBean=" + membersBean);
                    Intent intent = new Intent(mContext, OASalaryMemberActivity.class);
                    intent.putExtra("isSendMoney", false);
                    intent.putExtra("extra:bean", (Serializable) membersBean);
                    mContext.startActivity(intent);
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
        }
        if (fbean.isChecked) {
            isCheckImg.setImageResource(R.drawable.gou_blue);
        } else {
            isCheckImg.setImageResource(R.drawable.ico_unsel_round);
        }
        // Toggling the department copies its new state to every member, then redraws the whole
        // list so the rebuilt nested adapters show it.
        isCheckImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fbean.isChecked = !fbean.isChecked;
                for (int i = 0; i < fbean.members.size(); i++) {
                    fbean.members.get(i).isChecked = fbean.isChecked;
                }
                OASalaryDetailsAdapter.this.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onBindViewHolder(EasyRVHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
        // Without a payload the row gets a full bind. With a payload, the first one is taken as
        // the department check flag sent by notifyItemChanged above, and only the isCheckImg image
        // changes. Any payload sent to this adapter must therefore be a Boolean.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            boolean isChekc = (boolean) payloads.get(0);
            final ImageView isCheckImg = (ImageView) holder.getView(R.id.isCheckImg);
            if (isChekc) {
                isCheckImg.setImageResource(R.drawable.gou_blue);
            } else {
                isCheckImg.setImageResource(R.drawable.ico_unsel_round);
            }
        }
    }


}
