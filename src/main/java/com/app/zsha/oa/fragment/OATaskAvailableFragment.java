/*
 * Shows one tab's tasks in a pull-to-refresh, load-more list and opens a task's details on tap.
 * The tab number comes from the arguments set by newInstance and is sent with page and limit on
 * every GetTaskIndexBiz request. findView builds the adapter, then initData creates the biz and
 * fires the first request. Its success callback fills taskList, advances page and pushes header
 * totals to the host activity. onRefresh restarts at page 0, and onLoadMore asks for the current
 * page while the loadMore flag stays true.
 */
package com.app.zsha.oa.fragment;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.activity.BaseFragment;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.adapter.rvcommonadapter.CommonRecyclerViewAdapter;
import com.app.zsha.adapter.rvcommonadapter.MultiItemTypeAdapter;
import com.app.zsha.adapter.rvcommonadapter.base.ViewHolder;
import com.app.zsha.oa.activity.OACompanyTaskDetailsActivity;
import com.app.zsha.oa.activity.OATaskHallActivity;
import com.app.zsha.oa.activity.OATaskHomeActivity;
import com.app.zsha.oa.bean.GetTaskIndexBean;
import com.app.zsha.oa.bean.TaskListBean;
import com.app.zsha.oa.biz.GetTaskIndexBiz;
import com.app.zsha.utils.TimeUtil;
import com.app.zsha.widget.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class OATaskAvailableFragment extends BaseFragment implements XRecyclerView.LoadingListener {

    private int tab;

    /**
     * Holds every task loaded since the last page-0 response, and the click handler indexes into
     * it.
     */
    private List<TaskListBean> taskList = new ArrayList<>();

    private XRecyclerView rv;
    private CommonRecyclerViewAdapter adapter;

    /**
     * limit is the page size sent with each request; page is the next page to ask for, starting at
     * 0 and raised by one after every non-empty response.
     */
    private int limit = 30;
    private int page = 0;

    /**
     * Stores the tab under the "TAB" key for onCreateView to read back; without arguments, tab
     * stays 0.
     */
    public static OATaskAvailableFragment newInstance(int tab){
        OATaskAvailableFragment fragment = new OATaskAvailableFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("TAB", tab);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        Bundle b = getArguments();
        if (b != null) {
            tab = b.getInt("TAB");
        }
        return inflater.inflate(R.layout.fragment_oa_online_member, container, false);
    }

    @Override
    protected void findView() {
        View emptyLayout = findViewById(R.id.rv_empty);
        rv = (XRecyclerView) findViewById(R.id.rv);

        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new CommonRecyclerViewAdapter<TaskListBean>(getActivity(), R.layout.item_task_index, taskList) {

            @Override
            protected void convert(ViewHolder holder, TaskListBean item, int position) {
                holder.setText(R.id.tv_publisher, "发布人：" + item.creator);
                String str = "";
                String type = "";
                // Builds the claim text from the member limit and the claim count. A task with
                // taskMemberNum 3 and isGetMun 1 reads as one claimed with up to 2 more. A
                // taskMemberNum of 0 or less matches neither branch and leaves type and state
                // blank.
                if (item.taskMemberNum == 1) {
                    type="单人工单";
                    if (item.isGetMun == 0){
                        str = "暂未有人领取工单";
                    }else {
                        str = "已有人领取工单" ;
                    }
                } else if (item.taskMemberNum > 1){
                    type="多人工单";
                    if (item.isGetMun == 0){
                        str = "暂未有人领取工单，最多还可"+(item.taskMemberNum-item.isGetMun)+"人领取";
                    }else {
                        str = "已有"+item.isGetMun+"人领取工单，最多还可"+(item.taskMemberNum-item.isGetMun)+"人领取" ;
                    }
                }
                holder.setText(R.id.tv_type, "工单类型：" + type);
                holder.setText(R.id.tv_time, "结束时间：" + TimeUtil.TimeStamp2Date(item.endTime+"","yyyy-MM-dd"));
                holder.setText(R.id.tv_state, str);
                TextView textView = (TextView) holder.getView(R.id.tv_title);
                textView.setText(item.title);
                // Only levels 1 to 5 set a title color and left icon; any other level restores
                // the layout's title color and shows no icon.
                if (textView.getTag(R.id.tv_title) == null) {
                    textView.setTag(R.id.tv_title, textView.getTextColors());
                }
                switch (item.taskLevel){
                    case 1:
                        textView.setTextColor(Color.parseColor("#ef5b5c"));
                        Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_task_s);
                        // Compound drawables are only drawn with bounds already set, so each icon
                        // is sized to its minimum width and height first.
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        textView.setCompoundDrawables(drawable, null, null, null); //设置左图标
                        break;
                    case 2:
                        textView.setTextColor(Color.parseColor("#fda23a"));
                        drawable = mContext.getResources().getDrawable(R.drawable.icon_task_a);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        textView.setCompoundDrawables(drawable, null, null, null); //设置左图标
                        break;
                    case 3:
                        textView.setTextColor(Color.parseColor("#dd59f1"));
                        drawable = mContext.getResources().getDrawable(R.drawable.icon_task_b);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        textView.setCompoundDrawables(drawable, null, null, null); //设置左图标
                        break;
                    case 4:
                        textView.setTextColor(Color.parseColor("#5cb5f2"));
                        drawable = mContext.getResources().getDrawable(R.drawable.icon_task_c);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        textView.setCompoundDrawables(drawable, null, null, null); //设置左图标
                        break;
                    case 5:
                        textView.setTextColor(Color.parseColor("#50d76a"));
                        drawable = mContext.getResources().getDrawable(R.drawable.icon_task_d);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        textView.setCompoundDrawables(drawable, null, null, null); //设置左图标
                        break;
                    default:
                        textView.setTextColor((ColorStateList) textView.getTag(R.id.tv_title));
                        textView.setCompoundDrawables(null, null, null, null);
                        break;
                }
            }
        };
        rv.setAdapter(adapter);
        // Both pull-to-refresh and load-more start enabled; an empty response later turns
        // load-more off, and onRefresh turns it back on.
        rv.setPullRefreshEnabled(true);
        rv.setLoadingMoreEnabled(true);
        rv.setLoadingListener(this);

        rv.setEmptyView(emptyLayout);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

                Intent intent = new Intent(getActivity(), OACompanyTaskDetailsActivity.class);
                // The listener's position counts one row more than the taskList index, so position
                // 1 opens taskList.get(0).
                intent.putExtra("extra:id", taskList.get(position-1).id+"");
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        // The first load starts only after the adapter and listeners exist, since the callback
        // uses rv and adapter.
        initData();
    }

    @Override
    protected void initialize() {

    }

    private void initData() {

        getTaskIndexBiz = new GetTaskIndexBiz(new GetTaskIndexBiz.OnListener() {
            @Override
            public void onSuccess(GetTaskIndexBean data) {
                rv.refreshComplete();
                // Header totals go to the host activity. The hall gets the whole bean; the home
                // screen gets the overall count as a string plus the ongoing and done values; any
                // other host gets nothing.
                if (getActivity() instanceof OATaskHallActivity){
                    ((OATaskHallActivity) getActivity()).updateTop(data);
                }else if (getActivity() instanceof OATaskHomeActivity){
                    ((OATaskHomeActivity) getActivity()).updateTop(data.allTaskNum+"",data.goingTask,data.isDone);
                }
                // A non-empty response keeps paging open and moves page forward, while an empty
                // one closes load-more. Either way, a page-0 response wipes the old rows first, so
                // a refresh that returns nothing empties the list.
                if (data.taskList.size() > 0){
                    if (page == 0){
                        taskList.clear();
                    }
                    loadMore=true;
                    page ++;
                }else{
                    if (page==0){
                        taskList.clear();
                    }
                    loadMore=false;
                    rv.setLoadingMoreEnabled(false);
                }
                taskList.addAll(data.taskList);
                adapter.notifyDataSetChanged();
                // The image toast appears only when rows already exist and this response added
                // none, meaning the end of the list was reached.
                if (taskList.size() > 0 && data.taskList.size() == 0){
                    ToastUtil.showImage(getActivity(), R.drawable.jiazai_toast);
                }
            }

            @Override
            public void onFail(String error, int errno) {
                // page is left unchanged, so the next load-more asks for the same page again.
                ToastUtil.show(getActivity(), error+"");
                rv.refreshComplete();
            }
        });

        request();
    }

    private void request(){
        getTaskIndexBiz.request(tab, page, limit);
    }
    private GetTaskIndexBiz getTaskIndexBiz;
    /**
     * Gates onLoadMore; each successful response sets it to whether that response held any tasks.
     */
    private boolean loadMore = true;

    @Override
    public void onLoadMore() {
        if (loadMore) {
            request();
        }
    }

    @Override
    public void onRefresh() {
        // The null check skips refreshes requested before findView has created the biz, such as a
        // parent calling this before this fragment's view is built.
        if (getTaskIndexBiz != null) {
            page = 0;
            request();
            rv.setLoadingMoreEnabled(true);
        }
    }

    @Override
    public void onClick(View view) {

    }
}
