/*
 * Shows the paged list of tasks created by a member, always requesting type "1" through
 * OATaskListBiz with the member id taken from the arguments. findView wires up the pull-to-refresh
 * list and its empty-state icon, initialize creates the adapter and requests the first page, and
 * the biz object answers through onSuccess or onFailure. Pull-down, load-more, setRefresh and the
 * empty-text retry all share the isrequest flag and mPage, so at most one request is in flight and
 * page-1 results replace the list. When hosted by OATaskStatisticalIndexActivity, each successful
 * response also updates that activity's create tag and message count.
 */
package com.app.zsha.oa.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseFragment;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.zsha.R;
import com.app.zsha.oa.activity.OATaskDetailsActivity;
import com.app.zsha.oa.activity.OATaskStatisticalIndexActivity;
import com.app.zsha.oa.adapter.OATaskListAdapter;
import com.app.zsha.oa.bean.OATaskListBean;
import com.app.zsha.oa.biz.OATaskListBiz;

import java.util.ArrayList;
import java.util.List;

public class OAMycreateTaskFragment extends BaseFragment implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener<ListView>, PullToRefreshBase.OnLastItemVisibleListener, OATaskListBiz.OnCallbackListener {
    private PullToRefreshListView mListView;
    private TextView mEmptyTv;
    private int mPage = 1;
    private ArrayList<OATaskListBean> mList;
    private OATaskListAdapter mAdapter;
    private OATaskListBiz mTaskListBiz;
    private String mRequestType = "1";
    private boolean isrequest = false;
    /**
     * Stays null when no arguments bundle is supplied, and is passed to every request and to the
     * detail screen as it is.
     */
    private String member_id;
    private TextView mEmptysecondTv;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup convertView, Bundle savedInstanceState, String title) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            member_id = bundle.getString("extra:member_id", "");
        }

        return inflater.inflate(R.layout.oa_task_type_fragment, convertView, false);
    }

    @Override
    protected void findView() {
        mListView = (PullToRefreshListView) findViewById(R.id.list);
        mListView.getRefreshableView().setOnItemClickListener(this);
        mListView.setOnRefreshListener(this);
        mListView.setOnLastItemVisibleListener(this);
        mEmptyTv = (TextView) findViewById(R.id.first_empty_text);
        // The icon does not depend on the arguments, so it is attached here; setCompoundDrawables
        // needs explicit bounds to size it.
        Drawable drawable = getResources().getDrawable(R.drawable.work_renwu_wojiaobande_img01);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mEmptyTv.setCompoundDrawables(null, drawable, null, null);
        mEmptysecondTv = (TextView) findViewById(R.id.second_empty_text);
    }

    @Override
    protected void initialize() {
        mList = new ArrayList<>();
        mAdapter = new OATaskListAdapter(getContext());
        mListView.setAdapter(mAdapter);
        mTaskListBiz = new OATaskListBiz(this);

        // Requests the first page right after setup and marks a request as in flight.
        if (!isrequest) {
            mTaskListBiz.requestnew(mPage, mRequestType, member_id);
            isrequest = true;

        }


    }


    /**
     * Public hook for the host to reload from page 1; it does nothing before initialize has
     * created the biz object or while a request is in flight.
     */
    public void setRefresh() {
        if (mTaskListBiz != null && !isrequest) {
            mPage = 1;
            mTaskListBiz.requestnew(mPage, mRequestType, member_id);
            isrequest = true;
        }
    }


    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Resetting mPage to 1 makes the response replace the current rows.
        if (!isrequest) {
            mPage = 1;
            mTaskListBiz.requestnew(mPage, mRequestType, member_id);
            isrequest = true;
        }

    }

    @Override
    public void onLastItemVisible() {
        // Fewer items than the pages loaded so far hold: no more pages to fetch
        if (mList.size() < ((mPage - 1) * 20)) {
            return;
        }
        // Example: with 20-row pages, after a full page 1 mPage is 2 and the size check 20 < 20
        // fails, so page 2 is requested; a short page 1 of 8 rows gives 8 < 20 and stops loading.
        if (!isrequest) {
            mTaskListBiz.requestnew(mPage, mRequestType, member_id);
            isrequest = true;
        }
    }

    @Override
    public void onSuccess(List<OATaskListBean> list, String msg, String identify, int countMsg) {
        isrequest = false;
        mListView.onRefreshComplete();
        // Each call on the host is guarded by isAdded; setCreateTag receives true only when
        // identify is "1", and setMsgTips receives the response's countMsg.
        if (getContext() instanceof OATaskStatisticalIndexActivity) {

            if (identify.equals("1")) {
                if (isAdded()) {
                    ((OATaskStatisticalIndexActivity) getContext()).setCreateTag(true);
                }

            } else {
                if (isAdded()) {
                    ((OATaskStatisticalIndexActivity) getContext()).setCreateTag(false);
                }

            }

            if (isAdded()) {
                ((OATaskStatisticalIndexActivity) getContext()).setMsgTips(countMsg);
            }


        }
        // A page-1 response clears the earlier rows before the new ones are added.
        if (mPage == 1) {
            if (mList != null && mList.size() > 0) {
                mList.clear();
            }

        }
        if (list != null && list.size() > 0) {
            mList.addAll(list);
            mEmptyTv.setVisibility(View.GONE);
            mEmptysecondTv.setVisibility(View.GONE);
            mPage++;
        } else {
            // Only an empty first page shows the empty text; an empty later page keeps the rows
            // and leaves mPage unchanged.
            if (mPage == 1) {
                mEmptyTv.setText("您目前暂无交办工单给别人");
                mEmptyTv.setVisibility(View.VISIBLE);
                mEmptysecondTv.setVisibility(View.GONE);
            }
        }

        mAdapter.setDataSource(mList);
    }

    @Override
    public void onFailure(String msg, int errorType, String errorMsg) {
        isrequest = false;
        mListView.onRefreshComplete();
        // The no-data failure shows a string resource, while an empty successful first page shows
        // the inline literal above.
        if (msg.equals("暂无数据")) {
            mEmptyTv.setText(R.string.empty_create_task_info);
        } else {
            mEmptyTv.setText("加载异常,请重新加载");
        }
        // Tapping the empty text retries from page 1 unless a request is already in flight.
        mEmptyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isrequest) {
                    mPage = 1;
                    mTaskListBiz.requestnew(mPage, mRequestType, member_id);
                    isrequest = true;
                }
            }
        });
        ToastUtil.show(getContext(), msg);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        OATaskListBean taskListBean = (OATaskListBean) parent.getItemAtPosition(position);
        // The task id, its is_new value and the member id are bundled and handed to startIntent
        // for OATaskDetailsActivity.
        Bundle bundle = new Bundle();
        bundle.putString("extra:id", taskListBean.id);
        bundle.putInt("extra:task_list_newdata_tag", taskListBean.is_new);
        bundle.putString("extra:member_id", member_id);
        startIntent(OATaskDetailsActivity.class, bundle);

    }

    @Override
    public void onClick(View v) {

    }
}
