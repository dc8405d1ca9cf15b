/*
 * Lists offices with cameras in a pull-to-refresh list, paging them from GetOfficeCameraListBiz:
 * page 0 replaces the list, a non-empty page appends and advances mCurrentPage, and an empty later
 * page leaves the list as it is. Page 0 is requested as soon as initialize runs, with no local
 * cache. There is no in-flight flag, so every pull or setRefresh sends a request. Tapping an
 * office opens MineOfficeCameraListActivity for that company.
 */
package com.app.zsha.mine.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.app.library.activity.BaseFragment;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.zsha.R;
import com.app.zsha.mine.activity.MineOfficeCameraListActivity;
import com.app.zsha.mine.adapter.MineCameraOfficeAdapter;
import com.app.zsha.mine.bean.MineCameraOfficeBean;
import com.app.zsha.mine.biz.GetOfficeCameraListBiz;
import com.app.zsha.oa.widget.OAEmptyView;

import java.util.ArrayList;
import java.util.List;

public class CameraOfOfficeFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2, AdapterView.OnItemClickListener {

    private PullToRefreshListView mPullToRefreshListView;
    private MineCameraOfficeAdapter mAdapter;
    private List<MineCameraOfficeBean> mList;
    private GetOfficeCameraListBiz mGetOfficeCameraListBiz;
    private OAEmptyView mEmptyView;
    /**
     * Next page to ask for; reset to 0 by setRefresh, pull-down and the empty-view retry, and
     * raised only after a page with entries.
     */
    private int mCurrentPage = 0;
    private boolean mPermission;


    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String extra) {
        return inflater.inflate(R.layout.camera_of_office_fragment, container, false);
    }

    /**
     * The arguments bundle is set but left empty.
     */
    public static CameraOfOfficeFragment newInstance() {
        CameraOfOfficeFragment fragment = new CameraOfOfficeFragment();
        Bundle args = new Bundle();

        fragment.setArguments(args);
        return fragment;
    }
    @Override
    protected void findView() {
        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.office_pull_lv);
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshListView.setRefreshLabel(null, null, null);
        mPullToRefreshListView.setUpLoadLabel(null, null, null);
        mPullToRefreshListView.setOnRefreshListener(this);
        mPullToRefreshListView.setOnItemClickListener(this);
        mEmptyView = new OAEmptyView(getView());
        mEmptyView.setImage(R.drawable.scan_img01);
    }

    @Override
    protected void initialize() {
        mList = new ArrayList<MineCameraOfficeBean>();
        mAdapter = new MineCameraOfficeAdapter(getContext());
        mPullToRefreshListView.setAdapter(mAdapter);
        mAdapter.setDataSource(mList);


        mGetOfficeCameraListBiz = new GetOfficeCameraListBiz(new GetOfficeCameraListBiz.Callback() {
            @Override
            public void onSuccess(List<MineCameraOfficeBean> listbean) {
                mPullToRefreshListView.onRefreshComplete();
                // Example: page 0 returns 8 offices so mCurrentPage becomes 1; a pull-up for page
                // 1 that returns nothing keeps the 8 rows, leaves the empty view alone and keeps
                // mCurrentPage at 1.
                if (mCurrentPage == 0 && mList != null) {
                    mList.clear();
                }
                if (listbean != null && listbean.size() > 0) {
                    mList.addAll(listbean);
                    mCurrentPage++;
                    mEmptyView.setVisible(false);
                } else if (mList == null || mList.size() <= 0) {
                    // The empty view only appears when the list ends up with no rows; its click
                    // hides it and reloads page 0.
                    mEmptyView.setVisible(true)
                            .setFirstText(R.string.empty_scan_info)
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mEmptyView.setVisible(false);
                                    mCurrentPage=0;
                                    mGetOfficeCameraListBiz.request(mCurrentPage);
                                }
                            });
                    mEmptyView.setVisible(true);

                }
                mAdapter.setDataSource(mList);
            }

            @Override
            public void onFailure(String error, int errorCode) {
                // Failure keeps the rows and page counter but shows the empty view with a reload
                // action; the error is toasted unless its text contains 10011.
                mPullToRefreshListView.onRefreshComplete();
                mEmptyView.setVisible(true)
                        .setFirstText(R.string.empty_scan_info)
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mEmptyView.setVisible(false);
                                mCurrentPage=0;
                                mGetOfficeCameraListBiz.request(mCurrentPage);
                            }
                        });
                if(!error.contains("10011")) {
                    ToastUtil.show(getContext(), error);
                }
            }
        });
        // First load; mCurrentPage is still 0 here, so this asks for page 0.
        mGetOfficeCameraListBiz.request(mCurrentPage);
    }

    /**
     * Same as pull-down: page 0 is requested even while an earlier request is pending.
     */
    public void setRefresh(){
            mCurrentPage = 0;
            mGetOfficeCameraListBiz.request(mCurrentPage);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        mCurrentPage = 0;
        mGetOfficeCameraListBiz.request(mCurrentPage);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Asks for the current page without resetting it, so its results are appended.
        mGetOfficeCameraListBiz.request(mCurrentPage);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 列表带有下拉刷新头部，位置需减一
        MineCameraOfficeBean item = mAdapter.getItem(position-1);
        // The company's name, id and from value are passed to the camera list screen under these
        // keys.
        Intent intent = new Intent(getActivity(), MineOfficeCameraListActivity.class);
        intent.putExtra("companyname", item.getName());
        intent.putExtra("companyid",item.getCompany_id());
        intent.putExtra("extra:from_where",item.getFrom());
        startActivity(intent);
    }
}
