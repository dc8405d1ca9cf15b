/*
 * Shows a paged, pull-to-refresh list of MyCreateHomeBean rows fetched through GetMyJoinListBiz,
 * with an empty view that acts as a retry button. findView wires the list and the empty view.
 * initialize binds an empty list to the adapter and requests page 0. mCurrentPage is shared by the
 * callback and the refresh handlers: a reply while it is 0 replaces mList, other replies append,
 * and each non-empty reply increments it.
 */
package com.app.zsha.myhome.fragment;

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
import com.app.zsha.myhome.adapter.MyJoinHomeAdapter;
import com.app.zsha.myhome.bean.MyCreateHomeBean;
import com.app.zsha.myhome.biz.GetMyJoinListBiz;
import com.app.zsha.oa.widget.OAEmptyView;

import java.util.ArrayList;
import java.util.List;

public class MyJoinHomeFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2, AdapterView.OnItemClickListener {


    private PullToRefreshListView mPullToRefreshListView;

    private MyJoinHomeAdapter mAdapter;
    private List<MyCreateHomeBean> mList;
    private OAEmptyView mEmptyView;


    private GetMyJoinListBiz mGetMyJoinListBiz;
    /**
     * Next page to request; 0 makes the next successful reply replace the held rows.
     */
    private int mCurrentPage = 0;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String prefixName) {
        return inflater.inflate(R.layout.camera_of_private_fragment, container, false);
    }

    @Override
    protected void findView() {
        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.private_pull_lv);
        // BOTH allows pull-down, which reloads page 0, and pull-up, which loads mCurrentPage.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshListView.setRefreshLabel(null, null, null);
        mPullToRefreshListView.setUpLoadLabel(null, null, null);
        mPullToRefreshListView.setOnRefreshListener(this);
        mPullToRefreshListView.setOnItemClickListener(this);
        // Needs getView() to return the inflated layout, so this relies on running after
        // onCreateView.
        mEmptyView=new OAEmptyView(getView());
    }

    @Override
    protected void initialize() {
        mList=new ArrayList<>();
        mAdapter=new MyJoinHomeAdapter(getContext());
        mPullToRefreshListView.setAdapter(mAdapter);
        // The adapter gets the empty list before the first request is sent, so it has a data
        // source while loading.
        mAdapter.setDataSource(mList);
        mGetMyJoinListBiz=new GetMyJoinListBiz(new GetMyJoinListBiz.Callback() {
            @Override
            public void onSuccess(List<MyCreateHomeBean> list) {
                dismissProgressDialog();
                mPullToRefreshListView.onRefreshComplete();
                // Clearing only when the page is 0 makes a reload replace rows while pull-up
                // replies append.
                if (mCurrentPage==0&&mList!=null){
                    mList.clear();
                }
                if (list!=null&&list.size()>0){
                    // The empty view is hidden only when rows arrive; an empty reply while rows
                    // are held leaves its visibility unchanged.
                    mEmptyView.setVisible(false);
                    mList.addAll(list);
                    // Example: 8 items on page 0 give 8 rows and page 1; an empty reply to page 1
                    // keeps the 8 rows and page 1.
                    mCurrentPage++;
                }else if (mList!=null&&mList.size()>0){
                }else {
                    // Reached only when the reply is empty and nothing is held; a tap resets to
                    // page 0 and requests again.
                    mEmptyView.setVisible(true).setFirstText("暂无内容").setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mEmptyView.setVisible(false);
                            mCurrentPage=0;
                            mGetMyJoinListBiz.request(mCurrentPage);
                        }
                    });
                    mEmptyView.setVisible(true).setImageVisible(false);
                }
                mAdapter.setDataSource(mList);
            }

            @Override
            public void onFailure(String message, int errorCode) {
                // Rows and page are left untouched, so what is shown stays and the next pull-up
                // repeats the same page.
                mPullToRefreshListView.onRefreshComplete();
                dismissProgressDialog();
                mEmptyView.setVisible(true).setFirstText("加载异常,请重新加载").setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mEmptyView.setVisible(false);
                        mCurrentPage=0;
                        mGetMyJoinListBiz.request(mCurrentPage);
                    }
                });
                ToastUtil.show(getContext(),message);
            }
        });
        mGetMyJoinListBiz.request(mCurrentPage);
        showLoadingProgressDialog();
    }


    public void setRefresh() {
        // The helper exists only after initialize, so calls before that are ignored.
        if (null!=mGetMyJoinListBiz) {
            mCurrentPage = 0;
            mGetMyJoinListBiz.request(0);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        mCurrentPage=0;
        mGetMyJoinListBiz.request(0);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // mCurrentPage is incremented only by a non-empty reply, so this asks for the page after
        // the last one that returned rows.
        mGetMyJoinListBiz.request(mCurrentPage);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}
