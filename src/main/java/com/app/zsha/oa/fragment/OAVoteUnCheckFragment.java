/*
 * Shows a paged, pull-to-refresh list of vote items, loaded through OAVoteManageListBiz, which
 * reports back through onSuccess or onFailure. mPage holds the next page to ask for: a pull-down
 * resets it to 1, each non-empty result advances it, and reaching the last row asks for it again
 * unless the list holds fewer items than the pages loaded so far would fill. Tapping a row opens
 * the details screen with request code 256. A RESULT_OK return from there asks the host activity,
 * which must implement OnRefreshCallback, to refresh. Empty and error states on the first page go
 * to OAEmptyView, whose error view retries page 1.
 */
package com.app.zsha.oa.fragment;

import android.app.Activity;
import android.content.Intent;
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

/**
 * Desc:OA 投票审核
 */
public class OAVoteUnCheckFragment extends BaseFragment implements AdapterView.OnItemClickListener, OAVoteManageListBiz.OnCallbackListener, PullToRefreshBase.OnRefreshListener<ListView>, PullToRefreshBase.OnLastItemVisibleListener {

    private PullToRefreshListView mListView;
    private ArrayList<OAVoteListBean> mDatas;
    private OAVoteManageAdapter mAdapter;
    private OAEmptyView mEmptyView;
    /**
     * Next page to request, not the last one received; it starts at 1 and only onSuccess advances
     * it.
     */
    private int mPage = 1;
    private View mView;
    private OAVoteManageListBiz mVoteManageListBiz;

    public static OAVoteUnCheckFragment newInstance() {
        return new OAVoteUnCheckFragment();
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String TAG) {
        // The inflated view is kept, so a later view creation returns the same hierarchy instead
        // of inflating again.
        if (mView == null) {
            mView = inflater.inflate(R.layout.oa_vote_check_fragment, container, false);
        }
        return mView;
    }

    @Override
    protected void findView() {
        // Looked up through mView, so onCreateView must have run first.
        mListView = (PullToRefreshListView) mView.findViewById(R.id.list);
        ListView listView = mListView.getRefreshableView();
        listView.setOnItemClickListener(this);
        mListView.setOnRefreshListener(this);
        mListView.setOnLastItemVisibleListener(this);
    }

    @Override
    protected void initialize() {
        // mDatas must exist before the first request, because onSuccess clears and fills it.
        mEmptyView = new OAEmptyView(mView);
        mDatas = new ArrayList<OAVoteListBean>();
        mAdapter = new OAVoteManageAdapter(getActivity());
        mListView.setAdapter(mAdapter);
        mAdapter.setDataSource(mDatas);
        mVoteManageListBiz = new OAVoteManageListBiz(this);
        // Starts loading page 1 as soon as the list and adapter are wired.
        setRequest(mPage);
    }

    private void setRequest(int page) {
        // The first argument is always "0"; only the page number changes between calls.
        mVoteManageListBiz.request(String.valueOf(0), page);
    }

    @Override
    public void onClick(View v) {

    }

    public void onRefresh() {
        mPage = 1;
        setRequest(mPage);
    }

    @Override
    public void onSuccess(List<OAVoteListBean> data) {
        mListView.onRefreshComplete();
        // A page-1 result replaces what is shown, so a refresh does not append to the old rows.
        if (mPage == 1 && mDatas != null && mDatas.size() > 0) {
            mDatas.clear();
        }
        if (data != null && data.size() > 0) {
            // The page only advances when rows came back, so an empty page is asked for again on
            // the next scroll to the end.
            mPage++;
            mEmptyView.setVisible(false).build();
            mDatas.addAll(data);
        } else {
            // An empty later page leaves the current rows and shows nothing, since the list simply
            // has no more items.
            if (mPage == 1) {
                mEmptyView.setVisible(true).setFirstText("没有数据了").build();
            }
        }
        // Re-sets the same list object so the adapter redraws with the new contents.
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
            public void onClick(View view) {
                // The retry always restarts from page 1, since only a first-page failure shows
                // this view.
                mPage = 1;
                setRequest(mPage);
            }
        }).build();
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        // The row's bean is passed whole as a Parcelable under "extra:bean" for the details
        // screen.
        OAVoteListBean bean = (OAVoteListBean) parent.getItemAtPosition(position);
        bundle.putParcelable("extra:bean", bean);
        // Request code 256 is matched in onActivityResult to trigger the refresh.
        startActivityForResult(OAVoteManageDetailsActivity.class, bundle, 256);
    }


    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-down always reloads from page 1; onSuccess then clears the old rows.
        mPage = 1;
        setRequest(mPage);
    }

    @Override
    public void onLastItemVisible() {
        // Fewer items than a full set of pages means there is nothing more to load
        if (mDatas.size() < ((mPage - 1) * 20)) {
            // Using the 20 in the check as the page size: after pages of 20 and 15 items mPage is
            // 3, so 35 < 40 and no request goes out; after two full pages, 40 is not below 40 and
            // page 3 is requested.
            return;
        }
        setRequest(mPage);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case 256:
                    // The refresh goes to the host activity rather than reloading this list
                    // directly.
                    mCallback.onRefresh();
                    break;
            }
        }
    }

    private OnRefreshCallback mCallback;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails fast when the host lacks OnRefreshCallback, so mCallback is non-null whenever
        // onActivityResult runs.
        if (!(activity instanceof OnRefreshCallback)) {
            throw new IllegalStateException("fragment所在的Activity必须实现Callbacks接口");
        }
        mCallback = (OnRefreshCallback) activity;
    }


    /**
     * Implemented by the host activity; called after a vote detail returns RESULT_OK.
     */
    public interface OnRefreshCallback {
        void onRefresh();
    }
}
