/*
 * Lists approvals for status() in pages of 20 through OAPendingApproveListBiz. Pull-to-refresh
 * reloads page 1, and reaching the last row loads page + 1. Responses come to this fragment's
 * onSuccess and onFailure, which merge rows into mList and pass it to OAApproveListAdapter.
 * Tapping a row opens ApproveDetailsActivity for a result, and a RESULT_OK return goes to the host
 * activity through OnRefreshCallback, which onAttach requires the host to implement.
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
import com.app.zsha.oa.activity.ApproveDetailsActivity;
import com.app.zsha.oa.adapter.OAApproveListAdapter;
import com.app.zsha.oa.bean.OAApproveListBean;
import com.app.zsha.oa.biz.OAPendingApproveListBiz;

import java.util.ArrayList;
import java.util.List;

public class OAUnApproveFragment extends BaseFragment implements OAPendingApproveListBiz.OnCallbackListener, AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener<ListView>, PullToRefreshBase.OnLastItemVisibleListener {
    private PullToRefreshListView mListView;
    private OAApproveListAdapter mAdapter;
    private List<OAApproveListBean> mList;
    private OAPendingApproveListBiz mPendingApproveListBiz;
    /**
     * Page of the latest request; onLastItemVisible raises it before sending, and onFailure lowers
     * it again.
     */
    private int page = 1;

    private OnRefreshCallback mOnRefreshCallback;

    /**
     * The hosting activity must implement this; it is told when a detail screen returns RESULT_OK.
     */
    public interface OnRefreshCallback {
        void onRefresh();
    }

    public static OAUnApproveFragment newInstance() {
        return new OAUnApproveFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        return inflater.inflate(R.layout.oa_fragment_list, container, false);
    }

    @Override
    protected void findView() {
        mListView = (PullToRefreshListView) findViewById(R.id.list);
        mListView.setOnItemClickListener(this);
        mListView.setOnRefreshListener(this);
        mListView.setOnLastItemVisibleListener(this);
    }

    @Override
    protected void initialize() {
        mAdapter = new OAApproveListAdapter(getActivity());
        mAdapter.setTime(true);
        mList = new ArrayList<>();
        mListView.setAdapter(mAdapter);
        mPendingApproveListBiz = new OAPendingApproveListBiz(this);
        // page starts at 1, so the first load always replaces the list.
        request(page);
    }

    public void request(int page) {
        // Sends the status, a fixed page size of "20", and the page number as a string.
        mPendingApproveListBiz.request(status(), "20", String.valueOf(page));
    }

    /**
     * "0" lists approvals still waiting; OAPendingApproveFragment lists the handled ones.
     */
    protected String status() {
        return String.valueOf(0);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onSuccess(List<OAApproveListBean> list) {
        mListView.onRefreshComplete();
        // On page 1 the old rows are cleared first, so an empty first response still empties
        // mList.
        if (page == 1) mList.clear();
        if (list != null) mList.addAll(list);
        mAdapter.setDataSource(mList);
    }

    @Override
    public void onFailure(String message, int code) {
        mListView.onRefreshComplete();
        // Undoes the increment from onLastItemVisible, so the failed page is asked for again on
        // the next scroll. Example: a failed request for page 2 sets page back to 1.
        if (page > 1) page--;
        ToastUtil.show(getActivity(), ""+message);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        OAApproveListBean OAApproveListBean = (OAApproveListBean) parent.getItemAtPosition(position);

        Bundle bundle = new Bundle();
        bundle.putBoolean("extra:status", true);
        bundle.putParcelable("extra:bean", OAApproveListBean);
        // 256 is the request code that onActivityResult checks.
        startActivityForResult(ApproveDetailsActivity.class, bundle, 256);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        page = 1;
        request(1);
    }

    @Override
    public void onLastItemVisible() {
        // a full page means more data may follow
        if (mList.size() < page * 20) {
            ToastUtil.show(getActivity(), "没有更多数据");
            return;
        }
        page++;
        request(page);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from this list's detail screen triggers the host's refresh; the
        // fragment does not reload its own list here.
        if (requestCode == 256 && resultCode == Activity.RESULT_OK) {
            mOnRefreshCallback.onRefresh();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Attaching to an activity that lacks OnRefreshCallback fails at once with
        // IllegalStateException instead of later in onActivityResult.
        if (activity instanceof OnRefreshCallback) {
            mOnRefreshCallback = (OnRefreshCallback) activity;
        } else {
            throw new IllegalStateException("fragment所在的Activity必须实现Callbacks接口");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mOnRefreshCallback = null;
    }
}
