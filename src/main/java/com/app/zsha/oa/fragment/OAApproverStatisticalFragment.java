/*
 * Shows a paged ranking of approvers under three totals (all, finished, ongoing) and opens other
 * screens from row and button taps, depending on the user's permission. findView wires the
 * pull-to-refresh layout, the list and the buttons. initialize requests the first page and then
 * asks for the member's level. Both replies arrive through listener fields: the statistics
 * listener rewrites the totals only for page 0 and appends rows for every page, while the level
 * listener sets mLevel and department_leader, which decide whether the finished, ongoing and
 * search taps open anything. mPage is shared by the request methods and both callbacks, so each
 * callback reads it as the page that was last asked for.
 */
package com.app.zsha.oa.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.activity.BaseFragment;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.oa.activity.OAApproveLeaderActivity;
import com.app.zsha.oa.activity.OAApproverStatisticalIndexActivity;
import com.app.zsha.oa.activity.OACompletedApprovalActivity;
import com.app.zsha.oa.activity.SearchNewRosterActivity;
import com.app.zsha.oa.adapter.OAApproverStatisticalAdapter;
import com.app.zsha.oa.bean.ConfidentialLevelBean;
import com.app.zsha.oa.bean.OAApproverStatisticalBean;
import com.app.zsha.oa.biz.GetApproverStatisticalInfoBiz;
import com.app.zsha.oa.biz.MemberLevelBiz;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;

public class OAApproverStatisticalFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Zero-based page index sent with each request; 0 also tells onSuccess to rewrite the totals
     * and clear the list. limit is the number of rows asked for per page.
     */
    private int mPage = 0;
    private int limit = 30;

    private SmartRefreshLayout mSmartRefreshLayout;
    private RecyclerView mRecyclerView;
    private OAApproverStatisticalAdapter mAdapter;
    private GetApproverStatisticalInfoBiz mGetApproverStatisticalInfoBiz;

    private TextView tvSearch;
    private View view;
    private TextView tvTotal, tvFinish, tvOnGoing;
    /**
     * finishNum and ongoingNum hold the numbers parsed from the last page-0 reply and are used in
     * the titles of the next screen; status is set just before each launch and sent as from_where.
     */
    private int finishNum, ongoingNum, status;
    private TextView mEmptyView;
    private MemberLevelBiz mMemberLevelBiz;//权限

    //点击标识
    public int ll = 0;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String TAG) {
        view = inflater.inflate(R.layout.fragment_approver_statistical, container, false);
        return view;
    }

    @Override
    protected void findView() {
        view.findViewById(R.id.left_img_btn).setOnClickListener(this);
        tvSearch = (TextView) view.findViewById(R.id.tv_search);
        tvSearch.setOnClickListener(this);
        // 178 of 255 leaves the search background about 70% opaque.
        tvSearch.getBackground().setAlpha(178);//0~255透明度值
        mSmartRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.mSmartRefreshLayout);
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getRefreshData();
            }
        });
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getMoreData();
            }
        });
        mRecyclerView = (RecyclerView) view.findViewById(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        mAdapter = new OAApproverStatisticalAdapter(getActivity());
        mAdapter.setOnItemClickListener(new EasyRVAdapter.OnItemClickListener<OAApproverStatisticalBean.RankListBean>() {
            @Override
            public void onItemClick(View view, int pos, OAApproverStatisticalBean.RankListBean rankListBean) {
                // The decision reads static flags on the index activity, not this fragment's
                // mLevel, so the level request has no effect on row taps.
                if (OAApproverStatisticalIndexActivity.isOriginator() || OAApproverStatisticalIndexActivity.isIsowner()) {//发起权限或是超管登录
                    Intent intent = new Intent(getActivity(), OAApproveLeaderActivity.class);
                    intent.putExtra("extra:type_id", OAApproverStatisticalIndexActivity.institutiontype);
                    intent.putExtra("extra:id", rankListBean.getMember_id());
                    intent.putExtra("extra:info", rankListBean.getMember_name());
                    startActivity(intent);
                } else {
                    ToastUtil.show(getContext(), "权限不足");
                }

            }
        });

        mRecyclerView.setAdapter(mAdapter);

        mEmptyView = (TextView) view.findViewById(R.id.mEmptyView);
        tvOnGoing = (TextView) view.findViewById(R.id.tvOnGoing);
        tvTotal = (TextView) view.findViewById(R.id.tvTotal);
        tvFinish = (TextView) view.findViewById(R.id.tvFinish);
        tvOnGoing.setOnClickListener(this);
        tvFinish.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        // The data request is issued before the level request is even created; until the level
        // reply arrives mLevel is 0, which isLevelThanD accepts.
        getRefreshData();
        mMemberLevelBiz=new MemberLevelBiz(mGetLevelListener);
        mMemberLevelBiz.request();

    }

    /**
     * A refresh always restarts at page 0 and clears the no-more-data flag, so pull-up works again
     * after an earlier last page. The request object is created here once and reused by
     * getMoreData.
     */
    private void getRefreshData() {
        mPage = 0;
        if (mGetApproverStatisticalInfoBiz == null) {
            mGetApproverStatisticalInfoBiz = new GetApproverStatisticalInfoBiz(mStatisticalInfoListener);
        }
        mGetApproverStatisticalInfoBiz.request(limit, mPage);
        mSmartRefreshLayout.setNoMoreData(false);
    }

    /**
     * The page is advanced before the request; onFail steps it back. This relies on getRefreshData
     * having created the request object, which initialize ensures.
     */
    private void getMoreData() {
        mPage = mPage + 1;
        mGetApproverStatisticalInfoBiz.request(limit, mPage);
    }

    @Override
    public void onClick(View view) {
        // The intent is built for every click, but only the finished and ongoing cases use it.
        Intent intent = new Intent(getActivity(), OACompletedApprovalActivity.class);
        ll++;
        switch (view.getId()) {
            case R.id.left_img_btn:
                getActivity().finish();
                break;
            case R.id.tvFinish:
                // With ||, a non-zero department_leader skips isLevelThanD, so a department leader
                // never sees its toast here even with a level above 4.
                if (department_leader !=0 || isLevelThanD()) {
                    status = 1;
                    intent.putExtra("extra:title", "已完成（" + finishNum + "）");
                    intent.putExtra("extra:from_where", status);
                    startActivity(intent);
                }
                break;
            case R.id.tvOnGoing:
              if (department_leader !=0 || isLevelThanD()) {
                  status = 0;
                  intent.putExtra("extra:title", "进行中（" + ongoingNum + "）");
                  intent.putExtra("extra:from_where", status);
                  intent.putExtra("extra:approve_level", ll);
                  startActivity(intent);
              }
                break;
            case R.id.tv_search:
                // Search checks only the level, so a department leader with level 5 is refused
                // with a toast.
                if (isLevelThanD()) {
                    Intent search_intent = new Intent(getActivity(), SearchNewRosterActivity.class);
                    search_intent.putExtra("extra:status", 3);//审批统计进查询
                    search_intent.putExtra("extra:from_where", "approve");//审批入口进查询
                    startActivity(search_intent);
                }

                break;
        }
    }

    GetApproverStatisticalInfoBiz.OnListener mStatisticalInfoListener = new GetApproverStatisticalInfoBiz.OnListener() {
        @Override
        public void onSuccess(OAApproverStatisticalBean data) {
            // Page 0 replaces the header and list. Integer.valueOf throws on a done or do total
            // that is not a plain integer, before the list is cleared.
            if (mPage == 0) {
                tvTotal.setText(data.getAll_total() + "（个）");
                tvFinish.setText(data.getDone_total() + "\n已完成");
                finishNum = Integer.valueOf(data.getDone_total());
                ongoingNum = Integer.valueOf(data.getDo_total());
                tvOnGoing.setText(ongoingNum + "\n进行中");
                mSmartRefreshLayout.finishRefresh();
                mAdapter.clear();
                // The empty view is decided only on page 0; an empty later page instead marks the
                // end of data so pull-up stops.
                if (data.getRank_list().size() == 0) {
                    mEmptyView.setVisibility(View.VISIBLE);
                } else {
                    mEmptyView.setVisibility(View.GONE);
                }
            }else {
                mSmartRefreshLayout.finishLoadMore();
                if (data.getRank_list().size() > 0) {
                } else {
                    mSmartRefreshLayout.setNoMoreData(true);
                }
            }
            // Rows are appended after the clear above, so a refresh ends with just the first page
            // and load-more grows the list page by page.
            mAdapter.addAll(data.getRank_list());
        }

        @Override
        public void onFail(String message, int code) {
            // Both finish calls run because the failed request may have been a refresh or a
            // load-more. NoMoreData is cleared so the user can try again, and a refused later
            // page is asked for again by the next pull-up.
            mSmartRefreshLayout.finishRefresh();
            mSmartRefreshLayout.finishLoadMore();
            mSmartRefreshLayout.setNoMoreData(false);
            if (mPage > 0) {
                mPage--;
            }
        }
    };

    public void setrefresh() {
    }

    /**
     * Smaller numbers mean more access: 0 to 4 pass, and anything above 4, such as 5, shows a
     * toast and returns false.
     */
    private boolean isLevelThanD() {
        if (mLevel > 4) {
            ToastUtil.show(getContext().getApplicationContext(), "您的权限不足");
            return false;
        }
        return true;
    }
    /**
     * mLevel stays 0 until the level reply arrives.
     */
    private int mLevel;
    /**
     * Non-zero lets the finished and ongoing taps bypass the level check.
     */
    private int department_leader;//部门领导权限
    /**
     * department_leader is always stored first. An originator gets level 1 whatever the levels
     * string says, and an empty string or a failed request gives 5, which isLevelThanD rejects.
     */
    MemberLevelBiz.OnCallBackListener mGetLevelListener=new MemberLevelBiz.OnCallBackListener() {
        @Override
        public void onSuccess(ConfidentialLevelBean bean) {
            department_leader=bean.getDepartment_leader();
            if (OAApproverStatisticalIndexActivity.isOriginator()){
                mLevel=1;
                return;
            }
            if (bean.getLevels().equals("")){
                mLevel=5;
                return;
            }
            String[] levels=bean.getLevels().split(",");
            // split drops trailing empty strings, so a levels string of just "," yields a
            // zero-length array and gives level 5.
            if (levels.length==0){
                mLevel=5;
                return;
            }
            for (int i=0;i<levels.length;i++){
                // Entries must be bare integers. "1, 2" throws on " 2". The first entry sets
                // mLevel and a later one replaces it when smaller, so the highest level is kept.
                Integer level=Integer.valueOf(levels[i]);
                if (i==0||level<mLevel){
                    mLevel=level;
                }
            }
        }

        @Override
        public void onFail(String message, int code) {
            // A failed request falls back to 1 for originators and 5 otherwise; the toast is
            // skipped once the fragment is detached.
            mLevel=OAApproverStatisticalIndexActivity.isOriginator()?1:5;
            if (getActivity() != null) {
                ToastUtil.show(getActivity(), message);
            }
        }
    };
}
