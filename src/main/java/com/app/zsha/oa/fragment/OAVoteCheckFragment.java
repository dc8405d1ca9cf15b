/*
 * Shows a paged, pull-to-refresh list of votes fetched through OAVoteManageListBiz, always with
 * "1" as the first argument. initialize binds the adapter to mDatas and asks for page 1. Both
 * onRefresh methods reset to page 1, and onLastItemVisible asks for mPage. onSuccess clears mDatas
 * on page 1, appends rows and advances mPage only when rows arrive, and OAEmptyView shows an empty
 * or error message only for the first page. Tapping a row opens OAVoteManageDetailsActivity with
 * that row's bean.
 */
package com.app.zsha.oa.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.app.library.activity.BaseFragment;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.zsha.R;
import com.app.zsha.oa.activity.OAVoteManageDetailsActivity;
import com.app.zsha.oa.adapter.OAVoteManageAdapter;
import com.app.zsha.oa.bean.OAVoteListBean;
import com.app.zsha.oa.biz.OAVoteManageListBiz;
import com.app.zsha.oa.widget.OAEmptyView;

import java.util.ArrayList;
import java.util.List;

public class OAVoteCheckFragment extends BaseFragment implements AdapterView.OnItemClickListener, OAVoteManageListBiz.OnCallbackListener, PullToRefreshBase.OnRefreshListener<ListView>, PullToRefreshBase.OnLastItemVisibleListener {
    private PullToRefreshListView mListView;
    private OAVoteManageAdapter mAdapter;
    private View mView;
    private OAVoteManageListBiz mVoteManageListBiz;
    /**
     * Next page to request; only onSuccess advances it, and only when a page brings rows.
     */
    private int mPage = 1;
    private OAEmptyView mEmptyView;
    private ArrayList<OAVoteListBean> mDatas;

    public static OAVoteCheckFragment newInstance() {
        return new OAVoteCheckFragment();
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        // The inflated view is kept in mView, so a later call returns the same view instead of
        // inflating a new one.
        if (null == mView)
            mView = inflater.inflate(R.layout.oa_vote_check_fragment, container, false);
        return mView;
    }

    @Override
    protected void findView() {
        mListView = (PullToRefreshListView) mView.findViewById(R.id.list);
        mListView.getRefreshableView().setOnItemClickListener(this);
        mListView.setOnRefreshListener(this);
        mListView.setOnLastItemVisibleListener(this);
    }

    @Override
    protected void initialize() {
        mEmptyView = new OAEmptyView(mView);
        mDatas = new ArrayList<>();
        mAdapter = new OAVoteManageAdapter(getActivity());
        mListView.setAdapter(mAdapter);
        // The adapter gets mDatas before any response arrives, and the same list is passed to it
        // again after each success.
        mAdapter.setDataSource(mDatas);
        mVoteManageListBiz = new OAVoteManageListBiz(this);
        setRequest(mPage);
    }

    private void setRequest(int page) {
        mVoteManageListBiz.request(String.valueOf(1), page);
    }

    /**
     * Public no-argument reload that does the same as pull-to-refresh.
     */
    public void onRefresh() {
        mPage = 1;
        setRequest(1);
    }

    @Override
    public void onSuccess(List<OAVoteListBean> list) {
        mListView.onRefreshComplete();
        // Clearing only on page 1 keeps earlier pages when later ones are appended.
        if (mPage == 1 && mDatas != null && mDatas.size() > 0) {
            mDatas.clear();
        }
        if (list != null && list.size() > 0) {
            mPage++;
            mEmptyView.setVisible(false).build();
            mDatas.addAll(list);
        } else if (mPage == 1) {
            mEmptyView.setVisible(true).setFirstText("没有数据了").build();
        }
        mAdapter.setDataSource(mDatas);

    }

    @Override
    public void onFailure(String message, int code) {
        mListView.onRefreshComplete();
        ToastUtil.show(getActivity(), "" + message);
        // A refused next page lands here too, so only a refused first page shows the error view,
        // as onSuccess shows its empty view for an empty first page only.
        if (mPage == 1) mEmptyView.setVisible(true).setFirstText("出现异常,请重新获取数据...").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry resets to page 1 and sends without checking whether another request is
                // pending.
                mPage = 1;
                setRequest(mPage);
            }
        }).build();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle mBundle = new Bundle();
        OAVoteListBean bean = (OAVoteListBean) parent.getItemAtPosition(position);
        mBundle.putParcelable("extra:bean", bean);
        startIntent(OAVoteManageDetailsActivity.class, mBundle);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        mPage = 1;
        setRequest(1);
    }

    @Override
    public void onLastItemVisible() {
        // Example: page 1 returned 20 rows, so mPage is 2 and the bound is 20, and page 2 is
        // requested; with 8 rows, 8 < 20 returns. Before any rows arrive mPage is 1 and the bound
        // is 0, so a request is always sent.
        if (mDatas.size() < (mPage - 1) * 20) {
            return;
        }
        setRequest(mPage);
    }
}
