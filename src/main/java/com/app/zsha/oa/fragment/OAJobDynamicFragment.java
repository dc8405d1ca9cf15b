/*
 * Shows a pull-to-refresh, paged list of operation records with avatar, name, formatted time and
 * remark. findView builds the list and adapter, then initData creates OAOperationRecordBiz with a
 * callback and requests the first page. The callback clears the list on page 0, appends each
 * batch, and advances page only when the batch is non-empty. A broadcast with code 88 runs the
 * same reload as a pull-down.
 */
package com.app.zsha.oa.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.app.library.activity.BaseFragment;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.adapter.rvcommonadapter.CommonRecyclerViewAdapter;
import com.app.zsha.adapter.rvcommonadapter.base.ViewHolder;
import com.app.zsha.oa.bean.OAOperationRecordBean;
import com.app.zsha.oa.biz.OAOperationRecordBiz;
import com.app.zsha.utils.GlideLoadUtils;
import com.app.zsha.utils.TimeUtil;
import com.app.zsha.widget.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class OAJobDynamicFragment extends BaseFragment implements  XRecyclerView.LoadingListener{
    /**
     * Shared with the adapter, so it is changed in place and each change is followed by
     * notifyDataSetChanged.
     */
    private List<OAOperationRecordBean> taskList = new ArrayList<>();
    private CommonRecyclerViewAdapter adapter;
    private XRecyclerView rv;
    private OAOperationRecordBiz mOAOperationRecordBiz;
    private int limit = 30;
    /**
     * Next page to request; it grows by one per non-empty response and onRefresh resets it to 0.
     */
    private int page = 0;
    private int model = 9;
    /**
     * Cleared by an empty response, which blocks onLoadMore until a later non-empty response sets
     * it again.
     */
    private boolean loadMore = true;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle mSavedInstances, String tag) {
        return inflater.inflate(R.layout.fragment_oa_online_member, container, false);
    }

    @Override
    protected void findView() {
        View emptyView = findViewById(R.id.empty_view);
        rv = (XRecyclerView) findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new CommonRecyclerViewAdapter<OAOperationRecordBean>(getActivity(), R.layout.item_rv_archive_detail, taskList) {
            @Override
            protected void convert(ViewHolder holder, OAOperationRecordBean item, int position) {
                GlideLoadUtils.LoadCircleNobordImage(mContext,
                        item.getAvator(),(ImageView) holder.getView(R.id.iv_head), R.drawable.com_default_head_ic);
                holder.setText(R.id.tv_name,item.getName());
                holder.setText(R.id.tv_time, TimeUtil.TimeStamp2Date(item.getTime(),"yyyy-MM-dd HH:mm"));
                holder.setText(R.id.tv_detail,item.getRemark());
            }
        };
        rv.setAdapter(adapter);
        rv.setPullRefreshEnabled(true);
        rv.setLoadingMoreEnabled(true);
        rv.setLoadingListener(this);
        rv.setEmptyView(emptyView);
        // Loading starts here, so the first page is requested as soon as the views exist.
        initData();
    }

    private void initData() {
        mOAOperationRecordBiz = new OAOperationRecordBiz(new OAOperationRecordBiz.OnCallbackListener() {
            @Override
            public void onSuccess(List<OAOperationRecordBean> taskBeans) {
                rv.refreshComplete();
                if(taskBeans.size()>0) {
                    // On page 0 the old rows are dropped, so a refresh replaces rather than
                    // appends; for example 30 records at page 0 clear the list, add 30 and move
                    // page to 1.
                    if (page == 0) {
                        taskList.clear();
                    }
                    loadMore = true;
                    page++;
                }else {
                    if (page == 0) {
                        taskList.clear();
                    }
                    // An empty batch marks the end: the footer loader is turned off and page is
                    // not advanced.
                    loadMore = false;
                    rv.setLoadingMoreEnabled(false);
                }
                taskList.addAll(taskBeans);
                adapter.notifyDataSetChanged();
                // The end-of-list image appears only when rows exist and the latest batch was
                // empty, for example a load-more at page 1 returning nothing after 30 rows.
                if (taskList.size() > 0&&taskBeans.size()==0)
                    ToastUtil.showImage(getActivity(), R.drawable.jiazai_toast);
            }

            @Override
            public void onFailure(String msg, int code) {
                // page is not advanced on failure, so the next load-more asks for the same page
                // again.
                ToastUtil.show(getActivity(), msg + "");
                rv.refreshComplete();
            }
        });
        request();
    }

    @Override
    protected void onReceiveBroadcast(int code) {
        int task = 88;
        if (code == task) {
            onRefresh();
        }
    }

    private void request(){
        // page is read at call time, which is why onRefresh sets it to 0 before calling.
        mOAOperationRecordBiz.request(page, limit, model);
    }

    @Override
    public void onLoadMore() {
        if(loadMore) {
            request();
        }
    }

    @Override
    public void onRefresh() {
        if(mOAOperationRecordBiz!=null) {
            page = 0;
            request();
            // Re-enables the footer loader an empty batch turned off; loadMore itself is set back
            // only by a non-empty response.
            rv.setLoadingMoreEnabled(true);
        }
    }

    @Override
    protected void initialize() {

    }

    @Override
    public void onClick(View view) {

    }
}
