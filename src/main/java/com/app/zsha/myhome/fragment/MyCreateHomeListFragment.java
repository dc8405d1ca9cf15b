/*
 * Shows a paged, pull-to-refresh list of MyCreateHomeBean rows, with an empty view that doubles as
 * a retry button. findView wires the list and the empty view. initialize then builds the adapter
 * and the request helper and asks for page 0. Every later load, whether from a pull, from
 * setRefresh or from a tap on the empty view, goes through that helper's callback. mCurrentPage is
 * shared by the callback and the refresh handlers: a reply to page 0 replaces mList, any other
 * reply appends to it, and each non-empty reply moves the page on by one.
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
import com.app.zsha.myhome.adapter.MyCreateHomeAdapter;
import com.app.zsha.myhome.bean.MyCreateHomeBean;
import com.app.zsha.myhome.biz.GetMyCreateHomeListBiz;
import com.app.zsha.oa.widget.OAEmptyView;

import java.util.ArrayList;
import java.util.List;

public class MyCreateHomeListFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2, AdapterView.OnItemClickListener {


    private PullToRefreshListView mPullToRefreshListView;

    private MyCreateHomeAdapter mAdapter;
    private List<MyCreateHomeBean> mList;
    private OAEmptyView mEmptyView;

    private GetMyCreateHomeListBiz mGetMyCreateHomeListBiz;

    /**
     * Next page to request; 0 means the next successful reply replaces the held rows instead of
     * appending to them.
     */
    private int mCurrentPage = 0;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String prefixName) {
        return inflater.inflate(R.layout.camera_of_private_fragment, container, false);
    }

    @Override
    protected void findView() {
        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.private_pull_lv);
        // BOTH turns on pull-down, which reloads from page 0, and pull-up, which loads
        // mCurrentPage.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshListView.setRefreshLabel(null, null, null);
        mPullToRefreshListView.setUpLoadLabel(null, null, null);
        mPullToRefreshListView.setOnRefreshListener(this);
        mPullToRefreshListView.setOnItemClickListener(this);
        // Built from the fragment's root view, so getView() must already return the inflated
        // layout when this runs.
        mEmptyView=new OAEmptyView(getView());
    }

    @Override
    protected void initialize() {
        mList=new ArrayList<>();
        mAdapter=new MyCreateHomeAdapter(getContext());
        mPullToRefreshListView.setAdapter(mAdapter);
        mGetMyCreateHomeListBiz=new GetMyCreateHomeListBiz(new GetMyCreateHomeListBiz.Callback() {
            @Override
            public void onSuccess(List<MyCreateHomeBean> list) {
                mPullToRefreshListView.onRefreshComplete();
                // Hidden at the start of every successful reply; the empty-list branch below may
                // show it again.
                mEmptyView.setVisible(false);
                dismissProgressDialog();
                // Only a reply while the page is 0 clears the old rows, so a reload replaces them
                // while pull-up pages append.
                if (mCurrentPage==0&&mList!=null){
                    mList.clear();
                }
                // Example: a first reply of 10 items leaves 10 rows and page 1; a pull-up reply of
                // 5 gives 15 rows and page 2; an empty pull-up reply keeps the 15 rows and page 2,
                // so the next pull-up asks for page 2 again.
                if (list!=null&&list.size()>0){
                    mList.addAll(list);
                    mCurrentPage++;
                }else if (mList!=null&&mList.size()>0){
                }else {
                    // Reached only when the reply is empty and no rows are held; tapping the empty
                    // view resets to page 0 and requests again.
                    mEmptyView.setVisible(true).setFirstText("暂无内容").setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mEmptyView.setVisible(false);
                            mCurrentPage=0;
                            mGetMyCreateHomeListBiz.request(mCurrentPage);
                        }
                    });
                    mEmptyView.setVisible(true).setImageVisible(false);
                }
                // The adapter is handed the same list instance after every reply, even one that
                // changed nothing.
                mAdapter.setDataSource(mList);
            }

            @Override
            public void onFailure(String message, int errorCode) {
                // mList and mCurrentPage are left as they were, so rows already shown stay and a
                // later pull-up asks for the same page.
                mPullToRefreshListView.onRefreshComplete();
                dismissProgressDialog();
                // Tapping the error view restarts paging from page 0.
                mEmptyView.setVisible(true).setFirstText("加载异常,请重新加载").setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mEmptyView.setVisible(false);
                        mCurrentPage=0;
                        mGetMyCreateHomeListBiz.request(mCurrentPage);
                    }
                });
                ToastUtil.show(getContext(),message);
            }
        });
        mGetMyCreateHomeListBiz.request(mCurrentPage);
        showLoadingProgressDialog();
    }


        /**
         * Does nothing until initialize has created the request helper; after that it reloads from
         * page 0 like a pull-down.
         */
        public void setRefresh() {
            if (null != mGetMyCreateHomeListBiz) {
                mCurrentPage = 0;
                mGetMyCreateHomeListBiz.request(0);
            }
        }

        @Override
        public void onPullDownToRefresh(PullToRefreshBase refreshView) {
            mCurrentPage=0;
            mGetMyCreateHomeListBiz.request(0);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase refreshView) {
            // Asks for the page after the last non-empty reply, because mCurrentPage only advances
            // in onSuccess.
            mGetMyCreateHomeListBiz.request(mCurrentPage);
        }


        @Override
        public void onClick(View view) {

        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The click position is lowered by one before the adapter lookup, so position 1 reads
            // adapter item 0.
            MyCreateHomeBean item = mAdapter.getItem(position - 1);
        }
    }
