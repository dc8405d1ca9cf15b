/*
 * Shows a pull-to-refresh, paged list of work orders under the title 我审核的, fetched through
 * OATaskListBiz with a fixed role value and the signed-in member's id. initialize wires the title
 * bar, the XRecyclerView, its adapter and the biz callback, and all of them share the datas list
 * and the mPage cursor. onRefresh resets the cursor to page 1 and onLoadMore asks for the current
 * page. The callback moves the cursor on only when a page comes back non-empty, and an empty page
 * turns load-more off until the next refresh. Because onResume calls onRefresh, the list reloads
 * each time the screen comes to the front.
 */
package com.app.zsha.oa.activity;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.adapter.rvcommonadapter.CommonRecyclerViewAdapter;
import com.app.zsha.adapter.rvcommonadapter.MultiItemTypeAdapter;
import com.app.zsha.adapter.rvcommonadapter.base.ViewHolder;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.oa.bean.OATaskListBean;
import com.app.zsha.oa.biz.OATaskListBiz;
import com.app.zsha.utils.TitleBuilder;
import com.app.zsha.widget.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我审核的
 */
public class OATaskApproveMineActivity extends BaseActivity implements View.OnClickListener, XRecyclerView.LoadingListener {
    private XRecyclerView rv;
    private CommonRecyclerViewAdapter adapter;
    /**
     * Backing list that the adapter binds directly. The biz callback clears it on page 1 and
     * appends to it on later pages, so the adapter reads it only after notifyDataSetChanged.
     */
    private List<OATaskListBean> datas = new ArrayList<>();
    private OATaskListBiz mTaskListBiz;
    /**
     * Sent unchanged as the role argument of every requestnew call, on both refresh and load-more.
     */
    private String role = "5";
    /**
     * Next page to request. It starts at 1, is reset to 1 by onRefresh and is incremented only
     * after a non-empty page arrives.
     */
    private int mPage = 1;
    private int mPageSize = 30;
    /**
     * Guards onLoadMore: false after an empty page, so no request goes out until a refresh.
     */
    private boolean loadMore = true;
    private String member_id;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oa_activity_task_approve_mine);
    }

    @Override
    protected void findView() {
        rv = (XRecyclerView) findViewById(R.id.rv);
    }

    @Override
    protected void initialize() {

        // Read once here and reused by every request, so a user change while this screen is open
        // is not picked up.
        member_id = DaoSharedPreferences.getInstance().getUserInfo().member_id;
        new TitleBuilder(this)
                .setLeftImage(R.drawable.back_btn)
                .setLeftOnClickListener(this)
                .setTitleText("我审核的")
                .build();

        rv.setLayoutManager(new LinearLayoutManager(mContext));
        rv.setPullRefreshEnabled(true);
        rv.setLoadingMoreEnabled(true);
        rv.setLoadingListener(this);
        // The failure layout is the empty view, so it shows whenever datas is empty, including
        // after a refresh that returned nothing.
        rv.setEmptyView(findViewById(R.id.rl_view_failure));


        adapter = new CommonRecyclerViewAdapter<OATaskListBean>(mContext, R.layout.item_task_index, datas) {
            @Override
            protected void convert(ViewHolder holder, OATaskListBean data, int position) {
                TextView title = holder.getView(io.rong.imkit.R.id.tv_title);
                TextView publisher = holder.getView(R.id.tv_publisher);
                TextView type = holder.getView(R.id.tv_type);
                TextView receiver = holder.getView(R.id.tv_reciver);
                ImageView itemFlag = holder.getView(R.id.item_latest);
                TextView divider = holder.getView(R.id.divider);
                TextView state = holder.getView(R.id.tv_state);
                TextView pass = holder.getView(R.id.tv_pass);
                // Rows are recycled, so the divider and the rating label are reset on every bind.
                // The rating label is shown again only when status is "3" and task_complete is 1
                // to 4.
                divider.setVisibility(View.VISIBLE);
                pass.setVisibility(View.GONE);

                switch (data.status) {
                    case "1":
                        divider.setBackgroundResource(R.color.oa_line);
                        state.setText("工单进行中");
                        state.setTextColor(mContext.getResources().getColor(R.color.oa_line));
                        break;
                    case "2":
                        divider.setBackgroundResource(R.color.oa_blue_normal);
                        state.setText("工单已结束，待审核");
                        state.setTextColor(mContext.getResources().getColor(R.color.oa_blue_normal));
                        break;
                    case "3":
                        divider.setBackgroundResource(R.color.oa_green_normal);
                        state.setText("工单已审核通过");
                        state.setTextColor(mContext.getResources().getColor(R.color.oa_green_normal));
                        pass.setVisibility(View.VISIBLE);
                        // Rating shown only for status "3". For example, task_complete 2 gives 良好
                        // with the good icon, and any value outside 1 to 4 keeps the label hidden.
                        switch (data.task_complete) {

                            case 1:
                                pass.setText("优秀");
                                pass.setTextColor(Color.parseColor("#ff4848"));
                                Drawable drawable = mContext.getResources().getDrawable(R.drawable.ic_pass_excellent);
                                // setCompoundDrawables draws nothing unless the drawable has
                                // bounds, so each icon is sized to its own minimum width and
                                // height first.
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                pass.setCompoundDrawables(drawable, null, null, null);
                                break;
                            case 2:
                                pass.setText("良好");
                                pass.setTextColor(Color.parseColor("#ff8448"));
                                drawable = mContext.getResources().getDrawable(R.drawable.ic_pass_good);
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                pass.setCompoundDrawables(drawable, null, null, null);
                                break;

                            case 3:
                                pass.setText("一般");
                                pass.setTextColor(Color.parseColor("#c548ff"));
                                drawable = mContext.getResources().getDrawable(R.drawable.ic_pass_soso);
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                pass.setCompoundDrawables(drawable, null, null, null);
                                break;
                            case 4:
                                pass.setText("差");
                                pass.setTextColor(Color.parseColor("#4896ff"));
                                drawable = mContext.getResources().getDrawable(R.drawable.ic_pass_bad);
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                pass.setCompoundDrawables(drawable, null, null, null);
                                break;
                            default:
                                pass.setVisibility(View.GONE);
                        }
                        break;
                    case "6":
                        divider.setBackgroundResource(R.color.oa_red_for_not_pass);
                        state.setText("工单未审核通过");
                        state.setTextColor(mContext.getResources().getColor(R.color.oa_red_for_not_pass));
                        break;
                    // Any status other than "1", "2", "3" and "6" is shown with the timed-out
                    // label and the plain line color.
                    default:
                        divider.setBackgroundResource(R.color.oa_line);
                        state.setText("工单已超时");
                        state.setTextColor(mContext.getResources().getColor(R.color.oa_line));
                        break;
                }

                Drawable drawable;
                // Caches the title's original ColorStateList on the view itself the first time it
                // is bound. The default level case can then restore it on a recycled row that an
                // earlier bind had tinted.
                if (title.getTag(R.id.tv_title) == null) {
                    title.setTag(R.id.tv_title, title.getTextColors());
                }
                // Levels 1 to 5 each set their own title color and leading icon. Any other level
                // restores the cached colors and clears the icon.
                switch (data.task_level){
                    case 1:
                        title.setTextColor(Color.parseColor("#ef5b5c"));
                        drawable = mContext.getResources().getDrawable( R.drawable.icon_task_s);
                         drawable.setBounds(0, 0,drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        title.setCompoundDrawables(drawable, null, null, null);
                        break;
                    case 2:
                        title.setTextColor(Color.parseColor("#fda23a"));
                        drawable = mContext.getResources().getDrawable( R.drawable.icon_task_a);
                        drawable.setBounds(0, 0,drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        title.setCompoundDrawables(drawable, null, null, null);
                        break;
                    case 3:
                        title.setTextColor(Color.parseColor("#dd59f1"));
                        drawable = mContext.getResources().getDrawable( R.drawable.icon_task_b);
                         drawable.setBounds(0, 0,drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        title.setCompoundDrawables(drawable, null, null, null);
                        break;
                    case 4:
                        title.setTextColor(Color.parseColor("#5cb5f2"));
                        drawable = mContext.getResources().getDrawable( R.drawable.icon_task_c);
                        drawable.setBounds(0, 0,drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        title.setCompoundDrawables(drawable, null, null, null);
                        break;
                    case 5:
                        title.setTextColor(Color.parseColor("#50d76a"));
                        drawable = mContext.getResources().getDrawable( R.drawable.icon_task_d);
                        drawable.setBounds(0, 0,drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        title.setCompoundDrawables(drawable, null, null, null);
                        break;
                    default:
                        title.setTextColor((ColorStateList) title.getTag(R.id.tv_title));
                        title.setCompoundDrawables(null, null, null, null);
                        break;
                }

                // Suffix appended to the title. It stays empty for task types outside 1 to 4.
                String text = "";
                switch (data.task_type) {
                    case 1:
                        // Names arrive comma-separated and are shown joined with 、 instead, so
                        // "a,b" becomes "a、b".
                        receiver.setText("领取人：" + data.task_member_get_names.replace(",", "、"));
                        text = "（公司工单）";
                        break;
                    case 2:
                        receiver.setText("领取人：" + data.task_member_get_names.replace(",", "、"));
                        text = "（部门工单）";
                        break;
                    case 3:
                        receiver.setText("参与部门：" + data.department_title);
                        text = "（指定部门工单）";
                        break;
                    case 4:
                        receiver.setText("参与人：" + data.partin_members.replace(",", "、"));
                        text = "（指定个人工单）";
                        break;

                }
                title.setText(data.title + text);
                publisher.setText("发布人：" + data.member_name );
                type.setText("审核人：" + data.checker);
                // The flag icon is visible only when is_new equals 1.
                itemFlag.setVisibility(data.is_new == 1 ? View.VISIBLE : View.GONE);
            }
        };
        rv.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The adapter position is taken as one ahead of the list index, so the first data
                // row maps to datas.get(0). The task id is passed under the key "extra:id".
                startActivity(new Intent(mContext, OACompanyTaskDetailsActivity.class).putExtra("extra:id", datas.get(position - 1).id));
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        mTaskListBiz = new OATaskListBiz(new OATaskListBiz.OnCallbackListener() {
            @Override
            public void onSuccess(List<OATaskListBean> datasBeans, String diff, String deletes, int tasknum) {
                // Ends the refresh or load-more indicator before the list is touched, on success
                // as well as on failure.
                rv.refreshComplete();

                // A non-empty page on page 1 replaces the list; a later page is appended. Either
                // way the cursor moves on. For example, a refresh returning 30 items leaves datas
                // with 30 entries and mPage at 2.
                if (datasBeans.size() > 0) {
                    if (mPage == 1)
                        datas.clear();
                    loadMore = true;
                    mPage++;
                } else {
                    // An empty page still clears the list when it is page 1, so a refresh that
                    // returns nothing empties the screen and brings up the empty view.
                    if (mPage == 1)
                        datas.clear();
                    loadMore = false;
                    rv.setLoadingMoreEnabled(false);
                }
            datas.addAll(datasBeans);
                adapter.notifyDataSetChanged();
                // The toast fires only when a load-more comes back empty while rows are already
                // shown. An empty first page does not show it.
                if (datas.size() > 0 && datasBeans.size() == 0) {
                    ToastUtil.showImage(mContext, R.drawable.jiazai_toast);
                }
            }

            @Override
            public void onFailure(String message, int code, String cmdName) {
                // mPage is left as it was, so the next load-more or refresh asks for the same page
                // again.
                rv.refreshComplete();
                ToastUtil.show(mContext, message);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        onRefresh();
    }

    @Override
    public void onLoadMore() {
        // The call is skipped once an empty page has been seen. The indicator was already disabled
        // in that case.
        if (loadMore)
            mTaskListBiz.requestnew(mPage, role, member_id);
    }

    @Override
    public void onRefresh() {
        // Resets the cursor before the request so the callback treats the reply as page 1 and
        // clears the old rows. Load-more is re-enabled because an earlier empty page may have
        // turned it off.
        mPage = 1;

        mTaskListBiz.requestnew(mPage, role, member_id);
        rv.setLoadingMoreEnabled(true);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // left_iv is the id handled for the title bar's back image, which was given this
            // listener in initialize.
            case R.id.left_iv:
                finish();
                break;


        }
    }
}
