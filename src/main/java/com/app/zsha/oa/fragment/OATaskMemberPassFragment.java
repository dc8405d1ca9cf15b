/*
 * Shows one member's work orders for one status as a pull-to-refresh list, loaded through
 * OATaskMemberTypeListBiz twenty rows per page. initialize takes the member id and status from the
 * fragment arguments when they carry extra:member_id; otherwise it takes the member id and role
 * from the hosting list activity. It then attaches the adapter and asks for the first page.
 * setRefresh rewinds to page 1 and request sends the page held in mPage. The success callback
 * clears the list on page 1, appends the rows and advances mPage, so the list and the page counter
 * move together, while isrequest keeps a single request in flight.
 */
package com.app.zsha.oa.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseFragment;
import com.app.library.adapter.BaseAbsAdapter;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.zsha.R;
import com.app.zsha.oa.activity.OATaskDetailsActivity;
import com.app.zsha.oa.activity.OATaskMemberListActivity;
import com.app.zsha.oa.activity.OATaskMemberTypeAListActivity;
import com.app.zsha.oa.adapter.OATaskMemberListAdapter;
import com.app.zsha.oa.bean.OATaskMemberTypeBean;
import com.app.zsha.oa.biz.OATaskMemberTypeListBiz;

import java.util.ArrayList;
import java.util.List;

/**
 * 成员的已通过（审核通过，状态 3）工单，分页 20 条；宿主给出成员与角色
 */
public class OATaskMemberPassFragment extends BaseFragment implements AdapterView.OnItemClickListener,
        PullToRefreshBase.OnRefreshListener<ListView>, PullToRefreshBase.OnLastItemVisibleListener {
    /**
     * Status code sent with every request; when arguments are given, their extra:target_id
     * replaces it if present.
     */
    protected String mRequestStatus = "3";
    /**
     * Text put before the total in the tips line, e.g. 已通过：12; subclasses assign their own value
     * in the constructor.
     */
    protected String mLabel = "已通过";
    private PullToRefreshListView mListView;
    private TextView mEmptyTv, mTipsTv;
    private BaseAbsAdapter<OATaskMemberTypeBean.MemberDataBean> mAdapter;
    private OATaskMemberTypeListBiz mBiz;
    private final List<OATaskMemberTypeBean.MemberDataBean> mList = new ArrayList<>();
    /**
     * Next page to ask for, starting at 1; it advances only when a page returns rows, so after
     * pages 1 and 2 have loaded it holds 3.
     */
    private int mPage = 1;
    /**
     * True while a request is in flight; request and setRefresh both check it, so pulls and
     * scrolls during loading neither overlap nor rewind the page.
     */
    private boolean isrequest;
    private String mRequestRole, mCheckedUserId;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        return inflater.inflate(R.layout.oa_task_member_type_fragment, container, false);
    }

    @Override
    protected void findView() {
        mTipsTv = (TextView) findViewById(R.id.task_member_tips_tv);
        mListView = (PullToRefreshListView) findViewById(R.id.list);
        mListView.getRefreshableView().setOnItemClickListener(this);
        mListView.setOnRefreshListener(this);
        mListView.setOnLastItemVisibleListener(this);
        mEmptyTv = (TextView) findViewById(R.id.first_empty_text);
    }

    @Override
    protected void initialize() {
        Bundle args = getArguments();
        // Arguments with extra:member_id take precedence, and in that branch mRequestRole stays
        // null. Without them the host must be OATaskMemberListActivity or
        // OATaskMemberTypeAListActivity, because the else branch casts the context without a
        // check.
        if (args != null && args.containsKey("extra:member_id")) {
            mCheckedUserId = args.getString("extra:member_id");
            mRequestStatus = args.getString("extra:target_id", mRequestStatus);
        } else if (getContext() instanceof OATaskMemberListActivity) {
            mRequestRole = ((OATaskMemberListActivity) getContext()).getmRequestType();
            mCheckedUserId = ((OATaskMemberListActivity) getContext()).getmCheckedUserId();
        } else {
            mRequestRole = ((OATaskMemberTypeAListActivity) getContext()).getmRequestType();
            mCheckedUserId = ((OATaskMemberTypeAListActivity) getContext()).getmCheckedUserId();
        }
        // The adapter comes from createAdapter so a subclass can supply its own row adapter before
        // it is attached.
        mAdapter = createAdapter();
        mListView.setAdapter(mAdapter);
        mBiz = new OATaskMemberTypeListBiz(new OATaskMemberTypeListBiz.OnCallbackListener() {
            @Override
            public void onSuccess(OATaskMemberTypeBean bean) {
                isrequest = false;
                mListView.onRefreshComplete();
                // A first-page result replaces the rows; any later page is appended.
                if (mPage == 1) mList.clear();
                mTipsTv.setText(mLabel + "：" + bean.getCount());
                // The tips line is hidden when the server count is zero.
                mTipsTv.setVisibility(bean.getCount() > 0 ? View.VISIBLE : View.GONE);
                if (bean.getData() != null && bean.getData().size() > 0) {
                    mList.addAll(bean.getData());
                    // An empty page leaves mPage unchanged, so the next load asks for the same
                    // page again.
                    mPage++;
                }
                mEmptyTv.setVisibility(mList.isEmpty() ? View.VISIBLE : View.GONE);
                mAdapter.setDataSource(mList);
            }

            @Override
            public void onFailure(String msg, int errorCode) {
                // On failure the flag is cleared and the spinner stopped, but mPage is kept, so
                // the same page is retried next time.
                isrequest = false;
                mListView.onRefreshComplete();
                ToastUtil.show(getContext(), msg);
            }
        });
        setRefresh();
    }

    protected BaseAbsAdapter<OATaskMemberTypeBean.MemberDataBean> createAdapter() {
        return new OATaskMemberListAdapter(getContext());
    }

    public void setRefresh() {
        // While a request is running, the page is not reset and request below does nothing, so a
        // pull during loading is simply dropped.
        if (!isrequest) mPage = 1;
        request();
    }

    private void request() {
        if (mBiz != null && !isrequest) {
            isrequest = true;
            mBiz.requestnew(mPage, mCheckedUserId, mRequestStatus, mRequestRole);
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        setRefresh();
    }

    @Override
    public void onLastItemVisible() {
        // Loads more only when every page so far was full: with mPage 3 the list needs at least 40
        // rows. If page 1 returned 15 rows, mPage is 2 and 15 < 20, so no further request is made.
        if (mList.size() >= (mPage - 1) * 20) request();
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped row's id and is_new flag go to OATaskDetailsActivity together with from_where
        // 1.
        OATaskMemberTypeBean.MemberDataBean bean = (OATaskMemberTypeBean.MemberDataBean) parent.getItemAtPosition(position);
        Bundle bundle = new Bundle();
        bundle.putString("extra:id", bean.getId());
        bundle.putInt("extra:task_list_newdata_tag", bean.getIs_new());
        bundle.putInt("extra:from_where", 1);
        startIntent(OATaskDetailsActivity.class, bundle);
    }
}
