/*
 * Shows a paged, pull-to-refresh list of work orders: the unfinished ones when the type is 1,
 * otherwise the finished ones. The list has a keyword search and a row of removable filter chips.
 * Four filter tabs (uploader, level, state, task type) share one popup window. Its list is
 * refilled from a separate list of option beans for each category, and confirming rebuilds the
 * chips and the comma-joined filter strings. A second popup picks a start and end date. Every
 * filter change, chip deletion or search resets the page to 0 and sends one request with all
 * current filters; the response callback adds the rows, moves the page on and updates the count in
 * the title. A row opens only when the stored confidentiality level ranks below the row's level.
 */
package com.app.zsha.oa.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.adapter.rvcommonadapter.CommonRecyclerViewAdapter;
import com.app.zsha.adapter.rvcommonadapter.MultiItemTypeAdapter;
import com.app.zsha.adapter.rvcommonadapter.base.ViewHolder;
import com.app.zsha.db.SPUtils;
import com.app.zsha.oa.bean.ArchivesLevelSelectBean;
import com.app.zsha.oa.bean.GetTaskIndexBean;
import com.app.zsha.oa.bean.OATaskUploaderBean;
import com.app.zsha.oa.bean.TaskListBean;
import com.app.zsha.oa.biz.OATaskDoneListBiz;
import com.app.zsha.oa.biz.OATaskUploaderListBiz;
import com.app.zsha.oa.util.OATimeUtils;
import com.app.zsha.oa.widget.time.OATimePickerDialog;
import com.app.zsha.oa.widget.time.data.Type;
import com.app.zsha.oa.widget.time.listener.OnDateSetListener;
import com.app.zsha.utils.TimeUtil;
import com.app.zsha.utils.TitleBuilder;
import com.app.zsha.widget.PopupWindowFixMbug;
import com.app.zsha.widget.xrecyclerview.XRecyclerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class OATaskTypeActivity extends BaseFragmentActivity implements View.OnClickListener, OnDateSetListener, XRecyclerView.LoadingListener {
    private TitleBuilder titleBuilder;
    private EditText search;
    private XRecyclerView rv;
    private View empty_view;
    private String title;
    /**
     * A value of 1 selects the unfinished list and its state options; any other value selects the
     * finished list.
     */
    private int is_done_type;
    private boolean auth;
    private InputMethodManager imm;
    private RecyclerView rvPop;

    private LinearLayout ll_sel;
    private List<TaskListBean> datas = new ArrayList<>();
    private CommonRecyclerViewAdapter adapter;
    private RecyclerView rv_sel;
    private CommonRecyclerViewAdapter adapterSel;
    private CommonRecyclerViewAdapter adapterPop;
    private TextView tv_name;
    private TextView tv_level;
    private TextView tv_state;
    private TextView tv_date;
    private TextView tv_type;
    private PopupWindowFixMbug popupWindow;
    private PopupWindowFixMbug popupDate;
    private OATimePickerDialog mTimePickerDialog;
    /**
     * Backing list of the shared popup adapter. showMorePop refills it with the same bean objects
     * as the chosen category list, so toggling a check here also changes that category list.
     */
    private List<ArchivesLevelSelectBean> popList = new ArrayList<>();
    /**
     * Uploader options, loaded from the uploader request the first time they are needed; popList2,
     * popList3 and popList5 hold the fixed level, state and type options.
     */
    private List<ArchivesLevelSelectBean> popList1 = new ArrayList<>();
    private List<ArchivesLevelSelectBean> popList2 = new ArrayList<>();
    private List<ArchivesLevelSelectBean> popList3 = new ArrayList<>();
    private List<ArchivesLevelSelectBean> popList5 = new ArrayList<>();
    /**
     * Chips shown in the horizontal row: the checked names, levels, states and types in that
     * order, then the date chip last if one exists.
     */
    private List<ArchivesLevelSelectBean> datasSel = new ArrayList<>();
    private OATaskDoneListBiz mArchiveListBiz;
    private int check_level;
    /**
     * Zero-based page to request next. It goes up only when a response brings rows.
     */
    private int mPage;
    private OATaskUploaderListBiz mUploaderListBiz;
    private TextView tv_start;
    private TextView tv_end;
    /**
     * 0 when the picker fills the start date, 1 when it fills the end date.
     */
    private int dateType;
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Set by the popup's confirm button before dismissing, so the dismiss listener keeps the new
     * checks instead of reverting them.
     */
    private boolean isSure;
    /**
     * Filter strings sent with each request, built as ids each followed by a comma; for example,
     * levels S and B give "1,3,". An empty string means no filter for that category.
     */
    private String uploader = "";
    private String levels = "";
    private String states = "";
    private String types = "";
    /**
     * Start and end bounds taken from the date popup; 0 means unset.
     */
    private long start_time = 0L;
    private long end_time = 0L;
    /**
     * The current date chip, kept so that a later date choice edits this chip instead of adding
     * another.
     */
    private ArchivesLevelSelectBean beanDate;
    /**
     * Category tags stored on each option bean; delSelType and updateSel switch on them to find
     * the source list and the filter string.
     */
    private static final int NAME = 1;
    private static final int LEVEL = 2;
    private static final int STATE = 3;
    private static final int TYPE = 5;
    /**
     * Category whose options the shared popup shows the next time it opens.
     */
    private int currentType;
    /**
     * Confidentiality level used to decide whether a row may be opened; -1 for originators and
     * super managers.
     */
    private int selfLevel;
    /**
     * False after a page came back empty, so onLoadMore stops requesting until onRefresh.
     */
    private boolean loadMore = true;

    /**
     * Starts this screen; is_done_type and auth travel as the "TYPE" and "AUTH" extras that
     * findView reads.
     */
    public static void startAct(Context mContex, int is_done_type, boolean auth) {
        Intent intent = new Intent(mContex, OATaskTypeActivity.class);
        intent.putExtra("TYPE", is_done_type);
        intent.putExtra("AUTH", auth);
        mContex.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState, String title) {
        setContentView(R.layout.activity_oa_task_type);
    }

    @Override
    protected void findView() {
        // Defaults to 1, so a missing extra opens the unfinished list.
        is_done_type = getIntent().getIntExtra("TYPE", 1);
        auth = getIntent().getBooleanExtra("AUTH", false);
        if (is_done_type == 1) {
            title = "未完成工单";
        } else {
            title = "已完结工单";
        }
        // The plain title stays in the field so the response callback can append the count in
        // parentheses to it.
        titleBuilder = new TitleBuilder(this).setTitleText(title + "")
                .setLeftImage(R.drawable.back_btn)
                .setLeftOnClickListener(this)
                .setTitleLineVisible(false);
        titleBuilder.build();
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        empty_view = findViewById(R.id.empty_view);
        rv = (XRecyclerView) findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        // Binds one work order row: state text and colour come from status, title colour and icon
        // from level, and the member line and title suffix from task type.
        adapter = new CommonRecyclerViewAdapter<TaskListBean>(mContext, R.layout.item_task_index, datas) {
            @Override
            protected void convert(ViewHolder holder, TaskListBean item, int position) {
                TextView tv_title = holder.getView(R.id.tv_title);
                TextView tv_publisher = holder.getView(R.id.tv_publisher);
                TextView tv_type = holder.getView(R.id.tv_type);
                TextView tv_member = holder.getView(R.id.tv_member);

                ImageView item_latest = holder.getView(R.id.item_latest);

                TextView divider = holder.getView(R.id.divider);
                TextView tv_state = holder.getView(R.id.tv_state);
                // Each bind resets the divider and hides the latest marker, so recycled rows start
                // from the same state.
                divider.setVisibility(View.VISIBLE);
                item_latest.setVisibility(View.GONE);
                int status = item.status;//任务状态1进行中2完成待审核3已审核（结束）6未通过
                // Any status other than 1, 2, 3 or 6 is shown as timed out, in the line colour.
                switch (status) {
                    case 1:
                        divider.setBackgroundResource(R.color.oa_line);
                        tv_state.setText("工单进行中");
                        tv_state.setTextColor(mContext.getResources().getColor(R.color.oa_line));
                        break;
                    case 2:
                        divider.setBackgroundResource(R.color.oa_blue_normal);
                        tv_state.setText("工单已结束，待审核");
                        tv_state.setTextColor(mContext.getResources().getColor(R.color.oa_blue_normal));
                        break;
                    case 3:
                        divider.setBackgroundResource(R.color.oa_green_normal);
                        tv_state.setText("工单已审核通过");
                        tv_state.setTextColor(mContext.getResources().getColor(R.color.oa_green_normal));
                        break;
                    case 6:
                        divider.setBackgroundResource(R.color.oa_red_for_not_pass);
                        tv_state.setText("工单未审核通过");
                        tv_state.setTextColor(mContext.getResources().getColor(R.color.oa_red_for_not_pass));
                        break;
                    default:
                        divider.setBackgroundResource(R.color.oa_line);
                        tv_state.setText("工单已超时");
                        tv_state.setTextColor(mContext.getResources().getColor(R.color.oa_line));
                        break;
                }

                String arc = "";

                int taskLevel = item.taskLevel;
                // Levels outside 1..5 restore the layout's title colour and show no icon, so a
                // recycled row keeps nothing of a previous item.
                if (tv_title.getTag(R.id.tv_title) == null) {
                    tv_title.setTag(R.id.tv_title, tv_title.getTextColors());
                }
                switch (taskLevel) {
                    case 1:
                        tv_title.setTextColor(Color.parseColor("#ef5b5c"));
                        Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_task_s);
                        // A compound drawable is drawn only with bounds set, so each icon is sized
                        // to its own minimum width and height first.
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        tv_title.setCompoundDrawables(drawable, null, null, null);
                        break;
                    case 2:
                        tv_title.setTextColor(Color.parseColor("#fda23a"));
                        Drawable drawable2 = mContext.getResources().getDrawable(R.drawable.icon_task_a);
                        drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
                        tv_title.setCompoundDrawables(drawable2, null, null, null);
                        break;
                    case 3:
                        tv_title.setTextColor(Color.parseColor("#dd59f1"));
                        Drawable drawable3 = mContext.getResources().getDrawable(R.drawable.icon_task_b);
                        drawable3.setBounds(0, 0, drawable3.getMinimumWidth(), drawable3.getMinimumHeight());
                        tv_title.setCompoundDrawables(drawable3, null, null, null);
                        break;
                    case 4:
                        tv_title.setTextColor(Color.parseColor("#5cb5f2"));
                        Drawable drawable4 = mContext.getResources().getDrawable(R.drawable.icon_task_c);
                        drawable4.setBounds(0, 0, drawable4.getMinimumWidth(), drawable4.getMinimumHeight());
                        tv_title.setCompoundDrawables(drawable4, null, null, null);
                        break;
                    case 5:
                        tv_title.setTextColor(Color.parseColor("#50d76a"));
                        Drawable drawable5 = mContext.getResources().getDrawable(R.drawable.icon_task_d);
                        drawable5.setBounds(0, 0, drawable5.getMinimumWidth(), drawable5.getMinimumHeight());
                        tv_title.setCompoundDrawables(drawable5, null, null, null);
                        break;
                    default:
                        tv_title.setTextColor((ColorStateList) tv_title.getTag(R.id.tv_title));
                        tv_title.setCompoundDrawables(null, null, null, null);
                        break;
                }

                int taskType = item.taskType;//工单类型1公司工单2部门工单3指定部门工单4指定个人工单
                // Comma-separated name lists are shown joined by 、. For a task type outside 1 to 4
                // the suffix stays empty.
                switch (taskType) {
                    case 1:
                        tv_member.setText("领取人：" + item.taskMemberGetNames.replace(",", "、"));
                        arc = "（公司工单）";
                        break;
                    case 2:
                        tv_member.setText("领取人：" + item.taskMemberGetNames.replace(",", "、"));
                        arc = "（部门工单）";
                        break;
                    case 3:
                        tv_member.setText("参与部门：" + item.departmentTitle);
                        arc = "（指定部门工单）";
                        break;
                    case 4:
                        tv_member.setText("参与人：" + item.partinMembers.replace(",", "、"));
                        arc = "（指定个人工单）";
                        break;
                }

                tv_title.setText(item.title + arc);
                tv_publisher.setText("发布人：" + item.creator);
                tv_type.setText("审核人：" + item.checker);
            }
        };

        rv.setAdapter(adapter);
        rv.setPullRefreshEnabled(true);
        rv.setLoadingMoreEnabled(true);
        // This activity handles both pull-to-refresh (onRefresh) and reaching the end of the list
        // (onLoadMore).
        rv.setLoadingListener(this);
        rv.setEmptyView(empty_view);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Adapter positions are one ahead of datas, so the row is read at position - 1. A
                // lower level number is more confidential, and the row opens only when selfLevel
                // is strictly below it. For example, selfLevel 2 opens levels 3 to 5 and refuses 1
                // and 2, while -1 opens every level.
                int taskLevel = datas.get(position - 1).taskLevel;//1为S,2为A...
                if (selfLevel < taskLevel) {
                    startActivity(new Intent(mContext, OACompanyTaskDetailsActivity.class).
                            putExtra("extra:id", datas.get(position - 1).id + ""));
                } else {
                    ToastUtil.show(mContext, "机要等级不足，无法查看");
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        rv_sel = (RecyclerView) findViewById(R.id.rv_sel);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_sel.setLayoutManager(layoutManager);
        rv_sel.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Chip adapter over datasSel. Each chip's delete icon removes that chip through
        // delSelType, using the position captured at bind time; the rebind after each change keeps
        // that position current.
        adapterSel = new CommonRecyclerViewAdapter<ArchivesLevelSelectBean>(mContext, R.layout.item_rv_archives_level_sel, datasSel) {
            @Override
            protected void convert(ViewHolder holder, ArchivesLevelSelectBean item, int position) {
                holder.setText(com.app.lib_push.R.id.tv_content, item.getText());
                holder.setOnClickListener(R.id.iv_del, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        delSelType(position);
                    }
                });
            }
        };

        rv_sel.setAdapter(adapterSel);
        ll_sel = (LinearLayout) findViewById(R.id.ll_sel);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_level = (TextView) findViewById(R.id.tv_level);
        tv_state = (TextView) findViewById(R.id.tv_state);
        tv_date = (TextView) findViewById(R.id.tv_date);
        tv_type = (TextView) findViewById(R.id.tv_type);

        // Each tab opens its popup through onClick below.
        tv_name.setOnClickListener(this);
        tv_state.setOnClickListener(this);
        tv_date.setOnClickListener(this);
        tv_level.setOnClickListener(this);
        tv_type.setOnClickListener(this);

        search = (EditText) findViewById(R.id.search);
        // Only the IME search action is handled: it hides the keyboard and reloads from page 0
        // with the current text. Other actions return false, so their default handling remains.
        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                boolean result = false;
                switch (i) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        imm.hideSoftInputFromWindow(search.getWindowToken(), 0);
                        onRefresh();
                        result = true;
                        break;
                }
                return result;
            }
        });
    }

    @Override
    protected void initialize() {
        // check_level is sent as 0 with every request.
        check_level = 0;
        // A missing preference gives -1. Originators and super managers are forced to -1 as well,
        // which passes the level check for every row.
        selfLevel = (int) SPUtils.get(mContext, "confidential_level", -1);
        boolean originator = (boolean) SPUtils.get(mContext, "originator", false);
        boolean superManager = (boolean) SPUtils.get(mContext, "superManager", false);
        if (originator || superManager) {
            selfLevel = -1;
        }

        // Option ids match the numeric task levels, so "1" is S, the most confidential.
        popList2.add(new ArchivesLevelSelectBean("1", "S", false, LEVEL));
        popList2.add(new ArchivesLevelSelectBean("2", "A", false, LEVEL));
        popList2.add(new ArchivesLevelSelectBean("3", "B", false, LEVEL));
        popList2.add(new ArchivesLevelSelectBean("4", "C", false, LEVEL));
        popList2.add(new ArchivesLevelSelectBean("5", "D", false, LEVEL));

        // Each list offers only the statuses that can appear in it, using the same status codes
        // the row binder checks.
        if (is_done_type == 1) {
            popList3.add(new ArchivesLevelSelectBean("1", "工单进行中", false, STATE));
            popList3.add(new ArchivesLevelSelectBean("2", "工单已结束，待审核", false, STATE));
        } else {
            popList3.add(new ArchivesLevelSelectBean("3", "工单已审核通过", false, STATE));
            popList3.add(new ArchivesLevelSelectBean("6", "工单未审核通过", false, STATE));
        }

        popList5.add(new ArchivesLevelSelectBean("1", "公司工单", false, TYPE));
        popList5.add(new ArchivesLevelSelectBean("2", "部门工单", false, TYPE));
        popList5.add(new ArchivesLevelSelectBean("3", "指定部门工单", false, TYPE));
        popList5.add(new ArchivesLevelSelectBean("4", "指定个人工单", false, TYPE));

        // A non-empty result replaces the uploader options and opens the popup; currentType is
        // NAME then, since only the name tab sends this request. An empty result or a failure
        // opens nothing, so the next tap on the name tab requests again.
        mUploaderListBiz = new OATaskUploaderListBiz(new OATaskUploaderListBiz.OnCallbackListener() {
            @Override
            public void onSuccess(List<OATaskUploaderBean> datas) {
                popList1.clear();
                if (datas != null && datas.size() > 0) {
                    for (OATaskUploaderBean item : datas) {
                        ArchivesLevelSelectBean tempBean = new ArchivesLevelSelectBean(item.member_id, item.name, false, NAME);
                        popList1.add(tempBean);
                    }
                    showMorePop();
                }
            }

            @Override
            public void onFailure(String errorMsg, int errorCode) {

            }
        });

        mArchiveListBiz = new OATaskDoneListBiz(new OATaskDoneListBiz.OnCallbackListener() {
            @Override
            public void onSuccess(GetTaskIndexBean entity) {
                rv.refreshComplete();
                // A non-empty page clears the list first when it is page 0, then moves the page
                // on. An empty page also clears on page 0, so a search with no match empties the
                // list, and it turns load-more off.
                if (entity.taskList.size() > 0) {
                    if (mPage == 0) {
                        datas.clear();
                    }
                    loadMore = true;
                    mPage++;
                } else {
                    if (mPage == 0) {
                        datas.clear();
                    }
                    loadMore = false;
                    rv.setLoadingMoreEnabled(false);
                }
                datas.addAll(entity.taskList);
                adapter.notifyDataSetChanged();
                // When rows are present, an empty page means the end was reached and an image
                // toast is shown. The title count comes from goingTask or isDone, chosen by list
                // type, not from the number of rows loaded.
                if (datas.size() > 0) {
                    if (entity.taskList.size() == 0) {
                        ToastUtil.showImage(mContext, R.drawable.jiazai_toast);
                    }
                    String num = is_done_type == 1 ? entity.goingTask : entity.isDone;
                    titleBuilder.setTitleText(title + "（" + num + "）");
                    titleBuilder.build();
                } else {
                    titleBuilder.setTitleText(title);
                    titleBuilder.build();
                }
            }

            @Override
            public void onFailure(String errorMsg, int errorCode) {
                ToastUtil.show(mContext, errorMsg + "");
                rv.refreshComplete();
            }
        });
        // First load: page 0, all filters empty and no search text.
        mArchiveListBiz.request(mPage, is_done_type, check_level, levels, uploader, states, types, start_time, end_time, "");
    }

    @Override
    public void onLoadMore() {
        // Once a page has come back empty, reaching the end sends nothing until onRefresh turns
        // loading back on.
        if (loadMore) {
            request();
        }
    }

    @Override
    public void onRefresh() {
        // Resetting mPage to 0 makes the response replace the list rather than add to it.
        // Load-more is turned on again after the request is sent, and a response with no rows
        // turns it off again.
        mPage = 0;
        request();
        rv.setLoadingMoreEnabled(true);
    }

    private void request() {
        // Sends every current filter plus the search box text. Requests differ only in mPage and
        // in what the filters and search box hold at that moment.
        mArchiveListBiz.request(mPage, is_done_type, check_level, levels, uploader, states, types, start_time, end_time, search.getText().toString());
    }

    /**
     * Removes one chip. It unchecks the matching option in its category list, drops the chip,
     * rebuilds all four filter strings from the chips that remain, and reloads from page 0.
     */
    private void delSelType(int position) {
        int type = datasSel.get(position).getType();
        switch (type) {
            case NAME:
                for (ArchivesLevelSelectBean item : popList1) {
                    if (item.equals(datasSel.get(position))) {
                        item.setCheck(false);
                    }
                }
                break;
            case LEVEL:
                for (ArchivesLevelSelectBean item : popList2) {
                    if (item.equals(datasSel.get(position))) {
                        item.setCheck(false);
                    }
                }
                break;
            case STATE:
                for (ArchivesLevelSelectBean item : popList3) {
                    if (item.equals(datasSel.get(position))) {
                        item.setCheck(false);
                    }
                }
                break;
            case TYPE:
                for (ArchivesLevelSelectBean item : popList5) {
                    if (item.equals(datasSel.get(position))) {
                        item.setCheck(false);
                    }
                }
                break;
            default:
                // Chips of any other type reach this branch. The date bounds are cleared only when
                // the chip is the last one, the place where updateSel and updateDateSel put the
                // date chip.
                if (position == datasSel.size() - 1) {
                    start_time = 0L;
                    end_time = 0L;
                    beanDate = null;
                }
                break;
        }
        datasSel.remove(position);
        adapterSel.notifyDataSetChanged();
        // The strings are rebuilt from the remaining chips rather than edited, so each holds just
        // the ids still shown, in chip order.
        uploader = "";
        levels = "";
        states = "";
        types = "";
        for (ArchivesLevelSelectBean item : datasSel) {
            int type2 = item.getType();
            switch (type2) {
                case NAME:
                    uploader += item.id + ",";
                    break;
                case LEVEL:
                    levels += item.id + ",";
                    break;
                case STATE:
                    states += item.id + ",";
                    break;
                case TYPE:
                    types += item.id + ",";
                    break;
            }
        }
        onRefresh();
    }

    /**
     * Runs when the option popup closes without confirmation. It sets each shown option's check to
     * whether that option is already a chip, undoing taps made since the popup opened; contains
     * relies on the bean's equals.
     */
    private void resetData() {
        for (ArchivesLevelSelectBean item : popList) {
            if (!datasSel.contains(item)) {
                item.setCheck(false);
            } else {
                item.setCheck(true);
            }
        }
    }

    private void showMorePop() {
        // Cleared on every opening, so only a confirm during this showing keeps the taps.
        isSure = false;
        // The tab of the category being opened is disabled while its popup shows, and the dismiss
        // listener enables all four tabs again.
        if (popupWindow == null || !popupWindow.isShowing()) {
            switch (currentType) {
                case NAME:
                    tv_name.setEnabled(false);
                    break;
                case LEVEL:
                    tv_level.setEnabled(false);
                    break;
                case STATE:
                    tv_state.setEnabled(false);
                    break;
                case TYPE:
                    tv_type.setEnabled(false);
                    break;
            }
        }
        // The popup and its adapter are built once and reused for every category.
        if (popupWindow == null) {
            View popView = LayoutInflater.from(mContext).inflate(R.layout.popup_oa_archives_level, null);

            rvPop = (RecyclerView) popView.findViewById(R.id.rv_pop);
            rvPop.setLayoutManager(new LinearLayoutManager(mContext));

            adapterPop = new CommonRecyclerViewAdapter<ArchivesLevelSelectBean>(mContext, R.layout.item_textview_center, popList) {
                @Override
                protected void convert(ViewHolder holder, ArchivesLevelSelectBean item, int position) {
                    holder.setText(R.id.tv_center, item.getText());
                    CheckBox cb = holder.getView(R.id.cb_check);
                    cb.setChecked(item.isCheck());
                }
            };
            adapterPop.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    // A tap only toggles the option's check; nothing is sent until the confirm
                    // button.
                    popList.get(position).setCheck(!popList.get(position).isCheck());
                    adapterPop.notifyDataSetChanged();
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
            rvPop.setAdapter(adapterPop);
            popView.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // isSure must be set before dismiss, because dismiss runs the listener that
                    // reverts unconfirmed checks.
                    isSure = true;
                    popupWindow.dismiss();
                    updateSel();
                }
            });
            popView.findViewById(R.id.main).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the outer area closes without confirming, so the checks revert.
                    popupWindow.dismiss();
                }
            });
            popupWindow = new PopupWindowFixMbug(popView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
            popupWindow.setBackgroundDrawable(new ColorDrawable());
            popupWindow.update();
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    tv_name.setEnabled(true);
                    tv_level.setEnabled(true);
                    tv_state.setEnabled(true);
                    tv_type.setEnabled(true);
                    if (!isSure) {
                        resetData();
                    }
                }
            });
        }
        // After showing, popList is refilled with the current category's beans and the adapter is
        // notified, so the same window lists the new options.
        popupWindow.showAsDropDown(ll_sel);
        popList.clear();
        switch (currentType) {
            case NAME:
                popList.addAll(popList1);
                break;
            case LEVEL:
                popList.addAll(popList2);
                break;
            case STATE:
                popList.addAll(popList3);
                break;
            case TYPE:
                popList.addAll(popList5);
                break;
        }
        adapterPop.notifyDataSetChanged();
    }

    /**
     * Rebuilds the chips and filter strings from the checked options of all four categories, not
     * just the one just edited. It then adds the date chip last and reloads from page 0. For
     * example, checking A and C under level gives levels "2,4," and two level chips after any name
     * chips.
     */
    private void updateSel() {
        datasSel.clear();
        uploader = "";
        levels = "";
        states = "";
        types = "";
        List<ArchivesLevelSelectBean> list = new ArrayList<>();
        for (ArchivesLevelSelectBean item : popList1) {
            if (item.isCheck()) {
                uploader += item.id + ",";
                list.add(item);
            }
        }
        datasSel.addAll(list);
        list = new ArrayList<>();
        for (ArchivesLevelSelectBean item : popList2) {
            if (item.isCheck()) {
                levels += item.id + ",";
                list.add(item);
            }
        }
        datasSel.addAll(list);
        list = new ArrayList<>();
        for (ArchivesLevelSelectBean item : popList3) {
            if (item.isCheck()) {
                states += item.id + ",";
                list.add(item);
            }
        }
        datasSel.addAll(list);
        list = new ArrayList<>();
        for (ArchivesLevelSelectBean item : popList5) {
            if (item.isCheck()) {
                types += item.id + ",";
                list.add(item);
            }
        }
        datasSel.addAll(list);
        if (beanDate != null) {
            datasSel.add(beanDate);
        }
        adapterSel.notifyDataSetChanged();
        // Scrolls the chip row to its last chip.
        rv_sel.scrollToPosition(datasSel.size() - 1);
        onRefresh();
    }

    /**
     * Builds the date popup on first use. Its start, end and confirm views route to onClick, and
     * the time picker is created once, with this activity as its callback.
     */
    private void showDatePop() {
        if (popupDate == null || !popupDate.isShowing()) {
            // The date tab stays disabled while the date popup shows, and its dismiss listener
            // enables it again.
            tv_date.setEnabled(false);
        }
        if (popupDate == null) {
            View popView = LayoutInflater.from(this).inflate(R.layout.popup_oa_archives_level_date, null);

            tv_start = (TextView) popView.findViewById(R.id.tv_start);
            tv_end = (TextView) popView.findViewById(R.id.tv_end);

            tv_start.setOnClickListener(this);
            tv_end.setOnClickListener(this);
            popView.findViewById(R.id.tv_sure).setOnClickListener(this);
            popView.findViewById(R.id.main).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    popupDate.dismiss();
                }
            });
            popupDate = new PopupWindowFixMbug(popView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            popupDate.setOutsideTouchable(true);
            popupDate.setFocusable(true);
            popupDate.setBackgroundDrawable(new ColorDrawable());
            popupDate.update();
            popupDate.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            popupDate.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    tv_date.setEnabled(true);
                }
            });
            mTimePickerDialog = new OATimePickerDialog.Builder().setCallBack(this)
                    .setType(Type.YEAR_MONTH_DAY).build();
        }
        popupDate.showAsDropDown(ll_sel);
    }

    /**
     * Puts the chosen range into the chip row and recomputes the time bounds. If the last chip is
     * the current date chip, its text is replaced in place; otherwise a new date chip is appended.
     */
    private void updateDateSel(String dateSel) {
        boolean isUpdate = false;
        if (datasSel.size() > 0) {
            ArchivesLevelSelectBean item = datasSel.get(datasSel.size() - 1);
            if (beanDate != null && item.equals(beanDate)) {
                item.setText(dateSel);
                isUpdate = true;
            }
        }
        if (!isUpdate) {
            beanDate = new ArchivesLevelSelectBean(dateSel);
            datasSel.add(beanDate);
        }
        adapterSel.notifyDataSetChanged();
        rv_sel.scrollToPosition(datasSel.size() - 1);
        // The start bound uses the start of the start day and the end bound the last second of the
        // end day, so both chosen days are included.
        start_time = TimeUtil.dateToTimeStamp(tv_start.getText().toString() + " 00:00:00", "yyyy-MM-dd HH:mm:ss");
        end_time = TimeUtil.dateToTimeStamp(tv_end.getText().toString() + " 23:59:59", "yyyy-MM-dd HH:mm:ss");
        onRefresh();
    }

    /**
     * Checks a picked date before writing it: a start may not be after today or after the end, and
     * an end may not be before the start. Comparisons are strict, so a start and end on the same
     * day are accepted, as is a start of today.
     */
    private void display(String dateSel) {
        if (dateType == 0) {
            if (isDateBigger(dateSel, long2String(System.currentTimeMillis()))) {
                ToastUtil.show(mContext, "开始时间不能大于当前时间");
                return;
            }
            String endDate = tv_end.getText().toString();
            if (!TextUtils.isEmpty(endDate) && isDateBigger(dateSel, endDate)) {
                ToastUtil.show(mContext, "开始时间不能大于结束时间");
                return;
            }
            tv_start.setText(dateSel);
        } else {
            String startDate = tv_start.getText().toString();
            if (!TextUtils.isEmpty(startDate) && isDateBigger(startDate, dateSel)) {
                ToastUtil.show(mContext, "结束时间不能小于开始时间");
                return;
            }
            tv_end.setText(dateSel);
        }
    }

    private String long2String(long timeMillis) {
        // A value of 0 maps to an empty string instead of the epoch date.
        if (timeMillis == 0l) {
            return "";
        }
        Date date = new Date(timeMillis);
        return sdf.format(date);
    }

    /**
     * 判断str1时间是否大于str2
     */
    private boolean isDateBigger(String str1, String str2) {
        // Both strings are parsed with the shared yyyy-MM-dd format, so the time of day never
        // counts, and equal dates give false.
        boolean isBigger = false;

        Date dt1 = null;
        Date dt2 = null;
        try {
            dt1 = sdf.parse(str1);
            dt2 = sdf.parse(str2);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (dt1.getTime() > dt2.getTime()) {

            isBigger = true;
        }
        return isBigger;
    }

    @Override
    public void onDateSet(OATimePickerDialog timePickerView, long millseconds) {
        String text = OATimeUtils.getTime(millseconds, "yyyy-MM-dd");
        display(text);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_iv:
                // The keyboard is hidden before the screen finishes.
                imm.hideSoftInputFromWindow(search.getWindowToken(), 0);
                finish();
                break;
            case R.id.tv_name:
                currentType = NAME;
                // Uploader options are fetched only while none are loaded; that request's callback
                // then opens the popup.
                if (popList1.size() > 0) {
                    showMorePop();
                } else {
                    mUploaderListBiz.request();
                }
                break;
            case R.id.tv_level:
                currentType = LEVEL;
                showMorePop();
                break;
            case R.id.tv_state:
                currentType = STATE;
                showMorePop();
                break;
            case R.id.tv_date:
                showDatePop();
                break;
            case R.id.tv_type:
                currentType = TYPE;
                showMorePop();
                break;
            case R.id.tv_start:
                // dateType records which field the shared picker fills when onDateSet fires.
                dateType = 0;
                mTimePickerDialog.show(getSupportFragmentManager(), null);
                break;
            case R.id.tv_end:
                dateType = 1;
                mTimePickerDialog.show(getSupportFragmentManager(), null);
                break;
            case R.id.tv_sure:
                // The date confirm needs both ends. The chip text joins them with ~, and the popup
                // is dismissed after the chip and request are updated. With one end missing, a
                // toast asks for a time and the popup stays open.
                if (!TextUtils.isEmpty(tv_start.getText().toString()) &&
                        !TextUtils.isEmpty(tv_end.getText().toString())) {
                    String date = tv_start.getText().toString() + "~" + tv_end.getText().toString();
                    updateDateSel(date);
                    popupDate.dismiss();
                } else {
                    ToastUtil.show(mContext, "请选择时间");
                    return;
                }
                break;
        }
    }
}
