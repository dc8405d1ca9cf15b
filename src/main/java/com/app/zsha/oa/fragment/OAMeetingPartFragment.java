/*
 * Shows a paged, pull-to-refresh list of meetings fetched with OAMeetingListBiz.requestPart, 20
 * rows per page going by the check in onLastItemVisible. Here mPage is the page last requested: it
 * is raised before a next-page request and lowered again in onFailure. Refresh and a RESULT_OK
 * return set it back to 1. onSuccess replaces the rows when mPage is 1 and appends them otherwise.
 */
package com.app.zsha.oa.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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
import com.app.zsha.oa.activity.OAMeetingDetailsActivity;
import com.app.zsha.oa.adapter.OAMeetingListAdapter;
import com.app.zsha.oa.bean.OAMeetingListBean;
import com.app.zsha.oa.biz.OAMeetingListBiz;

import java.util.ArrayList;
import java.util.List;

public class OAMeetingPartFragment extends BaseFragment implements AdapterView.OnItemClickListener, OAMeetingListBiz.OnCallbackListener, PullToRefreshBase.OnRefreshListener<ListView>, PullToRefreshBase.OnLastItemVisibleListener {

  private PullToRefreshListView mListView;
  private OAMeetingListAdapter mAdapter;
  private ArrayList<OAMeetingListBean> mDatas;
  private OAMeetingListBiz mMeetingListBiz;
  private int mPage = 1;
  private View mView;

  public static OAMeetingPartFragment newInstance() {
    return new OAMeetingPartFragment();
  }

  @Override
  protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
    // The view is inflated once and kept, so a later onCreateView returns the same view with its
    // list and adapter.
    if (mView == null) {
      mView = inflater.inflate(R.layout.oa_fragment_list, container, false);
    }
    return mView;
  }

  @Override
  protected void findView() {
    mListView = (PullToRefreshListView) mView.findViewById(R.id.list);
    // A transparent divider 10dp high shows the app background as a gap between rows.
    mListView.getRefreshableView().setDivider(new ColorDrawable(Color.TRANSPARENT));
    mListView.setBackgroundColor(getActivity().getResources().getColor(R.color.app_background));
    mListView.getRefreshableView().setDividerHeight(getResources().getDimensionPixelSize(R.dimen.dp_10));
    mListView.setOnItemClickListener(this);
    mListView.setOnRefreshListener(this);
    mListView.setOnLastItemVisibleListener(this);
  }

  @Override
  protected void initialize() {
    mMeetingListBiz = new OAMeetingListBiz(this);
    mDatas = new ArrayList<>();
    mAdapter = new OAMeetingListAdapter(getActivity());
    mListView.setAdapter(mAdapter);
    mAdapter.setDataSource(mDatas);

    setRequest(mPage);
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    Bundle data = new Bundle();
    // The position extra is always 1 for this list.
    data.putInt("extra:position", 1);
    data.putParcelable("extra:bean", (OAMeetingListBean) parent.getItemAtPosition(position));
    startActivityForResult(OAMeetingDetailsActivity.class, data, 256);
  }

  @Override
  public void onClick(View v) {

  }

  public void setRequest(int page) {
    mMeetingListBiz.requestPart("20", String.valueOf(page));
  }

  @Override
  public void onSuccess(String message, List<OAMeetingListBean> list) {
    mListView.onRefreshComplete();
    // mPage is not changed here, because onLastItemVisible raises it before requesting.
    if (mPage == 1 && mDatas != null && mDatas.size() > 0) {
      mDatas.clear();
    }
    if (list != null && list.size() > 0) {
      mDatas.addAll(list);
    }
    mAdapter.setDataSource(mDatas);
  }

  @Override
  public void onFailure(String message, int errorCode) {
    mListView.onRefreshComplete();
    // Undoes the increment made in onLastItemVisible so the next scroll asks for the same page;
    // page 1 is never lowered.
    if (mPage > 1) {
      mPage = mPage - 1;
    }
    ToastUtil.show(getActivity(), message + "");
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (resultCode == Activity.RESULT_OK) {
      switch (requestCode) {
        case 256:
          mPage = 1;
          // Same request as setRequest(1), so the rows are replaced when the response arrives.
          mMeetingListBiz.requestPart("20", "1");
          break;
      }
    }
  }

  @Override
  public void onRefresh(PullToRefreshBase<ListView> refreshView) {
    mPage = 1;
    setRequest(mPage);
  }

  @Override
  public void onLastItemVisible() {
    // Fewer rows than 20 per loaded page means the last page came back short; e.g. mPage 2 with 35
    // rows gives 35 < 40 and a toast, while 40 rows requests page 3.
    if (mDatas.size() < 20 * mPage) {
      ToastUtil.show(getActivity(), "没有更多数据");
    } else {
      mPage = mPage + 1;
      setRequest(mPage);
    }
  }

}
