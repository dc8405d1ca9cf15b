/*
 * Shows a list of settled-in companies for one status, with pull-down refresh, pull-up paging of
 * 50 rows, keyword search and actions on each row. The status and the is_power permission arrive
 * through the fragment arguments. The status is sent with every list request, and is_power decides
 * whether a click is acted on. refreshData starts a new generation with a new
 * MyStoreStationListBiz and loadMoreData reuses that object, so replies from an older generation
 * are dropped. First-page replies replace the rows and update the host activity's tab counts,
 * while later pages append. Row actions open the detail screen, or confirm and send an exit
 * request, after which the list reloads.
 */
package com.app.zsha.activity.zuanshi;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.app.library.activity.BaseFragment;
import com.app.library.utils.AppUtil;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.adapter.zuanshi.SettledInStatusAdapter;
import com.app.zsha.bean.zuanshi.MyStoryStationBean;
import com.app.zsha.bean.zuanshi.SettledInStatusBean;
import com.app.zsha.biz.zuanshi.MyStoreStationListBiz;
import com.app.zsha.biz.zuanshi.MyStoreStationOutBiz;
import com.app.zsha.utils.CustomDialog;
import com.app.zsha.utils.IntentConfig;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;

/**
 * 已申请 已认证
 */
public class SettledInStasusFragment extends BaseFragment {

    private SmartRefreshLayout mSmartRefreshLayout;
    private RecyclerView mRecyclerView;
    private View emptyView;
    private SettledInStatusAdapter mStatusAdapter;
    /**
     * Zero-based page: refreshData sets it to 0, loadMoreData adds 1, and a failed later page
     * takes the 1 back.
     */
    private int mPage;
    /**
     * Number of rows asked for in each request.
     */
    private int size = 50;
    private MyStoreStationListBiz mStationListBiz;
    /**
     * Counts refreshes; a reply is handled only if its request belongs to the latest refresh.
     */
    private int mListGeneration;
    private int mStatus;
    private boolean mIsPowerChange;
    private EditText searchContentedt;
    /**
     * The last search text, trimmed; it applies to every later refresh and load-more until the
     * next search, and it is null before the first search.
     */
    private String searchContnet;

    MyStoreStationListBiz.CallBackListener mStationListCallBack = new MyStoreStationListBiz.CallBackListener() {

        @Override
        public void onSuccess(SettledInStatusBean bean) {
            // mPage is read when the reply arrives, and 0 means a refresh. A refresh clears the
            // rows, sets the empty view and, if the host is SettledInManageActivity, passes the
            // counts on to it.
            if (mPage == 0) {
                mStatusAdapter.clear();

                if (bean.dataList != null && bean.dataList.size() > 0) {
                    emptyView.setVisibility(View.GONE);
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                }
                mSmartRefreshLayout.finishRefresh();
                if (getActivity() instanceof SettledInManageActivity) {
                    ((SettledInManageActivity) getActivity()).upTitleList(bean);
                }
            } else {
                mSmartRefreshLayout.finishLoadMore();
            }
            // Rows are appended in both cases; after a refresh the adapter was just cleared, so
            // this fills it anew.
            mStatusAdapter.addAll(bean.dataList);
        }

        @Override
        public void onFailure(String error, int errorCode) {
            ToastUtil.show(getActivity(), error);
            // A refused page ends its pull-down or pull-up too, so the list can be pulled again;
            // a refused later page takes the page back, so the next pull-up asks for it again.
            if (mPage == 0) {
                mSmartRefreshLayout.finishRefresh();
            } else {
                mPage--;
                mSmartRefreshLayout.finishLoadMore();
            }
        }
    };


    /**
     * Stores both values as arguments, and onCreate reads them back.
     */
    public SettledInStasusFragment(int status, boolean isPowerChange) {
        Bundle args = new Bundle();
        args.putInt("status", status);
        args.putBoolean("is_power", isPowerChange);
        setArguments(args);
    }

    public SettledInStasusFragment() {
    }

    /** The status and permission are kept in the arguments, so a recreated fragment keeps them. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mStatus = getArguments().getInt("status");
        this.mIsPowerChange = getArguments().getBoolean("is_power");
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String bundleString) {
        return inflater.inflate(R.layout.fragmen_settled_in_stasus, container, false);
    }

    @Override
    protected void findView() {
        emptyView = findViewById(R.id.empty_layout);
        searchContentedt = (EditText) findViewById(R.id.searchContentedt);

        mSmartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.smartrefreshlayout);
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                loadMoreData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refreshData();
            }
        });
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The fragment is handed to the adapter as well. onClick handles the row's exitTv and
        // changeInfoTv and reads the row's bean from the clicked view's tag.
        mStatusAdapter = new SettledInStatusAdapter(getActivity(), this);
        mStatusAdapter.setStatus(mStatus);
        mStatusAdapter.setOnItemClickListener(new EasyRVAdapter.OnItemClickListener<MyStoryStationBean>() {
            @Override
            public void onItemClick(View itemView, int position, MyStoryStationBean obj) {
                // This fragment handles no result itself; SettledInManageActivity.onActivityResult
                // reloads both tabs on RESULT_OK.
                Intent intent = new Intent(getActivity(), SettledInManageDetailActivity.class);
                intent.putExtra(IntentConfig.COMPANY_ID, obj.companyId);
                intent.putExtra(IntentConfig.ID, obj.id);
                intent.putExtra(IntentConfig.STATUS, obj.status);
                intent.putExtra("is_power", mIsPowerChange);
                startActivityForResult(intent, IntentConfig.SETTLEDIN_MANAGE_CODE);
            }
        });
        mRecyclerView.setAdapter(mStatusAdapter);

        //关键字搜索
        searchContentedt.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action runs a search, and returning true consumes it;
                // other actions are passed on.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchContnet = searchContentedt.getText().toString().trim();
                    // A search always restarts from page 0, so rows found with the old text are
                    // cleared.
                    refreshData();
                    AppUtil.hideSoftInput(getActivity());
                    return true;
                }
                return false;
            }
        });

        setViewOnClickListener(this, emptyView);

    }


    @Override
    protected void initialize() {
        refreshData();
    }

    // 刷新数据
    public void refreshData() {
        mPage = 0;
        // Ends the spinner of a load-more whose reply will now be dropped.
        mSmartRefreshLayout.finishLoadMore();
        // For example, a refresh makes generation 1 and a pull-up then asks for page 1. If a
        // search runs now, the generation becomes 2 and mPage becomes 0. The late page-1 reply
        // still carries generation 1, so it is ignored instead of being appended to the search
        // results.
        mListGeneration++;
        mStationListBiz = new MyStoreStationListBiz(listCallBack(mListGeneration));
        mStationListBiz.request(mStatus, mPage, size, searchContnet);
    }

    /**
     * Binds the generation that was current when the request was made, and forwards a reply to
     * mStationListCallBack only while that generation is still the latest.
     */
    private MyStoreStationListBiz.CallBackListener listCallBack(final int generation) {
        return new MyStoreStationListBiz.CallBackListener() {
            @Override
            public void onSuccess(SettledInStatusBean bean) {
                if (generation == mListGeneration) {
                    mStationListCallBack.onSuccess(bean);
                }
            }

            @Override
            public void onFailure(String error, int errorCode) {
                if (generation == mListGeneration) {
                    mStationListCallBack.onFailure(error, errorCode);
                }
            }
        };
    }

    // 加载更多
    private void loadMoreData() {
        mPage++;
        // Uses the request object of the current generation, so this page's reply is dropped if a
        // refresh starts before it arrives.
        mStationListBiz.request(mStatus, mPage, size, searchContnet);
    }

    @Override
    public void onClick(View v) {
        MyStoryStationBean data = (MyStoryStationBean) v.getTag();
        // The check comes before the switch, so without permission every click here, including a
        // tap on the empty view, only shows a toast.
        if (!mIsPowerChange) {
            ToastUtil.show(getActivity(), "您无操作权限");
            return;
        }
        switch (v.getId()) {
            case R.id.empty_layout:
                // 刷新
                refreshData();
                break;
            case R.id.exitTv:
                // 退出入驻
                showExitBuilding(data);
                break;
            case R.id.changeInfoTv:
                // 修改入驻信息
                Intent intent = new Intent(getActivity(), SettledInManageDetailActivity.class);
                intent.putExtra(IntentConfig.COMPANY_ID, data.companyId);
                intent.putExtra(IntentConfig.ID, data.id);
                intent.putExtra(IntentConfig.STATUS, data.status);
                // Opens the same screen as a row tap, with is_edit set to true as well.
                intent.putExtra("is_edit", true);
                intent.putExtra("is_power", mIsPowerChange);
                startActivityForResult(intent, IntentConfig.SETTLEDIN_MANAGE_CODE);
                break;
        }
    }

    private void showExitBuilding(final MyStoryStationBean data) {
        CustomDialog.Builder builder = new CustomDialog.Builder(getActivity());
        builder.setMessage("确认退出本大楼？");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The dialog closes first; the exit request is sent only on confirm.
                dialog.dismiss();
                // 退出入驻
                exitBuilding(data);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    private MyStoreStationOutBiz mStationOutBiz;
    MyStoreStationOutBiz.CallBackListener mExitCallBack = new MyStoreStationOutBiz.CallBackListener() {
        @Override
        public void onSuccess() {
            // A successful exit reloads the list from page 0 so it shows the new state.
            refreshData();
        }

        @Override
        public void onFailure(String error, int errorCode) {
            // On failure the list is left as it was.
            ToastUtil.show(getActivity(), error);
        }
    };

    // 退出驻场
    private void exitBuilding(MyStoryStationBean data) {
        // Created once and reused for every exit request.
        if (mStationOutBiz == null) {
            mStationOutBiz = new MyStoreStationOutBiz(mExitCallBack);
        }
        mStationOutBiz.request(data.companyId, data.id);
    }


}
